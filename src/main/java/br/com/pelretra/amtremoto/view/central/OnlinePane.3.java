package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.model.online.ParticaoOnline;
import br.com.pelretra.amtremoto.model.online.PgmOline;
import br.com.pelretra.amtremoto.model.online.ZonaOnline;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.central.online.reset.PanelResetView;
import br.com.pelretra.amtremoto.view.central.online.reset.impl.Amt9000ResetViewImpl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.SetorOnlineCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.RowConstraints;

public class OnlinePane extends BorderPane implements RequestPanelStatusManagerDelegate {

    /**
     * These statics are shared by every OnlinePane instance and survive rebuilds of the tab.
     */
    public static Map<Integer, ZonaOnline> SELECTED_ZONES;
    public static BooleanProperty SELECT_ALL_SECTORS = new SimpleBooleanProperty(false);
    public static boolean FILTER_OPENED_ZONES = false;
    public static boolean FILTER_TRIGGERED_ZONES = false;
    public static boolean FILTER_BYPASS_ZONES = false;

    private final List<Integer> filterPartitionList;
    private int numberOfColumns;
    private boolean displayIconDescription;
    private final List<SetorOnlineCard> lastSectorList = new ArrayList<>();
    private Online entity;
    private Online entityTemporaria;

    private final LayoutHelper layoutHelper;

    private final Button btnTituloSetores;
    private final Button btnTituloReset;
    private GridPane sectorFilterGridPane;
    private Button abaAtual;

    private PanelResetView panelResetView;

