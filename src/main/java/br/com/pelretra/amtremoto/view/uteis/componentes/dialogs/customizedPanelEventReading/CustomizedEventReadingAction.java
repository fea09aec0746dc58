/*
 * Callback contract through which the event-reading dialog reports which reading the user chose.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.customizedPanelEventReading;

public interface CustomizedEventReadingAction {

    void readEventBufferActions(int numberOfEventToRead);

    void readAllEventBufferAction();

}
