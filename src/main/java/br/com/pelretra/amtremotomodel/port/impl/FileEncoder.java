/*
 * Encrypts text with AES under a fixed in-class key and wraps the ciphertext in Base64, so decode
 * only reverses strings produced by this class's encode.
 */
package br.com.pelretra.amtremotomodel.port.impl;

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

public class FileEncoder implements AmtEncoder {

    /**
     * Sixteen key bytes, which makes a 128-bit AES key.
     */
    private final byte[] SECRET = {
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };
    /**
     * Passed to both Cipher.getInstance and SecretKeySpec; encode and decode must use the same
     * transformation so the provider picks matching mode and padding defaults.
     */
    private final String ENCRYPTION_TYPE = "AES";
    /**
     * Built once per instance and shared by encode and decode.
     */
    private final SecretKey secretKey = new SecretKeySpec(SECRET, ENCRYPTION_TYPE);

    @Override
    public String encode(String content) throws Exception {
        Cipher cipher = Cipher.getInstance(ENCRYPTION_TYPE);
        cipher.init(Cipher.ENCRYPT_MODE, this.secretKey);
        byte[] encryptedByte = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        // Base64 lets the binary ciphertext travel as a String; decode undoes this step first.
        return Base64.getEncoder().encodeToString(encryptedByte);
    }

    @Override
    public String decode(String content) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // Steps run in reverse of encode: Base64, then decrypt, then UTF-8. Malformed Base64
        // throws an unchecked IllegalArgumentException, while a wrong key or altered ciphertext
        // usually fails in doFinal with BadPaddingException.
        byte[] encryptedBytes = Base64.getDecoder().decode(content.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(ENCRYPTION_TYPE);
        cipher.init(Cipher.DECRYPT_MODE, this.secretKey);
        byte[] decryptedByte = cipher.doFinal(encryptedBytes);
        return new String(decryptedByte, StandardCharsets.UTF_8);
    }
}
