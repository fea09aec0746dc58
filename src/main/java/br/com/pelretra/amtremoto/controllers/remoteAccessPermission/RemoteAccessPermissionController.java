/*
 * Reads and writes the remote access permission schedule of an AMT 9000 panel, converting between
 * the protocol DTO and the application model. Both operations catch any exception, log it and
 * return a neutral result instead of propagating it: an empty model for a read, false for a send.
 * The panel model is fixed at construction and is taken by default from the current global
 * connection.
 */
package br.com.pelretra.amtremoto.controllers.remoteAccessPermission;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremotomodel.dto.RemoteAccessPermissionDto;
import br.com.pelretra.amtremotomodel.dto.RemoteAccessPermissionModel;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;

public class RemoteAccessPermissionController {

    private static final String CLASS_NAME = RemoteAccessPermissionController.class.getSimpleName();
    private final AMT9000 panelModel;

    public RemoteAccessPermissionController() {
        // The cast throws ClassCastException if the current connection's central model is not an
        // AMT9000.
        this((AMT9000) GlobalObjects.getConexao().getModeloCentral());
    }

    public RemoteAccessPermissionController(final AMT9000 panelModel) {
        this.panelModel = panelModel;
    }

    public RemoteAccessPermissionModel readCurrentRemoteAcesssPermissionData(final CanceledActionService canceledActionService) {
        try {
            RemoteAccessPermissionDto remoteAccessPermissionDto = this.panelModel.readRemoteAccessPermissionData(canceledActionService);
            return new RemoteAccessPermissionModel(remoteAccessPermissionDto);
        } catch (Exception exception) {
            LogRegister
                    .getInstance()
                    .log(CLASS_NAME, "sendRemoteAccessPermissionData",
                            "failure to send remote access permission data", exception
                    );
            // Any failure returns an empty model, so callers get a default object rather than
            // null.
            return new RemoteAccessPermissionModel();
        }
    }

    public boolean sendRemoteAccessPermissionData(final RemoteAccessPermissionModel remoteAccessPermissionModel) {
        try {
            // Copies the five schedule values in the order the DTO constructor takes them:
            // periodic setting, day, month, hour, minute.
            RemoteAccessPermissionDto remoteAccessPermissionDto = new RemoteAccessPermissionDto(
                    remoteAccessPermissionModel.getAccessPeriodic(),
                    remoteAccessPermissionModel.getDayToAccess(),
                    remoteAccessPermissionModel.getMonthToAccess(),
                    remoteAccessPermissionModel.getHourToAccess(),
                    remoteAccessPermissionModel.getMinuteToAccess()
            );
            return this.panelModel.sendRemoteAccessPermission(remoteAccessPermissionDto);
        } catch (Exception exception) {
            LogRegister
                    .getInstance()
                    .log(CLASS_NAME, "sendRemoteAccessPermissionData",
                            "failure to send remote access permission data", exception
                    );
            // False is returned both when the panel call itself returns false and on any
            // exception, so callers cannot tell the two apart.
            return false;
        }
    }
}
