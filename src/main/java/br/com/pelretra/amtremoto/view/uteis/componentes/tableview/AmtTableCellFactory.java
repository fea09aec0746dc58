/*
 * Holds one table column's settings: property id, translated title, width share, alignment and
 * value type. It also produces the cell factory that AmtTableBuilder installs. Subclasses supply
 * getColumnValue, which turns a cell's value into text and may change the cell's style classes.
 * getCellFactory picks a cell variant from the configured type each time a cell is created. The
 * string and date variants clear null items and otherwise write the subclass's text, while the
 * image and check box variants add nothing to the base cell.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.tableview;

import br.com.pelretra.amtremoto.helpers.parsers.DateTimeConverter;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.image.ImageView;
import javafx.util.Callback;

public abstract class AmtTableCellFactory<E, T> {

    protected final String columnId;
    protected final String titleAsLanguageStringHelperFormat;
    protected final int percentWidth;
    protected final Class<T> type;
    protected final Pos contentAlignment;
    /**
     * Built once per factory from the shared date-time pattern and open to subclasses.
     */
    protected final DateFormat formatter = new SimpleDateFormat(DateTimeConverter.getDateTimePattern());

    public AmtTableCellFactory(String columnId, String titleAsLanguageStringHelperFormat) {
        // The shorter constructors fill in a width of 100, CENTER alignment and String as the
        // type.
        this(columnId, titleAsLanguageStringHelperFormat, 100, Pos.CENTER, String.class);
    }

    public AmtTableCellFactory(String columnId, String titleAsLanguageStringHelperFormat, int percentWidth) {
        this(columnId, titleAsLanguageStringHelperFormat, percentWidth, Pos.CENTER, String.class);
    }

    public AmtTableCellFactory(String columnId, String titleAsLanguageStringHelperFormat, int percentWidth, Pos contentAlignment) {
        this(columnId, titleAsLanguageStringHelperFormat, percentWidth, contentAlignment, String.class);
    }

    public AmtTableCellFactory(String columnId, String titleAsLanguageStringHelperFormat, int percentWidth, Class type) {
        this(columnId, titleAsLanguageStringHelperFormat, percentWidth, Pos.CENTER, type);
    }

    public AmtTableCellFactory(String columnId, String titleAsLanguageStringHelperFormat, Class type) {
        this(columnId, titleAsLanguageStringHelperFormat, 100, Pos.CENTER, type);
    }

    public AmtTableCellFactory(String columnId, String titleAsLanguageStringHelperFormat, int percentWidth, Pos contentAlignment, Class type) {
        super();
        this.columnId = columnId;
        // The title is resolved once at construction, so later language changes do not reach an
        // existing factory.
        this.titleAsLanguageStringHelperFormat = getTitle(titleAsLanguageStringHelperFormat);
        this.percentWidth = percentWidth;
        this.contentAlignment = contentAlignment;
        this.type = type;
    }

    private String getTitle(String titleAsLanguageStringHelperFormat) {
        // An empty key yields an empty title without a lookup. A null key throws
        // NullPointerException from isEmpty.
        return titleAsLanguageStringHelperFormat.isEmpty() ? "" : StringsSistema.getString(titleAsLanguageStringHelperFormat);
    }

    protected abstract String getColumnValue(E item, ObservableList<String> styleClass);

    public Callback<TableColumn<E, T>, TableCell<E, T>> getCellFactory() {
        final Callback<TableColumn<E, T>, TableCell<E, T>> cellFactory = (tableColumn) -> {
            final TableCell<E, T> tc;
            // Classes are compared by exact name, so a subclass such as java.sql.Timestamp is not
            // treated as Date and falls to the string cell.
            if (type.getName().equals(Date.class.getName())) {
                tc = getDateTableCell();
            } else if (type.getName().equals(ImageView.class.getName())) {
                tc = getImageViewTableCell();
            } else if (type.getName().equals(CheckBox.class.getName())) {
                tc = getCheckBoxTableCell();
            } else {
                tc = getStringTableCell();
            }
            // Alignment is applied after the branch, so every variant gets the configured
            // contentAlignment.
            tc.setAlignment(contentAlignment);
            return tc;
        };
        return cellFactory;
    }

    protected TableCell<E, T> getStringTableCell() {
        return new TableCell<E, T>() {
            @Override
            public void updateItem(final T item, boolean empty) {
                super.updateItem(item, empty);
                // Stop here for a null item, because getColumnValue is only ever called with a
                // non-null value.
                if (isItemEmpty(this, item)) {
                    return;
                }
                setValues(this, item);
            }
        };
    }

    protected TableCell<E, T> getDateTableCell() {
        return new TableCell<E, T>() {
            @Override
            public void updateItem(final T item, boolean empty) {
                super.updateItem(item, empty);
                if (isItemEmpty(this, item)) {
                    return;
                }

                setValues(this, item);
            }
        };
    }

    protected boolean isItemEmpty(TableCell<E, T> tableCell, T item) {
        // Only a null item counts as empty, and the empty flag is not consulted. Clearing both
        // text and graphic stops a reused cell from showing an earlier row's value.
        if (item == null) {
            tableCell.setText("");
            tableCell.setGraphic(null);
            return true;
        }

        return false;
    }

    protected void setValues(TableCell<E, T> tableCell, T item) {
        // The cell's value goes to getColumnValue through an unchecked cast to E, so it receives
        // whatever the column's cell value factory produced. It also gets the live style class
        // list and can change how the cell looks.
        final String columnValue = getColumnValue((E) item, tableCell.getStyleClass());
        tableCell.setText(columnValue);
    }

    protected TableCell<E, T> getImageViewTableCell() {
        return new TableCell<E, T>() {
            @Override
            public void updateItem(final T item, boolean empty) {
                // Only the base update runs, so this class sets neither text nor graphic for these
                // cells.
                super.updateItem(item, empty);
            }
        };
    }

    protected TableCell<E, T> getCheckBoxTableCell() {
        return new TableCell<E, T>() {
            @Override
            public void updateItem(final T item, boolean empty) {
                super.updateItem(item, empty);
            }
        };

    }
}
