package br.com.pelretra.amtremoto.model.wrappers.sectors;

import br.com.pelretra.amtremoto.model.wrappers.PanelDataWrapper;
import br.com.pelretra.amtremotomodel.model.entity.ConfigZona;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Map;

/**
 * Interface Lógica para Transformação dos dados do Menu Setores
 *
 */
public interface SectorMenuWrapper extends PanelDataWrapper<ConfigZona, Map<Tag.TagsLeitura, String>> {
}
