/*
 * Builds a customer-deletion prompt: a message naming the customer and, for a logged-in user of
 * type 0 only, a checkbox whose state is mirrored into a field. The constructor fills the content
 * grid and attaches the title and content to the dialog pane, then calls configureButtons last to
 * add the buttons and set the bottom region. OK and Cancel each run the base-class action and then
 * close. After the dialog closes, the caller reads the checkbox result through
 * isDeleteSavedPanelEvents.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;

import java.util.Arrays;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;
import javafx.stage.Stage;

/**
 * Confirmation dialog for deleting one customer. Both buttons record the clicked button and close
 * it, so the caller reads getClickedButton() and isDeleteSavedPanelEvents() afterwards to learn
 * whether deletion was confirmed and whether the checkbox was ticked.
 */
public class DeleteCustomerDialog extends SimpleBaseDialog {

    /**
     * Stays false unless the checkbox is shown and ticked. The listener keeps it in step with
     * every tick, so after closing it holds the last state.
     */
    private boolean deleteSavedPanelEvents;

    public DeleteCustomerDialog(final Cliente customer) {
        super();
        super.setTitle(StringsSistema.getString("PELRETRA_ATENCAO"));

        ColumnConstraints columnConstraints = new ColumnConstraints();
        columnConstraints.setPercentWidth(100);
        columnConstraints.setHgrow(Priority.ALWAYS);

        paneContent.setVgap(5);
        paneContent.getColumnConstraints().add(columnConstraints);
        // -1 is Region.USE_COMPUTED_SIZE, so the first row's minimum, preferred and maximum
        // heights come from its content.
        paneContent.getRowConstraints().add(new RowConstraints(-1));
        paneContent.getStyleClass().add(Estilo.DIALOG_CONTEUDO.getClasse());

        paneContent.add(this.buildDeleteCustomerLabel(customer), 0, 0);

        // Only users of type 0 may choose to delete the saved panel events
        if (GlobalObjects.getUsuarioLogado().getTipo() == 0) {
            // The checkbox goes in row 3, below the message in row 0.
            paneContent.add(this.buildDeleteSavedPanelEventsLabel(), 0, 3);
        }

        paneDialog.setTop(super.paneTitle);
        paneDialog.setCenter(paneContent);

        paneDialog.getStyleClass().add(Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(Estilo.DIALOG_BORDA_PADRAO.getClasse());

        // Runs after the title and content are in place, because it sets the bottom region and
        // padding of paneDialog. Buttons are added in argument order, so Cancel sits left of OK.
        this.configureButtons(ButtonType.CANCEL, ButtonType.OK);
    }

    private Label buildDeleteSavedPanelEventsLabel() {
        Label lblDeletePanelEvents = ComponentesFactory.criarCheckHorizontal(
                StringsSistema.getString("PELRETRA_MENSAGEM_DELETE_SAVED_PANEL_EVENTS"), ContentDisplay.LEFT);

        // The cast holds only if criarCheckHorizontal returns a label whose graphic is a CheckBox;
        // any other graphic throws ClassCastException here.
        CheckBox cbDeleteSavedEvents = (CheckBox) lblDeletePanelEvents.getGraphic();

        // Starts unticked to match the field's default false, so the getter and the checkbox agree
        // before any click.
        cbDeleteSavedEvents.setSelected(false);
        cbDeleteSavedEvents.selectedProperty().addListener((ChangeListener) (ObservableValue observable, Object oldValue, Object newValue) -> {
            // Because the listener uses raw types, newValue must be cast; for selectedProperty it
            // is always a Boolean.
            deleteSavedPanelEvents = (Boolean) newValue;
        });

        return lblDeletePanelEvents;
    }

    private Label buildDeleteCustomerLabel(Cliente customer) {
        // The resource string is used as a format pattern with the customer's name as its only
        // argument; a null customer throws NullPointerException.
        String message = String
                .format(StringsSistema.getString("PELRETRA_MENSAGEM_REMOVER_CLIENTE_STRING_FORMAT"),
                        customer.getNome());

        Label lblDeleteCustomer = ComponentesFactory.criarCampoLabel(message);
        lblDeleteCustomer.setWrapText(true);
        // Caps the wrapped message at 60 pixels high, so a very long name cannot stretch the
        // dialog.
        lblDeleteCustomer.setMaxHeight(60);

        return lblDeleteCustomer;
    }

    @Override
    protected void configureDialog() {
        ComponentesFactory.configurarDialog(super.dialog, false);
    }

    @Override
    protected void setOwner(Stage node) {
        super.dialog.initOwner(node);
    }

    @Override
    protected void configureButtons(SimpleBaseDialog.ButtonType... buttons) {
        super.hBoxButtons = ComponentesFactory.criarPaneHorizontal();
        super.hBoxButtons.setAlignment(Pos.BASELINE_RIGHT);

        // Any type other than OK or CANCEL falls to default and adds no button.
        Arrays.stream(buttons).forEach((x) -> {
            switch (x) {
                case OK:
                    btnOk = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_CONFIRMAR"));
                    btnOk.getStyleClass().add(Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    // setOnMouseClicked reacts to mouse clicks only, not to keyboard activation of
                    // the button.
                    btnOk.setOnMouseClicked((event) -> {
                        okAction();
                    });
                    super.hBoxButtons.getChildren().add(btnOk);
                    break;
                case CANCEL:
                    btnCancel = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                    btnCancel.setOnMouseClicked((event) -> {
                        cancelAction();
                    });
                    super.hBoxButtons.getChildren().add(btnCancel);
                    break;
                default:
                    break;
            }
        });

        super.hBoxButtons.getStyleClass().add(Estilo.DIALOG_BOTOES.getClasse());
        super.paneDialog.setBottom(super.hBoxButtons);
        // Leaves 5 pixels below the button row.
        super.paneDialog.setPadding(new Insets(0, 0, 5, 0));
    }

    @Override
    protected void okAction() {
        // The base action runs before close, so its effects are in place by the time the dialog
        // closes.
        super.okAction();
        close();
    }

    @Override
    protected void cancelAction() {
        super.cancelAction();
        close();
    }

    /**
     * Returns false when the checkbox was never shown, for example for users of a type other than
     * 0.
     */
    public boolean isDeleteSavedPanelEvents() {
        return deleteSavedPanelEvents;
    }
}
