package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.view.central.scheduledArmDisarm.ScheduledArmDisarmTemplateHelper;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;

/**
 * Pane for the timing settings: holiday arm and disarm schedules, automatic arming per partition,
 * and the downtime counting unit. Each handler writes the edited value into the entity, and in
 * template mode it also updates the template tags.
 */
public class ConfigTemporizacoesPane extends BaseTemplatePane {

    private ConfigTemporizacoes entity;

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
     * Only the holiday handlers use this helper's updateTagsTemplate. The partition and
     * counting-time handlers use the inherited updateTagsTemplate.
     */
    private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();

    public TextField getTxtDataFeriado1() {
        return this.txtDataFeriado1;
    }

    public TextField getTxtHoraDtvFeriado1() {
        return this.txtHoraDtvFeriado1;
    }

    public TextField getTxtHoraAtvFeriado2() {
        return this.txtHoraAtvFeriado2;
    }

    public TextField getTxtDataFeriado2() {
        return this.txtDataFeriado2;
    }

    public TextField getTxtHoraDtvFeriado2() {
        return this.txtHoraDtvFeriado2;
    }

    public TextField getTxtHoraAtvFeriado3() {
        return this.txtHoraAtvFeriado3;
    }

    public TextField getTxtDataFeriado3() {
        return this.txtDataFeriado3;
    }

    public TextField getTxtHoraDtvFeriado3() {
        return this.txtHoraDtvFeriado3;
    }

    public TextField getTxtHoraAtvFeriado4() {
        return this.txtHoraAtvFeriado4;
    }

    public TextField getTxtDataFeriado4() {
        return this.txtDataFeriado4;
    }

    public TextField getTxtHoraDtvFeriado4() {
        return this.txtHoraDtvFeriado4;
    }

    public TextField getTxtHoraAtvFeriado5() {
        return this.txtHoraAtvFeriado5;
    }

    public TextField getTxtDataFeriado5() {
        return this.txtDataFeriado5;
    }

    public TextField getTxtHoraDtvFeriado5() {
        return this.txtHoraDtvFeriado5;
    }

    public TextField getTxtHoraAtvFeriado6() {
        return this.txtHoraAtvFeriado6;
    }

    public TextField getTxtDataFeriado6() {
        return this.txtDataFeriado6;
    }

    public TextField getTxtHoraDtvFeriado6() {
        return this.txtHoraDtvFeriado6;
    }

    public TextField getTxtHoraAtvFeriado7() {
        return this.txtHoraAtvFeriado7;
    }

    public TextField getTxtDataFeriado7() {
        return this.txtDataFeriado7;
    }

    public TextField getTxtHoraDtvFeriado7() {
        return this.txtHoraDtvFeriado7;
    }

    public TextField getTxtHoraAtvFeriado8() {
        return this.txtHoraAtvFeriado8;
    }

    public TextField getTxtDataFeriado8() {
        return this.txtDataFeriado8;
    }

    public TextField getTxtHoraDtvFeriado8() {
        return this.txtHoraDtvFeriado8;
    }

    public TextField getTxtHoraAtvFeriado9() {
        return this.txtHoraAtvFeriado9;
    }

    public TextField getTxtDataFeriado9() {
        return this.txtDataFeriado9;
    }

    public TextField getTxtHoraDtvFeriado9() {
        return this.txtHoraDtvFeriado9;
    }

    public TextField getTxtHoraAtvFeriado10() {
        return this.txtHoraAtvFeriado10;
    }

    public TextField getTxtDataFeriado10() {
        return this.txtDataFeriado10;
    }

    public TextField getTxtHoraDtvFeriado10() {
        return this.txtHoraDtvFeriado10;
    }

    public TextField getTxtAtvTempoInatividade() {
        return this.txtAtvTempoInatividade;
    }

