/*
 * Copies network settings from a template's key/value map onto the Ethernet and Wifi objects held
 * by an EthernetWifi, through the toSetting contract of BaseTemplateDto. The caller must pass an
 * EthernetWifi whose Ethernet and Wifi are already set. toSetting overwrites only the fields whose
 * keys appear in the map and returns both objects inside a new EthernetWifi, so the passed entity
 * and the returned one share the same two objects.
 */
package br.com.pelretra.amtremoto.dto.template;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.Ethernet;
import br.com.pelretra.amtremotomodel.model.entity.Wifi;
import lombok.Data;

import java.util.List;
import java.util.Map;

/** DTO usado para repassar as configurações de Ethernet do template */
@Data
public class EthernetSettingsDto implements BaseTemplateDto {

    /** Método para retornar um objeto devidamente preenchido com os valores do template */
    @Override
    public <T> T toSetting(Map<String, Object> templateContentMap, BaseEntity baseEntity) {
        // A new wrapper is built for the return value, but it receives the same Ethernet and Wifi
        // instances read below, not copies.
        EthernetWifi ethernetWifi = new EthernetWifi();
        // Casting throws ClassCastException if baseEntity is not an EthernetWifi; a null Ethernet
        // or Wifi inside it throws NullPointerException at the first present key that writes to
        // it.
        Ethernet ethernet = ((EthernetWifi) baseEntity).getEthernet();
        Wifi wifi = ((EthernetWifi) baseEntity).getWifi();

        // Each key is optional: when it is absent the field keeps its current value, and a key
        // mapped to null hands null to the setter. String and Boolean values must already have
        // those exact types or the cast throws.
        if (templateContentMap.containsKey("IP")) {
            ethernet.setIp((String) templateContentMap.get("IP"));
        }
        if (templateContentMap.containsKey("MASK")) {
            ethernet.setMascara((String) templateContentMap.get("MASK"));
        }
        if (templateContentMap.containsKey("GATEWAY")) {
            ethernet.setGateway((String) templateContentMap.get("GATEWAY"));
        }
        if (templateContentMap.containsKey("DNS1_SERVER")) {
            ethernet.setServidorDns1((String) templateContentMap.get("DNS1_SERVER"));
        }
        if (templateContentMap.containsKey("DNS2_SERVER")) {
            ethernet.setServidorDns2((String) templateContentMap.get("DNS2_SERVER"));
        }
        if (templateContentMap.containsKey("WIFI_SSID")) {
            ethernet.setWifiSsid((String) templateContentMap.get("WIFI_SSID"));
        }
        if (templateContentMap.containsKey("WIFI_PASSWORD")) {
            ethernet.setWifiSenha((String) templateContentMap.get("WIFI_PASSWORD"));
        }
        if (templateContentMap.containsKey("ACTIVE_WIFI")) {
            ethernet.setWifiAtivo((String) templateContentMap.get("ACTIVE_WIFI"));
        }
        if (templateContentMap.containsKey("DHCP_ACTIVE")) {
            ethernet.setDhcpAtivo((Boolean) templateContentMap.get("DHCP_ACTIVE"));
        }
        if (templateContentMap.containsKey("DHCP_ACTIVE_DNS")) {
            ethernet.setDhcpAtivoDns((Boolean) templateContentMap.get("DHCP_ACTIVE_DNS"));
        }
        if (templateContentMap.containsKey("MONITORING_LINK_KEEP_ALIVE_ETHERNET")) {
            ethernet.setMonitoramentoLinkKeepAliveEthernet((Boolean) templateContentMap.get("MONITORING_LINK_KEEP_ALIVE_ETHERNET"));
        }
        if (templateContentMap.containsKey("KEEP_ALIVE_GPRS_EVENT")) {
            ethernet.setKeepAliveGprsEvent((Boolean) templateContentMap.get("KEEP_ALIVE_GPRS_EVENT"));
        }
        if (templateContentMap.containsKey("KEEP_ALIVE_ETHERNET_EVENT")) {
            ethernet.setKeepAliveEthernetEvent((Boolean) templateContentMap.get("KEEP_ALIVE_ETHERNET_EVENT"));
        }
        if (templateContentMap.containsKey("ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD")) {
            ethernet.setEnableProgrammingWithMasterPass((Boolean) templateContentMap.get("ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD"));
        }

        // Numbers are expected as Double and cut to int by intValue, which drops the fraction, so
        // 30.9 becomes 30; an Integer in the map throws ClassCastException, and a key mapped to
        // null throws NullPointerException here.
        if (templateContentMap.containsKey("INTERVAL_TEST_LINK")) {
            Double value = (Double) templateContentMap.get("INTERVAL_TEST_LINK");
            ethernet.setIntervaloTesteLink(value.intValue());
        }
        if (templateContentMap.containsKey("WIFI_LIST")) {
            ethernet.setWifiList((List) templateContentMap.get("WIFI_LIST"));
        }

        // These WIFI_ keys write to the Wifi object, while the WIFI_SSID, WIFI_PASSWORD and
        // ACTIVE_WIFI keys above write to the Ethernet object.
        if (templateContentMap.containsKey("WIFI_IP")) {
            wifi.setIp((String) templateContentMap.get("WIFI_IP"));
        }
        if (templateContentMap.containsKey("WIFI_MASK")) {
            wifi.setMascara((String) templateContentMap.get("WIFI_MASK"));
        }
        if (templateContentMap.containsKey("WIFI_GATEWAY")) {
            wifi.setGateway((String) templateContentMap.get("WIFI_GATEWAY"));
        }
        if (templateContentMap.containsKey("WIFI_DNS1_SERVER")) {
            wifi.setServidorDns1((String) templateContentMap.get("WIFI_DNS1_SERVER"));
        }
        if (templateContentMap.containsKey("WIFI_DNS2_SERVER")) {
            wifi.setServidorDns2((String) templateContentMap.get("WIFI_DNS2_SERVER"));
        }

        // Setting both objects on the new wrapper is what makes them reachable from the returned
        // value; without it an empty EthernetWifi would be returned.
        ethernetWifi.setEthernet(ethernet);
        ethernetWifi.setWifi(wifi);

        return (T) ethernetWifi;
    }

    /** Classe que encapsula um objeto do tipo Ethernet e um objeto do tipo Wifi */
    @Data
    public static class EthernetWifi extends BaseEntity {
        Ethernet ethernet;
        Wifi wifi;
    }

}
