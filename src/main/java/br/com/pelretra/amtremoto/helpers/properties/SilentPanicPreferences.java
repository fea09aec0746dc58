/*
 * Stores a map of string keys to integer lists as JSON in its own file, reading and writing
 * through the Preferences base class; any read failure yields an empty map instead.
 */
package br.com.pelretra.amtremoto.helpers.properties;

import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremotomodel.port.AmtEncoder;
import br.com.pelretra.amtremotomodel.port.JsonConverter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SilentPanicPreferences extends Preferences {

	private final String FILENAME = "silentPanic-preferences.dat";

	private final JsonConverter<Map<String, List<Integer>>> jsonConverter;

	public SilentPanicPreferences(Validator validator, JsonConverter<Map<String, List<Integer>>> jsonConverter,
			AmtEncoder encoder) {
		super(validator, encoder);
		this.jsonConverter = jsonConverter;
	}

	public Map<String, List<Integer>> getPreferences() {
		try {
			String jsonData = readData();

			// The anonymous TypeToken subclass keeps the generic type, so the converter rebuilds a
			// Map of Integer lists rather than raw types.
			Type type = new TypeToken<Map<String, List<Integer>>>() {
			}.getType();
			Map<String, List<Integer>> silentPanicData = jsonConverter.fromJson(jsonData, type);
			// A null result is thrown so it takes the same log-and-empty-map path as a read error.
			if (validator.isNull(silentPanicData)) {
				throw new RuntimeException();
			}
			return silentPanicData;
		} catch (Exception exception) {
			Logger.getLogger(DatabasePreferences.class.getName()).log(Level.SEVERE, null, exception);
		}
		return new HashMap<String, List<Integer>>();
	}

	public void save(Map<String, List<Integer>> silenPanicData) {
		try {
			// Failures are only logged, so callers are not told a save failed.
			saveDataPreference(jsonConverter.toJson(silenPanicData));
		} catch (Exception e) {
			Logger.getLogger(DatabasePreferences.class.getName()).log(Level.SEVERE, null, e);
		}
	}

	@Override
	protected String getFilepath() {
		// No separator is added here, so the path relies on getPath ending with one.
		return getPath() + FILENAME;
	}
}
