/*
 * Converts a template content map, keyed by setting-name strings, into maps keyed by
 * Tag.TagsEscrita write tags, with one overriding extract...MenuSettings method per menu: general,
 * sectors, ethernet, communication, monitoring IP, GPRS and timing. Most menu methods hand each
 * tab to a helper, while the GPRS menu is built inline. Every helper allocates fresh maps and
 * copies template values through the inherited addIfPresent, using a getBoolean, getInt or
 * getString converter. Related fields are grouped into nested maps keyed by a slot index or a
 * string, and each group is attached under its tag only after an emptiness check. The class keeps
 * no fields, so calls share no state and can run in any order.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt8000Lite;

import br.com.pelretra.amtremotoprotocolo.usecases.template.base.BaseTemplateSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.*;

/**
 * Every addIfPresent call here passes, in this order, the target map, the source template map, the
 * output key, the template key and a converter reference; output keys and template keys often
 * differ, so the same setting can be spelled two ways in one call.
 */
public class Amt8000LiteSettingsExtractor extends BaseTemplateSettingsExtractor {

    /**
     * Runs the six general-menu tab helpers in a fixed order and merges their results into one
     * LinkedHashMap, so tab groups keep that order in the result, while entries inside a tab come
     * from HashMaps and have no set order. If two tabs ever produced the same tag, putAll would
     * let the later tab's value replace the earlier one.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractGeneralMenuSettings(final Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> settings = new LinkedHashMap<>();

        /* Aba Geral */
        final Map<Tag.TagsEscrita, ?> general = extractGeneralMenuGeneralTabSettings(templateContentMap);

        // These isEmpty guards only skip a putAll that would add nothing; removing them would not
        // change the result.
        if (!general.isEmpty()) {
            settings.putAll(general);
        }

        /* Aba Bloqueios */
        final Map<Tag.TagsEscrita, ?> block = extractGeneralMenuBlockTabSettings(templateContentMap);

        if (!block.isEmpty()) {
            settings.putAll(block);
        }

        /* Aba Funções teclado */
        final Map<Tag.TagsEscrita, ?> keyboardFunctions = extractGeneralMenuKeyboardFunctionsTabSettings(templateContentMap);

        if (!keyboardFunctions.isEmpty()) {
            settings.putAll(keyboardFunctions);
        }

        /* Aba Falhas que geram disparo */
        final Map<Tag.TagsEscrita, ?> failures = extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(templateContentMap);

        if (!failures.isEmpty()) {
            settings.putAll(failures);
        }

        /* Aba Sensores */
        final Map<Tag.TagsEscrita, ?> sensors = extractGeneralMenuSensorsTabSettings(templateContentMap);

        if (!sensors.isEmpty()) {
            settings.putAll(sensors);
        }

        /* Aba Temporizadores */
        final Map<Tag.TagsEscrita, ?> timings = extractGeneralMenuTimingsTabSettings(templateContentMap);

        if (!timings.isEmpty()) {
            settings.putAll(timings);
        }

