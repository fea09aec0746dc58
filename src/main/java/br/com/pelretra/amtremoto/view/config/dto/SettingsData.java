/*
 * Adds an inactivity timeout and settings flags to the parent's port and enabled values; equals
 * and hashCode also compare the parent's fields.
 */
package br.com.pelretra.amtremoto.view.config.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SettingsData extends WebServerData {
    /**
     * Starts equal to the parent's final port, but setServerPort changes only this copy.
     */
    private int serverPort;
    private long inactivityTimeout;
    private boolean isServerEnabled;
    private boolean isCreateNewClientEnabled;
    private boolean isUpdateClientAccountDataEnabled;
    private boolean checkForUpdates;
    /**
     * The constructor leaves this flag and changedServerModeSettings false until their setters are
     * called.
     */
    private boolean changedReportServerSettings;
    private boolean serverMode;
    private boolean changedServerModeSettings;

    public SettingsData(int serverPort, long inactivityTimeout, boolean isServerEnabled,
                        boolean isCreateNewClientEnabled, boolean isUpdateClientAccountDataEnabled, boolean checkForUpdates, boolean serverMode) {
        super(serverPort, isServerEnabled);
        this.serverPort = serverPort;
        this.inactivityTimeout = inactivityTimeout;
        this.isServerEnabled = isServerEnabled;
        this.isCreateNewClientEnabled = isCreateNewClientEnabled;
        this.isUpdateClientAccountDataEnabled = isUpdateClientAccountDataEnabled;
        this.checkForUpdates = checkForUpdates;
        this.serverMode = serverMode;
    }
}
