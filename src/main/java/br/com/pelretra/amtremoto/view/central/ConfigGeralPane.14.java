package br.com.pelretra.amtremoto.view.central;
import br.com.pelretra.amtremoto.controllers.remoteAccessPermission.RemoteAccessPermissionController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.central.template.TemplatePaneDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.availableRemoteAccess.impl.Amt9000RemoteAccessPermissionTimeDialog;
import br.com.pelretra.amtremotomodel.dto.RemoteAccessPermissionModel;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

/**
 * Settings pane for a ConfigGeral entity: each change handler writes the new value into the entity
 * and, in template editing mode, also records it with updateTagsTemplate under a fixed tag key.
 */
public class ConfigGeralPane extends BorderPane implements TemplatePaneDelegate, CanceledActionService {

    /**
     * Final, so the mode stays fixed for the pane's lifetime. When true, every handler also
     * mirrors its value to the template tags.
     */
    private final boolean templateEditing;
    private ConfigGeral entity;

    private Label checkSobrecargaSaidaAuxiliar;
    private Label checkProblemasDispositivosBarramento;
    private Label checkProblemasSirene;
    private Label checkCorteLinhaTelefonica;
    private Label checkSabotagemFiacaoSensores;
    private Label checkDisparoSireneSupervisaoSmart;
    private Label checkFalhaSupervisaoRf;
    private Label checkTamper;

