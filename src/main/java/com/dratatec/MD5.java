/*
 * Returns the MD5 digest of the text's UTF-8 bytes as 32 lowercase hex digits.
 */
package com.dratatec;

import java.security.MessageDigest;

/**
 * MD5摘要，十六进制小写
 */
public class MD5 {
	public static String Md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask turns each byte into 0 to 255, so a byte of -1 prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
