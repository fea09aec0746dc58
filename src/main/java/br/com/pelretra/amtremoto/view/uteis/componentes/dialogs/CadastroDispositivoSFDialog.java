package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;

import java.util.concurrent.atomic.AtomicBoolean;

import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

/**
 * This dialog shows a message with a progress indicator while an operation
 * is running, and lets the operator cancel it.
 *
 */
public class CadastroDispositivoSFDialog extends BaseDialog implements CanceledActionService {

    /**
     * This class only ever sets the flag to true and never clears it. getIsCanceled hands out this
     * same object, so callers can read or reset it directly.
     */
    private final AtomicBoolean isCanceled = new AtomicBoolean(false);

    /**
     * Creates instance.
     *
     * @param stage the stage instance.
     * @param mensagem the message to present to the operator.
     */
    public CadastroDispositivoSFDialog(Stage stage, String mensagem) {
        // Title and button row are left empty because setTitulo and adicionarBotoes do nothing.
        // The Cancel button is placed inside the content grid instead.
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

        GridPane paneNotificacao = new GridPane();
        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(100.0);
        umaColuna.setHgrow(Priority.ALWAYS);
        paneNotificacao.setHgap(5.0);
        paneNotificacao.setVgap(5.0);
        paneNotificacao.getColumnConstraints().add(umaColuna);

        btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));

        btnCancelar.setOnMouseClicked(event -> {
            acaoBotaoCancelar();
        });

        Label lblMensagem = ComponentesFactory.criarCampoLabel(mensagem, Pos.CENTER);
        lblMensagem.setWrapText(true);
        lblMensagem.setAlignment(Pos.CENTER);

        // An indeterminate spinner; nothing here updates its progress.
        ProgressIndicator pi = new ProgressIndicator();

        paneNotificacao.add(lblMensagem, 0, 0);
        paneNotificacao.add(pi, 0, 1);
        // Message, spinner and Cancel are stacked in rows 0, 1 and 2 of one full-width column.
        paneNotificacao.add(btnCancelar, 0, 2);
        paneNotificacao.setAlignment(Pos.CENTER);

        GridPane.setHalignment(lblMensagem, HPos.CENTER);
        GridPane.setHalignment(btnCancelar, HPos.CENTER);

        paneConteudo = new GridPane();
        ColumnConstraints colunasPrincipais = new ColumnConstraints();
        colunasPrincipais.setPercentWidth(100.0);
        paneConteudo.setHgap(5.0);
        paneConteudo.setVgap(5.0);
        paneConteudo.getColumnConstraints().addAll(colunasPrincipais);
        paneConteudo.add(paneNotificacao, 0, 0);
        paneConteudo.setAlignment(Pos.CENTER);

        paneDialog.setCenter(paneConteudo);
        ComponentControl.requestFocus(paneDialog);
    }

    /**
     * Sets the parameters of the dialog.
     */
    @Override
    protected void configurarDialog() {
        // The dialog reference is replaced with the value returned by the factory, so later calls
        // use that returned instance.
        dialog = ComponentesFactory.configurarDialogNotificacao(dialog);
    }

    /**
     * Sets the parameters of the dialog.
     *
     * @param stage the dialog stage.
     */
    @Override
    protected void configurarDialog(Stage stage) {
        // The stage argument is not used; this matches the no-argument overload.
        dialog = ComponentesFactory.configurarDialogNotificacao(dialog);
    }

    /**
     * Sets the title of the dialog.
     *
     * @param titulo the title.
     */
    @Override
    protected void setTitulo(String titulo) {
    }

    /**
     * Adds the buttons of the dialog.
     *
     * @param botoes dialog buttons.
     */
    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {
    }

    /**
     * Sets the owner of the dialog.
     *
     * @param owner the owner stage.
     */
    @Override
    protected void setOwner(Stage owner) {
        dialog.initOwner(owner);
    }

    /**
     * Action taken on the Ok button.
     */
    @Override
    protected void acaoBotaoOk() {
    }

    /**
     * Action taken on the Cancel button.
     */
    @Override
    protected void acaoBotaoCancelar() {
        // The flag is set before closing, so code checking isCanceled sees the cancellation even
        // if closing triggers further handlers.
        isCanceled.set(true);
        fecharDialog();
    }

    /**
     * Show dialog.
     */
    @Override
    public void mostrarDialog() {
        dialog.show();
    }

    /**
     * Close dialog.
     */
    @Override
    public void fecharDialog() {
        dialog.hide();
        dialog.close();
    }

    @Override
    protected void acaoBotaoEnviar() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * State of cancel action.
     *
     * @return true if has canceled.
     */
    @Override
    public boolean isCanceled() {
        // Stays true once any cancel path has run.
        return isCanceled.get();
    }

    /**
     * Marks the action as canceled.
     */
    @Override
    public void cancel() {
        // Unlike the Cancel button, this only sets the flag and leaves the dialog open.
        isCanceled.set(true);
    }

    /**
     * Gets state of cancellation.
     *
     * @return the atomic boolean.
     */
    public AtomicBoolean getIsCanceled() {
        // Returns the live flag object, not a copy.
        return isCanceled;
    }
}
