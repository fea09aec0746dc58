/*
 * Loads the event table for one language from a JSON resource on the system class path and indexes
 * it for lookups. The constructor parses the event_data array once and fills three collections:
 * index to event number, event number or index to description, and the event numbers whose type is
 * the zone type. Lookups lowercase their key, so they ignore case.
 */
package br.com.pelretra.amtremoto.model.wrappers.events.eventDescription.impl;

import br.com.pelretra.amtremoto.enums.events.EventType;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.model.wrappers.events.eventDescription.EventDescription;
import br.com.pelretra.amtremotomodel.logger.LogRegister;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDescriptionJsonFile implements EventDescription {

    private static final String TAG = EventDescriptionJsonFile.class.getSimpleName();

    private static final String RESOURCES_FOLDER = "events";
    private static final String ENGLISH_JSON_FILE = "panel_events_EN.json";
    private static final String SPANISH_JSON_FILE = "panel_events_ES.json";
    private static final String PORTUGUESE_JSON_FILE = "panel_events_PT_BR.json";

    private static final String EVENT_DATA_KEY = "event_data";
    private static final String INDEX_KEY = "indice";
    private static final String EVENT_KEY = "evento";
    private static final String TYPE_KEY = "type";
    private static final String DESCRIPTION_KEY = "descricao";

    /**
     * Keys are lowercased index strings, and values keep the event number as read.
     */
    private final Map<String, String> indexToEventMap = new HashMap<>();
    private final Map<String, String> eventToDescriptionMap = new HashMap<>();
    private final List<String> zoneEvents = new ArrayList<>();

    public EventDescriptionJsonFile(final LanguageHelper.AVAILABLE_LANGUAGE currentLanguage) {
        try {
            final String jsonFileName = getJsonFileName(currentLanguage);
            // The resource path is events/ plus the file name, resolved by the system class
            // loader.
            final InputStream inputStream = ClassLoader.getSystemResourceAsStream(RESOURCES_FOLDER + "/" + jsonFileName);
            if (inputStream == null) {
                throw new RuntimeException("Failed to load event json file");
            }

            try (final InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)) {

            final Gson gson = new Gson();

            final Map<String, List<Map<String, String>>> eventData = gson.fromJson(reader, Map.class);
            final List<Map<String, String>> eventDataList = eventData.get(EVENT_DATA_KEY);

            if (eventDataList != null) {
                for (Map<String, String> data : eventDataList) {
                    String event = data.get(EVENT_KEY);
                    String index = data.get(INDEX_KEY);
                    String description = data.get(DESCRIPTION_KEY);
                    String type = data.get(TYPE_KEY);

                    if (index != null && event != null) {
                        indexToEventMap.put(index.toLowerCase(), event);
                    }

                    if (event != null && description != null) {
                        eventToDescriptionMap.put(event.toLowerCase(), description);
                    }

                    // Descriptions are also stored under the lowercased index, so
                    // getDescriptionByEventNumber accepts either key. For an entry with indice A,
                    // evento 1130 and descricao X, both a and 1130 map to X, and a later entry
                    // with the same key replaces the earlier one.
                    if ((index != null && description != null)) {
                        eventToDescriptionMap.put(index.toLowerCase(), description);
                    }

                    // Only entries whose type equals the zone type name, ignoring case, and that
                    // have an event number are added, in file order and with duplicates kept.
                    if (type != null && type.equalsIgnoreCase(EventType.ZONE.getTypeName()) && event != null) {
                        zoneEvents.add(event);
                    }
                }
            }
            }
        }
        catch (Exception exception) {
            // Any failure, including a missing resource, is only logged. The object is still
            // built, keeps whatever entries were read before the failure, and its lookups fall
            // back to their defaults.
            LogRegister.getInstance().log(TAG, "EventDescriptionJsonFile", "Falha na interpretação dos eventos", exception);
        }
    }

    private String getJsonFileName(final LanguageHelper.AVAILABLE_LANGUAGE currentLanguage) {
        if (currentLanguage == LanguageHelper.AVAILABLE_LANGUAGE.EN) {
            return ENGLISH_JSON_FILE;
        }

        if (currentLanguage == LanguageHelper.AVAILABLE_LANGUAGE.ES) {
            return SPANISH_JSON_FILE;
        }

        // Any language other than EN or ES, including null, uses the Portuguese file.
        return PORTUGUESE_JSON_FILE;
    }

    @Override
    public String getDescriptionByEventNumber(final String eventNumberStr) {
        if (eventNumberStr == null) {
            return "";
        }

        // A null or unknown key gives an empty string, never null.
        return eventToDescriptionMap.getOrDefault(eventNumberStr.toLowerCase(), "");
    }

    @Override
    public String getEventNumberByEventIndex(final String eventIndexStr) {
        if (eventIndexStr == null) {
            return eventIndexStr;
        }

        // A null index returns null and an unknown one is returned unchanged, so callers can pass
        // event numbers through it.
        return indexToEventMap.getOrDefault(eventIndexStr.toLowerCase(), eventIndexStr);
    }

    @Override
    public List<String> getZoneEventStrings() {
            // Returns a read-only view backed by the live list.
            return Collections.unmodifiableList(zoneEvents);
    }

}
