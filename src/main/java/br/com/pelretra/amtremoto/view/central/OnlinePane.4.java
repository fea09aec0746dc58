package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.model.online.ParticaoOnline;
import br.com.pelretra.amtremoto.model.online.PgmOline;
import br.com.pelretra.amtremoto.model.online.ZonaOnline;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.SetorOnlineCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.event.EventHandler;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * Tela principal da central online
 * 
 */
public class OnlinePane extends BorderPane implements RequestPanelStatusManagerDelegate {

    private enum Abas {
        SETORES,
        PARTICOES,
        PGMS,
        PROBLEMAS,
        GERAL,
        STATUS,
        BARRAMENTO,
        CONEXOES,
        DISPOSITIVOS,
        RESETS,
        FIRMWARE_UPDATE,
        SECTORS_TEST,
        ERASE_DEVICE
    }
    
    /**
     * Indica se a opção de selecionar todos os setores está marcada
     */
    public static BooleanProperty SELECT_ALL_SECTORS = new SimpleBooleanProperty(false);
    
    /**
     * These filter flags are static, so their state is shared by every OnlinePane and survives
     * rebuilding the pane.
     */
    public static boolean FILTER_OPENED_ZONES = false;
    
    public static boolean FILTER_TRIGGERED_ZONES = false;
    
    public static boolean FILTER_BYPASS_ZONES = false;
    
    /**
     * Ids of the partitions used to filter the sector tab. A click toggles an id in or out of this
     * list.
     */
    private final List<Integer> filterPartitionList;
    
    private int reconnectionCounter = 0;
    
    private boolean isReconnecting = false;
    
    /** Representa o status e informações online da central */
    private Online entity;

    /** Representa o status e informações online temporaria da central */
    private Online entityTemporaria;

    private OnlineController controller;

    /**
     * This is set when a sensor zone is registered.
     */
    private boolean displayIconDescription;

    /** Manipula qual aba está sendo exibida */
    private final ScrollPane scrollPane;

    /**
     * Últimos cards de setores exibidos
     */
    private final List<SetorOnlineCard> lastSectorList = new ArrayList<>();
    /**
     * Opção de selecionar todos os setores
     */
    private Label checkSetoresAll;

    private final AguardeDialogCancelar reconnectionDialog = new AguardeDialogCancelar("PELRETRA_RECONEXAO");

    /**
     * Botoes utilizados nos tabs
     */
    private final Button btnTituloParticoes;
    private Button abaAtual;
    private Abas currentTab;

    /**
     * Filtros de status dos setores
     */
    private Label openZonesFilter;
    private Label triggeredZonesFilter;
    private Label bypassZonesFilter;

    /**
     * Grid principal da tela
     */
    private final GridPane primaryGrid;

    /**
     * Grid com conteudo dos tabs
     */
    private GridPane contentGrid;

    private ConexaoController conexaoController;

    private HBox buildSectorStatusFilters() {
        HBox filters = new HBox();
        openZonesFilter = buildZoneFilterOption(StringsSistema.getString("AMT_REMOTO_ONLINE_SECTORS_FILTER_OPENED_SECTORS"), 
                FILTER_OPENED_ZONES, 
                event -> _lambda$buildSectorStatusFilters$39((MouseEvent) event));
        triggeredZonesFilter = buildZoneFilterOption(StringsSistema.getString("AMT_REMOTO_ONLINE_SECTORS_FILTER_TRIGGERED_SECTORS"), 
                FILTER_TRIGGERED_ZONES, 
                event -> _lambda$buildSectorStatusFilters$40((MouseEvent) event));
        bypassZonesFilter = buildZoneFilterOption(StringsSistema.getString("AMT_REMOTO_ONLINE_SECTORS_FILTER_BY_PASS_SECTORS"), 
                FILTER_BYPASS_ZONES, 
                event -> _lambda$buildSectorStatusFilters$41((MouseEvent) event));
        
        ObservableList<Node> filterOptionList = filters.getChildren();
        filterOptionList.addAll(openZonesFilter, triggeredZonesFilter);
        
        // The bypass filter label is always built but only shown for non-4G centrals.
        // clearAllSelections still resets its checkbox.
        if(!CentralHelper.isCommunicator4G()) {
            filterOptionList.add(bypassZonesFilter);
        }
        
        filterOptionList.forEach(node -> ((Label) node).setPadding(new Insets(0, 10, 0, 0)));
        // Spanning Integer.MAX_VALUE makes the filter row cover every grid column.
        GridPane.setColumnSpan(filters, Integer.MAX_VALUE);
        
        return filters;
    }
    
