/*
 * Checks the panel's event reading through EventosController over one session shared by the whole
 * class. connect() arms and disarms the panel three times so that the event buffer holds a known
 * number of events. The single test then checks the buffer size and the pointer. It reads every
 * event up to the pointer, then reads a custom range of two events from the same pointer and
 * checks that both reads put the newest event first. The test depends on the events written in
 * @BeforeAll, so it must run on that fresh session.
 */
package br.com.pelretra.amtremoto.amt8000family;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.EventosController;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremotomodel.dto.EventPanelDataDto;
import br.com.pelretra.amtremoto.dto.EventPaneDto;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * On an AMT 9000: the events pane's "read last events" and customised reading of N events
 * from the event pointer.
 */
class Amt9000EventRangeTest {

    private static StandInSession session;

    @BeforeAll
    static void connect() throws Exception {
        session = StandInSession.connect("AMT9000", 17, "127.0.0.64");
        // a few events besides the power-up: arm and disarm the panel three times
        for (int i = 0; i < 3; i++) {
            GlobalObjects.getConexao().getModeloCentral().ativarCentral(0, false);
            GlobalObjects.getConexao().getModeloCentral().desativarCentral(0);
        }
    }

    @AfterAll
    static void disconnect() {
        if (session != null) {
            session.close();
        }
    }

    /**
     * The controller needs a CallbackService, but this test reads its results from return values,
     * so every progress callback is discarded.
     */
    private static final CallbackService<EventPanelDataDto> PANE = new CallbackService<>() {
        public void updateOnComplete(EventPanelDataDto entity, Object... info) { }
        public void updateOnRunning(EventPanelDataDto entity, Object... info) { }
        public void updateOnCanceled() { }
        public void updateOnFailed() { }
    };

    @Test
    void lastEventsAndACustomRangeAreReadFromThePointer() {
        EventosController controller = new EventosController(PANE);
        assertEquals(8192, controller.getPanelEventBufferSize());
        int pointer = controller.readPanelEventPointer();
        // The expected count is one power-up event plus three arm/disarm pairs of two events each:
        // 1 + 3×2 = 7.
        assertEquals(7, pointer, "power-up plus three arm/disarm pairs");

        // The pane starts with the pointer and an empty event list, and the same pane is passed to
        // both reads below.
        EventPaneDto pane = new EventPaneDto(pointer, new ArrayList<>());
        List<EventoCentral> last = controller.readLastEventsFromEventPointer(new AtomicBoolean(true), pane, pointer);
        // Seven events from a pointer of 7 means the read stops at the pointer and returns no
        // empty buffer slots.
        assertEquals(7, last.size(), "every event up to the pointer, and no empty slots");

        // This asks for only two events from the same pointer, so the result must be a prefix of
        // the full read.
        List<EventoCentral> two = controller.customizedPanelEventReading(new AtomicBoolean(true), pane, 2, pointer);
        assertEquals(2, two.size());
        assertEquals(last.get(0).getEventoInterno(), two.get(0).getEventoInterno(), "the newest event first");
        // Event pointers fall along the list, which confirms the newest-first order.
        assertTrue(two.get(0).getEventPointer() > two.get(1).getEventPointer());
    }
}
