/*
 * Shows a modal-style waiting notice: a translated message, a spinning progress indicator and a
 * second label that starts with a "may take a while" warning and can later be overwritten with
 * download status text. The constructor builds the whole layout at once, nesting a one-column
 * notification grid inside a one-column content grid. That content grid goes in the centre of the
 * inherited dialog pane. The dialog has no title and no buttons, so it disappears only when code
 * calls fecharDialog after mostrarDialog.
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

public class AguardeDialog extends BaseDialog {

    /**
     * Label de aviso sobre a demora, também usada para mostrar o status do download
     */
    private final Label lblMensagemAvisoDemora;

    /**
     * Uses the "PELRETRA_AGUARDE" string key, which the main constructor translates like any other
     * key.
     */
    public AguardeDialog() {
        this("PELRETRA_AGUARDE");
    }

    /**
     * Constrói o dialog com uma mensagem específica
     * @param message Mensagem à ser mostrada no dialog
     */
    public AguardeDialog(final String message) {
        preventClose(dialog);
         // The argument is a key for StringsSistema, not display text, so callers must pass a key.
         final String translatedMessage = StringsSistema.getString(message);
         // Kept as a field because setStatusDownload replaces its text after construction; until
         // then it shows the translated "PELRETRA_AGUARDE_PODE_DEMORA" string.
         lblMensagemAvisoDemora = ComponentesFactory.criarCampoLabel(
                 StringsSistema.getString("PELRETRA_AGUARDE_PODE_DEMORA"),
                 ComponentesFactory.TipoFonte.FONTE_TEXTOS
         );

        // Estilo
        this.paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        this.paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

        // MONTA A ÁREA DA NOTIFICAÇÃO
        final GridPane paneNotificacao = new GridPane();
        // Hgrow ALWAYS lets the single column take all spare width, so the centred labels sit in
        // the middle of the dialog.
        final ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setHgrow(Priority.ALWAYS);

        paneNotificacao.setHgap(10);
        paneNotificacao.setVgap(10);
        paneNotificacao.getColumnConstraints().add(umaColuna);

        final Label lblMensagem = ComponentesFactory.criarCampoLabel(translatedMessage, Pos.CENTER);
        lblMensagem.setWrapText(true);
        lblMensagem.setAlignment(Pos.CENTER);

        // Coloco a animação de loading
        final ProgressIndicator pi = new ProgressIndicator();
        // Post-increment places the three nodes in rows 0, 1 and 2: message, spinner, status
        // label; inserting a node only needs another add in the desired position.
        int linha = 0;
        paneNotificacao.add(lblMensagem, 0, linha++);
        paneNotificacao.add(pi, 0, linha++);
        paneNotificacao.add(lblMensagemAvisoDemora, 0, linha++);
        paneNotificacao.setAlignment(Pos.CENTER);
        GridPane.setHalignment(lblMensagem, HPos.CENTER);
        GridPane.setHalignment(lblMensagemAvisoDemora, HPos.CENTER);

        // MONTA A ÁREA DE CONTEÚDO

        ColumnConstraints colunasPrincipais = new ColumnConstraints();

        paneConteudo = new GridPane();
        // With one column at 100 percent, the notification grid spans the full content width.
        colunasPrincipais.setPercentWidth(100);

        paneConteudo.setHgap(5);
        paneConteudo.setVgap(5);

        paneConteudo.getColumnConstraints().addAll(colunasPrincipais);
        // Adiciono o paneNotificacao
        paneConteudo.add(paneNotificacao, 0, 0);
        paneConteudo.setAlignment(Pos.CENTER);

        paneDialog.setCenter(paneConteudo);

        ComponentControl.requestFocus(paneDialog);
    }

    @Override
    protected void configurarDialog() {
        // Both overloads swap the dialog for the factory's notification-style result and ignore
        // the Stage argument.
        this.dialog = ComponentesFactory.configurarDialogNotificacao(this.dialog);
    }

    @Override
    protected void configurarDialog(Stage node) {
        this.dialog = ComponentesFactory.configurarDialogNotificacao(this.dialog);
    }

    /**
     * Left empty: this dialog shows no title and no buttons, and the button actions below do
     * nothing.
     */
    @Override
    protected void setTitulo(String titulo) {
    }

    @Override
    protected void adicionarBotoes(BaseDialog.TipoBotoes... botoes) {
    }

    @Override
    protected void setOwner(Stage node) {
        // Ties the dialog to the given owner window.
        dialog.initOwner(node);
    }

    @Override
    protected void acaoBotaoOk() {
    }

    @Override
    protected void acaoBotaoCancelar() throws Exception {
    }

    @Override
    public void mostrarDialog() {
        // After this the caller keeps running its work; only fecharDialog removes the notice.
        this.dialog.show();
    }

    @Override
    public void fecharDialog() {
        // Called directly, not through Platform.runLater as AguardeDialogCancelar does, so callers
        // must already be on the JavaFX application thread.
        this.dialog.hide();
        this.dialog.close();
    }

    @Override
    protected void acaoBotaoEnviar() {
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Método que atualiza a mensagem para informar o status do download
     * @param texto Texto para atualização
     */
    public void setStatusDownload(String texto) {
        // Changes the label without Platform.runLater, so it must be called on the JavaFX
        // application thread while the dialog is showing.
        lblMensagemAvisoDemora.setText(texto);
    }
}
