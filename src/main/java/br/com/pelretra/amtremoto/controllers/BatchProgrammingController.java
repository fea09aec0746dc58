package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.clientes.batchProgramming.BatchProgrammingPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.ClientGroup;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.entity.ConfigSoftware;
import br.com.pelretra.amtremotomodel.model.service.ClientGroupService;
import br.com.pelretra.amtremotomodel.model.service.ClienteService;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloCloud;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloIpLocal;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloModem;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloReceptorIP;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloSerial;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import br.com.pelretra.amtremotoprotocolo.usecases.template.TemplateSettingsExtractorFactory;
import br.com.pelretra.amtremotoprotocolo.usecases.template.base.TemplateSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.concurrent.Task;

/**
 * Controller class responsible for managing batch programming operations for clients in the AMT Remoto system.
 * <p>
 * This class handles the connection, disconnection, and reconnection of clients, as well as the processing
 * and management of batch commands for client zones, timing, and other configurations.
 * </p>
 *
 * <p>It also manages the retrieval of client information, groups, models available, and filters items based
 * on user-defined search criteria and group selections.</p>
 *
 */
public class BatchProgrammingController<T> {

    private final BatchProgrammingPane view;
    private ConexaoController conexaoController;
    private List<ClientGroup> groupsList;
    private final ClienteService clientService;
    private final ClientGroupService groupService;

    /**
     * Constructs a {@code BatchProgrammingController} without an associated view.
     *
     */
    public BatchProgrammingController(){
        // reconectar dereferences view, so it needs the other constructor.
        view = null;
        clientService = new ClienteService();
        groupService = new ClientGroupService();
    }
    
    /**
     * Constructs a {@code BatchProgrammingController} with a reference to the associated view.
     *
     * @param view The batch programming pane this controller updates.
     */
    public BatchProgrammingController(BatchProgrammingPane view) {
        this.view = view;
        clientService = new ClienteService();
        groupService = new ClientGroupService();
    }

