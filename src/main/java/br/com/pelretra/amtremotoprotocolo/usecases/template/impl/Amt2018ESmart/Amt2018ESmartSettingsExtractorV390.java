/*
 * Builds the Ethernet general tab from flat template keys: IP, mask, gateway and link test
 * interval go directly into the tab, the two DNS servers into a nested map, and four boolean flags
 * into a nested options map. Each nested map is attached only if one of its keys was present.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt2018ESmart;

import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.HashMap;
import java.util.Map;

public class Amt2018ESmartSettingsExtractorV390 extends Amt2018ESmartSettingsExtractorV300 {
    /**
     * templateContentMap must be non-null, as the first containsKey would throw; an empty map
     * returns an empty tab.
     */
    @Override
    public Map<Tag.TagsEscrita, ?> extractEthernetMenuGeneralTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();
        Map<String, String> dns = new HashMap<>();
        Map<String, Object> generalEthernetSettings = new HashMap<>();

        addIfPresent(generalTab, templateContentMap,
                Tag.TagsEscrita.CONFIG_ETHERNET_IP, "IP", this::getString);

        addIfPresent(generalTab, templateContentMap,
                Tag.TagsEscrita.CONFIG_ETHERNET_MASCARA, "MASK", this::getString);

        addIfPresent(generalTab, templateContentMap,
                Tag.TagsEscrita.CONFIG_ETHERNET_GATEWAY, "GATEWAY", this::getString);

        addIfPresent(generalTab, templateContentMap,
                Tag.TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, "INTERVAL_TEST_LINK", this::getInt);

        addIfPresent(dns, templateContentMap,
                "DNS_SERVER_1", "DNS1_SERVER", this::getString);

        addIfPresent(dns, templateContentMap,
                "DNS_SERVER_2", "DNS2_SERVER", this::getString);

        if (!dns.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS, dns);
        }

        addIfPresent(generalEthernetSettings, templateContentMap,
                "ENABLE_DHCP", "DHCP_ACTIVE", this::getBoolean);

        addIfPresent(generalEthernetSettings, templateContentMap,
                "ENABLE_KEEP_ALIVE", "MONITORING_LINK_KEEP_ALIVE_ETHERNET", this::getBoolean);

        addIfPresent(generalEthernetSettings, templateContentMap,
                "ENABLE_DNS_DHCP", "DHCP_ACTIVE_DNS", this::getBoolean);

        // Here the template key and the option key are the same string.
        addIfPresent(generalEthernetSettings, templateContentMap,
                "ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD", "ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD", this::getBoolean);

        if (!generalEthernetSettings.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET, generalEthernetSettings);
        }

        return generalTab;
    }
}
