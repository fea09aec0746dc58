/*
 * Checks that configuration templates survive a save-and-load round trip through
 * TemplateJsonHandler, and that the timings panes in template mode write what the user does into
 * their tag maps. A stub AppFileChooser returns a fixed file for both dialogs, so saving and
 * loading run without a window. The load helper always loads as MODEL, version "490", tab "geral",
 * and the result status shows how the file's metadata compared with that. The timing tests build
 * their panes on the FX thread through Fx and read private fields by reflection. The class shares
 * one temporary working directory, entered before all tests and closed after them.
 */
package br.com.pelretra.amtremoto.configuration;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.TemplateController;
import br.com.pelretra.amtremoto.dto.template.GeneralConfigurationDto;
import br.com.pelretra.amtremoto.dto.template.LoadTemplateResultDto;
import br.com.pelretra.amtremoto.helpers.templates.AppFileChooser;
import br.com.pelretra.amtremoto.helpers.templates.TemplateHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.service.impl.TemplateJsonHandler;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.StandInClient;
import br.com.pelretra.amtremoto.support.TempWorkingDirectory;
import br.com.pelretra.amtremoto.support.Ui;
import br.com.pelretra.amtremoto.view.central.ConfigTemporizacoesPane;
import br.com.pelretra.amtremoto.view.central.scheduledArmDisarm.ScheduledArmDisarmTemplateHelper;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremoto.view.clientes.batchProgramming.BatchProgrammingTimingPane;
import br.com.pelretra.amtremotomodel.model.entity.Central;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Configuration templates: the General tab's chosen fields saved as a template file and loaded back
 * into a tab, as ConfigGeralPane's save and load actions do it (TemplateJsonHandler with the pane's
 * tags, TemplateController, GeneralConfigurationDto). The file dialog is replaced by a chooser that
 * answers with a file in a temporary folder.
 */
class ConfigurationTemplatesTest {

    /**
     * The panel model the loading side expects; a template saved under any other model comes back
     * as DIFFERENT_PANEL_MODEL.
     */
    private static final String MODEL = "AMT 2018 E/EG";

    private static TempWorkingDirectory workingDirectory;

    @BeforeAll
    static void enter() throws Exception {
        workingDirectory = TempWorkingDirectory.enter("tcfg-templates");
    }

    @AfterAll
    static void leave() throws Exception {
        workingDirectory.close();
    }

    /** The file dialog: answers with the given file, to a save or an open alike. */
    private static AppFileChooser answering(File file) {
        // The setup calls are ignored and both dialogs return the same file, so one stub serves a
        // save and a later load of that file.
        return new AppFileChooser() {
            public void setExtension(String extension) { }
            public void setInitialDirectory(File directory) { }
            public void setInitialFileName(String name) { }
            public File showSaveDialog(Stage parent) { return file; }
            public File showOpenDialog(Stage parent) { return file; }
        };
    }

    /** What ConfigGeralPane's template mode collects for three ticked fields, plus what its save adds. */
    private static String generalTemplate(String model, String tab) {
        // Insertion order is kept, so the JSON lists the three field tags before the panelModel,
        // panelVersion and tab metadata that the load compares with its TemplateHelper.
        Map<String, Object> tags = new LinkedHashMap<>();
        tags.put("PARTITIONING", true);
        tags.put("GENERAL_SIREN_TIMMINGS", 7);
        tags.put("TIME_ENTRY_1", 30);
        tags.put("panelModel", model);
        tags.put("panelVersion", "490");
        tags.put("tab", tab);
        return new TemplateJsonHandler(new GsonConverter<>()).toJson(tags);
    }

    private static LoadTemplateResultDto<ConfigGeral> load(File file, ConfigGeral into) {
        // This helper describes the tab being loaded into, and its default path becomes the
        // dialog's initial directory.
        TemplateHelper helper = new TemplateHelper(MODEL, "490", "geral");
        return new TemplateJsonHandler(new GsonConverter<>()).setUpAndShowLoadFileDialog(helper, null, into,
                new TemplateController(null), new File(helper.getDefaultPath()), answering(file), new GeneralConfigurationDto());
    }

