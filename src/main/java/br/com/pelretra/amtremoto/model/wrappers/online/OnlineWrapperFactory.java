/*
 * Picks the status translator for a panel model id. Ids 0x90 and 0x38 get dedicated wrappers built
 * with the connected customer's id, and every other id falls back to the generic OnlineWrapper.
 */
package br.com.pelretra.amtremoto.model.wrappers.online;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.model.wrappers.OnlineWrapper;
import br.com.pelretra.amtremoto.model.wrappers.online.impl.Amt9000OnlineWrapper;
import br.com.pelretra.amtremoto.model.wrappers.online.impl.Communicator4gOnlineWrapper;

public abstract class OnlineWrapperFactory {

    public static IOnlineWrapper createOnlineWrapperInstance(int panelModelId) {
        // The customer id is read before any branch, so even the fallback path needs an active
        // connection with a customer.
        Long customerId = GlobalObjects.getConexao().getCliente().getId();

        if(panelModelId == 0x90) {
            return new Amt9000OnlineWrapper(customerId);
        }

        if(panelModelId == 0x38) {
            return new Communicator4gOnlineWrapper(customerId);
        }

        return new OnlineWrapper();
    }

}
