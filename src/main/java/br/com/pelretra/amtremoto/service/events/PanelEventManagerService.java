/*
 * Contract for reading events from a panel's event buffer and turning raw read results into
 * EventoCentral lists. It also saves those lists and reloads them as SavedPanelEventDto records.
 * Read methods take an AtomicBoolean running flag. The partial reads take a count and/or a
 * starting position. The buffer size and the current event pointer can be queried on their own.
 */
package br.com.pelretra.amtremoto.service.events;

import br.com.pelretra.amtremoto.dto.EventPaneDto;
import br.com.pelretra.amtremoto.dto.SavedPanelEventDto;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremotomodel.dto.EventPanelDataDto;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public interface PanelEventManagerService {

    List<SavedPanelEventDto> loadSavedPanelEventList();

    List<EventoCentral> extractPanelEventListFromSavedPanelEventDto(SavedPanelEventDto savedPanelEventDto);

    boolean readAndSaveNewPanelEvents(AtomicBoolean isRunning);

    boolean savedPanelEvent(int panelEventPointer, List<EventoCentral> eventoCentrals);

    List<EventoCentral> extractPanelEventList(EventPanelDataDto eventPanelDataDto);

    EventPaneDto readPanelEventListOnly(AtomicBoolean isRunning);

    EventPaneDto readLastPanelEvents(AtomicBoolean isRunning, EventPaneDto eventPaneDto);

    List<EventoCentral> readPartiallyPanelEvents(AtomicBoolean isRunning, EventPaneDto eventPaneDto, int fromEvents);

    List<EventoCentral> readPartiallyPanelEvents(AtomicBoolean isRunning, EventPaneDto eventPaneDto, int numberOfEvents, int fromEvents);

    int getPanelEventBufferSize();

    int readPanelEventPointer();
}
