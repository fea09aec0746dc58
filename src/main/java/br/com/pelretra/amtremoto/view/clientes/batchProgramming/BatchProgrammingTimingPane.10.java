package br.com.pelretra.amtremoto.view.clientes.batchProgramming;

import br.com.pelretra.amtremoto.view.central.scheduledArmDisarm.ScheduledArmDisarmTemplateHelper;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextField;

/**
 * Change handlers for holiday arm and disarm timing in batch programming. Each handler writes the
 * edited value into the given ParticaoAtvDtv. When modoTemplate is true, it also updates the
 * template tags. The trailing parameters (o, oldValue, newValue) follow the shape of
 * ChangeListener.changed, so a lambda can forward them along with particao and modoTemplate.
 */
public class BatchProgrammingTimingPane extends BaseTemplatePane {
    /**
     * Holidays 9 and 10 have only a date field and no arm or disarm time.
     */
    private TextField txtFeriado9;
    private TextField txtFeriado10;

    /**
     * Holidays 1 to 6 each have three fields: arm time, date and disarm time. Every handler must
     * keep using the fields of its own holiday.
     */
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

    /**
     * One helper per pane, so the tag updates from every handler go through the same instance.
     */
    private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();

    /**
     * Validates the typed disarm time for holiday 6 against the previous text and stores the
     * returned value in the model. Holidays 1 to 5 repeat this handler with their own fields.
     */
    private void onDtvHorarioFeriado6Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado6);
        particao.setDtvHorarioFeriado6(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "ARM_TIMING_HOLIDAY");
        // The conflict check runs only once the raw text is five characters long, as in "00:00",
        // so a partly typed time does not trigger it. The length is taken from newValue, not from
        // the validated value stored above.
        if (newValue.length() == 5)
            validateTimeConflict(particao.isAtvFeriado6(), particao.isDtvFeriado6(), txtHoraAtvFeriado6, txtHoraDtvFeriado6, modoTemplate);
    }

    private void onDtvFeriado6Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        // The model is set before the conflict check because validateTimeConflict receives the
        // flags read back from particao. Swapping these two steps would check against the previous
        // flag.
        particao.setDtvFeriado6(newValue);
        // The time field may not exist yet. When it is null, neither the reset nor the conflict
        // check runs.
        if (txtHoraDtvFeriado6 != null) {
            // Turning disarm off resets its time to "00:00", so the field keeps no time for a
            // disabled schedule.
            if (!newValue)
                txtHoraDtvFeriado6.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado6(), particao.isDtvFeriado6(), txtHoraAtvFeriado6, txtHoraDtvFeriado6, modoTemplate);
        }
    }

    private void onAtvHorarioFeriado6Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado6);
        particao.setAtvHorarioFeriado6(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == 5)
            validateTimeConflict(particao.isAtvFeriado6(), particao.isDtvFeriado6(), txtHoraAtvFeriado6, txtHoraDtvFeriado6, modoTemplate);
    }

    /**
     * Mirrors onDtvFeriado6Changed for the arm flag. The model is updated first, so the conflict
     * check sees the new state.
     */
    private void onAtvFeriado6Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado6(newValue);
        if (txtHoraAtvFeriado6 != null) {
            if (!newValue) {
                txtHoraAtvFeriado6.setText("00:00");
            }
            validateTimeConflict(particao.isAtvFeriado6(), particao.isDtvFeriado6(), txtHoraAtvFeriado6, txtHoraDtvFeriado6, modoTemplate);
        }
    }

    private void onDataFeriado6Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        // The validator receives the old text, the new text and the field, so the stored value can
        // differ from newValue. The returned value, not the raw text, goes to the model and the
        // template.
        String formattedTimeValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado6);
        particao.setDataFeriado6(formattedTimeValue);
        if(modoTemplate){
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(formattedTimeValue, "HOLIDAY_6");
        }
    }

    private void onDtvHorarioFeriado5Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado5);
        particao.setDtvHorarioFeriado5(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == 5)
            validateTimeConflict(particao.isAtvFeriado5(), particao.isDtvFeriado5(), txtHoraAtvFeriado5, txtHoraDtvFeriado5, modoTemplate);
    }

    private void onDtvFeriado5Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado5(newValue);
        if (txtHoraDtvFeriado5 != null) {
            if (!newValue)
                txtHoraDtvFeriado5.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado5(), particao.isDtvFeriado5(), txtHoraAtvFeriado5, txtHoraDtvFeriado5, modoTemplate);
        }
    }

    private void onAtvHorarioFeriado5Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado5);
        particao.setAtvHorarioFeriado5(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == 5)
            validateTimeConflict(particao.isAtvFeriado5(), particao.isDtvFeriado5(), txtHoraAtvFeriado5, txtHoraDtvFeriado5, modoTemplate);
    }

    private void onAtvFeriado5Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado5(newValue);
        if (txtHoraAtvFeriado5 != null) {
            if (!newValue) {
                txtHoraAtvFeriado5.setText("00:00");
            }
            validateTimeConflict(particao.isAtvFeriado5(), particao.isDtvFeriado5(), txtHoraAtvFeriado5, txtHoraDtvFeriado5, modoTemplate);
        }
    }

    private void onDataFeriado5Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String formattedTimeValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado5);
        particao.setDataFeriado5(formattedTimeValue);
        if (modoTemplate) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(formattedTimeValue, "HOLIDAY_5");
        }
    }

    private void onDtvHorarioFeriado4Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado4);
        particao.setDtvHorarioFeriado4(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == 5)
            validateTimeConflict(particao.isAtvFeriado4(), particao.isDtvFeriado4(), txtHoraAtvFeriado4, txtHoraDtvFeriado4, modoTemplate);
    }

    private void onDtvFeriado4Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado4(newValue);
        if (txtHoraDtvFeriado4 != null) {
            if (!newValue)
                txtHoraDtvFeriado4.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado4(), particao.isDtvFeriado4(), txtHoraAtvFeriado4, txtHoraDtvFeriado4, modoTemplate);
        }
    }

    private void onAtvHorarioFeriado4Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado4);
        particao.setAtvHorarioFeriado4(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == 5)
            validateTimeConflict(particao.isAtvFeriado4(), particao.isDtvFeriado4(), txtHoraAtvFeriado4, txtHoraDtvFeriado4, modoTemplate);
    }

    private void onAtvFeriado4Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado4(newValue);
        if (txtHoraAtvFeriado4 != null) {
            if (!newValue) {
                txtHoraAtvFeriado4.setText("00:00");
            }
            validateTimeConflict(particao.isAtvFeriado4(), particao.isDtvFeriado4(), txtHoraAtvFeriado4, txtHoraDtvFeriado4, modoTemplate);
        }
    }

    private void onDataFeriado4Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String formattedTimeValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado4);
        particao.setDataFeriado4(formattedTimeValue);
        if (modoTemplate) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(formattedTimeValue, "HOLIDAY_4");
        }
    }

    private void onDtvHorarioFeriado3Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado3);
        particao.setDtvHorarioFeriado3(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == 5)
            validateTimeConflict(particao.isAtvFeriado3(), particao.isDtvFeriado3(), txtHoraAtvFeriado3, txtHoraDtvFeriado3, modoTemplate);
    }

    private void onDtvFeriado3Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado3(newValue);
        if (txtHoraDtvFeriado3 != null) {
            if (!newValue) {
                txtHoraDtvFeriado3.setText("00:00");
            }
            validateTimeConflict(particao.isAtvFeriado3(), particao.isDtvFeriado3(), txtHoraAtvFeriado3, txtHoraDtvFeriado3, modoTemplate);
        }
    }

    private void onAtvHorarioFeriado3Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado3);
        particao.setAtvHorarioFeriado3(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == 5)
            validateTimeConflict(particao.isAtvFeriado3(), particao.isDtvFeriado3(), txtHoraAtvFeriado3, txtHoraDtvFeriado3, modoTemplate);
    }

    private void onAtvFeriado3Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado3(newValue);
        if (txtHoraAtvFeriado3 != null) {
            if (!newValue) {
                txtHoraAtvFeriado3.setText("00:00");
            }
            validateTimeConflict(particao.isAtvFeriado3(), particao.isDtvFeriado3(), txtHoraAtvFeriado3, txtHoraDtvFeriado3, modoTemplate);
        }
    }

    private void onDataFeriado3Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String formattedTimeValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado3);
        particao.setDataFeriado3(formattedTimeValue);
        if (modoTemplate) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(formattedTimeValue, "HOLIDAY_3");
        }
    }

    private void onDtvHorarioFeriado2Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado2);
        particao.setDtvHorarioFeriado2(newTimeValue);
        if (modoTemplate) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "ARM_TIMING_HOLIDAY");
        }
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvFeriado2(), particao.isDtvFeriado2(), txtHoraAtvFeriado2, txtHoraDtvFeriado2, modoTemplate);
        }
    }

    private void onDtvFeriado2Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado2(newValue);
        // Unlike holidays 3 to 6, only the reset is guarded here. The conflict check runs even
        // when the disarm field is null.
        if (txtHoraDtvFeriado2 != null && !newValue)
            txtHoraDtvFeriado2.setText("00:00");
        validateTimeConflict(particao.isAtvFeriado2(), particao.isDtvFeriado2(), txtHoraAtvFeriado2, txtHoraDtvFeriado2, modoTemplate);
    }

    private void onAtvHorarioFeriado2Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado2);
        particao.setAtvHorarioFeriado2(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == 5)
            validateTimeConflict(particao.isAtvFeriado2(), particao.isDtvFeriado2(), txtHoraAtvFeriado2, txtHoraDtvFeriado2, modoTemplate);
    }

    private void onAtvFeriado2Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado2(newValue);
        if (txtHoraAtvFeriado2 != null) {
            if (!newValue) {
                txtHoraAtvFeriado2.setText("00:00");
            }
            validateTimeConflict(particao.isAtvFeriado2(), particao.isDtvFeriado2(), txtHoraAtvFeriado2, txtHoraDtvFeriado2, modoTemplate);
        }
    }

    private void onDataFeriado2Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String formattedTimeValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado2);
        particao.setDataFeriado2(formattedTimeValue);
        if (modoTemplate) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(formattedTimeValue, "HOLIDAY_2");
        }
    }

    private void onDtvHorarioFeriado1Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado1);
        particao.setDtvHorarioFeriado1(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == 5)
            validateTimeConflict(particao.isAtvFeriado1(), particao.isDtvFeriado1(), txtHoraAtvFeriado1, txtHoraDtvFeriado1, modoTemplate);
    }

    private void onDtvFeriado1Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado1(newValue);
        if (txtHoraDtvFeriado1 != null) {
            if (!newValue)
                txtHoraDtvFeriado1.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado1(), particao.isDtvFeriado1(), txtHoraAtvFeriado1, txtHoraDtvFeriado1, modoTemplate);
        }
    }

    private void onAtvHorarioFeriado1Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado1);
        particao.setAtvHorarioFeriado1(newTimeValue);
        if (modoTemplate) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "ARM_TIMING_HOLIDAY");
        }
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvFeriado1(), particao.isDtvFeriado1(), txtHoraAtvFeriado1, txtHoraDtvFeriado1, modoTemplate);
        }
    }

    private void onAtvFeriado1Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado1(newValue);
        // As with holiday 2's disarm flag, the conflict check here runs whether or not the arm
        // field exists.
        if (txtHoraAtvFeriado1 != null && !newValue)
            txtHoraAtvFeriado1.setText("00:00");
        validateTimeConflict(particao.isAtvFeriado1(), particao.isDtvFeriado1(), txtHoraAtvFeriado1, txtHoraDtvFeriado1, modoTemplate);
    }

    /**
     * Dates use a tag per holiday ("HOLIDAY_1" to "HOLIDAY_10"), unlike times, which share one
     * tag.
     */
    private void onDataFeriado1Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String formattedTimeValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado1);
        particao.setDataFeriado1(formattedTimeValue);
        if (modoTemplate) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(formattedTimeValue, "HOLIDAY_1");
        }
    }

    private void onDataFeriado10Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        // This field is named txtFeriado10 rather than txtDataFeriado10. It holds the date, and
        // the result is stored with setDataFeriado10.
        String formattedTimeValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado10);
        particao.setDataFeriado10(formattedTimeValue);
        if (modoTemplate) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(formattedTimeValue, "HOLIDAY_10");
        }
    }

    /**
     * Holiday 10's date is editable only while it is selected. Deselecting it disables the field
     * and resets it to "00/00". This handler leaves the model untouched; the date reaches particao
     * only through onDataFeriado10Changed.
     */
    private void onFeriado10SelectedChanged(ObservableValue o, Boolean oldValue, Boolean newValue) {
        if (txtFeriado10 != null) {
            txtFeriado10.setDisable(!newValue);
            if (!newValue)
                txtFeriado10.setText("00/00");
        }
    }

    private void onDataFeriado9Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        // Holiday 9 follows the same date-only pattern as holiday 10, under tag "HOLIDAY_9".
        String formattedTimeValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado9);
        particao.setDataFeriado9(formattedTimeValue);
        if (modoTemplate) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(formattedTimeValue, "HOLIDAY_9");
        }
    }
}
