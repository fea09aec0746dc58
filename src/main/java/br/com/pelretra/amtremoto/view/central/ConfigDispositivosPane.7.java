package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.RemoveDeviceErrorDialog;
import br.com.pelretra.amtremotomodel.model.entity.Devices;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

public class ConfigDispositivosPane extends BorderPane {

    public enum DeviceType {

        SENSOR("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_SENSOR"),
        KEYBOARD("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_TECLADO"),
        SIREN("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_SIRENE"),
        REPEATER("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_REPETIDOR"),
        PGM("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_PGM"),
        CONTROL("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_CONTROLE"),
        PANICO("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_PANICO"),
        PANICOSILENCIOSO("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_PANICO_SILENCIOSO"),
        INECENDIO("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_INCENDIO"),
        EMERGENCIAMEDICA("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_EMERGENCIA_MEDICA"),
        ALL("PELRETRA_TODOS");

        private final String deviceName;

        DeviceType(final String name) {
            this.deviceName = name;
        }

        /**
         * The key is resolved on each call, so the text follows the current StringsSistema
         * language.
         */
        public String getDeviceName() {
            return StringsSistema.getString(deviceName);
        }
    }

    private enum Abas {
        CONFIG, CONTROLES, CADASTRO, REMOVER, DISP_SEM_FIO, SENSOR_TEST, DIGITAL_TAMPER_RESTORATION
    }

    private final LayoutHelper layoutHelper;

    private Devices entity;
    private DeviceType registerDevicesComboSelected;
    /**
     * These fields are static, so every instance of this pane shares them. They carry the pending
     * action between sending and onRegisterOrRemoveSucceeded.
     */
    public static Integer indexDispositivo;
    public static int deviceSelected;
    public static List<Integer> devicesToRemoveList;
    public static boolean cadastrarDispositivos;
    public static boolean removerDispositivos;
    private GridPane gridRegisterOrRemove;
    private GridPane primaryGridRemoveOrRegister;
    private Label lblControlWarning;
    final List<String> device = new ArrayList<>();


    private void onDeviceComboChanged(final ObservableValue ov, final String oldValue,
                                      final String newValue) {

        // device.get(deviceSelected) later names the device in the remove error dialog. A text
        // missing from this list makes it -1 and that lookup throws.
        deviceSelected = device.indexOf(newValue);
        // The old grid is removed before the new one is added at column 0, row 1, so the cell
        // never holds two grids.
        primaryGridRemoveOrRegister.getChildren().remove(gridRegisterOrRemove);
        registerDevicesComboSelected = getDeviceType(newValue);
        gridRegisterOrRemove = carregaConteudoDispositivos(getDeviceType(newValue), true);

        if (CentralHelper.is1000SmartOr2018ESmart()) {
            // Matches against the translated name, so the combo must show the same StringsSistema
            // text.
            final boolean isControlDevice = newValue.equalsIgnoreCase(DeviceType.CONTROL.getDeviceName());
            lblControlWarning.setVisible(isControlDevice);
            // Unmanaged as well as hidden, so the label leaves no empty space. On other models its
            // state is left untouched.
            lblControlWarning.setManaged(isControlDevice);
        }
        primaryGridRemoveOrRegister.add(gridRegisterOrRemove, 0, 1);
    }

    private void onEnviarClick(final ActionEvent e) {
        // Nothing is sent or read without a connection. The user gets an alert instead.
        if (GlobalObjects.getConexao().isConectado()) {
            acaoEnviarDispositivosSemFio();

        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
        }
    }

    private void onBaixarClick(final ActionEvent e) {
        if (GlobalObjects.getConexao().isConectado()) {
            acaoBaixarDispositivosSemFio();

        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
        }
    }

