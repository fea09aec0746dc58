/*
 * Holds only compile-time string constants, grouped into four public static nested classes that
 * act purely as namespaces, so callers write a key as
 * JsonKeysTemplate.KEYS_SECTOR_TEMPLATES_VIEW.NAME. There are no methods, no mutable state and no
 * initialization order to respect. Most constants hold a value spelled exactly like their own
 * name, but a few differ, and any comparison sees only the value. Some constants are prefixes or a
 * format pattern that, combined with a number, produce strings equal to the numbered constants
 * next to them. Each value is a literal in a static final field, so the compiler inlines it into
 * calling classes, and a changed value only reaches them once they are recompiled.
 */
package br.com.pelretra.amtremotomodel.model.helper;

/**
 * Every member is static, so no instance of this class or of its nested classes is needed to reach
 * any key.
 */
public class JsonKeysTemplate {
    /**
     * General panel options; every value here equals its constant name, odd spellings such as
     * LOCK_EDITABLE_MESSAGE_KEYBOAR included, except TIME_EXIT_ and GENERAL_SIREN_TIMINGS further
     * down.
     */
    public static class KEYS_GENERAL_TEMPLATES_VIEW {
        /**
         * Matching is on the exact, case-sensitive string, and because these are compile-time
         * constants they can also serve directly as case labels in a switch on a String.
         */
        public static final String PARTITIONING = "PARTITIONING";
        public static final String ONE_KEY_ACTIVATION = "ONE_KEY_ACTIVATION";
        public static final String BEEP_ARM_DISARM = "BEEP_ARM_DISARM";
        public static final String ACTIVATE_OPEN_ZONES = "ACTIVATE_OPEN_ZONES";
        public static final String SIX_DIGIT_PASSWORD = "SIX_DIGIT_PASSWORD";
        public static final String SIREN_PROBLEMS_INDICATION = "SIREN_PROBLEMS_INDICATION";
        public static final String MEMORY_CLEAN_REMOTO_CONTROL = "MEMORY_CLEAN_REMOTO_CONTROL";
        public static final String LOW_BATTERY_SF_SIGN = "LOW_BATTERY_SF_SIGN";
        public static final String XAC_ACTIVATION_BEEP = "XAC_ACTIVATION_BEEP";
        public static final String XAT_ACTIVATION_BEEP = "XAT_ACTIVATION_BEEP";
        public static final String BEEP_INPUT_OUTPUT = "BEEP_INPUT_OUTPUT";
        public static final String OPEN_FAULT_ZONES_XEZ = "OPEN_FAULT_ZONES_XEZ";
        public static final String MANUAL_BUS_SCAN = "MANUAL_BUS_SCAN";
        public static final String SENSITIVE_PROFILE_FXO8000 = "SENSITIVE_PROFILE_FXO8000";
        public static final String TELEPHONE_LINE_PROFILE = "TELEPHONE_LINE_PROFILE";
        public static final String PERIODIC_SUPERVISION_TIME = "PERIODIC_SUPERVISION_TIME";
        public static final String CURRENT_AUXILIARY_SIREN_OUTPUT = "CURRENT_AUXILIARY_SIREN_OUTPUT";
        public static final String DURESS_DIGIT = "DURESS_DIGIT";
        public static final String CENTRAL_LANGUAGE = "CENTRAL_LANGUAGE";
        /**
         * Two series of four, LCD1 to LCD4 and SMART1 to SMART4; the number ends each value, so
         * for example "DISP_BUS_XAT_4000_LCD" + 2 rebuilds DISP_BUS_XAT_4000_LCD2, though no
         * prefix constant is defined for either series.
         */
        public static final String DISP_BUS_XAT_4000_LCD1 = "DISP_BUS_XAT_4000_LCD1";
        public static final String DISP_BUS_XAT_4000_LCD2 = "DISP_BUS_XAT_4000_LCD2";
        public static final String DISP_BUS_XAT_4000_LCD3 = "DISP_BUS_XAT_4000_LCD3";
        public static final String DISP_BUS_XAT_4000_LCD4 = "DISP_BUS_XAT_4000_LCD4";
        public static final String DISP_BUS_XAR_4000_SMART1 = "DISP_BUS_XAR_4000_SMART1";
        public static final String DISP_BUS_XAR_4000_SMART2 = "DISP_BUS_XAR_4000_SMART2";
        public static final String DISP_BUS_XAR_4000_SMART3 = "DISP_BUS_XAR_4000_SMART3";
        public static final String DISP_BUS_XAR_4000_SMART4 = "DISP_BUS_XAR_4000_SMART4";
        /**
         * Also numbered 1 to 4, but the number sits in the middle of the string, so these keys
         * cannot be built by appending a number to one prefix the way TIME_ENTRY_ can.
         */
        public static final String XAT_1_PARTITIONS = "XAT_1_PARTITIONS";
        public static final String XAT_2_PARTITIONS = "XAT_2_PARTITIONS";
        public static final String XAT_3_PARTITIONS = "XAT_3_PARTITIONS";
        public static final String XAT_4_PARTITIONS = "XAT_4_PARTITIONS";
        public static final String ACTIVATE_OPEN_ZONES_TIMERS = "ACTIVATE_OPEN_ZONES_TIMERS";
        public static final String RESET_LOCK = "RESET_LOCK";
        public static final String REMOTE_CONTROL_LOCK = "REMOTE_CONTROL_LOCK";
        public static final String LOCK_KEYBOARD_WRONG_PASSWORD = "LOCK_KEYBOARD_WRONG_PASSWORD";
        public static final String BLOCKS_PHONE_ACCESS = "BLOCKS_PHONE_ACCESS";
        public static final String BLOCK_RESEND_ACTIVATION_PROBLEMS = "BLOCK_RESEND_ACTIVATION_PROBLEMS";
        public static final String BLOCKS_SF_LOW_BATTERY_DETECTION = "BLOCKS_SF_LOW_BATTERY_DETECTION";
        public static final String BLOCK_CLOCK_DISPLAY = "BLOCK_CLOCK_DISPLAY";
        public static final String BLOCK_BATTERY_PROTECTION = "BLOCK_BATTERY_PROTECTION";
        public static final String LOCK_EDITABLE_MESSAGE_KEYBOAR = "LOCK_EDITABLE_MESSAGE_KEYBOAR";
        public static final String BLOCKS_SENDING_PARTITION_0 = "BLOCKS_SENDING_PARTITION_0";
        public static final String FACIL_DISP_SF_REGISTRATION_BLOCK = "FACIL_DISP_SF_REGISTRATION_BLOCK";
        public static final String BLOCKS_STATUS_PANEL = "BLOCKS_STATUS_PANEL";
        /**
         * The trailing digits 0, 2, 5 and 8 are part of each key string itself, so these four are
         * matched whole and do not form a series with a shared prefix.
         */
        public static final String SILENT_PANIC_KEY_0 = "SILENT_PANIC_KEY_0";
        public static final String AUDIBLE_PANIC_KEY_2 = "AUDIBLE_PANIC_KEY_2";
        public static final String DOCTOR_PANIC_KEY_5 = "DOCTOR_PANIC_KEY_5";
        public static final String PANIC_FIRE_KEY_8 = "PANIC_FIRE_KEY_8";
        public static final String MAINTENANCE_ENTER_KEY = "MAINTENANCE_ENTER_KEY" ;
        public static final String DISPLAY_LIGHTING_ON = "DISPLAY_LIGHTING_ON" ;
        public static final String DISABLE_BEEP_TIME_ENTRY_EXIT = "DISABLE_BEEP_TIME_ENTRY_EXIT" ;
        public static final String PANIC_KEY_FUNCTION = "PANIC_KEY_FUNCTION" ;
        /**
         * Ten keys, FUNCTION_KEY_0 through FUNCTION_KEY_9, starting at zero, whereas the entry and
         * departure series below start at 1; "FUNCTION_KEY_" + 7 gives FUNCTION_KEY_7, but no
         * prefix constant exists here.
         */
        public static final String FUNCTION_KEY_0 = "FUNCTION_KEY_0" ;
        public static final String FUNCTION_KEY_1 = "FUNCTION_KEY_1" ;
        public static final String FUNCTION_KEY_2 = "FUNCTION_KEY_2" ;
        public static final String FUNCTION_KEY_3 = "FUNCTION_KEY_3" ;
        public static final String FUNCTION_KEY_4 = "FUNCTION_KEY_4" ;
        public static final String FUNCTION_KEY_5 = "FUNCTION_KEY_5" ;
        public static final String FUNCTION_KEY_6 = "FUNCTION_KEY_6" ;
        public static final String FUNCTION_KEY_7 = "FUNCTION_KEY_7" ;
        public static final String FUNCTION_KEY_8 = "FUNCTION_KEY_8" ;
        public static final String FUNCTION_KEY_9 = "FUNCTION_KEY_9" ;
        public static final String DO_NOT_GENERATE_SHORTS_FAIL = "DO_NOT_GENERATE_SHORTS_FAIL";
        public static final String AUXILIARY_OUTPUT_OVERLOAD = "AUXILIARY_OUTPUT_OVERLOAD";
        public static final String BUS_DEVICES_PROBLEM = "BUS_DEVICES_PROBLEM";
        public static final String SIREN_PROBLEM = "SIREN_PROBLEM";
        public static final String SABOTAGE_WIRING_SENSORS = "SABOTAGE_WIRING_SENSORS";
        public static final String TELEPHONE_LINE_CUT = "TELEPHONE_LINE_CUT";
        public static final String ENABLE_SMART_SUPERVISION = "ENABLE_SMART_SUPERVISION";
        public static final String SMART_SUPERVISON_SIREN_TRIGGER = "SMART_SUPERVISON_SIREN_TRIGGER";
        public static final String RF_SUPERVISION_FAILURE= "RF_SUPERVISION_FAILURE";
        public static final String TAMPER = "TAMPER";
        public static final String WRONG_PASSWORD_TRIGGERED_SEVERAL_TIMES = "WRONG_PASSWORD_TRIGGERED_SEVERAL_TIMES";
        public static final String SIREN_CUT_SENSOR = "SIREN_CUT_SENSOR";
        public static final String SENSOR_SHORT_CIRCUIT_SIREN = "SENSOR_SHORT_CIRCUIT_SIREN";
        public static final String LINE_CUT_DETECTION = "LINE_CUT_DETECTION";
        public static final String TAMPER_CENTRAL_CABINET = "TAMPER_CENTRAL_CABINET";
        public static final String SENSORS_LINK = "SENSORS_LINK";

