/*
 * Compiles each TipoMascara pattern and checks whole-text matches: range masks against every
 * integer of their range, the values just outside it and a zero-padded maximum, and free-form
 * masks against typed fragments that must pass or fail.
 */
package br.com.pelretra.amtremotoprotocolo;

import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator.TipoMascara;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The masks the settings fields check on every change (ComponentesFactory.adicionarListener: the
 * whole text must match, an empty text is not checked): a range mask takes exactly the numbers of
 * its range, written without leading zeros; a free-form mask takes partial input as it is typed.
 */
class RegexValidatorTest {

    /**
     * Each CSV row gives an enum constant name, which JUnit converts to TipoMascara, and its
     * bounds.
     */
    @ParameterizedTest(name = "{0}")
    @CsvSource({
            "ONLY_NUMBERS_BETWEEN_0_2, 0, 2", "ONLY_NUMBERS_BETWEEN_0_5, 0, 5", "ONLY_NUMBERS_BETWEEN_0_6, 0, 6",
            "ONLY_NUMBERS_BETWEEN_0_9, 0, 9", "ONLY_NUMBERS_BETWEEN_1_9, 1, 9", "ONLY_NUMBERS_BETWEEN_0_20, 0, 20",
            "ONLY_NUMBERS_BETWEEN_1_20, 1, 20", "ONLY_NUMBERS_BETWEEN_0_24, 0, 24", "ONLY_NUMBERS_BETWEEN_1_25, 1, 25",
            "ONLY_NUMBERS_BETWEEN_0_48, 0, 48", "ONLY_NUMBERS_BETWEEN_1_99, 1, 99", "ONLY_NUMBERS_BETWEEN_0_100, 0, 100",
            "ONLY_NUMBERS_BETWEEN_0_255, 0, 255", "ONLY_NUMBERS_BETWEEN_1_255, 1, 255",
            "ONLY_NUMBERS_BETWEEN_0_1000, 0, 1000", "ONLY_NUMBERS_BETWEEN_0_2000, 0, 2000",
            "ONLY_NUMBERS_BETWEEN_0_9999, 0, 9999", "ONLY_NUMBERS_BETWEEN_0_10000, 0, 10000",
            "ONLY_NUMBERS_BETWEEN_1_60000, 1, 60000", "ONLY_NUMBERS_BETWEEN_0_65535, 0, 65535",
            "ONLY_NUMBERS_BETWEEN_0_200000, 0, 200000"})
    void rangeMaskTakesEveryNumberOfItsRangeAndNothingElse(TipoMascara mask, int min, int max) {
        // matches() needs the whole text, so a pattern matching only a prefix of a number still
        // fails; the loop runs up to 200001 values for the largest range.
        Pattern pattern = Pattern.compile(mask.getMascara());

        for (int value = min; value <= max; value++) {
            assertTrue(pattern.matcher(Integer.toString(value)).matches(), mask + " refuses " + value);
        }
        assertFalse(pattern.matcher(Integer.toString(max + 1)).matches(), mask + " takes " + (max + 1));
        // For min 0 this is -1, so a minus sign must be refused.
        assertFalse(pattern.matcher(Integer.toString(min - 1)).matches(), mask + " takes " + (min - 1));
        // For 0_2 this checks 02, for 0_200000 it checks 0200000.
        assertFalse(pattern.matcher("0" + max).matches(), mask + " takes a leading zero");
    }

    @Test
    void freeFormMasksTakeWhatTheFieldMayHoldWhileTyping() {
        // The empty text and a prefix ending in a dot pass, but a four-digit group, an empty
        // group, a fifth group or a dot after the fourth do not.
        accepts(TipoMascara.IPV4_ADDRESS_MASK, "", "192.", "192.168.0", "192.168.0.1");
        refuses(TipoMascara.IPV4_ADDRESS_MASK, "1234", "1..2", "1.2.3.4.5", "1.2.3.4.");
        // Hex digits in either case except A or a.
        accepts(TipoMascara.APENAS_HEXA_SEM_A, "1234BCDEF", "bcdef0");
        refuses(TipoMascara.APENAS_HEXA_SEM_A, "12A4", "a", "G");
        // Digits with *, # and comma only.
        accepts(TipoMascara.PHONE, "0800*12#34,5");
        refuses(TipoMascara.PHONE, "12-34", "+55", "12 34");
        // An optional leading minus, so a lone - can be typed first.
        accepts(TipoMascara.APENAS_NUMEROS, "-", "-12", "12");
        refuses(TipoMascara.APENAS_NUMEROS, "1-2", "--1", "1.5");
        accepts(TipoMascara.APENAS_NUMEROS_PONTO, "10.0.0.1");
        refuses(TipoMascara.APENAS_NUMEROS_PONTO, "10,0");
        // Host names may hold dots, hyphens and underscores; spaces, slashes and a scheme are
        // refused.
        accepts(TipoMascara.DNS_XG, "amt8000.panel-cloud_1.example", "192.168.0.1");
        refuses(TipoMascara.DNS_XG, "a b", "http://a", "a/b");
        // A time with or without its colon.
        accepts(TipoMascara.HORA, "12:30", "1230");
        refuses(TipoMascara.HORA, "12h30");
        accepts(TipoMascara.NENHUM, "");
    }

    /**
     * String.matches also needs the whole text, as in the range test.
     */
    private static void accepts(TipoMascara mask, String... texts) {
        for (String text : texts) {
            assertTrue(text.matches(mask.getMascara()), mask + " refuses \"" + text + "\"");
        }
    }

    private static void refuses(TipoMascara mask, String... texts) {
        for (String text : texts) {
            assertFalse(text.matches(mask.getMascara()), mask + " takes \"" + text + "\"");
        }
    }
}
