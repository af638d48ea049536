/*
 * Loads network images for views and keeps decoded bitmaps in one process-wide map of soft
 * references keyed by URL. loadImage answers at once from that map when it holds a live bitmap
 * that has not been recycled. Otherwise it returns null, downloads on ThreadPoolUtils' pool,
 * stores any decoded bitmap and posts the result to the main thread for the callback. download
 * turns I/O errors, non-200 replies and running out of memory while decoding into null.
 */
package com.jalnedex.zzx.groupon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络图片加载：内存中已有时直接返回位图；否则返回null，在线程池中下载，
 * 完成后在主线程回调ImageDownloadCallBack(下载失败时位图为null)
 */
public class LoadImg {

	/**
	 * Static, so every LoadImg shares one cache. Soft references let the garbage collector drop
	 * bitmaps under memory pressure, after which get() yields null and the URL is downloaded
	 * again. Reads and writes lock on the map itself because pool threads write while the caller's
	 * thread reads.
	 */
	private static final Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	private Context context;

	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread built this
	 * LoadImg.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public LoadImg(Context context) {
		this.context = context;
	}

	public Bitmap loadImage(final ImageView imageView, final String imageUrl,
			final ImageDownloadCallBack callBack) {
		synchronized (imageCache) {
			SoftReference<Bitmap> ref = imageCache.get(imageUrl);
			// 调用者用过后可能回收了位图（如分享时压缩），回收了的当作没有缓存
			Bitmap cached = ref == null ? null : ref.get();
			if (cached != null && !cached.isRecycled()) {
				return cached;
			}
		}
		// A miss always starts a fresh download. Two misses for the same URL start two downloads,
		// and the later put replaces the earlier entry.
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(imageUrl);
				if (bitmap != null) {
					synchronized (imageCache) {
						imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
					}
				}
				// Posted even when bitmap is null, so the caller also learns of a failure; it gets
				// back the same imageView it passed in.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// With a null callBack the download still fills the cache for the next
						// call.
						if (callBack != null) {
							callBack.onImageDownload(imageView, bitmap);
						}
					}
				});
			}
		});
		return null;
	}

	private static Bitmap download(String imageUrl) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			// Allows 5 s to connect and up to 30 s of waiting on any single read.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (OutOfMemoryError e) {
			System.gc();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public interface ImageDownloadCallBack {
		void onImageDownload(ImageView imageView, Bitmap bitmap);
	}
}