    /**
     * While failures generate no alarms, every per-failure checkbox is disabled, and they are
     * enabled again when the flag is cleared. Labels that were not built are null and are skipped.
     * The bus devices aux label comes in as a parameter, not a field.
     */
    private void onNaoGerarDisparosFalhaChanged(Label checkProblemasDispositivosBarramentoAux,
                                                ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "DO_NOT_GENERATE_SHORTS_FAIL");
        }
        entity.setNaoGerarDisparosFalha(newValue);

        if (checkSobrecargaSaidaAuxiliar != null) {
            checkSobrecargaSaidaAuxiliar.setDisable(newValue);
        }

        if (checkProblemasDispositivosBarramento != null) {
            checkProblemasDispositivosBarramento.setDisable(newValue);
        }

        if (checkProblemasDispositivosBarramentoAux != null) {
            checkProblemasDispositivosBarramentoAux.setDisable(newValue);
        }

        if (checkProblemasSirene != null) {
            checkProblemasSirene.setDisable(newValue);
        }

        if (checkSabotagemFiacaoSensores != null) {
            checkSabotagemFiacaoSensores.setDisable(newValue);
        }

        if (checkCorteLinhaTelefonica != null) {
            checkCorteLinhaTelefonica.setDisable(newValue);
        }

        if (checkDisparoSireneSupervisaoSmart != null) {
            checkDisparoSireneSupervisaoSmart.setDisable(newValue);
        }

        if (checkFalhaSupervisaoRf != null) {
            checkFalhaSupervisaoRf.setDisable(newValue);
        }

        if (checkTamper != null) {
            checkTamper.setDisable(newValue);
        }
    }

    private void onSabotagemFiacaoSensoresChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "SABOTAGE_WIRING_SENSORS");
        }
        entity.setSabotagemFiacaoSensores(newValue);
    }

    private void onCorteLinhaTelefonicaChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "TELEPHONE_LINE_CUT");
        }
        entity.setCorteLinhaTelefonica(newValue);
    }

    private void onProblemaSireneChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "SIREN_PROBLEM");
        }
        entity.setProblemaSirene(newValue);
    }

    private void onProblemaDispositivosBarramentoAuxChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "BUS_DEVICES_PROBLEM_AUX");
        }
        entity.setProblemaDispositivosBarramentoAux(newValue);
    }

    private void onProblemaDispositivosBarramentoChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "BUS_DEVICES_PROBLEM");
        }
        entity.setProblemaDispositivosBarramento(newValue);
    }

    private void onSobrecargaSaidaAuxiliarChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "AUXILIARY_OUTPUT_OVERLOAD");
        }
        entity.setSobrecargaSaidaAuxiliar(newValue);
    }

    private void onDuressDigitChanged(ObservableValue ov, DuressDigitOption oldValue, DuressDigitOption newValue) {
        // Both the tag and the entity get the option's numeric value, not the option object.
        if ( templateEditing ) {
            updateTagsTemplate(newValue.value, "DURESS_DIGIT");
        }
        getEntity().setDuressDigit(newValue.value);
    }

    private void onFuncaoTeclaPanicoChanged(List opcoesFuncaoTeclaPanico,
                                            ObservableValue ov, String oldValue, String newValue) {
        if ( templateEditing ) {
            // The stored code is the position of the chosen text in the options list, so
            // reordering that list changes what is saved; text missing from the list is stored as
            // -1.
            updateTagsTemplate(opcoesFuncaoTeclaPanico.indexOf(newValue), "PANIC_KEY_FUNCTION");
        }
        getEntity().setFuncaoTeclaPanico(opcoesFuncaoTeclaPanico.indexOf(newValue));
    }

    private void onHabilitaDigitoCoacaoChanged(HBox hbxDuressDigit,
                                               ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "DIGIT OF COERCION");
        }
        entity.setHabilitaDigitoCoacao(newValue);

        // Both calls are needed: a box that is only invisible would still take layout space, and
        // setManaged(false) releases it.
        hbxDuressDigit.setVisible(newValue);
        hbxDuressDigit.setManaged(newValue);
    }

    private void onDuressDigitTextChanged(ObservableValue ov, String oldValue, String newValue) {
        // Empty text stores -1. Any other text must be digits only, because parseInt throws on
        // anything else. This handler never updates template tags.
        if ( !newValue.isEmpty() )
            entity.setDuressDigit( Integer.parseInt(newValue) );
        else
            entity.setDuressDigit(-1);
    }

    private void onDesabilitarBipTempoEntradaSaidaChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "DISABLE_BEEP_TIME_ENTRY_EXIT");
        }
        entity.setDesabilitarBipTempoEntradaSaida(newValue);
    }


    private void onIluminacaoDisplayLigadaChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "DISPLAY_LIGHTING_ON");
        }
        entity.setIluminacaoDisplayLigada(newValue);
    }

    private void onManutencaoTeclaEnterChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "MAINTENANCE_ENTER_KEY");
        }
        entity.setManutencaoTeclaEnter(newValue);
    }

    private void onPanicoIncendioTecla8Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "PANIC_FIRE_KEY_8");
        }
        entity.setPanicoIncendioTecla8(newValue);
    }

    private void onPanicoMedicoTecla5Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "DOCTOR_PANIC_KEY_5");
        }
        entity.setPanicoMedicoTecla5(newValue);
    }

    private void onPanicoAudivelTecla2Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "AUDIBLE_PANIC_KEY_2");
        }
        entity.setPanicoAudivelTecla2(newValue);
    }

    private void onPanicoSilenciosoTecla0Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "SILENT_PANIC_KEY_0");
        }
        entity.setPanicoSilenciosoTecla0(newValue);
    }

    private void onBloqueioCadastroFacilDispSfChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "FACIL_DISP_SF_REGISTRATION_BLOCK");
        }
        entity.setBloqueioCadastroFacilDispSf(newValue);
    }

    private void onBloqueiaEnvioParticao0Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "BLOCKS_SENDING_PARTITION_0");
        }
        entity.setBloqueiaEnvioParticao0(newValue);
    }

    private void onBloqueiaMensagemEditavelTecladoChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "LOCK_EDITABLE_MESSAGE_KEYBOAR");
        }
        entity.setBloqueiaMensagemEditavelTeclado(newValue);
    }

    private void onBloqueiaProtecaoBateriaChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "BLOCK_BATTERY_PROTECTION");
        }
        entity.setBloqueiaProtecaoBateria(newValue);
    }

    private void onBloqueiaExibicaoRelogioChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "BLOCK_CLOCK_DISPLAY");
        }
        entity.setBloqueiaExibicaoRelogio(newValue);
    }

    private void onBloqueiaDeteccaoBateriaBaixaSfChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "BLOCKS_SF_LOW_BATTERY_DETECTION");
        }
        entity.setBloqueiaDeteccaoBateriaBaixaSf(newValue);
    }

    private void onBloqueiaReenvioProblemasAtivacaoChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "BLOCK_RESEND_ACTIVATION_PROBLEMS");
        }
        entity.setBloqueiaReenvioProblemasAtivacao(newValue);
    }

    private void onBloqueiaAcessoTelefoneChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "BLOCKS_PHONE_ACCESS");
        }
        entity.setBloqueiaAcessoTelefone(newValue);
    }

    private void onBloqueioTecladoSenhaErradaChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "LOCK_KEYBOARD_WRONG_PASSWORD");
        }
        entity.setBloqueioTecladoSenhaErrada(newValue);
    }

    private void onBloqueioControleRemotoChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "REMOTE_CONTROL_LOCK");
        }
        entity.setBloqueioControleRemoto(newValue);
    }

    private void onBloqueioResetChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "RESET_LOCK");
        }
        entity.setBloqueioReset(newValue);
    }

    // The XAT partition value combines two flags: 1 for the first partition, 2 for the second, 3 for both
    private void onXat4Partition2Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        // Keeps the partition 1 flag and sets or clears flag 2 from newValue, e.g. 1 checked gives
        // 3 and 3 unchecked gives 1. The old value is read once, so only one branch matches; a
        // stored value outside 0 to 3 is left unchanged.
        int xat4partitions = entity.getXat4partitions();
        if(xat4partitions == 0)
            entity.setXat4partitions(newValue ? 2 : 0);
        if(xat4partitions == 1)
            entity.setXat4partitions(newValue ? 3 : 1);
        if(xat4partitions == 2)
            entity.setXat4partitions(newValue ? 2 : 0);
        if(xat4partitions == 3)
            entity.setXat4partitions(newValue ? 3 : 1);

        // Unlike the plain flags, the tag is written after the entity so it carries the combined
        // partition value, not the checkbox state.
        if ( templateEditing ) {
            updateTagsTemplate(entity.getXat4partitions(), "XAT_4_PARTITIONS");
        }
    }

    private void onXat4Partition1Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        // Keeps flag 2 and sets or clears flag 1, e.g. 2 checked gives 3 and 3 unchecked gives 2;
        // a value outside 0 to 3 is left as is.
        int xat4partitions = entity.getXat4partitions();
        if(xat4partitions == 0)
            entity.setXat4partitions(newValue ? 1 : 0);
        if(xat4partitions == 1)
            entity.setXat4partitions(newValue ? 1 : 0);
        if(xat4partitions ==2)
            entity.setXat4partitions(newValue ? 3 : 2);
        if(xat4partitions == 3)
            entity.setXat4partitions(newValue ? 3 : 2);

        if ( templateEditing ) {
            updateTagsTemplate(entity.getXat4partitions(), "XAT_4_PARTITIONS");
        }
    }

    private void onXat3Partition2Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        // Same encoding as XAT 4: flag 2 follows newValue and flag 1 is kept, so 1 checked gives
        // 3.
        int xat3partitions = entity.getXat3partitions();
        if(xat3partitions == 0)
            entity.setXat3partitions(newValue ? 2 : 0);
        if(xat3partitions == 1)
            entity.setXat3partitions(newValue ? 3 : 1);
        if(xat3partitions == 2)
            entity.setXat3partitions(newValue ? 2 : 0);
        if(xat3partitions == 3)
            entity.setXat3partitions(newValue ? 3 : 1);

        if ( templateEditing ) {
            updateTagsTemplate(entity.getXat3partitions(), "XAT_3_PARTITIONS");
        }
    }

    private void onXat3Partition1Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        // Flag 1 follows newValue and flag 2 is kept, so 3 unchecked gives 2.
        int xat3partitions = entity.getXat3partitions();
        if(xat3partitions == 0)
            entity.setXat3partitions(newValue ? 1 : 0);
        if(xat3partitions == 1)
            entity.setXat3partitions(newValue ? 1 : 0);
        if(xat3partitions ==2)
            entity.setXat3partitions(newValue ? 3 : 2);
        if(xat3partitions == 3)
            entity.setXat3partitions(newValue ? 3 : 2);

        if ( templateEditing ) {
            updateTagsTemplate(entity.getXat3partitions(), "XAT_3_PARTITIONS");
        }
    }

    private void onXat2Partition2Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        // Flag 2 follows newValue and flag 1 is kept, so 3 unchecked gives 1.
        int xat2partitions = entity.getXat2partitions();
        if(xat2partitions == 0)
            entity.setXat2partitions(newValue ? 2 : 0);
        if(xat2partitions == 1)
            entity.setXat2partitions(newValue ? 3 : 1);
        if(xat2partitions == 2)
            entity.setXat2partitions(newValue ? 2 : 0);
        if(xat2partitions == 3)
            entity.setXat2partitions(newValue ? 3 : 1);

        if ( templateEditing ) {
            updateTagsTemplate(entity.getXat2partitions(), "XAT_2_PARTITIONS");
        }
    }

    private void onXat2Partition1Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        // Flag 1 follows newValue and flag 2 is kept, so 2 checked gives 3.
        int xat2partitions = entity.getXat2partitions();
        if(xat2partitions == 0)
            entity.setXat2partitions(newValue ? 1 : 0);
        if(xat2partitions == 1)
            entity.setXat2partitions(newValue ? 1 : 0);
        if(xat2partitions == 2)
            entity.setXat2partitions(newValue ? 3 : 2);
        if(xat2partitions == 3)
            entity.setXat2partitions(newValue ? 3 : 2);

        if ( templateEditing ) {
            updateTagsTemplate(entity.getXat2partitions(), "XAT_2_PARTITIONS");
        }
    }

    private void onXat1Partition2Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        // Flag 2 follows newValue and flag 1 is kept, so 0 checked gives 2.
        int xat1partitions = entity.getXat1partitions();
        if(xat1partitions == 0)
            entity.setXat1partitions(newValue ? 2 : 0);
        if(xat1partitions == 1)
            entity.setXat1partitions(newValue ? 3 : 1);
        if(xat1partitions == 2)
            entity.setXat1partitions(newValue ? 2 : 0);
        if(xat1partitions == 3)
            entity.setXat1partitions(newValue ? 3 : 1);

        if ( templateEditing ) {
            updateTagsTemplate(entity.getXat1partitions(), "XAT_1_PARTITIONS");
        }
    }

    private void onXat1Partition1Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        // Flag 1 follows newValue and flag 2 is kept, so 1 unchecked gives 0.
        int xat1partitions = entity.getXat1partitions();
        if(xat1partitions == 0)
            entity.setXat1partitions(newValue ? 1 : 0);
        if(xat1partitions == 1)
            entity.setXat1partitions(newValue ? 1 : 0);
        if(xat1partitions == 2)
            entity.setXat1partitions(newValue ? 3 : 2);
        if(xat1partitions == 3)
            entity.setXat1partitions(newValue ? 3 : 2);

        if ( templateEditing ) {
            updateTagsTemplate(entity.getXat1partitions(), "XAT_1_PARTITIONS");
        }
    }

    private static void onReadRemoteAccessDataFailed(AguardeDialogCancelar waitDialog, WorkerStateEvent workerStateEvent) {
        // The wait dialog is closed first in every outcome, before any notice or result dialog is
        // shown.
        waitDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO")).mostrarDialog();
    }

    private static void onReadRemoteAccessDataCancelled(AguardeDialogCancelar waitDialog, WorkerStateEvent workerStateEvent) {
        waitDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
    }

    private static void onReadRemoteAccessDataSucceeded(AguardeDialogCancelar waitDialog, CanceledActionService canceledActionService,
                                                        Task task, RemoteAccessPermissionController controller, WorkerStateEvent workerStateEvent) {
        waitDialog.fecharDialog();

        // A read that succeeded is still dropped if the user cancelled or the connection was lost
        // while the task ran, and the user sees the cancel notice instead.
        if ( canceledActionService.isCanceled() || !CentralHelper.isConnected() ) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
            return;
        }

        // Deferred with runLater so the time dialog opens after this handler returns. The task's
        // value must be a RemoteAccessPermissionModel, or the cast fails.
        Platform.runLater(() -> new Amt9000RemoteAccessPermissionTimeDialog((RemoteAccessPermissionModel) task.getValue(), controller).showRemoteAccessPermissionTimeDialog());
    }

}
