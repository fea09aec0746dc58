/*
 * Builds one row of a push-event permission editor: a label naming the event and its contact,
 * followed by four labelled check boxes for monitoring servers 1 to 3 and cloud. Each check box
 * writes its state straight into the given EventoPush entity and then calls isAllChecked on the
 * shared CheckBoxService, so every toggle reaches both. The starting state comes from the entity,
 * or is forced to all checked when selectAll is set. The row sits in a one-column grid that fills
 * this BorderPane.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.service.CheckBoxService;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.EventoPush;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

public class EventsPermissionsCard extends BorderPane {

    /**
     * Each of these four fields holds the Label returned by criarCheckHorizontal. The real
     * CheckBox is that label's graphic, which the constructor casts to reach.
     */
    private final Label chkServer1;
    private final Label chkServer2;
    private final Label chkServer3;
    private final Label chkCloud;

    /**
     * The entity must not be null, since its type and event id are read before anything else
     * happens. checkBoxService is called from every listener, so it must outlive this card's use.
     */
    public EventsPermissionsCard(EventoPush entity, boolean selectAll, CheckBoxService checkBoxService) {
        GridPane grid = new GridPane();

        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(100);
        umaColuna.setHgrow(Priority.ALWAYS);

        grid.getColumnConstraints().addAll(umaColuna);
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        final String stringKey;
        // A type of 0 picks the opening-event table. Any other value, negative ones included,
        // falls through to the closing-event table. The description found there is a key for
        // StringsSistema, not display text.
        if (entity.getTipo() == 0) {
            stringKey = EventoPush.OpeningEvents.fromId(entity.getIdEvento()).getDescription();
        } else {
            stringKey = EventoPush.CloseningEvents.fromId(entity.getIdEvento()).getDescription();
        }

        // For a contact id of 7, this yields "(7) - " followed by the localized event description.
        String nome = "(" + entity.getContactId() + ") - " + StringsSistema.getString(stringKey); 
        int fontSize = 12;
        Font font = Font.font("system", fontSize);

        Label lblDescription = ComponentesFactory.criarCampoLabel(nome, font, Pos.CENTER_LEFT);
        lblDescription.setMinWidth(400.0);
        lblDescription.setPadding(new Insets(5, 0, 5, 0));

        Label lblServer1 = ComponentesFactory.criarCampoLabel("Srv. mon. 1", font, Pos.CENTER_RIGHT);
        lblServer1.setMinWidth(80.0);
        lblServer1.setPadding(new Insets(5, 0, 5, 0));

        // The later cast of getGraphic to CheckBox depends on this factory method placing a
        // CheckBox as the label's graphic. Any other graphic type would throw ClassCastException.
        chkServer1 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT, fontSize);
        chkServer1.setPadding(new Insets(5, 0, 5, 0));
        ((CheckBox) chkServer1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // This runs on every change of the box, both user clicks and the setSelected calls
            // further down. It keeps the entity field in step and lets the service re-check the
            // whole group.
            entity.setServerMonitoring1(newValue);
            checkBoxService.isAllChecked();
        });

        Label lblServer2 = ComponentesFactory.criarCampoLabel("Srv. mon. 2", font, Pos.CENTER_RIGHT);
        lblServer2.setMinWidth(80.0);
        lblServer2.setPadding(new Insets(5, 0, 5, 0));
        
        chkServer2 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT, fontSize);
        chkServer2.setPadding(new Insets(5, 0, 5, 0));
        ((CheckBox) chkServer2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            entity.setServerMonitoring2(newValue);
            checkBoxService.isAllChecked();
        });
        
        Label lblServer3 = ComponentesFactory.criarCampoLabel("Srv. mon. 3", font, Pos.CENTER_RIGHT);
        lblServer3.setMinWidth(80.0);
        lblServer3.setPadding(new Insets(5, 0, 5, 0));
        
        chkServer3 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT, fontSize);
        chkServer3.setPadding(new Insets(5, 0, 5, 0));
        ((CheckBox) chkServer3.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            entity.setServerMonitoring3(newValue);
            checkBoxService.isAllChecked();
        });

        Label lblCloud = ComponentesFactory.criarCampoLabel("Cloud", font, Pos.CENTER_RIGHT);
        lblCloud.setMinWidth(60.0);
        lblCloud.setPadding(new Insets(5, 0, 5, 0));
        
        chkCloud = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT, fontSize);
        chkCloud.setPadding(new Insets(5, 0, 5, 0));
        ((CheckBox) chkCloud.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            entity.setCloud(newValue);
            checkBoxService.isAllChecked();
        });

        // The listeners are already registered, so each setSelected below fires them only when it
        // changes the box from its current unchecked state. That change writes the value back to
        // the entity and calls isAllChecked. A box that stays unchecked fires nothing.
        if (selectAll) {
            entity.setServerMonitoring1(true);
            entity.setServerMonitoring2(true);
            entity.setServerMonitoring3(true);
            entity.setCloud(true);

            ((CheckBox) chkServer1.getGraphic()).setSelected(true);
            ((CheckBox) chkServer2.getGraphic()).setSelected(true);
            ((CheckBox) chkServer3.getGraphic()).setSelected(true);
            ((CheckBox) chkCloud.getGraphic()).setSelected(true);
        } else {
            ((CheckBox) chkServer1.getGraphic()).setSelected(entity.isServerMonitoring1());
            ((CheckBox) chkServer2.getGraphic()).setSelected(entity.isServerMonitoring2());
            ((CheckBox) chkServer3.getGraphic()).setSelected(entity.isServerMonitoring3());
            ((CheckBox) chkCloud.getGraphic()).setSelected(entity.isCloud());
        }

        // The child order sets the on-screen order: the description, then a vertical separator,
        // then each label followed by its box, spaced 10 pixels apart.
        HBox hbx = new HBox(10, lblDescription, ComponentesFactory.createVerticalSeparator(new Insets(0, 0, 0, 0)), lblServer1, chkServer1, lblServer2, chkServer2, lblServer3, chkServer3, lblCloud, chkCloud);
        hbx.setPadding(new Insets(5, 5, 5, 5));
        // The horizontal separator draws a line below the row.
        VBox vbx = new VBox(0, hbx, ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 0, 0)));

        grid.getChildren().add(vbx);

        this.setCenter(grid);
    }

    /**
     * This returns the wrapper label, not the CheckBox. Callers read or change the selection
     * through getGraphic, the same way the constructor does.
     */
    public Label getChkServer1() {
        return chkServer1;
    }

    public Label getChkServer2() {
        return chkServer2;
    }

    public Label getChkServer3() {
        return chkServer3;
    }

    public Label getChkCloud() {
        return chkCloud;
    }
    
}
