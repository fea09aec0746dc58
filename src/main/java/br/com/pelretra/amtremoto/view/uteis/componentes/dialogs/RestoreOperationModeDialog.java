/*
 * Builds a modal-style JavaFX notice about restoring an operation mode, with two information
 * paragraphs and a confirmation line above a row of buttons. The constructor drives everything: it
 * builds the title pane, lays out the text in nested grids, wires the Enter and Escape keys and
 * then creates the buttons through the overridden hooks. Those hooks fill panes and button fields
 * inherited from the base dialog. Accepting, cancelling and pressing either key all end by closing
 * the shared stage.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;

public class RestoreOperationModeDialog extends BaseDialog {

    BorderPane atualPane;

    @SuppressWarnings("empty-statement")
    public RestoreOperationModeDialog(BorderPane atualPane) {
        // The pane is only stored here; the constructor does not read it again.
        this.atualPane = atualPane;
        // Must come before the setTop call below, because the override assigns the title pane that
        // the border pane then displays.
        setTitulo(StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_DIALOG_TITLE"));

        paneDialog.setTop(paneTitulo);
        paneDialog.getStyleClass().add(Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(Estilo.DIALOG_ALERT_BORDER.getClasse());

        // Colunas.
        ColumnConstraints colunaUnica = new ColumnConstraints();
        // With one column set to always grow, the text flows take the full width and wrap instead
        // of widening the dialog.
        colunaUnica.setHgrow(Priority.ALWAYS);

        GridPane paneFormUsuario = new GridPane();
        paneFormUsuario.setHgap(5.);
        paneFormUsuario.setVgap(5.);
        paneFormUsuario.getColumnConstraints().addAll(colunaUnica);

        
        Text infoText1 = new Text(StringsSistema.getString("AMT_REMOTO_RESTORE_OPERATION_MODE_DIALOG_INFO_1"));
        Text infoText2 = new Text(StringsSistema.getString("AMT_REMOTO_RESTORE_OPERATION_MODE_DIALOG_INFO_2"));
        Text confirmationText = new Text(StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_DIALOG_CONFIRMATION"));
        infoText1.setFont(Font.font(14.0));
        infoText2.setFont(Font.font(14.0));
        confirmationText.setFont(Font.font(14.0));
        
        TextFlow infoFlow1 = new TextFlow(infoText1);
        // Bottom padding of ten separates each paragraph from the next, while the confirmation
        // flow gets none.
        infoFlow1.setPadding(new Insets(0, 0, 10, 0));
        TextFlow infoFlow2 = new TextFlow(infoText2);
        infoFlow2.setPadding(new Insets(0, 0, 10, 0));
        TextFlow confirmationFlow = new TextFlow(confirmationText);
        
        paneFormUsuario.add(infoFlow1, 0, 0);
        paneFormUsuario.add(infoFlow2, 0, 1);
        paneFormUsuario.add(confirmationFlow, 0, 3);

        // Replaces the inherited content pane with a fresh grid, so anything the base class placed
        // in it is not shown.
        paneConteudo = new GridPane();

        //Contrains--para porcentagem/largura.
        ColumnConstraints colunasPrincipais = new ColumnConstraints();
        // Fixing the single column at 100 percent makes the inner form stretch with the dialog's
        // width.
        colunasPrincipais.setPercentWidth(100.0);

        paneConteudo.setHgap(5.);
        paneConteudo.setVgap(5.);
        paneConteudo.getColumnConstraints().addAll(colunasPrincipais);

        paneConteudo.add(paneFormUsuario, 0, 1);
        paneConteudo.getStyleClass().add(Estilo.DIALOG_CONTEUDO.getClasse());
        paneDialog.setCenter(paneConteudo);

        // The handler sits on the root pane, so it only sees keys that reach the dialog's content;
        // Enter accepts and Escape cancels exactly as the buttons do.
        paneDialog.setOnKeyPressed((tecla) -> {
            switch (tecla.getCode()) {
                case ENTER:
                    acaoBotaoOk();
                    break;
                case ESCAPE:
                    acaoBotaoCancelar();
                    break;
                default:
                    break;
            }
        });

        // The buttons appear left to right in the order they are passed here.
        adicionarBotoes(TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR, TipoBotoes.BOTAO_ARQUIVO);
        // This call must follow the button creation, since the cancel button field is only
        // assigned there; starting focus on cancel keeps an early key press from accepting.
        ComponentControl.requestFocus(btnCancelar);
    }

    @Override
    protected void setTitulo(String titulo) {
        // Only stores the title pane; attaching it to the layout is left to the caller.
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {

        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

        // Each requested type creates its button, stores it in the matching inherited field and
        // appends it; types not passed leave their fields untouched.
        for (TipoBotoes botao : botoes) {
            switch (botao) {
                case BOTAO_OK:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("AMT_REMOTO_RESTORE_OPERATION_MODE_DIALOG_RESTORE"));
                    btnSalvar.getStyleClass().add(Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    btnSalvar.setOnMouseClicked(event -> {
                        acaoBotaoOk();
                    });
                    paneBotoes.getChildren().add(btnSalvar);
                    break;
                case BOTAO_CANCELAR:
                    btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                    btnCancelar.setOnMouseClicked(event -> {
                        acaoBotaoCancelar();
                    });
                    paneBotoes.getChildren().add(btnCancelar);
                    break;
                case BOTAO_ARQUIVO:
                    // Uses the general secondary style with free sizing, so the longer directory
                    // label is not cut to the fixed dialog button width.
                    btnArquivo = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_RESTORE_OPERATION_MODE_DIALOG_OPEN_FILE_DIRECTORY"), Estilo.BOTAO_TAMANHO_LIVRE);
                    btnArquivo.setOnMouseClicked(event -> {
                        openDirectoryAction();
                    });
                    paneBotoes.getChildren().add(btnArquivo);
                    break;
                default:
                    break;
            }
        }

        paneBotoes.getStyleClass().add(Estilo.DIALOG_BOTOES.getClasse());
        paneDialog.setBottom(paneBotoes);
    }
    
    protected void openDirectoryAction() {
        
    }

    @Override
    protected void configurarDialog(Stage node) {
        // Both overloads ignore any stage argument and apply the shared settings to the inherited
        // dialog stage.
        ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void configurarDialog() {
        ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void setOwner(Stage node) {
        // JavaFX only accepts an owner before the stage is first shown, so this must run before
        // the dialog is displayed.
        dialog.initOwner(node);
    }

    @Override
    protected void acaoBotaoOk() {
        dialog.close();
    }

    @Override
    protected void acaoBotaoCancelar() {
        fecharDialog();
    }

    @Override
    public void mostrarDialog() {
        // show returns at once instead of waiting, so callers cannot rely on the user's choice
        // when this call returns.
        dialog.show();
    }

    @Override
    public void fecharDialog() {
        // Hiding then closing leaves the stage closed whether cancel comes from the button or the
        // Escape key.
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

}
