package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP.MonitoringIpFlags;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.*;

/**
 * Panel-specific settings are mapped to fixed EEPROM addresses. Most save methods here call
 * resetHashValue only after every write in that save succeeded.
 */
public class AMT2018ESMART extends ModeloCentral{

    @Override
    public boolean saveUserMenu(Map<Tag.TagsEscrita, Object> data, boolean saveOnlyPasswords) throws Exception {
        // "&=" does not short-circuit, so each present section is still written after an earlier
        // one fails. The overall result is false if any write failed.
        boolean success = super.saveUserMenu(data, saveOnlyPasswords);

        // The password-only path returns the base result directly and skips this class's extra
        // sections and the hash reset.
        if (saveOnlyPasswords) return success;

        if (data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_EXPIRAR_SENHAS_TEMPORARIAS))
            success &= saveTemporaryPasswordTime(
                    (Map<Integer, Integer> ) data.get(CONFIG_USUARIOS_EXPIRAR_SENHAS_TEMPORARIAS)
            );

        if (data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_PGM_USUARIO))
            success &= saveUserPgmPermission(
                    (Map<Integer, Boolean>) data.get(CONFIG_USUARIOS_PGM_USUARIO),
                    2
            );

        // Firmware below 400 returns here, so the only-disarm and permanent saves are skipped and
        // this override does not reset the hash on that path. Temporary password time and PGM
        // permission are saved on every firmware version.
        if (versaoFirmware < 400) return success;

        if (data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_SOMENTE_DESATIVA))
            success &= saveOnlyDisarmPermission(
                    (Map<Integer,Boolean>) data.get(CONFIG_USUARIOS_SENHAS_SOMENTE_DESATIVA)
            );

        if (data.containsKey(CONFIG_USUARIOS_SENHAS_PERMANENTE))
            success &= savePermanentPermission(
                    (Map<Integer, Boolean>) data.get(CONFIG_USUARIOS_SENHAS_PERMANENTE)
            );

        if (success) protocoloConexao.resetHashValue();

        return success;
    }

    /**
     * Method responsible to save the settings of the menu "Only Disarm" in the menu "Users".
     * Note, this feature is only available in models of centrals that have version 400+
     * @param onlyDisarmPermissionMap
     * @return true if the data was successfully saved, otherwise will be false.
     * @throws Exception
     */
    private boolean saveOnlyDisarmPermission(Map<Integer,Boolean> onlyDisarmPermissionMap) throws Exception {
        if(onlyDisarmPermissionMap == null || onlyDisarmPermissionMap.isEmpty()) throw new Exception("Invalid data in method saveOnlyDisarmPermission in class " + getClass().getName());

        int byteNumber = 8;
        int memoryAddress = 240;
        // With exactly 60 entries the EEPROM is not read and the 8-byte buffer starts at zero.
        // With any other count the current bytes are read first, so users missing from the map
        // keep their stored bits. A null or empty map throws before any I/O.
        int[] currentPermissionData = onlyDisarmPermissionMap.size() != 60 ?
                readCurrentDataInEeprom(memoryAddress,byteNumber) :
                new int[byteNumber];

        return saveUserPermission(onlyDisarmPermissionMap,currentPermissionData,memoryAddress);
    }

    /**
     * Method responsible to save the settings of the menu "Permanent" in the menu users.
     * Note, this feature is only available in models of centrals that have version 400 (+)
     * @param permanentPermissionMap
     * @return true if the data was successfully saved, otherwise will be false.
     * @throws Exception
     */
    private boolean savePermanentPermission(Map<Integer,Boolean> permanentPermissionMap) throws Exception {

        if(permanentPermissionMap == null || permanentPermissionMap.isEmpty()) throw new Exception("Invalid data in method saveDisarmOnlyPermission in class " + getClass().getName());

        int byteNumber = 8;
        // Starts right after the 8 only-disarm bytes at 240 to 247. Reading and merging follow the
        // same 60-entry rule as saveOnlyDisarmPermission.
        int memoryAddress = 248;

        int[] currentPermissionData = permanentPermissionMap.size() != 60 ?
                readCurrentDataInEeprom(memoryAddress,byteNumber) :
                new int[byteNumber];

        return saveUserPermission(permanentPermissionMap,currentPermissionData,memoryAddress);

    }

    @Override
    public boolean saveZoneTabData(Map<Tag.TagsEscrita, Object> data) throws Exception {
        boolean isSuccess = super.saveZoneTabData(data);

        if (data.containsKey(CONFIG_SETORES_ZONA_TAMPER_SF))
            isSuccess &= saveTamperSFData((Map<Integer, Boolean>) data.get(CONFIG_SETORES_ZONA_TAMPER_SF));

        if (data.containsKey(CONFIG_SETORES_ZONA_STAY))
            isSuccess &= saveStayZoneData((Map<Integer, Boolean>) data.get(CONFIG_SETORES_ZONA_STAY));

        // The open-door zone setting is written only from firmware 300 on. This override does not
        // reset the hash itself.
        if (versaoFirmware < 300) return isSuccess;

        if (data.containsKey(CONFIG_SETORES_ZONA_PORTA_ABERTA))
            isSuccess &= saveOpenDoorSF((Map<Integer,Boolean>) data.get(CONFIG_SETORES_ZONA_PORTA_ABERTA));

        return isSuccess;
    }

    @Override
    protected boolean saveChimeZonesData(Map<Integer, Boolean> chimeZoneMap) throws Exception {
        // 6 bytes hold 48 zone bits, one per zone. This is the same address salvarZonasFuncaoChime
        // writes, so both paths update the same setting.
        return saveEnabledZoneConfiguration(chimeZoneMap, 0x020F,6);
    }

    @Override
    protected boolean saveZoneTypeData(Map map) throws Exception {
        boolean isSuccess = super.saveZoneTypeData(map);

        // Keys here are plain strings, not TagsEscrita values, and each one is checked separately
        // so either type can be saved on its own.
        if(map.containsKey("ZONE_TYPE_ELECTRIC_FENCE"))
            isSuccess &= saveElectricFenceTypeZoneData((Map<Integer,Boolean>) map.get("ZONE_TYPE_ELECTRIC_FENCE"));

        if(map.containsKey("ZONE_TYPE_INTERCOM_RING"))
            isSuccess &= saveIntercomRingTypeZoneData((Map<Integer,Boolean>) map.get("ZONE_TYPE_INTERCOM_RING"));

        if(isSuccess) protocoloConexao.resetHashValue();

        return isSuccess;
    }

    @Override
    protected int getZoneMessagesAddress() {
        return 0x5800;
    }

    @Override
    protected boolean saveTamperSFData(Map<Integer, Boolean> tamperSfMap) throws Exception {
        // Same 6-byte, 48-zone block at 0x2810 that salvarZonasTamperSf writes.
        return saveEnabledZoneConfiguration(tamperSfMap, 0x2810,6);
    }

    private boolean saveOpenDoorSF(Map<Integer,Boolean> tamperSfMap) throws Exception{
        // Same block at 0x2820 that salvarZonasPortaAberta writes, and it is 16 bytes after the
        // tamper block.
        return saveEnabledZoneConfiguration(tamperSfMap, 0x2820,6);
    }

    @Override
    public boolean salvarAbaBloqueiosGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        if (valores.containsKey(CONFIG_GERAL_GERAL3)) {
            Map<Integer, Boolean> config3 = (Map<Integer, Boolean>) valores.get(CONFIG_GERAL_GERAL3);
            // "&&" short-circuits: if general config 3 fails, partition block 0 is not written at
            // all. This differs from the "&=" methods in this class.
            resultado = resultado && salvarConfigGeral3(config3);
        }
        if (valores.containsKey(CONFIG_GERAL_GERAL6)) {
            Map<Integer, Boolean> config6 = (Map<Integer, Boolean>) valores.get(CONFIG_GERAL_GERAL6);
            resultado = resultado && saveBlockPartition0(config6);
        }

        if (resultado) {
            protocoloConexao.resetHashValue();
        }

        return resultado;
    }

    @Override
    public boolean salvarAbaFuncoesTecladoGeral(Map<Tag.TagsEscrita, Object> data) throws Exception {
        boolean isSuccess = super.salvarAbaFuncoesTecladoGeral(data);

        // Below firmware 240 the duress digit is ignored even when present. The hash is still
        // reset if the base save succeeded.
        if(versaoFirmware < 240){
            if (isSuccess) protocoloConexao.resetHashValue();
            return isSuccess;
        }

        if(data.containsKey(TagsEscrita.CONFIG_GERAL_DURESS_DIGIT))
            isSuccess &= saveDuressDigitData((int) data.get(CONFIG_GERAL_DURESS_DIGIT));

        if (isSuccess) protocoloConexao.resetHashValue();

        return isSuccess;
    }

    /**
     * Method responsible to save the digit "duress" data.
     * @param duressDigit
     * @return boolean: true if success otherwise false
     * @throws Exception
     */
    private boolean saveDuressDigitData(int duressDigit) throws Exception{
        // Accepts only 0 or 5 to 9 and throws for anything else. The panel byte at 0x281B never
        // holds 0: a digit of 0 is written as 10, so 7 is stored as 7 and 0 is stored as 10.
        if(duressDigit > 9 || (duressDigit < 5 && duressDigit != 0))
            throw new Exception("invalid data in saveDuressDigitData method and class " + getClass().getName());

        return writeDataInEeprom(
                new int[]{(duressDigit == 0) ? 10 : duressDigit},
                0x281B
        );
    }

    @Override
    public boolean salvarConfigGeral3(Map<Integer, Boolean> map) throws Exception {

        // Read-modify-write of the single byte 0x02A5. Only the bit indexes 0 to 7 present in the
        // map are changed and the others keep their stored value. A failed or empty read returns
        // false without writing.
        int[] response =  protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x02a5,1));
        if(response == null || response.length == 0) return false;

        if(map.containsKey(0))
            response[0] = ( ( map.get(0) ) ?
                    (response[0] | 0x01) :
                    (response[0] & ( ~0x01 ) )
            );

        if(map.containsKey(1))
            response[0] = ( ( map.get(1) ) ?
                    (response[0] | 0x01<<1) :
                    (response[0] & ( ~(0x01<<1) ) )
            );

        if(map.containsKey(2))
            response[0] = ( ( map.get(2) ) ?
                    (response[0] | 0x01<<2) :
                    (response[0] & ( ~(0x01<<2) ) )
            );

        if(map.containsKey(3))
            response[0] = ( ( map.get(3) ) ?
                    (response[0] | 0x01<<3) :
                    (response[0] & ( ~(0x01<<3) ) )
            );

        if(map.containsKey(4))
            response[0] = ( ( map.get(4) ) ?
                    (response[0] | 0x01<<4) :
                    (response[0] & ( ~(0x01<<4) ) )
            );

        if(map.containsKey(5))
            response[0] = ( ( map.get(5) ) ?
                    (response[0] | 0x01<<5) :
                    (response[0] & ( ~(0x01<<5) ) )
            );

        if(map.containsKey(6))
            response[0] = ( ( map.get(6) ) ?
                    (response[0] | 0x01<<6) :
                    (response[0] & ( ~(0x01<<6) ) )
            );

        if(map.containsKey(7))
            response[0] = ( ( map.get(7) ) ?
                    (response[0] | 0x01<<7) :
                    (response[0] & ( ~(0x01<<7) ) )
            );

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x02a5,new byte[]{
                        (byte)response[0]
                })
        );
    }

    @Override
    public boolean salvarAbaFalhasQueGeramDisparoGeral(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        if (valores.containsKey(CONFIG_GERAL_GERAL6)) {
            Map<Integer, Boolean> config6 = (Map<Integer, Boolean>) valores.get(CONFIG_GERAL_GERAL6);
            // "&&" short-circuits, so a failure on the 0x02A8 byte skips the smart supervision
            // save.
            resultado = resultado && saveGeneralConfigFailuresByte02A8(config6);
        }
        if (valores.containsKey(CONFIG_GERAL_GERAL7)) {
            Map<Integer, Boolean> config7 = (Map<Integer, Boolean>) valores.get(CONFIG_GERAL_GERAL7);
            resultado = resultado && saveSmartSupervisionEnabledAndTrigger(config7);
        }

        if (resultado) {
            protocoloConexao.resetHashValue();
        }

        return resultado;
    }

    @Override
    public boolean salvarAbaSensoresGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception{
        if(super.salvarAbaSensoresGeral(valores)){
            protocoloConexao.resetHashValue();
            return true;
        }
        return false;
    }

    @Override
    public boolean salvarAbaTemporizacoesGeral(Map<TagsEscrita, Object> valores) throws Exception {
        if(super.salvarAbaTemporizacoesGeral(valores)){
            protocoloConexao.resetHashValue();
            return true;
        }
        return false;
    }

    @Override
    public Boolean salvarMenuConfigEventosPushAbertura(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        // The value is passed without a containsKey check, so a missing tag passes null on to
        // salvarBloqueioEnvioEventosAbertura.
        resultado = resultado && salvarBloqueioEnvioEventosAbertura((boolean[]) valores.get(CONFIG_EVENTOS_PUSH_HABILITADOS_ABERTURA));

        if (resultado) {
            protocoloConexao.resetHashValue();
        }

        return resultado;
    }

    @Override
    public Boolean salvarMenuConfigEventosPushFechamento(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        // The value is passed without a containsKey check, so a missing tag passes null on to
        // salvarBloqueioEnvioEventosFechamento.
        resultado = resultado && salvarBloqueioEnvioEventosFechamento((boolean[]) valores.get(CONFIG_EVENTOS_PUSH_HABILITADOS_FECHAMENTO));

        if (resultado) {
            protocoloConexao.resetHashValue();
        }

        return resultado;
    }

    @Override
    public String lerTempoEntradaA() throws Exception {
        // Entry time A is one byte at 0x2168 and entry time B is the next byte, 0x2169.
        // salvarTempoEntradaA and salvarTempoEntradaB write these same bytes.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2168, 1));

        int tempo = dados[0];

        String jsonRetorno = "{";
        jsonRetorno += "\"tempo\":" + tempo;
        jsonRetorno += "}";

        return jsonRetorno;
    }

    @Override
    public String lerTempoEntradaB() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2169,1));

        int tempo = dados[0];

        String jsonRetorno = "{";
        jsonRetorno += "\"tempo\":" + tempo;
        jsonRetorno += "}";

        return jsonRetorno;
    }

    /**
     * This method is responsible for reading the duress digit saved on the central.
     *
     * @return String of Json with the following data: DURELESS_DIGIT
     * @throws Exception (invalid response)
     */
    public String readDuressDigit() throws Exception {
        int[] response = protocoloConexao.enviarReadEEPROM(
                Protocolo.montarComandoReadEEPROM(10267,1)
        );

        if(response == null || response.length != 1)
            throw new Exception("invalid response on the readDurelessDigit in the class " + getClass().getName());

        // 10267 is 0x281B, the byte saveDuressDigitData writes. The byte is shown as two hex
        // digits and "A" becomes "0", which reverses the 0-to-10 mapping: a stored 10 gives "0A",
        // then "00", then 0, and a stored 7 gives "07", then 7.
        final String durelessDigit = String.format("%02X", response[0]).toUpperCase().replace("A", "0");

        return generateStringJson.generateJsonKeyValue(new HashMap<String, Integer>() {{
            put("DURELESS_DIGIT", Integer.parseInt(durelessDigit));
        }});
    }

    /**
     * This method is responsible for read the language configure on the panel
     *
     * @return data on json format
     * @throws Exception
     */
    protected String readPanelLanguageOptions() throws Exception {
        // One byte at 0x26F5 is returned as-is under PANEL_LANGUAGE, and an empty read throws.
        int language[] = readCurrentDataInEeprom(0x26F5,1);
        if(language == null || language.length == 0) throw new Exception("Invalid response in method readPanelLanguageOptions from class" + getClass().getName());

        return generateStringJson.generateJsonKeyValue(new HashMap<String, Integer>() {{
            put("PANEL_LANGUAGE", language[0]);
        }});
    }

    @Override
    public String readXatPartitions() throws Exception {
        int[] data = protocoloConexao.enviarReadEEPROM(
                Protocolo.montarComandoReadEEPROM(10268,4)
        );

        // 10268 is 0x281C, the four bytes right after the duress digit byte, reported in order as
        // xat1 to xat4.
        return "{\"xat1\":"+data[0]+",\"xat2\":"+data[1]+",\"xat3\":"+data[2]+",\"xat4\":"+data[3]+"}";
    }


    @Override
    public boolean salvarTempoEntradaA(int tempo) throws Exception {

        // The time is stored in a single byte, so only 0 to 255 fits. Values outside that range
        // are rejected before the cast instead of being truncated.
        if (tempo < 0 || tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2168, dados));
    }

    @Override
    public boolean salvarTempoEntradaB(int tempo) throws Exception {

        if (tempo < 0 || tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2169, dados));
    }

    @Override
    public boolean salvarZonasStay(boolean[] zonas) throws Exception {
        // Exactly 48 entries, one per zone, are required. The length check runs before any write,
        // so a short array writes nothing.
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 48 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0178, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasTamperSf(boolean[] zonas) throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 48 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2810, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasFuncaoChime(boolean[] zonas) throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 48 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x020F, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasDisparoCerca(boolean[] zonas) throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 48 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x22E0, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasToquePorteiro(boolean[] zonas) throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 48 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x22E8, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasPortaAberta(boolean[] openDoorZones) throws Exception {
        // Unlike the other salvarZonas methods, a null array returns false instead of failing on
        // the length check.
        if(openDoorZones == null) return false;
        if (openDoorZones.length != 48) {
            throw new Exception("Devem ser informadas os dados de 48 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2820, montarDadosBoolean(openDoorZones)));
    }

    @Override
    public String lerTempoExpirarSenhasTemporarias() throws Exception {
        // 120 bytes starting at 0x20B4 are read in one request and then passed as a whole to
        // buildPasswordExpirationTimeData.
        int[] response = readCurrentDataInEeprom(0x20b4,120);

        if(response == null || response.length == 0)
            throw new Exception("Invalid data on the method lerTempoExpirarSenhasTemporarias on the class " + getClass().getName());

        return buildPasswordExpirationTimeData(response);

    }

    /**
     * Método responsável por gerar a string com o resultado da leitura das flags IPs atualmente configuradas.
     *
     * @return String contendo as flags correspondentes dos IPs
     * @throws Exception
     */
    @Override
    public String lerFlagsMonitoramento() throws Exception {

        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x048c, 1));

        // toBinaryString drops leading zeros, so the string is padded to 8 characters, which puts
        // bit n at charAt(7 - n). For example, 0x13 becomes "00010011": servidor1, servidor2 and
        // eventos_cloud are true, and the rest are false.
        String aux = Integer.toBinaryString(dados[0]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        resposta += "\"servidor1\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"servidor2\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"dns1\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"dns2\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ",\"eventos_cloud\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        // charAt(2), bit 5, is skipped and not reported. salvarFlagsMonitoramento also never
        // changes it.
        resposta += ", \"eventoGuardian1\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        resposta += ", \"eventoGuardian2\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    @Override
    public String lerFlagsGprs() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x05d4, 1));

        String aux = Integer.toBinaryString(dados[0]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        resposta += "\"chip1\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"chip2\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"enviaSms\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"recebeSms\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ", \"appMobile\":" + ((aux.charAt(3) == '1') ? "true" : "false");

        // As in the monitoring flags, charAt(2), bit 5, is not reported.
        resposta += ", \"only2g\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        resposta += ", \"habilitar_ligacao\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    @Override
    public boolean salvarFlagsMonitoramento(Map<MonitoringIpFlags, Object> flags) throws Exception {
        // Read-modify-write of byte 0x048C. Flags missing from the map, and bit 5, keep their
        // stored value. The bit positions match those decoded by lerFlagsMonitoramento.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x048c, 1));

        if (flags.containsKey(MonitoringIpFlags.SERVER1)) {
            if ((boolean) flags.get(MonitoringIpFlags.SERVER1)) {
                dados[0] |= 0x01;
            } else {
                dados[0] &= ~0x01;
            }
        }

        if (flags.containsKey(MonitoringIpFlags.SERVER2)) {
            if ((boolean) flags.get(MonitoringIpFlags.SERVER2)) {
                dados[0] |= 0x01 << 1;
            } else {
                dados[0] &= ~(0x01 << 1);
            }
        }

        if (flags.containsKey(MonitoringIpFlags.DNS1)) {
            if ((boolean) flags.get(MonitoringIpFlags.DNS1)) {
                dados[0] |= 0x01 << 2;
            } else {
                dados[0] &= ~(0x01 << 2);
            }
        }

        if (flags.containsKey(MonitoringIpFlags.DNS2)) {
            if ((boolean) flags.get(MonitoringIpFlags.DNS2)) {
                dados[0] |= 0x01 << 3;
            } else {
                dados[0] &= ~(0x01 << 3);
            }
        }

        // Bit 4 is the same bit that lerFlagsMonitoramento reports as "eventos_cloud".
        if (flags.containsKey(MonitoringIpFlags.BLOCK_CLOUD)) {
            if ((boolean) flags.get(MonitoringIpFlags.BLOCK_CLOUD)) {
                dados[0] |= 0x01 << 4;
            } else {
                dados[0] &= ~(0x01 << 4);
            }
        }
        if (flags.containsKey(MonitoringIpFlags.BLOCK_GUARDIAN1)) {
            if ((boolean) flags.get(MonitoringIpFlags.BLOCK_GUARDIAN1)) {
                dados[0] |= 0x01 << 6;
            } else {
                dados[0] &= ~(0x01 << 6);
            }
        }

        if (flags.containsKey(MonitoringIpFlags.BLOCK_GUARDIAN2)) {
            if ((boolean) flags.get(MonitoringIpFlags.BLOCK_GUARDIAN2)) {
                dados[0] |= 0x01 << 7;
            } else {
                dados[0] &= ~(0x01 << 7);
            }
        }

        System.out.println("dados: " + Arrays.toString(dados));

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(
                        0x048c,
                        new byte[]{
                                (byte) dados[0]
                        }));
    }

}
