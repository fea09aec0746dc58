/*
 * Holds, as static String fields in nested classes grouped by screen or settings area, the keys
 * the program uses to put and read values in JSON objects; there are no methods, only key text.
 * Most fields are final and set to literals, so the compiler copies their text into every class
 * that reads them; the fields directly in ONLINE_VIEW other than DAY_OF_THE_WEEK, and all fields
 * under DEVICES, are not final. Fields holding %d, mostly in classes named STRING_FORMTS,
 * STRING_FORMS or STRING_FORMAT, are patterns for String.format with a number. Three fields ending
 * in an underscore are prefixes: followed by a number, each gives one of the numbered keys listed
 * beside it. Several key texts recur across groups, and a JSON object keeps one value per key, so
 * keys from different groups clash when put in one object.
 */
package br.com.pelretra.amtremotomodel.model.helper;

/**
 * Classe auxiliar que possui strings utilizadas em JSONObjects
 */
public class JsonKeys {

    /**
     * Keys for the live status of the panel. Three of its four direct fields, and every field in
     * DEVICES, SENSORS and XEZ, are declared without final, unlike the rest of the file.
     */
    public static class ONLINE_VIEW {

        /**
         * Not final, so this is not a compile-time constant. Callers read the field at run time
         * instead of holding a copy of its text, any code can assign it another key, and it cannot
         * be a case label in a switch on strings. The same holds for IS_3G_CONNECTION and
         * ARM_STAY_ENABLED.
         */
        public static String IS_ETHERNET_CONNECTION = "IS_ETHERNET_CONNECTION";
        public static String IS_3G_CONNECTION = "IS_3G_CONNECTION";
        /**
         * The key text is DAY_OF_WEEK, not the constant's name, so JSON written or read by hand
         * must use that text. This field is final, unlike the fields around it.
         */
        public static final String DAY_OF_THE_WEEK = "DAY_OF_WEEK";
        public static String ARM_STAY_ENABLED = "ARM_STAY_ENABLED";

        /**
         * Shares the simple name GENERAL with GENERAL_VIEW.GENERAL. A class that imports one of
         * them must reach the other through its outer class.
         */
        public static class GENERAL {
            /**
             * Same text as DEVICES.XEZ.AUXILIARY_OUTPUT_VOLTAGE, so the two address one entry if
             * both are put in the same JSON object, and the later put replaces the earlier value.
             */
            public static final String AUXILIARY_OUTPUT_VOLTAGE = "AUXILIARY_OUTPUT_VOLTAGE";
            /**
             * This PANEL_TAMPER holds the plain text PANEL_TAMPER, while PROBLEMS.PANEL_TAMPER
             * holds a different, longer string; the outer class decides which key is meant.
             * DIGITAL_PANEL_TAMPER below pairs the same way with PROBLEMS.DIGITAL_PANEL_TAMPER.
             */
            public static final String PANEL_TAMPER = "PANEL_TAMPER";
            public static final String DIGITAL_PANEL_TAMPER = "DIGITAL_PANEL_TAMPER";
            public static final String SIREN_IS_CONNECTED = "SIREN_IS_CONNECTED";
            public static final String SIREN_IN_SHORT_CIRCUIT = "SIREN_IN_SHORT_CIRCUIT";
        }

        /**
         * Keys for device lists and their entries. None of the five fields here is final, so each
         * is read at run time and can be reassigned.
         */
        public static class DEVICES {
            public static String DEVICES_KEY = "DEVICES_KEY";
            public static String SENSORS_KEY = "SENSORS_KEY";
            public static String XEZ_KEY = "XEZ_KEY";
            public static String XAT_KEY = "XAT_KEY";
            public static String XAR_KEY = "XAR_KEY";


            /**
             * Keys for one sensor entry. TYPE, SENSIBILITY, LED and OPERATION_MODE carry the same
             * text as the keys of the same names in KEYS_SECTOR_TEMPLATES_VIEW, and ENABLED,
             * TAMPER and FIRMWARE_VERSION match keys in XEZ. Values stored under these keys would
             * overwrite one another if put in one JSON object.
             */
            public static class SENSORS {
                public static String SENSOR_ID = "SENSOR_ID";
                public static String ENABLED = "ENABLED";
                public static String USER_DEVICE = "USER_DEVICE";
                public static String TAMPER = "TAMPER";
                public static String SHORT_CIRCUIT = "SHORT_CIRCUIT";
                public static String SUPERVISION_FAILURE = "SUPERVISION_FAILURE";
                public static String MASKED = "MASKED";
                public static String LOW_BATTERY = "LOW_BATTERY";
                public static String COMMUNICATION = "COMMUNICATION";
                public static String SIGNAL_LEVEL = "SIGNAL_LEVEL";
                public static String FIRMWARE_VERSION = "FIRMWARE_VERSION";
                public static String TYPE = "TYPE";
                public static String SENSIBILITY = "SENSIBILITY";
                public static String LED = "LED";
                public static String OPERATION_MODE = "OPERATION_MODE";
                public static String LAST_COMMUNICATION = "LAST_COMMUNICATION";
            }

            /**
             * Keys for one XEZ entry; as in SENSORS, no field here is final.
             */
            public static class XEZ {
                public static String XEZ_ID = "XEZ_ID";
                public static String ENABLED = "ENABLED";
                public static String ONLINE = "ONLINE";
                /**
                 * The key text is AC_PROBLEMS, with a trailing S that the constant name lacks, so
                 * code looking up the literal AC_PROBLEM finds nothing.
                 */
                public static String AC_PROBLEM = "AC_PROBLEMS";
                public static String BATTERY_STATUS = "BATTERY_STATUS";
                public static String AUXILIARY_OUTPUT_STATUS = "AUXILIARY_OUTPUT_STATUS";
                public static String AC_VOLTAGE = "AC_VOLTAGE";
                public static String BATTERY_VOLTAGE = "BATTERY_VOLTAGE";
                public static String AUXILIARY_OUTPUT_VOLTAGE = "AUXILIARY_OUTPUT_VOLTAGE";
                public static String TAMPER = "TAMPER";
                public static String FIRMWARE_VERSION = "FIRMWARE_VERSION";
            }
        }

        /**
         * Keys for problem conditions; every field is final. Apart from PROBLEMS, the values are
         * long upper-case identifiers, and 14 of the other 19 begin with
         * AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_.
         */
        public static class PROBLEMS {
            /**
             * The only lower-case key in this group. JSON keys are case-sensitive, so PROBLEMS or
             * Problemas would not match it.
             */
            public static final String PROBLEMS = "problemas";
            /**
             * As a final String set to a literal, this is a compile-time constant, and its text is
             * copied into each class that uses it, so a changed value only reaches those classes
             * once they are recompiled. Changing the text also means JSON made with the old key no
             * longer matches.
             */
            public static final String POWER_FAILURE = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA";
            public static final String LOW_PANEL_BATTERY = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_BAIXA";
            public static final String MISSING_PANEL_BATTERY = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_AUSENTE";
            public static final String SHORT_CIRCUIT_PANEL_BATTERY = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_CURTO_CIRCUITO";
            public static final String AUXILIARY_OUTPUT_OVERLOAD = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_SOBRECARGA_SAIDA_AUXILIAR";
            public static final String PANEL_TAMPER = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_CENTRAL";
            /**
             * Begins with AMT_REMOTO_CONFIG_GERAIS_ rather than the AMT_REMOTO_ONLINE_PROBLEMAS_
             * prefix of its neighbours. STRING_FORMTS.TAMPER and STRING_FORMTS.DIGITAL_TAMPER use
             * the same prefix.
             */
            public static final String DIGITAL_PANEL_TAMPER = "AMT_REMOTO_CONFIG_GERAIS_TAMPER_DIGITAL_CENTRAL";
            /**
             * KEIPAD_1_TAMPER to KEIPAD_4_TAMPER equal STRING_FORMTS.KEYPAD_TAMPER formatted with
             * 1 to 4. For example, String.format(KEYPAD_TAMPER, 2) yields the text of
             * KEIPAD_2_TAMPER, so either form finds the same entry. A keypad number above 4 has
             * only the formatted form.
             */
            public static final String KEIPAD_1_TAMPER = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_1";
            public static final String KEIPAD_2_TAMPER = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_2";
            public static final String KEIPAD_3_TAMPER = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_3";
            public static final String KEIPAD_4_TAMPER = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_4";
            public static final String SIREN_WIRE_CUT = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_FIO_SIRENE";
            public static final String SHORT_CIRCUIT_SIREN_WIRE = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_FIO_SIRENE";
            public static final String TELEPHONE_LINE_CUT = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_LINHA_TELEFONICA";
            public static final String FAILURE_TO_REPORT_EVENT = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO_EVENTO";
            /**
             * This key and the three KEEP_ALIVE keys below start with AMT_REMOTO_ONLINE_PROBLEMS_
             * instead of AMT_REMOTO_ONLINE_PROBLEMAS_. Code that picks out problem keys by prefix
             * has to test both prefixes.
             */
            public static final String SIREN_DISCONNECTED = "AMT_REMOTO_ONLINE_PROBLEMS_SIREN_DISCONNECTED_PROBLEM";
            /**
             * The three keep-alive keys differ only in the word before _PROBLEM: ETHERNET, WIFI or
             * XG.
             */
            public static final String KEEP_ALIVE_ETHERNET_PROBLEM = "AMT_REMOTO_ONLINE_PROBLEMS_SERVER_KEEP_ALIVE_ETHERNET_PROBLEM";
            public static final String KEEP_ALIVE_WIFI_PROBLEM = "AMT_REMOTO_ONLINE_PROBLEMS_SERVER_KEEP_ALIVE_WIFI_PROBLEM";
            public static final String KEEP_ALIVE_XG_PROBLEM = "AMT_REMOTO_ONLINE_PROBLEMS_SERVER_KEEP_ALIVE_XG_PROBLEM";

