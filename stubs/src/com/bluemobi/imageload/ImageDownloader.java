// Stand-in for the bluemobi image loader (not served by a registry): shows the placeholder, then the
// picture from the memory cache, the file cache (within its lifetime) or HTTP, set on the main thread
// if the view still waits for that address.
package com.bluemobi.imageload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

public class ImageDownloader {
	private static LruCache<String, Bitmap> memory;
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final File dir;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageDownloader(Context context) {
		dir = new File(context.getCacheDir(), ImageDownloadUtil.fileDirs);
		synchronized (ImageDownloader.class) {
			if (memory == null) {
				memory = new LruCache<String, Bitmap>(ImageDownloadUtil.cache_size);
			}
		}
	}

	public void download(final String url, final ImageView view) {
		view.setTag(url);
		view.setImageDrawable(ImageDownloadUtil.drawable);
		if (url == null || url.length() == 0) {
			return;
		}
		Bitmap cached = memory.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				memory.put(url, bitmap);
				handler.post(new Runnable() {
					public void run() {
						if (url.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String url) {
		File file = new File(dir, Integer.toHexString(url.hashCode()));
		try {
			byte[] data;
			if (file.exists() && System.currentTimeMillis() - file.lastModified() < ImageDownloadUtil.save_time) {
				data = Files.readAllBytes(file.toPath());
			} else {
				InputStream in = new URL(url).openStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				in.close();
				data = out.toByteArray();
				dir.mkdirs();
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(data);
				fos.close();
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			return null;
		}
	}

	public void clear() {
		if (memory != null) {
			memory.evictAll();
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
