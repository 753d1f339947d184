// Stand-in for kobjects' Base64 (bundled with ksoap2, not served by a registry): hands on to java.util.Base64.
package org.kobjects.base64;

public class Base64 {
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