    /**
     * The tag name is built from the partition number: partition 3 gives "AUTO_ARM_PARTITION_3".
     * Unlike the other partition handlers, this one writes to the entity field rather than to an
     * entity passed in.
     */
    private void onPartitionCheckBoxChanged(int particao, final ObservableValue obs, final Boolean oldVal,
                                            final Boolean newVal) {

        // Template mode is read when the event fires, not when the handler was bound. The holiday
        // handlers do the opposite and take it as a parameter.
        if (isTemplateModeActivated()) {
            updateTagsTemplate(newVal, "AUTO_ARM_PARTITION_" + particao);
        }
        entity.setParticao(particao, newVal);
    }

    /**
     * newValue must not be null, because getValue is called on it without a check.
     */
    private void onCountingTimeChanged(final ObservableValue observable, final CountingTimeOption oldValue,
                                       final CountingTimeOption newValue) {
        // The number stored is the enum's explicit value (0 for MINUTES, 1 for HOURS), not its
        // label.
        this.entity.setDowntimeCount(newValue.getValue());

        if (isTemplateModeActivated()) {
            updateTagsTemplate(newValue, "DOWNTIME_COUNT");
        }
    }

    /**
     * Static because it touches no pane state. A click on the counting-time control counts as user
     * activity and restarts the inactivity timer.
     */
    private static void onCountingTimeMouseClicked(final MouseEvent event) {
        InactivityTimerController.resetInactivityTimer();
    }

    /**
     * The leading entity argument is bound when the handler is attached. The last three parameters
     * match ChangeListener.changed, so a lambda can forward them unchanged. The Boolean is unboxed
     * by the setter path, so newVal is expected non-null.
     */
    private void onPartitionBStayChanged(
            final ConfigTemporizacoes timingSettingEntity,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        if (this.isTemplateModeActivated()) {
            this.updateTagsTemplate(newVal, "AUTO_ARM_PARTITION_2_STAY");
        }

        timingSettingEntity.setPartitionBStay(newVal);
    }

    private void onPartitionAStayChanged(
            final ConfigTemporizacoes timingSettingEntity,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        if (this.isTemplateModeActivated()) {
            this.updateTagsTemplate(newVal, "AUTO_ARM_PARTITION_1_STAY");
        }
        timingSettingEntity.setPartitionAStay(newVal);
    }

    /**
     * Here the entity is updated before the tag. The stay handlers above update the tag first.
     */
    private void onPartition2ArmChanged(
            final ConfigTemporizacoes timingSettingEntity,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        timingSettingEntity.setParticao2(newVal);
        if (this.isTemplateModeActivated()) {
            this.updateTagsTemplate(newVal, "AUTO_ARM_PARTITION_2");
        }
    }

    private void onPartition1ArmChanged(
            final ConfigTemporizacoes timingSettingEntity,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        timingSettingEntity.setParticao1(newVal);
        if (this.isTemplateModeActivated()) {
            this.updateTagsTemplate(newVal, "AUTO_ARM_PARTITION_1");
        }
    }

    /**
     * Handler for the holiday 10 disarm time. What gets stored is the value returned by
     * validateTimeValueToArmOrDisarm, not the raw typed text.
     */
    private void onHolidayDtvTimeChanged10(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue observable,
            final String oldValue,
            final String newValue) {

        // The previous value and the field are passed so the validator can decide what to keep for
        // input it does not accept.
        String timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, this.txtHoraDtvFeriado10);
        particao.setDtvHorarioFeriado10(timeValue);

        if (isTemplateMode) {
            // All holidays share one tag for both arm and disarm times. Only the date tags are
            // numbered per holiday.
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        }

