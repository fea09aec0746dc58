/*
 * Shows a wrapped message above a spinning progress indicator while a reconnection is under way.
 * It has no buttons and no key handler of its own, so the calling code shows it with mostrarDialog
 * and closes it with fecharDialog. The OK and cancel hooks do nothing and the send hooks throw.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

public class ReconexaoDialog extends BaseDialog {

    public ReconexaoDialog() {
        // Uses the reconnection message from the string resources.
        this(StringsSistema.getString("PELRETRA_RECONEXAO"));
    }

    public ReconexaoDialog(String message) {
        super();
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

        GridPane paneNotificacao = new GridPane();
        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(100);
        umaColuna.setHgrow(Priority.ALWAYS);

        paneNotificacao.setHgap(5);
        paneNotificacao.setVgap(5);
        paneNotificacao.getColumnConstraints().add(umaColuna);

        Label lblMensagem = ComponentesFactory.criarCampoLabel(message, Pos.CENTER);
        lblMensagem.setWrapText(true);
        lblMensagem.setAlignment(Pos.CENTER);
        // Built with no progress value, so the indicator spins in indeterminate mode rather than
        // showing a percentage.
        ProgressIndicator pi = new ProgressIndicator();

        // The label goes in row 0 and the indicator in row 1 of the single 100% column.
        paneNotificacao.add(lblMensagem, 0, 0);
        paneNotificacao.add(pi, 0, 1);
        paneNotificacao.setAlignment(Pos.CENTER);
        // Only the label is centred horizontally; the indicator keeps its default cell alignment.
        GridPane.setHalignment(lblMensagem, HPos.CENTER);

        paneConteudo = new GridPane();
        ColumnConstraints colunasPrincipais = new ColumnConstraints();
        colunasPrincipais.setPercentWidth(100);

        paneConteudo.setHgap(5);
        paneConteudo.setVgap(5);
        paneConteudo.getColumnConstraints().addAll(colunasPrincipais);

        paneConteudo.add(paneNotificacao, 0, 0);
        paneConteudo.setAlignment(Pos.CENTER);

        paneDialog.setCenter(paneConteudo);
        ComponentControl.requestFocus(paneDialog);
    }

    @Override
    protected void configurarDialog() {
        // Uses the factory's notification configuration, unlike the progress-bar dialog.
        dialog = ComponentesFactory.configurarDialogNotificacao(dialog);
    }

    @Override
    protected void configurarDialog(Stage node) {
        // Ignores the Stage argument and configures the dialog like the no-argument overload.
        dialog = ComponentesFactory.configurarDialogNotificacao(dialog);
    }

    @Override
    protected void setTitulo(String titulo) {

    }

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

    /**
     * Empty, because there is no cancel button to respond to.
     */
    @Override
    protected void acaoBotaoCancelar() {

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

}
