/*
 * Picks the event-definition repository for a panel model number and builds it with the language
 * currently set for the software, so the matching JSON file is loaded. Each call returns a new
 * instance, which reads its file in its constructor.
 */
package br.com.pelretra.amtremoto.service.events.panelEventDefinitionRepository;

import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.service.events.panelEventDefinitionRepository.impl.Amt2018ESmartEventDefinitionRepositoryImpl;
import br.com.pelretra.amtremoto.service.events.panelEventDefinitionRepository.impl.Amt8000EventDefinitionRepositoryImpl;
import br.com.pelretra.amtremoto.service.events.panelEventDefinitionRepository.impl.Amt8000LiteEventDefinitionRepositoryImpl;
import br.com.pelretra.amtremoto.service.events.panelEventDefinitionRepository.impl.Amt8000ProEventDefinitionRepositoryImpl;
import br.com.pelretra.amtremoto.service.events.panelEventDefinitionRepository.impl.Amt9000ProEventDefinitionRepositoryImpl;
import br.com.pelretra.amtremoto.service.events.panelEventDefinitionRepository.impl.AmtPelretraEventDefinitionRepositoryImpl;

/**
 * Holds only a static method; being abstract, it is never instantiated.
 */
public abstract class EventDefinitionRepositoryFactory {

    /**
     * Example: model 139 gives the Lite repository, while model 140 falls through to the generic
     * one.
     */
    public static EventDefinitionRepository createEventDefinitionRepositoryInstance(int panelModel) {

        // The language is fixed when the repository is built, so a later language change only
        // takes effect in a repository built afterwards by this method.
        LanguageHelper.AVAILABLE_LANGUAGE currentSoftwarreLanguage = LanguageHelper.getCurrentLanguage();
        // Models 52 and 54 share one repository. Any model not listed below falls back to the
        // generic AmtPelretra repository rather than failing.
        if (panelModel == 52 || panelModel == 54)
            return new Amt2018ESmartEventDefinitionRepositoryImpl(currentSoftwarreLanguage);
        else if (panelModel == 138)
            return new Amt8000ProEventDefinitionRepositoryImpl(currentSoftwarreLanguage);
        else if (panelModel == 139)
            return new Amt8000LiteEventDefinitionRepositoryImpl(currentSoftwarreLanguage);
        else if (panelModel == 1)
            return new Amt8000EventDefinitionRepositoryImpl(currentSoftwarreLanguage);
        else if (panelModel == 144)
            return new Amt9000ProEventDefinitionRepositoryImpl(currentSoftwarreLanguage);

        else
            return new AmtPelretraEventDefinitionRepositoryImpl(currentSoftwarreLanguage);
    }
}
