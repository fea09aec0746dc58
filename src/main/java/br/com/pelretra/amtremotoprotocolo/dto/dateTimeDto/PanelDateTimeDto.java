package br.com.pelretra.amtremotoprotocolo.dto.dateTimeDto;

/**
 * Panel date and time, stored as given with no range check. The panel status reports a two-digit
 * year; a date built from an epoch value carries the full year.
 */
public class PanelDateTimeDto {

    private final int day;
    private final int month;
    private final int year;
    private final int hour;
    private final int minute;
    private final int second;

    public PanelDateTimeDto(int day, int month, int year, int hour, int minute, int second) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    /**
     * Text in the same shape the online screen uses for the panel date, "dd/mm/yyyy - hh:mm:ss"
     * (e.g. "05/03/2024 - 14:07:09"). A two-digit year is shown as 20yy.
     */
    public String getPanelDateTimeData() {
        int fullYear = year < 100 ? year + 2000 : year;
        return String.format("%02d/%02d/%04d - %02d:%02d:%02d", day, month, fullYear, hour, minute, second);
    }
}
