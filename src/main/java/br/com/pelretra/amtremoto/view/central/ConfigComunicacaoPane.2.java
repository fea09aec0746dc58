package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ComunicacaoController;
import br.com.pelretra.amtremoto.controllers.TemplateController;
import br.com.pelretra.amtremoto.dto.template.CommunicationConfigDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.templates.AppFileChooser;
import br.com.pelretra.amtremoto.helpers.templates.FileChooserHandler;
import br.com.pelretra.amtremoto.helpers.templates.TemplateHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.service.TemplateService;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.entity.Comunicacao;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

public class ConfigComunicacaoPane extends BorderPane {
    /**
     * Tab identifiers passed to carregaConteudo to pick which tab's content is reloaded.
     */
    public enum Abas {

        CONFIG,
        TELEFONES,
        CONTAS,
        ACESSO_REMOTO,
        TESTE_PERIODICO,
        RELOGIO_CENTRAL
    }
    private ComunicacaoController controller;
    private TemplateController templateController;
    private final TemplateService templateService;
    private final Stage stage;
    private Comunicacao entity;

    /**
     * Created on first use and bound to this pane, so later calls reuse the same controller.
     */
    private ComunicacaoController getController() {
        if (controller == null) {
            controller = new ComunicacaoController(this);
        }
        return controller;
    }

    /**
     * Created on first use with this pane's stage, which is also the owner of the file dialogs.
     */
    private TemplateController getTemplateController() {
        if (templateController == null) {
            templateController = new TemplateController(stage);
        }
        return templateController;
    }

