/*
 * Manages the client list behind the client screens: clients are read from the database on first
 * use into a static cache that all instances share, and each client is given its groups. Removals
 * and creations then update that same cache, and removal also clears saved panel events and device
 * backup files before deleting the database row. The class also looks up or creates IP receivers
 * from a criteria map, filters cached clients that share an account and an IP receiver, and
 * switches the main view to client-related panes.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.properties.SystemArguments;
import br.com.pelretra.amtremoto.service.events.panelEventRepository.impl.JsonPanelEventsRepositoryImpl;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.clientes.ListaClientesPane;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.ClientGroup;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.ConfigSoftware;
import br.com.pelretra.amtremotomodel.model.entity.ReceptorIP;
import br.com.pelretra.amtremotomodel.model.service.ClienteService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/** Controller of the client list */
public class ListaClientesController {

  /**
   * Static flag shared by every instance; while true, the next loadClientsFromDatabaseOrCache call
   * queries the database, and a failed group lookup sets it back to true so a later call reloads.
   */
  public static boolean IS_FIRST_READ = true;
  /**
   * Static cache; it stays null until the first load succeeds, and removerCliente and
   * createNewClient change it in place.
   */
  public static List<Cliente> clientsList;
  private final ListaClientesPane view; // NOSONAR
  private ConfigSoftware configSoftware;

  public ListaClientesController(final ListaClientesPane view) {
    this.view = view;
  }

  public ListaClientesController() {
    this.view = null;
  }

  /**
   * Returns a list of clients registered in the database
   *
   * @return clientList
   */
  public List<Cliente> loadClientsFromDatabaseOrCache() {
    try {
      if (IS_FIRST_READ) {
        final HashMap<String, Object> criteria = new HashMap<>();
        // The criteria key and the panel list used to filter clients depend on the logged-in
        // user's type.
        if (GlobalObjects.getUsuarioLogado().getTipo() == 4) {
          criteria.put("7", CentralHelper.getUpdatablePanels());
        } else {
          criteria.put("6", CentralHelper.getPanelsThatHaveNotBeenReleasedYetOrIsPhasedOut());
        }
        clientsList = ServiceLocator.getClienteService().readByCriteria(criteria);
        // The flag is cleared before groups load so that a failure inside the parallel loop can
        // set it back; the list is still returned for this call.
        IS_FIRST_READ = false;
        // Group lookups run in parallel, one per client, and a failed lookup leaves that client
        // with an empty group list.
        clientsList.stream()
            .parallel()
            .forEach(
                cliente -> {
                  List<ClientGroup> clientGroups = new ArrayList<>();
                  try {
                    clientGroups =
                        ServiceLocator.getClientGroupService()
                            .readByCriteriaClientsGroup(cliente.getId());
                  } catch (final Exception e) {
                    e.printStackTrace();
                    IS_FIRST_READ = true;
                  }
                  cliente.setClientGroupsList(clientGroups);
                });
      }
      return clientsList;
    } catch (final Exception ex) {
      Logger.getLogger(ListaClientesController.class.getName()).log(Level.SEVERE, null, ex);
      // On any other failure, an empty list is returned, and the static cache is left as it was
      // when the exception occurred.
      return new ArrayList<>();
    }
  }

  /** Busca o objeto de configuração da base de dados e adiciona na variável configSoftware */
  public void carregarConfig() {
    try {
      // On failure, configSoftware keeps its previous value, which is null if no load has
      // succeeded yet.
      this.configSoftware = ServiceLocator.getConfigSoftwareService().readByID(1L);
    } catch (final Exception ex) {
      Logger.getLogger(ConfigSoftwareController.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Remove o cliente do banco de dados e da lista clientes
   *
   * @param customer – cliente que será removido
   */
  public boolean removerCliente(final Cliente customer) {
    // This overload keeps the client's saved panel events.
    return removerCliente(customer, false);
  }

  /**
   * Remove o cliente do banco de dados e da lista clientes
   *
   * @param customer – cliente que será removido
   */
  public boolean removerCliente(final Cliente customer, final boolean isDeleteSavedPanelEvents) {
    // Steps are combined with &=, so a single failed step makes the result false while later steps
    // still run; for example, if backup deletion returns false, the database delete still happens
    // but the cache is not updated.
    boolean isSuccess = true;
    final Long customerId = customer.getId();
    // The customer and its panel must be non-null; these reads are outside the try, so a null here
    // reaches the caller.
    final Long panelId = customer.getCentral().getId();
    try {
      if (isDeleteSavedPanelEvents) {
        isSuccess &=
            new JsonPanelEventsRepositoryImpl().deleteSavedPanelEventList(customer.getId());
      }
      isSuccess &= new DispositivosController().deleteDevicesBackUpFiles(customerId, panelId);
      ServiceLocator.getClienteService().delete(customerId);
    } catch (final Exception exception) {
      LogRegister.getInstance()
          .log(
              this.getClass().getName(), "removerCliente", "Falha na exclusão do cliente", exception);
      isSuccess = false;
    } finally {
      if (isSuccess) {
        // The loop runs over a copy so that removing from clientsList while iterating does not
        // throw ConcurrentModificationException, and every entry with the matching id is removed.
        final List<Cliente> aux = new ArrayList<>(clientsList);
        aux.forEach(
            client -> {
              if (client.getId().equals(customerId)) {
                clientsList.remove(client);
              }
            });
      }
    }
    return isSuccess;
  }

  /** Mostra a tela de cadastro de cliente */
  public void goToAddClientes() {
    ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.CADASTRO_CLIENTE);
  }

  public void goToBatchUpdate() {
    ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.UPDATE_CLIENT);
  }

  public void goToBatchProgramming() {
    ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.BATCH_PROGRAMMING);
  }

