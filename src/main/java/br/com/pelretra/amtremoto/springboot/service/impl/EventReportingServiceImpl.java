/*
 * Builds event reports from panel events. getEventNumberOfLastWeek parses each event's date string
 * and counts, per weekday, the events from the past seven days up to now. getEventList maps a
 * pane's events, sorted by id, into report rows with a translated event number and a reformatted
 * date, and the pane fills in status and color. Both return an empty result when the list captured
 * at construction is null or empty.
 */
package br.com.pelretra.amtremoto.springboot.service.impl;

import br.com.pelretra.amtremoto.dto.ReportEventsDto;
import br.com.pelretra.amtremoto.helpers.parsers.DateTimeConverter;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.model.wrappers.events.eventDescription.EventDescription;
import br.com.pelretra.amtremoto.model.wrappers.events.eventDescription.EventDescriptionFactory;
import br.com.pelretra.amtremoto.springboot.service.EventReportingService;
import br.com.pelretra.amtremoto.view.central.EventosPane;
import br.com.pelretra.amtremotomodel.logger.LogRegister;

import java.time.DateTimeException;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class EventReportingServiceImpl implements EventReportingService {

    private static final String PANEL_EVENT_DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";
    private static final DateTimeFormatter PANEL_FORMATTER = DateTimeFormatter.ofPattern(PANEL_EVENT_DATE_FORMAT);
    private static final String TAG = EventReportingServiceImpl.class.getSimpleName();

    private final List<EventoCentral> eventList;
    private final EventDescription eventDescription;

    /**
     * Takes the event list from a newly created pane and the description from the factory; the
     * two-argument constructor lets both be supplied directly.
     */
    public EventReportingServiceImpl() {
        this(new EventosPane().getItemsToPrint(), EventDescriptionFactory.getEventDescription());
    }

    public EventReportingServiceImpl(List<EventoCentral> eventLis, EventDescription eventDescription) {
        this.eventList = eventLis;
        this.eventDescription = eventDescription;
    }

    @Override
    public Map<DayOfWeek, Integer> getEventNumberOfLastWeek() {
        if (eventListIsInvalid()) {
            return Collections.emptyMap();
        }

        // The window runs from exactly seven days before now up to now, with both ends included.
        // If now is a Wednesday at 10:00, an event at 10:00 on the previous Wednesday still
        // counts, so Wednesday can collect events from two different days.
        LocalDateTime todayValidDate = LocalDateTime.now();
        LocalDateTime minimumValidDate = todayValidDate.minusDays(7);

        return eventList.stream()
                .map(event -> {
                    try {
                        // Dates not in dd/MM/yyyy HH:mm:ss form become null and are dropped by the
                        // next filter, so they do not fail the whole count.
                        return LocalDateTime.parse(event.getDataEvento(), PANEL_FORMATTER);
                    } catch (DateTimeParseException dateTimeParseException) {
                        return null;
                    }
                })
                .filter(Objects::nonNull)
                .filter(localDateTime -> !localDateTime.isBefore(minimumValidDate))
                .filter(localDateTime -> !localDateTime.isAfter(todayValidDate))
                .map(LocalDateTime::getDayOfWeek)
                .collect(Collectors.toMap(dayOfWeek -> dayOfWeek, dayOfWeek -> 1, Integer::sum));
    }

    @Override
    public List<ReportEventsDto> getEventList(EventosPane eventsPane) {
        // The guard checks the constructor's list, while the rows are built from the pane passed
        // in.
        if (eventListIsInvalid()) {
            return Collections.emptyList();
        }

        List<EventoCentral> events = eventsPane.getItemsToPrint();

        return events.stream()
                .sorted(Comparator.comparing(EventoCentral::getId))
                .map(panelEvent -> {
                    ReportEventsDto dto = new ReportEventsDto();
                    dto.setId(panelEvent.getId());
                    dto.setEvent(eventDescription.getEventNumberByEventIndex(panelEvent.getEventoInterno()));
                    dto.setDateTime(convertPanelDateInCurrentLanguageDateFormat(panelEvent.getDataEvento()));
                    dto.setZoneUser(String.valueOf(panelEvent.getZonaUsuario()));
                    dto.setPartition(String.valueOf(panelEvent.getParticao()));
                    dto.setDescription(panelEvent.getMensagem());

                    // The pane sets status and color after the other fields, using the internal
                    // event code and the whole event.
                    eventsPane.setStatusValueOnEventsDto(dto, panelEvent.getEventoInterno());
                    eventsPane.setEventColorOnEventsDto(dto, panelEvent);

                    return dto;
                })
                .collect(Collectors.toList());
    }

    /**
     * Reformats a panel date into the pattern from DateTimeConverter. If parsing or formatting
     * throws a DateTimeException, the failure is logged and the original string is returned, so
     * the row still shows a date.
     */
    private String convertPanelDateInCurrentLanguageDateFormat(String panelEventDate) {
        try {
            LocalDateTime dateTime = LocalDateTime.parse(panelEventDate, PANEL_FORMATTER);
            return dateTime.format(DateTimeFormatter.ofPattern(DateTimeConverter.getDateTimePattern()));
        } catch (DateTimeException dateTimeException) {
            LogRegister.getInstance().log(TAG, "convertPanelDateInCurrentLanguageDateFormat", "failure to convert panel event date in software language date format", dateTimeException);
            return panelEventDate;
        }
    }

    private boolean eventListIsInvalid() {
        return eventList == null || eventList.isEmpty();
    }

}
