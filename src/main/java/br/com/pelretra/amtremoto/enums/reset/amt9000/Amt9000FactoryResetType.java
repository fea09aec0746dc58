/*
 * Enumerates the AMT 9000 factory reset scopes as ResetOption byte codes. They range from
 * resetting a single set of names or a single settings tab up to resetting the whole panel.
 */
package br.com.pelretra.amtremoto.enums.reset.amt9000;

import br.com.pelretra.amtremoto.enums.reset.ResetOption;

public enum Amt9000FactoryResetType implements ResetOption
{
    SECTORS_NAME(0x01),
    USERS_NAME(0x02),
    REMOVE_ALL_CONTROLS(0x03),
    REMOVE_ALL_WIRELESS_SENSORS(0x04),
    CAMERA_SETTINGS_SECTORS(0x05),
    RESET_GENERAL_TAB(0x06),
    RESET_USERS_TAB(0x07),
    RESET_SECTORS_TAB(0x08),
    RESET_COMMUNICATION_TAB(0x09),
    RESET_AUTO_ARME_TAB(0x0A),
    RESET_ENABLED_EVENTS_TAB(0x0B),
    RESET_PGM_TAB(0x0C),
    RESET_PENDENT_EVENT_QUEUE(0x0D),
    PARTITION_NAMES(0x0E),
    DEVICES_NAME(0x0F),
    PANEL_NAME(0x10),
    PGM_NAME(0x11),
    REP_8000_NAME(0x12),
    ALL_NAMES(0x13),

    /**
     * The whole-panel resets jump to 0x50, so codes 0x14 to 0x4F are unused here. Amt9000Reboot
     * continues the sequence at 0x53.
     */
    RESET_ALL_SETTINGS_EXCEPT_SENSOR_CONTROLS(0x50),
    REMOVE_ALL_WIRELESS_DEVICES(0x51),
    RESET_ALL_SETTINGS(0x52);

    private final byte resetOptionValue;

    Amt9000FactoryResetType(int resetOptionValue)
    {
        // Every code is at most 0x52 (82), so the cast to byte keeps it positive and unchanged.
        this.resetOptionValue = (byte) resetOptionValue;
    }

    @Override
    public byte getOptionValue()
    {
        return resetOptionValue;
    }
}
