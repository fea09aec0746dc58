package br.com.pelretra.amtremoto.service.events.panelEventDefinitionRepository.impl;

import br.com.pelretra.amtremoto.dto.event.EventDefinitionDto;
import br.com.pelretra.amtremoto.enums.events.EventType;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremotomodel.logger.LogRegister;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseJsonEventDefinitionRepository {

    protected final static String DESCRIPTION_KEY = "descricao";
    protected final static String TYPE_KEY = "type";
    protected final static String DEVICE_EXPANDER_8000_KEY = "deviceExpander8000";
    protected final static String SIREN_SOUND_KEY = "sirenSound";
    protected final static String MULTICHANNEL_VIDEO_ZONE_KEY = "sirenSound";

    private static final String TAG = BaseJsonEventDefinitionRepository.class.getSimpleName();
    protected static final String RESOURCES_FOLDER = "events";
    protected static final String EVENT_DATA_KEY = "event_data";
    private static final String ENGLISH_JSON_FILE = "panel_events_EN.json";
    private static final String SPANISH_JSON_FILE = "panel_events_ES.json";
    private static final String PORTUGUESE_JSON_FILE = "panel_events_PT_BR.json";

    /**
     * Filled once in the constructor and never null after it returns; each element is one event's
     * field map as parsed from JSON.
     */
    protected List<Map<String, String>> eventDefinitionDataMap;

    public BaseJsonEventDefinitionRepository(LanguageHelper.AVAILABLE_LANGUAGE currentSoftwareLanguage) {

        try {
            String jsonFileName = getJsonFileName(currentSoftwareLanguage);
            InputStream inputStream = ClassLoader.getSystemResourceAsStream(RESOURCES_FOLDER + "/" + jsonFileName);

            // getSystemResourceAsStream returns null for a missing resource; throwing here sends
            // that case to the logging catch.
            if (inputStream == null)
                throw new RuntimeException("Failure to load event json file");

            Gson gson = new Gson();
            Map<String, List<Map<String, String>>> eventDefinitionData;
            // The reader is closed by try-with-resources, which also closes the resource stream.
            try (InputStreamReader inputStreamReader = new InputStreamReader(inputStream)) {
                eventDefinitionData = gson.fromJson(inputStreamReader, Map.class);
            }

            if (eventDefinitionData == null || eventDefinitionData.isEmpty() || !eventDefinitionData.containsKey(EVENT_DATA_KEY))
                throw new RuntimeException("Failure to transform json file in Map object");

            eventDefinitionDataMap = eventDefinitionData.get(EVENT_DATA_KEY);

            // Returning here skips the empty-list fallback below, which runs only after a caught
            // exception.
            return;
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "BaseJsonEventDefinitionRepository", "Falha interna na interpretação dos eventos", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "BaseJsonEventDefinitionRepository", "Falha na interpretação dos eventos", exception);
        }

        eventDefinitionDataMap = new ArrayList<>();
    }

    /**
     * Any language other than EN or ES, including null, gets the Portuguese file.
     */
    protected String getJsonFileName(LanguageHelper.AVAILABLE_LANGUAGE currentSoftwareLanguage) {
        if (currentSoftwareLanguage == LanguageHelper.AVAILABLE_LANGUAGE.EN)
            return ENGLISH_JSON_FILE;
        else if (currentSoftwareLanguage == LanguageHelper.AVAILABLE_LANGUAGE.ES)
            return SPANISH_JSON_FILE;

        return PORTUGUESE_JSON_FILE;
    }

    /**
     * Returns the first constant whose type name matches ignoring case; null, empty or unknown
     * text gives INVALID_EVENT.
     */
    protected EventType interpreterEventType(String eventTypeData) {

        if (eventTypeData == null || eventTypeData.isEmpty())
            return EventType.INVALID_EVENT;

        for (EventType eventType : EventType.values()) {
            if (eventType.getTypeName().equalsIgnoreCase(eventTypeData))
                return eventType;
        }

        return EventType.INVALID_EVENT;
    }

    /**
     * Only "true" in any letter case yields true; "1", "yes" or null give false.
     */
    protected boolean interpreterBooleanEventData(String booleanStringValue) {

        if (booleanStringValue == null || booleanStringValue.isEmpty())
            return false;

        return booleanStringValue.equalsIgnoreCase("true");
    }

    protected abstract EventDefinitionDto createEventDefinitionDto(Map<String, String> eventDefinitionData);
}
