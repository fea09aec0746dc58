/*
 * Turns panel readings into an IpCameraPaneDto, where each reading is a JSON string stored under a
 * Tag.TagsLeitura key, and also reads the sensor flags from a registered-devices JSON.
 * translateIpCameraData first checks its input and sets the keep-alive interval. It then builds
 * four default cameras, and one extract method per tag fills a single attribute on each camera
 * that tag names. All parsing goes through the gson and type fields inherited from
 * BaseIpCameraWrapper, which the second constructor passes up.
 */
package br.com.pelretra.amtremoto.model.wrappers.ipCamera.impl;

import br.com.pelretra.amtremoto.dto.IpCameraPaneDto;
import br.com.pelretra.amtremoto.model.wrappers.ipCamera.IpCameraWrapper;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.IpCamera;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Amt1000SmartIpCameraWrapper extends BaseIpCameraWrapper implements IpCameraWrapper {
    public Amt1000SmartIpCameraWrapper() {
    }

    public Amt1000SmartIpCameraWrapper(Gson gson, Type type) {
        super(gson,type);
    }

    /**
     * Both checks run before any parsing. A missing interval tag leaves the DTO's own keep-alive
     * value untouched, but the camera list is set on every call, even when no camera tag is
     * present.
     */
    @Override
    public IpCameraPaneDto translateIpCameraData(Map<Tag.TagsLeitura, String> panelData, long customerId) throws RuntimeException {
        if (panelData == null || panelData.isEmpty()) {
            throw new RuntimeException("panelData Map is null or empty");
        }

        if (customerId <= 0) {
            throw new RuntimeException("software user ID is invalid");
        }

        // Esse objeto extrai cada uma das abas em metodos separados,
        // como cada atributo vem de uma chave diferente os metodos tem parametros diferentes
        IpCameraPaneDto ipCameraPaneDto = new IpCameraPaneDto();

        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL)) {
            String keepAliveIntervalJson = panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL);
            ipCameraPaneDto.setKeepAliveInterval(extractKeepAliveIntervalData(keepAliveIntervalJson));
        }

        // JsonSyntaxException from the extract methods is a RuntimeException, so it passes out
        // under the declared throws clause.
        ipCameraPaneDto.setIpCameraList(extractIpCameraData(panelData, customerId));

        return ipCameraPaneDto;
    }

    /**
     * Reads the IP_CAMERA_KEEP_ALIVE_INTERVAL entry as a number and truncates it with intValue, so
     * {"IP_CAMERA_KEEP_ALIVE_INTERVAL":10.0} gives 10. A null map, an empty map or a map without
     * that key falls back to 5.
     */
    private int extractKeepAliveIntervalData(String keepAliveIntervalJson) throws JsonSyntaxException {
        // gson.fromJson builds the map from the inherited type field, not from this local
        // declaration, so reading the values as Double relies on that type producing numbers.
        Map<String, Double> intervalMap = gson.fromJson(keepAliveIntervalJson, type);
        if (intervalMap != null && !intervalMap.isEmpty() && intervalMap.containsKey("IP_CAMERA_KEEP_ALIVE_INTERVAL")) {
            return intervalMap.get("IP_CAMERA_KEEP_ALIVE_INTERVAL").intValue();
        }
        // valor padrão quando o intervalo não vem no JSON
        return 5;
    }

    /**
     * Starts from the four default cameras, so indexes 0 to 3 are always returned even when a tag
     * is absent. Each present tag then overwrites one distinct field, so the order of these blocks
     * does not change the result.
     */
    private List<IpCamera> extractIpCameraData(Map<Tag.TagsLeitura, String> panelData, long customerId) throws JsonSyntaxException {
        Map<Long, IpCamera> ipCameraMap = createDefaultIpCameraMap(customerId);

        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_NAMES)) {
            //pegando  usernames
            extractUserNames(panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_NAMES), ipCameraMap);
        }

        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_PASSWORDS)) {
            //pegando passwords
            extractPassword(panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_PASSWORDS), ipCameraMap);
        }

        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_ZONE_INDEX)) {
            //pegando zone index
            extractZoneIndex(panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_ZONE_INDEX), ipCameraMap);
        }

        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_IP_ADDRESS)) {
            //pegando ip address
            extractIpAddress(panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_IP_ADDRESS), ipCameraMap);
        }

        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_PORT_ADDRESS)) {
            //pegando port number
            extractPortNumber(panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_PORT_ADDRESS), ipCameraMap);
        }

        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_OPERATION_MODE)) {
            //pegando operation mode
            extractOperationsMode(panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_OPERATION_MODE), ipCameraMap);
        }

        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED)) {
            //pegando channels enabled
            extractChannelsEnabled(panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED), ipCameraMap);
        }

        // Copies the four cameras into a new ArrayList.
        return new ArrayList<>(ipCameraMap.values());
    }

    /**
     * Builds cameras with ids 0, 1, 2 and 3, keyed by the same Long and each tied to customerId.
     * The four keys are distinct, so Collectors.toMap never meets a duplicate key.
     */
    private Map<Long, IpCamera> createDefaultIpCameraMap(long customerId) {
        // Essa função cria os dados padrões das câmeras de IP
        return Stream.of(0L, 1L, 2L, 3L).collect(Collectors.toMap(ipCameraIndex -> ipCameraIndex, ipCameraIndex -> {
            IpCamera ipCamera = new IpCamera();
            ipCamera.setId(ipCameraIndex);
            ipCamera.setClientId(customerId);

            return ipCamera;
        }));
    }

    /**
     * The JSON is an object keyed by camera index as text, for example {"0":"cam","5":"x"}.
     * Long.valueOf turns "0" into 0L, and index 5 is skipped because the map only holds 0 to 3.
     */
    private void extractUserNames(String userNamesJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        Map<String, String> userNamesMap = gson.fromJson(userNamesJson, type);

        userNamesMap.forEach((ipCameraIndex, userName) -> {
            // A key that is not a number makes Long.valueOf throw NumberFormatException, which
            // escapes to the caller; the same holds in every extract method below.
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) {
                return;
            }

            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setUserName(userName);
        });
    }

    private void extractPassword(String passwordJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        Map<String, String> passwordMap = gson.fromJson(passwordJson, type);

        passwordMap.forEach((ipCameraIndex, password) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) {
                return;
            }

            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setPassword(password);
        });
    }

    /**
     * Zone indexes arrive as JSON numbers, are read as Double and are truncated, so {"1":3.0} sets
     * camera 1's zone index to 3.
     */
    private void extractZoneIndex(String zoneIndexJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        Map<String, Double> zoneIndexMap = gson.fromJson(zoneIndexJson, type);

        zoneIndexMap.forEach((ipCameraIndex, zoneIndex) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) {
                return;
            }

            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setZoneIndex(zoneIndex.intValue());
        });
    }

    private void extractIpAddress(String ipAddressJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        Map<String, String> ipAddressMap = gson.fromJson(ipAddressJson, type);

        ipAddressMap.forEach((ipCameraIndex, ipAddress) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) {
                return;
            }

            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setIpAddress(ipAddress);
        });
    }

    /**
     * Ports are kept as the strings found in the JSON, with no numeric conversion.
     */
    private void extractPortNumber(String portNumberJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        Map<String, String> portNumberMap = gson.fromJson(portNumberJson, type);

        portNumberMap.forEach((ipCameraIndex, port) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) {
                return;
            }

            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setPort(port);
        });
    }

    /**
     * Uses the same index-keyed layout as the zone indexes, and each mode number is truncated to
     * int with intValue.
     */
    private void extractOperationsMode(String operationModeJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        Map<String, Double> operationModeMap = gson.fromJson(operationModeJson, type);

        operationModeMap.forEach((ipCameraIndex, operationMode) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) {
                return;
            }

            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setOperationMode(operationMode.intValue());
        });
    }

    /**
     * Each camera index maps to an inner object of eight numbers keyed "0" to "7". Key "0" goes to
     * byte 1 and key "7" goes to byte 8, and each value is truncated to int.
     */
    private void extractChannelsEnabled(String channelsEnabledJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        Map<String, Map<String, Double>> channelsEnabledMap = gson.fromJson(channelsEnabledJson, type);

        channelsEnabledMap.forEach((ipCameraIndex, channelsEnabled) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) {
                return;
            }

            IpCamera ipCamera = ipCameraMap.get(Long.valueOf(ipCameraIndex));
            ipCamera.setChanelsEnabledByte1(channelsEnabled.get(String.valueOf(0)).intValue());
            ipCamera.setChanelsEnabledByte2(channelsEnabled.get(String.valueOf(1)).intValue());
            ipCamera.setChanelsEnabledByte3(channelsEnabled.get(String.valueOf(2)).intValue());
            ipCamera.setChanelsEnabledByte4(channelsEnabled.get(String.valueOf(3)).intValue());
            ipCamera.setChanelsEnabledByte5(channelsEnabled.get(String.valueOf(4)).intValue());
            ipCamera.setChanelsEnabledByte6(channelsEnabled.get(String.valueOf(5)).intValue());
            ipCamera.setChanelsEnabledByte7(channelsEnabled.get(String.valueOf(6)).intValue());
            ipCamera.setChanelsEnabledByte8(channelsEnabled.get(String.valueOf(7)).intValue());
        });
    }

    /**
     * Expects an object whose key equals the SENSOR constant's name and whose value is a list of
     * flags. Blank input, a null or empty parse result, a missing key or an empty list each raise
     * a RuntimeException; otherwise the parsed list itself is returned.
     */
    @Override
    public List<Boolean> translateRegisteredPanelSensors(String registeredDevicesJson) throws RuntimeException {
        if (registeredDevicesJson == null || registeredDevicesJson.isEmpty()) {
            throw new RuntimeException("registered device json  is null or empty");
        }

        Map<String, List<Boolean>> sensorListMap = gson.fromJson(registeredDevicesJson, type);
        if (sensorListMap == null || sensorListMap.isEmpty()) {
            throw new RuntimeException("device JSON conversion failed");
        }

        if (!sensorListMap.containsKey(Dispositivos.DeviceType.SENSOR.name())) {
            throw new RuntimeException("JSON of devices registered without sensor key");
        }

        List<Boolean> registeredSensorsList = sensorListMap.get(Dispositivos.DeviceType.SENSOR.name());
        if (registeredSensorsList.isEmpty()) {
            throw new RuntimeException("list of registered sensors is empty");
        }

        return registeredSensorsList;
    }
}
