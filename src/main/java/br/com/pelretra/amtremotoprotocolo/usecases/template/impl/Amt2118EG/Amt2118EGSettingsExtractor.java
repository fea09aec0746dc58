/*
 * Converts the content of one template, a map from string keys to raw values, into write settings
 * keyed by Tag.TagsEscrita, with one public method per configuration menu. The seven menu methods
 * that override the base extractor (general, sectors, Ethernet, communication, monitoring IP, GPRS
 * and timing) call smaller tab methods. Each tab method reads a fixed set of template keys through
 * the inherited addIfPresent, using getBoolean, getInt or getString as the reader, and returns its
 * own new map. The menu method then merges those maps. Many tab results nest a second map whose
 * keys are small integer slots, such as 0 to 7, or fixed strings. The class has no fields, so each
 * call works only on its argument and on maps it builds itself.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt2118EG;

import br.com.pelretra.amtremotoprotocolo.usecases.template.base.BaseTemplateSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every tab method is public or private and returns a map, never null, so a menu method can merge
 * tab results without null checks. Several methods return the immutable Collections.emptyMap()
 * when they find nothing, so a caller that wants to add entries must copy the result first.
 */
public class Amt2118EGSettingsExtractor extends BaseTemplateSettingsExtractor {

    /**
     * Merges the six general-menu tabs into a LinkedHashMap, so iteration follows the call order:
     * general, block, keyboard functions, failures, sensors, timings. The tabs write different
     * tags (GERAL1, GERAL3, GERAL2, GERAL6, then GERAL4 and LIGACAO_SENSORES, then the four TEMPO
     * tags), so no tab overwrites another. Unlike several other menus, there is no null or empty
     * check on the template here.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractGeneralMenuSettings(Map<String, Object> templateContentMap) {

        Map<Tag.TagsEscrita, Object> settings = new LinkedHashMap<>();

        Map<Tag.TagsEscrita, ?> general = extractGeneralMenuGeneralTabSettings(templateContentMap);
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
        Map<Tag.TagsEscrita, ?> sensors = extractGeneralMenuSensorsTabSettings(templateContentMap);
        if (!sensors.isEmpty()) {
            settings.putAll(sensors);
        }
        Map<Tag.TagsEscrita, ?> timings = extractGeneralMenuTimingsTabSettings(templateContentMap);
        if (!timings.isEmpty()) {
            settings.putAll(timings);
        }

        return settings;
    }


    /**
     * Collects the general-tab flags into a map keyed by slot and stores that map as one value
     * under CONFIG_GERAL_GERAL1. Slots 0 to 4 and 7 are filled, and slots 5 and 6 are not read
     * here. The slot is the flag's position in the nested map, so for example SIX_DIGIT_PASSWORD
     * lands at 4 and MEMORY_CLEAN_REMOTO_CONTROL at 7.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuGeneralTabSettings(Map<String, Object> templateContentMap) {

        Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();

        Map<Integer, Object> general1 = new HashMap<>();

        // Each call passes the map to fill, the template, the slot the value takes, the template
        // key and the reader that converts the raw value. Every tab below repeats this pattern.
        addIfPresent(general1, templateContentMap, 0, "PARTITIONING", this::getBoolean);
        addIfPresent(general1, templateContentMap, 1, "ONE_KEY_ACTIVATION", this::getBoolean);
        addIfPresent(general1, templateContentMap, 2, "BEEP_ARM_DISARM", this::getBoolean);
        addIfPresent(general1, templateContentMap, 3, "ACTIVATE_OPEN_ZONES", this::getBoolean);
        addIfPresent(general1, templateContentMap, 4, "SIX_DIGIT_PASSWORD", this::getBoolean);
        addIfPresent(general1, templateContentMap, 7, "MEMORY_CLEAN_REMOTO_CONTROL", this::getBoolean);

        // The tag is added only when at least one flag was read, so a template without any of
        // these keys gives an empty tab map rather than a tag whose value is an empty map.
        if (!general1.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL1, general1);
        }

        return generalTab;
    }

    /**
     * Same shape as the general tab, but it uses all eight slots from 0 to 7 and stores the nested
     * map under CONFIG_GERAL_GERAL3.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuBlockTabSettings(Map<String, Object> templateContentMap) {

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

        // Same non-empty rule as the general tab: no block flags read means no CONFIG_GERAL_GERAL3
        // entry.
        if (!blocks.isEmpty()) {
            blockTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL3, blocks);
        }


        return blockTab;
    }

    /**
     * Reads seven keyboard-function flags into slots 0 to 6 and stores them under
     * CONFIG_GERAL_GERAL2. Slot 7 is never set by this method.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuKeyboardFunctionsTabSettings(Map<String, Object> templateContentMap) {

        Map<Tag.TagsEscrita, Object> keyBoardFunctionsTab = new HashMap<>();

        Map<Integer, Object> general2 = new HashMap<>();

        addIfPresent(general2, templateContentMap, 0, "SILENT_PANIC_KEY_0", this::getBoolean);
        addIfPresent(general2, templateContentMap, 1, "AUDIBLE_PANIC_KEY_2", this::getBoolean);
        addIfPresent(general2, templateContentMap, 2, "DOCTOR_PANIC_KEY_5", this::getBoolean);
        addIfPresent(general2, templateContentMap, 3, "PANIC_FIRE_KEY_8", this::getBoolean);
        addIfPresent(general2, templateContentMap, 4, "MAINTENANCE_ENTER_KEY", this::getBoolean);
        addIfPresent(general2, templateContentMap, 5, "DISPLAY_LIGHTING_ON", this::getBoolean);
        addIfPresent(general2, templateContentMap, 6, "SIREN_PROBLEMS_INDICATION", this::getBoolean);

        if (!general2.isEmpty()) {
            keyBoardFunctionsTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL2, general2);
        }

        return keyBoardFunctionsTab;
    }

    /**
     * Reads eight flags into slots 0 to 7 and stores them under CONFIG_GERAL_GERAL6. The tag is
     * added only when at least one flag was read.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(Map<String, Object> templateContentMap) {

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

        if (!failuresThatCausesAlarmTrigger.isEmpty()) {
            failuresThatCausesAlarmTriggerTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL6, failuresThatCausesAlarmTrigger);
        }

        return failuresThatCausesAlarmTriggerTab;
    }

    /**
     * Builds two kinds of entry in one tab map: a nested map of four flags at slots 0 to 3 under
     * CONFIG_GERAL_GERAL4, and a plain integer under CONFIG_GERAL_LIGACAO_SENSORES.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuSensorsTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> sensorsTab = new HashMap<>();

        Map<Integer, Object> sensors = new HashMap<>();

        addIfPresent(sensors, templateContentMap, 0, "SIREN_CUT_SENSOR", this::getBoolean);
        addIfPresent(sensors, templateContentMap, 1, "SENSOR_SHORT_CIRCUIT_SIREN", this::getBoolean);
        addIfPresent(sensors, templateContentMap, 2, "LINE_CUT_DETECTION", this::getBoolean);
        addIfPresent(sensors, templateContentMap, 3, "LOCK_EDITABLE_MESSAGE_KEYBOAR", this::getBoolean);

        if (!sensors.isEmpty()) {
            sensorsTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL4, sensors);
        }

        // Unlike the flags, SENSORS_LINK is a top-level tag with an int value, written through the
        // addIfPresent overload that takes a tag as the key. It is written whether or not the flag
        // map was empty.
        addIfPresent(sensorsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_LIGACAO_SENSORES, "SENSORS_LINK", this::getInt);

        return sensorsTab;
    }

    /**
     * Writes four integer timings straight into the tab map, one tag each, with no nested map.
     * Entry delays A and B come from TIME_ENTRY_1 and TIME_ENTRY_2.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuTimingsTabSettings(Map<String, Object> templateContentMap) {

        Map<Tag.TagsEscrita, Object> timingsTab = new HashMap<>();

        addIfPresent(timingsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_A, "TIME_ENTRY_1", this::getInt);
        addIfPresent(timingsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_B, "TIME_ENTRY_2", this::getInt);
        addIfPresent(timingsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA, "GENERAL_DEPARTURE_TIME", this::getInt);
        addIfPresent(timingsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE, "GENERAL_SIREN_TIMMINGS", this::getInt);

        return timingsTab;
    }

    /**
     * Combines the sector settings tab, read from top-level template keys, with the per-zone data
     * under ZONES_SETTINGS_LIST. The settings-tab tags and the zone tags are different constants,
     * so the order of the two merges does not change the result.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractSectorsMenuSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> data = new HashMap<>();

        // When checkIfMapIsNullOrEmpty reports the template null or empty, the new empty map is
        // returned before containsKey below is reached.
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return data;
        }

        Map<Tag.TagsEscrita, ?> settingTabData = extractSectorsMenuSettingTabSettings(templateContentMap);
        if (!settingTabData.isEmpty()) {
            data.putAll(settingTabData);
        }

        // The zone list is read only when its key exists. Its value comes from the inherited
        // getMap and is used as a raw Map, so its expected shape (zone id string mapped to that
        // zone's settings map) is not checked at compile time.
        if (templateContentMap.containsKey("ZONES_SETTINGS_LIST")) {

            Map sectorTabData = getMap(templateContentMap, "ZONES_SETTINGS_LIST");
            // putAll needs no guard because every path of extractSectorsMenuSectorsTabSettings
            // returns a map. With no zones it returns an empty one and nothing is added.
            data.putAll(extractSectorsMenuSectorsTabSettings(sectorTabData));

        }

        return data;
    }

    /**
     * Reads three zone-wide options, one boolean and two integers, each stored directly under its
     * own sector tag.
     */
    public Map<Tag.TagsEscrita, ?> extractSectorsMenuSettingTabSettings(Map<String, Object> templateContentMap) {

        Map<Tag.TagsEscrita, Object> settingTabData = new HashMap<>();

        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return settingTabData;
        }

