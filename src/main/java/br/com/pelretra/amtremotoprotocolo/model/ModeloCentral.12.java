package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReading.ReadAllPanelEvents;
import br.com.pelretra.amtremotoprotocolo.usecases.panelSettingHash.PanelSettingHash;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base for the panel models: saves configuration tabs and user data to the panel's EEPROM, and
 * reads menus into maps keyed by tag.
 */
public abstract class ModeloCentral implements ReadAllPanelEvents, PanelSettingHash {
//region definição de variaveis e/ou objetos
    protected ProtocoloConexao protocoloConexao;
//endregion

//region Salvar Abas

    public boolean salvarAbaFalhasQueGeramDisparoGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL6)) {
            Map<Integer, Boolean> valoresAux = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL6);
            // Salva os valores na central
            resultado = resultado && saveGeneralConfigFailuresByte02A8(valoresAux);
        }

        return resultado;
    }

    public boolean salvarAbaSensoresGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        // If this save fails, the && below skips the sensor wiring mode.
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL4)) {
            Map<Integer, Boolean> valoresAux = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL4);

            // Salva os valores na central
            resultado = resultado && salvarConfigGeral4(valoresAux);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_LIGACAO_SENSORES)) {
            // Salva os valores na central
            resultado = resultado && salvarModoLigacaoSensores((Integer) valores.get(Tag.TagsEscrita.CONFIG_GERAL_LIGACAO_SENSORES));
        }
        return resultado;
    }

    /**
     * The && short-circuits, so after the first failed save the remaining timings in this tab are
     * not written.
     */
    public boolean salvarAbaTemporizacoesGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_A)) {

            // The (int) cast unboxes the value, so a null or non-Integer value under this tag
            // throws instead of being skipped.
            resultado = resultado && salvarTempoEntradaA((int) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_A));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_B)) {
            // Salva os valores na central
            resultado = resultado && salvarTempoEntradaB((int) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_B));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE)) {
            // Salva os valores na central
            resultado = resultado && salvarTempoSirene((int) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA)) {
            // Only key 1 of the exit timing map is used. A map without key 1 makes the unboxing on
            // the next line throw.
            Map<Integer, Integer> exitValuesMap = (Map<Integer, Integer>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA);
            int exitTiming = exitValuesMap.get(1);
            resultado = resultado && salvarTempoSaida(exitTiming);
        }
        return resultado;
    }
//endregion

//region Salvar Menu

    public boolean saveGeneralMenu(Map<Tag.TagsEscrita, Object> values) throws Exception {

        boolean resultado = true;

        // The &= does not short-circuit, so every tab is attempted even after one fails. The
        // result is false if any tab failed.
        resultado &= salvarAbaConfigGeraisGeral(values);
        resultado &= salvarAbaBloqueiosGeral(values);
        resultado &= salvarAbaFuncoesTecladoGeral(values);
        resultado &= salvarAbaFalhasQueGeramDisparoGeral(values);
        resultado &= salvarAbaSensoresGeral(values);
        resultado &= salvarAbaTemporizacoesGeral(values);

        return resultado;

    }

//endregion

