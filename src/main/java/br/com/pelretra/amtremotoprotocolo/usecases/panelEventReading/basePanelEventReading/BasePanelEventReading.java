/*
 * Declares what every panel event reader shares: reading the event pointer, the buffer size, and
 * which reading types it supports.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.basePanelEventReading;

import br.com.pelretra.amtremotoprotocolo.enums.PanelEventReadingType;

public interface BasePanelEventReading {
   int readPanelEventPointer() throws Exception;
   int getPanelEventBufferSize();
   boolean supportsReadingType(PanelEventReadingType readingType);
}
