/*
 * Status snapshot that fills PanelStatusDto with the parent's own bound types for five of the six
 * parameters and uses BaseGeneralStatusDto as the general status type. The five shared parts are
 * passed to the parent constructor, and only the siren status is held here, exposed by its own
 * getter.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status;

import br.com.pelretra.amtremotoprotocolo.dto.status.generalStatus.BaseGeneralStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.PartitionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.panel.PanelPartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.partition.PartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.pgm.PgmStatusDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.ProblemsStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.SectorStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.data.SectorDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.siren.SirenStatusDataDto;

import java.util.List;

public class BasePanelStatusDto extends PanelStatusDto<
        PgmStatusDataDto,
        SectorDataDto,
        BaseGeneralStatusDto,
        ProblemsStatusDto,
        PanelPartitionDataDto,
        PartitionDataDto> {

    private final SirenStatusDataDto sirenStatusDataDto;

    /**
     * Unlike Amt9000PanelStatusDto, this one carries no connection or device status, so siren
     * status is its only field beyond the parent's. All six references are stored as given, with
     * no null checks.
     */
    public BasePanelStatusDto(List<PgmStatusDataDto> pgmStatusData,
                              SectorStatusDto<SectorDataDto> sectorStatusDto,
                              BaseGeneralStatusDto generalStatusDto,
                              ProblemsStatusDto problemsStatusDto,
                              PartitionStatusDto<PanelPartitionDataDto, PartitionDataDto> partitionStatusDto,
                              SirenStatusDataDto sirenStatusDataDto
    ) {
        super(pgmStatusData, sectorStatusDto, generalStatusDto, problemsStatusDto, partitionStatusDto);
        this.sirenStatusDataDto = sirenStatusDataDto;
    }

    public SirenStatusDataDto getSirenStatusDataDto() {
        return sirenStatusDataDto;
    }
}
