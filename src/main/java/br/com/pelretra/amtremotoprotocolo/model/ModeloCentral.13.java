package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReading.ReadAllPanelEvents;
import br.com.pelretra.amtremotoprotocolo.usecases.panelSettingHash.PanelSettingHash;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for panel models. It turns screen content into per-zone flag maps and writes them to the
 * panel's EEPROM by reading a block, changing bits and writing the block back.
 */
public abstract class ModeloCentral implements ReadAllPanelEvents, PanelSettingHash {

    /**
     * Stays null until assigned, so enviarEntradaLigaParticao fails unless a connection has been
     * set first.
     */
    protected ProtocoloConexao protocoloConexao = null;

    /**
     * Every entry with a TYPE gets a key in all eight maps: true in the one map matching its type
     * and false in the other seven. Writing each map therefore clears the zone's bit in the other
     * type blocks.
     */
    protected Map buildZoneTypeData(Map<String, Map<String, Object>> templateContentMap) {
        Map<Integer, Boolean> zoneTypeTimedMap = new HashMap<>();
        Map<Integer, Boolean> zoneTypeFollowMap = new HashMap<>();
        Map<Integer, Boolean> zoneType24HourMap = new HashMap<>();
        Map<Integer, Boolean> zoneTypePanicMap = new HashMap<>();
        Map<Integer, Boolean> zoneTypeMedicalEmergencyMap = new HashMap<>();
        Map<Integer, Boolean> zoneTypeFireMap = new HashMap<>();
        Map<Integer, Boolean> zoneTypeElectricFenceMap = new HashMap<>();
        Map<Integer, Boolean> zoneTypeIntercomRingMap = new HashMap<>();

        String zoneTypeKey = "TYPE";

        templateContentMap.forEach((key, zoneTypeData) -> {
            if (!zoneTypeData.containsKey(zoneTypeKey)) {
                return;
            }

            // Keys must be decimal zone numbers; any other key throws NumberFormatException.
            int zoneId = Integer.parseInt(key);

            // TYPE must be held as a Double; an Integer value fails the cast.
            int zoneType = ((Double) zoneTypeData.get(zoneTypeKey)).intValue();

            // A type outside 1..8 yields false in every map. Example: TYPE 3.0 for key "5" puts
            // 5=true only in the 24-hour map.
            zoneTypeTimedMap.put(zoneId, zoneType == 1);
            zoneTypeFollowMap.put(zoneId, zoneType == 2);
            zoneType24HourMap.put(zoneId, zoneType == 3);
            zoneTypePanicMap.put(zoneId, zoneType == 4);
            zoneTypeMedicalEmergencyMap.put(zoneId, zoneType == 5);
            zoneTypeFireMap.put(zoneId, zoneType == 6);
            zoneTypeElectricFenceMap.put(zoneId, zoneType == 7);
            zoneTypeIntercomRingMap.put(zoneId, zoneType == 8);
        });

        Map<String, Map<Integer, Boolean>> zoneTypeMap = new HashMap<>();

        if (!validateIfDataIsNullOrEmpty(zoneTypeTimedMap)) {
            zoneTypeMap.put("ZONE_TYPE_TIMED", zoneTypeTimedMap);
        }

        if (!validateIfDataIsNullOrEmpty(zoneTypeFollowMap)) {
            zoneTypeMap.put("ZONE_TYPE_FOLLOW", zoneTypeFollowMap);
        }

        if (!validateIfDataIsNullOrEmpty(zoneType24HourMap)) {
            zoneTypeMap.put("ZONE_TYPE_24_HOUR", zoneType24HourMap);
        }

        if (!validateIfDataIsNullOrEmpty(zoneTypePanicMap)) {
            zoneTypeMap.put("ZONE_TYPE_PANIC", zoneTypePanicMap);
        }

        if (!validateIfDataIsNullOrEmpty(zoneTypeMedicalEmergencyMap)) {
            zoneTypeMap.put("ZONE_TYPE_MEDICAL_EMERGENCY", zoneTypeMedicalEmergencyMap);
        }

        if (!validateIfDataIsNullOrEmpty(zoneTypeFireMap)) {
            zoneTypeMap.put("ZONE_TYPE_FIRE", zoneTypeFireMap);
        }

        if (!validateIfDataIsNullOrEmpty(zoneTypeElectricFenceMap)) {
            zoneTypeMap.put("ZONE_TYPE_ELECTRIC_FENCE", zoneTypeElectricFenceMap);
        }

        if (!validateIfDataIsNullOrEmpty(zoneTypeIntercomRingMap)) {
            zoneTypeMap.put("ZONE_TYPE_INTERCOM_RING", zoneTypeIntercomRingMap);
        }

        return zoneTypeMap;
    }

