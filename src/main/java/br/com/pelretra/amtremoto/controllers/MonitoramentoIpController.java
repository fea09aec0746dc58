/*
 * Loads, checks, stores and sends the IP monitoring settings of the client on the current
 * connection. salvarEnviar is the main path: it validates the entity with rules picked by central
 * model through CentralHelper, then saves it to the database and only then sends it to the
 * central. Validation both returns a result and marks view text fields as ERRO or DEFAULT, and
 * reports failures through ErrorMessagesHelper. The data sent is a map of write tags whose keys
 * depend on the model, built in getMonitoringMenuData.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.view.central.ConfigMonitoramentoIpPane;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.control.TextField;

/**
 * Controller do painel de configurações de monitoramento IP
 */
public class MonitoramentoIpController {

    /**
     * These four constants are used only by isPelretraServerAddress, which matches them as regular
     * expressions against the whole input string.
     */
    private static final String PELRETRA_DNS_SERVER = "monitor.vendor.example";
    private static final String PELRETRA_GLOBAL_DNS_SERVER = "global.monitor.vendor.example";
    private static final String PELRETRA_GLOBAL_IP_SERVER = "203.0.113.18";
    private static final String PELRETRA_IP_SERVER = "203.0.113.87";

    /**
     * Pane whose text fields get the validation marks; the model-specific checks read their fields
     * from it, so it must not be null.
     */
    private final ConfigMonitoramentoIpPane view;

    /**
     * Construtor
     *
     * @param view
     *
     */
    public MonitoramentoIpController(ConfigMonitoramentoIpPane view) {
        this.view = view;
    }

