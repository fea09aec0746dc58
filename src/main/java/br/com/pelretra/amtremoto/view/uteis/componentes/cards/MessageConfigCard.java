/*
 * Shows one named item as a card with its name in a label on the left and its value in an editable
 * text field on the right. A listener on the field copies every edit back into itenValue, so
 * getItenValue always returns the text currently typed, starting from the value passed to the
 * constructor.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class MessageConfigCard extends BorderPane {
	/**
	 * Starts as the constructor's value and afterwards tracks the text field through the listener;
	 * the field is the only writer after construction.
	 */
	String itenValue = "";
	String itenName = "";
	public String getItenValue() {
		return itenValue;
	}

	public MessageConfigCard(String name, String value) {

		this.itenName = name;
		this.itenValue = value;

		GridPane grid = new GridPane();
		grid.setPadding(new Insets(10, 0, 10, 10));
		grid.setHgap(5);
		grid.setVgap(5);

		// Proporção colunas: uma cresce, outra não
		ColumnConstraints colunaUm = new ColumnConstraints();
		colunaUm.setPercentWidth(35); // 35%
		colunaUm.setHgrow(Priority.ALWAYS);

		ColumnConstraints colunaDois = new ColumnConstraints();
		colunaDois.setPercentWidth(65); // 65%
		colunaDois.setHgrow(Priority.NEVER);

		grid.getColumnConstraints().addAll(colunaUm, colunaDois);
		// Estilizar o card
		grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
		// Primeira linha
		lblNome = ComponentesFactory.criarCampoLabel(itenName, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

		messageTextField = ComponentesFactory.criarCampoTexto("Insira a mensagem");

		// Sempre que o usuário alterar um valor
		messageTextField.textProperty().addListener((observable, oldValue, newValue) -> {
			itenValue = newValue;
		});

		messageTextField.setText(itenValue);

		// Both controls sit in row 0: name in column 0, which gets 35 percent of the width, and
		// text field in column 1, which gets 65 percent.
		grid.add(lblNome, 0, 0);
		grid.add(messageTextField, 1, 0);

		setCenter(grid);

	}

	/******************************************************************/
	/* COMPONENTES */
	/******************************************************************/
	private final Label lblNome;

	private final TextField messageTextField;



}
