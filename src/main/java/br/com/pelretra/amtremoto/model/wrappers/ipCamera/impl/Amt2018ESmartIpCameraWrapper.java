/*
 * Turns the panel's IP camera readings, each a JSON string stored under a read tag, into an
 * IpCameraPaneDto, and reads the registered sensor flags from a device JSON. translateIpCameraData
 * checks its input and parses the optional keep-alive interval. It then builds four cameras with
 * ids 0 to 3, and each extract method fills one field on those same camera objects from its own
 * tag's JSON. All JSON is parsed with the gson and type fields inherited from BaseIpCameraWrapper.
 * Every extract method keys its entries by camera index written as a string. Bad input and parse
 * errors leave as unchecked exceptions.
 */
package br.com.pelretra.amtremoto.model.wrappers.ipCamera.impl;

import br.com.pelretra.amtremoto.dto.IpCameraPaneDto;
import br.com.pelretra.amtremoto.model.wrappers.ipCamera.IpCameraWrapper;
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

import static br.com.pelretra.amtremotomodel.model.entity.Dispositivos.DeviceType.SENSOR;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura.*;

public class Amt2018ESmartIpCameraWrapper extends BaseIpCameraWrapper implements IpCameraWrapper {

    /**
     * Leaves gson and type as BaseIpCameraWrapper sets them without arguments, and every parse in
     * this class uses those two fields.
     */
    public Amt2018ESmartIpCameraWrapper() {}

    public Amt2018ESmartIpCameraWrapper(Gson gson, Type type) {
        super(gson, type);
    }

    @Override
    public IpCameraPaneDto translateIpCameraData(Map<Tag.TagsLeitura, String> panelData, long customerId) throws RuntimeException {
        // Validate input
        if (panelData == null || panelData.isEmpty()) throw new RuntimeException("panelData Map is null or empty");
        // The id is copied into every camera's client id, so zero or a negative value such as -1
        // is rejected before any JSON is parsed.
        if (customerId <= 0) throw new RuntimeException("software user ID is invalid");
        // Create IP camera panel object
        IpCameraPaneDto ipCameraPaneDto = new IpCameraPaneDto();
        // Set keep alive interval (if present in the input map)
        if (panelData.containsKey(DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL)) {
            // The interval is parsed only when the tag is present; otherwise setKeepAliveInterval
            // is never called and the DTO keeps its own value.
            String keepAliveIntervalJson = panelData.get(DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL);
            ipCameraPaneDto.setKeepAliveInterval(this.extractKeepAliveIntervalData(keepAliveIntervalJson));
        }
        // Extract data from various fields (if present in the input map)
        ipCameraPaneDto.setIpCameraList(this.extractIpCameraData(panelData, customerId));
        // Return IP Cameras
        return ipCameraPaneDto;
    }

    // JSON to value method for keep alive interval
    private int extractKeepAliveIntervalData(String keepAliveIntervalJson) throws JsonSyntaxException {
        // Convert JSON to map
        Map<String, Double> intervalMap = gson.fromJson(keepAliveIntervalJson, type);
        // Validate map
        if (intervalMap == null || intervalMap.isEmpty() || !intervalMap.containsKey("IP_CAMERA_KEEP_ALIVE_INTERVAL")) return 5; // Default interval value
        // The number is read as a Double and the cast truncates it toward zero, so 7.9 becomes 7;
        // the 5 above covers a null, empty or keyless map.
        return  (int) intervalMap.get("IP_CAMERA_KEEP_ALIVE_INTERVAL").doubleValue();
    }

