/*
 * Pairs each password type with an integer id and resolves ids back to constants, with UNDEFINED
 * covering id 0.
 */
package br.com.pelretra.amtremotomodel.enums;

public enum PanelUserPasswordType {
	REMOTE_USER_PASSWORD(1),
	MASTER_USER_PASSWORD(2),
	COMMON_USER_PASSWORD(3),
	INSTALLER_USER_PASSWORD(4),
	UNDEFINED(0);

	private final int passwordTypeId;

	PanelUserPasswordType(int passwordTypeId) {
		this.passwordTypeId = passwordTypeId;

	}

	public int getPasswordTypeId() {
		return passwordTypeId;
	}

	/**
	 * Linear scan over values(); an id like 5 matches nothing and returns UNDEFINED, so the result
	 * is never null.
	 */
	public static PanelUserPasswordType identifyUserPasswordType(final int passwordTypeId) {
		for(PanelUserPasswordType panelUserPasswordType : PanelUserPasswordType.values()) {
			if(panelUserPasswordType.getPasswordTypeId() == passwordTypeId) {
				return panelUserPasswordType;
			}
		}
		return UNDEFINED;
	}
}
