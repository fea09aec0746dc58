package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AMT2018ESMART extends ModeloCentral {

    @Override
    public boolean salvarBloqueioEnvioEventosFechamento(boolean[] eventos) throws Exception {

        // Missing entries become false and entries past 36 are ignored. The bytes below use
        // exactly 36 flags: 7+6+7+1+5+6+4.
        boolean[] adjustedEvents = new boolean[36];

        for (int i = 0; i < adjustedEvents.length; i++) {
            adjustedEvents[i] = i < eventos.length && eventos[i];
        }

        byte[] dados = new byte[8];

        int index = 0;
        // Java evaluates the operands left to right, so each index++ takes the next flag in list
        // order, and the mask decides which bit it lands on. Bits with no mask here (0x10) are
        // always written as 0, replacing what the panel held.
        dados[0] = (byte) (
                (adjustedEvents[index++] ? 0x01 : 0) |
                (adjustedEvents[index++] ? 0x02 : 0) |
                (adjustedEvents[index++] ? 0x04 : 0) |
                (adjustedEvents[index++] ? 0x08 : 0) |
                (adjustedEvents[index++] ? 0x20 : 0) |
                (adjustedEvents[index++] ? 0x40 : 0) |
                (adjustedEvents[index++] ? 0x80 : 0)
        );

        dados[1] = (byte) (
                (adjustedEvents[index++] ? 0x01 : 0) |
                (adjustedEvents[index++] ? 0x02 : 0) |
                (adjustedEvents[index++] ? 0x04 : 0) |
                (adjustedEvents[index++] ? 0x20 : 0) |
                (adjustedEvents[index++] ? 0x40 : 0) |
                (adjustedEvents[index++] ? 0x80 : 0)
        );

        dados[2] = (byte) (
                (adjustedEvents[index++] ? 0x01 : 0) |
                (adjustedEvents[index++] ? 0x02 : 0) |
                (adjustedEvents[index++] ? 0x04 : 0) |
                (adjustedEvents[index++] ? 0x08 : 0) |
                (adjustedEvents[index++] ? 0x10 : 0) |
                (adjustedEvents[index++] ? 0x20 : 0) |
                (adjustedEvents[index++] ? 0x40 : 0)
        );

        dados[3] = (byte) (adjustedEvents[index++] ? 0x01 : 0);
        // This byte takes no flag and is always written as all ones.
        dados[4] = (byte) (0xff);
        dados[5] = (byte) (
                (adjustedEvents[index++] ? 0x04 : 0) |
                (adjustedEvents[index++] ? 0x08 : 0) |
                (adjustedEvents[index++] ? 0x20 : 0) |
                (adjustedEvents[index++] ? 0x40 : 0) |
                (adjustedEvents[index++] ? 0x80 : 0)
        );

        dados[6] = (byte) (
                (adjustedEvents[index++] ? 0x01 : 0) |
                (adjustedEvents[index++] ? 0x02 : 0) |
                (adjustedEvents[index++] ? 0x04 : 0) |
                (adjustedEvents[index++] ? 0x20 : 0) |
                (adjustedEvents[index++] ? 0x40 : 0) |
                (adjustedEvents[index++] ? 0x80 : 0)
        );

        dados[7] = (byte) (
                (adjustedEvents[index++] ? 0x01 : 0) |
                (adjustedEvents[index++] ? 0x02 : 0) |
                (adjustedEvents[index++] ? 0x04 : 0) |
                (adjustedEvents[index++] ? 0x08 : 0)
        );

        // These 8 bytes fill addresses 693 to 700, right after the opening block that
        // salvarBloqueioEnvioEventosAbertura writes at 685 to 692.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(693, dados));
    }

    @Override
    public boolean salvarBloqueioEnvioEventosAbertura(boolean[] events) throws Exception {

        // This array is not padded. events needs at least 49 entries (6+8+7+8+6+5+7+2) or an
        // ArrayIndexOutOfBoundsException is thrown; extra entries are ignored.
        byte[] data = new byte[8];

        int index = 0;
        data[0] = (byte) (
                (events[index++] ? 0x01 : 0) |
                (events[index++] ? 0x04 : 0) |
                (events[index++] ? 0x08 : 0) |
                (events[index++] ? 0x20 : 0) |
                (events[index++] ? 0x40 : 0) |
                (events[index++] ? 0x80 : 0)
        );

        data[1] = (byte) (
                (events[index++] ? 0x01 : 0) |
                        (events[index++] ? 0x02 : 0) |
                        (events[index++] ? 0x04 : 0) |
                        (events[index++] ? 0x08 : 0) |
                        (events[index++] ? 0x10 : 0) |
                        (events[index++] ? 0x20 : 0) |
                        (events[index++] ? 0x40 : 0) |
                        (events[index++] ? 0x80 : 0)
        );

        data[2] = (byte) (
                (events[index++] ? 0x01 : 0) |
                        (events[index++] ? 0x02 : 0) |
                        (events[index++] ? 0x04 : 0) |
                        (events[index++] ? 0x08 : 0) |
                        (events[index++] ? 0x10 : 0) |
                        (events[index++] ? 0x20 : 0) |
                        (events[index++] ? 0x80 : 0)
        );

        data[3] = (byte) (
                (events[index++] ? 0x01 : 0) |
                        (events[index++] ? 0x02 : 0) |
                        (events[index++] ? 0x04 : 0) |
                        (events[index++] ? 0x08 : 0) |
                        (events[index++] ? 0x10 : 0) |
                        (events[index++] ? 0x20 : 0) |
                        (events[index++] ? 0x40 : 0) |
                        (events[index++] ? 0x80 : 0)
        );

        data[4] = (byte) (
                (events[index++] ? 0x01 : 0) |
                (events[index++] ? 0x04 : 0) |
                (events[index++] ? 0x08 : 0) |
                (events[index++] ? 0x10 : 0) |
                (events[index++] ? 0x20 : 0) |
                (events[index++] ? 0x80 : 0)
        );

        data[5] = (byte) (
                (events[index++] ? 0x04 : 0) |
                        (events[index++] ? 0x08 : 0) |
                        (events[index++] ? 0x10 : 0) |
                        (events[index++] ? 0x40 : 0) |
                        (events[index++] ? 0x80 : 0)
        );

        data[6] = (byte) (
                (events[index++] ? 0x01 : 0) |
                        (events[index++] ? 0x02 : 0) |
                        (events[index++] ? 0x04 : 0) |
                        (events[index++] ? 0x08 : 0) |
                        (events[index++] ? 0x10 : 0) |
                        (events[index++] ? 0x20 : 0) |
                        (events[index++] ? 0x40 : 0)
        );

        data[7] = (byte) (
                (events[index++] ? 0x01 : 0) |
                (events[index++] ? 0x04 : 0)
        );

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(685, data));
    }

    @Override
    public String lerDispositivosRF() throws Exception {
        int shift = 0x5000;
        int tamanhoMaximo = 1280;//320 dispositivos com 4 dados cada = 1280bytes
        int[] dados = new int[tamanhoMaximo];
        int totalLido = 0;

        while (totalLido < tamanhoMaximo) {
            // Each read asks for at most 189 bytes. Six reads of 189 and a last read of 146 cover
            // the 1280 bytes from 0x5000, the same range that salvarDispositivosRF writes in
            // 188-byte blocks.
            int tamanho = Math.min(tamanhoMaximo - totalLido, 189);
            int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));
            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho - 1);
            totalLido += tamanho;
            shift += tamanho;
        }

        int j = 0, cont = 1;
        String codigo = "";

        String jsonRetorno = "[", aux;
        // Every 4 bytes form one device: the first three become the uppercase hex code and the
        // fourth the index. For example, 0x12, 0xAB, 0x05, 3 gives {"dispositivo": 1 , "codigo":
        // "12AB05", "indice":3}.
        for (int i = 0; i < dados.length; i++) {
            if (j == 3) {
                aux = "{\"dispositivo\": " + cont + " , \"codigo\": \"" + codigo + "\", \"indice\":" + dados[i] + "}";
                jsonRetorno += aux;
                j = 0;
                codigo = "";
                cont++;
                // After the 320th device cont is 321, so no comma follows the last entry.
                if (cont <= 320) {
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

    @Override
    public Boolean salvarDispositivosRF(String[] codigo, Double[] indice) throws Exception {
        boolean resultado = true;
        if (codigo.length != 320 || indice.length != 320) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 128));
        }
        String deviceCode;

        // 320 devices of 4 bytes make 1280 bytes, split into six blocks of 47 devices (188 bytes)
        // and one of 38 devices (152 bytes): 6*188 + 152 = 1280. Each loop below fills one block,
        // so its index range must match that block's size.
        byte[] bytesToReturn1 = new byte[188];
        byte[] bytesToReturn2 = new byte[188];
        byte[] bytesToReturn3 = new byte[188];
        byte[] bytesToReturn4 = new byte[188];
        byte[] bytesToReturn5 = new byte[188];
        byte[] bytesToReturn6 = new byte[188];
        byte[] bytesToReturn7 = new byte[152];

        int offset = 0;
        for (int i = 0; i < 47; i++) {
            deviceCode = codigo[i];
            int hexIndex = 0;
            for (int j = 0; j < deviceCode.length(); j++) {
                // Two hex digits make one byte, so a 6-digit code fills the first three bytes of
                // its 4-byte slot. A code of odd length throws StringIndexOutOfBoundsException,
                // and more than 6 digits writes into the index slot and beyond.
                bytesToReturn1[(hexIndex + offset)] = (byte) Integer.parseInt("" + deviceCode.charAt(j++) + deviceCode.charAt(j), 16);
                hexIndex++;
            }
            // Double.byteValue keeps only the low 8 bits of the integer part, so 300.0 is stored
            // as 44. A null entry throws NullPointerException.
            bytesToReturn1[offset + 3] = indice[i].byteValue();
            offset += 4;
        }

        offset = 0;
        for (int i = 47; i < 94; i++) {
            deviceCode = codigo[i];
            int hexIndex = 0;
            for (int j = 0; j < deviceCode.length(); j++) {
                bytesToReturn2[(hexIndex + offset)] = (byte) Integer.parseInt("" + deviceCode.charAt(j++) + deviceCode.charAt(j), 16);
                hexIndex++;
            }
            bytesToReturn2[offset + 3] = indice[i].byteValue();
            offset += 4;
        }

        offset = 0;
        for (int i = 94; i < 141; i++) {
            deviceCode = codigo[i];
            int hexIndex = 0;
            for (int j = 0; j < deviceCode.length(); j++) {
                bytesToReturn3[(hexIndex + offset)] = (byte) Integer.parseInt("" + deviceCode.charAt(j++) + deviceCode.charAt(j), 16);
                hexIndex++;
            }
            bytesToReturn3[offset + 3] = indice[i].byteValue();
            offset += 4;
        }

        offset = 0;
        for (int i = 141; i < 188; i++) {
            deviceCode = codigo[i];
            int hexIndex = 0;
            for (int j = 0; j < deviceCode.length(); j++) {
                bytesToReturn4[(hexIndex + offset)] = (byte) Integer.parseInt("" + deviceCode.charAt(j++) + deviceCode.charAt(j), 16);
                hexIndex++;
            }
            bytesToReturn4[offset + 3] = indice[i].byteValue();
            offset += 4;
        }

        offset = 0;
        for (int i = 188; i < 235; i++) {
            deviceCode = codigo[i];
            int hexIndex = 0;
            for (int j = 0; j < deviceCode.length(); j++) {
                bytesToReturn5[(hexIndex + offset)] = (byte) Integer.parseInt("" + deviceCode.charAt(j++) + deviceCode.charAt(j), 16);
                hexIndex++;
            }
            bytesToReturn5[offset + 3] = indice[i].byteValue();
            offset += 4;
        }

        offset = 0;
        for (int i = 235; i < 282; i++) {
            deviceCode = codigo[i];
            int hexIndex = 0;
            for (int j = 0; j < deviceCode.length(); j++) {
                bytesToReturn6[(hexIndex + offset)] = (byte) Integer.parseInt("" + deviceCode.charAt(j++) + deviceCode.charAt(j), 16);
                hexIndex++;
            }
            bytesToReturn6[offset + 3] = indice[i].byteValue();
            offset += 4;
        }

        offset = 0;
        for (int i = 282; i < 320; i++) {
            deviceCode = codigo[i];
            int hexIndex = 0;
            for (int j = 0; j < deviceCode.length(); j++) {
                bytesToReturn7[(hexIndex + offset)] = (byte) Integer.parseInt("" + deviceCode.charAt(j++) + deviceCode.charAt(j), 16);
                hexIndex++;
            }
            bytesToReturn7[offset + 3] = indice[i].byteValue();
            offset += 4;
        }

        // Blocks are written in order from 0x5000, each 188 bytes after the previous one. A failed
        // write does not stop the later ones, and earlier blocks stay written. The result is true
        // only if every write returned true.
        int endereco = 0x5000;

        resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn1));
        endereco += 188;

        resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn2));
        endereco += 188;

        resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn3));
        endereco += 188;

        resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn4));
        endereco += 188;

        resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn5));
        endereco += 188;

        resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn6));
        endereco += 188;

        resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn7));

        return resultado;
    }

    @Override
    public String ativarCentralStay(int particao, boolean stay) throws Exception {
        if (particao < 0 || particao > 2) {
            throw new Exception("Indice da partição informada é inválido.");
        }
        int operacao = 0x00, auxPartition = -1;
        // Partitions 0, 1 and 2 are sent to the stay command as 0x30, 0x10 and 0x20. The range
        // check above makes sure one of them is picked.
        if (particao == 0) {
            auxPartition = 0x30;
        } else if (particao == 1) {
            auxPartition = 0x10;
        } else if (particao == 2) {
            auxPartition = 0x20;
        }
        operacao = auxPartition == -1 ? particao : auxPartition;
        // The status is read before arming. Success below means byte 2 of this earlier status
        // differs from the first byte of the arm response.
        int[] retornoStatus = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoNewStatus2018ESmart());
        int[] retorno = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoRemoteArmStay(operacao));
        // Here only the exact value 0x80 counts as open zones.
        if (retorno[0] == 0x80) {
            return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_ZONAS_ABERTAS\"}";
        }
        if (retornoStatus.length >= 3) {
            if (retornoStatus[2] != retorno[0]) {
                return "{\"sucesso\" : true}";
            }
        }
        return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";
    }

    @Override
    public String ativarCentral(int particao, boolean stay) throws Exception {
        if (particao < 0 || particao > 2) {
            throw new Exception("Indice da partição informada é inválido.");
        }
        int operacao = 0x00;
        if (particao == 0) {
            particao = 0;
        } else if (particao == 1) {
            particao = 1;
        } else {
            particao = 2;
        }
        operacao = particao;
        int[] retornoStatus = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoNewStatus2018ESmart());
        int[] retorno = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoRemoteArm(operacao));
        if (retorno == null || retorno.length == 0) {
            return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";
        }
        // Any response from 0x80 to 0x8F counts as open zones, not just 0x80.
        if ((retorno[0] & 0xF0) == 0x80) {
            return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_ZONAS_ABERTAS\"}";
        }
        // A status shorter than 3 bytes throws here.
        if (retornoStatus[2] != retorno[0]) {
            return "{\"sucesso\" : true}";
        }
        return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";
    }

    @Override
    public String lerHorariosAtivacaoPgm() throws Exception {
        // The 28 bytes at 8949 hold 14 times of two bytes each. After the swap, the first 7 times
        // and the last 7 are translated as two separate lists.
        int[] retorno = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8949, 28));
        int[] dados = arrumaHora(retorno);
        String gson = "[" + traduzirHoras(Arrays.copyOfRange(dados, 0, dados.length / 2)) + ",";
        gson += traduzirHoras(Arrays.copyOfRange(dados, dados.length / 2, dados.length)) + "]";
        return gson;
    }

    @Override
    public String lerHorariosDesativacaoPgm() throws Exception {
        int[] retorno = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(9461, 28));
        int[] dados = arrumaHora(retorno);
        String gson = "[" + traduzirHoras(Arrays.copyOfRange(dados, 0, dados.length / 2)) + ",";
        gson += traduzirHoras(Arrays.copyOfRange(dados, dados.length / 2, dados.length)) + "]";
        return gson;
    }

    /**
     * Swaps each adjacent pair in place and returns the same array, so applying it twice restores
     * the order. The length must be even, or the last swap throws. The save methods use it to
     * store each "HH:MM" as minute then hour, so "07:30" is written as {30, 7}.
     */
    public int[] arrumaHora(int[] dados) {
        int aux;
        for (int i = 0; i < dados.length; i += 2) {
            aux = dados[i];
            dados[i] = dados[i + 1];
            dados[i + 1] = aux;
        }
        return dados;
    }

    public boolean salvarHorarioAutoAtivacaoPgm(String[] valores) throws Exception {
        // Each "HH:MM" fills two entries, so at most 14 values fit, and a 15th throws
        // ArrayIndexOutOfBoundsException. All 28 bytes are always sent, so unused entries are
        // written as 00:00. A value without ':' throws ArrayIndexOutOfBoundsException, and a
        // non-number throws NumberFormatException.
        int offesset = 0;
        int[] dados = new int[28];
        for (int i = 0; i < valores.length; i++) {
            String[] hora = valores[i].split(":");
            dados[offesset++] = Integer.parseInt(hora[0]);
            dados[offesset++] = Integer.parseInt(hora[1]);
        }
        arrumaHora(dados);
        byte[] dados2 = new byte[28];
        for (int i = 0; i < dados2.length; i++) {
            dados2[i] = (byte) dados[i];
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8949, dados2));
    }

    public boolean salvarHorarioAutoDesativacaoPgm(String[] valores) throws Exception {
        int offesset = 0;
        int[] dados = new int[28];
        for (int i = 0; i < valores.length; i++) {
            String[] hora = valores[i].split(":");
            dados[offesset++] = Integer.parseInt(hora[0]);
            dados[offesset++] = Integer.parseInt(hora[1]);
        }
        arrumaHora(dados);
        byte[] dados2 = new byte[28];
        for (int i = 0; i < dados2.length; i++) {
            dados2[i] = (byte) dados[i];
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(9461, dados2));
    }

    public boolean saveFxo8000Profile(boolean isSensitiveProfile) throws Exception {
        // Read-modify-write of bit 4 at address 678, so the other bits keep their value. For
        // example, 0x05 becomes 0x15 for the sensitive profile.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(678, 1));
        if (isSensitiveProfile) {
            dados[0] |= (1 << 4);
        } else {
            dados[0] &= ~(1 << 4);
        }
        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(678, new byte[]{(byte) dados[0]}));
    }

    private boolean savePanelLanguageSetting(int panelLanguage) throws Exception {

        // Only values above 1 are rejected here.
        if (panelLanguage > 1) {
            throw new Exception("invalid data to send in method savePanelLanguageSetting from the class " + this.getClass().getName());
        }

        return writeDataInEeprom(new int[]{panelLanguage}, 0x26F5);

    }

    @Override
    public boolean iniciarAtualizacaoCentral(int repository) throws Exception {
        int[] retorno = protocoloConexao.enviarComandoRetornaDados(Protocolo.commandUpdateFirmware(repository));
        // Success needs at least two response bytes, with the second equal to 0xA8. A shorter
        // response returns false instead of throwing.
        if (retorno.length < 2) {
            return false;
        }
        return retorno[1] == 0xA8;
    }

    @Override
    public int solicitarStatusDownloadFirmware() throws Exception {
        int[] retorno = protocoloConexao.enviarComandoRetornaDados(Protocolo.commandStatusDownloadFirmware());
        return retorno[0];
    }

    @Override
    public boolean identifyBusDevices() throws IOException {
        int[] response = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoSincronismoDispositivosManual4010or2018or1000Smart());
        // Any non-null response counts as success; its contents are not checked.
        return response != null;
    }

    @Override
    public String lerZonaEntradaLiga() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x21fa, 1));
        return traduzirNumero(dados, "zona", 1);
    }

    @Override
    public String lerPermissaoEntradaLiga() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(683, 1));
        String aux = Integer.toBinaryString(dados[0]);
        // Padding to 8 digits makes charAt count from the most significant bit: charAt(6) is bit 1
        // (0x02) and charAt(5) is bit 2 (0x04).
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        String resposta = "{";
        resposta += "\"entradaLigaPermiteAtv\":" + (aux.charAt(6) == '1' ? "true" : "false");
        resposta += ", \"entradaLigaPermiteDtv\":" + (aux.charAt(5) == '1' ? "true" : "false");
        resposta += "}";
        return resposta;
    }

    @Override
    public boolean salvarAbaMenuConfiguracao(Map<Tag.TagsEscrita, Object> data) throws Exception {
        boolean isSuccess = super.salvarAbaMenuConfiguracao(data);
        // The open-door activation is written only from firmware 270, and the open-door time only
        // from 300. The hash is reset only on firmware 300 or later, and only when every save
        // succeeded.
        if (versaoFirmware < 270) return isSuccess;

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ATV_PORTA_ABERTA)) {
            // The value must be a Boolean. Another type throws ClassCastException, and null throws
            // NullPointerException on unboxing.
            isSuccess &= salvarAtvPortaAberta((boolean) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ATV_PORTA_ABERTA));
        }

        if (versaoFirmware < 300){
            return isSuccess;
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA)){
            isSuccess &= salvarTempoPortaAberta((int) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA));
        }

        if (isSuccess){
            protocoloConexao.resetHashValue();
        }

        return isSuccess;
    }

    private boolean salvarAtvPortaAberta(boolean atv) throws IOException {
        // Read-modify-write of bit 2 at address 684, keeping the other bits. lerAtvPortaAberta
        // reads the same bit.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(684, 1));
        if (atv) {
            dados[0] = (byte) (dados[0] | (1 << 2));
        } else {
            dados[0] = (byte) (dados[0] & ~(1 << 2));
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(684, new byte[]{(byte) dados[0]}));
    }

    private String lerAtvPortaAberta() throws IOException {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(684, 1));
        String aux = Integer.toBinaryString(dados[0]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        String resposta = "{";
        resposta += "\"atvPortaAberta\":" + ((dados[0] & (1 << 2)) != 0);
        resposta += "}";
        return resposta;
    }

    private String lerTempoPortaAberta() throws IOException {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(10280, 2));
        // 16-bit value stored big-endian
        return generateStringJson.generateJsonKeyValue(new HashMap<String, Short>() {
            {
                // & binds tighter than |, so this is (high << 8) | (low & 0xFF). For example,
                // {0x01, 0x2C} gives 300. Values of 0x8000 and above become negative after the
                // short cast.
                put("OPEN_DOOR_TIME", (short) (dados[0] << 8 | dados[1] & 0xFF));
            }
        });
    }
}
