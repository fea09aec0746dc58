/*
 * Turns AMT9000 panel data into an IpCameraPaneDto. The keep-alive interval arrives as plain
 * integer text, and the cameras arrive as one JSON array that GsonConverter decodes into IpCamera
 * objects. Every decoded or default camera is then stamped with the customer id. If the array
 * cannot be decoded, the error is logged and four default cameras are used instead.
 */
package br.com.pelretra.amtremoto.model.wrappers.ipCamera.impl;

import br.com.pelretra.amtremoto.dto.IpCameraPaneDto;
import br.com.pelretra.amtremoto.model.wrappers.ipCamera.IpCameraWrapper;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.IpCamera;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Class responsible for converting the raw AMT9000 Panel data of the IP camera and IpCamera list;
 * 
 */
public class Amt9000IpCameraWrapper extends BaseIpCameraWrapper implements IpCameraWrapper {

    /**
     * See more details in {@link IpCameraWrapper#translateIpCameraData(Map, long)}.
     */
    @Override
    public IpCameraPaneDto translateIpCameraData(Map<Tag.TagsLeitura, String> panelData, long customerId) throws RuntimeException {
        if (panelData == null || panelData.isEmpty()) {
            throw new RuntimeException("panelData Map is null or empty");
        }
        if (customerId <= 0) {
            throw new RuntimeException("software user ID is invalid");
        }
        final IpCameraPaneDto ipCameraPaneDto = new IpCameraPaneDto();
        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL)) {
            final String keepAliveInterval = panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL);
            // The value is read as bare digits, not JSON, so "30" gives 30; non-numeric text makes
            // parseInt throw NumberFormatException, which is not caught here.
            ipCameraPaneDto.setKeepAliveInterval(Integer.parseInt(keepAliveInterval));   
        }
        // When this key is absent, setIpCameraList is never called on the DTO.
        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_9000)) {
            final String rawIpCamerasList = panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_9000);
            final JsonConverter<List<IpCamera>> converter = new GsonConverter<>();
            // The anonymous TypeToken subclass keeps the generic List<IpCamera> type, which
            // erasure would otherwise drop, so Gson knows the element class.
            final Type type = new TypeToken<List<IpCamera>>() {}.getType();
            List<IpCamera> ipCamerasList;
            try {
                ipCamerasList = converter.fromJson(rawIpCamerasList, type);
            } catch (InvalidJsonException e) {
                LogRegister.getInstance().log(getClass().getSimpleName(), "translateIpCameraData", e.getMessage(), e);
                ipCamerasList = createDefaultIpCameraList(customerId);
            }
            // Runs after both the decoded and the fallback branch, so cameras parsed from JSON
            // also get the customer id.
            ipCamerasList.forEach(ipCamera -> ipCamera.setClientId(customerId));
            ipCameraPaneDto.setIpCameraList(ipCamerasList);
        }
        return ipCameraPaneDto;
    }

    /**
     * See more details in {@link IpCameraWrapper#translateRegisteredPanelSensors(String)}.
     */
    @Override
    public List<Boolean> translateRegisteredPanelSensors(String registeredDevicesJson) throws RuntimeException {
        // Returns an empty list for any input, including null, without reading the JSON.
        return Collections.emptyList();
    }
    
    /**returns a default IpCamera list 
     * 
     * @param customerId software user ID
     * @return a IpCamera list 
     */
    private List<IpCamera> createDefaultIpCameraList(long customerId) {
        // Builds four cameras with ids 0 to 3, the same indices the AMT8000 Pro wrapper uses;
        // toList keeps that order.
        return Stream.of(0L, 1L, 2L, 3L).map(ipCameraIndex -> {
            final IpCamera ipCamera = new IpCamera();
            ipCamera.setId(ipCameraIndex);
            ipCamera.setClientId(customerId);
            return ipCamera;
        }).collect(Collectors.toList());
    }

}
