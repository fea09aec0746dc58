/*
 * Adapts one JavaFX FileChooser to AppFileChooser by forwarding every setting and both dialogs to
 * it, so the settings made before a dialog carry over to later save and open calls.
 */
package br.com.pelretra.amtremoto.helpers.templates;

import java.io.File;

import javafx.stage.FileChooser;
import javafx.stage.Stage;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class FileChooserHandler implements AppFileChooser {

	final FileChooser fileChooser = new FileChooser();

	@Override
	public void setExtension(String extension) {
		// The passed string is only the filter's description, and its pattern is the literal "*";
		// addAll means that repeated calls add more filters rather than replacing the first.
		fileChooser.getExtensionFilters().addAll(
				new FileChooser.ExtensionFilter(extension, "*"));
	}

	@Override
	public void setInitialDirectory(File path) {
		fileChooser.setInitialDirectory(path);
	}

	@Override
	public void setInitialFileName(String filename) {
		fileChooser.setInitialFileName(filename);
	}

	@Override
	public File showSaveDialog(Stage stage) {
		return fileChooser.showSaveDialog(stage);
	}

	@Override
	public File showOpenDialog(Stage stage) {
		return fileChooser.showOpenDialog(stage);
	}

}
