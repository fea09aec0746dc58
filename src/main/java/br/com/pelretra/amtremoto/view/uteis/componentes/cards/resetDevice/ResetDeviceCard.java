package br.com.pelretra.amtremoto.view.uteis.componentes.cards.resetDevice;

import br.com.pelretra.amtremoto.enums.reset.ResetOption;

import javafx.scene.layout.BorderPane;

/**
 * Componente gráfico que representa um dispositivo AMT-Remoto que terá o seu reset digital e desbloqueio do
 * barramento realizado
 */
public interface ResetDeviceCard {
    /**
     * Returns the card as a node that can be placed in a layout.
     */
    BorderPane getGraficCard();
    
    /**
     * Troca o estado do checkbox de seleção
     */
    void changeSelectionStatus(boolean isSelect);
    
    /**
     * Reports the current checkbox state, which reflects user clicks as well as
     * changeSelectionStatus calls.
     */
    boolean deviceIsSelected();
    
    ResetOption getResetOption();
}
