/*
 * A JavaFX dialog that edits one PGM record: its name, operation mode, timed period, event,
 * partition flags, and a weekly and holiday on/off schedule. The constructor copies the passed
 * entity, and every control writes its changes straight into that copy through property listeners.
 * The event combo drives updateVisibility, which shows either the partitions card or the schedule
 * card and can lock the mode combo. OK hands the copy to UpdateEntityService and closes; Cancel
 * just closes. A separate send path runs controller.sendPgmEntity on a background thread behind a
 * wait dialog and reports the outcome in a notification.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import static br.com.pelretra.amtremoto.view.uteis.StringsSistema.getString;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoComboBox;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoLabel;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoTexto;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConfigPgmController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.service.UpdateEntityService;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.DoubleBinding;
import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.stage.Stage;

/**
 * Dialog whose controls are bound one-way to a private PGM copy; reading the result back goes
 * through getEntity or the update service.
 */
public class Pgm9000Dialog extends BaseDialog {

  /**
   * Working copy built with PGM's copy constructor; every listener in this class writes to this
   * instance, never to the constructor argument.
   */
  private final PGM entity;
  private final ConfigPgmController controller;
  private final UpdateEntityService updateEntityService;
  private final LayoutHelper layoutHelper;
  private static final String STRING_FORMAT_DIALOG_TITLE = "%s %s";
  /**
   * Kept as a field so updateVisibility can force and lock the mode; it is assigned inside
   * buildModeAndPeriodTimeHBox, so that method must run before updateVisibility is first called.
   */
  private ComboBox<PGM.OperationModeOptions9000> cmbMode;

  /**
   * Fields are assigned before buildPgmPane because the builders read controller and layoutHelper.
   */
  public Pgm9000Dialog(
      PGM entity, ConfigPgmController controller, UpdateEntityService updateEntityService) {
    this.entity = new PGM(entity);
    this.controller = controller;
    this.updateEntityService = updateEntityService;
    layoutHelper = new LayoutHelper();

    buildPgmPane(this.entity);
  }

  /**
   * Builds every row, wires the cards to the event combo, then installs the content pane, the key
   * handler and the buttons in that order.
   */
  private void buildPgmPane(PGM entity) {
    GridPane pgmPane =
        layoutHelper.getGridPane(
            10, new Insets(0, 5, 5, 5), layoutHelper.getColumnConstraints());
    pgmPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());

    HBox hbxHeader = buildHeaderHBox(entity);
    HBox hbxName = buildNameHBox(entity);
    HBox hbxModeAndPeriodTime = buildModeAndPeriodTimeHBox(entity);
    // The partitions and schedule cards are built before the event row because the event combo's
    // listener needs references to both.
    VBox vbxPartitions = buildPartitionsVBox(entity);
    VBox vbxSchedule = buildScheduleVBox(entity);
    HBox hbxEvent = buildEventHBox(entity, vbxPartitions, vbxSchedule);

    // Applies the initial visibility once, since the event listener only reacts to later changes.
    updateVisibility(entity.getEvento(), vbxPartitions, vbxSchedule);

    // Post-increment places the six rows at indexes 0 through 5 in the order added.
    int linha = 0;
    pgmPane.add(hbxHeader, 0, linha++);
    pgmPane.add(hbxName, 0, linha++);
    pgmPane.add(hbxModeAndPeriodTime, 0, linha++);
    pgmPane.add(hbxEvent, 0, linha++);
    pgmPane.add(vbxPartitions, 0, linha++);
    pgmPane.add(vbxSchedule, 0, linha++);

    ColumnConstraints columnConstraints = new ColumnConstraints();
    columnConstraints.setPercentWidth(100);

