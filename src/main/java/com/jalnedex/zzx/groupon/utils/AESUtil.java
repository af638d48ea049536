/*
 * encrypt and decrypt are inverses that share getKey and the hex helpers. decrypt undoes encrypt's
 * steps in reverse order and reads the IV back from the first 16 bytes. Because the IV is random,
 * encrypting the same text twice gives different output.
 */
package com.jalnedex.zzx.groupon.utils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密(本地缓存文件用)。密钥串长度任意：取其UTF-8字节的SHA-256前16字节作AES-128密钥。
 * 模式AES/CBC/PKCS5Padding，每次加密随机生成16字节IV，放在密文前面，整体转成十六进制文本。
 */
public class AESUtil {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private static final int IV_LENGTH = 16;

	public static String encrypt(String key, String plainText) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, getKey(key), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
		// Example: 5 bytes of UTF-8 text pad to one 16-byte block, so out is 32 bytes and the hex
		// result is 64 characters.
		byte[] out = new byte[IV_LENGTH + encrypted.length];
		System.arraycopy(iv, 0, out, 0, IV_LENGTH);
		System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
		return toHex(out);
	}

	/**
	 * 不是encrypt产生的文本(非十六进制、长度不对或密钥不符)时抛出异常
	 */
	public static String decrypt(String key, String cipherText) throws Exception {
		byte[] data = fromHex(cipherText.trim());
		// At least one byte must follow the IV. PKCS5 output is a whole number of 16-byte blocks,
		// so anything encrypt produced is at least 32 bytes.
		if (data.length <= IV_LENGTH) {
			throw new IllegalArgumentException("cipher text too short");
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, getKey(key),
				new IvParameterSpec(Arrays.copyOfRange(data, 0, IV_LENGTH)));
		byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
		return new String(plain, "UTF-8");
	}

	private static SecretKeySpec getKey(String key) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Masking with 0xff turns a negative byte such as -1 into 255, printed as "ff" rather
			// than a sign-extended value.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private static byte[] fromHex(String hex) {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("odd hex length");
		}
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			// Character.digit returns -1 for any character outside 0-9, a-f and A-F, which the
			// check below rejects; upper-case hex is accepted.
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("not a hex string");
			}
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
