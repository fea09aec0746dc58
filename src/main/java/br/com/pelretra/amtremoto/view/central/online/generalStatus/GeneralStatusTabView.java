package br.com.pelretra.amtremoto.view.central.online.generalStatus;

import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.view.central.online.OnlineStatusTabView;

/**
 * Status tab whose shown values are replaced each time a newer Online model arrives.
 */
public interface GeneralStatusTabView extends OnlineStatusTabView {

    /**
     * Método para solicitar a alteração dos dados da aba.
     *
     * @param updatedOnlineModel model com os dados atualizados.
     */
    void updateGeneralStatusData(Online updatedOnlineModel);

}