    /**
     * Connects to a client using the specified connection type.
     *
     * @param cliente The client to connect to.
     * @param tipoConexao The type of connection (e.g., IP_LOCAL, CLOUD, etc.).
     * @return {@code true} if the connection is successful, {@code false} otherwise.
     */
    public boolean conectar(Cliente cliente, Conexao.TipoConexao tipoConexao) {
        boolean sucess = false;
        ProtocoloConexao pc = null;
        try {
            
            LogRegister.getInstance().setName(cliente.getNome());
            Conexao conexao = new Conexao(cliente, tipoConexao);
            ConfigSoftwareController cscon = new ConfigSoftwareController();
            // Software settings are reloaded on every connection attempt, so changed ports take
            // effect on the next call.
            cscon.carregarDados();
            ConfigSoftware config = cscon.getEntity();
            switch (conexao.getFormaConexao()) {
                case IP_LOCAL:
                    pc = new ProtocoloIpLocal(cliente.getIp(), cliente.getSenha(), cliente.getCentral().getModelo());
                    break;
                case CLOUD:
                    pc = new ProtocoloCloud(cliente.getMac().toUpperCase(), cliente.getSenha(), cliente.getCentral().getModelo());
                    break;
                case RECEPTOR_IP:
                    pc = new ProtocoloReceptorIP(cliente.getReceptorIP().getEndereco(),
                            cliente.getReceptorIP().getPorta(), cliente.getConta(), cliente.getSenha(),
                            cliente.getCentral().getModelo(),
                            cliente.getCodigoMonitoramento(),
                            cliente.isCodigoMonitoramentoHabilitado());
                    break;
                case SERIAL:
                    // Serial and modem ports come from the software settings, not from the client,
                    // so all such clients share the same port.
                    pc = new ProtocoloSerial(config.getPortaSerial(), cliente.getSenha(), cliente.getCentral().getModelo());
                    break;
                case MODEM:
                    pc = new ProtocoloModem(config.getPortaModem(), cliente.getSenha(), config.getIniciacaoModem(), cliente.getTelefoneModem(), cliente.getCentral().getModelo());
                    break;
                // NENHUMA installs a connection with no protocol and counts as success without
                // contacting any device.
                case NENHUMA:
                    GlobalObjects.setConexao(conexao);
                return true;
            }
            // pc stays null only for a connection type with no case above, and no device is
            // contacted in that case.
            if (pc == null) {
                // Each failure path switches the log name from the client name set at the top back
                // to the general log file. A successful connection keeps the client name.
                LogRegister.getInstance().setName("\\Log-AmtRemotoDesktop.txt");
                return false;
            }
            conexao.setProtocoloConexao(pc);
            ModeloCentral modeloCentral = pc.conectar(cliente.getConnectionTimeout(),cliente.isOptimizePackages());
            // A null model counts as a failed connection, and the protocol is closed before
            // returning.
            if (modeloCentral == null) {
                pc.desconectar();
                LogRegister.getInstance().setName("\\Log-AmtRemotoDesktop.txt");
                return false;
            }
            pc.finalizarKeepAlive();
            conexao.setModeloCentral(modeloCentral);
            // Globals left by a previous connection are cleared before the new connection is
            // installed.
            if (GlobalObjects.getConexao() != null) {
                GlobalObjects.limparGlobalsObject();
            }
            GlobalObjects.setConexao(conexao);
            // The connected panel does not match the panel registered for the client
            if (modeloCentral.getId() != cliente.getCentral().getId()) {
                getConexaoController().setErroConexao(3);
                GlobalObjects.disconnect();
                LogRegister.getInstance().setName("\\Log-AmtRemotoDesktop.txt");
                return false;
            }
            sucess = true;
        } catch (Exception ex) {
            // The catch closes the protocol if one was created and logs any error from that close.
            // An exception here therefore ends in false rather than reaching the caller.
            LogRegister.getInstance().setName("\\Log-AmtRemotoDesktop.txt");
            try {
                if (pc != null) {
                    pc.desconectar();
                }
            } catch (Exception ex2) {
                Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex2);
            }
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return sucess;
    }

    /**
     * Lazily creates the connection controller used to report connection errors.
     *
     * @return The {@code ConexaoController} instance.
     */
    private ConexaoController getConexaoController() {
        // Created on first use only, which is when a connection error has to be reported.
        if (conexaoController == null) {
            conexaoController = new ConexaoController();
        }
        return conexaoController;
    }

