package br.com.pelretra.amtremoto.view.base;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import java.util.List;

import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * Base for data panes. The form grid is split into 18/64/18 percent columns, and the middle column
 * holds a grid with the action pane in row 0 and the table in row 1.
 */
public abstract class BasePaneDados<T extends BaseEntity> extends BorderPane {

    //Tabela / Grid
    protected TableView<T> tabela;

    //colunas da tabela
    protected TableColumn coluna;
    protected TableColumn<T, Void> colunaBotoes;
    protected TableColumn<T, String> colunaPerfil;

    protected List<T> itens;

    //Paineis
    protected GridPane paneFormulario;
    protected GridPane paneCabecalho;
    protected HBox paneBotoes;
    //Botões
    protected Button btnSalvar;
    protected Button btnCancelar;
    protected ScrollPane scrollPane;

    //Componentes
    protected TextField txtBuscar;
    protected Label infoRegistro;
    protected GridPane gridConteudo;
    protected BorderPane paneAcoes;
    protected Button btnNovo;
    protected Button btnBuscar;

    protected boolean isAddUsuario;
    protected boolean isEdicao;

    public BasePaneDados() {
        this(false, false);
    }

    /**
     * The constructor calls the abstract atualizaTextoTabelaVazia, criarColunasTabelas and
     * criarPaneCabecalho before any subclass field initializers run. Overrides may rely only on
     * base fields already set: both flags and tabela, and for criarPaneCabecalho also
     * paneFormulario and scrollPane. paneAcoes and gridConteudo are still null at that point.
     */
    public BasePaneDados(boolean isAddUser, boolean isEditionMode) {
        isAddUsuario = isAddUser;
        isEdicao = isEditionMode;

        // Formatação da tabela
        tabela = new TableView<>();
        // Columns share the table's width, so the table never scrolls horizontally.
        tabela.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        atualizaTextoTabelaVazia();
        //Cria as colunas da tabela.
        atualizarTabela();

        paneFormulario = new GridPane();
        paneFormulario.setPadding(new Insets(0, 0, 0, 0));
        paneFormulario.setVgap(15);

        //Coluna principal
        ColumnConstraints colunasPrincipais = new ColumnConstraints();
        // 18 + 64 + 18 = 100 percent, so the side columns act as equal margins around the content.
        colunasPrincipais.setPercentWidth(64);

        ColumnConstraints espacoEsquerdaColuna = new ColumnConstraints();
        espacoEsquerdaColuna.setPercentWidth(18);
        espacoEsquerdaColuna.setHgrow(Priority.ALWAYS);

        ColumnConstraints espacoDireitaColuna = new ColumnConstraints();
        espacoDireitaColuna.setPercentWidth(18);
        espacoDireitaColuna.setHgrow(Priority.ALWAYS);

        paneFormulario.getColumnConstraints().addAll(espacoEsquerdaColuna, colunasPrincipais, espacoDireitaColuna);



        scrollPane = new ScrollPane();
        scrollPane.setContent(paneFormulario);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        // With no horizontal bar and fit-to-width, the form shrinks to the viewport width instead
        // of scrolling sideways.
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);


        scrollPane.getStyleClass().add("pelretra-fundo-principal");
        paneFormulario.getStyleClass().add("pelretra-fundo-principal");
        this.setCenter(scrollPane);
        this.getStyleClass().add("pelretra-fundo-principal");

        criarPaneCabecalho();

        //Painel de ações abaixo do cabeçalho para as ações e buscas
        paneAcoes = new BorderPane();
        gridConteudo = new GridPane();

        ColumnConstraints colunasGrid = new ColumnConstraints();
        colunasGrid.setPercentWidth(100);

        gridConteudo.getColumnConstraints().addAll(colunasGrid);

