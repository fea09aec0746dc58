/*
 * Lays out one card per message in a grid that fills each row left to right and wraps to a new row
 * once the column count is reached. Every card gets the same description text that was passed in.
 * The column count comes from the layout helper, except that a single column is widened to two.
 */
package br.com.pelretra.amtremoto.view.central.messages;

import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.BaseMessageCard;
import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;

import java.util.List;

import javafx.geometry.Insets;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;

public class BaseMessagesTab extends GridPane {
    final List<BaseMessage> messagesList;

    public BaseMessagesTab(List<BaseMessage> messagesList, LayoutHelper layoutHelper, String description) {

        this.messagesList = messagesList;

        setPadding(new Insets(20, 5, 20, 5));
        setVgap(10);
        setHgap(10);
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());

        int numberOfColumns = layoutHelper.getNumberOfColumns();
        // A one-column layout is raised to two, so a full row always holds two or more cards.
        if (numberOfColumns == 1) {
            numberOfColumns = 2;
        }

        List<ColumnConstraints> columns = layoutHelper.generateColumns(numberOfColumns);
        this.getColumnConstraints().addAll(columns);

        int coluna = 0, linha = 0;
        for (BaseMessage message : this.messagesList) {
            // Wraps before placing. With 2 columns and 5 messages, the cards land at column/row
            // (0,0), (1,0), (0,1), (1,1), (0,2).
            if (coluna >= numberOfColumns) {
                coluna = 0;
                linha++;
            }

            this.add(new BaseMessageCard(message, description), coluna, linha);

            coluna++;
        }
    }

}
