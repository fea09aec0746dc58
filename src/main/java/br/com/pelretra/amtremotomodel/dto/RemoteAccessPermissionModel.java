/*
 * Holds a remote-access schedule of day and month, hour and minute, and a period from 1 to 24, and
 * parses user-entered text into it. Each define method either stores the parsed values and returns
 * true, or writes the -1 sentinel and returns false, so a failed entry stays visible to
 * dataToRemoteAccessIsInvalid. Callers fill fields through the define methods or the DTO
 * constructor, then call dataToRemoteAccessIsInvalid; with the cancel flag set, that call zeroes
 * all fields instead.
 */
package br.com.pelretra.amtremotomodel.dto;

public class RemoteAccessPermissionModel {

    /**
     * Sentinel written on any failed entry; it lies outside every checked range, so validation
     * always rejects it.
     */
    private static final int INVALID_ACCESS_DATA = -1;

    private int dayToAccess;
    private int monthToAccess;

    private int hourToAccess;
    private int minuteToAccess;

    private int accessPeriodic;

    private boolean cancelRemoteAccess;

    /**
     * Defaults give 01/01 at 00:00 with period 1, which pass every range check.
     */
    public RemoteAccessPermissionModel() {
        this.dayToAccess = 1;
        this.monthToAccess = 1;
        this.accessPeriodic = 1;

        this.hourToAccess = 0;
        this.minuteToAccess = 0;

        this.cancelRemoteAccess = false;
    }

    /**
     * Values are copied without range checks; bad ones only show up when
     * dataToRemoteAccessIsInvalid runs. The cancel flag always starts false.
     */
    public RemoteAccessPermissionModel(RemoteAccessPermissionDto remoteAccessPermissionDto) {
        this.dayToAccess = remoteAccessPermissionDto.getDay();
        this.monthToAccess = remoteAccessPermissionDto.getMonth();

        this.hourToAccess = remoteAccessPermissionDto.getHour();
        this.minuteToAccess = remoteAccessPermissionDto.getMinute();

        this.accessPeriodic = remoteAccessPermissionDto.getAccessPeriodic();

        this.cancelRemoteAccess = false;
    }

    /**
     * English puts the month first: day 5, month 3 gives "03/05" in English and "05/03" otherwise.
     * After a failed entry the fields read "-1/-1".
     */
    public String getDateToStartAccess(boolean currentLanguageIsEnglish) {
        return String.format("%02d/%02d",
                currentLanguageIsEnglish ? monthToAccess : this.dayToAccess,
                currentLanguageIsEnglish ? this.dayToAccess : monthToAccess);
    }

    /**
     * Any failure sets both day and month to -1, wiping a date that was valid before. In English
     * "12/25" reads as month 12, day 25. The day is checked as 1 to 31 whatever the month, so
     * "31/02" is accepted.
     */
    public boolean defineNewDateToStartAccess(String newDateToStart, boolean currentLanguageIsEnglish) {
        if (newDateToStart == null || newDateToStart.isEmpty()) {
            this.dayToAccess = INVALID_ACCESS_DATA;
            this.monthToAccess = INVALID_ACCESS_DATA;
            return false;
        }

        // Only outer spaces are trimmed: "12 / 05" gives parts "12 " and " 05", which fail to
        // parse. "1/2/3" gives three parts and "12/" only one, so both are rejected.
        String[] dateSplit = newDateToStart.trim().split("/");
        if (dateSplit.length != 2) {
            this.dayToAccess = INVALID_ACCESS_DATA;
            this.monthToAccess = INVALID_ACCESS_DATA;
            return false;
        }

        // Non-numeric parts parse as INVALID_ACCESS_DATA, so the range check below returns
        // false.
        int newDayToAccess = parseAccessValue(dateSplit[currentLanguageIsEnglish ? 1 : 0]);
        int newMonthToAccess = parseAccessValue(dateSplit[currentLanguageIsEnglish ? 0 : 1]);

        if (dateToAccessIsInvalid(newDayToAccess, newMonthToAccess)) {
            this.dayToAccess = INVALID_ACCESS_DATA;
            this.monthToAccess = INVALID_ACCESS_DATA;
            return false;
        }

        this.dayToAccess = newDayToAccess;
        this.monthToAccess = newMonthToAccess;
        return true;
    }

    public String getTimeToStartAccess() {
        return String.format("%02d:%02d", this.hourToAccess, this.minuteToAccess);
    }