    private void onBipeSirene16Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entity.setBipeSireneParticao16(newValue);
    }

    private void onBipeSirene15Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entity.setBipeSireneParticao15(newValue);
    }

    private void onBipeSirene14Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entity.setBipeSireneParticao14(newValue);
    }

    private void onBipeSirene13Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entity.setBipeSireneParticao13(newValue);
    }

    private void onBipeSirene12Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entity.setBipeSireneParticao12(newValue);
    }

    private void onBipeSirene11Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entity.setBipeSireneParticao11(newValue);
    }

    private void onBipeSirene10Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entity.setBipeSireneParticao10(newValue);
    }

    private void onBipeSirene9Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entity.setBipeSireneParticao9(newValue);
    }

    private void onBipeSirene8Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entity.setBipeSireneParticao8(newValue);
    }

    private void onBipeSirene7Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entity.setBipeSireneParticao7(newValue);
    }

    private void onBipeSirene6Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entity.setBipeSireneParticao6(newValue);
    }

    private void onBipeSirene5Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entity.setBipeSireneParticao5(newValue);
    }

    private void onBipeSirene4Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entity.setBipeSireneParticao4(newValue);
    }

    private void onBipeSirene3Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entity.setBipeSireneParticao3(newValue);
    }

    private void onBipeSirene2Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entity.setBipeSireneParticao2(newValue);
    }

    private void onBipeSirene1Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entity.setBipeSireneParticao1(newValue);
    }

    private void onParticaoTeclado2Changed(final List opcoesParticao, final ObservableValue ov, final String oldValue,
                                           final String newValue) {
        // The stored partition is the option's position in the list. A text missing from the list
        // stores -1.
        entity.setParticaoTeclado2(opcoesParticao.indexOf(newValue));
    }

    private void onParticaoTeclado1Changed(final List opcoesParticao, final ObservableValue ov, final String oldValue,
                                           final String newValue) {
        entity.setParticaoTeclado1(opcoesParticao.indexOf(newValue));
    }

    private void onCanalRfChanged(final List opcoesCanalRf, final ObservableValue ov, final String oldValue,
                                  final String newValue) {
        // The combo options must be in the same order as OpcoesCanalRf.values(). A text missing
        // from the list gives index -1 and an out-of-bounds exception.
        entity.setCanalRf(Dispositivos.OpcoesCanalRf.values()[opcoesCanalRf.indexOf(newValue)].getValue());
    }

    private static void onEnviarSemFioError(final AguardeDialog aguardeDialog, final WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    private static void onEnviarSemFioFailed(final AguardeDialog aguardeDialog, final WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    private static void onEnviarSemFioSucceeded(final AguardeDialog aguardeDialog, final Task task,
                                                final WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        // The task value is unboxed to boolean. It must be a non-null Boolean, and false shows the
        // same error as a failed task.
        if ((Boolean) task.getValue()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                    StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        }
    }

    private static void onRegisterOrRemoveFailed(final BaseDialog baseDialog, final WorkerStateEvent event) {
        baseDialog.getDialog().close();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    private static void onRegisterOrRemoveError(final BaseDialog baseDialog, final WorkerStateEvent event) {
        baseDialog.getDialog().close();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    @SuppressWarnings("unchecked")
    private void onRegisterOrRemoveSucceeded(final BaseDialog baseDialog, final Task task,
                                             final WorkerStateEvent event) {
        baseDialog.fecharDialog();

        NotificacaoDialog.TipoNotificacao notificationType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO;
        StringBuilder mensagem = new StringBuilder();
        // The task must return a map from index to status code. The raw Task makes this cast
        // unchecked, so a wrong type only fails when it is read.
        Map<Integer, Integer> value = (Map<Integer, Integer>) task.getValue();

        if (removerDispositivos) {
            // A removal goes down this path only when some entry in the result map is 2 or 255.
            // Any other map opens the error dialog and returns, with no reload and no clearing of
            // the error list.
            if (value.containsValue(2) || value.containsValue(255)) {
                // The early return skips the closing notification,
                // ErrorMessagesHelper.clearErrorsList(), loadConfigs() and the tab reload, so the
                // screen keeps its current content.
                if (isRemoveActionHalfSucceeded(value)) {
                    new RemoveDeviceErrorDialog(GlobalObjects.getStage(), value, device.get(deviceSelected)).mostrarDialog();
                    if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is8000orProOrLite()) {
                        // Only map keys whose value is exactly 2 are marked as unregistered here.
                        // Keys with any other value keep their local register flag.
                        value.keySet().stream()
                                .filter(index -> value.get(index).equals(2))
                                .forEach(index -> updateDeviceRegister(index, false));
                    }
                    return;
                }
                mensagem = new StringBuilder(StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_REMOVER_DISPOSITIVO"));
                notificationType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO;
                if (CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart()) {
                    // On full success the indexes come from devicesToRemoveList, not from the
                    // result map. That list must still hold what was sent for removal.
                    for (Integer index : devicesToRemoveList) {
                        updateDeviceRegister(index, false);
                    }
                }
            } else {
                new RemoveDeviceErrorDialog(GlobalObjects.getStage(), value, device.get(deviceSelected)).mostrarDialog();
                return;
            }
        } else if (cadastrarDispositivos) {
            // A registration counts as a success when any entry is 255. Otherwise the message is
            // built from the whole map and shown as an error.
            if (!value.containsValue(255)) {
                mensagem = buildRegisterErrorMessage(value);
            } else {
                notificationType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO;
                mensagem = new StringBuilder(StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_CADASTRAR_DISPOSITIVO"));
                if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is8000orProOrLite()) {
                    // indexDispositivo is unboxed here and must be set before a registration is
                    // sent. A null value throws.
                    updateDeviceRegister(indexDispositivo, true);
                }
            }
        }

        new NotificacaoDialog(notificationType, mensagem.toString()).mostrarDialog();
        ErrorMessagesHelper.clearErrorsList();
        if (CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart()) {
            loadConfigs();
        }
        // The tab is rebuilt from the static flags, so cadastrarDispositivos must still reflect
        // the action that produced this result.
        carregaConteudo(cadastrarDispositivos ? Abas.CADASTRO : Abas.REMOVER);
    }

    private void onSendControlsConfirmed(final OpcaoEnvioDialog sendDataDialog, final MouseEvent event) {
        sendDataDialog.fecharDialog();
        sendControlsTabData();
    }

    private void onSendGeralConfirmed(final OpcaoEnvioDialog sendDataDialog, final MouseEvent event) {
        sendDataDialog.fecharDialog();
        abrirEnviarAbaGeralDialog();
    }

    private void onSendAbasConfirmed(final OpcaoEnvioDialog sendDataDialog, final MouseEvent event) {
        sendDataDialog.fecharDialog();
        abrirEnviarAbasDialog();
    }

    private void onDigitalTamperRestoreClick(final ActionEvent event) {
        carregaConteudo(Abas.DIGITAL_TAMPER_RESTORATION);
    }

    private void onSensorTestClick(final ActionEvent event) {
        carregaConteudo(Abas.SENSOR_TEST);
    }

    private void onSalvarEnviarClick(final ActionEvent e) {
        acaoSalvarEnviar();
    }

    private void onSalvarClick(final ActionEvent e) {
        acaoSalvar();
    }

    private void onColumnsChanged(final ObservableValue obs, final Number oldVal, final Number newVal) {
        // The new value from the event is ignored. The column count is always read again from
        // layoutHelper.
        setNumberOfColumns(layoutHelper.getNumberOfColumns());
    }
}
