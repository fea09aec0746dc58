package br.com.pelretra.amtremotoprotocolo.utils;

/**
 * Masks for the text fields. Each mask is a regular expression that the whole text must match
 * (String.matches); an empty mask means no check. The fields test the text on every change, so
 * the free-form masks (time, date, IP, phone...) accept partial input as it is typed.
 */
public class RegexValidator {

    public enum TipoMascara {
        NENHUM(""),
        APENAS_NUMEROS("-?[0-9]*"),
        APENAS_NUMEROS_POSITIVOS("[0-9]*"),
        // IP address, mask, gateway and DNS fields
        APENAS_NUMEROS_PONTO("[0-9.]*"),
        APENAS_HEXA("[0-9a-fA-F]*"),
        // Monitoring accounts: A is not a valid digit there
        APENAS_HEXA_SEM_A("[0-9b-fB-F]*"),
        NUMEROS_E_LETRAS("[0-9a-zA-Z]*"),
        // Phone digits plus the dialing characters the panel stores: '#', '*' and ',' (pause)
        PHONE("[0-9#*,]*"),
        // HH:mm, typed with or without the colon
        HORA("[0-9:]*"),
        // DD/MM, typed with or without the slash
        DIA("[0-9/]*"),
        // DD/MM or dd/MM/yyyy HH:mm:ss
        DATA("[0-9/: ]*"),
        IPV4_ADDRESS_MASK("([0-9]{1,3}\\.){0,3}[0-9]{0,3}"),
        // host name or IP address
        DNS_XG("[a-zA-Z0-9._-]*"),
        ONLY_NUMBERS_BETWEEN_0_2("[0-2]"),
        ONLY_NUMBERS_BETWEEN_0_5("[0-5]"),
        ONLY_NUMBERS_BETWEEN_0_6("[0-6]"),
        ONLY_NUMBERS_BETWEEN_0_9("[0-9]"),
        ONLY_NUMBERS_BETWEEN_1_9("[1-9]"),
        ONLY_NUMBERS_BETWEEN_0_20("([0-9]|1[0-9]|20)"),
        ONLY_NUMBERS_BETWEEN_1_20("([1-9]|1[0-9]|20)"),
        ONLY_NUMBERS_BETWEEN_0_24("([0-9]|1[0-9]|2[0-4])"),
        ONLY_NUMBERS_BETWEEN_1_25("([1-9]|1[0-9]|2[0-5])"),
        ONLY_NUMBERS_BETWEEN_0_48("([0-9]|[1-3][0-9]|4[0-8])"),
        ONLY_NUMBERS_BETWEEN_1_99("([1-9]|[1-9][0-9])"),
        ONLY_NUMBERS_BETWEEN_0_100("([0-9]|[1-9][0-9]|100)"),
        ONLY_NUMBERS_BETWEEN_0_255("([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])"),
        ONLY_NUMBERS_BETWEEN_1_255("([1-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])"),
        ONLY_NUMBERS_BETWEEN_0_1000("([0-9]|[1-9][0-9]{1,2}|1000)"),
        ONLY_NUMBERS_BETWEEN_0_2000("([0-9]|[1-9][0-9]{1,2}|1[0-9]{3}|2000)"),
        ONLY_NUMBERS_BETWEEN_0_9999("([0-9]|[1-9][0-9]{1,3})"),
        ONLY_NUMBERS_BETWEEN_0_10000("([0-9]|[1-9][0-9]{1,3}|10000)"),
        ONLY_NUMBERS_BETWEEN_1_60000("([1-9]|[1-9][0-9]{1,3}|[1-5][0-9]{4}|60000)"),
        ONLY_NUMBERS_BETWEEN_0_65535("([0-9]|[1-9][0-9]{1,3}|[1-5][0-9]{4}|6[0-4][0-9]{3}|65[0-4][0-9]{2}|655[0-2][0-9]|6553[0-5])"),
        ONLY_NUMBERS_BETWEEN_0_200000("([0-9]|[1-9][0-9]{1,4}|1[0-9]{5}|200000)");

        private final String mascara;

        TipoMascara(String mascara) {
            this.mascara = mascara;
        }

        public String getMascara() {
            return mascara;
        }
    }
}
