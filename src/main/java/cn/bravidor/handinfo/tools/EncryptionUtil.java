/*
 * Computes the MD5 hash of a string's GB2312 bytes as 32 lowercase hex characters.
 */
package cn.bravidor.handinfo.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具类
 */

public class EncryptionUtil {

	private EncryptionUtil() {
	}

	public static String md5(final String value) {
		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			final byte[] result = digest.digest(value.getBytes("GB2312"));
			final StringBuilder sb = new StringBuilder(result.length * 2);
			for (byte b : result) {
				// Bytes below 0x10 get a leading zero, so 0x0A becomes "0a" and every byte gives
				// two characters.
				if ((b & 0xFF) < 0x10)
					sb.append("0");
				sb.append(Integer.toHexString(b & 0xFF));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Checked exceptions are rethrown unchecked, so callers need no try block.
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
	}

}
