/*
 * Tests connecting across the panel families, using three tools. StandInPanel processes on
 * loopback addresses act as the panels, ScriptedPanel gives replies StandInPanel does not produce,
 * and FakeLink calls the model checks directly. Each case checks the model that conectar returns,
 * its firmware number and getMotivoErroConexao, the code the connection attempt leaves behind.
 * Every link is closed in a finally block and every panel by try-with-resources. The cloud case
 * runs only when a hosts file sends the relay's name to a loopback address; otherwise it is
 * skipped.
 */
package br.com.pelretra.amtremotoprotocolo;

import br.com.pelretra.amtremotomodel.enums.PanelUserPasswordType;
import br.com.pelretra.amtremotoprotocolo.acesso.Pacote;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloCloud;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloIpLocal;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/**
 * Connecting: the reply to the first frame picks the family (iSecNet, AMT8000, AMT9000), the status
 * picks the model class and firmware, and the error codes ConexaoController turns into messages
 * (2 wrong password, 3 other model, 5 master password; the AMT9000 passes on its own code).
 */
class ConnectTest {

    /** The stand-in panel. */
    private static final String HOST = "127.0.0.22";
    /** A scripted panel, for the master-password flag the stand-in never sets. */
    private static final String SCRIPTED_HOST = "127.0.0.23";
    /** Where a hosts file (-Djdk.net.hosts.file) must send the cloud relay's names; see src/test/resources/hosts. */
    private static final String CLOUD_HOST = "127.0.0.25";

    /**
     * The {0} name labels each run with its first CSV column. JUnit converts the class column from
     * its fully qualified name.
     */
    @ParameterizedTest(name = "{0}")
    @CsvSource({
            // stand-in model, firmware, the program's model name, class, firmware number
            "AMT2018ESMART, 5.0,     AMT 2018 E SMART, br.com.pelretra.amtremotoprotocolo.model.AMT2018ESMART, 500",
            "AMT8000PRO,    3.3.0,   AMT 8000 PRO,     br.com.pelretra.amtremotoprotocolo.model.AMT8000PRO,    330",
            "AMT9000,       1.2.0.0, AMT 9000,         br.com.pelretra.amtremotoprotocolo.model.AMT9000,       120"})
    void eachFamilyLogsInWithAPasswordHoldingZerosAndIsIdentified(String standIn, String firmware, String modelName,
                                                                   Class<?> modelClass, int firmwareNumber) throws Exception {
        try (StandInPanel panel = StandInPanel.start(standIn, HOST, "--password", "102030", "--firmware", firmware)) {
            ProtocoloIpLocal link = new ProtocoloIpLocal(HOST, "102030", modelName);
            try {
                ModeloCentral model = link.conectar(5, false);

                assertInstanceOf(modelClass, model, panel.log());
                assertEquals(firmwareNumber, model.getVersaoFirmware());
                // A successful connect leaves error code 0, and the password type records that the
                // remote user password was used.
                assertEquals(0, link.getMotivoErroConexao());
                assertEquals(PanelUserPasswordType.REMOTE_USER_PASSWORD, link.getPanelUserPasswordType());
            } finally {
                link.desconectar();
            }
        }
    }

    @ParameterizedTest(name = "{0}")
    @CsvSource({"AMT2018ESMART, AMT 2018 E SMART, 2", "AMT8000PRO, AMT 8000 PRO, 2", "AMT9000, AMT 9000, 1"})
    void aWrongPasswordGivesNoPanelAndThePasswordErrorCode(String standIn, String modelName, int errorCode) throws Exception {
        // The panel expects 1234 but the link sends 4321, so conectar returns null and leaves the
        // family's password code.
        try (StandInPanel panel = StandInPanel.start(standIn, HOST, "--password", "1234")) {
            ProtocoloIpLocal link = new ProtocoloIpLocal(HOST, "4321", modelName);
            try {
                assertNull(link.conectar(5, false), panel.log());
                assertEquals(errorCode, link.getMotivoErroConexao());
            } finally {
                link.desconectar();
            }
        }
    }

    @Test
    void anAmt9000ClientReachingAnotherModelGetsTheWrongModelCode() throws Exception {
        // An AMT8000 answers a link set up for the AMT 9000, so conectar returns null with code 3.
        try (StandInPanel panel = StandInPanel.start("AMT8000", HOST)) {
            ProtocoloIpLocal link = new ProtocoloIpLocal(HOST, "1234", "AMT 9000");
            try {
                assertNull(link.conectar(5, false), panel.log());
                assertEquals(3, link.getMotivoErroConexao());
            } finally {
                link.desconectar();
            }
        }
    }

    @Test
    void aPanelThatAnswersTheSecondReconnectAttemptAfterAKeepAliveFailureStaysConnected() throws Exception {
        try (StandInPanel panel = StandInPanel.start("AMT2018ESMART", HOST, "--password", "1234")) {
            // A one-element array lets the anonymous subclass count calls, because a local
            // variable captured by an inner class must be effectively final.
            int[] attempts = {0};
            ProtocoloIpLocal link = new ProtocoloIpLocal(HOST, "1234", "AMT 2018 E SMART") {
                @Override
                public ModeloCentral conectar(int socketTimeout, boolean isDataPackageOptimized) throws Exception {
                    // Only the second call throws. Call 1 is the test's own connect, call 2 is the
                    // first reconnect and fails, and call 3 succeeds, which gives the expected
                    // count of 3.
                    if (attempts[0]++ == 1) {
                        throw new IOException("panel busy");            // the first reconnect attempt
                    }
                    return super.conectar(socketTimeout, isDataPackageOptimized);
                }
            };
            try {
                link.conectar(5, false);
                link.actionIfKeepAliveFail();

                assertEquals(3, attempts[0]);
                assertTrue(link.isConectado(), panel.log());
            } finally {
                link.desconectar();
            }
        }
    }

