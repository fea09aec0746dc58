/*
 * Contract for storing template data as files. saveData and loadData write and read a typed object
 * under a file name, and loadData can also reject content as invalid JSON. toJson turns an object
 * into a JSON string. The two dialog methods drive an AppFileChooser on a Stage: the save dialog
 * returns a boolean and the load dialog returns a LoadTemplateResultDto. A default file name can
 * be set and read, and getExtension reports the extension.
 */
package br.com.pelretra.amtremoto.service;

import br.com.pelretra.amtremoto.controllers.TemplateController;
import br.com.pelretra.amtremoto.dto.template.BaseTemplateDto;
import br.com.pelretra.amtremoto.dto.template.LoadTemplateResultDto;
import br.com.pelretra.amtremoto.helpers.templates.AppFileChooser;
import br.com.pelretra.amtremoto.helpers.templates.TemplateHelper;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import java.io.File;
import java.io.IOException;

import javafx.stage.Stage;

public interface TemplateService {

    void setDefaultFilename(String defaultFilename);

    String getDefaultFilename();

    String getExtension();

    <T> Boolean saveData(T data, String filename) throws IOException;

    <T> T loadData(String fileName, Class<T> type) throws IOException, InvalidJsonException;

    /**
     * Método para converter um objeto em string no formato JSON.
     *
     * @param data
     * @return string no formato JSON
     */
    public <T> String toJson(T data);

    boolean setUpAndShowSaveFileDialog(TemplateHelper templateHelper, String title, Stage primaryStage,
            AppFileChooser dialog);

    LoadTemplateResultDto setUpAndShowLoadFileDialog(TemplateHelper templateHelper, Stage primaryStage,
            BaseEntity baseEntity, TemplateController templateController, File parentDirectory,
            AppFileChooser fileChooser, BaseTemplateDto template);

}
