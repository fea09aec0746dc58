/*
 * Serves the batch firmware update report and filter pages. Each handler takes a DTO from a
 * BatchUpdatePane, fills the Spring Model with localized titles, header times and a table list,
 * and returns a template view name under reports/batch-update/. The title and column-title helpers
 * come in pairs: the one-argument form passes true for the report page, while false gives the
 * filter page its client-list title and shorter column set. Separate setBatchUpdateData overloads
 * for BatchReportDto and BatchFilterDto choose the time attributes. A null DTO still produces a
 * complete model, with "###" placeholders and an empty list.
 */
package br.com.pelretra.amtremoto.springboot.controller;

import br.com.pelretra.amtremoto.springboot.controller.dto.batchDto.BatchFilterDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.batchDto.BatchReportDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.tableDataDto.TableDataClientDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.tableDataDto.TableDataUpdatePanelDto;
import br.com.pelretra.amtremoto.view.clientes.batchUpdate.BatchUpdatePane;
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
@RequestMapping(value = {"/batch-update"})
@CrossOrigin(value = "*")
public class BatchUpdateController extends FilterController {

  //Strings utilizadas para identificação dos campos HTML.
  private final String BATCH_UPDATE_DATA_LIST = "batchUpdateDataList";
  // These are Model attribute names read by the templates, and each value must match the name its
  // template uses.
  private final String BATCH_UPDATE_REPORT_DATE_TIME = "reportDateTime";
  private final String BATCH_UPDATE_FINISH_DATE_TIME = "batchUpdateFinishDateTime";
  private final String BATCH_UPDATE_START_DATE_TIME = "batchUpdateStartDateTime";
  private final String BATCH_UPDATE_TABLE_TITLE = "batchUpdateTableTitle";
  private final String PANEL_UPDATE_FINISH_DATE_TIME = "panelUpdateFinishtDateTime";
  private final String PANEL_UPDATE_START_DATE_TIME = "panelUpdateStartDateTime";
  private final String UPDATE_STATUS = "updateStatusTableColumnTitle";
  private final String AVAILABLE_VERSION = "availableVersionTableColumnTitle";
  private final String FIRMWARE_VERSION = "firmwareVersionTableColumnTitle";
  private final String MODEL = "panelModelTableColumnTitle";
  private final String CLIENT = "clientTableColumnTitle";
  // Joined with a file name to form the view name, e.g. reports/batch-update/panels-update-report.
  private final String BASE_PATH = "reports/batch-update/";
  private final String PANEL_UPDATE_REPORT_FILE = "panels-update-report";
  private final String PANEL_UPDATE_FILTER_FILE = "batch-update-filter";

  // There is one pane per controller, built with false; as @Controller beans are singletons by
  // default, all requests read this same instance.
  private final BatchUpdatePane batchUpdatePane = new BatchUpdatePane(false);

  /**
   * API responsável por retornar relatório de atualização das centrais em lote.
   *
   * @param model
   * @return
   */
  @GetMapping("/panels-update-report")
  public String getPanelsUpdateReportController(Model model) {
    BatchReportDto batchReportDto = this.batchUpdatePane.getBatchReportDto();
    // Runs before the null check, so it can receive null.
    validateBatchUpdateFilters(batchReportDto);
    // A missing report leaves the list null, and setBatchUpdateTableColumnData then supplies an
    // empty one.
    List<TableDataUpdatePanelDto> tableDataUpdatePanelDtoList = batchReportDto == null ? null
        : batchReportDto.getTableDataUpdatePanelDtoList();

    // The one-argument forms pass true, which gives the report card title plus the start and
    // finish column titles.
    setBatchUpdateTitles(model);
    setBatchUpdateData(model, batchReportDto);
    setBatchUpdateTableColumnTitles(model);
    setBatchUpdateTableColumnData(model, tableDataUpdatePanelDtoList);

    return BASE_PATH+PANEL_UPDATE_REPORT_FILE;
  }

  /**
   * API responsável por retornar dados para configurar a atualização das centrais em lote.
   *
   * @param model
   * @return
   */
  @GetMapping("/batch-update-filter")
  public String getBatchUpdateFilterController(Model model) {
    BatchFilterDto batchFilterDto = this.batchUpdatePane.getBatchFilterDto();
    validateBatchUpdateFilters(batchFilterDto);
    List<TableDataClientDto> tableDataClientDtoListDtoList =
        batchFilterDto == null ? null : batchFilterDto.getTableDataClientDtoList();

    // False switches to the client-list title and drops the start and finish column titles.
    setBatchUpdateTitles(model, false);
    // The BatchFilterDto overload sets reportDateTime instead of the start and finish times.
    setBatchUpdateData(model, batchFilterDto);
    setBatchUpdateTableColumnTitles(model, false);
    setBatchUpdateTableColumnData(model, tableDataClientDtoListDtoList);

    // Resolves to reports/batch-update/batch-update-filter.
    return BASE_PATH+PANEL_UPDATE_FILTER_FILE;
  }

