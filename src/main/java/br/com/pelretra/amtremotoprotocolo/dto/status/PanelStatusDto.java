/*
 * Abstract generic base for panel status snapshots. Its six type parameters let each subclass fix
 * its own PGM, sector, general, problem, panel-partition and partition data types while sharing
 * one constructor and five getters. Subclasses pass these shared parts to the constructor and add
 * model-specific fields of their own. The general status bound also leaves the date-time and
 * firmware types open as subtypes of PanelDateTimeDto and FirmwareVersionDto, so each model can
 * supply its own.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status;

import br.com.pelretra.amtremotoprotocolo.dto.dateTimeDto.PanelDateTimeDto;
import br.com.pelretra.amtremotoprotocolo.dto.firmwareDto.FirmwareVersionDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.generalStatus.GeneralStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.PartitionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.panel.PanelPartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.partition.PartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.pgm.PgmStatusDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.ProblemsStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.SectorStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.data.SectorDataDto;

import java.util.List;

public abstract class PanelStatusDto<
        PgmStatusData extends PgmStatusDataDto,
        SectorData extends SectorDataDto,
        GeneralStatus extends GeneralStatusDto<? extends PanelDateTimeDto, ? extends FirmwareVersionDto>,
        ProblemsStatus extends ProblemsStatusDto,
        PanelPartitionData extends PanelPartitionDataDto,
        PartitionData extends PartitionDataDto
        > {

    /**
     * The list reference is kept as passed, so any later change the caller makes to that list
     * shows through getPgmStatusDataList.
     */
    private final List<PgmStatusData> pgmStatusDataList;
    private final SectorStatusDto<SectorData> sectorStatusDto;
    private final GeneralStatus generalStatusDto;
    private final ProblemsStatus problemsStatusDto;
    private final PartitionStatusDto<PanelPartitionData, PartitionData> partitionStatusDto;

    /**
     * Assigns the five references as given, with no null or emptiness checks, so a null or empty
     * part comes back unchanged from its getter.
     */
    public PanelStatusDto(
            List<PgmStatusData> pgmStatusDataList,
            SectorStatusDto<SectorData> sectorStatusDto,
            GeneralStatus generalStatusDto,
            ProblemsStatus problemsStatusDto,
            PartitionStatusDto<PanelPartitionData, PartitionData> partitionStatusDto
    ) {
        this.pgmStatusDataList = pgmStatusDataList;
        this.sectorStatusDto = sectorStatusDto;
        this.generalStatusDto = generalStatusDto;
        this.problemsStatusDto = problemsStatusDto;
        this.partitionStatusDto = partitionStatusDto;
    }

    public List<PgmStatusData> getPgmStatusDataList() {
        return pgmStatusDataList;
    }

    public SectorStatusDto<SectorData> getSectorStatusDto() {
        return sectorStatusDto;
    }

    public GeneralStatus getGeneralStatusDto() {
        return generalStatusDto;
    }

    public ProblemsStatus getProblemsStatusDto() {
        return problemsStatusDto;
    }

    public PartitionStatusDto<PanelPartitionData, PartitionData> getPartitionStatusDto() {
        return partitionStatusDto;
    }
}
