/*
 * Adds start and finish times and a list of update-panel rows to the inherited filters, and
 * equality includes those filters.
 */
package br.com.pelretra.amtremoto.springboot.controller.dto.batchDto;

import br.com.pelretra.amtremoto.springboot.controller.dto.tableDataDto.TableDataUpdatePanelDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class BatchReportDto extends BatchDto{

    private String startDateTime;

    private String finishDateTime;

    private List<TableDataUpdatePanelDto> tableDataUpdatePanelDtoList;

    public BatchReportDto () {
        super();
        // Both times start at the shared default, and the list starts empty, so callers can add
        // rows without a null check.
        this.startDateTime = BatchDto.getDefaultValue();
        this.finishDateTime = BatchDto.getDefaultValue();
        this.tableDataUpdatePanelDtoList = new ArrayList<TableDataUpdatePanelDto>();
    }

    public BatchReportDto (String startDateTime) {
        // Runs the no-arg constructor first, so finishDateTime keeps the shared default and only
        // startDateTime is replaced.
        this();

        this.startDateTime = startDateTime;
    }
}
