/*
 * Defines how panel readings become an IpCameraPaneDto for one customer, and how a
 * registered-devices JSON becomes a list of sensor flags.
 */
package br.com.pelretra.amtremoto.model.wrappers.ipCamera;

import br.com.pelretra.amtremoto.dto.IpCameraPaneDto;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.List;
import java.util.Map;

public interface IpCameraWrapper {

    IpCameraPaneDto translateIpCameraData(Map<Tag.TagsLeitura, String> data, long customerId) throws RuntimeException;

    List<Boolean> translateRegisteredPanelSensors(String registeredDevicesJson) throws RuntimeException;
}
