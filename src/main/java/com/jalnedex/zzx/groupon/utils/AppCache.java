/*
 * Measures and clears the internal cache directory and, when external storage is mounted, the
 * external one too. Both operations walk the tree recursively: getFolderSize sums file lengths and
 * deleteFolderContent removes children depth first. clearAppCache then also calls
 * CacheUtil.clearCache.
 */
package com.jalnedex.zzx.groupon.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用缓存：内部缓存目录和外部缓存目录(含图片缓存和ACache)，清除时连同CacheUtil的分组缓存一起清掉
 */
public class AppCache {

	/**
	 * 缓存目录的总大小，如"0B"、"12.5KB"、"3.2MB"
	 */
	public static String getCachSize(Context context) {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		return formatSize(size);
	}

	/**
	 * 删除缓存目录下的全部内容(目录本身保留)，并清除CacheUtil记录的各组缓存
	 */
	public static void clearAppCache(Context context) {
		deleteFolderContent(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteFolderContent(context.getExternalCacheDir());
		}
		CacheUtil.clearCache(context);
	}

	private static long getFolderSize(File file) {
		// getExternalCacheDir can return null, and listFiles returns null for unreadable
		// directories; both cases count as 0 bytes.
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	private static void deleteFolderContent(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				// A directory is emptied first because File.delete fails on a non-empty directory.
				if (child.isDirectory()) {
					deleteFolderContent(child);
				}
				child.delete();
			}
		}
	}

	private static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.##");
		// DecimalFormat "0.##" drops trailing zeros: 1023 gives "1023B", 1536 gives "1.5KB" and
		// 2048 gives "2KB".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}
}
