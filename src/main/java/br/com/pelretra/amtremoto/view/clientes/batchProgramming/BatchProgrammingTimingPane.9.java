package br.com.pelretra.amtremoto.view.clientes.batchProgramming;
import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.view.central.scheduledArmDisarm.ScheduledArmDisarmTemplateHelper;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;

/**
 * Pane for batch-programming timing settings. Each handler writes a control's new value into the
 * timing entity or a holiday partition. When template mode is on, it also pushes the value to the
 * template tags.
 */
public class BatchProgrammingTimingPane extends BaseTemplatePane {

    /**
     * onPartitionCheckChanged and onCountingTimeChanged write here, so this must be assigned
     * before their listeners can fire. The other partition handlers take their entity as a
     * parameter instead.
     */
    private ConfigTemporizacoes entity;

    private TextField txtFeriado8;
    private TextField txtFeriado9;
    private TextField txtFeriado10;
    private TextField txtHoraAtvFeriado1;
    private TextField txtDataFeriado1;
    private TextField txtHoraDtvFeriado1;
    private TextField txtHoraAtvFeriado2;
    private TextField txtDataFeriado2;
    private TextField txtHoraDtvFeriado2;
    private TextField txtHoraAtvFeriado3;
    private TextField txtDataFeriado3;
    private TextField txtHoraDtvFeriado3;
    private TextField txtHoraAtvFeriado4;
    private TextField txtDataFeriado4;
    private TextField txtHoraDtvFeriado4;
    private TextField txtHoraAtvFeriado5;
    private TextField txtDataFeriado5;
    private TextField txtHoraDtvFeriado5;
    private TextField txtHoraAtvFeriado6;
    private TextField txtDataFeriado6;
    private TextField txtHoraDtvFeriado6;
    private TextField txtHoraAtvFeriado7;
    private TextField txtDataFeriado7;
    private TextField txtHoraDtvFeriado7;
    private TextField txtHoraAtvFeriado8;
    private TextField txtDataFeriado8;
    private TextField txtHoraDtvFeriado8;
    private TextField txtHoraAtvFeriado9;
    private TextField txtDataFeriado9;
    private TextField txtHoraDtvFeriado9;
    private TextField txtHoraAtvFeriado10;
    private TextField txtDataFeriado10;
    private TextField txtHoraDtvFeriado10;
    private TextField txtAtvTempoInatividade;

    /**
     * Counting-time choices. Only value reaches the entity, through setDowntimeCount, so MINUTES
     * stores 0 and HOURS stores 1.
     */
    public enum CountingTimeOption {
        MINUTES(0, "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCAO_CONTAGEM_TEMPO_MINUTOS"),
        HOURS(1, "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCAO_CONTAGEM_TEMPO_HORA");

        /**
         * Numeric code stored in the entity. Reordering the constants does not change it, but
         * editing these numbers does.
         */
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

    /**
     * Holiday handlers send their tags through this helper. Partition and counting-time handlers
     * use the pane's own updateTagsTemplate.
     */
    private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper;

    {
        // Objeto que auxilia o Template para o autoArm e o autoDisarm Agendado
        scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();
    }


    public TextField getTxtFeriado8() {
        return txtFeriado8;
    }

    public TextField getTxtFeriado9() {
        return txtFeriado9;
    }

    public TextField getTxtFeriado10() {
        return txtFeriado10;
    }

    public TextField getTxtHoraAtvFeriado1() {
        return txtHoraAtvFeriado1;
    }

    public TextField getTxtDataFeriado1() {
        return txtDataFeriado1;
    }

    public TextField getTxtHoraDtvFeriado1() {
        return txtHoraDtvFeriado1;
    }

    public TextField getTxtHoraAtvFeriado2() {
        return txtHoraAtvFeriado2;
    }

    public TextField getTxtDataFeriado2() {
        return txtDataFeriado2;
    }

    public TextField getTxtHoraDtvFeriado2() {
        return txtHoraDtvFeriado2;
    }

    public TextField getTxtHoraAtvFeriado3() {
        return txtHoraAtvFeriado3;
    }