  /**
   * Método utilizado para filtrar o título.
   *
   * @param model
   */
  private void setBatchUpdateTitles(Model model) {
    setBatchUpdateTitles(model, true);
  }

  private void setBatchUpdateTitles(Model model, boolean isUpdateReport) {
    setFilterTitle(model);

    // True picks the update report card title; false reuses AMT_REMOTO_TITULO_LISTA_CLIENTE, which
    // is also used for the client column title.
    String stringKey = isUpdateReport
        ? "AMT_REMOTO_CLIENT_BATCH_UPDATE_REPORT_CARD_TITLE_UPDATE_REPORT"
        : "AMT_REMOTO_TITULO_LISTA_CLIENTE";

    model.addAttribute(BATCH_UPDATE_TABLE_TITLE, StringsSistema.getString(stringKey));
  }

  /**
   * Método utilizado para filtrar as informações.
   *
   * @param model
   * @param batchReportDto
   */
  private void setBatchUpdateData(Model model, BatchReportDto batchReportDto) {
    // Inherited filter data is set first, even when the DTO is null.
    setFilterData(model, batchReportDto);
    // With no report, start and finish both show "###", so the template still finds both
    // attributes.
    if (batchReportDto == null) {
      model.addAttribute(BATCH_UPDATE_START_DATE_TIME, "###");
      model.addAttribute(BATCH_UPDATE_FINISH_DATE_TIME, "###");
      return;
    }
    model.addAttribute(BATCH_UPDATE_START_DATE_TIME, batchReportDto.getStartDateTime());
    model.addAttribute(BATCH_UPDATE_FINISH_DATE_TIME, batchReportDto.getFinishDateTime());
  }

  /**
   * Método utilizado para filtrar as informações.
   *
   * @param model
   * @param batchFilterDto
   */
  private void setBatchUpdateData(Model model, BatchFilterDto batchFilterDto) {
    setFilterData(model, batchFilterDto);
    if (batchFilterDto == null) {
      // Only the report time belongs to this page; without a DTO it is "###".
      model.addAttribute(BATCH_UPDATE_REPORT_DATE_TIME, "###");
      return;
    }
    model.addAttribute(BATCH_UPDATE_REPORT_DATE_TIME, batchFilterDto.getReportDateTime());
  }

  private void setBatchUpdateTableColumnTitles(Model model) {
    setBatchUpdateTableColumnTitles(model, true);
  }

  /**
   * Método utilizado para definir o título das colunas da tabela de atualização em lote.
   *
   * @param model
   */
  private void setBatchUpdateTableColumnTitles(Model model, boolean isUpdateReport) {
    // The five titles from client to update status are shared by both pages. The firmware version
    // and available version columns appear here but not in the batch programming controller.
    model.addAttribute(CLIENT, StringsSistema.getString("AMT_REMOTO_TITULO_LISTA_CLIENTE"));
    model.addAttribute(MODEL, StringsSistema.getString("AMT_REMOTO_MODELO_CENTRAL"));
    model.addAttribute(FIRMWARE_VERSION,
        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_VERSAO_FIRMWARE"));
    model.addAttribute(AVAILABLE_VERSION,
        StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_TABLE_AVAILABLE_FIRMWARE_TITLE"));
    model.addAttribute(UPDATE_STATUS,
        StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_TABLE_STATUS_TITLE"));
    // The filter page stops after these five titles.
    if (!isUpdateReport) {
      return;
    }
    model.addAttribute(PANEL_UPDATE_START_DATE_TIME,
        StringsSistema
            .getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_REPORT_TABLE_COLUMN_TITLE_STARTED"));
    model.addAttribute(PANEL_UPDATE_FINISH_DATE_TIME,
        StringsSistema
            .getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_REPORT_TABLE_COLUMN_TITLE_FINISHED"));
  }

  /**
   * Método utilizado para definir o conteúdo das colunas da tabela de atualização em lote.
   *
   * @param model
   * @param updatePanelDtoList
   */
  private void setBatchUpdateTableColumnData(Model model, List updatePanelDtoList) {
    // Null and empty lists both become a new empty ArrayList, keeping the attribute non-null for
    // the template. The raw List accepts client rows and panel rows alike.
    if (updatePanelDtoList == null || updatePanelDtoList.isEmpty()) {
      model.addAttribute(BATCH_UPDATE_DATA_LIST, new ArrayList());
      return;
    }
    model.addAttribute(BATCH_UPDATE_DATA_LIST, updatePanelDtoList);

  }

}
