package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Commands for the AMT8000 panel go through protocoloConexao, each with its own numeric code. A
 * write counts as successful when verificarResposta accepts the reply against 61694.
 */
public class AMT8000 extends ModeloCentral implements EventPictureService {

    @Override
    public int removerWirelessDevice(Dispositivos.DeviceType registerDevicesComboSelected, int deviceIndex,
            CanceledActionService baseDialog) throws Exception {
        byte[] dados = new byte[1];
        int[] retorno = null;
        switch (registerDevicesComboSelected) {
            case KEY_FOB: {
                // Controles usam o indice sem ajuste
                dados[0] = (byte) deviceIndex;
                retorno = protocoloConexao.enviarComandoEscrita8000(dados, 18336);
                ProtocoloAMT8000.verificarResposta(retorno, 61694);
                break;
            }
            case SENSOR: {
                // Other device types are counted from 1 and sent zero-based, so index 1 goes out
                // as 0. The cast keeps only the low 8 bits.
                dados[0] = (byte) (deviceIndex - 1);
                retorno = protocoloConexao.enviarComandoEscrita8000(dados, 18192);
                ProtocoloAMT8000.verificarResposta(retorno, 61694);
                break;
            }
            case KEYBOARD: {
                dados[0] = (byte) (deviceIndex - 1);
                retorno = protocoloConexao.enviarComandoEscrita8000(dados, 18218);
                ProtocoloAMT8000.verificarResposta(retorno, 61694);
                break;
            }
            case SIREN: {
                dados[0] = (byte) (deviceIndex - 1);
                retorno = protocoloConexao.enviarComandoEscrita8000(dados, 18209);
                ProtocoloAMT8000.verificarResposta(retorno, 61694);
                break;
            }
            case REPEATER: {
                dados[0] = (byte) (deviceIndex - 1);
                retorno = protocoloConexao.enviarComandoEscrita8000(dados, 18210);
                ProtocoloAMT8000.verificarResposta(retorno, 61694);
                break;
            }
            case PGM: {
                dados[0] = (byte) (deviceIndex - 1);
                retorno = protocoloConexao.enviarComandoEscrita8000(dados, 18211);
                ProtocoloAMT8000.verificarResposta(retorno, 61694);
                break;
            }
            default:
                break;
        }
        // A reply accepted by verificarResposta returns 2. Only a rejected reply yields the raw
        // status value.
        if (ProtocoloAMT8000.verificarResposta(retorno, 61694)) {
            return 2;
        }
        // An IP receiver's reply has the status field one position later, at 10 instead of 9.
        return isReceptorIP ? retorno[10] : retorno[9];
    }

    // Atualizacao
    public boolean verificarAtualizacaoDisponivel() throws Exception {
        byte[] dados = new byte[0];
        boolean result = false;
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(dados, 18836);
        if (retorno == null || retorno.length == 0) {
            return false;
        } else {
            if (ProtocoloAMT8000.verificarResposta(retorno, 61694)) {
                result = true;
            }
        }
        return result;
    }

    public String verificarUltimaVersaAtualizacao() throws Exception {
        byte[] dados = new byte[0];
        String result = null;
        int[] retorno = null;
        retorno = protocoloConexao.enviarComandoEscrita8000(dados, 22932);
        // A missing or short reply falls back to the digits of versaoFirmware, so 215 becomes
        // "2.1.5". This needs at least three digits.
        if (retorno == null || retorno.length < 12) {
            String firmware = String.valueOf(versaoFirmware);
            return firmware.charAt(0) + "." + firmware.charAt(1) + "." + firmware.charAt(2);
        }
        // Null is returned when the reply is neither 12 values long nor, on an IP receiver, 15.
        if (retorno.length == 12) {
            result = retorno[8] + "." + retorno[9] + "." + retorno[10];
        } else {
            if (isReceptorIP && retorno.length == 15) {
                result = retorno[10] + "." + retorno[11] + "." + retorno[12];
            }
        }
        return result;
    }

    @Override
    public int solicitarStatusDownloadFirmware() throws Exception {
        int[] retorno;
        byte[] dados;
        dados = new byte[0];
        if ((retorno = protocoloConexao.enviarComandoEscrita8000(dados, 22930)) == null || retorno.length == 0) {
            throw new Exception("null value");
        }
        // The status sits at index 10 on an IP receiver and at 8 otherwise.
        return retorno[isReceptorIP ? 10 : 8];
    }

