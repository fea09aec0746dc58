/*
 * Extracts the COMMUNICATION menu general tab into TagsEscrita write tags. It reads DTMF
 * amplitude, dialing attempts, AC-fault report time and two boolean flags through addIfPresent,
 * then merges the report-mode tags from the inherited extractReportMode.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt8000Pro;

import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Amt8000ProSettingsExtractorV307 extends Amt8000ProSettingsExtractorV304 {

    @Override
    public Map<TagsEscrita, Object> extractCommunicationMenuGeneralTabSetting(
            Map<String, Object> generalTabContent) {

        if (checkIfMapIsNullOrEmpty(generalTabContent)) {
            // Collections.emptyMap() is immutable, unlike the HashMap returned on the normal path,
            // so a caller that adds entries will get UnsupportedOperationException on null or
            // empty input.
            return Collections.emptyMap();
        }

        Map<TagsEscrita, Object> generalTabMap = new HashMap<>();

        addIfPresent(generalTabMap, generalTabContent,
                TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF,
                "DTMF_AMPLITUDE_SENT", this::getInt);

        addIfPresent(generalTabMap, generalTabContent,
                TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM,
                "NUMBER_OF_DIALING_ATTEMPTS", this::getInt);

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

        // The report-mode entries are merged last, so any tag they share with the entries above
        // replaces the earlier value.
        return generalTabMap;
    }

}