            /**
             * Patterns for numbered problem keys. Seven of them hold a %d, which String.format
             * fills with a number. The other nine hold no placeholder, so String.format returns
             * their text unchanged and ignores any number passed.
             */
            public static class STRING_FORMTS {
                /**
                 * Holds no %d and ends in XAR_1, so it names one fixed key whatever number is
                 * given to String.format. FAILURE and DIGITAL_TAMPER below are fixed in the same
                 * way.
                 */
                public static final String TAMPER = "AMT_REMOTO_CONFIG_GERAIS_TAMPER_BRACKET_XAR_1";
                public static final String FAILURE = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_GENERIC_DEVICE_FAILURE";
                public static final String DIGITAL_TAMPER = "AMT_REMOTO_CONFIG_GERAIS_TAMPER_DIGITAL";
                /**
                 * String.format(KEYPAD_SUPERVISION_FAILURE, 3) gives
                 * AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_3. The %d prints the
                 * number in decimal with no padding, so 10 gives TECLADO_10 and a negative number
                 * keeps its minus sign.
                 */
                public static final String KEYPAD_SUPERVISION_FAILURE = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_%d";
                /**
                 * Formatted the same way with a number; 1 gives a key ending in RECEPTOR_1.
                 */
                public static final String RECEIVER_SUPERVISION_FAILURE = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_%d";
                public static final String KEYPAD_TAMPER = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_%d";
                /**
                 * Formatting with 12 gives a key ending in BATERIA_BAIXA_SENSOR_12.
                 */
                public static final String LOW_SENSOR_BATTERY = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_SENSOR_%d";
                /**
                 * With 5, this and SHORT_CIRCUIT_ZONE give keys ending in TAMPER_ZONAS_5 and
                 * CURTO_CIRCUITO_ZONAS_5.
                 */
                public static final String ZONE_TAMPER = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_ZONAS_%d";
                public static final String SHORT_CIRCUIT_ZONE = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_ZONAS_%d";
                /**
                 * This key and the four after it end in _STRING_FORMAT but contain no %d. Every
                 * String.format call with one of them returns that one fixed key.
                 */
                public static final String SHORT_CIRCUIT_AUXILIARY_OUTPUT_ZONE_EXPANDER = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_AUXILIARY_OUTPUT_SHORT_CIRCUIT_ZONE_EXPANDER_STRING_FORMAT";
                public static final String SHORT_CIRCUIT_BATTERY_ZONE_EXPANDER = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATTERY_SHORT_CIRCUIT_ZONE_EXPANDER_STRING_FORMAT";
                public static final String EXPANDER_ZONE_LOW_BATTERY = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_ZONE_EXPANDER_LOW_BATTERY_STRING_FORMAT";
                public static final String AC_SUPPLY_ZONE_EXPANDER = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_ZONE_EXPANDER_AC_SUPPLY_STRING_FORMAT";
                public static final String ZONE_EXPANDER_BATTERY_MISSING = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_ZONE_EXPANDER_BATTERY_MISSING_STRING_FORMAT";
                /**
                 * Holds %d, while DEVICE_SUPERVISION_FAILURE below ends in _SENSOR_FORMAT with no
                 * placeholder. Formatting this one with 7 gives a key ending in
                 * COMUNICACAO_SENSOR_7, which can never equal the text of
                 * DEVICE_SUPERVISION_FAILURE.
                 */
                public static final String SUPERVISION_FAILURE = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_SENSOR_%d";
                public static final String DEVICE_SUPERVISION_FAILURE = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_SENSOR_FORMAT";

            }
        }

    }

    /**
     * Keys for general panel settings, split into three small nested classes.
     */
    public static class GENERAL_VIEW {
        public static class GENERAL {
            public static final String PANEL_LANGUAGE = "PANEL_LANGUAGE";
        }

        public static class KEYBOARD_FUNCTIONS {
            /**
             * The key text is DURELESS_DIGIT, not the constant's name. It differs from
             * KEYS_GENERAL_TEMPLATES_VIEW.DURESS_DIGIT, whose text is DURESS_DIGIT, so the two
             * constants are not interchangeable.
             */
            public static final String DURESS_DIGIT = "DURELESS_DIGIT";
        }

        /**
         * Siren keys for the general view; each value equals its field name as written.
         */
        public static class TIMINGS {
            public static final String ENTEGRATED_SIREN = "ENTEGRATED_SIREN";
            public static final String ARM_BEEP_ON_WIRELESS_SIREN = "ARM_BEEP_ON_WIRELESS_SIREN";
            public static final String CONFIG_GERAL_INTEGRATED_SIREN_TRIGGER_VOLUME = "CONFIG_GERAL_INTEGRATED_SIREN_TRIGGER_VOLUME";
        }

    }

    /**
     * Keys for zone settings: fixed keys for door time, arm-input rights, zone types, partitions,
     * PGM blocks, permissions and sensor options, plus two numbered patterns in STRING_FORMS.
     */
    public static class ZONES_VIEWS {
        /**
         * Same text as KEYS_SECTOR_TEMPLATES_VIEW.OPEN_DOOR_TIME, so the two name one entry if
         * mixed in one JSON object.
         */
        public static final String OPEN_DOOR_TIME = "OPEN_DOOR_TIME";
        public static final String ARM_INPUT_ALLOW_ARM = "ARM_INPUT_ALLOW_ARM";
        public static final String ARM_INPUT_ALLOW_DISARM = "ARM_INPUT_ALLOW_DISARM";

        /**
         * Eight zone-type keys, each with the ZONE_TYPE_ prefix and text equal to the field name.
         */
        public static final String ZONE_TYPE_TIMED = "ZONE_TYPE_TIMED";
        public static final String ZONE_TYPE_FOLLOW = "ZONE_TYPE_FOLLOW";
        public static final String ZONE_TYPE_24_HOUR = "ZONE_TYPE_24_HOUR";
        public static final String ZONE_TYPE_PANIC = "ZONE_TYPE_PANIC";
        public static final String ZONE_TYPE_MEDICAL_EMERGENCY = "ZONE_TYPE_MEDICAL_EMERGENCY";
        public static final String ZONE_TYPE_FIRE = "ZONE_TYPE_FIRE";
        public static final String ZONE_TYPE_ELECTRIC_FENCE = "ZONE_TYPE_ELECTRIC_FENCE";
        public static final String ZONE_TYPE_INTERCOM_RING = "ZONE_TYPE_INTERCOM_RING";
        /**
         * Partition keys here run from A to D. The numbered form PARTITION_%d in STRING_FORMS is a
         * different family, so ZONE_PARTITION_A never equals a formatted PARTITION_ key.
         */
        public static final String ZONE_PARTITION_A = "ZONE_PARTITION_A";
        public static final String ZONE_PARTITION_B = "ZONE_PARTITION_B";
        public static final String ZONE_PARTITION_C = "ZONE_PARTITION_C";
        public static final String ZONE_PARTITION_D = "ZONE_PARTITION_D";
        /**
         * PGM_BLOCK_1 to PGM_BLOCK_8 put PGM before BLOCK, while KEYS_SECTOR_TEMPLATES_VIEW uses
         * BLOCK_PGM_1 to BLOCK_PGM_8, so the two sets never match each other.
         */
        public static final String PGM_BLOCK_1 = "PGM_BLOCK_1";
        public static final String PGM_BLOCK_2 = "PGM_BLOCK_2";
        public static final String PGM_BLOCK_3 = "PGM_BLOCK_3";
        public static final String PGM_BLOCK_4 = "PGM_BLOCK_4";
        public static final String PGM_BLOCK_5 = "PGM_BLOCK_5";
        public static final String PGM_BLOCK_6 = "PGM_BLOCK_6";
        public static final String PGM_BLOCK_7 = "PGM_BLOCK_7";
        public static final String PGM_BLOCK_8 = "PGM_BLOCK_8";

