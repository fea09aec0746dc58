/*
 * Defines the extraction contract: each method takes the parsed template content map and returns
 * the settings of one device menu, keyed by Tag.TagsEscrita write tags.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.base;

import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Map;

/**
 * Values are typed Object, so a caller must cast each entry to the type its tag expects.
 */
public interface TemplateSettingsExtractor {

    Map<Tag.TagsEscrita, Object> extractGeneralMenuSettings(Map<String, Object> templateContentMap);

    Map<Tag.TagsEscrita, Object> extractSectorsMenuSettings(Map<String, Object> templateContentMap);

    Map<Tag.TagsEscrita, Object> extractEthernetMenuSettings(Map<String, Object> templateContentMap);

    Map<Tag.TagsEscrita, Object> extractCommunicationMenuSettings(Map<String, Object> templateContentMap);

    Map<Tag.TagsEscrita, Object> extractMonitoringIpMenuSettings(Map<String, Object> templateContentMap);

    Map<Tag.TagsEscrita, Object> extractGprsMenuSettings(Map<String, Object> templateContentMap);

    Map<Tag.TagsEscrita, Object> extractTimingMenuSettings(Map<String, Object> templateContentMap);
}
