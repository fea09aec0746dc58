/*
 * Contract for loading saved panel event lists by customer, turning one saved entry back into
 * events, reading the panel, and saving or deleting stored lists. The AtomicBoolean parameters
 * carry a run flag that implementations check before reading.
 */
package br.com.pelretra.amtremoto.service;

import br.com.pelretra.amtremoto.dto.EventPaneDto;
import br.com.pelretra.amtremoto.model.EventoCentral;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public interface PanelEventManagerService {

    List<Map<String, ?>> loadSavedPanelEventList(long customerId);

    List<EventoCentral> extractPanelEventListFromIndex(List<Map<String, ?>> savedPanelEventMapList, int savedPanelEventIndex);

    boolean readAndSaveNewPanelEvents(long customerId, long userId, AtomicBoolean isRunning);

    EventPaneDto readPanelEventListOnly(long userId, AtomicBoolean isRunning);

    boolean savedPanelEvent(long customerId, long userId, int panelPointer, List<EventoCentral> panelEventList);

    boolean deleteSavedPanelEventsByCustomerId(long customerId);
}
