/*
 * Bundles one full status snapshot by fixing all six type parameters of the generic PanelStatusDto
 * to the Amt9000 PGM, sector, general, problem and partition data types. The five shared parts go
 * to the parent constructor, and this class keeps three more parts, connection, device and siren
 * status, each exposed through its own getter. The PGM list uses the user-permission variant of
 * PGM data, and the sector status is typed to Amt9000SectorDataDto.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status;

import br.com.pelretra.amtremotoprotocolo.dto.status.connection.Amt9000ConnectionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.Amt9000DeviceStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.generalStatus.Amt9000GeneralStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.PartitionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.panel.Amt9000PanelPartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.partition.Amt9000PartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.pgm.PgmWithUserPermissionStatusDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.Amt9000ProblemsStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.SectorStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.data.Amt9000SectorDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.siren.SirenStatusDataDto;

import java.util.List;

public class Amt9000PanelStatusDto extends PanelStatusDto<
        PgmWithUserPermissionStatusDataDto,
        Amt9000SectorDataDto,
        Amt9000GeneralStatusDto,
        Amt9000ProblemsStatusDto,
        Amt9000PanelPartitionDataDto,
        Amt9000PartitionDataDto> {

    private final Amt9000ConnectionStatusDto connectionStatusDto;
    private final Amt9000DeviceStatusDto deviceStatusDto;
    private final SirenStatusDataDto sirenStatusDataDto;

    /**
     * Argument order differs from the order the fields are declared in: siren status comes before
     * connection and device status, so a positional caller must follow this signature rather than
     * the order of the fields or getters.
     */
    public Amt9000PanelStatusDto(
            List<PgmWithUserPermissionStatusDataDto> pgmStatusDto,
            SectorStatusDto<Amt9000SectorDataDto> sectorStatusDto,
            Amt9000GeneralStatusDto generalStatusDto,
            Amt9000ProblemsStatusDto problemsStatusDto,
            PartitionStatusDto<Amt9000PanelPartitionDataDto, Amt9000PartitionDataDto> partitionStatusDto,
            SirenStatusDataDto sirenStatusDataDto,
            Amt9000ConnectionStatusDto connectionStatusDto,
            Amt9000DeviceStatusDto deviceStatusDto
    ) {
        // The parent keeps the five shared references as given, and none of the eight arguments is
        // checked for null here.
        super(pgmStatusDto, sectorStatusDto, generalStatusDto, problemsStatusDto, partitionStatusDto);
        this.connectionStatusDto = connectionStatusDto;
        this.sirenStatusDataDto = sirenStatusDataDto;
        this.deviceStatusDto = deviceStatusDto;
    }

    public Amt9000ConnectionStatusDto getConnectionStatusDto() {
        return connectionStatusDto;
    }

    public Amt9000DeviceStatusDto getDeviceStatusDto() {
        return deviceStatusDto;
    }

    public SirenStatusDataDto getSirenStatusDataDto() {
        return sirenStatusDataDto;
    }
}
