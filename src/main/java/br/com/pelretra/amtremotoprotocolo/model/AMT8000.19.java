package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.helper.JsonKeys;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.helpers.ParseHelper;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;

import com.google.gson.internal.LinkedTreeMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AMT8000 extends ModeloCentral implements EventPictureService {

    protected ParseHelper parseHelper;
    protected int[] cachedData;

    // Responsável por retornar o status de disparo das sirenes
    protected List<Map<String, Object>> getSirensStatus(int[] dados) {
        List<Map<String, Object>> sirensList = new ArrayList<>();
        // 1. Adiciona o item para a sirene geral (disparo: dados[20] & 0b00000010)
        Map<String, Object> generalSiren = new LinkedHashMap<>();
        generalSiren.put("id", 0);
        // Entry 0 is the general siren. Ids 1 to 16 come from bytes 62 and 63 bit by bit, so bit 0
        // of byte 63 is id 9.
        generalSiren.put("disparada", parseHelper.isBitSet(dados[20], 1));
        sirensList.add(generalSiren);

        // 2. Adiciona os 16 itens para as sirenes de 1 a 16 (disparo: dados[62] e dados[63])
        int indiceSirenes = 62;
        int idSirene = 1;
        for (int i = 0; i < 2; i++) {
            int sirenesByte = dados[indiceSirenes++];
            for (int bit = 0; bit < 8; bit++) {
                Map<String, Object> sirenMap = new LinkedHashMap<>();
                sirenMap.put("id", idSirene++);
                sirenMap.put("disparada", parseHelper.isBitSet(sirenesByte, bit));
                sirensList.add(sirenMap);
            }
        }
        return sirensList;
    }

    // Responsável por retornar o status do pânico
    protected Map<String, Object> getPanicStatus(int[] dados) {
        // Gson's LinkedTreeMap iterates in insertion order, so the keys come out as added.
        Map<String, Object> root = new LinkedTreeMap<>();
        int panicosByte = dados[70];

        // Only bits 0 to 3 of byte 70 are read.
        root.put("panico", parseHelper.isBitSet(panicosByte, 0));
        root.put("panicoIncendio", parseHelper.isBitSet(panicosByte, 1));
        root.put("emergenciaMedica", parseHelper.isBitSet(panicosByte, 2));
        root.put("panicoSilencioso", parseHelper.isBitSet(panicosByte, 3));
        return root;
    }


    // Responsável por retornar o status de data e bateria do dispositivo central
    protected Map<String, Object> getDateAndBatteryStatus(int[] dados) {
        Map<String, Object> root = new LinkedHashMap<>();

        // Each byte is printed as two hex digits, so a byte 0x24 reads "24" and the year becomes
        // "2024". Other values would show letters.
        String ano = "20" + String.format("%02X", dados[66]);
        String mes = String.format("%02X", dados[65]);
        String dia = String.format("%02X", dados[64]);
        String hora = String.format("%02X", dados[67]);
        String minuto = String.format("%02X", dados[68]);
        String segundo = String.format("%02X", dados[69]);

        String horaCentral = hora + ":" + minuto + ":" + segundo;
        root.put("dataCentral", dia + "/" + mes + "/" + ano + " " + horaCentral);
        root.put("dia", dia);
        root.put("mes", mes);
        root.put("ano", ano);
        root.put("hora", horaCentral);
        //Nivel em % da bateria
        root.put("nivelBateria", dados[134]);

        return root;
    }

    // Responsável por listar os problemas na central
    public List<String> getProblemsStatus(int[] dados) {
        List<String> problemsList = new ArrayList<>();

        // Chaves JSON para os problemas principais da central
        String[] problemasCentral = {
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA",
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_BAIXA",
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_AUSENTE",
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_CURTO_CIRCUITO",
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_PSTN",
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO",
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_CENTRAL",
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO_GPRS"
        };

        // Verifica os bits do byte de falha da central
        int falhaCentral = dados[71];
        // The bit number is the index into problemasCentral, so the array order must match the bit
        // order of byte 71.
        for (int bit = 0; bit < 8; bit++) {
            if (parseHelper.isBitSet(falhaCentral, bit)) {
                problemsList.add(problemasCentral[bit]);
            }
        }

        // Problemas de dispositivos
        getDeviceProblemsStatus(problemsList, dados, 73, 89, 105, 8, "SENSOR");
        // Each status block is 16 bytes: 8 for SENSOR, then 2 each for TECLADO, SIRENE, REPETIDOR
        // and PGM. So communication starts at 73, tamper at 89 (73 + 16) and battery at 105 (89 +
        // 16).
        getDeviceProblemsStatus(problemsList, dados, 81, 97, 113, 2, "TECLADO");
        getDeviceProblemsStatus(problemsList, dados, 83, 99, 115, 2, "SIRENE");
        getDeviceProblemsStatus(problemsList, dados, 85, 101, 117, 2, "REPETIDOR");
        getDeviceProblemsStatus(problemsList, dados, 87, 103, 119, 2, "PGM");

        // Bateria baixa dos controles remotos
        int idControle = 0;
        for (int i = 0; i < 13; i++) {
            int batControl = dados[121 + i];
            for (int bit = 0; bit < 8; bit++) {
                if (parseHelper.isBitSet(batControl, bit)) {
                    // Usa o prefixo da chave e concatena o ID dinâmico
                    problemsList.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_CONTROLE_" + idControle);
                }
                idControle++;
                // Only ids 0 to 97 are reported. Bytes 121 to 132 give ids 0 to 95, bits 0 and 1
                // of byte 133 give 96 and 97, and the rest of byte 133 is ignored.
                if (idControle == 98) return problemsList;
            }
        }

        return problemsList;
    }

    // Auxiliar para processar problemas de dispositivos
    protected void getDeviceProblemsStatus(List<String> list, int[] data, int idxComm, int idxTamper, int idxBat, int count, String type) {


        // Ids restart at 1 for each device type and run on across bytes, so bit 0 of the second
        // byte is id 9.
        int id = 1;
        for (int i = 0; i < count; i++) {
            int comm = data[idxComm + i];
            int tamper = data[idxTamper + i];
            int bat = data[idxBat + i];

            // Varre os 8 bits de cada byte
            for (int bit = 0; bit < 8; bit++) {
                if (parseHelper.isBitSet(comm, bit))
                    list.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_" + type + "_" + id);

                if (parseHelper.isBitSet(tamper, bit))
                    list.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_" + type + "_" + id);

                if (parseHelper.isBitSet(bat, bit))
                    list.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_" + type + "_" + id);

                id++;
            }
        }
    }

    protected Map<String, Object> getAllDeviceBatteryStatus(int[] dados) {
        Map<String, Object> root = new LinkedHashMap<>();

        // Arguments go battery, supervision, tamper, so the supervision values come from the same
        // bytes (73 onwards) that getProblemsStatus reports as communication problems.
        root.put("StatusBateriaSensores", createDeviceBatteryList(dados, 105, 73, 89, 8, "bateriaSensor", "supervisaoSensor", "tamperSensor", 8));
        root.put("StatusBateriaTeclados", createDeviceBatteryList(dados, 113, 81, 97, 2, "bateriaTeclado", "supervisaoTeclado", "tamperTeclado", 8));
        root.put("StatusBateriaSirene", createDeviceBatteryList(dados, 115, 83, 99, 2, "bateriaSirene", "supervisaoSirene", "tamperSirene", 8));
        // Repeaters read only bits 0 and 1 of bytes 117 and 118, giving ids 1 to 4.
        root.put("StatusBateriaRepeater", createDeviceBatteryList(dados, 117, 85, 101, 2, "bateriaRepetidor", "supervisaoRepetidor", "tamperRepetidor", 2));
        root.put("StatusBateriaPGM", createDeviceBatteryList(dados, 119, 87, 103, 2, "bateriaPGM", "supervisaoPGM", "tamperPGM", 8));

        return root;
    }


    // Responsável por retornar o status do endereço MAC
    protected List<Map<String, String>> getMacAddressStatus(int[] dados) {
        StringBuilder sb = new StringBuilder();
        int macIndex = 163;
        for (int i = 0; i < 6; i++) {
            if (i > 0) sb.append(":");
            // The & 0xFF mask keeps each part to two hex digits even if a value lies outside 0 to
            // 255.
            sb.append(String.format("%02X", dados[macIndex + i] & 0xFF));
        }

        Map<String, String> macMap = new LinkedHashMap<>();
        macMap.put("macCentral", sb.toString());
        List<Map<String, String>> macList = new ArrayList<>();
        macList.add(macMap);
        return macList;
    }

    // Responsável por retornar o status do tipo geral dos sensores
    protected List<Map<String, Object>> getSensorTypesStatus(int[] dados) {
        List<Map<String, Object>> sensorTypesList = new ArrayList<>();

        // Bytes 227 to 290 give 64 entries with ids 0 to 63. getSensorConfigurations reads the
        // same table with ids 1 to 64.
        int n = 227, indiceTipo = 0;
        while (n < 291) {
            Map<String, Object> typeMap = new LinkedHashMap<>();
            typeMap.put("id", indiceTipo);
            typeMap.put("tipoSensor", dados[n]);
            sensorTypesList.add(typeMap);
            n++;
            indiceTipo++;
        }
        return sensorTypesList;
    }

    // Responsável por retornar o status de nível de sinal dos dispositivos
    protected Map<String, Object> getAllSignalLevelsStatus(int[] dados) {
        Map<String, Object> root = new LinkedHashMap<>();

        // These ranges give 100 controls, 64 sensors, 16 TECLADO, 16 SIRENE, 4 REPETIDOR and 16
        // PGM entries.
        root.put("NivelSinalControle", createSignalLevelList(dados, 319, 419, "nivelControle"));
        root.put("NivelSinalSensores", createSignalLevelList(dados, 419, 483, "nivelSensor"));
        root.put("NivelSinalTeclado", createSignalLevelList(dados, 483, 499, "nivelTeclado"));
        root.put("NivelSinalSirene", createSignalLevelList(dados, 499, 515, "nivelSirene"));
        root.put("NivelSinalRepetidor", createSignalLevelList(dados, 515, 519, "nivelRepetidor"));
        root.put("NivelSinalPgm", createSignalLevelList(dados, 519, 535, "nivelPgm"));
        return root;
    }


    protected Map<String, Object> getConnectionsStatus(int[] dados) {
        // A HashMap gives no key order, unlike the other status maps.
        Map<String, Object> connectionsList = new HashMap<>();
        int statusConnection = dados[142];

        if (parseHelper.isBitSet(statusConnection, 0)) {
            connectionsList.putAll(parseHelper.createSingleKeyMap("ip1Ethernet", true));
        }
        if (parseHelper.isBitSet(statusConnection, 1)) {
            connectionsList.putAll(parseHelper.createSingleKeyMap("ip2Ethernet", true));
        }

        // Se o bit 3 esta em 0, significa que está conectado via Ethernet
        if (!parseHelper.isBitSet(statusConnection, 3)) {
            connectionsList.putAll(parseHelper.createSingleKeyMap(JsonKeys.ONLINE_VIEW.IS_ETHERNET_CONNECTION, true));
            // E bit 2 em 0 significa que esta conectado via Ethernet
            connectionsList.putAll(parseHelper.createSingleKeyMap("conectadaEthernet", !parseHelper.isBitSet(statusConnection, 2)));
        } else {
            // With bit 3 set, bit 2 has the opposite sense: set means connected over Wi-Fi.
            connectionsList.putAll(parseHelper.createSingleKeyMap("conectadaWifi", parseHelper.isBitSet(statusConnection, 2)));

        }

        //Nesse modelo, o byte 169 informa que tipo de módulo está instalado (0 = ausente)
        if (dados[169] != 0) {
            // Only values 1, 2 and 3 add a module key. Any other non-zero value adds nothing, not
            // even moduloAusente.
            if (dados[169] == 3) {
                connectionsList.putAll(parseHelper.createSingleKeyMap("moduloXg4GPresente", true));

            }
            if (dados[169] == 2) {
                connectionsList.putAll(parseHelper.createSingleKeyMap("moduloXg3GPresente", true));

            }
            if (dados[169] == 1) {
                connectionsList.putAll(parseHelper.createSingleKeyMap("moduloXg2GPresente", true));

            }
        } else {
            connectionsList.putAll(parseHelper.createSingleKeyMap("moduloAusente", true));
        }

        if (parseHelper.isBitSet(statusConnection, 4)) {
            connectionsList.putAll(parseHelper.createSingleKeyMap("ip1Gprs3G4G", true));
        }
        if (parseHelper.isBitSet(statusConnection, 5)) {
            connectionsList.putAll(parseHelper.createSingleKeyMap("ip2Gprs3G4G", true));
        }
        if (dados[141] == 1)
            connectionsList.putAll(parseHelper.createSingleKeyMap(JsonKeys.ONLINE_VIEW.IS_3G_CONNECTION, true));

        // The cloud flags are added only when some bit of byte 142 is set. Bit 2 is read again
        // here as cloudEthernet.
        if (statusConnection != 0) {
            connectionsList.putAll(parseHelper.createSingleKeyMap("cloudEthernet", parseHelper.isBitSet(statusConnection, 2)));
            connectionsList.putAll(parseHelper.createSingleKeyMap("cloudGprs", parseHelper.isBitSet(statusConnection, 6)));
        }

        return connectionsList;
    }

    protected List<Map<String, Object>> createDeviceBatteryList(int[] data, int idxBattery, int idxSupervision, int idxTamper, int bytesCount, String keyBattery, String keySupervision, String keyTamper, int bitsPerByte) {
        List<Map<String, Object>> list = new ArrayList<>();
        int id = 1;
        for (int i = 0; i < bytesCount; i++) {
            int valueBattery = data[idxBattery + i];
            int valueSupervision = data[idxSupervision + i];
            int valueTamper = data[idxTamper + i];

            for (int bit = 0; bit < bitsPerByte; bit++) {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("id", id++);
                map.put(keyBattery, parseHelper.isBitSet(valueBattery, bit) ? 1 : 0);
                map.put(keySupervision, parseHelper.isBitSet(valueSupervision, bit) ? 1 : 0);
                map.put(keyTamper, parseHelper.isBitSet(valueTamper, bit) ? 1 : 0);
                list.add(map);
            }
        }
        return list;
    }

    protected List<Map<String, Object>> createSignalLevelList(int[] data, int startIdx, int endIdx, String levelKey) {
        List<Map<String, Object>> list = new ArrayList<>();

        // endIdx is exclusive. If the data is too short, the whole list is empty rather than
        // partial.
        if (data.length < endIdx) {
            return list;
        }

        int[] slice = Arrays.copyOfRange(data, startIdx, endIdx);
        int id = 1;
        for (int j : slice) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id++);
            m.put("comunicacao", (j >> 4) & 0x0f);
            // Each byte packs two nibbles: 0x37 gives comunicacao 3 and a level of 7 * 10 = 70.
            m.put(levelKey, (j & 0x0f) * 10); // Multiplica todo valor obtido por 10
            list.add(m);
        }
        return list;
    }

    // Responsável por retornar o status das configurações e firmware dos dispositivos
    protected Map<String, Object> getDevicesSettingsAndFirmwareStatus(int[] dados) throws Exception {
        Map<String, Object> root = new LinkedHashMap<>();
        // Any exception from this read or the firmware reads propagates, so no partial map is
        // returned.
        int[] configData = protocoloConexao.enviarComandoLeitura8000(new byte[]{(byte) 0xFF}, 13920);

        // Segment 0 is the SENSOR firmware; it feeds both ConfiguracaoSensor and
        // VersaoFirmwareSensor.
        List<int[]> fwArrays = fetchFirmwareSegments(versaoFirmware);

        // Adiciona configurações dos sensores
        root.put("ConfiguracaoSensor", getSensorConfigurations(dados, configData, fwArrays.get(0)));
        root.putAll(addAllFirmwareVersions(fwArrays));

        return root;
    }

    protected Map<String, Object> addAllFirmwareVersions(List<int[]> segments) {
        Map<String, Object> root = new LinkedHashMap<>();

        // Fewer than five segments yields an empty map rather than a partial one.
        if (segments == null || segments.size() < 5) {
            return root; // Retorna vazio se os dados não são suficientes
        }

        // 1. Firmware dos Sensores
        root.put("VersaoFirmwareSensor", parseDeviceList(segments.get(0), 64, "firmwareSensorVersao"));
        // 2. Firmware dos Teclados
        root.put("VersaoFirmwareTeclado", parseDeviceList(segments.get(1), 16, "versaoTeclado"));
        // 3. Firmware das Sirenes
        root.put("VersaoFirmwareSirene", parseDeviceList(segments.get(2), 16, "versaoSirene"));
        // 4. Firmware dos Repetidores
        root.put("VersaoFirmwareRepetidor", parseDeviceList(segments.get(3), 4, "versaoRepetidor"));
        // 5. Firmware das PGMs
        root.put("VersaoFirmwarePgm", parseDeviceList(segments.get(4), 16, "versaoPgm"));

        return root;
    }

    private List<Map<String, Object>> parseDeviceList(int[] deviceDataWithHeader, int deviceCount, String jsonKey) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (deviceDataWithHeader == null || deviceDataWithHeader.length <= 1) {
            return list;
        }

        for (int i = 0; i < deviceCount; i++) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("id", i + 1);
            // Byte 0 is a header, and device i occupies bytes 1 + 3*i to 3 + 3*i. For example, id
            // 2 reads indexes 4 to 6 and could yield "1.4.0".
            int dataIndex = 1 + (i * 3);
            if (dataIndex + 2 < deviceDataWithHeader.length) {
                int v1 = deviceDataWithHeader[dataIndex];
                // Verifica se o dispositivo está ausente
                if (v1 == 0xFE || v1 == 0xFF) {
                    // An absent device (first byte 0xFE or 0xFF) is still listed, with a null
                    // version. Only devices whose three bytes fall past the end of the data are
                    // left out.
                    map.put(jsonKey, null);
                } else {
                    int v2 = deviceDataWithHeader[dataIndex + 1];
                    int v3 = deviceDataWithHeader[dataIndex + 2];
                    map.put(jsonKey, v1 + "." + v2 + "." + v3);
                }
            }
            // Adiciona somente se a chave jsonKey foi preenchida
            if (map.containsKey(jsonKey)) {
                list.add(map);
            }
        }
        return list;
    }

    private List<int[]> fetchFirmwareSegments(int version) throws Exception {
        List<int[]> segments = new ArrayList<>();

        // Below version 330 each group is read with its own command (1, 2, 3, 4 and 6). From 330
        // on, a single 0x11 read is sliced into the same five groups.
        if (version < 330) {
            segments.add(protocoloConexao.enviarComandoLeitura8000(new byte[]{0x01}, 2934));
            segments.add(protocoloConexao.enviarComandoLeitura8000(new byte[]{0x02}, 2934));
            segments.add(protocoloConexao.enviarComandoLeitura8000(new byte[]{0x03}, 2934));
            segments.add(protocoloConexao.enviarComandoLeitura8000(new byte[]{0x04}, 2934));
            segments.add(protocoloConexao.enviarComandoLeitura8000(new byte[]{0x06}, 2934));
        } else {
            int[] rawData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0x11}, 2934);

            // The slice offsets follow the device counts at three bytes each: 1 + 192 (64 SENSOR)
            // = 193, + 48 (16 TECLADO) = 241, + 48 (16 SIRENE) = 289, + 12 (4 REPETIDOR) = 301, +
            // 48 (16 PGM) ends at 349.
            if (rawData != null && rawData.length > 1) {
                // These five slices must stay in the order addAllFirmwareVersions reads them:
                // SENSOR, TECLADO, SIRENE, REPETIDOR, PGM.
                segments.add(parseHelper.extractDeviceData(rawData, 1, 192, 1));
                segments.add(parseHelper.extractDeviceData(rawData, 193, 48, 2));
                segments.add(parseHelper.extractDeviceData(rawData, 241, 48, 3));
                segments.add(parseHelper.extractDeviceData(rawData, 289, 12, 4));
                segments.add(parseHelper.extractDeviceData(rawData, 301, 48, 6));
            } else {
                // Five empty arrays keep the list size at 5. The caller's get(0) and the size
                // check in addAllFirmwareVersions still pass, and they just produce empty lists.
                for (int i = 0; i < 5; i++) segments.add(new int[0]);
            }
        }
        return segments;
    }


    protected List<Map<String, Object>> getSensorConfigurations(int[] dados, int[] configData, int[] sensorFirmwareWithHeader) {
        List<Map<String, Object>> configSensorList = new ArrayList<>();
        // Index 0 of configData is a header, so the first sensor's settings begin at 1.
        int configOffset = 1;

        boolean hasFirmware = sensorFirmwareWithHeader != null && sensorFirmwareWithHeader.length > 1;
        for (int i = 0; i < 64; i++) {
            Map<String, Object> confMap = new LinkedHashMap<>();
            // Type code 83 in the sensor type table (bytes 227 to 290) marks a barrier sensor,
            // which has no sensitivity, LED or mode settings to read.
            boolean isBarrierSensor = (dados[227 + i] == 83);
            confMap.put("id", i + 1);

            if (isBarrierSensor) {
                // Valores -1 informam que a configuração está indisponível
                confMap.put("sensibilidade", -1);
                confMap.put("led", -1);
                confMap.put("modoOperacao", -1);
                // configData holds a one-byte header and then three bytes per sensor, so sensor i
                // always starts at 1 + 3*i. Skipping here keeps sensor 5 reading bytes 13 to 15
                // even when earlier sensors are barriers.
                configOffset += 3; // Pula 3 bytes para manter o alinhamento
            } else {
                confMap.put("sensibilidade", configData[configOffset++]);
                confMap.put("led", configData[configOffset++]);
                confMap.put("modoOperacao", configData[configOffset++]);
            }
            if (hasFirmware) {
                // This uses the same layout as the firmware segment: a header byte, then three
                // version bytes per sensor. For example, id 3 (i = 2) reads indexes 7 to 9.
                int firmwareIndex = 1 + (i * 3);

                // Verifica se há dados válidos do firmware para o sensor atual
                if (firmwareIndex + 2 < sensorFirmwareWithHeader.length) {
                    int v1 = sensorFirmwareWithHeader[firmwareIndex];
                    // Se v1 não for 0xFE (254) ou 0xFF (255), o sensor existe fisicamente
                    if (v1 != 0xFE && v1 != 0xFF) {
                        int v2 = sensorFirmwareWithHeader[firmwareIndex + 1];
                        int v3 = sensorFirmwareWithHeader[firmwareIndex + 2];

                        // Adiciona nas configurações as informações do firmware para o sensor (id) correspondente
                        confMap.put("firmwareSensorVersao", v1 + "." + v2 + "." + v3);
                    }
                }
            }
            configSensorList.add(confMap);
        }

        return configSensorList;
    }

    // Responsável por retornar as informações de conexão ethernet
    protected Map<String, String> getEthernetStatus(int[] data) {
        Map<String, String> ethernetInfo = new LinkedHashMap<>();
        // Each address takes four bytes (143, 147, 151, 155 and 159), ending at 162 just before
        // the MAC at 163.
        ethernetInfo.put("ip", parseHelper.formatIpAddress(data, 143));
        ethernetInfo.put("netmask", parseHelper.formatIpAddress(data, 147));
        ethernetInfo.put("gateway", parseHelper.formatIpAddress(data, 151));
        ethernetInfo.put("dns1", parseHelper.formatIpAddress(data, 155));
        ethernetInfo.put("dns2", parseHelper.formatIpAddress(data, 159));

        return ethernetInfo;
    }

    // Responsável por retornar as informações do módulo celular
    protected Map<String, Object> getCellphoneStatus() {
        Map<String, Object> root = new LinkedHashMap<>();

        // This reads cachedData, not a parameter, so cachedData must be filled before this is
        // called. Bytes 170 to 226 lie between the module byte 169 and the sensor type table at
        // 227.
        root.put("nivelDeSinal", String.valueOf(cachedData[170]));
        // Any value other than 1 or 2 is shown as "---".
        root.put("simCard", cachedData[171] == 1 ? "SIM 1" : cachedData[171] == 2 ? "SIM 2" : "---");
        root.put("nomeOperadora", parseHelper.extractAsciiString(cachedData, 172, 191));
        root.put("iccid", parseHelper.extractAsciiString(cachedData, 192, 211));
        root.put("imei", parseHelper.extractAsciiString(cachedData, 212, 226));

        return root;
    }

    // Responsável por realizar a requisição keep-alive para a central
    @Override
    public boolean requestKeepAliveStatus() throws Exception {
        // This sends a write with an empty payload. The result is true only when verificarResposta
        // accepts the answer against 61694.
        int[] keepAliveResponse = protocoloConexao.enviarComandoEscrita8000(new byte[0], 61687);
        return ProtocoloAMT8000.verificarResposta(keepAliveResponse, 61694);
    }

}
