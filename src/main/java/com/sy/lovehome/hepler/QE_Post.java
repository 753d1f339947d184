/*
 * Turns a bitmap into JPEG bytes at quality 80, or into the Base64 text of those bytes so they can
 * be sent as a string.
 */
package com.sy.lovehome.hepler;

import java.io.ByteArrayOutputStream;

import org.kobjects.base64.Base64;

import android.graphics.Bitmap;

/**
 * 上传图片：把位图压缩成JPEG字节，或其Base64文本
 */
public class QE_Post {

	public static byte[] bitmapToByteArray(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}

	public static String uppic(Bitmap bitmap) {
		// Compresses the bitmap again on every call.
		return Base64.encode(bitmapToByteArray(bitmap));
	}
}