        addIfPresent(settingTabData, templateContentMap, Tag.TagsEscrita.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA, "AUTOMATIC_CANCELLATION_OF_ZONE_OPENING", this::getBoolean);
        addIfPresent(settingTabData, templateContentMap, Tag.TagsEscrita.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA, "TRIGGER_NUMBER_CANCEL_ZONE", this::getInt);
        addIfPresent(settingTabData, templateContentMap, Tag.TagsEscrita.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE, "SMART_ZONE_TIME", this::getInt);

        return settingTabData;
    }

    /**
     * Turns the zone list into per-attribute maps keyed by integer zone id. Plain attributes come
     * from buildDefaultSectorTabData. Zone type and partition are single numbers that are split
     * into one boolean map per option, and each group is added only when it is non-empty. The
     * input map is only read, never changed.
     */
    public Map<Tag.TagsEscrita, ?> extractSectorsMenuSectorsTabSettings(Map<String, Map<String, Object>> templateContentMap) {

        // A null or empty zone list returns a new empty map, so the caller's putAll adds nothing.
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return new HashMap<>();
        }

        // Later type and partition entries are put into this map, so it has to be the mutable
        // HashMap that buildDefaultSectorTabData builds.
        Map<Tag.TagsEscrita, Object> sectorTabData = buildDefaultSectorTabData(templateContentMap);

        // The type map is keyed by fixed strings such as ZONE_TYPE_TIMED and goes into the result
        // as one value under CONFIG_SETORES_TIPO.
        Map<String, Map<Integer, Boolean>> zoneTypeData = buildZoneTypeData(templateContentMap);
        if (!zoneTypeData.isEmpty()) {
            sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_TIPO, zoneTypeData);
        }

        // Partition data follows the same pattern under CONFIG_SETORES_PARTICAO, keyed by
        // ZONE_PARTITION_A and ZONE_PARTITION_B.
        Map<String, Map<Integer, Boolean>> zonePartitionData = buildZonePartitionData(templateContentMap);
        if (!zonePartitionData.isEmpty()) {
            sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_PARTICAO, zonePartitionData);
        }

        return sectorTabData;
    }

    /**
     * Walks each zone once and spreads its attributes across seven maps, one per attribute, all
     * keyed by the numeric zone id. Each map is then stored under its own sector tag. Each map is
     * filled by its own call per zone, so the seven maps need not cover the same set of zones.
     */
    public Map<Tag.TagsEscrita, Object> buildDefaultSectorTabData(Map<String, Map<String, Object>> templateContentMap) {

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

        // The iteration order of the input map does not matter, because each zone writes only to
        // its own zone id in each attribute map.
        templateContentMap.forEach((key, zoneData) -> {
            // Zone keys must be decimal integer strings. For example "12" becomes zone 12, while a
            // key such as "A" makes Integer.parseInt throw NumberFormatException, which ends the
            // whole extraction.
            int zoneId = Integer.parseInt(key);

            // NAME is the only attribute read with getString, so names go into a Map<Integer,
            // String>. The other six attributes are read as booleans.
            addIfPresent(nameData, zoneData, zoneId, "NAME", this::getString);
            addIfPresent(activeData, zoneData, zoneId, "ACTIVE", this::getBoolean);
            addIfPresent(silentData, zoneData, zoneId, "SILIENT", this::getBoolean);
            addIfPresent(fastData, zoneData, zoneId, "QUICKLY", this::getBoolean);
            addIfPresent(chimeData, zoneData, zoneId, "CHIME", this::getBoolean);
            addIfPresent(smartData, zoneData, zoneId, "SMART", this::getBoolean);
            addIfPresent(normallyOpenData, zoneData, zoneId, "NA", this::getBoolean);
        });

        // Each helper passes the destination and its attribute map to checkIfMapsIsNullOrEmpty and
        // returns without storing when that reports true. The seven tags are different, so the
        // call order does not change the result.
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
     * Stores the per-zone names under CONFIG_SETORES_ZONA_MENSAGENS unless the guard reports true
     * for either map. It changes only sectorTabData and returns nothing.
     */
    public void addNameDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, String> nameData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, nameData)) {
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_MENSAGENS, nameData);
    }

    /**
     * Same guard as the name helper. The active flags go under CONFIG_SETORES_ZONA_ATIVA.
     */
    public void addActiveDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> activeData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, activeData)) {
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ATIVA, activeData);
    }

    /**
     * Same guard. The flags read from the SILIENT key go under CONFIG_SETORES_ZONA_SILENCIOSA.
     */
    public void addSilentDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> silentData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, silentData)) {
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_SILENCIOSA, silentData);
    }

    /**
     * Same guard. The flags read from the QUICKLY key go under CONFIG_SETORES_ZONA_RAPIDA.
     */
    public void addFastDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> fastData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, fastData)) {
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_RAPIDA, fastData);
    }

    /**
     * Same guard. The chime flags go under CONFIG_SETORES_ZONA_CHIME.
     */
    public void addChimeDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> chimeData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, chimeData)) {
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_CHIME, chimeData);
    }

    /**
     * Same guard. The flags read from SMART go under CONFIG_SETORES_ZONA_INTELIGENTE, a different
     * tag from the zone-wide smart-zone time.
     */
    public void addSmartDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> smartData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, smartData)) {
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_INTELIGENTE, smartData);
    }

    /**
     * Same guard. The flags read from the NA key go under CONFIG_SETORES_ZONA_NA.
     */
    public void addNormallyOpenDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> normallyOpenData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, normallyOpenData)) {
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_NA, normallyOpenData);
    }

    /**
     * Splits each zone's single TYPE number into six one-hot boolean maps, one per type, all keyed
     * by zone id. For a zone with TYPE 2, the follow map gets true and the timed, 24-hour, panic,
     * medical and fire maps get false for that zone. A TYPE outside 1 to 6, such as 0, gives false
     * in all six. Every zone with a TYPE is written to all six maps, so the six maps always hold
     * the same zone ids.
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

        // Zones without a TYPE key are skipped entirely, so they appear in none of the six maps
        // rather than as all false.
        String zoneTypeKey = "TYPE";
        templateContentMap.forEach((key, zoneTypeData) -> {
            if (!zoneTypeData.containsKey(zoneTypeKey)) {
                return;
            }

            // The zone id is parsed only after the TYPE check. When this method is called on its
            // own, a non-numeric key on a zone without TYPE is never parsed.
            int zoneId = Integer.parseInt(key);
            int zoneType = getInt(zoneTypeData, zoneTypeKey);

            // Exactly one of these six comparisons can be true for a given zoneType, so each zone
            // is true in at most one map.
            zoneTypeTimedData.put(zoneId, zoneType == 1);
            zoneTypeFollowData.put(zoneId, zoneType == 2);
            zoneType24HourData.put(zoneId, zoneType == 3);
            zoneTypePanicData.put(zoneId, zoneType == 4);
            zoneTypeMedicalEmergencyData.put(zoneId, zoneType == 5);
            zoneTypeFireData.put(zoneId, zoneType == 6);
        });

        // The result is keyed by fixed strings, not by tags. The caller stores the whole map under
        // CONFIG_SETORES_TIPO.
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
     * Stores the timed-type map under ZONE_TYPE_TIMED unless checkIfMapsIsNullOrEmpty reports true
     * for the destination or the data map.
     */
    public void addZoneTypeTimedDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypeTimedData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeTimedData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_TIMED", zoneTypeTimedData);
    }

    /**
     * Same guard as the timed helper. The follow-type map goes under ZONE_TYPE_FOLLOW.
     */
    public void addZoneTypeFollowDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypeFollowData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeFollowData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_FOLLOW", zoneTypeFollowData);
    }

    /**
     * Same guard. The 24-hour map goes under ZONE_TYPE_24_HOUR.
     */
    public void addZoneType24HourDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneType24HourData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneType24HourData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_24_HOUR", zoneType24HourData);
    }

    /**
     * Same guard. The panic map goes under ZONE_TYPE_PANIC.
     */
    public void addZoneTypePanicDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypePanicData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypePanicData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_PANIC", zoneTypePanicData);
    }

    /**
     * Same guard. The medical emergency map goes under ZONE_TYPE_MEDICAL_EMERGENCY.
     */
    public void addZoneTypeMedicalEmergencyDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypeMedicalEmergencyData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeMedicalEmergencyData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_MEDICAL_EMERGENCY", zoneTypeMedicalEmergencyData);
    }

    /**
     * Same guard. The fire map goes under ZONE_TYPE_FIRE.
     */
    public void addZoneTypeFireDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypeFireData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeFireData)) {
            return;
        }

        sectorTabData.put("ZONE_TYPE_FIRE", zoneTypeFireData);
    }

    /**
     * Same one-hot split as buildZoneTypeData, but for PARTITION with two options. A value of 1
     * makes the zone true in the A map, 2 makes it true in the B map, and any other value, for
     * example 0, gives false in both. Zones without PARTITION appear in neither map.
     */
    public Map<String, Map<Integer, Boolean>> buildZonePartitionData(Map<String, Map<String, Object>> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return new HashMap<>();
        }
        Map<Integer, Boolean> partitionAData = new HashMap<>();
        Map<Integer, Boolean> partitionBData = new HashMap<>();

        String partitionKey = "PARTITION";
        templateContentMap.forEach((key, zonePartitionData) -> {
            if (!zonePartitionData.containsKey(partitionKey)) {
                return;
            }

            // As in the type split, the key is parsed only for zones that carry PARTITION, and a
            // non-numeric key throws NumberFormatException.
            int zoneId = Integer.parseInt(key);
            int partition = getInt(zonePartitionData, partitionKey);

            partitionAData.put(zoneId, partition == 1);
            partitionBData.put(zoneId, partition == 2);
        });

        // The keys are the strings ZONE_PARTITION_A and ZONE_PARTITION_B. The caller stores this
        // map under CONFIG_SETORES_PARTICAO.
        Map<String, Map<Integer, Boolean>> partitionData = new HashMap<>();
        addPartitionADataIfContainsData(partitionData, partitionAData);
        addPartitionBDataIfContainsData(partitionData, partitionBData);

        return partitionData;
    }

    /**
     * Stores the partition A flags under ZONE_PARTITION_A unless checkIfMapsIsNullOrEmpty reports
     * true for either map.
     */
    public void addPartitionADataIfContainsData(Map<String, Map<Integer, Boolean>> partitionData, Map<Integer, Boolean> partitionAData) {
        if (checkIfMapsIsNullOrEmpty(partitionData, partitionAData)) {
            return;
        }

        partitionData.put("ZONE_PARTITION_A", partitionAData);
    }

    /**
     * Same guard as the A helper. The partition B flags go under ZONE_PARTITION_B.
     */
    public void addPartitionBDataIfContainsData(Map<String, Map<Integer, Boolean>> partitionData, Map<Integer, Boolean> partitionBData) {
        if (checkIfMapsIsNullOrEmpty(partitionData, partitionBData)) {
            return;
        }

        partitionData.put("ZONE_PARTITION_B", partitionBData);
    }

    /**
     * The Ethernet menu has only a general tab, which is copied into an insertion-ordered map.
     * There is no null or empty check on the template here.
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
     * Mixes three kinds of value. IP, mask and gateway strings and the keep-alive interval go
     * directly under their tags. A nested DNS map uses the string keys DNS_SERVER_1 and
     * DNS_SERVER_2. A nested options map holds only the DHCP flag.
     */
    public Map<Tag.TagsEscrita, ?> extractEthernetMenuGeneralTabSettings(Map<String, Object> templateContentMap) {

        Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();

        Map<String, String> dns = new HashMap<>();
        Map<String, Object> generalEthernetSettings = new HashMap<>();

        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_IP, "IP", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_MASCARA, "MASK", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_GATEWAY, "GATEWAY", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, "INTERVAL_TEST_LINK", this::getInt);

        // DNS

        addIfPresent(dns, templateContentMap, "DNS_SERVER_1", "DNS1_SERVER", this::getString);
        // The nested DNS key differs from the template key: DNS2_SERVER is read but stored as
        // DNS_SERVER_2, and server 1 likewise.
        addIfPresent(dns, templateContentMap, "DNS_SERVER_2", "DNS2_SERVER", this::getString);

        // The DNS tag is added only when at least one server was read, so a template with neither
        // key leaves no CONFIG_ETHERNET_SERVIDOR_DNS entry.
        if (!dns.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS, dns);
        }

        // DHCP_ACTIVE is read as a boolean but stored under the name ENABLE_DHCP inside
        // CONFIG_ETHERNET_OPCOES_ETHERNET, which is added only if that flag was read.
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_DHCP", "DHCP_ACTIVE", this::getBoolean);

        if (!generalEthernetSettings.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET, generalEthernetSettings);
        }

        return generalTab;
    }

    /**
     * Returns the immutable empty map for a null or empty template. Otherwise it merges six
     * sub-extractions into a new HashMap. Each sub-extractor writes tags the others do not use, so
     * the order of the putAll calls does not change the result. A sub-extractor that finds nothing
     * returns an empty map, which adds nothing.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuSettings(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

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
     * Reads three integer options as direct tags, wraps REPORT_MODE in a one-slot map at slot 0,
     * and folds in the monitoring protocol tag. It returns the immutable empty map for empty
     * input, but a mutable HashMap otherwise, even when nothing was found.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuGeneralTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<Tag.TagsEscrita, Object> generalTabMap = new HashMap<>();

        addIfPresent(generalTabMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA, "WEATHER_REPORT_AC_FAULT", this::getInt);
        addIfPresent(generalTabMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF, "DTMF_AMPLITUDE_SENT", this::getInt);
        addIfPresent(generalTabMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM, "NUMBER_OF_DIALING_ATTEMPTS", this::getInt);

        // REPORT_MODE is checked with containsKey and read with getInt directly, without
        // addIfPresent. For example, REPORT_MODE 3 becomes {0=3} under
        // CONFIG_COMUNICACAO_MODO_REPORTAGEM.
        if (templateContentMap.containsKey("REPORT_MODE")) {
            // The double-brace initializer creates an anonymous HashMap subclass whose instance
            // block runs put once, during construction.
            Map<Integer, Integer> reportingMode = new HashMap<Integer, Integer>() {{
                put(0, getInt(templateContentMap, "REPORT_MODE"));
            }};

            generalTabMap.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM, reportingMode);
        }

        // extractMonitoringProtocol returns either an empty map or a one-entry map, so this call
        // adds at most the CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO tag.
        generalTabMap.putAll(extractMonitoringProtocol(templateContentMap));

        return generalTabMap;
    }

    /**
     * Gathers the two monitoring protocol numbers into slots 0 and 1 of one map. If neither is
     * read, it returns the immutable empty map rather than a tag with an empty value.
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
        // The one-entry result holds monitoringProtocol itself rather than a copy, inside a
        // mutable anonymous HashMap.
        return new HashMap<Tag.TagsEscrita, Map<Integer, Integer>>() {{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO, monitoringProtocol);
        }};
    }

    /**
     * Reads only the number of rings before answering, as a direct integer tag.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuRemoteAccessTabSettings(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<Tag.TagsEscrita, Object> remoteAccessMap = new HashMap<>();

        addIfPresent(remoteAccessMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER, "NUMBER_OF_RINGS_ANSWER", this::getInt);

        return remoteAccessMap;
    }

    /**
     * Collects up to eight phone numbers as strings into slots 0 to 7. Slots 0 and 1 hold the two
     * monitoring phones, slot 2 PHONE_COMPUTER, and slots 3 to 7 PERSONAL_PHONE_1 to 5, so for
     * example PERSONAL_PHONE_3 goes to slot 5. If none is read, it returns the immutable empty
     * map.
     */
    public Map<Tag.TagsEscrita, Map<Integer, String>> extractCommunicationMenuTelephoneTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<Integer, String> telephoneMap = new HashMap<>();
        addIfPresent(telephoneMap, templateContentMap, 0, "PHONE_MONITORING_1", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 1, "PHONE_MONITORING_2", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 2, "PHONE_COMPUTER", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 3, "PERSONAL_PHONE_1", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 4, "PERSONAL_PHONE_2", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 5, "PERSONAL_PHONE_3", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 6, "PERSONAL_PHONE_4", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 7, "PERSONAL_PHONE_5", this::getString);

        if (checkIfMapIsNullOrEmpty(telephoneMap)) {
            return Collections.emptyMap();
        }

        return new HashMap<Tag.TagsEscrita, Map<Integer, String>>() {{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_TELEFONE_MONIT, telephoneMap);
        }};
    }

    /**
     * Reads monitoring accounts 1 and 2 as strings into slots 0 and 1 and wraps them under
     * CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO. If neither is read, it returns the immutable empty
     * map.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuMonitoringAccountTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<Integer, String> monitoringAccount = new HashMap<>();
        addIfPresent(monitoringAccount, templateContentMap, 0, "MONITORING_ACCOUNT_1", this::getString);
        addIfPresent(monitoringAccount, templateContentMap, 1, "MONITORING_ACCOUNT_2", this::getString);

        if (checkIfMapIsNullOrEmpty(monitoringAccount)) {
            return Collections.emptyMap();
        }

        return new HashMap<Tag.TagsEscrita, Object>() {{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, monitoringAccount);
        }};
    }

    /**
     * Reads the periodic test interval as an integer and its schedule as a string, each under its
     * own tag. The schedule is kept as the template's text, not parsed.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuPeriodicTestTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<Tag.TagsEscrita, Object> periodicTestMap = new HashMap<>();
        addIfPresent(periodicTestMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO, "PERIODIC_TESTE_INTERVAL", this::getInt);
        addIfPresent(periodicTestMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO, "PERIODIC_TEST_SCHEDULE", this::getString);

        return periodicTestMap;
    }

    /**
     * Builds a map of monitoring option flags keyed by fixed strings. Several output names differ
     * from the template keys they come from: ANSWER_MACHINE_OVERLAY is read from
     * ELETRONIC_SECRETARIAT_OVERLAY, and BATTERY_VOLTAGE_REPORT from REPORT_BATTERY_VOLTAGE. The
     * map is wrapped under CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, or the immutable empty map is
     * returned if no flag was read.
     */
    public Map<Tag.TagsEscrita, Map<String, Boolean>> extractMonitoringOptionsData(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<String, Boolean> monitoringOptions = new HashMap<>();
        // The first string is the name the flag gets in the output map and the second is the
        // template key. Changing one side leaves the other as it is.
        addIfPresent(monitoringOptions, templateContentMap, "CALLBACK", "CALLBAKC", this::getBoolean);
        addIfPresent(monitoringOptions, templateContentMap, "ANSWER_MACHINE_OVERLAY", "ELETRONIC_SECRETARIAT_OVERLAY", this::getBoolean);
        addIfPresent(monitoringOptions, templateContentMap, "REAL_TIME_REPORT", "REAL_TIME_REPORT", this::getBoolean);
        addIfPresent(monitoringOptions, templateContentMap, "BATTERY_VOLTAGE_REPORT", "REPORT_BATTERY_VOLTAGE", this::getBoolean);
        addIfPresent(monitoringOptions, templateContentMap, "DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT", "NOT_REPORT_FAILURE_REPORT_EVENT", this::getBoolean);
        addIfPresent(monitoringOptions, templateContentMap, "DONT_REPORT_INCORRECT_PASSWORD", "DONT_REPORT_INCORRECT_PASSWORD", this::getBoolean);
        addIfPresent(monitoringOptions, templateContentMap, "PERIODIC_TEST_BY_PHONE_LINE", "PERIODIC_TEST_TELEPHONE_LINE", this::getBoolean);

        if (checkIfMapIsNullOrEmpty(monitoringOptions)) {
            return Collections.emptyMap();
        }

        return new HashMap<Tag.TagsEscrita, Map<String, Boolean>>() {{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, monitoringOptions);
        }};
    }

    /**
     * Builds the monitoring IP settings for two servers, numbered 1 and 2 in each key family. It
     * merges six helpers that each return direct tags, then adds the communication priority. A
     * null or empty template returns the immutable empty map.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractMonitoringIpMenuSettings(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        // The helpers run inside a double-brace initializer, that is, while the anonymous HashMap
        // is being constructed. Their tag sets do not overlap, so the order of the putAll calls
        // has no effect.
        Map<Tag.TagsEscrita, Object> data = new HashMap<Tag.TagsEscrita, Object>() {{
            putAll(extractServerDnsSettings(templateContentMap));
            putAll(extractServerPortSettings(templateContentMap));
            putAll(extractServerIpAddressSettings(templateContentMap));
            putAll(extractServerUseDnsEnabledSettings(templateContentMap));
            putAll(extractServerEventSendingEnabledSettings(templateContentMap));
            putAll(extractServerEventTransmissionEnabledSettings(templateContentMap));
        }};


        // The priority is added after construction through addIfPresent, like any other direct
        // integer tag.
        addIfPresent(data, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO, "COMMUNICATION_PRIORITY", this::getInt);

        return data;
    }

    /**
     * Builds the template keys from a format string. For example, String.format("DNS_%d", 2) gives
     * DNS_2, which is read into CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2. The four server helpers
     * below follow the same pattern with their own format and reader.
     */
    public Map<Tag.TagsEscrita, String> extractServerDnsSettings(Map<String, Object> templateContentMap) {
        String dnsFormat = "DNS_%d";
        Map<Tag.TagsEscrita, String> dnsMap = new HashMap<>();

        String dnsKey = String.format(dnsFormat, 1);
        addIfPresent(dnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1, dnsKey, this::getString);

        dnsKey = String.format(dnsFormat, 2);
        addIfPresent(dnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2, dnsKey, this::getString);

        return dnsMap;
    }

    /**
     * PORT_1 and PORT_2 are read with getInt into the two SERVIDOR_PORTA tags.
     */
    public Map<Tag.TagsEscrita, Integer> extractServerPortSettings(Map<String, Object> templateContentMap) {
        String portFormat = "PORT_%d";
        Map<Tag.TagsEscrita, Integer> portMap = new HashMap<>();

        String portKey = String.format(portFormat, 1);
        addIfPresent(portMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1, portKey, this::getInt);

        portKey = String.format(portFormat, 2);
        addIfPresent(portMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2, portKey, this::getInt);

        return portMap;
    }

    /**
     * IP_1 and IP_2 are read as strings into the two SERVIDOR_IP tags. They are not checked as
     * addresses here.
     */
    public Map<Tag.TagsEscrita, String> extractServerIpAddressSettings(Map<String, Object> templateContentMap) {
        String ipAddressFormat = "IP_%d";
        Map<Tag.TagsEscrita, String> ipAddressMap = new HashMap<>();

        String ipAddressKey = String.format(ipAddressFormat, 1);
        addIfPresent(ipAddressMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1, ipAddressKey, this::getString);

        ipAddressKey = String.format(ipAddressFormat, 2);
        addIfPresent(ipAddressMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2, ipAddressKey, this::getString);

        return ipAddressMap;
    }

    /**
     * USE_DNS_ADDRESS_1 and USE_DNS_ADDRESS_2 are read as booleans into ENABLE_DNS_1 and
     * ENABLE_DNS_2.
     */
    public Map<Tag.TagsEscrita, Boolean> extractServerUseDnsEnabledSettings(Map<String, Object> templateContentMap) {
        String useDnsFormat = "USE_DNS_ADDRESS_%d";
        Map<Tag.TagsEscrita, Boolean> useDnsMap = new HashMap<>();

        String useDnsKey = String.format(useDnsFormat, 1);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1, useDnsKey, this::getBoolean);

        useDnsKey = String.format(useDnsFormat, 2);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2, useDnsKey, this::getBoolean);

        return useDnsMap;
    }

    /**
     * ENABLE_EVENT_SENDING_WITH_DATE_TIME_1 and _2 are read as booleans and stored under the tags
     * CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1 and _2.
     */
    public Map<Tag.TagsEscrita, Boolean> extractServerEventSendingEnabledSettings(Map<String, Object> templateContentMap) {
        String eventSendingformat = "ENABLE_EVENT_SENDING_WITH_DATE_TIME_%d";
        Map<Tag.TagsEscrita, Boolean> useDnsMap = new HashMap<>();

        String eventSendingKey = String.format(eventSendingformat, 1);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1, eventSendingKey, this::getBoolean);

        eventSendingKey = String.format(eventSendingformat, 2);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2, eventSendingKey, this::getBoolean);

        return useDnsMap;
    }

    /**
     * ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_1 and _2 are read as booleans into ENABLE_SERVER_1
     * and ENABLE_SERVER_2.
     */
    public Map<Tag.TagsEscrita, Boolean> extractServerEventTransmissionEnabledSettings(Map<String, Object> templateContentMap) {
        String eventTransmissionFormat = "ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_%d";
        Map<Tag.TagsEscrita, Boolean> useDnsMap = new HashMap<>();

        String eventTransmissionKey = String.format(eventTransmissionFormat, 1);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1, eventTransmissionKey, this::getBoolean);

        eventTransmissionKey = String.format(eventTransmissionFormat, 2);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2, eventTransmissionKey, this::getBoolean);

        return useDnsMap;
    }

    /**
     * Builds the GPRS settings for two SIM chips. Login, password, APN, PIN and the two DNS
     * servers are direct string tags, and the link test and reconnection times are integers. Three
     * nested string-keyed maps hold the options, the SMS event flags and the SMS phone numbers.
     * Each nested map reuses the template key as its own key and is added only when non-empty.
     * There is no null or empty template check here, unlike the communication and timing menus.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractGprsMenuSettings(Map<String, Object> templateContentMap) {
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

        // Opções GPRS
        addIfPresent(optionsGprs, templateContentMap, "USE_CHIP_1", "USE_CHIP_1", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "USE_CHIP_2", "USE_CHIP_2", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "SMS_RECEIVING_ENABLED", "SMS_RECEIVING_ENABLED", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "SMS_SENDE_ENABLED", "SMS_SENDE_ENABLED", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "SMS_ONLY_MODE_ENABLED", "SMS_ONLY_MODE_ENABLED", this::getBoolean);

        // CONFIG_GPRS_OPCOES is set only when at least one chip or SMS option was read.
        if (!optionsGprs.isEmpty()) {
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_OPCOES, optionsGprs);
        }

        // Eventos enviados por sms
        addIfPresent(optionsGprsEvents, templateContentMap, "EVENT_ACTIVATION_ENABLED", "EVENT_ACTIVATION_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap, "SMS_DEACTIVATION_ENABLED", "SMS_DEACTIVATION_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap, "EVENT_TRIGGER_ENABLED", "EVENT_TRIGGER_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap, "PASSWORD_DURESS_ENABLED_EVENT", "PASSWORD_DURESS_ENABLED_EVENT", this::getBoolean);

        // Same non-empty rule for the SMS event flags under CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS.
        if (!optionsGprsEvents.isEmpty()) {
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS, optionsGprsEvents);
        }

        // KEEPALIVE_GPRS_LINK_MONITORING is read with getString and stored as a direct tag, not
        // inside the options map.
        addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS, "KEEPALIVE_GPRS_LINK_MONITORING", this::getString);

        // Números de telefone para SMS
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_1", "PHONE_SMS_1", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_2", "PHONE_SMS_2", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_3", "PHONE_SMS_3", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_4", "PHONE_SMS_4", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_5", "PHONE_SMS_5", this::getString);

        // Up to five SMS numbers, keyed PHONE_SMS_1 to PHONE_SMS_5, are stored under
        // CONFIG_GPRS_TELEFONE_SMS only when at least one was read.
        if (!numbersGprs.isEmpty()) {
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS, numbersGprs);
        }

        return gprsConfigurations;
    }

    /**
     * Returns the immutable empty map for a null or empty template. Otherwise it merges the
     * general timing tab with the scheduled arm/disarm data found under SCHEDULED_ARM_DISARM. The
     * two parts write different tags, so the merge order does not matter.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractTimingMenuSettings(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        Map<Tag.TagsEscrita, Object> settings = new HashMap<>();

        Map<Tag.TagsEscrita, Object> generalTabData = extractTimingMenuGeneralTabSettings(templateContentMap);
        if (!checkIfMapIsNullOrEmpty(generalTabData)) {
            settings.putAll(generalTabData);
        }

        if (templateContentMap.containsKey("SCHEDULED_ARM_DISARM")) {
            // The cast does not check the generic types at run time. A value that is not a Map
            // fails here with ClassCastException, while a map with other inner types fails only
            // when its entries are used.
            Map<String, Map<String, Object>> scheduledPartitionTemplateContent = (Map<String, Map<String, Object>>) templateContentMap.get("SCHEDULED_ARM_DISARM");
            Map<Tag.TagsEscrita, Object> scheduledData = extractTimingMenuScheduledPartitionTabSettings(scheduledPartitionTemplateContent);
            if (!scheduledData.isEmpty()) {
                settings.putAll(scheduledData);
            }
        }

        return settings;
    }

    /**
     * Reads the inactivity time and the date-time sync interval as integers and the auto-arm time
     * as a string, each as a direct tag. It then adds the partition selection tag when present.
     */
    private Map<Tag.TagsEscrita, Object> extractTimingMenuGeneralTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> generalSettings = new HashMap<>();

        addIfPresent(generalSettings, templateContentMap, Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, "INACTIVITY_TIME", this::getInt);
        addIfPresent(generalSettings, templateContentMap, Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA, "TIME_INTERVAL", this::getInt);
        addIfPresent(generalSettings, templateContentMap, Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO, "AUTO_ARM_TIME", this::getString);

        generalSettings.putAll(getEnabledPartitionsToAutoArmOrDisarm(templateContentMap));

        return generalSettings;
    }

    /**
     * Maps AUTO_ARM_PARTITION_1 and AUTO_ARM_PARTITION_2 to slots 0 and 1 of one boolean map under
     * CONFIG_ATV_DTV_PROGRAMADA_PARTICOES. If neither is read, it returns the immutable empty map.
     */
    private Map<Tag.TagsEscrita, Object> getEnabledPartitionsToAutoArmOrDisarm(Map<String, Object> templateContentMap) {
        Map<Integer, Boolean> partitionToArmDisarm = new HashMap<>();

        String partitionKeyFormat = "AUTO_ARM_PARTITION_";

        for (int partitionIndex = 1; partitionIndex <= 2; partitionIndex++) {
            String partitionKey = partitionKeyFormat + partitionIndex;
            // Slots are zero-based while template keys are one-based: partitionIndex 2 builds
            // AUTO_ARM_PARTITION_2 and writes slot 1.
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
     * Reads the schedule for one partition only, the entry under key "1" of the scheduled map. Its
     * results are stored under partition slot 0 in each of five maps keyed by partition. Each of
     * those maps becomes the value of its own tag when non-empty. Other entries of the input, such
     * as "2", are not read.
     */
    private Map<Tag.TagsEscrita, Object> extractTimingMenuScheduledPartitionTabSettings(Map<String, Map<String, Object>> scheduledPartitionTemplateContent) {
        Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToArmMap = new HashMap<>();
        Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToDisarmMap = new HashMap<>();
        Map<Integer, Map<Integer, String>> timeDayOfWeekToArmMap = new HashMap<>();
        Map<Integer, Map<Integer, String>> timeDayOfWeekToDisarmMap = new HashMap<>();
        Map<Integer, Map<Integer, String>> holidayDateToArmOrDisarmMap = new HashMap<>();

        // Output slot 0 stands for template entry "1", the same one-based to zero-based shift used
        // for the auto-arm partitions.
        int partitionId = 0;
        Map<String, Object> scheduledPartitionTemplateData = scheduledPartitionTemplateContent.get("1");
        // Without entry "1" there is nothing to read, so a new empty map is returned and the
        // caller adds nothing.
        if (scheduledPartitionTemplateData == null) {
            return new HashMap<>();
        }

        // Each day map is put into its partition map only when non-empty. A partition map, and
        // with it its tag, therefore exists only if at least one value was read.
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

        Map<Integer, String> holidayDatesToArmDisarm = extractHolidayDatesToArmDisarm(scheduledPartitionTemplateData);
        if (!holidayDatesToArmDisarm.isEmpty()) {
            holidayDateToArmOrDisarmMap.put(partitionId, holidayDatesToArmDisarm);
        }

        // Assembles the five tags. Each value maps a partition slot to a map from day or holiday
        // slot to the value read.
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
     * Day slots run from 0 for Sunday to 6 for Saturday, with slot 7 for holidays. The three
     * sibling day methods below use the same layout with their own key prefix.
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
     * Same slot layout as the arm days, read from the ENABLE_DISARM_ keys.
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
     * Arm times keep the template's strings with the same slot layout, for example
     * ARM_TIMING_FRIDAY goes to slot 5. No time parsing happens here.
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
     * Disarm times use the same layout and the same string handling as the arm times.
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
     * HOLIDAY_1 to HOLIDAY_10 go to slots 0 to 9 as strings, for example HOLIDAY_10 to slot 9.
     * Each slot is read by its own call.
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
