/*
 * Shows a confirmation dialog explaining server operation mode, built entirely from localized
 * strings. The constructor builds the title bar and stacks three info paragraphs, the second in
 * bold, plus a confirmation line in one grid. It places that grid in the content pane, binds Enter
 * to OK and Escape to Cancelar, and adds the OK and Cancelar buttons. Both buttons only close the
 * dialog, and mostrarDialog uses the non-blocking show().
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;

import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.*;

public class OperationModeAsServerDialog extends BaseDialog {
    
    BorderPane atualPane;
    
    public OperationModeAsServerDialog(BorderPane atualPane) {
        
        super();
        
        this.atualPane = atualPane;
        
        // Runs before setTop so paneTitulo already holds the new title bar when it is placed.
        setTitulo(StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_DIALOG_TITLE"));

        paneDialog.setTop(paneTitulo);
        
        paneDialog.getStyleClass().add(Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(Estilo.DIALOG_ALERT_BORDER.getClasse());

        ColumnConstraints colunaUnica = new ColumnConstraints();
        colunaUnica.setHgrow(Priority.ALWAYS);
        
        GridPane paneFormUsuario = new GridPane();
        paneFormUsuario.setHgap(5);
        paneFormUsuario.setVgap(5);
        // One growing column so each text block takes the full width of the grid.
        paneFormUsuario.getColumnConstraints().addAll(colunaUnica);
        
        // Create text with information about operation mode function
        Text infoText1 = new Text(StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_DIALOG_INFO_1"));
        Text infoText2 = new Text(StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_DIALOG_INFO_2"));
        Text infoText3 = new Text(StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_DIALOG_INFO_3"));
        Text confirmationText = new Text(StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_DIALOG_CONFIRMATION"));;
        infoText1.setFont(Font.font(14));
        infoText2.setFont(Font.font("System", FontWeight.BOLD, 14));
        infoText3.setFont(Font.font(14));
        confirmationText.setFont(Font.font(14));
        
        TextFlow infoFlow1 = new TextFlow(infoText1);
        // Bottom padding of 10 separates each info paragraph from the next one; the confirmation
        // flow has none.
        infoFlow1.setPadding(new Insets(0,0,10,0));
        
        TextFlow infoFlow2 = new TextFlow(infoText2);
        infoFlow2.setPadding(new Insets(0,0,10,0));
        
        TextFlow infoFlow3 = new TextFlow(infoText3);
        infoFlow3.setPadding(new Insets(0,0,10,0));
        
        TextFlow confirmationFlow = new TextFlow(confirmationText);
        
        // add information text to pane
        paneFormUsuario.add(infoFlow1, 0, 0);
        paneFormUsuario.add(infoFlow2, 0, 1);
        paneFormUsuario.add(infoFlow3, 0, 2);
        
        // The confirmation line sits in row 4 while the info blocks use rows 0 to 2, so nothing is
        // placed in row 3.
        paneFormUsuario.add(confirmationFlow, 0, 4);

        paneConteudo = new GridPane();

        ColumnConstraints colunasPrincipais = new ColumnConstraints();
        // One column at 100% so the form grid spans the content area.
        colunasPrincipais.setPercentWidth(100);
        paneConteudo.setHgap(5);
        paneConteudo.setVgap(5);

        paneConteudo.getColumnConstraints().addAll(colunasPrincipais);

        paneConteudo.add(paneFormUsuario, 0, 1);
        
        paneConteudo.getStyleClass().add(Estilo.DIALOG_CONTEUDO.getClasse());

        paneDialog.setCenter(paneConteudo);
        
        // Enter confirms and Escape cancels, matching the two buttons. Both paths end by closing
        // the dialog.
        paneDialog.setOnKeyPressed(tecla -> {
            switch (tecla.getCode()) {
                case ENTER:
                    acaoBotaoOk();
                    break;
                case ESCAPE:
                    acaoBotaoCancelar();
                    break;
            }
        });
        
        adicionarBotoes(TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);
        
        // Placed after adicionarBotoes because btnCancelar is created there.
        ComponentControl.requestFocus(btnCancelar);
    }
    
    @Override
    protected void setTitulo(String titulo) {
        paneTitulo = adicionarTitulo(titulo);
    }
    
    /**
     * Each call builds a fresh right-aligned row and replaces the dialog's bottom. Only OK and
     * Cancelar are handled, so any other button type passed in is skipped.
     */
    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {
        
        paneBotoes = criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_RIGHT);
        
        for (TipoBotoes botao : botoes) {                    
            switch (botao) {
                                
                case BOTAO_OK:
                    btnSalvar = criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_OK"));
                    btnSalvar.getStyleClass().add(Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    btnSalvar.setOnMouseClicked(evento -> acaoBotaoOk());
                    paneBotoes.getChildren().add(btnSalvar);
                    break;
                    
                case BOTAO_CANCELAR:
                    btnCancelar = criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                    btnCancelar.setOnMouseClicked(evento -> acaoBotaoCancelar());
                    paneBotoes.getChildren().add(btnCancelar);
                    break;
                    
            }
        }
        
        paneBotoes.getStyleClass().add(Estilo.DIALOG_BOTOES.getClasse());
        
        paneDialog.setBottom(paneBotoes);
    }

    @Override
    protected void configurarDialog(Stage node) {
        // Both overloads apply the same factory settings, and the Stage is not used.
        ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void configurarDialog() {
        ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void setOwner(Stage node) {
        dialog.initOwner(node);
    }

    @Override
    protected void acaoBotaoOk() {
        // OK closes the dialog without recording anything, so the visible outcome matches
        // Cancelar.
        dialog.close();
    }

    @Override
    protected void acaoBotaoCancelar() {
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

    @Override
    protected void acaoBotaoEnviar() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
