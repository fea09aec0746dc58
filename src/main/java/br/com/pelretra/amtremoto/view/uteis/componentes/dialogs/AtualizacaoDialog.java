/*
 * Shows a buttonless waiting notice while an update is installed: a centred, wrapping message
 * above a spinning progress indicator. The one-argument constructor translates a fixed string key
 * and delegates. The two-argument constructor uses its text exactly as given and builds the
 * layout. That layout is a one-column notification grid nested in a one-column content grid,
 * centred in the inherited dialog pane. The notice is removed only by calling fecharDialog.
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

/**
 * Classe que constrói a caixa de dialog aberta enquanto se aguarda a instalação de uma atualização.
 */
public class AtualizacaoDialog extends BaseDialog {
    
    public AtualizacaoDialog(final Stage node) {
        // Only this path translates; the text is resolved here before delegating.
        this(node, StringsSistema.getString("PELRETRA_MENSAGEM_INSTALANDO_ATUALIZACAO_CENTRAL"));
    }
    
    /**
     * Constrói o dialog com uma mensagem específica
     * @param mensagem Mensagem à ser mostrada no dialog
     */
    public AtualizacaoDialog(final Stage node, final String mensagem) {
        // Applied to the inherited dialog before the layout is built.
        preventClose(dialog);
        // Estilo
        this.paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        this.paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

        // MONTA A ÁREA DA NOTIFICAÇÃO
        final GridPane paneNotificacao = new GridPane();
        final ColumnConstraints umaColuna = new ColumnConstraints();
        // Full percent width plus Hgrow ALWAYS keeps the single column as wide as the grid, so the
        // wrapped message centres across the dialog.
        umaColuna.setPercentWidth(100);
        umaColuna.setHgrow(Priority.ALWAYS);

        paneNotificacao.setHgap(5);
        paneNotificacao.setVgap(5);
        paneNotificacao.getColumnConstraints().add(umaColuna);

        // Used as given, with no StringsSistema lookup, so direct callers of this constructor must
        // pass already-translated text.
        final Label lblMensagem = ComponentesFactory.criarCampoLabel(mensagem, Pos.CENTER);
        lblMensagem.setWrapText(true);
        lblMensagem.setAlignment(Pos.CENTER);

        // Coloco a animação de loading
        final ProgressIndicator pi = new ProgressIndicator();
        // Fixed rows: message in row 0, spinner in row 1, both in column 0.
        paneNotificacao.add(lblMensagem, 0, 0);
        paneNotificacao.add(pi, 0, 1);
        paneNotificacao.setAlignment(Pos.CENTER);
      
        GridPane.setHalignment(lblMensagem, HPos.CENTER);

        // MONTA A ÁREA DE CONTEÚDO
        paneConteudo = new GridPane();
        ColumnConstraints colunasPrincipais = new ColumnConstraints();
        // The content grid's only column also spans 100 percent, so the nested notification grid
        // fills its width.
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
        // Both overloads replace the dialog with the factory's notification configuration and
        // ignore the Stage argument.
        this.dialog = ComponentesFactory.configurarDialogNotificacao(this.dialog);
    }

    @Override
    protected void configurarDialog(Stage node) {
        this.dialog = ComponentesFactory.configurarDialogNotificacao(this.dialog);
    }

    /**
     * Empty on purpose for this notice: no title, no buttons, and OK or cancel actions do nothing.
     */
    @Override
    protected void setTitulo(String titulo) {
    }

    @Override
    protected void adicionarBotoes(BaseDialog.TipoBotoes... botoes) {
    }

    @Override
    protected void setOwner(Stage node) {
        // Ties the dialog to the owner window passed in.
        dialog.initOwner(node);
    }

    @Override
    protected void acaoBotaoOk() {
    }

    @Override
    protected void acaoBotaoCancelar() {
    }

    @Override
    public void mostrarDialog() {
        // The installer keeps running after this; the notice stays up until fecharDialog is
        // called.
        this.dialog.show();
    }

    @Override
    public void fecharDialog() {
        // Called directly rather than through Platform.runLater, so the caller must be on the
        // JavaFX application thread.
        this.dialog.hide();
        this.dialog.close();
    }

    @Override
    protected void acaoBotaoEnviar() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
