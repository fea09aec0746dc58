/*
 * Builds the sector (zone) settings screen as a JavaFX pane. Outside is9000() panels it has a
 * general-settings tab and a paged grid of sector cards; on is9000() panels it has only the card
 * grid. Each field edit writes straight into one ConfigZona entity that ConfigSetorController
 * shares, and in template mode it also records a template tag. Save, save-and-send, single-zone
 * send and download each run the controller call in a Task on a new thread behind a waiting
 * dialog, then handle success, cancel and failure on the FX thread. The is9000() download streams
 * zones in through updateOnRunning and stops through isCanceled(), which cancel() or the pane
 * leaving its scene makes true.
 */
package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.ConfigSetorController;
import br.com.pelretra.amtremoto.dto.template.LoadTemplateResultDto;
import br.com.pelretra.amtremoto.dto.template.SectorSettingsDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.service.PaginationService;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.PaginationComponent;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.SetorCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.zoneConfiguration.Communicator4GWifiSectorCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.zoneConfiguration.SectorCard9000;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.CopySectorSettingsDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.ConfigZona;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.value.ChangeListener;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.stage.Stage;

/**
 * Implements PaginationService for the two linked paginators, CallbackService<Zona> to receive
 * zones one at a time during the is9000() download, and CanceledActionService so that download can
 * poll isCanceled() and be stopped by cancel().
 */
public class ConfigSetorPane extends BaseTemplatePane implements PaginationService, CallbackService<Zona>, CanceledActionService {

    /**
     * Cards per page; getSectorsPerPage and updatePaginationCount both use it, so 20 sectors give
     * pages of 8, 8 and 4.
     */
    public static final int PAGE_SIZE = 8;
    /**
     * Passed to both paginators as the most page indicators they show at once, at construction and
     * again each time updatePaginationCount runs.
     */
    public static final int MAX_PAGINATION_PAGE_INDICATOR_COUNT = 10;
    /**
     * Static, so every instance shares it: carregaAbaSetores sets it true and carregaAbaConfig
     * sets it false. acaoSalvarEnviar reads it to skip the tab-or-menu choice while the sectors
     * tab is showing.
     */
    public static boolean abaSetores = false;
    /**
     * True only while an is9000() download runs, and both save buttons refuse to act while it is
     * set. It is cleared when the download succeeds, fails or is cancelled, when the pane leaves
     * its scene, and by each constructor.
     */
    public static boolean isDownloadSettingsInCurse = false;
    /**
     * Read through isCanceled() by the is9000() download. cancel(), removal from the scene and
     * actionIfTaskFailedOrCanceled set it; each constructor and each download start clear it.
     */
    public static boolean isPaneClosed;
    /**
     * Start time from System.nanoTime(), taken when a send or download task begins. The handlers
     * store in t1 the elapsed whole seconds, (now - t0) / 1,000,000,000, so 2,700,000,000 ns
     * prints as 2s.
     */
    private static long t0 = 0L;
    private static long t1 = 0L;
    /**
     * bindToSharedPage binds this to both paginators, so the top and bottom controls always show
     * the same page.
     */
    private final IntegerProperty sharedPageProperty = new SimpleIntegerProperty(0);
    /**
     * Passed to SetorCard and Communicator4GWifiSectorCard. Whatever they put in it is saved under
     * the ZONES_SETTINGS_LIST tag when the template is saved, and only when it is not empty.
     */
    private final Map<Integer, Map<String, Object>> templateZoneData = new HashMap<>();
    private ConfigSetorController controller;
    /**
     * The single settings object every control listener writes to. carregarConfig replaces it
     * after successful sends and downloads, and loadPaneWithTemplateData replaces it and also
     * hands the new one to the controller.
     */
    private ConfigZona entity;
    /**
     * Tab last built by carregaConteudo on panels other than is9000(). A change in column count
     * and a template load both rebuild this tab.
     */
    private Abas telaAtual;
    private LayoutHelper layoutHelper;
    /**
     * Waiting dialog for downloads and for tab or menu sends. buildGridSectorsCards and
     * updateOnRunning also close it, so it disappears once cards are drawn or the first downloaded
     * zone arrives.
     */
    private BaseDialog aguardeDialogGlobal;
    /**
     * Sector list the paginators page through. Filtering and Escape set it, a sectors tab rebuild
     * clears it, and onPageChangedAction refills it from the controller when it is null or empty.
     */
    private List<Zona> zonaListAux;
    /**
     * Panel version, or 192 when CentralHelper reports 0. It is compared with 192 to decide
     * whether an is8000() panel gets the numbered sixteen-partition layout.
     */
    private Integer versaoAmt8000 = 0;
    /**
     * Suffix for the next numbered partition label. It is reset to 1 before each config tab build,
     * so the labels count 1 to 16 in order A to P.
     */
    private Integer contadorAmt8000EntradaLiga = 1;
    /**
     * Cards per grid row, taken from LayoutHelper. setNumberOfColumns rebuilds the current tab
     * only when a width change alters this value.
     */
    private int numberOfColumns;
    private PaginationComponent topPagination;
    private PaginationComponent bottomPagination;
    private GridPane gridConteudo;
    private GridPane gridPrincipal;
    private ScrollPane scrollPane;
    /**
     * True for is8000() panels at version 192 or more, and for every Lite and Pro panel. It
     * switches the partition checkbox labels to numbered ones.
     */
    private boolean amt8000Versao192;

    // Elementos da tela
    private Button btnTituloConfig;
    private Button btnTituloSetores;
    /**
     * Tab button made current by the last tab build. atualizarBotaoAba receives it as the previous
     * button when the other tab is built.
     */
    private Button abaAtual;
    /**
     * Assigned only when the config tab is built. getTxtTempoZonaInteligente therefore returns
     * null until then, and always on is9000() panels, which never build that tab.
     */
    private TextField txtTempoZonaInteligente;
    /**
     * Partition checkboxes E to P are created only when CentralHelper.is8000orProOrLite() holds;
     * other panels leave these fields unset.
     */
    private Label checkEntradaLigaPartE;
    private Label checkEntradaLigaPartF;
    private Label checkEntradaLigaPartG;
    private Label checkEntradaLigaPartH;
    private Label checkEntradaLigaPartI;
    private Label checkEntradaLigaPartJ;
    private Label checkEntradaLigaPartK;
    private Label checkEntradaLigaPartL;
    private Label checkEntradaLigaPartM;
    private Label checkEntradaLigaPartN;
    private Label checkEntradaLigaPartO;
    private Label checkEntradaLigaPartP;
    private Label lblTitulo;
    /**
     * The two filter checkboxes. Each one's listener reads the other's current state, so the
     * search text and both filters are always applied together.
     */
    private Label checkFilterWithDevice;
    private Label checkFilterActiveSectors;
    /**
     * Row with a progress indicator, progress text and a cancel button. It is created only on
     * is9000() panels and shown only while a download runs.
     */
    private HBox hbxDownloadStatus;
    /**
     * Cards of the page currently drawn, keyed by zone id. buildGridSectorsCards creates a new map
     * on every build, and only is9000() cards are put in it.
     */
    private Map<Integer, SectorCard9000> sectors9000CardsMap;
    /**
     * Status row under the grid. updateZoneProblemsStatus swaps its children instead of the node
     * itself, so the row keeps its place in the layout.
     */
    private HBox hbZoneSettingStatus;

    /**
     * Zones received so far by updateOnRunning. progressPercentage is processedCount * 100 / 244,
     * so 61 zones give 25.0.
     */
    private int processedCount = 0;
    private double progressPercentage;
    private Label loadingStatus;


    /**
     * Opens the pane on a given settings entity instead of loading one, and offers no download
     * prompt.
     */
    public ConfigSetorPane(Scene sceneReference, Stage stage, BaseEntity sectorEntity) {
        super(stage, BaseTemplatePane.TemplatePanelMenu.SECTORS, true);
        // The given entity is used as is instead of being loaded from the controller. It must be a
        // ConfigZona or the cast fails. The controller shares it, so sends and saves use it.
        entity = (ConfigZona) sectorEntity;
        getController().setSectorMenuEntity(entity);
        // Resets the static flags so that a value left by an earlier pane cannot block saving or
        // mark this pane's download as cancelled.
        isPaneClosed = false;
        isDownloadSettingsInCurse = false;
        loadSectorMenuContent(sceneReference);
    }

    /**
     * Opens the pane on the settings loaded by the controller. When the client does not download
     * automatically and a panel is connected, it first offers a download.
     */
    public ConfigSetorPane(Scene sceneReference, Stage stage) {
        super(stage, BaseTemplatePane.TemplatePanelMenu.SECTORS, false);
        isPaneClosed = false;
        isDownloadSettingsInCurse = false;
        if (!GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente() && CentralHelper.isConnected()) {
            // A download started from this prompt runs later through Platform.runLater. It uses
            // aguardeDialogGlobal and, on is9000() panels, hbxDownloadStatus, both of which
            // loadSectorMenuContent creates.
            mostrarDialogBaixarConfiguracao();
        }
        // getController() creates the controller on first use and passes this pane to it.
        entity = getController().carregarConfig();
        loadSectorMenuContent(sceneReference);
    }

