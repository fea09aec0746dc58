/*
 * Service contract over the PanelMenuHash DTO, which the type bound requires to extend BaseEntity.
 */
package br.com.pelretra.amtremotomodel.model.base.service;

import br.com.pelretra.amtremotomodel.dto.PanelMenuHash;
import br.com.pelretra.amtremotomodel.model.base.BaseService;

public interface PanelMenuHashService extends BaseService<PanelMenuHash> {
}
