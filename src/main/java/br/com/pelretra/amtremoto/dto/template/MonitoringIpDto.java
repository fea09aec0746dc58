/*
 * Copies monitoring-server settings from a template's key/value map onto a MonitoramentoIP entity.
 * toSetting returns the entity untouched when the validator's isNullOrEmpty check holds for the
 * map. Otherwise it fills the server 1 and server 2 fields through two helpers that build keys
 * from shared format strings, then sets the communication priority and the cloud flag. The
 * caller's entity is changed in place and returned, and absent keys leave their fields as they
 * were.
 */
package br.com.pelretra.amtremoto.dto.template;

import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP;

import java.util.Map;

/** DTO usado para repassar as configurações de eventos para Central de Monitoramento a partir de um template */
public class MonitoringIpDto implements BaseTemplateDto {

    /**
     * Key patterns shared by both server helpers; %d is filled with the server number, so
     * String.format(portKeyFormat, 2) yields "PORT_2". The text, spelling included, must match the
     * template keys exactly.
     */
    private final String ipKeyFormat = "IP_%d";
    private final String dnsKeyFormat = "DNS_%d";
    private final String portKeyFormat = "PORT_%d";
    private final String useDnsAddressKeyFormat = "USE_DNS_ADDRESS_%d";
    private final String enableEventSendingKeyFormat = "ENABLE_EVENT_SENDING_WITH_DATE_TIME_%d";
    private final String enableEventTransmissionKeyFormat = "ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_%d";

    @Override
    public <T> T toSetting(Map<String, Object> templateContentMap, BaseEntity baseEntity) {
        DataValidator validator = new DataValidator();

        // This check runs before the cast, so when it holds, even an entity that is not a
        // MonitoramentoIP is returned as is without error.
        if(validator.isNullOrEmpty(templateContentMap)) {
            return (T) baseEntity;
        }
        MonitoramentoIP entity = (MonitoramentoIP) baseEntity;

        // The two helpers write disjoint fields, so their order does not affect the result.
        extractAndSetServer1Data(templateContentMap, entity);
        extractAndSetServer2Data(templateContentMap, entity);

        // The priority arrives as a Double and is truncated to int, so 2.0 gives 2; a null value
        // under this key throws NullPointerException.
        if (templateContentMap.containsKey("COMMUNICATION_PRIORITY")) {
            Double value = (Double) templateContentMap.get("COMMUNICATION_PRIORITY");
            entity.setPrioridadeComunicacao(value.intValue());
        }

        if (templateContentMap.containsKey("ENABLE_CLOUD_CONNECTION")) {
            entity.setEventosCloud((Boolean) templateContentMap.get("ENABLE_CLOUD_CONNECTION"));
        }

        return (T) entity;
    }

    /**
     * Each present key is formatted twice, once for containsKey and once for get; both calls use
     * the same complement, so they look up the same key.
     */
    private void extractAndSetServer1Data(Map<String, Object> templateContentMap, MonitoramentoIP entity) {
        // Server 1
        int complement = 1;

        if (templateContentMap.containsKey(String.format(ipKeyFormat, complement))) {
            entity.setIpServidor1((String) templateContentMap.get(String.format(ipKeyFormat, complement)));
        }
        if (templateContentMap.containsKey(String.format(dnsKeyFormat, complement))) {
            entity.setDnsServidor1((String) templateContentMap.get(String.format(dnsKeyFormat, complement)));
        }
        if (templateContentMap.containsKey(String.format(portKeyFormat, complement))) {
            // Ports must be Double in the map; intValue drops any fraction, so 9000.0 becomes
            // 9000.
            Double value = (Double) templateContentMap.get(String.format(portKeyFormat, complement));
            entity.setPortaServidor1(value.intValue());
        }
        if (templateContentMap.containsKey(String.format(useDnsAddressKeyFormat, complement))) {
            entity.setDnsHabilitadoServidor1((Boolean) templateContentMap.get(String.format(useDnsAddressKeyFormat, complement)));
        }
        if (templateContentMap.containsKey(String.format(enableEventSendingKeyFormat, complement))) {
            entity.setEventosGuardian1((Boolean) templateContentMap.get(String.format(enableEventSendingKeyFormat, complement)));
        }
        if (templateContentMap.containsKey(String.format(enableEventTransmissionKeyFormat, complement))) {
            entity.setHabilitaServidor1((Boolean) templateContentMap.get(String.format(enableEventTransmissionKeyFormat, complement)));
        }
    }

    /**
     * Mirrors the server 1 helper with complement 2, reading keys such as IP_2 and PORT_2 into the
     * Servidor2 setters; changing a format string affects both servers.
     */
    private void extractAndSetServer2Data(Map<String, Object> templateContentMap, MonitoramentoIP entity) {
        // Server 2
        int complement = 2;

        if (templateContentMap.containsKey(String.format(ipKeyFormat, complement))) {
            entity.setIpServidor2((String) templateContentMap.get(String.format(ipKeyFormat, complement)));
        }
        if (templateContentMap.containsKey(String.format(dnsKeyFormat, complement))) {
            entity.setDnsServidor2((String) templateContentMap.get(String.format(dnsKeyFormat, complement)));
        }
        if (templateContentMap.containsKey(String.format(portKeyFormat, complement))) {
            Double value = (Double) templateContentMap.get(String.format(portKeyFormat, complement));
            entity.setPortaServidor2(value.intValue());
        }
        if (templateContentMap.containsKey(String.format(useDnsAddressKeyFormat, complement))) {
            entity.setDnsHabilitadoServidor2((Boolean) templateContentMap.get(String.format(useDnsAddressKeyFormat, complement)));
        }
        if (templateContentMap.containsKey(String.format(enableEventSendingKeyFormat, complement))) {
            entity.setEventosGuardian2((Boolean) templateContentMap.get(String.format(enableEventSendingKeyFormat, complement)));
        }
        if (templateContentMap.containsKey(String.format(enableEventTransmissionKeyFormat, complement))) {
            entity.setHabilitaServidor2((Boolean) templateContentMap.get(String.format(enableEventTransmissionKeyFormat, complement)));
        }
    }

}
