/*
 * Implements one panel protocol generation on top of the base class's connection and retry
 * handling. The cloud handshake sends a MAC-based connection packet and then an identify command
 * carrying the password; the receptor route sends a refresh command instead of the packet. Both
 * routes share the same identify check, whose password rejection surfaces as a SecurityException.
 * Each query wraps a Protocolo command in command 231 and stores the extracted data in a map under
 * a DataType key. executeFirmwareStatusCheck combines the firmware version from the status block
 * with a mobile check from the network status to decide the update result.
 */
package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremoto.helpers.converters.Converter;
import br.com.pelretra.amtremoto.usecase.statusesDashboard.StatusByteInterpreter;
import br.com.pelretra.amtremotomodel.dto.PanelUpdateStatusResult;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotoprotocolo.acesso.Pacote;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.socket.DynamicSocketHandler;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Serviço de Verificação de Status para Centrais ISecNet V1.
 * Herda conexão, roteamento Cloud/Receptor IP e ferramentas base da Classe Pai.
 */
public class IsecNetV1StatusCheckService extends IsecNetBaseStatusCheckService {

    /**
     * First byte of the connection reply, meaning the panel is offline.
     */
    private static final int PANEL_OFFLINE = 0xFD;
    /**
     * Used as the start and the exclusive end of the copy in isMobileConnection, so entries 2
     * through 5 of the network data are read as four address bytes.
     */
    private static final int MOBILE_IP_OFFSET = 2;
    private static final int MOBILE_IP_LENGTH = 6;
    /**
     * Checked through compareVersions' zero padding, so a panel reporting {6, 8} meets it and {6,
     * 7} does not.
     */
    private static final int[] MIN_FIRMWARE_VERSION_FOR_GPRS = {6, 8, 0};



    /**
     * Verifica se a central V1 está com comunicação mobile/GPRS analisando o IP retornado do Network Status.
     */
    public boolean isMobileConnection(DynamicSocketHandler socket) throws Exception {
        // A link counts as mobile when those four entries are not a usable address, e.g. all zero;
        // copyOfRange fills positions past the data's end with zero, so a reply of two to five
        // entries reads as mobile.
        int[] netStatus = getNetworkStatus(socket).getOrDefault(StatusByteInterpreter.DataType.NETWORK_STATUS, new int[0]);
        return !isValidIp(Arrays.copyOfRange(netStatus, MOBILE_IP_OFFSET, MOBILE_IP_LENGTH));
    }

    @Override
    public PanelUpdateStatusResult executeFirmwareStatusCheck(DynamicSocketHandler socket, Cliente client, int[] handshakeResponse) throws Exception {
        int[] firmwareVersion = getFirmwareVersion(socket, handshakeResponse);
        boolean isMobileConnection = isMobileConnection(socket);
        // True when the version offered for the central is strictly newer than the panel's.
        boolean updateAvailable = compareVersions(client.getCentral().getFullAvailableVersion(), firmwareVersion) > 0;

        // Older firmware on a mobile link gives success false: ERROR_GPRS if an update exists,
        // otherwise SUCCESS. This branch returns before setMobileConnection, so the central's
        // mobile flag is left as it was. For example, {6, 7} on mobile with {6, 9} available gives
        // ERROR_GPRS.
        if (isMobileConnection && compareVersions(firmwareVersion, MIN_FIRMWARE_VERSION_FOR_GPRS) < 0) {
            if (updateAvailable) {
                return new PanelUpdateStatusResult(client, false, firmwareVersion, MSG_ERROR_GPRS_VERSION, PanelUpdateStatusResult.ConnectionStatusEnum.ERROR_GPRS);
            }
            return new PanelUpdateStatusResult(client, false, firmwareVersion, MSG_SUCCESS, PanelUpdateStatusResult.ConnectionStatusEnum.SUCCESS);
        }

        // Past the minimum, a mobile panel still behind the available version gets SUCCESS_MOBILE
        // ({6, 8} against {6, 9}); an up-to-date mobile panel gets SUCCESS status but the Success
        // Mobile message.
        PanelUpdateStatusResult.ConnectionStatusEnum status = isMobileConnection && compareVersions(firmwareVersion, client.getCentral().getFullAvailableVersion()) < 0 ?
                PanelUpdateStatusResult.ConnectionStatusEnum.SUCCESS_MOBILE : PanelUpdateStatusResult.ConnectionStatusEnum.SUCCESS;

        String msg = isMobileConnection ? MSG_SUCCESS_MOBILE : MSG_SUCCESS;
        client.getCentral().setMobileConnection(isMobileConnection);

        return new PanelUpdateStatusResult(client, true, firmwareVersion, msg, status);
    }

