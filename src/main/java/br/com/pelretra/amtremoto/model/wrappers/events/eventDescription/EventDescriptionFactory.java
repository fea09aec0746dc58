/*
 * Hands out one EventDescription per language, built on first request and cached in a static
 * EnumMap. The method is synchronized, so concurrent callers asking for the same language share
 * one instance.
 */
package br.com.pelretra.amtremoto.model.wrappers.events.eventDescription;

import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.model.wrappers.events.eventDescription.impl.EventDescriptionJsonFile;

import java.util.EnumMap;
import java.util.Map;

public class EventDescriptionFactory {

    private static final Map<LanguageHelper.AVAILABLE_LANGUAGE, EventDescription> CACHE = new EnumMap<>(LanguageHelper.AVAILABLE_LANGUAGE.class);

    public static synchronized EventDescription getEventDescription() {
        final LanguageHelper.AVAILABLE_LANGUAGE currentLanguage = LanguageHelper.getCurrentLanguage();

        // On a cache miss, the current language is passed to the EventDescriptionJsonFile
        // constructor.
        return CACHE.computeIfAbsent(currentLanguage, EventDescriptionJsonFile::new);
    }
}
