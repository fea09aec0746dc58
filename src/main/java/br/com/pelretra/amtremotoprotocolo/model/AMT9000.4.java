package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotoprotocolo.acesso.Amt9000.Amt9000ConnectionProtocol;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.dto.enabledDevice.EnabledBusDeviceDto;
import br.com.pelretra.amtremotoprotocolo.dto.firmwareDto.ReleaseCandidateFirmwareVersionDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.busDevice.Amt9000BusDeviceDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.busDevice.Xez9000BusDeviceDataDto;
import br.com.pelretra.amtremotoprotocolo.helpers.ParseHelper;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.CustomizedEventReadingWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.ReadAllPanelEventsWithCallBack;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.ArrayUtils;

/**
 * This class builds AMT9000 commands on the 8000-style write protocol and decodes bus device data
 * from fixed offsets in the panel status array.
 */
public class AMT9000 extends ModeloCentral implements ReadAllPanelEventsWithCallBack, CustomizedEventReadingWithCallBack, EventPictureService {

    private final ParseHelper parseHelper;

    private Amt9000BusDeviceDataDto extractXar9000BusDeviceDataDto(int[] panelStatusData) {

        int generalDataByte1 = panelStatusData[591];
        boolean enable = bitIsSet(generalDataByte1, 0);
        boolean online = bitIsSet(generalDataByte1, 1);

        int generalDataByte2 = panelStatusData[592];
        boolean openTamper = bitIsSet(generalDataByte2, 3);
        boolean openDigitalTamper = bitIsSet(generalDataByte2, 4);
        boolean inBootMode = bitIsSet(generalDataByte2, 6);

        double acVoltage = this.calculateVoltage(panelStatusData, 627);
        double batteryVoltage = 0;
        double auxiliaryOutputVoltage = 0;

        ReleaseCandidateFirmwareVersionDto firmwareVersionDto = this.parseHelper
                .buildFirmwareVersionWithReleaseCandidate(panelStatusData, 841);

        // The XAR is always reported as device 1. Only its AC voltage is read, and battery and
        // auxiliary voltages stay at 0.
        return new Amt9000BusDeviceDataDto(1,
                enable,
                acVoltage,
                batteryVoltage,
                auxiliaryOutputVoltage,
                online,
                openTamper,
                inBootMode,
                openDigitalTamper,
                firmwareVersionDto);
    }

    private List<Amt9000BusDeviceDataDto> extractXat9000BusDeviceDataDtoList(int[] panelStatusData) {

        List<Amt9000BusDeviceDataDto> xat9000BusDeviceDataDtoList = new ArrayList<>();
        for (int xatIndex = 0; xatIndex < 8; xatIndex++) {
            Amt9000BusDeviceDataDto xat9000BusDeviceDataDto = this.extractXat9000BusDeviceDataDto(panelStatusData, xatIndex);
            xat9000BusDeviceDataDtoList.add(xat9000BusDeviceDataDto);
        }
        return xat9000BusDeviceDataDtoList;
    }

    private Amt9000BusDeviceDataDto extractXat9000BusDeviceDataDto(int[] panelStatusData, int xatIndex) {

        int xatIndexIncrement = 2 * xatIndex;
        // XAT records are two bytes each, starting at 559, so the eight devices fill 559 to 574
        // and the XEZ block begins right after at 575. For example, xatIndex 3 reads bytes 565 and
        // 566 and reports device id 4.
        int xatDataIndex = 559 + xatIndexIncrement;
        int generalDataByte1 = panelStatusData[xatDataIndex];
        boolean enable = bitIsSet(generalDataByte1, 0);
        boolean online = bitIsSet(generalDataByte1, 1);

        int generalDataByte2 = panelStatusData[xatDataIndex + 1];
        boolean openTamper = bitIsSet(generalDataByte2, 3);
        boolean openDigitalTamper = bitIsSet(generalDataByte2, 4);
        boolean inBootMode = bitIsSet(generalDataByte2, 6);

        double acVoltage = 0;
        double batteryVoltage = 0;
        double auxiliaryOutputVoltage = 0;

        // Firmware versions take four bytes per device, so XAT versions fill 777 to 808, XEZ
        // versions 809 to 840, and the XAR version sits at 841. For example, xatIndex 3 reads from
        // 789.
        int firmwareVersionIndex = 777 + (4 * xatIndex);
        ReleaseCandidateFirmwareVersionDto firmwareVersionDto = this.parseHelper
                .buildFirmwareVersionWithReleaseCandidate(panelStatusData, firmwareVersionIndex);

        // Device ids run from 1 to 8. XAT records carry no voltage readings, so all three stay at
        // 0.
        return new Amt9000BusDeviceDataDto(xatIndex + 1,
                enable,
                acVoltage,
                batteryVoltage,
                auxiliaryOutputVoltage,
                online,
                openTamper,
                inBootMode,
                openDigitalTamper,
                firmwareVersionDto);
    }

