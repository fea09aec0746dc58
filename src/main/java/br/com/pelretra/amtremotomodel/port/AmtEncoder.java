/*
 * Contract for turning text into an encoded string and back; decode is expected to reverse encode,
 * and its checked exceptions are the javax.crypto failures of a cipher-based implementation.
 */
package br.com.pelretra.amtremotomodel.port;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface AmtEncoder {

    String encode(String content) throws Exception;

    String decode(String content) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException;
}
