/*
 * Manages one TCP connection to a panel, shared through a lazily created instance. conectarIP
 * refuses a second connection while one is held, and desconectar closes and clears it. transmitir
 * and receber each run their I/O on a worker thread and join it, so both block their caller.
 * transmitir first waits for a receive worker that is still running and arms a TimeoutThread to
 * interrupt it after ten seconds. Replies are decoded from their first bytes into int arrays of
 * unsigned byte values. Most errors are logged and reported as null or false rather than thrown.
 */
package br.com.pelretra.amtremotoprotocolo.socket;

import br.com.pelretra.amtremotomodel.logger.LogRegister;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SocketController {

    /**
     * Value in seconds, used for both the connect timeout and the read timeout. It is public and
     * mutable, so a change applies to later calls.
     */
    public static int TIMEOUT_CONEXAO = 10;
    /**
     * Size of the receive buffer. A versioned packet whose header length plus 7 exceeds it is
     * rejected.
     */
    public static final int TAMANHO_RESPOSTA = 1032;
    public static final String TAG = SocketController.class.getSimpleName();

    private Socket conexao;
    public static SocketController instance;
    /**
     * Set by receber while its worker runs and cleared after the join, so transmitir can wait for
     * a pending receive.
     */
    private Thread receivedDataThread;

    public static SocketController getInstance() {
        if (instance == null) {
            instance = new SocketController();
        }
        return instance;
    }

    /**
     * The connect timeout and the read timeout are both TIMEOUT_CONEXAO seconds, 10000 ms by
     * default. A failed connect closes the new socket and clears the field so a later call can try
     * again.
     */
    public boolean conectarIP(String endereco, int porta) throws Exception {
        String erro = null;
        if (conexao != null) {
            LogRegister.getInstance().log(TAG,"conectarIP","A aplicação já está conectada a uma central, só pode ser conectada uma central por vez!");
            throw new Exception("A aplicação já está conectada a uma central, só pode ser conectada uma central por vez!");
        }
        
        conexao = new Socket();
        try {
            conexao.connect(new InetSocketAddress(endereco, porta), TIMEOUT_CONEXAO * 1000);
            conexao.setSoTimeout(TIMEOUT_CONEXAO * 1000);
        } catch (Exception e) {
            LogRegister.getInstance().log(TAG,"conectarIP","erro ao conectar",e);
            conexao.close();
            conexao = null;
            return false;
        }

        return conexao.isConnected();

    }

    /**
     * Always returns true and always clears the field, even when close fails, so conectarIP can be
     * used again.
     */
    public boolean desconectar() throws IOException {
        try {
            if (conexao != null) {
                conexao.close();
            }
            conexao = null;
        } catch (IOException e) {
            conexao = null;
            LogRegister.getInstance().log(TAG,"desconectar","erro ao desconectar",e);
        }
        return true;
    }

    public void transmitir(byte[] pacote) {
        // A one-element array lets the lambda write the log text.
        String[] data = {""};

        // The field is read once, so the liveness check and the join use the same thread.
        Thread recebendo = receivedDataThread;
        if (recebendo != null && recebendo.isAlive()) {
            try {
                // The watchdog interrupts the receiver if it is still alive after 10 s, and the
                // join waits in either case. If this caller is interrupted while waiting, the send
                // is abandoned.
                Thread timeoutThread = new Thread(new TimeoutThread(recebendo, 10));
                timeoutThread.start();
                recebendo.join();
            } catch (InterruptedException e) {
                LogRegister.getInstance().log(TAG,"transmitir","InterruptedException",e);
                return;
            }
        }

        Thread sendData = new Thread(() -> {

            try {
                // A zero SO timeout lets reads block forever, so it is restored to TIMEOUT_CONEXAO
                // seconds first. If setting it fails, the socket is closed.
                if (conexao != null && conexao.getSoTimeout() == 0) {
                    try {
                        conexao.setSoTimeout(TIMEOUT_CONEXAO * 1000);
                    } catch (SocketException ex) {
                        Logger.getLogger(TAG).log(Level.SEVERE, null, ex);
                        LogRegister.getInstance().log(TAG,"transmitir","erro ao transmitir",ex);
                        try {
                            conexao.close();
                        } catch (IOException ex1) {
                            LogRegister.getInstance().log(TAG,"transmitir","erro ao fechar conexão",ex1);
                            Logger.getLogger(TAG).log(Level.SEVERE, null, ex1);
                        }

                    }
                }
            } catch (SocketException ex) {
                LogRegister.getInstance().log(TAG,"transmitir","erro ao transmitir",ex);
            }

            try {
                if (conexao == null || !conexao.isConnected()) {
                    //todo criar variavel
                    LogRegister.getInstance().log(TAG,"transmitir","Socket não conectado");
                    throw new Exception("Socket não conectado");
                }

                // The buffer is sized to the packet. An empty packet makes the zero buffer size
                // throw, which is logged like any other send failure.
                BufferedOutputStream dataOutputStream = new BufferedOutputStream(conexao.getOutputStream(), pacote.length);

                List<String> retornoHexa = new ArrayList<>();
                for (byte aux : pacote) {
                    // Masking gives unsigned hex, so byte -1 logs as FF.
                    retornoHexa.add(String.format("%02X", (0xFF & aux)));
                }
                data[0] = "Tx: " + retornoHexa;
                System.out.println("Tx: " + retornoHexa);
                LogRegister.getInstance().log(TAG,"Transmitir", data[0]);

                dataOutputStream.write(pacote);
                dataOutputStream.flush();

                try {
                    // Pauses briefly after the flush before the worker ends and transmitir
                    // returns.
                    Thread.sleep(50);
                } catch (InterruptedException e1) {
                    LogRegister.getInstance().log(TAG,"transmitir","InterruptedException",e1);
                }
            } catch (Exception e1) {
                LogRegister.getInstance().log(TAG,"transmitir","erro ao transmitir",e1);
            }
        });
        sendData.start();

        try {
            sendData.join();
        } catch (InterruptedException e) {
            LogRegister.getInstance().log(TAG,"transmitir","InterruptedException",e);
        }
    }

    /**
     * Uses the same decoding as receber but runs on the calling thread with a single read. It does
     * not wait for the rest of a long packet, so positions beyond the bytes read come from the
     * zero-filled buffer. Returns null when nothing was read, when there is no connection, or on
     * any error.
     */
    public int[] receberNivelGprs() {
        try {
            if (conexao != null && conexao.getSoTimeout() == 0) {
                try {
                    conexao.setSoTimeout(TIMEOUT_CONEXAO * 1000);
                } catch (SocketException ex) {
                    Logger.getLogger(TAG).log(Level.SEVERE, null, ex);
                    try {
                        conexao.close();
                    } catch (IOException ex1) {
                    	Logger.getLogger(TAG).log(Level.SEVERE, null, ex1);                           		
                        }
                    Logger.getLogger(TAG).log(Level.SEVERE, null, ex);

                }

            }

        } catch (SocketException ex) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, ex);
        }
        
        int[] retorno = null;
        
        try {
            if (conexao != null && conexao.isConnected()) {
                conexao.setSoTimeout(TIMEOUT_CONEXAO * 1000);
                byte[] dados = new byte[TAMANHO_RESPOSTA];

                InputStream in = conexao.getInputStream();
                if (in.read(dados) <= 0) {
                    return retorno;
                }

                // A first byte of 0xFE yields a one-element array. The byte is stored without
                // masking, so the value is -2.
                if (dados[0] == (byte) 0x0FE) {
                    retorno = new int[1];
                    retorno[0] = dados[0];
                } 
                
                else {
                	// versao
                	if ((dados[0] == 0) && (dados[1] >= 0)) {                	                	
                		// A versioned packet has a first byte of 0 and a second below 0x80. Its
                		// length is the big-endian value of bytes 4 and 5 plus 7, so 0x01, 0x02
                		// gives 258 + 7 = 265.
                		int tamanho = ((((int) dados[4] & 0xFF) << 8) | ((int) dados[5] & 0xFF)) + 7;
                		// A length beyond the 1032-byte buffer throws; the catch below logs it and
                		// the result stays null.
                		if (tamanho > dados.length) {
                			throw new IOException("Tamanho de pacote inválido: " + tamanho);
                		}
                		retorno = new int[tamanho];
                		for (int i = 0; i < retorno.length; i++) {
                			retorno[i] = ((int) dados[i] & 0xFF);
                		}
                	}
                	else {
                		// Otherwise byte 0 is the length, with two more bytes following: 0x05
                		// gives 7 values. The largest possible, 257, fits the buffer.
                		int tamanho = ((int) dados[0] & 0xFF) + 2;
                		retorno = new int[tamanho];
                		for (int i = 0; i < retorno.length; i++) {
                			retorno[i] = ((int) dados[i] & 0xFF);
                		}
                	}
                }
            }


        } catch (Exception e) {

            Logger.getLogger(TAG).log(Level.SEVERE, null, e);

        }

        if (retorno != null) {
            List<String> retornoHexa = new ArrayList<>();
            for (int aux : retorno) {
                retornoHexa.add(String.format("%02X", (0xFF & aux)));

            }
            System.out.println("Rx: " + retornoHexa);
        }
        
        return retorno;
    }

    /**
     * Decodes like receberNivelGprs, but for versioned packets it keeps reading until the header
     * length is reached. The work runs on receivedDataThread so transmitir can see it pending. The
     * log line is empty when nothing was decoded.
     */
    public int[] receber() throws IOException {
        final String method = "receber";
        // One-element arrays carry the result and the log text out of the lambda.
        final int[][] retornoFinal = {null};
        String[] data = {""};
        
        receivedDataThread = new Thread(() -> {
                try {
        if (conexao != null && conexao.getSoTimeout() == 0) {
            try {
                conexao.setSoTimeout(TIMEOUT_CONEXAO * 1000);
            } catch (SocketException ex) {
            	LogRegister.getInstance().log(TAG,method,"erro ao receber dados",ex);
                try {
                    conexao.close();
                } catch (IOException ex1) {
                	LogRegister.getInstance().log(TAG,method,"erro ao fechar conexão",ex1);
                    }

                }
            }
    } catch (SocketException ex) {
    	LogRegister.getInstance().log(TAG,method,"erro ao receber dados",ex);
    }

    int[] retorno = null;

    try {
        if (conexao != null && conexao.isConnected()) {
            conexao.setSoTimeout(TIMEOUT_CONEXAO * 1000);
            //todo verif tamanho
            byte[] dados = new byte[TAMANHO_RESPOSTA];

            InputStream in = conexao.getInputStream();
            int numBytesLidos = in.read(dados);
            if (numBytesLidos > 0) {
                if (dados[0] == (byte) 0x0FE) {
                    retorno = new int[1];
                    retorno[0] = dados[0];
                } else {
                	// versao
                	if ((dados[0] == 0) && (dados[1] >= 0)) {
                		int tamanho = ((((int) dados[4] & 0xFF) << 8) | ((int) dados[5] & 0xFF)) + 7;
                		if (tamanho > dados.length) {
                			throw new IOException("Tamanho de pacote inválido: " + tamanho);
                		}
                		// The first copy takes tamanho bytes from the buffer. Positions not yet
                		// received stay zero until the loop fills them.
                		retorno = new int[tamanho];
                		for (int i = 0; i < retorno.length; i++) {
                			retorno[i] = ((int) dados[i] & 0xFF);
                		}             
                		System.out.println("Tamanho dados lidos: " + numBytesLidos);
                		// Each further read lands at the buffer start and is copied behind the
                		// bytes already held. For example, with 265 expected and 100 read first,
                		// the next read asks for at most 165. End of stream drops the packet to
                		// null, but a read timeout reaches the catch with the partly filled array
                		// kept.
                		while (numBytesLidos < tamanho) {
                			// the rest of the packet arrives in further reads
                			int lidos = in.read(dados, 0, tamanho - numBytesLidos);
                			if (lidos <= 0) {
                				retorno = null;
                				break;
                			}
                			for (int i = 0; i < lidos; i++) {
                				retorno[i+numBytesLidos] = ((int) dados[i] & 0xFF);
                			}
                			numBytesLidos += lidos;
                		}
                	}
                	else {
                		int tamanho = ((int) dados[0] & 0xFF) + 2;
                		retorno = new int[tamanho];
                		for (int i = 0; i < retorno.length; i++) {
                			retorno[i] = ((int) dados[i] & 0xFF);
                		}
                	}
                }
            }
        }
        
    } catch (Exception e) {
    	LogRegister.getInstance().log(TAG,method,"erro ao receber dados", e);
    }

    if (retorno != null) {
        List<String> retornoHexa = new ArrayList<>();
        for (int aux : retorno) {
            retornoHexa.add(String.format("%02X", (0xFF & aux)));

        }
        data[0] = "Rx: " + retornoHexa;
        System.out.println("Rx: " + retornoHexa);
        
    }

    retornoFinal[0] = retorno;
        });
        
        receivedDataThread.start();
        
        try {
            // A failed join is only logged, and the result may then still be null.
            receivedDataThread.join();
        } catch (Exception e) {
            LogRegister.getInstance().log(TAG,method,"erro join thread", e);
        }    
        
        // Cleared after the worker has finished, so a later transmitir has nothing to wait for.
        receivedDataThread = null;
        LogRegister.getInstance().log(TAG, method, data[0]);
        return retornoFinal[0];
    }

    /**
     * @return the conexao
     */
    public Socket getConexao() {

        return conexao;
    }

    /**
     * @param conexao the conexao to set
     */
    public void setConexao(Socket conexao) {
        // Replaces the socket without closing the previous one. A non-null value makes conectarIP
        // refuse to connect.
        this.conexao = conexao;
    }

}
