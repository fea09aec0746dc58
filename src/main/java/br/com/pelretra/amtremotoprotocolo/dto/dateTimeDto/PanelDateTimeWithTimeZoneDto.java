/*
 * Extends the panel date-time value with a time-zone number and passes the six date and time
 * fields unchanged to the parent constructor.
 */
package br.com.pelretra.amtremotoprotocolo.dto.dateTimeDto;

public class PanelDateTimeWithTimeZoneDto extends PanelDateTimeDto {

    private final int timeZone;

    public PanelDateTimeWithTimeZoneDto(int day, int month, int year, int hour, int minute, int second, int timeZone) {
        super(day, month, year, hour, minute, second);
        this.timeZone = timeZone;
    }

    public int getTimeZone() {
        return timeZone;
    }
}
