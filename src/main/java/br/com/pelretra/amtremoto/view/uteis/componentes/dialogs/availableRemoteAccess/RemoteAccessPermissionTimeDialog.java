/*
 * Declares one operation that shows the remote access permission time dialog.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.availableRemoteAccess;

public interface RemoteAccessPermissionTimeDialog {
    void showRemoteAccessPermissionTimeDialog();
}
