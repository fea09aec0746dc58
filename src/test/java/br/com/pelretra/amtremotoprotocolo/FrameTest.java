package br.com.pelretra.amtremotoprotocolo;

import br.com.pelretra.amtremotoprotocolo.acesso.Pacote;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The frames every panel command goes out in: the inner iSecNet command frame with its CRC-16, the
 * outer iSecNet frame and the AMT8000 frame with their inverted XOR checksum, and how the two logins
 * carry the password. Expected bytes are computed apart from the program (CRC-16 poly 0x8005, init
 * 0, no reflection: check value 0xFEE8).
 */
class FrameTest {

    @Test
    void crcIsCrc16WithPolynomial8005FromZero() {
        assertEquals((short) 0xFEE8, Pacote.calcularCRC("123456789".getBytes(StandardCharsets.US_ASCII)));
        // the keep-alive Refresh is written as a literal: it must carry the same CRC
        assertArrayEquals(new byte[]{0x01, 0x10, 0x06, 0x60}, Protocolo.montarComandoRefresh());
        assertEquals((short) 0x0660, Pacote.calcularCRC(new byte[]{0x01, 0x10}));
    }

    @Test
    void innerCommandFramesCarryCountCommandArgumentsAndCrc() {
        assertArrayEquals(bytes(0x04, 0x12, 0x02, 0xA3, 0x01, 0xA3, 0xC2), Protocolo.montarComandoReadEEPROM(0x2A3, 1));
        assertArrayEquals(bytes(0x06, 0x13, 0x01, 0x23, 0x02, 0xAA, 0xBB, 0x4D, 0xBE),
                Protocolo.montarComandoWriteEEPROM(0x0123, bytes(0xAA, 0xBB)));
        assertArrayEquals(bytes(0x01, 0x17, 0x86, 0x71), Protocolo.montarComandoStatus());
    }

    @Test
    void loginsPackThePasswordDigitsWithZeroSentAsA() throws Exception {
        // iSecNet Identify: two digits a byte, then 0x34 (the callers turn each 0 into A first)
        assertArrayEquals(bytes(0x04, 0x11, 0x12, 0x34, 0x34, 0xEC, 0x36), Protocolo.montarComandoIdentify("1234"));
        assertArrayEquals(bytes(0x05, 0x11, 0x1A, 0x2A, 0x3A, 0x34, 0x49, 0x4B), Protocolo.montarComandoIdentify("1A2A3A"));
        // AMT8000/9000 login: 01, one digit a byte padded to six with 00, then 10 00
        assertArrayEquals(bytes(0x01, 0x01, 0x0A, 0x02, 0x0A, 0x00, 0x00, 0x10, 0x00), ProtocoloAMT8000.montarComandoConexao("1A2A"));
        assertThrows(Exception.class, () -> Protocolo.montarComandoIdentify(""));
    }

    @Test
    void outerFramesCountTheirBytesAndEndWithTheInvertedXor() {
        assertArrayEquals(bytes(0x05, 0xE7, 0x01, 0x10, 0x06, 0x60, 0x6A), Pacote.montarPacoteIsecNet(Protocolo.montarComandoRefresh(), 0xE7));
        assertArrayEquals(bytes(0x00, 0x00, 0x00, 0x00, 0x00, 0x02, 0xF0, 0xF7, 0xFA), Pacote.montarPacoteAMT8000(null, 0xF0F7));
        assertArrayEquals(bytes(0x00, 0x00, 0x00, 0x00, 0x00, 0x03, 0x3C, 0x1A, 0x00, 0xDA), Pacote.montarPacoteAMT8000(bytes(0x00), 0x3C1A));
    }

    @Test
    void aReplyShorterThanItsLengthByteIsRefused() throws Exception {
        // the reply to Refresh: [1] of its data tells an iSecNet panel (0x90) from an AMT8000 (0x80)
        assertArrayEquals(new int[]{0x01, 0x90, 0x85, 0x63}, Pacote.extrairDados(new int[]{0x05, 0xE7, 0x01, 0x90, 0x85, 0x63, 0x6A}));
        assertThrows(Exception.class, () -> Pacote.extrairDados(new int[]{0x05, 0xE7, 0x01}));
        assertThrows(Exception.class, () -> Pacote.extrairDados(new int[0]));
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }
}
