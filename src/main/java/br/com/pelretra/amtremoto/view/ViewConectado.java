/*
 * Builds the window shown while connected to a panel: a fixed-width menu on the left and a center
 * area that is swapped each time a menu entry is chosen. The constructor registers this view and
 * its stage in GlobalObjects, starts the inactivity timer, picks the first screen with
 * defineInitialViewToLoad and loads it through loadMenuContent. loadMenuContent wraps each new
 * pane in a fresh BorderPane that carries the shared connection header on top. The online screen
 * is read from the panel on a background Task, so it appears later. lastMenuLoaded holds the last
 * content shown and serves as the fallback; when it is still null and loading fails, the app
 * disconnects and returns to the client list.
 */
package br.com.pelretra.amtremoto.view;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConfigSoftwareController;
import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.view.central.ConfigComunicacaoPane;
import br.com.pelretra.amtremoto.view.central.ConfigDispositivosPane;
import br.com.pelretra.amtremoto.view.central.ConfigEthernetPane;
import br.com.pelretra.amtremoto.view.central.ConfigEventosMonitoramentoPane;
import br.com.pelretra.amtremoto.view.central.ConfigEventosPushPane;
import br.com.pelretra.amtremoto.view.central.ConfigGeralPane;
import br.com.pelretra.amtremoto.view.central.ConfigGprsPane;
import br.com.pelretra.amtremoto.view.central.ConfigMonitoramentoIpPane;
import br.com.pelretra.amtremoto.view.central.ConfigPgmPane;
import br.com.pelretra.amtremoto.view.central.ConfigSetorPane;
import br.com.pelretra.amtremoto.view.central.ConfigTemporizacoesPane;
import br.com.pelretra.amtremoto.view.central.ConfigUsuarioPane;
import br.com.pelretra.amtremoto.view.central.EventosPane;
import br.com.pelretra.amtremoto.view.central.IpCameraPane;
import br.com.pelretra.amtremoto.view.central.OnlinePane;
import br.com.pelretra.amtremoto.view.central.messages.ConfigMensagensPane;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.enums.PanelUserPasswordType;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.ConfigSoftware;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;

import java.util.Objects;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

/**
 * Classe que define o gerenciador de telas da aplicação.
 */
public class ViewConectado extends Pane {
    /**
     * Define a Janela principal do Aplicativo.
     */
    private final Stage stage;

    /**
     * Define o objeto de gerenciamento da entidade atualmente a ser visualizada ou editada.
     */
    private BaseEntity entity;
    /**
     * Written by the background task in loadOnlineEntityAndView on its worker thread, then read by
     * the task's success handler to build the OnlinePane.
     */
    private Online onlineEntity;

    /**
     * One header instance reused on every wrapper. A JavaFX node has a single parent, so setting
     * it as the top of a new wrapper moves it out of the previous one. It is also handed to
     * OnlinePane.
     */
    private final ConnectionStatusHeadder connectionHeadder;
    /**
     * Null until content is first shown. The error paths use that null to decide between reshowing
     * old content and disconnecting.
     */
    private Node lastMenuLoaded;
    private final BorderPane panePrincipal;
    /**
     * Replaced on every loadMenuContent call; loadTemplateContent writes into whichever wrapper is
     * current.
     */
    private BorderPane paneConteudo;
    private final Scene scene;

    Conexao.TipoConexao connectionType = null;

