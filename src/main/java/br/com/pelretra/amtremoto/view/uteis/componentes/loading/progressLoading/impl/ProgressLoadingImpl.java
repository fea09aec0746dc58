/*
 * Builds a horizontal box holding a 20x20 spinner and a label, hidden at construction, and lets
 * callers rewrite the label as progress advances. The name, separator and expected total live in
 * fields that are only read when updateProgressWithNumber builds its text. Changes made through
 * the change methods therefore show up on the next update call, not at once. showLoading and
 * hiddenLoading switch both visibility and layout management, so a hidden box takes no room.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.loading.progressLoading.impl;

import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.loading.progressLoading.ProgressLoading;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.HBox;

import lombok.NonNull;

public class ProgressLoadingImpl implements ProgressLoading {

    private static final String DEFAULT_NAME = "";

    private static final String DEFAULT_SEPARATE = "";

    private String separate;

    private String nameToUse;

    private int expectedTotal;

    private HBox hbxLoading;

    private Label lblItemName;

    public ProgressLoadingImpl(int expectedTotal) {
        this(expectedTotal, DEFAULT_NAME, DEFAULT_SEPARATE);
    }

    public ProgressLoadingImpl(int expectedTotal, @NonNull String nameToUse) {
        this(expectedTotal, nameToUse, DEFAULT_SEPARATE);
    }

    public ProgressLoadingImpl(int expectedTotal, @NonNull String nameToUse, @NonNull String separate) {
        this.separate = separate;

        this.nameToUse = nameToUse;

        this.expectedTotal = expectedTotal;

        // The label first shows the bare name, before any progress number is written.
        this.lblItemName = ComponentesFactory.criarCampoLabel(nameToUse, Pos.CENTER_RIGHT);

        final ProgressIndicator progressIndicator = new ProgressIndicator();
        progressIndicator.setMaxSize(20, 20);

        this.hbxLoading = new HBox(5, progressIndicator, lblItemName);
        this.hbxLoading.setAlignment(Pos.CENTER_LEFT);

        // Only visibility is turned off here and managed keeps its default, so the box still takes
        // layout space until hiddenLoading is called.
        this.hbxLoading.setVisible(Boolean.FALSE);
    }

    @Override
    public void changeExpectedTotal(int newExpectedTotal) {
        this.expectedTotal = newExpectedTotal;
    }

    @Override
    public void changeNameToUse(@NonNull String newNameToUse) {
        this.nameToUse = newNameToUse;
    }

    @Override
    public void updateProgressWithNumber(int number) {
        // Name "Clientes", separator ": ", number 3 and expected total 10 give "Clientes: 3 / 10".
        this.lblItemName.setText(nameToUse + separate + number + " / " + expectedTotal);
    }

    @Override
    public void updateProgressWithPercentage(int percentage) {
        // Replaces the whole text and drops the name, so 45 gives "45%".
        this.lblItemName.setText(percentage + "%");
    }

    @Override
    public Node getLoadingComponent() {
        return this.hbxLoading;
    }

    @Override
    public void showLoading() {
        this.hbxLoading.setVisible(Boolean.TRUE);
        // Managed is restored as well, so the box takes its place in the parent's layout again.
        this.hbxLoading.setManaged(Boolean.TRUE);
    }

    @Override
    public void hiddenLoading() {
        this.hbxLoading.setVisible(Boolean.FALSE);
        this.hbxLoading.setManaged(Boolean.FALSE);
    }
}