    // JSON to value method for ip camera
    private List<IpCamera> extractIpCameraData(Map<Tag.TagsLeitura, String> panelData, long customerId) throws JsonSyntaxException {
        // Generate default ip camera list
        Map<Long, IpCamera> ipCameraMap = this.createDefaultIpCameraMap(customerId);
        // Extract data for each field (if present in the input map)
        if (panelData.containsKey(DEVICES_MENU_IP_CAMERA_NAMES)) {
            // Each step below runs only if its tag is present and writes a different field into
            // the shared camera map, so their order does not change the result; a camera no JSON
            // mentions keeps only its id and client id.
            this.extractUserNames(panelData.get(DEVICES_MENU_IP_CAMERA_NAMES), ipCameraMap);
        }
        if (panelData.containsKey(DEVICES_MENU_IP_CAMERA_PASSWORDS)) {
            this.extractPassword(panelData.get(DEVICES_MENU_IP_CAMERA_PASSWORDS), ipCameraMap);
        }
        if (panelData.containsKey(DEVICES_MENU_IP_CAMERA_ZONE_INDEX)) {
            this.extractZoneIndex(panelData.get(DEVICES_MENU_IP_CAMERA_ZONE_INDEX), ipCameraMap);
        }
        if (panelData.containsKey(DEVICES_MENU_IP_CAMERA_IP_ADDRESS)) {
            this.extractIpAddress(panelData.get(DEVICES_MENU_IP_CAMERA_IP_ADDRESS), ipCameraMap);
        }
        if (panelData.containsKey(DEVICES_MENU_IP_CAMERA_PORT_ADDRESS)) {
            this.extractPortNumber(panelData.get(DEVICES_MENU_IP_CAMERA_PORT_ADDRESS), ipCameraMap);
        }
        if (panelData.containsKey(DEVICES_MENU_IP_CAMERA_OPERATION_MODE)) {
            this.extractOperationsMode(panelData.get(DEVICES_MENU_IP_CAMERA_OPERATION_MODE), ipCameraMap);
        }
        if (panelData.containsKey(DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED)) {
            this.extractChannelsEnabled(panelData.get(DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED), ipCameraMap);
        }
        // Return IP camera meta objects
        return new ArrayList<>(ipCameraMap.values());
    }

    // Generate default ip camera map
    private Map<Long, IpCamera> createDefaultIpCameraMap(long customerId) {
        // There are always four entries keyed 0 to 3, and indexes in panel JSON outside that range
        // find no entry and are skipped. The list built from values() follows the map's iteration
        // order, which toMap does not specify.
        return Stream.of(0L, 1L, 2L, 3L).collect(Collectors.toMap((ipCameraIndex) -> ipCameraIndex, (ipCameraIndex) -> {
            IpCamera ipCamera = new IpCamera();
            ipCamera.setId(ipCameraIndex);
            ipCamera.setClientId(customerId);
            return ipCamera;
        }));
    }

