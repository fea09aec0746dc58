/*
 * Builds the batch-programming form section for general timings: 16 entry times, 16 exit times and
 * the general siren time. Each setting is one row made of a checkbox, a separator, a label and a
 * numeric field. Every edit in a field is written straight into the general configs of the
 * BatchProgramming entity. The checkbox enables or disables the row and adds or removes that
 * setting's key in the inherited tagsToSave collection. The rows are added inside
 * Platform.runLater, so the pane is empty when the constructor returns and fills in when the
 * JavaFX thread runs that task.
 */
package br.com.pelretra.amtremoto.view.clientes.batchProgramming;

import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.BatchProgramming;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Arrays;
import java.util.List;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * T is the key type kept in tagsToSave. ConfigGeral.JsonKeys and Tag.TagsEscrita constants are
 * both cast to T without a check, so T has to be a type that can hold constants from both.
 */
public class GeneralTemporizationsSubPane<T> extends BaseGridPane {

    /**
     * Listeners read this field when an event fires, not when they are created. Replacing it with
     * setEntity sends later edits to the new entity.
     */
    private BatchProgramming entity;
    public static final int SPACING_10 = 10;
    public static final int SPACING_17 = 17;

    /**
     * Used only to build the single column constraint of this pane.
     */
    private final LayoutHelper layoutHelper;

    public GeneralTemporizationsSubPane(BatchProgramming entity, LayoutHelper layoutHelper) {
        this.entity = entity;
        this.layoutHelper = layoutHelper;
        // Only styling and column setup happen right away. The rows are queued for later on the FX
        // thread.
        loaTabSectors();
    }

    public void loaTabSectors() {

        this.setVgap(SPACING_10);
        this.setHgap(SPACING_10);

        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // There is one column, so the entry grid, exit grid, separator and siren row are stacked
        // vertically in column 0.
        List<ColumnConstraints> columns = layoutHelper.generateColumns(1);

        this.getColumnConstraints().addAll(columns);

        // Deferring the build means the entity's current values are read when the task runs, not
        // when the constructor runs.
        Platform.runLater(() -> {

            // Placement starts at row 1, so row 0 of this pane stays empty.
            int line = 1;

            this.add(getEntryTemporizationsGrid(), 0, line++);
            this.add(getExitTemporizationsGrid(), 0, line++);
            this.add(ComponentesFactory.createHorizontalSeparator(), 0, line++);
            this.add(getSirenTimingHbox(), 0, line);
        });
    }

