/*
 * Supplies date and date-time pattern strings chosen by language: EN gets month-first patterns,
 * and every other language gets day-first ones. The no-argument overloads read the current
 * language from LanguageHelper and pass it to the one-argument forms.
 */
package br.com.pelretra.amtremoto.helpers.parsers;

import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;

public class DateTimeConverter {

    public static String getDatePattern() {
        return getDatePattern(LanguageHelper.getCurrentLanguage());
    }

    public static String getDateTimePattern() {
        return getDateTimePattern(LanguageHelper.getCurrentLanguage());
    }

    /**
     * Only EN compares equal here, and any other value, including null, falls to the day-first
     * branch, so day 5 of month 3 is written 05/03 rather than 03/05.
     */
    public static String getDatePattern(LanguageHelper.AVAILABLE_LANGUAGE currentLanguage) {
        return currentLanguage == LanguageHelper.AVAILABLE_LANGUAGE.EN 
                ? DateTimeConverter.MONTH_FORMAT.EN.MM_DD_YYYY 
                : DateTimeConverter.MONTH_FORMAT.PT_ES.DD_MM_YYYY;
    }

    public static String getDateTimePattern(LanguageHelper.AVAILABLE_LANGUAGE currentLanguage) {
        return currentLanguage == LanguageHelper.AVAILABLE_LANGUAGE.EN 
                ? DateTimeConverter.MONTH_FORMAT.EN.MM_DD_YYYY_HH_MM_SS 
                : DateTimeConverter.MONTH_FORMAT.PT_ES.DD_MM_YYYY_HH_MM_SS;
    }
    
    /**
     * Private constant holders grouped by language family, so callers reach the patterns only
     * through the getters.
     */
    private static class MONTH_FORMAT {
        private static class PT_ES {
            public static final String DD_MM_YYYY = "dd/MM/yyyy";
            public static final String DD_MM_YYYY_HH_MM_SS = "dd/MM/yyyy HH:mm:ss";    
        }
        private static class EN {
            public static final String MM_DD_YYYY = "MM/dd/yyyy";
            public static final String MM_DD_YYYY_HH_MM_SS = "MM/dd/yyyy HH:mm:ss";    
        }
    }
    
}
