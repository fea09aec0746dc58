/*
 * Holds the form logic for registering and editing clients. It loads the choice lists: IP
 * receivers, alarm panel models (minus those named by CentralHelper) and the fixed state codes. It
 * checks either the form fields or, without a view, a bare Cliente, and then creates or updates
 * clients through ServiceLocator services. The receiver and model loaders put a placeholder at
 * index 0, so combo index i maps to element i-1 of receptorIPList or centralList; those loaders
 * must run before editarCliente or getIndexComboReceptorIP read the lists. After each successful
 * save, the static client list in ListaClientesController is brought in line with the saved
 * client.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.view.clientes.CadastroClientePane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.ValidacaoTela;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Central;
import br.com.pelretra.amtremotomodel.model.entity.ClientGroup;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.ReceptorIP;
import br.com.pelretra.amtremotomodel.model.service.ClientGroupService;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;

public class CadastroClienteController {

    /**
     * Tag to use on Logs.
     */
    private final String TAG = CadastroClienteController.class.getSimpleName();

    /**
     * Data Validator Component
     */
    private static final Validator VALIDATOR = new DataValidator();

    /**
     * View Cadastro Cliente.
     */
    private CadastroClientePane view;

    /**
     * List of PABs.
     */
    private List<ReceptorIP> receptorIPList;

    /**
     * List of Alarm Center.
     */
    private List<Central> centralList;

    /**
     * JSON interface for parse JAVA objects.
     */
    private final JsonConverter<Cliente> jsonConverter;

    /**
     * @param view
     */
    public CadastroClienteController(CadastroClientePane view) {
        // With a view, validation reads the form fields and saveClient may link the new client to
        // the selected group.
        this.view = view;
        this.jsonConverter = new GsonConverter<>();
    }

    /**
     * base constructor
     */
    public CadastroClienteController() {
        // Without a view, validateClient checks only the entity's fields and saveClient skips
        // group linking; editarCliente reads the view directly and cannot be used this way.
        this.view = null;
        this.jsonConverter = new GsonConverter<>();
    }

    /**
     * Load list of PABs.
     *
     * @return
     */
    public List<String> carregarReceptorIpList() {
        // The placeholder label takes index 0, so receiver names start at index 1.
        List<String> resultList = new ArrayList<>();
        resultList.add(StringsSistema.getString("AMT_REMOTO_RECEPTOR_IP_CLIENTE"));
        try {
            Map<String, Object> criterios = new HashMap<>();
            // An empty criteria map is passed to readByCriteria.
            receptorIPList = ServiceLocator.getReceptorIPService().readByCriteria(criterios);
            for (ReceptorIP receptorIP : receptorIPList) {
                resultList.add(receptorIP.getNome());
            }
        } catch (Exception ex) {
            // On failure the error is only logged, and the caller gets the placeholder plus any
            // names added before the failure.
            Logger.getLogger(CadastroClienteController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return resultList;
    }

    /**
     * Load model list of Alarm Panel.
     *
     * @return
     */
    public List<String> carregarModelosCentral() {
        List<String> resultList = new ArrayList<>();
        // Placeholder at index 0, matching the minus-one offset used in editarCliente and
        // validateComboBoxOption.
        resultList.add(StringsSistema.getString("AMT_REMOTO_MODELO_CENTRAL_CLIENTE"));

        Map<String, Object> criterios = new HashMap<>();
        try {
            centralList = ServiceLocator.getCentralService().readByCriteria(criterios);
            if (centralList != null && !centralList.isEmpty()) {
                centralList = centralList.stream()
                        .filter(alarmPanel -> {
                            // The exclusion list is fetched again for every panel the filter
                            // tests.
                            List<String> namesPanelsThatHaveNotBeenReleasedYetOrIsPhasedOutList = CentralHelper.getPanelsThatHaveNotBeenReleasedYetOrIsPhasedOut();
                            for (String alarmPanelName : namesPanelsThatHaveNotBeenReleasedYetOrIsPhasedOutList) {
                                // Matching ignores case, so a panel is dropped when its model
                                // equals any excluded name in any letter case.
                                if (alarmPanel.getModelo().equalsIgnoreCase(alarmPanelName)) {
                                    return false;
                                }
                            }

                            return true;
                        })
                        .collect(Collectors.toList());
            }
            // A null result from the service leaves only the placeholder in the returned list.
            if (centralList != null) {
                for (Central central : centralList) {
                    resultList.add(central.getModelo());
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(CadastroClienteController.class.getName()).log(Level.SEVERE, null, ex);
        }

        return resultList;
    }

    /**
     * Load UF list.
     *
     * @return
     */
    public List<String> carregarUf() {
        // Builds a new list of 27 state codes on every call and, unlike the other loaders, adds no
        // placeholder; editarCliente stores the selected item's text as the UF.
        List<String> estadoList = new ArrayList<>();
        estadoList.add("AC");
        estadoList.add("AL");
        estadoList.add("AP");
        estadoList.add("AM");
        estadoList.add("BA");

        estadoList.add("CE");
        estadoList.add("DF");
        estadoList.add("ES");
        estadoList.add("GO");
        estadoList.add("MA");
        estadoList.add("MT");
        estadoList.add("MS");
        estadoList.add("MG");

        estadoList.add("PA");
        estadoList.add("PB");
        estadoList.add("PR");
        estadoList.add("PE");
        estadoList.add("PI");

        estadoList.add("RJ");
        estadoList.add("RN");
        estadoList.add("RS");
        estadoList.add("RO");
        estadoList.add("RR");

        estadoList.add("SC");
        estadoList.add("SP");
        estadoList.add("SE");

        estadoList.add("TO");

        return estadoList;
    }

    /**
     * Create customer registration.
     *
     * @param cliente
     * @return
     */
    public boolean saveClient(Cliente cliente) {
        // Only the successful path returns true, directly from inside the try; every other path
        // falls through to this false.
        boolean result = false;

        final String method = "salvarCliente";
        final String additionalInformation = "CADASTRO DE CLIENTE";
        // Logged when saving fails; it is replaced by the success message only after create
        // succeeds.
        String situation = "Não foi possível cadastrar novo cliente";

        // Passes this.view, so a controller built without a view takes the entity-only validation
        // branch.
        if (validateClient(this.view, cliente)) {
            try {
                // The client is stored before the list update and the group link, and both of
                // those use the id cliente holds after create.
                ServiceLocator.getClienteService().create(cliente);
                addItemInClientList(cliente);
                situation = "Cliente '" + cliente.getNome() + "' cadastrado com sucesso.";
                LogRegister.getInstance().log(TAG, method, situation, additionalInformation);

                if (this.view != null) {
                    // Group combo index 0 is treated as "no group", so a link is made only for a
                    // later selection.
                    if (this.view.getComboGroup().getSelectionModel().getSelectedIndex() > 0) {
                        String item = (String) this.view.getComboGroup().getSelectionModel().getSelectedItem();
                        linkNewCustomerToAGroup(item, cliente.getId());
                    }
                }
                return true;

            } catch (Exception ex) {
                LogRegister.getInstance().log(TAG, method, situation + " : " + additionalInformation, ex);
            }
        } else {
            // Invalid input is logged with the extra marker, and the result stays false.
            LogRegister.getInstance().log(TAG, method, situation, additionalInformation, "CAMPOS INVÁLIDOS");
        }
        return result;
    }

    /**
     * Form validation
     *
     * @return
     */
    public boolean validateClient(CadastroClientePane view, Cliente client) {
        // Clears the shared error list so only this run's errors are collected.
        ErrorMessagesHelper.clearErrorsList();
        // Starts true and is threaded through each check, so one failure keeps it false.
        boolean result = true;
        try {
            /**
             * This is validation with screen
             */
            if (view != null) {
                // Each empty check runs even after an earlier one fails, so every empty required
                // field is marked and reported.
                result = verifyIfIsNotEmpty(this.view.getTxtNome(), result);
                result = verifyIfIsNotEmpty(this.view.getTxtDescricao(), result);
                result = verifyIfIsNotEmpty(this.view.getTxtSenha(), result);
                result = verifyIfIsNotEmpty(this.view.getTxtConfirmacaoSenha(), result);

                // The MAC field is optional; its format is checked only when it has text.
                if (!VALIDATOR.isNullOrEmpty(this.view.getTxtMac())) {
                    result = validateMacAddresFormat(this.view.getTxtMac(), result);
                }
                result = validatePasswordConfirmation(this.view.getTxtSenha().getText(), this.view.getTxtConfirmacaoSenha().getText(), result);
                result = validateComboBoxOption(result);

                // parseInt throws on empty or non-numeric text, which the catch below turns into
                // false. A value such as 5 parses but fails the 10 to 120 range check.
                result &= validateConnectionTimeout(Integer.parseInt(this.view.getTxtConnectionTimeout().getText()), result);

                /**
                 * This is a validation command line without screen
                 */
            } else {
                // The viewless path checks only name, description and password, and records a
                // single EMPTY_FIELDS error however many of them are empty.
                result &= !VALIDATOR.isNullOrEmpty(client.getNome());
                result &= !VALIDATOR.isNullOrEmpty(client.getDescricao());
                result &= !VALIDATOR.isNullOrEmpty(client.getSenha());
                if (!result) {
                    ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.EMPTY_FIELDS);
                }
            }
        } catch (Exception e) {
            // Any exception from a check, including a failed number parse, fails validation and is
            // logged with its message.
            result = false;
            LogRegister.getInstance().log(TAG, "validateClient", e.getMessage(), e);
        }

        return result;
    }

    /**
     * Checks if the current comboBox is on the first option.
     *
     * @param currentResult
     * @return
     */
    private boolean validateComboBoxOption(boolean currentResult) throws Exception {
        // Index 0 is the placeholder and -1 means nothing is selected; both mark the combo and
        // fail whatever currentResult was.
        if (this.view.getComboModeloCentral().getSelectionModel().getSelectedIndex() <= 0) {
            ComponentesFactory.configurarValidacao(this.view.getComboModeloCentral(), ComponentesFactory.TipoValidacao.ERRO, "");
            ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.NO_ALARM_CENTER_MODEL_SELECTED);
            return false;
        }
        // A valid choice clears the mark but only passes currentResult through, so earlier
        // failures survive.
        ComponentesFactory.configurarValidacao(this.view.getComboModeloCentral(), ComponentesFactory.TipoValidacao.DEFAULT, "");
        return currentResult;
    }

    /**
     * Checks whether the mac address format is valid.
     *
     * @param textFieldMacAddress
     * @param currentResult
     * @return
     * @throws Exception
     */
    private boolean validateMacAddresFormat(TextField textFieldMacAddress, boolean currentResult) throws Exception {
        // An invalid MAC marks the field and fails regardless of currentResult.
        if (!ValidacaoTela.validaMac(textFieldMacAddress)) {
            ComponentesFactory.configurarValidacao(textFieldMacAddress, ComponentesFactory.TipoValidacao.ERRO, "");
            ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.INVALID_MAC_ADDRESS);
            return false;
        }
        // The error mark is cleared only when the earlier checks passed; otherwise the field keeps
        // its previous style.
        if (currentResult) {
            ComponentesFactory.configurarValidacao(textFieldMacAddress, ComponentesFactory.TipoValidacao.DEFAULT, "");
        }
        return currentResult;
    }

    /**
     * Check if the login and confirmation password are equal.
     *
     * @param password
     * @param passwordConfirmation
     * @param currentResult
     * @return
     * @throws Exception
     */
    private boolean validatePasswordConfirmation(String password, String passwordConfirmation, boolean currentResult) throws Exception {
        // Exact, case-sensitive comparison of the two texts; on a mismatch both fields are marked.
        if (!password.equals(passwordConfirmation)) {
            ComponentesFactory.configurarValidacao(this.view.getTxtSenha(), ComponentesFactory.TipoValidacao.ERRO, "");
            ComponentesFactory.configurarValidacao(this.view.getTxtConfirmacaoSenha(), ComponentesFactory.TipoValidacao.ERRO, "");
            ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.PASSWORD_CONFIRMATION_ERROR);
            return false;
        } else if (currentResult) {
            ComponentesFactory.configurarValidacao(this.view.getTxtSenha(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            ComponentesFactory.configurarValidacao(this.view.getTxtConfirmacaoSenha(), ComponentesFactory.TipoValidacao.DEFAULT, "");
        }

        return currentResult;
    }

    /**
     * validate Connection Timeout.
     *
     * @param connectionTimeout
     * @param currentResult
     * @return
     */
    private boolean validateConnectionTimeout(int connectionTimeout, boolean currentResult) {
        if (this.view != null && this.view.getTxtConnectionTimeout() != null) {
            // The accepted range is 10 to 120 inclusive: 10 and 120 pass, while 9 and 121 fail.
            if (connectionTimeout < 10 || connectionTimeout > 120) {
                ComponentesFactory.configurarValidacao(this.view.getTxtConnectionTimeout(), ComponentesFactory.TipoValidacao.ERRO, StringsSistema.getString("AMT_REMOTO_ERROR_CONNECTION_TIMEOUT_WRONG_VALUE"));
                ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.ERROR_CONNECTION_TIMEOUT_SETTING);
                return false;
            }
            if (currentResult) {
                ComponentesFactory.configurarValidacao(this.view.getTxtConnectionTimeout(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            }
        } else {
            // Without a view or timeout field the check fails without recording any error message.
            return false;
        }

        return currentResult;
    }

    /**
     * Check if the text field is empty.
     *
     * @param textField
     * @param currentResult
     * @return
     * @throws Exception
     */
    private boolean verifyIfIsNotEmpty(TextField textField, boolean currentResult) throws Exception {
        // Unlike the other field checks, a non-empty field always has its mark cleared, even when
        // earlier checks failed.
        if (VALIDATOR.isNullOrEmpty(textField)) {
            ComponentesFactory.configurarValidacao(textField, ComponentesFactory.TipoValidacao.ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CLIENTE"));
            ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.EMPTY_FIELDS);
            return false;
        }
        // default validation
        ComponentesFactory.configurarValidacao(textField, ComponentesFactory.TipoValidacao.DEFAULT, "");
        return currentResult;
    }

    /**
     * Get index pab.
     *
     * @param receptorIP
     * @return
     */
    public int getIndexComboReceptorIP(ReceptorIP receptorIP) {
        // A null receiver or one whose id matches no entry gives -1.
        if (receptorIP != null) {
            for (ReceptorIP aux : receptorIPList) {
                if (aux.getId().equals(receptorIP.getId())) {
                    // The value is the position in receptorIPList; because of the placeholder, the
                    // matching combo index is one higher.
                    return receptorIPList.indexOf(aux);
                }
            }
        }
        return -1;
    }

    /**
     * Function editar Cliente.
     *
     * @param cliente
     * @param currentClient the stored client, from which the groups, the alarm
     * panel id and the favorite flag are taken.
     */
    public Boolean editarCliente(Cliente cliente, Cliente currentClient) {
        boolean result = false;

        final String method = "editarCliente";
        final String additionalInformation = "EDITAR CLIENTE";
        // Reads the view before validation, so this method needs a controller built with a view.
        String situation = "Não foi possível alterar os dados do cliente '" + this.view.getTxtNome().getText() + "'";

        if (validateClient(this.view, cliente)) {
            try {
                // Every form value overwrites the corresponding field of cliente, so cliente ends
                // up holding exactly what the form shows.
                cliente.setNome(this.view.getTxtNome().getText());
                cliente.setDescricao(this.view.getTxtDescricao().getText());
                cliente.setEndereco(this.view.getTxtEndereco().getText());
                cliente.setBairro(this.view.getTxtBairro().getText());
                cliente.setNumero(this.view.getTxtNumero().getText());
                cliente.setCidade(this.view.getTxtCidade().getText());
                cliente.setCep(this.view.getTxtCep().getText());
                cliente.setContato(this.view.getTxtContato().getText());
                cliente.setEmail(this.view.getTxtEmail().getText());
                cliente.setTelefone1(this.view.getTxtTelefone1().getText());
                cliente.setTelefone2(this.view.getTxtTelefone2().getText());
                cliente.setTelefone3(this.view.getTxtTelefone3().getText());
                cliente.setUf(this.view.getComboUf().getSelectionModel().getSelectedItem().toString());
                cliente.setIp(this.view.getTxtIp().getText());
                // The port is always set to 9009, whatever the form contains.
                cliente.setPorta(9009);
                cliente.setConta(this.view.getTxtConta().getText());
                cliente.setCodigoMonitoramento(this.view.getTxtCodigoMonitoramento().getText());
                cliente.setMac(this.view.getTxtMac().getText());
                cliente.setTelefoneModem(this.view.getTxtTelefoneModem().getText());
                cliente.setSenha(this.view.getTxtSenha().getText());
                cliente.setCodigoMonitoramentoHabilitado(((CheckBox) this.view.getCheckCodigoMonitoramentoHabilitado().getGraphic()).isSelected());
                cliente.setBaixarProgramacaoAutomaticamente(((CheckBox) this.view.getCheckBaixarAutomatico().getGraphic()).isSelected());
                // Parsed again here; validateClient has already checked that it is numeric and
                // within 10 to 120.
                cliente.setConnectionTimeout(Integer.parseInt(this.view.getTxtConnectionTimeout().getText()));
                cliente.setOptimizePackages(((CheckBox) this.view.getOptimizePackagesCheck().getGraphic()).isSelected());
                // Subtracts one to skip the placeholder: combo index 3 selects centralList.get(2).
                // Needs carregarModelosCentral to have run.
                Central central = centralList.get(view.getComboModeloCentral().getSelectionModel().getSelectedIndex() - 1);

                //Transfer group info from current_client object to updated client object
                cliente.setClientGroupsList(currentClient.getClientGroupsList() != null ? currentClient.getClientGroupsList() : new ArrayList<>());

                boolean isNewRegister = false;
                // When the alarm panel changes, the stored client is created again and then
                // removed instead of updated.
                if (!Objects.equals(currentClient.getCentral().getId(), central.getId())) {
                    isNewRegister = true;
                }

                cliente.setCentral(central);
                // The favorite flag is kept from the stored client because the form has no field
                // for it.
                cliente.setFavClient(currentClient.isFavClient());

                // Receiver index 0 is the placeholder and clears the receiver; index n selects
                // receptorIPList.get(n - 1).
                if (this.view.getComboReceptorIp().getSelectionModel().getSelectedIndex() > 0) {
                    ReceptorIP receptorIpId = receptorIPList.get(this.view.getComboReceptorIp().getSelectionModel().getSelectedIndex() - 1);
                    cliente.setReceptorIP(receptorIpId);
                } else {
                    cliente.setReceptorIP(null);
                }

                if (isNewRegister) {
                    // A re-created client is stored first, then linked to each of its previous
                    // groups by its id. The old client is removed only after that; if any step
                    // fails, the new client is deleted again and the old one, with its id, is kept.
                    ServiceLocator.getClienteService().create(cliente);
                    try {
                        // Re-creates the links to the groups copied over from currentClient, now
                        // keyed by the new client's id.
                        ClientGroupService service = new ClientGroupService();
                        for (ClientGroup group : cliente.getClientGroupsList()) {
                            service.createGroupAndClient(group.getId(), cliente.getId());
                        }
                        ListaClientesController listaClientesController = new ListaClientesController();
                        // A false result is turned into an exception so the rollback in the catch
                        // runs.
                        if (!listaClientesController.removerCliente(currentClient)) {
                            throw new Exception("Fail while trying to remove client");
                        }
                    } catch (Exception ex) {
                        ServiceLocator.getClienteService().delete(cliente.getId());
                        cliente.setId(currentClient.getId());
                        // Rethrown to the outer catch, which logs the failure and returns false.
                        throw ex;
                    }
                } else {
                    // When the panel is unchanged, the record is updated in place.
                    ServiceLocator.getClienteService().update(cliente);
                }
                // Runs after either path, so the shared client list holds the object that was just
                // saved.
                addItemInClientList(cliente);
                situation = "Dados do cliente '" + this.view.getTxtNome().getText() + "' alterado com sucesso";
                LogRegister.getInstance().log(TAG, method, situation, additionalInformation);
                return true;
            } catch (Exception ex) {
                // Any failure while copying fields, choosing items or saving is logged, and the
                // method reports false.
                LogRegister.getInstance().log(TAG, method, situation + " : " + additionalInformation, ex);
                return false;
            }
        } else {
            LogRegister.getInstance().log(TAG, method, situation, additionalInformation, "CAMPOS INVÁLIDOS");
            return false;
        }
    }

    /**
     * Method which converts object between classes with JSON.
     *
     * @param client
     * @return
     */
    public Cliente convertClient(Cliente client) {
        try {
            // Produces a Cliente from the given client through the JSON converter; a failure is
            // logged and gives null.
            return jsonConverter.getAnotherInstance(client, Cliente.class);
        } catch (Exception e) {
            Logger.getLogger(CadastroClienteController.class.getName()).log(Level.SEVERE, null, e);
        }
        return null;
    }

    /**
     * Method to fill the combobox with the names of all groups registered on
     * the bank.
     *
     * @return A list with all the groups registered in the database
     */
    public List<ClientGroup> getGroupsList() {
        try {
            Map<String, Object> criterios = new HashMap<>();
            // Checked exceptions are wrapped in RuntimeException, so callers get an unchecked
            // failure.
            return ServiceLocator.getClientGroupService().readByCriteria(criterios);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Method to link the new customer to a group selected in the combobox
     */
    private void linkNewCustomerToAGroup(String group, long idNewClient) throws Exception {
        // Looks the group up by the combo's text and then stores the group and client id pair.
        long idGroup = consultGroupID(group);
        ServiceLocator.getClientGroupService().createGroupAndClient(idGroup, idNewClient);
    }

    /**
     * Method to query the group id in the database
     *
     * @param group should receive the combo box line string
     * @return the group id
     */
    public Long consultGroupID(String group) {
        Map<String, Object> criterios = new LinkedHashMap<>();
        // The combo text is the sole criterion, stored under the key "1".
        criterios.put("1", group);
        try {
            // Takes the first match; an empty result makes get(0) throw, which is rethrown wrapped
            // in RuntimeException.
            return ServiceLocator.getClientGroupService().readByCriteria(criterios).get(0).getId();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Method to add customer to the static client list in ListaClientesController class.
     *
     * @param client
     */
    private void addItemInClientList(Cliente client) {
        // Loads the shared list on first use, so a save works before the client list screen has
        // filled it.
        if (ListaClientesController.clientsList == null) {
            ListaClientesController listaClientesController = new ListaClientesController();
            ListaClientesController.clientsList = listaClientesController.loadClientsFromDatabaseOrCache();
        }
        Optional<Cliente> currentClientInstance = ListaClientesController
                .clientsList.parallelStream()
                .filter(savedClient -> Objects.equals(savedClient.getId(), client.getId()))
                .findFirst();

        if (!currentClientInstance.isPresent()) { //case insert new client
            // No client with this id is in the list yet, so the saved client is appended.
            ListaClientesController.clientsList.add(client);
        } else { //case update the client on the list

            // indexOf locates the matched entry, and set swaps in the saved object at the same
            // position, keeping the list's order.
            int index = ListaClientesController.clientsList.indexOf(currentClientInstance.get());
            ListaClientesController.clientsList.set(index, client);
        }
    }

    /**
     * @return the receptorIPList
     */
    public List<ReceptorIP> getReceptorIPList() {
        // Returns the field itself, which is null until carregarReceptorIpList runs.
        return receptorIPList;
    }

    /**
     * @return the centralList
     */
    public List<Central> getCentralList() {
        // Returns the filtered list, which is null until carregarModelosCentral runs.
        return centralList;
    }
}
