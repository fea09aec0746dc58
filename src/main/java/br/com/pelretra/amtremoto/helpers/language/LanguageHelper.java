/*
 * Keeps the program's selected language as static state and turns a language choice into a
 * language code and a country code. changeTo records the enum value, loads the strings file for it
 * and copies its language code into the connection protocol's DNS_LOCATION, in that order. The
 * enum's constants are declared in the same order as the keys returned by getOptions. A position
 * in that list can therefore be turned into a language through the index overload of
 * detectLanguageByName, while the String overload guesses the language from a name.
 */
package br.com.pelretra.amtremoto.helpers.language;

import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;

import java.util.Arrays;
import java.util.List;

public abstract class LanguageHelper
{
    private static final Validator VALIDATOR = new DataValidator();
    private static final String ENGLISH_CHARACTERS = "ngl";
    private static final String SPANISH_CHARACTERS = "spa";

    private static final String LANGUAGE_ABBR_ES = "es";
    private static final String COUNTRY_ABBR_ES = "MX";

    private static final String LANG_ABBR_EN = "en";
    private static final String COUNTRY_ABBR_EN = "US";

    private static final String LANG_ABBR_PT = "pt";
    private static final String COUNTRY_ABBR_PT = "BR";

    /**
     * Stays null until changeTo is first called.
     */
    private static AVAILABLE_LANGUAGE CURRENT_LANGUAGE;

    public static AVAILABLE_LANGUAGE getCurrentLanguage() {
        return CURRENT_LANGUAGE;
    }

    public static void changeTo(AVAILABLE_LANGUAGE language)
    {
        CURRENT_LANGUAGE = language;
        StringsSistema.loadFile(language);

        ProtocoloConexao.DNS_LOCATION = language.getLanguage();
    }

    public enum AVAILABLE_LANGUAGE implements Location
    {
        PT_BR(0),
        ES(1),
        EN(2);

        private final String language;
        private final String country;


        /**
         * Index 1 gives es/MX and 2 gives en/US, while any other value, including 0, gives pt/BR.
         */
        AVAILABLE_LANGUAGE(int index) {
            if (index == 1) {
                this.language = LANGUAGE_ABBR_ES;
                this.country = COUNTRY_ABBR_ES;
            } else if (index == 2) {
                this.language = LANG_ABBR_EN;
                this.country = COUNTRY_ABBR_EN;
            } else {
                this.language = LANG_ABBR_PT;
                this.country = COUNTRY_ABBR_PT;
            }

        }

        @Override
        public String getLanguage() {
            return language;
        }

        @Override
        public String getCountry() {
            return country;
        }
    }

    public interface Location {
        String getLanguage();
        String getCountry();
    }

    public static List<String> getOptions() {
        return Arrays.asList(
                "AMT_REMOTO_PORTUGUES",
                "AMT_REMOTO_ESPANHOL",
                "AMT_REMOTO_INGLES"
        );
    }

    /**
     * English is checked before Spanish on the lower-cased name; for example "Inglês" contains
     * "ngl" and gives EN, "Espanhol" contains "spa" and gives ES, and a name with neither falls
     * back to PT_BR.
     */
    public static AVAILABLE_LANGUAGE detectLanguageByName(String name) {
        if(VALIDATOR.isNullOrEmpty(name))
            return AVAILABLE_LANGUAGE.PT_BR;

        if(name.toLowerCase().contains(ENGLISH_CHARACTERS))
            return AVAILABLE_LANGUAGE.EN;

        if (name.toLowerCase().contains(SPANISH_CHARACTERS))
            return AVAILABLE_LANGUAGE.ES;

        return AVAILABLE_LANGUAGE.PT_BR;
    }

    public static AVAILABLE_LANGUAGE detectLanguageByName(int index) {
        // Any index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return AVAILABLE_LANGUAGE.values()[index];
    }

}
