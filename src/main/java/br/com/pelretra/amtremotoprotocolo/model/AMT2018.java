/*
 * Reads and writes settings of one alarm panel model over a shared ProtocoloConexao.
 * lerStatusCentral sends, in order, a status command, two EEPROM reads, a bypass-status command, a
 * problems command and a functions-menu command. It then decodes their byte arrays by bit and byte
 * position into a single JSON string built by concatenation. The auto-activation methods pass map
 * entries to inherited read and save helpers. The constructor fixes this model's identity values
 * and stores the connection that every later call uses.
 */
package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class AMT2018 extends ModeloCentral {

    /**
     * Sets the inherited identity fields to fixed values for this model and keeps the connection,
     * receptor flag and firmware version passed in.
     */
    public AMT2018(ProtocoloConexao protocoloConexao, boolean isReceptorIP, int versao) {
        id = 9L;
        modelo = 24;
        nomeModelo = "AMT 2018";
        this.protocoloConexao = protocoloConexao;
        this.isReceptorIP = isReceptorIP;
        this.versaoFirmware = versao;
    }

    /**
     * Key order in the returned JSON follows the steps below, and any exception thrown by a
     * command aborts the whole call, so no partial JSON is ever returned.
     */
    @Override
    public String lerStatusCentral() throws Exception {
        String jsonRetorno;

        // LE DADOS DO STATUS
        int[] dados = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());

        System.out.println("dados:" + Arrays.toString(dados));
        
        // CONSULTA O CAMPO PARTICIONADO 
        int[] RetornoParticionamento = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2A3, 1));

        jsonRetorno = "{";
        int indice = 0;

        // LE O MODELO DA CENTRAL
        int modeloCentral = dados[indice++];
        jsonRetorno += "\"modelo\":" + modeloCentral + ", ";

        // LE A VERSAO DO FIRMWARE
        String versao = Integer.toHexString(dados[indice++]);
        // The firmware byte is shown in hex and split after its first digit, and a trailing zero
        // is then appended: 0x23 gives "23", then "2.3", and the JSON value "2.30".
        versao = versao.substring(0, 1) + "." + versao.substring(1, 2);
        jsonRetorno += "\"versaoFirmware\":\"" + versao + "0\" ";


        // IDENTIFICA SE A CENTRAL ESTA PARTICIONADA
        jsonRetorno += ", \"particionada\":" + ((RetornoParticionamento[0] & 0x01) != 0) + " ";
        // Partition 0 is active only when status byte 2 equals exactly 3. Partitions 1 and 2 are
        // added only when bit 0 of the EEPROM byte is set, and they take bits 0 and 1 of that same
        // status byte. Example: byte 2 = 2 gives partition 0 false, partition 1 false and
        // partition 2 true.
        jsonRetorno += ",\"particoes\":[";
        // PARTICAO GERAL
        jsonRetorno += "{"
                + "\"id\": 0,"
                + "\"ativada\":" + (dados[2] == 3)
                + "}";
        
        if ((RetornoParticionamento[0] & 0x01) != 0) {
            int indiceParticao = 1;
            for (int k = 0; k < 2; k++) {
                jsonRetorno += ",{"
                        + "\"id\":" + (indiceParticao++) + ","
                        + "\"ativada\":" + ((dados[2] & (1 << k)) != 0)
                        + "}";
            }
        }
        jsonRetorno += "],";

        // LE O STATUS DAS INFORMACOES DA PLACA DE REDE
        int[] dadosStatusInformacoesPlacaRedeCentral;
        // These six EEPROM bytes become the macCentral value, one byte per colon-separated pair.
        dadosStatusInformacoesPlacaRedeCentral = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1776, 6));

        jsonRetorno += "\"informacoesPlacaRede\":[";
        String mac1 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[0]);
        String mac2 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[1]);
        String mac3 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[2]);
        String mac4 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[3]);
        String mac5 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[4]);
        String mac6 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[5]);

        // Integer.toHexString drops leading zeros, so a one-digit byte is padded here: 0x0A gives
        // "a", then "0a", and "0A" after upper-casing.
        mac1 = mac1.length() == 1 ? "0" + mac1 : mac1;
        mac2 = mac2.length() == 1 ? "0" + mac2 : mac2;
        mac3 = mac3.length() == 1 ? "0" + mac3 : mac3;
        mac4 = mac4.length() == 1 ? "0" + mac4 : mac4;
        mac5 = mac5.length() == 1 ? "0" + mac5 : mac5;
        mac6 = mac6.length() == 1 ? "0" + mac6 : mac6;

        String mac = mac1 + ":" + mac2 + ":" + mac3 + ":" + mac4 + ":" + mac5 + ":" + mac6;
        String macFinal = mac.toUpperCase();
        jsonRetorno += "{\"macCentral\":\"" + macFinal + "\"" + " }";

        jsonRetorno += "],";

        // LE O STATUS DAS ZONAS
        int zona = 0;

        // Index z in each array holds zone id z+1, and the loops below fill all 48 slots before
        // any of them is written to the JSON.
        Boolean[] zonasAbertas = new Boolean[48]; // SÃO 48 ZONAS
        Boolean[] zonasDisparadas = new Boolean[48];
        Boolean[] zonasByPass = new Boolean[48];

        // From index 3, status bytes come in pairs: the open byte first, then the fired byte. Six
        // pairs therefore span indices 3 to 14 and cover 8 zones each.
        indice = 3;
        int auxZonaDisparada;
        int indiceZona = 1;
        Boolean zonasUser = true;

        for (int j = 0; j < 6; j++) { // SÃO 6 BYTES
            int aux = dados[indice++];
            auxZonaDisparada = dados[indice++];
            String zonasDisparadasString = Integer.toBinaryString(auxZonaDisparada);
            String zonasAbertasString = Integer.toBinaryString(aux);
            // Both strings are left-padded to 8 characters and read from the last character back,
            // so zone n is bit n mod 8 of pair n/8. An open byte of 5 becomes "00000101", which
            // marks zones 0 and 2 (ids 1 and 3).
            for (int k = zonasAbertasString.length(); k < 8; k++) {
                zonasAbertasString = "0" + zonasAbertasString;
            }
            for (int k = zonasDisparadasString.length(); k < 8; k++) {
                zonasDisparadasString = "0" + zonasDisparadasString;
            }
            for (int k = 7; k >= 0; k--) {
                zonasAbertas[zona] = zonasAbertasString.charAt(k) == '1';
                zonasDisparadas[zona++] = zonasDisparadasString.charAt(k) == '1';
            }
        }

        int[] dadosStatusByPass;
        // Bypass data has its own command and comes as six consecutive bytes starting at index 0.
        // It is decoded with the same lowest-bit-first mapping as the open and fired bytes.
        dadosStatusByPass = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusByPass());

        System.out.println("dados:" + Arrays.toString(dadosStatusByPass));

        zona = 0;

        for (int j = 0; j < 6; j++) { // SÃO 6 BYTES
            int aux = dadosStatusByPass[j];
            String zonasByPassString = Integer.toBinaryString(aux);
            for (int k = zonasByPassString.length(); k < 8; k++) {
                zonasByPassString = "0" + zonasByPassString;
            }

            for (int k = 7; k >= 0; k--) {
                zonasByPass[zona++] = zonasByPassString.charAt(k) == '1';
            }
        }

        jsonRetorno += "\"zonas\":[";
        for (int k = 0; k < 48; k++) { // SÃO 48 ZONAS
            // A comma goes before every object except the first, which is tracked through
            // indiceZona. The user field is the same constant true for every zone.
            jsonRetorno += (indiceZona != 1 ? "," : "") + "{"
                    + "\"id\":" + (indiceZona++) + ","
                    + "\"aberta\":" + zonasAbertas[k] + ","
                    + "\"disparada\":" + zonasDisparadas[k] + ","
                    + "\"bypass\":" + zonasByPass[k] + ","
                    + "\"user\":" + zonasUser
                    + "}";
        }
        jsonRetorno += "],";

        // LE O STATUS DOS PROBLEMAS
        int[] dadosStatusProblemaCentral;
        dadosStatusProblemaCentral = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusProblemas());

        System.out.println("dadosStatusProblemaCentral:" + Arrays.toString(dadosStatusProblemaCentral));

        // In bytes 0, 1, 3 and 4 each set bit is reported. Byte 2 and the lower half of byte 3 are
        // never reported.
        jsonRetorno += "\"problemas\":[";

        //PROBLEMA A: FALHA DE ENERGIA
        if ((dadosStatusProblemaCentral[0] & 0x01) != 0) {
            // Only this first problem has no leading comma. When it is absent, the next entry
            // starts the list with "[,", which the replace after the loops removes.
            jsonRetorno += " \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA\"";
        }
        //PROBLEMA B: BATERIA BAIXA
        if ((dadosStatusProblemaCentral[0] & 0x02) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_BAIXA\"";
        } //PROBLEMA C: BATERIA AUSENTE
        if ((dadosStatusProblemaCentral[0] & 0x04) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_AUSENTE\"";
        } //PROBLEMA D: BATERIA EM CURTO CIRCUITO
        if ((dadosStatusProblemaCentral[0] & 0x08) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_CURTO_CIRCUITO\"";
        } //PROBLEMA E: SOBRECARGA NA SAIDA AUXILIAR
        if ((dadosStatusProblemaCentral[0] & 0x10) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_SOBRECARGA_SAIDA_AUXILIAR\"";
        }

        //PROBLEMA F: COMUNICAÇÃO TECLADO
        if ((dadosStatusProblemaCentral[1] & 0x01) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_1\"";
        }
        if ((dadosStatusProblemaCentral[1] & 0x02) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_2\"";
        }
        if ((dadosStatusProblemaCentral[1] & 0x04) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_3\"";
        }
        if ((dadosStatusProblemaCentral[1] & 0x08) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_4\"";
        } //PROBLEMA G: COMUNICAÇÃO RECEPTOR
        if ((dadosStatusProblemaCentral[1] & 0x10) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_1\"";
        }
        if ((dadosStatusProblemaCentral[1] & 0x20) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_2\"";
        }
        if ((dadosStatusProblemaCentral[1] & 0x40) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_3\"";
        }
        if ((dadosStatusProblemaCentral[1] & 0x80) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_4\"";
        }

        //PROBLEMA I: TAMPER TECLADO
        if ((dadosStatusProblemaCentral[3] & 0x10) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_1\"";
        }
        if ((dadosStatusProblemaCentral[3] & 0x20) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_2\"";
        }
        if ((dadosStatusProblemaCentral[3] & 0x40) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_3\"";
        }
        if ((dadosStatusProblemaCentral[3] & 0x80) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_4\"";
        }

        //PROBLEMA J: CORTE DO FIO DE SIRENE
        if ((dadosStatusProblemaCentral[4] & 0x01) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_FIO_SIRENE\"";
        }
        if ((dadosStatusProblemaCentral[4] & 0x02) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_FIO_SIRENE\"";
        }
        if ((dadosStatusProblemaCentral[4] & 0x04) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_LINHA_TELEFONICA\"";
        }
        if ((dadosStatusProblemaCentral[4] & 0x08) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO_EVENTO\"";
        }
        // Bytes 5 to 10 hold 48 low-battery bits, lowest bit first, numbered from 24 upward, so
        // bit 3 of byte 6 is sensor 24 + 8 + 3 = 35.
        indice = 24;
        for (int j = 5; j < 11; j++) {
            for (int k = 0; k < 8; k++) {
                if ((dadosStatusProblemaCentral[j] & (1 << k)) != 0) {
                    jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_SENSOR_" + (indice) + "\"";
                }
                indice++;
            }
        }

        // Bytes 11 and 12 give tamper zones 1 to 16, lowest bit first. The next loop reads bytes
        // 13 and 14 the same way for short-circuit zones 1 to 16.
        indice = 1;
        for (int j = 11; j < 13; j++) {
            for (int k = 0; k < 8; k++) {
                if ((dadosStatusProblemaCentral[j] & (1 << k)) != 0) {
                    jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_ZONAS_" + (indice) + "\"";
                }
                indice++;
            }
        }

        indice = 1;
        for (int j = 13; j < 15; j++) {
            for (int k = 0; k < 8; k++) {
                if ((dadosStatusProblemaCentral[j] & (1 << k)) != 0) {
                    jsonRetorno += ",\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_ZONAS_" + (indice) + "\"";
                }
                indice++;
            }
        }
        jsonRetorno += "],";
        // The replace runs on the whole string, but the earlier arrays all open with "[{", so only
        // a problems list whose first written entry has a leading comma changes.
        jsonRetorno = jsonRetorno.replace("[,", "[");

        // LE O MENU FUNÇÕES DA CENTRAL
        int[] dadosMenuFuncoes;
        // This reply is passed to jsonSirenStatus, whose output is appended as is, and it is also
        // read below for the PGM states.
        dadosMenuFuncoes = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoMenuFuncoes(16));

        //JSONSIRENE
        jsonRetorno += jsonSirenStatus(dadosMenuFuncoes);

        // LE OS STATUS DAS PGMS
        indice = 6;
        int coeficiente = 67;

        int posicao = 0;
        Boolean[] pgmsAtivas = new Boolean[19];
        // Bit 6 of the first menu byte is PGM 1 and bit 5 is PGM 2. Only these first two slots are
        // filled and written.
        for (int ii = 6; ii >= 5; ii--) {
            pgmsAtivas[posicao++] = (dadosMenuFuncoes[0] & (1 << ii)) != 0;
        }

        jsonRetorno += "\"pgms\":[";
        int indicePGM = 1;
        for (int k = 0; k < 2; k++) {
            jsonRetorno += (indicePGM != 1 ? "," : "")
                    + "{"
                    + "\"id\":" + (indicePGM++) + ","
                    + "\"acionada\":" + pgmsAtivas[k]
                    + "}";
        }
        jsonRetorno += "],";

        jsonRetorno = jsonRetorno.replace("[,", "[");

        //NIVEL DA FONTE E DA BATERIA
        indice = 16;
        coeficiente = 67;
        // Supply level is a big-endian 16-bit value from status bytes 16 and 17, divided by 67:
        // bytes 3 and 196 give 964, and 964 / 67 ≈ 14.39.
        int tensaoFonteHighByte = dados[indice++];
        int tensaoFonteLowByte = dados[indice++];
        float sourceAux = ((tensaoFonteHighByte * 256) + tensaoFonteLowByte);
        sourceAux = sourceAux / (float) coeficiente;
        jsonRetorno += "\"nivelFonte\":" + sourceAux + ", ";

        // Battery level uses bytes 18 and 19 in the same way, continuing from the index the supply
        // read left.
        int tensaoBateriaHigh = dados[indice++];
        int tensaoBateriaLow = dados[indice++];
        float bateriaAux = ((tensaoBateriaHigh * 256) + tensaoBateriaLow);
        bateriaAux = bateriaAux / (float) coeficiente;
        jsonRetorno += "\"nivelBateria\":" + bateriaAux + ", ";

        // HORA
        String hora = String.format("%02d", dados[indice++]);
        String minuto = String.format("%02d", dados[indice++]);
        // Hour and minute come from bytes 20 and 21, zero-padded, and seconds are always written
        // as "00": 9 and 5 give "09:05:00".
        String horario = hora + ":" + minuto + ":00";

        // DATA

        String dia = String.format("%02d", dados[indice++]);
        String mes = String.format("%02d", dados[indice++]);
        // Day and month come from bytes 22 and 23, and the year byte 24 is added to 2000. The date
        // is formatted as dd/MM/yyyy.
        int ano = 2000 + dados[indice++];
        String data = dia + "/" + mes + "/" + ano;
        // The combined dataCentral value and the separate dia, mes, ano and hora keys are all
        // written. hora carries the full HH:MM:00 string.
        jsonRetorno += "\"dataCentral\":\"" + data + " " + horario + "\"";
        jsonRetorno += ",\"dia\":\"" + dia + "\"";
        jsonRetorno += ",\"mes\":\"" + mes + "\"";
        jsonRetorno += ",\"ano\":\"" + ano + "\"";
        jsonRetorno += ",\"hora\":\"" + horario + "\"";

        if (modeloCentral == 0x41) {

            // STATUS PGM 411
            int statusPgm411 = dados[indice++];
            int i = dados[indice++];

        }
        jsonRetorno += "}";

        return jsonRetorno;

    }
    
    /**
     * Collects three inherited reads into a LinkedHashMap, so callers receive inactivity time,
     * auto-activation time and the general configuration in that insertion order.
     */
    @Override
    public Map<Tag.TagsLeitura, String> lerMenuAutoAtvDtvProgramada(boolean isInglishLanguage) throws Exception {
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, lerTempoAutoAtivacao());
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO, lerHorarioAutoAtivacao());
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, lerConfigGerais());

        return resultado;
    }
    
    
    /**
     * Saves only the settings whose keys are present, in this order: inactivity time, partitions,
     * then time. Because &= does not short-circuit, each present setting is still written after an
     * earlier failure. The result is true only if every save succeeds, or if no key is present.
     */
    @Override
    public Boolean salvarMenuAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores, boolean isInglishLanguage) throws Exception {
        
        boolean resultado = true;
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE)) {
            resultado &= salvarTempoAutoAtivacao((Integer) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));
        }
       
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {
            // The value must be a Map from partition number to flag; any other type throws
            // ClassCastException at this cast.
            Map<Integer, Boolean> particoesAutoAtivacao = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES);
            resultado &= salvarParticoesAutoAtivacao(particoesAutoAtivacao);
        }
        
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)) {
            // Expects an "HH:MM" string: "07:30" gives hour 7 and minute 30. A value without a
            // colon throws ArrayIndexOutOfBoundsException, and non-digit parts throw
            // NumberFormatException.
            String[] horarioAutoAtivacao = ((String) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)).split(":");
            int hora = Integer.parseInt(horarioAutoAtivacao[0]);
            int minuto = Integer.parseInt(horarioAutoAtivacao[1]);
            resultado &= salvarHorarioAutoAtivacao(hora, minuto);
        }
        return resultado;
    }
    
    /**
     * Follows the same presence, casting and &= rules as salvarMenuAutoAtvDtvProgramada, but
     * writes partitions first, then the time, then inactivity time.
     */
    @Override
    public Boolean salvarAbaGeralAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {
            Map<Integer, Boolean> particoesAutoAtivacao = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES);
            resultado &= salvarParticoesAutoAtivacao(particoesAutoAtivacao);
        }
        
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)) {
            String[] horarioAutoAtivacao = ((String) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)).split(":");
            int hora = Integer.parseInt(horarioAutoAtivacao[0]);
            int minuto = Integer.parseInt(horarioAutoAtivacao[1]);
            resultado &= salvarHorarioAutoAtivacao(hora, minuto);
        }
        
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE)) {
            resultado &= salvarTempoAutoAtivacao((Integer) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));
        }

        return resultado;
    }


}