    /**
     * Same pattern as the date: "9:5" is accepted and later formats as "09:05", while a failure
     * sets both hour and minute to -1.
     */
    public boolean defineNewTimeForStartAccess(String newTimeToStart) {
        if (newTimeToStart == null || newTimeToStart.isEmpty()) {
            this.hourToAccess = INVALID_ACCESS_DATA;
            this.minuteToAccess = INVALID_ACCESS_DATA;
            return false;
        }

        String[] timeSplit = newTimeToStart.trim().split(":");
        if (timeSplit.length != 2) {
            this.hourToAccess = INVALID_ACCESS_DATA;
            this.minuteToAccess = INVALID_ACCESS_DATA;
            return false;
        }

        // Non-numeric parts parse as INVALID_ACCESS_DATA here too. Hour must be 0 to 23 and minute
        // 0 to 59.
        int newHourToAccess = parseAccessValue(timeSplit[0]);
        int newMinuteToAccess = parseAccessValue(timeSplit[1]);

        if (timeToAccessIsInvalid(newHourToAccess, newMinuteToAccess)) {
            this.hourToAccess = INVALID_ACCESS_DATA;
            this.minuteToAccess = INVALID_ACCESS_DATA;
            return false;
        }

        this.hourToAccess = newHourToAccess;
        this.minuteToAccess = newMinuteToAccess;
        return true;
    }

    /**
     * Returns the period as text, "-1" after a failed entry.
     */
    public String getPeriodicToAccesss() {
        return this.accessPeriodic + "";
    }

    /**
     * Unlike the date and time, this input is not trimmed, so " 5" fails to parse and becomes -1.
     */
    public boolean defineNewTimeToAccess(String newAccessPeriodicValue) {
        if (newAccessPeriodicValue == null || newAccessPeriodicValue.isEmpty()) {
            this.accessPeriodic = INVALID_ACCESS_DATA;
            return false;
        }

        int newAccessPeriodic = parseAccessValue(newAccessPeriodicValue);
        if (newAccessPeriodic < 1 || newAccessPeriodic > 24) {
            this.accessPeriodic = INVALID_ACCESS_DATA;
            return false;
        }

        this.accessPeriodic = newAccessPeriodic;
        return true;
    }

    /**
     * Only sets the flag; the schedule fields stay as they are until dataToRemoteAccessIsInvalid
     * runs.
     */
    public void cancelCurrentRemoteAccess(boolean cancelRemoteAccess) {
        this.cancelRemoteAccess = cancelRemoteAccess;
    }

    /**
     * With cancel set, all fields are zeroed and the result is false even though zero day, month
     * and period would fail the range checks; otherwise each part is checked in order and the
     * first failure short-circuits.
     */
    public boolean dataToRemoteAccessIsInvalid() {
        if (this.cancelRemoteAccess) {
            this.defineDataToRemoveCurrentRemoteAccessPermission();
            return false;
        }

        return dateToAccessIsInvalid() ||
                timeToAccessIsInvalid() ||
                accessPeriodIsInvalid();
    }

    /**
     * Zero goes into all five schedule fields; the cancel flag is left unchanged.
     */
    public void defineDataToRemoveCurrentRemoteAccessPermission() {
        this.dayToAccess = 0;
        this.monthToAccess = 0;

        this.hourToAccess = 0;
        this.minuteToAccess = 0;

        this.accessPeriodic = 0;
    }

    private boolean dateToAccessIsInvalid() {
        return dateToAccessIsInvalid(this.dayToAccess, this.monthToAccess);
    }

    /**
     * The day range does not depend on the month, so 31 passes for any month from 1 to 12.
     */
    private boolean dateToAccessIsInvalid(int dayToAccess, int monthToAccess) {
        if (dayToAccess < 1 || dayToAccess > 31) {
            return true;
        }
        return monthToAccess < 1 || monthToAccess > 12;
    }

    private boolean timeToAccessIsInvalid() {
        return timeToAccessIsInvalid(hourToAccess, minuteToAccess);
    }

    private boolean timeToAccessIsInvalid(int hourToAccess, int minuteToAccess) {
        if (hourToAccess < 0 || hourToAccess > 23) {
            return true;
        }
        return minuteToAccess < 0 || minuteToAccess > 59;
    }

    private boolean accessPeriodIsInvalid() {
        return accessPeriodIsInvalid(this.accessPeriodic);
    }

    private boolean accessPeriodIsInvalid(int accessPeriod) {
        return accessPeriod < 1 || accessPeriod > 24;
    }

    /**
     * A number-format failure maps to the sentinel, so every caller treats unparsable text as out
     * of range.
     */
    private static int parseAccessValue(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return INVALID_ACCESS_DATA;
        }
    }

    public int getDayToAccess() {
        return dayToAccess;
    }

    public int getMonthToAccess() {
        return monthToAccess;
    }

    public int getHourToAccess() {
        return hourToAccess;
    }

    public int getMinuteToAccess() {
        return minuteToAccess;
    }

    public int getAccessPeriodic() {
        return accessPeriodic;
    }

    public boolean isCancelRemoteAccess() {
        return cancelRemoteAccess;
    }
}
