/*
 * Holds three panel-wide flags, all final and set only by the constructor;
 * Amt9000PanelPartitionDataDto extends it with stay flags.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.panel;

/**
 * Panel-wide alarm and arm flags, and whether the panel is partitioned.
 */
public class PanelPartitionDataDto {
    private final boolean inAlarm;
    private final boolean inArmMode;
    private final boolean activePartitioning;

    /**
     * No check links the flags, so any combination is stored as given.
     */
    public PanelPartitionDataDto(boolean inAlarm, boolean inArmMode, boolean activePartitioning) {
        this.inAlarm = inAlarm;
        this.inArmMode = inArmMode;
        this.activePartitioning = activePartitioning;
    }

    public boolean isInAlarm() {
        return inAlarm;
    }

    public boolean isInArmMode() {
        return inArmMode;
    }

    public boolean isActivePartitioning() {
        return activePartitioning;
    }
}
