/*
 * Checks how each panel model turns its event buffer into the JSON that readAllPanelEvents (or
 * lerBufferEventos) returns, with FakeLink answering every read from memory. The iSecNet models
 * read 8-byte records straight out of FakeLink.eeprom at 0x1800 and their write pointer from
 * 0x3FD. The AMT8000 and AMT9000 ask through amt8000Read, first with command 0x3003 for the
 * pointer, then for batches of slots or pages, which the test's lambdas record so their order can
 * be asserted. Each test compares EVENT_LIST through summaries, which joins the fields of one
 * event into one string.
 */
package br.com.pelretra.amtremotoprotocolo;

import br.com.pelretra.amtremotoprotocolo.model.AMT2018EG;
import br.com.pelretra.amtremotoprotocolo.model.AMT4010;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Reading the panel's event buffer into the event list (PANEL_POINTER, EVENT_LIST) that the events
 * screen and the saved event files take: where the ring's newest record is, the order newest first
 * across the ring's wrap, which slots count as empty, and how each record's fields and date unpack.
 */
class EventReadingTest {

    @Test
    void iSecNetRingIsReadNewestFirstAcrossTheWrapWithPackedDates() throws Exception {
        FakeLink link = new FakeLink();
        AMT2018EG panel = new AMT2018EG(link, true, 520);
        link.setPanel(panel);
        // All 256 slots start empty: an event byte of 0xFF at offset 1 makes the reader skip a
        // slot, so only the three records below are listed.
        for (int slot = 0; slot < 256; slot++) {
            link.eeprom[0x1800 + slot * 8 + 1] = 0xFF;                     // empty slot
        }
        // flags|partition, event, zone/user, month<<4, sec|min, min|hour, hour|day, year - 2000
        record(link, 1, 0x91, 20, 5, 0xC0, 0xFA, 0x7E, 0x3F, 25);         // 31/12/2025 23:59:58
        // Flags 0x80 read as partition 0 with EVENT_BLOCKED false, so the high bit alone does not
        // mark a blocked event; 0x91 is the only flags byte here that reads as blocked.
        record(link, 0, 0x80, 148, 0, 0x10, 0x00, 0x00, 0x02, 26);         // 01/01/2026 00:00:00
        // Slot 255 is the ring's last slot, so it is read after slot 0 as the oldest record.
        record(link, 255, 0x82, 21, 2, 0x00, 0x00, 0x00, 0x00, 24);        // month and day 0 read as 1
        link.eeprom[0x3FD] = 2;                                             // one past the newest slot

        JsonObject read = JsonParser.parseString(panel.readAllPanelEvents(new AtomicBoolean(true))).getAsJsonObject();
        JsonArray events = read.getAsJsonArray("EVENT_LIST");

        // PANEL_POINTER is the newest slot, one less than the stored 2.
        assertEquals(1, read.get("PANEL_POINTER").getAsInt());
        // EVENT_ID counts from 1 in reading order, while EVENT_POINTER keeps the slot: 1, 0, then
        // 255 across the wrap.
        assertEquals(List.of("1 1 20 5 1 true 31/12/2025 23:59:58", "2 0 148 0 0 false 01/01/2026 00:00:00",
                "3 255 21 2 2 false 01/01/2024 00:00:00"), summaries(events, "PARTITION", "EVENT_BLOCKED"));

        // With a stored 0 the newest slot wraps to 255, the last of the 256, instead of -1.
        link.eeprom[0x3FD] = 0;
        assertEquals(255, panel.readPanelEventPointer());
    }

