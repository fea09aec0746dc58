/*
 * Shows a header bar with a status label and one button that connects, disconnects or cancels a
 * running reconnection, depending on the live state of the global connection. The most recently
 * shown header is held weakly in a static field. A shared three-second Timeline and an observer
 * attached to the protocol both route to that header's refreshStatus, which picks one of three
 * visual states and applies it through updateHeaderUI. Connecting and disconnecting run as JavaFX
 * Tasks on new threads while a wait dialog is shown, and their handlers restore the header or show
 * error notifications. The static fields disconnectedTicks and isClickedToDisconnect are shared by
 * every instance and decide whether the lost-connection alert appears.
 */
package br.com.pelretra.amtremoto.view;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.ConfigSoftwareController;
import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.ConexaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.ConfigSoftware;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.utils.ConnectionError;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.TextAlignment;
import javafx.util.Duration;

public class ConnectionStatusHeadder extends BorderPane {

    /**
     * A weak reference lets a header that has left the UI be garbage collected. The volatile field
     * makes a replaced reference visible to whichever thread reads it next.
     */
    private static volatile WeakReference<ConnectionStatusHeadder> ACTIVE_HEADER = new WeakReference<>(null);
    /**
     * Created lazily once and shared by all headers. stopGlobalMonitor only stops it, so a later
     * startGlobalMonitor plays the same Timeline again instead of building a second one.
     */
    private static Timeline globalStatusMonitor; 
    // Consecutive disconnected checks; -9999 suppresses further alerts
    private static int disconnectedTicks = 0; 

    /**
     * The boolean from the protocol is ignored, and the header state is re-read instead.
     * Platform.runLater moves the refresh onto the JavaFX application thread whichever thread
     * sends the notification, and nothing happens when no header is registered.
     */
    private static final Consumer<Boolean> RECONNECT_OBSERVER = isReconnecting -> Platform.runLater(() -> {
        ConnectionStatusHeadder active = getActiveHeader();
        if (active != null) {
            active.refreshStatus();
        }
    });

    private final Button btnConectarDesconectar;
    private final Label lblStatus;

    /**
     * Shared by all instances. It is set by any button press and cleared by a new header, by a
     * successful connection, and by a cancelled or failed connect task. refreshStatus reads it to
     * skip the lost-connection alert.
     */
    public static boolean isClickedToDisconnect = false;

    private ConexaoDialog dialogForm;
    private ConexaoController connectionController;

    private static ConnectionStatusHeadder getActiveHeader() {
        return ACTIVE_HEADER.get();
    }

    /**
     * The field is replaced with a new reference rather than updated in place, so readers always
     * get either the old header or the new one.
     */
    private static void setActiveHeader(ConnectionStatusHeadder h) {
        ACTIVE_HEADER = new WeakReference<>(h);
    }

    public static void attachObserverToProtocol(ProtocoloConexao protocolo) {
        if (protocolo != null) {
            protocolo.addObserver(RECONNECT_OBSERVER);
        }
    }

    public ConnectionStatusHeadder() {
        // Resetting the static flag means a freshly built header starts with the lost-connection
        // alert enabled.
        isClickedToDisconnect = false;
        
        HBox paneCabecalho = new HBox(10);
        paneCabecalho.setPadding(new Insets(5, 0, 0, 0));
        paneCabecalho.setAlignment(Pos.CENTER_LEFT);

        lblStatus = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_CENTRAL_CONECTADA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblStatus.setWrapText(true);
        lblStatus.setMinWidth(50);

        btnConectarDesconectar = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_DESCONECTAR"));
        btnConectarDesconectar.setMinWidth(100);
        btnConectarDesconectar.setTextAlignment(TextAlignment.CENTER);
        // The action is chosen at click time from the connection itself, not from the button text.
        // A retry in progress is cancelled, a live connection is disconnected, and any other
        // state, including no connection at all, opens the connection dialog.
        btnConectarDesconectar.setOnAction(event -> {
            isClickedToDisconnect = true;

            Conexao con = GlobalObjects.getConexao();
            boolean isReconnecting = con != null && con.getProtocoloConexao() != null && con.getProtocoloConexao().isTryingToReconnect();
            
            if (isReconnecting) {
                cancelarReconexao();
            } else if (con != null && con.isConectado()) {
                disconnectCentral(); 
            } else {
                reconectar(); 
            }
        });

        paneCabecalho.getChildren().addAll(lblStatus, btnConectarDesconectar);
        setCenter(paneCabecalho);

        setActiveHeader(this);

        // The header is registered again each time it is attached to a scene. So the header shown
        // most recently is the one the monitor and the observer refresh, even if another header
        // was built after it.
        sceneProperty().addListener((observable, oldScene, newScene) -> {
            if (newScene != null) {
                setActiveHeader(this);
            }
        });

        // With no global connection, neither the monitor nor the observer is started, and only the
        // one-off refresh below sets the initial state.
        if (GlobalObjects.getConexao() != null) {
            startGlobalMonitor(); 
            attachObserverToProtocol(GlobalObjects.getConexao().getProtocoloConexao()); 
        }

        // Atualiza o status visual imediatamente ao criar o cabeçalho
        refreshStatus();
    }

