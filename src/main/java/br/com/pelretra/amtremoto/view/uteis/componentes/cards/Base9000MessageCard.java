/*
 * Builds a card for editing a message description with a fixed 15-character limit. The text field
 * writes every change straight back into the entity and falls back to the element title when
 * cleared, so the entity stays in step with the field without an explicit save.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class Base9000MessageCard extends BorderPane
{

	String description;

	public Base9000MessageCard(BaseMessage entity, String elementTitle)
	{
		// length() is called directly, so the entity's description must not be null. A longer text
		// keeps its first 15 characters, e.g. "ALARME PORTA PRINCIPAL" becomes "ALARME PORTA PR".
		description = entity.getDescription();
		if (description.length() > 15)
		{
			description = description.substring(0, 15);
		}

		GridPane grid = new GridPane();

		ColumnConstraints umaColuna = new ColumnConstraints();
		umaColuna.setPercentWidth(100);
		umaColuna.setHgrow(Priority.ALWAYS);

		grid.setPadding(new Insets(10, 10, 10, 10));
		grid.setHgap(5);
		grid.setVgap(5);

		// Three equal columns of about 33.3% each; the label takes the first and the text field
		// spans the other two.
		double porcentageColuna = 100.0d / 3.0d;

		ColumnConstraints colunaUm = new ColumnConstraints();
		colunaUm.setPercentWidth(porcentageColuna);
		colunaUm.setHgrow(Priority.ALWAYS);

		ColumnConstraints colunaDois = new ColumnConstraints();
		colunaDois.setPercentWidth(porcentageColuna);
		colunaDois.setHgrow(Priority.ALWAYS);

		ColumnConstraints colunaTres = new ColumnConstraints();
		colunaTres.setPercentWidth(porcentageColuna);
		colunaTres.setHgrow(Priority.ALWAYS);

		grid.getColumnConstraints().addAll(colunaUm, colunaDois, colunaTres);

		final Label lblDescription = ComponentesFactory.criarCampoLabel(elementTitle, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
		final TextField txtMessage = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_GENERAL_TOOLTIP_9000"), 15, RegexValidator.TipoMascara.NENHUM);
		txtMessage.setTextFormatter(new TextFormatter<>(ComponentesFactory::noAccentsTextFormatter));
		// Registered before setText below, so the initial text, if not empty, is also written back
		// to the entity, storing the truncated value.
		txtMessage.textProperty().addListener((observable, oldValue, newValue) -> {
			if (!newValue.isEmpty())
			{
				entity.setDescription(newValue);
			}
			else
			{
				// An empty field stores the element title rather than an empty description.
				entity.setDescription(elementTitle);
			}
		});

		txtMessage.setText(description);

		grid.add(lblDescription, 0, 0);
		grid.add(txtMessage, 1, 0, 2, 1);

		this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
		this.setCenter(grid);
	}

}
