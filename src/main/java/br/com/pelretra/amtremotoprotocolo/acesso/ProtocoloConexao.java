/*
 * Runs a socket session with an alarm panel: subclasses implement conectar, and this base class
 * sends every outgoing packet through one InterrupetedSocketHandler. Each packet goes out raw or
 * wrapped by Pacote.montarPacoteIsecNet with 0xE7, depending on the connected panel model. Request
 * methods take the fair transmissionLock through verifyEnviandoMsg and clearEnviandoMsg, stop the
 * keep-alive executor before the exchange and restart it in finally. The keep-alive task checks
 * once a second and, after 11 seconds without an interaction, asks the panel for status; a failure
 * disconnects, waits and calls retryConnection, and observers are told of the reconnecting flag.
 * EEPROM reads and writes are split into 32- or 64-byte chunks by link type, and reads can be
 * served from a static buffer filled at connection start.
 */
package br.com.pelretra.amtremotoprotocolo.acesso;

import br.com.pelretra.amtremotomodel.dto.PanelMenuHash;
import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.enums.PanelUserPasswordType;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.service.PanelMenuHashServiceImpl;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000LITE;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000PRO;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;
import br.com.pelretra.amtremotoprotocolo.model.Communicator4G;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import br.com.pelretra.amtremotoprotocolo.socket.InterrupetedSocketHandler;
import br.com.pelretra.amtremotoprotocolo.socket.impl.InterrupetedSocketHandlerImpl;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Subclasses supply conectar for a given link; each instance has one socket handler and at most
 * one connected panel model, while the static fields are shared by every instance.
 */
public abstract class ProtocoloConexao {
    /**
     * Static and never read in this class; set true whenever the keep-alive task acts or a
     * reconnect ends, and false only in finalizarKeepAlive.
     */
    public static boolean KEEP_ALIVE_RUNNING = false;
    /**
     * Time of the last completed exchange or successful keep-alive, compared against
     * TEMPO_KEEP_ALIVE; volatile because the executor thread reads it while request threads write
     * it in clearEnviandoMsg.
     */
    private volatile long              lastInteractionTime                      = System.currentTimeMillis();

    protected static final int DEFAULT_PANEL_USER_PASSWORD_TYPE = 0;
    /**
     * Static, so one 32768-entry image indexed by EEPROM address is shared by every instance;
     * filled by preencheBufferEEPROMInicial and read by enviarReadEEPROM while inicioConexao is
     * set.
     */
    protected static        int[] bufferEEPROMInicial     = new int[32768];

    /**
     * Status values that verificarRespostaIdentify reads from the second extracted value of an
     * identify reply.
     */
    public final static int RESPOSTA_IDENTIFY_CALL_BACK          = 67;
    public final static int RESPOSTA_IDENTIFY_ACEITOU            = 80;
    public final static int ANSWER_IDENTIFY_MASTER_PASS_ACCEPTED = 77;
    public final static int RESPOSTA_IDENTIFY_SENHA_INCORRETA    = 83;
    public final static int RESPOSTA_IDENTIFY_VERSAO_INCORRETA   = 86;

    /**
     * Idle milliseconds before the keep-alive task queries the panel; since the task ticks every
     * second, the query fires roughly 11 to 12 seconds after the last interaction.
     */
    public final static int TEMPO_KEEP_ALIVE = 11_000;
    public static volatile boolean CANCEL_REQUEST_STATUS = false;
    /**
     * When true, iniciarKeepAlive returns without starting the executor.
     */
    public static volatile boolean CANCEL_REQUEST_KEEP_ALIVE = false;
    /**
     * Static customer id used by resetHashValue as its customer_id criterion.
     */
    public static long connectedClientId = 0;
    /**
     * While true, iniciarKeepAlive does nothing, so batch work runs without keep-alive.
     */
    public static boolean isBatchUpdate = false;
    public static String DNS_LOCATION;

    /**
     * Listeners that receive the new tryingToReconnect value on each change; the copy-on-write
     * list lets notifyObservers iterate a snapshot while others add or remove.
     */
    private final List<Consumer<Boolean>> observers = new CopyOnWriteArrayList<>();
    /**
     * Fair lock, so waiting threads acquire it in arrival order; taken by verifyEnviandoMsg and
     * released by clearEnviandoMsg.
     */
    protected final ReentrantLock transmissionLock = new ReentrantLock(true);
    protected final InterrupetedSocketHandler socketHandler;


    private boolean tryingToReconnect = false;
    /**
     * Last connection error: 2 after RESPOSTA_IDENTIFY_SENHA_INCORRETA, 5 after
     * ANSWER_IDENTIFY_MASTER_PASS_ACCEPTED, 3 when byte 9 of an AMT9000 reply isn't 0x90, or the
     * raw response code for an unrecognised connect9000 reply.
     */
    protected int                        erroConexao               = 0;
    /**
     * When true, enviarReadEEPROM answers from bufferEEPROMInicial instead of asking the panel.
     */
    protected boolean                    inicioConexao             = false;
    protected String                     modeloCentral             = "";
    /**
     * Set by every desconectar call; when true, a failed keep-alive does not trigger a reconnect.
     */
    protected boolean                    isPanelLogOut;

