package br.com.pelretra.amtremotoprotocolo.model;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import java.util.Arrays;
import java.util.Map;

/**
 * Panel model for the AMT8000. Each read sends a payload of indices with a read command code and
 * builds JSON text by hand from the int array it gets back; each write sends raw bytes with a
 * write code and checks the reply against 0xF0FE.
 */
public class AMT8000 extends ModeloCentral implements EventPictureService {

    @Override
    public String lerHorariosAtivacaoPgm() throws Exception {

        String resposta = "[";
        String horaString, minutoString;
        int jj, k;
        int ii = 0;
        int offset = 0;
        int indicePGM = 1;
        byte[] data = new byte[128];

        // The nested loops fill data[n] = n for n 0..127, so each half below asks for 64
        // consecutive indices.
        for (ii = 0; ii < 16; ii++) {
            int dayWeekend = 0;
            for (jj = 0; jj < 8; jj++) {
                dayWeekend = (ii * 8) + jj;
                data[offset++] = (byte) dayWeekend;
            }
        }

        // Both replies use the same read code; only the index payload differs, 0..63 and then
        // 64..127.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(Arrays.copyOfRange(data, 0, data.length / 2), 0x3561);
        int[] dados2 = protocoloConexao.enviarComandoLeitura8000(Arrays.copyOfRange(data, data.length / 2, data.length), 0x3561);

        offset = 0;
        // Each reply is read as 8 PGMs x 8 slots x 3 values (index, hour, minute), so it must hold
        // at least 192 ints or the loop throws ArrayIndexOutOfBoundsException. PGM numbers run
        // 1..8 here and 9..16 below.
        for (jj = 0; jj < 8; jj++) {
            resposta += "{\"pgm" + (indicePGM++) + "\":{";
            for (k = 0; k < 8; k++) {
                int indice = dados[offset++];
                int hora = dados[offset++];
                int minuto = dados[offset++];

                // Hex formatting prints the stored digits as they are: hour 0x08 and minute 0x30
                // come out as "08:30".
                horaString = String.format("%02X", hora);
                minutoString = String.format("%02X", minuto);

                resposta += "\"horario" + (k + 1) + "\":\"" + horaString + ":" + minutoString + "\",";
            }
            resposta += "}},";
        }

        offset = 0;
        for (jj = 0; jj < 8; jj++) {
            resposta += "{\"pgm" + (indicePGM++) + "\":{";
            for (k = 0; k < 8; k++) {
                int indice = dados2[offset++];
                int hora = dados2[offset++];
                int minuto = dados2[offset++];

                horaString = String.format("%02X", hora);
                minutoString = String.format("%02X", minuto);

                resposta += "\"horario" + (k + 1) + "\":\"" + horaString + ":" + minutoString + "\",";
            }
            resposta += "}},";
        }
        resposta += "]";
        // Every object and element is written with a trailing comma; these replaces strip the last
        // one before each "}" and the final "]".
        resposta = resposta.replace(",}", "}");
        resposta = resposta.replace(",]", "]");
        return resposta;
    }

    @Override
    public String lerHorariosDesativacaoPgm() throws Exception {

        String resposta = "[";
        String horaString, minutoString;
        int jj, k;
        int ii = 0;
        int offset = 0;
        int indicePGM = 1;
        byte[] data = new byte[128];

        for (ii = 0; ii < 16; ii++) {
            int dayWeekend = 0;
            for (jj = 0; jj < 8; jj++) {
                dayWeekend = (ii * 8) + jj;
                data[offset++] = (byte) dayWeekend;
            }
        }

        // Same layout as lerHorariosAtivacaoPgm; only the read code differs.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(Arrays.copyOfRange(data, 0, data.length / 2), 0x3562);
        int[] dados2 = protocoloConexao.enviarComandoLeitura8000(Arrays.copyOfRange(data, data.length / 2, data.length), 0x3562);

        offset = 0;
        for (jj = 0; jj < 8; jj++) {
            resposta += "{\"pgm" + (indicePGM++) + "\":{";
            for (k = 0; k < 8; k++) {
                int indice = dados[offset++];
                int hora = dados[offset++];
                int minuto = dados[offset++];

                horaString = String.format("%02X", hora);
                minutoString = String.format("%02X", minuto);

                resposta += "\"horario" + (k + 1) + "\":\"" + horaString + ":" + minutoString + "\",";
            }
            resposta += "}},";
        }

        offset = 0;
        for (jj = 0; jj < 8; jj++) {
            resposta += "{\"pgm" + (indicePGM++) + "\":{";
            for (k = 0; k < 8; k++) {
                int indice = dados2[offset++];
                int hora = dados2[offset++];
                int minuto = dados2[offset++];

                horaString = String.format("%02X", hora);
                minutoString = String.format("%02X", minuto);

                resposta += "\"horario" + (k + 1) + "\":\"" + horaString + ":" + minutoString + "\",";
            }
            resposta += "}},";
        }
        resposta += "]";
        resposta = resposta.replace(",}", "}");
        resposta = resposta.replace(",]", "]");
        return resposta;
    }

