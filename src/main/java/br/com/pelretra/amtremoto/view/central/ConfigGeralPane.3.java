package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConfigGeralController;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.central.template.TemplatePaneDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.layout.BorderPane;

/**
 * Pane for the general configuration of the central. Each abrirEnviar method sends part or all of
 * the entity on a background Task while a wait dialog is shown, and reports the result with a
 * notification dialog.
 */
public class ConfigGeralPane extends BorderPane implements TemplatePaneDelegate, CanceledActionService {

        /**
         * rotinas para medir o tempo de execucao do task thread
         */
        private static long t0 = 0;
        /**
         * t0 holds a raw System.nanoTime() reading; t1 holds an elapsed time in whole seconds,
         * used only for the console message.
         */
        private static long t1 = 0;

        /**
         * Tabs that carregaConteudo can redraw after a successful send.
         */
        public enum Abas {
                GERAIS, BLOQUEIOS, FUNCOES_TECLADO, FALHAS_QUE_GERAM_DISPARO, SENSORES, TEMPORIZACOES, TAMPERS
        }

        /**
         * These flags are read only by abrirEnviarAbasDialog, to pick the tab redrawn after a full
         * send. They are public and static, so they are shared by all instances.
         */
        public static boolean abaGeral = false;
        public static boolean abaBloqueios = false;
        public static boolean abaFuncoesTeclado = false;
        public static boolean abaFalhasQueGeramDisparo = false;
        public static boolean abaSensores = false;
        public static boolean abaTampers = false;

        /**
         * A single wait dialog per pane, reused by every send started from it.
         */
        private final AguardeDialog aguardeDialogGlobal = new AguardeDialog();
        private ConfigGeralController controller;
        private ConfigGeral entity;

        /**
         * Sends only the keyboard functions part of the entity. On success it reloads the
         * configuration and redraws FUNCOES_TECLADO.
         */
        private void abrirEnviarAbaFuncoesTecladoDialog() {
                aguardeDialogGlobal.mostrarDialog();

                Task<Boolean> task = new Task<Boolean>() {
                        @Override
                        protected Boolean call() throws Exception {
                                // All three conditions must hold before anything is sent. If any
                                // one fails, the task returns false and the user sees the same
                                // save error as for a send the controller rejected. The check runs
                                // on the worker thread, not on the FX thread.
                                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()
                                                && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                                        t0 = 0;
                                        // The clock starts only after the connection check passes,
                                        // so only the controller call is timed. When the check
                                        // fails, t0 keeps whatever value it had and the handlers
                                        // still print a time.
                                        t0 = System.nanoTime();// tick
                                        return controller.enviarAbaFuncoesTeclado(entity);
                                } else {
                                        return false;
                                }

                        }
                };

                task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                // t0 and t1 are static, so every task of every instance reads the
                                // start time last written by any of them. Integer division keeps
                                // whole seconds only: 2_700_000_000 ns elapsed prints 2s, and
                                // anything under one second prints 0s.
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Funções Teclado GERAL: " + t1 + "s");
                                // The wait dialog is closed before any notification opens. Every
                                // terminal handler (succeeded, cancelled, failed) closes it, so
                                // any new exit path must close it too or the dialog stays on
                                // screen.
                                aguardeDialogGlobal.fecharDialog();

