package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Flat schedule for one PGM. It holds switch-on (atv) and switch-off (dtv) times and enable flags
 * for each weekday and each holiday slot, plus ten holiday dates. Lombok generates a getter and
 * setter for every field, with boolean getters named isX. The generated equals and hashCode cover
 * every field here together with the BaseEntity fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PgmAutoAtvDtv extends BaseEntity {

    /**
     * Plain int, so an entity whose id was never set reads 0 rather than null.
     */
    private int idPgm;

    /**
     * Times are stored exactly as given. Nothing in this class checks their format, and null is
     * accepted and kept.
     */
    private String atvHorarioDomingo;
    private String atvHorarioSegunda;
    private String atvHorarioTerca;
    private String atvHorarioQuarta;
    private String atvHorarioQuinta;
    private String atvHorarioSexta;
    private String atvHorarioSabado;
    /**
     * The "Feriados" fields (two times here and below, two flags further down) have no index in
     * any lookup method below. They are reached only through their own generated accessors.
     */
    private String atvHorarioFeriados;
    private String atvHorarioFeriado1;
    private String atvHorarioFeriado2;
    private String atvHorarioFeriado3;
    private String atvHorarioFeriado4;
    private String atvHorarioFeriado5;
    private String atvHorarioFeriado6;
    private String atvHorarioFeriado7;
    private String atvHorarioFeriado8;
    private String atvHorarioFeriado9;
    private String atvHorarioFeriado10;

    private String dtvHorarioDomingo;
    private String dtvHorarioSegunda;
    private String dtvHorarioTerca;
    private String dtvHorarioQuarta;
    private String dtvHorarioQuinta;
    private String dtvHorarioSexta;
    private String dtvHorarioSabado;
    private String dtvHorarioFeriados;
    private String dtvHorarioFeriado1;
    private String dtvHorarioFeriado2;
    private String dtvHorarioFeriado3;
    private String dtvHorarioFeriado4;
    private String dtvHorarioFeriado5;
    private String dtvHorarioFeriado6;
    private String dtvHorarioFeriado7;
    private String dtvHorarioFeriado8;
    private String dtvHorarioFeriado9;
    private String dtvHorarioFeriado10;

    /**
     * Date slot N pairs with atvHorarioFeriadoN, dtvHorarioFeriadoN, atvFeriadoN and dtvFeriadoN.
     * The indexed methods keep that pairing for N from 1 to 10.
     */
    private String feriado1;
    private String feriado2;
    private String feriado3;
    private String feriado4;
    private String feriado5;
    private String feriado6;
    private String feriado7;
    private String feriado8;
    private String feriado9;
    private String feriado10;

    /**
     * Primitive flags default to false, so a new entity has every day and holiday disabled until a
     * flag is set.
     */
    private boolean atvDomingo;
    private boolean atvSegunda;
    private boolean atvTerca;
    private boolean atvQuarta;
    private boolean atvQuinta;
    private boolean atvSexta;
    private boolean atvSabado;
    private boolean atvFeriados;
    private boolean atvFeriado1;
    private boolean atvFeriado2;
    private boolean atvFeriado3;
    private boolean atvFeriado4;
    private boolean atvFeriado5;
    private boolean atvFeriado6;
    private boolean atvFeriado7;
    private boolean atvFeriado8;
    private boolean atvFeriado9;
    private boolean atvFeriado10;

    private boolean dtvDomingo;
    private boolean dtvSegunda;
    private boolean dtvTerca;
    private boolean dtvQuarta;
    private boolean dtvQuinta;
    private boolean dtvSexta;
    private boolean dtvSabado;
    private boolean dtvFeriados;
    private boolean dtvFeriado1;
    private boolean dtvFeriado2;
    private boolean dtvFeriado3;
    private boolean dtvFeriado4;
    private boolean dtvFeriado5;
    private boolean dtvFeriado6;
    private boolean dtvFeriado7;
    private boolean dtvFeriado8;
    private boolean dtvFeriado9;
    private boolean dtvFeriado10;

    /**
     * Define o horário para ligar a PGM conforme o índice do dia da semana
     * @param weekdayIndex Índice do dia da semana (1-7)
     * @param hour Horário
     */
    public void setWeekdayHourToTurnOn(int weekdayIndex, String hour) {
        // Weekday index is 1-based and starts on Domingo: 1 is Domingo, 2 Segunda, and so on up to
        // 7 Sabado. A Monday-first numbering must be shifted before calling, and a 0-based loop
        // must pass index + 1. Any value outside 1-7, including 0, throws instead of being
        // clamped.
        switch (weekdayIndex) {
            case 1: setAtvHorarioDomingo(hour); break;
            case 2: setAtvHorarioSegunda(hour); break;
            case 3: setAtvHorarioTerca(hour); break;
            case 4: setAtvHorarioQuarta(hour); break;
            case 5: setAtvHorarioQuinta(hour); break;
            case 6: setAtvHorarioSexta(hour); break;
            case 7: setAtvHorarioSabado(hour); break;
            default:
                throw new IllegalArgumentException("Índice inválido para dia da semana: " + weekdayIndex);
        }
    }

    /**
     * Define o horário para desligar a PGM conforme o índice do dia da semana
     * @param weekdayIndex Índice do dia da semana (1-7)
     * @param hour Horário
     */
    public void setWeekdayHourToTurnOff(int weekdayIndex, String hour) {
        // Same 1-7 mapping as setWeekdayHourToTurnOn, but it writes the dtv time fields. Every
        // weekday method must keep this order so that a value written by one is read back by its
        // matching getter.
        switch (weekdayIndex) {
            case 1: setDtvHorarioDomingo(hour); break;
            case 2: setDtvHorarioSegunda(hour); break;
            case 3: setDtvHorarioTerca(hour); break;
            case 4: setDtvHorarioQuarta(hour); break;
            case 5: setDtvHorarioQuinta(hour); break;
            case 6: setDtvHorarioSexta(hour); break;
            case 7: setDtvHorarioSabado(hour); break;
            default:
                throw new IllegalArgumentException("Índice inválido para dia da semana: " + weekdayIndex);
        }
    }

    /**
     * Define se a PGM deve ser ligada em determinado dia da semana
     * @param weekdayIndex Índice do dia da semana (1-7)
     * @param enabled Estado ativado/desativado
     */
    public void setWeekdayToTurnOn(int weekdayIndex, boolean enabled) {
        // Writes only the atv flag. The stored time is left as it was, so turning a day off keeps
        // its hour for when it is turned on again.
        switch (weekdayIndex) {
            case 1: setAtvDomingo(enabled); break;
            case 2: setAtvSegunda(enabled); break;
            case 3: setAtvTerca(enabled); break;
            case 4: setAtvQuarta(enabled); break;
            case 5: setAtvQuinta(enabled); break;
            case 6: setAtvSexta(enabled); break;
            case 7: setAtvSabado(enabled); break;
            default:
                throw new IllegalArgumentException("Índice inválido para dia da semana: " + weekdayIndex);
        }
    }

    /**
     * Define se a PGM deve ser desligada em determinado dia da semana
     * @param weekdayIndex Índice do dia da semana (1-7)
     * @param enabled Estado ativado/desativado
     */
    public void setWeekdayToTurnOff(int weekdayIndex, boolean enabled) {
        // Writes only the dtv flag for the day. The dtv time for that day is left unchanged.
        switch (weekdayIndex) {
            case 1: setDtvDomingo(enabled); break;
            case 2: setDtvSegunda(enabled); break;
            case 3: setDtvTerca(enabled); break;
            case 4: setDtvQuarta(enabled); break;
            case 5: setDtvQuinta(enabled); break;
            case 6: setDtvSexta(enabled); break;
            case 7: setDtvSabado(enabled); break;
            default:
                throw new IllegalArgumentException("Índice inválido para dia da semana: " + weekdayIndex);
        }
    }

    /**
     * Define a data de uma determinada posição de feriado
     * @param holidayIndex Índice do feriado (1-10)
     * @param date Data
     */
    public void setHolidayDate(int holidayIndex, String date) {
        // Holiday slots run from 1 to 10 with no slot 0, and 11 or more throws. Setting a date
        // leaves that slot's times and flags unchanged.
        switch (holidayIndex) {
            case 1: setFeriado1(date); break;
            case 2: setFeriado2(date); break;
            case 3: setFeriado3(date); break;
            case 4: setFeriado4(date); break;
            case 5: setFeriado5(date); break;
            case 6: setFeriado6(date); break;
            case 7: setFeriado7(date); break;
            case 8: setFeriado8(date); break;
            case 9: setFeriado9(date); break;
            case 10: setFeriado10(date); break;
            default:
                throw new IllegalArgumentException("Índice de feriado inválido: " + holidayIndex);
        }
    }

    /**
     * Define o horário para ligar a PGM em um feriado específico
     * @param holidayIndex Índice do feriado (1-10)
     * @param hour Horário
     */
    public void setHolidayHourToTurnOn(int holidayIndex, String hour) {
        // Writes only the on-time of slot N. No date for the same N is required, so a time can
        // exist for a slot whose date is still null.
        switch (holidayIndex) {
            case 1: setAtvHorarioFeriado1(hour); break;
            case 2: setAtvHorarioFeriado2(hour); break;
            case 3: setAtvHorarioFeriado3(hour); break;
            case 4: setAtvHorarioFeriado4(hour); break;
            case 5: setAtvHorarioFeriado5(hour); break;
            case 6: setAtvHorarioFeriado6(hour); break;
            case 7: setAtvHorarioFeriado7(hour); break;
            case 8: setAtvHorarioFeriado8(hour); break;
            case 9: setAtvHorarioFeriado9(hour); break;
            case 10: setAtvHorarioFeriado10(hour); break;
            default:
                throw new IllegalArgumentException("Índice de feriado inválido: " + holidayIndex);
        }
    }

    /**
     * Define o horário para desligar a PGM em um feriado específico
     * @param holidayIndex Índice do feriado (1-10)
     * @param hour Horário
     */
    public void setHolidayHourToTurnOff(int holidayIndex, String hour) {
        // Same 1-10 slot mapping, writing the dtv time of the slot.
        switch (holidayIndex) {
            case 1: setDtvHorarioFeriado1(hour); break;
            case 2: setDtvHorarioFeriado2(hour); break;
            case 3: setDtvHorarioFeriado3(hour); break;
            case 4: setDtvHorarioFeriado4(hour); break;
            case 5: setDtvHorarioFeriado5(hour); break;
            case 6: setDtvHorarioFeriado6(hour); break;
            case 7: setDtvHorarioFeriado7(hour); break;
            case 8: setDtvHorarioFeriado8(hour); break;
            case 9: setDtvHorarioFeriado9(hour); break;
            case 10: setDtvHorarioFeriado10(hour); break;
            default:
                throw new IllegalArgumentException("Índice de feriado inválido: " + holidayIndex);
        }
    }

    /**
     * Define se a PGM deve ser ligada em um feriado específico
     * @param holidayIndex Índice do feriado (1-10)
     * @param enabled Estado ativado/desativado
     */
    public void setHolidayToTurnOn(int holidayIndex, boolean enabled) {
        // Writes only the atv flag of the slot. Its date and times are left as they were.
        switch (holidayIndex) {
            case 1: setAtvFeriado1(enabled); break;
            case 2: setAtvFeriado2(enabled); break;
            case 3: setAtvFeriado3(enabled); break;
            case 4: setAtvFeriado4(enabled); break;
            case 5: setAtvFeriado5(enabled); break;
            case 6: setAtvFeriado6(enabled); break;
            case 7: setAtvFeriado7(enabled); break;
            case 8: setAtvFeriado8(enabled); break;
            case 9: setAtvFeriado9(enabled); break;
            case 10: setAtvFeriado10(enabled); break;
            default:
                throw new IllegalArgumentException("Índice de feriado inválido: " + holidayIndex);
        }
    }

    /**
     * Define se a PGM deve ser desligada em um feriado específico
     * @param holidayIndex Índice do feriado (1-10)
     * @param enabled Estado ativado/desativado
     */
    public void setHolidayToTurnOff(int holidayIndex, boolean enabled) {
        // Writes only the dtv flag of the slot, using the same 1-10 mapping.
        switch (holidayIndex) {
            case 1: setDtvFeriado1(enabled); break;
            case 2: setDtvFeriado2(enabled); break;
            case 3: setDtvFeriado3(enabled); break;
            case 4: setDtvFeriado4(enabled); break;
            case 5: setDtvFeriado5(enabled); break;
            case 6: setDtvFeriado6(enabled); break;
            case 7: setDtvFeriado7(enabled); break;
            case 8: setDtvFeriado8(enabled); break;
            case 9: setDtvFeriado9(enabled); break;
            case 10: setDtvFeriado10(enabled); break;
            default:
                throw new IllegalArgumentException("Índice de feriado inválido: " + holidayIndex);
        }
    }

    /**
     * Obtém o horário para ligar a PGM conforme o índice do dia da semana
     * @param weekdayIndex Índice do dia da semana (1-7)
     * @return Horário
     */
    public String getWeekdayHourToTurnOn(int weekdayIndex) {
        // Reads back what setWeekdayHourToTurnOn stored for the same index. It returns null for a
        // day whose time was never set.
        switch (weekdayIndex) {
            case 1: return getAtvHorarioDomingo();
            case 2: return getAtvHorarioSegunda();
            case 3: return getAtvHorarioTerca();
            case 4: return getAtvHorarioQuarta();
            case 5: return getAtvHorarioQuinta();
            case 6: return getAtvHorarioSexta();
            case 7: return getAtvHorarioSabado();
            default:
                throw new IllegalArgumentException("Índice inválido para dia da semana: " + weekdayIndex);
        }
    }

    /**
     * Obtém o horário para desligar a PGM conforme o índice do dia da semana
     * @param weekdayIndex Índice do dia da semana (1-7)
     * @return Horário
     */
    public String getWeekdayHourToTurnOff(int weekdayIndex) {
        // Counterpart of setWeekdayHourToTurnOff. It returns null for an unset day.
        switch (weekdayIndex) {
            case 1: return getDtvHorarioDomingo();
            case 2: return getDtvHorarioSegunda();
            case 3: return getDtvHorarioTerca();
            case 4: return getDtvHorarioQuarta();
            case 5: return getDtvHorarioQuinta();
            case 6: return getDtvHorarioSexta();
            case 7: return getDtvHorarioSabado();
            default:
                throw new IllegalArgumentException("Índice inválido para dia da semana: " + weekdayIndex);
        }
    }

    /**
     * Verifica se a PGM está configurada para ligar em determinado dia da semana
     * @param weekdayIndex Índice do dia da semana (1-7)
     * @return true se configurado, false caso contrário
     */
    public boolean getWeekdayToTurnOn(int weekdayIndex) {
        // Returns false for a day whose flag was never set, because the field is a primitive
        // boolean. This pairs with setWeekdayToTurnOn.
        switch (weekdayIndex) {
            case 1: return isAtvDomingo();
            case 2: return isAtvSegunda();
            case 3: return isAtvTerca();
            case 4: return isAtvQuarta();
            case 5: return isAtvQuinta();
            case 6: return isAtvSexta();
            case 7: return isAtvSabado();
            default:
                throw new IllegalArgumentException("Índice inválido para dia da semana: " + weekdayIndex);
        }
    }

    /**
     * Verifica se a PGM está configurada para desligar em determinado dia da semana
     * @param weekdayIndex Índice do dia da semana (1-7)
     * @return true se configurado, false caso contrário
     */
    public boolean isWeekdayToTurnOff(int weekdayIndex) {
        // Reads the dtv flag with the same 1-7 mapping and pairs with setWeekdayToTurnOff.
        switch (weekdayIndex) {
            case 1: return isDtvDomingo();
            case 2: return isDtvSegunda();
            case 3: return isDtvTerca();
            case 4: return isDtvQuarta();
            case 5: return isDtvQuinta();
            case 6: return isDtvSexta();
            case 7: return isDtvSabado();
            default:
                throw new IllegalArgumentException("Índice inválido para dia da semana: " + weekdayIndex);
        }
    }

    /**
     * Obtém a data de uma determinada posição de feriado
     * @param holidayIndex Índice do feriado (1-10)
     * @return Data
     */
    public String getHolidayDate(int holidayIndex) {
        // Returns null for an empty slot. An out-of-range index throws instead, so a caller can
        // tell "no date" apart from "no such slot".
        switch (holidayIndex) {
            case 1: return getFeriado1();
            case 2: return getFeriado2();
            case 3: return getFeriado3();
            case 4: return getFeriado4();
            case 5: return getFeriado5();
            case 6: return getFeriado6();
            case 7: return getFeriado7();
            case 8: return getFeriado8();
            case 9: return getFeriado9();
            case 10: return getFeriado10();
            default:
                throw new IllegalArgumentException("Índice de feriado inválido: " + holidayIndex);
        }
    }

    /**
     * Obtém o horário para ligar a PGM em um feriado específico
     * @param holidayIndex Índice do feriado (1-10)
     * @return Horário
     */
    public String getHolidayHourToTurnOn(int holidayIndex) {
        // Reads the slot's on-time whether or not the slot has a date or its atv flag is set.
        switch (holidayIndex) {
            case 1: return getAtvHorarioFeriado1();
            case 2: return getAtvHorarioFeriado2();
            case 3: return getAtvHorarioFeriado3();
            case 4: return getAtvHorarioFeriado4();
            case 5: return getAtvHorarioFeriado5();
            case 6: return getAtvHorarioFeriado6();
            case 7: return getAtvHorarioFeriado7();
            case 8: return getAtvHorarioFeriado8();
            case 9: return getAtvHorarioFeriado9();
            case 10: return getAtvHorarioFeriado10();
            default:
                throw new IllegalArgumentException("Índice de feriado inválido: " + holidayIndex);
        }
    }

    /**
     * Obtém o horário para desligar a PGM em um feriado específico
     * @param holidayIndex Índice do feriado (1-10)
     * @return Horário
     */
    public String getHolidayHourToTurnOff(int holidayIndex) {
        // Reads the slot's off-time, independent of the slot's date and dtv flag.
        switch (holidayIndex) {
            case 1: return getDtvHorarioFeriado1();
            case 2: return getDtvHorarioFeriado2();
            case 3: return getDtvHorarioFeriado3();
            case 4: return getDtvHorarioFeriado4();
            case 5: return getDtvHorarioFeriado5();
            case 6: return getDtvHorarioFeriado6();
            case 7: return getDtvHorarioFeriado7();
            case 8: return getDtvHorarioFeriado8();
            case 9: return getDtvHorarioFeriado9();
            case 10: return getDtvHorarioFeriado10();
            default:
                throw new IllegalArgumentException("Índice de feriado inválido: " + holidayIndex);
        }
    }

    /**
     * Verifica se a PGM está configurada para ligar em um feriado específico
     * @param holidayIndex Índice do feriado (1-10)
     * @return true se configurado, false caso contrário
     */
    public boolean getHolidayToTurnOn(int holidayIndex) {
        // Returns false for a slot whose flag was never set.
        switch (holidayIndex) {
            case 1: return isAtvFeriado1();
            case 2: return isAtvFeriado2();
            case 3: return isAtvFeriado3();
            case 4: return isAtvFeriado4();
            case 5: return isAtvFeriado5();
            case 6: return isAtvFeriado6();
            case 7: return isAtvFeriado7();
            case 8: return isAtvFeriado8();
            case 9: return isAtvFeriado9();
            case 10: return isAtvFeriado10();
            default:
                throw new IllegalArgumentException("Índice de feriado inválido: " + holidayIndex);
        }
    }

    /**
     * Verifica se a PGM está configurada para desligar em um feriado específico
     * @param holidayIndex Índice do feriado (1-10)
     * @return true se configurado, false caso contrário
     */
    public boolean getHolidayToTurnOff(int holidayIndex) {
        // Reads the dtv flag of the slot, using the same 1-10 mapping as setHolidayToTurnOff.
        switch (holidayIndex) {
            case 1: return isDtvFeriado1();
            case 2: return isDtvFeriado2();
            case 3: return isDtvFeriado3();
            case 4: return isDtvFeriado4();
            case 5: return isDtvFeriado5();
            case 6: return isDtvFeriado6();
            case 7: return isDtvFeriado7();
            case 8: return isDtvFeriado8();
            case 9: return isDtvFeriado9();
            case 10: return isDtvFeriado10();
            default:
                throw new IllegalArgumentException("Índice de feriado inválido: " + holidayIndex);
        }
    }
}
