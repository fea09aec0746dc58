package br.com.pelretra.amtremotoprotocolo.acesso;

import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotoprotocolo.model.AMT1000SMART;
import br.com.pelretra.amtremotoprotocolo.model.AMT1016NET;
import br.com.pelretra.amtremotoprotocolo.model.AMT2008RF;
import br.com.pelretra.amtremotoprotocolo.model.AMT2010;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018E3G;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018EG;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018ESMART;
import br.com.pelretra.amtremotoprotocolo.model.AMT2110;
import br.com.pelretra.amtremotoprotocolo.model.AMT2118EG;
import br.com.pelretra.amtremotoprotocolo.model.AMT3010;
import br.com.pelretra.amtremotoprotocolo.model.AMT4010;
import br.com.pelretra.amtremotoprotocolo.model.Gprs1000Un;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * todos os comandos devem ser montados enviados utilizando esta classe.
 */
public class Protocolo {

    public final static int RESPOSTA_IDENTIFY_CALL_BACK = 0x43;
    public final static int RESPOSTA_IDENTIFY_ACEITOU = 0x50;
    public final static int ANSWER_IDENTIFY_MASTER_PASS_ACCEPTED = 0x4D;
    public final static int RESPOSTA_IDENTIFY_SENHA_INCORRETA = 0x53;
    public final static int RESPOSTA_IDENTIFY_VERSAO_INCORRETA = 0x56;

    public final static int ATIVAR_COMPLETO = 0x00;
    public final static int ATIVAR_NOTURNO = 0x01;
    /**
     * ATIVAR_PARTICAO_A through _D are distinct bits, 1, 2, 4 and 8, so they can be OR'ed together
     * into one arming mode.
     */
    public final static int ATIVAR_PARTICAO_A = 0x01;
    public final static int ATIVAR_PARTICAO_B = 0x02;
    public final static int ATIVAR_PARTICAO_C = 0x04;
    public final static int ATIVAR_PARTICAO_D = 0x08;

    public final static int OPCAO_STATUS = 0x10;
    public final static int OPCAO_DESLIGA_SIRENE = 0x40;
    public final static int OPCAO_ATIVA_DESATIVA_PGM_1 = 0x60;
    public final static int OPCAO_ATIVA_DESATIVA_PGM_2 = 0x80;
    public final static int OPCAO_ATIVA_DESATIVA_PGM_3 = 0xC0;

    public final static int TAMANHO_MAXIMO_DADOS = 189;

    public final static int TAMANHO_MAXIMO_DADOS_SERIAL_MODEM = 32;

    /**
     * monta um pacote para executar um refresh no keep alive
     *
     * @return
     */
    public static byte[] montarComandoRefresh() {

        // The keep-alive packet is a fixed literal, and no CRC is computed for it.
        return new byte[]{
            0x01, // cabecalho
            0x10, // tipo
            0x06, // check sum
            (byte) 0x60
        };
    }

