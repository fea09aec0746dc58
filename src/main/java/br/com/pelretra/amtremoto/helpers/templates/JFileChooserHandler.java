/*
 * Implements AppFileChooser with one shared Swing JFileChooser. The filter, directory and selected
 * file set beforehand apply to both the save and open dialogs, and a selection made in one dialog
 * stays set for the next call.
 */
package br.com.pelretra.amtremoto.helpers.templates;

import java.io.File;

import javafx.stage.Stage;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class JFileChooserHandler implements AppFileChooser {

    final JFileChooser jFileChooser = new JFileChooser();

    @Override
    public void setExtension(String extension) {
        // The argument becomes only the filter's description; the filter accepts files whose
        // extension is json, compared case-insensitively, and also shows directories.
        FileNameExtensionFilter fileNameExtensionFilter = new FileNameExtensionFilter(extension, "json");
        jFileChooser.setFileFilter(fileNameExtensionFilter);
    }

    @Override
    public void setInitialDirectory(File path) {
        jFileChooser.setCurrentDirectory(path);
    }

    @Override
    public void setInitialFileName(String filename) {
        jFileChooser.setName(filename);
        // The name field is pre-filled by setSelectedFile; setName only sets the Swing component's
        // name.
        jFileChooser.setSelectedFile(new File(filename));
    }

    @Override
    public File showSaveDialog(Stage stage) {
        // A null parent means the dialog has no owner window, and the Stage is ignored. Returns
        // null unless the user approves; on approval it returns the selected file.
        final var response = jFileChooser.showSaveDialog(null);
        return (response != JFileChooser.APPROVE_OPTION ? null : jFileChooser.getSelectedFile());
    }

    @Override
    public File showOpenDialog(Stage stage) {
        final var response = jFileChooser.showOpenDialog(null);
        // The Stage is ignored here as well; on approval the result is a new File built from the
        // selection's absolute path.
        return (response != JFileChooser.APPROVE_OPTION ? null : new File(jFileChooser.getSelectedFile().getAbsolutePath()));
    }

}
