package br.com.pelretra.amtremotoprotocolo.model;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AMT8000 extends ModeloCentral implements EventPictureService {

    @Override
    protected boolean saveUserPasswords(Map<Integer, String> passwordMap) throws Exception {
        if (passwordMap != null && !passwordMap.isEmpty()) {
            // Sends 50 users per frame, 4 bytes each. Because &= is used, every block is sent even
            // after one fails, and the result is false if any failed.
            final List<List<Integer>> passwordBlock = createIndexBlockList(passwordMap, 50);
            boolean success = true;
            for (List<Integer> keys : passwordBlock) {
                byte[] dataToSend = prepareUserPasswordsToSave(passwordMap, keys);
                final int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x22A0);
                success &= ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
            }
            return success;
        } else {
            throw new Exception("Invalid data in method saveUserPasswords in class " + this.getClass().getName());
        }
    }

    private byte[] prepareUserPasswordsToSave(Map<Integer, String> passwordMap, List<Integer> keys) {
        int byteIndex;
        byte[] dataToSend;
        byteIndex = 0;
        dataToSend = new byte[keys.size() * 4];
        for (Integer key : keys) {
            String password = validateUserPassword(passwordMap.get(key));
            // The user key is sent as is, without the minus-one offset the other writers apply.
            dataToSend[byteIndex++] = (byte) key.intValue();
            dataToSend[byteIndex++] = (byte) Integer.parseInt(password.substring(0, 2), 16); // First two digits
            dataToSend[byteIndex++] = (byte) (Integer.parseInt(password.substring(2, 4), 16)); // Second two digits
            // The third byte is filled only when the password has six characters (length / 2 ==
            // 3); otherwise it is 0. For example "1234" gives 12 34 00 and "123456" gives 12 34
            // 56, with each pair read as hex.
            dataToSend[byteIndex++] = (byte) (password.length() / 2 == 3 ? Integer.parseInt(password.substring(4), 16) : 0);
        }
        return dataToSend;
    }

    @Override
    protected boolean saveUserNames(Map<Integer, String> userNameMap) throws Exception {
        if (userNameMap != null && !userNameMap.isEmpty()) {
            final int userNameCommand = 0x22E0;
            // Sends 16 names per block, written with command 0x22E0.
            final int userNamePerBlock = 16;
            final List<List<Integer>> userNameBlockList = createIndexBlockList(userNameMap, userNamePerBlock);
            return saveKeypadCustomMessages(userNameMap, userNameBlockList, userNameCommand);
        } else {
            throw new Exception("Invalid data in method saveUserNames in class " + this.getClass().getName());
        }
    }

    @Override
    protected boolean savePartitonPermission(Map<Integer, Map<Integer, Boolean>> partitonPermissionMap) throws Exception {
        if (partitonPermissionMap != null && !partitonPermissionMap.isEmpty()) {
            final List<List<Integer>> partitionBlock = createIndexBlockList(partitonPermissionMap, 0x42);
            boolean success = true;
            for (List<Integer> keys : partitionBlock) {
                // Each user takes 3 bytes: index-1, then a 16-bit partition mask. The array starts
                // zeroed, so partitions absent from the map are sent as 0.
                byte[] dataToSend = new byte[keys.size() * 3];
                int baseByteIndex = 0;
                for (Integer key : keys) {
                    dataToSend[baseByteIndex++] = (byte) (key.intValue() - 1);
                    Map<Integer, Boolean> partitionData = partitonPermissionMap.get(key);
                    for (Map.Entry<Integer, Boolean> data : partitionData.entrySet()) {
                        // Partition keys are used without an offset: key 0 is byte 0 bit 0 and key
                        // 9 is byte 1 bit 1. Keys must stay below 16 to fit the two mask bytes.
                        final int byteIndex = data.getKey().intValue() / 8;
                        final int bitIndex = data.getKey().intValue() % 8;
                        dataToSend[baseByteIndex + byteIndex] = (data.getValue().booleanValue() ? (byte) (dataToSend[baseByteIndex + byteIndex] | (1 << bitIndex))
                                : (byte) (dataToSend[baseByteIndex + byteIndex] & ~(1 << bitIndex)));
                    }
                    // The header byte was already counted by the ++ above, so adding 2 moves to
                    // the next 3-byte record.
                    baseByteIndex += 2;
                }
                final int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x2210);
                success &= ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
            }
            return success;
        } else {
            throw new Exception("Invalid data in method savePartitonPermission in class " + this.getClass().getName());
        }
    }

    @Override
    protected boolean saveArmOnlyPermission(Map<Integer, Boolean> armOnlyPermissionMap) throws Exception {
        if (armOnlyPermissionMap != null && !armOnlyPermissionMap.isEmpty()) {
            final int armOnlyCommand = 0x2250;
            final int param = 0xFF;
            // A map of exactly 96 entries sets every user's bit, so no read is needed. Element 0
            // is not a user bit and carries 0xFF, the read parameter; the 13 zeroed bytes hold 104
            // bits, enough for 96 users.
            final int[] currentPermissionData = (armOnlyPermissionMap.size() == 96 ? new int[]{0xFF, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}
                    : protocoloConexao.enviarComandoLeitura8000(new byte[]{(byte) param}, 0x3250));
            return saveUserPermission(armOnlyPermissionMap, currentPermissionData, armOnlyCommand);
        } else {
            throw new Exception("Invalid data in method saveArmOnlyPermission in class " + this.getClass().getName());
        }
    }

    @Override
    protected boolean saveBypassPermission(Map<Integer, Boolean> bypassPermissionMap) throws Exception {
        if (bypassPermissionMap != null && !bypassPermissionMap.isEmpty()) {
            final int bypassCommand = 0x2260;
            final int param = 0xFF;
            final int[] currentPermissionData = (bypassPermissionMap.size() == 96 ? new int[]{0xFF, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}
                    : protocoloConexao.enviarComandoLeitura8000(new byte[]{(byte) param}, 0x3260));
            return saveUserPermission(bypassPermissionMap, currentPermissionData, bypassCommand);
        } else {
            throw new Exception("Invalid data in method saveBypassPermission in class " + this.getClass().getName());
        }
    }

    private boolean saveArmStayPermission(Map<Integer, Boolean> armStayPermissionMap) throws Exception {
        if (armStayPermissionMap != null && !armStayPermissionMap.isEmpty()) {
            final int armStayCommand = 0x2221;
            final int param = 0xFF;
            // Same read-modify-write as arm-only, with the 0x3221/0x2221 pair.
            final int[] currentPermissionData = (armStayPermissionMap.size() == 96 ? new int[]{0xFF, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}
                    : protocoloConexao.enviarComandoLeitura8000(new byte[]{(byte) param}, 0x3221));
            return saveUserPermission(armStayPermissionMap, currentPermissionData, armStayCommand);
        } else {
            throw new Exception("Invalid data in method saveArmStayPermission in class " + this.getClass().getName());
        }
    }

    @Override
    protected boolean saveUserPermission(Map<Integer, Boolean> userPermission, int[] currentPermissionData, int command) throws Exception {
        userPermission.forEach((userIndex, permission) -> {
            final int index = userIndex.intValue() - 1;
            final int byteIndex = (index / 8) + 1;
            final int bitIndex = (index % 8);
            currentPermissionData[byteIndex] = (permission.booleanValue() ? currentPermissionData[byteIndex] | (1 << bitIndex)
                    : currentPermissionData[byteIndex] & ~(1 << bitIndex));
        });
        final int length = currentPermissionData.length;
        final byte[] dataToSend = new byte[length];
        for (int i = 0; i < length; i++) {
            dataToSend[i] = (byte) currentPermissionData[i];
        }
        final int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, command);
        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    @Override
    public boolean verificarNivelSinalDevice(int device) throws Exception {
        int offset = 0;
        boolean isSinal = false;
        byte[] data = new byte[1];
        data[offset++] = (byte) device;
        // The command code is written in decimal here, while the others are in hex.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 7027);
        // Reads bytes 1 to 16, so the reply must have at least 17 entries. Returns true if any
        // byte is not 255 and false if all are 255.
        for (int ii = 1; ii < 17; ii++) {
            if (dados[ii] != 255) {
                isSinal = true;
                break;
            }
        }

        return isSinal;
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuSetores() throws Exception {
        // LinkedHashMap keeps the entries in the order they are put.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA, lerNumeroDisparosCancelarZona());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA, lerConfigPanico());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO, lerZonasParticao());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_TIPO, lerZonaTipo());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_SILENCIOSA, lerZonasSilenciosas());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_STAY, lerZonasStay());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_NA, lerZonasNA());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_MENSAGENS, lerMensagensZonas());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR, lerConfiguracaoSensor());

        // Model 1 gets these fields only from the stated firmware level. Porta aberta instead
        // needs a model other than 1 and firmware 304 or higher.
        if (modelo != 1 || versaoFirmware >= 198) {
            resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER, lerZonasDesabilitarTamper());
        }

        if (modelo != 1 || versaoFirmware >= 203) {
            resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER_DIGITAL, lerZonasDesabilitarTamperDigital());
        }

        if (modelo != 1 && versaoFirmware >= 304) {
            resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_PORTA_ABERTA, lerZonasPortaAberta());
            resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA, lerTempoPortaAberta());
        }

        return resultado;
    }

    @Override
    public boolean salvarAbaMenuConfiguracao(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean success = super.salvarAbaMenuConfiguracao(valores);
        // Short-circuits: auto-bypass settings are not saved when the base save fails.
        return success && saveAutoBypassConfigs(valores);
    }

    @Override
    protected boolean enviarEntradaLigaParticao(Map<String, Boolean> armInputPartitionMap) throws Exception {
        final int READ_COMMAND = 0x3516;
        final int WRITE_COMMAND = 0x2516;

        // Unlike the other writers, null or empty input is a no-op that returns true rather than
        // an exception.
        if (armInputPartitionMap != null && !armInputPartitionMap.isEmpty()) {
            int[] response = protocoloConexao.enviarComandoLeitura8000(new byte[]{(byte) 0xFF}, READ_COMMAND);
            if (response != null && response.length != 0) {
                final String keyFormat = "PARTITION_%d";
                // Keys run from "PARTITION_1" to "PARTITION_16". PARTITION_1 is byte 1 bit 0 and
                // PARTITION_9 is byte 2 bit 0. Partitions not in the map keep the values read from
                // the panel.
                for (int partition = 0; partition < 16; partition++) {
                    final String key = String.format(keyFormat, partition + 1);
                    if (armInputPartitionMap.containsKey(key)) {
                        final int byteIndex = partition / 8 + 1;
                        final int bitIndex = partition % 8;
                        response[byteIndex] = (armInputPartitionMap.get(key) ? response[byteIndex] | (1 << bitIndex) :
                                response[byteIndex] & ~(1 << bitIndex));
                    }
                }
                // Only the 0xFF parameter and the two mask bytes are written back.
                int[] responseData = protocoloConexao.enviarComandoEscrita8000(new byte[]{(byte) 0xFF, (byte) response[1], (byte) response[2]}, WRITE_COMMAND);

                return ProtocoloAMT8000.verificarResposta(responseData, 0xF0FE);
            } else {
                throw new Exception("Invalid Value");
            }
        } else {
            return true;
        }
    }

    private Map<String, Integer> buildSensorConfigurationData(Map<String, Object> templateContentData) {
        final Map<String, Integer> sensorConfigurationMap = new HashMap<String, Integer>();
        // Values must be Double, or the cast fails. intValue truncates, so 2.9 becomes 2. Absent
        // keys are left out of the result.
        if (templateContentData.containsKey("LED")) {
            sensorConfigurationMap.put("SENSOR_CONFIGURATION_LED", ((Double) templateContentData.get("LED")).intValue());
        }
        if (templateContentData.containsKey("OPERATION_MODE")) {
            sensorConfigurationMap.put("SENSOR_CONFIGURATION_OPERATING_MODE", ((Double) templateContentData.get("OPERATION_MODE")).intValue());
        }
        if (templateContentData.containsKey("SENSIBILITY")) {
            sensorConfigurationMap.put("SENSOR_CONFIGURATION_SENSITIVITY", ((Double) templateContentData.get("SENSIBILITY")).intValue());
        }
        return sensorConfigurationMap;
    }

    @Override
    public boolean saveZoneTabData(Map<Tag.TagsEscrita, Object> data) throws Exception {
        // The base class writes first. Each extra setting is still attempted after a failure, and
        // the result is the AND of all.
        boolean isSuccess = super.saveZoneTabData(data);

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_STAY)) {
            isSuccess &= saveStayZoneData((Map<Integer, Boolean>) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_STAY));
        }
        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER)) {
            isSuccess &= saveDisableTamperZoneData((Map<Integer, Boolean>) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER));
        }
        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER_DIGITAL)) {
            isSuccess &= saveDisableDigitalTamperZoneData((Map<Integer, Boolean>) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER_DIGITAL));
        }
        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_CONFIG_SENSOR)) {
            isSuccess &= saveSensorConfigurationData((Map<Integer, Map<String, Integer>>) data.get(Tag.TagsEscrita.CONFIG_SETORES_CONFIG_SENSOR));
        }
        return isSuccess;
    }

    @Override
    protected boolean saveZoneNamesData(Map<Integer, String> zoneNameMap) throws Exception {
        if (zoneNameMap != null && !zoneNameMap.isEmpty()) {
            final int WRITE_ZONE_NAMES_COMMAND = 0x23E0;
            // Keys come from keySet and are unique, so removeAll below drops exactly the batch
            // just sent.
            final List<Integer> zoneIdList = new ArrayList<>(zoneNameMap.keySet());

            while (!zoneIdList.isEmpty()) {
                // Sends up to 16 names per frame of 15 bytes each: zone-1, then 14 characters.
                // Shorter names are padded with 0 and longer ones are cut at 14. The first
                // rejected frame stops the loop, and later batches are not sent.
                int messageNumberToSend = zoneIdList.size() > 16 ? 16 : zoneIdList.size();
                byte[] data = new byte[messageNumberToSend * 15];
                List<Integer> subZoneIdList = zoneIdList.subList(0, messageNumberToSend);
                int dataIndex = 0;
                for (int zoneId : subZoneIdList) {
                    data[dataIndex++] = (byte) (zoneId - 1);
                    String name = zoneNameMap.get(zoneId);
                    for (int i = 0; i < 14; i++) {
                        if (i >= name.length()) {
                            data[dataIndex++] = 0x00;
                        } else {
                            data[dataIndex++] = (byte) verifyCharToWrite(name.charAt(i));
                        }
                    }
                }
                int[] response = protocoloConexao.enviarComandoEscrita8000(data, WRITE_ZONE_NAMES_COMMAND);
                if (!ProtocoloAMT8000.verificarResposta(response, 0xF0FE)) {
                    return false;
                }
                zoneIdList.removeAll(subZoneIdList);
            }
            return true;
        } else {
            throw new Exception("Invalid parameter data");
        }
    }

    @Override
    protected boolean saveSilentZoneData(Map<Integer, Boolean> silentZoneMap) throws Exception {
        return saveEnabledZoneConfiguration(silentZoneMap, 0x3A70, 0x2A70);
    }

    @Override
    protected boolean saveNormallyOpenZoneData(Map<Integer, Boolean> normallyOpenZoneMap) throws Exception {
        return saveEnabledZoneConfiguration(normallyOpenZoneMap, 0x3A80, 0x2A80);
    }

    @Override
    protected boolean saveStayZoneData(Map<Integer, Boolean> stayZoneMap) throws Exception {
        return saveEnabledZoneConfiguration(stayZoneMap, 0x3A20, 0x2A20);
    }

    private boolean saveDisableTamperZoneData(Map<Integer, Boolean> disableTamperMap) throws Exception {
        return saveEnabledZoneConfiguration(disableTamperMap, 0x3780, 0x2780);
    }

    private boolean saveDisableDigitalTamperZoneData(Map<Integer, Boolean> disableTamperMap) throws Exception {
        return saveEnabledZoneConfiguration(disableTamperMap, 0x3790, 0x2790);
    }

    private boolean saveSensorConfigurationData(Map<Integer, Map<String, Integer>> sensorConfigurationData) throws Exception {
        // Sends 64 zones per frame, 4 bytes each, so a full frame is 256 bytes.
        final int zoneIndexPerBlock = 0x40;
        final List<List<Integer>> indexblockList = createIndexBlockList(sensorConfigurationData, 0x40);

        return prepareAndSendConfigurationData(sensorConfigurationData, indexblockList, zoneIndexPerBlock);
    }

    private boolean prepareAndSendConfigurationData(Map<Integer, Map<String, Integer>> sensorConfigurationDataMap, List<List<Integer>> zoneIndexblockList, int zoneIndexPerBlock) throws Exception {
        final int WRITE_SENSOR_CONFIGURATION_COMMAND = 0x2660;
        boolean success = true;
        for (List<Integer> zoneIndexBlock : zoneIndexblockList) {
            int[] sensorConfigurationData = checkAndCreateSensorConfigurationDataToSetData(zoneIndexBlock, zoneIndexPerBlock);
            checkAndUpdateSensorConfigurationData(sensorConfigurationDataMap, zoneIndexBlock, sensorConfigurationData);

            final byte[] dataToSend = new byte[sensorConfigurationData.length];
            for (int i = 0; i < sensorConfigurationData.length; i++) {
                dataToSend[i] = (byte) sensorConfigurationData[i];
            }

            final int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, WRITE_SENSOR_CONFIGURATION_COMMAND);
            success &= ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        return success;
    }

    /**
     * A full block (64 zones) or a single zone starts from zeros, so fields missing from the map
     * are written as 0. Any other size first reads the current values of those zones, so missing
     * fields keep the panel's values.
     */
    private int[] checkAndCreateSensorConfigurationDataToSetData(List<Integer> zoneIndexBlock, int zoneIndexPerBlock) throws Exception {
        final int zoneIndexBlockSize = zoneIndexBlock.size();
        if (zoneIndexBlockSize != zoneIndexPerBlock && zoneIndexBlockSize != 1) {
            int index = 0;
            byte[] zoneIndexToRead = new byte[zoneIndexBlockSize];

            for (int zoneIndex : zoneIndexBlock) {
                zoneIndexToRead[index++] = (byte) (zoneIndex - 1);
            }

            return protocoloConexao.enviarComandoLeitura8000(zoneIndexToRead, 0x3660);
        }
        return new int[zoneIndexBlockSize * 4];
    }

    /**
     * Fills 4 values per zone from index 0: zone-1, sensitivity, LED, operating mode. The read
     * reply is therefore used with no header slot. A key missing from the zone's map leaves that
     * slot at its read or zero value.
     */
    private void checkAndUpdateSensorConfigurationData(Map<Integer, Map<String, Integer>> sensorConfigurationDataMap, List<Integer> zoneIndexBlock, int[] sensorConfigurationData) {
        int index = 0;
        for (Integer zoneIdKey : zoneIndexBlock) {
            // The byte cast keeps the low 8 bits. Values above 127 turn negative here but come
            // back the same after the later narrowing to byte.
            sensorConfigurationData[index++] = (byte) (zoneIdKey - 1);

            Map<String, Integer> sensorConfigurationMap = sensorConfigurationDataMap.get(zoneIdKey);
            if (sensorConfigurationMap.containsKey("SENSOR_CONFIGURATION_SENSITIVITY")) {
                sensorConfigurationData[index] = sensorConfigurationMap.get("SENSOR_CONFIGURATION_SENSITIVITY");
            }
            ++index;

            if (sensorConfigurationMap.containsKey("SENSOR_CONFIGURATION_LED")) {
                sensorConfigurationData[index] = sensorConfigurationMap.get("SENSOR_CONFIGURATION_LED");
            }
            ++index;

            if (sensorConfigurationMap.containsKey("SENSOR_CONFIGURATION_OPERATING_MODE")) {
                sensorConfigurationData[index] = sensorConfigurationMap.get("SENSOR_CONFIGURATION_OPERATING_MODE");
            }
            ++index;
        }
    }

    @Override
    protected boolean saveEnabledZoneConfiguration(Map<Integer, Boolean> dataMap, int readCommand, int writeCommand) throws Exception {
        if (dataMap != null && !dataMap.isEmpty()) {
            // Read commands use 0x3 in the high nibble and the matching write uses 0x2, for
            // example 0x3A70 and 0x2A70.
            int[] responseData = protocoloConexao.enviarComandoLeitura8000(new byte[]{(byte) 0xFF}, readCommand);
            if (responseData != null && responseData.length != 0) {
                for (Map.Entry<Integer, Boolean> data : dataMap.entrySet()) {
                    final int zoneId = data.getKey().intValue() - 1;
                    final int byteIndex = zoneId / 8 + 1;
                    final int bitIndex = zoneId % 8;
                    responseData[byteIndex] = (data.getValue().booleanValue() ? responseData[byteIndex] | (1 << bitIndex)
                            : responseData[byteIndex] & ~(1 << bitIndex));
                }
                final int length = responseData.length;
                byte[] data = new byte[length];
                for (int i = 0; i < length; i++) {
                    data[i] = (byte) responseData[i];
                }
                final int[] response = protocoloConexao.enviarComandoEscrita8000(data, writeCommand);
                return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
            } else {
                throw new Exception("Invalid panel response");
            }
        } else {
            throw new Exception("Invalid parameter data");
        }
    }

    @Override
    protected boolean saveZoneTypeData(final Map zoneTypeMap) throws Exception {
        return saveEnabledZoneConfiguration(zoneTypeMap, 0x23A0);
    }

    @Override
    protected boolean saveZoneInPartitionData(final Map zoneInPartitionMap) throws Exception {
        return saveEnabledZoneConfiguration(zoneInPartitionMap, 0x2A10);
    }

    /**
     * No read is done and only the listed zones are written, 2 bytes each: zone-1 and the low 8
     * bits of the value.
     */
    protected boolean saveEnabledZoneConfiguration(Map<Integer, Integer> dataMap, int writeCommand) throws Exception {
        if (dataMap != null && !dataMap.isEmpty()) {
            int index = 0;
            byte[] data = new byte[dataMap.size() * 2];

            for (Map.Entry<Integer, Integer> entryMap : dataMap.entrySet()) {
                data[index++] = (byte) (entryMap.getKey() - 1);
                data[index++] = entryMap.getValue().byteValue();
            }

            int[] response = protocoloConexao.enviarComandoEscrita8000(data, writeCommand);
            return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        } else {
            throw new Exception("Invalid parameter data");
        }
    }

}
