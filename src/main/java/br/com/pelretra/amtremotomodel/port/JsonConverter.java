/*
 * Generic contract for converting values of type T to and from JSON text or a pretty-printed file,
 * with malformed input reported as InvalidJsonException.
 */
package br.com.pelretra.amtremotomodel.port;

import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;

import java.io.IOException;
import java.lang.reflect.Type;

public interface JsonConverter<T> {

    String toJson(T content);

    String toJson(T content, Type type);

    void toPrettyJsonFile(T content, String filePath) throws IOException;

    T fromJson(String json, Class<T> type) throws InvalidJsonException;

    T fromJson(String json, Type type) throws InvalidJsonException;

    T getAnotherInstance(T object, Type type) throws InvalidJsonException;
}
