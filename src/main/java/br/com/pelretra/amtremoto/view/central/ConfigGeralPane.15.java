package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.central.template.TemplatePaneDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

public class ConfigGeralPane extends BorderPane implements TemplatePaneDelegate, CanceledActionService {

    /**
     * Shared by every instance of this pane, so template tags recorded in one pane stay visible to
     * the others until removed. This whole map is what the save-template action receives.
     */
    static Map<String, Object> templateSavingTags = new HashMap<>();
    private final boolean templateEditing;
    /**
     * whether the panel is currently attached to a scene
     */
    private boolean viewOnDisplay;
    private ConfigGeral entity;
    private Label checkBipEntradaSaida;
    private Label checkBipAtivacaoXac;
    private Label checkBipAtivacaoXat;

    /**
     * The wait dialog closes first. Then this pane's own action is cancelled, and finally any
     * panel response still being read is cancelled globally.
     */
    private void onReadResponseCancel(AguardeDialogCancelar waitDialog, MouseEvent event) {
        waitDialog.fecharDialog();
        cancel();
        GlobalObjects.cancelPanelResponseReading();
    }

    /**
     * Reads the remote access data again each time the permission button is pressed.
     */
    private void onPermissionAccessButton(ActionEvent event) {
        readRemoteAccessDataAction();
    }

