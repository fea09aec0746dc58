package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.view.ViewLogin;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.RowConstraints;
import javafx.stage.Stage;

/**
 * Classe utilizada para representar una tela dialog de mensagem rápida, com os botões <i>OK</i> e/ou <i>Cancelar</i>.
 *
 */

public class MensagemDialog extends BaseDialog {

    /**
     * Representa o componente de texto de mensagem do dialog
     */
    private Label txtMensagem;
    /**
     * Stays null when the dialog is built with an empty informacao.
     */
    private Label txtInformacao;

    /**
     * Representa o texto de mensagem do componente txtMensagem
     */
    private String texto;

    /**
     * Costrutor padrão. Cria um dialog com mensagem e botões OK e Cancelar.
     *
     * @param node  Objeto <a href="https://docs.oracle.com/javase/8/javafx/api/javafx/stage/Stage.html?is-external=true"><code>Stage</code></a> que representa a janela principal.
     * @param texto Mensagem de texto a ser mostrada no dialog.
     */
    public MensagemDialog(Stage node, String texto) {
        // Confirmation title, Enter/Escape handling on, normal size, OK then Cancelar aligned
        // right.
        this(node, StringsSistema.getString("PELRETRA_CONFIRMACAO"), texto, true, false, Pos.BASELINE_RIGHT, TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);

    }

    /**
     * Costrutor padrão. Cria um dialog com um painel interno no centro
     *
     * @param node      Objeto <a href="https://docs.oracle.com/javase/8/javafx/api/javafx/stage/Stage.html?is-external=true"><code>Stage</code></a> que representa a janela principal.
     * @param paneNode  Painel interno do dialog
     */
    public MensagemDialog(Stage node, Node paneNode){
        // The empty strings are never used, because a non-null paneNode skips the text branch.
        this(node,"","","",false,false,Pos.BASELINE_RIGHT, paneNode, ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO);
    }

    /**
     * Costrutor padrão. Cria um dialog com Titulo, mensagem e Informacao e botões OK e Cancelar.
     *
     * @param node  Objeto <a href="https://docs.oracle.com/javase/8/javafx/api/javafx/stage/Stage.html?is-external=true"><code>Stage</code></a> que representa a janela principal.
     * @param texto    Mensagem de texto a ser mostrada no dialog.
     * @param informacao Mensagem de informação a ser mostrada no dialog.
     */
    public MensagemDialog(Stage node, String texto, String informacao) {
        this(node, StringsSistema.getString("PELRETRA_CONFIRMACAO"), texto, informacao, true, false, Pos.BASELINE_RIGHT, TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);

    }

    /**
     * Costrutor padrão. Cria um dialog com Titulo, mensagem e os botões informados.
     *
     * @param node   Objeto <a href="https://docs.oracle.com/javase/8/javafx/api/javafx/stage/Stage.html?is-external=true"><code>Stage</code></a> que representa a janela principal.
     * @param titulo Titulo do dialog.
     * @param texto     Mensagem de texto a ser mostrada no dialog.
     * @param botoes Botõs a ser mostrados no dialog. Pode ser uma lista separada de tipos de botões.
     */
    public MensagemDialog(Stage node, String titulo, String texto, TipoBotoes... botoes) {
        this(node, titulo, texto, ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO, botoes);
    }

    /**
     * Costrutor padrão. Cria um dialog com Titulo, mensagem e os botões informados.
     *
     * @param node   Objeto <a href="https://docs.oracle.com/javase/8/javafx/api/javafx/stage/Stage.html?is-external=true"><code>Stage</code></a> que representa a janela principal.
     * @param titulo Titulo do dialog.
     * @param texto     Mensagem de texto a ser mostrada no dialog.
     * @param style Estilo CSS das bordas do dialog
     * @param botoes Botõs a ser mostrados no dialog. Pode ser uma lista separada de tipos de botões.
     */
    public MensagemDialog(Stage node, String titulo, String texto, ComponentesFactory.Estilo style, TipoBotoes... botoes) {
        // informacao is "", so no information label is added.
        this(node, titulo, texto, "", true, false, Pos.BASELINE_RIGHT, null, style, botoes);
    }

