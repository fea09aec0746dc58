/*
 * Service contract for ConfigTemporizacoes entities, adding nothing beyond the inherited
 * BaseService CRUD operations.
 */
package br.com.pelretra.amtremotomodel.model.base.service;

import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;

public interface BaseConfigTemporizacoesService extends BaseService<ConfigTemporizacoes> {
}
