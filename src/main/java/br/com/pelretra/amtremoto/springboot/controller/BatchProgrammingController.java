/*
 * Serves the batch remote programming report and filter pages. Each handler reads a DTO from a
 * BatchProgrammingPane, fills the Spring Model with localized titles, header times and a table
 * list, and returns a template view name under reports/batch-programming/. The title and
 * column-title helpers come in pairs: the one-argument form passes true for the report page, while
 * false gives the filter page its client-list title and shorter column set. Overloads of
 * setBatchProgrammingData on BatchReportDto and BatchFilterDto pick which time attributes are set.
 * A null DTO still yields a full model, with "###" placeholders and an empty list.
 */
package br.com.pelretra.amtremoto.springboot.controller;

import br.com.pelretra.amtremoto.springboot.controller.dto.batchDto.BatchFilterDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.batchDto.BatchReportDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.tableDataDto.TableDataClientDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.tableDataDto.TableDataUpdatePanelDto;
import br.com.pelretra.amtremoto.view.clientes.batchProgramming.BatchProgrammingPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Classe Controller do Spring Web MVC responsável por tratar a API de requisições estabelecidas pelo
 * frontend.
 */
@Controller
@RequestMapping(value = {"/batch-programming"})
@CrossOrigin(value = "*")
public class BatchProgrammingController extends FilterController {

  //Strings utilizadas para identificação dos campos HTML.
  private final String BATCH_PROGRAMMING_DATA_LIST = "batchProgrammingDataList";
  // These are Model attribute names, and each must match the name the templates read, so renaming
  // one here alone breaks the link between controller and page.
  private final String BATCH_PROGRAMMING_FINISH_DATE_TIME = "batchProgrammingFinishDateTime";
  private final String BATCH_PROGRAMMING_START_DATE_TIME = "batchProgrammingStartDateTime";
  private final String BATCH_PROGRAMMING_REPORT_DATE_TIME = "reportDateTime";
  private final String BATCH_PROGRAMMING_TABLE_TITLE = "batchProgrammingTableTitle";
  private final String PANEL_PROGRAMMING_FINISH_DATE_TIME = "panelProgrammingFinishtDateTime";
  private final String PANEL_PROGRAMMING_START_DATE_TIME = "panelProgrammingStartDateTime";
  private final String UPDATE_STATUS = "programmingStatusTableColumnTitle";
  private final String MODEL = "panelModelTableColumnTitle";
  private final String CLIENT = "clientTableColumnTitle";
  // Joined with a file name to form the view name, e.g.
  // reports/batch-programming/panels-programming-report.
  private final String BASE_PATH = "reports/batch-programming/";
  private final String PANEL_PROGRAMMING_REPORT_FILE = "panels-programming-report";
  private final String PANEL_PROGRAMMING_FILTER_FILE = "batch-programming-filter";

  // Built once with the controller; @Controller beans are singletons by default, so every request
  // reads this same pane.
  private final BatchProgrammingPane batchProgrammingPane = new BatchProgrammingPane<>();

  /**
   * API responsável por retornar os dados da programação remota em lote.
   *
   * @param model
   * @return
   */
  @GetMapping("/panel-programming-report")
  public String getPanelProgrammingReportController(Model model) {
    BatchReportDto batchReportDto = this.batchProgrammingPane.getBatchUpdateDto();
    // Called before any null check, so it also receives a null DTO.
    validateBatchUpdateFilters(batchReportDto);
    // A null DTO gives a null list here, which setBatchProgrammingTableColumnData turns into an
    // empty list.
    List<TableDataUpdatePanelDto> tableDataUpdatePanelDtoList =
        (batchReportDto == null ? null : batchReportDto.getTableDataUpdatePanelDtoList());
    // The one-argument overloads pass true, selecting the report title and the extra start and
    // finish column titles.
    setBatchProgrammingTitles(model);
    setBatchProgrammingData(model, batchReportDto);
    setBatchProgrammingTableColumnTitle(model);
    this.setBatchProgrammingTableColumnData(model, tableDataUpdatePanelDtoList);

    return BASE_PATH+PANEL_PROGRAMMING_REPORT_FILE;
  }

  /**
   * API responsável por retornar os dados do filtro da programação remota em lote.
   *
   * @param model
   * @return
   */
  @GetMapping("/panel-programming-filter")
  public String getPanelProgrammingFilterController(Model model) {
    BatchFilterDto batchFilterDto = batchProgrammingPane.getBatchUpdateFilterDto();
    validateBatchUpdateFilters(batchFilterDto);
    List<TableDataClientDto> tableDataClientDtoListDtoList =
        (batchFilterDto == null ? null : batchFilterDto.getTableDataClientDtoList());

    // False selects the client-list title and limits the column titles to client, model and
    // status.
    setBatchProgrammingTitles(model, false);
    // The BatchFilterDto overload sets reportDateTime rather than the start and finish times.
    setBatchProgrammingData(model, batchFilterDto);
    setBatchProgrammingTableColumnTitle(model, false);
    setBatchProgrammingTableColumnData(model, tableDataClientDtoListDtoList);

    // Resolves to reports/batch-programming/batch-programming-filter.
    return BASE_PATH+PANEL_PROGRAMMING_FILTER_FILE;
  }

