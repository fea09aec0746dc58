/*
 * Loads remembered login settings from a single text file under the working directory's Cache
 * folder, or builds a fixed default map. getUserPreferences reads the file through
 * readRememberData and parses it as JSON. It throws InvalidJsonException for the sentinel "false",
 * for empty text, and for any record whose remember-me flag is not "true". Otherwise it returns
 * the parsed map. getDefaultUserPreferences supplies a map with the same RememberMeParameters
 * keys, ready for callers that catch that exception.
 */
package br.com.pelretra.amtremoto.helpers.properties;

import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.port.JsonConverter;

import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserPreferences {

    private static final String PROGRAM_DIRECTORY = System.getProperty("user.dir");
    /**
     * The parts are joined with literal backslashes, so the folder always takes the Windows
     * separator form; with user.dir "C:\App" it becomes "C:\App\Cache\".
     */
    private static final String REMEMBER_ME_DIRECTORY = PROGRAM_DIRECTORY + "\\Cache\\";
    private static final String REMEMBER_ME_FILENAME = "Rememberme-Pelretra.txt";
    private static final String LOCALHOST = "localhost";

    private final Validator validator;
    private final JsonConverter<Map<String, String>> jsonConverter;

    public UserPreferences(Validator validator, JsonConverter<Map<String, String>> jsonConverter) {
        this.validator = validator;
        this.jsonConverter = jsonConverter;
    }

    public static class RememberMeParameters {

        public static final String REMEMBER_ME = "checkLembrarDados";
        public static final String LANGUAGE = "idioma";
        public static final String LOGIN = "login";
        public static final String DATABASE_IP = "ipBanco";
        public static final String DATABASE_USER = "databaseUser";
        public static final String DATABASE_PORT = "databasePort";
        public static final String DATABASE_PASSWORD = "databasePassword";
    }

    public Map<String, String> getUserPreferences() throws InvalidJsonException {
        String json = readRememberData();

        // readRememberData never returns null, because it starts from "false" and only assigns
        // non-null lines, so calling equalsIgnoreCase first cannot throw; "false" means the file
        // was missing, empty or failed before its first line.
        if (json.equalsIgnoreCase("false") || validator.isNullOrEmpty(json))
            throw new InvalidJsonException();

        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, String> preferencesMap = jsonConverter.fromJson(json, type);

        // Boolean.parseBoolean gives true only for "true" in any letter case; a missing key
        // (null), "false" or "1" all give false and end in the exception.
        boolean isRememberMeChecked = Boolean.parseBoolean(preferencesMap.get(RememberMeParameters.REMEMBER_ME));
        if (!isRememberMeChecked)
            throw new InvalidJsonException();

        return preferencesMap;
    }

    /**
     * Builds a new map on each call, so callers may change it; language is "0", the database IP is
     * "localhost", remember-me is "false", and the other entries are empty.
     */
    public Map<String, String> getDefaultUserPreferences() {
        Map<String, String> preferencesMap = new HashMap<>();

        preferencesMap.put(RememberMeParameters.LOGIN, "");
        preferencesMap.put(RememberMeParameters.LANGUAGE, "0");
        preferencesMap.put(RememberMeParameters.DATABASE_IP, LOCALHOST);
        preferencesMap.put(RememberMeParameters.REMEMBER_ME, String.valueOf(false));
        preferencesMap.put(RememberMeParameters.DATABASE_PORT, "");
        preferencesMap.put(RememberMeParameters.DATABASE_USER, "");
        preferencesMap.put(RememberMeParameters.DATABASE_PASSWORD, "");

        return preferencesMap;
    }

    /**
     * Returns the last line of the file, because each pass overwrites retorno; a file with lines
     * "a" and "b" gives "b". A missing or empty file, or an IOException before the first line,
     * leaves "false". An IOException is logged, not thrown.
     */
    public String readRememberData() {
        String retorno = "false";
        try {
            File arquivoLembrarDados = new File(getPathRememberMeFile());
            if (!arquivoLembrarDados.exists()) {
                return retorno;
            }
            String linha;
            BufferedReader br = new BufferedReader(new FileReader(getPathRememberMeFile()));
            while ((linha = br.readLine()) != null) {
                retorno = linha;
            }
            br.close();
        } catch (IOException ex) {
            Logger.getLogger(UserPreferences.class.getName()).log(Level.SEVERE, null, ex);
        }
        return retorno;
    }

    private String getPathRememberMeFile() {
        return REMEMBER_ME_DIRECTORY + REMEMBER_ME_FILENAME;
    }
}
