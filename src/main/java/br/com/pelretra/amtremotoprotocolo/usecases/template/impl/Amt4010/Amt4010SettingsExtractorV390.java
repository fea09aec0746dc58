/*
 * Converts a flat template map keyed by setting names into maps keyed by Tag.TagsEscrita for the
 * general menu's general and block tabs and for the timing menu's general tab, overriding the V190
 * versions it extends. Boolean flags are grouped into Integer-indexed sub-maps, one per write tag,
 * while numeric settings go straight under their own tag. A group is attached only when at least
 * one of its entries was added, so absent template keys leave no empty group behind. The block tab
 * also receives previously saved settings and writes into their GERAL4 and GERAL6 groups instead
 * of fresh ones.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt4010;

import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.HashMap;
import java.util.Map;

public class Amt4010SettingsExtractorV390 extends Amt4010SettingsExtractorV190
{
    @Override
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuGeneralTabSettings(Map<String, Object> templateContentMap)
    {
        Map<Tag.TagsEscrita, Object> generalTab = new HashMap<>();

        // There is one sub-map per write tag. Each addIfPresent call below passes the target map,
        // the source map, the index or tag to write, the template key and a converter.
        Map<Integer, Object> general1 = new HashMap<>();
        Map<Integer, Object> general2 = new HashMap<>();
        Map<Integer, Object> general6 = new HashMap<>();
        Map<Integer, Object> general7 = new HashMap<>();
        Map<Integer, Object> busDevices = new HashMap<>();
        Map<Integer, Object> xezBus = new HashMap<>();

        // general1 fills indexes 0 to 4 and 7; indexes 5 and 6 are never set by this method.
        addIfPresent(general1, templateContentMap, 0, "PARTITIONING", this::getBoolean);
        addIfPresent(general1, templateContentMap, 1, "ONE_KEY_ACTIVATION", this::getBoolean);
        addIfPresent(general1, templateContentMap, 2, "BEEP_ARM_DISARM", this::getBoolean);
        addIfPresent(general1, templateContentMap, 3, "ACTIVATE_OPEN_ZONES", this::getBoolean);
        addIfPresent(general1, templateContentMap, 4, "SIX_DIGIT_PASSWORD", this::getBoolean);
        addIfPresent(general1, templateContentMap, 7, "MEMORY_CLEAN_REMOTO_CONTROL", this::getBoolean);
        if (!general1.isEmpty())  generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL1,general1);

        addIfPresent(general2, templateContentMap, 6, "SIREN_PROBLEMS_INDICATION", this::getBoolean);
        if (!general2.isEmpty()) generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL2,general2);

        // GERAL6 here carries index 6, and the block tab writes index 7 under the same tag.
        addIfPresent(general6, templateContentMap, 6, "LOW_BATTERY_SF_SIGN", this::getBoolean);
        if (!general6.isEmpty()) generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL6,general6);

        addIfPresent(general7, templateContentMap, 2, "XAC_ACTIVATION_BEEP", this::getBoolean);
        addIfPresent(general7, templateContentMap, 3, "XAT_ACTIVATION_BEEP", this::getBoolean);
        if (!general7.isEmpty()) generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL7,general7);

        addIfPresent(busDevices, templateContentMap, 0, "DISP_BUS_XAT_4000_LCD1", this::getBoolean);
        addIfPresent(busDevices, templateContentMap, 1, "DISP_BUS_XAT_4000_LCD2", this::getBoolean);
        addIfPresent(busDevices, templateContentMap, 2, "DISP_BUS_XAT_4000_LCD3", this::getBoolean);
        addIfPresent(busDevices, templateContentMap, 3, "DISP_BUS_XAT_4000_LCD4", this::getBoolean);
        addIfPresent(busDevices, templateContentMap, 4, "DISP_BUS_XAR_4000_SMART1", this::getBoolean);
        addIfPresent(busDevices, templateContentMap, 5, "DISP_BUS_XAR_4000_SMART2", this::getBoolean);
        addIfPresent(busDevices, templateContentMap, 6, "DISP_BUS_XAR_4000_SMART3", this::getBoolean);
        addIfPresent(busDevices, templateContentMap, 7, "DISP_BUS_XAR_4000_SMART4", this::getBoolean);
        if (!busDevices.isEmpty()) generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_DISPOSITIVOS_BARRAMENTO_AB,busDevices);

        addIfPresent(xezBus, templateContentMap, 0, "OPEN_FAULT_ZONES_XEZ", this::getBoolean);
        addIfPresent(xezBus, templateContentMap, 1, "MANUAL_BUS_SCAN", this::getBoolean);
        if (!xezBus.isEmpty()) generalTab.put(Tag.TagsEscrita.CONFIG_GERAL_ABIR_ZONAS_PROBLEMAS_XEZ_VARREDURA_M_BARRAMENTO,xezBus);

        // These three are scalar values placed directly in generalTab under their own tags, read
        // with getInt instead of being grouped.
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SUPERVISAO_PERIODICA, "PERIODIC_SUPERVISION_TIME", this::getInt);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_CORRENTE_SIRENE_SAIDA_AUXILIAR, "CURRENT_AUXILIARY_SIREN_OUTPUT", this::getInt);
        addIfPresent(generalTab, templateContentMap, Tag.TagsEscrita.CONFIG_GERAL_FXO8000_PROFILE, "TELEPHONE_LINE_PROFILE", this::getInt);

        return generalTab;
    }

    /**
     * savedSettings must not be null, because containsKey is called on it directly. The returned
     * map can hold GERAL3, GERAL4 and GERAL6.
     */
    @Override
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuBlockTabSettings(Map<String, Object> templateContentMap, Map<Tag.TagsEscrita, Object> savedSettings)
    {
        Map<Tag.TagsEscrita, Object> blockTab = new HashMap<>();

        Map<Integer, Object> blocks = new HashMap<>();
        Map<Integer, Object> blockDisplay = new HashMap<>();
        Map<Integer, Object> blockParition0 = new HashMap<>();

        addIfPresent(blocks, templateContentMap, 0, "RESET_LOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 1, "REMOTE_CONTROL_LOCK", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 2, "LOCK_KEYBOARD_WRONG_PASSWORD", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 3, "BLOCKS_PHONE_ACCESS", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 4, "BLOCK_RESEND_ACTIVATION_PROBLEMS", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 5, "BLOCKS_SF_LOW_BATTERY_DETECTION", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 6, "BLOCK_CLOCK_DISPLAY", this::getBoolean);
        addIfPresent(blocks, templateContentMap, 7, "BLOCK_BATTERY_PROTECTION", this::getBoolean);
        // GERAL3 is always built fresh, so any GERAL3 entries in savedSettings are not carried
        // over.
        if (!blocks.isEmpty()) blockTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL3, blocks);

        // Copiar os dados ja salvos para nao perder dados
        if (savedSettings.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL4))
            blockDisplay = (Map<Integer, Object>) savedSettings.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL4);

        // When a saved GERAL4 group existed, blockDisplay is that same map object. Index 3 is then
        // written into the group held by savedSettings as well, and both maps share it afterwards.
        // A saved value that is not a Map fails at the cast above with ClassCastException.
        addIfPresent(blockDisplay, templateContentMap, 3, "LOCK_EDITABLE_MESSAGE_KEYBOAR", this::getBoolean);
        if (!blockDisplay.isEmpty()) blockTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL4, blockDisplay);

        // Copiar os dados ja salvos para nao perder dados
        if (savedSettings.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL6))
            blockParition0 = (Map<Integer, Object>) savedSettings.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL6);

        // Starting from the saved GERAL6 group keeps entries such as index 6 from the general tab.
        // A fresh map would replace the whole group with one holding only index 7.
        addIfPresent(blockParition0, templateContentMap, 7, "BLOCKS_SENDING_PARTITION_0", this::getBoolean);
        // Example: a saved GERAL6 of {6: true} plus a template value read as false gives {6: true,
        // 7: false} under GERAL6.
        if (!blockParition0.isEmpty()) blockTab.put(Tag.TagsEscrita.CONFIG_GERAL_GERAL6,blockParition0);

        return blockTab;
    }

    /**
     * Inactivity time and the date/time sync interval are read as ints, then the partition
     * auto-arm/disarm entries are merged in.
     */
    @Override
    protected Map<Tag.TagsEscrita, Object> extractTimingMenuGeneralTabSettings(Map<String, Object> templateContentMap)
    {
        Map<Tag.TagsEscrita, Object> generalSettings = new HashMap<>();

        addIfPresent(generalSettings, templateContentMap, Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, "INACTIVITY_TIME", this::getInt);

        addIfPresent(generalSettings, templateContentMap, Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA, "TIME_INTERVAL", this::getInt);

        // Merged last, so any key it shares with the two entries above replaces them.
        generalSettings.putAll(getEnabledPartitionsToAutoArmOrDisarm(templateContentMap));

        return generalSettings;
    }
}
