/*
 * Talks to a panel through a dial-up modem on a serial port. discar opens the port at 300 baud,
 * sends the initialization string and then an AT DT dial command, and conectar follows with a
 * refresh and an identify exchange. montarPacoteSerial frames every command, and transmitir splits
 * EEPROM reads and EEPROM or flash writes into chunks of at most 32 bytes. The result of a chunked
 * transfer is parked in dadosTotaisRecebidos, which the next receber returns once instead of
 * reading the port. The isFromReadEeprom flag then makes the following extrairDados pass that data
 * through unchanged.
 */
package br.com.pelretra.amtremotoprotocolo.acesso;

import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import br.com.pelretra.amtremotoprotocolo.serial.CommSerial;
import br.com.pelretra.amtremotoprotocolo.socket.SocketController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProtocoloModem extends ProtocoloConexao {

    private final String serialCom;
    private static final int BAUD_RATE = 300;
    private final String senha;
    private final String ramal;
    private final String stringInicializacao;

    private static int erroConexao = 0;
    /**
     * Holds the assembled result of the last chunked transfer until receber hands it out; null
     * means receber must read from the port.
     */
    private int[] dadosTotaisRecebidos;
    /**
     * Set by receber when it returns parked data and cleared by the next extrairDados, which then
     * returns its input without unframing it.
     */
    private boolean isFromReadEeprom = false;

    public ProtocoloModem(final String serialCom, final String senha, final String stringInicializacao, final String ramal, final String modelo) {
        this.serialCom = serialCom;
        this.senha = senha;
        this.stringInicializacao = stringInicializacao;
        this.ramal = ramal;
        modeloCentral = modelo;
    }

    /**
     * Each character plus a trailing carriage return (0x0D) is sent alone with a 100 ms pause; for
     * ramal 123 that is the eight bytes of "AT DT123" and then 0x0D. The replies are only printed,
     * not checked, so a failed dial shows up later in conectar's port check or refresh parsing.
     */
    private void discar() throws UnknownHostException, Exception {

        CommSerial.getInstance().connect(serialCom, BAUD_RATE);

        List<Byte>  byteList = new ArrayList<>();
        for(byte aux : stringInicializacao.getBytes())
            byteList.add(aux);
        
        byteList.add((byte)0x0D);
        for(int i=0;i<byteList.size();i++){
        	CommSerial.getInstance().enviarDados(new int[]{byteList.get(i)}, false);
        	Thread.sleep(100);
        }
        byte [] ret = CommSerial.getInstance().receberDados(false);
        System.out.println("ret: " + Arrays.toString(ret));
        Thread.sleep(2000);
        String call =  "AT DT" + ramal;
        byteList.clear();
        byteList = new ArrayList<>();
        for(byte aux :call.getBytes())
            byteList.add(aux);
        
        byteList.add((byte)0x0D);
        for(int i=0;i<byteList.size();i++){
        	CommSerial.getInstance().enviarDados(new int[]{byteList.get(i)}, false);
        	Thread.sleep(100);
        }
        ret = CommSerial.getInstance().receberDados(false);
        System.out.println("ret2: " + Arrays.toString(ret));
        ret = CommSerial.getInstance().receberDados(false);
        System.out.println("ret3: " + Arrays.toString(ret));
    }

    /**
     * Writes socketTimeout into the static SocketController.TIMEOUT_CONEXAO, which every user of
     * that field shares. Returns null when the port is closed or identify fails. It also returns
     * null, after setting error 2, when the refresh command value is not 144, 0 or 1.
     */
    @Override
    public ModeloCentral conectar(final int socketTimeout, final boolean isDataPackageOptimized) throws UnknownHostException, Exception {

        SocketController.TIMEOUT_CONEXAO = socketTimeout;
        this.isDataPackageOptimized = isDataPackageOptimized;

        setErroConexao(0);
        discar();
        boolean conexaoAtiva = false;

        conexaoAtiva = CommSerial.getInstance().isOpen();

        if (conexaoAtiva) {

            transmitir(Protocolo.montarComandoRefresh());
            // This 1 s pause comes on top of the 2 s wait inside receber.
            Thread.sleep(1000);
            int [] retorno = receber();

            // extrairComando picks the command value out of the framed reply, stepping over 0x10
            // escapes.
            int respostaRefresh = extrairComando(retorno);
            System.out.println("Resposta Refresh: " + respostaRefresh);
            
            if(respostaRefresh != 144 && respostaRefresh != 0 && respostaRefresh != 1) {
            	setErroConexao(2);
            	return null;
            }
            
            transmitir(Protocolo.montarComandoIdentify(senha.replaceAll("0", "A")));
            retorno = receber();
            
            int respostaIdentify = extrairComando(retorno);
            
            
            if (Protocolo.verificarRespostaIdentify(respostaIdentify)) {
                centralConectada = Protocolo.verificarModeloCentral(this);
                panelUserPasswordType = centralConectada.identifyUserPasswordType(0);
                return centralConectada;
            }
        }

        return null;
    }

    /**
     * Synchronized on this, and reentrant when transmitir calls it while holding the same lock.
     * Parked data is copied out, cleared and returned once. Otherwise it waits 2 s, reads what the
     * port has buffered and widens each byte to 0..255, so byte -1 becomes 255. An interrupted
     * wait is logged and the read still happens.
     */
    @Override
    public int[] receber() throws IOException {

        synchronized (this) {
            if (dadosTotaisRecebidos != null) {
                int retorno[] = new int[dadosTotaisRecebidos.length];
                System.arraycopy(dadosTotaisRecebidos, 0, retorno, 0, retorno.length);
                dadosTotaisRecebidos = null;

                isFromReadEeprom = true;

                return retorno;
            }
        
            try {
                Thread.sleep(2000);
            } catch (InterruptedException ex) {
                Logger.getLogger(ProtocoloModem.class.getName()).log(Level.SEVERE, null, ex);
            }
            byte[] dadosRecebidos = CommSerial.getInstance().receberDados(false);
            int[] dadosLidos = new int[dadosRecebidos.length];
            
            for(int i=0; i<dadosRecebidos.length;i++) {
                dadosLidos[i] = dadosRecebidos[i]& 0xFF;
            }
            
            List<String> retornoHexa = new ArrayList<>();
            for(int aux : dadosLidos)
                retornoHexa.add(String.format("%02X", aux&0xFF));

            System.out.println("Rx: " + retornoHexa.toString());
            return dadosLidos;
        }

    }

    /**
     * Byte 1 chooses the path: 18 chunks montarComandoReadEEPROM requests, 19 and 26 chunk writes,
     * and anything else is framed and sent whole. Bytes 2 and 3 are the start address and byte 4
     * the length, 0 to 255.
     */
    @Override
    public void transmitir(final byte[] pacote) {
        synchronized(this){
            if (pacote[1] == 18) {
                // The hex-string round trip equals (pacote[2] & 0xFF) << 8 | (pacote[3] & 0xFF),
                // so 0x01 and 0x20 give 288.
                int shift = Integer.decode("0x" + String.format("%02X", 0xFF & pacote[2]) + String.format("%02X", 0xFF & pacote[3]));
                int tamanhoMaximo = Integer.decode("0x" + String.format("%02X", 0xFF & pacote[4]));
                int totalLido = 0;
                int[] aux = new int[tamanhoMaximo];
                while (totalLido < tamanhoMaximo) {
                    try {
                        // A length of 70 is requested as 32, 32 and 6, with the address advancing
                        // by each chunk; each unframed reply must hold at least tamanho values.
                        int tamanho = tamanhoMaximo - totalLido > 32 ? 32 : tamanhoMaximo - totalLido;
                        CommSerial.getInstance().enviarDados(montarPacoteSerial(Protocolo.montarComandoReadEEPROM(shift, tamanho)), true);
                        int retorno[] = receber();
                        int[] dadosAux = extrairDados(retorno);
                        System.arraycopy(dadosAux, 0, aux, totalLido, tamanho);
                        totalLido += tamanho;
                        shift += tamanho;
                    } catch (IOException ex) {
                        Logger.getLogger(ProtocoloModem.class.getName()).log(Level.SEVERE, null, ex);
                        throw new UncheckedIOException(ex);
                    }
                }

                // Parking the data here makes the caller's next receber return it instead of
                // reading the port.
                dadosTotaisRecebidos = aux;

            }
            else if (pacote[1] == 19 || pacote[1] == 26) {
                int shift = Integer.decode("0x" + String.format("%02X", 0xFF & pacote[2]) + String.format("%02X", 0xFF & pacote[3]));
                int tamanhoMaximo = Integer.decode("0x" + String.format("%02X", 0xFF & pacote[4]));
                int totalEscrito = 0;
                // Each chunk's reply is copied over the start of this 100-slot buffer, which is
                // then parked for receber; a reply longer than 100 values throws.
                int[] aux = new int[100];

                byte[] dados = new byte[tamanhoMaximo];
                // Payload starts at index 5, after command, address and length, so the packet must
                // hold at least 5 + length bytes.
                System.arraycopy(pacote, 5, dados, 0, tamanhoMaximo);

                while (totalEscrito < tamanhoMaximo) {
                    try {
                        int tamanho = tamanhoMaximo - totalEscrito > 32 ? 32 : tamanhoMaximo - totalEscrito;
                        byte[] pacotes = new byte[tamanho];
                        System.arraycopy(dados, totalEscrito, pacotes, 0, tamanho);

                        byte[] pacoteEscrita = pacote[1] == 19 ? Protocolo.montarComandoWriteEEPROM(shift, pacotes)
                                : Protocolo.montarComandoWriteFlashCustomCodes(shift, pacotes);
                        CommSerial.getInstance().enviarDados(montarPacoteSerial(pacoteEscrita), true);

                        int retorno[] = receber();
                        System.arraycopy(retorno, 0, aux, 0, retorno.length);

                        totalEscrito += tamanho;
                        shift += tamanho;
                    } catch (IOException ex) {
                        Logger.getLogger(ProtocoloModem.class.getName()).log(Level.SEVERE, null, ex);
                        throw new UncheckedIOException(ex);
                    }
                }

                dadosTotaisRecebidos = aux;

            } else {
                CommSerial.getInstance().enviarDados(montarPacoteSerial(pacote), true);
            }
        }
    }

    /**
     * Wraps the packet in 0x02 and 0x03 and puts 0x10 before any byte equal to 0x02, 0x03 or 0x10,
     * so {0x05, 0x02} becomes 02 05 10 02 03. Both branches build the same frame. Bytes are cast
     * without masking, so values above 0x7F enter the array as negatives and are masked only in
     * the printed log.
     */
    private int[] montarPacoteSerial(final byte[] pacote) {
        List<Integer> pacoteFinal = new ArrayList<>();
        int dados[] = null;
        if (pacote[1] == 19) {

            //protocolo setar eeprom
            pacoteFinal.add(0x02);

            for (int i = 0; i < pacote.length; i++) {
                if (pacote[i] == 0x02 || pacote[i] == 0x03 || pacote[i] == 0x10) {

                    pacoteFinal.add(0x10);
                }
                pacoteFinal.add((int) pacote[i]);
            }

            pacoteFinal.add(0x03);
            dados = new int[pacoteFinal.size()];

            for (int i = 0; i < pacoteFinal.size(); i++) {
                dados[i] = pacoteFinal.get(i);
            }

            System.out.println("--------------------------------");

            List<String> retornoHexa = new ArrayList<>();
            for (int aux : dados) {
                retornoHexa.add(String.format("%02X", aux&0xFF));
            }

            System.out.println("Tx: " + retornoHexa.toString());

        } else {

            //demais comandos
            pacoteFinal.add(0x02);

            for (byte aux : pacote) {
                if (aux == 0x02 || aux == 0x03 || aux == 0x10) {
                    pacoteFinal.add(0x10);
                }
                pacoteFinal.add((int) aux);
            }
            pacoteFinal.add(0x03);

            dados = new int[pacoteFinal.size()];

            for (int i = 0; i < pacoteFinal.size(); i++) {
                dados[i] = pacoteFinal.get(i);
            }

            System.out.println("--------------------------------");

            List<String> retornoHexa = new ArrayList<>();
            for (int aux : dados) {
                retornoHexa.add(String.format("%02X", aux&0xFF));
            }

            System.out.println("Tx: " + retornoHexa.toString());
        }

        return dados;
        
    }

    /**
     * The first value sets the count position: 0x10 gives 0, 0x06 gives 2, 0x03 gives 3, and
     * anything else gives 1, with an escaped count read one further. After skipping one more slot,
     * count-1 values are collected and 0x10 escapes are dropped. For 02 04 20 11 22 33 03 the
     * count 4 sits at index 1, index 2 is skipped, and 11 22 33 is returned. A short array throws,
     * is printed and rethrown.
     */
    @Override
    public int[] extrairDados(final int[] dados) {
        if (isFromReadEeprom) {
            isFromReadEeprom = false;
            return dados;
        }
        List<Integer> dadosLidos = new ArrayList<>();
        int indice = dados[0] == 0x10 ? 0 : (dados[0] == 0x06 ? 2 : (dados[0] == 0x03 ? 3 : 1));
        int i;
        
        if(dados[indice] == 0x10){
            indice++;
            i = dados[indice];
        }
        else
            i = dados[indice];
        
        int tamanho = i-1;

        indice++;
        try{
            while (dadosLidos.size() < tamanho) {
                indice++;
                if (dados[indice] == 0x10) {
                    indice++;
                    dadosLidos.add(dados[indice]);
                } else {
                    dadosLidos.add(dados[indice]);
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
            throw e;
        }
            int[] dadosFinal = new int[dadosLidos.size()];

            for (int j = 0; j < dadosLidos.size(); j++) {
                dadosFinal[j] = dadosLidos.get(j);
            }

            return dadosFinal;
    }

    /**
     * Skips the first value, plus one slot when it is 0x06 or 0x11, then the count, honouring 0x10
     * escapes, and returns the next value; 02 04 20 11 22 33 03 yields 0x20.
     */
    @Override
    public int extrairComando(final int[] dados) {
        int indice = 0;
        if (dados[0] == 0x06 || dados[0] == 0x11)
            indice = 2;
        else
            indice = 1;
        
        if(dados[indice] == 0x10)
            indice++;
        
        indice++;
        
        int i;
        
        if(dados[indice] == 0x10){
            indice++;
            i = dados[indice];
        }
        else
            i = dados[indice];
        
        return i;
    }

    @Override
    public void fechaConexao() throws Exception {
        CommSerial.getInstance().close();
    }

}
