/*
 * Implements AppFileChooser with two AWT FileDialogs, one for saving and one for loading, each
 * owned by a new Dialog with no parent. The directory and file-name settings go only to the save
 * dialog, and the extension setting is ignored. The Stage passed to either dialog method is not
 * used.
 */
package br.com.pelretra.amtremoto.helpers.templates;

import java.awt.Dialog;
import java.awt.FileDialog;
import java.io.File;

import javafx.stage.Stage;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class FileDialogHandler implements AppFileChooser {

    final FileDialog fd = new FileDialog(new Dialog((Dialog) null), "Salvar configurações", FileDialog.SAVE);
    final FileDialog carregar_configurações = new FileDialog(new Dialog((Dialog) null), "Carregar configurações", FileDialog.LOAD);

    @Override
    public void setExtension(String extension) {}

    @Override
    public void setInitialDirectory(File path) {
        fd.setDirectory(String.valueOf(path));
    }

    @Override
    public void setInitialFileName(String filename) {
        fd.setFile(filename);
    }

    @Override
    public File showSaveDialog(Stage stage) {
        // The AWT file dialog is modal, so setVisible blocks until the dialog closes; getFile is
        // null when the user cancels.
        fd.setVisible(true);
        if (fd.getFile() == null) return null;
        return new File(fd.getDirectory(), fd.getFile());
    }

    @Override
    public File showOpenDialog(Stage stage) {
        carregar_configurações.setVisible(true);
        if (carregar_configurações.getFile() == null) return null;
        // Joins directory and name as one string, while the save path uses the two-argument File
        // constructor.
        return new File(carregar_configurações.getDirectory() + carregar_configurações.getFile());
    }

}