    private FlowPane buildPartitionFilter() {
        List<ParticaoOnline> partitionList = entity.getParticaoList();
        
        // The first partition is left out of the filter options. subList(1, size) throws if the
        // list is empty, so at least one partition is required.
        List<Label> zonePartitionFilterList = partitionList.subList(1, partitionList.size())
            .stream()
            .map(particaoOnline -> {
                int partitionIndex = particaoOnline.getId();
                // For partition 2 this builds a label like "P2 - <name>". The checkbox starts
                // checked when the id is already in the filter list.
                return buildZoneFilterOption(String.format("P%d - %s", partitionIndex, getController().getPartitionName(partitionIndex)), 
                        filterPartitionList.contains(partitionIndex), 
                        event -> _lambda$null$43(partitionIndex, (MouseEvent) event));
            })
            .collect(Collectors.toList());
        
        // No horizontal gap between partition filters, and 5 px between rows.
        FlowPane flowPane = new FlowPane(0, 5);
        flowPane.getChildren().addAll(zonePartitionFilterList);
        
        return flowPane;
    }
    
    private void updateZoneTabUsingPartitionFilter(int partition) {
        if(filterPartitionList.contains(partition)) {
            // The cast makes this List.remove(Object), which removes the value. With a plain int
            // it would remove by index instead.
            filterPartitionList.remove((Integer) partition);
        }else {
            filterPartitionList.add(partition);
        }
        
        filterAction();
    }
    
    private Label buildZoneFilterOption(String zoneFilterOption, boolean selectFilter, 
            EventHandler<MouseEvent> mouseEventEventHandler) {
        // The same handler is attached to the label and to its checkbox graphic, and the checkbox
        // starts in the stored filter state. Rebuilt filters therefore keep what the user had
        // chosen.
        Label lblFilterOption = ComponentesFactory.criarCheckHorizontal(zoneFilterOption, ContentDisplay.LEFT);
        lblFilterOption.setPadding(new Insets(0, 10, 0, 0));
        lblFilterOption.setOnMouseClicked(mouseEventEventHandler);
        lblFilterOption.getGraphic().setOnMouseClicked(mouseEventEventHandler);
        lblFilterOption.setMinWidth(250.0);
        lblFilterOption.setMaxWidth(250.0);
        ((CheckBox) lblFilterOption.getGraphic()).setSelected(selectFilter);
        return lblFilterOption;
    }
    
    /**
     * Select-all is turned off first. updateAllSectors(false) then clears the card checkboxes only
     * when every card was selected. The redraw with the current entity is queued on the FX thread.
     */
    private void filterAction() {
        SELECT_ALL_SECTORS.set(false);
        updateAllSectors(SELECT_ALL_SECTORS.get());
        Platform.runLater(() -> updateCurrentScreen(entity));
    }
    
    private void setUpSectorsIconDescriptions() {
        
        // FSK icon description
        ImageView fskDescriptionIcon = new ImageView(ComponentesFactory.criarImageView("/imagens/FSK_icon.png"));
        Label fskDescriptionLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_SECTORS_FSK_ICON_DESCRIPTION"));
        HBox fskDescriptionHbox = new HBox(5, fskDescriptionIcon, fskDescriptionLabel);
        
        // OOK icon description
        ImageView ookDescriptionIcon = new ImageView(ComponentesFactory.criarImageView("/imagens/OOK_icon.png"));
        Label ookDescriptionLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_SECTORS_OOK_ICON_DESCRIPTION"));
        HBox ookDescriptionHbox = new HBox(5, ookDescriptionIcon, ookDescriptionLabel);
        
        // Contains all icons description
        HBox iconDescriptionHbox = new HBox(20, fskDescriptionHbox, ookDescriptionHbox);
        iconDescriptionHbox.setPadding(new Insets(10, 0, 50, 50));
        
        // Adjust separator padding
        resizeBottomSeparatorPadding(0);
        this.setBottom(iconDescriptionHbox);
        
    }
    
