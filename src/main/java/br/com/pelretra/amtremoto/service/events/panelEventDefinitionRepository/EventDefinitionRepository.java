/*
 * Looks up the definition of a panel event from its event code.
 */
package br.com.pelretra.amtremoto.service.events.panelEventDefinitionRepository;

import br.com.pelretra.amtremoto.dto.event.EventDefinitionDto;

public interface EventDefinitionRepository {
    EventDefinitionDto findEventDefinition(String event);
}
