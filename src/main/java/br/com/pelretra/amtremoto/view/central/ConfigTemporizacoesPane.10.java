package br.com.pelretra.amtremoto.view.central;
import br.com.pelretra.amtremoto.view.central.scheduledArmDisarm.ScheduledArmDisarmTemplateHelper;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextField;

/**
 * Tela de configuração relacionada às temporizações do painel.
 */
public class ConfigTemporizacoesPane extends BaseTemplatePane {

    //region: Feriados
    private TextField txtFeriado7;
    /**
     * Date field for holiday 8. Holidays 7 to 10 have only a date field, with no activation or
     * deactivation time fields. When the holiday 8 enable flag turns false, its handler disables
     * this field and writes "00/00" into it. When the flag turns true, the handler only re-enables
     * the field and leaves the earlier text in place.
     */
    private TextField txtFeriado8;
    /**
     * Date field for holiday 9. Its date handler passes this field to
     * validateDateValueToArmOrDisarm and stores the returned value through setDataFeriado9, not
     * the raw typed text. In template mode that same returned value goes to the template helper
     * under the tag "HOLIDAY_9".
     */
    private TextField txtFeriado9;
    /**
     * Date field for holiday 10. The enable handler checks this field for null before disabling it
     * or writing "00/00", so an enable change before the field is assigned does nothing. The
     * enable handler negates its Boolean argument, so a null new value throws there. The date
     * handler passes the field on without a null check.
     */
    private TextField txtFeriado10;

    /**
     * Activation time of holiday 1. The time handler stores the formatted value in the partition.
     * In template mode it sends the value under "ARM_TIMING_HOLIDAY", a tag shared by the
     * activation and deactivation times of all six holidays. The conflict check against the
     * holiday 1 deactivation time runs only when the new text is exactly 5 characters long, the
     * filled mask as in "07:30". A partial entry such as "07:" is stored but not checked. The
     * handler calls length() on the new text, so that text must not be null.
     */
    private TextField txtHoraAtvFeriado1;
    /**
     * Date of holiday 1. The date handler only formats the value, stores it through
     * setDataFeriado1 and, in template mode, tags it "HOLIDAY_1". It runs no conflict check, so
     * changing the date never re-validates the activation and deactivation times of the same
     * holiday.
     */
    private TextField txtDataFeriado1;
    /**
     * Deactivation time of holiday 1. When the deactivation flag is switched off, the handler
     * first stores false in the partition and then writes "00:00" here. The conflict check that
     * follows reads the flags back from the partition, so it already sees the new state. Moving
     * the check before the setter call would make it use the previous flag.
     */
    private TextField txtHoraDtvFeriado1;

    /**
     * Activation time of holiday 2. Turning the activation flag off writes "00:00" here, and
     * turning it on keeps the current text. Either way, the conflict check runs again with the
     * current flags, so re-enabling the holiday re-validates whatever time is already in the
     * field.
     */
    private TextField txtHoraAtvFeriado2;
    /**
     * Date of holiday 2. The date handler gives validateDateValueToArmOrDisarm the old text, the
     * new text and this field. It stores only the returned value in the partition and, in template
     * mode, sends that value under "HOLIDAY_2". Every date of holidays 1 to 10 follows this same
     * path, and only the setter and the tag number differ.
     */
    private TextField txtDataFeriado2;
    /**
     * Deactivation time of holiday 2. This field and txtHoraAtvFeriado2 are passed as a pair to
     * validateTimeConflict from both time handlers and both enable handlers of holiday 2. As a
     * result, a change to either time or either flag re-checks the same two fields. The activation
     * field always goes first and the deactivation field second.
     */
    private TextField txtHoraDtvFeriado2;

