/*
 * Turns one flat template map, keyed by uppercase field names, into the per-menu settings maps
 * keyed by TagsEscrita that the inherited base extractor exposes, with one overriding method per
 * menu: general, sectors, Ethernet, communication, IP monitoring, GPRS and timing. Each menu
 * method calls tab-level helpers that read fields through the inherited addIfPresent with a
 * converter (getBoolean, getInt or getString) and group related fields into nested maps keyed by a
 * numeric index or a string name. Nested groups are stored only when non-empty, so a tag appears
 * only if at least one of its fields was extracted. The sectors and timing menus also read nested
 * per-zone or per-partition maps and regroup them as tag to id to value. The class declares no
 * fields, so results depend only on the map passed in.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt8000;

import br.com.pelretra.amtremotoprotocolo.usecases.template.base.BaseTemplateSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Declares no fields of its own; every field lookup and type conversion goes through helpers
 * inherited from BaseTemplateSettingsExtractor, and each public tab method can also be called on
 * its own with the same template map.
 */
public class Amt8000SettingsExtractor extends BaseTemplateSettingsExtractor {

    /**
     * Merges the six general-menu tabs in a fixed order into a LinkedHashMap, so iteration yields
     * the general, block, keyboard, failures, sensors and timing entries in that order, though
     * entries inside one tab come from a HashMap and follow no set order. A later tab would
     * overwrite an equal tag from an earlier one. With no matching fields the result is an empty,
     * mutable map.
     */
    @Override
    public Map<TagsEscrita, Object> extractGeneralMenuSettings(Map<String, Object> templateContentMap) {

        Map<TagsEscrita, Object> settings = new LinkedHashMap<>();

        // putAll with an empty map changes nothing, so each isEmpty guard only skips a no-op call;
        // the merge result is the same either way.
        Map<TagsEscrita, ?> general = extractGeneralMenuGeneralTabSettings(templateContentMap);
        if (!general.isEmpty()) settings.putAll(general);

        Map<TagsEscrita, ?> block = extractGeneralMenuBlockTabSettings(templateContentMap);
        if (!block.isEmpty()) settings.putAll(block);

        Map<TagsEscrita, ?> keyboardFunctions = extractGeneralMenuKeyboardFunctionsTabSettings(templateContentMap);
        if (!keyboardFunctions.isEmpty()) settings.putAll(keyboardFunctions);

        Map<TagsEscrita, ?> failures = extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(templateContentMap);
        if (!failures.isEmpty()) settings.putAll(failures);

        Map<TagsEscrita, ?> sensors = extractGeneralMenuSensorsTabSettings(templateContentMap);
        if (!sensors.isEmpty()) settings.putAll(sensors);

        Map<TagsEscrita, ?> timings = extractGeneralMenuTimmingsTabSettings(templateContentMap);
        if (!timings.isEmpty()) settings.putAll(timings);

        return settings;
    }

    /**
     * Packs six boolean flags into one map stored under CONFIG_GERAL_GERAL and adds two scalar
     * fields directly at the top level. For example, a template holding PARTITIONING and
     * CENTRAL_LANGUAGE yields CONFIG_GERAL_GERAL mapped to {0: the PARTITIONING flag} and
     * CONFIG_GERAL_IDIOMA_CENTRAL mapped to the CENTRAL_LANGUAGE value as returned by getInt.
     */
    public Map<TagsEscrita, ?> extractGeneralMenuGeneralTabSettings(Map<String, Object> templateContentMap) {

        Map<TagsEscrita, Object> generalTab = new HashMap<>();

        // The integer passed to addIfPresent becomes the key in this map and fixes each flag's
        // slot, from PARTITIONING at 0 to MEMORY_CLEAN_REMOTO_CONTROL at 5; renumbering a call
        // moves that flag to another slot.
        Map<Integer, Object> general = new HashMap<>();
        addIfPresent(general, templateContentMap, 0, "PARTITIONING", this::getBoolean);
        addIfPresent(general, templateContentMap, 1, "ONE_KEY_ACTIVATION", this::getBoolean);
        addIfPresent(general, templateContentMap, 2, "BEEP_ARM_DISARM", this::getBoolean);
        addIfPresent(general, templateContentMap, 3, "ACTIVATE_OPEN_ZONES", this::getBoolean);
        addIfPresent(general, templateContentMap, 4, "SIX_DIGIT_PASSWORD", this::getBoolean);
        addIfPresent(general, templateContentMap, 5, "MEMORY_CLEAN_REMOTO_CONTROL", this::getBoolean);

        // Stored only when at least one flag was added, so a template without these fields leaves
        // the tag absent rather than mapped to an empty map.
        if (!general.isEmpty())
            generalTab.put(TagsEscrita.CONFIG_GERAL_GERAL, general);

        // BEEP_INPUT_OUTPUT is stored under CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO even though it
        // belongs to the general tab. extractMonitoringOptionsData uses the same tag as the key
        // for its own map in the communication menu.
        addIfPresent(generalTab, templateContentMap, TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, "BEEP_INPUT_OUTPUT", this::getBoolean);
        addIfPresent(generalTab, templateContentMap, TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL, "CENTRAL_LANGUAGE", this::getInt);

        return generalTab;
    }

    /**
     * Collects four lock flags at slots 0 to 3 under CONFIG_GERAL_BLOQUEIOS; the returned map is
     * either empty or holds just that one tag.
     */
    public Map<TagsEscrita, ?> extractGeneralMenuBlockTabSettings(Map<String, Object> templateContentMap) {

        Map<TagsEscrita, Object> blockTab = new HashMap<>();

        Map<Integer, Object> blocks = new HashMap<>();
        addIfPresent(blocks, templateContentMap, 0, "RESET_LOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 1, "REMOTE_CONTROL_LOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 2, "LOCK_KEYBOARD_WRONG_PASSWORD", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 3, "FACIL_DISP_SF_REGISTRATION_BLOCK", this::getBoolean);
        if (!blocks.isEmpty()) blockTab.put(TagsEscrita.CONFIG_GERAL_BLOQUEIOS, blocks);

        return blockTab;
    }

    /**
     * Six keyboard flags go at slots 0 to 5 under CONFIG_GERAL_PANICO, while PANIC_KEY_FUNCTION is
     * an integer stored directly under CONFIG_GERAL_TECLA_PANICO. Either entry can appear without
     * the other.
     */
    public Map<TagsEscrita, ?> extractGeneralMenuKeyboardFunctionsTabSettings(Map<String, Object> templateContentMap) {

        Map<TagsEscrita, Object> keyBoardFunctionsTab = new HashMap<>();

        Map<Integer, Object> keyBoardFunctions = new HashMap<>();
        addIfPresent(keyBoardFunctions, templateContentMap, 0, "SILENT_PANIC_KEY_0", this::getBoolean);
        addIfPresent(keyBoardFunctions, templateContentMap, 1, "AUDIBLE_PANIC_KEY_2", this::getBoolean);
        addIfPresent(keyBoardFunctions, templateContentMap, 2, "DOCTOR_PANIC_KEY_5", this::getBoolean);
        addIfPresent(keyBoardFunctions, templateContentMap, 3, "PANIC_FIRE_KEY_8", this::getBoolean);
        addIfPresent(keyBoardFunctions, templateContentMap, 4, "MAINTENANCE_ENTER_KEY", this::getBoolean);
        addIfPresent(keyBoardFunctions, templateContentMap, 5, "SIREN_PROBLEMS_INDICATION", this::getBoolean);

        if (!keyBoardFunctions.isEmpty())
            keyBoardFunctionsTab.put(TagsEscrita.CONFIG_GERAL_PANICO, keyBoardFunctions);

        // This scalar is added after the flag group and does not depend on it, so a template
        // holding only PANIC_KEY_FUNCTION still yields a one-entry result.
        addIfPresent(keyBoardFunctionsTab, templateContentMap, TagsEscrita.CONFIG_GERAL_TECLA_PANICO, "PANIC_KEY_FUNCTION", this::getInt);

        return keyBoardFunctionsTab;
    }

