/*
 * Builds two sectors-menu tabs from template content: a settings tab of zone options and a
 * per-zone tab. The settings tab copies scalar keys across and attaches the arm-input permissions
 * map only when it is non-empty. The per-zone tab first gathers one Integer-keyed map per
 * attribute across all zones, then passes each map to a helper that stores it under its tag.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt1000Smart;

import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.HashMap;
import java.util.Map;

public class Amt1000SmartSettingsExtractorV300 extends Amt1000SmartSettingsExtractorV240 {

    /**
     * Null or empty content yields an empty mutable map. Each key is copied only if present, and a
     * present value of the wrong type raises ClassCastException inside the getter.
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

        // Built from the whole content map and left out when empty, so the permissions tag never
        // carries an empty map.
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
     * Input maps zone ids as decimal strings to each zone's attributes, e.g. {"1": {NAME: "Door",
     * OPEN_DOOR: true}, "2": {NAME: "Hall"}} gives names {1=Door, 2=Hall} and openDoor {1=true}.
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
            // A non-numeric key throws NumberFormatException and aborts the build; "07" parses to
            // 7, so "7" and "07" collide and the later one iterated wins.
            int zoneId = Integer.parseInt(key);

            // A zone lacking a key is just absent from that attribute's map, so maps can cover
            // different zones.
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

        // Filled after the loop so each attribute map is complete before its helper checks it.
        Map<Tag.TagsEscrita, Object> sectorTabData = new HashMap<>();

        addNameDataIfContainsData(sectorTabData, nameData);

        addStayDataIfContainsData(sectorTabData, stayData);

        addActiveDataIfContainsData(sectorTabData, activeData);

        addSilentDataIfContainsData(sectorTabData, silentData);

        addFastDataIfContainsData(sectorTabData, fastData);

        addOpenDoorDataIfContainsData(sectorTabData, openDoorData);

        addChimeDataIfContainsData(sectorTabData, chimeData);

        addSmartDataIfContainsData(sectorTabData, smartData);

        addNormallyOpenDataIfContainsData(sectorTabData, normallyOpenData);

        addTamperSfDataIfContainsData(sectorTabData, tamperSfData);

        return sectorTabData;
    }

    /**
     * Stores openDoorData under CONFIG_SETORES_ZONA_PORTA_ABERTA unless sectorTabData is null or
     * openDoorData is null or empty; the map is stored by reference.
     */
    public void addOpenDoorDataIfContainsData(Map<Tag.TagsEscrita, Object> sectorTabData, Map<Integer, Boolean> openDoorData) {
        if (checkIfMapsIsNullOrEmpty(sectorTabData, openDoorData)) return;
        sectorTabData.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_PORTA_ABERTA, openDoorData);
    }
}
