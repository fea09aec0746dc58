package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP.MonitoringIpFlags;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Panel model that reads configuration menus into ordered maps and writes each settings tab with
 * one device command per changed group.
 */
public class AMT8000 extends ModeloCentral implements EventPictureService {
    @Override
    public Map<TagsLeitura, String> lerMenuComunicacao() throws Exception {
        // LinkedHashMap keeps insertion order, so callers get the menu items in the order they are
        // read here.
        Map<TagsLeitura, String> communicationData = new LinkedHashMap<>();

        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_TELEFONE_MONIT, lerTelefones());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER, lerNumeroToquesAtenderChamada());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF, lerAmplitudeSinalDtmf());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, lerOpcoesMonitoramento());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, lerContasMonitoramento());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_MODO_REPORTAGEM, lerModoReportagem());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM, lerNumeroTentativasDiscagem());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA, lerTempoReportarFalhaEnergia());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO, lerTempoTestePeriodico());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO, lerHorarioTestePeriodico());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_GPRS_OPCOES_BLOQUEIO_CLOUD, lerConfigBloqueios());

        return communicationData;
    }

    @Override
    public Boolean salvarAbaGeralComunicacao(Map<TagsEscrita, Object> data, boolean isCloud) throws Exception {
        // The first write uses &= and always runs; the later ones use &&, so once any write in
        // this tab fails, the remaining writes are not sent.
        boolean isSuccess = true;

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF)) {
            isSuccess &= salvarAmplitudeSinalDtmf((Integer) data.get(TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF));
        }

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM)) {
            isSuccess = isSuccess && salvarNumeroTentativasDiscagem((Integer) data.get(TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM));
        }

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA)) {
            isSuccess = isSuccess && salvarTempoReportarFalhaEnergia((Integer) data.get(TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA));
        }

        // Without TEMPLATE the reporting mode is always written. With TEMPLATE it is written only
        // when the map value under Integer key 0 is at most 2. That value must then be an Integer,
        // or the cast throws.
        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM) && (!data.containsKey(TagsEscrita.TEMPLATE) || (Integer) ((Map) data.get(TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM)).get(0) <= 2)) {
            isSuccess = isSuccess && salvarModoReportagem((Map) data.get(TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM));
        }

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            isSuccess = isSuccess && saveMonitoringOptions((Map) data.get(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
        }

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD)) {
            // Unboxing cast: a null value throws NullPointerException instead of being treated as
            // false.
            boolean flagBloqueioCloud = (boolean) data.get(TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD);
            isSuccess = isSuccess && salvarFlagBloqueioConexaoCloud(flagBloqueioCloud, isCloud);
        }

        return isSuccess;
    }

    @Override
    public Boolean salvarAbaAcessoRemotoComunicacao(Map<TagsEscrita, Object> data) throws Exception {
        // Both writes use &= on a method call, so each runs even if the other failed.
        boolean isSuccess = true;

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER)) {
            isSuccess &= this.salvarNumeroToquesAtenderChamada((Integer) data.get(TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER));
        }
        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            isSuccess &= this.saveMonitoringOptions((Map) data.get(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
        }

        return isSuccess;
    }

    @Override
    public Boolean salvarAbaTelefonesComunicacao(Map<TagsEscrita, Object> data) throws Exception {
        boolean isSuccess = true;

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_TELEFONE_MONIT)) {
            isSuccess &= this.salvarTelefones((Map) data.get(TagsEscrita.CONFIG_COMUNICACAO_TELEFONE_MONIT));
        }

        return isSuccess;
    }

    @Override
    public Boolean salvarAbaContasMonitoramentoComunicacao(Map<TagsEscrita, Object> data) throws Exception {
        boolean isSuccess = true;

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO)) {
            isSuccess &= this.salvarContasMonitoramento((Map) data.get(TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO));
        }

        return isSuccess;
    }

    @Override
    public Boolean salvarAbaTestePeriodicoComunicacao(Map<TagsEscrita, Object> data) throws Exception {
        boolean isSuccess = true;

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO)) {
            isSuccess &= salvarTempoTestePeriodico((Integer) data.get(TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO));
        }

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO)) {
            isSuccess &= salvarHorarioTestePeriodico((String) data.get(TagsEscrita.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO));
        }

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            isSuccess &= this.saveMonitoringOptions((Map) data.get(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
        }

        return isSuccess;
    }

    @Override
    public Map<TagsLeitura, String> lerMenuMonitoramentoIP() throws Exception {
        Map<TagsLeitura, String> data = new LinkedHashMap<>();

        data.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_IPS, this.lerServidoresMonitoramento());
        data.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_DNS, this.lerDnsMonitoramento());
        data.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_PORTAS, this.lerPortasMonitoramento());
        data.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO, this.lerPrioridadeComunicacao());
        data.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_OPCOES_MONITORAMENTO, this.lerFlagsMonitoramento());

        return data;
    }

    @Override
    public Boolean salvarMenuMonitoramentoIP(Map<TagsEscrita, Object> data) throws Exception {
        boolean result = true;

        if (data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO)) {
            result &= this.salvarPrioridadeComunicacao((Integer) data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO));
        }

        // Ports, IP addresses and DNS names go out as three separate commands in this order. Each
        // is sent only when its keys are present, and each runs even if an earlier one failed.
        result &= this.validateAndSendServerPort(data);
        result &= this.validateAndSendServerIpAddress(data);
        result &= this.validateAndSendServerDnsAddress(data);

        Map<MonitoringIpFlags, Object> flagsMonitoringMap = new HashMap<>();
        if(data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1)) {
            flagsMonitoringMap.put(MonitoringIpFlags.SERVER1, data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1));
        }
        if(data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2)) {
            flagsMonitoringMap.put(MonitoringIpFlags.SERVER2, data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2));
        }
        if(data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1)) {
            flagsMonitoringMap.put(MonitoringIpFlags.DNS1, data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1));
        }
        if(data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2)) {
            flagsMonitoringMap.put(MonitoringIpFlags.DNS2, data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2));
        }
        // The flags are written only when at least one enable key was supplied. Because of "result
        // &&", they are also skipped when any earlier write failed.
        if(!flagsMonitoringMap.isEmpty()) {
            result &= result && salvarFlagsMonitoramento(flagsMonitoringMap);
        }

        return result;
    }

    /**
     * Returns true without sending anything when neither address key is present.
     */
    private boolean validateAndSendServerIpAddress(Map<TagsEscrita, Object> data) throws Exception {
        if(data != null && !data.isEmpty()) {
            Map<Integer, String> ipAddressMap = new HashMap<>();

            if (data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1))
                ipAddressMap.put(0, (String) data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1));

            if (data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2))
                ipAddressMap.put(1, (String) data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2));

            if(ipAddressMap.isEmpty())
                return true;

            return saveServerIpAddress(ipAddressMap);
        }
        return true;
    }

    /**
     * Callers return early on an empty map, so the exception below is only reached by a direct
     * call with null or empty input.
     */
    private boolean saveServerIpAddress(Map<Integer, String> ipAddressMap) throws Exception {
        if(ipAddressMap != null && !ipAddressMap.isEmpty()) {
            String[] ipAddressArray;
            byte[] data;
            int index = 0;

            // Each entry: server index followed by the four address octets
            data = new byte[ipAddressMap.size() * Byte.BYTES * 5];

            // HashMap order is not fixed, but each entry carries its own server index, so the
            // order on the wire does not matter.
            for(Map.Entry<Integer, String> entry : ipAddressMap.entrySet()) {
                ipAddressArray = validateAndGetServerIpAddress(entry.getValue());
                data[index++] = entry.getKey().byteValue();

                for(int i = 0; i < 4; ++i) {
                    // parseInt throws NumberFormatException on a non-numeric octet. The cast keeps
                    // only the low 8 bits, and parts after the fourth are ignored.
                    data[index++] = (byte) Integer.parseInt(ipAddressArray[i]);
                }
            }

            int[] response;
            response = protocoloConexao.enviarComandoEscrita8000(data, 10401);
            return ProtocoloAMT8000.verificarResposta(response, 61694);
        }
        throw new Exception("Invalid data in method saveServerIpAddress from class "+this.getClass().getName());
    }

    private String[] validateAndGetServerIpAddress(String ipAddress) throws Exception {
        String[] ipAddressArray;

        if(!ipAddress.contains(".")) {
            throw new Exception("Invalid data in method saveServerIpAddress from class "+this.getClass().getName());
        }

        // split takes a regex, so the dot must be escaped. Trailing empty parts are dropped, so
        // "1.2.3." yields three parts and is rejected below.
        ipAddressArray = ipAddress.split("\\.");
        if(ipAddressArray.length < 4) {
            throw new Exception("Invalid data in method saveServerIpAddress from class "+this.getClass().getName());
        }

        return ipAddressArray;
    }

    /**
     * Returns true without sending anything when neither port key is present. Port values must be
     * Integer, or the cast throws.
     */
    private boolean validateAndSendServerPort(Map<TagsEscrita, Object> data) throws Exception {
        if(data != null && !data.isEmpty()) {
            Map<Integer, Integer> portMap = new HashMap<>();

            if (data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1))
                portMap.put(0, ((Integer) data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1)).intValue());

            if (data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2))
                portMap.put(1, ((Integer) data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2)).intValue());

            if(portMap.isEmpty())
                return true;

            return saveServerPorts(portMap);
        }
        return true;
    }

    private boolean saveServerPorts(Map<Integer, Integer> portMap) throws Exception {
        if(portMap != null && !portMap.isEmpty()) {
            byte[] data;
            int index = 0;

            // Three bytes per entry: server index, then the port in big-endian order.
            data = new byte[portMap.size() * Byte.BYTES * 3];

            for(Map.Entry<Integer, Integer> entry : portMap.entrySet()) {
                data[index++] = entry.getKey().byteValue();
                // Example: server 1 with port 9009 (0x2331) gives bytes 00 23 31. Only the low 16
                // bits of the port are sent.
                int port = entry.getValue();
                // MSB
                data[index++] = (byte) ((port >> 8) & 0xFF);
                // LSB
                data[index++] = (byte) (port & 0xFF);
            }

            int[] response;
            response = protocoloConexao.enviarComandoEscrita8000(data, 10402);
            return ProtocoloAMT8000.verificarResposta(response, 61694);
        }
        throw new Exception("Invalid data in method saveServerPorts from class "+this.getClass().getName());
    }

    /**
     * If a key is present its value must be non-null, because equals is called on it. When both
     * names match default hosts, nothing is sent and true is returned.
     */
    private boolean validateAndSendServerDnsAddress(Map<TagsEscrita, Object> data) throws Exception {
        if(data != null && !data.isEmpty()) {
            Map<Integer, String> dnsAddressMap = new HashMap<>();

            // Values equal to one of the default hosts are not written
            if (data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1) && !data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1).equals("panel-a.cloud.example")
                        && !data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1).equals("world-a.cloud.example") && !data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1).equals("world-b.cloud.example")
                        && !data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1).equals("panel-b.cloud.example")) {
                String dns1 = (String) data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1);
                dnsAddressMap.put(0, dns1);
            }

            if (data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2) && !data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2).equals("panel-a.cloud.example")
                    && !data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2).equals("world-a.cloud.example") && !data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2).equals("world-b.cloud.example")
                    && !data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2).equals("panel-b.cloud.example")) {
                String dns2 = (String) data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2);
                dnsAddressMap.put(1, dns2);
            }

            if(dnsAddressMap.isEmpty())
                return true;

            return saveServerDnsAddress(dnsAddressMap);
        }
        return true;
    }

    private boolean saveServerDnsAddress(Map<Integer, String> dnsAddressMap) throws Exception {
        if(dnsAddressMap != null && !dnsAddressMap.isEmpty()) {
            byte[] data;
            int index = 0;
            // Each entry: server index followed by the host name padded with zeros to 40 bytes
            data = new byte[dnsAddressMap.size() * Byte.BYTES * 41];

            for(Map.Entry<Integer, String> entry : dnsAddressMap.entrySet()) {
                data[index++] = entry.getKey().byteValue();

                String dns = entry.getValue();
                int dnsLength = dns.length();
                for(int i = 0; i < 40; ++i) {
                    if(i < dnsLength) {
                        // Each char is cast to a byte, so only its low 8 bits are kept.
                        data[index++] = (byte) dns.charAt(i);

                    } else {
                        data[index++] = 0;
                    }
                }
            }

            int[] response;
            response = protocoloConexao.enviarComandoEscrita8000(data, 10403);
            return ProtocoloAMT8000.verificarResposta(response, 61694);
        }
        throw new Exception("Invalid data in method saveServerDnsAddress from class "+this.getClass().getName());
    }

    @Override
    public Map<TagsLeitura, String> lerMenuEthernet() throws Exception {
        // Ordered map, as in the other menu readers.
        Map<TagsLeitura, String> data = new LinkedHashMap<>();

        data.put(TagsLeitura.CONFIG_ETHERNET_IP, this.lerIpLocal());
        data.put(TagsLeitura.CONFIG_ETHERNET_MASCARA, this.lerMascaraIpLocal());
        data.put(TagsLeitura.CONFIG_ETHERNET_GATEWAY, this.lerGatewayIpLocal());
        data.put(TagsLeitura.CONFIG_ETHERNET_SERVIDOR_DNS, this.lerServidorDnsIpLocal());
        data.put(TagsLeitura.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, this.lerIntervaloTesteLinkEth());
        data.put(TagsLeitura.CONFIG_ETHERNET_OPCOES_ETHERNET, this.lerFlagsEthernet());
        data.put(TagsLeitura.CONFIG_ETHERNET_WIFI_SSID, this.lerWifiSsid());
        data.put(TagsLeitura.CONFIG_ETHERNET_WIFI_SENHA, this.lerWifiSenha());
        data.put(TagsLeitura.CONFIG_ETHERNET_WIFI_ATIVO, lerWifiAtivo());

        return data;
    }

    /**
     * Extends the base ethernet data by copying template Wi-Fi keys under the names the Wi-Fi
     * write expects. Keys missing from the template are left out rather than set to null.
     */
    @Override
    protected Map<String, Object> checkAndGetEthernetData(Map<String, Object> templateContentMap) {
        Map<String, Object> data = super.checkAndGetEthernetData(templateContentMap);
        if(templateContentMap.containsKey("ACTIVE_WIFI")) {
            data.put("WIFI_DATA_ENABLE_WIFI", templateContentMap.get("ACTIVE_WIFI"));
        }
        if(templateContentMap.containsKey("WIFI_SSID")) {
            data.put("WIFI_DATA_SSID", templateContentMap.get("WIFI_SSID"));
        }
        if(templateContentMap.containsKey("WIFI_PASSWORD")) {
            data.put("WIFI_DATA_PASSWORD", templateContentMap.get("WIFI_PASSWORD"));
        }
        // Keep-alive failure event settings are copied only when the panel reports that it has
        // that event. Otherwise they are dropped even if the template contains them.
        if(!checkIfPanelContainsKeepAliveFailEvent()) {
            return data;
        }
        checkAndSetKeepAliveFailEventData(templateContentMap, data);
        return data;
    }

    /**
     * Renames the template keep-alive event keys to their ENABLE_ counterparts. Absent keys leave
     * the data map unchanged.
     */
    protected void checkAndSetKeepAliveFailEventData(Map<String, Object> templateContentMap, Map<String, Object> data) {
        if(templateContentMap.containsKey("KEEP_ALIVE_GPRS_EVENT")) {
            data.put("ENABLE_KEEP_ALIVE_GPRS_EVENT", templateContentMap.get("KEEP_ALIVE_GPRS_EVENT"));
        }
        if(templateContentMap.containsKey("KEEP_ALIVE_ETHERNET_EVENT")) {
            data.put("ENABLE_KEEP_ALIVE_ETHERNET_EVENT", templateContentMap.get("KEEP_ALIVE_ETHERNET_EVENT"));
        }
    }
}
