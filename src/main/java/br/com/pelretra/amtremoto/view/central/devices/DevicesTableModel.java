/*
 * Holds one device row as JavaFX observable properties, so a table column can bind to each value
 * and show later changes. Type, model and index are set only in the constructor and have no
 * setters, while item id, model id and position can be changed afterwards.
 */
package br.com.pelretra.amtremoto.view.central.devices;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class DevicesTableModel extends BaseEntity {
    private final IntegerProperty itemId;
    private final StringProperty index;
    private final StringProperty type;
    private final StringProperty model;
    private final IntegerProperty modelId;
    private final IntegerProperty position;        

    /**
     * Arguments come in a different order from the field declarations (type, model, index, then
     * model id and position), so callers must pass them in this order.
     */
    public  DevicesTableModel(String type, String model, String index, int modelId, int pssition) {
        this.type = new SimpleStringProperty(type);
        this.model = new SimpleStringProperty(model);
        this.index = new SimpleStringProperty(index);
        this.modelId = new SimpleIntegerProperty(modelId);
        this.position = new SimpleIntegerProperty(pssition);

        // The item id is not a constructor argument and always starts at 0 until setItemId is
        // called.
        this.itemId = new SimpleIntegerProperty(0);
    }

    /**
     * Each property accessor returns the field itself, so a binding made through it sees every
     * later set.
     */
    public IntegerProperty itemIdProperty() {
        return itemId;
    }

    public int getItemId() {
        return itemId.get();
    }

    public void setItemId(int id) {
        this.itemId.set(id);
    }

    public StringProperty typeProperty() {
        return type;
    }

    public StringProperty modelProperty() {
        return model;
    }

    public StringProperty indexProperty() {
        return index;
    }

    public String getType() {
        return type.get();
    }

    public String getModel() {
        return model.get();
    }

    public String getIndex() {
        return index.get();
    }

    public IntegerProperty modelIdProperty() {
        return modelId;
    }

    public int getModelId() {
        return modelId.get();
    }

    public void setModelId(int modelId) {
        this.modelId.set(modelId);
    }

    public IntegerProperty positionProperty() {
        return position;
    }

    public int getPosition() {
        return position.get();
    }

    public void setPosition(int position) {
        this.position.set(position);
    }  
}
