/*
 * get creates the directory when it is absent and returns a new handle on each call, so handles
 * share state only through the files on disk. put and getAsString both find a key's file through
 * newFile, which is what keeps their file names in step.
 */
package com.jalnedex.zzx.groupon.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 按字符串键缓存文本的文件缓存，文件放在应用缓存目录下的ACache目录中。
 * 每个文件开头是到期时间(毫秒)和一个空格，之后是内容；过期的条目读取时删除
 */
public class ACache {

	private static final String CACHE_DIR_NAME = "ACache";

	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static ACache get(Context ctx) {
		File dir = new File(ctx.getCacheDir(), CACHE_DIR_NAME);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new ACache(dir);
	}

	/**
	 * 保存文本，saveTime秒后过期；value为null时删除该键
	 */
	public void put(String key, String value, int saveTime) {
		File file = newFile(key);
		if (value == null) {
			file.delete();
			return;
		}
		// Multiplying by 1000L does the arithmetic in long, so large saveTime values cannot
		// overflow int; saveTime 60 gives now plus 60000 ms.
		long expireAt = System.currentTimeMillis() + saveTime * 1000L;
		OutputStream out = null;
		try {
			// Recreates the directory in case it was removed after get, for example by
			// AppCache.clearAppCache, which deletes the ACache folder with the rest of the cache.
			cacheDir.mkdirs();
			out = new FileOutputStream(file);
			out.write((expireAt + " " + value).getBytes("UTF-8"));
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * 取文本；没有、已过期或读取失败时返回null
	 */
	public String getAsString(String key) {
		File file = newFile(key);
		if (!file.exists()) {
			return null;
		}
		InputStream in = null;
		String content;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			content = bos.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
		// Only the first space separates header from value, so a value containing spaces comes
		// back whole, and a stored empty value comes back as "".
		int pos = content.indexOf(' ');
		// A pos of 0 or -1 means no expiry digits precede a space, so the file is treated as
		// corrupt.
		if (pos <= 0) {
			file.delete();
			return null;
		}
		long expireAt;
		try {
			expireAt = Long.parseLong(content.substring(0, pos));
		} catch (NumberFormatException e) {
			file.delete();
			return null;
		}
		if (System.currentTimeMillis() > expireAt) {
			file.delete();
			return null;
		}
		return content.substring(pos + 1);
	}

	private File newFile(String key) {
		// Key "a" maps to the file "97", its hashCode; a null key throws NullPointerException.
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