        /**
         * Prefix for the numbered entry-time keys: appending a number rebuilds one, for example
         * "TIME_ENTRY_" + 3 gives "TIME_ENTRY_3", equal to TIME_ENTRY_3 below. Constants exist
         * only for 1 through 16, so appending 0 or 17 yields a string none of them match. Because
         * this prefix begins every TIME_ENTRY_n value, a startsWith test on it accepts all
         * sixteen.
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
         * Named TIME_EXIT_ but holding "DEPARTURE_TIME_", so it pairs with the DEPARTURE_TIME_n
         * constants: "DEPARTURE_TIME_" + 12 gives "DEPARTURE_TIME_12", equal to DEPARTURE_TIME_12.
         * Renaming the identifier leaves every built string unchanged, while editing the value
         * would stop it matching those sixteen constants.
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
         * Not reachable through the prefix above: the value begins with GENERAL_, so a startsWith
         * test on TIME_EXIT_ rejects it and it has to be compared on its own.
         */
        public static final String GENERAL_DEPARTURE_TIME = "GENERAL_DEPARTURE_TIME";

        /**
         * The value is spelled TIMMINGS with a double M, unlike the identifier, so a literal typed
         * to match the constant name would not equal it; comparing through the constant avoids
         * that.
         */
        public static final String GENERAL_SIREN_TIMINGS = "GENERAL_SIREN_TIMMINGS";
        public static final String SIREN_VOLUME = "SIREN_VOLUME";
        public static final String SIREN_OPTIONS = "SIREN_OPTIONS";
        public static final String GENERAL_SIREN_WEATHER = "GENERAL_SIREN_WEATHER";
    }

