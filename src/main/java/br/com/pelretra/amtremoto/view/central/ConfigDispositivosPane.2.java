package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.CadastroDispositivoSFDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.entity.Devices;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.layout.BorderPane;

/**
 * Panel for the devices tab. Each load or send runs in a JavaFX Task on a new thread. The Task's
 * succeeded, cancelled and failed handlers run on the JavaFX application thread, so dialogs are
 * closed and notifications shown only from those handlers.
 */
public class ConfigDispositivosPane extends BorderPane {

	private DispositivosController controller;

	private Devices entity;
	
	/**
	 * Static, so shared by every instance of this pane. acaoSalvar reads both flags to choose its
	 * dialog. When both are true, the registration title is used.
	 */
	public static boolean cadastrarDispositivos = false;
	public static boolean removerDispositivos = false;
	
	private enum Abas {
		CONFIG,
		CONTROLES,
		CADASTRO,
		REMOVER,
		DISP_SEM_FIO,
		SENSOR_TEST,
		DIGITAL_TAMPER_RESTORATION
	}

	private BaseDialog dialog = null;
	
    /**
     * Static and shared by every task in this class. The logged durations only mean something
     * while one timed operation runs at a time.
     */
    private static long t0 = 0L;
    private static long t1 = 0L;
    
	final AguardeDialog aguardeDialogGlobal = new AguardeDialog();
    
	

	/**
	 * Sends the wireless devices. Nothing is sent unless a protocol is set, the connection is up
	 * and its form is not NENHUMA. Otherwise the task yields false and the generic error message
	 * is shown.
	 */
	private void abrirEnviarDispositivosSemFioDialog() {
		aguardeDialogGlobal.mostrarDialog();
	          final Task<Boolean> task = new Task<Boolean>() {
           protected Boolean call() throws Exception { 
             
                if(GlobalObjects.getConexao().getProtocoloConexao() != null 
                                && GlobalObjects.getConexao().isConectado() 
                                && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    // Timing starts only after the connection check passes, so the log covers just
                    // the controller call.
                    t0 = 0L;
                    t0 = System.nanoTime();
                    return getController().enviarDispositivosSemFio();
                } else 
                    return false;
       }
   };
   task.setOnSucceeded(new EventHandler<WorkerStateEvent>(){
       @Override
       public void handle(WorkerStateEvent event) {
           // Converts nanoseconds to whole seconds, truncating: 2_900_000_000 ns logs as 2s.
           t1 = (System.nanoTime() - t0) / 1000000000l;
           System.out.println("tempo execucao Enviar Aba Dispositivos: " + t1 + "s");
           aguardeDialogGlobal.fecharDialog();
           if (task.getValue()) {
        	   new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
           } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, ErrorMessagesHelper.buildErrorMessage()).mostrarDialog();
           }
       }
   });

   task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
       @Override
       public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000l;
                System.out.println("tempo execucao Enviar Aba Dispositivos: " + t1 + "s");
                aguardeDialogGlobal.fecharDialog();
                 new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, ErrorMessagesHelper.buildErrorMessage()).mostrarDialog();
       }
});
   task.setOnFailed(new EventHandler<WorkerStateEvent>() {
       @Override
       public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000l;
                System.out.println("tempo execucao Enviar Aba Dispositivos: " + t1 + "s");
                aguardeDialogGlobal.fecharDialog();
                 new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, ErrorMessagesHelper.buildErrorMessage()).mostrarDialog();
       }
   });

  new Thread(task).start();
	}

	/**
	 * Downloads the wireless devices, with the same connection check as sending. On success, only
	 * is1000SmartOr2018ESmart panels rebuild the entity and redraw the CONFIG tab. Other models
	 * only get the notification.
	 */
	private void abrirBaixarDispositivosSemFioDialog() {
      final Task<Boolean> task = new Task<Boolean>() {
         protected Boolean call() throws Exception { 
              if(GlobalObjects.getConexao().getProtocoloConexao() != null 
                              && GlobalObjects.getConexao().isConectado() 
                             && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                  t0 = 0L;
                  t0 = System.nanoTime();
                  return getController().baixarDispositivosSemFio();
              } else 
                  return false;
     }
 };

 task.setOnSucceeded(new EventHandler<WorkerStateEvent>(){
     @Override
     public void handle(WorkerStateEvent event) {
         t1 = (System.nanoTime() - t0) / 1000000000l;
         System.out.println("tempo execucao Baixar Aba Dispositivos: " + t1 + "s");
         aguardeDialogGlobal.fecharDialog();
         if (task.getValue()) {
        	 if(CentralHelper.is1000SmartOr2018ESmart()){
           		loadConfigs();
       			carregaConteudo(Abas.CONFIG);
           	}
             new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
         } else {
             new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
         }
     }
 });

 task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
     @Override
     public void handle(WorkerStateEvent event) {
              t1 = (System.nanoTime() - t0) / 1000000000l;
              System.out.println("tempo execucao aba Dispositivos: " + t1 + "s");
              aguardeDialogGlobal.fecharDialog();
              new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
     }
});
 task.setOnFailed(new EventHandler<WorkerStateEvent>() {
     @Override
     public void handle(WorkerStateEvent event) {
              t1 = (System.nanoTime() - t0) / 1000000000l;
              System.out.println("tempo execucao aba Dispositivos: " + t1 + "s");
              aguardeDialogGlobal.fecharDialog();
              new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
     }
 });

