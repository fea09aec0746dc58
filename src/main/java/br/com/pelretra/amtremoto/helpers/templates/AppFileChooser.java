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
	 * Each implementation decides what the returned File points at.
	 */
	File showSaveDialog(Stage parent);

	File showOpenDialog(Stage parent);
}
