/*
 * Adds model-specific configuration for one alarm panel model on top of ModeloCentral, working by
 * reading and writing single bytes or byte ranges of the device EEPROM through protocoloConexao,
 * with Protocolo building each read or write command. Flag bytes are decoded bit by bit into small
 * JSON-style strings, and most flag saves read the byte first, change only the requested bits and
 * write it back, so bits they do not name keep the device's value. Menu-level read methods gather
 * many single reads into a tag-keyed map, and menu-level save methods call a saver for each tag
 * present and combine the boolean results. Long message areas are read in chunks of at most 189
 * bytes.
 */
package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class AMT2018E3G extends ModeloCentral {

    protected static final int FIRE_MESAGES = 1;

    protected static final int PANIC_MESSAGES = 45;

    /**
     * Identity fields inherited from ModeloCentral are fixed here; only the connection, the
     * IP-receiver flag and the firmware version come from the caller.
     */
    public AMT2018E3G(ProtocoloConexao protocoloConexao, boolean isReceptorIP, int versao){
        this.id = 15L;
        this.modelo = 50;
        this.nomeModelo = "AMT 2018 E3G";
        this.protocoloConexao = protocoloConexao;
        this.isReceptorIP = isReceptorIP;
        this.versaoFirmware = versao;
    }

    protected static final int EEPROM_PREFERENCIAS_2  = 0x5D4;
    protected static final int EEPROM_TEMPO_ZONA_INTELIGENTE = 0x233;

    @Override
    public String lerFlagsGprs() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(EEPROM_PREFERENCIAS_2, 1));

        // Padding to 8 characters makes charAt(7) the least significant bit and charAt(0) bit 7,
        // so index 7 - n reads bit n. Example: 69 gives "1000101", padded to "01000101", so chip1,
        // enviaSms and modoSomenteSms are true and the rest false.
        String aux = Integer.toBinaryString(dados[0]);

        for (int i = aux.length(); i < 8; i++){
            aux = "0" + aux;
        }

        String resposta = "{";
        resposta += "\"chip1\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"chip2\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"enviaSms\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"recebeSms\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ", \"appMobile\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        // charAt(2), which is bit 5, is not reported by this method.
        resposta += ", \"modoSomenteSms\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        resposta += ", \"habilitar_ligacao\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    @Override
    public boolean salvarFlagsGprs(Map<Integer, Boolean> map) throws Exception {
        // Read-modify-write: the current byte is fetched first so that bits with no key in the map
        // keep their stored value. Keys 0 to 4 set or clear bits 0 to 4 (values 1, 2, 4, 8, 16)
        // and key 6 handles bit 6. Any other key, including one for bit 7, leaves the byte
        // unchanged.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(EEPROM_PREFERENCIAS_2, 1));

        //chip 1
        if (map.containsKey(0)) {
            if(map.get(0)){
                dados[0] = dados[0] | (1);
            }else{
                dados[0] = dados[0] & ~(1);
            }
        }

        //chip 2
        if (map.containsKey(1)){
            if(map.get(1)){
                dados[0] = dados[0] | (2);
            }else{
                dados[0] = dados[0] & ~(2);
            }
        }

        //envia sms
        if (map.containsKey(2)){
            if(map.get(2)){
                dados[0] = dados[0] | (4);
            }else{
                dados[0] = dados[0] & ~(4);
            }
        }

        //recebe sms
        if (map.containsKey(3)){
            if(map.get(3)){
                dados[0] = dados[0] | (8);
            }else{
                dados[0] = dados[0] & ~(8);
            }
        }

        //app mobile
        if (map.containsKey(4)){
            if(map.get(4)){
                dados[0] = dados[0] | (16);
            }else{
                dados[0] = dados[0] & ~(16);
            }
        }

        //modo somente sms
        if (map.containsKey(6)){
            // Key 6 is bit 6 (value 64). This matches charAt(1) in lerFlagsGprs.
            if(map.get(6)){
                dados[0] = dados[0] | (64);
            }else{
                dados[0] = dados[0] & ~(64);
            }
        }

        System.out.println("dados: " + Arrays.toString(dados));
        // Only the low 8 bits of the updated value are written, as one byte at the same address
        // that was read.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(EEPROM_PREFERENCIAS_2, new byte[] { (byte)(dados[0])}));
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuGprs() throws Exception {
        // LinkedHashMap keeps the entries in the order they are put, so callers see the fields in
        // this fixed order. Each entry is its own device read, and an exception from any one of
        // them ends the whole read with no partial map returned.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<Tag.TagsLeitura, String>();
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_LOGIN_1,                     lerLoginOperadora1());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_LOGIN_2,                     lerLoginOperadora2());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SENHA_1,                     lerSenhaOperadora1());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SENHA_2,                     lerSenhaOperadora2());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_APN_1,                       lerApnOperadora1());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_APN_2,                       lerApnOperadora2());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SIMCARD_PIN_1,               lerPinOperadora1());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SIMCARD_PIN_2,               lerPinOperadora2());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO,       lerServidorDnsPrimario());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO,     lerServidorDnsSecundario());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TEMPO_KEEPALIVE,             lerIntervaloTesteLinkGprs());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TEMPO_RECONEXAO,             lerTempoTentativasConexao());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_OPCOES,                      lerFlagsGprs());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS,    lerEventosHabilitadosSms());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TELEFONE_SMS,                lerNumerosSms());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_OPCOES_ETHERNET_GPRS,        lerFlagsEthernet());
        return resultado;
    }

    @Override
    public Boolean salvarAbaGeralMenuGprs(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        // The &= operator does not short-circuit, so every field present in the map is still
        // written even after an earlier write returned false; the result is true only if every
        // attempted write returned true. Absent keys are skipped and leave the stored value as it
        // is.
        boolean resultado = true;
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_1)) {
            resultado &= salvarLoginOperadora1((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_1));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2)) {
            resultado &= salvarLoginOperadora2((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA_1)) {
            resultado &= salvarSenhaOperadora1((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA_1));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA_2)) {
            resultado &= salvarSenhaOperadora2((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA_2));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN_1)) {
            resultado &= salvarApnOperadora1((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_APN_1));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN_2)) {
            resultado &= salvarApnOperadora2((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_APN_2));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1)) {
            resultado &= salvarPinOperadora1((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2)) {
            resultado &= salvarPinOperadora2((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO)) {
            resultado &= salvarServidorDnsPrimario((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO)) {
            resultado &= salvarServidorDnsSecundario((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            // The value under this key is cast to Integer, while the login, password, APN, PIN and
            // DNS keys above are cast to String; a value of another type throws ClassCastException
            // here.
            resultado &= salvarIntervaloTesteLinkGprs((Integer) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO)) {
            resultado &= salvarTempoTentativasConexao((Integer) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES)) {
            Map<Integer, Boolean> config1 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES);
            // The && means the flags write is skipped when any earlier save returned false.
            resultado = resultado && salvarFlagsGprs(config1);
        }
        return resultado;
    }

    @Override
    public Boolean salvarAbaConfigSmsMenuGprs(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        // Unlike the general tab, every step here is chained with &&, so after the first save that
        // returns false no later flag, SMS event or phone number write is attempted.
        boolean resultado = true;
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES)) {
            Map<Integer, Boolean> config1 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES);
            resultado = resultado && salvarFlagsGprs(config1);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS)) {
            Map<Integer, Boolean> config1 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS);
            resultado = resultado && salvarEventosHabilitadosSms(config1);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS)) {
            Map<Integer, String> telefonesSms = ((Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS));
            // The phone map keys are treated as zero-based and salvarNumeroSms receives a
            // one-based position, so key 0 saves number 1. The order in which numbers are written
            // follows the iteration order of the map the caller passed.
            for (Integer key : telefonesSms.keySet()) {
                resultado = resultado && salvarNumeroSms(telefonesSms.get(key), key + 1);
            }
        }
        return resultado;
    }

    @Override
    public Boolean salvarMenuGprs(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        // Combines the general tab and the SMS tab in one pass and adds the Ethernet/GPRS option.
        // The text and number fields use &=, so all of them are attempted; from the flags onward
        // the && chain skips the remaining writes once resultado is false.
        boolean resultado = true;
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_1)) {
            resultado &= salvarLoginOperadora1((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_1));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2)) {
            resultado &= salvarLoginOperadora2((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA_1)) {
            resultado &= salvarSenhaOperadora1((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA_1));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA_2)) {
            resultado &= salvarSenhaOperadora2((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA_2));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN_1)) {
            resultado &= salvarApnOperadora1((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_APN_1));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN_2)) {
            resultado &= salvarApnOperadora2((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_APN_2));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1)) {
            resultado &= salvarPinOperadora1((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2)) {
            resultado &= salvarPinOperadora2((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO)) {
            resultado &= salvarServidorDnsPrimario((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO)) {
            resultado &= salvarServidorDnsSecundario((String) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            resultado &= salvarIntervaloTesteLinkGprs((Integer) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO)) {
            resultado &= salvarTempoTentativasConexao((Integer) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES)) {
            Map<Integer, Boolean> config1 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES);
            resultado = resultado && salvarFlagsGprs(config1);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS)) {
            // The value is unboxed from Boolean, so a null under this key throws
            // NullPointerException before any write for it.
            boolean testeKeepAliveGprs = (Boolean) valores.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS);
            resultado = resultado && salvarFlagsConfigGprs(testeKeepAliveGprs);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS)) {
            Map<Integer, Boolean> config1 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS);
            resultado = resultado && salvarEventosHabilitadosSms(config1);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS)) {
            Map<Integer, String> telefonesSms = ((Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS));
            for (Integer key : telefonesSms.keySet()) {
                resultado = resultado && salvarNumeroSms(telefonesSms.get(key), key + 1);
            }
        }
        return resultado;
    }

    @Override
    public boolean salvarTempoZonaInteligente(int tempo) throws Exception {
        // One byte holds the time, and 0 is rejected along with anything above 255. A value of 255
        // casts to the byte -1, which has the same 0xFF bit pattern that is sent.
        if(tempo < 1 || tempo > 255){
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 1, 255));
        }
        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(EEPROM_TEMPO_ZONA_INTELIGENTE, dados));
    }

    protected static final int EEPROM_ZONA_ENTRADA_LIGA = 0x578;
    protected static final int EEPROM_ZONA_ENTRADA_LIGA_PERMISSOES = 0x2AB;

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuSetores() throws Exception {
        // Reuses the parent's sector menu map and adds the two entry-zone fields this model keeps
        // at its own addresses.
        Map<Tag.TagsLeitura, String> resultado = super.lerMenuSetores();
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA, lerZonaEntradaLiga());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, lerPermissaoEntradaLiga());
        return resultado;
    }

    @Override
    public String lerPermissaoEntradaLiga() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(EEPROM_ZONA_ENTRADA_LIGA_PERMISSOES, 1));

        // After padding to 8 characters, charAt(6) is bit 1 (value 2) and charAt(5) is bit 2
        // (value 4), matching the positions salvarPermissaoEntradaLiga writes.
        String aux = Integer.toBinaryString(dados[0]);

        for (int i = aux.length(); i < 8; i++){
            aux = "0" + aux;
        }

        String resposta = "{";
        resposta += "\"entradaLigaPermiteAtv\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"entradaLigaPermiteDtv\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    @Override
    public String lerZonaEntradaLiga() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(EEPROM_ZONA_ENTRADA_LIGA, 1));
        return traduzirNumero(dados, "zona", 1);
    }

    @Override
    public boolean salvarPermissaoEntradaLiga(boolean atv, boolean dtv) throws Exception {
        // Builds a nine-character binary string whose last three characters are dtv, atv and a
        // fixed 0, so atv lands on bit 1 and dtv on bit 2. Example: atv true and dtv false gives
        // "000000010", which parses to 2.
        String aux = "000000" + ((dtv) ? "1" : "0") + ((atv) ? "1" : "0") + "0";
        byte[] dados = new byte[1];
        // The whole byte is replaced without reading it first, so every bit other than 1 and 2 is
        // written as 0.
        dados[0] = Integer.valueOf(aux ,2).byteValue();
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(EEPROM_ZONA_ENTRADA_LIGA_PERMISSOES, dados));
    }

    @Override
    public boolean salvarZonaEntradaLiga(int zona) throws Exception {
        // Zone numbers are limited to 0 to 99 before the single-byte write.
        if(zona < 0 || zona > 99){
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 99));
        }
        byte[] dados = new byte[1];
        dados[0] = (byte) zona;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(EEPROM_ZONA_ENTRADA_LIGA, dados));
    }

    protected static final int EEPROM_CONFIG_GERAL_7  = 0x2A9;

    public boolean salvarConfigGeral7(
            boolean habilitaSupervisaoSmart,
            boolean habilitaDisparoSireneSupervisaoSmart,
            boolean bipAtivacaoDesativacaoXac,
            boolean bipAtivacaoDesativacaoXat,
            boolean entradaLigaPartA,
            boolean entradaLigaPartB) throws Exception
    {
        // Each of the six arguments sets or clears one bit, in order from bit 0 (value 1) to bit 5
        // (value 32). Bits 6 and 7 come from the byte read here and are written back unchanged.
        int [] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(EEPROM_CONFIG_GERAL_7, 1));

        if (habilitaSupervisaoSmart) {
            dados[0] = dados[0] | (1);
        } else {
            dados[0] = dados[0] & ~(1);
        }

        if (habilitaDisparoSireneSupervisaoSmart) {
            dados[0] = dados[0] | (2);
        } else {
            dados[0] = dados[0] & ~(2);
        }

        if (bipAtivacaoDesativacaoXac) {
            dados[0] = dados[0] | (4);
        } else {
            dados[0] = dados[0] & ~4;
        }

        if (bipAtivacaoDesativacaoXat) {
            dados[0] = dados[0] | 8;
        } else {
            dados[0] = dados[0] & ~8;
        }

        if (entradaLigaPartA) {
            dados[0] = dados[0] | (16);
        } else {
            dados[0] = dados[0] & ~(16);
        }

         if (entradaLigaPartB) {
            dados[0] = dados[0] | 32;
        } else {
            dados[0] = dados[0] & ~(32);
        }

        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(EEPROM_CONFIG_GERAL_7, new byte[] { (byte)(dados[0])}));
    }

    @Override
    public boolean salvarAbaBloqueiosGeral(Map<Tag.TagsEscrita, Object> mapValues) throws Exception {
        // The parent's bloqueios save runs first. Because of the &&, the GERAL4 byte is written
        // only when that save returned true.
        boolean result = super.salvarAbaBloqueiosGeral(mapValues);

        if (mapValues.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL4)) {
            Map<Integer, Boolean> config4 = (Map<Integer, Boolean>) mapValues.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL4);
            return result && salvarConfigGeral4(config4);
        }
        return result;
    }

    @Override
    public boolean salvarConfigGeral4(Map<Integer, Boolean> map) throws Exception {
        // Address 678 is written as a decimal literal, not a named constant. Keys 0, 1 and 2
        // control bits 0 to 2, but key 3 controls bit 7 (value 128), so bits 3 to 6 always keep
        // the value read from the device.
        int[] responseData = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(678, 1));

        if (map.containsKey(0)) {
            responseData[0] = map.get(0) ? (responseData[0] | 1) : (responseData[0] & ~1);
        }
        if (map.containsKey(1)) {
            responseData[0] = map.get(1) ? (responseData[0] | 2) : (responseData[0] & ~2);
        }
        if (map.containsKey(2)) {
            responseData[0] = map.get(2) ? (responseData[0] | 4) : (responseData[0] & ~4);
        }
        if (map.containsKey(3)) {
            responseData[0] = map.get(3) ? (responseData[0] | 128) : (responseData[0] & ~128);
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(678, new byte[]{(byte)responseData[0]}));
    }

    @Override
    public boolean salvarAbaConfigGeraisGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
      // Saves the GERAL1, GERAL2 and GERAL7 groups in that order, and after the first false result
      // the later groups are not written.
      boolean resultado = true;
      if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL1)) {
          Map<Integer, Boolean> config1 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL1);
          resultado = resultado &&  salvarConfigGeral1(config1);
      }
      if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL2)) {
          Map<Integer, Boolean> config2 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL2);
          resultado = resultado && salvarConfigGeral2(config2);
      }
      if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL7)) {
          Map<Integer, Boolean> config7 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL7);
          resultado = resultado && salvarConfigGeral7(config7);
      }
      return resultado;
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerAbaMenuMensagens() throws Exception {
         // Adds the keyboard message to the messages-tab map built by the parent class.
         Map<Tag.TagsLeitura, String> response = super.lerAbaMenuMensagens();
         response.put(Tag.TagsLeitura.CONFIG_MENSAGEM_TECLADO, lerMesasagemTeclado());
         return response;
    }

    @Override
    public String lerMensagensPanicoSemFio() throws Exception {
      // Reads 720 bytes starting at 4624. That length equals PANIC_MESSAGES (45) times the 16
      // bytes read for the single fire message. Chunks of at most 189 bytes give four reads of
      // 189, 189, 189 and 153 bytes, starting at 4624, 4813, 5002 and 5191.
      int shift  =  4624;
      int tamanhoMaximo = 720;
       int totalLido = 0;
       int[] dados = new int[tamanhoMaximo];
       // leitura em blocos de no maximo 189 bytes
       while (totalLido < tamanhoMaximo) {
            int tamanho = Math.min(tamanhoMaximo - totalLido, 189);
            int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));
            // Only tamanho bytes are copied from each response, and each block goes at offset
            // totalLido, so the chunks are joined in address order with no gaps.
            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);
            totalLido += tamanho;
            shift += tamanho;
      }
      return translateMessage(dados, "PANIC_MESSAGE");
    }

    public static final int EEPROM_REC_TIMEZONE  =  0x720;

    @Override
    public int readTimeZone() throws IOException {
        // Returns the stored byte as read, without converting it to any offset or unit.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(EEPROM_REC_TIMEZONE, 1));
        return dados[0];
    }

    @Override
    public boolean writeTimeZone(int timeZone) throws IOException {
        // There is no range check, and the cast keeps only the low 8 bits. For example, -3 is sent
        // as 0xFD and 256 is sent as 0.
        byte[] data = new byte[1];
        data[0] = (byte) timeZone;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(EEPROM_REC_TIMEZONE, data));
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuDispositivos(Tag.TagsLeitura... tags) throws Exception {
       // The parent's device menu is read through the no-argument form, and the silent-panic
       // configuration is then added under its own tag.
       Map<Tag.TagsLeitura, String> response = super.lerMenuDispositivos();
       response.put(Tag.TagsLeitura.CONFIG_SILENT_PANIC, readSilentPanicConfiguration());
       return response;
    }

    @Override
    public String lerMensagensIncendioSemFio() throws Exception {
      // The 16-byte length is below the 189-byte chunk limit, so the loop makes exactly one read
      // at 5358. It keeps the same chunked form as the panic-message read.
      int shift =     5358;
      int tamanhoMaximo = 16;
      int totalLido = 0;
      int[] dados = new int[tamanhoMaximo];
      while (totalLido < tamanhoMaximo) {
            int tamanho = Math.min(tamanhoMaximo - totalLido, 189);
            int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));
            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);
            totalLido += tamanho;
            shift += tamanho;
      }
      return translateMessage(dados, "FIRE_MESSAGE");
    }

    @Override
    public int getNumberOfFireMessages() {
        return FIRE_MESAGES;
    }

    @Override
    public int getNumberOfPanicMessages() {
        return PANIC_MESSAGES;
    }

    @Override
    public boolean saveMenuMessages(Map<Tag.TagsEscrita, Object> values) throws Exception {
        // The && chain saves the tabs in order (general, bus devices, panic), and a false result
        // from one tab means the tabs after it are not written.
        return saveMessagesGeneralTab(values) && saveMessagesBusDevicesTab(values) && saveMessagesPanicTab(values);
    }
}
