/*
 * Backs the software settings screen: it loads and saves the single ConfigSoftware record, lists
 * serial port names, manages IP receiver records, writes user preferences and can reset the
 * recorded database version before a schema update. salvarConfiguracao is the main path: it
 * updates the record, then calls each private save helper in turn and ANDs their results, so one
 * false makes the whole save report false while the later helpers still run. The receiver create
 * and edit methods store the dialog in a field before validarCadastroReceptorIP reads it, so that
 * order must be kept. Failures are mostly logged and turned into a false, empty or stale result;
 * repairDatabase instead rethrows.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.properties.EventsPreferences;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.service.AuditService;
import br.com.pelretra.amtremoto.service.impl.DefaultFileService;
import br.com.pelretra.amtremoto.view.config.dto.EventsPreferencesData;
import br.com.pelretra.amtremoto.view.config.dto.SettingsData;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.ValidacaoTela;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.CadastroReceptorIPDialog;
import br.com.pelretra.amtremotomodel.exception.DataBaseException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.base.service.BaseConfigSoftwareService;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbUtils;
import br.com.pelretra.amtremotomodel.model.entity.Audit;
import br.com.pelretra.amtremotomodel.model.entity.ConfigSoftware;
import br.com.pelretra.amtremotomodel.model.entity.ReceptorIP;
import br.com.pelretra.amtremotoprotocolo.serial.CommSerial;

import java.io.IOException;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the last loaded settings record, the last dialog passed in and the two services it
 * delegates to; the AuditService.Actions hooks write through auditService.
 */
public class ConfigSoftwareController implements DbUtils, AuditService.Actions {

    private static final String TAG = ConfigSoftwareController.class.getName();

    /**
     * Passed to updateIPv4LocalConnection as the local connection address; the /32 CIDR prefix
     * covers only that single host address.
     */
    private static final String LOCAL_HOST_IP = "127.0.0.1/32";

    /**
     * Set by carregarDados; a failed read leaves it at its previous value, which is null before
     * any read.
     */
    private ConfigSoftware entity;
    /**
     * Set by cadastrarReceptorIP and editIpReceiver just before validation, because
     * validarCadastroReceptorIP reads the text fields from here rather than from a parameter.
     */
    private CadastroReceptorIPDialog dialogForm;
    private final BaseConfigSoftwareService configSoftwareService;
    private final AuditService auditService;

    /**
     * The audit methods and a save with a non-null path call auditService, so they need an
     * instance built with this constructor.
     */
    public ConfigSoftwareController(AuditService auditService) {
        this.configSoftwareService = ServiceLocator.getConfigSoftwareService();
        this.auditService = auditService;
    }

    /**
     * Leaves auditService null, so this instance is meant for the paths that never reach the audit
     * calls.
     */
    public ConfigSoftwareController() {
        this.configSoftwareService = ServiceLocator.getConfigSoftwareService();
        this.auditService = null;
    }