    /**
     * Five failure flags at slots 0 to 4, from RF_SUPERVISION_FAILURE to
     * BLOCKS_SENDING_PARTITION_0, grouped under CONFIG_GERAL_FALHAS_GERAM_DISPARO.
     */
    public Map<TagsEscrita, ?> extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(Map<String, Object> templateContentMap) {

        Map<TagsEscrita, Object> failuresThatCausesAlarmTriggerTab = new HashMap<>();

        Map<Integer, Object> failuresThatCausesAlarmTrigger = new HashMap<>();
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 0, "RF_SUPERVISION_FAILURE", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 1, "TELEPHONE_LINE_CUT", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 2, "TAMPERS_DEVICES", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 3, "DO_NOT_GENERATE_SHORTS_FAIL", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 4, "BLOCKS_SENDING_PARTITION_0", this::getBoolean);

        if (!failuresThatCausesAlarmTrigger.isEmpty())
            failuresThatCausesAlarmTriggerTab.put(TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO, failuresThatCausesAlarmTrigger);

        return failuresThatCausesAlarmTriggerTab;
    }

    /**
     * Two sensor flags at slots 0 and 1 under CONFIG_GERAL_SENSORES; the result is empty when
     * neither field was extracted.
     */
    public Map<TagsEscrita, ?> extractGeneralMenuSensorsTabSettings(Map<String, Object> templateContentMap) {

        Map<TagsEscrita, Object> sensorsTab = new HashMap<>();

        Map<Integer, Object> sensors = new HashMap<>();
        addIfPresent(sensors, templateContentMap, 0, "LINE_CUT_DETECTION", this::getBoolean);
        addIfPresent(sensors, templateContentMap, 1, "TAMPER_CENTRAL_CABINET", this::getBoolean);

        if (!sensors.isEmpty())
            sensorsTab.put(TagsEscrita.CONFIG_GERAL_SENSORES, sensors);

        return sensorsTab;
    }

    /**
     * Builds the timing tab from one scalar siren time plus two sixteen-slot maps, one for exit
     * times and one for entry times. The slots are keyed 0 to 15 while the template field names
     * are numbered 1 to 16.
     */
    public Map<TagsEscrita, ?> extractGeneralMenuTimmingsTabSettings(Map<String, Object> templateContentMap) {

        Map<TagsEscrita, Object> timmingsTab = new HashMap<>();

        Map<Integer, Object> exitTimming = new HashMap<>();
        Map<Integer, Object> entryTimming = new HashMap<>();

        // The siren time sits directly under CONFIG_GERAL_TEMPO_SIRENE, beside the two slot maps
        // that are added after the loop.
        addIfPresent(timmingsTab, templateContentMap, TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE, "GENERAL_SIREN_TIMMINGS", this::getInt);

        // Converts 1-based template names to 0-based slots: for i = 0 the loop reads
        // DEPARTURE_TIME_1 and TIME_ENTRY_1 into key 0, and for i = 15 it reads DEPARTURE_TIME_16
        // and TIME_ENTRY_16 into key 15. Both maps are filled in the same pass.
        for (int i = 0; i < 16; i++) {
            addIfPresent(exitTimming, templateContentMap, i, "DEPARTURE_TIME_" + (i + 1), this::getInt);
            addIfPresent(entryTimming, templateContentMap, i, "TIME_ENTRY_" + (i + 1), this::getInt);
        }

        // The exit and entry maps are checked separately, so a template that has only entry times
        // yields CONFIG_GERAL_TEMPO_ENTRADA without CONFIG_GERAL_TEMPO_SAIDA.
        if (!exitTimming.isEmpty())
            timmingsTab.put(TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA, exitTimming);
        if (!entryTimming.isEmpty())
            timmingsTab.put(TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA, entryTimming);

        return timmingsTab;
    }

    /**
     * A null or empty template returns a new empty HashMap. Otherwise the top-level fields go
     * through the settings tab, and the nested ZONES_SETTINGS_LIST map, when that key is present,
     * goes through the per-zone tab. The two tabs write disjoint tags, so the merge order does not
     * change the result.
     */
    @Override
    public Map<TagsEscrita, Object> extractSectorsMenuSettings(Map<String, Object> templateContentMap) {
        Map<TagsEscrita, Object> data = new HashMap<>();
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return data;

        data.putAll(extractSectorsMenuSettingTabSettings(templateContentMap));

        if (templateContentMap.containsKey("ZONES_SETTINGS_LIST")) {
            // getMap returns a raw Map that is passed unchecked to a parameter typed Map<String,
            // Map<String, Object>>. Its keys must parse as integers and its values must be maps of
            // zone fields; a non-numeric key makes Integer.parseInt throw NumberFormatException
            // inside extractSectorsMenuSectorsTabSettings.
            Map sectorTabData = getMap(templateContentMap, "ZONES_SETTINGS_LIST");
            data.putAll(extractSectorsMenuSectorsTabSettings(sectorTabData));
        }
        return data;
    }

    /**
     * Reads three scalar zone settings directly into the result and adds two string-keyed
     * sub-maps, one for the sixteen partitions and one for the arm and disarm permissions. A null
     * or empty template returns an empty mutable map.
     */
    public Map<TagsEscrita, ?> extractSectorsMenuSettingTabSettings(Map<String, Object> templateContentMap) {
        // CONFIG_SETORES_TAB
        Map<TagsEscrita, Object> settingTabData = new HashMap<>();
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return settingTabData;

        addIfPresent(settingTabData, templateContentMap, TagsEscrita.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA, "AUTOMATIC_CANCELLATION_OF_ZONE_OPENING", this::getBoolean);
        addIfPresent(settingTabData, templateContentMap, TagsEscrita.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA, "TRIGGER_NUMBER_CANCEL_ZONE", this::getInt);
        addIfPresent(settingTabData, templateContentMap, TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA, "LEAGUE_ENTRANCE_ZONE", this::getInt);

        // Each sub-map is stored only when non-empty, so its tag is absent when the template has
        // none of its fields.
        Map<String, Boolean> armInputPartition = buildArmInputPartitionData(templateContentMap);
        if (!armInputPartition.isEmpty())
            settingTabData.put(TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES, armInputPartition);

        Map<String, Boolean> armInputOptionData = buildArmInputOptionsData(templateContentMap);
        if (!armInputOptionData.isEmpty())
            settingTabData.put(TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, armInputOptionData);

        return settingTabData;
    }

    /**
     * Unlike most groups in this class, partition flags keep string keys: the output key is the
     * template key itself, PARTITION_1 to PARTITION_16, with no 0-based renumbering. A null or
     * empty template yields an empty map.
     */
    public Map<String, Boolean> buildArmInputPartitionData(Map<String, Object> templateContentMap) {
        Map<String, Boolean> partitionData = new HashMap<>();
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return partitionData;

        for (int i = 1; i <= 16; i++) {
            // For i = 7 the same String.format result, PARTITION_7, is used both as the key to
            // read and as the key to write.
            addIfPresent(partitionData, templateContentMap, String.format("PARTITION_%d", i), String.format("PARTITION_%d", i), this::getBoolean);
        }

        return partitionData;
    }

    /**
     * Renames two template flags into output keys: INPUT_ON_ALLOWS_ATV is stored as
     * ARM_INPUT_ALLOW_ARM and INPUT_ON_ALLOWS_DTV as ARM_INPUT_ALLOW_DISARM, each read with
     * getBoolean.
     */
    public Map<String, Boolean> buildArmInputOptionsData(Map<String, Object> templateContentMap) {
        Map<String, Boolean> inputArmOption = new HashMap<>();
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return inputArmOption;

        addIfPresent(inputArmOption, templateContentMap, "ARM_INPUT_ALLOW_ARM", "INPUT_ON_ALLOWS_ATV", this::getBoolean);
        addIfPresent(inputArmOption, templateContentMap, "ARM_INPUT_ALLOW_DISARM", "INPUT_ON_ALLOWS_DTV", this::getBoolean);

        return inputArmOption;
    }

    /**
     * Turns the zone-oriented input (zone id to field map) into field-oriented output (tag to zone
     * id to value). For example, an input {"3": {NAME, ACTIVE}} yields
     * CONFIG_SETORES_ZONA_MENSAGENS mapped to {3: name} and CONFIG_SETORES_ZONA_ATIVA mapped to
     * {3: flag}. A null or empty input returns an empty mutable map.
     */
    public Map<TagsEscrita, Object> extractSectorsMenuSectorsTabSettings(Map<String, Map<String, Object>> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return new HashMap<>();
        // One accumulator per zone field. Each is keyed by the numeric zone id, so a zone missing
        // a field has no entry in that field's map.
        Map<Integer, String> nameData = new HashMap<>();
        Map<Integer, Boolean> activeData = new HashMap<>();
        Map<Integer, Boolean> stayData = new HashMap<>();
        Map<Integer, Boolean> silentData = new HashMap<>();
        Map<Integer, Boolean> normallyOpenData = new HashMap<>();
        Map<Integer, Boolean> disableTamperData = new HashMap<>();
        Map<Integer, Boolean> disableDigitalTamperData = new HashMap<>();
        Map<Integer, Integer> zoneTypeDataMap = new HashMap<>();
        Map<Integer, Integer> zonePartitonDataMap = new HashMap<>();
        Map<Integer, Map<String, Integer>> sensorConfigurationData = new HashMap<>();

        // HashMap iteration order is unspecified. Keys such as "1" and "01" both parse to zone 1,
        // and then whichever is visited last overwrites the other's values.
        templateContentMap.forEach((zoneIdKey, zoneData) -> {
            // A non-numeric key throws NumberFormatException from Integer.parseInt and aborts the
            // whole extraction; nothing partial is returned.
            int zoneId = Integer.parseInt(zoneIdKey);

            // Zone ids below 1, such as "0" or "-2", are skipped. Ids of 1 and up keep their own
            // numbering in the output with no shift to 0-based slots, unlike the partition indices
            // in the timing menu.
            if (zoneId < 1) return;

            // The template key read for each field is the string given here, and the value type
            // follows the converter: strings for NAME, booleans for the flags, and integers for
            // TYPE and PARTITION.
            addIfPresent(nameData, zoneData, zoneId, "NAME", this::getString);
            addIfPresent(activeData, zoneData, zoneId, "ACTIVE", this::getBoolean);
            addIfPresent(stayData, zoneData, zoneId, "STAY", this::getBoolean);
            addIfPresent(silentData, zoneData, zoneId, "SILIENT", this::getBoolean);
            addIfPresent(normallyOpenData, zoneData, zoneId, "NA", this::getBoolean);
            addIfPresent(disableTamperData, zoneData, zoneId, "DISABLE_TAMPER", this::getBoolean);
            addIfPresent(disableDigitalTamperData, zoneData, zoneId, "DISABLE_TAMPER_DIGITAL", this::getBoolean);
            addIfPresent(zoneTypeDataMap, zoneData, zoneId, "TYPE", this::getInt);
            addIfPresent(zonePartitonDataMap, zoneData, zoneId, "PARTITION", this::getInt);

            // Sensor options form a further nested level, zone id to a map of up to three
            // integers, and a zone is recorded only when at least one of LED, OPERATION_MODE or
            // SENSIBILITY was extracted.
            Map<String, Integer> sensorConfigurationMap = checkAndBuildSensorConfigurationMap(zoneData);

            if (!sensorConfigurationMap.isEmpty())
                sensorConfigurationData.put(zoneId, sensorConfigurationMap);
        });

        // Each helper stores one accumulator under its own CONFIG_SETORES tag. The tags are all
        // different, so the order of these calls does not affect the result.
        Map<TagsEscrita, Object> sectorTabData = new HashMap<>();
        addNameDataIfContainsData(sectorTabData, nameData);
        addActiveDataIfContainsData(sectorTabData, activeData);
        addStayDataIfContainsData(sectorTabData, stayData);
        addSilentDataIfContainsData(sectorTabData, silentData);
        addNormallyOpenDataIfContainsData(sectorTabData, normallyOpenData);
        addDisableTamperDataIfContainsData(sectorTabData, disableTamperData);
        addDisableDigitalTamperDataIfContainsData(sectorTabData, disableDigitalTamperData);
        addSensorTypeDataIfContainsData(sectorTabData, zoneTypeDataMap);
        addPartitionDataIfContainsData(sectorTabData, zonePartitonDataMap);
        addSensorConfigurationDataIfContainsData(sectorTabData, sensorConfigurationData);
        return sectorTabData;
    }

    /**
     * Renames the three per-zone sensor fields into prefixed keys: LED becomes
     * SENSOR_CONFIGURATION_LED, OPERATION_MODE becomes SENSOR_CONFIGURATION_OPERATING_MODE, and
     * SENSIBILITY becomes SENSOR_CONFIGURATION_SENSITIVITY. A null or empty zone map yields an
     * empty result without touching the converters.
     */
    public Map<String, Integer> checkAndBuildSensorConfigurationMap(Map<String, Object> zoneData) {
        Map<String, Integer> sensorConfigurationMap = new HashMap<>();
        if (zoneData != null && !zoneData.isEmpty()) {
            addIfPresent(sensorConfigurationMap, zoneData, "SENSOR_CONFIGURATION_LED", "LED", this::getInt);
            addIfPresent(sensorConfigurationMap, zoneData, "SENSOR_CONFIGURATION_OPERATING_MODE", "OPERATION_MODE", this::getInt);
            addIfPresent(sensorConfigurationMap, zoneData, "SENSOR_CONFIGURATION_SENSITIVITY", "SENSIBILITY", this::getInt);
        }
        return sensorConfigurationMap;
    }

    /**
     * The put runs only when the inherited checkIfMapsIsNullOrEmpty returns false for the pair
     * passed to it, which is both the target map and the per-zone name map. Each helper below
     * follows the same pattern and differs only in the map type and the tag.
     */
    public void addNameDataIfContainsData(Map<TagsEscrita, Object> sectorTabData, Map<Integer, String> nameData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, nameData)) return;
        sectorTabData.put(TagsEscrita.CONFIG_SETORES_ZONA_MENSAGENS, nameData);
    }

    /**
     * Stores the per-zone ACTIVE flags under CONFIG_SETORES_ZONA_ATIVA, subject to the same check
     * on both maps.
     */
    public void addActiveDataIfContainsData(Map<TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> activeData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, activeData)) return;
        sectorTabData.put(TagsEscrita.CONFIG_SETORES_ZONA_ATIVA, activeData);
    }

    /**
     * Stores the per-zone STAY flags under CONFIG_SETORES_ZONA_STAY.
     */
    public void addStayDataIfContainsData(Map<TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> stayData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, stayData)) return;
        sectorTabData.put(TagsEscrita.CONFIG_SETORES_ZONA_STAY, stayData);
    }

    /**
     * Stores the flags read from the SILIENT field under CONFIG_SETORES_ZONA_SILENCIOSA.
     */
    public void addSilentDataIfContainsData(Map<TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> silentData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, silentData)) return;
        sectorTabData.put(TagsEscrita.CONFIG_SETORES_ZONA_SILENCIOSA, silentData);
    }

    /**
     * Stores the flags read from the NA field under CONFIG_SETORES_ZONA_NA.
     */
    public void addNormallyOpenDataIfContainsData(Map<TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> normallyOpenData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, normallyOpenData)) return;
        sectorTabData.put(TagsEscrita.CONFIG_SETORES_ZONA_NA, normallyOpenData);
    }

    /**
     * Stores the DISABLE_TAMPER flags under CONFIG_SETORES_ZONA_DESABILITAR_TAMPER.
     */
    public void addDisableTamperDataIfContainsData(Map<TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> disableTamperData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, disableTamperData)) return;
        sectorTabData.put(TagsEscrita.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER, disableTamperData);
    }

    /**
     * Stores the DISABLE_TAMPER_DIGITAL flags under
     * CONFIG_SETORES_ZONA_DESABILITAR_TAMPER_DIGITAL, a tag separate from the plain tamper one.
     */
    public void addDisableDigitalTamperDataIfContainsData(Map<TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> disableDigitalTamperData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, disableDigitalTamperData)) return;
        sectorTabData.put(TagsEscrita.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER_DIGITAL, disableDigitalTamperData);
    }

    /**
     * Stores the integer TYPE values, keyed by zone id, under CONFIG_SETORES_TIPO.
     */
    public void addSensorTypeDataIfContainsData(Map<TagsEscrita, Object> sectorTabData, Map<Integer, Integer> sensorType) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, sensorType)) return;
        sectorTabData.put(TagsEscrita.CONFIG_SETORES_TIPO, sensorType);
    }

    /**
     * Stores each zone's integer PARTITION value under CONFIG_SETORES_PARTICAO.
     */
    public void addPartitionDataIfContainsData(Map<TagsEscrita, Object> sectorTabData, Map<Integer, Integer> zonePartitonDataMap) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zonePartitonDataMap)) return;
        sectorTabData.put(TagsEscrita.CONFIG_SETORES_PARTICAO, zonePartitonDataMap);
    }

    /**
     * Stores the two-level map of zone id to sensor-option map under CONFIG_SETORES_CONFIG_SENSOR.
     */
    public void addSensorConfigurationDataIfContainsData(Map<TagsEscrita, Object> sectorTabData, Map<Integer, Map<String, Integer>> sensorConfigurationData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, sensorConfigurationData)) return;
        sectorTabData.put(TagsEscrita.CONFIG_SETORES_CONFIG_SENSOR, sensorConfigurationData);
    }

    /**
     * Merges the Ethernet general tab and then the Wi-Fi tab into a LinkedHashMap, so those two
     * groups iterate in that order. The tabs use different tags (CONFIG_ETHERNET_* versus
     * CONFIG_ETHERNET_WIFI_*), so neither overwrites the other.
     */
    @Override
    public Map<TagsEscrita, Object> extractEthernetMenuSettings(Map<String, Object> templateContentMap) {

        Map<TagsEscrita, Object> settings = new LinkedHashMap<>();

        Map<TagsEscrita, ?> general = extractEthernetMenuGeneralTabSettings(templateContentMap);
        if (!general.isEmpty()) settings.putAll(general);

        Map<TagsEscrita, ?> wifi = extractEthernetMenuWifiTabSettings(templateContentMap);
        if (!wifi.isEmpty()) settings.putAll(wifi);

        return settings;
    }

    /**
     * Four scalar network fields go directly under their own tags. The two DNS servers form a
     * string-keyed sub-map, and seven option fields form another string-keyed sub-map. Each
     * sub-map is added only when it received at least one value.
     */
    public Map<TagsEscrita, ?> extractEthernetMenuGeneralTabSettings(Map<String, Object> templateContentMap) {

        Map<TagsEscrita, Object> generalTab = new HashMap<>();

        Map<String, String> dns = new HashMap<>();
        // Typed Map<String, Object> because its values are mixed: the DHCP and keep-alive fields
        // are read with getBoolean, while ACTIVE_WIFI, WIFI_SSID and WIFI_PASSWORD are read with
        // getString.
        Map<String, Object> generalEthernetSettings = new HashMap<>();

        addIfPresent(generalTab, templateContentMap, TagsEscrita.CONFIG_ETHERNET_IP, "IP", this::getString);
        addIfPresent(generalTab, templateContentMap, TagsEscrita.CONFIG_ETHERNET_MASCARA, "MASK", this::getString);
        addIfPresent(generalTab, templateContentMap, TagsEscrita.CONFIG_ETHERNET_GATEWAY, "GATEWAY", this::getString);
        addIfPresent(generalTab, templateContentMap, TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, "INTERVAL_TEST_LINK", this::getInt);

        // Template names DNS1_SERVER and DNS2_SERVER are renamed to DNS_SERVER_1 and DNS_SERVER_2
        // in the output.
        addIfPresent(dns, templateContentMap, "DNS_SERVER_1", "DNS1_SERVER", this::getString);
        addIfPresent(dns, templateContentMap, "DNS_SERVER_2", "DNS2_SERVER", this::getString);

        if (!dns.isEmpty())
            generalTab.put(TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS, dns);

        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_DHCP", "DHCP_ACTIVE", this::getBoolean);
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_KEEP_ALIVE", "MONITORING_LINK_KEEP_ALIVE_ETHERNET", this::getBoolean);

        // The Wi-Fi enable flag, SSID and password are stored in the Ethernet options group under
        // WIFI_DATA_* keys, not in the Wi-Fi tab.
        addIfPresent(generalEthernetSettings, templateContentMap, "WIFI_DATA_ENABLE_WIFI", "ACTIVE_WIFI", this::getString);
        addIfPresent(generalEthernetSettings, templateContentMap, "WIFI_DATA_SSID", "WIFI_SSID", this::getString);
        addIfPresent(generalEthernetSettings, templateContentMap, "WIFI_DATA_PASSWORD", "WIFI_PASSWORD", this::getString);

        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_KEEP_ALIVE_GPRS_EVENT", "KEEP_ALIVE_GPRS_EVENT", this::getBoolean);
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_KEEP_ALIVE_ETHERNET_EVENT", "KEEP_ALIVE_ETHERNET_EVENT", this::getBoolean);

        if (!generalEthernetSettings.isEmpty())
            generalTab.put(TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET, generalEthernetSettings);

        return generalTab;
    }

    /**
     * Reads the Wi-Fi address, mask and gateway as strings under their own tags, and groups the
     * two Wi-Fi DNS servers under CONFIG_ETHERNET_WIFI_SERVIDOR_DNS, keeping their template names
     * as the output keys.
     */
    public Map<TagsEscrita, ?> extractEthernetMenuWifiTabSettings(Map<String, Object> templateContentMap) {
        Map<TagsEscrita, Object> wifiTab = new HashMap<>();
        Map<String, String> dns = new HashMap<>();

        addIfPresent(wifiTab, templateContentMap, TagsEscrita.CONFIG_ETHERNET_WIFI_IP, "WIFI_IP", this::getString);
        addIfPresent(wifiTab, templateContentMap, TagsEscrita.CONFIG_ETHERNET_WIFI_MASCARA, "WIFI_MASK", this::getString);
        addIfPresent(wifiTab, templateContentMap, TagsEscrita.CONFIG_ETHERNET_WIFI_GATEWAY, "WIFI_GATEWAY", this::getString);

        addIfPresent(dns, templateContentMap, "WIFI_DNS1_SERVER", "WIFI_DNS1_SERVER", this::getString);
        addIfPresent(dns, templateContentMap, "WIFI_DNS2_SERVER", "WIFI_DNS2_SERVER", this::getString);

        if (!dns.isEmpty())
            wifiTab.put(TagsEscrita.CONFIG_ETHERNET_WIFI_SERVIDOR_DNS, dns);

        return wifiTab;
    }

    /**
     * A null or empty template returns Collections.emptyMap(), which is immutable, so callers must
     * not add to that result; otherwise the result is a new HashMap. Each sub-extractor writes its
     * own tags and none of them overlap, so the order of the five putAll calls does not matter.
     */
    @Override
    public Map<TagsEscrita, Object> extractCommunicationMenuSettings(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return Collections.emptyMap();

        Map<TagsEscrita, Object> contentData = new HashMap<>();


        contentData.putAll(extractMonitoringOptionsData(templateContentMap));
        contentData.putAll(extractCommunicationMenuGeneralTabSetting(templateContentMap));
        contentData.putAll(extractCommunicationMenuTelephoneTabSetting(templateContentMap));
        contentData.putAll(extractCommunicationMenuPeriodicTestTabSetting(templateContentMap));
        contentData.putAll(extractCommunicationMenuMonitoringAccountTabSetting(templateContentMap));
        return contentData;
    }

    /**
     * Four scalar communication fields, together with the report-mode group merged in from
     * extractReportMode. Like the menu method, it returns the immutable empty map for null or
     * empty input.
     */
    public Map<TagsEscrita, Object> extractCommunicationMenuGeneralTabSetting(Map<String, Object> templateContentMap) {
        // CONFIG_COMMUNICATION_GENERAL_TAB
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return Collections.emptyMap();
        Map<TagsEscrita, Object> generalTabMap = new HashMap<>();

        addIfPresent(generalTabMap, templateContentMap, TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF, "DTMF_AMPLITUDE_SENT", this::getInt);
        addIfPresent(generalTabMap, templateContentMap, TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM, "NUMBER_OF_DIALING_ATTEMPTS", this::getInt);
        addIfPresent(generalTabMap, templateContentMap, TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA, "WEATHER_REPORT_AC_FAULT", this::getInt);
        addIfPresent(generalTabMap, templateContentMap, TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD, "BLOCKS_CLOUD_CONNECTION", this::getBoolean);
        generalTabMap.putAll(extractReportMode(templateContentMap));

        return generalTabMap;
    }

    /**
     * Slot 0 holds REPORT_MODE and slots 1 and 2 hold MONITORING_PROTOCOL_1 and
     * MONITORING_PROTOCOL_2. For example, a template with only MONITORING_PROTOCOL_2 yields
     * CONFIG_COMUNICACAO_MODO_REPORTAGEM mapped to {2: value}. When no slot was filled, the
     * immutable empty map is returned.
     */
    public Map<TagsEscrita, Map<Integer, Integer>> extractReportMode(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return Collections.emptyMap();
        Map<Integer, Integer> reportMode = new HashMap<>();

        addIfPresent(reportMode, templateContentMap, 0, "REPORT_MODE", this::getInt);
        addIfPresent(reportMode, templateContentMap, 1, "MONITORING_PROTOCOL_1", this::getInt);
        addIfPresent(reportMode, templateContentMap, 2, "MONITORING_PROTOCOL_2", this::getInt);

        if (checkIfMapIsNullOrEmpty(reportMode)) return Collections.emptyMap();

        // The double-brace initializer creates an anonymous HashMap subclass that holds one entry,
        // so the returned map can still be modified by the caller.
        return new HashMap<TagsEscrita, Map<Integer, Integer>>() {{
            put(TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM, reportMode);
        }};
    }

    /**
     * Sixteen account strings, where the account number minus one is the slot:
     * MONITORING_ACCOUNT_1 goes to 0 and MONITORING_ACCOUNT_16 goes to 15. They are grouped under
     * CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, or the immutable empty map is returned when none
     * was found.
     */
    public Map<TagsEscrita, Object> extractCommunicationMenuMonitoringAccountTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return Collections.emptyMap();

        Map<Integer, String> monitoringAccount = new HashMap<>();

        addIfPresent(monitoringAccount, templateContentMap, 0, "MONITORING_ACCOUNT_1", this::getString);
        addIfPresent(monitoringAccount, templateContentMap, 1, "MONITORING_ACCOUNT_2", this::getString);
        addIfPresent(monitoringAccount, templateContentMap, 2, "MONITORING_ACCOUNT_3", this::getString);
        addIfPresent(monitoringAccount, templateContentMap, 3, "MONITORING_ACCOUNT_4", this::getString);
        addIfPresent(monitoringAccount, templateContentMap, 4, "MONITORING_ACCOUNT_5", this::getString);
        addIfPresent(monitoringAccount, templateContentMap, 5, "MONITORING_ACCOUNT_6", this::getString);
        addIfPresent(monitoringAccount, templateContentMap, 6, "MONITORING_ACCOUNT_7", this::getString);
        addIfPresent(monitoringAccount, templateContentMap, 7, "MONITORING_ACCOUNT_8", this::getString);
        addIfPresent(monitoringAccount, templateContentMap, 8, "MONITORING_ACCOUNT_9", this::getString);
        addIfPresent(monitoringAccount, templateContentMap, 9, "MONITORING_ACCOUNT_10", this::getString);
        addIfPresent(monitoringAccount, templateContentMap, 10, "MONITORING_ACCOUNT_11", this::getString);
        addIfPresent(monitoringAccount, templateContentMap, 11, "MONITORING_ACCOUNT_12", this::getString);
        addIfPresent(monitoringAccount, templateContentMap, 12, "MONITORING_ACCOUNT_13", this::getString);
        addIfPresent(monitoringAccount, templateContentMap, 13, "MONITORING_ACCOUNT_14", this::getString);
        addIfPresent(monitoringAccount, templateContentMap, 14, "MONITORING_ACCOUNT_15", this::getString);
        addIfPresent(monitoringAccount, templateContentMap, 15, "MONITORING_ACCOUNT_16", this::getString);

        if (checkIfMapIsNullOrEmpty(monitoringAccount)) return Collections.emptyMap();

        return new HashMap<TagsEscrita, Object>() {{
            put(TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, monitoringAccount);
        }};
    }

    /**
     * Two monitoring phones occupy slots 0 and 1, and PERSONAL_PHONE_1 to PERSONAL_PHONE_5 occupy
     * slots 3 to 7. No template field is mapped to slot 2.
     */
    public Map<TagsEscrita, Map<Integer, String>> extractCommunicationMenuTelephoneTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return Collections.emptyMap();

        Map<Integer, String> telephoneMap = new HashMap<>();
        addIfPresent(telephoneMap, templateContentMap, 0, "PHONE_MONITORING_1", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 1, "PHONE_MONITORING_2", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 3, "PERSONAL_PHONE_1", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 4, "PERSONAL_PHONE_2", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 5, "PERSONAL_PHONE_3", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 6, "PERSONAL_PHONE_4", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 7, "PERSONAL_PHONE_5", this::getString);

        // When no phone was extracted, the method returns the immutable empty map instead of a
        // one-entry map holding an empty group.
        if (checkIfMapIsNullOrEmpty(telephoneMap)) return Collections.emptyMap();

        return new HashMap<TagsEscrita, Map<Integer, String>>() {{
            put(TagsEscrita.CONFIG_COMUNICACAO_TELEFONE_MONIT, telephoneMap);
        }};
    }

    /**
     * Interval (integer) and schedule (string) go directly under their own tags. Unlike the
     * sibling methods, an input with neither field returns a new empty HashMap rather than
     * Collections.emptyMap().
     */
    public Map<TagsEscrita, Object> extractCommunicationMenuPeriodicTestTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return Collections.emptyMap();
        Map<TagsEscrita, Object> periodicTestMap = new HashMap<>();

        addIfPresent(periodicTestMap, templateContentMap, TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO, "PERIODIC_TESTE_INTERVAL", this::getInt);
        addIfPresent(periodicTestMap, templateContentMap, TagsEscrita.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO, "PERIODIC_TEST_SCHEDULE", this::getString);

        return periodicTestMap;
    }

    /**
     * Two flags, REAL_TIME_REPORT and PERIODIC_TEST_TELEPHONE_LINE, stored under the string keys
     * REAL_TIME_REPORT and PERIODIC_TEST_BY_PHONE_LINE and grouped under
     * CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO.
     */
    public Map<TagsEscrita, Map<String, Boolean>> extractMonitoringOptionsData(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return Collections.emptyMap();

        Map<String, Boolean> monitoringOptions = new HashMap<>();

        addIfPresent(monitoringOptions, templateContentMap, "REAL_TIME_REPORT", "REAL_TIME_REPORT", this::getBoolean);
        addIfPresent(monitoringOptions, templateContentMap, "PERIODIC_TEST_BY_PHONE_LINE", "PERIODIC_TEST_TELEPHONE_LINE", this::getBoolean);

        if (checkIfMapIsNullOrEmpty(monitoringOptions)) return Collections.emptyMap();
        return new HashMap<TagsEscrita, Map<String, Boolean>>() {{
            put(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, monitoringOptions);
        }};
    }

    /**
     * Each of the five helpers reads one setting for server 1 and server 2 into separate tags:
     * DNS, port, IP, use-DNS flag and enable flag. COMMUNICATION_PRIORITY is then added at the top
     * level. A null or empty template gives the immutable empty map.
     */
    @Override
    public Map<TagsEscrita, Object> extractMonitoringIpMenuSettings(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return Collections.emptyMap();

        // The putAll calls run inside the anonymous subclass's instance initializer while the map
        // is being constructed, so data already holds every server setting before the priority is
        // added.
        Map<TagsEscrita, Object> data = new HashMap<TagsEscrita, Object>() {{
            putAll(extractServerDnsSettings(templateContentMap));
            putAll(extractServerPortSettings(templateContentMap));
            putAll(extractServerIpAddressSettings(templateContentMap));
            putAll(extractServerUseDnsEnabledSettings(templateContentMap));
            putAll(extractServerEventTransmissionEnabledSettings(templateContentMap));
        }};

        addIfPresent(data, templateContentMap, TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO, "COMMUNICATION_PRIORITY", this::getInt);

        return data;
    }

    /**
     * String.format turns DNS_%d into DNS_1 and DNS_2, which are read into the server-1 and
     * server-2 DNS tags.
     */
    public Map<TagsEscrita, String> extractServerDnsSettings(Map<String, Object> templateContentMap) {
        // CONFIG_DNS_SERVER_TAG
        String dnsFormat = "DNS_%d";
        Map<TagsEscrita, String> dnsMap = new HashMap<>();
        String dnsKey = String.format(dnsFormat, 1);
        addIfPresent(dnsMap, templateContentMap, TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1, dnsKey, this::getString);
        dnsKey = String.format(dnsFormat, 2);
        addIfPresent(dnsMap, templateContentMap, TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2, dnsKey, this::getString);
        return dnsMap;
    }

    /**
     * Same pattern with PORT_1 and PORT_2, read as integers into the two port tags.
     */
    public Map<TagsEscrita, Integer> extractServerPortSettings(Map<String, Object> templateContentMap) {
        // CONFIG_SERVER_PORT_TAG
        String portFormat = "PORT_%d";
        Map<TagsEscrita, Integer> portMap = new HashMap<>();
        String portKey = String.format(portFormat, 1);
        addIfPresent(portMap, templateContentMap, TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1, portKey, this::getInt);
        portKey = String.format(portFormat, 2);
        addIfPresent(portMap, templateContentMap, TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2, portKey, this::getInt);
        return portMap;
    }

    /**
     * IP_1 and IP_2 are read as strings into CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1 and _2.
     */
    public Map<TagsEscrita, String> extractServerIpAddressSettings(Map<String, Object> templateContentMap) {
        // CONFIG_SERVER_IP_TAG
        String ipAddressFormat = "IP_%d";
        Map<TagsEscrita, String> ipAddressMap = new HashMap<>();
        String ipAddressKey = String.format(ipAddressFormat, 1);
        addIfPresent(ipAddressMap, templateContentMap, TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1, ipAddressKey, this::getString);
        ipAddressKey = String.format(ipAddressFormat, 2);
        addIfPresent(ipAddressMap, templateContentMap, TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2, ipAddressKey, this::getString);
        return ipAddressMap;
    }

    /**
     * USE_DNS_ADDRESS_1 and _2 are read as booleans into the two ENABLE_DNS tags.
     */
    public Map<TagsEscrita, Boolean> extractServerUseDnsEnabledSettings(Map<String, Object> templateContentMap) {
        // CONFIG_ENABLE_DNS_TAG
        String useDnsFormat = "USE_DNS_ADDRESS_%d";
        Map<TagsEscrita, Boolean> useDnsMap = new HashMap<>();
        String useDnsKey = String.format(useDnsFormat, 1);
        addIfPresent(useDnsMap, templateContentMap, TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1, useDnsKey, this::getBoolean);
        useDnsKey = String.format(useDnsFormat, 2);
        addIfPresent(useDnsMap, templateContentMap, TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2, useDnsKey, this::getBoolean);
        return useDnsMap;
    }

    /**
     * The two ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_n flags go into
     * CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1 and _2; the keys must match the template spelling
     * exactly.
     */
    public Map<TagsEscrita, Boolean> extractServerEventTransmissionEnabledSettings(Map<String, Object> templateContentMap) {
        // CONFIG_SERVER_ENABLE_TAG
        String eventTransmissionFormat = "ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_%d";
        Map<TagsEscrita, Boolean> useDnsMap = new HashMap<>();
        String eventTransmissionKey = String.format(eventTransmissionFormat, 1);
        addIfPresent(useDnsMap, templateContentMap, TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1, eventTransmissionKey, this::getBoolean);
        eventTransmissionKey = String.format(eventTransmissionFormat, 2);
        addIfPresent(useDnsMap, templateContentMap, TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2, eventTransmissionKey, this::getBoolean);
        return useDnsMap;
    }

    /**
     * Builds the GPRS menu with no early return. Per-chip pairs (login, password, APN, PIN) and
     * the two DNS servers become sub-maps keyed by TagsEscrita, two timing integers sit at the top
     * level, and the options, SMS event flags and SMS phones become string-keyed sub-maps. Each
     * sub-map is stored only when non-empty.
     */
    @Override
    public Map<TagsEscrita, Object> extractGprsMenuSettings(Map<String, Object> templateContentMap) {

        Map<TagsEscrita, Object> gprsConfigurations = new HashMap<>();
        Map<TagsEscrita, Object> optionsLogin = new HashMap<>();
        Map<TagsEscrita, Object> optionsSenha = new HashMap<>();
        Map<TagsEscrita, Object> optionsApn = new HashMap<>();
        Map<TagsEscrita, Object> optionsPin = new HashMap<>();
        Map<TagsEscrita, Object> optionsDns = new HashMap<>();
        Map<String, Object> optionsGprs = new HashMap<>();
        Map<String, Boolean> optionsGprsEvents = new HashMap<>();
        // Typed Map<String, Object> although every value comes from getString, which matches the
        // other option groups stored in the result.
        Map<String, Object> numbersGprs = new HashMap<>();


        // GPRS_LOGIN_TAG
        addIfPresent(optionsLogin, templateContentMap, TagsEscrita.CONFIG_GPRS_LOGIN_1, "CHIP_LOGIN_1", this::getString);
        addIfPresent(optionsLogin, templateContentMap, TagsEscrita.CONFIG_GPRS_LOGIN_2, "CHIP_LOGIN_2", this::getString);

        if (!optionsLogin.isEmpty())
            gprsConfigurations.put(TagsEscrita.CONFIG_GPRS_LOGIN, optionsLogin);

        // GPRS_PASSWORD_TAG
        addIfPresent(optionsSenha, templateContentMap, TagsEscrita.CONFIG_GPRS_SENHA_1, "CHIP_PASSWORD_1", this::getString);
        addIfPresent(optionsSenha, templateContentMap, TagsEscrita.CONFIG_GPRS_SENHA_2, "CHIP_PASSWORD_2", this::getString);

        if (!optionsSenha.isEmpty())
            gprsConfigurations.put(TagsEscrita.CONFIG_GPRS_SENHA, optionsSenha);

        // APN_TAG
        addIfPresent(optionsApn, templateContentMap, TagsEscrita.CONFIG_GPRS_APN_1, "APN_CHIP_1", this::getString);
        addIfPresent(optionsApn, templateContentMap, TagsEscrita.CONFIG_GPRS_APN_2, "APN_CHIP_2", this::getString);

        if (!optionsApn.isEmpty())
            gprsConfigurations.put(TagsEscrita.CONFIG_GPRS_APN, optionsApn);

        // SIM_CARD_PIN_TAG
        addIfPresent(optionsPin, templateContentMap, TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1, "PIN_CHIP_1", this::getString);
        addIfPresent(optionsPin, templateContentMap, TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2, "PIN_CHIP_2", this::getString);

        if (!optionsPin.isEmpty())
            gprsConfigurations.put(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN, optionsPin);

        // DNS_SERVER_TAG
        addIfPresent(optionsDns, templateContentMap, TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO, "GPRS_SERVER_DNS_1", this::getString);
        addIfPresent(optionsDns, templateContentMap, TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO, "GPRS_SERVER_DNS_2", this::getString);

        if (!optionsDns.isEmpty())
            gprsConfigurations.put(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS, optionsDns);

        // Tempo de keepalive
        addIfPresent(gprsConfigurations, templateContentMap, TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE, "LINK_TEST_TIME", this::getInt);

        // Tempo de reconexão
        addIfPresent(gprsConfigurations, templateContentMap, TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO, "RECONNECTION_TIME", this::getInt);

        //OPTIONS
        addIfPresent(optionsGprs, templateContentMap, "USE_CHIP_1", "USE_CHIP_1", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "USE_CHIP_2", "USE_CHIP_2", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "SMS_SENDE_ENABLED", "SMS_SENDE_ENABLED", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "SMS_RECEIVING_ENABLED","SMS_RECEIVING_ENABLED", this::getBoolean);

        if (!optionsGprs.isEmpty())
            gprsConfigurations.put(TagsEscrita.CONFIG_GPRS_OPCOES, optionsGprs);

        // EVENTS_ENABLED
        addIfPresent(optionsGprsEvents, templateContentMap,  "EVENT_ACTIVATION_ENABLED","EVENT_ACTIVATION_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap,   "SMS_DEACTIVATION_ENABLED", "SMS_DEACTIVATION_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap,   "EVENT_TRIGGER_ENABLED","EVENT_TRIGGER_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap,  "PASSWORD_DURESS_ENABLED_EVENT", "PASSWORD_DURESS_ENABLED_EVENT", this::getBoolean);

        if (!optionsGprsEvents.isEmpty())
            gprsConfigurations.put(TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS, optionsGprsEvents);

        // SMS_PHONES
        addIfPresent(numbersGprs, templateContentMap,  "PHONE_SMS_1", "PHONE_SMS_1", this::getString);
        addIfPresent(numbersGprs, templateContentMap,  "PHONE_SMS_2", "PHONE_SMS_2", this::getString);
        addIfPresent(numbersGprs, templateContentMap,  "PHONE_SMS_3", "PHONE_SMS_3", this::getString);
        addIfPresent(numbersGprs, templateContentMap,  "PHONE_SMS_4", "PHONE_SMS_4", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_5", "PHONE_SMS_5", this::getString);

        if (!numbersGprs.isEmpty())
            gprsConfigurations.put(TagsEscrita.CONFIG_GPRS_TELEFONE_SMS, numbersGprs);

        return gprsConfigurations;
    }

    /**
     * A null or empty template gives the immutable empty map. Otherwise the general timing fields
     * are merged first, then the per-partition schedule when SCHEDULED_ARM_DISARM is present. The
     * two parts use different CONFIG_ATV_DTV_PROGRAMADA tags.
     */
    @Override
    public Map<TagsEscrita, Object> extractTimingMenuSettings(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return Collections.emptyMap();

        Map<TagsEscrita, Object> settings = new HashMap<>();
        Map<TagsEscrita, Object> generalTabData = extractTimingMenuGeneralTabSettings(templateContentMap);

        if (!checkIfMapIsNullOrEmpty(generalTabData))
            settings.putAll(generalTabData);

        if (templateContentMap.containsKey("SCHEDULED_ARM_DISARM")) {
            // The unchecked cast expects a map from partition numbers as strings to that
            // partition's field map. The cast alone does not check the inner types.
            Map<String, Map<String, Object>> scheduledPartitionTemplateContent = (Map<String, Map<String, Object>>) templateContentMap.get("SCHEDULED_ARM_DISARM");

            Map<TagsEscrita, Object> scheduledData = extractTimingMenuScheduledPartitionTabSettings(scheduledPartitionTemplateContent);
            if (!scheduledData.isEmpty())
                settings.putAll(scheduledData);
        }

        return settings;
    }

    /**
     * Reads the inactivity time and the date-time sync interval as integers and merges in the
     * auto-arm partition group, which is either empty or a single entry.
     */
    private Map<TagsEscrita, Object> extractTimingMenuGeneralTabSettings(Map<String, Object> templateContentMap) {
        Map<TagsEscrita, Object> generalSettings = new HashMap<>();

        addIfPresent(generalSettings, templateContentMap, TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, "INACTIVITY_TIME", this::getInt);
        addIfPresent(generalSettings, templateContentMap, TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA, "TIME_INTERVAL", this::getInt);
        generalSettings.putAll(getEnabledPartitionsToAutoArmOrDisarm(templateContentMap));

        return generalSettings;
    }

    /**
     * Sixteen flags whose names are numbered from 1 are stored at 0-based slots:
     * AUTO_ARM_PARTITION_3 goes to key 2. The immutable empty map is returned when none was
     * present.
     */
    private Map<TagsEscrita, Object> getEnabledPartitionsToAutoArmOrDisarm(Map<String, Object> templateContentMap) {
        Map<Integer, Boolean> partitionToArmDisarm = new HashMap<>();

        String partitionKeyFormat = "AUTO_ARM_PARTITION_";
        for (int partitionIndex = 1; partitionIndex <= 16; partitionIndex++) {
            String partitionKey = partitionKeyFormat + partitionIndex;
            addIfPresent(partitionToArmDisarm, templateContentMap, partitionIndex - 1, partitionKey, this::getBoolean);
        }

        if (partitionToArmDisarm.isEmpty()) return Collections.emptyMap();
        return new HashMap<TagsEscrita, Object>() {{
            put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, partitionToArmDisarm);
        }};
    }

    /**
     * Builds five two-level maps, each partition index mapped to a per-slot map, and each is
     * stored under its own tag only when non-empty. For example, {"2": {ENABLE_ARM_MONDAY}} yields
     * CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO mapped to {1: {1: flag}}.
     */
    private Map<TagsEscrita, Object> extractTimingMenuScheduledPartitionTabSettings(
            Map<String, Map<String, Object>> scheduledPartitionTemplateContent) {
        Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToArmMap = new HashMap<>();
        Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToDisarmMap = new HashMap<>();
        Map<Integer, Map<Integer, String>> timeDayOfWeekToArmMap = new HashMap<>();
        Map<Integer, Map<Integer, String>> timeDayOfWeekToDisarmMap = new HashMap<>();
        Map<Integer, Map<Integer, String>> holidayDateToArmOrDisarmMap = new HashMap<>();

        for (Map.Entry<String, Map<String, Object>> templateContentMap : scheduledPartitionTemplateContent.entrySet()) {
            // Subtracts one so that partition key "1" becomes index 0. A non-numeric key makes
            // Integer.parseInt throw NumberFormatException and stops the whole timing extraction.
            int partitionId = Integer.parseInt(templateContentMap.getKey()) - 1;
            Map<String, Object> scheduledPartitionTemplateData = templateContentMap.getValue();

            // A partition is added to each outer map only when its inner map has at least one
            // entry, so a partition with no arm-day flags does not appear under the arm-days tag.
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
        }

        Map<TagsEscrita, Object> scheduledPartitionData = new HashMap<>();
        if (!enableDayOfWeekToArmMap.isEmpty())
            scheduledPartitionData.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO, enableDayOfWeekToArmMap);
        if (!enableDayOfWeekToDisarmMap.isEmpty())
            scheduledPartitionData.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO, enableDayOfWeekToDisarmMap);
        if (!timeDayOfWeekToArmMap.isEmpty())
            scheduledPartitionData.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, timeDayOfWeekToArmMap);
        if (!timeDayOfWeekToDisarmMap.isEmpty())
            scheduledPartitionData.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, timeDayOfWeekToDisarmMap);
        if (!holidayDateToArmOrDisarmMap.isEmpty())
            scheduledPartitionData.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS, holidayDateToArmOrDisarmMap);
        return scheduledPartitionData;
    }

    /**
     * Day slots run from 0 for Sunday to 6 for Saturday, and slot 7 holds the holiday flag. The
     * three sibling methods below use the same slot layout.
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
     * Same eight-slot layout as the arm days, read from the ENABLE_DISARM_* fields.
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
     * Arm times are kept as strings exactly as getString returns them, with no time parsing, in
     * the same Sunday-to-holiday slots 0 to 7.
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
     * Disarm times follow the same string handling and slot layout as the arm times.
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
     * Ten holiday dates, with names numbered from 1, go to slots 0 to 9; HOLIDAY_10, for example,
     * lands at key 9. They are stored as strings.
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
