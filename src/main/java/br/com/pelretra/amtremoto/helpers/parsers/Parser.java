/*
 * Turns a dotted firmware version string into one integer by dropping the dots; when that fails,
 * it joins the value of each character read as a hexadecimal digit.
 */
package br.com.pelretra.amtremoto.helpers.parsers;

public class Parser {
    public int parseFirmwareVersion(String firmwareVersion) throws NullPointerException, NumberFormatException {
        int parsedFirmwareVersion = 0;

        try {
            // In the plain case "1.2.3" becomes "123" and parses to 123, while a null argument
            // throws NullPointerException here, outside the catch.
            String replacedFirmwareVersion = firmwareVersion.replace(".", "");
            parsedFirmwareVersion = Integer.parseInt(replacedFirmwareVersion);

        } catch (NumberFormatException e) { // fall back to reading each digit as hexadecimal

            // For example, "2.0B" fails above, splits into "2" and "0B", and builds "2"+"0"+"11" =
            // "2011". A character that is not a hex digit throws NumberFormatException to the
            // caller.
            String replacedFirmwareVersion = firmwareVersion.replace(".", "_");
            String[] splitValues = replacedFirmwareVersion.split("_");

            String newVersion = "";

            for (int i = 0; i < splitValues.length; i++) {
                String value = splitValues[i];

                for (int j = 0; j < value.length(); j++) {
                    char charAt = value.charAt(j);

                    int parsedInt = Integer.parseInt(String.valueOf(charAt), 16);

                    newVersion += parsedInt;
                }
            }

            parsedFirmwareVersion = Integer.parseInt(newVersion);

        }
        return parsedFirmwareVersion;
    }
}
