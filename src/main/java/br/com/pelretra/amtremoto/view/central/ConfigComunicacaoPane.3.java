package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ComunicacaoController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotomodel.model.entity.Comunicacao;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

/**
 * Screen for the communication settings, split into tabs. The static aba* flags record which tab
 * is open, and the sends pick their target from them.
 */
public class ConfigComunicacaoPane extends BorderPane {

    /**
     * The declaration order here differs from the order in which acaoSalvarEnviar tests the tab
     * flags. The if-chain there decides which tab is sent, not this enum.
     */
    public enum Abas{CONFIG, TELEFONES, CONTAS, ACESSO_REMOTO, TESTE_PERIODICO, RELOGIO_CENTRAL}

    /**
     * These flags are static, so every instance of this pane shares them. acaoSalvarEnviar acts on
     * the first flag that is true, in its own test order.
     */
    public static boolean abaConfig = false;
    public static boolean abaTelefones = false;
    public static boolean abaContas = false;
    public static boolean abaAcessoRemoto = false;
    public static boolean abaTestePeriodico = false;
    public static boolean abaRelogioCentral = false;

    private ComunicacaoController controller;
    private Comunicacao entity;

    private GridPane gridConteudo;
    private Button btnTituloConfig, btnTituloTelefones, btnTituloAcessoRemoto, btnTituloContas, btnTituloTestePeriodico, btnTituloRelogioCentral;
    private ScrollPane scrollPane;
    private Label lblTitulo;

    /**
     * The timing fields are static and shared by every send task. When two sends overlap, the
     * second one overwrites the start time of the first.
     */
    private static long t0 = 0;
    private static long t1 = 0;
    /**
     * A single wait dialog is shared by the send methods. Each completion handler closes it before
     * it shows the result notification.
     */
    private final AguardeDialog aguardeDialogGlobal = new AguardeDialog();
    private Abas activeTab = Abas.CONFIG;