        // Row 0 is left free for paneAcoes, which criarOpcaoPaneAcoes adds.
        gridConteudo.add(tabela, 0, 1);
        paneFormulario.add(gridConteudo, 1, 1);
    }

    /**
     * Método que cria as colunas da tabela.
     * */
    protected void atualizarTabela() {
        criarColunasTabelas();
    }

    /**
     * Método que define opção padrão do paine de ações (Criação do botão, barra de busca e label de status).
     * */
    protected void criarOpcaoPaneAcoes(boolean isDefaultOption, boolean newButton) {
        // Shorthand that leaves the search area visible.
        criarOpcaoPaneAcoes(isDefaultOption, newButton, true);
    }

    /**
     * Método que define opção do paine de ações (Criação do botão, barra de busca e label de status).
     * */
    protected void criarOpcaoPaneAcoes(boolean isDefaultOption, boolean newButton, boolean isSearchVisible) {
        if (isDefaultOption) {
            //Botão de adicionar usuário
            btnNovo = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("PELRETRA_NOVO"));
            btnNovo.setOnMouseClicked(event -> {
                // The New button acts only while the current pane is USUARIOS_SISTEMA; clicks on
                // it anywhere else are ignored.
                if (((ViewPrincipal)GlobalObjects.getView()).getPaneAtual().equals(PaneContent.USUARIOS_SISTEMA)) {
                    acaoBotaoCadastrar();
                }
            });
            paneAcoes.setLeft(btnNovo);
            // Setting it invisible hides the button but still leaves its space in the layout.
            btnNovo.setVisible(newButton);

            //Total de registros
            infoRegistro = ComponentesFactory.criarCampoLabel(StringsSistema.getString("PELRETRA_INFO_REGISTROS"));

            // Campo de texto para busca
            txtBuscar = ComponentesFactory.criarCampoTexto();
            txtBuscar.setText("");
            ComponentControl.requestFocus(txtBuscar);
            // Enter in the search field runs the search; all other keys are ignored.
            txtBuscar.setOnKeyPressed(tecla -> {
                switch (tecla.getCode()) {
                    case ENTER:
                        acaoBotaoBuscar();
                        break;
                    default:
                        break;
                }
            });

            // Botão de busca
            btnBuscar = ComponentesFactory.criarBotaoComIcone(ComponentesFactory.ImagemIcone.IMAGEM_BUSCAR);
            btnBuscar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("PELRETRA_BTN_BUSCAR_TOOLTIP")));
            btnBuscar.setOnMouseClicked(event -> {
                acaoBotaoBuscar();
            });
            // The mouse-click handler does not fire on keyboard activation, so Enter on the
            // focused button is handled separately.
            btnBuscar.setOnKeyPressed(tecla -> {
                switch (tecla.getCode()) {
                    case ENTER:
                        acaoBotaoBuscar();
                        break;
                    default:
                        break;
                }
            });

            ComponentControl.requestFocus(txtBuscar);

            //Pane para total de registros e campo de texto
            HBox searchPane = ComponentesFactory.criarPaneHorizontal(infoRegistro, txtBuscar, btnBuscar);
            paneAcoes.setRight(searchPane);
            searchPane.setVisible(isSearchVisible);
        } else {
            // In this branch the newButton and isSearchVisible flags are ignored, and infoRegistro
            // and txtBuscar are never created. Overrides of atualizarQuantidadeRegistros and
            // acaoBotaoBuscar must cope with them being null.
            btnNovo = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("PELRETRA_MIPS_NOVO"));
            btnNovo.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("PELRETRA_MIPS_NOVO_TOOLTIP")));
            btnNovo.setOnMouseClicked(event -> {
                acaoBotaoCadastrar();
            });

            btnBuscar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("PELRETRA_MIPS_BUSCAR"));
            btnBuscar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("PELRETRA_MIPS_BUSCAR_TOOLTIP")));
            btnBuscar.setOnMouseClicked(event -> {
                acaoBotaoBuscar();
            });
            paneAcoes.setRight(ComponentesFactory.criarPaneHorizontal( btnNovo, btnBuscar));
        }
        // Leaves a 10-pixel gap between the actions row and the table.
        paneAcoes.setPadding(new Insets(0, 0, 10, 0));
        gridConteudo.add(paneAcoes, 0, 0);
    }


    /**
     *
     * Abstract Methods
     * */
    protected abstract void criarPaneCabecalho();

    /**
     * Retorna o texto do titulo da classe.
     * */
    protected abstract String getTitulo();

    /**
     * Retorna o texto descrição do cabeçalho da classe.
     * */
    protected abstract String getDescricao();

    /**
     * Retorna o caminho do breadcrumb da classe.
     * */
    protected abstract String getBreadCrumb();

    /**
     * Método para preenchimento manual da tabela.
     * */
    protected abstract void carregarItens();

    /**
     * Cria as colunas da tabela, deve personalizar as colunas a serem mostradas.
     * Seta se a coluna está editável ou não e como deve carregar os items de cada coluna.
     * */
    protected abstract void criarColunasTabelas();

    /**
     * Ação quando o botão editar é acionado.
     * */
    protected abstract void acaoBotaoEditar(T item);

    protected abstract void acaoBotaoApagar(T item);

    /**
     * Ação quando acionado o botão Buscar.
     * */
    protected abstract void acaoBotaoBuscar();

    /**
     * Ação quando acionado o botão Cadastrar.
     * */
    protected abstract void acaoBotaoCadastrar();

    /**
     * Atualiza o texto quando a tabela está vazia.
     * */
    protected abstract void atualizaTextoTabelaVazia();

    /**
     * Atualiza a quantidade de registros exibida no label de registros.
     * */
    protected abstract void atualizarQuantidadeRegistros();
}
