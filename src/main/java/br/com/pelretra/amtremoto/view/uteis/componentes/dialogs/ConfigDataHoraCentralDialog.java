/*
 * Shows a JavaFX modal for editing an alarm panel's date and time, and optionally its day of week
 * and GMT offset, against a shared Online object. The constructor builds every control, then lays
 * them out in one column according to the panel model (CentralHelper), the showTimeZone and
 * showDateHourSyncAlert flags and the logged-in user's type. The time-zone combo writes its
 * selection straight into Online as the user changes it, while the date text and day-of-week
 * choice stay in the controls and are exposed through getters. The link button leaves the dialog
 * and replaces the center of atualPane with the pane where date and time synchronization is
 * configured.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.helpers.parsers.DateTimeConverter;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.view.central.ConfigComunicacaoPane;
import br.com.pelretra.amtremoto.view.central.ConfigTemporizacoesPane;
import br.com.pelretra.amtremoto.view.central.OnlinePane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.dto.GmtData;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;
import javafx.util.StringConverter;

/**
 * Classe de View com a implementação um Modal para Configuração de Data e Hora da Central.
 *
 */
public class ConfigDataHoraCentralDialog extends BaseDialog {

    // Referencia ao objeto Online utilizado pelos itens de View
    private Online online;

    /**
     * Not final because setTxtData can swap it.
     */
    private TextField txtData;
    /**
     * A label whose graphic is a CheckBox; the constructor casts the graphic to reach the check
     * state.
     */
    private final Label checkDataHoraComputador;
    /**
     * Declared raw but holds GmtData items, where a list position equals the offset index stored
     * in Online.
     */
    private final ComboBox comboTimeZone;
    /**
     * Holds every Online.DaysOfWeek value in enum order, so a day's combo index is its getValue()
     * minus one.
     */
    private final ComboBox<Online.DaysOfWeek> cbbDayOfWeek;
    
    public ComboBox getComboTimeZone() {
        return comboTimeZone;
    }

    /**
     * Container whose center is replaced when the user follows the link button.
     */
    BorderPane atualPane;
    
    /**
     * Passed on to the configuration pane that the link button opens.
     */
    private final Scene sceneReference;    

    /**
     * showTimeZone adds the GMT selector; showDateHourSyncAlert shows the sync warning, locks the
     * date inputs and adds the link button for non-operators.
     */
    public ConfigDataHoraCentralDialog(Online online,
                                       boolean showTimeZone,
                                       boolean showDateHourSyncAlert,
                                       BorderPane atualPane,
                                       Scene sceneReference) {
        // Runs before any controls are built, so the dialog stage is already configured when panes
        // are attached to paneDialog.
        configurarDialog();

        this.online = online;    
        this.atualPane = atualPane;
        this.sceneReference = sceneReference;
        setTitulo(StringsSistema.getString("AMT_REMOTO_GERAL_EDITAR_DATA_HORA"));

        // paneTitulo was built by setTitulo just above, so the title call must come before this
        // line.
        paneDialog.setTop(paneTitulo);
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

        // Define as colunas principais
        ColumnConstraints colunaUnica = new ColumnConstraints();
        colunaUnica.setHgrow(Priority.ALWAYS);

        // ------------------------------------------------------------------- <form/>
        GridPane paneFormUsuario = new GridPane();
        paneFormUsuario.setHgap(5);
        paneFormUsuario.setVgap(5);
        paneFormUsuario.getColumnConstraints().addAll(colunaUnica);

        Label lblDescricaoData = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_GERAL_DATA_HORA_CENTRAL"));
        txtData = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_GERAL_DATA_HORA_CENTRAL_TOOLTIP"), 
                19, RegexValidator.TipoMascara.DATA);
        txtData.setPromptText(StringsSistema.getString("AMT_REMOTO_GERAL_DATA_HORA_CENTRAL_PROMPT"));
        // Prefills the field with the panel's current date text from Online.
        txtData.setText(online.getDataCentral());
        
        Label lblDayOfWeel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_DESCRIPTION"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // Preselects the day whose localized name matches Online's day string, falling back to the
        // first item.
        cbbDayOfWeek = createDayOfWeekComboBox(online.getDayOfWeek());

