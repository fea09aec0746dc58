package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReading.ReadAllPanelEvents;
import br.com.pelretra.amtremotoprotocolo.usecases.panelSettingHash.PanelSettingHash;

/**
 * Base for panel models. Every reader here sends one EEPROM read through protocoloConexao and
 * builds its JSON reply by string concatenation. The subclass must assign protocoloConexao before
 * any reader is called.
 */
public abstract class ModeloCentral implements ReadAllPanelEvents, PanelSettingHash {

    protected ProtocoloConexao protocoloConexao;

    public String lerPortaMonitoramento1() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1028, 2));
        String valor1 = Integer.toHexString(dados[0]);
        // Both ranges together cover 0..15, which are exactly the values that toHexString renders
        // as a single digit.
        String auxValor2 = (dados[1] >= 0 && dados[1] < 10) || (dados[1] >= 10 && dados[1] <= 15) ? "0" : "";
        String valor2 = auxValor2 + Integer.toHexString(dados[1]);
        String soma = valor1 + valor2;
        // The two bytes form a big-endian port. The second byte is padded to two hex digits so it
        // stays the low byte. For example, {0x1F, 0x05} gives "1f"+"05" = 0x1F05 = 7941, while an
        // unpadded "1f5" would give 501. The first byte needs no padding because it leads.
        int porta = Integer.valueOf(soma, 16).intValue();
        return "{ \"porta\" : " + porta + " }";
    }

    public String lerDnsMonitoramento1() throws Exception {
        // This 40-byte field starts right after the 2-byte port at 1028. Server 2 repeats the
        // layout at 1070 (IP, 4 bytes), 1074 (port) and 1076 (DNS).
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1030, 40));
        return "{ \"dns\" : \"" + traduzirTexto(dados) + "\" }";
    }


    public String lerIpMonitoramento2() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1070, 4));
        String ip = "{ \"ip\" : \"" + dados[0] + "." +
                dados[1] + "." +
                dados[2] + "." +
                dados[3] + "\" }";
        return ip;
    }

    public String lerPortaMonitoramento2() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1074, 2));
        String valor1 = Integer.toHexString(dados[0]);
        String auxValor2 = (dados[1] >= 0 && dados[1] < 10) || (dados[1] >= 10 && dados[1] <= 15) ? "0" : "";
        String valor2 = auxValor2 + Integer.toHexString(dados[1]);
        String soma = valor1 + valor2;
        int porta = Integer.valueOf(soma, 16).intValue();
        return "{ \"porta\" : " + porta + " }";
    }

    public String lerDnsMonitoramento2() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1076, 40));
        return "{ \"dns\" : \"" + traduzirTexto(dados) + "\" }";
    }

    public String lerPrioridadeComunicacao() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1156, 1));

        int modo = dados[0];
        String modoString = "" + modo;

        String jsonRetorno = "{\"prioridade\":" + modoString.replaceAll("a", "0") + "}";
        return jsonRetorno;
    }

    public String lerFlagsMonitoramento() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1164, 1));

        String aux = Integer.toBinaryString(dados[0]);

        // The value is left-padded to 8 characters so that charAt(7) is bit 0 and charAt(0) is bit
        // 7. This holds only for values 0..255; a wider value shifts every index. For example,
        // 0x05 gives "00000101", so servidor1 and dns1 are true.
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        // Bits 4 and 5 (charAt 2 and 3) are not reported.
        resposta += "\"servidor1\":" + (aux.charAt(7) == '1' ? "true" : "false");
        resposta += ", \"servidor2\":" + (aux.charAt(6) == '1' ? "true" : "false");
        resposta += ", \"dns1\":" + (aux.charAt(5) == '1' ? "true" : "false");
        resposta += ", \"dns2\":" + (aux.charAt(4) == '1' ? "true" : "false");
        resposta += ", \"eventoGuardian1\":" + (aux.charAt(1) == '1' ? "true" : "false");
        resposta += ", \"eventoGuardian2\":" + (aux.charAt(0) == '1' ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    public String lerIpLocal() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1171, 4));
        String ip = "{ \"ip\" : \"" + dados[0] + "." +
                dados[1] + "." +
                dados[2] + "." +
                dados[3] + "\" }";
        return ip;
    }

    public String lerMascaraIpLocal() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1175, 4));
        String ip = "{ \"mascara\" : \"" + dados[0] + "." +
                dados[1] + "." +
                dados[2] + "." +
                dados[3] + "\" }";
        return ip;
    }

    public String lerGatewayIpLocal() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1179, 4));
        String ip = "{ \"gateway\" : \"" + dados[0] + "." +
                dados[1] + "." +
                dados[2] + "." +
                dados[3] + "\" }";
        return ip;
    }

    public String lerServidorDns1IpLocal() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1183, 4));
        String ip = "{ \"dns\" : \"" + dados[0] + "." +
                dados[1] + "." +
                dados[2] + "." +
                dados[3] + "\" }";
        return ip;
    }

    public String lerServidorDns2IpLocal() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1187, 4));
        String ip = "{ \"dns\" : \"" + dados[0] + "." +
                dados[1] + "." +
                dados[2] + "." +
                dados[3] + "\" }";
        return ip;
    }

    public String lerIntervaloTesteLinkEth() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1192, 1));

        int tempo = dados[0];

        String jsonRetorno = "{\"tempo\":" + tempo + "}";
        return jsonRetorno;
    }

    public String lerFlagsEthernet() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1201, 1));

        String aux = Integer.toBinaryString(dados[0]);

        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        // charAt(2) is bit 5, charAt(3) is bit 4 and charAt(7) is bit 0; the other bits are not
        // reported.
        resposta += "\"keepAliveGprs\":" + (aux.charAt(2) == '1' ? "true" : "false");
        resposta += ",\"keepAliveEthernet\":" + (aux.charAt(3) == '1' ? "true" : "false");
        resposta += ",\"dhcp\":" + (aux.charAt(7) == '1' ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    public String lerLoginOperadora1() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1222, 16));

        return "{ \"login\" : \"" + traduzirTexto(dados) + "\" }";
    }

    public String lerSenhaOperadora1() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1238, 16));

        return "{ \"senha\" : \"" + traduzirTexto(dados) + "\" }";
    }

    public String lerApnOperadora1() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1254, 34));

        return "{ \"apn\" : \"" + traduzirTexto(dados) + "\" }";
    }

    public String lerPinOperadora1() throws Exception {
        // The 4-byte PIN field is decoded with traduzirTextoComZero, unlike the other text fields,
        // which use traduzirTexto.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1288, 4));

        return "{ \"pin\" : \"" + traduzirTextoComZero(dados) + "\" }";
    }

    public String lerLoginOperadora2() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1318, 16));

        return "{ \"login\" : \"" + traduzirTexto(dados) + "\" }";
    }

    public String lerSenhaOperadora2() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1334, 16));

        return "{ \"senha\" : \"" + traduzirTexto(dados) + "\" }";
    }

    public String lerApnOperadora2() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1350, 34));

        return "{ \"apn\" : \"" + traduzirTexto(dados) + "\" }";
    }

    public String lerPinOperadora2() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1384, 4));

        return "{ \"pin\" : \"" + traduzirTextoComZero(dados) + "\" }";
    }

    public String lerIntervaloTesteLinkGprs() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1395, 1));

        int tempo = dados[0];

        String jsonRetorno = "{\"tempo\":" + tempo + "}";
        return jsonRetorno;
    }

    public String lerServidorDnsPrimario() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1476, 4));
        String ip = "{ \"dns\" : \"" + dados[0] + "." +
                dados[1] + "." +
                dados[2] + "." +
                dados[3] + "\" }";
        return ip;
    }

    public String lerServidorDnsSecundario() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1480, 4));
        String ip = "{ \"dns\" : \"" + dados[0] + "." +
                dados[1] + "." +
                dados[2] + "." +
                dados[3] + "\" }";
        return ip;
    }

    public String lerTempoTentativasConexao() throws Exception {
        // The connection-attempt time (1484) and the response timeout (1485) are adjacent single
        // bytes, each returned as its raw value.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1484, 1));

        int tempo = dados[0];

        String jsonRetorno = "{\"tempo\":" + tempo + "}";
        return jsonRetorno;
    }

    public String lerTimeoutResposta() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1485, 1));
        int tempo = dados[0];

        String jsonRetorno = "{\"tempo\":" + tempo + "}";

        return jsonRetorno;
    }

    public String lerFlagsGprs() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1492, 1));

        String aux = Integer.toBinaryString(dados[0]);

        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        // Bits 0..4 map to chip1..appMobile, and bit 7 maps to habilitar_ligacao. Bits 5 and 6 are
        // not reported.
        resposta += "\"chip1\":" + (aux.charAt(7) == '1' ? "true" : "false");
        resposta += ", \"chip2\":" + (aux.charAt(6) == '1' ? "true" : "false");
        resposta += ", \"enviaSms\":" + (aux.charAt(5) == '1' ? "true" : "false");
        resposta += ", \"recebeSms\":" + (aux.charAt(4) == '1' ? "true" : "false");
        resposta += ", \"appMobile\":" + (aux.charAt(3) == '1' ? "true" : "false");
        resposta += ", \"habilitar_ligacao\":" + (aux.charAt(0) == '1' ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    public String lerEventosHabilitadosSms() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1493, 1));

        String aux = Integer.toBinaryString(dados[0]);

        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        // Only bits 0..3 are reported, from ativacao at bit 0 up to coacao at bit 3.
        resposta += "\"ativacao\":" + (aux.charAt(7) == '1' ? "true" : "false");
        resposta += ", \"desativacao\":" + (aux.charAt(6) == '1' ? "true" : "false");
        resposta += ", \"disparo\":" + (aux.charAt(5) == '1' ? "true" : "false");
        resposta += ", \"coacao\":" + (aux.charAt(4) == '1' ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    public String lerNumerosSms() throws Exception {
        // This 50-byte block is decoded entirely by traduzirTelefone, and the JSON it returns is
        // passed through as is.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1504, 50));

        return traduzirTelefone(dados);
    }

    /**
     * The six MAC bytes follow one another starting at 1776.
     */
    public String readMac() throws Exception {
        // Read 6 bytes of MAC addess starting from address 1776
        int[] rawMac = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1776, 6));
        // A null reply yields an empty macCentral string rather than an exception.
        StringBuilder macBuilder = new StringBuilder();

        if (rawMac != null) {
            for (int c : rawMac) {
                // parse each byte to upper case Hex
                macBuilder.append(String.format("%02X", c));
            }
        }

        return "{ \"macCentral\" : \"" + macBuilder + "\" }";
    }

    public String lerTempoEntradaA() throws Exception {
        // Each of the four entry times, A..D, is one byte at consecutive addresses 556..559,
        // returned as its decimal value 0..255.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(556, 1));
        int tempo = dados[0];

        String jsonRetorno = "{\"tempo\":" + tempo + "}";
        return jsonRetorno;
    }

    public String lerTempoEntradaB() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(557, 1));
        int tempo = dados[0];

        String jsonRetorno = "{\"tempo\":" + tempo + "}";
        return jsonRetorno;
    }

    public String lerTempoEntradaC() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(558, 1));
        int tempo = dados[0];

        String jsonRetorno = "{\"tempo\":" + tempo + "}";
        return jsonRetorno;
    }

    public String lerTempoEntradaD() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(559, 1));
        int tempo = dados[0];

        String jsonRetorno = "{\"tempo\":" + tempo + "}";
        return jsonRetorno;
    }

    public String lerConfigSaidasPgm() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(564, 2));

        String aux = "";
        if (dados[0] != 0)
            aux = Integer.toHexString(dados[0]);
        else
            aux = "00";

        if (aux.length() < 2)
            aux = "0" + aux;

        // Each byte holds two 4-bit fields: the high nibble is the mode and the low nibble is the
        // event. For example, 0x35 gives mode 3 and event 5, and 0x07 is padded to "07", giving
        // mode 0 and event 7. The byte must be at most 0xFF, or the nibbles are taken from the
        // wrong digits.
        String jsonRetorno = "{\"modoPgm1\":" + Integer.valueOf("" + aux.charAt(0), 16) + ", ";
        jsonRetorno += "\"eventoPgm1\":" + Integer.valueOf("" + aux.charAt(1), 16) + ", ";

        // The second byte is decoded in the same way for PGM2.
        if (dados[1] != 0)
            aux = Integer.toHexString(dados[1]);
        else
            aux = "00";

        if (aux.length() < 2)
            aux = "0" + aux;

        jsonRetorno += "\"modoPgm2\":" + Integer.valueOf("" + aux.charAt(0), 16) + ", ";
        jsonRetorno += "\"eventoPgm2\":" + Integer.valueOf("" + aux.charAt(1), 16) + "} ";

        return jsonRetorno;
    }

    public String lerTelefones() throws Exception {
        // This 80-byte block is decoded by traduzirTelefone, just like the SMS numbers.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(585, 80));
        return traduzirTelefone(dados);
    }
}
