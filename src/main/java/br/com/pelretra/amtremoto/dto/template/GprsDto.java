/*
 * Fills a GPRS entity from a template's key/value map. toSetting casts the given entity, copies
 * the value of each known key that is present onto the matching field, and returns the same
 * instance it received. The keys cover the two SIM chips (login, password, APN, PIN, use flag),
 * DNS ports and servers, five SMS phone numbers, link-test and reconnection timing, and several
 * SMS and event flags. Fields whose keys are missing keep their current values, so the caller's
 * entity supplies the defaults.
 */
package br.com.pelretra.amtremoto.dto.template;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.GPRS;

import java.util.Map;

/** DTO usado para transferir dados do GPRS a partir de um template */
public class GprsDto implements BaseTemplateDto {
    private String panelModel; // Modelo do painel
    private String panelVersion; // Versão do painel
    private String tab; // Identificação da aba

    /**
     * Preenche a entidade informada com os valores do template
     * 
     * @param templateContentMap conteúdo carregado do arquivo de template.
     * @param baseEntity um objeto com instância de uma entidade para inicializar os dados.
     * @return a entidade devidamente preenchida
     */
    @Override
    public <T> T toSetting(Map<String, Object> templateContentMap, BaseEntity baseEntity) {
        // No copy is made: the caller's entity is changed and the same reference is returned. A
        // non-GPRS entity throws ClassCastException, and a null map throws NullPointerException at
        // the first containsKey.
        GPRS entity = (GPRS) baseEntity;

        // Chip settings come in pairs suffixed 1 and 2 and are all plain strings; a key mapped to
        // null sets the field to null rather than leaving it alone.
        if (templateContentMap.containsKey("CHIP_LOGIN_1")) {
            entity.setLoginChip1((String) templateContentMap.get("CHIP_LOGIN_1"));
        }
        if (templateContentMap.containsKey("CHIP_LOGIN_2")) {
            entity.setLoginChip2((String) templateContentMap.get("CHIP_LOGIN_2"));
        }
        if (templateContentMap.containsKey("CHIP_PASSWORD_1")) {
            entity.setSenhaChip1((String) templateContentMap.get("CHIP_PASSWORD_1"));
        }
        if (templateContentMap.containsKey("CHIP_PASSWORD_2")) {
            entity.setSenhaChip2((String) templateContentMap.get("CHIP_PASSWORD_2"));
        }
        if (templateContentMap.containsKey("APN_CHIP_1")) {
            entity.setApnChip1((String) templateContentMap.get("APN_CHIP_1"));
        }
        if (templateContentMap.containsKey("APN_CHIP_2")) {
            entity.setApnChip2((String) templateContentMap.get("APN_CHIP_2"));
        }
        if (templateContentMap.containsKey("PIN_CHIP_1")) {
            entity.setPinChip1((String) templateContentMap.get("PIN_CHIP_1"));
        }
        if (templateContentMap.containsKey("PIN_CHIP_2")) {
            entity.setPinChip2((String) templateContentMap.get("PIN_CHIP_2"));
        }

        // The DNS port values are read as String, not as numbers, so a numeric value in the map
        // would throw ClassCastException.
        if (templateContentMap.containsKey("GPRS_DNS_DOOR_1")) {
            entity.setDnsPort1((String) templateContentMap.get("GPRS_DNS_DOOR_1"));
        }
        if (templateContentMap.containsKey("GPRS_DNS_DOOR_2")) {
            entity.setDnsPort2((String) templateContentMap.get("GPRS_DNS_DOOR_2"));
        }

        if (templateContentMap.containsKey("GPRS_SERVER_DNS_1")) {
            entity.setServidorDnsPrimario((String) templateContentMap.get("GPRS_SERVER_DNS_1"));
        }
        if (templateContentMap.containsKey("GPRS_SERVER_DNS_2")) {
            entity.setServidorDnsSecundario((String) templateContentMap.get("GPRS_SERVER_DNS_2"));
        }

        // The five SMS phone keys are checked one by one, and any subset of them may be present.
        if (templateContentMap.containsKey("PHONE_SMS_1")) {
            entity.setTelefoneSms1((String) templateContentMap.get("PHONE_SMS_1"));
        }
        if (templateContentMap.containsKey("PHONE_SMS_2")) {
            entity.setTelefoneSms2((String) templateContentMap.get("PHONE_SMS_2"));
        }
        if (templateContentMap.containsKey("PHONE_SMS_3")) {
            entity.setTelefoneSms3((String) templateContentMap.get("PHONE_SMS_3"));
        }
        if (templateContentMap.containsKey("PHONE_SMS_4")) {
            entity.setTelefoneSms4((String) templateContentMap.get("PHONE_SMS_4"));
        }
        if (templateContentMap.containsKey("PHONE_SMS_5")) {
            entity.setTelefoneSms5((String) templateContentMap.get("PHONE_SMS_5"));
        }

        // Flag values must be Boolean objects; a string such as "true" makes the cast throw
        // ClassCastException.
        if (templateContentMap.containsKey("USE_CHIP_1")) {
            entity.setUtilizaChip1((Boolean) templateContentMap.get("USE_CHIP_1"));
        }
        if (templateContentMap.containsKey("USE_CHIP_2")) {
            entity.setUtilizaChip2((Boolean) templateContentMap.get("USE_CHIP_2"));
        }

        if (templateContentMap.containsKey("KEEPALIVE_GPRS_LINK_MONITORING")) {
            entity.setMonitoramentoLinkKeepAliveGprs((Boolean) templateContentMap.get("KEEPALIVE_GPRS_LINK_MONITORING"));
        }
        if (templateContentMap.containsKey("ENABLE_PHONE_CALL")) {
            entity.setHabilitarTelefoneLigacao((Boolean) templateContentMap.get("ENABLE_PHONE_CALL"));
        }
        // Timing values arrive as Double and are truncated by intValue, so 59.9 becomes 59; NaN
        // becomes 0, and values outside the int range clamp to Integer.MAX_VALUE or MIN_VALUE. A
        // key present with a null value throws NullPointerException on intValue.
        if (templateContentMap.containsKey("LINK_TEST_TIME")) {
            Double value = (Double) templateContentMap.get("LINK_TEST_TIME");
            entity.setIntervaloTesteLink(value.intValue());
        }
        // Uses the same Double-to-int conversion as above, applied to the reconnection time.
        if (templateContentMap.containsKey("RECONNECTION_TIME")) {
            Double value = (Double) templateContentMap.get("RECONNECTION_TIME");
            entity.setTempoReconexoes(value.intValue());
        }
        if (templateContentMap.containsKey("ONLINE_2G")) {
            entity.setOnly2g((Boolean) templateContentMap.get("ONLINE_2G"));
        }

        // The SMS and event flags below are independent: each key maps to exactly one setter, and
        // none depends on another.
        if (templateContentMap.containsKey("SMS_SENDE_ENABLED")) {
            entity.setEnvioSmsHabilitado((Boolean) templateContentMap.get("SMS_SENDE_ENABLED"));
        }
        if (templateContentMap.containsKey("SMS_RECEIVING_ENABLED")) {
            entity.setRecebimentoSmsHabilitado((Boolean) templateContentMap.get("SMS_RECEIVING_ENABLED"));
        }
        if (templateContentMap.containsKey("SMS_ONLY_MODE_ENABLED")) {
            entity.setModoSomenteSmsHabilitado((Boolean) templateContentMap.get("SMS_ONLY_MODE_ENABLED"));
        }
        if (templateContentMap.containsKey("EVENT_ACTIVATION_ENABLED")) {
            entity.setEventoAtivacaoHabilitado((Boolean) templateContentMap.get("EVENT_ACTIVATION_ENABLED"));
        }
        if (templateContentMap.containsKey("SMS_DEACTIVATION_ENABLED")) {
            entity.setEventoDesativacaoHabilitado((Boolean) templateContentMap.get("SMS_DEACTIVATION_ENABLED"));
        }
        if (templateContentMap.containsKey("EVENT_TRIGGER_ENABLED")) {
            entity.setEventoDisparoHabilitado((Boolean) templateContentMap.get("EVENT_TRIGGER_ENABLED"));
        }
        if (templateContentMap.containsKey("PASSWORD_DURESS_ENABLED_EVENT")) {
            entity.setEventoSenhaCoacaoHabilitado((Boolean) templateContentMap.get("PASSWORD_DURESS_ENABLED_EVENT"));
        }

        // The cast to T is unchecked; a caller expecting a type other than GPRS sees the
        // ClassCastException at its own assignment, not here.
        return (T) entity;
    }
}
