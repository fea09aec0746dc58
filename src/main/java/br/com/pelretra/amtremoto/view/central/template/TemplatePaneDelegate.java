/*
 * Lets a pane ask whether template mode is active, wrap inputs in template checkbox rows, and push
 * edited values into checked template tags.
 */
package br.com.pelretra.amtremoto.view.central.template;

import javafx.scene.Node;
import javafx.scene.layout.HBox;

public interface TemplatePaneDelegate {
    boolean templateModeIsActive();
    HBox buildTemplateCheckboxComponent(Object value, String templateKey, Node... nodes);
    void updateTagsTemplate(Object newValue, String templateKey);
}
