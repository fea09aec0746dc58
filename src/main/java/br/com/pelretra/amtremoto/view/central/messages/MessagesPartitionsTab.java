/*
 * Shows one PartitionMessageCard per partition in a grid that fills each row left to right. A new
 * row starts after the layout helper's column count, with a one-column layout widened to two. Each
 * card is given the controller along with its partition. The tab keeps the list, controller and
 * helper as fields, and the grid is fully built inside the constructor.
 */
package br.com.pelretra.amtremoto.view.central.messages;

import br.com.pelretra.amtremoto.controllers.MensagensController;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.PartitionMessageCard;
import br.com.pelretra.amtremotomodel.model.entity.Partition;

import java.util.List;

import javafx.geometry.Insets;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;

public class MessagesPartitionsTab extends GridPane {
    private final MensagensController controller;
    final List<Partition> partitionsList;
    private final LayoutHelper layoutHelper;

    public MessagesPartitionsTab(List<Partition> partitionsList, MensagensController controller, LayoutHelper layoutHelper) {

        this.partitionsList = partitionsList;
        this.layoutHelper = layoutHelper;
        this.controller = controller;

        setPadding(new Insets(20, 5, 20, 5));
        setVgap(10);
        setHgap(10);
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());

        int numberOfColumns = layoutHelper.getNumberOfColumns();
        // A one-column layout becomes two, so a full row always holds two or more cards.
        if (numberOfColumns == 1) {
            numberOfColumns = 2;
        }

        List<ColumnConstraints> columns = layoutHelper.generateColumns(numberOfColumns);
        this.getColumnConstraints().addAll(columns);

        int coluna = 0, linha = 0;
        for (Partition partition : partitionsList) {
            // With 3 columns, the fourth partition wraps to column 0 of row 1 and the seventh to
            // column 0 of row 2.
            if (coluna >= numberOfColumns) {
                coluna = 0;
                linha++;
            }

            // Cards follow the list order; an empty list leaves the grid with its column
            // constraints and no cards.
            this.add(new PartitionMessageCard(controller, partition), coluna, linha);

            coluna++;
        }
    }

}