    /**
     * On a link that is neither serial nor modem, this switches EEPROM writes over 32 bytes to
     * 64-byte chunks; retryConnection passes it back to conectar.
     */
    protected boolean isDataPackageOptimized;
    /**
     * Null means disconnected; otherwise its runtime type decides how packets are framed.
     */
    protected ModeloCentral              centralConectada;
    protected ScheduledExecutorService   keepAliveExecutor;
    protected PanelUserPasswordType panelUserPasswordType;

    public int    portCliente;
    public String ipCliente;
    public String senhaAcessoCliente;

    /**
     * The handler is final, created once here and used for every exchange of this instance.
     */
    public ProtocoloConexao() {
        this.socketHandler = new InterrupetedSocketHandlerImpl();
    }

    /**
     * retryConnection calls this with the handler's socket timeout and treats a non-null result as
     * success.
     */
    public abstract ModeloCentral conectar(int connectionTimeout, boolean isDataPackageOptimized) throws UnknownHostException, Exception;

    /**
     * Returns a new empty map here.
     */
    public Map<Integer, Integer> batchUpdateConnect(int connectionTimeout) {
        return new HashMap<>();
    }

    /**
     * Polled by retryConnection between attempts; volatile so a set from cancelConnectionRetry on
     * another thread is seen by the loop.
     */
    protected volatile boolean cancelReconnectionFlag = false;

    /**
     * Plain disconnect, which leaves isPanelLogOut false afterwards.
     */
    public boolean desconectar() {
        return desconectar(false);
    }

