/*
 * Adapts the shared panel model to one panel variant by overriding reads and writes that go
 * straight to device EEPROM through the inherited protocoloConexao. Single-byte option fields are
 * changed read-modify-write: the current byte is read, only the bits named in an
 * Integer-to-Boolean map are set or cleared, and the byte is written back whole. Menu-level
 * methods either gather many per-field reads inherited from ModeloCentral into a LinkedHashMap, or
 * send each entry of a TagsEscrita map to its per-field saver and fold the boolean results.
 * Message tables are read in blocks of at most 189 bytes and handed to translateMessage.
 */
package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class AMT2118EG extends ModeloCentral {

    /**
     * These counts are returned by getNumberOfPanicMessages and getNumberOfFireMessages; 45 × 16 =
     * 720 and 1 × 16 = 16 match the byte lengths the panic and fire readers fetch.
     */
    protected static final int PANIC_MESAGES = 45;
    protected static final int FIRE_MESAGES = 1;

    /**
     * Only assigns inherited fields and sends nothing to the device; modelo takes the code 46 from
     * TiposCentral.
     */
    public AMT2118EG(ProtocoloConexao protocoloConexao, boolean isReceptorIP, int versao) {

        this.id = 10L;
        this.modelo = TiposCentral.AMT_2118_EG;
        this.nomeModelo = "AMT 2118 EG";
        this.protocoloConexao = protocoloConexao;
        this.isReceptorIP = isReceptorIP;
        this.versaoFirmware = versao;
    }

    /**
     * Reads the one-byte field at offset 1492 and renders it as a JSON object string, where
     * character i of the padded binary string is bit 7 - i. Example: byte 0x05 gives "00000101",
     * so chip1 and enviaSms are true and every other key is false. Bit 5 (charAt(2)) does not
     * appear in the output.
     */
    @Override
    public String lerFlagsGprs() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1492, 1));
        String aux = Integer.toBinaryString(dados[0]);

        // Pad to 8 bits so charAt(7) is the least significant bit
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        String resposta = "{";
        resposta += "\"chip1\":" + (aux.charAt(7) == '1' ? "true" : "false");
        resposta += ", \"chip2\":" + (aux.charAt(6) == '1' ? "true" : "false");
        resposta += ", \"enviaSms\":" + (aux.charAt(5) == '1' ? "true" : "false");
        resposta += ", \"recebeSms\":" + (aux.charAt(4) == '1' ? "true" : "false");
        resposta += ", \"appMobile\":" + (aux.charAt(3) == '1' ? "true" : "false");
        resposta += ", \"modoSomenteSms\":" + (aux.charAt(1) == '1' ? "true" : "false");
        resposta += ", \"habilitar_ligacao\":" + (aux.charAt(0) == '1' ? "true" : "false");
        resposta += "}";
        return resposta;
    }

    /**
     * Read-modify-write of the same byte lerFlagsGprs decodes: a bit whose key is absent keeps its
     * current value, and keys other than 0-4 and 6 are ignored. A key mapped to null throws
     * NullPointerException when unboxed. The result is whatever enviarWriteEEPROM returns.
     */
    @Override
    public boolean salvarFlagsGprs(Map<Integer, Boolean> map) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1492, 1));

        // Each block maps key n to mask 1 << n: true ORs the mask in, false clears it with AND
        // NOT.
        if (map.containsKey(0)) {
            if (map.get(0)) {
                dados[0] |= 0x01;
            } else {
                dados[0] &= ~0x01;
            }
        }
        if (map.containsKey(1)) {
            if (map.get(1)) {
                dados[0] |= 0x02;
            } else {
                dados[0] &= ~0x02;
            }
        }
        if (map.containsKey(2)) {
            if (map.get(2)) {
                dados[0] |= 0x04;
            } else {
                dados[0] &= ~0x04;
            }
        }
        if (map.containsKey(3)) {
            if (map.get(3)) {
                dados[0] |= 0x08;
            } else {
                dados[0] &= ~0x08;
            }
        }
        if (map.containsKey(4)) {
            if (map.get(4)) {
                dados[0] |= 0x10;
            } else {
                dados[0] &= ~0x10;
            }
        }
        // Key 6 maps to bit 6 (0x40), the bit lerFlagsGprs reports as modoSomenteSms. Example:
        // byte 0x03 with {1: false, 6: true} becomes 0x41.
        if (map.containsKey(6)) {
            if (map.get(6)) {
                dados[0] |= 0x40;
            } else {
                dados[0] &= ~0x40;
            }
        }
        System.out.println("dados: " + Arrays.toString(dados));

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(1492, new byte[]{(byte) dados[0]}));
    }

    /**
     * Each entry is a separate device round trip, made in this order, and the LinkedHashMap keeps
     * that order for callers that iterate it. An exception from any read propagates and no partial
     * map is returned.
     */
    @Override
    public Map<TagsLeitura, String> lerMenuGprs() throws Exception {
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(TagsLeitura.CONFIG_GPRS_LOGIN_1, lerLoginOperadora1());
        resultado.put(TagsLeitura.CONFIG_GPRS_LOGIN_2, lerLoginOperadora2());
        resultado.put(TagsLeitura.CONFIG_GPRS_SENHA_1, lerSenhaOperadora1());
        resultado.put(TagsLeitura.CONFIG_GPRS_SENHA_2, lerSenhaOperadora2());
        resultado.put(TagsLeitura.CONFIG_GPRS_APN_1, lerApnOperadora1());
        resultado.put(TagsLeitura.CONFIG_GPRS_APN_2, lerApnOperadora2());
        resultado.put(TagsLeitura.CONFIG_GPRS_SIMCARD_PIN_1, lerPinOperadora1());
        resultado.put(TagsLeitura.CONFIG_GPRS_SIMCARD_PIN_2, lerPinOperadora2());
        resultado.put(TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO, lerServidorDnsPrimario());
        resultado.put(TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO, lerServidorDnsSecundario());
        resultado.put(TagsLeitura.CONFIG_GPRS_TEMPO_KEEPALIVE, lerIntervaloTesteLinkGprs());
        resultado.put(TagsLeitura.CONFIG_GPRS_TEMPO_RECONEXAO, lerTempoTentativasConexao());
        resultado.put(TagsLeitura.CONFIG_GPRS_OPCOES, lerFlagsGprs());
        resultado.put(TagsLeitura.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS, lerEventosHabilitadosSms());
        resultado.put(TagsLeitura.CONFIG_GPRS_TELEFONE_SMS, lerNumerosSms());
        resultado.put(TagsLeitura.CONFIG_GPRS_OPCOES_ETHERNET_GPRS, lerFlagsEthernet());

        return resultado;
    }

    /**
     * Values are cast to String, Integer or Map according to their tag, so a value of the wrong
     * type throws ClassCastException before its save runs. Tags not tested here, such as the SMS
     * ones, are ignored.
     */
    @Override
    public Boolean salvarAbaGeralMenuGprs(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;
        Map<Integer, Boolean> config1;

        // Each of these saves is always attempted and any failure leaves resultado false. From the
        // flags step on, results are combined with &&.
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_LOGIN_1)) {
            resultado &= salvarLoginOperadora1((String) valores.get(TagsEscrita.CONFIG_GPRS_LOGIN_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_LOGIN_2)) {
            resultado &= salvarLoginOperadora2((String) valores.get(TagsEscrita.CONFIG_GPRS_LOGIN_2));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SENHA_1)) {
            resultado &= salvarSenhaOperadora1((String) valores.get(TagsEscrita.CONFIG_GPRS_SENHA_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SENHA_2)) {
            resultado &= salvarSenhaOperadora2((String) valores.get(TagsEscrita.CONFIG_GPRS_SENHA_2));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_APN_1)) {
            resultado &= salvarApnOperadora1((String) valores.get(TagsEscrita.CONFIG_GPRS_APN_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_APN_2)) {
            resultado &= salvarApnOperadora2((String) valores.get(TagsEscrita.CONFIG_GPRS_APN_2));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1)) {
            resultado &= salvarPinOperadora1((String) valores.get(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2)) {
            resultado &= salvarPinOperadora2((String) valores.get(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO)) {
            resultado &= salvarServidorDnsPrimario((String) valores.get(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO)) {
            resultado &= salvarServidorDnsSecundario((String) valores.get(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            resultado &= salvarIntervaloTesteLinkGprs((Integer) valores.get(TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO)) {
            resultado &= salvarTempoTentativasConexao((Integer) valores.get(TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_OPCOES)) {
            config1 = (Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_GPRS_OPCOES);
            // Because of the short-circuit, if any earlier save failed the flags byte is neither
            // read nor written.
            resultado = resultado && salvarFlagsGprs(config1);
        }

        return resultado;
    }

    /**
     * Every step uses &&, so after the first false result the remaining saves are skipped and
     * false is returned. With no matching tags it returns true without touching the device.
     */
    @Override
    public Boolean salvarAbaConfigSmsMenuGprs(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        Map<Integer, Boolean> config1;
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_OPCOES)) {
            config1 = (Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_GPRS_OPCOES);
            resultado = resultado && salvarFlagsGprs(config1);
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS)) {
            config1 = (Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS);
            resultado = resultado && salvarEventosHabilitadosSms(config1);
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_TELEFONE_SMS)) {
            Map<Integer, String> telefonesSms = (Map<Integer, String>) valores.get(TagsEscrita.CONFIG_GPRS_TELEFONE_SMS);
            // Map keys are zero-based and salvarNumeroSms receives key + 1, so key 0 is saved as
            // number 1. Numbers are saved in the map's own key iteration order, which decides
            // which ones are skipped once a save fails.
            for (Integer key : telefonesSms.keySet()) {
                resultado = resultado && salvarNumeroSms(telefonesSms.get(key), key + 1);
            }
        }
        return resultado;
    }

    /**
     * Combines the general and SMS tab saves in one pass. The fields up to the reconnection time
     * use &= and are all attempted, while flags, SMS events and SMS numbers use && and are skipped
     * once any earlier step has failed.
     */
    @Override
    public Boolean salvarMenuGprs(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        Map<Integer, Boolean> config1;

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_LOGIN_1)) {
            resultado &= salvarLoginOperadora1((String) valores.get(TagsEscrita.CONFIG_GPRS_LOGIN_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_LOGIN_2)) {
            resultado &= salvarLoginOperadora2((String) valores.get(TagsEscrita.CONFIG_GPRS_LOGIN_2));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SENHA_1)) {
            resultado &= salvarSenhaOperadora1((String) valores.get(TagsEscrita.CONFIG_GPRS_SENHA_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SENHA_2)) {
            resultado &= salvarSenhaOperadora2((String) valores.get(TagsEscrita.CONFIG_GPRS_SENHA_2));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_APN_1)) {
            resultado &= salvarApnOperadora1((String) valores.get(TagsEscrita.CONFIG_GPRS_APN_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_APN_2)) {
            resultado &= salvarApnOperadora2((String) valores.get(TagsEscrita.CONFIG_GPRS_APN_2));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1)) {
            resultado &= salvarPinOperadora1((String) valores.get(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2)) {
            resultado &= salvarPinOperadora2((String) valores.get(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO)) {
            resultado &= salvarServidorDnsPrimario((String) valores.get(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO)) {
            resultado &= salvarServidorDnsSecundario((String) valores.get(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            resultado &= salvarIntervaloTesteLinkGprs((Integer) valores.get(TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO)) {
            resultado &= salvarTempoTentativasConexao((Integer) valores.get(TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_OPCOES)) {
            config1 = (Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_GPRS_OPCOES);
            resultado = resultado && salvarFlagsGprs(config1);
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS)) {
            config1 = (Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS);
            resultado = resultado && salvarEventosHabilitadosSms(config1);
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_TELEFONE_SMS)) {
            Map<Integer, String> telefonesSms = (Map<Integer, String>) valores.get(TagsEscrita.CONFIG_GPRS_TELEFONE_SMS);
            for (Integer key : telefonesSms.keySet()) {
                resultado = resultado && salvarNumeroSms(telefonesSms.get(key), key + 1);
            }
        }
        return resultado;
    }

    /**
     * Values below 1, including 0 and negatives, are raised to 1, while values above 30 throw
     * instead of being clamped: 0 stores 1, 30 stores 30, 31 throws. The value is written as a
     * single byte at offset 563.
     */
    @Override
    public boolean salvarTempoZonaInteligente(int tempo) throws Exception {
        tempo = (tempo < 1) ? 1 : tempo;

        if (tempo > 30) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 1, 30));
        }
        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(563, dados));
    }

    /**
     * Only the GERAL1, GERAL2 and GERAL7 tags are handled, in that order, and && skips the later
     * saves after a failure.
     */
    @Override
    public boolean salvarAbaConfigGeraisGeral(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        Map<Integer, Boolean> config1;
        Map<Integer, Boolean> config2;
        if (valores.containsKey(TagsEscrita.CONFIG_GERAL_GERAL1)) {
            config1 = (Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_GERAL_GERAL1);
            resultado = resultado && salvarConfigGeral1(config1);
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GERAL_GERAL2)) {
            config2 = (Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_GERAL_GERAL2);
            resultado = resultado && salvarConfigGeral2(config2);
        }
        if (valores.containsKey(TagsEscrita.CONFIG_GERAL_GERAL7)) {
            Map<Integer, Boolean> config7 = (Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_GERAL_GERAL7);
            resultado = resultado && salvarConfigGeral7(config7);
        }

        return resultado;
    }

    /**
     * Read-modify-write of the byte at offset 678 for keys 0-2 (masks 0x01, 0x02, 0x04); other
     * keys are ignored. Example: byte 0x06 with {0: true, 2: false} is written as 0x03. A null or
     * empty read returns false without writing.
     */
    @Override
    public boolean salvarConfigGeral4(Map<Integer, Boolean> map) throws Exception {

        int[] responseData = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(678, 1));

        if (responseData != null && responseData.length != 0) {

            if (map.containsKey(0)) {
                responseData[0] = map.get(0) ? responseData[0] | 0x01 : responseData[0] & ~0x01;
            }
            if (map.containsKey(1)) {
                responseData[0] = map.get(1) ? responseData[0] | 0x02 : responseData[0] & ~0x02;
            }
            if (map.containsKey(2)) {
                responseData[0] = map.get(2) ? responseData[0] | 0x04 : responseData[0] & ~0x04;
            }

            return protocoloConexao.enviarWriteEEPROM(
                    Protocolo.montarComandoWriteEEPROM(678, new byte[]{(byte) responseData[0]}));
        }

        return false;
    }

    /**
     * Returns the byte at offset 1824 exactly as the read delivers it, with no conversion.
     */
    @Override
    public int readTimeZone() throws IOException {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1824, 1));
        return dados[0];
    }

    /**
     * The cast keeps only the low 8 bits, so values outside the byte range wrap: 300 is written as
     * 44.
     */
    @Override
    public boolean writeTimeZone(int timeZone) throws IOException {
        byte[] data = new byte[1];
        data[0] = (byte) timeZone;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(1824, data));
    }

    /**
     * The base menu is read first, with no tags passed on, and the silent-panic entry is put
     * afterwards, so it replaces any value the base map held under that tag.
     */
    @Override
    public Map<TagsLeitura, String> lerMenuDispositivos(TagsLeitura... params) throws Exception {
        Map<TagsLeitura, String> response = super.lerMenuDispositivos();
        response.put(TagsLeitura.CONFIG_SILENT_PANIC, readSilentPanicConfiguration());
        return response;
    }

    /**
     * Same pattern: the base message menu, with the keypad message entry added last.
     */
    @Override
    public Map<TagsLeitura, String> lerAbaMenuMensagens() throws Exception {
        Map<TagsLeitura, String> response = super.lerAbaMenuMensagens();
        response.put(TagsLeitura.CONFIG_MENSAGEM_TECLADO, lerMesasagemTeclado());
        return response;
    }

    /**
     * Reads 16 bytes starting at offset 5358. Because 16 is under the 189-byte block limit, the
     * loop runs once. The raw bytes go to translateMessage with the FIRE_MESSAGE label.
     */
    @Override
    public String lerMensagensIncendioSemFio() throws Exception {
        int shift = 5358;
        int tamanhoMaximo = 16;
        int totalLido = 0;
        int[] dados = new int[16];

        // Reads the EEPROM in blocks of at most 189 bytes
        while (totalLido < 16) {
            int tamanho = Math.min(16 - totalLido, 189);
            int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));
            // A reply shorter than tamanho makes arraycopy throw IndexOutOfBoundsException, so a
            // short read never leaves zero-filled gaps in dados.
            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }

        return translateMessage(dados, "FIRE_MESSAGE");
    }

    /**
     * Fixed counts from the class constants, independent of the connection.
     */
    @Override
    public int getNumberOfPanicMessages() {
        return PANIC_MESAGES;
    }

    @Override
    public int getNumberOfFireMessages() {
        return FIRE_MESAGES;
    }

    /**
     * Reads 720 bytes from offset 4624 in four requests of 189, 189, 189 and 153 bytes, at offsets
     * 4624, 4813, 5002 and 5191. totalLido and shift advance together, so each block lands at its
     * matching index in dados.
     */
    @Override
    public String lerMensagensPanicoSemFio() throws Exception {
        int shift = 4624;
        int tamanhoMaximo = 720;
        int totalLido = 0;
        int[] dados = new int[720];

        // Reads the EEPROM in blocks of at most 189 bytes
        while (totalLido < 720) {
            int tamanho = Math.min(720 - totalLido, 189);
            int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));
            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }

        return translateMessage(dados, "PANIC_MESSAGE");
    }

    /**
     * The three tab saves run in this order, and && stops at the first one that returns false,
     * leaving the later tabs unsaved. An exception from any of them propagates.
     */
    @Override
    public boolean saveMenuMessages(Map<TagsEscrita, Object> values) throws Exception {
        return saveMessagesGeneralTab(values) && saveMessagesBusDevicesTab(values) && saveMessagesPanicTab(values);
    }

}
