/*
 * Extends the V390 extractor with a zone tab builder and an Ethernet general tab that adds DNS
 * servers and option flags. Zone data arrives as a map from zone-id string to attribute map. It is
 * transposed so that each write tag carries a map from zone id to that attribute's value. Each
 * attribute map reaches the result through an add...IfContainsData helper: the stay and tamper
 * helpers are declared here, and the rest are inherited.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt4010;

import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.HashMap;
import java.util.Map;

public class Amt4010SettingsExtractorV500 extends Amt4010SettingsExtractorV390
{
    /**
     * Returns a new empty map when checkIfMapIsNullOrEmpty reports true for the input.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> buildDefaultSectorTabData(Map<String, Map<String, Object>> templateContentMap)
    {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return new HashMap<>();

        Map<Integer, String> nameData = new HashMap<>();
        Map<Integer, Boolean> activeData = new HashMap<>();
        Map<Integer, Boolean> stayData = new HashMap<>();
        Map<Integer, Boolean> silentData = new HashMap<>();
        Map<Integer, Boolean> fastData = new HashMap<>();
        Map<Integer, Boolean> chimeData = new HashMap<>();
        Map<Integer, Boolean> smartData = new HashMap<>();
        Map<Integer, Boolean> normallyOpenData = new HashMap<>();
        Map<Integer, Boolean> tamperSfZoneData = new HashMap<>();

        templateContentMap.forEach((key, zoneData) -> {

            // Zone keys must be decimal integer strings. Any other key makes Integer.parseInt
            // throw NumberFormatException, which aborts the whole build.
            int zoneId = Integer.parseInt(key);

            // Example: an entry keyed "3" whose map has only NAME and ACTIVE adds key 3 to
            // nameData and activeData and to no other map. The keys SILIENT and NA are matched
            // exactly as written.
            addIfPresent(nameData, zoneData, zoneId, "NAME", this::getString);
            addIfPresent(activeData, zoneData, zoneId, "ACTIVE", this::getBoolean);
            addIfPresent(stayData, zoneData, zoneId, "STAY", this::getBoolean);
            addIfPresent(silentData, zoneData, zoneId, "SILIENT", this::getBoolean);
            addIfPresent(fastData, zoneData, zoneId, "QUICKLY", this::getBoolean);
            addIfPresent(chimeData, zoneData, zoneId, "CHIME", this::getBoolean);
            addIfPresent(smartData, zoneData, zoneId, "SMART", this::getBoolean);
            addIfPresent(normallyOpenData, zoneData, zoneId, "NA", this::getBoolean);
            addIfPresent(tamperSfZoneData, zoneData, zoneId, "TAMPER_SF", this::getBoolean);
        });

        // Built after the loop so each tag receives the complete zone map for its attribute.
        Map<Tag.TagsEscrita, Object> sectorTabData = new HashMap<>();

        addNameDataIfContainsData(sectorTabData, nameData);
        addActiveDataIfContainsData(sectorTabData, activeData);
        addStayDataIfContainsData(sectorTabData, stayData);
        addSilentDataIfContainsData(sectorTabData, silentData);
        addFastDataIfContainsData(sectorTabData, fastData);
        addChimeDataIfContainsData(sectorTabData, chimeData);
        addSmartDataIfContainsData(sectorTabData, smartData);
        addNormallyOpenDataIfContainsData(sectorTabData, normallyOpenData);
        addTamperSfDataIfContainsData(sectorTabData, tamperSfZoneData);

        return sectorTabData;
    }

    /**
     * Puts stayData itself, not a copy, under CONFIG_SETORES_ZONA_STAY. Returns without writing
     * when checkIfMapsIsNullOrEmpty reports true for the pair.
     */
    public void addStayDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> stayData)
    {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, stayData)) return;

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_STAY, stayData);
    }

    /**
     * Follows the same pattern as the stay helper, for CONFIG_SETORES_ZONA_TAMPER_SF.
     */
    public void addTamperSfDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> tamperSfData)
    {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, tamperSfData)) return;

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_TAMPER_SF, tamperSfData);
    }

    /**
     * IP, mask and gateway are stored as strings, and the link test interval as an int, directly
     * under their tags.
     */
    @Override
    public Map<Tag.TagsEscrita, ?> extractEthernetMenuGeneralTabSettings(Map<String, Object> templateContentMap)
    {
        Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();

        Map<String, String> dns = new HashMap<>();
        Map<String, Object> generalEthernetSettings = new HashMap<>();

        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_IP, "IP",this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_MASCARA, "MASK",this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_GATEWAY, "GATEWAY",this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH,"INTERVAL_TEST_LINK",this::getInt);

        // DNS entries are keyed by fixed strings instead of indexes. The group is attached only if
        // at least one of the two servers was added.
        addIfPresent(dns, templateContentMap, "DNS_SERVER_1", "DNS1_SERVER",this::getString);
        addIfPresent(dns, templateContentMap, "DNS_SERVER_2", "DNS2_SERVER",this::getString);
        if (!dns.isEmpty()) generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS, dns);

        // The DHCP and keep-alive flags share one string-keyed group under
        // CONFIG_ETHERNET_OPCOES_ETHERNET, which is omitted when neither is present.
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_DHCP", "DHCP_ACTIVE", this::getBoolean);
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_KEEP_ALIVE", "MONITORING_LINK_KEEP_ALIVE_ETHERNET", this::getBoolean);

        if (!generalEthernetSettings.isEmpty()) generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET, generalEthernetSettings);

        return generalTab;
    }
}
