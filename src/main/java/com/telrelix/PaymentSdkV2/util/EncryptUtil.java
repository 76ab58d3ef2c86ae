/*
 * Encrypts text with AES-128 in CBC mode and turns it back, both as hex strings. The key is the
 * first 16 bytes of the SHA-256 digest of the seed's UTF-8 bytes, so a given seed always yields
 * the same key. encryptText puts a fresh random IV before the cipher text, and decryptText splits
 * it off again. Both methods catch every exception and return "".
 */
package com.telrelix.PaymentSdkV2.util;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the stored values with a key made from the seed; the text is hex, the random IV
 * first.
 */
public class EncryptUtil {
	private static final String CIPHER = "AES/CBC/PKCS5Padding";

	private static SecretKeySpec key(String seed) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		return new SecretKeySpec(hash, 0, 16, "AES");
	}

	public static String encryptText(String seed, String text) {
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(CIPHER);
			cipher.init(Cipher.ENCRYPT_MODE, key(seed), new IvParameterSpec(iv));
			// PKCS5 padding grows a 5-byte text to 16 bytes, so the result is 32 hex digits of IV
			// followed by 32 of cipher text.
			byte[] sealed = cipher.doFinal(text.getBytes("UTF-8"));
			return toHex(iv) + toHex(sealed);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * The text back, or "" when it was not made by encryptText with this seed.
	 */
	public static String decryptText(String seed, String encrypted) {
		try {
			byte[] all = fromHex(encrypted);
			Cipher cipher = Cipher.getInstance(CIPHER);
			// Input under 16 bytes makes the IV spec throw, and non-hex input makes fromHex throw;
			// both end in "".
			cipher.init(Cipher.DECRYPT_MODE, key(seed), new IvParameterSpec(all, 0, 16));
			return new String(cipher.doFinal(all, 16, all.length - 16), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// The mask keeps a negative byte from sign-extending, so -1 prints as ff, not
			// ffffffff.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	private static byte[] fromHex(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