        /**
         * Four GENERAL_PERMISSION_ keys whose text equals the field name.
         */
        public static final String GENERAL_PERMISSION_ENABLED = "GENERAL_PERMISSION_ENABLED";
        public static final String GENERAL_PERMISSION_SHORT_DETECTION = "GENERAL_PERMISSION_SHORT_DETECTION";
        public static final String GENERAL_PERMISSION_TAMPER_DETECTION = "GENERAL_PERMISSION_TAMPER_DETECTION";
        public static final String GENERAL_PERMISSION_MASK_DETECTION = "GENERAL_PERMISSION_MASK_DETECTION";
        /**
         * The ZONE_MODE_PERMISSION_ constants hold text starting with ZONE_PERMISSION_, without
         * MODE. A key built by joining ZONE_MODE_PERMISSION_ with a suffix would match none of
         * them.
         */
        public static final String ZONE_MODE_PERMISSION_FAST = "ZONE_PERMISSION_FAST";
        public static final String ZONE_MODE_PERMISSION_SMART = "ZONE_PERMISSION_SMART";
        public static final String ZONE_MODE_PERMISSION_SILENT = "ZONE_PERMISSION_SILENT";
        public static final String ZONE_MODE_PERMISSION_STAY = "ZONE_PERMISSION_STAY";
        public static final String ZONE_MODE_PERMISSION_TAMPER_OF_WIRELESS_DEVICE = "ZONE_PERMISSION_TAMPER_OF_WIRELESS_DEVICE";
        public static final String ZONE_MODE_PERMISSION_NORMALLY_OPEN = "ZONE_PERMISSION_NORMALLY_OPEN";
        public static final String ZONE_MODE_PERMISSION_CHIME = "ZONE_PERMISSION_CHIME";
        public static final String ZONE_MODE_PERMISSION_OPEN_ZONE_WARNING = "ZONE_PERMISSION_OPEN_ZONE_WARNING";
        public static final String ZONE_MODE_PERMISSION_INACTIVE_ZONE_WARNING = "ZONE_PERMISSION_INACTIVE_ZONE_WARNING";
        /**
         * The three SENSOR_CONFIGURATION_ keys are separate from the short LED, SENSIBILITY and
         * OPERATION_MODE keys in SENSORS and KEYS_SECTOR_TEMPLATES_VIEW. This group spells
         * SENSITIVITY where those spell SENSIBILITY.
         */
        public static final String SENSOR_CONFIGURATION_LED = "SENSOR_CONFIGURATION_LED";
        public static final String SENSOR_CONFIGURATION_SENSITIVITY = "SENSOR_CONFIGURATION_SENSITIVITY";
        public static final String SENSOR_CONFIGURATION_OPERATING_MODE = "SENSOR_CONFIGURATION_OPERATING_MODE";

        /**
         * Patterns for numbered zone keys, filled in with String.format.
         */
        public static class STRING_FORMS {
            /**
             * String.format(PARTITION_INDEX, 2) gives PARTITION_2.
             */
            public static final String PARTITION_INDEX = "PARTITION_%d";
            /**
             * Lower-case with no underscore: String.format(SECTOR, 7) gives zona7, and 10 gives
             * zona10 with no padding. Because keys are case-sensitive, Zona7 would not match.
             */
            public static final String SECTOR = "zona%d";
        }
    }

    /**
     * Timing view keys. The two stay keys name partitions A and B, while KEYS_TIMINGS uses
     * AUTO_ARM_PARTITION_1_STAY and AUTO_ARM_PARTITION_2_STAY, so the texts differ.
     */
    public static class TIMING_VIEW {
        public static final String COUNTING_TIME = "COUNTING_TIME";
        public static final String AUTO_ARM_DISARM_PARTITION_A_STAY = "AUTO_ARM_DISARM_PARTITION_A_STAY";
        public static final String AUTO_ARM_DISARM_PARTITION_B_STAY = "AUTO_ARM_DISARM_PARTITION_B_STAY";
    }

    public static class PANEL_USER_VIEW {
        public static class STRING_FORMAT {
            /**
             * String.format(PASSWORD_EXPIRATION_TIME, 3) gives tempo3: lower-case, with no
             * separator before the number.
             */
            public static final String PASSWORD_EXPIRATION_TIME = "tempo%d";
        }
    }

    /**
     * Ethernet and Wi-Fi keys for the view. IP, MASK and GATEWAY carry the same text as the keys
     * of the same names in KEYS_ETHERNET_TEMPLATES_VIEW, while the DNS, Wi-Fi and keep-alive keys
     * use different text there.
     */
    public static class ETHERNET_VIEW {
        public static final String ENABLE_DHCP = "ENABLE_DHCP";
        public static final String IP = "IP";
        public static final String MASK = "MASK";
        public static final String GATEWAY = "GATEWAY";
        /**
         * The key text is ENABLE_KEEP_ALIVE, not the constant name, and it differs from the
         * template key MONITORING_LINK_KEEP_ALIVE_ETHERNET.
         */
        public static final String MONITOR_ETHERNET_LINK = "ENABLE_KEEP_ALIVE";
        public static final String ENABLE_DNS_DHCP = "ENABLE_DNS_DHCP";
        public static final String ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD = "ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD";
        public static final String WIFI_DATA_SSID = "WIFI_DATA_SSID";
        public static final String WIFI_DATA_PASSWORD = "WIFI_DATA_PASSWORD";
        public static final String WIFI_DATA_ENABLE_WIFI = "WIFI_DATA_ENABLE_WIFI";
        /**
         * These two constants end in _FAIL_EVENT, but their key text ends in _EVENT without FAIL.
         * The template keys KEEP_ALIVE_GPRS_EVENT and KEEP_ALIVE_ETHERNET_EVENT have similar text
         * but no ENABLE_ prefix, so none of the four match.
         */
        public static final String ENABLE_KEEP_ALIVE_GPRS_FAIL_EVENT = "ENABLE_KEEP_ALIVE_GPRS_EVENT";
        public static final String ENABLE_KEEP_ALIVE_ETHERNET_FAIL_EVENT = "ENABLE_KEEP_ALIVE_ETHERNET_EVENT";
        /**
         * DNS_SERVER_1 and DNS_SERVER_2 put the number last, while the template uses DNS1_SERVER
         * and DNS2_SERVER, so the two sets never match.
         */
        public static final String DNS_SERVER_1 = "DNS_SERVER_1";
        public static final String DNS_SERVER_2 = "DNS_SERVER_2";

    }

    /**
     * Keys for PGM schedules. Day keys sit with HOUR and MINUTE in one class, and numbered holiday
     * keys with DAY and MONTH in the other.
     */
    public static class PGM {
        public static class DAY_OF_WEEK {
            /**
             * Seven weekday keys plus HOLIDAY, each the plain English day name in upper case.
             * KEYS_TIMINGS instead prefixes day names with ARM_TIMING_, DISARM_TIMING_,
             * ENABLE_ARM_ or ENABLE_DISARM_.
             */
            public static final String SUNDAY = "SUNDAY";
            public static final String MONDAY = "MONDAY";
            public static final String TUESDAY = "TUESDAY";
            public static final String WEDNESDAY = "WEDNESDAY";
            public static final String THURSDAY = "THURSDAY";
            public static final String FRIDAY = "FRIDAY";
            public static final String SATURDAY = "SATURDAY";
            public static final String HOLIDAY = "HOLIDAY";
            public static final String HOUR = "HOUR";
            public static final String MINUTE = "MINUTE";
        }

        /**
         * Ten holiday keys numbered 0 to 9 with no separator, while KEYS_TIMINGS numbers its
         * holidays HOLIDAY_1 to HOLIDAY_10 with an underscore. HOLIDAY0 and HOLIDAY_1 are
         * different keys, and so on down both lists.
         */
        public static class HOLIDAYS {
            public static final String HOLIDAY0 = "HOLIDAY0";
            public static final String HOLIDAY1 = "HOLIDAY1";
            public static final String HOLIDAY2 = "HOLIDAY2";
            public static final String HOLIDAY3 = "HOLIDAY3";
            public static final String HOLIDAY4 = "HOLIDAY4";
            public static final String HOLIDAY5 = "HOLIDAY5";
            public static final String HOLIDAY6 = "HOLIDAY6";
            public static final String HOLIDAY7 = "HOLIDAY7";
            public static final String HOLIDAY8 = "HOLIDAY8";
            public static final String HOLIDAY9 = "HOLIDAY9";
            /**
             * DAY and MONTH are single, unnumbered keys sharing the class with the numbered
             * HOLIDAY keys.
             */
            public static final String DAY = "DAY";
            public static final String MONTH = "MONTH";
        }
    }

    /**
     * Keys for wireless device settings: three fixed keys and four numbered patterns.
     */
    public static class WIRELESS_DEVICE {

        public static final String RF_CHANNEL = "RF_CHANNEL";
        public static final String SILENT_PANIC_DATA = "SILENT_PANIC_DATA";
        public static final String IP_CAMERA_KEEP_ALIVE_INTERVAL = "IP_CAMERA_KEEP_ALIVE_INTERVAL";

        public static class STRING_FORMAT {

            /**
             * String.format(KEYPAD, 2) gives KEYPAD_2, and String.format(KEYPAD_PARTITION, 2)
             * gives KEYPAD_PARTITION_2. A formatted KEYPAD key has only digits or a minus sign
             * after KEYPAD_, so it never equals a KEYPAD_PARTITION_ key.
             */
            public static final String KEYPAD = "KEYPAD_%d";
            public static final String KEYPAD_PARTITION = "KEYPAD_PARTITION_%d";
            /**
             * SIREN_PARTITION with 1 gives SIREN_PARTITION_1, and PARTITION_ENABLED_TO_SIREN_BEEP
             * with 1 gives PARTITION_ENABLED_TO_SIREN_BEEP_1.
             */
            public static final String SIREN_PARTITION = "SIREN_PARTITION_%d";
            public static final String PARTITION_ENABLED_TO_SIREN_BEEP = "PARTITION_ENABLED_TO_SIREN_BEEP_%d";

        }
    }

