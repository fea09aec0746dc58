/*
 * Checks AMT 9000 panels over a socket. The handshake runs three exchanges in order: a connection
 * packet, a bind packet naming the panel by MAC, and a password login. The login reply it returns
 * is also where the firmware version is read from, with no further traffic. Status and problem
 * queries each send one command and return the raw reply under a DataType key, while MAC, extended
 * status and the disconnect command are left empty here.
 */
package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremoto.helpers.converters.Converter;
import br.com.pelretra.amtremoto.usecase.statusesDashboard.StatusByteInterpreter.DataType;
import br.com.pelretra.amtremotomodel.dto.PanelUpdateStatusResult;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotoprotocolo.acesso.Pacote;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.socket.DynamicSocketHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementação do serviço de verificação de status para a família de dispositivos
 * AMT 9000.
 * Esta classe lida com handshakes específicos do hardware 9000
 * e garante a extração correta da versão do firmware (Major.Minor.Patch).
 */
public class Amt9000StatusCheckService extends IsecNetBaseStatusCheckService {
    
    /**
     * Offsets into the login reply: the error code sits at 8 and the version at 10, 11 and 12, so
     * version extraction needs at least 13 ints.
     */
    private static final int IDX_ERROR_CODE = 8;
    private static final int ERROR_CODE_PASSWORD = 1;
    private static final int IDX_VER_MAJOR = 10;
    private static final int IDX_VER_MINOR = 11;
    private static final int IDX_VER_PATCH = 12;

    @Override
    public PanelUpdateStatusResult executeFirmwareStatusCheck(DynamicSocketHandler socket, Cliente client, int[] handshakeResponse) throws Exception {
        // The version comes from the handshake reply, so the socket is not used again; a reply
        // shorter than 13 ints makes this throw instead of returning a result.
        int[] version = getFirmwareVersion(socket, handshakeResponse);
        return new PanelUpdateStatusResult(client, true, version, "Success", PanelUpdateStatusResult.ConnectionStatusEnum.SUCCESS);
    }

    @Override
    public int[] checkOnlyFirmwareVersion(Cliente client, int maxRetries, int waitTimeMillis) {
        // Result codes for callers: the version array on success, an empty array when extraction
        // fails, and from the exception mapper -2 for SecurityException (thrown here for a wrong
        // password), -3 for IllegalArgumentException and -1 for anything else.
        return executeWithFallback(
            client, maxRetries, waitTimeMillis,
            (socket, hsResponse) -> {
                try {
                    int[] fw = getFirmwareVersion(socket, hsResponse);
                    if (fw != null && fw.length > 0) return fw;
                } catch (Exception ignored) {}
                return new int[0];
            },
            ex -> {
                if (ex instanceof SecurityException) return new int[]{-2};
                if (ex instanceof IllegalArgumentException) return new int[]{-3};
                return new int[]{-1};
            }
        );
    }

    // ==========================================
    // Handshake 9000 — Conexão + Validação de Senha
    // ==========================================
    
    @Override
    public int[] performHandshake(DynamicSocketHandler socket, Cliente client) throws Exception {
        // 1. Handshake Inicial
        socket.setSoTimeout(5000);
        byte[] response = socket.sendAndReceive(buildConnectionPacket());

        int[] connResponse = Converter.toIntArray(response);

        // The connection reply must hold more than 8 ints and pass the 0xF0FE check; otherwise no
        // bind or login is attempted and the method ends in the final exception.
        if (connResponse.length > 8 &&
            ProtocoloAMT8000.verificarResposta(connResponse, 0xF0FE)) {

            // 2. Bind
            response = socket.sendAndReceive(buildBindPacket(client.getMac()));
            // A bind reply that fails the 0xFFF0 check ends the handshake as offline before the
            // password is sent.
            if(!ProtocoloAMT8000.verificarResposta(Converter.toIntArray(response), 0xFFF0)) {
                throw new Exception("Panel offline");
            }

            // 3. Autenticação de Senha
            String formattedPass = client.getSenha().replaceAll("0", "A");
            // Every '0' in the password is sent as 'A', so 1020 goes out as 1A2A; a null password
            // throws NullPointerException.
            response = socket.sendAndReceive(Pacote.montarPacoteAMT8000(ProtocoloAMT8000.montarComandoConexao(formattedPass), 0xF0F0));
            connResponse = Converter.toIntArray(response);

            // A reply of 8 ints or fewer is rejected. Code 1
            // means a wrong password. Codes 0 and 0x09–0x0C are accepted, and any other code is an
            // error.
            if (connResponse.length <= 8) {
                throw new Exception("Invalid Connection Response");
            }
            int errorCode = connResponse[IDX_ERROR_CODE];
            if (errorCode == ERROR_CODE_PASSWORD) throw new SecurityException("Invalid Password");
            if (errorCode != 0 && errorCode != 0x09 && errorCode != 0x0A && errorCode != 0x0B && errorCode != 0x0C) {
                throw new Exception("Connection Error Code: " + errorCode);
            }
            // Returns the login reply, not the connection reply, so callers read the firmware
            // bytes from it.
            return connResponse;
        }
        throw new Exception("Invalid AMT 9000 Handshake");
    }

