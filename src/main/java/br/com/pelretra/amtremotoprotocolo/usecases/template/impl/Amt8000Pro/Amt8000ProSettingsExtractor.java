/*
 * Converts a flat template content map, whose keys are upper-case setting names, into per-menu
 * maps keyed by Tag.TagsEscrita. Each overridden menu method calls tab-level helpers that read
 * single values through the inherited addIfPresent helper, passing the getBoolean, getInt or
 * getString converter. Related values are gathered into nested maps keyed by slot index or by a
 * name string, and most groups are attached only when they hold at least one entry. Tab results
 * are then merged into the menu result with putAll. The class holds no fields, so its methods can
 * be called in any order and as often as needed.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt8000Pro;

import br.com.pelretra.amtremotoprotocolo.usecases.template.base.BaseTemplateSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every addIfPresent call here passes, in order, the target map, the source map, the output key,
 * the template key and a converter. The output key type matches the target map: an Integer slot, a
 * String name or a Tag.TagsEscrita constant. No value is cached between calls.
 */
public class Amt8000ProSettingsExtractor extends BaseTemplateSettingsExtractor {

    /**
     * Runs the six general-menu tab extractors in a fixed order and merges each non-empty result.
     * The LinkedHashMap keeps tags in the order the tabs produced them. putAll overwrites, so a
     * tag written by two tabs would keep the later tab's value. The shown tabs write distinct
     * tags, so nothing is overwritten at present.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractGeneralMenuSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> settings = new LinkedHashMap<>();

        var general = extractGeneralMenuGeneralTabSettings(templateContentMap);
        if (!general.isEmpty()) {
            settings.putAll(general);
        }

        var block = extractGeneralMenuBlockTabSettings(templateContentMap);
        if (!block.isEmpty()) {
            settings.putAll(block);
        }

        var keyboardFunctions = extractGeneralMenuKeyboardFunctionsTabSettings(templateContentMap);
        if (!keyboardFunctions.isEmpty()) {
            settings.putAll(keyboardFunctions);
        }

        var failures = extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(templateContentMap);
        if (!failures.isEmpty()) {
            settings.putAll(failures);
        }

        var sensors = extractGeneralMenuSensorsTabSettings(templateContentMap);
        if (!sensors.isEmpty()) {
            settings.putAll(sensors);
        }

        var timings = extractGeneralMenuTimingsTabSettings(templateContentMap);
        if (!timings.isEmpty()) {
            settings.putAll(timings);
        }

        return settings;
    }

    /**
     * Six option flags become a map from slot index to Boolean, with slots 0 to 5 following the
     * listed order, and that map is stored under CONFIG_GERAL_GERAL. For example, a template that
     * holds only BEEP_ARM_DISARM=true yields {2=true}. Two further values are stored directly
     * under their own tags.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuGeneralTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();
        Map<Integer, Object> general = new HashMap<>();

        addIfPresent(general, templateContentMap, 0, "PARTITIONING", this::getBoolean);
        addIfPresent(general, templateContentMap, 1, "ONE_KEY_ACTIVATION", this::getBoolean);
        addIfPresent(general, templateContentMap, 2, "BEEP_ARM_DISARM", this::getBoolean);
        addIfPresent(general, templateContentMap, 3, "ACTIVATE_OPEN_ZONES", this::getBoolean);
        addIfPresent(general, templateContentMap, 4, "SIX_DIGIT_PASSWORD", this::getBoolean);
        addIfPresent(general, templateContentMap, 5, "MEMORY_CLEAN_REMOTO_CONTROL", this::getBoolean);

        // An empty slot map is left out, so the caller sees no CONFIG_GERAL_GERAL entry at all
        // rather than an empty group.
        if (!general.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL, general);
        }

        // BEEP_INPUT_OUTPUT is filed as a single Boolean under a communication tag.
        // extractMonitoringOptionsData writes a Map under that same tag, but into the separate
        // communication-menu result, so the two never meet in one map.
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, "BEEP_INPUT_OUTPUT", this::getBoolean);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL, "CENTRAL_LANGUAGE", this::getInt);

        return generalTab;
    }

    /**
     * Four lock flags map to slots 0 to 3 under CONFIG_GERAL_BLOQUEIOS. This tab has no standalone
     * values, so its result has either zero entries or one entry.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuBlockTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> blockTab = new HashMap<>();
        Map<Integer, Object> block = new HashMap<>();

        addIfPresent(block, templateContentMap, 0, "RESET_LOCK", this::getBoolean);
        addIfPresent(block, templateContentMap, 1, "REMOTE_CONTROL_LOCK", this::getBoolean);
        addIfPresent(block, templateContentMap, 2, "LOCK_KEYBOARD_WRONG_PASSWORD", this::getBoolean);
        addIfPresent(block, templateContentMap, 3, "FACIL_DISP_SF_REGISTRATION_BLOCK", this::getBoolean);

        if (!block.isEmpty()) {
            blockTab.put(Tag.TagsEscrita.CONFIG_GERAL_BLOQUEIOS, block);
        }

        return blockTab;
    }

    /**
     * Six keyboard flags map to slots 0 to 5 under CONFIG_GERAL_PANICO. The integer
     * PANIC_KEY_FUNCTION goes directly under CONFIG_GERAL_TECLA_PANICO, so the result has at most
     * two entries, and either one can appear without the other.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuKeyboardFunctionsTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> keyBoardFunctionsTab = new HashMap<>();
        Map<Integer, Object> keyBoardFunctions = new HashMap<>();

        addIfPresent(keyBoardFunctions, templateContentMap, 0, "SILENT_PANIC_KEY_0", this::getBoolean);
        addIfPresent(keyBoardFunctions, templateContentMap, 1, "AUDIBLE_PANIC_KEY_2", this::getBoolean);
        addIfPresent(keyBoardFunctions, templateContentMap, 2, "DOCTOR_PANIC_KEY_5", this::getBoolean);
        addIfPresent(keyBoardFunctions, templateContentMap, 3, "PANIC_FIRE_KEY_8", this::getBoolean);
        addIfPresent(keyBoardFunctions, templateContentMap, 4, "MAINTENANCE_ENTER_KEY", this::getBoolean);
        addIfPresent(keyBoardFunctions, templateContentMap, 5, "SIREN_PROBLEMS_INDICATION", this::getBoolean);

        if (!keyBoardFunctions.isEmpty()) {
            keyBoardFunctionsTab.put(Tag.TagsEscrita.CONFIG_GERAL_PANICO, keyBoardFunctions);
        }

        addIfPresent(keyBoardFunctionsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TECLA_PANICO, "PANIC_KEY_FUNCTION", this::getInt);

        return keyBoardFunctionsTab;
    }

    /**
     * Five failure flags map to slots 0 to 4 under CONFIG_GERAL_FALHAS_GERAM_DISPARO. For example,
     * TAMPERS_DEVICES lands in slot 2 and BLOCKS_SENDING_PARTITION_0 in slot 4.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> failuresThatCausesAlarmTriggerTab = new HashMap<>();
        Map<Integer, Object> failuresThatCausesAlarmTrigger = new HashMap<>();

        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 0, "RF_SUPERVISION_FAILURE", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 1, "TELEPHONE_LINE_CUT", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 2, "TAMPERS_DEVICES", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 3, "DO_NOT_GENERATE_SHORTS_FAIL", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 4, "BLOCKS_SENDING_PARTITION_0", this::getBoolean);

        if (!failuresThatCausesAlarmTrigger.isEmpty()) {
            failuresThatCausesAlarmTriggerTab.put(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO, failuresThatCausesAlarmTrigger);
        }

        return failuresThatCausesAlarmTriggerTab;
    }

    /**
     * Two sensor flags fill slots 0 and 1 under CONFIG_GERAL_SENSORES. The group is dropped when
     * neither flag is added.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuSensorsTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> sensorsTab = new HashMap<>();
        Map<Integer, Object> sensors = new HashMap<>();


        addIfPresent(sensors, templateContentMap, 0, "LINE_CUT_DETECTION", this::getBoolean);
        addIfPresent(sensors, templateContentMap, 1, "TAMPER_CENTRAL_CABINET", this::getBoolean);

        if (!sensors.isEmpty()) {
            sensorsTab.put(Tag.TagsEscrita.CONFIG_GERAL_SENSORES, sensors);
        }

        return sensorsTab;
    }

    /**
     * Produces up to six tags. The siren duration and volume are stored as plain ints. Exit and
     * entry times are two 16-slot maps. The siren options are a map keyed by name rather than by
     * index.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuTimingsTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> timingsTab = new HashMap<>();
        Map<Integer, Object> exitTiming = new HashMap<>();
        Map<Integer, Object> entryTiming = new HashMap<>();
        Map<String, Object> siren = new HashMap<>();

        addIfPresent(timingsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE, "GENERAL_SIREN_TIMMINGS", this::getInt);
        addIfPresent(timingsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_SIRENE_VOLUME, "SIREN_VOLUME", this::getInt);

        // Template keys run from 1 to 16, while the slot keys run from 0 to 15. For example, at
        // i=0 DEPARTURE_TIME_1 goes to exitTiming slot 0 and TIME_ENTRY_1 goes to entryTiming slot
        // 0, and at i=15 the "_16" keys go to slot 15. Exit and entry are filled independently, so
        // one map can be empty while the other is not.
        for (int i = 0; i < 16; i++) {
            addIfPresent(exitTiming, templateContentMap, i, "DEPARTURE_TIME_" + (i + 1), this::getInt);
            addIfPresent(entryTiming, templateContentMap, i, "TIME_ENTRY_" + (i + 1), this::getInt);
        }

        if (!exitTiming.isEmpty()) {
            timingsTab.put(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA, exitTiming);
        }

        if (!entryTiming.isEmpty()) {
            timingsTab.put(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA, entryTiming);
        }

        // The siren option map uses the template key itself as its output key, so its entries are
        // addressed by name, such as "SIREN_OPTIONS", and not by slot.
        addIfPresent(siren, templateContentMap, "SIREN_OPTIONS", "SIREN_OPTIONS", this::getBoolean);
        addIfPresent(siren, templateContentMap, "ARM_BEEP_ON_WIRELESS_SIREN", "ARM_BEEP_ON_WIRELESS_SIREN", this::getBoolean);

        if (!siren.isEmpty()) {
            timingsTab.put(Tag.TagsEscrita.CONFIG_GERAL_SIRENE_OPCOES, siren);
        }

        return timingsTab;
    }


    /**
     * A null or empty template returns a new, mutable, empty HashMap. Otherwise, the setting-tab
     * tags are merged first and the per-zone tags second. The two groups use distinct tags, so
     * neither overwrites the other.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractSectorsMenuSettings(Map<String, Object> templateContentMap) {
        var data = new HashMap<Tag.TagsEscrita, Object>();
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return data;

        var settingTabData = extractSectorsMenuSettingTabSettings(templateContentMap);
        data.putAll(settingTabData);

        // The zone list is read only when its key exists. getMap returns a raw Map, which is
        // passed unchecked to a method that expects each value to be a per-zone Map keyed by
        // setting name. A value of another shape would fail only later, inside the per-zone reads.
        if (templateContentMap.containsKey("ZONES_SETTINGS_LIST")) {
            Map sectorTabData = getMap(templateContentMap, "ZONES_SETTINGS_LIST");
            var sectorMap = extractSectorsMenuSectorsTabSettings(sectorTabData);
            data.putAll(sectorMap);
        }

        return data;
    }

    /**
     * Three scalar settings go directly under their tags, and two nested groups, partitions and
     * arm permissions, are attached only when non-empty. A null or empty template returns an empty
     * map before any read.
     */
    public Map<Tag.TagsEscrita, ?> extractSectorsMenuSettingTabSettings(Map<String, Object> templateContentMap) {
        var settingTabData = new HashMap<Tag.TagsEscrita, Object>();
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return settingTabData;

        addIfPresent(settingTabData, templateContentMap, Tag.TagsEscrita.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA, "AUTOMATIC_CANCELLATION_OF_ZONE_OPENING", this::getBoolean);
        addIfPresent(settingTabData, templateContentMap, Tag.TagsEscrita.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA, "TRIGGER_NUMBER_CANCEL_ZONE", this::getInt);
        addIfPresent(settingTabData, templateContentMap, Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA, "LEAGUE_ENTRANCE_ZONE", this::getInt);

        // The partition group keeps its String keys such as "PARTITION_1", unlike the index-keyed
        // groups elsewhere in this class.
        var armInputPartition = buildArmInputPartitionData(templateContentMap);
        if (!armInputPartition.isEmpty()) {
            settingTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES, armInputPartition);
        }

