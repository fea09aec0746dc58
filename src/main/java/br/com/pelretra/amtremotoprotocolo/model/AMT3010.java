/*
 * Implements one alarm-panel model on top of ModeloCentral: the constructor fixes the model
 * identifiers and keeps the connection, and the commands sent here are built by Protocolo and sent
 * through protocoloConexao. lerStatusCentral sends five requests: status, an EEPROM read of the
 * partition flag, bypass status, problem status and function menu. It decodes their bytes into one
 * JSON string built by hand. Each zone-list reader fetches four EEPROM bytes at a fixed address
 * and decodes them with traduzirZonas. The matching writers require a 32-entry array and write the
 * packed bits back to the same address.
 */
package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Model-specific subclass whose zone settings are 32-bit masks stored as four EEPROM bytes, one
 * bit per zone.
 */
public class AMT3010 extends ModeloCentral {

    /**
     * Stores the identifiers and connection that the base class keeps in protected fields;
     * isReceptorIP and versao are kept as given, with no check here.
     */
    public AMT3010(ProtocoloConexao protocoloConexao, boolean isReceptorIP, int versao) {

        this.id = 0x08;
        this.modelo = 0x30;
        this.nomeModelo = "AMT 3010";

        this.protocoloConexao = protocoloConexao;
        this.isReceptorIP = isReceptorIP;
        this.versaoFirmware = versao;

    }

    @Override
    public String lerStatusCentral() throws Exception {
        // The status reply is read by position below: byte 0 model, byte 1 firmware, byte 2
        // partition state, bytes 3 to 10 zone pairs, and from 0x10 onwards voltages, time and
        // date.
        int[] dados = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());
        System.out.println("dados:" + Arrays.toString(dados));