    /**
     * Costrutor padrão. Cria um dialog com titulo, mensagem e os botões informados. O posicionamento do(s) botão(ões) é definido pelo parametro.
     */
    public MensagemDialog(Stage node, String titulo, String texto, boolean acaoPaneDialog, boolean tamanhoExtendido, Pos posicao, TipoBotoes... botoes) {
        this(node, titulo, texto, "", acaoPaneDialog, tamanhoExtendido, posicao, null, ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO, botoes);
    }

    /**
     * Costrutor padrão. Cria um dialog com Titulo, mensagem, Informacao e os botões informados. O posicionamento do(s) botão(ões) é definido pelo parametro.
     */
    public MensagemDialog(Stage node, String titulo, String texto, String informacao, boolean acaoPaneDialog, boolean tamanhoExtendido, Pos posicao, TipoBotoes... botoes) {
        this(node, titulo, texto, informacao, acaoPaneDialog, tamanhoExtendido, posicao, null, ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO, botoes);
    }

    /**
     * Costrutor padrão. Cria um dialog com Titulo, mensagem, informacao e os botões informados. O posicionamento do(s) botão(ões) é definido pelo parametro.
     * Se paneNode não for nulo, o dialog mostra somente esse painel no centro.
     */
    public MensagemDialog(Stage node, String titulo, String texto, String informacao, boolean acaoPaneDialog, boolean tamanhoExtendido, Pos posicao, Node paneNode, ComponentesFactory.Estilo style, TipoBotoes... botoes) {

        // With a paneNode, only that node is shown, in a full-width grid. Title, texto,
        // informacao, style, buttons and the Enter/Escape handling are not set up in this branch.
        if(paneNode != null) {
            configurarDialogRelatorio();
            paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
            ColumnConstraints coluna = new ColumnConstraints();
            // A single column at 100% width makes the content stretch across the dialog.
            coluna.setPercentWidth(100);
            coluna.setHgrow(Priority.ALWAYS);
            this.paneConteudo = new GridPane();
            this.paneConteudo.setHgap(5);
            this.paneConteudo.setVgap(5);
            this.paneConteudo.getColumnConstraints().addAll(coluna);
            this.paneConteudo.add(paneNode,0,0);
            paneDialog.setCenter(this.paneConteudo);
        }
        else {
            // The size configuration is applied only for extended dialogs. With false, no
            // configuration call is made here.
            if(tamanhoExtendido)
                configurarDialog(tamanhoExtendido);
            // texto must not be null. Blank or whitespace-only text is shown as an empty label,
            // for example "   " becomes "".
            if (texto.isEmpty() || texto.trim().isEmpty())
                this.texto = "";
            else
                this.texto = texto;
            // setTitulo replaces paneTitulo with a new node, so it must run before setTop.
            // Otherwise the previous title pane would be placed on top.
            setTitulo(titulo);
            paneDialog.setTop(paneTitulo);
            paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
            paneDialog.getStyleClass().add(style.getClasse());
            ColumnConstraints coluna = new ColumnConstraints();
            coluna.setPercentWidth(100);
            coluna.setHgrow(Priority.ALWAYS);
            GridPane paneTexto = new GridPane();
            paneTexto.setHgap(5);
            paneTexto.setVgap(5);
            paneTexto.getColumnConstraints().addAll(coluna);
            txtMensagem = ComponentesFactory.criarCampoLabel(this.texto);
            txtMensagem.setWrapText(true);
            paneTexto.add(txtMensagem, 0, 0);
            // informacao must not be null. The information label goes in row 1 only when it is
            // non-empty, so the constructors that pass "" show the message alone.
            if (!informacao.isEmpty() && !informacao.equals("")) {
                txtInformacao = ComponentesFactory.criarCampoLabel(informacao);
                txtInformacao.setWrapText(true);
                paneTexto.add(txtInformacao, 0, 1);
            }
            this.paneConteudo = new GridPane();
            this.paneConteudo.setHgap(5);
            this.paneConteudo.setVgap(5);
            this.paneConteudo.getColumnConstraints().addAll(coluna);
            // This constraint covers row 0. The text grid itself is placed in row 1.
            this.paneConteudo.getRowConstraints().add(new RowConstraints(Region.USE_COMPUTED_SIZE));
            this.paneConteudo.add(paneTexto, 0, 1);
            this.paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());
            paneDialog.setCenter(this.paneConteudo);
            // Enter triggers Ok and Escape triggers Cancelar, only when acaoPaneDialog is true.
            // The handler sits on paneDialog, so it sees keys only while focus is inside the
            // dialog.
            if (acaoPaneDialog) {
                paneDialog.setOnKeyPressed(new EventHandler<KeyEvent>() {
                    @Override
                    public void handle(KeyEvent tecla) {
                        switch (tecla.getCode()) {
                            case ENTER:
                                acaoBotaoOk();
                                break;
                            case ESCAPE:
                                acaoBotaoCancelar();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
            // tamanhoExtendido is passed in as tamanhoReduzido, so an extended dialog gets the
            // reduced buttons and the DIALOG_BOTOES_SM style, and a normal-size dialog gets the
            // regular ones.
            adicionarBotoes(posicao, tamanhoExtendido, botoes);
        }
    }

    /**
     * Define o título da janela.
     *
     * @param titulo Título da janela a ser definido.
     */
    @Override
    protected void setTitulo(String titulo) {
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    /**
     * Adiciona os botões informados no canto inferior direito do dialog.
     *
     * @param botoes lista de botões a ser adicionada
     */
    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {
        // Buttons added through the inherited entry point are always right-aligned and full-size.
        adicionarBotoes(Pos.BASELINE_RIGHT, false, botoes);
    }

    /**
     * Adiciona o paneBotoes.
     */
    private void adicionarBotoes(Pos posicao, boolean tamanhoReduzido, TipoBotoes... botoes) {
        this.paneBotoes = ComponentesFactory.criarPaneHorizontal();
        this.paneBotoes.setAlignment(posicao);

        // Buttons are added left to right in the order given, and a repeated type adds a second
        // button. BOTAO_FECHAR, BOTAO_ENVIAR and BUTTON_SEARCH reuse btnSalvar, and BUTTON_HELP
        // and BUTTON_IGNORE reuse btnCancelar. That field therefore holds only the last one
        // created. An empty list still installs an empty button pane.
        for (TipoBotoes botao : botoes) {
            switch (botao) {
                case BOTAO_OK:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_SIM"), tamanhoReduzido);
                    btnSalvar.setOnMouseClicked(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {
                            acaoBotaoOk();
                        }
                    });
                    this.paneBotoes.getChildren().add(btnSalvar);
                    break;
                case BOTAO_CANCELAR:
                    btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"), tamanhoReduzido);
                    btnCancelar.setOnMouseClicked(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {
                            acaoBotaoCancelar();
                        }
                    });
                    this.paneBotoes.getChildren().add(btnCancelar);
                    break;
                // The file button shares acaoBotaoOk, so a subclass overriding acaoBotaoOk changes
                // this button as well.
                case BOTAO_ARQUIVO:
                    btnArquivo = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_ARQUIVO"), tamanhoReduzido);
                    btnArquivo.setOnMouseClicked(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {
                            acaoBotaoOk();
                        }
                    });
                    this.paneBotoes.getChildren().add(btnArquivo);
                    break;
                case BOTAO_WEBCAM:
                    btnWebcam = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_WEBCAM"), tamanhoReduzido);
                    btnWebcam.setOnMouseClicked(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {
                            acaoBotaoWebCam();
                        }
                    });
                    this.paneBotoes.getChildren().add(btnWebcam);
                    break;
                case BOTAO_APAGAR:
                    btnApagar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_APAGAR"), tamanhoReduzido);
                    btnApagar.setOnMouseClicked(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {
                            acaoBotaoDelete();
                        }
                    });
                    this.paneBotoes.getChildren().add(btnApagar);
                    break;
                case BOTAO_FECHAR:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_FECHAR"), tamanhoReduzido);
                    btnSalvar.setOnMouseClicked(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {
                            acaoBotaoOk();
                        }
                    });
                    this.paneBotoes.getChildren().add(btnSalvar);
                    break;
                // This button is stored in btnCancelar but runs helpButtonAction, not
                // acaoBotaoCancelar.
                case BUTTON_HELP:
                    btnCancelar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("AMT_REMOTO_TITULO_AJUDA_SOFTWARE_PANE"), tamanhoReduzido);
                    btnCancelar.setOnMouseClicked(event -> helpButtonAction());
                    this.paneBotoes.getChildren().add(btnCancelar);
                    break;
                case BUTTON_IGNORE:
                    btnCancelar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("AMT_REMOTO_BUTTON_IGNORE"), tamanhoReduzido);
                    btnCancelar.setOnMouseClicked(event -> ignoreButtonAction());
                    this.paneBotoes.getChildren().add(btnCancelar);
                    break;
                case BOTAO_ENVIAR:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_OK"), tamanhoReduzido);
                    btnSalvar.setOnMouseClicked(event -> acaoBotaoOk());
                    this.paneBotoes.getChildren().add(btnSalvar);
                    break;
                case BUTTON_SEARCH:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BTN_BUSCAR_TOOLTIP"), tamanhoReduzido);
                    btnSalvar.setOnMouseClicked(event -> acaoBotaoOk());
                    this.paneBotoes.getChildren().add(btnSalvar);
                    break;
                default:
                    break;
            }
        }
        // The style class is chosen once after all buttons are added, from the same flag that
        // sized them.
        if(tamanhoReduzido) {
            this.paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES_SM.getClasse());
        }
        else {
            this.paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
        }
        // This replaces any button pane set earlier, so each call rebuilds the whole button row.
        this.paneDialog.setBottom(paneBotoes);
    }

    /**
     * Configura o comportamento e a aparência padrão do dialog.
     */
    @Override
    protected void configurarDialog(Stage node) {
        dialog = ComponentesFactory.configurarDialog(dialog);
    }

    /**
     * Configura o comportamento e a aparência padrão do dialog para exibição de relatório.
     */
    private void configurarDialogRelatorio() {
        dialog = ComponentesFactory.configurarDialogRelatorio(dialog);
    }

    /**
     * Configura o comportamento e a aparência padrão do dialog.
     */
    @Override
    protected void configurarDialog() {
        dialog = ComponentesFactory.configurarDialog(dialog);
    }

    protected void configurarDialog(boolean tamanhoExtendido) {
        dialog = ComponentesFactory.configurarDialog(dialog, tamanhoExtendido);
    }

    /**
     * Define o proprietário da janela (stage pai).
     *
     * @param node Objeto stage relativo à janela principal.
     */
    @Override
    protected void setOwner(Stage node) {
        // JavaFX only accepts an owner before the window is first shown.
        dialog.initOwner(node);
    }

    /**
     * Ação a ser executada quando o usuário clicar no botão Ok.
     */
    @Override
    protected void acaoBotaoOk() {
        // Ok, webcam and apagar close the dialog directly. Only Cancelar and help go through
        // fecharDialog, so overriding fecharDialog does not affect them.
        dialog.close();
    }

    /**
     * Ação a ser executada quando o usuário clicar no botão Cancelar.
     */
    @Override
    protected void acaoBotaoCancelar() {
        fecharDialog();
    }

    @Override
    protected  void helpButtonAction() {
        ViewPrincipal viewPrincipal = new ViewPrincipal(GlobalObjects.getStage(), PaneContent.AJUDA_SISTEMA);
        ((ViewPrincipal)GlobalObjects.getView()).mostraConteudo(PaneContent.AJUDA_SISTEMA);
        fecharDialog();
    }

    @Override
    protected  void ignoreButtonAction() {

        // Unlike the other button actions, this one does not close the dialog.
        ViewLogin viewLogin = new ViewLogin(GlobalObjects.getStage());
        viewLogin.actionLogin(true);

    }

    /**
     * Mostra o dialog.
     */
    @Override
    public void mostrarDialog() {
        // Returns immediately without waiting for the user to answer.
        dialog.show();
    }

    /**
     * Fecha o dialog.
     */
    @Override
    public void fecharDialog() {
        dialog.hide();
        dialog.close();
    }

    /**
     * Ação a ser executada quando o usuário clicar no botão webcam.
     */
    protected void acaoBotaoWebCam() {
        dialog.close();
    }

    /**
     * Ação a ser executada quando o usuário clicar no botão apagar.
     */
    protected void acaoBotaoDelete() {
        dialog.close();
    }

    /**
     * Ação de envio; não suportada neste dialog.
     */
    @Override
    protected void acaoBotaoEnviar() {
        // Throws UnsupportedOperationException on every call.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Ação de envio por aba; não suportada neste dialog.
     */
    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        // Throws UnsupportedOperationException on every call.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * txtMensagem exists only when the dialog was built without a paneNode. Otherwise it is null
     * and this call throws NullPointerException.
     */
    protected void setText(String text) {
        txtMensagem.setText(text);
    }
}