    private List<Xez9000BusDeviceDataDto> extractXez9000BusDeviceDataDtoList(int[] panelStatusData) {

        List<Xez9000BusDeviceDataDto> xat9000BusDeviceDataDtoList = new ArrayList<>();
        for (int xatIndex = 0; xatIndex < 8; xatIndex++) {
            Xez9000BusDeviceDataDto xat9000BusDeviceDataDto = this.extractXez9000BusDeviceDataDto(panelStatusData, xatIndex);
            xat9000BusDeviceDataDtoList.add(xat9000BusDeviceDataDto);
        }
        return xat9000BusDeviceDataDtoList;
    }

    private Xez9000BusDeviceDataDto extractXez9000BusDeviceDataDto(int[] panelStatusData, int deviceIndex) {

        int xezIndexIncrement = 2 * deviceIndex;
        // XEZ records are two bytes each at 575 + 2i, filling 575 to 590, so the XAR record at 591
        // and 592 follows directly.
        int xezDataIndex = 575 + xezIndexIncrement;

        // Battery and auxiliary output status are decoded from the same general data bytes that
        // are read below for the enable and online flags.
        int batteryStatus = this.extractBatteryStatus(panelStatusData, xezDataIndex);
        int auxiliaryOutputStatus = this.extractAuxiliaryOutputStatus(panelStatusData, xezDataIndex);

        int generalDataByte1 = panelStatusData[xezDataIndex];
        boolean enable = bitIsSet(generalDataByte1, 0);
        boolean online = bitIsSet(generalDataByte1, 1);
        boolean acProblems = bitIsSet(generalDataByte1, 2);

        int generalDataByte2 = panelStatusData[xezDataIndex + 1];
        boolean openTamper = bitIsSet(generalDataByte2, 3);
        boolean openDigitalTamper = bitIsSet(generalDataByte2, 4);
        boolean protectBattery = bitIsSet(generalDataByte2, 5);
        boolean inBootMode = bitIsSet(generalDataByte2, 6);

        // The AC voltage entries are two apart, so XEZ devices use 611 to 625 and the XAR value at
        // 627 comes right after the last XEZ entry.
        int acVoltageIndex = 611 + xezIndexIncrement;
        double acVoltage = this.calculateVoltage(panelStatusData, acVoltageIndex);

        int batteryVoltageIndex = 647 + xezIndexIncrement;
        double batteryVoltage = this.calculateVoltage(panelStatusData, batteryVoltageIndex);

        int auxiliaryOutputVoltageIndex = 683 + xezIndexIncrement;
        double auxiliaryOutputVoltage = this.calculateVoltage(panelStatusData, auxiliaryOutputVoltageIndex);

        int firmwareVersionIndex = 809 + (4 * deviceIndex);
        ReleaseCandidateFirmwareVersionDto firmwareVersionDto = this.parseHelper
                .buildFirmwareVersionWithReleaseCandidate(panelStatusData, firmwareVersionIndex);

        return new Xez9000BusDeviceDataDto(deviceIndex + 1,
                enable,
                acVoltage,
                batteryVoltage,
                auxiliaryOutputVoltage,
                online,
                openTamper,
                inBootMode,
                openDigitalTamper,
                firmwareVersionDto,
                acProblems,
                protectBattery,
                batteryStatus,
                auxiliaryOutputStatus);
    }

