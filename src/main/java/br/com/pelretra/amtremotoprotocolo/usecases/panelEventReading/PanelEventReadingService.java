/*
 * Declares how a panel's event log is read: queries for the buffer size and the pointer, a full
 * read returning a String, and callback reads of all events, the latest events, or a count of
 * events starting from a given event. Each read takes an AtomicBoolean from the caller.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading;

import br.com.pelretra.amtremotomodel.dto.EventPanelDataDto;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotoprotocolo.enums.PanelEventReadingType;

import java.util.concurrent.atomic.AtomicBoolean;

public interface PanelEventReadingService {
    int getPanelEventsBufferSize();

    int readPanelEventPointer() throws Exception;

    String readAllPanelEvents(AtomicBoolean amtRunning) throws Exception;

    String readAllPanelEventsWithCallBack(CallbackService<EventPanelDataDto> callbackService,
                                          AtomicBoolean isAmtRunning) throws Exception;

    String readLatestPanelEventsWithCallBack(CallbackService<EventPanelDataDto> callbackService,
                                             AtomicBoolean isAmtRunning) throws Exception;

    String readPanelEventsWithCallBack(CallbackService<EventPanelDataDto> callbackService,
                                       AtomicBoolean isAmtRunning, int numberOfEventToRead, int fromEvent) throws Exception;

    /**
     * Callers can check this before using a callback read, since the implementation here throws
     * for an unsupported type.
     */
    boolean supportsReadingEventType(PanelEventReadingType pelretraPanelEventReadingType);
}
