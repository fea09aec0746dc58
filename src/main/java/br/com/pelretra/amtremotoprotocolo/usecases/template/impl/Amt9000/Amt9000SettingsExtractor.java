/*
 * Turns a flat template map, keyed by setting names, into write-tag settings for the Amt9000
 * panel, one public method per configuration menu. Each menu method calls its tab methods in a
 * fixed order and merges what they return. Each tab method reads entries through the base class
 * helper addIfPresent, which is given a target map, a target key, a template key and a converter
 * such as getBoolean or getInt. Related values are grouped into an inner map keyed by position or
 * by name, and that inner map is stored under a single tag. The sectors, communication, monitoring
 * IP, GPRS and timing menus return empty maps.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt9000;

import br.com.pelretra.amtremotoprotocolo.usecases.template.base.BaseTemplateSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds no fields of its own, so each extract call builds all of its result from the map it is
 * given.
 */
public class Amt9000SettingsExtractor extends BaseTemplateSettingsExtractor {

    // General Menu

    @Override
    public Map<Tag.TagsEscrita, Object> extractGeneralMenuSettings(Map<String, Object> templateContentMap) {

        // A LinkedHashMap keeps the merged tags in tab order: general, block, keyboard functions,
        // failures, then timings. No two tabs use the same tag, so a later putAll never overwrites
        // an earlier tab.
        Map<Tag.TagsEscrita, Object> settings = new LinkedHashMap<>();

        Map<Tag.TagsEscrita, ?> general = extractGeneralMenuGeneralTabSettings(templateContentMap);

        // putAll of an empty map would add nothing anyway, so each guard only skips a call that
        // has no effect.
        if (!general.isEmpty()) {
            settings.putAll(general);
        }

        Map<Tag.TagsEscrita, ?> block = extractGeneralMenuBlockTabSettings(templateContentMap);

        if (!block.isEmpty()) {
            settings.putAll(block);
        }

        Map<Tag.TagsEscrita, ?> keyboardFunctions = extractGeneralMenuKeyboardFunctionsTabSettings(templateContentMap);

        if (!keyboardFunctions.isEmpty()) {
            settings.putAll(keyboardFunctions);
        }

        Map<Tag.TagsEscrita, ?> failures = extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(templateContentMap);

        if (!failures.isEmpty()) {
            settings.putAll(failures);
        }

        Map<Tag.TagsEscrita, ?> timings = extractGeneralMenuTimmingsTabSettings(templateContentMap);

        if (!timings.isEmpty()) {
            settings.putAll(timings);
        }

        return settings;
    }

    public Map<Tag.TagsEscrita, ?> extractGeneralMenuGeneralTabSettings(Map<String, Object> templateContentMap) {

        // The tab result maps tags either to an inner indexed map or to a single converted value.
        Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();

        // Flags are keyed by position 0 to 7. For example, if only PARTITIONING and
        // SIX_DIGIT_PASSWORD were added, this map holds keys 0 and 4.
        Map<Integer, Object> general = new HashMap<>();


        addIfPresent(general, templateContentMap, 0, "PARTITIONING", this::getBoolean);
        addIfPresent(general, templateContentMap, 1, "ONE_KEY_ACTIVATION", this::getBoolean);
        addIfPresent(general, templateContentMap, 2, "BEEP_ARM_DISARM", this::getBoolean);
        addIfPresent(general, templateContentMap, 3, "ACTIVATE_OPEN_ZONES", this::getBoolean);
        addIfPresent(general, templateContentMap, 4, "SIX_DIGIT_PASSWORD", this::getBoolean);
        addIfPresent(general, templateContentMap, 5, "SIREN_PROBLEMS_INDICATION", this::getBoolean);
        addIfPresent(general, templateContentMap, 6, "MEMORY_CLEAN_REMOTO_CONTROL", this::getBoolean);
        addIfPresent(general, templateContentMap, 7, "ACTIVATE_OPEN_ZONES_TIMERS", this::getBoolean);

        // The group tag is stored only when at least one flag was added, so an empty inner map is
        // never stored.
        if (!general.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL1, general);
        }

