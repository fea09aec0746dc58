/*
 * Implements the AMT 2010 panel model on top of ModeloCentral. Each operation builds a command
 * with Protocolo and sends it through the ProtocoloConexao given to the constructor. Replies
 * become hand-built JSON strings or an ordered map, and saves pack values into EEPROM write
 * commands. Each zone configuration group is a 4-byte, 32-bit block at a fixed EEPROM address,
 * with one bit per zone. A group's read method and its save method use the same address, so data
 * saved through montarDadosBoolean comes back through traduzirZonas. lerStatusCentral sends five
 * requests one after another and merges their replies into a single JSON object.
 */
package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class AMT2010 extends ModeloCentral {

    /**
     * The id, model number and display name are fixed for this model. The connection, receiver
     * flag and firmware version come from the caller, and the connection is used by every read and
     * write below.
     */
    public AMT2010(ProtocoloConexao protocoloConexao, boolean isReceptorIP, int versao) {
        this.id = 6L;
        this.modelo = 16;
        this.nomeModelo = "AMT 2010";

        this.protocoloConexao = protocoloConexao;
        this.isReceptorIP = isReceptorIP;
        this.versaoFirmware = versao;
    }


    /**
     * Realiza a leitura do status da central
     *
     * @return Status da central
     * @throws Exception
     */
    @Override
    public String lerStatusCentral() throws Exception {

        // The status reply is read by position: byte 0 is the model, 1 the firmware, 2 partition
        // activation, 3 to 10 the zone pairs, 16 to 19 the voltages and 20 to 24 the clock. A
        // reply shorter than 25 entries makes a later index go out of bounds.
        int[] dados = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());

        System.out.println("dados:" + Arrays.toString(dados));

        //Verifica se a central está ou não particionada
        int[] retornoParticionamento = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(675, 1));

        // Bit 0 of the single EEPROM byte read from address 675 sets the particionada flag. It
        // also decides whether partitions 1 and 2 are listed after partition 0.
        String jsonRetorno = "{";

        // Modelo
        int indice = 0;
        int modeloCentral = dados[indice++];

        jsonRetorno += "\"modelo\":" + modeloCentral + ", ";

        // Versao do Modelo (Em Hexadecimal)
        String versao = Integer.toHexString(dados[indice++]);

        // Takes the first two hex digits of byte 1 and adds a trailing "0". For example 0x52 gives
        // "52", then "5.2", then "5.20". The byte must be at least 0x10, or the one-digit hex
        // string has no second character to take.
        versao = versao.substring(0, 1) + "." + versao.substring(1, 2);

        jsonRetorno += "\"versaoFirmware\":\"" + versao + "0\" ";

        // Status da Particao
        jsonRetorno += ", \"particionada\":" + ((retornoParticionamento[0] & 0x01) != 0) + " ";

        // Particionada
        jsonRetorno += ",\"particoes\":[";

        // Total Particao
        jsonRetorno += "{\"id\": 0,\"ativada\":" + (dados[2] == 0x03) + "}";

        // Partition 0 counts as active only when byte 2 equals exactly 0x03. When the panel is
        // partitioned, bit k of byte 2 then sets partition k+1. For example, 0x01 gives partition
        // 0 false, partition 1 true and partition 2 false.
        if ((retornoParticionamento[0] & 0x01) != 0) {

            int indiceParticao = 1;
            for (int k = 0; k < 2; k++) {

                jsonRetorno += ",{\"id\":" + indiceParticao++ + ",\"ativada\":" + ((dados[2] & (0x01 << k)) != 0) + "}";
            }
        }

        jsonRetorno += "]";

        // Zonas abertas e disparadas

        int zona = 0;

        // Index i in these arrays holds zone i+1. All three arrays are filled for indexes 0 to 31
        // before any zone JSON is written.
        Boolean[] zonasAbertas = new Boolean[32];
        Boolean[] zonasDisparadas = new Boolean[32];
        Boolean[] zonasByPass = new Boolean[32];

        // Zonas de 1 a 32
        indice = 3;
        int indiceZona = 1;

        // Every zone entry reports user as true; nothing in the replies changes it.
        Boolean zonasUser = true;
        for (int j = 0; j < 4; j++) {

            // Open and fired bytes alternate: pass j reads the open byte at 3+2j and the fired
            // byte at 4+2j. Together they cover zones 8j+1 to 8j+8.
            int aux = dados[indice++];
            int auxZonaDisparada = dados[indice++];

            String zonasDisparadasString = Integer.toBinaryString(auxZonaDisparada);
            String zonasAbertasString = Integer.toBinaryString(aux);

            // Left-padding to 8 characters puts the least significant bit at charAt(7). This holds
            // for byte values 0 to 255.
            for (int k = zonasAbertasString.length(); k < 8; k++) {
                zonasAbertasString = "0" + zonasAbertasString;
            }

            for (int k = zonasDisparadasString.length(); k < 8; k++) {
                zonasDisparadasString = "0" + zonasDisparadasString;
            }

            // Walking from charAt(7) down to charAt(0) maps bit 0 to the lowest zone of the group.
            // For example, an open byte 0x05 on pass j=1 marks zones 9 and 11 as open.
            for (int k = 7; k >= 0; k--) {

                zonasAbertas[zona] = zonasAbertasString.charAt(k) == '1';
                zonasDisparadas[zona] = zonasDisparadasString.charAt(k) == '1';
                zona++;
            }
        }

        //Zonas em bypass

        int[] dadosStatusByPass = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusByPass());

        System.out.println("dados:" + Arrays.toString(dadosStatusByPass));

        zona = 0;

        for (int j = 0; j < 4; j++) {

            // The bypass reply uses bytes 0 to 3 directly, with no interleaving, and the same
            // bit-to-zone order. It needs at least 4 entries.
            int aux = dadosStatusByPass[j];

            String zonasByPassString = Integer.toBinaryString(aux);

            for (int k = zonasByPassString.length(); k < 8; k++) {
                zonasByPassString = "0" + zonasByPassString;
            }

            for (int k = 7; k >= 0; k--) {

                zonasByPass[zona++] = zonasByPassString.charAt(k) == '1';
            }
        }

        jsonRetorno += ",\"zonas\":[";

        for (int k = 0; k < 32; k++) {

            // The first entry is written without a leading comma, so the array stays valid JSON
            // with no clean-up step.
            jsonRetorno += ((indiceZona == 1) ? "{" : ",{") + "\"id\":" + indiceZona++ + ",\"aberta\":" + zonasAbertas[k] + ",\"disparada\":" + zonasDisparadas[k] + ",\"bypass\":" + zonasByPass[k] + ",\"user\":" + zonasUser + "}";
        }

        jsonRetorno += "],";

        // Problemas

        int[] dadosStatusProblemaCentral = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusProblemas());

        System.out.println("dadosStatusProblemaCentral:" + Arrays.toString(dadosStatusProblemaCentral));

        jsonRetorno += "\"problemas\":[";

        // Each set bit checked below adds its own entry. Every entry
        // except the power failure one starts with ", ". The leading comma is removed at the
        // closing step below.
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

        // Comunicacao com teclados e receptores
        if ((dadosStatusProblemaCentral[1] & 0x01) != 0) {

            // Byte 1's low nibble flags keypads 1 to 4 and its high nibble flags receivers 1 to 4.
            // Byte 2 of this reply is not examined.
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

        if ((dadosStatusProblemaCentral[3] & 0x10) != 0) {

            // Only the upper nibble of byte 3 is tested, with bits 4 to 7 mapping to keypad tamper
            // 1 to 4.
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

        // Sirene, linha telefonica e comunicacao de eventos (4 bits menos significativos)
        if ((dadosStatusProblemaCentral[4] & 0x01) != 0) {

            // Only the four low bits of byte 4 are mapped.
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

        // Baterias Sensores 
        indice = 17;
        // Bytes 5 to 10 carry 48 bits, numbered 17 to 64. Bit k of byte j names sensor 17 + 8(j-5)
        // + k, so byte 6 bit 2 is sensor 27. The counter advances on every bit, set or not, so the
        // numbering stays aligned.
        for (int j = 5; j < 11; j++) {
            for (int k = 0; k < 8; k++) {

                if ((dadosStatusProblemaCentral[j] & (0x01 << k)) != 0) {

                    jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_SENSOR_" + indice + "\"";
                }
                indice++;
            }
        }

        // Zonas Tamper 
        indice = 1;
        // Bytes 11 and 12 map to zones 1 to 16; for example, byte 12 bit 0 is zone 9. With the
        // short-circuit bytes 13 and 14, this reply needs at least 15 entries.
        for (int j = 11; j < 13; j++) {
            for (int k = 0; k < 8; k++) {

                if ((dadosStatusProblemaCentral[j] & (0x01 << k)) != 0) {

                    jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_ZONAS_" + indice + "\"";
                }
                indice++;
            }
        }

        // Zonas Curto Circuito 
        indice = 1;
        for (int j = 13; j < 15; j++) {
            for (int k = 0; k < 8; k++) {

                if ((dadosStatusProblemaCentral[j] & (0x01 << k)) != 0) {

                    // These entries start with a comma but no space. The cleanup still matches
                    // them, because it looks only for "[,".
                    jsonRetorno += ",\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_ZONAS_" + indice + "\"";
                }
                indice++;
            }
        }

        jsonRetorno += "],";
        // The replace works on the whole string. Here "[," can only occur in the problems array,
        // because partition and zone entries open with "[{". When only the power failure bit is
        // set, or no bit at all, nothing matches and nothing is removed.
        jsonRetorno = jsonRetorno.replace("[,", "[");

        // PGM's       
        int[] dadosMenuFuncoes = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoMenuFuncoes(16));

        // Adiciona SirenStatus
        jsonRetorno += jsonSirenStatus(dadosMenuFuncoes);

        int offset = 6;
        int posicao = 0;

        Boolean[] pgmsAtivas = new Boolean[19];

        // Only two slots of the 19-element array are filled. Bit 6 of the first menu byte goes to
        // PGM 1 and bit 5 to PGM 2, so 0x40 gives PGM 1 on and PGM 2 off. The loop below reads
        // just those two slots.
        for (int ii = 6; ii >= 5; ii--) {
            pgmsAtivas[posicao++] = (dadosMenuFuncoes[0] & (0x01 << ii)) != 0;
        }

        // The pgms key is appended straight after the text from jsonSirenStatus. That text must be
        // empty or end with a comma for the result to stay valid JSON.
        jsonRetorno += "\"pgms\":[";

        int indicePGM = 1;
        for (int k = 0; k < 2; k++) {
            jsonRetorno += ((indicePGM == 1) ? "{" : ",{") + "\"id\":" + indicePGM++ + ",\"acionada\":" + pgmsAtivas[k] + "}";
        }

        jsonRetorno += "],";
        jsonRetorno = jsonRetorno.replace("[,", "[");

        // Nível Fonte e Bateria
        int coeficiente = 67;

        indice = 16;
        int tensaoFonteHighByte = dados[indice++];
        int tensaoFonteLowByte = dados[indice++];

        // The value is the 16-bit reading divided by 67 in float arithmetic. For example, high
        // 0x03 and low 0x20 give 800, and 800 / 67 is about 11.94.
        float sourceAux = tensaoFonteHighByte * 256 + tensaoFonteLowByte;
        sourceAux /= coeficiente;

        jsonRetorno += "\"nivelFonte\":" + sourceAux + ", ";

        // Continues at bytes 18 and 19, because indice moved past the supply voltage bytes.
        int tensaoBateriaHigh = dados[indice++];
        int tensaoBateriaLow = dados[indice++];

        float bateriaAux = tensaoBateriaHigh * 256 + tensaoBateriaLow;
        bateriaAux /= coeficiente;

        jsonRetorno += "\"nivelBateria\":" + bateriaAux + ", ";

        // Data e Hora
        String hora = String.format("%02d", dados[indice++]);
        // The hour comes from byte 20 and the minute from byte 21, and seconds are always "00".
        // The %02d format pads single digits, so 7 becomes "07".
        String minuto = String.format("%02d", dados[indice++]);
        String horario = hora + ":" + minuto + ":00";

        String dia = String.format("%02d", dados[indice++]);
        String mes = String.format("%02d", dados[indice++]);
        // Day and month come from bytes 22 and 23. The year byte is stored as an offset from 2000.
        int ano = dados[indice++] + 2000;

        String data = dia + "/" + mes + "/" + ano;

        // dataCentral combines date and time as day/month/year hour:minute:seconds. The separate
        // hora field carries the full time string, not just the hour.
        jsonRetorno += "\"dataCentral\":\"" + data + " " + horario + "\"";
        jsonRetorno += ",\"dia\":\"" + dia + "\"";
        jsonRetorno += ",\"mes\":\"" + mes + "\"";
        jsonRetorno += ",\"ano\":\"" + ano + "\"";
        jsonRetorno += ",\"hora\":\"" + horario + "\"";

        if (modeloCentral == 0x41) {

            int statusPgm411 = dados[indice++];
            int i = dados[indice++];
        }

        jsonRetorno += "}";

        return jsonRetorno;
    }

    /**
     * Realiza a leitura das zonas da particao A
     *
     * @return Zonas da particao A
     * @throws Exception
     */
    @Override
    public String lerZonasParticaoA() throws Exception {
        // Every zone group read asks for 4 bytes from its EEPROM address and decodes them into
        // zona1 to zona32. Partition A starts at 0x100 and partition B at 0x108.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x100, 0x04));

        return traduzirZonas(dados);
    }

    /**
     * Realiza a leitura das zonas da particao B
     *
     * @return Zonas da particao B
     * @throws Exception
     */
    @Override
    public String lerZonasParticaoB() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x108, 0x04));

        return traduzirZonas(dados);
    }

    /**
     * Realiza a leitura das zonas rapidas
     *
     * @return Zonas rapidas
     * @throws Exception
     */
    @Override
    public String lerZonasRapidas() throws Exception {
        // The remaining groups sit 8 addresses apart from 0x120 to 0x170, but only 4 bytes are
        // read at each.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x120, 0x04));

        return traduzirZonas(dados);
    }

    /**
     * Realiza a leitura das zonas inteligentes
     *
     * @return Zonas inteligentes
     * @throws Exception
     */
    @Override
    public String lerZonasInteligentes() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x128, 0x04));

        return traduzirZonas(dados);
    }

    /**
     * Realiza a leitura das zonas silenciosas
     *
     * @return Zonas silenciosas
     * @throws Exception
     */
    @Override
    public String lerZonasSilenciosas() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x130, 0x04));

        return traduzirZonas(dados);
    }

    /**
     * Realiza a leitura das zonas NA
     *
     * @return Zonas NA
     * @throws Exception
     */
    @Override
    public String lerZonasNA() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x138, 0x04));

        return traduzirZonas(dados);
    }

    /**
     * Realiza a leitura das zonas ativas
     *
     * @return Zonas ativas
     * @throws Exception
     */
    @Override
    public String lerZonasAtivas() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x140, 0x04));

        return traduzirZonas(dados);
    }

    /**
     * Realiza a leitura das zonas temporizadas
     *
     * @return Zonas temporizadas
     * @throws Exception
     */
    @Override
    public String lerZonasTemporizadas() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x148, 0x04));

        return traduzirZonas(dados);
    }

    /**
     * Realiza a leitura das zonas seguidoras
     *
     * @return Zonas seguidoras
     * @throws Exception
     */
    @Override
    public String lerZonasSeguidoras() throws Exception {

        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x150, 0x04));

        return traduzirZonas(dados);
    }

    /**
     * Realiza a leitura das zonas 24 horas
     *
     * @return Zonas 24 horas
     * @throws Exception
     */
    @Override
    public String lerZonas24Horas() throws Exception {

        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x158, 0x04));

        return traduzirZonas(dados);
    }

    /**
     * Realiza a leitura das zonas de panico
     *
     * @return Zonas de panico
     * @throws Exception
     */
    @Override
    public String lerZonasPanico() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x160, 0x04));

        return traduzirZonas(dados);
    }

    /**
     * Realiza a leitura das zonas de emergencia medica
     *
     * @return Zonas de emergencia medica
     * @throws Exception
     */
    @Override
    public String lerZonasEmergenciaMedica() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x168, 0x04));

        return traduzirZonas(dados);
    }

    /**
     * Realiza a leitura das zonas de incendio
     *
     * @return Zonas de incendio
     * @throws Exception
     */
    @Override
    public String lerZonasIncendio() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x170, 0x04));

        return traduzirZonas(dados);
    }

    /**
     * Realiza a leitura das zonas com funcao chime
     *
     * @return Zonas com funcao chime
     * @throws Exception
     */
    @Override
    public String lerZonasFuncaoChime() throws Exception {
        // The chime group is read from 0x211, outside the 0x100 to 0x170 table used by the other
        // groups.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x211, 0x04));

        return traduzirZonas(dados);
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuAutoAtvDtvProgramada(boolean isInglishLanguage) throws Exception {

        // LinkedHashMap keeps entries in the order they are put, so callers see inactivity time,
        // then auto-arm time, then partitions.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();

        // Each call performs its own request in this order. An exception from any of them stops
        // the rest, and no map is returned.
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, lerTempoAutoAtivacao());
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO, lerHorarioAutoAtivacao());
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, lerConfigGerais());

        return resultado;
    }

    @Override
    public boolean salvarZonasParticaoA(boolean[] zonas) throws Exception {

        // Exactly 32 flags are required, one per zone. Any other length throws before anything is
        // sent to the panel.
        if (zonas.length != 32) {

            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        // Writes to the same address lerZonasParticaoA reads, so a save followed by a read comes
        // back through traduzirZonas.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x100, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasParticaoB(boolean[] zonas) throws Exception {

        if (zonas.length != 32) {

            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x108, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasRapidas(boolean[] zonas) throws Exception {

        if (zonas.length != 32) {

            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x120, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasInteligentes(boolean[] zonas) throws Exception {

        if (zonas.length != 32) {

            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x128, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasSilenciosas(boolean[] zonas) throws Exception {

        if (zonas.length != 32) {

            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x130, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasNA(boolean[] zonas) throws Exception {

        if (zonas.length != 32) {

            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x138, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasAtivas(boolean[] zonas) throws Exception {

        if (zonas.length != 32) {

            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x140, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasTemporizadas(boolean[] zonas) throws Exception {

        if (zonas.length != 32) {

            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x148, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasSeguidoras(boolean[] zonas) throws Exception {

        if (zonas.length != 32) {

            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x150, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasPanico(boolean[] zonas) throws Exception {

        if (zonas.length != 32) {

            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x160, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonas24Horas(boolean[] zonas) throws Exception {

        if (zonas.length != 32) {

            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x158, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasEmergenciaMedica(boolean[] zonas) throws Exception {

        if (zonas.length != 32) {

            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x168, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasIncendio(boolean[] zonas) throws Exception {

        if (zonas.length != 32) {

            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x170, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasFuncaoChime(boolean[] zonas) throws Exception {

        if (zonas.length != 32) {

            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }

        // Arrays.copyOf forces the payload to exactly 4 bytes. It cuts off any extra bytes or pads
        // a short result with zeros.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x211, Arrays.copyOf(montarDadosBoolean(zonas), 4)));
    }

    @Override
    public boolean salvarMensagensZonas(String nome, int zona) throws Exception {

        int tamanho = 16;

        // Zones must be numbered 1 to 32, which also keeps the computed address inside the 32 name
        // slots.
        if (zona < 1 || zona > 32) {

            throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro zona", 1, 32));
        }

        // Names may have up to 16 characters. An empty name writes 16 zero bytes, and a null name
        // fails on length() before anything is sent.
        if (nome.length() > 0) {

            if (nome.length() > tamanho) {
                throw new Exception(String.format("O valor informado deve conter até %d caracteres", tamanho));
            }

        } else if (nome.length() < 0) {

            throw new Exception(String.format("O valor informado deve conter até %d caracteres", tamanho));
        }

        byte[] dados = new byte[16];
        int i;

        for (i = 0; i < nome.length(); i++) {

            // The cast keeps only the low 8 bits of each char, so characters above U+00FF do not
            // survive unchanged.
            dados[i] = (byte) nome.charAt(i);
        }

        for (; i < tamanho; i++) {
            dados[i] = 0;
        }

        // Each zone owns a 16-byte slot starting at 0x800. Zone 1 writes at 0x800 and zone 32 at
        // 0x800 + 16 * 31 = 0x9F0.
        int endereco = 0x800 + (tamanho * (zona - 1));
        //Retorna se foi salvo ou não os dados
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, dados));
    }

    /**
     * Turns each reply byte into 8 bits, with bit 0 of the first byte becoming zona1. For example,
     * bytes {0x01, 0x00, 0x00, 0x80} give zona1 true and zona32 true, and every other zone false.
     */
    @Override
    protected String traduzirZonas(int[] dados) {

        // Valor enviado pela central, em binario
        String valorCompleto = "";

        for (int dado : dados) {

            String aux = Integer.toBinaryString(dado);

            for (int i = aux.length(); i < 8; i++) {
                aux = "0" + aux;
            }

            // Prepending puts later bytes on the left. Reading from the right end therefore starts
            // at the first byte's least significant bit.
            valorCompleto = aux + valorCompleto;
        }

        String jsonRetorno = "{";
        int cont = 1;
        for (int i = valorCompleto.length() - 1; i >= 0; i--) {

            jsonRetorno += "\"zona" + cont + "\":" + (valorCompleto.charAt(i) == '1' ? "true" : "false");

            // A comma follows every entry before zona32. This assumes exactly 32 bits; with fewer
            // bytes, the object would end with a stray ", ".
            if (++cont < 33) {
                jsonRetorno += ", ";
            }
        }

        jsonRetorno += "}";

        return jsonRetorno;
    }

    @Override
    public Boolean salvarMenuAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores, boolean isInglishLanguage) throws Exception {

        // The inactivity time is written first. Later steps joined with && are skipped once the
        // result is false, so a failed earlier write prevents them.
        boolean resultado = true;

        resultado = resultado && salvarTempoAutoAtivacao((Integer) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {

            // &= is not short-circuiting, so the partition write is still sent even when the time
            // write already failed.
            resultado &= salvarParticoesAutoAtivacao((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES));
        }

        // Expects "hour:minute". A missing key fails with a NullPointerException, a value without
        // a colon fails with ArrayIndexOutOfBoundsException, and non-digits fail with
        // NumberFormatException. Any of these is thrown after the earlier writes were already
        // sent.
        String[] horarioAutoAtivacao = ((String) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)).split(":");

        int hora = Integer.parseInt(horarioAutoAtivacao[0]);
        int minuto = Integer.parseInt(horarioAutoAtivacao[1]);

        resultado = resultado && salvarHorarioAutoAtivacao(hora, minuto);

        return resultado;
    }

    @Override
    public Boolean salvarAbaGeralAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores) throws Exception {

        // The same settings are written in a different order here: partitions, then auto-arm time,
        // then inactivity time.
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {

            resultado &= salvarParticoesAutoAtivacao((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES));
        }

        String[] horarioAutoAtivacao = ((String) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)).split(":");

        int hora = Integer.parseInt(horarioAutoAtivacao[0]);
        int minuto = Integer.parseInt(horarioAutoAtivacao[1]);

        resultado = resultado && salvarHorarioAutoAtivacao(hora, minuto);

        // The inactivity time goes last and is skipped if the partition or auto-arm write returned
        // false.
        resultado = resultado && salvarTempoAutoAtivacao((Integer) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));

        return resultado;
    }
}