    private void resizeBottomSeparatorPadding(int bottom) {
        ObservableList<Node> children = primaryGrid.getChildren();
        // This acts on the last child of primaryGrid, and only when it is a Separator. The grid
        // must have at least one child, or get(-1) throws.
        Node node = children.get(children.size() -1);
        if(node instanceof Separator) {
            ((Separator) node).setPadding(new Insets(0, 0, bottom, 0));
        }
    }
    
    private void defineRegisteredSensorModulation(Map<String, List<Dispositivos>> deviceItemsMap, 
            List<ZonaOnline> zonaList) {
        List<Dispositivos> devices = deviceItemsMap.get(Dispositivos.DeviceType.SENSOR.name());
        int index = 0;
        for (ZonaOnline zona : zonaList) {
            // Zones with id below 25 are skipped and take no device. Each remaining zone, in list
            // order, consumes the next sensor device. For zones 3, 25 and 26, zone 25 gets device
            // 0 and zone 26 gets device 1. The SENSOR list must hold at least as many entries as
            // there are such zones, or get(index) throws.
            if(zona.getId() < 25) {
                continue;
            }
            
            zona.setModulation(devices.get(index).getModulacaoDevice());
            // The index advances only here, so both reads above use the same device.
            zona.setRegistered(devices.get(index++).isSensorCadastrado());
            
            if(zona.isRegistered()) {
                // This only ever turns the flag on. A later run with no registered zone leaves it
                // as it was.
                displayIconDescription = true;
            }
        }
    }
    
    private void clearAllSelections() {
        clearAllSelections(false);
    }

    private void clearAllSelections(boolean removeSelectedFilters) {
        // This is posted to the FX thread because it is also called from the background task in
        // clearTriggerCommandAction.
        Platform.runLater(() -> {
            if(!lastSectorListIsEmpty()) {
                for (SetorOnlineCard sector : lastSectorList) {
                    if (sector.getCheckBypass() != null && sector.getCheckBypass().getGraphic() instanceof CheckBox) {
                        ((CheckBox) sector.getCheckBypass().getGraphic()).setSelected(false);
                    }
                }
            }

            if (checkSetoresAll != null && checkSetoresAll.getGraphic() instanceof CheckBox) {
                ((CheckBox) checkSetoresAll.getGraphic()).setSelected(false);
            }
            
            // Without removeSelectedFilters, only the sector and select-all checkboxes are
            // cleared. The filter flags and filter checkboxes stay as they are.
            if(removeSelectedFilters == false) {
                return;
            }
            
            resetFilters();
            if(openZonesFilter != null && openZonesFilter.getGraphic() instanceof CheckBox) {
                ((CheckBox) openZonesFilter.getGraphic()).setSelected(false);
            }
            
            if(triggeredZonesFilter != null && triggeredZonesFilter.getGraphic() instanceof CheckBox) {
                ((CheckBox) triggeredZonesFilter.getGraphic()).setSelected(false);
            }
            
            if(bypassZonesFilter != null && bypassZonesFilter.getGraphic() instanceof CheckBox) {
                ((CheckBox) bypassZonesFilter.getGraphic()).setSelected(false);
            }
        });
    }