    @Test
    void amt4010PartitionsFromTenUpAreReadAsDecimalNumbers() throws Exception {
        FakeLink link = new FakeLink();
        AMT4010 panel = new AMT4010(link, true, 570);
        link.setPanel(panel);
        // Flags 0x8A and 0x8B carry partition nibbles A and B, which the AMT4010 must give as the
        // decimal strings 10 and 11, not as hex letters.
        record(link, 0, 0x8A, 20, 5, 0x10, 0x00, 0x00, 0x02, 26);          // PGM 10
        record(link, 1, 0x8B, 20, 5, 0x10, 0x00, 0x00, 0x02, 26);          // PGM 11
        link.eeprom[0x3FD] = 2;

        JsonArray events = JsonParser.parseString(panel.readAllPanelEvents(new AtomicBoolean(true))).getAsJsonObject()
                .getAsJsonArray("EVENT_LIST");

        // Pointer 2 again puts slot 1, partition 11, first.
        assertEquals("11", events.get(0).getAsJsonObject().get("PARTITION").getAsString());
        assertEquals("10", events.get(1).getAsJsonObject().get("PARTITION").getAsString());
    }

    @Test
    void amt8000AsksForSlotsNewestFirstAndReadsBcdRecords() throws Exception {
        FakeLink link = new FakeLink();
        AMT8000 panel = new AMT8000(link, false, 307);
        link.setPanel(panel);
        List<byte[]> requests = new ArrayList<>();
        link.amt8000Read = (data, command) -> {
            if (command == 0x3003) {
                // Bytes [1] and [2] form the pointer: 0x00 0x02 is 2, so PANEL_POINTER below is 1.
                return new int[]{0, 0x00, 0x02};                            // one past the newest slot, big-endian
            }
            requests.add(data);
            // Each request names 16 slots as big-endian pairs, and the reply holds their 15-byte
            // records in the same order, each starting with its own slot number.
            int[] records = new int[16 * 15];
            for (int i = 0; i < 16; i++) {
                int slot = (data[2 * i] & 0xFF) << 8 | (data[2 * i + 1] & 0xFF);
                // Slot 1 gets a record with BCD date fields (25 12 31 23 59 58), every other slot
                // a fixed record dated 01/01/2026.
                int[] record = slot == 1
                        ? new int[]{0x00, 0x01, 0x25, 0x12, 0x31, 0x23, 0x59, 0x58, 0x1A, 0x30, 0x00, 0x0A, 0x05, 0x01, 0x02}
                        : new int[]{slot >> 8, slot & 0xFF, 0x26, 0x01, 0x01, 0, 0, 0, 0x34, 0x01, 0, 0, 0, 0, 0};
                System.arraycopy(record, 0, records, i * 15, 15);
            }
            return records;
        };

        JsonObject read = JsonParser.parseString(panel.lerBufferEventos(new AtomicBoolean(true))).getAsJsonObject();
        JsonArray events = read.getAsJsonArray("EVENT_LIST");

        assertEquals(1, read.get("PANEL_POINTER").getAsInt());
        // 512 slots in batches of 16 make the 32 requests; the first batch starts at newest slot 1
        // and wraps from 0 to 511, and since no slot reads as empty all 512 are listed.
        assertEquals(32, requests.size());
        assertEquals(List.of(1, 0, 511, 510), slots(requests.get(0)).subList(0, 4));
        assertEquals(512, events.size());
        // Event bytes 1A 30 come out as 1030 and 34 01 as 3401.
        assertEquals(List.of("1 1 1030 005 01 02 31/12/2025 23:59:58", "2 0 3401 000 00 00 01/01/2026 00:00:00",
                "3 511 3401 000 00 00 01/01/2026 00:00:00"), summaries(events, "PARTITION", "PICTURES").subList(0, 3));
        // Index 16 is the first record of the second request, so EVENT_ID keeps counting across
        // batches.
        assertEquals(17, events.get(16).getAsJsonObject().get("EVENT_ID").getAsInt());
    }

