/*
 * Lists the AMT 9000 digital tamper-bus targets that a reset can address. Each constant carries
 * the byte code that selects it, reached through ResetOption.
 */
package br.com.pelretra.amtremoto.enums.reset.amt9000;

import br.com.pelretra.amtremoto.enums.reset.ResetOption;

public enum Amt9000DigitalTamperBusDeviceReset implements ResetOption
{
    PANEL(0x01),
    XAT_9000_1(0x02),
    XAT_9000_2(0x03),
    XAT_9000_3(0x04),
    XAT_9000_4(0x05),
    XAT_9000_5(0x06),
    XAT_9000_6(0x07),
    XAT_9000_7(0x08),
    XAT_9000_8(0x09),
    XEZ_9000_1(0x0A),
    XEZ_9000_2(0x0B),
    XEZ_9000_3(0x0C),
    XEZ_9000_4(0x0D),
    XEZ_9000_5(0x0E),
    XEZ_9000_6(0x0F),
    XEZ_9000_7(0x10),
    XEZ_9000_8(0x11),
    XAR_9000_1(0x12);

    private final byte resetOptionValue;

    Amt9000DigitalTamperBusDeviceReset(int resetOptionValue)
    {
        // The codes run from 0x01 to 0x12 with no gaps, so the narrowing cast keeps every value
        // unchanged and positive.
        this.resetOptionValue = (byte) resetOptionValue;
    }

    @Override
    public byte getOptionValue()
    {
        return resetOptionValue;
    }
}
