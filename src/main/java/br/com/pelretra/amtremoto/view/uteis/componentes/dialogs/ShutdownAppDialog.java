/*
 * Shows an attention message on the main stage asking for an app restart. Its OK button queues
 * Platform.exit with runLater, so the JavaFX application shuts down after the button handler
 * returns.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;

import javafx.application.Platform;

public class ShutdownAppDialog {

    public void showMessageAndCloseApp() {
        new MensagemDialog(GlobalObjects.getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_ATENCAO_REINICIAR_APP"),
                BaseDialog.TipoBotoes.BOTAO_OK) {
            @Override
            protected void acaoBotaoOk() {
                Platform.runLater(() -> {
                    Platform.exit();
                });
            }
        }.mostrarDialog();
    }
}