    /**
     * Always asks for id 1; on failure the error is logged and the previous entity is returned.
     */
    public ConfigSoftware carregarDados() {
        try {
            entity = this.configSoftwareService.readByID(1l);
        } catch (Exception ex) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, ex);
        }
        return entity;
    }

    /**
     * A failed port lookup is logged and shown to the caller as an empty list, not as an
     * exception.
     */
    public List<String> carregarPortasCom() {
        try {
            return CommSerial.getInstance().listaPortaSerial();
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "carregarPortasCom", "Falha na leitura dos nomes das portas COM disponíveis", exception);
            return Collections.emptyList();
        }
    }

    public boolean salvarConfiguracao(ConfigSoftware entity, SettingsPreferences settingsPreferences,
                                      SettingsData baseSettingData, EventsPreferences eventsPreferences,
                                      EventsPreferencesData baseEventsPreferencesData,
                                      OperationModeController operationModeController,
                                      Path path) {
        boolean result = false;

        try {
            // The record update comes first; if it throws, no preference helper runs.
            this.configSoftwareService.update(entity);
            // The first helper assigns result and the rest use &=, which still evaluates every
            // helper after a false: an out-of-range timeout makes the result false, yet the report
            // server and events settings are still saved.
            result = saveCheckUpdateOption(settingsPreferences, baseSettingData);
            result &= saveAutoConnectionConfig(settingsPreferences, baseSettingData);
            result &= saveReportServerConfig(settingsPreferences, baseSettingData);
            result &= saveEventsConfig(eventsPreferences, baseEventsPreferencesData);
            // Operation mode is only changed when a configuration file path is supplied.
            if (path != null) {
                result &= saveOperationMode(settingsPreferences, baseSettingData, operationModeController, path);
            }
        } catch (Exception ex) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, ex);
        }
        return result;
    }

    public List<ReceptorIP> carregarReceptorIP() {
        List<ReceptorIP> receptorIPList = new ArrayList<>();
        try {
            // An empty criteria map reads every receiver; on failure the empty list created above
            // is returned.
            receptorIPList = ServiceLocator.getReceptorIPService().readByCriteria(new HashMap<>());
        } catch (Exception ex) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, ex);
        }
        return receptorIPList;
    }

    /**
     * Returns false without touching the database when validation fails; a port that is not an
     * integer makes parseInt throw, which is logged and also yields false.
     */
    public Boolean cadastrarReceptorIP(CadastroReceptorIPDialog dialogForm) {
        this.dialogForm = dialogForm;
        boolean result = false;
        if (this.validarCadastroReceptorIP()) {
            try {
                ReceptorIP receptorIP = new ReceptorIP();
                receptorIP.setNome(dialogForm.getTxtNome().getText());
                receptorIP.setEndereco(dialogForm.getTxtEndereco().getText());
                receptorIP.setPorta(Integer.parseInt(dialogForm.getTxtPorta().getText()));
                ServiceLocator.getReceptorIPService().create(receptorIP);
                result = true;
            } catch (Exception ex) {
                Logger.getLogger(TAG).log(Level.SEVERE, null, ex);
            }
        }
        return result;
    }

    /**
     * Checks name, address and port for emptiness in separate try blocks, so each field gets its
     * error or cleared marker even if an earlier check throws; any empty field makes the result
     * false.
     */
    private boolean validarCadastroReceptorIP() {
        boolean result = true;
        try {
            // An exception inside a block is only logged and leaves result unchanged, so a check
            // that throws counts as passing.
            if (!ValidacaoTela.validaVazio(dialogForm.getTxtNome())) {
                result = false;
                ComponentesFactory.configurarValidacao(dialogForm.getTxtNome(), ComponentesFactory.TipoValidacao.ERRO, StringsSistema.getString("PELRETRA_ENDERECO_INVALIDO"));
            } else {
                ComponentesFactory.configurarValidacao(dialogForm.getTxtNome(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            }
        } catch (Exception e) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, e);
        }

        try {
            if (!ValidacaoTela.validaVazio(dialogForm.getTxtEndereco())) {
                result = false;
                ComponentesFactory.configurarValidacao(dialogForm.getTxtEndereco(), ComponentesFactory.TipoValidacao.ERRO, StringsSistema.getString("PELRETRA_ENDERECO_INVALIDO"));
            } else {
                ComponentesFactory.configurarValidacao(dialogForm.getTxtEndereco(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            }
        } catch (Exception e) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, e);
        }

        try {
            if (!ValidacaoTela.validaVazio(dialogForm.getTxtPorta())) {
                result = false;
                ComponentesFactory.configurarValidacao(dialogForm.getTxtPorta(), ComponentesFactory.TipoValidacao.ERRO, StringsSistema.getString("PELRETRA_ENDERECO_INVALIDO"));
            } else {
                ComponentesFactory.configurarValidacao(dialogForm.getTxtPorta(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            }
        } catch (Exception e) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, e);
        }
        return result;
    }

    /**
     * Same validation and parsing as cadastrarReceptorIP, but it writes onto the passed object and
     * calls update; if parseInt fails after the name and address setters ran, the object keeps
     * those new values though no update is sent.
     */
    public Boolean editIpReceiver(ReceptorIP receptorIP, CadastroReceptorIPDialog dialogForm) {
        this.dialogForm = dialogForm;
        boolean result = false;
        if (this.validarCadastroReceptorIP()) {
            try {
                receptorIP.setNome(dialogForm.getTxtNome().getText());
                receptorIP.setEndereco(dialogForm.getTxtEndereco().getText());
                receptorIP.setPorta(Integer.parseInt(dialogForm.getTxtPorta().getText()));
                ServiceLocator.getReceptorIPService().update(receptorIP);
                result = true;
            } catch (Exception ex) {
                Logger.getLogger(TAG).log(Level.SEVERE, null, ex);
            }
        }
        return result;
    }

    /**
     * Deletes by id; any failure, including a null receiver, is logged and yields false.
     */
    public Boolean removerReceptorIP(ReceptorIP receptorIP) {
        boolean result = false;
        try {
            ServiceLocator.getReceptorIPService().delete(receptorIP.getId());
            result = true;
        } catch (Exception ex) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, ex);
        }
        return result;
    }

    /**
     * Records database version 1 and commits it in its own transaction before
     * atualizarBancoCliente runs. A DataBaseException is rethrown without rollback. Any other
     * exception is rolled back and rethrown as a SQLException.
     */
    public void repairDatabase() throws SQLException, DataBaseException {
        Connection connection = null;
        try {
            connection = ConnectionManager.getInstance().getConnection();
            // Autocommit is turned off so the version write stays pending until the explicit
            // commit and can be rolled back if the commit fails.
            connection.setAutoCommit(false);
            DbUtils.updateDatabaseVersion(connection, 1);
            connection.commit();
            // Runs after the commit, so version 1 stays recorded even if this update throws; the
            // rollback below then has nothing pending from this method.
            ServiceLocator.getDataBaseService().atualizarBancoCliente();
        } catch (DataBaseException dbE) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, dbE);
            LogRegister.getInstance().log(TAG, "repairDatabase", dbE.getMessage());
            throw dbE;
        } catch (Exception e) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, e);
            if (connection != null) {
                connection.rollback();
            }
            // Keeps an SQLException as it is and wraps any other exception, matching the declared
            // throws clause.
            throw e instanceof SQLException ? (SQLException) e : new SQLException(e);
        }
    }

    /**
     * Saves only when the timeout is within range, 10 to 60 normally or 1 to 60 in dev mode; for
     * example 5 is rejected normally and accepted in dev mode, and a rejected value returns false
     * with stored preferences untouched.
     */
    private boolean saveAutoConnectionConfig(SettingsPreferences settingsPreferences, SettingsData baseSettingData) {
        long inactivityTimeout = baseSettingData.getInactivityTimeout();
        long minValue = GlobalObjects.isDevEnabled() ? 1 : 10;

        if (inactivityTimeout >= minValue && inactivityTimeout <= 60) {
            // Loads the stored preferences and copies only these three fields onto them, so fields
            // set by the other helpers keep their stored values.
            SettingsData settingsData = settingsPreferences.getPreferences();
            settingsData.setCreateNewClientEnabled(baseSettingData.isCreateNewClientEnabled());
            settingsData.setUpdateClientAccountDataEnabled(baseSettingData.isUpdateClientAccountDataEnabled());
            settingsData.setInactivityTimeout(inactivityTimeout);
            return settingsPreferences.saveSettingData(settingsData);
        }
        return false;
    }

    /**
     * Copies the port and enable flag onto the stored preferences with no range check on the port,
     * unlike the timeout.
     */
    private boolean saveReportServerConfig(SettingsPreferences settingsPreferences, SettingsData baseSettingData) {
        boolean isServerEnabled = baseSettingData.isServerEnabled();
        int serverPort = baseSettingData.getServerPort();

        SettingsData settingsData = settingsPreferences.getPreferences();

        settingsData.setServerPort(serverPort);
        settingsData.setServerEnabled(isServerEnabled);

        return settingsPreferences.saveSettingData(settingsData);
    }

    /**
     * Copies only the update check flag onto the stored preferences and reports the save result.
     */
    private boolean saveCheckUpdateOption(SettingsPreferences settingsPreferences, SettingsData baseSettingData) {
        SettingsData settingsData = settingsPreferences.getPreferences();

        settingsData.setCheckForUpdates(baseSettingData.isCheckForUpdates());

        return settingsPreferences.saveSettingData(settingsData);
    }

    /**
     * Copies the automatic download flag and the five event description flags onto the stored
     * events preferences and saves them.
     */
    private boolean saveEventsConfig(EventsPreferences eventsPreferences, EventsPreferencesData baseEventsPreferencesData) {
        EventsPreferencesData eventsPreferencesData = eventsPreferences.getPreferences();

        eventsPreferencesData.setEnableAutomaticEventsDownload(baseEventsPreferencesData.isEnableAutomaticEventsDownload());
        eventsPreferencesData.setEnableArmDisarmEventDescription(baseEventsPreferencesData.isEnableArmDisarmEventDescription());
        eventsPreferencesData.setEnableBypassEventDescription(baseEventsPreferencesData.isEnableBypassEventDescription());
        eventsPreferencesData.setEnableDisableEventDescription(baseEventsPreferencesData.isEnableDisableEventDescription());
        eventsPreferencesData.setEnableProblemEventDescription(baseEventsPreferencesData.isEnableProblemEventDescription());
        eventsPreferencesData.setEnableTriggerEventDescription(baseEventsPreferencesData.isEnableTriggerEventDescription());

        return eventsPreferences.saveSettingData(eventsPreferencesData);
    }

    private boolean saveOperationMode(
            SettingsPreferences settingsPreferences,
            SettingsData baseSettingData,
            OperationModeController operationModeController,
            Path path
    ) {
        boolean result;
        try {
            DefaultFileService fileService = new DefaultFileService();
            // The same line list is passed to both the local connection update and
            // isAllConfigured.
            List<String> lines = operationModeController.readPostgreConfigFile(path, fileService);
            result = operationModeController.updateIPv4LocalConnection(path, LOCAL_HOST_IP, fileService, lines);
            boolean allConfigured = operationModeController.isAllConfigured(lines);
            // allConfigured decides both the server mode update and the audit text below.
            result &= operationModeController.updateServerMode(settingsPreferences, baseSettingData, allConfigured);

            // Audit runs only when both the file update and the mode update succeeded;
            // allConfigured true is recorded as client to server, false as server to client.
            if (result) {
                String previusValue = "Operation mode as ";
                auditService.captureChange("serverOperationMode", previusValue + (allConfigured ? "client" : "server"), previusValue + (allConfigured ? "server" : "client"));
                auditChanges();
            }
        } catch (IOException e) {
            LogRegister.getInstance().log(TAG, "saveOperationMode", e.getMessage(), e);
            result = false;
        }
        // Reloads and saves the preferences; the && skips this write whenever result is already
        // false.
        SettingsData settingsData = settingsPreferences.getPreferences();
        return result && settingsPreferences.saveSettingData(settingsData);
    }

    /**
     * Left empty; nothing is copied before changes are captured.
     */
    @Override
    public void copyEntitiesForAudit() {

    }

    @Override
    public void auditChanges() {
        try {
            this.auditService.saveAudit(GlobalObjects.getUsuarioLogado().getId(), Audit.Descriptions.SOFTWARE_CONFIGURATION_UPDATE.getDescription());
        } catch (Exception e) {
            LogRegister.getInstance().log(TAG, "auditChanges", e.getMessage(), e);
        }
    }

    @Override
    public void auditSingleAction(String action) {
        try {
            this.auditService.saveSimpleEvent(GlobalObjects.getUsuarioLogado().getId(), action);
        } catch (Exception e) {
            LogRegister.getInstance().log(TAG, "auditSingleAction", e.getMessage(), e);
        }
    }

    /**
     * Returns the record from the last carregarDados call, or null if no read has yet returned
     * one.
     */
    public ConfigSoftware getEntity() {
        return entity;
    }


}