    /**
     * Lays out a title row and then 16 entry rows, four per grid row. Entry n goes to row 1 +
     * (n-1)/4 and column (n-1)%4; for example, entry 6 lands at row 2, column 1. Entries 1–4 get
     * the suffixes "-A" to "-D", and the others get trailing spaces added to their label text.
     */
    private GridPane getEntryTemporizationsGrid() {

        GridPane grid = new GridPane();
        grid.setPadding(new Insets(0, 0, 0, 0));
        grid.setVgap(SPACING_10);
        grid.setHgap(SPACING_10);

        int line = 0;

        Label lblEntrySubTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA")
                + " - " + StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICOES").toLowerCase(), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // A span of Integer.MAX_VALUE makes the title stretch across all four columns, whatever
        // their count.
        GridPane.setColumnSpan(lblEntrySubTitle, Integer.MAX_VALUE);
        grid.add(lblEntrySubTitle, 0, line++);

        grid.add(getEntryHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_1") + "-A",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_1_TOOLTIP"), 1, (T)ConfigGeral.JsonKeys.ENTRY_TIME_1), 0, line);
        grid.add(getEntryHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_2") + "-B",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_2_TOOLTIP"), 2, (T)ConfigGeral.JsonKeys.ENTRY_TIME_2), 1, line);
        grid.add(getEntryHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_3") + "-C",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_3_TOOLTIP"), 3, (T)ConfigGeral.JsonKeys.ENTRY_TIME_3), 2, line);
        grid.add(getEntryHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_4") + "-D",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_4_TOOLTIP"), 4, (T)ConfigGeral.JsonKeys.ENTRY_TIME_4), 3, line++);

        grid.add(getEntryHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_5") + "    ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_5_TOOLTIP"), 5, (T)ConfigGeral.JsonKeys.ENTRY_TIME_5), 0, line);
        grid.add(getEntryHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_6") + "    ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_6_TOOLTIP"), 6, (T)ConfigGeral.JsonKeys.ENTRY_TIME_6), 1, line);
        grid.add(getEntryHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_7") + "    ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_7_TOOLTIP"), 7, (T)ConfigGeral.JsonKeys.ENTRY_TIME_7), 2, line);
        grid.add(getEntryHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_8") + "    ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_8_TOOLTIP"), 8, (T)ConfigGeral.JsonKeys.ENTRY_TIME_8), 3, line++);

        grid.add(getEntryHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_9") + "    ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_9_TOOLTIP"), 9, (T)ConfigGeral.JsonKeys.ENTRY_TIME_9), 0, line);
        grid.add(getEntryHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_10") + "  ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_10_TOOLTIP"), 10, (T)ConfigGeral.JsonKeys.ENTRY_TIME_10), 1, line);
        grid.add(getEntryHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_11") + "  ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_11_TOOLTIP"), 11, (T)ConfigGeral.JsonKeys.ENTRY_TIME_11), 2, line);
        grid.add(getEntryHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_12") + "  ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_12_TOOLTIP"), 12, (T)ConfigGeral.JsonKeys.ENTRY_TIME_12), 3, line++);

        grid.add(getEntryHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_13") + "  ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_13_TOOLTIP"), 13, (T)ConfigGeral.JsonKeys.ENTRY_TIME_13), 0, line);
        grid.add(getEntryHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_14") + "  ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_14_TOOLTIP"), 14, (T)ConfigGeral.JsonKeys.ENTRY_TIME_14), 1, line);
        grid.add(getEntryHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_15") + "  ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_15_TOOLTIP"), 15, (T)ConfigGeral.JsonKeys.ENTRY_TIME_15), 2, line);
        grid.add(getEntryHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_16") + "  ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_16_TOOLTIP"), 16, (T)ConfigGeral.JsonKeys.ENTRY_TIME_16), 3, line);

        return grid;
    }

    /**
     * Builds one entry-time row bound to index entryIndex of the general configs. jsonKeys is the
     * key that the row's checkbox adds to or removes from tagsToSave.
     */
    private HBox getEntryHbox(String description, String tooltip, int entryIndex, T jsonKeys){

        Label lblDescription = ComponentesFactory.criarCampoLabel(description, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        TextField txtValue = ComponentesFactory.criarCampoTexto(tooltip, 3, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);

        // Empty text stores 0. Any other text goes through Integer.parseInt, which throws
        // NumberFormatException if the text is not a decimal integer. The field is created with a
        // 3-character length and a positive-numbers mask.
        txtValue.textProperty().addListener((observable, oldValue, newValue) -> {
            if(!newValue.isEmpty()){
                entity.getGeneralConfigs().setEntryTime(entryIndex,Integer.parseInt(newValue));
            }else{
                entity.getGeneralConfigs().setEntryTime(entryIndex,0);
            }
        });

        // The listener is already attached, so if this initial text differs from what the field
        // held, the listener fires and writes the same value back to the entity.
        txtValue.setText(String.valueOf(entity.getGeneralConfigs().getEntryTime(entryIndex)));

        // The label and field start disabled and follow the checkbox. The checkbox starts selected
        // only if jsonKeys is already in tagsToSave.
        Label cbEnableOrDisable = getEnableOrDisableNodes(jsonKeys, lblDescription, txtValue);

        Separator separator = ComponentesFactory.createVerticalSeparator();

        HBox hBox = new HBox();
        hBox.setSpacing(SPACING_10);
        HBox.setHgrow(lblDescription, Priority.ALWAYS);
        // Setting both min and max width pins the field at 70 pixels, while the label takes up the
        // extra width through Hgrow.
        txtValue.setMaxWidth(70);
        txtValue.setMinWidth(70);
        lblDescription.setMinWidth(20);
        hBox.setAlignment(Pos.CENTER_LEFT);
        // Insets are top, right, bottom, left: 17 on the right and 10 below each row.
        hBox.setPadding(new Insets(0.0, 17.0, 10.0, 0.0));
        hBox.getChildren().addAll(cbEnableOrDisable, separator, lblDescription, txtValue);

        return hBox;
    }

    /**
     * Uses the same 4x4 layout as the entry grid, with exit index n at row 1 + (n-1)/4 and column
     * (n-1)%4. An info label follows the 16 rows.
     */
    private GridPane getExitTemporizationsGrid() {

        GridPane grid = new GridPane();
        grid.setPadding(new Insets(0, 0, 0, 0));
        grid.setVgap(SPACING_10);
        grid.setHgap(SPACING_10);

        int line = 0;

        Label lblExitSubTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA")
                + " - " + StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICOES").toLowerCase(), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        GridPane.setColumnSpan(lblExitSubTitle, Integer.MAX_VALUE);
        grid.add(lblExitSubTitle, 0, line++);

        // Only exit 1 gets a "* " suffix. Exits 2–9 are padded with spaces, and exits 10–16 are
        // added with no suffix.
        grid.add(getExitHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_1") + "* ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_1_TOOLTIP"), 1, (T)ConfigGeral.JsonKeys.EXIT_TIME_1), 0, line);
        grid.add(getExitHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_2") + "  ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_2_TOOLTIP"), 2, (T)ConfigGeral.JsonKeys.EXIT_TIME_2), 1, line);
        grid.add(getExitHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_3") + "  ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_3_TOOLTIP"), 3, (T)ConfigGeral.JsonKeys.EXIT_TIME_3), 2, line);
        grid.add(getExitHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_4") + "  ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_4_TOOLTIP"), 4, (T)ConfigGeral.JsonKeys.EXIT_TIME_4), 3, line++);

        grid.add(getExitHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_5") + "  ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_5_TOOLTIP"), 5, (T)ConfigGeral.JsonKeys.EXIT_TIME_5), 0, line);
        grid.add(getExitHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_6") + "  ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_6_TOOLTIP"), 6, (T)ConfigGeral.JsonKeys.EXIT_TIME_6), 1, line);
        grid.add(getExitHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_7") + "  ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_7_TOOLTIP"), 7, (T)ConfigGeral.JsonKeys.EXIT_TIME_7), 2, line);
        grid.add(getExitHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_8") + "  ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_8_TOOLTIP"), 8, (T)ConfigGeral.JsonKeys.EXIT_TIME_8), 3, line++);

        grid.add(getExitHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_9") + "  ",
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_9_TOOLTIP"), 9, (T)ConfigGeral.JsonKeys.EXIT_TIME_9), 0, line);
        grid.add(getExitHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_10"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_10_TOOLTIP"), 10, (T)ConfigGeral.JsonKeys.EXIT_TIME_10), 1, line);
        grid.add(getExitHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_11"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_11_TOOLTIP"), 11, (T)ConfigGeral.JsonKeys.EXIT_TIME_11), 2, line);
        grid.add(getExitHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_12"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_12_TOOLTIP"), 12, (T)ConfigGeral.JsonKeys.EXIT_TIME_12), 3, line++);

        grid.add(getExitHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_13"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_13_TOOLTIP"), 13, (T)ConfigGeral.JsonKeys.EXIT_TIME_13), 0, line);
        grid.add(getExitHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_14"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_14_TOOLTIP"), 14, (T)ConfigGeral.JsonKeys.EXIT_TIME_14), 1, line);
        grid.add(getExitHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_15"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_15_TOOLTIP"), 15, (T)ConfigGeral.JsonKeys.EXIT_TIME_15), 2, line);
        grid.add(getExitHbox(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_16"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_16_TOOLTIP"), 16, (T)ConfigGeral.JsonKeys.EXIT_TIME_16), 3, line++);

        // line is 5 here, after the four data rows. The label sits in column 0 with no column span
        // set.
        Label lblGeneralExitInfo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_BATCH_CONFIG_TIMING_GENERAL_EXIT_INFO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        grid.add(lblGeneralExitInfo, 0, line);

        return grid;
    }

    /**
     * Works like getEntryHbox but reads and writes exit times at exitIndex, so a change to one
     * usually needs the same change in the other.
     */
    private HBox getExitHbox(String description, String tooltip, int exitIndex, T jsonKeys){

            Label lblDescription = ComponentesFactory.criarCampoLabel(description, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            TextField txtValue = ComponentesFactory.criarCampoTexto(tooltip, 3, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);

            txtValue.textProperty().addListener((observable, oldValue, newValue) -> {
                if(!newValue.isEmpty()){
                    entity.getGeneralConfigs().setExitTime(exitIndex, Integer.parseInt(newValue));
                }else{
                    entity.getGeneralConfigs().setExitTime(exitIndex, 0);
                }
            });

            txtValue.setText(String.valueOf(entity.getGeneralConfigs().getExitTime(exitIndex)));

            Label cbEnableOrDisable = getEnableOrDisableNodes(jsonKeys, lblDescription, txtValue);

            Separator separator = ComponentesFactory.createVerticalSeparator();

            HBox hBox = new HBox();
            hBox.setSpacing(SPACING_10);
            HBox.setHgrow(lblDescription, Priority.ALWAYS);
            txtValue.setMaxWidth(70);
            txtValue.setMinWidth(70);
            lblDescription.setMinWidth(20);
            hBox.setAlignment(Pos.CENTER_LEFT);
            hBox.setPadding(new Insets(0.0, 17.0, 10.0, 0.0));
            hBox.getChildren().addAll(cbEnableOrDisable, separator, lblDescription, txtValue);

            return hBox;
        }

    /**
     * Builds the general siren-time row. It differs from the entry and exit rows in its limits: a
     * 2-character field with a 1–99 mask, and 1 instead of 0 as the fallback.
     */
    private HBox getSirenTimingHbox(){

        Label lblDescription = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SIRENE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        TextField txtValue = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SIRENE_GERAL_TOOLTIP"), 2, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_1_99);

        txtValue.textProperty().addListener((observable, oldValue, newValue) -> {
            if(!newValue.isEmpty()){
                // If the field is cleared, 1 is stored, so the entity never receives 0 from this
                // field.
                entity.getGeneralConfigs().setTempoSireneGeral(Integer.parseInt(newValue));
            }else{
                entity.getGeneralConfigs().setTempoSireneGeral(1);
            }
        });

        // A stored 0 is shown as 1. Because the listener is attached first, showing 1 also writes
        // 1 back into the entity; for example, a stored 0 becomes 1 as soon as the row is built.
        txtValue.setText(String.valueOf((entity.getGeneralConfigs().getTempoSireneGeral() == 0) ? 1 : entity.getGeneralConfigs().getTempoSireneGeral()));

        // This row's checkbox key is a Tag.TagsEscrita constant, not a ConfigGeral.JsonKeys
        // constant like the entry and exit rows.
        Label cbEnableOrDisable = getEnableOrDisableNodes((T)Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE, lblDescription, txtValue);

        Separator separator = ComponentesFactory.createVerticalSeparator();

        HBox hBox = new HBox();
        hBox.setSpacing(SPACING_10);
        HBox.setHgrow(lblDescription, Priority.ALWAYS);
        txtValue.setMaxWidth(70);
        txtValue.setMinWidth(70);
        // The siren label gets a 50-pixel minimum, against 20 in the entry and exit rows.
        lblDescription.setMinWidth(50);
        hBox.setAlignment(Pos.CENTER_LEFT);
        hBox.setPadding(new Insets(0.0, 17.0, 10.0, 0.0));
        hBox.getChildren().addAll(cbEnableOrDisable, separator, lblDescription, txtValue);

        return hBox;
    }

    /**
     * Disables the given nodes and returns a Label whose graphic is cast to CheckBox, so
     * criarCheckHorizontal must return a Label with a CheckBox graphic. The listener is registered
     * before the initial selection is set. When tag is already in tagsToSave, selecting the box
     * fires the listener, which enables the nodes and calls manageTags; manageTags adds nothing
     * because the tag is present. Otherwise the box stays unselected, no event fires and the nodes
     * stay disabled.
     */
    private Label getEnableOrDisableNodes(T tag, Node... nodes) {

        // Arrays.asList wraps the varargs array. The same list is used for the initial disable and
        // later by the listener.
        List<Node> nodesList =  Arrays.asList(nodes);

        nodesList.forEach(node -> node.setDisable(true));

        Label cbEnableOrDisable = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);

        ((CheckBox)cbEnableOrDisable.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Nodes are enabled exactly when the box is selected, so an unchecked row cannot be
            // edited.
            nodesList.forEach(node -> node.setDisable(!newValue));

            // Keeps tagsToSave in step with the checkbox state on every toggle.
            manageTags(newValue, tag);

        });
        ((CheckBox)cbEnableOrDisable.getGraphic()).setSelected(tagsToSave.contains(tag));

        return cbEnableOrDisable;
    }

    /**
     * Returns the entity that field edits are currently written into.
     */
    public BatchProgramming getEntity() {
        return entity;
    }

    /**
     * Does not reload the fields. They keep showing the old entity's values until edited, and only
     * later edits reach the new entity.
     */
    public void setEntity(BatchProgramming entity) {
        this.entity = entity;
    }

    /**
     * Adds tag only when absent, so checking a box twice keeps one copy. On uncheck it removes the
     * tag with a loop because each remove call drops a single occurrence; with two copies, for
     * example, the loop runs twice and leaves none. A null newValue would throw when unboxed.
     */
    private void manageTags(Boolean newValue, T tag) {
        if(newValue && !tagsToSave.contains(tag)){
            tagsToSave.add(tag);
        } else if (!newValue) {
            while(tagsToSave.contains(tag))
                tagsToSave.remove(tag);
        }
    }
}
