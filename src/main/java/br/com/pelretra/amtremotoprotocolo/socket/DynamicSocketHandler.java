package br.com.pelretra.amtremotoprotocolo.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;

/**
 * One short-lived connection to a panel, the cloud or an IP receiver, used by the status check and
 * firmware update services inside try-with-resources. Each exchange is one write and one reply;
 * the reply length is taken from its first bytes, so the read waits for the whole frame. Failures
 * are thrown, not logged, so that callers can retry or fall back.
 */
public class DynamicSocketHandler implements AutoCloseable {

    /**
     * Upper bound, in bytes, of one reply.
     */
    private static final int DATA_READ_LIMIT_SIZE = 1048;

    private Socket socket;

    /**
     * The timeout is in seconds and is used both to connect and as the read timeout, so 5 gives
     * 5000 ms. setSoTimeout may change the read timeout afterwards.
     */
    public void connect(String host, int port, int timeout) throws IOException {
        this.socket = new Socket();
        this.socket.connect(new InetSocketAddress(host, port), timeout * 1000);
        this.socket.setSoTimeout(timeout * 1000);
    }

    public boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    /**
     * Read timeout in milliseconds, as in Socket.setSoTimeout.
     */
    public void setSoTimeout(int timeout) throws SocketException {
        this.socket.setSoTimeout(timeout);
    }

    /**
     * Writes the package without waiting for a reply.
     */
    public void send(byte[] data) throws IOException {
        OutputStream outputStream = this.socket.getOutputStream();
        outputStream.write(data);
        outputStream.flush();
    }

    /**
     * Writes the package and returns the reply frame. A first byte 0x00 followed by a byte below
     * 0x80 is an AMT8000 frame of 7 + (bytes 4-5) bytes; a first byte 0xFE or 0xFD is a one-byte
     * status (cloud online/offline); otherwise the first byte is the length of an iSecNet frame
     * of 2 + byte0 bytes. Bytes past the frame are dropped. A timeout throws
     * SocketTimeoutException, and a closed stream before the frame is complete throws IOException.
     */
    public byte[] sendAndReceive(byte[] data) throws IOException {
        send(data);

        InputStream inputStream = this.socket.getInputStream();
        byte[] buffer = new byte[DATA_READ_LIMIT_SIZE];
        int readByteNumber = 0;
        int responseSize = -1;

        while (responseSize < 0 || readByteNumber < responseSize) {
            int read = inputStream.read(buffer, readByteNumber, buffer.length - readByteNumber);
            if (read < 0) {
                throw new IOException("Connection closed before the panel response was complete");
            }
            readByteNumber += read;

            if (responseSize < 0) {
                int firstByte = buffer[0] & 0xFF;
                if (firstByte == 0xFE || firstByte == 0xFD) {
                    responseSize = 1;
                } else if (firstByte == 0x00) {
                    if (readByteNumber >= 2 && buffer[1] < 0) {
                        responseSize = 2 + firstByte;
                    } else if (readByteNumber >= 6) {
                        responseSize = 7 + (((buffer[4] & 0xFF) << 8) | (buffer[5] & 0xFF));
                    }
                } else {
                    responseSize = 2 + firstByte;
                }

                if (responseSize > buffer.length) {
                    buffer = Arrays.copyOf(buffer, responseSize);
                }
            }
        }

        return Arrays.copyOf(buffer, responseSize);
    }

    @Override
    public void close() {
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException ignored) {
            // Nothing more can be done with a socket that fails to close.
        }
        this.socket = null;
    }
}
