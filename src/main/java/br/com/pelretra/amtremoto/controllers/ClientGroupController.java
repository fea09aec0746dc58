/*
 * Connects a JavaFX grid view to client-group persistence. It holds one group service and one
 * client service, and its methods either filter lists the caller has already loaded or pass write
 * and read calls to a service given as an argument. Each write method catches any exception, logs
 * it at SEVERE and returns false, so the caller learns of a failure only from the boolean. The
 * loader of group clients returns an empty list on failure.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.springboot.restcontroller.dto.ClientGroupDto;
import br.com.pelretra.amtremotomodel.model.entity.ClientGroup;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.service.ClientGroupService;
import br.com.pelretra.amtremotomodel.model.service.ClienteService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.scene.layout.GridPane;

public class ClientGroupController {

    private final ClientGroupService grupoService;
    private final ClienteService clienteService;
    private final GridPane view;

    /**
     * Each controller builds its own service instances. Callers reach them through the two getters
     * and pass them back into the methods below.
     */
    public ClientGroupController(GridPane view) {
        this.view = view;
        this.grupoService = new ClientGroupService();
        this.clienteService = new ClienteService();
    }

    public ClientGroupService getClientGroupService() {
        return this.grupoService;
    }

    public ClienteService getClientService() {
        return this.clienteService;
    }

    public List<Cliente> getAllClients(ListaClientesController listaClientesController) {
        return listaClientesController.loadClientsFromDatabaseOrCache();
    }

    /**
     * Exceptions from the service propagate here, unlike in the write methods, which swallow them.
     */
    public List<ClientGroup> getAllGroups(ClientGroupService grupoService) throws Exception {
        return grupoService.readByCriteria(new HashMap<>());
    }

    /**
     * A null group id turns off the membership test, so every non-null client is mapped.
     */
    public List<ClientGroupDto> getClients(List<Cliente> clientsList) {
        return getClients(clientsList, null);
    }

    /**
     * With groupId 7, a client in groups [3, 7] is dropped, while clients in [3], or in no group,
     * are kept. Null group entries are skipped. When an id is given, each client needs a non-null
     * group list, and every kept client needs a non-null central for the mapping.
     */
    public List<ClientGroupDto> getClients(List<Cliente> clientsList, Long groupId) {
        if (clientsList == null || clientsList.isEmpty()) {
            // The empty result is immutable, unlike the empty lists returned by getGroups and
            // getGroupClients.
            return Collections.emptyList();
        }

        return clientsList.stream().filter(Objects::nonNull).filter(client -> {
            if (groupId == null) {
                return true; // Include client if groupId is null
            }

            // Keep only clients that are not yet in the given group
            return client
                    .getClientGroupsList()
                    .stream()
                    .filter(Objects::nonNull)
                    .noneMatch(grupo -> groupId.equals(grupo.getId()));
        }).map(client -> new ClientGroupDto(
                client.getId(), client.getNome(), client.getDescricao(),
                client.getCentral().getModelo(), client.getConta(),
                client.getCodigoMonitoramento(), client.getMac())).collect(Collectors.toList());
    }

    /**
     * Keeps input order and drops any group missing its id or name. For example, [{1,"A"},
     * {null,"B"}, {2,null}] yields [{1,"A"}].
     */
    public List<ClientGroup> getGroups(List<ClientGroup> groupsList) {
        List<ClientGroup> clientGroupList = new ArrayList<>();

        if (groupsList == null || groupsList.isEmpty()) {
            return new ArrayList<>();
        }

        for (ClientGroup grupo : groupsList) {
            if (grupo.getId() != null && grupo.getName() != null) {
                clientGroupList.add(grupo);
            }

        }

        return clientGroupList;
    }

    /**
     * No argument checks are done here, so a null service fails inside the try and comes back as
     * false.
     */
    public boolean removeClientFromGroup(long selectedGroupId, long selectedClientId, ClientGroupService clientGroupService) {
        try {
            clientGroupService.removeClientFromGroup(selectedGroupId, selectedClientId);
            return true;

        } catch (Exception ex) {
            Logger.getLogger(ClientGroupController.class.getName()).log(Level.SEVERE, "Erro ao tentar remover cliente do grupo", ex);
            return false;
        }
    }

    public boolean createGroupAndClient(long groupId, long clientId, ClientGroupService clientGroupService) {
        // Zero stands for "no selection" because primitive ids cannot be null.
        if (groupId == 0L || clientId == 0L || clientGroupService == null) {
            return false;
        }

        try {
            clientGroupService.createGroupAndClient(groupId, clientId);
            return true;
        } catch (Exception ex) {
            Logger.getLogger(ClientGroupController.class.getName()).log(Level.SEVERE, "Erro ao cadastrar novo grupo e seus clientes", ex);
            return false;
        }
    }

    public boolean createGroup(ClientGroup clientGroup, ClientGroupService clientGroupService) {
        // Only a null name is rejected; an empty name still reaches the service. A null service
        // throws inside the try and yields false.
        if (clientGroup == null || clientGroup.getName() == null) {
            return false;
        }

        try {
            clientGroupService.create(clientGroup);
            return true;
        } catch (Exception ex) {
            Logger.getLogger(ClientGroupController.class.getName()).log(Level.SEVERE, "Erro ao cadastrar novo grupo", ex);
            return false;
        }
    }

    public boolean removeGroup(long wilcSelectedGroupId, ClientGroupService wilcGroupService) {
        // A zero id is rejected before the service is called, so delete is never asked for group
        // 0.
        if (wilcSelectedGroupId == 0L || wilcGroupService == null) {
            return false;
        }
        try {
            wilcGroupService.delete(wilcSelectedGroupId);
            return true;
        } catch (Exception ex) {
            Logger.getLogger(ClientGroupController.class.getName()).log(Level.SEVERE, "Erro ao excluir grupo", ex);
            return false;
        }
    }

    public boolean editGroup(ClientGroup selectedGroup, ClientGroupService wilcGroupService) {
        if (selectedGroup == null || wilcGroupService == null) {
            return false;
        }
        try {
            wilcGroupService.update(selectedGroup);
            return true;
        } catch (Exception ex) {
            Logger.getLogger(ClientGroupController.class.getName()).log(Level.SEVERE, "Erro ao editar Grupo", ex);
            return false;
        }
    }

    /**
     * On failure the caller gets an empty list, which looks the same as a group with no clients;
     * only the log tells them apart.
     */
    public List<Cliente> loadAndReturnGroupClients(ClienteService listaClientesClienteService, long selectedGroupId) {
        try {
            return listaClientesClienteService.getClientsRelatedToClientGroupsById(selectedGroupId);
        } catch (Exception ex) {
            Logger.getLogger(ClientGroupController.class.getName()).log(Level.SEVERE, "Erro ao carregar clientes deste grupo", ex);
            return new ArrayList<>();
        }
    }

    /**
     * Returns the same list instance when it has elements, so changes made by the caller affect
     * the argument; null or empty input gives a new mutable list.
     */
    public List<Cliente> getGroupClients(List<Cliente> clientGroupList) {
        if (clientGroupList == null || clientGroupList.isEmpty()) {
            return new ArrayList<Cliente>();
        }

        return clientGroupList;
    }
}
