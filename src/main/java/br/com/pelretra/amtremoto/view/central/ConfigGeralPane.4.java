package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.central.template.TemplatePaneDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

public class ConfigGeralPane extends BorderPane implements TemplatePaneDelegate, CanceledActionService {

    /**
     * These are shared by every instance, so concurrent downloads overwrite each other's start
     * time.
     */
    private static long t0 = 0;
    private static long t1 = 0;

    /**
     * These flags are read only when sending. They decide whether the user may send just one tab
     * instead of the whole menu.
     */
    public static boolean abaGeral = false;
    public static boolean abaBloqueios = false;
    public static boolean abaFuncoesTeclado = false;
    public static boolean abaFalhasQueGeramDisparo = false;
    public static boolean abaSensores = false;
    public static boolean abaTemporizacoes = false;
    public static boolean abaTampers = false;

    private final AguardeDialog aguardeDialogGlobal = new AguardeDialog();

    private GridPane gridConteudo;

    private ScrollPane scrollPane;

    //referencia global para entity
    private ConfigGeral entity;

    private Button btnTituloGerais;
    private Button btnTituloBloqueios;
    private Button btnTituloFuncoesTeclado;
    private Button btnTituloFalhasGeramDisparo;
    private Button btnTituloSensores;
    private Button btnTituloTemporizacoes;
    private Button btnTituloTampers;
    private Label lblTitulo;

    public static enum Abas {
        GERAIS,
        BLOQUEIOS,
        FUNCOES_TECLADO,
        FALHAS_QUE_GERAM_DISPARO,
        SENSORES,
        TEMPORIZACOES,
        TAMPERS
    };

