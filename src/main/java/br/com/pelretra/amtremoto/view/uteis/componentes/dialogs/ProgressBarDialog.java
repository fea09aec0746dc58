/*
 * Shows a message, a progress indicator and one button, and also serves as a CanceledActionService
 * so that a running task can poll isCanceled to learn that the user pressed the button. The
 * is4gUpdate flag only changes the button label (cancel text when false, close text when true);
 * either way pressing it sets the canceled flag and closes the dialog. setProgress forwards values
 * to the indicator, so the factory's progress bar must be a RingProgressIndicator. The flag is an
 * AtomicBoolean so it can be set from the UI thread and read from another thread.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.progressBar.RingProgressIndicator;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;

import java.util.concurrent.atomic.AtomicBoolean;

import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

public class ProgressBarDialog extends BaseDialog implements CanceledActionService {

    /**
     * Only ever set to true in this class, so once cancelled the dialog stays cancelled.
     */
    private final AtomicBoolean isCanceled = new AtomicBoolean(false);
    private final Node indicator;
    private boolean is4gUpdate;

    /**
     * Uses the default "downloading update" message from the string resources.
     */
    public ProgressBarDialog(boolean is4gUpdate) {
        this(StringsSistema.getString("PELRETRA_MENSAGEM_BAIXANDO_ATUALIZACAO_CENTRAL"), is4gUpdate);
    }

    public ProgressBarDialog(String mensagem, boolean is4gUpdate) {
        super();
        this.is4gUpdate = is4gUpdate;

        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

        GridPane paneNotificacao = new GridPane();
        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(100);
        umaColuna.setHgrow(Priority.ALWAYS);

        paneNotificacao.setHgap(5);
        paneNotificacao.setVgap(5);
        paneNotificacao.getColumnConstraints().add(umaColuna);

        Label lblMensagem = ComponentesFactory.criarCampoLabel(mensagem, Pos.CENTER);
        lblMensagem.setWrapText(true);
        lblMensagem.setAlignment(Pos.CENTER);
        indicator = ComponentesFactory.criarProgressBar();
        // Only the label differs with is4gUpdate; the click handler below is the same in both
        // cases.
        String cancelButtonText = !is4gUpdate ? StringsSistema.getString("PELRETRA_BOTAO_CANCELAR")
                : StringsSistema.getString("PELRETRA_BOTAO_FECHAR");
        btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(cancelButtonText);
        // Bound to mouse clicks, so the button runs acaoBotaoCancelar: it sets the flag and then
        // closes.
        btnCancelar.setOnMouseClicked(event -> acaoBotaoCancelar());

        // Places the label, indicator and button in rows 0, 1 and 2 of the single full-width
        // column.
        int row = 0;
        paneNotificacao.add(lblMensagem, 0, row++);
        paneNotificacao.add(indicator, 0, row++);
        paneNotificacao.add(btnCancelar, 0, row++);
        paneNotificacao.setAlignment(Pos.CENTER);
        GridPane.setHalignment(lblMensagem, HPos.CENTER);
        GridPane.setHalignment(indicator, HPos.CENTER);
        GridPane.setHalignment(btnCancelar, HPos.CENTER);

        paneConteudo = new GridPane();
        paneConteudo.setHgap(5);
        paneConteudo.setVgap(5);
        ColumnConstraints colunasPrincipais = new ColumnConstraints();
        colunasPrincipais.setPercentWidth(100);
        paneConteudo.getColumnConstraints().addAll(colunasPrincipais);

        paneConteudo.add(paneNotificacao, 0, 0);
        paneConteudo.setAlignment(Pos.CENTER);

        paneDialog.setCenter(paneConteudo);
        ComponentControl.requestFocus(paneDialog);
    }
    
    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    protected void configurarDialog() {
        // Replaces the inherited dialog with the factory's progress-bar configuration.
        dialog = ComponentesFactory.configurarDialogProgressBar(dialog);
    }

    @Override
    protected void configurarDialog(Stage node) {
        // Ignores the Stage argument and applies the same configuration as the no-argument
        // overload.
        dialog = ComponentesFactory.configurarDialogProgressBar(dialog);
    }

    /**
     * Empty: this dialog shows no title bar.
     */
    @Override
    protected void setTitulo(String titulo) {

    }

    /**
     * Empty: the only button is built in the constructor.
     */
    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {

    }

    @Override
    protected void setOwner(Stage node) {
        dialog.initOwner(node);
    }

    @Override
    protected void acaoBotaoOk() {

    }

    @Override
    protected void acaoBotaoCancelar() {
        // The flag is set before closing, so a task polling isCanceled sees the cancellation even
        // if closing the window throws.
        isCanceled.set(true);
        fecharDialog();
    }

    @Override
    public void mostrarDialog() {
        dialog.show();
    }

    @Override
    public void fecharDialog() {
        dialog.hide();
        dialog.close();
    }

    /**
     * Casts the indicator on each call; if the factory ever returns another node type this throws
     * ClassCastException.
     */
    public void setProgress(int value) {
        ((RingProgressIndicator) indicator).setProgress(value);
    }

    @Override
    protected void acaoBotaoEnviar() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    protected void acaoBotaoEnviarAbas(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean isCanceled() {
        return isCanceled.get();
    }

    @Override
    public void cancel() {
        isCanceled.set(true);
    }
    
    public boolean is4gUpdate() {
        return is4gUpdate;
    }
    
}
