package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AMT2018ESMART extends ModeloCentral {
    
    @Override
    public Boolean salvarMenuGprs(Map<TagsEscrita, Object> valores)
            throws Exception {
        boolean resultado = true;

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_LOGIN_1)) {
            resultado = salvarLoginOperadora1(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_LOGIN_1));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_LOGIN_2)) {
            resultado = salvarLoginOperadora2(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_LOGIN_2));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SENHA_1)) {
            resultado = salvarSenhaOperadora1(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_SENHA_1));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SENHA_2)) {
            resultado = salvarSenhaOperadora2(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_SENHA_2));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_APN_1)) {
            resultado = salvarApnOperadora1(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_APN_1));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_APN_2)) {
            resultado = salvarApnOperadora2(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_APN_2));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1)) {
            resultado = salvarPinOperadora1(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2)) {
            resultado = salvarPinOperadora2(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO)) {
            resultado = salvarServidorDnsPrimario(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO)) {
            resultado = salvarServidorDnsSecundario(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            resultado = salvarIntervaloTesteLinkGprs(
                    (Integer) valores.get(TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO)) {
            resultado = salvarTempoTentativasConexao(
                    (Integer) valores.get(TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_OPCOES)) {
            @SuppressWarnings("unchecked")
            Map<Integer, Boolean> config1 =
                    (Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_GPRS_OPCOES);
            // From here on each step is joined with &&, so once resultado is false the remaining
            // flag, event and phone writes are never sent.
            resultado = resultado && saveGprsFlags(config1);
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS)) {
            boolean testeKeepAliveGprs =
                    (Boolean) valores.get(TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS);
            resultado = resultado && this.salvarFlagsConfigGprs(testeKeepAliveGprs);
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS)) {
            @SuppressWarnings("unchecked")
            Map<Integer, Boolean> config1 =
                    (Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS);
            resultado = resultado && salvarEventosHabilitadosSms(config1);
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_TELEFONE_SMS)) {
            @SuppressWarnings("unchecked")
            Map<Integer, String> telefonesSms =
                    (Map<Integer, String>) valores.get(TagsEscrita.CONFIG_GPRS_TELEFONE_SMS);
            // Map keys are zero-based but salvarNumeroSms takes a one-based slot, so key 0 writes
            // slot 1. Slots are written in the map's own iteration order.
            for (Integer key : telefonesSms.keySet()) {
                resultado = resultado && salvarNumeroSms(
                        telefonesSms.get(key), key + 1);
            }
        }

        // The cached hash is reset only when every step that ran reported success, so a partial
        // failure leaves the cache as it was.
        if (resultado) {
            protocoloConexao.resetHashValue();
        }

        return resultado;
    }

    /**
     * Read-modify-write of the single byte at 1201, touching only bit 5. Reading first keeps the
     * other seven bits as the panel stored them. For example, 0x41 with the flag set becomes 0x61.
     */
    @Override
    public boolean salvarFlagsConfigGprs(boolean testeKeepAliveGprs)
            throws Exception {
        int[] dados = protocoloConexao
                .enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1201, 1));

        if (testeKeepAliveGprs) {
            dados[0] |= (1 << 5);
        } else {
            dados[0] &= ~(1 << 5);
        }

        System.out.println("dados: " + Arrays.toString(dados));


        return protocoloConexao
                .enviarWriteEEPROM(
                        Protocolo.montarComandoWriteEEPROM(1201, new byte[] {(byte) dados[0]}));
    }

    /**
     * Read-modify-write of the single byte at 1492. Key 0 maps to bit 0, 1 to bit 1, 2 to bit 6
     * and 3 to bit 7. Bits 2 to 5 and any bit whose key is absent keep their stored value. A key
     * present with a null value throws NullPointerException on unboxing, before anything is
     * written.
     */
    public boolean saveGprsFlags(Map<Integer, Boolean> map) throws IOException {
        int[] dados = protocoloConexao
                .enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1492, 1));


        if (map.containsKey(0)) {
            if (map.get(0)) {
                dados[0] |= (1 << 0);
            } else {
                dados[0] &= ~(1 << 0);
            }
        }

        if (map.containsKey(1)) {
            if (map.get(1)) {
                dados[0] |= (1 << 1);
            } else {
                dados[0] &= ~(1 << 1);
            }
        }

        if (map.containsKey(2)) {
            if (map.get(2)) {
                dados[0] |= (1 << 6);
            } else {
                dados[0] &= ~(1 << 6);
            }
        }

        if (map.containsKey(3)) {
            if (map.get(3)) {
                dados[0] |= (1 << 7);
            } else {
                dados[0] &= ~(1 << 7);
            }
        }

        System.out.println("dados: " + Arrays.toString(dados));


        return protocoloConexao
                .enviarWriteEEPROM(
                        Protocolo.montarComandoWriteEEPROM(1492, new byte[] {(byte) dados[0]}));

    }

    @Override
    public boolean salvarMensagensZonas(String nome, int zona) throws Exception {
        final int TAMANHO = 16;

        // Zones start at 1. Passing 0 would place the slot 16 bytes before 0x5800.
        if (zona < 1 || zona >  49) {
            throw new Exception(String.format("O %s informado deve estar entre %d e %d",
                    "parâmetro zona", 1, 48));
        }

        if (nome.length() > 0) {
            if (nome.length() > TAMANHO) {
                throw new Exception(String.format("O valor informado deve conter até %d caracteres", TAMANHO));
            }
        } else if (nome.length() < 0) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", TAMANHO));
        }

        byte[] dados = new byte[TAMANHO];

        int i;
        for (i = 0; i < nome.length(); i++) {
            dados[i] = (byte) verifyCharToWrite(nome.charAt(i));
        }
        // Zero-fills the rest of the 16-byte slot so a shorter name overwrites every byte of the
        // old one. An empty name writes 16 zeros.
        for (; i < TAMANHO; i++) {
            dados[i] = 0x00;
        }

        // Each zone owns a 16-byte slot from 0x5800. Zone 3 gives 0x5800 + 16 * 2 = 0x5820.
        int endereco = 0x5800 + (TAMANHO * (zona - 1));

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(endereco, dados));
    }

    @Override
    public String lerMensagensUsuarios() throws Exception {
        int shift = 0x5C00;
        int tamanhoMaximo = 1024;
        int totalLido = 0;

        int[] dados = new int[tamanhoMaximo];

        // Reads are capped at 189 bytes per request. 1024 bytes take five reads of 189 and a last
        // one of 79, with shift advancing to 0x5C00 + 945 for the last read.
        while (totalLido < tamanhoMaximo) {

            int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);

            int[] dadosAux = protocoloConexao.
                    enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));

            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);

            totalLido += tamanho;
            shift += tamanho;
        }

        return traduzirMensagens(dados, "usuario");
    }

    @Override
    public String readBusDevicesMessages() throws Exception {
        int shift = 0x6010;
        int tamanhoMaximo = 128;
        int totalLido = 0;

        int[] dados = new int[tamanhoMaximo];

        // 128 is under the 189-byte cap, so this loop issues one request.
        while (totalLido < tamanhoMaximo) {
            int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);

            int[] dadosAux = protocoloConexao.
                    enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));

            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);

            totalLido += tamanho;
            shift += tamanho;
        }

        return translateMessage(dados, "BUS_MESSAGE");
    }

    @Override
    public boolean salvarMensagensDispositivosBarramento(String nome, int dispositivo) throws Exception {
        final int TAMANHO = 14;

        if (dispositivo < 1 || dispositivo >  16) {
            // Devices are numbered from 1. Zero or negative values are rejected before any address
            // is computed.
            throw new Exception(String.format("O %s informado deve estar entre %d e %d",
                    "parâmetro dispositivo", 1, 16));
        }

        // An empty name passes and zero-fills the device's whole slot.
        if ((nome.length() >= 0) && (nome.length() <= TAMANHO)) {
            byte[] dados = new byte[TAMANHO];

            int i;
            for (i = 0; i < nome.length(); i++) {
                dados[i] = (byte) verifyCharToWrite(nome.charAt(i));
            }
            for (; i < TAMANHO; i++) {
                dados[i] = 0x00;
            }

            // Each device owns a 14-byte slot from 0x6010. Device 16 gives 0x6010 + 14 * 15 =
            // 0x60E2.
            int endereco = 0x6010 + (TAMANHO * (dispositivo - 1));

            return protocoloConexao.enviarWriteEEPROM(
                    Protocolo.montarComandoWriteEEPROM(endereco, dados));
        } else {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", TAMANHO));
        }
    }

    @Override
    public Map<TagsLeitura, String> lerAbaMenuMensagens() throws Exception {
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        // LinkedHashMap keeps the panel name ahead of the bus device names in the result.
        resultado.put(TagsLeitura.CONFIG_MENSAGEM_NOME_CENTRAL, lerMensagensCentral());
        resultado.put(TagsLeitura.CONFIG_MENSAGEM_NOME_DISPOSITVOS_BARRAMENTO, readBusDevicesMessages());
        return resultado;
    }

    @Override
    public String lerMensagensCentral() throws Exception {
        int shift = 0x6110;
        int tamanhoMaximo = 14;
        int totalLido = 0;

        int[] dados = new int[tamanhoMaximo];

        // 14 bytes from 0x6110, the same block saveAlarmPanelName writes. One request suffices.
        while (totalLido < tamanhoMaximo) {
            int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);

            int[] dadosAux = protocoloConexao.
                    enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));

            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);

            totalLido += tamanho;
            shift += tamanho;
        }

        return translateMessage(dados, "ALARM_PANEL_NAME");
    }

    @Override
    public boolean saveAlarmPanelName(String alarmPanelName) throws Exception {
        final int TAMANHO = 14;
        // The name is never length-checked. More than 14 characters throws
        // ArrayIndexOutOfBoundsException before any write is sent.
        byte[] dados = new byte[TAMANHO];

        int i;
        for (i = 0; i < alarmPanelName.length(); i++) {
            dados[i] = (byte) verifyCharToWrite(alarmPanelName.charAt(i));
        }
        for (; i < TAMANHO; i++) {
            dados[i] = 0x00;
        }

        final int endereco = 0x6110;

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(endereco, dados));
    }

    @Override
    public String lerMensagensPanicoSemFio() throws Exception {
        int shift = 0x6210;
        int tamanhoMaximo = 256;
        int totalLido = 0;

        int[] dados = new int[tamanhoMaximo];

        // 256 bytes take two requests: 189 bytes from 0x6210, then 67 from 0x62CD.
        while (totalLido < tamanhoMaximo) {
            int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);

            int[] dadosAux = protocoloConexao.
                    enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));

            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }

        return translateMessage(dados, "PANIC_MESSAGE");
    }

    @Override
    public boolean salvarMensagensPanicoSemFio(String nome, int panico) throws Exception {
        final int TAMANHO = 14;

        if (panico < 1 || panico >  16) {
            throw new Exception(String.format("O %s informado deve estar entre %d e %d",
                    "parâmetro panico", 1, 16));
        }

        if ((nome.length() < 0) || (nome.length() > TAMANHO)) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", TAMANHO));
        }

        // The + requires at least one character, so unlike zone names an empty panic name is
        // rejected. Only letters, digits, hyphen, underscore and whitespace pass.
        if (!nome.matches("^[a-zA-Z\\d\\-_\\s]+$")) {
            throw new Exception("O valor informado deve ser alfanumérico");
        }

        byte[] dados = new byte[TAMANHO];

        int i;
        for (i = 0; i < nome.length(); i++) {
            dados[i] = (byte) verifyCharToWrite(nome.charAt(i));
        }
        for (; i < TAMANHO; i++) {
            dados[i] = 0x00;
        }

        // 14-byte slots from 0x6210. Panic 2 gives 0x6210 + 14 = 0x621E.
        int endereco = 0x6210 + (TAMANHO * (panico - 1));

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(endereco, dados));
    }

    @Override
    public String lerMensagensIncendioSemFio() throws Exception {
        int shift = 0x6650;
        int tamanhoMaximo = 256;
        int totalLido = 0;

        int[] dados = new int[tamanhoMaximo];

        // 256 bytes take two requests: 189 bytes from 0x6650, then 67 from 0x670D.
        while (totalLido < tamanhoMaximo) {

            int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);
            int[] dadosAux = protocoloConexao.
                    enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));

            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);

            totalLido += tamanho;
            shift += tamanho;
        }

        return translateMessage(dados, "FIRE_MESSAGE");
    }

    @Override
    protected boolean saveUserNames(Map<Integer, String> nameMap) throws Exception {
        // A null or empty map throws instead of sending anything. Names are written from 0x5C00,
        // the block lerMensagensUsuarios reads.
        if (nameMap != null && !nameMap.isEmpty()) {
            return prepareAndSendUserNames(nameMap, 0x5C00);
        } else {
            throw new Exception("Invalid data in method saveUserPasswords in class " + this.getClass().getName());
        }
    }

    @Override
    public Map<TagsLeitura, String> lerMenuDispositivos(TagsLeitura... params) throws Exception {
        Map<TagsLeitura, String> result = new LinkedHashMap<>();
        List<TagsLeitura> tags = Arrays.asList(params);
        boolean initConnFlag = false;

        // The connection-start flag is cleared for the duration of these reads. It is set again
        // only if it was set on entry, so a flag that was already clear stays clear.
        if (this.getProtocoloConexao().isInicioConexao()) {
            protocoloConexao.clearInicioConexao();
            initConnFlag = true;
        }

        if (tags.contains(TagsLeitura.CONFIG_DISPOSITIVOS_CONTROLES)) {
            result.put(TagsLeitura.CONFIG_DISPOSITIVOS_CONTROLES, readControlsFunctions());
        }

        if (tags.contains(TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR)) {
            result.put(TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR,
                    new GsonConverter<List<Zona>>().toJson(getRegisteredSensorsAndModel()));
        }

        if (tags.contains(TagsLeitura.CONFIG_SILENT_PANIC)) {
            result.put(TagsLeitura.CONFIG_SILENT_PANIC, readSilentPanicConfiguration());
        }

        if (initConnFlag) {
            protocoloConexao.setInicioConexao();
        }

        return result;
    }

    @Override
    public Map<TagsLeitura, String> downloadWirelessDevices() throws Exception {
        // LinkedHashMap keeps the result in the order the three reads are made.
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(TagsLeitura.CONFIG_DISPOSITIVOS_BAIXAR_DISPOSITIVOS_SEM_FIO, lerDispositivosRF());
        resultado.put(TagsLeitura.CONFIG_DISPOSITIVOS_CONTROLES, readControlsFunctions());
        resultado.put(TagsLeitura.CONFIG_SILENT_PANIC, readSilentPanicConfiguration());
        return resultado;
    }

    @Override
    public Map<TagsLeitura, String> readDevicesMenuIpCameraTabData() throws Exception {
        // HashMap, so unlike the other menu readers the tags come back in no fixed order.
        Map<TagsLeitura, String> data = new HashMap<>();

        data.put(TagsLeitura.DEVICES_MENU_IP_CAMERA_IP_ADDRESS, readIpCameraIpAddress());
        data.put(TagsLeitura.DEVICES_MENU_IP_CAMERA_PORT_ADDRESS, readIpCameraPortAddress());
        data.put(TagsLeitura.DEVICES_MENU_IP_CAMERA_ZONE_INDEX, readIpCameraZoneIndexes());
        data.put(TagsLeitura.DEVICES_MENU_IP_CAMERA_OPERATION_MODE, readIpCameraOperationsModes());
        data.put(TagsLeitura.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL, readIpCameraKeepAliveInterval());
        data.put(TagsLeitura.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED,
                readIpCameraVideoRecorderChannelsEnabled());
        // Names and passwords are each 160 bytes, 4 cameras of 40. The name block 0x728 to 0x7C7
        // ends right where the password block starts.
        String ipCameraNames = readIpCameraNamesOrPasswords(0x728);
        data.put(TagsLeitura.DEVICES_MENU_IP_CAMERA_NAMES, ipCameraNames);
        String ipCameraPasswords = readIpCameraNamesOrPasswords(0x7C8);
        data.put(TagsLeitura.DEVICES_MENU_IP_CAMERA_PASSWORDS, ipCameraPasswords);

        return data;
    }

    private String readIpCameraIpAddress() throws Exception {
        int[] responseData = readCurrentDataInEeprom(0x710, 16);

        // A null or short response raises RuntimeException rather than returning partial data.
        if (responseData != null && responseData.length == 16) {
            final String ipAddressFormat = "%d.%d.%d.%d";
            final Map<String, String> ipAddressMap = new HashMap<>();

            for (int ipCameraIndex = 0; ipCameraIndex < 4; ipCameraIndex++) {
                // Four bytes per camera, one per octet. Camera 2 uses bytes 8 to 11.
                int byteIndex = ipCameraIndex * 4;
                String ipAddress = String.format(ipAddressFormat,
                        responseData[byteIndex], responseData[byteIndex + 1],
                        responseData[byteIndex + 2], responseData[byteIndex + 3]);
                ipAddressMap.put(String.valueOf(ipCameraIndex), transformTextKeyToJsonTextKey(ipAddress));
            }
            return this.generateStringJson.generateJsonKeyValue(ipAddressMap);
        }

        throw new RuntimeException("Failure to read ip camera IPs method");
    }

    private String readIpCameraPortAddress() throws Exception {
        int[] responseData = readCurrentDataInEeprom(0x720, 8);

        if (responseData != null && responseData.length == 8) {
            final Map<String, String> portAddressMap = new HashMap<>();

            for (int ipCameraIndex = 0; ipCameraIndex < 4; ipCameraIndex++) {
                int byteIndex = ipCameraIndex * 2;
                // Two bytes per camera, high byte first. Bytes 0x1F and 0x90 give 8080. The four
                // ports follow the IP block at 0x720.
                int portNumber = ((responseData[byteIndex] & 0xFF) << 8) | (responseData[byteIndex + 1] & 0xFF);
                portAddressMap.put(String.valueOf(ipCameraIndex),
                        transformTextKeyToJsonTextKey(String.valueOf(portNumber)));
            }

            return this.generateStringJson.generateJsonKeyValue(portAddressMap);
        }

        throw new RuntimeException("Failure to read ip camera ports method");
    }

    private String readIpCameraNamesOrPasswords(int panelIndex) throws Exception {
        int[] responseData = readCurrentDataInEeprom(panelIndex, 160);

        if (responseData != null && responseData.length == 160) {
            final Map<String, String> nameOrPasswordMap = new HashMap<>();

            for (int ipCameraIndex = 0; ipCameraIndex < 4; ipCameraIndex++) {
                // Camera n starts at byte n * 40, so camera 3 reads bytes 120 to 159.
                int byteIndex = ipCameraIndex * 40;
                StringBuilder nameOrPassword = new StringBuilder();
                // Zero bytes are skipped, not treated as a terminator. A zero in mid-field is
                // dropped and the characters after it are kept.
                for (int characterData = 0; characterData < 40; characterData++) {
                    nameOrPassword.append(responseData[byteIndex + characterData] != 0 ?
                            (char) responseData[byteIndex + characterData] : "");
                }
                nameOrPasswordMap.put(String.valueOf(ipCameraIndex),
                        transformTextKeyToJsonTextKey(nameOrPassword.toString()));
            }

            return this.generateStringJson.generateJsonKeyValue(nameOrPasswordMap);
        }

        throw new RuntimeException("Failure to read ip camera names/passwords method");
    }

    @Override
    public String readIpCameraZoneIndexes() throws Exception {
        int[] responseData = readCurrentDataInEeprom(0x88D, 4);

        if (responseData != null && responseData.length == 4) {
            final Map<String, Integer> ipCameraZoneIndexData = new HashMap<>();

            for (int ipCameraIndex = 0; ipCameraIndex < 4; ipCameraIndex++) {
                // One raw byte per camera, returned without translation.
                ipCameraZoneIndexData.put(String.valueOf(ipCameraIndex), responseData[ipCameraIndex]);
            }

            return this.generateStringJson.generateJsonKeyValue(ipCameraZoneIndexData);
        }

        throw new RuntimeException("Failure to read ip camera zone index method");
    }

    public String readIpCameraOperationsModes() throws Exception {
        int[] responseData = readCurrentDataInEeprom(0x868, 4);

        if (responseData != null && responseData.length == 4) {
            final Map<String, Integer> ipCameraOperationModeData = new HashMap<>();

            for (int ipCameraIndex = 0; ipCameraIndex < 4; ipCameraIndex++) {
                // One raw byte per camera from 0x868, returned without translation.
                ipCameraOperationModeData.put(String.valueOf(ipCameraIndex), responseData[ipCameraIndex]);
            }

            return this.generateStringJson.generateJsonKeyValue(ipCameraOperationModeData);
        }

        throw new RuntimeException("Failure to read ip camera zone operation modes method");
    }

}
