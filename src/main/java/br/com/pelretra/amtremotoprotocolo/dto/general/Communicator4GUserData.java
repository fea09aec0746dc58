/*
 * Immutable holder for a remote-access password string and a flag for six-digit passwords; the
 * constructor stores both as given, with no length check and no null check.
 */
package br.com.pelretra.amtremotoprotocolo.dto.general;

public class Communicator4GUserData {
    private final String remoteAccessPassword;
    private final boolean enablePasswordWith6Digits;

    public Communicator4GUserData(String remoteAccessPassword, boolean enablePasswordWith6Digits) {
        this.remoteAccessPassword = remoteAccessPassword;
        this.enablePasswordWith6Digits = enablePasswordWith6Digits;
    }

    public String getRemoteAccessPassword() {
        return remoteAccessPassword;
    }

    public boolean isEnablePasswordWith6Digits() {
        return enablePasswordWith6Digits;
    }
}
