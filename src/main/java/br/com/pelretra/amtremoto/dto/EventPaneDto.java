/*
 * Pairs a panel's event pointer with the events read from it and tracks whether all of them have
 * been read. The pointer and list are fixed at construction, and only the read flag changes
 * afterwards.
 */
package br.com.pelretra.amtremoto.dto;

import br.com.pelretra.amtremoto.model.EventoCentral;

import java.util.List;

public class EventPaneDto {

    private final int panelPointer;
    private final List<EventoCentral> panelEventList;

    private boolean allEventsHaveAlreadyBeenRead;

    public EventPaneDto(final int panelPointer, final List<EventoCentral> panelEventList) {
        this.panelPointer = panelPointer;
        // The caller's list is stored by reference, not copied, so later changes the caller makes
        // to that list show through getPanelEventList.
        this.panelEventList = panelEventList;

        this.allEventsHaveAlreadyBeenRead = false;
    }

    public int getPanelPointer() {
        return panelPointer;
    }

    public List<EventoCentral> getPanelEventList() {
        return panelEventList;
    }

    public boolean isAllEventsHaveAlreadyBeenRead() {
        return allEventsHaveAlreadyBeenRead;
    }

    public void setAllEventsHaveAlreadyBeenRead(boolean allEventsHaveAlreadyBeenRead) {
        this.allEventsHaveAlreadyBeenRead = allEventsHaveAlreadyBeenRead;
    }
}