    @Override
    public int[] performHandshake(DynamicSocketHandler socket, Cliente client) throws Exception {
        // The MAC is upper-cased before being parsed as hex into the packet.
        byte[] response = socket.sendAndReceive(buildConnectionPacket(client.getMac().toUpperCase()));

        if (response == null || response.length == 0) {
            throw new Exception("Invalid Handshake Response");
        }

        int status = response[0] & 0xFF;
        if (status == PANEL_OFFLINE) {
            throw new Exception("Panel offline");
        }

        // The five-second read timeout is set only after the connection packet is answered, so it
        // applies to the identify exchange and later queries.
        socket.setSoTimeout(5000);
        // Every zero in the password is sent as the letter A; "1203" becomes "12A3".
        String formattedPass = client.getSenha().replaceAll("0", "A");

        response = socket.sendAndReceive(Pacote.montarPacoteIsecNet(Protocolo.montarComandoIdentify(formattedPass), 231));
        int[] connResponse = Converter.toIntArray(response);

        if (!isIdentifyResponseValid(connResponse)) {
            throw new Exception("Authentication Failed - Invalid State");
        }
        return connResponse;
    }

    @Override
    protected int[] finalizeReceptorHandshake(DynamicSocketHandler socket, Cliente client) throws Exception {
        // Envia o comando Refresh (Hand-shake inicial no Receptor)
        byte[] refreshResp = socket.sendAndReceive(Pacote.montarPacoteIsecNet(Protocolo.montarComandoRefresh(), 231));
        // A reply of one byte or none is rejected; its content is not otherwise checked.
        if (refreshResp == null || refreshResp.length <= 1) {
            throw new Exception("Invalid Refresh Response");
        }

        String formattedPass = client.getSenha().replaceAll("0", "A");
        byte[] identifyResp = socket.sendAndReceive(Pacote.montarPacoteIsecNet(Protocolo.montarComandoIdentify(formattedPass), 231));
        int[] connResponse = Converter.toIntArray(identifyResp);

        if (!isIdentifyResponseValid(connResponse)) {
            throw new Exception("Authentication Failed - Invalid State");
        }
        return connResponse;
    }

    /**
     * Reads the answer code from entry 1 of the extracted data. Two codes mean accepted; 0x53
     * throws a SecurityException that stops all retries; any other code, or data too short,
     * returns false, which the callers turn into a retryable exception.
     */
    private boolean isIdentifyResponseValid(int[] rawResponse) throws Exception {
        if (rawResponse == null || rawResponse.length == 0) return false;
        int[] data = Pacote.extrairDados(rawResponse);
        if (data == null || data.length <= 1) return false;

        int answerCode = data[1];
        if (answerCode == 0x50 || answerCode == 0x4D) {
            return true;
        } else if (answerCode == 0x53) {
            throw new SecurityException(MSG_ERROR_PASSWORD);
        } else {
            return false;
        }
    }

    /**
     * Consulta as informações da placa de rede da central.
     */
    @Override
    public Map<StatusByteInterpreter.DataType, int[]> getNetworkStatus(DynamicSocketHandler socket) throws Exception {
        byte[] response = socket.sendAndReceive(Pacote.montarPacoteIsecNet(Protocolo.montarComandoInformacoesPlacaRede2018ESmart(), 231));
        Map<StatusByteInterpreter.DataType, int[]> responseMap = new HashMap<>();
        responseMap.put(StatusByteInterpreter.DataType.NETWORK_STATUS, Pacote.extrairDados(Converter.toIntArray(response)));
        return responseMap;
    }

    /**
     * Consulta o status das conexões e inclui também o status de rede.
     */
    @Override
    public Map<StatusByteInterpreter.DataType, int[]> getExtendedConnectionStatus(DynamicSocketHandler socket) throws Exception {
        // Two round trips: the connection status first, then getNetworkStatus, whose entry is
        // merged into the same map.
        byte[] response = socket.sendAndReceive(Pacote.montarPacoteIsecNet(Protocolo.montarComandoStatusConexoes2018ESmart(), 231));
        Map<StatusByteInterpreter.DataType, int[]> responseMap = new HashMap<>();
        responseMap.put(StatusByteInterpreter.DataType.EXTENDED_NETWORK_STATUS, Pacote.extrairDados(Converter.toIntArray(response)));
        responseMap.putAll(getNetworkStatus(socket));
        return responseMap;
    }

