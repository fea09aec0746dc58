package br.com.pelretra.amtremoto.view.clientes.batchProgramming;

import br.com.pelretra.amtremoto.view.central.scheduledArmDisarm.ScheduledArmDisarmTemplateHelper;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextField;

/**
 * Pane for the batch-programming timing screen. Each handler writes the edited value straight into
 * the given ParticaoAtvDtv. In template mode it also writes the matching tag through
 * scheduledArmDisarmTemplateHelper. Weekday arm and disarm entries are checked against each other;
 * holiday times and dates are not.
 */
public class BatchProgrammingTimingPane extends BaseTemplatePane {

	/*********************************** FIELDS **********************************************/

	private TextField txtAtvHorarioDomingo;
	private TextField txtAtvHorarioSegunda;
	private TextField txtAtvHorarioTerca;
	private TextField txtAtvHorarioQuarta;
	private TextField txtAtvHorarioQuinta;
	private TextField txtAtvHorarioSexta;
	private TextField txtAtvHorarioSabado;
	private TextField txtAtvHorarioFeriados;
	/**
	 * The txtDtv* fields feed the DISARM_* tags and the txtAtv* fields feed the ARM_* tags. Each
	 * day's arm and disarm fields are always passed together to validateTimeConflict, arm first.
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
	 * Holiday dates one to nine. Field n is paired with setDataFeriadoN on the partition and with
	 * the HOLIDAY_n tag.
	 */
	private TextField txtFeriado1;
	private TextField txtFeriado2;
	private TextField txtFeriado3;
	private TextField txtFeriado4;
	private TextField txtFeriado5;
	private TextField txtFeriado6;
	private TextField txtFeriado7;
	private TextField txtFeriado8;
	private TextField txtFeriado9;

	/**
	 * One helper per pane. Every template tag update from this pane goes through it, and it is
	 * called only when isTemplateMode is true.
	 */
	private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();

	/*********************************** METHODS *********************************************/

	private void onHoliday9EnabledChanged(final ObservableValue observableValue, final Boolean oldValue, final Boolean newValue) {
		// When txtFeriado9 is null the toggle is ignored entirely: nothing is disabled and nothing
		// is reset. newValue is unboxed, so a null value throws.
		if(txtFeriado9 != null) {
			txtFeriado9.setDisable(!newValue);
			// Turning a holiday off puts "00/00" in the field instead of clearing it. Setting the
			// text notifies the field's text listeners, so a date handler attached to it will
			// store that value as well.
			if (!newValue) {
				txtFeriado9.setText("00/00");
			}
		}
	}

