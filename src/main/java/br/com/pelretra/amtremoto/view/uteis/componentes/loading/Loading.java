/*
 * Contract for a JavaFX loading node that callers place, show and hide.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.loading;

import javafx.scene.Node;

public interface Loading<E> {

    Node getLoadingComponent();

    void showLoading();

    void hiddenLoading();
}