    /**
     * Configura o conteúdo da grid principal
     *
     * @param aba aba a ser exibida
     */
    private void carregaConteudo(Abas aba) {
        // This is compared before currentTab is overwritten, so the tab loaders can tell a tab
        // switch from a refresh of the same tab.
        boolean changeTab = currentTab != aba;
        currentTab = aba;
        
        // This is the default layout: separator padding 50 and no bottom node.
        // setUpSectorsIconDescriptions reverses both, with padding 0 and the icon legend.
        resizeBottomSeparatorPadding(50);
        this.setBottom(null);
        
        // The counter goes back to 0 once it reaches 3 whenever a tab is loaded.
        if(reconnectionCounter >= 3) {
            reconnectionCounter = 0;
        }

        switch (aba) {
            case PARTICOES:
                contentGrid = carregaAbaParticoes();
                break;
            case PGMS:
                contentGrid = carregaAbaPgms();
                break;
            case PROBLEMAS:
                contentGrid = carregaAbaProblemas();
                break;
            case GERAL:
                contentGrid = loadGeneralStatusTab(changeTab);
                break;
            case STATUS:
                contentGrid = carregaAbaStatus();
                break;
            case BARRAMENTO:
                contentGrid = carregaAbaBarramento();
                break;
            case CONEXOES:
                contentGrid = carregaAbaConexoes();
                break;
            case DISPOSITIVOS:
                Map<String, List<Dispositivos>> deviceMap = entity.getDispositivos();
                contentGrid = carregaAbaDispositivos(deviceMap);
                break;
            case RESETS:
                contentGrid = buildResetGridPane();
                break;
            case FIRMWARE_UPDATE:
                contentGrid = loadUpdateFirmwareVersionGridPane();
                break;
            case SECTORS_TEST:
                contentGrid = buildSectorsTestPane();
                break;
            case ERASE_DEVICE:
                contentGrid = loadEraseBusDeviceGridPane();
                break;
            // SETORES has no case of its own and is built here.
            default:
                contentGrid = carregaAbaSetores(entity.getDispositivos(), changeTab);
                break;
        }

        this.scrollPane.setContent(contentGrid);

        // Only the partitions tab scrolls back to the top-left corner. Other tabs keep the scroll
        // position.
        if (aba == Abas.PARTICOES) {
            this.scrollPane.setVvalue(0);
            this.scrollPane.setHvalue(0);
        }
    }

    /**
     *
     * Habilita ou desabilita o botão de limpar disparos baseado no status
     * das partições da central
     *
     * Se alguma partição estiver ativada ou em stay, o botão deverá ser
     * desabilitado
     *
     * @param online dados online da central
     * @param btnClearTriggeredZone botão que fica na aba Status Geral
     */
    private void disableOrEnableclearTriggeredZone(Online online, Button btnClearTriggeredZone) {
        if(btnClearTriggeredZone == null) {
            return;
        }
        btnClearTriggeredZone.setDisable(checkIfCanNotUseClearZoneTriggeredButton(online));
    }

    /**
     *
     * Verifica se o botão limpar setores disparados / na memória não pode ser
     * usado: sem dados online, sem partições, ou com alguma partição ativada
     * ou em stay
     *
     * @param online dados online da central
     * @return true se não pode usar o botão e false se pode usar o botão
     */
    private boolean checkIfCanNotUseClearZoneTriggeredButton(Online online) {
        if (online == null) {
            return true;
        }

        List<ParticaoOnline> partitionList = online.getParticaoList();
        if (partitionList == null || partitionList.isEmpty()) {
            return true;
        }

        List<ParticaoOnline> partitionsArmed = partitionList.stream()
                .filter(partition -> partition.isAtivada() || partition.isAtivadaStay())
                .collect(Collectors.toList());

        // The button stays disabled while any partition is armed or armed in stay.
        return partitionsArmed != null && !partitionsArmed.isEmpty();
    }

    /**
     * Marca todos os setores quando newValue é verdadeiro; caso contrário,
     * se todos os setores estiverem marcados, limpa as seleções
     *
     * @param newValue indica se todos os setores devem ser marcados
     */
    private void updateAllSectors(boolean newValue) {
        if (lastSectorListIsEmpty()) {
            return;
        }

        // Unlike clearAllSelections, this casts without checking, so every card must have a bypass
        // label whose graphic is a CheckBox.
        if (newValue) {
            for (SetorOnlineCard sector : lastSectorList) {
                ((CheckBox) sector.getCheckBypass().getGraphic()).setSelected(true);
            }
        } else {
            // A single unselected card ends the method, leaving partial selections untouched. Only
            // a fully selected list is cleared.
            for (SetorOnlineCard sector : lastSectorList) {
                if (!((CheckBox) sector.getCheckBypass().getGraphic()).isSelected()) {
                    return;
                }
            }

            clearAllSelections();
        }
    }

    public boolean lastSectorListIsEmpty() {
        return lastSectorList == null || lastSectorList.isEmpty();
    }

