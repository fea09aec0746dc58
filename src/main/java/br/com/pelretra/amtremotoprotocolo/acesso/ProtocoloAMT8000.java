package br.com.pelretra.amtremotoprotocolo.acesso;

import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000LITE;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000PRO;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;
import br.com.pelretra.amtremotoprotocolo.model.Communicator4G;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ProtocoloAMT8000 {

    /**
     * Comando de conexão para AMT8000 e AMT9000
     * 
     * @param senha - Senha da central, completada com zeros até 6 dígitos
     * @return byte[] - Os dados do comando de conexão
     * @throws Exception - Se a senha for nula
     */
    public static byte[] montarComandoConexao(String senha) throws Exception {
        // The result is 9 bytes: 0x01, six password digits, 0x10 and 0x00.
        byte[] pacote = null;
        if (senha != null) {
            int i = 0;
            pacote = new byte[9];
            pacote[i++] = 1;
            // Pads on the right with "0" until the password is at least 6 characters. It must not
            // be longer, since the packet holds only 6 digits.
            for (; senha.length() < 6; senha += "0") {
            }
            // Each character is read as one hex digit. Padding "0" becomes 0x00, while callers
            // send a password 0 as 'A', i.e. 0x0A. "1234" gives 01 01 02 03 04 00 00 10 00. A
            // non-hex character throws NumberFormatException.
            for (int j = 0; j < senha.length(); j++) pacote[i++] = (byte) Integer.parseInt("" + senha.charAt(j), 16);
            pacote[i++] = 0x10;
            pacote[i++] = 0;
        } else {
            throw new Exception("Senha inválida");
        }
        return pacote;
    }

    /**
     * Verifica se a resposta de acordo com seu respectivo comando
     * 
     * @param dados - Pacote de dados recebido
     * @param comando - Comando enviando
     * @return boolean - TRUE se o comando enviado corresponde a sua respostas, FALSE caso contrário
     */
    public static boolean verificarResposta(int[] dados, int comando) throws Exception {
        boolean result = false;
        byte comandoInferior = (byte) (comando & 0xFF);
        byte comandoSuperior = (byte) ((comando >> 8) & 0xFF);
        if (dados == null) throw new NackException(NackException.NackErrorsCodes.ERRO_COMANDO_INVALIDO.getMessage());
        // Byte 6 follows the 4 zero bytes and 2 size bytes. The array must hold indiceComando + 2
        // entries, or one more on a NACK.
        int indiceComando = 6; // índice 6 para 8000
        if (dados[1] == 0xE7) indiceComando = 8; // pacote com cabeçalho iSecNet
        byte highData = (byte) dados[indiceComando];
        byte lowData = (byte) dados[indiceComando + 1];
        // F0 FD is a NACK, and its error code is the next byte.
        if (highData == (byte) 0xF0 && lowData == (byte) 0xFD) {
            throw new NackException(NackException.NackErrorsCodes.getMessageByCode(dados[indiceComando + 2]));
        } else {
            // High byte F0 or low byte FE is accepted in place of the matching half, so the F0 FE
            // acknowledgement passes for any command.
            if ((highData == comandoSuperior || highData == (byte) 0xF0) && (lowData == comandoInferior || lowData == (byte) 0xFE)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Retorna o tipo de central a partir do código de modelo.
     * 
     * @param modeloCentral
     * @return uma nova classe da central com modelo e versão de firmware identificados
     * @throws Exception 
     */
    public static ModeloCentral verificarModeloCentral(int modeloCentral, ProtocoloConexao protocoloConexao, boolean recIp, int versao) throws Exception {
        // Unknown model codes throw. The connection and firmware version are passed unchanged to
        // the model.
        switch (modeloCentral) {
            case 0x01:
                return new AMT8000(protocoloConexao, recIp, versao);
            case 0x8a:
                return new AMT8000PRO(protocoloConexao, recIp, versao);
            case 0x90:
                return new AMT9000(protocoloConexao, recIp, versao);
            case 0x8b:
                return new AMT8000LITE(protocoloConexao, recIp, versao);
            case 0x38:
                return new Communicator4G(protocoloConexao, recIp, versao);
            default:
                throw new Exception("O modelo de central utilizado não foi reconhecido, favor verificar!");
        }
    }

    /**
     * Envia o keep-alive para o AMT8000 e/ou AMT9000
     * 
     * @param protocoloConexao
     * @return TRUE caso a resposta seja satisfatória, FALSE caso contrário
     */
    public static boolean enviarKeepAlive(ProtocoloConexao protocoloConexao) {
        boolean ret = false;
        try {
            // The keep-alive is 0xF0F7 with no data and expects the F0 FE acknowledgement.
            // Exceptions are logged and reported as false, so this method never throws.
            int[] retorno = protocoloConexao.enviarComandoEscrita8000(null, 0xF0F7);
            if (verificarResposta(retorno, 0xF0FE)) {
                ret = true;
            }
        } catch (Exception ex) {
            Logger.getLogger(ProtocoloAMT8000.class.getName()).log(Level.SEVERE, "Deu erro no keep alive AMT 8000/AMT9000", ex);
        }
        return ret;
    }
}
