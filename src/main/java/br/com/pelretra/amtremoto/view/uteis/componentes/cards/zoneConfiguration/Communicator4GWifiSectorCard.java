/*
 * Builds a JavaFX card for editing one Zona: an "active" checkbox, a name field and five mode
 * checkboxes. Each control writes straight back into the Zona passed in, so that same object is
 * what the send button later saves. In template mode, each control is wrapped by
 * buildTemplateCheckboxComponent, and every change also calls updateTagsTemplate with a fixed key
 * (ACTIVE, NAME, SMART, OPEN_DOOR, TIMED, CHIME, PANIC). When a central is connected and template
 * mode is off, a send button checks isCommunicator4G. It then runs controller.saveZone on a
 * background thread behind a wait dialog and reports success or error.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards.zoneConfiguration;

import br.com.pelretra.amtremoto.controllers.ConfigSetorController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.BaseTemplateCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.entity.Zona;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;

public class Communicator4GWifiSectorCard extends BaseTemplateCard {

  public Communicator4GWifiSectorCard(Zona sectorEntity, boolean isTemplateModeActivated, ConfigSetorController controller, Map<Integer, Map<String, Object>> cardTemplateTagsMap) {
    // The superclass must receive the template flag before defineSectorCardContent runs, because
    // every builder below reads isTemplateModeActivated.
    super(cardTemplateTagsMap, sectorEntity.getIdZona(), isTemplateModeActivated);
    defineSectorCardContent(sectorEntity, controller);
  }

  /**
   * Lays out two grids: an inner two-column grid and an outer bordered grid that holds it and
   * becomes the card's center. The title sits in row 0, the active and name settings side by side
   * in row 1, the modes in row 2, and the optional send button in row 3.
   */
  private void defineSectorCardContent(Zona sectorEntity, ConfigSetorController controller) {
    Label lblSectorCardTitle = createCardTitle(sectorEntity.getIdZona());

    VBox vbxActiveSector = createActiveSectorSetting(sectorEntity);
    VBox vbxSectorName = createSectorNameSetting(sectorEntity);
    VBox vbxSectorMode = createSectorModeSetting(sectorEntity);

    GridPane contentGridPane = createSectorCardContentGridPane();

    contentGridPane.add(lblSectorCardTitle, 0, 0);
    contentGridPane.add(vbxActiveSector, 0, 1);
    contentGridPane.add(vbxSectorName, 1, 1);
    contentGridPane.add(vbxSectorMode, 0, 2);

    // A span of Integer.MAX_VALUE lets the node cover every column, so the title and mode section
    // stretch across both columns.
    GridPane.setColumnSpan(lblSectorCardTitle, Integer.MAX_VALUE);
    GridPane.setColumnSpan(vbxSectorMode, Integer.MAX_VALUE);

    // This check runs only while the card is built, so a later connect or disconnect does not add
    // or remove the button here.
    if (CentralHelper.isConnected() && !isTemplateModeActivated()) {
      VBox vbxSendSectorData = createSendSectorDataButton(sectorEntity, controller);

      contentGridPane.add(vbxSendSectorData, 0, 3);
      GridPane.setColumnSpan(vbxSendSectorData, Integer.MAX_VALUE);
    }

    GridPane sectorCardGridPane = createSectorCardGridPane();

    sectorCardGridPane.add(contentGridPane, 0, 0);

    this.setCenter(sectorCardGridPane);
  }

  private Label createCardTitle(int sectorIndex) {
    // For zone 3 the title is the localized sector-entry text followed by " 3".
    String sectorTitle = StringsSistema.getString("AMT_REMOTO_SECTOR_ENTRY") + " " + sectorIndex;
    return ComponentesFactory.criarCampoLabel(sectorTitle, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
  }

  private VBox createActiveSectorSetting(Zona sectorEntity) {
    String description = StringsSistema.getString("AMT_REMOTO_SECTOR_ENTRY") + " " + StringsSistema.getString("AMT_REMOTO_SETORES_ATIVA");
    Label lblActiveSectorDescription = ComponentesFactory.criarCampoLabel(description);
    Label lblActiveSector = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_ATIVO"), ContentDisplay.LEFT);

    boolean isActiveSector = sectorEntity.isAtiva();
    // The cast relies on criarCheckHorizontal returning a Label whose graphic is the CheckBox.
    CheckBox cbxActiveSector = (CheckBox) lblActiveSector.getGraphic();

    // The initial value is set before the listener is attached, so loading it writes nothing back
    // to the entity or the template tags.
    cbxActiveSector.setSelected(isActiveSector);

    cbxActiveSector.selectedProperty().addListener((observable, oldValue, activeSectorValue) -> {
      sectorEntity.setAtiva(activeSectorValue);
      if (this.isTemplateModeActivated()) {
        this.updateTagsTemplate(activeSectorValue, "ACTIVE");
      }
    });

    if (!this.isTemplateModeActivated()) {
      return createSectorVBoxSetting(lblActiveSectorDescription, lblActiveSector);
    }

    // In template mode the label is wrapped with the starting value and the ACTIVE key, so the
    // template component knows the zone's current state.
    return createSectorVBoxSetting(
            lblActiveSectorDescription,
            this.buildTemplateCheckboxComponent(isActiveSector, "ACTIVE", lblActiveSector)
    );
  }

  private VBox createSectorNameSetting(Zona sectorEntity) {
    Label lblSectorNameDescription = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SETOR_NOME"));
    TextField txtSectorName = ComponentesFactory.criarCampoTexto(
            StringsSistema.getString("AMT_REMOTO_SETOR_NOME_TOOLTIP"), 14);

    txtSectorName.setPromptText(StringsSistema.getString("AMT_REMOTO_SETOR_NOME"));

    txtSectorName.setTextFormatter(new TextFormatter<>(ComponentesFactory::noAccentsTextFormatter));
    // This listener is registered before setText below, so the initial text also goes through
    // setNome. Example: zone 5 with a null name ends up storing the subtitle text plus " 5" in the
    // entity, and in the tags when in template mode.
    txtSectorName.textProperty().addListener((observable, oldValue, newSectorNameValue) -> {
      sectorEntity.setNome(newSectorNameValue);
      if (this.isTemplateModeActivated()) {
        this.updateTagsTemplate(newSectorNameValue, "NAME");
      }
    });

    String sectorNameValue = sectorEntity.getNome();
    // Null and empty names both fall back to the subtitle text followed by the zone number, as in
    // the card title.
    if (sectorNameValue == null || sectorNameValue.isEmpty()) {
      sectorNameValue = StringsSistema.getString("AMT_REMOTO_SUB_TITLE_INPUT") + " " + sectorEntity.getIdZona();
    }
    txtSectorName.setText(sectorNameValue);

    if (!this.isTemplateModeActivated()) {
      return createSectorVBoxSetting(lblSectorNameDescription, txtSectorName);
    }

    // The template component gets the name after the fallback, not the raw entity value.
    HBox hbxSectorName = this.buildTemplateCheckboxComponent(sectorNameValue, "NAME", txtSectorName);

    return createSectorVBoxSetting(lblSectorNameDescription, hbxSectorName);
  }

  private VBox createSectorVBoxSetting(Node... sectorSettingNodes) {
    return new VBox(5, sectorSettingNodes);
  }

  private VBox createSectorModeSetting(Zona sectorEntity) {
    Region spacer = new Region();
    GridPane.setVgrow(spacer, Priority.ALWAYS);

    String modeTitle = StringsSistema.getString("AMT_REMOTO_PGMS_PGM_MODO").toUpperCase();
    Label lblModeTitle = ComponentesFactory.criarCampoLabel(modeTitle);
    // Tiles have a horizontal gap of 20 and a vertical gap of 10, so the five options wrap as the
    // card width allows.
    TilePane sectorModeTilePane = new TilePane(20, 10);

    sectorModeTilePane.getChildren().setAll(createSectorModeOptionList(sectorEntity));

    return new VBox(5,
            spacer,
            lblModeTitle,
            sectorModeTilePane);
  }

  private List<HBox> createSectorModeOptionList(Zona sectorEntity) {
    // List order sets display order. Each entry pairs the entity's current flag, a label key, the
    // matching setter and the template key used when tags are updated.
    return Arrays.asList(
            createSectorModeOption(sectorEntity.isInteligente(), "AMT_REMOTO_SETOR_INTELIGENTE", sectorEntity::setInteligente, "SMART"),
            createSectorModeOption(sectorEntity.isPortaAberta(), "AMT_REMOTO_SETOR_PORTA_ABERTA", sectorEntity::setPortaAberta, "OPEN_DOOR"),
            createSectorModeOption(sectorEntity.isTimed(), "AMT_REMOTO_SETORES_TIPO_TEMPORIZADA", sectorEntity::setTimed, "TIMED"),
            createSectorModeOption(sectorEntity.isChime(), "AMT_REMOTO_SETOR_CHIME", sectorEntity::setChime, "CHIME"),
            createSectorModeOption(sectorEntity.isPanic(), "AMT_REMOTO_SETORES_TIPO_PANICO", sectorEntity::setPanic, "PANIC"));
  }

  /**
   * Shared builder for the mode options, which differ only by the setter and template key passed
   * in.
   */
  private HBox createSectorModeOption(boolean modeIsSelect, String modeOptionNameKey, Consumer<Boolean> sectorModeSetter, String templateKey) {
    Label lblModeOption = ComponentesFactory.criarCheckHorizontal(
            StringsSistema.getString(modeOptionNameKey), ContentDisplay.LEFT);

    CheckBox cbxModeOption = (CheckBox) lblModeOption.getGraphic();

    cbxModeOption.selectedProperty().addListener((observable, oldValue, newSelectModeValue) -> {
      sectorModeSetter.accept(newSelectModeValue);
      if (this.isTemplateModeActivated()) {
        this.updateTagsTemplate(newSelectModeValue, templateKey);
      }
    });

    // Unlike the active checkbox, the value is set after the listener is attached. If the checkbox
    // starts unselected and modeIsSelect is true, the listener fires once at build time. It writes
    // true through the setter and, in template mode, into the tags.
    cbxModeOption.setSelected(modeIsSelect);

    return this.isTemplateModeActivated() ? buildTemplateCheckboxComponent(modeIsSelect, templateKey, lblModeOption) : new HBox(lblModeOption);
  }

  private VBox createSendSectorDataButton(Zona sectorEntity, ConfigSetorController controller) {
    Region spacer = new Region();
    GridPane.setVgrow(spacer, Priority.ALWAYS);
    // The 20-pixel top padding separates the button from the mode section above it.
    spacer.setPadding(new Insets(20, 0, 0, 0));

    Button btnSendSectorData = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_ENVIAR"));

    // The button is created by the secondary-dialog factory and then also given the primary dialog
    // style class.
    btnSendSectorData.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
    btnSendSectorData.setOnAction(event -> {
      // The communicator type is checked at click time, while the connection is checked only when
      // the card is built.
      if (!CentralHelper.isCommunicator4G()) {
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                StringsSistema.getString("AMT_REMOTO_LOGAR_ERRO_CONEXAO_CENTRAL")
        ).mostrarDialog();
        return;
      }
      this.sendSectorDataAction(sectorEntity, controller);
    });

    return new VBox(spacer, btnSendSectorData);
  }

  /**
   * The wait dialog opens on the calling thread, and saveZone runs on a new thread so the UI stays
   * responsive. The success and failure handlers run on the JavaFX application thread, and each
   * one closes the wait dialog before showing its notification.
   */
  private void sendSectorDataAction(Zona sectorEntity, ConfigSetorController controller) {
    AguardeDialog waitDialog = new AguardeDialog();
    waitDialog.mostrarDialog();

    Task<Boolean> sendSectorDataTask = new Task<Boolean>() {
      @Override
      protected Boolean call() {
        return controller.saveZone(sectorEntity);
      }
    };

    sendSectorDataTask.setOnSucceeded(event -> {
      waitDialog.fecharDialog();
      // A false return from saveZone counts as a failed save and gets the same error message as an
      // exception.
      if (!sendSectorDataTask.getValue()) {
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
        ).mostrarDialog();
        return;
      }
      new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
              StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")
      ).mostrarDialog();
    });

    // Reached when saveZone throws, so an exception never leaves the wait dialog open.
    sendSectorDataTask.setOnFailed(event -> {
      waitDialog.fecharDialog();
      new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
              StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
      ).mostrarDialog();
    });

    new Thread(sendSectorDataTask).start();
  }

  private GridPane createSectorCardContentGridPane() {
    GridPane contentGridPane =  new GridPane();

    contentGridPane.setVgap(10);
    // The two generated columns match the column indexes 0 and 1 used for the active and name
    // settings.
    contentGridPane.getColumnConstraints().addAll(new LayoutHelper().generateColumns(2));
    contentGridPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());

    return contentGridPane;
  }

  /**
   * The outer frame has 10 pixels of padding on every side, a light gray inline border and a
   * single column holding the inner grid.
   */
  private GridPane createSectorCardGridPane() {
    GridPane contentGridPane =  new GridPane();

    contentGridPane.setPadding(new Insets(10, 10, 10, 10));
    contentGridPane.setVgap(10);
    contentGridPane.setStyle("-fx-border-color: derive(gray, 85%);");
    contentGridPane.getColumnConstraints().addAll(new LayoutHelper().generateColumns(1));
    contentGridPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());

    return contentGridPane;
  }
}
