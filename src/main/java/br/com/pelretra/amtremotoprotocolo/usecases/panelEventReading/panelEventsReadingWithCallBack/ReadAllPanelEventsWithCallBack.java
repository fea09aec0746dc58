/*
 * Extends the base panel event reader with one read of all events that sends each
 * EventPanelDataDto to a callback, checks a shared stop flag and returns a String.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack;

import br.com.pelretra.amtremotomodel.dto.EventPanelDataDto;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.basePanelEventReading.BasePanelEventReading;

import java.util.concurrent.atomic.AtomicBoolean;

public interface ReadAllPanelEventsWithCallBack extends BasePanelEventReading{
    String readAllPanelEventWithCallBack(CallbackService<EventPanelDataDto> callback, AtomicBoolean stopRequested) throws Exception;
}
