/*
 * Renders the cells of the event table: text and date cells apply a row highlight chosen from the
 * event's flags and the user's event preferences, and image cells show the event's photo icon.
 * Each cell treats its item as the whole EventTableModel row, which is why items are cast to that
 * type. Row style classes are rebuilt in a fixed order: clearStyles strips all six event classes,
 * then defineBackgroundStyles adds back exactly one. A listener on the row's selected property
 * strips the classes while the row is selected and rebuilds them when it is deselected, so the
 * selection look is not covered by an event colour.
 */
package br.com.pelretra.amtremoto.view.central.events;

import br.com.pelretra.amtremoto.view.config.dto.EventsPreferencesData;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.tableview.AmtTableCellFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableRow;

/**
 * Fábrica de celulas da tabela de eventos
 */
public class EventTableCellFactory<T> extends AmtTableCellFactory<EventTableModel, T> {

    /**
     * Preference flags that switch each event highlight on or off; they are read on every style
     * pass, so later changes to this shared object apply from the next cell update.
     */
    private final EventsPreferencesData eventsPreferences;

    /**
     * All three constructors pass the column settings to the superclass unchanged and keep the
     * same preferences object; they differ only in the superclass overload they use.
     */
    public EventTableCellFactory(String columnId, String titleAsLanguageStringHelperFormat, int percentWidth, EventsPreferencesData eventsPreferences) {
        super(columnId, titleAsLanguageStringHelperFormat, percentWidth);
        this.eventsPreferences = eventsPreferences;
    }

    public EventTableCellFactory(String columnId, String titleAsLanguageStringHelperFormat, int percentWidth,
            Class type, EventsPreferencesData eventsPreferences) {
        super(columnId, titleAsLanguageStringHelperFormat, percentWidth, type);
        this.eventsPreferences = eventsPreferences;
    }

    public EventTableCellFactory(String columnId, String titleAsLanguageStringHelperFormat, int percentWidth,
            Pos contentAlignment, EventsPreferencesData eventsPreferences) {
        super(columnId, titleAsLanguageStringHelperFormat, percentWidth, contentAlignment);
        this.eventsPreferences = eventsPreferences;
    }

    @Override
    protected TableCell<EventTableModel, T> getStringTableCell() {
        // Text cell whose row highlight follows the event's flags and is suspended while the row
        // is selected.
        return new TableCell<EventTableModel, T>() {
            // One listener instance per cell, kept in a field so the remove-then-add in updateItem
            // can find and replace the same object.
            private final ChangeListener<Boolean> selectionListener = ((obs, wasSelected, isSelected) -> {
                this.onSelectionChanged(obs, wasSelected, isSelected);
            });

            @Override
            public void updateItem(T item, boolean empty) {
                super.updateItem(item, empty);

                TableRow<EventTableModel> row = getTableRow();
                if (row != null) {
                    // A reused cell that is now empty must drop the previous event's classes,
                    // inline row style, text and graphic, or the old highlight would stay on a
                    // blank row.
                    if (empty || item == null) {
                        clearStyles(row);
                        row.setStyle("");
                        setText("");
                        setGraphic(null);
                    } else {
                        // The item is the row model itself, so this cast holds for every column
                        // built by this factory.
                        defineBackgroundStyles(row, this, (EventTableModel) item);
                    }

                    // updateItem runs many times per cell; removing before adding keeps at most
                    // one registration of this listener on the row, and removing one that is not
                    // registered does nothing.
                    row.selectedProperty().removeListener(selectionListener);
                    row.selectedProperty().addListener(selectionListener);
                }
                // Runs for empty and filled cells alike, after the row styling is settled.
                setValues(this, item);
            }

            private void onSelectionChanged(ObservableValue obs, Boolean wasSelected, Boolean isSelected) {
                TableRow<EventTableModel> row = getTableRow();
                if (row != null) {
                    // Selected rows carry no event class, so the table's own selection style shows
                    // through.
                    if (isSelected) {
                        clearStyles(row);
                    } else {
                        row.getStyleClass().remove(ComponentesFactory.Estilo.TABLE_ROW_ARM_DISARM_EVENT.getClasse());
                        // On deselection the classes are rebuilt from the cell's current item; a
                        // null item leaves the row with no event class.
                        defineBackgroundStyles(row, this, (this.getItem() != null) ? (EventTableModel) this.getItem() : null);
                    }
                }
            }
        };
    }

    @Override
    protected TableCell<EventTableModel, T> getDateTableCell() {
        // Same flow as the text cell; only the class removed before rebuilding on deselection
        // differs.
        return new TableCell<EventTableModel, T>() {
            private final ChangeListener<Boolean> selectionListener = ((obs, wasSelected, isSelected) -> {
                this.onSelectionChanged(obs, wasSelected, isSelected);
            });

            @Override
            public void updateItem(T item, boolean empty) {
                super.updateItem(item, empty);

                TableRow<EventTableModel> row = getTableRow();
                if (row != null) {
                    if (empty || item == null) {
                        clearStyles(row);
                        row.setStyle("");
                        setText("");
                        setGraphic(null);
                    } else {
                        defineBackgroundStyles(row, this, (EventTableModel) item);
                    }

                    row.selectedProperty().removeListener(selectionListener);
                    row.selectedProperty().addListener(selectionListener);
                }
                setValues(this, item);
            }

            private void onSelectionChanged(ObservableValue obs, Boolean wasSelected, Boolean isSelected) {
                TableRow<EventTableModel> row = getTableRow();
                if (row != null) {
                    if (isSelected) {
                        clearStyles(row);
                    } else {
                        row.getStyleClass().remove(ComponentesFactory.Estilo.TABLE_ROW_DEFAULT.getClasse());
                        defineBackgroundStyles(row, this, (this.getItem() != null) ? (EventTableModel) this.getItem() : null);
                    }
                }
            }
        };
    }

