/*
 * Firmware version that adds a release-candidate number and changes only how the version is
 * formatted.
 */
package br.com.pelretra.amtremotoprotocolo.dto.firmwareDto;

public class ReleaseCandidateFirmwareVersionDto extends FirmwareVersionDto {

    private final int releaseCandidateVersion;

    public ReleaseCandidateFirmwareVersionDto(int majorVersion, int minorVersion, int patchVersion, int releaseCandidateVersion) {
        super(majorVersion, minorVersion, patchVersion);
        this.releaseCandidateVersion = releaseCandidateVersion;
    }

    @Override
    public String getFormatFirmwareVersion() {
        // A release-candidate number of 0 falls back to the parent's format; otherwise major 2,
        // minor 1, patch 3 and RC 4 render as "2.1.3 - RC 4".
        if (releaseCandidateVersion == 0) {
            return super.getFormatFirmwareVersion();
        }

        return String.format("%d.%d.%d - RC %d",
                getMajorVersion(),
                getMinorVersion(),
                getPatchVersion(),
                releaseCandidateVersion);
    }
}
