/*
 * Maps a panel event payload read through Gson: a panel pointer plus a list of events, each field
 * bound to the JSON key in its SerializedName. Both classes hold only final fields, filled through
 * Lombok-generated constructors, and expose getters but no setters.
 */
package br.com.pelretra.amtremotomodel.dto;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * Equality and hash code also take in the BaseEntity part, since callSuper is true.
 */
@Getter
@EqualsAndHashCode(callSuper = true)
@RequiredArgsConstructor
public class EventPanelDataDto extends BaseEntity {
    /**
     * Read from PANEL_POINTER, not EVENT_POINTER, which belongs to each Event's own pointer field.
     */
    @SerializedName("PANEL_POINTER")
    private final int eventPointer;

    @SerializedName("EVENT_LIST")
    private final List<Event> eventList;

    @Data
    public static class Event {
        @SerializedName("EVENT_ID")
        private final int eventId;

        @SerializedName("PICTURES")
        private final String pictures;

        @SerializedName("USER_ZONE")
        private final String userZone;

        @SerializedName("PARTITION")
        private final String partition;

        @SerializedName("EVENT_DATE")
        private final String eventDate;

        @SerializedName("EVENT_NUMBER")
        private final String eventNumber;

        @SerializedName("SCHEDULED_EVENT")
        private final String scheduledEvent;

        @SerializedName("EVENT_BLOCKED")
        private final boolean eventBlocked;

        @SerializedName("EVENT_POINTER")
        private final int eventPointer;
    }
}
