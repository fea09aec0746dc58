/*
 * A row of five client and firmware strings, with Lombok-generated getters, setters, equals and
 * toString.
 */
package br.com.pelretra.amtremoto.springboot.controller.dto.tableDataDto;

import lombok.Data;

@Data
public class TableDataClientDto {
    private String clientName;

    private String panelModel;

    private String firmwareVersion;

    private String availableFirmwareVersion;

    private String updateStatus;
}
