/*
 * Event definitions for panel model 138. It uses the inherited "evento" lookup and a DTO builder
 * that fills all three boolean arguments from the entry.
 */
package br.com.pelretra.amtremoto.service.events.panelEventDefinitionRepository.impl;

import br.com.pelretra.amtremoto.dto.event.EventDefinitionDto;
import br.com.pelretra.amtremoto.enums.events.EventType;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;

import java.util.Map;

public class Amt8000ProEventDefinitionRepositoryImpl extends Amt8000EventDefinitionRepositoryImpl {
    public Amt8000ProEventDefinitionRepositoryImpl(LanguageHelper.AVAILABLE_LANGUAGE currentSoftwareLanguage) {
        super(currentSoftwareLanguage);
    }

    @Override
    protected EventDefinitionDto createEventDefinitionDto(Map<String, String> eventDefinitionData) {
        // The third and fifth arguments both read "sirenSound" and the fourth reads
        // "deviceExpander8000"; for example, an entry with only "sirenSound" set to "true" gives
        // true, false, true.
        return new EventDefinitionDto(
                eventDefinitionData.getOrDefault(DESCRIPTION_KEY, ""),
                interpreterEventType(eventDefinitionData.getOrDefault(TYPE_KEY, EventType.INVALID_EVENT.getTypeName())),
                interpreterBooleanEventData(eventDefinitionData.getOrDefault(SIREN_SOUND_KEY, "")),
                interpreterBooleanEventData(eventDefinitionData.getOrDefault(DEVICE_EXPANDER_8000_KEY, "")),
                interpreterBooleanEventData(eventDefinitionData.getOrDefault(SIREN_SOUND_KEY, ""))
        );
    }
}
