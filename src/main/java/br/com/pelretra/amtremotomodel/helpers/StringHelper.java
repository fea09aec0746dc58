/*
 * Static string utilities for null-safe trimming, escaping text for a JSON string, stripping
 * accents, and sanitizing text for file names and messages. The methods are independent, and none
 * keeps state.
 */
package br.com.pelretra.amtremotomodel.helpers;

import java.text.Normalizer;

public abstract class StringHelper {

	public static String getValueOrEmptyIfNull(String value) {
		return value != null ? value.trim() : "";
	}

	public static String getUppercaseValueOrEmptyIfNull(String value) {
		return StringHelper.getValueOrEmptyIfNull(value).toUpperCase();
	}

	public static String getValueOrDefaultIfNull(String value, String defaultValue) {
		// Emptiness is tested on the trimmed value, but the original is returned. So "  a " comes
		// back with its spaces, while "   " gives defaultValue.
		return StringHelper.getValueOrEmptyIfNull(value).isEmpty() ? defaultValue : value;
	}
	
	public static String cleanForJson(String input) {

		if (input == null) {
			return null;
		}

		StringBuilder cleaned = new StringBuilder(input.length());

		for (char c : input.toCharArray()) {
			switch (c) {
			case '\\':
				cleaned.append("\\\\");
				break;
			case '"':
				cleaned.append("\\\"");
				break;
			case '\b':
				cleaned.append("\\b");
				break;
			case '\f':
				cleaned.append("\\f");
				break;
			case '\n':
				cleaned.append("\\n");
				break;
			case '\r':
				cleaned.append("\\r");
				break;
			case '\t':
				cleaned.append("\\t");
				break;
			default:
				if (c < 32) { // Escape all control characters (less than space)
					cleaned.append(String.format("\\u%04x", (int) c));
				} else {
					cleaned.append(c);
				}
			}
		}

		return cleaned.toString();
	}

	public static String removeAccent(String texto)
	{
	    String textoNormalizado = Normalizer.normalize(texto, Normalizer.Form.NFD);
	    // NFD splits a letter such as é into e plus a combining mark, and this regex removes that
	    // mark along with every other non-ASCII character.
	    return textoNormalizado.replaceAll("[^\\p{ASCII}]", "");
	}
	
	 /**
	  * Maps backslash, slash, colon, asterisk and pipe to '-', the double quote to a single quote,
	  * and angle brackets to parentheses, then trims. For example "a/b:c" becomes "a-b-c".
	  */
	 public static String sanitizeForFileName(String text) {
	        return text.replaceAll("\\\\", "-")
	                .replaceAll("/", "-")
	                .replaceAll(":", "-")
	                .replaceAll("\\*", "-")
	                .replaceAll("\"", "'")
	                .replaceAll("<", "(")
	                .replaceAll(">", ")")
	                .replaceAll("\\|", "-")
	                .trim();
	    }
	 
	 /**
	  * Unlike removeAccent, this keeps only letters, digits, space and a fixed set of ASCII
	  * punctuation. So 'ç' becomes 'c', while tabs and other unlisted characters are dropped.
	  */
	 public static String sanitizeForMessages(String input) {
		 
		    // Normaliza para decompor acentos (NFD = Normalization Form Decomposition)
		    String normalized = Normalizer.normalize(input, Normalizer.Form.NFD);

		    // Remove qualquer caractere combinante, como sinais de acento
		    String withoutAccents = normalized.replaceAll("\\p{M}", "");

		    // Remove qualquer caractere fora da lista permitida
		    return withoutAccents.replaceAll("[^a-zA-Z0-9=+\\-@\\\\_':,.*!\"#\\$%&()/<>?^~\\[\\]\\{\\}| ]", "");
		}

}