	private void onHoliday8DateChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		// The value stored is whatever validateDateValueToArmOrDisarm returns from the old text,
		// the new text and the field, not the raw newValue. Holidays one to eight all follow this
		// pattern.
		final var dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado8);

		// The partition is updated first and in every mode. The template tag gets the same
		// validated value, but only in template mode.
		particao.setDataFeriado8(dateValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_8");
		}
	}

	private void onHoliday8EnabledChanged(final ObservableValue observableValue, final Boolean oldValue, final Boolean newValue) {
		if(txtFeriado8 != null) {
			txtFeriado8.setDisable(!newValue);
			if (!newValue) {
				txtFeriado8.setText("00/00");
			}
		}
	}

	private void onHoliday7DateChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado7);

		particao.setDataFeriado7(dateValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_7");
		}
	}

	private void onHoliday7EnabledChanged(final ObservableValue observableValue, final Boolean oldValue, final Boolean newValue) {
		if(txtFeriado7 != null) {
			txtFeriado7.setDisable(!newValue);
			if (!newValue) {
				txtFeriado7.setText("00/00");
			}
		}
	}

	private void onHoliday6DateChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado6);

		particao.setDataFeriado6(dateValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_6");
		}
	}

	private void onHoliday6EnabledChanged(final ObservableValue observableValue, final Boolean oldValue, final Boolean newValue) {
		if(txtFeriado6 != null) {
			txtFeriado6.setDisable(!newValue);
			if (!newValue) {
				txtFeriado6.setText("00/00");
			}
		}
	}

	private void onHoliday5DateChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado5);

		particao.setDataFeriado5(dateValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_5");
		}
	}

	private void onHoliday5EnabledChanged(final ObservableValue observableValue, final Boolean oldValue, final Boolean newValue) {
		if(txtFeriado5 != null) {
			txtFeriado5.setDisable(!newValue);
			if (!newValue) {
				txtFeriado5.setText("00/00");
			}
		}
	}

	private void onHoliday4DateChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado4);

		particao.setDataFeriado4(dateValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_4");
		}
	}

	private void onHoliday4EnabledChanged(final ObservableValue observableValue, final Boolean oldValue, final Boolean newValue) {
		if(txtFeriado4 != null) {
			txtFeriado4.setDisable(!newValue);
			if (!newValue) {
				txtFeriado4.setText("00/00");
			}
		}
	}

	private void onHoliday3DateChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado3);

		particao.setDataFeriado3(dateValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_3");
		}
	}

	private void onHoliday3EnabledChanged(final ObservableValue observableValue, final Boolean oldValue, final Boolean newValue) {
		if(txtFeriado3 != null) {
			txtFeriado3.setDisable(!newValue);
			if (!newValue) {
				txtFeriado3.setText("00/00");
			}
		}
	}

	private void onHoliday2DateChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado2);

		particao.setDataFeriado2(dateValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_2");
		}
	}

	private void onHoliday2EnabledChanged(final ObservableValue observableValue, final Boolean oldValue, final Boolean newValue) {
		if(txtFeriado2 != null) {
			txtFeriado2.setDisable(!newValue);
			if (!newValue) {
				txtFeriado2.setText("00/00");
			}
		}
	}

	private void onHoliday1DateChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado1);

		particao.setDataFeriado1(dateValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_1");
		}
	}

	private void onHoliday1EnabledChanged(final ObservableValue observableValue, final Boolean oldValue, final Boolean newValue) {
		if(txtFeriado1 != null) {
			txtFeriado1.setDisable(!newValue);
			if (!newValue) {
				txtFeriado1.setText("00/00");
			}
		}
	}


	private void onDisarmHolidayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		// Holiday times never go through validateTimeConflict, unlike the weekday handlers.
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioFeriados);
		particao.setDtvHorarioFeriados(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_HOLIDAY");
		}
	}

	private void onDisarmHolidayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		// Holiday enable flags only update the partition and the tag. They run no conflict check
		// and do not disable the time field.
		particao.setDtvFeriados(newValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_HOLIDAY");
		}
	}

	private void onDisarmSaturdayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioSabado);
		particao.setDtvHorarioSabado(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_SATURDAY");
		}

		// The conflict check runs only once the raw text is exactly five characters long, so
		// partial entries are not judged. It tests newValue rather than the validated timeValue,
		// so newValue must not be null here.
		if (newValue.length() == 5) {
			// The enable flags are read back from the partition, not from the UI. Saturday's arm
			// and disarm states must therefore already be stored there when this runs.
			validateTimeConflict(particao.isAtvSabado(), particao.isDtvSabado(), txtAtvHorarioSabado, txtDtvHorarioSabado, isTemplateMode);
		}
	}

	private void onDisarmSaturdayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		// This setter has to run before the validateTimeConflict call below, which reads the flag
		// back from particao. Swapping the two would check the previous enable state.
		particao.setDtvSabado(newValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_SATURDAY");
		}

		// Runs on every toggle, both on and off, whether or not the time texts are complete.
		validateTimeConflict(particao.isAtvSabado(), particao.isDtvSabado(), txtAtvHorarioSabado, txtDtvHorarioSabado, isTemplateMode);
	}

	private void onDisarmFridayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioSexta);
		particao.setDtvHorarioSexta(timeValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_FRIDAY");
		}

		if (newValue.length() == 5) {
			validateTimeConflict(particao.isAtvSexta(), particao.isDtvSexta(), txtAtvHorarioSexta, txtDtvHorarioSexta, isTemplateMode);
		}
	}

	private void onDisarmFridayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		particao.setDtvSexta(newValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_FRIDAY");
		}

		// As for Saturday, the flag set above is what validateTimeConflict reads back, so the
		// order matters.
		validateTimeConflict(particao.isAtvSexta(), particao.isDtvSexta(), txtAtvHorarioSexta, txtDtvHorarioSexta, isTemplateMode);
	}

	private void onDisarmThursdayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioQuinta);
		particao.setDtvHorarioQuinta(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_THURSDAY");
		}

		// Same five-character gate as the other weekday time handlers.
		if (newValue.length() == 5) {
			validateTimeConflict(particao.isAtvQuinta(), particao.isDtvQuinta(), txtAtvHorarioQuinta, txtDtvHorarioQuinta, isTemplateMode);
		}
	}

	private void onDisarmThursdayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		particao.setDtvQuinta(newValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_THURSDAY");
		}

		validateTimeConflict(particao.isAtvQuinta(), particao.isDtvQuinta(), txtAtvHorarioQuinta, txtDtvHorarioQuinta, isTemplateMode);
	}

	private void onDisarmWednesdayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioQuarta);
		particao.setDtvHorarioQuarta(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_WEDNESDAY");
		}

		if (newValue.length() == 5) {
			validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);
		}
	}

	private void onDisarmWednesdayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		particao.setDtvQuarta(newValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_WEDNESDAY");
		}

		validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);
	}

	private void onDisarmTuesdayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioTerca);
		particao.setDtvHorarioTerca(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_TUESDAY");
		}

		if (newValue.length() == 5) {
			validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
		}
	}

	private void onDisarmTuesdayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		particao.setDtvTerca(newValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_TUESDAY");
		}

		validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
	}

	private void onDisarmMondayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioSegunda);
		particao.setDtvHorarioSegunda(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_MONDAY");
		}

		if (newValue.length() == 5) {
			this.validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
		}
	}

	private void onDisarmMondayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		particao.setDtvSegunda(newValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_MONDAY");
		}

		validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
	}

	private void onDisarmSundayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioDomingo);
		particao.setDtvHorarioDomingo(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_SUNDAY");
		}

		if (newValue.length() == 5) {
			validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
		}
	}

	private void onDisarmSundayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		particao.setDtvDomingo(newValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_SUNDAY");
		}

		validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
	}

	private void onArmHolidayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioFeriados);
		particao.setAtvHorarioFeriados(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
		}
	}

	private void onArmHolidayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		particao.setAtvFeriados(newValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_HOLIDAY");
		}
	}

	private void onArmSaturdayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioSabado);
		// Arm handlers pass the same arm/disarm field pair as the disarm handlers. The check
		// therefore sees the same inputs whichever side of the day changed.
		particao.setAtvHorarioSabado(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_SATURDAY");
		}

		if (newValue.length() == 5) {
			validateTimeConflict(particao.isAtvSabado(), particao.isDtvSabado(), txtAtvHorarioSabado, txtDtvHorarioSabado, isTemplateMode);
		}
	}

	private void onArmSaturdayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		// The arm flag must be stored before the check below reads it back through isAtvSabado.
		particao.setAtvSabado(newValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_SATURDAY");
		}

		validateTimeConflict(particao.isAtvSabado(), particao.isDtvSabado(), txtAtvHorarioSabado, txtDtvHorarioSabado, isTemplateMode);
	}

	private void onArmFridayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		// The validated value, not the raw text, goes to both the partition and the
		// ARM_TIMING_FRIDAY tag.
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioSexta);
		particao.setAtvHorarioSexta(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_FRIDAY");
		}

		// The gate tests the raw newValue length while the stored value is timeValue. A text of
		// five characters triggers the check even if validation changed what was stored.
		if (newValue.length() == 5) {
			validateTimeConflict(particao.isAtvSexta(), particao.isDtvSexta(), txtAtvHorarioSexta, txtDtvHorarioSexta, isTemplateMode);
		}
	}

}
