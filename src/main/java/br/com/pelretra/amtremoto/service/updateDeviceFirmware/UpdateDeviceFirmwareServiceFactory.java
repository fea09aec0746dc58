/*
 * Builds the firmware update service for the connected panel. The choice comes from the
 * CentralHelper static checks, not from the runtime type of panelModel, which is only cast to the
 * matching class, so a mismatch throws ClassCastException. Checks run in order (9000, then 1000
 * Smart or 2018E Smart, then 8000, Pro or Lite), the first true check wins, and if none match a
 * RuntimeException is thrown.
 */
package br.com.pelretra.amtremoto.service.updateDeviceFirmware;

import br.com.pelretra.amtremoto.dto.UpdateDeviceFirmwareDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.impl.Amt2018ESmartUpdateDeviceFirmwareService;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.impl.Amt8000UpdateDeviceFirmwareService;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.impl.Amt9000UpdateDeviceFirmwareService;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018ESMART;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;

public abstract class UpdateDeviceFirmwareServiceFactory {

    /**
     * The returned type is the base interface, so callers cast it to reach progress or device
     * update calls.
     */
    public static BaseUpdateDeviceFirmwareService getUpdateDeviceFirmwareService(ModeloCentral panelModel,
        UpdateDeviceFirmwareDto updateDeviceFirmwareDto) {
        if (CentralHelper.is9000()) {
            return new Amt9000UpdateDeviceFirmwareService((AMT9000) panelModel, updateDeviceFirmwareDto);
        } else if (CentralHelper.is1000SmartOr2018ESmart()) {
            return new Amt2018ESmartUpdateDeviceFirmwareService((AMT2018ESMART) panelModel, updateDeviceFirmwareDto);
        } else if (CentralHelper.is8000orProOrLite()) {
            return new Amt8000UpdateDeviceFirmwareService((AMT8000) panelModel, updateDeviceFirmwareDto);
        }
        throw new RuntimeException("Failure to create update device firmware service");
    }
}
