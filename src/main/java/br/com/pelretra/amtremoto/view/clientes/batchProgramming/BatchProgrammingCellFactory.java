/*
 * Supplies the cells for the batch programming client table. Text cells get the value for their
 * column id from a BatchProgrammingTableModel row. The checkbox column gets a custom cell that
 * only sets its text and cursor, based on whether the cell holds a row.
 */
package br.com.pelretra.amtremoto.view.clientes.batchProgramming;

import br.com.pelretra.amtremoto.view.uteis.componentes.tableview.AmtTableCellFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.ObservableList;
import javafx.scene.control.TableCell;

public class BatchProgrammingCellFactory<T> extends AmtTableCellFactory<BatchProgrammingTableModel, T> {

    public BatchProgrammingCellFactory(String columnId, String titleAsLanguageStringHelperFormat, int percentWidth) {
        super(columnId, titleAsLanguageStringHelperFormat);
    }

    public BatchProgrammingCellFactory(String columnId, String titleAsLanguageStringHelperFormat, Class type) {
        super(columnId, titleAsLanguageStringHelperFormat, type);
    }

    /**
     * Obtem o valor de uma célula
     *
     * @param client Objeto com os dados a serem exibidos na tabela
     * @param styleClass Estilo do componente
     * @return string com o valor da célula
     */
    @Override
    protected String getColumnValue(BatchProgrammingTableModel client, ObservableList<String> styleClass) {
        // Any exception thrown while reading the row is logged at SEVERE, and the cell then shows
        // an empty string instead of passing the error to the table.
        try {
            if (client == null) {
                return "";
            }

            // The columnId must exactly match one of the five ids checked here. Any other id, such
            // as "clientId", falls through to the empty string at the end.
            if (columnId.equals("id")) {
                return String.valueOf(client.getIdValue());
            }
            if (columnId.equals("clientName")) {
                return client.getClientNameValue();
            }
            if (columnId.equals("panelModel")) {
                return client.getPanelModelValue();
            }
            if (columnId.equals("panelStatus")) {
                return client.getPanelStatusValue();
            }
            // String.valueOf turns the selected flag into its text form, such as "true".
            if (columnId.equals("clientSelected")) {
                return String.valueOf(client.isSelectedClienteValue());
            }
        } catch (Exception ex) {
            Logger.getLogger(BatchProgrammingCellFactory.class.getName()).log(Level.SEVERE, null, ex);
        }

        return "";
    }

    /**
     * Obtem TableCell customizada
     *
     * @return Retorna TableCell customizada
     */
    @Override
    protected TableCell<BatchProgrammingTableModel, T> getCheckBoxTableCell() {
        return new TableCell<BatchProgrammingTableModel, T>() {
            @Override
            public void updateItem(T item, boolean empty) {
                super.updateItem(item, empty);

                // The item is cast to the row model, so this cell expects its column to carry the
                // whole row object. An item of another type makes the cast throw. A null item
                // means an empty cell, which gets the default cursor, no text and no graphic.
                BatchProgrammingTableModel batchProgrammingTableModel = (BatchProgrammingTableModel) item;
                if (batchProgrammingTableModel == null) {
                    setStyle("-fx-cursor: default;");
                    setText("");
                    setGraphic(null);
                    return;
                }
                // A cell with a row shows no text and a hand cursor.
                setText("");
                setStyle("-fx-cursor: hand;");
            }
        };
    }

}
