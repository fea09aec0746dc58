/*
 * Persists database connection settings as encoded JSON in a file under a Cache folder in the
 * working directory. save converts the object to JSON, encodes it and writes the file.
 * getPreferences reads the file, decodes it and parses it back, and falls back to an all-empty
 * object on any failure. It uses the same folder layout and encoding steps as Preferences but
 * keeps its own copy of the read and write logic.
 */
package br.com.pelretra.amtremoto.helpers.properties;

import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.view.config.dto.DatabaseData;
import br.com.pelretra.amtremotomodel.port.AmtEncoder;
import br.com.pelretra.amtremotomodel.port.JsonConverter;

import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DatabasePreferences {
    /**
     * Resolved once at class load from the user.dir system property, so the file follows the
     * directory the JVM started in.
     */
    private final static String PROGRAM_DIRECTORY = System.getProperty("user.dir");
    private final static String DIRECTORY = PROGRAM_DIRECTORY + "\\Cache\\";
    private final static String FILENAME = "database-preferences.dat";

    private final Validator validator;
    private final JsonConverter<DatabaseData> jsonConverter;
    private final AmtEncoder encoder;

    public DatabasePreferences(Validator validator, JsonConverter<DatabaseData> jsonConverter, AmtEncoder encoder) {
        this.validator = validator;
        this.jsonConverter = jsonConverter;
        this.encoder = encoder;
    }

    /**
     * Errors are swallowed here. A missing, empty or unreadable file yields DatabaseData with four
     * empty strings, which save itself would refuse to write.
     */
    public DatabaseData getPreferences() {
        try {
            String json = readData();
            if (validator.isNullOrEmpty(json)) {
                throw new RuntimeException();
            }
            Type type = new TypeToken<DatabaseData>(){}.getType();
            return jsonConverter.fromJson(json, type);
        } catch (Exception e) {
            return new DatabaseData("", "", "", "");
        }
    }

    /**
     * Lines are joined without separators before decoding, so line breaks in the stored text are
     * not kept.
     */
    public String readData() {
        StringBuilder builder = new StringBuilder();
        try{
            File file = new File(getFilepath());
            if(!file.exists())throw new RuntimeException("Arquivo nao existente");
            BufferedReader bufferedReader=new BufferedReader(new FileReader(getFilepath()));

            String line;
            while((line=bufferedReader.readLine())!=null){
                builder.append(line);
            }
            bufferedReader.close();
            String response = builder.toString();
            if (response.isEmpty()){
                throw new RuntimeException();
            }
            return encoder.decode(response);
        }catch(Exception e){
            // Every failure, including a missing file, surfaces as a RuntimeException with the
            // same message and without the original cause.
            throw new RuntimeException("Deu erro na leitura");
        }
    }

    public void save(final DatabaseData databaseData) {
        if (databaseData == null) {
            return;
        }
        // Only complete settings are written. If any of the four fields is empty, the call returns
        // silently and any existing file is left as it was.
        if ((databaseData.getUsername().isEmpty()) || (databaseData.getIpAddress().isEmpty()) ||(databaseData.getPort().isEmpty()) || (databaseData.getPassword().isEmpty())) {
            return;
        }
        FileWriter fileWriter;
        PrintWriter printWriter;
        try {
            String json = jsonConverter.toJson(databaseData);
            String encodeData = encoder.encode(json);
            File path = new File(getPath());
            // Creates the Cache folder on the first save so the FileWriter can open the file.
            if (!(path.exists())) {
                path.mkdirs();
            }
            fileWriter = createFileWriter(getFilepath());
            printWriter = createPrintWriter(fileWriter);
            printWriter.printf(encodeData);
            printWriter.close();
            fileWriter.close();
        } catch (Exception ex) {
            Logger.getLogger(DatabasePreferences.class.getName()).log(
                    Level.SEVERE, "nao foi possivel salvar", ex);
            // Both kinds of failure are logged first. An IOException, such as a FileWriter that
            // cannot open the path, is reported as a missing path, and any other exception gets a
            // generic message.
            if (ex instanceof IOException) {
                throw new RuntimeException("nao foi possivel salvar pois o caminho informado nao existe");
            }
            else {
                throw new RuntimeException("nao foi possivel salvar");
            }
        }
    }

    /**
     * Protected so a subclass can supply its own writer objects.
     */
    protected FileWriter createFileWriter(String path) throws IOException {
        return new FileWriter(path);
    }

    protected PrintWriter createPrintWriter(FileWriter writer) {
        return new PrintWriter(writer);
    }

    public String getPath() {
        return DIRECTORY;
    }

    public String getFilepath() {
        return getPath() + FILENAME;
    }

}
