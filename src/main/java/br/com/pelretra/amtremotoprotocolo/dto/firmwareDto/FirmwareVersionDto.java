/*
 * Holds a firmware version as major, minor and patch numbers and renders them as text joined by
 * dots.
 */
package br.com.pelretra.amtremotoprotocolo.dto.firmwareDto;

/**
 * Panel or device firmware version as three numbers, stored as given.
 */
public class FirmwareVersionDto {

    private final int majorVersion;
    private final int minorVersion;
    private final int patchVersion;

    public FirmwareVersionDto(int majorVersion, int minorVersion, int patchVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.patchVersion = patchVersion;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public int getPatchVersion() {
        return patchVersion;
    }

    /**
     * Example: versions 1, 2, 3 give "1.2.3".
     */
    public String getFormatFirmwareVersion() {
        // %d prints each number in plain decimal with no padding, so 1, 10, 0 gives "1.10.0", and
        // a negative value keeps its minus sign.
        return String.format("%d.%d.%d", majorVersion, minorVersion, patchVersion);
    }
}
