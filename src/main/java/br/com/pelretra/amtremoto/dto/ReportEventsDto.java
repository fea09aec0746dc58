package br.com.pelretra.amtremoto.dto;

import lombok.Data;

/**
 * Uma linha do relatorio web de eventos (reports/events).
 */
@Data
public class ReportEventsDto {
    private Integer id;
    private String event;
    private String dateTime;
    private String zoneUser;
    private String partition;
    private String description;
    private String status;
    private String eventStyle;
}