    /**
     * Endereço MAC não é consultado na V1; retorna mapa vazio.
     */
    @Override
    public Map<StatusByteInterpreter.DataType, int[]> getMac(DynamicSocketHandler socket) throws Exception {
        // Collections.emptyMap is immutable, so callers must not add to the result.
        return Collections.emptyMap();
    }

    /**
     * Consulta o status bruto da central.
     */
    @Override
    public Map<StatusByteInterpreter.DataType, int[]> getStatus(DynamicSocketHandler socket) throws Exception {
        byte[] response = socket.sendAndReceive(Pacote.montarPacoteIsecNet(Protocolo.montarComandoNewStatus2018ESmart(), 231));
        Map<StatusByteInterpreter.DataType, int[]> responseMap = new HashMap<>();
        responseMap.put(StatusByteInterpreter.DataType.STATUS, Pacote.extrairDados(Converter.toIntArray(response)));
        return responseMap;
    }

    /**
     * Extrai a versão de firmware do byte 90 do status da central.
     */
    @Override
    public int[] getFirmwareVersion(DynamicSocketHandler socket) throws Exception {
        // Needs more than 92 entries, though only entry 90 is read; the two-entry result is
        // zero-padded by compareVersions when checked against three-entry versions.
        int[] rawResponse = getStatus(socket).getOrDefault(StatusByteInterpreter.DataType.STATUS, new int[0]);
        // The version is the high and the low nibble of entry 90, so 0x68 gives {6, 8}.
        if (rawResponse.length > 92) {
            return new int[]{(rawResponse[90] >> 4), (rawResponse[90] & 0x0F)};
        }
        throw new Exception("Invalid Firmware Data Length or Format");
    }

    /**
     * Requisita estados auxiliares da central (problemas e problemas de sensores).
     */
    @Override
    public Map<StatusByteInterpreter.DataType, int[]> getProblemsStatus(DynamicSocketHandler socket) throws Exception {
        Map<StatusByteInterpreter.DataType, int[]> responseMap = new HashMap<>();
        // Two requests in fixed order, problems then sensor problems, each stored under its own
        // key.
        byte[] response = socket.sendAndReceive(Pacote.montarPacoteIsecNet(Protocolo.montarComandoStatusProblemas2018Smart(), 231));
        responseMap.put(StatusByteInterpreter.DataType.PROBLEMS, Pacote.extrairDados(Converter.toIntArray(response)));

        response = socket.sendAndReceive(Pacote.montarPacoteIsecNet(Protocolo.montarComandoStatusSensoresXars1000and2018ESmart(), 231));
        responseMap.put(StatusByteInterpreter.DataType.SENSORS_PROBLEMS, Pacote.extrairDados(Converter.toIntArray(response)));

        return responseMap;
    }

    @Override
    protected byte[] getDisconnectCommand() {
        // The hang-up is wrapped in command 231, like every other query here.
        return Pacote.montarPacoteIsecNet(Protocolo.montarComandoHangUp(), 231);
    }


    /**
     * Builds a fixed 20-byte packet: fixed header bytes at 0 to 2, zeros at 3 to 10, MAC bytes
     * from index 11, a fixed byte at 18 and the checksum at 19. Pacote.checkSum runs while byte 19
     * is still zero.
     */
    private byte[] buildConnectionPacket(String macCentral) {
        byte[] pacote = new byte[20];
        int i = 0;
        pacote[i++] = (byte) 0x12;
        pacote[i++] = (byte) 0xE5;
        pacote[i++] = (byte) 0x04;
        i += 8; // Bytes mantidos em zero ($00)
        if (macCentral != null) {
            // Reads the MAC two hex characters at a time, so it needs an even count of hex digits
            // with no separators; at most seven bytes fit before index 18, and "AABBCCDDEEFF"
            // fills 11 to 16, leaving 17 at zero.
            for (int j = 0; j < macCentral.length() && i < 18; j += 2) {
                String hexPair = "" + macCentral.charAt(j) + macCentral.charAt(j + 1);
                pacote[i++] = Integer.decode("0x" + hexPair).byteValue();
            }
        }
        pacote[18] = (byte) 0x45;
        pacote[19] = (byte) Pacote.checkSum(pacote);
        return pacote;
    }
}
