/*
 * Event definitions for panel model 144. It keeps the 8000 lookup and DTO builder, but after the
 * parent constructors have loaded the language file, it loads the file again and rewrites the type
 * of a fixed set of event codes to "ZONE" before any lookup runs. On a load failure the list is
 * reset to empty, so every lookup returns the default DTO.
 */
package br.com.pelretra.amtremoto.service.events.panelEventDefinitionRepository.impl;

import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremotomodel.logger.LogRegister;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Amt9000ProEventDefinitionRepositoryImpl extends Amt8000EventDefinitionRepositoryImpl {
    private static final String TAG = Amt9000ProEventDefinitionRepositoryImpl.class.getSimpleName();

    /**
     * These codes are compared exactly against each entry's "evento" value. Because this is a
     * shared static mutable list, an addition here affects every instance created afterwards.
     */
    static List<String> eventsToConvertType = new ArrayList<>(Arrays.asList( "1100" , "1110" , "1120" , "1122" , "3100" , "3110" , "3120" , "3122" ));

    public Amt9000ProEventDefinitionRepositoryImpl(LanguageHelper.AVAILABLE_LANGUAGE currentSoftwareLanguage) {
        super(currentSoftwareLanguage);

        try {
            String jsonFileName = getJsonFileName(currentSoftwareLanguage);
            InputStream inputStream = ClassLoader.getSystemResourceAsStream(RESOURCES_FOLDER + "/" + jsonFileName);
            if (inputStream == null)
                throw new RuntimeException("Failure to load event json file");

            Gson gson = new Gson();
            Map<String, List<Map<String, String>>> eventDefinitionData;
            try (InputStreamReader inputStreamReader = new InputStreamReader(inputStream)) {
                eventDefinitionData = gson.fromJson(inputStreamReader, Map.class);
            }

            if (eventDefinitionData == null || eventDefinitionData.isEmpty() || !eventDefinitionData.containsKey(EVENT_DATA_KEY))
                throw new RuntimeException("Failure to transform json file in Map object");

            // This assignment replaces the list the base constructor stored.
            eventDefinitionDataMap = eventDefinitionData.get(EVENT_DATA_KEY);

            for (Map<String, String> event : eventDefinitionDataMap) {
                // An entry without "evento" gives null, which the list does not contain, so that
                // entry is left untouched. Matching here is case-sensitive, unlike
                // findEventDefinition.
                if(eventsToConvertType.contains(event.get("evento"))){
                    event.put(TYPE_KEY, "ZONE");
                }
            }

            return;
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "BaseJsonEventDefinitionRepository", "Falha interna na interpretação dos eventos", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "BaseJsonEventDefinitionRepository", "Falha na interpretação dos eventos", exception);
        }

        eventDefinitionDataMap = new ArrayList<>();
    }
}