//region ler menu

    public Map<Tag.TagsLeitura, String> lerMenuConfigUsuarios(boolean isChangePassUser) throws Exception {
        // LinkedHashMap keeps insertion order, so callers get the tags in the order the reads run.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();

        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO, lerSenhasUsuario());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_SOMENTE_ATIVA, lerSenhasSomenteAtiva());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_BYPASS, lerSenhasBypass());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_A, lerSenhasPartA());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_B, lerSenhasPartB());
        // When only passwords are being changed, the user names are not read.
        if(!isChangePassUser) resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_MENSAGENS_USUARIOS, lerMensagensUsuarios());

        return resultado;
    }

    /**
     * Same reads as lerMenuConfigUsuarios, but the names come second and are always included.
     */
    public Map<Tag.TagsLeitura, String> lerMenuMensagens() throws Exception {
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO, lerSenhasUsuario());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_MENSAGENS_USUARIOS, lerMensagensUsuarios());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_SOMENTE_ATIVA, lerSenhasSomenteAtiva());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_BYPASS, lerSenhasBypass());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_A, lerSenhasPartA());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_B, lerSenhasPartB());
        return resultado;
    }

    public Map<Tag.TagsLeitura, String> lerAbaMenuMensagens() throws Exception {
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_MENSAGEM_NOME_CENTRAL, lerMensagensCentral());
        resultado.put(Tag.TagsLeitura.CONFIG_MENSAGEM_PANICO_SEM_FIO, lerMensagensPanicoSemFio());
        resultado.put(Tag.TagsLeitura.CONFIG_MENSAGEM_INCENDIO_SEM_FIO, lerMensagensIncendioSemFio());
        resultado.put(Tag.TagsLeitura.CONFIG_MENSAGEM_NOME_DISPOSITVOS_BARRAMENTO, readBusDevicesMessages());

        return resultado;
    }

    public String lerMesasagemTeclado() throws Exception {

        // The message is read as two 12-byte blocks 16 bytes apart, 1792..1803 and 1808..1819.
        // Bytes 12-15 of each block are skipped, giving 24 entries in total.
        int shift = 1792;

        int[] dados = new int[24];

        int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, 12));
        System.arraycopy(dadosAux, 0, dados, 0, 12);

        dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift + 16, 12));
        System.arraycopy(dadosAux, 0, dados, 12, 12);

        return translateMessage(dados, "KEYBOARD_MESSAGE");
    }

//endregion

