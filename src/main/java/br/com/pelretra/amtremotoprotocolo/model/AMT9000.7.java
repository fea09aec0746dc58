package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.CustomizedEventReadingWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.ReadAllPanelEventsWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.settingsCache.CachePageHelper;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Zone menu read/write and Ethernet menu read for this panel model. Zone data is a fixed-stride
 * table of BYTE_NUMBER_DATA_PER_ZONE bytes per zone.
 */
public class AMT9000 extends ModeloCentral implements ReadAllPanelEventsWithCallBack, CustomizedEventReadingWithCallBack, EventPictureService {

    /**
     * Per-zone stride taken from the cache layout; both the readers and the page writer depend on
     * it matching the panel's entry size.
     */
    private static final int BYTE_NUMBER_DATA_PER_ZONE = CachePageHelper.CacheLayout.CMD_SECTORS.getEntitySize();

    private void extractModeTabPermission(int[] panelData, int zoneIndex, Zona zone) {
        // Read offsets sit exactly 3 bytes past the matching write offsets (mode bits here at +15,
        // written at +12; name read at +28, written at +25). Any layout change has to move both
        // sides together.
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 15;

        int modePermission = panelData[baseByteIndex];
        zone.setInteligente(bitIsSet(modePermission, 1));
        zone.setSilenciosa(bitIsSet(modePermission, 2));
        zone.setStay(bitIsSet(modePermission, 3));
        zone.setTamperSf(bitIsSet(modePermission, 4));
        zone.setNa(bitIsSet(modePermission, 5));
        zone.setChime(bitIsSet(modePermission, 6));
        zone.setOpenWarningZone(bitIsSet(modePermission, 7));

        // The byte after the mode bits holds two more flags in bits 0 and 1.
        zone.setInactiveWarningZone(bitIsSet(panelData[baseByteIndex + 1], 0));
        zone.setDesabilitarTamperDigital(bitIsSet(panelData[baseByteIndex + 1], 1));
    }

    private int extractModeTabSensibilityOfSensor(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 17;
        return panelData[baseByteIndex] & 0xff;
    }

    private int extractModeTabLedFunctionOfSensor(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 18;
        return panelData[baseByteIndex] & 0xff;
    }

    private int extractModeTabOperationModeOfSensor(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 19;
        return panelData[baseByteIndex] & 0xff;
    }

    private int extractModeTabTypeZone(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 20;

        int typeData = panelData[baseByteIndex];
        Zona.ZoneType9000 zoneType9000 = Zona.ZoneType9000.extractZoneType9000(typeData);
        return zoneType9000.getValue();
    }

    private int extractBypassTabNumberOfTrigger(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 22;
        return panelData[baseByteIndex] & 0xff;
    }

    private boolean extractBypassTabAutomaticBypass(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 23;
        return ((panelData[baseByteIndex] & 0xff) & 1 << 0) != 0;
    }

    private int extractPartitionTabZonePartition(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 24;

        int partitionValue = panelData[baseByteIndex] & 0xff;
        return Zona.ZonePartition9000.extractParitionByValue(partitionValue).getPartition();
    }

    private void extractArmInputTabEnabledPartition(int[] panelData, int zoneIndex, Zona zone) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 25;