    /**
     * Wired address settings, then a Wi-Fi set built the same way; WIFI_ACTIVE is the one constant
     * in this class whose value, ACTIVE_WIFI, differs from its name.
     */
    public static class KEYS_ETHERNET_TEMPLATES_VIEW {
        public static final String IP = "IP";
        public static final String MASK = "MASK";
        public static final String GATEWAY = "GATEWAY";
        public static final String DNS1_SERVER = "DNS1_SERVER";
        public static final String DNS2_SERVER = "DNS2_SERVER";
        /**
         * After SSID, password and the on flag, the Wi-Fi keys repeat the five wired address keys
         * in the same order, each with a WIFI_ prefix, so "WIFI_" + IP equals WIFI_IP and "WIFI_"
         * + DNS2_SERVER equals WIFI_DNS2_SERVER.
         */
        public static final String WIFI_SSID = "WIFI_SSID";
        public static final String WIFI_PASSWORD = "WIFI_PASSWORD";
        /**
         * The value puts ACTIVE first, so "WIFI_" + "ACTIVE" does not rebuild it, unlike the
         * address keys around it.
         */
        public static final String WIFI_ACTIVE = "ACTIVE_WIFI";
        public static final String WIFI_IP = "WIFI_IP";
        public static final String WIFI_MASK = "WIFI_MASK";
        public static final String WIFI_GATEWAY = "WIFI_GATEWAY";
        public static final String WIFI_DNS1_SERVER = "WIFI_DNS1_SERVER";
        public static final String WIFI_DNS2_SERVER = "WIFI_DNS2_SERVER";
        /**
         * DHCP_ACTIVE is a prefix of DHCP_ACTIVE_DNS, so a startsWith test on DHCP_ACTIVE matches
         * both; only an equality test tells them apart.
         */
        public static final String DHCP_ACTIVE = "DHCP_ACTIVE";
        public static final String DHCP_ACTIVE_DNS = "DHCP_ACTIVE_DNS";

