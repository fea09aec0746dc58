/*
 * Lets the user pick a template file and checks that its JSON belongs to a given settings section
 * and device model. The Stage passed to the constructor owns the open dialog. fileValidator reads
 * the file through getStringObjectMap, then looks for the section label and the upper-cased model
 * name among the map's top-level values.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.helpers.templates.AppFileChooser;
import br.com.pelretra.amtremoto.helpers.templates.FileChooserHandler;
import br.com.pelretra.amtremoto.model.template.Template;
import br.com.pelretra.amtremoto.view.clientes.TemplatesPane;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

import javafx.stage.Stage;

public class TemplateController {

    private final Stage stage;
    private final Template template;

    public TemplateController(Stage stage, Template template) {
        this.stage = stage;
        this.template = template;
    }

    public TemplateController(Stage stage) {
        this.stage = stage;
        this.template = new Template();
    }

    /**
     * If the given file exists it becomes the dialog's starting location; a cancelled dialog
     * returns null.
     */
    public File getFile(File file) {
        AppFileChooser loadTemplate = new FileChooserHandler();

        if (file.exists()) {
            loadTemplate.setInitialDirectory(file);
        }

        File fileTemplate = loadTemplate.showOpenDialog(stage);
        if (fileTemplate == null) {
            return null;
        }

        return fileTemplate;
    }

    /**
     * Both values must appear as exact top-level values. Example: {"tipo":"geral","modelo":"AMT
     * 8000"} with GERAL and modelName "amt 8000" gives true. Keys and nested values are not
     * searched, and section buttons not listed in the switch always give false.
     */
    public boolean fileValidator(File path, TemplatesPane.SearchTemplates botao, String modelName) throws IOException {
        Map<String, Object> objectMap = getStringObjectMap(path);
        // An empty file produces a null map, which is rejected here instead of failing in the
        // switch.
        if (objectMap == null) {
            return false;
        }

        switch (botao) {
            case GERAL:
                if (objectMap.containsValue("geral") && objectMap.containsValue(modelName.toUpperCase())) {
                    return true;
                }
                break;
            case SETOR:
                if (objectMap.containsValue("setores") && objectMap.containsValue(modelName.toUpperCase())) {
                    return true;
                }
                break;
            case COMUNICACAO:
                if (objectMap.containsValue("comunicação") && objectMap.containsValue(modelName.toUpperCase())) {
                    return true;
                }
                break;
            case ETHERNET:
                if (objectMap.containsValue("ethernet") && objectMap.containsValue(modelName.toUpperCase())) {
                    return true;
                }
                break;
            case MONITORING_IP:
                if (objectMap.containsValue("monitoramento_ip") && objectMap.containsValue(modelName.toUpperCase())) {
                    return true;
                }
                break;
            case GPRS:
                if (objectMap.containsValue("gprs") && objectMap.containsValue(modelName.toUpperCase())) {
                    return true;
                }
                break;
            case TIMING:
                if (objectMap.containsValue("timings") && objectMap.containsValue(modelName.toUpperCase())) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Only the first line is parsed, so the JSON must sit on one line. FileReader uses the
     * platform default charset, which affects labels such as "comunicação". Malformed JSON throws
     * Gson's unchecked syntax exception to the caller.
     */
    public Map<String, Object> getStringObjectMap(File path) throws IOException {
        Gson gson = new Gson();
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(path.getAbsolutePath()))) {

            String objecterror = bufferedReader.readLine();

            return gson.fromJson(objecterror, Map.class);
        }
    }

}
