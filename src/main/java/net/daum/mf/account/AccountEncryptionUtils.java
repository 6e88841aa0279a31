/*
 * Encrypts and decrypts short strings with AES under keys derived from seed strings, storing
 * ciphertext as hex text. getEncryptedData always uses the key from CryptoHelper.getMasterKey2.
 * getDecryptedData tries that key first, then getMasterKey, then getNullMasterKey, and returns the
 * first non-null result. Failures are not reported: both low-level methods return null on any
 * exception.
 */
package net.daum.mf.account;

import android.content.Context;
import android.text.TextUtils;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AccountEncryptionUtils {
	private AccountEncryptionUtils() {
	}

	public static String decryptAes(String encrypted, String key) {
		String passWord = null;
		try {
			// The key string is only a seed; getRawKey turns its bytes into the 128-bit AES key.
			// If getRawKey returns an empty array, SecretKeySpec throws IllegalArgumentException,
			// which the catch turns into a null result.
			SecretKey secureKey = new SecretKeySpec(getRawKey(key.getBytes()), "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, secureKey);
			// Input is hex text, and the decrypted bytes are decoded with the platform default
			// charset, matching getBytes in encryptAes.
			passWord = new String(cipher.doFinal(CryptoHelper.hexToByteArray(encrypted)));
		} catch (Exception e) {
		}
		return passWord;
	}

	public static String encryptAes(String plain, String key) {
		String encrypted = null;
		try {
			SecretKey secureKey = new SecretKeySpec(getRawKey(key.getBytes()), "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, secureKey);
			encrypted = CryptoHelper.byteArrayToHex(cipher.doFinal((plain.getBytes())));
		} catch (Exception e) {
		}
		return encrypted;
	}

	public static String getDecryptedData(Context con, String encryptedData) {
		// Null or empty input returns null without trying any key.
		if (TextUtils.isEmpty(encryptedData)) {
			return null;
		}

		// A key that cannot decrypt makes decryptAes return null, so the next key is tried; if all
		// three fail the result is null.
		String ret = AccountEncryptionUtils.decryptAes(encryptedData, CryptoHelper.getMasterKey2(con));
		if (ret != null) {
			return ret;
		}

		ret = AccountEncryptionUtils.decryptAes(encryptedData, CryptoHelper.getMasterKey(con));
		if (ret != null) {
			return ret;
		}

		ret = AccountEncryptionUtils.decryptAes(encryptedData, CryptoHelper.getNullMasterKey());
		if (ret != null) {
			return ret;
		}

		return ret;
	}

	public static String getEncryptedData(Context con, String rawData) {
		if (TextUtils.isEmpty(rawData)) {
			return null;
		}

		return AccountEncryptionUtils.encryptAes(rawData, CryptoHelper.getMasterKey2(con));
	}

	private static byte[] getRawKey(byte[] seed) {
		try {
			KeyGenerator kgen = KeyGenerator.getInstance("AES");
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
			// Seeding before any output makes this generator's output depend on the seed, so the
			// same key string yields the same AES key for encrypting and decrypting.
			sr.setSeed(seed);
			kgen.init(128, sr);
			SecretKey skey = kgen.generateKey();
			return skey.getEncoded();
		} catch (NoSuchAlgorithmException e) {
		} catch (NoSuchProviderException e) {
		}
		// Reached when the algorithm or the named provider is unavailable; callers then fail in
		// SecretKeySpec and return null.
		return new byte[0];
	}
}