    @Override
    public String lerDatasFeriadosPgm() throws Exception {
        String resposta = "[";
        String diaString;
        String mesString;
        int jj, k;
        int offset = 0;
        int indicePGM = 1;
        // Indices 0..159, split into two requests of 80 indices each.
        byte[] data = new byte[160];

        for (int ii = 0; ii < data.length; ii++) {
            data[ii] = (byte) ii;
        }

        int[] dados = protocoloConexao.enviarComandoLeitura8000(Arrays.copyOfRange(data, 0, data.length / 2), 0x3564);
        int[] dados2 = protocoloConexao.enviarComandoLeitura8000(Arrays.copyOfRange(data, data.length / 2, data.length), 0x3564);

        offset = 0;
        // Each reply is read as 8 PGMs x 10 holidays x 3 values (index, day, month), so it must
        // hold at least 240 ints.
        for (jj = 0; jj < 8; jj++) {
            resposta += "{\"pgm" + (indicePGM++) + "\":{";
            for (k = 0; k < 10; k++) {
                int indice = dados[offset++];
                int day = dados[offset++];
                int month = dados[offset++];

                // A day or month of 0xFF is shown as "01"; any other value is printed as its hex
                // digits.
                diaString = String.format("%02X", day).equals("FF") ? "01" : String.format("%02X", day);
                mesString = String.format("%02X", month).equals("FF") ? "01" : String.format("%02X", month);

                resposta += "\"feriado" + (k + 1) + "\":\"" + diaString + "/" + mesString + "\",";
            }
            resposta += "}},";
        }

        offset = 0;
        for (jj = 0; jj < 8; jj++) {
            resposta += "{\"pgm" + (indicePGM++) + "\":{";
            for (k = 0; k < 10; k++) {
                int indice = dados2[offset++];
                int day = dados2[offset++];
                int month = dados2[offset++];

                diaString = String.format("%02X", day).equals("FF") ? "01" : String.format("%02X", day);
                mesString = String.format("%02X", month).equals("FF") ? "01" : String.format("%02X", month);

                resposta += "\"feriado" + (k + 1) + "\":\"" + diaString + "/" + mesString + "\",";
            }
            resposta += "}},";
        }
        resposta += "]";
        resposta = resposta.replace(",}", "}");
        resposta = resposta.replace(",]", "]");
        return resposta;
    }

    @Override
    public String lerParticaoPgm() throws Exception {
        int jj, indicePgm;
        indicePgm = 1;
        byte[] data = new byte[1];
        // A single 0xFF index asks for the whole table.
        data[0] = (byte) 0xFF;

        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3563);
        String resposta = "{";

