/*
 * Checks for a newer desktop release. It reads the published version, or a test override, and
 * compares it part by part with the running build's version; it can also show a dialog on the
 * JavaFX thread. checkForUpdateTask ties these together on a background thread and publishes the
 * outcome in SettingsPreferences fields. versionInfoMap keeps the last parsed response and is
 * shared between getAvailableVersion and getVersionInfoMap.
 */
package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.RestController;
import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.service.NewVersionService;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NewVersionAvailableDialog;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.port.JsonConverter;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.concurrent.Task;

public class NewVersionServiceImpl<T> implements NewVersionService {

    final JsonConverter<T> jsonConverter;
    /**
     * Null when the no-arg constructor is used, in which case getAvailableVersion returns "0.0.0"
     * unless a test version is set.
     */
    Map<String, Object> versionInfoMap;

    public NewVersionServiceImpl(final JsonConverter<T> jsonConverter) {
        this.versionInfoMap = new LinkedTreeMap<>();
        this.jsonConverter = jsonConverter;
    }

    public NewVersionServiceImpl() {
        this.versionInfoMap = null;
        this.jsonConverter = null;
    }

    @Override
    public String getAvailableVersion() {
        // A non-empty test version skips the network call and leaves versionInfoMap unchanged.
        if (GlobalObjects.getTestVersion() != null && !GlobalObjects.getTestVersion().isEmpty()) {

            return GlobalObjects.getTestVersion();
        }

        RestController<String> versionController = new RestController<>();
        String firmwareVersion = versionController.get(RestController.CronosEndPoint.AMTREMOTODESKTOP.getEndpoint());

        T responseObject = null;
        if (firmwareVersion != null) {
            Type type = new TypeToken<T>() {
            }.getType();
            try {
                if (jsonConverter != null) {
                    responseObject = jsonConverter.fromJson(firmwareVersion, type);
                }
            } catch (InvalidJsonException ex) {
                Logger.getLogger(NewVersionServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Only a LinkedTreeMap result replaces the map. A null response, a missing converter
            // or a parse error keeps the previous map.
            if (responseObject instanceof LinkedTreeMap) {
                versionInfoMap = (LinkedTreeMap) responseObject;
            }

        }

        return versionInfoMap != null ? versionInfoMap.get("version").toString() : "0.0.0";
    }

    @Override
    public boolean isAvailableVersionGreater(String availableVersion, String actualVersion) {

        // Parts are compared as integers from left to right, and a missing part counts as 0.
        // "1.2.10" against "1.2.9c45" trims the last part to 9 and returns true; "1.2" against
        // "1.2.0" is equal and returns false. A non-numeric part throws NumberFormatException.
        String[] partsA = availableVersion.split("\\.");
        String[] partsB = actualVersion.split("\\.");

        // Remove the compilation suffix (starting at 'c') from the last part of the current version
        if (partsB.length > 0) {
            String lastPart = partsB[partsB.length - 1];
            int hifenIndex = lastPart.indexOf('c');
            if (hifenIndex != -1) {
                partsB[partsB.length - 1] = lastPart.substring(0, hifenIndex).trim();
            }
        }

        int maxLength = Math.max(partsA.length, partsB.length);

        for (int i = 0; i < maxLength; i++) {
            int numA = i < partsA.length ? Integer.parseInt(partsA[i]) : 0;
            int numB = i < partsB.length ? Integer.parseInt(partsB[i]) : 0;

            if (numA > numB) {
                return true;
            } else if (numA < numB) {
                return false;
            }
        }

        return false;
    }

    @Override
    public void displayNewVersionAvailableDialog(String actualVersion, String availableVersion) {

        // runLater lets background threads call this method, because the dialog is built on the FX
        // thread.
        Platform.runLater(() -> new NewVersionAvailableDialog(GlobalObjects.getStage(), actualVersion, availableVersion).mostrarDialog());
    }

    public Task<Boolean> checkForUpdateTask() {

        // call() runs on a new plain thread. AVAILABLE_VERSION is written before the comparison,
        // so it is set even if the comparison throws; an exception fails the task, and onFailed
        // then sets UPDATE_AVAILABLE to false.
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                String availableVersion = getAvailableVersion();
                String actualVersion = ApplicationProperties.getVersionAndCompilation();
                SettingsPreferences.AVAILABLE_VERSION = availableVersion;
                return isAvailableVersionGreater(availableVersion, actualVersion);
            }
        };

        // JavaFX runs these handlers on the FX application thread.
        task.setOnSucceeded(e -> SettingsPreferences.UPDATE_AVAILABLE = task.getValue());
        task.setOnFailed(e -> SettingsPreferences.UPDATE_AVAILABLE = false);

        new Thread(task).start();
        return task;
    }

    public Map<String, Object> getVersionInfoMap() {
        return versionInfoMap;
    }
}