    /**
     * Sends only the monitoring accounts tab on a background thread. After a successful send it
     * reloads the settings and rebuilds that tab.
     */
    private void abrirEnviarAbaContasMonitoramentoDialog() {

        aguardeDialogGlobal.mostrarDialog();

        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
                // Sends only when a protocol is set, the link is connected and the connection type
                // is not NENHUMA. Otherwise the task returns false without calling the controller,
                // and the handler shows the error notification.
                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado() && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    t0 = 0;
                    // The start time is recorded only after the connection check passes, so the
                    // timing covers the controller call alone. On the false branch the handlers
                    // measure from whatever start time is left over.
                    t0 = System.nanoTime();

                    return controller.enviarAbaContasMonitoramento(entity);

                } else {
                    return false;
                }
            }
        };

        // JavaFX runs onSucceeded, onCancelled and onFailed on the FX application thread. That is
        // why these handlers can close dialogs and replace the scroll pane content directly.
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                // A false result covers two cases: the connection check failed, or the controller
                // reported failure. Both lead to the same error notification.
                if (task.getValue()) {
                    // Integer division truncates the time to whole seconds. For example,
                    // 2,700,000,000 ns is logged as 2s.
                    t1 = (System.nanoTime() - t0) / 1000000000;
                    System.out.println("tempo execucao Enviar Sub-aba Contas Monitoramento COMUNICACAO: "+t1+"s");

                    // The wait dialog closes first. Then the settings are reloaded, so the tab is
                    // rebuilt from what was just sent.
                    aguardeDialogGlobal.fecharDialog();

                    //ao salvar carrega novamente as configuracoes para armazenar em memoria
                    entity = getController().carregarConfig();

                    //atualiza conteudo com os dados atualizados
                    carregaConteudo(Abas.CONTAS);

                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                } else {
                    t1 = (System.nanoTime() - t0) / 1000000000;
                    System.out.println("tempo execucao Enviar Sub-aba Geral COMUNICACAO: "+t1+"s");

                    aguardeDialogGlobal.fecharDialog();

                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                 t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Sub-aba Contas Monitoramento COMUNICACAO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        // An exception thrown by the controller ends up here instead of onSucceeded. The user gets
        // the same error message as on a false result.
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Sub-aba Contas Monitoramento COMUNICACAO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });

        // This is a plain thread with no executor, so each send creates a new thread.
        new Thread(task).start();

    }
    /**
     * Same flow as the accounts send, but for the clock tab. A success rebuilds RELOGIO_CENTRAL.
     */
    private void abrirEnviarAbaRelogioCentral() {

        aguardeDialogGlobal.mostrarDialog();

        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado() && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    t0 = 0;
                    t0 = System.nanoTime();

                    return controller.enviarAbaRelogioCentral(entity);

                } else {
                    return false;
                }
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                if (task.getValue()) {
                    t1 = (System.nanoTime() - t0) / 1000000000;
                    System.out.println("tempo execucao Enviar Sub-aba Relogio Central COMUNICACAO: "+t1+"s");

                    aguardeDialogGlobal.fecharDialog();

                    //ao salvar carrega novamente as configuracoes para armazenar em memoria
                    entity = getController().carregarConfig();

                    //atualiza conteudo com os dados atualizados
                    carregaConteudo(Abas.RELOGIO_CENTRAL);

                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                } else {
                    t1 = (System.nanoTime() - t0) / 1000000000;
                    System.out.println("tempo execucao Enviar Sub-aba Geral COMUNICACAO: "+t1+"s");

                    aguardeDialogGlobal.fecharDialog();

                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                 t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Sub-aba Relogio Central COMUNICACAO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Sub-aba Relogio Central COMUNICACAO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });

        new Thread(task).start();

    }

    /**
     * Same flow as the accounts send, but for the periodic test tab. A success rebuilds
     * TESTE_PERIODICO.
     */
    private void abrirEnviarAbaTestePeriodicoDialog() {

        aguardeDialogGlobal.mostrarDialog();

        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado() && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    t0 = 0;
                    t0 = System.nanoTime();

                    return controller.enviarAbaTestePeriodico(entity);

                } else {
                    return false;
                }
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                if (task.getValue()) {
                    t1 = (System.nanoTime() - t0) / 1000000000;
                    System.out.println("tempo execucao Enviar Sub-aba Teste Periodico COMUNICACAO: "+t1+"s");

                    aguardeDialogGlobal.fecharDialog();

                    //ao salvar carrega novamente as configuracoes para armazenar em memoria
                    entity = getController().carregarConfig();

                    //atualiza conteudo com os dados atualizados
                    carregaConteudo(Abas.TESTE_PERIODICO);

                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                } else {
                    t1 = (System.nanoTime() - t0) / 1000000000;
                    System.out.println("tempo execucao Enviar Sub-aba Geral COMUNICACAO: "+t1+"s");

                    aguardeDialogGlobal.fecharDialog();

                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Sub-aba Teste Periodico COMUNICACAO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Sub-aba Teste Periodico COMUNICACAO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });

        new Thread(task).start();

    }

    /**
     * Sends the whole menu through salvarEnviar, guarded by the same connection check. After a
     * success, every tab whose flag is set is rebuilt in turn.
     */
    private void abrirEnviarAbasDialog() {

        aguardeDialogGlobal.mostrarDialog();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {

                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado() && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    t0 = 0;
                    t0 = System.nanoTime();

                    return controller.salvarEnviar();

                } else {
                    return false;
                }
            }
        };

        task.setOnSucceeded(event -> {

            if (task.getValue()) {
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Aba COMUNICAÇÃO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                //ao salvar carrega novamente as configuracoes para armazenar em memoria
                entity = getController().carregarConfig();

                //atualiza conteudo com os dados atualizados
                if (abaConfig) {
                    // Each carregaConteudo call replaces the scroll pane content. If several flags
                    // are set, the last one in this sequence is the tab left on screen.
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

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            } else {
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Aba COMUNICAÇÃO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Aba COMUNICAÇÃO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Aba COMUNICAÇÃO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });

        new Thread(task).start();

    }

    /**
     * Called for save and send. If a tab flag is set, it offers a choice between sending only that
     * tab or the whole menu. If no flag is set, it sends everything at once.
     */
    private void acaoSalvarEnviar() {

        final String menuTitle = lblTitulo.getText();
        final OpcaoEnvioDialog dialog = new OpcaoEnvioDialog(
                GlobalObjects.getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA_OU_TUDO")
        );

        // The send-menu option always goes through abrirEnviarAbasDialog, which includes the
        // connection check.
        dialog.setSendMenuFunction(event -> abrirEnviarAbasDialog());

        if (abaConfig) {
            dialog.setSendTabFunction(event -> {
                // This cast requires the current content grid to be a PainelConfigComunicacao, or
                // a ClassCastException is thrown. The controller call runs in the click handler
                // without the wait dialog.
                controller.enviarSubAbaGeral((PainelConfigComunicacao) gridConteudo);
                dialog.fecharDialog();
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloConfig.getText());
            dialog.mostrarDialog();

        } else if (abaAcessoRemoto) {
            dialog.setSendTabFunction(event -> {
                controller.enviarSubAbaRemoto((PainelConfigComunicacao) gridConteudo);
                dialog.fecharDialog();
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloAcessoRemoto.getText());
            dialog.mostrarDialog();

        } else if (abaTelefones) {
            dialog.setSendTabFunction(event -> {
                controller.enviarAbaTelefones((PainelConfigComunicacao) gridConteudo);
                dialog.fecharDialog();
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloTelefones.getText());
            dialog.mostrarDialog();

        } else if (abaContas) {
            dialog.setSendTabFunction(event -> {
                // Accounts, periodic test and clock go through background tasks with the wait
                // dialog. General, remote access and phones call the controller directly.
                abrirEnviarAbaContasMonitoramentoDialog();
                dialog.fecharDialog();
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloContas.getText());
            dialog.mostrarDialog();

        } else if (abaTestePeriodico) {
            dialog.setSendTabFunction(event -> {
                abrirEnviarAbaTestePeriodicoDialog();
                dialog.fecharDialog();
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloTestePeriodico.getText());
            dialog.mostrarDialog();

        } else if (abaRelogioCentral) {
            dialog.setSendTabFunction(event -> {
                abrirEnviarAbaRelogioCentral();
                dialog.fecharDialog();
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloRelogioCentral.getText());
            dialog.mostrarDialog();

        } else {
            // nenhuma aba selecionada: envia todas as configuracoes sem abrir a dialog de opcoes
            final AguardeDialog aguardeDialog = new AguardeDialog();
            // This path does not check the connection before calling salvarEnviar. A failure
            // surfaces only through a false result or an exception.
            final Task<Boolean> task = new Task<Boolean>() {

                @Override
                protected Boolean call() throws Exception {
                    return getController().salvarEnviar();
                }
            };

            task.setOnSucceeded(event -> {
                if (task.getValue()) {
                    aguardeDialog.fecharDialog();

                    //ao salvar carrega novamente as configuracoes para armazenar em memoria
                    entity = getController().carregarConfig();

                    //atualiza conteudo com os dados atualizados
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

                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                } else {
                    aguardeDialog.fecharDialog();
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            });

            task.setOnCancelled(event -> {
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            });

            task.setOnFailed(event -> {
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            });

            // The wait dialog is a new local one, shown after the task starts. It is closed by
            // whichever of the three handlers runs.
            new Thread(task).start();
            aguardeDialog.mostrarDialog();
        }
    }

    /**
     * Builds the content grid for the given tab and puts it in the scroll pane.
     */
    private void carregaConteudo(Abas aba) {

        // The active tab is set before the switch. For TELEFONES on an 8000 Lite, activeTab
        // changes even though the grid does not.
        activeTab = aba;
        switch (aba) {

            case CONFIG:
                gridConteudo = carregaAbaConfig();
                break;
            case ACESSO_REMOTO:
                gridConteudo = carregaAbaAcessoRemoto();
                break;
            case CONTAS:
                gridConteudo = carregaAbaContas();
                break;
            case TESTE_PERIODICO:
                gridConteudo = carregaAbaTestePeriodico();
                break;
            case RELOGIO_CENTRAL:
                gridConteudo = carregaAbaRelogioCentral();
                break;
            case TELEFONES:
                // On an 8000 Lite the phones grid is not built, so gridConteudo keeps the previous
                // tab's grid. That grid is shown again below.
                if (!CentralHelper.is8000Lite()){
                    gridConteudo = carregaAbaTelefones();
                }
                break;
        }

        // This runs for every tab. If gridConteudo was never assigned, the scroll pane gets null
        // content.
        scrollPane.setContent(gridConteudo);
    }
}
