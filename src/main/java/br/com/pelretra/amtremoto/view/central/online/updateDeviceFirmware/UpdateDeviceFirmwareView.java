/*
 * Contract for the device firmware update view: it exposes its grid pane and accepts device status
 * lists grouped by bus device type for display.
 */
package br.com.pelretra.amtremoto.view.central.online.updateDeviceFirmware;

import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremotomodel.dto.BusDeviceStatusDto;

import java.util.List;
import java.util.Map;

import javafx.scene.layout.GridPane;

public interface UpdateDeviceFirmwareView {
	
	GridPane getUpdateDeviceFirmwarePane();
	
	void updateDevicesData(final Map<Online.BusDeviceType, List<BusDeviceStatusDto>> devices);
}
