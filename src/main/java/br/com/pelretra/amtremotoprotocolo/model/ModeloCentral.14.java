package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP.MonitoringIpFlags;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReading.ReadAllPanelEvents;
import br.com.pelretra.amtremotoprotocolo.usecases.panelSettingHash.PanelSettingHash;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Abstract base for the panel models. Each menu read gathers one ordered map from per-field reads.
 * Each menu save writes only the fields whose tags are present in the input map.
 */
public abstract class ModeloCentral implements ReadAllPanelEvents, PanelSettingHash {

    public Map<TagsLeitura, String> lerMenuComunicacao() throws Exception {
        // LinkedHashMap keeps the entries in the order they are read here.
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_TELEFONE_MONIT, lerTelefones());
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER, lerNumeroToquesAtenderChamada());
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF, lerAmplitudeSinalDtmf());

        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, lerConfigGerais());

        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, lerContasMonitoramento());
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_MODO_REPORTAGEM, lerModoReportagem());
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM, lerNumeroTentativasDiscagem());
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA, lerTempoReportarFalhaEnergia());
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO, lerTempoTestePeriodico());
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO, lerHorarioTestePeriodico());
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO, lerProtocolosMonitoramento());
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_GPRS_OPCOES_APP_MOBILE, lerFlagsGprs());

        return resultado;
    }

    /**
     * The && steps stop writing once an earlier write in this method has failed. The &= step for
     * monitoring options still runs after a failure.
     */
    public Boolean salvarAbaTestePeriodicoComunicacao(final Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        // Fields whose tags are absent are neither written nor counted. An empty map returns true
        // without writing anything.
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO)) {
            resultado = resultado && salvarTempoTestePeriodico((Integer) valores.get(TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO)) {
            resultado = resultado && salvarHorarioTestePeriodico((String) valores.get(TagsEscrita.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO));
        }
        if(valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            resultado &= saveMonitoringOptions((Map) valores.get(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
        }
        return resultado;
    }

    public Boolean salvarAbaContasMonitoramentoComunicacao(final Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO)) {
            resultado &= saveMonitoringAccount((Map) valores.get(TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO));
        }
        return resultado;
    }

    public Boolean salvarAbaTelefonesComunicacao(final Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_TELEFONE_MONIT)) {
            // Keys are zero-based positions and salvarTelefones takes a one-based slot, so key 0
            // is written to slot 1. Writes follow the map's own key order.
            Map<Integer, String> exitTiming = (Map<Integer, String>) valores.get(TagsEscrita.CONFIG_COMUNICACAO_TELEFONE_MONIT);
            for (Integer key : exitTiming.keySet()) {
                resultado = resultado && salvarTelefones(exitTiming.get(key), key + 1);
            }
        }
        return resultado;
    }

    public Boolean salvarAbaAcessoRemotoComunicacao(final Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER)) {
            resultado = resultado && salvarNumeroToquesAtenderChamada((Integer) valores.get(TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            resultado = resultado && saveMonitoringOptions((Map) valores.get(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
        }
        return resultado;
    }

    /**
     * isCloud is accepted here but not read in this method.
     */
    public Boolean salvarAbaGeralComunicacao(final Map<TagsEscrita, Object> valores, boolean isCloud) throws Exception {
        boolean resultado = true;
        // Because this uses &=, the DTMF amplitude is always written when present. The later &&
        // steps stop after the first failure.
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF)) {
            resultado &= salvarAmplitudeSinalDtmf((Integer) valores.get(TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM)) {
            resultado = resultado && salvarNumeroTentativasDiscagem((Integer) valores.get(TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA)) {
            resultado = resultado && salvarTempoReportarFalhaEnergia((Integer) valores.get(TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM)) {
            resultado = resultado && salvarModoReportagem((Map<Integer, Integer>) valores.get(TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO)) {
            Map<Integer, Integer> protocoloMonitoramento = (Map<Integer, Integer>) valores.get(TagsEscrita.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO);
            // This loop reads keys 0 to size-1, so the keys are expected to run contiguously from
            // 0. Two entries write protocol 1 and protocol 2.
            for (int i = 0; i < protocoloMonitoramento.size(); i++) {
                resultado = resultado && salvarProtocoloMonitoramento(protocoloMonitoramento.get(i), i + 1);
            }
        }
        // The monitoring options tag is also handled by the remote access tab and the periodic
        // test tab. salvarMenuComunicacao calls all three, so these options can be sent up to
        // three times.
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            resultado = resultado && saveMonitoringOptions((Map) valores.get(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_GPRS_OPCOES_APP_MOBILE)) {
            // The cast and the unboxing throw if the value is not a Boolean or is null.
            boolean flagsGprs = (Boolean) valores.get(TagsEscrita.CONFIG_COMUNICACAO_GPRS_OPCOES_APP_MOBILE);
            resultado = resultado && salvarFlagHabilitarAppGprs(flagsGprs);
        }
        return resultado;
    }

    /**
     * &= runs every tab even after one fails. The result is true only if every tab succeeded. The
     * tabs run in this order, so later tabs can overwrite shared fields written earlier.
     */
    public Boolean salvarMenuComunicacao(final Map<TagsEscrita, Object> valores, boolean isCloud) throws Exception {
        boolean isSuccess = true;
        isSuccess &= salvarAbaGeralComunicacao(valores, isCloud);
        isSuccess &= salvarAbaAcessoRemotoComunicacao(valores);
        isSuccess &= salvarAbaTelefonesComunicacao(valores);
        isSuccess &= salvarAbaContasMonitoramentoComunicacao(valores);
        isSuccess &= salvarAbaTestePeriodicoComunicacao(valores);
        return isSuccess;
    }

    public Map<TagsLeitura, String> lerMenuPgm() throws Exception {
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(TagsLeitura.CONFIG_PGM, lerConfigSaidasPgm());
        return resultado;
    }

    /**
     * Default for models without this feature: it always throws, with the model name in the
     * message. A model that supports the feature overrides this method.
     */
    public boolean verificarNivelSinalDevice(int device) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String readRegisteredDevice(Map<TagsLeitura, String> dataAux) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    /**
     * Delegates with null dataAux, so an override must accept a null map.
     */
    public String readRegisteredDevice() throws Exception {
        return readRegisteredDevice(null);
    }

    public Map<TagsLeitura, String> lerMenuMonitoramentoIP() throws Exception {
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1, lerIpMonitoramento1());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2, lerIpMonitoramento2());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1, lerDnsMonitoramento1());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2, lerDnsMonitoramento2());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1, lerPortaMonitoramento1());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2, lerPortaMonitoramento2());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO, lerPrioridadeComunicacao());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_OPCOES_MONITORAMENTO, lerFlagsMonitoramento());

        return resultado;
    }

    public Boolean salvarMenuMonitoramentoIP(final Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1)) {
            // Plain assignment is enough here because resultado is still true at this point. The
            // following writes use && and stop after the first failure.
            resultado = salvarIpMonitoramento1((String) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2)) {
            resultado = resultado && salvarIpMonitoramento2((String) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1)) {
            resultado = resultado && salvarDnsMonitoramento1((String) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2)) {
            resultado = resultado && salvarDnsMonitoramento2((String) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1)) {
            resultado = resultado && salvarPortaMonitoramento1((Integer) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2)) {
            resultado = resultado && salvarPortaMonitoramento2((Integer) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO)) {
            resultado = resultado && salvarPrioridadeComunicacao((Integer) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO));
        }

        // Only flags whose tags are present go into this map, and their values are passed on
        // uncast. The write happens only if at least one flag was given, so absent flags are not
        // sent.
        Map<MonitoringIpFlags, Object> flagsMonitoringMap = new HashMap<>();
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1)) {
            flagsMonitoringMap.put(MonitoringIpFlags.SERVER1, valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2)) {
            flagsMonitoringMap.put(MonitoringIpFlags.SERVER2, valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1)) {
            flagsMonitoringMap.put(MonitoringIpFlags.DNS1, valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2)) {
            flagsMonitoringMap.put(MonitoringIpFlags.DNS2, valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1)) {
            flagsMonitoringMap.put(MonitoringIpFlags.BLOCK_GUARDIAN1, valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2)) {
            flagsMonitoringMap.put(MonitoringIpFlags.BLOCK_GUARDIAN2, valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2));
        }

        if (flagsMonitoringMap.size() > 0) {
            resultado = resultado && salvarFlagsMonitoramento(flagsMonitoringMap);
        }

        return resultado;
    }

    public Map<TagsLeitura, String> lerMenuEthernet() throws Exception {
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(TagsLeitura.CONFIG_ETHERNET_IP, lerIpLocal());
        resultado.put(TagsLeitura.CONFIG_ETHERNET_MASCARA, lerMascaraIpLocal());
        resultado.put(TagsLeitura.CONFIG_ETHERNET_GATEWAY, lerGatewayIpLocal());
        resultado.put(TagsLeitura.CONFIG_ETHERNET_SERVIDOR_DNS_1, lerServidorDns1IpLocal());
        resultado.put(TagsLeitura.CONFIG_ETHERNET_SERVIDOR_DNS_2, lerServidorDns2IpLocal());
        resultado.put(TagsLeitura.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, lerIntervaloTesteLinkEth());
        resultado.put(TagsLeitura.CONFIG_ETHERNET_OPCOES_ETHERNET, lerFlagsEthernet());

        return resultado;
    }

    /**
     * The Ethernet menu has a single tab, so saving the menu is the same as saving that tab.
     */
    public Boolean salvarMenuEthernet(final Map<TagsEscrita, Object> valores) throws Exception {
        return salvarAbaEthernet(valores);
    }

    /**
     * Every present field is attempted, even after an earlier failure, because success uses &=.
     * DNS is written here as one map under CONFIG_ETHERNET_SERVIDOR_DNS, while reading uses
     * separate DNS 1 and DNS 2 tags.
     */
    public boolean salvarAbaEthernet(final Map<TagsEscrita, Object> data) throws Exception {
        boolean success = true;

        if (data.containsKey(TagsEscrita.CONFIG_ETHERNET_IP)) {
            success &= salvarIpLocal((String) data.get(TagsEscrita.CONFIG_ETHERNET_IP));
        }
        if (data.containsKey(TagsEscrita.CONFIG_ETHERNET_MASCARA)) {
            success &= salvarMascaraIpLocal((String) data.get(TagsEscrita.CONFIG_ETHERNET_MASCARA));
        }
        if (data.containsKey(TagsEscrita.CONFIG_ETHERNET_GATEWAY)) {
            success &= salvarGatewayIpLocal((String) data.get(TagsEscrita.CONFIG_ETHERNET_GATEWAY));
        }
        if (data.containsKey(TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH)) {
            success &= salvarIntervaloTesteLinkEth(((Integer) data.get(TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH)));
        }
        if(data.containsKey(TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS)) {
            success &= saveDnsData((Map) data.get(TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS));
        }
        if(data.containsKey(TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET)) {
            success &= saveEthernetOptionData((Map) data.get(TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET));
        }

        return success;
    }

    /**
     * Converts a batch-programming template with string keys into write tags, then saves it
     * through the same path as the Ethernet tab. Template keys that are not recognised are
     * ignored.
     */
    public boolean sendEthernetMenuDataByBatchProgramming(Map<String, Object> templateContentMap) throws Exception {
        Map<TagsEscrita, Object> data = checkAndGetDefaultData(templateContentMap);
        Map<String, Object> generalDataMap = checkAndGetEthernetData(templateContentMap);
        // An empty options map is left out so that saveEthernetOptionData is not called with
        // nothing to write.
        if (!generalDataMap.isEmpty()) {
            data.put(TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET, generalDataMap);
        }

        return salvarAbaEthernet(data);
    }

    /**
     * Maps the template keys IP, MASK and GATEWAY straight to their tags. Their values are cast to
     * String only later, in salvarAbaEthernet.
     */
    private Map<TagsEscrita, Object> checkAndGetDefaultData(Map<String, Object> templateContentMap) {
        Map<TagsEscrita, Object> data = new HashMap<>();
        if (templateContentMap.containsKey("IP")) {
            data.put(TagsEscrita.CONFIG_ETHERNET_IP, templateContentMap.get("IP"));
        }
        if (templateContentMap.containsKey("MASK")) {
            data.put(TagsEscrita.CONFIG_ETHERNET_MASCARA, templateContentMap.get("MASK"));
        }
        if (templateContentMap.containsKey("GATEWAY")) {
            data.put(TagsEscrita.CONFIG_ETHERNET_GATEWAY, templateContentMap.get("GATEWAY"));
        }
        Map<String, String> dnsMap = new HashMap<>();
        // DNS keys are renamed for saveDnsData: DNS1_SERVER becomes DNS_SERVER_1. The cast throws
        // ClassCastException if the template holds a non-String value.
        if (templateContentMap.containsKey("DNS1_SERVER")) {
            dnsMap.put("DNS_SERVER_1", (String) templateContentMap.get("DNS1_SERVER"));
        }
        if (templateContentMap.containsKey("DNS2_SERVER")) {
            dnsMap.put("DNS_SERVER_2", (String) templateContentMap.get("DNS2_SERVER"));
        }
        // The DNS tag is added only when at least one server is given.
        if (!dnsMap.isEmpty()) {
            data.put(TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS, dnsMap);
        }
        return data;
    }

    /**
     * Maps the template key DHCP_ACTIVE to the option key ENABLE_DHCP and passes its value on
     * unchanged. Since this method is protected, a subclass may override it to map further option
     * keys.
     */
    protected Map<String, Object> checkAndGetEthernetData(Map<String, Object> templateContentMap) {
        Map<String, Object> data = new HashMap<>();
        if (templateContentMap.containsKey("DHCP_ACTIVE")) {
            data.put("ENABLE_DHCP", templateContentMap.get("DHCP_ACTIVE"));
        }
        return data;
    }
}