        // The language is a single integer stored directly under its own tag, outside the indexed
        // flag group.
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL, "CENTRAL_LANGUAGE", this::getInt);

        return generalTab;
    }

    public Map<Tag.TagsEscrita, ?> extractGeneralMenuBlockTabSettings(Map<String, Object> templateContentMap) {

        Map<Tag.TagsEscrita, Object> blockTab = new HashMap<>();

        // Seven lock flags use positions 0 to 6, in the same indexed layout as the general flags.
        Map<Integer, Object> blocks = new HashMap<>();

        addIfPresent(blocks, templateContentMap, 0, "RESET_LOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 1, "REMOTE_CONTROL_LOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 2, "LOCK_KEYBOARD_WRONG_PASSWORD", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 3, "BLOCKS_SENDING_PARTITION_0", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 4, "BLOCK_BATTERY_PROTECTION", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 5, "FACIL_DISP_SF_REGISTRATION_BLOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 6, "BLOCKS_STATUS_PANEL", this::getBoolean);

        if (!blocks.isEmpty()) {
            blockTab.put(Tag.TagsEscrita.CONFIG_GERAL_BLOQUEIOS, blocks);
        }

        return blockTab;
    }

    public Map<Tag.TagsEscrita, ?> extractGeneralMenuKeyboardFunctionsTabSettings(Map<String, Object> templateContentMap) {

        Map<Tag.TagsEscrita, Object> keyBoardFunctionsTab = new HashMap<>();

        // Position 0 is the panic key and positions 1 to 10 hold FUNCTION_KEY_0 to FUNCTION_KEY_9.
        // Function key n therefore sits at n + 1, so FUNCTION_KEY_3 goes to index 4.
        Map<Integer, Object> keyBoardFunctions = new HashMap<>();

        addIfPresent(keyBoardFunctions, templateContentMap, 0, "PANIC_KEY_FUNCTION", this::getInt);
        addIfPresent(keyBoardFunctions, templateContentMap, 1, "FUNCTION_KEY_0", this::getInt);
        addIfPresent(keyBoardFunctions, templateContentMap, 2, "FUNCTION_KEY_1", this::getInt);
        addIfPresent(keyBoardFunctions, templateContentMap, 3, "FUNCTION_KEY_2", this::getInt);
        addIfPresent(keyBoardFunctions, templateContentMap, 4, "FUNCTION_KEY_3", this::getInt);
        addIfPresent(keyBoardFunctions, templateContentMap, 5, "FUNCTION_KEY_4", this::getInt);
        addIfPresent(keyBoardFunctions, templateContentMap, 6, "FUNCTION_KEY_5", this::getInt);
        addIfPresent(keyBoardFunctions, templateContentMap, 7, "FUNCTION_KEY_6", this::getInt);
        addIfPresent(keyBoardFunctions, templateContentMap, 8, "FUNCTION_KEY_7", this::getInt);
        addIfPresent(keyBoardFunctions, templateContentMap, 9, "FUNCTION_KEY_8", this::getInt);
        addIfPresent(keyBoardFunctions, templateContentMap, 10, "FUNCTION_KEY_9", this::getInt);

        if (!keyBoardFunctions.isEmpty()) {
            keyBoardFunctionsTab.put(Tag.TagsEscrita.CONFIG_GERAL_FUNCOES_TECLADO, keyBoardFunctions);
        }

        return keyBoardFunctionsTab;
    }

    public Map<Tag.TagsEscrita, ?> extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(Map<String, Object> templateContentMap) {

        Map<Tag.TagsEscrita, Object> failuresThatCausesAlarmTriggerTab = new HashMap<>();

        // Five failure flags take positions 0 to 4 under one tag.
        Map<Integer, Object> failuresThatCausesAlarmTrigger = new HashMap<>();

        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 0, "RF_SUPERVISION_FAILURE", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 1, "TELEPHONE_LINE_CUT", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 2, "TAMPERS_DEVICES", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 3, "WRONG_PASSWORD_TRIGGERED_SEVERAL_TIMES", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 4, "DO_NOT_GENERATE_SHORTS_FAIL", this::getBoolean);

        if (!failuresThatCausesAlarmTrigger.isEmpty()) {
            failuresThatCausesAlarmTriggerTab.put(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO, failuresThatCausesAlarmTrigger);
        }

        return failuresThatCausesAlarmTriggerTab;
    }

    public Map<Tag.TagsEscrita, ?> extractGeneralMenuTimmingsTabSettings(Map<String, Object> templateContentMap) {

        Map<Tag.TagsEscrita, Object> timmingsTab = new HashMap<>();

        // Exit times and entry times are two separate indexed groups, so a gap in one list leaves
        // the other untouched.
        Map<Integer, Object> exitTimming = new HashMap<>();
        Map<Integer, Object> entryTimming = new HashMap<>();

        // Siren time is a single integer placed directly under its own tag, ahead of the two
        // indexed groups.
        addIfPresent(timmingsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE, "GENERAL_SIREN_TIMMINGS", this::getInt);

        // Index i pairs with template suffix i + 1. When i is 0 the loop reads DEPARTURE_TIME_1
        // and TIME_ENTRY_1, and when i is 7 it reads DEPARTURE_TIME_8 and TIME_ENTRY_8. That gives
        // eight positions per group.
        for (int i = 0; i < 8; i++) {
            addIfPresent(exitTimming, templateContentMap, i, "DEPARTURE_TIME_" + (i + 1), this::getInt);
            addIfPresent(entryTimming, templateContentMap, i, "TIME_ENTRY_" + (i + 1), this::getInt);
        }

        // Each group is stored under its own tag only when it holds at least one time. With no
        // template entries, only the siren tag or nothing is returned.
        if (!exitTimming.isEmpty()) {
            timmingsTab.put(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA, exitTimming);
        }

        if (!entryTimming.isEmpty()) {
            timmingsTab.put(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA, entryTimming);
        }

        return timmingsTab;
    }

    // Sectors Menu
    @Override
    public Map<Tag.TagsEscrita, Object> extractSectorsMenuSettings(Map<String, Object> templateContentMap) {

        Map<Tag.TagsEscrita, Object> data = new HashMap<>();

        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return data;
        }

        return data;
    }

    // Communication Menu
    @Override
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuSettings(Map<String, Object> templateContentMap) {
        return Collections.emptyMap();
    }

    // Monitoring IP Menu
    @Override
    public Map<Tag.TagsEscrita, Object> extractMonitoringIpMenuSettings(Map<String, Object> templateContentMap) {
        return Collections.emptyMap();
    }

    // GPRS Menu
    @Override
    public Map<Tag.TagsEscrita, Object> extractGprsMenuSettings(Map<String, Object> templateContentMap) {
        return Collections.emptyMap();
    }

    // Timing Menu
    @Override
    public Map<Tag.TagsEscrita, Object> extractTimingMenuSettings(Map<String, Object> templateContentMap) {
        return Collections.emptyMap();
    }

    // Ethernet Menu
    @Override
    public Map<Tag.TagsEscrita, Object> extractEthernetMenuSettings(Map<String, Object> templateContentMap) {

        // Uses the same insertion-ordered merge as the general menu, here with a single tab.
        Map<Tag.TagsEscrita, Object> settings = new LinkedHashMap<>();

        Map<Tag.TagsEscrita, ?> general = extractEthernetMenuGeneralTabSettings(templateContentMap);

        if (!general.isEmpty()) {
            settings.putAll(general);
        }

        return settings;
    }

    public Map<Tag.TagsEscrita, ?> extractEthernetMenuGeneralTabSettings(Map<String, Object> templateContentMap) {

        // Mixes four scalar tags with two inner maps that are keyed by names rather than
        // positions.
        Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();

        Map<String, String> dns = new HashMap<>();
        Map<String, Object> generalEthernetSettings = new HashMap<>();

        // IP, mask and gateway are converted with getString and the keep-alive interval with
        // getInt. Each value goes directly under its own tag.
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_IP, "IP", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_MASCARA, "MASK", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_GATEWAY, "GATEWAY", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, "INTERVAL_TEST_LINK", this::getInt);

        // The DNS entries are keyed by the names DNS_SERVER_1 and DNS_SERVER_2, read from the
        // template keys DNS1_SERVER and DNS2_SERVER.
        addIfPresent(dns, templateContentMap, "DNS_SERVER_1", "DNS1_SERVER", this::getString);
        addIfPresent(dns, templateContentMap, "DNS_SERVER_2", "DNS2_SERVER", this::getString);

        // The DNS tag is present only if at least one server was added, matching the guard used
        // for the other groups.
        if (!dns.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS, dns);
        }

        // The Ethernet options are boolean values keyed by option name and grouped under
        // CONFIG_ETHERNET_OPCOES_ETHERNET.
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_DHCP", "DHCP_ACTIVE", this::getBoolean);
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_DNS_DHCP", "DHCP_ACTIVE", this::getBoolean);
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_KEEP_ALIVE", "MONITORING_LINK_KEEP_ALIVE_ETHERNET", this::getBoolean);

        // An empty options map is never stored, so callers can treat a missing tag as "no options
        // given".
        if (!generalEthernetSettings.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET, generalEthernetSettings);
        }

        return generalTab;
    }
}
