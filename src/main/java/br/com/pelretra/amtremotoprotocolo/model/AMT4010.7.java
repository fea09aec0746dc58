package br.com.pelretra.amtremotoprotocolo.model;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.HashMap;
import java.util.Map;

public class AMT4010 extends ModeloCentral {

    /**
     * The block value equals the enum's position (0 to 7) and serves as the block's offset index
     * in savePgmBlock.
     */
    private enum PgmBlock {

        BLOCK_1(0), BLOCK_2(1), BLOCK_3(2), BLOCK_4(3), BLOCK_5(4), BLOCK_6(5), BLOCK_7(6), BLOCK_8(7);
        private final int value;

        PgmBlock(int blockValue) {
            value = blockValue;
        }

        public int blockValue() {
            return value;
        }
    }

    // <editor-fold defaultstate="collapsed" desc="** ZONES CONFIGURATION **">
    /**
     * Saves the PGM block group data to which the zones belong.
     * @param pgmBlockData A map with key being the block name and value being
     * another map with key being the zone identity and value being true or false.
     * @return true if saved data with success, otherwise returns false.
     * @throws Exception Throws exception if read/save operation can not be performed.
     */
    private boolean savePgmBlockData(Map<String, Map<Integer, Boolean>> pgmBlockData) throws Exception {

        boolean isSuccess = true;

        // These keys use the "PGM_BLOCK_n" form built by getZoneInPgmBlockData, not the
        // "BLOCK_PGM_n" keys of the template.
        if (pgmBlockData.containsKey("PGM_BLOCK_1")) {
            // The &= does not short-circuit, so every block present is saved even after an earlier
            // block fails. Block names absent from the map leave their bytes untouched.
            isSuccess &= savePgmBlock(PgmBlock.BLOCK_1, pgmBlockData.get("PGM_BLOCK_1"));
        }
        if (pgmBlockData.containsKey("PGM_BLOCK_2")) {
            isSuccess &= savePgmBlock(PgmBlock.BLOCK_2, pgmBlockData.get("PGM_BLOCK_2"));
        }
        if (pgmBlockData.containsKey("PGM_BLOCK_3")) {
            isSuccess &= savePgmBlock(PgmBlock.BLOCK_3, pgmBlockData.get("PGM_BLOCK_3"));
        }
        if (pgmBlockData.containsKey("PGM_BLOCK_4")) {
            isSuccess &= savePgmBlock(PgmBlock.BLOCK_4, pgmBlockData.get("PGM_BLOCK_4"));
        }
        if (pgmBlockData.containsKey("PGM_BLOCK_5")) {
            isSuccess &= savePgmBlock(PgmBlock.BLOCK_5, pgmBlockData.get("PGM_BLOCK_5"));
        }
        if (pgmBlockData.containsKey("PGM_BLOCK_6")) {
            isSuccess &= savePgmBlock(PgmBlock.BLOCK_6, pgmBlockData.get("PGM_BLOCK_6"));
        }
        if (pgmBlockData.containsKey("PGM_BLOCK_7")) {
            isSuccess &= savePgmBlock(PgmBlock.BLOCK_7, pgmBlockData.get("PGM_BLOCK_7"));
        }
        if (pgmBlockData.containsKey("PGM_BLOCK_8")) {
            isSuccess &= savePgmBlock(PgmBlock.BLOCK_8, pgmBlockData.get("PGM_BLOCK_8"));
        }

        return isSuccess;
    }

    /**
     * Saves the zones of one PGM block; each block takes 8 bytes starting at address 8699.
     */
    private boolean savePgmBlock(PgmBlock pgmBlock, Map<Integer, Boolean> pgmBlockData) throws Exception {
        // Blocks sit back to back, 8 bytes each. For example, BLOCK_3 (value 2) starts at 8699 +
        // 16 = 8715, and BLOCK_8 covers 8755 to 8762.
        int address = 8699 + (pgmBlock.blockValue() * 8);
        return saveEnabledZoneConfiguration(pgmBlockData, address, 8);
    }

