/*
 * Builds a grid in which the message at index 8 is shown alone as a card labelled "XAR" in the top
 * row, followed by a separator row. The messages that come before the first one with item id 9 are
 * then laid out as "XEZ" cards, wrapping after the layout's column count, which is widened from
 * one to two.
 */
package br.com.pelretra.amtremoto.view.central.messages;

import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.Base9000MessageCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.BaseMessageCard;
import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;

import java.util.List;

import javafx.geometry.Insets;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;

public class DevicesMessages9000Tab extends GridPane {
    final List<BaseMessage> messagesList;

    public DevicesMessages9000Tab(List<BaseMessage> messagesList, LayoutHelper layoutHelper, String description) {

        this.getChildren().clear();

        this.messagesList = messagesList;

        setPadding(new Insets(20, 5, 20, 5));
        setVgap(10);
        setHgap(10);
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());

        int numberOfColumns = layoutHelper.getNumberOfColumns();
        if (numberOfColumns == 1) {
            numberOfColumns = 2;
        }

        List<ColumnConstraints> columns = layoutHelper.generateColumns(numberOfColumns);
        this.getColumnConstraints().addAll(columns);

        int coluna = 0, linha = 0;

        // Index 8 must exist, so the list needs at least nine entries, or get throws
        // IndexOutOfBoundsException.
        BaseMessage xarMessage = messagesList.get(8);
        this.add(new Base9000MessageCard(xarMessage, "XAR"), coluna, linha++);
        // The separator spans three columns whatever the column count. The two post-increments
        // leave the card rows starting at row 2, column 0.
        this.add(ComponentesFactory.createHorizontalSeparator(), coluna, linha++,3,1);

        for (BaseMessage message : this.messagesList) {
            // Stops at the first message whose item id is 9: it and every later entry get no card
            // here. Every entry before it is placed, which may include the entry already shown
            // above.
            if(message.getItemId() == 9){
                break;
            }

            if (coluna >= numberOfColumns) {
                coluna = 0;
                linha++;
            }

            this.add(new BaseMessageCard(message, "XEZ"), coluna, linha);

            coluna++;
        }
    }

}
