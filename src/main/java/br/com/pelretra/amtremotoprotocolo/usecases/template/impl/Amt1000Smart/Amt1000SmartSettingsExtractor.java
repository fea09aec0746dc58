/*
 * Converts a template's content map, keyed by template field names, into maps keyed by
 * Tag.TagsEscrita write tags, with one overriding method per configuration menu: general, sectors,
 * ethernet, communication, monitoring IP, GPRS and timing. Each menu method calls tab-level
 * helpers that copy values through the base class's addIfPresent with a typed getter. The helpers
 * group related flags into Integer-indexed or String-keyed sub-maps, and they attach a group only
 * when it gained entries. The general menu depends on call order, because later tabs receive the
 * partly built result and extend the GERAL2, GERAL4, GERAL6 and GERAL7 sub-maps stored there.
 * Sector data arrives per zone and is regrouped into per-property maps keyed by zone number.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt1000Smart;

import br.com.pelretra.amtremotoprotocolo.usecases.template.base.BaseTemplateSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The class declares no fields, so a call depends only on its arguments. The tab methods are
 * public and can be called one by one, but the tab methods that take savedSettings expect the map
 * built by the earlier steps of extractGeneralMenuSettings.
 */
public class Amt1000SmartSettingsExtractor extends BaseTemplateSettingsExtractor {

    /**
     * Builds the general menu in six tab steps, and the order of these steps matters. For example,
     * the general tab stores GERAL2 holding position 6. The keyboard tab then receives settings,
     * takes that same map object, adds positions 0–5 to it, and its putAll stores the same object
     * again, so GERAL2 ends up with 0–6. If the keyboard tab ran first, the general tab's putAll
     * would replace GERAL2 with a map holding only position 6.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractGeneralMenuSettings(Map<String, Object> templateContentMap) {
        // A LinkedHashMap keeps tags in first-insertion order. A later putAll for a tag that is
        // already present keeps that tag's original position.
        Map<Tag.TagsEscrita, Object> settings = new LinkedHashMap<>();
        Map<Tag.TagsEscrita, ?> general = extractGeneralMenuGeneralTabSettings(templateContentMap);
        if(!general.isEmpty()){
            settings.putAll(general);
        }
        Map<Tag.TagsEscrita, ?> block = extractGeneralMenuBlockTabSettings(templateContentMap);
        if(!block.isEmpty()){
            settings.putAll(block);
        }
        // The keyboard, failures and sensors tabs receive the settings built so far, and they may
        // add entries directly to the sub-maps that settings already holds.
        Map<Tag.TagsEscrita, ?> keyboardFunctions = extractGeneralMenuKeyboardFunctionsTabSettings(templateContentMap, settings);
        if(!keyboardFunctions.isEmpty()){
            settings.putAll(keyboardFunctions);
        }
        // Extends GERAL6, which the block tab started with position 7, and GERAL7, which the
        // general tab started with positions 2 and 3.
        Map<Tag.TagsEscrita, ?> failures = extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(templateContentMap, settings);
        if(!failures.isEmpty()){
            settings.putAll(failures);
        }
        // If an earlier step has stored CONFIG_GERAL_GERAL4, the sensors tab extends that map.
        // Otherwise it starts a new one.
        Map<Tag.TagsEscrita, ?> sensors = extractGeneralMenuSensorsTabSettings(templateContentMap, settings);
        if(!sensors.isEmpty()){
            settings.putAll(sensors);
        }
        // The timings tab reads only top-level integers and uses no earlier state, so where it
        // sits in the sequence does not affect its output.
        Map<Tag.TagsEscrita, ?> timings = extractGeneralMenuTimmingsTabSettings(templateContentMap);
        if(!timings.isEmpty()){
            settings.putAll(timings);
        }
        return settings;
    }

    /**
     * Fills three positional flag groups. GERAL1 gets positions 1, 2, 3, 4 and 7. GERAL2 gets only
     * position 6, and GERAL7 gets positions 2 and 3. The other tabs fill in the remaining
     * positions of GERAL2 and GERAL7 later. In every addIfPresent call in this class, the third
     * argument is the output key and the fourth is the template key.
     */
    public Map<Tag.TagsEscrita, Object> extractGeneralMenuGeneralTabSettings(Map<String, Object> templateContentMap){
        Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();
        Map<Integer, Object> general1 = new HashMap<>();
        Map<Integer, Object> general2 = new HashMap<>();
        Map<Integer, Object> general7 = new HashMap<>();

        addIfPresent(general1, templateContentMap, 1, "ONE_KEY_ACTIVATION", this::getBoolean);
        addIfPresent(general1, templateContentMap, 2, "BEEP_ARM_DISARM", this::getBoolean);
        addIfPresent(general1, templateContentMap, 3, "ACTIVATE_OPEN_ZONES", this::getBoolean);
        addIfPresent(general1, templateContentMap, 4, "SIX_DIGIT_PASSWORD", this::getBoolean);
        addIfPresent(general1, templateContentMap, 7, "MEMORY_CLEAN_REMOTO_CONTROL", this::getBoolean);
        // A group is attached only after at least one flag was copied, so a template with none of
        // these keys leaves the tag out instead of writing an empty group.
        if (!general1.isEmpty())
            generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL1, general1);

