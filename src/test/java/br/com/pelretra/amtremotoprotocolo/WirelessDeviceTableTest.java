/*
 * Exercises the iSecNet wireless device table through FakeLink. One test writes 128 codes and
 * indexes with salvarDispositivosRF and reads them back with lerDispositivosRF. Another captures
 * the frame that an AMT 1016 NET sends to remove a PGM key fob. A third checks the label key of
 * that device type.
 */
package br.com.pelretra.amtremotoprotocolo;

import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotoprotocolo.model.AMT1016NET;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018EG;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The wireless device table of the iSecNet panels: 128 records of a 3-byte code and an index, written
 * by the devices tab's send (or a restore) and read back by its download.
 */
class WirelessDeviceTableTest {

    @Test
    void all128DevicesAreWrittenAndReadBack() throws Exception {
        FakeLink link = new FakeLink();
        AMT2018EG panel = new AMT2018EG(link, false, 520);
        link.setPanel(panel);
        String[] codes = new String[128];
        Double[] indexes = new Double[128];
        for (int i = 0; i < 128; i++) {
            // The codes run from A00000 to A0007F, always six hex digits. The indexes wrap at 100.
            codes[i] = String.format("%06X", 0xA00000 + i);
            indexes[i] = (double) (i % 100);
        }

        panel.salvarDispositivosRF(codes, indexes);
        JsonArray devices = JsonParser.parseString(panel.lerDispositivosRF()).getAsJsonArray();

        assertEquals(128, devices.size());
        JsonObject last = devices.get(127).getAsJsonObject();
        // Record 127 holds 0xA00000 + 127 = A0007F, and its index is 127 % 100 = 27.
        assertEquals("A0007F", last.get("codigo").getAsString());
        assertEquals(27, last.get("indice").getAsInt());
    }

    @Test
    void anAmt1016NetRemovesAPgmKeyFobFromTheSlotItWasRegisteredIn() throws Exception {
        FakeLink link = new FakeLink();
        AMT1016NET panel = new AMT1016NET(link, false, 520);
        link.setPanel(panel);
        List<byte[]> sent = new ArrayList<>();
        // Every frame is recorded and answered with a single zero byte.
        link.isecnet = frame -> {
            sent.add(frame);
            return new int[]{0};
        };

        panel.removerWirelessDevice(Dispositivos.DeviceType.PGM_KEY_FOB, 2, null);

        assertEquals(0x21, sent.get(0)[1]);
        // Slot 2 plus 231 gives 233. The & 0xFF is needed because the Java byte would otherwise
        // read as -23.
        assertEquals(2 + 231, sent.get(0)[4] & 0xFF);               // as cadastrarDispositoSF places it
    }

    @Test
    void aPgmKeyFobIsLabelledAsAPgmAndNotAsAMedicalEmergencyButton() {
        assertEquals("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_PGM", Dispositivos.DeviceType.PGM_KEY_FOB.getDeviceName());
    }
}
