/*
 * Builds a dialog that explains the batch firmware check and offers one checkbox whose state is
 * copied into the owning batch-update pane's automatic-start flag. The constructor assembles the
 * title, a one-column form holding two labels and the checkbox, and the content grid. It then
 * binds Enter and Escape and adds the start and cancel buttons. That last step must come before
 * focus is requested, because adicionarBotoes is what assigns btnCancelar. Both buttons only close
 * the dialog, since the listener has already pushed the checkbox choice into the pane.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.clientes.batchUpdate.BatchUpdatePane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

public class FirmwareCheckDialog extends BaseDialog {

	/**
	 * Always cast to BatchUpdatePane inside the constructor, so any other BorderPane subclass
	 * makes construction throw ClassCastException.
	 */
	BorderPane atualPane;
	
    public FirmwareCheckDialog(BorderPane atualPane) {
	
		this.atualPane = atualPane;
		
		setTitulo(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_CHECK_FIRMWARE"));
		// setTitulo has just assigned paneTitulo, so it must run before this line or the title
		// would not be the one built here.
		paneDialog.setTop(paneTitulo);
		paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
		paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

		ColumnConstraints colunaUnica = new ColumnConstraints();
		colunaUnica.setHgrow(Priority.ALWAYS);

		GridPane paneFormUsuario = new GridPane();
		paneFormUsuario.setHgap(5.0);
		paneFormUsuario.setVgap(5.0);
		paneFormUsuario.getColumnConstraints().addAll(colunaUnica);

		Label lblCheckFirmwareDescription = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_CHECK_FIRMWARE_DIALOG_TEXT"));
		Label lblAutoUpdateCheckBoxInformation = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_CHECK_FIRMWARE_DIALOG_DESCRIPTION")); 
		// The returned Label carries the CheckBox as its graphic, which the two casts below depend
		// on. The listener is registered before the initial setSelected, so syncing from the pane
		// may fire it, but that only writes the pane's own value back.
		Label cbStartUpdateAfterCheckFirmware = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_CHECK_FIRMWARE_DIALOG_CHECK_BOX_DESCRIPTION"), ContentDisplay.LEFT, true);

		((CheckBox) cbStartUpdateAfterCheckFirmware.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
			((BatchUpdatePane)atualPane).setAutomaticStartUpdate(newValue);
		});
		
		((CheckBox) cbStartUpdateAfterCheckFirmware.getGraphic()).setSelected(((BatchUpdatePane)atualPane).isAutomaticStartUpdate());
				
		paneFormUsuario.add(lblCheckFirmwareDescription, 0, 0);
		paneFormUsuario.add(cbStartUpdateAfterCheckFirmware, 0, 4);
		paneFormUsuario.add(lblAutoUpdateCheckBoxInformation, 0, 8);
		
		
		// Replaces the inherited content grid. A single column at 100 percent width lets the form
		// stretch across the dialog.
		paneConteudo = new GridPane();

		ColumnConstraints colunasPrincipais = new ColumnConstraints();
		colunasPrincipais.setPercentWidth(100);

		paneConteudo.setHgap(5.0);
		paneConteudo.setVgap(5.0);
		paneConteudo.getColumnConstraints().addAll(colunasPrincipais);
		
		paneConteudo.add(paneFormUsuario, 0, 1);

		paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());
		paneDialog.setCenter(paneConteudo);


		// Enter and Escape anywhere in the dialog act as OK and cancel. Other keys fall through
		// the switch untouched.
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
		// Initial focus goes to cancel, which only exists after adicionarBotoes has run on the
		// line above.
		ComponentControl.requestFocus(btnCancelar);
    }

    @Override
    protected void setTitulo(String titulo) {
		// Only stores the built title pane; the caller must still place paneTitulo into the
		// layout.
		paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {

		// Each call builds a fresh button bar and replaces the dialog's bottom. Buttons appear in
		// the order the arguments are given.
		paneBotoes = ComponentesFactory.criarPaneHorizontal();
		paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

		for (TipoBotoes botao : botoes) {
			switch (botao) {
			case BOTAO_OK:
				
				// The OK slot is labelled as the start button, but its action is still
				// acaoBotaoOk.
				btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_CHECK_FIRMWARE_DIALOG_START_BUTTON"));
				btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
				btnSalvar.setOnMouseClicked(evento -> {
					acaoBotaoOk();
				});

				paneBotoes.getChildren().add(btnSalvar);
				break;

			case BOTAO_CANCELAR:

				btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
				btnCancelar.setOnMouseClicked(evento -> {
					acaoBotaoCancelar();
				});

				paneBotoes.getChildren().add(btnCancelar);
				break;
			}
		}

		paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
		paneDialog.setBottom(paneBotoes);
    }

    @Override
    protected void configurarDialog(Stage node) {
		// Both overloads ignore any Stage argument and configure the inherited dialog the same
		// way.
		ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void configurarDialog() {
		ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void setOwner(Stage node) {
		// JavaFX only accepts initOwner before the stage is first shown, so this must precede
		// mostrarDialog.
		dialog.initOwner(node);
    }


    @Override
    protected void acaoBotaoOk() {  

		// Nothing to save here, because the checkbox listener already updated the pane when the
		// box changed.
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
		// Sending is not offered by this dialog; calling either send action throws.
		throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
		throw new UnsupportedOperationException("Not supported yet.");
    }


}
