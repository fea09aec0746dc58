/*
 * Builds and runs the JavaFX form that creates a new alarm-panel client or edits an existing one,
 * covering identification, address, group, connection and advanced settings. One constructor lays
 * out all controls and, in edit mode, fills them from the given Cliente. The other two
 * constructors delegate to it. Save and save-and-connect run the controller's persistence calls on
 * background Tasks and report the outcome through notification dialogs. After a first successful
 * save of a new client, the pane switches itself to update mode by replacing entity, isCadastro
 * and currentClient, so later clicks edit that record. Save-and-connect then opens a connection
 * dialog and runs ConexaoController.conectar on another Task, mapping failure codes to messages or
 * opening ViewConectado on success.
 */
package br.com.pelretra.amtremoto.view.clientes;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.CadastroClienteController;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.ListaClientesController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.busca.BuscaRedePane;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.ConexaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.enums.PanelUserPasswordType;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Central;
import br.com.pelretra.amtremotomodel.model.entity.ClientGroup;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.ConfigSoftware;
import br.com.pelretra.amtremotomodel.model.entity.ReceptorIP;
import br.com.pelretra.amtremotoprotocolo.utils.ConnectionError;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

/**
 * Form pane whose single child is a scroll pane placed in its center region. Every field is
 * reached through the getters below, which the save path uses to build a Cliente.
 */
public class CadastroClientePane extends BorderPane {

    /**
     * Parsed with Integer.parseInt in buildNewClientInstance, so every client built here gets port
     * 9009. No form field lets the user change it.
     */
    public static final String DEFAULT_PORT = "9009";
    /**
     * Null while registering a new client. After a successful new save it holds the instance that
     * was saved, and in edit mode it is the client passed to the constructor.
     */
    private Cliente entity;
    /**
     * True only in new-client mode. It turns false once a new client is saved, which routes later
     * Save clicks to acaoEditar and stops manageElements from resetting the timeout.
     */
    private Boolean isCadastro;

    private Button btnSalvar;
    private Button btnSaveAndConnect;
    /**
     * Holds the connection timeout as text of at most 3 characters. buildNewClientInstance parses
     * it with Integer.parseInt, so text that is not an integer makes the parse throw.
     */
    private final TextField txtConnectionTimeout;

    /**
     * Combo box para seleção de um grupo
     */
    private final ComboBox<String> comboGroup;
    private final Label lblFilterGroup;
    private final Label lblAlert;
    /**
     * Lista para armazenar os nomes dos grupos
     */
    private final List<String> groupList;
    /**
     * Created lazily by getController, because the constructor already needs it to load combo
     * contents and to snapshot the client.
     */
    private CadastroClienteController controller;
    private TextField txtNome;
    private TextField txtDescricao;
    private TextField txtEndereco;
    private TextField txtNumero;
    private TextField txtBairro;
    private TextField txtCep;
    private TextField txtCidade;
    private TextField txtContato;
    private TextField txtEmail;
    private TextField txtIp;
    private TextField txtMac;
    private TextField txtConta;
    private TextField txtSenha;
    private TextField txtCodigoMonitoramento;
    private TextField txtTelefoneModem;
    private TextField txtConfirmacaoSenha;
    private TextField txtTelefone1;
    private TextField txtTelefone2;
    private TextField txtTelefone3;
    private ComboBox<String> comboReceptorIp;
    private ComboBox<String> comboModeloCentral;
    private ComboBox<String> comboUf;
    /**
     * The three "check" fields are Labels whose graphic is a CheckBox. Their state is always read
     * and written by casting getGraphic() to CheckBox.
     */
    private Label checkCodigoMonitoramentoHabilitado;
    private Label checkBaixarAutomatico;
    private Label optimizePackagesCheck;
    /**
     * Guarda as propriedades do cliente antes de qualquer alteração.
     */
    private Cliente currentClient = null;

    /**
     * Opens the form in new-client mode with empty fields.
     */
    public CadastroClientePane() {
        this(null);
    }

    /**
     * Construtor que recebe os dados básicos da central a partir da busca em
     * Rede Local.
     *
     * @param centralLocalizada Instância de central localizada em rede local.
     * @param isBusca Booleano que informa que o cadastro ocorreu a partir da
     *            busca em Rede Local.
     */
    public CadastroClientePane(BuscaRedePane.CentralLocalizada centralLocalizada, boolean isBusca) {
        // Builds the whole form in new-client mode first, so txtIp, txtMac and the model combo
        // exist before they are filled from the search result.
        this(null);
        txtIp.setText(centralLocalizada.getIp());
        // Colons are stripped so a MAC reported as six colon-separated pairs becomes 12 hex
        // characters, which fits txtMac's 12-character limit.
        txtMac.setText(centralLocalizada.getMac().replaceAll(":", ""));
        // A generic "amt pelretra" model from the network search leaves the model combo
        // unselected, so the user must pick one. Any other reported model is selected by name.
        if (!centralLocalizada.getModel().equalsIgnoreCase("amt pelretra")) {
            comboModeloCentral.getSelectionModel().select(centralLocalizada.getModel());
        }
    }

