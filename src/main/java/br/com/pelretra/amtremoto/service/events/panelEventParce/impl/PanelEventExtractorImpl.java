package br.com.pelretra.amtremoto.service.events.panelEventParce.impl;

import br.com.pelretra.amtremoto.dto.SavedPanelEventDto;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.model.wrappers.events.BaseEventWrapper;
import br.com.pelretra.amtremoto.model.wrappers.events.EventWrapperFactory;
import br.com.pelretra.amtremoto.service.events.panelEventParce.PanelEventExtractor;
import br.com.pelretra.amtremotomodel.dto.EventPanelDataDto;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link PanelEventExtractor} that extracts and translates panel event data.
 *
 * <p>This implementation converts panel event data from various formats (maps, DTOs) into
 * a list of {@link EventoCentral} objects. It uses the appropriate {@link BaseEventWrapper}
 * based on the specific panel model ID to perform the translation.</p>
 *
 * @see PanelEventExtractor
 * @see BaseEventWrapper
 * @see EventWrapperFactory
 * @see SavedPanelEventDto
 * @see EventPanelDataDto
 */
public class PanelEventExtractorImpl implements PanelEventExtractor {
 
    /** JSON converter for serializing panel event data. */
    private final JsonConverter<Object> jsonConverter;

    /** Event wrapper for translating panel-specific event data to EventoCentral objects. */
    private final BaseEventWrapper eventWrapper;

    /**
     * Constructs a PanelEventExtractorImpl with the default {@link GsonConverter} and the
     * event wrapper provided by {@link EventWrapperFactory} for the given panel model ID.
     *
     * @param panelId the panel model ID used to select the event wrapper
     */
    public PanelEventExtractorImpl(int panelId) {
        // The wrapper is chosen once from the panel model ID, so an instance translates for that
        // one panel model only; another model needs a new extractor.
        this(new GsonConverter(), EventWrapperFactory.getEventWrapper(panelId));
    }

    /**
     * Constructs a PanelEventExtractorImpl with specified components.
     *
     * @param jsonConverter the converter for JSON serialization (must not be null)
     * @param eventWrapper the wrapper for event translation (must not be null)
     */
    public PanelEventExtractorImpl(JsonConverter<Object> jsonConverter, BaseEventWrapper eventWrapper) {
        this.jsonConverter = jsonConverter;
        this.eventWrapper = eventWrapper;
    }

    /**
     * Extracts events from a panel event map.
     *
     * @param panelEventMap the map containing panel event data
     * @return a list of translated {@link EventoCentral} objects
     * @throws RuntimeException if the map is null or empty
     */
    @Override
    public List<EventoCentral> extractPanelEventList(Map<String, Object> panelEventMap) {
        // An empty map is rejected here, so this path never hands the wrapper an empty JSON
        // object.
        if (panelEventMap == null || panelEventMap.isEmpty())
            throw new RuntimeException("Parameter panelEventMap is null or Empty");
        return extractPanelEventListFromEventObject(panelEventMap);
    }

    /**
     * Extracts events from a saved panel event DTO.
     *
     * @param savedPanelEventDto the DTO containing saved panel events
     * @return a list of translated {@link EventoCentral} objects
     * @throws RuntimeException if the DTO is null or the event list is empty
     */
    @Override
    public List<EventoCentral> extractPanelEventList(SavedPanelEventDto savedPanelEventDto) {
        if (savedPanelEventDto == null)
            throw new RuntimeException("Null instance of SavedPanelEventDto");

        List<SavedPanelEventDto.PanelEvent> savedPanelEventList = savedPanelEventDto.getEventList();

        // Unlike the EventPanelDataDto overload, an empty saved list is refused as well as a null
        // one.
        if (savedPanelEventList == null || savedPanelEventList.isEmpty())
            throw new RuntimeException("Saved panel event list is null or empty");

        // The whole DTO is serialized, not just its event list, so the wrapper also sees the
        // surrounding fields.
        return extractPanelEventListFromEventObject(savedPanelEventDto);
    }

    /**
     * Extracts events from a panel event data DTO.
     *
     * <p>The whole DTO is serialized for translation once its event list is known to be present.</p>
     *
     * @param eventPanelDataDto the DTO containing panel event data
     * @return a list of translated {@link EventoCentral} objects
     * @throws RuntimeException if the DTO is null or the event list is null
     */
    @Override
    public List<EventoCentral> extractPanelEventList(EventPanelDataDto eventPanelDataDto) {
        if (eventPanelDataDto == null)
            throw new RuntimeException("Null instance of SavedPanelEventDto");

        List<EventPanelDataDto.Event> eventList = eventPanelDataDto.getEventList();

        // Only null is refused; an empty event list still goes on to translation and can yield an
        // empty result.
        if (eventList == null)
            throw new RuntimeException("Saved panel event list is null");

        return extractPanelEventListFromEventObject(eventPanelDataDto);
    }

    /**
     * Internal method to convert event data to JSON and translate using the event wrapper.
     *
     * <p>This helper method performs the actual extraction logic that is shared across
     * all public extraction methods.</p>
     *
     * @param panelEventData the object containing panel event data
     * @return a list of translated {@link EventoCentral} objects
     * @throws RuntimeException if JSON conversion fails or event translation returns null
     */
    private List<EventoCentral> extractPanelEventListFromEventObject(Object panelEventData) {
        // All three public overloads meet here. The wrapper reads JSON text only, so each input
        // type is serialized before translation, and the same converter must produce what the
        // wrapper expects.
        String panelEventJson = jsonConverter.toJson(panelEventData);

        if (panelEventJson == null || panelEventJson.isEmpty())
            throw new RuntimeException("Failure to convert panel event instance in JSON");

        List<EventoCentral> panelEvent = eventWrapper.traduzirDadosLidos(panelEventJson);

        // Null from the wrapper counts as failure, but an empty list is returned as a valid
        // result.
        if (panelEvent == null)
            throw new RuntimeException("It was not possible to translate the panel events.");

        return panelEvent;
    }
}