    @Override
    protected int[] finalizeReceptorHandshake(DynamicSocketHandler socket, Cliente client) throws Exception {
        // Repeats only the login step of performHandshake, with the same password mapping and
        // error-code rules; the two must change together to accept the same panels.
        String formattedPass = client.getSenha().replaceAll("0", "A");
        byte[] connPkg = Pacote.montarPacoteAMT8000(ProtocoloAMT8000.montarComandoConexao(formattedPass), 0xF0F0);
        byte[] rawResponse = socket.sendAndReceive(connPkg);
        int[] connResponse = Converter.toIntArray(rawResponse);

        // As in performHandshake, a null reply or one of 8 ints or fewer is rejected here.
        if (connResponse != null && connResponse.length > 8) {
            int errorCode = connResponse[IDX_ERROR_CODE];
            if (errorCode == ERROR_CODE_PASSWORD) throw new SecurityException("Invalid Password");
            if (errorCode != 0 && errorCode != 0x09 && errorCode != 0x0A && errorCode != 0x0B && errorCode != 0x0C) {
                throw new Exception("Connection Error Code: " + errorCode);
            }
            return connResponse;
        }
        throw new Exception("Invalid Connection Response");
    }
    
    @Override
    public int[] getFirmwareVersion(DynamicSocketHandler socket, int[] handshakeResponse) throws Exception {
        // Needs at least 13 ints, while performHandshake only ensures 9, so a reply of 9 to 12
        // ints passes the handshake but fails here. The socket argument is not used.
        if (handshakeResponse == null || handshakeResponse.length <= IDX_VER_PATCH) {
            throw new Exception("Invalid Handshake Response for Firmware extraction");
        }
        // For example, a reply with 3, 2 and 1 at indexes 10, 11 and 12 yields {3, 2, 1}.
        return new int[] { handshakeResponse[IDX_VER_MAJOR], handshakeResponse[IDX_VER_MINOR], handshakeResponse[IDX_VER_PATCH] };
    }

    @Override
    public Map<DataType, int[]> getNetworkStatus(DynamicSocketHandler socket) throws Exception {
        // Sends the same 0x0B4A command as getStatus; only the map key differs.
        byte[] response = socket.sendAndReceive(Pacote.montarPacoteAMT8000(null, 0x0B4A));
        Map<DataType, int[]> responseMap = new HashMap<>();
        responseMap.put(DataType.NETWORK_STATUS, Converter.toIntArray(response));
        return responseMap;
    }

    @Override
    public int[] getFirmwareVersion(DynamicSocketHandler socket) throws Exception {
        // This overload always throws; the version is only available through the overload that
        // takes the handshake reply.
        throw new UnsupportedOperationException();
    }

    // ==========================================
    // Negócio — Status / Problems
    // ==========================================

    @Override
    public Map<DataType, int[]> getMac(DynamicSocketHandler socket) throws Exception {
        // O MAC não é lido do painel
        return Collections.emptyMap(); 
    }

    @Override
    public Map<DataType, int[]> getStatus(DynamicSocketHandler socket) throws Exception {
        byte[] response = socket.sendAndReceive(Pacote.montarPacoteAMT8000(null, 0x0B4A));
        Map<DataType, int[]> responseMap = new HashMap<>();
        responseMap.put(DataType.STATUS, Converter.toIntArray(response));
        return responseMap;
    }

    @Override
    public Map<DataType, int[]> getProblemsStatus(DynamicSocketHandler socket) throws Exception {
        // Returns a single-entry map holding the raw reply to 0x0B54 under PROBLEMS.
        byte[] response = socket.sendAndReceive(Pacote.montarPacoteAMT8000(null, 0x0B54));
        Map<DataType, int[]> responseMap = new HashMap<>();
        responseMap.put(DataType.PROBLEMS, Converter.toIntArray(response));
        return responseMap;
    }

    @Override
    public Map<DataType, int[]> getExtendedConnectionStatus(DynamicSocketHandler socket) throws Exception {
        // Collections.emptyMap is immutable, so callers get no entries and cannot add any.
        return Collections.emptyMap(); 
    }
    
    @Override
    protected byte[] getDisconnectCommand() {
        return new byte[0]; 
    }
    
    // ==========================================
    // Pacotes 
    // ==========================================
    
    private byte[] buildConnectionPacket() {
        // Ten bytes: nine fixed bytes, then a checksum in the last slot, computed by
        // Pacote.checkSum while that slot is still zero.
        byte[] pacote = new byte[10];
        int i = 0;
        pacote[i++] = 0x00;
        pacote[i++] = (byte) 0x00;
        pacote[i++] = 0x00;
        pacote[i++] = (byte) 0xF1;
        pacote[i++] = 0x00;
        pacote[i++] = 0x03;
        pacote[i++] = 0x30;
        pacote[i++] = (byte) 0xF6;
        pacote[i++] = 0x01;
        pacote[i] = (byte) Pacote.checkSum(pacote);
        return pacote;
    }
    
    private byte[] buildBindPacket(String macCentral) {
        // Sized for 8 header bytes, the 8-character prefix, a 12-character MAC and the checksum
        // (8+8+12+1=29). A longer MAC overruns the array with ArrayIndexOutOfBoundsException. A
        // shorter one places the checksum earlier and leaves zero bytes after it.
        byte[] pacote = new byte[29];
        int i = 0;
        pacote[i++] = 0x00;
        pacote[i++] = (byte) 0x00;
        pacote[i++] = 0x00;
        pacote[i++] = (byte) 0xF1;
        pacote[i++] = 0x00;
        pacote[i++] = 0x16;
        pacote[i++] = (byte) 0xFF;
        pacote[i++] = (byte) 0xF0;

        // getBytes uses the platform default charset, so the sizing above holds only when each
        // character encodes to one byte.
        String mac = "AMT8000-" + macCentral.toUpperCase();

        for (byte  aux : mac.getBytes()){
            pacote[i++] = aux;
        }
        pacote[i] = (byte) Pacote.checkSum(pacote);
        return pacote;
    }

}
