/*
 * Service contract for DispositivosSemFio entities, adding nothing beyond the inherited
 * BaseService CRUD operations.
 */
package br.com.pelretra.amtremotomodel.model.base.service;

import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosSemFio;

public interface BaseDispositivosSemFioService extends BaseService<DispositivosSemFio> {
}