    /**
     * Monta, para cada partição, o mapa indicando quais setores pertencem a ela.
     *
     * @param templateContentMap Conteúdo editado em tela.
     *
     * @return Mapa com os setores de cada partição, indexado pela chave da
     * partição.
     */
    protected Map buildZonePartitionData(Map<String, Map<String, Object>> templateContentMap) {

        Map<Integer, Boolean> partitionAMap = new HashMap<>();
        Map<Integer, Boolean> partitionBMap = new HashMap<>();
        Map<Integer, Boolean> partitionCMap = new HashMap<>();
        Map<Integer, Boolean> partitionDMap = new HashMap<>();

        // Same scheme as zone types. Each zone with PARTITION gets a key in all four maps, true
        // only for partition 1..4.
        templateContentMap.forEach((key, zonePartitionData) -> {
            if (!zonePartitionData.containsKey("PARTITION")) {
                return;
            }

            int zoneId = Integer.parseInt(key);

            int partition = ((Double) zonePartitionData.get("PARTITION")).intValue();

            partitionAMap.put(zoneId, partition == 1);
            partitionBMap.put(zoneId, partition == 2);
            partitionCMap.put(zoneId, partition == 3);
            partitionDMap.put(zoneId, partition == 4);
        });

        Map<String, Map<Integer, Boolean>> zonePartitionMap = new HashMap<>();

        if (!validateIfDataIsNullOrEmpty(partitionAMap)) {
            zonePartitionMap.put("ZONE_PARTITION_A", partitionAMap);
        }

        if (!validateIfDataIsNullOrEmpty(partitionBMap)) {
            zonePartitionMap.put("ZONE_PARTITION_B", partitionBMap);
        }

        if (!validateIfDataIsNullOrEmpty(partitionCMap)) {
            zonePartitionMap.put("ZONE_PARTITION_C", partitionCMap);
        }

        if (!validateIfDataIsNullOrEmpty(partitionDMap)) {
            zonePartitionMap.put("ZONE_PARTITION_D", partitionDMap);
        }

        return zonePartitionMap;
    }

    /**
     * Monta os dados da aba Setores (ativa, rápida, chime, inteligente e
     * tamper SF) a partir do conteúdo editado em tela.
     *
     * @param templateContentMap Conteúdo editado em tela.
     *
     * @return Mapa com os dados de cada configuração, indexado pela tag de
     * escrita.
     */
    protected Map<Tag.TagsEscrita, Object> buildZoneTabData(Map<String, Map<String, Object>> templateContentMap) {
        Map<Integer, Boolean> activeData = new HashMap<>();
        Map<Integer, Boolean> fastZoneData = new HashMap<>();
        Map<Integer, Boolean> chimeZoneData = new HashMap<>();
        Map<Integer, Boolean> smartZoneData = new HashMap<>();
        Map<Integer, Boolean> tamperSfZoneData = new HashMap<>();

        // Entries are not filtered here, so every key must parse as an integer even when the entry
        // holds no flag.
        templateContentMap.forEach((key, zoneData) -> {
            int zoneId = Integer.parseInt(key);

            // A flag is stored only when present, and its value must be a Boolean. Zones without
            // the flag keep their current bit, because the block is read and then rewritten.
            if (zoneData.containsKey("ACTIVE")) {
                activeData.put(zoneId, (Boolean) zoneData.get("ACTIVE"));
            }

            if (zoneData.containsKey("QUICKLY")) {
                fastZoneData.put(zoneId, (Boolean) zoneData.get("QUICKLY"));
            }

            if (zoneData.containsKey("CHIME")) {
                chimeZoneData.put(zoneId, (Boolean) zoneData.get("CHIME"));
            }

            if (zoneData.containsKey("SMART")) {
                smartZoneData.put(zoneId, (Boolean) zoneData.get("SMART"));
            }

            if (zoneData.containsKey("TAMPER_SF")) {
                tamperSfZoneData.put(zoneId, (Boolean) zoneData.get("TAMPER_SF"));
            }
        });

        Map<Tag.TagsEscrita, Object> data = new HashMap<>();

        // Empty maps are left out because saveEnabledZoneConfiguration throws on an empty map.
        if (!activeData.isEmpty()) {
            data.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ATIVA, activeData);
        }

