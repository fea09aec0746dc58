/*
 * Service contract for ClientGroup: BaseService CRUD, plus linking and unlinking a client and a
 * group by their two ids, and listing groups for a client id.
 */
package br.com.pelretra.amtremotomodel.model.base.service;

import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.entity.ClientGroup;

import java.util.List;

public interface BaseGroupService extends BaseService<ClientGroup> {
    public void createGroupAndClient(Long groupId,Long clientId) throws Exception;
    public void removeClientFromGroup(Long groupId,Long clientId) throws Exception;
    public List<ClientGroup> readByCriteriaClientsGroup(Long clienteId) throws Exception;
}
