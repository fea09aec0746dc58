/*
 * Status of one partition with stay arming; the index and the alarm and arm flags go to
 * PartitionDataDto, and four more flags are kept here, all final. Its panel-wide counterpart is
 * Amt9000PanelPartitionDataDto.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.partition;

/**
 * Adds the stay flags, the user's permission and whether the partition holds enabled sectors.
 */
public class Amt9000PartitionDataDto extends PartitionDataDto {
    private final boolean inStayArmMode;
    private final boolean canArmInStayMode;
    private final boolean userCanArmPartition;
    private final boolean containEnabledSectors;

    /**
     * Arguments 2 and 3 are the parent's alarm and arm flags, and inStayArmMode comes next; all
     * are booleans, so swapping two of them still compiles.
     */
    public Amt9000PartitionDataDto(int partitionIndex, boolean inAlarm, boolean inArmMode, boolean inStayArmMode,
                                   boolean canArmInStayMode, boolean userCanArmPartition, boolean containEnabledSectors) {
        super(partitionIndex, inAlarm, inArmMode);
        this.inStayArmMode = inStayArmMode;
        this.canArmInStayMode = canArmInStayMode;
        this.userCanArmPartition = userCanArmPartition;
        this.containEnabledSectors = containEnabledSectors;
    }

    public boolean isInStayArmMode() {
        return inStayArmMode;
    }

    public boolean isCanArmInStayMode() {
        return canArmInStayMode;
    }

    public boolean isUserCanArmPartition() {
        return userCanArmPartition;
    }

    public boolean isContainEnabledSectors() {
        return containEnabledSectors;
    }
}