    @Test
    void aSavedGeneralTemplateLoadsItsFieldsIntoTheTab() throws Exception {
        TemplateJsonHandler handler = new TemplateJsonHandler(new GsonConverter<>());
        // The name has no extension; the save adds ".json", which is why the test checks for the
        // file under that longer name.
        File chosen = workingDirectory.parent().resolve("loja").toFile();

        assertTrue(handler.setUpAndShowSaveFileDialog(new TemplateHelper(MODEL, "490", "geral"),
                generalTemplate(MODEL, "geral"), null, answering(chosen)));
        File saved = new File(chosen.getPath() + ".json");
        assertTrue(saved.isFile());

        ConfigGeral tab = new ConfigGeral();
        // Exit time 45 has no tag in the template, so it must still be 45 after loading: a load
        // sets only the tagged fields.
        tab.setTempoSaidaGeral(45);
        LoadTemplateResultDto<ConfigGeral> result = load(saved, tab);

        assertEquals(LoadTemplateResultDto.ResultStatus.SUCCESS, result.getResultStatus());
        // PARTITIONING true, GENERAL_SIREN_TIMMINGS 7 and TIME_ENTRY_1 30 come back as
        // particionamento, tempoSireneGeral and tempoEntrada1.
        assertTrue(result.getTemplateEntity().isParticionamento());
        assertEquals(7, result.getTemplateEntity().getTempoSireneGeral());
        assertEquals(30, result.getTemplateEntity().getTempoEntrada1());
        assertEquals(45, result.getTemplateEntity().getTempoSaidaGeral());
    }

    @Test
    void aTemplateOfAnotherModelIsFlaggedAndOneOfAnotherTabIsRefused() throws Exception {
        TemplateJsonHandler handler = new TemplateJsonHandler(new GsonConverter<>());
        File otherModel = workingDirectory.parent().resolve("other-model.json").toFile();
        File otherTab = workingDirectory.parent().resolve("other-tab.json").toFile();
        // Same tab "geral" but model "AMT 2018 E SMART" and version "500", so only the model
        // differs from what load expects.
        handler.setUpAndShowSaveFileDialog(new TemplateHelper("AMT 2018 E SMART", "500", "geral"),
                generalTemplate("AMT 2018 E SMART", "geral"), null, answering(otherModel));
        // Same model and version but tab "setores", so only the tab differs.
        handler.setUpAndShowSaveFileDialog(new TemplateHelper(MODEL, "490", "setores"),
                generalTemplate(MODEL, "setores"), null, answering(otherTab));

        LoadTemplateResultDto<ConfigGeral> fromOtherModel = load(otherModel, new ConfigGeral());
        assertEquals(LoadTemplateResultDto.ResultStatus.DIFFERENT_PANEL_MODEL, fromOtherModel.getResultStatus());
        // A model mismatch is reported in the status, yet the fields are still applied.
        assertTrue(fromOtherModel.getTemplateEntity().isParticionamento());

        ConfigGeral untouched = new ConfigGeral();
        LoadTemplateResultDto<ConfigGeral> fromOtherTab = load(otherTab, untouched);
        // A tab mismatch refuses the whole file: the status is FAILURE, no entity is returned, and
        // the entity passed in keeps its defaults.
        assertEquals(LoadTemplateResultDto.ResultStatus.FAILURE, fromOtherTab.getResultStatus());
        assertNull(fromOtherTab.getTemplateEntity());
        assertFalse(untouched.isParticionamento());
    }

    /** Timings on one partition with blank times and sync off, as a template starts from. */
    private static ConfigTemporizacoes timings() throws Exception {
        ParticaoAtvDtv partition = new ParticaoAtvDtv();
        // Each String field of the partition is set to "" by reflection, so the pane sees blank
        // times and no null ones.
        for (Field field : ParticaoAtvDtv.class.getDeclaredFields()) {
            if (field.getType() == String.class) {
                field.setAccessible(true);
                field.set(partition, "");
            }
        }
        // Partition id 1 is the key used later to fetch this partition's template tag map.
        partition.setIdParticao(1);
        ConfigTemporizacoes timings = new ConfigTemporizacoes();
        timings.setHorarioAutoAtv("00:00");
        timings.setParticaoList(List.of(partition));
        return timings;
    }

