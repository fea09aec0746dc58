/*
 * Turns text into an RC4-encrypted, Base64-encoded string and back, with one fixed key shared by
 * both directions, so passing encode's output to decode gives back the original text.
 */
package br.com.pelretra.db.migration.dao.helpers;

import br.com.pelretra.amtremotomodel.port.AmtEncoder;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class PasswordHandler implements AmtEncoder {

	// Placeholder RC4 key (20 bytes)
	private static final byte[] SECRET = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }; 

	@Override
	public String encode(String content) throws Exception {
		// A new Cipher is built on every call, so no cipher state carries over between calls. RC4
		// is a stream cipher, so the encrypted bytes match the UTF-8 input in length: for example,
		// 5 input bytes give 5 cipher bytes and an 8-character Base64 string.
		Cipher cipher = Cipher.getInstance("RC4");
		SecretKey secretKey = new SecretKeySpec(SECRET, "RC4");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);

		byte[] encryptedByte = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(encryptedByte);
	}

	@Override
	public String decode(String content)
			throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException {
		// This reverses encode: Base64 text becomes cipher bytes, RC4 with the same key gives the
		// plain bytes, and those are read as UTF-8. Input that is not valid Base64 makes the
		// decoder throw IllegalArgumentException.
		byte[] encodedBytes = Base64.getDecoder().decode(content.getBytes());
		SecretKeySpec secretKeySpec = new SecretKeySpec(SECRET, "RC4");
		Cipher cipher = Cipher.getInstance("RC4");
		cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);


		return new String(cipher.doFinal(encodedBytes), StandardCharsets.UTF_8);
	}
}
