/*
 * Extracts the two SECTORS menu tabs of a template into TagsEscrita write tags. The settings tab
 * is flat: scalar fields plus two string-keyed boolean maps, one for arm-input partitions and one
 * for arm-input options, built by inherited helpers. The sectors tab arrives as one map per zone,
 * keyed by zone id text. It is pivoted into one map per field, keyed by integer zone id, and each
 * map is handed to an add…IfContainsData helper that decides whether it goes into the result. The
 * open-door helper is defined here.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt8000Pro;

import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;

import java.util.HashMap;
import java.util.Map;

public class Amt8000ProSettingsExtractorV304 extends Amt8000ProSettingsExtractorV202 {

    @Override
    public Map<TagsEscrita, ?> extractSectorsMenuSettingTabSettings(
            Map<String, Object> settingTabTemplateContent) {

        Map<TagsEscrita, Object> settingTabData = new HashMap<>();
        // A null or empty template returns the same empty, mutable HashMap that would otherwise be
        // filled.
        if (checkIfMapIsNullOrEmpty(settingTabTemplateContent)) {
            return settingTabData;
        }

        addIfPresent(settingTabData, settingTabTemplateContent,
                TagsEscrita.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA,
                "AUTOMATIC_CANCELLATION_OF_ZONE_OPENING", this::getBoolean);

        addIfPresent(settingTabData, settingTabTemplateContent,
                TagsEscrita.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA,
                "TRIGGER_NUMBER_CANCEL_ZONE", this::getInt);

        addIfPresent(settingTabData, settingTabTemplateContent,
                TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA,
                "LEAGUE_ENTRANCE_ZONE", this::getInt);

        // Addition of zone partitions
        Map<String, Boolean> partitionsData = buildArmInputPartitionData(settingTabTemplateContent);
        // Partition and option maps are nested only when non-empty, so their tags are absent
        // rather than empty.
        if (!partitionsData.isEmpty()) {
            settingTabData.put(TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES, partitionsData);
        }

        // Addition of arm input options
        Map<String, Boolean> optionsData = buildArmInputOptionsData(settingTabTemplateContent);
        if (!optionsData.isEmpty()) {
            settingTabData.put(TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, optionsData);
        }

        addIfPresent(settingTabData, settingTabTemplateContent,
                TagsEscrita.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA,
                "OPEN_DOOR_TIME", this::getInt);

        return settingTabData;
    }

    /**
     * Example: {"1": {NAME: "Door", ACTIVE: true}, "2": {NAME: "Hall"}} yields nameData {1:
     * "Door", 2: "Hall"} and activeData {1: true}. Zone 2 is absent from activeData because it had
     * no ACTIVE entry.
     */
    @Override
    public Map<TagsEscrita, Object> extractSectorsMenuSectorsTabSettings(
            Map<String, Map<String, Object>> sectorTabTemplateContent) {

        // A fresh HashMap is returned, so callers may add to it even on empty input.
        if (checkIfMapIsNullOrEmpty(sectorTabTemplateContent)) {
            return new HashMap<>();
        }

        Map<Integer, String> nameData = new HashMap<>();
        Map<Integer, Boolean> activeData = new HashMap<>();
        Map<Integer, Boolean> stayData = new HashMap<>();
        Map<Integer, Boolean> silentData = new HashMap<>();
        Map<Integer, Boolean> openDoorData = new HashMap<>();
        Map<Integer, Boolean> normallyOpenData = new HashMap<>();
        Map<Integer, Boolean> disableTamperData = new HashMap<>();
        Map<Integer, Boolean> disableDigitalTamperData = new HashMap<>();

        // Sensor type per zone
        Map<Integer, Integer> zoneTypeDataMap = new HashMap<>();

        // Partition per zone
        Map<Integer, Integer> zonePartitonDataMap = new HashMap<>();

        // Used to extract every sensor configuration on every zone
        // Maps the zone configurations on the following way:
        // Map<zoneId, Map<confName, confValue>>
        Map<Integer, Map<String, Integer>> sensorConfigurationData = new HashMap<>();

        sectorTabTemplateContent.forEach((zoneIdKey, zoneData) -> {

            // A key that is not a decimal integer, such as "z1", makes parseInt throw
            // NumberFormatException. That exception escapes forEach and ends the whole extraction.
            int zoneId = Integer.parseInt(zoneIdKey);
            // Keys such as "0" or "-3" parse but are skipped. The return only leaves this lambda
            // call, and iteration continues with the next zone.
            if (zoneId < 1) {
                return;
            }

            // Every field map is keyed by the parsed integer zone id, not the template's string
            // key.
            addIfPresent(nameData, zoneData, zoneId, "NAME", this::getString);
            addIfPresent(activeData, zoneData, zoneId, "ACTIVE", this::getBoolean);
            addIfPresent(stayData, zoneData, zoneId, "STAY", this::getBoolean);
            addIfPresent(silentData, zoneData, zoneId, "SILIENT", this::getBoolean);
            addIfPresent(openDoorData, zoneData, zoneId, "OPEN_DOOR", this::getBoolean);
            addIfPresent(normallyOpenData, zoneData, zoneId, "NA", this::getBoolean);
            addIfPresent(disableTamperData, zoneData, zoneId,
                    "DISABLE_TAMPER", this::getBoolean);
            addIfPresent(disableDigitalTamperData, zoneData, zoneId,
                    "DISABLE_TAMPER_DIGITAL", this::getBoolean);
            addIfPresent(zoneTypeDataMap, zoneData, zoneId, "TYPE", this::getInt);
            addIfPresent(zonePartitonDataMap, zoneData, zoneId, "PARTITION", this::getInt);

            // Add sensor configurations if present
            Map<String, Integer> currSensorConfMap = checkAndBuildSensorConfigurationMap(zoneData);

            // Zones with no sensor configuration get no entry, so sensorConfigurationData lists
            // only the zones that had some.
            if (!currSensorConfMap.isEmpty()) {
                sensorConfigurationData.put(zoneId, currSensorConfMap);
            }

        });

        // Add sensors data on the sectors object that will be sent
        Map<TagsEscrita, Object> sectorTabData = new HashMap<>();
        // Each helper receives the result map and one filled field map. The open-door call below
        // resolves to the override in this class.
        addNameDataIfContainsData(sectorTabData, nameData);
        addActiveDataIfContainsData(sectorTabData, activeData);
        addStayDataIfContainsData(sectorTabData, stayData);
        addSilentDataIfContainsData(sectorTabData, silentData);
        addOpenDoorDataIfContainsData(sectorTabData, openDoorData);
        addNormallyOpenDataIfContainsData(sectorTabData, normallyOpenData);
        addDisableTamperDataIfContainsData(sectorTabData, disableTamperData);
        addDisableDigitalTamperDataIfContainsData(sectorTabData, disableDigitalTamperData);

        addSensorTypeDataIfContainsData(sectorTabData, zoneTypeDataMap);
        addPartitionDataIfContainsData(sectorTabData, zonePartitonDataMap);
        addSensorConfigurationDataIfContainsData(sectorTabData, sensorConfigurationData);

        return sectorTabData;
    }

    /**
     * Adds the open door data on the map if the data maps are not null or empty.
     * @param sectorDataMap - Map used for storing the sectors data.
     * @param openDoorData - Map containing the open door data.
     */
    public void addOpenDoorDataIfContainsData(Map<TagsEscrita, Object> sectorDataMap,
                                                Map<Integer, Boolean> openDoorData) {
        // The call returns without writing whenever checkIfMapsIsNullOrEmpty returns true for the
        // pair of maps.
        if (checkIfMapsIsNullOrEmpty(sectorDataMap, openDoorData)) {
            return;
        }

        // put stores a reference to openDoorData itself, so later changes to that map show in the
        // result.
        sectorDataMap.put(TagsEscrita.CONFIG_SETORES_ZONA_PORTA_ABERTA, openDoorData);
    }

}
