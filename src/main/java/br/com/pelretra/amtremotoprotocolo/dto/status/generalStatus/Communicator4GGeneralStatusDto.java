/*
 * General status that adds a Wi-Fi signal level and an update repository value. It uses a
 * date-time type that also carries the day of week.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.generalStatus;

import br.com.pelretra.amtremotoprotocolo.dto.dateTimeDto.PanelDateTimeWithDayOfWeekDto;
import br.com.pelretra.amtremotoprotocolo.dto.firmwareDto.FirmwareVersionDto;

public class Communicator4GGeneralStatusDto extends GeneralStatusDto<PanelDateTimeWithDayOfWeekDto, FirmwareVersionDto> {

    private final int updateRepository;
    private final int wifiSignalLevel;

    /**
     * The signal level comes before the update repository in the parameters, the reverse of the
     * field order. Callers must pass them in this order.
     */
    public Communicator4GGeneralStatusDto(String macAddress, PanelDateTimeWithDayOfWeekDto panelDateTimeDto, FirmwareVersionDto panelFirmwareVersion, int wifiSignalLevel, int updateRepository) {
        super(macAddress, panelDateTimeDto, panelFirmwareVersion);
        this.wifiSignalLevel = wifiSignalLevel;
        this.updateRepository = updateRepository;
    }

    public int getWifiSignalLevel() {
        return this.wifiSignalLevel;
    }

    /**
     * The day of week is read from the date-time object through the parent's protected getter. No
     * separate field is kept for it.
     */
    public int getDayOfWeek() {
        return super.getDateTimeDto().getDayOfWeek();
    }

    public int getUpdateRepository() {
        return updateRepository;
    }
}
