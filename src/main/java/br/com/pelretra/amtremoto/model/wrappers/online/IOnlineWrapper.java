/*
 * Contract for turning a panel status JSON string into an Online model, either a new one or an
 * existing one.
 */
package br.com.pelretra.amtremoto.model.wrappers.online;

import br.com.pelretra.amtremoto.model.online.Online;

public interface IOnlineWrapper {

    Online translatePanelStatusData(String communicatorStatusJson);
    Online updateOnlineEntityWithPanelStatusData(Online onlineModel, String communicatorStatusJson);

}
