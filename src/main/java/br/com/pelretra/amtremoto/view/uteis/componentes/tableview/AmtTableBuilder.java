/*
 * Turns the settings held by an AmtTableCellFactory into a configured JavaFX TableColumn, setting
 * its title, value lookup by property name, width cap, cell factory and id.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.tableview;

import javafx.scene.control.TableColumn;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Callback;

public class AmtTableBuilder<E, T> {

    protected final AmtTableCellFactory<E, T> tableCellFactory;

    public AmtTableBuilder(AmtTableCellFactory<E, T> tableCellFactory) {
        this.tableCellFactory = tableCellFactory;
    }

    public TableColumn createColumn() {
        final TableColumn column = new TableColumn(tableCellFactory.titleAsLanguageStringHelperFormat);

        column.setCellValueFactory((Callback) new PropertyValueFactory(tableCellFactory.columnId));//column id pode ser o nome o atributo ou nome dado atraves do PropertyValuesFactory
        // The cast to float comes before the multiply, so the product cannot overflow int. The
        // caps scale with the percentages, so 50 gives half the cap of 100.
        column.setMaxWidth((float) Integer.MAX_VALUE * tableCellFactory.percentWidth);
        column.setCellFactory(tableCellFactory.getCellFactory());
        column.setId(tableCellFactory.columnId);
        return column;
    }

}
