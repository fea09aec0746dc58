/*
 * Saves and loads configuration templates as JSON files through file chooser dialogs.
 * setDefaultFilename builds the suggested name that both dialogs offer, so it should run before
 * them; otherwise they offer "sem nome". Saving creates the template folder, shows the dialog,
 * adds the extension if needed, records the chosen directory and writes the string. Loading lets
 * the controller parse the chosen file into a map, rejects a map that is missing or comes from
 * another tab, turns it into an entity through the DTO and flags a panel model mismatch.
 */
package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremoto.controllers.TemplateController;
import br.com.pelretra.amtremoto.dto.template.BaseTemplateDto;
import br.com.pelretra.amtremoto.dto.template.LoadTemplateResultDto;
import br.com.pelretra.amtremoto.dto.template.LoadTemplateResultDto.ResultStatus;
import br.com.pelretra.amtremoto.helpers.templates.AppFileChooser;
import br.com.pelretra.amtremoto.helpers.templates.TemplateHelper;
import br.com.pelretra.amtremoto.service.TemplateService;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.port.JsonConverter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.stage.Stage;

public class TemplateJsonHandler implements TemplateService {

    private final JsonConverter jsonConverter;
    private String defaultFilename;
    
    public TemplateJsonHandler(JsonConverter jsonConverter) {
        this.jsonConverter = jsonConverter;
    }
    
    /**
     * Formats the current time as day_month_year-hour_minute_second, using only underscores and
     * one hyphen so the result can go into a file name.
     */
    private String getDateTime(){
        try {
            DateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy-HH_mm_ss");
            Date date = new Date();
            return dateFormat.format(date);
        } catch (Exception e) {
            Logger.getLogger(TemplateJsonHandler.class.getName()).log(Level.SEVERE, e.getMessage(), e);
            return "false";
        }
    }
    
    @Override
    public void setDefaultFilename(String subTab) {
        try {
            // E.g. a sub-tab label "Zonas" gives "Zonas-<timestamp>.json". If this throws, the
            // error is logged and the previous name is kept.
            defaultFilename = StringHelper.removeAccent(subTab) + "-" + getDateTime() + this.getExtension();
        } catch (Exception e) {
            Logger.getLogger(TemplateJsonHandler.class.getName()).log(Level.SEVERE, e.getMessage(), e);
        }
    }
    
    @Override
    public String getDefaultFilename() {
        return defaultFilename == null ? "sem nome": defaultFilename;
    }
    
    @Override
    public String getExtension() {
        return ".json";
    }

    @Override
    public <T> Boolean saveData(T data, String filepath) {

        try {
            File file = new File(filepath);
            FileWriter fileWriter = new FileWriter(file);
            PrintWriter printWriter = new PrintWriter(fileWriter);
            // The cast means only String data can be saved. Any other type throws
            // ClassCastException, which the IOException handler does not catch.
            printWriter.print((String)data);
            printWriter.close();
            fileWriter.close();
            // PrintWriter does not throw on write errors; it only sets a flag, so the result comes
            // from checkError once the writer is closed.
            return !printWriter.checkError();
        } catch (IOException e) {
            Logger.getLogger(TemplateJsonHandler.class.getName()).log(Level.SEVERE, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public <T> T loadData(String filepath, Class<T> type) throws IOException, InvalidJsonException {
        BufferedReader bufferedReader = new BufferedReader(new FileReader(filepath));
        String content;
        try {
            // Only the first line is read, so the file must hold its JSON on a single line. For an
            // empty file the content is null and is passed to the converter as it is.
            content = bufferedReader.readLine();
        } finally {
            // Closed in finally so the file handle is released even when readLine throws.
            bufferedReader.close();
        }
        return (T) jsonConverter.fromJson(content, (Type) type);
    }

    @Override
    public <T> String toJson(T data) {
        return jsonConverter.toJson(data);
    }

    @Override
    public boolean setUpAndShowSaveFileDialog(TemplateHelper templateHelper, String templateSettings, Stage stage, AppFileChooser saveTemplate) {
        boolean result = true;
        File baseFilepath = new File(templateHelper.getDefaultPath());
        templateHelper.createFolderIfNotExists(baseFilepath);
       
        saveTemplate.setExtension(getExtension());
        saveTemplate.setInitialFileName(getDefaultFilename());
        saveTemplate.setInitialDirectory(baseFilepath);

        File savedFile = saveTemplate.showSaveDialog(stage);

        // A cancelled dialog (null) or a directory ends the method with false and writes nothing.
        if (savedFile == null || savedFile.isDirectory()) {
            result = false;
        }

        if (result) {
            String expectedExtension = getExtension();
            // The check ignores case, so "alarme.JSON" is kept as it is, while "alarme" becomes
            // "alarme.json".
            if (!savedFile.getName().toLowerCase().endsWith(expectedExtension.toLowerCase())) {
                savedFile = new File(savedFile.getAbsolutePath() + expectedExtension);
            }

            // The directory is recorded before the write, so it is updated even when saveData then
            // fails.
            templateHelper.setLastAccessedDirectory(savedFile.getParent());
            result = saveData(templateSettings, savedFile.getAbsolutePath());
        }
        return result;
    }

    @Override
    public LoadTemplateResultDto setUpAndShowLoadFileDialog(TemplateHelper templateHelper, Stage stage, BaseEntity baseEntity, TemplateController controller, File path,
            AppFileChooser loadTemplate, BaseTemplateDto baseDto) {
      
        ResultStatus resultStatus;
        try {
            templateHelper.createFolderIfNotExists(path);

            loadTemplate.setExtension(getExtension());
            loadTemplate.setInitialFileName(getDefaultFilename());
            loadTemplate.setInitialDirectory(path);

            File file = loadTemplate.showOpenDialog(stage);

            if (file == null) {
                return new LoadTemplateResultDto(ResultStatus.FAILURE);
            }

            Map<String, Object> templateContentMap = controller.getStringObjectMap(file);

            // An empty file, or a template saved from another tab, is rejected before any settings
            // are applied.
            if (templateContentMap == null || !Objects.equals(templateContentMap.get("tab"), templateHelper.getTab())) {
                return new LoadTemplateResultDto(ResultStatus.FAILURE);
            }

            BaseEntity loadedEntity = (BaseEntity) baseDto.toSetting(templateContentMap, baseEntity);

            final boolean isEqualsPanelModel = Objects.equals(templateContentMap.get("panelModel"), templateHelper.getModel());
            // A model mismatch still returns the loaded entity, with DIFFERENT_PANEL_MODEL, so the
            // caller decides whether to use it.
            resultStatus = isEqualsPanelModel ? ResultStatus.SUCCESS : ResultStatus.DIFFERENT_PANEL_MODEL;
            return new LoadTemplateResultDto(resultStatus, loadedEntity);
        } catch (IOException ioException) {
            LogRegister.getInstance().log(getClass().getSimpleName(), "setUpAndShowLoadFileDialog",
                "Falha inesperada ao carregar template", ioException);
            return new LoadTemplateResultDto(ResultStatus.FAILURE);
        }
    }
}
