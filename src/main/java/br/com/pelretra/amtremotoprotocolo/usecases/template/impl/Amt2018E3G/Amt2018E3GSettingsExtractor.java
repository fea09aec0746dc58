/*
 * Turns a template's flat content map, keyed by upper-case setting names, into maps keyed by
 * Tag.TagsEscrita write tags, with one public entry method per menu: general, sectors, Ethernet,
 * communication, IP monitoring, GPRS and timing. Each entry method calls per-tab helpers and
 * merges what they return. A helper reads each setting through the inherited addIfPresent with a
 * typed reader (getBoolean, getInt or getString), and often groups related values into a sub-map
 * keyed by slot index, zone number or option name. A sub-map is put into a result only when it
 * holds entries, so a tab with nothing read adds no tag. The class declares no fields of its own,
 * so its methods can be called in any order.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt2018E3G;

import br.com.pelretra.amtremotoprotocolo.usecases.template.base.BaseTemplateSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Overrides the base extractor's per-menu methods and supplies every template key name and slot
 * layout this class reads. Most helpers are public, so a single tab can be extracted on its own.
 * The timing helpers are private and are reached only through extractTimingMenuSettings.
 */
public class Amt2018E3GSettingsExtractor extends BaseTemplateSettingsExtractor
{
    /**
     * Merges the six general-menu tabs in a fixed order into a LinkedHashMap. Iterating the result
     * therefore follows tab order (general, block, keyboard functions, failures, sensors,
     * timings), while order inside each tab follows its HashMap. The tags the six tabs write are
     * all distinct, so no putAll overwrites an entry from an earlier tab. Unlike the sectors and
     * communication menus, there is no up-front null or empty check here; each tab helper receives
     * the map as given.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractGeneralMenuSettings(Map<String, Object> templateContentMap)
    {
        Map<Tag.TagsEscrita, Object> settings = new LinkedHashMap<>();

        Map<Tag.TagsEscrita, ?> general = extractGeneralMenuGeneralTabSettings(templateContentMap);
        // The isEmpty guards only skip a putAll that would add nothing; an empty tab leaves the
        // result unchanged either way.
        if (!general.isEmpty())
            settings.putAll(general);

        Map<Tag.TagsEscrita, ?> block = extractGeneralMenuBlockTabSettings(templateContentMap);
        if (!block.isEmpty())
            settings.putAll(block);

        Map<Tag.TagsEscrita, ?> keyboardFunctions = extractGeneralMenuKeyboardFunctionsTabSettings(templateContentMap);
        if (!keyboardFunctions.isEmpty())
            settings.putAll(keyboardFunctions);

        Map<Tag.TagsEscrita, ?> failures = extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(templateContentMap);
        if (!failures.isEmpty())
            settings.putAll(failures);

        Map<Tag.TagsEscrita, ?> sensors = extractGeneralMenuSensorsTabSettings(templateContentMap);
        if (!sensors.isEmpty())
            settings.putAll(sensors);

        Map<Tag.TagsEscrita, ?> timings = extractGeneralMenuTimingsTabSettings(templateContentMap);
        if (!timings.isEmpty())
            settings.putAll(timings);

        return settings;
    }

    /**
     * Builds two slot-indexed flag groups. general1 fills slots 0 to 4 and 7 (slots 5 and 6 are
     * never read here) and goes under CONFIG_GERAL_GERAL1. general2 fills slots 2 and 3 and goes
     * under CONFIG_GERAL_GERAL7. For example, a template holding only XAC_ACTIVATION_BEEP yields
     * {CONFIG_GERAL_GERAL7: {2: value}} and no GERAL1 entry at all.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuGeneralTabSettings(Map<String, Object> templateContentMap)
    {
        Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();
        Map<Integer, Object> general1 = new HashMap<>();
        Map<Integer, Object> general2 = new HashMap<>();

        // addIfPresent is called throughout with the same argument order: destination map, source
        // template map, destination key, template key, then the reader that converts the template
        // value.
        addIfPresent(general1, templateContentMap, 0, "PARTITIONING", this::getBoolean);
        addIfPresent(general1, templateContentMap, 1, "ONE_KEY_ACTIVATION", this::getBoolean);
        addIfPresent(general1, templateContentMap, 2, "BEEP_ARM_DISARM", this::getBoolean);
        addIfPresent(general1, templateContentMap, 3, "ACTIVATE_OPEN_ZONES", this::getBoolean);
        addIfPresent(general1, templateContentMap, 4, "SIX_DIGIT_PASSWORD", this::getBoolean);
        addIfPresent(general1, templateContentMap, 7, "MEMORY_CLEAN_REMOTO_CONTROL", this::getBoolean);
        // A group is attached only when at least one of its flags was read, so the tag never
        // carries an empty slot map.
        if (!general1.isEmpty())
            generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL1, general1);

        addIfPresent(general2, templateContentMap, 2, "XAC_ACTIVATION_BEEP", this::getBoolean);
        addIfPresent(general2, templateContentMap, 3, "XAT_ACTIVATION_BEEP", this::getBoolean);
        if (!general2.isEmpty())
            generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL7, general2);

        return generalTab;
    }

    /**
     * Reads eight lock flags into slots 0 to 7 of one group, in call order. The group is stored
     * under CONFIG_GERAL_GERAL3 only when at least one flag was read, so an absent tab yields an
     * empty map rather than an empty group.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuBlockTabSettings(Map<String, Object> templateContentMap)
    {
        Map<Tag.TagsEscrita, Object> blockTab = new HashMap<>();
        Map<Integer, Object> blocks = new HashMap<>();

        addIfPresent(blocks, templateContentMap, 0, "RESET_LOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 1, "REMOTE_CONTROL_LOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 2, "LOCK_KEYBOARD_WRONG_PASSWORD", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 3, "BLOCKS_PHONE_ACCESS", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 4, "BLOCK_RESEND_ACTIVATION_PROBLEMS", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 5, "BLOCKS_SF_LOW_BATTERY_DETECTION", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 6, "BLOCK_CLOCK_DISPLAY", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 7, "BLOCK_BATTERY_PROTECTION", this::getBoolean);
        if (!blocks.isEmpty())
            blockTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL3, blocks);

        return blockTab;
    }

    /**
     * Fills slots 0 to 6 and leaves slot 7 unset. The group goes under CONFIG_GERAL_GERAL2. The
     * local named general2 is a different map from the general2 group of the general tab, which is
     * stored under GERAL7.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuKeyboardFunctionsTabSettings(Map<String, Object> templateContentMap)
    {
        Map<Tag.TagsEscrita, Object> keyBoardFunctionsTab = new HashMap<>();
        Map<Integer, Object> general2 = new HashMap<>();

        addIfPresent(general2, templateContentMap, 0, "SILENT_PANIC_KEY_0", this::getBoolean);
        addIfPresent(general2, templateContentMap, 1, "AUDIBLE_PANIC_KEY_2", this::getBoolean);
        addIfPresent(general2, templateContentMap, 2, "DOCTOR_PANIC_KEY_5", this::getBoolean);
        addIfPresent(general2, templateContentMap, 3, "PANIC_FIRE_KEY_8", this::getBoolean);
        addIfPresent(general2, templateContentMap, 4, "MAINTENANCE_ENTER_KEY", this::getBoolean);
        addIfPresent(general2, templateContentMap, 5, "DISPLAY_LIGHTING_ON", this::getBoolean);
        addIfPresent(general2, templateContentMap, 6, "SIREN_PROBLEMS_INDICATION", this::getBoolean);
        if (!general2.isEmpty())
            keyBoardFunctionsTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL2, general2);

        return keyBoardFunctionsTab;
    }

    /**
     * Reads eight failure flags into slots 0 to 7 under CONFIG_GERAL_GERAL6. Each slot number is
     * written by hand, so adding a key between two others means renumbering every call after it.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(Map<String, Object> templateContentMap)
    {
        Map<Tag.TagsEscrita, Object> failuresThatCausesAlarmTriggerTab = new HashMap<>();
        Map<Integer, Object> failuresThatCausesAlarmTrigger = new HashMap<>();

        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 0, "AUXILIARY_OUTPUT_OVERLOAD", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 1, "BUS_DEVICES_PROBLEM", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 2, "SIREN_PROBLEM", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 3, "TELEPHONE_LINE_CUT", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 4, "SABOTAGE_WIRING_SENSORS", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 5, "DO_NOT_GENERATE_SHORTS_FAIL", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 6, "LOW_BATTERY_SF_SIGN", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 7, "BLOCKS_SENDING_PARTITION_0", this::getBoolean);

        if (!failuresThatCausesAlarmTrigger.isEmpty())
            failuresThatCausesAlarmTriggerTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL6, failuresThatCausesAlarmTrigger);

        return failuresThatCausesAlarmTriggerTab;
    }

    /**
     * Mixes two shapes in one tab map. Four flags go into slots 0 to 3, nested under
     * CONFIG_GERAL_GERAL4, and the integer SENSORS_LINK is written directly under its own tag. The
     * two are independent: an empty flag group does not stop SENSORS_LINK from being added.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuSensorsTabSettings(Map<String, Object> templateContentMap)
    {
        Map<Tag.TagsEscrita, Object> sensorsTab = new HashMap<>();
        Map<Integer, Object> sensors = new HashMap<>();

        addIfPresent(sensors, templateContentMap, 0, "SIREN_CUT_SENSOR", this::getBoolean);
        addIfPresent(sensors, templateContentMap, 1, "SENSOR_SHORT_CIRCUIT_SIREN", this::getBoolean);
        addIfPresent(sensors, templateContentMap, 2, "LINE_CUT_DETECTION", this::getBoolean);
        addIfPresent(sensors, templateContentMap, 3, "LOCK_EDITABLE_MESSAGE_KEYBOAR", this::getBoolean);

        if (!sensors.isEmpty())
            sensorsTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL4, sensors);

        // Written straight into the tab map rather than into the sensors group, so it sits beside
        // the group and not inside it.
        addIfPresent(sensorsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_LIGACAO_SENSORES, "SENSORS_LINK", this::getInt);

        return sensorsTab;
    }

    /**
     * Maps four integer timing settings one to one onto tags with no grouping. A template with
     * none of the keys yields an empty map.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuTimingsTabSettings(Map<String, Object> templateContentMap)
    {
        Map<Tag.TagsEscrita, Object> timingsTab = new HashMap<>();

        addIfPresent(timingsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_A, "TIME_ENTRY_1", this::getInt);
        addIfPresent(timingsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_B, "TIME_ENTRY_2", this::getInt);
        addIfPresent(timingsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA, "GENERAL_DEPARTURE_TIME", this::getInt);
        addIfPresent(timingsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE, "GENERAL_SIREN_TIMMINGS", this::getInt);

        return timingsTab;
    }

    /**
     * Combines the scalar setting tab with the per-zone tab. It returns the new empty HashMap at
     * once when checkIfMapIsNullOrEmpty reports true for the input. Per-zone data is read only
     * when ZONES_SETTINGS_LIST is present. That value must map zone-number strings to per-zone
     * setting maps, because the zone helpers parse each key with Integer.parseInt and read each
     * value as a map.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractSectorsMenuSettings(Map<String, Object> templateContentMap)
    {
        Map<Tag.TagsEscrita, Object> data = new HashMap<>();

        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return data;

        Map<Tag.TagsEscrita, ?> settingTabData = extractSectorsMenuSettingTabSettings(templateContentMap);
        // The setting-tab tags and the zone-tab tags are different constants, so the order of the
        // two merges does not affect the result.
        if (!settingTabData.isEmpty()) {
            data.putAll(settingTabData);
        }

        if (templateContentMap.containsKey("ZONES_SETTINGS_LIST")) {
            // The generic cast is not checked at runtime. A map whose keys or values have other
            // types fails only later, when the zone helpers read its entries.
            Map<String, Map<String, Object>> sectorTabData = (Map<String, Map<String, Object>>) getMap(templateContentMap, "ZONES_SETTINGS_LIST");
            data.putAll(extractSectorsMenuSectorsTabSettings(sectorTabData));
        }

        return data;
    }

    /**
     * Reads one flag and three integers straight into tags, then two named flag groups. The groups
     * go under CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES and
     * CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES only when they are non-empty. For example, a
     * template holding only LEAGUE_ENTRANCE_ZONE yields a single-entry map.
     */
    public Map<Tag.TagsEscrita, ?> extractSectorsMenuSettingTabSettings(Map<String, Object> templateContentMap)
    {
        Map<Tag.TagsEscrita, Object> settingTabData = new HashMap<>();

        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return settingTabData;

        addIfPresent(settingTabData, templateContentMap, Tag.TagsEscrita.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA, "AUTOMATIC_CANCELLATION_OF_ZONE_OPENING", this::getBoolean);
        addIfPresent(settingTabData, templateContentMap, Tag.TagsEscrita.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA, "TRIGGER_NUMBER_CANCEL_ZONE", this::getInt);
        addIfPresent(settingTabData, templateContentMap, Tag.TagsEscrita.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE, "SMART_ZONE_TIME", this::getInt);
        addIfPresent(settingTabData, templateContentMap, Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA, "LEAGUE_ENTRANCE_ZONE", this::getInt);

        Map<String, Boolean> armInputPartition = buildArmInputPartitionData(templateContentMap);
        if (!armInputPartition.isEmpty())
            settingTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES, armInputPartition);