    @Test
    void amt9000RingOfPagesIsReadNewestFirstFromTheLittleEndianPointer() throws Exception {
        FakeLink link = new FakeLink();
        AMT9000 panel = new AMT9000(link, false, 100);
        link.setPanel(panel);
        List<Integer> pages = new ArrayList<>();
        link.amt8000Read = (data, command) -> {
            if (command == 0x3003) {
                // The AMT9000 pointer is little-endian: 125, 0 is 125.
                return new int[]{125, 0};                                   // 125 events written so far
            }
            // A page request carries the page number in data[0]; the reply has 3 leading bytes,
            // then 60 records of 16 bytes, page p holding positions (p - 1) * 60 + 1 to p * 60.
            int page = data[0] & 0xFF;
            pages.add(page);
            int[] reply = new int[3 + 60 * 16];
            for (int r = 0; r < 60; r++) {
                int position = (page - 1) * 60 + r + 1;
                // Event bytes FF FF at [2] and [3] mark a record empty, so only 124, 125 and 130
                // are events.
                int[] record = Arrays.copyOf(new int[]{position >> 8, position & 0xFF, 0xFF, 0xFF}, 16);
                if (position == 125 || position == 124 || position == 130) {
                    // event 1A30, partition 3, user/zone 2 hundreds + 34, 2025-12-31T23:59:58Z, 2 pictures
                    record = new int[]{position >> 8, position & 0xFF, 0x1A, 0x30, 3, 0x12, 34,
                            0xFE, 0xB8, 0x55, 0x69, position == 125 ? 0 : 1, 0, 0, 0, 2};
                }
                System.arraycopy(record, 0, reply, 3 + r * 16, 16);
            }
            return reply;
        };

        JsonObject read = JsonParser.parseString(panel.readAllPanelEvents(new AtomicBoolean(true))).getAsJsonObject();
        JsonArray events = read.getAsJsonArray("EVENT_LIST");

        assertEquals(125, read.get("PANEL_POINTER").getAsInt());
        // Position 125 lies on page 3 (121 to 180), so reading starts there, goes down to page 1,
        // wraps to 137 and continues downward, with 137 requests in all.
        assertEquals(137, pages.size());
        assertEquals(List.of(3, 2, 1, 137, 136), pages.subList(0, 5));
        // Position 130 shares page 3 with 125 but lies above the pointer, so it counts as the
        // oldest and comes last; byte 11 being 0 only for 125 makes it the one blocked event, and
        // EVENT_ID stays 0 for this model.
        assertEquals(List.of("0 125 1030 234 3 true 31/12/2025 23:59:58", "0 124 1030 234 3 false 31/12/2025 23:59:58",
                "0 130 1030 234 3 false 31/12/2025 23:59:58"), summaries(events, "PARTITION", "EVENT_BLOCKED"));
    }

    /**
     * Writes one 8-byte record at 0x1800 + slot * 8; slot 255 ends at 0x1FFF.
     */
    private static void record(FakeLink link, int slot, int... bytes) {
        System.arraycopy(bytes, 0, link.eeprom, 0x1800 + slot * 8, 8);
    }

    /**
     * Turns a request back into slot numbers, two big-endian bytes each, as the lambda in the
     * AMT8000 test does.
     */
    private static List<Integer> slots(byte[] request) {
        List<Integer> slots = new ArrayList<>();
        for (int i = 0; i < request.length; i += 2) {
            slots.add((request[i] & 0xFF) << 8 | (request[i + 1] & 0xFF));
        }
        return slots;
    }

    /** "id pointer event user/zone [extra fields] date" for each event. */
    private static List<String> summaries(JsonArray events, String... extra) {
        List<String> summaries = new ArrayList<>();
        events.forEach(e -> {
            JsonObject event = e.getAsJsonObject();
            StringBuilder summary = new StringBuilder()
                    .append(event.get("EVENT_ID").getAsString()).append(' ')
                    .append(event.get("EVENT_POINTER").getAsString()).append(' ')
                    .append(event.get("EVENT_NUMBER").getAsString()).append(' ')
                    .append(event.get("USER_ZONE").getAsString());
            for (String field : extra) {
                summary.append(' ').append(event.get(field).getAsString());
            }
            summaries.add(summary.append(' ').append(event.get("EVENT_DATE").getAsString()).toString());
        });
        return summaries;
    }
}
