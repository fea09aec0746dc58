/*
 * Shows a progress log while a database repair runs. The constructor puts a read-only text area
 * inside a MensagemDialog and disables the button returned by getBtnSalvar. Callers then add lines
 * with appendLog and end with finish, which writes a closing message and enables that button
 * again. Both methods post their changes with Platform.runLater, so a worker thread can call them.
 * Each time the dialog is shown, it centers itself on the main stage.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

/**
 * Cria um dialog p/ exibir um log sobre o reparo do banco de dados
 */
public class RepairLogDialog {

    private final MensagemDialog dialog;
    private final TextArea logArea = new TextArea();

    /**
     * Cria o dialog logger
     */
    public RepairLogDialog() {
        logArea.setEditable(false);
        logArea.setWrapText(true);
        logArea.setPrefHeight(250);
        logArea.setPrefWidth(450);
        logArea.getStyleClass().add(ComponentesFactory.Estilo.TEXT_AREA_FLAT.getClasse());

        VBox container = new VBox(logArea);

        VBox.setMargin(logArea, new Insets(15, 0, 0, 0));

        dialog = new MensagemDialog(GlobalObjects.getStage(),
                StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_DIALOG_REPAIR_TITLE"),
                StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_DIALOG_WAIT_MESSAGE"),
                BaseDialog.TipoBotoes.BOTAO_FECHAR) {
            @Override
            protected void acaoBotaoOk() {
                Platform.runLater(() -> dismiss());
            }
        };
        this.dialog.getPaneConteudo().add(container, 0, 2);
        // Stays disabled until finish runs, so the user cannot close the dialog with this button
        // while the repair is still in progress.
        dialog.getBtnSalvar().setDisable(true);
        configStage();
    }

    /**
     * Configuração padrão inicial do dialog
     */
    private void configStage() {
        dialog.getDialog().setMinWidth(500);
        dialog.getDialog().setMaxWidth(500);
        // Centering happens in the shown handler because the dialog's real width and height are
        // known only after it is displayed. For example, a main stage at x=100 with width 1000 and
        // a dialog 500 wide gives x = 100 + 500 - 250 = 350.
        dialog.getDialog().setOnShown((WindowEvent event) -> {
            Stage primaryStage = GlobalObjects.getStage();
            double realWidth = dialog.getDialog().getWidth();
            double realHeight = dialog.getDialog().getHeight();
            double centerX = primaryStage.getX() + primaryStage.getWidth() / 2 - realWidth / 2;
            double centerY = primaryStage.getY() + primaryStage.getHeight() / 2 - realHeight / 2;
            dialog.getDialog().setX(centerX);
            dialog.getDialog().setY(centerY);
        });
    }

    /**
     * Exibe o dialog criado
     *
     */
    public void show() {
        dialog.mostrarDialog();
    }

    /**
     * Fecha o dialog
     *
     */
    public void dismiss() {
        dialog.fecharDialog();
    }

    /**
     * Add o texto no log - area de text do dialog
     *
     * @param message - texto a ser add
     */
    public void appendLog(String message) {
        // JavaFX controls must be changed on the application thread. Each message gets a trailing
        // newline, so every call starts a new line.
        Platform.runLater((() -> {
            logArea.appendText(message + "\n");
        }));
    }

    /**
     * Marca o reparo como concluído - habilita o botão de fechar
     *
     */
    public void finish() {
        Platform.runLater((() -> {
            logArea.appendText(StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_SYSTEM_DONE"));
            dialog.getBtnSalvar().setDisable(false);
        }));
    }

}
