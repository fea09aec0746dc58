package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConfigGeralController;
import br.com.pelretra.amtremoto.controllers.TemplateController;
import br.com.pelretra.amtremoto.dto.template.GeneralConfigurationDto;
import br.com.pelretra.amtremoto.dto.template.LoadTemplateResultDto;
import br.com.pelretra.amtremoto.helpers.templates.AppFileChooser;
import br.com.pelretra.amtremoto.helpers.templates.TemplateHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.service.TemplateService;
import br.com.pelretra.amtremoto.view.central.template.TemplatePaneDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.layout.BorderPane;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;

/**
 * General configuration pane. It saves and loads "geral" templates and sends single sub-tabs
 * (timings, sensors, trigger faults) to the panel on background tasks.
 */
public class ConfigGeralPane extends BorderPane implements TemplatePaneDelegate, CanceledActionService{
    
    /**
     * Shared by every instance and every send task. t0 is written on the worker thread and read in
     * the FX handlers to log elapsed whole seconds.
     */
    private static long t0 = 0;
    private static long t1 = 0;
    
    /**
     * Static flags, so they are shared by all instances. Each true flag makes
     * loadPaneWithTemplateData refresh that tab after a template is applied.
     */
    public static boolean abaGeral = false;
    public static boolean abaBloqueios = false;
    public static boolean abaFuncoesTeclado = false;
    public static boolean abaFalhasQueGeramDisparo = false;
    public static boolean abaSensores = false;
    public static boolean abaTemporizacoes = false;
    public static boolean abaTampers = false;
    
    /**
     * One wait dialog shared by the send actions and the download confirmation. acaoSalvar uses
     * its own instance instead.
     */
    private final AguardeDialog aguardeDialogGlobal = new AguardeDialog();
    
    private final TemplateService templateService;
    private final Stage stage;
    private ConfigGeralController controller;
    
    private final AppFileChooser fileChooser;
    private TemplateController templateController;
    private ConfigGeral entity;
    
    
    /**
     * Pairs the panel model and firmware version. Both are written into saved templates and used
     * to build the TemplateHelper.
     */
    private static class Result {
        public final String model;
        public final String version;

        public Result(String model, String version) {
            this.model = model;
            this.version = version;
        }
    }
    
    public enum Abas {
        GERAIS, BLOQUEIOS, FUNCOES_TECLADO, FALHAS_QUE_GERAM_DISPARO, SENSORES, TEMPORIZACOES, TAMPERS;
    }
    
    /**
     * Builds the firmware update notice as red 14pt system text.
     */
    private TextFlow buildUpdatePanelFirmwareVersion() {
        Text updatePanelFirmware = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_UPDATE_PANEL_FIRMWARE_VERSION"));
        updatePanelFirmware.setStyle("-fx-fill: #D72736;");
        updatePanelFirmware.setFont(Font.font("system", 14));

        return new TextFlow(updatePanelFirmware);
    }
    
    
    /**
     * Asks before downloading the configuration. Cancel does nothing.
     */
    private void mostrarDialogBaixarConfiguracao(){
        (new MensagemDialog(GlobalObjects.getStage(),StringsSistema.getString("PELRETRA_ATENCAO"),StringsSistema.getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA"), BaseDialog.TipoBotoes.BOTAO_OK,BaseDialog.TipoBotoes.BOTAO_CANCELAR){
            @Override
            protected void acaoBotaoOk(){
                super.acaoBotaoOk();
                // Deferred with runLater so the wait dialog and abrirDialog start after the OK
                // handler has returned and the confirmation is closed.
                Platform.runLater(new Runnable(){
                    @Override
                    public void run(){
                        aguardeDialogGlobal.mostrarDialog();
                        ConfigGeralPane.this.abrirDialog();
                    }
                });
            }
            
        }).mostrarDialog();
    }
    
    /**
     * Created on first use and bound to this pane.
     */
    private ConfigGeralController getController() {
        if (controller == null) {
            controller = new ConfigGeralController(this);
        }
        return controller;
    }
    
    /**
     * Created on first use and bound to the stage passed to this pane.
     */
    private TemplateController getTemplateController() {
        if (templateController == null) {
            templateController = new TemplateController(stage);
        }
        return templateController;
    }
    
