/*
 * Event definitions for panel models 52 and 54. The class reuses the generic lookup by the
 * "indice" field and changes only how a matched JSON entry becomes a DTO.
 */
package br.com.pelretra.amtremoto.service.events.panelEventDefinitionRepository.impl;

import br.com.pelretra.amtremoto.dto.event.EventDefinitionDto;
import br.com.pelretra.amtremoto.enums.events.EventType;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;

import java.util.Map;

public class Amt2018ESmartEventDefinitionRepositoryImpl extends AmtPelretraEventDefinitionRepositoryImpl {
    public Amt2018ESmartEventDefinitionRepositoryImpl(LanguageHelper.AVAILABLE_LANGUAGE currentSoftwareLanguage) {
        super(currentSoftwareLanguage);
    }

    @Override
    protected EventDefinitionDto createEventDefinitionDto(Map<String, String> eventDefinitionData) {
        // The fourth argument is always false here, and "sirenSound" feeds both the third and the
        // fifth arguments, so an entry with "sirenSound" set to "TRUE" sets both.
        return new EventDefinitionDto(
                eventDefinitionData.getOrDefault(DESCRIPTION_KEY, ""),
                interpreterEventType(eventDefinitionData.getOrDefault(TYPE_KEY, EventType.INVALID_EVENT.getTypeName())),
                interpreterBooleanEventData(eventDefinitionData.getOrDefault(SIREN_SOUND_KEY, "")),
                false,
                interpreterBooleanEventData(eventDefinitionData.getOrDefault(SIREN_SOUND_KEY, ""))
        );
    }
}
