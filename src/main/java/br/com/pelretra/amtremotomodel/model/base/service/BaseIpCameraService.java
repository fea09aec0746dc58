/*
 * Service contract for IpCamera entities, using only the inherited BaseService CRUD operations.
 */
package br.com.pelretra.amtremotomodel.model.base.service;

import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.entity.IpCamera;

public interface BaseIpCameraService extends BaseService<IpCamera> {
}
