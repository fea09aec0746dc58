package br.com.pelretra.amtremoto.service.events.panelEventPreferences;

/**
 * Service interface for managing panel event preferences and UI updates.
 *
 * <p>This service provides methods for updating event color indicators and
 * reloading panel event display in the user interface.</p>
 */
public interface EventsPreferencesServices {
    /**
     * Updates the color indicators for panel events.
     *
     * <p>This method refreshes the visual indicators (colors) associated with
     * different types of panel events based on current preferences.</p>
     */
    void updateEventsColorIndicator();

    /**
     * Reloads the panel event display.
     *
     * <p>This method refreshes the panel events pane in the user interface,
     * typically after preferences have been changed.</p>
     */
    void reloadPane();
}