    /**
     * The no-argument form sends 0x00FF, which goes out as the single byte 0xFF.
     */
    public boolean iniciarDownloadFirmware() throws Exception {
        int deviceType = 0x00FF;
        return iniciarDownloadFirmware(deviceType);
    }

    public boolean iniciarDownloadFirmware(int deviceType) throws Exception {
        // -1 sends an empty payload, and any other value is cut to its low byte.
        byte[] dados = deviceType == -1 ? new byte[0] : new byte[]{(byte) deviceType};
        int[] retorno;
        retorno = protocoloConexao.enviarComandoEscrita8000(dados, 18834);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    @Override
    public boolean iniciarAtualizacaoCentral(int typeDevice) throws Exception {
        byte[] dados = new byte[0];
        boolean result = false;
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(dados, 2451);
        if (ProtocoloAMT8000.verificarResposta(retorno, 61694)) {
            result = true;
        }
        return result;
    }

    public int buscarRedeWifi(int iniciaBusca, int increment) throws Exception {
        int inicia = iniciaBusca;
        int[] retornoScan;
        byte[] dados = new byte[1];
        dados[0] = (byte) inicia;
        retornoScan = protocoloConexao.enviarComandoEscrita8000(dados, 18523);
        // increment shifts every offset. The count at 8+increment is used only when the three
        // marker bytes before it match; otherwise 0xFF is returned, which WifiScan reports as
        // nothing found.
        if (retornoScan[5 + increment] == 0x03 && retornoScan[6 + increment] == 0x48 && retornoScan[7 + increment] == 0x5B) {
            return retornoScan[8 + increment];
        } else {
            return 0xFF;
        }
    }

    public String WifiScan(int increment) {
        try {
            int wifiAvailables = buscarRedeWifi(0, increment);
            // The first call passes 0, and repeats pass 1 while the panel answers 0xFD or 0xFE.
            // The loop has no delay or cap and ends only on another value or an exception.
            while (wifiAvailables == 0xFD || wifiAvailables == 0xFE) {
                wifiAvailables = buscarRedeWifi(0x01, increment);
            }
            // The result is a status word here rather than a list, and any exception during the
            // scan becomes "ERROR".
            if (wifiAvailables == 0xFF) {
                return "NOT_FOULD";
            }
            return wifiDisponiveis(wifiAvailables, increment);
        } catch (Exception e) {
            System.out.println("Erro:" + e);
            return "ERROR";
        }
    }

    public String wifiDisponiveis(int quantidade, int increment) throws Exception {
        String retornoJson = "", dividir = ";";
        // Indexes run from 1 to quantidade-1, so a count of 4 fetches three entries and a count of
        // 1 or less returns "". Every entry is prefixed with ";", giving ";A;B;C", and a packet
        // that fails validation adds an empty entry.
        for (int i = 1; i < quantidade; i++) {
            byte[] dados = new byte[1];
            dados[0] = (byte) i;
            int[] retorno;
            retorno = protocoloConexao.enviarComandoEscrita8000(dados, 14428);
            retornoJson = retornoJson + dividir + interpretaSsidDisponiveis(retorno, increment);
        }
        return retornoJson;
    }

    public String interpretaSsidDisponiveis(int[] retornoWifiDisponiveis, int increment) throws UnsupportedEncodingException {
        String retornoSsidJson = "";
        if (validarPacoteWifi(retornoWifiDisponiveis, increment)) {
            int[] resposta = new int[32];
            resposta = protocoloConexao.extrairDadosAMT8000Wifi(retornoWifiDisponiveis, increment);
            System.out.println("Dados Wifi: " + resposta.toString());
            byte[] respostaEmByte = new byte[32];
            // Exactly 32 values are taken, so extrairDadosAMT8000Wifi must return at least that
            // many. ISO-8859-1 maps each byte to one character, and the NUL padding is stripped
            // afterwards.
            for (int i = 0; i < 32; i++) {
                respostaEmByte[i] = (byte) resposta[i];
            }
            retornoSsidJson = new String(respostaEmByte, "ISO-8859-1").replace("\0", "");
        }

        return retornoSsidJson;
    }

    public Boolean validarPacoteWifi(int[] retornoWifiDisponiveis, int increment) {
        if (retornoWifiDisponiveis == null) {
            return false;
        }
        // Apart from null, the array must reach index 7+increment or this lookup throws.
        if (retornoWifiDisponiveis[6 + increment] == 0x38 && retornoWifiDisponiveis[7 + increment] == 0x5C) {
            return true;
        }
        return false;
    }

    public Boolean enviarDadosWifiSsid(Map<Tag.TagsEscrita, Object> dados) {
        boolean resultado = true;

        try {
            resultado &= salvarWifiSsid((String) dados.get(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_SSID));
        } catch (Exception e) {
            System.out.println("Erro:" + e);
            resultado = false;
        }

        return resultado;
    }

    public Boolean enviarDadosWifi(Map<Tag.TagsEscrita, Object> dados) {
        boolean resultado = true;
        Map<Tag.TagsEscrita, Object> dadosAux = new LinkedHashMap<>();
        dadosAux = dados;
        try {
            // && short-circuits, so the first failed step skips the rest. The order is IP, mask,
            // gateway, DNS.
            resultado = resultado && enviarWifiIp(dadosAux);
            resultado = resultado && enviarWifiMascara(dadosAux);
            resultado = resultado && enviarWifiGateway(dadosAux);
            resultado = resultado && enviarWifiServidorDns(dadosAux);
        } catch (Exception e) {
            System.out.println("Erro: " + e);
            resultado = false;
        }
        return resultado;
    }

    public Boolean enviarWifiIp(Map<Tag.TagsEscrita, Object> dados) {
        boolean resultado = true;

        try {
            // A missing value, a wrong type or a parse error is caught here and reported as false.
            resultado &= salvarIpWifi((String) dados.get(Tag.TagsEscrita.CONFIG_ETHERNET_IP));
        } catch (Exception e) {
            System.out.println("Erro:" + e);
            resultado = false;
        }

        return resultado;
    }

    public Boolean enviarWifiMascara(Map<Tag.TagsEscrita, Object> dados) {
        boolean resultado = true;

        try {
            resultado &= salvarMascaraWifi((String) dados.get(Tag.TagsEscrita.CONFIG_ETHERNET_MASCARA));
        } catch (Exception e) {
            System.out.println("Erro:" + e);
            resultado = false;
        }

        return resultado;
    }

    public Boolean enviarWifiGateway(Map<Tag.TagsEscrita, Object> dados) {
        boolean resultado = true;

        try {
            resultado &= salvarGatewayWifi((String) dados.get(Tag.TagsEscrita.CONFIG_ETHERNET_GATEWAY));
        } catch (Exception e) {
            System.out.println("Erro:" + e);
            resultado = false;
        }

        return resultado;
    }

    public Boolean enviarWifiServidorDns(Map<Tag.TagsEscrita, Object> dados) {
        boolean resultado = true;

        try {
            resultado &= salvarServidorDnsWifi((Map<String, String>) dados.get(Tag.TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS));
        } catch (Exception e) {
            System.out.println("Erro:" + e);
            resultado = false;
        }

        return resultado;
    }

    public boolean salvarIpWifi(String ip) throws Exception {
        byte data[] = new byte[5];
        int offset = 0;
        data[offset++] = (byte) 0;
        String[] ipSplit = ip.split("\\.");
        for (int i = 0; i < 4; i++) {
            data[offset++] = (byte) Integer.parseInt(ipSplit[i]);
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10338);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    public boolean salvarMascaraWifi(String mascara) throws Exception {
        byte data[] = new byte[5];
        int offset = 0;
        data[offset++] = (byte) 0;
        String[] ipSplit = mascara.split("\\.");
        for (int i = 0; i < 4; i++) {
            data[offset++] = (byte) Integer.parseInt(ipSplit[i]);
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10339);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    public boolean salvarGatewayWifi(String gateway) throws Exception {
        byte data[] = new byte[5];
        int offset = 0;
        data[offset++] = (byte) 0;
        String[] ipSplit = gateway.split("\\.");
        for (int i = 0; i < 4; i++) {
            data[offset++] = (byte) Integer.parseInt(ipSplit[i]);
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10340);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    public boolean salvarServidorDnsWifi(Map<String, String> servidores) throws Exception {
        byte data[] = new byte[10];
        int offset = 0;
        String[] keys = {"WIFI_DNS1_SERVER", "WIFI_DNS2_SERVER"};
        for (int j = 0; j < 2; j++) {
            // The 10-byte layout is [0, dns1 x4, 1, dns2 x4]. A missing key, or an address without
            // exactly four parts, returns false before anything is sent.
            data[offset++] = (byte) j;
            if (!servidores.containsKey(keys[j])) {
                return false;
            }
            String[] ipSplit = servidores.get(keys[j]).split("\\.");
            if (ipSplit.length != 4) {
                return false;
            }
            for (int i = 0; i < 4; i++) {
                data[offset++] = (byte) Integer.parseInt(ipSplit[i]);
            }
        }

        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10341);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    public Map<Tag.TagsLeitura, String> lerMenuWifi() throws Exception {
        // Each value is a JSON fragment string. The reads run in this order, and an exception from
        // any of them discards the whole map.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_WIFI_IP, lerIpWifi());
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_WIFI_MASCARA, lerMascaraWifi());
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_WIFI_GATEWAY, lerGatewayWifi());
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_WIFI_SERVIDOR_DNS, lerServidorDnsWifi());
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_WIFI_SSID,lerWifiSsid());

        return resultado;
    }

