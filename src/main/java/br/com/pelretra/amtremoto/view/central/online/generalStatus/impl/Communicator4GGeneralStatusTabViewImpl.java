/*
 * Shows a panel's general, mobile-connection and update status in a two-column grid, and drives a
 * firmware update from it. Every value label is bound to a StringProperty of one
 * GeneralStatusPresenterModel built from the Online model, so updateGeneralStatusData only has to
 * refresh that model. The update button starts a chain: an optional warning dialog, then a
 * background download task, then a background install task. Panel status polling through the
 * delegate is stopped once the download starts. After that, every failure restarts polling and the
 * inactivity timer, while a successful install ends in a reconnect instead.
 */
package br.com.pelretra.amtremoto.view.central.online.generalStatus.impl;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.model.online.general.GeneralStatusPresenterModel;
import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.central.online.generalStatus.GeneralStatusTabView;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoFonte;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AtualizacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.ProgressBarDialog;

import java.util.List;
import java.util.Optional;

import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.VBox;

import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarBotaoSecundario;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoLabel;

/**
 * The grid is itself the tab content, which is why getOnlineTabView returns this.
 */
public class Communicator4GGeneralStatusTabViewImpl extends GridPane implements GeneralStatusTabView {

    /**
     * Holds the properties that all value labels, the update button's disabled state and the
     * download progress are bound to or listened on.
     */
    private final GeneralStatusPresenterModel presenterModel;

    /**
     * Used to pause and resume panel status polling around the update and to ask for a reconnect
     * once the install has gone through.
     */
    private final RequestPanelStatusManagerDelegate panelStatusManagerDelegate;

    public Communicator4GGeneralStatusTabViewImpl(Online onlineModel,
                                                  LayoutHelper layoutHelper,
                                                  RequestPanelStatusManagerDelegate delegate) {
        this.panelStatusManagerDelegate = delegate;

        // The model must exist before the build methods below run, because each of them binds
        // labels to its properties.
        presenterModel = new GeneralStatusPresenterModel(onlineModel);

        definePresenterProperties(layoutHelper);

        // Cell placement is column then row: general data at (0,0), mobile data at (0,2) below it
        // with row 1 left empty, and the update section at (1,0) in the second column.
        add(buildGeneralStatusTabData(), 0, 0);
        add(buildGprsConnectionData(), 0, 2);
        add(buildUpdateCommunicatorData(), 1, 0);
    }

    private void definePresenterProperties(LayoutHelper layoutHelper) {
        setPadding(new Insets(20, 0, 20, 0));
        setVgap(20);
        setHgap(5);
        getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

        // Two columns are requested to match the two column indexes, 0 and 1, used in the
        // constructor.
        List<ColumnConstraints> columnConstraintsList = layoutHelper.generateColumns(2);
        getColumnConstraints().setAll(columnConstraintsList);
        // Only the first row gets an explicit constraint, so it takes its computed height; the
        // other rows use the grid defaults.
        RowConstraints rowConstraints = new RowConstraints(USE_COMPUTED_SIZE);
        getRowConstraints().add(rowConstraints);
    }

    /**
     * Método para construção das informações do painel online.
     *
     * @return Node com os nodes organizados para visualização do status geral.
     */
    private VBox buildGeneralStatusTabData() {
        HBox hbxDateTime = createGeneralStatusData("AMT_REMOTO_ONLINE_GERAL_DATA_HORA",
                presenterModel.getDateAndTimeProperty());

        HBox hbxDayOfWeek = createGeneralStatusData("AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_DESCRIPTION",
                presenterModel.getDayOfWeekProperty());

        HBox hbxMacAddress = createGeneralStatusData("AMT_REMOTO_ONLINE_STATUS_REDE_MAC",
                presenterModel.getMacAddressProperty());

        HBox hbxWifiSignalLevel = createGeneralStatusData("AMT_REMOTO_DISPOSITIVOS_STATUS_WIFI_SIGNAL_LEVEL",
                presenterModel.getWifiSignalLevelProperty());

        HBox hbxFirmwareVersion = createGeneralStatusData("AMT_REMOTO_ONLINE_GERAL_VERSAO_FIRMWARE",
                presenterModel.getFirmwareVersionProperty());

        return createGeneralStatusTabSection(hbxFirmwareVersion, hbxDateTime, hbxDayOfWeek, hbxMacAddress,
                hbxWifiSignalLevel);
    }