    private void acaoSalvarEnviar(boolean bypass) {
        if (!CentralHelper.isConnected()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL"))
                    .mostrarDialog();
            return;
        }

        if (bypass) {
            // The armed-partition check is skipped for 8000/Pro/Lite and 9000 panels. On other
            // panels, bypass is refused if any partition is armed or armed in stay mode.
            if (!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000()) {
                AtomicBoolean isArmed = new AtomicBoolean(false);
                entity.getParticaoList().forEach(partition -> {
                    if (partition.isAtivada() || partition.isAtivadaStay()) {
                        isArmed.set(true);
                    }
                });
                if (isArmed.get()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ONLINE_TAB_BYPASS_PANEL_ARMED")).mostrarDialog();
                    return;
                }
            }

            // The 45-zone cap applies only to these models, and to a 4010 whose panel version is
            // below 570. The count comes from SELECTED_ZONES, so that map must be non-null
            // whenever a bypass is requested.
            if ((SELECTED_ZONES.size() > 45) && (CentralHelper.is2018E3G() || CentralHelper.is2018EEG()
                    || CentralHelper.is1016() || CentralHelper.is2118EG()
                    || (CentralHelper.is4010() && CentralHelper.getPanelVersion() < 570))) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ONLINE_TAB_BYPASS_MORE_45_ZONES")).mostrarDialog();
                return;
            }

            if (SELECTED_ZONES.isEmpty()) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO_SEM_SETOR_SELECIONADO")).mostrarDialog();
                return;
            }
        }

        // Polling is stopped only after every check has passed, so an early return above leaves it
        // running. It must be stopped before the task starts so status requests do not interleave
        // with the bypass commands.
        stopRequestPanelStatusSchedule();

        AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                // A bypass sends the temporary zone list. Otherwise the bypass is cleared on all
                // zones, which needs no selection.
                final boolean bypassActionSuccess = bypass
                        ? getController().bypassZones(entityTemporaria.getZonaList())
                        : getController().cleanUpBypassZones();

                if (bypassActionSuccess) {
                    // On the 9000, the status refresh waits 3 seconds after a successful command.
                    // Selections are cleared and the view refreshed only when the command
                    // succeeded.
                    if (CentralHelper.is9000()) {
                        TimeUnit.SECONDS.sleep(3);
                    }

                    clearAllSelections(true);
                    updateViewWithNewStatus();
                }
                return bypassActionSuccess;
            }
        };

        task.setOnSucceeded(e -> _lambda$acaoSalvarEnviar$30(aguardeDialog, task, e));

        task.setOnCancelled(e -> _lambda$acaoSalvarEnviar$31(aguardeDialog, e));

        task.setOnFailed(e -> _lambda$acaoSalvarEnviar$32(aguardeDialog, e));

        // The command runs off the UI thread while the wait dialog is shown.
        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    private GridPane buildResetGridPane() {
        // The old tab button is passed before abaAtual is reassigned, so the styling can move from
        // the previous tab to this one.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloReset);
        abaAtual = btnTituloReset;

        if (!CentralHelper.is9000()) {
            return getFactoryResetGrid();
        }

        // The 9000 reset view is created once and then refreshed with the current bus device map
        // on every call.
        if (panelResetView == null) {
            panelResetView = new Amt9000ResetViewImpl(this, entity.getBusDeviceTypeMap());
        }

        panelResetView.updateResetPresenterData(entity.getBusDeviceTypeMap());

        return panelResetView.getResetGridPane();
    }

    /**
     * Copies the live open, triggered, bypass and partition state into the temporary zones by
     * index. Both lists must be index-aligned, and the temporary list at least as long as the live
     * one. A null or empty live list leaves the temporary list untouched.
     */
    private List<ZonaOnline> mergeZonaEntity() {
        if ((entity.getZonaList() != null) && !entity.getZonaList().isEmpty()) {
            for (int ii = 0; ii < entity.getZonaList().size(); ++ii) {
                if (entity.getZonaList().get(ii).isAberta() != entityTemporaria.getZonaList().get(ii).isAberta()) {
                    entityTemporaria.getZonaList().get(ii).setAberta(entity.getZonaList().get(ii).isAberta());
                }

                if (entity.getZonaList().get(ii).isDisparada() != entityTemporaria.getZonaList().get(ii).isDisparada()) {
                    entityTemporaria.getZonaList().get(ii).setDisparada(entity.getZonaList().get(ii).isDisparada());
                }

                if (entity.getZonaList().get(ii).isBypass() != entityTemporaria.getZonaList().get(ii).isBypass()) {
                    entityTemporaria.getZonaList().get(ii).setBypass(entity.getZonaList().get(ii).isBypass());
                }

                if (entity.getZonaList().get(ii).getPartition() != entityTemporaria.getZonaList().get(ii).getPartition()) {
                    entityTemporaria.getZonaList().get(ii).setPartition(entity.getZonaList().get(ii).getPartition());
                }
            }
        }

        return entityTemporaria.getZonaList();
    }

    private List<ParticaoOnline> mergeParticaoEntity() {
        List<ParticaoOnline> partitions = this.entity.getParticaoList();
        List<ParticaoOnline> tempPartitions = this.entityTemporaria.getParticaoList();

        // Only the triggered and armed flags are merged. An exception at one index, such as a
        // shorter temporary list, is printed and the loop continues with the next index.
        for (int i = 0; i < partitions.size(); i++) {
            try {
                ParticaoOnline onlinePartition = partitions.get(i);
                ParticaoOnline tempOnlinePartition = tempPartitions.get(i);
                if (onlinePartition.isDisparada() != tempOnlinePartition.isDisparada()) {
                    tempOnlinePartition.setDisparada(onlinePartition.isDisparada());
                }

                if (onlinePartition.isAtivada() != tempOnlinePartition.isAtivada()) {
                    tempOnlinePartition.setAtivada(onlinePartition.isAtivada());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return tempPartitions;
    }

    private void mergePgmEntity() {

        List<PgmOline> pgmsOnline = entity.getPgmOnlineList();

        // There is no length guard here, so the temporary PGM list must be at least as long as the
        // live one.
        for (int ii = 0; ii < pgmsOnline.size(); ++ii) {
            if (pgmsOnline.get(ii).isAtivado() != entityTemporaria.getPgmOnlineList().get(ii).isAtivado()) {
                entityTemporaria.getPgmOnlineList().get(ii).setAtivado(pgmsOnline.get(ii).isAtivado());
            }
        }
    }

    private GridPane carregaAbaSetores(Map<String, List<Dispositivos>> deviceMap, boolean changeTab) {
        // Atualizar botão da Aba
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloSetores);

        final double overallWidthPercent = 100.0; // 100% largura do painel

        GridPane gridPrincipal = new GridPane();
        GridPane gridSectorsCards = new GridPane();

        RowConstraints line = new RowConstraints();
        ColumnConstraints optionsColumn = new ColumnConstraints();

        ColumnConstraints fullWidthColumn = new ColumnConstraints();

        gridPrincipal.setPadding(new Insets(0, 0, 20, 0));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        gridSectorsCards.setPadding(new Insets(0, 2, 20, 2));
        gridSectorsCards.setVgap(5);
        gridSectorsCards.setHgap(5);
        gridSectorsCards.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        gridSectorsCards.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());

        line.setVgrow(Priority.ALWAYS);
        line.setValignment(VPos.CENTER);

        ColumnConstraints treeWayColumn = new ColumnConstraints();

        final double percent = overallWidthPercent / 3.0;

        treeWayColumn.setPercentWidth(percent);
        treeWayColumn.setHgrow(Priority.ALWAYS);

        optionsColumn.setPercentWidth(67.0);
        optionsColumn.setHgrow(Priority.ALWAYS);

        fullWidthColumn.setPercentWidth(overallWidthPercent);
        fullWidthColumn.setHgrow(Priority.ALWAYS);

        gridPrincipal.getColumnConstraints().addAll(fullWidthColumn);

        // The field numberOfColumns set to 1 gives two column constraints, and any other value
        // gives three. The local variable below shadows the field and controls wrapping from the
        // layout helper instead.
        List<ColumnConstraints> columns = layoutHelper.generateColumns(this.numberOfColumns == 1 ? 2 : 3);
        gridSectorsCards.getColumnConstraints().addAll(columns);

        List<SetorOnlineCard> newSectorList = new ArrayList<>();

        int currentColumn = 0;
        // Cards start on row 1 and wrap after numberOfColumns cards. With 3 columns, the 7th card
        // lands in column 0 of row 3.
        int currentLine = 1;
        int numberOfColumns = 2;

        if (layoutHelper.getNumberOfColumns() == 3) {
            numberOfColumns = 3;
        }

        OnlineController onlineController = getController();

        List<ZonaOnline> temporaryZoneList = entityTemporaria.getZonaList();

        if (temporaryZoneList == null) {
            temporaryZoneList = new ArrayList<>();
        }

        // Sensor modulation must be set on the temporary zones before their cards are built.
        if (CentralHelper.is1000SmartOr2018ESmart()) {
            defineRegisteredSensorModulation(getDispositivosByIndex(deviceMap, Dispositivos.DeviceType.SENSOR), temporaryZoneList);
        }

        boolean isSelectZone = SELECT_ALL_SECTORS.get();
        for (ZonaOnline temporaryZone : temporaryZoneList) {
            try {
                if (invalidateZoneUsingFilters(temporaryZone)) {
                    continue;
                }

                ZonaOnline updatedZone = getUpdatedSector(temporaryZone);

                // Atualiza o estado de bypass
                updatedZone.setBypass(temporaryZone.isBypass());

                SetorOnlineCard setorOnlineCard = new SetorOnlineCard(onlineController, temporaryZone, updatedZone,
                        isSelectZone);

                newSectorList.add(setorOnlineCard);
                gridSectorsCards.add(setorOnlineCard, currentColumn++, currentLine);
                if (currentColumn == numberOfColumns) {
                    currentColumn = 0;
                    currentLine++;
                }

            } catch (Exception e) {
                // A failing zone is logged and skipped so the remaining cards still render.
                Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, e);
            }
        }

        if (displayIconDescription) {
            setUpSectorsIconDescriptions();
        } else {
            resizeBottomSeparatorPadding(50);
        }

        GlobalObjects.getStage().setMinWidth(1200);

        // The previous cards are replaced only after every new card has been built.
        lastSectorList.clear();
        lastSectorList.addAll(newSectorList);

        // Communicator 4G panels get no header. Row 0 holds the header and row 1 the cards.
        if (!CentralHelper.isCommunicator4G()) {
            gridPrincipal.add(buildSectorTabHeader(changeTab), 0, 0);
        }

        gridPrincipal.add(gridSectorsCards, 0, 1);

        abaAtual = btnTituloSetores;

        if (entity != null) {
            String versaoFirmware = entity.getVersaoFirmware();
            if (versaoFirmware != null) {
                // Builds the numeric version from the firmware string. With three or more parts,
                // only the first character of the second and third parts is kept, so "1.23.45"
                // becomes 124. With two parts they are concatenated, so "5.70" becomes 570. A
                // single part leaves the version unchanged, and a non-numeric part throws
                // NumberFormatException out of this method.
                String[] split = versaoFirmware.split("\\.");
                if (split.length > 2) {
                    GlobalObjects.getConexao().getCliente().getCentral()
                            .setVersao(Integer.parseInt(split[0] + split[1].charAt(0) + split[2].charAt(0)));
                } else if (split.length > 1) {
                    GlobalObjects.getConexao().getCliente().getCentral().setVersao(Integer.parseInt(split[0] + split[1]));
                }
            }
        }

        return gridPrincipal;
    }

    /**
     * Returns true when the zone must be hidden. Null and non-user zones are always hidden. Each
     * active status filter must match, so the filters combine as AND.
     */
    private boolean invalidateZoneUsingFilters(ZonaOnline temporaryZone) {
        if ((temporaryZone == null) || !temporaryZone.isUser()) return true;
        
        if (FILTER_OPENED_ZONES && !temporaryZone.isAberta()) return true;
        
        if (FILTER_TRIGGERED_ZONES && !temporaryZone.isDisparada()) return true;
        
        if (FILTER_BYPASS_ZONES && !temporaryZone.isBypass()) return true;
        
        // On the 1000 Smart, zones 13 to 24 are never shown.
        if (CentralHelper.is1000Smart()
                && (temporaryZone.getId() > 12) && (temporaryZone.getId() < 25)) return true;
        
        // On the 9000, an empty partition list means no partition filter. Otherwise the zone is
        // shown only if its partition is in the list.
        if (CentralHelper.is9000() && !filterPartitionList.isEmpty()) {
            for (int partition : filterPartitionList) {
                if (partition == temporaryZone.getPartition()) return false;
            }
            
            return true;
        }

        return false;
    }

    /**
     * Matches the live zone by id. If there is no match, the temporary zone itself is returned, so
     * the bypass copy that follows changes nothing.
     */
    private ZonaOnline getUpdatedSector(ZonaOnline temporaryZone) {
        return entity.getZonaList().stream().filter(zonaOnline -> zonaOnline.getId() == temporaryZone.getId())
                .findFirst().orElse(temporaryZone);
    }

    /**
     * Clears the shared static filters as well as this pane's partition list.
     */
    private void resetFilters() {
        FILTER_BYPASS_ZONES = false;
        FILTER_OPENED_ZONES = false;
        FILTER_TRIGGERED_ZONES = false;
        SELECT_ALL_SECTORS.set(false);
        filterPartitionList.clear();
    }

    private GridPane buildSectorTabHeader(boolean changeTab) {
        ColumnConstraints sectorHeaderColumnConstraints = new ColumnConstraints();
        sectorHeaderColumnConstraints.setPercentWidth(100.0);
        sectorHeaderColumnConstraints.setHgrow(Priority.ALWAYS);

        GridPane sectorTabHeader = new GridPane();
        sectorTabHeader.setVgap(15);

        sectorTabHeader.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        sectorTabHeader.getColumnConstraints().add(sectorHeaderColumnConstraints);

        HBox hbxSectorButtonActions = buildSectorButtonActions();

        Label lblSelectAll = buildZoneFilterOption(StringsSistema.getString("AMT_REMOTO_ONLINE_SETORES_SELECIONAR_TODOS"),
                SELECT_ALL_SECTORS.get(), event -> _lambda$buildSectorTabHeader$34(event));

        ((CheckBox) lblSelectAll.getGraphic()).selectedProperty().bindBidirectional(SELECT_ALL_SECTORS);

        Region spacer = new Region();
        // The spacer grows to push the action buttons to the right edge.
        HBox.setHgrow(spacer, Priority.ALWAYS);

        // The 9000 puts the status filters inside a collapsible pane under the filter button.
        // Other panels show them directly in row 0.
        if (!CentralHelper.is9000()) {
            HBox hbxSectorStatusFilter = buildSectorStatusFilters();

            sectorTabHeader.add(hbxSectorStatusFilter, 0, 0);
            sectorTabHeader.add(new HBox(lblSelectAll, spacer, hbxSectorButtonActions), 0, 1);

            return sectorTabHeader;
        }

        GridPane sectorFilterPane = createAmt9000SectorFilterPane(changeTab);

        sectorTabHeader.add(new HBox(buildAmt9000FilterButton(sectorFilterPane, changeTab), spacer, hbxSectorButtonActions), 0, 0);
        sectorTabHeader.add(sectorFilterPane, 0, 1);
        sectorTabHeader.add(lblSelectAll, 0, 2);

        return sectorTabHeader;
    }

    private HBox buildSectorButtonActions() {
        Button btnAnular = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_ONLINE_SETORES_ACAO_ANULAR"),
                80);
        btnAnular.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_ACAO_ANULAR_SENSORES_TOOLTIP")));
        btnAnular.setOnAction(event -> _lambda$buildSectorButtonActions$35(event));

        Button btnLimpar = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_SETORES_ACAO_LIMPAR"),
                185);
        btnLimpar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_ACAO_LIMPAR_SENSORES_TOOLTIP")));
        btnLimpar.setOnAction(event -> _lambda$buildSectorButtonActions$36(event));

        Button btnClearTrigger = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_SETORES_ACAO_LIMPAR_DISPARO"),
                200);
        btnClearTrigger.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_ACAO_LIMPAR_DISPAROS_SENSORES_TOOLTIP")));
        btnClearTrigger.setOnAction(event -> _lambda$buildSectorButtonActions$37(event));
        // The clear-trigger button state is taken from the entity as it is when the header is
        // built.
        disableOrEnableclearTriggeredZone(entity, btnClearTrigger);

        return new HBox(10, btnAnular, btnLimpar, btnClearTrigger);
    }

    private GridPane createAmt9000SectorFilterPane(boolean changeTab) {
        // Outside a tab change, the existing pane is reused so its selections and open state
        // survive a refresh. The first call therefore needs changeTab true, or null is returned.
        if (!changeTab) return sectorFilterGridPane;

        ColumnConstraints columnConstraints = new ColumnConstraints();
        columnConstraints.setPercentWidth(100.0);

        sectorFilterGridPane = new GridPane();
        sectorFilterGridPane.setPadding(new Insets(0, 0, 15, 0));
        sectorFilterGridPane.setVgap(15);
        sectorFilterGridPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        sectorFilterGridPane.getColumnConstraints().add(columnConstraints);

        sectorFilterGridPane.add(buildSectorStatusFilters(), 0, 0);

        // The partition filter appears only when there is more than one partition.
        if (entity.getParticaoList().size() > 1) {
            sectorFilterGridPane.add(buildPartitionFilter(), 0, 1);
        }

        // Spans every column of whatever grid it is placed in.
        GridPane.setColumnSpan(sectorFilterGridPane, Integer.MAX_VALUE);

        return sectorFilterGridPane;
    }

    private Button buildAmt9000FilterButton(GridPane zoneFilterGridPane, boolean changeTab) {
        Button btnFilters = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_FILTER_BUTTON_TITLE"));
        btnFilters.setGraphic(new ImageView(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.IMAGEM_FILTER.getCaminho(),
                28.0, 28.0)));

        btnFilters.setGraphicTextGap(15.0);
        btnFilters.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BUSCAR_CENTRAL_TOOLTIP")));
        btnFilters.setOnAction(event -> _lambda$buildAmt9000FilterButton$38(zoneFilterGridPane, event));

        btnFilters.setMaxWidth(200.0);
        btnFilters.setMinWidth(200.0);

        // The pane is collapsed only on a tab change, so status refreshes keep it open or closed
        // as the user left it. Making it unmanaged also removes its space from the layout.
        if (changeTab) {
            zoneFilterGridPane.setVisible(false);
            zoneFilterGridPane.setManaged(false);
        }

        return btnFilters;
    }
}