    /** The timings tab in template mode, as ViewConectado.loadTemplateContent opens it. */
    private static ConfigTemporizacoesPane timingsTemplatePane() throws Exception {
        ConfigTemporizacoes timings = timings();
        Scene scene = StandInClient.mainWindow().getScene();
        // The pane is a JavaFX control, so it is built on the FX thread and returned to the test
        // thread.
        ConfigTemporizacoesPane pane = Fx.call(() -> new ConfigTemporizacoesPane(scene, timings));
        Fx.run(() -> { });     // the schedule tab is filled on a later pulse
        return pane;
    }

    /**
     * Reads a private field declared on the given type, so a field of a superclass is reached by
     * passing that superclass.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    void aHolidayDisarmTimeOnA9000TemplateGoesToTheDisarmHolidayTag() throws Exception {
        Central central = new Central();
        // An AMT9000 id on the connection's central selects the 9000 layout for the timings pane.
        central.setId(GlobalObjects.IdModeloCentral.AMT9000.getId());
        Cliente client = new Cliente();
        client.setCentral(central);
        GlobalObjects.setConexao(new Conexao(client));
        try {
            ConfigTemporizacoesPane pane = timingsTemplatePane();
            // The template tag map of partition 1 from the pane's scheduled arm/disarm helper.
            Map<String, Object> tags = ((ScheduledArmDisarmTemplateHelper) field(pane, ConfigTemporizacoesPane.class,
                    "scheduledArmDisarmTemplateHelper")).getScheduledArmDisarmTemplateMap().get(1);
            // both holiday time tags checked (the 9000 layout shows no box for them)
            tags.put("ARM_TIMING_HOLIDAY", "07:00");
            // The disarm tag is seeded with "00:00" so that the assertion proves the text field
            // overwrote it.
            tags.put("DISARM_TIMING_HOLIDAY", "00:00");

            TextField holiday3Disarm = (TextField) field(pane, ConfigTemporizacoesPane.class, "txtHoraDtvFeriado3");
            // Typing 18:30 into holiday 3's disarm field must reach DISARM_TIMING_HOLIDAY and
            // leave ARM_TIMING_HOLIDAY at 07:00.
            Fx.run(() -> holiday3Disarm.setText("18:30"));

            assertEquals("07:00", tags.get("ARM_TIMING_HOLIDAY"));
            assertEquals("18:30", tags.get("DISARM_TIMING_HOLIDAY"));
        } finally {
            // The connection is global, so it is cleared even after a failure to keep it from
            // leaking into other tests.
            GlobalObjects.setConexao(null);
        }
    }

    /** Sync turned off and on again on either timings template pane: the interval the field still shows is kept. */
    @Test
    void turningSynchronismBackOnKeepsTheShownIntervalInTheTemplate() throws Exception {
        Scene scene = StandInClient.mainWindow().getScene();
        ConfigTemporizacoes batchTimings = timings();
        // The same steps run on both timings template panes: the central timings pane and the
        // batch programming timing pane.
        for (BaseTemplatePane pane : List.of(timingsTemplatePane(), Fx.call(() -> new BatchProgrammingTimingPane(scene, batchTimings)))) {
            @SuppressWarnings("unchecked")
            Map<String, Object> tags = (Map<String, Object>) field(pane, BaseTemplatePane.class, "templatesTagsMap");
            tags.put("TIME_INTERVAL", 0);     // the interval's template box checked
            // The interval field is declared on each concrete pane, so the lookup uses the pane's
            // own class.
            TextField interval = (TextField) field(pane, pane.getClass(), "txtIntervaloSincronismo");
            // The sync toggle is found by its label text key, because no field reference to it is
            // used here.
            Label sync = Fx.call(() -> Ui.labelled(pane, Label.class, "AMT_REMOTO_CONFIG_TEMPORIZACOES_INTERVALO_SINCRONISMO").orElseThrow());

            // Each step runs on the FX thread in turn, so every listener has fired before the next
            // step begins.
            Fx.run(() -> Ui.click(sync));     // on
            Fx.run(() -> interval.setText("12"));
            Fx.run(() -> Ui.click(sync));     // off
            Fx.run(() -> Ui.click(sync));     // on again, the field still showing 12

            // The tag must hold the Integer 12 read from the field, not the 0 it started with; the
            // pane's class name in the message shows which pane failed.
            assertEquals(12, tags.get("TIME_INTERVAL"), pane.getClass().getSimpleName());
        }
    }
}
