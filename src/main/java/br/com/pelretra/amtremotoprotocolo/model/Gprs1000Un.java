/*
 * Reads and writes a device's configuration memory through the inherited protocoloConexao, giving
 * each setting a fixed EEPROM offset and length. Each read sends one read command and wraps the
 * returned values in a small JSON string, and lerMenuGprs collects these into an ordered map. The
 * staged bulk read copies offsets 0 to 271 in ten steps. Each write checks its value, encodes it
 * as a zero-padded byte array and sends a write command; salvarMenuGprs joins the general and
 * advanced groups with short-circuit AND, so the first failed write stops the rest.
 */
package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class Gprs1000Un extends ModeloCentral {

    public static final int PANEL_FIRMWARE_VERSION_INDEX = 88;
    /**
     * Put into byte 1 of the packet that lerStatusCentral sends, replacing whatever the shared
     * status builder left there.
     */
    public static final byte CMD_STATUS = (byte) 0x1F;

    /**
     * Fills the identity fields declared in ModeloCentral and stores the connection that every
     * read and write below sends through, so the instance can talk to the device as soon as it is
     * constructed.
     */
    public Gprs1000Un(ProtocoloConexao protocoloConexao, boolean isReceptorIP, int versao) {
        this.id = 11L;
        this.modelo = 0x51;
        this.nomeModelo = "GPRS 1000 UN";
        this.protocoloConexao = protocoloConexao;
        this.isReceptorIP = isReceptorIP;
        this.versaoFirmware = versao;
    }

    @Override
    public int lerTodaconfiguracaoNumeroEstagios() throws Exception {
        // The caller is expected to run stages 0 to 9 of lerTodaconfiguracao in order; this count
        // must match the number of cases in that switch.
        return 10;
    }

    @Override
    public void lerTodaconfiguracao(int estagio) throws Exception {
        // Stage 0 only calls limpaBufferEEPROMInicial; stages 1 to 8 copy 32 bytes each from
        // offsets 0 to 224, and stage 9 copies the last 16 bytes from 256, so 8*32+16 = 272 bytes
        // (offsets 0 to 0x10F) are covered, which includes the password at 0x10C to 0x10E. Any
        // stage outside 0 to 9 matches no case and does nothing.
        switch (estagio) {
            case 0:
                protocoloConexao.limpaBufferEEPROMInicial();
                break;
            case 1: // 0 32
                protocoloConexao.preencheBufferEEPROMInicial(0, 32);
                break;
            case 2:// 32 32
                protocoloConexao.preencheBufferEEPROMInicial(32, 32);
                break;
            case 3:// 64 32
                protocoloConexao.preencheBufferEEPROMInicial(64, 32);
                break;
            case 4:// 96 32
                protocoloConexao.preencheBufferEEPROMInicial(96, 32);
                break;
            case 5:// 128 32
                protocoloConexao.preencheBufferEEPROMInicial(128, 32);
                break;
            case 6:// 160 32
                protocoloConexao.preencheBufferEEPROMInicial(160, 32);
                break;
            case 7://192 32
                protocoloConexao.preencheBufferEEPROMInicial(192, 32);
                break;
            case 8:// 224 32
                protocoloConexao.preencheBufferEEPROMInicial(224, 32);
                break;
            case 9:// 256 16
                protocoloConexao.preencheBufferEEPROMInicial(256, 16);
                break;
        }

    }

    @Override
    public String lerStatusCentral() throws Exception {
        // Reuses another command builder's packet layout and swaps in this model's command byte,
        // so the rest of the packet comes from montarComandoNewStatus2018ESmart.
        byte[] pacote = Protocolo.montarComandoNewStatus2018ESmart();
        pacote[1] = CMD_STATUS;
        int[] dados = protocoloConexao.enviarComandoRetornaDados(pacote);
        System.out.println("dados:" + Arrays.toString(dados));
        StringBuilder firmwareVersion = new StringBuilder();
        // Bytes 1, 2 and 3 of the reply are each converted on their own and joined, so the
        // firmware string is three converted values in a row.
        for (int i = 1; i < 4; i++) {
            firmwareVersion.append(traduzirTexto(new int[]{dados[i]}));
        }
        String firmwareVersion1 = firmwareVersion.toString();
        // isPartitioned is passed as false, and the override below ignores it.
        return this.createStatusJson(dados, false, firmwareVersion1);
    }

    @Override
    public String createStatusJson(int[] dados, boolean isPartitioned, String firmwareVersion) throws Exception {
        return "{" + jsonPanelBaseInfoStatus(dados, firmwareVersion) + "}";
    }

    /**
     * Expects a reply of at least 25 entries: index 0 is the model, 4 to 8 are the status fields
     * and 9 to 24 the IMEI; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    protected String jsonPanelBaseInfoStatus(int[] dados, String firmwareVersion) {
        String jsonRetorno = "";

        jsonRetorno += "\"modelo\":" + dados[0];
        jsonRetorno += ",\"versaoFirmware\":" + "\"" + firmwareVersion + "\"";
        // A field is true only when its value is exactly 1; 0, 2 or any other value gives false.
        // The added space makes the text "true " or "false ", which is still valid JSON.
        jsonRetorno += ",\"digitalEntry\":" + ((dados[4] == 1) + " ");
        // Rendered as a quoted string with a percent sign, e.g. 73 becomes "73%", so readers get
        // text rather than a number.
        jsonRetorno += ",\"gsmSignal\":" + "\"" + Integer.toString(dados[5]) + "%\"";
        jsonRetorno += ",\"lineStatus\":" + ((dados[6] == 1) + " ");
        jsonRetorno += ",\"commutation\":" + ((dados[7] == 1) + " ");
        jsonRetorno += ",\"pgm\":" + ((dados[8] == 1) + " ");
        jsonRetorno += ",\"imei\":" + "\"" + translateGprs1000UnImei(dados) + "\"";
        return jsonRetorno;
    }

    private String translateGprs1000UnImei(int[] dados) {
        StringBuilder imei = new StringBuilder();
        // Sixteen single-entry conversions, indices 9 to 24, joined in order.
        for (int i = 9; i < 25; i++) {
            imei.append(traduzirTexto(new int[]{dados[i]}));
        }
        return imei.toString();
    }


    //________________________________________________________ leitura ________________________________________________________
    @Override
    public Map<TagsLeitura, String> lerMenuGprs() throws Exception {
        // LinkedHashMap keeps the insertion order below in the returned map. Each put makes its
        // own EEPROM round trip, and the first exception aborts the whole read with no partial map
        // returned.
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();

        resultado.put(TagsLeitura.CONFIG_GPRS_OPCOES, lerFlagsGprs());
        resultado.put(TagsLeitura.CONFIG_GPRS_APN_1, lerApnOperadora1());
        resultado.put(TagsLeitura.CONFIG_GPRS_LOGIN_1, lerLoginOperadora1());
        resultado.put(TagsLeitura.CONFIG_GPRS_SENHA_1, lerSenhaOperadora1());
        resultado.put(TagsLeitura.CONFIG_GPRS_SIMCARD_PIN_1, lerPinOperadora1());
        resultado.put(TagsLeitura.CONFIG_GPRS_APN_2, lerApnOperadora2());
        resultado.put(TagsLeitura.CONFIG_GPRS_LOGIN_2, lerLoginOperadora2());
        resultado.put(TagsLeitura.CONFIG_GPRS_SENHA_2, lerSenhaOperadora2());
        resultado.put(TagsLeitura.CONFIG_GPRS_SIMCARD_PIN_2, lerPinOperadora2());
        resultado.put(TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO, lerServidorDnsPrimario());
        resultado.put(TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO, lerServidorDnsSecundario());
        resultado.put(TagsLeitura.CONFIG_GPRS_PORTA_DNS_PRIMARIO, readPortDns1());
        resultado.put(TagsLeitura.CONFIG_GPRS_PORTA_DNS_SECUNDARIO, readPortDns2());
        resultado.put(TagsLeitura.CONFIG_GPRS_CONTA_ENVIADA, readGprsSentAccount());
        resultado.put(TagsLeitura.CONFIG_GPRS_CONTA, readGprsAccount());
        resultado.put(TagsLeitura.CONFIG_GPRS_TEMPO_KEEPALIVE, lerIntervaloTesteLinkGprs());
        resultado.put(TagsLeitura.CONFIG_GPRS_REPORTAGEM_EVENTOS, readGprsEventsReport());
        resultado.put(TagsLeitura.CONFIG_GPRS_PABX_PAUSE, readPabxPause());
        resultado.put(TagsLeitura.CONFIG_GPRS_PABX_WAIT_TIME, readPabxWaitTime());
        resultado.put(TagsLeitura.CONFIG_GPRS_PGM_OPERATION_MODE, readPgmOperationMode());
        resultado.put(TagsLeitura.CONFIG_GPRS_PGM_TIME, readPgmTime());
        resultado.put(TagsLeitura.CONFIG_GPRS_PASSWORD, readPassword());

        return resultado;
    }

    @Override
    public String lerLoginOperadora1() throws Exception {
        // Login 1 occupies 20 bytes (0x14) from offset 30 (0x1E), directly after the 30-byte APN 1
        // at offset 0; saveApn and savePhoneProviderAccessInfo write these same ranges.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1E, 0x14));
        return "{ \"login1\" : \"" + traduzirTexto(dados) + "\" }";
    }

    @Override
    public String lerSenhaOperadora1() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x32, 0x14));
        return "{ \"senha1\" : \"" + traduzirTexto(dados) + "\" }";
    }

    @Override
    public String lerApnOperadora1() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x00, 0x1E));
        return "{ \"apn1\" : \"" + traduzirTexto(dados) + "\" }";
    }

    @Override
    public String lerPinOperadora1() throws Exception {
        // Both SIM PINs are 4 bytes long and use traduzirTextoComZero instead of traduzirTexto,
        // unlike the other text fields.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x46, 0x04));
        return "{ \"pin1\" : \"" + traduzirTextoComZero(dados) + "\" }";
    }

    @Override
    public String lerLoginOperadora2() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x69, 0x14));
        return "{ \"login2\" : \"" + traduzirTexto(dados) + "\" }";
    }

    @Override
    public String lerSenhaOperadora2() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x7D, 0x14));
        return "{ \"senha2\" : \"" + traduzirTexto(dados) + "\" }";
    }

    @Override
    public String lerApnOperadora2() throws Exception {
        // The second carrier block starts at 0x4B and has the same layout as the first: APN 30
        // bytes, login 20 at 0x69, password 20 at 0x7D, then PIN 4 at 0x91.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x4B, 0x1E));
        return "{ \"apn2\" : \"" + traduzirTexto(dados) + "\" }";
    }

    @Override
    public String lerPinOperadora2() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x91, 0x04));
        return "{ \"pin2\" : \"" + traduzirTextoComZero(dados) + "\" }";
    }

    @Override
    public String lerIntervaloTesteLinkGprs() throws Exception {
        // One raw byte is returned as a JSON number; salvarIntervaloTesteLinkGprs limits what it
        // writes here to 0 to 10.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0xF2, 0x01));
        int tempo = dados[0];
        return "{\"tempo\":" + tempo + "}";
    }

    @Override
    public String lerServidorDnsPrimario() throws Exception {
        // Each DNS server field is 40 bytes (0x28) and is followed by its 5-byte port, 0x97 then
        // 0xBF and 0xC4 then 0xEC.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x97, 0x28));
        return "{ \"dns1\" : \"" + traduzirTexto(dados) + "\" }";
    }

    @Override
    public String lerServidorDnsSecundario() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0xC4, 0x28));
        return "{ \"dns2\" : \"" + traduzirTexto(dados) + "\" }";
    }

    public String readPortDns1() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0xBF, 0x05));
        return "{ \"porta1\" : \"" + traduzirTexto(dados) + "\" }";
    }

    public String readPortDns2() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0xEC, 0x05));
        return "{ \"porta2\" : \"" + traduzirTexto(dados) + "\" }";
    }

    @Override
    public String lerFlagsGprs() throws Exception {
        // Bit 0 of this byte is chip 1 and bit 1 is chip 2, the same bits saveGprsFlags sets.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x96, 0x01));
        String aux = Integer.toBinaryString(dados[0]);
        // Left-pads the binary text to eight characters so that charAt(7) is always bit 0, e.g.
        // value 2 gives "10", padded to "00000010": chip1 false, chip2 true.
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        String resposta = "{";
        resposta += "\"chip1\":" + (aux.charAt(7) == '1' ? "true" : "false");
        resposta += ", \"chip2\":" + (aux.charAt(6) == '1' ? "true" : "false");
        // These four keys are always false; they do not depend on any byte read from the device.
        resposta += ", \"enviaSms\":" + "false";
        resposta += ", \"recebeSms\":" + "false";
        resposta += ", \"appMobile\":" + "false";
        resposta += ", \"habilitar_ligacao\":" + "false";
        resposta += "}";
        return resposta;
    }

    public String readGprsSentAccount() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0xF1, 0x01));
        // Renames every contaEnviada1 in traduzirNumero's output to contaEnviada, so the key has
        // no index suffix.
        return traduzirNumero(dados, "contaEnviada", 1).replaceAll("contaEnviada1", "contaEnviada");
    }

    public String readGprsAccount() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0xF3, 0x04));
        return "{ \"conta\" : \"" + traduzirTexto(dados) + "\" }";
    }

    public String readGprsEventsReport() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0xF8, 0x01));
        return traduzirNumero(dados, "reportagemEvento", 1).replaceAll("reportagemEvento1", "reportagemEvento");
    }

    public String readPabxPause() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x109, 0x01));
        // Only the value 1 gives true, matching savePabxPause, which writes 1 or 0.
        return "{ \"pausaPabx\" :" + (dados[0] == 1) + "}";
    }

    public String readPabxWaitTime() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x10A, 0x01));
        return "{\"tempoPabx\":" + dados[0] + "}";
    }

    public String readPgmOperationMode() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0xF9, 0x01));
        return "{\"modoPgm\":" + dados[0] + "}";
    }

    public String readPgmTime() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0xFA, 0x01));
        return "{\"tempoPgm\":" + dados[0] + "}";
    }

    public String readPassword() throws Exception {
        // The remote password is three BCD bytes: each byte gives two decimal digits, high nibble
        // first.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x10C, 0x03));
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 0x03; i++) {
            // For bytes 0x12, 0x34, 0x56 this appends 1, 2, 3, 4, 5, 6, giving 123456. For 0x00,
            // 0x12, 0x34, parseLong turns "001234" into 1234, dropping the leading zeros that
            // saveRemotePassword restores when writing.
            password.append(Integer.toString((byte) ((dados[i] & 0xF0) >> (byte) 4))).append(Integer.toString((byte) (dados[i] & 0xF)));
        }
        return "{\"senhaRemoto\":" + Long.parseLong(password.toString()) + "}";
    }

    //__________________________________________ escrita ____________________________________________
    @Override
    public Boolean salvarMenuGprs(Map<TagsEscrita, Object> data) throws Exception {
        // Short-circuit AND: the advanced group is written only when every general write returned
        // true. Writes already sent are not rolled back when a later one fails.
        return salvarAbaGeralMenuGprs(data) && saveGprsAdvancedSubView(data);
    }

    @Override
    public Boolean salvarAbaGeralMenuGprs(Map<TagsEscrita, Object> valores) throws Exception {

        // Each later step runs only while resultado is still true, so a false write skips all
        // later writes. A validation exception also stops here, after earlier fields have already
        // been written. Every key must be present: a null String fails in the save method and a
        // null Integer or Boolean fails when it is unboxed.
        boolean resultado = savePhoneProviderAccessInfo((String) valores.get(TagsEscrita.CONFIG_GPRS_LOGIN_1), 0x1E, 0x14);
        resultado = resultado && savePhoneProviderAccessInfo((String) valores.get(TagsEscrita.CONFIG_GPRS_LOGIN_2), 0x69, 0x14);
        resultado = resultado && savePhoneProviderAccessInfo((String) valores.get(TagsEscrita.CONFIG_GPRS_SENHA_1), 0x32, 0x14);
        resultado = resultado && savePhoneProviderAccessInfo((String) valores.get(TagsEscrita.CONFIG_GPRS_SENHA_2), 0x7D, 0x14);
        resultado = resultado && saveApn((String) valores.get(TagsEscrita.CONFIG_GPRS_APN_1), 0x00, 0x1E);
        resultado = resultado && saveApn((String) valores.get(TagsEscrita.CONFIG_GPRS_APN_2), 0x4B, 0x1E);
        resultado = resultado && savePin((String) valores.get(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1), 0x46, 0x04);
        resultado = resultado && savePin((String) valores.get(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2), 0x91, 0x04);
        resultado = resultado && saveDnsServer((String) valores.get(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO), 0x97, 0x28);
        resultado = resultado && saveDnsServer((String) valores.get(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO), 0xC4, 0x28);
        resultado = resultado && savePort((String) valores.get(TagsEscrita.CONFIG_GPRS_PORTA_DNS_PRIMARIO), 0xBF, 0x05);
        resultado = resultado && saveDnsServer((String) valores.get(TagsEscrita.CONFIG_GPRS_PORTA_DNS_SECUNDARIO), 0xEC, 0x05);
        resultado = resultado && salvarIntervaloTesteLinkGprs(((Integer) valores.get(TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)));
        resultado = resultado && saveEventReportMode(((Integer) valores.get(TagsEscrita.CONFIG_GPRS_REPORTAGEM_EVENTOS)));
        resultado = resultado && saveAccount(((String) valores.get(TagsEscrita.CONFIG_GPRS_CONTA)));
        resultado = resultado && saveSentAccount(((Integer) valores.get(TagsEscrita.CONFIG_GPRS_CONTA_ENVIADA)));
        // The map must hold Boolean values under keys 0 and 1; see saveGprsFlags.
        resultado = resultado && saveGprsFlags(((Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_GPRS_OPCOES)));

        return resultado;
    }

    @Override
    public boolean saveGprsAdvancedSubView(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = savePgmOperationMode((Integer) valores.get(TagsEscrita.CONFIG_GPRS_PGM_OPERATION_MODE));
        resultado = resultado && savePgmTime((Integer) valores.get(TagsEscrita.CONFIG_GPRS_PGM_TIME));
        resultado = resultado && savePabxPause((Boolean) valores.get(TagsEscrita.CONFIG_GPRS_PABX_PAUSE));
        resultado = resultado && savePabxTime((Integer) valores.get(TagsEscrita.CONFIG_GPRS_PABX_WAIT_TIME));
        // Same short-circuit chain as the general group; PGM mode is written first and the remote
        // password last.
        resultado = resultado && saveRemotePassword((Integer) valores.get(TagsEscrita.CONFIG_GPRS_PASSWORD));


        return resultado;
    }

    public boolean savePhoneProviderAccessInfo(String login, int address, int size)
            throws Exception {
        // Checks length before content, so a value that is too long is rejected with the size
        // message whatever characters it has.
        if (login.length() > size) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", size));
        }
        // An empty string is accepted and stores all zero bytes. Otherwise only ASCII letters,
        // digits, hyphen, underscore and whitespace are allowed.
        if (!login.isEmpty() && !login.matches("^[a-zA-Z\\d\\-_\\s]+$")) {
            throw new Exception("O valor informado deve ser alfanumérico");
        }

        byte[] dados = new byte[size];
        int i;

        for (i = 0; i < login.length(); i++) {
            // The cast keeps only the low 8 bits of each char, which the regex above limits to
            // ASCII.
            dados[i] = (byte) login.charAt(i);
        }

        // Fills the rest of the fixed-size field with zeros, so a shorter new value fully replaces
        // a longer old one, e.g. "ab" in a 20-byte field is written as 'a','b' followed by 18
        // zeros.
        for (; i < size; i++) {
            dados[i] = 0;
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(address, dados));
    }

    public boolean savePhoneProviderPassword(String senha, int address, int size)
            throws Exception {
        // Applies exactly the same length and character rules as logins.
        return savePhoneProviderAccessInfo(senha, address, size);
    }

    public boolean savePin(String senha, int address, int size)
            throws Exception {
        if (senha.length() > size) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", size));
        }
        // Digits only; an empty PIN is allowed and clears the field to zeros.
        if (!senha.isEmpty() && !senha.matches("^[0-9]*$")) {
            throw new Exception("São aceitos somente números!");
        }

        byte[] dados = new byte[size];
        int i;

        for (i = 0; i < senha.length(); i++) {
            dados[i] = (byte) senha.charAt(i);
        }

        for (; i < size; i++) {
            dados[i] = 0;
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(address, dados));
    }

    public boolean saveApn(String apn, int address, int packageSize)
            throws Exception {
        // Only the length is checked; the APN may contain any characters, and each is cut to its
        // low 8 bits.
        if (apn.length() > packageSize) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", packageSize));
        }
        byte[] dados = new byte[packageSize];
        int i;
        for (i = 0; i < apn.length(); i++) {
            dados[i] = (byte) apn.charAt(i);
        }
        for (; i < packageSize; i++) {
            dados[i] = 0;
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(address, dados));
    }

    @Override
    public boolean salvarIntervaloTesteLinkGprs(int tempo) throws Exception {
        // Accepts 0 to 10 inclusive, so the cast to byte cannot wrap.
        if (!(tempo >= 0 && tempo <= 10)) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 10));
        }
        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0xF2, dados));
    }

    /**
     * There is no length check: characters beyond size are silently dropped, e.g. a 45-character
     * host in the 40-byte field keeps its first 40.
     */
    boolean saveDnsServer(String ip, int address, int size)
            throws Exception {
        byte[] dados = new byte[size];
        for (int i = 0; i < size; i++) {
            if (i < ip.length()) {
                dados[i] = (byte) ip.charAt(i);
            } else {
                dados[i] = 0;
            }
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(address, dados));
    }

    /**
     * Like saveDnsServer, an input longer than size is cut to its first size characters without an
     * error.
     */
    boolean savePort(String port, int address, int size)
            throws Exception {
        byte[] dados = new byte[size];
        for (int i = 0; i < size; i++) {
            if (i < port.length()) {
                dados[i] = (byte) port.charAt(i);
            } else {
                dados[i] = 0;
            }
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(address, dados));
    }

    private boolean savePgmOperationMode(int pgmOperationMode) throws Exception {
        // Accepts modes 0 to 2 only, read back raw by readPgmOperationMode.
        if (!(pgmOperationMode >= 0 && pgmOperationMode <= 2)) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 2));
        }
        byte[] dados = new byte[1];
        dados[0] = (byte) pgmOperationMode;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0xF9, dados));
    }

    private boolean savePgmTime(int pgmTime) throws Exception {
        if (!(pgmTime >= 0 && pgmTime <= 10)) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 10));
        }
        byte[] dados = new byte[1];
        dados[0] = (byte) pgmTime;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0xFA, dados));
    }

    private boolean saveRemotePassword(int password) throws Exception {
        // Uses the decimal text of the int, e.g. 1234 becomes "1234".
        String aux = Integer.toString(password);
        // six digits packed as BCD, so leading zeros must be restored
        for (int i = aux.length(); i < 6; i++) {
            aux = "0" + aux;
        }
        // The array has four bytes but only the first three are filled, so the fourth byte sent is
        // always zero.
        byte[] data = new byte[0x04];
        // Packs two digits into each byte, e.g. "001234" gives 0x00, 0x12, 0x34. With more than
        // six digits only the first six are packed.
        for (int i = 0; i < 0x03; i++) {
            int digito = aux.charAt(i * 2) - '0';
            data[i] = (byte) (digito << 4);
            digito = aux.charAt(i * 2 + 1) - '0';
            data[i] |= digito;
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x10C, data));
    }

    private boolean savePabxPause(boolean isPauseEnabled) throws Exception {
        byte[] dados = new byte[1];
        // Stored as 1 for true and 0 for false.
        dados[0] = (byte) (isPauseEnabled ? 1 : 0);
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x109, dados));
    }

    private boolean savePabxTime(int pabxTime) throws Exception {
        if (!(pabxTime >= 0 && pabxTime <= 10)) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 10));
        }
        byte[] dados = new byte[1];
        dados[0] = (byte) pabxTime;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x10A, dados));
    }

    public boolean saveEventReportMode(int mode) throws Exception {
        // The UI mode 0 to 4 is stored as 1 to 5, e.g. mode 0 writes byte 1.
        if (!(mode >= 0 && mode <= 4)) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 4));
        }
        byte[] dados = new byte[1];
        dados[0] = (byte) (mode + 1);
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0xF8, dados));
    }

    public boolean saveAccount(String account) throws Exception {
        // At most four digits, stored as characters in the 4-byte field at 0xF3 and zero-padded
        // like the other text fields.
        if (account.length() > 4) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", 4));
        }
        if (!account.isEmpty() && !account.matches("^[0-9]*$")) {
            throw new Exception("São aceitos somente números!");
        }
        byte[] dados = new byte[4];
        int i;
        for (i = 0; i < account.length(); i++) {
            dados[i] = (byte) account.charAt(i);
        }
        for (; i < 4; i++) {
            dados[i] = 0;
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0xF3, dados));
    }

    public boolean saveSentAccount(int sentAccount) throws Exception {
        byte[] dados = new byte[1];
        // Stored as the value plus one with no range check, so 0 writes 1 and 255 wraps to 0 after
        // the byte cast.
        dados[0] = (byte) (sentAccount + 1);
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0xF1, dados));
    }

    public boolean saveGprsFlags(Map<Integer, Boolean> flags) throws Exception {
        int data = 0;
        // Keys 0 and 1 must both be present: a missing key unboxes null and throws
        // NullPointerException. Key 0 sets bit 0 and key 1 sets bit 1, so both true gives 3.
        if (flags.get(0)) {
            data++;
        }

        if (flags.get(1)) {
            data += 2;
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) data;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x96, dados));
    }

    @Override
    public boolean acionarDesacionarPGM(int idPGM, int operacao)
            throws Exception {
        // Only PGM indices 0 to 2 are accepted; any other index throws before a packet is built.
        if (idPGM >= 0 && idPGM <= 2) {
            byte[] pacote = Protocolo.buildPgmCommandGprs1000Un(idPGM, operacao);
            // The boolean reply from enviarComandoRetornaTrueFalse is passed straight back to the
            // caller.
            boolean resposta = protocoloConexao.enviarComandoRetornaTrueFalse(pacote, 0x1E);
            if (!resposta) {
                return false;
            }
            return true;
        } else {
            throw new Exception("Indice da pgm informado é inválido.");
        }
    }

    public boolean commutePhoneLine(int operation) throws Exception {
        // The operation is not validated here; it goes straight to the packet builder, and the
        // device's boolean reply is returned.
        byte[] pacote = Protocolo.buildCommutePhoneLineGprs1000Un(operation);
        return protocoloConexao.enviarComandoRetornaTrueFalse(pacote, 0x1D);
    }
}
