/*
 * Service contract for Zona entities, adding nothing beyond BaseService's CRUD operations.
 */
package br.com.pelretra.amtremotomodel.model.base.service;

import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.entity.Zona;

public interface BaseZonaService extends BaseService<Zona> {
}
