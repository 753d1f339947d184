/*
 * Loads drawables from URLs on background threads and caches them by URL through soft references,
 * which the VM may clear under memory pressure. loadDrawable returns a cached drawable at once.
 * Otherwise it starts a thread, returns null, and later hands the result to the ImageCallback on
 * the thread that called it.
 */
package com.sy.lovehome.download;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncImageLoader {

    /**
     * Worker threads write this map while the calling thread reads it; the synchronized wrapper
     * guards each single call.
     */
    private Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

    public Drawable loadDrawable(final String imageURL, final ImageCallback callback) {

        // A cached entry whose drawable was reclaimed, or whose load failed, falls through
        // to a new load.
        if (imageCache.containsKey(imageURL)) {

            SoftReference<Drawable> softReference = imageCache.get(imageURL);

            if (softReference != null) {
                Drawable cached = softReference.get();
                if (cached != null) {
                    return cached;
                }
            }

        }

        // Created on the calling thread, so that thread needs a Looper, and imageLoaded runs there
        // rather than on the worker.
        final Handler handler = new Handler() {
            public void handleMessage(Message message) {
                callback.imageLoaded((Drawable) message.obj);
                super.handleMessage(message);
            }
        };

        // Two calls for the same URL before the first finishes each start their own thread and
        // download.
        new Thread() {
            @Override
            public void run() {

                Drawable drawable = loadImageFromUrl(imageURL);

                // A failed load stores a reference to null, so the next call for this URL tries
                // again. The callback receives null in that case.
                imageCache.put(imageURL, new SoftReference<Drawable>(drawable));

                Message msg = handler.obtainMessage(0, drawable);
                handler.sendMessage(msg);

            }
        }.start();

        // Null here means the image is still loading; callers get it through imageLoaded.
        return null;
    }

    /**
     * Blocking network read, to be called off the UI thread. It returns null on a bad URL or an
     * I/O error and closes any stream it opened.
     */
    public Drawable loadImageFromUrl(String imageURL) {

        InputStream in = null;
        try {
            in = new URL(imageURL).openStream();
            return Drawable.createFromStream(in, "src");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public interface ImageCallback {
        public void imageLoaded(Drawable imageDrawable);
    }
}
