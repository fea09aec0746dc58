/*
 * Loads a properties resource from the classpath once and exposes getters for the app name,
 * organization, version and build number, several of them found by splitting the version value on
 * '-'. Every getter reads the shared static Properties, so initialize must run first for them to
 * find any values.
 */
package br.com.pelretra.amtremoto.helpers.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public abstract class ApplicationProperties {

    private static final Properties PROPERTIES = new Properties();

    private static InputStream resourceAsStream = null;

    public static void initialize() {
        load();
    }

    private static void load() {
        // A non-null stream marks the load as done, and it stays non-null after closing, so
        // repeated initialize calls do nothing.
        if (resourceAsStream == null) {
            try {
                String resourcePath = "br/com/pelretra/amtremoto/application.properties";

                ClassLoader classLoader = ApplicationProperties.class.getClassLoader();

                resourceAsStream = classLoader.getResourceAsStream(resourcePath);

                if (resourceAsStream == null) {
                    resourceAsStream = classLoader.getResourceAsStream("resources/" + resourcePath);
                }

                try {
                    PROPERTIES.load(resourceAsStream);
                } finally {
                    resourceAsStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String get(Property property) {
        // Keys are the enum names in lower case, so CHANGELIST reads the key changelist.
        return PROPERTIES.getProperty(property.toString().toLowerCase());
    }

    private enum Property {
        APP,
        VERSION,
        CHANGELIST,
        ORGANIZATION,;
    }

    public static String getTitle() {
        return getOrganization() + " - " + getApp() + " " + getVersion();
    }

    public static String getCompilation() {
        // Takes the part after the first '-', so a version of 1.4.0-57 yields 57.
        return get(Property.VERSION).split("-")[1];
    }

    public static String getVersion() {
        // An empty changelist falls back to the version before its first '-', so 1.4.0-57 gives
        // 1.4.0.
        return get(Property.CHANGELIST).isEmpty() ? get(Property.VERSION).split("-")[0] : get(Property.CHANGELIST);
    }

    public static String getOrganization() {
        String property = ApplicationProperties.get(Property.ORGANIZATION);
        // A value still holding ${ is taken as an unresolved placeholder and replaced with a
        // built-in name.
        if (property.contains("${")) {
            property = "Pelretra";
        }
        return property;
    }

    public static String getApp() {
        String property = ApplicationProperties.get(Property.APP);
        if (property.contains("${")) {
            property = "AMT Remoto Desktop";
        }
        return property;
    }

    public static String getVersionAndCompilation() {
        String version = getVersion();
        String compilation = getCompilation();
        String[] split = version.split("-");
        String template;
        // With three or more dash-separated parts only the second is kept, so version a-b-c with
        // compilation 57 gives "b 57".
        if (split.length > 2) {
            template = split[1] + " " + compilation;
        } else {
            template = version + " " + compilation;
        }
        return template;
    }

}
