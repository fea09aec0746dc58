/*
 * Builds a JavaFX dialog where the user sets the start date, start time and length in hours of a
 * remote access, or cancels the current access, and then sends these settings through the
 * controller. Each field's text listener passes its value to the shared model, whose boolean
 * answer decides whether the field gets the default or the error style. The Send button checks the
 * whole model first, then runs the controller call on a background thread behind a wait dialog,
 * and reports the outcome in a notification. The model and controller must be assigned before the
 * fields are built, because building them already writes to the model.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.availableRemoteAccess.impl;

import br.com.pelretra.amtremoto.controllers.remoteAccessPermission.RemoteAccessPermissionController;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoValidacao;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog.TipoNotificacao;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.SimpleBaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.availableRemoteAccess.RemoteAccessPermissionTimeDialog;
import br.com.pelretra.amtremotomodel.dto.RemoteAccessPermissionModel;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator.TipoMascara;

import java.util.Arrays;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.*;

public class Amt9000RemoteAccessPermissionTimeDialog extends SimpleBaseDialog implements RemoteAccessPermissionTimeDialog {
    /**
     * Sent to the model in place of the start time whenever the time mask returns null.
     */
    private static final String DEFAULT_TIME_TO_START_ACCESS = "00:00";
    private static final String DEFAULT_ACCESS_PERIODIC = "1";
    private TextField txtDateToAccess;
    private TextField txtTimeToAccess;
    private TextField txtAccessTime;
    /**
     * Shared state: every field listener and the cancel checkbox write to it, okAction checks it,
     * and the background task sends it.
     */
    private final RemoteAccessPermissionModel remoteAccessPermissionModel;
    private final RemoteAccessPermissionController remoteAccessPermissionController;

    /**
     * The two fields are assigned first because each builder sets initial text, which fires a
     * listener that calls the model.
     */
    public Amt9000RemoteAccessPermissionTimeDialog(final RemoteAccessPermissionModel remoteAccessPermissionModel,
                                                   final RemoteAccessPermissionController remoteAccessPermissionController) {
        this.remoteAccessPermissionModel = remoteAccessPermissionModel;
        this.remoteAccessPermissionController = remoteAccessPermissionController;
        final HBox vbxDateAndTimeToStartConnect = buildDateAndTimeToStartConnectNodes();
        final HBox vbxAccessTimeToConnect = buildAccessTimeToConnectNodes();
        // The date and time row becomes grid row 0; the hours and cancel row becomes row 1.
        configurePaneContent(Arrays.asList(vbxDateAndTimeToStartConnect, vbxAccessTimeToConnect));
        // Runs after the content is built; it creates the buttons through configureButtons before
        // giving the Cancel button focus.
        defineDialogProperties();
    }

    private HBox buildDateAndTimeToStartConnectNodes() {
        final VBox startDateToAccessNodes = buildStartDateToAccessNodes();
        final VBox startTimeToAccessNodes = buildStartTimeAccessNodes();
        return new HBox(10, startDateToAccessNodes, startTimeToAccessNodes);
    }

    private VBox buildStartDateToAccessNodes() {
        final Label lblStartDate = criarCampoLabel(StringsSistema.getString("PELRETRA_DATA_INICIO"));
        boolean currentLanguageIsEnglish = false;
        this.txtDateToAccess = createDateTextField(String.format(StringsSistema.getString("PELRETRA_DATA_INICIO_TOOLTIP")));
        this.txtDateToAccess.setMinWidth(220d);
        // The listener is added before the initial setText below, so the value loaded from the
        // model is validated and marked at once.
        txtDateToAccess.textProperty().addListener((observable, oldValue, newDateToStart) -> {
            // An empty field is skipped, so clearing it leaves the model and the field's marking
            // as they were.
            if (newDateToStart.isEmpty()) {
                return;
            }
            StringBuilder formatted = dateMask(oldValue, newDateToStart, txtDateToAccess);
            // The masked result goes to the model as typed, so a partly typed "12/0" is validated
            // by the model and marked. When the mask returns null (a removed slash, or input it
            // reverted), the text left in the field goes to the model instead.
            newDateToStart = formatted != null
                    ? formatted.toString()
                    : txtDateToAccess.getText();

            sinalizeErrorInControlField(txtDateToAccess,
                    remoteAccessPermissionModel.defineNewDateToStartAccess(newDateToStart, false)
            );
        });

        // Loads the model's date, which fires the listener above; when the model yields an empty
        // string, the field's text does not change and the listener does not fire.
        this.txtDateToAccess.setText(
                remoteAccessPermissionModel.getDateToStartAccess(false)
        );

        return new VBox(5, lblStartDate, this.txtDateToAccess);
    }

    private VBox buildStartTimeAccessNodes() {
        final Label lblStartDate = criarCampoLabel(StringsSistema.getString("PELRETRA_HORA_INICIO"));
        this.txtTimeToAccess = createTimeTextField(String.format(StringsSistema.getString("PELRETRA_HORA_INICIO_TOOLTIP")));
        this.txtTimeToAccess.setMinWidth(220d);
        // Added before the setText below, so the model's initial time is validated and marked when
        // it is loaded.
        txtTimeToAccess.textProperty().addListener((observable, oldValue, newTimeToStart) -> {
            // As with the date, clearing the field changes neither the model nor the marking.
            if (newTimeToStart.isEmpty()) {
                return;
            }
            StringBuilder formatted = timeMask(oldValue, newTimeToStart, txtTimeToAccess);
            // A complete "HH:MM" goes to the model. A partly typed time gives an empty mask result,
            // which the model rejects, so the field is marked.
            newTimeToStart = formatted == null
                    ? DEFAULT_TIME_TO_START_ACCESS
                    : formatted.toString();

            sinalizeErrorInControlField(txtTimeToAccess,
                    remoteAccessPermissionModel.defineNewTimeForStartAccess(newTimeToStart)
            );
        });

        // Fires the listener above with the model's stored start time.
        this.txtTimeToAccess.setText(
                remoteAccessPermissionModel.getTimeToStartAccess()
        );

        return new VBox(5, lblStartDate, this.txtTimeToAccess);
    }

    private VBox buildAccessTimeNodes() {
        final Label lblAccessTime = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_GENERAL_MENU_CONNECTION_TIMEOUT"));
        // The field takes only positive digits, by the mask passed here.
        this.txtAccessTime = criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_GENERAL_MENU_CONNECTION_TIME_IN_HOUR"),
                2,
                TipoMascara.APENAS_NUMEROS_POSITIVOS
        );

        this.txtAccessTime.setMinWidth(220d);
        // Unlike the date and time fields there is no empty check, so clearing this field sends ""
        // to the model and marks the field with the model's answer.
        this.txtAccessTime.textProperty().addListener((observable, oldValue, newAccessPeriodicValue) -> {
            sinalizeErrorInControlField(txtAccessTime,
                    remoteAccessPermissionModel.defineNewTimeToAccess(newAccessPeriodicValue)
            );
        });

        // Fires the listener above, so the model's stored hours are validated as soon as they are
        // shown.
        this.txtAccessTime.setText(remoteAccessPermissionModel.getPeriodicToAccesss());

        return new VBox(5, lblAccessTime, txtAccessTime);
    }

    private HBox buildAccessTimeToConnectNodes() {
        final VBox startAccessTimeNodes = buildAccessTimeNodes();
        final VBox startCancelCurrentAccessTimeNodes = buildCancelCurrentAccessTimeNodes();
        return new HBox(10, startAccessTimeNodes, startCancelCurrentAccessTimeNodes);
    }

    private void sinalizeErrorInControlField(final TextField textField, final boolean sinalizeSuccess) {
        // A true answer from the model restores the default style; false applies the error style,
        // with an empty message.
        configurarValidacao(textField, sinalizeSuccess ? TipoValidacao.DEFAULT : TipoValidacao.ERRO, "");
    }

    private VBox buildCancelCurrentAccessTimeNodes() {
        final Label lblStopAccessTimeDescription = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_GENERAL_MENU_CURRENT_CONNECTION_TIME"));
        final Label lblCancelCurrentAccessTime = criarCheckHorizontal(
                StringsSistema.getString("AMT_REMOTO_GENERAL_MENU_CANCEL_CURRENT_CONNECTION_TIME"),
                ContentDisplay.LEFT);

        lblCancelCurrentAccessTime.setWrapText(true);

        // The cast relies on criarCheckHorizontal placing a CheckBox as the label's graphic.
        final CheckBox cbxStopAccessTime = (CheckBox) lblCancelCurrentAccessTime.getGraphic();
        // Checking tells the model to cancel and disables all three fields; unchecking passes
        // false and enables them again. The fields already exist, since they are built earlier in
        // the constructor.
        cbxStopAccessTime.selectedProperty().addListener((ChangeListener) (observable, oldValue, cancelRemoteAccess) -> {
            remoteAccessPermissionModel.cancelCurrentRemoteAccess((boolean) cancelRemoteAccess);
            txtAccessTime.setDisable((boolean) cancelRemoteAccess);
            txtDateToAccess.setDisable((boolean) cancelRemoteAccess);
            txtTimeToAccess.setDisable((boolean) cancelRemoteAccess);
        });

        return new VBox(5d, lblStopAccessTimeDescription, lblCancelCurrentAccessTime);
    }

    @Override
    protected void okAction() {
        // The base action runs first; when the model reports invalid data, an error notification
        // is shown, nothing is sent, and the dialog stays open.
        super.okAction();

        if (remoteAccessPermissionModel.dataToRemoteAccessIsInvalid()) {
            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIG_SISTEMA")).mostrarDialog();
            return;
        }

        sendRemoteAccessPermissionData();
    }

    /**
     * Lays the given nodes out in one grid column at full width, with 20 pixels between rows.
     */
    private void configurePaneContent(final List<Node> contentItems) {
        final ColumnConstraints columnConstraints = new ColumnConstraints();
        columnConstraints.setPercentWidth(100);
        columnConstraints.setHgrow(Priority.ALWAYS);

        paneContent.setVgap(20d);
        paneContent.getColumnConstraints().add(columnConstraints);
        // Only the first row gets a constraint; -1 equals USE_COMPUTED_SIZE, so its height follows
        // its content.
        paneContent.getRowConstraints().add(new RowConstraints(-1));
        paneContent.getStyleClass().add(Estilo.DIALOG_CONTEUDO.getClasse());

        int row = 0;
        for (final Node node : contentItems) {
            // Each node gets the next row: with two nodes, the first goes to row 0 and the second
            // to row 1.
            paneContent.add(node, 0, row++);
        }

    }

    private void defineDialogProperties() {
        setTitle(StringsSistema.getString("AMT_REMOTO_GENERAL_MENU_DIALOG_TITLE_CONNECTION_SETTINGS"));

        paneDialog.setTop(paneTitle);
        paneDialog.setCenter(paneContent);
        paneDialog.getStyleClass().add(Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(Estilo.DIALOG_BORDA_PADRAO.getClasse());

        // Buttons are added in the order given, so Cancel sits left of Send in the right-aligned
        // bar.
        configureButtons(ButtonType.CANCEL, ButtonType.OK);
        // btnCancel exists here only because configureButtons, called just above, created it.
        ComponentControl.requestFocus(btnCancel);
    }

    @Override
    protected void configureDialog() {
        configureDialogParams(dialog);
    }

    @Override
    protected void setOwner(final Stage node) {
        dialog.initOwner(node);
    }

    @Override
    protected void configureButtons(final ButtonType... buttons) {
        hBoxButtons = criarPaneHorizontal();
        hBoxButtons.setAlignment(Pos.BASELINE_RIGHT);

        // Only OK and CANCEL build a button; any other type passed in adds nothing.
        Arrays.stream(buttons).forEach(buttonType -> {
            switch (buttonType) {
                case OK:
                    btnOk = criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_ENVIAR"));
                    btnOk.getStyleClass().add(Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    btnOk.setOnMouseClicked(event -> okAction());
                    hBoxButtons.getChildren().add(btnOk);
                    break;
                case CANCEL:
                    btnCancel = criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                    btnCancel.setOnMouseClicked(event -> cancelAction());
                    hBoxButtons.getChildren().add(btnCancel);
                    break;
            }
        });
        hBoxButtons.getStyleClass().add(Estilo.DIALOG_BOTOES.getClasse());

        paneDialog.setBottom(hBoxButtons);
        paneDialog.setPadding(new Insets(0, 0, 5d, 0));
    }

    @Override
    protected void cancelAction() {
        // The base cancel runs first, then the dialog closes without sending anything.
        super.cancelAction();
        close();
    }

    @Override
    public void showRemoteAccessPermissionTimeDialog() {
        dialog.show();
    }

    private void sendRemoteAccessPermissionData() {
        final AguardeDialog waitDialog = new AguardeDialog();
        // call() runs on the worker thread started below; the Task's success, cancel and failure
        // handlers run on the JavaFX application thread, so they can touch the UI.
        final Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return remoteAccessPermissionController.sendRemoteAccessPermissionData(remoteAccessPermissionModel);
            }
        };

        task.setOnSucceeded(event -> {
            waitDialog.fecharDialog();

            // The dialog closes only on a true result; on false it stays open with the entered
            // values, so the user can retry.
            if (task.getValue()) {
                close();
                new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            } else {
                new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL")).mostrarDialog();
            }
        });

        // A cancelled task shows the same connection error as a false result.
        task.setOnCancelled(event -> {
            waitDialog.fecharDialog();
            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL")).mostrarDialog();
        });

        // An exception thrown in call() lands here and shows the same connection error.
        task.setOnFailed(event -> {
            waitDialog.fecharDialog();
            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL")).mostrarDialog();
        });

        // The wait dialog is shown before the thread starts, and each handler closes it before
        // showing its notification.
        waitDialog.mostrarDialog();
        new Thread(task).start();
    }
}
