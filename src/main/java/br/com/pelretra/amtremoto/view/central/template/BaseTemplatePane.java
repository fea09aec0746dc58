/*
 * Base for configuration panes that can save and load their settings as JSON template files.
 * Subclasses wrap each input in a checkbox row from buildTemplateCheckboxComponent. Checking the
 * box stores the value under its key in templatesTagsMap; unchecking removes the key and disables
 * the inputs. updateTagsTemplate keeps checked values current as fields are edited.
 * saveTemplateAction serializes a copy of that map, plus the menu name, model label and version
 * captured at construction, and shows a save dialog. loadTemplateAction opens a load dialog on the
 * same default folder and hands back its result.
 */
package br.com.pelretra.amtremoto.view.central.template;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.TemplateController;
import br.com.pelretra.amtremoto.dto.template.BaseTemplateDto;
import br.com.pelretra.amtremoto.dto.template.LoadTemplateResultDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.templates.FileChooserHandler;
import br.com.pelretra.amtremoto.helpers.templates.TemplateHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.service.TemplateService;
import br.com.pelretra.amtremoto.service.impl.TemplateJsonHandler;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.central.BasePanelPane;
import br.com.pelretra.amtremoto.view.central.ConfigGeralPane;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

import lombok.Getter;

public abstract class BaseTemplatePane extends BasePanelPane {
    private static final String TAB_TAG = "tab";
    private static final String PANEL_MODEL_TAG = "panelModel";
    private static final String PANEL_VERSION_TAG = "panelVersion";
    private static final String INVALID_PANEL_MODEL = "INVALID PANEL MODEL";

    /**
     * Menu name, model label and version are computed once in the constructor, so a pane built
     * while disconnected keeps the invalid model and version "0.0.0" even after a connection is
     * made.
     */
    private final String MENU_NAME;
    private final String PANEL_MODEL;
    private final String PANEL_VERSION;
    /**
     * Holds only the tags whose checkbox is currently checked, keyed by template key; an empty map
     * blocks saving.
     */
    private final Map<String, Object> templatesTagsMap;
    /**
     * Owner stage for the save and load dialogs and for the TemplateController used when loading.
     */
    @Getter
    private final Stage stage;
    @Getter
    private final boolean isTemplateModeActivated;

    public BaseTemplatePane(Stage stage,
                            TemplatePanelMenu templatePanelMenu,
                            boolean isTemplateModeActivated) {
        this.stage = stage;
        this.isTemplateModeActivated = isTemplateModeActivated;
        templatesTagsMap = new HashMap<>();
        MENU_NAME = templatePanelMenu.menuName;
        PANEL_MODEL = this.getPanelModel();
        PANEL_VERSION = this.buildPanelVersion();
    }

    /**
     * Checks the connection first, then each model predicate in order, and returns the label of
     * the first one that matches; a connected panel that matches none also gets the invalid label.
     */
    private String getPanelModel() {
        if (!CentralHelper.isConnected()) {
            return INVALID_PANEL_MODEL;
        } else if (CentralHelper.is1016()) {
            return "AMT 1016 NET";
        } else if (CentralHelper.is2018E3G()) {
            return "AMT 2018 E3G";
        } else if (CentralHelper.is2018EEG()) {
            return "AMT 2018 E/EG";
        } else if (CentralHelper.is2118EG()) {
            return "AMT 2118 EG";
        } else if (CentralHelper.is1000Smart()) {
            return "AMT 1000 SMART";
        } else if (CentralHelper.is2018ESmart()) {
            return "AMT 2018 E SMART";
        } else if (CentralHelper.is4010()) {
            return "AMT 4010 SMART";
        } else if (CentralHelper.is8000()) {
            return "AMT 8000";
        } else if (CentralHelper.is8000Lite()) {
            return "AMT 8000 LITE";
        } else if (CentralHelper.is8000Pro()) {
            return "AMT 8000 PRO";
        }

        return INVALID_PANEL_MODEL;
    }

