package br.com.pelretra.amtremotoprotocolo.model;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Commands for the AMT8000 panel. Each method builds a byte payload and sends it through
 * protocoloConexao with a numeric command code. Read responses are parsed from index 1 on, and
 * index 0 is never used as data. Write methods return whatever ProtocoloAMT8000.verificarResposta
 * makes of the reply.
 */
public class AMT8000 extends ModeloCentral implements EventPictureService {

    /* ==============================================================
     *  C Ó D I G O   D E   C O N F I G U R A Ç Ã O   A V A N Ç A D A
     * ============================================================== */

    public boolean salvarServidorDnsIpLocal(String[] servidores) throws Exception {
        // The layout is [index, four octets] for each of two servers, 10 bytes in all. The array
        // needs at least 2 entries, each with four dot-separated numbers. Each octet keeps only
        // its low 8 bits, so 255 is sent as 0xFF.
        byte data[] = new byte[(Byte.BYTES + Integer.BYTES) * 2];
        int offset = 0;
        for (int j = 0; j < 2; j++) {
            data[offset++] = (byte) j;
            String[] ipSplit = servidores[j].split("\\.");
            for (int i = 0; i < 4; i++) {
                data[offset++] = (byte) Integer.parseInt(ipSplit[i]);
            }
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10261);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    @Override
    public boolean salvarIntervaloTesteLinkEth(int intervalo) throws Exception {
        byte data[] = new byte[2];
        data[0] = (byte) 0;
        // The cast keeps only the low 8 bits, so values above 255 wrap. For example, 300 is sent
        // as 44.
        data[1] = (byte) intervalo;
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10262);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    public boolean salvarWifiSsid(String ssid) throws Exception {
        byte data[] = new byte[1 + 32];
        int offset = 0;
        data[offset++] = (byte) 0;
        int i = 0;
        // Each char is cast to a byte, so only its low 8 bits are sent. The SSID is zero-padded to
        // 32 bytes, and longer input does not fit.
        for (; i < ssid.length(); i++) {
            data[offset++] = (byte) ssid.charAt(i);
        }
        for (; i < 32; i++) {
            data[offset++] = (byte) 0;
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10330);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    public boolean salvarWifiSenha(String senha) throws Exception {
        byte data[] = new byte[1 + 64];
        int offset = 0;
        data[offset++] = (byte) 0;
        int i = 0;
        // The password is zero-padded to 64 bytes on the same terms as the SSID.
        for (; i < senha.length(); i++) {
            data[offset++] = (byte) senha.charAt(i);
        }
        for (; i < 64; i++) {
            data[offset++] = (byte) 0;
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10321);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    /* ==============================================================
     *  C Ó D I G O   D E   C O N F I G U R A Ç Ã O   R E M O T A
     * ============================================================== */

    public String lerLoginOperadora() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 14370);
        return translateText(response, "login", 16);
    }

    public String lerSenhaOperadora() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 14371);
        return translateText(response, "senha", 16);
    }

    /**
     * Reads two fields of maxChar entries each, starting at data[1]. Zero entries are skipped
     * rather than ending the field, so text resumes after a gap. The result is JSON keyed
     * description+1 and description+2, in that order. For example, "pin" gives {"pin1":...,
     * "pin2":...}. The response must hold at least 1 + 2*maxChar entries.
     */
    protected String translateText(int[] data, String description, int maxChar) {
        Map<String, String> dataMap = new LinkedHashMap<>();
        int dadosOffset = 1;
        for (int i = 1; i <= 2; i++) {
            StringBuilder name = new StringBuilder();
            for (int j = 0; j < maxChar; j++) {
                if (data[dadosOffset] != 0) {
                    name.append(((char) verifyCharToRead(data[dadosOffset])));
                }
                dadosOffset++;
            }
            dataMap.put(description + i, name.toString());
        }
        return new GsonConverter<Map>().toJson(dataMap);
    }

    public String lerApnOperadora() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14372);
        return translateText(dados, "apn", 34);
    }

    public String lerPinOperadora() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14373);
        return translateText(dados, "pin", 4);
    }

    public String lerServidorDnsGprs() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14376);
        // Bytes 1 to 4 form the first server and bytes 5 to 8 form the second, in dotted form.
        String ip1 = ((int)dados[1] + "." + (int)dados[2] + "." + (int)dados[3] + "." + (int)dados[4]);
        String ip2 = ((int)dados[5] + "." + (int)dados[6] + "." + (int)dados[7] + "." + (int)dados[8]);
        String jsonRetorno = "{\"dns1\": \"" + ip1 + "\", \"dns2\": \"" + ip2 + "\"}";
        return jsonRetorno;
    }

    @Override
    public String lerIntervaloTesteLinkGprs() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14375);
        String jsonRetorno = "{\"tempo\":" + dados[1] + "}";
        return jsonRetorno;
    }

    @Override
    public String lerTempoTentativasConexao() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14377);
        String jsonRetorno = "{\"tempo\":" + dados[1] + "}";
        return jsonRetorno;
    }

    @Override
    public String lerFlagsGprs() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14386);
        // The value is left-padded to 8 binary digits, so charAt(7) is bit 0. For example, 5 gives
        // "00000101", which makes chip1 and enviaSms true. This indexing assumes a value from 0 to
        // 255.
        String aux = Integer.toBinaryString(dados[1]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        String resposta = "{";
        resposta += "\"chip1\":" + (aux.charAt(7) == '1'?"true":"false");
        resposta += ", \"chip2\":" + (aux.charAt(6) == '1'?"true":"false");
        resposta += ", \"enviaSms\":" + (aux.charAt(5) == '1'?"true":"false");
        resposta += ", \"recebeSms\":" + (aux.charAt(4) == '1'?"true":"false");
        resposta += ", \"appMobile\":" + (aux.charAt(3) == '1'?"true":"false");
        resposta += "}";
        return resposta;
    }

    @Override
    public String lerEventosHabilitadosSms() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14387);
        String aux = Integer.toBinaryString(dados[1]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        String resposta = "{";
        resposta += "\"ativacao\":" + (aux.charAt(7) == '1'?"true":"false");
        resposta += ", \"desativacao\":" + (aux.charAt(6) == '1'?"true":"false");
        resposta += ", \"disparo\":" + (aux.charAt(5) == '1'?"true":"false");
        resposta += ", \"coacao\":" + (aux.charAt(4) == '1'?"true":"false");
        resposta += "}";
        return resposta;
    }

    @Override
    public String lerNumerosSms() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        int[] retorno = protocoloConexao.enviarComandoLeitura8000(data, 14400);
        // There are five numbers of 10 bytes each, copied from after index 0. The response must
        // hold at least 51 entries.
        int[] dados = new int[10 * 5];
        System.arraycopy(retorno, 1, dados, 0, dados.length);
        return traduzirTelefone(dados);
    }

    public boolean salvarLoginOperadora(Map<Integer, String> logins) throws Exception {
        byte data[] = new byte[(Byte.BYTES + 16) * 2];
        int offset = 0;
        // Each present entry is written as an index byte followed by 16 zero-padded bytes. Keys 0
        // and 1 are read.
        for (int j = 0; j < 2; j++) {
            String login = logins.get(j);
            if (login != null) {
                data[offset++] = (byte) j;
                int i = 0;
                for (; i < login.length(); i++) {
                    data[offset++] = (byte) login.charAt(i);
                }
                for (; i < 16; i++) {
                    data[offset++] = (byte) 0;
                }
            }
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10274);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    public boolean salvarSenhaOperadora(Map<Integer, String> senhas) throws Exception {
        byte data[] = new byte[(Byte.BYTES + 16) * 2];
        int offset = 0;
        for (int j = 0; j < 2; j++) {
            String senha = senhas.get(j);
            if (senha != null) {
                data[offset++] = (byte) j;
                int i = 0;
                for (; i < senha.length(); i++) {
                    data[offset++] = (byte) senha.charAt(i);
                }
                for (; i < 16; i++) {
                    data[offset++] = (byte) 0;
                }
            }
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10275);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    public boolean salvarApnOperadora(Map<Integer, String> apns) throws Exception {
		// An empty map sends nothing and reports success.
		if (apns.isEmpty()) {
			return true;
        }
        byte data[] = new byte[2 * (Byte.BYTES + 34)];
        int offset = 0;
        for (int j = 0; j < 2; j++) {
            String apn = apns.get(j);
            // Every index gets its byte, and a missing key writes 34 zero bytes, which clears that
            // APN.
            data[offset++] = (byte) j;
            if (apn != null) {
				// The APN is encoded as US-ASCII, and at most 34 bytes are copied.
				byte []apnBytes = apn.getBytes(StandardCharsets.US_ASCII);
				System.arraycopy(apnBytes, 0, data, offset, Math.min(apnBytes.length, 34));
	            offset += apnBytes.length;
                for (int i = apnBytes.length; i < 34; i++) {
                    data[offset++] = (byte) 0;
                }
            } else {
                for (int i = 0; i < 34; i++) {
                    data[offset++] = (byte) 0;
                }
            }
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10276);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

	public boolean salvarPinOperadora(Map<Integer, String> pins) throws Exception {
        byte data[] = new byte[2 * (Byte.BYTES + 4)];
        int offset = 0;
        for (int j = 0; j < 2; j++) {
            String pin = pins.get(j);
            if (pin != null) {
				data[offset++] = (byte) j;
				byte []pinBytes = pin.getBytes(StandardCharsets.US_ASCII);
				System.arraycopy(pinBytes, 0, data, offset, Math.min(pinBytes.length, 4));
	            offset += pinBytes.length;
                for (int i = pinBytes.length; i < 4; i++) {
                    data[offset++] = (byte) 0;
                }
            }
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10277);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    public boolean salvarServidorDnsGprs(Map<Integer, String> servidores) throws Exception {
        // Same layout as salvarServidorDnsIpLocal. Keys 0 and 1 must both be present.
        byte data[] = new byte[(Byte.BYTES + Integer.BYTES) * 2];
        int offset = 0;
        for (int j = 0; j < 2; j++) {
            data[offset++] = (byte) j;
            String[] ipSplit = servidores.get(j).split("\\.");
            for (int i = 0; i < 4; i++) {
                data[offset++] = (byte)Integer.parseInt(ipSplit[i]);
            }
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10280);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    @Override
    public boolean salvarIntervaloTesteLinkGprs(int intervalo) throws Exception {
        byte data[] = new byte[2];
        data[0] = (byte) 0;
        data[1] = (byte) intervalo;
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10279);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    @Override
    public boolean salvarTempoTentativasConexao(int tempo) throws Exception {
        byte data[] = new byte[2];
        data[0] = (byte) 0;
        data[1] = (byte) tempo;
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10281);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    @Override
    public boolean salvarFlagsGprs(Map<Integer, Boolean> map) throws Exception {
        // Read-modify-write. The current flag byte is fetched first, so bits whose key is absent
        // from the map keep their value on the panel. Keys 0 to 4 map to bits 0x01 to 0x10, in the
        // same order lerFlagsGprs reports them: chip1, chip2, enviaSms, recebeSms, appMobile.
        // Other keys are ignored. A present key must not hold null, because unboxing it throws.
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 14386);
        if (map.containsKey(0)) {
            if (map.get(0)) {
                response[1] |= 0x01;
            } else {
                response[1] &= (~0x01);
            }
        }

        if (map.containsKey(1)) {
            if (map.get(1)) {
                response[1] |= 0x02;
            } else {
                response[1] &= (~0x02);
            }
        }

        if (map.containsKey(2)) {
            if (map.get(2)) {
                response[1] |= 0x04;
            } else {
                response[1] &= (~0x04);
            }
        }

        if (map.containsKey(3)) {
            if (map.get(3)) {
                response[1] |= 0x08;
            } else {
                response[1] &= (~0x08);
            }
        }

        if (map.containsKey(4)) {
            if (map.get(4)) {
                response[1] |= 0x10;
            } else {
                response[1] &= (~0x10);
            }
        }

        byte data2[] = new byte[2];
        data2[0] = (byte) 0;
        data2[1] = (byte) response[1];
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data2, 10290);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }

    @Override
    public boolean salvarEventosHabilitadosSms(Map<Integer, Boolean> map) throws Exception {
        // Same read-modify-write as salvarFlagsGprs. Keys 0 to 3 map to bits 0x01 to 0x08, in the
        // order lerEventosHabilitadosSms reports them: ativacao, desativacao, disparo, coacao.
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 14387);
        if (map.containsKey(0)) {
            if (map.get(0)) {
                response[1] |= 0x01;
            } else {
                response[1] &= (~0x01);
            }
        }

        if (map.containsKey(1)) {
            if (map.get(1)) {
                response[1] |= 0x02;
            } else {
                response[1] &= (~0x02);
            }
        }

        if (map.containsKey(2)) {
            if (map.get(2)) {
                response[1] |= 0x04;
            } else {
                response[1] &= (~0x04);
            }
        }

        if (map.containsKey(3)) {
            if (map.get(3)) {
                response[1] |= 0x08;
            } else {
                response[1] &= (~0x08);
            }
        }

        byte data2[] = new byte[2];
        data2[0] = (byte) 0;
        data2[1] = (byte) response[1];
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data2, 10291);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }

    public boolean salvarTelefonesSms(Map<Integer, String> telefones) throws Exception {
		// An empty map sends nothing and reports success.
		if (telefones.isEmpty()) {
			return true;
        }
        byte data[] = new byte[1 + (Byte.BYTES * 10 * 5)];
        int offset = 0;
        // The payload is one 0xFF byte followed by five 10-byte slots, 51 bytes in all.
        data[offset++] = (byte) 0xFF;
        for (int r = 0; r < 5; r++) {
            String telefoneString = telefones.get(r);
            if (telefoneString != null && !telefoneString.isEmpty()) {
				// Each digit becomes one hex nibble, and 0 is kept for padding, so a real zero
				// digit is sent as A. Likewise '#' becomes F, '*' becomes E, and ',' or space
				// becomes D. For example, "1203" becomes "12A3", which is sent as bytes 0x12 and
				// 0xA3.
				String numero = telefoneString.replaceAll("0", "A")
					.replaceAll("#", "F")
					.replaceAll("\\*", "E")
					.replaceAll(",", "D")
					.replaceAll(" ", "D");
				int j = 0;
                String aux = "";
                for (int i = 0; i < numero.length(); i+= 2) {
					// Two characters are packed into one byte. A last character left without a
					// partner gets a low nibble of 0, so "123" is sent as 0x12, 0x30. Any
					// character other than a hex digit after the mapping makes parseInt throw.
					aux = "" + numero.charAt(i) + (i+1==numero.length()?"0":(Character.valueOf(numero.charAt(i+1))));
                    data[offset++] = (byte) Integer.parseInt(aux, 16);
                    j++;
                }
                // Each number has a fixed slot of 10 bytes, which holds at most 20 digits. The
                // unused bytes of the slot are zeroed.
                for (; j < 10; j++) {
                    data[offset++] = (byte) 0;
                }
            } else {
                // A missing key or an empty string writes an all-zero slot for that position.
                for (int j = 0; j < 10; j++) {
                    data[offset++] = (byte) 0;
                }
            }
        }
        for (; offset < (1 + (Byte.BYTES * 10 * 5)); offset++) {
            data[offset] = (byte) 0;
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10304);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    /* ==============================================================
     *  C Ó D I G O   D E   A U T O   A T I V A Ç Ã O  
     * ============================================================== */

    @Override
    public String lerTempoAutoAtivacao() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 13418);
        String jsonRetorno = "{\"tempo\":" + dados[1] + "}";
        return jsonRetorno;
    }

    @Override
    public String lerHorarioAutoAtivacao() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 13409);
        int hora = dados[1];
        int minuto = dados[2];
        // The hour and minute bytes are printed as two hex digits each. Bytes 0x14 and 0x30
        // therefore show as "14:30".
        String horaString = String.format("%02X", hora);
        String minutoString = String.format("%02X", minuto);
        String resposta = "{\"horario1\":\"" + horaString + ":" + minutoString + "\"}";
        return resposta;
    }

    public String lerParticoesAutoAtivacao() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 13412);
        String resposta = "{";
        int particao = 1;
        for (int j = 0; j < 2; j++) {
            // Two bytes carry 16 partitions. Bit 0 of dados[1] is particao1, and bit 0 of dados[2]
            // is particao9. For example, dados[1] = 0x03 makes particao1 and particao2 true.
            String aux = Integer.toBinaryString(dados[j + 1]);
            for (int i = aux.length(); i < 8; i++) {
                aux = "0" + aux;
            }
            for (int i = 7; i >= 0; i--) {
                resposta += "\"particao" + (particao++) + "\":" + (aux.charAt(i) == '1' ? "true" : "false") + ",";
            }
        }
        resposta += "}";
        // Removes the comma left after the last entry.
        resposta = resposta.replace(",}", "}");
        return resposta;
    }

    @Override
    public String lerDiasAtivacaoPgm() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        int offset = 1;
        int daysWeekend = 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14390);
        String resposta = "[";
        // One PGM per response byte after index 0, so the PGM count follows the response length.
        // Bit 0 is domingo and bit 7 is feriados. For example, 0x41 sets domingo and sabado.
        for (int ii = 0; ii < (dados.length - 1);) {
            daysWeekend = dados[offset++];
            int offsetBits = 0;
            resposta += "{\"pgm" + (++ii) + "\": {";
            resposta += "\"domingo\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"segunda\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"terca\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"quarta\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"quinta\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"sexta\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"sabado\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"feriados\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += "}},";
        }
        resposta += "]";
        // Strips the trailing commas left by the loop so the array stays valid JSON. An empty
        // response yields "[]".
        resposta = resposta.replace(",}", "}");
        resposta = resposta.replace(",]", "]");
        return resposta;
    }

    @Override
    public String lerDiasDesativacaoPgm() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        int offset = 1;
        int daysWeekend = 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14391);
        String resposta = "[";
        for (int ii = 0; ii < (dados.length - 1);) {
            daysWeekend = dados[offset++];
            int offsetBits = 0;
            resposta += "{\"pgm" + (++ii) + "\": {";
            resposta += "\"domingo\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"segunda\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"terca\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"quarta\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"quinta\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"sexta\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"sabado\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"feriados\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += "}},";
        }
        resposta += "]";
        resposta = resposta.replace(",}", "}");
        resposta = resposta.replace(",]", "]");
        return resposta;
    }
}