    /**
     * Unlike most toggles, the remote access choices are never recorded as template tags. They
     * only change the entity.
     */
    private void onRemoteAccessInstallerChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setRemoteAccessWithInstallerUser(newValue);
    }

    private void onRemoteAccessMasterChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setRemoteAccessWithMasterUser(newValue);
    }

    /**
     * Every toggle handler below follows the same pattern: in template mode it records the new
     * value under a fixed tag, then always writes it to the entity, whether or not template mode
     * is on.
     */
    private void onSmartSupervisionChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLE_SMART_SUPERVISION");
        }
        entity.setHabilitarSupervisaoSmart(newValue);
    }

    private void onDispBusXar4000Smart4Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "DISP_BUS_XAR_4000_SMART4");
        }
        entity.setDispBarramentoXar4000Smart4(newValue);
    }

    private void onDispBusXar4000Smart3Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "DISP_BUS_XAR_4000_SMART3");
        }
        entity.setDispBarramentoXar4000Smart3(newValue);
    }

    private void onDispBusXar4000Smart2Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "DISP_BUS_XAR_4000_SMART2");
        }
        entity.setDispBarramentoXar4000Smart2(newValue);
    }

    private void onDispBusXar4000Smart1Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "DISP_BUS_XAR_4000_SMART1");
        }
        entity.setDispBarramentoXar4000Smart1(newValue);
    }

    private void onDispBusXat4000Lcd4Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "DISP_BUS_XAT_4000_LCD4");
        }
        entity.setDispBarramentoXat4000Lcd4(newValue);
    }

    private void onDispBusXat4000Lcd3Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "DISP_BUS_XAT_4000_LCD3");
        }
        entity.setDispBarramentoXat4000Lcd3(newValue);
    }

    private void onDispBusXat4000Lcd2Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "DISP_BUS_XAT_4000_LCD2");
        }
        entity.setDispBarramentoXat4000Lcd2(newValue);
    }

    private void onDispBusXat4000Lcd1Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "DISP_BUS_XAT_4000_LCD1");
        }
        entity.setDispBarramentoXat4000Lcd1(newValue);
    }

    private void onSensitiveProfileFxo8000Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "SENSITIVE_PROFILE_FXO8000");
        }
        entity.setSensitiveProfileFxo8000(newValue);
    }

    private void onManualBusScanChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "MANUAL_BUS_SCAN");
        }
        entity.setVarreduraManualBarramento(newValue);
    }

    private void onOpenFaultZonesXezChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "OPEN_FAULT_ZONES_XEZ");
        }
        entity.setAbrirZonasFalhaxez(newValue);
    }

    private void onBeepInputOutputChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "BEEP_INPUT_OUTPUT");
        }
        entity.setBipEntradaSaida(newValue);
    }

    private void onXatActivationBeepChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "XAT_ACTIVATION_BEEP");
        }
        entity.setBipAtivacaoXat(newValue);
    }

    private void onXacActivationBeepChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "XAC_ACTIVATION_BEEP");
        }
        entity.setBipAtivacaoXac(newValue);
    }

    private void onLowBatterySfSignChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "LOW_BATTERY_SF_SIGN");
        }
        entity.setSinalizacaoBateriaBaixaSf(newValue);
    }

    private void onActivateOpenZonesTimersChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ACTIVATE_OPEN_ZONES_TIMERS");
        }
        entity.setAtvZonasTemporizadasAberta(newValue);
    }

    private void onMemoryCleanRemoteControlChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "MEMORY_CLEAN_REMOTO_CONTROL");
        }
        entity.setControleRemotoLimpaMemoria(newValue);
    }

    private void onSirenProblemsIndicationChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "SIREN_PROBLEMS_INDICATION");
        }
        entity.setIndicacaoProblemasSirene(newValue);
    }

    private void onSixDigitPasswordChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "SIX_DIGIT_PASSWORD");
        }
        entity.setSenhaSeisDigitos(newValue);
    }

    private void onActivateOpenZonesChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ACTIVATE_OPEN_ZONES");
        }
        entity.setAtivacaoZonasAbertas(newValue);
    }

    private void onBeepArmDisarmChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "BEEP_ARM_DISARM");
        }

        // The entity is updated before the dependent controls are enabled or disabled.
        entity.setBipArmeDesarme(newValue);

        // Except on 8000/Pro/Lite and 9000 panels, the other beep options follow the arm/disarm beep
        if (!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000()) {
            // Each label is checked for null because it may not have been created for the current
            // view.
            if (checkBipEntradaSaida != null) {
                checkBipEntradaSaida.setDisable(!newValue);
            }
            if (checkBipAtivacaoXac != null) {
                checkBipAtivacaoXac.setDisable(!newValue);
            }
            if (checkBipAtivacaoXat != null) {
                checkBipAtivacaoXat.setDisable(!newValue);
            }
        }
    }

    private void onOneKeyActivationChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ONE_KEY_ACTIVATION");
        }
        entity.setAtivacaoUmaTecla(newValue);
    }

    private void onWrongPasswordTriggeredChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "WRONG_PASSWORD_TRIGGERED_SEVERAL_TIMES");
        }
        entity.setHabilitaBloqueioTecladoSenhaErrada(newValue);
    }

    private void onBeepAtvDtvInputOnChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "BEEP_ATV_DTV_INPUT_ON");
        }
        entity.setBipSireneAtvDtvEntradaLiga(newValue);
    }

    private void onBlocksStatusPanelChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "BLOCKS_STATUS_PANEL");
        }
        entity.setHabilitaBloqueioStatusCentral(newValue);
    }

    private void onEnablesForwardingProblemsActivationChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLES_FORWARDING_PROBLEMS_ACTIVATION");
        }
        entity.setHabilitaReenvioProblemaAtivacao(newValue);
    }

    private void onEnablesBusFailureSectorOpeningChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLES_BUS_FAILURE_SECTOR_OPENING");
        }
        entity.setHabilitaAberturaSetorFalhaBarramento(newValue);
    }

    private void onEnableSynchronizationButtonChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLE_SYNCHRONIZATION_BUTTON");
        }
        entity.setHabilitaBotaoSincronismo(newValue);
    }

    private void onEnablesBatteryProtectionChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLES_BATTERY_PROTECTION");
        }
        entity.setHabilitaProtecaoBateria(newValue);
    }

    private void onEnableSendPartition0Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLE_SEND_PARTITION_0");
        }
        entity.setHabilitaEnvioParticao0(newValue);
    }

    private void onEnablesResetLockChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLES_RESET_LOCK");
        }
        entity.setHabilitaBloqueioReset(newValue);
    }

    private void onEnablesSirenShortCircuitDetectionChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLES_SIREN_SHORT_CIRCUIT_DETECTION");
        }
        entity.setHabilitaDeteccaoCurtoCircuitoSirene(newValue);
    }

    private void onEnablesSirenCutSensorChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLES_SIREN_CUT_SENSOR");
        }
        entity.setHabilitaSensorCorteSirene(newValue);
    }

    /**
     * The tag key here contains spaces, unlike the other tag keys. It must match whatever reads
     * the template.
     */
    private void onDuressDigitEnabledChanged(HBox hbxDuressDigit, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "DIGIT OF COERCION");
        }
        entity.setHabilitaDigitoCoacao(newValue);
        // Visibility and managed state change together, so the hidden digit box also gives up its
        // layout space.
        hbxDuressDigit.setVisible(newValue);
        hbxDuressDigit.setManaged(newValue);
    }

    /**
     * Text becomes the duress digit: "7" gives 7, and empty text gives 0. Any other non-numeric
     * text makes Integer.parseInt throw NumberFormatException. No range check is applied here.
     */
    private void onDuressDigitTextChanged(ObservableValue observable,
            String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setDuressDigit(Integer.parseInt(newValue));
        } else {
            entity.setDuressDigit(0);
        }
    }

    private void onPartitioningChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "PARTITIONING");
        }
        entity.setParticionamento(newValue);
    }

    /**
     * A cancelled save-and-send shows the same error message as a failed one.
     */
    private static void onSaveSendCancelled(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    private static void onSaveSendFailure(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    /**
     * The task's value is cast to Boolean, so the save-and-send task must produce a Boolean. Its
     * value picks between the confirmation key and the error key.
     */
    private void onSaveSendSucceeded(AguardeDialog aguardeDialog, Task task, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        this.showNotificationMessage((Boolean) task.getValue(), "AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO", "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
    }

    /**
     * Each send option closes the option chooser before opening the send dialog for its tab, so
     * only one of the two dialogs is open at a time.
     */
    private void onSendOptionTampers(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaTampersDialog();
    }

    private void onSendOptionTimings(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaTemporizacoesDialog();
    }

    private void onSendOptionSensors(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaSensoresDialog();
    }

    private void onSendOptionFaultsTriggering(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaFalhasQueGeramDisparoDialog();
    }

    private void onSendOptionKeypadFunctions(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaFuncoesTecladoDialog();
    }

    private void onSendOptionBlocks(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaBloqueiosDialog();
    }

    private void onSendOptionGeneral(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaGeralDialog();
    }

    /**
     * Sends every tab rather than a single one.
     */
    private void onSendOptionAllTabs(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbasDialog();
    }

    /**
     * Leaves template mode. Tags already collected stay in the shared map.
     */
    private void onTemplateModeOff(ActionEvent e) {
        loadTemplateMode(false);
    }

    /**
     * Errors are only logged at SEVERE. The user gets no dialog.
     */
    private void onLoadTemplate(ActionEvent e) {
        try {
            loadTemplateAction();
        } catch (IOException ex) {
            Logger.getLogger(ConfigGeralPane.class.getSimpleName()).log(Level.SEVERE, null, ex);
        }
    }

    private void onSaveTemplate(ActionEvent e) {
        try {
            saveTemplateAction(templateSavingTags);
        } catch (IOException | InterruptedException ex) {
            Logger.getLogger(ConfigGeralPane.class.getSimpleName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Enters template mode. From here on, toggle handlers record their values as template tags.
     */
    private void onTemplateModeOn(ActionEvent e) {
        loadTemplateMode(true);
    }

    /**
     * Sending needs an active connection to the central. Without one, only an alert is shown and
     * nothing is saved or sent.
     */
    private void onSendClick(ActionEvent e) {
        if (GlobalObjects.getConexao().isConectado()) {
            acaoSalvarEnviar();
        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
        }
    }

    /**
     * Saving works on the current entity and does not check the connection.
     */
    private void onSaveClick(ActionEvent e) {
        acaoSalvar(getEntity());
    }

    private void onSceneChanged(ObservableValue observable,
            Scene oldScene, Scene newScene) {
        // The pane counts as on display whenever it is attached to any scene. Detaching it resets
        // the flag to false.
        viewOnDisplay = newScene != null;
    }

    /**
     * Immutable pair of a model and a version string.
     */
    private static class Result {

        public final String model;
        public final String version;

        public Result(String model, String version) {
            this.model = model;
            this.version = version;
        }

    }

    /**
     * the contents that may be displayed on the view
     */
    public enum Abas {
        GERAIS,
        BLOQUEIOS,
        FUNCOES_TECLADO,
        FALHAS_QUE_GERAM_DISPARO,
        SENSORES,
        TEMPORIZACOES,
        TAMPERS;
    }

    enum TimingType {
        ENTRY, EXIT
    }

    /**
     * Duress digit choices are 0 and 5 through 9. The values 1 to 4 have no option.
     */
    public enum DuressDigitOption {

        DIGIT_0(0, "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_0_KEY"),
        DIGIT_5(5, "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_5_KEY"),
        DIGIT_6(6, "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_6_KEY"),
        DIGIT_7(7, "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_7_KEY"),
        DIGIT_8(8, "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_8_KEY"),
        DIGIT_9(9, "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_9_KEY");

        private final int value;
        private final String languageKey;

        DuressDigitOption(int value, String languageKey) {
            this.value = value;
            this.languageKey = languageKey;
        }

        /**
         * Returns the option with a matching value, or DIGIT_0 for anything else. For example, 3
         * or -1 both give DIGIT_0.
         */
        public static DuressDigitOption optionWithValue(int value) {
            for (DuressDigitOption option : values()) {
                if (option.value == value) {
                    return option;
                }
            }
            return DIGIT_0;

        }

        @Override
        public String toString() {
            return StringsSistema.getString(languageKey);
        }
    }

}
