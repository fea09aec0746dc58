package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.CustomizedEventReadingWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.ReadAllPanelEventsWithCallBack;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Panel model whose communication menu is a single block that is read with 0x381A, edited in place
 * and written back whole with 0x281A, so fields that are not edited keep the values the panel
 * sent.
 */
public class AMT9000 extends ModeloCentral implements ReadAllPanelEventsWithCallBack, CustomizedEventReadingWithCallBack, EventPictureService {
    //region salvar dados monitoramento

    public int[] salvarFlagsMonitoramento(int[] dados, Map<MonitoramentoIP.MonitoringIpFlags, Object> flags) throws Exception {
        // Servers 1, 2 and 3 sit 127 bytes apart (126, 253, 380). In each of those bytes, bit 0 is
        // the server and bit 1 is the account block.
        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.SERVER1)) {
            if ((Boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.SERVER1)) {
                dados[126] |= 0b00000001; // Habilitar
            } else {
                dados[126] &= ~0b00000001; // Desabilitar
            }
        }

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN1)) {
            if ((Boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN1)) {
                dados[126] |= 0b00000010; // Habilitar
            } else {
                dados[126] &= ~0b00000010; // Desabilitar
            }
        }

        // Servidor de monitoramento 2
        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.SERVER2)) {
            if ((Boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.SERVER2)) {
                dados[253] |= 0b00000001; // Habilitar
            } else {
                dados[253] &= ~0b00000001; // Desabilitar
            }
        }

        // Bloquear conta do Servidor de monitoramento 2
        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN2)) {
            if ((Boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN2)) {
                dados[253] |= 0b00000010; // Habilitar
            } else {
                dados[253] &= ~0b00000010; // Desabilitar
            }
        }

        // Servidor de monitoramento 3
        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.SERVER3)) {
            if ((Boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.SERVER3)) {
                dados[380] |= 0b00000001; // Habilitar
            } else {
                dados[380] &= ~0b00000001; // Desabilitar
            }
        }

        // Bloquear conta do Servidor de monitoramento 3
        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN3)) {
            if ((Boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN3)) {
                dados[380] |= 0b00000010; // Habilitar
            } else {
                dados[380] &= ~0b00000010; // Desabilitar
            }
        }

        // Bloquear nuvem
        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.BLOCK_CLOUD)) {
            if ((Boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.BLOCK_CLOUD)) {
                dados[381] |= 0b00000001; // Habilitar
            } else {
                dados[381] &= ~0b00000001; // Desabilitar
            }
        }

        return dados;

    }

    /**
     * LinkedHashMap keeps the tags in the order they are put in here.
     */
    @Override
    public Map<Tag.TagsLeitura, String> lerMenuComunicacao() throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0x00;
        int[] dadosLidos = protocoloConexao.enviarComandoLeitura8000(data, 0x381A);
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, lerOpcoesMonitoramento(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_COMUNICACAO_MODO_REPORTAGEM, lerModoReportagem(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA, lerTempoReportarFalhaEnergia(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO, lerTempoTestePeriodico(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, lerContasMonitoramento(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA, lerTempoSincronismoDataHora(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_COMUNICACAO_FUSO_HORARIO, lerFusoHorario(dadosLidos));
        return resultado;
    }

    /**
     * Bit 0 is real-time reporting, bit 1 is battery voltage and bit 2 is failure to communicate.
     * After padding, charAt(7) is bit 0 only while dados[0] fits in 8 bits. For example, 5 becomes
     * "00000101", which gives true, false, true.
     */
    public String lerOpcoesMonitoramento(int[] dados) throws Exception {
        String aux = Integer.toBinaryString(dados[0]);
        // Preencher com zeros à esquerda até que tenha 8 dígitos
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        resposta += "\"reportagemTempoReal\":" + (aux.charAt(7) == '1');
        resposta += ", \"reportarTensaoBateria\":" + (aux.charAt(6) == '1');
        resposta += ", \"naoReportarFalhaComunicarEvento\":" + (aux.charAt(5) == '1');
        resposta += "}";
        return resposta;
    }

    /**
     * Eight accounts of two bytes each fill bytes 8 to 23, with the low byte first. The output
     * keys run from conta1 to conta8.
     */
    public String lerContasMonitoramento(int[] dados) {
        int indice = 8;
        final int NUM_CONTAS = 8;
        StringBuilder jsonRetorno = new StringBuilder();

        jsonRetorno.append("{");

        for (int i = 0; i < NUM_CONTAS; i++) {
            // Lê os bytes como inteiros sem sinal (0-255)
            int lsb = dados[indice] & 0xFF;
            int msb = dados[indice + 1] & 0xFF;
            indice += 2;

            // Converte os valores BCD para uma string hexadecimal
            String contaHex = bcdBytesToHexString(msb, lsb);

            if (i > 0) {
                jsonRetorno.append(", ");
            }

            jsonRetorno.append("\"conta").append(i + 1).append("\":\"").append(contaHex).append("\"");
        }

        jsonRetorno.append("}");
        return jsonRetorno.toString();
    }

    /**
     * Digits A are shown as 0, and digits B to F come out as lowercase hex letters. For example,
     * msb 0x12 and lsb 0xA4 give "1204".
     */
    private String bcdBytesToHexString(int msb, int lsb) {
        // Extrai os dois nibbles de cada byte BCD
        // Desloca 4 posições à direita para obter o nibble superior
        int highNibbleMsb = (msb >> 4) & 0x0F;
        // AND lógico para obter o nibble inferior
        int lowNibbleMsb = msb & 0x0F;

        int highNibbleLsb = (lsb >> 4) & 0x0F;
        int lowNibbleLsb = lsb & 0x0F;

        // Um nibble igual a 0xA é tratado como 0.
        if (highNibbleMsb == 0x0A) highNibbleMsb = 0;
        if (lowNibbleMsb == 0x0A) lowNibbleMsb = 0;
        if (highNibbleLsb == 0x0A) highNibbleLsb = 0;
        if (lowNibbleLsb == 0x0A) lowNibbleLsb = 0;

        // Converte cada nibble para sua representação de caractere em hexadecimal
        char char1 = Character.forDigit(highNibbleMsb, 16);
        char char2 = Character.forDigit(lowNibbleMsb, 16);
        char char3 = Character.forDigit(highNibbleLsb, 16);
        char char4 = Character.forDigit(lowNibbleLsb, 16);

        // Concatena os caracteres hexa para formar a string de 4 dígitos
        return "" + char1 + char2 + char3 + char4;
    }

    /**
     * The value is little-endian across bytes 6 and 7. For example, 0x2C and 0x01 give 300.
     */
    public String lerTempoTestePeriodico(int[] dados) throws Exception {
        String jsonRetorno = "{\"tempoTestePeriodico\":" + ((dados[6] & 0xFF) | ((dados[7] & 0xFF) << 8)) + "}";
        return jsonRetorno;
    }


    public String lerTempoSincronismoDataHora(int[] dados) throws Exception {
        int tempo = dados[2];
        String jsonRetorno = "{\"tempoSincronismoDataHora\":" + tempo + "}";
        return jsonRetorno;
    }

    public String lerFusoHorario(int[] dados) throws Exception {
        String jsonRetorno = "{\"fusoHorario\":" + dados[3] + "}";
        return jsonRetorno;
    }

    public String lerModoReportagem(int[] dados) throws Exception {
        String jsonRetorno = "{\"modo\":" + dados[1] + "}";
        return jsonRetorno;
    }

    /**
     * The value is little-endian across bytes 4 and 5, with the same layout as the periodic test
     * time.
     */
    public String lerTempoReportarFalhaEnergia(int[] dados) throws Exception {
        String jsonRetorno = "{\"tempoFalhaAc\":" + (dados[4] & 0xFF | (dados[5] & 0xFF) << 8) + "}";
        return jsonRetorno;
    }


    /**
     * Each salvar* call changes and returns the same response array, so reassigning dadosTratados
     * keeps the earlier edits. If none of the keys is present, the array stays empty.
     */
    @Override
    public Boolean salvarAbaGeralComunicacao(Map<Tag.TagsEscrita, Object> valores, boolean isCloud) throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x381A);

        int[] dadosTratados = {};

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM)) {
            // Only key 0 of this map is used.
            Map<Integer, Integer> modoReportagem = (Map<Integer, Integer>) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM);
            dadosTratados = salvarModoReportagem(response, modoReportagem);
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA)) {
            dadosTratados = salvarTempoReportarFalhaEnergia(response, (int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            Map<String, Boolean> opcoes = (Map<String, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO);
            dadosTratados = salvarFlagsComunicoesGerais(response, opcoes);
        }

        // Whatever was put in dadosTratados is sent as the full block.
        return salvarDadosMenuComunicacao(dadosTratados);
    }

    @Override
    public Boolean salvarAbaContasMonitoramentoComunicacao(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x381A);
        // A missing accounts entry reaches salvarContasMonitoramento as null.
        int[] dadosTratados = salvarContasMonitoramento(response, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO));
        return salvarDadosMenuComunicacao(dadosTratados);
    }

    @Override
    public Boolean salvarAbaTestePeriodicoComunicacao(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x381A);
        int[] dadosTratados = {};
        // The value is unboxed from Integer, so a missing tag throws.
        dadosTratados = salvarTempoTestePeriodico(response, (int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO));
        return salvarDadosMenuComunicacao(dadosTratados);
    }

    @Override
    public Boolean salvarMenuComunicacao(Map<Tag.TagsEscrita, Object> valores, boolean isCloud) throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        // This is a read-modify-write of the whole block. Every edit below lands in this one
        // array, so several tags can be combined in one write.
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x381A);
        int[] dadosTratados = {};
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            Map<String, Boolean> opcoes = (Map<String, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO);
            dadosTratados = salvarFlagsComunicoesGerais(response, opcoes);
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA)) {
            dadosTratados = salvarTempoReportarFalhaEnergia(response, (int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM)) {
            dadosTratados = salvarModoReportagem(response, (Map<Integer, Integer>) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO)) {
            dadosTratados = salvarContasMonitoramento(response, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO)) {
            dadosTratados = salvarTempoTestePeriodico(response, (int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA)) {
            dadosTratados = salvarTempoSincronismoDataHora(response, (int) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_FUSO_HORARIO)) {
            dadosTratados = salvarFusoHorario(response, (int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_FUSO_HORARIO));
        }
        return salvarDadosMenuComunicacao(dadosTratados);
    }


    /**
     * Each int keeps only its low 8 bits when narrowed to byte. The hash for COMMUNICATION is
     * reset only after the reply passes the 0xF0FE check, so a failed write returns false and
     * leaves it untouched.
     */
    public boolean salvarDadosMenuComunicacao(int[] dadosTratados) throws Exception {
        byte[] data2 = new byte[dadosTratados.length];
        for (int i = 0; i < dadosTratados.length; i++) {
            data2[i] = (byte) dadosTratados[i];
        }
        int[] dado = protocoloConexao.enviarComandoEscrita8000(data2, 0x281A);
        if (!ProtocoloAMT8000.verificarResposta(dado, 0xF0FE)) {
            return false;
        }
        protocoloConexao.resetHashValue(PanelSettingMenu.COMMUNICATION);
        return true;
    }


    /**
     * Values are taken in the map's iteration order and the keys are ignored. The first value goes
     * to bytes 8 and 9, and the next ones follow in steps of 2. More than eight values write past
     * byte 23.
     */
    public int[] salvarContasMonitoramento(int[] dados, Map<Integer, String> contas) throws Exception {
        int offset = 8;

        // Itera sobre os valores (contas) do mapa
        for (String contaHex : contas.values()) {
            // Converte a string hexadecimal (4 caracteres) para 2 bytes BCD
            byte[] bcd = hexStringToBcdBytesLittleEndian(contaHex);

            // Salva os 2 bytes BCD no array de dados
            dados[offset++] = (bcd[0] & 0xFF);
            dados[offset++] = (bcd[1] & 0xFF);
        }

        return dados;
    }


    /**
     * Throws on null or on any length other than 4. parseInt throws NumberFormatException for
     * non-hex pairs.
     */
    public byte[] hexStringToBcdBytesLittleEndian(String hexString) {
        if (hexString == null || hexString.length() != 4) {
            throw new IllegalArgumentException("A conta hexadecimal deve ter 4 caracteres.");
        }

        byte[] bcd = new byte[2];

        // Extrai o valor inteiro dos dois pares de caracteres hexadecimais
        int highByteValue = Integer.parseInt(hexString.substring(0, 2), 16);
        int lowByteValue = Integer.parseInt(hexString.substring(2, 4), 16);

        // Atribui ao array em ordem little-endian
        bcd[0] = (byte) lowByteValue;
        bcd[1] = (byte) highByteValue;
        return bcd;
    }

    public int[] salvarModoReportagem(int[] dados, Map<Integer, Integer> map) throws Exception {
        // A missing key 0 fails on unboxing.
        dados[1] = map.get(0);
        return dados;
    }


    /**
     * Only the low 16 bits are stored, low byte first. For example, 300 gives 0x2C and 0x01, and
     * 65536 gives 0 and 0.
     */
    public int[] salvarTempoReportarFalhaEnergia(int[] dados, int tempo) throws Exception {
        dados[4] = (tempo & 0xFF);
        dados[5] = ((tempo >> 8) & 0xFF);
        return dados;
    }

    /**
     * Covers bits 0 to 2 of byte 0, matching lerOpcoesMonitoramento. Other bits are kept, and
     * absent keys leave their bit unchanged. A key present with a null value fails on unboxing.
     */
    public int[] salvarFlagsComunicoesGerais(int[] dados, Map<String, Boolean> flags) throws Exception {
        // Reportagem em tempo real
        if (flags.containsKey("REAL_TIME_REPORT")) {
            if (flags.get("REAL_TIME_REPORT")) {
                dados[0] |= (1 << 0); // Habilitar
            } else {
                dados[0] &= ~(1 << 0); // Desabilitar
            }
        }

        // Reportar tensão da bateria
        if (flags.containsKey("BATTERY_VOLTAGE_REPORT")) {
            if (flags.get("BATTERY_VOLTAGE_REPORT")) {
                dados[0] |= (1 << 1); // Habilitar
            } else {
                dados[0] &= ~(1 << 1); // Desabilitar
            }
        }

        // Não reportar falha ao comunicar evento
        if (flags.containsKey("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT")) {
            if (flags.get("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT")) {
                dados[0] |= (1 << 2); // Habilitar
            } else {
                dados[0] &= ~(1 << 2); // Desabilitar
            }
        }
        return dados;
    }


    /**
     * Same layout as the power failure time, in bytes 6 and 7.
     */
    public int[] salvarTempoTestePeriodico(int[] dados, int tempo) throws Exception {
        dados[6] = (tempo & 0xFF);
        dados[7] = ((tempo >> 8) & 0xFF);
        return dados;
    }

    @Override
    public Boolean salvarAbaRelogioCentral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x381A);
        // Both tags are required, because a missing one fails on unboxing. Both calls edit the
        // same response array.
        int[] dadosTratados = salvarFusoHorario(response, (int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_FUSO_HORARIO));
        dadosTratados = salvarTempoSincronismoDataHora(response, (int) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA));
        return salvarDadosMenuComunicacao(dadosTratados);
    }

    /**
     * The whole int is stored and is truncated to its low byte only when the block is written.
     */
    public int[] salvarFusoHorario(int[] dados, int FusoHorario) throws Exception {
        dados[3] = FusoHorario;
        return dados;
    }

    public int[] salvarTempoSincronismoDataHora(int[] dados, int tempo) throws Exception {
        dados[2] = tempo;
        return dados;
    }

    //endregion
    //region menu gprs

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuGprs() throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        // The GPRS block uses command 0x3A1A. Slot 2 fields sit 96 bytes after slot 1: login at 0
        // and 96, password at 16 and 112, APN (47 bytes) at 32 and 128, PIN at 80 and 176. DNS 1
        // and 2 are at 192 and 240, and keepalive is at 288.
        int[] dadosLidos = protocoloConexao.enviarComandoLeitura8000(data, 0x3A1A);
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_LOGIN, lerLoginOperadora(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SENHA, lerSenhaOperadora(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_APN, lerApnOperadora(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SIMCARD_PIN, lerPinOperadora(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS, lerServidorDnsGprs(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TEMPO_KEEPALIVE, lerIntervaloTesteLinkGprs(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TELEFONE_SMS, lerNumerosSms(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_OPCOES, lerFlagsGprs(dadosLidos));
        return resultado;
    }

    public String lerLoginOperadora(int[] dados) throws Exception {
        // HashMap gives no key order, so the order of keys in the JSON is not fixed.
        Map<String, String> passwordMap = new HashMap<>();
        passwordMap.put("login1", extractName(dados, 0, 16));
        passwordMap.put("login2", extractName(dados, 96, 16));
        return new GsonConverter<Map<String, String>>().toJson(passwordMap);
    }

    public String lerSenhaOperadora(int[] dados) throws Exception {
        Map<String, String> passwordMap = new HashMap<>();
        passwordMap.put("senha1", extractName(dados, 16, 16));
        passwordMap.put("senha2", extractName(dados, 112, 16));
        return new GsonConverter<Map<String, String>>().toJson(passwordMap);
    }

    public String lerApnOperadora(int[] dados) throws Exception {
        Map<String, String> passwordMap = new HashMap<>();
        passwordMap.put("apn1", extractName(dados, 32, 47));
        passwordMap.put("apn2", extractName(dados, 128, 47));
        return new GsonConverter<Map<String, String>>().toJson(passwordMap);
    }

    public String lerPinOperadora(int[] dados) throws Exception {
        Map<String, String> passwordMap = new HashMap<>();
        passwordMap.put("pin1", extractName(dados, 80, 16));
        passwordMap.put("pin2", extractName(dados, 176, 16));
        return new GsonConverter<Map<String, String>>().toJson(passwordMap);
    }

    public String lerServidorDnsGprs(int[] dados) throws Exception {
        Map<String, String> passwordMap = new HashMap<>();
        passwordMap.put("dns1", extractName(dados, 192, 47));
        passwordMap.put("dns2", extractName(dados, 240, 47));
        return new GsonConverter<Map<String, String>>().toJson(passwordMap);
    }

    public String lerIntervaloTesteLinkGprs(int[] dados) throws Exception {
        // The keepalive value is a single byte.
        String jsonRetorno = "{\"tempo\":" + dados[288] + "}";
        return jsonRetorno;
    }

}
