/*
 * Contract for a view that supplies the online status tab as a JavaFX GridPane.
 */
package br.com.pelretra.amtremoto.view.central.online;

import javafx.scene.layout.GridPane;

public interface OnlineStatusTabView {
    GridPane getOnlineTabView();
}
