/*
 * Holds one list of per-sector records typed to SectorDataDto or a subclass, so callers keep the
 * concrete model's extra getters.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.sector;

import br.com.pelretra.amtremotoprotocolo.dto.status.sector.data.SectorDataDto;

import java.util.List;

public class SectorStatusDto<T extends SectorDataDto> {
    private final List<T> sectorDataDtoList;

    public SectorStatusDto(List<T> sectorDataDtoList) {
        this.sectorDataDtoList = sectorDataDtoList;
    }

    public List<T> getSectorDataDtoList() {
        return sectorDataDtoList;
    }
}
