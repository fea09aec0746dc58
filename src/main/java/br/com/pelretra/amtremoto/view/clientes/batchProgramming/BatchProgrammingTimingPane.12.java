package br.com.pelretra.amtremoto.view.clientes.batchProgramming;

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

/**
 * This pane edits a ConfigTemporizacoes for batch programming. Field edits write straight into the
 * entity and, in template mode, into template tags. Each send reloads the entity and rebuilds the
 * affected tab.
 */
public class BatchProgrammingTimingPane extends BaseTemplatePane {

    /**
     * This flag is shared by all instances of the pane. It decides which tab onEnviarAbasFinished
     * rebuilds.
     */
    public static boolean tabGeneral = false;

    /**
     * A single wait dialog is shared by every send and load handler. Their cancel, fail and finish
     * paths all close or reset this same instance.
     */
    AguardeDialog aguardeDialogGlobal = new AguardeDialog();
    private ConfigTemporizacoes entity;
    private final LayoutHelper layoutHelper;
    GridPane gridArmDisarmScheduleContent;
    GridPane gridArmDisarmSchedule;

    private TextField txtIntervaloSincronismo;
    private TextField txtHorarioAutoAtv;
    
    private TextField txtAtvHorarioDomingo;
    private TextField txtAtvHorarioSegunda;
    private TextField txtAtvHorarioTerca;
    private TextField txtAtvHorarioQuarta;
    private TextField txtAtvHorarioQuinta;
    private TextField txtAtvHorarioSexta;

    private TextField txtDtvHorarioDomingo;
    private TextField txtDtvHorarioSegunda;
    private TextField txtDtvHorarioTerca;
    private TextField txtDtvHorarioQuarta;
    private TextField txtDtvHorarioQuinta;
    private TextField txtDtvHorarioSexta;
    
    /**
     * These are the two tabs carregaConteudo can build.
     */
    private enum Abas {
        GENERAL,
        ARM_DISARM_SCHEDULE
    }
    
    /**
     * value is the numeric code of each option, 0 for minutes and 1 for hours. option is a
     * string-table key for its label.
     */
    public enum CountingTimeOption {
        MINUTES(0, "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCAO_CONTAGEM_TEMPO_MINUTOS"),
        HOURS(1, "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCAO_CONTAGEM_TEMPO_HORA");
        
        private final int value;
        private final String option;
        
        private CountingTimeOption(int value, String option) {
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
    
    private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new
            ScheduledArmDisarmTemplateHelper();

    private void onAtvSextaChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvSexta(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_FRIDAY");
        }
        // The model flag is set first so that the conflict check, which reads back from particao,
        // sees the new arm state. The same order is kept in each weekday toggle handler.
        validateTimeConflict(particao.isAtvSexta(), particao.isDtvSexta(), txtAtvHorarioSexta, txtDtvHorarioSexta, isTemplateMode);
    }

    private void onHorarioAtvQuintaChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        // The masked value, not newValue, is what is stored and tagged.
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioQuinta);
        particao.setAtvHorarioQuinta(timeValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_THURSDAY");
        }
        // The conflict check runs only once the raw input is five characters long, the length of a
        // full "HH:MM" such as "07:30". Partial typing still updates the model and template but
        // skips the check. The same rule holds for every weekday time handler.
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvQuinta(), particao.isDtvQuinta(), txtAtvHorarioQuinta, txtDtvHorarioQuinta, isTemplateMode);
        }
    }

    private void onAtvQuintaChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvQuinta(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_THURSDAY");
        }
        validateTimeConflict(particao.isAtvQuinta(), particao.isDtvQuinta(), txtAtvHorarioQuinta, txtDtvHorarioQuinta, isTemplateMode);
    }

    private void onHorarioAtvQuartaChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioQuarta);
        particao.setAtvHorarioQuarta(timeValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_WEDNESDAY");
        }
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);
        }
    }

    private void onAtvQuartaChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvQuarta(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_WEDNESDAY");
        }
        validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);
    }

    private void onHorarioAtvTercaChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioTerca);
        particao.setAtvHorarioTerca(timeValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_TUESDAY");
        }
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
        }
    }

    private void onAtvTercaChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvTerca(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_TUESDAY");
        }
        validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
    }

    private void onHorarioAtvSegundaChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioSegunda);
        particao.setAtvHorarioSegunda(timeValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_MONDAY");
        }
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
        }
    }

    private void onAtvSegundaChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvSegunda(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_MONDAY");
        }
        validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
    }

    private void onHorarioAtvDomingoChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioDomingo);
        particao.setAtvHorarioDomingo(timeValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_SUNDAY");
        }
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
        }
    }

    private void onAtvDomingoChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvDomingo(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_SUNDAY");
        }
        validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
    }

    private static void onAutoArmInactivityTimeChanged(ParticaoAtvDtv particao, ObservableValue observable, String oldValue, String newValue) {
        if (newValue != null && !newValue.isEmpty()) {
            // Empty or null text becomes 0. Non-digit text makes parseInt throw.
            particao.setAutoArmTempoInatividadeParticao(Integer.parseInt(newValue));
        } else {
            particao.setAutoArmTempoInatividadeParticao(0);
        }
    }

    private static void onAutoArmStayChanged(ParticaoAtvDtv particao, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAutoArmParticaoStay(newValue);
    }

    // Troca o conteúdo da grade de horários pelo da partição selecionada
    private void onPartitionOptionChanged(List opcoesParticoes, ObservableValue ov, String oldValue, String newValue) {
        // The old content is removed before the new grid is added, so cell (0,1) never holds two
        // nodes.
        gridArmDisarmSchedule.getChildren().remove(gridArmDisarmScheduleContent);
        // The selected label's position in opcoesParticoes is used as the index into
        // entity.getParticaoList(), so both lists must keep the same order. A label not in the
        // list gives -1, and get then throws.
        gridArmDisarmScheduleContent = loadArmDisarmScheduleByPartitionContent((ParticaoAtvDtv)
                entity.getParticaoList().get(opcoesParticoes.indexOf(newValue)));
        gridArmDisarmSchedule.add(gridArmDisarmScheduleContent, 0, 1);
    }

    private void onHorarioAutoAtvChanged(ObservableValue observable, String oldValue, String newValue) {
        // An empty field, or a masked value shorter than five characters, is stored as "00:00".
        // For example, a partial "7:3" keeps the stored time at "00:00".
        String autoArmTime = "00:00";
        if (!newValue.isEmpty()) {
            StringBuilder formatted = ComponentesFactory.timeMask(oldValue, newValue, txtHorarioAutoAtv);
            if (formatted.length() == 5) {
                autoArmTime = formatted.toString();
            }
        }
        entity.setHorarioAutoAtv(autoArmTime);
        if (isTemplateModeActivated()) {
            updateTagsTemplate(autoArmTime, "AUTO_ARM_TIME");
        }
    }

    private void onSincronismoAtivadoChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setAtivarSincronismo(newValue);
        txtIntervaloSincronismo.setVisible(newValue);
        if (!newValue) {
            entity.setIntervaloSincronismoData(0);
        }
        if (isTemplateModeActivated()) {
            updateTagsTemplate(0, "TIME_INTERVAL");
        }
    }

    private void onIntervaloSincronismoChanged(ObservableValue observable, String oldValue, String newValue) {
        // The mask is checked before parseInt, so a value that fails it is stored as 0 instead of
        // throwing. Empty input also gives 0.
        final boolean isValidValue = !newValue.isEmpty() &&
                newValue.matches(RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_255.getMascara());
        int intervalValue = isValidValue ? Integer.parseInt(newValue) : 0;
        entity.setIntervaloSincronismoData(intervalValue);
        if (isTemplateModeActivated()) {
            updateTagsTemplate(intervalValue, "TIME_INTERVAL");
        }
    }

    private void onTempoInatividadeChanged(ObservableValue observable, String oldValue, String newValue) {
        // This assumes the field holds only digits. Any other text makes parseInt throw, and empty
        // text becomes 0.
        int intervalValue = !newValue.isEmpty() ? Integer.parseInt(newValue) : 0;
        entity.setTempoInatividade(intervalValue);
        if (isTemplateModeActivated()) {
            updateTagsTemplate(intervalValue, "INACTIVITY_TIME");
        }
    }

    private void onEnviarAtivacaoDesativacaoClicked(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        abrirEnviarAbaAtivacaoDesativacaoDialog();
    }

    private void onEnviarAbaGeralClicked(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        abrirEnviarAbaGeralDialog();
    }

    private void onEnviarAbasClicked(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        abrirEnviarAbasDialog();
    }

    /**
     * Cancellation and failure share errorActionResponse with the global wait dialog.
     */
    private void onEnviarAbasCancelled(WorkerStateEvent event) {
        errorActionResponse(aguardeDialogGlobal);
    }

    private void onEnviarAbasFailed(WorkerStateEvent event) {
        errorActionResponse(aguardeDialogGlobal);
    }

    private void onEnviarAbasFinished(Task task, WorkerStateEvent event) {
        // The task value is unboxed as a boolean, so the task must finish with a non-null Boolean.
        // false is handled like a failure.
        if (!((boolean) task.getValue())) {
            errorActionResponse(aguardeDialogGlobal);
            return;
        }
        aguardeDialogGlobal.fecharDialog();
        NotificacaoDialog dialogConfirmacao = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"));
        dialogConfirmacao.mostrarDialog();
        // After a successful send, the config is reloaded from the controller before any tab is
        // redrawn, so the view shows what was read back.
        entity = getController().carregarConfig();
        // On a 9000 panel the entity is refreshed but no tab is rebuilt.
        if (CentralHelper.is9000()) {
            return;
        }
        // tabGeneral is static, so the tab redrawn here depends on the last value set by any
        // instance.
        if (tabGeneral) {
            carregaConteudo(Abas.GENERAL);
        } else {
            carregaConteudo(Abas.ARM_DISARM_SCHEDULE);
        }
    }

    private void onEnviarAtivacaoCancelled(WorkerStateEvent event) {
        errorActionResponse(aguardeDialogGlobal);
    }

    private void onEnviarAtivacaoFailed(WorkerStateEvent event) {
        errorActionResponse(aguardeDialogGlobal);
    }

    private void onEnviarAtivacaoFinished(Task task, WorkerStateEvent event) {
        if ((boolean) task.getValue()) {
            aguardeDialogGlobal.fecharDialog();
            // The entity is reloaded before the schedule tab is rebuilt, and the success notice is
            // shown only after the redraw.
            entity = getController().carregarConfig();
            carregaConteudo(Abas.ARM_DISARM_SCHEDULE);
            NotificacaoDialog dialogConfirmacao = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                    StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"));
            dialogConfirmacao.mostrarDialog();
        } else {
            errorActionResponse(aguardeDialogGlobal);
        }
    }

    private void onEnviarGeralCancelled(WorkerStateEvent event) {
        errorActionResponse(aguardeDialogGlobal);
    }

    private void onEnviarGeralFailed(WorkerStateEvent event) {
        errorActionResponse(aguardeDialogGlobal);
    }

    private void onEnviarGeralFinished(Task task, WorkerStateEvent event) {
        if ((boolean) task.getValue()) {
            aguardeDialogGlobal.fecharDialog();
            // The entity is reloaded before the general tab is rebuilt from it.
            entity = getController().carregarConfig();
            carregaConteudo(Abas.GENERAL);
            NotificacaoDialog dialogConfirmacao = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                    StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"));
            dialogConfirmacao.mostrarDialog();
        } else {
            errorActionResponse(aguardeDialogGlobal);
        }
    }

    /**
     * Save handlers take their own dialog instead of aguardeDialogGlobal.
     */
    private void onSalvarCancelled(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        errorActionResponse(aguardeDialog);
    }

    private void onSalvarFailed(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        errorActionResponse(aguardeDialog);
    }

    /**
     * This handler is static and closes the dialog it was given. That dialog is closed first in
     * both outcomes, then a success or error notice follows.
     */
    private static void onSalvarFinished(AguardeDialog aguardeDialog, Task task, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        if ((boolean) task.getValue()) {
            NotificacaoDialog dialogNotifier = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO"));
            dialogNotifier.mostrarDialog();
        } else {
            NotificacaoDialog notificacaoDialogErro = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
            StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
            notificacaoDialogErro.mostrarDialog();
        }
    }

    private void onAbrirDialogCancelled(WorkerStateEvent event) {
        errorActionResponse(aguardeDialogGlobal);
    }

    private void onAbrirDialogFailed(WorkerStateEvent event) {
        errorActionResponse(aguardeDialogGlobal);
    }

    private void onAbrirDialogFinished(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        entity = getController().carregarConfig();
        // Both tabs are rebuilt from the freshly loaded entity, with GENERAL loaded last. This
        // handler does not check any task result before reporting success.
        carregaConteudo(Abas.ARM_DISARM_SCHEDULE);
        carregaConteudo(Abas.GENERAL);
        NotificacaoDialog dialogConfirmacao = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"));
        dialogConfirmacao.mostrarDialog();
    }

    private void onMenuArmDisarmScheduleClicked(ActionEvent event) {
        carregaConteudo(Abas.ARM_DISARM_SCHEDULE);
    }

    private void onMenuGeneralClicked(ActionEvent event) {
        carregaConteudo(Abas.GENERAL);
    }

    private void onTemplateModeOffClicked(ActionEvent e) {
        loadMenuInTemplateMode(false);
    }
    
    private void onTemplateLoadClicked(ActionEvent e) {
        loadTimingMenuTemplateDataAction();
    }

    private void onTemplateSaveClicked(ActionEvent e) {
        saveTemplateDataAction();
    }

    private void onTemplateModeOnClicked(ActionEvent e) {
        loadMenuInTemplateMode(true);
    }

    private void onEnviarClicked(ActionEvent e) {
        // The send is attempted only while connected. Otherwise only an alert is shown and nothing
        // is saved.
        if (CentralHelper.isConnected()) {
            acaoSalvarEnviar();
        } else {
            NotificacaoDialog dialogNotifier = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL"));
            dialogNotifier.mostrarDialog();
        }    
    }

    /**
     * isBatchConfig chooses between the normal save and the batch programming save.
     */
    private void onSalvarClicked(boolean isBatchConfig, ActionEvent e) {
        if (!isBatchConfig) {
            acaoSalvar();
        } else {
            saveBatchProgramming();
        }    
    }

    /**
     * This recomputes the column count from layoutHelper and ignores the changed value itself.
     */
    private void onLoadContentColumnsChanged(ObservableValue obs, Number oldVal, Number newVal) {
        setNumberOfColumns(layoutHelper.getNumberOfColumns());
    }

    private void onBackClicked(ActionEvent event) {
        backButtonAction();
    }

    private void onColumnsChanged(ObservableValue obs, Number oldVal, Number newVal) {
        setNumberOfColumns(layoutHelper.getNumberOfColumns());
    }
}