    @Test
    void aModelCodeTheProgramDoesNotKnowIsRefused() {
        FakeLink link = new FakeLink();
        // Every iSecNet frame is answered with model code 99, which neither check recognises. The
        // AMT8000 check takes its code directly, here 0x02, and must throw as well.
        link.isecnet = frame -> new int[]{99, 0x52, 0};

        assertThrows(Exception.class, () -> Protocolo.verificarModeloCentral(link));
        assertThrows(Exception.class, () -> ProtocoloAMT8000.verificarModeloCentral(0x02, link, false, 307));
    }

    @Test
    void anAmt8000OnTheMasterPasswordConnectsWithTheMasterPasswordCode() throws Exception {
        // ScriptedPanel listens on port 9009 and answers every request through
        // masterPasswordAmt8000.
        try (ScriptedPanel panel = ScriptedPanel.replying(SCRIPTED_HOST, 9009, ConnectTest::masterPasswordAmt8000)) {
            ProtocoloIpLocal link = new ProtocoloIpLocal(SCRIPTED_HOST, "1234", "AMT 8000");
            try {
                // The connection succeeds and returns an AMT8000, but the link still leaves code 5
                // so that the master password can be reported.
                assertInstanceOf(AMT8000.class, link.conectar(5, false));
                assertEquals(5, link.getMotivoErroConexao());
            } finally {
                link.desconectar();
            }
        }
    }

    /**
     * Needs the cloud relay's names pointed at {@value #CLOUD_HOST} before the JVM starts, as the
     * surefire configuration in pom.xml does with src/test/resources/hosts.
     */
    @Test
    void anAmt8000OnTheMasterPasswordConnectsThroughTheCloudWithTheMasterPasswordCode() throws Exception {
        // When the relay name does not resolve to CLOUD_HOST, assumeTrue skips the test instead of
        // failing it.
        assumeTrue(resolvesTo(ProtocoloCloud.enderecoAmt8000, CLOUD_HOST),
                ProtocoloCloud.enderecoAmt8000 + " does not lead to " + CLOUD_HOST + " (no -Djdk.net.hosts.file)");
        // DNS_LOCATION is a static field and this class does not reset it, so it stays "pt" for
        // later tests in the same JVM.
        ProtocoloConexao.DNS_LOCATION = "pt";
        // The relay listens on port 8080 and sends the same replies as the direct case.
        try (ScriptedPanel relay = ScriptedPanel.replying(CLOUD_HOST, 8080, ConnectTest::masterPasswordAmt8000)) {
            ProtocoloCloud link = new ProtocoloCloud("02A0B0C0D0E0", "1234", "AMT 8000");
            try {
                assertInstanceOf(AMT8000.class, link.conectar(5, false));
                assertEquals(5, link.getMotivoErroConexao());
            } finally {
                link.desconectar();
            }
        }
    }

    /**
     * An AMT8000 that accepts the password and reports, in bit 0x40 of its status byte 4, that the
     * master password was used. Answers the cloud relay's two set-up frames too.
     */
    private static byte[] masterPasswordAmt8000(byte[] request) {
        // The reply is an iSecNet frame under command 0xE7. Its four inner bytes are 0x01, 0x80
        // and the CRC of those first two bytes.
        if (request[1] == (byte) 0xE7) {                                   // wrapped Refresh: AMT8000 family
            byte[] inner = {0x01, (byte) 0x80, 0, 0};
            // The CRC covers only the first two bytes. Its high byte goes to inner[2] and its low
            // byte to inner[3].
            short crc = Pacote.calcularCRC(Arrays.copyOf(inner, 2));
            inner[2] = (byte) (crc >> 8);
            inner[3] = (byte) crc;
            return Pacote.montarPacoteIsecNet(inner, 0xE7);
        }
        // AMT8000 frames carry their 16-bit command in bytes 6 and 7, high byte first.
        int command = (request[6] & 0xFF) << 8 | (request[7] & 0xFF);
        switch (command) {
            case 0xF0F0:
                return Pacote.montarPacoteAMT8000(new byte[]{0x00, 0x01, 3, 0, 7}, 0xF0F0);
            case 0x0B4A:
                // The status data is 139 bytes. Apart from the first five bytes set below, all
                // bytes stay zero.
                byte[] status = new byte[139];
                status[0] = 0x01;                                           // AMT8000
                status[1] = 3;
                status[2] = 0;
                status[3] = 7;
                status[4] = 0x40 | 0x04;                                    // master password, Ethernet
                return Pacote.montarPacoteAMT8000(status, 0x0B4A);
            default:                                                        // cloud set-up, hang-up
                return Pacote.montarPacoteAMT8000(null, 0xF0FE);
        }
    }

    private static boolean resolvesTo(String name, String address) {
        try {
            // A lookup that fails in any way counts as not resolving, so the caller skips the test
            // rather than erroring.
            return InetAddress.getByName(name).getHostAddress().equals(address);
        } catch (Exception e) {
            return false;
        }
    }
}