    /**
     * Calling this repeatedly builds the Timeline only once. play on a Timeline that is already
     * running has no effect, so there is never more than one periodic refresh.
     */
    public static void startGlobalMonitor() {
        if (globalStatusMonitor == null) {
            globalStatusMonitor = new Timeline(new KeyFrame(
                Duration.seconds(3),
                event -> {
                    ConnectionStatusHeadder h = getActiveHeader();
                    if (h != null) {
                        h.refreshStatus();
                    }
                }
            ));
            globalStatusMonitor.setCycleCount(Timeline.INDEFINITE);
        }
        globalStatusMonitor.play();
    }

    /**
     * Besides stopping the Timeline, this resets the tick counter to 0, which re-enables the alert
     * that a previous three-check run had suppressed. It also stops the inactivity timer.
     */
    public static void stopGlobalMonitor() {
        if (globalStatusMonitor != null) {
            globalStatusMonitor.stop();
        }
        disconnectedTicks = 0; 
        InactivityTimerController.stopInactivityTimer(); 
    }

    /**
     * Trace while disconnected and not reconnecting: successive checks move the counter 0 to 1, 2,
     * then 3. At 3 the alert shows once and the counter is set to -9999. Later checks leave it at
     * -9999 because it only increments while non-negative. Only a connected check, a reconnecting
     * check, or stopGlobalMonitor puts it back to 0.
     */
    public void refreshStatus() {
        Conexao con = GlobalObjects.getConexao();

        if (con == null || con.getFormaConexao() == Conexao.TipoConexao.NENHUMA) {
            updateHeaderUI(false, false);
            return;
        }

        // While the keep-alive flag is off, the method returns without touching the label, the
        // button or the counter, so the header keeps whatever state it showed last.
        if (!ProtocoloConexao.KEEP_ALIVE_RUNNING) {
            return; 
        }

        boolean isConnected = con.isConectado();
        ProtocoloConexao prot = con.getProtocoloConexao();
        boolean isReconnecting = prot != null && prot.isTryingToReconnect();

        // A connection that reports itself connected but is also retrying falls through to the
        // reconnecting branch, because the retry check takes priority.
        if (isConnected && !isReconnecting) {
            disconnectedTicks = 0;
            updateHeaderUI(true, false);
        } else if (isReconnecting) {
            disconnectedTicks = 0;
            updateHeaderUI(false, true);
        } else {
            updateHeaderUI(false, false);

            if (disconnectedTicks >= 0) disconnectedTicks++;
            
            // Alert once after three consecutive disconnected checks
            if (disconnectedTicks == 3) {
                disconnectedTicks = -9999; 
                if (!isClickedToDisconnect) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                            StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE")).mostrarDialog();
                }
            }
        }
    }

    /**
     * Every style class on the label is cleared and exactly one is added. On the button, only the
     * two state classes are removed or added, so other classes it carries stay in place. The
     * contains checks stop a class from being added twice across repeated refreshes.
     */
    private void updateHeaderUI(boolean isConnected, boolean isReconnecting) {
        lblStatus.getStyleClass().clear();
        
        if (isConnected) {
            lblStatus.setText(StringsSistema.getString("AMT_REMOTO_CENTRAL_CONECTADA"));
            lblStatus.getStyleClass().add(ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO.getClasse());
            btnConectarDesconectar.setText(StringsSistema.getString("AMT_REMOTO_DESCONECTAR"));
            
            btnConectarDesconectar.getStyleClass().remove(ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA_STAY.getClasse());
            if (!btnConectarDesconectar.getStyleClass().contains(ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA.getClasse())) {
                btnConectarDesconectar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA.getClasse());
            }
            
        } else if (isReconnecting) {
            lblStatus.setText(StringsSistema.getString("PELRETRA_RECONEXAO"));
            lblStatus.getStyleClass().add(ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ANULADO.getClasse());
            btnConectarDesconectar.setText(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
            
            btnConectarDesconectar.getStyleClass().remove(ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA.getClasse());
            if (!btnConectarDesconectar.getStyleClass().contains(ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA_STAY.getClasse())) {
                btnConectarDesconectar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA_STAY.getClasse());
            }
            
        } else {
            lblStatus.setText(StringsSistema.getString("AMT_REMOTO_CENTRAL_DESCONECTADA"));
            lblStatus.getStyleClass().add(ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO.getClasse());
            btnConectarDesconectar.setText(StringsSistema.getString("AMT_REMOTO_CONECTAR"));
            
            btnConectarDesconectar.getStyleClass().remove(ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA.getClasse());
            btnConectarDesconectar.getStyleClass().remove(ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA_STAY.getClasse());
        }
    }

    /**
     * The counter is set to -9999 before disconnecting, so checks made while the link winds down
     * raise no alert. This is reached only from the button handler when a connection and its
     * protocol exist.
     */
    private void cancelarReconexao() {
        disconnectedTicks = -9999;
        ProtocoloConexao protocolo = GlobalObjects.getConexao().getProtocoloConexao();
        if (protocolo != null) {
            protocolo.cancelConnectionRetry(); 
        }
        
        disconnectCentral();
    }

    /**
     * Keep-alive is ended before either branch. A live connection with a real connection type gets
     * a background disconnect; otherwise only the header is reset to the disconnected look.
     */
    public void disconnectCentral() {
        if (GlobalObjects.getConexao() == null || GlobalObjects.getConexao().getProtocoloConexao() == null) {
            return;
        }

        GlobalObjects.getConexao().getProtocoloConexao().finalizarKeepAlive();

        if (GlobalObjects.getConexao().isConectado()
                && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
            try {
                disconnect();
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
                Logger.getLogger(ConnectionStatusHeadder.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
        } else {
            actionOnDisconnect();
        }
    }

    /**
     * One handler is attached to success, cancellation and failure alike, so the wait dialog
     * always closes and the header always shows disconnected. The handlers run on the JavaFX
     * thread, while GlobalObjects.disconnect runs on the new thread.
     */
    private void disconnect() {
        AguardeDialog waitDialog = new AguardeDialog();

        Task<Void> disconnectAction = new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                GlobalObjects.disconnect(true);
                return null;
            }
        };
        EventHandler<WorkerStateEvent> eventHandler = event -> {
            waitDialog.fecharDialog();
            actionOnDisconnect(); 
        };

        disconnectAction.setOnSucceeded(eventHandler);
        disconnectAction.setOnCancelled(eventHandler);
        disconnectAction.setOnFailed(eventHandler);

        waitDialog.mostrarDialog();
        new Thread(disconnectAction).start();
    }

    /**
     * Created on first use and bound to whatever connection is global at that moment. Later calls
     * reuse the same controller and do not rebind it.
     */
    private ConexaoController getConnectionController() {
        if (connectionController == null) {
            connectionController = new ConexaoController();
            connectionController.setConexao(GlobalObjects.getConexao());
        }
        return connectionController;
    }

    /**
     * Loads the software configuration with id 1 and re-reads the client by the id held in the
     * current connection. The dialog's OK action runs its normal behaviour first and then starts
     * the connection. Any exception here is only logged, so no dialog appears.
     */
    public void reconectar() {
        try {
            ConfigSoftware configSoftware = ServiceLocator.getConfigSoftwareService().readByID(1L);
            Cliente client = ServiceLocator.getClienteService().readByID(GlobalObjects.getConexao().getCliente().getId());
            dialogForm = new ConexaoDialog(GlobalObjects.getStage(), client, configSoftware) {
                @Override
                protected void acaoBotaoOk() {
                    super.acaoBotaoOk();
                    ConnectionStatusHeadder.this.conectarCliente(client);
                }
            };
            dialogForm.mostrarDialog();
        } catch (Exception ex) {
            Logger.getLogger(ConfigSoftwareController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * A missing connection type stops here with an error notification. Otherwise the connection
     * attempt runs on a background thread, with a cancellable wait dialog passed in to the
     * controller.
     */
    private void conectarCliente(Cliente cliente) {
        Conexao.TipoConexao formaConexao = dialogForm.getTipoConexao();
        if (formaConexao == null) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_LOGAR_ERRO_TIPO_CONEXAO_CENTRAL")).mostrarDialog();
        } else {
            AguardeDialogCancelar aguardeDialog = new AguardeDialogCancelar();
            Task<Boolean> task = new Task<Boolean>() {
                @Override
                protected Boolean call() throws Exception {
                    return getConnectionController().conectar(cliente, formaConexao, aguardeDialog);
                }
            };

            task.setOnSucceeded((WorkerStateEvent event) -> {
                aguardeDialog.fecharDialog();

                // A true result clears the disconnect flag, copies client data for the 8000, Pro
                // or Lite centrals, opens the connected view, restarts the monitor and attaches
                // the observer. A false result disconnects and shows an error chosen by the
                // controller's error code. The 9000 mapping is used when the model name contains
                // "9000".
                if (task.getValue()) {
                    ConnectionStatusHeadder.isClickedToDisconnect = false; 
                    
                    if (CentralHelper.is8000orProOrLite()) {
                        get8000ConnectionData();
                    }

                    new ViewConectado(GlobalObjects.getStage(), formaConexao);
                    startGlobalMonitor(); 
                    
                    ProtocoloConexao protocolo = GlobalObjects.getConexao().getProtocoloConexao();
                    if (protocolo != null) {
                        attachObserverToProtocol(protocolo); 
                    }
                } else {
                    try {
                        disconnect();
                    } catch (Exception e) {
                        Logger.getLogger(ConnectionStatusHeadder.class.getSimpleName())
                                .log(Level.SEVERE, null, e);
                    }
                    connectionErrorManager(cliente.getCentral().getModelo().contains("9000"));
                }
            });
            
            // Cancelled and failed both refresh the header, clear the flag and stop the monitor,
            // which also resets the tick counter and the inactivity timer. Only the failed path
            // also runs a background disconnect.
            task.setOnCancelled(event -> {
                aguardeDialog.fecharDialog();
                refreshStatus(); 
                isClickedToDisconnect = false; 
                stopGlobalMonitor(); 
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL")).mostrarDialog();
            });
            
            task.setOnFailed(event -> {
                aguardeDialog.fecharDialog();
                refreshStatus(); 
                isClickedToDisconnect = false; 
                disconnect(); 
                stopGlobalMonitor(); 
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL")).mostrarDialog();
            });

            new Thread(task).start();
            aguardeDialog.mostrarDialog();
        }
    }

    /**
     * For 9000 models, the controller's error code is turned into a message key by ConnError9000.
     * For other models the codes map as follows: -1 is a network error, 2 is an invalid password,
     * 3 is a model mismatch, and any other code gets the generic connection error.
     */
    private void connectionErrorManager(boolean is9000) {
        if (is9000) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString(ConnectionError.ConnError9000.getErrorMessageByCode(
                            getConnectionController().getErroConexao()))).mostrarDialog();
        } else {
            switch (getConnectionController().getErroConexao()) {
                case -1:
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE")).
                            mostrarDialog();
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
                default:
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL")).
                            mostrarDialog();
                    break;
            }
        }
    }

    /**
     * Copies IP, port and password from the connection's client into public fields of the
     * protocol. Nothing is copied when there is no protocol.
     */
    private void get8000ConnectionData() {
        ProtocoloConexao protocolo = GlobalObjects.getConexao().getProtocoloConexao();
        if (protocolo != null) {
            protocolo.ipCliente = GlobalObjects.getConexao().getCliente().getIp();
            protocolo.portCliente = GlobalObjects.getConexao().getCliente().getPorta();
            protocolo.senhaAcessoCliente = GlobalObjects.getConexao().getCliente().getSenha();
        }
    }

    public void startConnectionStatusTimer() {
        startGlobalMonitor();
    }

    /**
     * Even though this is an instance method, it stops the single static monitor, which affects
     * every header.
     */
    public void stopConnectionStatusTimerInstance() {
        stopGlobalMonitor();
    }

    public static void stopConnectionStatusTimer() {
        stopGlobalMonitor();
    }

    /**
     * Posting to the JavaFX thread lets this be called from any thread. It changes only the
     * visuals and leaves the counter and the flag as they are.
     */
    public void actionOnDisconnect() {
        Platform.runLater(() -> {
            updateHeaderUI(false, false);
        });
    }

    /**
     * Returns the type chosen in the dialog opened by reconectar. dialogForm is assigned only
     * there.
     */
    public Conexao.TipoConexao getConnectionType() {
        return dialogForm.getTipoConexao();
    }

    /**
     * Acts only on the registered header and does nothing when none is registered or it has been
     * collected. The update is posted to the JavaFX thread, and the counter is not reset.
     */
    public static void forceUpdateToConnected() {
        ConnectionStatusHeadder h = getActiveHeader();
        if (h != null) {
            Platform.runLater(() -> h.updateHeaderUI(true, false));
        }
    }

    public static void forceUpdateToDisconnected() {
        ConnectionStatusHeadder h = getActiveHeader();
        if (h != null) {
            Platform.runLater(() -> h.updateHeaderUI(false, false));
        }
    }

    public Button getBtnConectarDesconectar() {
        return btnConectarDesconectar;
    }

    public Label getLblStatus() {
        return lblStatus;
    }
}
