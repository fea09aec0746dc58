package br.com.pelretra.amtremotoprotocolo;

import br.com.pelretra.amtremotoprotocolo.acesso.Pacote;
import br.com.pelretra.amtremotoprotocolo.socket.DynamicSocketHandler;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * DynamicSocketHandler (status checks and firmware updates) reads one whole reply per exchange, its
 * length taken from the first bytes: AMT8000 frame 7 + bytes 4-5, iSecNet frame 2 + byte 0, 0xFE or
 * 0xFD alone; bytes past the frame are dropped, a frame cut short is an error.
 */
class DynamicSocketHandlerTest {

    private static final String HOST = "127.0.0.24";

    private static final byte[] REFRESH_REPLY = bytes(0x05, 0xE7, 0x01, 0x90, 0x85, 0x63, 0x6A);
    private static final byte[] LONG_FRAME = longAmt8000Frame();

    private static ScriptedPanel peer;

    /** The request's second byte picks how the peer answers. */
    @BeforeAll
    static void startPeer() throws IOException {
        peer = ScriptedPanel.answering(HOST, 0, (request, out) -> {
            switch (request[1]) {
                case 1:                                         // iSecNet reply in two pieces, extra bytes after it
                    out.write(REFRESH_REPLY, 0, 4);
                    pause(out);
                    out.write(Arrays.copyOf(Arrays.copyOfRange(REFRESH_REPLY, 4, 7), 5));
                    break;
                case 2:                                         // AMT8000 frame longer than the read buffer, in pieces
                    out.write(LONG_FRAME, 0, 5);
                    pause(out);
                    out.write(LONG_FRAME, 5, 600);
                    pause(out);
                    out.write(LONG_FRAME, 605, LONG_FRAME.length - 605);
                    break;
                case 3:                                         // cloud: panel online
                    out.write(bytes(0xFE, 0x01, 0x02));
                    break;
                case 4:                                         // 00 then a byte of 0x80 or more: two bytes
                    out.write(bytes(0x00, 0x80, 0x11));
                    break;
                case 5:                                         // cut short
                    out.write(REFRESH_REPLY, 0, 4);
                    out.close();
                    break;
                default:                                        // no answer
                    break;
            }
            out.flush();
        });
    }

    @AfterAll
    static void stopPeer() throws IOException {
        peer.close();
    }

    @Test
    void aWholeFrameIsReadHoweverItArrivesAndNothingPastIt() throws IOException {
        assertArrayEquals(REFRESH_REPLY, exchange(1));
        assertArrayEquals(LONG_FRAME, exchange(2));
        assertArrayEquals(bytes(0xFE), exchange(3));
        assertArrayEquals(bytes(0x00, 0x80), exchange(4));
    }

    @Test
    void aFrameCutShortOrNeverSentIsAnError() {
        assertThrows(IOException.class, () -> exchange(5));
        assertThrows(SocketTimeoutException.class, () -> exchange(6));
    }

    private static byte[] exchange(int scenario) throws IOException {
        try (DynamicSocketHandler socket = new DynamicSocketHandler()) {
            socket.connect(HOST, peer.port(), 2);
            socket.setSoTimeout(1000);
            return socket.sendAndReceive(bytes(0x01, scenario, 0x00));
        }
    }

    private static byte[] longAmt8000Frame() {
        byte[] data = new byte[1100];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        return Pacote.montarPacoteAMT8000(data, 0x0BB0);
    }

    private static void pause(OutputStream out) throws Exception {
        out.flush();
        Thread.sleep(100);
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }
}
