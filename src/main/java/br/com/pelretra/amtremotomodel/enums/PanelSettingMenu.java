/*
 * Pairs each menu constant with a numeric id and resolves ids back to constants. Ids 14 to 16 have
 * no constant.
 */
package br.com.pelretra.amtremotomodel.enums;

import java.util.Arrays;

public enum  PanelSettingMenu {
	ALL(0),
	GENERAL(1),
	USER(2),
	SECTOR(3),
	COMMUNICATION(4),
	PGM(5),
	MESSAGES(6),
	IP_MONITORING(7),
	ETHERNET(8),
	GPRS_XG(9),
	AUTO_ARM_OR_TIMING(10),
	IP_CAMERA(11),
	WIRELESS_DEVICE_OR_BUS_DEVICE(12),
	PUSH_EVENTS_OR_EVENTS_PERMISSION(13),
	EVENT_CODE(17);
	
	private final long menuId;
	
	PanelSettingMenu(long menuId){
		this.menuId = menuId;
	}
	
	/**
	 * Scans constants in declaration order; an unmatched id such as 14 or -1 yields ALL, the same
	 * result as id 0.
	 */
	public static PanelSettingMenu identifyPanelMenuById(final long customerId) {
		return Arrays.stream(PanelSettingMenu.values())
			.filter( panelSettingMenu -> panelSettingMenu.menuId == customerId )
			.findFirst()
			.orElse(ALL);
	}
	
	public long getMenuId() {
		return this.menuId;
	}
}
