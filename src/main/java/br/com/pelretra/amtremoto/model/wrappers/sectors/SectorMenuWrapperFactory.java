package br.com.pelretra.amtremoto.model.wrappers.sectors;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.model.wrappers.SetorWrapper;
import br.com.pelretra.amtremoto.model.wrappers.sectors.impl.Communicator4GWifiSectorMenuWrapperImpl;

/**
 * Fábrica responsável por criar instâncias adequadas do Wrapper do Menu Setores de acordo com o modelo do painel.
 */
public class SectorMenuWrapperFactory {

    /**
     * Cria e retorna uma instância do Wrapper adequado do Menu Setores de acordo com o modelo do painel.
     *
     * @param panelModelId Identificador do modelo do painel
     * @return Instância do Wrapper do Menu Setores correspondente ao modelo do painel
     */
    public static SectorMenuWrapper createSectorMenuWrapperInstance(int panelModelId) {
        // This requires a connected client, and the id is read even when SetorWrapper is returned.
        Long customerId = GlobalObjects.getConexao().getCliente().getId();
        // 56: modelo Comunicador 4G WiFi
        if (panelModelId == 56) {
            // Only model 56 parses sector data from JSON. All other models use SetorWrapper.
            return new Communicator4GWifiSectorMenuWrapperImpl(customerId);
        } else {
            return new SetorWrapper();
        }
    }
}
