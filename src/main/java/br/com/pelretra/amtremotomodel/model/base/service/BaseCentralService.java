/*
 * Service contract for Central entities, adding nothing beyond BaseService's CRUD operations.
 */
package br.com.pelretra.amtremotomodel.model.base.service;

import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.entity.Central;

public interface BaseCentralService extends BaseService<Central> {
}
