package br.com.pelretra.amtremoto.springboot.controller;

import br.com.pelretra.amtremoto.springboot.controller.dto.batchDto.BatchDto;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;

import java.util.Arrays;
import java.util.List;

import org.springframework.ui.Model;

public class FilterController {

    /**
     * This placeholder is put into every filter data attribute when setFilterData gets a null DTO.
     */
    public static final String DEFAULT_TEXT = "###";


    /**
     * These attribute names are the keys that the filter templates read, and each title key pairs
     * with one data key.
     */
    private final String CLIENT_TITLE = "clientFilterTitle";
    private final String MODEL_TITLE = "modelFilterTitle";
    private final String STATUS_TITLE = "statusFilterTitle";
    private final String GROUP_TITLE = "groupFilterTitle";
    private final String GROUP_DATA = "groupFilterData";
    private final String STATUS_DATA = "statusFilterData";
    private final String MODEL_DATA = "modelFilterData";
    private final String CLIENT_DATA = "clientFilterData";

    protected void setFilterTitle(Model model) {
        model.addAttribute(CLIENT_TITLE, StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_REPORT_FILTER_TITLE_SEARCH_CLIENT"));
        model.addAttribute(MODEL_TITLE, StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_MODEL_FILTER_TITLE"));
        model.addAttribute(STATUS_TITLE, StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_STATUS_FILTER_TITLE"));
        model.addAttribute(GROUP_TITLE, StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_GROUP_FILTER_TITLE"));
    }

    protected void setFilterData(Model model, BatchDto batchDto) {
        // With no DTO, all four data attributes still get a value, so the template never finds
        // them missing.
        if (batchDto == null) {
            model.addAttribute(CLIENT_DATA, DEFAULT_TEXT );
            model.addAttribute(MODEL_DATA, DEFAULT_TEXT );
            model.addAttribute(STATUS_DATA, DEFAULT_TEXT );
            model.addAttribute(GROUP_DATA, DEFAULT_TEXT );
        } else {
            // The getter results are passed through as they are, so a null filter in the DTO
            // becomes a null attribute.
            model.addAttribute(CLIENT_DATA, batchDto.getClientFilter());
            model.addAttribute(MODEL_DATA, batchDto.getModelFilter());
            model.addAttribute(STATUS_DATA, batchDto.getStatusFilter());
            model.addAttribute(GROUP_DATA, batchDto.getGroupFilter());
        }
    }

    /**
     * The DTO is mutated in place, and a null DTO is a no-op.
     */
    protected void validateBatchUpdateFilters(BatchDto batchDto) {
        if (batchDto == null) {
            return;
        }
        List<String> dataAll = Arrays.asList("Todos", "All");
        if (dataAll.contains(batchDto.getClientFilter()))
            batchDto.setClientFilter(StringsSistema.getString("PELRETRA_TODOS"));

        if (dataAll.contains(batchDto.getGroupFilter()))
            batchDto.setGroupFilter(StringsSistema.getString("PELRETRA_TODOS"));

        if (dataAll.contains(batchDto.getStatusFilter()))
            batchDto.setStatusFilter(StringsSistema.getString("PELRETRA_TODOS"));

        if (dataAll.contains(batchDto.getModelFilter()))
            batchDto.setModelFilter(StringsSistema.getString("PELRETRA_TODOS"));
    }
}