        int data = panelData[baseByteIndex];
        zone.setArmInputPartition1(((data & 1 << 0) != 0));
        zone.setArmInputPartition2(((data & 1 << 1) != 0));
        zone.setArmInputPartition3(((data & 1 << 2) != 0));
        zone.setArmInputPartition4(((data & 1 << 3) != 0));
        zone.setArmInputPartition5(((data & 1 << 4) != 0));
        zone.setArmInputPartition6(((data & 1 << 5) != 0));
        zone.setArmInputPartition7(((data & 1 << 6) != 0));
        zone.setArmInputPartition8(((data & 1 << 7) != 0));
    }

    private void extractArmInputTabPermission(int[] panelData, int zoneIndex, Zona zone) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 26;

        int data = panelData[baseByteIndex];
        zone.setZoneToArmDisarm(((data & 1 << 0) != 0));
        zone.setAllowToArm(((data & 1 << 1) != 0));
        zone.setAllowToStayArm(((data & 1 << 2) != 0));
        zone.setAllowToDisarm(((data & 1 << 3) != 0));
    }

    private void extractPgmBlockTabPermission(int[] panelData, int zoneIndex, Zona zone) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 27;

        int data = panelData[baseByteIndex];
        zone.setBlocoPgm1(((data & 1 << 0) != 0));
        zone.setBlocoPgm2(((data & 1 << 1) != 0));
        zone.setBlocoPgm3(((data & 1 << 2) != 0));
        zone.setBlocoPgm4(((data & 1 << 3) != 0));
        zone.setBlocoPgm5(((data & 1 << 4) != 0));
        zone.setBlocoPgm6(((data & 1 << 5) != 0));
        zone.setBlocoPgm7(((data & 1 << 6) != 0));
        zone.setBlocoPgm8(((data & 1 << 7) != 0));
    }

    private String extractZoneName(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 28;

        final int SPACE_CHARACTER = 32;
        final int INVALID_CHARACTER = 0;

        StringBuilder zoneName = new StringBuilder();
        for (int nameByteIndex = 0; nameByteIndex < 15; ++nameByteIndex) {
            int character = panelData[baseByteIndex + nameByteIndex];
            // Zero padding becomes spaces and the result is trimmed, so spaces at either end of a
            // stored name are lost on reading.
            zoneName.append((char) (character == INVALID_CHARACTER ? SPACE_CHARACTER : character));
        }

        return zoneName.toString().trim();
    }

    /**
     * Three raw bytes returned as stored; nothing follows them in the write layout.
     */
    private int[] extractWirelessSensorFirmwareData(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 43;

        return new int[] { panelData[baseByteIndex], panelData[baseByteIndex + 1], panelData[baseByteIndex + 2] };
    }

    private Zona.SensorModel extractWirelessSensorTypeData(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 46;
        return Zona.SensorModel.getSensorModelById(panelData[baseByteIndex]);
    }

    @Override
    public boolean saveZoneMenu(Map<Tag.TagsEscrita, Object> data) throws Exception {
        return saveZoneTabData(data);
    }

    @Override
    public boolean salvarAbaMenuConfiguracao(Map<Tag.TagsEscrita, Object> data) throws Exception {
        return false;
    }

    @Override
    public boolean saveZoneTabData(Map<Tag.TagsEscrita, Object> data) throws Exception {
        if (!saveZoneMenuSetting(data))
            return false;

        // The sector cache hash is reset only after every write succeeded, so a failed save leaves
        // the cached settings marked as current.
        protocoloConexao.resetHashValue(PanelSettingMenu.SECTOR);
        return true;
    }

    /**
     * A one-entry list is written by zone id with header 0x02. Any other size is written page by
     * page with header 0x01. An empty list sends nothing and still returns true, so the caller
     * resets the sector hash anyway.
     */
    private boolean saveZoneMenuSetting(Map<Tag.TagsEscrita, Object> data) throws Exception {
        if (data == null || data.isEmpty() || !data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_AMT_9000_ZONES_DATA))
            return false;

        List<Zona> zoneList = (List<Zona>) data.get(Tag.TagsEscrita.CONFIG_SETORES_AMT_9000_ZONES_DATA);
        final int ZONES_SIZE = CachePageHelper.CacheLayout.CMD_SECTORS.getEntitySize();

        if (zoneList.size() == 1) {
            Zona entity = zoneList.get(0);
            int zoneId = entity.getIdZona();

            byte[] panelData = new byte[3 + ZONES_SIZE];
            panelData[0] = 0x02;
            // Zone id is sent little-endian in two bytes, e.g. id 300 gives 0x2C then 0x01. Ids
            // above 65535 lose their upper bits.
            panelData[1] = (byte) (zoneId & 0xFF);
            panelData[2] = (byte) (((zoneId & 0xFF00) >> 8) & 0xFF);

            updateZoneMenuData(entity, panelData, 3);

            int[] response = protocoloConexao.enviarComandoEscrita8000(panelData, 10011);
            return ProtocoloAMT8000.verificarResposta(response, 61694);
        }

        final int NUMBER_OF_PAGES = 11;
        final int ZONES_PER_PAGE = CachePageHelper.CacheLayout.CMD_SECTORS.getEntitiesPerPage();

        int zoneIndex = 0;
        // At most 11 pages of ZONES_PER_PAGE zones are sent, and entries past that are silently
        // dropped. The list is packed from page 1 in order, so list position, not zone id, decides
        // where a zone lands.
        for (int page = 1; page <= NUMBER_OF_PAGES && zoneIndex < zoneList.size(); ++page) {
            // A fresh zeroed buffer per page means unused slots on a short last page go out as
            // all-zero entries.
            byte[] dataPage = new byte[3 + (ZONES_PER_PAGE * ZONES_SIZE)];
            dataPage[0] = 0x01;
            dataPage[1] = (byte) (page & 0xFF);
            dataPage[2] = 0x00;

            for (int zone = 0; zone < ZONES_PER_PAGE && zoneIndex < zoneList.size(); ++zone, ++zoneIndex) {
                Zona entity = zoneList.get(zoneIndex);

                int baseByteIndex = 3 + (zone * ZONES_SIZE);
                updateZoneMenuData(entity, dataPage, baseByteIndex);
            }

            int[] response = protocoloConexao.enviarComandoEscrita8000(dataPage, 10011);
            // Stops at the first rejected page. Pages already accepted stay written on the panel.
            if (!ProtocoloAMT8000.verificarResposta(response, 61694))
                return ProtocoloAMT8000.verificarResposta(response, 61694);
        }

        return true;
    }

    /**
     * Writes one zone entry starting at baseByteIndex. The caller must supply a buffer with at
     * least ZONES_SIZE bytes from there; the last field used ends at +39.
     */
    private void updateZoneMenuData(Zona entity, byte[] panelData, int baseByteIndex) throws Exception {
        updateZoneMenuGeneralTabData(entity, panelData, baseByteIndex);
        updateZoneMenuModeTabData(entity, panelData, baseByteIndex);

        int typeValue = entity.getTipo(); //AMT-9000
        // Type is written at +17 and read back at +20, following the 3-byte read shift.
        panelData[baseByteIndex + 17] = (byte) Zona.ZoneType9000.extractZoneType9000(typeValue).getValue();

        panelData[baseByteIndex + 19] = (byte) entity.getNumberOfTriggerToBypass();
        // Only bit 0 of this byte is touched, matching extractBypassTabAutomaticBypass.
        updateBitData(panelData, baseByteIndex + 20, 0, entity.isEnableAutoBypass());

        int partitionIndex = entity.getParticao(); //AMT-9000
        panelData[baseByteIndex + 21] = (byte) Zona.ZonePartition9000.extractParitionByPartitionIndex(partitionIndex).getValue();

        updateZoneMenuInputArmTabData(entity, panelData, baseByteIndex);
        updateZoneMenuPgmBlockTabData(entity, panelData, baseByteIndex);
        updateZoneMenuNameTabData(entity, panelData, baseByteIndex);
    }

    private void updateZoneMenuGeneralTabData(Zona entity, byte[] panelData, int baseByteIndex) throws Exception { //AMT-9000
        int zoneId = entity.getIdZona();
        panelData[baseByteIndex] = (byte) (zoneId & 0xFF);
        panelData[baseByteIndex + 1] = (byte) (((zoneId & 0xFF00) >> 8) & 0xFF);

        // Sensibility time, interconnections and the short/tamper/mask bits are filled only for
        // this kind of sector. For other zones those bytes stay zero from the fresh buffer.
        boolean isLowSector = isBusDeviceSector(zoneId) && !isHighSector(zoneId);
        if (isLowSector) {
            int sensibilityTime = entity.getSensibilityTime();
            panelData[baseByteIndex + 2] = (byte) (sensibilityTime & 0xFF);
            panelData[baseByteIndex + 3] = (byte) (((sensibilityTime & 0xFF00) >> 8) & 0xFF);

            panelData[baseByteIndex + 4] = (byte) (Zona.Interconnections.extractZoneInterconnections(entity.getInterconnections()).getValue());
        }

        int byteIndex = baseByteIndex + 5;
        updateBitData(panelData, byteIndex, 0, entity.isAtiva());

        if (isLowSector) {
            updateBitData(panelData, byteIndex, 1, entity.isShortDetection());

            updateBitData(panelData, byteIndex, 2, entity.isTamperDetection());

            updateBitData(panelData, byteIndex, 3, entity.isMaskDetection());
        }
    }

    private void updateZoneMenuModeTabData(Zona entity, byte[] panelData, int baseByteIndex) throws Exception {
        int smartTime = entity.getSmartTime();
        panelData[baseByteIndex + 6] = (byte) (smartTime & 0xFF);
        // Each of the three times is a 16-bit little-endian value, e.g. 600 is stored as 0x58,
        // 0x02.
        panelData[baseByteIndex + 7] = (byte) (((smartTime & 0xFF00) >> 8) & 0xFF);

        int openSectorWarningTime = entity.getOpenWarningTime();
        panelData[baseByteIndex + 8] = (byte) (openSectorWarningTime & 0xFF);
        panelData[baseByteIndex + 9] = (byte) (((openSectorWarningTime & 0xFF00) >> 8) & 0xFF);

        int inactiveSectorWarningTime = entity.getInactiveWarningTime();
        panelData[baseByteIndex + 10] = (byte) (inactiveSectorWarningTime & 0xFF);
        panelData[baseByteIndex + 11] = (byte) (((inactiveSectorWarningTime & 0xFF00) >> 8) & 0xFF);

        // Bit 0 of this byte is never set here, and the reader ignores it too. Byte +13 carries
        // the inactive-warning and digital-tamper bits.
        int byteIndex = baseByteIndex + 12;
        updateBitData(panelData, byteIndex, 1, entity.isInteligente());
        updateBitData(panelData, byteIndex, 2, entity.isSilenciosa());
        updateBitData(panelData, byteIndex, 3, entity.isStay());
        updateBitData(panelData, byteIndex, 4, entity.isTamperSf());
        updateBitData(panelData, byteIndex, 5, entity.isNa());
        updateBitData(panelData, byteIndex, 6, entity.isChime());
        updateBitData(panelData, byteIndex, 7, entity.isOpenWarningZone());
        updateBitData(panelData, byteIndex + 1, 0, entity.isInactiveWarningZone());
        updateBitData(panelData, byteIndex + 1, 1, entity.isDesabilitarTamperDigital());

        int sensibilityValue = entity.getSensibilidade(); //AMT-9000
        panelData[baseByteIndex + 14] = (byte) Zona.Sensibility9000.extractSensibilityOption(sensibilityValue).getValue();
        panelData[baseByteIndex + 15] = (byte) entity.getLed();
        panelData[baseByteIndex + 16] = (byte) entity.getModoOperacao();
    }

    private void updateZoneMenuInputArmTabData(Zona entity, byte[] panelData, int baseByteIndex) throws Exception {
        int byteIndex = baseByteIndex + 22;
        updateBitData(panelData, byteIndex, 0, entity.isArmInputPartition1());
        updateBitData(panelData, byteIndex, 1, entity.isArmInputPartition2());
        updateBitData(panelData, byteIndex, 2, entity.isArmInputPartition3());
        updateBitData(panelData, byteIndex, 3, entity.isArmInputPartition4());
        updateBitData(panelData, byteIndex, 4, entity.isArmInputPartition5());
        updateBitData(panelData, byteIndex, 5, entity.isArmInputPartition6());
        updateBitData(panelData, byteIndex, 6, entity.isArmInputPartition7());
        updateBitData(panelData, byteIndex, 7, entity.isArmInputPartition8());

        byteIndex = baseByteIndex + 23;
        updateBitData(panelData, byteIndex, 0, entity.isZoneToArmDisarm());
        updateBitData(panelData, byteIndex, 1, entity.isAllowToArm());
        updateBitData(panelData, byteIndex, 2, entity.isAllowToStayArm());
        updateBitData(panelData, byteIndex, 3, entity.isAllowToDisarm());
    }

    private void updateZoneMenuPgmBlockTabData(Zona entity, byte[] panelData, int baseByteIndex) throws Exception {
        int byteIndex = baseByteIndex + 24;
        updateBitData(panelData, byteIndex, 0, entity.isBlocoPgm1());
        updateBitData(panelData, byteIndex, 1, entity.isBlocoPgm2());
        updateBitData(panelData, byteIndex, 2, entity.isBlocoPgm3());
        updateBitData(panelData, byteIndex, 3, entity.isBlocoPgm4());
        updateBitData(panelData, byteIndex, 4, entity.isBlocoPgm5());
        updateBitData(panelData, byteIndex, 5, entity.isBlocoPgm6());
        updateBitData(panelData, byteIndex, 6, entity.isBlocoPgm7());
        updateBitData(panelData, byteIndex, 7, entity.isBlocoPgm8());
    }

    private void updateZoneMenuNameTabData(Zona entity, byte[] panelData, int baseByteIndex) throws Exception {
        int byteIndex = baseByteIndex + 25;

        String name = entity.getNome();
        if (name == null)
            name = "";

        for (int characterIndex = 0; characterIndex < 15; ++characterIndex) {
            // The name field is a fixed 15 bytes: longer names are cut, shorter ones padded with
            // zeros. Only the low 8 bits of each char are kept.
            panelData[byteIndex + characterIndex] = (byte) (characterIndex < name.length() ? name.charAt(characterIndex) : 0);
        }
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuEthernet() throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        int[] dadosLidos = protocoloConexao.enviarComandoLeitura8000(data, 14618);
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<Tag.TagsLeitura, String>();

        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_IP, this.lerIpLocal(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_MASCARA, this.lerMascaraIpLocal(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_GATEWAY, this.lerGatewayIpLocal(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_SERVIDOR_DNS, this.lerServidorDnsIpLocal(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, this.lerIntervaloTesteLinkEth(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_OPCOES_ETHERNET, this.lerFlagsEthernet(dadosLidos));
        return resultado;
    }

    public String lerIpLocal(int[] dados) throws Exception {
        String jsonRetorno = "{";
        int divisor = 40;
        int dadosOffset = 0;
        String ip = "";
        // Ethernet strings are 40-byte fields: IP at 0, mask at 40, gateway at 80, then two DNS
        // entries at 120 and 160. Zero bytes are skipped, not treated as a terminator, so text
        // after a zero is still appended.
        for (int j = 0; j < divisor; j++) {
            if (dados[dadosOffset] != 0) {
                ip += (char) dados[dadosOffset];
            }
            dadosOffset++;
        }
        jsonRetorno += "\"ip\":\"" + ip + "\",";
        jsonRetorno += "}";
        // Drops the trailing comma before the closing brace so the output stays valid JSON.
        jsonRetorno = jsonRetorno.replace(",}", "}");
        return jsonRetorno;
    }

    public String lerMascaraIpLocal(int[] dados) throws Exception {
        String jsonRetorno = "{";
        int divisor = 40;
        int dadosOffset = 40;
        String mascara = "";
        for (int j = 0; j < divisor; j++) {
            if (dados[dadosOffset] != 0) {
                mascara += (char) dados[dadosOffset];
            }
            dadosOffset++;
        }
        jsonRetorno += "\"mascara\":\"" + mascara + "\",";
        jsonRetorno += "}";
        jsonRetorno = jsonRetorno.replace(",}", "}");
        return jsonRetorno;
    }

    public String lerGatewayIpLocal(int[] dados) throws Exception {
        String jsonRetorno = "{";
        int divisor = 40;
        int dadosOffset = 80;
        String gateway = "";
        for (int j = 0; j < divisor; j++) {
            if (dados[dadosOffset] != 0) {
                gateway += (char) dados[dadosOffset];
            }
            dadosOffset++;
        }
        jsonRetorno += "\"gateway\":\"" + gateway + "\",";
        jsonRetorno += "}";
        jsonRetorno = jsonRetorno.replace(",}", "}");
        return jsonRetorno;
    }

    public String lerServidorDnsIpLocal(int[] dados) throws Exception {
        String jsonRetorno = "{";
        int divisor = 40;
        int dadosOffset = 0;
        // Produces "dns1" from offset 120 and "dns2" from offset 160.
        for (int i = 1; i < 3; i++) {
            dadosOffset = 0;
            if (i == 1) {
                dadosOffset = 120;
            } else {
                dadosOffset = 160;
            }
            String nome = "";
            for (int j = 0; j < divisor; j++) {
                if (dados[dadosOffset] != 0) {
                    nome += (char) dados[dadosOffset];
                }
                dadosOffset++;
            }
            jsonRetorno += "\"dns" + i + "\":\"" + nome + "\",";
        }
        jsonRetorno += "}";
        jsonRetorno = jsonRetorno.replace(",}", "}");
        return jsonRetorno;
    }

    public String lerIntervaloTesteLinkEth(int[] dados) throws Exception {
        // Byte 200 is the keep-alive interval, emitted as a bare number.
        String jsonRetorno = "{\"tempo\":" + dados[200] + "}";
        return jsonRetorno;
    }

    public String lerFlagsEthernet(int[] dados) throws Exception {
        // Left-padding to 8 digits makes charAt(7) bit 0, charAt(6) bit 1 and charAt(5) bit 2.
        // E.g. 5 becomes "00000101", giving dhcp true, dhcpDns false, keepAliveEthernet true. A
        // value above 255 would yield more than 8 digits and shift these positions.
        String aux = Integer.toBinaryString(dados[201]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        String jsonRetorno = "{";
        jsonRetorno += "\"dhcp\":" + (aux.charAt(7) == '1');
        jsonRetorno += ",\"dhcpDns\":" + (aux.charAt(6) == '1' ? "true" : "false");
        jsonRetorno += ",\"keepAliveEthernet\":" + (aux.charAt(5) == '1' ? "true" : "false");
        jsonRetorno += "}";
        return jsonRetorno;
    }

    @Override
    public Boolean salvarMenuEthernet(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        return this.salvarAbaEthernet(valores);
    }
}
