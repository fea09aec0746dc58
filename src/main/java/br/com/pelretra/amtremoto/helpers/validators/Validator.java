/*
 * Supplies default null-or-empty checks that implementers inherit. Each overload tests for null
 * first, so the calls made on the argument afterwards never see null.
 */
package br.com.pelretra.amtremoto.helpers.validators;

import java.util.List;
import java.util.Map;

import javafx.scene.control.TextInputControl;

public interface Validator {

	default boolean isNull(Object data) {
		return data == null;
	}

	default boolean isNullOrEmpty(String data) {
		// A whitespace-only string counts as empty, so "  " returns true after trim.
		return isNull(data) || data.isEmpty() || data.trim().isEmpty();
	}

	default boolean isNullOrEmpty(TextInputControl data) {
		// A control counts as empty when its text is null, empty or whitespace only.
		return isNull(data) || isNullOrEmpty(data.getText());
	}

	default <T> boolean isNullOrEmpty(List<T> data) {
		return isNull(data) || data.isEmpty();
	}

	default <T> boolean isNullOrEmpty(Map data) {
		return isNull(data) || data.isEmpty();
	}

}