    /**
     * Pads the version to three digits and puts dots between them: 123 gives "123" and then
     * "1.2.3", 5 gives "005" and then "0.0.5", and a disconnected panel gives "0.0.0".
     */
    private String buildPanelVersion() {
        int panelVersion = 0;
        if (CentralHelper.isConnected()) {
            panelVersion = CentralHelper.getPanelVersion();
        }

        String version = String.format("%03d", panelVersion);
        return String.format("versão - %s.%s.%s",
                version.charAt(0), version.charAt(1), version.charAt(2));
    }

    /**
     * Returns true only when the save dialog reports success; an empty tag map shows an alert
     * instead, and any exception shows the error notification, is logged, and returns false.
     */
    protected boolean saveTemplateAction() {
        try {
            if (!validateTemplateTags(templatesTagsMap))
                return false;

            // The tab, version and model keys are written into a copy, so templatesTagsMap keeps
            // only the checked tags.
            boolean isSuccess = prepareAndSaveTemplateData(new HashMap<>(templatesTagsMap));
            showSucessfullOrErrorNotificationMessage(isSuccess,
                    "AMT_REMOTO_CONFIG_TEMPLATE_SAVED_SUCCESSFULLY",
                    "AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_SAVE");

            return isSuccess;
        } catch (Exception exception) {
            showSucessfullOrErrorNotificationMessage(false, "", "AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_SAVE");
            Logger.getLogger(ConfigGeralPane.class.getName()).log(Level.SEVERE, exception.getMessage(), exception);
        }
        return false;
    }

    private boolean validateTemplateTags(Map<String, Object> tagsToSave) {
        // Passes any non-empty map; a null or empty map means no checkbox was checked, which
        // triggers the alert.
        if (!new DataValidator().isNullOrEmpty(tagsToSave)) return true;

        showSucessfullOrErrorNotificationMessage(false, "",
                "AMT_REMOTO_CONFIG_TEMPLATE_SEM_CONFIGURACOES_MENSAGEM_ALERTA");

        return false;
    }

    /**
     * The result is whatever the save file dialog returns, so cancelling the dialog counts as not
     * saved.
     */
    private boolean prepareAndSaveTemplateData(Map<String, Object> tagsToSave) {
        this.addMenuAndPanelData(tagsToSave);

        TemplateHelper templateHelper = new TemplateHelper(PANEL_MODEL, PANEL_VERSION, MENU_NAME);
        File baseFilePath = new File(templateHelper.getDefaultPath());
        // The default folder is created before the dialog opens, so the chooser can start in it.
        templateHelper.createFolderIfNotExists(baseFilePath);

        TemplateService templateService = new TemplateJsonHandler(new GsonConverter<>());
        templateService.setDefaultFilename(MENU_NAME);
        String templateDataJson = templateService.toJson(tagsToSave);

        return templateService.setUpAndShowSaveFileDialog(templateHelper, templateDataJson, stage,
                new FileChooserHandler());
    }

    /**
     * These keys overwrite any checked tag that uses the same name.
     */
    private void addMenuAndPanelData(Map<String, Object> tagsToSave) {
        tagsToSave.put(TAB_TAG, MENU_NAME);
        tagsToSave.put(PANEL_VERSION_TAG, PANEL_VERSION);
        tagsToSave.put(PANEL_MODEL_TAG, PANEL_MODEL);
    }

    /**
     * Uses the same model, version and menu name as saving, so the load dialog starts in the
     * folder that saves go to; on any exception it logs and returns a FAILURE result rather than
     * throwing.
     */
    protected <T extends BaseEntity> LoadTemplateResultDto loadTemplateAction(T baseEntity,
                                                                              BaseTemplateDto baseTemplateDto) {
        try {
            TemplateHelper templateHelper = new TemplateHelper(PANEL_MODEL, PANEL_VERSION, MENU_NAME);

            TemplateService templateService = new TemplateJsonHandler(new GsonConverter<>());
            templateService.setDefaultFilename(MENU_NAME);

            return templateService.setUpAndShowLoadFileDialog(templateHelper, stage, baseEntity,
                    new TemplateController(stage),
                    new File(templateHelper.getDefaultPath()),
                    new FileChooserHandler(), baseTemplateDto);
        } catch (Exception exception) {
            LogRegister.getInstance().log(ConfigGeralPane.class.getSimpleName(), "loadTemplateAction",
                    "falha ao carregar template", exception);
            return new LoadTemplateResultDto(LoadTemplateResultDto.ResultStatus.FAILURE);
        }
    }

