/*
 * Extends the stay-capable sector record with enable, user-access and problem flags plus a
 * partition number. All are fixed at construction and read through getters.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.sector.data;

public class Amt9000SectorDataDto extends StaySectorDataDto {
    private final boolean enableSector;
    private final boolean userCanUseSector;
    private final boolean sectorWithProblem;
    private final int partition;

    public Amt9000SectorDataDto(int sectorIndex, boolean openStatus, boolean bypassStatus, boolean alarmStatus,
                                boolean stayStatus, boolean enableSector, boolean userCanUseSector,
                                boolean sectorWithProblem, int partition) {
        // The first five arguments go up the chain: SectorDataDto keeps index and the open, bypass
        // and alarm flags, and StaySectorDataDto keeps stay; only the last four are stored here.
        super(sectorIndex, openStatus, bypassStatus, alarmStatus, stayStatus);
        this.enableSector = enableSector;
        this.userCanUseSector = userCanUseSector;
        this.sectorWithProblem = sectorWithProblem;
        this.partition = partition;
    }

    public boolean isEnableSector() {
        return enableSector;
    }

    public boolean isSectorWithProblem() {
        return sectorWithProblem;
    }

    public boolean isUserCanUseSector() {
        return userCanUseSector;
    }

    public int getPartition() {
        return partition;
    }
}