        if (!fastZoneData.isEmpty()) {
            data.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_RAPIDA, fastZoneData);
        }

        if (!chimeZoneData.isEmpty()) {
            data.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_CHIME, chimeZoneData);
        }

        if (!smartZoneData.isEmpty()) {
            data.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_INTELIGENTE, smartZoneData);
        }

        if (!tamperSfZoneData.isEmpty()) {
            data.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_TAMPER_SF, tamperSfZoneData);
        }

        return data;
    }

    public boolean saveZoneMenu(Map<Tag.TagsEscrita, Object> data) throws Exception {
        // &= does not short-circuit, so the Setores tab is saved even if the menu save returned
        // false. An exception stops the remaining steps.
        boolean isSuccess = true;

        // SALVA CONFIGURAÇÕES NA ABA MENU DE CONFIGURAÇÕES DA SESSÃO SETORES
        isSuccess &= this.salvarAbaMenuConfiguracao(data);

        // SALVA CONFIGURAÇÕES NA ABA SETORES
        isSuccess &= this.saveZoneTabData(data);

        return isSuccess;
    }

    public boolean salvarAbaMenuConfiguracao(Map<Tag.TagsEscrita, Object> data) throws Exception {
        boolean isSuccess = true;

        // SALVA CONFIGURAÇÕES RELACIONADAS AO BYPASS AUTOMÁTICO
        isSuccess &= this.saveAutoBypassConfigs(data);

        // Values must be Integer and are unboxed by the cast; another type throws
        // ClassCastException.
        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE)) {
            // SALVA O TEMPO DA ZONA INTELIGENTE
            isSuccess &= this.salvarTempoZonaInteligente(
                    (int) data.get(Tag.TagsEscrita.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE)
            );
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA)) {
            // SALVA O SETOR DA ENTRADA LIGA
            isSuccess &= this.salvarZonaEntradaLiga(
                    (int) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA)
            );
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES)) {
            // RECEBE AS INFORMAÇÕES DE PERMISSÕES DA ENTRADA LIGA
            isSuccess &= this.salvarPermissaoEntradaLiga(
                    (Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES)
            );
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES)) {
            // RECEBE AS INFORMAÇÕES SOBRE PARTIÇÕES DA ENTRADA LIGA
            isSuccess &= this.enviarEntradaLigaParticao(
                    (Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES)
            );
        }

        return isSuccess;
    }

    /**
     * Salva as configurações do bypass automático: o número de disparos para
     * cancelar a zona e, se o anterior tiver sucesso, o cancelamento automático
     * por abertura de zona.
     *
     * @param values Valores a serem verificados.
     * @return booleano indicando sucesso.
     * @throws Exception Lançado caso haja erro.
     */
    public boolean saveAutoBypassConfigs(Map<Tag.TagsEscrita, Object> values) throws Exception {
        boolean resultado = true;

        if (values.containsKey(Tag.TagsEscrita.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA)) {
            // The trigger count is always attempted when present.
            resultado &= salvarNumeroDisparosCancelarZona((int)
                    values.get(Tag.TagsEscrita.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA)
            );
        }

        if (values.containsKey(Tag.TagsEscrita.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA)) {
            // && skips the auto-bypass write when the trigger count failed. Changing this to &=
            // would send it anyway.
            resultado = resultado && this.saveAutoBypass((boolean)
                    values.get(Tag.TagsEscrita.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA)
            );
        }

        return resultado;
    }

    /**
     * Envia as opções de partições da entrada liga que podem ser habilitadas.
     *
     * @param armInputPartitionMap Mapas das partições.
     * @return Booleano sobre se deu certo ou não.
     * @throws Exception Lançado em caso de mal funcionamento.
     */
    protected boolean enviarEntradaLigaParticao(Map<String, Boolean> armInputPartitionMap) throws Exception {
        // Nothing selected means no read and no write, and the call reports success.
        if (armInputPartitionMap == null || armInputPartitionMap.isEmpty()) {
            // IMPEDIR A REALIZAÇÃO DAS ALTERAÇÕES, JÁ QUE NADA FOI SELECIONADO.
            return true;
        }

        // A single byte at this address holds the arm-input partition bits. It is read first so
        // its other bits survive the write.
        int listPartitions = 681;
        int numeroPartition = 1;
        // CAPTURA LISTA DE PARTIÇÕES NECESSÁRIA ANTES DE REALIZAR A ATUALIZAÇÃO.
        int[] dataReceived = (this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(listPartitions, numeroPartition)));

        // TRATA INFORMAÇÕES RECEBIDAS. PARTIÇÕES.
        if (dataReceived == null || dataReceived.length == 0) {
            throw new Exception("Invalid Value");
        }

        // Only bits 0x10 and 0x20 change; the returned value keeps every other bit from the panel.
        int PartionsAvailable = this.checkAndSetArmInputPartitionData(armInputPartitionMap, "PARTITION_%d", dataReceived[0]);

        byte[] data01 = new byte[1];
        // The cast keeps the low 8 bits, which is all a one-byte write can carry.
        data01[0] = (byte) PartionsAvailable;

        // PERSISTIR INFORMAÇÕES NA CENTRAL - SALVAR AS NOVAS LISTAS DE PARTIÇÕES.
        return (this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(listPartitions, data01)));
    }

    /**
     * Habilitação das partições da entrada liga
     *
     * @param armInputPartitionMap Mapa com a habilitação de cada partição.
     * @param keyFormat Formato da chave de cada partição no mapa.
     * @param currentData Byte atual lido da central.
     * @return Byte atualizado, com os bits 0x10 (partição 1) e 0x20 (partição 2).
     */
    protected int checkAndSetArmInputPartitionData(Map<String, Boolean> armInputPartitionMap, String keyFormat, int currentData) {
        // keyFormat needs one %d. For example, "PARTITION_%d" gives "PARTITION_1".
        String partitionKey = String.format(keyFormat, 1);

        if (armInputPartitionMap.containsKey(partitionKey)) {
            // A present key sets or clears its bit, and a missing key leaves the bit as read.
            // Example: 0x05 with PARTITION_1=true and PARTITION_2=false gives 0x15. A key mapped
            // to null throws when unboxed.
            currentData = armInputPartitionMap.get(partitionKey)
                    ? currentData | 0x10
                    : currentData & ~0x10;
        }

        partitionKey = String.format(keyFormat, 2);

        if (armInputPartitionMap.containsKey(partitionKey)) {
            currentData = armInputPartitionMap.get(partitionKey)
                    ? currentData | 0x20
                    : currentData & ~0x20;
        }

        return currentData;
    }

    /**
     * Salva na central as configurações da aba Setores.
     *
     * @param data Mapa com os dados
     *
     * @return booleano indicando sucesso.
     */
    public boolean saveZoneTabData(Map<Tag.TagsEscrita, Object> data) throws Exception {
        // Each present key causes a separate read-modify-write in the order below. An empty map
        // under a present key throws and stops the later writes.
        boolean isSuccess = true;

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_MENSAGENS)) {
            isSuccess &= this.saveZoneNamesData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_MENSAGENS));
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_SILENCIOSA)) {
            isSuccess &= this.saveSilentZoneData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_SILENCIOSA));
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_NA)) {
            isSuccess &= this.saveNormallyOpenZoneData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_NA));
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ATIVA)) {
            isSuccess &= this.saveActiveZonesData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ATIVA));
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_RAPIDA)) {
            isSuccess &= this.saveFastZonesData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_RAPIDA));
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_CHIME)) {
            isSuccess &= this.saveChimeZonesData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_CHIME));
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_INTELIGENTE)) {
            isSuccess &= this.saveSmartZonesData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_INTELIGENTE));
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_TIPO)) {
            isSuccess &= this.saveZoneTypeData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_TIPO));
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_PARTICAO)) {
            isSuccess &= this.saveZoneInPartitionData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_PARTICAO));
        }

        return isSuccess;
    }

    /**
     * Método responsável pelo salvamento dos nomes realizados para as zonas.
     *
     * @param zoneNameMap Mapa com informações a serem tratadas.
     *
     * @return boolean indicando sucesso.
     */
    protected boolean saveZoneNamesData(Map<Integer, String> zoneNameMap) throws Exception {

        // Unlike enviarEntradaLigaParticao, an empty map here throws instead of returning true.
        if (zoneNameMap == null || zoneNameMap.isEmpty()) {
            throw new Exception("Invalid parameter data");
        }

        // Overridable, so a model can place the name table elsewhere.
        int eepromAddres = this.getZoneMessagesAddress();
        // The whole 1024-byte table is read and rewritten so names not in the map are kept. At 16
        // bytes per name this covers zones 1 to 64.
        int byteNumber = 1024;

        int[] responseData = readCurrentDataInEeprom(eepromAddres, byteNumber);

        if (responseData == null || responseData.length < byteNumber) {
            throw new Exception("Invalid panel response");
        }

        for (Map.Entry<Integer, String> nameData : zoneNameMap.entrySet()) {
            // Zone N uses bytes (N-1)*16 to (N-1)*16+15. For example, zone 3 uses bytes 32..47.
            // Zone numbers must be 1..64 to stay inside the table.
            int byteIndexBase = (nameData.getKey() - 1) * 16;
            String name = nameData.getValue();

            for (int i = 0; i < 16; i++) {
                // Names shorter than 16 are padded with 0, and characters after the 16th are
                // dropped.
                if (i >= name.length()) {
                    responseData[byteIndexBase + i] = 0;
                } else {
                    responseData[byteIndexBase + i] = this.verifyCharToWrite(name.charAt(i));
                }
            }
        }

        return this.writeDataInEeprom(responseData, eepromAddres);
    }

    /**
     * Obtem o endereço em que os dados das mensagens das zonas serão salvos.
     *
     * @return Endereço para acesso das mensagens das zonas.
     */
    protected int getZoneMessagesAddress() {
        return 2048;
    }

    protected boolean saveSilentZoneData(Map<Integer, Boolean> silentZoneMap) throws Exception {
        // The 6-byte blocks hold 48 zone bits each, so keys above 48 fall outside them.
        int addressSilentZone = 304;
        int byteNumberSilentZone = 6;

        return this.saveEnabledZoneConfiguration(silentZoneMap, addressSilentZone, byteNumberSilentZone);
    }

    protected boolean saveNormallyOpenZoneData(Map<Integer, Boolean> normallyOpenZoneMap) throws Exception {
        int addressSilentZone = 312;
        int byteNumberSilentZone = 6;

        return this.saveEnabledZoneConfiguration(normallyOpenZoneMap, addressSilentZone, byteNumberSilentZone);
    }

    protected boolean saveActiveZonesData(Map<Integer, Boolean> activeZoneMap) throws Exception {
        int addressSilentZone = 320;
        int byteNumberSilentZone = 6;

        return this.saveEnabledZoneConfiguration(activeZoneMap, addressSilentZone, byteNumberSilentZone);
    }

    protected boolean saveFastZonesData(Map<Integer, Boolean> fastZoneMap) throws Exception {
        int addressSilentZone = 288;
        int byteNumberSilentZone = 6;

        return this.saveEnabledZoneConfiguration(fastZoneMap, addressSilentZone, byteNumberSilentZone);
    }

    protected boolean saveChimeZonesData(Map<Integer, Boolean> chimeZoneMap) throws Exception {
        int addressSilentZone = 529;
        int byteNumberSilentZone = 6;

        return this.saveEnabledZoneConfiguration(chimeZoneMap, addressSilentZone, byteNumberSilentZone);
    }

    protected boolean saveSmartZonesData(Map<Integer, Boolean> smartZoneMap) throws Exception {
        int addressSilentZone = 296;
        int byteNumberSilentZone = 6;

        return this.saveEnabledZoneConfiguration(smartZoneMap, addressSilentZone, byteNumberSilentZone);
    }
    
    protected boolean saveTamperSFData(Map<Integer, Boolean> tamperSfMap) throws Exception {
        // The 8-byte blocks hold 64 zone bits each.
        int addressTamperSF = 8948;
        int byteNumberTamperSF = 8;
        
        return this.saveEnabledZoneConfiguration(tamperSfMap, addressTamperSF, byteNumberTamperSF);
    }

    protected boolean saveStayZoneData(Map<Integer, Boolean> stayZoneMap) throws Exception {
        int addressStayZone = 376;
        int byteNumberStayZone = 6;

        return this.saveEnabledZoneConfiguration(stayZoneMap, addressStayZone, byteNumberStayZone);
    }

    protected boolean saveZoneTypeData(Map zoneTypeMap) throws Exception {
        boolean isSuccess = true;

        if (zoneTypeMap.containsKey("ZONE_TYPE_TIMED")) {
            isSuccess &= this.saveTimedTypeZoneData((Map) zoneTypeMap.get("ZONE_TYPE_TIMED"));
        }

        if (zoneTypeMap.containsKey("ZONE_TYPE_FOLLOW")) {
            isSuccess &= this.saveFollowTypeZoneData((Map) zoneTypeMap.get("ZONE_TYPE_FOLLOW"));
        }

        if (zoneTypeMap.containsKey("ZONE_TYPE_24_HOUR")) {
            isSuccess &= this.save24HourTypeZoneData((Map) zoneTypeMap.get("ZONE_TYPE_24_HOUR"));
        }

        if (zoneTypeMap.containsKey("ZONE_TYPE_PANIC")) {
            isSuccess &= this.savePanicTypeZoneData((Map) zoneTypeMap.get("ZONE_TYPE_PANIC"));
        }

        if (zoneTypeMap.containsKey("ZONE_TYPE_MEDICAL_EMERGENCY")) {
            isSuccess &= this.saveMedicalEmergencyTypeZoneData((Map) zoneTypeMap.get("ZONE_TYPE_MEDICAL_EMERGENCY"));
        }

        if (zoneTypeMap.containsKey("ZONE_TYPE_FIRE")) {
            isSuccess &= this.saveFireTypeZoneData((Map) zoneTypeMap.get("ZONE_TYPE_FIRE"));
        }

        return isSuccess;
    }

    protected boolean saveTimedTypeZoneData(Map<Integer, Boolean> timedTypeMap) throws Exception {
        int addressTimedTypeZoneData = 328;
        int byteNumberTimedTypeZoneData = 6;

        return this.saveEnabledZoneConfiguration(timedTypeMap, addressTimedTypeZoneData, byteNumberTimedTypeZoneData);
    }

    protected boolean saveFollowTypeZoneData(Map<Integer, Boolean> followTypeMap) throws Exception {
        int addressFollowTypeZoneData = 336;
        int byteNumberFollowTypeZoneData = 6;

        return this.saveEnabledZoneConfiguration(followTypeMap, addressFollowTypeZoneData, byteNumberFollowTypeZoneData);
    }

    protected boolean save24HourTypeZoneData(Map<Integer, Boolean> zone24HourTypeMap) throws Exception {
        int address24HourTypeZoneData = 344;
        int byteNumber24HourTypeZoneData = 6;

        return this.saveEnabledZoneConfiguration(zone24HourTypeMap, address24HourTypeZoneData, byteNumber24HourTypeZoneData);
    }

    protected boolean savePanicTypeZoneData(Map<Integer, Boolean> panicTypeMap) throws Exception {
        int addressPanicTypeZoneData = 352;
        int byteNumberPanicTypeZoneData = 6;

        return this.saveEnabledZoneConfiguration(panicTypeMap, addressPanicTypeZoneData, byteNumberPanicTypeZoneData);
    }

    protected boolean saveMedicalEmergencyTypeZoneData(Map<Integer, Boolean> medicalEmergencyTypeMap) throws Exception {
        int addressMedicalEmergencyTypeZoneData = 360;
        int byteNumberMedicalEmergencyTypeZoneData = 6;

        return this.saveEnabledZoneConfiguration(medicalEmergencyTypeMap, addressMedicalEmergencyTypeZoneData, byteNumberMedicalEmergencyTypeZoneData);
    }

    protected boolean saveFireTypeZoneData(Map<Integer, Boolean> fireTypeMap) throws Exception {
        int addressFireTypeZoneData = 368;
        int byteNumberFireTypeZoneData = 6;

        return this.saveEnabledZoneConfiguration(fireTypeMap, addressFireTypeZoneData, byteNumberFireTypeZoneData);
    }

    protected boolean saveElectricFenceTypeZoneData(Map<Integer, Boolean> electricFenceTypeMap) throws Exception {
        int addressElectricFenceTypeZoneData = 8928;
        int byteNumberElectricFenceTypeZoneData = 8;

        return this.saveEnabledZoneConfiguration(electricFenceTypeMap, addressElectricFenceTypeZoneData, byteNumberElectricFenceTypeZoneData);
    }

    protected boolean saveIntercomRingTypeZoneData(Map<Integer, Boolean> intercomRingTypeMap) throws Exception {
        int addressIntercomRingTypeZoneData = 8936;
        int byteNumberIntercomRingTypeZoneData = 8;

        return this.saveEnabledZoneConfiguration(intercomRingTypeMap, addressIntercomRingTypeZoneData, byteNumberIntercomRingTypeZoneData);
    }

    protected boolean saveZoneInPartitionData(Map zoneInPartitionMap) throws Exception {
        boolean isSuccess = true;

        if (zoneInPartitionMap.containsKey("ZONE_PARTITION_A")) {
            // Partition blocks are 8 bytes, so zones 1 to 64 fit.
            isSuccess &= this.saveEnabledZoneConfiguration((Map) zoneInPartitionMap.get("ZONE_PARTITION_A"), 256, 8);
        }
        
        if (zoneInPartitionMap.containsKey("ZONE_PARTITION_B")) {
            isSuccess &= this.saveEnabledZoneConfiguration((Map) zoneInPartitionMap.get("ZONE_PARTITION_B"), 264, 8);
        }

        return isSuccess;
    }

    // Cada setor ocupa um bit: setor N fica no byte (N - 1) / 8, bit (N - 1) % 8.
    protected boolean saveEnabledZoneConfiguration(Map<Integer, Boolean> dataMap, int dataAddress, int dataSize) throws Exception {
        // A null or empty map throws rather than writing an unchanged block.
        if (dataMap == null || dataMap.isEmpty()) {
            throw new Exception("Invalid parameter data");
        }

        // The current block is read first so that zones absent from dataMap keep their bits. The
        // whole block is written back.
        int[] responseData = this.readCurrentDataInEeprom(dataAddress, dataSize);

        if (responseData == null || responseData.length < dataSize) {
            throw new Exception("Invalid panel response");
        }

        for (Map.Entry<Integer, Boolean> data : dataMap.entrySet()) {
            // Keys must be 1 to dataSize*8. Example: zone 10 gives index 9, which is byte 1, bit
            // 1.
            int zoneId = data.getKey() - 1;
            int byteIndex = zoneId / 8;
            int bitIndex = zoneId % 8;

            this.updateBitData(responseData, byteIndex, bitIndex, data.getValue());
        }

        // The block is written in full from dataAddress, dataSize bytes when the panel returns
        // exactly that many.
        return this.writeDataInEeprom(responseData, dataAddress);
    }

}
