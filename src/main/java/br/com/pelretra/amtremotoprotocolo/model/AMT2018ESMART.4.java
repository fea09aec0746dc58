package br.com.pelretra.amtremotoprotocolo.model;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AMT2018ESMART extends ModeloCentral {



    protected String readIpCameraKeepAliveInterval() throws Exception {
        int[] responseData = readCurrentDataInEeprom(2156, 1);

        if (responseData == null || responseData.length != 1) {
            throw new RuntimeException("Failure to read ip camera keep alive interval method");
        }

        return generateStringJson.generateJsonKeyValue(new HashMap<String, Integer>() {{
            put("IP_CAMERA_KEEP_ALIVE_INTERVAL", responseData[0]);
        }});
    }

    protected String readIpCameraVideoRecorderChannelsEnabled() throws Exception {
        int[] responseData = readCurrentDataInEeprom(2157, 32);

        if (responseData == null || responseData.length != 32) {
            throw new RuntimeException("Failure to read ip camera keep alive interval method");
        }

        Map<String, Map<String, Integer>> videoRecorderChannelsEnabledData = new HashMap<>();

        // The 32 bytes are 4 cameras of 8 entries each, so camera 2 is read from bytes 16 to 23.
        // Inner keys are the strings "0" to "7".
        for (int ipCameraIndex = 0; ipCameraIndex < 4; ipCameraIndex++) {
            int byteIndex = ipCameraIndex * 8;
            videoRecorderChannelsEnabledData.put(String.valueOf(ipCameraIndex), new HashMap<String, Integer>() {{
                put("0", responseData[byteIndex]);
                put("1", responseData[byteIndex + 1]);
                put("2", responseData[byteIndex + 2]);
                put("3", responseData[byteIndex + 3]);
                put("4", responseData[byteIndex + 4]);
                put("5", responseData[byteIndex + 5]);
                put("6", responseData[byteIndex + 6]);
                put("7", responseData[byteIndex + 7]);
            }});
        }

        return generateStringJson.generateJsonKeyValue(videoRecorderChannelsEnabledData);
    }

    @Override
    protected String readSilentPanicConfiguration() throws IOException {
        final int sizeData = 0x08;

        final byte[] packageData = Protocolo.montarComandoReadEEPROM(26128, sizeData);

        final int[] response = this.protocoloConexao.enviarReadEEPROM(packageData);

        // A reply shorter than 8 values is rejected, but a longer one is returned whole.
        if (response == null || response.length < sizeData) {
            throw new IOException("Resposta inválida");
        }

        // Converter para uma lista de inteiros
        List<Integer> responseList = Arrays.stream(response)
                .boxed()
                .collect(Collectors.toList());

        // Criar o mapa e serializar para JSON
        Map<String, List<Integer>> result = new HashMap<String, List<Integer>>() {{
            put("SILENT_PANIC_DATA", responseList);
        }};
        return new GsonConverter<Map<String, List<Integer>>>().toJson(result, new TypeToken<Map<String, List<Integer>>>() {}.getType());
    }


    @Override
    public String readRegisteredDevice(Map<TagsLeitura, String> dataAux) throws Exception {
        // There are 61 key fob slots and 24 sensor slots, all false by default. A decoded list
        // shorter than that leaves the remaining slots false, and a longer one throws on set.
        List<Boolean> registeredKeyFobs = new ArrayList<>(Collections.nCopies(61, false));
        List<Boolean> registeredSensors = new ArrayList<>(Collections.nCopies(24, false));

        String rawKeyFobs = dataAux.get(TagsLeitura.CONFIG_DISPOSITIVOS_CONTROLES);
        String rawSensors = dataAux.get(TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR);
        Gson gson = new Gson();

        // Processa controles registrados
        if (rawKeyFobs != null) {
            Type type = new TypeToken<List<DispositivosControle>>() {}.getType();
            List<DispositivosControle> keyFobList = new GsonConverter<List<DispositivosControle>>().fromJson(rawKeyFobs, type);

            if (keyFobList != null) {
                for (int i = 0; i < keyFobList.size(); i++) {
                    registeredKeyFobs.set(i, keyFobList.get(i).isRegistered());
                }
            }
        } else {
            // Null here means the key fob entry is left out of the JSON, rather than sent as all
            // false.
            registeredKeyFobs = null;
        }

        // Processa sensores registrados
        if (rawSensors != null) {
            Type type = new TypeToken<List<Zona>>() {}.getType();
            List<Zona> sensorsList = new GsonConverter<List<Zona>>().fromJson(rawSensors, type);

            if (sensorsList != null) {
                for (int i = 0; i < sensorsList.size(); i++) {
                    registeredSensors.set(i, sensorsList.get(i).isSensorRegistered());
                }
            }
        }else {
            registeredSensors = null;
        }
        // Cria um JSON controlado
        JsonObject json = new JsonObject();

        if (registeredKeyFobs != null) {
            json.add(Dispositivos.DeviceType.KEY_FOB.getDeviceKey(), gson.toJsonTree(registeredKeyFobs));
        }
        if (registeredSensors != null) {
            json.add(Dispositivos.DeviceType.SENSOR.getDeviceKey(), gson.toJsonTree(registeredSensors));
        }

        return gson.toJson(json);
    }

    public List<Zona> getRegisteredSensorsAndModel() throws IOException {

        List<Zona> sensorsList = new ArrayList<>();
        Gson gson = new Gson();
        // The sensor status text is wrapped in braces so it parses as one JSON object. Gson then
        // yields numbers as Double, which is why the checks below compare against "1.0", "255.0"
        // and "0.0".
        String auxSensors = "{" + statusSensorXar() + "}";
        Map<String, Object> dispositivosSemFioList = gson.fromJson(auxSensors, Map.class);
        List<String> sensorsListAux = (ArrayList<String>) dispositivosSemFioList.get("StatusSensoresOnline");
        // Zone ids are offset by 24, so sensor id 3 becomes zone 27.
        int id = 24;

        if (sensorsListAux != null) {
            for (Object statusSensorOnline : sensorsListAux) {
                if (statusSensorOnline == null) {
                    // A null entry ends the scan, and only the zones built so far are returned.
                    return sensorsList;
                }

                Zona zone = new Zona();
                LinkedTreeMap sensorStatusMap = (LinkedTreeMap) statusSensorOnline;
                zone.setIdZona(id + ((Double) sensorStatusMap.get("id")).intValue());

                if (sensorStatusMap.containsKey("isSensor")) {
                    if (sensorStatusMap.get("isSensor").toString().equals("1.0")) {
                        String type = sensorStatusMap.get("isIvp").toString();
                        String modulation = sensorStatusMap.get("modulacao").toString();
                        String signalLevel = sensorStatusMap.get("nivelSinalSensor").toString();

                        // The order matters here. A signal level of 255 marks an IP camera
                        // whatever the modulation is, and only then does modulation 0 mean
                        // unsupervised. Otherwise isIvp decides between the two smart models.
                        if (signalLevel.equals("255.0")) {
                            zone.setSensorType(Zona.SensorModel.IP_CAMERA);
                        } else if (modulation.equals("0.0")) {
                            zone.setSensorType(Zona.SensorModel.UNSUPERVISED);
                        } else {
                            zone.setSensorType(type.equals("0.0") ? Zona.SensorModel.XAS_SMART : Zona.SensorModel.IVP_1000_SMART);
                        }

                        zone.setSensorRegistered(true);
                    } else {
                        zone.setSensorType(Zona.SensorModel.NO_SENSOR);
                    }
                } else {
                    zone.setSensorType(Zona.SensorModel.NO_SENSOR);
                }

                sensorsList.add(zone);
            }

            return sensorsList;
        }
        return sensorsList;
    }

    @Override
    protected boolean saveSilentPanicData(int[] silentPanicData) throws Exception {
        // Exactly 8 values are required.
        if (silentPanicData == null || silentPanicData.length != 8) {
            throw new Exception("dados inválidos");
        }

        final int sizeData = 0x08;

        final byte[] data = new byte[sizeData];

        for (int i = 0; i < sizeData; i++) {
            // Only the low 8 bits are kept, so 300 is stored as 44.
            data[i] = (byte) silentPanicData[i];
        }

        final byte[] packageData = Protocolo.montarComandoWriteEEPROM(26128, data);

        return protocoloConexao.enviarWriteEEPROM(packageData);
    }


    @Override
    public boolean saveDeviceMenu(Map<TagsEscrita, Object> data) throws Exception {

        // Only the control tab is saved from this menu.
        return saveDevicesMenuControlTab(data);
    }

    @Override
    public boolean saveDevicesMenuControlTab(Map<TagsEscrita, Object> dados) throws Exception {
        // When no control list is present, nothing is written and the call counts as success.
        if(!dados.containsKey(TagsEscrita.CONFIG_DISPOSITIVOS_CONTROLES)){
            return true;
        }

        List<DispositivosControle> controls = (List<DispositivosControle>) dados.get(TagsEscrita.CONFIG_DISPOSITIVOS_CONTROLES);

        return saveControls(controls);

    }

    public boolean saveControls(List<DispositivosControle> dados) throws Exception {
        boolean resultado = true;
        for (DispositivosControle dc : dados) {
            // Only registered controls are written. Once a write fails, the && short-circuit skips
            // the writes for every later control.
            if (dc.isRegistered()) {
                resultado = resultado && saveControlFunctions(dc);
            }
        }

        // The hash is reset only when every write succeeded.
        if(resultado){
            this.protocoloConexao.resetHashValue();
        }

        return resultado;
    }

    @Override
    public boolean saveControlFunctions(DispositivosControle control) throws Exception {

        // Control ids are 0 to 60, which gives 61 records of 10 bytes starting at 0x6F60. Id 5 is
        // written at 0x6F60 + 50 = 0x6F92.
        if (control.getIdControle() < 0x00 || control.getIdControle() > 0x3C) {
            throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro usuario", 0, 60));
        }
        //endereço inicial do usuario

        byte data[] = new byte[10];
        // The record layout is four pairs of index and button function, then flag1 and flag2.
        // readControlsFunctions decodes the same layout.
        int i = 0;
        data[i++] = (byte) control.getIndex1();
        data[i++] = (byte) control.getFuncaoBotao1();
        data[i++] = (byte) control.getIndex2();
        data[i++] = (byte) control.getFuncaoBotao2();
        data[i++] = (byte) control.getIndex3();
        data[i++] = (byte) control.getFuncaoBotao3();
        data[i++] = (byte) control.getIndex4();
        data[i++] = (byte) control.getFuncaoBotao4();
        data[i++] = (byte) control.getFlag1();
        data[i] = (byte) control.getFlag2();

        int endereco = 0x6F60 + (control.getIdControle() * 10);
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, data));
    }

    @Override
    public boolean saveDeviceMenuIpCameraTab(Map<TagsEscrita, Object> data) throws Exception {
        boolean success = true;

        // The &= operator does not short-circuit, so every section present in the map is still
        // written after an earlier one fails.
        if (data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_IP_ADDRESS)) {
            success &= saveIpCameraIpAddress((Map<Integer, byte[]>) data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_IP_ADDRESS));
        }
        if (data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_PORT_ADDRESS)) {
            success &= saveIpCameraPortAddress((Map<Integer, byte[]>) data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_PORT_ADDRESS));
        }
        if (data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_NAMES)) {
            success &= saveIpCameraNamesOrPasswords((Map<Integer, byte[]>) data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_NAMES), 1832);
        }
        if (data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_PASSWORDS)) {
            success &= saveIpCameraNamesOrPasswords((Map<Integer, byte[]>) data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_PASSWORDS), 1992);
        }
        if (data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_OPERATION_MODE)) {
            success &= saveIpCameraOperationMode((Map<Integer, Integer>) data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_OPERATION_MODE));
        }
        if (data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL)) {
            // This unboxes the value as an Integer, so a missing or differently typed value
            // throws.
            success &= saveIpCameraKeepAliveInterval((int) data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL));
        }
        if (data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED)) {
            success &= saveIpCameraVideoChannelsEnabled((Map<Integer, byte[]>) data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED));
        }


        // As in saveControls, the hash is reset only when every section succeeded.
        if (success) {
            this.protocoloConexao.resetHashValue();
        }

        return success;
    }

    private boolean saveIpCameraIpAddress(Map<Integer, byte[]> ipAddressDataMap) throws Exception {
        if (ipAddressDataMap == null || ipAddressDataMap.isEmpty()) {
            throw new RuntimeException("invalid data in saveIpCameraIpAddress method");
        }

        final int byteNumber = 16;

        // Fewer than four entries means a partial update, so the current 16 bytes are read first
        // and cameras not in the map keep their stored addresses. With exactly four entries the
        // buffer starts zeroed and is fully overwritten. Each camera owns 4 bytes, so key 2 fills
        // bytes 8 to 11. A key outside 0 to 3, or a value longer than 4 bytes, runs past the
        // buffer.
        int[] dataToSend = ipAddressDataMap.size() != 4 ? readCurrentDataInEeprom(1808, byteNumber) : new int[byteNumber];

        for (Map.Entry<Integer, byte[]> data : ipAddressDataMap.entrySet()) {
            int byteIndex = data.getKey() * 4;

            for (byte value : data.getValue()) {
                // Masking turns the signed byte into 0 to 255 before it is stored, so a byte of
                // -64 becomes 192.
                dataToSend[byteIndex++] = value & 0xFF;
            }
        }

        return writeDataInEeprom(dataToSend, 1808);
    }

    private boolean saveIpCameraPortAddress(Map<Integer, byte[]> ipAddressDataMap) throws Exception {
        if (ipAddressDataMap == null || ipAddressDataMap.isEmpty()) {
            throw new RuntimeException("invalid data in saveIpCameraPortAddress method");
        }

        final int byteNumber = 8;

        // This uses the same partial-update rule as the IP addresses, with 2 bytes per camera in
        // an 8-byte block at 1824. Key 3 fills bytes 6 and 7.
        int[] dataToSend = ipAddressDataMap.size() != 4 ? readCurrentDataInEeprom(1824, byteNumber) : new int[byteNumber];

        for (Map.Entry<Integer, byte[]> data : ipAddressDataMap.entrySet()) {
            int byteIndex = data.getKey() * 2;

            for (byte value : data.getValue()) {
                dataToSend[byteIndex++] = value & 0xFF;
            }
        }

        return writeDataInEeprom(dataToSend, 1824);
    }

    private boolean saveIpCameraNamesOrPasswords(Map<Integer, byte[]> ipAddressDataMap, int nameOrPasswordAddress) throws Exception {
        if (ipAddressDataMap == null || ipAddressDataMap.isEmpty()) {
            throw new RuntimeException("invalid data in saveIpCameraNamesOrPasswords method");
        }

        final int byteNumber = 160;

        // Names and passwords are 160-byte blocks of 40 bytes per camera, so key 1 fills bytes 40
        // to 79. Names at 1832 plus 160 gives the password block at 1992, and that plus 160
        // reaches the operation modes at 2152.
        int[] dataToSend = ipAddressDataMap.size() != 4 ? readCurrentDataInEeprom(nameOrPasswordAddress, byteNumber) : new int[byteNumber];

        for (Map.Entry<Integer, byte[]> data : ipAddressDataMap.entrySet()) {
            int byteIndex = data.getKey() * 40;

            for (byte value : data.getValue()) {
                dataToSend[byteIndex++] = value & 0xFF;
            }
        }

        return writeDataInEeprom(dataToSend, nameOrPasswordAddress);
    }

    private boolean saveIpCameraOperationMode(Map<Integer, Integer> operationModeMap) throws Exception {
        if (operationModeMap == null || operationModeMap.isEmpty()) {
            throw new RuntimeException("invalid data in saveIpCameraOperationMode method");
        }

        final int byteNumber = 4;

        // Operation modes take one byte per camera, so the map key is used directly as the byte
        // index.
        int[] dataToSend = operationModeMap.size() != 4 ? readCurrentDataInEeprom(2152, byteNumber) : new int[byteNumber];

        for (Map.Entry<Integer, Integer> data : operationModeMap.entrySet()) {
            dataToSend[data.getKey()] = data.getValue();
        }

        return writeDataInEeprom(dataToSend, 2152);
    }

    private boolean saveIpCameraKeepAliveInterval(int interval) throws Exception {
        // Only intervals 1 to 9 are accepted.
        if (interval < 1 || interval >= 10) {
            throw new Exception("invalid data in saveIpCameraKeepAliveInterval method");
        }

        return writeDataInEeprom(new int[]{interval}, 2156);
    }

    private boolean saveIpCameraVideoChannelsEnabled(Map<Integer, byte[]> videoChannelsEnabledMap) throws Exception {
        if (videoChannelsEnabledMap == null || videoChannelsEnabledMap.isEmpty()) {
            throw new Exception("invalid data in saveIpCameraVideoChannelsEnabled method");
        }

        final int byteNumber = 32;

        // This uses 8 bytes per camera in the 32-byte block at 2157, the same layout that
        // readIpCameraVideoRecorderChannelsEnabled decodes.
        int[] dataToSend = videoChannelsEnabledMap.size() != 4 ? readCurrentDataInEeprom(2157, byteNumber) : new int[byteNumber];

        for (Map.Entry<Integer, byte[]> data : videoChannelsEnabledMap.entrySet()) {
            int byteIndex = data.getKey() * 8;

            for (byte value : data.getValue()) {
                dataToSend[byteIndex++] = value & 0xFF;
            }
        }

        return writeDataInEeprom(dataToSend, 2157);
    }

    @Override
    public int associateZoneWithIpCamera(int zoneIndex, int ipCamera) throws IOException, InterruptedException {
        byte[] associateZonePackage = Protocolo.buildRegisterOrRemoveDevicePackage(true, (byte) ipCamera, (byte) 0x07, (byte) zoneIndex);

        return registerOrRemoveDevice(associateZonePackage, null);
    }

    @Override
    public int disassociateZoneWithIpCamera(int zoneIndex) throws IOException, InterruptedException {
        // The false flag with camera 0 builds the removal form of the same zone package used by
        // associateZoneWithIpCamera.
        byte[] associateZonePackage = Protocolo.buildRegisterOrRemoveDevicePackage(false, 0, (byte) 0x07, (byte) zoneIndex);

        return registerOrRemoveDevice(associateZonePackage, null);
    }

    public String readControlsFunctions() throws Exception {

        int shift = 0x6F60;
        int maxSize = (10 * 61);
        int totalRead = 0;
        int[] data = new int[(10 * 61)];

        while (totalRead < maxSize) {
            // The 610 bytes are read in chunks of at most 189, which gives 189, 189, 189 and 43.
            // The address advances by the chunk size each time.
            int size = Math.min(maxSize - totalRead, 189);

            int[] dataAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, size));
            // A reply shorter than the requested size makes arraycopy throw.
            System.arraycopy(dataAux, 0, data, totalRead, size);
            totalRead = totalRead + size;
            shift = shift + size;
        }

        List<DispositivosControle> keyFobsList = new ArrayList<>();
        for (int i = 0; i < data.length; i += 10) {
            DispositivosControle keyFob = new DispositivosControle();
            keyFob.setIdControle(i / 10);
            keyFob.setIndex1(data[i]);
            keyFob.setIndex2(data[i + 2]);
            keyFob.setIndex3(data[i + 4]);
            keyFob.setIndex4(data[i + 6]);
            keyFob.setFuncaoBotao1(data[i + 1]);
            keyFob.setFuncaoBotao2(data[i + 3]);
            keyFob.setFuncaoBotao3(data[i + 5]);
            keyFob.setFuncaoBotao4(data[i + 7]);
            keyFob.setFlag1(data[i + 8]);
            keyFob.setFlag2(data[i + 9]);
            // A control counts as registered when the low nibble of flag1 is non-zero.
            keyFob.setRegistered((data[i + 8] & 0x0F) != 0);
            keyFobsList.add(keyFob);
        }

        return new GsonConverter<List<DispositivosControle>>().toJson(keyFobsList);
    }

    @Override
    public String readSingleKeyFobFunction(int index) throws Exception {
        // This uses the same 10-byte record layout as saveControlFunctions, but the index is not
        // range-checked here.
        int enderecoInicial = 0x6F60 + (index * 10);
        int tamanho = 0x0A;

        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(enderecoInicial, tamanho));

        StringBuilder jsonRetorno = new StringBuilder("{");
        jsonRetorno.append("\"user\":").append(index).append(", ");
        int cont = 1;
        // The pairs at even/odd offsets 0 to 7 become index_1 to index_4 and function_1 to
        // function_4.
        for (int j = 0; j < 8; j += 2) {
            jsonRetorno.append("\"index_").append(cont).append("\":").append(dados[j]);
            jsonRetorno.append(",\"function_").append(cont).append("\":").append(dados[j + 1]);
            if (cont < 4) {
                jsonRetorno.append(", ");
            }
            cont++;
        }
        jsonRetorno.append(",").append("\"flag_1\":").append(dados[8]).append(", ");
        jsonRetorno.append("\"flag_2\":").append(dados[9]);
        // The registered rule is the same as in readControlsFunctions: the low nibble of flag_1 is
        // non-zero.
        jsonRetorno.append(",").append("\"registered\":").append((dados[8] & 0x0F) != 0);
        jsonRetorno.append("}");

        return jsonRetorno.toString();
    }

    @Override
    public Map<TagsLeitura, String> lerMenuConfigGerais() throws Exception {
        Map<TagsLeitura, String> data = new LinkedHashMap<>();

        data.put(TagsLeitura.CONFIG_GERAL_GERAL, lerConfigGerais());
        data.put(TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA_A, lerTempoEntradaA());
        data.put(TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA_B, lerTempoEntradaB());
        data.put(TagsLeitura.CONFIG_GERAL_TEMPO_SAIDA, lerTempoSaida());
        data.put(TagsLeitura.CONFIG_GERAL_TEMPO_SIRENE, lerTempoSirene());
        data.put(TagsLeitura.CONFIG_GERAL_CORRENTE_SIRENE_SAIDA_AUXILIAR, lerCorrenteSireneSaidaAuxiliar());
        data.put(TagsLeitura.CONFIG_GERAL_LIGACAO_SENSORES, lerModoLigacaoSensores());

        // Firmware below 0xF0 returns only the seven basic entries. The LinkedHashMap keeps the
        // entries in insertion order.
        if (this.versaoFirmware < 0xF0) {
            return data;
        }

        data.put(TagsLeitura.CONFIG_GERAL_DURESS_DIGIT, readDuressDigit());
        data.put(TagsLeitura.CONFIG_GERAL_IDIOMA_CENTRAL, readPanelLanguageOptions());

        // These two entries are added only for model 0x34 with firmware 0x10E or later.
        if (this.modelo == 0x34 && this.versaoFirmware >= 0x10E) {
            data.put(TagsLeitura.CONFIG_GERAL_PARTICOES_XAT, readXatPartitions());
            data.put(TagsLeitura.CONFIG_GERAL_FXO8000_PROFILE, readFxo8000Profile());
        }

        return data;
    }


    @Override
    public Map<TagsLeitura, String> lerMenuMonitoramentoIP() throws Exception {
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1, lerIpMonitoramento1());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2, lerIpMonitoramento2());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1, lerDnsMonitoramento1());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2, lerDnsMonitoramento2());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1, lerPortaMonitoramento1());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2, lerPortaMonitoramento2());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO, lerPrioridadeComunicacao());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_OPCOES_MONITORAMENTO, lerFlagsMonitoramento());
        return resultado;
    }


}