    /**
     * Disconnects the current connection.
     */
    public void disconnect(){
        // A failure while disconnecting is logged and not passed on to the caller.
        try {
            GlobalObjects.disconnect();
        } catch (Exception ex) {
            Logger.getLogger(BatchProgrammingController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Reconnects to a given client through the cloud in a background task, unless a
     * reconnection is already running. The task makes two rounds of up to two attempts each.
     *
     * @param client The client to reconnect to.
     * @return Always {@code null}.
     */
    public Runnable reconectar(Cliente client){
        Task<Boolean> task = new Task<Boolean>(){
            @Override
            protected Boolean call() throws Exception {
                boolean flag = false;
                        // Each of the two rounds tries once and, on failure, waits 5 s and tries
                        // again. That makes at most four attempts and about 10 s of waiting, with
                        // no pause between rounds. Example: fail, wait, fail, then fail, wait,
                        // succeed connects on the fourth attempt.
                        for(int i = 0; i < 2 && !flag; i++) {
                            Logger.getLogger(BatchProgrammingController.class.getName()).log(Level.INFO, "tentou reconectar " + (i + 1) + " vez");
                            if(conectar(client, Conexao.TipoConexao.CLOUD)) {
                                flag = true;
                            } else {
                                Thread.sleep(5000);
                                if(conectar(client, Conexao.TipoConexao.CLOUD))
                                    flag = true;
                            }
                        }

                        if (flag)
                            return true;

                        view.updateTableViewData(client, StringsSistema.getString("AMT_REMOTO_GERAL_ERRO_RECONEXAO_CENTRAL"));
                        return false;
            }
        };
        
        // Task handlers run on the JavaFX application thread. Clearing the flag here and on cancel
        // lets a later reconnection start. Boolean.TRUE.equals also treats a null task value as
        // not connected.
        task.setOnSucceeded(t -> {
            if (Boolean.TRUE.equals(task.getValue())) {
                view.updateTableViewData(client, StringsSistema.getString("PELRETRA_CONECTADO"));
            }
            view.setReconnecting(false);
        });
        
        task.setOnCancelled(t -> {
            view.updateTableViewData(client, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA"));
            view.setReconnecting(false);
        });
        
        task.setOnFailed(t -> {
            view.updateTableViewData(client, StringsSistema.getString("AMT_REMOTO_GERAL_ERRO_RECONEXAO_CENTRAL"));
            view.setReconnecting(false);
        });
        
        // The view's reconnecting flag keeps a second task from starting while one is running.
        // When the flag is already set, the call does nothing, not even update the row.
        if(!view.isReconnecting()) {
            view.setReconnecting(true);
            new Thread(task).start();
            view.updateTableViewData(client, StringsSistema.getString("PELRETRA_RECONEXAO"));
        }
        
        // The task runs on its own thread, so the outcome is reported only through the view, never
        // through the return value.
        return null;
    }

    /**
     * Retrieves all clients from the database or cache and filters out clients
     * with models containing "9000" or "gprs".
     *
     * @param controller The {@link ListaClientesController} responsible for managing client data.
     * @return A list of filtered {@link Cliente} objects.
     */
    public List<Cliente> getAllClients(ListaClientesController controller) {
        List<Cliente> clientes =  controller.loadClientsFromDatabaseOrCache();
        // Models are matched ignoring case, so "GPRS" and "gprs" are both left out. A client whose
        // central has a null model throws here.
        return clientes.stream().filter(cliente -> {
            String modelo = cliente.getCentral().getModelo().toLowerCase();
            return !(modelo.contains("9000") || modelo.contains("gprs"));
        }).collect(Collectors.toList());
    }

    /**
     * Retrieves a list of all client groups by fetching them from the provided {@link ClientGroupService}.
     *
     * <p>
     * If the groups list has already been retrieved, it returns the cached list.
     * Otherwise, it fetches all client groups from the database using the provided service.
     * Any exceptions during the retrieval are wrapped in a {@link RuntimeException}.
     * </p>
     *
     * @param groupService The {@link ClientGroupService} used to retrieve the client groups.
     * @return A list of {@link ClientGroup} objects representing all available client groups.
     */
    public List<ClientGroup> getGroupsList(ClientGroupService groupService) {
        // The first successful result is cached, an empty list included, so the service argument
        // is used only on that first call. A failure is not cached and is retried on the next
        // call.
        if (this.groupsList != null) {
            return groupsList;
        }
        List<ClientGroup> list;
        try {
            list = groupService.readByCriteria(new HashMap<>());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        groupsList = list;
        return list;
    }

    /**
     * Sends a batch configuration command to the connected client's device.
     * This method processes the configuration settings provided in the
     * {@code savedConfig} map and applies them to the connected device. If the
     * {@code useTemplate} flag is set, it extracts and saves the settings from
     * a template. Otherwise, it processes the settings manually.
     *
     * <p>
     * Without a template, if the configuration contains scheduled automatic
     * activation/deactivation settings, only those are sent; otherwise the
     * monitoring IP, auto bypass, timing, communication and message settings
     * are saved. With a template, the configuration is processed in multiple
     * steps based on the type of settings being saved (general, sector,
     * communication, ethernet, monitoring IP, GPRS, timing).
     * </p>
     *
     * @param savedConfig A map containing the configuration settings to be
     * applied. The map should include keys such as
     * {@code CONFIG_ATV_DTV_PROGRAMADA_PARTICOES} or settings for specific
     * areas like general, sector, communication, etc.
     * @param useTemplate A flag indicating whether to use a configuration
     * template for processing the settings. If true, a template-based
     * extraction is applied, otherwise the settings are processed manually.
     * @return {@code true} if the command was successfully sent to the device,
     * {@code false} if an error occurred during the process.
     */
    public boolean sendCommand(Map<Tag.TagsEscrita, Object> savedConfig, boolean useTemplate) {
        try {

            // Every call sets TEMPLATE to true in the caller's map, on both paths, so the map
            // passed in is changed and must accept writes.
            savedConfig.put(Tag.TagsEscrita.TEMPLATE, true);
            boolean isEnglishLanguage = LanguageHelper.getCurrentLanguage() == LanguageHelper.AVAILABLE_LANGUAGE.EN;


            if (!useTemplate) {
                if (savedConfig.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)){
                    return GlobalObjects.getConexao().getModeloCentral().salvarMenuAutoAtvDtvProgramada(savedConfig, isEnglishLanguage);
                } else {
                    // These saves are chained with &&, so the first one that returns false stops
                    // the rest, and the later menus are not written to the panel.
                    return GlobalObjects.getConexao().getModeloCentral().salvarMenuMonitoramentoIP(savedConfig)
                            && GlobalObjects.getConexao().getModeloCentral().saveAutoBypassConfigs(savedConfig)
                            && GlobalObjects.getConexao().getModeloCentral().salvarAbaTemporizacoesGeral(savedConfig)
                            && GlobalObjects.getConexao().getModeloCentral().salvarAbaGeralComunicacao(savedConfig, true)
                            && GlobalObjects.getConexao().getModeloCentral().saveMessagesGeneralTab(savedConfig);
                }
            }
            // Unlike the manual path, each section below is combined with &=, which does not
            // short-circuit. Every section present is sent even after an earlier one failed, and
            // the result is true only if all of them succeeded.
            boolean isSuccess = true;
            TemplateSettingsExtractor extractor = TemplateSettingsExtractorFactory.createExtractor(GlobalObjects.getConexao().getModeloCentral());
            // The section keys are strings although the map is typed by Tag.TagsEscrita.
            // containsKey accepts any Object, so these keys are found only when the caller filled
            // the map through an unchecked reference. Each value must be the template's map of
            // named values, as read from the template file.
            if (savedConfig.containsKey("GENERALL")){
                Map<Tag.TagsEscrita, Object> extractedSettings = extractor.extractGeneralMenuSettings((Map<String, Object>)savedConfig.get("GENERALL"));
                isSuccess &= GlobalObjects.getConexao().getModeloCentral().saveGeneralMenu(extractedSettings);
            }
            if (savedConfig.containsKey("SECTOR")){
                Map<Tag.TagsEscrita, Object> extractedSettings = extractor.extractSectorsMenuSettings((Map<String, Object>)savedConfig.get("SECTOR"));
                isSuccess &= GlobalObjects.getConexao().getModeloCentral().saveZoneMenu(extractedSettings);
            }
            if (savedConfig.containsKey("COMMUNICATION")){
                boolean IS_CLOUD = GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.CLOUD);
                Map<Tag.TagsEscrita, Object> extractedSettings = extractor.extractCommunicationMenuSettings((Map<String, Object>)savedConfig.get("COMMUNICATION"));
                isSuccess &= GlobalObjects.getConexao().getModeloCentral().salvarMenuComunicacao(extractedSettings, IS_CLOUD);
            }
            if (savedConfig.containsKey("ETHERNET")){
                Map<Tag.TagsEscrita, Object> extractedSettings = extractor.extractEthernetMenuSettings((Map<String, Object>)savedConfig.get("ETHERNET"));
                isSuccess &= GlobalObjects.getConexao().getModeloCentral().salvarMenuEthernet(extractedSettings);
            }
            if (savedConfig.containsKey("MONITORING_IP")){
                Map<Tag.TagsEscrita, Object> extractedSettings = extractor.extractMonitoringIpMenuSettings((Map<String, Object>)savedConfig.get("MONITORING_IP"));
                isSuccess &= GlobalObjects.getConexao().getModeloCentral().salvarMenuMonitoramentoIP(extractedSettings);
            }
            if (savedConfig.containsKey("GPRS")){
                Map<Tag.TagsEscrita, Object> extractedSettings = extractor.extractGprsMenuSettings((Map<String, Object>)savedConfig.get("GPRS"));
                isSuccess &= GlobalObjects.getConexao().getModeloCentral().salvarMenuGprs(extractedSettings);
            }
            if (savedConfig.containsKey("TIMING")){
                Map<Tag.TagsEscrita, Object> extractedSettings = extractor.extractTimingMenuSettings((Map<String, Object>)savedConfig.get("TIMING"));
                isSuccess &= GlobalObjects.getConexao().getModeloCentral().salvarMenuAutoAtvDtvProgramada(extractedSettings, isEnglishLanguage);
            }
            return isSuccess;
        } catch (Exception ex) {
            Logger.getLogger(BatchProgrammingController.class.getName()).log(Level.SEVERE, null, ex);
            // An IllegalArgumentException also stores code 2 and its message in the pane's static
            // fields for the view to report. Any other exception is only logged, and both cases
            // end in false.
            if(ex instanceof IllegalArgumentException){
                BatchProgrammingPane.ret = 2;
                BatchProgrammingPane.errorMessage = ex.getMessage();
            }
        }

        return false;
    }

    /**
     * Retrieves a list of available models from the clients, filtering out 
     * models that have not yet been released or are phased out from use.
     *
     * <p>
     * This method retrieves all clients, extracts the distinct models, sorts 
     * them alphabetically, and filters out models that match those in the 
     * {@link CentralHelper#getPanelsThatHaveNotBeenReleasedYetOrIsPhasedOut()}
     * list using parallel execution.
     * </p>
     *
     * @return A list of available model names.
     */
    public List<String> getModelsList() {
        List<String> clientsList = getAllClients(new ListaClientesController())
                .stream().parallel()
                .map(cliente -> cliente.getCentral().getModelo())
                .distinct()
                .sorted()
                .collect(Collectors.toList());
        // Collecting a parallel stream keeps encounter order, so the alphabetical sort above
        // survives the parallel filter. Excluded names are compared ignoring case.
        return clientsList.stream().parallel().filter(alarmPanel -> {
            for (String alarmPanelName : CentralHelper.getPanelsThatHaveNotBeenReleasedYetOrIsPhasedOut()) {
                if (alarmPanel.equalsIgnoreCase(alarmPanelName)) {
                    return false;
                }
            }
            return true;
        }).collect(Collectors.toList());
    }

    /**
     * Filters a list of clients based on the provided search text, model, status
     * and group criteria. If the filters match the default (no filtering), it returns 
     * the original list.
     *
     * @param filteredClients List of clients to filter.
     * @param searchText      Text filter applied to client fields such as name, description, etc.
     * @param model           The model to filter clients by.
     * @param status          The status to filter clients by.
     * @param group           The group to filter clients by.
     * @param clientService   The {@link ClienteService} to interact with client-related data.
     *
     * @return A filtered list of clients based on the given criteria.
     */
    public List<Cliente> getFilteredItems(List<Cliente> filteredClients, String searchText, String model, String status, String group, ClienteService clientService) {

        // When no filter is set, the same list instance is returned. Otherwise the filters run in
        // the order model, status, group, text, each narrowing the previous result.
        if (isDefaultFilters(searchText, model, status, group))
            return filteredClients;

        // A null search text becomes an empty one. Every string contains the empty string, so the
        // text filter then keeps every client.
        String lowerCaseSearchText = searchText != null ? searchText.toLowerCase() : "";

        // Filter based on the model
        filteredClients = filterByModel(model, filteredClients);

        // Filter based on the status
        filteredClients = filterByStatus(status, filteredClients);

        // Filter by selected group
        filteredClients = filterByGroup(group, filteredClients, clientService);

        // Search by name, description, MAC, model and account
        filteredClients = filterByText(lowerCaseSearchText, filteredClients);

        return filteredClients;
    }

    /**
     * Filters a list of clients based on a provided text filter. The filter is 
     * applied to the client's name, description, MAC address, model, and account, 
     * ignoring case.
     *
     * @param lowerCaseSearchText The text used for filtering, in lower case.
     * @param filteredClients     The list of clients to filter.
     * 
     * @return A list of clients filtered by the provided text.
     */
    public List<Cliente> filterByText(String lowerCaseSearchText, List<Cliente> filteredClients) {
        if (lowerCaseSearchText != null) {
            // Name, description and MAC must be non-null; only the account is checked for null.
            filteredClients = filteredClients.stream()
                    .filter(client -> (client.getNome().toLowerCase().contains(lowerCaseSearchText)) ||
                                      (client.getDescricao().toLowerCase().contains(lowerCaseSearchText)) ||
                                      (client.getMac().toLowerCase().contains(lowerCaseSearchText)) ||
                                      (client.getCentral().getModelo().toLowerCase().contains(lowerCaseSearchText)) ||
                                      (client.getConta() != null && client.getConta().toLowerCase().contains(lowerCaseSearchText)))
                    .collect(Collectors.toList());
        }
        return filteredClients;
    }

    /**
     * Filters a list of clients based on a provided group filter. The filter is 
     * applied to the group name, ignoring case. If the filter group matches a 
     * group name, only clients belonging to that group are returned.
     *
     * @param groupFilter     The group name used for filtering.
     * @param filteredClients The list of clients to filter.
     * @param clienteService  The {@link ClienteService} used to load the clients of the group.
     * @return A list of clients that belong to the specified group.
     */
    public List<Cliente> filterByGroup(String groupFilter, List<Cliente> filteredClients, ClienteService clienteService) {
        // groupsList must already be loaded through getGroupsList, because it is read here without
        // a null check. An unknown group name or a failed lookup leaves the member list empty, so
        // the result is then empty, not unfiltered.
        if (groupFilter != null && !groupFilter.isEmpty() && !groupFilter.equals(StringsSistema.getString("PELRETRA_TODOS")) && !groupsList.isEmpty()) {

            List<Cliente> clientsOnGroupList = new ArrayList<>();
            Optional<ClientGroup> optionalClientGroup = groupsList.stream()
                    .filter(clientGroup -> clientGroup.getName().equalsIgnoreCase(groupFilter))
                    .findFirst();
            if (optionalClientGroup.isPresent()) {
                Long groupId = optionalClientGroup.get().getId();
                try {
                    clientsOnGroupList = clienteService.getClientsRelatedToClientGroupsById(groupId);
                } catch (Exception e) {
                    Logger.getLogger(BatchProgrammingPane.class.getName()).log(Level.SEVERE, null, e);
                }
            }

            List<Cliente> finalClientsOnGroupList = clientsOnGroupList;
            filteredClients = filteredClients.stream()
                    .filter(client -> finalClientsOnGroupList.stream()
                            .anyMatch(cliente -> cliente.getId().equals(client.getId())))
                    .collect(Collectors.toList());
        }

        return filteredClients;
    }

    /**
     * Filters a list of clients based on a provided status filter. Only clients
     * whose batch action status contains the filter are returned; the
     * "not connected" option also matches clients whose status is the
     * disconnection message.
     *
     * @param status          The status used for filtering.
     * @param filteredClients The list of clients to filter.
     * 
     * @return A list of clients filtered by their status.
     */
    public List<Cliente> filterByStatus(String status, List<Cliente> filteredClients) {
        if (status != null && !status.isEmpty() && !status.equals(StringsSistema.getString("PELRETRA_TODOS"))) {

            // Matching is by substring, so the filter also keeps clients whose status merely
            // contains the selected one. Clients with no status are always dropped while a status
            // filter is active. The not-connected option additionally matches the exact
            // disconnection message.
            filteredClients = filteredClients.stream()
                    .filter(client -> (client.getCentral().getBatchActionStatus() != null &&
                                      !client.getCentral().getBatchActionStatus().isEmpty()) &&
                                      (client.getCentral().getBatchActionStatus().contains(status) ||

                                      (status.equals(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_NOT_CONNECTED")) &&
                                       client.getCentral().getBatchActionStatus().equals(StringsSistema.getString("PELRETRA_MENSAGEM_SAIR_DESCONEXAO")))))
                    .collect(Collectors.toList());
        }
        return filteredClients;
    }

    /**
     * Filters a list of clients based on a provided model filter. The filter is 
     * applied to the client's model. If the filter matches the client's model, 
     * only clients with that model are returned.
     *
     * @param model           The model used for filtering.
     * @param filteredClients The list of clients to filter.
     * 
     * @return A list of clients filtered by their model.
     */
    public List<Cliente> filterByModel(String model, List<Cliente> filteredClients) {
        if (model != null && !model.isEmpty() && !model.equals(StringsSistema.getString("PELRETRA_TODOS"))) {
            // The model match is exact and case-sensitive, unlike the case-insensitive comparison
            // in getModelsList.
            filteredClients = filteredClients.stream()
                    .filter(client -> (client.getCentral().getModelo() != null &&
                                      !client.getCentral().getModelo().isEmpty()) &&
                                      (client.getCentral().getModelo().equals(model)))
                    .collect(Collectors.toList());
        }
        return filteredClients;
    }

    /**
     * Checks if the provided filters are set to their default values. 
     * This includes checking if the search text is empty and if the 
     * model, status, and group filters are set to the "all" option
     * or empty.
     *
     * @param searchText The search text used for filtering.
     * @param model     The model used for filtering.
     * @param status    The status used for filtering.
     * @param group     The group used for filtering.
     * 
     * @return {@code true} if all filters are set to their default values; 
     *         {@code false} otherwise.
     */
    public boolean isDefaultFilters(String searchText, String model,String status, String group) {
        // Only searchText may be null here. Model, status and group are dereferenced and must not
        // be null.
        return (searchText == null || searchText.isEmpty()) &&
                (model.isEmpty() || model.equals(StringsSistema.getString("PELRETRA_TODOS"))) &&
                (status.isEmpty() || status.equals(StringsSistema.getString("PELRETRA_TODOS"))) &&
                (group.isEmpty() || group.equals(StringsSistema.getString("PELRETRA_TODOS")));
    }
    
    public ClienteService getClientService() {
        return clientService;
    }
    
    public ClientGroupService getGroupService() {
        return groupService;
    }

    /**
     * Expands the entry and exit time tags of the saved configuration into their
     * per-index JSON keys and adds every key of the configuration data to the list.
     *
     * @param tagsToSave The list receiving the tags to save.
     * @param conf2      The saved configuration, holding its tags under "data".
     */
    public void manageTags(List<T> tagsToSave, Map<String, Object> conf2) {
        // conf2 must hold a map under "data"; without it the first containsKey fails with a
        // NullPointerException.
        Map<Tag.TagsEscrita, Object> data = (Map<Tag.TagsEscrita, Object>) conf2.get("data");
        if (data.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA)) {
            Map<Integer, Integer> entryTime = (Map<Integer, Integer>) data.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA);
            // Only indexes 1 to 16 map to a JSON key, and other indexes add nothing. Example: an
            // entry-time map {2=30, 5=45} adds ENTRY_TIME_2 and ENTRY_TIME_5.
            for(Integer key : entryTime.keySet()) {
                switch (key) {
                    // The casts are unchecked. The list receives both JsonKeys and TagsEscrita
                    // values, so T must admit both types, or reading the list later fails with a
                    // ClassCastException.
                    case 1 -> tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_1);
                    case 2 -> tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_2);
                    case 3 -> tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_3);
                    case 4 -> tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_4);
                    case 5 -> tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_5);
                    case 6 -> tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_6);
                    case 7 -> tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_7);
                    case 8 -> tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_8);
                    case 9 -> tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_9);
                    case 10 -> tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_10);
                    case 11 -> tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_11);
                    case 12 -> tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_12);
                    case 13 -> tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_13);
                    case 14 -> tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_14);
                    case 15 -> tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_15);
                    case 16 -> tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_16);
                }
            }
            // List.remove drops only the first occurrence already in the list before this call.
            // The loop at the end adds this tag again, since it adds every key of data.
            tagsToSave.remove(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA);
        }
        if (data.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA)) {
            Map<Integer, Integer> entryTime = (Map<Integer, Integer>) data.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA);
            for(Integer key : entryTime.keySet()) {
                switch (key) {
                    case 1 -> tagsToSave.add((T) ConfigGeral.JsonKeys.EXIT_TIME_1);
                    case 2 -> tagsToSave.add((T) ConfigGeral.JsonKeys.EXIT_TIME_2);
                    case 3 -> tagsToSave.add((T) ConfigGeral.JsonKeys.EXIT_TIME_3);
                    case 4 -> tagsToSave.add((T) ConfigGeral.JsonKeys.EXIT_TIME_4);
                    case 5 -> tagsToSave.add((T) ConfigGeral.JsonKeys.EXIT_TIME_5);
                    case 6 -> tagsToSave.add((T) ConfigGeral.JsonKeys.EXIT_TIME_6);
                    case 7 -> tagsToSave.add((T) ConfigGeral.JsonKeys.EXIT_TIME_7);
                    case 8 -> tagsToSave.add((T) ConfigGeral.JsonKeys.EXIT_TIME_8);
                    case 9 -> tagsToSave.add((T) ConfigGeral.JsonKeys.EXIT_TIME_9);
                    case 10 -> tagsToSave.add((T) ConfigGeral.JsonKeys.EXIT_TIME_10);
                    case 11 -> tagsToSave.add((T) ConfigGeral.JsonKeys.EXIT_TIME_11);
                    case 12 -> tagsToSave.add((T) ConfigGeral.JsonKeys.EXIT_TIME_12);
                    case 13 -> tagsToSave.add((T) ConfigGeral.JsonKeys.EXIT_TIME_13);
                    case 14 -> tagsToSave.add((T) ConfigGeral.JsonKeys.EXIT_TIME_14);
                    case 15 -> tagsToSave.add((T) ConfigGeral.JsonKeys.EXIT_TIME_15);
                    case 16 -> tagsToSave.add((T) ConfigGeral.JsonKeys.EXIT_TIME_16);
                }
            }
            tagsToSave.remove(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA);
        }
        // The lettered entry times A to D map to the indexed keys 1 to 4, so A and index 1 both
        // yield ENTRY_TIME_1.
        if (data.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_A)) {
            tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_1);
            tagsToSave.remove(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_A);
        }
        if (data.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_B)) {
            tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_2);
            tagsToSave.remove(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_B);
        }
        if (data.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_C)) {
            tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_3);
            tagsToSave.remove(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_C);
        }
        if (data.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_D)) {
            tagsToSave.add((T) ConfigGeral.JsonKeys.ENTRY_TIME_4);
            tagsToSave.remove(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_D);
        }
        for (Tag.TagsEscrita key : data.keySet()) {
           tagsToSave.add((T) key);
        }
    }
}
