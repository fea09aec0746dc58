/*
 * Stores four device lists as JSON, one file each, through a single converter typed by T. Each
 * public method first records the requested PreferencesType in a field. getFilepath reads that
 * field, so the type must be set before any superclass read or write that asks for the path. Reads
 * create a missing file and then parse it. A failed parse or a null result is logged and yields an
 * empty HashMap instead of an exception.
 */
package br.com.pelretra.amtremoto.helpers.properties;

import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremotomodel.port.AmtEncoder;
import br.com.pelretra.amtremotomodel.port.JsonConverter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WirelessDevicesPreferences<T> extends Preferences {

    private static final String SILENT_PANIC_FILE = "silentPanic-preferences.dat";
    private static final String KEY_FOBS_FILE = "key-fobs-preferences.dat";
    private static final String IP_CAMERAS_FILE = "ip-cameras-preferences.dat";
    private static final String DEVICES_9000_FILE = "deices-9000-preferences.dat";

    public enum PreferencesType {
        SILENT_PANIC, KEY_FOBS, IP_CAMERAS, DEVICES_9000
    }

    /**
     * Stays null until the first getPreferences or save call; until then getFilepath throws
     * NullPointerException through requireNonNull.
     */
    private PreferencesType preferencesType = null;
    private final JsonConverter<T> jsonConverter;

    public WirelessDevicesPreferences(Validator validator, JsonConverter<T> jsonConverter, AmtEncoder encoder) {
        super(validator, encoder);
        this.jsonConverter = jsonConverter;
    }

    public T getPreferences(PreferencesType type, Type jsonType) {
        this.preferencesType = type;
        File file = new File(getFilepath());
        if (!file.exists()) {
            try {
                // A missing file is created empty before reading. If creation fails, the method
                // returns null rather than the empty-map fallback, so callers can see two
                // different failure results.
                file.createNewFile();
            } catch (IOException e) {
                Logger.getLogger(DatabasePreferences.class.getName()).log(Level.SEVERE, "Falha ao criar arquivo de preferências", e);
                return null;
            }
        }
        try {
            var jsonData = readData();
            T data = jsonConverter.fromJson(jsonData, jsonType);
            if (validator.isNull(data))
                throw new RuntimeException("Dados nulos");
            return data;
        } catch (Exception e) {
            Logger.getLogger(DatabasePreferences.class.getName()).log(Level.SEVERE, "Erro ao ler preferências", e);
            // This fallback covers a failed read, a failed parse and a null result: a new empty
            // HashMap cast to T without a check.
            return (T) new HashMap<String, Object>();
        }
    }

    public void save(PreferencesType type, Object preferencesData) {
        this.preferencesType = type;
        String json;
        try {
            // The argument is cast to T without a check; a conversion or write failure is logged
            // and the method returns normally.
            json = jsonConverter.toJson((T) preferencesData);
            saveDataPreference(json);
        } catch (Exception e) {
            Logger.getLogger(DatabasePreferences.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    @Override
    protected String getFilepath() {
        // SILENT_PANIC reaches the default branch, as would any constant added later without its
        // own case.
        return switch (Objects.requireNonNull(preferencesType)) {
            case KEY_FOBS -> getPath() + KEY_FOBS_FILE;
            case IP_CAMERAS -> getPath() + IP_CAMERAS_FILE;
            case DEVICES_9000 -> getPath() + DEVICES_9000_FILE;
            default -> getPath() + SILENT_PANIC_FILE;
        };
    }
}
