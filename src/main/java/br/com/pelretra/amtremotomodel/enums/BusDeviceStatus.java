/*
 * Defines three fixed status values with no fields, so constants are compared by identity.
 */
package br.com.pelretra.amtremotomodel.enums;

public enum BusDeviceStatus {
	OFFLINE_STATUS,
	ONLINE_STATUS,
	BOOT_STATUS
}
