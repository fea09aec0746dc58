/*
 * Two no-argument callbacks: update event colour indicators and reload a pane.
 */
package br.com.pelretra.amtremoto.service;

public interface EventsPreferencesServices {

    void updateEventsColorIndicator();

    void reloadPane();
}
