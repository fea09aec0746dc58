/*
 * Panel-wide partition status with stay arming; the three common flags go to PanelPartitionDataDto
 * and the two stay flags are kept here, final once built.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.panel;

/**
 * Adds the panel-wide stay flags to the common panel partition data.
 */
public class Amt9000PanelPartitionDataDto extends PanelPartitionDataDto {
    private final boolean inArmStayMode;
    private final boolean canArmInStayMode;

    public Amt9000PanelPartitionDataDto(boolean inAlarm, boolean inArmMode, boolean activePartitioning,
                                        boolean inArmStayMode, boolean canArmInStayMode) {
        // The first three arguments go to the parent in order; the two stay flags are stored after
        // it is built.
        super(inAlarm, inArmMode, activePartitioning);
        this.inArmStayMode = inArmStayMode;
        this.canArmInStayMode = canArmInStayMode;
    }

    public boolean isInArmStayMode() {
        return inArmStayMode;
    }

    public boolean isCanArmInStayMode() {
        return canArmInStayMode;
    }
}
