/*
 * Checks the JSON that the panel models' lerStatusCentral builds from raw reply bytes, with a
 * FakeLink standing in for the connection. Its isecnet hook answers iSecNet frames by the command
 * byte frame[1], and its amt8000Read hook answers AMT 8000 reads by command number. Most tests
 * fill a reply array, attach the panel with setPanel, parse the returned string with Gson and
 * compare the zone, partition, problem, firmware and clock fields. zonesWith and armed pull out
 * the entries whose flag is true. The AMT 9000 test instead passes a list of problem codes
 * straight to extractAllPanelProblems.
 */
package br.com.pelretra.amtremotoprotocolo;

import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.Amt9000ProblemsStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.data.ProblemsWithIndexDto;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.model.AMT2008RF;
import br.com.pelretra.amtremotoprotocolo.model.AMT2010;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018EG;
import br.com.pelretra.amtremotoprotocolo.model.AMT2110;
import br.com.pelretra.amtremotoprotocolo.model.AMT3010;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The status the online screen shows, parsed from the panel's status replies: which zones are open,
 * triggered and bypassed (bit 0 of the first byte is zone 1), which partitions are armed, and the
 * panel clock.
 */
class StatusParsingTest {

    @Test
    void iSecNetStatusGivesZonesFromTheOpenTriggeredPairsAndTheBypassReply() throws Exception {
        // Partitioned, with an arm byte of zero, so only the zone, firmware, clock and mains
        // fields are under test.
        JsonObject status = iSecNetStatus(true, 0x00);

        // Open and triggered bytes alternate from byte 3. Byte 3 is open for zones 1-8, so 0x05
        // (bits 0 and 2) gives 1 and 3. Byte 13 = 3 + 2*5 is open for zones 41-48, so bit 7 gives
        // 48.
        assertEquals(List.of(1, 3, 48), zonesWith(status, "aberta"));
        // Byte 4 is triggered for zones 1-8 (0x02 gives 2), and byte 6 is triggered for zones 9-16
        // (bit 0 gives 9).
        assertEquals(List.of(2, 9), zonesWith(status, "disparada"));
        // The bypass reply is a plain map: 0x40 in byte 0 is bit 6, which gives zone 7, and 0x01
        // in byte 5 gives 5*8+1 = 41.
        assertEquals(List.of(7, 41), zonesWith(status, "bypass"));
        // All 48 zones are listed, whatever their flags.
        assertEquals(48, status.getAsJsonArray("zonas").size());
        // The 520 given to the AMT2018EG constructor comes out as "5.20".
        assertEquals("5.20", status.get("versaoFirmware").getAsString());
        // The reply carries no seconds, so they read as 00.
        assertEquals("31/12/2025 23:59:00", status.get("dataCentral").getAsString());
        // Bytes 16-17 form 0x036B = 875, and 875 / 67 is about 13.06. The float is compared within
        // 1e-4.
        assertEquals(875 / 67f, status.get("nivelFonte").getAsFloat(), 1e-4);
    }

    /**
     * The expected ids are a space-separated string, so one CSV column can hold several
     * partitions.
     */
    @ParameterizedTest(name = "partitioned {0}, arm byte {1} -> {2}")
    @CsvSource({
            "true,  0x02, 2",
            "true,  0x03, 0 1 2",
            "false, 0x01, 1"})
    void iSecNetArmedPartitionsFollowThePartitionedFlag(boolean partitioned, String armByte, String armed) throws Exception {
        // Integer.decode reads the "0x.." text of the CSV column.
        JsonObject status = iSecNetStatus(partitioned, Integer.decode(armByte));

        List<String> armedIds = new ArrayList<>();
        JsonArray partitions = status.getAsJsonArray("particoes");
        partitions.forEach(p -> {
            if (p.getAsJsonObject().get("ativada").getAsBoolean()) {
                armedIds.add(p.getAsJsonObject().get("id").getAsString());
            }
        });
        // The ids are joined in array order, so the order of the partitions matters as well as the
        // set.
        assertEquals(armed, String.join(" ", armedIds));
        // The partitioned flag (EEPROM 0x2A3 in iSecNetStatus) decides whether three or two
        // partitions are listed.
        assertEquals(partitioned ? 3 : 2, partitions.size());
    }

