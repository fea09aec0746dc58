/*
 * Turns the ethernet general tab of a template map into TagsEscrita write tags for the device, in
 * the same way as the Lite extractor. It also collects Wi-Fi fields among the ethernet options.
 * Flat values go straight into the result. DNS servers and options are gathered into string-keyed
 * maps that are nested under one tag each, and only when the map is non-empty. Every read is a
 * call to addIfPresent with a template key and a converter inherited from the parent extractor.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt8000Pro;

import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;

import java.util.HashMap;
import java.util.Map;

public class Amt8000ProSettingsExtractorV202 extends Amt8000ProSettingsExtractor {

    @Override
    public Map<TagsEscrita, ?> extractEthernetMenuGeneralTabSettings(
            Map<String, Object> ethernetTabTemplateContent) {

        Map<TagsEscrita, Object> generalTabData = new HashMap<>();
        Map<String, String> serverDnsData = new HashMap<>();
        Map<String, Object> generalEthernetData = new HashMap<>();

        // Argument order is target map, template, output key, template key, converter.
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

        // With neither DNS1_SERVER nor DNS2_SERVER in the template, no
        // CONFIG_ETHERNET_SERVIDOR_DNS tag is added at all.
        if (!serverDnsData.isEmpty()) {
            generalTabData.put(TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS, serverDnsData);
        }

        // Add ethernet options if present
        addIfPresent(generalEthernetData, ethernetTabTemplateContent,
                "ENABLE_DHCP", "DHCP_ACTIVE", this::getBoolean);

        addIfPresent(generalEthernetData, ethernetTabTemplateContent,
                "ENABLE_KEEP_ALIVE", "MONITORING_LINK_KEEP_ALIVE_ETHERNET",
                this::getBoolean);

        // All three Wi-Fi entries, including the enable flag, are read with getString. They sit as
        // text beside the boolean flags, which is why the options map is typed Map<String,
        // Object>.
        addIfPresent(generalEthernetData, ethernetTabTemplateContent,
                "WIFI_DATA_ENABLE_WIFI", "ACTIVE_WIFI", this::getString);

        addIfPresent(generalEthernetData, ethernetTabTemplateContent,
                "WIFI_DATA_SSID", "WIFI_SSID", this::getString);

        addIfPresent(generalEthernetData, ethernetTabTemplateContent,
                "WIFI_DATA_PASSWORD", "WIFI_PASSWORD", this::getString);

        addIfPresent(generalEthernetData, ethernetTabTemplateContent,
                "ENABLE_KEEP_ALIVE_GPRS_EVENT", "KEEP_ALIVE_GPRS_EVENT",
                this::getBoolean);

        addIfPresent(generalEthernetData, ethernetTabTemplateContent,
                "ENABLE_KEEP_ALIVE_ETHERNET_EVENT", "KEEP_ALIVE_ETHERNET_EVENT",
                this::getBoolean);

        addIfPresent(generalEthernetData, ethernetTabTemplateContent,
                "ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD", "ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD",
                this::getBoolean);

        // The options map is attached only when at least one of the eight option keys was found.
        if (!generalEthernetData.isEmpty()) {
            generalTabData.put(TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET, generalEthernetData);
        }

        return generalTabData;
    }
}