    /**
     * Delegates all setup first, so the error notification appears over a window that is already
     * built.
     */
    public ViewConectado(Stage stage, boolean showAlertMessage, Conexao.TipoConexao connType) {
        this(stage, connType);
        if (showAlertMessage) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ALERT_MESSAGE_UPDATE_PANEL")).mostrarDialog();
        }
    }

    public ViewConectado(Stage aStage, Conexao.TipoConexao connType) {
        this.connectionType = connType;
        lastMenuLoaded = null;

        stage = aStage;

        // Published before the menu and panes are built, so the error paths can reopen
        // ViewPrincipal on this same stage through GlobalObjects.getStage().
        GlobalObjects.setStage(stage);
        GlobalObjects.setView(this);

        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        panePrincipal = new BorderPane();
        panePrincipal.setPrefSize(stage.getWidth(), stage.getHeight());

        scene = new Scene(panePrincipal);
        // If the stylesheet resource is missing, requireNonNull throws a NullPointerException and
        // construction stops.
        scene.getStylesheets().add(Objects.requireNonNull(getClass().getResource("/styles/pelretra.css")).toExternalForm());

        InactivityTimerController.startInactivityTimer();

        // Only mouse clicks on the scene reset the timer; this handler ignores keyboard input.
        scene.setOnMouseClicked(event -> InactivityTimerController.resetInactivityTimer());

        // The password type used to log in to the panel decides both which menu entries
        // MenuPrincipal builds and which screen opens first.
        PanelUserPasswordType panelUserPasswordType = GlobalObjects.getConexao().getCliente().getUserPasswordType();
        MenuPrincipal paneMenu = new MenuPrincipal(this, panelUserPasswordType);

        connectionHeadder = new ConnectionStatusHeadder();
        connectionHeadder.setPadding(new Insets(5, 0, 1, 50));

        // Setting min, max and preferred width to the same 220 keeps the menu column fixed when
        // the window is resized.
        paneMenu.setMinWidth(220);
        paneMenu.setMaxWidth(220);
        paneMenu.setPrefWidth(220);
        panePrincipal.setLeft(paneMenu);

        ConteudoConectado homePage = defineInitialViewToLoad(connectionType, panelUserPasswordType);

        // Passing false for disconnectIfFindProblems means a failure on this first load is only
        // logged. No dialog appears, nothing disconnects, and the wrapper is shown with just the
        // header.
        loadMenuContent(homePage, false, false);

        stage.setTitle(ApplicationProperties.getTitle());
        stage.getIcons().add(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.IMAGEM_SOFTWARE));

        // Uses a minimum height of 768 when the screen allows it, otherwise the visual height
        // minus 20; a 720-pixel visual area gives a minimum of 700.
        if (Screen.getPrimary().getVisualBounds().getHeight() >= 768D) {
            stage.setMinHeight(768);
        } else {
            stage.setMinHeight(Screen.getPrimary().getVisualBounds().getHeight() - 20);
        }

        // Every time the window is resized, the container has to grow too
        GridPane.setVgrow(panePrincipal, Priority.ALWAYS);

        stage.setScene(scene);

        stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
            @Override
            public void handle(WindowEvent event) {
                // Consuming the event keeps the window open. The application exits through
                // Platform.exit only when OK is pressed in the confirmation dialog.
                event.consume();
                new MensagemDialog(stage, StringsSistema.getString("PELRETRA_ATENCAO"), StringsSistema.getString("PELRETRA_MENSAGEM_SAIR"), BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
                    @Override
                    protected void acaoBotaoOk() {
                        super.acaoBotaoOk();
                        Platform.exit();
                    }
                }.mostrarDialog();
            }
        });
    }

    /**
     * Chooses the first screen. For example, with a live connection to a model other than the GPRS
     * 1000, software user type 1, a stored landing menu of 0 and a master password, it returns
     * MENU_USUARIOS; with landing menu 1 it returns MENU_ONLINE.
     */
    private ConteudoConectado defineInitialViewToLoad(Conexao.TipoConexao connectionType, PanelUserPasswordType panelUserPasswordType) {
        // Without a connection type the online screen is never chosen. An installer or master
        // password leads to the user screen; anything else leads to general settings.
        if (connectionType == null || connectionType == Conexao.TipoConexao.NENHUMA) {
            if (panelUserPasswordType == PanelUserPasswordType.INSTALLER_USER_PASSWORD || panelUserPasswordType == PanelUserPasswordType.MASTER_USER_PASSWORD) {
                return ConteudoConectado.MENU_USUARIOS;
            }
            return ConteudoConectado.MENU_CONFIG_GERAL;
        } else if (CentralHelper.isGprs1000Un()) {
            return ConteudoConectado.MENU_GPRS;
        } else {
            int softwareUserType = GlobalObjects.getUsuarioLogado().getTipo();
            // Software user type 4 or an installer password lands on users. Types 0 and 1 consult
            // the stored configuration, and any other type goes to the online screen.
            if (softwareUserType == 4 || panelUserPasswordType == PanelUserPasswordType.INSTALLER_USER_PASSWORD) {
                return ConteudoConectado.MENU_USUARIOS;
            } else if (softwareUserType == 1 || softwareUserType == 0) {
                ConfigSoftware configSoftware = new ConfigSoftwareController().carregarDados();
                // A missing configuration is treated the same as a landing menu of 0.
                if (configSoftware == null || configSoftware.getLandingMenu() == 0) {
                    return panelUserPasswordType == PanelUserPasswordType.MASTER_USER_PASSWORD ? ConteudoConectado.MENU_USUARIOS : ConteudoConectado.MENU_CONFIG_GERAL;
                } else
                    return ConteudoConectado.MENU_ONLINE;
            } else {
                return ConteudoConectado.MENU_ONLINE;
            }
        }
    }

    public Stage getStage() {
        return stage;
    }

    /**
     * Public entry used by the menu; passes true so that load failures show a dialog and may
     * disconnect.
     */
    public void mostraConteudo(ConteudoConectado conteudo, boolean templateMode) {
        loadMenuContent(conteudo, templateMode, true);
    }

    private void loadMenuContent(ConteudoConectado selectedMenu, boolean isActiveTemplateMode, boolean disconnectIfFindProblems) {
        final String METHOD_NAME = "loadMenuContent";

        // The online screen's status polling is stopped before any other screen loads. The two
        // static protocol flags are then set the opposite way from the online task, which flips
        // them back in its call().
        OnlinePane.stopStatusSchedule();
        ProtocoloConexao.CANCEL_REQUEST_KEEP_ALIVE = false;
        ProtocoloConexao.CANCEL_REQUEST_STATUS = true;
        // A new wrapper is built on every call so a half-built pane from an earlier failure is
        // never reused.
        paneConteudo = new BorderPane();
        paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        paneConteudo.setTop(connectionHeadder);

        try {
            Node menuContent;

            switch (selectedMenu) {
                case MENU_ONLINE:
                    loadOnlineEntityAndView();
                    // The online request is still running in the background at this point, so this
                    // is the previously shown pane, or null on the first load. Null shows the empty
                    // wrapper for now, and the task later puts the online pane in place.
                    if (lastMenuLoaded == null) {
                        mostraConteudoPrincipal(paneConteudo);
                        return;
                    }
                    // Until the task finishes, the previous content is nested as the center of the
                    // new wrapper, so the screen keeps showing it.
                    menuContent = lastMenuLoaded;
                    break;
                case MENU_CONFIG_GERAL:
                    menuContent = new ConfigGeralPane(stage);
                    break;
                case MENU_USUARIOS:
                    menuContent = new ConfigUsuarioPane<BaseEntity>(scene);
                    break;
                case MENU_SETORES:
                    menuContent = new ConfigSetorPane(scene, stage);
                    break;
                case MENU_COMUNICACAO:
                    menuContent = new ConfigComunicacaoPane(stage, scene);
                    break;
                case MENU_PGM:
                    menuContent = new ConfigPgmPane(scene);
                    break;
                case MENU_MENSAGEM:
                    menuContent = new ConfigMensagensPane(scene);
                    break;
                case MENU_MONITORAMENTO:
                    menuContent = new ConfigMonitoramentoIpPane(scene, stage);
                    break;
                case MENU_ETHERNET:
                    menuContent = new ConfigEthernetPane(scene, stage, isActiveTemplateMode);
                    break;
                case MENU_GPRS:
                    menuContent = new ConfigGprsPane(stage, scene);
                    break;
                case MENU_TEMPORIZACOES:
                    menuContent = new ConfigTemporizacoesPane(scene, false, null, null);
                    break;
                case MENU_IP_CAMERA:
                    menuContent = new IpCameraPane(scene);
                    break;
                // Both device menus open the same pane class.
                case MENU_DISPOSITIVOS_AMT8000:
                case MENU_DISPOSITIVOS_BARRAMENTO:
                    menuContent = new ConfigDispositivosPane(scene);
                    break;
                case MENU_EVENTOS:
                    menuContent = new EventosPane(scene);
                    break;
                case MENU_CODIGO_EVENTOS:
                    menuContent = new ConfigEventosMonitoramentoPane(scene);
                    break;
                case MENU_PUSH_NOTIFICACOES:
                    menuContent = new ConfigEventosPushPane(scene);
                    break;
                // Covers enum values with no case of their own, such as SAIR, CONFIGURACOES,
                // SENSOR_TEST_MENU and DIGITAL_TAMPER_RESTORING, which all open general settings.
                default:
                    menuContent = new ConfigGeralPane(stage);
                    break;
            }

            if (menuContent == null) {
                throw new RuntimeException("No content was loaded.");
            }

            paneConteudo.setCenter(menuContent);
            // The wrapper becomes the fallback only after its center has been set without an
            // exception.
            lastMenuLoaded = paneConteudo;
        } catch (Exception exception) {
            LogRegister.getInstance().log(OnlinePane.TAG, METHOD_NAME, "Failure to load menu content", exception);
            if (disconnectIfFindProblems) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_ERROR_FAILURE_TO_LOAD_MENU")).mostrarDialog();
            }
            if (lastMenuLoaded == null && disconnectIfFindProblems) {
                GlobalObjects.disconnect();
                new ViewPrincipal(GlobalObjects.getStage(), PaneContent.LISTA_CLIENTE);
                return;
            }
        }
        // Puts the header in its disconnected state when there is no connection object or it
        // reports not connected.
        if (GlobalObjects.getConexao() == null || !GlobalObjects.getConexao().isConectado())
            connectionHeadder.actionOnDisconnect();
        mostraConteudoPrincipal(paneConteudo);
    }

    /**
     * Shows a wait dialog and reads online status on a new thread. Task runs its handlers on the
     * FX thread, and this method returns before the read finishes.
     */
    private void loadOnlineEntityAndView() {
        final String METHOD_NAME = "loadOnlineEntityAndView";

        AguardeDialog aguardeDialog = new AguardeDialog("PELRETRA_BAIXANDO_STATUS_ONLINE");

        final Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                ProtocoloConexao.CANCEL_REQUEST_KEEP_ALIVE = true;
                ProtocoloConexao.CANCEL_REQUEST_STATUS = false;
                OnlineController onlineController = new OnlineController();
                // Resets the model's status cycle counter before each fresh read.
                GlobalObjects.getConexao().getModeloCentral().setStatusCycleCounter(0);
                onlineEntity = onlineController.lerOnlineCentral();
                // A null read is reported as false rather than as an exception, so it reaches the
                // success handler instead of onFailed.
                if (onlineEntity == null) {
                    return false;
                }
                if (CentralHelper.is8000orProOrLite()) {
                    // For these models, the last firmware version on the entity is overwritten
                    // with a fixed value.
                    onlineEntity.setLastVersaoFirmware("255.255.255");
                }
                // Panel version 380 passes this check and 379 does not; only then is the manual
                // bus-scan setting read.
                if (CentralHelper.is4010() && CentralHelper.getPanelVersion() >= 380) {
                    onlineEntity.setManualSyncDevices(onlineController.checkIfManualBusScanIsEnable());
                }
                return true;
            }
        };

        task.setOnSucceeded(event -> {
            aguardeDialog.fecharDialog();
            if (!task.getValue()) {
                String message;

                // The message depends on whether the panel is still connected when the read comes
                // back empty.
                if (!CentralHelper.isConnected()) {
                    message = StringsSistema.getString("AMT_REMOTO_GERAL_ERRO_RECONEXAO_CENTRAL");
                } else {
                    message = StringsSistema.getString("PELRETRA_ERRO_BAIXAR_STATUS_ONLINE");
                }
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, message).mostrarDialog();
                // With nothing shown earlier there is no fallback, so the app disconnects and
                // returns to the client list; otherwise the earlier content is shown again.
                if (lastMenuLoaded == null) {
                    GlobalObjects.disconnect();
                    new ViewPrincipal(GlobalObjects.getStage(), PaneContent.LISTA_CLIENTE);
                    return;
                }
                mostraConteudoPrincipal(lastMenuLoaded);
                return;
            }
            try {
                // Here the fallback becomes the OnlinePane itself, with no wrapper, and it is
                // later placed directly in the main center.
                lastMenuLoaded = new OnlinePane(scene, onlineEntity, connectionHeadder);
            } catch (Exception exception) {
                LogRegister.getInstance().log(OnlinePane.TAG, METHOD_NAME, "Failure to load menu content", exception);
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_ERRO_BAIXAR_STATUS_ONLINE")).mostrarDialog();
                if (lastMenuLoaded == null) {
                    GlobalObjects.disconnect();
                    new ViewPrincipal(GlobalObjects.getStage(), PaneContent.LISTA_CLIENTE);
                    return;
                }
            }
            if (GlobalObjects.getConexao() == null || !GlobalObjects.getConexao().isConectado())
                connectionHeadder.actionOnDisconnect();
            mostraConteudoPrincipal(lastMenuLoaded);
        });
        // Cancellation only closes the wait dialog and alerts the user; the center is left as it
        // was.
        task.setOnCancelled(event -> {
            aguardeDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
        });
        // Runs when call() throws; disconnects under the same null-fallback rule as the success
        // handler.
        task.setOnFailed(event -> {
            aguardeDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_ERRO_BAIXAR_STATUS_ONLINE")).mostrarDialog();
            if (lastMenuLoaded == null) {
                GlobalObjects.disconnect();
                new ViewPrincipal(GlobalObjects.getStage(), PaneContent.LISTA_CLIENTE);
            }
            mostraConteudoPrincipal(lastMenuLoaded);
        });

        // The wait dialog is shown before the thread starts, and every handler closes it.
        aguardeDialog.mostrarDialog();
        new Thread(task).start();
    }

    /**
     * Replaces only the center of the current wrapper with a pane built from template entities.
     * Most cases read entity[0]; MENU_ETHERNET also reads entity[1], so fewer arguments throw
     * ArrayIndexOutOfBoundsException. Values without a case change nothing.
     */
    public void loadTemplateContent(ConteudoConectado content, BaseEntity... entity) {

        switch (content) {
            case MENU_CONFIG_GERAL:
                paneConteudo.setCenter(new ConfigGeralPane(stage, entity[0]));
                break;
            case MENU_SETORES:
                paneConteudo.setCenter(new ConfigSetorPane(scene, stage, entity[0]));
                break;
            case MENU_COMUNICACAO:
                paneConteudo.setCenter(new ConfigComunicacaoPane(stage, scene, entity[0]));
                break;
            case MENU_MONITORAMENTO:
                paneConteudo.setCenter(new ConfigMonitoramentoIpPane(scene, stage, entity[0]));
                break;
            case MENU_ETHERNET:
                paneConteudo.setCenter(new ConfigEthernetPane(scene, stage, entity[0], entity[1]));
                break;
            case MENU_GPRS:
                paneConteudo.setCenter(new ConfigGprsPane(scene, stage, entity[0]));
                break;
            case MENU_TEMPORIZACOES:
                paneConteudo.setCenter(new ConfigTemporizacoesPane(scene, entity[0]));
                break;
        }
    }

    /**
     * Replaces the center of the main pane; the menu on the left is untouched.
     */
    public void mostraConteudoPrincipal(Node pane) {
        panePrincipal.setCenter(pane);
    }


    public BaseEntity getEntity() {
        return entity;
    }

    public void setEntity(BaseEntity entity) {
        this.entity = entity;
    }

    /**
     * Enum que define quais objetos de conteúdo podem ser exibidos na coluna da direita do menu.
     */
    public enum ConteudoConectado {
        MENU_ONLINE,
        MENU_CONFIG_GERAL,
        MENU_USUARIOS,
        MENU_SETORES,
        MENU_COMUNICACAO,
        MENU_PGM,
        MENU_MENSAGEM,
        MENU_CODIGO_EVENTOS,
        MENU_MONITORAMENTO,
        MENU_ETHERNET,
        MENU_GPRS,
        MENU_TEMPORIZACOES,
        MENU_PUSH_NOTIFICACOES,
        MENU_DISPOSITIVOS_BARRAMENTO,
        MENU_IP_CAMERA,
        MENU_EVENTOS,
        /**
         * These values have no case in loadMenuContent and fall to its default.
         */
        SAIR,
        CONFIGURACOES,
        SENSOR_TEST_MENU,
        MENU_DISPOSITIVOS_AMT8000,
        DIGITAL_TAMPER_RESTORING
    }
}