    /**
     * Each listed class is built reflectively, so each must have a (ProtocoloConexao, boolean,
     * int) constructor.
     */
    @ParameterizedTest(name = "{0}")
    @ValueSource(classes = {AMT2008RF.class, AMT2010.class, AMT2110.class, AMT3010.class, AMT2018.class})
    void everyProblemThePanelReportsIsListedNotOnlyTheFirstOfItsByte(Class<? extends ModeloCentral> model) throws Exception {
        int[] status = new int[64];
        status[1] = 0x52;
        int[] problems = new int[15];
        // Two bits in one byte check that the decoder walks every bit and does not stop at the
        // first one it finds.
        problems[0] = 0x03;                     // mains failure and low battery
        problems[1] = 0x05;                     // keypads 1 and 3 not answering
        FakeLink link = new FakeLink();
        link.setPanel(model.getConstructor(ProtocoloConexao.class, boolean.class, int.class).newInstance(link, true, 520));
        // Replies are chosen by command byte. The bypass reply is eight zero bytes, and any
        // command not listed gets an empty array.
        link.isecnet = frame -> {
            switch (frame[1]) {
                case 0x17: return status;
                case 0x14: return problems;
                case 0x1D: return new int[8];
                case 0x19: return new int[]{0};
                default: return new int[0];
            }
        };
        JsonObject read = JsonParser.parseString(link.getCentralConectada().lerStatusCentral()).getAsJsonObject();

        List<String> listed = new ArrayList<>();
        read.getAsJsonArray("problemas").forEach(p -> listed.add(p.getAsString()));
        // The expected order is byte 0 then byte 1, with low bits first in each. In byte 1, 0x05
        // sets bits 0 and 2, which gives keypads 1 and 3.
        assertEquals(List.of("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA",
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_BAIXA",
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_1",
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_3"), listed);
    }

    @Test
    void amt8000StatusGivesZonesPartitionsAndBcdClock() throws Exception {
        int[] data = new int[139];
        // With data[2] left at zero, bytes 1-3 give the firmware "3.0.7".
        data[1] = 3;
        data[3] = 7;
        data[4] = 0x10;                         // partitioned
        data[12] = 0xFF;                        // zones 1-8 in use
        data[20] = 0x20;                        // some partitions armed
        data[22] = 0x01;                        // partition 1 armed
        data[23] = 0x03;                        // partition 2 armed stay
        data[38] = 0x01;                        // zone 1 open
        data[39] = 0x80;                        // zone 16 open
        data[53] = 0x80;                        // zone 64 triggered
        data[54] = 0x04;                        // zone 3 bypassed
        // BCD day, month, year, hour, minute and second: 0x31 is read as 31, not 49, which gives
        // "31/12/2025 23:59:58".
        int[] clock = {0x31, 0x12, 0x25, 0x23, 0x59, 0x58};
        System.arraycopy(clock, 0, data, 64, clock.length);

        FakeLink link = new FakeLink();
        // Built with the partitioned argument false, yet the status still reports particionada
        // from data[4].
        AMT8000 panel = new AMT8000(link, false, 307);
        link.setPanel(panel);
        // Only the 0x0B4A read gets the prepared bytes. Every other read gets 600 zero bytes.
        link.amt8000Read = (request, command) -> command == 0x0B4A ? data : new int[600];
        JsonObject status = JsonParser.parseString(panel.lerStatusCentral()).getAsJsonObject();

        assertEquals(List.of(1, 16), zonesWith(status, "aberta"));
        assertEquals(List.of(64), zonesWith(status, "disparada"));
        assertEquals(List.of(3), zonesWith(status, "bypass"));
        // data[12] = 0xFF marks zones 1-8 as in use. Byte 38 shows that open zone 16 is bit 7 of
        // the second byte.
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8), zonesWith(status, "user"));
        JsonArray partitions = status.getAsJsonArray("particoes");
        // The array position is checked, not the "id" field. Position 2 follows data[23], which is
        // also the one flagged stay.
        assertEquals(List.of(false, true, true), List.of(armed(partitions, 0), armed(partitions, 1), armed(partitions, 2)));
        assertEquals(true, partitions.get(2).getAsJsonObject().get("stay").getAsBoolean());
        assertEquals(1, status.get("status").getAsInt());
        assertEquals(true, status.get("particionada").getAsBoolean());
        assertEquals("3.0.7", status.get("versaoFirmware").getAsString());
        assertEquals("31/12/2025 23:59:58", status.get("dataCentral").getAsString());
    }