  public void goToBatchStatuses() {
    ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.BATCH_STATUSES);
  }

  public List<ReceptorIP> createIpReceiverIfNotExist(final Map<String, Object> ipReceiver) {
    List<ReceptorIP> ipReceiversList = new ArrayList<>();
    try {
      ipReceiversList = ServiceLocator.getReceptorIPService().readByCriteria(ipReceiver);
    } catch (final Exception ex) {
      Logger.getLogger(ListaClientesController.class.getName()).log(Level.SEVERE, null, ex);
    }

    // Receivers that match the criteria are returned as they are; if none exist, or the read
    // failed, one receiver is built and stored.
    if (ipReceiversList.size() > 0) {
      return ipReceiversList;
    } else {
      final ReceptorIP receptorIP = new ReceptorIP();
      // When keys "1", "2" and "3" are all present, "1" -> "Main" and "3" -> "9000" give the name
      // "Main:9000" and port 9000; a non-numeric port makes parseInt throw to the caller.
      if (ipReceiver.containsKey("2")
          && ipReceiver.containsKey("3")
          && ipReceiver.containsKey("1")) {
        receptorIP.setNome(ipReceiver.get("1").toString() + ":" + ipReceiver.get("3").toString());
        receptorIP.setEndereco(ipReceiver.get("2").toString());
        receptorIP.setPorta(Integer.parseInt(ipReceiver.get("3").toString()));
      } else {
        // Otherwise, the address and port come from the RIP_IP and RIP_PT argument keys, and the
        // name is "rip_ip-" followed by the address, ":" and the port.
        final String ipReceiverAddress = (String) ipReceiver.get(SystemArguments.ARGUMENT_TYPES.RIP_IP);
        final String ipReceiverPort = (String) ipReceiver.get(SystemArguments.ARGUMENT_TYPES.RIP_PT);
        receptorIP.setNome("rip_ip-" + ipReceiverAddress + ":" + ipReceiverPort);
        receptorIP.setEndereco(ipReceiverAddress);
        receptorIP.setPorta(Integer.parseInt(ipReceiverPort));
      }
      try {
        ServiceLocator.getReceptorIPService().create(receptorIP);

        final ArrayList<ReceptorIP> newReceiver = new ArrayList<>();
        newReceiver.add(receptorIP);

        return newReceiver;
      } catch (Exception e) {
        Logger.getLogger(ListaClientesController.class.getName()).log(Level.SEVERE, null, e);
        return new ArrayList<>();
      }
    }
  }

  public List<Cliente> getClientsWithIpReceiverDataConnection(Cliente clientInfo) {
    // Reads from the cache, so the first call may trigger a database load.
    final List<Cliente> clients = loadClientsFromDatabaseOrCache();
    if (clients == null || clients.isEmpty()) {
      return new ArrayList<>();
    }

    return clients.stream()
                .filter(
                    customer -> {
                      final String account = customer.getConta();
                      if (account == null || account.isEmpty()) {
                        return false;
                      }

                      // The account must match ignoring case, and clientInfo must carry a
                      // ReceptorIP, because its id is read for every customer that passes these
                      // checks.
                      if (!account.equalsIgnoreCase(clientInfo.getConta())) {
                        return false;
                      }

                      final ReceptorIP receptorIP = customer.getReceptorIP();
                      if (receptorIP == null || receptorIP.getId() == null) {
                        return false;
                      }
                      return Objects.equals(receptorIP.getId(), clientInfo.getReceptorIP().getId());
                    })
            .collect(
            Collectors.toList());
  }

  public List<Cliente> createNewClient(Cliente clientToBeCreated) {
    try {
      new ClienteService().create(clientToBeCreated);
      // The client is added to the cache only after create returns without throwing; this needs
      // the cache to have been loaded already.
      clientsList.add(clientToBeCreated);

      ArrayList<Cliente> list = new ArrayList<>();
      list.add(clientToBeCreated);

      return list;
    } catch (Exception e) {

      LogRegister.getInstance()
          .log(this.getClass().getSimpleName(), "createNewClient", "erro ao tentar criar um novo cliente via linha de comando", e);

      return new ArrayList<>();
    }
  }

  public List<ClientGroup> getGroupsList()  {
    try {
      // An empty criteria map is passed, and any failure is rethrown unchecked as a
      // RuntimeException.
      return ServiceLocator.getClientGroupService().readByCriteria(new HashMap<>());
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public ConfigSoftware getConfigSoftware() {
    // Null until carregarConfig succeeds.
    return configSoftware;
  }
}
