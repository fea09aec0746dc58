/*
 * Shows a dialog that summarises one copied sector configuration (a Zona) and lets the user tick
 * the target sectors it should be pasted onto. The constructor stores the controller and copied
 * entity and then builds the layout: a header, a checkbox list of eligible sectors, and an
 * expandable card with the read-only settings summary. Each checkbox listener keeps the shared
 * list selectedSectorsToBePastedIndex in step with the ticks. The OK action reads that list and
 * passes it, with the copied Zona, to the controller's batchPasteUsers. Enter runs the OK action
 * and Escape closes the dialog.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.controllers.ConfigSetorController;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.entity.Zona;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;

public class CopySectorSettingsDialog extends BaseDialog
{

    /**
     * Receives the batch paste request in acaoBotaoOk; nothing else in this dialog calls it.
     */
    private final ConfigSetorController controller;
    private final LayoutHelper layoutHelper;
    /**
     * Must be a Zona: the header text and the card title cast it without a check, so any other
     * BaseEntity throws ClassCastException while the dialog is built.
     */
    private final BaseEntity copiedEntity;
    /**
     * Holds the keys of the ticked entries from the eligible map, each at most once, in the order
     * they were ticked; checkbox listeners write it and acaoBotaoOk reads it.
     */
    private final List<Integer> selectedSectorsToBePastedIndex;

    public CopySectorSettingsDialog(
        ConfigSetorController controller,
        BaseEntity copiedEntity,
        Map<Integer, String> eligibleSectorsToBePasted
    )
    {
        // Every field is assigned before buildContent runs, because building reads copiedEntity
        // and layoutHelper directly, and the checkbox listeners it installs capture the selection
        // list.
        this.controller = controller;
        this.copiedEntity = copiedEntity;
        this.layoutHelper = new LayoutHelper();
        this.selectedSectorsToBePastedIndex = new ArrayList<>();

        buildContent(eligibleSectorsToBePasted);
    }

    /**
     * Builds the whole dialog body into the inherited panes and ends by adding the buttons, so the
     * constructor returns a fully built dialog.
     */
    private void buildContent(Map<Integer, String> eligibleUserToBePasted)
    {
        GridPane contentGrid = layoutHelper.getGridPane(
            10, new Insets(0, 5, 5, 5), layoutHelper.getColumnConstraints()
        );

        contentGrid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());

        // Row counter: the header, the sector picker and the summary card go into rows 0, 1 and 2
        // of the single-column grid, in that order.
        int linha = 0;

        HBox hbxHeader = buildHeaderHBox();
        VBox vbxSelectUsers = buildSelectUsersToBePastedHBox(eligibleUserToBePasted);
        VBox vbxCopiedSettings = buildCopiedSettingsVBox();

        contentGrid.add(hbxHeader, 0, linha++);
        contentGrid.add(vbxSelectUsers, 0, linha++);
        contentGrid.add(vbxCopiedSettings, 0, linha++);

        ColumnConstraints columnConstraints = new ColumnConstraints();
        columnConstraints.setPercentWidth(100);

        paneConteudo = new GridPane();
        paneConteudo.setHgap(5);
        paneConteudo.setVgap(5);
        paneConteudo.getColumnConstraints().add(columnConstraints);
        // A value of -1 is JavaFX's USE_COMPUTED_SIZE, so this row takes its content's computed
        // height.
        paneConteudo.getRowConstraints().add(new RowConstraints(-1));
        paneConteudo.add(contentGrid, 0, 1);

        paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());
        paneDialog.setCenter(paneConteudo);

        // Enter only runs the OK action, which never closes the dialog, so the user can paste
        // again or close it afterwards; Escape goes through the same close path as the close
        // button; all other keys are ignored.
        paneDialog.setOnKeyPressed(keyEvent ->
        {
            switch (keyEvent.getCode())
            {
                case ENTER:
                    acaoBotaoOk();
                    break;
                case ESCAPE:
                    acaoBotaoCancelar();
                    break;
            }
        });

        // Runs last so the button bar is attached to paneDialog after the centre content, and so
        // focus ends on the close button.
        adicionarBotoes(BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_FECHAR);
    }

    private HBox buildHeaderHBox()
    {
        String title = StringsSistema.getString("AMT_REMOTO_SECTOR_9000_BATCH_PASTE_DIALOG_TITLE");
        Label lblTitle = ComponentesFactory.criarCampoLabel(title, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        HBox titleRow = new HBox();
        titleRow.setAlignment(Pos.TOP_CENTER);
        titleRow.getChildren().add(lblTitle);
        // -1 is USE_COMPUTED_SIZE, so the row's minimum width follows the title label.
        titleRow.setMinWidth(-1);

        return titleRow;
    }

    /**
     * The card title is a format string filled with the copied zone's name; the summary scroll
     * pane is created inside the card's content callback, not here.
     */
    private VBox buildCopiedSettingsVBox()
    {
        return ComponentesFactory.buildExpandableCard(
            String.format(
                StringsSistema.getString("AMT_REMOTO_USERS_9000_BATCH_PASTE_DIALOG_SETTINGS_SUMMARY_TITLE"),
                ((Zona) copiedEntity).getNome()
            ),
            new ArrayList<>(),
            VBox::new,
            contentPane -> {
                ScrollPane summaryScrollPane = getSettingsSummary();
                contentPane.getChildren().add(summaryScrollPane);
            }
       );
    }

    /**
     * Builds one titled group per category from insertion-ordered maps, so rows appear exactly in
     * the order of the put calls. If copiedEntity is not a Zona, this returns an empty scroll
     * pane.
     */
    private ScrollPane getSettingsSummary()
    {
        VBox mainContentVBox = new VBox(5);
        mainContentVBox.setPadding(new Insets(0, 10, 10, 10));

        if (copiedEntity instanceof Zona)
        {
            Zona settings = (Zona) copiedEntity;

            // Keys are localised labels. If two labels in one map resolve to the same text, the
            // later put replaces the earlier value and only one row shows.
            LinkedHashMap<String, Object> activeSetting = new LinkedHashMap<>();
            LinkedHashMap<String, Object> tipoSettings = new LinkedHashMap<>();
            LinkedHashMap<String, Object> particoesSettings = new LinkedHashMap<>();
            LinkedHashMap<String, Object> generalSettings = new LinkedHashMap<>();
            LinkedHashMap<String, Object> modeSettings = new LinkedHashMap<>();
            LinkedHashMap<String, Object> bypassSettings = new LinkedHashMap<>();
            LinkedHashMap<String, Object> inputEntrySettings = new LinkedHashMap<>();
            LinkedHashMap<String, Object> pgmSettings = new LinkedHashMap<>();

            activeSetting.put(StringsSistema.getString("AMT_REMOTO_SETORES_ATIVA"), settings.isAtiva());

            // The raw type value is turned into its ZoneType9000 constant, and that constant's
            // name key is localised again, so the summary shows a text name, not a number.
            tipoSettings.put(StringsSistema.getString("AMT_REMOTO_USERS_9000_CARD_TYPE"), StringsSistema.getString(Zona.ZoneType9000.extractZoneType9000(settings.getTipo()).getNameKey()));

            particoesSettings.put(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO"), settings.getParticao());

            generalSettings.put(StringsSistema.getString("AMT_REMOTO_SETORES_SENSIBILITY_TIME"), settings.getSensibilityTime());
            generalSettings.put(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES"), StringsSistema.getString(Zona.Interconnections.extractZoneInterconnections(settings.getInterconnections()).getNameKey()));
            generalSettings.put(StringsSistema.getString("AMT_REMOTO_SETORES_GENERAL_PERMISSION_9000_SHORT_DETECTION"), settings.isShortDetection());
            generalSettings.put(StringsSistema.getString("AMT_REMOTO_SETORES_GENERAL_PERMISSION_9000_TAMPER_DETECTION"), settings.isTamperDetection());
            generalSettings.put(StringsSistema.getString("AMT_REMOTO_SETORES_GENERAL_PERMISSION_9000_MASK_DETECTION"), settings.isMaskDetection());

            modeSettings.put(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE"), settings.getSmartTime());
            modeSettings.put(StringsSistema.getString("AMT_REMOTO_SETORES_OPEN_ZONE_WARNING_TIME"), settings.getOpenWarningTime());
            modeSettings.put(StringsSistema.getString("AMT_REMOTO_SETORES_INATIVE_WARNING_TIME"), settings.getInactiveWarningTime());
            modeSettings.put(StringsSistema.getString("AMT_REMOTO_SETOR_INTELIGENTE"), settings.isInteligente());
            modeSettings.put(StringsSistema.getString("AMT_REMOTO_SETOR_SILENCIOSA"), settings.isSilenciosa());
            modeSettings.put(StringsSistema.getString("AMT_REMOTO_SETOR_STAY"), settings.isStay());
            modeSettings.put(StringsSistema.getString("AMT_REMOTO_SETOR_CHIME"), settings.isChime());
            modeSettings.put(StringsSistema.getString("AMT_REMOTO_SETORES_MODE_PERMISSION_9000_OPEN_ZONE_WARNING"), settings.isOpenWarningZone());
            modeSettings.put(StringsSistema.getString("AMT_REMOTO_SETOR_NA"), settings.isNa());
            modeSettings.put(StringsSistema.getString("AMT_REMOTO_SETORES_MODE_PERMISSION_9000_INACTIVE_WARNING"), settings.isInactiveWarningZone());

            bypassSettings.put(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_CANCELAMENTO_AUTO_ABERTURA_ZONA"), settings.isEnableAutoBypass());
            bypassSettings.put(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA"), settings.getNumberOfTriggerToBypass());

            inputEntrySettings.put(StringsSistema.getString("AMT_REMOTO_SETORES_INPUT_ARM_PERMISSION_ZONE_OF_INPUT_ARM"), settings.isZoneToArmDisarm());

            // The eight per-partition arm flags are listed only when the zone arms or disarms;
            // otherwise the group has just the one flag row (1 entry instead of 12).
            if(settings.isZoneToArmDisarm())
            {
                inputEntrySettings.put(StringsSistema.getString("AMT_REMOTO_SETORES_INPUT_ARM_PERMISSION_ALLOW_ARM"), settings.isAllowToArm());
                inputEntrySettings.put(StringsSistema.getString("AMT_REMOTO_SETORES_INPUT_ARM_PERMISSION_ALLOW_DISARM"), settings.isAllowToDisarm());
                inputEntrySettings.put(StringsSistema.getString("AMT_REMOTO_SETORES_INPUT_ARM_PERMISSION_ALLOW_STAY_ARM"), settings.isAllowToStayArm());
                inputEntrySettings.put(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_1"), settings.isArmInputPartition1());
                inputEntrySettings.put(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_2"), settings.isArmInputPartition2());
                inputEntrySettings.put(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_3"), settings.isArmInputPartition3());
                inputEntrySettings.put(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_4"), settings.isArmInputPartition4());
                inputEntrySettings.put(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_5"), settings.isArmInputPartition5());
                inputEntrySettings.put(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_6"), settings.isArmInputPartition6());
                inputEntrySettings.put(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_7"), settings.isArmInputPartition7());
                inputEntrySettings.put(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_8"), settings.isArmInputPartition8());
            }

            pgmSettings.put(StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_1"), settings.isBlocoPgm1());
            pgmSettings.put(StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_2"), settings.isBlocoPgm2());
            pgmSettings.put(StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_3"), settings.isBlocoPgm3());
            pgmSettings.put(StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_4"), settings.isBlocoPgm4());
            pgmSettings.put(StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_5"), settings.isBlocoPgm5());
            pgmSettings.put(StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_6"), settings.isBlocoPgm6());
            pgmSettings.put(StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_7"), settings.isBlocoPgm7());
            pgmSettings.put(StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_8"), settings.isBlocoPgm8());

            // Every map above gets at least one entry for a Zona, so all eight groups are drawn;
            // createSettingsGroup would skip any that were empty.
            createSettingsGroup(mainContentVBox, StringsSistema.getString("AMT_REMOTO_SETORES_ATIVA"), activeSetting);
            createSettingsGroup(mainContentVBox, StringsSistema.getString("AMT_REMOTO_USERS_9000_CARD_TYPE"), tipoSettings);
            createSettingsGroup(mainContentVBox, StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO"), particoesSettings);
            createSettingsGroup(mainContentVBox, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_GERAL"), generalSettings);
            createSettingsGroup(mainContentVBox, StringsSistema.getString("AMT_REMOTO_PGMS_PGM_MODO"), modeSettings);
            createSettingsGroup(mainContentVBox, StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_BYPASS_EVENT"), bypassSettings);
            createSettingsGroup(mainContentVBox, StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA"), inputEntrySettings);
            createSettingsGroup(mainContentVBox, StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_TITULO"), pgmSettings);
        }

        ScrollPane scrollPane = new ScrollPane(mainContentVBox);
        scrollPane.setFitToWidth(true);
        // The summary scrolls vertically past 300 pixels of height; horizontal scrolling is turned
        // off and fitToWidth makes the rows wrap to the pane width.
        scrollPane.setMaxHeight(300);
        scrollPane.setMinWidth(200);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setStyle(
            "-fx-background: transparent;" +
                "-fx-background-color: #f9f9f9;" +
                "-fx-border-color: #cccccc;" +
                "-fx-border-radius: 4;"
        );

        return scrollPane;
    }

    /**
     * Adds a bold title followed by a two-column tile grid, with one tile per map entry in the
     * map's iteration order. A null or empty map adds nothing, not even the title.
     */
    private void createSettingsGroup(VBox parentContainer, String groupTitle, Map<String, Object> settingsMap)
    {
        if (settingsMap == null || settingsMap.isEmpty())
        {
            return;
        }

        Label titleLabel = ComponentesFactory.criarCampoLabel(groupTitle);
        titleLabel.setStyle("-fx-font-size: 14px; -fx-font-weight: bold; -fx-text-fill: #333333;");
        // Puts 10 pixels above each group title and 5 below, so consecutive groups are visibly
        // separated inside the 5-pixel-spaced VBox.
        VBox.setMargin(titleLabel, new Insets(10, 0, 5, 0));

        TilePane groupTilePane = new TilePane();
        groupTilePane.setHgap(15);
        groupTilePane.setVgap(8);
        groupTilePane.setPrefColumns(2);

        for (Map.Entry<String, Object> entry : settingsMap.entrySet())
        {
            TextFlow settingNode = createSettingTextFlow(entry.getKey(), entry.getValue());
            groupTilePane.getChildren().add(settingNode);
        }

        parentContainer.getChildren().addAll(titleLabel, groupTilePane);
    }

    /**
     * Renders one "label: value" line with the label in bold. Booleans become the localised
     * enabled/disabled words; any other value goes through String.valueOf, so 30 shows as "30" and
     * null shows as "null".
     */
    private TextFlow createSettingTextFlow(String labelText, Object value)
    {
        Text label = new Text(labelText + ": ");
        label.setStyle("-fx-font-weight: bold; -fx-font-size: 12px;");

        String valueText;
        if (value instanceof Boolean)
        {
            valueText = (Boolean) value ? StringsSistema.getString("PELRETRA_HABILITADO") : StringsSistema.getString("PELRETRA_DESABILITADO");
        } else
        {
            valueText = String.valueOf(value);
        }

        Text valueNode = new Text(valueText);
        valueNode.setStyle("-fx-font-size: 12px;");

        return new TextFlow(label, valueNode);
    }

    /**
     * Builds the description, a select-all box and a scrollable two-column list with one checkbox
     * row per map entry, in the map's own iteration order. The map key is the id stored in the
     * selection list, and the value is the displayed name.
     */
    private VBox buildSelectUsersToBePastedHBox(Map<Integer, String> eligibleUserToBePasted)
    {
        VBox container = new VBox(10);
        container.setPadding(new Insets(5, 0, 5, 0));

        Text descriptionText = new Text(
            String.format(
                StringsSistema.getString("AMT_REMOTO_SECTOR_9000_BATCH_PASTE_DIALOG_SELECT_SECTOR_INFO"),
                ((Zona) copiedEntity).getNome()
            )
        );

        descriptionText.setFont(Font.font("system", 14));

        TextFlow textFlow = new TextFlow(descriptionText);

        container.getChildren().add(textFlow);

        List<CheckBox> userCheckBoxes = new ArrayList<>();

        TilePane tilePane = new TilePane();
        tilePane.setHgap(15);
        tilePane.setVgap(8);
        tilePane.setPadding(new Insets(10));
        tilePane.setPrefColumns(2);

        // An empty map gives an empty list; select-all then changes nothing and the OK action
        // shows the alert.
        for (Map.Entry<Integer, String> userEntry : eligibleUserToBePasted.entrySet())
        {
            Integer userId = userEntry.getKey();
            String userName = userEntry.getValue();

            HBox userRow = new HBox(5);
            userRow.setAlignment(Pos.CENTER_LEFT);
            userRow.setStyle("-fx-cursor: hand;");

            userRow.setPrefWidth(200);
            userRow.setMaxWidth(200);

            CheckBox checkBox = new CheckBox();
            checkBox.setStyle("-fx-transform: scale(0.85);");
            userCheckBoxes.add(checkBox);

            // The id is zero-padded to three digits, so id 7 named "Porta" shows as "007 - Porta";
            // ids of 1000 and more print in full. A null key would throw here on intValue.
            Label nameLabel = ComponentesFactory.criarCampoLabel(String.format("%03d - ", userId.intValue()) + userName);
            nameLabel.setStyle("-fx-font-size: 12px; -fx-text-fill: #333333;");

            // userId is an Integer, so remove resolves to remove(Object) and removes that id by
            // equality, not the element at that index. The contains check keeps ids unique when a
            // box is set to true more than once.
            checkBox.selectedProperty().addListener((obs, wasSelected, isNowSelected) ->
            {
                if (isNowSelected)
                {
                    if (!selectedSectorsToBePastedIndex.contains(userId))
                    {
                        selectedSectorsToBePastedIndex.add(userId);
                    }
                } else
                {
                    selectedSectorsToBePastedIndex.remove(userId);
                }
            });

            // Clicking anywhere on the fixed 200-pixel row toggles the box, which in turn fires
            // both selection listeners.
            userRow.setOnMouseClicked(event ->
                checkBox.setSelected(!checkBox.isSelected())
            );

            userRow.getChildren().addAll(checkBox, nameLabel);
            tilePane.getChildren().add(userRow);
        }

        CheckBox selectAllCheckBox = new CheckBox(StringsSistema.getString("AMT_REMOTO_SELECT_ALL"));
        // onAction fires only on user interaction, not on the setSelected calls made by the sync
        // listener below, so the two handlers do not loop. Each setSelected here fires the per-box
        // listeners, which update the selection list one id at a time.
        selectAllCheckBox.setOnAction(event ->
        {
            boolean isSelected = selectAllCheckBox.isSelected();
            for (CheckBox userCb : userCheckBoxes)
            {
                userCb.setSelected(isSelected);
            }
        });

        // Keeps the select-all box in sync with the individual checkboxes
        userCheckBoxes.forEach(cb -> cb.selectedProperty().addListener((obs, was, isNow) ->
        {
            // Recounts every box on each change. With 3 boxes and 2 ticked the select-all box
            // turns indeterminate; with 3 of 3 it is ticked; with 0 it is cleared.
            long selectedCount = userCheckBoxes.stream().filter(CheckBox::isSelected).count();
            if (selectedCount == userCheckBoxes.size())
            {
                selectAllCheckBox.setIndeterminate(false);
                selectAllCheckBox.setSelected(true);
            } else if (selectedCount == 0)
            {
                selectAllCheckBox.setIndeterminate(false);
                selectAllCheckBox.setSelected(false);
            } else
            {
                selectAllCheckBox.setIndeterminate(true);
            }
        }));

        HBox selectAllContainer = new HBox(selectAllCheckBox);
        selectAllContainer.setAlignment(Pos.CENTER_LEFT);
        selectAllContainer.setPadding(new Insets(5, 0, 0, 10));

        // Added before the scroll pane, so select-all sits between the description and the sector
        // list.
        container.getChildren().add(selectAllContainer);

        ScrollPane scrollPane = new ScrollPane(tilePane);
        scrollPane.setFitToWidth(true);
        // Like the summary, the sector list scrolls vertically beyond 300 pixels of height and
        // never horizontally.
        scrollPane.setMaxHeight(300);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setStyle(
            "-fx-background: transparent;" +
                "-fx-background-color: #f9f9f9;" +
                "-fx-border-color: #cccccc;" +
                "-fx-border-radius: 4;"
        );

        container.getChildren().add(scrollPane);

        return container;
    }

    @Override
    protected void acaoBotaoOk()
    {
        // With nothing ticked, only the alert is shown and the controller is not called. The
        // dialog stays open in both branches.
        if (selectedSectorsToBePastedIndex != null && !selectedSectorsToBePastedIndex.isEmpty())
        {
            // The list passed is this dialog's own selection list. If the call throws, the success
            // notification below is not shown.
            controller.batchPasteUsers((Zona) copiedEntity, selectedSectorsToBePastedIndex);
            new NotificacaoDialog(
                NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_USERS_9000_BATCH_PASTE_DIALOG_SUCCESSFUL_PASTE")
            ).mostrarDialog();
        } else
        {
            new NotificacaoDialog(
                NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_SECTOR_9000_BATCH_PASTE_ALERT")
            ).mostrarDialog();
        }
    }

    @Override
    protected void acaoBotaoCancelar()
    {
        fecharDialog();
    }

    @Override
    protected void acaoBotaoEnviar()
    {
        System.out.println("not implemented");
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario)
    {
        // NAO USADO.
    }

    @Override
    public void fecharDialog()
    {
        // Both hide and close are called on the dialog; this is the path used by Escape and by the
        // close button.
        dialog.hide();
        dialog.close();
    }

    @Override
    protected void configurarDialog(Stage node)
    {
        // Ignores the given stage and applies the same configuration as the no-argument overload.
        configurarDialog();
    }

    @Override
    protected void configurarDialog()
    {
        // Replaces the dialog field with the stage returned by the factory, so later calls such as
        // setOwner, show and close act on that returned stage.
        dialog = ComponentesFactory.configurarDialogUsuarioCentral(dialog, 600);
    }

    @Override
    protected void setOwner(Stage node)
    {
        // JavaFX allows initOwner only before the stage is first shown; a later call throws
        // IllegalStateException.
        dialog.initOwner(node);
    }

    @Override
    protected void setTitulo(String titulo)
    {
        // Only stores the title pane in the inherited field; nothing in this class attaches it to
        // paneDialog.
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    /**
     * Creates the buttons in the order given and right-aligns them on the baseline. Clicks are
     * handled through setOnMouseClicked, and the Enter and Escape keys are handled separately on
     * paneDialog.
     */
    @Override
    protected void adicionarBotoes(BaseDialog.TipoBotoes... botoes)
    {
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

        for (BaseDialog.TipoBotoes botao : botoes)
        {
            switch (botao)
            {
                case BOTAO_OK:
                    // The OK button is labelled with the paste text but runs the same acaoBotaoOk
                    // as the Enter key.
                    btnEnviar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("AMT_REMOTO_PASTE"));
                    btnEnviar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());

                    btnEnviar.setOnMouseClicked(event -> acaoBotaoOk());
                    paneBotoes.getChildren().add(btnEnviar);
                    break;
                case BOTAO_FECHAR:
                    btnCancelar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_FECHAR"));
                    btnCancelar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_SECUNDARIO.getClasse());

                    btnCancelar.setOnMouseClicked(event -> acaoBotaoCancelar());
                    paneBotoes.getChildren().add(btnCancelar);
                    break;
            }
        }

        paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
        paneDialog.setBottom(paneBotoes);

        // Initial focus goes to the close button, not to the paste button.
        ComponentControl.requestFocus(btnCancelar);
    }

    @Override
    public void mostrarDialog()
    {
        // show does not block, so this returns while the dialog is still open; results are handled
        // inside acaoBotaoOk.
        dialog.show();
    }

}
