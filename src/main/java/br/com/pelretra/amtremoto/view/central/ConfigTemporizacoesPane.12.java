package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.view.central.scheduledArmDisarm.ScheduledArmDisarmTemplateHelper;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import java.util.List;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;

public class ConfigTemporizacoesPane extends BaseTemplatePane {

    /**
     * Public and static, so its value is visible to and shared across all instances.
     */
    public static boolean tabGeneral = false;
    private final LayoutHelper layoutHelper;
    /**
     * One wait dialog is shared by the open and send flows; the save flow receives its own dialog
     * as a parameter.
     */
    AguardeDialog aguardeDialogGlobal = new AguardeDialog();
    private ConfigTemporizacoes entity;
    GridPane gridArmDisarmScheduleContent;
    GridPane gridArmDisarmSchedule;
    private TextField txtIntervaloSincronismo;
    private TextField txtHorarioAutoAtv;
    private TextField txtAtvHorarioDomingo;
    private TextField txtAtvHorarioSegunda;
    private TextField txtAtvHorarioTerca;
    private TextField txtAtvHorarioQuarta;
    private TextField txtDtvHorarioDomingo;
    private TextField txtDtvHorarioSegunda;
    private TextField txtDtvHorarioTerca;
    private TextField txtDtvHorarioQuarta;
    private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();
    /**
     * Each option pairs a numeric code (0 for minutes, 1 for hours) with a string key used for the
     * option's label.
     */
    public enum CountingTimeOption {
        MINUTES(0, "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCAO_CONTAGEM_TEMPO_MINUTOS"),
        HOURS(1, "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCAO_CONTAGEM_TEMPO_HORA");

        private final int value;
        private final String option;


        CountingTimeOption(int value, String option) {
            this.value = value;
            this.option = option;
        }

        public int getValue() {
            return value;
        }

        public String getOption() {
            return option;
        }
    }

    private enum Abas {
        GENERAL, ARM_DISARM_SCHEDULE
    }

