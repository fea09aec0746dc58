/*
 * Converts template content, given as maps keyed by English text names, into settings maps keyed
 * by TagsEscrita constants, with one overriding entry point per menu: general, sectors, Ethernet,
 * communication, IP monitoring, GPRS and timing. Most values pass through the base-class
 * addIfPresent helper with a getBoolean, getInt or getString reader. Related values are grouped
 * into sub-maps keyed by small integer indexes or strings, and a group is usually attached under
 * its tag only when it has entries. In the general menu the order of calls matters: its tab
 * extractors share one LinkedHashMap, and later tabs fetch sub-maps stored by earlier tabs and add
 * entries to those same map objects. The sectors menu reads a per-zone map whose keys are zone
 * numbers as text and spreads each zone's fields across per-field maps keyed by zone number.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt4010;

import br.com.pelretra.amtremotoprotocolo.usecases.template.base.BaseTemplateSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.*;

/**
 * The class declares no fields, so each call works only on the maps it receives and the new maps
 * it builds. Several communication, IP-monitoring and timing methods return Collections.emptyMap()
 * in their guard or empty cases, and callers cannot add to that result.
 */
public class Amt4010SettingsExtractorV190 extends BaseTemplateSettingsExtractor {

    /**
     * Runs the six general-menu tab extractors in a fixed order and merges each non-empty result
     * into one map. The order is load-bearing: the general tab creates the CONFIG_GERAL_GERAL2,
     * GERAL6 and GERAL7 sub-maps, and the block, keyboard, failures and sensors tabs receive the
     * partly filled settings map and add their own positions into those same sub-map objects.
     */
    @Override
    public Map<TagsEscrita, Object> extractGeneralMenuSettings(Map<String, Object> templateContentMap) {
        // LinkedHashMap keeps the tags in the order the tabs merge them. Each tab builds its own
        // result in a plain HashMap, so the order of tags within one tab follows HashMap iteration
        // and is not fixed.
        Map<TagsEscrita, Object> settings = new LinkedHashMap<>();

        // Runs first because it is the only tab that builds GERAL2, GERAL6 and GERAL7 from new
        // maps. If it ran after the other tabs, its putAll would replace the shared sub-maps with
        // new ones holding only its own positions, and the entries the other tabs had added would
        // be lost.
        Map<TagsEscrita, ?> general = extractGeneralMenuGeneralTabSettings(templateContentMap);
        if (!general.isEmpty()) {
            settings.putAll(general);
        }

        // Receives the current settings so it can extend GERAL6 at position 7. GERAL4 is not in
        // settings yet on this path, so the block tab starts a new GERAL4 map with position 3, and
        // the sensors tab later finds that map and adds to it.
        Map<TagsEscrita, ?> block = extractGeneralMenuBlockTabSettings(templateContentMap, settings);
        if (!block.isEmpty()) {
            settings.putAll(block);
        }

        // Adds positions 0 to 5 to the GERAL2 map built by the general tab, which may already hold
        // position 6. GERAL5 is started here with a new map.
        Map<TagsEscrita, ?> keyboardFunctions = extractGeneralMenuKeyboardFunctionsTabSettings(templateContentMap, settings);
        if (!keyboardFunctions.isEmpty()) {
            settings.putAll(keyboardFunctions);
        }

        // Extends GERAL6 and GERAL7. Worked example with every key present: GERAL6 ends with
        // position 6 from the general tab, position 7 from the block tab and positions 0 to 5 from
        // here, eight entries in one map. GERAL7 ends with positions 2 and 3 from the general tab
        // and positions 0 and 1 from here.
        Map<TagsEscrita, ?> failures = extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(templateContentMap, settings);
        if (!failures.isEmpty()) {
            settings.putAll(failures);
        }

        // Adds positions 0 to 2 to GERAL4, which the block tab may have started with position 3.
        // It also adds the SENSORS_LINK integer under its own tag.
        Map<TagsEscrita, ?> sensors = extractGeneralMenuSensorsTabSettings(templateContentMap, settings);
        if (!sensors.isEmpty()) {
            settings.putAll(sensors);
        }

        // Timings are plain top-level tags with no shared sub-map, so this tab does not need the
        // earlier results.
        Map<TagsEscrita, ?> timings = extractGeneralMenuTimingsTabSettings(templateContentMap);
        if (!timings.isEmpty()) {
            settings.putAll(timings);
        }

        return settings;
    }

    /**
     * Builds the general tab. Boolean flags are grouped into sub-maps keyed by position; for
     * example, ACTIVATE_OPEN_ZONES goes to position 3 of GERAL1. Each group is attached under its
     * tag only when it has at least one entry. Three integer settings go straight to top-level
     * tags. Positions 5 and 6 of GERAL1 are not written by this method.
     */
    public Map<TagsEscrita, ?> extractGeneralMenuGeneralTabSettings(Map<String, Object> templateContentMap) {
        Map<TagsEscrita, Object> generalTab = new HashMap<>();

        Map<Integer, Object> general1 = new HashMap<>();
        Map<Integer, Object> general2 = new HashMap<>();
        Map<Integer, Object> general6 = new HashMap<>();
        Map<Integer, Object> general7 = new HashMap<>();
        Map<Integer, Object> busDevices = new HashMap<>();

        // The arguments are, in order: destination map, source template map, destination key,
        // template key, and the reader that converts the template value. Every addIfPresent call
        // in this class uses this order.
        addIfPresent(general1, templateContentMap, 0, "PARTITIONING", this::getBoolean);
        addIfPresent(general1, templateContentMap, 1, "ONE_KEY_ACTIVATION", this::getBoolean);
        addIfPresent(general1, templateContentMap, 2, "BEEP_ARM_DISARM", this::getBoolean);
        addIfPresent(general1, templateContentMap, 3, "ACTIVATE_OPEN_ZONES", this::getBoolean);
        addIfPresent(general1, templateContentMap, 4, "SIX_DIGIT_PASSWORD", this::getBoolean);
        addIfPresent(general1, templateContentMap, 7, "MEMORY_CLEAN_REMOTO_CONTROL", this::getBoolean);

        // A group that ends up with no entries is left out rather than attached as an empty map,
        // so downstream code may find no CONFIG_GERAL_GERAL1 tag at all.
        if (!general1.isEmpty()) {
            generalTab.put(TagsEscrita.CONFIG_GERAL_GERAL1, general1);
        }

        // GERAL2 gets only position 6 here. The keyboard-functions tab later adds positions 0 to 5
        // to this same map object through the shared settings map.
        addIfPresent(general2, templateContentMap, 6, "SIREN_PROBLEMS_INDICATION", this::getBoolean);

        if (!general2.isEmpty()) {
            generalTab.put(TagsEscrita.CONFIG_GERAL_GERAL2, general2);
        }

        // GERAL6 gets position 6 here. The block tab adds position 7 and the failures tab adds
        // positions 0 to 5 to this same map object.
        addIfPresent(general6, templateContentMap, 6, "LOW_BATTERY_SF_SIGN", this::getBoolean);

        if (!general6.isEmpty()) {
            generalTab.put(TagsEscrita.CONFIG_GERAL_GERAL6, general6);
        }

        // GERAL7 gets positions 2 and 3 here. Positions 0 and 1 are added later by the failures
        // tab.
        addIfPresent(general7, templateContentMap, 2, "XAC_ACTIVATION_BEEP", this::getBoolean);
        addIfPresent(general7, templateContentMap, 3, "XAT_ACTIVATION_BEEP", this::getBoolean);

        if (!general7.isEmpty()) {
            generalTab.put(TagsEscrita.CONFIG_GERAL_GERAL7, general7);
        }

        // The eight bus-device flags fill positions 0 to 7 of one map: the four LCD keys take
        // positions 0 to 3 and the four SMART keys take positions 4 to 7.
        addIfPresent(busDevices, templateContentMap, 0, "DISP_BUS_XAT_4000_LCD1", this::getBoolean);
        addIfPresent(busDevices, templateContentMap, 1, "DISP_BUS_XAT_4000_LCD2", this::getBoolean);
        addIfPresent(busDevices, templateContentMap, 2, "DISP_BUS_XAT_4000_LCD3", this::getBoolean);
        addIfPresent(busDevices, templateContentMap, 3, "DISP_BUS_XAT_4000_LCD4", this::getBoolean);
        addIfPresent(busDevices, templateContentMap, 4, "DISP_BUS_XAR_4000_SMART1", this::getBoolean);
        addIfPresent(busDevices, templateContentMap, 5, "DISP_BUS_XAR_4000_SMART2", this::getBoolean);
        addIfPresent(busDevices, templateContentMap, 6, "DISP_BUS_XAR_4000_SMART3", this::getBoolean);
        addIfPresent(busDevices, templateContentMap, 7, "DISP_BUS_XAR_4000_SMART4", this::getBoolean);

        if (!busDevices.isEmpty()) {
            generalTab.put(TagsEscrita.CONFIG_GERAL_DISPOSITIVOS_BARRAMENTO_AB, busDevices);
        }

        // These integers are added to the tab map itself rather than to a sub-map, so each becomes
        // its own top-level tag next to the grouped GERAL entries.
        addIfPresent(generalTab, templateContentMap, CONFIG_GERAL_TEMPO_SUPERVISAO_PERIODICA, "PERIODIC_SUPERVISION_TIME", this::getInt);
        addIfPresent(generalTab, templateContentMap, CONFIG_GERAL_CORRENTE_SIRENE_SAIDA_AUXILIAR, "CURRENT_AUXILIARY_SIREN_OUTPUT", this::getInt);
        addIfPresent(generalTab, templateContentMap, CONFIG_GERAL_FXO8000_PROFILE, "TELEPHONE_LINE_PROFILE", this::getInt);

        return generalTab;
    }