    /**
     * Keys for event records and event lists; each value equals its field name.
     */
    public static class EVENT_VIEW {
        public static final String EVENT_NUMBER = "EVENT_NUMBER";
        public static final String EVENT_DATE = "EVENT_DATE";
        public static final String USER_ZONE = "USER_ZONE";
        /**
         * Same text as KEYS_SECTOR_TEMPLATES_VIEW.PARTITION, so the two clash only when put in one
         * JSON object.
         */
        public static final String PARTITION = "PARTITION";
        public static final String EVENT_ID = "EVENT_ID";
        public static final String EVENT_BLOCKED = "EVENT_BLOCKED";
        public static final String EVENT_EXISTS = "EVENT_EXISTS";
        public static final String PICTURES = "PICTURES";
        public static final String SCHEDULED_EVENT = "SCHEDULED_EVENT";
        public static final String USER_ID = "USER_ID";
        public static final String USER_NAME = "USER_NAME";
        public static final String DATE_TIME = "DATE_TIME";
        /**
         * Field name and key text are both CLIEND_ID, so readers must use that exact spelling.
         */
        public static final String CLIEND_ID = "CLIEND_ID";
        /**
         * EVENT_LIST, EVENT_POINTER and PANEL_POINTER are distinct from every other key in this
         * class, so they can sit in one JSON object with them without clashing.
         */
        public static final String EVENT_LIST = "EVENT_LIST";
        public static final String EVENT_MESSAGE = "EVENT_MESSAGE";
        public static final String EVENT_POINTER = "EVENT_POINTER";
        public static final String PANEL_POINTER = "PANEL_POINTER";


    }

    /**
     * Keys for the communication view. REAL_TIME_REPORT and DONT_REPORT_INCORRECT_PASSWORD carry
     * the same text as the keys of the same names in KEYS_COMMUNICATION_TEMPLATES_VIEW. CALLBACK,
     * BATTERY_VOLTAGE_REPORT, PERIODIC_TEST_BY_PHONE_LINE and the others here differ from every
     * key there.
     */
    public static class COMMUNICATION_VIEW {
        public static final String CALLBACK = "CALLBACK";
        public static final String ANSWER_MACHINE_OVERLAY = "ANSWER_MACHINE_OVERLAY";
        public static final String REAL_TIME_REPORT = "REAL_TIME_REPORT";
        public static final String BATTERY_VOLTAGE_REPORT = "BATTERY_VOLTAGE_REPORT";
        public static final String DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT = "DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT";
        public static final String DONT_REPORT_INCORRECT_PASSWORD = "DONT_REPORT_INCORRECT_PASSWORD";
        public static final String PERIODIC_TEST_BY_PHONE_LINE = "PERIODIC_TEST_BY_PHONE_LINE";
    }

    /**
     * Keys for IP monitoring: two fixed keys and six numbered patterns.
     */
    public static class MONITORING_IP_VIEW {
        public static final String COMMUNICATION_PRIORITY = "COMMUNICATION_PRIORITY";
        public static final String ENABLE_CLOUD_CONNECTION = "ENABLE_CLOUD_CONNECTION";

        public static class STRING_FORMAT {
            /**
             * String.format(IP, 1) gives IP_1, which differs from ETHERNET_VIEW.IP, plain IP. DNS,
             * PORT and USE_DNS_ADDRESS format the same way; for example, PORT with 2 gives PORT_2.
             */
            public static final String IP = "IP_%d";
            public static final String DNS = "DNS_%d";
            public static final String PORT = "PORT_%d";
            public static final String USE_DNS_ADDRESS = "USE_DNS_ADDRESS_%d";
            public static final String ENABLE_EVENT_SENDING_WITH_DATE_TIME = "ENABLE_EVENT_SENDING_WITH_DATE_TIME_%d";
            /**
             * The key text reads ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_%d, which differs from
             * the constant name. Formatting with 1 gives
             * ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_1.
             */
            public static final String ENABLE_CONNECTION_AND_EVENT_TRANSMISSION = "ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_%d";
        }
    }

    /**
     * Keys for configuration templates. Section names are in TEMPLATES_VIEW, and the settings of
     * each section are in the KEYS_ classes.
     */
    public static class Template {

        public static class TEMPLATES_VIEW {
            /**
             * TEMPLATE plus seven section keys; every section key's text matches its name except
             * GENERAL.
             */
            public static final String TEMPLATE = "TEMPLATE";
            /**
             * The key text is GENERALL, with a doubled final L, so a lookup by the literal GENERAL
             * would not find it.
             */
            public static final String GENERAL = "GENERALL";
            public static final String SECTOR = "SECTOR";
            public static final String COMMUNICATION = "COMMUNICATION";
            public static final String ETHERNET = "ETHERNET";
            public static final String GPRS = "GPRS";
            public static final String MONITORING_IP = "MONITORING_IP";
            public static final String TIMING = "TIMING";
        }

        /**
         * Keys for the general settings of a template: options, keyboard and bus devices, locks,
         * panic and function keys, problem handling, entry and exit times, siren settings and
         * tamper flags per device.
         */
        public static class KEYS_GENERAL_TEMPLATES_VIEW {
            public static final String PARTITIONING = "PARTITIONING";
            /**
             * The only key in the file with spaces instead of underscores. JSON allows this, but
             * the text must be matched exactly, spaces included.
             */
            public static final String DIGIT_OF_COERCION = "DIGIT OF COERCION";
            public static final String ENABLES_SIREN_CUT_SENSOR = "ENABLES_SIREN_CUT_SENSOR";
            public static final String ENABLES_SIREN_SHORT_CIRCUIT_DETECTION = "ENABLES_SIREN_SHORT_CIRCUIT_DETECTION";
            public static final String ENABLES_RESET_LOCK = "ENABLES_RESET_LOCK";
            public static final String ENABLE_SEND_PARTITION_0 = "ENABLE_SEND_PARTITION_0";
            public static final String ENABLES_BATTERY_PROTECTION = "ENABLES_BATTERY_PROTECTION";
            public static final String ENABLE_SYNCHRONIZATION_BUTTON = "ENABLE_SYNCHRONIZATION_BUTTON";
            public static final String ENABLES_BUS_FAILURE_SECTOR_OPENING = "ENABLES_BUS_FAILURE_SECTOR_OPENING";
            public static final String ENABLES_FORWARDING_PROBLEMS_ACTIVATION = "ENABLES_FORWARDING_PROBLEMS_ACTIVATION";
            public static final String ONE_KEY_ACTIVATION = "ONE_KEY_ACTIVATION";
            public static final String BEEP_ARM_DISARM = "BEEP_ARM_DISARM";
            public static final String ACTIVATE_OPEN_ZONES = "ACTIVATE_OPEN_ZONES";
            public static final String SIX_DIGIT_PASSWORD = "SIX_DIGIT_PASSWORD";
            public static final String SIREN_PROBLEMS_INDICATION = "SIREN_PROBLEMS_INDICATION";
            public static final String MEMORY_CLEAN_REMOTO_CONTROL = "MEMORY_CLEAN_REMOTO_CONTROL";
            public static final String LOW_BATTERY_SF_SIGN = "LOW_BATTERY_SF_SIGN";
            public static final String XAC_ACTIVATION_BEEP = "XAC_ACTIVATION_BEEP";
            public static final String XAT_ACTIVATION_BEEP = "XAT_ACTIVATION_BEEP";
            public static final String BEEP_ATV_DTV_INPUT_ON = "BEEP_ATV_DTV_INPUT_ON";
            public static final String BEEP_INPUT_OUTPUT = "BEEP_INPUT_OUTPUT";
            public static final String OPEN_FAULT_ZONES_XEZ = "OPEN_FAULT_ZONES_XEZ";
            public static final String MANUAL_BUS_SCAN = "MANUAL_BUS_SCAN";
            public static final String SENSITIVE_PROFILE_FXO8000 = "SENSITIVE_PROFILE_FXO8000";
            public static final String TELEPHONE_LINE_PROFILE = "TELEPHONE_LINE_PROFILE";
            public static final String PERIODIC_SUPERVISION_TIME = "PERIODIC_SUPERVISION_TIME";
            public static final String CURRENT_AUXILIARY_SIREN_OUTPUT = "CURRENT_AUXILIARY_SIREN_OUTPUT";
            public static final String DURESS_DIGIT = "DURESS_DIGIT";
            /**
             * CENTRAL_LANGUAGE is a separate key from GENERAL_VIEW.GENERAL.PANEL_LANGUAGE; the two
             * texts never match.
             */
            public static final String CENTRAL_LANGUAGE = "CENTRAL_LANGUAGE";

            /**
             * Four LCD keys and four SMART keys numbered 1 to 4, then XAT_1_PARTITIONS to
             * XAT_4_PARTITIONS. These stop at 4, while the per-device tamper keys below go to 8.
             */
            public static final String DISP_BUS_XAT_4000_LCD1 = "DISP_BUS_XAT_4000_LCD1";
            public static final String DISP_BUS_XAT_4000_LCD2 = "DISP_BUS_XAT_4000_LCD2";
            public static final String DISP_BUS_XAT_4000_LCD3 = "DISP_BUS_XAT_4000_LCD3";
            public static final String DISP_BUS_XAT_4000_LCD4 = "DISP_BUS_XAT_4000_LCD4";
            public static final String DISP_BUS_XAR_4000_SMART1 = "DISP_BUS_XAR_4000_SMART1";
            public static final String DISP_BUS_XAR_4000_SMART2 = "DISP_BUS_XAR_4000_SMART2";
            public static final String DISP_BUS_XAR_4000_SMART3 = "DISP_BUS_XAR_4000_SMART3";
            public static final String DISP_BUS_XAR_4000_SMART4 = "DISP_BUS_XAR_4000_SMART4";
            public static final String XAT_1_PARTITIONS = "XAT_1_PARTITIONS";
            public static final String XAT_2_PARTITIONS = "XAT_2_PARTITIONS";
            public static final String XAT_3_PARTITIONS = "XAT_3_PARTITIONS";
            public static final String XAT_4_PARTITIONS = "XAT_4_PARTITIONS";