    /**
     * Carrega as configurações salvas no banco para a interface
     *
     * @return
     */
    public MonitoramentoIP carregarConfig() {
        MonitoramentoIP result = null;
        try {
            // The row is looked up by the id of the client on the current connection. Any failure,
            // including a missing connection, is logged and yields null, so callers must handle a
            // null result.
            result = ServiceLocator.getMonitoramentoIPService().readByID(GlobalObjects.getConexao().getCliente().getId());
        } catch (Exception ex) {
            Logger.getLogger(MonitoramentoIpController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return result;
    }

    private boolean validateMonitoringIpMenuData(MonitoramentoIP entity) {
        checkAndSetDefaultIpAddress(entity);
        if (CentralHelper.is9000()) {
            // The 9000 path returns early and skips every IP, port and field-marking check below.
            return validateAmt9000MonitoringIpMenuData(entity);
        }

        // Checks do not stop at the first failure: each group can add its own error and mark its
        // fields, and success only ever goes from true to false.
        boolean success = true;
        if (!validateIpData(entity.getIpServidor1(), view.getTxtIpServidor1())
                || !validateIpData(entity.getIpServidor2(), view.getTxtIpServidor2())) {
            success = false;
            ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.INVALID_IP_DNS);
        }

        if (CentralHelper.is8000orProOrLite()) {
            // Ports must be in 1000 to 9999 inclusive, so 999 and 10000 fail while 1000 and 9999
            // pass. The rule is applied only to 8000, Pro and Lite models.
            if (!validateAmt8000ServerPort(entity.getPortaServidor1(), view.getTxtPortaServidor1()) || !validateAmt8000ServerPort(entity.getPortaServidor2(), view.getTxtPortaServidor2())) {
                success = false;
                ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.ERROR_INVALID_PORT);
            }
        }
        // Only 1000 Smart and 2018E Smart models go on to the address checks below.
        if (!CentralHelper.is1000SmartOr2018ESmart()) {
            return success;
        }
        // Here the IP fields are checked with the DNS rule, so an IP equal to one of the server
        // constants is refused with IP_NOT_ALLOEWD. These calls also mark the IP fields again.
        if (!validateDnsData(entity.getIpServidor1(), view.getTxtIpServidor1()) || !validateDnsData(entity.getIpServidor2(), view.getTxtIpServidor2())) {
            success = false;
            ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.IP_NOT_ALLOEWD);
        }
        if (!validateDnsData(entity.getDnsServidor1(), view.getTxtDnsServidor1()) || !validateDnsData(entity.getDnsServidor2(), view.getTxtDnsServidor2())) {
            success = false;
            ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.DNS_NOT_ALLOEWD);
        }
        return success;
    }

    private void checkAndSetDefaultIpAddress(MonitoramentoIP entity) {
        Validator validator = new DataValidator();
        if (validator.isNullOrEmpty(entity.getIpServidor1())) {
            entity.setIpServidor1("0.0.0.0");
        }
        if (validator.isNullOrEmpty(entity.getIpServidor2())) {
            entity.setIpServidor2("0.0.0.0");
        }
    }

    /**
     * Uses the overload without a text field, so no field is marked on this path. The first
     * failing group returns at once, so when the main DNS group fails the XG group is not checked
     * and only one error is added.
     */
    private boolean validateAmt9000MonitoringIpMenuData(MonitoramentoIP entity) {
        if (!validateDnsData(entity.getDnsServidor1())
                || !validateDnsData(entity.getDnsServidor2())
                || !validateDnsData(entity.getDnsServidor3())) {
            ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.INVALID_IP_DNS);
            return false;
        }
        if (!validateDnsData(entity.getDnsServidorXg1())
                || !validateDnsData(entity.getDnsServidorXg2())
                || !validateDnsData(entity.getDnsServidorXg3())) {
            ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.INVALID_IP_DNS);
            return false;
        }
        return true;
    }

    private boolean validateIpData(String ipAddress, TextField fieldReference) {
        if (new DataValidator().isNullOrEmpty(ipAddress)) {
            ComponentesFactory.configurarValidacao(fieldReference, ComponentesFactory.TipoValidacao.DEFAULT, "");
            return true;
        }
        // ipFormatValidation is negated: it returns true for a bad format, so this branch is the
        // valid case.
        if (!ipFormatValidation(ipAddress)) {
            ComponentesFactory.configurarValidacao(fieldReference, ComponentesFactory.TipoValidacao.DEFAULT, "");
            return true;
        }
        ComponentesFactory.configurarValidacao(fieldReference, ComponentesFactory.TipoValidacao.ERRO, "");
        return false;
    }

    // Retorna true quando o IP NÃO está no formato válido
    private boolean ipFormatValidation(String ip) {
        // Each of the first three octets is matched with its dot, then a fourth without one. 0 to
        // 199 may take a leading 0 or 1, 200 to 249 use 2[0-4][0-9] and 250 to 255 use 25[0-5], so
        // 256 fits no branch.
        return !ip.matches(
                "(([0-1]?[0-9]{1,2}\\.)|(2[0-4][0-9]\\.)|(25[0-5]\\.)){3}(([0-1]?[0-9]{1,2})|(2[0-4][0-9])|(25[0-5]))" // min: 0.0.0.0 e max: 255.255.255.255
        );
    }

    /**
     * An empty value is allowed; any other value is accepted only when it does not match one of
     * the server constants.
     */
    private boolean validateDnsData(String dnsAddress) {
        if (new DataValidator().isNullOrEmpty(dnsAddress)) {
            return true;
        }
        return !isPelretraServerAddress(dnsAddress);
    }

    /**
     * Same rule as the one-argument overload, but it also marks the field DEFAULT when accepted
     * and ERRO when refused.
     */
    private boolean validateDnsData(String dnsAddress, TextField fieldReference) {
        if (new DataValidator().isNullOrEmpty(dnsAddress)) {
            ComponentesFactory.configurarValidacao(fieldReference, ComponentesFactory.TipoValidacao.DEFAULT, "");
            return true;
        }
        if (!isPelretraServerAddress(dnsAddress)) {
            ComponentesFactory.configurarValidacao(fieldReference, ComponentesFactory.TipoValidacao.DEFAULT, "");
            return true;
        }
        ComponentesFactory.configurarValidacao(fieldReference, ComponentesFactory.TipoValidacao.ERRO, "");
        return false;
    }

    private boolean validateAmt8000ServerPort(int port, TextField fieldReference) {
        if (port < 1000 || port > 9999) {
            ComponentesFactory.configurarValidacao(fieldReference, ComponentesFactory.TipoValidacao.ERRO, "");
            return false;
        }
        ComponentesFactory.configurarValidacao(fieldReference, ComponentesFactory.TipoValidacao.DEFAULT, "");
        return true;
    }

    private boolean isPelretraServerAddress(String dns) {
        return dns.matches(PELRETRA_DNS_SERVER)
                || dns.matches(PELRETRA_IP_SERVER)
                || dns.matches(PELRETRA_GLOBAL_DNS_SERVER)
                || dns.matches(PELRETRA_GLOBAL_IP_SERVER);
    }

    /**
     * Salva e enviar às configurações de MonitoramentoIP para Banco e Central
     *
     * @param entity
     * @return
     */
    public boolean salvarEnviar(MonitoramentoIP entity) {
        // Validation runs first, so nothing is saved or sent when it fails. Error messages are
        // already queued by then.
        if (!validateMonitoringIpMenuData(entity)) {
            return false;
        }
        // The && short-circuits, so the central is contacted only after the database update
        // succeeds. If sending then fails, the database keeps the new values.
        return salvar(entity) && enviar(entity);
    }

    /**
     * Salvar as configurações no banco de dados
     * @param entity
     * @return 
     */
    public boolean salvar(MonitoramentoIP entity) {

        // Stays false when update throws; the exception is logged, not passed on.
        boolean result = false;

        try {
            ServiceLocator.getMonitoramentoIPService().update(entity);
            result = true;
        } catch (Exception ex) {
            Logger.getLogger(MonitoramentoIpController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return result;
    }

    /**
     * Enviar as configurações para Central
     * @param entity
     * @return 
     */
    public boolean enviar(MonitoramentoIP entity) {
        try {
            // Building the map and sending it share one try, so a failure in either is logged and
            // reported as false.
            Map<Tag.TagsEscrita, Object> dados = getMonitoringMenuData(entity);
            return GlobalObjects.getConexao().getModeloCentral().salvarMenuMonitoramentoIP(dados);
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }


    private Map<Tag.TagsEscrita, Object> getMonitoringMenuData(MonitoramentoIP entity) {

        // Each model gets its own set of keys. Fields that do not apply to the central in use are
        // left out of the map entirely, not sent as empty values.
        Map<Tag.TagsEscrita, Object> data = new HashMap<>();

        // The 9000 branch sends three main and three XG DNS/port pairs with three enable flags,
        // and neither IP fields nor DNS enable flags.
        if (CentralHelper.is9000()) {
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1, entity.getDnsServidor1());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2, entity.getDnsServidor2());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_3, entity.getDnsServidor3());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_XG_1, entity.getDnsServidorXg1());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_XG_2, entity.getDnsServidorXg2());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_XG_3, entity.getDnsServidorXg3());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1, entity.getPortaServidor1());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2, entity.getPortaServidor2());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_3, entity.getPortaServidor3());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_XG_1, entity.getPortaServidorXg1());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_XG_2, entity.getPortaServidorXg2());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_XG_3, entity.getPortaServidorXg3());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1, entity.isHabilitaServidor1());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2, entity.isHabilitaServidor2());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_3, entity.isHabilitaServidor3());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1, entity.isEventosGuardian1());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2, entity.isEventosGuardian2());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_3, entity.isEventosGuardian3());
            // The tag holds a block flag, so the cloud events flag is inverted: isEventosCloud
            // true sends false, meaning the connection is not blocked.
            data.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD, !entity.isEventosCloud());// Bloqueio cloud
        } else if (CentralHelper.isCommunicator4G()) {
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1, entity.getDnsServidor1());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2, entity.getDnsServidor2());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1, entity.getPortaServidor1());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2, entity.getPortaServidor2());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1, entity.isHabilitaServidor1());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2, entity.isHabilitaServidor2());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1, entity.isDnsHabilitadoServidor1());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2, entity.isDnsHabilitadoServidor2());
            data.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD, !entity.isEventosCloud());// Bloqueio cloud
        } else {
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO, entity.getPrioridadeComunicacao());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1, validateAndGetIp(entity.getIpServidor1()));
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2, validateAndGetIp(entity.getIpServidor2()));
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1, entity.getDnsServidor1());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2, entity.getDnsServidor2());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1, entity.getPortaServidor1());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2, entity.getPortaServidor2());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1, entity.isHabilitaServidor1());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2, entity.isHabilitaServidor2());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1, entity.isDnsHabilitadoServidor1());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2, entity.isDnsHabilitadoServidor2());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1, entity.isEventosGuardian1());
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2, entity.isEventosGuardian2());

            // In this branch only the 1000 Smart and 2018E Smart models get the cloud block tag.
            if (CentralHelper.is1000SmartOr2018ESmart()) {
                data.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD, !entity.isEventosCloud());// Bloqueio cloud
            }
        }
        return data;
    }

    private String validateAndGetIp(String ipAddress) {
        return new DataValidator().isNullOrEmpty(ipAddress) ? "0.0.0.0" : ipAddress;
    }
}