    private void syncBusDevices() {
        if (!CentralHelper.isConnected()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL"))
                    .mostrarDialog();
            return;
        }

        AguardeDialog waitDialog = new AguardeDialog();

        stopStatusSchedule();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return controller.identifyBusDevices();
            }
        };

        task.setOnSucceeded((event) -> _lambda$syncBusDevices$48(task, waitDialog, event));

        task.setOnFailed(event -> _lambda$syncBusDevices$49(waitDialog, event));

        waitDialog.mostrarDialog();
        new Thread(task).start();
    }

    /**
     * Converte uma lista de setores em map
     *
     * @param items lista de setores
     * @return map de setores indexado pelo id
     */
    private Map<Integer, ZonaOnline> convertZonesListToMap(List<ZonaOnline> items) {
        Map<Integer, ZonaOnline> map = new HashMap<>();
        for (ZonaOnline zona : items) {
            // A repeated id keeps the last zone with that id.
            map.put(zona.getId(), zona);
        }

        return map;
    }

    /**
     * Converte uma lista de pgms em map
     *
     * @param items lista de pgms
     * @return map de pgms indexado pelo id
     */
    private Map<Integer, PgmOline> convertPgmsListToMap(List<PgmOline> items) {
        Map<Integer, PgmOline> map = new HashMap<>();
        for (PgmOline pgm : items) {
            // A repeated id keeps the last PGM with that id.
            map.put(pgm.getId(), pgm);
        }

        return map;
    }

    private void reconectar() {
        reconnectionDialog.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {

                ConexaoController conexaoController = new ConexaoController();
                Cliente client = GlobalObjects.getConexao().getCliente();
                Conexao.TipoConexao tipo = GlobalObjects.getConexao().getFormaConexao();

                boolean connectionFlag = false;
                // There are at most 20 attempts. Each waits 500 ms before connecting and another
                // 1000 ms after a failed attempt, so 20 failures spend about 30 s sleeping plus
                // the time of each connect. A success breaks out before the 1000 ms pause.
                for (int repeat = 0; repeat < 20; repeat++) {
                    Logger.getLogger(OnlinePane.class.getName()).log(Level.INFO, "tentou reconectar " + (repeat + 1) + " vez");
                    try {
                        ConexaoController.desconectar();

                        // The connection is cleared on every attempt, which is why the client and
                        // connection type are read once before the loop. Reading them from
                        // GlobalObjects after the first pass would find no connection.
                        GlobalObjects.setConexao(null);

                        // deixa uma pausa entre as tentativas tanto de reconexão quanto de leitura dos dados
                        Thread.sleep(500);

                        if (conexaoController.conectar(client, tipo, reconnectionDialog)) {
                            // This runs on the task's background thread. Both fields point to the
                            // same freshly read Online object.
                            entity = getController().lerOnlineCentral();
                            entityTemporaria = entity;
                            connectionFlag = true;
                            break;
                        }
                    } catch (Exception e) {
                        LogRegister.getInstance().log(OnlinePane.class.getSimpleName(), "reconectar", e.getMessage(), e);
                    }

                    Thread.sleep(1000);
                }

                if (connectionFlag) {
                    return true;
                }
                // caso não consiga reconectar após todas as tentativas
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_GERAL_ERRO_RECONEXAO_CENTRAL")).mostrarDialog();
                return false;
            }
        };
        task.setOnSucceeded(this::_lambda$reconectar$50);

        task.setOnCancelled(this::_lambda$reconectar$51);

        task.setOnFailed(this::_lambda$reconectar$52);

        // While the flag is set, a second call does not start another reconnection task.
        if (!isReconnecting) {
            isReconnecting = true;
            new Thread(task).start();
            reconnectionDialog.mostrarDialog();
        }
    }

    /**
     *  ABA PARTICOES ============================================================================================
     */
    /**
     * Carrega a aba com informações das partições
     *
     * @return grid com os cards das partições
     */
    private GridPane carregaAbaParticoes() {
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloParticoes);

        GridPane gridPrincipal = new GridPane();

        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());
        gridPrincipal.setPadding(new Insets(20, 10, 20, 10));
        gridPrincipal.setVgap(10);

        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        gridPrincipal.setAlignment(Pos.TOP_LEFT);

        ColumnConstraints colunaUm = new ColumnConstraints();
        colunaUm.setHgrow(Priority.ALWAYS);
        colunaUm.setHalignment(HPos.LEFT);
        gridPrincipal.getColumnConstraints().addAll(colunaUm);

        int linha = 0;
        int coluna = 0;
        boolean particaoCompleto = true;
        List<ParticaoOnline> onlinePartitionList = getValidPartitionToDisplay(entity.getParticaoList());
        for (ParticaoOnline partition : onlinePartitionList) {
            // The two checks run once, only when there is at least one partition, and before the
            // first card is built. They can set the disparada or stay flag on the first partition
            // of the entity list, so the first card shows the combined state.
            if (particaoCompleto) {
                verificaSetoresStay();
                verificaSetoresDisparado();
                particaoCompleto = false;
            }

            BorderPane card = createPartitionCard(partition);

            gridPrincipal.add(card, 0, linha++);
        }

        // The warning appears when no partition passed getValidPartitionToDisplay.
        if (gridPrincipal.getChildren().isEmpty()) {
            Label lblWarning = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_SEM_SENSOR_CADASTRADO"));
            gridPrincipal.add(lblWarning, 0, 0);
            GridPane.setColumnSpan(lblWarning, Integer.MAX_VALUE);
        }

        // atualizarBotaoAba above received the previous tab button. The current one is recorded
        // only after that call.
        abaAtual = btnTituloParticoes;

        return gridPrincipal;
    }
    
    /**
     * 
     * Selects the partitions to display: all of them for 4G communicators;
     * for centrals other than 8000, Pro or Lite, all of them when partitioned,
     * otherwise only the first one; for 8000, Pro or Lite, only the enabled ones
     * 
     * @param particaoList the list of partitions to display
     * @return the valid partition list
     */
    private List<ParticaoOnline> getValidPartitionToDisplay(List<ParticaoOnline> particaoList){
        // 4G communicators show every partition, whatever its enabled or partitioned state.
        if(CentralHelper.isCommunicator4G()) {
            return particaoList;
        }
        
        // When the central is not partitioned, only the first partition is shown. subList needs at
        // least one entry.
        if(!CentralHelper.is8000orProOrLite())
            return entity.isParticionada() ? particaoList : particaoList.subList(0, 1);
        
        return particaoList.stream()
                    .filter(ParticaoOnline::isHabilitada)
                    .collect(Collectors.toList());
    }

    private void clearTriggerCommandAction() {
        // Periodic status requests are stopped before the clear command is sent.
        stopRequestPanelStatusSchedule();

        AguardeDialog aguardeDialog = new AguardeDialog();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                boolean successToClearTrigger =  getController().clearTriggers();
                
                if(successToClearTrigger) {
                    // The selections and status filters are reset only after the clear command
                    // succeeds.
                    clearAllSelections(true);
                    updateViewWithNewStatus();
                }
                
                return successToClearTrigger;
            }
        };
        
        task.setOnSucceeded(event -> _lambda$clearTriggerCommandAction$53(aguardeDialog, task, event));

        task.setOnCancelled((event) -> _lambda$clearTriggerCommandAction$54(aguardeDialog, event));

        task.setOnFailed((event) -> _lambda$clearTriggerCommandAction$55(aguardeDialog, event));

        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * Verifica na lista de partições se há alguma disparada, e caso
     * tenha, marca a primeira partição da lista como disparada
     */
    private void verificaSetoresDisparado() {
        // If any partition is triggered, the first partition is flagged. This only sets the flag
        // and never clears it.
        for (ParticaoOnline particao : entity.getParticaoList()) {
            if (particao.isDisparada()) {
                entity.getParticaoList().get(0).setDisparada(true);
                break;
            }
        }
    }

    /**
     * Verifica na lista de partições se alguma está com stay, e caso tenha,
     * marca a primeira partição da lista como ativada em stay
     */
    private void verificaSetoresStay() {
        // If any partition is in stay, the first partition is flagged. This only sets the flag and
        // never clears it.
        for (ParticaoOnline particao : entity.getParticaoList()) {
            if (particao.isAtivadaStay()) {
                entity.getParticaoList().get(0).setAtivadaStay(true);
                break;
            }
        }
    }

}
