/*
 * Builds and maintains a JavaFX card for editing one alarm zone's settings, with every control
 * writing its changes straight into a SectorCard9000Model that wraps the Zona entity. loadContent
 * rebuilds the whole card from the model. Each control registers its listener before its initial
 * value is set, so building the card also pushes the starting values through the model. The static
 * download flags on ConfigSetorPane coordinate with other cards: while they are set, the card
 * shows a blocking overlay and the read, send and register actions refuse to run. Background Tasks
 * read one sector from the central or register or remove a sensor. As a CallbackService, the card
 * receives progress in updateOnRunning, which updates the entity and the device pane lists,
 * persists the zone and redraws.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards.zoneConfiguration;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConfigSetorController;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.enums.sensorSetting.SensibilitySetting;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.model.sectors.SectorCard9000Model;
import br.com.pelretra.amtremoto.view.central.ConfigDispositivosPane;
import br.com.pelretra.amtremoto.view.central.ConfigSetorPane;
import br.com.pelretra.amtremoto.view.central.devices.DevicesTableModel;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.ExpandableCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoFonte;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoValidacao;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.CadastroDispositivoSFDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog.TipoNotificacao;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.model.entity.Zona.SensorModel;
import br.com.pelretra.amtremotomodel.model.entity.Zona.ZonePartition9000;
import br.com.pelretra.amtremotomodel.model.entity.Zona.ZoneType9000;
import br.com.pelretra.amtremotomodel.model.service.ZonaService;
import br.com.pelretra.amtremotoprotocolo.acesso.Amt9000.Amt9000ConnectionProtocol;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator.TipoMascara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.util.Pair;
import javafx.util.StringConverter;

public class SectorCard9000 extends BorderPane implements CallbackService<BaseEntity> {

    /**
     * Expandable sections of the current build, passed to every buildExpandableCard call and to
     * the expand-all text; it is cleared on each rebuild so cards from an earlier build do not
     * stay in it.
     */
    private final List<ExpandableCard> expandableCardList = new ArrayList<>();
    /**
     * Shared with the other sector cards: it supplies partition names and the copy buffer, keeps
     * the sector list, reloads cards and applies low-to-high sector cascades.
     */
    private final ConfigSetorController controller;
    private final LayoutHelper layoutHelper;
    /**
     * Single source of the zone's state; listeners write into it and getZoneEntityWithUpdatedData
     * returns the entity with the edits applied.
     */
    private final SectorCard9000Model cardModel;

    public SectorCard9000(Zona entity, ConfigSetorController controller) {
        this.controller = controller;
        this.layoutHelper = new LayoutHelper();
        // The model is created before loadContent because every builder reads from it.
        this.cardModel = new SectorCard9000Model(entity);

        // The card background style is applied both here and to the inner content grid.
        getStyleClass().add(Estilo.FUNDO_CARD.getClasse());
        getStyleClass().add(Estilo.USER_CARD_BORDER.getClasse());

        // Builds without a forced overlay; the overlay can still appear if a download is running
        // and this zone has not been updated yet.
        loadContent(false);
    }

    /**
     * metodos para montagem da area principal de configuração de setores
     */
    public void loadContent(boolean displayLoad) {
        // Rebuilds every control from the model and replaces the center, so controls and listeners
        // from an earlier build are discarded; tasks and callbacks call this again after the zone
        // changes.
        GridPane mainGridPane = layoutHelper.getGridPane(5, layoutHelper.getColumnConstraints());
        mainGridPane.add(buildContentGridPane(displayLoad), 0, 1);

        StackPane stack = new StackPane();
        stack.getChildren().add(mainGridPane);

        // Same as "download running and (displayLoad or zone not updated)". Example: displayLoad
        // false, a download running and zoneIsUpdated() false gives the overlay; once the flag
        // clears, neither branch can be true.
        if ((displayLoad && ConfigSetorPane.isDownloadSettingsInCurse) || (!cardModel.zoneIsUpdated() && ConfigSetorPane.isDownloadSettingsInCurse)) {
            // Disabling the grid plus the pick-on-bounds overlay stops both keyboard and mouse
            // input while the download runs.
            mainGridPane.setDisable(true);
            // Overlay transparente
            StackPane overlay = new StackPane();
            overlay.setStyle("-fx-background-color: rgba(0,0,0,0.15);");
            // Overlay captura os cliques, bloqueando o conteúdo por baixo
            overlay.setPickOnBounds(true);

            // Indicador de carregamento centralizado
            ProgressIndicator loadingIndicator = new ProgressIndicator();
            // Caps the spinner so it stays small in the center instead of stretching over the
            // whole overlay.
            loadingIndicator.setMaxSize(50, 50);

            overlay.getChildren().add(loadingIndicator);
            overlay.setVisible(true);
            stack.getChildren().add(overlay);
        }
        // Swapping the center drops the previous stack, including any overlay left from an earlier
        // load.
        setCenter(stack);
    }

    private GridPane buildContentGridPane(boolean displayLoad) {
        GridPane contentGridPane = layoutHelper.getGridPane(10, new Insets(20), layoutHelper.getColumnConstraints());
        contentGridPane.getStyleClass().add(Estilo.FUNDO_CARD.getClasse());
        // Must run before the section builders below, which register their cards in this list
        // again.
        expandableCardList.clear();

        List<VBox> expandableSettingFieldList = createExpandableSettingFields();
        // Built after createExpandableSettingFields has passed expandableCardList to every section
        // builder, so the text gets the list as filled by this build.
        Text txtExpandAll = ComponentesFactory.buildExpandAllText(expandableCardList);
        GridPane.setHalignment(txtExpandAll, HPos.RIGHT);

        // Rows: header 0, name/type/partition 1, expand-all 2, sections from 3, buttons after the
        // last section. Example: a non-bus zone has 4 sections on rows 3 to 6 and buttons on row
        // 7; a bus-device zone has 5 sections and buttons on row 8.
        int rowIndexToAddComponent = 0;
        contentGridPane.add(buildZoneCardHeader(displayLoad), 0, rowIndexToAddComponent++);
        contentGridPane.add(buildInitialZoneSettingsComponents(), 0, rowIndexToAddComponent++);

        contentGridPane.add(txtExpandAll, 0, rowIndexToAddComponent++);
        for (VBox settingField : expandableSettingFieldList) {
            contentGridPane.add(settingField, 0, rowIndexToAddComponent++);
        }
        addZoneButtonActions(contentGridPane, rowIndexToAddComponent);

        return contentGridPane;
    }

    private List<VBox> createExpandableSettingFields() {
        List<VBox> vbxSettingFieldList = new ArrayList<>();

        // The general section, with sensitivity, interconnections and detection permissions,
        // exists only for bus device zones and is then placed first.
        if (cardModel.isBusDeviceZone()) {
            vbxSettingFieldList.add(buildGeneralTabVBox());
        }

        // Mode, bypass, input-arm and PGM block sections are added for every zone, in this order.
        vbxSettingFieldList.addAll(Arrays.asList(
                buildModeTabVBox(),
                buildBypassTabVBox(),
                buildInputArmTabVBox(),
                buildPgmBlockTabVBox()
        ));
        return vbxSettingFieldList;
    }

    /**
     * montagem do header do card de setor
     */
    private HBox buildZoneCardHeader(boolean displayLoad) {
        VBox vbxCardTitle = buildSectorSubTitleComponent();
        HBox hbxCopyPasteButtons = getCopyAndPasteHBox(displayLoad);

        // The active-zone checkbox label is built by the factory, and its CheckBox is reached
        // through getGraphic.
        Label lvlActiveZone = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_ATIVO"), ContentDisplay.LEFT);
        CheckBox checkBoxActiveZone = (CheckBox) lvlActiveZone.getGraphic();
        // The listener is attached before setSelected so the initial state goes through
        // enableZone; a CheckBox starts unselected, so setSelected(false) fires no change and only
        // true reaches the model here.
        checkBoxActiveZone.selectedProperty().addListener((observable, oldValue, newValue) -> cardModel.enableZone(newValue));
        checkBoxActiveZone.setSelected(cardModel.zoneIsEnable());

        final VBox zoneSettingVBox = createZoneSettingVBox(vbxCardTitle, lvlActiveZone);
        // The spacer takes the free width and pushes the copy/paste buttons to the right edge.
        HBox hBox = new HBox(zoneSettingVBox, getRegionSpacer(), hbxCopyPasteButtons);
        hBox.setAlignment(Pos.TOP_LEFT);

        return hBox;
    }

    private VBox buildSectorSubTitleComponent() {
        // Title and subtitle text come from the model, so they reflect the zone as it was when the
        // card was last built.
        Label lblZoneTitle = ComponentesFactory.criarCampoLabel(cardModel.getZoneCardTitle(), TipoFonte.FONTE_SECUNDARIA);

        // Subtitle uses a light 12-point font to set it apart from the title label above it.
        Font subtitleFont = Font.font(String.valueOf(Font.getDefault()), FontWeight.EXTRA_LIGHT, 12);
        Label lblZoneSubtitle = ComponentesFactory.criarCampoLabel(cardModel.getZoneCardSubtitle(), subtitleFont, Pos.CENTER_LEFT);

        VBox vbxCardTitle = new VBox(lblZoneTitle, lblZoneSubtitle);
        vbxCardTitle.setMaxWidth(Double.MAX_VALUE);
        vbxCardTitle.setAlignment(Pos.BOTTOM_LEFT);
        // Bottom padding of 20 separates the title block from the active-zone checkbox below it in
        // the same VBox.
        vbxCardTitle.setPadding(new Insets(0, 0, 20, 0));

        return vbxCardTitle;
    }

    /**
     * montagem do gridpane contendo os campos de nome, tipo e partição do setor
     */
    private GridPane buildInitialZoneSettingsComponents() {
        VBox vbxName = buildZoneNameVBox();
        VBox vbxZoneType = buildZoneTypeVBox();
        VBox vbxZonePartition = buildZonePartition();

        // Two equal columns from buildZoneTabGridPane: name and type share row 0, partition sits
        // alone on row 1 in the left column.
        GridPane contentGridPane = buildZoneTabGridPane();

        contentGridPane.add(vbxName, 0, 0);
        contentGridPane.add(vbxZoneType, 1, 0);
        contentGridPane.add(vbxZonePartition, 0, 1);

        return contentGridPane;
    }

    private VBox buildZoneNameVBox() {
        Label lblNameDescription = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SETOR_NOME"));
        TextField txtName = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_SETOR_NOME_TOOLTIP"), 15);
        txtName.setPromptText(StringsSistema.getString("AMT_REMOTO_SETOR_NOME"));
        // Each edit passes through noAccentsTextFormatter before it reaches the text property and
        // the listener below.
        txtName.setTextFormatter(new TextFormatter<>(ComponentesFactory::noAccentsTextFormatter));
        txtName.textProperty().addListener((observable, oldValue, newValue) -> {
            // updateZoneName both stores the name and reports whether it is valid; the answer only
            // switches the field between the default and error style.
            TipoValidacao validationType = cardModel.updateZoneName(newValue) ? TipoValidacao.DEFAULT : TipoValidacao.ERRO;
            ComponentesFactory.configurarValidacao(txtName, validationType, "");
        });
        // Set after the listener so the stored name is validated and styled on build.
        txtName.setText(cardModel.getZoneName());

        VBox vbxName = new VBox(5, lblNameDescription, txtName);
        vbxName.setMaxWidth(Double.MAX_VALUE);

        return vbxName;
    }

    private VBox buildZoneTypeVBox() {
        Label lblZoneType = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SETOR_TIPO"), TipoFonte.FONTE_TEXTOS);
        ComboBox<ZoneType9000> cbbZoneType = buildComboBoxType();
        return createZoneSettingVBox(lblZoneType, cbbZoneType);
    }

    private ComboBox<ZoneType9000> buildComboBoxType() {
        ComboBox<ZoneType9000> cbbZoneType = new ComboBox<>();
        // Using the combo counts as activity for the inactivity timer, so picking a value does not
        // let the session expire.
        cbbZoneType.setOnMouseReleased(event -> InactivityTimerController.resetInactivityTimer());
        // The listener is attached before items and the initial selection, so selecting the stored
        // type at build time passes through updateZoneTipe.
        cbbZoneType.valueProperty().addListener((observable, oldValue, selectZoneType) -> cardModel.updateZoneTipe(selectZoneType));
        cbbZoneType.setConverter(new StringConverter<ZoneType9000>() {
            @Override
            public String toString(ZoneType9000 object) {
                // The combo shows localized names looked up from each type's name key, not the
                // enum constant names.
                return StringsSistema.getString(object.getNameKey());
            }

            @Override
            public ZoneType9000 fromString(String string) {
                return null;
            }
        });
        cbbZoneType.setMaxWidth(Double.MAX_VALUE);
        // Every ZoneType9000 constant is offered; no filtering by zone kind happens here.
        cbbZoneType.getItems().addAll(ZoneType9000.values());

        cbbZoneType.getSelectionModel().select(cardModel.getZoneType());
        return cbbZoneType;
    }

    private VBox buildZonePartition() {
        Label lblPartitions = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO"), TipoFonte.FONTE_TEXTOS);
        ComboBox<ZonePartition9000> cbbPartition = buildComboBoxPartition();

        return createZoneSettingVBox(lblPartitions, cbbPartition);
    }

    private ComboBox<ZonePartition9000> buildComboBoxPartition() {
        ComboBox<ZonePartition9000> cbbPartition = new ComboBox<>();
        cbbPartition.setOnMouseReleased(event -> InactivityTimerController.resetInactivityTimer());

        cbbPartition.setMaxWidth(Double.MAX_VALUE);
        cbbPartition.setConverter(new StringConverter<ZonePartition9000>() {
            @Override
            public String toString(ZonePartition9000 object) {
                // Partition labels come from the controller by partition number, so the combo
                // shows the names the controller currently holds.
                return controller.getPartitionName(object.getPartition());
            }

            @Override
            public ZonePartition9000 fromString(String string) {
                return null;
            }
        });
        cbbPartition.getItems().addAll(ZonePartition9000.values());

        // The listener goes in after the items and before the selection, so the initial select
        // writes the stored partition back through updateZonePartition.
        cbbPartition.valueProperty().addListener((observable, oldValue, newValue) -> cardModel.updateZonePartition(newValue));
        cbbPartition.getSelectionModel().select(cardModel.getZonePartition());
        return cbbPartition;
    }

    /**
     * montagem do accordion popup contendo configurações gerais dos setores
     */
    private VBox buildGeneralTabVBox() {
        // Layout: sensitivity (0,0), interconnections (1,0), permissions on row 2 across both
        // columns, and the high-zone warning on row 3 only for high sectors.
        GridPane contentGeneralTabGridPane = buildZoneTabGridPane();

        contentGeneralTabGridPane.add(buildSensibilityTimeVBox(), 0, 0);
        contentGeneralTabGridPane.add(buildInterconnectionsVBox(), 1, 0);
        contentGeneralTabGridPane.add(buildBusDeviceTabPermissionPane(), 0, 2);
        if (cardModel.isHighSector()) {
            contentGeneralTabGridPane.add(buildTextHighZoneMessage(), 0, 3);
        }

        // Must run after every add so it sees the highest row index in use.
        formatZoneTabGridPane(contentGeneralTabGridPane);

        // The header text is upper-cased; the container comes from the supplier, and the consumer
        // places the finished grid into it.
        return ComponentesFactory.buildExpandableCard(StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_GERAL").toUpperCase(), expandableCardList,
                () -> layoutHelper.getGridPane(10, layoutHelper.getColumnConstraints()),
                generalTabGridPane -> generalTabGridPane.getChildren().add(contentGeneralTabGridPane));
    }

    private VBox buildSensibilityTimeVBox() {
        String sensibilityType = StringsSistema.getString("AMT_REMOTO_SETORES_SENSIBILITY_TIME");
        // The asterisk marks fields that are disabled for a high sector; buildTextHighZoneMessage
        // explains them and names the low zone.
        if (cardModel.isHighSector()) {
            sensibilityType += " *";
        }
        Label lblSensibilityTime = ComponentesFactory.criarCampoLabel(sensibilityType);
        TextField txtSensibilityTime = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_SETORES_SENSIBILITY_TIME_TOOLTIP"), 4, TipoMascara.ONLY_NUMBERS_BETWEEN_0_2000);
        txtSensibilityTime.setPromptText(sensibilityType);
        // Empty text stores "0" and shows the error style; a value below 15 is stored but flagged;
        // only a value of 15 or more on a low sector is cascaded to the high sector. Example: "10"
        // stores 10, turns red and does not cascade; "200" on a low sector stores and then pushes
        // the updated entity to the controller.
        txtSensibilityTime.textProperty().addListener((observable, oldValue, sensibilityTimeValue) -> {
            if (sensibilityTimeValue != null) {
                boolean isEmpty = sensibilityTimeValue.isEmpty();
                // Short-circuiting on isEmpty keeps parseInt away from an empty string.
                boolean isLessThan15 = !isEmpty && Integer.parseInt(sensibilityTimeValue) < 15;

                // The model is updated before the range check, so out-of-range values are stored
                // as well as flagged.
                cardModel.updateSensibilityTime(isEmpty ? "0" : sensibilityTimeValue); // Caso vazio -> sensibilidade 0

                // Configura erro visual se necessário
                if (isEmpty || isLessThan15) {
                    ComponentesFactory.configurarValidacao(txtSensibilityTime, TipoValidacao.ERRO, txtSensibilityTime.getTooltip().getText());
                }

                // Atualiza setor e aplica cascata se necessário
                if (!isEmpty && !isLessThan15 && cardModel.isLowSector()) {
                    controller.updateHighSectorSettingWithLowSectorData(cardModel.getZoneEntityWithUpdatedData());
                }
            }
        });
        // Set after the listener so the stored time is validated and, for a low sector, cascaded
        // during the build.
        txtSensibilityTime.setText(cardModel.getSensibilityTimeValue());
        // For a high sector the field stays visible but cannot be edited.
        lblSensibilityTime.setDisable(cardModel.isHighSector());
        txtSensibilityTime.setDisable(cardModel.isHighSector());

        return createZoneSettingVBox(lblSensibilityTime, txtSensibilityTime);
    }

    private VBox buildInterconnectionsVBox() {
        String interconnection = StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES");
        if (cardModel.isHighSector()) {
            interconnection += " *";
        }
        Label lblInterconnections = ComponentesFactory.criarCampoLabel(interconnection);
        ComboBox<Zona.Interconnections> cbbInterconnections = buildComboBoxInterconnections();

        VBox vbxInterconnections = createZoneSettingVBox(lblInterconnections, cbbInterconnections);
        // The whole block, label and combo, is disabled for high sectors, like the sensitivity
        // field.
        vbxInterconnections.setDisable(cardModel.isHighSector());
        return vbxInterconnections;
    }

    private ComboBox<Zona.Interconnections> buildComboBoxInterconnections() {
        ComboBox<Zona.Interconnections> cbbInterconnections = new ComboBox<>();
        cbbInterconnections.setOnMouseReleased(event -> InactivityTimerController.resetInactivityTimer());

        cbbInterconnections.setMaxWidth(Double.MAX_VALUE);
        cbbInterconnections.setConverter(new StringConverter<Zona.Interconnections>() {
            @Override
            public String toString(Zona.Interconnections object) {
                return StringsSistema.getString(object.getNameKey());
            }

            @Override
            public Zona.Interconnections fromString(String string) {
                return null;
            }
        });
        cbbInterconnections.getItems().addAll(Zona.Interconnections.values());

        // Added after the items and before the selection so the stored option goes through the
        // model on build.
        cbbInterconnections.valueProperty().addListener((observable, oldValue, interconnectionOption) -> cardModel.updateBusDeviceInterconnectionOption(interconnectionOption));
        cbbInterconnections.getSelectionModel().select(cardModel.getBusDeviceInterconnectionOption());
        return cbbInterconnections;
    }

    private VBox buildBusDeviceTabPermissionPane() {
        boolean isHighZone = cardModel.isHighSector();

        String permissionTitle = StringsSistema.getString("AMT_REMOTO_SETORES_GENERAL_DETECTION");
        if (isHighZone) {
            permissionTitle += " *";
        }
        Label lblPermission = ComponentesFactory.criarCampoLabel(permissionTitle, TipoFonte.FONTE_TEXTOS);
        lblPermission.setDisable(isHighZone);

        // Getter and setter are passed as method references; buildCheckBoxPermission wires them to
        // the checkbox and the cascade.
        Label lblTamperDetection = buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETORES_GENERAL_PERMISSION_9000_TAMPER_DETECTION"),
                cardModel::permissionToDetectOpenTamper, cardModel::definePermissionToDetectOpenTamper);
        // Binding both visible and managed means a hidden option takes no space in the FlowPane,
        // and the model can show or hide it at runtime.
        lblTamperDetection.visibleProperty().bind(cardModel.getDisplayDetectSettingOption());
        lblTamperDetection.managedProperty().bind(cardModel.getDisplayDetectSettingOption());

        Label lblShortCircuitDetection = buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETORES_GENERAL_PERMISSION_9000_SHORT_DETECTION"),
                cardModel::permissionToDetectShortCircuit, cardModel::definePermissionToDetectShortCircuit);

        Label lblMaskDetection = buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETORES_GENERAL_PERMISSION_9000_MASK_DETECTION"),
                cardModel::permissionToDetectMask, cardModel::definePermissionToDetectMask);
        lblMaskDetection.visibleProperty().bind(cardModel.getDisplayDetectMasK());
        lblMaskDetection.managedProperty().bind(cardModel.getDisplayDetectMasK());

        // Order in the pane: short circuit, tamper, mask; hidden ones collapse out of the flow.
        FlowPane permissionPane = new FlowPane(10, 10, lblShortCircuitDetection, lblTamperDetection, lblMaskDetection);
        permissionPane.setMaxWidth(Double.MAX_VALUE);
        // Disabling the pane disables all three checkboxes at once for a high sector.
        permissionPane.setDisable(isHighZone);

        VBox zoneSettingVBox = createZoneSettingVBox(lblPermission, permissionPane);
        // Spans every column so the permission row uses the full card width.
        GridPane.setColumnSpan(zoneSettingVBox, Integer.MAX_VALUE);
        return zoneSettingVBox;
    }

    /**
     * montagem do accordion popup contendo configurações de modo silencioso e stay
     */
    private VBox buildModeTabVBox() {
        GridPane operationModeTabGridPane = buildZoneTabGridPane();

        List<VBox> modeSettingsList = getModeSettingsVBox();
        // Settings fill two columns row by row. Example: three settings go to (0,0), (1,0), (0,1),
        // leaving row 1, so the permissions land on row 2; two settings wrap row to 1 and
        // permissions still land on row 2 with row 1 empty; an empty list puts permissions on row
        // 1.
        int row = 0, column = 0;
        for (VBox setting : modeSettingsList) {
            operationModeTabGridPane.add(setting, column++, row);
            if (column > 1) {
                column = 0;
                row++;
            }
        }
        // Pre-increment puts the permission pane on the row after the last one used by the
        // settings.
        operationModeTabGridPane.add(buildModePermissionPane(), 0, ++row);

        // The warning goes on the row after the permission pane and spans both columns.
        if (cardModel.displayMotionDetectorMessage()) {
            Text text = new Text(StringsSistema.getString("AMT_REMOTO_SETORES_DIGITAL_TAMPER_WARNING"));
            text.setFont(Font.font("system", 12));
            TextFlow textFlow = new TextFlow(text);
            textFlow.setPadding(new Insets(10, 0, 10, 0));
            GridPane.setColumnSpan(textFlow, Integer.MAX_VALUE);

            row++;
            operationModeTabGridPane.add(textFlow, 0, row);
        }
        formatZoneTabGridPane(operationModeTabGridPane);
        return ComponentesFactory.buildExpandableCard(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_MODO").toUpperCase(),
                expandableCardList, () -> layoutHelper.getGridPane(10, layoutHelper.getColumnConstraints()), contentModePane ->
                        contentModePane.getChildren().addAll(operationModeTabGridPane));
    }

    private List<VBox> getModeSettingsVBox() {
        // IP camera sectors have no time or sensor fields, only the permission checkboxes.
        if (cardModel.isIpCameraSector()) {
            return Collections.emptyList();
        }
        // Zones other than XAR9000-for-AMT8000 sensor zones get the three time fields in a fixed
        // order.
        if (!cardModel.isXar9000ZoneForAmt8000Sensor()) {
            return Arrays.asList(
                    buildSmartTimeVBox(),
                    buildOpenWarningTimeVBox(),
                    buildInactiveWarningTimeVBox()
            );
        }
        // An ArrayList copy is needed because singletonList is immutable and more fields may be
        // appended.
        List<VBox> modeSettingList = new ArrayList<>(Collections.singletonList(buildOpenWarningTimeVBox()));
        // The same check is made twice so that sensitivity comes before the LED field and the
        // operation mode after it.
        if (cardModel.isSensorWithSensibilityOrModeSetting()) {
            modeSettingList.add(buildSensibilityOfSensors8000VBox());
        }

        if (cardModel.isSensorWithLedSetting()) {
            modeSettingList.add(buildLedOfSensors8000VBox());
        }

        if (cardModel.isSensorWithSensibilityOrModeSetting()) {
            modeSettingList.add(buildOperationmodeOfSensors8000VBox());
        }
        return modeSettingList;
    }

    private VBox buildSmartTimeVBox() {
        Label lblSmartTime = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE"));
        lblSmartTime.setWrapText(true);
        TextField txtSmartZone = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE_TOOLTIP_9000"),
                4, TipoMascara.ONLY_NUMBERS_BETWEEN_0_1000);
        txtSmartZone.setPromptText(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE"));
        txtSmartZone.textProperty().addListener((observable, oldValue, newSmartTimeValue) -> {
            // The raw text, empty or null included, reaches the model before validation.
            cardModel.updateSmartTime(newSmartTimeValue);
            if (newSmartTimeValue != null && !newSmartTimeValue.isEmpty()) {
                // Error style is applied for empty text or a value outside 0 to 1000; valid values
                // leave the style as it is here.
                if (Integer.parseInt(newSmartTimeValue) < 0 || Integer.parseInt(newSmartTimeValue) > 1000) {
                    ComponentesFactory.configurarValidacao(txtSmartZone, TipoValidacao.ERRO, txtSmartZone.getTooltip().getText());
                }
            } else {
                ComponentesFactory.configurarValidacao(txtSmartZone, TipoValidacao.ERRO, txtSmartZone.getTooltip().getText());
            }
        });
        // Set after the listener so the stored smart time is checked on build.
        txtSmartZone.setText(cardModel.getSmartTimeValue());

        return createZoneSettingVBox(lblSmartTime, txtSmartZone);
    }

    private VBox buildOpenWarningTimeVBox() {
        String openWarningTimeText = StringsSistema.getString("AMT_REMOTO_SETORES_OPEN_ZONE_WARNING_TIME");
        Label lblOpenWarningTime = ComponentesFactory.criarCampoLabel(openWarningTimeText);
        TextField txtOpenWarningTime = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_SETORES_OPEN_ZONE_WARNING_TIME_TOOLTIP"), 4, TipoMascara.ONLY_NUMBERS_BETWEEN_0_1000);

        txtOpenWarningTime.setPromptText(openWarningTimeText);
        txtOpenWarningTime.textProperty().addListener((observable, oldValue, newOpenWarningTimeValue) -> {
            cardModel.updateOpenWarningTime(newOpenWarningTimeValue);
            if (newOpenWarningTimeValue != null && !newOpenWarningTimeValue.isEmpty()) {
                // Same rule as the smart time: empty or outside 0 to 1000 is marked as an error.
                if (Integer.parseInt(newOpenWarningTimeValue) < 0 || Integer.parseInt(newOpenWarningTimeValue) > 1000) {
                    ComponentesFactory.configurarValidacao(txtOpenWarningTime, TipoValidacao.ERRO, txtOpenWarningTime.getTooltip().getText());
                }
            } else {
                ComponentesFactory.configurarValidacao(txtOpenWarningTime, TipoValidacao.ERRO, txtOpenWarningTime.getTooltip().getText());
            }
        });
        // Set after the listener so the stored warning time is checked on build.
        txtOpenWarningTime.setText(cardModel.getOpenWarningTimeValue());
        return createZoneSettingVBox(lblOpenWarningTime, txtOpenWarningTime);
    }

    private VBox buildInactiveWarningTimeVBox() {
        String inactiveWarningTime = StringsSistema.getString("AMT_REMOTO_SETORES_INATIVE_WARNING_TIME");
        Label lblInactiveWarningTime = ComponentesFactory.criarCampoLabel(inactiveWarningTime);
        TextField txtInactiveWarningTime = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_SETORES_INATIVE_WARNING_TIME_TOOLTIP"), 2, TipoMascara.ONLY_NUMBERS_BETWEEN_0_48);
        txtInactiveWarningTime.setPromptText(inactiveWarningTime);
        txtInactiveWarningTime.textProperty().addListener((observable, oldValue, newInactiveWarningTimeValue) -> {
            cardModel.updateInactiveWarningTime(newInactiveWarningTimeValue);
            if (newInactiveWarningTimeValue != null && !newInactiveWarningTimeValue.isEmpty()) {
                // This field allows 0 to 48; empty text or anything outside that range gets the
                // error style.
                if (Integer.parseInt(newInactiveWarningTimeValue) < 0 || Integer.parseInt(newInactiveWarningTimeValue) > 48) {
                    ComponentesFactory.configurarValidacao(txtInactiveWarningTime, TipoValidacao.ERRO, txtInactiveWarningTime.getTooltip().getText());
                }
            } else {
                ComponentesFactory.configurarValidacao(txtInactiveWarningTime, TipoValidacao.ERRO, txtInactiveWarningTime.getTooltip().getText());
            }
        });
        // Set after the listener so the stored inactive-warning time is checked on build.
        txtInactiveWarningTime.setText(cardModel.getInactiveWarningTimeValue());
        return createZoneSettingVBox(lblInactiveWarningTime, txtInactiveWarningTime);
    }

    private VBox buildSensibilityOfSensors8000VBox() {
        Label lblSensibility = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SETOR_SENSIBILIDADE"), TipoFonte.FONTE_TEXTOS);
        ComboBox<SensibilitySetting> cbbSensibility = buildComboBoxSensibility();

        return createZoneSettingVBox(lblSensibility, cbbSensibility);
    }

    private ComboBox<SensibilitySetting> buildComboBoxSensibility() {
        ComboBox<SensibilitySetting> cbbSensibility = new ComboBox<>();
        cbbSensibility.setOnMouseReleased(event -> InactivityTimerController.resetInactivityTimer());

        cbbSensibility.setMaxWidth(Double.MAX_VALUE);
        cbbSensibility.setConverter(new StringConverter<SensibilitySetting>() {
            @Override
            public String toString(SensibilitySetting sensibilitySetting) {
                // Items show their own sensitivity text rather than a localized key.
                return sensibilitySetting.getSensibilityText();
            }

            @Override
            public SensibilitySetting fromString(String string) {
                return null;
            }
        });

        // Sensitivity options come from the model, so the list can change with the registered
        // sensor.
        cbbSensibility.getItems().addAll(cardModel.getSensibilityOptions());

        // Attached before the selection so the stored sensitivity is written back through the
        // model on build.
        cbbSensibility.valueProperty().addListener((observable, oldValue, selectSensorSensibilitySetting) -> cardModel.updateSensor8000Sensibility(selectSensorSensibilitySetting));
        cbbSensibility.getSelectionModel().select(cardModel.getSensor8000Sensibility());
        return cbbSensibility;
    }

    private VBox buildLedOfSensors8000VBox() {
        Label lblLed = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SETOR_LED"), TipoFonte.FONTE_TEXTOS);
        // The model stores the position in this list, not the text: the first entry is 0 and the
        // second is 1.
        List<String> ledOptions = Arrays.asList(
                StringsSistema.getString("AMT_REMOTO_SETORES_LED_OPCAO_DESLIGADO"),
                StringsSistema.getString("AMT_REMOTO_SETORES_LED_OPCAO_LIGADO_DISPARO")
        );
        ComboBox<String> cbbLed = ComponentesFactory.criarCampoComboBox(ledOptions);
        cbbLed.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SETOR_LED_TOOLTIP")));
        cbbLed.valueProperty().addListener((observable, oldValue, newSelectLedOption) -> {
            // indexOf gives -1 when the value is not in the list, for example after the selection
            // is cleared, and that -1 goes to the model.
            int ledOptionIndex = ledOptions.indexOf(newSelectLedOption);
            cardModel.updateSensor8000LedOption(ledOptionIndex);
        });

        // Selecting by index after the listener is in place sends the stored index back through
        // updateSensor8000LedOption.
        cbbLed.getSelectionModel().select(cardModel.getSensor8000LedOptionIndex());
        return createZoneSettingVBox(lblLed, cbbLed);
    }

    private VBox buildOperationmodeOfSensors8000VBox() {
        Label lblMode = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SETOR_MODO_OPERACAO"), TipoFonte.FONTE_TEXTOS);
        // Options come from the model; as with the LED combo, the list position is what gets
        // stored.
        List<String> modeOptions = cardModel.getOperationModeOptions();
        ComboBox<String> cbbMode = ComponentesFactory.criarCampoComboBox(modeOptions);
        cbbMode.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SETOR_MODO_OPERACAO_TOOLTIP")));
        cbbMode.valueProperty().addListener((observable, oldValue, newSelectOperationModeOption) -> {
            // A value not in the list gives -1, which is passed to the model unchanged.
            int operationModeOptionIndex = modeOptions.indexOf(newSelectOperationModeOption);
            cardModel.updateSensor8000OperationModeOption(operationModeOptionIndex);
        });
        // Initial selection by the stored index fires the listener above.
        cbbMode.getSelectionModel().select(cardModel.getSensor8000OperationModeOptionIndex());
        return createZoneSettingVBox(lblMode, cbbMode);
    }

    private Pane buildModePermissionPane() {
        List<Label> modeOptionList = createModeOptionList();
        FlowPane permission = new FlowPane(10, 10);
        permission.getChildren().addAll(modeOptionList);
        permission.setMaxWidth(Double.MAX_VALUE);
        // Spans every column so the checkboxes use the full card width.
        GridPane.setColumnSpan(permission, Integer.MAX_VALUE);
        return permission;
    }

    private List<Label> createModeOptionList() {
        // Bus device zones get a fixed list of seven checkboxes and skip the sensor-specific
        // checks below.
        if (cardModel.isBusDeviceZone()) {
            return createBusDeviceModeOption();
        }
        // A mutable list because more options are appended depending on the sector.
        List<Label> modeOpetionList = new ArrayList<>(Arrays.asList(
                buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETOR_SILENCIOSA"), cardModel::silentModeIsActive, cardModel::activeSilentZoneMode),
                buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETOR_STAY"), cardModel::stayModeIsActive, cardModel::activeStayZoneMode),
                buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETOR_CHIME"), cardModel::chimeModeIsActive, cardModel::activeChimeZoneMode)
        ));
        // IP camera sectors stop at silent, stay and chime.
        if (cardModel.isIpCameraSector()) {
            return modeOpetionList;
        }
        // Other sectors always get the open-zone warning; normally-open, tamper and digital tamper
        // are added only when the model reports the sensor supports them.
        modeOpetionList.add(
                buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETORES_MODE_PERMISSION_9000_OPEN_ZONE_WARNING"),
                        cardModel::openWarningModeIsActive, cardModel::activeOpenWarningZoneMode));
        if (cardModel.isSensorSectorWithNormallyOpenSetting()) {
            modeOpetionList.add(buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETOR_NA"), cardModel::normallyOpenModeIsActive, cardModel::activeNormallyOpenZoneMode));
        }

        if (cardModel.isSensorSectorWithTamperSetting()) {
            modeOpetionList.add(buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETOR_TAMPER_DETECTION"), cardModel::tamperReportModeIsActive, cardModel::activeTamperReportZoneMode));
        }

        if (cardModel.isSensorSectorWithDigitalTamperSetting()) {
            modeOpetionList.add(buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETOR_DIGITAL_TAMPER_DETECTION"),
                    cardModel::digitalTamperReportModeIsActive, cardModel::activeDigitalTamperReportZoneMode));
        }
        return modeOpetionList;
    }

    private List<Label> createBusDeviceModeOption() {
        // Arrays.asList gives a fixed-size list in display order, which is enough here because
        // nothing is appended.
        return Arrays.asList(
                buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETOR_SILENCIOSA"), cardModel::silentModeIsActive, cardModel::activeSilentZoneMode),
                buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETOR_STAY"), cardModel::stayModeIsActive, cardModel::activeStayZoneMode),
                buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETOR_CHIME"), cardModel::chimeModeIsActive, cardModel::activeChimeZoneMode),
                buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETORES_MODE_PERMISSION_9000_OPEN_ZONE_WARNING"), cardModel::openWarningModeIsActive, cardModel::activeOpenWarningZoneMode),
                buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETOR_NA"), cardModel::normallyOpenModeIsActive, cardModel::activeNormallyOpenZoneMode),
                buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETOR_INTELIGENTE"), cardModel::smartModeIsActive, cardModel::activeSmartZoneMode),
                buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETORES_MODE_PERMISSION_9000_INACTIVE_WARNING"), cardModel::inactiveWarningModeIsActive, cardModel::activeInactiveWarningZoneMode));
    }

    /**
     * montagem do accordion popup contendo configurações de bypass e numero de disparos para bypass dos setores
     */
    private VBox buildBypassTabVBox() {
        // The trigger-count field is built first so the auto-bypass checkbox can show or hide it.
        VBox vbxAlarmNumberToBypassZone = buildNumberOfTriggerVBox();
        Label lblBypassZonePerZoneOpening = buildEnableAutoBypassZoneCheckBox(vbxAlarmNumberToBypassZone);

        return ComponentesFactory.buildExpandableCard(StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_BYPASS_EVENT").toUpperCase(), expandableCardList,
                () -> new FlowPane(10, 10), bypassGridPane -> bypassGridPane.getChildren().addAll(
                        lblBypassZonePerZoneOpening, vbxAlarmNumberToBypassZone));
    }

    private Label buildEnableAutoBypassZoneCheckBox(VBox vbxAlarmNumberToBypassZone) {
        boolean bypassPerZoneOpening = cardModel.autoBypassIsEnable();
        // Visibility is set from the model before the listener exists, because setSelected(false)
        // on an unselected checkbox fires no change.
        vbxAlarmNumberToBypassZone.setVisible(bypassPerZoneOpening);
        vbxAlarmNumberToBypassZone.setManaged(bypassPerZoneOpening);

        Label lblEnableAutoBypassZone = ComponentesFactory.criarCheckHorizontal(
                StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_CANCELAMENTO_AUTO_ABERTURA_ZONA"), ContentDisplay.LEFT);
        CheckBox cbEnableAutoBypass = (CheckBox) lblEnableAutoBypassZone.getGraphic();

        // Toggling auto-bypass stores the flag and shows or hides the count field; managed is
        // switched too so the hidden field takes no space.
        cbEnableAutoBypass.selectedProperty().addListener((observable, oldValue, newValue) -> {
            cardModel.enableAutoBypass(newValue);
            vbxAlarmNumberToBypassZone.setVisible(newValue);
            vbxAlarmNumberToBypassZone.setManaged(newValue);
        });
        cbEnableAutoBypass.setSelected(bypassPerZoneOpening);
        return lblEnableAutoBypassZone;
    }

    private VBox buildNumberOfTriggerVBox() {
        Label lblNumberOfTrigger = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA"),
                TipoFonte.FONTE_TEXTOS);
        TextField txtNumberOfAlarm = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA_TOOLTIP"),
                1, TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtNumberOfAlarm.setMaxWidth(Double.MAX_VALUE);
        txtNumberOfAlarm.textProperty().addListener((observable, oldValue, numberOfAlarmToBypassValue) -> {
            // updateNumberOfAlarmToBypass stores the value and reports whether it is valid; the
            // answer picks the default or error style.
            TipoValidacao type = cardModel.updateNumberOfAlarmToBypass(numberOfAlarmToBypassValue) ? TipoValidacao.DEFAULT : TipoValidacao.ERRO;
            ComponentesFactory.configurarValidacao(txtNumberOfAlarm, type, "");
        });
        // Set after the listener so the stored count is validated on build.
        txtNumberOfAlarm.setText(cardModel.getNumberOfTriggerToBypassValue());

        return createZoneSettingVBox(lblNumberOfTrigger, txtNumberOfAlarm);
    }

    private VBox buildInputArmTabVBox() {
        FlowPane allowOptionFlowPane = new FlowPane(10, 10);
        // Three permission checkboxes, wired through the model and the low-sector cascade.
        allowOptionFlowPane.getChildren().addAll(Arrays.asList(
                buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETORES_INPUT_ARM_PERMISSION_ALLOW_ARM"), cardModel::permissionArmInputToAllowArm, cardModel::defineArmInputPermissionToAllowArm),
                buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETORES_INPUT_ARM_PERMISSION_ALLOW_STAY_ARM"), cardModel::permissionArmInputToAllowStayArm, cardModel::defineArmInputPermissionToAllowStayArm),
                buildCheckBoxPermission(StringsSistema.getString("AMT_REMOTO_SETORES_INPUT_ARM_PERMISSION_ALLOW_DISARM"), cardModel::permissionArmInputToAllowDisarm, cardModel::defineArmInputPermissionToAllowDisarm)));

        FlowPane partitionFlowPane = new FlowPane(10, 10);
        // Partitions are numbered 1 to 8; each checkbox captures its number for the model calls.
        partitionFlowPane.getChildren().addAll(Arrays.asList(
                buildCheckBoxArmInputPartition(1),
                buildCheckBoxArmInputPartition(2),
                buildCheckBoxArmInputPartition(3),
                buildCheckBoxArmInputPartition(4),
                buildCheckBoxArmInputPartition(5),
                buildCheckBoxArmInputPartition(6),
                buildCheckBoxArmInputPartition(7),
                buildCheckBoxArmInputPartition(8)
        ));

        // The permission checkbox controls both panes, but only the allow-options pane sits in its
        // VBox; the partition pane is placed in its own VBox below.
        VBox vbxInputArmPermission = buildInputArmPermissionVBox(allowOptionFlowPane, partitionFlowPane);
        VBox vbxInputArmPartition = buildInputArmPartitionVBox(partitionFlowPane);

        GridPane contentInputArmGridPane = buildZoneTabGridPane();
        contentInputArmGridPane.add(vbxInputArmPermission, 0, 0);
        contentInputArmGridPane.add(vbxInputArmPartition, 0, 1);
        // Both blocks span every column of the two-column grid.
        GridPane.setColumnSpan(vbxInputArmPermission, Integer.MAX_VALUE);
        GridPane.setColumnSpan(vbxInputArmPartition, Integer.MAX_VALUE);

        return ComponentesFactory.buildExpandableCard(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA").toUpperCase(), expandableCardList,
                () -> layoutHelper.getGridPane(5, layoutHelper.getColumnConstraints()), inputArmGridPane -> inputArmGridPane.getChildren().add(contentInputArmGridPane));
    }

    private VBox buildInputArmPermissionVBox(Pane allowOptionsPane, Pane partitionPane) {
        Label lblZoneOfInputArm = ComponentesFactory.criarCheckHorizontal(
                StringsSistema.getString("AMT_REMOTO_SETORES_INPUT_ARM_PERMISSION_ZONE_OF_INPUT_ARM"), ContentDisplay.LEFT);
        CheckBox cbPermission = (CheckBox) lblZoneOfInputArm.getGraphic();
        // Turning the input-arm zone off disables both the allow options and the partition
        // checkboxes, so no input-arm detail can be changed while it is off.
        cbPermission.selectedProperty().addListener((observable, oldValue, newValue) -> {
            cardModel.defineZoneToArmDisarm(newValue);
            allowOptionsPane.setDisable(!newValue);
            partitionPane.setDisable(!newValue);
        });
        boolean zoneToArmDisarm = cardModel.zoneIsDefinedToArmDisarm();
        cbPermission.setSelected(zoneToArmDisarm);
        // Applied explicitly because setSelected(false) on an unselected checkbox fires no change,
        // so the listener would not disable the panes in that case.
        allowOptionsPane.setDisable(!zoneToArmDisarm);
        partitionPane.setDisable(!zoneToArmDisarm);

        return createZoneSettingVBox(lblZoneOfInputArm, allowOptionsPane);
    }

    private VBox buildInputArmPartitionVBox(Pane inputArmPartitionPane) {
        Label lblPartitions = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_PARTICOES"), TipoFonte.FONTE_TEXTOS);
        return createZoneSettingVBox(lblPartitions, inputArmPartitionPane);
    }

    /**
     * montagem do accordion popup contendo configurações de bloqueio de pgms do setor
     */
    private VBox buildPgmBlockTabVBox() {
        // PGM blocks 1 to 8 are created inside the consumer, and each checkbox writes its own
        // block number to the model.
        return ComponentesFactory.buildExpandableCard(StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_TITULO").toUpperCase(), expandableCardList, () -> new FlowPane(10, 10),
                pgmBlockPane -> pgmBlockPane.getChildren().addAll(
                        Arrays.asList(
                                buildCheckBoxPgmBlock(1),
                                buildCheckBoxPgmBlock(2),
                                buildCheckBoxPgmBlock(3),
                                buildCheckBoxPgmBlock(4),
                                buildCheckBoxPgmBlock(5),
                                buildCheckBoxPgmBlock(6),
                                buildCheckBoxPgmBlock(7),
                                buildCheckBoxPgmBlock(8)
                        )));
    }

    /**
     * Métodos básicos e utilitarios
     */
    private VBox createZoneSettingVBox(Node... components) {
        // Bottom alignment lines up label-and-field pairs that sit next to each other in a grid
        // row when their label heights differ.
        VBox vbxZoneSetting = new VBox(5, components);
        vbxZoneSetting.setMaxWidth(Double.MAX_VALUE);
        vbxZoneSetting.setAlignment(Pos.BOTTOM_LEFT);
        return vbxZoneSetting;
    }

    /**
     * Metodo para formatacao de um gridPane
     */
    private GridPane buildZoneTabGridPane() {
        // Two columns of 50 percent each, so cells on the same row keep equal width.
        GridPane baseGridPane = new GridPane();
        baseGridPane.setPadding(new Insets(0, 0, 5, 0));
        baseGridPane.setHgap(10);
        baseGridPane.setVgap(20);
        baseGridPane.setMaxWidth(Double.MAX_VALUE);
        baseGridPane.getStyleClass().add(Estilo.FUNDO_CARD.getClasse());
        // Exactly two columns are declared; wider content has to span with setColumnSpan.
        for (int column = 0; column < 2; column++) {
            ColumnConstraints columnConstraints = new ColumnConstraints();
            columnConstraints.setPercentWidth(50.0);
            columnConstraints.setHgrow(Priority.ALWAYS);
            baseGridPane.getColumnConstraints().add(columnConstraints);
        }

        return baseGridPane;
    }

    private void formatZoneTabGridPane(GridPane contentTabGridPane) {
        // Starts at -1 so a grid with no indexed children ends with 0 rows and gets no
        // constraints.
        int numberOfRow = -1;
        for (Node node : contentTabGridPane.getChildren()) {
            // Only direct Label children wrap; labels inside VBoxes in the grid are not reached.
            if (node instanceof Label) {
                ((Label) node).setWrapText(true);
            }
            // Nodes with no row index are skipped; nodes placed with GridPane.add always have one.
            Integer row = GridPane.getRowIndex(node);
            if (row != null) {
                numberOfRow = Math.max(numberOfRow, row);
            }
        }
        // Converts the highest index into a row count. Example: the general tab uses rows 0, 2 and
        // 3, so the highest index is 3 and four constraints are added, including one for the empty
        // row 1.
        numberOfRow++;
        for (int row = 0; row < numberOfRow; row++) {
            // RowConstraints(-1) sets min, pref and max height to USE_COMPUTED_SIZE, so each row
            // is sized by its content. Calling this twice on one grid would add a second set.
            contentTabGridPane.getRowConstraints().add(new RowConstraints(-1));
        }
    }

    private Label buildCheckBoxArmInputPartition(int partitionIndex) {
        // The label is the controller's partition name; getter and setter capture the partition
        // number for the model.
        return buildCheckBoxPermission(
                controller.getPartitionName(partitionIndex),
                () -> cardModel.armInputPartitionIsEnable(partitionIndex),
                enableArmInputPartition -> cardModel.enableArmInputPartition(partitionIndex, enableArmInputPartition)
        );
    }

    private Label buildCheckBoxPgmBlock(int pgmBlockIndex) {
        String pgmBlockFormat = StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM");
        // The PGM block number is put into the localized format string to build each label.
        return buildCheckBoxPermission(
                String.format(pgmBlockFormat, pgmBlockIndex),
                () -> cardModel.pgmBlockIsEnable(pgmBlockIndex),
                enablePgmBlock -> cardModel.enablePgmBlock(pgmBlockIndex, enablePgmBlock));
    }

    private Label buildCheckBoxPermission(String labelText, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        Label lblPermission = ComponentesFactory.criarCheckHorizontal(labelText, ContentDisplay.LEFT);
        // A minimum width of 200 gives the FlowPane checkboxes a common column-like width.
        lblPermission.setMinWidth(200.0);
        CheckBox cbPermission = (CheckBox) lblPermission.getGraphic();
        // Every permission change first goes through the setter and then, for a low sector, pushes
        // the updated entity to the controller for the high sector.
        cbPermission.selectedProperty().addListener((observable, oldValue, newValue) -> {
            setter.accept(newValue);
            if (cardModel.isLowSector()) {
                controller.updateHighSectorSettingWithLowSectorData(cardModel.getZoneEntityWithUpdatedData());
            }
        });
        // Set after the listener, so a true initial value on a low sector also fires the cascade
        // while the card is being built.
        cbPermission.setSelected(getter.get());
        return lblPermission;
    }

    private TextFlow buildTextHighZoneMessage() {
        // The message names the low zone whose data drives this high sector's disabled fields.
        String highZone = String.format(StringsSistema.getString("AMT_REMOTO_SETORES_HIGH_ZONE_MESSAGE"), cardModel.getLowZoneFromHighZone());
        Text highZonesWarning = new Text(highZone);
        highZonesWarning.setStyle("-fx-fill: #D72736;");
        highZonesWarning.setFont(Font.font("system", 14.0));
        TextFlow highZonesWarningTextFlow = new TextFlow(highZonesWarning);
        // Spans every column so the warning wraps across the full width.
        GridPane.setColumnSpan(highZonesWarningTextFlow, Integer.MAX_VALUE);
        return highZonesWarningTextFlow;
    }

    /**
     * Adiciona os botões de ação no final do painel do setor
     *
     * @param contentGridPane grid pane do painel para adicionar os botões
     */
    private void addZoneButtonActions(GridPane contentGridPane, int rowToAddButton) {
        // Buttons are left out when the central is not connected at build time; they appear on a
        // later rebuild.
        if (!CentralHelper.isConnected()) {
            return;
        }
        // The spacer pushes the register button, when present, to the right of read and send.
        Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);

        Button btnSendZone = getSendZoneButton();
        Button btnReadZone = getReadButton();
        // Only XAR9000 zones for AMT8000 sensors get the sensor register/remove button.
        HBox hbxButtons = cardModel.isXar9000ZoneForAmt8000Sensor() ?
                new HBox(10, btnReadZone, btnSendZone, spacer, getRegisterZoneButton()) :
                new HBox(10, btnReadZone, btnSendZone, spacer);
        hbxButtons.setPadding(new Insets(10, 0, 0, 0));
        contentGridPane.add(hbxButtons, 0, rowToAddButton);
    }

    private Button getSendZoneButton() {
        Button btnSendZone = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_ENVIAR"));
        btnSendZone.getStyleClass().add(Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
        btnSendZone.setOnMouseClicked(event -> {
            // Checked again on click because the connection can drop after the card was built.
            if (!CentralHelper.isConnected()) {
                return;
            }
            // Sending is refused with an alert while a download is running.
            if (ConfigSetorPane.isDownloadSettingsInCurse) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                        StringsSistema.getString("AMT_REMOTO_WAIT_FOR_DOWNLOAD_COMPLETE_ALERT")).mostrarDialog();
                return;
            }
            // Sends the entity with all edits made in this card.
            sendZoneAction(cardModel.getZoneEntityWithUpdatedData());
        });
        return btnSendZone;
    }

    public void sendZoneAction(Zona entity) {
        System.out.println("send zone action");
    }

    private Button getReadButton() {
        Button btnRead = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("PELRETRA_BOTAO_BAIXAR"));
        btnRead.setMaxHeight(30);
        btnRead.setMaxWidth(110);
        btnRead.getStyleClass().add(Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
        btnRead.setOnMouseClicked(event -> {
            // The download check comes before the connection check, so the alert shows even when
            // disconnected.
            if (ConfigSetorPane.isDownloadSettingsInCurse) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                        StringsSistema.getString("AMT_REMOTO_WAIT_FOR_DOWNLOAD_COMPLETE_ALERT")).mostrarDialog();
                return;
            }
            if (CentralHelper.isConnected()) {
                // Reads this zone by its id on a background task.
                readSingleSectorSettingsTask(cardModel.getIdFromZoneEntity());
            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        return btnRead;
    }

    private Button getRegisterZoneButton() {
        // Snapshot taken at build time; the label and the action are fixed until the card is
        // rebuilt, which updateOnRunning does after a change.
        Zona entity = cardModel.getZoneEntityWithUpdatedData();
        // A zone counts as registered when its sensor type is anything other than NO_SENSOR.
        boolean isRegistered = entity.getSensorType() != SensorModel.NO_SENSOR;
        String buttonTitle = StringsSistema.getString(isRegistered ? "AMT_REMOTO_REMOVER" : "AMT_REMOTO_SETORES_REGISTER_SENSOR");

        Button btnRegisterSensor = ComponentesFactory.criarBotaoSecundario(buttonTitle);
        btnRegisterSensor.getStyleClass().add(Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
        // Passes the opposite of the current state: register when no sensor is set, remove when
        // one is.
        btnRegisterSensor.setOnMouseClicked(event -> registerOrRemoveSensorAction(entity.getIdZona(), !isRegistered));
        return btnRegisterSensor;
    }

    private void registerOrRemoveSensorAction(int zoneId, boolean isRegisterSensor) {
        // Registering or removing is refused while a download is running.
        if (ConfigSetorPane.isDownloadSettingsInCurse) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    StringsSistema.getString("AMT_REMOTO_WAIT_FOR_DOWNLOAD_COMPLETE_ALERT")).mostrarDialog();
            return;
        }
        // A new devices controller is created for each action.
        DispositivosController deviceController = new DispositivosController();
        CadastroDispositivoSFDialog sensorDialog = new CadastroDispositivoSFDialog(GlobalObjects.getStage(),
                StringsSistema.getString("PELRETRA_CADASTRO_DISPOSITIVOS_SF"));

        // This card is passed as the callback so device progress reaches updateOnRunning.
        CallbackService<BaseEntity> callbackService = this;

        // Runs on a new thread; registration goes through the dialog, removal sends a one-zone
        // list.
        Task<Map<Integer, Integer>> task = new Task<Map<Integer, Integer>>() {
            @Override
            protected Map<Integer, Integer> call() {
                if (isRegisterSensor) {
                    return deviceController.registerDevice(Dispositivos.DeviceType.SENSOR, zoneId, sensorDialog, callbackService);
                }
                return deviceController.removeDevice(Collections.singletonList(zoneId), Dispositivos.DeviceType.SENSOR, callbackService);
            }
        };

        // Task handlers run on the JavaFX application thread. The success flag is taken from the
        // values in the result map and passed with the map to build the message.
        task.setOnSucceeded(event -> {
            Map<Integer, Integer> value = task.getValue();
            boolean isSuccess = value.containsValue(255) || value.containsValue(2) || value.containsValue(2);
            Pair<TipoNotificacao, String> message = deviceController.buildRegisterOrRemoveMessage(value, isSuccess, isRegisterSensor);

            // When the user canceled the dialog, no notification is shown and the dialog is not
            // closed here.
            if (sensorDialog.isCanceled()) {
                return;
            }
            new NotificacaoDialog(message.getKey(), message.getValue()).mostrarDialog();
            // The shared error list is cleared after its message has been shown, before the dialog
            // closes.
            ErrorMessagesHelper.clearErrorsList();
            sensorDialog.fecharDialog();
        });
        // Both cancel and failure close the dialog and show the generic save error.
        task.setOnCancelled(event -> actionOnTaskFailed(sensorDialog));
        task.setOnFailed(event -> actionOnTaskFailed(sensorDialog));

        // The dialog is shown before the thread starts and is the same instance passed to
        // registerDevice.
        sensorDialog.mostrarDialog();
        new Thread(task).start();
    }

    public void actionOnTaskFailed(BaseDialog baseDialog) {
        // Uses the generic save-error text as the message.
        actionOnTaskFailed(baseDialog, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
    }

    public void actionOnTaskFailed(BaseDialog baseDialog, String message) {
        // A null dialog is allowed, and then only the error notification is shown.
        if (baseDialog != null) {
            baseDialog.getDialog().close();
        }
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, message).mostrarDialog();
    }

    @Override
    public void updateOnComplete(BaseEntity object, Object... params) {
    }

    @Override
    public void updateOnRunning(BaseEntity object, Object... params) {
        // params[0] carries the registered flag; with no params it counts as not registered.
        boolean isRegistered = params.length > 0 && (boolean) params[0];
        SensorModel sensorType;
        int zoneId;

        // A DevicesTableModel with the flag set gives the sensor model and the zone from its
        // position; a Zona means the sensor was cleared; any other object, including a
        // DevicesTableModel when the flag is false, ends here unless it is a Zona.
        if (object instanceof DevicesTableModel && isRegistered) {
            DevicesTableModel devicesTableModel = (DevicesTableModel) object;
            sensorType = SensorModel.getSensorModelById(devicesTableModel.getModelId());
            zoneId = devicesTableModel.getPosition();
        } else if (object instanceof Zona) {
            Zona sector = (Zona) object;
            sensorType = SensorModel.NO_SENSOR;
            zoneId = sector.getIdZona();
        } else {
            return;
        }

        // The zone's active state follows the registered flag, so removing a sensor also
        // deactivates the zone.
        Zona entity = cardModel.getZoneEntityWithUpdatedData();
        entity.setAtiva(isRegistered);
        entity.setSensorRegistered(isRegistered);
        entity.setSensorType(sensorType);

        // Keeps the device pane's sensor list in step for the same zone id.
        if (ConfigDispositivosPane.getEntity() != null && ConfigDispositivosPane.getEntity().getSensorsList() != null) {
            ConfigDispositivosPane.getEntity().getSensorsList().forEach(registeredSensor -> {
                if (registeredSensor.getIdZona() == zoneId) {
                    registeredSensor.setSensorType(sensorType);
                    registeredSensor.setSensorRegistered(isRegistered);
                }
            });
        }
        // Index is zoneId - 161; for example zone 165 updates index 4. This expects zoneId to be
        // at least 161.
        if (ConfigDispositivosPane.getEntity() != null && ConfigDispositivosPane.getEntity().getRegisteredSensors() != null) {
            // a lista de sensores registrados começa na zona 161
            ConfigDispositivosPane.getEntity().getRegisteredSensors().set(zoneId - 161, isRegistered);
        }

        controller.updateSectorItem(entity, true);
        // A failure to persist is logged and not rethrown, so the model update and redraw still
        // happen.
        try {
            new ZonaService(true).update(entity);
        } catch (Exception e) {
            LogRegister.getInstance().log(this.getClass().getSimpleName(), "updateOnRunning", e.getMessage(), e);
        }
        cardModel.updateZoneEntity(entity);
        // The callback can arrive on the task's worker thread, so redrawing is moved to the JavaFX
        // thread when needed.
        if (Platform.isFxApplicationThread()) {
            loadContent(false);
        } else {
            Platform.runLater(() -> loadContent(false));
        }
    }

    @Override
    public void updateOnCanceled() {

    }

    @Override
    public void updateOnFailed() {

    }

    /**
     * Montagem do sistema de copiar e colar setores
     */
    private HBox getCopyAndPasteHBox(boolean displayLoad) {
        Button btnCopySettings = ComponentesFactory.criarBotaoEditarCard(StringsSistema.getString("AMT_REMOTO_COPY"));
        // The success notice is shown first, then the entity is stored as the copy source and
        // every card is reloaded so they can offer paste.
        btnCopySettings.setOnAction(event -> {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                    StringsSistema.getString("AMT_REMOTO_USERS_9000_BATCH_PASTE_DIALOG_SUCCESSFUL_COPY")).mostrarDialog();
            controller.setCopiedEntity(cardModel.getZoneEntityWithUpdatedData());
            controller.reloadCards();
        });

        Button btnPasteSettings = ComponentesFactory.criarBotaoEditarCard(StringsSistema.getString("AMT_REMOTO_PASTE"));
        // Read once at build time; after a new copy, reloadCards rebuilds the cards so they pick
        // up the new source.
        Zona copiedEntity = controller.getCopiedEntity();
        btnPasteSettings.setOnAction(event -> {
            if (copiedEntity != null) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("AMT_REMOTO_USERS_9000_BATCH_PASTE_DIALOG_SUCCESSFUL_PASTE")).mostrarDialog();

                // Only settings the model treats as non-private are copied; the result is then
                // pushed to the controller and all cards are reloaded.
                cardModel.copyNonPrivateSettingsFrom(copiedEntity);

                controller.updateSectorItem(cardModel.getZoneEntityWithUpdatedData());
                controller.reloadCards();
            }
        });

        // The tooltip is built on hover from the copied zone's name, or "sector" plus its id when
        // the name is empty.
        btnPasteSettings.setOnMouseEntered(event -> {
            if (copiedEntity != null) {
                String text = String.format(StringsSistema.getString("AMT_REMOTO_USERS_9000_BATCH_PASTE_PASTED_FROM_TOOLTIP"),
                        !copiedEntity.getNome().isEmpty() ? copiedEntity.getNome()
                                : StringsSistema.getString("AMT_REMOTO_SETORES_SETOR") + " " + copiedEntity.getIdZona());
                btnPasteSettings.setTooltip(ComponentesFactory.criarToolTip(text));
            }
        });

        Separator separator = ComponentesFactory.createVerticalSeparator(new Insets(0));
        separator.setPickOnBounds(false);
        // Buttons, separator and box are capped at height 10 so the header row stays compact.
        btnCopySettings.setMaxHeight(10);
        btnPasteSettings.setMaxHeight(10);
        separator.setMaxHeight(10);
        HBox hbxCopyPasteButtons = new HBox();

        // Paste is offered only when the model accepts the copied sector for this zone; otherwise
        // only copy is shown.
        if (cardModel.copiedSectorIsValid(copiedEntity)) {
            hbxCopyPasteButtons.getChildren().addAll(btnCopySettings, separator, btnPasteSettings);
        } else {
            hbxCopyPasteButtons.getChildren().addAll(btnCopySettings);
        }
        hbxCopyPasteButtons.setMaxHeight(10);
        hbxCopyPasteButtons.setAlignment(Pos.CENTER);
        hbxCopyPasteButtons.setPadding(new Insets(0));
        // Copy and paste are hidden and take no space while the card shows its loading state.
        hbxCopyPasteButtons.setVisible(!displayLoad);
        hbxCopyPasteButtons.setManaged(!displayLoad);
        return hbxCopyPasteButtons;
    }

    private Region getRegionSpacer() {
        Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);
        return spacer;
    }

    /**
     * TASK para leitura individual dos setores e atualização do controller com o setor lido da central
     */
    private void readSingleSectorSettingsTask(int zoneIndex) {
        // Sets the shared download flags from the worker thread, schedules an overlay redraw on
        // the JavaFX thread, then blocks on the single-sector read.
        Task<Zona> task = new Task<Zona>() {
            @Override
            protected Zona call() throws Exception {
                if (CentralHelper.isConnected()) {
                    ConfigSetorPane.isDownloadSettingsInCurse = true;
                    ConfigSetorPane.isPaneClosed = false;
                    Platform.runLater(() -> loadContent(true));
                    return controller.loadSingleSector9000(zoneIndex);
                }
                // When disconnected the flags are not set, and the null result keeps the current
                // zone in the success handler.
                return null;
            }
        };

        task.setOnSucceeded(event -> {
            // Clears the protocol cache after a read; this expects the connection's protocol to be
            // an Amt9000ConnectionProtocol.
            Conexao connection = GlobalObjects.getConexao();
            ((Amt9000ConnectionProtocol) connection.getProtocoloConexao()).invalidateCache();
            Zona zone = task.getValue();

            // A null result leaves both the controller list and the model unchanged.
            if (zone != null) {
                controller.updateSectorItem(zone);
                cardModel.updateZoneEntity(zone);
            }
            // Each outcome clears the flags before redrawing, so the overlay condition in
            // loadContent is false and the card is unlocked.
            ConfigSetorPane.isDownloadSettingsInCurse = false;
            ConfigSetorPane.isPaneClosed = true;
            loadContent(false);
        });
        task.setOnCancelled(event -> {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_OPERACAO")).mostrarDialog();
            // On cancel, the same cleanup as success follows the error notice, so the card does
            // not stay locked.
            ConfigSetorPane.isDownloadSettingsInCurse = false;
            ConfigSetorPane.isPaneClosed = true;
            loadContent(false);
        });
        task.setOnFailed(event -> {
            LogRegister.getInstance().log(this.getClass().getSimpleName(), "abrirDialog",
                    task.getException().getMessage(), task.getException());
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_OPERACAO")).mostrarDialog();
            // On failure the exception is logged and the flags are cleared before the redraw, as
            // in the other handlers.
            ConfigSetorPane.isDownloadSettingsInCurse = false;
            ConfigSetorPane.isPaneClosed = true;
            loadContent(false);
        });

        new Thread(task).start();
    }

    public void updateZoneEntity(Zona newZoneEntity) {
        // Lets the controller replace the model's entity; the card is not redrawn here.
        cardModel.updateZoneEntity(newZoneEntity);
    }

    public void copyNonPrivateSettingsFrom(Zona zoneEntityToCopy) {
        // Copies into the model only; the caller has to reload the card to show the result.
        cardModel.copyNonPrivateSettingsFrom(zoneEntityToCopy);
    }

    public Zona getUpdatedZoneEntity() {
        // Returns the entity with all edits made in this card.
        return cardModel.getZoneEntityWithUpdatedData();
    }
}