    private String lerIpWifi() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14434);
        // dados[0] is skipped, and the four octets sit at indexes 1 to 4.
        String ip = dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4];
        String jsonRetorno = "{\"ip\": \"" + ip + "\"}";
        return jsonRetorno;
    }

    private String lerMascaraWifi() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14435);
        String ip = dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4];
        String jsonRetorno = "{\"mascara\": \"" + ip + "\"}";
        return jsonRetorno;
    }

    private String lerGatewayWifi() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14436);
        String ip = dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4];
        String jsonRetorno = "{\"gateway\": \"" + ip + "\"}";
        return jsonRetorno;
    }

    private String lerServidorDnsWifi() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        // One reply carries both servers, with the octets at 1 to 4 and 5 to 8.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14437);
        String ip1 = dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4];
        String ip2 = dados[5] + "." + dados[6] + "." + dados[7] + "." + dados[8];
        String jsonRetorno = "{\"dns1\": \"" + ip1 + "\", \"dns2\": \"" + ip2 + "\"}";
        return jsonRetorno;
    }

    // Entrada liga
    public String lerEntradaLigaZona() throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0x00;
        String retorno = "";
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14992);
        retorno = "{";
        // The zone value is copied raw from dados[1], without adjustment.
        retorno += "\"zonaEntradaLiga\":" + dados[1];
        retorno += "}";
        return retorno;
    }

    @Override
    public boolean salvarZonaEntradaLiga(int indexZona) throws Exception {
        byte[] data = new byte[2];
        data[0] = (byte) 0x00;
        data[1] = (byte) indexZona;
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10896);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }

    public String lerEntradaLigaParticao() throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 13590);
        String aux1to8 = Integer.toBinaryString(dados[1]);
        // The padding to 8 digits makes charAt(7) always bit 0. This relies on dados[1] being
        // within 0..255, since a longer binary string would shift every index.
        for (int i = aux1to8.length(); i < 8; i++) {
            aux1to8 = "0" + aux1to8;
        }
        String aux9to16 = Integer.toBinaryString(dados[2]);

        for (int i = aux9to16.length(); i < 8; i++) {
            aux9to16 = "0" + aux9to16;
        }
        String resposta = "{";
        // Partition n is bit n-1 of dados[1], and partitions 9 to 16 come from dados[2] the same
        // way. For dados[1] = 5 ("00000101"), partitions 1 and 3 are true.
        resposta += "\"particaoEntradaLiga1\":" + (aux1to8.charAt(7) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga2\":" + (aux1to8.charAt(6) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga3\":" + (aux1to8.charAt(5) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga4\":" + (aux1to8.charAt(4) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga5\":" + (aux1to8.charAt(3) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga6\":" + (aux1to8.charAt(2) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga7\":" + (aux1to8.charAt(1) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga8\":" + (aux1to8.charAt(0) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga9\":" + (aux9to16.charAt(7) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga10\":" + (aux9to16.charAt(6) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga11\":" + (aux9to16.charAt(5) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga12\":" + (aux9to16.charAt(4) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga13\":" + (aux9to16.charAt(3) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga14\":" + (aux9to16.charAt(2) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga15\":" + (aux9to16.charAt(1) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga16\":" + (aux9to16.charAt(0) == '1' ? "true" : "false");
        resposta += "}";
        return resposta;
    }

    public Boolean enviarEntradaLigaParticao(boolean[] particoes) throws Exception {
        byte[] data = new byte[3];
        data[0] = (byte) 0xFF;
        // particoes needs at least 16 entries. Element 0 becomes the lowest bit, mirroring
        // lerEntradaLigaParticao.
        String particao1a8 = ("" + (particoes[7] ? "1" : "0"))
                + (particoes[6] ? "1" : "0") + (particoes[5] ? "1" : "0") + (particoes[4] ? "1" : "0") + (particoes[3] ? "1" : "0") + (particoes[2] ? "1" : "0") + (particoes[1] ? "1" : "0") + (particoes[0] ? "1" : "0");
        String particao9a16 = ("" + (particoes[15] ? "1" : "0"))
                + (particoes[14] ? "1" : "0") + (particoes[13] ? "1" : "0") + (particoes[12] ? "1" : "0") + (particoes[11] ? "1" : "0") + (particoes[10] ? "1" : "0") + (particoes[9] ? "1" : "0") + (particoes[8] ? "1" : "0");
        // A string such as "10000000" parses to 128, and byteValue gives -128, which still carries
        // the bit pattern 0x80.
        data[1] = Integer.valueOf(particao1a8, 2).byteValue();
        data[2] = Integer.valueOf(particao9a16, 2).byteValue();
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9494);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }

    public String lerEntradaLigaPermissao() throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        String retorno = "";
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 13592);
        String aux = Integer.toBinaryString(dados[1]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        retorno = "{";
        // After padding to 8 characters, charAt(5) is bit 2 (0x04) and charAt(6) is bit 1 (0x02).
        // These are the same masks salvarPermissaoEntradaLiga uses for disarm and arm.
        retorno += "\"permiteDesativacaoEntradaLiga\":" + (aux.charAt(5) == '1' ? "true" : "false");
        retorno += ",\"permiteAtivacaoEntradaLiga\":" + (aux.charAt(6) == '1' ? "true" : "false");
        retorno += "}";
        return retorno;
    }

    @Override
    protected boolean salvarPermissaoEntradaLiga(Map<String, Boolean> dataMap) throws Exception {
        // A null or empty map returns false before any command is sent.
        if (dataMap == null || dataMap.isEmpty()) {
            return false;
        }

        byte[] data = {(byte) 0xFF};
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 13592);
        // A null or empty reply throws, so nothing is written when the current flags cannot be
        // read.
        if(response == null || response.length == 0) {
            throw new Exception("Invalid Value");
        }
        int aux1to8 = response[0];

        // Only the flags present in the map change. All other bits keep the value just read back,
        // unlike enviarEntradaLigaPermissao, which overwrites the whole byte.
        if (dataMap.containsKey("ARM_INPUT_ALLOW_ARM")){
            aux1to8 = dataMap.get("ARM_INPUT_ALLOW_ARM") ? (aux1to8 | 0x02) : (aux1to8 & ~0x02);
        }
        if (dataMap.containsKey("ARM_INPUT_ALLOW_DISARM")){
            aux1to8 = dataMap.get("ARM_INPUT_ALLOW_DISARM") ? (aux1to8 | 0x04) : (aux1to8 & ~0x04);
        }

        int[] responseData = protocoloConexao.enviarComandoEscrita8000(new byte[] {(byte) 0x00, (byte) aux1to8}, 9496);
        return ProtocoloAMT8000.verificarResposta(responseData, 61694);
    }

    public boolean enviarEntradaLigaPermissao(boolean[] permissoes) throws Exception {
        byte[] data = new byte[2];
        data[0] = (byte) 0x00;
        // permissoes[0] goes into bit 1 (0x02) and permissoes[1] into bit 2 (0x04), and every
        // other bit is written as 0. For {true, false} the string is "00000010", which is byte 2.
        String aux = ("00000" + (permissoes[1] ? "1" : "0")) + ((permissoes[0] ? "1" : "0") + "0");
        data[1] = Integer.valueOf(aux, 2).byteValue();
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9496);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }
}
