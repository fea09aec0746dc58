/*
 * Turns the ethernet general tab of a template map into TagsEscrita write tags for the device. IP,
 * mask, gateway and link test interval go straight into the result. The two DNS servers and the
 * boolean ethernet options are first gathered into their own string-keyed maps, each later nested
 * under a single tag. Each read goes through addIfPresent with a template key and a getString,
 * getInt or getBoolean converter from the parent extractor.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt8000Lite;

import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;

import java.util.HashMap;
import java.util.Map;

public class Amt8000LiteSettingsExtractorV202
        extends Amt8000LiteSettingsExtractor {

    /**
     * Extracts the ethernet settings from the general tab on the ETHERNET Menu.
     * @param ethernetTabTemplateContent - Template with the information
     * provided in the general ethernet tab (menu - ethernet)
     * @return Returns a map with the tabs received from the template
     */
    @Override
    public Map<TagsEscrita, ?> extractEthernetMenuGeneralTabSettings(
            Map<String, Object> ethernetTabTemplateContent) {

        Map<TagsEscrita, Object> generalTabData = new HashMap<>();
        Map<String, String> serverDnsData = new HashMap<>();
        Map<String, Object> generalEthernetData = new HashMap<>();

        // Arguments are the target map, the template, the output key, the template key and the
        // converter. Here the output key is a TagsEscrita tag, while the DNS and option maps below
        // use plain string keys.
        addIfPresent(generalTabData, ethernetTabTemplateContent,
                TagsEscrita.CONFIG_ETHERNET_IP, "IP", this::getString);

        addIfPresent(generalTabData, ethernetTabTemplateContent,
                TagsEscrita.CONFIG_ETHERNET_MASCARA, "MASK", this::getString);

        addIfPresent(generalTabData, ethernetTabTemplateContent,
                TagsEscrita.CONFIG_ETHERNET_GATEWAY, "GATEWAY", this::getString);

        addIfPresent(generalTabData, ethernetTabTemplateContent,
                TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH,
                "INTERVAL_TEST_LINK", this::getInt);

        // Add dns data if present
        addIfPresent(serverDnsData, ethernetTabTemplateContent, "DNS_SERVER_1",
                "DNS1_SERVER", this::getString);
        addIfPresent(serverDnsData, ethernetTabTemplateContent, "DNS_SERVER_2",
                "DNS2_SERVER", this::getString);

        // The DNS map is attached only when at least one server was found. A template with neither
        // DNS1_SERVER nor DNS2_SERVER therefore produces no CONFIG_ETHERNET_SERVIDOR_DNS tag, not
        // an empty one.
        if (!serverDnsData.isEmpty()) {
            generalTabData.put(TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS, serverDnsData);
        }

        // Add ethernet options if present
        addIfPresent(generalEthernetData, ethernetTabTemplateContent,
                "ENABLE_DHCP", "DHCP_ACTIVE", this::getBoolean);

        addIfPresent(generalEthernetData, ethernetTabTemplateContent,
                "ENABLE_KEEP_ALIVE", "MONITORING_LINK_KEEP_ALIVE_ETHERNET",
                this::getBoolean);

        addIfPresent(generalEthernetData, ethernetTabTemplateContent,
                "ENABLE_KEEP_ALIVE_GPRS_EVENT", "KEEP_ALIVE_GPRS_EVENT",
                this::getBoolean);

        addIfPresent(generalEthernetData, ethernetTabTemplateContent,
                "ENABLE_KEEP_ALIVE_ETHERNET_EVENT", "KEEP_ALIVE_ETHERNET_EVENT",
                this::getBoolean);

        // The template key and the output key are the same string here, unlike the other options.
        addIfPresent(generalEthernetData, ethernetTabTemplateContent,
                "ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD", "ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD",
                this::getBoolean);

        // Same rule as the DNS block: if none of the five option keys is found,
        // CONFIG_ETHERNET_OPCOES_ETHERNET is left out instead of being sent as an empty map.
        if (!generalEthernetData.isEmpty()) {
            generalTabData.put(TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET, generalEthernetData);
        }

        return generalTabData;
    }
}
