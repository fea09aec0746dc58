package br.com.pelretra.amtremoto.model.wrappers.panelUserSettings;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.model.wrappers.UsuarioCentralWrapper;
import br.com.pelretra.amtremoto.model.wrappers.panelUserSettings.impl.Communicator4GWifiUserMenuWrapperImpl;

/**
 * Fábrica de wrappers para transformar dados do painel em entidades do modelo
 *
 */
public class UserMenuWrapperFactory {

    /**
     * Only model 56 gets the JSON-based user wrapper. Every other id falls back to
     * UsuarioCentralWrapper.
     */
    public static UserMenuWrapper getUserMenuWrapperInstance(int panelModelId) {
        // This needs a connected client with a customer, even for models that don't use the id.
        Long customerId = GlobalObjects.getConexao().getCliente().getId();
        // 56: modelo Comunicador 4G WiFi
        if (panelModelId == 56) {
            return new Communicator4GWifiUserMenuWrapperImpl(customerId);
        } else {
            return new UsuarioCentralWrapper();
        }
    }
}