    /**
     * Builds the block tab. GERAL3 is created here from a new map. GERAL4 and GERAL6 are taken
     * from savedSettings when present, so this tab's single position in each is added to the map
     * already stored there instead of replacing it.
     */
    public Map<TagsEscrita, ?> extractGeneralMenuBlockTabSettings(
        Map<String, Object> templateContentMap,
        Map<TagsEscrita, Object> savedSettings
    ) {
        Map<TagsEscrita, Object> blockTab = new HashMap<>();

        Map<Integer, Object> blocks = new HashMap<>();
        Map<Integer, Object> blockDisplay = new HashMap<>();
        Map<Integer, Object> blockParition0 = new HashMap<>();

        addIfPresent(blocks, templateContentMap, 0, "RESET_LOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 1, "REMOTE_CONTROL_LOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 2, "LOCK_KEYBOARD_WRONG_PASSWORD", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 3, "BLOCKS_PHONE_ACCESS", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 4, "BLOCK_RESEND_ACTIVATION_PROBLEMS", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 5, "BLOCKS_SF_LOW_BATTERY_DETECTION", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 6, "BLOCK_CLOCK_DISPLAY", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 7, "BLOCK_BATTERY_PROTECTION", this::getBoolean);

        if (!blocks.isEmpty()) {
            blockTab.put(TagsEscrita.CONFIG_GERAL_GERAL3, blocks);
        }

        if (savedSettings.containsKey(TagsEscrita.CONFIG_GERAL_GERAL4)) {
            // A value under GERAL4 that is not a Map makes this cast throw ClassCastException; the
            // generic key and value types are not checked. Because the stored object is reused,
            // the addIfPresent below changes the map that savedSettings already holds, even before
            // blockTab is merged back.
            blockDisplay = (Map<Integer, Object>) savedSettings.get(TagsEscrita.CONFIG_GERAL_GERAL4);
        }

        addIfPresent(blockDisplay, templateContentMap, 3, "LOCK_EDITABLE_MESSAGE_KEYBOAR", this::getBoolean);

        if (!blockDisplay.isEmpty()) {
            blockTab.put(TagsEscrita.CONFIG_GERAL_GERAL4, blockDisplay);
        }

        if (savedSettings.containsKey(TagsEscrita.CONFIG_GERAL_GERAL6)) {
            // On the extractGeneralMenuSettings path, GERAL6 already exists here whenever the
            // general tab found LOW_BATTERY_SF_SIGN. In that case position 7 joins position 6 in
            // the same map.
            blockParition0 = (Map<Integer, Object>) savedSettings.get(TagsEscrita.CONFIG_GERAL_GERAL6);
        }

        addIfPresent(blockParition0, templateContentMap, 7, "BLOCKS_SENDING_PARTITION_0", this::getBoolean);

        if (!blockParition0.isEmpty()) {
            blockTab.put(TagsEscrita.CONFIG_GERAL_GERAL6, blockParition0);
        }

        // This boolean gets its own tag instead of a position in a GERAL sub-map.
        addIfPresent(blockTab, templateContentMap, CONFIG_GERAL_BLOQUEIO_CADASTRO_FACIL_SF, "FACIL_DISP_SF_REGISTRATION_BLOCK", this::getBoolean);

        return blockTab;
    }

    /**
     * Builds the keyboard-functions tab. GERAL2 is reused from savedSettings when present, so with
     * every key present it ends with positions 0 to 6: six from here and one from the general tab.
     * GERAL5 is created here from a new map and holds only position 0.
     */
    public Map<TagsEscrita, ?> extractGeneralMenuKeyboardFunctionsTabSettings(
        Map<String, Object> templateContentMap,
        Map<TagsEscrita, Object> savedSettings
    ) {
        Map<TagsEscrita, Object> keyBoardFunctionsTab = new HashMap<>();
        Map<Integer, Object> general2 = new HashMap<>();
        Map<Integer, Object> general5 = new HashMap<>();

        if (savedSettings.containsKey(TagsEscrita.CONFIG_GERAL_GERAL2)) {
            // If no GERAL2 map was stored earlier, a new map is used, and only positions 0 to 5
            // appear under the tag.
            general2 = (Map<Integer, Object>) savedSettings.get(TagsEscrita.CONFIG_GERAL_GERAL2);
        }

        addIfPresent(general2, templateContentMap, 0, "SILENT_PANIC_KEY_0", this::getBoolean);
        addIfPresent(general2, templateContentMap, 1, "AUDIBLE_PANIC_KEY_2", this::getBoolean);
        addIfPresent(general2, templateContentMap, 2, "DOCTOR_PANIC_KEY_5", this::getBoolean);
        addIfPresent(general2, templateContentMap, 3, "PANIC_FIRE_KEY_8", this::getBoolean);
        addIfPresent(general2, templateContentMap, 4, "MAINTENANCE_ENTER_KEY", this::getBoolean);
        addIfPresent(general2, templateContentMap, 5, "DISPLAY_LIGHTING_ON", this::getBoolean);

        if (!general2.isEmpty()) {
            // When GERAL2 came from savedSettings, this puts the same object back, so the caller's
            // putAll maps the tag to the map that is already there.
            keyBoardFunctionsTab.put(TagsEscrita.CONFIG_GERAL_GERAL2, general2);
        }

        addIfPresent(general5, templateContentMap, 0, "DISABLE_BEEP_TIME_ENTRY_EXIT", this::getBoolean);

        if (!general5.isEmpty()) {
            keyBoardFunctionsTab.put(TagsEscrita.CONFIG_GERAL_GERAL5, general5);
        }

        return keyBoardFunctionsTab;
    }

    /**
     * Builds the failures tab. It extends GERAL6 with positions 0 to 5 and GERAL7 with positions 0
     * and 1, and takes both maps from savedSettings when earlier tabs stored them.
     */
    public Map<TagsEscrita, ?> extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(
        Map<String, Object> templateContentMap,
        Map<TagsEscrita, Object> savedSettings
    ) {
        Map<TagsEscrita, Object> failuresThatCausesAlarmTriggerTab = new HashMap<>();
        Map<Integer, Object> failuresThatCausesAlarmTrigger = new HashMap<>();
        Map<Integer, Object> general7 = new HashMap<>();

        if (savedSettings.containsKey(TagsEscrita.CONFIG_GERAL_GERAL6)) {
            // If neither the general tab nor the block tab stored GERAL6, a new map is used and
            // only this tab's positions appear under that tag.
            failuresThatCausesAlarmTrigger = (Map<Integer, Object>) savedSettings.get(TagsEscrita.CONFIG_GERAL_GERAL6);
        }

        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 0, "AUXILIARY_OUTPUT_OVERLOAD", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 1, "BUS_DEVICES_PROBLEM", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 2, "SIREN_PROBLEM", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 3, "TELEPHONE_LINE_CUT", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 4, "SABOTAGE_WIRING_SENSORS", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 5, "DO_NOT_GENERATE_SHORTS_FAIL", this::getBoolean);

        if (!failuresThatCausesAlarmTrigger.isEmpty()) {
            failuresThatCausesAlarmTriggerTab.put(TagsEscrita.CONFIG_GERAL_GERAL6, failuresThatCausesAlarmTrigger);
        }

        if (savedSettings.containsKey(TagsEscrita.CONFIG_GERAL_GERAL7)) {
            // Reusing the stored GERAL7 keeps positions 2 and 3 from the general tab next to the
            // two smart-supervision flags added below.
            general7 = (Map<Integer, Object>) savedSettings.get(TagsEscrita.CONFIG_GERAL_GERAL7);
        }

        addIfPresent(general7, templateContentMap, 0, "ENABLE_SMART_SUPERVISION", this::getBoolean);
        addIfPresent(general7, templateContentMap, 1, "SMART_SUPERVISON_SIREN_TRIGGER", this::getBoolean);

        if (!general7.isEmpty()) {
            failuresThatCausesAlarmTriggerTab.put(TagsEscrita.CONFIG_GERAL_GERAL7, general7);
        }

