package br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus;

import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.panel.PanelPartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.partition.PartitionDataDto;

import java.util.List;

/**
 * Partition status: the panel-wide entry plus one entry per partition. The type parameters let
 * each model narrow both, so the getters need no casts.
 */
public class PartitionStatusDto<PanelPartitionData extends PanelPartitionDataDto, PartitionData extends PartitionDataDto> {

    private final PanelPartitionData panelPartitionDto;
    private final List<PartitionData> partitionDtoList;

    /**
     * The list is kept by reference, not copied.
     */
    public PartitionStatusDto(PanelPartitionData panelPartitionDto, List<PartitionData> partitionDtoList) {
        this.panelPartitionDto = panelPartitionDto;
        this.partitionDtoList = partitionDtoList;
    }

    public PanelPartitionData getPanelPartitionDto() {
        return panelPartitionDto;
    }

    public List<PartitionData> getPartitionDtoList() {
        return partitionDtoList;
    }
}
