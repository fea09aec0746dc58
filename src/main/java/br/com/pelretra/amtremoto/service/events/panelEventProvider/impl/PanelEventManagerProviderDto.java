package br.com.pelretra.amtremoto.service.events.panelEventProvider.impl;

import br.com.pelretra.amtremoto.service.events.panelEventProvider.PanelEventManagerProvider;

/**
 * Data Transfer Object implementation of {@link PanelEventManagerProvider}.
 *
 * <p>This DTO provides a simple container for customer and user information,
 * giving a static solution for providing panel event manager dependencies to
 * panel event services.</p>
 */
public class PanelEventManagerProviderDto implements PanelEventManagerProvider {
	/**
     * Connected Customer Id
     */
	private final long connectedCustomerId;

	/**
     * Authenticated User in Software
     */
	private final long authenticatedSoftwareUser;

	/**
     * Constructor of PanelEventManagerProviderDto class
     * @param connectedCustomerId (long): Connected Customer Id
     * @param authenticatedSoftwareUser (long): Authenticated User in Software
     */
	public PanelEventManagerProviderDto(long connectedCustomerId, long authenticatedSoftwareUser) {
		// Zero and negative IDs are refused up front, so both getters always return a positive
		// value for any instance that exists.
		if (connectedCustomerId <= 0)
			throw new RuntimeException("Invalid customer id");

		if (authenticatedSoftwareUser <= 0)
			throw new RuntimeException("Invalid authenticated software user id");

		// The fields are final and set only after both checks pass; a failed check leaves no
		// instance behind.
		this.connectedCustomerId = connectedCustomerId;
		this.authenticatedSoftwareUser = authenticatedSoftwareUser;
	}

	/**
     * Get Connected Customer Id
     * @return (long): Connected Customer Id
     */
	@Override
	public long getConnectedCustomerId() {
		return connectedCustomerId;
	}

	/**
     * Get Authenticated User in Software
     * @return (long): Authenticated User in Software
     */
	@Override
	public long getAuthenticatedSoftwareUser() {
		return authenticatedSoftwareUser;
	}
}
