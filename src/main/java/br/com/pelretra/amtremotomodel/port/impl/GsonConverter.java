/*
 * Gson-backed JsonConverter: a compact Gson handles string conversion and copying, and a
 * pretty-printing Gson writes files.
 */
package br.com.pelretra.amtremotomodel.port.impl;

import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.port.JsonConverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;

public class GsonConverter<T> implements JsonConverter<T> {

    private final Gson gson = new Gson();
    /**
     * Used only by toPrettyJsonFile, so string output stays compact.
     */
    private final Gson gsonBuilder = new GsonBuilder().setPrettyPrinting().create();

    @Override
    public String toJson(T content) {
        return gson.toJson(content);
    }

    @Override
    public String toJson(T content, Type type) {
        return gson.toJson(content, type);
    }

    @Override
    public void toPrettyJsonFile(T content, String filePath) throws IOException {
        // Try-with-resources closes the writer even when serialization throws; an existing file is
        // overwritten.
        try (FileWriter writer = new FileWriter(filePath)) {
            this.gsonBuilder.toJson(content, writer);
        }
    }

    @Override
    public T fromJson(String json, Class<T> type) throws InvalidJsonException {
        T response = null;
        try {
            // The cast picks Gson's Type overload. A null or empty json string makes Gson return
            // null rather than throw.
            response = gson.fromJson(json, (Type) type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Only syntax errors become InvalidJsonException; other Gson runtime exceptions pass
            // through unchanged.
            throw new InvalidJsonException(e.getMessage());
        }

        return response;
    }

    @Override
    public T fromJson(String json, Type type) throws InvalidJsonException {
        T response = null;
        try {
            response = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw new InvalidJsonException(e.getMessage());
        }

        return response;
    }

    @Override
    public T getAnotherInstance(T object, Type type) throws InvalidJsonException {
        // Copies through a JSON round trip, so the result shares no references with the input and
        // may be read back as a different type.
        String json = toJson(object);
        return fromJson(json, type);
    }
}
