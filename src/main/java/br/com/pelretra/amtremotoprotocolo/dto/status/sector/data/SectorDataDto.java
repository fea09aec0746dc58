/*
 * Base record of one sector's index and its open, bypass and alarm flags, set once by the
 * constructor; the stay and AMT 9000 records extend it through super calls.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.sector.data;

public class SectorDataDto {
    /**
     * Stored as passed with no range check, so any int, negative included, is accepted.
     */
    private final int sectorIndex;
    private final boolean openStatus;
    private final boolean bypassStatus;
    private final boolean alarmStatus;

    public SectorDataDto(int sectorIndex, boolean openStatus, boolean bypassStatus, boolean alarmStatus) {
        this.sectorIndex = sectorIndex;
        this.openStatus = openStatus;
        this.bypassStatus = bypassStatus;
        this.alarmStatus = alarmStatus;
    }

    public int getSectorIndex() {
        return sectorIndex;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }

    public boolean isBypassStatus() {
        return bypassStatus;
    }

    public boolean isAlarmStatus() {
        return alarmStatus;
    }
}
