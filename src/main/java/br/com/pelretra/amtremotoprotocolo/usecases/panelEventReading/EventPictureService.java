/*
 * Reads one picture of an event, chosen by event number and picture index, as a String.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading;

public interface EventPictureService {
    String readEventPicture(int eventNumber, int pictureIndex) throws Exception;
}