            public static final String ACTIVATE_OPEN_ZONES_TIMERS = "ACTIVATE_OPEN_ZONES_TIMERS";
            public static final String BUS_MODE = "BUS_MODE";

            public static final String BEEP_SIREN_XAT_DEPARTURE_TIME = "BEEP_SIREN_XAT_DEPARTURE_TIME";
            public static final String BEEP_SIREN_XAT_ENTRY_TIME = "BEEP_SIREN_XAT_ENTRY_TIME";


            /**
             * Lock and block options. RESET_LOCK is distinct from ENABLES_RESET_LOCK above, and
             * BLOCK_BATTERY_PROTECTION from ENABLES_BATTERY_PROTECTION, so both keys of each pair
             * can be present at once.
             */
            public static final String RESET_LOCK = "RESET_LOCK";
            public static final String REMOTE_CONTROL_LOCK = "REMOTE_CONTROL_LOCK";
            public static final String LOCK_KEYBOARD_WRONG_PASSWORD = "LOCK_KEYBOARD_WRONG_PASSWORD";
            public static final String BLOCKS_PHONE_ACCESS = "BLOCKS_PHONE_ACCESS";
            public static final String BLOCK_RESEND_ACTIVATION_PROBLEMS = "BLOCK_RESEND_ACTIVATION_PROBLEMS";
            public static final String BLOCKS_SF_LOW_BATTERY_DETECTION = "BLOCKS_SF_LOW_BATTERY_DETECTION";
            public static final String BLOCK_CLOCK_DISPLAY = "BLOCK_CLOCK_DISPLAY";
            public static final String BLOCK_BATTERY_PROTECTION = "BLOCK_BATTERY_PROTECTION";
            /**
             * The key text ends in KEYBOAR, matching the constant name as written.
             */
            public static final String LOCK_EDITABLE_MESSAGE_KEYBOAR = "LOCK_EDITABLE_MESSAGE_KEYBOAR";


            public static final String BLOCKS_SENDING_PARTITION_0 = "BLOCKS_SENDING_PARTITION_0";
            public static final String FACIL_DISP_SF_REGISTRATION_BLOCK = "FACIL_DISP_SF_REGISTRATION_BLOCK";
            public static final String BLOCKS_STATUS_PANEL = "BLOCKS_STATUS_PANEL";
            public static final String BLOCKS_XAC = "BLOCKS_XAC";
            public static final String SILENT_PANIC_KEY_0 = "SILENT_PANIC_KEY_0";
            public static final String AUDIBLE_PANIC_KEY_2 = "AUDIBLE_PANIC_KEY_2";
            public static final String DOCTOR_PANIC_KEY_5 = "DOCTOR_PANIC_KEY_5";
            public static final String PANIC_FIRE_KEY_8 = "PANIC_FIRE_KEY_8";
            public static final String MAINTENANCE_ENTER_KEY = "MAINTENANCE_ENTER_KEY";
            public static final String DISPLAY_LIGHTING_ON = "DISPLAY_LIGHTING_ON";
            public static final String DISABLE_BEEP_TIME_ENTRY_EXIT = "DISABLE_BEEP_TIME_ENTRY_EXIT";


            /**
             * PANIC_KEY_FUNCTION is followed by FUNCTION_KEY_0 to FUNCTION_KEY_9: ten keys
             * numbered from 0, unlike the entry and exit keys below, which start at 1.
             */
            public static final String PANIC_KEY_FUNCTION = "PANIC_KEY_FUNCTION";
            public static final String FUNCTION_KEY_0 = "FUNCTION_KEY_0";
            public static final String FUNCTION_KEY_1 = "FUNCTION_KEY_1";
            public static final String FUNCTION_KEY_2 = "FUNCTION_KEY_2";
            public static final String FUNCTION_KEY_3 = "FUNCTION_KEY_3";
            public static final String FUNCTION_KEY_4 = "FUNCTION_KEY_4";
            public static final String FUNCTION_KEY_5 = "FUNCTION_KEY_5";
            public static final String FUNCTION_KEY_6 = "FUNCTION_KEY_6";
            public static final String FUNCTION_KEY_7 = "FUNCTION_KEY_7";
            public static final String FUNCTION_KEY_8 = "FUNCTION_KEY_8";
            public static final String FUNCTION_KEY_9 = "FUNCTION_KEY_9";


            public static final String DO_NOT_GENERATE_SHORTS_FAIL = "DO_NOT_GENERATE_SHORTS_FAIL";
            public static final String AUXILIARY_OUTPUT_OVERLOAD = "AUXILIARY_OUTPUT_OVERLOAD";
            public static final String BUS_DEVICES_PROBLEM = "BUS_DEVICES_PROBLEM";
            public static final String BUS_DEVICES_PROBLEM_AUX = "BUS_DEVICES_PROBLEM_AUX";
            public static final String SIREN_PROBLEM = "SIREN_PROBLEM";
            public static final String SABOTAGE_WIRING_SENSORS = "SABOTAGE_WIRING_SENSORS";
            public static final String TELEPHONE_LINE_CUT = "TELEPHONE_LINE_CUT";
            public static final String ENABLE_SMART_SUPERVISION = "ENABLE_SMART_SUPERVISION";
            public static final String SMART_SUPERVISON_SIREN_TRIGGER = "SMART_SUPERVISON_SIREN_TRIGGER";
            public static final String RF_SUPERVISION_FAILURE = "RF_SUPERVISION_FAILURE";


            public static final String TAMPERS_DEVICES = "TAMPERS_DEVICES";
            public static final String WRONG_PASSWORD_TRIGGERED_SEVERAL_TIMES = "WRONG_PASSWORD_TRIGGERED_SEVERAL_TIMES";
            public static final String SECTOR_FAILURE = "SECTOR_FAILURE";
            public static final String FAILURE_WRONG_PASSWORD = "FAILURE_WRONG_PASSWORD";
            public static final String SIREN_CUT_SENSOR = "SIREN_CUT_SENSOR";
            public static final String SENSOR_SHORT_CIRCUIT_SIREN = "SENSOR_SHORT_CIRCUIT_SIREN";
            public static final String LINE_CUT_DETECTION = "LINE_CUT_DETECTION";
            public static final String TAMPER_CENTRAL_CABINET = "TAMPER_CENTRAL_CABINET";
            public static final String SENSORS_LINK = "SENSORS_LINK";

            /**
             * TIME_ENTRY_ is the prefix of the sixteen numbered keys below; in Java, TIME_ENTRY_ +
             * 5 gives TIME_ENTRY_5, the same text as TIME_ENTRY_5. Numbers outside 1 to 16, such
             * as 0 or 17, give keys that no named constant holds.
             */
            public static final String TIME_ENTRY_ = "TIME_ENTRY_";
            public static final String TIME_ENTRY_1 = "TIME_ENTRY_1";
            public static final String TIME_ENTRY_2 = "TIME_ENTRY_2";
            public static final String TIME_ENTRY_3 = "TIME_ENTRY_3";
            public static final String TIME_ENTRY_4 = "TIME_ENTRY_4";
            public static final String TIME_ENTRY_5 = "TIME_ENTRY_5";
            public static final String TIME_ENTRY_6 = "TIME_ENTRY_6";
            public static final String TIME_ENTRY_7 = "TIME_ENTRY_7";
            public static final String TIME_ENTRY_8 = "TIME_ENTRY_8";
            public static final String TIME_ENTRY_9 = "TIME_ENTRY_9";
            public static final String TIME_ENTRY_10 = "TIME_ENTRY_10";
            public static final String TIME_ENTRY_11 = "TIME_ENTRY_11";
            public static final String TIME_ENTRY_12 = "TIME_ENTRY_12";
            public static final String TIME_ENTRY_13 = "TIME_ENTRY_13";
            public static final String TIME_ENTRY_14 = "TIME_ENTRY_14";
            public static final String TIME_ENTRY_15 = "TIME_ENTRY_15";
            public static final String TIME_ENTRY_16 = "TIME_ENTRY_16";

            /**
             * The constant is named TIME_EXIT_ but holds DEPARTURE_TIME_, the prefix of
             * DEPARTURE_TIME_1 to DEPARTURE_TIME_16. TIME_EXIT_ + 3 gives DEPARTURE_TIME_3, and no
             * key here begins with TIME_EXIT.
             */
            public static final String TIME_EXIT_ = "DEPARTURE_TIME_";
            public static final String DEPARTURE_TIME_1 = "DEPARTURE_TIME_1";
            public static final String DEPARTURE_TIME_2 = "DEPARTURE_TIME_2";
            public static final String DEPARTURE_TIME_3 = "DEPARTURE_TIME_3";
            public static final String DEPARTURE_TIME_4 = "DEPARTURE_TIME_4";
            public static final String DEPARTURE_TIME_5 = "DEPARTURE_TIME_5";
            public static final String DEPARTURE_TIME_6 = "DEPARTURE_TIME_6";
            public static final String DEPARTURE_TIME_7 = "DEPARTURE_TIME_7";
            public static final String DEPARTURE_TIME_8 = "DEPARTURE_TIME_8";
            public static final String DEPARTURE_TIME_9 = "DEPARTURE_TIME_9";
            public static final String DEPARTURE_TIME_10 = "DEPARTURE_TIME_10";
            public static final String DEPARTURE_TIME_11 = "DEPARTURE_TIME_11";
            public static final String DEPARTURE_TIME_12 = "DEPARTURE_TIME_12";
            public static final String DEPARTURE_TIME_13 = "DEPARTURE_TIME_13";
            public static final String DEPARTURE_TIME_14 = "DEPARTURE_TIME_14";
            public static final String DEPARTURE_TIME_15 = "DEPARTURE_TIME_15";
            public static final String DEPARTURE_TIME_16 = "DEPARTURE_TIME_16";