    paneConteudo = new GridPane();
    paneConteudo.setHgap(5);
    paneConteudo.setVgap(5);
    paneConteudo.getColumnConstraints().add(columnConstraints);
    // A height of -1 is Region.USE_COMPUTED_SIZE; this constraint covers row 0, while the card
    // itself sits in row 1.
    paneConteudo.getRowConstraints().add(new RowConstraints(-1));
    paneConteudo.add(pgmPane, 0, 1);
    paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());

    paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
    paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());
    paneDialog.setCenter(paneConteudo);

    // Enter saves through acaoBotaoOk and Escape closes through acaoBotaoCancelar; any other key
    // is ignored.
    paneDialog.setOnKeyPressed(
        keyEvent -> {
          switch (keyEvent.getCode()) {
            case ENTER:
              acaoBotaoOk();
              break;

            case ESCAPE:
              acaoBotaoCancelar();
              break;

            default:
              break;
          }
        });

    // Without a connection only Cancel is offered, so there is no button that saves the edits.
    if (CentralHelper.isConnected()) {
      adicionarBotoes(TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);
    } else {
      adicionarBotoes(TipoBotoes.BOTAO_CANCELAR);
    }
  }

  /**
   * Title row showing the PGM label followed by the entity's id, for example "PGM 3".
   */
  private HBox buildHeaderHBox(PGM entity) {

    String title = String.format("%s %s", getString("AMT_REMOTO_PGMS_PGM"), entity.getIdPGM());
    Label lblTitle = criarCampoLabel(title, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
    HBox titleRow = new HBox();
    titleRow.setAlignment(Pos.TOP_CENTER);
    titleRow.getChildren().add(lblTitle);
    titleRow.setMinWidth(-1);

    return titleRow;
  }

  private HBox buildNameHBox(PGM entity) {
    HBox hbxName = new HBox(10);
    hbxName.setFillHeight(true);

    Label lblPgmName = criarCampoLabel(getString("AMT_REMOTO_DESCRICAO_SENHA_NOME"));
    String pgmName;
    // A null or empty name is shown as the label plus id; setText runs before the listener is
    // attached, so this default reaches the entity only once the user edits the field.
    if (entity.getNomePgm() == null || entity.getNomePgm().isEmpty()) {
      pgmName = String.format("%s %s", getString("AMT_REMOTO_PGMS_PGM"), entity.getIdPGM());
    } else {
      pgmName = entity.getNomePgm();
    }

    TextField txtPgmName =
        criarCampoTexto(getString("AMT_REMOTO_PGMS_PGM_NOME_TOOLTIP"), 15);
    txtPgmName.setText(pgmName);
    // Every keystroke is copied into the entity, including an empty string if the field is
    // cleared.
    txtPgmName
        .textProperty()
        .addListener((observable, oldValue, newValue) -> entity.setNomePgm(newValue));

    VBox vbxName = new VBox(10, lblPgmName, txtPgmName);
    vbxName.setMaxWidth(Double.MAX_VALUE);
    HBox.setHgrow(vbxName, Priority.ALWAYS);
    hbxName.getChildren().add(vbxName);

    return hbxName;
  }

  private HBox buildModeAndPeriodTimeHBox(PGM entity) {

    Label lblScheduleTime = criarCampoLabel(getString("AMT_REMOTO_PGMS_PGM_TEMPO_PROGRAMADO"));
    // Field of width 5 with the ONLY_NUMBERS_BETWEEN_1_60000 mask type; the listener below parses
    // its text as an int.
    TextField txtScheduleTime =
        criarCampoTexto(
            getString("AMT_REMOTO_PGMS_PGM_9000_TEMPO_PROGRAMADO_TOOLTIP"),
            5,
            RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_1_60000);
    txtScheduleTime.setPromptText(getString("AMT_REMOTO_PGMS_PGM_TEMPO_PROGRAMADO"));
    // String concatenation turns the int period into the field's text.
    txtScheduleTime.setText("" + entity.getTempoProgramado());
    txtScheduleTime
        .textProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              // Empty text is skipped, so clearing the field keeps the previous period in the
              // entity and avoids Integer.parseInt failing on it.
              if (!newValue.isEmpty()) entity.setTempoProgramado(Integer.parseInt(newValue));
            });
    VBox vbxTimed = new VBox(10, lblScheduleTime, txtScheduleTime);
    // At load the period box is hidden only for the retentive mode; after that the mode listener
    // shows it only when TIMED is selected.
    vbxTimed.setVisible(entity.getModoOperacao() != PGM.OperationModeOptions9000.OPERATION_MODE_RETENTIVE.getValue());

    List<PGM.OperationModeOptions9000> options =
        Arrays.asList(PGM.OperationModeOptions9000.values());

    cmbMode = criarCampoComboBox(options);

    // Cells show the localized text looked up by the option's name instead of the enum's toString.
    cmbMode.setCellFactory(
        listView ->
            new ListCell<>() {
              @Override
              protected void updateItem(PGM.OperationModeOptions9000 item, boolean empty) {
                super.updateItem(item, empty);
                if (empty || item == null) {
                  setText(null);
                } else {
                  setText(getString(item.getName()));
                }
              }
            });

    // The button cell is set separately because the cell factory only renders the popup list, not
    // the closed combo.
    cmbMode.setButtonCell(
        new ListCell<>() {
          @Override
          protected void updateItem(PGM.OperationModeOptions9000 item, boolean empty) {
            super.updateItem(item, empty);
            if (empty || item == null) {
              setText(null);
            } else {
              setText(getString(item.getName()));
            }
          }
        });

    // Matches the stored mode by numeric value; an unknown value selects RETENTIVE on screen only,
    // because the listener is attached after this selection and the entity keeps its stored value.
    PGM.OperationModeOptions9000 initialValue =
        options.stream()
            .filter(o -> o.getValue() == entity.getModoOperacao())
            .findFirst()
            .orElse(PGM.OperationModeOptions9000.OPERATION_MODE_RETENTIVE);

    cmbMode.getSelectionModel().select(initialValue);

    cmbMode
        .valueProperty()
        .addListener(
            (obs, oldVal, newVal) -> {
              // Null is skipped because the value can be cleared, and a null option has no value
              // to store.
              if (newVal != null) {
                entity.setModoOperacao(newVal.getValue());
                vbxTimed.setVisible(newVal == PGM.OperationModeOptions9000.OPERATION_MODE_TIMED);
              }
            });

    Label lblMode = criarCampoLabel(getString("AMT_REMOTO_PGMS_PGM_MODO"));
    VBox vbxMode = new VBox(10, lblMode, cmbMode);
    vbxMode.setFillWidth(true);
    vbxTimed.setFillWidth(true);

    cmbMode.setMaxWidth(Double.MAX_VALUE);
    cmbMode.setMaxHeight(35);
    txtScheduleTime.setMaxHeight(35);
    txtScheduleTime.setMaxWidth(Double.MAX_VALUE);

    HBox hbox = new HBox(10, vbxMode, vbxTimed);
    hbox.setPadding(new Insets(5, 0, 5, 0));
    hbox.setAlignment(Pos.BOTTOM_LEFT);

    // Each column gets half of the width left after spacing, e.g. width 500 and spacing 10 give
    // 245 each.
    DoubleBinding half =
        Bindings.divide(Bindings.subtract(hbox.widthProperty(), hbox.spacingProperty()), 2.0);
    vbxMode.prefWidthProperty().bind(half);
    vbxTimed.prefWidthProperty().bind(half);

    HBox.setHgrow(vbxMode, Priority.ALWAYS);
    HBox.setHgrow(vbxTimed, Priority.ALWAYS);

    return hbox;
  }

  /**
   * Event row; its listener stores the chosen event and refreshes which card is visible.
   */
  private HBox buildEventHBox(PGM entity, VBox vbxPartitions, VBox vbxSchedule) {
    Label lblEvents =
        criarCampoLabel(
            getString("AMT_REMOTO_PGMS_PGM_EVENTO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

    List<PGM.EventsOptions9000> options = Arrays.asList(PGM.EventsOptions9000.values());

    ComboBox<PGM.EventsOptions9000> cmbEvent = criarCampoComboBox(options);

    cmbEvent.setCellFactory(
        listView ->
            new ListCell<>() {
              @Override
              protected void updateItem(PGM.EventsOptions9000 item, boolean empty) {
                super.updateItem(item, empty);
                if (empty || item == null) {
                  setText(null);
                } else {
                  setText(getString(item.getName()));
                }
              }
            });

    cmbEvent.setButtonCell(
        new ListCell<>() {
          @Override
          protected void updateItem(PGM.EventsOptions9000 item, boolean empty) {
            super.updateItem(item, empty);
            if (empty || item == null) {
              setText(null);
            } else {
              setText(getString(item.getName()));
            }
          }
        });

    // Same value matching as the mode combo, falling back to EVENT_NO_FUNCTION without writing
    // that fallback to the entity.
    PGM.EventsOptions9000 initialValue =
        options.stream()
            .filter(o -> o.getValue() == entity.getEvento())
            .findFirst()
            .orElse(PGM.EventsOptions9000.EVENT_NO_FUNCTION);

    cmbEvent.getSelectionModel().select(initialValue);

    cmbEvent
        .valueProperty()
        .addListener(
            (obs, oldVal, newVal) -> {
              if (newVal != null) {
                entity.setEvento(newVal.getValue());
                // Recomputes card visibility and, for the report-failed event, forces the mode
                // combo, which in turn fires the mode listener.
                updateVisibility(newVal.getValue(), vbxPartitions, vbxSchedule);
              }
            });

    VBox vbxMode = new VBox(10, lblEvents, cmbEvent);
    vbxMode.setFillWidth(true);

    cmbEvent.setMaxWidth(Double.MAX_VALUE);
    cmbEvent.setMaxHeight(35);

    HBox hbox = new HBox(10, vbxMode);
    hbox.setPadding(new Insets(5, 0, 5, 0));
    hbox.setAlignment(Pos.BOTTOM_LEFT);

    HBox.setHgrow(vbxMode, Priority.ALWAYS);

    return hbox;
  }

  /**
   * Expandable card whose FlowPane receives one name label plus checkbox per partition of the
   * connected central.
   */
  private VBox buildPartitionsVBox(PGM entity) {
    return ComponentesFactory.buildExpandableCard(
        getString("AMT_REMOTO_USUARIOS_CENTRAL_PARTICOES"),
        new ArrayList<>(),
        () -> new FlowPane(10, 10),
        pane -> {
          // Names are looked up by partition number starting at 1; a number missing from the map
          // gives a null label text.
          Map<Integer, String> partitionsNames = controller.getPartitionsNames();
          int partitionsCount =
              GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao();
          int fontSize = 12;

          for (int i = 1; i <= partitionsCount; i++) {
            // Effectively final copy of the loop counter so the listener captures this partition's
            // number.
            int index = i;
            String label = partitionsNames.get(i);
            Label checkNode =
                ComponentesFactory.criarCheckHorizontal(
                    "", ContentDisplay.RIGHT, fontSize);
            Label partition = ComponentesFactory.criarCampoLabel(label);
            partition.setFont(javafx.scene.text.Font.font("system", fontSize));
            // The checkbox is the graphic of the label returned by criarCheckHorizontal, as this
            // cast expects.
            CheckBox checkBox = (CheckBox) checkNode.getGraphic();
            // The listener is attached before setSelected, so loading a true value writes that
            // same value back to the entity.
            checkBox
                .selectedProperty()
                .addListener((obs, oldVal, newVal) -> entity.setPartition(index, newVal));
            checkBox.setSelected(entity.getPartition(index));

            // Min, pref and max are equal, so every name label is exactly 100 wide, aligned right
            // next to its checkbox.
            partition.setPrefWidth(100);
            partition.setMinWidth(100);
            partition.setMaxWidth(100);
            partition.setAlignment(Pos.CENTER_RIGHT);

            pane.getChildren().add(new HBox(5, partition, checkNode));
          }
        });
  }

  /**
   * Schedule card: the supplier builds a header grid and a scrolling body grid, and the filler
   * puts seven weekday rows and ten holiday rows into the body.
   */
  private VBox buildScheduleVBox(PGM entity) {
    return ComponentesFactory.buildExpandableCard(
        getString("AMT_REMOTO_PGM_EVENTO_PGM_AUTO_ATV_DTV"),
        new ArrayList<>(),
        () -> {
          VBox container = new VBox();
          GridPane header = new GridPane();
          header.setHgap(10);
          header.setPadding(new Insets(0, 10, 10, 10));
          header
              .getStyleClass()
              .add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
          javafx.scene.text.Font font = javafx.scene.text.Font.font("system", 11);

          Label atv =
              ComponentesFactory.criarCampoLabel(
                  getString("AMT_REMOTO_PGM_ARM"), font, Pos.CENTER_RIGHT);
          Label atvHorario =
              ComponentesFactory.criarCampoLabel(
                  getString("AMT_REMOTO_PGM_TIME"), font, Pos.CENTER_RIGHT);
          Label dtv =
              ComponentesFactory.criarCampoLabel(
                  getString("AMT_REMOTO_PGM_DISARM"), font, Pos.CENTER_RIGHT);
          Label dtvHorario =
              ComponentesFactory.criarCampoLabel(
                  getString("AMT_REMOTO_PGM_TIME"), font, Pos.CENTER_RIGHT);
          Label holiday =
              ComponentesFactory.criarCampoLabel(
                  getString("AMT_REMOTO_PGM_HOLIDAY_DATE"), font, Pos.CENTER_RIGHT);

          // Minimum widths depend on the current language so the header titles line up over the
          // body columns.
          defineScheduleLabelSizes(atv, atvHorario, dtv, dtvHorario, holiday);

          // Header titles fill columns 1 to 5; column 0 is kept clear to match the row labels in
          // the body.
          header.add(atv, 1, 0);
          header.add(atvHorario, 2, 0);
          header.add(dtv, 3, 0);
          header.add(dtvHorario, 4, 0);
          header.add(holiday, 5, 0);

          ScrollPane scroll = new ScrollPane();
          scroll.setFitToWidth(true);
          scroll.setPrefViewportHeight(600);

          GridPane body = new GridPane();
          body.setHgap(10);
          body.setVgap(8);
          body.setPadding(new Insets(10));
          body.getStyleClass()
              .add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
          // The body grid is the scroll pane's content, which the filler reads back through
          // getContent.
          scroll.setContent(body);

          container.getChildren().addAll(header, scroll);
          return container;
        },
        pane -> {
          VBox container = (VBox) pane;
          // Child 1 is the scroll pane because the supplier adds the header first; changing that
          // order breaks these casts.
          ScrollPane scroll = (ScrollPane) container.getChildren().get(1);
          GridPane grid = (GridPane) scroll.getContent();

          int fontSize = 12;
          int prefWidth = 60;
          int prefHeight = 30;
          // Sunday comes first, so the schedule index runs from Sunday as 1 to Saturday as 7.
          String[] diasSemana = {
            getString("AMT_REMOTO_PGM_SUNDAY"),
            getString("AMT_REMOTO_PGM_MONDAY"),
            getString("AMT_REMOTO_PGM_TUESDAY"),
            getString("AMT_REMOTO_PGM_WEDNESDAY"),
            getString("AMT_REMOTO_PGM_THURSDAY"),
            getString("AMT_REMOTO_PGM_FRIDAY"),
            getString("AMT_REMOTO_PGM_SATURDAY")
          };

          int row = 0;
          for (int i = 0; i < diasSemana.length; i++) {
            int index = i + 1;
            String dia = diasSemana[i];

            grid.add(
                ComponentesFactory.criarCampoLabel(
                    dia, javafx.scene.text.Font.font("system", fontSize), Pos.CENTER_RIGHT),
                0,
                row);
            Label chkAtv =
                ComponentesFactory.criarCheckHorizontal(
                    "", ContentDisplay.RIGHT, fontSize);
            TextField txtHoraAtv =
                ComponentesFactory.criarCampoTexto(
                    "HH:mm", 5, RegexValidator.TipoMascara.HORA);
            Label chkDtv =
                ComponentesFactory.criarCheckHorizontal(
                    "", ContentDisplay.RIGHT, fontSize);
            TextField txtHoraDtv =
                ComponentesFactory.criarCampoTexto(
                    "HH:mm", 5, RegexValidator.TipoMascara.HORA);

            ((CheckBox) chkAtv.getGraphic())
                .setSelected(entity.getSchedule().getWeekdayToTurnOn(index));
            // Stored values are loaded before any listener is attached, so loading writes nothing
            // back; a time field is disabled while its checkbox is unchecked.
            txtHoraAtv.setText(entity.getSchedule().getWeekdayHourToTurnOn(index));
            txtHoraAtv.setDisable(!((CheckBox) chkAtv.getGraphic()).isSelected());

            ((CheckBox) chkDtv.getGraphic())
                .setSelected(entity.getSchedule().isWeekdayToTurnOff(index));
            txtHoraDtv.setText(entity.getSchedule().getWeekdayHourToTurnOff(index));
            txtHoraDtv.setDisable(!((CheckBox) chkDtv.getGraphic()).isSelected());

            ((CheckBox) chkAtv.getGraphic())
                .selectedProperty()
                .addListener(
                    (obs, oldVal, newVal) -> {
                      // Ticking stores the flag for this weekday and enables its time field;
                      // unticking disables the field but keeps its text.
                      entity.getSchedule().setWeekdayToTurnOn(index, newVal);
                      txtHoraAtv.setDisable(!newVal);
                    });
            // Time text is stored on every change, including partial or empty text.
            txtHoraAtv
                .textProperty()
                .addListener(
                    (obs, oldVal, newVal) ->
                        entity.getSchedule().setWeekdayHourToTurnOn(index, newVal));

            ((CheckBox) chkDtv.getGraphic())
                .selectedProperty()
                .addListener(
                    (obs, oldVal, newVal) -> {
                      entity.getSchedule().setWeekdayToTurnOff(index, newVal);
                      txtHoraDtv.setDisable(!newVal);
                    });
            txtHoraDtv
                .textProperty()
                .addListener(
                    (obs, oldVal, newVal) ->
                        entity.getSchedule().setWeekdayHourToTurnOff(index, newVal));

            // Fixes each time field to 60 by 30.
            configNodeSizes(txtHoraAtv, prefWidth, prefHeight);
            configNodeSizes(txtHoraDtv, prefWidth, prefHeight);

            grid.add(chkAtv, 1, row);
            grid.add(txtHoraAtv, 2, row);
            grid.add(chkDtv, 3, row);
            grid.add(txtHoraDtv, 4, row);
            // After the weekday loop row is 7, so the holiday rows continue from there down to row
            // 16.
            row++;
          }

          // Ten holiday slots numbered 1 to 10; the number is inserted into the localized label
          // with String.format.
          for (int i = 1; i <= 10; i++) {
            grid.add(
                ComponentesFactory.criarCampoLabel(
                    String.format(getString("AMT_REMOTO_PGM_HOLIDAY"), i),
                    javafx.scene.text.Font.font("system", fontSize),
                    Pos.CENTER_RIGHT),
                0,
                row);

            Label chkAtv =
                ComponentesFactory.criarCheckHorizontal(
                    "", ContentDisplay.RIGHT, fontSize);
            TextField txtHoraAtv =
                ComponentesFactory.criarCampoTexto(
                    "HH:mm", 5, RegexValidator.TipoMascara.HORA);
            Label chkDtv =
                ComponentesFactory.criarCheckHorizontal(
                    "", ContentDisplay.RIGHT, fontSize);
            TextField txtHoraDtv =
                ComponentesFactory.criarCampoTexto(
                    "HH:mm", 5, RegexValidator.TipoMascara.HORA);
            // The date field uses the DATA mask type and fills column 5, which only the holiday
            // rows use.
            TextField txtData =
                ComponentesFactory.criarCampoTexto(
                    "DD/MM", 5, RegexValidator.TipoMascara.DATA);

            ((CheckBox) chkAtv.getGraphic())
                .setSelected(entity.getSchedule().getHolidayToTurnOn(i));
            txtHoraAtv.setText(entity.getSchedule().getHolidayHourToTurnOn(i));
            txtHoraAtv.setDisable(!((CheckBox) chkAtv.getGraphic()).isSelected());

            ((CheckBox) chkDtv.getGraphic())
                .setSelected(entity.getSchedule().getHolidayToTurnOff(i));
            txtHoraDtv.setText(entity.getSchedule().getHolidayHourToTurnOff(i));
            txtHoraDtv.setDisable(!((CheckBox) chkDtv.getGraphic()).isSelected());

            // The holiday date is loaded before its listener is attached, like the other fields.
            txtData.setText(entity.getSchedule().getHolidayDate(i));

            // Effectively final copy of the loop counter for the listeners below.
            int index = i;
            ((CheckBox) chkAtv.getGraphic())
                .selectedProperty()
                .addListener(
                    (obs, oldVal, newVal) -> {
                      entity.getSchedule().setHolidayToTurnOn(index, newVal);
                      txtHoraAtv.setDisable(!newVal);
                    });
            txtHoraAtv
                .textProperty()
                .addListener(
                    (obs, oldVal, newVal) ->
                        entity.getSchedule().setHolidayHourToTurnOn(index, newVal));

            ((CheckBox) chkDtv.getGraphic())
                .selectedProperty()
                .addListener(
                    (obs, oldVal, newVal) -> {
                      entity.getSchedule().setHolidayToTurnOff(index, newVal);
                      txtHoraDtv.setDisable(!newVal);
                    });
            txtHoraDtv
                .textProperty()
                .addListener(
                    (obs, oldVal, newVal) ->
                        entity.getSchedule().setHolidayHourToTurnOff(index, newVal));

            txtData
                .textProperty()
                .addListener(
                    (obs, oldVal, newVal) -> entity.getSchedule().setHolidayDate(index, newVal));

            configNodeSizes(txtHoraAtv, prefWidth, prefHeight);
            configNodeSizes(txtHoraDtv, prefWidth, prefHeight);
            configNodeSizes(txtData, prefWidth, prefHeight);

            grid.add(chkAtv, 1, row);
            grid.add(txtHoraAtv, 2, row);
            grid.add(chkDtv, 3, row);
            grid.add(txtHoraDtv, 4, row);
            grid.add(txtData, 5, row);
            row++;
          }
        });
  }

  /**
   * Passes the edited copy to the update service and closes; nothing is sent to the central here.
   */
  @Override
  protected void acaoBotaoOk() {
    updateEntityService.updateEntity(entity);
    fecharDialog();
  }

  @Override
  protected void acaoBotaoCancelar() {
    fecharDialog();
  }

  @Override
  protected void acaoBotaoEnviar() {
    System.out.println("not implemented");
  }

  @Override
  protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
    System.out.println("not implemented");
  }

  /**
   * Hides and then closes the stage held by the base class.
   */
  @Override
  public void fecharDialog() {
    dialog.hide();
    dialog.close();
  }

  /**
   * The passed stage is not used; the same setup as the no-argument overload runs.
   */
  @Override
  protected void configurarDialog(Stage node) {
    configurarDialog();
  }

  @Override
  protected void configurarDialog() {
    // The configured stage returned by the factory replaces the dialog field.
    dialog = ComponentesFactory.configurarDialogUsuarioCentral(dialog, 600);
  }

  @Override
  protected void setOwner(Stage node) {
    dialog.initOwner(node);
  }

  @Override
  protected void setTitulo(String titulo) {
    paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
  }

  /**
   * Builds a new button bar for the given types each call and installs it at the bottom, replacing
   * any earlier bar.
   */
  @Override
  protected void adicionarBotoes(BaseDialog.TipoBotoes... botoes) {
    paneBotoes = ComponentesFactory.criarPaneHorizontal();
    paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

    for (TipoBotoes botao : botoes) {
      switch (botao) {
        case BOTAO_OK:
          // Button references are stored in the base class fields, where other code and the focus
          // call below can reach them.
          btnSalvar =
              ComponentesFactory.criarBotaoPrimarioDialog(
                  getString("PELRETRA_BOTAO_OK"));
          btnSalvar
              .getStyleClass()
              .add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
          btnSalvar.setOnMouseClicked(event -> acaoBotaoOk());
          paneBotoes.getChildren().add(btnSalvar);
          break;

        case BOTAO_CANCELAR:
          btnCancelar =
              ComponentesFactory.criarBotaoSecundarioDialog(
                  getString("PELRETRA_BOTAO_CANCELAR"));
          btnCancelar.setOnMouseClicked(event -> acaoBotaoCancelar());
          paneBotoes.getChildren().add(btnCancelar);
          break;

        case BOTAO_ENVIAR:
          btnEnviar =
              ComponentesFactory.criarBotaoSecundarioDialog(
                  getString("PELRETRA_BOTAO_ENVIAR"));
          btnEnviar
              .getStyleClass()
              .add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
          // A click does nothing while the connection reports not connected; otherwise the current
          // copy is sent.
          btnEnviar.setOnMouseClicked(
              event -> {
                if (!GlobalObjects.getConexao().isConectado()) return;
                sendPgmConfigurationData(entity);
              });
          paneBotoes.getChildren().add(btnEnviar);
          break;

        default:
          break;
      }
    }

    paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
    paneDialog.setBottom(paneBotoes);
    // Gives initial focus to the Cancel button.
    ComponentControl.requestFocus(btnCancelar);
  }

  @Override
  public void mostrarDialog() {
    dialog.show();
  }

  /**
   * Sends the copy to the central on a new thread; the Task's handlers run on the FX thread, close
   * the wait dialog and show a notification.
   */
  private void sendPgmConfigurationData(PGM pgmEntity) {
    AguardeDialog waitDialog = new AguardeDialog();

    Task<Boolean> sendPgmConfigurationTask =
        new Task<Boolean>() {
          @Override
          protected Boolean call() throws Exception {
            return controller.sendPgmEntity(pgmEntity);
          }
        };

    sendPgmConfigurationTask.setOnSucceeded(
        event -> {
          NotificacaoDialog.TipoNotificacao dialogType =
              NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO;
          String dialogMessageKey = "PELRETRA_MENSAGEM_SUCESSO_PADRAO";

          // A false result means the central did not accept the data; the screen is refreshed only
          // on true.
          if (!sendPgmConfigurationTask.getValue()) {
            dialogType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO;
            dialogMessageKey = "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO";

          } else {
            controller.atualizarConteudoTelaPgm(pgmEntity);
          }

          waitDialog.fecharDialog();

          new NotificacaoDialog(dialogType, getString(dialogMessageKey)).mostrarDialog();
        });

    sendPgmConfigurationTask.setOnCancelled(
        event -> {
          waitDialog.fecharDialog();

          new NotificacaoDialog(
                  NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                  getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))
              .mostrarDialog();
        });

    sendPgmConfigurationTask.setOnFailed(
        event -> {
          waitDialog.fecharDialog();
          String message = getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");

          // For a NackException the exception message is used as the key of the localized text to
          // show.
          if (sendPgmConfigurationTask.getException() instanceof NackException) {
            message = getString(sendPgmConfigurationTask.getException().getMessage());
          }

          new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, message)
              .mostrarDialog();
        });

    // The wait dialog appears before the thread starts; this method then refreshes the PGM screen
    // and closes the dialog straight away, without waiting for the result.
    waitDialog.mostrarDialog();
    new Thread(sendPgmConfigurationTask).start();
    controller.atualizarConteudoTelaPgm(pgmEntity);
    fecharDialog();
  }

  /**
   * Partitions are shown for event values strictly between NO_FUNCTION and CALENDAR, the schedule
   * only for CALENDAR, and neither for NO_FUNCTION or anything above CALENDAR.
   */
  private void updateVisibility(int eventValue, VBox vbxPartitions, VBox vbxSchedule) {
    int calendarEventValue = PGM.EventsOptions9000.EVENT_CALENDAR.getValue();
    boolean showPartitions =
        (eventValue > PGM.EventsOptions9000.EVENT_NO_FUNCTION.getValue()) && (eventValue < calendarEventValue);
    boolean showSchedule = (eventValue == calendarEventValue);

    // setManaged together with setVisible keeps a hidden card from reserving space in the grid.
    vbxPartitions.setVisible(showPartitions);
    vbxPartitions.setManaged(showPartitions);

    vbxSchedule.setVisible(showSchedule);
    vbxSchedule.setManaged(showSchedule);

    // The report-failed event forces RETENTIVE, whose listener stores it and hides the period box,
    // then locks the combo; any other event only unlocks it and leaves the mode as it is.
    if(eventValue == PGM.EventsOptions9000.EVENT_REPORT_FAILED.getValue()) {
      cmbMode.getSelectionModel().select(PGM.OperationModeOptions9000.OPERATION_MODE_RETENTIVE);
      cmbMode.setDisable(true);
    } else {
      cmbMode.setDisable(false);
    }
  }

  /**
   * Equal min and max fix the field's size; the names of the parameters do not change that both
   * values act as limits.
   */
  private void configNodeSizes(TextField txt, int maxSizePadrao, int maxSizeOutros) {
    txt.setMaxWidth(maxSizePadrao);
    txt.setMinWidth(maxSizePadrao);
    txt.setMaxHeight(maxSizeOutros);
    txt.setMinHeight(maxSizeOutros);
  }

  /**
   * The arm and arm-time columns get 75 and 42 as a base, then the remaining widths are set per
   * language.
   */
  private void defineScheduleLabelSizes(
      Label atv, Label atvHorario, Label dtv, Label dtvHorario, Label holiday) {
    atv.setMinWidth(75);
    atvHorario.setMinWidth(42);

    switch (LanguageHelper.getCurrentLanguage()) {
      case EN:
        dtv.setMinWidth(47);
        dtvHorario.setMinWidth(40);
        holiday.setMinWidth(90);
        break;
      case ES:
        dtv.setMinWidth(52);
        dtvHorario.setMinWidth(35);
        holiday.setMinWidth(90);
        break;

      // For any language other than EN and ES, the arm-time width of 42 is raised to 52 here.
      default:
        atvHorario.setMinWidth(52);
        dtv.setMinWidth(29);
        dtvHorario.setMinWidth(55);
        holiday.setMinWidth(85);
        break;
    }
  }

  /**
   * Returns the working copy with every edit made so far, whether or not OK was pressed.
   */
  public PGM getEntity() {
    return this.entity;
  }
}
