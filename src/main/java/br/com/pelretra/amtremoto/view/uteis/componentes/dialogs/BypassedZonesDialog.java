/*
 * Shows a read-only list of zones in a scrollable two-column grid, where each map supplies an id
 * and a name. The grid is hosted by a MensagemDialog owned by the main stage. The constructor lays
 * out the grid, wraps it in a scroll pane and creates the message dialog with a close button whose
 * OK action dismisses this wrapper. It then fixes the dialog width and sets up the centering. show
 * and dismiss forward to the inner dialog.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;

import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * This dialog presents the operator with a list of the zones which are
 * currently bypassed in a particular client.
 * 
 */
public class BypassedZonesDialog {

    /**
     * An anonymous MensagemDialog subclass built in the constructor. All showing and closing go
     * through it.
     */
    private final MensagemDialog dialog;

    /**
     * Creates instance.
     * 
     * @param clientTitle the client title.
     * @param bypassedZones the bypassed zones list.
     */
    public BypassedZonesDialog(String clientTitle, List<Map<String, Object>> bypassedZones) {
        
        GridPane gridPane = new GridPane();
        gridPane.setHgap(15.0);
        gridPane.setVgap(8.0);
        gridPane.setPadding(new Insets(10.0));
        
        ColumnConstraints col1 = new ColumnConstraints();
        col1.setPercentWidth(50.0);
        ColumnConstraints col2 = new ColumnConstraints();
        col2.setPercentWidth(50.0);
        gridPane.getColumnConstraints().addAll(col1, col2);
        
        // A null list and an empty list both show the single no-zones label instead of zone items.
        if (bypassedZones != null && !bypassedZones.isEmpty()) {
            int colIndex = 0;
            int rowIndex = 0;
            for (Map<String, Object> zone : bypassedZones) {
                // String.valueOf turns a missing key or a null value into the text null instead of
                // failing.
                String id = String.valueOf(zone.get("id"));
                String name = String.valueOf(zone.get("name"));
                
                Label lblZone = ComponentesFactory.criarCampoLabel("• " + id + " - " + name,
                        ComponentesFactory.TipoFonte.FONTE_TEXTOS);
                
                lblZone.setWrapText(true);
                gridPane.add(lblZone, colIndex, rowIndex);
                
                // Fills the left cell, then the right, before moving down a row. For five zones
                // the (column, row) cells are (0,0), (1,0), (0,1), (1,1), (0,2).
                colIndex++;
                if (colIndex > 1) {
                    colIndex = 0;
                    rowIndex++;
                }
            }
        } else {
            Label emptyLbl = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_NO_BYPASSED_ZONES_RETURNED"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            emptyLbl.setStyle("-fx-text-fill: #999999; -fx-font-style: italic;");
            // Spans both columns, 0 and 1, in row 0.
            gridPane.add(emptyLbl, 0, 0, 2, 1);
        }
        
        ScrollPane scrollPane = new ScrollPane(gridPane);
        scrollPane.setPrefHeight(250.0);
        scrollPane.setPrefWidth(450.0);
        // Fitting to width with no horizontal bar makes long zone labels wrap instead of scrolling
        // sideways. A vertical bar appears only once the list grows taller than the 250 px
        // preferred height.
        scrollPane.setFitToWidth(true);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setStyle("-fx-background-color: transparent; -fx-background: #f9f9f9;");
        
        VBox container = new VBox(scrollPane);
        VBox.setMargin(scrollPane, new Insets(15.0, 0.0, 0.0, 0.0));
        
        dialog = new MensagemDialog(GlobalObjects.getStage(), clientTitle, 
                StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_BYPASSED_ZONES_LIST"),
                BaseDialog.TipoBotoes.BOTAO_FECHAR) {
            @Override
            protected void acaoBotaoOk() {
                // The dismissal is deferred to a later run on the JavaFX application thread
                // instead of closing inside the click handler.
                Platform.runLater(() -> {
                    BypassedZonesDialog.this.dismiss();
                });
            }
        };
        
        // The list goes into row 2 of the message dialog's content grid.
        dialog.getPaneConteudo().add(container, 0, 2);
        
        configStage();
    }

    private void configStage() {
        // Equal minimum and maximum widths fix the dialog at 500 px wide.
        dialog.getDialog().setMinWidth(500.0);
        dialog.getDialog().setMaxWidth(500.0);
        
        // Centers the dialog over the main stage once its real size is known
        dialog.getDialog().setOnShown(event -> {
            Stage primaryStage = GlobalObjects.getStage();
            double realWidth = dialog.getDialog().getWidth();
            double realHeight = dialog.getDialog().getHeight();
            
            // Take a main stage at x 100 with width 1200 and a dialog 500 wide: centerX is 100 +
            // 600 - 250 = 450. The y position is worked out the same way from the heights.
            double centerX = primaryStage.getX() + primaryStage.getWidth() / 2.0 - realWidth / 2.0;
            double centerY = primaryStage.getY() + primaryStage.getHeight() / 2.0 - realHeight / 2.0;
            
            dialog.getDialog().setX(centerX);
            dialog.getDialog().setY(centerY);
        });
    }

    /**
     * Shows the dialog to the operator.
     */
    public void show() {
        dialog.mostrarDialog();
    }

    /**
     * Closes the dialog.
     */
    public void dismiss() {
        dialog.fecharDialog();
    }
}
