/*
 * Holds six boolean event-preference flags, five for event descriptions by event type and one for
 * automatic event download; Lombok's @Data adds getters, setters, equals, hashCode and toString.
 */
package br.com.pelretra.amtremoto.view.config.dto;

import lombok.Data;

@Data
public class EventsPreferencesData {
    private boolean enableTriggerEventDescription;
    private boolean enableProblemEventDescription;
    private boolean enableBypassEventDescription;
    private boolean enableDisableEventDescription;
    private boolean enableArmDisarmEventDescription;
    private boolean enableAutomaticEventsDownload;

    /**
     * Arguments bind positionally in field order, and since all six are booleans, swapping two
     * still compiles, so callers must keep this exact order.
     */
    public EventsPreferencesData(boolean enableTriggerEventDescription, boolean enableProblemEventDescription, boolean enableBypassEventDescription, boolean enableDisableEventDescription, boolean enableArmDisarmEventDescription, boolean enableAutomaticEventsDownload) {
        this.enableTriggerEventDescription = enableTriggerEventDescription;
        this.enableProblemEventDescription = enableProblemEventDescription;
        this.enableBypassEventDescription = enableBypassEventDescription;
        this.enableDisableEventDescription = enableDisableEventDescription;
        this.enableArmDisarmEventDescription = enableArmDisarmEventDescription;
        this.enableAutomaticEventsDownload = enableAutomaticEventsDownload;
    }
}