            /**
             * GENERAL_DEPARTURE_TIME does not begin with DEPARTURE_TIME_, so it is never one of
             * the numbered departure keys.
             */
            public static final String GENERAL_DEPARTURE_TIME = "GENERAL_DEPARTURE_TIME";
            /**
             * The key text is GENERAL_SIREN_TIMMINGS, with a doubled M that the constant name
             * lacks.
             */
            public static final String GENERAL_SIREN_TIMINGS = "GENERAL_SIREN_TIMMINGS";
            public static final String SIREN_VOLUME = "SIREN_VOLUME";
            public static final String SIREN_OPTIONS = "SIREN_OPTIONS";


            /**
             * Per-device tamper keys: bracket and digital for XAT 1 to 8, TAMPA and digital for
             * XEZ 1 to 8, one pair for XAR, one digital key for the panel, and TAMPER_REP_1 to
             * TAMPER_REP_4.
             */
            public static final String TAMPER_BRACKET_XAT_1 = "TAMPER_BRACKET_XAT_1";
            public static final String TAMPER_BRACKET_XAT_2 = "TAMPER_BRACKET_XAT_2";
            public static final String TAMPER_BRACKET_XAT_3 = "TAMPER_BRACKET_XAT_3";
            public static final String TAMPER_BRACKET_XAT_4 = "TAMPER_BRACKET_XAT_4";
            public static final String TAMPER_BRACKET_XAT_5 = "TAMPER_BRACKET_XAT_5";
            public static final String TAMPER_BRACKET_XAT_6 = "TAMPER_BRACKET_XAT_6";
            public static final String TAMPER_BRACKET_XAT_7 = "TAMPER_BRACKET_XAT_7";
            public static final String TAMPER_BRACKET_XAT_8 = "TAMPER_BRACKET_XAT_8";

            public static final String TAMPER_DIGITAL_XAT_1 = "TAMPER_DIGITAL_XAT_1";
            public static final String TAMPER_DIGITAL_XAT_2 = "TAMPER_DIGITAL_XAT_2";
            public static final String TAMPER_DIGITAL_XAT_3 = "TAMPER_DIGITAL_XAT_3";
            public static final String TAMPER_DIGITAL_XAT_4 = "TAMPER_DIGITAL_XAT_4";
            public static final String TAMPER_DIGITAL_XAT_5 = "TAMPER_DIGITAL_XAT_5";
            public static final String TAMPER_DIGITAL_XAT_6 = "TAMPER_DIGITAL_XAT_6";
            public static final String TAMPER_DIGITAL_XAT_7 = "TAMPER_DIGITAL_XAT_7";
            public static final String TAMPER_DIGITAL_XAT_8 = "TAMPER_DIGITAL_XAT_8";

            public static final String TAMPER_TAMPA_XEZ_1 = "TAMPER_TAMPA_XEZ_1";
            public static final String TAMPER_TAMPA_XEZ_2 = "TAMPER_TAMPA_XEZ_2";
            public static final String TAMPER_TAMPA_XEZ_3 = "TAMPER_TAMPA_XEZ_3";
            public static final String TAMPER_TAMPA_XEZ_4 = "TAMPER_TAMPA_XEZ_4";
            public static final String TAMPER_TAMPA_XEZ_5 = "TAMPER_TAMPA_XEZ_5";
            public static final String TAMPER_TAMPA_XEZ_6 = "TAMPER_TAMPA_XEZ_6";
            public static final String TAMPER_TAMPA_XEZ_7 = "TAMPER_TAMPA_XEZ_7";
            public static final String TAMPER_TAMPA_XEZ_8 = "TAMPER_TAMPA_XEZ_8";

            public static final String TAMPER_DIGITAL_XEZ_1 = "TAMPER_DIGITAL_XEZ_1";
            public static final String TAMPER_DIGITAL_XEZ_2 = "TAMPER_DIGITAL_XEZ_2";
            public static final String TAMPER_DIGITAL_XEZ_3 = "TAMPER_DIGITAL_XEZ_3";
            public static final String TAMPER_DIGITAL_XEZ_4 = "TAMPER_DIGITAL_XEZ_4";
            public static final String TAMPER_DIGITAL_XEZ_5 = "TAMPER_DIGITAL_XEZ_5";
            public static final String TAMPER_DIGITAL_XEZ_6 = "TAMPER_DIGITAL_XEZ_6";
            public static final String TAMPER_DIGITAL_XEZ_7 = "TAMPER_DIGITAL_XEZ_7";
            public static final String TAMPER_DIGITAL_XEZ_8 = "TAMPER_DIGITAL_XEZ_8";

            /**
             * The constant says BRACKET, but its key text is TAMPER_XAR_1, outside the
             * TAMPER_BRACKET_XAT_ pattern; TAMPER_DIGITAL_XAR_1 below keeps its name as its text.
             * PROBLEMS.STRING_FORMTS.TAMPER is a different, longer string that ends in
             * TAMPER_BRACKET_XAR_1.
             */
            public static final String TAMPER_BRACKET_XAR_1 = "TAMPER_XAR_1";
            public static final String TAMPER_DIGITAL_XAR_1 = "TAMPER_DIGITAL_XAR_1";

            public static final String TAMPER_DIGITAL_PANEL = "TAMPER_DIGITAL_PANEL";

            public static final String TAMPER_REP_1 = "TAMPER_REP_1";
            public static final String TAMPER_REP_2 = "TAMPER_REP_2";
            public static final String TAMPER_REP_3 = "TAMPER_REP_3";
            public static final String TAMPER_REP_4 = "TAMPER_REP_4";

        }

        /**
         * Ethernet, Wi-Fi and link keys for a template. The Wi-Fi address keys repeat the wired
         * ones with a WIFI_ prefix, so wired and Wi-Fi settings can share one JSON object.
         */
        public static class KEYS_ETHERNET_TEMPLATES_VIEW {
            public static final String IP = "IP";
            public static final String MASK = "MASK";
            public static final String GATEWAY = "GATEWAY";
            public static final String DNS1_SERVER = "DNS1_SERVER";
            public static final String DNS2_SERVER = "DNS2_SERVER";
            public static final String WIFI_SSID = "WIFI_SSID";
            public static final String WIFI_PASSWORD = "WIFI_PASSWORD";
            /**
             * The constant WIFI_ACTIVE holds ACTIVE_WIFI, with the words reversed, so its text
             * lacks the WIFI_ prefix of its neighbours.
             */
            public static final String WIFI_ACTIVE = "ACTIVE_WIFI";
            public static final String WIFI_IP = "WIFI_IP";
            public static final String WIFI_MASK = "WIFI_MASK";
            public static final String WIFI_GATEWAY = "WIFI_GATEWAY";
            public static final String WIFI_DNS1_SERVER = "WIFI_DNS1_SERVER";
            public static final String WIFI_DNS2_SERVER = "WIFI_DNS2_SERVER";
            public static final String DHCP_ACTIVE = "DHCP_ACTIVE";
            public static final String DHCP_ACTIVE_DNS = "DHCP_ACTIVE_DNS";

            public static final String MONITORING_LINK_KEEP_ALIVE_ETHERNET = "MONITORING_LINK_KEEP_ALIVE_ETHERNET";
            public static final String KEEP_ALIVE_GPRS_EVENT = "KEEP_ALIVE_GPRS_EVENT";
            public static final String KEEP_ALIVE_ETHERNET_EVENT = "KEEP_ALIVE_ETHERNET_EVENT";
            public static final String ENABLE_PROGRAMING_WITH_MASTER_PASS = "ENABLE_PROGRAMING_WITH_MASTER_PASS";
            public static final String INTERVAL_TEST_LINK = "INTERVAL_TEST_LINK";
            public static final String WIFI_LIST = "WIFI_LIST";


        }

        /**
         * Keys for template timings: inactivity and interval settings, holidays, per-day arm and
         * disarm times and enables, and auto-arm per partition.
         */
        public static class KEYS_TIMINGS {
            public static final String INACTIVITY_TIME = "INACTIVITY_TIME";
            public static final String DOWNTIME_COUNT = "DOWNTIME_COUNT";
            public static final String TIME_INTERVAL = "TIME_INTERVAL";
            public static final String ENABLE_TIME_INTERVAL = "ENABLE_TIME_INTERVAL";

            /**
             * Ten holiday keys numbered 1 to 10 after an underscore. HOLIDAY_10 is two digits
             * long, so code that takes the last character as the number reads 0 for it.
             */
            public static final String HOLIDAY_1 = "HOLIDAY_1";
            public static final String HOLIDAY_2 = "HOLIDAY_2";
            public static final String HOLIDAY_3 = "HOLIDAY_3";
            public static final String HOLIDAY_4 = "HOLIDAY_4";
            public static final String HOLIDAY_5 = "HOLIDAY_5";
            public static final String HOLIDAY_6 = "HOLIDAY_6";
            public static final String HOLIDAY_7 = "HOLIDAY_7";
            public static final String HOLIDAY_8 = "HOLIDAY_8";
            public static final String HOLIDAY_9 = "HOLIDAY_9";
            public static final String HOLIDAY_10 = "HOLIDAY_10";

