/*
 * Extends the panel date-time value with a day-of-week number and passes the six date and time
 * fields unchanged to the parent constructor.
 */
package br.com.pelretra.amtremotoprotocolo.dto.dateTimeDto;

public class PanelDateTimeWithDayOfWeekDto extends PanelDateTimeDto {

    private final int dayOfWeek;

    public PanelDateTimeWithDayOfWeekDto(int day, int month, int year, int hour, int minute, int second, int dayOfWeek) {
        super(day, month, year, hour, minute, second);
        this.dayOfWeek = dayOfWeek;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }
}
