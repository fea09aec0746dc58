package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReading.ReadAllPanelEvents;
import br.com.pelretra.amtremotoprotocolo.usecases.panelSettingHash.PanelSettingHash;
import java.util.Arrays;

/**
 * Base class for a panel model. It reads the panel's status and RF device table over
 * protocoloConexao and writes zone-flag groups into the panel EEPROM.
 */
public abstract class ModeloCentral implements ReadAllPanelEvents, PanelSettingHash {

    protected ProtocoloConexao protocoloConexao;

    /**
     * Sends several commands in turn and builds one JSON object by string concatenation. The
     * commands are status, EEPROM 0x2A3, bypass status, EEPROM 0x6F0, problems, and menu functions
     * 0x10. A response shorter than the indices read here throws ArrayIndexOutOfBoundsException.
     */
    public String lerStatusCentral() throws Exception {
        int[] dados = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());
        System.out.println("dados:" + Arrays.toString(dados));

        int[] retornoParticionamento =
                protocoloConexao.enviarReadEEPROM(
                        Protocolo.montarComandoReadEEPROM(0x2A3, 1));

        String jsonRetorno = "{";
        int indice = 0;

        int modeloCentral = dados[indice++];
        jsonRetorno += "\"modelo\":" + modeloCentral + ", ";
        String versao = Integer.toHexString(dados[indice++]);

        // Treats the firmware byte's two hex digits as major and minor, then appends "0". For
        // example, 0x51 gives "51", then "5.1", then "5.10". A byte below 0x10 yields a single hex
        // digit, and charAt(1) throws.
        versao = versao.charAt(0) + "." + versao.charAt(1);
        jsonRetorno += "\"versaoFirmware\":\"" + versao + "0\" ";
        jsonRetorno += ", \"particionada\":" + (
                (retornoParticionamento[0] & 0x01) != 0);
        jsonRetorno += " ";
        jsonRetorno += ",\"particoes\":[";

        // Partition 0 counts as active only when the byte is exactly 3, which means both low bits
        // are set and nothing else.
        jsonRetorno += "{\"id\": 0,\"ativada\":" +
        (dados[2] == 3) + "}";

        // Bit 0 of EEPROM byte 0x2A3 marks a partitioned panel. In that case, partitions 1 and 2
        // come from bits 0 and 1 of dados[2]. Otherwise only partition 1 is reported, from bit 0.
        if ((retornoParticionamento[0] & 0x01) != 0) {
            int indiceParticao = 1;
            for (int k = 0; k < 2; k++) {
                jsonRetorno += "," +
                        "{\"id\":" +
                        (indiceParticao++) +
                        ",\"ativada\":" +
                        ((dados[2] & (1 << k)) != 0) +
                        "}";
            }
        } else {
            jsonRetorno += ",{\"id\":1,\"ativada\":" +
                    ((dados[2] & 0x01) != 0) +
                    "}";
        }
        jsonRetorno += "]";

        int zona = 0;

        Boolean[] zonasAbertas = new Boolean[48];
        Boolean[] zonasDisparadas = new Boolean[48];
        Boolean[] zonasByPass = new Boolean[48];

        // Zone bytes start after model, firmware and partition status. They come as six pairs of
        // (open, triggered), at indices 3 to 14.
        indice = 3;
        int indiceZona = 1;

        // Every zone is reported with user set to true.
        Boolean zonasUser = Boolean.valueOf(true);
        for (int j = 0; j < 6; j++) {
            int aux = dados[(indice++)];
            int auxZonaDisparada = dados[(indice++)];

            String zonasDisparadasString = Integer.toBinaryString(auxZonaDisparada);
            String zonasAbertasString = Integer.toBinaryString(aux);

            // Left-pads to 8 characters so charAt(7) is always bit 0. For example, 0x05 becomes
            // "00000101".
            for (int k = zonasAbertasString.length(); k < 8; k++) {
                zonasAbertasString = "0" + zonasAbertasString;
            }

            for (int k = zonasDisparadasString.length(); k < 8; k++) {
                zonasDisparadasString = "0" + zonasDisparadasString;
            }

            // Walks from the least significant bit, so bit 0 of the first byte is zone 1. With
            // 0x05, zones 1 and 3 are open.
            for (int k = 7; k >= 0; k--) {

                zonasAbertas[(zona)] = (zonasAbertasString.charAt(k) == '1');
                zonasDisparadas[(zona)] = (zonasDisparadasString.charAt(k) == '1');
                zona++;
            }
        }

