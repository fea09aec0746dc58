/*
 * Drives ProtocoloConexao and its subclasses in two ways: FakeLink instances for the parsing
 * methods that need no socket, and a StandInPanel started on HOST for the tests that connect, send
 * and read. Each connecting test disconnects in finally inside a try-with-resources on the panel,
 * so the link and then the panel are closed even when an assertion fails. panel.log() is passed as
 * the failure message so the panel's side shows in the report.
 */
package br.com.pelretra.amtremotoprotocolo;

import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloIpLocal;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloReceptorIP;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018EG;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import java.util.Random;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * What the link makes of the panel's replies: the payload of a wrapped iSecNet reply, the Identify
 * result codes, the AMT8000 echo/ACK/NACK rules (direct and through an IP receiver), EEPROM writes
 * acknowledged chunk by chunk, and a lost session identified again.
 */
class ReplyHandlingTest {

    /**
     * A 127.x address is loopback; the panels start on it and the links connect to it.
     */
    private static final String HOST = "127.0.0.21";

    @Test
    void iSecNetReplyPayloadIsCutFromTheInnerFrame() {
        // FakeLink only supplies an instance: extrairDados and extrairComando are not overridden
        // there.
        ProtocoloConexao link = new FakeLink();

        // [L][E7][n][cmd][payload][crc][crc][cks]
        assertArrayEquals(new int[]{0x01, 0xEC}, link.extrairDados(new int[]{0x06, 0xE7, 0x03, 0x92, 0x01, 0xEC, 0x27, 0x44, 0x00}));
        // an acknowledgement alone: the inner frame, whose [1] is the reply command
        assertArrayEquals(new int[]{0x01, 0x93, 0x85, 0x69}, link.extrairDados(new int[]{0x05, 0xE7, 0x01, 0x93, 0x85, 0x69, 0x63}));
        assertEquals(0x93, link.extrairComando(new int[]{0x05, 0xE7, 0x01, 0x93, 0x85, 0x69, 0x63}));
        // "session lost": nothing
        assertArrayEquals(new int[0], link.extrairDados(new int[]{0x03, 0xE7, 0x00, 0x00, 0x1B}));
    }

    @ParameterizedTest(name = "reply 0x{0}")
    @CsvSource({
            // reply code, logged in, connection error ("throws": the connection attempt fails)
            "50, true,  0",
            "4D, true,  5",
            "53, false, 2",
            "56, ,      throws",
            "43, ,      throws",
            "00, false, 0"})
    void identifyResultCodesGiveTheConnectionErrors(String code, Boolean loggedIn, String error) throws Exception {
        // The code sits at [3], the command byte of the inner frame, with zeros for the rest.
        int[] reply = {0x05, 0xE7, 0x01, Integer.parseInt(code, 16), 0, 0, 0};
        FakeLink viaProtocolo = new FakeLink();
        // Two links so each getMotivoErroConexao shows one call only: the static form writes into
        // the link passed in, the instance form into itself.
        FakeLink viaLink = new FakeLink();

        // For these rows loggedIn is null, from the empty CSV cell, and is not used.
        if ("throws".equals(error)) {
            assertThrows(Exception.class, () -> Protocolo.verificarRespostaIdentify(viaProtocolo, reply));
            assertThrows(Exception.class, () -> viaLink.verificarRespostaIdentify(reply));
        } else {
            assertEquals(loggedIn, Protocolo.verificarRespostaIdentify(viaProtocolo, reply));
            assertEquals(loggedIn, viaLink.verificarRespostaIdentify(reply));
            assertEquals(Integer.parseInt(error), viaProtocolo.getMotivoErroConexao());
            assertEquals(Integer.parseInt(error), viaLink.getMotivoErroConexao());
        }
    }

    @Test
    void amt8000ReplyIsTheEchoOrAnAckAndANackCarriesItsReason() throws Exception {
        // AMT8000 frames: [4..5] is the length, [6..7] the command, and the array is 7 + length
        // long, as 3 gives 10 bytes; the receiver form wraps one in [0B][E7] plus a last byte,
        // 0x0B + 2 = 13 bytes.
        int[] echo = {0, 0, 0, 0, 0, 3, 0x40, 0x1E, 0, 0};
        int[] ack = {0, 0, 0, 0, 0, 2, 0xF0, 0xFE, 0};
        int[] nack = {0, 0, 0, 0, 0, 3, 0xF0, 0xFD, 0x27, 0};
        int[] other = {0, 0, 0, 0, 0, 2, 0x40, 0x13, 0};
        int[] echoThroughReceiver = {0x0B, 0xE7, 0, 0, 0, 0, 0, 3, 0x40, 0x1E, 0, 0, 0};

        assertTrue(ProtocoloAMT8000.verificarResposta(echo, 0x401E));
        assertTrue(ProtocoloAMT8000.verificarResposta(ack, 0x401E));
        assertTrue(ProtocoloAMT8000.verificarResposta(echoThroughReceiver, 0x401E));
        // A reply for another command (0x4013) is neither echo nor ACK and gives false rather than
        // an exception.
        assertFalse(ProtocoloAMT8000.verificarResposta(other, 0x401E));
        // A NACK (F0 FD) throws, its reason byte 0x27 choosing ERRO_ZONAS_ABERTAS as the message.
        NackException reason = assertThrows(NackException.class, () -> ProtocoloAMT8000.verificarResposta(nack, 0x401E));
        assertEquals(NackException.NackErrorsCodes.ERRO_ZONAS_ABERTAS.getMessage(), reason.getMessage());
    }