    /**
     * An empty map only shows an error and returns, so no file dialog opens and template mode is
     * left unchanged.
     */
    private void saveTemplateAction(Map<String, Object> tagsToSave) throws IOException, InterruptedException {
        if (tagsToSave.isEmpty()) {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_SEM_CONFIGURACOES_MENSAGEM_ALERTA"))).mostrarDialog();
            return;
        }

        // Added to the caller's map before serializing, so the saved JSON always carries the panel
        // model, the version and the tab "geral".
        templateService.setDefaultFilename("geral");
        Result versionAndModelResult = getVersionAndModel();
        tagsToSave.put("panelModel", versionAndModelResult.model);
        tagsToSave.put("panelVersion", versionAndModelResult.version);
        tagsToSave.put("tab", "geral");

        final String templateSettings = templateService.toJson(tagsToSave);
        final TemplateHelper templateHelper = new TemplateHelper(versionAndModelResult.model, versionAndModelResult.version, "geral");

        final boolean result = templateService.setUpAndShowSaveFileDialog(templateHelper, templateSettings, stage, fileChooser);
        showNotificationMessage(result, "AMT_REMOTO_CONFIG_TEMPLATE_SAVED_SUCCESSFULLY", "AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_SAVE");
        // Runs whether or not the file was saved.
        loadTemplateMode(false);
    }
    
    /**
     * The load dialog opens in the helper's default path. The status decides what follows.
     */
    private void loadTemplateAction() throws IOException {
        templateService.setDefaultFilename("geral");

        Result versionAndModelResult = getVersionAndModel();

        final TemplateHelper templateHelper = new TemplateHelper(versionAndModelResult.model, versionAndModelResult.version, "geral");
        final LoadTemplateResultDto<ConfigGeral> loadTemplateResultDto = templateService.setUpAndShowLoadFileDialog(templateHelper, stage, entity, getTemplateController(), new File(templateHelper.getDefaultPath()), fileChooser, new GeneralConfigurationDto());

        // FAILURE shows the message returned by the service as the error text.
        if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.FAILURE) {
            showNotificationMessage(false, "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY", loadTemplateResultDto.getMessage());
            return;
        }

