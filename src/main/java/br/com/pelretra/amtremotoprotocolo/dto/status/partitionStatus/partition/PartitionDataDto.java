package br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.partition;

/**
 * One partition's alarm and arm flags. The index is 1-based, as the parsers build it.
 */
public class PartitionDataDto {
    private final int partitionIndex;
    private final boolean inAlarm;
    private final boolean inArmMode;

    public PartitionDataDto(int partitionIndex, boolean inAlarm, boolean inArmMode) {
        this.partitionIndex = partitionIndex;
        this.inAlarm = inAlarm;
        this.inArmMode = inArmMode;
    }

    public int getPartitionIndex() {
        return partitionIndex;
    }

    public boolean isInAlarm() {
        return inAlarm;
    }

    public boolean isInArmMode() {
        return inArmMode;
    }
}