        // Only position 6 is set here. The keyboard functions tab later writes positions 0–5 into
        // this same map object through savedSettings.
        addIfPresent(general2, templateContentMap, 6, "SIREN_PROBLEMS_INDICATION", this::getBoolean);
        if (!general2.isEmpty())
            generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL2, general2);

        // Positions 2 and 3 are set here. The failures tab later adds positions 0 and 1 to this
        // same object.
        addIfPresent(general7, templateContentMap, 2, "XAC_ACTIVATION_BEEP", this::getBoolean);
        addIfPresent(general7, templateContentMap, 3, "XAT_ACTIVATION_BEEP", this::getBoolean);
        if(!general7.isEmpty())
            generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL7, general7);

        // The siren current is stored as a plain integer under its own tag, with no positional
        // group around it.
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_CORRENTE_SIRENE_SAIDA_AUXILIAR, "CURRENT_AUXILIARY_SIREN_OUTPUT", this::getInt);

        return generalTab;
    }

    /**
     * Fills GERAL3 with all eight positions, 0 to 7, from the lock flags. It also starts GERAL6
     * with position 7 alone, and the failures tab later extends that map.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuBlockTabSettings(Map<String, Object> templateContentMap){
        Map<Tag.TagsEscrita, Object> blockTab = new HashMap<>();
        Map<Integer, Object> blocks = new HashMap<>();
        Map<Integer, Object> blockParition0 = new HashMap<>();

        addIfPresent(blocks, templateContentMap, 0, "RESET_LOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 1, "REMOTE_CONTROL_LOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 2, "LOCK_KEYBOARD_WRONG_PASSWORD", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 3, "FACIL_DISP_SF_REGISTRATION_BLOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 4, "BLOCK_RESEND_ACTIVATION_PROBLEMS", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 5, "BLOCKS_SF_LOW_BATTERY_DETECTION", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 6, "BLOCK_CLOCK_DISPLAY", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 7, "BLOCK_BATTERY_PROTECTION", this::getBoolean);

        if(!blocks.isEmpty())
            blockTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL3, blocks);

        // Only position 7 of GERAL6 comes from this tab. Positions 0, 1, 2, 4 and 5 are read by
        // the failures tab.
        addIfPresent(blockParition0, templateContentMap, 7, "BLOCKS_SENDING_PARTITION_0", this::getBoolean);

        if(!blockParition0.isEmpty())
            blockTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL6, blockParition0);

        return blockTab;
    }

    /**
     * Merges the panic-key and display flags into the GERAL2 map that the general tab built. The
     * caller must therefore pass the settings produced by that tab first.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuKeyboardFunctionsTabSettings(Map<String, Object> templateContentMap, Map<Tag.TagsEscrita, Object> savedSettings){
        Map<Tag.TagsEscrita, Object> keyBoardFunctionsTab = new HashMap<>();
        Map<Integer, Object> general2 = new HashMap<>();

        // Reuses the stored map by reference instead of copying it, so the additions below also
        // change savedSettings itself. If the stored value is not a Map, the cast throws
        // ClassCastException. The cast is unchecked, so the map's key and value types are not
        // verified here.
        if(savedSettings.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL2))
            general2 = (Map<Integer, Object>)savedSettings.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL2);

        // Positions 0–5 complement the position 6 that the general tab wrote. For example, the
        // general tab stored {6=true}, and with SILENT_PANIC_KEY_0=false the map becomes {6=true,
        // 0=false}.
        addIfPresent(general2, templateContentMap, 0, "SILENT_PANIC_KEY_0", this::getBoolean);
        addIfPresent(general2, templateContentMap, 1, "AUDIBLE_PANIC_KEY_2", this::getBoolean);
        addIfPresent(general2, templateContentMap, 2, "DOCTOR_PANIC_KEY_5", this::getBoolean);
        addIfPresent(general2, templateContentMap, 3, "PANIC_FIRE_KEY_8", this::getBoolean);
        addIfPresent(general2, templateContentMap, 4, "MAINTENANCE_ENTER_KEY", this::getBoolean);
        addIfPresent(general2, templateContentMap, 5, "DISPLAY_LIGHTING_ON", this::getBoolean);

        // When the map came from savedSettings, the tab returns that same object, and the caller's
        // putAll simply stores it again under the same tag.
        if (!general2.isEmpty()){
            keyBoardFunctionsTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL2, general2);
        }

        return keyBoardFunctionsTab;
    }

    /**
     * Extends two existing groups in place. GERAL6 comes from the block tab and GERAL7 from the
     * general tab, and each group is created fresh when savedSettings lacks it.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(Map<String, Object> templateContentMap, Map<Tag.TagsEscrita, Object> savedSettings){
        Map<Tag.TagsEscrita, Object> failuresThatCausesAlarmTriggerTab = new HashMap<>();
        Map<Integer, Object> failuresThatCausesAlarmTrigger = new HashMap<>();
        Map<Integer, Object> general7 = new HashMap<>();

        // Reuses the stored map by reference, so the additions below also appear in savedSettings.
        // If the stored value is not a Map, the cast throws ClassCastException.
        if(savedSettings.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL6))
            failuresThatCausesAlarmTrigger = (Map<Integer, Object>)savedSettings.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL6);

        // Sets positions 0, 1, 2, 4 and 5. Position 3 is not read anywhere in this class, and
        // position 7 comes from the block tab. For example, the block tab stored {7=true}, and
        // with AUXILIARY_OUTPUT_OVERLOAD=false the map becomes {7=true, 0=false}.
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 0, "AUXILIARY_OUTPUT_OVERLOAD", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 1, "BUS_DEVICES_PROBLEM", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 2, "SIREN_PROBLEM", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 4, "SABOTAGE_WIRING_SENSORS", this::getBoolean);
        addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 5, "DO_NOT_GENERATE_SHORTS_FAIL", this::getBoolean);

        if (!failuresThatCausesAlarmTrigger.isEmpty())
            failuresThatCausesAlarmTriggerTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL6, failuresThatCausesAlarmTrigger);

        // The GERAL7 map is looked up independently of GERAL6, so one group can be reused while
        // the other is created new.
        if(savedSettings.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL7))
            general7 = (Map<Integer, Object>)savedSettings.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL7);

        // Positions 0 and 1 complement the positions 2 and 3 that the general tab wrote into this
        // same map.
        addIfPresent(general7, templateContentMap, 0, "ENABLE_SMART_SUPERVISION", this::getBoolean);
        addIfPresent(general7, templateContentMap, 1, "SMART_SUPERVISON_SIREN_TRIGGER", this::getBoolean);

        if(!general7.isEmpty())
            failuresThatCausesAlarmTriggerTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL7, general7);

        return failuresThatCausesAlarmTriggerTab;
    }

    /**
     * Adds the siren-sensor flags at positions 0 and 1 of GERAL4, extending an existing GERAL4 map
     * in savedSettings when one is present.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuSensorsTabSettings(Map<String, Object> templateContentMap, Map<Tag.TagsEscrita, Object> savedSettings){
        Map<Tag.TagsEscrita, Object> sensorsTab = new HashMap<>();
        Map<Integer, Object> sensors = new HashMap<>();

        // As in the other tabs, the stored map is extended by reference, and a non-Map value makes
        // the cast throw ClassCastException.
        if(savedSettings.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL4))
            sensors = (Map<Integer, Object>)savedSettings.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL4);

        addIfPresent(sensors, templateContentMap, 0, "SIREN_CUT_SENSOR", this::getBoolean);
        addIfPresent(sensors, templateContentMap, 1, "SENSOR_SHORT_CIRCUIT_SIREN", this::getBoolean);

        if(!sensors.isEmpty())
            sensorsTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL4, sensors);

        // The sensor link value is an integer stored under its own tag, and it is read whether or
        // not the GERAL4 group was attached.
        addIfPresent(sensorsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_LIGACAO_SENSORES, "SENSORS_LINK", this::getInt);

        return sensorsTab;
    }

    /**
     * Copies the entry, departure and siren times as plain integers under three separate tags,
     * with no grouping and no dependence on other tabs.
     */
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuTimmingsTabSettings(Map<String, Object> templateContentMap){
        Map<Tag.TagsEscrita, Object> timmingsTab = new HashMap<>();

        addIfPresent(timmingsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_A, "TIME_ENTRY_1", this::getInt);
        addIfPresent(timmingsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA, "GENERAL_DEPARTURE_TIME", this::getInt);
        addIfPresent(timmingsTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE, "GENERAL_SIREN_TIMMINGS", this::getInt);

        return timmingsTab;
    }

    // Inteface Setores
    @Override
    public Map<Tag.TagsEscrita, Object> extractSectorsMenuSettings(Map<String, Object> templateContentMap) {
        // A null or empty template returns this empty, mutable map before any lookup is done.
        Map<Tag.TagsEscrita,Object> data = new HashMap<>();

        if(checkIfMapIsNullOrEmpty(templateContentMap))
            return data;

        // The setting tab reads top-level keys of the template. The per-zone data is read
        // separately from the nested ZONES_SETTINGS_LIST.
        Map<Tag.TagsEscrita, ?> settingTabData = extractSectorsMenuSettingTabSettings(templateContentMap);
        if(!settingTabData.isEmpty()){
            data.putAll(settingTabData);
        }

        // The nested list maps zone-number strings to per-zone field maps. The result of getMap is
        // cast without checking to that shape, so entries of the wrong type fail only when they
        // are used later.
        if(templateContentMap.containsKey("ZONES_SETTINGS_LIST")){
            Map<String, Map<String, Object>> sectorTabData= (Map<String, Map<String, Object>>) getMap(templateContentMap,"ZONES_SETTINGS_LIST");
            data.putAll(extractSectorsMenuSectorsTabSettings(sectorTabData));
        }

        return data;
    }

    /**
     * Copies one boolean and three integer zone settings. It then attaches the arm/disarm
     * permission options as a String-keyed sub-map, but only when that sub-map has entries.
     */
    public Map<Tag.TagsEscrita, ?> extractSectorsMenuSettingTabSettings(Map<String, Object> templateContentMap){
        Map<Tag.TagsEscrita, Object> settingTabData = new HashMap<>();

        if(checkIfMapIsNullOrEmpty(templateContentMap))
            return settingTabData;

        addIfPresent(settingTabData,templateContentMap,Tag.TagsEscrita.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA,"AUTOMATIC_CANCELLATION_OF_ZONE_OPENING",this::getBoolean);
        addIfPresent(settingTabData,templateContentMap, Tag.TagsEscrita.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA,"TRIGGER_NUMBER_CANCEL_ZONE",this::getInt);
        addIfPresent(settingTabData,templateContentMap,Tag.TagsEscrita.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE,"SMART_ZONE_TIME",this::getInt);
        addIfPresent(settingTabData,templateContentMap,Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA,"LEAGUE_ENTRANCE_ZONE",this::getInt);

        // The permissions are kept in their own String-to-Boolean map rather than being merged
        // into the top-level tag map.
        Map<String, Boolean> armInputOptionData = buildArmInputOptions(templateContentMap);
        if(!armInputOptionData.isEmpty()){
            settingTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES,armInputOptionData);
        }

        return settingTabData;
    }

    /**
     * Renames two template flags to output keys. INPUT_ON_ALLOWS_ATV becomes ARM_INPUT_ALLOW_ARM,
     * and INPUT_ON_ALLOWS_DTV becomes ARM_INPUT_ALLOW_DISARM.
     */
    public Map<String,Boolean> buildArmInputOptions(Map<String, Object> templateContentMap){
        Map<String,Boolean> inputArmOption = new HashMap<>();

        if(checkIfMapIsNullOrEmpty(templateContentMap))
            return inputArmOption;

        addIfPresent(inputArmOption,templateContentMap,"ARM_INPUT_ALLOW_ARM","INPUT_ON_ALLOWS_ATV",this::getBoolean);
        addIfPresent(inputArmOption,templateContentMap,"ARM_INPUT_ALLOW_DISARM","INPUT_ON_ALLOWS_DTV",this::getBoolean);

        return inputArmOption;
    }

    /**
     * Combines the per-property zone maps with a zone-type block. That block is stored under
     * CONFIG_SETORES_TIPO as a map from type names to zone-number flag maps.
     */
    public Map<Tag.TagsEscrita, ?> extractSectorsMenuSectorsTabSettings(Map<String, Map<String, Object>> templateContentMap){
        if(checkIfMapIsNullOrEmpty(templateContentMap))
            return new HashMap<>();

        Map<Tag.TagsEscrita,Object> sectorTabData= buildDefaultSectorTabData(templateContentMap);
        Map<String, Map<Integer, Boolean>> zoneTypeData = buildZoneTypeData(templateContentMap);
        if(!zoneTypeData.isEmpty()){
            sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_TIPO,zoneTypeData);
        }

        return sectorTabData;
    }

    /**
     * Regroups data held per zone into data held per property. For example, {"1"={NAME="Door",
     * ACTIVE=true}, "2"={NAME="Hall", ACTIVE=false}} yields a name map {1="Door", 2="Hall"} and an
     * active map {1=true, 2=false}. The helpers below then file these maps under their sector
     * tags.
     */
    public Map<Tag.TagsEscrita,Object> buildDefaultSectorTabData(Map<String, Map<String, Object>> templateContentMap){
        if(checkIfMapIsNullOrEmpty(templateContentMap))
            return new HashMap<>();

        Map<Integer, String> nameData = new HashMap<>();
        Map<Integer, Boolean> activeData = new HashMap<>();
        Map<Integer, Boolean> stayData = new HashMap<>();
        Map<Integer, Boolean> silentData = new HashMap<>();
        Map<Integer, Boolean> fastData = new HashMap<>();
        Map<Integer, Boolean> chimeData = new HashMap<>();
        Map<Integer, Boolean> smartData = new HashMap<>();
        Map<Integer, Boolean> normallyOpenData = new HashMap<>();
        Map<Integer, Boolean> tamperSfData = new HashMap<>();

        templateContentMap.forEach((key, zoneData) -> {

            // Zone keys must be decimal integers. A key such as "A" throws NumberFormatException
            // and aborts the whole extraction. The keys "7" and "07" both parse to 7, so the entry
            // visited later overwrites the earlier one.
            int zoneId = Integer.parseInt(key);

            addIfPresent(nameData, zoneData, zoneId, "NAME", this::getString);
            addIfPresent(stayData, zoneData, zoneId, "STAY", this::getBoolean);
            addIfPresent(activeData, zoneData, zoneId, "ACTIVE", this::getBoolean);
            addIfPresent(silentData, zoneData, zoneId, "SILIENT", this::getBoolean);
            addIfPresent(fastData, zoneData, zoneId, "QUICKLY", this::getBoolean);
            addIfPresent(chimeData, zoneData, zoneId, "CHIME", this::getBoolean);
            addIfPresent(smartData, zoneData, zoneId, "SMART", this::getBoolean);
            addIfPresent(normallyOpenData, zoneData, zoneId, "NA", this::getBoolean);
            addIfPresent(tamperSfData, zoneData, zoneId, "TAMPER_SF", this::getBoolean);
        });

        // Each property map is attached through a helper that passes both the destination map and
        // the collected map to checkIfMapsIsNullOrEmpty, and the helper stores the property map
        // only when that check returns false.
        Map<Tag.TagsEscrita,Object> sectorTabData= new HashMap<>();
        addNameDataIfContainsData(sectorTabData,nameData);
        addStayDataIfContainsData(sectorTabData,stayData);
        addActiveDataIfContainsData(sectorTabData,activeData);
        addSilentDataIfContainsData(sectorTabData,silentData);
        addFastDataIfContainsData(sectorTabData,fastData);
        addChimeDataIfContainsData(sectorTabData,chimeData);
        addSmartDataIfContainsData(sectorTabData,smartData);
        addNormallyOpenDataIfContainsData(sectorTabData,normallyOpenData);
        addTamperSfDataIfContainsData(sectorTabData,tamperSfData);

        return sectorTabData;
    }

    /**
     * The nine add…IfContainsData helpers share one shape: a guard through the base class's
     * checkIfMapsIsNullOrEmpty, then one put under a fixed sector tag. Adding a new zone property
     * means adding a collector map, a read in the loop, and a helper of this shape.
     */
    public void addNameDataIfContainsData(Map<Tag.TagsEscrita,Object> sectorTabData,Map<Integer, String> nameData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData,nameData))
            return;

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_MENSAGENS,nameData);
    }

    public void addStayDataIfContainsData(Map<Tag.TagsEscrita,Object> sectorTabData,Map<Integer, Boolean> stayData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData,stayData))
            return;

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_STAY,stayData);
    }

    public void addActiveDataIfContainsData(Map<Tag.TagsEscrita,Object> sectorTabData,Map<Integer, Boolean> activeData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData,activeData))
            return;

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ATIVA,activeData);
    }

    public void addSilentDataIfContainsData(Map<Tag.TagsEscrita,Object> sectorTabData,Map<Integer, Boolean> silentData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData,silentData))
            return;

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_SILENCIOSA,silentData);
    }

    public void addFastDataIfContainsData(Map<Tag.TagsEscrita,Object> sectorTabData,Map<Integer, Boolean> fastData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData,fastData))
            return;

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_RAPIDA,fastData);
    }

    public void addChimeDataIfContainsData(Map<Tag.TagsEscrita,Object> sectorTabData,Map<Integer, Boolean> chimeData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData,chimeData))
            return;

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_CHIME,chimeData);
    }

    public void addSmartDataIfContainsData(Map<Tag.TagsEscrita,Object> sectorTabData,Map<Integer, Boolean> smartData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData,smartData))
            return;

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_INTELIGENTE,smartData);
    }

    public void addNormallyOpenDataIfContainsData(Map<Tag.TagsEscrita,Object> sectorTabData,Map<Integer, Boolean> normallyOpenData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData,normallyOpenData))
            return;

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_NA,normallyOpenData);
    }

    public void addTamperSfDataIfContainsData(Map<Tag.TagsEscrita,Object> sectorTabData,Map<Integer, Boolean> tamperSfData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData,tamperSfData))
            return;

        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_TAMPER_SF,tamperSfData);
    }

    /**
     * Turns each zone's numeric TYPE into eight parallel flag maps, one per type. For example,
     * zone "4" with TYPE 3 gives ZONE_TYPE_24_HOUR {4=true} and {4=false} in the other seven maps.
     * A code outside 1–8, such as 0, leaves all eight flags false for that zone.
     */
    public Map<String, Map<Integer, Boolean>> buildZoneTypeData(Map<String, Map<String, Object>> templateContentMap){
        if(checkIfMapIsNullOrEmpty(templateContentMap))
            return new HashMap<>();

        Map<Integer, Boolean> zoneTypeTimedData = new HashMap<>();
        Map<Integer, Boolean> zoneTypeFollowData = new HashMap<>();
        Map<Integer, Boolean> zoneType24HourData = new HashMap<>();
        Map<Integer, Boolean> zoneTypePanicData = new HashMap<>();
        Map<Integer, Boolean> zoneTypeMedicalEmergencyData = new HashMap<>();
        Map<Integer, Boolean> zoneTypeFireData = new HashMap<>();
        Map<Integer, Boolean> zoneTypeElectricFenceData = new HashMap<>();
        Map<Integer, Boolean> zoneTypeIntercomRingData = new HashMap<>();

        String zoneTypeKey = "TYPE";
        templateContentMap.forEach((key, zoneTypeData) -> {

            // A zone without TYPE is skipped before its key is parsed, so it appears in none of
            // the eight maps, and a non-numeric key on such a zone does not throw.
            if (!zoneTypeData.containsKey(zoneTypeKey)) return;
            int zoneId = Integer.parseInt(key);
            int zoneType = getInt(zoneTypeData, zoneTypeKey);

            // Each zone that passed the TYPE check gets an entry in all eight maps, so the eight
            // maps always share the same set of zone numbers.
            zoneTypeTimedData.put(zoneId, zoneType == 1);
            zoneTypeFollowData.put(zoneId, zoneType == 2);
            zoneType24HourData.put(zoneId, zoneType == 3);
            zoneTypePanicData.put(zoneId, zoneType == 4);
            zoneTypeMedicalEmergencyData.put(zoneId, zoneType == 5);
            zoneTypeFireData.put(zoneId, zoneType == 6);
            zoneTypeElectricFenceData.put(zoneId, zoneType == 7);
            zoneTypeIntercomRingData.put(zoneId, zoneType == 8);
        });

        // The type maps are keyed by fixed String names rather than tags, and the whole map is
        // stored later under the single CONFIG_SETORES_TIPO tag.
        Map<String, Map<Integer, Boolean>> zoneTypeData = new HashMap<>();
        addZoneTypeTimedDataIfContainsData(zoneTypeData,zoneTypeTimedData);
        addZoneTypeFollowDataIfContainsData(zoneTypeData,zoneTypeFollowData);
        addZoneType24HourDataIfContainsData(zoneTypeData,zoneType24HourData);
        addZoneTypePanicDataIfContainsData(zoneTypeData,zoneTypePanicData);
        addZoneTypeMedicalEmergencyDataIfContainsData(zoneTypeData,zoneTypeMedicalEmergencyData);
        addZoneTypeFireDataIfContainsData(zoneTypeData,zoneTypeFireData);
        addZoneTypeElectricFenceDataIfContainsData(zoneTypeData,zoneTypeElectricFenceData);
        addZoneTypeIntercomRingDataIfContainsData(zoneTypeData,zoneTypeIntercomRingData);

        return zoneTypeData;
    }

    /**
     * The eight zone-type helpers use the same guard-then-put pattern as the sector helpers, and
     * each stores its map under a fixed type name.
     */
    public void addZoneTypeTimedDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData,Map<Integer, Boolean> zoneTypeTimedData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData,zoneTypeTimedData))
            return;

        sectorTabData.put("ZONE_TYPE_TIMED",zoneTypeTimedData);
    }

    public void addZoneTypeFollowDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData,Map<Integer, Boolean> zoneTypeFollowData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData,zoneTypeFollowData))
            return;

        sectorTabData.put("ZONE_TYPE_FOLLOW",zoneTypeFollowData);
    }

    public void addZoneType24HourDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData,Map<Integer, Boolean> zoneType24HourData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData,zoneType24HourData))
            return;

        sectorTabData.put("ZONE_TYPE_24_HOUR",zoneType24HourData);
    }

    public void addZoneTypePanicDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData,Map<Integer, Boolean> zoneTypePanicData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData,zoneTypePanicData))
            return;

        sectorTabData.put("ZONE_TYPE_PANIC",zoneTypePanicData);
    }

    public void addZoneTypeMedicalEmergencyDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData,Map<Integer, Boolean> zoneTypeMedicalEmergencyData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData,zoneTypeMedicalEmergencyData))
            return;

        sectorTabData.put("ZONE_TYPE_MEDICAL_EMERGENCY",zoneTypeMedicalEmergencyData);
    }

    public void addZoneTypeFireDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData,Map<Integer, Boolean> zoneTypeFireData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData,zoneTypeFireData))
            return;

        sectorTabData.put("ZONE_TYPE_FIRE",zoneTypeFireData);
    }

    public void addZoneTypeElectricFenceDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData,Map<Integer, Boolean> zoneTypeElectricFenceData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData,zoneTypeElectricFenceData))
            return;

        sectorTabData.put("ZONE_TYPE_ELECTRIC_FENCE",zoneTypeElectricFenceData);
    }

    public void addZoneTypeIntercomRingDataIfContainsData(Map<String, Map<Integer, Boolean>> sectorTabData,Map<Integer, Boolean> zoneTypeIntercomRingData){
        if(checkIfMapsIsNullOrEmpty(sectorTabData,zoneTypeIntercomRingData))
            return;

        sectorTabData.put("ZONE_TYPE_INTERCOM_RING",zoneTypeIntercomRingData);
    }

    /**
     * Only the general tab exists for the ethernet menu. Unlike some sibling menus, there is no
     * null or empty guard here, and the template goes straight to the tab method.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> extractEthernetMenuSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> settings = new LinkedHashMap<>();
        Map<Tag.TagsEscrita, ?> general = extractEthernetMenuGeneralTabSettings(templateContentMap);
        if(!general.isEmpty()){
            settings.putAll(general);
        }
        return settings;
    }

    /**
     * Copies the address fields as strings and the keep-alive interval as an integer under their
     * own tags. It then builds two optional sub-maps, one for the DNS servers and one for the
     * ethernet option flags.
     */
    public Map<Tag.TagsEscrita, ?> extractEthernetMenuGeneralTabSettings(Map<String, Object> templateContentMap){
        Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();
        Map<String, String> dns = new HashMap<>();
        Map<String, Object> generalEthernetSettings = new HashMap<>();

        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_IP, "IP", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_MASCARA, "MASK", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_GATEWAY, "GATEWAY", this::getString);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, "INTERVAL_TEST_LINK", this::getInt);

        // The output keys differ from the template keys: DNS1_SERVER becomes DNS_SERVER_1 and
        // DNS2_SERVER becomes DNS_SERVER_2.
        addIfPresent(dns, templateContentMap, "DNS_SERVER_1", "DNS1_SERVER", this::getString);
        addIfPresent(dns, templateContentMap, "DNS_SERVER_2", "DNS2_SERVER", this::getString);
        if (!dns.isEmpty())
            generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS, dns);

        // The option flags are renamed as well. DHCP_ACTIVE becomes ENABLE_DHCP,
        // MONITORING_LINK_KEEP_ALIVE_ETHERNET becomes ENABLE_KEEP_ALIVE, and DHCP_ACTIVE_DNS
        // becomes ENABLE_DNS_DHCP.
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_DHCP", "DHCP_ACTIVE", this::getBoolean);
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_KEEP_ALIVE", "MONITORING_LINK_KEEP_ALIVE_ETHERNET", this::getBoolean);
        addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_DNS_DHCP", "DHCP_ACTIVE_DNS", this::getBoolean);
        if(!generalEthernetSettings.isEmpty()){
            generalTab.put(Tag.TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET, generalEthernetSettings);
        }

        return generalTab;
    }

    @Override
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuSettings(Map<String, Object> templateContentMap) {
        // A null or empty template yields Collections.emptyMap(), which is immutable, so a caller
        // that tries to add to that result gets UnsupportedOperationException.
        if(checkIfMapIsNullOrEmpty(templateContentMap))
            return Collections.emptyMap();

        Map<Tag.TagsEscrita, Object> contentData = new HashMap<>();

        // The four helpers write disjoint tags, so the order of these putAll calls does not change
        // the result. A helper that found nothing returns an empty map, and its putAll then adds
        // nothing.
        contentData.putAll(extractMonitoringOptionsData(templateContentMap));
        contentData.putAll(extractCommunicationMenuGeneralTabSetting(templateContentMap));
        contentData.putAll(extractCommunicationMenuPeriodicTestTabSetting(templateContentMap));
        contentData.putAll(extractCommunicationMenuMonitoringAccountTabSetting(templateContentMap));

        return contentData;
    }

    /**
     * Collects the AC-fault report time, the reporting mode and the monitoring protocols into one
     * map for the communication menu.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuGeneralTabSetting(Map<String, Object> templateContentMap){
        if(checkIfMapIsNullOrEmpty(templateContentMap))
            return Collections.emptyMap();

        Map<Tag.TagsEscrita, Object> generalTabMap = new HashMap<>();

        addIfPresent(generalTabMap,templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA,"WEATHER_REPORT_AC_FAULT",this::getInt);

        // The single reporting-mode value is wrapped as position 0 of an Integer map, which is the
        // same positional shape used by the protocol and account groups.
        if(templateContentMap.containsKey("REPORT_MODE")){
            // The double-brace block creates an anonymous HashMap subclass whose initializer puts
            // the one entry. Because it is an inner class, it also holds a reference to this
            // extractor.
            Map<Integer, Integer> reportingMode = new HashMap<Integer, Integer>() {{
                put(0, getInt(templateContentMap, "REPORT_MODE"));
            }};
            generalTabMap.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM, reportingMode);
        }

        generalTabMap.putAll(extractMonitoringProtocol(templateContentMap));

        return generalTabMap;
    }

    /**
     * The 1-based template keys map to 0-based positions: MONITORING_PROTOCOL_1 goes to 0 and
     * MONITORING_PROTOCOL_2 goes to 1. For example, if only _2 is present, the result is {1=value}
     * under the protocol tag.
     */
    public Map<Tag.TagsEscrita,Map<Integer, Integer>> extractMonitoringProtocol(Map<String, Object> templateContentMap){
        if(checkIfMapIsNullOrEmpty(templateContentMap))
            return Collections.emptyMap();

        Map<Integer, Integer> monitoringProtocol = new HashMap<>();

        addIfPresent(monitoringProtocol,templateContentMap,0,"MONITORING_PROTOCOL_1", this::getInt);
        addIfPresent(monitoringProtocol,templateContentMap,1,"MONITORING_PROTOCOL_2", this::getInt);

        // When neither protocol was copied, the method returns an immutable empty map instead of a
        // tag holding an empty group.
        if(checkIfMapIsNullOrEmpty(monitoringProtocol))
            return Collections.emptyMap();

        return new HashMap<Tag.TagsEscrita,Map<Integer, Integer>>(){{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO,monitoringProtocol);
        }};
    }

    /**
     * Only one monitoring account is read, MONITORING_ACCOUNT_1, and it is stored as a string at
     * position 0.
     */
    public Map<Tag.TagsEscrita,Object> extractCommunicationMenuMonitoringAccountTabSetting(Map<String, Object> templateContentMap){
        if(checkIfMapIsNullOrEmpty(templateContentMap))
            return Collections.emptyMap();

        Map<Integer, String> monitoringAccount = new HashMap<>();

        addIfPresent(monitoringAccount,templateContentMap,0,"MONITORING_ACCOUNT_1",this::getString);

        if(checkIfMapIsNullOrEmpty(monitoringAccount))
            return Collections.emptyMap();

        return new HashMap<Tag.TagsEscrita,Object>(){{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO,monitoringAccount);
        }};
    }

    /**
     * Reads the test interval as an integer and the test schedule as a string. Unlike its sibling
     * helpers, it returns its own mutable map even when nothing was copied.
     */
    public Map<Tag.TagsEscrita, Object> extractCommunicationMenuPeriodicTestTabSetting(Map<String, Object> templateContentMap){
        if(checkIfMapIsNullOrEmpty(templateContentMap))
            return Collections.emptyMap();

        Map<Tag.TagsEscrita, Object> periodicTestMap = new HashMap<>();

        addIfPresent(periodicTestMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO, "PERIODIC_TESTE_INTERVAL", this::getInt);
        addIfPresent(periodicTestMap, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO, "PERIODIC_TEST_SCHEDULE", this::getString);

        return periodicTestMap;
    }

    /**
     * Builds the monitoring option flags under output names that partly differ from the template
     * keys. For example, REPORT_BATTERY_VOLTAGE becomes BATTERY_VOLTAGE_REPORT, and
     * NOT_REPORT_FAILURE_REPORT_EVENT becomes DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT.
     */
    public Map<Tag.TagsEscrita,Map<String,Boolean>> extractMonitoringOptionsData(Map<String, Object> templateContentMap){
        if(checkIfMapIsNullOrEmpty(templateContentMap)){
            return Collections.emptyMap();
        }

        Map<String,Boolean> monitoringOptions = new HashMap<>();

        addIfPresent(monitoringOptions,templateContentMap,"REAL_TIME_REPORT","REAL_TIME_REPORT",this::getBoolean);
        addIfPresent(monitoringOptions,templateContentMap,"BATTERY_VOLTAGE_REPORT","REPORT_BATTERY_VOLTAGE",this::getBoolean);
        addIfPresent(monitoringOptions,templateContentMap,"DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT","NOT_REPORT_FAILURE_REPORT_EVENT",this::getBoolean);
        addIfPresent(monitoringOptions,templateContentMap,"DONT_REPORT_INCORRECT_PASSWORD","DONT_REPORT_INCORRECT_PASSWORD",this::getBoolean);

        // An empty option set leads to an immutable empty map, so no empty group is attached under
        // the options tag.
        if(checkIfMapIsNullOrEmpty(monitoringOptions)){
            return Collections.emptyMap();
        }

        return new HashMap<Tag.TagsEscrita, Map<String, Boolean>>(){{
            put(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO,monitoringOptions);
        }};
    }


    @Override
    public Map<Tag.TagsEscrita, Object> extractMonitoringIpMenuSettings(Map<String, Object> templateContentMap) {
        // A null or empty template returns an immutable empty map. Otherwise the result is
        // mutable, because the two addIfPresent calls below still write to it.
        if(checkIfMapIsNullOrEmpty(templateContentMap))
            return Collections.emptyMap();

        // Inside the double-brace initializer, putAll acts on the new anonymous map itself. The
        // six helpers each contribute up to two tags, one for server 1 and one for server 2, and
        // no two helpers share a tag.
        Map<Tag.TagsEscrita,Object> data = new HashMap<Tag.TagsEscrita, Object>() {{
            putAll(extractServerDnsSettings(templateContentMap));
            putAll(extractServerPortSettings(templateContentMap));
            putAll(extractServerIpAddressSettings(templateContentMap));
            putAll(extractServerUseDnsEnabledSettings(templateContentMap));
            putAll(extractServerEventSendingEnabledSettings(templateContentMap));
            putAll(extractServerEventTransmissionEnabledSettings(templateContentMap));
        }};

        // The communication priority and the cloud switch apply to the menu as a whole, so they
        // are added after the per-server entries rather than through a numbered helper.
        addIfPresent(data, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO, "COMMUNICATION_PRIORITY", this::getInt);
        addIfPresent(data, templateContentMap, Tag.TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD, "ENABLE_CLOUD_CONNECTION", this::getBoolean);

        return data;
    }

    /**
     * The key is built from a format: "DNS_%d" with 1 gives "DNS_1" for server 1, and with 2 gives
     * "DNS_2" for server 2. The same two-step pattern repeats in the next four helpers.
     */
    public Map<Tag.TagsEscrita,String> extractServerDnsSettings(Map<String, Object> templateContentMap){
        String dnsFormat = "DNS_%d";
        Map<Tag.TagsEscrita,String> dnsMap = new HashMap<>();

        String dnsKey = String.format(dnsFormat, 1);
        addIfPresent(dnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1, dnsKey, this::getString);

        dnsKey = String.format(dnsFormat, 2);
        addIfPresent(dnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2, dnsKey, this::getString);

        return dnsMap;
    }

    /**
     * Port values are read as integers, so "PORT_1" and "PORT_2" fill the integer port tags of the
     * two servers.
     */
    public Map<Tag.TagsEscrita,Integer> extractServerPortSettings(Map<String, Object> templateContentMap){
        String portFormat = "PORT_%d";
        Map<Tag.TagsEscrita,Integer> portMap = new HashMap<>();

        String portKey = String.format(portFormat, 1);
        addIfPresent(portMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1, portKey, this::getInt);

        portKey = String.format(portFormat, 2);
        addIfPresent(portMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2, portKey, this::getInt);

        return portMap;
    }

    /**
     * The server addresses are read as strings from "IP_1" and "IP_2" and stored under the IP tag
     * for each server.
     */
    public Map<Tag.TagsEscrita,String> extractServerIpAddressSettings(Map<String, Object> templateContentMap){
        String ipAddressFormat = "IP_%d";
        Map<Tag.TagsEscrita,String> ipAddressMap = new HashMap<>();

        String ipAddressKey = String.format(ipAddressFormat, 1);
        addIfPresent(ipAddressMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1, ipAddressKey, this::getString);

        ipAddressKey = String.format(ipAddressFormat, 2);
        addIfPresent(ipAddressMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2, ipAddressKey, this::getString);

        return ipAddressMap;
    }

    /**
     * Reads the use-DNS flags for each server from "USE_DNS_ADDRESS_1" and "USE_DNS_ADDRESS_2".
     */
    public Map<Tag.TagsEscrita,Boolean> extractServerUseDnsEnabledSettings(Map<String, Object> templateContentMap){
        String useDnsFormat = "USE_DNS_ADDRESS_%d";
        Map<Tag.TagsEscrita,Boolean> useDnsMap = new HashMap<>();

        String useDnsKey = String.format(useDnsFormat, 1);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1, useDnsKey, this::getBoolean);

        useDnsKey = String.format(useDnsFormat, 2);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2, useDnsKey, this::getBoolean);

        return useDnsMap;
    }

    /**
     * The date/time event-sending flags, ENABLE_EVENT_SENDING_WITH_DATE_TIME_1 and
     * ENABLE_EVENT_SENDING_WITH_DATE_TIME_2, are stored under the BLOCK_GUARDIAN_1 and
     * BLOCK_GUARDIAN_2 tags.
     */
    public Map<Tag.TagsEscrita,Boolean> extractServerEventSendingEnabledSettings(Map<String, Object> templateContentMap){
        String eventSendingformat = "ENABLE_EVENT_SENDING_WITH_DATE_TIME_%d";
        Map<Tag.TagsEscrita,Boolean> useDnsMap = new HashMap<>();

        String eventSendingKey = String.format(eventSendingformat, 1);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1, eventSendingKey, this::getBoolean);

        eventSendingKey = String.format(eventSendingformat, 2);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2, eventSendingKey, this::getBoolean);

        return useDnsMap;
    }

    /**
     * The connection-and-transmission flags for each server fill the ENABLE_SERVER_1 and
     * ENABLE_SERVER_2 tags.
     */
    public Map<Tag.TagsEscrita,Boolean> extractServerEventTransmissionEnabledSettings(Map<String, Object> templateContentMap){
        String eventTransmissionFormat = "ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_%d";
        Map<Tag.TagsEscrita,Boolean> useDnsMap = new HashMap<>();

        String eventTransmissionKey = String.format(eventTransmissionFormat, 1);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1, eventTransmissionKey, this::getBoolean);

        eventTransmissionKey = String.format(eventTransmissionFormat, 2);
        addIfPresent(useDnsMap, templateContentMap, Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2, eventTransmissionKey, this::getBoolean);

        return useDnsMap;
    }

    @Override
    public Map<Tag.TagsEscrita, Object> extractGprsMenuSettings(Map<String, Object> templateContentMap) {

        // There is no null or empty guard here. Chip credentials, APNs, PINs and DNS servers come
        // in pairs with suffixes _1 and _2 and are stored as strings, while the two timing values
        // are stored as integers. Three sub-maps are attached only when they gained entries.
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

        // These option keys are identical in the template and in the output map, so the sub-map
        // passes the template names through unchanged.
        addIfPresent(optionsGprs, templateContentMap,"USE_CHIP_1", "USE_CHIP_1", this::getBoolean);
        addIfPresent(optionsGprs,templateContentMap,"USE_CHIP_2", "USE_CHIP_2", this::getBoolean);
        addIfPresent(optionsGprs,templateContentMap,"ONLINE_2G", "ONLINE_2G", this::getBoolean);
        addIfPresent(optionsGprs,templateContentMap,"SMS_ONLY_MODE_ENABLED", "SMS_ONLY_MODE_ENABLED", this::getBoolean);
        addIfPresent(optionsGprs,templateContentMap,"ENABLE_PHONE_CALL", "ENABLE_PHONE_CALL", this::getBoolean);
        if(!optionsGprs.isEmpty())
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_OPCOES, optionsGprs);

        // The SMS event flags go into their own group, separate from the general GPRS options,
        // under the SMS events tag.
        addIfPresent(optionsGprsEvents,templateContentMap, "EVENT_ACTIVATION_ENABLED", "EVENT_ACTIVATION_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents,templateContentMap, "SMS_DEACTIVATION_ENABLED", "SMS_DEACTIVATION_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents,templateContentMap, "EVENT_TRIGGER_ENABLED", "EVENT_TRIGGER_ENABLED", this::getBoolean);
        addIfPresent(optionsGprsEvents,templateContentMap, "PASSWORD_DURESS_ENABLED_EVENT", "PASSWORD_DURESS_ENABLED_EVENT", this::getBoolean);
        if(!optionsGprsEvents.isEmpty())
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS, optionsGprsEvents);

        // This value is read as a string and stored directly under its own tag, not placed inside
        // either option group.
        addIfPresent(gprsConfigurations, templateContentMap, Tag.TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS, "KEEPALIVE_GPRS_LINK_MONITORING", this::getString);

        // Up to five SMS phone numbers are kept as strings under their template names, PHONE_SMS_1
        // to PHONE_SMS_5.
        addIfPresent(numbersGprs, templateContentMap,"PHONE_SMS_1", "PHONE_SMS_1", this::getString);
        addIfPresent(numbersGprs, templateContentMap,"PHONE_SMS_2", "PHONE_SMS_2", this::getString);
        addIfPresent(numbersGprs, templateContentMap,"PHONE_SMS_3", "PHONE_SMS_3", this::getString);
        addIfPresent(numbersGprs, templateContentMap,"PHONE_SMS_4", "PHONE_SMS_4", this::getString);
        addIfPresent(numbersGprs, templateContentMap,"PHONE_SMS_5", "PHONE_SMS_5", this::getString);
        if(!numbersGprs.isEmpty())
            gprsConfigurations.put(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS, numbersGprs);

        return gprsConfigurations;
    }

    @Override
    public Map<Tag.TagsEscrita, Object> extractTimingMenuSettings(Map<String, Object> templateContentMap) {
        // A null or empty template yields an immutable empty map. Any other input produces a
        // mutable map, even if no keys match.
        if(checkIfMapIsNullOrEmpty(templateContentMap))
            return Collections.emptyMap();

        Map<Tag.TagsEscrita, Object> settings = new HashMap<>();

        // The general timing values and the partition flags come from top-level keys, while the
        // weekly schedule is read from the nested SCHEDULED_ARM_DISARM map.
        Map<Tag.TagsEscrita, Object> generalTabData =  extractTimingMenuGeneralTabSettings(templateContentMap);
        if(!checkIfMapIsNullOrEmpty(generalTabData))
            settings.putAll(generalTabData);

        if(templateContentMap.containsKey("SCHEDULED_ARM_DISARM")) {
            // The value is fetched with a plain get and an unchecked cast. A value that is not a
            // Map throws ClassCastException here, and wrong inner types surface only later, when
            // the inner entries are read.
            Map<String, Map<String, Object>> scheduledPartitionTemplateContent = (Map<String, Map<String, Object>>) templateContentMap.get("SCHEDULED_ARM_DISARM");

            Map<Tag.TagsEscrita, Object> scheduledData = extractTimingMenuScheduledPartitionTabSettings(scheduledPartitionTemplateContent);
            if (!scheduledData.isEmpty())
                settings.putAll(scheduledData);
        }

        return settings;
    }

    /**
     * Copies three integer timing values, then merges the stay-partition and partition flag
     * groups. Each of those groups adds its tag only when it has entries.
     */
    private Map<Tag.TagsEscrita, Object> extractTimingMenuGeneralTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> generalSettings = new HashMap<>();

        addIfPresent(generalSettings, templateContentMap, Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, "INACTIVITY_TIME", this::getInt);
        addIfPresent(generalSettings, templateContentMap, Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA, "TIME_INTERVAL", this::getInt);
        addIfPresent(generalSettings, templateContentMap, Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO, "DOWNTIME_COUNT", this::getInt);

        generalSettings.putAll(getEnabledStayPartitionsToAutoArmOrDisarm(templateContentMap));
        generalSettings.putAll(getEnabledPartitionsToAutoArmOrDisarm(templateContentMap));

        return generalSettings;
    }

    /**
     * Only partition position 0 has a stay flag, which is read from AUTO_ARM_PARTITION_1_STAY.
     */
    private Map<Tag.TagsEscrita, Object> getEnabledStayPartitionsToAutoArmOrDisarm(Map<String, Object> templateContentMap) {
        Map<Integer, Boolean> stayPartitionData = new HashMap<>();

        addIfPresent(stayPartitionData, templateContentMap, 0, "AUTO_ARM_PARTITION_1_STAY", this::getBoolean);

        if(stayPartitionData.isEmpty())
            return Collections.emptyMap();

        return new HashMap<Tag.TagsEscrita, Object>(){{
            put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY, stayPartitionData);
        }};
    }

    /**
     * The loop maps 1-based template keys to 0-based positions: AUTO_ARM_PARTITION_1 goes to 0 and
     * AUTO_ARM_PARTITION_2 goes to 1. Because the prefix is joined with a number alone, the key
     * "AUTO_ARM_PARTITION_1_STAY" is never matched here.
     */
    private Map<Tag.TagsEscrita, Object> getEnabledPartitionsToAutoArmOrDisarm(Map<String, Object> templateContentMap) {
        Map<Integer, Boolean> partitionToArmDisarm = new HashMap<>();
        String partitionKeyFormat = "AUTO_ARM_PARTITION_";
        for (int partitionIndex = 1; partitionIndex <= 2; partitionIndex++) {
            String partitionKey = partitionKeyFormat + partitionIndex;
            addIfPresent(partitionToArmDisarm, templateContentMap, partitionIndex - 1, partitionKey, this::getBoolean);
        }

        if(partitionToArmDisarm.isEmpty())
            return Collections.emptyMap();

        return new HashMap<Tag.TagsEscrita, Object>(){{
            put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, partitionToArmDisarm);
        }};
    }

    /**
     * Builds five schedule tags. Each tag maps outer position 0 to an inner map keyed by day or
     * holiday slot. An inner map with no entries leaves its outer map empty, so that tag is left
     * out.
     */
    private Map<Tag.TagsEscrita, Object> extractTimingMenuScheduledPartitionTabSettings(Map<String, Map<String, Object>> scheduledPartitionTemplateContent) {
        Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToArmMap = new HashMap<>();
        Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToDisarmMap = new HashMap<>();

        Map<Integer, Map<Integer, String>> timeDayOfWeekToArmMap = new HashMap<>();
        Map<Integer, Map<Integer, String>> timeDayOfWeekToDisarmMap = new HashMap<>();

        Map<Integer, Map<Integer, String>> holidayDateToArmOrDisarmMap = new HashMap<>();

        int partitionId = 0;
        // Only the entry under key "1" is read; any other entries in the scheduled map are
        // ignored. Its data is stored under outer index 0 in each of the five maps below. If "1"
        // is missing, no scheduled settings are returned.
        Map<String,Object> scheduledPartitionTemplateData = scheduledPartitionTemplateContent.get("1");
        if (scheduledPartitionTemplateData == null) {
            return new HashMap<>();
        }

        // The arm and disarm day flags use positions 0 for Sunday through 6 for Saturday, with 7
        // for the holiday entry.
        Map<Integer, Boolean> enabledDaysOfWeekToArm = extractEnabledDaysOfWeekToArm(scheduledPartitionTemplateData);
        if(!enabledDaysOfWeekToArm.isEmpty())
            enableDayOfWeekToArmMap.put(0, enabledDaysOfWeekToArm);

        Map<Integer, Boolean> enabledDaysOfWeekToDisarm = extractEnabledDaysOfWeekToDisarm(scheduledPartitionTemplateData);
        if(!enabledDaysOfWeekToDisarm.isEmpty())
            enableDayOfWeekToDisarmMap.put(0, enabledDaysOfWeekToDisarm);

        // The arm and disarm times are kept as the template's strings and are not parsed or
        // validated here.
        Map<Integer, String> timesOfDaysOfWeekToArm = extractTimesOfDaysOfWeekToArm(scheduledPartitionTemplateData);
        if(!timesOfDaysOfWeekToArm.isEmpty())
            timeDayOfWeekToArmMap.put(0, timesOfDaysOfWeekToArm);

        Map<Integer, String> timesOfDaysOfWeekToDisarm = extractTimesOfDaysOfWeekToDisarm(scheduledPartitionTemplateData);
        if(!timesOfDaysOfWeekToDisarm.isEmpty())
            timeDayOfWeekToDisarmMap.put(0, timesOfDaysOfWeekToDisarm);

        Map<Integer, String> holidayDatesToArmDisarm = extractHolidayDatesToArmDisarm(scheduledPartitionTemplateData);
        if(!holidayDatesToArmDisarm.isEmpty())
            holidayDateToArmOrDisarmMap.put(0, holidayDatesToArmDisarm);

        // Only the outer maps that received position 0 are attached. A template that sets only,
        // for example, ENABLE_ARM_MONDAY produces just the arm-days tag, holding {0={1=value}}.
        Map<Tag.TagsEscrita, Object> scheduledPartitionData = new HashMap<>();

        if(!enableDayOfWeekToArmMap.isEmpty())
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO, enableDayOfWeekToArmMap);

        if(!enableDayOfWeekToDisarmMap.isEmpty())
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO, enableDayOfWeekToDisarmMap);

        if(!timeDayOfWeekToArmMap.isEmpty())
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, timeDayOfWeekToArmMap);

        if(!timeDayOfWeekToDisarmMap.isEmpty())
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, timeDayOfWeekToDisarmMap);

        if(!holidayDateToArmOrDisarmMap.isEmpty())
            scheduledPartitionData.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS, holidayDateToArmOrDisarmMap);

        return scheduledPartitionData;
    }

    /**
     * Maps the eight ENABLE_ARM_ keys to positions 0–7 in week order, starting with Sunday, and
     * places the holiday entry at position 7.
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
     * Uses the same positions as the arm days, so the arm and disarm flags for the same day share
     * one index.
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
     * Each day's arm time is stored at the same position that its enable flag uses, with 7 for the
     * holiday time.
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
     * The disarm times use the same 0–7 positions as the disarm flags.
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
     * Ten holiday slots map as HOLIDAY_n to position n−1, so HOLIDAY_1 goes to 0 and HOLIDAY_10
     * goes to 9. Each date is kept as a string.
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
