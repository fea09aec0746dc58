/*
 * Contract for holding an equipment status report and its timestamp, and for deriving counts from
 * the held rows: online versus offline, with versus without issues, issues by type, and models.
 */
package br.com.pelretra.amtremoto.springboot.service;

import br.com.pelretra.amtremotomodel.dto.EquipmentStatusWebDto;

import java.util.List;
import java.util.Map;

public interface EquipmentStatusWebReportService {

    void setReportData(List<EquipmentStatusWebDto> data);

    List<EquipmentStatusWebDto> getReportData();

    Map<String, Integer> getOnlineOfflineStats();

    Map<String, Integer> getIssuesVsNoIssuesStats();

    Map<String, Integer> getIssuesByTypeStats();

    Map<String, Integer> getModelsDistributionStats();

    void setReportTimestamp(String timestamp);

    String getReportTimestamp();

}
