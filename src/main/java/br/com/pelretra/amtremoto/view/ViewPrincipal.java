/*
 * Builds the application's main window, a BorderPane with a header on top and a swappable centre
 * region, installs it as the stage's scene and registers the stage and itself in GlobalObjects.
 * mostraConteudo maps a PaneContent value to a newly built pane and places it in the centre,
 * recording which content is current. Any entity stored through setEntity beforehand feeds the
 * edit and register-from-search screens. Closing the window asks for confirmation first, and
 * logout restarts the connection manager, opens the login view on the same stage and saves an
 * audit event.
 */
package br.com.pelretra.amtremoto.view;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ListaClientesController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.helpers.properties.SystemArguments;
import br.com.pelretra.amtremoto.service.AuditService;
import br.com.pelretra.amtremoto.service.impl.AuditServiceImpl;
import br.com.pelretra.amtremoto.springboot.service.impl.EquipmentStatusWebReportServiceImpl;
import br.com.pelretra.amtremoto.view.busca.BuscaRedePane;
import br.com.pelretra.amtremoto.view.central.ConfigTemporizacoesPane;
import br.com.pelretra.amtremoto.view.clientes.CadastroClientePane;
import br.com.pelretra.amtremoto.view.clientes.ClientGroupPane;
import br.com.pelretra.amtremoto.view.clientes.EquipmentStatusView;
import br.com.pelretra.amtremoto.view.clientes.ListaClientesPane;
import br.com.pelretra.amtremoto.view.clientes.TemplatesPane;
import br.com.pelretra.amtremoto.view.clientes.batchProgramming.BatchProgrammingConfigsPane;
import br.com.pelretra.amtremoto.view.clientes.batchProgramming.BatchProgrammingPane;
import br.com.pelretra.amtremoto.view.clientes.batchUpdate.BatchUpdatePane;
import br.com.pelretra.amtremoto.view.config.AjudaSoftwarePane;
import br.com.pelretra.amtremoto.view.config.ConfigSoftwarePane;
import br.com.pelretra.amtremoto.view.menu.MenuPane;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.usuarios.UsuariosPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.Audit;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.service.DataBaseAuditService;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.stage.Screen;
import javafx.stage.Stage;

/**
 * Classe responsável por montar o layout da página principal
 */
public class ViewPrincipal extends Pane implements AuditService.Actions {
    /**
     * Static, so it is shared by every instance in the process: only the first construction may
     * switch to the client list when system arguments were set.
     */
    private static boolean hasBeenInitialized = false;
    private final Stage stage;
    private final BorderPane panePrincipal;
    private final Cabecalho paneCabecalho;

    private PaneContent currentPane;

    /**
     * Set by other screens before switching content; EDITAR_CLIENTE casts it to Cliente and
     * CADASTRAR_BUSCA to BuscaRedePane.CentralLocalizada, so it must hold the matching type or the
     * cast throws ClassCastException.
     */
    private BaseEntity entity;

    private final AuditService auditService;

    public ViewPrincipal() {
        // Reuses the stage already stored in GlobalObjects and opens on the main menu.
        this(GlobalObjects.getStage(), PaneContent.MENU_PRINCIPAL);
    }

    public ViewPrincipal(Stage stage, PaneContent initialContent) {
        this.stage = stage;
        this.auditService = new AuditServiceImpl<>(new GsonConverter<>(), new DataBaseAuditService());

        // Published globally so that other code, such as the new-button handler in BasePaneDados,
        // can reach this view and ask for its current pane.
        GlobalObjects.setStage(this.stage);
        GlobalObjects.setView(this);
        panePrincipal = new BorderPane();

        // The root starts at the stage's current size.
        panePrincipal.setPrefSize(this.stage.getWidth(), this.stage.getHeight());

        Scene scene = new Scene(panePrincipal);
        // requireNonNull makes a missing stylesheet resource fail here with a
        // NullPointerException.
        scene.getStylesheets().add(Objects.requireNonNull(this.getClass().getResource("/styles/pelretra.css")).toExternalForm());

        paneCabecalho = new Cabecalho();

        panePrincipal.setTop(paneCabecalho);
        GridPane.setColumnSpan(paneCabecalho, 2);

        // The initial content is placed before the scene is attached to the stage; on the first
        // instance with arguments set, it is replaced a few lines below.
        mostraConteudo(initialContent);

        this.stage.setTitle(ApplicationProperties.getTitle());
        this.stage.getIcons().add(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.IMAGEM_SOFTWARE));

        // Minimum height is 768 when the screen's usable area allows it, otherwise that area minus
        // 20; for example a 720-pixel visual area gives a minimum of 700.
        if(Screen.getPrimary().getVisualBounds().getHeight() >= 768) {
            this.stage.setMinHeight(768);
        } else this.stage.setMinHeight(Screen.getPrimary().getVisualBounds().getHeight() - 20);

        GridPane.setVgrow(panePrincipal, Priority.ALWAYS);
        this.stage.setScene(scene);

