/*
 * Status of one partition for the 4G communicator; PartitionDataDto keeps the index and the alarm
 * and arm flags, and two final flags are added here.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.partition;

/**
 * Adds whether the partition is enabled and whether the user may arm it.
 */
public class Communicator4GPartitionDataDto extends PartitionDataDto {
    private final boolean enablePartition;
    private final boolean userCanArmPartition;

    /**
     * The three parent arguments come first, then the two added flags; all are stored without
     * checks.
     */
    public Communicator4GPartitionDataDto(int partitionIndex, boolean inAlarm, boolean inArmMode,
                                          boolean enablePartition, boolean userCanArmPartition) {
        super(partitionIndex, inAlarm, inArmMode);
        this.enablePartition = enablePartition;
        this.userCanArmPartition = userCanArmPartition;
    }

    public boolean isEnablePartition() {
        return enablePartition;
    }

    public boolean isUserCanArmPartition() {
        return userCanArmPartition;
    }
}
