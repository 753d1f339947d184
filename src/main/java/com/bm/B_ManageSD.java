/*
 * Saves bitmaps as PNG files below the external storage root and decodes them back from there.
 */
package com.bm;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

/**
 * SD卡上的图片缓存，路径相对于SD卡根目录
 */
public class B_ManageSD {
	public static boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

	public static void writeBitmap(String dir, String name, Bitmap bitmap) {
		try {
			// dir and name are joined as plain text, so dir needs a trailing slash: "img/" plus
			// "a.png" gives img/a.png.
			File file = new File(Environment.getExternalStorageDirectory(), dir + name);
			// Missing folders are made first, because opening the output stream fails when the
			// parent is absent.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Bitmap getBitmap(String path) {
		return BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), path).getPath());
	}
}
