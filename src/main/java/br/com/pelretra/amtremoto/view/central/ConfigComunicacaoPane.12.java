package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotomodel.model.entity.Comunicacao;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;

/**
 * Pane for the communication settings. It edits a Comunicacao entity, sends it to the central and,
 * in template mode, records the changed fields as tags.
 */
public class ConfigComunicacaoPane extends BorderPane {

    private final boolean templateEditing;
 
    /**
     * These static flags are shared by every instance. onResultadoEnviarAbas reads them to decide
     * which tab to redraw after a send.
     */
    public static boolean abaConfig = false;
    public static boolean abaTelefones = false;
    public static boolean abaContas = false;
    public static boolean abaAcessoRemoto = false;
    public static boolean abaTestePeriodico = false;
    public static boolean abaRelogioCentral = false;

    private Comunicacao entity;

    private static long t0 = 0;
    private static long t1 = 0;

    /**
     * One wait dialog is shared by the send handlers, and each result or error handler closes it.
     */
    private final AguardeDialog aguardeDialogGlobal = new AguardeDialog();

    /**
     * Holds the values changed while editing a template, keyed by tag name. It is handed to
     * saveTemplateAction when the template is saved.
     */
    private final Map<String, Object> templateSavingTags = new HashMap<>();

    private Abas activeTab = Abas.CONFIG;

