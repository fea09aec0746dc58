/*
 * Abstract base for panel general status. It holds a MAC address, a date-time object and a
 * firmware object, and exposes the date and time parts plus formatted firmware text. The two type
 * parameters let subclasses fix richer date-time and firmware types. Subclasses then reach those
 * extra methods through the protected dateTime field or getDateTimeDto without casting.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.generalStatus;

import br.com.pelretra.amtremotoprotocolo.dto.dateTimeDto.PanelDateTimeDto;
import br.com.pelretra.amtremotoprotocolo.dto.firmwareDto.FirmwareVersionDto;

public abstract class GeneralStatusDto<PanelDateTime extends PanelDateTimeDto, FirmwareVersion extends FirmwareVersionDto> {
    private final String macAddress;
    protected final PanelDateTime dateTime;
    private final FirmwareVersion panelFirmwareVersion;

    public GeneralStatusDto(String macAddress, PanelDateTime dateTime, FirmwareVersion panelFirmwareVersion) {
        this.dateTime = dateTime;
        this.macAddress = macAddress;
        this.panelFirmwareVersion = panelFirmwareVersion;
    }

    /**
     * Every date and time getter reads the stored dateTime, so each throws a NullPointerException
     * if it was constructed with null.
     */
    public String getPanelDateTimeData() {
        return dateTime.getPanelDateTimeData();
    }

    public int getDayOfPanelDate() {
        return dateTime.getDay();
    }

    public int getMonthOfPanelDate() {
        return dateTime.getMonth();
    }

    // The panel reports a two-digit year
    public int getYearOfPanelDate() {
        // Adding 2000 maps stored values 0 to 99 onto 2000 to 2099.
        return dateTime.getYear() + 2000;
    }

    public int getHourOfPanelTime() {
        return dateTime.getHour();
    }

    public int getMinuteOfPanelTime() {
        return dateTime.getMinute();
    }

    public int getSecondOfPanelTime() {
        return dateTime.getSecond();
    }

    public String getMacAddress() {
        return macAddress;
    }

    protected PanelDateTime getDateTimeDto() {
        return dateTime;
    }

    /**
     * Formatting is delegated to the firmware object, so a subclass's firmware type decides the
     * text it returns.
     */
    public String getPanelFirmwareVersion() {
        return this.panelFirmwareVersion.getFormatFirmwareVersion();
    }
}
