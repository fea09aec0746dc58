/*
 * Builds a settings dialog with five checkboxes that choose which event types show their
 * description, each next to a colour swatch, and a button that toggles automatic event download
 * after a confirmation prompt. Each checkbox writes straight into the shared EventsPreferencesData
 * through getter and setter method references, and the download toggle flips the same object, so
 * edits live in that object until acaoBotaoOk persists it with saveSettingData. After saving, the
 * callback either reloads the whole pane, when the download option differs from its value at
 * construction, or only refreshes the colour indicator.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.helpers.properties.EventsPreferences;
import br.com.pelretra.amtremoto.service.events.panelEventPreferences.EventsPreferencesServices;
import br.com.pelretra.amtremoto.view.config.dto.EventsPreferencesData;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;

public class EventsPreferencesDialog extends BaseDialog {

    /**
     * Persists the data object; it is used only when saving in acaoBotaoOk.
     */
    EventsPreferences eventsPreferences;
    /**
     * Edited in place by the checkboxes and the download toggle, and the same instance is what
     * gets saved.
     */
    EventsPreferencesData eventsPreferencesData;
    /**
     * Told after saving whether to reload the pane or only refresh the colour indicator.
     */
    EventsPreferencesServices callback;

    /**
     * Snapshot of the download option at opening, used as the baseline for needReloadPane.
     */
    private final boolean currentAutomaticDownloadEventsOption;
    /**
     * True only while the confirmed download value differs from the baseline, so confirming the
     * toggle twice sets it back to false.
     */
    private boolean needReloadPane = false;

    /**
     * Construtor da classe {@link EventsPreferencesDialog}. Mostra uma janela de dialog para configuração do recurso de
     * gerenciamento do download automático de eventos do Painel.
     *
     * @param eventsPreferencesData - os dados de preferência do usuário.
     * @param eventsPreferences - as preferências do usuário para o usuário da aplicação.
     * @param callback - o callback para informar o fragmento sobre alterações nas preferências do usuário.
     * @param owner - o stage pai que instancia esse dialog.
     */
    public EventsPreferencesDialog(final EventsPreferencesData eventsPreferencesData,
                                   final EventsPreferences eventsPreferences, final EventsPreferencesServices callback, final Stage owner) {

        this.eventsPreferencesData = eventsPreferencesData;
        this.eventsPreferences = eventsPreferences;
        this.callback = callback;
        // Read before any control exists, so it holds the value the caller passed in.
        this.currentAutomaticDownloadEventsOption = eventsPreferencesData.isEnableAutomaticEventsDownload();

        setTitulo(StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_TITLE"));

        paneDialog.setTop(paneTitulo);
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

        final ColumnConstraints column = new ColumnConstraints();
        column.setHgrow(Priority.ALWAYS);

        final GridPane paneEventDescriptionsOptions = new GridPane();
        paneEventDescriptionsOptions.setHgap(5);
        paneEventDescriptionsOptions.setVgap(5);
        paneEventDescriptionsOptions.getColumnConstraints().addAll(column);

        final Label lblSubTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_SUBTITLE"));

        // The getter seeds each checkbox and the setter receives its later changes, binding each
        // option to one flag of eventsPreferencesData.
        final HBox optionTriggerEvent = createEventOption(
                StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_TRIGGER_EVENT"),
                ComponentesFactory.Estilo.TABLE_ROW_TRIGGER_EVENT.getClasse(),
                eventsPreferencesData::isEnableTriggerEventDescription,
                eventsPreferencesData::setEnableTriggerEventDescription
        );

        final HBox optionProblemEvent = createEventOption(
                StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_PROBLEM_EVENT"),
                ComponentesFactory.Estilo.TABLE_ROW_PROBLEM_EVENT.getClasse(),
                eventsPreferencesData::isEnableProblemEventDescription,
                eventsPreferencesData::setEnableProblemEventDescription
        );

        final HBox optionBypassEvent = createEventOption(
                StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_BYPASS_EVENT"),
                ComponentesFactory.Estilo.TABLE_ROW_BYPASS_EVENT.getClasse(),
                eventsPreferencesData::isEnableBypassEventDescription,
                eventsPreferencesData::setEnableBypassEventDescription
        );

        final HBox optionDisabledEvent = createEventOption(
                StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_DISABLE_EVENT"),
                ComponentesFactory.Estilo.TABLE_ROW_DISABLE_EVENT.getClasse(),
                eventsPreferencesData::isEnableDisableEventDescription,
                eventsPreferencesData::setEnableDisableEventDescription
        );

        final HBox optionArmDisarmEvent = createEventOption(
                StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_ARM_DISARM_EVENTS"),
                ComponentesFactory.Estilo.TABLE_ROW_ARM_DISARM_EVENT.getClasse(),
                eventsPreferencesData::isEnableArmDisarmEventDescription,
                eventsPreferencesData::setEnableArmDisarmEventDescription
        );

        // Criar a primeira coluna com três opções
        final VBox firstColumn = new VBox(10, optionTriggerEvent, optionProblemEvent, optionDisabledEvent);

        // Criar a segunda coluna com duas opções
        final VBox secondColumn = new VBox(10, optionArmDisarmEvent, optionBypassEvent);

        final HBox options = new HBox(50, firstColumn, secondColumn); // Espaçamento de 50 entre colunas

        options.setAlignment(Pos.CENTER); // Centralizar o container
        options.setPadding(new Insets(10, 0, 0, 0)); // Margem acima

        paneEventDescriptionsOptions.add(lblSubTitle, 0, 0);
        paneEventDescriptionsOptions.add(options, 0, 2);

        final GridPane paneDownlaodEventAutomatically = createEnableDownloadEventsAutomaticallyGridPane();

        final ColumnConstraints primaryColumn = new ColumnConstraints();
        primaryColumn.setPercentWidth(100);

        paneConteudo = new GridPane();
        paneConteudo.setHgap(5);
        paneConteudo.setVgap(5);
        paneConteudo.getColumnConstraints().addAll(primaryColumn);
        // Content rows are the description options (1), a separator (2) and the download toggle
        // (3).
        paneConteudo.add(paneEventDescriptionsOptions, 0, 1);
        paneConteudo.add(ComponentesFactory.createHorizontalSeparator(), 0, 2);
        paneConteudo.add(paneDownlaodEventAutomatically, 0, 3);
        paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());

        paneDialog.setCenter(paneConteudo);

        // Enter runs the same save-and-notify path as the Save button.
        paneDialog.setOnKeyPressed((tecla) -> {
            switch (tecla.getCode()) {
                case ENTER:
                    acaoBotaoOk();
                    break;
                default:
                    break;
            }
        });

        // Called with no arguments; this override ignores its parameter and always builds a single
        // Save button.
        adicionarBotoes();

        // Needs a non-null owner, since its position and size are read to centre the dialog.
        setUpDialogSizeAndPosition(owner);

        // Relies on btnSalvar, which adicionarBotoes assigns just above.
        ComponentControl.requestFocus(btnSalvar);
    }

    /**
     * Fixes the size at 550 by 350 and centres the dialog on mainStage. For example, with
     * mainStage at x=100 and width 1200 and a dialog width of 550, x becomes 100 + (1200 - 550) /
     * 2 = 425. The centring uses the dialog's current getWidth and getHeight, not the limits just
     * set.
     */
    private void setUpDialogSizeAndPosition(final Stage mainStage) {
        dialog.setMinHeight(350);
        dialog.setMaxHeight(350);
        dialog.setMinWidth(550);
        dialog.setMaxWidth(550);

        dialog.setX(mainStage.getX() + (mainStage.getWidth() - dialog.getWidth()) / 2);
        dialog.setY(mainStage.getY() + (mainStage.getHeight() - dialog.getHeight()) / 2);
    }

    @Override
    protected void setTitulo(final String titulo) {
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    @Override
    protected void adicionarBotoes(final BaseDialog.TipoBotoes... botoes) {
        paneBotoes = ComponentesFactory.criarPaneHorizontal();

        paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

        btnSalvar
                = ComponentesFactory
                        .criarBotaoPrimarioDialog(StringsSistema.getString("AMT_REMOTO_SALVAR"));

        btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
        btnSalvar.setOnMouseClicked(event -> {
            acaoBotaoOk();
        });

        paneBotoes.getChildren().add(btnSalvar);
        paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());

        paneDialog.setBottom(paneBotoes);
    }

    @Override
    protected void configurarDialog(final Stage node) {
        ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void configurarDialog() {
        ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void setOwner(final Stage node) {
        dialog.initOwner(node);
    }

    @Override
    protected void acaoBotaoOk() {
        // Saves before closing and notifying, so the data is stored whichever notification
        // follows.
        eventsPreferences.saveSettingData(eventsPreferencesData);
        dialog.close();

        // A changed download option gets a full reload; otherwise only the description checkboxes
        // can have changed, and the indicator update is used.
        if (needReloadPane) {
            this.callback.reloadPane();
        } else {
            this.callback.updateEventsColorIndicator();
        }

    }

    @Override
    protected void acaoBotaoCancelar() {
        // Closes without saving, but checkbox changes already written to eventsPreferencesData
        // remain in that object.
        fecharDialog();
    }

    @Override
    public void mostrarDialog() {
        dialog.show();
    }

    @Override
    public void fecharDialog() {
        dialog.hide();
        dialog.close();
    }

    @Override
    protected void acaoBotaoEnviar() {
        // This dialog has no send action, so both send hooks throw if called.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void acaoBotaoEnviarAba(final Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Builds one row: a checkbox, then a label carrying a 15x15 swatch styled by estiloClasse. The
     * checkbox is set from getter before the listener is attached, so building the row writes
     * nothing; later toggles pass the new value to setter. Clicking the label flips the checkbox,
     * which fires the same listener.
     */
    private HBox createEventOption(final String labelText, final String estiloClasse,
                                   final Supplier<Boolean> getter, final Consumer<Boolean> setter) {

        final Label label = ComponentesFactory.criarCampoLabel(labelText);

        final Rectangle colorBox = new Rectangle(15, 15);
        colorBox.getStyleClass().add(estiloClasse);
        colorBox.setStroke(Color.LIGHTGRAY);

        label.setGraphic(colorBox);
        label.setContentDisplay(ContentDisplay.LEFT);

        final CheckBox checkBox = ComponentesFactory.criarCampoCheck();

        checkBox.setSelected(getter.get());

        checkBox.selectedProperty().addListener((obs, oldValue, newValue) -> {
            setter.accept(newValue);
        });

        label.setOnMouseClicked(event -> {
            checkBox.setSelected(!checkBox.isSelected());
        });

        return new HBox(5, checkBox, label);
    }

    /**
     * Builds a row of two half-width columns, with the wrapping description on the left and the
     * toggle button on the right.
     */
    private GridPane createEnableDownloadEventsAutomaticallyGridPane() {
        final ColumnConstraints primaryColumn = new ColumnConstraints();
        primaryColumn.setPercentWidth(50);
        final ColumnConstraints secondaryColumn = new ColumnConstraints();
        secondaryColumn.setPercentWidth(50);

        final GridPane gridPane = new GridPane();
        gridPane.setPadding(new Insets(5, 0, 5, 0));
        gridPane.getColumnConstraints().addAll(primaryColumn, secondaryColumn);

        final Label lblChangeDownloadEventsAction = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_AUTOMATIC_EVENTS_DOWNLOAD"));
        lblChangeDownloadEventsAction.setWrapText(true);

        final List<String> enableDisableOptions = Arrays.asList(
                StringsSistema.getString("AMT_REMOTO_EVENTS_DISABLE_AUTOMATIC_EVENTS_DOWNLOAD"),
                StringsSistema.getString("AMT_REMOTO_EVENTS_ENABLE_AUTOMATIC_EVENTS_DOWNLOAD")
        );

        // Index 0 (the disable text) when download is on and 1 (the enable text) when it is off,
        // so the button names the action a click would perform.
        final Button btnChangeDownloadEventAction = ComponentesFactory.criarBotaoSecundarioEnviarDispositivos(
                enableDisableOptions.get((eventsPreferencesData.isEnableAutomaticEventsDownload() ? 0 : 1))
        );

        // Nothing changes until the user confirms in the message dialog, because only its OK
        // override flips the option.
        btnChangeDownloadEventAction.setOnAction(event -> {
            new MensagemDialog(
                    GlobalObjects.getStage(),
                    StringsSistema.getString("PELRETRA_ATENCAO"),
                    StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_OPTION_APPLICATION"),
                    BaseDialog.TipoBotoes.BOTAO_OK,
                    BaseDialog.TipoBotoes.BOTAO_CANCELAR
            ) {
                @Override
                protected void acaoBotaoOk() {
                    super.acaoBotaoOk();
                    // Example: opened with download on, so the baseline is true. Confirming gives
                    // newValue false, so needReloadPane becomes true; confirming again gives true
                    // and resets it to false.
                    final boolean newValue = !eventsPreferencesData.isEnableAutomaticEventsDownload();
                    eventsPreferencesData.setEnableAutomaticEventsDownload(newValue);

                    needReloadPane = currentAutomaticDownloadEventsOption != newValue;

                    // Queued on the FX thread; the text is recomputed from the stored flag rather
                    // than from newValue.
                    Platform.runLater(() -> {
                        btnChangeDownloadEventAction.setText(
                                enableDisableOptions.get((eventsPreferencesData.isEnableAutomaticEventsDownload() ? 0 : 1))
                        );
                    });
                }

            }.mostrarDialog();
        });

        gridPane.add(lblChangeDownloadEventsAction, 0, 0);
        gridPane.add(btnChangeDownloadEventAction, 1, 0);

        // Aligns the button to the right edge of its half-width column.
        GridPane.setHalignment(btnChangeDownloadEventAction, HPos.RIGHT);

        return gridPane;
    }

}
