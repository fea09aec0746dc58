/*
 * Extends the base panel event reader with one method that reads every event into a String and
 * takes a shared stop flag.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReading;

import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.basePanelEventReading.BasePanelEventReading;

import java.util.concurrent.atomic.AtomicBoolean;

public interface ReadAllPanelEvents extends BasePanelEventReading {
    String readAllPanelEvents(AtomicBoolean stopRequested) throws Exception;
}