    /**
     * This asks whether to send the current tab or the whole menu. With no tab active, it sends
     * everything directly.
     */
    private void acaoSalvarEnviar() {
        final String menuTitle = lblTitulo.getText();
        final OpcaoEnvioDialog dialog = new OpcaoEnvioDialog(GlobalObjects.getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA_OU_TUDO"));

        // Sending the whole menu is always offered. A tab option is added only when a tab flag is
        // set.
        dialog.setSendMenuFunction(event -> _lambda$acaoSalvarEnviar$7(dialog, (MouseEvent) event));

        // The first flag that is true, in this order, picks the tab offered in the dialog. If more
        // than one is set, the later ones are ignored.
        if (abaGeral) {
            //enviar subTab
            dialog.setSendTabFunction(event -> _lambda$acaoSalvarEnviar$8(dialog, (MouseEvent) event));
            dialog.setMenuAndTabInfo(menuTitle, btnTituloGerais.getText());
            dialog.mostrarDialog();

        } else if (abaBloqueios) {
            //enviar subTab
            dialog.setSendTabFunction(event -> _lambda$acaoSalvarEnviar$9(dialog, (MouseEvent) event));
            dialog.setMenuAndTabInfo(menuTitle, btnTituloBloqueios.getText());
            dialog.mostrarDialog();

        } else if (abaFuncoesTeclado) {
            //enviar subTab
            dialog.setSendTabFunction(event -> _lambda$acaoSalvarEnviar$10(dialog, (MouseEvent) event));
            dialog.setMenuAndTabInfo(menuTitle, btnTituloFuncoesTeclado.getText());
            dialog.mostrarDialog();

        } else if (abaFalhasQueGeramDisparo) {
            //enviar subTab
            dialog.setSendTabFunction(event -> _lambda$acaoSalvarEnviar$11(dialog, (MouseEvent) event));
            dialog.setMenuAndTabInfo(menuTitle, btnTituloFalhasGeramDisparo.getText());
            dialog.mostrarDialog();

        } else if (abaSensores) {
            //enviar subTab
            dialog.setSendTabFunction(event -> _lambda$acaoSalvarEnviar$12(dialog, (MouseEvent) event));
            dialog.setMenuAndTabInfo(menuTitle, btnTituloSensores.getText());
            dialog.mostrarDialog();

        } else if (abaTemporizacoes) {
            //enviar subTab
            dialog.setSendTabFunction(event -> _lambda$acaoSalvarEnviar$13(dialog, (MouseEvent) event));
            dialog.setMenuAndTabInfo(menuTitle, btnTituloTemporizacoes.getText());
            dialog.mostrarDialog();

        } else if (abaTampers) {
            //enviar subTab
            dialog.setSendTabFunction(event -> _lambda$acaoSalvarEnviar$14(dialog, (MouseEvent) event));
            dialog.setMenuAndTabInfo(menuTitle, btnTituloTampers.getText());
            dialog.mostrarDialog();

        } else {
            final AguardeDialog aguardeDialog = new AguardeDialog();

            // salvarEnviar runs on a worker thread. The handlers run on the JavaFX application
            // thread, where closing the dialog is allowed.
            final Task<Boolean> task = new Task<Boolean>() {
                @Override
                protected Boolean call() throws Exception {
                    return getController().salvarEnviar(getEntity());
                }
            };

            task.setOnSucceeded(event -> _lambda$acaoSalvarEnviar$15(aguardeDialog, task, event));
            task.setOnCancelled(event -> _lambda$acaoSalvarEnviar$16(aguardeDialog, event));
            task.setOnFailed(event -> _lambda$acaoSalvarEnviar$17(aguardeDialog, event));

            new Thread(task).start();

            aguardeDialog.mostrarDialog();
        }
    }

    /**
     * This downloads the general tab from the device in the background. Every outcome closes the
     * shared wait dialog and shows a notification.
     */
    private void abrirDialog() {
        //cria Task
        final Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                // A false return, when there is no protocol, no connection or the form is NENHUMA,
                // still ends the task in succeeded, because the handler never reads the value. A
                // null form makes equals throw, which ends the task in failed.
                if (GlobalObjects.getConexao().getProtocoloConexao() != null
                        && GlobalObjects.getConexao().isConectado()
                        && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {

                    t0 = 0;
                    t0 = System.nanoTime();

                    ConexaoController conexao = new ConexaoController();

                    return conexao.baixarProgramacaoAbaGeral();
                }

                return false;
            }
        };
        //fim Task

        //%%%%% inicio do metodo responsavel por atualizar GUI quando a Task termina com sucesso %%%
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                // Integer division truncates to whole seconds. For example, 2,700,000,000 ns gives
                // 2s, and anything under one second prints 0s.
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Baixar Aba Geral: " + t1 + "s");

                //fecha dialog aguarde
                aguardeDialogGlobal.fecharDialog();

                //atualiza entity
                entity = getController().carregarConfig();

                //atualizar GUI
                carregaAbaGeral();

                carregaConteudo(Abas.GERAIS);

                //acao OK
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            }
        });
        //%%%%% fim do metodo responsavel por atualizar GUI quando a Task termina com sucesso %%%

        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                // The cancelled and failed paths show the same save error message.
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao aba setor: " + t1 + "s");

                //fecha dialog aguarde
                aguardeDialogGlobal.fecharDialog();

                //acao FALHA
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao aba setor: " + t1 + "s");

                //fecha dialog aguarde
                aguardeDialogGlobal.fecharDialog();

                //acao FALHA
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        //fim metodo handlers

        new Thread(task).start();
    }

    /**
     * A null aba makes the switch throw NullPointerException. GERAIS and any unlisted value fall
     * to default.
     */
    private void carregaConteudo(Abas aba) {
        switch (aba) {
            case BLOQUEIOS:
                gridConteudo = carregaAbaBloqueios();
                break;
            case FUNCOES_TECLADO:
                gridConteudo = carregaAbaFuncoesTeclado();
                break;
            case FALHAS_QUE_GERAM_DISPARO:
                gridConteudo = carregaAbaFalhasQueGeramDisparo();
                break;
            case SENSORES:
                gridConteudo = carregaAbaSensores();
                break;
            case TEMPORIZACOES:
                gridConteudo = carregaAbaTemporizacoes();
                break;
            case TAMPERS:
                gridConteudo = carregaAbaTampers();
                break;
            default:
                gridConteudo = carregaAbaGeral();
        }

        // This replaces the previous tab grid with the new one. scrollPane must already exist when
        // this is called.
        scrollPane.setContent(gridConteudo);
    }
}