new Thread(task).start();
	}

    /**
     * Downloads the devices tab and then shows originTab. The entity is replaced only when the
     * download returns non-null. A null result keeps the previous entity and reports an error.
     */
    private void startDownloadConfigurationsTask(Abas originTab) {
        final Task<Boolean> task = new Task<Boolean>() {
            protected Boolean call() throws Exception { 
                 if(GlobalObjects.getConexao().getProtocoloConexao() != null 
                                 && GlobalObjects.getConexao().isConectado() 
                                && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                     t0 = 0L;
                     t0 = System.nanoTime();
                     ConexaoController conexao = new ConexaoController();
                     Devices entityAux = conexao.baixarProgramacaoAbaDispositivos();
                     if (CentralHelper.is8000orProOrLite()) {
                    	 // For is8000orProOrLite, zones are loaded in the same background call,
                    	 // before the succeeded handler redraws.
                    	 controller.loadAllZones();
                     }
                     if(entityAux != null) {
                    	 // Assigned on the worker thread and read by loadConfigs in the succeeded
                    	 // handler, which runs after call has returned.
                    	 entity = entityAux;
                    	 
                    	 return true;
                   	 }
                 }
                return false;
        }
    };

    task.setOnSucceeded(new EventHandler<WorkerStateEvent>(){ 
        @Override
        public void handle(WorkerStateEvent event) {
            t1 = (System.nanoTime() - t0) / 1000000000l;
            System.out.println("tempo execucao Baixar Aba Dispositivos: " + t1 + "s");
            aguardeDialogGlobal.fecharDialog();
            if (task.getValue()) {
            	// Both branches merge the entity first. 8000/Pro/Lite then rebuild the config tab
            	// and other models the controls tab, and originTab is shown last.
            	if (CentralHelper.is8000orProOrLite()) {
                    loadConfigs();
                    carregaAbaConfig();
                    carregaConteudo(originTab);
            	} else {
            		loadConfigs();
            		carregaAbaControles();
            		carregaConteudo(originTab);
            	}
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        }
    });

    task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
        @Override
        public void handle(WorkerStateEvent event) {
                 t1 = (System.nanoTime() - t0) / 1000000000l;
                 System.out.println("tempo execucao aba Dispositivos: " + t1 + "s");
                 aguardeDialogGlobal.fecharDialog();
                 new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        }
 });
    task.setOnFailed(new EventHandler<WorkerStateEvent>() {
        @Override
        public void handle(WorkerStateEvent event) {
                 t1 = (System.nanoTime() - t0) / 1000000000l;
                 System.out.println("tempo execucao aba Dispositivos: " + t1 + "s");
                 aguardeDialogGlobal.fecharDialog();
                 new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        }
    });

   new Thread(task).start();
}
    
    /**
     * Defaults to returning to the CONFIG tab.
     */
    private void startDownloadConfigurationsTask() {
    	startDownloadConfigurationsTask(Abas.CONFIG);
    }

	/**
	 * Rebuilds the entity from the controller's config. Each registered list (controls, PGMs,
	 * sirens, sensors, repeaters, keyboards, panic, fire, medical emergency) is carried over from
	 * the current entity only when it is non-null. A null list in the current entity therefore
	 * keeps the controller's value. The entity must already be set, or the first getter throws
	 * NullPointerException.
	 */
	private void loadConfigs() {
		Devices dto = getController().carregarConfig();
		if(entity.getRegisteredControls() != null){
			dto.setRegisteredControls(entity.getRegisteredControls());
		}
		if(entity.getRegisteredPgms() != null){
			dto.setRegisteredPgms(entity.getRegisteredPgms());
		}
		if(entity.getRegisteredSirens() != null){
			dto.setRegisteredSirens(entity.getRegisteredSirens());
		}
		if(entity.getRegisteredSensors() != null){
			dto.setRegisteredSensors(entity.getRegisteredSensors());
		}
		if(entity.getRegisteredRepeaters() != null){
			dto.setRegisteredRepeaters(entity.getRegisteredRepeaters());
		}
		if(entity.getRegisteredKeyBoards() != null){
			dto.setRegisteredKeyBoards(entity.getRegisteredKeyBoards());
		}
		if(entity.getRegisterPanico() != null){
			dto.setRegisterPanico(entity.getRegisterPanico());
		}
		if(entity.getRegisterIncendio() != null){
			dto.setRegisterIncendio(entity.getRegisterIncendio());
		}
		if(entity.getRegisterEmergenciaMedica() != null){
			dto.setRegisterEmergenciaMedica(entity.getRegisterEmergenciaMedica());
		}
		// Replaced only after every list is copied, so the old entity is read throughout the
		// merge.
		entity = dto;
	}

    /**
     * Created on first use with this pane passed to the controller, then reused.
     */
    private DispositivosController getController() {
		if (controller == null) {
			controller = new DispositivosController(this);
		}

		return controller;
	}

    /**
     * Saves through the controller. The dialog is chosen before the task starts and shown after
     * the thread starts. The handlers close whichever dialog was chosen.
     */
    private void acaoSalvar() {
		// Outside is1000SmartOr2018ESmart, a pending register or remove action gets a
		// CadastroDispositivoSFDialog with the matching title. Every other case gets a plain
		// AguardeDialog.
		if(!CentralHelper.is1000SmartOr2018ESmart() && (cadastrarDispositivos || ConfigDispositivosPane.removerDispositivos)){
			if(cadastrarDispositivos){
				dialog = new CadastroDispositivoSFDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_CADASTRO_DISPOSITIVOS_SF"));
			}else{
				dialog = new CadastroDispositivoSFDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_EXCLUSAO_DISPOSITIVO_SF"));
			}
		
		}else{
			dialog = new AguardeDialog();
		}
    	final Task<Boolean> task = new Task<Boolean>() {
			protected Boolean call() {
				// Unlike the send and download methods, this has no connection check. The
				// controller's result alone decides which notification appears.
				return getController().salvar();
			}
		};
		task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				dialog.fecharDialog();
				dialog.fecharDialog();
				if (task.getValue()) {
					new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
				} else {
					new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
				}
			}
		});
		task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				dialog.fecharDialog();
				new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
			}
		});

		task.setOnFailed(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				dialog.fecharDialog();
				new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
			}
		});
		new Thread(task).start();
		dialog.mostrarDialog();
    }

	/**
	 * Sends the general sub-tab, with the same connection check as the other transfers. On success
	 * it rebuilds the merged entity and shows the CONFIG tab before the success notification.
	 */
	private void abrirEnviarAbaGeralDialog() {
	aguardeDialogGlobal.mostrarDialog();
          final Task<Boolean> task = new Task<Boolean>() {
              protected Boolean call() throws Exception { 
                   if(GlobalObjects.getConexao().getProtocoloConexao() != null 
                                   && GlobalObjects.getConexao().isConectado() 
                                   && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                       t0 = 0L;
                       t0 = System.nanoTime();
                       return controller.enviarAbaGeral();
                   } else 
                       return false;
          }
      };
      task.setOnSucceeded(new EventHandler<WorkerStateEvent>(){
          @Override
          public void handle(WorkerStateEvent event) {
              t1 = (System.nanoTime() - t0) / 1000000000l;
              System.out.println("tempo execucao Enviar Sub-aba Geral DISPOSITIVOS: " + t1 + "s");
              aguardeDialogGlobal.fecharDialog();
              if (task.getValue()) {
          		 loadConfigs();
           		 carregaConteudo(Abas.CONFIG);
                   new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
              } else {
                   new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
              }
          }
      });

      task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
          @Override
          public void handle(WorkerStateEvent event) {
                   t1 = (System.nanoTime() - t0) / 1000000000l;
                   System.out.println("tempo execucao Enviar Sub-aba Geral DISPOSITIVOS: " + t1 + "s");
                   aguardeDialogGlobal.fecharDialog();
                   new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
          }
   });
      task.setOnFailed(new EventHandler<WorkerStateEvent>() {
          @Override
          public void handle(WorkerStateEvent event) {
                   t1 = (System.nanoTime() - t0) / 1000000000l;
                   System.out.println("tempo execucao Enviar Sub-aba Geral DISPOSITIVOS: " + t1 + "s");
                   aguardeDialogGlobal.fecharDialog();
                   new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
          }
      });

     new Thread(task).start();
}
}
