package br.com.pelretra.amtremoto.service.events.panelEventProvider;

/**
 * Provider interface for accessing panel event manager dependencies.
 *
 * <p>This interface abstracts access to contextual information required by
 * panel event repositories and services, such as the currently connected
 * customer and authenticated user.</p>
 */
public interface PanelEventManagerProvider {
    /**
     * Gets the ID of the currently connected customer/panel.
     *
     * @return the connected customer ID
     */
    public long getConnectedCustomerId();

    /**
     * Gets the ID of the currently authenticated software user.
     *
     * @return the authenticated user ID
     */
    public long getAuthenticatedSoftwareUser();
}