//region Salvar usuarios

    public boolean saveUserMenu(Map<Tag.TagsEscrita, Object> data, boolean saveOnlyPasswords) throws Exception {
        boolean success = true;
        if (data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_USUARIO)) {
            success &= saveUserPasswords((Map<Integer, String>) data.get(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_USUARIO));
        }

        // Passwords are written before this return. The names and the partition, arm-only and
        // bypass permissions are only saved when saveOnlyPasswords is false.
        if (saveOnlyPasswords)
            return success;
        if (data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_MENSAGENS_USUARIOS)) {
            success &= saveUserNames((Map<Integer, String>) data.get(Tag.TagsEscrita.CONFIG_USUARIOS_MENSAGENS_USUARIOS));
        }
        if (data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_PARTICAO)) {
            success &= savePartitonPermission((Map<Integer, Map<Integer, Boolean>>) data.get(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_PARTICAO));
        }
        if(data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_SOMENTE_ATIVA)){
            success &= saveArmOnlyPermission((Map<Integer, Boolean>) data.get(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_SOMENTE_ATIVA));
        }

        if(data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_BYPASS)){
            success &= saveBypassPermission((Map<Integer, Boolean>) data.get(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_BYPASS));
        }

        return success;
    }

    /**
     * 64 entries cover every 3-byte slot, so the buffer starts zeroed. A partial map reads the
     * current 192 bytes first, so users not in the map keep their passwords. A null or empty map
     * throws.
     */
    protected boolean saveUserPasswords(Map<Integer, String> passwordMap) throws Exception {
        if (passwordMap != null && !passwordMap.isEmpty()) {

            //Verifica se deve salvar todos os usuarios
            int[] passwordData = passwordMap.size() == 64 ?
                    new int[192] : readCurrentDataInEeprom(0, 192);

            return prepareAndWritePasswords(passwordMap, passwordData, 0);
        }

        throw new Exception("Invalid data in method saveUserPasswords in class "
                + getClass().getName());
    }

    /**
     * Each user takes 3 bytes at userIndex*3, with a 0-based index. Two hex digits make one byte.
     * For example, "1234" becomes 0x12, 0x34, 0x00, and "102030" becomes 0x1A, 0x2A, 0x3A. A
     * password needs at least 4 characters. The third byte is filled only when length/2 is 3.
     */
    protected boolean prepareAndWritePasswords(Map<Integer, String> passwordMap, int[] passwordData, int eepromAddress) throws Exception {
        passwordMap.forEach((userIndex, password) -> {
            password = validateUserPassword(password);
            int byteIndex = userIndex * 3;
            passwordData[byteIndex++] = Integer.parseInt(password.substring(0, 2), 16);
            passwordData[byteIndex++] = Integer.parseInt(password.substring(2, 4), 16);
            passwordData[byteIndex] = (password.length() / 2) == 3 ?
                    Integer.parseInt(password.substring(4), 16) : 0;
        });

        return writeDataInEeprom(passwordData, eepromAddress);
    }

    /**
     * Every '0' becomes 'A', so the digit zero is stored as nibble A. An empty password becomes
     * "000000" and is written as three zero bytes. A null password throws.
     */
    protected String validateUserPassword(String password) {
        password = password.replace("0", "A");
        return password.equalsIgnoreCase("") ? "000000" : password;
    }

    protected boolean saveUserNames(Map<Integer, String> nameMap) throws Exception {
        if (nameMap != null && !nameMap.isEmpty()) {

            // Names start at this address, 16 bytes each, in a 1024-byte area.
            int unsavedAddress = 3072;

            return prepareAndSendUserNames(nameMap, unsavedAddress);
        }

        throw new Exception("Invalid data in method saveUserNames in class "
                + getClass().getName());
    }

    protected boolean prepareAndSendUserNames(Map<Integer, String> nameMap,
                                              int eepromAddress) throws Exception {

        // 64 names fill the whole area, so no read is needed. Otherwise the current area is read
        // so untouched names are kept. Keys are 0-based, and key*16 must stay below 1024.
        int[] messageData = nameMap.size() == 64 ?
                new int[1024] : readCurrentDataInEeprom(eepromAddress, 1024);

        for (Map.Entry<Integer, String> data : nameMap.entrySet()) {
            validateAndPrepareNameToSend(messageData, data.getValue(), data.getKey() * 16);
        }

        return writeDataInEeprom(messageData, eepromAddress);
    }

    /**
     * Names longer than 16 characters are cut at 16. Shorter or null names are padded with 0.
     */
    private void validateAndPrepareNameToSend(int[] currentData,
                                              String name,
                                              int byteIndex) {
        if (name == null) name = "";
        int nameSize = name.length();

        for (int character = 0; character < 16; character++) {
            currentData[byteIndex++] = character < nameSize ?
                    verifyCharToWrite(name.charAt(character)) : 0;
        }
    }

    protected boolean savePartitonPermission(Map<Integer, Map<Integer, Boolean>>
                                                     partitonPermissionMap) throws Exception {
        if (partitonPermissionMap != null && !partitonPermissionMap.isEmpty()) {
            // Here a full set is 60 users, not 64 as for passwords and names. User keys are
            // 1-based.
            boolean saveAllUser = partitonPermissionMap.size() == 60;

            int[] partitonA = !saveAllUser ?
                    readCurrentDataInEeprom(192, 8) : new int[8];

            int[] partitonB = !saveAllUser ?
                    readCurrentDataInEeprom(200, 8) : new int[8];

            for (Map.Entry<Integer, Map<Integer, Boolean>> data : partitonPermissionMap.entrySet()) {
                int user = data.getKey() - 1;
                // One bit per user. For example, user 10 maps to index 9, which is byte 1, bit 1.
                int byteIndex = user / 8;
                int bitIndex = user % 8;

                Map<Integer, Boolean> partitonData = data.getValue();

                // Inner key 0 is partition A and key 1 is partition B. A missing key leaves that
                // bit unchanged.
                if (partitonData.containsKey(0))
                    partitonA[byteIndex] = partitonData.get(0) ? (partitonA[byteIndex] |
                            (1 << bitIndex)) : (partitonA[byteIndex] & ~(1 << bitIndex));

                if (partitonData.containsKey(1))
                    partitonB[byteIndex] = partitonData.get(1) ? (partitonB[byteIndex] |
                            (1 << bitIndex)) : (partitonB[byteIndex] & ~(1 << bitIndex));
            }

            // B is not written if writing A fails.
            return writeDataInEeprom(partitonA, 192) && writeDataInEeprom(partitonB, 200);
        }
        throw new Exception("Invalid data in method saveUserPartiton in class "
                + getClass().getName());
    }

    /**
     * Same bit layout as the partition flags, stored at 224. 60 entries replace all 8 bytes.
     */
    protected boolean saveArmOnlyPermission(Map<Integer, Boolean> armOnlyPermissionMap) throws Exception {
        if(armOnlyPermissionMap != null && !armOnlyPermissionMap.isEmpty()) {

            int[] currentPermissionData = armOnlyPermissionMap.size() == 60 ?
                    new int[8] : readCurrentDataInEeprom(224, 8);

            return saveUserPermission(armOnlyPermissionMap, currentPermissionData, 224);
        }
        throw new Exception("Invalid data in method saveArmOnlyPermission in class "
                + getClass().getName());
    }

    /**
     * Same bit layout, stored at 232.
     */
    protected boolean saveBypassPermission(Map<Integer, Boolean> bypassPermissionMap) throws Exception {
        if(bypassPermissionMap != null && !bypassPermissionMap.isEmpty()) {

            int[] currentPermissionData = bypassPermissionMap.size() == 60 ?
                    new int[8] : readCurrentDataInEeprom(232, 8);

            return saveUserPermission(bypassPermissionMap, currentPermissionData, 232);
        }
        throw new Exception("Invalid data in method saveBypassPermission in class "
                + getClass().getName());
    }

    /**
     * User keys are 1-based. 8 bytes hold up to 64 bits. Each true sets its user's bit and each
     * false clears it. Users not in the map keep their current bit.
     */
    protected boolean saveUserPermission(Map<Integer, Boolean> userPermission, int[] currentPermissionData, int permissionEepromAddress) throws Exception {
        userPermission.forEach((userIndex, permission) -> {
            int index = userIndex - 1;
            int byteIndex = index/8;
            int bitIndex = index%8;
            currentPermissionData[byteIndex] = permission ?
                    (currentPermissionData[byteIndex] | (1 << bitIndex)) :
                    (currentPermissionData[byteIndex] & ~(1 << bitIndex));
        });

        return writeDataInEeprom(currentPermissionData, permissionEepromAddress);
    }

    /**
     * 2 bytes per user, high byte first, 120 bytes for 60 users. A null or empty map throws.
     */
    protected boolean saveTemporaryPasswordTime(Map<Integer, Integer> timeMap) throws Exception {
        if(timeMap != null && !timeMap.isEmpty()) {

            int[] timeData = timeMap.size() == 60 ?
                    new int[120] : readCurrentDataInEeprom(8372, 120);

            timeMap.forEach((user, time) -> {
                // User keys are 1-based. For example, user 3 with time 300 (0x012C) writes 0x01 to
                // byte 4 and 0x2C to byte 5. Only the low 16 bits of the time are kept.
                int byteIndex = (user*2) - 2;
                timeData[byteIndex] = (time & 0xFF00) >> 8;
                timeData[byteIndex + 1] = time & 0xFF;
            });

            return writeDataInEeprom(timeData, 8372);
        }
        throw new Exception("Invalid data in method saveTemporaryPasswordTime in class "
                + getClass().getName());
    }

    /**
     * pgmNumber is the number of 8-byte blocks, one block per PGM. Zero is rejected together with
     * a null or empty map.
     */
    protected boolean saveUserPgmPermission(Map<Integer, Map<Integer, Boolean>> userPgmMap, int pgmNumber) throws Exception {
        if(userPgmMap != null && !userPgmMap.isEmpty() && pgmNumber != 0) {

            int byteNumber = pgmNumber * 8;

            int[] currentPermissionData = userPgmMap.size() == 60 ?
                    new int[byteNumber] : readCurrentDataInEeprom(8776, byteNumber);

            for(Map.Entry<Integer, Map<Integer, Boolean>> userPgmData : userPgmMap.entrySet()) {
                int user = userPgmData.getKey() - 1;
                int byteIndex = user/8;
                int bitIndex = user%8;

                for(Map.Entry<Integer, Boolean> pgmData : userPgmData.getValue().entrySet()) {
                    // PGM keys are 0-based blocks. For example, user 12 and PGM 2 give index 11,
                    // so byte 1, bit 3, at offset 2*8+1 = 17.
                    int index = (pgmData.getKey() * 8) + byteIndex;
                    currentPermissionData[index] = pgmData.getValue() ?
                            (currentPermissionData[index] | (1 << bitIndex)) :
                            (currentPermissionData[index] & ~(1 << bitIndex));
                }
            }

            return writeDataInEeprom(currentPermissionData, 8776);
        }
        throw new Exception("Invalid data in method saveUserPgmPermission in class "
                + getClass().getName());
    }