    /**
     * Builds the whole pane: a frame of three columns (5%, 90%, 5%), the title with the save
     * buttons, the tab buttons, and a scroll pane whose content carregaConteudo replaces on every
     * tab switch. It must run after entity is set, because the first tab build reads it.
     */
    private void loadSectorMenuContent(Scene sceneReference) {
        // Only the is9000() variant has a cancel button; abrirDialog connects that button to
        // cancel().
        aguardeDialogGlobal = CentralHelper.is9000()
                ? new AguardeDialogCancelar()
                : new AguardeDialog();

        layoutHelper = new LayoutHelper(sceneReference);
        numberOfColumns = layoutHelper.getNumberOfColumnsSmall();
        // Registered before any content exists. The width listener only calls setNumberOfColumns,
        // which rebuilds only when the column count actually changes.
        setUpSceneListeners(sceneReference);

        // A reported version of 0 is treated as 192, so an is8000() panel that reports no version
        // gets the numbered-partition layout.
        if (CentralHelper.getPanelVersion() != 0) {
            versaoAmt8000 = CentralHelper.getPanelVersion();
        } else {
            versaoAmt8000 = 192;
        }
        // Lite and Pro panels qualify at any version; is8000() panels qualify only from version
        // 192, which includes the default used for an unreported version.
        if ((CentralHelper.is8000() && versaoAmt8000 != null && versaoAmt8000 >= 192) ||
                (CentralHelper.is8000Lite()) ||
                (CentralHelper.is8000Pro())) {
            amt8000Versao192 = true;
            contadorAmt8000EntradaLiga = 1;
        } else {
            amt8000Versao192 = false;
        }

        GridPane grid = new GridPane();
        grid.setVgap(10);
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(90);
        umaColuna.setHgrow(Priority.ALWAYS);

        ColumnConstraints espacoEsquerdaColuna = new ColumnConstraints();
        espacoEsquerdaColuna.setPercentWidth(5);
        espacoEsquerdaColuna.setHgrow(Priority.NEVER);

        ColumnConstraints espacoDireitaColuna = new ColumnConstraints();
        espacoDireitaColuna.setPercentWidth(5);
        espacoDireitaColuna.setHgrow(Priority.NEVER);

        grid.getColumnConstraints().addAll(espacoEsquerdaColuna, umaColuna, espacoDireitaColuna);

        BorderPane paneTitulo = new BorderPane();
        lblTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_SETOR"), ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);

        GridPane gridSalvar = new GridPane();
        gridSalvar.setHgap(30);

        Button btnSalvar = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
        btnSalvar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));
        // The plain save is not checked for a connection here, only for a running is9000()
        // download.
        btnSalvar.setOnAction(event -> {
            //Verifica se existe download em andamento e exibe a mensagem de erro
            if (CentralHelper.is9000() && isDownloadSettingsInCurse) {
                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                        StringsSistema.getString("AMT_REMOTO_WAIT_FOR_DOWNLOAD_COMPLETE_ALERT")
                ).mostrarDialog();

                return;
            }

            acaoSalvar();
        });

        Button btnSalvarEnviar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSalvarEnviar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
        // Checks run in order: first a live connection, then a running is9000() download.
        // acaoSalvarEnviar starts only when both pass.
        btnSalvarEnviar.setOnAction(event -> {
            //Verifica se existe uma conexao ativa e exibe mensagem de erro
            if (!CentralHelper.isConnected()) {
                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                        StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")
                ).mostrarDialog();

                return;
            }

            //Verifica se existe download em andamento e exibe a mensagem de erro
            if (CentralHelper.is9000() && isDownloadSettingsInCurse) {
                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                        StringsSistema.getString("AMT_REMOTO_WAIT_FOR_DOWNLOAD_COMPLETE_ALERT")
                ).mostrarDialog();

                return;
            }

            acaoSalvarEnviar();
        });

        Button btnTemplateEditing = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE"));
        btnTemplateEditing.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE_TOOLTIP")));
        // Switches this menu into template editing by reloading it through the base class with the
        // current entity.
        btnTemplateEditing.setOnAction(event -> loadMenuInTemplateMode(true));

        Button btnSavetemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE"));
        btnSavetemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE_TOOLTIP")));
        // Saves any zone template data and then the template, and leaves template mode only if the
        // template save succeeds.
        btnSavetemplate.setOnAction(event -> saveSectorMenuTemplateDataAction(templateZoneData));

        Button btnLoadtemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE"));
        btnLoadtemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE_TOOLTIP")));
        btnLoadtemplate.setOnAction(event -> loadSectorMenuTemplateDataAction());

        Button btnCancel = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("PELRETRA_SAIR"));
        btnCancel.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("PELRETRA_SAIR")));
        // Leaves template mode by reloading the menu with the flag set to false.
        btnCancel.setOnAction(event -> loadMenuInTemplateMode(false));

        // Both save buttons are placed only when a panel is connected at the moment this pane is
        // built.
        if (CentralHelper.isConnected()) {
            HBox hBox = new HBox(30, btnSalvar, btnSalvarEnviar);
            gridSalvar.add(hBox, 1, 0);
        }
        paneTitulo.setLeft(lblTitulo);
        paneTitulo.setRight(gridSalvar);

        Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 5, 0));

        // Row 0 stays empty. The title, separator, tabs (when shown), content and footer take rows
        // 1 onward in column 1, the 90% column.
        int linha = 1;
        grid.add(paneTitulo, 1, linha++);
        grid.add(sepHor, 1, linha++);

        GridPane gridAbas = new GridPane();
        gridAbas.setPadding(new Insets(0, 0, 0, 0));
        gridAbas.setHgap(30);

        btnTituloConfig = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_SETOR_CONFIG"));
        btnTituloConfig.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                carregaConteudo(Abas.CONFIG);
            }
        });

        btnTituloSetores = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_SETOR_SETORES"));
        btnTituloSetores.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                carregaConteudo(Abas.SETORES);
            }
        });

        int colunaAba = 0;
        gridAbas.add(btnTituloConfig, colunaAba++, 0);
        gridAbas.add(btnTituloSetores, colunaAba++, 0);

        // is9000() panels have only the sectors view, so their tab bar is left out.
        if (!CentralHelper.is9000()) {
            grid.add(gridAbas, 1, linha++);
        }

        gridConteudo = new GridPane();
        gridConteudo.setPadding(new Insets(20, 0, 0, 0));
        gridConteudo.setHgap(5);
        gridConteudo.setVgap(5);

        VBox vb = new VBox(this);
        scrollPane = new ScrollPane(vb);
        // The content set here is replaced by every carregaConteudo call.
        scrollPane.setContent(gridConteudo);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);

        grid.add(scrollPane, 1, linha++);

        Separator footerSeparator = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 50, 0));
        grid.add(footerSeparator, 1, linha++);

        // Carrega a tela
        carregaConteudo(CentralHelper.is9000() ? Abas.SETORES : Abas.CONFIG);

        setCenter(grid);
    }

    /**
     * Asks whether to download the settings. Only OK starts abrirDialog; Cancel leaves the stored
     * settings on screen.
     */
    private void mostrarDialogBaixarConfiguracao() {
        MensagemDialog dialog = new MensagemDialog(GlobalObjects.getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA"),
                BaseDialog.TipoBotoes.BOTAO_OK,
                BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                // runLater queues the waiting dialog and the download behind the current event, so
                // they start after the confirm dialog's own OK handling has finished.
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        aguardeDialogGlobal.mostrarDialog();
                        abrirDialog();
                    }
                });
            }
        };

        dialog.mostrarDialog();
    }

    /**
     * Creates the controller lazily. Several methods use the controller field directly and so
     * depend on this having run once, which both constructors do.
     */
    private ConfigSetorController getController() {
        if (controller == null) {
            controller = new ConfigSetorController(this);
        }

        return controller;
    }

    /**
     * Saves without sending. A background Task pushes card edits into the controller and calls
     * salvar(). A confirmation appears only when salvar() returns true; a false result, a cancel
     * and an exception each show the same error. Every outcome refreshes the zone-problems row.
     */
    private void acaoSalvar() {
        AguardeDialog aguardeDialog = new AguardeDialog();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                // Check if card entity is present, and get its updated version
                updateZoneListWithCardEntity();

                // Save changes
                return getController().salvar();
            }
        };

        // Task handlers run on the FX thread, so they can safely close dialogs and change nodes.
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {

                aguardeDialog.fecharDialog();
                if (task.getValue()) {
                    new NotificacaoDialog(
                            NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                            StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")
                    ).mostrarDialog();
                } else {
                    new NotificacaoDialog(
                            NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
                    ).mostrarDialog();
                }

                // Atualiza a interface gráfica
                updateZoneProblemsStatus();
            }
        });

        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();

                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
                ).mostrarDialog();

                // Atualiza a interface gráfica
                updateZoneProblemsStatus();
            }
        });

        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();

                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
                ).mostrarDialog();

                // Atualiza a interface gráfica
                updateZoneProblemsStatus();
            }
        });

        // The task runs on its own thread so the FX thread stays free to show the waiting dialog,
        // which the handlers above then close.
        new Thread(task).start();

        aguardeDialog.mostrarDialog();
    }

    /**
     * On the config tab the user chooses between sending that tab or the whole menu. On the
     * sectors tab, where abaSetores is true, the whole menu is saved and sent at once through
     * salvarEnviar() with no choice offered.
     */
    private void acaoSalvarEnviar() {
        String menuTitle = lblTitulo.getText();
        OpcaoEnvioDialog dialog = new OpcaoEnvioDialog(
                GlobalObjects.getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA_OU_TUDO")
        );

        // The whole-menu choice goes through abrirEnviarAbasDialog, which repeats the connection
        // check inside its task.
        dialog.setSendMenuFunction(event -> {
            dialog.fecharDialog();
            abrirEnviarAbasDialog();
        });

        if (!abaSetores) {
            dialog.setSendTabFunction(event -> {
                dialog.fecharDialog();
                abrirEnviarAbaDialog();
            });

            // Names the menu and the config tab in the dialog, so the user sees what the tab
            // option covers.
            dialog.setMenuAndTabInfo(menuTitle, btnTituloConfig.getText());
            dialog.mostrarDialog();
        } else {
            AguardeDialog aguardeDialog = new AguardeDialog();

            Task<Boolean> task = new Task<Boolean>() {
                @Override
                protected Boolean call() throws Exception {
                    // Resets the label counter, as the other send paths do; the counter only
                    // matters for the next config tab build.
                    contadorAmt8000EntradaLiga = 1;

                    // Check if card entity is present, and get its updated version
                    updateZoneListWithCardEntity();

                    return getController().salvarEnviar();
                }
            };

            task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
                @Override
                public void handle(WorkerStateEvent event) {

                    aguardeDialog.fecharDialog();
                    if (task.getValue()) {
                        new NotificacaoDialog(
                                NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                                StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")
                        ).mostrarDialog();
                    } else {
                        new NotificacaoDialog(
                                NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
                        ).mostrarDialog();
                    }

                    // Atualiza a interface gráfica
                    updateZoneProblemsStatus();
                }
            });

            task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
                @Override
                public void handle(WorkerStateEvent event) {
                    aguardeDialog.fecharDialog();

                    new NotificacaoDialog(
                            NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
                    ).mostrarDialog();

                    // Atualiza a interface gráfica
                    updateZoneProblemsStatus();
                }
            });

            task.setOnFailed(new EventHandler<WorkerStateEvent>() {
                @Override
                public void handle(WorkerStateEvent event) {
                    aguardeDialog.fecharDialog();

                    new NotificacaoDialog(
                            NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
                    ).mostrarDialog();

                    // Atualiza a interface gráfica
                    updateZoneProblemsStatus();
                }
            });

            new Thread(task).start();

            aguardeDialog.mostrarDialog();
        }

    }

    /**
     * Sends only the config tab through saveConfigurationTab(entity). Inside the task it first
     * checks for a protocol, a live connection and a connection type other than NENHUMA. On true
     * it reloads the settings and rebuilds the config tab, so the screen shows what was stored. A
     * false result, a cancel or a failure shows the save error, and none of these outcomes
     * refreshes the zone-problems row.
     */
    private void abrirEnviarAbaDialog() {
        aguardeDialogGlobal.mostrarDialog();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                if (GlobalObjects.getConexao().getProtocoloConexao() != null
                        && GlobalObjects.getConexao().isConectado()
                        && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    t0 = 0L;
                    t0 = System.nanoTime();

                    contadorAmt8000EntradaLiga = 1;

                    // Check if card entity is present, and get its updated version
                    updateZoneListWithCardEntity();

                    return getController().saveConfigurationTab(entity);
                }

                // Like the whole-menu send, this tab send returns false when there is no usable
                // connection, which leads to the error notification.
                return false;
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                // Elapsed whole seconds since t0. Integer division drops the fraction, so a send
                // of 1.9 s prints as 1s.
                t1 = (System.nanoTime() - t0) / 1000000000L;
                System.out.println("tempo execucao Enviar Aba Setor Configuração: " + t1 + "s");

                aguardeDialogGlobal.fecharDialog();

                if (task.getValue()) {
                    // Reloading replaces entity, so the config tab is rebuilt right after to
                    // attach fresh listeners to the new object.
                    entity = getController().carregarConfig();
                    carregaConteudo(Abas.CONFIG);

                    new NotificacaoDialog(
                            NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                            StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")
                    ).mostrarDialog();
                } else {
                    System.out.println("tempo execucao Enviar Sub-aba Geral COMUNICACAO: " + t1 + "s");
                    new NotificacaoDialog(
                            NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
                    ).mostrarDialog();
                }
            }
        });

        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000L;
                System.out.println("tempo execucao Enviar Aba Setor Configuração: " + t1 + "s");
                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
                ).mostrarDialog();
            }
        });

        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000L;
                System.out.println("tempo execucao Enviar Aba Setor Configuração: " + t1 + "s");
                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
                ).mostrarDialog();
            }
        });

        new Thread(task).start();
    }

    /**
     * Saves and sends the whole menu through salvarEnviar(), behind the same connection check as
     * the tab send. Success reloads the settings and rebuilds the config tab, and every outcome
     * refreshes the zone-problems row. It calls the controller field directly, which the
     * constructors have already created.
     */
    private void abrirEnviarAbasDialog() {
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                if (GlobalObjects.getConexao().getProtocoloConexao() != null
                        && GlobalObjects.getConexao().isConectado()
                        && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    t0 = 0L;
                    t0 = System.nanoTime();

                    contadorAmt8000EntradaLiga = 1;

                    // Check if card entity is present, and get its updated version
                    updateZoneListWithCardEntity();

                    return controller.salvarEnviar();
                }

                // When there is no usable connection this task returns false without sending
                // anything, which leads to the error notification.
                return false;
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000L;
                System.out.println("tempo execucao Enviar Aba SETOR: " + t1 + "s");

                aguardeDialogGlobal.fecharDialog();

                if (task.getValue()) {
                    entity = getController().carregarConfig();
                    // On is9000() panels carregaConteudo builds the sectors grid whatever tab is
                    // passed, so this call redraws the cards there.
                    carregaConteudo(Abas.CONFIG);

                    new NotificacaoDialog(
                            NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                            StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")
                    ).mostrarDialog();
                } else {
                    System.out.println("tempo execucao Enviar Sub-aba Geral COMUNICACAO: " + t1 + "s");
                    new NotificacaoDialog(
                            NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
                    ).mostrarDialog();
                }

                // Atualiza a interface gráfica
                updateZoneProblemsStatus();
            }
        });

        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000L;
                System.out.println("tempo execucao Enviar Aba SETOR: " + t1 + "s");

                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
                ).mostrarDialog();

                // Atualiza a interface gráfica
                updateZoneProblemsStatus();
            }
        });

        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000L;
                System.out.println("tempo execucao Enviar Aba SETOR: " + t1 + "s");

                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
                ).mostrarDialog();

                // Atualiza a interface gráfica
                updateZoneProblemsStatus();
            }
        });

        new Thread(task).start();
    }

    /**
     * On is9000() panels the argument is ignored and telaAtual is left unchanged; the sectors grid
     * is always built. On other panels the chosen tab is built, stored in telaAtual and swapped
     * into the scroll pane, and any value other than SETORES gives the config tab.
     */
    private void carregaConteudo(Abas aba) {
        if (CentralHelper.is9000()) {
            gridConteudo = carregaAbaSetores();
            scrollPane.setContent(gridConteudo);
            return;
        }

        switch (aba) {
            case SETORES:
                telaAtual = Abas.SETORES;
                gridConteudo = carregaAbaSetores();
                break;
            case CONFIG:
            default:
                telaAtual = Abas.CONFIG;
                gridConteudo = carregaAbaConfig();
                break;
        }

        scrollPane.setContent(gridConteudo);
    }

    /**
     * Builds the general-settings tab from entity. Each control gets a listener that writes to
     * entity, plus a template tag in template mode, before its initial value is set, so setting
     * that value also writes it back once. Which rows appear depends on panel model and version.
     * In template mode each control is shown inside the box made by buildTemplateCheckboxComponent
     * instead of on its own.
     */
    private GridPane carregaAbaConfig() {
        abaSetores = false;
        // Numbered partition labels start again at 1 every time this tab is built.
        contadorAmt8000EntradaLiga = 1;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloConfig);

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        GridPane gridConteudoTxt = new GridPane();
        gridConteudoTxt.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoTxt.setVgap(10);
        gridConteudoTxt.setHgap(10);

        Label lblNumeroDisparos = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        TextField txtNumeroDisparos = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA_TOOLTIP"), 1, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtNumeroDisparos.textProperty().addListener((observable, oldValue, newValue) -> {
            // An empty field stores 0 instead of failing to parse.
            int value = newValue.isEmpty() ? 0 : Integer.parseInt(newValue);
            entity.setNumeroDisparosCancelarZona(value);

            if (isTemplateModeActivated()) {
                updateTagsTemplate(value, "TRIGGER_NUMBER_CANCEL_ZONE");
            }
        });

        // Setting the text fires the listener above, so entity is written with its own value and,
        // in template mode, the tag is recorded.
        txtNumeroDisparos.setText(String.valueOf(entity.getNumeroDisparosCancelarZona()));
        boolean bypassZonePerZoneOpening = entity.isCancelamentoAutomaticoAberturaZona();

        // On these models the trigger count is visible only while automatic bypass on zone opening
        // is on, and never in template mode.
        if (CentralHelper.isProOrLite() || CentralHelper.is1000SmartOr2018ESmart()) {
            lblNumeroDisparos.setVisible(!isTemplateModeActivated() && bypassZonePerZoneOpening);
            lblNumeroDisparos.setManaged(!isTemplateModeActivated() && bypassZonePerZoneOpening);

            txtNumeroDisparos.setVisible(!isTemplateModeActivated() && bypassZonePerZoneOpening);
            txtNumeroDisparos.setManaged(!isTemplateModeActivated() && bypassZonePerZoneOpening);
        }

        HBox hbNumberOfTriggersToBypass = buildTemplateCheckboxComponent(
                entity.getNumeroDisparosCancelarZona(),
                "TRIGGER_NUMBER_CANCEL_ZONE",
                txtNumeroDisparos
        );

        Label checkCancelamentoAutoAberturaZona = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_CANCELAMENTO_AUTO_ABERTURA_ZONA"), ContentDisplay.LEFT);
        ((CheckBox) checkCancelamentoAutoAberturaZona.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            entity.setCancelamentoAutomaticoAberturaZona(newValue);

            // In template mode the field's visibility is left as it is. Outside template mode,
            // toggling bypass shows or hides the trigger count on the same models as above.
            if (isTemplateModeActivated()) {
                updateTagsTemplate(newValue, "AUTOMATIC_CANCELLATION_OF_ZONE_OPENING");
            } else if (CentralHelper.isProOrLite() || CentralHelper.is1000SmartOr2018ESmart()) {
                lblNumeroDisparos.setVisible(newValue);
                lblNumeroDisparos.setManaged(newValue);

                txtNumeroDisparos.setVisible(newValue);
                txtNumeroDisparos.setManaged(newValue);
            }
        });

        ((CheckBox) checkCancelamentoAutoAberturaZona.getGraphic()).setSelected(bypassZonePerZoneOpening);

        HBox hbAutomaticBypass = buildTemplateCheckboxComponent(
                entity.isCancelamentoAutomaticoAberturaZona(),
                "AUTOMATIC_CANCELLATION_OF_ZONE_OPENING",
                checkCancelamentoAutoAberturaZona
        );

        Label lblTempoZonaInteligente = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // is4010() and is2118EG() panels get a two-character field with its own tooltip; all other
        // panels get three characters.
        if (!CentralHelper.is4010() && !CentralHelper.is2118EG()) {
            txtTempoZonaInteligente = ComponentesFactory.criarCampoTexto(
                    StringsSistema.getString(
                            CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is2018E3G() ?
                                    "AMT_REMOTO_CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE_TOOLTIP_1000_2018_E_SMART" :
                                    "AMT_REMOTO_CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE_TOOLTIP"
                    ),
                    3,
                    RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS
            );

            txtTempoZonaInteligente.textProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue.isEmpty()) {
                    entity.setTempoZonaInteligente(Integer.parseInt(newValue));
                } else {
                    entity.setTempoZonaInteligente(0);
                }

                if (isTemplateModeActivated()) {
                    updateTagsTemplate(entity.getTempoZonaInteligente(), "SMART_ZONE_TIME");
                }
            });

            txtTempoZonaInteligente.setText(String.valueOf(entity.getTempoZonaInteligente()));
        } else {
            txtTempoZonaInteligente = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE_TOOLTIP_AMT2118EG_AMT4010SMART"), 2, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
            txtTempoZonaInteligente.textProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue.isEmpty()) {
                    entity.setTempoZonaInteligente(Integer.parseInt(newValue));
                } else {
                    entity.setTempoZonaInteligente(0);
                }

                if (isTemplateModeActivated()) {
                    updateTagsTemplate(entity.getTempoZonaInteligente(), "SMART_ZONE_TIME");
                }
            });

            // A stored 0 is shown as 1 on these models. Because the listener is already attached,
            // this also writes 1 into entity.
            if (entity.getTempoZonaInteligente() == 0) {
                txtTempoZonaInteligente.setText(String.valueOf(1));
            } else {
                txtTempoZonaInteligente.setText(String.valueOf(entity.getTempoZonaInteligente()));
            }
        }

        HBox hbSmarSectorTime = buildTemplateCheckboxComponent(
                entity.getTempoZonaInteligente(),
                "SMART_ZONE_TIME",
                txtTempoZonaInteligente
        );

        Label lblTempoDePortaAberta = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_TEMPO_PORTA_ABERTA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        TextField txtTempoDePortaAberta = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_TEMPO_PORTA_ABERTA_TOOLTIP"), 3, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtTempoDePortaAberta.textProperty().addListener((observable, oldValue, newValue) -> {
            int value = newValue.isEmpty() ? 0 : Integer.parseInt(newValue);
            entity.setTempoPortaAberta(value);

            if (isTemplateModeActivated()) {
                updateTagsTemplate(value, "OPEN_DOOR_TIME");
            }
        });
        txtTempoDePortaAberta.setText(String.valueOf(entity.getTempoPortaAberta()));

        HBox hbOpenDoorTime = buildTemplateCheckboxComponent(
                entity.getTempoPortaAberta(),
                "OPEN_DOOR_TIME",
                txtTempoDePortaAberta
        );

        Label checkAtvTemporizadasAbertas = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_TEMPORIZADOS_ABERTO_ATV"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvTemporizadasAbertas.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            entity.setAtvPortasAbertas(newValue);

            if (isTemplateModeActivated()) {
                updateTagsTemplate(newValue, "ATV_OPEN_DOORS");
            }
        });
        ((CheckBox) checkAtvTemporizadasAbertas.getGraphic()).setSelected(entity.isAtvPortasAbertas());

        HBox hbActivateWithOpenTimedSectors = buildTemplateCheckboxComponent(
                entity.isAtvPortasAbertas(),
                "ATV_OPEN_DOORS",
                checkAtvTemporizadasAbertas
        );

        Label lblEntradaLiga = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA").toUpperCase(), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblZonaEntradaLiga = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ZONA_ENTRADA_LIGA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // The option index is what entity stores: index 0 means disabled, and index n is the n-th
        // zone entry added below.
        List<String> opcoesZonaEntradaLiga = new ArrayList<>();
        opcoesZonaEntradaLiga.add(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ZONA_ENTRADA_LIGA_DESABILITADO"));
        int qtdZona = GlobalObjects.getConexao().getCliente().getCentral().getQtdZona();
        // Panels with the AMT1016NET model id always list 24 zones, whatever the central reports.
        if (GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT1016NET.getId()) {
            qtdZona = 24;
        }

        for (int i = 0; i < qtdZona; i++) {
            // On is1000Smart() panels zones 13 to 24 are not offered, so indexes after 12 no
            // longer match zone numbers. With 32 zones, for example, the entry labelled zone 25
            // has index 13, and 13 is what gets stored.
            if (!CentralHelper.is1000Smart() || (i <= 11 || i >= 24)) {
                opcoesZonaEntradaLiga.add(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ZONA_ENTRADA_LIGA_ZONA") + " " + (i + 1));
            }
        }

        GridPane gridConteudoEntradaLigaChk = new GridPane();
        ComboBox<String> comboZonaEntradaLiga = ComponentesFactory.criarCampoComboBox(opcoesZonaEntradaLiga);
        comboZonaEntradaLiga.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ZONA_ENTRADA_LIGA_TOOLTIP")));
        comboZonaEntradaLiga.valueProperty().addListener((observable, oldValue, newValue) -> {
            // indexOf maps the selected label back to its position; the labels are unique, so each
            // one maps to exactly one index.
            int zoneOption = opcoesZonaEntradaLiga.indexOf(newValue);
            entity.setZonaEntradaLiga(zoneOption);

            if (isTemplateModeActivated()) {
                updateTagsTemplate(zoneOption, "LEAGUE_ENTRANCE_ZONE");
            } else {
                // The partition checkboxes are greyed out while no zone is chosen. In template
                // mode they stay enabled.
                gridConteudoEntradaLigaChk.setDisable(zoneOption == 0);
            }
        });

        // Selects by the stored index. This also fires the listener, which stores the same index
        // again.
        comboZonaEntradaLiga.getSelectionModel().select(entity.getZonaEntradaLiga());
        HBox hbArmInputSector = buildTemplateCheckboxComponent(
                entity.getZonaEntradaLiga(),
                "LEAGUE_ENTRANCE_ZONE",
                comboZonaEntradaLiga
        );

        // isCommunicator4G() panels have no trigger-count row.
        if (!CentralHelper.isCommunicator4G()) {
            gridConteudoTxt.add(lblNumeroDisparos, 0, 0);
            gridConteudoTxt.add((isTemplateModeActivated() ? hbNumberOfTriggersToBypass : txtNumeroDisparos), 1, 0);
        }

        // The smart zone time row is left out on is8000orProOrLite() panels.
        if (!CentralHelper.is8000orProOrLite()) {
            gridConteudoTxt.add(lblTempoZonaInteligente, 0, 1);
            gridConteudoTxt.add((isTemplateModeActivated() ? hbSmarSectorTime : txtTempoZonaInteligente), 1, 1);
        }

        // Open-door time appears on is1000SmartOr2018ESmart() panels from version 270, together
        // with the arm-with-open-timed-sectors check. Pro and Lite from version 304, and
        // isCommunicator4G() panels, get only the time.
        if (CentralHelper.is1000SmartOr2018ESmart() &&
                CentralHelper.getPanelVersion() >= 270) {
            gridConteudoTxt.add(lblTempoDePortaAberta, 0, 2);
            gridConteudoTxt.add((isTemplateModeActivated() ? hbOpenDoorTime : txtTempoDePortaAberta), 1, 2);
            gridConteudoTxt.add((isTemplateModeActivated() ? hbActivateWithOpenTimedSectors : checkAtvTemporizadasAbertas), 0, 3);
        } else if (((CentralHelper.is8000Pro() || CentralHelper.is8000Lite())
                && CentralHelper.getPanelVersion() >= 304)
                || CentralHelper.isCommunicator4G()) {
            gridConteudoTxt.add(lblTempoDePortaAberta, 0, 2);
            gridConteudoTxt.add((isTemplateModeActivated() ? hbOpenDoorTime : txtTempoDePortaAberta), 1, 2);
        }

        // Models with an arm-input (entrada liga) section get its heading at row 5 and the zone
        // combo at row 6.
        if (CentralHelper.is8000orProOrLite() ||
                GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT4010SMART.getId() ||
                GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT1016NET.getId() ||
                CentralHelper.is1000SmartOr2018ESmart() ||
                CentralHelper.is2018E3G()
        ) {

            gridConteudoTxt.add(ComponentesFactory.criarCampoLabel(" "), 0, 2);
            gridConteudoTxt.add(lblEntradaLiga, 0, 5);
            gridConteudoTxt.add(lblZonaEntradaLiga, 0, 6);
            gridConteudoTxt.add((isTemplateModeActivated() ? hbArmInputSector : comboZonaEntradaLiga), 1, 6);

        }

        // Template tag names are PARTITION_1 to PARTITION_16, in order A to P.
        String armInputPartitionFormat = "PARTITION_%d";
        gridConteudoEntradaLigaChk.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoEntradaLigaChk.setVgap(10);
        gridConteudoEntradaLigaChk.setHgap(30);
        // The initial state matches the combo listener: disabled for zone 0 outside template mode.
        gridConteudoEntradaLigaChk.setDisable(!isTemplateModeActivated() && entity.getZonaEntradaLiga() == 0);

        HBox hbArmInputPartitionE = new HBox();
        HBox hbArmInputPartitionF = new HBox();
        HBox hbArmInputPartitionG = new HBox();
        HBox hbArmInputPartitionH = new HBox();
        HBox hbArmInputPartitionI = new HBox();
        HBox hbArmInputPartitionJ = new HBox();
        HBox hbArmInputPartitionK = new HBox();
        HBox hbArmInputPartitionL = new HBox();
        HBox hbArmInputPartitionM = new HBox();
        HBox hbArmInputPartitionN = new HBox();
        HBox hbArmInputPartitionO = new HBox();
        HBox hbArmInputPartitionP = new HBox();
        Label checkEntradaLigaPartA;
        HBox hbArmInputPartitionA;
        Label checkEntradaLigaPartB;
        HBox hbArmInputPartitionB;
        Label checkEntradaLigaPartC;
        HBox hbArmInputPartitionC;
        Label checkEntradaLigaPartD;
        HBox hbArmInputPartitionD;

        // is8000orProOrLite() panels get sixteen partitions, A to P. With numbered labels, each
        // text is a localized partition string without its last character, followed by the running
        // counter, so the checks read ...1 to ...16 in order. Otherwise the plain strings are
        // used.
        if (CentralHelper.is8000orProOrLite()) {
            checkEntradaLigaPartA = ComponentesFactory.criarCheckHorizontal(
                    !amt8000Versao192 ?
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A") :
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").substring(0, StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").length() - 1) + contadorAmt8000EntradaLiga++,
                    ContentDisplay.LEFT);

            ((CheckBox) checkEntradaLigaPartA.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartA(newValue);

                if (isTemplateModeActivated()) {
                    updateTagsTemplate(newValue, String.format(armInputPartitionFormat, 1));
                }
            });

            ((CheckBox) checkEntradaLigaPartA.getGraphic()).setSelected(entity.isEntradaLigaPartA());

            hbArmInputPartitionA = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartA(),
                    String.format(armInputPartitionFormat, 1),
                    checkEntradaLigaPartA
            );

            checkEntradaLigaPartB = ComponentesFactory.criarCheckHorizontal(
                    !amt8000Versao192 ?
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_B") :
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_B").substring(0, StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_B").length() - 1) + contadorAmt8000EntradaLiga++,
                    ContentDisplay.LEFT);

            ((CheckBox) checkEntradaLigaPartB.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartB(newValue);

                if (isTemplateModeActivated()) {
                    updateTagsTemplate(newValue, String.format(armInputPartitionFormat, 2));
                }
            });

            ((CheckBox) checkEntradaLigaPartB.getGraphic()).setSelected(entity.isEntradaLigaPartB());

            hbArmInputPartitionB = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartB(),
                    String.format(armInputPartitionFormat, 2),
                    checkEntradaLigaPartB
            );

            checkEntradaLigaPartC = ComponentesFactory.criarCheckHorizontal(
                    !amt8000Versao192 ?
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_C") :
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").substring(0, StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").length() - 1) + contadorAmt8000EntradaLiga++,
                    ContentDisplay.LEFT);

            ((CheckBox) checkEntradaLigaPartC.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartC(newValue);

                if (isTemplateModeActivated()) {
                    updateTagsTemplate(newValue, String.format(armInputPartitionFormat, 3));
                }
            });

            ((CheckBox) checkEntradaLigaPartC.getGraphic()).setSelected(entity.isEntradaLigaPartC());

            hbArmInputPartitionC = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartC(),
                    String.format(armInputPartitionFormat, 3),
                    checkEntradaLigaPartC
            );

            checkEntradaLigaPartD = ComponentesFactory.criarCheckHorizontal(
                    !amt8000Versao192 ?
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_D") :
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").substring(0, StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").length() - 1) + contadorAmt8000EntradaLiga++,
                    ContentDisplay.LEFT);

            ((CheckBox) checkEntradaLigaPartD.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartD(newValue);

                if (isTemplateModeActivated()) {
                    updateTagsTemplate(newValue, String.format(armInputPartitionFormat, 4));
                }
            });

            ((CheckBox) checkEntradaLigaPartD.getGraphic()).setSelected(entity.isEntradaLigaPartD());

            hbArmInputPartitionD = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartD(),
                    String.format(armInputPartitionFormat, 4),
                    checkEntradaLigaPartD
            );

            checkEntradaLigaPartE = ComponentesFactory.criarCheckHorizontal(
                    !amt8000Versao192 ?
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A") :
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").substring(0, StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").length() - 1) + contadorAmt8000EntradaLiga++,
                    ContentDisplay.LEFT);

            ((CheckBox) checkEntradaLigaPartE.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartE(newValue);

                if (isTemplateModeActivated()) {
                    updateTagsTemplate(newValue, String.format(armInputPartitionFormat, 5));
                }
            });

            ((CheckBox) checkEntradaLigaPartE.getGraphic()).setSelected(entity.isEntradaLigaPartE());

            hbArmInputPartitionE = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartE(),
                    String.format(armInputPartitionFormat, 5),
                    checkEntradaLigaPartE
            );

            checkEntradaLigaPartF = ComponentesFactory.criarCheckHorizontal(
                    !amt8000Versao192 ?
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A") :
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").substring(0, StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").length() - 1) + contadorAmt8000EntradaLiga++,
                    ContentDisplay.LEFT);

            ((CheckBox) checkEntradaLigaPartF.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartF(newValue);

                if (isTemplateModeActivated()) {
                    updateTagsTemplate(newValue, String.format(armInputPartitionFormat, 6));
                }
            });

            ((CheckBox) checkEntradaLigaPartF.getGraphic()).setSelected(entity.isEntradaLigaPartF());

            hbArmInputPartitionF = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartF(),
                    String.format(armInputPartitionFormat, 6),
                    checkEntradaLigaPartF
            );

            checkEntradaLigaPartG = ComponentesFactory.criarCheckHorizontal(
                    !amt8000Versao192 ?
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A") :
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").substring(0, StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").length() - 1) + contadorAmt8000EntradaLiga++,
                    ContentDisplay.LEFT);

            ((CheckBox) checkEntradaLigaPartG.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartG(newValue);

                if (isTemplateModeActivated()) {
                    updateTagsTemplate(newValue, String.format(armInputPartitionFormat, 7));
                }
            });

            ((CheckBox) checkEntradaLigaPartG.getGraphic()).setSelected(entity.isEntradaLigaPartG());

            hbArmInputPartitionG = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartG(),
                    String.format(armInputPartitionFormat, 7),
                    checkEntradaLigaPartG
            );

            checkEntradaLigaPartH = ComponentesFactory.criarCheckHorizontal(
                    !amt8000Versao192 ?
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A") :
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").substring(0, StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").length() - 1) + contadorAmt8000EntradaLiga++,
                    ContentDisplay.LEFT);

            ((CheckBox) checkEntradaLigaPartH.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartH(newValue);

                if (isTemplateModeActivated()) {
                    updateTagsTemplate(newValue, String.format(armInputPartitionFormat, 8));
                }
            });

            ((CheckBox) checkEntradaLigaPartH.getGraphic()).setSelected(entity.isEntradaLigaPartH());

            hbArmInputPartitionH = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartH(),
                    String.format(armInputPartitionFormat, 8),
                    checkEntradaLigaPartH
            );

            checkEntradaLigaPartI = ComponentesFactory.criarCheckHorizontal(
                    !amt8000Versao192 ?
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A") :
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").substring(0, StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").length() - 1) + contadorAmt8000EntradaLiga++,
                    ContentDisplay.LEFT);

            ((CheckBox) checkEntradaLigaPartI.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartI(newValue);

                if (isTemplateModeActivated()) {
                    updateTagsTemplate(newValue, String.format(armInputPartitionFormat, 9));
                }
            });

            ((CheckBox) checkEntradaLigaPartI.getGraphic()).setSelected(entity.isEntradaLigaPartI());

            hbArmInputPartitionI = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartI(),
                    String.format(armInputPartitionFormat, 9),
                    checkEntradaLigaPartI
            );

            checkEntradaLigaPartJ = ComponentesFactory.criarCheckHorizontal(
                    !amt8000Versao192 ?
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A") :
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").substring(0, StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").length() - 1) + contadorAmt8000EntradaLiga++,
                    ContentDisplay.LEFT);

            ((CheckBox) checkEntradaLigaPartJ.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartJ(newValue);

                if (isTemplateModeActivated()) {
                    updateTagsTemplate(newValue, String.format(armInputPartitionFormat, 10));
                }
            });

            ((CheckBox) checkEntradaLigaPartJ.getGraphic()).setSelected(entity.isEntradaLigaPartJ());

            hbArmInputPartitionJ = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartJ(),
                    String.format(armInputPartitionFormat, 10),
                    checkEntradaLigaPartJ
            );

            checkEntradaLigaPartK = ComponentesFactory.criarCheckHorizontal(
                    !amt8000Versao192 ?
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A") :
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").substring(0, StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").length() - 1) + contadorAmt8000EntradaLiga++,
                    ContentDisplay.LEFT);

            ((CheckBox) checkEntradaLigaPartK.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartK(newValue);

                if (isTemplateModeActivated()) {
                    updateTagsTemplate(newValue, String.format(armInputPartitionFormat, 11));
                }
            });

            ((CheckBox) checkEntradaLigaPartK.getGraphic()).setSelected(entity.isEntradaLigaPartK());

            hbArmInputPartitionK = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartK(),
                    String.format(armInputPartitionFormat, 11),
                    checkEntradaLigaPartK
            );

            checkEntradaLigaPartL = ComponentesFactory.criarCheckHorizontal(
                    !amt8000Versao192 ?
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A") :
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").substring(0, StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").length() - 1) + contadorAmt8000EntradaLiga++,
                    ContentDisplay.LEFT);

            ((CheckBox) checkEntradaLigaPartL.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartL(newValue);

                if (isTemplateModeActivated()) {
                    updateTagsTemplate(newValue, String.format(armInputPartitionFormat, 12));
                }
            });

            ((CheckBox) checkEntradaLigaPartL.getGraphic()).setSelected(entity.isEntradaLigaPartL());

            hbArmInputPartitionL = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartL(),
                    String.format(armInputPartitionFormat, 12),
                    checkEntradaLigaPartL
            );

            checkEntradaLigaPartM = ComponentesFactory.criarCheckHorizontal(
                    !amt8000Versao192 ?
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A") :
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").substring(0, StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").length() - 1) + contadorAmt8000EntradaLiga++,
                    ContentDisplay.LEFT);

            ((CheckBox) checkEntradaLigaPartM.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartM(newValue);

                if (isTemplateModeActivated()) {
                    updateTagsTemplate(newValue, String.format(armInputPartitionFormat, 13));
                }
            });

            ((CheckBox) checkEntradaLigaPartM.getGraphic()).setSelected(entity.isEntradaLigaPartM());

            hbArmInputPartitionM = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartM(),
                    String.format(armInputPartitionFormat, 13),
                    checkEntradaLigaPartM
            );

            checkEntradaLigaPartN = ComponentesFactory.criarCheckHorizontal(
                    !amt8000Versao192 ?
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A") :
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").substring(0, StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").length() - 1) + contadorAmt8000EntradaLiga++,
                    ContentDisplay.LEFT);

            ((CheckBox) checkEntradaLigaPartN.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartN(newValue);

                if (isTemplateModeActivated()) {
                    updateTagsTemplate(newValue, String.format(armInputPartitionFormat, 14));
                }
            });

            ((CheckBox) checkEntradaLigaPartN.getGraphic()).setSelected(entity.isEntradaLigaPartN());

            hbArmInputPartitionN = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartN(),
                    String.format(armInputPartitionFormat, 14),
                    checkEntradaLigaPartN
            );

            checkEntradaLigaPartO = ComponentesFactory.criarCheckHorizontal(
                    !amt8000Versao192 ?
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A") :
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").substring(0, StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").length() - 1) + contadorAmt8000EntradaLiga++,
                    ContentDisplay.LEFT);

            ((CheckBox) checkEntradaLigaPartO.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartO(newValue);

                if (isTemplateModeActivated()) {
                    updateTagsTemplate(newValue, String.format(armInputPartitionFormat, 15));
                }
            });

            ((CheckBox) checkEntradaLigaPartO.getGraphic()).setSelected(entity.isEntradaLigaPartO());

            hbArmInputPartitionO = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartO(),
                    String.format(armInputPartitionFormat, 15),
                    checkEntradaLigaPartO
            );

            checkEntradaLigaPartP = ComponentesFactory.criarCheckHorizontal(
                    !amt8000Versao192 ?
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A") :
                            StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").substring(0, StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A").length() - 1) + contadorAmt8000EntradaLiga++,
                    ContentDisplay.LEFT);

            ((CheckBox) checkEntradaLigaPartP.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartP(newValue);

                if (isTemplateModeActivated()) {
                    updateTagsTemplate(newValue, String.format(armInputPartitionFormat, 16));
                }
            });

            ((CheckBox) checkEntradaLigaPartP.getGraphic()).setSelected(entity.isEntradaLigaPartP());

            hbArmInputPartitionP = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartP(),
                    String.format(armInputPartitionFormat, 16),
                    checkEntradaLigaPartP
            );
        } else {
            // Other models get only partitions A to D, and their listeners write to entity without
            // recording template tags.
            checkEntradaLigaPartA = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_A"), ContentDisplay.LEFT);
            ((CheckBox) checkEntradaLigaPartA.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartA(newValue);
            });

            ((CheckBox) checkEntradaLigaPartA.getGraphic()).setSelected(entity.isEntradaLigaPartA());
            hbArmInputPartitionA = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartA(),
                    String.format(armInputPartitionFormat, 1),
                    checkEntradaLigaPartA
            );

            checkEntradaLigaPartB = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_B"), ContentDisplay.LEFT);
            ((CheckBox) checkEntradaLigaPartB.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartB(newValue);
            });

            ((CheckBox) checkEntradaLigaPartB.getGraphic()).setSelected(entity.isEntradaLigaPartB());
            hbArmInputPartitionB = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartB(),
                    String.format(armInputPartitionFormat, 2),
                    checkEntradaLigaPartB
            );

            checkEntradaLigaPartC = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_C"), ContentDisplay.LEFT);
            ((CheckBox) checkEntradaLigaPartC.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartC(newValue);
            });

            ((CheckBox) checkEntradaLigaPartC.getGraphic()).setSelected(entity.isEntradaLigaPartC());
            hbArmInputPartitionC = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartC(),
                    String.format(armInputPartitionFormat, 3),
                    checkEntradaLigaPartC
            );

            checkEntradaLigaPartD = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PART_D"), ContentDisplay.LEFT);
            ((CheckBox) checkEntradaLigaPartD.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                entity.setEntradaLigaPartD(newValue);
            });

            ((CheckBox) checkEntradaLigaPartD.getGraphic()).setSelected(entity.isEntradaLigaPartD());
            hbArmInputPartitionD = buildTemplateCheckboxComponent(
                    entity.isEntradaLigaPartD(),
                    String.format(armInputPartitionFormat, 4),
                    checkEntradaLigaPartD
            );
        }

        // The allow-arm and allow-disarm checks for the arm input; every model that shows the
        // section shares them.
        Label checkEntradaLigaAtv = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PERMITE_ATV"), ContentDisplay.LEFT);
        ((CheckBox) checkEntradaLigaAtv.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            entity.setEntradaLigaPermiteAtv(newValue);

            if (isTemplateModeActivated()) {
                updateTagsTemplate(newValue, "INPUT_ON_ALLOWS_ATV");
            }
        });

        ((CheckBox) checkEntradaLigaAtv.getGraphic()).setSelected(entity.isEntradaLigaPermiteAtv());

        HBox hbArmInputAllowArm = buildTemplateCheckboxComponent(
                entity.isEntradaLigaPermiteAtv(),
                "INPUT_ON_ALLOWS_ATV",
                checkEntradaLigaAtv
        );

        Label checkEntradaLigaDtv = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_ENTRADA_LIGA_PERMITE_DTV"), ContentDisplay.LEFT);
        ((CheckBox) checkEntradaLigaDtv.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            entity.setEntradaLigaPermiteDtv(newValue);

            if (isTemplateModeActivated()) {
                updateTagsTemplate(newValue, "INPUT_ON_ALLOWS_DTV");
            }
        });

        ((CheckBox) checkEntradaLigaDtv.getGraphic()).setSelected(entity.isEntradaLigaPermiteDtv());

        HBox hbArmInputAllowDisarm = buildTemplateCheckboxComponent(
                entity.isEntradaLigaPermiteDtv(),
                "INPUT_ON_ALLOWS_DTV",
                checkEntradaLigaDtv
        );

        // On panels with the AMT8000 id below version 192 no partition checks are placed here.
        // From version 192, A and B go here and the others follow below.
        if (GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT8000.getId()) {
            if (versaoAmt8000 != null && versaoAmt8000 >= 192) {
                gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionA : checkEntradaLigaPartA, 0, 0);
                gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionB : checkEntradaLigaPartB, 1, 0);
            }
        } else if (!CentralHelper.is1000Smart()) {
            // Models that are neither the AMT8000 id nor is1000Smart() place A and B in the first
            // row.
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionA : checkEntradaLigaPartA, 0, 0);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionB : checkEntradaLigaPartB, 1, 0);
        }

        // The grid holds four partitions per row over four rows (A–D, E–H, I–L, M–P). Allow-arm
        // sits at column 4 of row 0, and allow-disarm at column 4 of row 1, spanning two columns.
        if (GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT8000.getId() && versaoAmt8000 != null && versaoAmt8000 >= 192) {
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionC : checkEntradaLigaPartC, 2, 0);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionD : checkEntradaLigaPartD, 3, 0);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionE : checkEntradaLigaPartE, 0, 1);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionF : checkEntradaLigaPartF, 1, 1);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionG : checkEntradaLigaPartG, 2, 1);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionH : checkEntradaLigaPartH, 3, 1);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionI : checkEntradaLigaPartI, 0, 2);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionJ : checkEntradaLigaPartJ, 1, 2);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionK : checkEntradaLigaPartK, 2, 2);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionL : checkEntradaLigaPartL, 3, 2);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionM : checkEntradaLigaPartM, 0, 3);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionN : checkEntradaLigaPartN, 1, 3);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionO : checkEntradaLigaPartO, 2, 3);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionP : checkEntradaLigaPartP, 3, 3);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputAllowArm : checkEntradaLigaAtv, 4, 0);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputAllowDisarm : checkEntradaLigaDtv, 4, 1, 2, 1);
        }

        // Pro and Lite use the same sixteen-partition layout without any version check.
        if (CentralHelper.is8000Pro() || CentralHelper.is8000Lite()) {
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionC : checkEntradaLigaPartC, 2, 0);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionD : checkEntradaLigaPartD, 3, 0);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionE : checkEntradaLigaPartE, 0, 1);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionF : checkEntradaLigaPartF, 1, 1);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionG : checkEntradaLigaPartG, 2, 1);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionH : checkEntradaLigaPartH, 3, 1);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionI : checkEntradaLigaPartI, 0, 2);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionJ : checkEntradaLigaPartJ, 1, 2);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionK : checkEntradaLigaPartK, 2, 2);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionL : checkEntradaLigaPartL, 3, 2);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionM : checkEntradaLigaPartM, 0, 3);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionN : checkEntradaLigaPartN, 1, 3);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionO : checkEntradaLigaPartO, 2, 3);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionP : checkEntradaLigaPartP, 3, 3);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputAllowArm : checkEntradaLigaAtv, 4, 0);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputAllowDisarm : checkEntradaLigaDtv, 4, 1, 2, 1);
        }

        // Panels with the AMT4010SMART id add C and D to the first row and put the allow checks in
        // the next row.
        if (GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT4010SMART.getId()) {
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionC : checkEntradaLigaPartC, 2, 0);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputPartitionD : checkEntradaLigaPartD, 3, 0);

            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputAllowArm : checkEntradaLigaAtv, 0, 1);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputAllowDisarm : checkEntradaLigaDtv, 1, 1, 2, 1);
        }

        // Panels with the AMT2110 id add the allow checks in row 1.
        if (GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2110.getId()) {
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputAllowArm : checkEntradaLigaAtv, 0, 1);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputAllowDisarm : checkEntradaLigaDtv, 1, 1, 2, 1);
        }

        if (CentralHelper.is1000SmartOr2018ESmart() ||
                CentralHelper.is2018E3G()) {
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputAllowArm : checkEntradaLigaAtv, 0, 1);
            gridConteudoEntradaLigaChk.add(isTemplateModeActivated() ? hbArmInputAllowDisarm : checkEntradaLigaDtv, 1, 1, 2, 1);
        }

        int linhaConteudo = 0;

        // Row order in the tab: the bypass check (left out on isCommunicator4G() panels), the text
        // fields, then the arm-input block on the models that have it.
        if (!CentralHelper.isCommunicator4G()) {
            gridPrincipal.add(isTemplateModeActivated() ? hbAutomaticBypass : checkCancelamentoAutoAberturaZona, 0, linhaConteudo++);
        }

        gridPrincipal.add(gridConteudoTxt, 0, linhaConteudo++);

        if (CentralHelper.is8000orProOrLite() ||
                GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT4010SMART.getId() ||
                GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT1016NET.getId() ||
                CentralHelper.is1000SmartOr2018ESmart() ||
                CentralHelper.is2018E3G()) {
            gridPrincipal.add(gridConteudoEntradaLigaChk, 0, linhaConteudo++);
        }

        // Remembered so that the next tab build can restyle this button as the previous one.
        abaAtual = btnTituloConfig;

        return gridPrincipal;
    }

    /**
     * Builds the sectors view: search field, filters and the paste or download controls above a
     * paged card grid, pagination below, and the zone-problems row at the bottom. zonaListAux is
     * cleared so paging starts from the controller's full filtered list, and the first page is
     * drawn last.
     */
    private GridPane carregaAbaSetores() {
        abaSetores = true;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloSetores);
        zonaListAux = null;

        GridPane grid = new GridPane();
        grid.setVgap(5);
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints firstColumnConstraint = new ColumnConstraints();
        firstColumnConstraint.setPercentWidth(100);
        firstColumnConstraint.setHgrow(Priority.ALWAYS);
        ColumnConstraints secondColumnConstraint = new ColumnConstraints();
        secondColumnConstraint.setPercentWidth(0.1);
        secondColumnConstraint.setHgrow(Priority.NEVER);
        grid.getColumnConstraints().addAll(firstColumnConstraint, secondColumnConstraint);

        // Stored in the field, so page changes, filters and Escape redraw this grid.
        gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 10, 100, 0));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());
        gridPrincipal.getColumnConstraints().addAll(layoutHelper.generateColumns(numberOfColumns));

        // is1000Smart() panels always get five pages. Others get the ceiling of zones / 8, so 20
        // zones give 3.
        topPagination = new PaginationComponent(CentralHelper.is1000Smart() ? 5 : updatePaginationCount(entity.getZonaList().size()), MAX_PAGINATION_PAGE_INDICATOR_COUNT) {
            @Override
            protected void onPageChange(int pageIndex) {
                onPageChangedAction(pageIndex);
            }
        };

        bottomPagination = new PaginationComponent(CentralHelper.is1000Smart() ? 5 : updatePaginationCount(entity.getZonaList().size()), MAX_PAGINATION_PAGE_INDICATOR_COUNT) {
            @Override
            protected void onPageChange(int pageIndex) {
                onPageChangedAction(pageIndex);
            }
        };

        // Both paginators are bound to one page property, and a page change in either calls
        // onPageChangedAction.
        bindToSharedPage(sharedPageProperty, topPagination, bottomPagination);
        bottomPagination.setPadding(new Insets(5, 0, 50, 0));

        ComponentesFactory.SearchFieldHBox searchFieldHBox = getSearchFieldHBox(gridPrincipal);

        checkFilterWithDevice = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETORES_FILTER_DISPLAY_WITH_DEVICE"), ContentDisplay.LEFT);
        // setPickOnBounds(false) lets clicks on the empty parts of these overlays reach the nodes
        // underneath, because several controls are stacked in the same grid cell.
        checkFilterWithDevice.setPickOnBounds(false);
        ((CheckBox) checkFilterWithDevice.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // checkFilterActiveSectors is read when the event fires; by then it has been created
            // below.
            filterActions(
                    gridPrincipal,
                    searchFieldHBox,
                    newValue,
                    ((CheckBox) checkFilterActiveSectors.getGraphic()).isSelected());
            resetPageIndication();
        });

        checkFilterActiveSectors = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETORES_FILTER_DISPLAY_ACTIVES"), ContentDisplay.LEFT);
        checkFilterActiveSectors.setPickOnBounds(false);
        ((CheckBox) checkFilterActiveSectors.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            filterActions(
                    gridPrincipal,
                    searchFieldHBox,
                    ((CheckBox) checkFilterWithDevice.getGraphic()).isSelected(),
                    newValue);
            resetPageIndication();
        });

        Button btnBatchPaste = ComponentesFactory.criarBotaoSecundarioEnviarDispositivos(StringsSistema.getString("AMT_REMOTO_USERS_9000_BATCH_PASTE"));
        // Batch paste needs a sector copied earlier through the controller. The dialog offers the
        // sectors that getElegibleSectorsToBePasted picks out of all sector names.
        btnBatchPaste.setOnMouseClicked(event -> {
            if (getController().getCopiedEntity() == null) {
                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                        StringsSistema.getString("AMT_REMOTO_SECTOR_9000_BATCH_PASTE_ALERT")
                ).mostrarDialog();

                return;
            }

            CopySectorSettingsDialog copySettingsDialog = new CopySectorSettingsDialog(
                    getController(),
                    getController().getCopiedEntity(),
                    getController().getElegibleSectorsToBePasted(getController().getAllSectorsNames())
            );

            copySettingsDialog.mostrarDialog();
        });

        HBox hbxPaste = new HBox(btnBatchPaste);
        hbxPaste.setPickOnBounds(false);
        hbxPaste.setAlignment(Pos.TOP_RIGHT);
        hbxPaste.setPadding(new Insets(0, 10, 10, 0));

        GridPane vBoxGrid = new GridPane();
        vBoxGrid.getColumnConstraints().addAll(layoutHelper.generateColumns(1));

        // Pagination, search field, paste button and filters all share cell (0, 0). They are
        // layered in the order they are added and placed by their own padding and alignment.
        if (!CentralHelper.isCommunicator4G()) {
            vBoxGrid.add(topPagination, 0, 0);
            vBoxGrid.add(searchFieldHBox, 0, 0);
        }

        if (CentralHelper.is9000()) {
            vBoxGrid.add(hbxPaste, 0, 0);
        }

        if (CentralHelper.is8000orProOrLite()) {
            checkFilterWithDevice.setPadding(new Insets(50, 0, 0, 0));

            vBoxGrid.add(checkFilterWithDevice, 0, 0);
        }

        if (CentralHelper.is1000SmartOr2018ESmart()) {
            HBox hBox = new HBox(10, checkFilterWithDevice, checkFilterActiveSectors);
            hBox.setAlignment(Pos.CENTER_LEFT);
            hBox.setPickOnBounds(false);
            hBox.setPadding(new Insets(50, 0, 0, 0));

            vBoxGrid.add(hBox, 0, 0);
        }

        if (CentralHelper.is9000()) {
            Region spacer = new Region();
            HBox.setHgrow(spacer, Priority.ALWAYS);

            // is9000() panels get a hidden progress row to the right of the filters; abrirDialog
            // shows it while a download runs.
            loadingStatus = ComponentesFactory.criarCampoLabel("", Font.font("system", 14), Pos.CENTER_RIGHT);
            ProgressIndicator loadingIndicator = new ProgressIndicator();
            loadingIndicator.setMaxSize(14, 14);

            Button cancel = ComponentesFactory.criarBotaoAcaoParticao(
                    StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"),
                    ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA
            );

            // Cancel stops the panel reading through cancel() and tells the user at once.
            cancel.setOnMouseClicked(event -> {
                cancel();

                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                        StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")
                ).mostrarDialog();
            });

            hbxDownloadStatus = new HBox(10, loadingIndicator, loadingStatus, cancel);
            hbxDownloadStatus.setAlignment(Pos.CENTER_RIGHT);
            hbxDownloadStatus.setPadding(new Insets(0, 10, 0, 0));
            hbxDownloadStatus.setPickOnBounds(false);
            hbxDownloadStatus.setVisible(false);

            HBox hBox = new HBox(10, checkFilterWithDevice, checkFilterActiveSectors, spacer, hbxDownloadStatus);
            hBox.setAlignment(Pos.CENTER_LEFT);
            hBox.setPickOnBounds(false);
            hBox.setPadding(new Insets(50, 0, 0, 0));

            vBoxGrid.add(hBox, 0, 0);
        }

        vBoxGrid.add(gridPrincipal, 0, 1);

        if (!CentralHelper.isCommunicator4G()) {
            vBoxGrid.add(bottomPagination, 0, 2);
        }

        GridPane.setHgrow(topPagination, Priority.ALWAYS);
        GridPane.setHgrow(bottomPagination, Priority.ALWAYS);
        GridPane.setHgrow(searchFieldHBox, Priority.ALWAYS);
        GridPane.setHgrow(gridPrincipal, Priority.ALWAYS);

        vBoxGrid.setMaxWidth(Double.MAX_VALUE);
        vBoxGrid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        VBox vb = new VBox(vBoxGrid);
        vb.setFillWidth(true);

        ScrollPane scrollPane = new ScrollPane(vb);
        scrollPane.setContent(vb);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);

        grid.add(scrollPane, 0, 0);
        grid.add(ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 10, 0)), 0, 1);

        // Built from the controller's problems map now; later refreshes replace only this row's
        // children.
        hbZoneSettingStatus = buildZoneSettingsStatusHBox(getController().getZoneProblemsMap());
        grid.add(hbZoneSettingStatus, 0, 2);

        abaAtual = btnTituloSetores;

        // Draws the first page (1-based) of the controller's filtered list, before any search or
        // filter is applied.
        buildGridSectorsCards(
                gridPrincipal,
                getSectorsPerPage(
                        1,
                        PAGE_SIZE,
                        getController().getFilteredSectorList()
                )
        );

        return grid;
    }

    /**
     * An empty map gives a plain no-problems label. Otherwise the row holds a highlighted label
     * and a "?" button whose tooltip lists each kind of problem with its zones.
     */
    private HBox buildZoneSettingsStatusHBox(Map<ConfigSetorController.ZoneProblems, List<Integer>> errorMap) {
        if (errorMap.isEmpty()) {
            HBox hBox = new HBox(5, ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_LABEL_MESSAGE_NO_PROBLEMS_FOUND")));
            hBox.setAlignment(Pos.CENTER_LEFT);

            return hBox;
        }

        String errorMessage = StringsSistema.getString("AMT_REMOTO_LABEL_MESSAGE_PROBLEMS_FOUND");
        Label lblUserSettingsError = ComponentesFactory.criarCampoLabel(errorMessage, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        ComponentesFactory.atualizarStatusSetorOnline(lblUserSettingsError, ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO);

        Button btnProblemsIndicator = buildButtonProblemsIndicator(errorMap);

        HBox hBox = new HBox(5, lblUserSettingsError, btnProblemsIndicator);
        hBox.setAlignment(Pos.CENTER_LEFT);

        return hBox;
    }

    private Button buildButtonProblemsIndicator(Map<ConfigSetorController.ZoneProblems, List<Integer>> errorMap) {
        Button button = new Button("?");
        button.setTooltip(buildButtonTooltip(errorMap));

        return button;
    }

    /**
     * Appends one line for each problem kind present, in a fixed order: sensitivity time, smart
     * time, open warning, inactive warning, trigger count, name. With SMART_TIME mapped to [3, 7],
     * the tooltip gains a line of a newline, two spaces and a dash, then the smart-time text and "
     * 3, 7;".
     */
    private Tooltip buildButtonTooltip(Map<ConfigSetorController.ZoneProblems, List<Integer>> errorMap) {
        String errorMessage = StringsSistema.getString("AMT_REMOTO_TOOLTIP_MESSAGE_PROBLEMS_FOUND");
        String PREFIX = "\n  - ";

        if (errorMap.containsKey(ConfigSetorController.ZoneProblems.SENSIBILITY_TIME)) {
            errorMessage = errorMessage
                    .concat(PREFIX + buildSensibilityTimeError(errorMap.get(ConfigSetorController.ZoneProblems.SENSIBILITY_TIME)));
        }

        if (errorMap.containsKey(ConfigSetorController.ZoneProblems.SMART_TIME)) {
            errorMessage = errorMessage
                    .concat(PREFIX + buildSmartTimeError(errorMap.get(ConfigSetorController.ZoneProblems.SMART_TIME)));
        }

        if (errorMap.containsKey(ConfigSetorController.ZoneProblems.OPEN_WARNING_TIME)) {
            errorMessage = errorMessage
                    .concat(PREFIX + buildOpenWarningTimeError(errorMap.get(ConfigSetorController.ZoneProblems.OPEN_WARNING_TIME)));
        }

        if (errorMap.containsKey(ConfigSetorController.ZoneProblems.INACTIVE_WARNING_TIME)) {
            errorMessage = errorMessage
                    .concat(PREFIX + buildInactiveWarningTimeError(errorMap.get(ConfigSetorController.ZoneProblems.INACTIVE_WARNING_TIME)));
        }

        if (errorMap.containsKey(ConfigSetorController.ZoneProblems.NUMBER_OF_TRIGGER)) {
            errorMessage = errorMessage
                    .concat(PREFIX + buildNumberOfTriggerError(errorMap.get(ConfigSetorController.ZoneProblems.NUMBER_OF_TRIGGER)));
        }

        if (errorMap.containsKey(ConfigSetorController.ZoneProblems.NAME)) {
            errorMessage = errorMessage
                    .concat(PREFIX + buildNomeError(errorMap.get(ConfigSetorController.ZoneProblems.NAME)));
        }

        return ComponentesFactory.criarToolTip(errorMessage);
    }

    private String buildSensibilityTimeError(List<Integer> zoneList) {
        return buildZoneMessageError(StringsSistema.getString("AMT_REMOTO_ZONES_INVALID_SENSIBILITY_TIME"), zoneList);
    }

    private String buildSmartTimeError(List<Integer> zoneList) {
        return buildZoneMessageError(StringsSistema.getString("AMT_REMOTO_ZONES_INVALID_SMART_ZONES_TIME"), zoneList);
    }

    private String buildOpenWarningTimeError(List<Integer> zoneList) {
        return buildZoneMessageError(StringsSistema.getString("AMT_REMOTO_ZONES_INVALID_OPEN_ZONES_WARNING_TIME"), zoneList);
    }

    private String buildInactiveWarningTimeError(List<Integer> zoneList) {
        return buildZoneMessageError(StringsSistema.getString("AMT_REMOTO_ZONES_INVALID_INACTIVE_ZONES_WARNING_TIME"), zoneList);
    }

    private String buildNumberOfTriggerError(List<Integer> zoneList) {
        return buildZoneMessageError(StringsSistema.getString("AMT_REMOTO_ZONES_INVALID_NUMBER_OF_TRIGGER"), zoneList);
    }

    private String buildNomeError(List<Integer> zoneList) {
        return buildZoneMessageError(StringsSistema.getString("AMT_REMOTO_ZONES_INVALID_ZONE_NAME"), zoneList);
    }

    /**
     * Joins the zone numbers after the text and trims the last separator. Base and [3, 7] build
     * "base 3, 7, ;", and replacing ", ;" gives "base 3, 7;". An empty list gives "base ;".
     */
    private String buildZoneMessageError(String baseMessageError, List<Integer> zoneList) {
        StringBuilder errorMessage = new StringBuilder(baseMessageError + " ");

        for (Integer integer : zoneList) {
            errorMessage.append(integer).append(", ");
        }

        return errorMessage.append(";")
                .toString()
                .replace(", ;", ";");
    }

    /**
     * Clears the grid on the calling thread. The runnable is run directly, so release happens
     * before acquire and the acquire returns at once. The callers here run from FX event handlers
     * and tab builds.
     */
    private void clearGrid(GridPane gridPane) {
        Semaphore semaphore = new Semaphore(0);
        try {
            Runnable runnable = () -> {
                gridPane.getChildren().clear();
                semaphore.release();
            };

            runnable.run();
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * page is 1-based, and (page - 1) * pageSize gives the first index. For 20 sectors with size
     * 8, page 3 starts at 16 and ends at min(24, 20) = 20, so it holds 4 sectors. Page 4 would
     * start at 24, past the end, and gives an empty list, as does a null list. The result is a
     * subList view of the given list, not a copy.
     */
    private List<Zona> getSectorsPerPage(int page, int pageSize, List<Zona> filteredZonesByPanel) {
        if (pageSize <= 0 || page <= 0) {
            throw new IllegalArgumentException("invalid page size: " + pageSize);
        }

        int fromIndex = (page - 1) * pageSize;
        if (filteredZonesByPanel == null || filteredZonesByPanel.size() <= fromIndex) {
            return Collections.emptyList();
        }

        return filteredZonesByPanel.subList(
                fromIndex,
                Math.min(fromIndex + pageSize, filteredZonesByPanel.size())
        );
    }

    /**
     * Row 0 holds the sectors-on-display line across three columns. Cards fill from row 1, left to
     * right, wrapping after numberOfColumns, so 8 cards in 3 columns give rows of 3, 3 and 2. The
     * card map is renewed here, so it always matches the page drawn.
     */
    private void buildGridSectorsCards(GridPane gridPrincipal, List<Zona> sectorsList) {
        clearGrid(gridPrincipal);

        // Queued so the global waiting dialog closes after the current drawing work.
        Platform.runLater(aguardeDialogGlobal::fecharDialog);

        // Add sectors on display
        gridPrincipal.add(buildSectorOnDisplayIndicator(sectorsList), 0, 0);

        int linha = 1;
        int coluna = 0;
        sectors9000CardsMap = new LinkedTreeMap<>();

        for (Zona zona : sectorsList) {
            gridPrincipal.add(createSectorSettingCard(zona), coluna++, linha);

            if (coluna == numberOfColumns) {
                coluna = 0;
                linha++;
            }
        }
    }

    private HBox buildSectorOnDisplayIndicator(List<Zona> sectorList) {
        Region rightSpace = new Region();
        HBox.setHgrow(rightSpace, Priority.ALWAYS);
        Region leftSpace = new Region();
        HBox.setHgrow(leftSpace, Priority.ALWAYS);

        HBox hbxSectorsOnDisplay = new HBox(leftSpace, createSectorsOnDisplayIndicator(sectorList), rightSpace);
        GridPane.setColumnSpan(hbxSectorsOnDisplay, 3);

        return hbxSectorsOnDisplay;
    }

    /**
     * Lists the ids on display: ids 1, 2 and 3 build "text 1, 2, 3,.", and removing ",." leaves
     * "text 1, 2, 3". An empty page reads as the text followed by the localized word for none.
     */
    private Label createSectorsOnDisplayIndicator(List<Zona> sectorList) {
        String sectorOnDisplayMessage = StringsSistema.getString("AMT_REMOTO_SETOR_SECTORS_ON_DISPLAY");

        if (sectorList.isEmpty()) {
            return ComponentesFactory.criarCampoLabel(
                    sectorOnDisplayMessage + " " + StringsSistema.getString("PELRETRA_NENHUM")
            );
        }

        StringBuilder baseMessage = new StringBuilder(sectorOnDisplayMessage);
        for (Zona sector : sectorList) {
            baseMessage.append(" ").append(sector.getIdZona()).append(",");
        }

        String message = baseMessage.append(".").toString();
        return ComponentesFactory.criarCampoLabel(message.replace(",.", ""));
    }

    /**
     * Picks the card type for the panel. isCommunicator4G() cards and the general SetorCard take
     * templateZoneData and the template flag. is9000() cards send their own zone through
     * sendZoneDataAction and are recorded in sectors9000CardsMap.
     */
    private BorderPane createSectorSettingCard(Zona sectorEntity) {
        if (CentralHelper.isCommunicator4G()) {
            return new Communicator4GWifiSectorCard(
                    sectorEntity,
                    isTemplateModeActivated(),
                    controller,
                    templateZoneData);
        }

        if (CentralHelper.is9000()) {
            SectorCard9000 sectorCard9000 = new SectorCard9000(sectorEntity, controller) {
                @Override
                public void sendZoneAction(Zona entity) {
                    sendZoneDataAction(entity);
                }
            };

            sectors9000CardsMap.put(sectorEntity.getIdZona(), sectorCard9000);

            return sectorCard9000;
        }

        return new SetorCard(
                sectorEntity,
                controller,
                templateZoneData,
                isTemplateModeActivated()
        );
    }

    /**
     * Downloads the sector settings in a background Task, and only when connected; otherwise the
     * task returns false. Panels other than is9000() download the whole menu with
     * ConexaoController and report the result. is9000() panels stream zones through
     * sideLoadSectorFor9000, which calls updateOnRunning for each zone and polls isCanceled().
     * Success reloads entity from the controller; failure and cancel go to
     * actionIfTaskFailedOrCanceled.
     */
    private void abrirDialog() {
        // This pane is passed both as the per-zone callback and as the source of the cancel flag.
        CallbackService<Zona> callback = this;
        CanceledActionService canceledActionService = this;

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                if (CentralHelper.isConnected()) {
                    t0 = 0L;
                    t0 = System.nanoTime();

                    if (!CentralHelper.is9000()) {
                        ConexaoController conexao = new ConexaoController();
                        return conexao.downloadSectorsMenuSetting();
                    }

                    // call() runs off the FX thread, so node changes are queued with runLater
                    // while the flags are set directly.
                    Platform.runLater(() -> hbxDownloadStatus.setVisible(true));
                    isDownloadSettingsInCurse = true;
                    isPaneClosed = false;

                    // Cards already drawn are put into their loading state until their zone
                    // arrives.
                    if (sectors9000CardsMap != null && !sectors9000CardsMap.isEmpty()) {
                        Platform.runLater(() -> sectors9000CardsMap
                                .forEach((key, value) -> value.loadContent(true))
                        );
                    }

                    return controller.sideLoadSectorFor9000(callback, canceledActionService);
                }

                return false;
            }
        };

        task.setOnSucceeded((EventHandler<WorkerStateEvent>) event -> {
            t1 = (System.nanoTime() - t0) / 1000000000L;
            System.out.println("tempo execucao Baixar Aba Setor: " + t1 + "s");

            aguardeDialogGlobal.fecharDialog();
            entity = getController().carregarConfig();

            // On panels other than is9000(), the config tab is rebuilt from the reloaded entity
            // before the result is shown.
            if (!CentralHelper.is9000()) {
                carregaConteudo(Abas.CONFIG);

                if (task.getValue()) {
                    new NotificacaoDialog(
                            NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                            StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")
                    ).mostrarDialog();
                } else {
                    new NotificacaoDialog(
                            NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
                    ).mostrarDialog();
                }

                return;
            }

            isDownloadSettingsInCurse = false;
            hbxDownloadStatus.setVisible(false);

            // Cards on the current page take their zone from the reloaded entity and redraw.
            updateSectorCardEntities();

            updateZoneProblemsStatus();
        });

        // The cancel button of the is9000() waiting dialog stops the download through the same
        // cancel() as the status-row button.
        if (aguardeDialogGlobal instanceof AguardeDialogCancelar) {
            ((AguardeDialogCancelar) aguardeDialogGlobal)
                    .setCancelHandler(event -> cancel());
        }

        task.setOnCancelled(event -> actionIfTaskFailedOrCanceled());

        task.setOnFailed(event -> {
            // A failure caused by the user's cancel only resets the download state here. The
            // cancel button has already shown its own notice.
            if (canceledActionService.isCanceled()) {
                actionIfTaskFailedOrCanceled();
                return;
            }

            actionIfTaskFailedOrCanceled();
        });

        new Thread(task).start();
    }

    /**
     * For each zone in entity whose card is on the current page, gives that card the zone and
     * redraws it. Zones off the page are skipped, and an empty or unset map does nothing.
     */
    private void updateSectorCardEntities() {
        if (sectors9000CardsMap == null || sectors9000CardsMap.isEmpty()) return;

        entity.getZonaList().forEach(sector -> {
            if (!sectors9000CardsMap.containsKey(sector.getIdZona())) return;

            SectorCard9000 sectorCard9000 = sectors9000CardsMap.get(sector.getIdZona());
            sectorCard9000.updateZoneEntity(sector);

            sectorCard9000.loadContent(false);
        });
    }

    /**
     * Rebuilds the current tab only when the column count really changes, so width changes that
     * keep the same count cost nothing.
     */
    private void setNumberOfColumns(int numberOfColumns) {
        if (this.numberOfColumns == numberOfColumns) return;

        this.numberOfColumns = numberOfColumns;
        carregaConteudo(telaAtual);
    }

    /**
     * The search button and Enter both apply the search text plus both filters and go back to page
     * one. Escape clears the text, reloads the controller's full filtered list and redraws page
     * one.
     */
    private ComponentesFactory.SearchFieldHBox getSearchFieldHBox(GridPane gridPrincipal) {
        ComponentesFactory.SearchFieldHBox searchFieldHBox = new ComponentesFactory.SearchFieldHBox(
                StringsSistema.getString("AMT_REMOTO_SEARCH_SECTORS"),
                StringsSistema.getString("AMT_REMOTO_SEARCH_SECTORS_TOOLTIP"));
        searchFieldHBox.setPadding(new Insets(0));

        searchFieldHBox.setSearchBtnOnAction(event -> {
            filterActions(
                    gridPrincipal,
                    searchFieldHBox,
                    ((CheckBox) checkFilterWithDevice.getGraphic()).isSelected(),
                    ((CheckBox) checkFilterActiveSectors.getGraphic()).isSelected());
            resetPageIndication();
        });

        searchFieldHBox.setSearchTxtFieldOnKeyPressed(key -> {
            switch (key.getCode()) {
                case ENTER:
                    filterActions(
                            gridPrincipal,
                            searchFieldHBox,
                            ((CheckBox) checkFilterWithDevice.getGraphic()).isSelected(),
                            ((CheckBox) checkFilterActiveSectors.getGraphic()).isSelected());
                    resetPageIndication();
                    break;
                case ESCAPE:
                    searchFieldHBox.getSearchTxtField().setText("");

                    zonaListAux = getController().getFilteredSectorList();

                    // This first draws the whole list; onPageChangedAction(0) right after redraws
                    // only the first page and recounts the pages.
                    buildGridSectorsCards(gridPrincipal, zonaListAux);
                    onPageChangedAction(0);
                    resetPageIndication();

                    break;
                default:
                    break;
            }
        });

        return searchFieldHBox;
    }

    /**
     * Filters, draws page one of the result and updates the page counts; the callers then reset
     * the page indicators.
     */
    private void filterActions(GridPane gridPrincipal, ComponentesFactory.SearchFieldHBox searchFieldHBox, boolean filterOnlyWithDevice, boolean filterActiveSectors) {
        String searchText = searchFieldHBox.getSearchTxtField().getText();
        zonaListAux = filterSectors(searchText, filterOnlyWithDevice, filterActiveSectors);
        List<Zona> sectorsList = getSectorsPerPage(1, PAGE_SIZE, zonaListAux);

        buildGridSectorsCards(gridPrincipal, sectorsList);
        updatePaginationCount(zonaListAux.size());
    }

    /**
     * The controller takes the active flag before the device flag, the reverse of this method's
     * parameters.
     */
    private List<Zona> filterSectors(String searchText, boolean filterOnlyWithDevice, boolean filterActiveSectors) {
        return getController().filterSectorList(searchText, filterActiveSectors, filterOnlyWithDevice);
    }

    /**
     * pageIndex comes 0-based from the paginators, so index 2 draws sectors 16 to 23 of the
     * current list. A null or empty zonaListAux is refilled from the controller's filtered list,
     * so an empty filter result pages through that list instead.
     */
    @Override
    public void onPageChangedAction(int pageIndex) {
        topPagination.updatePageIndication(pageIndex);
        bottomPagination.updatePageIndication(pageIndex);

        if (new DataValidator().isNullOrEmpty(zonaListAux)) {
            zonaListAux = getController().getFilteredSectorList();
        }

        List<Zona> sectorsList = getSectorsPerPage(pageIndex + 1, PAGE_SIZE, zonaListAux);
        buildGridSectorsCards(gridPrincipal, sectorsList);

        updatePaginationCount(zonaListAux.size());
    }

    /**
     * Reads the top paginator only; both are bound to the same page property.
     */
    @Override
    public int getPaginationIndex() {
        return topPagination.getCurrentPageIndex();
    }

    /**
     * Ceiling division: 17 items give (17 + 7) / 8 = 3 pages, 16 give 2 and 0 give 0. Paginators
     * that do not exist yet are skipped, so the count can be computed before they are created.
     */
    @Override
    public int updatePaginationCount(int totalNumberOfItems) {
        int pages = (totalNumberOfItems + PAGE_SIZE - 1) / PAGE_SIZE;

        if (topPagination != null) {
            topPagination.setTotalPages(pages);
            topPagination.setMaxVisiblePages(MAX_PAGINATION_PAGE_INDICATOR_COUNT);
        }

        if (bottomPagination != null) {
            bottomPagination.setTotalPages(pages);
            bottomPagination.setMaxVisiblePages(MAX_PAGINATION_PAGE_INDICATOR_COUNT);
        }

        return pages;
    }

    private void resetPageIndication() {
        topPagination.resetPageIndication();
        bottomPagination.resetPageIndication();
    }

    /**
     * The two tabs carregaConteudo can build.
     */
    private enum Abas {
        CONFIG,
        SETORES
    }

    /**
     * Zone template data is saved only when some card recorded any. The template itself is saved
     * in either case, and template mode ends only if that save returns true.
     */
    private void saveSectorMenuTemplateDataAction(Map<Integer, Map<String, Object>> templateZoneData) {
        if (!templateZoneData.isEmpty()) {
            saveTagsTemplates(templateZoneData, "ZONES_SETTINGS_LIST");
        }

        if (saveTemplateAction()) {
            loadMenuInTemplateMode(false);
        }
    }

    /**
     * Handles three outcomes. FAILURE shows an error with the result's message. SUCCESS applies
     * the loaded entity at once. Any other status asks for confirmation, because the template is
     * for a different panel model, and applies it only on OK.
     */
    private void loadSectorMenuTemplateDataAction() {
        LoadTemplateResultDto<ConfigZona> loadTemplateResultDto =
                loadTemplateAction(entity, new SectorSettingsDto());

        if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.FAILURE) {
            showSucessfullOrErrorNotificationMessage(
                    false,
                    "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY",
                    loadTemplateResultDto.getMessage()
            );

            return;
        }

        if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.SUCCESS) {
            loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());

            return;
        }

        new MensagemDialog(
                getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_DIFFERENT_PANEL_MODEL_TEMPLATE"),
                BaseDialog.TipoBotoes.BOTAO_OK,
                BaseDialog.TipoBotoes.BOTAO_CANCELAR
        ) {
            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();

                loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());
            }
        }.mostrarDialog();
    }

    /**
     * The loaded entity replaces entity here and in the controller before the current tab is
     * rebuilt, so the new controls bind to it.
     */
    private void loadPaneWithTemplateData(ConfigZona loadedEntityWithTemplateData) {
        entity = loadedEntityWithTemplateData;
        getController().setSectorMenuEntity(loadedEntityWithTemplateData);
        carregaConteudo(telaAtual);

        showSucessfullOrErrorNotificationMessage(
                true,
                "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY",
                ""
        );
    }

    /**
     * Reloads this menu through the base class, in or out of template mode, with the current
     * entity.
     */
    private void loadMenuInTemplateMode(boolean activeTemplateMode) {
        loadMenuInTemplateMode(ViewConectado.ConteudoConectado.MENU_SETORES, activeTemplateMode, entity);
    }

    /**
     * Left empty; the download task's success handler does the final refresh.
     */
    @Override
    public void updateOnComplete(Zona object, Object... params) {

    }

    /**
     * Called once for each zone downloaded on is9000() panels. On the calling thread the zone is
     * marked updated, given the client id and stored in the controller. Dialog, card and progress
     * changes are queued to the FX thread. After 122 zones the text shows 122 * 100 / 244 = 50.0.
     */
    @Override
    public void updateOnRunning(Zona object, Object... params) {
        object.setUpdated(true);
        object.setId(GlobalObjects.getConexao().getCliente().getId());

        // Displays current download status to user
        processedCount++;
        progressPercentage = processedCount * 100.0 / 244.0;

        getController().updateSectorItem(object);

        Platform.runLater(() -> {
            // The waiting dialog closes as soon as the first zone arrives, and from then on the
            // status row shows progress.
            if (aguardeDialogGlobal != null && aguardeDialogGlobal.isShowing()) {
                aguardeDialogGlobal.fecharDialog();
            }

            // Atualiza o cartão da Zona atual
            if (sectors9000CardsMap != null
                    && !sectors9000CardsMap.isEmpty()
                    && sectors9000CardsMap.containsKey(object.getIdZona())) {
                SectorCard9000 zoneCard = sectors9000CardsMap.get(object.getIdZona());
                zoneCard.updateZoneEntity(object);
                zoneCard.loadContent(false);
            }

            if (hbxDownloadStatus != null && loadingStatus != null) {
                String downloadStatus =
                        String.format(StringsSistema.getString("AMT_REMOTO_ZONES_9000_DOWNLOADING_ZONES"), progressPercentage);
                loadingStatus.setText(downloadStatus);
            }
        });
    }

    @Override
    public void updateOnCanceled() {
        // Invoked after user canceled the download operation while downloading
        // settings data from device, it saves whatever has been written so far.
        getController().salvar();
    }

    /**
     * Left empty; abrirDialog's task handlers deal with failure through
     * actionIfTaskFailedOrCanceled.
     */
    @Override
    public void updateOnFailed() {

    }

    /**
     * Read by the download to stop early. It is true after cancel(), after the pane leaves its
     * scene, and after a failed or cancelled is9000() download.
     */
    @Override
    public boolean isCanceled() {
        return isPaneClosed;
    }

    /**
     * Sets the flag before stopping the reading, so the download already sees itself as cancelled
     * when the reading ends.
     */
    @Override
    public void cancel() {
        isPaneClosed = true;

        // User canceled the download operation while downloading
        // settings data from device, which stops the reading operation.
        GlobalObjects.cancelPanelResponseReading();
    }

    /**
     * Ties the width listener to the pane's presence in a scene. On removal (the new scene is
     * null) it detaches the listener and ends any download through isPaneClosed. On re-adding it
     * removes the listener before adding it, so it is registered only once.
     */
    private void setUpSceneListeners(Scene sceneReference) {
        // Update UI informations according to session's screen size
        ChangeListener<Number> widthListener = (observable, oldValue, newValue)
                -> setNumberOfColumns(layoutHelper.getNumberOfColumnsSmall());
        sceneReference.widthProperty().addListener(widthListener);

        // Detect when pane is no longer being used by user, or when session was closed
        sceneProperty().addListener((observable, oldScene, newScene) -> {
            if (newScene == null) {
                sceneReference.widthProperty().removeListener(widthListener);
                isPaneClosed = true;
                isDownloadSettingsInCurse = false;
            } else {
                sceneReference.widthProperty().removeListener(widthListener);
                sceneReference.widthProperty().addListener(widthListener);
            }
        });
    }

    /**
     * Common end of a failed or cancelled download: it logs the elapsed seconds and closes the
     * waiting dialog. On is9000() panels the error notice is skipped after a user cancel or pane
     * close, and in every case the flags are reset, the status row hidden and the problems row
     * refreshed. Other panels show the error and rebuild the config tab.
     */
    private void actionIfTaskFailedOrCanceled() {
        t1 = (System.nanoTime() - t0) / 1000000000L;
        Logger.getLogger(ConfigSetorPane.class.getName()).log(Level.INFO, "Execution time: " + t1 + "s");

        aguardeDialogGlobal.fecharDialog();

        if (CentralHelper.is9000()) {
            if (!isCanceled()) {
                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("PELRETRA_MENSAGEM_INFORMACAO_PADRAO")
                ).mostrarDialog();

                carregaConteudo(Abas.CONFIG);
            }

            // Stays true after any is9000() download ends this way; the next download start clears
            // it.
            isPaneClosed = true;
            isDownloadSettingsInCurse = false;

            hbxDownloadStatus.setVisible(false);
            updateZoneProblemsStatus();

            return;
        }

        new NotificacaoDialog(
                NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                StringsSistema.getString("PELRETRA_MENSAGEM_INFORMACAO_PADRAO")
        ).mostrarDialog();

        carregaConteudo(Abas.CONFIG);
    }

    /**
     * Sends one zone from its is9000() card through saveZone in a background Task behind a local
     * waiting dialog, and the notice follows the boolean result. Success and failure refresh the
     * problems row; the cancel path does not.
     */
    private void sendZoneDataAction(Zona entity) {
        AguardeDialog waitDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                return controller.saveZone(entity);
            }
        };

        // Closes waitDialog on task completion, and displays notification informing action result to user
        task.setOnSucceeded((event) -> {
            waitDialog.fecharDialog();

            NotificacaoDialog.TipoNotificacao type = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO;
            String message = StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");

            if (task.getValue()) {
                type = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO;
                message = StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO");
            }

            new NotificacaoDialog(type, message).mostrarDialog();

            // Atualiza a interface gráfica
            updateZoneProblemsStatus();
        });

        // Closes waitDialog on task cancellation, and displays notification informing action result to user
        task.setOnCancelled((event) -> {
            waitDialog.fecharDialog();

            new NotificacaoDialog(
                    NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
            ).mostrarDialog();
        });

        // Closes waitDialog on task failure, and displays notification informing action result to user
        task.setOnFailed((event) -> {
            waitDialog.fecharDialog();

            new NotificacaoDialog(
                    NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
            ).mostrarDialog();

            // Atualiza a interface gráfica
            updateZoneProblemsStatus();
        });

        new Thread(task).start();

        waitDialog.mostrarDialog();
    }

    /**
     * Runs inside the save tasks, off the FX thread. On is9000() panels it copies each card's
     * edited zone on the current page into the controller; other panels return at once.
     */
    private void updateZoneListWithCardEntity() {
        if (!CentralHelper.is9000()) return;

        sectors9000CardsMap.values().forEach(sectorCard9000
                -> getController().updateSectorItem(sectorCard9000.getUpdatedZoneEntity(), true));
    }

    /**
     * Builds a fresh status row and moves its children into the row already in the grid, so the
     * row keeps its place. Nothing changes before the sectors tab has created that row.
     */
    private void updateZoneProblemsStatus() {
        HBox hbZoneProblems = buildZoneSettingsStatusHBox(controller.getZoneProblemsMap());

        if (hbZoneSettingStatus != null) {
            hbZoneSettingStatus.getChildren().clear();
            hbZoneSettingStatus.getChildren().addAll(hbZoneProblems.getChildren());
        }
    }

    /**
     * Returns the smart zone time field from the last config tab build.
     */
    public TextField getTxtTempoZonaInteligente() {
        return txtTempoZonaInteligente;
    }

    /**
     * Returns the live map, not a copy. It is replaced on every page build, so a caller that keeps
     * it sees the cards of the old page.
     */
    public Map<Integer, SectorCard9000> getSectors9000CardsMap() {
        return sectors9000CardsMap;
    }
}
