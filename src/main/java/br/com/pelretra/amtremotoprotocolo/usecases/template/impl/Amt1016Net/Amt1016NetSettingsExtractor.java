/*
 * Turns a template's string-keyed content into maps keyed by Tag.TagsEscrita, with one override
 * for each configuration menu: general, sectors, ethernet, communication, monitoring IP, GPRS and
 * timing. Each menu method calls small tab helpers and merges what they return. Each helper copies
 * template fields through the inherited addIfPresent, converting them with getBoolean, getInt or
 * getString. Many boolean groups are gathered into an inner map keyed by small integer indices and
 * stored under one tag. Zone data is keyed by zone numbers parsed from the template's string keys,
 * and zone type and partition numbers are spread into one boolean map per choice.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt1016Net;

import br.com.pelretra.amtremotoprotocolo.usecases.template.base.BaseTemplateSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Declares no fields of its own. Each method works only on its argument and on helpers inherited
 * from BaseTemplateSettingsExtractor, so every call builds its maps from scratch.
 */
public class Amt1016NetSettingsExtractor extends BaseTemplateSettingsExtractor{

    /**
     * Merges the six general-menu tabs into a LinkedHashMap, so the result iterates tab by tab:
     * general, blocks, keyboard functions, failures, sensors, timings. Order inside a tab is not
     * kept, because each tab helper builds a plain HashMap. The tabs use distinct enum constants
     * as keys, so a later tab never overwrites an earlier one. This method does no null or empty
     * check of its own; each tab receives the map exactly as passed.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractGeneralMenuSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> settings = new LinkedHashMap<>();
        Map<Tag.TagsEscrita, ?> general = extractGeneralMenuGeneralTabSettings(templateContentMap);
        // The isEmpty guard leaves the result untouched when a tab produced nothing. A putAll of
        // an empty map would also add nothing, so dropping a guard would not change the output.
        if(general.isEmpty() == false) {
            settings.putAll(general);
        }

        Map<Tag.TagsEscrita, ?> block = extractGeneralMenuBlockTabSettings(templateContentMap);
        if(block.isEmpty() == false) {
            settings.putAll(block);
        }

        Map<Tag.TagsEscrita, ?> keyboardFunctions = extractGeneralMenuKeyboardFunctionsTabSettings(templateContentMap);
        if(keyboardFunctions.isEmpty() == false) {
            settings.putAll(keyboardFunctions);
        }

        Map<Tag.TagsEscrita, ?> failures = extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(templateContentMap);
        if(failures.isEmpty() == false) {
            settings.putAll(failures);
        }

        Map<Tag.TagsEscrita, ?>sensors = extractGeneralMenuSensorsTabSettings(templateContentMap);
        if(sensors.isEmpty() == false) {
            settings.putAll(sensors);
        }

        Map<Tag.TagsEscrita, ?>timings = extractGeneralMenuTimingsTabSettings(templateContentMap);
        if(timings.isEmpty() == false) {
            settings.putAll(timings);
        }

        return settings;
    }

    /**
     * Fills an inner map keyed by indices 0 to 4 and 7; indices 5 and 6 are never set here. The
     * inner map is filed under CONFIG_GERAL_GERAL1 only when it is non-empty, so a template with
     * none of these six fields adds no tag at all. For example, only SIX_DIGIT_PASSWORD set to
     * true gives {CONFIG_GERAL_GERAL1: {4: true}}.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuGeneralTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();
        Map<Integer, Object> general1 = new HashMap<>();
        addIfPresent(general1, templateContentMap, 0, "PARTITIONING", this::getBoolean);
        addIfPresent(general1, templateContentMap, 1, "ONE_KEY_ACTIVATION", this::getBoolean);
        addIfPresent(general1, templateContentMap, 2, "BEEP_ARM_DISARM", this::getBoolean);
        addIfPresent(general1, templateContentMap, 3, "ACTIVATE_OPEN_ZONES", this::getBoolean);
        addIfPresent(general1, templateContentMap, 4, "SIX_DIGIT_PASSWORD", this::getBoolean);
        addIfPresent(general1, templateContentMap, 7, "MEMORY_CLEAN_REMOTO_CONTROL", this::getBoolean);
        if(general1.isEmpty() == false) {
            generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL1, general1);
        }

        return generalTab;
    }

    /**
     * Same pattern as the general tab, using indices 0, 1, 2 and 4 to 7 (index 3 is left out). The
     * map goes under CONFIG_GERAL_GERAL3, while the keyboard tab below uses GERAL2, so tag numbers
     * do not follow the order of these methods.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuBlockTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> blockTab = new HashMap<>();
        Map<Integer, Object> blocks = new HashMap<>();
        addIfPresent(blocks, templateContentMap, 0, "RESET_LOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 1, "REMOTE_CONTROL_LOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 2, "LOCK_KEYBOARD_WRONG_PASSWORD", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 4, "BLOCK_RESEND_ACTIVATION_PROBLEMS", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 5, "BLOCKS_SF_LOW_BATTERY_DETECTION", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 6, "BLOCK_CLOCK_DISPLAY", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 7, "BLOCK_BATTERY_PROTECTION", this::getBoolean);
        if(blocks.isEmpty() == false) {
            blockTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL3, blocks);
        }

        return blockTab;
    }

    /**
     * Keyboard options fill indices 0 through 6 with no gaps. The inner map is stored under
     * CONFIG_GERAL_GERAL2 when at least one of the seven fields produced an entry.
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
        if(general2.isEmpty() == false) {
            keyBoardFunctionsTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL2, general2);
        }

        return keyBoardFunctionsTab;
    }

    /**
     * Failure flags use indices 0, 1, 2 and 4 to 7, leaving index 3 unset, and are filed under
     * CONFIG_GERAL_GERAL6. As in the other tabs, an empty inner map means the tag is left out
     * rather than stored with no entries.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> failuresThatCausesAlarmTriggerTab = new HashMap<>();
        Map<Integer, Object> failuresThatCausesAlarmTrigger = new HashMap<>();
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 0, "AUXILIARY_OUTPUT_OVERLOAD", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 1, "BUS_DEVICES_PROBLEM", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 2, "SIREN_PROBLEM", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 4, "SABOTAGE_WIRING_SENSORS", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 5, "DO_NOT_GENERATE_SHORTS_FAIL", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 6, "LOW_BATTERY_SF_SIGN", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 7, "BLOCKS_SENDING_PARTITION_0", this::getBoolean);
        if(failuresThatCausesAlarmTrigger.isEmpty() == false) {
            failuresThatCausesAlarmTriggerTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL6, failuresThatCausesAlarmTrigger);
        }

        return failuresThatCausesAlarmTriggerTab;
    }

    /**
     * Builds two kinds of output. Three flags at indices 0, 1 and 3 go into an inner map under
     * CONFIG_GERAL_GERAL4. The integer SENSORS_LINK sits directly in the tab map beside that inner
     * map.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuSensorsTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> sensorsTab = new HashMap<>();
        Map<Integer, Object> sensors = new HashMap<>();
        addIfPresent(sensors, templateContentMap, 0, "SIREN_CUT_SENSOR", this::getBoolean);
        addIfPresent(sensors, templateContentMap, 1, "SENSOR_SHORT_CIRCUIT_SIREN", this::getBoolean);
        addIfPresent(sensors, templateContentMap, 3, "LOCK_EDITABLE_MESSAGE_KEYBOAR", this::getBoolean);

        // The inner map is checked before SENSORS_LINK is added, so SENSORS_LINK can still appear
        // when none of the three flags did.
        if(sensors.isEmpty() == false) {
            sensorsTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL4, sensors);
        }

        // SENSORS_LINK is read with getInt and stored as a single value, not inside the indexed
        // map.
        addIfPresent(sensorsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_LIGACAO_SENSORES, "SENSORS_LINK", this::getInt);
        return sensorsTab;
    }

    /**
     * Unlike the other general tabs, the four timing values are plain integers, each under its own
     * tag, with no inner map. The returned map therefore holds between zero and four entries.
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
     * Returns an empty mutable HashMap for null or empty input. Otherwise the setting-tab fields
     * are read from the top level of the template, and the per-zone fields are read from the
     * nested ZONES_SETTINGS_LIST.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractSectorsMenuSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> data = new HashMap<>();
        if(checkIfMapIsNullOrEmpty(templateContentMap)){
            return data;
        }

        Map<Tag.TagsEscrita, ?> settingTabData = extractSectorsMenuSettingTabSettings(templateContentMap);
        if(!settingTabData.isEmpty()){
            data.putAll(settingTabData);
        }

        // The list is fetched with getMap and passed on as a raw Map, so the compiler does not
        // check its shape. Every key must be a zone number string and every value that zone's
        // field map. Otherwise parsing or casting fails inside the zone builders and the whole
        // call ends with an exception.
        if(templateContentMap.containsKey("ZONES_SETTINGS_LIST")){
            Map sectorTabData = getMap(templateContentMap, "ZONES_SETTINGS_LIST");
            data.putAll(extractSectorsMenuSectorsTabSettings(sectorTabData));
        }

        return data;
    }

    /**
     * Copies four scalar fields straight into the result: one boolean and three integers. It then
     * attaches the arm-input partition flags as a nested map. Null or empty input returns an empty
     * mutable HashMap.
     */
    public Map<Tag.TagsEscrita, ?> extractSectorsMenuSettingTabSettings(Map<String, Object> templateContentMap){
        Map<Tag.TagsEscrita, Object> settingTabData = new HashMap<>();
        if(checkIfMapIsNullOrEmpty(templateContentMap)){
            return settingTabData;
        }

        addIfPresent(settingTabData,
                templateContentMap,
                Tag.TagsEscrita.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA,
                "AUTOMATIC_CANCELLATION_OF_ZONE_OPENING",
                this::getBoolean);

        addIfPresent(settingTabData,
                templateContentMap,
                Tag.TagsEscrita.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA,
                "TRIGGER_NUMBER_CANCEL_ZONE",
                this::getInt);

        addIfPresent(settingTabData,
                templateContentMap,
                Tag.TagsEscrita.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE,
                "SMART_ZONE_TIME",
                this::getInt);

        addIfPresent(settingTabData,
                templateContentMap,
                Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA,
                "LEAGUE_ENTRANCE_ZONE",
                this::getInt);

        // The partition flags are nested under CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES only
        // when at least one of them was present.
        Map<String, Boolean> armInputPartition = buildArmInputPartitionData(templateContentMap);
        if(!armInputPartition.isEmpty()){
            settingTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES, armInputPartition);
        }

