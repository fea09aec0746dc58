/*
 * Status snapshot built on PanelStatusDto that uses PGM data carrying user permissions, the base
 * sector, problem and panel-partition types, and Communicator4G-specific general and partition
 * data. Unlike the two sibling snapshots, it holds no siren status. Its one extra part is a GPRS
 * connection status, returned by its own getter.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status;

import br.com.pelretra.amtremotoprotocolo.dto.status.connection.gprs.GprsStatusConnectionDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.generalStatus.Communicator4GGeneralStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.PartitionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.panel.PanelPartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.partition.Communicator4GPartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.pgm.PgmWithUserPermissionStatusDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.ProblemsStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.SectorStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.data.SectorDataDto;

import java.util.List;

public class Communicator4GStatusDto extends PanelStatusDto<
        PgmWithUserPermissionStatusDataDto,
        SectorDataDto,
        Communicator4GGeneralStatusDto,
        ProblemsStatusDto,
        PanelPartitionDataDto,
        Communicator4GPartitionDataDto> {

    private final GprsStatusConnectionDto gprsStatusConnectionDto;

    /**
     * The first five arguments go to the parent in the same order. The GPRS status is stored as
     * given, with no null check, so a null here comes back unchanged from its getter.
     */
    public Communicator4GStatusDto(
            List<PgmWithUserPermissionStatusDataDto> pgmStatusDataDtoList,
            SectorStatusDto<SectorDataDto> sectorStatusDto,
            Communicator4GGeneralStatusDto generalStatusDto,
            ProblemsStatusDto problemsStatusDto,
            PartitionStatusDto<PanelPartitionDataDto, Communicator4GPartitionDataDto> partitionStatusDto,
            GprsStatusConnectionDto gprsStatusConnectionDto
    ) {
        super(pgmStatusDataDtoList, sectorStatusDto, generalStatusDto, problemsStatusDto, partitionStatusDto);
        this.gprsStatusConnectionDto = gprsStatusConnectionDto;
    }

    public GprsStatusConnectionDto getGprsStatusConnectionDto() {
        return gprsStatusConnectionDto;
    }
}