        /**
         * MONITORING_LINK_KEEP_ALIVE_ETHERNET contains KEEP_ALIVE but does not start with it, so a
         * prefix test on "KEEP_ALIVE" picks up only the two event keys that follow.
         */
        public static final String MONITORING_LINK_KEEP_ALIVE_ETHERNET = "MONITORING_LINK_KEEP_ALIVE_ETHERNET";
        public static final String KEEP_ALIVE_GPRS_EVENT = "KEEP_ALIVE_GPRS_EVENT";
        public static final String KEEP_ALIVE_ETHERNET_EVENT = "KEEP_ALIVE_ETHERNET_EVENT";
        public static final String ENABLE_PROGRAMING_WITH_MASTER_PASS = "ENABLE_PROGRAMING_WITH_MASTER_PASS";

        public static final String INTERVAL_TEST_LINK = "INTERVAL_TEST_LINK";

        public static final String WIFI_LIST = "WIFI_LIST";

    }

    /**
     * Communication settings; every value equals its constant name, spellings such as CALLBAKC,
     * ELETRONIC and PERIODIC_TESTE_INTERVAL included, so they are matched exactly as written.
     */
    public static class KEYS_COMMUNICATION_TEMPLATES_VIEW {
        public static final String CALLBAKC = "CALLBAKC" ;
        public static final String ELETRONIC_SECRETARIAT_OVERLAY = "ELETRONIC_SECRETARIAT_OVERLAY" ;
        public static final String ENABLE_APP = "ENABLE_APP" ;
        public static final String BLOCKS_CLOUD_CONNECTION = "BLOCKS_CLOUD_CONNECTION" ;
        public static final String ENABLE_SCHEDULE_PERIODIC_TEST = "ENABLE_SCHEDULE_PERIODIC_TEST" ;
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
        /**
         * Three numbered series, each starting at 1: monitoring protocols and monitoring phones
         * run to 3 and personal phones to 8, with PHONE_COMPUTER between them outside any series;
         * none has a prefix constant.
         */
        public static final String MONITORING_PROTOCOL_1 = "MONITORING_PROTOCOL_1";
        public static final String MONITORING_PROTOCOL_2 = "MONITORING_PROTOCOL_2";
        public static final String MONITORING_PROTOCOL_3 = "MONITORING_PROTOCOL_3";
        public static final String PHONE_MONITORING_1 = "PHONE_MONITORING_1";
        public static final String PHONE_MONITORING_2 = "PHONE_MONITORING_2";
        public static final String PHONE_MONITORING_3 = "PHONE_MONITORING_3";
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
         * Sixteen account keys, MONITORING_ACCOUNT_1 through MONITORING_ACCOUNT_16; the number
         * comes last, so "MONITORING_ACCOUNT_" + 9 rebuilds MONITORING_ACCOUNT_9, and 0 or 17 give
         * strings no constant here matches.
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

    }