    /**
     * removeAll drops every occurrence of each of the six classes, which is what lets
     * defineBackgroundStyles add a single class without leftovers.
     */
    private void clearStyles(TableRow<EventTableModel> row) {
        row.getStyleClass().removeAll(
            ComponentesFactory.Estilo.TABLE_ROW_TRIGGER_EVENT.getClasse(),
            ComponentesFactory.Estilo.TABLE_ROW_BYPASS_EVENT.getClasse(),
            ComponentesFactory.Estilo.TABLE_ROW_PROBLEM_EVENT.getClasse(),
            ComponentesFactory.Estilo.TABLE_ROW_DISABLE_EVENT.getClasse(),
            ComponentesFactory.Estilo.TABLE_ROW_DEFAULT.getClasse(),
            ComponentesFactory.Estilo.TABLE_ROW_ARM_DISARM_EVENT.getClasse()
        );
    }

    /**
     * Obtem valor de string das colunas equivalentes transformando objetos em string
     * @param event fonte do dado a ser extraido
     * @param styleClass estilo das colunas
     * @return String representando o valor
     */
    @Override
    protected String getColumnValue(EventTableModel event, ObservableList<String> styleClass) {
        // A null event gives an empty string, and so does a column id with no case below.
        try {
            if (event == null) {
                return "";
            }

            // The value is chosen by the column id given to the constructor; for example, idValue
            // 42 in the "id" column yields "42".
            switch (super.columnId) {
                case "id": {
                    return String.valueOf(event.getIdValue());
                }
                case "eventCode": {
                    return String.valueOf(event.getEventCodeValue());
                }
                case "dateTime": {
                    return formatter.format(event.getDateTimeValue());
                }
                case "zone": {
                    return event.getZoneValue();
                }
                case "partition": {
                    return event.getPartitionValue();
                }
                case "description": {
                    return event.getDescriptionValue();
                }
                default: {
                    return "";
                }
            }
        } catch (Exception ex) {
            // Any exception thrown while reading or formatting a value is logged and the cell
            // shows an empty string instead of failing the table update.
            Logger.getLogger(EventTableCellFactory.class.getName()).log(Level.SEVERE, null, ex);
            return "";
        }
    }

    /**
     * Obtem valor encapsulado dentro de uma Imageview nas colunas equivalentes
     * @return celula obtida a partir de tal operacao
     */
    @Override
    protected TableCell<EventTableModel, T> getImageViewTableCell() {
        // Photo cell: with an image the cell shows it with a hand cursor, otherwise it is blanked
        // and the cursor style is reset.
        return new TableCell<EventTableModel, T>() {

            @Override
            public void updateItem(T item, boolean empty) {
                super.updateItem(item, empty);
                EventTableModel event = (EventTableModel) item;

                if (event != null && event.getImageValue() != null) {
                    this.setText("");
                    this.setGraphic(event.getImageValue());
                    this.getStyleClass().add(ComponentesFactory.Estilo.TABLE_ROW_DEFAULT.getClasse());
                    this.setStyle("-fx-cursor: hand;");
                } else {
                    this.getStyleClass().add(ComponentesFactory.Estilo.TABLE_ROW_DEFAULT.getClasse());
                    this.setText("");
                    this.setGraphic(null);
                    this.setStyle("");
                }
            }
        };
    }

    /**
     * Resets the row and cell, then applies at most one event class from the item's flags.
     */
    private void defineBackgroundStyles(TableRow<EventTableModel> tableRow, TableCell<EventTableModel, T> tableCell, EventTableModel item) {
        clearStyles(tableRow);

        tableCell.setStyle("");

        if (item != null) {
            // Every non-null item starts with black text; only the disabled case below replaces
            // it.
            tableCell.setStyle("-fx-text-fill: black;");

            // The first matching flag wins, in this order: disabled, arm/disarm, trigger, bypass,
            // problem. For example, an event that is both disabled and a trigger gets the disabled
            // class and grey italic text when that preference is on, and the trigger class when it
            // is off.
            if (eventsPreferences.isEnableDisableEventDescription() && item.isDisabledValue()) {
                tableRow.getStyleClass().add(ComponentesFactory.Estilo.TABLE_ROW_DISABLE_EVENT.getClasse());
                tableCell.setStyle("-fx-text-fill: #807e7e; -fx-font-style: italic;");
            } else if (eventsPreferences.isEnableArmDisarmEventDescription() && item.isArmDisarmEventValue()) {
                tableRow.getStyleClass().add(ComponentesFactory.Estilo.TABLE_ROW_ARM_DISARM_EVENT.getClasse());
            } else if (eventsPreferences.isEnableTriggerEventDescription() && item.isTriggerValue()) {
                tableRow.getStyleClass().add(ComponentesFactory.Estilo.TABLE_ROW_TRIGGER_EVENT.getClasse());
            } else if (eventsPreferences.isEnableBypassEventDescription() && item.isBypassValue()) {
                tableRow.getStyleClass().add(ComponentesFactory.Estilo.TABLE_ROW_BYPASS_EVENT.getClasse());
            } else if (eventsPreferences.isEnableProblemEventDescription() && item.isProblemValue()) {
                tableRow.getStyleClass().add(ComponentesFactory.Estilo.TABLE_ROW_PROBLEM_EVENT.getClasse());
            } else {
                // Reached when no enabled flag matches, so every non-null item ends with exactly
                // one event class.
                tableRow.getStyleClass().add(ComponentesFactory.Estilo.TABLE_ROW_DEFAULT.getClasse());
            }
        }
    }
}
