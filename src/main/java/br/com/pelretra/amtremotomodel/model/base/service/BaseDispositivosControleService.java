/*
 * Service contract for DispositivosControle entities, adding nothing beyond the inherited
 * BaseService CRUD operations.
 */
package br.com.pelretra.amtremotomodel.model.base.service;

import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;

public interface BaseDispositivosControleService extends BaseService<DispositivosControle> {
}