        var armInputOptionData = buildArmInputOptionsData(templateContentMap);
        if (!armInputOptionData.isEmpty()) {
            settingTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, armInputOptionData);
        }

        return settingTabData;
    }

    /**
     * Copies up to 16 partition flags, and the output key is the same string as the template key.
     * For example, PARTITION_3=true in the template becomes "PARTITION_3"→true, so numbering stays
     * 1-based here and is not shifted to 0 as it is in the timing menu.
     */
    public Map<String, Boolean> buildArmInputPartitionData(Map<String, Object> templateContentMap) {
        var partitionData = new HashMap<String, Boolean>();
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return partitionData;

        for (int i = 1; i <= 16; i++) {
            addIfPresent(partitionData, templateContentMap, String.format("PARTITION_%d", i), String.format("PARTITION_%d", i), this::getBoolean);
        }

        return partitionData;
    }
    /**
     * The two permission flags are renamed on the way out: INPUT_ON_ALLOWS_ATV becomes
     * "ARM_INPUT_ALLOW_ARM" and INPUT_ON_ALLOWS_DTV becomes "ARM_INPUT_ALLOW_DISARM". The
     * downstream consumer therefore sees only the output names.
     */
    public Map<String, Boolean> buildArmInputOptionsData(Map<String, Object> templateContentMap) {
        var inputArmOption = new HashMap<String, Boolean>();
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return inputArmOption;

        addIfPresent(inputArmOption,templateContentMap, "ARM_INPUT_ALLOW_ARM", "INPUT_ON_ALLOWS_ATV", this::getBoolean);
        addIfPresent(inputArmOption,templateContentMap, "ARM_INPUT_ALLOW_DISARM", "INPUT_ON_ALLOWS_DTV", this::getBoolean);

        return inputArmOption;
    }


    /**
     * Transposes a zone-first structure into an attribute-first one. The input maps zone number to
     * that zone's settings, and the output maps each attribute tag to a map from zone number to
     * value. For example, {"3": {NAME: "Hall", ACTIVE: true}} yields a
     * CONFIG_SETORES_ZONA_MENSAGENS entry of {3="Hall"} and a CONFIG_SETORES_ZONA_ATIVA entry of
     * {3=true}.
     */
    public Map<Tag.TagsEscrita, Object> extractSectorsMenuSectorsTabSettings(Map<String, Map<String, Object>> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return new HashMap<>();

        var nameData = new HashMap<Integer, String>();
        var activeData = new HashMap<Integer, Boolean>();
        var stayData = new HashMap<Integer, Boolean>();
        var silentData = new HashMap<Integer, Boolean>();
        var normallyOpenData = new HashMap<Integer, Boolean>();
        var disableTamperData = new HashMap<Integer, Boolean>();
        var disableDigitalTamperData = new HashMap<Integer, Boolean>();
        var zoneTypeDataMap = new HashMap<Integer, Integer>();
        var zonePartitonDataMap = new HashMap<Integer, Integer>();
        var sensorConfigurationData = new HashMap<Integer, Map<String, Integer>>();

        templateContentMap.forEach((zoneIdKey, zoneData) -> {
            // Zone keys must be decimal integer strings. A key like "abc" makes Integer.parseInt
            // throw NumberFormatException, which escapes forEach and aborts the whole extraction,
            // so no partial result is returned.
            int zoneId = Integer.parseInt(zoneIdKey);

            // Zone numbers below 1, such as "0" or "-2", are skipped. Inside the forEach lambda,
            // return moves on to the next zone.
            if (zoneId < 1) {
                return;
            }

            // Zone numbers are used unchanged as keys in every attribute map, so zone 1 stays 1.
            // This differs from the scheduled-partition code, which subtracts one from its keys.
            addIfPresent(nameData, zoneData, zoneId, "NAME", this::getString);
            addIfPresent(activeData, zoneData, zoneId, "ACTIVE", this::getBoolean);
            addIfPresent(stayData, zoneData, zoneId, "STAY", this::getBoolean);
            addIfPresent(silentData, zoneData, zoneId, "SILIENT", this::getBoolean);
            addIfPresent(normallyOpenData, zoneData, zoneId, "NA", this::getBoolean);
            addIfPresent(disableTamperData, zoneData, zoneId, "DISABLE_TAMPER", this::getBoolean);
            addIfPresent(disableDigitalTamperData, zoneData, zoneId, "DISABLE_TAMPER_DIGITAL", this::getBoolean);
            addIfPresent(zoneTypeDataMap, zoneData, zoneId, "TYPE", this::getInt);
            addIfPresent(zonePartitonDataMap, zoneData, zoneId, "PARTITION", this::getInt);


            // Each zone contributes a nested sensor map only if at least one of its three sensor
            // values was added. Zones without sensor data are therefore absent from
            // sensorConfigurationData rather than mapped to an empty map.
            var sensorConfigurationMap = checkAndBuildSensorConfigurationMap(zoneData);
            if (!sensorConfigurationMap.isEmpty()) {
                sensorConfigurationData.put(zoneId, sensorConfigurationMap);
            }
        });

        // Each attribute map is attached by its own helper under its own tag. The tags are all
        // distinct, so the order of these calls does not change the result.
        var sectorTabData = new HashMap<Tag.TagsEscrita, Object>();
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
     * Renames three integer sensor values into fixed output names, for example LED becomes
     * "SENSOR_CONFIGURATION_LED". A null or empty zone map returns an empty map, which the caller
     * then discards.
     */
    public Map<String, Integer> checkAndBuildSensorConfigurationMap(Map<String, Object> zoneData) {
        var sensorConfigurationMap = new HashMap<String, Integer>();
        if (zoneData == null || zoneData.isEmpty()) return sensorConfigurationMap;

        addIfPresent(sensorConfigurationMap, zoneData, "SENSOR_CONFIGURATION_LED", "LED", this::getInt);
        addIfPresent(sensorConfigurationMap, zoneData, "SENSOR_CONFIGURATION_OPERATING_MODE", "OPERATION_MODE", this::getInt);
        addIfPresent(sensorConfigurationMap, zoneData, "SENSOR_CONFIGURATION_SENSITIVITY", "SENSIBILITY", this::getInt);

        return sensorConfigurationMap;
    }

    /**
     * Each add*IfContainsData helper follows the same pattern. The put is skipped whenever the
     * inherited checkIfMapsIsNullOrEmpty check is true for the target map and the data map
     * together; otherwise the data map itself, not a copy, is stored under the helper's tag.
     */
    public void addNameDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, String> nameData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, nameData)) return;
        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_MENSAGENS, nameData);
    }

    public void addActiveDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> activeData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, activeData)) return;
        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ATIVA, activeData);
    }

    public void addStayDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> stayData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, stayData)) return;
        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_STAY, stayData);
    }

    public void addSilentDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> silentData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, silentData)) return;
        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_SILENCIOSA, silentData);
    }

    public void addNormallyOpenDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> normallyOpenData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, normallyOpenData)) return;
        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_NA, normallyOpenData);
    }

    public void addDisableTamperDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> disableTamperData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, disableTamperData)) return;
        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER, disableTamperData);
    }

    public void addDisableDigitalTamperDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> disableDigitalTamperData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, disableDigitalTamperData)) return;
        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER_DIGITAL, disableDigitalTamperData);
    }

    /**
     * Zone types are stored as Integer values read from each zone's TYPE entry, keyed by zone
     * number.
     */
    public void addSensorTypeDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Integer> sensorType) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, sensorType)) return;
        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_TIPO, sensorType);
    }

    public void addPartitionDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Integer> zonePartitonDataMap) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zonePartitonDataMap)) return;
        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_PARTICAO, zonePartitonDataMap);
    }

    /**
     * The value stored here is two levels deep: zone number, then sensor setting name, then an
     * Integer.
     */
    public void addSensorConfigurationDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Map<String, Integer>> sensorConfigurationData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, sensorConfigurationData)) return;
        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_CONFIG_SENSOR, sensorConfigurationData);
    }

    /**
     * Merges the wired-network tab and then the Wi-Fi tab, skipping either one when it is empty.
     * Their tags differ, so the LinkedHashMap simply keeps the wired tags ahead of the Wi-Fi tags.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractEthernetMenuSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> settings = new LinkedHashMap<>();

        var general = extractEthernetMenuGeneralTabSettings(templateContentMap);
        if (!general.isEmpty()) {
            settings.putAll(general);
        }

        var wifi = extractEthernetMenuWifiTabSettings(templateContentMap);
        if (!wifi.isEmpty()) {
            settings.putAll(wifi);
        }

        return settings;
    }

    /**
     * IP, mask and gateway are strings, and the keep-alive interval is an int; all four are stored
     * directly under their own tags. DNS servers and option flags are grouped into two nested maps
     * keyed by name.
     */
    public Map<Tag.TagsEscrita, ?> extractEthernetMenuGeneralTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();
        Map<String, String> dns = new HashMap<>();
        Map<String, Object> generalEthernetSettings = new HashMap<>();

        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_IP, "IP", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_MASCARA, "MASK", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_GATEWAY, "GATEWAY", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, "INTERVAL_TEST_LINK", this::getInt);

        // The DNS keys are renamed on the way out, so DNS1_SERVER becomes "DNS_SERVER_1" and
        // DNS2_SERVER becomes "DNS_SERVER_2".
        addIfPresent(dns, templateContentMap, "DNS_SERVER_1", "DNS1_SERVER", this::getString);
        addIfPresent(dns, templateContentMap, "DNS_SERVER_2", "DNS2_SERVER", this::getString);

        if (!dns.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS, dns);
        }

        // This group mixes Booleans (DHCP and the keep-alive switches) with Strings (the Wi-Fi
        // enable, SSID and password entries, which are read with getString), so the map is typed
        // Map<String, Object>. Every key is renamed to a fixed output name.
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_DHCP", "DHCP_ACTIVE", this::getBoolean);
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_KEEP_ALIVE", "MONITORING_LINK_KEEP_ALIVE_ETHERNET", this::getBoolean);
        addIfPresent(generalEthernetSettings, templateContentMap, "WIFI_DATA_ENABLE_WIFI", "ACTIVE_WIFI", this::getString);
        addIfPresent(generalEthernetSettings, templateContentMap, "WIFI_DATA_SSID", "WIFI_SSID", this::getString);
        addIfPresent(generalEthernetSettings, templateContentMap, "WIFI_DATA_PASSWORD", "WIFI_PASSWORD", this::getString);
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_KEEP_ALIVE_GPRS_EVENT", "KEEP_ALIVE_GPRS_EVENT", this::getBoolean);
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_KEEP_ALIVE_ETHERNET_EVENT", "KEEP_ALIVE_ETHERNET_EVENT", this::getBoolean);

        if (!generalEthernetSettings.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET, generalEthernetSettings);
        }

        return generalTab;
    }

    /**
     * Wi-Fi addressing is stored under Wi-Fi-specific tags. The DNS group keeps the template key
     * names unchanged, unlike the wired tab, which renames its DNS keys.
     */
    public Map<Tag.TagsEscrita, ?> extractEthernetMenuWifiTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> wifiTab = new HashMap<>();
        Map<String, String> dns = new HashMap<>();

        addIfPresent(wifiTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_IP, "WIFI_IP", this::getString);
        addIfPresent(wifiTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_MASCARA, "WIFI_MASK", this::getString);
        addIfPresent(wifiTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_GATEWAY, "WIFI_GATEWAY", this::getString);

        addIfPresent(dns, templateContentMap, "WIFI_DNS1_SERVER", "WIFI_DNS1_SERVER", this::getString);
        addIfPresent(dns, templateContentMap, "WIFI_DNS2_SERVER", "WIFI_DNS2_SERVER", this::getString);

        if (!dns.isEmpty()) {
            wifiTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_SERVIDOR_DNS, dns);
        }

        return wifiTab;
    }

    /**
     * A null or empty template returns Collections.emptyMap(), which is immutable, so callers must
     * not add to the result in that case. Otherwise the result is a mutable HashMap built from
     * five sub-results.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuSettings(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return Collections.emptyMap();
        var contentData = new HashMap<Tag.TagsEscrita, Object>();

        // The five sub-results write disjoint tags, so the order of these putAll calls does not
        // affect the result. A sub-result that returns Collections.emptyMap() contributes nothing.
        contentData.putAll(extractMonitoringOptionsData(templateContentMap));
        contentData.putAll(extractCommunicationMenuGeneralTabSetting(templateContentMap));
        contentData.putAll(extractCommunicationMenuTelephoneTabSetting(templateContentMap));
        contentData.putAll(extractCommunicationMenuPeriodicTestTabSetting(templateContentMap));
        contentData.putAll(extractCommunicationMenuMonitoringAccountTabSetting(templateContentMap));

        return contentData;
    }

    /**
     * Four scalar settings go directly under their tags, and the report-mode group is merged in
     * afterwards. That group is added only when at least one of its three values is present.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuGeneralTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return Collections.emptyMap();

        var generalTabMap = new HashMap<Tag.TagsEscrita, Object>();
        addIfPresent(generalTabMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF, "DTMF_AMPLITUDE_SENT", this::getInt);
        addIfPresent(generalTabMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM, "NUMBER_OF_DIALING_ATTEMPTS", this::getInt);
        addIfPresent(generalTabMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA, "WEATHER_REPORT_AC_FAULT", this::getInt);
        addIfPresent(generalTabMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD, "BLOCKS_CLOUD_CONNECTION", this::getBoolean);
        generalTabMap.putAll(extractReportMode(templateContentMap));

        return generalTabMap;
    }

    /**
     * Packs the report mode and the two monitoring protocols into slots 0, 1 and 2 under
     * CONFIG_COMUNICACAO_MODO_REPORTAGEM. For example, if only MONITORING_PROTOCOL_2 is present
     * the result is {tag={2=value}}, and if none is present the result is the immutable empty map.
     */
    public Map<Tag.TagsEscrita, Map<Integer, Integer>> extractReportMode(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return Collections.emptyMap();

        var reportMode = new HashMap<Integer, Integer>();
        addIfPresent(reportMode, templateContentMap, 0, "REPORT_MODE", this::getInt);
        addIfPresent(reportMode, templateContentMap, 1, "MONITORING_PROTOCOL_1", this::getInt);
        addIfPresent(reportMode, templateContentMap, 2, "MONITORING_PROTOCOL_2", this::getInt);

        if (checkIfMapIsNullOrEmpty(reportMode)) return Collections.emptyMap();
        // The double-brace initializer creates an anonymous HashMap subclass holding one entry.
        // Unlike the empty case, this result can still be modified.
        return new HashMap<>() {{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM, reportMode);
        }};
    }

    /**
     * Sixteen account strings, MONITORING_ACCOUNT_1 to MONITORING_ACCOUNT_16, map to slots 0 to 15
     * under one tag. The tag is omitted entirely, via an immutable empty map, when no account is
     * added.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuMonitoringAccountTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return Collections.emptyMap();
        var monitoringAccount = new HashMap<Integer, String>();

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
        return new HashMap<>() {{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, monitoringAccount);
        }};
    }

    /**
     * The two monitoring phones take slots 0 and 1, and the five personal phones take slots 3 to
     * 7.
     */
    public Map<Tag.TagsEscrita, Map<Integer, String>> extractCommunicationMenuTelephoneTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return Collections.emptyMap();
        var telephoneMap = new HashMap<Integer, String>();

        addIfPresent(telephoneMap, templateContentMap, 0, "PHONE_MONITORING_1", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 1, "PHONE_MONITORING_2", this::getString);
        // Slot 2 is never filled by this method. PERSONAL_PHONE_1 therefore lands at slot 3, and
        // PERSONAL_PHONE_5 at slot 7.
        addIfPresent(telephoneMap, templateContentMap, 3, "PERSONAL_PHONE_1", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 4, "PERSONAL_PHONE_2", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 5, "PERSONAL_PHONE_3", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 6, "PERSONAL_PHONE_4", this::getString);
        addIfPresent(telephoneMap, templateContentMap, 7, "PERSONAL_PHONE_5", this::getString);

        if (checkIfMapIsNullOrEmpty(telephoneMap)) return Collections.emptyMap();
        return new HashMap<>() {{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_TELEFONE_MONIT, telephoneMap);
        }};
    }

    /**
     * The interval is an int and the schedule is a String, both stored directly under their tags.
     * Unlike its sibling methods, this one returns its mutable map even when the map is empty.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuPeriodicTestTabSetting(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return Collections.emptyMap();
        var periodicTestMap = new HashMap<Tag.TagsEscrita, Object>();

        addIfPresent(periodicTestMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO, "PERIODIC_TESTE_INTERVAL", this::getInt);
        addIfPresent(periodicTestMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO, "PERIODIC_TEST_SCHEDULE", this::getString);

        return periodicTestMap;
    }

    /**
     * Two flags are stored in a name-keyed map under CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO.
     * PERIODIC_TEST_TELEPHONE_LINE is renamed to "PERIODIC_TEST_BY_PHONE_LINE", while
     * REAL_TIME_REPORT keeps its own name.
     */
    public Map<Tag.TagsEscrita, Map<String, Boolean>> extractMonitoringOptionsData(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return Collections.emptyMap();

        var monitoringOptions = new HashMap<String, Boolean>();
        addIfPresent(monitoringOptions, templateContentMap, "REAL_TIME_REPORT", "REAL_TIME_REPORT", this::getBoolean);
        addIfPresent(monitoringOptions, templateContentMap, "PERIODIC_TEST_BY_PHONE_LINE", "PERIODIC_TEST_TELEPHONE_LINE", this::getBoolean);

        if (checkIfMapIsNullOrEmpty(monitoringOptions)) return Collections.emptyMap();
        return new HashMap<>() {{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, monitoringOptions);
        }};
    }

    /**
     * Collects settings for two monitoring servers, with DNS name, port, IP, use-DNS flag and
     * enable flag for each, plus one shared priority. A null or empty template returns the
     * immutable empty map.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractMonitoringIpMenuSettings(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return Collections.emptyMap();

        // Each server helper writes its own pair of tags, one for server 1 and one for server 2,
        // so the five putAll calls never collide.
        var data = new HashMap<Tag.TagsEscrita, Object>() {{
            putAll(extractServerDnsSettings(templateContentMap));
            putAll(extractServerPortSettings(templateContentMap));
            putAll(extractServerIpAddressSettings(templateContentMap));
            putAll(extractServerUseDnsEnabledSettings(templateContentMap));
            putAll(extractServerEventTransmissionEnabledSettings(templateContentMap));
        }};

        // The priority is added after the merge into the same mutable map, as a single int that is
        // not tied to a server number.
        addIfPresent(data, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO, "COMMUNICATION_PRIORITY", this::getInt);

        return data;
    }

    /**
     * String.format("DNS_%d", 1) produces "DNS_1", which feeds the server-1 tag, and "DNS_2" feeds
     * the server-2 tag. Either tag can be present without the other. The port, IP, use-DNS and
     * enable helpers below use the same pattern with their own formats.
     */
    public Map<Tag.TagsEscrita, String> extractServerDnsSettings(Map<String, Object> templateContentMap) {
        final String dnsFormat = "DNS_%d";
        Map<Tag.TagsEscrita, String> dnsMap = new HashMap<>();

        String dnsKey = String.format(dnsFormat, 1);
        addIfPresent(dnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1, dnsKey, this::getString);

        dnsKey = String.format(dnsFormat, 2);
        addIfPresent(dnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2, dnsKey, this::getString);

        return dnsMap;
    }

    /**
     * Ports are read as ints from "PORT_1" and "PORT_2" and stored under the two per-server port
     * tags.
     */
    public Map<Tag.TagsEscrita, Integer> extractServerPortSettings(Map<String, Object> templateContentMap) {
        final String portFormat = "PORT_%d";
        Map<Tag.TagsEscrita, Integer> portMap = new HashMap<>();

        String portKey = String.format(portFormat, 1);
        addIfPresent(portMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1, portKey, this::getInt);

        portKey = String.format(portFormat, 2);
        addIfPresent(portMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2, portKey, this::getInt);

        return portMap;
    }

    /**
     * Server addresses are read as strings from "IP_1" and "IP_2" and stored under the two
     * per-server IP tags.
     */
    public Map<Tag.TagsEscrita, String> extractServerIpAddressSettings(Map<String, Object> templateContentMap) {
        final String ipAddressFormat = "IP_%d";
        Map<Tag.TagsEscrita, String> ipAddressMap = new HashMap<>();

        String ipAddressKey = String.format(ipAddressFormat, 1);
        addIfPresent(ipAddressMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1, ipAddressKey, this::getString);

        ipAddressKey = String.format(ipAddressFormat, 2);
        addIfPresent(ipAddressMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2, ipAddressKey, this::getString);

        return ipAddressMap;
    }

    /**
     * The per-server flags choosing whether to use the DNS address are read from
     * "USE_DNS_ADDRESS_1" and "USE_DNS_ADDRESS_2" as Booleans.
     */
    public Map<Tag.TagsEscrita, Boolean> extractServerUseDnsEnabledSettings(Map<String, Object> templateContentMap) {
        final String useDnsFormat = "USE_DNS_ADDRESS_%d";
        Map<Tag.TagsEscrita, Boolean> useDnsMap = new HashMap<>();

        String useDnsKey = String.format(useDnsFormat, 1);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1, useDnsKey, this::getBoolean);

        useDnsKey = String.format(useDnsFormat, 2);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2, useDnsKey, this::getBoolean);

        return useDnsMap;
    }

    /**
     * The per-server enable flags come from the keys formed with 1 and 2, and are stored under
     * CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1 and _2.
     */
    public Map<Tag.TagsEscrita, Boolean> extractServerEventTransmissionEnabledSettings(Map<String, Object> templateContentMap) {
        final String eventTransmissionFormat = "ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_%d";
        Map<Tag.TagsEscrita, Boolean> useDnsMap = new HashMap<>();

        String eventTransmissionKey = String.format(eventTransmissionFormat, 1);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1, eventTransmissionKey, this::getBoolean);

        eventTransmissionKey = String.format(eventTransmissionFormat, 2);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2, eventTransmissionKey, this::getBoolean);

        return useDnsMap;
    }

    /**
     * Builds the mobile-data menu. Login, password, APN, PIN and DNS values are each paired for
     * chip or server 1 and 2 and nested under a group tag whose inner keys are also tags. Two
     * timing ints go directly under their own tags. Options, SMS events and SMS phone numbers are
     * grouped in name-keyed maps. This method performs no null or empty check on the template
     * before its reads.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractGprsMenuSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> gprsConfigurations = new HashMap<>();
        Map<Tag.TagsEscrita, Object> optionsLogin = new HashMap<>();
        Map<Tag.TagsEscrita, Object> optionsSenha = new HashMap<>();
        Map<Tag.TagsEscrita, Object> optionsApn = new HashMap<>();
        Map<Tag.TagsEscrita, Object> optionsPin = new HashMap<>();
        Map<Tag.TagsEscrita, Object> optionsDns = new HashMap<>();
        Map<String, Object> optionsGprs = new HashMap<>();
        Map<String, Boolean> optionsGprsEvents = new HashMap<>();
        Map<String, Object> numbersGprs = new HashMap<>();

        // The same pattern repeats for each pair: values are read into a small tag-keyed map,
        // which is attached under its group tag only when it is non-empty. For example, a template
        // holding only CHIP_LOGIN_2 yields {CONFIG_GPRS_LOGIN={CONFIG_GPRS_LOGIN_2=value}}.
        addIfPresent(optionsLogin, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_LOGIN_1, "CHIP_LOGIN_1", this::getString);
        addIfPresent(optionsLogin, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2, "CHIP_LOGIN_2", this::getString);

        if (!optionsLogin.isEmpty()) {
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_LOGIN, optionsLogin);
        }

        addIfPresent(optionsSenha, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_SENHA_1, "CHIP_PASSWORD_1", this::getString);
        addIfPresent(optionsSenha, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_SENHA_2, "CHIP_PASSWORD_2", this::getString);

        if (!optionsSenha.isEmpty()) {
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_SENHA, optionsSenha);
        }

        addIfPresent(optionsApn, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_APN_1, "APN_CHIP_1", this::getString);
        addIfPresent(optionsApn, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_APN_2, "APN_CHIP_2", this::getString);

        if (!optionsApn.isEmpty()) {
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_APN, optionsApn);
        }

        addIfPresent(optionsPin, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1, "PIN_CHIP_1", this::getString);
        addIfPresent(optionsPin, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2, "PIN_CHIP_2", this::getString);

        if (!optionsPin.isEmpty()) {
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN, optionsPin);
        }

        addIfPresent(optionsDns, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO, "GPRS_SERVER_DNS_1", this::getString);
        addIfPresent(optionsDns, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO, "GPRS_SERVER_DNS_2", this::getString);

        if (!optionsDns.isEmpty()) {
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS, optionsDns);
        }

        // Keep-alive and reconnection times are stored directly under their tags, not in a group.
        addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE, "LINK_TEST_TIME", this::getInt);
        addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO, "RECONNECTION_TIME", this::getInt);

        // The chip-use and SMS send/receive flags keep their template names as their output keys.
        addIfPresent(optionsGprs, templateContentMap, "USE_CHIP_1", "USE_CHIP_1", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "USE_CHIP_2", "USE_CHIP_2", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "SMS_SENDE_ENABLED", "SMS_SENDE_ENABLED", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "SMS_RECEIVING_ENABLED", "SMS_RECEIVING_ENABLED", this::getBoolean);

        if (!optionsGprs.isEmpty()) {
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_OPCOES, optionsGprs);
        }

        // SMS event flags are name-keyed Booleans under CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS, and
        // are attached only when at least one is added.
        addIfPresent(optionsGprsEvents, templateContentMap, "EVENT_ACTIVATION_ENABLED", "EVENT_ACTIVATION_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap, "SMS_DEACTIVATION_ENABLED", "SMS_DEACTIVATION_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap, "EVENT_TRIGGER_ENABLED", "EVENT_TRIGGER_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap, "PASSWORD_DURESS_ENABLED_EVENT", "PASSWORD_DURESS_ENABLED_EVENT", this::getBoolean);

        if (!optionsGprsEvents.isEmpty()) {
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS, optionsGprsEvents);
        }

        // Up to five SMS phone strings, keyed by their template names PHONE_SMS_1 to PHONE_SMS_5.
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_1", "PHONE_SMS_1", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_2", "PHONE_SMS_2", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_3", "PHONE_SMS_3", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_4", "PHONE_SMS_4", this::getString);
        addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_5", "PHONE_SMS_5", this::getString);

        if (!numbersGprs.isEmpty()) {
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS, numbersGprs);
        }

        return gprsConfigurations;
    }

    /**
     * Combines the general timing values with the per-partition schedule. A null or empty template
     * returns the immutable empty map. The schedule is read only when SCHEDULED_ARM_DISARM exists,
     * and it is merged only if it produced data.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractTimingMenuSettings(Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) return Collections.emptyMap();
        var settings = new HashMap<Tag.TagsEscrita, Object>();

        var generalTabData = extractTimingMenuGeneralTabSettings(templateContentMap);
        if (!checkIfMapIsNullOrEmpty(generalTabData)) settings.putAll(generalTabData);

        if (templateContentMap.containsKey("SCHEDULED_ARM_DISARM")) {
            // The cast is unchecked beyond Map itself. The value must be a map from partition
            // number strings to per-partition setting maps, and anything else fails later, during
            // iteration or reads.
            var scheduledPartitionTemplateContent = (Map<String, Map<String, Object>>) templateContentMap.get("SCHEDULED_ARM_DISARM");
            var scheduledData = extractTimingMenuScheduledPartitionTabSettings(scheduledPartitionTemplateContent);
            if (!scheduledData.isEmpty()) {
                settings.putAll(scheduledData);
            }
        }

        return settings;
    }

    /**
     * The inactivity time and the time-sync interval are stored directly as ints, and the auto-arm
     * partition group is merged in whenever it is non-empty.
     */
    private Map<Tag.TagsEscrita, Object> extractTimingMenuGeneralTabSettings(Map<String, Object> templateContentMap) {
        var generalSettings = new HashMap<Tag.TagsEscrita, Object>();

        addIfPresent(generalSettings, templateContentMap, Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, "INACTIVITY_TIME", this::getInt);
        addIfPresent(generalSettings, templateContentMap, Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA, "TIME_INTERVAL", this::getInt);
        generalSettings.putAll(getEnabledPartitionsToAutoArmOrDisarm(templateContentMap));

        return generalSettings;
    }

    /**
     * Reads AUTO_ARM_PARTITION_1 to AUTO_ARM_PARTITION_16 into slots 0 to 15 and wraps them under
     * CONFIG_ATV_DTV_PROGRAMADA_PARTICOES. When no flag is added, it returns the immutable empty
     * map.
     */
    private Map<Tag.TagsEscrita, Object> getEnabledPartitionsToAutoArmOrDisarm(Map<String, Object> templateContentMap) {
        var partitionToArmDisarm = new HashMap<Integer, Boolean>();
        String partitionKeyFormat = "AUTO_ARM_PARTITION_";

        for (int partitionIndex = 1; partitionIndex <= 16; partitionIndex++) {
            String partitionKey = partitionKeyFormat + partitionIndex;
            // The template numbering is shifted down by one, so AUTO_ARM_PARTITION_1 lands at slot
            // 0 and AUTO_ARM_PARTITION_16 at slot 15.
            addIfPresent(partitionToArmDisarm, templateContentMap, partitionIndex - 1, partitionKey, this::getBoolean);
        }

        if (partitionToArmDisarm.isEmpty()) return Collections.emptyMap();
        return new HashMap<>() {{
            put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, partitionToArmDisarm);
        }};
    }

    /**
     * Inverts partition → settings into tag → partition → slot. Five nested maps are built, and
     * each is stored under its tag only when some partition contributed to it. For example,
     * partition "2" with ENABLE_ARM_MONDAY=true yields
     * {CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO={1={1=true}}}.
     */
    private Map<Tag.TagsEscrita, Object> extractTimingMenuScheduledPartitionTabSettings(Map<String, Map<String, Object>> scheduledPartitionTemplateContent) {
        var enableDayOfWeekToArmMap = new HashMap<Integer, Map<Integer, Boolean>>();
        var enableDayOfWeekToDisarmMap = new HashMap<Integer, Map<Integer, Boolean>>();
        var timeDayOfWeekToArmMap = new HashMap<Integer, Map<Integer, String>>();
        var timeDayOfWeekToDisarmMap = new HashMap<Integer, Map<Integer, String>>();
        var holidayDateToArmOrDisarmMap = new HashMap<Integer, Map<Integer, String>>();

        // A partition key that is not a decimal integer makes Integer.parseInt throw
        // NumberFormatException, aborting the whole extraction. A partition with no recognised
        // entries adds nothing to any of the five maps.
        for (var templateContentMap : scheduledPartitionTemplateContent.entrySet()) {
            // template partition keys start at 1, the protocol indexes from 0
            int partitionId = Integer.parseInt(templateContentMap.getKey()) - 1;
            var scheduledPartitionTemplateData = templateContentMap.getValue();

            // Each of the five per-partition extractions is independent, so one partition can
            // have, for example, arm times without arm-enable flags.
            var enabledDaysOfWeekToArm = extractEnabledDaysOfWeekToArm(scheduledPartitionTemplateData);
            if (!enabledDaysOfWeekToArm.isEmpty()) {
                enableDayOfWeekToArmMap.put(partitionId, enabledDaysOfWeekToArm);
            }

            var enabledDaysOfWeekToDisarm = extractEnabledDaysOfWeekToDisarm(scheduledPartitionTemplateData);
            if (!enabledDaysOfWeekToDisarm.isEmpty()) {
                enableDayOfWeekToDisarmMap.put(partitionId, enabledDaysOfWeekToDisarm);
            }

            var timesOfDaysOfWeekToArm = extractTimesOfDaysOfWeekToArm(scheduledPartitionTemplateData);
            if (!timesOfDaysOfWeekToArm.isEmpty()) {
                timeDayOfWeekToArmMap.put(partitionId, timesOfDaysOfWeekToArm);
            }

            var timesOfDaysOfWeekToDisarm = extractTimesOfDaysOfWeekToDisarm(scheduledPartitionTemplateData);
            if (!timesOfDaysOfWeekToDisarm.isEmpty()) {
                timeDayOfWeekToDisarmMap.put(partitionId, timesOfDaysOfWeekToDisarm);
            }

            var holidayDatesToArmDisarm = extractHolidayDatesToArmDisarm(scheduledPartitionTemplateData);
            if (!holidayDatesToArmDisarm.isEmpty()) {
                holidayDateToArmOrDisarmMap.put(partitionId, holidayDatesToArmDisarm);
            }
        }

        // Each tag is added only when its map is non-empty, so the result can hold anywhere from
        // zero to five tags.
        var scheduledPartitionData = new HashMap<Tag.TagsEscrita, Object>();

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
     * Day slots follow the order Sunday=0 through Saturday=6, with slot 7 reserved for the holiday
     * entry. The disarm-enable and the two timing methods below use the same 0 to 7 layout.
     */
    private Map<Integer, Boolean> extractEnabledDaysOfWeekToArm(Map<String, Object> scheduledPartitionTemplateData) {
        var enabledDaysOfWeekToArm = new HashMap<Integer, Boolean>();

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

    private Map<Integer, Boolean> extractEnabledDaysOfWeekToDisarm(Map<String, Object> scheduledPartitionTemplateData) {
        var enabledDaysOfWeekToDisarm = new HashMap<Integer, Boolean>();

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
     * Arm times are read with getString, so whatever text the template holds for each day is
     * passed through as a String and no time parsing happens here.
     */
    private Map<Integer, String> extractTimesOfDaysOfWeekToArm(Map<String, Object> scheduledPartitionTemplateData) {
        var timesOfDaysOfWeekToArm = new HashMap<Integer, String>();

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

    private Map<Integer, String> extractTimesOfDaysOfWeekToDisarm(Map<String, Object> scheduledPartitionTemplateData) {
        var timesOfDaysOfWeekToDisarm = new HashMap<Integer, String>();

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
     * Ten holiday strings, HOLIDAY_1 to HOLIDAY_10, map to slots 0 to 9, shifted down by one like
     * the partition numbers. Missing holidays leave gaps in the slot keys rather than shifting
     * later entries down.
     */
    private Map<Integer, String> extractHolidayDatesToArmDisarm(Map<String, Object> scheduledPartitionTemplateData) {
        var holidayDatesToArmDisarm = new HashMap<Integer, String>();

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
