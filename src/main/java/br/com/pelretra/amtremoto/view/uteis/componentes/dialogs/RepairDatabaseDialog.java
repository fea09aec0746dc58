/*
 * Wraps a MensagemDialog owned by the global stage with OK and Cancel buttons, whose OK runs a
 * caller-supplied action. Platform.runLater runs tasks in the order they are posted, so the action
 * runs before the dialog is dismissed. The title and subtitle can be changed after construction.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;

import javafx.application.Platform;

public class RepairDatabaseDialog {

    private final MensagemDialog dialog;

    public RepairDatabaseDialog(String title, String text, Runnable action) {
        this.dialog = new MensagemDialog(GlobalObjects.getStage(), title, text, BaseDialog.TipoBotoes.BOTAO_OK,
                BaseDialog.TipoBotoes.BOTAO_CANCELAR) {

            @Override
            protected void acaoBotaoOk() {
                // Both steps are queued for the JavaFX application thread; the action is posted
                // first, so it runs before the dismiss.
                Platform.runLater(action);
                Platform.runLater(() -> RepairDatabaseDialog.this.dismiss());
            }
        };
    }

    public void show() {
        dialog.mostrarDialog();
    }

    public void dismiss() {
        dialog.fecharDialog();
    }

    public void setTitle(String title) {
        dialog.setTitulo(title);
    }

    public void setSubTitle(String subTitle) {
        dialog.setText(subTitle);
    }
}