    @Test
    void amt9000ProblemCodesGoToTheirDevicesFromTheFirstCodeOfEachBand() {
        // 2000 is the first code of the sensor band, so it becomes sector 1, and 2005 becomes
        // sector 6.
        Amt9000ProblemsStatusDto problems = new AMT9000(new FakeLink(), false, 100)
                .extractAllPanelProblems(List.of(2000, 2005, 9999));

        List<Integer> sectors = problems.getDeviceProblemDtoMap().get(Dispositivos.DeviceType.SENSOR).stream()
                .map(ProblemsWithIndexDto::getDeviceIndex).collect(Collectors.toList());
        assertEquals(List.of(1, 6), sectors);
        // 9999 falls in no band, so it is kept whole as the index of an unknown problem.
        assertEquals(List.of(9999), problems.getUnknowProblemList().stream()
                .map(ProblemsWithIndexDto::getDeviceIndex).collect(Collectors.toList()));
    }

    /**
     * An AMT 2018 E/EG whose status reply has zones 1, 3 and 48 open, 2 and 9 triggered, and whose
     * bypass reply has zones 7 and 41 bypassed.
     */
    private static JsonObject iSecNetStatus(boolean partitioned, int armByte) throws Exception {
        int[] status = new int[25];
        status[0] = 30;
        status[1] = 0x52;
        status[2] = armByte;
        status[3] = 0x05;                       // open: zones 1, 3
        status[4] = 0x02;                       // triggered: zone 2
        status[6] = 0x01;                       // triggered: zone 9
        status[13] = 0x80;                      // open: zone 48
        status[16] = 0x03;                      // mains 0x036B / 67
        status[17] = 0x6B;
        int[] clock = {23, 59, 31, 12, 25};     // hour, minute, day, month, year - 2000
        System.arraycopy(clock, 0, status, 20, clock.length);
        // Eight bypass bytes cover zones 1-64. Only zones 7 and 41 are set.
        int[] bypass = {0x40, 0, 0, 0, 0, 0x01, 0, 0};

        FakeLink link = new FakeLink();
        link.setPanel(new AMT2018EG(link, true, 520));
        // The panel reads its partitioned setting from this EEPROM byte, not from the status
        // reply.
        link.eeprom[0x2A3] = partitioned ? 0x01 : 0x00;
        link.isecnet = frame -> {
            switch (frame[1]) {
                case 0x17: return status;
                case 0x1D: return bypass;
                // Fifteen zero bytes, so the problem list is empty here.
                case 0x14: return new int[15];
                case 0x19: return new int[]{0};
                default: return new int[0];
            }
        };
        return JsonParser.parseString(link.getCentralConectada().lerStatusCentral()).getAsJsonObject();
    }

    /**
     * The ids come back in the order of the "zonas" array.
     */
    private static List<Integer> zonesWith(JsonObject status, String flag) {
        List<Integer> ids = new ArrayList<>();
        status.getAsJsonArray("zonas").forEach(z -> {
            if (z.getAsJsonObject().get(flag).getAsBoolean()) {
                ids.add(z.getAsJsonObject().get("id").getAsInt());
            }
        });
        return ids;
    }

    /**
     * The partition is picked by its position in the array.
     */
    private static boolean armed(JsonArray partitions, int id) {
        return partitions.get(id).getAsJsonObject().get("ativada").getAsBoolean();
    }
}