        return failuresThatCausesAlarmTriggerTab;
    }

    /**
     * Builds the sensors tab. GERAL4 positions 0 to 2 are joined to position 3 from the block tab
     * when that tab stored it, and SENSORS_LINK is read as an integer under its own tag.
     */
    public Map<TagsEscrita, ?> extractGeneralMenuSensorsTabSettings(
        Map<String, Object> templateContentMap,
        Map<TagsEscrita, Object> savedSettings
    ) {
        Map<TagsEscrita, Object> sensorsTab = new HashMap<>();
        Map<Integer, Object> sensors = new HashMap<>();

        if (savedSettings.containsKey(TagsEscrita.CONFIG_GERAL_GERAL4)) {
            // Unchecked cast, as in the block tab. Any later change to this map also changes the
            // map already held in savedSettings.
            sensors = (Map<Integer, Object>) savedSettings.get(TagsEscrita.CONFIG_GERAL_GERAL4);
        }

        addIfPresent(sensors, templateContentMap, 0, "SIREN_CUT_SENSOR", this::getBoolean);
        addIfPresent(sensors, templateContentMap, 1, "SENSOR_SHORT_CIRCUIT_SIREN", this::getBoolean);
        addIfPresent(sensors, templateContentMap, 2, "LINE_CUT_DETECTION", this::getBoolean);

        if (!sensors.isEmpty()) {
            sensorsTab.put(TagsEscrita.CONFIG_GERAL_GERAL4, sensors);
        }

        addIfPresent(sensorsTab, templateContentMap, CONFIG_GERAL_LIGACAO_SENSORES, "SENSORS_LINK", this::getInt);

        return sensorsTab;
    }

    /**
     * Builds the timings tab from six integers, each under its own top-level tag. TIME_ENTRY_1 to
     * TIME_ENTRY_4 go to the A to D entry-time tags in that order.
     */
    public Map<TagsEscrita, ?> extractGeneralMenuTimingsTabSettings(Map<String, Object> templateContentMap) {
        Map<TagsEscrita, Object> timingsTab = new HashMap<>();
        addIfPresent(timingsTab, templateContentMap, CONFIG_GERAL_TEMPO_ENTRADA_A, "TIME_ENTRY_1", this::getInt);
        addIfPresent(timingsTab, templateContentMap, CONFIG_GERAL_TEMPO_ENTRADA_B, "TIME_ENTRY_2", this::getInt);
        addIfPresent(timingsTab, templateContentMap, CONFIG_GERAL_TEMPO_ENTRADA_C, "TIME_ENTRY_3", this::getInt);
        addIfPresent(timingsTab, templateContentMap, CONFIG_GERAL_TEMPO_ENTRADA_D, "TIME_ENTRY_4", this::getInt);
        addIfPresent(timingsTab, templateContentMap, CONFIG_GERAL_TEMPO_SAIDA, "GENERAL_DEPARTURE_TIME", this::getInt);
        addIfPresent(timingsTab, templateContentMap, CONFIG_GERAL_TEMPO_SIRENE, "GENERAL_SIREN_TIMMINGS", this::getInt);

        return timingsTab;
    }

    /**
     * Combines the top-level sector options with per-zone data. The per-zone part is read only
     * when the template contains ZONES_SETTINGS_LIST.
     */
    @Override
    public Map<TagsEscrita, Object> extractSectorsMenuSettings(Map<String, Object> templateContentMap) {
        Map<TagsEscrita, Object> data = new HashMap<>();

        // When checkIfMapIsNullOrEmpty returns true, this returns a new mutable HashMap. The
        // communication and timing menus instead return Collections.emptyMap() in the same case.
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return data;
        }

        Map<TagsEscrita, ?> settingTabData = extractSectorsMenuSettingTabSettings(templateContentMap);
        if (!settingTabData.isEmpty()) {
            data.putAll(settingTabData);
        }

        if (templateContentMap.containsKey("ZONES_SETTINGS_LIST")) {
            // The raw Map is passed where Map<String, Map<String, Object>> is expected, with only
            // an unchecked warning. Each zone key must therefore parse as an int and each zone
            // value must be a Map<String, Object>; a key such as "zone1" makes Integer.parseInt
            // throw NumberFormatException later in the builders.
            Map sectorTabData = getMap(templateContentMap, "ZONES_SETTINGS_LIST");
            data.putAll(extractSectorsMenuSectorsTabSettings(sectorTabData));
        }

        return data;
    }

    /**
     * Reads four scalar sector settings into their own tags: one boolean and three integers. It
     * then attaches the partition flags and the arm/disarm permission flags under the two
     * CONFIG_SETORES_ZONA_ENTRADA_LIGA_* tags, but only when each has entries.
     */
    public Map<TagsEscrita, ?> extractSectorsMenuSettingTabSettings(Map<String, Object> templateContentMap) {
        Map<TagsEscrita, Object> settingTabData = new HashMap<>();

        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return settingTabData;
        }

        addIfPresent(settingTabData, templateContentMap,
            CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA, "AUTOMATIC_CANCELLATION_OF_ZONE_OPENING",
            this::getBoolean
        );

        addIfPresent(settingTabData, templateContentMap,
            CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA, "TRIGGER_NUMBER_CANCEL_ZONE",
            this::getInt
        );

        addIfPresent(settingTabData, templateContentMap,
            CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE, "SMART_ZONE_TIME",
            this::getInt
        );

        addIfPresent(settingTabData, templateContentMap,
            CONFIG_SETORES_ZONA_ENTRADA_LIGA, "LEAGUE_ENTRANCE_ZONE",
            this::getInt
        );

        // The two helpers build string-keyed maps, unlike the integer-keyed GERAL groups, so
        // consumers of these tags look values up by name.
        Map<String, Boolean> armInputPartition = buildArmInputPartitionData(templateContentMap);
        if (!armInputPartition.isEmpty()) {
            settingTabData.put(CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES, armInputPartition);
        }

        Map<String, Boolean> armInputOptionData = buildArmInputOptions(templateContentMap);
        if (!armInputOptionData.isEmpty()) {
            settingTabData.put(CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, armInputOptionData);
        }

        return settingTabData;
    }

    /**
     * Loops i from 1 to 4 and uses the same formatted text as both the destination key and the
     * template key. For i = 3 the format gives PARTITION_3, so the result is keyed by PARTITION_1
     * to PARTITION_4 rather than by indexes.
     */
    public Map<String, Boolean> buildArmInputPartitionData(Map<String, Object> templateContentMap) {
        Map<String, Boolean> partitionData = new HashMap<>();

        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return partitionData;
        }

        for (int i = 1; i <= 4; i++) {
            addIfPresent(partitionData, templateContentMap,
                String.format("PARTITION_%d", i), String.format("PARTITION_%d", i), this::getBoolean
            );
        }

        return partitionData;
    }

    /**
     * Reads the template keys INPUT_ON_ALLOWS_ATV and INPUT_ON_ALLOWS_DTV and stores them under
     * ARM_INPUT_ALLOW_ARM and ARM_INPUT_ALLOW_DISARM respectively. The source and result names
     * differ, so both must be changed together if either is renamed.
     */
    public Map<String, Boolean> buildArmInputOptions(Map<String, Object> templateContentMap) {
        Map<String, Boolean> inputArmOption = new HashMap<>();

        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return inputArmOption;
        }

        addIfPresent(inputArmOption, templateContentMap,
            "ARM_INPUT_ALLOW_ARM", "INPUT_ON_ALLOWS_ATV", this::getBoolean
        );

        addIfPresent(inputArmOption, templateContentMap,
            "ARM_INPUT_ALLOW_DISARM", "INPUT_ON_ALLOWS_DTV", this::getBoolean
        );

        return inputArmOption;
    }

    /**
     * Turns the per-zone map into per-field maps. Names and the default per-zone flags go to their
     * own tags. Zone type, partition and PGM-block data each become a map of named sub-maps keyed
     * by zone number, attached only when non-empty.
     */
    public Map<TagsEscrita, ?> extractSectorsMenuSectorsTabSettings(Map<String, Map<String, Object>> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return new HashMap<>();
        }

        // buildDefaultSectorTabData returns a mutable HashMap on both of its paths, which is why
        // the three tags below can be put into its result.
        Map<TagsEscrita, Object> sectorTabData = buildDefaultSectorTabData(templateContentMap);

        Map<String, Map<Integer, Boolean>> zoneTypeData = buildZoneTypeData(templateContentMap);
        if (!zoneTypeData.isEmpty()) {
            sectorTabData.put(CONFIG_SETORES_TIPO, zoneTypeData);
        }

        Map<String, Map<Integer, Boolean>> zonePartitionData = buildZonePartitionData(templateContentMap);
        if (!zonePartitionData.isEmpty()) {
            sectorTabData.put(CONFIG_SETORES_PARTICAO, zonePartitionData);
        }

        Map<String, Map<Integer, Boolean>> zonesInPgmBlockData = buildPgmBlockData(templateContentMap);
        if (!zonesInPgmBlockData.isEmpty()) {
            sectorTabData.put(CONFIG_SETORES_BLOCO_PGM, zonesInPgmBlockData);
        }

        return sectorTabData;
    }

    /**
     * Walks every zone once and sends each of seven fields to its own map keyed by zone number.
     * For example, zone "12" with NAME and ACTIVE adds key 12 to nameData and to activeData. The
     * field maps are then attached through one helper per field.
     */
    public Map<TagsEscrita, Object> buildDefaultSectorTabData(Map<String, Map<String, Object>> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return new HashMap<>();
        }

        Map<Integer, String> nameData = new HashMap<>();
        Map<Integer, Boolean> activeData = new HashMap<>();
        Map<Integer, Boolean> silentData = new HashMap<>();
        Map<Integer, Boolean> fastData = new HashMap<>();
        Map<Integer, Boolean> chimeData = new HashMap<>();
        Map<Integer, Boolean> smartData = new HashMap<>();
        Map<Integer, Boolean> normallyOpenData = new HashMap<>();

        templateContentMap.forEach((key, zoneData) -> {
            // Each zone key must be decimal text. Otherwise Integer.parseInt throws
            // NumberFormatException, which ends the whole forEach and this method.
            int zoneId = Integer.parseInt(key);

            addIfPresent(nameData, zoneData, zoneId, "NAME", this::getString);
            addIfPresent(activeData, zoneData, zoneId, "ACTIVE", this::getBoolean);
            addIfPresent(silentData, zoneData, zoneId, "SILIENT", this::getBoolean);
            addIfPresent(fastData, zoneData, zoneId, "QUICKLY", this::getBoolean);
            addIfPresent(chimeData, zoneData, zoneId, "CHIME", this::getBoolean);
            addIfPresent(smartData, zoneData, zoneId, "SMART", this::getBoolean);
            addIfPresent(normallyOpenData, zoneData, zoneId, "NA", this::getBoolean);
        });

        // The result map starts empty and is passed to each helper together with one field map.
        // Whether a helper puts its tag depends on what checkIfMapsIsNullOrEmpty returns for that
        // pair of maps.
        Map<TagsEscrita, Object> sectorTabData = new HashMap<>();

        addNameDataIfContainsData(sectorTabData, nameData);
        addActiveDataIfContainsData(sectorTabData, activeData);
        addSilentDataIfContainsData(sectorTabData, silentData);
        addFastDataIfContainsData(sectorTabData, fastData);
        addChimeDataIfContainsData(sectorTabData, chimeData);
        addSmartDataIfContainsData(sectorTabData, smartData);
        addNormallyOpenDataIfContainsData(sectorTabData, normallyOpenData);

        return sectorTabData;
    }

    /**
     * Puts the zone-name map under CONFIG_SETORES_ZONA_MENSAGENS, unless checkIfMapsIsNullOrEmpty
     * returns true for the target and the source. The six flag helpers below follow the same
     * pattern, each with its own tag.
     */
    public void addNameDataIfContainsData(Map<TagsEscrita, Object> sectorTabData, Map<Integer, String> nameData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, nameData)) {
            return;
        }

        sectorTabData.put(CONFIG_SETORES_ZONA_MENSAGENS, nameData);
    }

    public void addActiveDataIfContainsData(Map<TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> activeData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, activeData)) {
            return;
        }

        sectorTabData.put(CONFIG_SETORES_ZONA_ATIVA, activeData);
    }

    public void addSilentDataIfContainsData(Map<TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> silentData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, silentData)) {
            return;
        }

        sectorTabData.put(CONFIG_SETORES_ZONA_SILENCIOSA, silentData);
    }

    public void addFastDataIfContainsData(Map<TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> fastData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, fastData)) {
            return;
        }

        sectorTabData.put(CONFIG_SETORES_ZONA_RAPIDA, fastData);
    }

    public void addChimeDataIfContainsData(Map<TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> chimeData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, chimeData)) {
            return;
        }

        sectorTabData.put(CONFIG_SETORES_ZONA_CHIME, chimeData);
    }

    public void addSmartDataIfContainsData(Map<TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> smartData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, smartData)) {
            return;
        }

        sectorTabData.put(CONFIG_SETORES_ZONA_INTELIGENTE, smartData);
    }

    public void addNormallyOpenDataIfContainsData(Map<TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> normallyOpenData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, normallyOpenData)) {
            return;
        }

        sectorTabData.put(CONFIG_SETORES_ZONA_NA, normallyOpenData);
    }

    /**
     * Expands each zone's single integer TYPE into eight parallel boolean maps. A zone with TYPE 3
     * gets true in the 24-hour map and false in the other seven. A TYPE outside 1 to 8, such as 0,
     * gives false in all eight. Zones without TYPE are skipped, so they appear in none of the
     * maps.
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
        // One constant serves both the presence check and the read, which keeps the two in step.
        final String zoneTypeKey = "TYPE";

        templateContentMap.forEach((key, zoneData) -> {
             // Returning from the lambda skips only this zone; forEach goes on with the next one.
             if (!zoneData.containsKey(zoneTypeKey)) {
                 return;
             }

             int zoneId = Integer.parseInt(key);
             // TYPE is read with getInt directly rather than through addIfPresent, because one
             // value feeds all eight maps.
             int zoneType = getInt(zoneData, zoneTypeKey);
             // Every map gets an entry for every zone that has TYPE, so the eight maps hold the
             // same zone numbers. Because the comparisons use distinct constants, at most one of
             // them holds true for any zone.
             zoneTypeTimedData.put(zoneId, zoneType == 1);
             zoneTypeFollowData.put(zoneId, zoneType == 2);
             zoneType24HourData.put(zoneId, zoneType == 3);
             zoneTypePanicData.put(zoneId, zoneType == 4);
             zoneTypeMedicalEmergencyData.put(zoneId, zoneType == 5);
             zoneTypeFireData.put(zoneId, zoneType == 6);
             zoneTypeElectricFenceData.put(zoneId, zoneType == 7);
             zoneTypeIntercomRingData.put(zoneId, zoneType == 8);
        });

        // The result keys are ZONE_TYPE_TIMED through ZONE_TYPE_INTERCOM_RING, matching TYPE
        // values 1 to 8 in the order the maps were declared.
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
     * Stores the TYPE 1 map under ZONE_TYPE_TIMED, behind the same checkIfMapsIsNullOrEmpty guard
     * as the sector-field helpers. The seven helpers after it differ only in their source map and
     * result key.
     */
    public void addZoneTypeTimedDataIfContainsData(
        Map<String, Map<Integer, Boolean>> sectorTabData,
        Map<Integer, Boolean> zoneTypeTimedData
    ) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeTimedData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_TIMED", zoneTypeTimedData);
    }

    public void addZoneTypeFollowDataIfContainsData(
        Map<String, Map<Integer, Boolean>> sectorTabData,
        Map<Integer, Boolean> zoneTypeFollowData
    ) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeFollowData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_FOLLOW", zoneTypeFollowData);
    }

    public void addZoneType24HourDataIfContainsData(
        Map<String, Map<Integer, Boolean>> sectorTabData,
        Map<Integer, Boolean> zoneType24HourData
    ) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneType24HourData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_24_HOUR", zoneType24HourData);
    }

    public void addZoneTypePanicDataIfContainsData(
        Map<String, Map<Integer, Boolean>> sectorTabData,
        Map<Integer, Boolean> zoneTypePanicData
    ) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypePanicData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_PANIC", zoneTypePanicData);
    }

    public void addZoneTypeMedicalEmergencyDataIfContainsData(
        Map<String, Map<Integer, Boolean>> sectorTabData,
        Map<Integer, Boolean> zoneTypeMedicalEmergencyData
    ) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeMedicalEmergencyData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_MEDICAL_EMERGENCY", zoneTypeMedicalEmergencyData);
    }

    public void addZoneTypeFireDataIfContainsData(
        Map<String, Map<Integer, Boolean>> sectorTabData,
        Map<Integer, Boolean> zoneTypeFireData
    ) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeFireData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_FIRE", zoneTypeFireData);
    }

    public void addZoneTypeElectricFenceDataIfContainsData(
        Map<String, Map<Integer, Boolean>> sectorTabData,
        Map<Integer, Boolean> zoneTypeElectricFenceData
    ) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeElectricFenceData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_ELECTRIC_FENCE", zoneTypeElectricFenceData);
    }

    public void addZoneTypeIntercomRingDataIfContainsData(
        Map<String, Map<Integer, Boolean>> sectorTabData,
        Map<Integer, Boolean> zoneTypeIntercomRingData
    ) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeIntercomRingData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_INTERCOM_RING", zoneTypeIntercomRingData);
    }

    /**
     * Uses the same one-true-flag scheme as zone type, with PARTITION values 1 to 4 mapped to
     * ZONE_PARTITION_A to ZONE_PARTITION_D. For example, zone "5" with PARTITION 2 gives 5 as true
     * in B and false in A, C and D. PARTITION 0 gives false in all four.
     */
    public Map<String, Map<Integer, Boolean>> buildZonePartitionData(Map<String, Map<String, Object>> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return new HashMap<>();
        }

        Map<Integer, Boolean> partitionAData = new HashMap<>();
        Map<Integer, Boolean> partitionBData = new HashMap<>();
        Map<Integer, Boolean> partitionCData = new HashMap<>();
        Map<Integer, Boolean> partitionDData = new HashMap<>();
        final String partitionKey = "PARTITION";

        templateContentMap.forEach((key, zonePartitionData) -> {
            if (!zonePartitionData.containsKey(partitionKey)) {
                return;
            }

            int zoneId = Integer.parseInt(key);
            // PARTITION is read once per zone. The four puts below each record whether it equals
            // 1, 2, 3 or 4.
            int partition = getInt(zonePartitionData, partitionKey);
            partitionAData.put(zoneId, partition == 1);
            partitionBData.put(zoneId, partition == 2);
            partitionCData.put(zoneId, partition == 3);
            partitionDData.put(zoneId, partition == 4);
        });

        Map<String, Map<Integer, Boolean>> partitionData = new HashMap<>();
        addPartitionADataIfContainsData(partitionData, partitionAData);
        addPartitionBDataIfContainsData(partitionData, partitionBData);
        addPartitionCDataIfContainsData(partitionData, partitionCData);
        addPartitionDDataIfContainsData(partitionData, partitionDData);

        return partitionData;
    }

    /**
     * Stores the partition-1 map under ZONE_PARTITION_A. The B, C and D helpers repeat this for
     * partitions 2, 3 and 4.
     */
    public void addPartitionADataIfContainsData(
        Map<String, Map<Integer, Boolean>> partitionData,
        Map<Integer, Boolean> partitionAData
    ) {
        if (checkIfMapsIsNullOrEmpty(partitionData, partitionAData)) {
            return;
        }

        partitionData.put("ZONE_PARTITION_A", partitionAData);
    }
    
    public void addPartitionBDataIfContainsData(
        Map<String, Map<Integer, Boolean>> partitionData,
        Map<Integer, Boolean> partitionBData
    ) {
        if (checkIfMapsIsNullOrEmpty(partitionData, partitionBData)) {
            return;
        }

        partitionData.put("ZONE_PARTITION_B", partitionBData);
    }

    public void addPartitionCDataIfContainsData(
        Map<String, Map<Integer, Boolean>> partitionData,
        Map<Integer, Boolean> partitionCData
    ) {
        if (checkIfMapsIsNullOrEmpty(partitionData, partitionCData)) {
            return;
        }

        partitionData.put("ZONE_PARTITION_C", partitionCData);
    }

    public void addPartitionDDataIfContainsData(
        Map<String, Map<Integer, Boolean>> partitionData,
        Map<Integer, Boolean> partitionDData
    ) {
        if (checkIfMapsIsNullOrEmpty(partitionData, partitionDData)) {
            return;
        }

        partitionData.put("ZONE_PARTITION_D", partitionDData);
    }

    /**
     * Unlike type and partition, the template already holds one boolean per PGM block (BLOCK_PGM_1
     * to BLOCK_PGM_8). Each is copied into its own map keyed by zone number with no expansion, so
     * nothing here stops a zone from being true in several blocks.
     */
    public Map<String, Map<Integer, Boolean>> buildPgmBlockData(Map<String, Map<String, Object>> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return new HashMap<>();
        }

        Map<Integer, Boolean> zonesInPgmBlock1 = new HashMap<>();
        Map<Integer, Boolean> zonesInPgmBlock2 = new HashMap<>();
        Map<Integer, Boolean> zonesInPgmBlock3 = new HashMap<>();
        Map<Integer, Boolean> zonesInPgmBlock4 = new HashMap<>();
        Map<Integer, Boolean> zonesInPgmBlock5 = new HashMap<>();
        Map<Integer, Boolean> zonesInPgmBlock6 = new HashMap<>();
        Map<Integer, Boolean> zonesInPgmBlock7 = new HashMap<>();
        Map<Integer, Boolean> zonesInPgmBlock8 = new HashMap<>();

        templateContentMap.forEach((zoneIdKey, zoneData) -> {
            // The key is parsed before any field is read, so a non-numeric key throws even for a
            // zone with no BLOCK_PGM field.
            int zoneId = Integer.parseInt(zoneIdKey);
            addIfPresent(zonesInPgmBlock1, zoneData, zoneId, "BLOCK_PGM_1", this::getBoolean);
            addIfPresent(zonesInPgmBlock2, zoneData, zoneId, "BLOCK_PGM_2", this::getBoolean);
            addIfPresent(zonesInPgmBlock3, zoneData, zoneId, "BLOCK_PGM_3", this::getBoolean);
            addIfPresent(zonesInPgmBlock4, zoneData, zoneId, "BLOCK_PGM_4", this::getBoolean);
            addIfPresent(zonesInPgmBlock5, zoneData, zoneId, "BLOCK_PGM_5", this::getBoolean);
            addIfPresent(zonesInPgmBlock6, zoneData, zoneId, "BLOCK_PGM_6", this::getBoolean);
            addIfPresent(zonesInPgmBlock7, zoneData, zoneId, "BLOCK_PGM_7", this::getBoolean);
            addIfPresent(zonesInPgmBlock8, zoneData, zoneId, "BLOCK_PGM_8", this::getBoolean);
        });

        Map<String, Map<Integer, Boolean>> zonesInPgmBlockData = new HashMap<>();
        // The result keys are PGM_BLOCK_1 to PGM_BLOCK_8, with the two words in the reverse order
        // of the template keys BLOCK_PGM_1 to BLOCK_PGM_8.
        addZonesInPgmBlock1IfContainsData(zonesInPgmBlockData, zonesInPgmBlock1);
        addZonesInPgmBlock2IfContainsData(zonesInPgmBlockData, zonesInPgmBlock2);
        addZonesInPgmBlock3IfContainsData(zonesInPgmBlockData, zonesInPgmBlock3);
        addZonesInPgmBlock4IfContainsData(zonesInPgmBlockData, zonesInPgmBlock4);
        addZonesInPgmBlock5IfContainsData(zonesInPgmBlockData, zonesInPgmBlock5);
        addZonesInPgmBlock6IfContainsData(zonesInPgmBlockData, zonesInPgmBlock6);
        addZonesInPgmBlock7IfContainsData(zonesInPgmBlockData, zonesInPgmBlock7);
        addZonesInPgmBlock8IfContainsData(zonesInPgmBlockData, zonesInPgmBlock8);

        return zonesInPgmBlockData;
    }

    /**
     * Stores block 1's map under PGM_BLOCK_1 behind the usual checkIfMapsIsNullOrEmpty guard. The
     * helpers for blocks 2 to 8 work the same way.
     */
    public void addZonesInPgmBlock1IfContainsData(
        Map<String, Map<Integer, Boolean>> zonesInPgmBlockData,
        Map<Integer, Boolean> zonesInpgmBlock1Data
    ) {
        if (checkIfMapsIsNullOrEmpty(zonesInPgmBlockData, zonesInpgmBlock1Data)) {
            return;
        }

        zonesInPgmBlockData.put("PGM_BLOCK_1", zonesInpgmBlock1Data);
    }

    public void addZonesInPgmBlock2IfContainsData(
        Map<String, Map<Integer, Boolean>> zonesInPgmBlockData,
        Map<Integer, Boolean> zonesInpgmBlock2Data
    ) {
        if (checkIfMapsIsNullOrEmpty(zonesInPgmBlockData, zonesInpgmBlock2Data)) {
            return;
        }

        zonesInPgmBlockData.put("PGM_BLOCK_2", zonesInpgmBlock2Data);
    }

    public void addZonesInPgmBlock3IfContainsData(
        Map<String, Map<Integer, Boolean>> zonesInPgmBlockData,
        Map<Integer, Boolean> zonesInpgmBlock3Data
    ) {
        if (checkIfMapsIsNullOrEmpty(zonesInPgmBlockData, zonesInpgmBlock3Data)) {
            return;
        }

        zonesInPgmBlockData.put("PGM_BLOCK_3", zonesInpgmBlock3Data);
    }

    public void addZonesInPgmBlock4IfContainsData(
        Map<String, Map<Integer, Boolean>> zonesInPgmBlockData,
        Map<Integer, Boolean> zonesInpgmBlock4Data
    ) {
        if (checkIfMapsIsNullOrEmpty(zonesInPgmBlockData, zonesInpgmBlock4Data)) {
            return;
        }

        zonesInPgmBlockData.put("PGM_BLOCK_4", zonesInpgmBlock4Data);
    }

    public void addZonesInPgmBlock5IfContainsData(
        Map<String, Map<Integer, Boolean>> zonesInPgmBlockData,
        Map<Integer, Boolean> zonesInpgmBlock5Data
    ) {
        if (checkIfMapsIsNullOrEmpty(zonesInPgmBlockData, zonesInpgmBlock5Data)) {
            return;
        }

        zonesInPgmBlockData.put("PGM_BLOCK_5", zonesInpgmBlock5Data);
    }

    public void addZonesInPgmBlock6IfContainsData(
        Map<String, Map<Integer, Boolean>> zonesInPgmBlockData,
        Map<Integer, Boolean> zonesInpgmBlock6Data
    ) {
        if (checkIfMapsIsNullOrEmpty(zonesInPgmBlockData, zonesInpgmBlock6Data)) {
            return;
        }

        zonesInPgmBlockData.put("PGM_BLOCK_6", zonesInpgmBlock6Data);
    }

    public void addZonesInPgmBlock7IfContainsData(
        Map<String, Map<Integer, Boolean>> zonesInPgmBlockData,
        Map<Integer, Boolean> zonesInpgmBlock7Data
    ) {
        if (checkIfMapsIsNullOrEmpty(zonesInPgmBlockData, zonesInpgmBlock7Data)) {
            return;
        }

        zonesInPgmBlockData.put("PGM_BLOCK_7", zonesInpgmBlock7Data);
    }

    public void addZonesInPgmBlock8IfContainsData(
        Map<String, Map<Integer, Boolean>> zonesInPgmBlockData,
        Map<Integer, Boolean> zonesInpgmBlock8Data
    ) {
        if (checkIfMapsIsNullOrEmpty(zonesInPgmBlockData, zonesInpgmBlock8Data)) {
            return;
        }

        zonesInPgmBlockData.put("PGM_BLOCK_8", zonesInpgmBlock8Data);
    }

    /**
     * The Ethernet menu has a single tab, so this copies that tab's result into an ordered map
     * when the result is non-empty.
     */
    @Override
    public Map<TagsEscrita, Object> extractEthernetMenuSettings(Map<String, Object> templateContentMap) {
        Map<TagsEscrita, Object> settings = new LinkedHashMap<>();

        Map<TagsEscrita, ?> general = extractEthernetMenuGeneralTabSettings(templateContentMap);
        if (!general.isEmpty()) {
            settings.putAll(general);
        }

        return settings;
    }

    /**
     * Builds the Ethernet tab. Address strings and the keep-alive interval go to top-level tags.
     * The two DNS servers and the DHCP flag go into string-keyed sub-maps. Template and result
     * names differ; for example, DNS1_SERVER becomes DNS_SERVER_1 and DHCP_ACTIVE becomes
     * ENABLE_DHCP.
     */
    public Map<TagsEscrita, ?> extractEthernetMenuGeneralTabSettings(Map<String, Object> templateContentMap) {
        Map<TagsEscrita, Object> generalTab = new HashMap<>();
        Map<String, String> dns = new HashMap<>();
        Map<String, Object> generalEthernetSettings = new HashMap<>();
        addIfPresent(generalTab, templateContentMap, CONFIG_ETHERNET_IP, "IP", this::getString);
        addIfPresent(generalTab, templateContentMap, CONFIG_ETHERNET_MASCARA, "MASK", this::getString);
        addIfPresent(generalTab, templateContentMap, CONFIG_ETHERNET_GATEWAY, "GATEWAY", this::getString);
        // INTERVAL_TEST_LINK is read as an integer, while the three address values above are kept
        // as strings.
        addIfPresent(generalTab, templateContentMap, CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, "INTERVAL_TEST_LINK", this::getInt);
        addIfPresent(dns, templateContentMap, "DNS_SERVER_1", "DNS1_SERVER", this::getString);
        addIfPresent(dns, templateContentMap, "DNS_SERVER_2", "DNS2_SERVER", this::getString);

        // Only a DNS map with at least one server is attached under CONFIG_ETHERNET_SERVIDOR_DNS.
        if (!dns.isEmpty()) {
            generalTab.put(CONFIG_ETHERNET_SERVIDOR_DNS, dns);
        }

        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_DHCP", "DHCP_ACTIVE", this::getBoolean);

        if (!generalEthernetSettings.isEmpty()) {
            generalTab.put(CONFIG_ETHERNET_OPCOES_ETHERNET, generalEthernetSettings);
        }

        return generalTab;
    }

    /**
     * Returns Collections.emptyMap() when checkIfMapIsNullOrEmpty returns true. Otherwise it
     * merges six section maps into one new HashMap. Each section writes tags named differently
     * from the others, so the putAll order only matters if two sections come to share a tag, in
     * which case the later one wins.
     */
    @Override
    public Map<TagsEscrita, Object> extractCommunicationMenuSettings(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<TagsEscrita, Object> contentData = new HashMap<>();
        // Each section method either returns a map built here or Collections.emptyMap(); putAll of
        // an empty map adds nothing, so no isEmpty check is needed.
        contentData.putAll(extractMonitoringOptionsData(templateContentMap));
        contentData.putAll(extractCommunicationMenuGeneralTabSetting(templateContentMap));
        contentData.putAll(extractCommunicationMenuTelephoneTabSetting(templateContentMap));
        contentData.putAll(extractCommunicationMenuPeriodicTestTabSetting(templateContentMap));
        contentData.putAll(extractCommunicationMenuRemoteAccessTabSettings(templateContentMap));
        contentData.putAll(extractCommunicationMenuMonitoringAccountTabSetting(templateContentMap));

        return contentData;
    }

    public Map<TagsEscrita, Object> extractCommunicationMenuGeneralTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<TagsEscrita, Object> generalTabMap = new HashMap<>();

        addIfPresent(generalTabMap, templateContentMap,
            CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA, "WEATHER_REPORT_AC_FAULT", this::getInt
        );

        addIfPresent(generalTabMap, templateContentMap,
            CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF, "DTMF_AMPLITUDE_SENT", this::getInt
        );

        addIfPresent(generalTabMap, templateContentMap,
            CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM, "NUMBER_OF_DIALING_ATTEMPTS", this::getInt
        );

        // REPORT_MODE is read with getInt only after the containsKey check and wrapped in a
        // one-entry map at index 0. The double-brace initializer creates an anonymous HashMap
        // subclass that keeps a reference to this extractor.
        if (templateContentMap.containsKey("REPORT_MODE")) {
            Map<Integer, Integer> reportingMode = new HashMap<Integer, Integer>() {
                {
                    put(0, getInt(templateContentMap, "REPORT_MODE"));
                }
            };
            generalTabMap.put(CONFIG_COMUNICACAO_MODO_REPORTAGEM, reportingMode);
        }

        // The merged protocol map is either empty or holds one
        // CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO entry.
        generalTabMap.putAll(extractMonitoringProtocol(templateContentMap));

        return generalTabMap;
    }

    /**
     * Collects MONITORING_PROTOCOL_1 and MONITORING_PROTOCOL_2 as integers at indexes 0 and 1 and
     * returns them under one tag. If neither produced an entry, it returns the immutable
     * Collections.emptyMap().
     */
    public Map<TagsEscrita, Map<Integer, Integer>> extractMonitoringProtocol(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<Integer, Integer> monitoringProtocol = new HashMap<>();

        addIfPresent(
            monitoringProtocol, templateContentMap, 0, "MONITORING_PROTOCOL_1", this::getInt
        );

        addIfPresent(
            monitoringProtocol, templateContentMap, 1, "MONITORING_PROTOCOL_2", this::getInt
        );

        if (checkIfMapIsNullOrEmpty(monitoringProtocol)) {
            return Collections.emptyMap();
        }

        return new HashMap<TagsEscrita, Map<Integer, Integer>>() {{
            put(CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO, monitoringProtocol);
        }};
    }

    /**
     * A single-tag tab: only NUMBER_OF_RINGS_ANSWER is read, as an integer.
     */
    public Map<TagsEscrita, Object> extractCommunicationMenuRemoteAccessTabSettings(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<TagsEscrita, Object> remoteAccessMap = new HashMap<>();
        addIfPresent(remoteAccessMap, templateContentMap,
            CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER, "NUMBER_OF_RINGS_ANSWER", this::getInt
        );

        return remoteAccessMap;
    }

    /**
     * Reads eight phone strings into indexes 0 to 7: the two monitoring numbers at 0 and 1, the
     * computer number at 2, and PERSONAL_PHONE_1 to PERSONAL_PHONE_5 at 3 to 7. All of them go
     * under CONFIG_COMUNICACAO_TELEFONE_MONIT.
     */
    public Map<TagsEscrita, Map<Integer, String>> extractCommunicationMenuTelephoneTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<Integer, String> telephoneMap = new HashMap<>();

        addIfPresent(
            telephoneMap, templateContentMap, 0, "PHONE_MONITORING_1", this::getString
        );

        addIfPresent(
            telephoneMap, templateContentMap, 1, "PHONE_MONITORING_2", this::getString
        );

        addIfPresent(
            telephoneMap, templateContentMap, 2, "PHONE_COMPUTER", this::getString
        );

        addIfPresent(
            telephoneMap, templateContentMap, 3, "PERSONAL_PHONE_1", this::getString
        );

        addIfPresent(
            telephoneMap, templateContentMap, 4, "PERSONAL_PHONE_2", this::getString
        );

        addIfPresent(
            telephoneMap, templateContentMap, 5, "PERSONAL_PHONE_3", this::getString
        );

        addIfPresent(
            telephoneMap, templateContentMap, 6, "PERSONAL_PHONE_4", this::getString
        );

        addIfPresent(
            telephoneMap, templateContentMap, 7, "PERSONAL_PHONE_5", this::getString
        );

        // With no phone entries, the tag is left out entirely rather than attached as an empty
        // map.
        if (checkIfMapIsNullOrEmpty(telephoneMap)) {
            return Collections.emptyMap();
        }

        return new HashMap<TagsEscrita, Map<Integer, String>>() {{
            put(CONFIG_COMUNICACAO_TELEFONE_MONIT, telephoneMap);
        }};
    }

    /**
     * Reads four account strings into indexes 0 to 3 under one tag, or returns
     * Collections.emptyMap() when none were added.
     */
    public Map<TagsEscrita, Object> extractCommunicationMenuMonitoringAccountTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<Integer, String> monitoringAccount = new HashMap<>();

        addIfPresent(
            monitoringAccount, templateContentMap, 0, "MONITORING_ACCOUNT_1", this::getString
        );

        addIfPresent(
            monitoringAccount, templateContentMap, 1, "MONITORING_ACCOUNT_2", this::getString
        );

        addIfPresent(
            monitoringAccount, templateContentMap, 2, "MONITORING_ACCOUNT_3", this::getString
        );

        addIfPresent(
            monitoringAccount, templateContentMap, 3, "MONITORING_ACCOUNT_4", this::getString
        );

        if (checkIfMapIsNullOrEmpty(monitoringAccount)) {
            return Collections.emptyMap();
        }

        return new HashMap<TagsEscrita, Object>() {{
            put(CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, monitoringAccount);
        }};
    }

    /**
     * The test interval is read as an integer and the test schedule as a string; each becomes its
     * own tag.
     */
    public Map<TagsEscrita, Object> extractCommunicationMenuPeriodicTestTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<TagsEscrita, Object> periodicTestMap = new HashMap<>();
        addIfPresent(periodicTestMap, templateContentMap,
            CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO, "PERIODIC_TESTE_INTERVAL", this::getInt
        );
        addIfPresent(periodicTestMap, templateContentMap,
            CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO, "PERIODIC_TEST_SCHEDULE", this::getString
        );

        return periodicTestMap;
    }

    /**
     * Builds string-keyed boolean flags under CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO. Several
     * result keys differ from their template keys; for example, the template key
     * ELETRONIC_SECRETARIAT_OVERLAY fills ANSWER_MACHINE_OVERLAY.
     */
    public Map<TagsEscrita, Map<String, Boolean>> extractMonitoringOptionsData(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<String, Boolean> monitoringOptions = new HashMap<>();

        addIfPresent(
            monitoringOptions, templateContentMap, "CALLBACK", "CALLBAKC", this::getBoolean
        );

        addIfPresent(
            monitoringOptions, templateContentMap, "ANSWER_MACHINE_OVERLAY", "ELETRONIC_SECRETARIAT_OVERLAY", this::getBoolean
        );

        addIfPresent(
            monitoringOptions, templateContentMap, "REAL_TIME_REPORT", "REAL_TIME_REPORT", this::getBoolean
        );

        addIfPresent(
            monitoringOptions, templateContentMap, "BATTERY_VOLTAGE_REPORT", "REPORT_BATTERY_VOLTAGE", this::getBoolean
        );

        addIfPresent(
            monitoringOptions, templateContentMap, "DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT", "NOT_REPORT_FAILURE_REPORT_EVENT", this::getBoolean
        );

        addIfPresent(
            monitoringOptions, templateContentMap, "DONT_REPORT_INCORRECT_PASSWORD", "DONT_REPORT_INCORRECT_PASSWORD", this::getBoolean
        );

        addIfPresent(
            monitoringOptions, templateContentMap, "PERIODIC_TEST_BY_PHONE_LINE", "PERIODIC_TEST_TELEPHONE_LINE", this::getBoolean
        );

        // Returns the immutable empty map when none of the seven flags produced an entry.
        if (checkIfMapIsNullOrEmpty(monitoringOptions)) {
            return Collections.emptyMap();
        }

        return new HashMap<TagsEscrita, Map<String, Boolean>>() {{
            put(CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, monitoringOptions);
        }};
    }

    /**
     * Gathers the results of six two-server helpers plus the communication priority. The helpers
     * run inside the instance initializer of an anonymous HashMap subclass, so they are called
     * while the map is being constructed and before the priority is added.
     */
    @Override
    public Map<TagsEscrita, Object> extractMonitoringIpMenuSettings(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<TagsEscrita, Object> data = new HashMap<TagsEscrita, Object>() {{
            putAll(extractServerDnsSettings(templateContentMap));
            putAll(extractServerPortSettings(templateContentMap));
            putAll(extractServerIpAddressSettings(templateContentMap));
            putAll(extractServerUseDnsEnabledSettings(templateContentMap));
            putAll(extractServerEventSendingEnabledSettings(templateContentMap));
            putAll(extractServerEventTransmissionEnabledSettings(templateContentMap));
        }};

        // The priority is a single integer tag, added after the server tags.
        addIfPresent(data, templateContentMap,
            CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO, "COMMUNICATION_PRIORITY", this::getInt
        );

        return data;
    }

    /**
     * Builds the template keys from the format, giving DNS_1 for server 1 and DNS_2 for server 2,
     * and stores the values under the two DNS tags. The five helpers below use the same two-step
     * pattern with their own formats.
     */
    public Map<TagsEscrita, String> extractServerDnsSettings(Map<String, Object> templateContentMap) {
        final String dnsFormat = "DNS_%d";
        Map<TagsEscrita, String> dnsMap = new HashMap<>();
        String dnsKey = String.format(dnsFormat, 1);
        addIfPresent(dnsMap, templateContentMap, CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1, dnsKey, this::getString);
        dnsKey = String.format(dnsFormat, 2);
        addIfPresent(dnsMap, templateContentMap, CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2, dnsKey, this::getString);

        return dnsMap;
    }

    /**
     * PORT_1 and PORT_2 are read as integers, unlike the string addresses.
     */
    public Map<TagsEscrita, Integer> extractServerPortSettings(Map<String, Object> templateContentMap) {
        final String portFormat = "PORT_%d";
        Map<TagsEscrita, Integer> portMap = new HashMap<>();
        String portKey = String.format(portFormat, 1);
        addIfPresent(portMap, templateContentMap, CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1, portKey, this::getInt);
        portKey = String.format(portFormat, 2);
        addIfPresent(portMap, templateContentMap, CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2, portKey, this::getInt);

        return portMap;
    }

    public Map<TagsEscrita, String> extractServerIpAddressSettings(Map<String, Object> templateContentMap) {
        final String ipAddressFormat = "IP_%d";
        Map<TagsEscrita, String> ipAddressMap = new HashMap<>();
        String ipAddressKey = String.format(ipAddressFormat, 1);
        addIfPresent(ipAddressMap, templateContentMap, CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1, ipAddressKey, this::getString);
        ipAddressKey = String.format(ipAddressFormat, 2);
        addIfPresent(ipAddressMap, templateContentMap, CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2, ipAddressKey, this::getString);

        return ipAddressMap;
    }

    public Map<TagsEscrita, Boolean> extractServerUseDnsEnabledSettings(Map<String, Object> templateContentMap) {
        final String useDnsFormat = "USE_DNS_ADDRESS_%d";
        Map<TagsEscrita, Boolean> useDnsMap = new HashMap<>();
        String useDnsKey = String.format(useDnsFormat, 1);
        addIfPresent(useDnsMap, templateContentMap, CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1, useDnsKey, this::getBoolean);
        useDnsKey = String.format(useDnsFormat, 2);
        addIfPresent(useDnsMap, templateContentMap, CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2, useDnsKey, this::getBoolean);

        return useDnsMap;
    }

    /**
     * The template keys ENABLE_EVENT_SENDING_WITH_DATE_TIME_1 and _2 fill the
     * CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1 and _2 tags. The local map holds these flags
     * despite its name useDnsMap.
     */
    public Map<TagsEscrita, Boolean> extractServerEventSendingEnabledSettings(Map<String, Object> templateContentMap) {
        final String eventSendingformat = "ENABLE_EVENT_SENDING_WITH_DATE_TIME_%d";
        Map<TagsEscrita, Boolean> useDnsMap = new HashMap<>();
        String eventSendingKey = String.format(eventSendingformat, 1);
        addIfPresent(useDnsMap, templateContentMap, CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1, eventSendingKey, this::getBoolean);
        eventSendingKey = String.format(eventSendingformat, 2);
        addIfPresent(useDnsMap, templateContentMap, CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2, eventSendingKey, this::getBoolean);

        return useDnsMap;
    }

    /**
     * The template keys ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_1 and _2 fill the
     * CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1 and _2 tags.
     */
    public Map<TagsEscrita, Boolean> extractServerEventTransmissionEnabledSettings(Map<String, Object> templateContentMap) {
        final String eventTransmissionFormat = "ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_%d";
        Map<TagsEscrita, Boolean> useDnsMap = new HashMap<>();
        String eventTransmissionKey = String.format(eventTransmissionFormat, 1);
        addIfPresent(useDnsMap, templateContentMap, CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1, eventTransmissionKey, this::getBoolean);
        eventTransmissionKey = String.format(eventTransmissionFormat, 2);
        addIfPresent(useDnsMap, templateContentMap, CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2, eventTransmissionKey, this::getBoolean);

        return useDnsMap;
    }

    /**
     * Has no guard of its own on the template. It copies chip logins, passwords, APNs, PINs, two
     * DNS servers and two timers into top-level tags. It also groups chip-use and SMS flags, SMS
     * event flags and five SMS phone numbers into string-keyed sub-maps, each attached only when
     * non-empty.
     */
    @Override
    public Map<TagsEscrita, Object> extractGprsMenuSettings(Map<String, Object> templateContentMap) {
        Map<TagsEscrita, Object> gprsConfigurations = new HashMap<>();
        Map<String, Object> optionsGprs = new HashMap<>();
        Map<String, Object> optionsGprsEvents = new HashMap<>();
        Map<String, Object> numbersGprs = new HashMap<>();

        addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_LOGIN_1, "CHIP_LOGIN_1", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_LOGIN_2, "CHIP_LOGIN_2", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_SENHA_1, "CHIP_PASSWORD_1", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_SENHA_2, "CHIP_PASSWORD_2", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_APN_1, "APN_CHIP_1", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_APN_2, "APN_CHIP_2", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_SIMCARD_PIN_1, "PIN_CHIP_1", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_SIMCARD_PIN_2, "PIN_CHIP_2", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO, "GPRS_SERVER_DNS_1", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO, "GPRS_SERVER_DNS_2", this::getString);
        // The two timers are read as integers; every other value in this top-level block is kept
        // as a string.
        addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_TEMPO_KEEPALIVE, "LINK_TEST_TIME", this::getInt);
        addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_TEMPO_RECONEXAO, "RECONNECTION_TIME", this::getInt);

        // These option keys are the same text in the template and in the result, so no renaming
        // happens in this group.
        addIfPresent(optionsGprs, templateContentMap, "USE_CHIP_1", "USE_CHIP_1", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "USE_CHIP_2", "USE_CHIP_2", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "SMS_SENDE_ENABLED", "SMS_SENDE_ENABLED", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "SMS_RECEIVING_ENABLED", "SMS_RECEIVING_ENABLED", this::getBoolean);

        if (!optionsGprs.isEmpty()) {
            gprsConfigurations.put(CONFIG_GPRS_OPCOES, optionsGprs);
        }

        addIfPresent(optionsGprsEvents, templateContentMap, "EVENT_ACTIVATION_ENABLED", "EVENT_ACTIVATION_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap, "SMS_DEACTIVATION_ENABLED", "SMS_DEACTIVATION_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap, "EVENT_TRIGGER_ENABLED", "EVENT_TRIGGER_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap, "PASSWORD_DURESS_ENABLED_EVENT", "PASSWORD_DURESS_ENABLED_EVENT", this::getBoolean);

        if (!optionsGprsEvents.isEmpty()) {
            gprsConfigurations.put(CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS, optionsGprsEvents);
        }

        // KEEPALIVE_GPRS_LINK_MONITORING is read as a string and stored under its own tag.
        addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_OPCOES_ETHERNET_GPRS, "KEEPALIVE_GPRS_LINK_MONITORING", this::getString);

        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_1", "PHONE_SMS_1", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_2", "PHONE_SMS_2", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_3", "PHONE_SMS_3", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_4", "PHONE_SMS_4", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_5", "PHONE_SMS_5", this::getString);

        if (!numbersGprs.isEmpty()) {
            gprsConfigurations.put(CONFIG_GPRS_TELEFONE_SMS, numbersGprs);
        }

        return gprsConfigurations;
    }

    /**
     * Returns Collections.emptyMap() when checkIfMapIsNullOrEmpty returns true. Otherwise it
     * merges the general timing values with the scheduled arm/disarm data read from the nested
     * SCHEDULED_ARM_DISARM map.
     */
    @Override
    public Map<TagsEscrita, Object> extractTimingMenuSettings(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<TagsEscrita, Object> settings = new HashMap<>();
        Map<TagsEscrita, Object> generalTabData = extractTimingMenuGeneralTabSettings(templateContentMap);
        // extractTimingMenuGeneralTabSettings returns a new HashMap on every call, so this check
        // only skips merging an empty result.
        if (!checkIfMapIsNullOrEmpty(generalTabData)) {
            settings.putAll(generalTabData);
        }

        if (templateContentMap.containsKey("SCHEDULED_ARM_DISARM")) {
            Map<String, Map<String, Object>> scheduledPartitionTemplateContent = 
                (Map<String, Map<String, Object>>) templateContentMap.get("SCHEDULED_ARM_DISARM");
            Map<TagsEscrita, Object> scheduledData = extractTimingMenuScheduledPartitionTabSettings(scheduledPartitionTemplateContent);
            if (!scheduledData.isEmpty()) {
                settings.putAll(scheduledData);
            }
        }

        return settings;
    }

    /**
     * Two integers and one string go to their own tags. The auto-arm partition flags are then
     * merged in as one more tag when any exist.
     */
    protected Map<TagsEscrita, Object> extractTimingMenuGeneralTabSettings(Map<String, Object> templateContentMap) {
        Map<TagsEscrita, Object> generalSettings = new HashMap<>();
        addIfPresent(generalSettings, templateContentMap, CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, "INACTIVITY_TIME", this::getInt);
        addIfPresent(generalSettings, templateContentMap, CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA, "TIME_INTERVAL", this::getInt);
        addIfPresent(generalSettings, templateContentMap, CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO, "AUTO_ARM_TIME", this::getString);
        generalSettings.putAll(getEnabledPartitionsToAutoArmOrDisarm(templateContentMap));

        return generalSettings;
    }

    /**
     * Reads AUTO_ARM_PARTITION_1 to AUTO_ARM_PARTITION_4 and stores them at zero-based indexes, so
     * partition 1 lands at index 0 and partition 4 at index 3. Returns the immutable empty map
     * when none were added, otherwise a one-tag map.
     */
    protected Map<TagsEscrita, Object> getEnabledPartitionsToAutoArmOrDisarm(Map<String, Object> templateContentMap) {
        Map<Integer, Boolean> partitionToArmDisarm = new HashMap<>();
        final String partitionKeyFormat = "AUTO_ARM_PARTITION_";
        for (int partitionIndex = 1; partitionIndex <= 4; partitionIndex++) {
            final String partitionKey = partitionKeyFormat + partitionIndex;
            addIfPresent(partitionToArmDisarm, templateContentMap, partitionIndex -1, partitionKey, this::getBoolean);
        }

        if (partitionToArmDisarm.isEmpty()) {
            return Collections.emptyMap();
        }

        return new HashMap<TagsEscrita, Object>() {{
            put(CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, partitionToArmDisarm);
        }};
    }

    /**
     * Reads one partition's schedule and spreads it over up to five tags. Each tag holds a
     * two-level map: partition id first, then the day index or holiday slot.
     */
    private Map<TagsEscrita, Object> extractTimingMenuScheduledPartitionTabSettings(
        Map<String, Map<String, Object>> scheduledPartitionTemplateContent
    ) {
        Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToArmMap = new HashMap<>();
        Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToDisarmMap = new HashMap<>();
        Map<Integer, Map<Integer, String>> timeDayOfWeekToArmMap = new HashMap<>();
        Map<Integer, Map<Integer, String>> timeDayOfWeekToDisarmMap = new HashMap<>();
        Map<Integer, Map<Integer, String>> holidayDateToArmOrDisarmMap = new HashMap<>();

        int partitionId = 0;
        // Only the entry keyed "1" is read, and its data is written under partition id 0. Any
        // other entries in SCHEDULED_ARM_DISARM are not read. If "1" is absent, no scheduled
        // settings are returned.
        Map<String, Object> scheduledPartitionTemplateData = scheduledPartitionTemplateContent.get("1");
        if (scheduledPartitionTemplateData == null) {
            return new HashMap<>();
        }
        // Day indexes run from 0 for Sunday to 6 for Saturday, with 7 for the holiday entry. The
        // disarm-flag and time helpers below use the same numbering.
        Map<Integer, Boolean> enabledDaysOfWeekToArm = extractEnabledDaysOfWeekToArm(scheduledPartitionTemplateData);
        if (!enabledDaysOfWeekToArm.isEmpty()) {
            enableDayOfWeekToArmMap.put(partitionId, enabledDaysOfWeekToArm);
        }

        Map<Integer, Boolean> enabledDaysOfWeekToDisarm = extractEnabledDaysOfWeekToDisarm(scheduledPartitionTemplateData);
        if (!enabledDaysOfWeekToDisarm.isEmpty()) {
            enableDayOfWeekToDisarmMap.put(partitionId, enabledDaysOfWeekToDisarm);
        }

        Map<Integer, String> timesOfDaysOfWeekToArm = extractTimesOfDaysOfWeekToArm(scheduledPartitionTemplateData);
        if (!timesOfDaysOfWeekToArm.isEmpty()) {
            timeDayOfWeekToArmMap.put(partitionId, timesOfDaysOfWeekToArm);
        }

        Map<Integer, String> timesOfDaysOfWeekToDisarm = extractTimesOfDaysOfWeekToDisarm(scheduledPartitionTemplateData);
        if (!timesOfDaysOfWeekToDisarm.isEmpty()) {
            timeDayOfWeekToDisarmMap.put(partitionId, timesOfDaysOfWeekToDisarm);
        }

        // Holiday dates use a separate index range, 0 to 9, unrelated to the day numbering above.
        Map<Integer, String> holidayDatesToArmDisarm = extractHolidayDatesToArmDisarm(scheduledPartitionTemplateData);
        if (!holidayDatesToArmDisarm.isEmpty()) {
            holidayDateToArmOrDisarmMap.put(partitionId, holidayDatesToArmDisarm);
        }

        // Only sections with at least one value get a tag. For example, a partition entry holding
        // only ARM_TIMING_MONDAY yields the single tag CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO
        // holding {0: {1: value}}.
        Map<TagsEscrita, Object> scheduledPartitionData = new HashMap<>();
        if (!enableDayOfWeekToArmMap.isEmpty()) {
            scheduledPartitionData.put(CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO, enableDayOfWeekToArmMap);
        }
        if (!enableDayOfWeekToDisarmMap.isEmpty()) {
            scheduledPartitionData.put(CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO, enableDayOfWeekToDisarmMap);
        }
        if (!timeDayOfWeekToArmMap.isEmpty()) {
            scheduledPartitionData.put(CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, timeDayOfWeekToArmMap);
        }
        if (!timeDayOfWeekToDisarmMap.isEmpty()) {
            scheduledPartitionData.put(CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, timeDayOfWeekToDisarmMap);
        }
        if (!holidayDateToArmOrDisarmMap.isEmpty()) {
            scheduledPartitionData.put(CONFIG_ATV_DTV_PROGRAMADA_FERIADOS, holidayDateToArmOrDisarmMap);
        }

        return scheduledPartitionData;
    }

    /**
     * Reads eight boolean flags: the seven weekdays at indexes 0 to 6 and the holiday flag at
     * index 7.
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
     * Same index layout as the arm flags, reading the DISARM keys instead.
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
     * Times are kept as the strings read from the template; nothing here parses or checks their
     * format.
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
     * Same index layout as the arm times, with 7 holding the holiday disarm time.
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
     * Reads ten holiday strings, HOLIDAY_1 to HOLIDAY_10, into indexes 0 to 9, so holiday n lands
     * at index n - 1.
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