        Map<String, Boolean> armInputOptionData = buildArmInputOptions(templateContentMap);
        if (!armInputOptionData.isEmpty())
            settingTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, armInputOptionData);

        return settingTabData;
    }

    /**
     * Loops over i = 1 and 2, formatting PARTITION_1 and PARTITION_2, and uses the same string as
     * both the destination key and the template key. The result is therefore keyed by the template
     * names, not by 0-based slots as the timing menu's partition group is.
     */
    public Map<String, Boolean> buildArmInputPartitionData(Map<String, Object> templateContentMap)
    {
        Map<String, Boolean> partitionData = new HashMap<>();

        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return partitionData;

        for (int i = 1; i <= 2; i++)
        {
            // String.format with %d and i = 2 gives PARTITION_2, so widening the loop bound is all
            // it takes to read more partitions.
            addIfPresent(partitionData, templateContentMap, String.format("PARTITION_%d", i), String.format("PARTITION_%d", i), this::getBoolean);
        }

        return partitionData;
    }

    /**
     * Reads two template flags and renames them. INPUT_ON_ALLOWS_ATV is stored as
     * ARM_INPUT_ALLOW_ARM and INPUT_ON_ALLOWS_DTV as ARM_INPUT_ALLOW_DISARM.
     */
    public Map<String, Boolean> buildArmInputOptions(Map<String, Object> templateContentMap)
    {
        Map<String, Boolean> inputArmOption = new HashMap<>();

        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return inputArmOption;

        addIfPresent(inputArmOption, templateContentMap, "ARM_INPUT_ALLOW_ARM", "INPUT_ON_ALLOWS_ATV", this::getBoolean);
        addIfPresent(inputArmOption, templateContentMap, "ARM_INPUT_ALLOW_DISARM", "INPUT_ON_ALLOWS_DTV", this::getBoolean);

        return inputArmOption;
    }

    /**
     * Takes the ZONES_SETTINGS_LIST map, keyed by zone-number strings. It starts from the
     * per-attribute maps built by buildDefaultSectorTabData, then adds the type and partition
     * groups under CONFIG_SETORES_TIPO and CONFIG_SETORES_PARTICAO. Those two groups are keyed
     * inside by fixed strings such as ZONE_TYPE_FIRE, not by tags.
     */
    public Map<Tag.TagsEscrita, ?> extractSectorsMenuSectorsTabSettings(Map<String, Map<String, Object>> templateContentMap)
    {
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return new HashMap<>();

        Map<Tag.TagsEscrita, Object> sectorTabData = buildDefaultSectorTabData(templateContentMap);

        Map<String, Map<Integer, Boolean>> zoneTypeData = buildZoneTypeData(templateContentMap);
        if (!zoneTypeData.isEmpty())
            sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_TIPO, zoneTypeData);

        Map<String, Map<Integer, Boolean>> zonePartitionData = buildZonePartitionData(templateContentMap);
        if (!zonePartitionData.isEmpty())
            sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_PARTICAO, zonePartitionData);

        return sectorTabData;
    }

    /**
     * Pivots zone-major input into attribute-major output. For each zone it spreads seven
     * attributes into seven maps keyed by zone number, then hands each map with its tag to an add
     * helper. Example: {"1": {NAME: x, ACTIVE: true}, "2": {ACTIVE: false}} gives nameData {1: x}
     * and activeData {1: true, 2: false}, while the other five maps stay empty.
     */
    public Map<Tag.TagsEscrita, Object> buildDefaultSectorTabData(Map<String, Map<String, Object>> templateContentMap)
    {
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return new HashMap<>();

        Map<Integer, String> nameData = new HashMap<>();
        Map<Integer, Boolean> activeData = new HashMap<>();
        Map<Integer, Boolean> silentData = new HashMap<>();
        Map<Integer, Boolean> fastData = new HashMap<>();
        Map<Integer, Boolean> chimeData = new HashMap<>();
        Map<Integer, Boolean> smartData = new HashMap<>();
        Map<Integer, Boolean> normallyOpenData = new HashMap<>();

        templateContentMap.forEach((key, zoneData) ->
        {
            // A key that is not a decimal integer makes Integer.parseInt throw
            // NumberFormatException, which ends the whole forEach. Keys such as "01" and "1" both
            // parse to 1, so whichever is visited later overwrites the earlier zone's values.
            int zoneId = Integer.parseInt(key);

            // NAME is the only attribute read as a string; the other six are read as flags. Each
            // template key is read exactly as spelled here.
            addIfPresent(nameData, zoneData, zoneId, "NAME", this::getString);
            addIfPresent(activeData, zoneData, zoneId, "ACTIVE", this::getBoolean);
            addIfPresent(silentData, zoneData, zoneId, "SILIENT", this::getBoolean);
            addIfPresent(fastData, zoneData, zoneId, "QUICKLY", this::getBoolean);
            addIfPresent(chimeData, zoneData, zoneId, "CHIME", this::getBoolean);
            addIfPresent(smartData, zoneData, zoneId, "SMART", this::getBoolean);
            addIfPresent(normallyOpenData, zoneData, zoneId, "NA", this::getBoolean);
        });

        // Each helper puts its map under one tag unless checkIfMapsIsNullOrEmpty, given this
        // target map and that attribute map, reports true.
        Map<Tag.TagsEscrita, Object> sectorTabData = new HashMap<>();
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
     * Stores the zone-number-to-name map under CONFIG_SETORES_ZONA_MENSAGENS. The early return
     * depends on checkIfMapsIsNullOrEmpty over both arguments, the target map included.
     */
    public void addNameDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, String> nameData)
    {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, nameData))
            return;

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_MENSAGENS, nameData);
    }

    /**
     * Stores the zone-to-active-flag map under CONFIG_SETORES_ZONA_ATIVA, with the same two-map
     * check as the name helper.
     */
    public void addActiveDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> activeData)
    {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, activeData))
            return;

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ATIVA, activeData);
    }

    /**
     * Stores the zone-to-silent-flag map, read from the SILIENT key, under
     * CONFIG_SETORES_ZONA_SILENCIOSA.
     */
    public void addSilentDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> silentData)
    {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, silentData))
            return;

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_SILENCIOSA, silentData);
    }

    /**
     * Stores the zone-to-flag map read from QUICKLY under CONFIG_SETORES_ZONA_RAPIDA.
     */
    public void addFastDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> fastData)
    {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, fastData))
            return;

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_RAPIDA, fastData);
    }

    /**
     * Stores the zone-to-chime-flag map under CONFIG_SETORES_ZONA_CHIME.
     */
    public void addChimeDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> chimeData)
    {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, chimeData))
            return;

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_CHIME, chimeData);
    }

    /**
     * Stores the zone-to-flag map read from SMART under CONFIG_SETORES_ZONA_INTELIGENTE.
     */
    public void addSmartDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> smartData)
    {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, smartData))
            return;

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_INTELIGENTE, smartData);
    }

    /**
     * Stores the zone-to-flag map read from the NA key under CONFIG_SETORES_ZONA_NA.
     */
    public void addNormallyOpenDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> normallyOpenData)
    {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, normallyOpenData))
            return;

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_NA, normallyOpenData);
    }

    /**
     * One-hot encodes each zone's numeric TYPE across six maps keyed by zone number. A zone with
     * TYPE 2 gets true in the follow map and false in the other five. A value outside 1 to 6, such
     * as 0 or 7, gives false in all six. Zones without TYPE get no entry in any map, so each zone
     * appears either in all six maps or in none.
     */
    public Map<String, Map<Integer, Boolean>> buildZoneTypeData(Map<String, Map<String, Object>> templateContentMap)
    {
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return new HashMap<>();

        Map<Integer, Boolean> zoneTypeTimedData = new HashMap<>();
        Map<Integer, Boolean> zoneTypeFollowData = new HashMap<>();
        Map<Integer, Boolean> zoneType24HourData = new HashMap<>();
        Map<Integer, Boolean> zoneTypePanicData = new HashMap<>();
        Map<Integer, Boolean> zoneTypeMedicalEmergencyData = new HashMap<>();
        Map<Integer, Boolean> zoneTypeFireData = new HashMap<>();
        String zoneTypeKey = "TYPE";

        // Each zone is flagged true only in the map matching its numeric type (1..6)
        templateContentMap.forEach((key, zoneTypeData) ->
        {
            // Skipping here keeps getInt from ever being called on a missing TYPE and leaves that
            // zone out of every type map.
            if (!zoneTypeData.containsKey(zoneTypeKey))
                return;

            // Parsed only after the TYPE test, so a zone lacking TYPE is skipped even when its key
            // is not a number.
            int zoneId = Integer.parseInt(key);
            int zoneType = getInt(zoneTypeData, zoneTypeKey);
            zoneTypeTimedData.put(zoneId, zoneType == 1);
            zoneTypeFollowData.put(zoneId, zoneType == 2);
            zoneType24HourData.put(zoneId, zoneType == 3);
            zoneTypePanicData.put(zoneId, zoneType == 4);
            zoneTypeMedicalEmergencyData.put(zoneId, zoneType == 5);
            zoneTypeFireData.put(zoneId, zoneType == 6);
        });

        // Gathers the six maps under fixed string keys, from ZONE_TYPE_TIMED to ZONE_TYPE_FIRE.
        // The caller stores this whole group under CONFIG_SETORES_TIPO.
        Map<String, Map<Integer, Boolean>> zoneTypeData = new HashMap<>();
        addZoneTypeTimedDataIfContainsData(zoneTypeData, zoneTypeTimedData);
        addZoneTypeFollowDataIfContainsData(zoneTypeData, zoneTypeFollowData);
        addZoneType24HourDataIfContainsData(zoneTypeData, zoneType24HourData);
        addZoneTypePanicDataIfContainsData(zoneTypeData, zoneTypePanicData);
        addZoneTypeMedicalEmergencyDataIfContainsData(zoneTypeData, zoneTypeMedicalEmergencyData);
        addZoneTypeFireDataIfContainsData(zoneTypeData, zoneTypeFireData);

        return zoneTypeData;
    }

    /**
     * Puts the type-1 map under ZONE_TYPE_TIMED unless checkIfMapsIsNullOrEmpty reports true for
     * the group map and this map.
     */
    public void addZoneTypeTimedDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypeTimedData)
    {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeTimedData))
            return;

        sectorTabData.put("ZONE_TYPE_TIMED", zoneTypeTimedData);
    }

    /**
     * Puts the type-2 map under ZONE_TYPE_FOLLOW, guarded by the same two-map check.
     */
    public void addZoneTypeFollowDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypeFollowData)
    {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeFollowData))
            return;

        sectorTabData.put("ZONE_TYPE_FOLLOW", zoneTypeFollowData);
    }

    /**
     * Puts the type-3 map under ZONE_TYPE_24_HOUR, guarded by the same two-map check.
     */
    public void addZoneType24HourDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneType24HourData)
    {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneType24HourData))
            return;

        sectorTabData.put("ZONE_TYPE_24_HOUR", zoneType24HourData);
    }

    /**
     * Puts the type-4 map under ZONE_TYPE_PANIC, guarded by the same two-map check.
     */
    public void addZoneTypePanicDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypePanicData)
    {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypePanicData))
            return;

        sectorTabData.put("ZONE_TYPE_PANIC", zoneTypePanicData);
    }

    /**
     * Puts the type-5 map under ZONE_TYPE_MEDICAL_EMERGENCY, guarded by the same two-map check.
     */
    public void addZoneTypeMedicalEmergencyDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypeMedicalEmergencyData)
    {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeMedicalEmergencyData))
            return;

        sectorTabData.put("ZONE_TYPE_MEDICAL_EMERGENCY", zoneTypeMedicalEmergencyData);
    }

    /**
     * Puts the type-6 map under ZONE_TYPE_FIRE, guarded by the same two-map check.
     */
    public void addZoneTypeFireDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypeFireData)
    {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeFireData))
            return;

        sectorTabData.put("ZONE_TYPE_FIRE", zoneTypeFireData);
    }

    /**
     * Uses the same one-hot scheme for two partitions. PARTITION 1 sets true in the A map and 2
     * sets true in the B map; any other value, such as 0 or 3, gives false in both. Example: {"4":
     * {PARTITION: 2}} gives A {4: false} and B {4: true}. Zones without PARTITION are left out of
     * both maps.
     */
    public Map<String, Map<Integer, Boolean>> buildZonePartitionData(Map<String, Map<String, Object>> templateContentMap)
    {
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return new HashMap<>();

        Map<Integer, Boolean> partitionAData = new HashMap<>();
        Map<Integer, Boolean> partitionBData = new HashMap<>();
        String partitionKey = "PARTITION";

        templateContentMap.forEach((key, zonePartitionData) ->
        {
            // Returning from the lambda only skips this zone; the forEach goes on with the next
            // one.
            if (!zonePartitionData.containsKey(partitionKey))
                return;

            int zoneId = Integer.parseInt(key);
            int partition = getInt(zonePartitionData, partitionKey);
            partitionAData.put(zoneId, partition == 1);
            partitionBData.put(zoneId, partition == 2);
        });

        // The two maps are grouped under ZONE_PARTITION_A and ZONE_PARTITION_B; the caller stores
        // the group under CONFIG_SETORES_PARTICAO.
        Map<String, Map<Integer, Boolean>> partitionData = new HashMap<>();
        addPartitionADataIfContainsData(partitionData, partitionAData);
        addPartitionBDataIfContainsData(partitionData, partitionBData);

        return partitionData;
    }

    /**
     * Puts the partition-1 map under ZONE_PARTITION_A unless checkIfMapsIsNullOrEmpty reports true
     * for the group map and this map.
     */
    public void addPartitionADataIfContainsData(Map<String, Map<Integer, Boolean>> partitionData, Map<Integer, Boolean> partitionAData)
    {
        if (checkIfMapsIsNullOrEmpty(partitionData, partitionAData))
            return;

        partitionData.put("ZONE_PARTITION_A", partitionAData);
    }

    /**
     * Puts the partition-2 map under ZONE_PARTITION_B, guarded by the same two-map check.
     */
    public void addPartitionBDataIfContainsData(Map<String, Map<Integer, Boolean>> partitionData, Map<Integer, Boolean> partitionBData)
    {
        if (checkIfMapsIsNullOrEmpty(partitionData, partitionBData))
            return;

        partitionData.put("ZONE_PARTITION_B", partitionBData);
    }

    /**
     * Has only one tab. The result is always a new LinkedHashMap, so it stays mutable even when
     * empty, unlike the menus that return Collections.emptyMap().
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractEthernetMenuSettings(Map<String, Object> templateContentMap)
    {
        Map<Tag.TagsEscrita, Object> settings = new LinkedHashMap<>();
        Map<Tag.TagsEscrita, ?> general = extractEthernetMenuGeneralTabSettings(templateContentMap);
        if (!general.isEmpty())
            settings.putAll(general);
        return settings;
    }

    /**
     * Produces up to six tags: IP, mask and gateway as strings, the link-test interval as an
     * integer, a DNS group and an options group. Some template names are renamed on the way:
     * DNS1_SERVER becomes DNS_SERVER_1, DNS2_SERVER becomes DNS_SERVER_2, and DHCP_ACTIVE becomes
     * ENABLE_DHCP.
     */
    public Map<Tag.TagsEscrita, ?> extractEthernetMenuGeneralTabSettings(Map<String, Object> templateContentMap)
    {
        Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();
        Map<String, String> dns = new HashMap<>();
        Map<String, Object> generalEthernetSettings = new HashMap<>();

        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_IP, "IP", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_MASCARA, "MASK", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_GATEWAY, "GATEWAY", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, "INTERVAL_TEST_LINK", this::getInt);

        addIfPresent(dns, templateContentMap, "DNS_SERVER_1", "DNS1_SERVER", this::getString);
        addIfPresent(dns, templateContentMap, "DNS_SERVER_2", "DNS2_SERVER", this::getString);
        if (!dns.isEmpty())
            generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS, dns);

        // The options group is typed Map<String, Object>, unlike the Map<String, String> DNS
        // group, because it holds a flag.
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_DHCP", "DHCP_ACTIVE", this::getBoolean);
        if (!generalEthernetSettings.isEmpty())
            generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET, generalEthernetSettings);

        return generalTab;
    }

    /**
     * Returns the immutable Collections.emptyMap() when checkIfMapIsNullOrEmpty reports true, and
     * a new HashMap otherwise. A put on the empty result throws UnsupportedOperationException. The
     * six tab helpers write disjoint tags, so the order of the putAll calls does not change the
     * result. Helpers that find nothing return an empty map, which putAll simply skips.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuSettings(Map<String, Object> templateContentMap)
    {
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return Collections.emptyMap();

        Map<Tag.TagsEscrita, Object> contentData = new HashMap<>();
        contentData.putAll(extractMonitoringOptionsData(templateContentMap));
        contentData.putAll(extractCommunicationMenuGeneralTabSetting(templateContentMap));
        contentData.putAll(extractCommunicationMenuTelephoneTabSetting(templateContentMap));
        contentData.putAll(extractCommunicationMenuPeriodicTestTabSetting(templateContentMap));
        contentData.putAll(extractCommunicationMenuRemoteAccessTabSettings(templateContentMap));
        contentData.putAll(extractCommunicationMenuMonitoringAccountTabSetting(templateContentMap));
        return contentData;
    }

    /**
     * Maps three integers straight onto tags. REPORT_MODE is wrapped as slot 0 of a one-entry map:
     * REPORT_MODE 1 gives {CONFIG_COMUNICACAO_MODO_REPORTAGEM: {0: 1}}. The containsKey guard
     * leaves the tag out when the template lacks the key. The monitoring protocol group is merged
     * in last.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuGeneralTabSetting(Map<String, Object> templateContentMap)
    {
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return Collections.emptyMap();

        Map<Tag.TagsEscrita, Object> generalTabMap = new HashMap<>();
        addIfPresent(generalTabMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA, "WEATHER_REPORT_AC_FAULT", this::getInt);
        addIfPresent(generalTabMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF, "DTMF_AMPLITUDE_SENT", this::getInt);
        addIfPresent(generalTabMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM, "NUMBER_OF_DIALING_ATTEMPTS", this::getInt);

        if (templateContentMap.containsKey("REPORT_MODE"))
        {
            // Double-brace initialisation: an anonymous HashMap subclass whose instance
            // initialiser reads the value through this extractor's getInt.
            Map<Integer, Integer> reportingMode = new HashMap<Integer, Integer>()
            {{
                put(0, getInt(templateContentMap, "REPORT_MODE"));
            }};
            generalTabMap.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM, reportingMode);
        }

        generalTabMap.putAll(extractMonitoringProtocol(templateContentMap));

        return generalTabMap;
    }

    /**
     * Collects protocol slots 0 and 1 into one integer map under
     * CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO. When neither key was read it returns the
     * immutable empty map instead of an empty group, so the caller's putAll adds nothing.
     */
    public Map<Tag.TagsEscrita, Map<Integer, Integer>> extractMonitoringProtocol(Map<String, Object> templateContentMap)
    {
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return Collections.emptyMap();

        Map<Integer, Integer> monitoringProtocol = new HashMap<>();
        addIfPresent(monitoringProtocol, templateContentMap, 0, "MONITORING_PROTOCOL_1", this::getInt);
        addIfPresent(monitoringProtocol, templateContentMap, 1, "MONITORING_PROTOCOL_2", this::getInt);

        if (checkIfMapIsNullOrEmpty(monitoringProtocol))
            return Collections.emptyMap();

        return new HashMap<Tag.TagsEscrita, Map<Integer, Integer>>()
        {{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO, monitoringProtocol);
        }};
    }

    /**
     * Holds a single integer, the ring count, under its own tag. The result is empty when the key
     * was not read.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuRemoteAccessTabSettings(Map<String, Object> templateContentMap)
    {
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return Collections.emptyMap();

        Map<Tag.TagsEscrita, Object> remoteAccessMap = new HashMap<>();
        addIfPresent(remoteAccessMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER, "NUMBER_OF_RINGS_ANSWER", this::getInt);

        return remoteAccessMap;
    }

    /**
     * Reads two account strings into slots 0 and 1 under CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO.
     * When both are missing, the whole group is left out and the immutable empty map is returned.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuMonitoringAccountTabSetting(Map<String, Object> templateContentMap)
    {
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return Collections.emptyMap();

        Map<Integer, String> monitoringAccount = new HashMap<>();
        addIfPresent(monitoringAccount, templateContentMap, 0, "MONITORING_ACCOUNT_1", this::getString);
        addIfPresent(monitoringAccount, templateContentMap, 1, "MONITORING_ACCOUNT_2", this::getString);
        if (checkIfMapIsNullOrEmpty(monitoringAccount))
            return Collections.emptyMap();

        return new HashMap<Tag.TagsEscrita, Object>()
        {{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, monitoringAccount);
        }};

    }

    /**
     * Reads eight phone strings into slots 0 to 7 in a fixed order: two monitoring numbers, one
     * computer number, then five personal numbers. A personal phone's slot is its index plus 2, so
     * PERSONAL_PHONE_3 lands in slot 5.
     */
    public Map<Tag.TagsEscrita, Map<Integer, String>> extractCommunicationMenuTelephoneTabSetting(Map<String, Object> templateContentMap)
    {
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return Collections.emptyMap();

        Map<Integer, String> telephoneMap = new HashMap<>();
        addIfPresent(telephoneMap, templateContentMap, 0, "PHONE_MONITORING_1", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 1, "PHONE_MONITORING_2", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 2, "PHONE_COMPUTER", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 3, "PERSONAL_PHONE_1", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 4, "PERSONAL_PHONE_2", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 5, "PERSONAL_PHONE_3", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 6, "PERSONAL_PHONE_4", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 7, "PERSONAL_PHONE_5", this::getString);

        if (checkIfMapIsNullOrEmpty(telephoneMap))
            return Collections.emptyMap();

        return new HashMap<Tag.TagsEscrita, Map<Integer, String>>()
        {{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_TELEFONE_MONIT, telephoneMap);
        }};
    }

    /**
     * Reads the test interval as an integer and the test schedule as a string, each under its own
     * tag with no grouping.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuPeriodicTestTabSetting(Map<String, Object> templateContentMap)
    {
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return Collections.emptyMap();

        Map<Tag.TagsEscrita, Object> periodicTestMap = new HashMap<>();
        addIfPresent(periodicTestMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO, "PERIODIC_TESTE_INTERVAL", this::getInt);
        addIfPresent(periodicTestMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO, "PERIODIC_TEST_SCHEDULE", this::getString);

        return periodicTestMap;
    }

    /**
     * Reads seven flags keyed by output names, several of them renamed from template names.
     * CALLBAKC becomes CALLBACK, ELETRONIC_SECRETARIAT_OVERLAY becomes ANSWER_MACHINE_OVERLAY,
     * REPORT_BATTERY_VOLTAGE becomes BATTERY_VOLTAGE_REPORT, NOT_REPORT_FAILURE_REPORT_EVENT
     * becomes DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT, and PERIODIC_TEST_TELEPHONE_LINE becomes
     * PERIODIC_TEST_BY_PHONE_LINE. The other two flags keep their names.
     */
    public Map<Tag.TagsEscrita, Map<String, Boolean>> extractMonitoringOptionsData(Map<String, Object> templateContentMap)
    {
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return Collections.emptyMap();

        Map<String, Boolean> monitoringOptions = new HashMap<>();
        addIfPresent(monitoringOptions, templateContentMap, "CALLBACK", "CALLBAKC", this::getBoolean);
        addIfPresent(monitoringOptions, templateContentMap, "ANSWER_MACHINE_OVERLAY", "ELETRONIC_SECRETARIAT_OVERLAY", this::getBoolean);
        addIfPresent(monitoringOptions, templateContentMap, "REAL_TIME_REPORT", "REAL_TIME_REPORT", this::getBoolean);
        addIfPresent(monitoringOptions, templateContentMap, "BATTERY_VOLTAGE_REPORT", "REPORT_BATTERY_VOLTAGE", this::getBoolean);
        addIfPresent(monitoringOptions, templateContentMap, "DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT", "NOT_REPORT_FAILURE_REPORT_EVENT", this::getBoolean);
        addIfPresent(monitoringOptions, templateContentMap, "DONT_REPORT_INCORRECT_PASSWORD", "DONT_REPORT_INCORRECT_PASSWORD", this::getBoolean);
        addIfPresent(monitoringOptions, templateContentMap, "PERIODIC_TEST_BY_PHONE_LINE", "PERIODIC_TEST_TELEPHONE_LINE", this::getBoolean);

        if (checkIfMapIsNullOrEmpty(monitoringOptions))
            return Collections.emptyMap();

        return new HashMap<Tag.TagsEscrita, Map<String, Boolean>>()
        {{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, monitoringOptions);
        }};
    }

    /**
     * Merges six two-server helpers, each giving at most a server-1 and a server-2 tag, plus
     * COMMUNICATION_PRIORITY, for thirteen distinct tags in all. Empty input returns the immutable
     * empty map. Otherwise the result is an anonymous HashMap subclass, which is still mutable, so
     * the priority can be added after it is built.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractMonitoringIpMenuSettings(Map<String, Object> templateContentMap)
    {
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return Collections.emptyMap();

        Map<Tag.TagsEscrita, Object> data = new HashMap<Tag.TagsEscrita, Object>()
        {{
            putAll(extractServerDnsSettings(templateContentMap));
            putAll(extractServerPortSettings(templateContentMap));
            putAll(extractServerIpAddressSettings(templateContentMap));
            putAll(extractServerUseDnsEnabledSettings(templateContentMap));
            putAll(extractServerEventSendingEnabledSettings(templateContentMap));
            putAll(extractServerEventTransmissionEnabledSettings(templateContentMap));
        }};

        addIfPresent(data, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO, "COMMUNICATION_PRIORITY", this::getInt);
        return data;
    }

    /**
     * Builds the keys DNS_1 and DNS_2 with String.format and reads them as strings into the two
     * DNS server tags. Changing the format string changes both reads.
     */
    public Map<Tag.TagsEscrita, String> extractServerDnsSettings(Map<String, Object> templateContentMap)
    {
        final String dnsFormat = "DNS_%d";
        Map<Tag.TagsEscrita, String> dnsMap = new HashMap<>();

        String dnsKey = String.format(dnsFormat, 1);
        addIfPresent(dnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1, dnsKey, this::getString);

        dnsKey = String.format(dnsFormat, 2);
        addIfPresent(dnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2, dnsKey, this::getString);

        return dnsMap;
    }

    /**
     * Reads PORT_1 and PORT_2 as integers into the two server-port tags.
     */
    public Map<Tag.TagsEscrita, Integer> extractServerPortSettings(Map<String, Object> templateContentMap)
    {
        final String portFormat = "PORT_%d";
        Map<Tag.TagsEscrita, Integer> portMap = new HashMap<>();

        String portKey = String.format(portFormat, 1);
        addIfPresent(portMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1, portKey, this::getInt);

        portKey = String.format(portFormat, 2);
        addIfPresent(portMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2, portKey, this::getInt);

        return portMap;
    }

    /**
     * Reads IP_1 and IP_2 as strings into the two server-IP tags.
     */
    public Map<Tag.TagsEscrita, String> extractServerIpAddressSettings(Map<String, Object> templateContentMap)
    {
        final String ipAddressFormat = "IP_%d";
        Map<Tag.TagsEscrita, String> ipAddressMap = new HashMap<>();

        String ipAddressKey = String.format(ipAddressFormat, 1);
        addIfPresent(ipAddressMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1, ipAddressKey, this::getString);

        ipAddressKey = String.format(ipAddressFormat, 2);
        addIfPresent(ipAddressMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2, ipAddressKey, this::getString);

        return ipAddressMap;
    }

    /**
     * Reads USE_DNS_ADDRESS_1 and USE_DNS_ADDRESS_2 as flags into the two ENABLE_DNS tags.
     */
    public Map<Tag.TagsEscrita, Boolean> extractServerUseDnsEnabledSettings(Map<String, Object> templateContentMap)
    {
        final String useDnsFormat = "USE_DNS_ADDRESS_%d";
        Map<Tag.TagsEscrita, Boolean> useDnsMap = new HashMap<>();

        String useDnsKey = String.format(useDnsFormat, 1);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1, useDnsKey, this::getBoolean);

        useDnsKey = String.format(useDnsFormat, 2);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2, useDnsKey, this::getBoolean);

        return useDnsMap;
    }

    /**
     * Reads ENABLE_EVENT_SENDING_WITH_DATE_TIME_1 and ENABLE_EVENT_SENDING_WITH_DATE_TIME_2 as
     * flags into the BLOCK_GUARDIAN_1 and BLOCK_GUARDIAN_2 tags.
     */
    public Map<Tag.TagsEscrita, Boolean> extractServerEventSendingEnabledSettings(Map<String, Object> templateContentMap)
    {
        final String eventSendingformat = "ENABLE_EVENT_SENDING_WITH_DATE_TIME_%d";
        Map<Tag.TagsEscrita, Boolean> useDnsMap = new HashMap<>();

        String eventSendingKey = String.format(eventSendingformat, 1);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1, eventSendingKey, this::getBoolean);

        eventSendingKey = String.format(eventSendingformat, 2);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2, eventSendingKey, this::getBoolean);

        return useDnsMap;
    }

    /**
     * Reads the two ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION keys, suffixes 1 and 2, as flags
     * into the ENABLE_SERVER_1 and ENABLE_SERVER_2 tags.
     */
    public Map<Tag.TagsEscrita, Boolean> extractServerEventTransmissionEnabledSettings(Map<String, Object> templateContentMap)
    {
        final String eventTransmissionFormat = "ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_%d";
        Map<Tag.TagsEscrita, Boolean> useDnsMap = new HashMap<>();

        String eventTransmissionKey = String.format(eventTransmissionFormat, 1);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1, eventTransmissionKey, this::getBoolean);

        eventTransmissionKey = String.format(eventTransmissionFormat, 2);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2, eventTransmissionKey, this::getBoolean);

        return useDnsMap;
    }

    /**
     * Has no up-front empty check; every read goes straight to addIfPresent, and the result is
     * always a new HashMap. Twelve scalars map one to one onto tags: logins, passwords, APNs, SIM
     * PINs and DNS servers as strings, keep-alive and reconnection times as integers. Three named
     * groups follow under CONFIG_GPRS_OPCOES, CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS and
     * CONFIG_GPRS_TELEFONE_SMS, each added only when non-empty.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractGprsMenuSettings(Map<String, Object> templateContentMap)
    {
        Map<Tag.TagsEscrita, Object> gprsConfigurations = new HashMap<>();

        Map<String, Object> optionsGprs = new HashMap<>();
        Map<String, Object> optionsGprsEvents = new HashMap<>();
        Map<String, Object> numbersGprs = new HashMap<>();

        addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_LOGIN_1, "CHIP_LOGIN_1", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2, "CHIP_LOGIN_2", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_SENHA_1, "CHIP_PASSWORD_1", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_SENHA_2, "CHIP_PASSWORD_2", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_APN_1, "APN_CHIP_1", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_APN_2, "APN_CHIP_2", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1, "PIN_CHIP_1", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2, "PIN_CHIP_2", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO, "GPRS_SERVER_DNS_1", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO, "GPRS_SERVER_DNS_2", this::getString);
        addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE, "LINK_TEST_TIME", this::getInt);
        addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO, "RECONNECTION_TIME", this::getInt);

        // In these groups the destination key equals the template key, so option names pass
        // through unchanged.
        addIfPresent(optionsGprs, templateContentMap, "USE_CHIP_1", "USE_CHIP_1", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "USE_CHIP_2", "USE_CHIP_2", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "SMS_RECEIVING_ENABLED", "SMS_RECEIVING_ENABLED", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "SMS_SENDE_ENABLED", "SMS_SENDE_ENABLED", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "SMS_ONLY_MODE_ENABLED", "SMS_ONLY_MODE_ENABLED", this::getBoolean);
        if(!optionsGprs.isEmpty())
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_OPCOES, optionsGprs);

        addIfPresent(optionsGprsEvents, templateContentMap, "EVENT_ACTIVATION_ENABLED", "EVENT_ACTIVATION_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap, "SMS_DEACTIVATION_ENABLED", "SMS_DEACTIVATION_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap, "EVENT_TRIGGER_ENABLED", "EVENT_TRIGGER_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap, "PASSWORD_DURESS_ENABLED_EVENT", "PASSWORD_DURESS_ENABLED_EVENT", this::getBoolean);
        if(!optionsGprsEvents.isEmpty())
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS, optionsGprsEvents);

        // Read as a string rather than a flag, and stored directly under its tag rather than
        // inside a group.
        addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS, "KEEPALIVE_GPRS_LINK_MONITORING", this::getString);

        // Five SMS phone strings keep their template names as keys, PHONE_SMS_1 to PHONE_SMS_5.
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_1", "PHONE_SMS_1", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_2", "PHONE_SMS_2", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_3", "PHONE_SMS_3", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_4", "PHONE_SMS_4", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_5", "PHONE_SMS_5", this::getString);
        if (!numbersGprs.isEmpty())
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS, numbersGprs);

        return gprsConfigurations;
    }

    /**
     * Combines the general timing tab with the scheduled arm/disarm tab. It returns the immutable
     * empty map on null or empty input and a HashMap otherwise. Scheduled data is read only when
     * SCHEDULED_ARM_DISARM exists. Its value is cast without a check to a map from
     * partition-number strings to per-partition setting maps.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractTimingMenuSettings(Map<String, Object> templateContentMap)
    {
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return Collections.emptyMap();

        Map<Tag.TagsEscrita, Object> settings = new HashMap<>();
        Map<Tag.TagsEscrita, Object> generalTabData = extractTimingMenuGeneralTabSettings(templateContentMap);
        if (!checkIfMapIsNullOrEmpty(generalTabData))
            settings.putAll(generalTabData);

        if (templateContentMap.containsKey("SCHEDULED_ARM_DISARM"))
        {
            Map<String, Map<String, Object>> scheduledPartitionTemplateContent = (Map<String, Map<String, Object>>) templateContentMap.get("SCHEDULED_ARM_DISARM");
            Map<Tag.TagsEscrita, Object> scheduledData = extractTimingMenuScheduledPartitionTabSettings(scheduledPartitionTemplateContent);

            if (!scheduledData.isEmpty())
                settings.putAll(scheduledData);
        }

        return settings;
    }

    /**
     * Reads the inactivity time and the sync interval as integers and the auto-arm time as a
     * string, then merges in the partition flag group.
     */
    private Map<Tag.TagsEscrita, Object> extractTimingMenuGeneralTabSettings(Map<String, Object> templateContentMap)
    {
        Map<Tag.TagsEscrita, Object> generalSettings = new HashMap<>();

        addIfPresent(generalSettings, templateContentMap, Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, "INACTIVITY_TIME", this::getInt);
        addIfPresent(generalSettings, templateContentMap, Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA, "TIME_INTERVAL", this::getInt);
        addIfPresent(generalSettings, templateContentMap, Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO, "AUTO_ARM_TIME", this::getString);
        generalSettings.putAll(getEnabledPartitionsToAutoArmOrDisarm(templateContentMap));

        return generalSettings;
    }

    /**
     * Reads AUTO_ARM_PARTITION_1 and AUTO_ARM_PARTITION_2 into 0-based slots, so partition 2 lands
     * at index 1. Returns the immutable empty map when neither was read, so the caller's putAll
     * adds nothing.
     */
    private Map<Tag.TagsEscrita, Object> getEnabledPartitionsToAutoArmOrDisarm(Map<String, Object> templateContentMap)
    {
        Map<Integer, Boolean> partitionToArmDisarm = new HashMap<>();
        String partitionKeyFormat = "AUTO_ARM_PARTITION_";

        for (int partitionIndex = 1; partitionIndex <= 2; partitionIndex++)
        {
            String partitionKey = partitionKeyFormat + partitionIndex;
            addIfPresent(partitionToArmDisarm, templateContentMap, partitionIndex - 1, partitionKey, this::getBoolean);
        }

        if (partitionToArmDisarm.isEmpty())
            return Collections.emptyMap();

        return new HashMap<Tag.TagsEscrita, Object>()
        {{
            put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, partitionToArmDisarm);
        }};
    }

    /**
     * Each of the five result tags maps a partition id to a per-day map. The template's partition
     * "1" is stored under id 0. When "1" is absent the result is an empty HashMap. Otherwise any
     * tag whose day map came back empty is left out.
     */
    private Map<Tag.TagsEscrita, Object> extractTimingMenuScheduledPartitionTabSettings(Map<String, Map<String, Object>> scheduledPartitionTemplateContent)
    {
        Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToArmMap = new HashMap<>();
        Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToDisarmMap = new HashMap<>();
        Map<Integer, Map<Integer, String>> timeDayOfWeekToArmMap = new HashMap<>();
        Map<Integer, Map<Integer, String>> timeDayOfWeekToDisarmMap = new HashMap<>();
        Map<Integer, Map<Integer, String>> holidayDateToArmOrDisarmMap = new HashMap<>();

        // Only the schedule of the first partition is read
        int partitionId = 0;
        Map<String, Object> scheduledPartitionTemplateData = scheduledPartitionTemplateContent.get("1");
        if (scheduledPartitionTemplateData == null) {
            return new HashMap<>();
        }

        // The outer maps keep each tag's value indexed by partition even though only id 0 is ever
        // filled.
        Map<Integer, Boolean> enabledDaysOfWeekToArm = extractEnabledDaysOfWeekToArm(scheduledPartitionTemplateData);

        if (!enabledDaysOfWeekToArm.isEmpty())
            enableDayOfWeekToArmMap.put(partitionId, enabledDaysOfWeekToArm);

        Map<Integer, Boolean> enabledDaysOfWeekToDisarm = extractEnabledDaysOfWeekToDisarm(scheduledPartitionTemplateData);

        if (!enabledDaysOfWeekToDisarm.isEmpty())
            enableDayOfWeekToDisarmMap.put(partitionId, enabledDaysOfWeekToDisarm);

        Map<Integer, String> timesOfDaysOfWeekToArm = extractTimesOfDaysOfWeekToArm(scheduledPartitionTemplateData);

        if (!timesOfDaysOfWeekToArm.isEmpty())
            timeDayOfWeekToArmMap.put(partitionId, timesOfDaysOfWeekToArm);

        Map<Integer, String> timesOfDaysOfWeekToDisarm = extractTimesOfDaysOfWeekToDisarm(scheduledPartitionTemplateData);

        if (!timesOfDaysOfWeekToDisarm.isEmpty())
            timeDayOfWeekToDisarmMap.put(partitionId, timesOfDaysOfWeekToDisarm);

        Map<Integer, String> holidayDatesToArmDisarm = extractHolidayDatesToArmDisarm(scheduledPartitionTemplateData);

        if (!holidayDatesToArmDisarm.isEmpty())
            holidayDateToArmOrDisarmMap.put(partitionId, holidayDatesToArmDisarm);

        // Each outer map holds at most the single id-0 entry, so these isEmpty checks follow the
        // inner-map checks above.
        Map<Tag.TagsEscrita, Object> scheduledPartitionData = new HashMap<>();

        if (!enableDayOfWeekToArmMap.isEmpty())
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO, enableDayOfWeekToArmMap);

        if (!enableDayOfWeekToDisarmMap.isEmpty())
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO, enableDayOfWeekToDisarmMap);

        if (!timeDayOfWeekToArmMap.isEmpty())
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, timeDayOfWeekToArmMap);

        if (!timeDayOfWeekToDisarmMap.isEmpty())
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, timeDayOfWeekToDisarmMap);

        if (!holidayDateToArmOrDisarmMap.isEmpty())
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS, holidayDateToArmOrDisarmMap);

        return scheduledPartitionData;
    }

    /**
     * Slots 0 to 6 run from Sunday to Saturday and slot 7 is the holiday flag. The three other
     * per-day readers below use the same layout.
     */
    private Map<Integer, Boolean> extractEnabledDaysOfWeekToArm(Map<String, Object> scheduledPartitionTemplateData)
    {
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
     * Uses the same eight-slot day layout as the arm reader, but for the disarm enable flags.
     */
    private Map<Integer, Boolean> extractEnabledDaysOfWeekToDisarm(Map<String, Object> scheduledPartitionTemplateData)
    {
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
     * Reads the arm times as strings in the same eight-slot layout; the string format is passed
     * through unparsed.
     */
    private Map<Integer, String> extractTimesOfDaysOfWeekToArm(Map<String, Object> scheduledPartitionTemplateData)
    {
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
     * Reads the disarm times as strings in the same eight-slot layout, unparsed.
     */
    private Map<Integer, String> extractTimesOfDaysOfWeekToDisarm(Map<String, Object> scheduledPartitionTemplateData)
    {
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
     * HOLIDAY_n goes to slot n minus 1, so HOLIDAY_10 lands in slot 9. That gives ten slots, 0 to
     * 9, unlike the eight slots of the per-day readers. Dates are kept as strings without parsing.
     */
    private Map<Integer, String> extractHolidayDatesToArmDisarm(Map<String, Object> scheduledPartitionTemplateData)
    {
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
