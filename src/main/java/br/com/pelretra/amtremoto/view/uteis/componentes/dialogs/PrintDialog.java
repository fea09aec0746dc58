/*
 * Shows a print dialog where the user picks which kinds of central events to include, with every
 * kind preselected. Six checkboxes in a two-column grid map one-to-one onto EventoCentral event
 * types. OK, labelled with the print text, stores a map from each type to its checked state in
 * customResponse under ButtonType.OK and then closes. Cancel closes without storing the
 * selections. Releasing the mouse on any checkbox also resets the inactivity timer.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.model.EventoCentral.EventType;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.ColumnConstraints;
import javafx.stage.Stage;

import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.*;

public class PrintDialog extends SimpleBaseDialog {

    /**
     * Initialized at its declaration, which runs after super() and before the constructor body, so
     * setToTrue can use it on the constructor's first line. The other five are assigned in the
     * constructor.
     */
    private final CheckBox cbUser = new CheckBox(StringsSistema.getString("AMT_REMOTO_USUARIO"));
    private final CheckBox cbZone, cbBus, cbSystem, cbPgm, cbOther;
    
    public PrintDialog() {
        super();

        setToTrue(cbUser);

        cbZone = new CheckBox(StringsSistema.getString("ZONE_TABLE_COLUMN_TITLE"));
        setToTrue(cbZone);

        cbBus = new CheckBox(StringsSistema.getString("BUS_COLUMN_TITLE"));
        setToTrue(cbBus);

        cbSystem = new CheckBox(StringsSistema.getString("SYSTEM_COLUMN_TITLE"));
        setToTrue(cbSystem);

        cbPgm = new CheckBox(StringsSistema.getString("AMT_REMOTO_EVENTOS_PGM"));
        setToTrue(cbPgm);

        cbOther = new CheckBox(StringsSistema.getString("AMT_REMOTO_OUTROS"));
        setToTrue(cbOther);

        // Runs last, after every checkbox exists, because buildDialog places them in the grid.
        buildDialog();
    }

    /**
     * Besides preselecting the box, it attaches a mouse-release handler that resets the inactivity
     * timer, so toggling any box counts as user activity.
     */
    private void setToTrue(CheckBox checkBox) {
        checkBox.setSelected(true);
        checkBox.setOnMouseReleased(evento -> InactivityTimerController.resetInactivityTimer());
    }

    @Override
    protected void configureDialog() {
        ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void setOwner(Stage ownerStage) {
        dialog.initOwner(ownerStage);
    }

    @Override
    protected void configureButtons(ButtonType... buttons) {
        hBoxButtons = criarPaneHorizontal();
        hBoxButtons.setAlignment(Pos.BASELINE_RIGHT);

        // Buttons are added in argument order, so buildDialog's (CANCEL, OK) puts Cancel to the
        // left of the print button. Other button types are ignored.
        Arrays.stream(buttons).forEach(x -> {
            switch (x) {
                case OK:
                    btnOk = criarBotaoPrimarioDialog(StringsSistema.getString("AMT_REMOTO_IMPRIMIR"));
                    btnOk.getStyleClass().add(Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    btnOk.setOnMouseClicked(evento -> okAction());
                    hBoxButtons.getChildren().add(btnOk);
                    break;

                case CANCEL:
                    btnCancel = criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                    btnCancel.setOnMouseClicked(evento -> cancelAction());
                    hBoxButtons.getChildren().add(btnCancel);
                    break;

            }
        });

        hBoxButtons.getStyleClass().add(Estilo.DIALOG_BOTOES.getClasse());

        paneDialog.setBottom(hBoxButtons);
        paneDialog.setPadding(new Insets(0, 0, 5, 0));
    }

    @Override
    protected void okAction() {
        // Base handling runs first. The selections are then read and stored before the dialog
        // closes.
        super.okAction();

        // One entry per checkbox. For example, unchecking only the zone box gives ZONE=false and
        // true for the other five types.
        Map<EventoCentral.EventType, Boolean> map = new HashMap<>();
        
        map.put(EventType.USER, cbUser.isSelected());
        map.put(EventType.ZONE, cbZone.isSelected());
        map.put(EventType.BUS_DEVICE, cbBus.isSelected());
        map.put(EventType.SYSTEM, cbSystem.isSelected());
        map.put(EventType.PGM, cbPgm.isSelected());
        map.put(EventType.OTHER, cbOther.isSelected());
        
        // Stored before close() is called, so the selection is already in place when the dialog
        // goes away.
        customResponse.put(ButtonType.OK, map);
        
        close();
    }

    @Override
    protected void cancelAction() {
        super.cancelAction();
        close();
    }

    private void buildDialog() {
        // Set dialog title
        setTitle(StringsSistema.getString("AMT_REMOTO_IMPRIMIR"));

        // Set layout configurations
        paneContent.setHgap(5);
        paneContent.setVgap(5);

        // Set dialog style
        paneContent.getStyleClass().add(Estilo.DIALOG_CONTEUDO.getClasse());

        // Add panes to grid
        paneContent.add(cbUser, 0, 1);
        paneContent.add(cbZone, 0, 2);
        paneContent.add(cbBus, 0, 3);

        paneContent.add(cbSystem, 1, 1);
        paneContent.add(cbPgm, 1, 2);
        paneContent.add(cbOther, 1, 3);

        ColumnConstraints firstColumnConstraints = new ColumnConstraints();
        firstColumnConstraints.setPercentWidth(50);

        ColumnConstraints secondColumnConstraints = new ColumnConstraints();
        secondColumnConstraints.setPercentWidth(50);

        // Two 50% columns give both checkbox groups equal width.
        paneContent.getColumnConstraints().addAll(firstColumnConstraints, secondColumnConstraints);

        // Insert panes into dialog pane
        paneDialog.setTop(paneTitle);
        paneDialog.setCenter(paneContent);

        // Set dialog styles
        paneDialog.getStyleClass().add(Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(Estilo.DIALOG_BORDA_PADRAO.getClasse());

        // Configure dialog's buttons
        configureButtons(ButtonType.CANCEL, ButtonType.OK);

        // Comes after configureButtons, which creates btnCancel.
        ComponentControl.requestFocus(btnCancel);
    }
}
