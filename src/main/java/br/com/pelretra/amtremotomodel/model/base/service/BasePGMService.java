/*
 * Service contract for PGM entities, adding nothing beyond BaseService's CRUD operations.
 */
package br.com.pelretra.amtremotomodel.model.base.service;

import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.entity.PGM;

public interface BasePGMService extends BaseService<PGM> {
}