    /**
     * Saves the selected settings as a JSON template tagged with the panel model, the version
     * label and the tab name.
     */
    private void saveTemplateAction(Map<String, Object> tagsToSave) throws IOException, InterruptedException {
        try {
            // The emptiness check has to come before the metadata puts below; once panelModel,
            // panelVersion and tab are added the map is never empty, so an empty selection would
            // be saved as a template holding only metadata.
            if (!tagsToSave.isEmpty()) {
                templateService.setDefaultFilename("comunica\u00e7\u00e3o");
                String model = GlobalObjects.getConexao().getModeloCentral().getNomeModelo();
                String versao = String.valueOf(CentralHelper.getPanelVersion());
                // The panel version must have at least three digits: 123 becomes "1.2.3" and the
                // label "versão - 1.2.3". Any digits past the third are dropped, and fewer than
                // three throw StringIndexOutOfBoundsException, which the catch below turns into
                // the "unable to save" dialog.
                versao = versao.charAt(0) + "." + versao.charAt(1) + "." + versao.charAt(2);
                String version = "vers\u00e3o - " + versao;
                // These three keys are written into the caller's map, so tagsToSave must be
                // mutable and will hold them after this call returns.
                tagsToSave.put("panelModel", model);
                tagsToSave.put("panelVersion", version);
                tagsToSave.put("tab", "comunica\u00e7\u00e3o");
                String templateSettings = templateService.toJson(tagsToSave);
                TemplateHelper templateHelper = new TemplateHelper(model, version, "comunica\u00e7\u00e3o");
                boolean result = templateService.setUpAndShowSaveFileDialog(templateHelper, templateSettings, stage, new FileChooserHandler());
                // The flagged tabs are reloaded before the result is checked, so they are redrawn
                // even when the save dialog was dismissed or the write failed.
                if (abaConfig) {
                    carregaConteudo(Abas.CONFIG);
                }
                if (abaTelefones) {
                    carregaConteudo(Abas.TELEFONES);
                }
                if (abaContas) {
                    carregaConteudo(Abas.CONTAS);
                }
                if (abaAcessoRemoto) {
                    carregaConteudo(Abas.ACESSO_REMOTO);
                }
                if (abaTestePeriodico) {
                    carregaConteudo(Abas.TESTE_PERIODICO);
                }
                if (abaRelogioCentral) {
                    carregaConteudo(Abas.RELOGIO_CENTRAL);
                }
                // Only a completed save shows the success notice and returns the view to the
                // communication menu; a false result leaves the user on the current screen with no
                // message.
                if (result) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_SAVED_SUCCESSFULLY")).mostrarDialog();
                    ((ViewConectado) GlobalObjects.getView()).mostraConteudo(ViewConectado.ConteudoConectado.MENU_COMUNICACAO, false);
                }
            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_SEM_CONFIGURACOES_MENSAGEM_ALERTA")).mostrarDialog();
            }
        } catch (Exception e) {
            Logger.getLogger(ConfigGeralPane.class.getName()).log(Level.SEVERE, e.getMessage(), e);
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_SAVE")).mostrarDialog();
        }
    }

    /**
     * Opens a template file from the per-model, per-version default folder, creating that folder
     * if it is missing, and applies the file's settings to the current entity.
     */
    private void loadTemplate() throws IOException {
        try {
            templateService.setDefaultFilename("comunica\u00e7\u00e3o");
            String model = GlobalObjects.getConexao().getModeloCentral().getNomeModelo();
            String versao = String.valueOf(CentralHelper.getPanelVersion());
            // Same three-digit rule as when saving, but this method only catches IOException, so a
            // version shorter than three digits propagates to the caller instead of showing a
            // dialog.
            versao = versao.charAt(0) + "." + versao.charAt(1) + "." + versao.charAt(2);
            String version = "vers\u00e3o - " + versao;
            TemplateHelper templateHelper = new TemplateHelper(model, version, "comunica\u00e7\u00e3o");
            File path = new File(templateHelper.getDefaultPath());
            templateHelper.createFolderIfNotExists(path);
            AppFileChooser loadTemplate = new FileChooserHandler();
            loadTemplate.setExtension(templateService.getExtension());
            loadTemplate.setInitialFileName(templateService.getDefaultFilename());
            loadTemplate.setInitialDirectory(path);
            File file = loadTemplate.showOpenDialog(stage);
            // A null file means the open dialog was dismissed, and the entity and tabs are left
            // unchanged.
            if (file != null) {
                CommunicationConfigDto configDto = new CommunicationConfigDto();
                Map<String, Object> templateContentMap = this.getTemplateController().getStringObjectMap(file);
                // The loaded map is converted together with the current entity and the result
                // replaces it, and only then are the flagged tabs redrawn from it.
                Comunicacao loadedObject = configDto.toComunicacaoGeral(templateContentMap, entity);
                this.setEntity(loadedObject);
                if (abaConfig) {
                    carregaConteudo(Abas.CONFIG);
                }
                if (abaTelefones) {
                    carregaConteudo(Abas.TELEFONES);
                }
                if (abaContas) {
                    carregaConteudo(Abas.CONTAS);
                }
                if (abaAcessoRemoto) {
                    carregaConteudo(Abas.ACESSO_REMOTO);
                }
                if (abaTestePeriodico) {
                    carregaConteudo(Abas.TESTE_PERIODICO);
                }
                if (abaRelogioCentral) {
                    carregaConteudo(Abas.RELOGIO_CENTRAL);
                }
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY")).mostrarDialog();
            }
        } catch (IOException e) {
            Logger.getLogger(ConfigGeralPane.class.getName()).log(Level.SEVERE, e.getMessage(), e);
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_LOAD")).mostrarDialog();
        }
    }

    /**
     * Runs the controller's save on a background thread while the wait dialog is shown, and
     * reports the boolean result.
     */
    private void acaoSalvar() {
        final AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
                return getController().salvar();
            }
        };
        // JavaFX runs these handlers on its application thread, so they can close dialogs and open
        // notifications directly.
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                if (task.getValue()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });
        // Cancellation and failure show the same message as a false result, so the user cannot
        // tell them apart.
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });

        // The task starts before the wait dialog is shown, and every outcome handler closes the
        // dialog, so it is not left open whatever the task ends in.
        new Thread(task).start();
        aguardeDialog.mostrarDialog();

  }


	/**
	 * Static flags shared across instances that mark which tabs are to be reloaded. Template save
	 * and load redraw only the tabs whose flag is true, so a tab with its flag false keeps its old
	 * content after a load.
	 */
	public static boolean abaConfig = false;
    public static boolean abaTelefones = false;
    public static boolean abaContas = false;
    public static boolean abaAcessoRemoto = false;
    public static boolean abaTestePeriodico = false;
    public static boolean abaRelogioCentral = false;

    /**
     * These timing fields are static and shared by every instance and every send task. t0 is
     * written on the background thread and read in the handlers on the JavaFX thread, so
     * overlapping sends overwrite each other's start time.
     */
    private static long t0 = 0;
    private static long t1 = 0;

	/**
	 * One wait dialog per pane, shared by the three send methods; each success, failure and cancel
	 * path closes it.
	 */
	private final AguardeDialog aguardeDialogGlobal = new AguardeDialog();


	/**
	 * Sends the General tab of the current entity to the panel and times the send in whole
	 * seconds.
	 */
	private void abrirEnviarAbaGeralDialog (){
        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
            	// The send is attempted only with a protocol set, an active connection and a
            	// connection form other than NENHUMA. Otherwise call() returns false without
            	// contacting the panel, and the user sees the same error as a failed send.
            	if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()
						  && (!GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA))) {
            		t0 = 0;
            		//INICIA O CALCULO DE TEMPO
            		t0 = System.nanoTime();
            		return controller.enviarAbaGeral(entity);
            	} else {
            		return false;
            	}
            }
        };
        task.setOnSucceeded(event -> {
        	 if (task.getValue()) {
        		// Integer division truncates to whole seconds, so 2,700,000,000 ns is logged as 2s
        		// and anything under one second as 0s.
        		t1 = (System.nanoTime() - t0) / 1_000_000_000;
        		System.out.println("tempo execucao " + "Enviar Sub-aba Geral COMUNICACAO: " + t1 + "s");
        		//TERMINA O CALCULO DE TEMPO
                aguardeDialogGlobal.fecharDialog();
				 //aqui, atualizo a paine ao enviar.
	    		entity = getController().carregarConfig();
	    		carregaConteudo(Abas.CONFIG);
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
			} else {
        		t1 = (System.nanoTime() - t0) / 1_000_000_000;
        		System.out.println("tempo execucao " + "Enviar Sub-aba Geral COMUNICACAO: " + t1 + "s");
        		//TERMINA O CALCULO DE TEMPO
                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
			}

        });
        task.setOnCancelled(event -> {
			t1 = (System.nanoTime() - t0) / 1_000_000_000;
    		System.out.println("tempo execucao " + "Enviar Sub-aba Geral COMUNICACAO: " + t1 + "s");
			//TERMINA O CALCULO DE TEMPO

            aguardeDialogGlobal.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });
        task.setOnFailed(event -> {
    		t1 = (System.nanoTime() - t0) / 1_000_000_000;
    		System.out.println("tempo execucao " + "Enviar Sub-aba Geral COMUNICACAO: " + t1 + "s");
    		//TERMINA O CALCULO DE TEMPO

            aguardeDialogGlobal.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });
        // Here the task starts before the wait dialog is shown, while the Remote Access and Phones
        // sends show it before building the task.
        new Thread(task).start();
        aguardeDialogGlobal.mostrarDialog();
	}

	private void abrirEnviarAbaAcessoRemotoDialog (){
		aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
            	if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()
						  && (!GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA))) {
            		t0 = 0;
            		//INICIA O CALCULO DE TEMPO
            		t0 = System.nanoTime();
            		return controller.enviarAbaAcessoRemoto(entity);
            	} else {
            	    return false;
                }
            }
        };
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                if (task.getValue()) {
            		t1 = (System.nanoTime() - t0) / 1_000_000_000;
            		System.out.println("tempo execucao " + "Enviar Sub-aba Acesso Remoto COMUNICACAO: " + t1 + "s");
            		//TERMINA O CALCULO DE TEMPO

                    aguardeDialogGlobal.fecharDialog();
     				 //aqui, atualizo a paine ao enviar.
 		    		entity = getController().carregarConfig();
 		    		carregaConteudo(Abas.ACESSO_REMOTO);
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                } else {
            		t1 = (System.nanoTime() - t0) / 1_000_000_000;
            		System.out.println("tempo execucao " + "Enviar Sub-aba Geral COMUNICACAO: " + t1 + "s");
            		//TERMINA O CALCULO DE TEMPO

                    aguardeDialogGlobal.fecharDialog();
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
           		t1 = (System.nanoTime() - t0) / 1_000_000_000;
           		System.out.println("tempo execucao " + "Enviar Sub-aba Acesso Remoto COMUNICACAO: " + t1 + "s");
        		//TERMINA O CALCULO DE TEMPO

                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
               	t1 = (System.nanoTime() - t0) / 1_000_000_000;
           		System.out.println("tempo execucao " + "Enviar Sub-aba Acesso Remoto COMUNICACAO: " + t1 + "s");
        		//TERMINA O CALCULO DE TEMPO

                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        new Thread(task).start();
	}

	private void abrirEnviarAbaTelefonesDialog (){
		aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
            	if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()
						  && (!GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA))) {
            		t0 = 0;
            		//INICIA O CALCULO DE TEMPO
            		t0 = System.nanoTime();
            		return controller.enviarAbaTelefones(entity);
            	} else {
            	    return false;
                }
            }
        };
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                if (task.getValue()) {
            		t1 = (System.nanoTime() - t0) / 1_000_000_000;
            		System.out.println("tempo execucao " + "Enviar Sub-aba Telefones COMUNICACAO: " + t1 + "s");
             		//TERMINA O CALCULO DE TEMPO

                    aguardeDialogGlobal.fecharDialog();
 		    		// Same refresh as the General send, limited to the Phones tab.
 		    		entity = getController().carregarConfig();
 		    		carregaConteudo(Abas.TELEFONES);
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                } else {
            		t1 = (System.nanoTime() - t0) / 1_000_000_000;
            		System.out.println("tempo execucao " + "Enviar Sub-aba Geral COMUNICACAO: " + t1 + "s");
            		//TERMINA O CALCULO DE TEMPO

                    aguardeDialogGlobal.fecharDialog();
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
               	t1 = (System.nanoTime() - t0) / 1_000_000_000;
               	System.out.println("tempo execucao " + "Enviar Sub-aba Telefones COMUNICACAO: " + t1 + "s");
        		//TERMINA O CALCULO DE TEMPO

                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
            	t1 = (System.nanoTime() - t0) / 1_000_000_000;
               	System.out.println("tempo execucao " + "Enviar Sub-aba Telefones COMUNICACAO: " + t1 + "s");
        		//TERMINA O CALCULO DE TEMPO

                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        new Thread(task).start();
	}

}