    public TextField getTxtDataFeriado3() {
        return txtDataFeriado3;
    }

    public TextField getTxtHoraDtvFeriado3() {
        return txtHoraDtvFeriado3;
    }

    public TextField getTxtHoraAtvFeriado4() {
        return txtHoraAtvFeriado4;
    }

    public TextField getTxtDataFeriado4() {
        return txtDataFeriado4;
    }

    public TextField getTxtHoraDtvFeriado4() {
        return txtHoraDtvFeriado4;
    }

    public TextField getTxtHoraAtvFeriado5() {
        return txtHoraAtvFeriado5;
    }

    public TextField getTxtDataFeriado5() {
        return txtDataFeriado5;
    }

    public TextField getTxtHoraDtvFeriado5() {
        return txtHoraDtvFeriado5;
    }

    public TextField getTxtHoraAtvFeriado6() {
        return txtHoraAtvFeriado6;
    }

    public TextField getTxtDataFeriado6() {
        return txtDataFeriado6;
    }

    public TextField getTxtHoraDtvFeriado6() {
        return txtHoraDtvFeriado6;
    }

    public TextField getTxtHoraAtvFeriado7() {
        return txtHoraAtvFeriado7;
    }

    public TextField getTxtDataFeriado7() {
        return txtDataFeriado7;
    }

    public TextField getTxtHoraDtvFeriado7() {
        return txtHoraDtvFeriado7;
    }

    public TextField getTxtHoraAtvFeriado8() {
        return txtHoraAtvFeriado8;
    }

    public TextField getTxtDataFeriado8() {
        return txtDataFeriado8;
    }

    public TextField getTxtHoraDtvFeriado8() {
        return txtHoraDtvFeriado8;
    }

    public TextField getTxtHoraAtvFeriado9() {
        return txtHoraAtvFeriado9;
    }

    public TextField getTxtDataFeriado9() {
        return txtDataFeriado9;
    }

    public TextField getTxtHoraDtvFeriado9() {
        return txtHoraDtvFeriado9;
    }

    public TextField getTxtHoraAtvFeriado10() {
        return txtHoraAtvFeriado10;
    }

    public TextField getTxtDataFeriado10() {
        return txtDataFeriado10;
    }

    public TextField getTxtHoraDtvFeriado10() {
        return txtHoraDtvFeriado10;
    }

    public TextField getTxtAtvTempoInatividade() {
        return txtAtvTempoInatividade;
    }


    /**
     * index selects both the entity partition and the tag name, so index 3 updates
     * "AUTO_ARM_PARTITION_3". The tag is updated before the entity here.
     */
    private void onPartitionCheckChanged(int index, ObservableValue obs, Boolean oldVal, Boolean newVal) {
        if (isTemplateModeActivated()) updateTagsTemplate(newVal, "AUTO_ARM_PARTITION_" + index);
        entity.setParticao(index, newVal);
    }

    /**
     * newValue must not be null, since getValue() is called on it. The entity is written first,
     * then the tag if template mode is on.
     */
    private void onCountingTimeChanged(ObservableValue observable, CountingTimeOption oldValue, CountingTimeOption newValue) {
        entity.setDowntimeCount(newValue.getValue());

        if (isTemplateModeActivated()) {
            updateTagsTemplate(newValue, "DOWNTIME_COUNT");
        }
    }

    /**
     * The event is ignored; any click resets the shared inactivity timer.
     */
    private static void resetInactivityOnMouseClick(MouseEvent event) {
        InactivityTimerController.resetInactivityTimer();
    }

    /**
     * Partition B maps to tag number 2 and partition A, below, to number 1.
     */
    private void onPartitionBStayChanged(ConfigTemporizacoes timingSettingEntity, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (isTemplateModeActivated()) updateTagsTemplate(newValue, "AUTO_ARM_PARTITION_2_STAY");
        timingSettingEntity.setPartitionBStay(newValue);
    }

    private void onPartitionAStayChanged(ConfigTemporizacoes timingSettingEntity, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (isTemplateModeActivated()) updateTagsTemplate(newValue, "AUTO_ARM_PARTITION_1_STAY");
        timingSettingEntity.setPartitionAStay(newValue);
    }

