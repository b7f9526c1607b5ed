package com.rennovio.sdk;

import java.security.MessageDigest;

/** Also gives the reward server replacement its sign key. */
public final class CryptoUtils {

	/** MD5 of the text as 32 lower-case hex digits. */
	public static String encode(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
