/*
 * Single-value ResetOption for the AMT 9000 reboot, with code 0x53, one past the last factory
 * reset code, 0x52.
 */
package br.com.pelretra.amtremoto.enums.reset.amt9000;

import br.com.pelretra.amtremoto.enums.reset.ResetOption;

public enum Amt9000Reboot implements ResetOption
{
    REBOOT(0x53);

    private final byte resetOptionValue;

    Amt9000Reboot(int resetOptionValue)
    {
        this.resetOptionValue = (byte) resetOptionValue;
    }

    @Override
    public byte getOptionValue()
    {
        return resetOptionValue;
    }
}
