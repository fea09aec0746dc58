package br.com.pelretra.amtremoto.view.uteis.componentes.cards.updateDevice;

import javafx.scene.Node;

/**
 * An implementation may return itself as the node, as Amt9000UpdateDeviceFirmwareComponent does.
 */
public interface UpdateDeviceFirmwareComponent {
    /**
     * Permite o acesso ao componente visual associado a este dispositivo
     */
    Node getVisualUpdateDeviceFirmwareComponent();
}
