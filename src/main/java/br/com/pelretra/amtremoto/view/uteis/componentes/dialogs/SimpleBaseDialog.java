/*
 * Builds a small dialog window on its own JavaFX Stage, attaches it to the application's main
 * stage, and sets up a padded BorderPane scene styled from the application stylesheet. The
 * constructor calls the subclass hooks configureDialog and setOwner before the panes and the
 * response map exist, so those hooks may only work on the Stage. Subclasses build the title,
 * content and buttons through setTitle and configureButtons. They record the user's choice in
 * clickedButton through okAction or cancelAction.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

public abstract class SimpleBaseDialog {
    
    protected final Stage dialog;
    protected final Map<ButtonType, Object> customResponse;
    protected final BorderPane paneDialog;
    /**
     * Stays null until okAction or cancelAction runs, so callers can tell that a dialog closed
     * without either choice being made.
     */
    public ButtonType clickedButton;
    
    protected GridPane paneTitle;
    protected GridPane paneContent;
    protected HBox hBoxButtons;
    
    protected Button btnOk;
    protected Button btnCancel;

    public Stage getDialog() {
        return dialog;
    }

    public Map<ButtonType, Object> getCustomResponse() {
        return customResponse;
    }
    
    public ButtonType getClickedButton() {
        return clickedButton;
    }
    
    public enum ButtonType{
        OK, CANCEL
    }
    
    protected SimpleBaseDialog() {
        dialog = new Stage();

        Stage node = GlobalObjects.getStage();
        configureDialog();
        setOwner(node);
        customResponse = new HashMap<>();
        this.paneContent = new GridPane();
        this.paneDialog = new BorderPane();
        this.paneDialog.setPadding(new Insets(10)); 
        // Centers the dialog on the owner once its size is known. With the owner at x=100 and
        // width 800, and a dialog width of 400, x = 100 + 400 - 200 = 300; y is worked out the
        // same way from the heights.
        this.dialog.addEventHandler(WindowEvent.WINDOW_SHOWN, e -> {
            this.dialog.setX(node.getX() + node.getWidth() / 2 - this.dialog.getWidth() / 2);
            this.dialog.setY(node.getY() + node.getHeight() / 2 - this.dialog.getHeight() / 2);
        });
        ColumnConstraints mainColumn = new ColumnConstraints();
        mainColumn.setPercentWidth(100);
        this.paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        Scene dialogScene = new Scene(paneDialog);
        // Fails with a NullPointerException at construction if the stylesheet is not on the
        // classpath.
        dialogScene.getStylesheets().add(Objects.requireNonNull(getClass().getResource("/styles/pelretra.css")).toExternalForm());
        dialog.setScene(dialogScene);
    }
    
    public void show(){
        dialog.show();
    }
    
    public void close(){
        this.dialog.hide();
        this.dialog.close();
    }    

    protected abstract void configureDialog();
    
    protected abstract void setOwner(Stage owner);    
    
    public void setTitle(String title){
        this.paneTitle = ComponentesFactory.adicionarTitulo(title);
    }  
    
    protected abstract void configureButtons(ButtonType... buttons);
    
    protected void okAction(){
        this.clickedButton = ButtonType.OK;
    }
    
    protected void cancelAction(){
        this.clickedButton = ButtonType.CANCEL;        
    }
}
