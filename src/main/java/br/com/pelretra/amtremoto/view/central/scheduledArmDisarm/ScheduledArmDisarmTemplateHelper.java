package br.com.pelretra.amtremoto.view.central.scheduledArmDisarm;

import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

/**
 * Keeps one template map per partition id. Checkbox and update calls act on the partition last
 * chosen with setScheduledPartition.
 */
public class ScheduledArmDisarmTemplateHelper {
    private final Map<Integer, Map<String, Object>> scheduledArmDisarmTemplateMap = new HashMap<>();
    private Map<String, Object> scheduledPartition;
    private boolean templateModeActivated;

    /**
     * Sets the scheduled partition by adding or updating its data in the scheduledArmDisarmTemplateMap.
     *
     * @param partition The ParticaoAtvDtv object representing the scheduled partition.
     */
    public void setScheduledPartition(ParticaoAtvDtv partition) {
        int partitionId = partition.getIdParticao();
        if (!scheduledArmDisarmTemplateMap.containsKey(partitionId)) {
            scheduledArmDisarmTemplateMap.put(partitionId, new HashMap<>());
        }
        // This refers to the map held inside scheduledArmDisarmTemplateMap, so edits land there
        // directly. After clear() it still points at the old, detached map until set again.
        this.scheduledPartition = scheduledArmDisarmTemplateMap.get(partitionId);
    }

    /**
     * Clears the scheduledArmDisarmTemplateMap.
     */
    public void clear() {
        scheduledArmDisarmTemplateMap.clear();
    }

    /**
     * Builds the checkbox component for enabling or disabling the template.
     *
     * @param value The value associated with the template component.
     * @param templateKey The key associated with the template component in scheduledPartition.
     * @param nodes The additional nodes to display.
     * @return The constructed HBox with the template checkbox.
     */
    public HBox buildTemplateCheckboxComponent(Object value, String templateKey, Node... nodes) {
        // Needs a partition set first, because getEnableOrDisableNodes reads scheduledPartition.
        Label cbEnableOrDisableNode = getEnableOrDisableNodes(value, templateKey, nodes);

        HBox hbComponents = new HBox(10, cbEnableOrDisableNode, ComponentesFactory.createVerticalSeparator());
        hbComponents.getChildren().addAll(nodes);
        hbComponents.setAlignment(Pos.CENTER_LEFT);

        return hbComponents;
    }

    /**
     * Retrieves the enable or disable nodes based on the provided value, key, and nodes.
     *
     * @param value The value associated with the template component.
     * @param key The key associated with the template component in scheduledPartition.
     * @param nodes The additional nodes to enable or disable.
     * @return The checkbox label representing the enable or disable status.
     */
    private Label getEnableOrDisableNodes(Object value, String key, Node... nodes) {
        List<Node> nodesList = Arrays.asList(nodes);
        Label cbEnableOrDisable = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);

        ((CheckBox) cbEnableOrDisable.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            nodesList.forEach(e -> e.setDisable(!newValue));
            if (newValue) {
                scheduledPartition.remove(key);
                scheduledPartition.put(key, value);
            } else {
                scheduledPartition.remove(key);
            }
        });

        ((CheckBox) cbEnableOrDisable.getGraphic()).setSelected(scheduledPartition.containsKey(key));

        // Only in template mode do nodes of unchecked keys start disabled.
        if (templateModeActivated) {
            nodesList.forEach(e -> e.setDisable(!scheduledPartition.containsKey(key)));
        }

        return cbEnableOrDisable;
    }

    /**
     * Updates the value of a tag in the template associated with the scheduledPartition.
     *
     * @param newValue The new value to update.
     * @param templateKey The key associated with the template component in scheduledPartition.
     */
    public void updateTagsTemplate(Object newValue, String templateKey) {
        // Ignored until a partition is chosen. Only keys already checked are updated, so this
        // never adds a key.
        if (scheduledPartition == null) return;

        if (scheduledPartition.containsKey(templateKey)) {
            scheduledPartition.put(templateKey, newValue);
        }
    }

    /**
     * Gets the map containing the templates for scheduled arm/disarm actions.
     *
     * @return The scheduledArmDisarmTemplateMap.
     */
    public Map<Integer, Map<String, Object>> getScheduledArmDisarmTemplateMap() {
        // Returns the live map, not a copy.
        return scheduledArmDisarmTemplateMap;
    }

    /**
     * Sets whether the template mode is activated.
     *
     * @param templateModeActivated Whether to activate the template mode.
     */
    public void setTemplateModeActivated(boolean templateModeActivated) {
        this.templateModeActivated = templateModeActivated;
    }
}
