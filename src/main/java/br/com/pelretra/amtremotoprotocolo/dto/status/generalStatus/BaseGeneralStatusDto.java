/*
 * Concrete general status with no extra fields. It binds GeneralStatusDto to the plain
 * PanelDateTimeDto and FirmwareVersionDto types.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.generalStatus;

import br.com.pelretra.amtremotoprotocolo.dto.dateTimeDto.PanelDateTimeDto;
import br.com.pelretra.amtremotoprotocolo.dto.firmwareDto.FirmwareVersionDto;

public class BaseGeneralStatusDto extends GeneralStatusDto<PanelDateTimeDto, FirmwareVersionDto> {

    /**
     * Passes all three values straight to the parent, in the same order.
     */
    public BaseGeneralStatusDto(String macAddress, PanelDateTimeDto panelDateTimeDto, FirmwareVersionDto panelFirmwareVersion) {
        super(macAddress, panelDateTimeDto, panelFirmwareVersion);
    }
}
