/*
 * Supplies the text and CSS style classes for the cells of the batch firmware update table.
 * getColumnValue maps the column id to one field of a BatchUpdateTableModel row. On every call,
 * whatever the outcome, it then has setStyles refresh the status colour of the updateStatus column
 * by matching the status text against localized messages from StringsSistema. getCheckBoxTableCell
 * builds a cell that shows no text and only switches the mouse cursor depending on whether a row
 * item is present.
 */
package br.com.pelretra.amtremoto.view.clientes.batchUpdate;

import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.tableview.AmtTableCellFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.ObservableList;
import javafx.scene.control.TableCell;

/**
 * T is the cell item type; the checkbox cell casts each non-null item to BatchUpdateTableModel.
 */
public class BatchUpdateCellFactory<T> extends AmtTableCellFactory<BatchUpdateTableModel, T> {

    /**
     * columnId picks which model field a cell shows and must equal one of the ids tested in
     * getColumnValue; any other id yields an empty string.
     */
    public BatchUpdateCellFactory(String columnId, String titleAsLanguageStringKey, int percentWidth){
        super(columnId, titleAsLanguageStringKey, percentWidth);
    }

    @Override
    protected String getColumnValue(BatchUpdateTableModel model, ObservableList<String> styleClass) {
        // An exception from a getter is logged, and the method then falls through to return an
        // empty string.
        try {
            if (model == null) {
                return "";
            } else if (this.columnId.equals("id")) {
                return String.valueOf(model.getIdValue());
            } else if (this.columnId.equals("clientName")) {
                return model.getClientNameValue();
            } else if (this.columnId.equals("panelModel")) {
                return model.getPanelModelValue();
            } else if (this.columnId.equals("panelFirmwareVersion")) {
                return model.getPanelFirmwareVersionValue();
            } else if (this.columnId.equals("availableFirmwareVersion")) {
                return model.getAvailableFirmwareVersionValue();
            } else if (this.columnId.equals("updateStatus")) {
                return model.getUpdateStatusValue();
            } else if (this.columnId.equals("clientSelected")) {
                return String.valueOf(model.isSelectedClienteValue());
            }
        } catch (Exception e) {
            Logger.getLogger(BatchUpdateCellFactory.class.getName()).log(Level.SEVERE, null, e);
        } finally {
            // Runs on every exit path, including the return for a null model and after a logged
            // exception, so the status style is recomputed each time the value is read.
            setStyles(model, styleClass);
        }

        return "";
    }

    @Override
    protected TableCell<BatchUpdateTableModel, T> getCheckBoxTableCell() {
        return new TableCell<BatchUpdateTableModel, T>() {
            @Override
            public void updateItem(T item, boolean empty) {
                super.updateItem(item, empty);

                BatchUpdateTableModel model = (BatchUpdateTableModel) item;

                // An empty row resets the cell to the default cursor with no text and no graphic,
                // so a recycled cell keeps nothing from the row it showed before.
                if (model == null) {
                    this.setStyle("-fx-cursor: default;");
                    this.setText("");
                    this.setGraphic(null);
                    return;
                }

                // A filled row shows no text and a hand cursor; the graphic is not touched here.
                this.setText("");
                this.setStyle("-fx-cursor: hand;");
            }
        };
    }

    private void setStyles(BatchUpdateTableModel model, ObservableList<String> styleClass) {
        // Only the updateStatus column of a non-null row gets status colouring; every other cell
        // keeps its style classes as they are.
        if(!(model != null && this.columnId.equals("updateStatus"))) {
            return;
        }

        String errorStyle = ComponentesFactory.Estilo.LABEL_EMERGENCIA.getClasse();
        String updatingStyle = ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ANULADO.getClasse();
        String updatedStyle = ComponentesFactory.Estilo.STATUS_UPDATED.getClasse();
        String updateAvailableStyle = ComponentesFactory.Estilo.STATUS_UPDATE_AVAILABLE.getClasse();

        // All four status classes are cleared first because JavaFX reuses cells across rows;
        // without this a cell could keep an earlier row's colour or end up with two colours.
        styleClass.remove(updatedStyle);
        styleClass.remove(updatingStyle);
        styleClass.remove(updateAvailableStyle);
        styleClass.remove(errorStyle);

        // The groups are tested in order and the first match wins, using substring search. A
        // status containing an in-progress message is coloured as updating even if it also
        // contains error text. If no group matches, the cell has none of the four classes.
        if(model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_STARTING_UPDATE"))
                || model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_UPDATEING_WAIT"))
                || model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_INITIATING_DOWNLOAD"))
                || model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_UPDATE_APPLIED_REBOOTING"))
                || model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_RETRYING_STATUS"))
                || model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_REBOOTING"))
                || model.getUpdateStatusValue().contains(StringsSistema.getString("PELRETRA_CONNECTING"))
                || model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_PROGRESS"))) {
            styleClass.add(updatingStyle);
        } else
            if(model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_UPDATE_AVAILABLE"))
                    || model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_UPDATE_MOBILE_AVAILABLE"))) {
            styleClass.add(updateAvailableStyle);
        } else
            if(model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR"))
                    || model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_ERROR_STATUS_POLLING_FAILED"))
                    || model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_ERROR_RECONNECTING"))
                    || model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR_GPRS_CONNECTION"))
                    || model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA"))
                    || model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_ERRO_INSTALACAO_ATUALIZACAO_FIRMWARE"))
                    || model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_INTERRUPTED"))) {
            styleClass.add(errorStyle);
        } else if(model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_ATUALIZACAO_FIRMWARE_SUCESSO"))
                || model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_UPDATED"))
                || model.getUpdateStatusValue().contains(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_MOBILE_NETWORK_UPDATE_BACKGROUND"))) {
            styleClass.add(updatedStyle);
        }

    }
}