            /**
             * Each of the four day groups below has eight keys, SUNDAY through SATURDAY followed
             * by HOLIDAY, and in each the text equals the field name.
             */
            public static final String ARM_TIMING_SUNDAY = "ARM_TIMING_SUNDAY";
            public static final String ARM_TIMING_MONDAY = "ARM_TIMING_MONDAY";
            public static final String ARM_TIMING_TUESDAY = "ARM_TIMING_TUESDAY";
            public static final String ARM_TIMING_WEDNESDAY = "ARM_TIMING_WEDNESDAY";
            public static final String ARM_TIMING_THURSDAY = "ARM_TIMING_THURSDAY";
            public static final String ARM_TIMING_FRIDAY = "ARM_TIMING_FRIDAY";
            public static final String ARM_TIMING_SATURDAY = "ARM_TIMING_SATURDAY";
            public static final String ARM_TIMING_HOLIDAY = "ARM_TIMING_HOLIDAY";

            public static final String DISARM_TIMING_SUNDAY = "DISARM_TIMING_SUNDAY";
            public static final String DISARM_TIMING_MONDAY = "DISARM_TIMING_MONDAY";
            public static final String DISARM_TIMING_TUESDAY = "DISARM_TIMING_TUESDAY";
            public static final String DISARM_TIMING_WEDNESDAY = "DISARM_TIMING_WEDNESDAY";
            public static final String DISARM_TIMING_THURSDAY = "DISARM_TIMING_THURSDAY";
            public static final String DISARM_TIMING_FRIDAY = "DISARM_TIMING_FRIDAY";
            public static final String DISARM_TIMING_SATURDAY = "DISARM_TIMING_SATURDAY";
            public static final String DISARM_TIMING_HOLIDAY = "DISARM_TIMING_HOLIDAY";

            /**
             * AUTO_ARM_PARTITION_ is the prefix of AUTO_ARM_PARTITION_1 to AUTO_ARM_PARTITION_16;
             * AUTO_ARM_PARTITION_ + 12 gives AUTO_ARM_PARTITION_12. The stay keys below put _STAY
             * after the number, so AUTO_ARM_PARTITION_ + 1 gives AUTO_ARM_PARTITION_1, not
             * AUTO_ARM_PARTITION_1_STAY.
             */
            public static final String AUTO_ARM_PARTITION_ = "AUTO_ARM_PARTITION_";
            public static final String AUTO_ARM_PARTITION_1 = "AUTO_ARM_PARTITION_1";
            public static final String AUTO_ARM_PARTITION_2 = "AUTO_ARM_PARTITION_2";
            public static final String AUTO_ARM_PARTITION_3 = "AUTO_ARM_PARTITION_3";
            public static final String AUTO_ARM_PARTITION_4 = "AUTO_ARM_PARTITION_4";
            public static final String AUTO_ARM_PARTITION_5 = "AUTO_ARM_PARTITION_5";
            public static final String AUTO_ARM_PARTITION_6 = "AUTO_ARM_PARTITION_6";
            public static final String AUTO_ARM_PARTITION_7 = "AUTO_ARM_PARTITION_7";
            public static final String AUTO_ARM_PARTITION_8 = "AUTO_ARM_PARTITION_8";
            public static final String AUTO_ARM_PARTITION_9 = "AUTO_ARM_PARTITION_9";
            public static final String AUTO_ARM_PARTITION_10 = "AUTO_ARM_PARTITION_10";
            public static final String AUTO_ARM_PARTITION_11 = "AUTO_ARM_PARTITION_11";
            public static final String AUTO_ARM_PARTITION_12 = "AUTO_ARM_PARTITION_12";
            public static final String AUTO_ARM_PARTITION_13 = "AUTO_ARM_PARTITION_13";
            public static final String AUTO_ARM_PARTITION_14 = "AUTO_ARM_PARTITION_14";
            public static final String AUTO_ARM_PARTITION_15 = "AUTO_ARM_PARTITION_15";
            public static final String AUTO_ARM_PARTITION_16 = "AUTO_ARM_PARTITION_16";

            /**
             * Only partitions 1 and 2 have a STAY key here; AUTO_ARM_TIME and SCHEDULED_ARM_DISARM
             * are single keys with no number.
             */
            public static final String AUTO_ARM_PARTITION_1_STAY = "AUTO_ARM_PARTITION_1_STAY";
            public static final String AUTO_ARM_PARTITION_2_STAY = "AUTO_ARM_PARTITION_2_STAY";
            public static final String AUTO_ARM_TIME = "AUTO_ARM_TIME";
            public static final String SCHEDULED_ARM_DISARM = "SCHEDULED_ARM_DISARM";

            public static final String ENABLE_ARM_SUNDAY = "ENABLE_ARM_SUNDAY";
            public static final String ENABLE_ARM_MONDAY = "ENABLE_ARM_MONDAY";
            public static final String ENABLE_ARM_TUESDAY = "ENABLE_ARM_TUESDAY";
            public static final String ENABLE_ARM_WEDNESDAY = "ENABLE_ARM_WEDNESDAY";
            public static final String ENABLE_ARM_THURSDAY = "ENABLE_ARM_THURSDAY";
            public static final String ENABLE_ARM_FRIDAY = "ENABLE_ARM_FRIDAY";
            public static final String ENABLE_ARM_SATURDAY = "ENABLE_ARM_SATURDAY";
            public static final String ENABLE_ARM_HOLIDAY = "ENABLE_ARM_HOLIDAY";

            public static final String ENABLE_DISARM_SUNDAY = "ENABLE_DISARM_SUNDAY";
            public static final String ENABLE_DISARM_MONDAY = "ENABLE_DISARM_MONDAY";
            public static final String ENABLE_DISARM_TUESDAY = "ENABLE_DISARM_TUESDAY";
            public static final String ENABLE_DISARM_WEDNESDAY = "ENABLE_DISARM_WEDNESDAY";
            public static final String ENABLE_DISARM_THURSDAY = "ENABLE_DISARM_THURSDAY";
            public static final String ENABLE_DISARM_FRIDAY = "ENABLE_DISARM_FRIDAY";
            public static final String ENABLE_DISARM_SATURDAY = "ENABLE_DISARM_SATURDAY";
            public static final String ENABLE_DISARM_HOLIDAY = "ENABLE_DISARM_HOLIDAY";
        }

        /**
         * Keys for GPRS template settings. Seven kinds come in pairs numbered 1 and 2 for the
         * chips, and PHONE_SMS_1 to PHONE_SMS_5 are five numbered keys.
         */
        public static class KEYS_GPRS_TEMPLATES_VIEW {
            public static final String USE_CHIP_1 = "USE_CHIP_1";
            public static final String USE_CHIP_2 = "USE_CHIP_2";

            /**
             * CHIP_LOGIN_ and CHIP_PASSWORD_ put CHIP first, while APN_CHIP_ and PIN_CHIP_ put it
             * after the field word; in all four the number is the last part.
             */
            public static final String CHIP_LOGIN_1 = "CHIP_LOGIN_1";
            public static final String CHIP_LOGIN_2 = "CHIP_LOGIN_2";

            public static final String CHIP_PASSWORD_1 = "CHIP_PASSWORD_1";
            public static final String CHIP_PASSWORD_2 = "CHIP_PASSWORD_2";

            public static final String APN_CHIP_1 = "APN_CHIP_1";
            public static final String APN_CHIP_2 = "APN_CHIP_2";

            public static final String PIN_CHIP_1 = "PIN_CHIP_1";
            public static final String PIN_CHIP_2 = "PIN_CHIP_2";

            public static final String GPRS_SERVER_DNS_1 = "GPRS_SERVER_DNS_1";
            public static final String GPRS_SERVER_DNS_2 = "GPRS_SERVER_DNS_2";

            public static final String GPRS_DNS_DOOR_1 = "GPRS_DNS_DOOR_1";
            public static final String GPRS_DNS_DOOR_2 = "GPRS_DNS_DOOR_2";

            public static final String KEEPALIVE_GPRS_LINK_MONITORING = "KEEPALIVE_GPRS_LINK_MONITORING";
            public static final String ENABLE_PHONE_CALL = "ENABLE_PHONE_CALL";

            public static final String LINK_TEST_TIME = "LINK_TEST_TIME";

            public static final String RECONNECTION_TIME = "RECONNECTION_TIME";
            public static final String ONLINE_2G = "ONLINE_2G";

            public static final String SMS_SENDE_ENABLED = "SMS_SENDE_ENABLED";
            public static final String SMS_RECEIVING_ENABLED = "SMS_RECEIVING_ENABLED";
            public static final String SMS_ONLY_MODE_ENABLED = "SMS_ONLY_MODE_ENABLED";
            public static final String EVENT_ACTIVATION_ENABLED = "EVENT_ACTIVATION_ENABLED";
            public static final String SMS_DEACTIVATION_ENABLED = "SMS_DEACTIVATION_ENABLED";
            public static final String EVENT_TRIGGER_ENABLED = "EVENT_TRIGGER_ENABLED";
            public static final String PASSWORD_DURESS_ENABLED_EVENT = "PASSWORD_DURESS_ENABLED_EVENT";

