/*
 * Builds a Wifi entity from the network tags read from a panel; each tag holds a small JSON object
 * with one or two named string fields. The panel family and firmware version decide whether IP,
 * mask, gateway and DNS come from the Wi-Fi tags or the Ethernet ones. The SSID is always read
 * from the Wi-Fi tag.
 */
package br.com.pelretra.amtremoto.model.wrappers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremotomodel.model.entity.Wifi;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class WifiWrapper {

    public static Wifi traduzirDadosLidos(Map<TagsLeitura, String> dados) {
        Wifi wifi = new Wifi();
        // The newer layout covers an 8000 at version 182 or above, or any 8000 Pro; an 8000 at
        // version 181 falls back to the Ethernet tags.
        boolean isNewVersions = (CentralHelper.is8000() && CentralHelper.getPanelVersion() >= 182) ||
                CentralHelper.is8000Pro();

        // The id is the client id from the global connection, not a value taken from dados.
        wifi.setId(GlobalObjects.getConexao().getCliente().getId());

        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, Object>>(){}.getType();

        String auxIp = isNewVersions ?
                dados.get(TagsLeitura.CONFIG_ETHERNET_WIFI_IP) :
                dados.get(TagsLeitura.CONFIG_ETHERNET_IP);
        Map<String, Object> ipMap = gson.fromJson(auxIp, type);
        wifi.setIp((String) ipMap.get("ip"));

        String auxMascara = isNewVersions ?
                dados.get(TagsLeitura.CONFIG_ETHERNET_WIFI_MASCARA) :
                dados.get(TagsLeitura.CONFIG_ETHERNET_MASCARA);
        Map<String, Object> mascaraMap = gson.fromJson(auxMascara, type);
        wifi.setMascara((String) mascaraMap.get("mascara"));

        String auxGateway = isNewVersions ?
                dados.get(TagsLeitura.CONFIG_ETHERNET_WIFI_GATEWAY) :
                dados.get(TagsLeitura.CONFIG_ETHERNET_GATEWAY);
        Map<String, Object> gatewayMap = gson.fromJson(auxGateway, type);
        wifi.setGateway((String)gatewayMap.get("gateway"));

        String auxDns = isNewVersions ?
                dados.get(TagsLeitura.CONFIG_ETHERNET_WIFI_SERVIDOR_DNS) :
                dados.get(TagsLeitura.CONFIG_ETHERNET_SERVIDOR_DNS);
        // A single DNS object carries both servers, under "dns1" and "dns2".
        Map<String, Object> dnsMap = gson.fromJson(auxDns, type);
        wifi.setServidorDns1((String) dnsMap.get("dns1"));
        wifi.setServidorDns2((String) dnsMap.get("dns2"));

        String auxWifiSsid = dados.get(TagsLeitura.CONFIG_ETHERNET_WIFI_SSID);
        Map<String, Object> wifiSsidMap = gson.fromJson(auxWifiSsid, type);
        wifi.setWifiSsid((String) wifiSsidMap.get("ssid"));

        return wifi;
    }
}
