/*
 * Extends the base panel event reader with two callback-driven reads that return a String: the
 * latest events, or a range given by start index and count.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack;

import br.com.pelretra.amtremotomodel.dto.EventPanelDataDto;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.basePanelEventReading.BasePanelEventReading;

import java.util.concurrent.atomic.AtomicBoolean;

public interface CustomizedEventReadingWithCallBack extends BasePanelEventReading{
    String readLatestPanelEventsWithCallBack(CallbackService<EventPanelDataDto> callback, AtomicBoolean stopRequested) throws Exception;
    /**
     * Takes the same callback and stop flag as the method above, plus startIndex and count to
     * bound the range.
     */
    String readPanelEventsWithCallBack(CallbackService<EventPanelDataDto> callback, AtomicBoolean stopRequested, int startIndex, int count) throws Exception;
}