    /**
     * Gets the zone data of the zone menu tab.
     *
     * @param templateContentMap A map containing all information from the body of
     * the template that should be written in the central according to the model of the central.
     * @return The data of the tab configuration zones.
     */
    @Override
    protected Map<Tag.TagsEscrita, Object> getZoneTabDataOfZoneMenu(
            Map<String, Map<String, Object>> templateContentMap
    ) {
        Map<Tag.TagsEscrita, Object> data = super.getZoneTabDataOfZoneMenu(templateContentMap);
        Map<String, Map<Integer, Boolean>> zoneInPgmBlockData = getZoneInPgmBlockData(templateContentMap);
        // The tag is added only when at least one zone carries a BLOCK_PGM key. Otherwise the
        // superclass data is returned unchanged.
        if (!zoneInPgmBlockData.isEmpty()) {
            data.put(Tag.TagsEscrita.CONFIG_SETORES_BLOCO_PGM, zoneInPgmBlockData);
        }
        return data;
    }

    /**
     * Gets the zone data of the zone configuration tab.
     *
     * @param templateContentMap Map containing all template information to be written
     * in the central according to the central model.
     * @return The data of the tab configuration zones.
     */
    @Override
    protected Map<Tag.TagsEscrita, Object> buildZoneTabData(
            Map<String, Map<String, Object>> templateContentMap
    ) {
        Map<Tag.TagsEscrita, Object> data = super.buildZoneTabData(templateContentMap);

        //Stay zone data is only added for firmware version 500 or later.
        if (versaoFirmware < 500) {
            return data;
        }

        //Gets and adds the data specific to the central model in the map below.
        Map<Integer, Boolean> stayZoneData = new HashMap<>();
        templateContentMap.forEach((zoneIdKey, zoneData) -> {
            // Every top-level template key must be a decimal zone id, or parseInt throws
            // NumberFormatException.
            int zoneId = Integer.parseInt(zoneIdKey);
            if (zoneData.containsKey("STAY")) {
                // The value must be a Boolean. A null value throws NullPointerException and any
                // other type throws ClassCastException.
                stayZoneData.put(zoneId, (boolean) zoneData.get("STAY"));
            }
        });

        // The tag is added only when some zone had a STAY entry.
        if (!stayZoneData.isEmpty()) {
            data.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_STAY, stayZoneData);
        }

