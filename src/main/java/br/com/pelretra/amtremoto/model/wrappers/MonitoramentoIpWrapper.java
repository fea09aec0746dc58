/*
 * Builds a MonitoramentoIP from the panel's tag-to-JSON readings, choosing which tags and keys to
 * read by the CentralHelper model checks. The 9000 reads three servers with DNS and ports from
 * combined objects. Other models read a shared options map first and then take server addresses
 * either from combined objects or from one tag per server. Each tag value is parsed into a fresh
 * map, except the options map, which stays alive for flags read later.
 */
package br.com.pelretra.amtremoto.model.wrappers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class MonitoramentoIpWrapper {

    public static MonitoramentoIP traduzirDadosLidos(Map<Tag.TagsLeitura, String> dados) {
        MonitoramentoIP monitoramentoIP = new MonitoramentoIP();
        // The id of the client on the current global connection is copied in, so an open
        // connection with a client is needed.
        monitoramentoIP.setId(GlobalObjects.getConexao().getCliente().getId());

        Gson gson = new Gson();
        // Gson reads JSON numbers in an Object map as Double, which is why ports are cast to
        // Double and cut with intValue; 9009.0 becomes 9009.
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        String aux;
        Map<String, Object> auxMap;

        if (CentralHelper.is9000()) {
            aux = dados.get(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_OPCOES_MONITORAMENTO);
            auxMap = gson.fromJson(aux, type);
            monitoramentoIP.setHabilitaServidor1((Boolean) auxMap.get("servidor1"));
            monitoramentoIP.setEventosGuardian1((Boolean) auxMap.get("eventoGuardian1"));
            monitoramentoIP.setHabilitaServidor2((Boolean) auxMap.get("servidor2"));
            monitoramentoIP.setEventosGuardian2((Boolean) auxMap.get("eventoGuardian2"));
            monitoramentoIP.setHabilitaServidor3((Boolean) auxMap.get("servidor3"));
            monitoramentoIP.setEventosGuardian3((Boolean) auxMap.get("eventoGuardian3"));
            monitoramentoIP.setEventosCloud((Boolean) auxMap.get("eventos_cloud"));


            aux = dados.get(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_DNS);
            auxMap = gson.fromJson(aux, type);
            monitoramentoIP.setDnsServidor1((String) auxMap.get("dns1"));
            monitoramentoIP.setDnsServidor2((String) auxMap.get("dns2"));
            monitoramentoIP.setDnsServidor3((String) auxMap.get("dns3"));
            // Keys dns4 to dns6 and portaXg1 to portaXg3 below fill the Xg server fields, so the
            // 9000 stores six DNS names and six ports from one object each.
            monitoramentoIP.setDnsServidorXg1((String) auxMap.get("dns4"));
            monitoramentoIP.setDnsServidorXg2((String) auxMap.get("dns5"));
            monitoramentoIP.setDnsServidorXg3((String) auxMap.get("dns6"));

            aux = dados.get(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_PORTAS);
            auxMap = gson.fromJson(aux, type);
            monitoramentoIP.setPortaServidor1(((Double) auxMap.get("porta1")).intValue());
            monitoramentoIP.setPortaServidor2(((Double) auxMap.get("porta2")).intValue());
            monitoramentoIP.setPortaServidor3(((Double) auxMap.get("porta3")).intValue());
            monitoramentoIP.setPortaServidorXg1(((Double) auxMap.get("portaXg1")).intValue());
            monitoramentoIP.setPortaServidorXg2(((Double) auxMap.get("portaXg2")).intValue());
            monitoramentoIP.setPortaServidorXg3(((Double) auxMap.get("portaXg3")).intValue());
        } else {
            // Communicator4G panels have no communication priority, so the field is left unset for
            // them.
            if (!CentralHelper.isCommunicator4G()) {
                aux = dados.get(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO);
                auxMap = gson.fromJson(aux, type);
                monitoramentoIP.setPrioridadeComunicacao(((Double) auxMap.get("prioridade")).intValue());
            }

            aux = dados.get(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_OPCOES_MONITORAMENTO);
            // This map gets its own variable because auxMap is reused for later tags, while the
            // guardian and cloud flags are read from it further down.
            Map<String, Object> opcoesMonitoramentoMap = gson.fromJson(aux, type);
            monitoramentoIP.setHabilitaServidor1((Boolean) opcoesMonitoramentoMap.get("servidor1"));
            monitoramentoIP.setHabilitaServidor2((Boolean) opcoesMonitoramentoMap.get("servidor2"));
            monitoramentoIP.setDnsHabilitadoServidor1((Boolean) opcoesMonitoramentoMap.get("dns1"));
            monitoramentoIP.setDnsHabilitadoServidor2((Boolean) opcoesMonitoramentoMap.get("dns2"));

            // For 8000/Pro/Lite, both servers come from combined IP, DNS and port objects, and
            // guardian events are forced off whatever the options map says.
            if (CentralHelper.is8000orProOrLite()) {
                aux = dados.get(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_IPS);
                auxMap = gson.fromJson(aux, type);
                monitoramentoIP.setIpServidor1((String) auxMap.get("ip1"));
                monitoramentoIP.setIpServidor2((String) auxMap.get("ip2"));

                aux = dados.get(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_DNS);
                auxMap = gson.fromJson(aux, type);
                monitoramentoIP.setDnsServidor1((String) auxMap.get("dns1"));
                monitoramentoIP.setDnsServidor2((String) auxMap.get("dns2"));

                aux = dados.get(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_PORTAS);
                auxMap = gson.fromJson(aux, type);
                monitoramentoIP.setPortaServidor1(((Double) auxMap.get("porta1")).intValue());
                monitoramentoIP.setPortaServidor2(((Double) auxMap.get("porta2")).intValue());

                monitoramentoIP.setEventosGuardian1(false);
                monitoramentoIP.setEventosGuardian2(false);

            } else {
                // Communicator4G reads no IPs and sends ports as JSON strings, so they go through
                // Integer.parseInt ("9009" becomes 9009). Non-numeric text throws
                // NumberFormatException.
                if (CentralHelper.isCommunicator4G()) {
                    aux = dados.get(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_DNS);
                    auxMap = gson.fromJson(aux, type);
                    monitoramentoIP.setDnsServidor1((String) auxMap.get("dns1"));
                    monitoramentoIP.setDnsServidor2((String) auxMap.get("dns2"));

                    aux = dados.get(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_PORTAS);
                    auxMap = gson.fromJson(aux, type);
                    monitoramentoIP.setPortaServidor1(Integer.parseInt((String) auxMap.get("porta1")));
                    monitoramentoIP.setPortaServidor2(Integer.parseInt((String) auxMap.get("porta2")));
                } else {
                    // Here each server's IP, DNS and port sit in separate tags that share the key
                    // names ip, dns and porta, so only the tag tells server 1 from server 2.
                    monitoramentoIP.setEventosGuardian1((Boolean) opcoesMonitoramentoMap.get("eventoGuardian1"));
                    monitoramentoIP.setEventosGuardian2((Boolean) opcoesMonitoramentoMap.get("eventoGuardian2"));
                    aux = dados.get(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1);
                    auxMap = gson.fromJson(aux, type);
                    monitoramentoIP.setIpServidor1((String) auxMap.get("ip"));

                    aux = dados.get(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2);
                    auxMap = gson.fromJson(aux, type);
                    monitoramentoIP.setIpServidor2((String) auxMap.get("ip"));

                    aux = dados.get(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1);
                    auxMap = gson.fromJson(aux, type);
                    monitoramentoIP.setDnsServidor1((String) auxMap.get("dns"));

                    aux = dados.get(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2);
                    auxMap = gson.fromJson(aux, type);
                    monitoramentoIP.setDnsServidor2((String) auxMap.get("dns"));

                    aux = dados.get(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1);
                    auxMap = gson.fromJson(aux, type);
                    monitoramentoIP.setPortaServidor1(((Double) auxMap.get("porta")).intValue());


                    aux = dados.get(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2);
                    auxMap = gson.fromJson(aux, type);
                    monitoramentoIP.setPortaServidor2(((Double) auxMap.get("porta")).intValue());

                }
            }
            // Cloud events are read from the options map only for Smart and Communicator4G panels.
            // Every other non-9000 model gets false.
            if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.isCommunicator4G()) {
                monitoramentoIP.setEventosCloud((Boolean) opcoesMonitoramentoMap.get("eventos_cloud"));
            } else {
                monitoramentoIP.setEventosCloud(false);
            }
        }

        return monitoramentoIP;
    }

}