    /**
     * Método para construção do menu de atualização do painel.
     *
     * @return Node com o menu organizado para visualização do firmware.
     */
    private VBox buildUpdateCommunicatorData() {
        final String tabUpdateTitleLabel = "AMT_REMOTO_CLIENT_BATCH_UPDATE_BUTTON";
        Label lblUpdateTitle = criarCampoLabel(StringsSistema.getString(tabUpdateTitleLabel).toUpperCase());

        final String updateRepositoryLabel = "AMT_REMOTO_ONLINE_UPDATE_TAB_UPDATE_REPOSITORY_SERVER";
        final HBox hbxRepository = createGeneralStatusData(updateRepositoryLabel,
                presenterModel.getUpdateRepositoryProperty());

        final String availableVersionLabel = "AMT_REMOTO_NEW_VERSION_AVAILABLE_AVAILABLE_VERSION";
        final HBox hbxAvailableVersion = createGeneralStatusData(availableVersionLabel,
                presenterModel.getAvailableVersionProperty());

        Button btnUpdateFirmware = createUpdateCommunicatorButton();

        // Starts empty and then follows the model's reason text, so it shows nothing while the
        // model's reason is empty.
        Label lblReasonToNotUpdate = criarCampoLabel("");
        lblReasonToNotUpdate.textProperty().bind(presenterModel.getNotUpdateReasonProperty());

        return createGeneralStatusTabSection(lblUpdateTitle, hbxRepository, hbxAvailableVersion, btnUpdateFirmware,
                lblReasonToNotUpdate);
    }

    private Button createUpdateCommunicatorButton() {
        final String buttonTitle = "AMT_REMOTO_ONLINE_BUTTON_TITLE_UPDATE";
        Button btnUpdate = criarBotaoSecundario(StringsSistema.getString(buttonTitle), 200);
        btnUpdate.setOnAction(event -> showWarningUpdateDialog());
        // The button's enabled state is driven only by the model, so the view never toggles it
        // directly.
        btnUpdate.disableProperty().bind(presenterModel.getDisableUpdateButtonProperty());
        return btnUpdate;
    }