//endregion

//region Menu Zonas

    public Map<Tag.TagsLeitura, String> lerMenuSetores() throws Exception {

        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA, lerNumeroDisparosCancelarZona());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA, lerConfigGerais());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE, lerTempoZonaInteligente());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_A, lerZonasParticaoA());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_B, lerZonasParticaoB());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TEMPORIZADA, lerZonasTemporizadas());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_SEGUIDORA, lerZonasSeguidoras());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_24_HORAS, lerZonas24Horas());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_PANICO, lerZonasPanico());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_EMERGENCIA_MEDICA, lerZonasEmergenciaMedica());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_INCENDIO, lerZonasIncendio());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_MENSAGENS, lerMensagensZonas());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ATIVA, lerZonasAtivas());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_RAPIDA, lerZonasRapidas());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_INTELIGENTE, lerZonasInteligentes());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_STAY, lerZonasStay());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_SILENCIOSA, lerZonasSilenciosas());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_NA, lerZonasNA());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_CHIME, lerZonasFuncaoChime());
        return resultado;
    }

    /**
     * Returns an empty map for a null or empty template. Any tag also produced by buildZoneTabData
     * replaces the value set earlier, because putAll runs last.
     */
    protected Map<Tag.TagsEscrita, Object> getZoneTabDataOfZoneMenu(Map<String, Map<String, Object>> templateContentMap) {
        if(templateContentMap == null || templateContentMap.isEmpty())
            return new HashMap<>();

        Map<Tag.TagsEscrita, Object> data = buildDefaultZoneTabData(templateContentMap);

        Map zoneTypeData = buildZoneTypeData(templateContentMap);
        // A type or partition entry is only added when it has content, so an absent tag means
        // nothing is written for it.
        if(!validateIfDataIsNullOrEmpty(zoneTypeData))
            data.put(Tag.TagsEscrita.CONFIG_SETORES_TIPO, zoneTypeData);

        Map zonePartitionData = buildZonePartitionData(templateContentMap);
        if(!validateIfDataIsNullOrEmpty(zonePartitionData))
            data.put(Tag.TagsEscrita.CONFIG_SETORES_PARTICAO, zonePartitionData);

        data.putAll(buildZoneTabData(templateContentMap));

        return data;
    }

    private Map<Tag.TagsEscrita, Object> buildDefaultZoneTabData(Map<String, Map<String, Object>> templateContentMap) {
        Map<Integer, String> nameData = new HashMap<>();
        Map<Integer, Boolean> silentData = new HashMap<>();
        Map<Integer, Boolean> normallyOpenData = new HashMap<>();

        for(Map.Entry<String, Map<String, Object>> zoneDataEntry : templateContentMap.entrySet()) {
            // Zone keys must be numeric strings, otherwise parseInt throws.
            int zoneId = Integer.parseInt(zoneDataEntry.getKey());
            Map<String, Object> zoneData = zoneDataEntry.getValue();

            if(zoneData.containsKey("NAME"))
                nameData.put(zoneId, (String) zoneData.get("NAME"));

            if(zoneData.containsKey("SILIENT"))
                silentData.put(zoneId, (boolean) zoneData.get("SILIENT"));

            if(zoneData.containsKey("NA"))
                normallyOpenData.put(zoneId, (boolean) zoneData.get("NA"));
        }

        Map<Tag.TagsEscrita, Object> data = new HashMap<>();

        // Empty maps are left out, so these tags appear only when at least one zone supplied the
        // field.
        if(!nameData.isEmpty())
            data.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_MENSAGENS, nameData);

        if(!silentData.isEmpty())
            data.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_SILENCIOSA, silentData);

        if(!normallyOpenData.isEmpty())
            data.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_NA, normallyOpenData);

        return data;
    }
//endregion
}
