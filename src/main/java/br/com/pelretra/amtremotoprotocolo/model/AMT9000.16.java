package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.dto.RemoteAccessPermissionDto;
import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.enums.PanelUserPasswordType;
import br.com.pelretra.amtremotomodel.model.entity.IpCamera;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.Amt9000.Amt9000ConnectionProtocol;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.Amt9000ConnectionStatusDto;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.CustomizedEventReadingWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.ReadAllPanelEventsWithCallBack;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AMT9000 extends ModeloCentral implements ReadAllPanelEventsWithCallBack, CustomizedEventReadingWithCallBack, EventPictureService {

    public boolean sendRemoteAccessPermission(RemoteAccessPermissionDto remoteAccessPermissionDto) throws Exception {
        if (remoteAccessPermissionDto == null) {
            throw new RuntimeException("remoteAccessPermissionDto object is null");
        }
        // Field order is periodic flag, day, month, hour, minute. Each is cut to one byte.
        byte[] data = {(byte) remoteAccessPermissionDto.getAccessPeriodic(),
                (byte) remoteAccessPermissionDto.getDay(),
                (byte) remoteAccessPermissionDto.getMonth(),
                (byte) remoteAccessPermissionDto.getHour(),
                (byte) remoteAccessPermissionDto.getMinute()};
        ((Amt9000ConnectionProtocol)protocoloConexao).doNotCache();
        int[] response = protocoloConexao.enviarComandoEscrita8000(data, 2895);
        if (response == null || response.length == 0) {
            throw new RuntimeException("Failure to receive command");
        }
        return ProtocoloAMT8000.verificarResposta(response, 61694);
    }

    public RemoteAccessPermissionDto readRemoteAccessPermissionData(CanceledActionService canceledActionService) throws Exception {
        ((Amt9000ConnectionProtocol)protocoloConexao).doNotCache();
        int[] response = protocoloConexao.enviarComandoLeitura8000(new byte[0], 2901);
        // Cancellation is checked only after the read, so the command is still sent. A cancelled,
        // null or short reply gives a default DTO.
        return response == null|| response.length < 5 || canceledActionService.isCanceled() ? new RemoteAccessPermissionDto() :
                new RemoteAccessPermissionDto(response[0],response[1],response[2],response[3],response[4]);
    }

    private double calculateVoltage(int[] panelStatusData, int voltageByteIndex) {
        int voltage = getValidVoltageValue(panelStatusData, voltageByteIndex);
        // For example, a raw value of 3029 / 252.414 gives about 12.0.
        return voltage / 252.414f;
    }

    private int getValidVoltageValue(int[] panelStatusData, int voltageByteIndex) {
        // 16-bit value, low byte first. Readings under 100 count as 0.
        int voltage = ((panelStatusData[voltageByteIndex + 1] & 0xff) << 8) | panelStatusData[voltageByteIndex];
        return voltage < 100 ? 0 : voltage;
    }

    @Override
    public boolean restoreDigitalTamper(List<Integer> devicesIndexList) throws Exception {
        // Nothing is sent for an empty list.
        if (devicesIndexList == null || devicesIndexList.isEmpty()) {
            return false;
        }
        byte[] data = new byte[devicesIndexList.size() * 2];
        int i = 0;
        for (Integer index : devicesIndexList) {
            // Each index goes as two bytes, low byte first. Index 300 becomes 0x2C, 0x01.
            data[i++] = (byte) (index.intValue() & 0xff);
            data[i++] = (byte) ((index.intValue() >> 8) & 0xff);
        }
        ((Amt9000ConnectionProtocol)protocoloConexao).doNotCache();
        int[] response = protocoloConexao.enviarComandoEscrita8000(data, 13635);
        return ProtocoloAMT8000.verificarResposta(response, 61694);
    }

    @Override
    public boolean saveDeviceMenuIpCameraTab(Map<Tag.TagsEscrita, Object> data) throws Exception {
        List<IpCamera> ipCameraList = new ArrayList<>();
        // Used when the map has no interval. It is cut to one byte, so values above 255 wrap.
        int keepAliveInterval = 1;
        JsonConverter<List<IpCamera>> converter = new GsonConverter<>();
        if (data.containsKey(Tag.TagsEscrita.DEVICES_MENU_IP_CAMERA_9000)) {
            Type type = new TypeToken<List<IpCamera>>() {
            }.getType();
            ipCameraList = converter.fromJson((String) data.get(Tag.TagsEscrita.DEVICES_MENU_IP_CAMERA_9000), type);
        }
        if (data.containsKey(Tag.TagsEscrita.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL)) {
            keepAliveInterval = Integer.parseInt(String.valueOf(data.get(Tag.TagsEscrita.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL)));
        }
        // 10 header bytes plus four 146-byte camera blocks gives 594 bytes. Slots with no camera
        // and every byte not written below stay zero.
        byte[] dataToSend = new byte[10 + (4 * 146)];
        // Intervalo do Keep Alive
        dataToSend[0] = (byte) keepAliveInterval;
        // Only the first four cameras are written. Extra entries are dropped without notice.
        for (int i = 0; i < ipCameraList.size() && i < 4; i++) {
            buildIpCameraData(dataToSend, ipCameraList.get(i), i);
        }
        int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, 10367);
        if (!ProtocoloAMT8000.verificarResposta(response, 61694)) {
            return false;
        }
        // The IP camera hash is reset only after the panel confirms the write. A rejected write
        // leaves it as it was.
        protocoloConexao.resetHashValue(PanelSettingMenu.IP_CAMERA);
        return true;
    }

    private void buildIpCameraData(byte[] dataToSend, IpCamera camera, int cameraIndex) {
        final int ipCameraMessageSize = 146;
        // Block layout: IP 0-3, port 4-5 low byte first, user 6-45, password 46-85, abandonment
        // alarm 86, mode 87, channel bytes 88-95. Camera 2 starts at 10 + 2 * 146 = 302.
        int baseOffset = 10 + (cameraIndex * ipCameraMessageSize);
        // Endereço IP da câmera IP
        if (camera.getIpAddress() != null && !camera.getIpAddress().isEmpty()) {
            String[] ipParts = camera.getIpAddress().split("\\.");
            for (int j = 0; j < 4 && j < ipParts.length; j++) {
                // Each part must be a decimal number or parseInt throws. Values above 255 wrap
                // when cast to byte.
                dataToSend[baseOffset + j] = (byte) Integer.parseInt(ipParts[j]);
            }
        }
        // Porta
        if (camera.getPort() != null && !camera.getPort().isEmpty()) {
            // The port must be numeric. Only its low 16 bits are kept, low byte first.
            int port = Integer.parseInt(camera.getPort());
            dataToSend[baseOffset + 4] = (byte) (port & 0xff);
            dataToSend[baseOffset + 5] = (byte) ((port >> 8) & 0xff);
        }
        // Nome de usuário e senha ao acessar a câmera IP
        writeAsciiString(dataToSend, camera.getUserName(), baseOffset + 6, 40);
        writeAsciiString(dataToSend, camera.getPassword(), baseOffset + 46, 40);
        // Alarme de abandono de setor
        dataToSend[baseOffset + 86] = (byte) camera.getSectorAbandonmentAlarm();
        // Modo de operação
        dataToSend[baseOffset + 87] = (byte) camera.getOperationMode();
        // Informam os canais habilitados na câmera IP
        dataToSend[baseOffset + 88] = (byte) camera.getChanelsEnabledByte1();
        dataToSend[baseOffset + 89] = (byte) camera.getChanelsEnabledByte2();
        dataToSend[baseOffset + 90] = (byte) camera.getChanelsEnabledByte3();
        dataToSend[baseOffset + 91] = (byte) camera.getChanelsEnabledByte4();
        dataToSend[baseOffset + 92] = (byte) camera.getChanelsEnabledByte5();
        dataToSend[baseOffset + 93] = (byte) camera.getChanelsEnabledByte6();
        dataToSend[baseOffset + 94] = (byte) camera.getChanelsEnabledByte7();
        dataToSend[baseOffset + 95] = (byte) camera.getChanelsEnabledByte8();
    }

    private void writeAsciiString(byte[] buffer, String value, int offset, int maxLength) {
        if (value == null || value.isEmpty()) {
            return;
        }
        // Characters outside ASCII are encoded as '?'. A value of exactly maxLength bytes fills
        // the field with no zero terminator, and longer values are cut.
        byte[] stringBytes = value.getBytes(StandardCharsets.US_ASCII);
        int lengthToCopy = Math.min(stringBytes.length, maxLength);
        System.arraycopy(stringBytes, 0, buffer, offset, lengthToCopy);
    }

    @Override
    public Map<Tag.TagsLeitura, String> readDevicesMenuIpCameraTabData() throws Exception {
        Map<Tag.TagsLeitura, String> data = new LinkedHashMap<>();
        int[] responseData = protocoloConexao.enviarComandoEscrita8000(new byte[]{0}, 14463);
        // The reply must hold at least 18 + 4 * 146 = 602 values. Four cameras are always
        // returned, empty slots included.
        int keepAliveInterval = responseData[8];
        List<IpCamera> ipCamerasList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ipCamerasList.add(parseIpCamera(responseData, i));
        }
        JsonConverter<List<IpCamera>> converter = new GsonConverter<>();
        data.put(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_9000, converter.toJson(ipCamerasList));
        data.put(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL, String.valueOf(keepAliveInterval));
        return data;
    }

    private IpCamera parseIpCamera(int[] responseData, int cameraIndex) {
        IpCamera camera = new IpCamera();
        final int ipCameraMessageSize = 146;
        // The read response puts the written layout 8 values further in. Keep-alive sits at
        // response index 8 instead of payload index 0, and camera blocks start at 18 instead of
        // 10.
        int baseOffset = 18 + (cameraIndex * ipCameraMessageSize);
        camera.setId((long) cameraIndex);
        // Cameras 0-3 map to zones 241-244.
        camera.setZoneIndex(cameraIndex + 241);
        String ip = responseData[baseOffset] + "." +
                responseData[baseOffset + 1] + "." +
                responseData[baseOffset + 2] + "." +
                responseData[baseOffset + 3];
        camera.setIpAddress(ip);
        // Port is read low byte first, matching how it is written.
        int port = (responseData[baseOffset + 5] << 8) | responseData[baseOffset + 4];
        camera.setPort(String.valueOf(port));
        camera.setUserName(parseAsciiString(responseData, baseOffset + 6, 40));
        camera.setPassword(parseAsciiString(responseData, baseOffset + 46, 40));
        camera.setSectorAbandonmentAlarm(responseData[baseOffset + 86]);
        camera.setOperationMode(responseData[baseOffset + 87]);
        camera.setChanelsEnabledByte1(responseData[baseOffset + 88]);
        camera.setChanelsEnabledByte2(responseData[baseOffset + 89]);
        camera.setChanelsEnabledByte3(responseData[baseOffset + 90]);
        camera.setChanelsEnabledByte4(responseData[baseOffset + 91]);
        camera.setChanelsEnabledByte5(responseData[baseOffset + 92]);
        camera.setChanelsEnabledByte6(responseData[baseOffset + 93]);
        camera.setChanelsEnabledByte7(responseData[baseOffset + 94]);
        camera.setChanelsEnabledByte8(responseData[baseOffset + 95]);
        return camera;
    }

    private String parseAsciiString(int[] data, int offset, int maxLength) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < maxLength; i++) {
            // A zero ends the field early. Without one, all maxLength values are read and then
            // trimmed.
            if (data[offset + i] == 0) {
                break;
            }
            sb.append((char) data[offset + i]);
        }
        return sb.toString().trim();
    }

    @Override
    public boolean requestKeepAliveStatus() throws Exception {
        // The keep-alive request carries an empty payload.
        int[] keepAliveResponse = protocoloConexao.enviarComandoEscrita8000(new byte[]{}, 61687);
        return ProtocoloAMT8000.verificarResposta(keepAliveResponse, 61694);
    }

    @Override
    public PanelUserPasswordType identifyUserPasswordType(int panelUserPasswordTypeValue) {
        // Only values 9-12 are known. Anything else gives UNDEFINED.
        if(panelUserPasswordTypeValue == 9){
            return PanelUserPasswordType.MASTER_USER_PASSWORD;
        } else if (panelUserPasswordTypeValue == 10) {
            return PanelUserPasswordType.COMMON_USER_PASSWORD;
        } else if (panelUserPasswordTypeValue == 11) {
            return PanelUserPasswordType.INSTALLER_USER_PASSWORD;
        } else if (panelUserPasswordTypeValue == 12) {
            return PanelUserPasswordType.REMOTE_USER_PASSWORD;
        }else{
            return PanelUserPasswordType.UNDEFINED;
        }
    }

    public Map<String, String> startSectorsTest(int param) throws Exception {
        byte[] payload = buildTestPayload(param, 10 * 60);
        int[] response = protocoloConexao.enviarComandoEscrita8000(payload, 2896);
        // These tests check the reply against their own command code, not 61694.
        boolean result = ProtocoloAMT8000.verificarResposta(response, 2896);
        if (!result) {
            return new HashMap<>();
        }
        return parseTestResponse(response);
    }

    public Map<String, String> startSectorsBatteryTest(int param) throws Exception {
        byte[] payload = buildTestPayload(param, 10 * 60);
        int[] response = protocoloConexao.enviarComandoEscrita8000(payload, 2897);
        boolean result = ProtocoloAMT8000.verificarResposta(response, 2897);
        if (!result) {
            return new HashMap<>();
        }
        return parseTestResponse(response);
    }

    private byte[] buildTestPayload(int operation, int timeoutSeconds) {
        // The timeout is sent only when operation is 1; any other operation sends 0. 600 s is
        // 0x0258, sent as 0x58, 0x02, then the operation byte.
        int timeout = operation == 1 ? timeoutSeconds : 0;
        return new byte[]{
                (byte) (timeout & 0xFF),
                (byte) ((timeout >> 8) & 0xFF),
                (byte) operation
        };
    }

    private Map<String, String> parseTestResponse(int[] response) {
        Map<String, String> mappedResult = new HashMap<>();
        int dataOffset = 8;
        // At least 15 values are needed. Status is at 9, and elapsed seconds are at 10-11 with the
        // low byte first.
        if (response == null || response.length < (dataOffset + 7)) {
            return mappedResult;
        }
        int currentSeconds =
                (response[10] & 0xFF) |
                        ((response[11] & 0xFF) << 8);

        int maxSeconds =
                (response[12] & 0xFF) |
                        ((response[13] & 0xFF) << 8);
        // 125 seconds becomes "02:05".
        mappedResult.put("currentTime", String.format("%02d:%02d", currentSeconds / 60, currentSeconds % 60));
        mappedResult.put("maxTime", "10:00");
        mappedResult.put("status", String.valueOf(response[9] & 0xFF));
        return mappedResult;
    }

    @Override
    public Map<PanelSettingMenu, Long> readPanelSettingHashs() throws Exception {
        panelSettingMenuHash.clear();
        ((Amt9000ConnectionProtocol) protocoloConexao).doNotCache();
        int[] panelSettingMenuHashData = protocoloConexao.enviarComandoLeitura8000(null, 2894);
        // 416 = 13 menus * 32 values. The map was cleared first, so a short or missing reply
        // returns an empty map rather than old hashes.
        if (panelSettingMenuHashData == null || panelSettingMenuHashData.length < 416) {
            return panelSettingMenuHash;
        }
        // Cada menu ocupa um bloco de 32 valores
        panelSettingMenuHash.put(PanelSettingMenu.GENERAL, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 0));
        panelSettingMenuHash.put(PanelSettingMenu.USER, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 1));
        panelSettingMenuHash.put(PanelSettingMenu.SECTOR, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 2));
        panelSettingMenuHash.put(PanelSettingMenu.COMMUNICATION, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 3));
        panelSettingMenuHash.put(PanelSettingMenu.PGM, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 4));
        panelSettingMenuHash.put(PanelSettingMenu.MESSAGES, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 5));
        panelSettingMenuHash.put(PanelSettingMenu.IP_MONITORING, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 6));
        panelSettingMenuHash.put(PanelSettingMenu.ETHERNET, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 7));
        panelSettingMenuHash.put(PanelSettingMenu.GPRS_XG, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 8));
        panelSettingMenuHash.put(PanelSettingMenu.AUTO_ARM_OR_TIMING, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 9));
        panelSettingMenuHash.put(PanelSettingMenu.IP_CAMERA, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 10));
        panelSettingMenuHash.put(PanelSettingMenu.WIRELESS_DEVICE_OR_BUS_DEVICE, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 11));
        panelSettingMenuHash.put(PanelSettingMenu.PUSH_EVENTS_OR_EVENTS_PERMISSION, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 12));
        return panelSettingMenuHash;
    }

    private long extractSettingMenuHashValue(int[] hashMenuData, int hashMenuIndex) {
        return calculateHashValue(Arrays.copyOfRange(hashMenuData, hashMenuIndex, hashMenuIndex + 32));
    }

    @Override
    public long calculateHashValue(int[] dataToExtractHashValue) {
        if (dataToExtractHashValue == null || dataToExtractHashValue.length < 32) {
            return 0;
        }
        long hashValue = 1;
        for (int value : dataToExtractHashValue) {
            if (value != 0) {
                hashValue = 31 * hashValue + value;
            }
        }
        return hashValue == 1 ? 0L : (hashValue & 0x7FFFFFFFFFFFFFFFL);
    }

    public boolean changeSensorRoutes(List<Integer> sensorIndexList) throws RuntimeException, Exception{
        // An empty list throws instead of sending an empty payload.
        if (sensorIndexList.isEmpty()) {
            throw new RuntimeException("Invalid data");
        }
        byte[] dataToSend = new byte[sensorIndexList.size() * 2];
        int index = 0;
        for (Integer integer : sensorIndexList) {
            int sensorIndex = integer;
            // Same two-byte, low-byte-first encoding as the tamper restore.
            dataToSend[index++] = (byte) (((sensorIndex) & 0xFF) & 0xFF);
            dataToSend[index++] = (byte) ((((sensorIndex) & 0xFF00) >> 8) & 0xFF);
        }
        int[] dado = protocoloConexao.enviarComandoEscrita8000(dataToSend, 2899);
        return ProtocoloAMT8000.verificarResposta(dado, 61694);
    }

    @Override
    public String readEventPicture(int eventIndex, int pictureIndex) throws Exception {
        List<byte[]> fragmentList = new ArrayList<>();
        // Unlike the other commands here, the event index goes high byte first. Event 300 gives
        // 0x01, 0x2C, then the picture index and the fragment number.
        byte[] data = new byte[4];
        int offset = 0;

        int fragment = 1;
//        byte alto do indice do evento
        data[offset++] = (byte) (eventIndex >> 8);
//        byte baixo do indice do evento
        data[offset++] = (byte) eventIndex;
//        indice da foto
        data[offset++] = (byte) pictureIndex;
//        byte que controla o fragmento do pacote
        data[offset++] = (byte) fragment;
        ((Amt9000ConnectionProtocol) protocoloConexao).doNotCache();
        int[] panelResponse = protocoloConexao.enviarComandoLeitura8000(data, 2992);
        // Values from index 6 on are picture data and index 5 holds the total fragment count.
        // Fragment 1 is already in hand, so the loop asks for 2 through that count.
        if (panelResponse.length >= 6) {
            int fragmentNumber = panelResponse[5];
            byte[] frag = new byte[panelResponse.length - 6];
            for (int i = 0; i < frag.length; i++) {
                frag[i] = (byte) panelResponse[i + 6];
            }
            fragmentList.add(frag);
//          faz a requisição para os demais fragmentos
            for (fragment = fragment + 1; fragment <= fragmentNumber; fragment++) {
                data = new byte[4];
                offset = 0;
                data[offset++] = (byte) (eventIndex >> 8);
                data[offset++] = (byte) eventIndex;
                data[offset++] = (byte) pictureIndex;
                data[offset++] = (byte) fragment;
                ((Amt9000ConnectionProtocol) protocoloConexao).doNotCache();
                panelResponse = protocoloConexao.enviarComandoLeitura8000(data, 2992);
                frag = new byte[panelResponse.length - 6];
                for (int i = 0; i < frag.length; i++) {
                    frag[i] = (byte) panelResponse[i + 6];
                }
                fragmentList.add(frag);
            }
            int size = 0;
            for (byte[] aux : fragmentList) {
                size += aux.length;
            }
            byte[] finalFragment = new byte[size];
            int initialPosition = 0;
            // Fragments are joined in request order before Base64 encoding. Changing the order
            // would corrupt the picture.
            for (byte[] aux : fragmentList) {
                System.arraycopy(aux, 0, finalFragment, initialPosition, aux.length);
                initialPosition += aux.length;
            }
            return Base64.getEncoder().encodeToString(finalFragment);
        } else {
            System.out.println("panelResponse.size menor do que 6 -> " + panelResponse.length);
            // A reply shorter than 6 values is reported as "erro:" followed by its first value.
            return "erro:" + panelResponse[0];
        }
    }

    @Override
    public String readMac() throws Exception {
        ((Amt9000ConnectionProtocol)protocoloConexao).doNotCache();
        int[] panelStatusData = protocoloConexao.enviarComandoLeitura8000(null,2890);
        Amt9000ConnectionStatusDto connectionStatusDto = extractConnectionData(panelStatusData);
        String macAddress = connectionStatusDto.getEthernetConnectionStatusDto().getMacAddress();
        // Colons are removed before the address goes into the hand-built JSON object under
        // "macCentral".
        macAddress = macAddress.replace(":","");
        return "{ \"macCentral\" : "+"\""+macAddress+"\""+" }";
    }
}