    /**
     * The entity is written before the tag, the reverse of the stay handlers. Neither step reads
     * the other's result.
     */
    private void onPartition2ArmChanged(ConfigTemporizacoes timingSettingEntity, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        timingSettingEntity.setParticao2(newValue);
        if (isTemplateModeActivated()) updateTagsTemplate(newValue, "AUTO_ARM_PARTITION_2");
    }

    private void onPartition1ArmChanged(ConfigTemporizacoes timingSettingEntity, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        timingSettingEntity.setParticao1(newValue);
        if (isTemplateModeActivated()) updateTagsTemplate(newValue, "AUTO_ARM_PARTITION_1");
    }

    /**
     * The time stored in the partition is the value returned by validateTimeValueToArmOrDisarm,
     * not the raw newValue. This time handler and the arm-time one both send their value to the
     * single tag "ARM_TIMING_HOLIDAY".
     */
    private void onHoliday10DtvTimeChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        // The text field is passed alongside the old and new text so the check can act on the
        // field itself.
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado10);
        particao.setDtvHorarioFeriado10(timeValue);
        // isTemplateMode comes from the caller, not from isTemplateModeActivated(). It holds
        // whatever was passed when this handler was bound.
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        // The conflict check runs only on complete "HH:MM" input. "08:30" (5 characters) is
        // checked, while "08:3" is skipped. newValue must not be null.
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvFeriado10(), particao.isDtvFeriado10(), txtHoraAtvFeriado10, txtHoraDtvFeriado10, isTemplateMode);
        }
    }

    /**
     * The flag is stored first because validateTimeConflict reads it back from the partition.
     */
    private void onHoliday10DtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado10(newValue);
        // The field may be null. Then only the flag is stored and no reset or conflict check
        // happens.
        if (txtHoraDtvFeriado10 != null) {
            // Unchecking sets the time to "00:00". setText notifies the field's text listeners, so
            // any time handler bound to it runs as well.
            if (!newValue) txtHoraDtvFeriado10.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado10(), particao.isDtvFeriado10(), txtHoraAtvFeriado10, txtHoraDtvFeriado10, isTemplateMode);
        }
    }

    /**
     * Same rules as the disarm time handler above, applied to the arm time of holiday 10. The
     * conflict check always receives both holiday 10 fields.
     */
    private void onHoliday10AtvTimeChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado10);
        particao.setAtvHorarioFeriado10(timeValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvFeriado10(), particao.isDtvFeriado10(), txtHoraAtvFeriado10, txtHoraDtvFeriado10, isTemplateMode);
        }
    }

    /**
     * Same order as the disarm flag handler: store the flag, reset the time to "00:00" when
     * unchecked, then check for a conflict. All of this is skipped when the field is null.
     */
    private void onHoliday10AtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado10(newValue);
        if (txtHoraAtvFeriado10 != null) {
            if (!newValue) txtHoraAtvFeriado10.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado10(), particao.isDtvFeriado10(), txtHoraAtvFeriado10, txtHoraDtvFeriado10, isTemplateMode);
        }
    }

    /**
     * The date is stored only as returned by validateDateValueToArmOrDisarm. Unlike the time
     * handlers, no conflict check follows.
     */
    private void onHoliday10DateChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado10);
        particao.setDataFeriado10(dateValue);
        // Each holiday date has its own tag, numbered to match the holiday: "HOLIDAY_10" here.
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_10");
    }

    /**
     * Holidays 9, 8 and 7 repeat the holiday 10 handlers field for field. Each one must read and
     * write only its own numbered fields and getters, or a change will land on another holiday.
     */
    private void onHoliday9DtvTimeChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado9);
        particao.setDtvHorarioFeriado9(timeValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvFeriado9(), particao.isDtvFeriado9(), txtHoraAtvFeriado9, txtHoraDtvFeriado9, isTemplateMode);
        }
    }

    /**
     * The flag is stored before validateTimeConflict reads it back through isDtvFeriado9.
     */
    private void onHoliday9DtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado9(newValue);
        if (txtHoraDtvFeriado9 != null) {
            if (!newValue) txtHoraDtvFeriado9.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado9(), particao.isDtvFeriado9(), txtHoraAtvFeriado9, txtHoraDtvFeriado9, isTemplateMode);
        }
    }

    private void onHoliday9AtvTimeChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado9);
        particao.setAtvHorarioFeriado9(timeValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvFeriado9(), particao.isDtvFeriado9(), txtHoraAtvFeriado9, txtHoraDtvFeriado9, isTemplateMode);
        }
    }

    private void onHoliday9AtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado9(newValue);
        if (txtHoraAtvFeriado9 != null) {
            if (!newValue) txtHoraAtvFeriado9.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado9(), particao.isDtvFeriado9(), txtHoraAtvFeriado9, txtHoraDtvFeriado9, isTemplateMode);
        }
    }

    private void onHoliday9DateChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado9);
        particao.setDataFeriado9(dateValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_9");
    }

    /**
     * Holiday 8 time handler: the stored value is the validated one, and the conflict check runs
     * only when the raw text has exactly 5 characters.
     */
    private void onHoliday8DtvTimeChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado8);
        particao.setDtvHorarioFeriado8(timeValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvFeriado8(), particao.isDtvFeriado8(), txtHoraAtvFeriado8, txtHoraDtvFeriado8, isTemplateMode);
        }
    }

    /**
     * When the holiday 8 disarm field is null, only the flag is stored.
     */
    private void onHoliday8DtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado8(newValue);
        if (txtHoraDtvFeriado8 != null) {
            if (!newValue) txtHoraDtvFeriado8.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado8(), particao.isDtvFeriado8(), txtHoraAtvFeriado8, txtHoraDtvFeriado8, isTemplateMode);
        }
    }

    private void onHoliday8AtvTimeChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado8);
        particao.setAtvHorarioFeriado8(timeValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvFeriado8(), particao.isDtvFeriado8(), txtHoraAtvFeriado8, txtHoraDtvFeriado8, isTemplateMode);
        }
    }

    private void onHoliday8AtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado8(newValue);
        if (txtHoraAtvFeriado8 != null) {
            if (!newValue) txtHoraAtvFeriado8.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado8(), particao.isDtvFeriado8(), txtHoraAtvFeriado8, txtHoraDtvFeriado8, isTemplateMode);
        }
    }

    /**
     * The tag "HOLIDAY_8" must match the holiday number, as in the other date handlers.
     */
    private void onHoliday8DateChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado8);
        particao.setDataFeriado8(dateValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_8");
        }
    }

    /**
     * Holiday 7 follows the same rules as holidays 8 to 10.
     */
    private void onHoliday7DtvTimeChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado7);
        particao.setDtvHorarioFeriado7(timeValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvFeriado7(), particao.isDtvFeriado7(), txtHoraAtvFeriado7, txtHoraDtvFeriado7, isTemplateMode);
        }
    }

    private void onHoliday7DtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado7(newValue);
        if (txtHoraDtvFeriado7 != null) {
            if (!newValue) txtHoraDtvFeriado7.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado7(), particao.isDtvFeriado7(), txtHoraAtvFeriado7, txtHoraDtvFeriado7, isTemplateMode);
        }
    }

    private void onHoliday7AtvTimeChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado7);
        particao.setAtvHorarioFeriado7(timeValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvFeriado7(), particao.isDtvFeriado7(), txtHoraAtvFeriado7, txtHoraDtvFeriado7, isTemplateMode);
        }
    }

    private void onHoliday7AtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado7(newValue);
        if (txtHoraAtvFeriado7 != null) {
            if (!newValue) txtHoraAtvFeriado7.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado7(), particao.isDtvFeriado7(), txtHoraAtvFeriado7, txtHoraDtvFeriado7, isTemplateMode);
        }
    }

    /**
     * The holiday 7 date goes to the tag "HOLIDAY_7" and only in template mode.
     */
    private void onHoliday7DateChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado7);
        particao.setDataFeriado7(dateValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_7");
    }
}
