/*
 * Reads the panel's event pointer, and its event data as a key-value map given a run flag.
 */
package br.com.pelretra.amtremoto.service;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public interface ReadPanelEventService {

    int readPanelEventPointer();

    Map<String, Object> readPanelEvent(AtomicBoolean isRunning);

}
