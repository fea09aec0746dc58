/*
 * Connects to an AMT8000 panel, either directly or relayed through a receptor, checks its firmware
 * version and reports whether it is on a mobile connection. The direct handshake is three
 * exchanges in a fixed order: a fixed connection packet, a bind by MAC, then a password login. The
 * receptor variant sends a refresh and a login, each wrapped in an IsecNet packet. The query
 * methods each send one AMT8000 command and store the whole reply, as ints, under one map key.
 * executeFirmwareStatusCheck combines the network-status reply with the firmware version to pick
 * the result.
 */
package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremoto.helpers.converters.Converter;
import br.com.pelretra.amtremoto.usecase.statusesDashboard.StatusByteInterpreter;
import br.com.pelretra.amtremotomodel.dto.PanelUpdateStatusResult;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotoprotocolo.acesso.Pacote;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.socket.DynamicSocketHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class IsecNetV2StatusCheckService extends IsecNetBaseStatusCheckService {

    /**
     * Error-code value that means the password was rejected; any other nonzero code is reported as
     * a generic connection error.
     */
    private static final int ERROR_CODE_PASSWORD = 1;
    private static final int CONNECTION_TYPE_MOBILE = 2;
    /**
     * Lowest firmware version, as major, minor and patch, accepted on a mobile connection.
     */
    private static final int[] MIN_VERSION_FOR_GPRS = {3, 2, 6};

    /**
     * Positions in reply arrays. IDX_CONN_TYPE and IDX_VER_MAJOR are both 9 because they index
     * different replies: the network-status reply and the status reply.
     */
    private static final int IDX_ERROR_CODE = 8;
    private static final int IDX_CONN_TYPE = 9;
    private static final int IDX_VER_MAJOR = 9;
    private static final int IDX_VER_MINOR = 10;
    private static final int IDX_VER_PATCH = 11;

    @Override
    public PanelUpdateStatusResult executeFirmwareStatusCheck(DynamicSocketHandler socket, Cliente client, int[] handshakeResponse) throws Exception {
        // A missing entry becomes an empty array, which the length check below treats as
        // non-mobile, so the result is plain success.
        int[] connStatusResponse = getNetworkStatus(socket).getOrDefault(StatusByteInterpreter.DataType.NETWORK_STATUS, new int[0]);
        int[] version = getFirmwareVersion(socket, handshakeResponse);

        // The length check guards index 9, so a network-status reply of 9 elements or fewer counts
        // as non-mobile.
        boolean isMobileConnection = connStatusResponse.length > IDX_CONN_TYPE && connStatusResponse[IDX_CONN_TYPE] == CONNECTION_TYPE_MOBILE;

        if (isMobileConnection) {
            // A mobile panel whose version compares below {3, 2, 6} gets ERROR_GPRS, and the
            // central's mobile flag is left unchanged.
            if (compareVersions(version, MIN_VERSION_FOR_GPRS) < 0) {
                return new PanelUpdateStatusResult(client, false, version, "GPRS Version Error", PanelUpdateStatusResult.ConnectionStatusEnum.ERROR_GPRS);
            }
            // The flag is only ever set to true here; the non-mobile path never clears it.
            client.getCentral().setMobileConnection(true);
            return new PanelUpdateStatusResult(client, true, version, "Success Mobile", PanelUpdateStatusResult.ConnectionStatusEnum.SUCCESS_MOBILE);
        }

        return new PanelUpdateStatusResult(client, true, version, "Success", PanelUpdateStatusResult.ConnectionStatusEnum.SUCCESS);
    }

    @Override
    public int[] performHandshake(DynamicSocketHandler socket, Cliente client) throws Exception {
        // The first reply must have more than 8 elements and pass verificarResposta against 0xF0FE
        // before the bind is sent.
        byte[] response = socket.sendAndReceive(buildConnectionPacket());
        int[] connResponse = Converter.toIntArray(response);

        if (connResponse.length <= IDX_ERROR_CODE || !ProtocoloAMT8000.verificarResposta(connResponse, 0xF0FE)) {
            throw new Exception("Invalid AMT8000 Handshake");
        }

        // The bind reply only goes through verificarResposta; its length is not checked.
        response = socket.sendAndReceive(buildBindPacket(client.getMac()));
        if (!ProtocoloAMT8000.verificarResposta(Converter.toIntArray(response), 0xF0FE)) {
            throw new Exception("Panel offline");
        }

        // Every '0' in the password becomes 'A' before the login command is built, so "1020" is
        // sent as "1A2A".
        String formattedPass = client.getSenha().replaceAll("0", "A");
        response = socket.sendAndReceive(Pacote.montarPacoteAMT8000(ProtocoloAMT8000.montarComandoConexao(formattedPass), 0xF0F0));

        connResponse = Converter.toIntArray(response);
        // Replies of 8 elements or fewer are rejected. Code 1
        // means a bad password; any other nonzero code is a generic failure.
        if (connResponse.length <= IDX_ERROR_CODE) {
            throw new Exception("Invalid Connection Response");
        }
        int errorCode = connResponse[IDX_ERROR_CODE];
        if (errorCode == ERROR_CODE_PASSWORD) {
            throw new SecurityException("Invalid Password");
        } else if (errorCode != 0) {
            throw new Exception("Connection Error Code: " + errorCode);
        }
        return connResponse;
    }

    @Override
    protected int[] finalizeReceptorHandshake(DynamicSocketHandler socket, Cliente client) throws Exception {
        // The refresh is sent as an IsecNet packet with 0xE7. A null reply or one of at most one
        // byte aborts before the login.
        byte[] refreshResp = socket.sendAndReceive(Pacote.montarPacoteIsecNet(Protocolo.montarComandoRefresh(), 0xE7));
        if (refreshResp == null || refreshResp.length <= 1) {
            throw new Exception("Invalid Refresh Response");
        }

        String formattedPass = client.getSenha().replaceAll("0", "A");
        // This is the same AMT8000 login packet as in performHandshake, wrapped again in an
        // IsecNet packet.
        byte[] rawResponse = socket.sendAndReceive(Pacote.montarPacoteIsecNet(Pacote.montarPacoteAMT8000(ProtocoloAMT8000.montarComandoConexao(formattedPass), 0xF0F0), 0xE7));

        int[] connResponse = Converter.toIntArray(rawResponse);
        if (connResponse == null || connResponse.length <= IDX_VER_MINOR) {
            throw new Exception("Invalid Connection Response");
        }

        // In this relayed reply the error code sits at index 10, so the reply needs at least 11
        // elements. Code 0 passes, 1 means a bad password, and any other code is a generic error.
        if (connResponse[IDX_VER_MINOR] == ERROR_CODE_PASSWORD) {
            throw new SecurityException("Invalid Password");
        } else if (connResponse[IDX_VER_MINOR] != 0) {
            throw new Exception("Connection Error Code: " + connResponse[IDX_VER_MINOR]);
        }
        return connResponse;
    }

    @Override
    public Map<StatusByteInterpreter.DataType, int[]> getNetworkStatus(DynamicSocketHandler socket) throws Exception {
        // The packet has no payload and command 0xB71. The whole converted reply becomes the
        // single NETWORK_STATUS entry.
        byte[] response = socket.sendAndReceive(Pacote.montarPacoteAMT8000(null, 0xB71));
        Map<StatusByteInterpreter.DataType, int[]> responseMap = new HashMap<>();
        responseMap.put(StatusByteInterpreter.DataType.NETWORK_STATUS, Converter.toIntArray(response));
        return responseMap;
    }

    @Override
    public Map<StatusByteInterpreter.DataType, int[]> getExtendedConnectionStatus(DynamicSocketHandler socket) throws Exception {
        // Sends the same request as getNetworkStatus, so the map is keyed NETWORK_STATUS.
        return getNetworkStatus(socket);
    }

    @Override
    public Map<StatusByteInterpreter.DataType, int[]> getMac(DynamicSocketHandler socket) throws Exception {
        // Sends the one-byte payload 0xFF with command 0x3FAA and stores the reply under MAC.
        byte[] response = socket.sendAndReceive(Pacote.montarPacoteAMT8000(new byte[]{(byte) 0xFF}, 0x3FAA));
        Map<StatusByteInterpreter.DataType, int[]> responseMap = new HashMap<>();
        responseMap.put(StatusByteInterpreter.DataType.MAC, Converter.toIntArray(response));
        return responseMap;
    }

    @Override
    public Map<StatusByteInterpreter.DataType, int[]> getStatus(DynamicSocketHandler socket) throws Exception {
        byte[] response = socket.sendAndReceive(Pacote.montarPacoteAMT8000(null, 0xB4A));
        Map<StatusByteInterpreter.DataType, int[]> responseMap = new HashMap<>();
        responseMap.put(StatusByteInterpreter.DataType.STATUS, Converter.toIntArray(response));
        return responseMap;
    }

    @Override
    public int[] getFirmwareVersion(DynamicSocketHandler socket) throws Exception {
        // The status reply needs at least 12 elements. The version comes from indexes 9, 10 and
        // 11, so a reply holding 3, 2 and 6 there yields {3, 2, 6}.
        int[] statusResponse = getStatus(socket).getOrDefault(StatusByteInterpreter.DataType.STATUS, new int[0]);
        if (statusResponse.length <= IDX_VER_PATCH) {
            throw new Exception("Invalid Firmware Response Length");
        }
        return new int[]{statusResponse[IDX_VER_MAJOR], statusResponse[IDX_VER_MINOR], statusResponse[IDX_VER_PATCH]};
    }

    @Override
    public Map<StatusByteInterpreter.DataType, int[]> getProblemsStatus(DynamicSocketHandler socket) throws Exception {
        // No problems query is sent; the result is an immutable empty map.
        return Collections.emptyMap();
    }

    @Override
    protected byte[] getDisconnectCommand() {
        // The disconnect packet has no payload and command 0xF0F1.
        return Pacote.montarPacoteAMT8000(null, 0xF0F1);
    }

    /**
     * Nine fixed bytes come first, then a checksum slot. Pacote.checkSum runs over the whole array
     * while that last element is still 0, and its result fills the slot.
     */
    private byte[] buildConnectionPacket() {
        byte[] pacote = new byte[1 + 9];
        int i = 0;
        pacote[i++] = 0x00;
        pacote[i++] = 0x00;
        pacote[i++] = 0x00;
        pacote[i++] = (byte) 0xF1;
        pacote[i++] = 0x00;
        pacote[i++] = 0x03;
        pacote[i++] = (byte) 0x30;
        pacote[i++] = (byte) 0xF6;
        pacote[i++] = (byte) 0x01;
        pacote[i] = (byte) Pacote.checkSum(pacote);
        return pacote;
    }

    /**
     * The array holds 8 header bytes, then the bytes of "AMT8000-" plus the upper-cased MAC in the
     * platform charset, then the checksum. With 28 bytes before the checksum, the MAC must encode
     * to exactly 12 bytes: fewer leaves zero bytes, and more overruns the array.
     */
    private byte[] buildBindPacket(String maccentral) {
        byte[] pacote = new byte[1 + 28];
        int i = 0;
        pacote[i++] = 0x00;
        pacote[i++] = 0x00;
        pacote[i++] = 0x00;
        pacote[i++] = (byte) 0xF1;
        pacote[i++] = 0x00;
        pacote[i++] = (byte) 0x16;
        pacote[i++] = (byte) 0xFF;
        pacote[i++] = (byte) 0xF0;
        String mac = "AMT8000-" + maccentral.toUpperCase();
        for (byte aux : mac.getBytes()) {
            pacote[i++] = aux;
        }
        pacote[i] = (byte) Pacote.checkSum(pacote);
        return pacote;
    }
}
