package br.com.pelretra.amtremoto.model.wrappers.panelUserSettings;

import br.com.pelretra.amtremotoprotocolo.dto.general.Communicator4GUserData;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Map;

/**
 * Interface Lógica para Transformação dos dados do Menu Usuários do Comunicador 4G Wifi
 *
 */
public interface Communicator4GWiFiUserMenuWrapper extends UserMenuWrapper {
    /**
     * The implementation shown never returns null; missing, empty or unreadable data yields a
     * default object.
     */
    Communicator4GUserData translateComplementaryUserMenuData(Map<Tag.TagsLeitura, String> panelData);
}
