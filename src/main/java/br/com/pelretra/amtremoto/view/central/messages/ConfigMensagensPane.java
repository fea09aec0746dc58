/*
 * Builds the screen for editing a central's message configuration. It has a title row with save
 * buttons, a row of tab buttons chosen by the central's model, and a scroll area whose content is
 * rebuilt for the selected tab. The Mensagem entity loaded through MensagensController is the
 * shared state: every tab view is built from it, and the save, download and send flows either
 * write it out or replace it with a freshly loaded copy. Long work runs in JavaFX Tasks on new
 * threads, and the tasks' handlers drive the wait dialogs and notifications. A width listener
 * rebuilds the current tab only when the computed column count changes.
 */
package br.com.pelretra.amtremoto.view.central.messages;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.MensagensController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;

import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public class ConfigMensagensPane extends BorderPane {

    /**
     * Used as the logger name when loading the configuration fails.
     */
    public static final String TAG = ConfigMensagensPane.class.getSimpleName();
    /**
     * Tab last passed to loadContent. saveAndSendAction reads it to pick the per-tab send, and
     * sendDataThread and setNumberOfColumns read it to rebuild the same tab.
     */
    private Tabs currentTab;
    /**
     * Button currently marked as selected. It is null until the first loadContent and is passed as
     * the previous button to atualizarBotaoAba so the old selection can be cleared.
     */
    private Button currentTabButton;
    /**
     * Created lazily by getController(). The send tasks read this field directly, which relies on
     * the constructor's load call having gone through getController() first.
     */
    private MensagensController controller;
    /**
     * Current message configuration. It is replaced after a successful download or send, and every
     * tab view is built from whatever it holds when loadContent runs.
     */
    private Mensagem entity;
    /**
     * Wait dialog shared by the download flow and sendDataThread; saveAction creates its own
     * instance instead.
     */
    final AguardeDialog globalWaitDialog = new AguardeDialog();
    /**
     * Replaced by a new tab view on each loadContent and then set as the scroll pane's content.
     */
    private GridPane contentGrid;
    private final ScrollPane scrollPane;
    private final LayoutHelper layoutHelper;    
    private final Button btnGeneralTab;
    private final Button btnPartitionsTab;
    private final Button btnPanicTab;
    private final Button btnFireTab;
    private final Button btnBusTab;
    private final Button btnKeyboardTab; 
    private final Button btnSirenTab;
    private final Button btnPgmTab;
    private final Button btnRepeatersTab;
    private final Label lblTitle;
    /**
     * Last column count seen from layoutHelper. setNumberOfColumns compares against it so that
     * only a real change triggers a rebuild.
     */
    private int numberOfColumns;
    
    /**
     * Builds the whole layout once. The scene is used only to create the LayoutHelper that
     * supplies the column count and the width notifications.
     */
    public ConfigMensagensPane(Scene sceneReference){
        layoutHelper = new LayoutHelper(sceneReference);
        
        this.numberOfColumns = layoutHelper.getNumberOfColumns();
        //Este listener vai recalcular o número de colunas e atualizar
        //o numberOfColumns. Assim toda vez que a tela for redimensionada e
        //as colunas mudarem, esse listener vai executar setNumberOfColumns()
        //e esse método vai recarregar o conteúdo.
        layoutHelper.addWidthListener(this, (obs, oldVal, newVal) -> {
            setNumberOfColumns(layoutHelper.getNumberOfColumns());
        });

        // The shared error list is cleared before anything on this screen is loaded.
        ErrorMessagesHelper.clearErrorsList();
       
        // The download offer appears only when automatic download is off and a central is
        // connected. Otherwise the screen uses whatever carregarConfig returns for the current
        // client data.
        if(!GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente() && CentralHelper.isConnected()) {
            displayDownloadConfigDialog();
        }
      
        try {
            // Loads the configuration for the current client's id, central model, partition count
            // and PGM count. Calling getController() here also assigns the controller field that
            // the send tasks use later.
            entity = getController().carregarConfig(GlobalObjects.getConexao().getCliente().getId(), GlobalObjects.getConexao().getCliente().getCentral().getModelo(), GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao(), GlobalObjects.getConexao().getCliente().getCentral().getQtdPgm());
        } catch (Exception e) {
            // A failed load is logged at SEVERE and construction continues with entity left as it
            // was.
            Logger.getLogger(TAG).log(Level.SEVERE, null, e);
        }

        // Criando o GridPane mais externo
        GridPane grid = new GridPane();
        // The grid has three columns of 5%, 90% and 5%. Content goes in the middle column (index
        // 1), with margins on both sides.
        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(90);
        umaColuna.setHgrow(Priority.ALWAYS);

        grid.setVgap(10);

        ColumnConstraints espacoEsquerdaColuna = new ColumnConstraints();
        espacoEsquerdaColuna.setPercentWidth(5);
        espacoEsquerdaColuna.setHgrow(Priority.ALWAYS);

        ColumnConstraints espacoDireitaColuna = new ColumnConstraints();
        espacoDireitaColuna.setPercentWidth(5);
        espacoDireitaColuna.setHgrow(Priority.ALWAYS);

        grid.getColumnConstraints().addAll(espacoEsquerdaColuna, umaColuna, espacoDireitaColuna);

        // Título
        BorderPane paneTitulo = new BorderPane();
        // Kept as a field because saveAndSendAction reads its text as the menu name.
        lblTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGENS"), ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
        
        GridPane gridSalvar = new GridPane();
        gridSalvar.setHgap(30);
        
        Button btnSave = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
        btnSave.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));
        btnSave.setOnAction((e) -> saveAction(getEntity()));
        
        Button btnSaveAndSend = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSaveAndSend.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
        btnSaveAndSend.setOnAction((e) -> saveAndSendAction());
        
        // The save buttons are added only while connected; without a connection the title row
        // shows just the label.
        if (CentralHelper.isConnected())
        {
            gridSalvar.add(btnSave, 0, 0);
            gridSalvar.add(btnSaveAndSend, 1, 0);
        }

        paneTitulo.setLeft(lblTitle);
        paneTitulo.setRight(gridSalvar);

        // Criando um separador
        Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 5, 0));
        
        // Row counter: title at row 1, separator at 2, tab buttons at 3, scroll pane at 4 and
        // footer separator at 5. Row 0 stays empty.
        int linha = 1;
        grid.add(paneTitulo, 1, linha++);
        grid.add(sepHor, 1, linha++);

        // Adicionando os botões das abas
        GridPane gridAbas = new GridPane();
        gridAbas.setPadding(new Insets(0, 0, 0, 0));
        gridAbas.setHgap(30);
        
        // All nine tab buttons are created so every field is set, but only those matching the
        // central model are placed in gridAbas below. Each button's action rebuilds the content
        // for its own tab.
        btnGeneralTab = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_GERAL"));  
        btnGeneralTab.setOnAction(event-> loadContent(Tabs.GENERAL));
        
        btnPartitionsTab = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_PARTICOES")); 
        btnPartitionsTab.setOnAction(event-> loadContent(Tabs.PARTITIONS));
        
        btnPanicTab = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SETORES_TIPO_PANICO").toUpperCase());
        btnPanicTab.setOnAction(event-> loadContent(Tabs.PANIC));
        
        btnFireTab = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SETORES_TIPO_INCENDIO").toUpperCase());
        btnFireTab.setOnAction(event-> loadContent(Tabs.FIRE));
        
        btnBusTab = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_BARRAMENTO"));
        btnBusTab.setOnAction(event-> loadContent(Tabs.BUS_DEVICES));

        btnKeyboardTab = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_TECLADO").toUpperCase());
        btnKeyboardTab.setOnAction(event-> loadContent(Tabs.KEYBOARD));
        
        btnSirenTab = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SIRENE").toUpperCase());
        btnSirenTab.setOnAction(event-> loadContent(Tabs.SIREN));
        
        btnPgmTab = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_PGM").toUpperCase());
        btnPgmTab.setOnAction(event-> loadContent(Tabs.PGM));
        
        btnRepeatersTab = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_REPETIDOR").toUpperCase());
        btnRepeatersTab.setOnAction(event-> loadContent(Tabs.REPEATERS));
        
        // colunaAba advances after each placed button, so the visible tabs pack to the left
        // without gaps. Example for a model that is neither 8000/Pro/Lite nor 9000: General goes
        // at 0 and Bus at 1. Panic follows at 2 unless the model is 1000 Smart or 2018E Smart, and
        // Fire comes next only for a 1016 or 2018EEG.
        int colunaAba = 0;
        gridAbas.add(btnGeneralTab, colunaAba++, 0);
        if(CentralHelper.is8000orProOrLite() || CentralHelper.is9000())
        {
            gridAbas.add(btnPartitionsTab, colunaAba++, 0);
            gridAbas.add(btnKeyboardTab, colunaAba++, 0);
            if(CentralHelper.is8000orProOrLite())
            {
                gridAbas.add(btnSirenTab, colunaAba++, 0);
            }
            
            if(CentralHelper.is9000())
            {
                gridAbas.add(btnPgmTab, colunaAba++, 0);
                gridAbas.add(btnRepeatersTab, colunaAba++, 0);
            }
        }
        if(!CentralHelper.is8000orProOrLite())
        {
            gridAbas.add(btnBusTab, colunaAba++, 0);
        }
        if (!CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is8000orProOrLite() && !CentralHelper.is9000())
        {
            gridAbas.add(btnPanicTab, colunaAba++, 0);
        }
        if (CentralHelper.is1016() || CentralHelper.is2018EEG())
        {
            // Fire is the last possible tab, so its column is used without incrementing.
            gridAbas.add(btnFireTab, colunaAba, 0);
        }
        
        grid.add(gridAbas, 1, linha++);

        // Adicionar o conteúdo das abas
        contentGrid = new GridPane();
        contentGrid.setPadding(new Insets(20, 0, 0, 0));
        contentGrid.setVgap(10);
        this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        VBox vb = new VBox(this);
            
        // The scroll pane's content is replaced by contentGrid right away and again on every tab
        // change. It scrolls only vertically and stretches the tab view to its own size.
        scrollPane = new ScrollPane(vb);
        scrollPane.setContent(contentGrid);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);
    
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        grid.add(scrollPane, 1, linha++);
                                
        // Adiciona separador no final da tela
        Separator footerSeparator = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 50, 0));
        grid.add(footerSeparator, 1, linha);

        // PARTITIONS runs before GENERAL, and the screen ends on GENERAL. Because of this order,
        // the second call hands btnPartitionsTab to atualizarBotaoAba as the previous selection
        // instead of null. Both calls read entity, so the load above must have set it.
        loadContent(Tabs.PARTITIONS);
        loadContent(Tabs.GENERAL);

        setCenter(grid);
    } 
    /*
     * Baseado na aba selecionada, marca o botão da aba e carrega o conteúdo correspondente em tela.
     * 
     * @param aba - aba a ser exibida 
     */
    private void loadContent(Tabs aba) {
        // Recorded first so that later save, send and resize actions know which tab is shown.
        // Since the constructor loads PARTITIONS regardless of model, this can briefly name a tab
        // whose button is not placed.
        currentTab = aba;
        switch (aba) {
            case PARTITIONS:
                // Each case clears the old button's selection and marks the new one, then builds a
                // fresh view from the matching list in entity. Nothing from the previous view is
                // reused.
                ComponentesFactory.atualizarBotaoAba(currentTabButton , btnPartitionsTab);
                currentTabButton = btnPartitionsTab;
                // The 8000/Pro/Lite family gets the dedicated partitions view, which also receives
                // the controller. Other models use the generic list view with the partition label.
                if (CentralHelper.is8000orProOrLite())
                    contentGrid = new MessagesPartitionsTab(entity.getPartitionsList(), controller, layoutHelper);
                else
                    contentGrid = new BaseMessagesTab(entity.getBasePartitionsList(), layoutHelper, StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO"));
                break;
            case PANIC:
                ComponentesFactory.atualizarBotaoAba(currentTabButton , btnPanicTab);
                currentTabButton = btnPanicTab;
                contentGrid = new BaseMessagesTab(entity.getPanicMessageList(), layoutHelper, StringsSistema.getString("PELRETRA_CODIGO"));
                break;
            case FIRE:
                ComponentesFactory.atualizarBotaoAba(currentTabButton , btnFireTab);
                currentTabButton = btnFireTab;
                contentGrid = new BaseMessagesTab(entity.getFireMessageList(), layoutHelper, StringsSistema.getString("PELRETRA_CODIGO"));
                break;
            case BUS_DEVICES:
                ComponentesFactory.atualizarBotaoAba(currentTabButton , btnBusTab);
                currentTabButton = btnBusTab;
                // Models other than the 9000 use the generic list view; the 9000 gets its own
                // device view over the same bus list.
                if (!CentralHelper.is9000())
                    contentGrid = new BaseMessagesTab(entity.getBusDevicesList(), layoutHelper, StringsSistema.getString("PELRETRA_DISPOSITIVO"));
                else
                    contentGrid = new DevicesMessages9000Tab(entity.getBusDevicesList(), layoutHelper, StringsSistema.getString("PELRETRA_DISPOSITIVO"));
                break;
            case KEYBOARD:
                ComponentesFactory.atualizarBotaoAba(currentTabButton , btnKeyboardTab);
                currentTabButton = btnKeyboardTab;
                contentGrid = new BaseMessagesTab(entity.getKeyboardMessageList(), layoutHelper, StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_TECLADO"));
                break;
            case SIREN:
                ComponentesFactory.atualizarBotaoAba(currentTabButton , btnSirenTab);
                currentTabButton = btnSirenTab;
                contentGrid = new BaseMessagesTab(entity.getSirenDevicesList(), layoutHelper, StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SIRENE"));
                break;
            case PGM:
                ComponentesFactory.atualizarBotaoAba(currentTabButton , btnPgmTab);
                currentTabButton = btnPgmTab;
                contentGrid = new BaseMessagesTab(entity.getPgmList(), layoutHelper, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_PGM"));
                break;
            case REPEATERS:
                ComponentesFactory.atualizarBotaoAba(currentTabButton , btnRepeatersTab);
                currentTabButton = btnRepeatersTab;
                contentGrid = new BaseMessagesTab(entity.getRepeatersList(), layoutHelper, StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_REPETIDOR"));
                break;
            // GENERAL shares its branch with default, and its view takes the whole entity instead
            // of a single list.
            case GENERAL:
            default:
                ComponentesFactory.atualizarBotaoAba(currentTabButton , btnGeneralTab);
                currentTabButton = btnGeneralTab;
                contentGrid = new MessagesGeneralTab(entity);
                break;
        }
                
        // Atualiza a tela
        scrollPane.setContent(contentGrid);
    }
    
    /*
     * Display dialog asking whether the configuration should be downloaded from the central
     */
    private void displayDownloadConfigDialog() {
        // Offers the download with OK and Cancel buttons. Only OK is overridden, so Cancel keeps
        // the base dialog's handling and starts no download.
        new MensagemDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"), StringsSistema.getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA"), BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR)
        {
             @Override
             protected void acaoBotaoOk() 
             {
                 // The base handling runs first. The wait dialog and the download are then queued
                 // with runLater, so they start after the OK action returns rather than inside it.
                 super.acaoBotaoOk();
                 
                 Platform.runLater(
                    () ->
                    {
                       globalWaitDialog.mostrarDialog();
                       openDialog();
                    }
                 );
             }
        }.mostrarDialog();
    }

    /*
     * Downloads the messages configuration from the central and reloads the screen
     */
    private void openDialog()
    {
        // Returns false without contacting anything when the central is no longer connected. The
        // success handler reports that the same way as a failed download.
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception
            {
                boolean isDownloadedSuccessfully = false;
                if(CentralHelper.isConnected()) {
                    isDownloadedSuccessfully = new ConexaoController().baixarProgramacaoAbaMensagens();
                }
                return isDownloadedSuccessfully;
            }
        };

        // This handler runs on the JavaFX application thread, so the entity reload and the tab
        // rebuild can touch the scene here. The screen returns to GENERAL after a successful
        // download; a failed one shows the error notification and leaves the screen as it was.
        task.setOnSucceeded(event -> {
            globalWaitDialog.fecharDialog(); 
            if (!task.getValue()) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                return;
            }
             // Reloads with the same client parameters as the constructor, so the new entity
             // reflects the downloaded data before GENERAL is rebuilt from it.
             entity = getController().carregarConfig(GlobalObjects.getConexao().getCliente().getId(), GlobalObjects.getConexao().getCliente().getCentral().getModelo(), GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao(), GlobalObjects.getConexao().getCliente().getCentral().getQtdPgm());
             loadContent(Tabs.GENERAL);
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
       });

        // A cancelled task or one that throws gets the same error notification as an unsuccessful
        // download.
        task.setOnCancelled(event -> {
            globalWaitDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });

        task.setOnFailed(event -> {
            globalWaitDialog.fecharDialog();           
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });
        
        // A plain thread is created per download; the Task delivers its result to the handlers
        // above on the JavaFX thread.
        Thread thread = new Thread(task);
        thread.start();  
    }
      
    /*
     * Obtem controller
     *  
     * @return controller
     */
    private MensagensController getController() {
        // Created on first use and then kept, with no locking. saveAction's task calls this from a
        // background thread, where it only reuses the instance the constructor already set.
        if(this.controller == null) {
            this.controller = new MensagensController();
        }
        return this.controller;
    }

    /*
     * Salva dados da tela.
     * 
     * @param entity configuração de mensagens a ser salva 
     */    
    private void saveAction(Mensagem entity) 
    {
        // A dialog local to this save, separate from globalWaitDialog.
        AguardeDialog aguardeDialog = new AguardeDialog();

        Task<Boolean> task = new Task<Boolean>()
        {
            @Override
            protected Boolean call()
            {
                // Saves the entity passed in, which the button action read at click time. The
                // success handler turns the boolean result into a success or error notification.
                return getController().salvar(entity);
            }
        };

        task.setOnSucceeded(e ->
        {
            aguardeDialog.fecharDialog();

            if (task.getValue())
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
            else
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });
        task.setOnCancelled(e ->
        {
            aguardeDialog.fecharDialog();

            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });
        // A cancelled or failed task shows the same error as a false result.
        task.setOnFailed(e ->
        {
            aguardeDialog.fecharDialog();

            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });

        Thread thread = new Thread(task);
        thread.start();

        // The handlers are posted to the JavaFX thread, which is busy running this method. Their
        // close calls therefore come only after this show call has been made, even though the
        // thread was started first.
        aguardeDialog.mostrarDialog();
    }
    
    /*
     * Salva e envia dados da tela.
     */    
    private void saveAndSendAction() 
    {
        // Refuses to send when there is no connection protocol, or when the connection is marked
        // connected but its form is NENHUMA. Both cases show the save error and open no dialog.
        if(GlobalObjects.getConexao().getProtocoloConexao() == null || (GlobalObjects.getConexao().isConectado() && GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)))
        {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            return;
        }

        // Title text passed to the dialog as the menu name, shown next to the current tab's name.
        String menuTitle = lblTitle.getText();

        // The prompt text differs for the 9000, and the is9000 flag is also passed to the dialog.
        OpcaoEnvioDialog dialog = new OpcaoEnvioDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"), !CentralHelper.is9000() ? StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA_OU_TUDO") : StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_MENU"), CentralHelper.is9000());
        // Whole-menu option: salvarEnviar runs on the entity as it is when the task runs, because
        // getEntity() is called inside call() on the worker thread.
        dialog.setSendMenuFunction(event ->
        {
            dialog.fecharDialog();            
            sendDataThread(new Task<Boolean>() {
                @Override
                protected Boolean call() 
                {
                    return controller.salvarEnviar(getEntity());
                }
            });
        });
        // Each branch wires the tab-only send to the controller method for the current tab and
        // labels it with that tab's button text. The send itself goes through sendDataThread, like
        // the menu option.
        if(currentTab == Tabs.GENERAL)
        {
            dialog.setSendTabFunction(event ->
            {
                dialog.fecharDialog();
                sendDataThread(new Task<Boolean>() {
                    @Override
                    protected Boolean call() 
                    {
                        return controller.sendGeneralTab(getEntity());
                    }
                });
            });

            dialog.setMenuAndTabInfo(menuTitle, btnGeneralTab.getText());
            dialog.mostrarDialog();
        }
        else if(currentTab == Tabs.BUS_DEVICES)
        {
            dialog.setSendTabFunction(event ->
            {
                dialog.fecharDialog();
                sendDataThread(new Task<Boolean>() {
                    @Override
                    protected Boolean call() 
                    {
                        return controller.sendBusTab(getEntity());
                    }
                });
            });

            dialog.setMenuAndTabInfo(menuTitle, btnBusTab.getText());
            dialog.mostrarDialog();
        }
        else if(currentTab == Tabs.FIRE)
        {
            dialog.setSendTabFunction(event ->
            {
                dialog.fecharDialog();
                sendDataThread(new Task<Boolean>() {
                    @Override
                    protected Boolean call() 
                    {
                        return controller.sendFireTab(getEntity());
                    }
                });
            });

            dialog.setMenuAndTabInfo(menuTitle, btnFireTab.getText());
            dialog.mostrarDialog();
        }
        else if(currentTab == Tabs.PANIC)
        {
            dialog.setSendTabFunction(event ->
            {
                dialog.fecharDialog();
                sendDataThread(new Task<Boolean>() {
                    @Override
                    protected Boolean call() 
                    {
                        return controller.sendPanicTab(getEntity());
                    }
                });
            });

            dialog.setMenuAndTabInfo(menuTitle, btnPanicTab.getText());
            dialog.mostrarDialog();
        }
        else if(currentTab == Tabs.PARTITIONS)
        {
            dialog.setSendTabFunction(event ->
            {
                dialog.fecharDialog();
                sendDataThread(new Task<Boolean>() {
                    @Override
                    protected Boolean call() 
                    {
                        return controller.sendPartitionsTab(getEntity());
                    }
                });
            });

            dialog.setMenuAndTabInfo(menuTitle, btnPartitionsTab.getText());
            dialog.mostrarDialog();
        }
        else if(currentTab == Tabs.KEYBOARD)
        {
            dialog.setSendTabFunction(event ->
            {
                dialog.fecharDialog();
                sendDataThread(new Task<Boolean>() {
                    @Override
                    protected Boolean call() 
                    {
                        return controller.sendKeyboardTab(getEntity());
                    }
                });
            });

            dialog.setMenuAndTabInfo(menuTitle, btnKeyboardTab.getText());
            dialog.mostrarDialog();
        }
        else if(currentTab == Tabs.SIREN)
        {
            dialog.setSendTabFunction(event ->
            {
                dialog.fecharDialog();
                sendDataThread(new Task<Boolean>() {
                    @Override
                    protected Boolean call() 
                    {
                        return controller.sendSirenTab(getEntity());
                    }
                });
            });

            dialog.setMenuAndTabInfo(menuTitle, btnSirenTab.getText());
            dialog.mostrarDialog();
        }
        else
        {
            // PGM and REPEATERS fall through to here. The dialog is shown with only the whole-menu
            // function, and no tab function or tab info is set.
            dialog.mostrarDialog();
        }
    }
    
    /*
     * Atualiza o valor das colunas de acordo com o tamanho da janela
     * Otimiza o processo, pois se as colunas vão mudar, então o conteúdo será
     * recarregado.
     * 
     * @param numberOfColumns
     */
    private void setNumberOfColumns(int numberOfColumns) {
        // Example: a resize that keeps 3 columns returns here. Going from 3 to 2 stores 2 and
        // rebuilds the current tab so it can lay out for the new count.
        if (this.numberOfColumns == numberOfColumns) {
            return;
        }
        this.numberOfColumns = numberOfColumns;
        loadContent(currentTab);
    }

    /*
     * Process data sending 
     * 
     * @param Task instance of task to be executed
     */    
    private void sendDataThread(Task<Boolean> task) 
    {
        // The shared wait dialog is shown before the handlers are attached and the thread starts;
        // every handler below closes it.
        globalWaitDialog.mostrarDialog();
        task.setOnSucceeded(e ->
        {
            globalWaitDialog.fecharDialog();

            if (task.getValue()) {
                // After a successful send, the configuration is reloaded with the same client
                // parameters before the view is rebuilt, so the screen shows the stored result.
                entity = getController().carregarConfig(GlobalObjects.getConexao().getCliente().getId(), GlobalObjects.getConexao().getCliente().getCentral().getModelo(), GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao(), GlobalObjects.getConexao().getCliente().getCentral().getQtdPgm());
                // Rebuilds the tab that was showing. PGM, REPEATERS and GENERAL all reach default,
                // so sending from PGM or Repeaters returns the screen to GENERAL.
                switch(currentTab)
                {
                    case BUS_DEVICES:
                        loadContent(Tabs.BUS_DEVICES);
                        break;
                    case PANIC:
                        loadContent(Tabs.PANIC);
                        break;
                    case FIRE:
                        loadContent(Tabs.FIRE);
                        break;
                    case PARTITIONS:
                        loadContent(Tabs.PARTITIONS);
                        break;
                    case KEYBOARD:
                        loadContent(Tabs.KEYBOARD);
                        break;
                    case SIREN:
                        loadContent(Tabs.SIREN);
                        break;
                    default:
                        loadContent(Tabs.GENERAL);
                        break;

                }
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            } else {
                // A false result leaves entity and the current view untouched.
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnCancelled(e ->
        {
            globalWaitDialog.fecharDialog();
           
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });
        task.setOnFailed(e ->
        {
            globalWaitDialog.fecharDialog();
          
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });

        Thread thread = new Thread(task);
        thread.start();
    }
            
    /**
     * Returns the current entity. It is reassigned after downloads and sends, so a reference kept
     * by a caller may no longer be the one the tabs show.
     */
    public Mensagem getEntity() {
        return entity;
    }

    /**
     * Tabs of this screen; loadContent maps each one to its button and view, with GENERAL also
     * serving as the default.
     */
    private enum Tabs {
        GENERAL,
        PARTITIONS,
        PANIC,
        FIRE,
        BUS_DEVICES,
        KEYBOARD,
        SIREN,
        PGM,
        REPEATERS
    }

}