    /**
     * The entity is always updated. The tag is recorded only while editing a template, e.g.
     * ENABLE_APP -> true.
     */
    private void onHabilitarAppChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        this.entity.setHabilitarApp(newValue);
        if (this.templateEditing == true) {
            this.updateTagsTemplate(newValue, "ENABLE_APP");
        }
    }

    private void onNaoReportarSenhaIncorretaChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        this.entity.setNaoReportarSenhaIncorreta(newValue);
        if (this.templateEditing == true) {
            this.updateTagsTemplate(newValue, "DONT_REPORT_INCORRECT_PASSWORD");
        }
    }

    private void onNaoReportarFalhaComunicarEventoChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        this.entity.setNaoReportarFalhaComunicarEvento(newValue);
        if (this.templateEditing == true) {
            this.updateTagsTemplate(newValue, "NOT_REPORT_FAILURE_REPORT_EVENT");
        }
    }

    private void onReportarTensaoBateriaChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        this.entity.setReportarTensaoBateria(newValue);
        if (this.templateEditing == true) {
            this.updateTagsTemplate(newValue, "REPORT_BATTERY_VOLTAGE");
        }
    }

    private void onReportagemTempoRealChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        this.entity.setReportagemTempoReal(newValue);
        if (this.templateEditing == true) {
            this.updateTagsTemplate(newValue, "REAL_TIME_REPORT");
        }
    }

    /**
     * The wait dialog is closed before the error notification is opened, so the two never show
     * together.
     */
    private static void mostrarErroAposFecharEnvio(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    private static void mostrarErroAposFecharEnvioAlternativo(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    private void onResultadoAcaoSalvarEnviar(AguardeDialog aguardeDialog, Task task, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        // The task value is unboxed from Boolean, so the task must finish with a non-null result.
        if ((Boolean) task.getValue()) {
            // With the cloud blocked, the saved config is reread and the CONFIG tab redrawn before
            // the reconnection warning is shown.
            if (this.isBlockCloud()) {
                this.entity = this.getController().carregarConfig();
                this.carregaConteudo(Abas.CONFIG);
                this.aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_ALERTA_PARA_RECONEXAO")).mostrarDialog();

            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        }
    }

    /**
     * Each option closes the chooser first and then opens the send dialog for its tab.
     */
    private void onOpcaoRelogioCentral(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaRelogioCentral();
    }

    private void onOpcaoTestePeriodico(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaTestePeriodicoDialog();
    }

    private void onOpcaoContasMonitoramento(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaContasMonitoramentoDialog();
    }

    private void onOpcaoTelefones(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaTelefonesDialog();
    }

    private void onOpcaoAcessoRemoto(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaAcessoRemotoDialog();
    }

    private void onOpcaoGeral(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaGeralDialog();
    }

    private void onOpcaoTodas(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbasDialog();
    }

    private void onResultadoEnviarAbas(Task task, WorkerStateEvent event) {
        // Elapsed time is integer-divided to whole seconds, so 2_700_000_000 ns gives 2 and any
        // run under one second prints 0. t0 and t1 are static, so all instances share them.
        t1 = (System.nanoTime() - t0) / 1_000_000_000;
        System.out.println("tempo execucao Enviar Aba COMUNICAÇÃO: " + t1 + "s");

        if ((Boolean) task.getValue()) {

            this.entity = this.getController().carregarConfig();

            // The static flags are checked in this fixed order, which differs from the enum order.
            // If several are set, the first match wins. If none is set, no tab is reloaded here.
            if (ConfigComunicacaoPane.abaConfig) {
                this.carregaConteudo(Abas.CONFIG);
            } else if (ConfigComunicacaoPane.abaAcessoRemoto) {
                this.carregaConteudo(Abas.ACESSO_REMOTO);
            } else if (ConfigComunicacaoPane.abaTelefones) {
                this.carregaConteudo(Abas.TELEFONES);
            } else if (ConfigComunicacaoPane.abaContas) {
                this.carregaConteudo(Abas.CONTAS);
            } else if (ConfigComunicacaoPane.abaTestePeriodico) {
                this.carregaConteudo(Abas.TESTE_PERIODICO);
            } else if (ConfigComunicacaoPane.abaRelogioCentral) {
                this.carregaConteudo(Abas.RELOGIO_CENTRAL);
            }

            // With the cloud blocked, the header is forced to disconnected and CONFIG is reloaded.
            // This overrides whatever tab the flag chain above just chose.
            if (this.isBlockCloud()) {
                ConnectionStatusHeadder.forceUpdateToDisconnected();
                this.entity = this.getController().carregarConfig();
                this.carregaConteudo(Abas.CONFIG);
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_ALERTA_PARA_RECONEXAO")).mostrarDialog();
            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            }

        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        }

        // The global wait dialog is closed on both success and failure, after the notification has
        // been created.
        this.aguardeDialogGlobal.fecharDialog();
    }

    private void onErroEnviarSubAbaGeral(WorkerStateEvent event) {
        System.out.println("tempo execucao Enviar Sub-aba Geral COMUNICACAO: " + ((System.nanoTime() - t0) / 1_000_000_000) + "s");
        this.aguardeDialogGlobal.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    private void onErroEnviarSubAbaGeralAlternativo(WorkerStateEvent event) {
        System.out.println("tempo execucao Enviar Sub-aba Geral COMUNICACAO: " + ((System.nanoTime() - t0) / 1_000_000_000) + "s");
        this.aguardeDialogGlobal.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    private void onResultadoEnviarSubAbaGeral(Task task, WorkerStateEvent event) {
        Logger.getLogger(this.getClass().getSimpleName()).log(Level.INFO, "abrirEnviarAbaGeralDialog", "tempo execucao Enviar Sub-aba Geral COMUNICACAO: " + ((System.nanoTime() - t0) / 1_000_000_000) + "s");
        // The dialog is closed before the result is checked, so it also closes when saving fails.
        this.aguardeDialogGlobal.fecharDialog();
        if ((Boolean) task.getValue()) {
            if (this.isBlockCloud()) {
                ConnectionStatusHeadder.forceUpdateToDisconnected();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_ALERTA_PARA_RECONEXAO")).mostrarDialog();
            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            }
            // The entity is refreshed only on success. The return keeps the error notification
            // below from also showing.
            this.entity = this.getController().carregarConfig();
            this.carregaConteudo(Abas.CONFIG);
            return;
        }
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    private static void onAbrirMenuComunicacao(ActionEvent e) {
        ((ViewConectado) GlobalObjects.getView()).mostraConteudo(ViewConectado.ConteudoConectado.MENU_COMUNICACAO, false);
    }

    private void onCarregarTemplate(ActionEvent e) {
        try {
            this.loadTemplate();
        } catch (IOException ex) {
            // A load failure is only printed to stderr; the user sees no message.
            ex.printStackTrace();
        }
    }

    private void onSalvarTemplate(ActionEvent e) {
        try {
            this.saveTemplateAction(this.templateSavingTags);
        } catch (IOException | InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    private void onCarregarConteudoTemplate(ActionEvent e) {
        ((ViewConectado) GlobalObjects.getView()).loadTemplateContent(ViewConectado.ConteudoConectado.MENU_COMUNICACAO, this.entity);
    }

    private void onSalvarEEnviar(ActionEvent e) {
        // Nothing is sent without a connection to the central; only an alert is shown.
        if (CentralHelper.isConnected()) {
            if (this.isBlockCloud()) {
                new MensagemDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"), StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_AVISO_BLOQUEIO_CONEXAO_CLOUD"), BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
                    @Override
                    protected void acaoBotaoOk() {
                        super.acaoBotaoOk();
                        // Saving is deferred to a later FX pulse so it runs after the OK handler
                        // returns. Cancel skips saving entirely. ConfigComunicacaoPane.this is
                        // needed because this code sits inside the anonymous dialog class.
                        Platform.runLater(ConfigComunicacaoPane.this::acaoSalvarEnviar);
                    }
                }.mostrarDialog();
            } else {
                this.acaoSalvarEnviar();
            }
        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
        }
    }

    private void onSalvar(ActionEvent e) {
        this.acaoSalvar();
    }

    /**
     * Any change of the observed number redraws the current tab. The old and new values are
     * ignored.
     */
    private void recarregarAbaAtiva(ObservableValue obs, Number oldVal, Number newVal) {
        this.carregaConteudo(this.activeTab);
    }

    public enum Abas {
        CONFIG, TELEFONES, CONTAS, ACESSO_REMOTO, TESTE_PERIODICO, RELOGIO_CENTRAL
    }

}
