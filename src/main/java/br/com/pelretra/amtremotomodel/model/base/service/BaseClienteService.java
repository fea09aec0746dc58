/*
 * BaseService CRUD for Cliente, plus a list of clients looked up by a client-group id and an
 * update step keyed by a single Long id.
 */
package br.com.pelretra.amtremotomodel.model.base.service;

import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;

import java.util.List;

public interface BaseClienteService extends BaseService<Cliente> {
    public List<Cliente> getClientsRelatedToClientGroupsById(Long id) throws Exception;
    public void updateIpReceiverForAll(Long id) throws Exception;
}