    /**
     * monta o comando de INDENTIFY - Enviar identificacao de senha.
     *
     * @param password a senha para o comando
     * @return
     */
    public static byte[] montarComandoIdentify(String password) throws Exception {

        if (password == null || password.isEmpty()) {
            throw new Exception("Senha inválida");
        }
        int i = 0;
        // A six-character password yields an 8-byte packet whose size byte is 5, carrying three
        // hex pairs. Any other length yields a 7-byte packet whose size byte is 4, carrying two
        // hex pairs. For example, "1234" is sent as 0x12, 0x34.
        byte[] pacote = new byte[password.length() == 6 ? 8 : 7];
        pacote[i++] = (byte) (password.length() == 6 ? 5 : 4);
        pacote[i++] = (byte) 0x11;
        if (password.length() == 6) {
            // Each two-character slice is parsed as hexadecimal, so a non-hex character throws
            // NumberFormatException. A password shorter than four characters throws
            // StringIndexOutOfBoundsException.
            pacote[i++] = (byte) (Integer.parseInt(password.substring(0, 2), 16));
            pacote[i++] = (byte) (Integer.parseInt(password.substring(2, 4), 16));
            pacote[i++] = (byte) (Integer.parseInt(password.substring(4), 16));
        } else {
            pacote[i++] = (byte) (Integer.parseInt(password.substring(0, 2), 16));
            pacote[i++] = (byte) (Integer.parseInt(password.substring(2, 4), 16));
        }
        pacote[i++] = (byte) 0x34;
        // The CRC covers every byte written so far, from the size byte through the trailing 0x34:
        // 6 bytes for a six-character password and 5 otherwise.
        byte[] dadosCrc = new byte[(password.length() == 6 ? 6 : 5)];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                (password.length() == 6 ? 6 : 5));
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[i++] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[i++] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    /**
     * verifica a resposta do identify recebida.
     *
     * @param dados os dados recebidos pelo comando
     * @return true caso tenha conseguido logar no comando
     * @throws Exception por causa de um erro.
     */
    public static boolean verificarRespostaIdentify(ProtocoloConexao protocol, int[] dados) throws Exception {
        boolean resposta = false;
        // The reply code is read from index 1 of the extracted data. A code not listed below falls
        // through and returns false.
        int comando = Pacote.extrairDados(dados)[1];
        switch (comando) {
            case RESPOSTA_IDENTIFY_CALL_BACK:
                throw new Exception("Central em call back");
            case RESPOSTA_IDENTIFY_ACEITOU:
                resposta = true;
                break;
            // A master-password login still counts as success, but error code 5 is recorded on the
            // connection when one is given.
            case ANSWER_IDENTIFY_MASTER_PASS_ACCEPTED:
                resposta = true;
                if (protocol != null) {
                    protocol.setErroConexao(5);
                }
                break;
            // A wrong password does not throw here, unlike the single-argument overload. It
            // returns false and records error code 2 on the connection.
            case RESPOSTA_IDENTIFY_SENHA_INCORRETA:
                resposta = false;
                if (protocol != null) {
                    protocol.setErroConexao(2);
                }
                break;
            case RESPOSTA_IDENTIFY_VERSAO_INCORRETA:
                throw new Exception("Versão inválida");
        }
        return resposta;
    }

    /**
     * Verifica a repostas do comando de identify, lança exceçãoos casos onde
     * deu algum problema, verifica os códigos de acordo com o manual.
     *
     * @param comando o comando em forma de byte.
     * @return true caso tenha logado no comando
     * @throws Exception
     */
    public static boolean verificarRespostaIdentify(int comando) throws Exception {
        // Only an accepted reply returns true. Call back, wrong password and wrong version throw,
        // and any other code returns false.
        boolean resposta = false;
        switch (comando) {
            case RESPOSTA_IDENTIFY_CALL_BACK:
                resposta = false;
                throw new Exception("Central em call back");
            case RESPOSTA_IDENTIFY_ACEITOU:
                resposta = true;
                break;
            case RESPOSTA_IDENTIFY_SENHA_INCORRETA:
                resposta = false;
                throw new Exception("Senha inválida");
            case RESPOSTA_IDENTIFY_VERSAO_INCORRETA:
                resposta = false;
                throw new Exception("Versão inválida");
        }
        return resposta;
    }

    /**
     * monta o comando de leitura de nivel de gprs
     *
     * @param endereco
     * @param quantidade
     * @return
     */
    public static byte[] montarComandoReadNivelGprs(int endereco, int quantidade) {

        // The packet is always the same three bytes, whatever endereco and quantidade are passed.
        byte[] pacote = new byte[3];
        int i = 0;
        pacote[i++] = (byte) (0x01);
        pacote[i++] = (byte) (0xD1);
        pacote[i++] = (byte) 0x2F;
        return pacote;
    }