    /**
     * Zone keys: general zone options, lettered per-partition input flags, and the shorter names
     * under the advanced heading; every value equals its constant name except BLOCK_PGM_FORMAT.
     */
    public static class KEYS_SECTOR_TEMPLATES_VIEW {

        public static final String TRIGGER_NUMBER_CANCEL_ZONE = "TRIGGER_NUMBER_CANCEL_ZONE" ;
        public static final String SMART_ZONE_TIME = "SMART_ZONE_TIME" ;
        public static final String LEAGUE_ENTRANCE_ZONE = "LEAGUE_ENTRANCE_ZONE" ;
        public static final String OPEN_DOOR_TIME = "OPEN_DOOR_TIME" ;
        public static final String AUTOMATIC_CANCELLATION_OF_ZONE_OPENING = "AUTOMATIC_CANCELLATION_OF_ZONE_OPENING" ;
        /**
         * Sixteen lettered keys, A through P, the same count as the numbered series elsewhere; a
         * letter cannot be appended as an int, so mapping a zero-based index i to a key takes
         * "INPUT_TURNS_ON_PART_" + (char) ('A' + i), where i = 3 gives INPUT_TURNS_ON_PART_D.
         */
        public static final String INPUT_TURNS_ON_PART_A = "INPUT_TURNS_ON_PART_A" ;
        public static final String INPUT_TURNS_ON_PART_B = "INPUT_TURNS_ON_PART_B" ;
        public static final String INPUT_TURNS_ON_PART_C = "INPUT_TURNS_ON_PART_C" ;
        public static final String INPUT_TURNS_ON_PART_D = "INPUT_TURNS_ON_PART_D" ;
        public static final String INPUT_TURNS_ON_PART_E = "INPUT_TURNS_ON_PART_E" ;
        public static final String INPUT_TURNS_ON_PART_F = "INPUT_TURNS_ON_PART_F" ;
        public static final String INPUT_TURNS_ON_PART_G = "INPUT_TURNS_ON_PART_G" ;
        public static final String INPUT_TURNS_ON_PART_H = "INPUT_TURNS_ON_PART_H" ;
        public static final String INPUT_TURNS_ON_PART_I = "INPUT_TURNS_ON_PART_I" ;
        public static final String INPUT_TURNS_ON_PART_J = "INPUT_TURNS_ON_PART_J" ;
        public static final String INPUT_TURNS_ON_PART_K = "INPUT_TURNS_ON_PART_K" ;
        public static final String INPUT_TURNS_ON_PART_L = "INPUT_TURNS_ON_PART_L" ;
        public static final String INPUT_TURNS_ON_PART_M = "INPUT_TURNS_ON_PART_M" ;
        public static final String INPUT_TURNS_ON_PART_N = "INPUT_TURNS_ON_PART_N" ;
        public static final String INPUT_TURNS_ON_PART_O = "INPUT_TURNS_ON_PART_O" ;
        public static final String INPUT_TURNS_ON_PART_P = "INPUT_TURNS_ON_PART_P" ;
        public static final String INPUT_ON_ALLOWS_ATV = "INPUT_ON_ALLOWS_ATV" ;
        public static final String INPUT_ON_ALLOWS_DTV = "INPUT_ON_ALLOWS_DTV" ;
        public static final String ATV_OPEN_DOORS = "ATV_OPEN_DOORS" ;

