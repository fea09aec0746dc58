/*
 * Serial-port link to alarm panels that opens the port through the CommSerial singleton and runs
 * one of two handshakes: AMT 8000 models get a framed connection packet followed by a 0x0B4A
 * query, and other models get a refresh followed by an identify. After the handshake, bytes move
 * through transmitir and receber, which both lock on the instance. For models other than the 8000
 * family, transmitir splits EEPROM reads, EEPROM writes and flash custom-code writes into chunks
 * of at most 32 bytes and stores the combined result in dadosTotaisRecebidos. The next receber
 * returns that stored result instead of reading the port, so receber must follow transmitir
 * directly. The command helpers build on sendAndReceiveCommand and parse replies with
 * extrairComando and extrairDados.
 */
package br.com.pelretra.amtremotoprotocolo.acesso;

import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000LITE;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000PRO;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import br.com.pelretra.amtremotoprotocolo.serial.CommSerial;
import br.com.pelretra.amtremotoprotocolo.socket.SocketController;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProtocoloSerial extends ProtocoloConexao {
    
    /**
     * Milliseconds to wait before each port read for models outside the 8000 family, and between
     * reconnection attempts.
     */
    public static final int DEFAULT_SLEEP_TIMER = 200;
    
    /**
     * Port name handed to CommSerial.connect when conectar runs.
     */
    private final String serialCom;
    private static final int BAUD_RATE = 9600;
    /**
     * Panel password; both handshakes and the re-identify in sendCommandWithRetries replace every
     * '0' with 'A' before building the command.
     */
    private final String senha;
    private static int erroConexao = 0;    
    /**
     * Result of the last chunked EEPROM or flash operation; while non-null, the next receber
     * returns a copy of it and clears it instead of reading the port.
     */
    private int[] dadosTotaisRecebidos;
    /**
     * Set after a chunked EEPROM read, so the next extrairDados returns its input unchanged,
     * because the buffered result already holds bare data bytes and no frame.
     */
    private boolean isFromReadEeprom = false;    
    /**
     * Fixed at construction; it selects the handshake, whether packets get the 0x02/0x03 serial
     * frame, and whether reads are preceded by a delay.
     */
    private final boolean isAmt8000PanelModel;
        
    public ProtocoloSerial(String serialCom, String senha, String modeloCentral) {        
        this.serialCom = serialCom;
        this.senha = senha;
        this.modeloCentral = modeloCentral;
        // Exact, case-sensitive matches against three model names; modeloCentral must not be null,
        // since equals is called on it.
        isAmt8000PanelModel = this.modeloCentral.equals("AMT 8000") || this.modeloCentral.equals("AMT 8000 PRO") || this.modeloCentral.equals("AMT 8000 LITE") ;
    }
       
    @Override
    public ModeloCentral conectar(int socketTimeout, boolean isDataPackageOptimized) throws UnknownHostException, Exception { 
        
        // Written to a static field, so this timeout applies to every SocketController user in the
        // process, not only this serial link.
        SocketController.TIMEOUT_CONEXAO = socketTimeout;
        this.isDataPackageOptimized = isDataPackageOptimized;
        
        try {
            
            // Resets the error code so a value left by an earlier attempt does not remain; later
            // steps set 2 for a rejected or unexpected reply and 5 for the flag bit in the 0x0B4A
            // reply.
            setErroConexao(0);
            boolean conexaoAtiva = false;
            
            CommSerial.getInstance().connect(serialCom, BAUD_RATE);
            conexaoAtiva = CommSerial.getInstance().isOpen();
            // An unopened port returns null without setting an error code.
            if (!conexaoAtiva) {
                return null;
            }                                    
                                
           if (this.isAmt8000PanelModel) {
                
                //Montar e Transmitir Pacote Conexao
                transmitir(Pacote.montarPacoteAMT8000(ProtocoloAMT8000.montarComandoConexao(senha.replaceAll("0", "A")), 0xF0F0));                
                // The connection packet is sent with command 0xF0F0. A missing reply returns null,
                // and a reply shorter than 9 bytes throws an exception that the catch below turns
                // into null.
                int[] retorno = receber();

                if (null == retorno) {
                    return null;
                }
                
                // Byte 8 of the reply is the result code: 0 continues, 1 sets error code 2, and
                // any other value returns null with the code left at 0.
                int response = retorno[8];
                //0 == Success
                if (response == 0) {
                    // Second request, with no payload and command 0x0B4A. In its reply, byte 8 is
                    // passed as the model, bytes 9 to 11 form the firmware version, and bit 0x40
                    // of byte 12 sets error code 5 while the connection still goes ahead.
                    transmitir(Pacote.montarPacoteAMT8000(null, 0x0B4A));
                    retorno = receber();
                    
                    if ((retorno[12] & 0x40) != 0) {
                        setErroConexao(5);
                    }
                    
                    int versaoRecebida = buildFirmware(retorno[9], retorno[10], retorno[11]);
                    
                    centralConectada = ProtocoloAMT8000.verificarModeloCentral(retorno[8], this, false, versaoRecebida);
                    panelUserPasswordType = centralConectada.identifyUserPasswordType(0);
                } else {
                    if (response == 1) {
                        setErroConexao(2);
                    }
                    return null;
                }
            } else {                                
                // Refresh step. The 100 ms pause comes on top of the 200 ms sleep inside receber,
                // and the handshake goes on only if the command byte of the reply is exactly 0x90.
                transmitir(Protocolo.montarComandoRefresh());              
                Thread.sleep(100); //Tempo para delay de resposta
                int[] retorno = receber();
                int respostaRefresh = extrairComando(retorno);
                
                if (respostaRefresh != 0x90) {
                    setErroConexao(2);
                    return null;
                }
                // Identify step; a response rejected by Protocolo.verificarRespostaIdentify
                // returns null without setting an error code.
                transmitir(Protocolo.montarComandoIdentify(senha.replaceAll("0", "A")));                
                retorno = receber();
                int respostaIdentify = extrairComando(retorno);                

                if (!Protocolo.verificarRespostaIdentify(respostaIdentify)) {               
                    return null;
                }
                centralConectada = Protocolo.verificarModeloCentral(this);
                panelUserPasswordType = centralConectada.identifyUserPasswordType(0);
            } // end_else
            
        } catch (Exception exception) {
            // Any failure in either handshake is logged here and turned into a null result; the
            // port is left as it is.
            LogRegister.getInstance().log(this.getClass().getSimpleName(), "conectar", "failure to connect via serial", exception);
            return null;
            
        } finally {
            // This finally block also runs after the early returns, so keep-alive starts only when
            // centralConectada is set.
            if (centralConectada != null) {
                iniciarKeepAlive();
            }
        } // end_try-catch-finally 
        return centralConectada;
        
    } // end_conectar
    
    
    @Override
    public int[] receber() throws IOException {

        // Locks the same monitor as transmitir. Java monitors are reentrant, so the chunk loops in
        // transmitir can call receber while already holding the lock.
        synchronized (this) {

            //Dados ja acumulados por uma leitura/escrita em blocos
            if (dadosTotaisRecebidos != null) {
                int[] retorno = new int[dadosTotaisRecebidos.length];
                System.arraycopy(dadosTotaisRecebidos, 0, retorno, 0, retorno.length);
                dadosTotaisRecebidos = null;
                return retorno;
            }

            // The 8000 family is read immediately; other models get DEFAULT_SLEEP_TIMER so the
            // panel has time to answer.
            if (!isAmt8000PanelModel) { //Outros modelos exceto 8000
                try {
                    Thread.sleep(DEFAULT_SLEEP_TIMER);
                } catch (InterruptedException ex) {
                    Logger.getLogger(ProtocoloSerial.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            byte[] dadosRecebidos = CommSerial.getInstance().receberDados(isAmt8000PanelModel);
            
            // Masking with 0xFF turns signed bytes into 0 to 255, for example byte -16 becomes 240
            // (0xF0), so the comparisons against 0xE7 and 0x90 elsewhere work.
            int[] dadosLidos = new int[dadosRecebidos.length];
            for (int i = 0; i < dadosRecebidos.length; i++) {
                dadosLidos[i] = dadosRecebidos[i] & 0xFF;
            }
            List<String> retornoHexa = new ArrayList<>();
            // Logs the received bytes to standard output as two-digit hex.
            for (int aux : dadosLidos) {
                retornoHexa.add(String.format("%02X", 0xFF & aux));
            }
            System.out.println("Rx: " + retornoHexa.toString());
            
            return dadosLidos;

        }
    }    

    @Override
    public void transmitir(byte[] pacote) {

        synchronized (this) {

            //Processanento do pacote 8000
            if (isAmt8000PanelModel) {
                // Bytes are widened without masking, so values from 0x80 upward become negative
                // ints; only the hex log masks them. The packet is sent as given, without the
                // montarPacoteSerial frame.
                int[] pacoteInt = new int[pacote.length];
                for (int i = 0; i < pacote.length; i++) {
                    pacoteInt[i] = pacote[i];
                }
                List<String> retornoHexa = new ArrayList<>();
                for (int aux : pacoteInt) {
                    retornoHexa.add(String.format("%02X", 0xFF & aux));
                }
                System.out.println("Tx: " + retornoHexa.toString());

                CommSerial.getInstance().enviarDados(pacoteInt, false);

            } else //Processamento dos demais pacotes
            {
                //Se for Read Eeprom
                if (pacote[1] == 18) {
                    
                    // Command 18 (EEPROM read): bytes 2 and 3 form a big-endian start address and
                    // byte 4 the length. For example, 0x01 0x40 and 0x50 give address 320 and
                    // length 80.
                    int shift = Integer.decode("0x" + String.format("%02X", pacote[2] & 0xFF) + String.format("%02X", pacote[3] & 0xFF));
                    int tamanhoMaximo = Integer.decode("0x" + String.format("%02X", pacote[4] & 0xFF));
                    int totalLido = 0;
                    // A length of 0 skips the loop, so an empty array is buffered.
                    int[] aux = new int[tamanhoMaximo];
                    while (totalLido < tamanhoMaximo) {
                        try {

                            // Chunks hold at most 32 bytes. A length of 80 gives reads of 32, 32
                            // and 16 bytes at addresses 320, 352 and 384.
                            int tamanho = tamanhoMaximo - totalLido > 32 ? 32 : tamanhoMaximo - totalLido;
                            CommSerial.getInstance().enviarDados(montarPacoteSerial(Protocolo.montarComandoReadEEPROM(shift, tamanho)), false);
                            
                            // dadosTotaisRecebidos is still null inside the loop, so this reads
                            // the port. extrairDados strips the frame, and each chunk reply must
                            // carry at least tamanho data bytes for the copy to succeed.
                            int[] retorno = receber();
                            int[] dadosAux = extrairDados(retorno);
                            System.arraycopy(dadosAux, 0, aux, totalLido, tamanho);                            
                            totalLido += tamanho;
                            shift += tamanho;
                            
                        } catch (IOException ex) {
                            // A failed chunk ends the block read and the error reaches the caller.
                            Logger.getLogger(ProtocoloSerial.class.getName()).log(Level.SEVERE, null, ex);
                            // A failed chunk stops the loop; nothing is buffered and the flag
                            // stays unset.
                            throw new RuntimeException("failure to read eeprom block", ex);
                        }
                    }
                    // The flag makes the caller's extrairDados on the buffered result return it
                    // unchanged.
                    isFromReadEeprom = true;
                    dadosTotaisRecebidos = aux;

                } // Se for Write Eeprom
                else if (pacote[1] == 19) {
                    
                    // Command 19 (EEPROM write) uses the same address and length header, with the
                    // payload starting at byte 5, so pacote must hold at least 5 + length bytes.
                    int shift = Integer.decode("0x" + String.format("%02X", pacote[2] & 0xFF) + String.format("%02X", pacote[3] & 0xFF));
                    int tamanhoMaximo = Integer.decode("0x" + String.format("%02X", pacote[4] & 0xFF));
                    int totalEscrito = 0;
                    int[] aux = null;
                    //Array de dados
                    byte[] dados = new byte[tamanhoMaximo];
                    System.arraycopy(pacote, 5, dados, 0, tamanhoMaximo);
                    System.out.println("Dados: " + Arrays.toString(dados));
                    
                    while (totalEscrito < tamanhoMaximo) {
                        try {

                            int tamanho = tamanhoMaximo - totalEscrito > 32 ? 32 : tamanhoMaximo - totalEscrito;
                            byte[] pacotes = new byte[tamanho];
                            System.arraycopy(dados, totalEscrito, pacotes, 0, tamanho);
                            // Each chunk is wrapped in a new write command at the advancing
                            // address, so one large write becomes several panel writes.
                            CommSerial.getInstance().enviarDados(montarPacoteSerial(Protocolo.montarComandoWriteEEPROM(shift, pacotes)), false);
                            
                            int[] retorno = receber();
                            // Only the last chunk's reply survives, because earlier replies are
                            // overwritten; the replies are not checked here.
                            aux = new int[retorno.length];
                            System.arraycopy(retorno, 0, aux, 0, retorno.length);
                            totalEscrito += tamanho;
                            shift += tamanho;
                            
                        } catch (IOException ex) {
                            Logger.getLogger(ProtocoloSerial.class.getName()).log(Level.SEVERE, null, ex);
                            throw new RuntimeException("failure to write eeprom block", ex);
                        }
                    }
                    // With a length of 0, aux stays null, nothing is buffered, and the next
                    // receber reads the port.
                    dadosTotaisRecebidos = aux;
                } // Se for Write Flash Custom Codes
                else if (pacote[1] == 26) {
                    
                    // Command 26 (flash custom codes) is chunked exactly like the EEPROM write,
                    // but each chunk is built with montarComandoWriteFlashCustomCodes.
                    int shift = Integer.decode("0x" + String.format("%02X", pacote[2] & 0xFF) + String.format("%02X", pacote[3] & 0xFF));
                    int tamanhoMaximo = Integer.decode("0x" + String.format("%02X", pacote[4] & 0xFF));
                    int totalEscrito = 0;
                    int[] aux = null;
                    //Array de dados
                    byte[] dados = new byte[tamanhoMaximo];
                    System.arraycopy(pacote, 5, dados, 0, tamanhoMaximo);
                    System.out.println("Dados: " + Arrays.toString(dados));

                    while (totalEscrito < tamanhoMaximo) {
                        try {

                            int tamanho = tamanhoMaximo - totalEscrito > 32 ? 32 : tamanhoMaximo - totalEscrito;
                            byte[] pacotes = new byte[tamanho];
                            System.arraycopy(dados, totalEscrito, pacotes, 0, tamanho);
                            CommSerial.getInstance().enviarDados(montarPacoteSerial(Protocolo.montarComandoWriteFlashCustomCodes(shift, pacotes)), false);

                            int[] retorno = receber();
                            aux = new int[retorno.length];
                            System.arraycopy(retorno, 0, aux, 0, retorno.length);
                            totalEscrito += tamanho;
                            shift += tamanho;

                        } catch (IOException ex) {
                            Logger.getLogger(ProtocoloSerial.class.getName()).log(Level.SEVERE, null, ex);
                            throw new RuntimeException("failure to write eeprom block", ex);
                        }
                    }
                    dadosTotaisRecebidos = aux;
                } //Demais Mensagens
                else {
                    // Any other command is sent as a single framed packet.
                    CommSerial.getInstance().enviarDados(montarPacoteSerial(pacote), false);
                }
            }
        }
    }

    /**
     * Frames a packet as 0x02, the escaped bytes, then 0x03; any 0x02, 0x03 or 0x10 byte is
     * preceded by 0x10. For example, [05, 02] becomes 02 05 10 02 03. Command 19 builds the same
     * frame, with extra logging only.
     */
    private int[] montarPacoteSerial(byte[] pacote) {

        List<Integer> pacoteFinal = new ArrayList<>();
        int[] dados = null;

        //Se Write Eeprom
        if (pacote[1] == 19) {

            System.out.println("Dados Escrita iniciais: " + Arrays.toString(pacote));

            //Adicionar cabecalho
            pacoteFinal.add(0x02);
            //Adicionar dados
            for (int i = 0; i < pacote.length; i++) {
                //Conferir stuffing
                if (pacote[i] == 0x02 || pacote[i] == 0x03 || pacote[i] == 0x10) {
                    pacoteFinal.add(0x10);
                }
                // The cast keeps the byte's sign, so bytes from 0x80 upward enter the frame as
                // negative ints, as in transmitir.
                pacoteFinal.add((int) pacote[i]);
            }
            //Adicionar rodape
            pacoteFinal.add(0x03);
            //Montar array final
            dados = new int[pacoteFinal.size()];
            for (int i = 0; i < pacoteFinal.size(); i++) {
                dados[i] = pacoteFinal.get(i);
            }
            System.out.println("pacote escrita final: " + Arrays.toString(dados));
            System.out.println("--------------------------------");
            List<String> retornoHexa = new ArrayList<>();
            for (int aux : dados) {
                retornoHexa.add(String.format("%02X", 0xFF & aux));
            }
            System.out.println("Tx: " + retornoHexa.toString());

        } else {
            //Adicionar cabecalho
            pacoteFinal.add(0x02);
            //Adicionar dados
            for (byte aux : pacote) {
                //Conferir stuffing
                if (aux == 0x02 || aux == 0x03 || aux == 0x10) {
                    pacoteFinal.add(0x10);
                }
                pacoteFinal.add((int) aux);
            }
            //Adicionar rodape
            pacoteFinal.add(0x03);
            //Montar array final
            dados = new int[pacoteFinal.size()];
            for (int i = 0; i < pacoteFinal.size(); i++) {
                dados[i] = pacoteFinal.get(i);
            }
            System.out.println("--------------------------------");
            List<String> retornoHexa = new ArrayList<>();
            for (int aux : dados) {
                retornoHexa.add(String.format("%02X", 0xFF & aux));
            }
            System.out.println("Tx: " + retornoHexa.toString());
        }
        return dados;
    }   
    
  
    /**
     * Reverses the serial frame. It skips the 0x02 at index 0, reads the length byte (after an
     * optional 0x10 escape), steps past the command byte, and collects length minus 1 bytes while
     * dropping each 0x10 escape. For example, [02, 04, 92, AA, BB, CC, 03] gives [AA, BB, CC].
     */
    @Override
    public int[] extrairDados(int[] dados) {
        
        // The flag is consumed on first use, so only one call after a chunked read skips the
        // parsing.
        if (isFromReadEeprom) {
            isFromReadEeprom = false;        
            return dados;
        }

        List<Integer> dadosLidos = new ArrayList<>();
        int indice = 1;
        int i;
        
        if (dados[indice] == 0x10) {
            indice++;
            i = dados[indice];
        } else {
            i = dados[indice];
        }
        
        int tamanho = i - 1 ;
        indice++;
        
        // A length byte of 0 or 1 gives an empty result; a frame shorter than the declared length
        // throws ArrayIndexOutOfBoundsException.
        while (dadosLidos.size() < tamanho) {
            
            indice++;
            if (dados[indice] == 0x10) {
                indice++;
                dadosLidos.add(dados[indice]);
                
            } else {
                dadosLidos.add(dados[indice]);
            }
        }
        
        int[] dadosFinal = new int[dadosLidos.size()];
        for (int j = 0; j < dadosLidos.size(); j++) {
            dadosFinal[j] = dadosLidos.get(j);
        }
        
        return dadosFinal;
    }

    /**
     * Returns the command byte: it skips the 0x02, the length byte and any escape before either.
     * For example, [02, 10, 02, 90, …] moves from index 1 to 2, then to 3, and returns 0x90.
     */
    @Override
    public int extrairComando(int[] dados) {
        int indice = 1;
        if (dados[indice] == 0x10) {
            indice++;
        }
        indice++;
        
        int i;
        if (dados[indice] == 0x10) {
            indice++;
            i = dados[indice];
        } else {
            i = dados[indice];
        }

        return i;
    }
    
    @Override
    public void fechaConexao() throws Exception{
        // Closes only the port; centralConectada is kept, and isConectado reports false through
        // the closed port.
        CommSerial.getInstance().close();
    }  
    
    @Override
    public boolean isConectado(){
        return centralConectada != null && CommSerial.getInstance().isOpen();
    }
    
    @SuppressWarnings("SleepWhileInLoop")
    @Override
    protected void retryConnection() throws Exception {
        
        // Cleared at the start, so a cancel raised before this call does not stop the new
        // attempts; the flag is checked after each attempt.
        this.cancelReconnectionFlag = false;
        
        int retries = 0;
        ModeloCentral panel = null;
        try {

            while (!this.cancelReconnectionFlag) {
                try {
                    desconectar();
                    if (!isAmt8000PanelModel) { //Outros modelos exceto 8000
                        try {
                            Thread.sleep(DEFAULT_SLEEP_TIMER);
                        } catch (InterruptedException ex) {
                            Logger.getLogger(ProtocoloSerial.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                    // Each pass counts as one attempt whether it succeeds, returns null or throws,
                    // so at most two attempts are made. For example, a throw and then a null
                    // result give retries 2, the loop stops, and "failure to reconnect" is thrown.
                    panel = conectar(socketHandler.getDefinedSocketTimeout(), isDataPackageOptimized);
                    retries++;
                } catch (Exception e) {
                    if (this.cancelReconnectionFlag) {
                        break;
                    }
                    LogRegister.getInstance().log(ProtocoloConexao.class.getSimpleName(), "retryConnection", "tentativa de reconexão: " + (retries + 1), e);
                    
                    Thread.sleep(DEFAULT_SLEEP_TIMER);
                    retries++;
                    fechaConexao();
                    Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, e);
                }

                if (panel != null || retries >= 2 || this.cancelReconnectionFlag) {
                    break;
                }
            }

            // A cancelled reconnection closes the port, forgets the panel and returns without an
            // exception.
            if (this.cancelReconnectionFlag) {
                this.fechaConexao();
                this.centralConectada = null;
                return;
            }
            if (panel == null) {
                throw new RuntimeException("failure to reconnect");
            }
        } catch (Exception e) {
            LogRegister.getInstance().log(ProtocoloConexao.class.getSimpleName(), "retryConnection", e.getMessage(), e);
            throw e;
        } finally {
            // Runs on every outcome, including the rethrow and the cancel path.
            setTryingToReconnect(false);
        }
    } //end-retryConnection    
    
    /**
     * Send command and compare to tested
     * @param pacote Pacote
     * @param comando Comando
     * @return boolean - verify if operation was a success
     * @throws IOException
     */
    @Override
    public boolean enviarComandoRetornaTrueFalse(byte[] pacote, int comando) throws IOException {

        // The result is true only when the reply's command byte equals comando with bit 0x80 set;
        // for example, comando 0x10 expects 0x90. Any exception gives false.
        try {

            verifyEnviandoMsg();
            
            int[] retorno = sendCommandWithRetries(pacote);
            
            if (retorno == null) {
                return false;
            }
            return extrairComando(retorno) == (comando | 0x80);

        } catch (Exception e) {
            Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, e);
            return false;
            
        } finally {
            clearEnviandoMsg();
        }

    } //end_enviarComandoRetornaTrueFalse
    
    @SuppressWarnings("SleepWhileInLoop")
    @Override
    protected int[] sendCommandWithRetries(byte[] pacote) throws Exception {
        
        // Up to two sends. A successful re-identify uses up one attempt, so two 0xE7 replies in a
        // row end the loop and return the 0xE7 reply itself. A failed identify sets retries to 3,
        // and the caught IOException adds one more, which ends the loop. The last reply is always
        // returned, so callers must check its contents.
        int retries = 0;
        int[] retorno = null;
        while (retries < 2){
            try {
                retorno = sendAndReceiveCommand(pacote);
                
                // A 5-byte reply of the form ?? E7 00 00 triggers a new identify, and the command
                // is then resent. A null or empty reply counts as a failed attempt and the command
                // is resent.
                if ((retorno != null) && (retorno.length == 5) && (retorno[1] == 0xE7) && (retorno[2] == 0x00) && (retorno[3] == 0x00)) {
                    //Relogar!
                    byte[] packageData = Pacote.montarPacoteIsecNet(Protocolo.montarComandoIdentify(senhaAcessoCliente.replaceAll("0", "A")), 0xE7);
                    int[] responseIdentify  = sendAndReceiveCommand(packageData);
                    boolean identified = verificarRespostaIdentify(responseIdentify);
                    
                    if (identified) {
                        retries++;
                        continue;
                    }
                    else{
                        retries = 3;
                        throw new IOException();
                    }
                }else if (retorno == null || retorno.length == 0) {
                        retries++;
                        continue;
                }
            } catch (InterruptedException | IOException e) {
                Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, e);
                retries++;
                continue;
            }
            break;
        }        
        
        return retorno;
    }
            
    @Override
    public int[] enviarComandoLeitura8000(byte[] data, int comando) throws Exception {

        // Reply layout: a big-endian length at indice and indice + 1, the command at indice + 2
        // and indice + 3, then the data. indice is 4, or 6 when byte 1 is 0xE7.
        try {

            verifyEnviandoMsg();

            int[] retorno = sendAndReceiveCommand(Pacote.montarPacoteAMT8000(data, comando));

            if ((retorno == null) || (retorno.length == 0)) {
                throw new RuntimeException("panel not response command");
            }

            int indice = 4;
            
            //É Comando ISEC NET!
            if (retorno[1] == 0xE7) {
                indice = 6;
            }
            
            int comandoRecebido = ((retorno[indice + 2] & 0xFF) << 8) | (retorno[indice + 3] & 0xFF);

            // 0xF0FD is a refusal whose reason code is the byte after the command; a reply for a
            // different command is reported as an invalid-command NackException.
            if (comandoRecebido == 0xF0FD) {
                throw new NackException(retorno[indice + 4]);

            } else if (comandoRecebido != comando) {
                throw new NackException(NackException.NackErrorsCodes.ERRO_COMANDO_INVALIDO.getNackCode());
            }
            
            int tamanho = ((retorno[indice] & 0xFF) << 8) | (retorno[indice + 1] & 0xFF);
            // The declared length includes the 2-byte command. For example, with indice 4 and
            // bytes 00 05, 3 data bytes are copied starting at index 8.
            tamanho = tamanho - 2;//Diminui o pacote de comando (2 bytes)
            //Extrai a area de dados
            int[] dados = new int[tamanho];
            System.arraycopy(retorno, indice + 4, dados, 0, tamanho);

            return dados;

        } catch (Exception e) {
            Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, e);

            // Only NackException leaves this method; other failures, including a missing reply,
            // are logged and give an empty array.
            if (e instanceof NackException) {
                throw new NackException(e.getMessage());
            }
            
        } finally {
            clearEnviandoMsg();
        }
        return new int[0];
    } // end_enviarComandoLeitura8000

    @Override
    public int[] enviarComandoEscrita8000(byte[] data, int comando) throws Exception {

        try {

            verifyEnviandoMsg();

            int[] retorno = sendAndReceiveCommand(Pacote.montarPacoteAMT8000(data, comando));

            if ((retorno == null) || (retorno.length == 0)) {
                // A missing reply becomes a NackException here, so it reaches the caller, unlike
                // in the read variant.
                throw new NackException(NackException.NackErrorsCodes.ERRO_COMANDO_INVALIDO.getNackCode());
            }

            int indice = 4;
            
            //É Comando ISEC NET!
            if (retorno[1] == 0xE7) {
                indice = 6;
            }
            
            // Only the 0xF0FD refusal is checked; the full raw reply is returned without matching
            // the command.
            int comandoRecebido = ((retorno[indice + 2] & 0xFF) << 8) | (retorno[indice + 3] & 0xFF);
            if (comandoRecebido == 0xF0FD) {
                throw new NackException(retorno[indice + 4]);
            }
            
            return retorno;

        } catch (Exception e) {
            Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, e);
            if (e instanceof NackException) {
                throw new NackException(e.getMessage());
            }

        } finally {
            clearEnviandoMsg();
        }
        return new int[0];
    } //end_enviarComandoEscrita8000
    
    @Override
    public boolean sendKeepAlive(byte[] packageData, int comando) {
        
        try {
            verifyEnviandoMsg();
            
            int[] retorno = new int[0];
            try {
                
                // For AMT8000PRO or AMT8000LITE, a packet longer than 8 bytes with bytes 6 and 7
                // equal to 0x0B 0xB0 is sent once here. Because an empty reply triggers the send
                // below, that packet can go out twice, and every other packet goes out once.
                if(packageData.length>8 && (centralConectada instanceof AMT8000PRO || centralConectada instanceof AMT8000LITE)){
                    if(packageData[6] == 0x0B && packageData[7] == (byte)0xB0 ){
                        retorno = sendAndReceiveCommand(packageData);
                    }
                }
                //Sem resposta: envia o pacote novamente
                if(retorno.length == 0){
                    retorno = sendAndReceiveCommand(packageData);
                }
            
            } catch (Exception ignored) {
            }
            
            if ((retorno == null) || (retorno.length <= 0)) {
                return false;
            }
            // The reply is parsed with the serial frame layout and must carry comando with bit
            // 0x80 set.
            return extrairComando(retorno) == (comando | 0x80);
            
        } catch (Exception e) {
            Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, e);
            return false;
        } finally {
            clearEnviandoMsg();
        }
    }
    
    @Override
    public int[] sendAndReceiveCommand(byte[] packageData) {
        try {
            // For a chunked EEPROM or flash command, the chunks are exchanged inside transmitir
            // and receber returns the buffered result; a failed chunk's RuntimeException is logged
            // below.
            transmitir(packageData);
            if (!isAmt8000PanelModel) { //Outros modelos exceto 8000
                try {
                    Thread.sleep(DEFAULT_SLEEP_TIMER);
                } catch (InterruptedException ex) {
                    Logger.getLogger(ProtocoloSerial.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            return receber();
            
        } catch (IOException ioException) {
            LogRegister.getInstance().log(this.getClass().getSimpleName(), "sendAndReceiveCommand", "socket error to send and receive command", ioException);
            
        } catch (Exception exception) {
            LogRegister.getInstance().log(this.getClass().getSimpleName(), "sendAndReceiveCommand", "failure to send and receive command", exception);
        }
        // This method never throws; any failure becomes an empty array.
        return new int[0];
    } //end_sendAndReceiveCommand   
    
   
}
