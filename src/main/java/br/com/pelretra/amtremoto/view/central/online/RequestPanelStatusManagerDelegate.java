/*
 * Callbacks for starting and stopping periodic panel status requests, reconnecting to the panel
 * and refreshing the view with new status.
 */
package br.com.pelretra.amtremoto.view.central.online;

public interface RequestPanelStatusManagerDelegate{
    void startRequestPanelStatusSchedule();
    void stopRequestPanelStatusSchedule();
    void panelReconnectAction();
    void updateViewWithNewStatus();
}
