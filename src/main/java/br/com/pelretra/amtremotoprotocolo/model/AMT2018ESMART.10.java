package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AMT2018ESMART extends ModeloCentral {

    /**
     * Read-modify-write of the single byte at 684, so bits not named here keep their stored value.
     * Returns false without touching the panel when there is neither a map nor a time. The hash is
     * reset only after a successful write.
     */
    protected boolean saveTimingSettings(Map<String, Boolean> autoArmDisarmPartitionStayMap, int timeExpired) throws Exception {
        // Null map and timeExpired of -1 each mean "leave that part unchanged".
        if (autoArmDisarmPartitionStayMap == null && timeExpired == -1) {
            return false;
        }

        int addresEEPROM = 684;
        int quantity = 1;
        boolean result;

        int[] response = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(addresEEPROM, quantity));

        // Any read other than exactly one byte aborts before writing, so a failed read never
        // writes a guessed byte.
        if (response == null || response.length != 1) {
            return false;
        }

        byte[] data = new byte[1];
        data[0] = (byte) (response[0]);

        if (autoArmDisarmPartitionStayMap != null) {
            String key = "AUTO_ARM_DISARM_PARTITION_A_STAY";
            if (autoArmDisarmPartitionStayMap.containsKey(key)) {
                // A key mapped to null throws NullPointerException on unboxing. A key that is
                // present sets or clears only its own bit: A is bit 0 and B is bit 1.
                data[0] = (byte) (autoArmDisarmPartitionStayMap.get(key) ? data[0] | 0x01 : data[0] & 0xFE);
            }

            key = "AUTO_ARM_DISARM_PARTITION_B_STAY";
            if (autoArmDisarmPartitionStayMap.containsKey(key)) {
                data[0] = (byte) (autoArmDisarmPartitionStayMap.get(key) ? data[0] | 0x02 : data[0] & 0xFD);
            }
        }

        if (timeExpired != -1) {
            // Only the value 1 sets bit 3. Any other value except -1 clears it. Example: stored
            // 0x0B with timeExpired 0 becomes 0x03.
            data[0] = (byte) (timeExpired == 0x01 ? data[0] | 0x08 : data[0] & 0xF7);
        }

        result = protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(addresEEPROM, data));

        if (result) {
            protocoloConexao.resetHashValue();
        }

        return result;
    }

    @Override
    public boolean salvarConfigGeral2(Map<Integer, Boolean> permissionsMap) throws Exception {
        int[] dados;
        dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(676, 1));

        if (permissionsMap.containsKey(0x00)) {
            if (permissionsMap.get(0x00)) {
                dados[0] |= 0x01;
            } else {
                dados[0] &= ~0x01;
            }
        }
        if (permissionsMap.containsKey(0x01)) {
            if (permissionsMap.get(0x01)) {
                dados[0] |= 0x02;
            } else {
                dados[0] &= ~0x02;
            }
        }
        if (permissionsMap.containsKey(0x02)) {
            if (permissionsMap.get(0x02)) {
                dados[0] |= 0x04;
            } else {
                dados[0] &= ~0x04;
            }
        }
        if (permissionsMap.containsKey(0x03)) {
            if (permissionsMap.get(0x03)) {
                dados[0] |= 0x08;
            } else {
                dados[0] &= ~0x08;
            }
        }
        if (permissionsMap.containsKey(0x04)) {
            if (permissionsMap.get(0x04)) {
                dados[0] |= 0x10;
            } else {
                dados[0] &= ~0x10;
            }
        }
        if (permissionsMap.containsKey(0x05)) {
            if (permissionsMap.get(0x05)) {
                dados[0] |= 0x20;
            } else {
                dados[0] &= ~0x20;
            }
        }
        System.out.println("dados: " + Arrays.toString(dados));

        // Only the low eight bits of the modified value are written back.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(676, new byte[]{(byte) (dados[0])}));
    }

    @Override
    public boolean salvarModoReportagem(Map<Integer, Integer> modoReportagem)
            throws Exception {
        boolean response = true;
        // Only modes 0x00, 0x04 and 0x06 are written to 0x0228. Any other mode writes nothing and
        // still returns true. A missing key 0 throws NullPointerException on unboxing.
        if (modoReportagem.get(0x00) == 0x00 || modoReportagem.get(0x00) == 0x04 || modoReportagem.get(0x00) == 0x06) {
            byte[] dados = new byte[1];
            dados[0] = modoReportagem.get(0x00).byteValue();
            response = protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0228, dados));
        }
        return response;
    }

    @Override
    public boolean salvarTempoZonaInteligente(int time) throws Exception {

        // Accepts 1 to 255, stored as one unsigned byte. For example, 200 is held as the Java byte
        // -56 and written as 0xC8.
        if (time >= 0x01 && time <= 0xFF) {
            byte[] dados = new byte[1];
            dados[0] = (byte) time;
            return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0233, dados));
        } else {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0x0A, 0xFF));
        }
    }

    @Override
    public int getNumberOfPanicMessages() {
        return 0;
    }

    @Override
    public int getNumberOfFireMessages() {
        return 0;
    }

    @Override
    public boolean saveMenuMessages(Map<Tag.TagsEscrita, Object> parametros) throws Exception {
        // The && short-circuits, so the bus-device names are written only if the general tab
        // succeeded.
        boolean result = saveMessagesGeneralTab(parametros) && saveMessagesBusDevicesTab(parametros);
        if (result) {
            protocoloConexao.resetHashValue();
        }
        return result;
    }

    @Override
    public boolean saveMessagesBusDevicesTab(Map<Tag.TagsEscrita, Object> parametros) throws Exception {
        boolean response = true;
        // A missing entry counts as success, so the hash is still reset.
        if (parametros.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_DISPOSITVOS_BARRAMENTO)) {
            response = saveMessages((List) parametros.get(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_DISPOSITVOS_BARRAMENTO), 0x6010, 16);
        }
        if (response) {
            protocoloConexao.resetHashValue();
        }
        return response;
    }

    @Override
    public String readMac() throws Exception {
        // Six bytes at 0x6F00 become twelve uppercase hex digits with no separators. A null read
        // yields an empty "macCentral" instead of an exception.
        int[] rawMac = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x6F00, 6));
        StringBuilder mac = new StringBuilder();

        if (rawMac != null) {
            for (int c : rawMac) {
                mac.append(String.format("%02X", (c)));
            }
        }

        return "{ \"macCentral\" : \"" + mac + "\" }";
    }

    public Map<Tag.TagsLeitura, String> readSectorsNoGeneralAndMessages() throws Exception {
        Map<Tag.TagsLeitura, String> result = new LinkedHashMap<>();
        int endereco;
        int quantidadeBytes;

        endereco = 0x0100;
        quantidadeBytes = 128;
        // Each zone list below is a six-byte slice of this 128-byte block. For example, partition
        // B is offsets 8 to 13, which is EEPROM 0x0108 to 0x010D.
        int[] bufferAccess = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(endereco, quantidadeBytes));

        endereco = 0x020F;
        quantidadeBytes = 158;
        int[] bufferConfigPermissionsMessage = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(endereco, quantidadeBytes));

        endereco = 0x22E0;
        quantidadeBytes = 16;
        int[] bufferControlRelay = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(endereco, quantidadeBytes));

        endereco = 0x2810;
        quantidadeBytes = 28;
        int[] bufferZones18ES = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(endereco, quantidadeBytes));

        result.put(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_A, traduzirZonas(getSlice(bufferAccess, 0,  6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_B, traduzirZonas(getSlice(bufferAccess, 8,  6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TEMPORIZADA, traduzirZonas(getSlice(bufferAccess, 72, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_SEGUIDORA, traduzirZonas(getSlice(bufferAccess, 80, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_24_HORAS, traduzirZonas(getSlice(bufferAccess, 88, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_PANICO, traduzirZonas(getSlice(bufferAccess, 96, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_EMERGENCIA_MEDICA, traduzirZonas(getSlice(bufferAccess, 104, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_INCENDIO, traduzirZonas(getSlice(bufferAccess, 112, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ATIVA, traduzirZonas(getSlice(bufferAccess, 64, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_RAPIDA, traduzirZonas(getSlice(bufferAccess, 32, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_INTELIGENTE, traduzirZonas(getSlice(bufferAccess, 40, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_SILENCIOSA, traduzirZonas(getSlice(bufferAccess, 48, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_NA, traduzirZonas(getSlice(bufferAccess, 56, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_CHIME, traduzirZonas(getSlice(bufferConfigPermissionsMessage, 0, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_PORTA_ABERTA, traduzirZonas(getSlice(bufferZones18ES, 16, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TAMPER_SF, traduzirZonas(getSlice(bufferZones18ES, 0, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_STAY, traduzirZonas(getSlice(bufferAccess, 120, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_DISPARO_CERCA, traduzirZonas(getSlice(bufferControlRelay, 0, 8)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TOQUE_PORTEIRO, traduzirZonas(getSlice(bufferControlRelay, 8, 8)));
        // Only the first element of this slice is read: offset 156 of the block at 0x020F, which
        // is EEPROM 0x02AB. Arrays.copyOfRange pads past the 158 bytes read with zeros, so the
        // length of 683 does not throw.
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, lerPermissaoEntradaLiga(getSlice(bufferConfigPermissionsMessage, 156, 683)));
        return result;
    }

    /**
     * Throws if start is beyond the source length or the source is null, and zero-fills any part
     * of the range past the end.
     */
    private int[] getSlice(int[] source, int start, int length) {
        return Arrays.copyOfRange( source, start, start + length );
    }

    public String lerSenhasUsuario(int[] dados) {
        String senha = "";
        List<String> senhaList = new ArrayList<>();

        // three bytes per password; zero nibbles are padding and 'a' stands for the digit 0
        int j = 0;
        for (int aux : dados) {
            senha = senha + Integer.toHexString(aux);
            j++;
            if (j == 3) {
                // Example: bytes 0x12, 0x3A, 0x00 give "123a0". Stripping zeros gives "123a", and
                // mapping 'a' gives "1230". Integer.toHexString does not pad, so 0x05 adds "5" and
                // not "05", which the zero stripping would remove anyway.
                senhaList.add(senha.replaceAll("0", "").replace("a", "0"));
                j = 0;
                senha = "";
            }
        }

        StringBuilder jsonResposta = new StringBuilder("{");

        for (int i = 0; i < senhaList.size(); i++) {
            jsonResposta.append("\"senha").append(i).append("\":");
            jsonResposta.append("\"").append(senhaList.get(i)).append("\"");

            // A comma follows every entry with an index below 63, so a 192-byte input (64
            // passwords) yields well-formed JSON. Bytes left over after the last full group of
            // three are dropped.
            if (i < 63) {
                jsonResposta.append(", ");
            }
        }

        jsonResposta.append("}");

        return jsonResposta.toString();
    }

    public String lerNumeroDisparosCancelarZona(int[] dados) {

        int tempo = dados[0];

        // A stored 10 is reported as 0.
        if (tempo == 10) {
            tempo = 0;
        }

        return "{\"numero\":" + tempo + "}";
    }

    public String lerCancelamentoAutomaticoDeZona(int[] dados) {
        boolean ativo = (dados[0] & 0x80) != 0x00;
        return "{\"cancelamentoAutomaticoAberturaZona\":" + ativo + "}";
    }

    public String lerTempoZonaInteligente(int[] dados) {
        return "{\"tempo\":" + dados[0] + "}";
    }

    private String lerTempoPortaAberta(int[] dados) {
        Map<String, Short> data = new HashMap<>();
        // Big-endian 16-bit value. For example, 0x01, 0x2C gives 300. The short cast makes values
        // of 0x8000 and above negative.
        data.put("OPEN_DOOR_TIME", (short) (dados[0] << 8 | (dados[1] & 0xFF)));
        return new GsonConverter<>().toJson(data);
    }

    private String lerAtvPortaAberta(int[] dados) {
        boolean ativo = (dados[0] & 0x04) != 0x00;
        return "{\"atvPortaAberta\":" + ativo + "}";
    }

    public String lerZonaEntradaLiga(int[] dados) {
        return traduzirNumero(dados, "zona", 1);
    }

    public String lerPermissaoEntradaLiga(int[] dados) {
        // Left-padding to eight characters makes charAt(i) read bit 7 - i, so this expects 0 to
        // 255. Index 6 is bit 1 (0x02) and index 5 is bit 2 (0x04). Example: 0x06 gives both true.
        String aux = Integer.toBinaryString(dados[0]);

        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        resposta += "\"entradaLigaPermiteAtv\":" + (aux.charAt(6) == '1' ? "true" : "false");
        resposta += ", \"entradaLigaPermiteDtv\":" + (aux.charAt(5) == '1' ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    public String lerParticaoEntradaLiga(int[] dados) {
        String aux = Integer.toBinaryString(dados[0]);

        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        // Index 3 is bit 4 (0x10) and index 2 is bit 5 (0x20).
        resposta += "\"entradaLigaPartA\":" + (aux.charAt(3) == '1' ? "true" : "false");
        resposta += ", \"entradaLigaPartB\":" + (aux.charAt(2) == '1' ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    protected Map<String, Object> getPanelBaseInfoMap(int[] dados, boolean isPartitioned, String firmwareVersion) {
        Map<String, Object> map = new LinkedHashMap<>();
        // The model is reported as the decimal text of the first status byte.
        map.put("modelo", String.valueOf(dados[0]));
        map.put("versaoFirmware", firmwareVersion);
        map.put("particionada", isPartitioned);
        return map;
    }

    public List<Map<String, Object>> getPartitionsList(int[] dados, boolean isPartitioned) {
        List<Map<String, Object>> listaParticoes = new ArrayList<>();
        int indiceParticao;
        Map<String, Object> particao0 = new LinkedHashMap<>();
        particao0.put("id", 0);
        // Partition 0 counts as armed only when both partition bits (0x03) are set. Partitions 1
        // and 2 read bits 0 and 1 individually. This needs at least 87 bytes of status.
        particao0.put("ativada", dados[2] == 0x03);
        particao0.put("ativadaStay", dados[86] == 0x03);
        listaParticoes.add(particao0);
        if (isPartitioned) {
            indiceParticao = 1;
            for (int k = 0; k < 2; k++) {
                Map<String, Object> particao = new LinkedHashMap<>();
                particao.put("id", indiceParticao++);
                particao.put("ativada", (dados[2] & (1 << k)) != 0x00);
                particao.put("ativadaStay", (dados[86] & (1 << k)) != 0x00);
                listaParticoes.add(particao);
            }
        }
        return listaParticoes;
    }

    public Map<String, Object> getZonesStatusMap(int[] dados) {
        int indiceZona;
        boolean[] zonasAbertas = identifyZones(dados, 0x03, true);
        boolean[] zonasDisparadas = identifyZones(dados, 0x04, true);
        boolean[] zonasParticaoA = identifyZones(dados, 0x26);
        boolean[] zonasParticaoB = identifyZones(dados, 0x2C);
        boolean[] zonasStay = identifyZones(dados, 0x32);
        boolean[] zonasByPass = identifyZones(dados, 0x1A);
        indiceZona = 1;
        Map<String, Object> zonesMap = new LinkedHashMap<>();
        // The insertion order of a LinkedHashMap fixes the key order of the result: per-partition
        // zones, then stay, then general status.
        zonesMap.putAll(getZonesPerPartitionMap(zonasParticaoA, zonasParticaoB));
        zonesMap.putAll(getZonesStayPerPartitionMap(zonasParticaoA, zonasParticaoB, zonasStay));
        zonesMap.putAll(getGeneralZonesStatusMap(indiceZona, zonasAbertas, zonasDisparadas, zonasStay, zonasByPass));
        return zonesMap;
    }

    public Map<String, Object> getBusDevicesMap() throws IOException {
        int[] dadosStatusDispositivoSemFio;
        Map<String, Object> resultMap;
        List<Map<String, Object>> devicesList;
        dadosStatusDispositivoSemFio = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusDispositivosBarramento2018ESmart4010Smart());
        devicesList = new ArrayList<>();
        // Bits 0 to 3 of the first status byte describe the XAT devices and bits 4 to 7 the XAR
        // devices, each numbered from 1.
        devicesList.addAll(getXATorXARDevicesList(dadosStatusDispositivoSemFio, "xat", new Boolean[8], 0, 4));
        devicesList.addAll(getXATorXARDevicesList(dadosStatusDispositivoSemFio, "xar", new Boolean[8], 4, 8));
        resultMap = new LinkedHashMap<>();
        resultMap.put("statusDispositivosSemFio", devicesList);
        return resultMap;
    }

    public Map<String, Object> getZonesPerPartitionMap(boolean[] zonasParticaoA, boolean[] zonasParticaoB) {
        List<Map<String, Object>> listZones = new ArrayList<>();
        int indiceZonaPorParticao = 1;

        // All arrays must hold at least 48 zones. Ids run from 1 to 48.
        for (int k = 0; k < 48; k++) {
            Map<String, Object> zoneMap = new LinkedHashMap<>();
            zoneMap.put("id", indiceZonaPorParticao++);
            zoneMap.put("zonasParticaoA", zonasParticaoA[k]);
            zoneMap.put("zonasParticaoB", zonasParticaoB[k]);
            listZones.add(zoneMap);
        }

        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("zonasPorParticao", listZones);

        return resultMap;
    }

    public List<Map<String, Object>> getXATorXARDevicesList(int[] dadosStatusDispositivoSemFio, String key, Boolean[] statusDispositivoSemFio, int indexLow, int indexHigh) {
        int indiceStatus;
        List<Map<String, Object>> devicesList;
        devicesList = new ArrayList<>();
        // The id counts from 1 whatever indexLow is, so bit 4 becomes xar 1. Only set bits produce
        // an entry, so "status" is always true. The Boolean array must hold at least indexHigh
        // elements.
        indiceStatus = 1;
        for (int k = indexLow; k < indexHigh; k++) {
            if ((dadosStatusDispositivoSemFio[0] & (1 << k)) != 0x00) {
                statusDispositivoSemFio[k] = (dadosStatusDispositivoSemFio[0] & (1 << k)) != 0x00;
                Map<String, Object> deviceMap = new LinkedHashMap<>();
                deviceMap.put("id", indiceStatus);
                deviceMap.put(key, indiceStatus);
                deviceMap.put("status", statusDispositivoSemFio[k]);
                devicesList.add(deviceMap);
            }
            indiceStatus++;
        }
        return devicesList;
    }

    public Map<String, Object> getZonesStayPerPartitionMap(boolean[] zonasParticaoA, boolean[] zonasParticaoB, boolean[] zonasStay) {
        List<Map<String, Object>> stayList;
        int indicezonaStay;
        boolean stayTotal;
        boolean stayPartA;
        boolean stayPartB;
        stayList = new ArrayList<>();
        indicezonaStay = 1;
        stayTotal = false;
        stayPartA = false;
        stayPartB = false;

        for (int j = 0; j < 48; j++) {

            if (zonasStay[j]) {
                // True as soon as any zone is stay, even one in neither partition.
                stayTotal = true;
                // Inside this branch zonasStay[j] is true, so the equality tests whether the zone
                // belongs to the partition. A zone in both partitions is listed twice with the
                // same id.
                if (zonasStay[j] == zonasParticaoA[j]) {
                    stayPartA = true;
                    Map<String, Object> itemA = new LinkedHashMap<>();
                    itemA.put("id", indicezonaStay);
                    itemA.put("zonasStayParticaoA", zonasParticaoA[j]);
                    itemA.put("zonasStayParticaoB", zonasParticaoB[j]);
                    stayList.add(itemA);
                }
                if (zonasStay[j] == zonasParticaoB[j]) {
                    stayPartB = true;
                    Map<String, Object> itemB = new LinkedHashMap<>();
                    itemB.put("id", indicezonaStay);
                    itemB.put("zonasStayParticaoA", zonasParticaoA[j]);
                    itemB.put("zonasStayParticaoB", zonasParticaoB[j]);
                    stayList.add(itemB);
                }
            }
            indicezonaStay++;
        }
        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("zonasStayPorParticao", stayList);
        resultMap.putAll(getStayPartitionsMap(stayTotal, stayPartA, stayPartB));
        return resultMap;
    }

    public Map<String, Object> getGeneralZonesStatusMap(int indiceZona, boolean[] zonasAbertas, boolean[] zonasDisparadas, boolean[] zonasStay, boolean[] zonasByPass) {
        List<Map<String, Object>> zonesList;
        zonesList = new ArrayList<>();
        for (int k = 0; k < 48; k++) {
            Map<String, Object> zoneMap = new LinkedHashMap<>();
            zoneMap.put("id", indiceZona++);
            zoneMap.put("aberta", zonasAbertas[k]);
            zoneMap.put("disparada", zonasDisparadas[k]);
            zoneMap.put("bypass", zonasByPass[k]);
            // Set to true for every zone.
            zoneMap.put("user", true);
            zoneMap.put("stay", zonasStay[k]);
            zonesList.add(zoneMap);

        }
        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("zonas", zonesList);
        return resultMap;
    }

    public Map<String, Object> getStayPartitionsMap(boolean stayTotal, boolean stayPartA, boolean stayPartB) {
        List<Map<String, Object>> stayList = new ArrayList<>();
        Map<String, Object> stayMap = new LinkedHashMap<>();
        stayMap.put("stayTotalEnable", stayTotal);
        stayMap.put("stayPartAEnable", stayPartA);
        stayMap.put("stayPartBEnable", stayPartB);
        stayList.add(stayMap);
        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("stayModeEnable", stayList);
        return resultMap;
    }

    public Map<String, Object> getConexionStatusMap() throws IOException {
        Map<String, Object> resultMap;
        int[] dadosStatusConexoes;
        dadosStatusConexoes = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusConexoes2018ESmart());
        resultMap = parseConnectionsStatus(dadosStatusConexoes);
        return resultMap;
    }

}
