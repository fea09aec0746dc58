/*
 * Turns a parsed template, held as maps of string keys to loosely typed values, into settings
 * keyed by Tag.TagsEscrita, with one public extract method per configuration menu: general,
 * sectors, Ethernet, communication, monitoring IP, GPRS and timing. Each menu method calls smaller
 * per-tab or per-group builders that read named template keys through the inherited addIfPresent
 * with getBoolean, getInt or getString as converter, and a group goes under its tag only when it
 * ended up non-empty. Grouped values are maps from an integer position, or from a fixed string
 * name, to the converted value. The general menu depends on call order: later tabs reopen group
 * maps made by earlier ones, through the settings map passed in, and add positions to the same map
 * object. The class declares no fields, so nothing is shared between calls.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt2018ESmart;

import br.com.pelretra.amtremotoprotocolo.usecases.template.base.BaseTemplateSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Overrides the menu extractors of BaseTemplateSettingsExtractor. addIfPresent, getBoolean,
 * getInt, getString, getMap and the two null-or-empty checks used throughout are not declared here
 * and come from that base class.
 */
public class Amt2018ESmartSettingsExtractor extends BaseTemplateSettingsExtractor {

    /**
     * Builds the general menu by running six tab extractors in a fixed order and merging each
     * non-empty result into one map. The order is required: the keyboard-functions, failures and
     * sensors tabs look up group maps already in settings (GERAL2, GERAL6, GERAL7, GERAL4) and add
     * their positions to those same maps. If the general or block tab ran after them, its putAll
     * would replace the merged group with a fresh map holding only that tab's positions.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractGeneralMenuSettings(Map<String, Object> templateContentMap) {
        // A LinkedHashMap keeps tags in the order the tabs first wrote them. When a later tab puts
        // a tag that is already present, the tag keeps its first position, because re-inserting an
        // existing key does not move it in a LinkedHashMap.
        Map<Tag.TagsEscrita, Object> settings = new LinkedHashMap<>();

        // Writes GERAL1, GERAL2 (position 6 only), GERAL7 (positions 2 and 3), the two output
        // settings and the XAT partitions. GERAL2 and GERAL7 are completed by tabs further down.
        Map<Tag.TagsEscrita, ?> general = extractGeneralMenuGeneralTabSettings(templateContentMap);
        if (!general.isEmpty()) {
            settings.putAll(general);
        }

        // Writes GERAL3 and GERAL6 position 7. GERAL6 is extended by the failures tab below.
        Map<Tag.TagsEscrita, ?> block = extractGeneralMenuBlockTabSettings(templateContentMap);
        if (!block.isEmpty()) {
            settings.putAll(block);
        }

        // Receives settings so that it can take the GERAL2 map left by the general tab. Example:
        // with SIREN_PROBLEMS_INDICATION and SILENT_PANIC_KEY_0 in the template, the general tab
        // stores {6: ...} under GERAL2 and this tab adds position 0 to that same map, giving {0:
        // ..., 6: ...}.
        Map<Tag.TagsEscrita, ?> keyboardFunctions = extractGeneralMenuKeyboardFunctionsTabSettings(templateContentMap, settings);
        if (!keyboardFunctions.isEmpty()) {
            settings.putAll(keyboardFunctions);
        }

        // Extends GERAL6 from the block tab (position 7) with positions 0 to 5. It also extends
        // GERAL7 from the general tab (positions 2 and 3) with positions 0 and 1.
        Map<Tag.TagsEscrita, ?> failures = extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(templateContentMap, settings);
        if (!failures.isEmpty()) {
            settings.putAll(failures);
        }

        // Extends GERAL4 if an earlier tab left it in settings. None of the tabs above writes
        // GERAL4, so in this flow the sensors tab starts it.
        Map<Tag.TagsEscrita, ?> sensors = extractGeneralMenuSensorsTabSettings(templateContentMap, settings);
        if (!sensors.isEmpty()) {
            settings.putAll(sensors);
        }

        // Timings are plain tag values with no shared group, so this tab needs no access to
        // settings.
        Map<Tag.TagsEscrita, ?> timings = extractGeneralMenuTimmingsTabSettings(templateContentMap);
        if (!timings.isEmpty()) {
            settings.putAll(timings);
        }

        return settings;
    }

    /**
     * Returns a HashMap in which group tags hold a Map<Integer, Object> keyed by position within
     * the group, and two single-value tags hold their value directly.
     */
    public Map<Tag.TagsEscrita, Object> extractGeneralMenuGeneralTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();

        // General Tab - General 1
        Map<Integer, Object> general1 = new HashMap<>();
        // Positions 5 and 6 of GERAL1 are not read from the template here, so the group map only
        // ever holds the positions listed.
        addIfPresent(general1, templateContentMap, 0, "PARTITIONING", this::getBoolean);
        addIfPresent(general1, templateContentMap, 1, "ONE_KEY_ACTIVATION", this::getBoolean);
        addIfPresent(general1, templateContentMap, 2, "BEEP_ARM_DISARM", this::getBoolean);
        addIfPresent(general1, templateContentMap, 3, "ACTIVATE_OPEN_ZONES", this::getBoolean);
        addIfPresent(general1, templateContentMap, 4, "SIX_DIGIT_PASSWORD", this::getBoolean);
        addIfPresent(general1, templateContentMap, 7, "MEMORY_CLEAN_REMOTO_CONTROL", this::getBoolean);

