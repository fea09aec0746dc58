/*
 * Persists web server settings as JSON in the file named by getFilepath, using the Preferences
 * superclass for reading, writing and the base folder. getPreferences never throws: a failed read,
 * a failed conversion or a null result yields a new WebServerData(55432, false). save logs
 * failures without telling the caller.
 */
package br.com.pelretra.amtremoto.helpers.properties;

import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.view.config.dto.WebServerData;
import br.com.pelretra.amtremotomodel.port.AmtEncoder;
import br.com.pelretra.amtremotomodel.port.JsonConverter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WebServerPreferences extends Preferences {
    private final String FILENAME = "webserver-preferences.dat";

    private final JsonConverter<WebServerData> jsonConverter;

    public WebServerPreferences(Validator validator, JsonConverter<WebServerData> jsonConverter, AmtEncoder encoder) {
        super(validator, encoder);
        this.jsonConverter = jsonConverter;
    }

    public WebServerData getPreferences() {
        try {
            var json = readData();
            Type type = new TypeToken<WebServerData>() {
            }.getType();
            var webServerData = jsonConverter.fromJson(json, type);
            // A null result is turned into an exception, so the catch below supplies the same
            // default as a failed read or parse.
            if (validator.isNull(webServerData)) {
                throw new RuntimeException();
            }
            return webServerData;
        } catch (Exception e) {
            return new WebServerData(55432, false);
        }
    }

    public void save(WebServerData webServerData) {
        String json;
        try {
            json = jsonConverter.toJson(webServerData);
            saveDataPreference(json);
        } catch (Exception e) {
            // Logged under the DatabasePreferences logger name rather than this class's name.
            Logger.getLogger(DatabasePreferences.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    @Override
    protected String getFilepath() {
        return getPath() + FILENAME;
    }
}