    /**
     * Main constructor. A null entity means new-client mode, and any other value means the form
     * edits that client.
     */
    public CadastroClientePane(Cliente entity) {
        groupList = new ArrayList<>();

        this.entity = entity;
        isCadastro = this.entity == null;
        // Snapshot of the client before edits, taken only in edit mode.
        currentClient = isCadastro ? null : getController().convertClient(entity);

        // The back button lives in the shared header, so its visibility and its handler are reset
        // every time this pane is built.
        Button btnVoltar = ((ViewPrincipal) GlobalObjects.getView()).getPaneCabecalho().getBtnVoltar();
        btnVoltar.setVisible(true);
        btnVoltar.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                acaoBotaoVoltar();
            }

        });

        //Configurações do grid principal
        GridPane grid = new GridPane();
        // The main grid has three columns of 18/64/18 percent. All content goes into the middle
        // column, index 1, and the side columns act as margins.
        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(64);
        umaColuna.setHgrow(Priority.ALWAYS);
        grid.setPadding(new Insets(20, 0, 0, 0));
        grid.setVgap(5);

        ColumnConstraints espacoEsquerdaColuna = new ColumnConstraints();
        espacoEsquerdaColuna.setPercentWidth(18);
        espacoEsquerdaColuna.setHgrow(Priority.ALWAYS);

        ColumnConstraints espacoDireitaColuna = new ColumnConstraints();
        espacoDireitaColuna.setPercentWidth(18);
        espacoDireitaColuna.setHgrow(Priority.ALWAYS);

        grid.getColumnConstraints().addAll(espacoEsquerdaColuna, umaColuna, espacoDireitaColuna);

        //Título e subtítulo do formulário
        String stringTitulo = StringsSistema.getString("AMT_REMOTO_TITULO_CADASTRO_CLIENTE");
        String stringSubTitulo = StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CADASTRO_CLIENTE");
        // The edit-mode strings replace the registration title and subtitle chosen above.
        if (!isCadastro) {
            stringTitulo = StringsSistema.getString("AMT_REMOTO_TITULO_EDITAR_CLIENTE");
            stringSubTitulo = StringsSistema.getString("AMT_REMOTO_SUB_TITULO_EDITAR_CLIENTE");
        }
        Label lblTitulo = ComponentesFactory.criarCampoLabel(stringTitulo, ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
        lblTitulo.setPadding(new Insets(30, 0, 0, 0));

        Label lblSubTitulo = ComponentesFactory.criarCampoLabel(stringSubTitulo, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblSubTitulo.setPadding(new Insets(0, 0, 30, 0));

        //Botão salvar
        btnSalvar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
        // The mode is checked at click time, not at build time, so once a new client has been
        // saved a second click edits it instead of inserting again.
        btnSalvar.setOnAction(e -> {
            if (isCadastro) {
                acaoSalvar();
            } else {
                acaoEditar();
            }
        });

        btnSaveAndConnect = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_CLIENT_REGISTER_SAVE_AND_CONNECT"));

        // Unlike Save, this path saves in whichever mode is current and then opens the connection
        // dialog.
        btnSaveAndConnect.setOnAction(event -> saveAndConnectAction());

        //Formulário identificação
        GridPane gridFormIdentificacao = new GridPane();
        gridFormIdentificacao.setHgap(5);
        gridFormIdentificacao.setVgap(15);

        ColumnConstraints colunaFormEsquerda = new ColumnConstraints();
        colunaFormEsquerda.setPercentWidth(50);
        colunaFormEsquerda.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaFormDireita = new ColumnConstraints();
        colunaFormDireita.setPercentWidth(50);
        colunaFormDireita.setHgrow(Priority.ALWAYS);

        gridFormIdentificacao.getColumnConstraints().addAll(colunaFormEsquerda, colunaFormDireita);

        Label lblTituloIdentificacao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_IDENTIFICACAO"), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        txtNome = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_NOME_TOOLTIP"), 255);
        txtNome.setPromptText(StringsSistema.getString("AMT_REMOTO_NOME_OBRIGATORIO"));

        txtDescricao = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_DESCRICAO_TOOLTIP"), 255);
        txtDescricao.setPromptText(StringsSistema.getString("AMT_REMOTO_DESCRICAO_OBRIGATORIO"));

        txtEndereco = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_ENDERECO_TOOLTIP"), 255);
        txtEndereco.setPromptText(StringsSistema.getString("AMT_REMOTO_ENDERECO"));

        // A nested two-column grid so that neighborhood and number share the right-hand cell of
        // one identification row.
        GridPane gridFormEndereco = new GridPane();
        gridFormEndereco.setPadding(new Insets(0, 0, 0, 0));
        gridFormEndereco.setHgap(5);
        gridFormEndereco.setVgap(15);

        ColumnConstraints colunaFormEnderecoEsquerda = new ColumnConstraints();
        colunaFormEnderecoEsquerda.setPercentWidth(50);
        colunaFormEnderecoEsquerda.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaFormEnderecoDireita = new ColumnConstraints();
        colunaFormEnderecoDireita.setPercentWidth(50);
        colunaFormEnderecoDireita.setHgrow(Priority.ALWAYS);

        gridFormEndereco.getColumnConstraints().addAll(colunaFormEnderecoEsquerda, colunaFormEnderecoDireita);

        txtBairro = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_BAIRRO_TOOLTIP"), 100);
        txtBairro.setPromptText(StringsSistema.getString("AMT_REMOTO_BAIRRO"));

        txtNumero = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_NUMERO_ENDERECO_TOOLTIP"), 50);
        txtNumero.setPromptText(StringsSistema.getString("AMT_REMOTO_NUMERO_ENDERECO"));

        gridFormEndereco.add(txtBairro, 0, 0);
        gridFormEndereco.add(txtNumero, 1, 0);

        txtCidade = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CIDADE_TOOLTIP"), 255);
        txtCidade.setPromptText(StringsSistema.getString("AMT_REMOTO_CIDADE"));

        GridPane gridFormEndereco2 = new GridPane();
        gridFormEndereco2.setHgap(5);
        gridFormEndereco2.setVgap(15);

        // Reuses the same ColumnConstraints objects as gridFormEndereco, so both nested grids get
        // the same 50/50 split, and changing those objects changes both.
        gridFormEndereco2.getColumnConstraints().addAll(colunaFormEnderecoEsquerda, colunaFormEnderecoDireita);

        // The CEP is limited to 8 characters and masked to positive digits only.
        txtCep = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CEP_TOOLTIP"), 8, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtCep.setPromptText(StringsSistema.getString("AMT_REMOTO_CEP"));

        // UF options come from the controller. buildNewClientInstance later calls toString on the
        // selected item, so saving with no UF selected throws a NullPointerException.
        comboUf = ComponentesFactory.criarCampoComboBox(getController().carregarUf());
        comboUf.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_UF_TOOLTIP")));

        gridFormEndereco2.add(txtCep, 0, 0);
        gridFormEndereco2.add(comboUf, 1, 0);

        txtContato = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONTATO_TOOLTIP"), 255);
        txtContato.setPromptText(StringsSistema.getString("AMT_REMOTO_CONTATO"));

        txtEmail = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_EMAIL_TOOLTIP"), 255);
        txtEmail.setPromptText(StringsSistema.getString("AMT_REMOTO_EMAIL"));

        txtTelefone1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_TELEFONE_PRINCIPAL_TOOLTIP"), 50);
        txtTelefone1.setPromptText(StringsSistema.getString("AMT_REMOTO_TELEFONE_PRINCIPAL"));

        txtTelefone2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_TELEFONE_SECUNDARIO_TOOLTIP"), 50);
        txtTelefone2.setPromptText(StringsSistema.getString("AMT_REMOTO_TELEFONE_SECUNDARIO"));

        txtTelefone3 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_TELEFONE_AUXILIAR_TOOLTIP"), 50);
        txtTelefone3.setPromptText(StringsSistema.getString("AMT_REMOTO_TELEFONE_AUXILIAR"));


        // Group filter grid
        GridPane groupSelection = new GridPane();
        groupSelection.setHgap(5);
        groupSelection.setVgap(5);

        ColumnConstraints firstColumn = new ColumnConstraints();
        firstColumn.setPercentWidth(15);
        firstColumn.setHgrow(Priority.ALWAYS);

        ColumnConstraints secondColumn = new ColumnConstraints();
        secondColumn.setPercentWidth(85);
        secondColumn.setHgrow(Priority.ALWAYS);

        groupSelection.getColumnConstraints().addAll(firstColumn, secondColumn);

        // Group filter label
        lblFilterGroup = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_GROUP_FILTER_TITLE"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblFilterGroup.setPadding(new Insets(0, 0, 0, 0));

        // atualiza a lista de grupos cadastrados
        List<ClientGroup> clientGroups = new ArrayList<>();
        // Edit mode lists the client's own groups, falling back to all registered groups when the
        // client's list is null. New mode lists all groups behind a leading "no group" entry.
        if (!isCadastro) {
            List<ClientGroup> clientGroupsList = entity.getClientGroupsList();
            clientGroups = (clientGroupsList != null) ? clientGroupsList : getGroupComboList();
        } else {
            clientGroups = getGroupComboList();
            groupList.add(StringsSistema.getString("AMT_REMOTO_NENHUM_GRUPO_CADASTRADO"));
        }

        // Only group names go into the combo. For groups named A and B in new mode, the combo
        // shows [no-group text, A, B].
        groupList.addAll(clientGroups.stream().map(ClientGroup::getName).collect(Collectors.toList()));

        // Combo
        comboGroup = ComponentesFactory.criarCampoComboBox(groupList);
        comboGroup.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SELECIONE_UM_GRUPO_TOOLTIP")));

        //Label Alert grid

        GridPane groupLblAlert = new GridPane();

        ColumnConstraints firstColumnGroupLblAlert = new ColumnConstraints();
        firstColumnGroupLblAlert.setHgrow(Priority.ALWAYS);

        groupLblAlert.getColumnConstraints().addAll(firstColumnGroupLblAlert);

        String alerta = "";

        // The group label and combo are placed on the form only in new mode. In edit mode the row
        // holds just the alert text about editing the client's group.
        if (isCadastro) {
            groupSelection.add(lblFilterGroup, 0, 0);
            groupSelection.add(comboGroup, 1, 0);
            alerta = StringsSistema.getString("AMT_REMOTO_CLIENTE_ASSOCIAR_GRUPO");
        }

        if (!isCadastro) {
            alerta = StringsSistema.getString("AMT_REMOTO_CLIENTE_EDITAR_GRUPO_CLIENTE");
        }

        lblAlert = ComponentesFactory.criarCampoLabel(alerta,
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        groupLblAlert.add(lblAlert, 0, 0);

        // linhaForm advances after each right-hand cell. The title takes row 0, name and
        // description row 1, and so on down to telephone 3 and the group selector on row 6.
        int linhaForm = 0;
        gridFormIdentificacao.add(lblTituloIdentificacao, 0, linhaForm++);
        gridFormIdentificacao.add(txtNome, 0, linhaForm);
        gridFormIdentificacao.add(txtDescricao, 1, linhaForm++);
        gridFormIdentificacao.add(txtEndereco, 0, linhaForm);
        gridFormIdentificacao.add(gridFormEndereco, 1, linhaForm++);
        gridFormIdentificacao.add(txtCidade, 0, linhaForm);
        gridFormIdentificacao.add(gridFormEndereco2, 1, linhaForm++);
        gridFormIdentificacao.add(txtContato, 0, linhaForm);
        gridFormIdentificacao.add(txtEmail, 1, linhaForm++);
        gridFormIdentificacao.add(txtTelefone1, 0, linhaForm);
        gridFormIdentificacao.add(txtTelefone2, 1, linhaForm++);
        gridFormIdentificacao.add(txtTelefone3, 0, linhaForm);
        gridFormIdentificacao.add(groupSelection, 1, linhaForm++);

        Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 5, 0));

        //Formulario conexão
        GridPane gridFormConexao = new GridPane();
        // Bottom padding is set on the identification grid here, even though the connection grid
        // was just created.
        gridFormIdentificacao.setPadding(new Insets(0, 0, 10, 0));
        gridFormConexao.setHgap(5);
        gridFormConexao.setVgap(15);

        ColumnConstraints colunaFormConexaoEsquerda = new ColumnConstraints();
        colunaFormConexaoEsquerda.setPercentWidth(50);
        colunaFormConexaoEsquerda.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaFormConexaoDireita = new ColumnConstraints();
        colunaFormConexaoDireita.setPercentWidth(50);
        colunaFormConexaoDireita.setHgrow(Priority.ALWAYS);

        gridFormConexao.getColumnConstraints().addAll(colunaFormConexaoEsquerda, colunaFormConexaoDireita);

        Label lblTituloConexao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONEXAO"), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        comboModeloCentral = ComponentesFactory.criarCampoComboBox(getController().carregarModelosCentral());
        comboModeloCentral.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_MODELO_CENTRAL_CLIENTE_TOOLTIP")));
        // Each change of panel model reruns manageElements, which enables or disables the IP
        // field, sets the optimize checkbox's visibility and, in new mode, resets the timeout.
        comboModeloCentral.valueProperty().addListener((observable, oldValue, newValue) -> {
            manageElements(newValue);
        });

        txtIp = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_IP_LOCAL_TOOLTIP"), 255);
        txtIp.setPromptText(StringsSistema.getString("AMT_REMOTO_IP_LOCAL"));

        comboReceptorIp = ComponentesFactory.criarCampoComboBox(getController().carregarReceptorIpList());
        comboReceptorIp.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_RECEPTOR_IP_CLIENTE_TOOLTIP")));

        // The account field takes at most 4 characters under the APENAS_HEXA_SEM_A mask.
        txtConta = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONTA_REC_IP_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta.setPromptText(StringsSistema.getString("AMT_REMOTO_CONTA_REC_IP"));

        checkCodigoMonitoramentoHabilitado = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_HABILITAR_CODIGO_EMPRESA_MONITORAMENTO"), ContentDisplay.LEFT);
        checkCodigoMonitoramentoHabilitado.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_HABILITAR_CODIGO_EMPRESA_MONITORAMENTO_TOOLTIP")));

        // The monitoring code takes at most 5 characters, positive digits only.
        txtCodigoMonitoramento = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CODIGO_EMPRESA_MONITORAMENTO_TOOLTIP"), 5, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtCodigoMonitoramento.setPromptText(StringsSistema.getString("AMT_REMOTO_CODIGO_EMPRESA_MONITORAMENTO"));

        // The MAC takes at most 12 hex characters, which matches the colon-free form produced by
        // the network-search constructor.
        txtMac = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_MAC_CONEXAO_CLOUD_TOOLTIP"), 12, RegexValidator.TipoMascara.APENAS_HEXA);
        txtMac.setPromptText(StringsSistema.getString("AMT_REMOTO_MAC_CONEXAO_CLOUD"));

        txtTelefoneModem = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_TELEFONE_CONEXAO_MODEM_TOOLTIP"), 50);
        txtTelefoneModem.setPromptText(StringsSistema.getString("AMT_REMOTO_TELEFONE_CONEXAO_MODEM"));

        checkBaixarAutomatico = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_BAIXAR_PROGRAMACAO_AUTOMATICO"), ContentDisplay.LEFT);
        checkBaixarAutomatico.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_AMT_REMOTO_BAIXAR_PROGRAMACAO_AUTOMATICO_TOOLTIP")));
        // Only a new client starts with automatic download ticked. In edit mode the stored flag is
        // applied further down.
        if (isCadastro) { //Selecionado por padrão.
            ((CheckBox) checkBaixarAutomatico.getGraphic()).setSelected(true);
        }

        txtSenha = ComponentesFactory.createPasswordField();
        txtSenha.setPromptText(StringsSistema.getString("AMT_REMOTO_SENHA_CENTRAL"));
        txtSenha.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHA_CENTRAL_TOOLTIP")));
        // Both password fields are limited to 6 characters, positive digits only. Edit mode fills
        // both with the same stored password.
        ComponentesFactory.adicionarListener(txtSenha, 6, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtConfirmacaoSenha = ComponentesFactory.createPasswordField();
        txtConfirmacaoSenha.setPromptText(StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SENHA_CENTRAL"));
        txtConfirmacaoSenha.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SENHA_CENTRAL_TOOLTIP")));
        ComponentesFactory.adicionarListener(txtConfirmacaoSenha, 6, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);

        // The auto-download checkbox spans both columns of its row.
        GridPane.setColumnSpan(checkBaixarAutomatico, 2);

        int linhaFormConexao = 0;
        gridFormConexao.add(lblTituloConexao, 0, linhaFormConexao++);
        gridFormConexao.add(comboModeloCentral, 0, linhaFormConexao);
        gridFormConexao.add(txtIp, 1, linhaFormConexao++);
        gridFormConexao.add(comboReceptorIp, 0, linhaFormConexao);
        gridFormConexao.add(txtConta, 1, linhaFormConexao++);
        gridFormConexao.add(checkCodigoMonitoramentoHabilitado, 0, linhaFormConexao);
        gridFormConexao.add(txtCodigoMonitoramento, 1, linhaFormConexao++);
        gridFormConexao.add(txtMac, 0, linhaFormConexao);
        gridFormConexao.add(txtTelefoneModem, 1, linhaFormConexao++);
        // Leaves one row empty as vertical spacing before the auto-download checkbox.
        linhaFormConexao++;
        gridFormConexao.add(checkBaixarAutomatico, 0, linhaFormConexao++);
        gridFormConexao.add(txtSenha, 0, linhaFormConexao);
        gridFormConexao.add(txtConfirmacaoSenha, 1, linhaFormConexao++);

        GridPane advancedSettingsGrid = new GridPane();
        advancedSettingsGrid.setPadding(new Insets(0, 0, 10, 0));
        advancedSettingsGrid.setHgap(10);
        advancedSettingsGrid.setVgap(15);

        ColumnConstraints lefColumn = new ColumnConstraints();
        lefColumn.setPercentWidth(50);
        lefColumn.setHgrow(Priority.ALWAYS);

        ColumnConstraints rightColumn = new ColumnConstraints();
        rightColumn.setPercentWidth(50);
        rightColumn.setHgrow(Priority.ALWAYS);

        advancedSettingsGrid.getColumnConstraints().addAll(lefColumn, rightColumn);

        Label connectionTimeoutInfo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PANEL_TIMEOUT_DESCRIPTION"));
        connectionTimeoutInfo.setWrapText(true);
        connectionTimeoutInfo.setMaxWidth(350);

        // Limited to 3 characters and narrowed to 60 pixels, so it sits beside its wrapped
        // description inside the FlowPane.
        txtConnectionTimeout = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_PANEL_TIMEOUT_TOOLTIP"), 3);
        txtConnectionTimeout.setMaxWidth(60);

        Label advancedTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ADVANCED"),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        advancedTitle.setPadding(new Insets(0, 0, 5, 0));

        FlowPane timeoutFlow = new FlowPane(10, 10);
        timeoutFlow.setAlignment(Pos.CENTER_LEFT);
        timeoutFlow.setMaxWidth(Double.MAX_VALUE);
        GridPane.setHgrow(timeoutFlow, Priority.ALWAYS);
        timeoutFlow.getChildren().addAll(connectionTimeoutInfo, txtConnectionTimeout);

        optimizePackagesCheck = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_PANEL_OPTIMIZE_PACKAGES_DESCRIPTION"), ContentDisplay.LEFT);

        int line = 0;

        advancedSettingsGrid.add(advancedTitle, 0, line++);
        advancedSettingsGrid.add(timeoutFlow, 0, line);
        advancedSettingsGrid.add(optimizePackagesCheck, 1, line);

        // Fills every control from the entity being edited. The model is set before the IP so
        // manageElements has already run when the IP text is written.
        if (!isCadastro) {
            //Preenche os campos
            txtNome.setText(entity.getNome());
            txtDescricao.setText(entity.getDescricao());
            txtEndereco.setText(entity.getEndereco());
            txtBairro.setText(entity.getBairro());
            txtNumero.setText(entity.getNumero());
            txtCidade.setText(entity.getCidade());
            txtCep.setText(entity.getCep());
            // Selects the UF by value. A value that is not in the list is expected to leave the
            // combo unchanged.
            comboUf.getSelectionModel().select(entity.getUf());
            txtContato.setText(entity.getContato());
            txtEmail.setText(entity.getEmail());
            txtTelefone1.setText(entity.getTelefone1());
            txtTelefone2.setText(entity.getTelefone2());
            txtTelefone3.setText(entity.getTelefone3());
            String panelModel = entity.getCentral().getModelo();
            comboModeloCentral.getSelectionModel().select(panelModel);
            // Called directly with the stored model. isCadastro is false here, so it does not
            // overwrite the timeout set further down.
            manageElements(panelModel);
            txtIp.setText(entity.getIp());

            // The controller returns the position in its receptor list, and the combo is one entry
            // ahead. For example, list index 2 becomes combo index 3, and buildNewClientInstance
            // subtracts 1 to reverse this.
            int index = getController().getIndexComboReceptorIP(entity.getReceptorIP());
            if (index >= 0) {
                comboReceptorIp.getSelectionModel().select(index + 1);
            }

            txtConta.setText(entity.getConta());
            ((CheckBox) checkCodigoMonitoramentoHabilitado.getGraphic()).setSelected(entity.isCodigoMonitoramentoHabilitado());
            txtCodigoMonitoramento.setText(entity.getCodigoMonitoramento());
            txtMac.setText(entity.getMac());
            txtTelefoneModem.setText(entity.getTelefoneModem());
            ((CheckBox) checkBaixarAutomatico.getGraphic()).setSelected(entity.isBaixarProgramacaoAutomaticamente());
            txtSenha.setText(entity.getSenha());
            txtConfirmacaoSenha.setText(entity.getSenha());

            // A stored timeout of 0 is shown as 10. Any other stored value is shown as is.
            txtConnectionTimeout
                    .setText(String.valueOf(entity.getConnectionTimeout() == 0 ? 10 : entity.getConnectionTimeout()));

            ((CheckBox) optimizePackagesCheck.getGraphic()).setSelected(entity.isOptimizePackages());
        } else {
            // New clients start with a timeout of 10, which manageElements changes to 40 if AMT
            // 9000 is picked.
            txtConnectionTimeout.setText("10");
        }

        // Rows of the main grid run title, subtitle, identification form, group alert, then two
        // skipped rows, separator, connection form, two skipped rows, separator, advanced grid,
        // two skipped rows, buttons and the footer separator.
        int linha = 0;

        //Organização final
        grid.add(lblTitulo, 1, linha++);
        grid.add(lblSubTitulo, 1, linha++);
        grid.add(gridFormIdentificacao, 1, linha++);
        grid.add(groupLblAlert, 1, linha++);
        // Skips two rows, which leaves empty gaps of the grid's vertical spacing between sections.
        linha += 2;
        grid.add(sepHor, 1, linha++);
        grid.add(gridFormConexao, 1, linha++);
        linha += 2;
        grid.add(ComponentesFactory.createHorizontalSeparator(), 1, linha++);
        grid.add(advancedSettingsGrid, 1, linha++);
        linha += 2;

        Region spacerLeft = new Region();
        HBox.setHgrow(spacerLeft, Priority.ALWAYS);
        Region spacerRight = new Region();
        HBox.setHgrow(spacerRight, Priority.ALWAYS);

        // Growing spacers on both sides keep the two buttons centered in the middle column.
        HBox hbxButtonAction = new HBox(10, spacerLeft, btnSalvar, btnSaveAndConnect, spacerRight);

        grid.add(hbxButtonAction, 1, linha++);
        grid.setPadding(new Insets(0, 0, 40, 0));

        // The alert label is right-aligned only in new mode.
        if (isCadastro) {
            GridPane.setHalignment(lblAlert, HPos.RIGHT);
        }

        // Estilo
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // setContent below replaces vb, so the scroll pane ends up showing grid.
        VBox vb = new VBox(new Node[]{this});
        ScrollPane scrollPane = new ScrollPane(vb);

        scrollPane.setContent(grid);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        // Fitting the content to the viewport on both axes, with the horizontal bar off, makes the
        // form resize with the window and scroll only vertically.
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);

        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        final Separator footerSeparator = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 50, 0));
        grid.add(footerSeparator, 1, linha++);

        // The scroll pane is the only child this BorderPane shows.
        setCenter(scrollPane);
    }

    /**
     * Retorna o estado atual do cliente antes de qualquer alteração.
     *
     * @return Cliente
     */
    public Cliente getCurrentClient() {
        // Null in new mode until a first successful save, after which it is the snapshot of the
        // saved client.
        return currentClient;
    }

    //Obtém a lista de grupos cadastrados
    private List<ClientGroup> getGroupComboList() {
        // All registered groups as returned by the controller.
        return getController().getGroupsList();
    }

    /**
     * Manage visible and invisible elements which UI.
     *
     * @param newValue String with the new value of panel model.
     */
    private void manageElements(String newValue) {
        // The IP field is disabled only for the model string "GPRS 1000 UN". Comparisons are exact
        // and case-sensitive, and a null value would throw here.
        txtIp.setDisable(newValue.equals("GPRS 1000 UN"));
        optimizePackagesCheck.setVisible(!newValue.equals("AMT 9000") && !newValue.contains("AMT 8000"));
        optimizePackagesCheck.setVisible(!newValue.equals("AMT 9000"));
        if (isCadastro) {
            // Only in new mode, the timeout follows the model: "AMT 9000" gives 40 and any other
            // model gives 10. This overwrites anything the user typed.
            txtConnectionTimeout.setText(String.valueOf(newValue.equals("AMT 9000") ? 40 : 10));
        }
    }

    /**
     * Lazy, so the first call, which already happens inside the constructor, creates the
     * controller with this partly built pane.
     */
    private CadastroClienteController getController() {
        if (controller == null) {
            controller = new CadastroClienteController(this);
        }

        return controller;
    }

    /**
     * Returns to the client list without saving.
     */
    private void acaoBotaoVoltar() {
        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.LISTA_CLIENTE);
    }

    private void goToListaClientes() {
        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.LISTA_CLIENTE);
    }

    /**
     * Saves a new client on a background Task while a wait dialog is shown. The task's state
     * handlers run on the JavaFX application thread.
     */
    private void acaoSalvar() {
        AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
                // Always registers a new client. This method is only wired to Save while
                // isCadastro is true.
                return saveOrUpdateClientData(true);
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();

                // A false value means the controller rejected the save, and the message text comes
                // from ErrorMessagesHelper. Failure and cancellation use the fixed error string
                // instead.
                boolean successSaving = task.getValue();

                if (successSaving) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CLIENTE"))
                            .mostrarDialog();

                    // The shared client list is re-sorted before navigation so the list view shows
                    // the new client in order.
                    sortClientsList();

                    goToListaClientes();
                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, ErrorMessagesHelper.buildErrorMessage()).mostrarDialog();
                }

            }
        });

        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CLIENTE"))
                        .mostrarDialog();
            }
        });

        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CLIENTE"))
                        .mostrarDialog();
            }
        });

        // The task is started before the wait dialog is shown, and every handler closes that
        // dialog first.
        new Thread(task).start();
        aguardeDialog.mostrarDialog();

    }

    /**
     * Saves in the current mode and, on success, offers to connect to the panel with the saved
     * data.
     */
    private void saveAndConnectAction() {
        Task<Boolean> saveClientTask = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                // Reads isCadastro when the task runs. In new mode the save also switches the pane
                // to update mode.
                return saveOrUpdateClientData(isCadastro);
            }
        };

        AguardeDialog waitDialog = new AguardeDialog();

        saveClientTask.setOnSucceeded(event -> {
            waitDialog.fecharDialog();
            boolean successSaving = saveClientTask.getValue();

            // On a rejected save, no connection is attempted and the form stays open.
            if (!successSaving) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, ErrorMessagesHelper.buildErrorMessage()).mostrarDialog();
                return;
            }

            sortClientsList();

            // After a new save, isCadastro is already false and entity holds the saved instance,
            // so that instance is returned. In edit mode entity is returned as is.
            final Cliente clientToConnect = getClientWithUpdatedData();

            // Defers the connection dialog until after this success handler has returned and the
            // wait dialog is closed.
            Platform.runLater(() -> showConnectionDialog(clientToConnect));
        });

        // Cancellation and failure share one handler with the same fixed error message.
        EventHandler<WorkerStateEvent> failureEventhandler = event -> {
            waitDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CLIENTE")).mostrarDialog();
        };

        saveClientTask.setOnCancelled(failureEventhandler);
        saveClientTask.setOnFailed(failureEventhandler);

        new Thread(saveClientTask).start();
        waitDialog.mostrarDialog();
    }

    /**
     * Replaces the static client list with a sorted copy, favorites first, then by name. For
     * example, a non-favorite "Ana" and a favorite "Zeca" sort as Zeca, Ana.
     */
    private void sortClientsList() {
        ListaClientesController.clientsList = ListaClientesController.clientsList.stream().parallel()
                .sorted(Comparator.comparing(Cliente::isFavClient).reversed().thenComparing(Cliente::getNome)).collect(Collectors.toList());
    }

    /**
     * Same flow as acaoSalvar, but it updates the existing entity instead of inserting a new one.
     */
    private void acaoEditar() {
        AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                return saveOrUpdateClientData(false);
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                boolean success = task.getValue();

                if (success) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CLIENTE"))
                            .mostrarDialog();
                    sortClientsList();
                    goToListaClientes();
                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, ErrorMessagesHelper.buildErrorMessage()).mostrarDialog();
                }

            }
        });

        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CLIENTE"))
                        .mostrarDialog();
            }
        });

        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CLIENTE"))
                        .mostrarDialog();
            }
        });

        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * Method responsible for creating a new client or updating an existing client.
     *
     * @param isNewClientRegister Boolean to identify that this is new client
     *            registration.
     *
     * @return A boolean indicating the success or failure of the operation.
     */
    private boolean saveOrUpdateClientData(boolean isNewClientRegister) {
        // In new mode, a fresh Cliente is built from the form fields, and it is only kept as the
        // pane's entity when the controller reports success.
        if (isNewClientRegister) {
            Cliente newClientInstance = buildNewClientInstance();

            if (!getController().saveClient(newClientInstance)) {
                return false;
            }

            // From here on the pane edits this saved instance, so a repeated save cannot insert a
            // duplicate.
            changeRegisterClientToUpdateClientMode(newClientInstance);
            return true;

        }

        // The update passes both the entity and the snapshot taken before any edits.
        return getController().editarCliente(entity, currentClient);
    }

    public ComboBox getComboReceptorIp() {
        return comboReceptorIp;
    }

    public void setComboReceptorIp(ComboBox comboReceptorIp) {
        this.comboReceptorIp = comboReceptorIp;
    }

    public ComboBox getComboGroup() {
        return comboGroup;
    }

    public ComboBox getComboModeloCentral() {
        return comboModeloCentral;
    }

    public void setComboModeloCentral(ComboBox comboModeloCentral) {
        this.comboModeloCentral = comboModeloCentral;
    }

    public ComboBox getComboUf() {
        return comboUf;
    }

    public void setComboUf(ComboBox comboUf) {
        this.comboUf = comboUf;
    }

    /**
     * Opens the connection-type dialog with the stored software configuration, which may be null.
     * Its OK action is extended to start the connection.
     */
    private void showConnectionDialog(Cliente clientToConnect) {
        new ConexaoDialog(GlobalObjects.getStage(), clientToConnect, loadSoftwareConfiguration()) {

            @Override
            protected void acaoBotaoOk() {
                // The superclass OK handling runs first. Its getTipoConexao result is then passed
                // on, and a null result is reported as an error.
                super.acaoBotaoOk();

                connectInClientPanelAction(clientToConnect, getTipoConexao());
            }

        }.mostrarDialog();
    }

    /**
     * Falls back to building a fresh instance and switching to update mode when no saved entity
     * exists yet. Otherwise it returns the current entity.
     */
    private Cliente getClientWithUpdatedData() {
        if (isCadastro || entity == null) {
            Cliente updatedClientInstance = buildNewClientInstance();
            changeRegisterClientToUpdateClientMode(updatedClientInstance);

            return updatedClientInstance;
        }

        return entity;
    }

    /**
     * Copies every form control into a new Cliente. It reads the controls directly, and on the
     * save path it runs inside the background Task.
     */
    private Cliente buildNewClientInstance() {
        Cliente client = new Cliente();
        client.setNome(getTxtNome().getText());
        client.setDescricao(getTxtDescricao().getText());
        client.setEndereco(getTxtEndereco().getText());
        client.setBairro(getTxtBairro().getText());
        client.setNumero(getTxtNumero().getText());
        client.setCidade(getTxtCidade().getText());
        client.setCep(getTxtCep().getText());
        client.setContato(getTxtContato().getText());
        client.setEmail(getTxtEmail().getText());
        client.setTelefone1(getTxtTelefone1().getText());
        client.setTelefone2(getTxtTelefone2().getText());
        client.setTelefone3(getTxtTelefone3().getText());
        // Throws NullPointerException when no UF is selected, which surfaces as the task's failure
        // handler.
        client.setUf(getComboUf().getSelectionModel().getSelectedItem().toString());
        client.setIp(getTxtIp().getText());
        client.setPorta(Integer.parseInt(DEFAULT_PORT));
        client.setConta(getTxtConta().getText());
        client.setCodigoMonitoramento(getTxtCodigoMonitoramento().getText());
        client.setMac(getTxtMac().getText());
        client.setTelefoneModem(getTxtTelefoneModem().getText());
        client.setSenha(getTxtSenha().getText());
        client.setCodigoMonitoramentoHabilitado(((CheckBox) getCheckCodigoMonitoramentoHabilitado().getGraphic()).isSelected());
        client.setBaixarProgramacaoAutomaticamente(((CheckBox) getCheckBaixarAutomatico().getGraphic()).isSelected());
        // Throws NumberFormatException for empty or non-numeric timeout text.
        client.setConnectionTimeout(Integer.parseInt(getTxtConnectionTimeout().getText()));
        client.setOptimizePackages(((CheckBox) getOptimizePackagesCheck().getGraphic()).isSelected());
        // Every client built here uses the remote user password type.
        client.setUserPasswordType(PanelUserPasswordType.REMOTE_USER_PASSWORD);

        // Combo index minus one selects the Central, so the combo's first entry has no Central.
        // Index 0, or no selection at all (-1), would give an invalid list index.
        Central central = getController().getCentralList().get(getComboModeloCentral().getSelectionModel().getSelectedIndex() - 1);
        client.setCentral(central);

        // Combo index 0 means no IP receptor, so the client's receptor is cleared.
        if (getComboReceptorIp().getSelectionModel().getSelectedIndex() == 0) {
            client.setReceptorIP(null);
            return client;
        }

        // Combo index minus one maps back to the controller's receptor list. For example, combo
        // index 3 gives list index 2.
        ReceptorIP receptorIpId = getController().getReceptorIPList().get(getComboReceptorIp().getSelectionModel().getSelectedIndex() - 1);

        client.setReceptorIP(receptorIpId);

        return client;

    }

    /**
     * Switches the pane to update mode. Later saves call editarCliente with this instance and its
     * fresh snapshot.
     */
    private void changeRegisterClientToUpdateClientMode(Cliente updatedClientInstance) {
        isCadastro = false;
        entity = updatedClientInstance;
        currentClient = getController().convertClient(updatedClientInstance);
    }

    private ConfigSoftware loadSoftwareConfiguration() {
        try {
            // The software configuration is read by the fixed ID 1.
            return ServiceLocator.getConfigSoftwareService().readByID(1L);

        } catch (Exception exception) {
            LogRegister.getInstance().log(this.getClass().getSimpleName(), "loadSoftwareConfiguration",
                    "Failure to load software configuration", exception);
        }

        // Any failure is logged and yields null, which is then passed to ConexaoDialog.
        return null;
    }

    /**
     * Connects to the panel on a background Task behind a cancellable wait dialog, and on success
     * opens the connected view.
     */
    private void connectInClientPanelAction(Cliente clientToConnect, Conexao.TipoConexao connectionType) {
        // No connection type was chosen in the dialog, so no connection is attempted.
        if (connectionType == null) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_LOGAR_ERRO_TIPO_CONEXAO_CENTRAL"))
                    .mostrarDialog();
            return;
        }

        ConexaoController connectionController = new ConexaoController();
        AguardeDialogCancelar cancelWaitDialog = new AguardeDialogCancelar();

        Task<Boolean> connectionTask = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                // Clears the static initial-download flag before every attempt, so a result from
                // an earlier connection does not carry over.
                ConexaoController.setSucessoDownloadInicial(false);
                return connectionController.conectar(clientToConnect, connectionType, cancelWaitDialog);
            }

        };

        // Cancelling stops the task, cancels any pending panel response read, disconnects and
        // closes the dialog, in that order.
        cancelWaitDialog.setCancelHandler(event -> {
            connectionTask.cancel();
            GlobalObjects.cancelPanelResponseReading();
            ConexaoController.desconectar();

            cancelWaitDialog.fecharDialog();
        });

        connectionTask.setOnSucceeded(event -> {
            // A false result means conectar returned without connecting. The reason is then read
            // from getErroConexao().
            boolean sucessoConexao = connectionTask.getValue();

            if (!sucessoConexao) {
                cancelWaitDialog.fecharDialog();
                ConexaoController.desconectar();
                // Any model name containing "9000" has its error code turned into a message key
                // through ConnError9000. Other models use the switch below.
                if (clientToConnect.getCentral().getModelo().contains("9000")) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString(ConnectionError.ConnError9000.getErrorMessageByCode(connectionController.getErroConexao())))
                            .mostrarDialog();
                } else {
                    // Maps the controller's error code to a message: -1 network, 2 invalid
                    // password, 3 different panel models, 5 master password. Any other code falls
                    // to the default branch.
                    switch (connectionController.getErroConexao()) {
                        case -1:
                            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                    StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE"))
                                            .mostrarDialog();
                            break;
                        case 2:
                            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                    StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_SENHA_INVALIDA"))
                                            .mostrarDialog();
                            break;
                        case 3:
                            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                    StringsSistema.getString("AMT_REMOTO_CETRAIS_DE_MODELOS_DIFERENTES"))
                                            .mostrarDialog();
                            break;
                        case 5:
                            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_CONNECTION_ERROR_MASTER_PASSWORD")).mostrarDialog();
                            break;
                        // Shows the cancelled message only when the active connection's protocol
                        // reports reason 4. Otherwise it shows the generic connection error.
                        default:
                            // 4: conexão cancelada pelo usuário
                            if (GlobalObjects.getConexao() != null && GlobalObjects.getConexao().getProtocoloConexao()
                                    .getMotivoErroConexao() == 4) {
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                        StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
                            } else {
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                        StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL")).mostrarDialog();
                            }
                            break;
                    }
                }
            } else {
                // On success the client is taken from the global connection, not from the
                // clientToConnect argument.
                Cliente client = GlobalObjects.getConexao().getCliente();

                if (GlobalObjects.getConexao().getProtocoloConexao() != null) {
                    // Copies the client's password into the protocol object, and for 8000, Pro or
                    // Lite panels also its IP and port. This is skipped when no protocol object
                    // exists.
                    GlobalObjects.getConexao().getProtocoloConexao().senhaAcessoCliente = client.getSenha();

                    if (CentralHelper.is8000orProOrLite()) {
                        GlobalObjects.getConexao().getProtocoloConexao().ipCliente = client.getIp();
                        GlobalObjects.getConexao().getProtocoloConexao().portCliente = client.getPorta();
                    }
                }

                final Central panel = client.getCentral();

                // Matches the panel's ID against the two smart models with Objects.equals, so a
                // null ID yields false instead of throwing.
                final boolean isAmt2018ESmartOrAmt1000Smart = Objects.equals(panel.getId(), GlobalObjects.IdModeloCentral.AMT2018ESMART.getId()) || Objects.equals(panel.getId(), GlobalObjects.IdModeloCentral.AMT1000SMART.getId());

                // The alert flag is set only for those two models when the panel version is below
                // 370. For example, version 360 sets it and version 370 does not.
                final boolean showAmt2018ESmartAlert = isAmt2018ESmartOrAmt1000Smart && panel.getVersao() < 370;

                // The wait dialog is closed before ViewConectado is created.
                cancelWaitDialog.fecharDialog();

                new ViewConectado(GlobalObjects.getStage(), showAmt2018ESmartAlert, connectionType);
            }
        });

        // Reached when the task is cancelled, for example through the cancel handler above. It
        // shows an alert-level notification rather than an error.
        connectionTask.setOnCancelled(event -> {
            cancelWaitDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA"))
                    .mostrarDialog();
        });

        // An exception thrown by conectar lands here. The global connection is disconnected before
        // the error is shown.
        connectionTask.setOnFailed(event -> {
            cancelWaitDialog.fecharDialog();
            GlobalObjects.disconnect();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL"))
                    .mostrarDialog();
        });

        // Starts the connection thread before the cancellable dialog is shown, so the cancel
        // handler may fire while conectar is running.
        new Thread(connectionTask).start();
        cancelWaitDialog.mostrarDialog();
    }

    /**
     * Text field that hold the connection timeout option.
     * 
     * @return the connection timeout text field.
     */
    public TextField getTxtConnectionTimeout() {
        // The value returned by buildNewClientInstance's parse is read from this field, so callers
        // setting its text must keep it an integer.
        return txtConnectionTimeout;
    }

    //Getters
    public TextField getTxtNome() {
        return txtNome;
    }

    public TextField getTxtDescricao() {
        return txtDescricao;
    }

    public TextField getTxtEndereco() {
        return txtEndereco;
    }

    public TextField getTxtNumero() {
        return txtNumero;
    }

    public TextField getTxtBairro() {
        return txtBairro;
    }

    public TextField getTxtCep() {
        return txtCep;
    }

    public TextField getTxtCidade() {
        return txtCidade;
    }

    public TextField getTxtContato() {
        return txtContato;
    }

    public TextField getTxtEmail() {
        return txtEmail;
    }

    public TextField getTxtIp() {
        return txtIp;
    }

    public TextField getTxtMac() {
        return txtMac;
    }

    public TextField getTxtConta() {
        return txtConta;
    }

    public TextField getTxtSenha() {
        return txtSenha;
    }

    public TextField getTxtCodigoMonitoramento() {
        return txtCodigoMonitoramento;
    }

    public TextField getTxtTelefoneModem() {
        return txtTelefoneModem;
    }

    public TextField getTxtConfirmacaoSenha() {
        return txtConfirmacaoSenha;
    }

    public TextField getTxtTelefone1() {
        return txtTelefone1;
    }

    public TextField getTxtTelefone2() {
        return txtTelefone2;
    }

    public TextField getTxtTelefone3() {
        return txtTelefone3;
    }

    public Label getCheckCodigoMonitoramentoHabilitado() {
        return checkCodigoMonitoramentoHabilitado;
    }

    public Label getCheckBaixarAutomatico() {
        return checkBaixarAutomatico;
    }

    public Label getOptimizePackagesCheck() {
        return optimizePackagesCheck;
    }

}
