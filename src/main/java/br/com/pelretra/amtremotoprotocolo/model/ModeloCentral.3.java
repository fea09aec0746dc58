package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReading.ReadAllPanelEvents;
import br.com.pelretra.amtremotoprotocolo.usecases.panelSettingHash.PanelSettingHash;
import java.util.Arrays;

/**
 * Base for panel models: reads raw EEPROM bytes through protocoloConexao and returns them as
 * hand-built JSON text. A subclass must set protocoloConexao before any read; a null field throws
 * NullPointerException on the first call.
 */
public abstract class ModeloCentral implements ReadAllPanelEvents, PanelSettingHash {

    protected ProtocoloConexao protocoloConexao;

    /**
     * Returns one flat JSON object of booleans built from the first 7 of the 10 values read. At
     * least 7 values must come back, or indexing throws; any exception from the read propagates
     * and nothing is returned.
     */
    public String lerConfigGerais() throws Exception {

        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(675, 10));
        // Left-padding to 8 characters puts bit 7 at charAt(0) and bit 0 at charAt(7). For
        // example, 5 gives "101", padded to "00000101": particionamento (bit 0) and
        // bipeArmeDesarme (bit 2) become true and the rest false. The mapping holds only for
        // values 0..255, since larger or negative ints give strings longer than 8 and shift every
        // index.
        String aux = Integer.toBinaryString(dados[0]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        String resposta = "{";
        resposta += "\"particionamento\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"ativacaoUmaTecla\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"bipeArmeDesarme\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"ativacaoZonasAbertas\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ", \"senha6Digitos\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        resposta += ", \"autoAtivacaoPartA\":" + ((aux.charAt(2) == '1') ? "true" : "false");
        resposta += ", \"autoAtivacaoPartB\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        resposta += ", \"controleRemotoLimpaMemoria\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        aux = Integer.toBinaryString(dados[1]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        resposta += ", \"panicoSilenciosoTecla0\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"panicoAudivelTecla2\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"panicoMedicoTecla5\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"panicoIncendioTecla8\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ", \"solicitacaoManutencaoTeclaEnter\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        resposta += ", \"iluminacaoDisplaySempreLigada\":" + ((aux.charAt(2) == '1') ? "true" : "false");
        resposta += ", \"indicacaoProblemasPelaSirene\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        resposta += ", \"cancelamentoAutomaticoAberturaZona\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        aux = Integer.toBinaryString(dados[2]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        resposta += ", \"bloqueioReset\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"bloqueioControleRemoto\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"bloqueioTecladoSenhaErrada\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"bloqueiaAcessoTelefone\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ", \"bloqueiaReenvioProblemasAtivacao\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        resposta += ", \"bloqueiaDeteccaoBateriaBaixaSF\":" + ((aux.charAt(2) == '1') ? "true" : "false");
        resposta += ", \"bloqueiaExibicaoRelogio\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        resposta += ", \"bloqueiaProtecaoBateria\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        aux = Integer.toBinaryString(dados[3]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        resposta += ", \"sensorCorteSirene\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"sensorCurtoCircuitoSirene\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"deteccaoCorteLinhaTelefonica\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"deteccaoCorteSaidaAux\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ", \"perfil1Habilitado\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        resposta += ", \"autoAtivacaoPartC\":" + ((aux.charAt(2) == '1') ? "true" : "false");
        resposta += ", \"autoAtivacaoPartD\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        // This key comes from ConfigGeral.JsonKeys, so renaming it there changes the JSON this
        // method emits.
        resposta += ", \"" + ConfigGeral.JsonKeys.EDITABLE_MESSAGE_LOCK + "\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        // These are the same eight keys, in the same bit order, that lerFlagsComunicoesGerais
        // decodes from address 679 (675 + 4). Its first key is spelled "callback", while this one
        // is "callBack".
        aux = Integer.toBinaryString(dados[4]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        resposta += ", \"callBack\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"sobreposicaoSecretariaEletronica\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"reportagemTempoReal\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"reportarTensaoBateria\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ", \"naoReportarFalhaComunicarEvento\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        resposta += ", \"naoReportarSenhaIncorreta\":" + ((aux.charAt(2) == '1') ? "true" : "false");
        resposta += ", \"testePeriodicoTelefone\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        resposta += ", \"desabilitarBipTempoEntradaSaida\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        aux = Integer.toBinaryString(dados[5]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        resposta += ", \"sobrecargaSaidaAux\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"problemaDispositivoBarramento\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"problemaSirene\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"corteLinhaTelefonica\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ", \"sabotagemFiacaoSensores\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        resposta += ", \"naoGerarDisparosPorFalha\":" + ((aux.charAt(2) == '1') ? "true" : "false");
        resposta += ", \"bipBateriaBaixaDispSF\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        resposta += ", \"naoEnviarPart0\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        aux = Integer.toBinaryString(dados[6]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        resposta += ", \"habilitaSupervisaoSmart\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"habilitaDisparoSireneSupervisaoSmart\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"bipAtivacaoDesativacaoXac\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"bipAtivacaoDesativacaoXat\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ", \"entradaLigaPartA\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        resposta += ", \"entradaLigaPartB\":" + ((aux.charAt(2) == '1') ? "true" : "false");
        resposta += ", \"entradaLigaPartC\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        resposta += ", \"entradaLigaPartD\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        // Values are bare true/false literals and keys are fixed, so the text is valid JSON
        // without escaping.
        resposta += "}";
        return resposta;
    }

    /**
     * Reads a single value and tests it with masks, so bit 0 (mask 1) is callback and bit 7 (mask
     * 128) is desabilitarBipTempoEntradaSaida. Masking works for any int, but bits above 7 are
     * ignored.
     */
    public String lerFlagsComunicoesGerais() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(679, 1));
        System.out.println("dadosFlags: " + Arrays.toString(dados));
        String resultado = "{";
        resultado += "\"callback\":" + (((dados[0] & 1) != 0) ? "true" : "false");
        resultado += ", \"sobreposicaoSecretariaEletronica\":" + (((dados[0] & 2) != 0) ? "true" : "false");
        resultado += ", \"reportagemTempoReal\":" + (((dados[0] & 4) != 0) ? "true" : "false");
        resultado += ", \"reportarTensaoBateria\":" + (((dados[0] & 8) != 0) ? "true" : "false");
        resultado += ", \"naoReportarFalhaComunicarEvento\":" + (((dados[0] & 16) != 0) ? "true" : "false");
        resultado += ", \"naoReportarSenhaIncorreta\":" + (((dados[0] & 32) != 0) ? "true" : "false");
        resultado += ", \"testePeriodicoTelefone\":" + (((dados[0] & 64) != 0) ? "true" : "false");
        resultado += ", \"desabilitarBipTempoEntradaSaida\":" + (((dados[0] & 128) != 0) ? "true" : "false");
        resultado += "}";
        return resultado;
    }

    /**
     * Returns {"eventosPushHabilitados":{...}}, a nested object closed by "}}" at the end. It
     * reads 8 values and decodes only the first 5, so at least 5 must come back.
     */
    public String lerBloqueioEnvioEventosAbertura() throws Exception {
        int[] data = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(685, 8));

        String response = "{\"eventosPushHabilitados\":{";

        int actualByte = data[0];
        // (int) Math.pow(2, 0) is 1, so this is the same bit-0 test as (actualByte & 1) == 1 used
        // elsewhere. For example, 40 (bits 3 and 5) makes this false, DISPARO_ZONA_24H true and
        // DISPARO_PERIMETRAL true.
        response += "\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESARME_USUARIO\":" + (((actualByte & (int) Math.pow(2,  0)) == (int) Math.pow(2,  0)) ? "true" : "false");
        // This entry is always true, whatever the byte holds; no bit is read for it.
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA\":true";
        // Bits 1, 2 and 4 of this byte are not mapped to any key.
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA_24H\":" + ((((actualByte >> 3) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PERIMETRAL\":" + ((((actualByte >> 5) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_FIACAO_SENSORES\":" + ((((actualByte >> 6) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CURTO_CIRCUITO_FIACAO_SENSORES\":" + ((((actualByte >> 7) & 1) == 1) ? "true" : "false");

        actualByte = data[1];
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TAMPER_SENSORES\":" + (((actualByte & (int) Math.pow(2, 0)) == (int) Math.pow(2, 0)) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PROBLEMA_DISPOSITIVO_BARRAMENTO\":" + ((((actualByte >> 1) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TAMPER_TECLADO\":" + ((((actualByte >> 2) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_TEMPORARIA_ZONA\":" + ((((actualByte >> 3) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_DISPARO\":" + ((((actualByte >> 4) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_REDE_ELETRICA\":" + ((((actualByte >> 5) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_PRINCIPAL_BAIXA_CURTO_CIRCUITO\":" + ((((actualByte >> 6) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_PRINCIPAL_AUSENTE_OU_INVERTIDA\":" + ((((actualByte >> 7) & 1) == 1) ? "true" : "false");

        actualByte = data[2];
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SOBRECARGA_SAIDA_AUXILIAR\":" + (((actualByte & (int) Math.pow(2, 0)) == (int) Math.pow(2, 0)) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_CURTO_CIRCUITO_SIRENE\":" + ((((actualByte >> 1) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_LINHA_TELEFONICA\":" + ((((actualByte >> 2) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_BAIXA_SENSOR_SEM_FIO\":" + ((((actualByte >> 3) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESATIVACAO_COMPUTADOR_TELEFONE\":" + ((((actualByte >> 4) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_DESATIVACAO\":" + ((((actualByte >> 5) & 1) == 1) ? "true" : "false");
        // Bit 6 of this byte is skipped, so EMERGENCIA_MEDICA reads bit 7.
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EMERGENCIA_MEDICA\":" + ((((actualByte >> 7) & 1) == 1) ? "true" : "false");

        actualByte = data[3];
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_INCENDIO\":" + (((actualByte & (int) Math.pow(2, 0)) == (int) Math.pow(2, 0)) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_COACAO\":" + ((((actualByte >> 1) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_SILENCIOSO\":" + ((((actualByte >> 2) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_AUDIVEL_SILENCIOSO\":" + ((((actualByte >> 3) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_MODO_PROGRAMACAO\":" + ((((actualByte >> 4) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALTERACAO_PROGRAMACAO_PAINEL\":" + ((((actualByte >> 5) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_COMUNICAR_EVENTOS\":" + ((((actualByte >> 6) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_INCORRETA\":" + ((((actualByte >> 7) & 1) == 1) ? "true" : "false");

        actualByte = data[4];
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ACESSO_REMOTO_SOFTWARE_DOWNLOAD_UPLOAD\":" + (((actualByte & (int) Math.pow(2, 0)) == (int) Math.pow(2, 0)) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_DOWNLOAD\":" + ((((actualByte >> 1) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TESTE_MANUAL\":" + ((((actualByte >> 2) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TESTE_PERIODICO\":" + ((((actualByte >> 3) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SOLICITACAO_MANUTENCAO\":" + ((((actualByte >> 4) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_BUFFER_EVENTOS\":" + ((((actualByte >> 5) & 1) == 1) ? "true" : "false");
        // Bit 6 of this byte is skipped, so DATA_HORA_REINICIADOS reads bit 7.
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DATA_HORA_REINICIADOS\":" + ((((actualByte >> 7) & 1) == 1) ? "true" : "false");
        response += "}}";

        return response;
    }
}
