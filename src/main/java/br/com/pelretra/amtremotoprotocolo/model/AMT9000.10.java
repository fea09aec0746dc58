package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.CustomizedEventReadingWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.ReadAllPanelEventsWithCallBack;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.Map;

/**
 * Panel model whose GPRS menu is edited as one block. The block is read, changed in place, and
 * written back whole. Layout used here: login 0 and 96, password 16 and 112, APN 32 and 128, PIN
 * 80 and 176, DNS 192 and 240, link-test interval 288, SMS phones 289-388, flags 389.
 */
public class AMT9000 extends ModeloCentral implements ReadAllPanelEventsWithCallBack,
        CustomizedEventReadingWithCallBack, EventPictureService {

    /**
     * Builds {"telefone1":..,"telefone5":..} from the five 20-byte phone slots. dados must hold at
     * least 389 entries.
     */
    public String lerNumerosSms(int[] dados) throws Exception{
        String jsonRetorno = "{";
        //Cada telefone ocupa 20 bytes a partir do byte 289
        for (int i = 1; i < 6; i++) {
            // Slot i starts at 289 + (i-1)*20, so slot 3 starts at 329 and slot 5 ends at byte
            // 388.
            int dadosOffset = 0;
            if (i == 1) {
                dadosOffset = dadosOffset + 289;
            } else if (i == 2) {
                dadosOffset = dadosOffset + 309;
            } else if (i == 3) {
                dadosOffset = dadosOffset + 329;
            } else if (i == 4) {
                dadosOffset = dadosOffset + 349;
            } else if(i == 5) {
                dadosOffset = dadosOffset + 369;
            }

            String telefone = "";
            for (int j = 0; j < 20; j++) {
                // Every zero byte is skipped, not only trailing padding, so an all-zero slot gives
                // "".
                if (dados[dadosOffset] != 0) {
                    telefone = telefone + (char) (dados[dadosOffset]);
                }
                dadosOffset += 1;
            }

            jsonRetorno = jsonRetorno + "\"telefone" + i + "\":\"" + telefone + "\",";
        }
        jsonRetorno = jsonRetorno + "}";
        // Drops the comma left after the fifth phone.
        jsonRetorno = jsonRetorno.replace(",}", "}");

        return jsonRetorno;
    }

    public String lerFlagsGprs(int[] dados) throws Exception{
        // Bits of byte 389: 0 chip1, 1 chip2, 2 keepAliveGprs, 3 only2g, 4 habilitar_ligacao.
        String aux = Integer.toBinaryString(dados[389]);
        // Left-pads to 8 digits so charAt(7) is always bit 0. For example, 5 becomes "00000101",
        // so chip1 and keepAliveGprs are true.
        for (int i = aux.length(); i < 8; i++){
            aux = "0"+aux;
        }

        String resposta = "{";
        resposta += "\"chip1\":"+(aux.charAt(7) == '1');
        resposta += ", \"chip2\":"+(aux.charAt(6) == '1');
        resposta += ", \"keepAliveGprs\":"+(aux.charAt(5) == '1');
        resposta += ", \"only2g\":"+(aux.charAt(4) == '1');
        resposta += ", \"habilitar_ligacao\":"+(aux.charAt(3) == '1');
        resposta += "}";
        
        return resposta;
    }

    @Override
    public Boolean salvarAbaGeralMenuGprs(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        //Esta aba do menu de GRPS contém os campos:
        //Usuário SIMCARD
        //Senha SIMCARD
        //APN
        //PIN SIMCARD
        //Servidor DNS
        //intervalo teste link gprs
        //keep alive GPRS

        //Cabeçalho é padrão para todos:
        byte[] data = new byte[]{0};
        // The current block is read first so fields without a key are written back unchanged.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14874);
        // Each salvar* call edits dados and returns that same array. If no listed key is present,
        // this stays empty and an empty payload is sent.
        int[] dadosTratados = new int[0];

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN)) {
            dadosTratados = salvarLoginOperadora(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA)) {
            dadosTratados = salvarSenhaOperadora(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN)) {
            dadosTratados = salvarApnOperadora(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_APN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN)) {
            dadosTratados = salvarPinOperadora(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS)) {
            dadosTratados = salvarServidorDnsGprs(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            // The value must be an Integer. null or another type throws when cast.
            dadosTratados = salvarIntervaloTesteLinkGprs(dados, (int) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES)) {
            Map<Integer, Boolean> opcoes = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES);
            dadosTratados = salvarFlagsGprs(dados, opcoes);
        }

        return salvarDadosMenuGPRS(dadosTratados);
    }

    @Override
    public Boolean salvarMenuGprs(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        //Este menu de GRPS contém os campos:
        //Usuário SIMCARD
        //Senha SIMCARD
        //APN
        //PIN SIMCARD
        //Servidor DNS
        //intervalo teste link gprs
        //keep alive GPRS
        //Telefones de SMS

        //Cabeçalho é padrão para todos:
        byte[] data = new byte[]{0};
        // The current block is read first so fields without a key are written back unchanged.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14874);
        // Each salvar* call edits dados and returns that same array. If no listed key is present,
        // this stays empty and an empty payload is sent.
        int[] dadosTratados = new int[0];

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN)) {
            dadosTratados = salvarLoginOperadora(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA)) {
            dadosTratados = salvarSenhaOperadora(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN)) {
            dadosTratados = salvarApnOperadora(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_APN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN)) {
            dadosTratados = salvarPinOperadora(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS)) {
            dadosTratados = salvarServidorDnsGprs(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            dadosTratados = salvarIntervaloTesteLinkGprs(dados, (int) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES)) {
            Map<Integer, Boolean> opcoes = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES);
            dadosTratados = salvarFlagsGprs(dados, opcoes);
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS)) {
            Map<Integer, String> telefones = (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS);
            dadosTratados = salvarTelefonesSms(dados, telefones);
        }

        return salvarDadosMenuGPRS(dadosTratados);
    }

    @Override
    public Boolean salvarAbaConfigSmsMenuGprs(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        //Esta aba do menu de GRPS contém os campos:
        //Telefone de SMS 1 ao 5

        byte[] data = new byte[]{0};
        // The current block is read first so the GPRS fields are written back unchanged.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14874);
        // Stays empty, and an empty payload is sent, unless the SMS key is present.
        int[] dadosTratados = new int[0];

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS)) {
            Map<Integer, String> telefones = (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS);
            dadosTratados = salvarTelefonesSms(dados, telefones);
        }

        return salvarDadosMenuGPRS(dadosTratados);
    }

    public boolean salvarDadosMenuGPRS(int[] dadosTratados) throws Exception {
        byte[] data2 = new byte[dadosTratados.length];
        for (int i = 0; i < dadosTratados.length; i++) {
            // Keeps only the low 8 bits of each value, so characters above 255 and intervals above
            // 255 wrap.
            data2[i] = (byte) dadosTratados[i];
        }

        int[] dado = protocoloConexao.enviarComandoEscrita8000(data2, 10778);
        if (!ProtocoloAMT8000.verificarResposta(dado, 61694)) {
            return false;
        } else {
            // The hash is reset only after the panel's reply is verified. On a failed reply it is
            // left as is.
            protocoloConexao.resetHashValue(PanelSettingMenu.GPRS_XG);
        }

        return true;
    }

    /**
     * The map key is ignored. The first entry in iteration order goes to offset 0 and every later
     * entry to 96, so the map's order decides which chip is written.
     */
    public int[] salvarLoginOperadora(int[] dados, Map<Integer, String> loginOperadoras) throws Exception {
        int i = 0;

        for (Map.Entry<Integer,String> entry : loginOperadoras.entrySet()) {
            String login = entry.getValue();
            if (login == null) {
                login = "";
            }

            int offset = i == 0 ? 0 : 96;
            for (int j = 0; j < login.length(); j++) {
                dados[offset++] = login.charAt(j);
            }

            //complete remaining bytes
            for (int j = login.length(); j < 15; j++) {
                dados[offset++] = 0x0;
            }

            i++;
        }

        return dados;
    }

    public int[] salvarSenhaOperadora(int[] dados, Map<Integer, String> senhasOperadoras) throws Exception {
        int i = 0;

        for (Map.Entry<Integer,String> entry : senhasOperadoras.entrySet()) {
            String password = entry.getValue();
            if (password == null) {
                password = "";
            }

            // Same entry-order rule as the login. The second slot sits 96 bytes after the first.
            int offset = i == 0 ? 16 : 112;
            for (int j = 0; j < password.length(); j++) {
                dados[offset++] = password.charAt(j);
            }

            //complete remaining bytes
            for (int j = password.length(); j < 16; j++) {
                dados[offset++] = 0x0;
            }

            i++;
        }

        return dados;
    }

    public int[] salvarApnOperadora(int[] dados, Map<Integer, String> apnOperadoras) throws Exception {
        int i = 0;

        for (Map.Entry<Integer,String> entry : apnOperadoras.entrySet()) {
            String apn = entry.getValue();
            if (apn == null) {
                apn = "";
            }

            int offset = i == 0 ? 32 : 128;
            for (int j = 0; j < apn.length(); j++) {
                dados[offset++] = apn.charAt(j);
            }

            //complete remaining bytes
            for (int j = apn.length(); j < 47; j++) {
                dados[offset++] = 0x0;
            }

            i++;
        }

        return dados;
    }

    public int[] salvarPinOperadora(int[] dados, Map<Integer, String> pins) throws Exception {
        int i = 0;
        for (Map.Entry<Integer,String> entry : pins.entrySet()) {
            String pin = entry.getValue();

            if (pin == null) pin = "";

            // Same entry-order rule. The first PIN ends at 95, just before the second login.
            int offset = i == 0 ? 80 : 176;
            for (int j = 0; j < pin.length(); j++) {
                dados[offset++] = pin.charAt(j);
            }

            //complete remaining bytes
            for (int j = pin.length(); j < 16; j++) {
                dados[offset++] = 0x0;
            }
            i++;
        }

        return dados;
    }

    public int[] salvarServidorDnsGprs(int[] dados, Map<Integer, String> dnsDataMap) throws Exception {
        int i = 0;

        for (Map.Entry<Integer,String> entry : dnsDataMap.entrySet()) {
            String dns = entry.getValue();

            if (dns == null) dns = "";

            // Same entry-order rule. 47 bytes each: 192-238 and 240-286.
            int offset = i == 0 ? 192 : 240;
            for (int j = 0; j < dns.length(); j++) {
                dados[offset++] = dns.charAt(j);
            }

            //complete remaining bytes
            for (int j = dns.length(); j < 47; j++) {
                dados[offset++] = 0;
            }

            i++;
        }

        return dados;
    }

    public int[] salvarIntervaloTesteLinkGprs(int[] dados, int tempo) throws Exception {
        // A single byte. Values above 255 wrap when sent.
        dados[288] = tempo;
        return dados;
    }

    /**
     * Keys 0-4 set or clear the matching bit of byte 389. Absent keys, and bits 5-7, keep their
     * read value. A key mapped to null throws on unboxing.
     */
    public int[] salvarFlagsGprs(int[] dados, Map<Integer, Boolean> map) throws Exception {
        if (map.containsKey(0)) {
            if (map.get(0)) {
                dados[389] |= 1 << 0; // xx1
            } else {
                dados[389] &= ~(1 << 0); // xx0
            }
        }
        if (map.containsKey(1)) {
            if (map.get(1)) {
                dados[389] |= 1 << 1; // x1x
            } else {
                dados[389] &= ~(1 << 1); // x0x
            }
        }
        if (map.containsKey(2)) {
            if (map.get(2)) {
                dados[389] |= 1 << 2; //x1xx
            } else {
                dados[389] &= ~(1 << 2); //x0xx
            }
        }
        if (map.containsKey(3)) {
            if (map.get(3)) {
                dados[389] |= 1 << 3; // 1xxx
            } else {
                dados[389] &= ~(1 << 3); // 0xxx
            }
        }
        if (map.containsKey(4)) {
            if (map.get(4)) {
                dados[389] |= 1 << 4; // 1xxxx
            } else {
                dados[389] &= ~(1 << 4); // 0xxxx
            }
        }
        return dados;
    }

    public int[] salvarTelefonesSms(int[] dados, Map<Integer, String> telefones) throws Exception {
        final int INITIAL_PHONES_BYTE_INDEX = 289;
        final int BYTES_PER_PHONE = 20;

        for (Map.Entry<Integer,String> entry : telefones.entrySet()) {
            // Keys are zero-based: key 0 is telefone1 at 289, and key 2 starts at 289 + 2*20 =
            // 329. Key 4 is the last slot that ends before the flags byte 389.
            int phoneByteIndex = INITIAL_PHONES_BYTE_INDEX + (entry.getKey() * BYTES_PER_PHONE);
            String telefone = entry.getValue();
            if (telefone == null) {
                telefone = "";
            }

            int index = 0;
            // Values must be at most 20 characters. Longer ones write past the slot, and the
            // padding loop below then does nothing.
            for (;index < telefone.length(); index++) {
                dados[phoneByteIndex + index] = telefone.charAt(index);
            }

            //complete remaining bytes
            for (;index < BYTES_PER_PHONE; index++) {
                dados[phoneByteIndex + index] = 0x0;
            }
        }
        return dados;
    }

}
