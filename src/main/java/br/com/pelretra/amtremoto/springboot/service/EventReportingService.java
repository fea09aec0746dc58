/*
 * Contract for event reports: counts of events per weekday over the last week, and report rows
 * built from an events pane.
 */
package br.com.pelretra.amtremoto.springboot.service;

import br.com.pelretra.amtremoto.dto.ReportEventsDto;
import br.com.pelretra.amtremoto.view.central.EventosPane;

import java.time.DayOfWeek;
import java.util.List;
import java.util.Map;

public interface EventReportingService {

    Map<DayOfWeek, Integer> getEventNumberOfLastWeek();

    List<ReportEventsDto> getEventList(EventosPane eventsPane);

}