    /**
     * Activation time of holiday 3. The time handler formats the new text with
     * validateTimeValueToArmOrDisarm before storing it, so the partition receives the formatted
     * result and not the text as typed. The conflict check is still gated on the raw new text
     * being 5 characters long, not on the formatted value.
     */
    private TextField txtHoraAtvFeriado3;
    /**
     * Date of holiday 3. Its handler stores the formatted date through setDataFeriado3 and, in
     * template mode, tags it "HOLIDAY_3". The template helper receives the value in every
     * template-mode change, including intermediate values produced while the user is still typing.
     */
    private TextField txtDataFeriado3;
    /**
     * Deactivation time of holiday 3. The enable handler for this time updates the partition flag
     * before the null check, so the flag is stored even when this field is not yet assigned. The
     * "00:00" reset and the conflict check, however, run only when the field exists.
     */
    private TextField txtHoraDtvFeriado3;

    /**
     * Activation time of holiday 4. Its handlers read isAtvFeriado4 and isDtvFeriado4 from the
     * partition when they call validateTimeConflict, not from the event arguments. The flags must
     * therefore be set on the partition before the check, which the enable handlers do as their
     * first step.
     */
    private TextField txtHoraAtvFeriado4;
    /**
     * Date of holiday 4. The date handler tags its template value "HOLIDAY_4", while the time
     * handlers of the same holiday all use the shared "ARM_TIMING_HOLIDAY" tag. Only the date tag
     * carries the holiday number.
     */
    private TextField txtDataFeriado4;
    /**
     * Deactivation time of holiday 4. Switching the deactivation flag off replaces the text with
     * "00:00", the fixed zero value used for every disabled activation and deactivation time in
     * this class. Switching the flag on does not restore any earlier time.
     */
    private TextField txtHoraDtvFeriado4;

    /**
     * Activation time of holiday 5. The enable handler for activation tests the new Boolean with a
     * negation, so the event must carry a non-null value. A false value resets this field to
     * "00:00" before validateTimeConflict is called with the holiday 5 pair.
     */
    private TextField txtHoraAtvFeriado5;
    /**
     * Date of holiday 5. Unlike the other date handlers, this one declares its old and new text
     * parameters as non-final. Its body still only formats the new text, stores it through
     * setDataFeriado5 and, in template mode, sends it under "HOLIDAY_5".
     */
    private TextField txtDataFeriado5;
    /**
     * Deactivation time of holiday 5. Both the activation and the deactivation time handlers of
     * holiday 5 call validateTimeConflict with the same arguments in the same order, so the result
     * does not depend on which of the two fields was edited.
     */
    private TextField txtHoraDtvFeriado5;

    /**
     * Activation time of holiday 6. Typing into this field goes through
     * validateTimeValueToArmOrDisarm together with this field itself, then setAtvHorarioFeriado6.
     * In template mode the value goes under "ARM_TIMING_HOLIDAY". Once the mask holds 5
     * characters, the value is checked against txtHoraDtvFeriado6 using the holiday 6 flags.
     */
    private TextField txtHoraAtvFeriado6;
    /**
     * Date of holiday 6. Dates for holidays 1 to 6 are stored through setDataFeriado1 to
     * setDataFeriado6 and tagged "HOLIDAY_1" to "HOLIDAY_6". Each of these dates is entered next
     * to its own activation and deactivation time fields.
     */
    private TextField txtDataFeriado6;
    /**
     * Deactivation time of holiday 6. The conflict checks for holiday 6 pass txtHoraAtvFeriado6
     * with this field and read the flags isAtvFeriado6 and isDtvFeriado6 from the partition.
     * Pairing this field with a time field of another holiday would validate against the wrong
     * schedule.
     */
    private TextField txtHoraDtvFeriado6;

    //endregion

    private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();

