/*
 * Builds the events report page. A new EventosPane is created on each request and is read both for
 * the event list, through the service, and for the per-type donut chart. The client name and the
 * panel model shown in the header come from the global connection in GlobalObjects. The service's
 * weekly counts become a fixed Monday-to-Sunday column series with matching localized day labels.
 */
package br.com.pelretra.amtremoto.springboot.controller;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.springboot.service.EventReportingService;
import br.com.pelretra.amtremoto.view.central.EventosPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;

import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/report")
@CrossOrigin(origins = "*")
public class ReportController {

    @Autowired
    private EventReportingService eventReportingService;

    @GetMapping("/events")
    public String getEventsReportPage(Model model) {
        // This pane is local to the request and is never stored in a field, so requests do not
        // share it.
        EventosPane eventsPane = new EventosPane();

        // The same pane instance is passed later to setEventsByTypeOnModel, so the list and the
        // donut chart read one pane.
        model.addAttribute("events", eventReportingService.getEventList(eventsPane));

        setChartTitles(model);
        setEventsLegendsDescriptions(model);
        setTableColumnTitles(model);

        setLastWeekEventsOnModel(model);
        setEventsByTypeOnModel(model, eventsPane);

        return "reports/events";
    }

    private void setEventsLegendsDescriptions(Model model) {
        model.addAttribute("trigger", StringsSistema.getString("LEGEND_TRIGGER"));
        model.addAttribute("activateDeactivate", StringsSistema.getString("LEGEND_ACTIVATE_DEACTIVATE"));
        model.addAttribute("bypass", StringsSistema.getString("LEGEND_BYPASS"));
        model.addAttribute("trouble", StringsSistema.getString("LEGEND_TROUBLE"));
        model.addAttribute("disabled", StringsSistema.getString("LEGEND_DISABLED"));
    }

    private void setChartTitles(Model model) {
        model.addAttribute("title", StringsSistema.getString("PELRETRA_RELATORIO_EVENTOS_TITULO"));
        model.addAttribute("clientDescription", StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_CLIENT"));
        // The chain has no null checks, so if getConexao, getCliente or getCentral returns null,
        // the page fails with NullPointerException.
        model.addAttribute("client", GlobalObjects.getConexao().getCliente().getNome());
        model.addAttribute("modelDescription", StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_MODEL_FILTER_TITLE"));
        model.addAttribute("model", GlobalObjects.getConexao().getCliente().getCentral().getModelo());
        model.addAttribute("lastWeekEventsTitle", StringsSistema.getString("LAST_WEEK_EVENTS_TITLE"));
        model.addAttribute("eventTypeTitle", StringsSistema.getString("EVENT_TYPE_TITLE"));
        model.addAttribute("eventsTitle", StringsSistema.getString("EVENTS_TITLE"));
    }

    private void setTableColumnTitles(Model model) {
        model.addAttribute("eventTableColumnTitle", StringsSistema.getString("EVENT_TABLE_COLUMN_TITLE"));
        model.addAttribute("dateTimeTableColumnTitle", StringsSistema.getString("DATE_TIME_TABLE_COLUMN_TITLE"));
        // The zone/user column is titled with the ZONE_TABLE_COLUMN_TITLE key.
        model.addAttribute("zoneUserTableColumnTitle", StringsSistema.getString("ZONE_TABLE_COLUMN_TITLE"));
        model.addAttribute("partitionTableColumnTitle", StringsSistema.getString("PARTITION_TABLE_COLUMN_TITLE"));
        model.addAttribute("descriptionTableColumnTitle", StringsSistema.getString("DESCRIPTION_TABLE_COLUMN_TITLE"));
        model.addAttribute("statusTableColumnTitle", StringsSistema.getString("STATUS_TABLE_COLUMN_TITLE"));
    }

    /**
     * The donut is built as three parallel lists, where index i of the labels, values and colors
     * describes the same event type.
     */
    private void setEventsByTypeOnModel(Model model, EventosPane eventsPane) {
        List<EventoCentral> filteredList = eventsPane.getItemsToPrint();

        // The per-type counts are taken from getItemsToPrint, the pane's filtered items, rather
        // than from the events attribute.
        Map<EventoCentral.EventType, Integer> eventsMap = eventsPane.getEventsByType(filteredList);
        List<Integer> donutValues = new ArrayList<>();
        List<String> donutLabels = new ArrayList<>();
        List<String> donutColors = new ArrayList<>();

        // The order of the slices follows the map's iteration order, and each type supplies its
        // own label text and color.
        eventsMap.forEach((key, value) -> {
            donutLabels.add(key.getType());
            donutValues.add(value);
            donutColors.add(key.getColor());
        });

        model.addAttribute("donutLabels", donutLabels);
        model.addAttribute("donutValues", donutValues);
        model.addAttribute("donutColors", donutColors);
    }

    /**
     * The chart always has exactly seven columns, and a day missing from the service's map counts
     * as 0.
     */
    private void setLastWeekEventsOnModel(Model model) {
        Map<DayOfWeek, Integer> numberOfEventsByDate = eventReportingService.getEventNumberOfLastWeek();

        // Each get is done twice, once for the null test and once for the value. For example,
        // {MONDAY=3, FRIDAY=1} becomes [3, 0, 0, 0, 1, 0, 0].
        List<Integer> columnValues = Arrays.asList(
                numberOfEventsByDate.get(DayOfWeek.MONDAY) == null ? 0 : numberOfEventsByDate.get(DayOfWeek.MONDAY),
                numberOfEventsByDate.get(DayOfWeek.TUESDAY) == null ? 0 : numberOfEventsByDate.get(DayOfWeek.TUESDAY),
                numberOfEventsByDate.get(DayOfWeek.WEDNESDAY) == null ? 0 : numberOfEventsByDate.get(DayOfWeek.WEDNESDAY),
                numberOfEventsByDate.get(DayOfWeek.THURSDAY) == null ? 0 : numberOfEventsByDate.get(DayOfWeek.THURSDAY),
                numberOfEventsByDate.get(DayOfWeek.FRIDAY) == null ? 0 : numberOfEventsByDate.get(DayOfWeek.FRIDAY),
                numberOfEventsByDate.get(DayOfWeek.SATURDAY) == null ? 0 : numberOfEventsByDate.get(DayOfWeek.SATURDAY),
                numberOfEventsByDate.get(DayOfWeek.SUNDAY) == null ? 0 : numberOfEventsByDate.get(DayOfWeek.SUNDAY)
        );

        model.addAttribute("columnValues", columnValues);

        // The labels follow the same Monday-first order as columnValues, so label i names the
        // count at index i.
        List<String> columnLabels = Arrays.asList(
                StringsSistema.getString("PELRETRA_SEGUNDA"),
                StringsSistema.getString("PELRETRA_TERCA"),
                StringsSistema.getString("PELRETRA_QUARTA"),
                StringsSistema.getString("PELRETRA_QUINTA"),
                StringsSistema.getString("PELRETRA_SEXTA"),
                StringsSistema.getString("PELRETRA_SABADO"),
                StringsSistema.getString("PELRETRA_DOMINGO")
        );

        model.addAttribute("columnLabels", columnLabels);
    }
}
