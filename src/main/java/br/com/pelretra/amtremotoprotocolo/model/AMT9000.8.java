package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.CustomizedEventReadingWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.ReadAllPanelEventsWithCallBack;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Panel model whose Ethernet and IP monitoring menus are edited read-modify-write. The whole block
 * is read, the requested fields are patched in place, and the full block is written back.
 */
@SuppressWarnings({"unchecked", "unused"})
public class AMT9000 extends ModeloCentral implements ReadAllPanelEventsWithCallBack, CustomizedEventReadingWithCallBack, EventPictureService {

    @Override
    public boolean salvarAbaEthernet(Map<Tag.TagsEscrita, Object> map) throws Exception {
        byte[] array = new byte[1];
        array[0] = (byte) 0xff;
        // Ethernet block layout: IP 0..39, mask 40..79, gateway 80..119, DNS1 120..159, DNS2
        // 160..199, keep-alive 200, option bits 201.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(array, 14618);
        int[] dadosTratados = new int[0];
        // The helpers patch dados in place and return it, so dadosTratados ends up as the patched
        // block. If the map holds none of these keys, it stays the empty array and a zero-length
        // payload is written.
        if (map.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_IP))
            dadosTratados = salvarIpLocal(dados, (String) map.get(Tag.TagsEscrita.CONFIG_ETHERNET_IP));

