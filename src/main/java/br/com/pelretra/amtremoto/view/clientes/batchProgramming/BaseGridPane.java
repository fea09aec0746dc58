/*
 * A GridPane that also carries a replaceable list of pending tags of type T, read and replaced
 * through a getter and setter.
 */
package br.com.pelretra.amtremoto.view.clientes.batchProgramming;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.layout.GridPane;

public class BaseGridPane<T> extends GridPane {

    public List<T> tagsToSave = new ArrayList<>();

    public List<T> getTagsToSave() {
        return tagsToSave;
    }

    public void setTagsToSave(List<T> tagsToSave) {
        this.tagsToSave = tagsToSave;
    }

}