    /**
     * Cancels any pending read and stops the keep-alive executor before sending the model's
     * hang-up packet, then closes the socket. It always clears centralConectada and returns true,
     * even when sending or closing fails.
     */
    public boolean desconectar(boolean isPanelLogOut) {
        try {
            this.isPanelLogOut = isPanelLogOut;
            socketHandler.cancelPanelResponseReading();
            finalizarKeepAlive();

            if ( centralConectada != null ) {
                // AMT8000 and AMT9000 hang up with an AMT8000-framed packet carrying command 61681
                // and no payload; other models use Protocolo's hang-up command.
                if ( centralConectada instanceof AMT8000 || centralConectada instanceof AMT9000 ) {
                    transmitir(Pacote.montarPacoteAMT8000(null, 61681));
                    Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.INFO, "desconectar AMT 8000/AMT9000");
                } else {
                    transmitir(Protocolo.montarComandoHangUp());
                    Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.INFO, "desconectar Central");
                }
            }
            fechaConexao();
        } catch (Exception exception) {
            LogRegister.getInstance().log(this.getClass().getSimpleName(), "desconectar", "failure to send desconect command", exception);
            closeSocket();
        }

        centralConectada = null;
        return true;
    }

    /**
     * Overridable close step; here it only closes the socket.
     */
    public void fechaConexao() throws Exception {
        closeSocket();
    }

    /**
     * Cancels the pending response read before disconnecting.
     */
    private void closeSocket() {
        socketHandler.cancelPanelResponseReading();
        socketHandler.disconnectSocket();
    }

    public ModeloCentral getCentralConectada() {
        return centralConectada;
    }

    public String getModeloCentral() {
        return modeloCentral;
    }

    /**
     * True only when a panel model is set and the socket also reports connected.
     */
    public boolean isConectado() {
        return centralConectada != null && socketHandler.isConnected();
    }

    /**
     * Starts the executor unless batch mode or CANCEL_REQUEST_KEEP_ALIVE is set; does nothing if
     * one is already running or no panel is connected. It is synchronized like finalizarKeepAlive,
     * so starting and stopping don't overlap on keepAliveExecutor.
     */
    public synchronized void iniciarKeepAlive() {
        if (isBatchUpdate || CANCEL_REQUEST_KEEP_ALIVE) {
            return;
        }

        if (keepAliveExecutor == null || keepAliveExecutor.isShutdown()) {
            if (centralConectada == null) {
                return;
            }
            // Resets the idle clock so the first query waits a full TEMPO_KEEP_ALIVE after the
            // start.
            lastInteractionTime = System.currentTimeMillis();
            keepAliveExecutor = Executors.newSingleThreadScheduledExecutor();

            // Runs every second after a 1-second delay. Example: with the last interaction at t=0,
            // the ticks at 1 to 10 s return early and the first tick at or after 11 s queries the
            // panel.
            keepAliveExecutor.scheduleAtFixedRate(() -> {
                if(!isConectado()){
                    return;
                }
                if ((System.currentTimeMillis() - lastInteractionTime) < TEMPO_KEEP_ALIVE) {
                    return;
                }

                KEEP_ALIVE_RUNNING = true;
                try {
                    // A successful status reply restarts the idle clock; a false reply or an
                    // exception falls through to the failure path.
                    if (centralConectada.requestKeepAliveStatus()) {
                        lastInteractionTime = System.currentTimeMillis();
                        return;
                    }
                } catch (Exception exception) {
                    LogRegister.getInstance().log(Protocolo.class.getSimpleName(),
                        "iniciarKeepAlive",
                        "failure to request keep alive", exception);
                }

                // An explicit logout disables reconnection.
                if (isPanelLogOut) {
                    return;
                }
                KEEP_ALIVE_RUNNING = true;
                // Observers learn that reconnection has started before actionIfKeepAliveFail runs
                // on this executor thread; its desconectar shuts this executor down, but shutdown
                // lets the running task finish.
                setTryingToReconnect(true);
                actionIfKeepAliveFail();
            }, 1, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * Stops the executor and drops the reference, so the next iniciarKeepAlive builds a new one;
     * request methods pair this with iniciarKeepAlive in finally.
     */
    public synchronized void finalizarKeepAlive() {
        if (keepAliveExecutor != null && !keepAliveExecutor.isShutdown()) {
            KEEP_ALIVE_RUNNING = false;
            keepAliveExecutor.shutdown();
            keepAliveExecutor = null;
        }
    }

    /**
     * Combines three version values into one decimal number, reducing each value below 1000 to its
     * leading digit. Example: (12, 3, 456) gives 1*100 + 3*10 + 4 = 134.
     */
    protected int buildFirmware(int byteHead1, int byteHead2, int byteHead3) {
        return buildVersionNumber(byteHead1) * 100 + buildVersionNumber(byteHead2) * 10 + buildVersionNumber(byteHead3);
    }

    /**
     * Leading digit of a value from 0 to 999: 456 gives 4, 45 gives 4, 7 gives 7.
     */
    private int buildVersionNumber(int number) {
        if (number >= 100) {
            return number / 100;
        }

        if (number >= 10) {
            return number / 10;
        }

        return number;
    }


    /**
     * Failure path of the keep-alive task: disconnect, wait 3 seconds, then retry. Any failure
     * ends with another disconnect and with tryingToReconnect cleared.
     */
    public void actionIfKeepAliveFail() {
        Logger.getLogger(ProtocoloConexao.class.getSimpleName()).log(Level.WARNING, "desconectar keep alive fail");
        desconectar();

        try {
            TimeUnit.SECONDS.sleep(3);
        } catch (InterruptedException ignore) {
        }

        try {
            // desconectar() has just reset isPanelLogOut to false, so the check below returns
            // early only if desconectar(true) ran on another thread during the sleep.
            centralConectada = null;
            if (this.isPanelLogOut) {
                setTryingToReconnect(false);
                return;
            }

            // After a cancel, retryConnection returns normally with centralConectada null, which
            // the check below turns into the failure path.
            retryConnection();
            if (centralConectada == null) {
                throw new RuntimeException("failure to reconnect in keep alive failure");
            }
        } catch (Exception ex) {
            Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, ex);
            desconectar();
            KEEP_ALIVE_RUNNING = true;
            setTryingToReconnect(false);
        }
    }

    /**
     * Makes up to two conectar attempts and stops early on a non-null panel or a cancel. Example:
     * two failing attempts leave opportunity at 2, the loop exits and the method throws. A cancel
     * instead closes the connection, clears centralConectada and returns normally.
     */
    protected void retryConnection() throws Exception {
        cancelReconnectionFlag = false;
        int opportunity = 0;
        ModeloCentral panel = null;
        try {
            while (!cancelReconnectionFlag){
                try {
                    // Disconnects before each attempt, so conectar always starts from a closed
                    // handler.
                    socketHandler.disconnectSocket();
                    panel = conectar(socketHandler.getDefinedSocketTimeout(), this.isDataPackageOptimized);
                    // A null return without an exception still uses up an attempt.
                    opportunity++;
                } catch (Exception e) {
                    // A cancel during an attempt exits at once, without logging or pausing.
                    if (cancelReconnectionFlag) {
                        break;
                    }

                    LogRegister.getInstance().log(ProtocoloConexao.class.getSimpleName(),
                        "retryConnection", "tentativa de reconexão: " + (opportunity + 1),
                        e);
                    // Short pause, then a close, before the next attempt.
                    Thread.sleep(200);
                    opportunity++;
                    fechaConexao();
                    Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, e);
                }
                if (panel != null || opportunity >= 2 || cancelReconnectionFlag) {
                    break;
                }
            }

            if (cancelReconnectionFlag) {
                fechaConexao();
                centralConectada = null;
                return;
            }

            if (panel == null) {
                throw new RuntimeException("failure to reconnect");
            }

        } catch (Exception e) {
            LogRegister.getInstance().log(ProtocoloConexao.class.getSimpleName(),
                "retryConnection", e.getMessage(), e);
            throw e;
        } finally {
            KEEP_ALIVE_RUNNING = true;
            setTryingToReconnect(false);
        }
    }

    /**
     * Sends without waiting for a reply. AMT8000PRO and AMT8000LITE packets longer than 8 bytes
     * with 0x0B and 0xB0 at positions 6 and 7 go out raw. A panel that is not AMT8000, AMT9000 or
     * Communicator4G, or one whose isIsReceptorIP is true, gets the packet wrapped by
     * montarPacoteIsecNet with 0xE7; all other packets go raw. Send errors are logged, not thrown.
     */
    public void transmitir(byte[] pacote) {
        try {
            if (pacote.length > 8 && (centralConectada instanceof AMT8000PRO || centralConectada instanceof AMT8000LITE)) {
                if (pacote[6] == (byte) 0x0B && pacote[7] == (byte) 0xB0) {
                    socketHandler.sendData(pacote);
                    return;
                }
            }

            // Precedence groups this as (none of the three models) || isIsReceptorIP; a null
            // centralConectada satisfies the first part, so its packet is wrapped and
            // isIsReceptorIP is never called.
            if (!(centralConectada instanceof AMT8000) && !(centralConectada instanceof AMT9000)
                    && !(centralConectada instanceof Communicator4G) || centralConectada.isIsReceptorIP()) {
                socketHandler.sendData(Pacote.montarPacoteIsecNet(pacote, 0xE7));
                return;
            }

            socketHandler.sendData(pacote);
        } catch (Exception e) {
            Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Routes packets like transmitir but waits for the reply; keep-alive is stopped during the
     * exchange and restarted in finally, and errors yield an empty array. It does not take
     * transmissionLock, so the request methods lock before calling it.
     */
    public int[] sendAndReceiveCommand(byte[] packageData) {
        try {
            finalizarKeepAlive();

            if (packageData.length > 8 && (centralConectada instanceof AMT8000PRO || centralConectada instanceof AMT8000LITE)) {
                if (packageData[6] == (byte) 0x0B && packageData[7] == (byte) 0xB0) {
                    return socketHandler.sendAndReceiveData(packageData);
                }
            }

            if (!(centralConectada instanceof AMT8000) && !(centralConectada instanceof AMT9000)
                    && !(centralConectada instanceof Communicator4G) || centralConectada.isIsReceptorIP()) {
                return socketHandler.sendAndReceiveData(Pacote.montarPacoteIsecNet(packageData, 0xE7));
            }

            return socketHandler.sendAndReceiveData(packageData);
        } catch (Exception exception) {
            Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, exception);
            LogRegister.getInstance().log(getClass().getSimpleName(), "sendAndReceiveCommand",
                "Internal error to send and receive command", exception);
        } finally {
            iniciarKeepAlive();
        }
        return new int[0];
    }

    /**
     * Reads a reply without sending anything and without taking the lock.
     */
    public int[] receber() throws IOException {
        return socketHandler.receiveData();
    }

    /**
     * Zeroes the static buffer, which every instance shares.
     */
    public void limpaBufferEEPROMInicial() throws IOException {
        Arrays.fill(bufferEEPROMInicial, 0);
    }

    public void setInicioConexao() {
        inicioConexao = true;
    }

    public void clearInicioConexao() {
        inicioConexao = false;
    }

    public boolean isInicioConexao() {
        return inicioConexao;
    }

    /**
     * Must run before setInicioConexao, because once inicioConexao is set enviarReadEEPROM answers
     * from this same buffer. endereco + tamanho must stay within 32768 and the reply must hold at
     * least tamanho values, or the copy throws.
     */
    public void preencheBufferEEPROMInicial(int endereco, int tamanho) throws IOException {
        int[] retorno;

        //Montar comando para leitura da EEPROM
        byte[] pacote = Protocolo.montarComandoReadEEPROM(endereco, tamanho);
        retorno = enviarReadEEPROM(pacote);

        //Preencher o buffer da EEPROM com os dados retornados
        System.arraycopy(retorno, 0, bufferEEPROMInicial, endereco, tamanho);
    }

    /**
     * Packet layout: bytes 2-3 hold the address (high, low), byte 4 the length (0-255), and data
     * starts at byte 5. The write goes out as one command when the link is neither serial, modem
     * nor optimized, or when it is 32 bytes or fewer. Optimized links that are neither serial nor
     * modem use 64-byte chunks; any other link uses 32-byte chunks. The result is true only if
     * every reply carries command 128|19 = 147.
     */
    public boolean enviarWriteEEPROM(byte[] pacote) throws IOException {
        boolean response;
        try {
            finalizarKeepAlive();

            int endereco = (pacote[2] & 0xFF) << 8 | (pacote[3] & 0xFF);
            int tamanho = pacote[4] & 0xFF;
            byte[] dados = new byte[256];
            response = true;

            boolean isSerial = centralConectada.isComunicacaoSerial();
            boolean isModem = centralConectada.isComunicacaoModem();
            boolean isSmallPacket = tamanho <= 32;
            boolean isFastConnection = !isSerial && !isModem && !isDataPackageOptimized;
            if (isFastConnection || isSmallPacket) {
                return enviarComandoRetornaTrueFalse(pacote, 19);
            }

            if (isDataPackageOptimized && !isSerial && !isModem) {
                return sendCommandForSlowConnections(pacote, tamanho, endereco, response);
            }

            // Example: address 0x0100 with length 100 gives three 32-byte writes at 0x0100, 0x0120
            // and 0x0140, then a 4-byte write at 0x0160.
            int tamanhoMaximoBytes = 32;
            int quantidadePacotes = tamanho / tamanhoMaximoBytes;
            int bytesExcedentes = tamanho - (quantidadePacotes * tamanhoMaximoBytes);

            // The 256-byte scratch packet is reused for every chunk: bytes 0-1 are copied once,
            // and only address, length and data change per chunk.
            dados[0] = pacote[0];
            dados[1] = pacote[1];
            dados[4] = (byte) tamanhoMaximoBytes;

            for (int i = 0; i < quantidadePacotes; i++) {
                int enderecoAux = endereco + (i * tamanhoMaximoBytes);

                //Montar comando para escrita da EEPROM
                dados[2] = (byte) ((enderecoAux >> 8) & 0xFF);
                dados[3] = (byte) (enderecoAux & 0xFF);

                //Recuperar os dados do buffer
                System.arraycopy(pacote, 5 + (i * tamanhoMaximoBytes), dados, 5, tamanhoMaximoBytes);
                // With &=, later chunks are still sent after one fails.
                response &= enviarComandoRetornaTrueFalse(dados, 19);
            }

            if (bytesExcedentes != 0) {
                int enderecoAux = endereco + (tamanhoMaximoBytes * quantidadePacotes);

                dados[2] = (byte) ((enderecoAux >> 8) & 0xFF);
                dados[3] = (byte) (enderecoAux & 0xFF);
                dados[4] = (byte) bytesExcedentes;

                //Recuperar os dados do buffer
                System.arraycopy(pacote, 5 + (tamanhoMaximoBytes * quantidadePacotes), dados, 5, bytesExcedentes);
                response &= enviarComandoRetornaTrueFalse(dados, 19);
            }
        } finally {
            iniciarKeepAlive();
        }
        return response;
    }

    /**
     * Holds the transmission lock but talks to socketHandler directly, so unlike
     * sendAndReceiveCommand it does not stop and restart the keep-alive executor. Send errors are
     * swallowed, and the result is true only when the reply's command equals 128|comando.
     */
    public boolean sendKeepAlive(byte[] packageData, int comando) {
        try {
            verifyEnviandoMsg();

            int[] retorno = new int[0];
            try {
                if (packageData.length > 8 && (centralConectada instanceof AMT8000PRO || centralConectada instanceof AMT8000LITE)) {
                    if (packageData[6] == (byte) 0x0B && packageData[7] == (byte) 0xB0) {
                        retorno = socketHandler.sendAndReceiveData(packageData);
                    }
                }

                // Sem resposta ainda: envia pelo caminho normal
                if (retorno.length == 0) {
                    if (!(centralConectada instanceof AMT8000) && !(centralConectada instanceof AMT9000)
                            && !(centralConectada instanceof Communicator4G) || centralConectada.isIsReceptorIP()) {
                        retorno = socketHandler.sendAndReceiveData(Pacote.montarPacoteIsecNet(packageData, 0xE7));
                    } else {
                        retorno = socketHandler.sendAndReceiveData(packageData);
                    }
                }
            } catch (Exception ignore) {  }
            if (retorno != null && retorno.length > 0) {
                return extrairComando(retorno) == (128 | comando);
            }
            return false;
        } catch (Exception e) {
            Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, e);
            return false;
        } finally {
            clearEnviandoMsg();
        }
    }

    /**
     * Returns true when the reply's command value at index 3 equals 128|comando, for example 147
     * for 19. A cancelled read or a missing reply gives false, and exceptions are logged and also
     * give false.
     */
    public boolean enviarComandoRetornaTrueFalse(byte[] pacote, int comando) throws IOException {
        try {
            finalizarKeepAlive();
            verifyEnviandoMsg();

            int[] retorno = sendCommandWithRetries(pacote);
            if (socketHandler.isCancelPanelResponseReading()) {
                return false;
            }

            if (retorno != null) {
                return extrairComando(retorno) == (128 | comando);
            }

            return false;
        } catch (Exception e) {
            Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, e);
            return false;
        } finally {
            clearEnviandoMsg();
            iniciarKeepAlive();
        }
    }

    /**
     * Reads the number of values in byte 4 from the address in bytes 2-3. While inicioConexao is
     * set, it copies from bufferEEPROMInicial without contacting the panel. Otherwise it reads in
     * one command, unless the link is serial or modem and the length exceeds 32; then it reads
     * 32-byte chunks and rewrites bytes 2-4 of the caller's pacote.
     */
    public int[] enviarReadEEPROM(byte[] pacote) throws IOException {
        try {
            finalizarKeepAlive();

            int endereco = (pacote[2] & 0xFF) << 8 | (pacote[3] & 0xFF);
            int tamanho = pacote[4] & 0xFF;
            int[] dados = new int[tamanho];

            if (inicioConexao) {
                int[] retorno = new int[tamanho];
                System.arraycopy(bufferEEPROMInicial, endereco, retorno, 0, tamanho);
                return retorno;
            }

            // Precedence groups this as (not serial and not modem) || length <= 32.
            if (!centralConectada.isComunicacaoSerial() && !centralConectada.isComunicacaoModem() || tamanho <= 32) {
                return enviarComandoRetornaDados(pacote);
            }

            int tamanhoMaximoBytes = 32;
            int quantidadePacotes = tamanho / tamanhoMaximoBytes;
            int bytesExcedentes = tamanho - (quantidadePacotes * tamanhoMaximoBytes);

            pacote[4] = (byte) tamanhoMaximoBytes;

            for (int i = 0; i < quantidadePacotes; i++) {
                int enderecoAux = endereco + (i * tamanhoMaximoBytes);

                //Montar comando para leitura da EEPROM
                pacote[2] = (byte) ((enderecoAux >> 8) & 0xFF);
                pacote[3] = (byte) (enderecoAux & 0xFF);

                //Recuperar os dados do buffer
                int[] dadosAux = enviarComandoRetornaDados(pacote);
                // An empty or short chunk reply makes this copy throw IndexOutOfBoundsException,
                // which reaches the caller after keep-alive restarts.
                System.arraycopy(dadosAux, 0, dados, i * tamanhoMaximoBytes, tamanhoMaximoBytes);
            }

            if (bytesExcedentes != 0) {
                int enderecoAux = endereco + (tamanhoMaximoBytes * quantidadePacotes);

                pacote[2] = (byte) ((enderecoAux >> 8) & 0xFF);
                pacote[3] = (byte) (enderecoAux & 0xFF);
                pacote[4] = (byte) bytesExcedentes;

                //Recuperar os dados do buffer
                int[] dadosAux = enviarComandoRetornaDados(pacote);
                System.arraycopy(dadosAux, 0, dados, tamanhoMaximoBytes * quantidadePacotes, bytesExcedentes);
            }
            return dados;
        } finally {
            iniciarKeepAlive();
        }
    }

    /**
     * Locked exchange that returns the payload from extrairDados, or an empty array on a missing
     * reply or an error.
     */
    public int[] enviarComandoRetornaDados(byte[] pacote) throws IOException {
        try {
            finalizarKeepAlive();
            verifyEnviandoMsg();

            int[] retorno = sendCommandWithRetries(pacote);
            if (retorno != null) {
                return extrairDados(retorno);
            }
        } catch (Exception e) {
            Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, e);
        } finally {
            clearEnviandoMsg();
            iniciarKeepAlive();
        }
        return new int[0];
    }

    /**
     * Sends once through sendAndReceiveCommand. A 5-value reply with 0xE7 at index 1 and zeros at
     * indexes 2 and 3 triggers a new identify, sent with senhaAcessoCliente after every '0' is
     * replaced by 'A'. A rejected identify or an I/O error is only logged, and the first reply is
     * returned either way.
     */
    protected int[] sendCommandWithRetries(byte[] pacote) throws Exception {
        int[] retorno = null;
        try {
            retorno = sendAndReceiveCommand(pacote);
            // After a cancelled read, the reply is returned as is and the identify check is
            // skipped.
            if (socketHandler.isCancelPanelResponseReading()) {
                return retorno;
            }

            if (retorno != null && retorno.length == 5 && retorno[1] == 0xE7 && retorno[2] == 0 && retorno[3] == 0) {
                byte[] packageData = Pacote.montarPacoteIsecNet(Protocolo.montarComandoIdentify(senhaAcessoCliente.replaceAll("0", "A")), 0xE7);
                int[] responseIdentify = socketHandler.sendAndReceiveData(packageData);
                boolean identify = verificarRespostaIdentify(responseIdentify);
                if (!identify) {
                    throw new IOException();
                }
            }
        } catch (InterruptedException | IOException ex) {
            Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, ex);
        }
        return retorno;
    }

    /**
     * Same locked exchange as enviarComandoRetornaDados, without the identify step.
     */
    public int[] sendCommand(byte[] packageData) {
        try {
            finalizarKeepAlive();
            verifyEnviandoMsg();

            int[] retorno = sendAndReceiveCommand(packageData);
            if (retorno != null) {
                return extrairDados(retorno);
            }
        } catch (Exception e) {
            Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, e);
        } finally {
            clearEnviandoMsg();
            iniciarKeepAlive();
        }
        return new int[0];
    }

    /**
     * Index 2 counts the command value plus the payload, so the payload is dados[2] - 1 values
     * starting at index 4. Example: dados[2] = 5 gives the 4 values at indexes 4-7. A count of 1
     * is handed to Pacote.extrairDados; a count of 0 or an array too short gives an empty array.
     */
    public int[] extrairDados(int[] dados) {
        try {
            if (dados == null) {
                return new int[0];
            }

            int tamanho = dados[2] - 0x01;
            if (tamanho < 0) {
                return new int[0];
            }

            if (tamanho == 0) {
                return Pacote.extrairDados(dados);
            }

            int[] retorno = new int[tamanho];
            System.arraycopy(dados, 4, retorno, 0, tamanho);
            return retorno;
        } catch (Exception e) {
            Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, e);
            return new int[0];
        }
    }

    public int[] extrairDadosAMT8000Wifi(int[] dados, int increment) {
        int tamanho = 32;
        int[] retorno = new int[tamanho];
        // quantidade de byte a ser copiada a partir do indice 9 + increment
        int qtBytesACopiar = 31;
        // Only 31 values are copied into the 32-value result, so its last element stays 0.
        System.arraycopy(dados, 9 + increment, retorno, 0, qtBytesACopiar);
        return retorno;
    }

    /**
     * The command of a reply sits at index 3; a shorter array throws.
     */
    public int extrairComando(int[] dados) {
        return dados[3];
    }

    public int getMotivoErroConexao() {
        return erroConexao;
    }

    public void setErroConexao(int erroConexao) {
        this.erroConexao = erroConexao;
    }

    /**
     * Reads an AMT8000-framed reply. The header starts at index 4, or at 6 when index 1 is 0xE7,
     * and holds a 2-byte length, a 2-byte command, then data. Example: at index 4 with length
     * bytes 0x00 and 0x05, the 3 data values start at index 8. Command 61693 raises NackException
     * with the code that follows it; any other mismatched command raises the invalid-command NACK.
     */
    public int[] enviarComandoLeitura8000(byte[] data, int comando) throws Exception {
        try {
            finalizarKeepAlive();
            verifyEnviandoMsg();

            int[] retorno = sendAndReceiveCommand(Pacote.montarPacoteAMT8000(data, comando));
            if (socketHandler.isCancelPanelResponseReading()) {
                return new int[0];
            }

            if (retorno != null && retorno.length != 0) {
                int indice = 4;

                if (retorno[1] == 0xE7) {
                    indice = 6;
                }

                int comandoRecebido = (retorno[indice + 2] & 255) << 8 | retorno[indice + 3] & 255;
                if (comandoRecebido == 61693) {
                    throw new NackException(retorno[indice + 4]);
                }

                if (comandoRecebido != comando) {
                    throw new NackException(NackException.NackErrorsCodes.ERRO_COMANDO_INVALIDO.getNackCode());
                }

                int tamanho = (((retorno[indice] & 255) << 8) | (retorno[indice + 1] & 255)) - 2;
                int[] dados = new int[tamanho];
                System.arraycopy(retorno, indice + 4, dados, 0, tamanho);
                return dados;
            } else {
                // This exception is caught below and only logged, so a silent panel yields an
                // empty array rather than an exception.
                throw new RuntimeException("panel not response command");
            }
        } catch (Exception e) {
            Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, e);
            // Only NACKs reach the caller, rebuilt from the original message; all other errors
            // become an empty array.
            if (e instanceof NackException) {
                throw new NackException(e.getMessage());
            }
        } finally {
            clearEnviandoMsg();
            iniciarKeepAlive();
        }
        return new int[0];
    }

    /**
     * Sends through transmitir without waiting for a reply, and always returns an empty array.
     */
    public int[] enviarComandoEscrita8000orLiteOrProCloud(byte[] data, int comando) {
        try {
            finalizarKeepAlive();
            verifyEnviandoMsg();

            byte[] pacote = Pacote.montarPacoteAMT8000(data, comando);
            transmitir(pacote);
        } catch (Exception e) {
            Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, e);
        } finally {
            clearEnviandoMsg();
            iniciarKeepAlive();
        }
        return new int[0];
    }

    /**
     * Like enviarComandoLeitura8000, but returns the whole raw reply and does not check that the
     * command matches. A reply of 4 values or fewer raises the invalid-command NACK.
     */
    public int[] enviarComandoEscrita8000(byte[] data, int comando) throws Exception {
        try {
            finalizarKeepAlive();
            verifyEnviandoMsg();

            int[] retorno = sendAndReceiveCommand(Pacote.montarPacoteAMT8000(data, comando));
            if (socketHandler.isCancelPanelResponseReading()) {
                return new int[0];
            }

            if (retorno != null && retorno.length > 4) {
                int indice = 4;
                if (retorno[1] == 0xE7) {
                    indice = 6;
                }

                int comandoRecebido = (retorno[indice + 2] & 255) << 8 | retorno[indice + 3] & 255;
                if (comandoRecebido == 61693) {
                    throw new NackException(retorno[indice + 4]);
                }
                return retorno;
            }

            throw new NackException(NackException.NackErrorsCodes.ERRO_COMANDO_INVALIDO.getNackCode());
        } catch (Exception e) {
            Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, e);
            if (e instanceof NackException) {
                throw new NackException(e.getMessage());
            }
        } finally {
            clearEnviandoMsg();
            iniciarKeepAlive();
        }
        return new int[0];
    }

    /**
     * Each request method calls this inside try and releases the lock with clearEnviandoMsg in
     * finally, on the same thread.
     */
    protected void verifyEnviandoMsg() {
        transmissionLock.lock();
    }

    /**
     * Records the interaction before unlocking, so keep-alive waits another TEMPO_KEEP_ALIVE after
     * each request; unlocking without holding the lock throws IllegalMonitorStateException.
     */
    protected void clearEnviandoMsg() {
        lastInteractionTime = System.currentTimeMillis();
        transmissionLock.unlock();
    }

    /**
     * Builds each 64-byte chunk with Protocolo.montarComandoWriteEEPROM at that chunk's address.
     * Example: 150 bytes at 0x0200 become 64 bytes at 0x0200, 64 at 0x0240 and 22 at 0x0280. Every
     * chunk is sent even after a failure, and the result ANDs all replies with the incoming
     * response.
     */
    private boolean sendCommandForSlowConnections(byte[] pacote, int tamanho, int address, boolean response) throws IOException {
        int srcPos;
        int maxBytesSize = 64;
        int auxAddress;
        int packageCount = tamanho / maxBytesSize;
        int exceededBytes = tamanho % maxBytesSize;
        srcPos = 5;
        for (int i = 0; i < packageCount; i++) {
            auxAddress = address + (i * maxBytesSize);
            byte[] data = new byte[maxBytesSize];
            System.arraycopy(pacote, srcPos, data, 0, maxBytesSize);
            byte[] bytes = Protocolo.montarComandoWriteEEPROM(auxAddress, data);
            response &= enviarComandoRetornaTrueFalse(bytes, 19);
            srcPos += maxBytesSize;
        }

        if (exceededBytes != 0) {
            auxAddress = address + (maxBytesSize * packageCount);
            byte[] data = new byte[exceededBytes];
            System.arraycopy(pacote, srcPos, data, 0, exceededBytes);
            byte[] bytes = Protocolo.montarComandoWriteEEPROM(auxAddress, data);
            response &= enviarComandoRetornaTrueFalse(bytes, 19);
        }
        return response;
    }

    /**
     * Writes a static field, so every instance shares the value.
     */
    public void setDnsLocation(String DNS_LOCATION) {
        ProtocoloConexao.DNS_LOCATION = DNS_LOCATION;
    }

    public String getDnsLocation() {
        return ProtocoloConexao.DNS_LOCATION;
    }

    /**
     * An observer that equals one already registered is ignored.
     */
    public void addObserver(Consumer<Boolean> observer) {
        if (!this.observers.contains(observer)) {
            this.observers.add(observer);
        }
    }

    /**
     * Notifies only on a real change, on the calling thread, which is the keep-alive executor
     * during automatic reconnection.
     */
    public void setTryingToReconnect(boolean newValue) {
        if (this.tryingToReconnect != newValue) {
            this.tryingToReconnect = newValue;
            notifyObservers();
        }
    }

    public boolean isTryingToReconnect() {
        return tryingToReconnect;
    }

    private void notifyObservers() {
        observers.forEach(observer -> observer.accept(tryingToReconnect));
    }

    public void removeObserver(Consumer<Boolean> observer) {
        this.observers.remove(observer);
    }

    /**
     * Checks value 1 of the extracted identify reply. RESPOSTA_IDENTIFY_ACEITOU returns true;
     * ANSWER_IDENTIFY_MASTER_PASS_ACCEPTED returns true and sets error 5;
     * RESPOSTA_IDENTIFY_SENHA_INCORRETA returns false and sets error 2. The version and call-back
     * codes throw, and any other value returns false.
     */
    public boolean verificarRespostaIdentify(int[] dados) throws Exception {
        boolean resposta = false;
        switch (Pacote.extrairDados(dados)[1]) {
            case RESPOSTA_IDENTIFY_SENHA_INCORRETA:
                setErroConexao(2);
                break;

            case RESPOSTA_IDENTIFY_ACEITOU:
                resposta = true;
                break;

            case ANSWER_IDENTIFY_MASTER_PASS_ACCEPTED:
                resposta = true;
                setErroConexao(5);
                break;

            case RESPOSTA_IDENTIFY_VERSAO_INCORRETA:
                throw new Exception("Versão inválida");

            case RESPOSTA_IDENTIFY_CALL_BACK:
                throw new Exception("Central em call back");

            default:
                break;
        }
        return resposta;
    }

    /**
     * Sets the flag that retryConnection checks between attempts, so an attempt already inside
     * conectar still runs until it returns or throws; tryingToReconnect is cleared at once.
     */
    public void cancelConnectionRetry() {
        this.cancelReconnectionFlag = true;
        this.setTryingToReconnect(false);
    }

    public static long getConnectedClientId() {
        return connectedClientId;
    }

    public static void setConnectedClientId(long connectedClientId) {
        ProtocoloConexao.connectedClientId = connectedClientId;
    }

    public void resetHashValue() {
        resetHashValue(PanelSettingMenu.ALL);
    }

    /**
     * Zeroes the stored hash of every PanelMenuHash row that matches the connected client and the
     * menu's id, saving each row. No rows means nothing changes, and errors are only logged.
     */
    public void resetHashValue(PanelSettingMenu panelSettingMenu) {
        try {
            BaseService<PanelMenuHash> panelMenuHashDtoService = new PanelMenuHashServiceImpl();

            List<PanelMenuHash> panelMenuHashList = panelMenuHashDtoService.readByCriteria(new HashMap<String, Object>() {{
                put("customer_id", ProtocoloConexao.getConnectedClientId());
                put("menu_id", panelSettingMenu.getMenuId());
            }});

            if (panelMenuHashList == null || panelMenuHashList.isEmpty()) {
                return;
            }

            for (PanelMenuHash panelMenuHash : panelMenuHashList) {
                panelMenuHash.setHashValue(0L);
                panelMenuHashDtoService.update(panelMenuHash);
            }
        } catch (Exception exception) {
            LogRegister.getInstance().log(getClass().getSimpleName(), "resetHashValue", exception.getMessage(), exception);
        }
    }

    public void cancelPanelResponseReading() {
        this.socketHandler.cancelPanelResponseReading();
    }

    /**
     * Never returns null: UNDEFINED until a connect sets the type.
     */
    public PanelUserPasswordType getPanelUserPasswordType() {
        if(panelUserPasswordType == null){
            return PanelUserPasswordType.UNDEFINED;
        }
        return panelUserPasswordType;
    }

    /**
     * Parses an AMT9000 connect reply whose response code sits at index 8. Codes 0, 9, 10, 11 and
     * 12 need at least 13 values, build the firmware from indexes 10-12 and require 0x90 at index
     * 9, else erroConexao becomes 3. The AMT9000 is assigned before that check, so
     * centralConectada stays set on that null return. Other codes go into erroConexao, and a reply
     * of 8 values or fewer returns null with no error set.
     */
    protected ModeloCentral connect9000(int[] retorno) {
        int versaoRecebida;

        if (retorno != null && retorno.length > 8) {
            //Armazena a versão do protocolo
            int response = retorno[8];
            switch (response) {
                case 9, 10, 11, 12, 0:
                    if (retorno.length <= 12) {
                        return null;
                    }
                    //Armazena a versão da central de alarme
                    versaoRecebida = buildFirmware(retorno[10], retorno[11], retorno[12]);

                    //Instanciar modelo de central
                    centralConectada = new AMT9000(this, false, versaoRecebida);
                    // The response code itself selects the panel's user password type.
                    this.panelUserPasswordType = centralConectada.identifyUserPasswordType(response);

                    if (retorno[9] != 0x90) {
                        erroConexao = 3;
                        return null;
                    }

                    break;

                default:
                    erroConexao = retorno[8];
                    return null;
            }
            return centralConectada;
        }

        return null;
    }
}