  /**
   * Método utilizado para filtrar o título.
   *
   * @param model
   */
  private void setBatchProgrammingTitles(Model model) {
    setBatchProgrammingTitles(model, true);
  }

  private void setBatchProgrammingTitles(Model model, boolean isProgrammingReport) {
    setFilterTitle(model);

    // With true the programming report card title key is used; with false the table title reuses
    // AMT_REMOTO_TITULO_LISTA_CLIENTE, the same key the client column title uses.
    String stringKey = isProgrammingReport
        ? "AMT_REMOTO_BATCH_PROGRAMMING_REPORT_CARD_TITLE_PROGRAMMING_REPORT"
        : "AMT_REMOTO_TITULO_LISTA_CLIENTE";

    model.addAttribute(BATCH_PROGRAMMING_TABLE_TITLE, StringsSistema.getString(stringKey));
  }

  /**
   * Método utilizado para filtrar as informações.
   *
   * @param model
   * @param batchReportDto
   */
  private void setBatchProgrammingData(Model model, BatchReportDto batchReportDto) {
    // Inherited filter data is added before the null check, so it runs with a null DTO too.
    setFilterData(model, batchReportDto);
    // Without a DTO both times get the "###" placeholder, so the template never sees a missing
    // attribute.
    if (batchReportDto == null) {
      model.addAttribute(BATCH_PROGRAMMING_START_DATE_TIME, "###");
      model.addAttribute(BATCH_PROGRAMMING_FINISH_DATE_TIME, "###");
      return;
    }
    model.addAttribute(BATCH_PROGRAMMING_START_DATE_TIME, batchReportDto.getStartDateTime());
    model.addAttribute(BATCH_PROGRAMMING_FINISH_DATE_TIME, batchReportDto.getFinishDateTime());
  }

  /**
   * Método utilizado para filtrar as informações.
   *
   * @param model
   * @param batchFilterDto
   */
  private void setBatchProgrammingData(Model model, BatchFilterDto batchFilterDto) {
    setFilterData(model, batchFilterDto);
    if (batchFilterDto == null) {
      // This page has only the report time; a null DTO shows "###".
      model.addAttribute(BATCH_PROGRAMMING_REPORT_DATE_TIME, "###");
      return;
    }
    model.addAttribute(BATCH_PROGRAMMING_REPORT_DATE_TIME, batchFilterDto.getReportDateTime());
  }

  private void setBatchProgrammingTableColumnTitle(Model model) {
    setBatchProgrammingTableColumnTitle(model, true);
  }

  /**
   * Método utilizado para definir o título das colunas da tabela de programação remota em lote.
   *
   * @param model
   */
  private void setBatchProgrammingTableColumnTitle(Model model, boolean isProgrammingReport) {
    // These three titles are set for both pages.
    model.addAttribute(CLIENT, StringsSistema.getString("AMT_REMOTO_TITULO_LISTA_CLIENTE"));
    model.addAttribute(MODEL, StringsSistema.getString("AMT_REMOTO_MODELO_CENTRAL"));
    model.addAttribute(UPDATE_STATUS,
        StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_TABLE_STATUS_TITLE"));
    // The filter page ends here, with no per-panel start and finish columns.
    if (!isProgrammingReport) {
      return;
    }
    model.addAttribute(PANEL_PROGRAMMING_START_DATE_TIME,
        StringsSistema
            .getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_REPORT_TABLE_COLUMN_TITLE_STARTED"));
    model.addAttribute(PANEL_PROGRAMMING_FINISH_DATE_TIME,
        StringsSistema
            .getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_REPORT_TABLE_COLUMN_TITLE_FINISHED"));
  }

  /**
   * Método utilizado para definir o conteúdo das colunas da tabela de programação remota em lote.
   *
   * @param model
   * @param clientOrPanelDtoList
   */
  private void setBatchProgrammingTableColumnData(Model model, List clientOrPanelDtoList) {
    // Null and empty lists both become a new empty ArrayList, so the template always receives a
    // non-null list. The raw List type lets client rows and panel rows share this method.
    if (clientOrPanelDtoList == null || clientOrPanelDtoList.isEmpty()) {
      model.addAttribute(BATCH_PROGRAMMING_DATA_LIST, new ArrayList());
      return;
    }
    model.addAttribute(BATCH_PROGRAMMING_DATA_LIST, clientOrPanelDtoList);
  }

}
