/*
 * Base for preference stores that each keep one encoded JSON file in a Cache folder under the
 * working directory. Subclasses name their file through getFilepath. readData and
 * saveDataPreference handle the file I/O and pass the text through the encoder in both directions.
 */
package br.com.pelretra.amtremoto.helpers.properties;

import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremotomodel.port.AmtEncoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

public abstract class Preferences {
    protected final String PROGRAM_DIRECTORY = System.getProperty("user.dir");
    /**
     * Instance fields, computed from user.dir each time an object is constructed.
     */
    protected final String DIRECTORY = PROGRAM_DIRECTORY + "\\Cache\\";

    protected final Validator validator;
    protected final AmtEncoder encoder;

    protected Preferences(Validator validator, AmtEncoder encoder) {
        this.validator = validator;
        this.encoder = encoder;

    }

    /**
     * Throws when the file is missing, when its raw text is null or empty, or when decoding gives
     * null or empty text, so callers only ever receive non-empty JSON.
     */
    protected String readData() throws Exception {
        BufferedReader bufferedReader;

        File file = new File(getFilepath());
        if (!file.exists()) {
            throw new RuntimeException("file not exist");
        }

        StringBuilder builder = new StringBuilder();
        bufferedReader = new BufferedReader(new FileReader(getFilepath()));
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            builder.append(line);
        }
        bufferedReader.close();

        String response = builder.toString();
        if (validator.isNullOrEmpty(response)) {
            throw new RuntimeException();
        }
        String json = encoder.decode(response);
        if (validator.isNullOrEmpty(json)) {
            throw new RuntimeException();
        }
        return json;
    }

    protected void saveDataPreference(String jsonData) throws Exception {
        FileWriter fileWriter;
        PrintWriter printWriter;
        String encodeData = encoder.encode(jsonData);
        File path = new File(getPath());
        if (!path.exists()) {
            path.mkdirs();
        }
        String filepath = getFilepath();
        // FileWriter truncates any existing file. Closing it in finally releases the handle even
        // if writing fails.
        fileWriter = new FileWriter(filepath);
        try {
            printWriter = new PrintWriter(fileWriter);
            printWriter.printf(encodeData);
            printWriter.close();
        } finally {
            fileWriter.close();
        }
    }

    protected String getPath() {
        return DIRECTORY;
    }

    protected abstract String getFilepath();


}
