package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotomodel.model.entity.Keyboards;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.Amt9000.Amt9000ConnectionProtocol;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.CustomizedEventReadingWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.ReadAllPanelEventsWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.settingsCache.CachePageHelper;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AMT9000 extends ModeloCentral implements ReadAllPanelEventsWithCallBack, CustomizedEventReadingWithCallBack, EventPictureService {

    /**
     * Stride of one zone record in a sector-page reply; every extract method offsets by it times
     * the record index.
     */
    private static final int BYTE_NUMBER_DATA_PER_ZONE =
        CachePageHelper.CacheLayout.CMD_SECTORS.getEntitySize();

    public int[] salvarIdiomaCentra(int[] dados, int idioma) throws Exception {
        // The language code goes to byte 61 of the general block.
        dados[61] = (byte) (idioma & 0xFF);
        return dados;
    }

    @Override
    public boolean salvarAbaFuncoesTecladoGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        byte[] data = new byte[1];
        // Writes are read-modify-write: the whole general block is read first, only the requested
        // fields are changed, and the same array is written back so all other settings keep their
        // panel values.
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 13594);
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_KEYBOARDS)) {
            List<Keyboards> keyboardList = (List<Keyboards>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_KEYBOARDS);
            response = salvarConfiguracaoTeclado(response, keyboardList);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_DURESS_DIGIT)) {
            Map<Integer, Object> coercionMap = (Map<Integer, Object>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_DURESS_DIGIT);
            if (coercionMap.containsKey(1)) {//ativo/desativo
                boolean enableCoercionDigit = (boolean)coercionMap.get(1);
                // Bit 1 of byte 0 enables the duress digit; key 1 of the map toggles it and key 2
                // carries the digit itself.
                response[0] = enableCoercionDigit? (response[0] | 0b00000010): (response[0] & ~0b00000010);
            }
            if (coercionMap.containsKey(2)) {//digito coacao
                int coercionDigit = (int)coercionMap.get(2);
                saveDuressDigitData(response,coercionDigit);
            }
        }
        return salvarDadosMenuGeral(response);
    }

    private int[] salvarConfiguracaoTeclado(int[] dados, List<Keyboards> keyboardList) throws Exception {
        // The tables hold one entry per keyboard, 48 bytes apart. Each record has three 15-byte
        // contact lines (62, 77, 92), then contrast at 107, brightness at 108 and flags at 109.
        int [] baseContact1 = new int[]{62,110,158,206,254,302,350,398};
        int [] baseContact2 = new int[]{77,125,173,221,269,317,365,413};
        int [] baseContact3 = new int[]{92,140,188,236,284,332,380,428};
        int [] baseContrast = new int[]{107,155,203,251,299,347,395,443};
        int [] baseBrightness = new int[]{108,156,204,252,300,348,396,444};
        int [] baseFlags = new int[]{109,157,205,253,301,349,397,445};
        int basePartitionByte = 447;
        // Capped at 8 because the offset tables have eight entries; extra keyboards are dropped
        // and missing ones keep the panel's values.
        for (int i = 0; i < keyboardList.size() && i<8; i++) {
            Keyboards kb = keyboardList.get(i);
            //save shortcut
            if (i == 0){
                int shortcutBaseIndex = 16;
                for (int j = 0; j <= 9; j++) {
                    dados[shortcutBaseIndex + j] = kb.getShortcut(j);
                }
                dados[26] = kb.getShortcutSOS();
            }else {
                // Keyboards 2 to 8 use 11-byte slots from 455: ten shortcuts then SOS. For i = 3
                // the slot starts at 455 + 22 = 477, shortcuts go to 477..486 and SOS to 487.
                int shortcutBaseIndex = 455;
                int keyboardOffset = (i-1)*11;
                int currentShortcutIndex = shortcutBaseIndex+keyboardOffset;
                for (int j = 0; j <= 9; j++) {
                    dados[currentShortcutIndex + j] = kb.getShortcut(j);
                }
                dados[currentShortcutIndex + 10] = kb.getShortcutSOS();
            }
            
            saveContactLine(dados,baseContact1[i],kb.getContactLine1());
            saveContactLine(dados,baseContact2[i],kb.getContactLine2());
            saveContactLine(dados,baseContact3[i],kb.getContactLine3());
            dados[baseContrast[i]] = kb.getContrastLcd();
            dados[baseBrightness[i]] = kb.getBrightnessLcd();
            int flagsIndex = baseFlags[i];
            int flags = dados[flagsIndex];
            // Bits 0 to 3 are trigger as siren, display always on, entry-time beep and exit-time
            // beep.
            flags = kb.isTriggerAsSiren() ? flags | 0b00000001 : flags & ~0b00000001;
            flags = kb.isDisplayAlwaysOn() ? flags | 0b00000010 : flags & ~0b00000010;
            flags = kb.isXatBipOnEntryTime() ? flags | 0b00000100 : flags & ~0b00000100;
            flags = kb.isXatBipOnExitTime()? flags | 0b00001000 : flags & ~0b00001000;
            dados[flagsIndex] = flags;
            int partitionIndex = basePartitionByte+i;
            // The partition byte is rebuilt from zero, so any partition not set on the keyboard is
            // cleared. The flags byte above is read-modify-write, so its bits 4 to 7 are kept.
            int partitionByte = 0;
            if (kb.isPartition1()){
                partitionByte |= 0b00000001;
            }
            if (kb.isPartition2()){
                partitionByte |= 0b00000010;
            }
            if (kb.isPartition3()){
                partitionByte |= 0b00000100;
            }
            if (kb.isPartition4()){
                partitionByte |= 0b00001000;
            }
            if (kb.isPartition5()){
                partitionByte |= 0b00010000;
            }
            if (kb.isPartition6()){
                partitionByte |= 0b00100000;
            }
            if (kb.isPartition7()){
                partitionByte |= 0b01000000;
            }
            if (kb.isPartition8()){
                partitionByte |= 0b10000000;
            }
            dados[partitionIndex] = partitionByte;
        }
        return dados;
    }
    /**
     * Writes exactly 15 cells from indiceInicial: the characters of the line, then zeros for the
     * rest.
     */
    public void saveContactLine(int[] dados, int indiceInicial, String contactLine) throws Exception {
        for (int j = 0; j < contactLine.length(); j++) {
            dados[indiceInicial] = contactLine.charAt(j);
            indiceInicial++;
        }
        // completa a linha de contato com zeros até 15 caracteres
        for (int j = contactLine.length(); j < 15; j++) {
            dados[indiceInicial] = (byte)(0x00);
            indiceInicial++;
        }
    }

    @Override
    public boolean salvarAbaFalhasQueGeramDisparoGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        byte[] data = new byte[1];
        data[0] = 0x00;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 13594);
        int[] dadosTratados = new int[0];
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO)) {
            Map<Integer, Boolean> configFalhas = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO);
            dadosTratados = salvarConfigFalhasGeramDisparo(response,configFalhas);
        }
        return salvarDadosMenuGeral(dadosTratados);
    }
    /**
     * Keys 0 to 7 set bits 0 to 7 of byte 12 and key 8 sets bit 0 of byte 13; absent keys leave
     * their bit unchanged.
     */
    public int[] salvarConfigFalhasGeramDisparo(int[] dados, Map<Integer, Boolean> map) throws Exception {
        if (map.containsKey(0)) {
            dados[12] = (map.get(0)? dados[12]|0b00000001:dados[12]&~0b00000001);
        }
        if (map.containsKey(1)) {
            dados[12] = (map.get(1)? dados[12]|0b00000010:dados[12]&~0b00000010);
        }
        if (map.containsKey(2)) {
            dados[12] = (map.get(2)? dados[12]|0b00000100:dados[12]&~0b00000100);
        }
        if (map.containsKey(3)) {
            dados[12] = (map.get(3)? dados[12]|0b00001000:dados[12]&~0b00001000);
        }
        if (map.containsKey(4)) {
            dados[12] = (map.get(4)? dados[12]|0b00010000:dados[12]&~0b00010000);
        }
        if (map.containsKey(5)) {
            dados[12] = (map.get(5)? dados[12]|0b00100000:dados[12]&~0b00100000);
        }
        if (map.containsKey(6)) {
            dados[12] = (map.get(6)? dados[12]|0b01000000:dados[12]&~0b01000000);
        }
        if (map.containsKey(7)) {
            dados[12] = (map.get(7)? dados[12]|0b10000000:dados[12]&~0b10000000);
        }
        if (map.containsKey(8)) {
            dados[13] = (map.get(8)? dados[13]|0b00000001:dados[13]&~0b00000001);
        }
        return dados;
    }

    @Override
    public boolean salvarAbaTemporizacoesGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        byte[] data = new byte[1];
        data[0] = 0x00;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 13594);
        int[] dadosTratados = new int[0];
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE)) {
            dadosTratados = salvarConfigTempoSirene(response,(int)valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA)) {
            // Entry and exit times share the same response array, so both edits reach the single
            // write below.
            int indiceInicial = 27;
            dadosTratados = saveTimes(response,(Map<Integer, Integer>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA),indiceInicial);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA)) {
            int indiceInicial = 43;
            dadosTratados = saveTimes(response,(Map<Integer, Integer>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA),indiceInicial);
        }
        return salvarDadosMenuGeral(dadosTratados);
    }
    /**
     * 16-bit little-endian at bytes 59-60; 300 is stored as 0x2C, 0x01.
     */
    public int[] salvarConfigTempoSirene(int[] dados, int tempoSirene) throws Exception {
        dados[59] = tempoSirene&0xFF;
        dados[60] = (tempoSirene>>8)&0xFF;
        return dados;
    }
    /**
     * Eight 2-byte slots from inicio, with map keys 1 to 8. Entry times start at 27 (key 3 writes
     * 31 and 32) and exit times at 43, ending at 58. Missing keys leave their slot untouched.
     */
    public int[] saveTimes(int[] dados, Map<Integer, Integer> map, int inicio) throws Exception {
        for (int i = 0; i < 8 ; i++) {
            int responseIndex = inicio + i*2;
            int value;
            if (map.containsKey(i+1)) {
                value= map.get(i+1);
                if (value <= 0xFF){
                    dados[responseIndex]= (byte)value;
                    dados[responseIndex+1]= (byte)(0x00); 
                }else{
                    dados[responseIndex]= (byte)(value&0xFF);
                    dados[responseIndex+1]= (byte)((value>>8)&0xFF);   
                }
            }    
        }
        return dados;
    }

    @Override
    public Boolean salvarAbaTampersGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        byte[] data = new byte[1];
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 13594);
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TAMPERS)) {
            Map<Integer, Boolean> configTampers = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TAMPERS);
            response = salvarConfigTampers(response,configTampers);
        }
        return salvarDadosMenuGeral(response);
    }
    public int[] salvarConfigTampers(int[] dados, Map<Integer, Boolean> map) throws Exception {
        // Tamper key i (0 to 39) maps to byte 3 + i/8, bit i%8; j restarts only at byte
        // boundaries, so keys 16 to 23 are bits 0 to 7 of dados[5], 24 to 31 of dados[6] and 32 to
        // 39 of dados[7]. Keys outside 0 to 39 are ignored.
        int i=0,j=0;
        while (i < 8) {
            if (map.containsKey(i)) {
                dados[3] = map.get(i)? (dados[3]|(0b00000001<<j)): (dados[3]&(~(0b00000001<<j)));
            }
            i+=1;j+=1;
        }j=0;        
        while (i < 16) {
            if (map.containsKey(i)) {
                dados[4] = map.get(i)? (dados[4]|(0b00000001<<j)): (dados[4]&(~(0b00000001<<j)));
            }
            i+=1;j+=1;
        }j=0;    
        while (i < 18) {
            if (map.containsKey(i)) {
                dados[5] = map.get(i)? (dados[5]|(0b00000001<<j)): (dados[5]&(~(0b00000001<<j)));
            }
            i+=1;j+=1;
        }
        while (i < 24) {
            if (map.containsKey(i)) {
                dados[5] = map.get(i)? (dados[5]|(0b00000001<<j)): (dados[5]&(~(0b00000001<<j)));
            }
            i+=1;j+=1;
        }j=0;
        while (i < 26) {
            if (map.containsKey(i)) {
                dados[6] = map.get(i)? (dados[6]|(0b00000001<<j)): (dados[6]&(~(0b00000001<<j)));
            }
            i+=1;j+=1;
        }
        while (i < 32) {
            if (map.containsKey(i)) {
                dados[6] = map.get(i)? (dados[6]|(0b00000001<<j)): (dados[6]&(~(0b00000001<<j)));
            }
            i+=1;j+=1;
        }j=0;
        while (i < 34) {
            if (map.containsKey(i)) {
                dados[7] = map.get(i)? (dados[7]|(0b00000001<<j)): (dados[7]&(~(0b00000001<<j)));
            }
            i+=1;j+=1;
        }
        while (i < 36) {
            if (map.containsKey(i)) {
                dados[7] = map.get(i)? (dados[7]|(0b00000001<<j)): (dados[7]&(~(0b00000001<<j)));
            }
            i+=1;j+=1;
        }
        while (i < 40) {
            if (map.containsKey(i)) {
                dados[7] = map.get(i)? (dados[7]|(0b00000001<<j)): (dados[7]&(~(0b00000001<<j)));
            }
            i+=1;j+=1;
        }
        return dados;
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuSetores() throws Exception {

        // No callback and no cancellation: the read always runs over every page.
        return lerMenuSetores(null,null);
    }

    public Map<Tag.TagsLeitura, String> lerMenuSetores(CallbackService<Zona> callbackService, CanceledActionService canceledService) throws Exception{
        List<Zona> zone9000List = new ArrayList<>();
        int[] panelData;
        Amt9000ConnectionProtocol connectionProtocol = ((Amt9000ConnectionProtocol)protocoloConexao);
        // Read once before paging starts; when it is set, invalidateCache runs before every page
        // request.
        final boolean cacheInvalidated = connectionProtocol.isCacheInvalidated();
        // Cancellation is checked before each page and again per zone, so a cancelled read returns
        // the zones collected so far as JSON.
        for (int zonePage = 1; zonePage<= CachePageHelper.CacheLayout.CMD_SECTORS.getTotalPages() && (canceledService == null || !canceledService.isCanceled()); zonePage++) {
            if (cacheInvalidated){
                connectionProtocol.invalidateCache();
            }
            // Action 1 asks for a whole page of zone records; readSingleSector uses action 2 with
            // a sector index instead.
            byte[] parameterData = new byte[]{1,(byte)zonePage,0};//ação(1 byte) página(1 byte) tamanho(1 byte)
            panelData = protocoloConexao.enviarComandoLeitura8000(parameterData, 14107);
            
            if (panelData == null) {
                throw new RuntimeException("failed to read data from zones menu");
            }
            
            extractZoneMenuData(panelData, zone9000List,callbackService,canceledService);
        }
        JsonConverter<List<Zona>> jsonConverter = new GsonConverter<>();
        return new HashMap<Tag.TagsLeitura, String>(){{
            put(Tag.TagsLeitura.CONFIG_SETORES_AMT_9000_ZONES_DATA, jsonConverter.toJson(zone9000List));
        }};
    }

    public Map<Tag.TagsLeitura, String> readSingleSector(int sectorIndex) throws Exception {
        List<Zona> zone9000List = new ArrayList<>();

        Amt9000ConnectionProtocol connectionProtocol = ((Amt9000ConnectionProtocol)protocoloConexao);
        final boolean cacheInvalidated = connectionProtocol.isCacheInvalidated();

        if (cacheInvalidated){
            connectionProtocol.invalidateCache();
        }

        int[] panelData;
        // The sector index is cast to byte, so values above 255 wrap.
        byte[] parameterData = new byte[]{2,(byte)sectorIndex,0};//ação(1 byte) setor(1 byte) tamanho(1 byte)
        panelData = protocoloConexao.enviarComandoLeitura8000(parameterData, 14107);

        if (panelData == null) {
            throw new RuntimeException("failed to read data from zones menu");
        }

        extractZoneMenuData(panelData, zone9000List,null,null);

        JsonConverter<Zona> jsonConverter = new GsonConverter<>();

        return new HashMap<Tag.TagsLeitura, String>(){{
            // Throws IndexOutOfBoundsException if the reply is shorter than one zone record.
            put(Tag.TagsLeitura.CONFIG_SETORES_AMT_9000_ZONES_DATA, jsonConverter.toJson(zone9000List.get(0)));
        }};
    }

    private void extractZoneMenuData(int[] panelData, List<Zona> zone9000List, CallbackService<Zona> callbackService, CanceledActionService canceledService) {
        Zona zone9000;

        // Whole records only; leftover bytes at the end of the reply are not decoded.
        int zoneDataNumber = (panelData.length / CachePageHelper.CacheLayout.CMD_SECTORS.getEntitySize());

        for (int zoneDataIndex = 0; zoneDataIndex < zoneDataNumber && (canceledService == null || !canceledService.isCanceled()) ; zoneDataIndex++) {
            zone9000 = new Zona();

            zone9000.setIdZona(extractGeneralTabZoneIndex(panelData, zoneDataIndex));
            zone9000.setSensibilityTime(extractGeneralTabZoneSensibility(panelData, zoneDataIndex));
            zone9000.setInterconnections(extractGeneralTabInterconnectons(panelData, zoneDataIndex));
            extractGeneralTabPermission(panelData, zoneDataIndex, zone9000);

            zone9000.setSmartTime(extractModeTabSmartTime(panelData, zoneDataIndex));
            zone9000.setOpenWarningTime(extractModeTabOpenWarningTime(panelData, zoneDataIndex));
            zone9000.setInactiveWarningTime(extractModeTabInactiveWarningTime(panelData, zoneDataIndex));
            zone9000.setSensibilidade(extractModeTabSensibilityOfSensor(panelData, zoneDataIndex));
            zone9000.setLed(extractModeTabLedFunctionOfSensor(panelData, zoneDataIndex));
            zone9000.setModoOperacao(extractModeTabOperationModeOfSensor(panelData, zoneDataIndex));
            extractModeTabPermission(panelData, zoneDataIndex, zone9000);
            zone9000.setTipo(extractModeTabTypeZone(panelData, zoneDataIndex));

            zone9000.setNumberOfTriggerToBypass(extractBypassTabNumberOfTrigger(panelData, zoneDataIndex));
            zone9000.setEnableAutoBypass(extractBypassTabAutomaticBypass(panelData, zoneDataIndex));
            zone9000.setParticao(extractPartitionTabZonePartition(panelData, zoneDataIndex));
            extractArmInputTabEnabledPartition(panelData, zoneDataIndex, zone9000);

            extractArmInputTabPermission(panelData, zoneDataIndex, zone9000);
            extractPgmBlockTabPermission(panelData, zoneDataIndex, zone9000);

            zone9000.setNome(extractZoneName(panelData, zoneDataIndex));

            zone9000.setSensorFirmwareVersion(extractWirelessSensorFirmwareData(panelData, zoneDataIndex));
            Zona.SensorModel sensorType = extractWirelessSensorTypeData(panelData, zoneDataIndex);
            zone9000.setSensorType(sensorType);
            // A zone counts as registered whenever its sensor type is anything other than
            // NO_SENSOR.
            zone9000.setSensorRegistered(sensorType != Zona.SensorModel.NO_SENSOR);

            zone9000List.add(zone9000);

            // Fires after the zone is added to the list, once per zone, in reply order.
            if (callbackService != null){
                callbackService.updateOnRunning(zone9000);
            }
        }
    }

    private int extractGeneralTabZoneIndex(int[] panelData, int zoneIndex) {
        // Byte 3 is the low byte; bytes 0x34 then 0x12 give 0x1234 = 4660. The same layout is used
        // for every 2-byte field below.
        int bytePosition = BYTE_NUMBER_DATA_PER_ZONE * zoneIndex + 3; // índice do setor: 2 bytes little-endian
        return ((panelData[bytePosition + 1] & 0xFF) << 8) | (panelData[bytePosition] & 0xFF);
    }

    private int extractGeneralTabZoneSensibility(int[] panelData, int zoneIndex) {
        int bytePosition = BYTE_NUMBER_DATA_PER_ZONE * zoneIndex + 5;
        return ((panelData[bytePosition + 1] & 0xFF) << 8) | (panelData[bytePosition] & 0xFF);
    }

    private int extractGeneralTabInterconnectons(int[] panelData, int zoneIndex) {
        // Record offsets: 5-6 sensitivity time, 7 interconnections, 8 permission bits, 9-10 smart
        // time, 11-12 open warning, 13-14 inactive warning.
        int bytePosition = BYTE_NUMBER_DATA_PER_ZONE * zoneIndex + 7;
        int interconnectionsValue = (panelData[bytePosition] & 0xFF);
        Zona.Interconnections interconnections =
            Zona.Interconnections.extractZoneInterconnections(interconnectionsValue);
        return interconnections.getValue();
    }

    private void extractGeneralTabPermission(int[] panelData, int zoneIndex, Zona zone) {
        int bytePosition = BYTE_NUMBER_DATA_PER_ZONE * zoneIndex + 8;
        // Not masked with 0xFF; only bits 0 to 3 are tested, so higher bits have no effect.
        int permissionData = panelData[bytePosition];

        zone.setAtiva((permissionData & 0b00000001) != 0);
        zone.setShortDetection((permissionData & 0b00000010) != 0);
        zone.setTamperDetection((permissionData & 0b00000100) != 0);
        zone.setMaskDetection((permissionData & 0b00001000) != 0);
    }

    private int extractModeTabSmartTime(int[] panelData, int zoneIndex) {
        int bytePosition = BYTE_NUMBER_DATA_PER_ZONE * zoneIndex + 9;
        return ((panelData[bytePosition + 1] & 0xFF) << 8) | (panelData[bytePosition] & 0xFF);
    }

    private int extractModeTabOpenWarningTime(int[] panelData, int zoneIndex) {
        int bytePosition = BYTE_NUMBER_DATA_PER_ZONE * zoneIndex + 11;
        return ((panelData[bytePosition + 1] & 0xFF) << 8) | (panelData[bytePosition] & 0xFF);
    }

    private int extractModeTabInactiveWarningTime(int[] panelData, int zoneIndex) {
        int bytePosition = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 13;
        return ((panelData[bytePosition + 1] & 0xFF) << 8) | (panelData[bytePosition] & 0xFF);
    }

}
