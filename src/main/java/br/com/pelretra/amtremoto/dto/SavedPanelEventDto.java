/*
 * Gson-mapped record of a saved batch of panel events: a user id, a date-time text, the panel
 * pointer and a list of PanelEvent entries, each built from an EventoCentral. The @SerializedName
 * keys fix the JSON property names, so renaming a Java field leaves the format unchanged. Every
 * field except the user name is final and set through the Lombok all-args constructor. The user
 * name can be replaced later through updateSoftwareUserName.
 */
package br.com.pelretra.amtremoto.dto;

import br.com.pelretra.amtremoto.model.EventoCentral;

import com.google.gson.annotations.SerializedName;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import java.util.List;
import java.util.Optional;

@Getter
@AllArgsConstructor
public class SavedPanelEventDto {
    @SerializedName("USER_ID")
    private final long userId;

    @SerializedName("DATE_TIME")
    private final String dateTime;

    @SerializedName("PANEL_POINTER")
    private final int panelPointer;

    @SerializedName("EVENT_LIST")
    private final List<PanelEvent> eventList;

    @SerializedName("USER_NAME")
    private String softwareUserName;

    public void updateSoftwareUserName(String newSoftwareUserName) {
        this.softwareUserName = newSoftwareUserName;
    }

    @Getter
    @EqualsAndHashCode
    @ToString
    public static class PanelEvent {
        @SerializedName("EVENT_ID")
        private final int eventId;

        @SerializedName("EVENT_POINTER")
        private final int eventPointer;
        @SerializedName("EVENT_EXISTS")
        private final boolean eventExists;
        @SerializedName("EVENT_BLOCKED")
        private final boolean eventBlocked;
        @SerializedName("EVENT_NUMBER")
        private final String eventNumber;
        @SerializedName("PICTURES")
        private final String pictures;
        @SerializedName("PARTITION")
        private final String partition;
        @SerializedName("USER_ZONE")
        private final String userZone;
        @SerializedName("EVENT_MESSAGE")
        private final String eventMessage;
        @SerializedName("EVENT_DATE")
        private final String eventDate;
        @SerializedName("SCHEDULED_EVENT")
        private final String scheduledEvent;

        public PanelEvent(EventoCentral panelEvent) {

            // A null id or pointer becomes 0. A null message, date or scheduled event becomes the
            // fixed text given below.
            this.eventId = Optional.ofNullable(panelEvent.getId()).orElse(0);
            this.eventPointer = Optional.ofNullable(panelEvent.getEventPointer()).orElse(0);
            // Always true for an event built through this constructor.
            this.eventExists = true;
            this.eventBlocked = panelEvent.isDesabilitado();
            this.eventNumber = panelEvent.getEventoInterno();
            // These three fields are turned into text with String.valueOf and have no Optional
            // fallback, unlike the fields around them.
            this.pictures = String.valueOf(panelEvent.getFotos());
            this.partition = String.valueOf(panelEvent.getParticao());
            this.userZone = String.valueOf(panelEvent.getZonaUsuario());
            this.eventMessage = Optional.ofNullable(panelEvent.getMensagem()).orElse("");
            this.eventDate = Optional.ofNullable(panelEvent.getDataEvento()).orElse("00/00/2000 00:00:00");
            this.scheduledEvent = Optional.ofNullable(panelEvent.getEventoProgramado()).orElse("FFF");
        }
    }
}
