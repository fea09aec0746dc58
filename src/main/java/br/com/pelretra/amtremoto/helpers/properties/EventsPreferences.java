/*
 * Stores the event download preferences as an encoded JSON file through the Preferences base
 * class, which gets its file name and JSON conversion from here. Reading patches in a default for
 * a field absent from older files. When anything fails, it writes a default object back to disk
 * and returns it.
 */
package br.com.pelretra.amtremoto.helpers.properties;

import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.view.config.dto.EventsPreferencesData;
import br.com.pelretra.amtremotomodel.port.AmtEncoder;
import br.com.pelretra.amtremotomodel.port.JsonConverter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EventsPreferences extends Preferences {
    private final static String FILENAME = "events-preferences.dat";

    private final JsonConverter<EventsPreferencesData> jsonConverter;

    public EventsPreferences(Validator validator, JsonConverter<EventsPreferencesData> jsonConverter, AmtEncoder encoder) {
        super(validator, encoder);
        this.jsonConverter = jsonConverter;
    }

    public EventsPreferencesData getPreferences() {
        try {
            String jsonData = readData();
            // Files without the key get it inserted before the last character, which is taken to
            // be the closing brace, so {"a":false} becomes {"a":false,
            // "enableAutomaticEventsDownload": true}.
            if (!jsonData.contains("\"enableAutomaticEventsDownload\"")) {
                jsonData = jsonData.substring(0, jsonData.length() - 1) + ", \"enableAutomaticEventsDownload\": true}";
            }
            Type type = new TypeToken<EventsPreferencesData>(){}.getType();
            EventsPreferencesData eventsPreferences = jsonConverter.fromJson(jsonData, type);
            if (validator.isNull(eventsPreferences)) {
                throw new RuntimeException();
            }
            return eventsPreferences;
        } catch (Exception exception) {
            Logger.getLogger(EventsPreferences.class.getName()).log(Level.SEVERE, null, exception);
            // Defaults are saved right away so the next read finds a valid file; if that save
            // fails, it is only logged and the defaults are still returned.
            EventsPreferencesData newEventPreferences = new EventsPreferencesData(false, false, false, false, false, true);
            saveSettingData(newEventPreferences);
            return newEventPreferences;
        }
    }

    /**
     * Logs a failure and reports it as false instead of throwing.
     */
    public boolean saveSettingData(EventsPreferencesData eventsPreferencesData) {
        try {
            saveDataPreference(jsonConverter.toJson(eventsPreferencesData));
            return true;
        } catch (Exception exception) {
            Logger.getLogger(EventsPreferences.class.getName()).log(Level.SEVERE, null, exception);
            return false;
        }
    }

    @Override
    protected String getFilepath() {
        return getPath() + FILENAME;
    }

}
