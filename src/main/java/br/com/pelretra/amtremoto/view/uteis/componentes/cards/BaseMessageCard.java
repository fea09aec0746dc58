/*
 * Builds a card for editing one message description, with the character limit and tooltip key
 * chosen by whether CentralHelper.is9000() reports true. Edits go straight into the entity, and
 * clearing the field stores the element title instead.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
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

public class BaseMessageCard extends BorderPane
{

	String description;

	public BaseMessageCard(BaseMessage entity, String elementTitle)
	{
		description = entity.getDescription();
		// The limit is 15 when is9000() is true and 14 otherwise; the same value truncates the
		// stored text and is passed to the text field, so both use one limit.
		int messageSize = CentralHelper.is9000() ? 15 : 14;
		if (description.length() > messageSize)
		{
			// Example with the 14 limit: "ALARME PORTA PRINCIPAL" keeps its first 14 characters,
			// "ALARME PORTA P".
			description = description.substring(0, messageSize);
		}

		GridPane grid = new GridPane();

		ColumnConstraints umaColuna = new ColumnConstraints();
		umaColuna.setPercentWidth(100);
		umaColuna.setHgrow(Priority.ALWAYS);

		grid.setPadding(new Insets(10, 10, 10, 10));
		grid.setHgap(5);
		grid.setVgap(5);

		// Three equal columns of about 33.3%; the label fills the first and the text field spans
		// the second and third.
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

		// The label joins the title and the entity's item id with a space, e.g. title "Mensagem"
		// and id 3 give "Mensagem 3".
		final Label lblDescription = ComponentesFactory.criarCampoLabel(elementTitle + " " + entity.getItemId(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
		final String tooltipMessageKey = CentralHelper.is9000() ? "AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_GENERAL_TOOLTIP_9000" : "AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_GENERAL_TOOLTIP";
		final TextField txtMessage = ComponentesFactory.criarCampoTexto(StringsSistema.getString(tooltipMessageKey), messageSize, RegexValidator.TipoMascara.NENHUM);
		txtMessage.setTextFormatter(new TextFormatter<>(ComponentesFactory::noAccentsTextFormatter));
		// Added before setText so the initial, possibly truncated, description is written back to
		// the entity when it is not empty.
		txtMessage.textProperty().addListener((observable, oldValue, newValue) -> {
			if (!newValue.isEmpty())
			{
				entity.setDescription(newValue);
			}
			else
			{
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
