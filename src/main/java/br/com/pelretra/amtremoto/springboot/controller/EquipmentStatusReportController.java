/*
 * Builds the equipment status report page, where one GET handler fills the Spring Model and
 * returns a template view name. Client rows and a timestamp come from the report service, page and
 * column titles come from StringsSistema, and four chart datasets are laid out by
 * populateChartModel. Each chart is published as parallel prefixLabels, prefixValues and
 * prefixColors attributes, so the template must read those exact prefix-based names. Red or green
 * is picked by comparing each label with a localized string, so a label gets a semantic color only
 * when it equals that string exactly.
 */
package br.com.pelretra.amtremoto.springboot.controller;

import br.com.pelretra.amtremoto.springboot.service.EquipmentStatusWebReportService;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/report")
@CrossOrigin(origins = "*")
public class EquipmentStatusReportController {
    @Autowired
    private EquipmentStatusWebReportService reportService;

    @GetMapping("/equipment-status")
    public String getEquipmentStatusReportPage(Model model) {
        // The client rows and the timestamp come from two separate service calls.
        model.addAttribute("clients", reportService.getReportData());
        model.addAttribute("reportTimestamp", reportService.getReportTimestamp());

        // Localização dos strings da view:
        setChartTitles(model);
        setTableColumnTitles(model);

        // Dados para os gráficos (Mapas <String, Integer>)
        populateChartModel(model, "onlineOffline", reportService.getOnlineOfflineStats(), true);
        // Colors are applied only to the two binary charts, whose labels can match the
        // online/offline or issue/no-issue strings.
        populateChartModel(model, "issuesVsNoIssues", reportService.getIssuesVsNoIssuesStats(), true);
        // For these breakdown charts applyColors is false, so issuesByTypeColors and
        // modelsDistributionColors are set to null.
        populateChartModel(model, "issuesByType", reportService.getIssuesByTypeStats(), false);
        populateChartModel(model, "modelsDistribution", reportService.getModelsDistributionStats(), false);

        // Because the class is a @Controller without @ResponseBody, this string is resolved as a
        // view name rather than written as the body.
        return "reports/equipment-status";
    }

    /**
     * Labels and values are copied from the same map's keySet and values views, which iterate in
     * the same order, so index i of both lists describes one entry. An empty map yields empty
     * lists and, with colors, an empty color list. A null map throws NullPointerException at the
     * first keySet call.
     */
    private void populateChartModel(Model model, String prefix, Map<String, Integer> data, boolean applyColors) {
        List<String> labels = new ArrayList<>(data.keySet());
        List<Integer> values = new ArrayList<>(data.values());

        model.addAttribute(prefix + "Labels", labels);
        model.addAttribute(prefix + "Values", values);

        if (applyColors) {
            List<String> colors = new ArrayList<>();

            // 1. Strings localizados que correspondem a cada conjunto de cores
            String offlineStr = StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_OFFLINE");
            // The four lookups run on every call with applyColors true, so a change of language is
            // seen on the next request.
            String onlineStr = StringsSistema.getString("AMT_REMOTO_MENU_ONLINE");
            String withIssueStr = StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_WEB_WITH_ISSUE");
            String noIssueStr = StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_HAS_NO_ISSUES");

            // 2. Itere sobre os rótulos do gráfico PARA DECIDIR A COR
            for (String label : labels) {
                // Caso para vermelho (Offline ou Com Problema)
                if (label.equals(offlineStr) || label.equals(withIssueStr)) {
                    // Each branch adds exactly one color, so the color list always has as many
                    // entries as the label list. For labels [offline text, online text] the result
                    // is ["#ff6961", "#66bb6a"].
                    colors.add("#ff6961"); // Vermelho
                }
                // Caso para verde (Online ou Sem Problema)
                else if (label.equals(onlineStr) || label.equals(noIssueStr)) {
                    // The comparison uses equals, so it is case-sensitive, and a label that
                    // differs even in spacing falls through to the blue default.
                    colors.add("#66bb6a"); // Verde
                }
                else {
                    // Cor padrão se nenhum string específico for encontrado.
                    colors.add("#008FFB"); // Cor padrão (Azul)
                }
            }
            // This line is reached only when applyColors is true.
            model.addAttribute(prefix + "Colors", colors);
        } else {
            // Gráficos sem semântica de cor não recebem lista de cores
            model.addAttribute(prefix + "Colors", null);
        }
    }

    /**
     * The attribute names here must match those that the equipment-status template reads.
     */
    private void setChartTitles(Model model) {
        model.addAttribute("pageTitle", StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_WEB_TITLE"));
        model.addAttribute("chartOnlineOfflineTitle", StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_WEB_CHART_ONLINE_OFFLINE"));
        model.addAttribute("chartIssuesTitle", StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_WEB_CHART_ISSUES"));
        model.addAttribute("chartIssuesTypeTitle", StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_WEB_CHART_ISSUES_TYPE"));
        model.addAttribute("chartModelsTitle", StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_WEB_CHART_MODELS"));

    }

    /**
     * The model column reuses the key of the batch view's model filter title, and the firmware
     * column uses the key AMT_REMOTO_AJUDA_SOBRE_APP_VERSAO.
     */
    private void setTableColumnTitles(Model model) {
        model.addAttribute("clientColumnTitle", StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_REPORT_COL_CLIENT"));
        model.addAttribute("statusColumnTitle", StringsSistema.getString("STATUS_TABLE_COLUMN_TITLE"));
        model.addAttribute("firmwareColumnTitle", StringsSistema.getString("AMT_REMOTO_AJUDA_SOBRE_APP_VERSAO"));
        model.addAttribute("modelColumnTitle", StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_MODEL_FILTER_TITLE"));
        model.addAttribute("problemColumnTitle", StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_PROBLEM_LABEL"));
        model.addAttribute("newBadgeText", StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_NEW_BADGE"));
    }
}
