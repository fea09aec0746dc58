/*
 * Service contract for Keyboards entities, using only the inherited BaseService CRUD operations.
 */
package br.com.pelretra.amtremotomodel.model.base.service;

import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.entity.Keyboards;

public interface BaseConfigKeyBoardService extends BaseService<Keyboards> {
}