        return settings;
    }

    /**
     * Builds the Geral tab: six boolean flags go into one map keyed by slot 0 to 5 under
     * CONFIG_GERAL_GERAL, while BEEP_INPUT_OUTPUT and CENTRAL_LANGUAGE are stored directly under
     * their own tags. For example, a template holding only PARTITIONING and CENTRAL_LANGUAGE
     * yields CONFIG_GERAL_GERAL mapping slot 0 to the flag, plus CONFIG_GERAL_IDIOMA_CENTRAL with
     * the integer.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuGeneralTabSettings(final Map<String, Object> templateContentMap) {
        /* Tab Geral */
        final Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();

        /* Configurações */
        final Map<Integer, Object> general = new HashMap<>();

        // Slot numbers are positions in the output group, not parts of the template key, so
        // changing one moves the flag to another slot for whatever reads CONFIG_GERAL_GERAL.
        addIfPresent(general, templateContentMap, 0, "PARTITIONING", this::getBoolean);
        addIfPresent(general, templateContentMap, 1, "ONE_KEY_ACTIVATION", this::getBoolean);
        addIfPresent(general, templateContentMap, 2, "BEEP_ARM_DISARM", this::getBoolean);
        addIfPresent(general, templateContentMap, 3, "ACTIVATE_OPEN_ZONES", this::getBoolean);
        addIfPresent(general, templateContentMap, 4, "SIX_DIGIT_PASSWORD", this::getBoolean);
        addIfPresent(general, templateContentMap, 5, "MEMORY_CLEAN_REMOTO_CONTROL", this::getBoolean);

        // The group tag is added only when at least one of the six flags made it into the map, so
        // a template with none of them leaves CONFIG_GERAL_GERAL out rather than mapping it to an
        // empty map.
        if (!general.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL, general);
        }

        /* Opções de monitoramento */
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, "BEEP_INPUT_OUTPUT", this::getBoolean);

        /* Idioma central */
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL, "CENTRAL_LANGUAGE", this::getInt);

        // The monitoring-options tag set above is also written by extractMonitoringOptionsData,
        // but that goes into the separate communication-menu result.
        return generalTab;
    }

    /**
     * Builds the Bloqueios tab the same way: up to four boolean lock flags at slots 0 to 3 in one
     * map under CONFIG_GERAL_BLOQUEIOS, and an empty tab map when none is found.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuBlockTabSettings(final Map<String, Object> templateContentMap) {
        /* Block tab */
        final Map<Tag.TagsEscrita, Object> blockTab = new HashMap<>();

        /* Bloqueios */
        final Map<Integer, Object> blocks = new HashMap<>();

        // Slot order here follows the order of the calls, one slot per lock flag from RESET_LOCK
        // at 0 to FACIL_DISP_SF_REGISTRATION_BLOCK at 3.
        addIfPresent(blocks, templateContentMap, 0, "RESET_LOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 1, "REMOTE_CONTROL_LOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 2, "LOCK_KEYBOARD_WRONG_PASSWORD", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 3, "FACIL_DISP_SF_REGISTRATION_BLOCK", this::getBoolean);

        if (!blocks.isEmpty()) {
            blockTab.put(Tag.TagsEscrita.CONFIG_GERAL_BLOQUEIOS, blocks);
        }

        return blockTab;
    }

    /**
     * Builds the keyboard-functions tab: six boolean flags at slots 0 to 5 go under
     * CONFIG_GERAL_PANICO, and PANIC_KEY_FUNCTION is read as an integer straight into
     * CONFIG_GERAL_TECLA_PANICO. The two tags are filled independently, so either can appear
     * without the other.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuKeyboardFunctionsTabSettings(final Map<String, Object> templateContentMap) {
        final Map<Tag.TagsEscrita, Object> keyBoardFunctionsTab = new HashMap<>();

        /* Pânico */
        final Map<Integer, Object> keyBoardFunctions = new HashMap<>();

        addIfPresent(keyBoardFunctions, templateContentMap,0,"SILENT_PANIC_KEY_0",this::getBoolean);
        addIfPresent(keyBoardFunctions, templateContentMap,1,"AUDIBLE_PANIC_KEY_2",this::getBoolean);
        addIfPresent(keyBoardFunctions, templateContentMap,2,"DOCTOR_PANIC_KEY_5",this::getBoolean);
        addIfPresent(keyBoardFunctions, templateContentMap,3,"PANIC_FIRE_KEY_8",this::getBoolean);
        addIfPresent(keyBoardFunctions, templateContentMap,4,"MAINTENANCE_ENTER_KEY",this::getBoolean);
        addIfPresent(keyBoardFunctions, templateContentMap,5,"SIREN_PROBLEMS_INDICATION",this::getBoolean);

        // Only the slot group is guarded here; the single-value tag below is written by
        // addIfPresent without a separate emptiness check.
        if (!keyBoardFunctions.isEmpty()) {
            keyBoardFunctionsTab.put(Tag.TagsEscrita.CONFIG_GERAL_PANICO, keyBoardFunctions);
        }
        /* Tecla pânico */
        addIfPresent(keyBoardFunctionsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TECLA_PANICO,"PANIC_KEY_FUNCTION", this::getInt);

        return keyBoardFunctionsTab;
    }

    /**
     * Builds the failures tab as one boolean group under CONFIG_GERAL_FALHAS_GERAM_DISPARO,
     * holding at most four entries.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(final Map<String, Object> templateContentMap) {
        final Map<Tag.TagsEscrita, Object> failuresThatCausesAlarmTriggerTab = new HashMap<>();

        /* Falhas que geram disparo */
        final Map<Integer, Object> failuresThatCausesAlarmTrigger = new HashMap<>();

        // The slots used are 0, 2, 3 and 4; no template key in this method maps to slot 1.
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 0, "RF_SUPERVISION_FAILURE", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 2, "TAMPERS_DEVICES", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 3, "DO_NOT_GENERATE_SHORTS_FAIL", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 4, "BLOCKS_SENDING_PARTITION_0", this::getBoolean);

        if (!failuresThatCausesAlarmTrigger.isEmpty()) {
            failuresThatCausesAlarmTriggerTab.put(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO, failuresThatCausesAlarmTrigger);
        }

        return failuresThatCausesAlarmTriggerTab;
    }

    /**
     * Builds the sensors tab as a group with at most one boolean, TAMPER_CENTRAL_CABINET at slot
     * 1, under CONFIG_GERAL_SENSORES; slot 0 is not filled by this method.
     */
    public Map<Tag.TagsEscrita,?> extractGeneralMenuSensorsTabSettings(final Map<String, Object> templateContentMap) {
        final Map<Tag.TagsEscrita, Object> sensorsTab = new HashMap<>();

        /* Sensores */
        final Map<Integer, Object> sensors = new HashMap<>();

        // The unqualified CONFIG_GERAL_SENSORES below resolves through the static import of
        // Tag.TagsEscrita, the same constant type as the qualified tags used elsewhere.
        addIfPresent(sensors, templateContentMap, 1, "TAMPER_CENTRAL_CABINET", this::getBoolean);

        if (!sensors.isEmpty()) {
            sensorsTab.put(CONFIG_GERAL_SENSORES, sensors);
        }

        return sensorsTab;
    }

    /**
     * Builds the timers tab. Siren time and volume go straight under their own tags as integers,
     * exit and entry times for 16 positions go into two slot maps, and two siren booleans go into
     * a string-keyed map under CONFIG_GERAL_SIRENE_OPCOES.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuTimingsTabSettings(final Map<String, Object> templateContentMap) {
        final Map<Tag.TagsEscrita, Object> timmingsTab = new HashMap<>();

        final Map<Integer, Object> exitTimming = new HashMap<>();
        final Map<Integer, Object> entryTimming = new HashMap<>();

        final Map<String, Object> siren = new HashMap<>();

        // These two integers are written directly into the tab map before the slot groups, so they
        // appear even when no per-position time is present.
        addIfPresent(timmingsTab, templateContentMap, CONFIG_GERAL_TEMPO_SIRENE, "GENERAL_SIREN_TIMMINGS", this::getInt);
        addIfPresent(timmingsTab, templateContentMap, CONFIG_GERAL_SIRENE_VOLUME, "SIREN_VOLUME", this::getInt);

        // Template keys count from 1 but output slots from 0, hence i + 1 in the key. For example,
        // i = 3 reads DEPARTURE_TIME_4 and TIME_ENTRY_4 and stores them at slot 3 of the exit and
        // entry maps. The two maps are filled independently, so one may hold a slot the other
        // lacks.
        for (int i = 0; i < 16; i++) {
            addIfPresent(exitTimming, templateContentMap, i, "DEPARTURE_TIME_" + (i + 1), this::getInt);
            addIfPresent(entryTimming, templateContentMap, i, "TIME_ENTRY_" + (i + 1), this::getInt);
        }

        // Each timing group is attached only when at least one of its 16 keys was added, so a
        // template with entry times but no exit times yields only CONFIG_GERAL_TEMPO_ENTRADA.
        if (!exitTimming.isEmpty()) {
            timmingsTab.put(CONFIG_GERAL_TEMPO_SAIDA, exitTimming);
        }

        if (!entryTimming.isEmpty()) {
            timmingsTab.put(CONFIG_GERAL_TEMPO_ENTRADA, entryTimming);
        }

        // In this siren group the output key is the same string as the template key.
        addIfPresent(siren, templateContentMap, "SIREN_OPTIONS", "SIREN_OPTIONS", this::getBoolean);
        addIfPresent(siren, templateContentMap, "ARM_BEEP_ON_WIRELESS_SIREN", "ARM_BEEP_ON_WIRELESS_SIREN", this::getBoolean);

        if (!siren.isEmpty()) {
            timmingsTab.put(CONFIG_GERAL_SIRENE_OPCOES, siren);
        }

        return timmingsTab;
    }

    /**
     * Merges the sector-options tab, read from the top level of the template, with the per-zone
     * tab, read from the nested ZONES_SETTINGS_LIST map whose keys are zone numbers as strings.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractSectorsMenuSettings(final Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> data = new HashMap<>();
        // This early exit returns a new mutable HashMap, unlike the communication, monitoring IP
        // and timing menus, which return the immutable Collections.emptyMap.
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return data;
        data.putAll(extractSectorsMenuSettingTabSettings(templateContentMap));
        // containsKey is tested first so a template without a zone list skips the per-zone tab and
        // returns only the sector-option tags.
        if (templateContentMap.containsKey("ZONES_SETTINGS_LIST")){
            // getMap returns a raw Map, which is passed to a parameter typed Map<String,
            // Map<String, Object>>, so the compiler does not check the nested key and value types
            // at this point.
            final Map sectorTabData = getMap(templateContentMap,"ZONES_SETTINGS_LIST");
            data.putAll(extractSectorsMenuSectorsTabSettings(sectorTabData));
        }
        return data;
    }

    /**
     * Reads the sector-options tab: one boolean and two integers go straight under their tags,
     * then the arm-input partition flags and permission flags are added as two string-keyed
     * groups.
     */
    public Map<Tag.TagsEscrita, ?> extractSectorsMenuSettingTabSettings(final Map<String, Object> templateContentMap) {
        final Map<Tag.TagsEscrita, Object> settingTabData = new HashMap<>();
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return settingTabData;
        // The boolean and the two integers are independent of each other and of the groups added
        // after them.
        addIfPresent(settingTabData, templateContentMap, CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA, "AUTOMATIC_CANCELLATION_OF_ZONE_OPENING", this::getBoolean);
        addIfPresent(settingTabData, templateContentMap, CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA, "TRIGGER_NUMBER_CANCEL_ZONE", this::getInt);
        addIfPresent(settingTabData, templateContentMap, CONFIG_SETORES_ZONA_ENTRADA_LIGA, "LEAGUE_ENTRANCE_ZONE", this::getInt);
        // The partition flags and the permission flags are separate groups under separate tags,
        // and each is added only when non-empty, so either can be present without the other.
        Map<String, Boolean> armInputPartition = buildArmInputPartitionData(templateContentMap);
        if (!armInputPartition.isEmpty())
            settingTabData.put(CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES, armInputPartition);
        Map<String, Boolean> armInputOptionData = buildArmInputOptionsData(templateContentMap);
        if (!armInputOptionData.isEmpty())
            settingTabData.put(CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, armInputOptionData);
        return settingTabData;
    }

    /**
     * Collects PARTITION_1 to PARTITION_16 as booleans into a map whose output keys equal the
     * template keys, so numbering stays 1-based here, unlike the slot maps elsewhere in this
     * class. For example, a template in which only PARTITION_2 is found gives a map with the
     * single key PARTITION_2.
     */
    public Map<String, Boolean> buildArmInputPartitionData(final Map<String, Object> templateContentMap) {
        final Map<String, Boolean> partitionData = new HashMap<>();
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return partitionData;
        // The loop bound is inclusive, so exactly sixteen keys are tried, PARTITION_1 through
        // PARTITION_16.
        for (int i = 1; i <= 16; i++) {
            addIfPresent(partitionData, templateContentMap, String.format("PARTITION_%d", i), String.format("PARTITION_%d", i), this::getBoolean);
        }
        return partitionData;
    }

    /**
     * Maps two template keys to differently named output keys: INPUT_ON_ALLOWS_ATV is stored as
     * ARM_INPUT_ALLOW_ARM and INPUT_ON_ALLOWS_DTV as ARM_INPUT_ALLOW_DISARM.
     */
    public Map<String, Boolean> buildArmInputOptionsData(final Map<String, Object> templateContentMap) {
        final Map<String, Boolean> inputArmOption = new HashMap<>();
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return inputArmOption;
        // Changing the third argument changes what the consumer of
        // CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES sees; changing the fourth changes which
        // template field is read.
        addIfPresent(inputArmOption, templateContentMap, "ARM_INPUT_ALLOW_ARM", "INPUT_ON_ALLOWS_ATV", this::getBoolean);
        addIfPresent(inputArmOption, templateContentMap, "ARM_INPUT_ALLOW_DISARM", "INPUT_ON_ALLOWS_DTV", this::getBoolean);
        return inputArmOption;
    }

    /**
     * Transposes the zone list. The input is keyed by zone number with each value holding that
     * zone's settings, and the output has one map per setting kind, each keyed by zone number. For
     * example, an input entry "3" holding ACTIVE and TYPE yields activeData with key 3 and
     * zoneTypeDataMap with key 3, placed under CONFIG_SETORES_ZONA_ATIVA and CONFIG_SETORES_TIPO.
     */
    public Map<Tag.TagsEscrita, Object> extractSectorsMenuSectorsTabSettings(final Map<String, Map<String, Object>> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap))
            return new HashMap<>();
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
        // forEach visits entries in the order of the given map, which does not matter because
        // every output map is keyed by zone number.
        templateContentMap.forEach((zoneIdKey, zoneData) -> {
            // Keys must parse as decimal integers; a non-numeric key makes Integer.parseInt throw
            // NumberFormatException, which leaves forEach and this method.
            int zoneId = Integer.parseInt(zoneIdKey);
            // Zone numbers below 1, such as "0" or "-2", are skipped; the return only ends the
            // lambda for that one entry, and the loop goes on with the next zone.
            if (zoneId < 1)
                return;
            // Zone ids are stored as parsed, so they stay 1-based in every output map, unlike the
            // partition ids in the scheduled tab, which are shifted down by one.
            addIfPresent(nameData, zoneData, zoneId, "NAME", this::getString);
            addIfPresent(activeData, zoneData, zoneId, "ACTIVE", this::getBoolean);
            addIfPresent(stayData, zoneData, zoneId, "STAY", this::getBoolean);
            addIfPresent(silentData, zoneData, zoneId, "SILIENT", this::getBoolean);
            addIfPresent(normallyOpenData, zoneData, zoneId, "NA", this::getBoolean);
            addIfPresent(disableTamperData, zoneData, zoneId, "DISABLE_TAMPER", this::getBoolean);
            addIfPresent(disableDigitalTamperData, zoneData, zoneId, "DISABLE_TAMPER_DIGITAL", this::getBoolean);
            addIfPresent(zoneTypeDataMap, zoneData,zoneId, "TYPE", this::getInt);
            addIfPresent(zonePartitonDataMap, zoneData, zoneId, "PARTITION", this::getInt);
            // Sensor settings are grouped per zone, and a zone whose map yields none of the three
            // keys gets no entry, so sensorConfigurationData can list fewer zones than the other
            // maps.
            Map<String, Integer> sensorConfigurationMap = checkAndBuildSensorConfigurationMap(zoneData);
            if (!sensorConfigurationMap.isEmpty()) {
                sensorConfigurationData.put(zoneId, sensorConfigurationMap);
            }
        });
        // Each helper below writes its map under a different fixed tag, so the order of these
        // calls does not change the result.
        Map<Tag.TagsEscrita, Object> sectorTabData = new HashMap<>();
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
     * Reads three integers from one zone's settings into a string-keyed map: LED is stored as
     * SENSOR_CONFIGURATION_LED, OPERATION_MODE as SENSOR_CONFIGURATION_OPERATING_MODE and
     * SENSIBILITY as SENSOR_CONFIGURATION_SENSITIVITY. A null or empty zone map returns an empty
     * map, which the caller reads as no sensor configuration for that zone.
     */
    public Map<String, Integer> checkAndBuildSensorConfigurationMap(final Map<String, Object> zoneData) {
        final Map<String, Integer> sensorConfigurationMap = new HashMap<>();
        if (zoneData == null || zoneData.isEmpty())
            return sensorConfigurationMap;
        addIfPresent(sensorConfigurationMap, zoneData, "SENSOR_CONFIGURATION_LED", "LED", this::getInt);
        addIfPresent(sensorConfigurationMap, zoneData, "SENSOR_CONFIGURATION_OPERATING_MODE", "OPERATION_MODE", this::getInt);
        addIfPresent(sensorConfigurationMap, zoneData, "SENSOR_CONFIGURATION_SENSITIVITY", "SENSIBILITY", this::getInt);
        return sensorConfigurationMap;
    }

    /**
     * Puts the zone-name map under CONFIG_SETORES_ZONA_MENSAGENS; the map is stored by reference,
     * so later changes to nameData would show in the result. Whether to return early is left to
     * checkIfMapsIsNullOrEmpty, which is given both the target and the data map.
     */
    public void addNameDataIfContainsData(final Map<Tag.TagsEscrita, Object> sectorTabData, final Map<Integer, String> nameData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, nameData)) {
            return;
        }
        final Tag.TagsEscrita key = Tag.TagsEscrita.CONFIG_SETORES_ZONA_MENSAGENS;
        sectorTabData.put(key, nameData);
    }

    /**
     * Same pattern for the per-zone active flags, stored by reference under
     * CONFIG_SETORES_ZONA_ATIVA.
     */
    public void addActiveDataIfContainsData(final Map<Tag.TagsEscrita, Object> sectorTabData, final Map<Integer, Boolean> activeData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, activeData)) {
            return;
        }

        final Tag.TagsEscrita key = Tag.TagsEscrita.CONFIG_SETORES_ZONA_ATIVA;

        sectorTabData.put(key, activeData);
    }

    /**
     * Same pattern for the per-zone stay flags under CONFIG_SETORES_ZONA_STAY.
     */
    public void addStayDataIfContainsData(final Map<Tag.TagsEscrita, Object> sectorTabData, final Map<Integer, Boolean> stayData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, stayData)) {
            return;
        }

        final Tag.TagsEscrita key = Tag.TagsEscrita.CONFIG_SETORES_ZONA_STAY;

        sectorTabData.put(key, stayData);
    }

    /**
     * Same pattern for the flags read from SILIENT, stored under CONFIG_SETORES_ZONA_SILENCIOSA.
     */
    public void addSilentDataIfContainsData(final Map<Tag.TagsEscrita, Object> sectorTabData, final Map<Integer, Boolean> silentData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, silentData)) {
            return;
        }

        final Tag.TagsEscrita key = Tag.TagsEscrita.CONFIG_SETORES_ZONA_SILENCIOSA;

        sectorTabData.put(key, silentData);
    }

    /**
     * Same pattern for the flags read from NA, stored under CONFIG_SETORES_ZONA_NA.
     */
    public void addNormallyOpenDataIfContainsData(final Map<Tag.TagsEscrita, Object> sectorTabData, final Map<Integer, Boolean> normallyOpenData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, normallyOpenData)) {
            return;
        }

        final Tag.TagsEscrita key = Tag.TagsEscrita.CONFIG_SETORES_ZONA_NA;

        sectorTabData.put(key, normallyOpenData);
    }

    /**
     * Same pattern for the DISABLE_TAMPER flags under CONFIG_SETORES_ZONA_DESABILITAR_TAMPER.
     */
    public void addDisableTamperDataIfContainsData(final Map<Tag.TagsEscrita, Object> sectorTabData, final Map<Integer, Boolean> disableTamperData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, disableTamperData)) {
            return;
        }

        final Tag.TagsEscrita key = Tag.TagsEscrita.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER;

        sectorTabData.put(key, disableTamperData);
    }

    /**
     * Same pattern for the DISABLE_TAMPER_DIGITAL flags under
     * CONFIG_SETORES_ZONA_DESABILITAR_TAMPER_DIGITAL.
     */
    public void addDisableDigitalTamperDataIfContainsData(final Map<Tag.TagsEscrita, Object> sectorTabData, final Map<Integer, Boolean> disableDigitalTamperData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, disableDigitalTamperData)) {
            return;
        }

        final Tag.TagsEscrita key = Tag.TagsEscrita.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER_DIGITAL;

        sectorTabData.put(key, disableDigitalTamperData);
    }

    /**
     * Same pattern for the integer zone types under CONFIG_SETORES_TIPO, reached through the
     * static import.
     */
    public void addSensorTypeDataIfContainsData(final Map<Tag.TagsEscrita, Object> sectorTabData, final Map<Integer, Integer> sensorType) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, sensorType)) {
            return;
        }
        final Tag.TagsEscrita key = CONFIG_SETORES_TIPO;

        sectorTabData.put(key, sensorType);
    }

    /**
     * Same pattern for each zone's partition integer under CONFIG_SETORES_PARTICAO.
     */
    public void addPartitionDataIfContainsData(final Map<Tag.TagsEscrita, Object> sectorTabData, final Map<Integer, Integer> zonePartitonDataMap) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, zonePartitonDataMap)) {
            return;
        }
        final Tag.TagsEscrita key = Tag.TagsEscrita.CONFIG_SETORES_PARTICAO;

        sectorTabData.put(key, zonePartitonDataMap);
    }

    /**
     * Same pattern for the nested per-zone sensor maps under CONFIG_SETORES_CONFIG_SENSOR, whose
     * values are themselves string-keyed maps.
     */
    public void addSensorConfigurationDataIfContainsData(final Map<Tag.TagsEscrita, Object> sectorTabData, final Map<Integer, Map<String, Integer>> sensorConfigurationData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, sensorConfigurationData)) {
            return;
        }

        final Tag.TagsEscrita key = Tag.TagsEscrita.CONFIG_SETORES_CONFIG_SENSOR;

        sectorTabData.put(key, sensorConfigurationData);
    }

    /**
     * The Ethernet menu has a single Geral tab, so the result holds exactly the tags that
     * extractEthernetMenuGeneralTabSettings returns, copied into a LinkedHashMap.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractEthernetMenuSettings(final Map<String, Object> templateContentMap) {
        final Map<Tag.TagsEscrita, Object> settings = new LinkedHashMap<>();

        /* Geral */
        final Map<Tag.TagsEscrita, ?> general = extractEthernetMenuGeneralTabSettings(templateContentMap);

        if (!general.isEmpty()) {
            settings.putAll(general);
        }

        return settings;
    }

    /**
     * Reads address fields as strings and the link test interval as an integer directly under
     * their tags, then groups two DNS servers and four boolean options into string-keyed maps
     * whose output keys differ from the template keys.
     */
    public Map<Tag.TagsEscrita, ?> extractEthernetMenuGeneralTabSettings(final Map<String, Object> templateContentMap) {

        final Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();

        final Map<String, String> dns = new HashMap<>();

        final Map<String, Object> generalEthernetSettings = new HashMap<>();

        // IP, mask and gateway are kept as strings exactly as getString returns them; no address
        // parsing happens here.
        addIfPresent(generalTab, templateContentMap, CONFIG_ETHERNET_IP, "IP", this::getString);
        addIfPresent(generalTab, templateContentMap, CONFIG_ETHERNET_MASCARA, "MASK", this::getString);
        addIfPresent(generalTab, templateContentMap, CONFIG_ETHERNET_GATEWAY, "GATEWAY", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, "INTERVAL_TEST_LINK", this::getInt);

        // DNS1_SERVER is stored as DNS_SERVER_1 and DNS2_SERVER as DNS_SERVER_2.
        addIfPresent(dns, templateContentMap, "DNS_SERVER_1", "DNS1_SERVER", this::getString);
        addIfPresent(dns, templateContentMap, "DNS_SERVER_2", "DNS2_SERVER", this::getString);

        // The DNS group is attached only when at least one of the two servers was added.
        if (!dns.isEmpty()) {
            generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS, dns);
        }

        // Each template key is renamed on output; for example DHCP_ACTIVE becomes ENABLE_DHCP and
        // MONITORING_LINK_KEEP_ALIVE_ETHERNET becomes ENABLE_KEEP_ALIVE.
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_DHCP", "DHCP_ACTIVE", this::getBoolean);
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_KEEP_ALIVE", "MONITORING_LINK_KEEP_ALIVE_ETHERNET", this::getBoolean);
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_KEEP_ALIVE_GPRS_EVENT", "KEEP_ALIVE_GPRS_EVENT", this::getBoolean);
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_KEEP_ALIVE_ETHERNET_EVENT", "KEEP_ALIVE_ETHERNET_EVENT", this::getBoolean);

        if (!generalEthernetSettings.isEmpty()) {
            generalTab.put(CONFIG_ETHERNET_OPCOES_ETHERNET, generalEthernetSettings);
        }

        return generalTab;
    }

    /**
     * Merges four independent communication tabs into one HashMap; each helper writes its own tags
     * and repeats the null-or-empty test.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuSettings(final Map<String, Object> templateContentMap) {
        // Returns the immutable Collections.emptyMap here, so a caller that tries to add to this
        // result gets UnsupportedOperationException.
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }

        final Map<Tag.TagsEscrita, Object> contentData = new HashMap<>();
        // putAll accepts the empty maps some helpers return, adding nothing for them.
        contentData.putAll(extractMonitoringOptionsData(templateContentMap));
        contentData.putAll(extractCommunicationMenuGeneralTabSetting(templateContentMap));
        contentData.putAll(extractCommunicationMenuPeriodicTestTabSetting(templateContentMap));
        contentData.putAll(extractCommunicationMenuMonitoringAccountTabSetting(templateContentMap));
        return contentData;
    }

    /**
     * Reads the AC-fault report time as an integer and the cloud-block flag as a boolean directly
     * under their tags, then merges in the report-mode group.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuGeneralTabSetting(final Map<String, Object> templateContentMap){
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }
        final Map<Tag.TagsEscrita, Object> generalTabMap = new HashMap<>();
        addIfPresent(generalTabMap, templateContentMap, CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA, "WEATHER_REPORT_AC_FAULT", this::getInt);
        addIfPresent(generalTabMap, templateContentMap, CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD, "BLOCKS_CLOUD_CONNECTION", this::getBoolean);
        // The report-mode group is merged in rather than nested, so
        // CONFIG_COMUNICACAO_MODO_REPORTAGEM sits beside the other general-tab tags.
        generalTabMap.putAll(extractReportMode(templateContentMap));
        return generalTabMap;
    }

    /**
     * Packs REPORT_MODE, MONITORING_PROTOCOL_1 and MONITORING_PROTOCOL_2 as integers into slots 0,
     * 1 and 2 of one map under CONFIG_COMUNICACAO_MODO_REPORTAGEM.
     */
    public Map<Tag.TagsEscrita, Map<Integer, Integer>> extractReportMode(final Map<String, Object> templateContentMap){
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }
        final Map<Integer, Integer> reportMode = new HashMap<>();
        addIfPresent(reportMode, templateContentMap, 0, "REPORT_MODE", this::getInt);
        addIfPresent(reportMode, templateContentMap, 1, "MONITORING_PROTOCOL_1", this::getInt);
        addIfPresent(reportMode, templateContentMap, 2, "MONITORING_PROTOCOL_2", this::getInt);
        // When none of the three values was added, the immutable empty map is returned, which
        // putAll in the caller treats as nothing to add.
        if (checkIfMapIsNullOrEmpty(reportMode)) {
            return Collections.emptyMap();
        }
        // The double-brace block builds a mutable one-entry HashMap holding the reportMode map by
        // reference.
        return new HashMap<Tag.TagsEscrita, Map<Integer, Integer>>(){{
            put(CONFIG_COMUNICACAO_MODO_REPORTAGEM, reportMode);
        }};
    }

    /**
     * Reads MONITORING_ACCOUNT_1 to MONITORING_ACCOUNT_16 as strings into slots 0 to 15, each slot
     * being the account number minus one; for example MONITORING_ACCOUNT_10 lands at slot 9, under
     * CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuMonitoringAccountTabSetting(final Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }
        final Map<Integer, String> monitoringAccount = new HashMap<>();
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
        // An account list with no entries returns the immutable empty map, so the tag is absent
        // rather than mapped to an empty list.
        if (checkIfMapIsNullOrEmpty(monitoringAccount)) {
            return Collections.emptyMap();
        }
        return new HashMap<Tag.TagsEscrita, Object>(){{
            put(CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, monitoringAccount);
        }};
    }

    /**
     * Reads the periodic test interval as an integer and its schedule as a string, each under its
     * own tag with no grouping, so either can be present alone.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuPeriodicTestTabSetting(final Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }
        final Map<Tag.TagsEscrita, Object> periodicTestMap = new HashMap<>();
        addIfPresent(periodicTestMap, templateContentMap, CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO, "PERIODIC_TESTE_INTERVAL", this::getInt);
        addIfPresent(periodicTestMap, templateContentMap, CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO, "PERIODIC_TEST_SCHEDULE", this::getString);
        return periodicTestMap;
    }

    /**
     * Wraps the single REAL_TIME_REPORT boolean in a string-keyed map under
     * CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, the same tag the general menu uses for
     * BEEP_INPUT_OUTPUT; the two menus build separate result maps, so the values do not meet here.
     */
    public Map<Tag.TagsEscrita, Map<String, Boolean>> extractMonitoringOptionsData(final Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }
        final Map<String, Boolean> monitoringOptions = new HashMap<>();
        addIfPresent(monitoringOptions, templateContentMap, "REAL_TIME_REPORT", "REAL_TIME_REPORT", this::getBoolean);
        if (checkIfMapIsNullOrEmpty(monitoringOptions)) {
            return Collections.emptyMap();
        }
        return new HashMap<Tag.TagsEscrita, Map<String, Boolean>>(){{
            put(CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, monitoringOptions);
        }};
    }

    /**
     * Merges five helpers, each reading a pair of server settings whose template names end in 1
     * and 2, into the tags for server 1 and server 2, then adds the communication priority
     * integer.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractMonitoringIpMenuSettings(final Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }
        // The helpers run in the initializer block of an anonymous HashMap subclass, which stays
        // an ordinary mutable map and so still accepts the addIfPresent call below.
        final Map<Tag.TagsEscrita, Object> data = new HashMap<Tag.TagsEscrita, Object>() {{
            putAll(extractServerDnsSettings(templateContentMap));
            putAll(extractServerPortSettings(templateContentMap));
            putAll(extractServerIpAddressSettings(templateContentMap));
            putAll(extractServerUseDnsEnabledSettings(templateContentMap));
            putAll(extractServerEventTransmissionEnabledSettings(templateContentMap));
        }};
        // The priority is added after the server pairs; its tag differs from all five helpers'
        // tags, so nothing is overwritten.
        addIfPresent(data, templateContentMap, CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO, "COMMUNICATION_PRIORITY", this::getInt);
        return data;
    }

    /**
     * Builds DNS_1 and DNS_2 with String.format, reusing one local for both keys, and stores their
     * string values under the server 1 and server 2 DNS tags.
     */
    public Map<Tag.TagsEscrita, String> extractServerDnsSettings(final Map<String, Object> templateContentMap) {
        final String dnsFormat = "DNS_%d";
        final Map<Tag.TagsEscrita, String> dnsMap = new HashMap<>();
        String dnsKey = String.format(dnsFormat, 1);
        addIfPresent(dnsMap, templateContentMap, CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1, dnsKey, this::getString);
        dnsKey = String.format(dnsFormat, 2);
        addIfPresent(dnsMap, templateContentMap, CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2, dnsKey, this::getString);
        return dnsMap;
    }

    /**
     * Same two-server pattern for PORT_1 and PORT_2, read as integers under the two port tags.
     */
    public Map<Tag.TagsEscrita, Integer> extractServerPortSettings(final Map<String, Object> templateContentMap) {
        final String portFormat = "PORT_%d";
        final Map<Tag.TagsEscrita, Integer> portMap = new HashMap<>();
        String portKey = String.format(portFormat, 1);
        addIfPresent(portMap, templateContentMap, CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1, portKey, this::getInt);
        portKey = String.format(portFormat, 2);
        addIfPresent(portMap, templateContentMap, CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2, portKey, this::getInt);
        return portMap;
    }

    /**
     * Same two-server pattern for IP_1 and IP_2, read as strings under the two IP tags.
     */
    public Map<Tag.TagsEscrita, String> extractServerIpAddressSettings(final Map<String, Object> templateContentMap) {
        final String ipAddressFormat = "IP_%d";
        final Map<Tag.TagsEscrita, String> ipAddressMap = new HashMap<>();
        String ipAddressKey = String.format(ipAddressFormat, 1);
        addIfPresent(ipAddressMap, templateContentMap, CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1, ipAddressKey, this::getString);
        ipAddressKey = String.format(ipAddressFormat, 2);
        addIfPresent(ipAddressMap, templateContentMap, CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2, ipAddressKey, this::getString);
        return ipAddressMap;
    }

    /**
     * Same two-server pattern for USE_DNS_ADDRESS_1 and USE_DNS_ADDRESS_2, read as booleans under
     * the two ENABLE_DNS tags.
     */
    public Map<Tag.TagsEscrita, Boolean> extractServerUseDnsEnabledSettings(final Map<String, Object> templateContentMap) {
        final String useDnsFormat = "USE_DNS_ADDRESS_%d";
        final Map<Tag.TagsEscrita, Boolean> useDnsMap = new HashMap<>();
        String useDnsKey = String.format(useDnsFormat, 1);
        addIfPresent(useDnsMap, templateContentMap, CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1, useDnsKey, this::getBoolean);
        useDnsKey = String.format(useDnsFormat, 2);
        addIfPresent(useDnsMap, templateContentMap, CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2, useDnsKey, this::getBoolean);
        return useDnsMap;
    }

    /**
     * Same two-server pattern for the two event-transmission booleans, stored under the
     * ENABLE_SERVER tags; the local map called useDnsMap here holds these server flags, not DNS
     * flags.
     */
    public Map<Tag.TagsEscrita, Boolean> extractServerEventTransmissionEnabledSettings(final Map<String, Object> templateContentMap) {
        final String eventTransmissionFormat = "ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_%d";
        final Map<Tag.TagsEscrita, Boolean> useDnsMap = new HashMap<>();
        String eventTransmissionKey = String.format(eventTransmissionFormat, 1);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1, eventTransmissionKey, this::getBoolean);
        eventTransmissionKey = String.format(eventTransmissionFormat, 2);
        addIfPresent(useDnsMap, templateContentMap, CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2, eventTransmissionKey, this::getBoolean);
        return useDnsMap;
    }

    /**
     * Builds the whole GPRS menu in one method. Chip 1 and chip 2 login, password, APN and PIN,
     * plus the primary and secondary DNS, each form a tag-keyed sub-map; two integers go directly
     * under their tags; option flags, SMS event flags and up to five SMS phone numbers form
     * string-keyed sub-maps. Each sub-map is attached only when non-empty.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractGprsMenuSettings(final Map<String, Object> templateContentMap) {
        final Map<Tag.TagsEscrita, Object> gprsConfigurations = new HashMap<>();

        final Map<Tag.TagsEscrita, Object> optionsLogin = new HashMap<>();
        final Map<Tag.TagsEscrita, Object> optionsSenha = new HashMap<>();
        final Map<Tag.TagsEscrita, Object> optionsApn = new HashMap<>();
        final Map<Tag.TagsEscrita, Object> optionsPin = new HashMap<>();
        final Map<Tag.TagsEscrita, Object> optionsDns = new HashMap<>();
        final Map<String, Object> optionsGprs = new HashMap<>();
        final Map<String, Boolean> optionsGprsEvents = new HashMap<>();
        final Map<String, Object> numbersGprs = new HashMap<>();

        // Each paired setting maps chip 1 and chip 2 to their own tags inside the sub-map, so one
        // chip can be set without the other.
        addIfPresent(optionsLogin, templateContentMap, CONFIG_GPRS_LOGIN_1, "CHIP_LOGIN_1", this::getString);
        addIfPresent(optionsLogin, templateContentMap, CONFIG_GPRS_LOGIN_2, "CHIP_LOGIN_2", this::getString);

        if (!optionsLogin.isEmpty()) {
            gprsConfigurations.put(CONFIG_GPRS_LOGIN, optionsLogin);
        }
        addIfPresent(optionsSenha, templateContentMap, CONFIG_GPRS_SENHA_1, "CHIP_PASSWORD_1", this::getString);
        addIfPresent(optionsSenha, templateContentMap, CONFIG_GPRS_SENHA_2, "CHIP_PASSWORD_2", this::getString);

        if (!optionsSenha.isEmpty()) {
            gprsConfigurations.put(CONFIG_GPRS_SENHA, optionsSenha);
        }
        addIfPresent(optionsApn, templateContentMap, CONFIG_GPRS_APN_1, "APN_CHIP_1", this::getString);
        addIfPresent(optionsApn, templateContentMap, CONFIG_GPRS_APN_2, "APN_CHIP_2", this::getString);

        if (!optionsApn.isEmpty()) {
            gprsConfigurations.put(CONFIG_GPRS_APN, optionsApn);
        }
        addIfPresent(optionsPin, templateContentMap, CONFIG_GPRS_SIMCARD_PIN_1, "PIN_CHIP_1", this::getString);
        addIfPresent(optionsPin, templateContentMap, CONFIG_GPRS_SIMCARD_PIN_2, "PIN_CHIP_2", this::getString);

        if (!optionsPin.isEmpty()) {
            gprsConfigurations.put(CONFIG_GPRS_SIMCARD_PIN, optionsPin);
        }
        addIfPresent(optionsDns, templateContentMap, CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO, "GPRS_SERVER_DNS_1", this::getString);
        addIfPresent(optionsDns, templateContentMap, CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO, "GPRS_SERVER_DNS_2", this::getString);

        if (!optionsDns.isEmpty()) {
            gprsConfigurations.put(CONFIG_GPRS_SERVIDOR_DNS, optionsDns);
        }
        // Keep-alive and reconnection times are stored at the top level, not nested, and need no
        // emptiness check.
        addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_TEMPO_KEEPALIVE, "LINK_TEST_TIME", this::getInt);
        addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_TEMPO_RECONEXAO, "RECONNECTION_TIME", this::getInt);

        // In this group and the next two, the output key is the same string as the template key.
        addIfPresent(optionsGprs, templateContentMap, "USE_CHIP_1", "USE_CHIP_1", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "USE_CHIP_2", "USE_CHIP_2", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "SMS_SENDE_ENABLED", "SMS_SENDE_ENABLED", this::getBoolean);
        addIfPresent(optionsGprs, templateContentMap, "SMS_RECEIVING_ENABLED", "SMS_RECEIVING_ENABLED", this::getBoolean);

        if (!optionsGprs.isEmpty()) {
            gprsConfigurations.put(CONFIG_GPRS_OPCOES, optionsGprs);
        }

        // These four event flags form a separate group under CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS,
        // apart from the SMS send and receive flags above.
        addIfPresent(optionsGprsEvents, templateContentMap, "EVENT_ACTIVATION_ENABLED", "EVENT_ACTIVATION_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap, "SMS_DEACTIVATION_ENABLED", "SMS_DEACTIVATION_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap, "EVENT_TRIGGER_ENABLED", "EVENT_TRIGGER_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents, templateContentMap, "PASSWORD_DURESS_ENABLED_EVENT", "PASSWORD_DURESS_ENABLED_EVENT", this::getBoolean);

        if (!optionsGprsEvents.isEmpty()) {
            gprsConfigurations.put(CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS, optionsGprsEvents);
        }
        // Phone numbers are read as strings, so any leading zeros or symbols that getString
        // returns are kept.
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
     * Returns the immutable empty map for a null or empty template. Otherwise it merges the
     * general timing tab from the top level and, when SCHEDULED_ARM_DISARM exists, the
     * per-partition schedule tab built from that nested map.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractTimingMenuSettings(final Map<String, Object> templateContentMap) {
        if (checkIfMapIsNullOrEmpty(templateContentMap)) {
            return Collections.emptyMap();
        }
        final Map<Tag.TagsEscrita, Object> settings = new HashMap<>();
        final Map<Tag.TagsEscrita, Object> generalTabData = extractTimingMenuGeneralTabSettings(templateContentMap);
        if (!checkIfMapIsNullOrEmpty(generalTabData)) {
            settings.putAll(generalTabData);
        }
        // Without this key, only the general timing tags and the auto-arm partition group can
        // appear.
        if (templateContentMap.containsKey("SCHEDULED_ARM_DISARM")) {
            // The nested value must map partition-number strings to per-partition setting maps,
            // because the schedule helper iterates its entries directly.
            final Map<String, Map<String, Object>> scheduledPartitionTemplateContent = (Map<String, Map<String, Object>>) templateContentMap.get("SCHEDULED_ARM_DISARM");
            final Map<Tag.TagsEscrita, Object> scheduledData = extractTimingMenuScheduledPartitionTabSettings(scheduledPartitionTemplateContent);
            if (!scheduledData.isEmpty()) {
                settings.putAll(scheduledData);
            }
        }
        return settings;
    }

    /**
     * Reads inactivity time and the date-time sync interval as integers under their own tags, then
     * merges in the auto-arm partition group, which may be empty.
     */
    private Map<Tag.TagsEscrita, Object> extractTimingMenuGeneralTabSettings(final Map<String, Object> templateContentMap) {
        final Map<Tag.TagsEscrita, Object> generalSettings = new HashMap<>();
        addIfPresent(generalSettings, templateContentMap, CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, "INACTIVITY_TIME", this::getInt);
        addIfPresent(generalSettings, templateContentMap, CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA, "TIME_INTERVAL", this::getInt);
        // Merging, rather than nesting, puts CONFIG_ATV_DTV_PROGRAMADA_PARTICOES at the same level
        // as the two integer tags.
        generalSettings.putAll(getEnabledPartitionsToAutoArmOrDisarm(templateContentMap));
        return generalSettings;
    }

    /**
     * Reads AUTO_ARM_PARTITION_1 to AUTO_ARM_PARTITION_16 as booleans into slots 0 to 15, the
     * partition number minus one; for example AUTO_ARM_PARTITION_16 lands at slot 15.
     */
    private Map<Tag.TagsEscrita, Object> getEnabledPartitionsToAutoArmOrDisarm(final Map<String, Object> templateContentMap) {
        final Map<Integer, Boolean> partitionToArmDisarm = new HashMap<>();
        final String partitionKeyFormat = "AUTO_ARM_PARTITION_";
        for (int partitionIndex = 1; partitionIndex <= 16; partitionIndex++) {
            final String partitionKey = partitionKeyFormat + partitionIndex;
            // The key is built by plain concatenation, since partitionKeyFormat holds only a
            // prefix and no format pattern.
            addIfPresent(partitionToArmDisarm, templateContentMap, partitionIndex - 1, partitionKey, this::getBoolean);
        }
        // With no partitions found, the immutable empty map comes back; otherwise a one-entry map
        // under CONFIG_ATV_DTV_PROGRAMADA_PARTICOES.
        if (partitionToArmDisarm.isEmpty()) {
            return Collections.emptyMap();
        }
        return new HashMap<Tag.TagsEscrita, Object>(){{
            put(CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, partitionToArmDisarm);
        }};
    }

    /**
     * Inverts the nesting: the input is partition to settings, and the output is setting kind to
     * partition to slot. Each of the five kinds is added to the result only when some partition
     * contributed to it, and a partition appears under a kind only when its own map for that kind
     * is non-empty.
     */
    private Map<Tag.TagsEscrita, Object> extractTimingMenuScheduledPartitionTabSettings(final Map<String, Map<String, Object>> scheduledPartitionTemplateContent) {
        final Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToArmMap = new HashMap<>();
        final Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToDisarmMap = new HashMap<>();
        final Map<Integer, Map<Integer, String>> timeDayOfWeekToArmMap = new HashMap<>();
        final Map<Integer, Map<Integer, String>> timeDayOfWeekToDisarmMap = new HashMap<>();
        final Map<Integer, Map<Integer, String>> holidayDateToArmOrDisarmMap = new HashMap<>();

        // Entry order does not matter, because every output map is keyed by partition id.
        for (final Map.Entry<String, Map<String, Object>> templateContentMap : scheduledPartitionTemplateContent.entrySet()) {
            // Partition keys are parsed and shifted to 0-based, so "1" becomes partition 0 and
            // "16" becomes 15; a non-numeric key throws NumberFormatException, and unlike the zone
            // ids in the sectors tab, no lower bound is checked, so "0" gives -1.
            int partitionId = Integer.parseInt(templateContentMap.getKey()) - 1;
            final Map<String, Object> scheduledPartitionTemplateData = templateContentMap.getValue();

            final Map<Integer, Boolean> enabledDaysOfWeekToArm = extractEnabledDaysOfWeekToArm(scheduledPartitionTemplateData);
            if (!enabledDaysOfWeekToArm.isEmpty()) {
                enableDayOfWeekToArmMap.put(partitionId, enabledDaysOfWeekToArm);
            }

            final Map<Integer, Boolean> enabledDaysOfWeekToDisarm = extractEnabledDaysOfWeekToDisarm(scheduledPartitionTemplateData);
            if (!enabledDaysOfWeekToDisarm.isEmpty()) {
                enableDayOfWeekToDisarmMap.put(partitionId, enabledDaysOfWeekToDisarm);
            }

            final Map<Integer, String> timesOfDaysOfWeekToArm = extractTimesOfDaysOfWeekToArm(scheduledPartitionTemplateData);
            if (!timesOfDaysOfWeekToArm.isEmpty()) {
                timeDayOfWeekToArmMap.put(partitionId, timesOfDaysOfWeekToArm);
            }

            final Map<Integer, String> timesOfDaysOfWeekToDisarm = extractTimesOfDaysOfWeekToDisarm(scheduledPartitionTemplateData);
            if (!timesOfDaysOfWeekToDisarm.isEmpty()) {
                timeDayOfWeekToDisarmMap.put(partitionId, timesOfDaysOfWeekToDisarm);
            }

            final Map<Integer, String> holidayDatesToArmDisarm = extractHolidayDatesToArmDisarm(scheduledPartitionTemplateData);
            if (!holidayDatesToArmDisarm.isEmpty()) {
                holidayDateToArmOrDisarmMap.put(partitionId, holidayDatesToArmDisarm);
            }
        }
        final Map<Tag.TagsEscrita, Object> scheduledPartitionData = new HashMap<>();
        // The five kinds are independent, so a partition can have arm times without enable flags
        // or the reverse.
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
     * Day slots run from Sunday at 0 to Saturday at 6, with slot 7 for holidays; the arm and
     * disarm flag and time helpers below use the same layout, so a slot number means the same day
     * in all four maps.
     */
    private Map<Integer, Boolean> extractEnabledDaysOfWeekToArm(final Map<String, Object> scheduledPartitionTemplateData) {
        final Map<Integer, Boolean> enabledDaysOfWeekToArm = new HashMap<>();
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
     * Disarm enable flags use the same eight-slot layout as the arm flags, read from the
     * ENABLE_DISARM keys.
     */
    private Map<Integer, Boolean> extractEnabledDaysOfWeekToDisarm(final Map<String, Object> scheduledPartitionTemplateData) {
        final Map<Integer, Boolean> enabledDaysOfWeekToDisarm = new HashMap<>();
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
     * Arm times are kept as the strings getString returns, in the same eight-slot layout, with
     * slot 7 for the holiday time.
     */
    private Map<Integer, String> extractTimesOfDaysOfWeekToArm(final Map<String, Object> scheduledPartitionTemplateData) {
        final Map<Integer, String> timesOfDaysOfWeekToArm = new HashMap<>();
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
     * Disarm times are kept as strings in the same eight-slot layout as the arm times.
     */
    private Map<Integer, String> extractTimesOfDaysOfWeekToDisarm(final Map<String, Object> scheduledPartitionTemplateData) {
        final Map<Integer, String> timesOfDaysOfWeekToDisarm = new HashMap<>();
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
     * Reads HOLIDAY_1 to HOLIDAY_10 as strings into slots 0 to 9, indexed by holiday number minus
     * one rather than by weekday; for example HOLIDAY_10 lands at slot 9.
     */
    private Map<Integer, String> extractHolidayDatesToArmDisarm(final Map<String, Object> scheduledPartitionTemplateData) {
        final Map<Integer, String> holidayDatesToArmDisarm = new HashMap<>();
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
