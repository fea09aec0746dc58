/*
 * Service contract for Audit entities, using only the inherited BaseService operations.
 */
package br.com.pelretra.amtremotomodel.model.base.service;

import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.entity.Audit;

public interface BaseAuditService extends BaseService<Audit> {
}
