package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.model.online.TestSectorsCardState;
import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremoto.view.central.online.OnlineStatusTabView;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.central.online.eraseBusDevice.EraseBusDevicePane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.ConfigDataHoraCentralDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.util.Duration;

public class OnlinePane extends BorderPane implements RequestPanelStatusManagerDelegate {

    /**
     * One state per card. It lives as long as the pane, so it survives when the cards are rebuilt.
     */
    private final TestSectorsCardState sensorsState = new TestSectorsCardState();
    private final TestSectorsCardState batteryState = new TestSectorsCardState();
    final AguardeDialog waitDialog = new AguardeDialog();
    private final ConnectionStatusHeadder connectionStatusHeadder;
    private final Button btnSectorsTest;
    private ConfigDataHoraCentralDialog dateTimeDialog;
    private Online entity;
    private Online entityTemporaria;
    private OnlineController controller;
    private final LayoutHelper layoutHelper;
    private final Button btnEraseBusDevice;
    private boolean isUserNavigation = false;
    private Button abaAtual;
    private OnlineStatusTabView eraseBusDeviceView;

    private GridPane loadEraseBusDeviceGridPane() {
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnEraseBusDevice);
        abaAtual = btnEraseBusDevice;
        isUserNavigation = false;
        // Built once and reused, so the erase view keeps its state across tab switches.
        if (eraseBusDeviceView == null) {
            eraseBusDeviceView = new EraseBusDevicePane(getController(), this);
        }
        return eraseBusDeviceView.getOnlineTabView();
    }

    private HBox createInfoRow(String labelText, String valueText) {
        HBox row = new HBox(10);
        row.setAlignment(Pos.CENTER_LEFT);
        Label lblName = ComponentesFactory.criarCampoLabel(labelText, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // A fixed width keeps the value column aligned across rows.
        lblName.setPrefWidth(130);
        lblName.setMinWidth(130);
        lblName.setMaxWidth(130);

        row.getChildren().addAll(lblName, ComponentesFactory.criarCampoLabel(valueText, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA));
        return row;
    }

    private VBox createBaseCard(double width, double height) {
        VBox card = new VBox(10);
        card.setPadding(new Insets(15));
        // Pref, min and max are all set to the same values, so the layout cannot resize the card.
        card.setPrefSize(width, height);
        card.setMinSize(width, height);
        card.setMaxSize(width, height);
        card.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
        return card;
    }

    private ImageView createStatusIcon(boolean isPresent) {
        ImageView iv = new ImageView();
        iv.setImage(ComponentesFactory.criarImageView(isPresent ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        return iv;
    }

    @Override
    public void startRequestPanelStatusSchedule() {
        // Does nothing while the pane is not in a scene or the central is disconnected. The status
        // schedule is started only when it is not already running.
        if (getScene() == null || !CentralHelper.isConnected()) return;
        connectionStatusHeadder.startConnectionStatusTimer();
        InactivityTimerController.startInactivityTimer();
        if (!OnlinePane.timerLerStatusOn()) {
            startStatusSchedule();
        }
    }

    @Override
    public void stopRequestPanelStatusSchedule() {
        connectionStatusHeadder.stopConnectionStatusTimer();
        InactivityTimerController.stopInactivityTimer();
        OnlinePane.stopStatusSchedule();
    }

    @Override
    public void panelReconnectAction() {
        this.reconectar();
    }

    @Override
    public void updateViewWithNewStatus() {
        // The request runs on the calling thread and only the view update is sent to the FX
        // thread. A null result leaves the screen unchanged.
        final Online newOnlineEntity = this.requestAlarmPanelStatus();
        if (newOnlineEntity == null) return;
        Platform.runLater(() -> this.updateCurrentScreen(newOnlineEntity));
    }

    public void setManualNavigation() {
        this.isUserNavigation = true;
    }

    private GridPane buildSectorsTestPane() {
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnSectorsTest);
        abaAtual = btnSectorsTest;
        GridPane primaryGrid = new GridPane();
        primaryGrid.setPadding(new Insets(10, 0, 10, 0));
        primaryGrid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        primaryGrid.getColumnConstraints().addAll(this.layoutHelper.generateColumns(1));

        FlowPane primaryFlow = new FlowPane(15, 15);
        primaryFlow.setPadding(new Insets(20, 10, 10, 10));
        primaryFlow.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());

        GridPane cardSensors = this.createTestCard(
                StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_SECTORS_TEST"),
                StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_SECTORS_TEST_INFO"),
                this.sensorsState,
                (param) -> controller.executeSectorsTestAsync(param)
        );

        GridPane cardBattery = this.createTestCard(
                StringsSistema.getString("AMT_REMOTO_ONLINE_SECTORS_TEST_BATTERY"),
                StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_SECTORS_BATTERY_TEST_INFO"),
                this.batteryState,
                (param) -> controller.executeSectorsBatteryTestAsync(param)
        );

        primaryFlow.getChildren().addAll(cardSensors, cardBattery);
        primaryGrid.add(primaryFlow, 0, 0);
        // The flag is cleared only after both cards are built, so both cards see the same
        // navigation value; clearing it earlier would make the battery card skip its query.
        this.isUserNavigation = false;

        return primaryGrid;
    }

    private GridPane createTestCard(String title, String description,
                                    final TestSectorsCardState state,
                                    final Function<Integer, CompletableFuture<Map<String, String>>> testAction) {
        GridPane gridCard = new GridPane();
        gridCard.setPadding(new Insets(15));
        gridCard.setVgap(15);
        gridCard.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
        gridCard.setMinWidth(400);
        gridCard.setPrefWidth(400);
        gridCard.setMaxWidth(400);

        Label lblTitle        = ComponentesFactory.criarCampoLabel(title, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        Label lblDescription  = ComponentesFactory.criarCampoLabel(description, ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        lblDescription.setWrapText(true);
        // Keeps the wrapped description from being cut to one line when the card is short of
        // height.
        lblDescription.setMinHeight(USE_PREF_SIZE);
        Button btnAction         = ComponentesFactory.criarBotaoAcaoParticao(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_SECTORS_TEST_START_TEST"), ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA, true, true);
        Label lblStatus       = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_SECTORS_TEST_IN_PROGRESS"));

        lblStatus.setWrapText(true);
        lblStatus.setMinHeight(USE_PREF_SIZE);
        lblStatus.getStyleClass().addAll(ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO.getClasse());
        Label lblRemainingTime= ComponentesFactory.criarCampoLabel("");
        VBox vbxStatus        = new VBox(1, lblStatus, lblRemainingTime);
        vbxStatus.setVisible(false);

        HBox hbxButtonAndStatus = new HBox(20, btnAction, vbxStatus);
        hbxButtonAndStatus.setAlignment(Pos.CENTER_LEFT);

        gridCard.add(lblTitle, 0, 0);
        gridCard.add(lblDescription, 0, 1);
        gridCard.add(hbxButtonAndStatus, 0, 2);

        state.attachUI(btnAction, vbxStatus, lblRemainingTime);

        btnAction.setOnAction(event -> this.handleButtonAction(state, testAction));

        // Only a card built after manual navigation queries the panel with command 3; otherwise
        // the card is drawn from the state it kept, with no request sent.
        if(isUserNavigation) {
            executeEquipmentCommand(3, state, testAction);
        } else {
            restoreCardUI(state);
        }

        return gridCard;
    }

    private void handleButtonAction(final TestSectorsCardState state,
                                    final Function<Integer, CompletableFuture<Map<String, String>>> testAction) {
        if (state.isProcessing) return;

        // A card showing an active test (status 1) sends 2, any other status sends 1; isProcessing
        // drops clicks while a command is still pending.
        int cmd = (state.status == 1) ? 2 : 1;
        executeEquipmentCommand(cmd, state, testAction);
    }

    private void executeEquipmentCommand(int command, final TestSectorsCardState state,
                                         final Function<Integer, CompletableFuture<Map<String, String>>> testAction){
        if(!CentralHelper.isConnected()){
            Platform.runLater(() ->
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                        StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog()
            );
            return;
        }

        // Cleared in both the success and the failure path, so a failed request never leaves the
        // button locked.
        state.isProcessing = true;
        testAction.apply(command)
            .thenAcceptAsync(result ->{
                state.isProcessing = false;
                // A null or empty result returns here without calling startStatusSchedule.
                if (result == null || result.isEmpty()) return;

                state.maxTimeStr = result.getOrDefault("maxTime", "00:00");
                state.maxSeconds = parseTimeToSeconds(state.maxTimeStr);
                state.currentSeconds = parseTimeToSeconds(result.getOrDefault("currentTime", "00:00"));
                // A non-numeric status throws here, which is handled by the exceptionally block
                // below.
                state.status = Integer.parseInt(result.getOrDefault("status", "0"));

                startTimelineAndUpdateUI(state);

                startStatusSchedule();
            }, Platform::runLater)
            .exceptionally(ex -> {
                state.isProcessing = false;
                startStatusSchedule();//Caso algo falhe no envio do comando, volta a dar tick no tempo da central
                return null;
            });
    }

    private void startTimelineAndUpdateUI(final TestSectorsCardState state) {
        // Stops the previous timeline, otherwise two timelines would both add to currentSeconds
        // each second.
        if (state.timeline != null) {
            state.timeline.stop();
        }

        if (state.status == 1) {
            applyActiveUIStyle(state);
            // Counts elapsed time up toward maxSeconds. If maxSeconds is 0, for example because
            // maxTime could not be parsed, the first tick ends the test.
            state.timeline = new Timeline(new KeyFrame(Duration.seconds(1), event -> {
                state.currentSeconds++;
                updateRemainingTimeLabel(state);

                if (state.currentSeconds >= state.maxSeconds) {
                    state.timeline.stop();
                    state.status = 2;
                    applyInactiveUIStyle(state);
                }
            }));
            state.timeline.setCycleCount(Timeline.INDEFINITE);
            state.timeline.play();

        } else {
            applyInactiveUIStyle(state);
        }
    }

    /**
     * Does not start a timeline. A timeline the state already holds keeps running on the same
     * state object.
     */
    private void restoreCardUI(final TestSectorsCardState state) {
        if (state.status == 1) {
            applyActiveUIStyle(state);

        } else {
            applyInactiveUIStyle(state);
        }
    }

    private void applyActiveUIStyle(final TestSectorsCardState state) {
        state.btnAction.setText("Encerrar");
        // The old class is removed before the new one is added, so the button never carries both
        // style classes.
        state.btnAction.getStyleClass().remove(ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA.getClasse());
        state.btnAction.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA.getClasse());
        state.vbxStatus.setVisible(true);
        updateRemainingTimeLabel(state);
    }

    private void applyInactiveUIStyle(final TestSectorsCardState state) {
        // Resets the elapsed time, so the next active period counts from zero.
        state.currentSeconds = 0;
        state.btnAction.setText(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_SECTORS_TEST_START_TEST"));
        state.btnAction.getStyleClass().remove(ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA.getClasse());
        state.btnAction.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA.getClasse());
        state.vbxStatus.setVisible(false);
    }

    private void updateRemainingTimeLabel(final TestSectorsCardState state) {
        String formattedCurrent = formatSecondsToTime(state.currentSeconds);
        state.lblRemainingTime.setText(
                String.format(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_SECTORS_TEST_REMAINING_TIME"), formattedCurrent, state.maxTimeStr)
        );
    }

    /**
     * Reads "mm:ss", for example "02:30" gives 150. Only the first two fields are used, so
     * "01:02:03" gives 62. Null or malformed input gives 0.
     */
    private int parseTimeToSeconds(String time) {
        try {
            String[] parts = time.split(":");
            return (Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]));
        } catch (Exception e) { return 0; }
    }

    /**
     * The inverse of parseTimeToSeconds, for example 150 gives "02:30". Minutes are not capped, so
     * 3600 gives "60:00".
     */
    private String formatSecondsToTime(int totalSeconds) {
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    public void setEntity(Online entity) {
        this.entity = entity;
    }

    public Online getEntity() {
        return entity;
    }

    public Online getEntityTemporaria() {
        return entityTemporaria;
    }

}