        // The group is added only when at least one of its reads produced an entry. A group with
        // no entries is left out of the result instead of being written as an empty map.
        if (!general1.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL1, general1);
        }

        // General Tab - General 2
        Map<Integer, Object> general2 = new HashMap<>();
        // Only position 6 of GERAL2 belongs to this tab. Positions 0 to 5 come from the
        // keyboard-functions tab, which reuses this same map object.
        addIfPresent(general2, templateContentMap, 6, "SIREN_PROBLEMS_INDICATION", this::getBoolean);

        if (!general2.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL2, general2);
        }

        // General Tab - General 7
        Map<Integer, Object> general7 = new HashMap<>();
        // GERAL7 positions 2 and 3 are filled here. Positions 0 and 1 are added to the same map
        // later by the failures tab.
        addIfPresent(general7, templateContentMap, 2, "XAC_ACTIVATION_BEEP", this::getBoolean);
        addIfPresent(general7, templateContentMap, 3, "XAT_ACTIVATION_BEEP", this::getBoolean);

        if (!general7.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL7, general7);
        }

        // General Tab - Output Configs
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_CORRENTE_SIRENE_SAIDA_AUXILIAR, "CURRENT_AUXILIARY_SIREN_OUTPUT", this::getInt);
        // This setting and the siren-output current above go straight under their own tags in
        // generalTab, not into a group map. The current is read as an int and this profile as a
        // boolean.
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_FXO8000_PROFILE, "SENSITIVE_PROFILE_FXO8000", this::getBoolean);

        // General Tab - Partitions configs
        Map<Integer, Integer> xatPartitions = new HashMap<>();
        // XAT partition values are ints keyed 0 to 3 from XAT_1 to XAT_4, so XAT_3_PARTITIONS
        // lands at key 2.
        addIfPresent(xatPartitions, templateContentMap, 0, "XAT_1_PARTITIONS", this::getInt);
        addIfPresent(xatPartitions, templateContentMap, 1, "XAT_2_PARTITIONS", this::getInt);
        addIfPresent(xatPartitions, templateContentMap, 2, "XAT_3_PARTITIONS", this::getInt);
        addIfPresent(xatPartitions, templateContentMap, 3, "XAT_4_PARTITIONS", this::getInt);

        if (!xatPartitions.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_PARTICOES_XAT, xatPartitions);
        }

        return generalTab;
    }

    /**
     * Eight lock flags fill positions 0 to 7 of GERAL3. One flag starts GERAL6 at position 7,
     * which the failures tab later extends.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuBlockTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> blockTab = new HashMap<>();

        // Blocks Tab - Block
        Map<Integer, Object> blocks = new HashMap<>();
        addIfPresent(blocks, templateContentMap, 0, "RESET_LOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 1, "REMOTE_CONTROL_LOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 2, "LOCK_KEYBOARD_WRONG_PASSWORD", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 3, "FACIL_DISP_SF_REGISTRATION_BLOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 4, "BLOCK_RESEND_ACTIVATION_PROBLEMS", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 5, "BLOCKS_SF_LOW_BATTERY_DETECTION", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 6, "BLOCK_CLOCK_DISPLAY", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 7, "BLOCK_BATTERY_PROTECTION", this::getBoolean);

        if (!blocks.isEmpty()) {
            blockTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL3, blocks);
        }

        // Block Tab - General 6
        Map<Integer, Object> blockParition0 = new HashMap<>();
        // GERAL6 position 7 is set here so that the failures tab, which runs later, finds the map
        // in settings and adds positions 0 to 5 to it.
        addIfPresent(blockParition0, templateContentMap, 7, "BLOCKS_SENDING_PARTITION_0", this::getBoolean);

        if (!blockParition0.isEmpty()) {
            blockTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL6, blockParition0);
        }

        return blockTab;
    }

    /**
     * savedSettings must be the map built so far by extractGeneralMenuSettings. This method
     * changes the GERAL2 map it finds there instead of copying it.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuKeyboardFunctionsTabSettings(Map<String, Object> templateContentMap, Map<Tag.TagsEscrita, Object> savedSettings) {
        Map<Tag.TagsEscrita, Object> keyBoardFunctionsTab = new HashMap<>();

        // Keyboard Functions Tab - General 2
        Map<Integer, Object> general2 = new HashMap<>();
        // When GERAL2 is already saved, the new positions go into that existing map object, so the
        // entry in savedSettings changes even before the caller merges this result. The unchecked
        // cast assumes the saved value is the Map<Integer, Object> that the general tab stores.
        if (savedSettings.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL2)) {
            general2 = (Map<Integer, Object>) savedSettings.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL2);
        }

        // Positions 0 to 5 are written here and position 6 comes from the general tab. A position
        // written by both would keep the later value.
        addIfPresent(general2, templateContentMap, 0, "SILENT_PANIC_KEY_0", this::getBoolean);
        addIfPresent(general2, templateContentMap, 1, "AUDIBLE_PANIC_KEY_2", this::getBoolean);
        addIfPresent(general2, templateContentMap, 2, "DOCTOR_PANIC_KEY_5", this::getBoolean);
        addIfPresent(general2, templateContentMap, 3, "PANIC_FIRE_KEY_8", this::getBoolean);
        addIfPresent(general2, templateContentMap, 4, "MAINTENANCE_ENTER_KEY", this::getBoolean);
        addIfPresent(general2, templateContentMap, 5, "DISPLAY_LIGHTING_ON", this::getBoolean);

        // If neither tab supplied any GERAL2 position, the group stays out of this result.
        if (!general2.isEmpty()) {
            keyBoardFunctionsTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL2, general2);
        }

        return keyBoardFunctionsTab;
    }


    /**
     * Handles two groups, GERAL6 positions 0 to 5 and GERAL7 positions 0 and 1. When an earlier
     * tab left either group in savedSettings, the new positions are merged into that map.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(Map<String, Object> templateContentMap, Map<Tag.TagsEscrita, Object> savedSettings) {
        Map<Tag.TagsEscrita, Object> failuresThatCausesAlarmTriggerTab = new HashMap<>();

        // Failures That Cause Alarm Trigger - General 6
        Map<Integer, Object> failuresThatCausesAlarmTrigger = new HashMap<>();
        // Created up front, but replaced below by the saved GERAL7 map when the general tab wrote
        // one.
        Map<Integer, Object> general7 = new HashMap<>();

        // Reuses the GERAL6 map started by the block tab at position 7, so the result holds the
        // block and failure positions together. Example: only the first two failure keys and the
        // block key present gives positions {0, 1, 7}.
        if (savedSettings.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL6)) {
            failuresThatCausesAlarmTrigger = (Map<Integer, Object>) savedSettings.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL6);
        }

        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 0, "AUXILIARY_OUTPUT_OVERLOAD", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 1, "BUS_DEVICES_PROBLEM", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 2, "SIREN_PROBLEM", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 3, "TELEPHONE_LINE_CUT", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 4, "SABOTAGE_WIRING_SENSORS", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 5, "DO_NOT_GENERATE_SHORTS_FAIL", this::getBoolean);

        if (!failuresThatCausesAlarmTrigger.isEmpty()) {
            failuresThatCausesAlarmTriggerTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL6, failuresThatCausesAlarmTrigger);
        }

        // Failures that causes Smart Supervision fault
        if (savedSettings.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL7)) {
            // Same reuse for GERAL7: the general tab's positions 2 and 3 remain, and positions 0
            // and 1 are added beside them.
            general7 = (Map<Integer, Object>) savedSettings.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL7);
        }

        addIfPresent(general7, templateContentMap, 0, "ENABLE_SMART_SUPERVISION", this::getBoolean);
        addIfPresent(general7, templateContentMap, 1, "SMART_SUPERVISON_SIREN_TRIGGER", this::getBoolean);

        if (!general7.isEmpty()) {
            failuresThatCausesAlarmTriggerTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL7, general7);
        }

        return failuresThatCausesAlarmTriggerTab;
    }

    /**
     * Fills GERAL4 positions 0 to 2 and stores one plain int tag for the sensor connection
     * setting.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuSensorsTabSettings(Map<String, Object> templateContentMap, Map<Tag.TagsEscrita, Object> savedSettings) {
        Map<Tag.TagsEscrita, Object> sensorsTab = new HashMap<>();

        // Sensors Tab - General 4
        Map<Integer, Object> sensors = new HashMap<>();
        // Reuses a saved GERAL4 map if one is present. In the flow of extractGeneralMenuSettings
        // no earlier tab writes one, so the new map is used.
        if (savedSettings.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL4)) {
            sensors = (Map<Integer, Object>) savedSettings.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL4);
        }

        addIfPresent(sensors, templateContentMap, 0, "SIREN_CUT_SENSOR", this::getBoolean);
        addIfPresent(sensors, templateContentMap, 1, "SENSOR_SHORT_CIRCUIT_SIREN", this::getBoolean);
        addIfPresent(sensors, templateContentMap, 2, "LINE_CUT_DETECTION", this::getBoolean);

        if (!sensors.isEmpty()) {
            sensorsTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL4, sensors);
        }

        // Sensors Tab - Sensors Conections
        addIfPresent(sensorsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_LIGACAO_SENSORES, "SENSORS_LINK", this::getInt);

        return sensorsTab;
    }

    /**
     * Four plain int tags: two entry times, the exit time and the siren time. Each is copied
     * directly, with no grouping and no dependence on earlier tabs.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuTimmingsTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> timmingsTab = new HashMap<>();

        // Timming Tab Settings
        addIfPresent(timmingsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_A, "TIME_ENTRY_1", this::getInt);
        addIfPresent(timmingsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_B, "TIME_ENTRY_2", this::getInt);
        addIfPresent(timmingsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA, "GENERAL_DEPARTURE_TIME", this::getInt);
        addIfPresent(timmingsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE, "GENERAL_SIREN_TIMMINGS", this::getInt);

        return timmingsTab;
    }

    /**
     * Settings-tab values come from the top level of the template. Per-zone values come from the
     * nested ZONES_SETTINGS_LIST map, keyed by zone number as a string.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractSectorsMenuSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> data = new HashMap<>();

        // Returns the empty HashMap early when checkIfMapIsNullOrEmpty reports true for the
        // template, so none of the reads below run.
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return data;
        }

        // Setting data
        Map<Tag.TagsEscrita, ?> settingTabData = this.extractSectorsMenuSettingTabSettings(templateContentMap);
        if (!settingTabData.isEmpty()) {
            data.putAll(settingTabData);
        }

        // Sectors data
        if (templateContentMap.containsKey("ZONES_SETTINGS_LIST")) {
            // getMap yields the zone list as a raw Map. Passing it to
            // extractSectorsMenuSectorsTabSettings is an unchecked conversion that assumes each
            // value is one zone's Map<String, Object>, keyed by a numeric string such as "3".
            Map sectorTabData = this.getMap(templateContentMap, "ZONES_SETTINGS_LIST");
            // The sector-tab result is merged without an emptiness check. Merging an empty map
            // adds nothing.
            data.putAll(this.extractSectorsMenuSectorsTabSettings(sectorTabData));
        }

        return data;
    }

    /**
     * Reads four single values straight under their tags, then two small string-keyed flag groups
     * for the arm-input partitions and permissions. Each group is attached only when non-empty.
     */
    public Map<Tag.TagsEscrita, ?> extractSectorsMenuSettingTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> settingTabData = new HashMap<>();

        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return settingTabData;
        }

        addIfPresent(settingTabData, templateContentMap, Tag.TagsEscrita.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA, "AUTOMATIC_CANCELLATION_OF_ZONE_OPENING", this::getBoolean);
        addIfPresent(settingTabData, templateContentMap, Tag.TagsEscrita.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA, "TRIGGER_NUMBER_CANCEL_ZONE", this::getInt);
        addIfPresent(settingTabData, templateContentMap, Tag.TagsEscrita.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE, "SMART_ZONE_TIME", this::getInt);
        addIfPresent(settingTabData, templateContentMap, Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA, "LEAGUE_ENTRANCE_ZONE", this::getInt);

        // Arm Input Partition
        Map<String, Boolean> armInputPartition = buildArmInputPartitionData(templateContentMap);
        if (!armInputPartition.isEmpty()) {
            settingTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES, armInputPartition);
        }

        // Arm Input Options
        Map<String, Boolean> armInputOptionData = buildArmInputOptions(templateContentMap);
        if (!armInputOptionData.isEmpty()) {
            settingTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, armInputOptionData);
        }


        return settingTabData;
    }

    /**
     * Reads PARTITION_1 and PARTITION_2 as booleans and stores them under the same key names. For
     * example, i = 2 uses "PARTITION_2" both as the template key and as the output key.
     */
    public Map<String, Boolean> buildArmInputPartitionData(Map<String, Object> templateContentMap) {
        Map<String, Boolean> partitionData = new HashMap<>();

        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return partitionData;
        }

        // The bound of 2 fixes how many partitions are read. A PARTITION_3 key in the template is
        // not looked at.
        for (int i = 1; i <= 2; i++) {
            this.addIfPresent(partitionData, templateContentMap, String.format("PARTITION_%d", i), String.format("PARTITION_%d", i), this::getBoolean);
        }

        return partitionData;
    }

    /**
     * Renames the two arm-input permissions: template key INPUT_ON_ALLOWS_ATV becomes
     * ARM_INPUT_ALLOW_ARM, and INPUT_ON_ALLOWS_DTV becomes ARM_INPUT_ALLOW_DISARM.
     */
    public Map<String, Boolean> buildArmInputOptions(Map<String, Object> templateContentMap) {
        Map<String, Boolean> inputArmOption = new HashMap<>();

        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return inputArmOption;
        }

        addIfPresent(inputArmOption, templateContentMap, "ARM_INPUT_ALLOW_ARM", "INPUT_ON_ALLOWS_ATV", this::getBoolean);
        addIfPresent(inputArmOption, templateContentMap, "ARM_INPUT_ALLOW_DISARM", "INPUT_ON_ALLOWS_DTV", this::getBoolean);

        return inputArmOption;
    }

    /**
     * Combines the per-zone attribute maps from buildDefaultSectorTabData with the zone type and
     * zone partition groups. The input is keyed by zone number string, and each value holds that
     * zone's template fields.
     */
    public Map<Tag.TagsEscrita, ?> extractSectorsMenuSectorsTabSettings(Map<String, Map<String, Object>> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)){
            return new HashMap<>();
        }

        // The attribute map returned here serves as the container, so the type and partition
        // groups are put into it beside the attribute tags.
        Map<Tag.TagsEscrita, Object> sectorTabData = this.buildDefaultSectorTabData(templateContentMap);

        // Type and partition groups are String-keyed maps of Map<Integer, Boolean>, holding one
        // boolean per zone for each option.
        Map<String, Map<Integer, Boolean>> zoneTypeData = buildZoneTypeData(templateContentMap);
        if(!zoneTypeData.isEmpty()){
            sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_TIPO, zoneTypeData);
        }

        Map<String, Map<Integer, Boolean>> zonePartitionData = buildZonePartitionData(templateContentMap);
        if(!zonePartitionData.isEmpty()){
            sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_PARTICAO, zonePartitionData);
        }

        return sectorTabData;
    }

    /**
     * Turns zone-major input into attribute-major output. Instead of zone 3 -> {NAME, STAY, ...},
     * it produces one map per attribute keyed by zone id, such as NAME -> {3: ...} and STAY -> {3:
     * ...}.
     */
    public Map<Tag.TagsEscrita, Object> buildDefaultSectorTabData(Map<String, Map<String, Object>> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return new HashMap<>();
        }

        Map<Integer, String> nameData = new HashMap<>();
        Map<Integer, Boolean> activeData = new HashMap<>();
        Map<Integer, Boolean> stayData = new HashMap<>();
        Map<Integer, Boolean> silentData = new HashMap<>();
        Map<Integer, Boolean> fastData = new HashMap<>();
        Map<Integer, Boolean> chimeData = new HashMap<>();
        Map<Integer, Boolean> smartData = new HashMap<>();
        Map<Integer, Boolean> normallyOpenData = new HashMap<>();
        Map<Integer, Boolean> tamperSfData = new HashMap<>();

        // Each template key becomes an int zone id through Integer.parseInt. A key that is not a
        // decimal integer throws NumberFormatException and ends the whole extraction. Example: key
        // "12" with zone data {"NAME": "Door", "CHIME": true} puts 12 -> "Door" into nameData and
        // 12 -> true into chimeData.
        templateContentMap.forEach((key, zoneData) -> {
            int zoneId = Integer.parseInt(key);
            this.addIfPresent(nameData, zoneData, zoneId, "NAME", this::getString);
            this.addIfPresent(stayData, zoneData, zoneId, "STAY", this::getBoolean);
            this.addIfPresent(activeData, zoneData, zoneId, "ACTIVE", this::getBoolean);
            this.addIfPresent(silentData, zoneData, zoneId, "SILIENT", this::getBoolean);
            this.addIfPresent(fastData, zoneData, zoneId, "QUICKLY", this::getBoolean);
            this.addIfPresent(chimeData, zoneData, zoneId, "CHIME", this::getBoolean);
            this.addIfPresent(smartData, zoneData, zoneId, "SMART", this::getBoolean);
            this.addIfPresent(normallyOpenData, zoneData, zoneId, "NA", this::getBoolean);
            this.addIfPresent(tamperSfData, zoneData, zoneId, "TAMPER_SF", this::getBoolean);
        });

        // Each attribute map is handed to its own helper, which puts it under the matching
        // CONFIG_SETORES_ZONA tag. The helpers write distinct tags, so their order does not change
        // the result.
        Map<Tag.TagsEscrita, Object> sectorTabData = new HashMap<>();
        addNameDataIfContainsData(sectorTabData, nameData);
        addStayDataIfContainsData(sectorTabData, stayData);
        addActiveDataIfContainsData(sectorTabData, activeData);
        addSilentDataIfContainsData(sectorTabData, silentData);
        addFastDataIfContainsData(sectorTabData, fastData);
        addChimeDataIfContainsData(sectorTabData, chimeData);
        addSmartDataIfContainsData(sectorTabData, smartData);
        addNormallyOpenDataIfContainsData(sectorTabData, normallyOpenData);
        addTamperSfDataIfContainsData(sectorTabData, tamperSfData);

        return  sectorTabData;
    }

    /**
     * Puts nameData under the zone-messages tag unless checkIfMapsIsNullOrEmpty reports true for
     * the pair of maps; in that case sectorTabData is left unchanged. The same guard pattern
     * repeats in each helper below, each with its own tag.
     */
    public void addNameDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, String> nameData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, nameData)) {
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_MENSAGENS, nameData);
    }

    /**
     * Per-zone stay flags go under CONFIG_SETORES_ZONA_STAY, guarded by the same two-map check.
     */
    public void addStayDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> stayData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, stayData)) {
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_STAY, stayData);
    }

    /**
     * Per-zone active flags go under CONFIG_SETORES_ZONA_ATIVA.
     */
    public void addActiveDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> activeData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, activeData)) {
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ATIVA, activeData);
    }

    /**
     * Per-zone flags read from the template key SILIENT go under CONFIG_SETORES_ZONA_SILENCIOSA.
     */
    public void addSilentDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> silentData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, silentData)) {
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_SILENCIOSA, silentData);
    }

    /**
     * Per-zone flags read from the template key QUICKLY go under CONFIG_SETORES_ZONA_RAPIDA.
     */
    public void addFastDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> fastData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, fastData)) {
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_RAPIDA, fastData);
    }

    /**
     * Per-zone chime flags go under CONFIG_SETORES_ZONA_CHIME.
     */
    public void addChimeDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> chimeData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, chimeData)) {
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_CHIME, chimeData);
    }

    /**
     * Per-zone flags read from SMART go under CONFIG_SETORES_ZONA_INTELIGENTE.
     */
    public void addSmartDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> smartData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, smartData)) {
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_INTELIGENTE, smartData);
    }

    /**
     * Per-zone flags read from the template key NA go under CONFIG_SETORES_ZONA_NA.
     */
    public void addNormallyOpenDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> normallyOpenData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, normallyOpenData)) {
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_NA, normallyOpenData);
    }

    /**
     * Per-zone flags read from TAMPER_SF go under CONFIG_SETORES_ZONA_TAMPER_SF.
     */
    public void addTamperSfDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> tamperSfData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, tamperSfData)) {
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_TAMPER_SF, tamperSfData);
    }

    /**
     * Expands each zone's single numeric TYPE into eight boolean maps, one per type code 1 to 8.
     * Every zone that has TYPE gets an entry in all eight maps, true in at most the one map
     * matching its code.
     */
    public Map<String, Map<Integer, Boolean>> buildZoneTypeData(Map<String, Map<String, Object>> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return new HashMap<>();
        }

        Map<Integer, Boolean> zoneTypeTimedData = new HashMap<>();
        Map<Integer, Boolean> zoneTypeFollowData = new HashMap<>();
        Map<Integer, Boolean> zoneType24HourData = new HashMap<>();
        Map<Integer, Boolean> zoneTypePanicData = new HashMap<>();
        Map<Integer, Boolean> zoneTypeMedicalEmergencyData = new HashMap<>();
        Map<Integer, Boolean> zoneTypeFireData = new HashMap<>();
        Map<Integer, Boolean> zoneTypeElectricFenceData = new HashMap<>();
        Map<Integer, Boolean> zoneTypeIntercomRingData = new HashMap<>();
        String zoneTypeKey = "TYPE";

        // Example: zone key "4" with TYPE 6 puts 4 -> true in zoneTypeFireData and 4 -> false in
        // the other seven maps. A TYPE of 0, or outside 1 to 8, gives false in all eight. A zone
        // without TYPE is skipped; the return only ends this lambda call, not the loop.
        templateContentMap.forEach((key, zoneTypeData1) -> {
            if (!zoneTypeData1.containsKey(zoneTypeKey)) {
                return;
            }

            int zoneId = Integer.parseInt(key);
            int zoneType = this.getInt(zoneTypeData1, zoneTypeKey);
            zoneTypeTimedData.put(zoneId, zoneType == 1);
            zoneTypeFollowData.put(zoneId, zoneType == 2);
            zoneType24HourData.put(zoneId, zoneType == 3);
            zoneTypePanicData.put(zoneId, zoneType == 4);
            zoneTypeMedicalEmergencyData.put(zoneId, zoneType == 5);
            zoneTypeFireData.put(zoneId, zoneType == 6);
            zoneTypeElectricFenceData.put(zoneId, zoneType == 7);
            zoneTypeIntercomRingData.put(zoneId, zoneType == 8);
        });

        // Option maps are stored under string names such as "ZONE_TYPE_FIRE" rather than tags. The
        // caller puts the whole map under CONFIG_SETORES_TIPO.
        Map<String, Map<Integer, Boolean>> zoneTypeData = new HashMap<>();
        addZoneTypeTimedDataIfContainsData(zoneTypeData, zoneTypeTimedData);
        addZoneTypeFollowDataIfContainsData(zoneTypeData, zoneTypeFollowData);
        addZoneType24HourDataIfContainsData(zoneTypeData, zoneType24HourData);
        addZoneTypePanicDataIfContainsData(zoneTypeData, zoneTypePanicData);
        addZoneTypeMedicalEmergencyDataIfContainsData(zoneTypeData, zoneTypeMedicalEmergencyData);
        addZoneTypeFireDataIfContainsData(zoneTypeData, zoneTypeFireData);
        addZoneTypeElectricFenceDataIfContainsData(zoneTypeData, zoneTypeElectricFenceData);
        addZoneTypeIntercomRingDataIfContainsData(zoneTypeData, zoneTypeIntercomRingData);
        return zoneTypeData;
    }

    /**
     * Adds the map of zones with type code 1 as "ZONE_TYPE_TIMED", guarded by
     * checkIfMapsIsNullOrEmpty on both maps. The seven helpers that follow do the same for codes 2
     * to 8 under their own names.
     */
    public void addZoneTypeTimedDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypeTimedData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeTimedData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_TIMED", zoneTypeTimedData);
    }

    /**
     * Type code 2 map, stored as "ZONE_TYPE_FOLLOW".
     */
    public void addZoneTypeFollowDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypeFollowData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeFollowData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_FOLLOW", zoneTypeFollowData);
    }

    /**
     * Type code 3 map, stored as "ZONE_TYPE_24_HOUR".
     */
    public void addZoneType24HourDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneType24HourData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneType24HourData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_24_HOUR", zoneType24HourData);
    }

    /**
     * Type code 4 map, stored as "ZONE_TYPE_PANIC".
     */
    public void addZoneTypePanicDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypePanicData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypePanicData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_PANIC", zoneTypePanicData);
    }

    /**
     * Type code 5 map, stored as "ZONE_TYPE_MEDICAL_EMERGENCY".
     */
    public void addZoneTypeMedicalEmergencyDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypeMedicalEmergencyData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeMedicalEmergencyData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_MEDICAL_EMERGENCY", zoneTypeMedicalEmergencyData);
    }

    /**
     * Type code 6 map, stored as "ZONE_TYPE_FIRE".
     */
    public void addZoneTypeFireDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypeFireData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeFireData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_FIRE", zoneTypeFireData);
    }

    /**
     * Type code 7 map, stored as "ZONE_TYPE_ELECTRIC_FENCE".
     */
    public void addZoneTypeElectricFenceDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypeElectricFenceData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeElectricFenceData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_ELECTRIC_FENCE", zoneTypeElectricFenceData);
    }


    /**
     * Type code 8 map, stored as "ZONE_TYPE_INTERCOM_RING".
     */
    public void addZoneTypeIntercomRingDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypeIntercomRingData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeIntercomRingData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_INTERCOM_RING", zoneTypeIntercomRingData);
    }

    /**
     * Applies the same expansion to partitions. PARTITION 1 sets the zone true in the A map and
     * false in B, PARTITION 2 does the reverse, and any other value, such as 0, leaves it false in
     * both.
     */
    public Map<String, Map<Integer, Boolean>> buildZonePartitionData(Map<String, Map<String, Object>> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return new HashMap<>();
        }

        Map<Integer, Boolean> partitionAData = new HashMap<>();
        Map<Integer, Boolean> partitionBData = new HashMap<>();
        String partitionKey = "PARTITION";

        // Example: zone "1" with PARTITION 2 and zone "2" with PARTITION 1 give partitionAData {1:
        // false, 2: true} and partitionBData {1: true, 2: false}. Zones without PARTITION get no
        // entry in either map.
        templateContentMap.forEach((key, zonePartitionData) -> {
            if (!zonePartitionData.containsKey(partitionKey)) {
                return;
            }

            int zoneId = Integer.parseInt(key);
            int partition = this.getInt(zonePartitionData, partitionKey);
            partitionAData.put(zoneId, partition == 1);
            partitionBData.put(zoneId, partition == 2);
        });

        Map<String, Map<Integer, Boolean>> partitionData = new HashMap<>();
        addPartitionADataIfContainsData(partitionData, partitionAData);
        addPartitionBDataIfContainsData(partitionData, partitionBData);

        return partitionData;
    }

    /**
     * Stores the A map as "ZONE_PARTITION_A" unless the two-map guard reports true. The caller
     * puts the combined map under CONFIG_SETORES_PARTICAO.
     */
    public void addPartitionADataIfContainsData(Map<String, Map<Integer, Boolean>> partitionData, Map<Integer, Boolean> partitionAData) {
        if (checkIfMapsIsNullOrEmpty(partitionData, partitionAData)) {
            return;
        }

        partitionData.put("ZONE_PARTITION_A", partitionAData);
    }

    /**
     * Stores the B map as "ZONE_PARTITION_B", with the same guard.
     */
    public void addPartitionBDataIfContainsData(Map<String, Map<Integer, Boolean>> partitionData, Map<Integer, Boolean> partitionBData) {
        if (checkIfMapsIsNullOrEmpty(partitionData, partitionBData)) {
            return;
        }

        partitionData.put("ZONE_PARTITION_B", partitionBData);
    }

    /**
     * The Ethernet menu has one tab, so the result is that tab's non-empty entries copied into a
     * LinkedHashMap.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractEthernetMenuSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> settings = new LinkedHashMap<>();

        Map<Tag.TagsEscrita, ?> general = extractEthernetMenuGeneralTabSettings(templateContentMap);
        if (!general.isEmpty()) {
            settings.putAll(general);
        }

        return settings;
    }

    /**
     * Reads the address fields as strings and the keep-alive interval as an int, each under its
     * own tag. It also builds two string-keyed groups: DNS servers and boolean Ethernet options.
     */
    public Map<Tag.TagsEscrita, ?> extractEthernetMenuGeneralTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();

        // Ethernet tab
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_IP, "IP", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_MASCARA, "MASK", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_GATEWAY, "GATEWAY", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, "INTERVAL_TEST_LINK", this::getInt);

        // DNS Servers
        Map<String, String> dns = new HashMap<>();
        // Renames DNS1_SERVER to DNS_SERVER_1 and DNS2_SERVER to DNS_SERVER_2 inside the DNS
        // group.
        this.addIfPresent(dns, templateContentMap, "DNS_SERVER_1", "DNS1_SERVER", this::getString);
        this.addIfPresent(dns, templateContentMap, "DNS_SERVER_2", "DNS2_SERVER", this::getString);

        if (!dns.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS, dns);
        }

        // Ethernet Option General
        Map<String, Object> generalEthernetSettings = new HashMap<>();
        // Renames three template flags inside the options group: DHCP_ACTIVE to ENABLE_DHCP,
        // MONITORING_LINK_KEEP_ALIVE_ETHERNET to ENABLE_KEEP_ALIVE, and DHCP_ACTIVE_DNS to
        // ENABLE_DNS_DHCP.
        this.addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_DHCP", "DHCP_ACTIVE", this::getBoolean);
        this.addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_KEEP_ALIVE", "MONITORING_LINK_KEEP_ALIVE_ETHERNET", this::getBoolean);
        this.addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_DNS_DHCP", "DHCP_ACTIVE_DNS", this::getBoolean);

        if (!generalEthernetSettings.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET, generalEthernetSettings);
        }

        return generalTab;
    }


    /**
     * Merges five tab extractors into one HashMap. Each writes different tags, so the merge order
     * does not change the result. When the template check reports true, it returns
     * Collections.emptyMap(), which is immutable, so callers must not add to that result.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuSettings(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<Tag.TagsEscrita, Object> contentData = new HashMap<>();

        contentData.putAll(this.extractMonitoringOptionsData(templateContentMap));
        contentData.putAll(this.extractCommunicationMenuGeneralTabSetting(templateContentMap));
        contentData.putAll(this.extractCommunicationMenuTelephoneTabSetting(templateContentMap));
        contentData.putAll(this.extractCommunicationMenuPeriodicTestTabSetting(templateContentMap));
        contentData.putAll(this.extractCommunicationMenuMonitoringAccountTabSetting(templateContentMap));

        return contentData;
    }

    /**
     * Builds two int tags, a single-entry reporting-mode group and the monitoring-protocol group.
     * It returns an immutable empty map early, like its siblings.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuGeneralTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<Tag.TagsEscrita, Object> generalTabMap = new HashMap<>();
        this.addIfPresent(generalTabMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA, "WEATHER_REPORT_AC_FAULT", this::getInt);
        this.addIfPresent(generalTabMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF, "DTMF_AMPLITUDE_SENT", this::getInt);

        if (templateContentMap.containsKey("REPORT_MODE")) {
            // Double-brace initialization creates an anonymous HashMap subclass whose instance
            // initializer puts REPORT_MODE at position 0, using this extractor's getInt. A
            // REPORT_MODE of 2 gives {0: 2}.
            Map<Integer, Integer> reportingMode = new HashMap<Integer, Integer>() {{
                put(0, getInt(templateContentMap, "REPORT_MODE"));
            }};

            generalTabMap.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM, reportingMode);
        }

        // When neither protocol key produced an entry, extractMonitoringProtocol returns an empty
        // map and this putAll adds nothing.
        generalTabMap.putAll(extractMonitoringProtocol(templateContentMap));

        return generalTabMap;
    }

    /**
     * Builds the protocol group with MONITORING_PROTOCOL_1 at position 0 and MONITORING_PROTOCOL_2
     * at position 1. It returns an empty immutable map when neither produced an entry, so the tag
     * is never written with an empty group.
     */
    public Map<Tag.TagsEscrita, Map<Integer, Integer>> extractMonitoringProtocol(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<Integer, Integer> monitoringProtocol = new HashMap<>();
        addIfPresent(monitoringProtocol, templateContentMap, 0, "MONITORING_PROTOCOL_1", this::getInt);
        addIfPresent(monitoringProtocol, templateContentMap, 1, "MONITORING_PROTOCOL_2", this::getInt);

        if (checkIfMapIsNullOrEmpty(monitoringProtocol)) {
            return Collections.emptyMap();
        }

        return new HashMap<Tag.TagsEscrita, Map<Integer, Integer>>() {{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO, monitoringProtocol);
        }};
    }


    /**
     * Builds the phone group with the two monitoring numbers at positions 0 and 1 and the five
     * personal numbers at positions 3 to 7. Position 2 is not filled from the template here. An
     * empty group yields an immutable empty map.
     */
    public Map<Tag.TagsEscrita, Map<Integer, String>> extractCommunicationMenuTelephoneTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<Integer, String> telephoneMap = new HashMap<>();
        this.addIfPresent(telephoneMap, templateContentMap, 0, "PHONE_MONITORING_1", this::getString);
        this.addIfPresent(telephoneMap, templateContentMap, 1, "PHONE_MONITORING_2", this::getString);
        this.addIfPresent(telephoneMap, templateContentMap, 3, "PERSONAL_PHONE_1", this::getString);
        this.addIfPresent(telephoneMap, templateContentMap, 4, "PERSONAL_PHONE_2", this::getString);
        this.addIfPresent(telephoneMap, templateContentMap, 5, "PERSONAL_PHONE_3", this::getString);
        this.addIfPresent(telephoneMap, templateContentMap, 6, "PERSONAL_PHONE_4", this::getString);
        this.addIfPresent(telephoneMap, templateContentMap, 7, "PERSONAL_PHONE_5", this::getString);

        if (checkIfMapIsNullOrEmpty(telephoneMap)) {
            return Collections.emptyMap();
        }

        return new HashMap<Tag.TagsEscrita, Map<Integer, String>>() {{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_TELEFONE_MONIT, telephoneMap);
        }};
    }

    /**
     * Builds the accounts group from MONITORING_ACCOUNT_1 at position 0 and MONITORING_ACCOUNT_2
     * at position 1, both read as strings. It returns an immutable empty map when neither is
     * present.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuMonitoringAccountTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<Integer, String> monitoringAccount = new HashMap<>();
        this.addIfPresent(monitoringAccount, templateContentMap, 0, "MONITORING_ACCOUNT_1", this::getString);
        this.addIfPresent(monitoringAccount, templateContentMap, 1, "MONITORING_ACCOUNT_2", this::getString);

        if (checkIfMapIsNullOrEmpty(monitoringAccount)) {
            return Collections.emptyMap();
        }

        return new HashMap<Tag.TagsEscrita, Object>() {{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, monitoringAccount);
        }};
    }

    /**
     * Reads the periodic-test interval as an int and the schedule as a string, each stored
     * directly under its tag. Unlike its siblings, it returns its own HashMap even when that map
     * is empty.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuPeriodicTestTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<Tag.TagsEscrita, Object> periodicTestMap = new HashMap<>();
        this.addIfPresent(periodicTestMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO, "PERIODIC_TESTE_INTERVAL", this::getInt);
        this.addIfPresent(periodicTestMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO, "PERIODIC_TEST_SCHEDULE", this::getString);

        return periodicTestMap;
    }


    /**
     * Builds an options group keyed by string names, renaming three keys on the way. For example,
     * REPORT_BATTERY_VOLTAGE becomes BATTERY_VOLTAGE_REPORT, and PERIODIC_TEST_TELEPHONE_LINE
     * becomes PERIODIC_TEST_BY_PHONE_LINE.
     */
    public Map<Tag.TagsEscrita, Map<String, Boolean>> extractMonitoringOptionsData(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<String, Boolean> monitoringOptions = new HashMap<>();
        this.addIfPresent(monitoringOptions, templateContentMap, "REAL_TIME_REPORT", "REAL_TIME_REPORT", this::getBoolean);
        this.addIfPresent(monitoringOptions, templateContentMap, "BATTERY_VOLTAGE_REPORT", "REPORT_BATTERY_VOLTAGE", this::getBoolean);
        this.addIfPresent(monitoringOptions, templateContentMap, "DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT", "NOT_REPORT_FAILURE_REPORT_EVENT", this::getBoolean);
        this.addIfPresent(monitoringOptions, templateContentMap, "DONT_REPORT_INCORRECT_PASSWORD", "DONT_REPORT_INCORRECT_PASSWORD", this::getBoolean);
        this.addIfPresent(monitoringOptions, templateContentMap, "PERIODIC_TEST_BY_PHONE_LINE", "PERIODIC_TEST_TELEPHONE_LINE", this::getBoolean);

        if (checkIfMapIsNullOrEmpty(monitoringOptions)) {
            return Collections.emptyMap();
        }

        return new HashMap<Tag.TagsEscrita, Map<String, Boolean>>() {{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, monitoringOptions);
        }};
    }

    /**
     * Each server setting comes as a pair for servers 1 and 2. Six small helpers build these
     * pairs, each formatting the template key with the server number and storing the value under a
     * per-server tag.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractMonitoringIpMenuSettings(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        // The helpers run inside a double-brace initializer and write distinct tags, so their
        // order does not matter. They do no emptiness check of their own and rely on the check
        // above.
        Map<Tag.TagsEscrita, Object> data = new HashMap<Tag.TagsEscrita, Object>() {{
            putAll(extractServerDnsSettings(templateContentMap));
            putAll(extractServerPortSettings(templateContentMap));
            putAll(extractServerIpAddressSettings(templateContentMap));
            putAll(extractServerUseDnsEnabledSettings(templateContentMap));
            putAll(extractServerEventSendingEnabledSettings(templateContentMap));
            putAll(extractServerEventTransmissionEnabledSettings(templateContentMap));
        }};

        // These two values are stored directly under their tags. The value from
        // ENABLE_CLOUD_CONNECTION goes under a CONFIG_COMUNICACAO tag even though this menu reads
        // it.
        this.addIfPresent(data, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO, "COMMUNICATION_PRIORITY", this::getInt);
        this.addIfPresent(data, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD, "ENABLE_CLOUD_CONNECTION", this::getBoolean);

        return data;
    }

    /**
     * String.format("DNS_%d", 1) gives "DNS_1", which is read as a string into the server-1 DNS
     * tag. The same variable is then reused for "DNS_2" and the server-2 tag.
     */
    public Map<Tag.TagsEscrita, String> extractServerDnsSettings(Map<String, Object> templateContentMap) {
        String dnsFormat = "DNS_%d";
        Map<Tag.TagsEscrita, String> dnsMap = new HashMap<>();

        String dnsKey = String.format(dnsFormat, 1);
        this.addIfPresent(dnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1, dnsKey, this::getString);

        dnsKey = String.format(dnsFormat, 2);
        this.addIfPresent(dnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2, dnsKey, this::getString);

        return dnsMap;
    }

    /**
     * Uses the same pattern for ports, reading PORT_1 and PORT_2 as ints into the two port tags.
     */
    public Map<Tag.TagsEscrita, Integer> extractServerPortSettings(Map<String, Object> templateContentMap) {
        String portFormat = "PORT_%d";
        Map<Tag.TagsEscrita, Integer> portMap = new HashMap<>();

        String portKey = String.format(portFormat, 1);
        this.addIfPresent(portMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1, portKey, this::getInt);

        portKey = String.format(portFormat, 2);
        this.addIfPresent(portMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2, portKey, this::getInt);

        return portMap;
    }

    /**
     * Reads IP_1 and IP_2 as strings into the two server IP tags.
     */
    public Map<Tag.TagsEscrita, String> extractServerIpAddressSettings(Map<String, Object> templateContentMap) {
        String ipAddressFormat = "IP_%d";
        Map<Tag.TagsEscrita, String> ipAddressMap = new HashMap<>();

        String ipAddressKey = String.format(ipAddressFormat, 1);
        this.addIfPresent(ipAddressMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1, ipAddressKey, this::getString);

        ipAddressKey = String.format(ipAddressFormat, 2);
        this.addIfPresent(ipAddressMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2, ipAddressKey, this::getString);

        return ipAddressMap;
    }

    /**
     * Reads USE_DNS_ADDRESS_1 and USE_DNS_ADDRESS_2 as booleans into the ENABLE_DNS_1 and
     * ENABLE_DNS_2 tags.
     */
    public Map<Tag.TagsEscrita, Boolean> extractServerUseDnsEnabledSettings(Map<String, Object> templateContentMap) {
        String useDnsFormat = "USE_DNS_ADDRESS_%d";
        Map<Tag.TagsEscrita, Boolean> useDnsMap = new HashMap<>();

        String useDnsKey = String.format(useDnsFormat, 1);
        this.addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1, useDnsKey, this::getBoolean);

        useDnsKey = String.format(useDnsFormat, 2);
        this.addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2, useDnsKey, this::getBoolean);

        return useDnsMap;
    }

    /**
     * Reads ENABLE_EVENT_SENDING_WITH_DATE_TIME_1 and _2 as booleans and stores them under the
     * BLOCK_GUARDIAN_1 and BLOCK_GUARDIAN_2 tags. The local map shares its name with the DNS
     * helper but holds these flags.
     */
    public Map<Tag.TagsEscrita, Boolean> extractServerEventSendingEnabledSettings(Map<String, Object> templateContentMap) {
        String eventSendingformat = "ENABLE_EVENT_SENDING_WITH_DATE_TIME_%d";
        Map<Tag.TagsEscrita, Boolean> useDnsMap = new HashMap<>();

        String eventSendingKey = String.format(eventSendingformat, 1);
        this.addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1, eventSendingKey, this::getBoolean);

        eventSendingKey = String.format(eventSendingformat, 2);
        this.addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2, eventSendingKey, this::getBoolean);

        return useDnsMap;
    }


    /**
     * Reads ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_1 and _2 as booleans into the
     * ENABLE_SERVER_1 and ENABLE_SERVER_2 tags.
     */
    public Map<Tag.TagsEscrita, Boolean> extractServerEventTransmissionEnabledSettings(Map<String, Object> templateContentMap) {
        String eventTransmissionFormat = "ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_%d";
        Map<Tag.TagsEscrita, Boolean> useDnsMap = new HashMap<>();

        String eventTransmissionKey = String.format(eventTransmissionFormat, 1);
        this.addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1, eventTransmissionKey, this::getBoolean);

        eventTransmissionKey = String.format(eventTransmissionFormat, 2);
        this.addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2, eventTransmissionKey, this::getBoolean);

        return useDnsMap;
    }

    /**
     * Reads string credentials, APNs, PINs and DNS addresses for slots 1 and 2, plus two int
     * timers, directly under their tags. It then builds three string-keyed groups: options, events
     * sent by SMS, and SMS phone numbers.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractGprsMenuSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> gprsConfigurations = new HashMap<>();

        // The three group maps are filled below and attached only when non-empty. Their keys are
        // the template key names unchanged.
        Map<String, Object> optionsGprs = new HashMap<>();
        Map<String, Object> optionsGprsEvents = new HashMap<>();
        Map<String, Object> numbersGprs = new HashMap<>();

        this.addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_LOGIN_1, "CHIP_LOGIN_1", this::getString);
        this.addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2, "CHIP_LOGIN_2", this::getString);
        this.addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_SENHA_1, "CHIP_PASSWORD_1", this::getString);
        this.addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_SENHA_2, "CHIP_PASSWORD_2", this::getString);
        this.addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_APN_1, "APN_CHIP_1", this::getString);
        this.addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_APN_2, "APN_CHIP_2", this::getString);
        this.addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1, "PIN_CHIP_1", this::getString);
        this.addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2, "PIN_CHIP_2", this::getString);
        this.addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO, "GPRS_SERVER_DNS_1", this::getString);
        this.addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO, "GPRS_SERVER_DNS_2", this::getString);
        this.addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE, "LINK_TEST_TIME", this::getInt);
        this.addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO, "RECONNECTION_TIME", this::getInt);

        this.addIfPresent(optionsGprs, templateContentMap, "USE_CHIP_1", "USE_CHIP_1", this::getBoolean);
        this.addIfPresent(optionsGprs, templateContentMap, "USE_CHIP_2", "USE_CHIP_2", this::getBoolean);
        this.addIfPresent(optionsGprs, templateContentMap, "ONLINE_2G", "ONLINE_2G", this::getBoolean);
        this.addIfPresent(optionsGprs, templateContentMap, "SMS_ONLY_MODE_ENABLED", "SMS_ONLY_MODE_ENABLED", this::getBoolean);
        this.addIfPresent(optionsGprs, templateContentMap, "ENABLE_PHONE_CALL", "ENABLE_PHONE_CALL", this::getBoolean);

        if (!optionsGprs.isEmpty()) {
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_OPCOES, optionsGprs);
        }

        this.addIfPresent(optionsGprsEvents, templateContentMap, "EVENT_ACTIVATION_ENABLED", "EVENT_ACTIVATION_ENABLED", this::getBoolean);
        this.addIfPresent(optionsGprsEvents, templateContentMap, "SMS_DEACTIVATION_ENABLED", "SMS_DEACTIVATION_ENABLED", this::getBoolean);
        this.addIfPresent(optionsGprsEvents, templateContentMap, "EVENT_TRIGGER_ENABLED", "EVENT_TRIGGER_ENABLED", this::getBoolean);
        this.addIfPresent(optionsGprsEvents, templateContentMap, "PASSWORD_DURESS_ENABLED_EVENT", "PASSWORD_DURESS_ENABLED_EVENT", this::getBoolean);

        if (!optionsGprsEvents.isEmpty()) {
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS, optionsGprsEvents);
        }


        // Read with getString and stored directly under its own tag, not inside the options group.
        this.addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS, "KEEPALIVE_GPRS_LINK_MONITORING", this::getString);

        // Phone Numbers
        this.addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_1", "PHONE_SMS_1", this::getString);
        this.addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_2", "PHONE_SMS_2", this::getString);
        this.addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_3", "PHONE_SMS_3", this::getString);
        this.addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_4", "PHONE_SMS_4", this::getString);
        this.addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_5", "PHONE_SMS_5", this::getString);

        if (!numbersGprs.isEmpty()) {
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS, numbersGprs);
        }

        return gprsConfigurations;
    }

    /**
     * Merges the general timing tab with the scheduled arm/disarm tab. When the template check
     * reports true, it returns an immutable empty map early.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractTimingMenuSettings(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<Tag.TagsEscrita, Object> settings = new HashMap<>();
        Map<Tag.TagsEscrita, Object> generalTabData = this.extractTimingMenuGeneralTabSettings(templateContentMap);
        if (!checkIfMapIsNullOrEmpty(generalTabData)) {
            settings.putAll(generalTabData);
        }

        // SCHEDULED_ARM_DISARM is cast, unchecked, to a map from partition number string to that
        // partition's schedule fields.
        if (templateContentMap.containsKey("SCHEDULED_ARM_DISARM")) {
            Map<String, Map<String, Object>> scheduledPartitionTemplateContent = (Map<String, Map<String, Object>>) templateContentMap.get("SCHEDULED_ARM_DISARM");
            Map<Tag.TagsEscrita, Object> scheduledData = this.extractTimingMenuScheduledPartitionTabSettings(scheduledPartitionTemplateContent);

            if (!scheduledData.isEmpty()) {
                settings.putAll(scheduledData);
            }
        }

        return settings;
    }

    /**
     * Reads three int timing values under their own tags, then adds the stay-partition and
     * partition flag groups.
     */
    private Map<Tag.TagsEscrita, Object> extractTimingMenuGeneralTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> generalSettings = new HashMap<>();

        addIfPresent(generalSettings, templateContentMap, Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, "INACTIVITY_TIME", this::getInt);
        addIfPresent(generalSettings, templateContentMap, Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA, "TIME_INTERVAL", this::getInt);
        addIfPresent(generalSettings, templateContentMap, Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO, "DOWNTIME_COUNT", this::getInt);

        // Both helpers return an immutable empty map when they found nothing, and putAll of that
        // adds nothing.
        generalSettings.putAll(this.getEnabledStayPartitionsToAutoArmOrDisarm(templateContentMap));
        generalSettings.putAll(this.getEnabledPartitionsToAutoArmOrDisarm(templateContentMap));

        return generalSettings;
    }

    /**
     * Stores the stay flags for partitions 1 and 2 at positions 0 and 1 under
     * CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY.
     */
    private Map<Tag.TagsEscrita, Object> getEnabledStayPartitionsToAutoArmOrDisarm(Map<String, Object> templateContentMap) {
        Map<Integer, Boolean> stayPartitionData = new HashMap<>();

        addIfPresent(stayPartitionData, templateContentMap, 0, "AUTO_ARM_PARTITION_1_STAY", this::getBoolean);
        addIfPresent(stayPartitionData, templateContentMap, 1, "AUTO_ARM_PARTITION_2_STAY", this::getBoolean);

        if (stayPartitionData.isEmpty()) {
            return Collections.emptyMap();
        }

        return new HashMap<Tag.TagsEscrita, Object>() {{
            put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY, stayPartitionData);
        }};
    }

    private Map<Tag.TagsEscrita, Object> getEnabledPartitionsToAutoArmOrDisarm(Map<String, Object> templateContentMap) {
        Map<Integer, Boolean> partitionToArmDisarm = new HashMap<>();
        String partitionKeyFormat = "AUTO_ARM_PARTITION_";

        // Template partition numbers start at 1 and output positions start at 0. partitionIndex 1
        // reads "AUTO_ARM_PARTITION_1" into position 0, and partitionIndex 2 reads
        // "AUTO_ARM_PARTITION_2" into position 1.
        for (int partitionIndex = 1; partitionIndex <= 2; partitionIndex++) {
            String partitionKey = partitionKeyFormat + partitionIndex;
            addIfPresent(partitionToArmDisarm, templateContentMap, partitionIndex - 1, partitionKey, this::getBoolean);
        }

        if (partitionToArmDisarm.isEmpty()) {
            return Collections.emptyMap();
        }

        return new HashMap<Tag.TagsEscrita, Object>() {{
            put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, partitionToArmDisarm);
        }};
    }


    /**
     * Reads one partition's schedule into five groups and wraps each under output partition 0, so
     * each tag maps partition -> (position -> value). Day positions run from 0 for Sunday to 6 for
     * Saturday, with 7 for the holiday slot.
     */
    private Map<Tag.TagsEscrita, Object> extractTimingMenuScheduledPartitionTabSettings(Map<String, Map<String, Object>> scheduledPartitionTemplateContent) {
        Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToArmMap = new HashMap<>();
        Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToDisarmMap = new HashMap<>();
        Map<Integer, Map<Integer, String>> timeDayOfWeekToArmMap = new HashMap<>();
        Map<Integer, Map<Integer, String>> timeDayOfWeekToDisarmMap = new HashMap<>();
        Map<Integer, Map<Integer, String>> holidayDateToArmOrDisarmMap = new HashMap<>();

        // Output partition index: template partition "1" is stored under 0.
        int partitionId = 0;

        // Only the first partition is read.
        Map<String, Object> scheduledPartitionTemplateData = scheduledPartitionTemplateContent.get("1");
        // A schedule without a "1" entry yields an empty map, and the caller then adds nothing.
        if (scheduledPartitionTemplateData == null) {
            return new HashMap<>();
        }
        // Each inner group is wrapped only when non-empty, and each tag is written only when its
        // wrapper is non-empty. A partial schedule therefore produces only the tags that had
        // values.
        Map<Integer, Boolean> enabledDaysOfWeekToArm = this.extractEnabledDaysOfWeekToArm(scheduledPartitionTemplateData);
        if (!enabledDaysOfWeekToArm.isEmpty()) {
            enableDayOfWeekToArmMap.put(partitionId, enabledDaysOfWeekToArm);
        }

        Map<Integer, Boolean> enabledDaysOfWeekToDisarm = this.extractEnabledDaysOfWeekToDisarm(scheduledPartitionTemplateData);
        if (!enabledDaysOfWeekToDisarm.isEmpty()) {
            enableDayOfWeekToDisarmMap.put(partitionId, enabledDaysOfWeekToDisarm);
        }

        Map<Integer, String> timesOfDaysOfWeekToArm = this.extractTimesOfDaysOfWeekToArm(scheduledPartitionTemplateData);
        if (!timesOfDaysOfWeekToArm.isEmpty()) {
            timeDayOfWeekToArmMap.put(partitionId, timesOfDaysOfWeekToArm);
        }

        Map<Integer, String> timesOfDaysOfWeekToDisarm = this.extractTimesOfDaysOfWeekToDisarm(scheduledPartitionTemplateData);
        if (!timesOfDaysOfWeekToDisarm.isEmpty()) {
            timeDayOfWeekToDisarmMap.put(partitionId, timesOfDaysOfWeekToDisarm);
        }

        Map<Integer, String> holidayDatesToArmDisarm = this.extractHolidayDatesToArmDisarm(scheduledPartitionTemplateData);
        if (!holidayDatesToArmDisarm.isEmpty()) {
            holidayDateToArmOrDisarmMap.put(partitionId, holidayDatesToArmDisarm);
        }

        Map<Tag.TagsEscrita, Object> scheduledPartitionData = new HashMap<>();

        if (!enableDayOfWeekToArmMap.isEmpty()) {
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO, enableDayOfWeekToArmMap);
        }

        if (!enableDayOfWeekToDisarmMap.isEmpty()) {
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO, enableDayOfWeekToDisarmMap);
        }

        if (!timeDayOfWeekToArmMap.isEmpty()) {
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, timeDayOfWeekToArmMap);
        }

        if (!timeDayOfWeekToDisarmMap.isEmpty()) {
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, timeDayOfWeekToDisarmMap);
        }

        if (!holidayDateToArmOrDisarmMap.isEmpty()) {
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS, holidayDateToArmOrDisarmMap);
        }

        return scheduledPartitionData;
    }

    /**
     * Reads the arm-enable flags with Sunday to Saturday at positions 0 to 6 and the holiday flag
     * at 7.
     */
    private Map<Integer, Boolean> extractEnabledDaysOfWeekToArm(Map<String, Object> scheduledPartitionTemplateData) {
        Map<Integer, Boolean> enabledDaysOfWeekToArm = new HashMap<>();

        addIfPresent(enabledDaysOfWeekToArm, scheduledPartitionTemplateData, 0, "ENABLE_ARM_SUNDAY", this::getBoolean);
        addIfPresent(enabledDaysOfWeekToArm, scheduledPartitionTemplateData, 1, "ENABLE_ARM_MONDAY", this::getBoolean);
        addIfPresent(enabledDaysOfWeekToArm, scheduledPartitionTemplateData, 2, "ENABLE_ARM_TUESDAY", this::getBoolean);
        addIfPresent(enabledDaysOfWeekToArm, scheduledPartitionTemplateData, 3, "ENABLE_ARM_WEDNESDAY", this::getBoolean);
        addIfPresent(enabledDaysOfWeekToArm, scheduledPartitionTemplateData, 4, "ENABLE_ARM_THURSDAY", this::getBoolean);
        addIfPresent(enabledDaysOfWeekToArm, scheduledPartitionTemplateData, 5, "ENABLE_ARM_FRIDAY", this::getBoolean);
        addIfPresent(enabledDaysOfWeekToArm, scheduledPartitionTemplateData, 6, "ENABLE_ARM_SATURDAY", this::getBoolean);
        addIfPresent(enabledDaysOfWeekToArm, scheduledPartitionTemplateData, 7, "ENABLE_ARM_HOLIDAY", this::getBoolean);

        return enabledDaysOfWeekToArm;
    }

    /**
     * Reads the disarm-enable flags with the same day positions as the arm flags, holiday at 7.
     */
    private Map<Integer, Boolean> extractEnabledDaysOfWeekToDisarm(Map<String, Object> scheduledPartitionTemplateData) {
        Map<Integer, Boolean> enabledDaysOfWeekToDisarm = new HashMap<>();

        addIfPresent(enabledDaysOfWeekToDisarm, scheduledPartitionTemplateData, 0, "ENABLE_DISARM_SUNDAY", this::getBoolean);
        addIfPresent(enabledDaysOfWeekToDisarm, scheduledPartitionTemplateData, 1, "ENABLE_DISARM_MONDAY", this::getBoolean);
        addIfPresent(enabledDaysOfWeekToDisarm, scheduledPartitionTemplateData, 2, "ENABLE_DISARM_TUESDAY", this::getBoolean);
        addIfPresent(enabledDaysOfWeekToDisarm, scheduledPartitionTemplateData, 3, "ENABLE_DISARM_WEDNESDAY", this::getBoolean);
        addIfPresent(enabledDaysOfWeekToDisarm, scheduledPartitionTemplateData, 4, "ENABLE_DISARM_THURSDAY", this::getBoolean);
        addIfPresent(enabledDaysOfWeekToDisarm, scheduledPartitionTemplateData, 5, "ENABLE_DISARM_FRIDAY", this::getBoolean);
        addIfPresent(enabledDaysOfWeekToDisarm, scheduledPartitionTemplateData, 6, "ENABLE_DISARM_SATURDAY", this::getBoolean);
        addIfPresent(enabledDaysOfWeekToDisarm, scheduledPartitionTemplateData, 7, "ENABLE_DISARM_HOLIDAY", this::getBoolean);

        return enabledDaysOfWeekToDisarm;
    }

    /**
     * Reads the arm times as strings with the same day positions, holiday at 7. The strings are
     * passed on unparsed.
     */
    private Map<Integer, String> extractTimesOfDaysOfWeekToArm(Map<String, Object> scheduledPartitionTemplateData) {
        Map<Integer, String> timesOfDaysOfWeekToArm = new HashMap<>();

        addIfPresent(timesOfDaysOfWeekToArm, scheduledPartitionTemplateData, 0, "ARM_TIMING_SUNDAY", this::getString);
        addIfPresent(timesOfDaysOfWeekToArm, scheduledPartitionTemplateData, 1, "ARM_TIMING_MONDAY", this::getString);
        addIfPresent(timesOfDaysOfWeekToArm, scheduledPartitionTemplateData, 2, "ARM_TIMING_TUESDAY", this::getString);
        addIfPresent(timesOfDaysOfWeekToArm, scheduledPartitionTemplateData, 3, "ARM_TIMING_WEDNESDAY", this::getString);
        addIfPresent(timesOfDaysOfWeekToArm, scheduledPartitionTemplateData, 4, "ARM_TIMING_THURSDAY", this::getString);
        addIfPresent(timesOfDaysOfWeekToArm, scheduledPartitionTemplateData, 5, "ARM_TIMING_FRIDAY", this::getString);
        addIfPresent(timesOfDaysOfWeekToArm, scheduledPartitionTemplateData, 6, "ARM_TIMING_SATURDAY", this::getString);
        addIfPresent(timesOfDaysOfWeekToArm, scheduledPartitionTemplateData, 7, "ARM_TIMING_HOLIDAY", this::getString);

        return timesOfDaysOfWeekToArm;
    }

    /**
     * Reads the disarm times as strings with the same day positions, holiday at 7.
     */
    private Map<Integer, String> extractTimesOfDaysOfWeekToDisarm(Map<String, Object> scheduledPartitionTemplateData) {
        Map<Integer, String> timesOfDaysOfWeekToDisarm = new HashMap<>();

        addIfPresent(timesOfDaysOfWeekToDisarm, scheduledPartitionTemplateData, 0, "DISARM_TIMING_SUNDAY", this::getString);
        addIfPresent(timesOfDaysOfWeekToDisarm, scheduledPartitionTemplateData, 1, "DISARM_TIMING_MONDAY", this::getString);
        addIfPresent(timesOfDaysOfWeekToDisarm, scheduledPartitionTemplateData, 2, "DISARM_TIMING_TUESDAY", this::getString);
        addIfPresent(timesOfDaysOfWeekToDisarm, scheduledPartitionTemplateData, 3, "DISARM_TIMING_WEDNESDAY", this::getString);
        addIfPresent(timesOfDaysOfWeekToDisarm, scheduledPartitionTemplateData, 4, "DISARM_TIMING_THURSDAY", this::getString);
        addIfPresent(timesOfDaysOfWeekToDisarm, scheduledPartitionTemplateData, 5, "DISARM_TIMING_FRIDAY", this::getString);
        addIfPresent(timesOfDaysOfWeekToDisarm, scheduledPartitionTemplateData, 6, "DISARM_TIMING_SATURDAY", this::getString);
        addIfPresent(timesOfDaysOfWeekToDisarm, scheduledPartitionTemplateData, 7, "DISARM_TIMING_HOLIDAY", this::getString);

        return timesOfDaysOfWeekToDisarm;
    }

    /**
     * Reads HOLIDAY_1 to HOLIDAY_10 as strings into positions 0 to 9, so HOLIDAY_4 lands at
     * position 3.
     */
    private Map<Integer, String> extractHolidayDatesToArmDisarm(Map<String, Object> scheduledPartitionTemplateData) {
        Map<Integer, String> holidayDatesToArmDisarm = new HashMap<>();

        addIfPresent(holidayDatesToArmDisarm, scheduledPartitionTemplateData, 0, "HOLIDAY_1", this::getString);
        addIfPresent(holidayDatesToArmDisarm, scheduledPartitionTemplateData, 1, "HOLIDAY_2", this::getString);
        addIfPresent(holidayDatesToArmDisarm, scheduledPartitionTemplateData, 2, "HOLIDAY_3", this::getString);
        addIfPresent(holidayDatesToArmDisarm, scheduledPartitionTemplateData, 3, "HOLIDAY_4", this::getString);
        addIfPresent(holidayDatesToArmDisarm, scheduledPartitionTemplateData, 4, "HOLIDAY_5", this::getString);
        addIfPresent(holidayDatesToArmDisarm, scheduledPartitionTemplateData, 5, "HOLIDAY_6", this::getString);
        addIfPresent(holidayDatesToArmDisarm, scheduledPartitionTemplateData, 6, "HOLIDAY_7", this::getString);
        addIfPresent(holidayDatesToArmDisarm, scheduledPartitionTemplateData, 7, "HOLIDAY_8", this::getString);
        addIfPresent(holidayDatesToArmDisarm, scheduledPartitionTemplateData, 8, "HOLIDAY_9", this::getString);
        addIfPresent(holidayDatesToArmDisarm, scheduledPartitionTemplateData, 9, "HOLIDAY_10", this::getString);

        return holidayDatesToArmDisarm;
    }
}
