/*
 * Generic event-definition repository, used for panel models the factory does not list and as the
 * parent of the 52/54 repository. Lookups match the event code against the "indice" field of each
 * loaded entry.
 */
package br.com.pelretra.amtremoto.service.events.panelEventDefinitionRepository.impl;

import br.com.pelretra.amtremoto.dto.event.EventDefinitionDto;
import br.com.pelretra.amtremoto.enums.events.EventType;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.service.events.panelEventDefinitionRepository.EventDefinitionRepository;

import java.util.Map;

public class AmtPelretraEventDefinitionRepositoryImpl extends BaseJsonEventDefinitionRepository implements EventDefinitionRepository {


    private static final String INDEX_KEY = "indice";

    public AmtPelretraEventDefinitionRepositoryImpl(LanguageHelper.AVAILABLE_LANGUAGE currentSoftwareLanguage) {
        super(currentSoftwareLanguage);
    }


    public EventDefinitionDto findEventDefinition(String event) {

        // The first entry whose "indice" equals the code ignoring case wins, so a duplicate index
        // later in the file is never returned; no match gives the default DTO.
        for (Map<String, String> eventDefinitionData : eventDefinitionDataMap) {

            String eventIndex = eventDefinitionData.get(INDEX_KEY);

            if (eventIndex.equalsIgnoreCase(event))
                return createEventDefinitionDto(eventDefinitionData);
        }

        return new EventDefinitionDto();
    }

    @Override
    protected EventDefinitionDto createEventDefinitionDto(Map<String, String> eventDefinitionData) {
        // Only description, type and siren sound come from the entry; both trailing flags are
        // false.
        return new EventDefinitionDto(
                eventDefinitionData.getOrDefault(DESCRIPTION_KEY, ""),
                interpreterEventType(eventDefinitionData.getOrDefault(TYPE_KEY, EventType.INVALID_EVENT.getTypeName())),
                interpreterBooleanEventData(eventDefinitionData.getOrDefault(SIREN_SOUND_KEY, "")),
                false,
                false
        );
    }
}