        // One byte at EEPROM 0x02A3; only its bit 0 is used, as the flag that says whether
        // partitions are enabled.
        int[] retornoParticionamento = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x02A3, 0x01));

        String jsonRetorno = "{";

        int indice = 0;

        // Modelo central
        int modeloCentral = dados[indice++];
        jsonRetorno += "\"modelo\":" + modeloCentral + ", ";

        // Versão firmware
        String versao = Integer.toHexString(dados[indice++]);
        // The firmware byte is shown as two hex digits split by a dot, with a literal 0 appended
        // on the next line, so 0x51 gives "51", then "5.1", then "5.10".
        versao = versao.substring(0, 1) + "." + versao.substring(1, 2);
        jsonRetorno += "\"versaoFirmware\":\"" + versao + "0\" ";

        // Partition entries start with id 0, active only when byte 2 equals exactly 0x03; when the
        // flag bit is set, ids 1 and 2 follow from bits 0 and 1 of the same byte. For 0x01 that
        // gives id 0 false, id 1 true and id 2 false.
        jsonRetorno += ", \"particionada\":" + ((retornoParticionamento[0] & 0x01) != 0) + " ";
        jsonRetorno += ",\"particoes\":[";

        // Status partições
        jsonRetorno += "{\"id\": 0,\"ativada\":" + (dados[2] == 0x03) + "}";
        if ((retornoParticionamento[0] & 0x01) != 0) {
            int indiceParticao = 1;

            for (int k = 0; k < 2; k++) {
                jsonRetorno += ",{\"id\":" + (indiceParticao++) + ",\"ativada\":" + ((dados[0x02] & (0x01 << k)) != 0) + "}";
            }
        }

        jsonRetorno += "]";
        int zona = 0;

        Boolean[] zonasAbertas = new Boolean[32];
        Boolean[] zonasDisparadas = new Boolean[32];
        Boolean[] zonasByPass = new Boolean[32];

        // Zone bytes come in four pairs from index 3: the open-zone byte, then the fired-zone
        // byte, each covering eight zones.
        indice = 3;
        int indiceZona = 1;
        Boolean zonasUser = true;

        for (int j = 0; j < 4; j++) {
            int aux = dados[indice++];
            int auxZonaDisparada = dados[indice++];

            String zonasDisparadasString = Integer.toBinaryString(auxZonaDisparada);
            String zonasAbertasString = Integer.toBinaryString(aux);

            // Padding to eight digits lets charAt(7) be bit 0, so walking k from 7 down maps the
            // low bit to the lowest zone. For example, 0x05 becomes "00000101" and marks the first
            // and third zones of that group.
            for (int k = zonasAbertasString.length(); k < 8; k++) {
                zonasAbertasString = "0" + zonasAbertasString;
            }

            for (int k = zonasDisparadasString.length(); k < 8; k++) {
                zonasDisparadasString = "0" + zonasDisparadasString;
            }

            for (int k = 7; k >= 0; k--) {
                zonasAbertas[zona] = zonasAbertasString.charAt(k) == '1';
                zonasDisparadas[zona] = zonasDisparadasString.charAt(k) == '1';
                zona++;
            }
        }

        // The bypass reply holds four bytes, one per group of eight zones, in the same bit order
        // as the status bytes.
        int[] dadosStatusByPass = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusByPass());

        System.out.println("dados:" + Arrays.toString(dadosStatusByPass));
        String zonasByPassString;

        zona = 0;
        for (int j = 0; j < 4; j++) {
            int aux = dadosStatusByPass[j];
            zonasByPassString = Integer.toBinaryString(aux);

            for (int k = zonasByPassString.length(); k < 8; k++) {
                zonasByPassString = "0" + zonasByPassString;
            }

            for (int k = 7; k >= 0; k--) {
                zonasByPass[zona++] = zonasByPassString.charAt(k) == '1';
            }
        }

        jsonRetorno += ",\"zonas\":[";

        for (int k = 0; k < 32; k++) {
            // The first object gets no leading comma, which keeps the array valid JSON; every zone
            // is reported with user set to true.
            jsonRetorno += (indiceZona == 1 ? "{" : ",{")
                    + "\"id\":" + (indiceZona++) + ","
                    + "\"aberta\":" + zonasAbertas[k] + ","
                    + "\"disparada\":" + zonasDisparadas[k] + ","
                    + "\"bypass\":" + zonasByPass[k] + ","
                    + "\"user\":" + zonasUser
                    + "}";
        }

        jsonRetorno += "],";

        int[] dadosStatusProblemaCentral = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusProblemas());
        System.out.println("dadosStatusProblemaCentral:" + Arrays.toString(dadosStatusProblemaCentral));
        jsonRetorno += "\"problemas\":[";

        // Each set bit adds its own entry.
        if ((dadosStatusProblemaCentral[0] & 0x01) != 0) {
            jsonRetorno += " \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA\"";
        }
        if ((dadosStatusProblemaCentral[0] & 0x02) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_BAIXA\"";
        }
        if ((dadosStatusProblemaCentral[0] & 0x04) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_AUSENTE\"";
        }
        if ((dadosStatusProblemaCentral[0] & 0x08) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_CURTO_CIRCUITO\"";
        }
        if ((dadosStatusProblemaCentral[0] & 0x10) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_SOBRECARGA_SAIDA_AUXILIAR\"";
        }

        // Byte 1 maps bits 0 to 3 to keypads 1 to 4 and bits 4 to 7 to receivers 1 to 4; byte 2 is
        // not read.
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
        }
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

        // Only the high nibble of byte 3 is used, one bit for each keypad tamper from 1 to 4.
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

        // Bytes 5 to 10 hold 48 bits for low sensor battery, numbered from 17, so bit 0 of byte 5
        // is sensor 17 and bit 7 of byte 10 is sensor 64.
        indice = 17;

        for (int j = 5; j < 11; j++) {
            for (int k = 0; k < 8; k++) {
                if ((dadosStatusProblemaCentral[j] & (0x01 << k)) != 0) {
                    jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_SENSOR_" + indice + "\"";
                }
                indice++;
            }
        }

        // Tamper flags use bytes 11 and 12 as 16 bits numbered from 1, so bit 2 of byte 12 is zone
        // 11.
        indice = 1;

        for (int j = 11; j < 13; j++) {
            for (int k = 0; k < 8; k++) {
                if ((dadosStatusProblemaCentral[j] & (0x01 << k)) != 0) {
                    jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_ZONAS_" + indice + "\"";
                }
                indice++;
            }
        }

        // Short-circuit flags follow the same 16-bit layout in bytes 13 and 14; these entries are
        // appended with no space after the comma.
        indice = 1;

        for (int j = 13; j < 15; j++) {
            for (int k = 0; k < 8; k++) {
                if ((dadosStatusProblemaCentral[j] & (0x01 << k)) != 0) {
                    jsonRetorno += ",\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_ZONAS_" + indice + "\"";
                }
                indice++;
            }
        }

        jsonRetorno += "],";
        // Every entry after the power-fault one starts with a comma, so if the power-fault bit is
        // clear the list opens as "[,"; this replace removes that stray comma to leave a valid
        // array.
        jsonRetorno = jsonRetorno.replace("[,", "[");

        // The function-menu reply for 0x10 feeds both the siren fragment and the PGM states below,
        // so the siren JSON is placed before the pgms key.
        int[] dadosMenuFuncoes = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoMenuFuncoes(0x10));
        jsonRetorno += jsonSirenStatus(dadosMenuFuncoes);

        int offset = 0x06;
        int posicao = 0x00;
        Boolean[] pgmsAtivas = new Boolean[19];

        // PGM 1 is read from bit 6 and PGM 2 from bit 5 of menu byte 0; only the first two slots
        // of the array are filled and then reported.
        for (int ii = 0x06; ii >= 0x05; ii--) {
            pgmsAtivas[posicao++] = (dadosMenuFuncoes[0x00] & (0x01 << ii)) != 0;
        }

        jsonRetorno += "\"pgms\":[";
        int indicePGM = 1;

        for (int k = 0; k < 2; k++) {
            jsonRetorno += (indicePGM == 1 ? "{" : ",{")
                    + "\"id\":" + (indicePGM++) + ","
                    + "\"acionada\":" + (pgmsAtivas[k])
                    + "}";
        }

        jsonRetorno += "],";
        jsonRetorno = jsonRetorno.replace("[,", "[");

        // Voltages are 16-bit big-endian values from status bytes 0x10 to 0x13 divided by 67. High
        // 0x03 and low 0x20 give 800, and 800 / 67 is about 11.94.
        indice = 0x10;
        int coeficiente = 67;

        int tensaoFonteHighByte = dados[indice++];
        int tensaoFonteLowByte = dados[indice++];

        float sourceAux = (float) ((tensaoFonteHighByte * 256) + tensaoFonteLowByte);

        sourceAux = sourceAux / coeficiente;

        jsonRetorno += "\"nivelFonte\":" + (sourceAux) + ", ";

        int tensaoBateriaHigh = dados[indice++];
        int tensaoBateriaLow = dados[indice++];

        float bateriaAux = (float) ((tensaoBateriaHigh * 256) + tensaoBateriaLow);

        bateriaAux = bateriaAux / coeficiente;

        jsonRetorno += "\"nivelBateria\":" + (bateriaAux) + ", ";

        // Hour, minute, day and month bytes are formatted as two decimal digits, and the year byte
        // is an offset from 2000, so bytes 9, 5, 3, 7, 24 give "03/07/2024 09:05:00".
        String hora = String.format("%02d", dados[indice++]);
        String minuto = String.format("%02d", dados[indice++]);

        String horario = hora + ":" + minuto + ":00";

        String dia = String.format("%02d", dados[indice++]);
        String mes = String.format("%02d", dados[indice++]);
        int ano = 2000 + dados[indice++];

        String data = dia + "/" + mes + "/" + ano;

        jsonRetorno += "\"dataCentral\":\"" + data + " " + horario + "\"";

        jsonRetorno += ",\"dia\":\"" + dia + "\"";
        jsonRetorno += ",\"mes\":\"" + mes + "\"";
        jsonRetorno += ",\"ano\":\"" + ano + "\"";

        jsonRetorno += ",\"hora\":\"" + horario + "\"";

        // For model byte 0x41 two more status bytes are read after the date and advance indice,
        // but their values are not added to the JSON.
        if (modeloCentral == 0x41) {
            int statusPgm411 = dados[indice++];
            int i = dados[indice++];

        }

        jsonRetorno += "}";
        return jsonRetorno;
    }

    @Override
    public String lerZonasParticaoA() throws Exception {
        // Each reader asks for four bytes, which are the 32 zone bits; the addresses are eight
        // apart.
        int[] dados = protocoloConexao.enviarReadEEPROM(
                Protocolo.montarComandoReadEEPROM(0x0100, 0x04));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasParticaoB() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(
                Protocolo.montarComandoReadEEPROM(0x0108, 0x04));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasRapidas() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(
                Protocolo.montarComandoReadEEPROM(0x0120, 0x04));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasInteligentes() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(
                Protocolo.montarComandoReadEEPROM(0x0128, 0x04));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasSilenciosas() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(
                Protocolo.montarComandoReadEEPROM(0x0130, 0x04));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasNA() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(
                Protocolo.montarComandoReadEEPROM(0x0138, 0x04));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasAtivas() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(
                Protocolo.montarComandoReadEEPROM(0x0140, 0x04));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasTemporizadas() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(
                Protocolo.montarComandoReadEEPROM(0x0148, 0x04));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasSeguidoras() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(
                Protocolo.montarComandoReadEEPROM(0x0150, 0x04));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonas24Horas() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(
                Protocolo.montarComandoReadEEPROM(0x0158, 0x04));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasPanico() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(
                Protocolo.montarComandoReadEEPROM(0x0160, 0x04));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasEmergenciaMedica() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(
                Protocolo.montarComandoReadEEPROM(0x0168, 0x04));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasIncendio() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(
                Protocolo.montarComandoReadEEPROM(0x0170, 0x04));
        return traduzirZonas(dados);
    }

    @Override
    public String lerZonasFuncaoChime() throws Exception {
        // Unlike the other lists, the chime mask is not in the 0x0100 to 0x0177 range.
        int[] dados = protocoloConexao.enviarReadEEPROM(
                Protocolo.montarComandoReadEEPROM(0x0211, 0x04));
        return traduzirZonas(dados);
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuAutoAtvDtvProgramada(boolean isInglishLanguage) throws Exception {
        // LinkedHashMap keeps the three entries in the order they are put: inactivity time, arming
        // time, then partitions.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();

        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, lerTempoAutoAtivacao());
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO, lerHorarioAutoAtivacao());
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, lerConfigGerais());

        return resultado;
    }

    @Override
    public boolean salvarZonasParticaoA(boolean[] zonas) throws Exception {
        // Rejects any array that does not hold exactly 32 flags before anything is sent, so
        // nothing is written to EEPROM.
        if (zonas.length != 32) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0100, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasParticaoB(boolean[] zonas) throws Exception {
        if (zonas.length != 32) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0108, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasRapidas(boolean[] zonas) throws Exception {
        if (zonas.length != 32) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0120, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasInteligentes(boolean[] zonas) throws Exception {
        if (zonas.length != 32) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0128, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasSilenciosas(boolean[] zonas) throws Exception {
        if (zonas.length != 32) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0130, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasNA(boolean[] zonas) throws Exception {
        if (zonas.length != 32) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0138, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasAtivas(boolean[] zonas) throws Exception {
        if (zonas.length != 32) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0140, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasTemporizadas(boolean[] zonas) throws Exception {
        if (zonas.length != 32) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0148, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasSeguidoras(boolean[] zonas) throws Exception {
        if (zonas.length != 32) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0150, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasPanico(boolean[] zonas) throws Exception {
        if (zonas.length != 32) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0160, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonas24Horas(boolean[] zonas) throws Exception {
        if (zonas.length != 32) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0158, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasEmergenciaMedica(boolean[] zonas) throws Exception {
        if (zonas.length != 32) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0168, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasIncendio(boolean[] zonas) throws Exception {
        if (zonas.length != 32) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0170, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasFuncaoChime(boolean[] zonas) throws Exception {
        if (zonas.length != 32) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        // Arrays.copyOf cuts the packed bytes to four, or pads them with zeros, so exactly four
        // bytes are written at 0x0211.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0211, Arrays.copyOf(montarDadosBoolean(zonas), 4)));
    }

    @Override
    public boolean salvarMensagensZonas(String nome, int zona) throws Exception {
        int tamanho = 16;

        // Zone numbers are 1-based from 1 to 32, and anything outside that range throws before any
        // write.
        if (zona < 1 || zona > 32) {
            throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro zona", 0x01, 32));
        }

        if (nome.length() > 0) {
            if (nome.length() > tamanho) {
                throw new Exception(String.format("O valor informado deve conter até %d caracteres", tamanho));
            }
        } else if (nome.length() < 0) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", tamanho));
        }

        byte[] dados = new byte[tamanho];
        int i;

        for (i = 0; i < nome.length(); i++) {
            // Each char is cast to a byte, which keeps only its low eight bits, and the remaining
            // bytes up to 16 are zero-filled.
            dados[i] = (byte) nome.charAt(i);
        }

        for (; i < tamanho; i++) {
            dados[i] = 0x00;
        }

        // Descrições das zonas começam em 0x0800, 16 bytes por zona
        int endereco = 0x0800 + (tamanho * (zona - 1));

        // Sends the whole 16-byte block in one write; zone 3, for example, writes at 0x0800 + 16 *
        // 2 = 0x0820.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, dados));
    }

    @Override
    protected String traduzirZonas(int[] dados) {
        // Each byte is padded to eight digits and put in front of the string so far, so the last
        // byte ends up leftmost. Reading from the end then makes bit 0 of byte 0 become zona1.
        String valorCompleto = "";
        for (int dado : dados) {
            String aux = Integer.toBinaryString(dado);

            for (int i = aux.length(); i < 8; i++) {
                aux = "0" + aux;
            }

            valorCompleto = aux + valorCompleto;
        }

        String jsonRetorno = "{";
        int cont = 1;
        // With four bytes this yields zona1 to zona32, and a comma follows every entry but the
        // 32nd. For {0x01, 0x00, 0x00, 0x80}, only zona1 and zona32 are true.
        for (int i = valorCompleto.length() - 1; i >= 0; i--) {
            jsonRetorno += "\"zona" + (cont) + "\":" + (valorCompleto.charAt(i) == '1' ? "true" : "false");

            cont++;

            if (cont < 33) {
                jsonRetorno += ", ";
            }
        }

        jsonRetorno += "}";
        return jsonRetorno;
    }

    @Override
    public Boolean salvarMenuAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores, boolean isInglishLanguage) throws Exception {
        boolean resultado = true;

        // The order of writes is inactivity time, then partitions if present, then arming time.
        // The && on each side skips the remaining time writes once one returns false, while &=
        // still runs the partition write.
        resultado = resultado && salvarTempoAutoAtivacao((Integer) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {
            resultado &= salvarParticoesAutoAtivacao((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES));
        }
        // The arming time is expected as "HH:MM" split on the colon, so "07:30" becomes hour 7 and
        // minute 30.
        String[] horarioAutoAtivacao = ((String) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)).split(":");

        int hora = Integer.parseInt(horarioAutoAtivacao[0]);
        int minuto = Integer.parseInt(horarioAutoAtivacao[1]);

        resultado = resultado && salvarHorarioAutoAtivacao(hora, minuto);

        return resultado;
    }

    @Override
    public Boolean salvarAbaGeralAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;
        // Same data as the menu save, but written in the order partitions, arming time, inactivity
        // time. A false from the time write skips the inactivity write through &&.
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {
            resultado &= salvarParticoesAutoAtivacao((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES));
        }
        String[] horarioAutoAtivacao = ((String) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)).split(":");

        int hora = Integer.parseInt(horarioAutoAtivacao[0]);
        int minuto = Integer.parseInt(horarioAutoAtivacao[1]);

        resultado = resultado && salvarHorarioAutoAtivacao(hora, minuto);

        resultado = resultado && salvarTempoAutoAtivacao((Integer) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));

        return resultado;

    }

}