        int[] dadosStatusByPass = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusByPass());
        System.out.println("dados:" + Arrays.toString(dadosStatusByPass));

        zona = 0;
        // Bypass bytes 0 to 5 use the same bit order: bit 0 of byte 0 is zone 1.
        for (int j = 0; j < 6; j++) {
            int aux = dadosStatusByPass[j];

            String zonasByPassString = Integer.toBinaryString(aux);

            for (int k = zonasByPassString.length(); k < 8; k++) {
                zonasByPassString = "0" + zonasByPassString;
            }

            for (int k = 7; k >= 0; k--) {
                zonasByPass[(zona++)] = (zonasByPassString.charAt(k) == '1');
            }
        }


        jsonRetorno += ",\"zonas\":[";

        for (int k = 0; k < 48; k++) {
            // The first entry gets no leading comma because indiceZona starts at 1.
            jsonRetorno += ((indiceZona == 1) ? "{" : ",{") + "\"id\":" +
                    (indiceZona++) +
                    ",\"aberta\":" +
                    zonasAbertas[k] +
                    ",\"disparada\":" +
                    zonasDisparadas[k] +
                    ",\"bypass\":" +
                    zonasByPass[k] +
                    ",\"user\":" +
                    zonasUser +
                    "}";
        }
        jsonRetorno += "],";

        int[] dadosStatusInformacoesPlacaRedeCentral =
                protocoloConexao.enviarReadEEPROM(
                        Protocolo.montarComandoReadEEPROM(0x6F0, 6));

        jsonRetorno += "\"informacoesPlacaRede\":[";

        String mac1 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[0]);
        String mac2 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[1]);
        String mac3 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[2]);
        String mac4 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[3]);
        String mac5 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[4]);
        String mac6 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[5]);

        // Pads single-digit octets so each MAC part has two characters. For example, 0x0A gives
        // "a", then "0a", then "0A" after upper-casing.
        mac1 = (mac1.length() == 1) ? "0" + mac1 : mac1;
        mac2 = (mac2.length() == 1) ? "0" + mac2 : mac2;
        mac3 = (mac3.length() == 1) ? "0" + mac3 : mac3;
        mac4 = (mac4.length() == 1) ? "0" + mac4 : mac4;
        mac5 = (mac5.length() == 1) ? "0" + mac5 : mac5;
        mac6 = (mac6.length() == 1) ? "0" + mac6 : mac6;

        String mac = mac1 + ":" + mac2 + ":" + mac3 + ":" + mac4 + ":" + mac5 + ":" + mac6;
        String macFinal = mac.toUpperCase();

        jsonRetorno += "{\"macCentral\":\"" + macFinal + "\" }" + ",";
        jsonRetorno += "],";


        int[] dadosStatusProblemaCentral = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusProblemas());
        System.out.println("dadosStatusProblemaCentral:" + Arrays.toString(dadosStatusProblemaCentral));

        jsonRetorno += "\"problemas\":[";

        // Only entry written without a leading comma, because it is always the first candidate in
        // the list.
        if ((dadosStatusProblemaCentral[0] & 0b0000_0001) != 0) {
            jsonRetorno += " \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA\"";
        }

        // An absent battery suppresses the low-battery and short-circuit battery flags, even when
        // their bits are set.
        if ((dadosStatusProblemaCentral[0] & 0b0000_0100) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_AUSENTE\"";
        } else {
            if ((dadosStatusProblemaCentral[0] & 0b0000_0010) != 0) {
                jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_BAIXA\"";
            }

            if ((dadosStatusProblemaCentral[0] & 0b0000_1000) != 0) {
                jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_CURTO_CIRCUITO\"";
            }

        }

        if ((dadosStatusProblemaCentral[0] & 0b0001_0000) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_SOBRECARGA_SAIDA_AUXILIAR\"";
        }

        if ((dadosStatusProblemaCentral[1] & 0b0000_0001) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_1\"";
        }

        if ((dadosStatusProblemaCentral[1] & 0b0000_0010) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_2\"";
        }

        if ((dadosStatusProblemaCentral[1] & 0b0000_0100) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_3\"";
        }

        if ((dadosStatusProblemaCentral[1] & 0b0000_1000) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_4\"";
        }

        if ((dadosStatusProblemaCentral[1] & 0b0001_0000) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_1\"";
        }

        if ((dadosStatusProblemaCentral[1] & 0b0010_0000) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_2\"";
        }

        if ((dadosStatusProblemaCentral[1] & 0b0100_0000) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_3\"";
        }

        if ((dadosStatusProblemaCentral[1] & 0b1000_0000) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_4\"";
        }


        if ((dadosStatusProblemaCentral[3] & 0b0001_0000) != 0){
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_1\"";
        }

        if ((dadosStatusProblemaCentral[3] & 0b0010_0000) != 0){
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_2\"";
        }

        if ((dadosStatusProblemaCentral[3] & 0b0100_0000) != 0){
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_3\"";
        }

        if ((dadosStatusProblemaCentral[3] & 0b1000_0000) != 0){
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_4\"";
        }

        if ((dadosStatusProblemaCentral[4] & 0x01) != 0){
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_FIO_SIRENE\"";
        }

        if ((dadosStatusProblemaCentral[4] & 0x02) != 0){
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_FIO_SIRENE\"";
        }

        if ((dadosStatusProblemaCentral[4] & 0x04) != 0){
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_LINHA_TELEFONICA\"";
        }

        if ((dadosStatusProblemaCentral[4] & 0x08) != 0){
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO_EVENTO\"";
        }

        // LOW BATTERY
        for (int j = 5; j < 11; j++) {
            for (int k = 0; k < 8; k++) {
                // Bytes 5 to 10 cover sensors 1 to 48, eight per byte. For example, j=6 and k=2
                // gives sensor 11.
                int index = ((j - 5) * 8) + k + 1;

                if ((dadosStatusProblemaCentral[j] & (0b0000_0001 << k)) != 0) {
                    jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_SENSOR_" + index +"\"";
                }
            }
        }


        // Restarts numbering for the tamper bytes 11 to 12, which cover zones 1 to 16. indice
        // advances on every bit, so the number always follows the bit position.
        indice = 1;


        // Sensor Tamper
        for (int j = 11; j < 13; j++) {
            for (int k = 0; k < 8; k++) {

                if ((dadosStatusProblemaCentral[j] & (1 << k)) != 0) {
                    jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_ZONAS_" + indice +"\"";
                }
                indice++;
            }
        }

        // Same numbering scheme for the short-circuit bytes 13 to 14.
        indice = 1;

        // Short-circuit Sensor
        for (int j = 13; j < 15; j++) {
            for (int k = 0; k < 8; k++) {

                if ((dadosStatusProblemaCentral[j] & (1 << k)) != 0) {
                    jsonRetorno += ",\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_ZONAS_" + indice +"\"";
                }
                indice++;
            }
        }

        jsonRetorno += "],";

        // Every problem entry except the power failure one starts with a comma. When power failure
        // is absent, the list would open as "[,". This replacement drops that comma, and it
        // applies to the whole string built so far.
        jsonRetorno = jsonRetorno.replace("[,", "[");

        int[] dadosMenuFuncoes = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoMenuFuncoes(0x10));
        jsonRetorno += this.jsonSirenStatus(dadosMenuFuncoes);

        int offset = 6;
        int posicao = 0;
        Boolean[] pgmsAtivas = new Boolean[19];

        // PGM 1 is bit 6 and PGM 2 is bit 5 of the first menu-functions byte.
        for (int ii = 6; ii >= 5; ii--) {
            pgmsAtivas[(posicao++)] = ((dadosMenuFuncoes[0] & (1 << ii)) != 0);
        }


        jsonRetorno += "\"pgms\":[";
        int indicePGM = 1;
        for (int k = 0; k < 2; k++) {
            jsonRetorno += ((indicePGM == 1) ? "{" : ",{") + "\"id\":" +
                    (indicePGM++) +
                    ",\"acionada\":" +
                    pgmsAtivas[k] +
                    "}";
        }
        jsonRetorno += "],";
        jsonRetorno = jsonRetorno.replace("[,", "[");

        // Source and battery voltages are big-endian byte pairs at indices 16 to 19, divided by
        // 67. For example, 0x03,0x6B gives 875, and 875/67 is about 13.06.
        indice = 16;

        int coeficiente = 67;

        int tensaoFonteHighByte = dados[(indice++)];
        int tensaoFonteLowByte = dados[(indice++)];
        float sourceAux = tensaoFonteHighByte * 256 + tensaoFonteLowByte;
        sourceAux /= coeficiente;
        jsonRetorno += "\"nivelFonte\":" + sourceAux + ", ";

        int tensaoBateriaHigh = dados[(indice++)];
        int tensaoBateriaLow = dados[(indice++)];
        float bateriaAux = tensaoBateriaHigh * 256 + tensaoBateriaLow;
        bateriaAux /= coeficiente;
        jsonRetorno += "\"nivelBateria\":" + bateriaAux + ", ";

        // Indices 20 to 24 hold hour, minute, day, month, and year since 2000. Seconds are not
        // sent and are fixed at ":00".
        String hora = String.format("%02d", dados[(indice++)]);
        String minuto = String.format("%02d", dados[(indice++)]);
        String horario = hora + ":" + minuto + ":00";

        String dia = String.format("%02d", dados[(indice++)]);
        String mes = String.format("%02d", dados[(indice++)]);
        int ano = dados[(indice++)] + 2000;

        String data = dia + "/" + mes + "/" + ano;

        jsonRetorno += "\"dataCentral\":\"" + data + " " + horario + "\"";

        jsonRetorno += ",\"dia\":\"" + dia + "\"";
        jsonRetorno += ",\"mes\":\"" + mes + "\"";
        jsonRetorno += ",\"ano\":\"" + ano + "\"";
        jsonRetorno += ",\"hora\":\"" + horario + "\"";


        // Model 65 sends two extra PGM status bytes
        if (modeloCentral == 65) {

            int statusPgm411 = dados[(indice++)];
            int outroStatusPgm = dados[(indice++)];
        }


        jsonRetorno += "}";
        return jsonRetorno;
    }

    /**
     * Reads 512 EEPROM bytes from 0x1500 and lists them as 128 four-byte records. Each record is
     * three code bytes, shown as hex, followed by one index byte.
     */
    public String lerDispositivosRF() throws Exception {

        int shift = 0x1500;
        int tamanhoMaximo = 512;
        int totalLido = 0;

        int[] dados = new int[tamanhoMaximo];
        while (totalLido < tamanhoMaximo) {
            // Each read is capped at 189 bytes, so 512 bytes take reads of 189, 189 and 134.
            int tamanho = ((tamanhoMaximo - totalLido) > 189) ? 189 : (tamanhoMaximo - totalLido);

            int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift,
                    tamanho));

            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho - 1);

            totalLido += tamanho;
            shift += tamanho;
        }
        int j = 0;
        int cont = 1;
        String codigo = "";

        String jsonRetorno = "[";
        for (int i = 0; i < dados.length; i++) {
            // Every fourth byte closes a record. For example, 12 34 56 07 gives code "123456" with
            // indice 7.
            if (j == 3) {
                jsonRetorno += "{\"dispositivo\": " + cont + " , \"codigo\": \"" + codigo + "\", \"indice\":"
                        + dados[i] + "}";
                j = 0;


                codigo = "";
                cont++;
                // cont has already advanced here, so no separator follows the 128th record.
                if (cont <= 128) {
                    jsonRetorno += ", ";
                }
            } else {
                codigo += String.format("%02X", dados[i]);
                j++;
            }
        }

        jsonRetorno += "]";
        return jsonRetorno;

    }

    /**
     * Zone-flag groups sit 8 bytes apart from 0x100. The 24-hour group is at 0x158 and the panic
     * group at 0x160.
     */
    public boolean salvarZonasParticaoA(boolean[] zonas)
            throws Exception {
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x100, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasParticaoB(boolean[] zonas)
            throws Exception {
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x108, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasParticaoC(boolean[] zonas)
            throws Exception {
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x110, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasParticaoD(boolean[] zonas)
            throws Exception {
        // Partition D takes 64 entries. The groups from 0x120 onward take 48.
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x118, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasRapidas(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x120, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasInteligentes(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x128, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasSilenciosas(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x130, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasNA(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x138, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasAtivas(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x140, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasTemporizadas(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x148, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasSeguidoras(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x150, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasPanico(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x160, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonas24Horas(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x158, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasEmergenciaMedica(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x168, montarDadosBoolean(zonas)));
    }
}
