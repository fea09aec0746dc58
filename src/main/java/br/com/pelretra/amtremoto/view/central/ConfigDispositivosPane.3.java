package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.central.devices.RestoreDigitalTamperTab;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.CadastroDispositivoSFDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.ConfirmRemoveDevicesDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotomodel.model.entity.Devices;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosSemFio;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Pane for the device configuration menu. It shows one tab at a time by swapping the grid inside
 * the scroll pane, and it keeps the send, register and remove state in static fields shared by
 * every instance.
 */
public class ConfigDispositivosPane extends BorderPane {

    private final LayoutHelper layoutHelper;
    private VBox footerInfoVBox;
    public static boolean abaConfig = false;
    public static boolean abaControles = false;

    private Devices entity;
    private DeviceType registerDevicesComboSelected;
    private DeviceType removeDevicesComboSelected;
    private GridPane gridConteudo;
    private final javafx.scene.control.Button btnTituloConfig;
    private final javafx.scene.control.Button btnTituloControles;
    private final javafx.scene.control.Button btnSensorTest;
    private final javafx.scene.control.Button btnDigitalTamperRestoration;
    private javafx.scene.control.Button abaAtual;
    private final GridPane grid;
    private final ScrollPane scrollPane;
    public static Integer indexDispositivo;
    public static int deviceSelected;
    public static List<Integer> devicesToRemoveList;
    public static boolean cadastrarDispositivos;

    private BaseDialog dialog = null;
    private Label lblTitulo;
    private final HBox buttonsSaveAndSendHBox;
    private static  long t0 = 0;
    private static long t1 = 0;

    private Abas selectedTab;

    private enum Abas {
        CONFIG,
        CONTROLES,
        CADASTRO,
        REMOVER,
        DISP_SEM_FIO,
        SENSOR_TEST,
        DIGITAL_TAMPER_RESTORATION,
    }

    final AguardeDialog aguardeDialogGlobal = new AguardeDialog();

    private void abrirEnviarAbasDialog() {

        aguardeDialogGlobal.mostrarDialog();
        final Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {

                // Sends only when a protocol exists, the link is up and a connection form other
                // than NENHUMA is chosen. Otherwise the task returns false, and the success
                // handler reports it as a save error.
                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado() && (!GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA))){
                    ConfigDispositivosPane.t0 = 0;
                    ConfigDispositivosPane.t0 = System.nanoTime();
                    return ConfigDispositivosPane.this.getController().salvarEnviar();
                }
                else
                {
                    return false;
                }
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                // Elapsed time is truncated to whole seconds by integer division, so 2,700,000,000
                // ns logs as 2s. t0 is only set when the connection check passes; otherwise it
                // keeps the earlier value.
                ConfigDispositivosPane.t1 = (System.nanoTime() - ConfigDispositivosPane.t0)/1_000_000_000;
                System.out.println("tempo execucao Enviar Aba DISPOSITIVOS: " + ConfigDispositivosPane.t1 + "s");
                aguardeDialogGlobal.fecharDialog();