        checkDataHoraComputador = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_GERAL_DATA_HORA_COMPUTADOR"), ContentDisplay.LEFT);
        // Coloca Data e Hora do Sistema nos TextBox
        ((CheckBox) checkDataHoraComputador.getGraphic()).selectedProperty().addListener(
                new ChangeListener<Boolean>() {
                    public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                        if (newValue) {
                            // Uses the same pattern that validarCampo parses with, so a filled-in
                            // value passes validation.
                            SimpleDateFormat formatter = new SimpleDateFormat(DateTimeConverter.getDateTimePattern());
                            Date date = new Date();
                            final String dataString = formatter.format(date);
                            // The calendar is built from the same Date as the text, so the date
                            // and the weekday describe one instant.
                            final Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            // The control updates are queued on the JavaFX application thread.
                            Platform.runLater(new Runnable() {
                                @Override
                                public void run() {
                                    txtData.setText(dataString);
                                    int index = cal.get(Calendar.DAY_OF_WEEK);
                                    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7; for example,
                                    // a Wednesday gives 4, which selects combo index 3.
                                    cbbDayOfWeek.getSelectionModel().select(index - 1);
                                }
                            });
                        }
                    }
                });
        
        Label lblTimeZone = ComponentesFactory.criarCampoLabel(StringsSistema.getString("PELRETRA_DADOS_FUSO"));
        // Define o alerta de sinc de data e hora ativada
        Text lblSyncDateHourAlert = new Text(StringsSistema.getString("PELRETRA_ALERTA_SINC_DATA_HORA_ATIVADO"));
        lblSyncDateHourAlert.setFont(new Font(14));
        TextFlow tFlowSyncDateHourAlert = new TextFlow(lblSyncDateHourAlert);
        
        Text lblSyncDateHourAlertUserOperator = new Text(StringsSistema.getString("PELRETRA_ALERTA_SINC_DATA_HORA_ATIVADO_USUARIO_SEM_PERMISSAO"));
        lblSyncDateHourAlertUserOperator.setFont(new Font(14));
        TextFlow tlblSyncDateHourAlertUserOperator = new TextFlow(lblSyncDateHourAlertUserOperator);
        
        // Create GMT time comboBox
        List<GmtData> gmts = new ArrayList<>();
        // buildGmtItems has an inclusive upper bound, so this yields 13 items (indices 0–12) for
        // other models and 26 items (0–25) for 8000, Pro or Lite.
        int comboBoxNumberOfItems = (!CentralHelper.is8000orProOrLite()) ? 12 : 25;
        buildGmtItems(gmts, comboBoxNumberOfItems);

        comboTimeZone = createGmtComboBox(gmts);
        comboTimeZone.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_FUSO_HORARIO_TOOLTIP")));
        // The listener stores the item's position in the list, which equals the index passed to
        // its GmtData constructor.
        comboTimeZone.valueProperty().addListener((observable, oldValue, newValue) -> {
            online.setTimeZone(gmts.indexOf(newValue));
        });
        // Runs after the listener is attached, so this initial selection also writes its index
        // back to Online.
        comboTimeZone.getSelectionModel().select(online.getTimeZone());
        
        Text autoDayOfWeekDefinitionText = new Text(StringsSistema.getString("AMT_REMOTO_ONLINE_DAY_OF_WEEK_DETERMINED_BY_ALARM_PANEL"));
        autoDayOfWeekDefinitionText.setFont(new Font(14));
        
        // Row counter. Each optional block first skips two rows to leave blank space above it.
        int linha = 0;
        paneFormUsuario.add(lblDescricaoData, 0, linha++);
        paneFormUsuario.add(txtData, 0, linha++);
        // The day-of-week selector appears only on these models. On a 9000, a note is shown
        // instead saying the panel works out the day itself.
        if (CentralHelper.is8000orProOrLite()) {
            paneFormUsuario.add(lblDayOfWeel, 0, linha++);
            paneFormUsuario.add(cbbDayOfWeek, 0, linha++);
        }
        paneFormUsuario.add(checkDataHoraComputador, 0, linha++);
                
        if (CentralHelper.is9000()) {
            linha += 2;
            paneFormUsuario.add(new TextFlow(autoDayOfWeekDefinitionText), 0, linha++);
        }
        
        if (showTimeZone) {
            linha += 2;
            paneFormUsuario.add(lblTimeZone, 0, linha++);
            paneFormUsuario.add(comboTimeZone, 0, linha++);
        }

        if (showDateHourSyncAlert) {
            linha += 2;
            paneFormUsuario.add(tFlowSyncDateHourAlert, 0, linha++);
            
            if (GlobalObjects.getUsuarioLogado().getTipo() == 2) { // 2 - Usuario operador
                // This is the last row, so the counter is not advanced.
                paneFormUsuario.add(tlblSyncDateHourAlertUserOperator, 0, linha);
            } 
            
            // When sync is active, only the time-zone combo, if shown, stays editable.
            txtData.setDisable(true);
            checkDataHoraComputador.setDisable(true);
            cbbDayOfWeek.setDisable(true);
        }
        
        paneConteudo = new GridPane();
        ColumnConstraints colunasPrincipais = new ColumnConstraints();
        colunasPrincipais.setPercentWidth(100);
        paneConteudo.setHgap(5);
        paneConteudo.setVgap(5);
        paneConteudo.getColumnConstraints().addAll(colunasPrincipais);
        paneConteudo.add(paneFormUsuario, 0, 1);
        paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());

        paneDialog.setCenter(paneConteudo);
        paneDialog.setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent tecla) {
                // Enter runs the same steps as the OK button, and Escape runs the same step as
                // Cancel.
                switch (tecla.getCode()) {
                case ENTER:
                    setDados();
                    acaoBotaoOk();
                    break;
                case ESCAPE:
                    acaoBotaoCancelar();
                    break;
                }
            }
        });

        // Type 2 is the operator (see the inline note); operators get only Cancel. Other users get
        // OK and Cancel, with the link button added first when the sync alert is shown.
        if (GlobalObjects.getUsuarioLogado().getTipo() == 2) { // 2 - Usuario operador
            adicionarBotoes(BaseDialog.TipoBotoes.BOTAO_CANCELAR);
        } else {
            if (showDateHourSyncAlert) {
                adicionarBotoes(BaseDialog.TipoBotoes.BOTAO_LINK, BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR);
            } else {
                adicionarBotoes(BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR);
            }   
        }
        
        // btnCancelar exists at this point because every branch above requests the Cancel button.
        ComponentControl.requestFocus(btnCancelar);
    }
    
    /**
     * Adds numberOfItems + 1 entries numbered 0 to numberOfItems in ascending order, so an entry's
     * list index equals its number.
     */
    private void buildGmtItems(List<GmtData> gmts, int numberOfItems) {
        for (int i = 0; i <= numberOfItems; i++) {
            GmtData gmtData = new GmtData(i);
            gmts.add(gmtData);
        }
    }

    private ComboBox<GmtData> createGmtComboBox(List<GmtData> gmts) {
        ComboBox<GmtData> combo = new ComboBox<>();
        // Clicking the combo counts as user activity and restarts the inactivity timer.
        combo.setOnMouseReleased((event) -> {
            InactivityTimerController.resetInactivityTimer();
        });
        combo.setMaxWidth(Double.MAX_VALUE);
        combo.setConverter(new StringConverter<GmtData>() {
            @Override
            public String toString(GmtData data) {
                // The displayed text is the GmtData description.
                return data.getDescription();
            }
            @Override
            public GmtData fromString(String string) {
                return null;
            }
        });
        combo.getItems().addAll(gmts);

        return combo;
    }
    
    /**
     * dayOfWeek is a localized day name, not an index; validateDayOfWeekIndex maps it to a
     * position.
     */
    private ComboBox<Online.DaysOfWeek> createDayOfWeekComboBox(String dayOfWeek) {
        ComboBox<Online.DaysOfWeek> comboBox = new ComboBox<>();
        comboBox.setOnMouseReleased((event) -> {
            InactivityTimerController.resetInactivityTimer();
        });
        comboBox.setMaxWidth(Double.MAX_VALUE);
        comboBox.setConverter(new StringConverter<Online.DaysOfWeek>() {
            @Override
            public String toString(Online.DaysOfWeek object) {
                // Day names are resource keys, translated through StringsSistema for display.
                return StringsSistema.getString(object.getDay());
            }
            @Override
            public Online.DaysOfWeek fromString(String string) {
                return null;
            }
        });
        comboBox.getItems().addAll(getDaysOfWeekValues());
        comboBox.getSelectionModel().select(validateDayOfWeekIndex(dayOfWeek));

        return comboBox;
    }
    
    private List<Online.DaysOfWeek> getDaysOfWeekValues() {
        return Arrays.asList(Online.DaysOfWeek.values());
    }
    
    /**
     * Compares the string against each day's translated name. For example, a match on a day whose
     * getValue() is 3 returns index 2. Null, empty or unmatched input returns 0, which selects the
     * first day.
     */
    private int validateDayOfWeekIndex(String dayOfWeekString) {
        if ( (dayOfWeekString == null) || dayOfWeekString.isEmpty() ) 
            return 0;
        
        for (Online.DaysOfWeek daysOfWeek : Online.DaysOfWeek.values()) {
            if (StringsSistema.getString(daysOfWeek.getDay()).equals(dayOfWeekString)) {
                // getValue returns days from 1 to 7 and index is from 0 to 6
                return daysOfWeek.getValue() - 1; 
            }
        }
        
        return 0;
    }

    /**
     * An empty field counts as valid. Otherwise the text must parse with the configured date-time
     * pattern; if it does, the field is rewritten in the formatter's normalized form on the FX
     * thread.
     */
    protected boolean validarCampo() {
        boolean result = false;

        if (txtData.getText() == null || txtData.getText().isEmpty()) {
            return true;
        }

        try {
            String datePattern = DateTimeConverter.getDateTimePattern();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(datePattern);

            // LocalDateTime.parse throws on bad input rather than returning null, so a failed
            // parse reaches the catch block and returns false.
            final LocalDateTime dataHora = LocalDateTime.parse(txtData.getText(), formatter);
            result = (dataHora != null);
            if (dataHora != null) {

                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        txtData.setText(dataHora.format(formatter));
                    }
                });
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    @Override
    protected void setTitulo(String titulo) {
        // Only stores the title pane; the constructor places it at the top of the dialog.
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {
        // Rebuilds the button bar on each call, so only the buttons passed in the latest call are
        // shown, right-aligned in the order given.
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

        for (TipoBotoes botao : botoes) {
            switch (botao) {
            case BOTAO_LINK:
                btnLink = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("AMT_REMOTO_GERAL_LINK_CONFIG_DATA_HORA_SINC"));
                btnLink.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                btnLink.setOnMouseClicked(new EventHandler<MouseEvent>() {
                    @Override
                    public void handle(MouseEvent event) {
                        // The dialog is closed and the online status refresh is stopped before the
                        // configuration pane replaces the current view.
                        ConfigDataHoraCentralDialog.this.dialog.close();
                        OnlinePane.stopStatusSchedule();
                        loadPaneToDisableDateTimeSynchronization();
                    }
                });
                paneBotoes.getChildren().add(btnLink);
                break;
            case BOTAO_OK:
                btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("AMT_REMOTO_GERAL_DATA_HORA_CENTRAL_ENVIAR"));
                btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                btnSalvar.setOnMouseClicked(new EventHandler<MouseEvent>() {
                    @Override
                    public void handle(MouseEvent event) {
                        setDados();
                        acaoBotaoOk();
                    }
                });
                paneBotoes.getChildren().add(btnSalvar);
                break;
            case BOTAO_CANCELAR:
                btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                btnCancelar.setOnMouseClicked(new EventHandler<MouseEvent>() {
                    @Override
                    public void handle(MouseEvent event) {
                        acaoBotaoCancelar();
                    }
                });
                
                paneBotoes.getChildren().add(btnCancelar);
                break;
            default:
                break;
            }
        }

        paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
        paneDialog.setBottom(paneBotoes);
    }

    /**
     * A 9000 panel keeps its clock settings on the central-clock tab of the communication pane.
     * Other models use the timings pane.
     */
    private void loadPaneToDisableDateTimeSynchronization() {
        if (!CentralHelper.is9000()) {
            atualPane.setCenter(new ConfigTemporizacoesPane(sceneReference, false, null, null));            
            return;
        }

        // Is 9000
        ConfigComunicacaoPane communicationPane = new ConfigComunicacaoPane(GlobalObjects.getStage(), sceneReference);
        communicationPane.loadTabToDisplay(ConfigComunicacaoPane.Abas.RELOGIO_CENTRAL);
        atualPane.setCenter(communicationPane);
    }

    @Override
    protected void configurarDialog(Stage node) {
        // Applies the same setup as the no-argument form to this dialog's own stage.
        ComponentesFactory.configureDateAndTimeDialog(dialog);
    }

    @Override
    protected void configurarDialog() {
        ComponentesFactory.configureDateAndTimeDialog(dialog);
    }

    @Override
    protected void setOwner(Stage node) {
        dialog.initOwner(node);
    }

    private void setDados() {
        setTxtData(txtData);
    }

    /**
     * Closes the dialog; it does not send anything to the panel itself.
     */
    @Override
    protected void acaoBotaoOk() {
        dialog.close();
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
        // Hides the window before closing it.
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
     * Online is shared with the caller, and the time-zone listener mutates it while the dialog is
     * open.
     */
    public Online getOnline() {
        return online;
    }

    public void setOnline(Online online) {
        this.online = online;
    }

    /**
     * Gives access to the date field, whose text holds the user's entry after the dialog closes.
     */
    public TextField getTxtData() {
        return txtData;
    }

    public void setTxtData(TextField txtData) {
        this.txtData = txtData;
    }

    /**
     * Gives access to the day-of-week combo, whose selection holds the chosen day after the dialog
     * closes.
     */
    public ComboBox<Online.DaysOfWeek> getCbbDayOfWeek() {
        return cbbDayOfWeek;
    }
    
}
