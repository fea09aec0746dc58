/*
 * Shows a dialog when the database file is not found and lets the user pick a Firebird file,
 * returning whether a path was chosen. The dialog runs on the JavaFX thread, while the calling
 * thread waits on a future that the dialog's button actions complete.
 */
package br.com.pelretra.amtremoto.usecase;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.db.migration.dao.firebird.FirebirdConnection;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import javafx.application.Platform;
import javafx.stage.FileChooser;

public class MigrationHandler {

    /**
     * Must not be called on the JavaFX application thread: get would block the thread that has to
     * show the dialog, so the future would never complete.
     */
    public static boolean handleDbNotFound() {
        CompletableFuture<Boolean> interactionResult = new CompletableFuture<>();

        Platform.runLater(() -> {
            new MensagemDialog(
                    GlobalObjects.getStage(),
                    StringsSistema.getString("PELRETRA_ATENCAO"),
                    StringsSistema.getString("AMT_REMOTO_BACKUP_ERROR_FILE_NOT_FOUND"),
                    BaseDialog.TipoBotoes.BUTTON_SEARCH,
                    BaseDialog.TipoBotoes.BOTAO_CANCELAR) {

                @Override
                protected void acaoBotaoOk() {
                    super.acaoBotaoOk();

                    FileChooser fileChooser = new FileChooser();
                    fileChooser.setTitle(StringsSistema.getString("AMT_REMOTO_BACKUP_SELECT_DB_FILE"));
                    fileChooser.getExtensionFilters().add(
                            new FileChooser.ExtensionFilter("Firebird Database", "*.gdb", "*.fdb")
                    );

                    File selectedFile = fileChooser.showOpenDialog(GlobalObjects.getStage());

                    // Only an existing file is saved as the temporary database path and answers
                    // true. Closing the chooser or picking a missing file answers false.
                    if (selectedFile != null && selectedFile.exists()) {
                        saveNewPathLogic(selectedFile.getAbsolutePath());
                        interactionResult.complete(true);
                    } else {
                        interactionResult.complete(false);
                    }
                }

                @Override
                protected void acaoBotaoCancelar() {
                    super.acaoBotaoCancelar();
                    interactionResult.complete(false);
                }
            }.mostrarDialog();
        });

        try {
            return interactionResult.get();
        } catch (InterruptedException | ExecutionException e) {
            // An interrupted or failed wait is printed and treated as a cancel.
            e.printStackTrace();
            return false;
        }
    }

    private static void saveNewPathLogic(String newPath) {
        FirebirdConnection.setTempPath(newPath);
    }

}