                                // This handler, like the cancel and fail handlers, runs on the
                                // JavaFX Application Thread, so it may touch dialogs and the pane.
                                // call() above runs off that thread and must not.
                                if (task.getValue()) {
                                        // The entity is reloaded only after a true result. On
                                        // false, cancel or failure it keeps the values that were
                                        // being edited.
                                        entity = getController().carregarConfig();
                                        carregaConteudo(Abas.FUNCOES_TECLADO);
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                                                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                                } else {
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))
                                                        .mostrarDialog();
                                }
                        }
                });

                // A cancelled send shows the same save error as a failed one and leaves the entity
                // as it was.
                task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Funções Teclado GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                // An exception thrown from call() ends up here, whether it comes from the
                // controller or from the connection getters. The user sees the generic save error
                // and the entity is not reloaded.
                task.setOnFailed(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Funções Teclado GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                // Each call starts a separate thread for its task; the handlers above are attached
                // before start so none of the outcomes is missed.
                new Thread(task).start();

        }

        /**
         * Sends only the blocking part of the entity. On success it reloads the configuration and
         * redraws BLOQUEIOS.
         */
        private void abrirEnviarAbaBloqueiosDialog() {
                aguardeDialogGlobal.mostrarDialog();

                Task<Boolean> task = new Task<Boolean>() {
                        @Override
                        protected Boolean call() throws Exception {
                                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()
                                                && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                                        t0 = 0;
                                        t0 = System.nanoTime();// tick
                                        return controller.enviarAbaBloqueios(entity);
                                } else {
                                        return false;
                                }
                        }
                };

                task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Bloqueios GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();

                                if (task.getValue()) {
                                        entity = getController().carregarConfig();
                                        carregaConteudo(Abas.BLOQUEIOS);
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                                                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                                } else {
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))
                                                        .mostrarDialog();
                                }
                        }
                });

                task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Bloqueios GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                task.setOnFailed(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Bloqueios GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                new Thread(task).start();

        }

        /**
         * Sends only the general part of the entity. On success it reloads the configuration and
         * redraws GERAIS.
         */
        private void abrirEnviarAbaGeralDialog() {
                aguardeDialogGlobal.mostrarDialog();

                Task<Boolean> task = new Task<Boolean>() {
                        @Override
                        protected Boolean call() throws Exception {
                                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()
                                                && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                                        t0 = 0;
                                        t0 = System.nanoTime();// tick
                                        return controller.enviarAbaGeral(entity);
                                } else {
                                        return false;
                                }
                        }
                };

                task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Geral GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();

                                if (task.getValue()) {
                                        entity = getController().carregarConfig();
                                        carregaConteudo(Abas.GERAIS);
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                                                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                                } else {
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))
                                                        .mostrarDialog();
                                }
                        }
                });

                task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Geral GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                task.setOnFailed(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Geral GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                new Thread(task).start();

        }

        /**
         * Sends only the tamper part of the entity. On success it reloads the configuration and
         * redraws TAMPERS.
         */
        private void abrirEnviarAbaTampersDialog() {
                aguardeDialogGlobal.mostrarDialog();

                Task<Boolean> task = new Task<Boolean>() {
                        @Override
                        protected Boolean call() throws Exception {
                                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()
                                                && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                                        t0 = 0;
                                        t0 = System.nanoTime();// tick
                                        return controller.enviarAbaTampers(entity);
                                } else {
                                        return false;
                                }
                        }
                };

                task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Tampers GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();

                                if (task.getValue()) {
                                        entity = getController().carregarConfig();
                                        carregaConteudo(Abas.TAMPERS);
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                                                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                                } else {
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))
                                                        .mostrarDialog();
                                }
                        }
                });

                task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Tampers GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                task.setOnFailed(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Tampers GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                new Thread(task).start();

        }

        /**
         * Sends the whole entity through salvarEnviar. On success the tab to redraw is chosen from
         * the static aba flags, not passed in.
         */
        private void abrirEnviarAbasDialog() {
                aguardeDialogGlobal.mostrarDialog();
                Task<Boolean> task = new Task<Boolean>() {
                        @Override
                        protected Boolean call() throws Exception {
                                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()
                                                && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                                        t0 = 0;
                                        t0 = System.nanoTime();// tick
                                        return controller.salvarEnviar(getEntity());
                                } else {
                                        return false;
                                }
                        }
                };

                task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Aba GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                if (task.getValue()) {
                                        entity = getController().carregarConfig();

                                        // The flags are tested in a fixed order, so when several
                                        // are true the first one wins: GERAIS, then BLOQUEIOS,
                                        // then FALHAS_QUE_GERAM_DISPARO ahead of FUNCOES_TECLADO
                                        // (the reverse of the enum order), then SENSORES and
                                        // TAMPERS. Because the flags are static, a flag set
                                        // through any instance decides which tab is redrawn here.
                                        if (abaGeral) {
                                                carregaConteudo(Abas.GERAIS);
                                        } else if (abaBloqueios) {
                                                carregaConteudo(Abas.BLOQUEIOS);
                                        } else if (abaFalhasQueGeramDisparo) {
                                                carregaConteudo(Abas.FALHAS_QUE_GERAM_DISPARO);
                                        } else if (abaFuncoesTeclado) {
                                                carregaConteudo(Abas.FUNCOES_TECLADO);
                                        } else if (abaSensores) {
                                                carregaConteudo(Abas.SENSORES);
                                        } else if (abaTampers) {
                                                carregaConteudo(Abas.TAMPERS);
                                        } else {
                                                // There is no flag for TEMPORIZACOES; it is the tab
                                                // redrawn whenever all six flags are false.
                                                carregaConteudo(Abas.TEMPORIZACOES);
                                        }
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                                                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                                } else {
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))
                                                        .mostrarDialog();
                                }
                        }
                });

                task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Aba GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                task.setOnFailed(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Aba GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                new Thread(task).start();
        }

}
