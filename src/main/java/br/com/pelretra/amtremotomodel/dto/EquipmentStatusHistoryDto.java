/*
 * Lombok @Data holder tying a consultation id and timestamp to a Long-keyed map of client status
 * results. The map is stored as passed, not copied.
 */
package br.com.pelretra.amtremotomodel.dto;

import java.util.Map;

import lombok.Data;

@Data
public class EquipmentStatusHistoryDto {

    private String consultationId;
    private long timestamp;
    private Map<Long, ClientStatusResult> statusCacheSnapshot;

    public EquipmentStatusHistoryDto(String consultationId, long timestamp, Map<Long, ClientStatusResult> statusCacheSnapshot) {
        this.consultationId = consultationId;
        this.timestamp = timestamp;
        this.statusCacheSnapshot = statusCacheSnapshot;
    }
}
