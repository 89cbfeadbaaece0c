/*
 * DisplayImage tags the view with its URL. It then shows a cached bitmap at once, or shows the
 * stub and queues getBitmap on the shared single-thread executor. getBitmap checks the cache
 * again, because an earlier queued request for the same URL may already have filled it. If not, it
 * downloads and decodes the image, and the result is posted back to the main thread.
 */
package com.valtedor.chest.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images off the main thread and sets them on their view on the main thread. Loaded
 * images stay in a memory cache shared by every loader, and one download thread serves them all,
 * so each URL is fetched once.
 */
public class ImageLoader {

	/**
	 * Every access synchronizes on the map itself, because the main thread reads it while the
	 * download thread writes it.
	 */
	private static final Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();
	private static final ExecutorService executorService = Executors.newSingleThreadExecutor();
	/**
	 * Bound to the main looper because views may only be changed on that thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	// Shown while the image loads; 0 leaves the view as it is.
	private final int stub_id;

	public ImageLoader(Context context, int stub_id) {
		this.stub_id = stub_id;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Set before the cache lookup, so any pending download for this view's old URL sees the
		// new tag and drops its result.
		imageView.setTag(url);
		Bitmap bitmap;
		synchronized (memoryCache) {
			bitmap = memoryCache.get(url);
		}
		// A cached null from a failed fetch does not count as a hit here. That URL is queued
		// again, and getBitmap then answers it from the cache.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		if (stub_id != 0) {
			imageView.setImageResource(stub_id);
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = getBitmap(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A recycled view may have been given another URL meanwhile.
						if (loaded != null && url.equals(imageView.getTag())) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		synchronized (memoryCache) {
			if (memoryCache.containsKey(url)) {
				return memoryCache.get(url);
			}
		}
		Bitmap bitmap = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			// Any other status leaves bitmap null.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			}
			conn.disconnect();
			// An image the server does not have is remembered as well, so it is not asked for again.
			synchronized (memoryCache) {
				memoryCache.put(url, bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
