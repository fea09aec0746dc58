package br.com.pelretra.amtremoto.service.events.panelEventParce;

import br.com.pelretra.amtremoto.dto.SavedPanelEventDto;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremotomodel.dto.EventPanelDataDto;

import java.util.List;
import java.util.Map;

/**
 * Service for extracting and translating panel events from various data formats.
 *
 * <p>This service provides methods for parsing panel event data from different sources
 * (message maps, saved event DTOs, or panel event data DTOs) and converting them into
 * a list of {@link EventoCentral} objects for use in the application.</p>
 *
 * <p>This service is typically implemented by {@link br.com.pelretra.amtremoto.service.events.panelEventParce.impl.PanelEventExtractorImpl}.</p>
 *
 * @see EventoCentral
 * @see br.com.pelretra.amtremoto.service.events.panelEventParce.impl.PanelEventExtractorImpl
 */
public interface PanelEventExtractor {

    /**
     * Extracts a list of panel events from a message map.
     *
     * <p>The panel event map is typically obtained from a message's parameters and contains
     * the raw event data in a format that needs to be translated to {@link EventoCentral} objects.</p>
     *
     * @param panelEventMap the map containing panel event data
     * @return a list of translated {@link EventoCentral} objects
     * @throws Exception if the map is null or empty
     */
    List<EventoCentral> extractPanelEventList(Map<String, Object> panelEventMap) throws Exception;

    /**
     * Extracts a list of panel events from a saved panel event DTO.
     *
     * <p>This overload is used when loading previously saved panel events from storage.</p>
     *
     * @param savedPanelEventDto the DTO containing saved panel events
     * @return a list of translated {@link EventoCentral} objects
     * @throws Exception if the DTO is null or the event list is empty
     */
    List<EventoCentral> extractPanelEventList(SavedPanelEventDto savedPanelEventDto) throws Exception;

    /**
     * Extracts a list of panel events from a panel event data DTO.
     *
     * <p>This overload is used when processing panel event data from a connected panel.</p>
     *
     * @param eventPanelDataDto the DTO containing panel event data
     * @return a list of translated {@link EventoCentral} objects
     * @throws Exception if the DTO is null or the event list is null
     */
    List<EventoCentral> extractPanelEventList(EventPanelDataDto eventPanelDataDto) throws Exception;
}
