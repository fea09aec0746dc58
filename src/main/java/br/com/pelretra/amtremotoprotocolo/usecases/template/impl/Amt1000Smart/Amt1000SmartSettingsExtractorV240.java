/*
 * Extends the parent's keyboard functions tab with the duress digit, copied from the template's
 * DURESS_DIGIT key only when that key exists.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt1000Smart;

import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Map;

public class Amt1000SmartSettingsExtractorV240 extends Amt1000SmartSettingsExtractor {

    @Override
    public Map<Tag.TagsEscrita, ?> extractGeneralMenuKeyboardFunctionsTabSettings(
            Map<String, Object> templateContentMap, Map<Tag.TagsEscrita, Object> savedSettings) {
        Map<Tag.TagsEscrita, ?> keyBoardFunctionsTab = super.extractGeneralMenuKeyboardFunctionsTabSettings(templateContentMap, savedSettings);

        // Puts into the map returned by the parent, which must accept puts; getInt truncates a
        // Double, so 4.0 becomes 4.
        addIfPresent(keyBoardFunctionsTab, templateContentMap,
                Tag.TagsEscrita.CONFIG_GERAL_DURESS_DIGIT, "DURESS_DIGIT", this::getInt);

        return keyBoardFunctionsTab;
    }
}