    /**
     * Monta comando de leitura da memória EEPROM.
     *
     * @param endereco o endereço para leitura
     * @param quantidade a quantidade de bytes que serão lidos
     * @return
     */
    public static byte[] montarComandoReadEEPROM(int endereco, int quantidade) {

        // Layout: size 0x04 (command plus three bytes), command 0x12, address high, address low,
        // count, then CRC high and low. Only the low 8 bits of the count are sent, so counts above
        // 255 wrap.
        byte[] pacote = new byte[7];
        // extrater low
        byte enderecoLow = (byte) (endereco & 0xFF);
        // Only the low 16 bits of the address are sent, high byte first. For example, 0x0123 goes
        // out as 0x01, 0x23.
        byte enderecoHigh = (byte) ((endereco >> 8) & 0xFF);
        int i = 0;
        pacote[i++] = (byte) (0x04);
        pacote[i++] = (byte) (0x12);
        pacote[i++] = enderecoHigh;
        pacote[i++] = enderecoLow;
        pacote[i++] = (byte) quantidade;
        byte[] dadosCrc = new byte[5];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[i++] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[i++] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    /**
     * Monta comando para escrever nos endereços da eeprom.
     *
     * @param endereco o endereço iniciar a percorrer a memória.
     * @param dados os dados para serem gravados na eeprom.
     * @return o array de bytes com os comandos.
     */
    public static byte[] montarComandoWriteEEPROM(int endereco, byte[] dados) {

        // The packet is 7 bytes of framing plus the data. The size byte counts the command, both
        // address bytes, the count byte and the data. For two data bytes at 0x0123 this gives 06
        // 13 01 23 02 d0 d1 crcHi crcLo. The size byte holds only 8 bits, so it wraps once the
        // data exceeds 251 bytes.
        byte[] pacote = new byte[7 + dados.length];
        // extrater low
        byte enderecoLow = (byte) (endereco & 0xFF);
        byte enderecoHigh = (byte) ((endereco >> 8) & 0xFF);
        int i = 0;
        pacote[i++] = (byte) (4 + dados.length);
        pacote[i++] = (byte) (0x13);
        pacote[i++] = enderecoHigh;
        pacote[i++] = enderecoLow;
        pacote[i++] = (byte) (dados.length);
        for (byte dado : dados) {
            pacote[i++] = dado;
        }
        // The CRC covers everything but its own two trailing bytes.
        byte[] dadosCrc = new byte[pacote.length - 2];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[i++] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[i++] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    public static byte[] montarComandoWriteFlashCustomCodes(int endereco, byte[] dados) {

        // This is the same framing as the EEPROM write, but with command 0x1A.
        byte[] pacote = new byte[7 + dados.length];
        // extrater low
        byte enderecoLow = (byte) (endereco & 0xFF);
        byte enderecoHigh = (byte) ((endereco >> 8) & 0xFF);
        int i = 0;
        pacote[i++] = (byte) (4 + dados.length);
        pacote[i++] = (byte) (0x1A);
        pacote[i++] = enderecoHigh;
        pacote[i++] = enderecoLow;
        pacote[i++] = (byte) (dados.length);
        for (byte dado : dados) {
            pacote[i++] = dado;
        }
        byte[] dadosCrc = new byte[pacote.length - 2];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[i++] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[i++] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    /**
     * Monta o comando de status.
     *
     * @return o comando Status.
     */
    public static byte[] montarComandoStatus() {

        // Every fixed one-byte command shares this frame: size 0x01, the command code, then the
        // CRC high and low bytes computed over those two bytes.
        byte[] pacote = new byte[4];
        pacote[0] = (byte) (0x01);
        pacote[1] = (byte) (0x17);
        byte[] dadosCrc = new byte[2];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[2] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[3] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    /**
     * Builds the new status command (AMT 2018 E Smart).
     *
     * @return
     */
    public static byte[] montarComandoNewStatus2018ESmart() {

        byte[] pacote = new byte[4];
        pacote[0] = (byte) (0x01);
        pacote[1] = (byte) (0x27);
        byte[] dadosCrc = new byte[2];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[2] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[3] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    /**
     * Send status from the devices connected to BUS.
     *
     * @return
     */
    public static byte[] montarComandoStatusDispositivosBarramento2018ESmart4010Smart() {

        byte[] pacote = new byte[4];
        pacote[0] = (byte) (0x01);
        pacote[1] = (byte) (0x23);
        byte[] dadosCrc = new byte[2];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[2] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[3] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    /**
     * command sent to the panel to manually devices synchronism
     *
     * @return
     */
    public static byte[] montarComandoSincronismoDispositivosManual4010or2018or1000Smart() {

        byte[] pacote = new byte[4];
        pacote[0] = (byte) (0x01);
        pacote[1] = (byte) (0x22);
        byte[] dadosCrc = new byte[2];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[2] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[3] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    /**
     * Send status from the connections of the central.
     *
     * @return
     */
    public static byte[] montarComandoStatusConexoes2018ESmart() {

        byte[] pacote = new byte[4];
        pacote[0] = (byte) (0x01);
        pacote[1] = (byte) (0x30);
        byte[] dadosCrc = new byte[2];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[2] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[3] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    /**
     * Send status information from network card.
     *
     * @return
     */
    public static byte[] montarComandoInformacoesPlacaRede2018ESmart() {

        byte[] pacote = new byte[4];
        pacote[0] = (byte) (0x01);
        pacote[1] = (byte) (0x31);
        byte[] dadosCrc = new byte[2];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[2] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[3] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    /**
     * Send status information from mobile phone card and all other status
     * records from mobile phone.
     *
     * @return
     */
    public static byte[] montarComandoInformacoesPlacaCelular2018ESmart() {

        byte[] pacote = new byte[4];
        pacote[0] = (byte) (0x01);
        pacote[1] = (byte) (0x32);
        byte[] dadosCrc = new byte[2];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[2] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[3] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    /**
     * Send the status from the sensors connected to the XAR HUB
     *
     * @return
     */
    public static byte[] montarComandoStatusSensoresXars1000and2018ESmart() {

        byte[] pacote = new byte[4];
        pacote[0] = (byte) (0x01);
        pacote[1] = (byte) (0x36);
        byte[] dadosCrc = new byte[2];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[2] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[3] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    /**
     * Monta o comando de status de problemas.
     *
     * @return o comando Status.
     */
    public static byte[] montarComandoStatusProblemas() {

        byte[] pacote = new byte[4];
        pacote[0] = (byte) (0x01);
        pacote[1] = (byte) (0x14);
        byte[] dadosCrc = new byte[2];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[2] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[3] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    public static byte[] montarComandoStatusProblemas2018Smart() {

        byte[] pacote = new byte[4];
        // This is the same fixed frame as the older problem status, but with command 0x34.
        pacote[0] = (byte) (0x01); // size
        pacote[1] = (byte) (0x34); // status command
        byte[] dadosCrc = new byte[2];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[2] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[3] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    /**
     * Monta o comando de status de by pass.
     *
     * @return o comando Status.
     */
    public static byte[] montarComandoStatusByPass() {

        byte[] pacote = new byte[4];
        pacote[0] = (byte) (0x01);
        pacote[1] = (byte) (0x1D);
        byte[] dadosCrc = new byte[2];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[2] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[3] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    /**
     * Monta o comando de desligar (hang up).
     *
     * @return o comando de hang up.
     */
    public static byte[] montarComandoHangUp() {

        byte[] pacote = new byte[4];
        pacote[0] = (byte) (0x01);
        pacote[1] = (byte) (0x15);
        byte[] dadosCrc = new byte[2];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[2] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[3] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    /**
     * monta o comando de ativar modo stay.
     *
     * @param modoAtivacaoStay o modo de ativação em stay.
     * @return
     */
    public static byte[] montarComandoRemoteArmStay(int modoAtivacaoStay) {

        byte[] pacote = new byte[5];
        byte modoAtivacaoStayByte = (byte) modoAtivacaoStay;
        // The mask and cast leave the byte unchanged. Only the low 8 bits of the mode reach the
        // packet.
        int valor = modoAtivacaoStayByte & 0xFF;
        modoAtivacaoStayByte = (byte) valor;
        pacote[0] = (byte) (0x02);
        pacote[1] = (byte) (0x16);
        pacote[2] = modoAtivacaoStayByte;
        byte[] dadosCrc = new byte[3];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[3] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[4] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    /**
     * comando de arm utilizando o modo de ativação.
     *
     * @param modoAtivacao o modo de ativação(PARTICAO A, PARTICAO B..etc)
     * @return o comando utilizado para ativar
     */
    public static byte[] montarComandoRemoteArm(int modoAtivacao) {

        byte[] pacote = new byte[5];

        pacote[0] = (byte) (0x02);
        pacote[1] = (byte) (0x16);
        // The ATIVAR_PARTICAO_* values are single bits, so partitions can be combined. For
        // example, A | C gives 0x05. ATIVAR_NOTURNO shares the value 0x01 with partition A.
        pacote[2] = (byte) (modoAtivacao);
        byte[] dadosCrc = new byte[3];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[3] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[4] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    /**
     * command for firmware update, specifying the repository to be downloaded
     * @param repository
     * @return 
     */
    public static byte[] commandUpdateFirmware(int repository) {
        // Only the low 8 bits of repository are sent. The CRC covers the size byte, the command
        // and the repository byte.
        byte[] packet = new byte[5];      
        packet[0] = (byte) 0x02; //size
        packet[1] = (byte) 0x28; //command code
        packet[2] = (byte) repository;
        byte[] data = new byte[3];
        System.arraycopy(packet, 0, data, 0, data.length);
        short crc = Pacote.calcularCRC(data);
        packet[3] = (byte) (Pacote.extrairCRCHi(crc));
        packet[4] = (byte) (Pacote.extrairCRCLo(crc));
        return packet;
    }

    public static byte[] commandStatusDownloadFirmware() {
        // The download status query uses the fixed one-byte command frame with code 0x25.
        byte[] packet = new byte[4];
        packet[0] = 0x01; //size
        packet[1] = 0x25; //command code

        byte[] data = new byte[2];
        System.arraycopy(packet, 0, data, 0, data.length);
        short crc = Pacote.calcularCRC(data);
        packet[2] = (byte) (Pacote.extrairCRCHi(crc));
        packet[3] = (byte) (Pacote.extrairCRCLo(crc));
        return packet;
    }

    /**
     * Monta o comando para `by pass` de zonas
     *
     * @param dados os dados
     * @return
     */
    public static byte[] montarComandoBypassZona(int[] dados) {

        // The packet is 12 bytes: size 0x09 (command plus eight data bytes), command 0x1B, eight
        // data slots and the CRC. dados may hold at most eight values. Any slot left unfilled is
        // sent as 0.
        byte[] pacote = new byte[12];
        byte[] aux = new byte[10];

        pacote[0] = (byte) (0x09);
        pacote[1] = (byte) (0x1B);
        for (int i = 0; i < dados.length; i++) {
            // Each value is truncated to its low 8 bits.
            pacote[i + 2] = (byte) dados[i];
        }

        // The CRC covers bytes 0 to 9, the size byte through the last data slot.
        for (int i = 0; i < aux.length; i++) {
            aux[i] = pacote[i];
        }

        short crc = Pacote.calcularCRC(aux);
        pacote[10] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[11] = (byte) (Pacote.extrairCRCLo(crc));

        return pacote;
    }

    /**
     * Monta o pacote para ajustar o clock da alarme.
     *
     * @param dataHora a data e hora
     * @return
     */
    public static byte[] montarComandoClockAdjust(byte[] dataHora) {

        // dataHora needs at least 8 entries. Only entries 3, 2, 1, 5, 6 and 7 are sent, in that
        // order, after size 0x07 and command 0x18.
        byte[] pacote = new byte[10];
        int i = 0;
        pacote[i++] = (byte) (0x7); //size package
        pacote[i++] = (byte) (0x18); // clock adjust
        pacote[i++] = dataHora[3];
        pacote[i++] = dataHora[2];
        pacote[i++] = dataHora[1];
        pacote[i++] = dataHora[5];
        pacote[i++] = dataHora[6];
        pacote[i++] = dataHora[7];
        // Here i is 8, so the CRC covers the size byte, the command and the six clock bytes.
        byte[] dadosCrc = new byte[i];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[i++] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[i++] = (byte) (Pacote.extrairCRCLo(crc));
        return pacote;
    }

    /**
     * monta um pacote para executar um comando do menu funções
     *
     * @param opcao
     * @return
     */
    public static byte[] montarComandoMenuFuncoes(int opcao) {

        byte[] pacote = new byte[5];

        pacote[0] = (byte) (0x2);
        pacote[1] = (byte) (0x19);
        // The OPCAO_* constants are the intended values for this option byte, for example
        // OPCAO_STATUS or a PGM toggle.
        pacote[2] = (byte) (opcao);
        byte[] dadosCrc = new byte[3];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[3] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[4] = (byte) (Pacote.extrairCRCLo(crc));

        return pacote;
    }

    /**
     * builds clear trigger command.
     *
     * @return
     */
    public static byte[] buildClearTriggerCommand() {

        byte[] pacote = new byte[4];
        pacote[0] = (byte) (0x01);
        pacote[1] = (byte) (0x1C);

        byte[] dadosCrc = new byte[2];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[2] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[3] = (byte) (Pacote.extrairCRCLo(crc));

        return pacote;
    }

    /**
     * Builds command to turn PGMs ON/OFF (AMT 4010).
     *
     * @param pgm the pgm to be acted
     * @return
     */
    public static byte[] montarComandoAcionaPGM4010v15(int pgm) {

        byte[] pacote = new byte[6];
        pacote[0] = (byte) (0x03);
        pacote[1] = (byte) (0x1E);
        // The byte after the PGM number is always sent as 0. It is still included in the CRC,
        // which covers bytes 0 to 3.
        pacote[2] = (byte) pgm; // pgm 
        pacote[3] = 0;
        byte[] dadosCrc = new byte[4];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[4] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[5] = (byte) (Pacote.extrairCRCLo(crc));

        return pacote;
    }

    /**
     * Create package/proprietary command to turn PGM ON/OFF [AMT GPRS 1000 UN].
     *
     * @param pgm the pgm
     * @param operation the operation
     * @return
     */
    public static byte[] buildPgmCommandGprs1000Un(int pgm, int operation) {

        byte[] packet = new byte[5];
        // The size byte 2 counts the command and the operation byte.
        packet[0] = 2;

        packet[1] = (byte) (0x1E);
        packet[2] = (byte) operation;

        byte[] payload = new byte[2];
        System.arraycopy(packet, 0, payload, 0,
                payload.length);

        short crc = Pacote.calcularCRC(payload);

        packet[3] = (byte) (Pacote.extrairCRCHi(crc));
        packet[4] = (byte) (Pacote.extrairCRCLo(crc));

        return packet;
    }

    /**
     * Builds commute phone line GPRS 1000 UN command.
     *
     * @param operation
     * @return
     */
    public static byte[] buildCommutePhoneLineGprs1000Un(int operation) {

        byte[] packet = new byte[5];
        // The size byte 2 counts the command and the operation byte. The operation is truncated to
        // its low 8 bits.
        packet[0] = 2;

        packet[1] = (byte) (0x1D);
        packet[2] = (byte) operation;

        byte[] payload = new byte[2];
        System.arraycopy(packet, 0, payload, 0, payload.length);

        short crc = Pacote.calcularCRC(payload);

        packet[3] = (byte) (Pacote.extrairCRCHi(crc));
        packet[4] = (byte) (Pacote.extrairCRCLo(crc));

        return packet;
    }

    /**
     * Verifica o modelo da central.
     *
     * @param protocoloConexao a conexão com a central
     * @return o modelo da central
     * @throws Exception se der algum erro.
     */
    public static ModeloCentral verificarModeloCentral(ProtocoloConexao protocoloConexao) throws Exception {

        // Both model detection and firmware reads reuse the status command. For "GPRS 1000 UN" the
        // command byte is replaced with 0x1F after the packet is built.
        byte[] pacote = Protocolo.montarComandoStatus(); // todos os comandos exceto AMT_GPRS100
        if (protocoloConexao.getModeloCentral().equals("GPRS 1000 UN")) {
            pacote[1] = (byte) 0x1F;
        }
        int[] dados = protocoloConexao.enviarComandoRetornaDados(pacote);
        Logger.getLogger(Protocolo.class.getSimpleName()).log(Level.INFO, "dados:" + Arrays.toString(dados));
        // dados[0]: modelo da central; dados[1]: versão do firmware
        int modeloCentral = dados[0];
        // The firmware version packs two digits into dados[1], one per nibble, and scales them.
        // For example, 0x15 gives 1*100 + 5*10 = 150.
        int firmwareVersion = ((dados[1] >> 4) * 100) + (((dados[1]) & 0x0F) * 10);

        
        // The model is chosen by the code in dados[0]. Any code not listed here throws, so a new
        // model needs its own case.
        switch (modeloCentral) {
            case 8:
                return new AMT2008RF(protocoloConexao, true, firmwareVersion);
            case 16:
                return new AMT2010(protocoloConexao, true, firmwareVersion);
            case 24:
                return new AMT2018(protocoloConexao, true, firmwareVersion);
            case 54:
                AMT1000SMART amt1000Smart = new AMT1000SMART(protocoloConexao, true, firmwareVersion);
                // For the 1000 Smart and 2018 E Smart, a hash of the whole status reply is
                // registered under PanelSettingMenu.ALL.
                amt1000Smart.addPanelSettingMenuHashValue(PanelSettingMenu.ALL, amt1000Smart.calculateHashValue(dados));
                return amt1000Smart;

            case 30:
                return new AMT2018EG(protocoloConexao, true, firmwareVersion);
            case 46:
                return new AMT2118EG(protocoloConexao, true, firmwareVersion);
            case 97:
                return new AMT1016NET(protocoloConexao, true, firmwareVersion);
            case 50:
                return new AMT2018E3G(protocoloConexao, true, firmwareVersion);

            case 52:
                AMT2018ESMART amt2018ESMART = new AMT2018ESMART(protocoloConexao, true, firmwareVersion);
                amt2018ESMART.addPanelSettingMenuHashValue(PanelSettingMenu.ALL, amt2018ESMART.calculateHashValue(dados));
                return amt2018ESMART;

            case 65:
                return new AMT4010(protocoloConexao, true, firmwareVersion);

            case 32:
                return new AMT2110(protocoloConexao, true, firmwareVersion);

            case 48:
                return new AMT3010(protocoloConexao, true, firmwareVersion);

            case 81:
                return new Gprs1000Un(protocoloConexao, true, firmwareVersion);

            default: {
                throw new Exception("O modelo de central utilizado não foi reconhecido, favor verificar!");
            }
        }

    }

    /**
     * This uses the same status probe as verificarModeloCentral, but it only returns the scaled
     * firmware version and stops the keep-alive afterwards.
     */
    public static int verifyPanelFirmware(ProtocoloConexao protocoloConexao) throws Exception {
        byte[] status = Protocolo.montarComandoStatus(); // todos os comandos exceto AMT_GPRS100
        if (protocoloConexao.getModeloCentral().equals("GPRS 1000 UN")) {
            status[1] = (byte) 0x1F;
        }
        int[] data = protocoloConexao.sendCommand(status);
        System.out.println("dados:" + Arrays.toString(data));
        // The keep-alive is stopped before the version is computed. It stops even if data turns
        // out too short.
        protocoloConexao.finalizarKeepAlive();
        // versão do firmware em data[1]
        return ((data[1] >> 4) * 100) + (((data[1]) & 0x0F) * 10);
    }

    /**
     * Envia o comando de manter a conexão viva (comando de refresh).
     *
     * @param protocoloConexao a conexão a ser enviado o pacote
     * @return true, caso tenha recebido a resposta, false caso contrário.
     */
    public static boolean enviarKeepAlive(ProtocoloConexao protocoloConexao) {

        boolean ret = false;
        // Every exception is caught, written to both LogRegister and java.util.logging, and
        // reported as false. Callers therefore never see the cause.
        try {
            boolean resposta = protocoloConexao.sendKeepAlive(
                    Protocolo.montarComandoRefresh(), 16);
            System.out.println("Resposta KEEP ALIVE: " + resposta);
            return resposta;
        } catch (Exception ex) {
            LogRegister.getInstance().log(Protocolo.class.getSimpleName(), "enviarKeepAlive", "falha ao enviar keep alive", ex);
            Logger.getLogger(Protocolo.class.getSimpleName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * monta o pacote para o botão de cadastro e remoção do teclado remoto e
     * sensores
     *
     * @param isCadastro
     * @param tipo
     * @param posicao
     * @param button
     * @return
     */
    public static byte[] montaPacoteCadastroRemoveDispositivos(boolean isCadastro,
            byte tipo, byte posicao, int button) {

        // The arguments are passed in a different order than this method takes them, with the
        // button moved ahead of type and position.
        return buildRegisterOrRemoveDevicePackage(isCadastro, button, tipo, posicao);
    }

    /**
     * monta o pacote para o botão de cadastro e remoção do teclado remoto e
     * sensores
     *
     * @param isRegister
     * @param button
     * @param deviceType
     * @param index
     * @return
     */
    public static byte[] buildRegisterOrRemoveDevicePackage(boolean isRegister,  int button,
            byte deviceType, byte index) {

        // Layout: size 0x04, instruction, device type, button, index, then CRC high and low over
        // the first five bytes.
        byte[] pacote = new byte[7];
        byte[] dadosCrc = new byte[pacote.length - 2];
        // 0x20 registers a device and 0x21 removes it. No other instruction value is produced.
        int instruction = isRegister ? 0x20 : 0x21;
        // Only the low 8 bits of button are sent.
        byte keys = (byte) (button);

        int i = 0;
        pacote[i++] = (byte) (0x04); //size
        pacote[i++] = (byte) instruction;  // cadastro ou remoção
        pacote[i++] = deviceType;
        pacote[i++] = keys;
        pacote[i++] = index;
        // computa CRC

        System.arraycopy(pacote, 0, dadosCrc, 0, dadosCrc.length);

        short crc = Pacote.calcularCRC(dadosCrc);

        pacote[i++] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[i++] = (byte) (Pacote.extrairCRCLo(crc));

        return pacote;
    }
    
    
    public static byte[] getResetCommand( int resetType) {

        // This uses the same three-byte frame as the other single-option commands. Only the low 8
        // bits of resetType are sent.
        byte[] pacote = new byte[5];
        pacote[0] = (byte) (0x2);
        pacote[1] = (byte) (0x39);
        pacote[2] = (byte) (resetType);
        byte[] dadosCrc = new byte[3];
        System.arraycopy(pacote, 0, dadosCrc, 0,
                dadosCrc.length);
        short crc = Pacote.calcularCRC(dadosCrc);
        pacote[3] = (byte) (Pacote.extrairCRCHi(crc));
        pacote[4] = (byte) (Pacote.extrairCRCLo(crc));

        return pacote;
    }
}
