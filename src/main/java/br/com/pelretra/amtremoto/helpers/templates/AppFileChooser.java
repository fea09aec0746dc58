package br.com.pelretra.amtremoto.helpers.templates;

import java.io.File;

import javafx.stage.Stage;

/**
 * Common face over the JavaFX, AWT and Swing file dialogs.
 */
public interface AppFileChooser {
	void setExtension(String extension);

	void setInitialDirectory(File file);

	void setInitialFileName(String fileName);

	/**
	 * Returns the chosen file, or null when the user cancels.
	 */
	File showSaveDialog(Stage parent);

	File showOpenDialog(Stage parent);
}
