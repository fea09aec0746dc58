package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

/**
 * Classe que constrói a caixa de dialog aberta quando está aguardando alguma
 * resposta. Deve ser usada em casos onde seja possível o usuário cancelar a ação,
 * como por exemplo quando o tempo de espera é muito alto
 */
public class AguardeDialogCancelar extends BaseDialog implements CanceledActionService {
    /**
     * Propriedade que indica se o usuário executou a ação de cancelar o dialog
     */
    private AtomicBoolean isCanceled = new AtomicBoolean(false);

    /**
     * Label de aviso sobre a demora, também usada para mostrar o status do download
     */
    private final Label lblMensagemAvisoDemora;

    public AguardeDialogCancelar() {
        this("PELRETRA_AGUARDE");
    }

    /**
     * Constrói o dialog com uma mensagem específica
     * @param message Mensagem à ser mostrada no dialog
     */
    public AguardeDialogCancelar(final String message) {
        // This constructor does not call preventClose. The cancel button is the way out of the
        // wait.
        final String translatedMessage = StringsSistema.getString(message);
        lblMensagemAvisoDemora = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("PELRETRA_AGUARDE_PODE_DEMORA"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS
        );

        // Estilo
        this.paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        this.paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

        // MONTA A ÁREA DA NOTIFICAÇÃO
        final GridPane paneNotificacao = new GridPane();
        final ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setHgrow(Priority.ALWAYS);

        paneNotificacao.setHgap(10);
        paneNotificacao.setVgap(10);
        paneNotificacao.getColumnConstraints().add(umaColuna);

        final boolean tamanhoReduzido = true;
        btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"), tamanhoReduzido);
        // Default handler that runs the full cancel sequence. setCancelHandler and
        // setCustomCancelAction replace it. After that the flag is not set and the dialog is not
        // closed unless the new handler does so.
        btnCancelar.setOnMouseClicked((event) -> {
            try {
                acaoBotaoCancelar();
            } catch (IOException e) {
                // Since fecharDialog is the last step of the cancel sequence, an exception
                // skips it, so the dialog is closed here.
                e.printStackTrace();
                fecharDialog();
            }
        });

        final Label lblMensagem = ComponentesFactory.criarCampoLabel(translatedMessage, Pos.CENTER);
        lblMensagem.setWrapText(true);
        lblMensagem.setAlignment(Pos.CENTER);

        // Coloco a animação de loading
        final ProgressIndicator pi = new ProgressIndicator();
        // Rows in order: message, indicator, warning/status label, cancel button.
        int linha = 0;
        paneNotificacao.add(lblMensagem, 0, linha++);
        paneNotificacao.add(pi, 0, linha++);
        paneNotificacao.add(lblMensagemAvisoDemora, 0, linha++);
        paneNotificacao.add(btnCancelar, 0, linha++);
        paneNotificacao.setAlignment(Pos.CENTER);
        GridPane.setHalignment(lblMensagem, HPos.CENTER);
        GridPane.setHalignment(lblMensagemAvisoDemora, HPos.CENTER);
        GridPane.setHalignment(btnCancelar, HPos.CENTER);

        // MONTA A ÁREA DE CONTEÚDO

        ColumnConstraints colunasPrincipais = new ColumnConstraints();

        paneConteudo = new GridPane();
        colunasPrincipais.setPercentWidth(100);

        paneConteudo.setHgap(10);
        paneConteudo.setVgap(10);

        paneConteudo.getColumnConstraints().addAll(colunasPrincipais);
        // Adiciono o paneNotificacao
        paneConteudo.add(paneNotificacao, 0, 0);
        paneConteudo.setAlignment(Pos.CENTER);

        paneDialog.setCenter(paneConteudo);

        ComponentControl.requestFocus(paneDialog);
    }

    @Override
    public boolean isCanceled() {
        // Backed by an AtomicBoolean, so threads polling this see a cancel made on the JavaFX
        // thread.
        return this.isCanceled.get();
    }

    /**
     * Método que define o valor de cancelar
     * @param value Valor para atualização
     */
    public void setCanceled(boolean value) {
        // Passing false clears an earlier cancel, so the same instance can wait again.
        this.isCanceled.set(value);
    }

    /**
     * Método que define o comportamento ao pressionar o botão cancelar
     * @param handler Método que deve ser executado ao pressionar o botão CANCELAR
     */
    public void setCancelHandler(EventHandler<MouseEvent> handler) {
        if (btnCancelar != null) {
            btnCancelar.setOnMouseClicked(handler);
        }
    }

    /**
     * Método que atualiza a mensagem para informar o status do download
     * @param texto Texto para atualização
     */
    public void setStatusDownload(String texto) {
        // Executo a atualização na thread do JavaFX
        Platform.runLater(() -> {
            // Posted to the JavaFX thread, so a download thread may call this. Updates apply in
            // the order they were posted.
            lblMensagemAvisoDemora.setText(texto);
        });
    }

    @Override
    protected void configurarDialog() {
        this.dialog = ComponentesFactory.configurarDialogNotificacao(this.dialog);
    }

    @Override
    protected void configurarDialog(Stage node) {
        this.dialog = ComponentesFactory.configurarDialogNotificacao(this.dialog);
    }

    @Override
    protected void setTitulo(String titulo) {
    }

    @Override
    protected void adicionarBotoes(BaseDialog.TipoBotoes... botoes) {
    }

    @Override
    protected void setOwner(Stage node) {
        dialog.initOwner(node);
    }

    @Override
    protected void acaoBotaoOk() {
    }

    @Override
    protected void acaoBotaoCancelar() throws IOException {
       // Cancelo as ações de envio ou recepção de dados
        isCanceled.set(true);
        final Socket conexao = new Socket();
        // Desconecto e marco o erro da conexão atual
        ConexaoController.desconectar();

        // The global connection may be null, so the error is marked only when one exists.
        if (GlobalObjects.getConexao() != null) {
            GlobalObjects.getConexao().getProtocoloConexao().setErroConexao(4);
        }

        conexao.close();
        // Closing comes last, so an exception thrown above skips it.
        fecharDialog();
    }

    @Override
    public void mostrarDialog() {
        this.dialog.show();
    }

    @Override
    public void fecharDialog() {
         // O método hide deve ser executado no thread do JavaFX - se for de
        // outra thread você receberá a exception "Not on FX application thread"
        Platform.runLater(() -> {
            this.dialog.hide();
            this.dialog.close();
        });
    }

    @Override
    protected void acaoBotaoEnviar() {
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Setter que permite definir um comportamento específico quando o usuário
     * pressiona o botão CANCELAR
     * 
     * @param event Método que deve ser executado ao pressionar o botão CANCELAR
     */
    public void setCustomCancelAction(EventHandler<MouseEvent> event) {
        // Replaces the default handler, so the flag and closing become the new handler's job.
        btnCancelar.setOnMouseClicked(event);
    }

    @Override
    public void cancel() {
        // Sets only the flag. Unlike the cancel button, it neither disconnects nor closes the
        // dialog.
        this.isCanceled.set(true);
    }

    /**
     * Returns the live flag rather than a copy, so a holder sees later cancels and can also change
     * them.
     */
    public AtomicBoolean getIsCanceled() {
        return this.isCanceled;
    }
}
