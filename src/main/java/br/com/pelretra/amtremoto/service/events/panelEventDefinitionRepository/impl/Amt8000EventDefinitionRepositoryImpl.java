/*
 * Resolves event definitions by matching the "evento" field of each loaded JSON entry. It is the
 * parent of the 8000 Pro, 8000 Lite and 9000 Pro repositories, which change how an entry becomes a
 * DTO or, for 9000 Pro, how the list is loaded.
 */
package br.com.pelretra.amtremoto.service.events.panelEventDefinitionRepository.impl;

import br.com.pelretra.amtremoto.dto.event.EventDefinitionDto;
import br.com.pelretra.amtremoto.enums.events.EventType;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.service.events.panelEventDefinitionRepository.EventDefinitionRepository;

import java.util.Map;

public class Amt8000EventDefinitionRepositoryImpl extends BaseJsonEventDefinitionRepository implements EventDefinitionRepository {

    private static final String EVENT_KEY = "evento";


    public Amt8000EventDefinitionRepositoryImpl(LanguageHelper.AVAILABLE_LANGUAGE currentSoftwareLanguage) {
        super(currentSoftwareLanguage);
    }


    public EventDefinitionDto findEventDefinition(String event) {

        // Entries are scanned in file order, and the first whose "evento" equals the code ignoring
        // case wins. A null code matches nothing and yields the default DTO.
        for (Map<String, String> eventDefinitionData : eventDefinitionDataMap) {

            String eventIndex = eventDefinitionData.get(EVENT_KEY);

            if (eventIndex.equalsIgnoreCase(event))
                return createEventDefinitionDto(eventDefinitionData);
        }
        return new EventDefinitionDto();
    }

    @Override
    protected EventDefinitionDto createEventDefinitionDto(Map<String, String> eventDefinitionData) {
        // Unlike the generic repository, the fourth argument comes from "deviceExpander8000"; the
        // fifth is always false.
        return new EventDefinitionDto(
                eventDefinitionData.getOrDefault(DESCRIPTION_KEY, ""),
                interpreterEventType(eventDefinitionData.getOrDefault(TYPE_KEY, EventType.INVALID_EVENT.getTypeName())),
                interpreterBooleanEventData(eventDefinitionData.getOrDefault(SIREN_SOUND_KEY, "")),
                interpreterBooleanEventData(eventDefinitionData.getOrDefault(DEVICE_EXPANDER_8000_KEY, "")),
                false
        );
    }
}
