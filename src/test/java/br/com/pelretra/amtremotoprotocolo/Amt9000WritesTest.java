/*
 * Tests writes to the AMT9000 model in two ways. One test runs against a StandInPanel on a
 * loopback address through ProtocoloIpLocal. Three tests use a FakeLink whose amt8000Read and
 * amt8000Write lambdas supply the panel's replies and capture what was sent. Those FakeLink tests
 * check that the PGM configuration is written back page by page, and that the reply to a PGM or
 * firmware-download write becomes true, false or a NackException.
 */
package br.com.pelretra.amtremotoprotocolo;

import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotoprotocolo.acesso.Pacote;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloIpLocal;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Writes to the AMT9000, which go through its caching link (Amt9000ConnectionProtocol): a write is
 * kept as the cached answer to the matching read unless the model says not to cache it, and the
 * result of a write comes from the panel's ACK.
 */
class Amt9000WritesTest {

    /**
     * Each test class here listens on its own loopback address, so panels started by different
     * classes do not collide.
     */
    private static final String HOST = "127.0.0.26";

    @Test
    void anRfChannelJustSentIsReadBackFromThePanel() throws Exception {
        try (StandInPanel panel = StandInPanel.start("AMT9000", HOST)) {
            ProtocoloIpLocal link = new ProtocoloIpLocal(HOST, "1234", "AMT 9000");
            try {
                AMT9000 amt9000 = (AMT9000) link.conectar(5, false);
                amt9000.lerMenuDispositivos(Tag.TagsLeitura.DEVICES_MENU_RF_CHANNEL);

                // The panel's log is passed as the failure message, so a failed write shows what
                // the panel received.
                assertTrue(amt9000.saveDeviceMenu(Map.of(Tag.TagsEscrita.CONFIG_DISPOSITIVOS_CANAL_RF, (byte) 3)), panel.log());
                // the registered devices share the channel's read command (IP camera screen)
                assertTrue(amt9000.readRegisteredDevice().contains("SENSOR"));
                assertEquals("3", amt9000.lerMenuDispositivos(Tag.TagsLeitura.DEVICES_MENU_RF_CHANNEL)
                        .get(Tag.TagsLeitura.DEVICES_MENU_RF_CHANNEL));
            } finally {
                link.desconectar();
            }
        }
    }

    @Test
    void pgmPagesReadFromThePanelAreAllWrittenBack() throws Exception {
        FakeLink link = new FakeLink();
        AMT9000 amt9000 = new AMT9000(link, false, 100);
        // The model and the FakeLink refer to each other, so setPanel can only be called after the
        // model is built.
        link.setPanel(amt9000);
        List<Integer> pagesWritten = new ArrayList<>();
        // Every PGM read is answered with 1 + 8 * 125 = 1001 zero values.
        link.amt8000Read = (data, command) -> new int[1 + 8 * 125];
        link.amt8000Write = (data, command) -> {
            // The first data byte of each write is recorded as its page number. The reply is a
            // data-less frame with command 0xF0FE, which the model treats as accepted since
            // savePgmTab returns true.
            pagesWritten.add(data[0] & 0xFF);
            return toInts(Pacote.montarPacoteAMT8000(null, 0xF0FE));
        };
        String read = amt9000.lerMenuPgm(null).get(Tag.TagsLeitura.CONFIG_PGM);
        List<PGM> pgms = new Gson().fromJson(read, new TypeToken<List<PGM>>() { }.getType());
        pgms.get(8).setEvento(1);                                           // PGM 9 opens page 2

        assertTrue(amt9000.savePgmTab(Map.of(Tag.TagsEscrita.CONFIG_PGM, pgms)));
        // All four pages read earlier are written back, one write per page and in page order.
        assertEquals(List.of(1, 2, 3, 4), pagesWritten);
    }

    @Test
    void pgmPagesThePanelRefusesAreNotReportedAsSaved() throws Exception {
        FakeLink link = new FakeLink();
        AMT9000 amt9000 = new AMT9000(link, false, 100);
        link.setPanel(amt9000);
        link.amt8000Read = (data, command) -> new int[1 + 8 * 125];
        // Every write is answered with the 0xF0FD frame carrying byte 0x2A, so savePgmTab must
        // throw NackException rather than return true.
        link.amt8000Write = (data, command) -> toInts(Pacote.montarPacoteAMT8000(new byte[]{0x2A}, 0xF0FD));
        String read = amt9000.lerMenuPgm(null).get(Tag.TagsLeitura.CONFIG_PGM);
        List<PGM> pgms = new Gson().fromJson(read, new TypeToken<List<PGM>>() { }.getType());

        assertThrows(NackException.class, () -> amt9000.savePgmTab(Map.of(Tag.TagsEscrita.CONFIG_PGM, pgms)));
    }

    @Test
    void aDeviceFirmwareDownloadHasStartedWhenThePanelAcknowledges() throws Exception {
        FakeLink link = new FakeLink();
        AMT9000 amt9000 = new AMT9000(link, false, 100);
        link.setPanel(amt9000);
        List<byte[]> sent = new ArrayList<>();
        int[] ack = toInts(Pacote.montarPacoteAMT8000(null, 0xF0FE));
        int[] refused = toInts(Pacote.montarPacoteAMT8000(new byte[]{0x2A}, 0xF0FD));

        link.amt8000Write = (data, command) -> {
            // The data and command are rebuilt into a full frame so that the request can be
            // compared byte for byte with the expected one.
            sent.add(Pacote.montarPacoteAMT8000(data, command));
            return ack;
        };
        assertTrue(amt9000.startFirmwareDownload(9, 1));
        // The first request must carry the two arguments, 9 and 1, as its data, under command
        // 0x4992.
        assertArrayEquals(Pacote.montarPacoteAMT8000(new byte[]{9, 1}, 0x4992), sent.get(0));

        // A reply under another command, 0x4993, makes startFirmwareDownload return false. The
        // 0xF0FD reply makes it throw instead.
        link.amt8000Write = (data, command) -> toInts(Pacote.montarPacoteAMT8000(null, 0x4993));
        assertFalse(amt9000.startFirmwareDownload(9, 1));
        link.amt8000Write = (data, command) -> refused;
        assertThrows(NackException.class, () -> amt9000.startFirmwareDownload(9, 1));
    }

    private static int[] toInts(byte[] frame) {
        int[] out = new int[frame.length];
        for (int i = 0; i < frame.length; i++) {
            // Masking with 0xFF maps each signed byte into the range 0 to 255, so 0xF0 becomes
            // 240, not -16.
            out[i] = frame[i] & 0xFF;
        }
        return out;
    }
}
