package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.view.central.scheduledArmDisarm.ScheduledArmDisarmTemplateHelper;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextField;

/**
 * Timing settings pane for a partition. Its change handlers store arm and disarm times and
 * enable flags for each weekday and for holidays, and update the matching template tags.
 */
public class ConfigTemporizacoesPane
        extends BaseTemplatePane {

    /**
     * One helper shared by every listener. The string literal passed in each listener decides
     * which tag is written, so each literal has to stay in step with its setter.
     */
    private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper =
            new ScheduledArmDisarmTemplateHelper();

    /**
     * Arm time fields, one per weekday plus holidays. Weekday fields are paired with the matching
     * disarm field below when checking conflicts.
     */
    private TextField txtAtvHorarioDomingo;
    private TextField txtAtvHorarioSegunda;
    private TextField txtAtvHorarioTerca;
    private TextField txtAtvHorarioQuarta;
    private TextField txtAtvHorarioQuinta;
    private TextField txtAtvHorarioSexta;
    private TextField txtAtvHorarioSabado;
    private TextField txtAtvHorarioFeriados;

    /**
     * Disarm time fields, in the same weekday order as the arm fields.
     */
    private TextField txtDtvHorarioDomingo;
    private TextField txtDtvHorarioSegunda;
    private TextField txtDtvHorarioTerca;
    private TextField txtDtvHorarioQuarta;
    private TextField txtDtvHorarioQuinta;
    private TextField txtDtvHorarioSexta;
    private TextField txtDtvHorarioSabado;
    private TextField txtDtvHorarioFeriados;

    /**
     * Holiday date fields 1 to 6, matching setDataFeriado1..6 and tags HOLIDAY_1..6. Only the
     * holiday enable listeners guard these against null.
     */
    private TextField txtFeriado1;
    private TextField txtFeriado2;
    private TextField txtFeriado3;
    private TextField txtFeriado4;
    private TextField txtFeriado5;
    private TextField txtFeriado6;

    /**
     * Passes old and new text plus the field to validateDateValueToArmOrDisarm and stores what it
     * returns. The partition is always updated; the HOLIDAY_6 tag is updated only in template
     * mode.
     */
    private void listenerOnHoliday6DateChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue) {
        String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado6);
        particao.setDataFeriado6(dateValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_6");
        }
    }

    /**
     * Only touches the holiday 6 field: it greys the field out and, when switched off, writes
     * "00/00" into it. The partition and template are not changed here. Does nothing while the
     * field is still null. The negation unboxes newValue, so a null Boolean throws.
     */
    private void listenerOnHoliday6EnableChanged(ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        if (txtFeriado6 != null) {
            txtFeriado6.setDisable(!newValue);
            // setText changes the text property, so any change listener on this field's text also
            // fires with "00/00".
            if (!newValue) {
                txtFeriado6.setText("00/00");
            }
        }
    }

    /**
     * Holiday 5 date follows the same validate, store, then tag-in-template-mode order as holiday
     * 6.
     */
    private void listenerOnHoliday5DateChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue) {
        String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado5);
        particao.setDataFeriado5(dateValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_5");
        }
    }

    /**
     * Holiday 5 toggle only disables the field and resets it to "00/00"; it is skipped while the
     * field is null.
     */
    private void listenerOnHoliday5EnableChanged(ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        if (txtFeriado5 != null) {
            txtFeriado5.setDisable(!newValue);
            if (!newValue) {
                txtFeriado5.setText("00/00");
            }
        }
    }

    private void listenerOnHoliday4DateChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue) {
        String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado4);
        particao.setDataFeriado4(dateValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_4");
        }
    }

    private void listenerOnHoliday4EnableChanged(ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        if (txtFeriado4 != null) {
            txtFeriado4.setDisable(!newValue);
            if (!newValue) {
                txtFeriado4.setText("00/00");
            }
        }
    }

    private void listenerOnHoliday3DateChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue) {
        String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado3);
        particao.setDataFeriado3(dateValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_3");
        }
    }

    private void listenerOnHoliday3EnableChanged(ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        if (txtFeriado3 != null) {
            txtFeriado3.setDisable(!newValue);
            if (!newValue) {
                txtFeriado3.setText("00/00");
            }
        }
    }

    private void listenerOnHoliday2DateChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue) {
        String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado2);
        particao.setDataFeriado2(dateValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_2");
        }
    }

    private void listenerOnHoliday2EnableChanged(ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        if (txtFeriado2 != null) {
            txtFeriado2.setDisable(!newValue);
            if (!newValue) {
                txtFeriado2.setText("00/00");
            }
        }
    }

    private void listenerOnHoliday1DateChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue) {
        String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado1);
        particao.setDataFeriado1(dateValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_1");
        }
    }

    private void listenerOnHoliday1EnableChanged(ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        if (txtFeriado1 != null) {
            txtFeriado1.setDisable(!newValue);
            if (!newValue) {
                txtFeriado1.setText("00/00");
            }
        }
    }

    /**
     * Holiday disarm time is validated and stored like the weekday times, but no conflict check
     * follows; holidays have no arm/disarm pairing here.
     */
    private void listenerOnDisarmHolidayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioFeriados);
        particao.setDtvHorarioFeriados(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_HOLIDAY");
        }
    }

    /**
     * Holiday disarm flag is stored and tagged only, with no conflict check.
     */
    private void listenerOnDisarmHolidayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setDtvFeriados(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_HOLIDAY");
        }
    }

    /**
     * Validates the typed Saturday disarm time and stores the result, not newValue. It mirrors the
     * result to the template only in template mode, then checks it against the Saturday arm time.
     * newValue must be non-null because its length is read.
     */
    private void listenerOnDisarmSaturdayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioSabado);
        particao.setDtvHorarioSabado(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_SATURDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            // Length is read from newValue as typed, not from the timeValue returned by
            // validation. A full entry such as "12:30" (5 characters) runs the conflict check,
            // while a partial "12:3" (4 characters) skips it. The time is stored before this point
            // either way, so partial input still reaches the partition.
            boolean ativarSabado = particao.isAtvSabado();
            boolean desativarSabado = particao.isDtvSabado();
            validateTimeConflict(ativarSabado, desativarSabado, txtAtvHorarioSabado, txtDtvHorarioSabado, templateMode);
        }
    }

    /**
     * Stores the Saturday disarm flag, updates its tag in template mode, then rechecks the
     * Saturday arm/disarm pair. The flag is written before isDtvSabado is read, so the check sees
     * the new state; reversing those steps would check the previous one. Unlike the time listener,
     * this check runs regardless of time length.
     */
    private void listenerOnDisarmSaturdayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setDtvSabado(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_SATURDAY");
        }
        // Both flags are read back from the partition rather than from newValue, so the check
        // always uses the stored pair.
        boolean ativarSabado = particao.isAtvSabado();
        boolean desativarSabado = particao.isDtvSabado();
        validateTimeConflict(ativarSabado, desativarSabado, txtAtvHorarioSabado, txtDtvHorarioSabado, templateMode);
    }

    /**
     * Same steps as the Saturday disarm time listener, for Friday; the conflict check runs only
     * for a 5-character newValue.
     */
    private void listenerOnDisarmFridayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioSexta);
        particao.setDtvHorarioSexta(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_FRIDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarSexta = particao.isAtvSexta();
            boolean desativarSexta = particao.isDtvSexta();
            validateTimeConflict(ativarSexta, desativarSexta, txtAtvHorarioSexta, txtDtvHorarioSexta, templateMode);
        }
    }

    /**
     * Same order as the Saturday disarm flag listener: write the flag, then read both flags back
     * for the Friday check.
     */
    private void listenerOnDisarmFridayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setDtvSexta(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_FRIDAY");
        }
        boolean ativarSexta = particao.isAtvSexta();
        boolean desativarSexta = particao.isDtvSexta();
        validateTimeConflict(ativarSexta, desativarSexta, txtAtvHorarioSexta, txtDtvHorarioSexta, templateMode);
    }

    /**
     * Thursday disarm time: store, tag in template mode, then check only when newValue has 5
     * characters.
     */
    private void listenerOnDisarmThursdayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioQuinta);
        particao.setDtvHorarioQuinta(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_THURSDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarQuinta = particao.isAtvQuinta();
            boolean desativarQuinta = particao.isDtvQuinta();
            validateTimeConflict(ativarQuinta, desativarQuinta, txtAtvHorarioQuinta, txtDtvHorarioQuinta, templateMode);
        }
    }

    /**
     * Writes the Thursday disarm flag before reading it, so the check uses the new value.
     */
    private void listenerOnDisarmThursdayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setDtvQuinta(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_THURSDAY");
        }
        boolean ativarQuinta = particao.isAtvQuinta();
        boolean desativarQuinta = particao.isDtvQuinta();
        validateTimeConflict(ativarQuinta, desativarQuinta, txtAtvHorarioQuinta, txtDtvHorarioQuinta, templateMode);
    }

    /**
     * Wednesday disarm time follows the same store-then-check order.
     */
    private void listenerOnDisarmWednesdayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioQuarta);
        particao.setDtvHorarioQuarta(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_WEDNESDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarQuarta = particao.isAtvQuarta();
            boolean desativarQuarta = particao.isDtvQuarta();
            validateTimeConflict(ativarQuarta, desativarQuarta, txtAtvHorarioQuarta, txtDtvHorarioQuarta, templateMode);
        }
    }

    /**
     * Writes the Wednesday disarm flag before the Wednesday conflict check reads it.
     */
    private void listenerOnDisarmWednesdayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setDtvQuarta(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_WEDNESDAY");
        }
        boolean ativarQuarta = particao.isAtvQuarta();
        boolean desativarQuarta = particao.isDtvQuarta();
        validateTimeConflict(ativarQuarta, desativarQuarta, txtAtvHorarioQuarta, txtDtvHorarioQuarta, templateMode);
    }

    /**
     * Tuesday disarm time follows the same store-then-check order.
     */
    private void listenerOnDisarmTuesdayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioTerca);
        particao.setDtvHorarioTerca(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_TUESDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarTerca = particao.isAtvTerca();
            boolean desativarTerca = particao.isDtvTerca();
            validateTimeConflict(ativarTerca, desativarTerca, txtAtvHorarioTerca, txtDtvHorarioTerca, templateMode);
        }
    }

    /**
     * Writes the Tuesday disarm flag before the Tuesday conflict check reads it.
     */
    private void listenerOnDisarmTuesdayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setDtvTerca(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_TUESDAY");
        }
        boolean ativarTerca = particao.isAtvTerca();
        boolean desativarTerca = particao.isDtvTerca();
        validateTimeConflict(ativarTerca, desativarTerca, txtAtvHorarioTerca, txtDtvHorarioTerca, templateMode);
    }

    /**
     * Monday disarm time follows the same store-then-check order.
     */
    private void listenerOnDisarmMondayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioSegunda);
        particao.setDtvHorarioSegunda(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_MONDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarSegunda = particao.isAtvSegunda();
            boolean desativarSegunda = particao.isDtvSegunda();
            validateTimeConflict(ativarSegunda, desativarSegunda, txtAtvHorarioSegunda, txtDtvHorarioSegunda, templateMode);
        }
    }

    /**
     * Writes the Monday disarm flag before the Monday conflict check reads it.
     */
    private void listenerOnDisarmMondayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setDtvSegunda(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_MONDAY");
        }
        boolean ativarSegunda = particao.isAtvSegunda();
        boolean desativarSegunda = particao.isDtvSegunda();
        validateTimeConflict(ativarSegunda, desativarSegunda, txtAtvHorarioSegunda, txtDtvHorarioSegunda, templateMode);
    }

    /**
     * Sunday disarm time follows the same store-then-check order.
     */
    private void listenerOnDisarmSundayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioDomingo);
        particao.setDtvHorarioDomingo(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_SUNDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarDomingo = particao.isAtvDomingo();
            boolean desativarDomingo = particao.isDtvDomingo();
            // Arguments go arm flag, disarm flag, arm field, disarm field, the same order used for
            // every weekday.
            validateTimeConflict(ativarDomingo, desativarDomingo, txtAtvHorarioDomingo,
                    txtDtvHorarioDomingo, templateMode);
        }
    }

    /**
     * Writes the Sunday disarm flag before the Sunday conflict check reads it.
     */
    private void listenerOnDisarmSundayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setDtvDomingo(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_SUNDAY");
        }
        boolean ativarDomingo = particao.isAtvDomingo();
        boolean desativarDomingo = particao.isDtvDomingo();
        validateTimeConflict(ativarDomingo, desativarDomingo, txtAtvHorarioDomingo, txtDtvHorarioDomingo, templateMode);
    }

    /**
     * Holiday arm time is stored and tagged only; as with the holiday disarm time, there is no
     * conflict check.
     */
    private void listenerOnArmHolidayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue) {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioFeriados);
        particao.setAtvHorarioFeriados(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        }
    }

    /**
     * Holiday arm flag is stored and tagged only.
     */
    private void listenerOnArmHolidayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setAtvFeriados(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_HOLIDAY");
        }
    }

    /**
     * Saturday arm time triggers the same Saturday conflict check as the disarm time, so a change
     * on either side rechecks the pair.
     */
    private void listenerOnArmSaturdayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioSabado);
        particao.setAtvHorarioSabado(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_SATURDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarSabado = particao.isAtvSabado();
            boolean desativarSabado = particao.isDtvSabado();
            validateTimeConflict(ativarSabado, desativarSabado, txtAtvHorarioSabado, txtDtvHorarioSabado, templateMode);
        }
    }

    /**
     * Arm flag listeners mirror the disarm ones: the Saturday arm flag is written before the
     * Saturday pair is rechecked.
     */
    private void listenerOnArmSaturdayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setAtvSabado(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_SATURDAY");
        }
        boolean ativarSabado = particao.isAtvSabado();
        boolean desativarSabado = particao.isDtvSabado();
        validateTimeConflict(ativarSabado, desativarSabado, txtAtvHorarioSabado, txtDtvHorarioSabado, templateMode);
    }

    /**
     * Friday arm time rechecks the Friday pair only for a 5-character newValue.
     */
    private void listenerOnArmFridayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioSexta);
        particao.setAtvHorarioSexta(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_FRIDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarSexta = particao.isAtvSexta();
            boolean desativarSexta = particao.isDtvSexta();
            validateTimeConflict(ativarSexta, desativarSexta, txtAtvHorarioSexta, txtDtvHorarioSexta, templateMode);
        }
    }

    /**
     * Friday arm flag is written first, then the Friday pair is checked.
     */
    private void listenerOnArmFridayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setAtvSexta(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_FRIDAY");
        }
        boolean ativarSexta = particao.isAtvSexta();
        boolean desativarSexta = particao.isDtvSexta();
        validateTimeConflict(ativarSexta, desativarSexta, txtAtvHorarioSexta, txtDtvHorarioSexta, templateMode);
    }

    /**
     * Thursday arm time rechecks the Thursday pair only for a 5-character newValue.
     */
    private void listenerOnArmThursdayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioQuinta);
        particao.setAtvHorarioQuinta(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_THURSDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarQuinta = particao.isAtvQuinta();
            boolean desativarQuinta = particao.isDtvQuinta();
            validateTimeConflict(ativarQuinta, desativarQuinta, txtAtvHorarioQuinta, txtDtvHorarioQuinta, templateMode);
        }
    }

    /**
     * Thursday arm flag is written first, then the Thursday pair is checked.
     */
    private void listenerOnArmThursdayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setAtvQuinta(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_THURSDAY");
        }
        boolean ativarQuinta = particao.isAtvQuinta();
        boolean desativarQuinta = particao.isDtvQuinta();
        validateTimeConflict(ativarQuinta, desativarQuinta, txtAtvHorarioQuinta, txtDtvHorarioQuinta, templateMode);
    }

    /**
     * Wednesday arm time rechecks the Wednesday pair only for a 5-character newValue.
     */
    private void listenerOnArmWednesdayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioQuarta);
        particao.setAtvHorarioQuarta(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_WEDNESDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarQuarta = particao.isAtvQuarta();
            boolean desativarQuarta = particao.isDtvQuarta();
            validateTimeConflict(ativarQuarta, desativarQuarta, txtAtvHorarioQuarta, txtDtvHorarioQuarta, templateMode);
        }
    }

}
