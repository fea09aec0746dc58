/*
 * Service contract for ParticaoAtvDtv entities, using only the inherited BaseService CRUD
 * operations.
 */
package br.com.pelretra.amtremotomodel.model.base.service;

import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;

public interface BaseParticaoAtvDtvService extends BaseService<ParticaoAtvDtv> {
}