        // The conflict check runs only once the typed text is a full five-character time such as
        // "07:30". Partial input like "07:" is stored but not checked. The length tested is the
        // raw newValue, not the returned timeValue.
        if (newValue.length() == 5) {
            this.validateTimeConflict(particao.isAtvFeriado10(), particao.isDtvFeriado10(), this.txtHoraAtvFeriado10, this.txtHoraDtvFeriado10, isTemplateMode);
        }
    }

    /**
     * Handler for the holiday 10 disarm checkbox. The flag must be stored before
     * validateTimeConflict, because that call reads the flags back from particao.
     */
    private void onHolidayDtvChanged10(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue observable,
            final Boolean oldValue,
            final Boolean newValue) {

        particao.setDtvFeriado10(newValue);
        // If the time field has not been assigned yet, only the flag is stored. No reset and no
        // conflict check happen in that case.
        if (this.txtHoraDtvFeriado10 != null) {
            // Unboxing newValue means a null value throws here. Unchecking resets the time to
            // "00:00". setText changes the text property, so any listener bound to that field runs
            // before the conflict check below.
            if (!newValue) {
                this.txtHoraDtvFeriado10.setText("00:00");
            }

            // The check runs on both check and uncheck, so a conflict can appear or clear as
            // either flag changes.
            this.validateTimeConflict(particao.isAtvFeriado10(), particao.isDtvFeriado10(), this.txtHoraAtvFeriado10, this.txtHoraDtvFeriado10, isTemplateMode);
        }
    }

    /**
     * Handler for the holiday 10 arm time. It mirrors the disarm-time handler: store the validated
     * value, tag it, then check for a conflict once five characters are typed.
     */
    private void onHolidayAtvTimeChanged10(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String timeValue = this.validateTimeValueToArmOrDisarm(oldVal, newVal, this.txtHoraAtvFeriado10);
        particao.setAtvHorarioFeriado10(timeValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        }

        if (newVal.length() == 5) {
            this.validateTimeConflict(particao.isAtvFeriado10(), particao.isDtvFeriado10(), this.txtHoraAtvFeriado10, this.txtHoraDtvFeriado10, isTemplateMode);
        }
    }

    /**
     * Handler for the holiday 10 arm checkbox. The order of steps and the null guard are the same
     * as for the disarm checkbox.
     */
    private void onHolidayAtvChanged10(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        particao.setAtvFeriado10(newVal);

        if (this.txtHoraAtvFeriado10 != null) {
            if (!newVal) {
                this.txtHoraAtvFeriado10.setText("00:00");
            }

            this.validateTimeConflict(particao.isAtvFeriado10(), particao.isDtvFeriado10(), this.txtHoraAtvFeriado10, this.txtHoraDtvFeriado10, isTemplateMode);
        }
    }

    /**
     * Handler for the holiday 10 date. No conflict check happens here, only the times take part in
     * one. The stored and tagged value is the one returned by the validator.
     */
    private void onHolidayDateChanged10(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String dateValue = this.validateDateValueToArmOrDisarm(oldVal, newVal, this.txtDataFeriado10);
        particao.setDataFeriado10(dateValue);

        if (isTemplateMode) {
            // Date tags are numbered per holiday, so this one writes "HOLIDAY_10".
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_10");
        }
    }

    /**
     * Holidays 9 down to 6 repeat the holiday 10 handlers on their own fields, setters and
     * HOLIDAY_n tags. Any change to one holiday's steps needs the same change in each copy.
     */
    private void onHolidayDtvTimeChanged9(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String timeValue = this.validateTimeValueToArmOrDisarm(oldVal, newVal, this.txtHoraDtvFeriado9);
        particao.setDtvHorarioFeriado9(timeValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        }

        if (newVal.length() == 5) {
            this.validateTimeConflict(particao.isAtvFeriado9(), particao.isDtvFeriado9(), this.txtHoraAtvFeriado9, this.txtHoraDtvFeriado9, isTemplateMode);
        }
    }

    /**
     * The flag is stored before the conflict check, for the same reason as with holiday 10.
     */
    private void onHolidayDtvChanged9(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        particao.setDtvFeriado9(newVal);
        if (this.txtHoraDtvFeriado9 != null) {
            if (!newVal) {
                this.txtHoraDtvFeriado9.setText("00:00");
            }

            this.validateTimeConflict(particao.isAtvFeriado9(), particao.isDtvFeriado9(), this.txtHoraAtvFeriado9, this.txtHoraDtvFeriado9, isTemplateMode);
        }
    }

    private void onHolidayAtvTimeChanged9(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String timeValue = this.validateTimeValueToArmOrDisarm(oldVal, newVal, this.txtHoraAtvFeriado9);
        particao.setAtvHorarioFeriado9(timeValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        }

        if (newVal.length() == 5) {
            this.validateTimeConflict(particao.isAtvFeriado9(), particao.isDtvFeriado9(), this.txtHoraAtvFeriado9, this.txtHoraDtvFeriado9, isTemplateMode);
        }
    }

    private void onHolidayAtvChanged9(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        particao.setAtvFeriado9(newVal);

        if (this.txtHoraAtvFeriado9 != null) {
            if (!newVal) {
                this.txtHoraAtvFeriado9.setText("00:00");
            }

            this.validateTimeConflict(particao.isAtvFeriado9(), particao.isDtvFeriado9(), this.txtHoraAtvFeriado9, this.txtHoraDtvFeriado9, isTemplateMode);
        }
    }

    /**
     * Handler for the holiday 9 date. It stores the validated value and tags it "HOLIDAY_9", with
     * no conflict check.
     */
    private void onHolidayDateChanged9(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String dateValue = this.validateDateValueToArmOrDisarm(oldVal, newVal, this.txtDataFeriado9);
        particao.setDataFeriado9(dateValue);
        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_9");
        }
    }

    private void onHolidayDtvTimeChanged8(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String timeValue = this.validateTimeValueToArmOrDisarm(oldVal, newVal, this.txtHoraDtvFeriado8);
        particao.setDtvHorarioFeriado8(timeValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        }

        if (newVal.length() == 5) {
            this.validateTimeConflict(particao.isAtvFeriado8(), particao.isDtvFeriado8(), this.txtHoraAtvFeriado8, this.txtHoraDtvFeriado8, isTemplateMode);
        }
    }

    private void onHolidayDtvChanged8(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        particao.setDtvFeriado8(newVal);
        if (this.txtHoraDtvFeriado8 != null) {
            if (!newVal) {
                this.txtHoraDtvFeriado8.setText("00:00");
            }

            this.validateTimeConflict(particao.isAtvFeriado8(), particao.isDtvFeriado8(), this.txtHoraAtvFeriado8, this.txtHoraDtvFeriado8, isTemplateMode);
        }
    }

    private void onHolidayAtvTimeChanged8(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String timeValue = this.validateTimeValueToArmOrDisarm(oldVal, newVal, this.txtHoraAtvFeriado8);
        particao.setAtvHorarioFeriado8(timeValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        }

        if (newVal.length() == 5) {
            this.validateTimeConflict(particao.isAtvFeriado8(), particao.isDtvFeriado8(), this.txtHoraAtvFeriado8, this.txtHoraDtvFeriado8, isTemplateMode);
        }
    }

    private void onHolidayAtvChanged8(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        particao.setAtvFeriado8(newVal);

        if (this.txtHoraAtvFeriado8 != null) {
            if (!newVal) {
                this.txtHoraAtvFeriado8.setText("00:00");
            }

            this.validateTimeConflict(particao.isAtvFeriado8(), particao.isDtvFeriado8(), this.txtHoraAtvFeriado8, this.txtHoraDtvFeriado8, isTemplateMode);
        }
    }

    private void onHolidayDateChanged8(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String dateValue = this.validateDateValueToArmOrDisarm(oldVal, newVal, this.txtDataFeriado8);
        particao.setDataFeriado8(dateValue);
        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_8");
        }
    }

    private void onHolidayDtvTimeChanged7(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String timeValue = this.validateTimeValueToArmOrDisarm(oldVal, newVal, this.txtHoraDtvFeriado7);
        particao.setDtvHorarioFeriado7(timeValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        }
        if (newVal.length() == 5) {
            this.validateTimeConflict(particao.isAtvFeriado7(), particao.isDtvFeriado7(), this.txtHoraAtvFeriado7, this.txtHoraDtvFeriado7, isTemplateMode);
        }
    }

    private void onHolidayDtvChanged7(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        particao.setDtvFeriado7(newVal);
        if (this.txtHoraDtvFeriado7 != null) {
            if (!newVal) {
                this.txtHoraDtvFeriado7.setText("00:00");
            }

            this.validateTimeConflict(particao.isAtvFeriado7(), particao.isDtvFeriado7(), this.txtHoraAtvFeriado7, this.txtHoraDtvFeriado7, isTemplateMode);
        }
    }

    private void onHolidayAtvTimeChanged7(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String timeValue = this.validateTimeValueToArmOrDisarm(oldVal, newVal, this.txtHoraAtvFeriado7);
        particao.setAtvHorarioFeriado7(timeValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        }

        if (newVal.length() == 5) {
            this.validateTimeConflict(particao.isAtvFeriado7(), particao.isDtvFeriado7(), this.txtHoraAtvFeriado7, this.txtHoraDtvFeriado7, isTemplateMode);
        }
    }

    private void onHolidayAtvChanged7(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        particao.setAtvFeriado7(newVal);

        if (this.txtHoraAtvFeriado7 != null) {
            if (!newVal) {
                this.txtHoraAtvFeriado7.setText("00:00");
            }

            this.validateTimeConflict(particao.isAtvFeriado7(), particao.isDtvFeriado7(), this.txtHoraAtvFeriado7, this.txtHoraDtvFeriado7, isTemplateMode);
        }
    }

    private void onHolidayDateChanged7(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        final String dateValue = this.validateDateValueToArmOrDisarm(oldVal, newVal, this.txtDataFeriado7);
        particao.setDataFeriado7(dateValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_7");
        }
    }

    private void onHolidayDtvTimeChanged6(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        final String timeValue = this.validateTimeValueToArmOrDisarm(oldVal, newVal, this.txtHoraDtvFeriado6);
        particao.setDtvHorarioFeriado6(timeValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        }

        if (newVal.length() == 5) {
            this.validateTimeConflict(particao.isAtvFeriado6(), particao.isDtvFeriado6(), this.txtHoraAtvFeriado6, this.txtHoraDtvFeriado6, isTemplateMode);
        }
    }

    /**
     * Uncheck resets the holiday 6 disarm time to "00:00". The conflict check is skipped when that
     * field is not yet assigned.
     */
    private void onHolidayDtvChanged6(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        particao.setDtvFeriado6(newVal);
        if (this.txtHoraDtvFeriado6 != null) {
            if (!newVal) {
                this.txtHoraDtvFeriado6.setText("00:00");
            }

            this.validateTimeConflict(particao.isAtvFeriado6(), particao.isDtvFeriado6(), this.txtHoraAtvFeriado6, this.txtHoraDtvFeriado6, isTemplateMode);
        }
    }

    /**
     * Unit used to count downtime. value is the number handed to setDowntimeCount, and option is
     * the string returned by getOption.
     */
    public enum CountingTimeOption {

        /**
         * value is given explicitly, so reordering or adding constants does not change what is
         * stored. Two constants must not share a value, or both units would be saved as the same
         * number.
         */
        MINUTES(0, "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCAO_CONTAGEM_TEMPO_MINUTOS"),
        HOURS(1, "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCAO_CONTAGEM_TEMPO_HORA");

        private final int value;
        private final String option;

        CountingTimeOption(final int value, final String option) {
            this.value = value;
            this.option = option;
        }

        public int getValue() {
            return this.value;
        }

        public String getOption() {
            return this.option;
        }
    }

}