    /**
     * The global view is cast to ViewConectado, so this throws ClassCastException if another view
     * is active.
     */
    protected void loadMenuInTemplateMode(ViewConectado.ConteudoConectado panelMenu, boolean activeTemplateMode,
                                          BaseEntity baseEntity) {
        if (activeTemplateMode)
            ((ViewConectado) GlobalObjects.getView()).loadTemplateContent(panelMenu, baseEntity);
        else
            ((ViewConectado) GlobalObjects.getView()).mostraConteudo(panelMenu, false);
    }

    /**
     * Builds a row with spacing 10: the checkbox, a vertical separator, then the given inputs in
     * order.
     */
    protected HBox buildTemplateCheckboxComponent(Object value, String templateKey, Node... comps) {
        Label cbEnableOrDisableNode = getEnableOrDisableNodes(value, templateKey, comps);

        HBox hbComponents = new HBox(10, cbEnableOrDisableNode, ComponentesFactory.createVerticalSeparator());
        hbComponents.getChildren().addAll(comps);
        hbComponents.setAlignment(Pos.CENTER_LEFT);

        return hbComponents;
    }

    private Label getEnableOrDisableNodes(Object value, String key, Node... nodes) {
        List<Node> nodesList = Arrays.asList(nodes);
        Label cbEnableOrDisable = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);

        ((CheckBox) cbEnableOrDisable.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Unchecking disables every wrapped input, and checking enables them all.
            nodesList.forEach(e -> e.setDisable(!newValue));
            if (newValue) {
                this.saveTagsTemplates(value, key);
            } else {
                templatesTagsMap.remove(key);
            }
        });

        ((CheckBox) cbEnableOrDisable.getGraphic()).setSelected(templatesTagsMap.containsKey(key));

        // Outside template mode the inputs of an unchecked box stay enabled. In template mode they
        // start disabled until the box is checked.
        if (isTemplateModeActivated)
            nodesList.forEach(e -> e.setDisable(!templatesTagsMap.containsKey(key)));

        return cbEnableOrDisable;
    }

    /**
     * Replaces any existing value for the key, so a tag always holds the latest value passed.
     */
    protected void saveTagsTemplates(Object newValue, String key) {
        templatesTagsMap.remove(key);
        templatesTagsMap.put(key, newValue);
    }

    /**
     * Only keys whose checkbox is checked are updated, so editing an unchecked field never adds it
     * to the template.
     */
    protected void updateTagsTemplate(Object newValue, String key) {
        if (templatesTagsMap.containsKey(key))
            templatesTagsMap.put(key, newValue);
    }

    /**
     * Styles a scheduled-time field after its value is loaded, with the same rule the time
     * field's own listeners use: 00-23 hours and 00-59 minutes get the default style, anything
     * else the error style.
     */
    protected void defineScheduledTimeTextFieldStyle(String time, TextField field) {
        // Two-digit hour and minute are required: "07:30" and "23:59" pass, while "7:30", "24:00"
        // and "12:60" get the error style.
        if (time.matches("^([01]\\d|2[0-3]):[0-5]\\d$"))
            ComponentesFactory.configurarValidacao(field, ComponentesFactory.TipoValidacao.DEFAULT, "");
        else
            ComponentesFactory.configurarValidacao(field, ComponentesFactory.TipoValidacao.ERRO, "");
    }

    /**
     * Each menu name is written as the tab tag, used as the default file name, and passed to
     * TemplateHelper with the model and version.
     */
    public enum TemplatePanelMenu {
        GENERAL("geral"),
        SECTORS("setores"),
        COMMUNICATION("comunicação"),
        ETHERNET("ethernet"),
        TIMINGS("timings"),
        MONITORING_IP("monitoramento_ip");

        final String menuName;

        TemplatePanelMenu(String menuName) {
            this.menuName = menuName;
        }
    }
}
