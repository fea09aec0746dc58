/*
 * Manages one TCP socket to a panel: connectSocket opens it with buffered streams, sendData and
 * sendAndReceiveData write a command and then either drain or parse the reply, and
 * disconnectSocket closes it. Commands run through one synchronized method that tries up to three
 * times, and replies are read in chunks of up to DATA_READ_LIMIT_SIZE bytes and cut to a frame
 * length taken from the first bytes. Two static volatile flags are shared by every instance:
 * cancelPanelResponseReading stops a pending reply read, and stopAllCommands blocks commands until
 * the next connectSocket or constructor call. Each chunk sent or received is logged as hex.
 */
package br.com.pelretra.amtremotoprotocolo.socket.impl;

import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotoprotocolo.socket.InterrupetedSocketHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang.ArrayUtils;

public class InterrupetedSocketHandlerImpl implements InterrupetedSocketHandler {

    private static final int DEFAULT_CONNECTION_TIMEOUT = 10 * 1000;
    private static final int DATA_READ_LIMIT_SIZE = 1048;
    private static final String CLASS_NAME = InterrupetedSocketHandlerImpl.class.getSimpleName();

    /**
     * Static, so a cancel or stop set through one instance affects all instances; the constructor
     * and connectSocket reset both to false.
     */
    private static volatile boolean cancelPanelResponseReading;
    private static volatile boolean stopAllCommands;

    /**
     * Null before connectSocket and after disconnectSocket.
     */
    private Socket socket;
    private BufferedInputStream bufferedInputStream;
    private BufferedOutputStream bufferedOutputStream;
    /**
     * Prevents a second connection while one is active; connectSocket sets it and disconnectSocket
     * clears it.
     */
    private volatile boolean isRunning;

    /**
     * Read timeout in seconds, turned into milliseconds by defineNewConnectionTimeout before each
     * reply read.
     */
    private int definedTimeout;

    /**
     * Also resets the shared static flags, so building a new handler clears a stop that was
     * requested through another instance.
     */
    public InterrupetedSocketHandlerImpl() {
        cancelPanelResponseReading = false;
        stopAllCommands = false;
        isRunning = false;
        definedTimeout = DEFAULT_CONNECTION_TIMEOUT;
    }

    @Override
    public boolean connectSocket(String address, int port) throws Exception {
        String METHOD_NAME = "conectarIP";

        if (isRunning) {
            String errorMessage = "A aplicação já está conectada a uma central, só pode ser conectada uma central por vez!";

            LogRegister.getInstance().log(CLASS_NAME, METHOD_NAME, errorMessage);

            throw new Exception(errorMessage);
        }

        // Clears a stop left by an earlier disconnectSocket; without this, every command on the
        // new connection would return an empty result.
        cancelPanelResponseReading = false;
        stopAllCommands = false;

        try {
            this.socket = new Socket();
            // The timeout is in milliseconds here, so the connect attempt waits at most 10
            // seconds; a failure arrives as an IOException and is caught below.
            this.socket.connect(new InetSocketAddress(address, port), DEFAULT_CONNECTION_TIMEOUT);

            if (!this.socket.isConnected()) {
                LogRegister.getInstance().log(CLASS_NAME, METHOD_NAME, "failure to connect");

                return false;
            }

            this.bufferedInputStream = new BufferedInputStream(this.socket.getInputStream());
            this.bufferedOutputStream = new BufferedOutputStream(this.socket.getOutputStream());

            this.isRunning = true;
            // Converts 10000 ms to 10 seconds, the unit defineNewConnectionTimeout expects; the
            // read timeout is only applied when the first reply is read.
            this.definedTimeout = (int) TimeUnit.SECONDS.convert(DEFAULT_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);

            return true;
        } catch (IOException ioException) {
            LogRegister.getInstance().log(CLASS_NAME, METHOD_NAME, "exception in socket connection", ioException);

            return false;
        }
    }