        // Consuming the event keeps the window open; the application ends only through the OK
        // action of the confirmation dialog, which calls Platform.exit.
        this.stage.setOnCloseRequest(event -> {
            event.consume();
            new MensagemDialog(stage, StringsSistema.getString("PELRETRA_ATENCAO"),
                    StringsSistema.getString("PELRETRA_MENSAGEM_SAIR"),
                    BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {

                @Override
                protected void acaoBotaoOk() {
                    super.acaoBotaoOk();
                    Platform.exit();
                }
            }.mostrarDialog();
        });

        // Later instances keep the content they were asked for and skip the argument-driven jump
        // below.
        if(hasBeenInitialized) return;

        hasBeenInitialized = true;

        if(SystemArguments.HAS_ARGUMENTS_BEEN_SET) {
            mostraConteudo(PaneContent.LISTA_CLIENTE);
        }
    }

    public Stage getStage() {
        return this.stage;
    }

    public void mostraConteudo(PaneContent conteudo) {
        mostraConteudo(conteudo, null);
    }

    //mostra o conteúdo secundário na tela principal
    public void mostraConteudo(PaneContent conteudo, Map<PaneContent, Object> params) {
        // The current content is recorded before the switch, so getPaneAtual already reports the
        // new value, including LOG_OUT, even if building the pane fails.
        setPaneAtual(conteudo);
        Pane paneConteudo;

        switch (conteudo) {
            case USUARIOS_SISTEMA:
                paneConteudo = new UsuariosPane();
                break;
            case CONFIG_SISTEMA:
                paneConteudo = new ConfigSoftwarePane();
                break;
            case AJUDA_SISTEMA:
                // Help can be told the screen it was opened from, passed under the AJUDA_SISTEMA
                // key; with no params or no such key the no-argument help pane is used.
                if(params != null && params.containsKey(PaneContent.AJUDA_SISTEMA)) {
                    PaneContent origin = (PaneContent) params.get(PaneContent.AJUDA_SISTEMA);
                    paneConteudo = new AjudaSoftwarePane(origin);
                } else paneConteudo = new AjudaSoftwarePane();
                break;
            case CADASTRO_CLIENTE:
                paneConteudo = new CadastroClientePane();
                break;
            case GROUPS:
                paneConteudo = new ClientGroupPane();
                break;
            case LISTA_CLIENTE:
                paneConteudo = new ListaClientesPane();
                break;
            case EDITAR_CLIENTE:
                paneConteudo = new CadastroClientePane((Cliente) entity);
                break;
            case BUSCA_REDE:
                paneConteudo = new BuscaRedePane();
                break;
            case CADASTRAR_BUSCA:
                paneConteudo = new CadastroClientePane((BuscaRedePane.CentralLocalizada) entity, true);
                break;
            // Logout closes the stage, leaves the centre empty, restarts the connection manager,
            // builds the login view on the same stage and only then records the audit event.
            case LOG_OUT:
                this.getStage().close();
                paneConteudo = null;
                this.closeBDInstance();
                new ViewLogin(this.getStage());
                this.auditSingleAction(Audit.Descriptions.LOGOUT.getDescription());
                break;
            case UPDATE_CLIENT:
                paneConteudo = new BatchUpdatePane(this.getStage().getScene());
                break;
            case BATCH_PROGRAMMING:
                paneConteudo = new BatchProgrammingPane<>(this.getStage().getScene(), null, null, null);
                break;
            case CONFIG_TEMPORIZACOES:
                paneConteudo = new ConfigTemporizacoesPane(this.getStage().getScene(), true, null, null);
                break;
            case BATCH_PROG_GENERAL:
                paneConteudo = new BatchProgrammingConfigsPane<>(this.getStage().getScene(), null, null, new ArrayList<>());
                break;
            case BATCH_STATUSES:
                // The client list is loaded through ListaClientesController, from the database or
                // its cache, each time this screen opens, and its dashboard statuses are derived
                // before the view is built.
                paneConteudo = new EquipmentStatusView(CentralHelper.getDashBoardStatusesClients(new ListaClientesController().loadClientsFromDatabaseOrCache()), new EquipmentStatusWebReportServiceImpl());
                break;
            case TEMPLATE:
                paneConteudo = new TemplatesPane(this.getStage().getScene(), stage);
                break;
            // Any other value, MENU_PRINCIPAL included, shows the main menu.
            default:
                paneConteudo = new MenuPane();
                break;
        }
        // For logout the pane is null, which clears the centre region.
        mostraConteudoPrincipal(paneConteudo);
    }

    private void closeBDInstance() {
        // Called only on logout, before the login view is created.
        ConnectionManager.restart();
    }

    public void mostraConteudoPrincipal(Node pane){
        panePrincipal.setCenter(pane);
    }

    public PaneContent getPaneAtual() {
        return currentPane;
    }

    public void setPaneAtual(PaneContent paneAtual) {
        this.currentPane = paneAtual;
    }

    public Cabecalho getPaneCabecalho() {
        return paneCabecalho;
    }

    public BaseEntity getEntity() {
        return entity;
    }

    public void setEntity(BaseEntity entity) {
        this.entity = entity;
    }

    @Override
    public void copyEntitiesForAudit() {
    }

    @Override
    public void auditChanges() {
    }

    @Override
    public void auditSingleAction(String action) {
        // The user lookup is outside the try, so only failures while saving the event are caught;
        // those are logged and never reach the caller.
        Long id = GlobalObjects.getUsuarioLogado().getId();
        try {
            this.auditService.saveSimpleEvent(id, action);
        } catch (Exception e) {
            LogRegister.getInstance().log(ViewPrincipal.class.getSimpleName(), "auditSingleAction", e.getMessage(), e );
        }
    }
}