    /**
     * Each weekday handler follows the same order: update the partition, mirror the value into the
     * template tags when template mode is on, then check the arm time against the disarm time for
     * that day.
     */
    private void onQuartaAtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue<? extends Boolean> obs, Boolean oldValue, Boolean newValue) {
        particao.setAtvQuarta(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_WEDNESDAY");
        }
        // The partition flag is set before this call because the check reads both the arm and
        // disarm flags back from the partition.
        validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);
    }

    private void onTercaHorarioChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue<? extends String> obs, String oldValue, String newValue) {
        // The masked HH:MM returned here is what gets stored and tagged, not the raw field text.
        String horarioTerca = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioTerca);
        particao.setAtvHorarioTerca(horarioTerca);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(horarioTerca, "ARM_TIMING_TUESDAY");
        }
        // Only a complete HH:MM entry (five characters) is checked for conflicts. Partial input
        // while the user is still typing is stored but not validated. The length test uses the raw
        // newValue, not the masked result.
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
        }
    }

    private void onTercaAtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue<? extends Boolean> obs, Boolean oldValue, Boolean newValue) {
        particao.setAtvTerca(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_TUESDAY");
        }
        validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
    }

    private void onSegundaHorarioChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue<? extends String> obs, String oldValue, String newValue) {
        String horarioSegunda = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioSegunda);
        particao.setAtvHorarioSegunda(horarioSegunda);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(horarioSegunda, "ARM_TIMING_MONDAY");
        }
        // Same rule as Tuesday: conflicts are checked only once all five HH:MM characters are
        // present.
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
        }
    }

    private void onSegundaAtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue<? extends Boolean> obs, Boolean oldValue, Boolean newValue) {
        particao.setAtvSegunda(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_MONDAY");
        }
        validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
    }

    private void onDomingoHorarioChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue<? extends String> obs, String oldValue, String newValue) {
        String horarioDomingo = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioDomingo);
        particao.setAtvHorarioDomingo(horarioDomingo);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(horarioDomingo, "ARM_TIMING_SUNDAY");
        }
        // Same rule as Tuesday: conflicts are checked only once all five HH:MM characters are
        // present.
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
        }
    }

    private void onDomingoAtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue<? extends Boolean> obs, Boolean oldValue, Boolean newValue) {
        particao.setAtvDomingo(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_SUNDAY");
        }
        validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
    }

    private static void onInatividadeParticaoChanged(ParticaoAtvDtv particao, ObservableValue<? extends String> obs, String oldValue, String newValue) {
        // Null or empty text becomes 0. Any other text must be plain digits or parseInt throws
        // NumberFormatException.
        if (newValue != null && !newValue.isEmpty())
            particao.setAutoArmTempoInatividadeParticao(Integer.parseInt(newValue));
        else
            particao.setAutoArmTempoInatividadeParticao(0);
    }

    private static void onAutoArmStayChanged(ParticaoAtvDtv particao, ObservableValue<? extends Boolean> obs, Boolean oldValue, Boolean newValue) {
        particao.setAutoArmParticaoStay(newValue);
    }

    private void onPartitionSelected(List opcoesParticoes, ObservableValue ov, String oldValue, String newValue) {
        // The previous partition grid must be removed before the new one goes into row 1.
        // Otherwise the two grids would overlap in the same cell.
        gridArmDisarmSchedule.getChildren().remove(gridArmDisarmScheduleContent);
        // The selected label's position in opcoesParticoes is used as an index into the entity's
        // partition list, so both lists must keep the same order. A label that isn't found gives
        // -1, and get(-1) throws.
        gridArmDisarmScheduleContent = loadArmDisarmScheduleByPartitionContent((ParticaoAtvDtv) entity.getParticaoList().get(opcoesParticoes.indexOf(newValue)));
        gridArmDisarmSchedule.add(gridArmDisarmScheduleContent, 0, 1);
    }

    private void onHorarioAutoAtvChanged(ObservableValue<? extends String> obs, String oldValue, String newValue) {
        // "00:00" is stored whenever the field is empty or the masked text is not yet a full
        // five-character HH:MM.
        String horarioAutoAtv = "00:00";
        if (!newValue.isEmpty()) {
            StringBuilder strAutoAtv = ComponentesFactory.timeMask(oldValue, newValue, txtHorarioAutoAtv);
            if (strAutoAtv.length() == 5) {
                horarioAutoAtv = strAutoAtv.toString();
            }
        }
        entity.setHorarioAutoAtv(horarioAutoAtv);
        if (isTemplateModeActivated()) {
            updateTagsTemplate(horarioAutoAtv, "AUTO_ARM_TIME");
        }
    }

    private void onSincronismoChanged(ObservableValue<? extends Boolean> obs, Boolean oldValue, Boolean novoValor) {
        entity.setAtivarSincronismo(novoValor);
        // The interval field is shown only while synchronisation is enabled.
        txtIntervaloSincronismo.setVisible(novoValor);
        // Turning synchronisation off also clears the stored interval to 0.
        if (!novoValor)
            entity.setIntervaloSincronismoData(0);
        if (isTemplateModeActivated()) {
            // The template TIME_INTERVAL tag is written as 0 on every toggle, whether on or off.
            // Only a later interval edit sets a real value.
            updateTagsTemplate(0, "TIME_INTERVAL");
        }
    }

    private void onIntervaloSincronismoChanged(RegexValidator.TipoMascara mascara, ObservableValue<? extends String> obs, String oldValue, String newValue) {
        // Text that fails the mask becomes 0, so parseInt only ever sees text the mask accepted.
        int novoValor = (!newValue.isEmpty() && newValue.matches(mascara.getMascara())) ? Integer.parseInt(newValue) : 0;
        entity.setIntervaloSincronismoData(novoValor);
        if (isTemplateModeActivated()) {
            updateTagsTemplate(novoValor, "TIME_INTERVAL");
        }
    }

    private void onTempoInatividadeChanged(ObservableValue<? extends String> obs, String oldValue, String newValue) {
        // There is no mask check here. Non-empty text must be numeric or parseInt throws.
        int novoValor = (!newValue.isEmpty()) ? Integer.parseInt(newValue) : 0;
        entity.setTempoInatividade(novoValor);
        if (isTemplateModeActivated()) {
            updateTagsTemplate(novoValor, "INACTIVITY_TIME");
        }
    }

    private void onEnviarAtivacaoConfirmed(OpcaoEnvioDialog opcaoEnvio, MouseEvent e) {
        opcaoEnvio.fecharDialog();
        abrirEnviarAbaAtivacaoDesativacaoDialog();
    }

    private void onEnviarGeralConfirmed(OpcaoEnvioDialog opcaoEnvio, MouseEvent e) {
        opcaoEnvio.fecharDialog();
        abrirEnviarAbaGeralDialog();
    }

    private void onEnviarAbasConfirmed(OpcaoEnvioDialog opcaoEnvio, MouseEvent e) {
        opcaoEnvio.fecharDialog();
        abrirEnviarAbasDialog();
    }

    private void onEnviarAbasCancelled(WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialogGlobal);
    }

    private void onEnviarAbasFailed(WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialogGlobal);
    }

    private void onEnviarAbasTaskDone(Task<Boolean> task, WorkerStateEvent workerStateEvent) {
        if (task.getValue()) {
            aguardeDialogGlobal.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            // The entity is reloaded from the controller before any tab is rebuilt, so the tabs
            // show the values read back after sending.
            entity = getController().carregarConfig();
            // On a 9000 central the tabs are not rebuilt after a successful send.
            if (CentralHelper.is9000()) {
                return;
            }
            // The static tabGeneral flag picks which tab to redraw. Because it is static, it is
            // shared by every instance of this pane.
            if (tabGeneral) {
                carregaConteudo(Abas.GENERAL);
            } else {
                carregaConteudo(Abas.ARM_DISARM_SCHEDULE);
            }
        } else {
            errorActionResponse(aguardeDialogGlobal);
        }
    }

    private void onEnviarAtivacaoCancelled(WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialogGlobal);
    }

    private void onEnviarAtivacaoFailed(WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialogGlobal);
    }

    private void onEnviarAtivacaoTaskDone(Task<Boolean> task, WorkerStateEvent workerStateEvent) {
        if (task.getValue()) {
            aguardeDialogGlobal.fecharDialog();
            // The entity is reloaded first so that the rebuilt schedule tab reflects the central's
            // current values.
            entity = getController().carregarConfig();
            carregaConteudo(Abas.ARM_DISARM_SCHEDULE);
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
        } else {
            errorActionResponse(aguardeDialogGlobal);
        }
    }

    private void onEnviarGeralCancelled(WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialogGlobal);
    }

    private void onEnviarGeralFailed(WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialogGlobal);
    }

    private void onEnviarGeralTaskDone(Task<Boolean> task, WorkerStateEvent workerStateEvent) {
        if (task.getValue()) {
            aguardeDialogGlobal.fecharDialog();
            entity = getController().carregarConfig();
            carregaConteudo(Abas.GENERAL);
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
        } else {
            errorActionResponse(aguardeDialogGlobal);
        }
    }

    private void onSalvarCancelled(AguardeDialog aguardeDialog, WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialog);
    }

    private void onSalvarFailed(AguardeDialog aguardeDialog, WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialog);
    }

    private static void onSalvarTaskDone(AguardeDialog aguardeDialog, Task<Boolean> task, WorkerStateEvent workerStateEvent) {
        // The save dialog is closed before the result is checked, so both outcomes end with the
        // wait dialog gone and a notification shown.
        aguardeDialog.fecharDialog();
        if (task.getValue()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                    StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        }
    }

    private void onAbrirCancelled(WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialogGlobal);
    }

    private void onAbrirFailed(WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialogGlobal);
    }

    /**
     * The task's value is not read here. Success is assumed once the task finishes, and both tabs
     * are rebuilt from the reloaded entity, with GENERAL loaded last.
     */
    private void onAbrirTaskDone(WorkerStateEvent workerStateEvent) {
        aguardeDialogGlobal.fecharDialog();
        entity = getController().carregarConfig();
        carregaConteudo(Abas.ARM_DISARM_SCHEDULE);
        carregaConteudo(Abas.GENERAL);
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
    }

    private void onLoadArmDisarmClicked(ActionEvent e) {
        carregaConteudo(Abas.ARM_DISARM_SCHEDULE);
    }

    private void onLoadGeneralClicked(ActionEvent e) {
        carregaConteudo(Abas.GENERAL);
    }

    private void onLoadMenuNormalClicked(ActionEvent e) {
        loadMenuInTemplateMode(false);
    }

    private void onLoadTimingTemplateClicked(ActionEvent e) {
        loadTimingMenuTemplateDataAction();
    }

    private void onSaveTemplateClicked(ActionEvent e) {
        saveTemplateDataAction();
    }

    private void onLoadMenuTemplateClicked(ActionEvent e) {
        loadMenuInTemplateMode(true);
    }

    private void onEnviarClicked(ActionEvent e) {
        // Sending requires a live connection to the central. Without one, only an alert is shown
        // and nothing is sent.
        if (CentralHelper.isConnected()) {
            acaoSalvarEnviar();
        } else {
            new br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog(
                    br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")
            ).mostrarDialog();
        }
    }

    private void onSalvarClicked(boolean isBatchConfig, ActionEvent event) {
        // Batch configuration takes a separate save path from single-central saving.
        if (!isBatchConfig) {
            acaoSalvar();
        } else {
            saveBatchProgramming();
        }
    }

    /**
     * The width value passed in is ignored. The column count is always recomputed from
     * layoutHelper.
     */
    private void onLoadColumnsChanged(ObservableValue<? extends Number> obs, Number oldValue, Number newValue) {
        setNumberOfColumns(layoutHelper.getNumberOfColumns());
    }

    private void onBackClicked(ActionEvent e) {
        backButtonAction();
    }

    /**
     * The new size value is ignored here as well. The column count comes from layoutHelper.
     */
    private void onConstructorColumnsChanged(ObservableValue<? extends Number> obs, Number oldValue, Number newValue) {
        setNumberOfColumns(layoutHelper.getNumberOfColumns());
    }
}
