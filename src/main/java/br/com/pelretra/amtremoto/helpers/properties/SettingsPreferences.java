/*
 * Loads and saves the application settings as an encoded JSON file through the Preferences base
 * class. Reading upgrades older files by inserting defaults for missing fields before parsing. If
 * reading or parsing fails, it builds settings from the web server preferences, saves them, and as
 * a last resort returns fixed defaults without saving.
 */
package br.com.pelretra.amtremoto.helpers.properties;

import br.com.pelretra.amtremoto.controllers.OperationModeController;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.service.impl.DefaultFileService;
import br.com.pelretra.amtremoto.view.config.dto.SettingsData;
import br.com.pelretra.amtremoto.view.config.dto.WebServerData;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.port.AmtEncoder;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SettingsPreferences extends Preferences {
    public static final String TAG = SettingsPreferences.class.getName();

    public static boolean UPDATE_AVAILABLE = false;
    public static String AVAILABLE_VERSION = "";

    private final static String FILENAME = "settings-preferences.dat";

    private final JsonConverter<SettingsData> jsonConverter;

    public SettingsPreferences(Validator validator, JsonConverter<SettingsData> jsonConverter, AmtEncoder encoder) {
        super(validator, encoder);
        this.jsonConverter = jsonConverter;
    }

    public SettingsData getPreferences() {
        try {
            String jsonData = readData();

            // Each patch replaces the final character, taken to be the closing brace, with the new
            // field and a fresh brace. Later patches therefore append after earlier ones: {"a":1}
            // gains checkForUpdates, then serverMode, then inactivityTimeout.
            if (!jsonData.contains("\"checkForUpdates\"")) {
                jsonData = jsonData.substring(0, jsonData.length() - 1) + ", \"checkForUpdates\": true}";
            }

            if (!jsonData.contains("\"serverMode\"")) {
                // serverMode is computed only when absent, by asking OperationModeController
                // whether a fixed pg_hba.conf path is fully configured. The patched text is not
                // written back, so this disk check runs on every read of a file that lacks the
                // key.
                OperationModeController operationModeController = new OperationModeController();
                boolean isAllConfigured = operationModeController.isAllConfigured(new DefaultFileService(), Paths.get("C:/Program Files/PostgreSQL/9.5/data/pg_hba.conf"));
                jsonData = jsonData.substring(0, jsonData.length() - 1) + ", \"serverMode\": " + isAllConfigured + "}";
            }

            if (!jsonData.contains("\"inactivityTimeout\"")) {
                jsonData = jsonData.substring(0, jsonData.length() - 1) + ", \"inactivityTimeout\": 10}";
            }

            Type type = new TypeToken<SettingsData>(){}.getType();
            SettingsData settingsData = jsonConverter.fromJson(jsonData, type);

            if (validator.isNull(settingsData)) {
                throw new RuntimeException();
            }
            return settingsData;
        } catch (Exception exception) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, exception);
            // Every exception, including a missing file, takes the conversion path below.
            return attemptLoadWebServerDataAndConvertToSettingData(validator, encoder);
        }
    }

    /**
     * Builds settings from the saved web server data, keeping its port and enabled flag. The
     * timeout is set to 10, and serverMode comes from the same configuration check used above.
     */
    private SettingsData attemptLoadWebServerDataAndConvertToSettingData(Validator validator, AmtEncoder encoder) {
        try {
            WebServerPreferences webServerPreferences = new WebServerPreferences(validator, new GsonConverter<>(), encoder);
            WebServerData serverData = webServerPreferences.getPreferences();

            if (validator.isNull(serverData)) {
                throw new Exception();
            }
            OperationModeController operationModeController = new OperationModeController();
            boolean isAllConfigured = operationModeController.isAllConfigured(new DefaultFileService(), Paths.get("C:/Program Files/PostgreSQL/9.5/data/pg_hba.conf"));
            SettingsData settingsData = new SettingsData(serverData.getPort(), 10L, serverData.isEnabled(), true, false, true, isAllConfigured);

            // A failed save is treated like a failed load, so the fixed defaults are returned
            // instead of the converted values.
            if (!saveSettingData(settingsData)) {
                throw new Exception();
            }
            return settingsData;
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "attemptLoadWebServerDataAndConvertToSettingData", exception.getMessage(), exception);
            // Fixed fallback, returned without writing anything to disk.
            return new SettingsData(55432, 10L, false, true, false, true, false);
        }
    }

    public boolean saveSettingData(SettingsData settingsData) {
        try {
            saveDataPreference(jsonConverter.toJson(settingsData));
            return true;
        } catch (Exception exception) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, exception);
            return false;
        }
    }

    @Override
    protected String getFilepath() {
        return getPath() + FILENAME;
    }

}
