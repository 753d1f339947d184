/*
 * Shows a remote image in an ImageView. It tries a soft-reference memory map first, then a PNG in
 * the app cache directory, then a download on a new thread. Downloaded bytes come back through
 * mHandler, which decodes them, sets the view only if the view still expects that URL, caches the
 * bitmap and writes the file. One instance is kept per Context. mHandler takes the looper of the
 * constructing thread, so from must run on a thread that has a looper.
 */
package com.dratatec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Stack;
import java.util.WeakHashMap;

public class ImageManager {
	/**
	 * Weakly keyed by the Context given to from. Each Context gets its own memory cache, while all
	 * of them share the same cache-directory files.
	 */
	private static Map<Context, ImageManager> sInstanceMap = new WeakHashMap<Context, ImageManager>();

	private Context mContext;
	private Bitmap bitmap;
	/** This is our primary cache. */
	private Map<String, SoftReference<Bitmap>> mImageMap = new HashMap<String, SoftReference<Bitmap>>();

	private Stack<ImageRef> mImageQueue = new Stack<ImageRef>();
	private Queue<ImageRef> mRequestQueue = new LinkedList<ImageRef>();
	/** The URL most recently requested for each ImageView. */
	private Map<ImageView, String> mViewUrls = new WeakHashMap<ImageView, String>();
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ImageRef imageRef = (ImageRef) msg.obj;

			if (imageRef.imageBytes != null) {
				bitmap = BitmapFactory.decodeByteArray(imageRef.imageBytes,
						0, imageRef.imageBytes.length);
				// If a view is reused for another URL while a download runs, it keeps its newer
				// image, because only the latest URL that displayImage recorded for it matches.
				if (imageRef.url.equals(mViewUrls.get(imageRef.imageView))) {
					imageRef.imageView.setImageBitmap(bitmap);
				}
				SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(
						bitmap);
				mImageMap.put(imageRef.url, softRef);

				// filePath came from urlToFilePath in displayImage, so the next lookup for this
				// URL finds the file.
				writeToSd(imageRef.filePath, bitmap);
			}
		}
	};

	class ImageRef {
		ImageView imageView;
		String url;
		String filePath;
		byte[] imageBytes;

		ImageRef(ImageView imageView, String url, String filePath,
				byte[] imageBytes) {
			this.imageView = imageView;
			this.url = url;
			this.filePath = filePath;
			this.imageBytes = imageBytes;
		}
	}

	/**
	 * On any exception the stack trace is printed and no message is sent, so the view keeps its
	 * default image.
	 */
	class MyThread extends Thread {
		ImageRef imageRef;

		public MyThread(ImageRef imageRef) {
			this.imageRef = imageRef;
		}

		@Override
		public void run() {
			super.run();
			try {
				byte[] imageBytes;
				imageBytes = getUri(imageRef.url);
				imageRef.imageBytes = imageBytes;
				System.out.println(imageRef.imageBytes);
				Message msg = new Message();
				msg.obj = imageRef;
				mHandler.sendMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private byte[] getUri(String address) throws Exception {
			URL url = new URL(address);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream inStream = conn.getInputStream();
			byte[] data = readStream(inStream);
			return data;
		}

		public byte[] readStream(InputStream inStream) throws Exception {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.close();
			inStream.close();
			return outStream.toByteArray();
		}
	}

	private ImageManager(Context context) {
		Context appContext = context.getApplicationContext();
		// Keeps the application context when one is available; it is used only for getCacheDir.
		mContext = appContext != null ? appContext : context;

	}

	public static ImageManager from(Context context) {
		ImageManager instance = sInstanceMap.get(context);
		if (instance == null) {
			instance = new ImageManager(context);
			sInstanceMap.put(context, instance);
		}
		return instance;
	}

	private Bitmap loadFromMap(String url) {
		Bitmap result = null;
		// Returns null for an unknown URL or for a SoftReference that the collector has cleared.
		if (mImageMap.containsKey(url)) {
			SoftReference<Bitmap> softRef = mImageMap.get(url);
			if (softRef != null) {
				result = softRef.get();
			}
		}
		return result;
	}

	private Bitmap loadFromSd(String url) {
		String path = urlToFilePath(url);
		return BitmapFactory.decodeFile(path);
	}

	private String urlToFilePath(String url) {
		StringBuilder builder = new StringBuilder();
		// The path is getCacheDir, a slash, MD5.Md5(url) and ".png". loadFromSd and the downloaded
		// write both use it.
		builder.append(mContext.getCacheDir().toString()).append('/');
		builder.append(MD5.Md5(url)).append(".png");
		return builder.toString();
	}

	/**
	 * Despite its name, this writes wherever filePath points. Any exception is swallowed, so a
	 * failed write just leaves no cached file.
	 */
	private void writeToSd(String filePath, Bitmap bitmap) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(filePath));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 回收缓存中的所有位图
	 */
	public void pause() {
		clearCache();
	}

	public void pause(List<String> imagePass) {
		clearCache(imagePass);
	}

	private void clearCache(List<String> imagePass) {
		System.out.println("开始清理");
		// Recycles each cached bitmap whose URL is not in imagePass, but leaves the entries in
		// place; displayImage then sees isRecycled and falls back to the file.
		for (int i = 0; i < mImageMap.keySet().toArray().length; i++) {
			if (!imagePass.contains(mImageMap.keySet().toArray()[i].toString())) {
				System.out.println("清理第" + i + "个");
				if (mImageMap.get(mImageMap.keySet().toArray()[i]) != null
						&& mImageMap.get(mImageMap.keySet().toArray()[i]).get() != null
						&& !mImageMap.get(mImageMap.keySet().toArray()[i]).get().isRecycled()) {
					mImageMap.get(mImageMap.keySet().toArray()[i]).get().recycle();
				}
			}
		}
	}

	private void clearCache() {
		System.out.println(mImageMap.keySet().toArray().length);
		int tag = 0;
		int tag2 = 0;
		// Recycles every live cached bitmap but keeps the keys, so later lookups fall through to
		// the file on disk.
		for (int i = 0; i < mImageMap.keySet().toArray().length; i++) {
			tag++;
			String path = mImageMap.keySet().toArray()[i].toString();
			if (!(mImageMap.get(path).get() == null)
					&& !mImageMap.get(path).get().isRecycled()) {

				mImageMap.get(path).get().recycle();
				tag2++;
			}
		}
	}

	public void displayImage(ImageView imageView, String url, int defaultImage) {

		// 设置默认图片
		if (defaultImage != 0) {
			imageView.setImageResource(defaultImage);
		}

		// Recorded before the null check, so a null url also stops any earlier download from
		// setting this view.
		mViewUrls.put(imageView, url);
		if (url != null) {
			// 在cache里面寻找
			Bitmap bitmap = loadFromMap(url);
			// A bitmap recycled by pause counts as a miss.
			if (bitmap != null && !bitmap.isRecycled()) {
				imageView.setImageBitmap(bitmap);
				System.out.println("cache有");
			} else {

				// 在内存卡里面寻找
				String filePath = urlToFilePath(url);
				bitmap = loadFromSd(url);
				if (bitmap != null) {
					SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(
							bitmap);
					mImageMap.put(url, softRef);
					imageView.setImageBitmap(bitmap);
					System.out.println("本地有");
				} else {
					// 在网上下载
					System.out.println("下载吧");
					// Each miss starts its own thread, so repeated calls for the same uncached URL
					// each download it.
					MyThread thread = new MyThread(new ImageRef(imageView, url,
							filePath, null));
					thread.start();
				}
			}

		}

	}

}
