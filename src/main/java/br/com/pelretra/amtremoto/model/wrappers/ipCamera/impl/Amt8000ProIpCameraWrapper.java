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

/**
 * Class responsible for converting the raw AMT8000 Pro Panel data of the IP camera to
 * {@link IpCamera} entity;
 * 
 */
public class Amt8000ProIpCameraWrapper extends BaseIpCameraWrapper implements IpCameraWrapper {

    /**
     * Empty Constructor
     */
    public Amt8000ProIpCameraWrapper() {
        super();
    }

    /**
     * Class constructor
     * 
     * @param gson feature for json conversion
     * @param type object type to be converted by the gson framework
     */
    public Amt8000ProIpCameraWrapper(Gson gson, Type type) {
        // Every extract method casts the parse result to a map keyed by camera index, so the given
        // type must still parse JSON objects into maps.
        super(gson, type);
    }

    /**
     * See more details in {@link IpCameraWrapper#translateIpCameraData(Map, long)}.
     */
    @Override
    public IpCameraPaneDto translateIpCameraData(Map<Tag.TagsLeitura, String> panelData, long customerId) throws RuntimeException {
        // Validation failures surface as unchecked RuntimeException, so callers never get a partly
        // built DTO.
        if (panelData == null || panelData.isEmpty()) {
            throw new RuntimeException("panelData Map is null or empty");
        }
        // Zero and negative ids are rejected, because this id becomes the client id of every
        // camera.
        if (customerId <= 0) {
            throw new RuntimeException("software user ID is invalid");
        }
        IpCameraPaneDto ipCameraPaneDto = new IpCameraPaneDto();
        // Without this tag the DTO keeps its own default interval. The fallback of 5 applies only
        // when the tag is present but its json lacks the key.
        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL)) {
            final String keepAliveIntervalJson = panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL);
            ipCameraPaneDto.setKeepAliveInterval(extractKeepAliveIntervalData(keepAliveIntervalJson));
        }
        // Cameras are built even when no camera tag is present, so the list always has four
        // entries with ids 0 to 3.
        ipCameraPaneDto.setIpCameraList(extractIpCameraData(panelData, customerId));
        return ipCameraPaneDto;
    }

    /**returns the keepAliveInterval data 8000 pro panels
     * 
     * @param keepAliveIntervalJson raw json from the panel with the keepAliveInterval data
     * @return the keepAliveInterval data, or 5 when the json has no interval
     * @throws JsonSyntaxException raised if there is any parsing error of the objects (this object) {@link JsonSyntaxException}
     */
    private int extractKeepAliveIntervalData(String keepAliveIntervalJson) throws JsonSyntaxException {
        // Gson returns null for empty or blank input, hence the null check. Under the default
        // Map<String, Object> type numbers arrive as Double, e.g.
        // {"IP_CAMERA_KEEP_ALIVE_INTERVAL":30} gives 30.0.
        final Map<String, Double> intervalMap = gson.fromJson(keepAliveIntervalJson, type);
        if (intervalMap == null || intervalMap.isEmpty() || !intervalMap.containsKey("IP_CAMERA_KEEP_ALIVE_INTERVAL")) {
            return 5;
        } else {
            // intValue truncates toward zero, so 30.0 gives 30 and 12.9 gives 12.
            return intervalMap.get("IP_CAMERA_KEEP_ALIVE_INTERVAL").intValue();
        }
    }

    /**returns a IpCamera list with the data extracted from the panel  
     * 
     * @param panelData a map with the raw data extracted from the panel
     * @param customerId software user ID
     * @return a List of {@link IpCamera} with the data extracted from the panel
     * @throws JsonSyntaxException raised if there is any parsing error of the objects (this object) {@link JsonSyntaxException}
     */
    private List<IpCamera> extractIpCameraData(Map<Tag.TagsLeitura, String> panelData, long customerId) throws JsonSyntaxException {
        // Starting from four blank cameras means a camera absent from every tag still appears in
        // the result.
        Map<Long, IpCamera> ipCameraMap = createDefaultIpCameraMap(customerId);
        // Each tag fills only its own field, so the order of these steps does not matter. An
        // absent tag leaves that field at the IpCamera default.
        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_NAMES)) {
            extractUserNames(panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_NAMES), ipCameraMap);
        }
        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_PASSWORDS)) {
            extractPassword(panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_PASSWORDS), ipCameraMap);
        }
        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_ZONE_INDEX)) {
            extractZoneIndex(panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_ZONE_INDEX), ipCameraMap);
        }
        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_IP_ADDRESS)) {
            extractIpAddress(panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_IP_ADDRESS), ipCameraMap);
        }
        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_PORT_ADDRESS)) {
            extractPortNumber(panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_PORT_ADDRESS), ipCameraMap);
        }
        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_OPERATION_MODE)) {
            extractOperationsMode(panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_OPERATION_MODE), ipCameraMap);
        }
        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_SECTOR_ABANDONMENT_ALARM)) {
            extractSectorAbandonmentAlarm(panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_SECTOR_ABANDONMENT_ALARM), ipCameraMap);
        }
        if (panelData.containsKey(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED)) {
            extractChannelsEnabled(panelData.get(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED), ipCameraMap);
        }
        // toMap builds a HashMap, so the list order is not guaranteed by contract. Match cameras
        // by id, not by position.
        return new ArrayList<>(ipCameraMap.values());
    }

    /**returns a map of IpCamera with its respective ids according to the customer id
     * 
     * @param customerId software user ID
     * @return a map of IpCamera with its respective ids according to the customer id
     */
    private Map<Long, IpCamera> createDefaultIpCameraMap(long customerId) {
        // Fixed to four slots with ids 0 to 3. Any panel index outside this range is dropped by
        // the extract methods. toMap would throw on a duplicate id, which this fixed list cannot
        // contain.
        return Stream.of(0L, 1L, 2L, 3L).collect(Collectors.toMap(ipCameraIndex -> ipCameraIndex, ipCameraIndex -> {
            final IpCamera ipCamera = new IpCamera();
            ipCamera.setId(ipCameraIndex);
            ipCamera.setClientId(customerId);
            return ipCamera;
        }));
    }

    /**add the user name data to the respective IpCameras on the Map 
     * 
     * @param userNamesJson raw json from the panel with the names keys with the its index of the respective IpCameras
     * @param ipCameraMap a map with the respective IpCamera
     * @throws JsonSyntaxException raised if there is any parsing error of the objects (this object) {@link JsonSyntaxException}
     */
    private void extractUserNames(String userNamesJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        // Expects a JSON object keyed by camera index as decimal text. Empty input parses to null,
        // and forEach then throws. A non-numeric key makes Long.valueOf throw
        // NumberFormatException and aborts the whole translation. For example, {"0":"a","9":"b"}
        // names camera 0 and ignores index 9.
        final Map<String, String> userNamesMap = gson.fromJson(userNamesJson, type);
        userNamesMap.forEach((ipCameraIndex, userName) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) {
                return;
            }
            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setUserName(userName);
        });
    }

    /**add the password data to the respective IpCameras on the Map 
     * 
     * @param passwordJson raw json from the panel with the passwords keys with the its index of the respective IpCameras
     * @param ipCameraMap a map with the respective IpCamera
     * @throws JsonSyntaxException raised if there is any parsing error of the objects (this object) {@link JsonSyntaxException}
     */
    private void extractPassword(String passwordJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        // Same index rules as the names: unknown indexes are skipped and non-numeric keys throw.
        final Map<String, String> passwordMap = gson.fromJson(passwordJson, type);
        passwordMap.forEach((ipCameraIndex, password) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) {
                return;
            }
            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setPassword(password);
        });
    }

    /**add the zone index data to the respective IpCameras on the Map 
     * 
     * @param zoneIndexJson raw json from the panel with the zone index keys with the its index of the respective IpCameras
     * @param ipCameraMap a map with the respective IpCamera
     * @throws JsonSyntaxException raised if there is any parsing error of the objects (this object) {@link JsonSyntaxException}
     */
    private void extractZoneIndex(String zoneIndexJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        // Numeric values arrive as Double and are truncated by intValue, so 3.0 sets zone 3.
        final Map<String, Double> zoneIndexMap = gson.fromJson(zoneIndexJson, type);
        zoneIndexMap.forEach((ipCameraIndex, zoneIndex) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) {
                return;
            }
            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setZoneIndex(zoneIndex.intValue());
        });
    }

    /**add the ip address data to the respective IpCameras on the Map 
     * 
     * @param ipAddressJson raw json from the panel with the ip address keys with the its index of the respective IpCameras
     * @param ipCameraMap a map with the respective IpCamera
     * @throws JsonSyntaxException raised if there is any parsing error of the objects (this object) {@link JsonSyntaxException}
     */
    private void extractIpAddress(String ipAddressJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        // The address is stored as given, and no format check is made here.
        final Map<String, String> ipAddressMap = gson.fromJson(ipAddressJson, type);
        ipAddressMap.forEach((ipCameraIndex, ipAddress) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) {
                return;
            }
            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setIpAddress(ipAddress);
        });
    }

    /**add the port number data to the respective IpCameras on the Map 
     * 
     * @param portNumberJson raw json from the panel with the port number keys with the its index of the respective IpCameras
     * @param ipCameraMap a map with the respective IpCamera
     * @throws JsonSyntaxException raised if there is any parsing error of the objects (this object) {@link JsonSyntaxException}
     */
    private void extractPortNumber(String portNumberJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        // No range check is made on the port here.
        final Map<String, String> portNumberMap = gson.fromJson(portNumberJson, type);
        portNumberMap.forEach((ipCameraIndex, port) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) {
                return;
            }
            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setPort(port);
        });
    }

    /**add the operations mode data to the respective IpCameras on the Map 
     * 
     * @param operationModeJson raw json from the panel with the operations mode keys with the its index of the respective IpCameras
     * @param ipCameraMap a map with the respective IpCamera
     * @throws JsonSyntaxException raised if there is any parsing error of the objects (this object) {@link JsonSyntaxException}
     */
    private void extractOperationsMode(String operationModeJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        // Mode values are truncated to int and are not interpreted here.
        final Map<String, Double> operationModeMap = gson.fromJson(operationModeJson, type);
        operationModeMap.forEach((ipCameraIndex, operationMode) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) {
                return;
            }
            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setOperationMode(operationMode.intValue());
        });
    }

    /**add the sector abandonment alarm data to the respective IpCameras on the Map 
     * 
     * @param sectorAbandonmentAlarmJson raw json from the panel with the sector abandonment alarm keys with the its index of the respective IpCameras
     * @param ipCameraMap a map with the respective IpCamera
     * @throws JsonSyntaxException raised if there is any parsing error of the objects (this object) {@link JsonSyntaxException}
     */
    private void extractSectorAbandonmentAlarm(String sectorAbandonmentAlarmJson, Map<Long, IpCamera> ipCameraMap) throws JsonSyntaxException {
        final Map<String, Double> sectorAbandonmentAlarmMap = gson.fromJson(sectorAbandonmentAlarmJson, type);
        sectorAbandonmentAlarmMap.forEach((ipCameraIndex, sectorAbandonmentAlarm) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) {
                return;
            }
            ipCameraMap.get(Long.valueOf(ipCameraIndex)).setSectorAbandonmentAlarm(sectorAbandonmentAlarm.intValue());
        });
    }

    /**add the channels enabled data to the respective IpCameras on the Map 
     * 
     * @param channelsEnabledJson raw json from the panel with the channels enabled keys with the its index of the respective IpCameras
     * @param ipCameraMap a map with the respective IpCamera
     * @throws JsonSyntaxException raised if there is any parsing error of the objects (this object) {@link JsonSyntaxException}
     */
    private void extractChannelsEnabled(String channelsEnabledJson, Map<Long, IpCamera> ipCameraMap)
            throws JsonSyntaxException {
        // Each camera index maps to a nested object whose keys "0" to "7" hold the eight channel
        // bytes, e.g. {"1":{"0":255,"1":0,...}}. All eight inner keys must be present, because a
        // missing one yields null and intValue then throws.
        final Map<String, Map<String, Double>> channelsEnabledMap = gson.fromJson(channelsEnabledJson, type);
        channelsEnabledMap.forEach((ipCameraIndex, channelsEnabled) -> {
            if (!ipCameraMap.containsKey(Long.valueOf(ipCameraIndex))) {
                return;
            }
            final IpCamera ipCamera = ipCameraMap.get(Long.valueOf(ipCameraIndex));
            // Inner key n fills byte n+1, so "0" goes to byte 1 and "7" goes to byte 8.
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
     * See more details in {@link IpCameraWrapper#translateRegisteredPanelSensors(String)}.
     */
    @Override
    public List<Boolean> translateRegisteredPanelSensors(String registeredDevicesJson) throws RuntimeException {
        // Each failure has its own message, so callers can tell these cases apart: empty input, an
        // unparsable or empty object, a missing sensor key, or an empty list.
        if (registeredDevicesJson == null || registeredDevicesJson.isEmpty()) {
            throw new RuntimeException("registered device json  is null or empty");
        }
        // JSON true and false parse to Boolean under the default type, so an array [true,false]
        // gives [true, false].
        final Map<String, List<Boolean>> sensorListMap = gson.fromJson(registeredDevicesJson, type);
        if (sensorListMap == null || sensorListMap.isEmpty()) {
            throw new RuntimeException("device JSON conversion failed");
        }
        if (!sensorListMap.containsKey(Dispositivos.DeviceType.SENSOR)) {
            throw new RuntimeException("JSON of devices registered without sensor key");
        }
        final List<Boolean> registeredSensorsList = sensorListMap.get(Dispositivos.DeviceType.SENSOR);
        if (registeredSensorsList.isEmpty()) {
            throw new RuntimeException("list of registered sensors is empty");
        }
        // Returns the parsed list itself, not a copy, and it is never empty at this point.
        return registeredSensorsList;
    }

}
