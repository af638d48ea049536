/*
 * Builds two display-option sets once, in a lazily created singleton, and hands them to
 * image-loading calls. One caches in memory and on disk and follows the EXIF orientation; the
 * other skips both caches. Both decode to RGB_565, which uses two bytes per pixel and has no
 * alpha.
 */
package com.jalnedex.zzx.groupon;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载的显示参数。不设占位图：加载失败时视图保持调用方原先设置的图片
 */
public class ImageLoaderOptions {

	private static ImageLoaderOptions instance;

	private DisplayImageOptions imageLoaderOptions;

	private DisplayImageOptions nonCacheImageLoaderOptions;

	private ImageLoaderOptions() {
		imageLoaderOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// 同一地址每次内容不同(如图形验证码)，不能读缓存
		nonCacheImageLoaderOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * Synchronized so that two threads asking at the same moment still share one instance.
	 */
	public static synchronized ImageLoaderOptions getInstance() {
		if (instance == null) {
			instance = new ImageLoaderOptions();
		}
		return instance;
	}

	/**
	 * 内存和磁盘都缓存
	 */
	public DisplayImageOptions getImageLoaderOptions() {
		return imageLoaderOptions;
	}

	/**
	 * 不缓存
	 */
	public DisplayImageOptions getNonCacheImageLoaderOptions() {
		return nonCacheImageLoaderOptions;
	}
}
