/*
 * Builds template folder paths under the working directory, one folder per model, version and tab,
 * and remembers the folder used last. lastAccessedDirectory is static, so a value set through any
 * instance is seen by all of them, and the default path is used only until one is set.
 */
package br.com.pelretra.amtremoto.helpers.templates;

import java.io.File;

import lombok.Getter;

public class TemplateHelper {

    public static String lastAccessedDirectory;

    @Getter
    private final String tab;
    @Getter
    private final String model;
    private final String version;

    public TemplateHelper(final String model, final String version, final String tab) {
        this.model = model;
        this.version = version;
        this.tab = tab;
    }

    public String getDefaultPath() {
        // Joins the parts with backslashes: for example, with user.dir C:\app, model A, version 1
        // and tab T, the result is C:\app\Templates\A\1\T.
        return System.getProperty("user.dir") + "\\Templates\\" + model + "\\" + version + "\\" + tab;
    }

    public void createFolderIfNotExists(final File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public String getLastAccessedDirectory() {
        return lastAccessedDirectory == null ? getDefaultPath() : lastAccessedDirectory;
    }

    public void setLastAccessedDirectory(final String path) {
        lastAccessedDirectory = path;
    }

}