    private void showWarningUpdateDialog() {
        // Updates from the production repository skip the warning; any other repository first
        // needs the user to confirm with OK.
        if (presenterModel.isUpdatingInProductionRepository()) {
            startDownloadFirmwareTask();
            return;
        }

        final String title = "PELRETRA_ATENCAO";
        final String message = "AMT_REMOTO_ONLINE_GERAL_NOT_OFFICIAL_FIRMWARE_VERSION";
        new MensagemDialog(GlobalObjects.getStage(), StringsSistema.getString(title), StringsSistema.getString(message)) {
            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                // Called after the base OK handling, so the download starts only after the
                // dialog's own OK action has run.
                startDownloadFirmwareTask();
            }
        }.mostrarDialog();
    }

    private void startDownloadFirmwareTask() {
        // Checked before any dialog or task is created, so when disconnected nothing is stopped
        // and nothing has to be restored.
        if (!CentralHelper.isConnected()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
            return;
        }

        ProgressBarDialog progressBarDialog = new ProgressBarDialog(false);
        progressBarDialog.mostrarDialog();

        // Progress values are truncated to int before reaching the dialog, so 42.7 is shown as 42.
        ChangeListener<Number> progressListener = (observable, oldValue, newProgressValue) -> {
            progressBarDialog.setProgress(newProgressValue.intValue());
        };
        // The listener is removed again in both the success and failure handlers, so repeated
        // updates do not stack listeners on the shared model property.
        presenterModel.getDownloadFirmwareProgressProperty().addListener(progressListener);
        Task<Optional<String>> downloadFirmwareTask = new Task<Optional<String>>() {
            @Override
            protected Optional<String> call() {
                // Polling is paused on the background thread just before the download begins, so
                // status requests do not run alongside the transfer.
                panelStatusManagerDelegate.stopRequestPanelStatusSchedule();
                return presenterModel.startDownloadFirmware();
            }
        };

        // Handlers set on a JavaFX Task run on the JavaFX Application Thread, so they can close
        // dialogs and open new ones directly.
        downloadFirmwareTask.setOnSucceeded(event -> {
            presenterModel.getDownloadFirmwareProgressProperty().removeListener(progressListener);
            progressBarDialog.fecharDialog();
            Optional<String> updateProblems = downloadFirmwareTask.getValue();
            // A present Optional carries an error text from the download; it is shown as is, and
            // polling and the inactivity timer are resumed. An empty Optional means the download
            // worked and the install step follows.
            if (updateProblems.isPresent()) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        updateProblems.get()).mostrarDialog();
                InactivityTimerController.startInactivityTimer();
                panelStatusManagerDelegate.startRequestPanelStatusSchedule();
            } else {
                startUpdateFirmwareTask();
            }
        });

        // Reached when call() throws; the user sees a generic cancelled message, and the same
        // restart of polling and timer as for a reported error happens.
        downloadFirmwareTask.setOnFailed(event -> {
            presenterModel.getDownloadFirmwareProgressProperty().removeListener(progressListener);
            progressBarDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
            InactivityTimerController.startInactivityTimer();
            panelStatusManagerDelegate.startRequestPanelStatusSchedule();
        });

        // The task runs on a plain new thread, so each click that gets this far starts its own
        // download.
        new Thread(downloadFirmwareTask).start();
    }

    private void startUpdateFirmwareTask() {
        AtualizacaoDialog updateFirmwareDialog = new AtualizacaoDialog(GlobalObjects.getStage());
        updateFirmwareDialog.mostrarDialog();

        Task<Boolean> updateFirmwareTask = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                // A false result from startUpdateFirmware means the panel refused the install. The
                // task then yields false, which shows the error and resumes polling.
                if (!presenterModel.startUpdateFirmware()) {
                    return false;
                }

                // Once the install is accepted, the status header timer is stopped and the
                // connection is closed, and the task then waits 40 seconds before reporting
                // success. Any exception in this block is ignored, so the result is still true.
                try {
                    ConnectionStatusHeadder.stopConnectionStatusTimer();
                    ConexaoController.desconectar();
                    Thread.sleep(40000l);
                } catch (Exception e) {
                    // Silent
                }
                return true;
            }
        };

        updateFirmwareTask.setOnSucceeded(event -> {
            updateFirmwareDialog.fecharDialog();
            // On true, only a reconnect is requested; polling and the inactivity timer are not
            // restarted here, unlike the false branch.
            if (updateFirmwareTask.getValue()) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("AMT_REMOTO_DOWNLOAD_FIRMWARE_SUCESSO")).mostrarDialog();
                panelStatusManagerDelegate.panelReconnectAction();
            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_FIRMWARE_ATUALIZADO")).mostrarDialog();
                InactivityTimerController.startInactivityTimer();
                panelStatusManagerDelegate.startRequestPanelStatusSchedule();
            }
        });

        // Reached when startUpdateFirmware throws; it ends like a refused install: the same error
        // message, then timer and polling restarted.
        updateFirmwareTask.setOnFailed(event -> {
            updateFirmwareDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_FIRMWARE_ATUALIZADO")).mostrarDialog();
            InactivityTimerController.startInactivityTimer();
            panelStatusManagerDelegate.startRequestPanelStatusSchedule();
        });

        new Thread(updateFirmwareTask).start();
    }

    private VBox buildGprsConnectionData() {
        Label lblGprsConnectionTitle = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR"),
                TipoFonte.FONTE_TEXTOS);

        HBox hbxSimCard = createGeneralStatusData("AMT_REMOTO_ONLINE_STATUS_CELULAR_SIM_CARD",
                presenterModel.getSimCardProperty());

        HBox hbxMobileCarrier = createGeneralStatusData("AMT_REMOTO_ONLINE_STATUS_CELULAR_OPERADORA",
                presenterModel.getMobileCarrierProperty());

        HBox hbxSignalLevel = createGeneralStatusData("AMT_REMOTO_ONLINE_STATUS_CELULAR_SINAL",
                presenterModel.getGprsSignalLevelProperty());

        HBox hbxChipId = createGeneralStatusData("AMT_REMOTO_ONLINE_STATUS_CELULAR_CHIP_ID",
                presenterModel.getChipIdProperty());

        HBox hbxChipImei = createGeneralStatusData("AMT_REMOTO_ONLINE_STATUS_CELULAR_IMEI",
                presenterModel.getChipImeiProperty());


        return createGeneralStatusTabSection(lblGprsConnectionTitle, hbxSimCard, hbxMobileCarrier, hbxSignalLevel,
                hbxChipId, hbxChipImei);
    }

    /**
     * Items are stacked in the given order with 10 pixels between them, so the argument order is
     * the on-screen order.
     */
    private VBox createGeneralStatusTabSection(Node... sectionItems) {
        return new VBox(10, sectionItems);
    }

    /**
     * The description key is resolved through StringsSistema and shown with a minimum width of 150
     * so the values line up. The value label is bound, so it changes only through the model
     * property; setting its text directly would fail while bound.
     */
    private HBox createGeneralStatusData(String descriptionKey, StringProperty propertyToBind) {
        String description = StringsSistema.getString(descriptionKey);
        Label lblDescription = criarCampoLabel(description, TipoFonte.FONTE_TEXTOS);
        lblDescription.setMinWidth(150);
        lblDescription.setWrapText(true);

        Label lblStatusValue = criarCampoLabel("", TipoFonte.FONTE_SECUNDARIA);
        lblStatusValue.setWrapText(true);
        lblStatusValue.textProperty().bind(propertyToBind);
        return new HBox(10, lblDescription, lblStatusValue);
    }

    @Override
    public void updateGeneralStatusData(Online updatedOnlineModel) {
        // Only the model is refreshed; the bound labels and button then pick up the new values
        // through their bindings.
        presenterModel.updateGeneralStatusPresenterData(updatedOnlineModel);
    }

    @Override
    public GridPane getOnlineTabView() {
        return this;
    }

}