    @Override
    public boolean isConnected() {
        return !this.socketWithoutConnection();
    }

    /**
     * Takes seconds: 5 becomes a 5000 ms read timeout, and 0 makes reads block with no limit. When
     * there is no connection, nothing is stored.
     */
    @Override
    public void defineNewConnectionTimeout(int timeout) {
        if (this.socketWithoutConnection()) {
            return;
        }

        try {
            this.definedTimeout = timeout;
            this.socket.setSoTimeout(timeout * 1000);
        } catch (SocketException socketException) {
            LogRegister.getInstance().log(CLASS_NAME, "defineTimeout", "Failure to define new socket timeout", socketException);
        }
    }

    @Override
    public int getDefinedSocketTimeout() {
        return this.definedTimeout;
    }

    @Override
    public boolean disconnectSocket() {
        String METHOD_NAME = "desconectar";

        // Setting stopAllCommands before the close makes a command on another thread return at its
        // next flag check, and new commands return empty arrays until connectSocket runs again.
        this.isRunning = false;
        cancelPanelResponseReading = true;
        stopAllCommands = true;

        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException ioException) {
            LogRegister.getInstance().log(CLASS_NAME, METHOD_NAME, "failure to close socket connection", ioException);
        }

        this.socket = null;

        return true;
    }

    @Override
    public void sendData(byte[] packageData) {
        this.sendAndReceiveDataAction(packageData, false);
    }

    /**
     * Returns null when there is no connection, when a cancel is pending, or on a checked
     * exception not caught above; returns an empty array after an IOException,
     * InterruptedException or RuntimeException such as an empty read.
     */
    @Override
    public int[] receiveData() {
        String METHOD_NAME = "receber";

        if (this.socketWithoutConnection() || cancelPanelResponseReading) {
            return null;
        }

        this.defineNewConnectionTimeout(this.definedTimeout);

        try {
            return this.receiveDataAction();
        } catch (IOException ioException) {
            Logger.getLogger(CLASS_NAME).log(Level.SEVERE, null, ioException);

            LogRegister.getInstance().log(CLASS_NAME, METHOD_NAME,
                    "Failure to receive panel data", ioException);
        } catch (InterruptedException interruptedException) {
            Logger.getLogger(CLASS_NAME).log(Level.SEVERE, null, interruptedException);

            LogRegister.getInstance().log(CLASS_NAME, METHOD_NAME,
                    "Exception on the wait time to check if receive panel data", interruptedException);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(CLASS_NAME, METHOD_NAME,
                    "Internal error to receive panel data", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(CLASS_NAME, METHOD_NAME,
                    "Failure to receive panel data", exception);

            return null;
        } finally {
            cancelPanelResponseReading = false;
        }

        return new int[0];
    }

    @Override
    public int[] sendAndReceiveData(byte[] packageData) {
        return this.sendAndReceiveDataAction(packageData, true);
    }

    /**
     * Synchronized so commands from different threads do not interleave on this instance's
     * streams. Each attempt rechecks the connection and both flags, sends, then parses a reply or
     * drains the input. A SocketTimeoutException drains the buffer before the retry, a
     * RuntimeException such as an empty read or an IOException simply retries, and an
     * InterruptedException restores the interrupt so the loop stops.
     */
    private synchronized int[] sendAndReceiveDataAction(byte[] packageData, boolean receiveResponse) {
        String METHOD_NAME = "sendAndReceiveData";

        if (stopAllCommands) {
            return new int[0];
        }

        // A cancel set before this command starts is discarded; only a cancel that arrives during
        // the command stops it.
        cancelPanelResponseReading = false;

        for (int i = 0; i < 3 && !Thread.currentThread().isInterrupted(); i++) {
            try {
                if (this.socketWithoutConnection()) {
                    return new int[0];
                }

                if (cancelPanelResponseReading || stopAllCommands) {
                    // Draining reads and logs pending bytes, so they are not taken as the reply to
                    // a later command.
                    cleanSocketBuffer();
                    return new int[0];
                }

                this.sendDataAction(packageData);

                if (receiveResponse && !cancelPanelResponseReading && !stopAllCommands) {
                    return this.receiveDataAction();
                }

                // For sendData, any reply is read under the 2-second drain timeout and dropped, so
                // the caller gets an empty array.
                this.cleanSocketBuffer();

                return new int[0];
            } catch (SocketTimeoutException socketTimeoutException) {
                String warningMessage = "Socket timeout, clean buffer";

                Logger.getLogger(CLASS_NAME).log(Level.WARNING, warningMessage, socketTimeoutException);

                LogRegister.getInstance().log(CLASS_NAME, METHOD_NAME,
                        "socket timeout exception", socketTimeoutException);

                this.cleanSocketBuffer();
            } catch (RuntimeException runtimeException) {
                Logger.getLogger(CLASS_NAME).log(Level.WARNING, "Internal error", runtimeException);

                LogRegister.getInstance().log(CLASS_NAME, METHOD_NAME,
                        "Internal error to send and receive panel data", runtimeException);
            } catch (IOException ioException) {
                Logger.getLogger(CLASS_NAME).log(Level.SEVERE, null, ioException);

                LogRegister.getInstance().log(CLASS_NAME, METHOD_NAME,
                        "Failure to send and receive data", ioException);
            } catch (Exception exception) {
                Logger.getLogger(CLASS_NAME).log(Level.SEVERE, null, exception);

                LogRegister.getInstance().log(CLASS_NAME, METHOD_NAME,
                        "Unexpected failure to receive panel data", exception);

                if (exception instanceof InterruptedException) {
                    // Restoring the interrupt flag makes the loop condition stop any further
                    // attempts.
                    Thread.currentThread().interrupt();
                }
            }

            Logger.getLogger(CLASS_NAME).log(Level.WARNING, "Retry send command");
        }

        // Reached after three failed attempts or an interrupt.
        cancelPanelResponseReading = false;
        return new int[0];
    }

    private void cleanSocketBuffer() {
        try {
            // 2000 ms bounds the wait when nothing is pending; the next reply read puts back the
            // longer timeout through defineNewConnectionTimeout.
            this.socket.setSoTimeout(2000);

            byte[] buffer = new byte[DATA_READ_LIMIT_SIZE];
            int readByteNumber = this.bufferedInputStream.read(buffer);

            if (readByteNumber <= 0) {
                return;
            }

            registerSendingOrReceivingData(Arrays.copyOf(buffer, readByteNumber), false);

            // The parsed frame is discarded; the call still matters, because a frame longer than
            // the first chunk triggers one more read that drains the rest of it.
            this.extractPanelResponse(buffer, readByteNumber);
        } catch (SocketTimeoutException exception) {
            Logger.getLogger(CLASS_NAME).log(Level.INFO, "Input stream without data to read");
        } catch (IOException ioException) {
            Logger.getLogger(CLASS_NAME).log(Level.SEVERE, null, ioException);

            LogRegister.getInstance().log(CLASS_NAME, "cleanSocketBuffer",
                    "Failure to clean socket buffer data", ioException);
        }
    }

    private void sendDataAction(byte[] packageData) throws Exception {
        // Flushing sends the bytes at once instead of waiting for the buffer to fill.
        this.bufferedOutputStream.write(packageData);
        this.bufferedOutputStream.flush();

        registerSendingOrReceivingData(packageData, true);
        if (!Thread.currentThread().isInterrupted()) {
            // A 50 ms pause follows each send; if the thread is interrupted during it, sleep
            // throws InterruptedException, which the retry loop handles.
            TimeUnit.MILLISECONDS.sleep(50);
        }
    }

    private int[] receiveDataAction() throws IOException, InterruptedException {
        this.defineNewConnectionTimeout(this.definedTimeout);

        byte[] buffer = new byte[DATA_READ_LIMIT_SIZE];
        int readByteNumber = this.bufferedInputStream.read(buffer);

        // read gives -1 at end of stream; that case becomes a RuntimeException, so
        // sendAndReceiveDataAction retries.
        if (readByteNumber <= 0) {
            throw new RuntimeException("Panel response is empty or not receive response");
        }

        registerSendingOrReceivingData(Arrays.copyOf(buffer, readByteNumber), false);

        return this.extractPanelResponse(buffer, readByteNumber);
    }

    private int[] extractPanelResponse(byte[] buffer, int readByteNumber) throws IOException {
        // A first byte of 0xFE yields the one-element reply {254}, whatever else was read.
        if (buffer[0] == (byte) 0xFE) {
            return new int[]{254};
        }

        // A zero first byte with a second byte below 0x80 marks a length-prefixed frame; for
        // example, bytes 4 and 5 of 0x01 and 0x02 give 258 + 7 = 265 elements.
        if (buffer[0] == (byte) 0 && buffer[1] >= (byte) 0) {
            // Payload length is held in header bytes 4 and 5; 7 more bytes frame it
            int responseSize = 7 + (((buffer[4] & 0xFF) << 8) | (buffer[5] & 0xFF));
            int[] response = new int[responseSize];
            // Copies no more than both what was read and the frame size; bytes past the frame in
            // this chunk are dropped.
            int availableByteNumber = Math.min(Math.min(readByteNumber, buffer.length), response.length);

            for (int i = 0; i < availableByteNumber; i++) {
                response[i] = buffer[i] & 0xFF;
            }

            if (readByteNumber >= responseSize) {
                return response;
            }

            // Only one extra read is made, and it reuses buffer; positions still unfilled after it
            // stay 0, and a -1 result adds nothing.
            int remainingReadByteNumber = this.bufferedInputStream.read(buffer);

            for (int i = 0; i < remainingReadByteNumber && i + readByteNumber < response.length; i++) {
                response[i + readByteNumber] = buffer[i] & 0xFF;
            }

            return response;
        }

        // Otherwise the first byte is a count: 0x05 gives a 7-element reply, padded with zeros if
        // fewer bytes arrived and cut short if more did.
        int responseSize = 2 + (buffer[0] & 0xFF);
        int[] response = new int[responseSize];
        int availableByteNumber = Math.min(Math.min(readByteNumber, buffer.length), responseSize);

        for (int i = 0; i < availableByteNumber; i++) {
            response[i] = buffer[i] & 0xFF;
        }

        return response;
    }

    @Override
    public void cancelPanelResponseReading() {
        cancelPanelResponseReading = true;
    }

    @Override
    public boolean isCancelPanelResponseReading() {
        // Also true before connect and after disconnect, so callers polling this stop once the
        // connection is gone.
        return cancelPanelResponseReading || this.socketWithoutConnection();
    }

    private boolean socketWithoutConnection() {
        // Because stopAllCommands is static, a stop from any instance makes this report no
        // connection.
        return socket == null || !socket.isConnected() || stopAllCommands;
    }

    private void registerSendingOrReceivingData(byte[] packageData, boolean isDataSending) {
        // For example, received bytes {0x0A, 0xFF} become "Rx: [0A, FF]"; the & 0xFF keeps
        // negative bytes as two hex digits.
        List<String> byteDataToSendList = Arrays.stream(ArrayUtils.toObject(packageData))
                .map(data -> String.format("%02X", data & 0xFF))
                .collect(Collectors.toList());

        String txMessage = (isDataSending ? "Tx: " : "Rx: ") + byteDataToSendList;

        System.out.println(txMessage);

        LogRegister.getInstance().log(CLASS_NAME, "registerSendingOrReceivingData", txMessage);
    }
}