        return settingTabData;
    }

    /**
     * Loops i = 1 and 2 to build the keys PARTITION_1 and PARTITION_2, which serve as both the
     * source key and the target key. For example, a template holding PARTITION_2 = true yields
     * {"PARTITION_2": true}. Any partition number above 2 is never read.
     */
    public Map<String, Boolean> buildArmInputPartitionData(Map<String, Object> templateContentMap){
        Map<String, Boolean> partitionData = new HashMap<>();
        if(checkIfMapIsNullOrEmpty(templateContentMap)){
            return partitionData;
        }

        for(int i = 1; i <= 2; i++){
            addIfPresent(partitionData,
                    templateContentMap,
                    String.format("PARTITION_%d", i),
                    String.format("PARTITION_%d", i),
                    this::getBoolean);
        }

        return partitionData;
    }

    /**
     * Starts from the seven per-attribute zone maps built by buildDefaultSectorTabData. It then
     * adds the expanded zone-type and zone-partition groups. That builder returns a mutable
     * HashMap on both of its paths, so the later puts here are valid.
     */
    public Map<Tag.TagsEscrita, ?> extractSectorsMenuSectorsTabSettings(Map<String, Map<String, Object>> templateContentMap){
        if(checkIfMapIsNullOrEmpty(templateContentMap)){
            return new HashMap<>();
        }

        Map<Tag.TagsEscrita, Object> sectorTabData = buildDefaultSectorTabData(templateContentMap);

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
     * Walks the zones once and fills seven maps, each keyed by zone id. A zone entry "3" holding
     * ACTIVE = true and CHIME = false adds 3 -> true to activeData and 3 -> false to chimeData.
     * The source keys SILIENT, QUICKLY and NA are matched exactly as written, so a template
     * spelling them differently contributes nothing to those maps.
     */
    public Map<Tag.TagsEscrita, Object> buildDefaultSectorTabData(Map<String, Map<String, Object>> templateContentMap){
        if(checkIfMapIsNullOrEmpty(templateContentMap)){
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
            // A non-numeric key throws NumberFormatException and abandons the whole sector tab.
            // Keys "03" and "3" both parse to zone 3 and therefore write to the same entries.
            int zoneId = Integer.parseInt(key);
            addIfPresent(nameData, zoneData, zoneId, "NAME", this::getString);
            addIfPresent(activeData, zoneData, zoneId, "ACTIVE", this::getBoolean);
            addIfPresent(silentData, zoneData, zoneId, "SILIENT", this::getBoolean);
            addIfPresent(fastData, zoneData, zoneId, "QUICKLY", this::getBoolean);
            addIfPresent(chimeData, zoneData, zoneId, "CHIME", this::getBoolean);
            addIfPresent(smartData, zoneData, zoneId, "SMART", this::getBoolean);
            addIfPresent(normallyOpenData, zoneData, zoneId, "NA", this::getBoolean);
        });

        // Each attribute map is filed under its own tag, so the data stays grouped by attribute
        // and then by zone, rather than by zone and then by attribute.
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
     * Returns early when the inherited two-map check reports null or empty input. Otherwise it
     * stores the per-zone names read from each zone's NAME field. The six helpers that follow use
     * the same guard, each with its own tag.
     */
    public void addNameDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, String> nameData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData, nameData)){
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_MENSAGENS, nameData);
    }

    /**
     * Holds, for each zone, the boolean read from that zone's ACTIVE field.
     */
    public void addActiveDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> activeData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData, activeData)){
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ATIVA, activeData);
    }

    /**
     * Holds, for each zone, the boolean read from the zone field spelled SILIENT.
     */
    public void addSilentDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> silentData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData, silentData)){
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_SILENCIOSA, silentData);
    }

    /**
     * Holds, for each zone, the boolean read from the zone field QUICKLY.
     */
    public void addFastDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> fastData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData, fastData)){
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_RAPIDA, fastData);
    }

    /**
     * Holds, for each zone, the boolean read from the zone field CHIME.
     */
    public void addChimeDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> chimeData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData, chimeData)){
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_CHIME, chimeData);
    }

    /**
     * Holds, for each zone, the boolean read from the zone field SMART.
     */
    public void addSmartDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> smartData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData, smartData)){
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_INTELIGENTE, smartData);
    }

    /**
     * Holds, for each zone, the boolean read from the zone field NA.
     */
    public void addNormallyOpenDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> normallyOpenData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData, normallyOpenData)){
            return;
        }

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_NA, normallyOpenData);
    }

    /**
     * Spreads each zone's integer TYPE into six boolean maps, one per type value from 1 to 6. For
     * example, zone 5 with TYPE 3 gives ZONE_TYPE_24_HOUR {5: true}, and the other five maps each
     * get {5: false}. A value outside 1 to 6, such as 0, puts false in all six maps, so the zone
     * is listed but no type is marked.
     */
    public Map<String, Map<Integer, Boolean>> buildZoneTypeData(Map<String, Map<String, Object>> templateContentMap){
        if(checkIfMapIsNullOrEmpty(templateContentMap)){
            return new HashMap<>();
        }

        Map<Integer, Boolean> zoneTypeTimedData = new HashMap<>();
        Map<Integer, Boolean> zoneTypeFollowData = new HashMap<>();
        Map<Integer, Boolean> zoneType24HourData = new HashMap<>();
        Map<Integer, Boolean> zoneTypePanicData = new HashMap<>();
        Map<Integer, Boolean> zoneTypeMedicalEmergencyData = new HashMap<>();
        Map<Integer, Boolean> zoneTypeFireData = new HashMap<>();
        String zoneTypeKey = "TYPE";
        templateContentMap.forEach((key, zoneTypeData) -> {
            if(!zoneTypeData.containsKey(zoneTypeKey)){
                // Returning from the lambda skips only this zone, the same way continue would. A
                // zone without TYPE appears in none of the six maps.
                return;
            }

            int zoneId = Integer.parseInt(key);
            int zoneType = getInt(zoneTypeData, zoneTypeKey);
            // Every zone that has a TYPE gets an entry in all six maps, so the six maps always
            // share the same set of zone ids.
            zoneTypeTimedData.put(zoneId, zoneType == 1);
            zoneTypeFollowData.put(zoneId, zoneType == 2);
            zoneType24HourData.put(zoneId, zoneType == 3);
            zoneTypePanicData.put(zoneId, zoneType == 4);
            zoneTypeMedicalEmergencyData.put(zoneId, zoneType == 5);
            zoneTypeFireData.put(zoneId, zoneType == 6);
        });

        // The group keys are plain strings such as ZONE_TYPE_FIRE rather than tags. The caller
        // files the whole group under CONFIG_SETORES_TIPO.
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
     * Collects the zones whose TYPE equals 1, each mapped to true, with every other typed zone
     * mapped to false.
     */
    public void addZoneTypeTimedDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypeTimedData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeTimedData)){
            return;
        }

        sectorTabData.put("ZONE_TYPE_TIMED", zoneTypeTimedData);
    }

    /**
     * Collects the TYPE == 2 result for each typed zone.
     */
    public void addZoneTypeFollowDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypeFollowData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeFollowData)){
            return;
        }

        sectorTabData.put("ZONE_TYPE_FOLLOW", zoneTypeFollowData);
    }

    /**
     * Collects the TYPE == 3 result for each typed zone.
     */
    public void addZoneType24HourDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneType24HourData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData, zoneType24HourData)){
            return;
        }

        sectorTabData.put("ZONE_TYPE_24_HOUR", zoneType24HourData);
    }

    /**
     * Collects the TYPE == 4 result for each typed zone.
     */
    public void addZoneTypePanicDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypePanicData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypePanicData)){
            return;
        }

        sectorTabData.put("ZONE_TYPE_PANIC", zoneTypePanicData);
    }

    /**
     * Collects the TYPE == 5 result for each typed zone.
     */
    public void addZoneTypeMedicalEmergencyDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypeMedicalEmergencyData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeMedicalEmergencyData)){
            return;
        }

        sectorTabData.put("ZONE_TYPE_MEDICAL_EMERGENCY", zoneTypeMedicalEmergencyData);
    }

    /**
     * Collects the TYPE == 6 result for each typed zone.
     */
    public void addZoneTypeFireDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData, Map<Integer, Boolean> zoneTypeFireData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeFireData)){
            return;
        }

        sectorTabData.put("ZONE_TYPE_FIRE", zoneTypeFireData);
    }

    /**
     * Spreads each zone's integer PARTITION into two boolean maps. A value of 1 gives A true and B
     * false; 2 gives A false and B true. Any other value, such as 0, gives false in both. Zones
     * without PARTITION are skipped and appear in neither map.
     */
    public Map<String, Map<Integer, Boolean>> buildZonePartitionData(Map<String, Map<String, Object>> templateContentMap){
        if(checkIfMapIsNullOrEmpty(templateContentMap)){
            return new HashMap<>();
        }

        Map<Integer, Boolean> partitionAData = new HashMap<>();
        Map<Integer, Boolean> partitionBData = new HashMap<>();
        String partitionKey = "PARTITION";
        templateContentMap.forEach((key, zonePartitionData) -> {
            if(!zonePartitionData.containsKey(partitionKey)){
                return;
            }

            int zoneId = Integer.parseInt(key);
            int partition = getInt(zonePartitionData, partitionKey);
            partitionAData.put(zoneId, partition == 1);
            partitionBData.put(zoneId, partition == 2);
        });

        Map<String, Map<Integer, Boolean>> partitionData = new HashMap<>();
        addPartitionADataIfContainsData(partitionData, partitionAData);
        addPartitionBDataIfContainsData(partitionData, partitionBData);
        return partitionData;
    }

    /**
     * Stores the PARTITION == 1 results under the string key ZONE_PARTITION_A, behind the same
     * two-map guard the other helpers use.
     */
    public void addPartitionADataIfContainsData(Map<String, Map<Integer, Boolean>> partitionData, Map<Integer, Boolean> partitionAData){
        if(checkIfMapsIsNullOrEmpty(partitionData, partitionAData)){
            return;
        }

        partitionData.put("ZONE_PARTITION_A", partitionAData);
    }

    /**
     * Stores the PARTITION == 2 results under ZONE_PARTITION_B, behind the same guard.
     */
    public void addPartitionBDataIfContainsData(Map<String, Map<Integer, Boolean>> partitionData, Map<Integer, Boolean> partitionBData){
        if(checkIfMapsIsNullOrEmpty(partitionData, partitionBData)){
            return;
        }

        partitionData.put("ZONE_PARTITION_B", partitionBData);
    }

    /**
     * The ethernet menu has a single tab, so the LinkedHashMap simply receives that tab's entries.
     * No empty or null check is made before the tab is read.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractEthernetMenuSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> settings = new LinkedHashMap<>();
        Map<Tag.TagsEscrita, ?> general = extractEthernetMenuGeneralTabSettings(templateContentMap);
        if(general.isEmpty() == false) {
            settings.putAll(general);
        }
        return settings;
    }

    /**
     * Maps IP, MASK and GATEWAY as strings, and INTERVAL_TEST_LINK as an integer, each directly
     * under its own tag. The DNS pair is renamed into a nested map: DNS1_SERVER becomes
     * DNS_SERVER_1 and DNS2_SERVER becomes DNS_SERVER_2. The DHCP flag is renamed from DHCP_ACTIVE
     * to ENABLE_DHCP in its own nested options map.
     */
    public Map<Tag.TagsEscrita, ?> extractEthernetMenuGeneralTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();
        Map<String, String> dns = new HashMap<>();
        Map<String, Object> generalEthernetSettings = new HashMap<>();
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_IP, "IP", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_MASCARA, "MASK", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_GATEWAY, "GATEWAY", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, "INTERVAL_TEST_LINK", this::getInt);
        addIfPresent(dns, templateContentMap, "DNS_SERVER_1", "DNS1_SERVER", this::getString);
        addIfPresent(dns, templateContentMap, "DNS_SERVER_2", "DNS2_SERVER", this::getString);
        if(dns.isEmpty() == false) {
            generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS, dns);
        }

        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_DHCP", "DHCP_ACTIVE", this::getBoolean);
        if(generalEthernetSettings.isEmpty() == false) {
            generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET, generalEthernetSettings);
        }

        return generalTab;
    }

    /**
     * Null or empty input returns the immutable Collections.emptyMap(), so a caller must not add
     * to that result. Otherwise the four groups are merged into a mutable HashMap. They use
     * different tags, so the order of the putAll calls does not affect the outcome.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuSettings(Map<String, Object> templateContentMap) {
        if(checkIfMapIsNullOrEmpty(templateContentMap)){
            return Collections.emptyMap();
        }

        Map<Tag.TagsEscrita, Object> contentData = new HashMap<>();
        contentData.putAll(extractMonitoringOptionsData(templateContentMap));
        contentData.putAll(extractCommunicationMenuGeneralTabSetting(templateContentMap));
        contentData.putAll(extractCommunicationMenuPeriodicTestTabSetting(templateContentMap));
        contentData.putAll(extractCommunicationMenuMonitoringAccountTabSetting(templateContentMap));
        return contentData;
    }

    /**
     * Copies the AC-fault report time as an integer. It wraps REPORT_MODE in a single-entry map at
     * index 0, so REPORT_MODE 2 becomes {0: 2}. It then merges the monitoring-protocol group into
     * the same map.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuGeneralTabSetting(Map<String, Object> templateContentMap) {
        if(checkIfMapIsNullOrEmpty(templateContentMap)){
            return Collections.emptyMap();
        }

        Map<Tag.TagsEscrita, Object> generalTabMap = new HashMap<>();
        addIfPresent(generalTabMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA, "WEATHER_REPORT_AC_FAULT", this::getInt);
        // The containsKey check ensures getInt is only called for a key that exists.
        if(templateContentMap.containsKey("REPORT_MODE")){
            // Double-brace initialization creates an anonymous HashMap subclass whose initializer
            // block performs the put. Being an inner class, it also holds a reference to this
            // extractor.
            Map<Integer, Integer> reportingMode = new HashMap<Integer, Integer>(){{
                put(0, getInt(templateContentMap, "REPORT_MODE"));
            }};

            generalTabMap.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM, reportingMode);
        }

        generalTabMap.putAll(extractMonitoringProtocol(templateContentMap));
        return generalTabMap;
    }

    /**
     * Protocol 1 goes to index 0 and protocol 2 to index 1, so a template with only
     * MONITORING_PROTOCOL_2 = 5 yields {CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO: {1: 5}}. When
     * neither field is present, the method returns the immutable empty map instead of a tag with
     * no entries.
     */
    public Map<Tag.TagsEscrita, Map<Integer, Integer>> extractMonitoringProtocol(Map<String, Object> templateContentMap){
        if(checkIfMapIsNullOrEmpty(templateContentMap)){
            return Collections.emptyMap();
        }

        Map<Integer, Integer> monitoringProtocol = new HashMap<>();
        addIfPresent(monitoringProtocol, templateContentMap, 0, "MONITORING_PROTOCOL_1", this::getInt);
        addIfPresent(monitoringProtocol, templateContentMap, 1, "MONITORING_PROTOCOL_2", this::getInt);
        if(checkIfMapIsNullOrEmpty(monitoringProtocol)){
            return Collections.emptyMap();
        }

        return new HashMap<Tag.TagsEscrita, Map<Integer, Integer>>(){{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO, monitoringProtocol);
        }};
    }

    /**
     * Account strings go to indices 0 and 1 in the same way as the protocols. When neither account
     * field is present, the tag is left out.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuMonitoringAccountTabSetting(Map<String, Object> templateContentMap) {
        if(checkIfMapIsNullOrEmpty(templateContentMap)){
            return Collections.emptyMap();
        }

        Map<Integer, String> monitoringAccount = new HashMap<>();
        addIfPresent(monitoringAccount, templateContentMap, 0, "MONITORING_ACCOUNT_1", this::getString);
        addIfPresent(monitoringAccount, templateContentMap, 1, "MONITORING_ACCOUNT_2", this::getString);
        if(checkIfMapIsNullOrEmpty(monitoringAccount)){
            return Collections.emptyMap();
        }

        return new HashMap<Tag.TagsEscrita, Object>(){{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, monitoringAccount);
        }};
    }

    /**
     * Copies the test interval as an integer and the schedule as a string, each directly under its
     * own tag. When neither is present, the result is an empty mutable HashMap rather than
     * Collections.emptyMap().
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuPeriodicTestTabSetting(Map<String, Object> templateContentMap) {
        if(checkIfMapIsNullOrEmpty(templateContentMap)){
            return Collections.emptyMap();
        }

        Map<Tag.TagsEscrita, Object> periodicTestMap = new HashMap<>();
        addIfPresent(periodicTestMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO, "PERIODIC_TESTE_INTERVAL", this::getInt);
        addIfPresent(periodicTestMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO, "PERIODIC_TEST_SCHEDULE", this::getString);
        return periodicTestMap;
    }

    /**
     * Renames two of the four flags: REPORT_BATTERY_VOLTAGE becomes BATTERY_VOLTAGE_REPORT, and
     * NOT_REPORT_FAILURE_REPORT_EVENT becomes DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT. The other
     * two keep their names. The group is returned only when at least one flag was found.
     */
    public Map<Tag.TagsEscrita, Map<String, Boolean>> extractMonitoringOptionsData(Map<String, Object> templateContentMap){
        if(checkIfMapIsNullOrEmpty(templateContentMap)){
            return Collections.emptyMap();
        }

        Map<String, Boolean> monitoringOptions = new HashMap<>();
        addIfPresent(monitoringOptions, templateContentMap, "REAL_TIME_REPORT", "REAL_TIME_REPORT", this::getBoolean);
        addIfPresent(monitoringOptions, templateContentMap, "BATTERY_VOLTAGE_REPORT", "REPORT_BATTERY_VOLTAGE", this::getBoolean);
        addIfPresent(monitoringOptions, templateContentMap, "DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT", "NOT_REPORT_FAILURE_REPORT_EVENT", this::getBoolean);
        addIfPresent(monitoringOptions, templateContentMap, "DONT_REPORT_INCORRECT_PASSWORD", "DONT_REPORT_INCORRECT_PASSWORD", this::getBoolean);
        if(checkIfMapIsNullOrEmpty(monitoringOptions)){
            return Collections.emptyMap();
        }

        return new HashMap<Tag.TagsEscrita, Map<String, Boolean>>(){{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, monitoringOptions);
        }};
    }

    /**
     * Gathers per-server settings for servers 1 and 2 from six helpers, then the communication
     * priority. Those helpers do no empty check of their own, so the guard here is the only one on
     * this path.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractMonitoringIpMenuSettings(Map<String, Object> templateContentMap) {
        if(checkIfMapIsNullOrEmpty(templateContentMap)){
            return Collections.emptyMap();
        }

        // The putAll calls run inside the initializer of an anonymous HashMap subclass and use the
        // captured templateContentMap. The resulting map is mutable, which lets the priority be
        // added afterwards.
        Map<Tag.TagsEscrita, Object> data = new HashMap<Tag.TagsEscrita, Object>(){{
           putAll(extractServerDnsSettings(templateContentMap));
           putAll(extractServerPortSettings(templateContentMap));
           putAll(extractServerIpAddressSettings(templateContentMap));
           putAll(extractServerUseDnsEnabledSettings(templateContentMap));
           putAll(extractServerEventSendingEnabledSettings(templateContentMap));
           putAll(extractServerEventTransmissionEnabledSettings(templateContentMap));
        }};

        // COMMUNICATION_PRIORITY is a single integer shared by both servers and is stored directly
        // under its own tag.
        addIfPresent(
                data,
                templateContentMap,
                Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO,
                "COMMUNICATION_PRIORITY",
                this::getInt
        );

        return data;
    }

    /**
     * Builds the source keys DNS_1 and DNS_2 with String.format and maps them to the DNS_1 and
     * DNS_2 tags. The result holds zero, one or two entries.
     */
    public Map<Tag.TagsEscrita, String> extractServerDnsSettings(Map<String, Object> templateContentMap){
        String dnsFormat = "DNS_%d";
        Map<Tag.TagsEscrita, String> dnsMap = new HashMap<>();
        String dnsKey = String.format(dnsFormat, 1);
        addIfPresent(dnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1, dnsKey, this::getString);
        dnsKey = String.format(dnsFormat, 2);
        addIfPresent(dnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2, dnsKey, this::getString);
        return dnsMap;
    }

    /**
     * Reads PORT_1 and PORT_2 as integers into the two server port tags.
     */
    public Map<Tag.TagsEscrita, Integer> extractServerPortSettings(Map<String, Object> templateContentMap){
        String portFormat = "PORT_%d";
        Map<Tag.TagsEscrita, Integer> portMap = new HashMap<>();
        String portKey = String.format(portFormat, 1);
        addIfPresent(portMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1, portKey, this::getInt);
        portKey = String.format(portFormat, 2);
        addIfPresent(portMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2, portKey, this::getInt);
        return portMap;
    }

    /**
     * Reads IP_1 and IP_2 as strings into the two server IP tags.
     */
    public Map<Tag.TagsEscrita, String> extractServerIpAddressSettings(Map<String, Object> templateContentMap){
        String ipAddressFormat = "IP_%d";
        Map<Tag.TagsEscrita, String> ipAddressMap = new HashMap<>();
        String ipAddressKey = String.format(ipAddressFormat, 1);
        addIfPresent(ipAddressMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1, ipAddressKey, this::getString);
        ipAddressKey = String.format(ipAddressFormat, 2);
        addIfPresent(ipAddressMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2, ipAddressKey, this::getString);
        return ipAddressMap;
    }

    /**
     * Reads USE_DNS_ADDRESS_1 and USE_DNS_ADDRESS_2 as booleans into the two ENABLE_DNS tags.
     */
    public Map<Tag.TagsEscrita, Boolean> extractServerUseDnsEnabledSettings(Map<String, Object> templateContentMap){
        String useDnsFormat = "USE_DNS_ADDRESS_%d";
        Map<Tag.TagsEscrita, Boolean> useDnsMap = new HashMap<>();
        String useDnsKey = String.format(useDnsFormat, 1);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1, useDnsKey, this::getBoolean);
        useDnsKey = String.format(useDnsFormat, 2);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2, useDnsKey, this::getBoolean);
        return useDnsMap;
    }

    /**
     * Maps ENABLE_EVENT_SENDING_WITH_DATE_TIME_1 and ENABLE_EVENT_SENDING_WITH_DATE_TIME_2 to the
     * BLOCK_GUARDIAN_1 and BLOCK_GUARDIAN_2 tags. The local is named useDnsMap, but it holds only
     * these two flags.
     */
    public Map<Tag.TagsEscrita, Boolean> extractServerEventSendingEnabledSettings(Map<String, Object> templateContentMap){
        String eventSendingformat = "ENABLE_EVENT_SENDING_WITH_DATE_TIME_%d";
        Map<Tag.TagsEscrita, Boolean> useDnsMap = new HashMap<>();
        String eventSendingKey = String.format(eventSendingformat, 1);
        addIfPresent(useDnsMap, templateContentMap,
                Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1,
                eventSendingKey, this::getBoolean);
        eventSendingKey = String.format(eventSendingformat, 2);
        addIfPresent(useDnsMap, templateContentMap,
                Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2,
                eventSendingKey, this::getBoolean);
        return useDnsMap;
    }

    /**
     * Maps ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_1 and its _2 counterpart to the
     * ENABLE_SERVER_1 and ENABLE_SERVER_2 tags. The source key must be spelled exactly as written
     * here.
     */
    public Map<Tag.TagsEscrita, Boolean> extractServerEventTransmissionEnabledSettings(Map<String, Object> templateContentMap){
        String eventTransmissionFormat = "ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_%d";
        Map<Tag.TagsEscrita, Boolean> useDnsMap = new HashMap<>();
        String eventTransmissionKey = String.format(eventTransmissionFormat, 1);
        addIfPresent(useDnsMap, templateContentMap,
                Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1,
                eventTransmissionKey, this::getBoolean);
        eventTransmissionKey = String.format(eventTransmissionFormat, 2);
        addIfPresent(useDnsMap, templateContentMap,
                Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2,
                eventTransmissionKey, this::getBoolean);
        return useDnsMap;
    }

    /**
     * Has no empty-input guard. Twelve chip, DNS and timing fields go directly under their own
     * tags. Three groups of options, SMS events and SMS phone numbers are stored as nested maps
     * that keep the template's own key names, and each group is added only when non-empty.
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
        addIfPresent(optionsGprs, templateContentMap, "USE_CHIP_1", "USE_CHIP_1", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "USE_CHIP_2", "USE_CHIP_2", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "SMS_RECEIVING_ENABLED", "SMS_RECEIVING_ENABLED", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "SMS_SENDE_ENABLED", "SMS_SENDE_ENABLED", this::getBoolean);
        if(optionsGprs.isEmpty() == false) {
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_OPCOES, optionsGprs);
        }

        addIfPresent(optionsGprsEvents, templateContentMap, "EVENT_ACTIVATION_ENABLED", "EVENT_ACTIVATION_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap, "SMS_DEACTIVATION_ENABLED", "SMS_DEACTIVATION_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap, "EVENT_TRIGGER_ENABLED", "EVENT_TRIGGER_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap, "PASSWORD_DURESS_ENABLED_EVENT", "PASSWORD_DURESS_ENABLED_EVENT", this::getBoolean);
        if(optionsGprsEvents.isEmpty() == false) {
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS, optionsGprsEvents);
        }

        // KEEPALIVE_GPRS_LINK_MONITORING is read as a string and placed directly under its tag,
        // outside every group.
        addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS, "KEEPALIVE_GPRS_LINK_MONITORING", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_1", "PHONE_SMS_1", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_2", "PHONE_SMS_2", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_3", "PHONE_SMS_3", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_4", "PHONE_SMS_4", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_5", "PHONE_SMS_5", this::getString);
        if(numbersGprs.isEmpty() == false) {
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS, numbersGprs);
        }

        return gprsConfigurations;
    }

    /**
     * Null or empty input returns the immutable empty map. Otherwise the general timing fields
     * come from the top level of the template, and the schedule comes from the nested
     * SCHEDULED_ARM_DISARM map.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractTimingMenuSettings(Map<String, Object> templateContentMap) {
        if(checkIfMapIsNullOrEmpty(templateContentMap)){
            return Collections.emptyMap();
        }

        Map<Tag.TagsEscrita, Object> settings = new HashMap<>();
        Map<Tag.TagsEscrita, Object> generalTabData = extractTimingMenuGeneralTabSettings(templateContentMap);
        if(!checkIfMapIsNullOrEmpty(generalTabData)){
            settings.putAll(generalTabData);
        }

        if(templateContentMap.containsKey("SCHEDULED_ARM_DISARM")){
            // The raw cast is unchecked, so a value that is not a map throws ClassCastException
            // here. The shape of each inner entry is only checked when it is read.
            Map<String, Map<String, Object>> scheduledPartitionTemplateContent = (Map)templateContentMap.get("SCHEDULED_ARM_DISARM");
            Map<Tag.TagsEscrita, Object> scheduledData = extractTimingMenuScheduledPartitionTabSettings(scheduledPartitionTemplateContent);
            if(!scheduledData.isEmpty()){
                settings.putAll(scheduledData);
            }
        }

        return settings;
    }

    /**
     * Reads the inactivity time and the date-time sync interval as integers and the auto-arm time
     * as a string. It then merges the partition flags, which contribute nothing when neither
     * partition field is present.
     */
    private Map<Tag.TagsEscrita, Object> extractTimingMenuGeneralTabSettings(Map<String, Object> templateContentMap){
        Map<Tag.TagsEscrita, Object> generalSettings = new HashMap<>();
        addIfPresent(generalSettings, templateContentMap, Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, "INACTIVITY_TIME", this::getInt);

        addIfPresent(generalSettings,
                templateContentMap,
                Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA,
                "TIME_INTERVAL",
                this::getInt);

        addIfPresent(generalSettings,
                templateContentMap,
                Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO,
                "AUTO_ARM_TIME",
                this::getString);

        generalSettings.putAll(getEnabledPartitionsToAutoArmOrDisarm(templateContentMap));
        return generalSettings;
    }

    /**
     * The loop appends 1 and 2 to AUTO_ARM_PARTITION_ and stores each flag at index partitionIndex
     * - 1. So AUTO_ARM_PARTITION_2 = true becomes {1: true} under
     * CONFIG_ATV_DTV_PROGRAMADA_PARTICOES.
     */
    private Map<Tag.TagsEscrita, Object> getEnabledPartitionsToAutoArmOrDisarm(Map<String, Object> templateContentMap){
        Map<Integer, Boolean> partitionToArmDisarm = new HashMap<>();
        String partitionKeyFormat = "AUTO_ARM_PARTITION_";
        for(int partitionIndex = 1; partitionIndex <= 2; partitionIndex++){
            String partitionKey = partitionKeyFormat + partitionIndex;
            addIfPresent(partitionToArmDisarm,
                    templateContentMap,
                    partitionIndex - 1,
                    partitionKey,
                    this::getBoolean);
        }

        if(partitionToArmDisarm.isEmpty()){
            return Collections.emptyMap();
        }

        return new HashMap<Tag.TagsEscrita, Object>(){{
            put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, partitionToArmDisarm);
        }};
    }

    /**
     * Reads only the schedule entry keyed "1" and files each of its five sections under partition
     * index 0, as in {0: {...}}. Entries under other keys, such as "2", are never read. When "1"
     * is absent, an empty map is returned and the caller adds nothing.
     */
    private Map<Tag.TagsEscrita, Object> extractTimingMenuScheduledPartitionTabSettings(Map<String, Map<String, Object>> scheduledPartitionTemplateContent){
        Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToArmMap = new HashMap<>();
        Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToDisarmMap = new HashMap<>();

        Map<Integer, Map<Integer, String>> timeDayOfWeekToArmMap = new HashMap<>();
        Map<Integer, Map<Integer, String>> timeDayOfWeekToDisarmMap = new HashMap<>();

        Map<Integer, Map<Integer, String>> holidayDateToArmOrDisarmMap = new HashMap<>();
        // Stays 0 throughout, so template partition "1" always lands at index 0 in every outer
        // map.
        int partitionId = 0;
        Map<String, Object> scheduledPartitionTemplateData = scheduledPartitionTemplateContent.get("1");
        if (scheduledPartitionTemplateData == null) {
            return new HashMap<>();
        }

        // Each section is wrapped in its outer map only when it found a field, so an outer map is
        // either empty or holds exactly the entry for index 0.
        Map<Integer, Boolean> enabledDaysOfWeekToArm = extractEnabledDaysOfWeekToArm(scheduledPartitionTemplateData);
        if(enabledDaysOfWeekToArm.isEmpty() == false) {
            enableDayOfWeekToArmMap.put(partitionId, enabledDaysOfWeekToArm);
        }

        Map<Integer, Boolean> enabledDaysOfWeekToDisarm = extractEnabledDaysOfWeekToDisarm(scheduledPartitionTemplateData);
        if(enabledDaysOfWeekToDisarm.isEmpty() == false) {
            enableDayOfWeekToDisarmMap.put(partitionId, enabledDaysOfWeekToDisarm);
        }

        Map<Integer, String> timesOfDaysOfWeekToArm = extractTimesOfDaysOfWeekToArm(scheduledPartitionTemplateData);
        if(timesOfDaysOfWeekToArm.isEmpty() == false) {
            timeDayOfWeekToArmMap.put(partitionId, timesOfDaysOfWeekToArm);
        }

        Map<Integer, String> timesOfDaysOfWeekToDisarm = extractTimesOfDaysOfWeekToDisarm(scheduledPartitionTemplateData);
        if(timesOfDaysOfWeekToDisarm.isEmpty() == false) {
            timeDayOfWeekToDisarmMap.put(partitionId, timesOfDaysOfWeekToDisarm);
        }

        Map<Integer, String> holidayDatesToArmDisarm = extractHolidayDatesToArmDisarm(scheduledPartitionTemplateData);
        if(holidayDatesToArmDisarm.isEmpty() == false) {
            holidayDateToArmOrDisarmMap.put(partitionId, holidayDatesToArmDisarm);
        }

        // Only the non-empty outer maps get a tag, so a schedule containing only holidays yields a
        // single CONFIG_ATV_DTV_PROGRAMADA_FERIADOS entry.
        Map<Tag.TagsEscrita, Object> scheduledPartitionData = new HashMap<>();
        if(enableDayOfWeekToArmMap.isEmpty() == false) {
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO, enableDayOfWeekToArmMap);
        }

        if(enableDayOfWeekToDisarmMap.isEmpty() == false) {
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO, enableDayOfWeekToDisarmMap);
        }

        if(timeDayOfWeekToArmMap.isEmpty() == false) {
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, timeDayOfWeekToArmMap);
        }

        if(timeDayOfWeekToDisarmMap.isEmpty() == false) {
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, timeDayOfWeekToDisarmMap);
        }

        if(holidayDateToArmOrDisarmMap.isEmpty() == false) {
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS, holidayDateToArmOrDisarmMap);
        }

        return scheduledPartitionData;
    }

    /**
     * Day indices run from 0 for Sunday to 6 for Saturday, with 7 for the holiday slot. For
     * example, ENABLE_ARM_MONDAY = true alone gives {1: true}, which the caller wraps as {0: {1:
     * true}}.
     */
    private Map<Integer, Boolean> extractEnabledDaysOfWeekToArm(Map<String, Object> scheduledPartitionTemplateData){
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
     * Uses the same day indices as the arm flags: Sunday is 0, Saturday is 6 and the holiday slot
     * is 7.
     */
    private Map<Integer, Boolean> extractEnabledDaysOfWeekToDisarm(Map<String, Object> scheduledPartitionTemplateData){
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
     * Arm times are kept as strings exactly as the template holds them, indexed Sunday 0 through
     * Saturday 6 and holiday 7.
     */
    private Map<Integer, String> extractTimesOfDaysOfWeekToArm(Map<String, Object> scheduledPartitionTemplateData){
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
     * Disarm times use the same string values and the same day indices as the arm times.
     */
    private Map<Integer, String> extractTimesOfDaysOfWeekToDisarm(Map<String, Object> scheduledPartitionTemplateData){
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
     * HOLIDAY_n is stored at index n - 1, so the ten holidays fill indices 0 to 9 and HOLIDAY_10
     * lands at 9.
     */
    private Map<Integer, String> extractHolidayDatesToArmDisarm(Map<String, Object> scheduledPartitionTemplateData){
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
