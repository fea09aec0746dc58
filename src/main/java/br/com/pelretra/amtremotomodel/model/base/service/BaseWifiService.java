/*
 * Service contract for Wifi entities, adding nothing beyond BaseService's CRUD operations.
 */
package br.com.pelretra.amtremotomodel.model.base.service;

import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.entity.Wifi;

public interface BaseWifiService extends BaseService<Wifi> {
}
