package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt8000Lite;

import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Overrides only the communication general tab; everything else is inherited from V304.
 */
public class Amt8000LiteSettingsExtractorV307
        extends Amt8000LiteSettingsExtractorV304{


    /**
     * Extracts the information provided in the general tab on the COMMUNICATION Menu.
     * @param generalTabContent - Nullable template with the information provided
     * in the general tab (menu - communication)
     * @return Returns a map with the parameters found in the template. If the template
     * is null or empty, returns an empty map
     */
    @Override
    public Map<TagsEscrita, Object> extractCommunicationMenuGeneralTabSetting(
            Map<String, Object> generalTabContent) {

        // Collections.emptyMap() is immutable. Callers must not add to the result for empty input,
        // unlike the HashMap returned otherwise.
        if (checkIfMapIsNullOrEmpty(generalTabContent)) {
            return Collections.emptyMap();
        }

        Map<TagsEscrita, Object> generalTabMap = new HashMap<>();

        addIfPresent(generalTabMap, generalTabContent,
                TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA,
                "WEATHER_REPORT_AC_FAULT", this::getInt);

        // Addition of cloud connection block
        addIfPresent(generalTabMap, generalTabContent,
                TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD,
                "BLOCKS_CLOUD_CONNECTION", this::getBoolean);

        // Addition of resend on arm field
        addIfPresent(generalTabMap, generalTabContent,
                TagsEscrita.CONFIG_COMUNICACAO_RESEND_EVENTS_ON_ARM,
                "RESENT_EVENTS_ON_ARM", this::getBoolean);

        // Addition of report mode
        generalTabMap.putAll(extractReportMode(generalTabContent));

        // Report-mode entries were merged last, so they overwrite any field above that shares the
        // same tag.
        return generalTabMap;
    }


}
