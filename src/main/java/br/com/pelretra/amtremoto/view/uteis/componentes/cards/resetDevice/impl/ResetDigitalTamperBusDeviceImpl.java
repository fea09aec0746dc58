package br.com.pelretra.amtremoto.view.uteis.componentes.cards.resetDevice.impl;

import br.com.pelretra.amtremoto.enums.reset.ResetOption;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.resetDevice.ResetDeviceCard;

import javafx.geometry.Insets;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

/**
 * The card is its own graphic, so getGraficCard returns this. A JavaFX node has one parent, so
 * each instance fits in only one layout at a time.
 */
public class ResetDigitalTamperBusDeviceImpl extends BorderPane implements ResetDeviceCard {
    private final ResetOption resetOption;
    private CheckBox cbxSelectDevice;
    
    public ResetDigitalTamperBusDeviceImpl(String deviceName, ResetOption resetOption) {
        // Convenience constructor: the device starts unselected.
        this(deviceName, false, resetOption);
    }
    
    /**
     * Cria um componente visual que represeta o dispositivo do barramento que será submetido a realizar o reset digital e/ou desbloqueio do sabotador
     * 
     * @param deviceName Nome do dispositivo a ser resetado
     * @param isSelected Se o dispositivo deve vir marcado para ser resetado
     * @param resetOption Tipo de reset que deverá ser submetido a este dispositivo
     */
    public ResetDigitalTamperBusDeviceImpl(String deviceName, boolean isSelected, ResetOption resetOption) {
        this.resetOption = resetOption;
        Label lblSelectDevice = ComponentesFactory.criarCheckHorizontal(deviceName, ContentDisplay.LEFT);
        // This cast assumes criarCheckHorizontal sets a CheckBox as the label's graphic. Any other
        // graphic throws ClassCastException here.
        this.cbxSelectDevice = (CheckBox)lblSelectDevice.getGraphic();
        cbxSelectDevice.setSelected(isSelected);
        
        GridPane contentGridPane = new GridPane();
        contentGridPane.setPadding(new Insets(10));
        contentGridPane.setMinWidth(200);
        contentGridPane.add(lblSelectDevice, 0, 0);
        // The background class goes on the inner grid and the shadow class on this pane, so each
        // style is applied to a different node.
        contentGridPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());
        
        setCenter(contentGridPane);
    }

    @Override
    public BorderPane getGraficCard() {
        return this;
    }
    
    @Override
    public void changeSelectionStatus(boolean isSelect) {
        cbxSelectDevice.setSelected(isSelect);
    }

    @Override
    public boolean deviceIsSelected() {
        // No selection flag is stored. The checkbox itself is the only source of the selected
        // state.
        return cbxSelectDevice.isSelected();
    }

    @Override
    public ResetOption getResetOption() {
        return resetOption;
    }
    
}
