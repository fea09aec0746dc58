/*
 * Builds an Ethernet entity from the JSON strings a panel returned for its network tags. Each tag
 * value is parsed into a generic map and single keys are copied into setters. The panel model and
 * firmware version, from CentralHelper, decide which tags and keys are read. The id comes from the
 * current global connection, which must be open before this runs.
 */
package br.com.pelretra.amtremoto.model.wrappers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremotomodel.model.entity.Ethernet;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class EthernetWrapper {
    public static Ethernet traduzirDadosLidos(Map<Tag.TagsLeitura, String> dados) {
        Ethernet ethernet = new Ethernet();

        // The entity is keyed by the connected client's id, not by anything in the read data.
        ethernet.setId(GlobalObjects.getConexao().getCliente().getId());

        // One Gson instance and one map type are reused for every tag below; each tag must be
        // present and hold a JSON object with the expected key, or the map lookup that follows has
        // nothing to read.
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();

        String auxIp = dados.get(Tag.TagsLeitura.CONFIG_ETHERNET_IP);
        Map<String, Object> ipMap = gson.fromJson(auxIp, type);
        ethernet.setIp((String) ipMap.get("ip"));

        String auxMascara = dados.get(Tag.TagsLeitura.CONFIG_ETHERNET_MASCARA);
        Map<String, Object> mascaraMap = gson.fromJson(auxMascara, type);
        ethernet.setMascara((String) mascaraMap.get("mascara"));

        String auxGateway = dados.get(Tag.TagsLeitura.CONFIG_ETHERNET_GATEWAY);
        Map<String, Object> gatewayMap = gson.fromJson(auxGateway, type);
        ethernet.setGateway((String) gatewayMap.get("gateway"));

        String auxTempoKeepAlive = dados.get(Tag.TagsLeitura.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH);
        Map<String, Object> tempoKeepAliveMap = gson.fromJson(auxTempoKeepAlive, type);
        // Gson parses untyped JSON numbers as Double, so a value such as "tempo": 30 arrives as
        // 30.0 and intValue turns it into 30.
        ethernet.setIntervaloTesteLink(((Double) tempoKeepAliveMap.get("tempo")).intValue());

        String auxFlags1 = dados.get(Tag.TagsLeitura.CONFIG_ETHERNET_OPCOES_ETHERNET);
        Map<String, Object> flagsMap1 = gson.fromJson(auxFlags1, type);
        ethernet.setDhcpAtivo((Boolean) flagsMap1.get("dhcp"));
        if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is9000()) {
            // getOrDefault falls back to false when these panels omit the key, instead of leaving
            // the field unset.
            ethernet.setDhcpAtivoDns((Boolean) flagsMap1.getOrDefault("dhcpDns", false));
            ethernet.setEnableProgrammingWithMasterPass((Boolean) flagsMap1.getOrDefault("programmingMasterPass", false));
        }
        if (!CentralHelper.is8000orProOrLite()) {
            ethernet.setMonitoramentoLinkKeepAliveEthernet((Boolean) flagsMap1.get("keepAliveEthernet"));
        }

        // The DNS layout depends on the model. 8000 and 8000 Pro also read Wi-Fi data and keep
        // both servers under dns1/dns2 in one tag. 8000 Lite and 9000 use that same single tag
        // without Wi-Fi. All other models send each server in its own tag under the key "dns".
        if (CentralHelper.is8000() || CentralHelper.is8000Pro()) {
            String auxWifiAtivo = dados.get(Tag.TagsLeitura.CONFIG_ETHERNET_WIFI_ATIVO);
            Map<String, Object> wifiAtivoMap = gson.fromJson(auxWifiAtivo, type);
            ethernet.setWifiAtivo((String) wifiAtivoMap.get("wifiAtivo"));

            String auxDns = dados.get(Tag.TagsLeitura.CONFIG_ETHERNET_SERVIDOR_DNS);
            Map<String, Object> dnsMap = gson.fromJson(auxDns, type);
            ethernet.setServidorDns1((String) dnsMap.get("dns1"));
            ethernet.setServidorDns2((String) dnsMap.get("dns2"));

            String auxWifiSsid = dados.get(Tag.TagsLeitura.CONFIG_ETHERNET_WIFI_SSID);
            Map<String, Object> wifiSsidMap = gson.fromJson(auxWifiSsid, type);
            ethernet.setWifiSsid((String) wifiSsidMap.get("ssid"));

            String auxWifiSenha = dados.get(Tag.TagsLeitura.CONFIG_ETHERNET_WIFI_SENHA);
            Map<String, Object> wifiSenhaMap = gson.fromJson(auxWifiSenha, type);
            ethernet.setWifiSenha((String) wifiSenhaMap.get("senha"));
        } else if (CentralHelper.is8000Lite() || CentralHelper.is9000()) {
            String auxDns = dados.get(Tag.TagsLeitura.CONFIG_ETHERNET_SERVIDOR_DNS);
            Map<String, Object> dnsMap = gson.fromJson(auxDns, type);
            ethernet.setServidorDns1((String) dnsMap.get("dns1"));
            ethernet.setServidorDns2((String) dnsMap.get("dns2"));
        } else {
            String auxDns1 = dados.get(Tag.TagsLeitura.CONFIG_ETHERNET_SERVIDOR_DNS_1);
            Map<String, Object> dns1Map = gson.fromJson(auxDns1, type);
            ethernet.setServidorDns1((String) dns1Map.get("dns"));

            String auxDns2 = dados.get(Tag.TagsLeitura.CONFIG_ETHERNET_SERVIDOR_DNS_2);
            Map<String, Object> dns2Map = gson.fromJson(auxDns2, type);
            ethernet.setServidorDns2((String) dns2Map.get("dns"));
        }

        // Keep alive events
        if ((CentralHelper.is8000() && CentralHelper.getPanelVersion() >= 220)
            || (CentralHelper.is8000Lite() && CentralHelper.getPanelVersion() >= 128)
            || (CentralHelper.is8000Pro() && CentralHelper.getPanelVersion() >= 132)) {

            ethernet.setKeepAliveGprsEvent((Boolean) flagsMap1.get("failGprsKeepAliveEvent"));
            ethernet.setKeepAliveEthernetEvent((Boolean) flagsMap1.get("failEthernetKeepAliveEvent"));
        }
        // This runs after the earlier programmingMasterPass read, so when the panel sends
        // enablePassManager its value replaces whatever was set above.
        if (flagsMap1.containsKey("enablePassManager")) {
            ethernet.setEnableProgrammingWithMasterPass((Boolean) flagsMap1.get("enablePassManager"));
        }

        return ethernet;
    }
}
