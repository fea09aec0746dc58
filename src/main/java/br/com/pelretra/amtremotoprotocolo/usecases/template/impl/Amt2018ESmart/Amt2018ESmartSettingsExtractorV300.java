/*
 * Builds two sectors-menu tabs from template content: a settings tab of zone options and a
 * per-zone tab. The settings tab copies scalar keys and adds the arm-input partition and
 * permissions maps, each only when non-empty. The per-zone tab gathers one Integer-keyed map per
 * attribute over all zones, then hands each map to a helper that stores it under its tag.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt2018ESmart;

import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.HashMap;
import java.util.Map;

public class Amt2018ESmartSettingsExtractorV300 extends Amt2018ESmartSettingsExtractorV240 {

    /**
     * Null or empty content returns an empty mutable map. A key is copied only when present; a
     * present value of the wrong type fails with ClassCastException in the getter.
     */
    @Override
    public Map<Tag.TagsEscrita, ?> extractSectorsMenuSettingTabSettings(Map<String, Object> templateContentMap) {
        Map<Tag.TagsEscrita, Object> settingTabData = new HashMap<>();
        if(checkIfMapIsNullOrEmpty(templateContentMap)) return settingTabData;

        addIfPresent(settingTabData, templateContentMap,
                Tag.TagsEscrita.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA, "AUTOMATIC_CANCELLATION_OF_ZONE_OPENING", this::getBoolean);

        addIfPresent(settingTabData, templateContentMap,
                Tag.TagsEscrita.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA, "TRIGGER_NUMBER_CANCEL_ZONE", this::getInt);

        addIfPresent(settingTabData, templateContentMap,
                Tag.TagsEscrita.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE, "SMART_ZONE_TIME", this::getInt);

        addIfPresent(settingTabData, templateContentMap,
                Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA, "LEAGUE_ENTRANCE_ZONE", this::getInt);

        // Partition and permission maps are both derived from the whole content map and skipped
        // when empty, so neither tag is written without data.
        Map<String, Boolean> armInputPartition = buildArmInputPartitionData(templateContentMap);
        if (!armInputPartition.isEmpty()) {
            settingTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES, armInputPartition);
        }

        Map<String, Boolean> armInputOptionData = buildArmInputOptions(templateContentMap);
        if (!armInputOptionData.isEmpty()) {
            settingTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, armInputOptionData);
        }

        addIfPresent(settingTabData, templateContentMap,
                Tag.TagsEscrita.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA, "OPEN_DOOR_TIME", this::getInt);

        addIfPresent(settingTabData, templateContentMap,
                Tag.TagsEscrita.CONFIG_SETORES_ZONA_ATV_PORTA_ABERTA, "OPEN_DOOR", this::getBoolean);

        return settingTabData;
    }


    /**
     * Input maps zone ids as decimal strings to attribute maps, e.g. {"3": {ACTIVE: true, CHIME:
     * false}} yields active {3=true} and chime {3=false}, while every other attribute map stays
     * empty.
     */
    @Override
    public Map<Tag.TagsEscrita, Object> buildDefaultSectorTabData(Map<String, Map<String, Object>> templateContentMap) {
        if(checkIfMapIsNullOrEmpty(templateContentMap)) return new HashMap<>();
        Map<Integer, String> nameData = new HashMap<>();
        Map<Integer, Boolean> activeData = new HashMap<>();
        Map<Integer, Boolean> stayData = new HashMap<>();
        Map<Integer, Boolean> silentData = new HashMap<>();
        Map<Integer, Boolean> fastData = new HashMap<>();
        Map<Integer, Boolean> openDoorData = new HashMap<>();
        Map<Integer, Boolean> chimeData = new HashMap<>();
        Map<Integer, Boolean> smartData = new HashMap<>();
        Map<Integer, Boolean> normallyOpenData = new HashMap<>();
        Map<Integer, Boolean> tamperSfData = new HashMap<>();

        templateContentMap.forEach((key, zoneData) -> {
            // A non-numeric key throws NumberFormatException and stops the whole build; "03" and
            // "3" both parse to 3, so the zone iterated later overwrites the earlier.
            int zoneId = Integer.parseInt(key);

            // Missing keys leave a zone out of that attribute's map, so each map may list a
            // different subset of zones.
            addIfPresent(nameData, zoneData, zoneId, "NAME", this::getString);
            addIfPresent(stayData, zoneData, zoneId, "STAY", this::getBoolean);
            addIfPresent(activeData, zoneData, zoneId, "ACTIVE", this::getBoolean);
            addIfPresent(silentData, zoneData, zoneId, "SILIENT", this::getBoolean);
            addIfPresent(fastData, zoneData, zoneId, "QUICKLY", this::getBoolean);
            addIfPresent(openDoorData, zoneData, zoneId, "OPEN_DOOR", this::getBoolean);
            addIfPresent(chimeData, zoneData, zoneId, "CHIME", this::getBoolean);
            addIfPresent(smartData, zoneData, zoneId, "SMART", this::getBoolean);
            addIfPresent(normallyOpenData, zoneData, zoneId, "NA", this::getBoolean);
            addIfPresent(tamperSfData, zoneData, zoneId, "TAMPER_SF", this::getBoolean);
        });

        // Populated only after the loop, once every attribute map is complete.
        Map<Tag.TagsEscrita, Object> sectorTabData = new HashMap<>();

        addNameDataIfContainsData(sectorTabData, nameData);

        addStayDataIfContainsData(sectorTabData, stayData);

        addActiveDataIfContainsData(sectorTabData, activeData);

        addSilentDataIfContainsData(sectorTabData, silentData);

        addFastDataIfContainsData(sectorTabData, fastData);

        // Uses the open-door helper declared below, which skips an empty map.
        addOpenDoorDataIfContainsData(sectorTabData, openDoorData);

        addChimeDataIfContainsData(sectorTabData, chimeData);

        addSmartDataIfContainsData(sectorTabData, smartData);

        addNormallyOpenDataIfContainsData(sectorTabData, normallyOpenData);

        addTamperSfDataIfContainsData(sectorTabData, tamperSfData);

        return sectorTabData;
    }

    /**
     * Stores openDoorData under CONFIG_SETORES_ZONA_PORTA_ABERTA unless sectorTabData is null or
     * openDoorData is null or empty; the map itself is stored, not a copy.
     */
    public void addOpenDoorDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> openDoorData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, openDoorData)) return;
        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_PORTA_ABERTA, openDoorData);
    }
}
