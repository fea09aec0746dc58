package br.com.pelretra.amtremoto.model.wrappers.panelUserSettings;

import br.com.pelretra.amtremoto.model.wrappers.PanelDataWrapper;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.List;
import java.util.Map;

/**
 * Interface Lógica para Transformação dos dados do Menu Usuários
 *
 */
public interface UserMenuWrapper extends PanelDataWrapper<List<Senha>, Map<Tag.TagsLeitura, String>> {
}