    // JSON to value method for usernames
    private void extractUserNames(String userNamesJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        // Convert JSON to map
        Map<String, String> userNamesMap = gson.fromJson(userNamesJson, type);
        // Keys are string indexes: "2" becomes 2L and names camera 2, "4" is ignored, and a
        // non-numeric key throws NumberFormatException. If fromJson returns null, for example for
        // the text null, forEach throws NullPointerException.
        userNamesMap.forEach((ipCameraIndex, userName) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) return;
            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setUserName(userName);
        });
    }

    // JSON to value method for passwords
    private void extractPassword(String passwordJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        // Convert JSON to map
        Map<String, String> passwordMap = gson.fromJson(passwordJson, type);
        // Passwords follow the same index rule as user names, so only keys "0" to "3" reach a
        // camera.
        passwordMap.forEach((ipCameraIndex, password) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) return;
            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setPassword(password);
        });
    }

    // JSON to value method for zone index
    private void extractZoneIndex(String zoneIndexJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        // Convert JSON to map
        Map<String, Double> zoneIndexMap = gson.fromJson(zoneIndexJson, type);
        // The cast truncates the Double, so a zone read as 3.0 is stored as 3.
        zoneIndexMap.forEach((ipCameraIndex, zoneIndex) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) return;
            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setZoneIndex((int) zoneIndex.doubleValue());
        });
    }

    // JSON to value method for ip address
    private void extractIpAddress(String ipAddressJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        // Convert JSON to map
        Map<String, String> ipAddressMap = gson.fromJson(ipAddressJson, type);
        ipAddressMap.forEach((ipCameraIndex, ipAddress) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) return;
            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setIpAddress(ipAddress);
        });
    }

    // JSON to value method for port number
    private void extractPortNumber(String portNumberJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        // Convert JSON to map
        Map<String, String> portNumberMap = gson.fromJson(portNumberJson, type);
        portNumberMap.forEach((ipCameraIndex, port) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) return;
            // The port is kept as the string read from JSON; no numeric conversion happens here.
            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setPort(port);
        });
    }

    // JSON to value method for operation mode
    private void extractOperationsMode(String operationModeJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        // Convert JSON to map
        Map<String, Double> operationModeMap = gson.fromJson(operationModeJson, type);
        operationModeMap.forEach((ipCameraIndex, operationMode) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) return;
            // The operation mode is truncated the same way, so 1.0 becomes 1.
            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setOperationMode((int) operationMode.doubleValue());
        });
    }

    // JSON to value method for channels enabled (video recorder)
    private void extractChannelsEnabled(String channelsEnabledJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        // Convert JSON to map
        Map<String, Map<String, Double>> channelsEnabledMap = gson.fromJson(channelsEnabledJson, type);
        // Each value is itself a map for one camera, and its keys "0" to "7" feed the eight byte
        // fields in order. All eight keys must be present, because a missing key gives null and
        // doubleValue then throws NullPointerException.
        channelsEnabledMap.forEach((ipCameraIndex, channelsEnabled) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) return;
            IpCamera ipCamera = ipCameraMap.get(Long.valueOf(ipCameraIndex));
            ipCamera.setChanelsEnabledByte1((int) channelsEnabled.get(String.valueOf(0)).doubleValue());
            ipCamera.setChanelsEnabledByte2((int) channelsEnabled.get(String.valueOf(1)).doubleValue());
            ipCamera.setChanelsEnabledByte3((int) channelsEnabled.get(String.valueOf(2)).doubleValue());
            ipCamera.setChanelsEnabledByte4((int) channelsEnabled.get(String.valueOf(3)).doubleValue());
            ipCamera.setChanelsEnabledByte5((int) channelsEnabled.get(String.valueOf(4)).doubleValue());
            ipCamera.setChanelsEnabledByte6((int) channelsEnabled.get(String.valueOf(5)).doubleValue());
            ipCamera.setChanelsEnabledByte7((int) channelsEnabled.get(String.valueOf(6)).doubleValue());
            ipCamera.setChanelsEnabledByte8((int) channelsEnabled.get(String.valueOf(7)).doubleValue());
        });
    }

    /**
     * Parses a JSON object of device lists and returns the list stored under the SENSOR key. It
     * throws a RuntimeException at the first stage that yields nothing: empty text, an empty or
     * null map, a missing key, or an empty list.
     */
    @Override
    public List<Boolean> translateRegisteredPanelSensors(String registeredDevicesJson) throws RuntimeException {
        // Validate input
        if (registeredDevicesJson == null || registeredDevicesJson.isEmpty()) throw new RuntimeException("registered device json  is null or empty");
        // Convert JSON to map of device lists
        Map<String, List<Boolean>> sensorListMap = gson.fromJson(registeredDevicesJson, type);
        // Check sensor map
        if (sensorListMap == null || sensorListMap.isEmpty()) throw new RuntimeException("device JSON conversion failed");
        // Check sensor key
        if (!sensorListMap.containsKey(SENSOR)) throw new RuntimeException("JSON of devices registered without sensor key");
        // Return registered sensor list
        List<Boolean> registeredSensorsList = sensorListMap.get(SENSOR);
        // The list is returned as parsed, so the caller gets the same instance that the parsed map
        // holds.
        if (registeredSensorsList.isEmpty()) throw new RuntimeException("list of registered sensors is empty");
        return registeredSensorsList;
    }

}