        if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.SUCCESS) {
            loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());
            return;
        }

        (new MensagemDialog(stage, StringsSistema.getString("PELRETRA_ATENCAO"), StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_DIFFERENT_PANEL_MODEL_TEMPLATE"), BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());
            }
        }).mostrarDialog();
    }
    
    /**
     * Replaces the entity first, then reloads every tab whose static flag is set, in enum order.
     * With no flag set, only the notification appears.
     */
    private void loadPaneWithTemplateData(ConfigGeral loadedTemplateEntity){
        setEntity(loadedTemplateEntity);
        showNotificationMessage(true, "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY", "AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_LOAD");
        if(abaGeral){
          carregaConteudo(Abas.GERAIS);
        }
        if(abaBloqueios){
          carregaConteudo(Abas.BLOQUEIOS);
        }
        if(abaFuncoesTeclado){
          carregaConteudo(Abas.FUNCOES_TECLADO);
        }
        if(abaFalhasQueGeramDisparo){
          carregaConteudo(Abas.FALHAS_QUE_GERAM_DISPARO);
        }
        if(abaSensores){
          carregaConteudo(Abas.SENSORES);
        }
        if(abaTemporizacoes){
          carregaConteudo(Abas.TEMPORIZACOES);
        }
        if(abaTampers){
          carregaConteudo(Abas.TAMPERS);
        }      
    }
    
    /**
     * The task starts before the wait dialog is shown. Each of the three outcomes closes that
     * dialog before notifying.
     */
    private void acaoSalvar(ConfigGeral entity) {
        final AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return getController().salvar(entity);
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                // The Boolean from salvar picks the success or the error message.
                showNotificationMessage(task.getValue(), "AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO", "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
            }

        });

        // Cancel and failure both show the same save error as a false result.
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
            }

        });

        task.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
            }

        });

        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }
    
    /**
     * Sends only the timings sub-tab. The wait dialog is shown before the worker starts, and every
     * outcome handler closes it.
     */
    private void abrirEnviarAbaTemporizacoesDialog(){
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>(){
            @Override
            protected Boolean call() throws Exception{
                // The send is attempted only with a protocol set, an active connection and a
                // connection type other than NENHUMA. Otherwise the task returns false and the
                // error notification is shown.
                if(GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado() && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)){
                  t0 = 0;
                  // Set right before the send, so the logged time covers the send only.
                  t0 = System.nanoTime();
                  return controller.enviarAbaTemporizacoes(entity);
                }
                return false;
            }
        };
        // Task handlers run on the JavaFX application thread, so entity and the scene are updated
        // here rather than in call().
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>(){
            @Override
            public void handle(WorkerStateEvent event){
               // Nanoseconds to whole seconds, truncated. For example, 2_700_000_000 ns logs as
               // 2s.
               t1 = (System.nanoTime()-t0)/1000000000;
               System.out.println("tempo execucao Enviar Sub-aba Temporizações GERAL: "+t1+"s");
               aguardeDialogGlobal.fecharDialog();
               if((boolean)task.getValue()){
                 // After a successful send, the configuration is reloaded so the tab shows the
                 // panel's stored values. Only the sent tab is redrawn.
                 entity = getController().carregarConfig();
                 carregaConteudo(Abas.TEMPORIZACOES);
                 (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"))).mostrarDialog(); 
               }else{
                  (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog(); 
               }
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>(){
            @Override
            public void handle(WorkerStateEvent event){
               t1 = (System.nanoTime()-t0)/1000000000;
               System.out.println("tempo execucao Enviar Sub-aba Temporizações GERAL: "+t1+"s");
             aguardeDialogGlobal.fecharDialog();
              (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog(); 
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>(){
            @Override
            public void handle(WorkerStateEvent event){
               t1 = (System.nanoTime()-t0)/1000000000;
               System.out.println("tempo execucao Enviar Sub-aba Temporizações GERAL: "+t1+"s");
              aguardeDialogGlobal.fecharDialog();
              (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog(); 
            }
        });
        new Thread(task).start();
    }
    
    /**
     * Same flow as the timings send, for the sensors sub-tab.
     */
    private void abrirEnviarAbaSensoresDialog(){
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>(){
            @Override
            protected Boolean call() throws Exception{
                if(GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado() && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)){
                  t0 = 0;
                  t0 = System.nanoTime();
                  return controller.enviarAbaSensores(entity);
                }
                return false;
            }
        };
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>(){
            @Override
            public void handle(WorkerStateEvent event){
               t1 = (System.nanoTime()-t0)/1000000000;
               System.out.println("tempo execucao Enviar Sub-aba Sensores GERAL: "+t1+"s");
             aguardeDialogGlobal.fecharDialog();
             if((boolean)task.getValue()){
               // Reloads from the panel, then redraws only the sensors tab.
               entity = getController().carregarConfig();
               carregaConteudo(Abas.SENSORES);
               (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"))).mostrarDialog(); 
             }else{
               (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog(); 
             }
            }
            
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>(){
            @Override
            public void handle(WorkerStateEvent event){
               t1 = (System.nanoTime()-t0)/1000000000;
               System.out.println("tempo execucao Enviar Sub-aba Sensores GERAL: "+t1+"s");
              aguardeDialogGlobal.fecharDialog();
              (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog(); 
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>(){
            @Override
            public void handle(WorkerStateEvent event){
               t1 = (System.nanoTime()-t0)/1000000000;
               System.out.println("tempo execucao Enviar Sub-aba Sensores GERAL: "+t1+"s");
              aguardeDialogGlobal.fecharDialog();
              (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog(); 
            }
        });
        new Thread(task).start();
    }
    
    /**
     * Same flow as the timings send, for the trigger-faults sub-tab.
     */
    private void abrirEnviarAbaFalhasQueGeramDisparoDialog(){
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>(){
            @Override
            protected Boolean call() throws Exception{
                if(GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado() && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)){
                  t0 = 0;
                  t0 = System.nanoTime();
                  return controller.enviarAbaFalhasQueGeramDisparo(entity);
                }
                return false;
            }
        };
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>(){
            @Override
            public void handle(WorkerStateEvent event){
               t1 = (System.nanoTime()-t0)/1000000000;
                System.out.println("tempo execucao Enviar Sub-aba Falhas que Geram Disparo GERAL: "+t1+"s");
             aguardeDialogGlobal.fecharDialog();
             if((boolean)task.getValue()){
               // Reloads from the panel, then redraws only the trigger-faults tab.
               entity = getController().carregarConfig();
               carregaConteudo(Abas.FALHAS_QUE_GERAM_DISPARO);
               (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"))).mostrarDialog(); 
             }else{
               (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog(); 
             }
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>(){
            @Override
            public void handle(WorkerStateEvent event){
               t1 = (System.nanoTime()-t0)/1000000000;
                System.out.println("tempo execucao Enviar Sub-aba Falhas que Geram Disparo GERAL: "+t1+"s");
              aguardeDialogGlobal.fecharDialog();
              (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog(); 
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>(){
            @Override
            public void handle(WorkerStateEvent event){
               t1 = (System.nanoTime()-t0)/1000000000;
                System.out.println("tempo execucao Enviar Sub-aba Falhas que Geram Disparo GERAL: "+t1+"s");
              aguardeDialogGlobal.fecharDialog();
              (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog(); 
            }
        });
        new Thread(task).start();
    }
    
}
