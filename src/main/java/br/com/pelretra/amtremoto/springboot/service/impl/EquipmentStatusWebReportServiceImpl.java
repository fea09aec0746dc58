/*
 * Holds the latest equipment status report in memory and turns it into label-to-count maps for
 * charts. A caller stores rows with setReportData and a label with setReportTimestamp, and each
 * stat method then streams the current rows, groups them by one field and counts each group. Three
 * stats count each equipment id once, while issue types count every row.
 */
package br.com.pelretra.amtremoto.springboot.service.impl;

import br.com.pelretra.amtremoto.springboot.service.EquipmentStatusWebReportService;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.dto.EquipmentStatusWebDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class EquipmentStatusWebReportServiceImpl implements EquipmentStatusWebReportService {

    /**
     * Static, so the data and timestamp are shared by every instance and replaced as a whole by
     * the setters. The list is kept by reference, not copied.
     */
    private static List<EquipmentStatusWebDto> reportData = new ArrayList<>();
    private static String reportTimestamp = "-";

    @Override
    public void setReportData(List<EquipmentStatusWebDto> data) {
        reportData = data;
    }

    @Override
    public List<EquipmentStatusWebDto> getReportData() {
        return reportData;
    }

    /**
     * Returns a filter that passes only the first element seen for each key. The seen set belongs
     * to the returned predicate, so each stat call starts empty.
     */
    private <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        Set<Object> seen = ConcurrentHashMap.newKeySet();
        return t -> seen.add(keyExtractor.apply(t));
    }


    @Override
    public Map<String, Integer> getOnlineOfflineStats() {
        // Example: rows with ids 1, 1 and 2 and status texts online, online and offline give
        // {online=1, offline=1}.
        return reportData.stream()
                .filter(distinctByKey(EquipmentStatusWebDto::getId))
                .collect(Collectors.groupingBy(EquipmentStatusWebDto::getStatusText, Collectors.summingInt(e -> 1)));
    }

    @Override
    public Map<String, Integer> getIssuesVsNoIssuesStats() {
        String hasIssue = StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_WEB_WITH_ISSUE");
        String noIssue = StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_HAS_NO_ISSUES");
        return reportData.stream()
                .filter(distinctByKey(EquipmentStatusWebDto::getId))
                .collect(Collectors.groupingBy(dto -> dto.getProblem().equals(noIssue) ? noIssue : hasIssue, Collectors.summingInt(e -> 1)));
    }

    @Override
    public Map<String, Integer> getIssuesByTypeStats() {
        String noIssue = StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_HAS_NO_ISSUES");
        return reportData.stream()
                .filter(dto -> !dto.getProblem().equals(noIssue))
                .collect(Collectors.groupingBy(EquipmentStatusWebDto::getProblemCategory, Collectors.summingInt(e -> 1)));
    }

    @Override
    public Map<String, Integer> getModelsDistributionStats() {
        return reportData.stream()
                .filter(distinctByKey(EquipmentStatusWebDto::getId))
                .collect(Collectors.groupingBy(EquipmentStatusWebDto::getModel, Collectors.summingInt(e -> 1)));
    }

    @Override
    public void setReportTimestamp(String timestamp) {
        reportTimestamp = timestamp;
    }

    @Override
    public String getReportTimestamp() {
        return reportTimestamp;
    }

}