        public static final String ZONES_SETTINGS_LIST = "ZONES_SETTINGS_LIST" ;

        // advanced
        public static final String NAME = "NAME";
        /**
         * These are bare words such as PARTITION, TYPE and ACTIVE; PARTITION is a prefix of the
         * general group's PARTITIONING, so only an equality test separates them.
         */
        public static final String PARTITION = "PARTITION";
        public static final String TYPE = "TYPE";
        public static final String SENSITIVITY = "SENSITIVITY";
        public static final String LED = "LED";
        public static final String OPERATION_MODE = "OPERATION_MODE";
        public static final String ACTIVE = "ACTIVE";
        public static final String QUICKLY = "QUICKLY";
        public static final String SMART = "SMART";
        public static final String SILIENT = "SILIENT";
        public static final String NA = "NA";
        public static final String CHIME = "CHIME";
        public static final String STAY = "STAY";
        /**
         * DISABLE_TAMPER is a prefix of DISABLE_TAMPER_DIGITAL, so a startsWith test on it matches
         * both keys.
         */
        public static final String DISABLE_TAMPER = "DISABLE_TAMPER";
        public static final String DISABLE_TAMPER_DIGITAL = "DISABLE_TAMPER_DIGITAL";
        public static final String TAMPER_SF = "TAMPER_SF";
        /**
         * Eight numbered keys, 1 through 8, each also producible from BLOCK_PGM_FORMAT below.
         */
        public static final String BLOCK_PGM_1 = "BLOCK_PGM_1";
        public static final String BLOCK_PGM_2 = "BLOCK_PGM_2";
        public static final String BLOCK_PGM_3 = "BLOCK_PGM_3";
        public static final String BLOCK_PGM_4 = "BLOCK_PGM_4";
        public static final String BLOCK_PGM_5 = "BLOCK_PGM_5";
        public static final String BLOCK_PGM_6 = "BLOCK_PGM_6";
        public static final String BLOCK_PGM_7 = "BLOCK_PGM_7";
        public static final String BLOCK_PGM_8 = "BLOCK_PGM_8";
        /**
         * A java.util.Formatter pattern rather than a key: String.format(BLOCK_PGM_FORMAT, 5)
         * yields "BLOCK_PGM_5", equal to BLOCK_PGM_5. Any integer is formatted, so 0 or 9 give
         * strings none of the eight constants match and -1 gives "BLOCK_PGM_-1". A non-integer
         * argument such as a String makes String.format throw IllegalFormatConversionException.
         */
        public static final String BLOCK_PGM_FORMAT = "BLOCK_PGM_%d";
        /**
         * A contains test on OPEN_DOOR also matches OPEN_DOOR_TIME and ATV_OPEN_DOORS, and a
         * startsWith test matches OPEN_DOOR_TIME, so equality is what isolates this key.
         */
        public static final String OPEN_DOOR = "OPEN_DOOR";
    }
}
