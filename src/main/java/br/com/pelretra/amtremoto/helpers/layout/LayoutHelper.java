package br.com.pelretra.amtremoto.helpers.layout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

/**
 * Builds grid columns and panes. The column counts and heights depend on the scene passed to the
 * constructor.
 */
public class LayoutHelper {

    private final Scene sceneReference;

    /**
     *
     * @param sceneReference: precisa passar o objeto scene para que o mesmo seja utilizado
     *                          como base para obter a largura e altura da tela.
     */
    public LayoutHelper(Scene sceneReference) {
        this.sceneReference = sceneReference;
    }

    /**
     * Without a scene, only the methods that do not read sceneReference can be used.
     * getNumberOfColumns, getNumberOfColumnsSmall and getSceneHeight would throw
     * NullPointerException.
     */
    public LayoutHelper(){
        this.sceneReference = null;
    }

    /**
     * Adds the listener to the scene's width while the pane is in a scene. It is removed when the
     * pane leaves the scene and added back if the pane is shown again, so the scene, which lives
     * for the whole session, lets go of a pane that is no longer shown.
     */
    public void addWidthListener(Node pane, ChangeListener<Number> listener) {
        sceneReference.widthProperty().addListener(listener);
        pane.sceneProperty().addListener((observable, oldScene, newScene) -> {
            sceneReference.widthProperty().removeListener(listener);
            if (newScene != null) {
                sceneReference.widthProperty().addListener(listener);
            }
        });
    }

    /**
     * Retorna uma lista de colunas (componente javafx: coluna do grid), com o número de colunas definido
     * com base na largura da tela e a largura de cada coluna(setPercent) dividida igualmente entre elas.
     */
    public List<ColumnConstraints> generateColumns() {

        int numberOfColumns = getNumberOfColumns();

        return generateColumns(numberOfColumns);
    }

    /**
     * Each column gets an equal share of 100 percent, for example 3 columns give 33.33 each. Zero
     * or negative numberOfColumns gives an empty list.
     */
    public List<ColumnConstraints> generateColumns(int numberOfColumns) {

        double columnPercentage = 100.0 / numberOfColumns;

        List<ColumnConstraints> columns = new ArrayList<>();

        for (int i = 0; i < numberOfColumns; i++) {

            ColumnConstraints column = new ColumnConstraints();

            column.setPercentWidth(columnPercentage);
            column.setHgrow(Priority.ALWAYS);

            columns.add(column);
        }

        return columns;
    }


    /**
     * É definido baseado em uma largura padrão, quanto maior a janela, mais colunas podem ser posicionadas na mesma linha.
     */
    public int getNumberOfColumns() {
        // A width of 1400 or less gives 1 column, up to 1600 gives 2, and anything wider gives 3.
        // The width is truncated to int before comparing.
        int gridWidth = (int) sceneReference.getWidth();
        if (gridWidth <= 1400) {
            return 1;
        } else if (gridWidth <= 1600) {
            return 2;
        } else
            return 3;
    }

    public int getNumberOfColumnsSmall() {
        int gridWidth = (int) sceneReference.getWidth();
        // The small variant switches earlier: up to 1099 gives 1, up to 1499 gives 2, and wider
        // gives 3.
        if (gridWidth <= 1099) {
            return 1;
        } else if (gridWidth <= 1499) {
            return 2;
        } else
            return 3;
    }

    public int getSceneHeight(){
        return (int) sceneReference.getHeight();
    }

    public void removeConstraints(GridPane gridPane) {

        try {


            // The count is taken once before removing, because the list shrinks while index 0 is
            // removed each pass.
            int numberOfConstraints = gridPane.getColumnConstraints().size();

            for (int i = 0; i < numberOfConstraints; i++) {
                gridPane.getColumnConstraints().remove(0);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The column always takes 100 percent width. Only Priority arguments are applied; others are
     * ignored, and if several Priority values are passed the last one wins.
     */
    public ColumnConstraints getColumnConstraints(Object... params) {
        ColumnConstraints column = new ColumnConstraints();
        column.setPercentWidth(100);

        if (params != null && params.length > 0) {
            List<Object> paramsList = Arrays.asList(params);

            paramsList.forEach(param -> {
                if (param instanceof Priority) {
                    column.setHgrow((Priority) param);
                }
            });
        }

        return column;
    }

    public GridPane getGridPane(int hGapAndVGap, Object... params) {
        return getGridPane(hGapAndVGap, hGapAndVGap, params);
    }

    /**
     * Insets set the padding, with the last one winning. ColumnConstraints are appended in
     * argument order, and other types are ignored.
     */
    private GridPane getGridPane(int hGap, int vGap, Object... params) {
        GridPane paneContent = new GridPane();

        paneContent.setHgap(hGap);
        paneContent.setVgap(vGap);

        if (params != null && params.length > 0){

            List<Object> paramsList = Arrays.asList(params);

            paramsList.forEach(param -> {
                if (param instanceof Insets){
                    paneContent.setPadding((Insets) param);
                }

                if (param instanceof ColumnConstraints){
                    paneContent.getColumnConstraints().add((ColumnConstraints) param);
                }
            });
        }

        return paneContent;
    }

    public Scene getSceneReference() {
        return sceneReference;
    }
}