                // On success, configs are reloaded and the same tab is rebuilt so the screen shows
                // the state that was sent.
                if (task.getValue()) {
                    loadConfigs();
                    carregaConteudo(selectedTab);
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                            StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                }else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });

        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                ConfigDispositivosPane.t1 = (System.nanoTime() - ConfigDispositivosPane.t0)/1_000_000_000;
                System.out.println("tempo execucao Enviar Aba DISPOSITIVOS: " + ConfigDispositivosPane.t1 + "s");
                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });

        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                ConfigDispositivosPane.t1 = (System.nanoTime() - ConfigDispositivosPane.t0)/1_000_000_000;
                System.out.println("tempo execucao Enviar Aba DISPOSITIVOS: " + ConfigDispositivosPane.t1 + "s");
                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });

        // The send runs off the FX thread. Task delivers the succeeded, cancelled and failed
        // handlers on the FX thread, and each of them closes the shared wait dialog.
        new Thread(task).start();

    }


    private void acaoSalvarEnviar() {
        String menuTitle = lblTitulo.getText();
        final OpcaoEnvioDialog sendDataDialog = new OpcaoEnvioDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA_OU_TUDO"));

        sendDataDialog.setSendMenuFunction(e -> _lambda$acaoSalvarEnviar$5(sendDataDialog, e));

        // The config tab wins when both flags are set. When neither is set, no dialog is shown and
        // nothing is sent.
        if (ConfigDispositivosPane.abaConfig) {
            sendDataDialog.setSendTabFunction(e -> _lambda$acaoSalvarEnviar$6(sendDataDialog, e));
            sendDataDialog.setMenuAndTabInfo(menuTitle, btnTituloConfig.getText());
            sendDataDialog.mostrarDialog();
        } else if (ConfigDispositivosPane.abaControles) {
            sendDataDialog.setSendTabFunction(e -> _lambda$acaoSalvarEnviar$7(sendDataDialog, e));
            sendDataDialog.setMenuAndTabInfo(menuTitle, btnTituloControles.getText());
            sendDataDialog.mostrarDialog();
        }
    }

    /**
     * Register or remove devices of the central. Check in which tab to perform the function
     */
    private void registerOrRemoveDevice() {
        // Check if connected
        if (!GlobalObjects.getConexao().isConectado()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    	StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
            return;
        }

        // Register needs a selected device index, and remove needs at least one entry in
        // devicesToRemoveList. Otherwise an error is shown and no task starts.
        if ((selectedTab == Abas.CADASTRO && indexDispositivo == null) || (selectedTab == Abas.REMOVER &&
                devicesToRemoveList.isEmpty())) {
            NotificacaoDialog.TipoNotificacao notificationType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO;
            String menssagem = StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SELECAO_DISPOSITIVO");
            new NotificacaoDialog(notificationType, menssagem).mostrarDialog();

            return;
        }

        // Check if register
        if (cadastrarDispositivos) {
            dialog = new CadastroDispositivoSFDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_CADASTRO_DISPOSITIVOS_SF"));
            final Task<Map<Integer, Integer>> task = getRegisterOrRemoveTask(dialog);
            new Thread(task).start();
            dialog.mostrarDialog();
        } else {
            // Remove
            Collections.sort(devicesToRemoveList);
            final ConfirmRemoveDevicesDialog mensagemDialog = new ConfirmRemoveDevicesDialog(GlobalObjects.getStage(), devicesToRemoveList) {

                @Override
                protected void acaoBotaoOk() {
                    // The confirmation closes before the progress dialog opens, so only one dialog
                    // is shown at a time.
                    fecharDialog();
                    final CadastroDispositivoSFDialog cadastroDispositivoSFDialog =
                            new CadastroDispositivoSFDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_EXCLUSAO_DISPOSITIVO_SF"));
                    final Task<Map<Integer, Integer>> task = getRegisterOrRemoveTask(cadastroDispositivoSFDialog);
                    cadastroDispositivoSFDialog.mostrarDialog();
                    new Thread(task).start();
                }
            };
            mensagemDialog.mostrarDialog();
        }
    }

    /**
     * Register or remove a device from the central
     */
    private Task<Map<Integer, Integer>> getRegisterOrRemoveTask(BaseDialog cadastroDispositivoSFDialog) {
        final Task<Map<Integer, Integer>> task = new Task<Map<Integer, Integer>>() {
            @Override
            protected Map<Integer, Integer> call() throws Exception {
                // cadastrarDispositivos is read when the thread runs, not when the task is built.
                // Changing the flag in between changes whether devices are registered or removed.
                final Map<Integer, Integer> integerIntegerMap = getController().registerOrRemoveDevice(cadastrarDispositivos);
                return integerIntegerMap;
            }
        };

        task.setOnSucceeded(event -> _lambda$getRegisterOrRemoveTask$10(cadastroDispositivoSFDialog, task, event));

        task.setOnCancelled(event -> _lambda$getRegisterOrRemoveTask$11(cadastroDispositivoSFDialog, event));

        task.setOnFailed(event -> _lambda$getRegisterOrRemoveTask$12(cadastroDispositivoSFDialog, event));
        return task;
    }

    /**
     * Generic function to save devices in the configuration view
     *
     * @param id
     * @param status
     */
    private void updateDeviceRegister(int id, boolean status) {

        // deviceSelected codes: 0 indexes controls by id directly, and 1 to 5 use 1-based ids, so
        // sensor id 1 sets index 0. Any other code leaves the entity unchanged.
        if (deviceSelected == 0) {
            entity.getRegisteredControls().set(id, status);
        } else if (deviceSelected == 1) {  // SENSORES
            entity.getRegisteredSensors().set(id - 1, status);
            // Only sensors also update the IP camera data for the same id.
            getController().updateIpCameraData(id, status);
        } else if (deviceSelected == 2) {
            entity.getRegisteredKeyBoards().set(id - 1, status);
        } else if (deviceSelected == 3) {
            entity.getRegisteredSirens().set(id - 1, status);
        } else if (deviceSelected == 4) {
            entity.getRegisteredRepeaters().set(id - 1, status);
        } else if (deviceSelected == 5) {
            entity.getRegisteredPgms().set(id - 1, status);
        }

        // The single-sector update runs for every device type, but only on 8000, Pro or Lite
        // panels.
        if (CentralHelper.is8000orProOrLite())
            getController().updateSingleSector(id);

    }

    /**
     * On 8000, Pro or Lite the text comes from the panel's NACK reason. Other panels use the
     * generic error builder. The map argument is not read.
     */
    private StringBuilder buildRegisterErrorMessage(Map<Integer, Integer> MatrizSetores) {
        if (CentralHelper.is8000orProOrLite()) {
            final String nack = getController().getMotivoNACK();
            if (nack != null && nack.contains("AMT_REMOTO_DEVICE_MENU_ERROR_ALREADY_REGISTERED_ON_INDEX")) {
                // An already-registered reason must hold "key#value": "KEY#5" formats the
                // localized KEY with "5". Without a '#', aux[1] does not exist.
                final String[] aux = nack.split("#");
                return new StringBuilder(String.format(StringsSistema.getString(aux[0]) , aux[1]));
            }
            return new StringBuilder(StringsSistema.getString(nack));
        } else {
            return new StringBuilder(ErrorMessagesHelper.buildErrorMessage());
        }
    }


    private void acaoBaixarDispositivosSemFio() {
        new MensagemDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_DISPOSITIVOS_SEM_FIO"),
                BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {

            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                // Deferred so the wait dialog opens after this confirmation has closed.
                Platform.runLater(() -> {
                    aguardeDialogGlobal.mostrarDialog();
                    abrirBaixarDispositivosSemFioDialog();
                });
            }
        }.mostrarDialog();
    }

    private void acaoEnviarDispositivosSemFio() {
        if (!CentralHelper.is8000orProOrLite()) {

            // Read before the dialog opens so the OK action works with this client id.
            final long clientId = GlobalObjects.getConexao().getCliente().getId(); //ID CLIENTE

            new MensagemDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"),
                    StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_DISPOSITIVOS_SEM_FIO"),
                    BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
                @Override
                protected void acaoBotaoOk() {
                    super.acaoBotaoOk();
                    // Checks run in order and each stops the send on failure. The wireless check
                    // shows its own error.
                    if (!validateIfExistsWiressDevice(clientId, CentralHelper.getConnectedCentralId()))
                        return;
                    if (!validateIfExistsSilentPanicDataToClient(clientId, CentralHelper.getConnectedCentralId())) {
                        return;
                    }
                    // Reached only when both checks pass. The missing-panic-data dialog can also
                    // start the send from its own OK action.
                    abrirEnviarDispositivosSemFioDialog();
                }
            }.mostrarDialog();
        } else {

            // On 8000, Pro or Lite panels, wireless devices are sent through the normal
            // save-and-send with no confirmation step.
            AguardeDialog aguardeDialog = new AguardeDialog();
            Task<Boolean> task = new Task<Boolean>() {

                @Override
                protected Boolean call() throws Exception {
                    return getController().salvarEnviar();
                }
            };

            task.setOnSucceeded(event -> _lambda$acaoEnviarDispositivosSemFio$13(aguardeDialog, task, event));

            task.setOnCancelled(event -> _lambda$acaoEnviarDispositivosSemFio$14(aguardeDialog, event));

            task.setOnFailed(event -> _lambda$acaoEnviarDispositivosSemFio$15(aguardeDialog, event));

            new Thread(task).start();
            aguardeDialog.mostrarDialog();
        }
    }

    private boolean validateIfExistsWiressDevice(long clientId, long panelModelId) {
        final List<DispositivosSemFio> wirelessDeviceEntities = getController().getWirelessDeviceEntities(clientId); //ID CLIENTE

        if (getController().validateWirelessDevice(wirelessDeviceEntities, panelModelId)) {
            return true;
        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    ErrorMessagesHelper.buildErrorMessage()).mostrarDialog();
            return false;
        }
    }

    private boolean validateIfExistsSilentPanicDataToClient(long clientId, long panelModelId) {//ID CLIENTE
        // Only these five models need silent panic data. All other models pass this check.
        if (panelModelId == GlobalObjects.IdModeloCentral.AMT2018E3G.getId().longValue() ||
                panelModelId == GlobalObjects.IdModeloCentral.AMT2118EG.getId().longValue() ||
                panelModelId == GlobalObjects.IdModeloCentral.AMT4010SMART.getId().longValue() ||
                panelModelId == GlobalObjects.IdModeloCentral.AMT1000SMART.getId().longValue() ||
                panelModelId == GlobalObjects.IdModeloCentral.AMT2018ESMART.getId().longValue()) {
            final List<Integer> silenPanicData = getController().readSilentPanicDataOfClient(clientId, panelModelId);
            // A null or empty list counts as missing data. The user may still send from this
            // dialog's OK, so false here only stops the caller's path.
            if (silenPanicData == null || silenPanicData.isEmpty()) {
                new MensagemDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"),
                        StringsSistema.getString("PELRETRA_WIRELESS_DEVICE_NOT_FOUND_PANIC_SETTINGS"),
                        BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
                    @Override
                    protected void acaoBotaoOk() {
                        super.acaoBotaoOk();
                        abrirEnviarDispositivosSemFioDialog();
                    }
                }.mostrarDialog();
                return false;
            } else
                return true;
        } else
            return true;
    }

    private void carregaConteudo(ConfigDispositivosPane.Abas aba) {
        // All tab flags are cleared and the device selection dropped, so a choice made on the
        // previous tab cannot be registered from the new one.
        resetAllTabFlags();

        indexDispositivo = null;
        selectedTab = aba;

        // The footer belongs to a single tab and is taken out of the grid before the next tab is
        // built.
        if (footerInfoVBox != null) {
            grid.getChildren().remove(footerInfoVBox);
            footerInfoVBox = null;
        }

        // Save and send are offered only while connected. Tabs with their own actions hide them
        // below.
        buttonsSaveAndSendHBox.setVisible(CentralHelper.isConnected());
        switch (aba) {
            case CONTROLES:
                gridConteudo = carregaAbaControles();
                break;
            case DISP_SEM_FIO:
                buttonsSaveAndSendHBox.setVisible(false);
                gridConteudo = carregarAbaBaixarEnviar();
                break;
            case CADASTRO:
                buttonsSaveAndSendHBox.setVisible(false);
                // The register and remove tabs always open with the control type selected.
                registerDevicesComboSelected = DeviceType.CONTROL;
                gridConteudo = carregaAbaCadastrarDispositivos();
                break;
            case REMOVER:
                buttonsSaveAndSendHBox.setVisible(false);
                removeDevicesComboSelected = DeviceType.CONTROL;
                gridConteudo = carregaAbaRemoverDispositivos();
                break;
            case SENSOR_TEST:
                buttonsSaveAndSendHBox.setVisible(false);
                gridConteudo = new br.com.pelretra.amtremoto
                        .view.central.ConfigSensorTestPane(ViewConectado.ConteudoConectado.SENSOR_TEST_MENU);
                ComponentesFactory.atualizarBotaoAba(this.abaAtual, this.btnSensorTest);
                this.abaAtual = this.btnSensorTest;
                break;
            case DIGITAL_TAMPER_RESTORATION:
                // Older 8000 panel versions use the sensor test pane
                if (CentralHelper.is8000() && CentralHelper.getPanelVersion() < 202) {
                    gridConteudo = new br.com.pelretra.amtremoto
                            .view.central.ConfigSensorTestPane(ViewConectado.ConteudoConectado.DIGITAL_TAMPER_RESTORING);
                }
                else {
                    buttonsSaveAndSendHBox.setVisible(false);
                    gridConteudo = new RestoreDigitalTamperTab(getController(), layoutHelper);
                }
                ComponentesFactory.atualizarBotaoAba(this.abaAtual, this.btnDigitalTamperRestoration);
                this.abaAtual = this.btnDigitalTamperRestoration;
                break;
            default:
                // Se a central é do tipo 8000 seleciona a aba config
                if (CentralHelper.is1000SmartOr2018ESmart()) {
                    gridConteudo = carregaAbaControles();
                } else if (CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart()) {
                    gridConteudo = carregaAbaConfig();
                } else {
                    // Carrega pane de usuario não conectado
                    if (!CentralHelper.isConnected()) {
                        gridConteudo = loadNotConnectedPane();
                    } else {
                        buttonsSaveAndSendHBox.setVisible(false);
                        gridConteudo = carregarAbaBaixarEnviar();
                    }
                }
        }
        //for eliminar blank space
        scrollPane.setMaxHeight(java.lang.Double.MAX_VALUE);
        scrollPane.setContent(gridConteudo);
    }
}
