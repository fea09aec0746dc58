package br.com.pelretra.amtremotoprotocolo.acesso;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame builders and checks for iSecNet and AMT8000. Each checksum is taken over the finished
 * frame while its last byte is still 0, so that byte adds nothing to the XOR.
 */
public class Pacote {

    /**
     * Cria um pacote de dados para envio através do protocolo iSecNet.
     * 
     * Formato do pacote:
     * 
     * [ TAMANHO ][ COMANDO ][ DADOS ][ CHECKSUM ]
     * 
     * @param dados - Dados que irão sendo enviados
     * @param comando - O comando que será enviado
     * @return byte[] - O pacote iSecNet com os dados a serem enviados
     */
    public static byte[] montarPacoteIsecNet(byte[] dados, int comando) {
        // The frame holds a size byte, the command, the data and a checksum. The size byte counts
        // command plus data, so two data bytes give 0x03. It wraps past 254 data bytes.
        byte[] pacote = new byte[dados.length + 3];
        int i = 0;

        pacote[i++] = (byte) (dados.length + 1); // tamanho
        pacote[i++] = (byte) comando;
        for (byte b : dados) {
            pacote[i++] = b;
        }
        // Example: data {0x01} with command 0x10 gives 02 10 01, whose XOR is 0x13, so the
        // checksum is 0xEC.
        pacote[i++] = (byte) checkSum(pacote); // checksum
        return pacote;
    }

    /**
     * XOR de todos os bytes do pacote, invertido ao final.
     * 
     * @param dados - O pacote de dados enviado
     * @return int - O checksum do pacote de dados
     */
    public static int checkSum(byte[] dados) {
        int checksum = 0;
        try {
            for (int i = 0; i < dados.length; i++) {
                // Bytes are sign-extended, so the int can gain high bits. Only the low 8 bits
                // matter, and callers cast the result to byte.
                checksum ^= dados[i];
            }
        } catch (Exception e) {
            // A null array ends up here, and the result is then 0xFF.
            e.printStackTrace();
        }
        return checksum ^= 0xFF;
    }

    /**
     * Calcula a CRC de uma sequência de bytes de qualquer tamanho.
     * 
     * @param dadosEntrada - Os bytes de entrada
     * @return CRC - Checagem de redundância cíclica dos bytes de entrada
     */
    public static short calcularCRC(byte[] dadosEntrada) {

        // Two zero bytes are appended so the last real byte passes fully through the register.
        // Empty input gives 0.
        List<Short> listaComZeros = new ArrayList<Short>();

        for (int i = 0; i < dadosEntrada.length; i++) {
            listaComZeros.add((short) (dadosEntrada[i] & 0xFF));
        }
        listaComZeros.add((short) 0);
        listaComZeros.add((short) 0);

        int CRC = 0;
        int CRCByteCount = 0;
        int leftShift;
        for (int i = 0; i < listaComZeros.size(); i++) {

            // The 16-bit register lives in bits 23..8. The first two bytes are only loaded, at
            // shift 16 and then 8. Each later byte enters bits 7..0 and is shifted through eight
            // times.
            leftShift = (8 * (2 - CRCByteCount));
            CRC &= ~(0xFF << leftShift);
            CRC |= (listaComZeros.get(i) << leftShift);

            if (CRCByteCount < 2) {
                CRCByteCount++;
            } else {
                for (int j = 0; j < 8; j++) {
                    CRC <<= 1;
                    if ((CRC & 0x01000000) == 0x01000000) {
                        // Bit 24 is the bit shifted out, and 0x8005 is XORed in at bits 23..8.
                        // Bits above 23 stay set and are dropped by the masking below.
                        CRC ^= 0x00800500;
                    }
                }
            }
        }

        // Bits 23..16 become the high byte and bits 15..8 the low byte.
        CRC = ((((CRC >>> 16) & 0xFF) << 8) | ((CRC >>> 8) & 0xFF));

        return (short) (CRC & 0xFFFF);
    }

    public static int extrairCRCHi(short CRC) {
        // The byte cast sign-extends, so for CRC 0xAB12 this returns -85, not 0xAB. extrairCRCLo
        // does the same for values above 0x7F.
        return (byte) ((CRC & 0xFF00) >>> 8);
    }

    public static int extrairCRCLo(short CRC) {
        return (byte) (CRC & 0x00FF);
    }

    /**
     * Extrai os dados referente ao pacote de recebimento.
     * [ TAMANHO ][ COMANDO ][ DADOS ][ CHECKSUM ]
     * @param pacote - O pacote recebido
     * @return int[] - Os dados contidos no pacote
     * @throws Exception - Se o pacote for nulo, vazio ou menor que o tamanho informado
     */
    public static int[] extrairDados(int[] pacote) throws Exception {
        if (pacote == null || pacote.length <= 0) {
            throw (new Exception("Pacote inválido"));
        }
        if (pacote[0] < 1 || pacote[0] + 1 > pacote.length) {
            throw (new Exception("Pacote inválido"));
        }

        // pacote[0] counts command plus data, so the result is pacote[2..pacote[0]]. The checksum
        // is neither required nor checked. A size of 1 gives an empty array.
        int[] dados = new int[pacote[0] - 1];
        for (int i = 0; i < dados.length; i++) {
            dados[i] = pacote[i + 2];
        }
        return dados;
    }

    /**
     * Cria um pacote de dados para envio através do protocolo do AMT8000.
     * 
     * Formato do pacote:
     * 
     * [ 00 ][ 00 ][ 00 ][ 00 ][ TAMANHO ALTO][ TAMANHO BAIXO][ COMANDO ALTO][ COMANDO BAIXO][ DADOS ][ CHECKSUM]
     * 
     * @param dados - Dados que irão sendo enviados
     * @param comando - O comando que será enviado
     * @return byte[] - O pacote AMT8000 com os dados a serem enviados
     */
    public static byte[] montarPacoteAMT8000(byte[] dados, int comando) {
        // The 9 extra bytes are 4 zero bytes, 2 size bytes, 2 command bytes and 1 checksum.
        byte[] pacote = new byte[(dados == null ? 0 : dados.length) + 9];
        int comandoInferior, comandoSuperior, i = 0, numBytes;
        comandoInferior = (byte) (comando & 0xFF);
        comandoSuperior = (byte) ((comando >> 8) & 0xFF);
        // The size counts the two command bytes plus the data, not the header or checksum.
        numBytes = (dados == null ? 0 : dados.length) + 2;
        // Java evaluates each left index before the right side, so this fills indices 0..3 and
        // leaves i at 4.
        pacote[i++] = pacote[i++] = pacote[i++] = pacote[i++] = 0x00;
        pacote[i++] = (byte) ((numBytes >> 8) & 0xFF); // tamanho alto
        pacote[i++] = (byte) (numBytes & 0xFF); // tamanho baixo
        pacote[i++] = (byte) comandoSuperior;
        pacote[i++] = (byte) comandoInferior;

        if (dados != null) {
            for (byte b : dados) {
                pacote[i++] = b;
            }
        }

        // Example: no data with command 0xF0F7 gives 00 00 00 00 00 02 F0 F7 and checksum 0xFA.
        pacote[i++] = (byte) checkSum(pacote); // checksum
        return pacote;
    }
}