        // dados[0] is skipped; every later value is one PGM's partition, numbered from 1. A reply
        // of one value or fewer yields "{}".
        for (jj = 0; jj < dados.length - 1; jj++) {
            resposta += "\"pgm_particao" + (indicePgm++) + "\":" + dados[jj + 1] + ",";
        }
        resposta += "}";
        resposta = resposta.replace(",}", "}");
        return resposta;
    }

    public String lerTempoLigadaPgm() throws Exception {
        int jj;
        int indicePgm = 1;
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;

        // 13674 is 0x356A. The reply layout matches lerParticaoPgm.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 13674);
        String resposta = "{";

        for (jj = 0; jj < dados.length - 1; jj++) {
            resposta += "\"pgm_tempo_ligada" + (indicePgm++) + "\":" + dados[jj + 1] + ",";
        }
        resposta += "}";
        resposta = resposta.replace(",}", "}");
        return resposta;
    }

    @Override
    public String lerTempoSincronismoDataHora() throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0x00;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x34A3);
        // dados[0] is skipped; the value is read from dados[1], so the reply must hold at least
        // two ints.
        String jsonRetorno = "{\"tempo\":" + dados[1] + "}";
        return jsonRetorno;
    }

    @Override
    public String lerHabilitaAutoAtivacaoProgramada() throws Exception {
        String aux;
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        // With the 0xFF index, dados[1..16] hold one flag byte per partition.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3838);
        String resposta = "[";
        int particao = 1;
        for (int j = 0; j < 16; j++) {
            aux = Integer.toBinaryString(dados[particao]);
            // Left-padding to 8 characters puts bit 0 at charAt(7). This assumes each value fits
            // in 8 bits. For example, 0x41 gives "01000001": domingo and sabado true.
            for (int i = aux.length(); i < 8; i++) {
                aux = "0" + aux;
            }
            resposta += "{\"particao" + particao + "\": {";
            resposta += "\"domingo\":" + (aux.charAt(7) == '1' ? "true" : "false");
            resposta += ",\"segunda\":" + (aux.charAt(6) == '1' ? "true" : "false");
            resposta += ",\"terca\":" + (aux.charAt(5) == '1' ? "true" : "false");
            resposta += ",\"quarta\":" + (aux.charAt(4) == '1' ? "true" : "false");
            resposta += ",\"quinta\":" + (aux.charAt(3) == '1' ? "true" : "false");
            resposta += ",\"sexta\":" + (aux.charAt(2) == '1' ? "true" : "false");
            resposta += ",\"sabado\":" + (aux.charAt(1) == '1' ? "true" : "false");
            resposta += ",\"feriados\":" + (aux.charAt(0) == '1' ? "true" : "false");
            resposta += "}},";
            particao++;
        }
        resposta += "]";
        resposta = resposta.replace(",}", "}");
        resposta = resposta.replace(",]", "]");
        return resposta;
    }

    @Override
    public String lerHabilitaAutoDesativacaoProgramada() throws Exception {
        String aux;
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        // Same bit layout as lerHabilitaAutoAtivacaoProgramada; only the read code differs.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3839);
        String resposta = "[";
        int particao = 1;
        for (int j = 0; j < 16; j++) {
            aux = Integer.toBinaryString(dados[particao]);
            for (int i = aux.length(); i < 8; i++) {
                aux = "0" + aux;
            }
            resposta += "{\"particao" + particao + "\": {";
            resposta += "\"domingo\":" + (aux.charAt(7) == '1' ? "true" : "false");
            resposta += ",\"segunda\":" + (aux.charAt(6) == '1' ? "true" : "false");
            resposta += ",\"terca\":" + (aux.charAt(5) == '1' ? "true" : "false");
            resposta += ",\"quarta\":" + (aux.charAt(4) == '1' ? "true" : "false");
            resposta += ",\"quinta\":" + (aux.charAt(3) == '1' ? "true" : "false");
            resposta += ",\"sexta\":" + (aux.charAt(2) == '1' ? "true" : "false");
            resposta += ",\"sabado\":" + (aux.charAt(1) == '1' ? "true" : "false");
            resposta += ",\"feriados\":" + (aux.charAt(0) == '1' ? "true" : "false");
            resposta += "}},";
            particao++;
        }
        resposta += "]";
        resposta = resposta.replace(",}", "}");
        resposta = resposta.replace(",]", "]");
        return resposta;
    }

    @Override
    public String lerHorarioAutoAtivacaoProgramada() throws Exception {
        String resposta = "[";
        String horaString, minutoString;
        int k;
        int offset = 0;
        int indiceParticao = 1;

        // Four requests of 32 consecutive indices (0..31, 32..63, ...). Each reply is read as 4
        // partitions x 8 slots x 3 values, so it needs 96 ints, and partitions are numbered 1..16
        // across the requests.
        for (int i = 0; i < 4; i++) {
            byte[] data = new byte[32];
            for (int j = 0; j < 32; j++) {
                data[j] = (byte) offset++;
            }
            int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3462);
            int offsetLeitura = 0;
            for (int j = 0; j < 4; j++) {
                resposta += "{\"particao" + (indiceParticao++) + "\":{";
                for (k = 0; k < 8; k++) {
                    int indice = dados[offsetLeitura++];
                    int hora = dados[offsetLeitura++];
                    int minuto = dados[offsetLeitura++];

                    horaString = String.format("%02X", hora);
                    minutoString = String.format("%02X", minuto);

                    resposta += "\"horario" + (k + 1) + "\":\"" + horaString + ":" + minutoString + "\",";
                }
                resposta += "}},";
            }
        }
        resposta += "]";
        // The patterns ",}" and ",]" match only the literal text, so replaceAll acts like replace
        // here.
        resposta = resposta.replaceAll(",}", "}");
        resposta = resposta.replaceAll(",]", "]");
        return resposta;
    }

    @Override
    public String lerHorarioAutoDesativacaoProgramada() throws Exception {

        String resposta = "[";
        String horaString, minutoString;
        int k;
        int offset = 0;
        int indiceParticao = 1;

        for (int i = 0; i < 4; i++) {
            byte[] data = new byte[32];
            for (int j = 0; j < 32; j++) {
                data[j] = (byte) offset++;
            }
            int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3463);
            int offsetLeitura = 0;
            for (int j = 0; j < 4; j++) {
                resposta += "{\"particao" + (indiceParticao++) + "\":{";
                for (k = 0; k < 8; k++) {
                    int indice = dados[offsetLeitura++];
                    int hora = dados[offsetLeitura++];
                    int minuto = dados[offsetLeitura++];

                    horaString = String.format("%02X", hora);
                    minutoString = String.format("%02X", minuto);

                    resposta += "\"horario" + (k + 1) + "\":\"" + horaString + ":" + minutoString + "\",";
                }
                resposta += "}},";
            }
        }
        resposta += "]";
        resposta = resposta.replaceAll(",}", "}");
        resposta = resposta.replaceAll(",]", "]");
        return resposta;
    }

    @Override
    public String lerDiasFeriados(boolean isInglishLanguage) throws Exception {

        String resposta = "[";
        String diaString;
        String mesString;
        int k;
        int offset = 0;
        int indiceParticao = 1;

        // Four requests of 40 indices each. Each reply is read as 4 partitions x 10 days x 3
        // values (index, day, month), so it needs 120 ints.
        for (int i = 0; i < 4; i++) {
            byte[] data = new byte[40];
            for (int j = 0; j < 40; j++) {
                data[j] = (byte) offset++;
            }
            int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x34A4);
            int offsetLeitura = 0;
            for (int j = 0; j < 4; j++) {
                resposta += "{\"particao" + (indiceParticao++) + "\":{";
                for (k = 0; k < 10; k++) {
                    int indice = dados[offsetLeitura++];
                    int dia = dados[offsetLeitura++];
                    int mes = dados[offsetLeitura++];

                    diaString = String.format("%02X", dia);
                    mesString = String.format("%02X", mes);

                    // English output puts the month first: day 0x25 and month 0x12 give "12/25"
                    // instead of "25/12".
                    resposta += "\"dia" + (k + 1) + "\":\"" + (isInglishLanguage ? mesString : diaString) + "/" + (isInglishLanguage ? diaString : mesString) + "\",";
                }
                resposta += "}},";
            }
        }
        resposta += "]";
        resposta = resposta.replaceAll(",}", "}");
        resposta = resposta.replaceAll(",]", "]");
        return resposta;
    }

    @Override
    public boolean salvarTempoAutoAtivacao(int tempo) throws Exception {
        boolean isOk;
        byte[] data = new byte[2];
        data[0] = (byte) 0x00;
        // Only the low 8 bits of tempo are sent: 300 goes out as 44.
        data[1] = (byte) tempo;
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x246A);
        isOk = ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
        return isOk;
    }

    @Override
    public boolean salvarTempoSincronismoDataHora(int tempo) throws Exception {
        boolean isOk;
        byte[] data = new byte[2];
        data[0] = (byte) 0x00;
        data[1] = (byte) tempo;
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x24A3);
        isOk = ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
        return isOk;
    }

    @Override
    public boolean salvarParticoesAutoAtivacao(Map<Integer, Boolean> partitionMap) throws Exception {
        boolean isOk;
        int byteIndex, bitIndex, partitionIndex;

        //Checks if a map containing the entire panel's partitions was passed as parameter.
        //If it exists, all partitions in the map will be written on the panel.
        //Otherwise, only the modified partitions in the map will be written on the panel (read the memory of the partitions to be saved before writing it)
        byte[] dataParameter = partitionMap.size() != 16 ? new byte[]{(byte) 255} : null;
        // With exactly 16 entries, the panel is not read. The buffer starts as {255, 0, 0} and the
        // loop sets or clears each bit. Keys 0..15 then cover both flag bytes.
        int[] currentData = partitionMap.size() != 16 ? protocoloConexao.enviarComandoLeitura8000(dataParameter, 0x3464) : new int[]{255, 0, 0};
        for (Map.Entry<Integer, Boolean> partitionEntry : partitionMap.entrySet()) {
            partitionIndex = partitionEntry.getKey();
            // Partition key k maps to byte 1 + k/8 and bit k%8: key 10 is byte 2, bit 2. Keys
            // outside 0..15 index past the three-value buffer.
            byteIndex = 1 + (partitionIndex / 8);
            bitIndex = (partitionIndex % 8);
            currentData[byteIndex] = partitionEntry.getValue() ? (currentData[byteIndex] | (1 << bitIndex)) : (currentData[byteIndex] & ~(1 << bitIndex));
        }
        // The first value, 255 or the one read back, is sent unchanged ahead of the two flag
        // bytes.
        byte[] dataToSend = {(byte) currentData[0], (byte) currentData[1], (byte) currentData[2]};
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x2464);
        isOk = ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
        return isOk;
    }

    @Override
    public boolean salvarHorarioAutoAtivacao(int hora, int minuto) throws Exception {
        boolean isOk;
        byte[] data;
        int offset = 0;

        data = new byte[3];
        data[offset++] = (byte) 0x00;
        // The decimal digits are reparsed as hex so the panel gets the same digits the reads
        // print: 23 becomes 0x23. Values above 99 need more than one byte and are truncated by the
        // cast.
        String horaString = hora + "";
        String minutoString = minuto + "";
        data[offset++] = (byte) Integer.parseInt(horaString, 16);
        data[offset++] = (byte) Integer.parseInt(minutoString, 16);

        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x2461);
        isOk = ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
        return isOk;
    }

    @Override
    protected boolean saveEnabledDaysOfWeekToArm(Map<Integer, Map<Integer, Boolean>> enabledDaysOfWeekToArmMap) throws Exception {
        // A null map writes nothing and reports failure.
        if (enabledDaysOfWeekToArmMap == null) {
            return false;
        }
        //Reading all 16 partitions 's enabled days to arm configuration.
        //Only the partitions modified by the user should be written back.
        byte[] currentDataParameter = new byte[16];
        for (int byteIndex = 0; byteIndex < 16; byteIndex++) {
            currentDataParameter[byteIndex] = (byte) byteIndex;
        }
        // This reads with indices 0..15 instead of the single 0xFF used by
        // lerHabilitaAutoAtivacaoProgramada. The whole reply is modified and written back, so
        // partitions not in the map keep their current flags.
        int[] currentData = protocoloConexao.enviarComandoLeitura8000(currentDataParameter, 0x3838);
        for (Map.Entry<Integer, Map<Integer, Boolean>> data : enabledDaysOfWeekToArmMap.entrySet()) {
            // Partition key p updates reply value 2p+1: key 0 is dados[1], key 3 is dados[7].
            int byteIndexToUpdate = (data.getKey() * 2) + 1, bitToUpdate;
            Map<Integer, Boolean> enableDaysOfWeek = data.getValue();
            // Day keys 0..7 map to the bit with the same number, 7 being holidays. A day missing
            // from the inner map leaves its bit untouched.
            if (enableDaysOfWeek.containsKey(0)) {//Sunday
                bitToUpdate = 0;
                updateBitData(currentData, byteIndexToUpdate, bitToUpdate, enableDaysOfWeek.get(0));
            }
            if (enableDaysOfWeek.containsKey(1)) {//Monday
                bitToUpdate = 1;
                updateBitData(currentData, byteIndexToUpdate, bitToUpdate, enableDaysOfWeek.get(1));
            }
            if (enableDaysOfWeek.containsKey(2)) {//Tuesday
                bitToUpdate = 2;
                updateBitData(currentData, byteIndexToUpdate, bitToUpdate, enableDaysOfWeek.get(2));
            }
            if (enableDaysOfWeek.containsKey(3)) {//Wednesday
                bitToUpdate = 3;
                updateBitData(currentData, byteIndexToUpdate, bitToUpdate, enableDaysOfWeek.get(3));
            }
            if (enableDaysOfWeek.containsKey(4)) {//Thursday
                bitToUpdate = 4;
                updateBitData(currentData, byteIndexToUpdate, bitToUpdate, enableDaysOfWeek.get(4));
            }
            if (enableDaysOfWeek.containsKey(5)) {//Friday
                bitToUpdate = 5;
                updateBitData(currentData, byteIndexToUpdate, bitToUpdate, enableDaysOfWeek.get(5));
            }
            if (enableDaysOfWeek.containsKey(6)) {//Saturday
                bitToUpdate = 6;
                updateBitData(currentData, byteIndexToUpdate, bitToUpdate, enableDaysOfWeek.get(6));
            }
            if (enableDaysOfWeek.containsKey(7)) {//Holiday
                bitToUpdate = 7;
                updateBitData(currentData, byteIndexToUpdate, bitToUpdate, enableDaysOfWeek.get(7));
            }
        }
        // 0x2838 is the write code paired with the 0x3838 read above.
        return writeDataInEeprom(currentData, 0x2838);
    }
}
