/*
 * Parses one semicolon-separated command-line argument of KEY=VALUE pairs into a static map and
 * offers getters that read it. Only the nine keys held by ARGUMENT_TYPES are accepted. Most
 * getters return an empty string or false when their key is absent. The map and flag are shared
 * statics, so extractAndSetAppArgumentsIfExists must run before the getters to have any effect,
 * and calling it again adds to or overwrites earlier entries.
 */
package br.com.pelretra.amtremoto.helpers.properties;

import br.com.pelretra.amtremotomodel.logger.LogRegister;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SystemArguments {
    /**
     * Filled by extractAndSetAppArgumentsIfExists; a repeated key keeps the last value seen.
     */
    public static Map<String, String> APP_ARGUMENTS = new HashMap<>();
    /**
     * Becomes true once at least one accepted pair is stored, and is never reset here.
     */
    public static boolean HAS_ARGUMENTS_BEEN_SET = false;
    private static final String DEFAULT_RETURN_TEXT = "";

    public static void extractAndSetAppArgumentsIfExists(final String[] args) {
        if (args == null || args.length == 0) {
            return;
        }

        // Only the first element is read and any further elements are ignored. For example,
        // USUARIO=u1;CONTA=1234;X=1;BAIXAR stores USUARIO and CONTA, drops X as an unknown key and
        // drops BAIXAR for having no '=', while SENHA= would store an empty value.
        String line = args[0];
        String[] splitArguments = line.split(";");

        for (String splitArgument : splitArguments) {
            // split only at the first '=' so values may be empty or contain '='
            String[] split = splitArgument.split("=", 2);

            // A segment without '=' is skipped, as is any segment whose key is not a known key.
            if (split.length == 2 && isKeyArgumentValid(split[0])) {
                APP_ARGUMENTS.put(split[0], split[1]);
                HAS_ARGUMENTS_BEEN_SET = true;
            }
        }
    }

    /**
     * Appends one timestamped line holding the argument array to app_arguments.log in the working
     * directory, creating the file if needed. A write failure is logged and not rethrown.
     */
    private static void saveArgumentsToLogFile(String[] args) {
        try {
            String logContent = String.format("%s - Arguments received: %s%n",
                    LocalDateTime.now(),
                    Arrays.toString(args));
            
            Files.write(Paths.get("app_arguments.log"),
                    logContent.getBytes(),
                    StandardOpenOption.CREATE,
                    StandardOpenOption.APPEND);
                    
        } catch (IOException e) {
            LogRegister.getInstance().log(SystemArguments.class.getSimpleName(), "saveArgumentsToLogFile", 
                    "Failed to write application arguments to file: " + e.getMessage(), e);
        }
    }

    /**
     * Matching is exact and case-sensitive, so usuario is rejected while USUARIO is accepted. The
     * ARGUMENT_TYPES values are read at call time.
     */
    private static boolean isKeyArgumentValid(String keyArgument) {
        if (keyArgument.equals( SystemArguments.ARGUMENT_TYPES.USERNAME )) {
            return true;
        }
        if (keyArgument.equals( SystemArguments.ARGUMENT_TYPES.PASSWORD )) {
            return true;
        }
        if (keyArgument.equals( SystemArguments.ARGUMENT_TYPES.ACCOUNT )) {
            return true;
        }
        if (keyArgument.equals( SystemArguments.ARGUMENT_TYPES.REMOTE_CONNECTION_PASSWORD )) {
            return true;
        }
        if (keyArgument.equals( SystemArguments.ARGUMENT_TYPES.DOWNLOAD )) {
            return true;
        }
        if (keyArgument.equals( SystemArguments.ARGUMENT_TYPES.MODEL )) {
            return true;
        }
        if (keyArgument.equals( SystemArguments.ARGUMENT_TYPES.RIP_IP )) {
            return true;
        }
        if (keyArgument.equals( SystemArguments.ARGUMENT_TYPES.RIP_PT )) {
            return true;
        }
        if (keyArgument.equals( SystemArguments.ARGUMENT_TYPES.MONITORING_CODE )) {
            return true;
        }
        return false;
    }

    /**
     * Key names expected in the argument string. They are public non-final statics, so changing
     * one changes both what the parser accepts and what the getters look up.
     */
    public static class ARGUMENT_TYPES {
        public static String USERNAME = "USUARIO";
        public static String PASSWORD = "SENHA";
        public static String ACCOUNT = "CONTA";
        public static String REMOTE_CONNECTION_PASSWORD = "SENHACNT";
        public static String DOWNLOAD = "BAIXAR";
        public static String MODEL = "MODELO";
        public static String RIP_IP = "RIP_IP";
        public static String RIP_PT = "RIP_PT";
        public static String MONITORING_CODE = "CODIGO_MONITORAMENTO";
    }

    /**
     * Maps the two-character MODEL code to a fixed display name. The comparison is exact, so 1E
     * matches but 1e does not, and an absent or unlisted code yields an empty string.
     */
    public static String getModel() {
        if (!APP_ARGUMENTS.containsKey( ARGUMENT_TYPES.MODEL)) {
            return DEFAULT_RETURN_TEXT;
        }
        String model = APP_ARGUMENTS.get( ARGUMENT_TYPES.MODEL );
        if (model.equals( "08")) {
            return "AMT 2008 RF";
        }
        if (model.equals( "10")) {
            return "AMT 2010";
        }
        if (model.equals( "18")) {
            return "AMT 2018";
        }
        if (model.equals( "1E")) {
            return "AMT 2018 E/EG";
        }
        if (model.equals( "30")) {
            return "AMT 3010";
        }
        if (model.equals( "41")) {
            return "AMT 4010 SMART";
        }
        if (model.equals( "51")) {
            return "GPRS 1000 UN";
        }
        if (model.equals( "61")) {
            return "AMT 1016 NET";
        }      
        if (model.equals( "20")) {
            return "AMT 2110";
        }
        if (model.equals( "2E")) {
            return "AMT 2118 EG";
        }
        if (model.equals( "34")) {
            return "AMT 2018 E SMART";
        }
        if (model.equals( "01")) {
            return "AMT 8000";
        }
        if (model.equals( "8A")) {
            return "AMT 8000 PRO";
        }
        if (model.equals( "8B")) {
            return "AMT 8000 LITE";
        }
        if (model.equals( "36")) {
            return "AMT 1000 SMART";
        }
        if (model.equals( "32")) {
            return "AMT 2018 E3G";
        }
        if (model.equals( "90")) {
            return "AMT 9000";
        }
        return DEFAULT_RETURN_TEXT;
    }
    
    public static String getAccount() {
        if (!APP_ARGUMENTS.containsKey(ARGUMENT_TYPES.ACCOUNT)) {
            return DEFAULT_RETURN_TEXT;
        }
        return APP_ARGUMENTS.get(ARGUMENT_TYPES.ACCOUNT);
    }
    
    /**
     * Always returns a new map with both RIP_IP and RIP_PT keys present; a value is null when that
     * argument was not supplied.
     */
    public static Map<String, Object> getIpReceiverInfo() {
        Map<String, Object> ipReceiver = new HashMap<String, Object>();
        ipReceiver.put(ARGUMENT_TYPES.RIP_IP, APP_ARGUMENTS.get(ARGUMENT_TYPES.RIP_IP));
        ipReceiver.put(ARGUMENT_TYPES.RIP_PT, APP_ARGUMENTS.get(ARGUMENT_TYPES.RIP_PT));
        return ipReceiver;
    }
    
    public static String getPassword() {
        if (!APP_ARGUMENTS.containsKey(ARGUMENT_TYPES.REMOTE_CONNECTION_PASSWORD)) {
            return DEFAULT_RETURN_TEXT;
        }
        return APP_ARGUMENTS.get(ARGUMENT_TYPES.REMOTE_CONNECTION_PASSWORD);
    }

    /**
     * True only for the exact value 1; any other value, such as true or 01, gives false.
     */
    public static boolean getAutoDownload() {
        if (!APP_ARGUMENTS.containsKey(ARGUMENT_TYPES.DOWNLOAD)) {
            return false;
        }
        return APP_ARGUMENTS.get(ARGUMENT_TYPES.DOWNLOAD).equals("1");
    }
    
    public static String getIpReceiverPort() {
        if (!APP_ARGUMENTS.containsKey(ARGUMENT_TYPES.RIP_PT)) {
            return DEFAULT_RETURN_TEXT;
        }
        return APP_ARGUMENTS.get(ARGUMENT_TYPES.RIP_PT);
    }

    public static String getMonitoringCompanyCode() {
        return APP_ARGUMENTS.containsKey(ARGUMENT_TYPES.MONITORING_CODE) 
            ? APP_ARGUMENTS.get(ARGUMENT_TYPES.MONITORING_CODE) 
            : DEFAULT_RETURN_TEXT;
    }
}
