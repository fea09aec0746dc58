/*
 * Builds a card with a partition label and a text field that edits the Partition entity's
 * description in place. A listener writes every change to the field straight into the entity, so
 * no separate save step is involved. Clearing the field stores the label text instead.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.controllers.MensagensController;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Partition;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

/**
 * Card utilizado para cadastrar a descrição personalizada de uma partição.
 */
public class PartitionMessageCard extends BorderPane{

    private final MensagensController controller;
    private final Partition entity;

    public PartitionMessageCard(MensagensController controller, Partition entity) {
        this.controller = controller;
        this.entity = entity;

        //Grid Principal
        GridPane grid = new GridPane();

        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(100);
        umaColuna.setHgrow(Priority.ALWAYS);

        grid.setPadding(new Insets(10, 10, 10, 10));
        grid.setHgap(5);
        grid.setVgap(5);

        // Three equal 33% columns: the label takes the first, and the text field spans the other
        // two.
        double porcentageColuna = 33;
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

        // This text also serves as the fallback description; for example, partition 2 gives the
        // localized partition word followed by " 2".
        String partition = StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO") + " " + entity.getPartitionId();

        //Campo label da Particao
        Label lblPartition = ComponentesFactory.criarCampoLabel(partition, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        //Campo TextField da Descricao da Particao
        TextField txtPartitionDescription = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_GENERAL_TOOLTIP"), 14, RegexValidator.TipoMascara.NENHUM);
        // Typed text passes through the no-accents formatter before it is committed, so the
        // listener below only sees the filtered value.
        txtPartitionDescription.setTextFormatter(new TextFormatter<>(ComponentesFactory::noAccentsTextFormatter));
        txtPartitionDescription.textProperty().addListener((observable, oldValue, newValue) -> {
            // An emptied field stores the label text, so this listener never leaves the
            // description empty.
            if (newValue.isEmpty() || newValue.equals("")) {
                entity.setDescription(partition);
            } else {
                entity.setDescription(newValue);
            }
        });
        // Set after the listener is attached, so loading the saved description also goes through
        // the listener whenever it changes the field's text.
        txtPartitionDescription.setText(entity.getDescription());
        grid.add(lblPartition, 0, 0);
        // Placed at column 1, row 0, spanning two columns and one row.
        grid.add(txtPartitionDescription,1, 0, 2, 1);
        //Adiciona Classe de Estilo
        this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
        this.setCenter(grid);
    }

}