    /**
     * Método responsável por reagir à mudança da temporização de ativação da partição do Feriado 6
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onAtvTimeHoliday6Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado6);

        // Efetua a atualização da partição
        particao.setAtvHorarioFeriado6(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado6(), particao.isDtvFeriado6(), txtHoraAtvFeriado6, txtHoraDtvFeriado6, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da habilitação da ativação do Feriado 6
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onAtvHoliday6Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setAtvFeriado6(newValue);

        // Verifica se a caixa de entrada não se encontra nula
        if (null != txtHoraAtvFeriado6) {

            // Verifica se a ativação foi desabilitada
            if (!newValue) {

                // Efetua a atualização do valor da caixa de entrada
                txtHoraAtvFeriado6.setText("00:00");

            }

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado6(), particao.isDtvFeriado6(), txtHoraAtvFeriado6, txtHoraDtvFeriado6, isTemplateMode);

        }

    }

    /**
     * Método responsável por reagir à mudança da data do Feriado 6
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday6Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação da data de acordo com os padrões necessários
        final String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado6);

        // Efetua a atualização da partição
        particao.setDataFeriado6(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_6");

        }

    }

    /**
     * Método responsável por reagir à mudança da temporização de desativação da partição do Feriado 5
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDtvTimeHoliday5Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado5);

        // Efetua a atualização da partição
        particao.setDtvHorarioFeriado5(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado5(), particao.isDtvFeriado5(), txtHoraAtvFeriado5, txtHoraDtvFeriado5, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da habilitação da desativação do Feriado 5
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onDtvHoliday5Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setDtvFeriado5(newValue);

        // Verifica se a caixa de entrada não se encontra nula
        if (null != txtHoraDtvFeriado5) {

            // Verifica se a desativação foi desabilitada
            if (!newValue) {

                // Efetua a atualização do valor da caixa de entrada
                txtHoraDtvFeriado5.setText("00:00");

            }

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado5(), particao.isDtvFeriado5(), txtHoraAtvFeriado5, txtHoraDtvFeriado5, isTemplateMode);

        }

    }

    /**
     * Método responsável por reagir à mudança da temporização de ativação da partição do Feriado 5
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onAtvTimeHoliday5Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado5);

        // Efetua a atualização da partição
        particao.setAtvHorarioFeriado5(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado5(), particao.isDtvFeriado5(), txtHoraAtvFeriado5, txtHoraDtvFeriado5, isTemplateMode);

        }

    }

    /**
     * Método responsável por reagir à mudança da habilitação da ativação do Feriado 5
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onAtvHoliday5Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setAtvFeriado5(newValue);

        // Verifica se a caixa de entrada não se encontra nula
        if (null != txtHoraAtvFeriado5) {

            // Verifica se a ativação foi desabilitada
            if (!newValue) {

                // Efetua a atualização do valor da caixa de entrada
                txtHoraAtvFeriado5.setText("00:00");

            }

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado5(), particao.isDtvFeriado5(), txtHoraAtvFeriado5, txtHoraDtvFeriado5, isTemplateMode);

        }


    }

    /**
     * Método responsável por reagir à mudança da data do Feriado 5
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday5Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, String oldValue, String newValue) {

        // Efetua a formatação da data de acordo com os padrões necessários
        final String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado5);

        // Efetua a atualização da partição
        particao.setDataFeriado5(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_5");

        }

    }

    /**
     * Método responsável por reagir à mudança da temporização de desativação da partição do Feriado 4
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDtvTimeHoliday4Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado4);

        // Efetua a atualização da partição
        particao.setDtvHorarioFeriado4(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado4(), particao.isDtvFeriado4(), txtHoraAtvFeriado4, txtHoraDtvFeriado4, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da habilitação da desativação do Feriado 4
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onDtvHoliday4Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setDtvFeriado4(newValue);

        // Verifica se a caixa de entrada não se encontra nula
        if (null != txtHoraDtvFeriado4) {

            // Verifica se a desativação foi desabilitada
            if (!newValue) {

                // Efetua a atualização do valor da caixa de entrada
                txtHoraDtvFeriado4.setText("00:00");

            }

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado4(),
                    particao.isDtvFeriado4(), txtHoraAtvFeriado4, txtHoraDtvFeriado4, isTemplateMode);

        }

    }

    /**
     * Método responsável por reagir à mudança da temporização de ativação da partição do Feriado 4
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onAtvTimeHoliday4Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado4);

        // Efetua a atualização da partição
        particao.setAtvHorarioFeriado4(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado4(),
                    particao.isDtvFeriado4(), txtHoraAtvFeriado4, txtHoraDtvFeriado4, isTemplateMode);

        }

    }

    /**
     * Método responsável por reagir à mudança da habilitação da ativação do Feriado 4
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onAtvHoliday4Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setAtvFeriado4(newValue);

        // Verifica se a caixa de entrada não se encontra nula
        if (null != txtHoraAtvFeriado4) {

            // Verifica se a ativação foi desabilitada
            if (!newValue) {

                // Efetua a atualização do valor da caixa de entrada
                txtHoraAtvFeriado4.setText("00:00");

            }

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado4(),
                    particao.isDtvFeriado4(), txtHoraAtvFeriado4, txtHoraDtvFeriado4, isTemplateMode);

        }

    }

    /**
     * Método responsável por reagir à mudança da data do Feriado 4
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday4Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação da data de acordo com os padrões necessários
        final String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado4);

        // Efetua a atualização da partição
        particao.setDataFeriado4(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_4");

        }

    }

    /**
     * Método responsável por reagir à mudança da temporização de desativação da partição do Feriado 3
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDtvTimeHoliday3Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, this.txtHoraDtvFeriado3);

        // Efetua a atualização da partição
        particao.setDtvHorarioFeriado3(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado3(),
                    particao.isDtvFeriado3(), this.txtHoraAtvFeriado3, this.txtHoraDtvFeriado3, isTemplateMode);

        }

    }

    /**
     * Método responsável por reagir à mudança da habilitação da desativação do Feriado 3
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onDtvHoliday3Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setDtvFeriado3(newValue);

        // Verifica se a caixa de entrada não se encontra nula
        if (null != this.txtHoraDtvFeriado3) {

            // Verifica se a desativação foi desabilitada
            if (!newValue) {

                // Efetua a atualização do valor da caixa de entrada
                this.txtHoraDtvFeriado3.setText("00:00");

            }

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado3(),
                    particao.isDtvFeriado3(), this.txtHoraAtvFeriado3, this.txtHoraDtvFeriado3, isTemplateMode);

        }

    }

    /**
     * Método responsável por reagir à mudança da temporização de ativação da partição do Feriado 3
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onAtvTimeHoliday3Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, this.txtHoraAtvFeriado3);

        // Efetua a atualização da partição
        particao.setAtvHorarioFeriado3(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado3(),
                    particao.isDtvFeriado3(), this.txtHoraAtvFeriado3, this.txtHoraDtvFeriado3, isTemplateMode);

        }

    }

    /**
     * Método responsável por reagir à mudança da habilitação da ativação do Feriado 3
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onAtvHoliday3Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setAtvFeriado3(newValue);

        // Verifica se a caixa de entrada não se encontra nula
        if (null != this.txtHoraAtvFeriado3) {

            // Verifica se a ativação foi desabilitada
            if (!newValue) {

                // Efetua a atualização do valor da caixa de entrada
                this.txtHoraAtvFeriado3.setText("00:00");

            }

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado3(),
                    particao.isDtvFeriado3(), this.txtHoraAtvFeriado3, this.txtHoraDtvFeriado3, isTemplateMode);

        }

    }

    /**
     * Método responsável por reagir à mudança da data do Feriado 3
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday3Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação da data de acordo com os padrões necessários
        final String dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, this.txtDataFeriado3);

        // Efetua a atualização da partição
        particao.setDataFeriado3(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_3");

        }

    }

    /**
     * Método responsável por reagir à mudança da temporização de desativação da partição do Feriado 2
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDtvTimeHoliday2Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, this.txtHoraDtvFeriado2);

        // Efetua a atualização da partição
        particao.setDtvHorarioFeriado2(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado2(),
                    particao.isDtvFeriado2(), this.txtHoraAtvFeriado2, this.txtHoraDtvFeriado2, isTemplateMode);

        }

    }

    /**
     * Método responsável por reagir à mudança da habilitação da desativação do Feriado 2
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onDtvHoliday2Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setDtvFeriado2(newValue);

        // Verifica se a caixa de entrada existe e se a desativação foi desabilitada
        if (null != this.txtHoraDtvFeriado2 && !newValue) {

            // Efetua a atualização do valor da caixa de entrada
            this.txtHoraDtvFeriado2.setText("00:00");

        }

        // Valida se existe conflito entre os horários de ativação e desativação
        this.validateTimeConflict(particao.isAtvFeriado2(),
                particao.isDtvFeriado2(), this.txtHoraAtvFeriado2, this.txtHoraDtvFeriado2, isTemplateMode);

    }

    /**
     * Método responsável por reagir à mudança da temporização de ativação da partição do Feriado 2
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onAtvTimeHoliday2Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, this.txtHoraAtvFeriado2);

        // Efetua a atualização da partição
        particao.setAtvHorarioFeriado2(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado2(),
                    particao.isDtvFeriado2(), this.txtHoraAtvFeriado2, this.txtHoraDtvFeriado2, isTemplateMode);

        }

    }

    /**
     * Método responsável por reagir à mudança da habilitação da ativação do Feriado 2
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onAtvHoliday2Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setAtvFeriado2(newValue);

        // Verifica se a caixa de entrada não se encontra nula
        if (null != this.txtHoraAtvFeriado2) {

            // Verifica se a ativação foi desabilitada
            if (!newValue) {

                // Efetua a atualização do valor da caixa de entrada
                this.txtHoraAtvFeriado2.setText("00:00");

            }

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado2(),
                    particao.isDtvFeriado2(), this.txtHoraAtvFeriado2, this.txtHoraDtvFeriado2, isTemplateMode);

        }

    }

    /**
     * Método responsável por reagir à mudança da data do Feriado 2
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday2Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação das informações da data de acordo com os padrões do painel
        final String dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, this.txtDataFeriado2);

        // Efetua a atualização da partição
        particao.setDataFeriado2(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_2");

        }

    }

    /**
     * Método responsável por reagir à mudança da temporização de desativação da partição do Feriado 1
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDtvTimeHoliday1Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, this.txtHoraDtvFeriado1);

        // Efetua a atualização da partição
        particao.setDtvHorarioFeriado1(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado1(),
                    particao.isDtvFeriado1(), this.txtHoraAtvFeriado1, this.txtHoraDtvFeriado1, isTemplateMode);

        }

    }

    /**
     * Método responsável por reagir à mudança da habilitação da desativação do Feriado 1
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onDtvHoliday1Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setDtvFeriado1(newValue);

        // Verifica se a caixa de entrada não se encontra nula
        if (null != this.txtHoraDtvFeriado1) {

            // Verifica se a desativação foi desabilitada
            if (!newValue) {

                // Efetua a atualização do valor da caixa de entrada
                this.txtHoraDtvFeriado1.setText("00:00");

            }

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado1(),
                    particao.isDtvFeriado1(), this.txtHoraAtvFeriado1, this.txtHoraDtvFeriado1, isTemplateMode);

        }

    }

    /**
     * Método responsável por reagir à mudança da temporização de ativação da partição do Feriado 1
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onAtvTimeHoliday1Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, this.txtHoraAtvFeriado1);

        // Efetua a atualização da partição
        particao.setAtvHorarioFeriado1(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado1(),
                    particao.isDtvFeriado1(), this.txtHoraAtvFeriado1, this.txtHoraDtvFeriado1, isTemplateMode);

        }

    }

    /**
     * Método responsável por reagir à mudança da habilitação da ativação do Feriado 1
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onAtvHoliday1Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setAtvFeriado1(newValue);

        // Verifica se a caixa de entrada existe e se a ativação foi desabilitada
        if (null != this.txtHoraAtvFeriado1 && !newValue) {

            // Adiciona um valor padrão de tempo nulo
            this.txtHoraAtvFeriado1.setText("00:00");

        }

        // Valida se existe conflito entre os horários de ativação e desativação
        this.validateTimeConflict(particao.isAtvFeriado1(),
                particao.isDtvFeriado1(), this.txtHoraAtvFeriado1, this.txtHoraDtvFeriado1, isTemplateMode);

    }

    /**
     * Método responsável por reagir à mudança da data do Feriado 1
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday1Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
        // Efetua a formatação das informações da data de acordo com os padrões do painel
        final String dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, this.txtDataFeriado1);

        // Efetua a atualização da partição
        particao.setDataFeriado1(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_1");

        }

    }

    /**
     * Método responsável por reagir à mudança da data de Feriado 10
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday10Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação das informações de acordo com os padrões do painel
        final String dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, this.txtFeriado10);

        // Efetua a atualização da partição
        particao.setDataFeriado10(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_10");

        }

    }

    /**
     * Método responsável por reagir à mudança de habilitação do Feriado 10
     *
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onHoliday10EnabledChanged(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Verifica se a caixa de entrada não se encontra nula
        if (null != this.txtFeriado10) {

            // Efetua uma atualização do objeto
            this.txtFeriado10.setDisable(!newValue);

            // Verifica se o objeto foi desabilitado
            if (!newValue) {

                // Adiciona um valor padrão de data nulo
                this.txtFeriado10.setText("00/00");

            }

        }

    }


    /**
     * Método responsável por reagir à mudança da data de Feriado 9
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday9Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação das informações de acordo com os padrões do painel
        final String dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, this.txtFeriado9);

        // Efetua a atualização da partição
        particao.setDataFeriado9(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_9");

        }

    }

    /**
     * Método responsável por reagir à mudança de habilitação do Feriado 9
     *
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onHoliday9EnabledChanged(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Verifica se a caixa de entrada não se encontra nula
        if (null != this.txtFeriado9) {

            // Efetua uma atualização do objeto
            this.txtFeriado9.setDisable(!newValue);

            // Verifica se o objeto foi desabilitado
            if (!newValue) {

                // Adiciona um valor padrão de data nulo
                this.txtFeriado9.setText("00/00");

            }

        }

    }

    /**
     * Método responsável por reagir à mudança da data de Feriado 8
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday8Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação das informações de acordo com os padrões do painel
        final String dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, this.txtFeriado8);

        // Efetua a atualização da partição
        particao.setDataFeriado8(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_8");

        }

    }

    /**
     * Método responsável por reagir à mudança de habilitação do Feriado 8
     *
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onHoliday8EnabledChanged(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Verifica se a caixa de entrada não se encontra nula
        if (null != this.txtFeriado8) {

            // Efetua uma atualização do objeto
            this.txtFeriado8.setDisable(!newValue);

            // Verifica se o objeto foi desabilitado
            if (!newValue) {

                // Adiciona um valor padrão de data nulo
                this.txtFeriado8.setText("00/00");

            }

        }

    }

    /**
     * Método responsável por reagir à mudança da data de Feriado 7
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday7Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação das informações de acordo com os padrões do painel
        final String dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, this.txtFeriado7);

        // Efetua a atualização da partição
        particao.setDataFeriado7(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_7");

        }

    }

    /**
     * Método responsável por reagir à mudança de habilitação do Feriado 7
     *
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onHoliday7EnabledChanged(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Verifica se a caixa de entrada não se encontra nula
        if (null != this.txtFeriado7) {

            // Efetua uma atualização do objeto
            this.txtFeriado7.setDisable(!newValue);

            // Verifica se o objeto foi desabilitado
            if (!newValue) {

                // Adiciona um valor padrão de data nulo
                this.txtFeriado7.setText("00/00");

            }

        }

    }

}
