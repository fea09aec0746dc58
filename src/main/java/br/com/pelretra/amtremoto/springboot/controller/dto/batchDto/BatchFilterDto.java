/*
 * Adds a report time and a list of client rows to the inherited filters, and equality includes
 * those filters; the no-arg constructor leaves the list empty rather than null.
 */
package br.com.pelretra.amtremoto.springboot.controller.dto.batchDto;

import br.com.pelretra.amtremoto.springboot.controller.dto.tableDataDto.TableDataClientDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class BatchFilterDto extends BatchDto{

    private String reportDateTime;

    private List<TableDataClientDto> tableDataClientDtoList;

    public BatchFilterDto () {
        super();
        this.reportDateTime = BatchDto.getDefaultValue();
        this.tableDataClientDtoList = new ArrayList<TableDataClientDto>();
    }

    public BatchFilterDto (String reportDateTime) {
        // Runs the no-arg constructor first, so the filters and empty list are set, then replaces
        // only reportDateTime.
        this();

        this.reportDateTime = reportDateTime;
    }
}