            public static final String PHONE_SMS_1 = "PHONE_SMS_1";
            public static final String PHONE_SMS_2 = "PHONE_SMS_2";
            public static final String PHONE_SMS_3 = "PHONE_SMS_3";
            public static final String PHONE_SMS_4 = "PHONE_SMS_4";
            public static final String PHONE_SMS_5 = "PHONE_SMS_5";


        }

        /**
         * Keys for the zone part of a template: general zone options, the list key with per-zone
         * setting keys, tamper disables and PGM blocks.
         */
        public static class KEYS_SECTOR_TEMPLATES_VIEW {

            public static final String TRIGGER_NUMBER_CANCEL_ZONE = "TRIGGER_NUMBER_CANCEL_ZONE";
            public static final String SMART_ZONE_TIME = "SMART_ZONE_TIME";
            public static final String LEAGUE_ENTRANCE_ZONE = "LEAGUE_ENTRANCE_ZONE";
            /**
             * Same text as ZONES_VIEWS.OPEN_DOOR_TIME. OPEN_DOOR at the end of this class is a
             * separate, shorter key.
             */
            public static final String OPEN_DOOR_TIME = "OPEN_DOOR_TIME";
            public static final String AUTOMATIC_CANCELLATION_OF_ZONE_OPENING = "AUTOMATIC_CANCELLATION_OF_ZONE_OPENING";
            public static final String INPUT_ON_ALLOWS_ATV = "INPUT_ON_ALLOWS_ATV";
            public static final String INPUT_ON_ALLOWS_DTV = "INPUT_ON_ALLOWS_DTV";
            public static final String ATV_OPEN_DOORS = "ATV_OPEN_DOORS";

            /**
             * The keys from NAME on are short generic words. TYPE, SENSIBILITY, LED and
             * OPERATION_MODE equal the keys of the same names in ONLINE_VIEW.DEVICES.SENSORS, and
             * PARTITION equals EVENT_VIEW.PARTITION, so they clash only when put in the same JSON
             * object.
             */
            public static final String ZONES_SETTINGS_LIST = "ZONES_SETTINGS_LIST";
            public static final String NAME = "NAME";
            public static final String PARTITION = "PARTITION";
            public static final String TYPE = "TYPE";
            public static final String SENSIBILITY = "SENSIBILITY";
            public static final String LED = "LED";
            public static final String OPERATION_MODE = "OPERATION_MODE";
            public static final String ACTIVE = "ACTIVE";
            public static final String QUICKLY = "QUICKLY";
            public static final String SMART = "SMART";
            /**
             * The key text is SILIENT, matching the constant name as written.
             */
            public static final String SILIENT = "SILIENT";
            public static final String NA = "NA";
            public static final String CHIME = "CHIME";
            public static final String STAY = "STAY";
            public static final String TAMPER_SF = "TAMPER_SF";

            public static final String DISABLE_TAMPER = "DISABLE_TAMPER";
            public static final String DISABLE_TAMPER_DIGITAL = "DISABLE_TAMPER_DIGITAL";

            public static final String BLOCK_PGM_1 = "BLOCK_PGM_1";
            public static final String BLOCK_PGM_2 = "BLOCK_PGM_2";
            public static final String BLOCK_PGM_3 = "BLOCK_PGM_3";
            public static final String BLOCK_PGM_4 = "BLOCK_PGM_4";
            public static final String BLOCK_PGM_5 = "BLOCK_PGM_5";
            public static final String BLOCK_PGM_6 = "BLOCK_PGM_6";
            public static final String BLOCK_PGM_7 = "BLOCK_PGM_7";
            public static final String BLOCK_PGM_8 = "BLOCK_PGM_8";
            /**
             * String.format(BLOCK_PGM_FORMAT, 4) gives BLOCK_PGM_4, the same text as BLOCK_PGM_4
             * above, and likewise for 1 to 8. Formatting with 0 or 9 gives a key that no named
             * constant holds.
             */
            public static final String BLOCK_PGM_FORMAT = "BLOCK_PGM_%d";

            public static final String OPEN_DOOR = "OPEN_DOOR";

        }


        /**
         * Keys for the communication part of a template: report flags, dialing and test settings,
         * monitoring protocols and phones, personal phones 1 to 8, monitoring accounts 1 to 16,
         * and clock settings.
         */
        public static class KEYS_COMMUNICATION_TEMPLATES_VIEW {
            /**
             * Field name and text are both CALLBAKC, which differs from
             * COMMUNICATION_VIEW.CALLBACK, so the two never address the same entry.
             */
            public static final String CALLBAKC = "CALLBAKC";
            public static final String ELETRONIC_SECRETARIAT_OVERLAY = "ELETRONIC_SECRETARIAT_OVERLAY";
            public static final String ENABLE_APP = "ENABLE_APP";
            public static final String BLOCKS_CLOUD_CONNECTION = "BLOCKS_CLOUD_CONNECTION";
            public static final String ENABLE_SCHEDULE_PERIODIC_TEST = "ENABLE_SCHEDULE_PERIODIC_TEST";
            public static final String PERIODIC_TEST_TELEPHONE_LINE = "PERIODIC_TEST_TELEPHONE_LINE";
            public static final String REAL_TIME_REPORT = "REAL_TIME_REPORT";
            public static final String REPORT_BATTERY_VOLTAGE = "REPORT_BATTERY_VOLTAGE";
            public static final String NOT_REPORT_FAILURE_REPORT_EVENT = "NOT_REPORT_FAILURE_REPORT_EVENT";
            public static final String DONT_REPORT_INCORRECT_PASSWORD = "DONT_REPORT_INCORRECT_PASSWORD";

            public static final String NUMBER_OF_RINGS_ANSWER = "NUMBER_OF_RINGS_ANSWER";
            public static final String PERIODIC_TESTE_INTERVAL = "PERIODIC_TESTE_INTERVAL";
            public static final String DTMF_AMPLITUDE_SENT = "DTMF_AMPLITUDE_SENT";
            public static final String NUMBER_OF_DIALING_ATTEMPTS = "NUMBER_OF_DIALING_ATTEMPTS";
            public static final String WEATHER_REPORT_AC_FAULT = "WEATHER_REPORT_AC_FAULT";
            public static final String REPORT_MODE = "REPORT_MODE";
            public static final String MONITORING_PROTOCOL_1 = "MONITORING_PROTOCOL_1";
            public static final String MONITORING_PROTOCOL_2 = "MONITORING_PROTOCOL_2";
            public static final String PHONE_MONITORING_1 = "PHONE_MONITORING_1";
            public static final String PHONE_MONITORING_2 = "PHONE_MONITORING_2";
            public static final String PHONE_COMPUTER = "PHONE_COMPUTER";
            public static final String PERSONAL_PHONE_1 = "PERSONAL_PHONE_1";
            public static final String PERSONAL_PHONE_2 = "PERSONAL_PHONE_2";
            public static final String PERSONAL_PHONE_3 = "PERSONAL_PHONE_3";
            public static final String PERSONAL_PHONE_4 = "PERSONAL_PHONE_4";
            public static final String PERSONAL_PHONE_5 = "PERSONAL_PHONE_5";
            public static final String PERSONAL_PHONE_6 = "PERSONAL_PHONE_6";
            public static final String PERSONAL_PHONE_7 = "PERSONAL_PHONE_7";
            public static final String PERSONAL_PHONE_8 = "PERSONAL_PHONE_8";

            public static final String PERIODIC_TEST_SCHEDULE = "PERIODIC_TEST_SCHEDULE";
            /**
             * Sixteen numbered keys with no prefix constant or %d pattern beside them. The text
             * after MONITORING_ACCOUNT_ is the plain number with no padding, so the ninth account
             * is 9, not 09.
             */
            public static final String MONITORING_ACCOUNT_1 = "MONITORING_ACCOUNT_1";
            public static final String MONITORING_ACCOUNT_2 = "MONITORING_ACCOUNT_2";
            public static final String MONITORING_ACCOUNT_3 = "MONITORING_ACCOUNT_3";
            public static final String MONITORING_ACCOUNT_4 = "MONITORING_ACCOUNT_4";
            public static final String MONITORING_ACCOUNT_5 = "MONITORING_ACCOUNT_5";
            public static final String MONITORING_ACCOUNT_6 = "MONITORING_ACCOUNT_6";
            public static final String MONITORING_ACCOUNT_7 = "MONITORING_ACCOUNT_7";
            public static final String MONITORING_ACCOUNT_8 = "MONITORING_ACCOUNT_8";
            public static final String MONITORING_ACCOUNT_9 = "MONITORING_ACCOUNT_9";
            public static final String MONITORING_ACCOUNT_10 = "MONITORING_ACCOUNT_10";
            public static final String MONITORING_ACCOUNT_11 = "MONITORING_ACCOUNT_11";
            public static final String MONITORING_ACCOUNT_12 = "MONITORING_ACCOUNT_12";
            public static final String MONITORING_ACCOUNT_13 = "MONITORING_ACCOUNT_13";
            public static final String MONITORING_ACCOUNT_14 = "MONITORING_ACCOUNT_14";
            public static final String MONITORING_ACCOUNT_15 = "MONITORING_ACCOUNT_15";
            public static final String MONITORING_ACCOUNT_16 = "MONITORING_ACCOUNT_16";
            public static final String RESENT_EVENTS_ON_ARM = "RESENT_EVENTS_ON_ARM";
            public static final String TIME_ZONE = "TIME_ZONE";
            public static final String DATE_TIME_SYNCHRONIZATION = "DATE_TIME_SYNCHRONIZATION";
        }


    }

}
