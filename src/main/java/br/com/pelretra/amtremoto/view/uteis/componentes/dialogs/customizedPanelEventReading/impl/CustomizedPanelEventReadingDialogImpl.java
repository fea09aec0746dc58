/*
 * Builds and runs a dialog that asks whether to read a chosen number of events from the buffer or
 * the whole buffer. The constructor wraps readEventNumber and eventBufferSize in a
 * CustomizedReadingDialogEntity, then lays out two radio-button sections whose listeners write the
 * typed count and the chosen option into that entity. When maxEventCanRead() is zero, both
 * sections are disabled and only Cancel is offered. OK validates the entity, closes the dialog and
 * then calls the CustomizedEventReadingAction, choosing readAllEventBufferAction or
 * readEventBufferActions with the count; Cancel only closes.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.customizedPanelEventReading.impl;

import br.com.pelretra.amtremoto.enums.events.CustomizedEventReadingOption;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.model.events.CustomizedReadingDialogEntity;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.SimpleBaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.customizedPanelEventReading.CustomizedEventReadingAction;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.customizedPanelEventReading.CustomizedPanelEventReadingDialog;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import java.util.Arrays;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontPosture;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;

public class CustomizedPanelEventReadingDialogImpl
        extends SimpleBaseDialog
        implements CustomizedPanelEventReadingDialog {

    /**
     * Shared state for the whole dialog: the text and toggle listeners write into it, and okAction
     * reads it back to validate and dispatch.
     */
    private final CustomizedReadingDialogEntity customizedReadingDialogEntity;
    /**
     * Receives the user's choice, and only after OK passes validation.
     */
    private final CustomizedEventReadingAction readingAction;

    /**
     * All content and buttons are built here, so the dialog is complete before
     * showCustomizedPanelEventReadingDialog is called.
     */
    public CustomizedPanelEventReadingDialogImpl(CustomizedEventReadingAction readingAction, int readEventNumber, int eventBufferSize) {
        this.readingAction = readingAction;

        this.customizedReadingDialogEntity = new CustomizedReadingDialogEntity(readEventNumber, eventBufferSize);

        this.createDialogContent(customizedReadingDialogEntity);
    }

    private void createDialogContent(CustomizedReadingDialogEntity customizedReadingDialogEntity) {

        final var maxEventCanRead = customizedReadingDialogEntity.maxEventCanRead();
        // Zero readable events disables both option boxes, leaves no radio button selected and
        // drops the OK button.
        boolean alreadyReadAllEvents = maxEventCanRead == 0;

        final var rbReadPartiallyEvents = ComponentesFactory.criarCampoRadioButton(StringsSistema.getString("AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_CUSTOMIZE_OPTION"));

        var eventNumberDescription =
                StringsSistema.getString("AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_EVENT_NUMBER") + " ";

        if (!alreadyReadAllEvents) {
            // This branch only runs for a non-zero limit, so a value below 1 here is negative and
            // adds no complement; a limit of 50 appends the formatted complement carrying 50.
            eventNumberDescription += maxEventCanRead < 1
                    ? ""
                    : String.format(StringsSistema.getString("AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_EVENT_NUMBER_COMPLEMENT_FORMAT"), maxEventCanRead);
        }

        final var lblEventNumberDescription = ComponentesFactory.criarCampoLabel(eventNumberDescription);

        final var txtEventNumber = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_EVENT_NUMBER_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);

        // Each edit passes the raw text to the entity, which reports whether it accepted it; the
        // field is styled as an error when it did not, with an empty message.
        txtEventNumber.textProperty().addListener((observable, oldValue, newValue) -> {
            final var newValueDefined = customizedReadingDialogEntity.changeNumberOfEventToRead(newValue);

            ComponentesFactory
                    .configurarValidacao(
                            txtEventNumber,
                            newValueDefined ? ComponentesFactory.TipoValidacao.DEFAULT : ComponentesFactory.TipoValidacao.ERRO,
                            "");
        });

        // The listener is registered first so this initial "1" also reaches the entity and sets
        // the validation style; setting the text earlier would leave the entity without the
        // initial count.
        txtEventNumber.setText("1");

        final var lblEventWarning = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_BUFFER_SIZE_MESSAGE"));
        lblEventWarning.setFont(Font.font(String.valueOf(Font.getDefault()), FontWeight.THIN, FontPosture.ITALIC, 12));

        final var vbxEventNumber = new VBox(5, lblEventNumberDescription, txtEventNumber, lblEventWarning);
        vbxEventNumber.setPadding(new Insets(5, 0, 0, 0));

        // Row 0 holds the partial-read option with its count input; row 1 holds the read-all
        // option.
        final var vbxReadPartiallyEvents = new VBox(5, rbReadPartiallyEvents, vbxEventNumber);
        vbxReadPartiallyEvents.setDisable(alreadyReadAllEvents);
        paneContent.add(vbxReadPartiallyEvents, 0, 0);

        final var rbReadAllEvents = ComponentesFactory.criarCampoRadioButton(StringsSistema.getString("AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_ALL_EVENT_OPTION"));
        final var txtReadAllEventsWarning = new Text(StringsSistema.getString("AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_ALL_EVENT_MESSAGE"));
        txtReadAllEventsWarning.setStyle("-fx-fill: #D72736;");

        // Wrapping the warning in a TextFlow lets the long message wrap to the column width
        // instead of staying on one line.
        final var textFlow = new TextFlow(txtReadAllEventsWarning);

        final var vbxReadAllEvents = new VBox(5, rbReadAllEvents, textFlow);
        vbxReadAllEvents.setDisable(alreadyReadAllEvents);
        paneContent.add(vbxReadAllEvents, 0, 1);

        // Sharing one ToggleGroup makes the two radio buttons mutually exclusive.
        final var toggleGroup = new ToggleGroup();
        rbReadAllEvents.setToggleGroup(toggleGroup);
        rbReadPartiallyEvents.setToggleGroup(toggleGroup);

        // Any value other than the read-all button, null included, falls to the partial branch;
        // only the count box is disabled for read-all, so the partial radio button stays
        // clickable.
        toggleGroup.selectedToggleProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue == rbReadAllEvents) {
                customizedReadingDialogEntity.changeReadingOption(CustomizedEventReadingOption.READ_ALL_EVENTS);
                vbxEventNumber.setDisable(true);
            } else {
                customizedReadingDialogEntity.changeReadingOption(CustomizedEventReadingOption.READ_PARTIALLY_EVENT_BUFFER);
                vbxEventNumber.setDisable(false);
            }
        });

        // Selecting after the listener is attached fires it, which stores
        // READ_PARTIALLY_EVENT_BUFFER and enables the count box; with nothing left to read, no
        // option is stored from this dialog.
        if (!alreadyReadAllEvents) {
            toggleGroup.selectToggle(rbReadPartiallyEvents);
        }

        this.defineDialogProperties();
        // Buttons are added last because configureButtons places its bar at the bottom of
        // paneDialog, which defineDialogProperties has just arranged.
        this.defineDialogButtons(customizedReadingDialogEntity);
    }

    private void defineDialogProperties() {
        this.setTitle(StringsSistema.getString("AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_TITLE"));

        final var columnConstraints = new ColumnConstraints();
        // A single column at 100% width with ALWAYS grow makes both option rows span the full
        // dialog width.
        columnConstraints.setPercentWidth(100.0);
        columnConstraints.setHgrow(Priority.ALWAYS);

        paneContent.setVgap(20.0);
        paneContent.getColumnConstraints().add(columnConstraints);
        paneContent.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());

        paneDialog.setTop(paneTitle);
        paneDialog.setCenter(paneContent);
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());
    }

    private void defineDialogButtons(CustomizedReadingDialogEntity customizedReadingDialogEntity) {
        // Only a positive limit offers OK; zero, and also a negative limit, leave Cancel as the
        // only button.
        if (customizedReadingDialogEntity.maxEventCanRead() > 0) {
            this.configureButtons(ButtonType.CANCEL, ButtonType.OK);
        } else {
            this.configureButtons(ButtonType.CANCEL);
        }

        // CANCEL is passed in both branches, so btnCancel is always created before it takes focus.
        ComponentControl.requestFocus(btnCancel);
    }

    @Override
    public void showCustomizedPanelEventReadingDialog() {
        this.show();
    }

    @Override
    protected void configureDialog() {
        ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void setOwner(Stage node) {
        dialog.initOwner(node);
    }

    @Override
    protected void configureButtons(ButtonType... buttonTypes) {
        // A new button bar is built on every call and replaces any earlier one at the bottom of
        // paneDialog.
        hBoxButtons = ComponentesFactory.criarPaneHorizontal();
        hBoxButtons.setAlignment(Pos.BASELINE_RIGHT);

        // Buttons appear in argument order, so with CANCEL, OK Cancel sits left of OK in the
        // right-aligned bar; other button types add nothing.
        Arrays.stream(buttonTypes)
                .forEach(buttonType -> {
                    switch (buttonType) {
                        case OK -> {
                            btnOk = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_READ_EVENTS_BUTTON_TITLE"));
                            btnOk.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                            btnOk.setOnMouseClicked(event -> okAction());
                            hBoxButtons.getChildren().add(btnOk);
                        }
                        case CANCEL -> {
                            btnCancel = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                            btnCancel.setOnMouseClicked(event -> cancelAction());
                            hBoxButtons.getChildren().add(btnCancel);
                        }
                        default -> {
                        }
                    }
                });

        hBoxButtons.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
        paneDialog.setBottom(hBoxButtons);
        paneDialog.setPadding(new Insets(0, 0, 5, 0));
    }

    @Override
    protected void okAction() {
        // A rejected count shows an error naming maxEventCanRead() and returns early, keeping the
        // dialog open so the user can correct the value.
        if (!customizedReadingDialogEntity.validateDateOfEventReading()) {
            final var errorMessage = String.format(StringsSistema.getString("AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_INVALID_EVENT_NUMBER_VALUE"), customizedReadingDialogEntity.maxEventCanRead());
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, errorMessage).mostrarDialog();
            return;
        }

        // The dialog closes before the callback runs, so the reading work starts with the dialog
        // already dismissed.
        super.okAction();
        this.close();

        // Read-all ignores the typed count; any other option sends getNumberOfEventToRead() to
        // readEventBufferActions.
        if (customizedReadingDialogEntity.getSelectedReadingOption() == CustomizedEventReadingOption.READ_ALL_EVENTS) {
            readingAction.readAllEventBufferAction();
        } else {
            readingAction.readEventBufferActions(customizedReadingDialogEntity.getNumberOfEventToRead());
        }
    }

    @Override
    protected void cancelAction() {
        // Cancelling never calls readingAction, so no reading is started.
        super.cancelAction();
        this.close();
    }

}
