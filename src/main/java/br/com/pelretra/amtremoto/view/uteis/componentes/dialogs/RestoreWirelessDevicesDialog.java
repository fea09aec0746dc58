/*
 * Lists the wireless-device backups that the controller reports as compatible with a panel, lets
 * the user pick one, and sends that backup to the connected panel. The constructor loads the list
 * once; on a non-9000 panel a search button can rebuild the list with every backup on a worker
 * thread. The shared selectedBackup property is replaced on each rebuild. Sending runs as a
 * background task, then reloadDeviceMenu downloads the devices again and refreshes the pane. A
 * final success message then disconnects the panel and returns to the client list.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.central.ConfigDispositivosPane;
import br.com.pelretra.amtremoto.view.central.OnlinePane;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.Devices;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.animation.PauseTransition;
import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.concurrent.Task;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;
import javafx.util.Duration;

public class RestoreWirelessDevicesDialog extends BaseDialog {

    public static final String TAG = RestoreWirelessDevicesDialog.class.getSimpleName();
    private final DispositivosController controller;
    private final ConfigDispositivosPane view;

    /**
     * Holds the backup the user clicked. A null value means nothing is chosen, which acaoBotaoOk
     * rejects. Each buildBackUpsList call replaces this property, so a choice made before
     * searching other backups is dropped.
     */
    private ObjectProperty<Cliente> selectedBackup;

    /**
     * Set true by buildBackUpsList once it adds at least one radio button in its current build.
     */
    private boolean clientHasBackUp;
    private List<Cliente> compatibleBackUpsList;

    public RestoreWirelessDevicesDialog(ConfigDispositivosPane view, DispositivosController controller,
            long panelId) {

        this.view = view;
        this.controller = controller;

        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());
        setTitulo(StringsSistema.getString("AMT_REMOTO_DEVICE_RESTORE_LABEL"));
        // Configura os parâmetros de conteúdo.

        //info restore
        Text restoreDevicesText = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_RESTORE_DIALOG_INFO_1"));
        restoreDevicesText.setFont(Font.font("system", 14));

        TextFlow restoreDevicesFlow = new TextFlow(restoreDevicesText);
        restoreDevicesFlow.setPadding(new Insets(10, 0, 20, 0));

        //info disconnect
        Text disconnectInfoText = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_RESTORE_DIALOG_INFO_2"));
        disconnectInfoText.setFont(Font.font("system", 14));

        TextFlow disconnectInfoFlow = new TextFlow(disconnectInfoText);
        disconnectInfoFlow.setPadding(new Insets(0, 0, 20, 0));

        //list title
        Text backUpListText = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_RESTORE_AVAILABLE_BACKUPS_TITLE"));
        backUpListText.setFont(Font.font("system", FontWeight.BOLD, 14));

        TextFlow backUpListFlow = new TextFlow(backUpListText);
        backUpListFlow.setTextAlignment(TextAlignment.CENTER);

        /**
         * Content configuration
         */
        try {
            // On failure the error is logged and an empty list is used, so the dialog still opens.
            // It then shows the "no backup" label and has no send button.
            this.compatibleBackUpsList = this.controller.getListOfCompatibleDevicesToRestore(panelId);
        } catch (Exception e) {
            LogRegister.getInstance().log(TAG, "RestoreWirellesDevicesDialog", e.getMessage(), e);
            this.compatibleBackUpsList = new ArrayList<>();
        }

        // Passing false limits the first list to entries whose id equals the connected client's
        // id.
        GridPane primaryPane = this.buildBackUpsList(this.compatibleBackUpsList,
                this.getPane(), new VBox(10), new ToggleGroup(), false);

        paneConteudo = this.getPane();

        int line = 0;
        paneConteudo.add(restoreDevicesFlow, 0, line++);
        paneConteudo.add(disconnectInfoFlow, 0, line++);
        paneConteudo.add(backUpListFlow, 0, line++);
        // The backup list sits in row 3. searchAndListOtherBackUps removes it by its id and puts
        // the spinner, then the new list, back in that row.
        paneConteudo.add(primaryPane, 0, line++);

        paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());

        // Adiciona o conteúdo ao container principal.
        paneDialog.setCenter(paneConteudo);

        // Evento do teclado.
        paneDialog.setOnKeyPressed(tecla -> {
            // Enter triggers the send action even when no send button was added. acaoBotaoOk still
            // refuses to proceed without a selected backup.
            switch (tecla.getCode()) {
                case ENTER:
                    acaoBotaoOk();
                    break;
                case ESCAPE:
                    acaoBotaoCancelar();
                    break;
            }
        });

        // Configura botões do diálogo.
        boolean is9000 = CentralHelper.is9000();
        // Sending is offered only while a panel is connected and at least one compatible backup
        // was loaded.
        boolean canSend = CentralHelper.isConnected() && !this.compatibleBackUpsList.isEmpty();

        // Buttons appear in this order: search others (all panels except the 9000), send (when
        // canSend), then cancel. On a connected 9000 with backups, only send and cancel appear.
        List<TipoBotoes> buttonsToAdd = new ArrayList<>();
        if (!is9000) {
            buttonsToAdd.add(TipoBotoes.BOTAO_OK);
        }
        if (canSend) {
            buttonsToAdd.add(TipoBotoes.BOTAO_ENVIAR);
        }

        buttonsToAdd.add(TipoBotoes.BOTAO_CANCELAR);

        adicionarBotoes(buttonsToAdd.toArray(new TipoBotoes[0]));

        // Coloca o foco no botão cancelar.
        ComponentControl.requestFocus(btnCancelar);
    }

    /**
     * Builds a scrollable radio list of backups, places it in row 2 of primaryPane, and tags that
     * pane with an id. The search path calls it from a worker thread; there it only builds new
     * nodes that are not yet shown.
     */
    private GridPane buildBackUpsList(List<Cliente> compatibleBackUpsList,
            GridPane primaryPane, VBox backupsBox, ToggleGroup toggleGroup, boolean listAllBackUps) {
        backupsBox.setPadding(new Insets(10));
        backupsBox.setFillWidth(true);
        backupsBox.setMaxHeight(Double.MAX_VALUE);
        backupsBox.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // Resets the selection and the has-backup flag, so each build starts with nothing chosen.
        this.selectedBackup = new SimpleObjectProperty<>();
        this.clientHasBackUp = false;

        for (Cliente entry : compatibleBackUpsList) {
            // When listAllBackUps is false, only backups of the current client are shown. For
            // example, an entry with id 7 appears only if the connected client's id is also 7.
            if (listAllBackUps || entry.getId().equals(GlobalObjects.getConexao().getCliente().getId())) {
                this.clientHasBackUp = true;
                String radioDescription = entry.getNome();
                // An empty or null description leaves the label as just the name. Otherwise it
                // becomes "name | description - last backup".
                if (entry.getDescricao() != null && !entry.getDescricao().isEmpty()) {
                    radioDescription += " | " + entry.getDescricao() + " - "
                            + entry.getLastAvailableDeviceBackup();
                }

                RadioButton radio = new RadioButton(radioDescription);
                radio.setToggleGroup(toggleGroup);
                radio.setWrapText(true);
                radio.setMaxWidth(Double.MAX_VALUE);
                radio.setPrefWidth(400);
                // The shared ToggleGroup keeps only one radio selected. The action stores the
                // matching Cliente so the send step knows which id to use.
                radio.setOnAction(evt -> this.selectedBackup.set(entry));
                backupsBox.getChildren().add(radio);
            }
        }

        // When no radio was added, any partial content is cleared and a single "no backup
        // available" label is shown instead.
        if (compatibleBackUpsList.isEmpty() || !this.clientHasBackUp) {
            Label noBackUpFoundLabel = ComponentesFactory.criarCampoLabel(
                    StringsSistema.getString("AMT_REMOTO_DEVICE_RESTORE_NO_BACKUP_AVAILABLE")
            );
            noBackUpFoundLabel.setPadding(new Insets(10));
            backupsBox.getChildren().clear();
            backupsBox.getChildren().add(noBackUpFoundLabel);
        }

        // Wrap the option list into a scrollable pane
        ScrollPane scrollPane = new ScrollPane(backupsBox);
        scrollPane.setFitToWidth(true);
        scrollPane.setPrefViewportHeight(300);
        scrollPane.setMaxHeight(400);

        primaryPane.add(scrollPane, 0, 2);

        // dispara a formatação quando o tamanho da viewport do ScrollPane é alterado.
        scrollPane.viewportBoundsProperty().addListener((obs, oldVal, newVal) -> {
            // The box's minimum height follows the viewport height, so its styled background fills
            // the visible area even with few entries.
            backupsBox.setMinHeight(newVal.getHeight());
        });

        // Make the scroll pane viewport background transparent
        Platform.runLater(() -> {

            // The ".viewport" node exists only after the ScrollPane skin is created, which is why
            // the lookup is deferred with runLater and checked for null.
            Node viewport = scrollPane.lookup(".viewport");
            if (viewport != null) {
                viewport.setStyle("-fx-background-color: transparent;");
            }
        });

        // This id lets searchAndListOtherBackUps find and remove the current list.
        primaryPane.setId("BACKUPS_LIST");

        return primaryPane;
    }

    @Override
    protected void setTitulo(String titulo) {
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
        paneDialog.setTop(paneTitulo);
    }

    @Override
    protected void adicionarBotoes(TipoBotoes... buttons) {
        // The button fields do not match their roles. BOTAO_ENVIAR creates btnSalvar, which calls
        // acaoBotaoOk to restore. BOTAO_OK creates btnEnviar, which searches other backups.
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

        for (TipoBotoes button : buttons) {

            switch (button) {
                case BOTAO_CANCELAR:
                    btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(
                            StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                    btnCancelar.setOnMouseClicked(event -> acaoBotaoCancelar());
                    paneBotoes.getChildren().add(btnCancelar);
                    break;

                case BOTAO_ENVIAR:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(
                            StringsSistema.getString("AMT_REMOTO_RESTORE_OPERATION_MODE_DIALOG_RESTORE"));
                    btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    btnSalvar.setOnMouseClicked(event -> acaoBotaoOk());
                    paneBotoes.getChildren().add(btnSalvar);
                    break;

                case BOTAO_OK:
                    btnEnviar = ComponentesFactory.criarBotaoSecundarioDialog(
                            StringsSistema.getString("AMT_REMOTO_DEVICE_RESTORE_SEARCH_OTHERS_BACKUPS_BUTTON"),
                            false);

                    // The default style classes are removed first so that only the secondary and
                    // free-size styles apply to the search button.
                    btnEnviar.getStyleClass().clear();
                    ComponentesFactory.criarEstiloBotao(btnEnviar, Arrays.asList(ComponentesFactory.Estilo.BOTAO_SECUNDARIO,
                            ComponentesFactory.Estilo.BOTAO_TAMANHO_LIVRE));

                    btnEnviar.setPadding(new Insets(5));
                    btnEnviar.setOnMouseClicked(event -> searchAndListOtherBackUps());
                    paneBotoes.getChildren().add(btnEnviar);
                    break;
                default:
                    break;
            }
        }

        paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
        paneDialog.setBottom(paneBotoes);
    }

    private void searchAndListOtherBackUps() {
        // A spinner in the pane means a search is already running, so repeated clicks are ignored.
        if (this.paneConteudo.lookup("#LOADING_INDICATOR") != null) {
            return;
        }

        Node nodeToRemove = this.paneConteudo.lookup("#BACKUPS_LIST");

        if (nodeToRemove != null) {
            this.paneConteudo.getChildren().remove(nodeToRemove);
        }

        ProgressIndicator loadingIndicator = new ProgressIndicator();
        loadingIndicator.setMaxSize(50, 50);
        loadingIndicator.setId("LOADING_INDICATOR");
        loadingIndicator.setPadding(new Insets(5));
        this.paneConteudo.add(loadingIndicator, 0, 3);
        GridPane.setHalignment(loadingIndicator, HPos.CENTER);

        // Minimum loading time in milliseconds
        final long MIN_LOADING_TIME = 2000; // 2 seconds

        // Record the start time
        long startTime = System.currentTimeMillis();

        // Builds the full list (listAllBackUps true) from the already loaded compatible backups
        // off the FX thread. The result is attached on the FX thread in succeeded().
        Task<GridPane> loadBackupsTask = new Task<GridPane>() {
            @Override
            protected GridPane call() throws Exception {
                return RestoreWirelessDevicesDialog.this.buildBackUpsList(
                        RestoreWirelessDevicesDialog.this.compatibleBackUpsList,
                        RestoreWirelessDevicesDialog.this.getPane(),
                        new VBox(10), new ToggleGroup(), true);
            }

            @Override
            protected void succeeded() {
                // Calculate elapsed time
                long elapsedTime = System.currentTimeMillis() - startTime;
                // The spinner stays up for at least two seconds. If the build took 500 ms, the
                // result waits another 1500 ms; if it took 2300 ms, the remaining time is -300 and
                // the result shows at once.
                long remainingTime = MIN_LOADING_TIME - elapsedTime;

                // Use a callback to show the result
                Runnable showResult = () -> {
                    RestoreWirelessDevicesDialog.this.paneConteudo.getChildren().remove(loadingIndicator);
                    // getValue() is the GridPane returned by call(), placed back in row 3 where
                    // the old list was.
                    RestoreWirelessDevicesDialog.this.paneConteudo.add(this.getValue(), 0, 3);
                };

                // If we have remaining time, wait before showing result
                if (remainingTime > 0) {
                    PauseTransition pause = new PauseTransition(Duration.millis(remainingTime));
                    pause.setOnFinished(evt -> showResult.run());
                    pause.play();
                } else {
                    // Otherwise show result immediately
                    showResult.run();
                }
            }

            @Override
            protected void failed() {
                // On failure only the spinner is removed, leaving row 3 empty. A new search is
                // possible because the guard checks for the spinner.
                RestoreWirelessDevicesDialog.this.paneConteudo.getChildren().remove(loadingIndicator);

            }
        };

        Thread thread = new Thread(loadBackupsTask);
        thread.setDaemon(true); // This ensures the thread won't prevent JVM exit
        thread.start();
    }

    @Override
    protected void configurarDialog(Stage node) {
        dialog = ComponentesFactory.configurarDialogUsuarioCentral(dialog, 350);
    }

    @Override
    protected void configurarDialog() {
    }

    @Override
    protected void setOwner(Stage node) {
        dialog.initOwner(node);
    }

    @Override
    protected void acaoBotaoOk() {
        // Without a selection an error notification is shown and nothing is sent.
        if (this.selectedBackup.get() == null) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_DEVICE_RESTORE_SELECT_BACKUP")).mostrarDialog();
            return;
        }

        // The waiting dialog is shown before the task starts and is passed on to each completion
        // handler.
        final AguardeDialog waitingDialog = new AguardeDialog();
        waitingDialog.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {

                // The connection is checked again on the worker thread, since it may have dropped
                // after the dialog opened. A false result goes to the error path in
                // setOnSucceeded.
                if (CentralHelper.isConnected()) {

                    return RestoreWirelessDevicesDialog.this.controller.enviarDispositivosSemFio(
                            RestoreWirelessDevicesDialog.this.selectedBackup.get().getId());
                }

                return false;
            }
        };

        // Task handlers run on the FX thread. Only a true result goes on to reload the devices;
        // false, cancellation and exceptions all report the standard error message.
        task.setOnSucceeded((evt) -> {
            if (task.getValue()) {

                this.reloadDeviceMenu(waitingDialog);
            } else {

                this.view.actionOnTaskFailed(waitingDialog, ErrorMessagesHelper.buildErrorMessage());
            }
        });

        task.setOnCancelled((evt) -> {
            this.view.actionOnTaskFailed(waitingDialog, ErrorMessagesHelper.buildErrorMessage());
        });

        task.setOnFailed((evt) -> {
            this.view.actionOnTaskFailed(waitingDialog, ErrorMessagesHelper.buildErrorMessage());
        });

        // Inicia a tarefa em uma nova thread
        new Thread(task).start();
    }

    /**
     * Runs after a successful send and downloads the device data again in a background task. On
     * success it stores the data in ConfigDispositivosPane, reloads the backup/restore tab, and
     * closes the waiting dialog and this dialog. It then shows a success message that also warns
     * about the disconnect.
     */
    private void reloadDeviceMenu(final AguardeDialog waitingDialog) {
        Task<Boolean> reloadDataTask = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                Devices devices = RestoreWirelessDevicesDialog.this.controller.downloadDevices(null);

                if (devices != null) {
                    ConfigDispositivosPane.setEntity(devices);
                }

                // A null download is reported as false and goes to the error path, leaving the
                // stored entity unchanged.
                return devices != null;
            }
        };

        reloadDataTask.setOnSucceeded((evt) -> {
            if (reloadDataTask.getValue()) {
                this.view.carregaConteudo(ConfigDispositivosPane.Abas.WIRELESS_DEVICES_BACKUP_RESTORE);
                waitingDialog.fecharDialog();
                this.fecharDialog();
                new MensagemDialog(GlobalObjects.getStage(),
                        StringsSistema.getString("AMT_REMOTO_ATTENTION"),
                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")
                        + "\n\n" + StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_WILL_DISCONNECT"),
                        TipoBotoes.BOTAO_OK) {
                    @Override
                    protected void acaoBotaoOk() {
                        // The parent handler runs first, then the panel is disconnected.
                        // Exceptions are logged here so they do not escape the button handler.
                        super.acaoBotaoOk();                        
                        try {
                            RestoreWirelessDevicesDialog.this.disconnectAlarmPanel();
                        } catch (Exception e) {
                            LogRegister.getInstance().log(RestoreWirelessDevicesDialog.TAG, "reloadDeviceMenu", e.getMessage(), e);
                        }
                    }
                }.mostrarDialog();
            } else {
                this.view.actionOnTaskFailed(waitingDialog, ErrorMessagesHelper.buildErrorMessage());
            }
        });

        reloadDataTask.setOnCancelled((evt) -> {
            this.view.actionOnTaskFailed(waitingDialog, ErrorMessagesHelper.buildErrorMessage());
        });

        reloadDataTask.setOnFailed((evt) -> {
            this.view.actionOnTaskFailed(waitingDialog, ErrorMessagesHelper.buildErrorMessage());
        });

        new Thread(reloadDataTask).start();
    }

    /**
     * Stops the connection status timer before disconnecting. It disconnects only when a
     * connection exists and is connected, and logs any exception. It then opens the main view on
     * the client list whether or not the disconnect succeeded.
     */
    private void disconnectAlarmPanel() {

        try {
            // Stop connection status timer before disconnecting
            ConnectionStatusHeadder.stopConnectionStatusTimer();

            if (GlobalObjects.getConexao() != null) {
                if (GlobalObjects.getConexao().isConectado()) {
                    ConexaoController.desconectar();
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, ex);
        }

        new ViewPrincipal(GlobalObjects.getStage(), PaneContent.LISTA_CLIENTE);
    }

    @Override
    protected void acaoBotaoCancelar() {
        fecharDialog();
    }

    @Override
    public void mostrarDialog() {
        dialog.show();
    }

    @Override
    public void fecharDialog() {
        // The dialog is hidden and then closed.
        dialog.hide();
        dialog.close();
    }

    @Override
    protected void acaoBotaoEnviar() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns a new single-column grid on every call, with the column allowed to grow
     * horizontally. The list pane and the content pane are therefore separate instances.
     */
    private GridPane getPane() {
        // Colunas
        // Define o tamanho das colunas.
        ColumnConstraints colunaUnica = new ColumnConstraints();
        colunaUnica.setHgrow(Priority.ALWAYS);

        // Painel principal.
        GridPane primaryPane = new GridPane();
        primaryPane.setHgap(5.0);
        primaryPane.setVgap(5.0);
        primaryPane.getColumnConstraints().addAll(colunaUnica);
        
        return primaryPane;
    }

}