    @Test
    void amt8000ReadsGiveThePayloadDirectOrThroughAReceiverAndRefusalsRaiseTheReason() throws Exception {
        try (StandInPanel panel = StandInPanel.start("AMT8000", HOST, "--receiver-port", "9010")) {
            ProtocoloIpLocal direct = new ProtocoloIpLocal(HOST, "1234", "AMT 8000");
            int[] pointerDirect;
            try {
                direct.conectar(5, false);
                // Kept to compare the same read over the direct and the receiver route.
                pointerDirect = direct.enviarComandoLeitura8000(new byte[]{0}, 0x3003);

                NackException notPartitioned = assertThrows(NackException.class,
                        () -> direct.enviarComandoEscrita8000(new byte[]{1, 1}, 0x401E), panel.log());
                assertEquals(NackException.NackErrorsCodes.ERRO_SISTEMA_NAO_PARTICIONADO.getMessage(), notPartitioned.getMessage());
                NackException notTheEcho = assertThrows(NackException.class,
                        () -> direct.enviarComandoLeitura8000(null, 0xF0F7));      // answered with an ACK
                assertEquals(NackException.NackErrorsCodes.ERRO_COMANDO_INVALIDO.getMessage(), notTheEcho.getMessage());
            } finally {
                direct.desconectar();
            }

            // The same panel, reached through its --receiver-port 9010.
            ProtocoloReceptorIP receiver = new ProtocoloReceptorIP(HOST, 9010, "1234", "1234", "AMT 8000", "", false);
            try {
                ModeloCentral model = receiver.conectar(5, false);
                assertTrue(model.isIsReceptorIP(), panel.log());
                assertEquals(3, pointerDirect.length);
                // Both routes must give the same 3-byte pointer payload.
                assertArrayEquals(pointerDirect, receiver.enviarComandoLeitura8000(new byte[]{0}, 0x3003));
            } finally {
                receiver.desconectar();
            }
        }
    }

    @ParameterizedTest(name = "optimised packets {0}")
    @ValueSource(booleans = {false, true})
    void eepromWritesAreAcknowledgedAndLandAtTheirAddresses(boolean optimised) throws Exception {
        byte[] data = new byte[150];
        // A seeded Random gives the same 150 bytes every run; 150 fits the one-byte count of the
        // write frame.
        new Random(7).nextBytes(data);
        try (StandInPanel panel = StandInPanel.start("AMT2018EG", HOST)) {
            ProtocoloIpLocal link = new ProtocoloIpLocal(HOST, "1234", "AMT 2018 E/EG");
            try {
                link.conectar(5, optimised);

                assertTrue(link.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x1000, data)), panel.log());
                int[] readBack = link.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1000, data.length));
                for (int i = 0; i < data.length; i++) {
                    // readBack holds unsigned ints, so the signed byte is masked before comparing.
                    assertEquals(data[i] & 0xFF, readBack[i], "byte " + i);
                }
            } finally {
                link.desconectar();
            }
        }
    }

    @Test
    void aLostSessionIsIdentifiedAgainWithTheClientPassword() throws Exception {
        try (StandInPanel panel = StandInPanel.start("AMT2018EG", HOST, "--password", "1020")) {
            // conectar is overridden to open the socket and build the model without sending
            // Identify, so the panel sees the first command from an unidentified session.
            ProtocoloConexao link = new ProtocoloConexao() {
                @Override
                public ModeloCentral conectar(int timeout, boolean optimised) throws Exception {
                    // the socket only: the panel has not seen an Identify on this connection
                    socketHandler.connectSocket(HOST, 9009);
                    socketHandler.defineNewConnectionTimeout(timeout);
                    centralConectada = new AMT2018EG(this, true, 520);
                    return centralConectada;
                }
            };
            // Must equal the panel's --password for the new Identify to succeed.
            link.senhaAcessoCliente = "1020";
            try {
                link.conectar(5, false);

                // The first Status gets the lost-session reply, an empty payload.
                assertArrayEquals(new int[0], link.enviarComandoRetornaDados(Protocolo.montarComandoStatus()), panel.log());
                // Between the calls the link identifies again with senhaAcessoCliente, so the
                // second Status returns data.
                assertEquals(30, link.enviarComandoRetornaDados(Protocolo.montarComandoStatus())[0], panel.log());
            } finally {
                link.desconectar();
            }
        }
    }
}