        if (map.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_MASCARA))
            dadosTratados = salvarMascaraIpLocal(dados, (String) map.get(Tag.TagsEscrita.CONFIG_ETHERNET_MASCARA));

        if (map.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_GATEWAY))
            dadosTratados = salvarGatewayIpLocal(dados, (String) map.get(Tag.TagsEscrita.CONFIG_ETHERNET_GATEWAY));

        if (map.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH))
            dadosTratados = salvarIntervaloTesteLinkEth(dados, (int) map.get(Tag.TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH));

        if (map.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS))
            dadosTratados = saveDnsData(dados, (Map<String, String>) map.get(Tag.TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS));

        if (map.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET))
            dadosTratados = saveEthernetOptionData(dados, (Map<String, Boolean>) map.get(Tag.TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET));

        return salvarDadosMenuEthernet(dadosTratados);
    }

    public boolean salvarDadosMenuEthernet(int[] dadosTratados) throws Exception {
        // The (byte) cast keeps only the low 8 bits of each value, so a char above 0xFF loses its
        // high byte.
        byte[] array2 = new byte[dadosTratados.length];
        for (int i = 0; i < dadosTratados.length; i++)
            array2[i] = (byte) dadosTratados[i];

        int[] dado = protocoloConexao.enviarComandoEscrita8000(array2, 10522);
        // The hash is reset only when the response check passes, so a rejected write leaves it as
        // it was.
        if (!ProtocoloAMT8000.verificarResposta(dado, 61694)) return false;
        protocoloConexao.resetHashValue(PanelSettingMenu.ETHERNET);
        return true;

    }

    // Each address field is 40 slots, zero-padded. A string longer than 40 chars is still copied
    // in full and runs into the next field, because the padding loop then does nothing.
    public int[] salvarIpLocal(int[] dados, String ip) throws Exception {
        int offset = 0;
        int i;
        for (i = 0; i < ip.length(); i++)
            dados[offset++] = ip.charAt(i);

        for (; i < 40; i++)
            dados[offset++] = 0;

        return dados;
    }

    public int[] salvarMascaraIpLocal(int[] dados, String mascara) throws Exception {
        int offset = 40;
        int i;
        for (i = 0; i < mascara.length(); i++)
            dados[offset++] = mascara.charAt(i);

        for (; i < 40; i++)
            dados[offset++] = 0;

        return dados;
    }

    public int[] salvarGatewayIpLocal(int[] dados, String gateway) throws Exception {
        int offset = 80;
        int i;
        for (i = 0; i < gateway.length(); i++)
            dados[offset++] = gateway.charAt(i);

        for (; i < 40; i++)
            dados[offset++] = 0;

        return dados;
    }

    public int[] saveDnsData(int[] dados, Map<String, String> dnsDataMap) throws Exception {
        Map<String, Integer> offsetMap = new HashMap<>();
        offsetMap.put("DNS_SERVER_1", 120);
        offsetMap.put("DNS_SERVER_2", 160);

        // The two ranges don't overlap, so HashMap iteration order doesn't matter. A missing or
        // empty entry leaves that server's stored bytes unchanged.
        offsetMap.forEach((key, startOffset) -> {
            String dns = dnsDataMap.get(key);
            if (dns != null && !dns.isEmpty()) {
                int currentOffset = startOffset;
                for (int j = 0; j < dns.length(); j++) {
                    dados[currentOffset++] = dns.charAt(j);
                }
                for (int j = dns.length(); j < 40; j++) {
                    dados[currentOffset++] = 0;
                }
            }
        });

        return dados;
    }

    public int[] salvarIntervaloTesteLinkEth(int[] dados, int intervalo) throws Exception {
        // A value above 127 is stored negative (200 becomes -56), but the later byte cast restores
        // 0xC8, so 0..255 round-trips.
        dados[200] = (byte) intervalo;
        return dados;
    }

    protected int[] saveEthernetOptionData(int[] dados, Map<String, Boolean> ethernetOptionMap) throws Exception {
        // Bit 0 is DHCP, bit 1 is DNS via DHCP, bit 2 is keep-alive. An absent key leaves its bit
        // as read from the panel. A present key with a null value throws on unboxing.
        if(ethernetOptionMap.containsKey("ENABLE_DHCP")){
            if(ethernetOptionMap.get("ENABLE_DHCP"))
                dados[201] |= (1 << 0);
            else
                dados[201] &= ~(1 << 0);
        }

        if(ethernetOptionMap.containsKey("ENABLE_DNS_DHCP")){
            if(ethernetOptionMap.get("ENABLE_DNS_DHCP"))
                dados[201] |= (1 << 1);
            else
                dados[201] &= ~(1 << 1);
        }

        if(ethernetOptionMap.containsKey("ENABLE_KEEP_ALIVE")){
            if(ethernetOptionMap.get("ENABLE_KEEP_ALIVE"))
                dados[201] |= (1 << 2);
            else
                dados[201] &= ~(1 << 2);
        }

        return dados;
    }

    // region Monitoring IP Menu
    @Override
    public Map<Tag.TagsLeitura, String> lerMenuMonitoramentoIP() throws Exception {
        byte[] array = new byte[1];
        array[0] = (byte) 0xff;

        // Monitoring block: three server records 127 slots apart (bases 0, 127, 254). Each record
        // holds a name at +0, a port at +40, an XG name at +42, an XG port at +82 and a flags byte
        // at +126. The cloud flag byte is 381, right after the last record.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(array, 13850);

        Map<Tag.TagsLeitura, String> resposta = new LinkedHashMap<>();
        resposta.put(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_DNS, lerDnsMonitoramento(dados));
        resposta.put(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_PORTAS, lerPortasMonitoramento(dados));
        resposta.put(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_OPCOES_MONITORAMENTO, lerFlagsMonitoramento(dados));


        return resposta;
    }

    public String lerDnsMonitoramento(int[] dados) throws Exception {
        String jsonRetorno = "{";
        // Offsets 0/127/254 are the main server names and 42/169/296 the XG names, each 40 slots
        // wide.
        for (int i = 1; i < 7; i++) {
            String nome = "";
            int dadosOffset = 0;

            if (i == 1) {
                dadosOffset = dadosOffset + 0 ;
            } else if (i == 2) {
                dadosOffset = dadosOffset + 127;
            } else if (i == 3) {
                dadosOffset = dadosOffset + 254;
            } else if (i == 4) {
                dadosOffset = dadosOffset + 42;
            } else if (i == 5) {
                dadosOffset = dadosOffset + 169;
            } else if (i == 6) {
                dadosOffset = dadosOffset + 296;
            }
            for (int j = 0; j < 40; j++) {
                // Zero slots are skipped, not treated as a terminator, so padding never reaches
                // the name.
                if (dados[dadosOffset] != 0)
                    nome += (char) dados[dadosOffset];
                dadosOffset++;
            }
            jsonRetorno += "\"dns" + i + "\":\"" + nome + "\",";
        }
        jsonRetorno += "}";
        // Drops the comma left after the last entry.
        jsonRetorno = jsonRetorno.replace(",}", "}");

        return jsonRetorno;
    }

    public String lerPortasMonitoramento(int[] dados) throws Exception {
        // Ports are little-endian. 8080 (0x1F90) is stored as 0x90 at 40 and 0x1F at 41.
        int porta1 = (dados[40] & 0xFF) | ((dados[40 + 1] & 0xFF) << 8);
        int porta2 = (dados[40 + 127] & 0xFF) | ((dados[40 + 127 + 1] & 0xFF) << 8);
        int porta3 = (dados[40 + 254] & 0xFF) | ((dados[40 + 254 + 1] & 0xFF) << 8);
        int portaXg1 = (dados[40 + 42] & 0xFF) | ((dados[40 + 42 + 1] & 0xFF) << 8);
        int portaXg2 = (dados[40 + 169] & 0xFF) | ((dados[40 + 169 + 1] & 0xFF) << 8);
        int portaXg3 = (dados[40 + 296] & 0xFF) | ((dados[40 + 296 + 1] & 0xFF) << 8);
        String jsonRetorno = "{\"porta1\": " + porta1 + ", \"porta2\": " + porta2 + ", \"porta3\": " + porta3 + ", \"portaXg1\": " + portaXg1 + ", \"portaXg2\": " + portaXg2 + ", \"portaXg3\": " + portaXg3 + "}";

        return jsonRetorno;
    }

    public String lerFlagsMonitoramento(int[] dados) throws Exception {
        // Padding to 8 digits makes charAt(7) bit 0 (server enabled) and charAt(6) bit 1 (Guardian
        // event). For example, 2 gives "00000010", which reads false, true.
        String auxServidor1 = Integer.toBinaryString(dados[86 + 40]);
        for (int i = auxServidor1.length(); i < 8; i++)
            auxServidor1 = "0" + auxServidor1;

        String auxServidor2 = Integer.toBinaryString(dados[86 + 40 + 127]);
        for (int i = auxServidor2.length(); i < 8; i++)
            auxServidor2 = "0" + auxServidor2;

        String auxServidor3 = Integer.toBinaryString(dados[86 + 40 + 254]);
        for (int i = auxServidor3.length(); i < 8; i++)
            auxServidor3 = "0" + auxServidor3;

        // Index 381 is the byte right after server 3's flags (380). Only its bit 0 is read, as the
        // cloud flag.
        String auxFlags = Integer.toBinaryString(dados[86 + 40 + 254 + 1]);
        for (int i = auxFlags.length(); i < 8; i++)
            auxFlags = "0" + auxFlags;

        String resposta = "{";
        resposta += "\"servidor1\":" + (auxServidor1.charAt(7) == '1');
        resposta += ", \"eventoGuardian1\":" + (auxServidor1.charAt(6) == '1');

        resposta += ", \"servidor2\":" + (auxServidor2.charAt(7) == '1');
        resposta += ", \"eventoGuardian2\":" + (auxServidor2.charAt(6) == '1');

        resposta += ", \"servidor3\":" + (auxServidor3.charAt(7) == '1');
        resposta += ", \"eventoGuardian3\":" + (auxServidor3.charAt(6) == '1');


        resposta += ", \"eventos_cloud\":" + (auxFlags.charAt(7) == '1');
        resposta += "}";

        return resposta;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Boolean salvarMenuMonitoramentoIP(Map<Tag.TagsEscrita, Object> dados) throws Exception {
        byte[] array = new byte[1];
        array[0] = (byte) 0xff;
        int[] dadosLidos = protocoloConexao.enviarComandoLeitura8000(array, 13850);
        int[] dadosTratados = new int[0];

        // Only the three main DNS keys trigger this branch, but all six names are rewritten. Any
        // name not in the map defaults to "" and its field is zero-filled.
        if (dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1) || dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2) || dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_3))
        {
            String dns1 = (String) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1,"");
            String dns2 = (String) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2,"");
            String dns3 = (String) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_3,"");

            String dnsXg1 = (String) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_XG_1,"");
            String dnsXg2 = (String) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_XG_2,"");
            String dnsXg3 = (String) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_XG_3,"");

            dadosTratados = salvarDnsMonitoramento(dadosLidos, new String[]{dns1, dns2, dns3, dnsXg1, dnsXg2, dnsXg3});
        }

        if (dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1) || dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2) || dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_3)
                || dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_XG_1) || dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_XG_2) || dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_XG_3))
        {
            // When any port key is present, all six must be present as Integer. The "" default
            // cannot be cast to int.
            String port1 = String.valueOf((int) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1,""));
            String port2 = String.valueOf((int) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2,""));
            String port3 = String.valueOf((int) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_3,""));

            String portXg1 = String.valueOf((int) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_XG_1,""));
            String portXg2 = String.valueOf((int) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_XG_2,""));
            String portXg3 = String.valueOf((int) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_XG_3,""));

            dadosTratados = salvarPortasMonitoramento(dadosLidos, new int[]{Integer.parseInt(port1), Integer.parseInt(port2), Integer.parseInt(port3),
                    Integer.parseInt(portXg1), Integer.parseInt(portXg2), Integer.parseInt(portXg3)});
        }

        //Server enable and block guardian
        Map<MonitoramentoIP.MonitoringIpFlags, Object> flagsMonitoringMap = new HashMap<>();
        if(dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1))
            flagsMonitoringMap.put(MonitoramentoIP.MonitoringIpFlags.SERVER1, dados.get(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1));

        if(dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2))
            flagsMonitoringMap.put(MonitoramentoIP.MonitoringIpFlags.SERVER2, dados.get(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2));

        if(dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_3))
            flagsMonitoringMap.put(MonitoramentoIP.MonitoringIpFlags.SERVER3, dados.get(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_3));

        if(dados.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD))
            flagsMonitoringMap.put(MonitoramentoIP.MonitoringIpFlags.BLOCK_CLOUD, !(boolean) dados.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD));

        if(dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1))
            flagsMonitoringMap.put(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN1, dados.get(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1));
        if(dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2))
            flagsMonitoringMap.put(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN2, dados.get(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2));
        if(dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_3))
            flagsMonitoringMap.put(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN3, dados.get(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_3));

        // Flags are merged into dadosLidos only when at least one flag key was given.
        if(flagsMonitoringMap.size() > 0)
            dadosTratados = salvarFlagsMonitoramento(dadosLidos, flagsMonitoringMap);

        //Save
        return salvarDadosMenuMonitoramentoIp(dadosTratados);
    }

    public boolean salvarDadosMenuMonitoramentoIp(int[] dadosTratados) throws Exception {

        byte[] array2 = new byte[dadosTratados.length];

        for (int i = 0; i < dadosTratados.length; i++) {
            array2[i] = (byte) dadosTratados[i];
        }

        int[] dado = protocoloConexao.enviarComandoEscrita8000(array2, 9754);

        if (!ProtocoloAMT8000.verificarResposta(dado, 61694))
            return false;

        protocoloConexao.resetHashValue(PanelSettingMenu.IP_MONITORING);
        return true;
    }

    public int[] salvarDnsMonitoramento(int[] dados, String[] dominios) throws Exception {
        // These offsets must match lerDnsMonitoramento. Array index i maps to reader index i+1.
        for (int i = 0; i < 6; i++) {

            String dns = dominios[i];
            int dadosOffset = 0;

            if (i == 0) {
                dadosOffset = dadosOffset + 0;
            } else if (i == 1) {
                dadosOffset = dadosOffset + 127;
            } else if (i == 2) {
                dadosOffset = dadosOffset + 254;
            } else if (i == 3) {
                dadosOffset = dadosOffset + 42;
            } else if (i == 4) {
                dadosOffset = dadosOffset + 169;
            } else if (i == 5) {
                dadosOffset = dadosOffset + 296;
            }

            for (int j = 0; j < dns.length(); j++) {
                dados[dadosOffset++] = dns.charAt(j);
            }

            for (int j = dns.length(); j < 40; j++) {
                dados[dadosOffset++] = 0;
            }
        }

        return dados;
    }

    public int[] salvarPortasMonitoramento(int[] dados, int[] portas) throws Exception {

        // The "- 40" turns each absolute position into the block offset the reader uses: 40, 167,
        // 294, 82, 209, 336. Only the low 16 bits of each port are kept.
        dados[80 - 40] = (portas[0] & 0xFF);
        dados[80 - 40 + 1] = ((portas[0] >> 8) & 0xFF);

        dados[207 - 40] = (portas[1] & 0xFF);
        dados[207 - 40 + 1] = ((portas[1] >> 8) & 0xFF);

        dados[334 - 40] = (portas[2] & 0xFF);
        dados[334 - 40 + 1] = ((portas[2] >> 8) & 0xFF);

        dados[122 - 40] = (portas[3] & 0xFF);
        dados[122 - 40 + 1] = ((portas[3] >> 8) & 0xFF);

        dados[249 - 40] = (portas[4] & 0xFF);
        dados[249 - 40 + 1] = ((portas[4] >> 8) & 0xFF);

        dados[376 - 40] = (portas[5] & 0xFF);
        dados[376 - 40 + 1] = ((portas[5] >> 8) & 0xFF);

        return dados;
    }

    // endregion

}
