/*
 * Loads a classpath resource as text and turns it into an object through the injected
 * JsonConverter.
 */
package br.com.pelretra.amtremotomodel.helpers;

import br.com.pelretra.amtremotomodel.port.JsonConverter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.stream.Collectors;

public class ResourceStreamReaderHelper {

    final JsonConverter jsonConverter;

    public ResourceStreamReaderHelper(JsonConverter jsonConverter) {
        this.jsonConverter = jsonConverter;
    }

    /**
     * Resolves resourcePath relative to clazz and joins the lines with the platform line
     * separator. The converter parses that text for the given Type, and the result is cast
     * unchecked to the caller's T.
     */
    public <T> T getContentFromResourcePath(Class clazz, Type type, String resourcePath) throws Exception {
        try {
            InputStream inputStream = clazz.getResourceAsStream(resourcePath);
            try (var inputStreamReader = new InputStreamReader(inputStream);
                 var bufferedReader = new BufferedReader(inputStreamReader)) {
                var json = bufferedReader.lines()
                        .collect(Collectors.joining(System.lineSeparator()));
                return (T) jsonConverter.fromJson(json, type);
            }
        } catch (IOException ex) {
            // The replacement Exception carries neither the IOException as its cause nor any
            // message.
            throw new Exception();
        }
    }
}
