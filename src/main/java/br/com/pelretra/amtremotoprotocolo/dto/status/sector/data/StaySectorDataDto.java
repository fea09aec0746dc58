/*
 * Adds a stay flag to the base sector record; the constructor forwards the other four values to
 * SectorDataDto and sets the flag once.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.sector.data;

public class StaySectorDataDto extends SectorDataDto {
    private final boolean stayStatus;

    public StaySectorDataDto(int sectorIndex, boolean openStatus, boolean bypassStatus, boolean alarmStatus, boolean stayStatus) {
        super(sectorIndex, openStatus, bypassStatus, alarmStatus);
        this.stayStatus = stayStatus;
    }

    public boolean isStayStatus() {
        return stayStatus;
    }
}