    /**
     * Bit 4 takes precedence and gives 2. Otherwise a clear bit 3 gives 1, and a set bit 3 gives
     * 0.
     */
    private int extractAuxiliaryOutputStatus(int[] panelStatusData, int auxiliaryOutputByteIndex) {

        int auxiliaryOutputByteData = panelStatusData[auxiliaryOutputByteIndex];

        if (bitIsSet(auxiliaryOutputByteData, 4)) {
            return 2;
        } else if (!bitIsSet(auxiliaryOutputByteData, 3)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * The checks are ordered by precedence. Bit 0 of the following byte gives 3 regardless of the
     * other bits, then bit 6 gives 2, then bit 7 gives 1, and otherwise the result is 0.
     */
    private int extractBatteryStatus(int[] panelStatusData, int batteryByteIndex) {

        int batteryByteData = panelStatusData[batteryByteIndex];

        if (bitIsSet(panelStatusData[batteryByteIndex + 1], 0)) {
            return 3;
        } else if (bitIsSet(batteryByteData, 6)) {
            return 2;
        } else if (bitIsSet(batteryByteData, 7)) {
            return 1;
        } else {
            return 0;
        }
    }

    public Optional<String> resetPanelSetting(byte factoryResetType) throws Exception {

        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        // The reset type is sent as the single payload byte.
        int[] responseData = this.protocoloConexao.enviarComandoEscrita8000(new byte[]{factoryResetType}, 0xB4D);

        if (ProtocoloAMT8000.verificarResposta(responseData, 0xF0FE)) {

            // Cached menu hashes are dropped only after the panel acknowledges the reset, so a
            // rejected reset leaves the cache as it was.
            this.resetHashByFactoryResetType(factoryResetType);

            return Optional.empty();

        } else {

            return Optional.of(this.getMotivoNack(responseData));

        }
    }

    /**
     * Reboot uses the same 0xB4D command as the factory reset, with 0x53 as its payload. No reply
     * is awaited and no cached hashes are dropped.
     */
    public void rebootPanel() throws Exception {

        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        ((Amt9000ConnectionProtocol) this.protocoloConexao).sendCommandNoResponse(new byte[]{(byte) 0x53}, 0xB4D);

    }

    /**
     * Each reset type invalidates the cached hashes of the menus it affects. Type 0x52 drops all
     * thirteen, 0x50 drops eight, and any type not listed here drops none.
     */
    private void resetHashByFactoryResetType(byte factoryResetType) {
        if (factoryResetType == 0x52) {
            this.protocoloConexao.resetHashValue(PanelSettingMenu.GENERAL);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.USER);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.SECTOR);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.COMMUNICATION);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.PGM);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.MESSAGES);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.IP_MONITORING);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.ETHERNET);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.GPRS_XG);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.AUTO_ARM_OR_TIMING);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.IP_CAMERA);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.WIRELESS_DEVICE_OR_BUS_DEVICE);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.PUSH_EVENTS_OR_EVENTS_PERMISSION);
        } else if (factoryResetType == 0x50) {
            this.protocoloConexao.resetHashValue(PanelSettingMenu.SECTOR);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.MESSAGES);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.GENERAL);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.USER);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.COMMUNICATION);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.AUTO_ARM_OR_TIMING);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.PUSH_EVENTS_OR_EVENTS_PERMISSION);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.PGM);
        } else if (factoryResetType == 0x01
                || factoryResetType == 0x2
                || factoryResetType == 0x0E
                || factoryResetType == 0x0F
                || factoryResetType == 0x10
                || factoryResetType == 0x11
                || factoryResetType == 0x12
                || factoryResetType == 0x13) {
            this.protocoloConexao.resetHashValue(PanelSettingMenu.MESSAGES);
        } else if (factoryResetType == 0x51) {
            this.protocoloConexao.resetHashValue(PanelSettingMenu.WIRELESS_DEVICE_OR_BUS_DEVICE);
        } else {
            // Types 0x05 and 0x08 reset only SECTOR, because neither one matches the chain that
            // follows.
            if (factoryResetType == 0x05 || factoryResetType == 0x08) {
                this.protocoloConexao.resetHashValue(PanelSettingMenu.SECTOR);
            }
            if (factoryResetType == 0x06) {
                this.protocoloConexao.resetHashValue(PanelSettingMenu.GENERAL);
            } else if (factoryResetType == 0x07) {
                this.protocoloConexao.resetHashValue(PanelSettingMenu.USER);
            } else if (factoryResetType == 0x09) {
                this.protocoloConexao.resetHashValue(PanelSettingMenu.COMMUNICATION);
                this.protocoloConexao.resetHashValue(PanelSettingMenu.IP_MONITORING);
                this.protocoloConexao.resetHashValue(PanelSettingMenu.GPRS_XG);
                this.protocoloConexao.resetHashValue(PanelSettingMenu.ETHERNET);
            } else if (factoryResetType == 0x0A) {
                this.protocoloConexao.resetHashValue(PanelSettingMenu.AUTO_ARM_OR_TIMING);
            } else if (factoryResetType == 0x0B) {
                this.protocoloConexao.resetHashValue(PanelSettingMenu.PUSH_EVENTS_OR_EVENTS_PERMISSION);
            } else if (factoryResetType == 0x0C) {
                this.protocoloConexao.resetHashValue(PanelSettingMenu.PGM);
            }
        }
    }

    public Optional<String> sendResetDigitalTamperOfBusDeviceCommand(List<Byte> deviceList) throws Exception {

        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();

        // A null or empty list throws here, after the cache flag is set but before any command is
        // sent.
        byte[] dataToSend = this.getDigitalTamperResetDataToSend(deviceList);
        int[] responseData = this.protocoloConexao.enviarComandoEscrita8000(dataToSend, 0xB4C);
        if (ProtocoloAMT8000.verificarResposta(responseData, 0xF0FE)) {
            return Optional.empty();
        } else {
            return Optional.of(this.getMotivoNack(responseData));
        }
    }

    private byte[] getDigitalTamperResetDataToSend(List<Byte> deviceList) {

        if (deviceList == null || deviceList.isEmpty()) {
            throw new RuntimeException("Invalid parameter data: null or empty list");
        }

        return ArrayUtils.toPrimitive(deviceList.toArray(new Byte[deviceList.size()]));
    }

    @Override
    public String ativarCentral(int particao, boolean stay) throws Exception {

        // Accepted partitions are 0 to 8, and 0 addresses all of them.
        if (particao < 0 || particao > 8) {
            throw new Exception("Indice da partição informada é inválido.");
        }

        // Partition 0 addresses all partitions (0xFF)
        byte[] data = new byte[2];
        data[0] = (byte) (particao == 0 ? particao | 0xFF : particao);
        // The second byte selects the arm mode: 2 arms in stay mode and 1 arms normally. Disarming
        // sends 0.
        data[1] = (byte) (stay ? 2 : 1);

        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x401E);

        // An echo of 0x401E means the panel processed the request, and 0xF0FD carries a NACK
        // reason. Any other reply yields the generic unknown-error result.
        if (ProtocoloAMT8000.verificarResposta(dados, 0x401E)) {

            // Replies received through an IP receiver carry two extra leading bytes, which shifts
            // the status byte from 9 to 11. A set bit 7 marks a rejection, and the byte after it
            // holds the error code.
            int statusIndex = isReceptorIP ? 11 : 9;
            if (!bitIsSet(dados[statusIndex], 7)) {
                return "{\"sucesso\" : true}";
            } else {
                return "{\"erro\" : \"" + getNackMessageByErrorValue(dados[statusIndex + 1]) + "\"}";
            }

        } else if (ProtocoloAMT8000.verificarResposta(dados, 0xF0FD)) {
            return "{\"erro\" : \"" + getMotivoNack(dados) + "\"}";
        }

        return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO\"}";

    }

    @Override
    public String desativarCentral(int particao) throws Exception {

        if (particao < 0 || particao > 8) {
            throw new Exception("Indice da partição informada é inválido.");
        }

        // Partition 0 addresses all partitions (0xFF)
        byte[] data = new byte[2];
        data[0] = (byte) (particao == 0 ? particao | 0xFF : particao);
        // Mode byte 0 requests disarm on the chosen partition.
        data[1] = 0;

        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x401E);

        if (ProtocoloAMT8000.verificarResposta(dados, 0x401E)) {

            int statusIndex = isReceptorIP ? 11 : 9;
            if (!bitIsSet(dados[statusIndex], 7)) {
                return "{\"sucesso\" : true}";
            } else {
                return "{\"erro\" : \"" + getNackMessageByErrorValue(dados[statusIndex + 1]) + "\"}";
            }

        } else if (ProtocoloAMT8000.verificarResposta(dados, 0xF0FD)) {
            return "{\"erro\" : \"" + getMotivoNack(dados) + "\"}";
        }

        return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO\"}";
    }

    @Override
    public boolean clearTriggerCommand() throws Exception {
        // This command is sent with an empty payload.
        byte[] data = new byte[0];
        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        int[] dados = this.protocoloConexao.enviarComandoEscrita8000(data, 0x4013);
        if (ProtocoloAMT8000.verificarResposta(dados, 0xF0FE)) {

            return true;
        }
        return false;
    }

    @Override
    public boolean acionarDesacionarPGM(int idPGM, int operacao) throws Exception {
        // PGM ids 0 to 28 are accepted. The operation value is sent as given, narrowed to a byte.
        if (idPGM < 0 || idPGM > 28) {
            throw new Exception("Indice da partição informada é inválido.");
        }

        int offset = 0;
        byte[] data = new byte[2];
        data[offset++] = (byte) idPGM;
        data[offset++] = (byte) operacao;
        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        int[] dados = this.protocoloConexao.enviarComandoEscrita8000(data, 0x45AF);

        // Success is read from the same kind of two-byte-shifted position, 9 through an IP
        // receiver and 7 otherwise. Only 0xFE there counts as accepted.
        if (dados[isReceptorIP ? 9 : 7] == 0xFE) {

            return true;
        }
        Logger.getLogger(AMT8000.class.getName()).log(Level.SEVERE, null, this.getMotivoNack(dados));
        return false;
    }

    public Map<Integer, Integer> requestDeviceDownloadFirmwareProgress() throws Exception {
        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        int[] panelResponse = this.protocoloConexao.enviarComandoEscrita8000(new byte[]{}, 0x5992);

        // A null reply, or one of ten values or fewer, yields an empty map. Key 0 holds the
        // device-in-update byte, and keys 1 to 9 hold the nine bytes that follow it.
        if (panelResponse != null && panelResponse.length > 10) {
            int byteStatusIndex = isReceptorIP ? 10 : 8;
            final int deviceInUpdate = panelResponse[byteStatusIndex];

            // When the device byte is 0xFF, keys 1 to 9 are all set to 0xFF instead of being read
            // from the reply.
            if (deviceInUpdate == 0xFF) {
                // The double-brace initializers create anonymous HashMap subclasses that keep a
                // reference to this panel object.
                return new HashMap<Integer, Integer>() {{
                    put(0, deviceInUpdate);
                    put(1, 0xFF);
                    put(2, 0xFF);
                    put(3, 0xFF);
                    put(4, 0xFF);
                    put(5, 0xFF);
                    put(6, 0xFF);
                    put(7, 0xFF);
                    put(8, 0xFF);
                    put(9, 0xFF);
                }};
            } else {
                return new HashMap<Integer, Integer>() {{
                    put(0, deviceInUpdate);
                    put(1, panelResponse[byteStatusIndex + 1]);
                    put(2, panelResponse[byteStatusIndex + 2]);
                    put(3, panelResponse[byteStatusIndex + 3]);
                    put(4, panelResponse[byteStatusIndex + 4]);
                    put(5, panelResponse[byteStatusIndex + 5]);
                    put(6, panelResponse[byteStatusIndex + 6]);
                    put(7, panelResponse[byteStatusIndex + 7]);
                    put(8, panelResponse[byteStatusIndex + 8]);
                    put(9, panelResponse[byteStatusIndex + 9]);
                }};
            }
        }

        return Collections.emptyMap();
    }

    public boolean startFirmwareDownload(int device, int repository) throws Exception {

        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        int[] retorno = this.protocoloConexao.enviarComandoEscrita8000(new byte[]{(byte) device, (byte) repository}, 0x4992);

        return !ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
    }

    @Override

    public boolean bypassZonas(int[] data) throws Exception {
        // Each zone value is narrowed to its low eight bits, so values above 255 wrap around.
        byte[] dados = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            dados[i] = (byte) data[i];
        }
        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        int[] answer = protocoloConexao.enviarComandoEscrita8000(dados, 0x401F);
        return ProtocoloAMT8000.verificarResposta(answer, 0xF0FE);
    }

	@Override
	public String deactivateSiren() throws Exception {
		// The first byte 0xFF is sent with 0x00. Success requires the reply to echo the 0x4019
		// command.
		int[] dados = protocoloConexao.enviarComandoEscrita8000(new byte[] {(byte)0xff, 0x00}, 0x4019);
		if (ProtocoloAMT8000.verificarResposta(dados, 0x4019)) {
			return "{\"sucesso\" : true}";
		}else if(ProtocoloAMT8000.verificarResposta(dados, 0xF0FD)) {
			return "{\"erro\" : \""+ getMotivoNack(dados) +"\"}";
		}
		return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO\"}";
	}

    @Override
    public boolean identifyBusDevices() throws Exception {

        int[] response = this.protocoloConexao.enviarComandoLeitura8000(new byte[]{}, 0x331A);
        // The result is true only when the reply is non-null and holds exactly one value.
        return response != null && response.length == 1;
    }

    public boolean eraseBusDevice(CanceledActionService canceledService, List<EnabledBusDeviceDto> enabledBusDeviceDtoList) throws Exception {

        // An empty list is rejected before the cache flag is set or anything is sent.
        if (enabledBusDeviceDtoList.isEmpty()) {
            throw new RuntimeException("Invalid data to send erase bus device");
        }

        int deviceListSize = enabledBusDeviceDtoList.size();
        byte[] dataToSend = new byte[deviceListSize];

        for (int device = 0; device < deviceListSize; device++) {
            // Each device id is narrowed to its low eight bits.
            dataToSend[device] = (byte) enabledBusDeviceDtoList.get(device).getDeviceId();
        }

        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        this.protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x231A);

        // The panel's reply is not inspected. The result is false only when the action has been
        // cancelled.
        return !canceledService.isCanceled();
    }
}
