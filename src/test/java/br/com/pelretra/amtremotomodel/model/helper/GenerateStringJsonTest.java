/*
 * Checks that GenerateStringJson writes real JSON by parsing each result with Gson's JsonParser
 * and reading the values back. It covers a list of maps placed under a key, string values that
 * contain double quotes and backslashes, and a list of strings.
 */
package br.com.pelretra.amtremotomodel.model.helper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The JSON text that panel reads and the saved event files are built with, parsed back as JSON.
 */
class GenerateStringJsonTest {

    @Test
    void aKeyedListOfMapsComesOutAsAnArrayUnderItsKey() {
        // The list becomes an array named by the second argument, ZONES. get(1) reads the second
        // map, whose ZONE is 2, which shows the list order is kept.
        JsonObject json = JsonParser.parseString(new GenerateStringJson<Object>()
                .generateJsonKeyValueList(List.of(Map.of("ZONE", 1), Map.of("ZONE", 2)), "ZONES")).getAsJsonObject();

        assertEquals(2, json.getAsJsonArray("ZONES").size());
        assertEquals(2, json.getAsJsonArray("ZONES").get(1).getAsJsonObject().get("ZONE").getAsInt());
    }

    @Test
    void aNameWithTwoQuotesInsideIsStillWrittenAsAQuotedString() {
        // The value has quotes in the middle of the name, so it only parses back if each quote was
        // escaped rather than ending the string.
        JsonObject json = JsonParser.parseString(new GenerateStringJson<Object>()
                .generateJsonKeyValue(Map.of("USER_NAME", "Ana \"Bia\" Lima"))).getAsJsonObject();

        assertEquals("Ana \"Bia\" Lima", json.get("USER_NAME").getAsString());
    }

    @Test
    void aSingleQuoteAndABackslashInAValueComeBackAsWritten() {
        // The Java literal holds 5, a double quote, " door ", a backslash and " back". It
        // round-trips only if both special characters are escaped in the output.
        JsonObject json = JsonParser.parseString(new GenerateStringJson<Object>()
                .generateJsonKeyValue(Map.of("USER_NAME", "5\" door \\ back"))).getAsJsonObject();

        assertEquals("5\" door \\ back", json.get("USER_NAME").getAsString());
    }

    @Test
    void aListOfStringsComesOutAsAnArrayOfStrings() {
        JsonObject json = JsonParser.parseString(new GenerateStringJson<Object>()
                .generateJsonKeyValue(Map.of("NAMES", List.of("front door", "garage")))).getAsJsonObject();

        assertEquals("garage", json.getAsJsonArray("NAMES").get(1).getAsString());
    }
}