        return data;
    }

    /**
     * Creates a map where the first key is the name of a PGM block and the second
     * key is a map containing the zone IDs that belong to a PGM block. 
     * The values of the nested map represent whether the zone belongs or not to PGM group.
     * @param templateContentMap A map containing all information from the body of
     * the template that should be written in the central according to the model of the central.
     * @return A map with the PGM block data of the zones.
     */
    private Map<String, Map<Integer, Boolean>> getZoneInPgmBlockData(
            Map<String, Map<String, Object>> templateContentMap
    ) {
        Map<Integer, Boolean> zoneInPgmBlock1 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock2 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock3 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock4 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock5 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock6 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock7 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock8 = new HashMap<>();

        templateContentMap.forEach((zoneIdKey, zoneData) -> {
            // The same key rules as for STAY apply here: numeric zone ids and Boolean values.
            int zoneId = Integer.parseInt(zoneIdKey);

            if (zoneData.containsKey("BLOCK_PGM_1")) {
                zoneInPgmBlock1.put(zoneId, (boolean) zoneData.get("BLOCK_PGM_1"));
            }
            if (zoneData.containsKey("BLOCK_PGM_2")) {
                zoneInPgmBlock2.put(zoneId, (boolean) zoneData.get("BLOCK_PGM_2"));
            }
            if (zoneData.containsKey("BLOCK_PGM_3")) {
                zoneInPgmBlock3.put(zoneId, (boolean) zoneData.get("BLOCK_PGM_3"));
            }
            if (zoneData.containsKey("BLOCK_PGM_4")) {
                zoneInPgmBlock4.put(zoneId, (boolean) zoneData.get("BLOCK_PGM_4"));
            }
            if (zoneData.containsKey("BLOCK_PGM_5")) {
                zoneInPgmBlock5.put(zoneId, (boolean) zoneData.get("BLOCK_PGM_5"));
            }
            if (zoneData.containsKey("BLOCK_PGM_6")) {
                zoneInPgmBlock6.put(zoneId, (boolean) zoneData.get("BLOCK_PGM_6"));
            }
            if (zoneData.containsKey("BLOCK_PGM_7")) {
                zoneInPgmBlock7.put(zoneId, (boolean) zoneData.get("BLOCK_PGM_7"));
            }
            if (zoneData.containsKey("BLOCK_PGM_8")) {
                zoneInPgmBlock8.put(zoneId, (boolean) zoneData.get("BLOCK_PGM_8"));
            }
        });

        Map<String, Map<Integer, Boolean>> zoneInPgmBlockData = new HashMap<>();
        // Blocks with no zone entries are left out of the map, so later saves skip them.
        if (!zoneInPgmBlock1.isEmpty()) {
            zoneInPgmBlockData.put("PGM_BLOCK_1", zoneInPgmBlock1);
        }
        if (!zoneInPgmBlock2.isEmpty()) {
            zoneInPgmBlockData.put("PGM_BLOCK_2", zoneInPgmBlock2);
        }
        if (!zoneInPgmBlock3.isEmpty()) {
            zoneInPgmBlockData.put("PGM_BLOCK_3", zoneInPgmBlock3);
        }
        if (!zoneInPgmBlock4.isEmpty()) {
            zoneInPgmBlockData.put("PGM_BLOCK_4", zoneInPgmBlock4);
        }
        if (!zoneInPgmBlock5.isEmpty()) {
            zoneInPgmBlockData.put("PGM_BLOCK_5", zoneInPgmBlock5);
        }
        if (!zoneInPgmBlock6.isEmpty()) {
            zoneInPgmBlockData.put("PGM_BLOCK_6", zoneInPgmBlock6);
        }
        if (!zoneInPgmBlock7.isEmpty()) {
            zoneInPgmBlockData.put("PGM_BLOCK_7", zoneInPgmBlock7);
        }
        if (!zoneInPgmBlock8.isEmpty()) {
            zoneInPgmBlockData.put("PGM_BLOCK_8", zoneInPgmBlock8);
        }

        return zoneInPgmBlockData;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="** READ PGM MENU DATA **">
    /**
     * Sends the commands to the central to read the menu pgm data.
     * @return A map containing the following data: <br>
     * <b>CONFIG_PGM_EVENTOS:</b> Events of the expander PGMs;<br>
     * <b>CONFIG_PGM_TEMPO:</b> Time data of the expander PGMs;<br>
     * <b>CONFIG_PGM_SENHAS:</b> PGM passwords;<br>
     * <b>CONFIG_PGM_PARTICAO:</b> PGM partition data;<br>
     * 
     * And the data of the superclass {@link ModeloCentral#lerMenuPgm()}
     * @throws Exception Throws exception in case the read operation can not be performed.
     */
    @Override
    public Map<Tag.TagsLeitura, String> lerMenuPgm() throws Exception {
        Map<Tag.TagsLeitura, String> resultado = super.lerMenuPgm();

        // Each read goes to the central in this order. The first one that throws aborts the whole
        // read, and its exception propagates. Values put here replace any the superclass returned
        // under the same tags.
        resultado.put(Tag.TagsLeitura.CONFIG_PGM_EVENTOS, lerEventoPgmExpansor());
        resultado.put(Tag.TagsLeitura.CONFIG_PGM_TEMPO, lerTempoPgmExpansor());
        resultado.put(Tag.TagsLeitura.CONFIG_PGM_SENHAS, lerSenhasPgm());
        resultado.put(Tag.TagsLeitura.CONFIG_PGM_PARTICAO, lerParticaoPgm());

        return resultado;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="** SAVE PGM TAB DATA ** ">
    /**
     * Save the data from the PGM menu.
     * @param data This parameter represents the data of the pgm menu that should
     * be sent to the central according to the central model.
     * @return true if data has been saved successfully, otherwise false.
     * @throws Exception Throws exception in case of a read or write operation can not be performed.
     */
    @Override
    public boolean savePgmTab(Map<Tag.TagsEscrita, Object> data) throws Exception {
        boolean success = super.savePgmTab(data);

        // Partitions are saved only on firmware above 190, while passwords are saved on any
        // version. The &= still runs each save after an earlier failure, and the combined result
        // is false if any one failed.
        if (data.containsKey(Tag.TagsEscrita.CONFIG_PGM_PARTICAO) && versaoFirmware > 190) {
            // This is a raw cast, so the map's types are not checked here.
            success &= savePgmPartitions((Map) data.get(Tag.TagsEscrita.CONFIG_PGM_PARTICAO));
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_PGM_SENHAS)) {
            success &= savePgmPasswords((Map<Integer, String>) data.get(Tag.TagsEscrita.CONFIG_PGM_SENHAS));
        }

        return success;
    }

    /**
     * Save the operating mode and events of the PGM 1 to 19.
     * @param operationModeAndEventMap This parameter is a map where the key represents the 
     * PGM id and value is other map containing TagsEscrita.CONFIG_PGM_OPERATION_MODE as key,
     * represent the operation mode of the PGM and key TagsEscrita.CONFIG_PGM_EVENT, that
     * represents the event PGM.
     * @return true if data is saved successfully, otherwise false.
     * @throws Exception Throws exception if data to be saved is null or empty.
     */
    @Override
    protected boolean saveOperationsModeAndEventsOfPgms(
            Map<Integer, Map<Tag.TagsEscrita, Integer>> operationModeAndEventMap
    ) throws Exception {

        // Null or empty input throws instead of returning false.
        if (operationModeAndEventMap == null || operationModeAndEventMap.isEmpty()) {
            throw new Exception("Invalid data of method saveOperationMode in class " + getClass().getName());
        }

        boolean success = true;

        // The PGM 1 to 3 bytes are touched only when at least one of keys 0, 1 or 2 is present.
        if (operationModeAndEventMap.containsKey(0)
                || operationModeAndEventMap.containsKey(1)
                || operationModeAndEventMap.containsKey(2)
        ) {
            success = saveModeAndEventsOfPgm1Pgm2AndPgm3(operationModeAndEventMap);
        }

        // The && means PGM 4 to 19 are not saved when the PGM 1 to 3 write fails.
        return success && saveModeAndEventsOfPgm4To19(operationModeAndEventMap);
    }

    /**
     * Saves the operating mode and event data of the PGM 1, PGM 2 and PGM 3.
     * @param operationModeAndEventMap This parameter is a map where the key represents 
     * the PGM id and value is other map containing TagsEscrita.CONFIG_PGM_OPERATION_MODE
     * as key, represent the operation mode of the PGM and key TagsEscrita.CONFIG_PGM_EVENT,
     * that represents the event PGM.
     * @return true if saved PGMs data with success, otherwise false.
     * @throws Exception Throws exception in a read or write operation can not be performed.
     */
    private boolean saveModeAndEventsOfPgm1Pgm2AndPgm3(
            Map<Integer, Map<Tag.TagsEscrita, Integer>> operationModeAndEventMap
    ) throws Exception {

        boolean containsAllPgms = operationModeAndEventMap.containsKey(0)
                && operationModeAndEventMap.containsKey(1)
                && operationModeAndEventMap.containsKey(2);

        // When one of the three PGMs is missing, the current bytes at 564 to 566 are read first so
        // that the missing PGM keeps its stored value. When all three keys exist, the reads are
        // skipped and the bytes start at zero.
        int[] currentData = !containsAllPgms ? readCurrentDataInEeprom(564, 3) : new int[]{0, 0, 0};

        for (int pgmIndex = 0; pgmIndex < 3; pgmIndex++) {
            Map<Tag.TagsEscrita, Integer> modeAndEventMap = operationModeAndEventMap.get(pgmIndex);

            // A null or empty entry leaves its byte as read. If all three keys were present, that
            // byte stays zero.
            if (modeAndEventMap == null || modeAndEventMap.isEmpty()) {
                continue;
            }

            // Each non-empty entry must hold both the mode and the event tag, because unboxing a
            // missing value throws NullPointerException.
            int mode = modeAndEventMap.get(Tag.TagsEscrita.CONFIG_PGM_OPERATION_MODE);
            int event = modeAndEventMap.get(Tag.TagsEscrita.CONFIG_PGM_EVENT);

            //First Byte: 564 (save mode and events of pgm 1);
            //Second Byte: 565 (save mode and events of pgm 2);
            //Third Byte: 566 (save mode and events of pgm 3);
            //The high half of each byte holds the operation mode and the low half holds the event.
            int finalByteData = ((mode & 0x0F) << 4) | (event & 0x0F);
            currentData[pgmIndex] = finalByteData & 0xFF;
        }

        // All three bytes are always written together, starting at 564.
        return writeDataInEeprom(currentData, 564);
    }
    
    /**
     * Saves the operating mode and event data of the PGM 4 to 19.
     * @param operationModeAndEventMap This parameter is a map where the key represents
     * the PGM id and value is other map containing TagsEscrita.CONFIG_PGM_OPERATION_MODE
     * as key, represent the operation mode of the PGM and key TagsEscrita.CONFIG_PGM_EVENT,
     * that represents the event PGM.
     * @return true if saved PGMs data with success, otherwise it returns false.
     * @throws Exception Throws exception in case of a read or write operation can not be performed.
     */
    private boolean saveModeAndEventsOfPgm4To19(
            Map<Integer, Map<Tag.TagsEscrita, Integer>> operationModeAndEventMap
    ) throws Exception {
        //PGM 1 to 3 are saved separately, so they are removed here.
        operationModeAndEventMap.remove(0);
        // These removals change the caller's map, so the PGM 1 to 3 save must already have run.
        // When that save fails, the short-circuit above skips this method and keys 0 to 2 stay in
        // the map.
        operationModeAndEventMap.remove(1);
        operationModeAndEventMap.remove(2);

        if (operationModeAndEventMap.isEmpty()) {
            return true;
        }

        // Sixteen entries are taken to mean every PGM from 4 to 19 is present, so the current
        // bytes are not read and any slot left unset is written as zero.
        boolean containsAllPgms = (operationModeAndEventMap.size() == 16);

        int[] operationModeData = !containsAllPgms ? readCurrentDataInEeprom(8613, 16) : new int[16];
        int[] eventData = !containsAllPgms ? readCurrentDataInEeprom(8682, 16) : new int[16];

        operationModeAndEventMap.forEach((pgmIndex, modeAndEventMap) -> {
            int mode = modeAndEventMap.get(Tag.TagsEscrita.CONFIG_PGM_OPERATION_MODE);
            int event = modeAndEventMap.get(Tag.TagsEscrita.CONFIG_PGM_EVENT);

            // Keys must run from 3 to 18, because anything else falls outside the 16-slot arrays
            // and throws. For example, key 3 (PGM 4) goes to address 8613 and 8682, and key 18
            // (PGM 19) goes to 8628 and 8697. Only the low 8 bits are kept, so a mode of 260 is
            // written as 4.
            operationModeData[pgmIndex - 3] = mode & 0xFF;
            eventData[pgmIndex - 3] = event & 0xFF;
        });

        // Modes and events sit in two separate areas. The events are written only when the mode
        // write succeeded.
        return writeDataInEeprom(operationModeData, 8613) && writeDataInEeprom(eventData, 8682);
    }

    /**
     * Saves the PGM passwords provided. 
     * @param passwordMap Map representing the PGMs passwords to be saved.
     * @return true if passwords are saved successfully, or false.
     * @throws Exception Throw exception in case of a read or write operation cannot be performed.
     */
    private boolean savePgmPasswords(Map<Integer, String> passwordMap) throws Exception {
        if (passwordMap == null || passwordMap.isEmpty()) {
            throw new Exception("Invalid data in method saveUserPasswords in class " + getClass().getName());
        }

        // The count alone decides whether the read is skipped, and the keys are not checked.
        boolean containsAllPasswords = (passwordMap.size() == 19);

        // 57 bytes hold the 19 passwords, 3 bytes each, from 8556 up to 8612, just before the mode
        // area at 8613. With fewer than 19 entries the stored bytes are read first so that other
        // passwords are kept. With all 19 the buffer starts at zero.
        int[] passwordData = !containsAllPasswords ? readCurrentDataInEeprom(8556, 57) : new int[57];

        return prepareAndWritePasswords(passwordMap, passwordData, 8556);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="** OTHERS TASKS **">
    /**
     * Activates or deactivates a PGM. PGM 1 to 3 are driven through the function
     * menu command; the other PGMs through the AMT 4010 PGM command.
     * 
     * @param idPGM The id of the PGM to be activated or deactivated
     * <br> Example: to perform tasks by PGM 1, the idPGM variable must have the value 0.  
     * @param operacao The requested operation; not used by this model.
     * @return true if the command was successfully executed, or false if the command
     * was not executed or any error occurred.
     * @throws Exception Declared by the overridden method; errors are returned as false.
     * @see Protocolo#montarComandoMenuFuncoes(int) 
     */
    @Override
    public boolean acionarDesacionarPGM(int idPGM, int operacao) throws Exception {
        try {
            // The caller passes a zero-based index, and from here on idPGM is one-based.
            idPGM = idPGM + 1;
            if (idPGM < 0 || idPGM > 19) {
                throw new Exception("Indice da pgm informado é inválido.");
            }
            boolean resposta;
            // PGM 1, 2 and 3 map to function codes 0x60, 0x80 and 0xC0 of the function menu
            // command. Higher PGMs use the dedicated PGM command.
            if (idPGM <= 3) {
                int funcao = idPGM == 1 ? 0x60 : idPGM == 2 ? 0x80 : 0xC0;
                resposta = protocoloConexao.enviarComandoRetornaTrueFalse(
                        Protocolo.montarComandoMenuFuncoes(funcao), 25);
            } else {
                resposta = protocoloConexao.enviarComandoRetornaTrueFalse(
                        Protocolo.montarComandoAcionaPGM4010v15(idPGM), 30);
            }
            return resposta;

        } catch (Exception ex) {
            // Every failure, including an out-of-range index, is reported as false, so nothing is
            // thrown from this method.
            return false;
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="** SAVE ZONES TYPE CATEGORY **">

    /**
     * Saves the zone configuration partition zones A data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasParticaoA(boolean[] zonas) throws Exception {
        // Arrays of any other length are rejected before anything is sent. The zone categories are
        // stored 8 addresses apart, for example partition A at 256 and partition B at 264.
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                256, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration partition zones B data.
     * <p>
     * @param zonas a boolean array that contain the data of all 64 from zones
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasParticaoB(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                264, montarDadosBoolean(zonas)));
    }

    /**
     * Saves the zone configuration smart zones data.
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasInteligentes(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                296, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration stay zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasStay(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                376, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration tamper zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasTamperSf(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        // Tamper zones are stored at 8948, outside the 288 to 376 range used by most other
        // categories.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                8948, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration fire zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasIncendio(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                368, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration emergency medical zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasEmergenciaMedica(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                360, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration panic zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasPanico(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                352, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration 24 hours zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonas24Horas(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                344, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration follower zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasSeguidoras(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                336, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration timed zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasTemporizadas(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                328, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration active zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasAtivas(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                320, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration silent zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasSilenciosas(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                304, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration chime function zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasFuncaoChime(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        // The chime address is written in hex, unlike the other categories.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                0x20F, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration NA zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasNA(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                312, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration fast zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasRapidas(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                288, montarDadosBoolean(zonas)));
    }
    // </editor-fold>
}
