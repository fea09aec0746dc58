package br.com.pelretra.amtremotoprotocolo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * A TCP peer that answers each request frame from a script, for the few replies the stand-in panel
 * never gives (a master-password status flag, a reply split or cut short on the wire). Frames are
 * split as the program builds them: an AMT8000 frame (00, then a byte below 0x80) is 7 + bytes 4-5
 * long, any other frame 2 + its first byte. Requests are kept in {@link #requests()}.
 */
final class ScriptedPanel implements AutoCloseable {

    /** Answers one request; may write in pieces, pause, or close the stream. */
    interface Responder {
        void answer(byte[] request, OutputStream out) throws Exception;
    }

    private final ServerSocket server;
    private final Responder responder;
    private final List<byte[]> requests = new CopyOnWriteArrayList<>();

    private ScriptedPanel(String host, int port, Responder responder) throws IOException {
        this.server = new ServerSocket();
        this.server.setReuseAddress(true);
        this.server.bind(new java.net.InetSocketAddress(InetAddress.getByName(host), port));
        this.responder = responder;
        Thread acceptor = new Thread(this::serve, "scripted panel " + host + ":" + port);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    static ScriptedPanel answering(String host, int port, Responder responder) throws IOException {
        return new ScriptedPanel(host, port, responder);
    }

    /** Each request gets the reply the script returns for it, in one write; null means no reply. */
    static ScriptedPanel replying(String host, int port, Function<byte[], byte[]> script) throws IOException {
        return new ScriptedPanel(host, port, (request, out) -> {
            byte[] reply = script.apply(request);
            if (reply != null) {
                out.write(reply);
                out.flush();
            }
        });
    }

    int port() {
        return server.getLocalPort();
    }

    List<byte[]> requests() {
        return requests;
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                socket.setTcpNoDelay(true);
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                ByteArrayOutputStream pending = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int read;
                while ((read = in.read(chunk)) > 0) {
                    pending.write(chunk, 0, read);
                    byte[] buffer = pending.toByteArray();
                    int length;
                    while ((length = frameLength(buffer)) > 0) {
                        byte[] request = Arrays.copyOf(buffer, length);
                        buffer = Arrays.copyOfRange(buffer, length, buffer.length);
                        requests.add(request);
                        responder.answer(request, out);
                    }
                    pending.reset();
                    pending.write(buffer);
                }
            } catch (Exception ignored) {
                // the client went away, or the script closed the stream: wait for the next client
            }
        }
    }

    private static int frameLength(byte[] buffer) {
        if (buffer.length < 2) {
            return 0;
        }
        int length = buffer[0] == 0 && buffer[1] >= 0
                ? (buffer.length < 6 ? Integer.MAX_VALUE : 7 + ((buffer[4] & 0xFF) << 8 | (buffer[5] & 0xFF)))
                : 2 + (buffer[0] & 0xFF);
        return buffer.length >= length ? length : 0;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
