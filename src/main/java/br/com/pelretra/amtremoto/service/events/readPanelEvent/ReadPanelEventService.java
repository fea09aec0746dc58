/*
 * Declares panel event reading: the event pointer, the event buffer size, a full read, and latest
 * or ranged reads with callback, each read taking an AtomicBoolean running flag.
 */
package br.com.pelretra.amtremoto.service.events.readPanelEvent;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Panel Event Reading
 */
public interface ReadPanelEventService {

    int readPanelEventPointer();

    Map<String,Object> readLatestPanelEventsWithCallBack(AtomicBoolean isRunning);
    Map<String,Object> readLatestPanelEventsWithCallBack(AtomicBoolean isRunning, int fromEvent);
    Map<String,Object> readPanelEventsWithCallBack(AtomicBoolean isRunning, int numberOfEventToRead, int fromEvent);


    Map<String, Object> readAllPanelEvents(AtomicBoolean isRunning);
    int getPanelEventsBufferSize();

}
