/*
 * Reads and writes UTF-8 text files under the external storage root, building each path as root
 * plus dir plus fileName. The three methods that take dir check getSDCardPath first and answer
 * null or false when storage is not mounted. writeFile2SDCard instead takes a full path and makes
 * no such check. Streams are closed in finally blocks through close, which logs and swallows its
 * own IOException.
 */
package com.jalnedex.zzx.groupon.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SD卡文件读写。dir是相对SD卡根目录的路径(如"com.jalnedex.zzx.groupon/cache/v1")，
 * 文本按UTF-8读写；没有挂载SD卡时什么都不做
 */
public class SDCardFileUtils {

	/**
	 * SD卡根目录，以"/"结尾；未挂载时为null
	 */
	public static String getSDCardPath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		// The trailing slash lets callers append a relative dir directly: root "/sdcard/" plus dir
		// "a/b" gives "/sdcard/a/b".
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}

	public static boolean sdCardFileExist(String dir, String fileName) {
		String root = getSDCardPath();
		// isFile is false for a missing file and also for a directory with that name.
		return root != null && new File(root + dir, fileName).isFile();
	}

	/**
	 * 读出整个文件；没有SD卡、文件不存在或读取失败时返回null
	 */
	public static String readStringFromFile(String dir, String fileName) {
		String root = getSDCardPath();
		if (root == null) {
			return null;
		}
		File file = new File(root + dir, fileName);
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			// Copies in 4 KB chunks and decodes only after the whole file is in memory, so a
			// multi-byte UTF-8 character split across two chunks still decodes correctly.
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			return bos.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * 覆盖写入文件，目录不存在时先建好；成功返回true
	 */
	public static boolean writeString2File(String dir, String fileName, String content) {
		String root = getSDCardPath();
		if (root == null || content == null) {
			return false;
		}
		File folder = new File(root + dir);
		// exists is checked first because mkdirs returns false for a directory that is already
		// there.
		if (!folder.exists() && !folder.mkdirs()) {
			return false;
		}
		OutputStream out = null;
		try {
			// FileOutputStream truncates an existing file, so the new content replaces the old
			// rather than being appended.
			out = new FileOutputStream(new File(folder, fileName));
			out.write(content.getBytes("UTF-8"));
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * 确保给定的完整路径上的目录和文件都已存在(已有的文件不清空)，返回该路径
	 */
	public static String writeFile2SDCard(String filePath) throws IOException {
		File file = new File(filePath);
		File parent = file.getParentFile();
		// If the directories cannot be made, createNewFile below throws an IOException that
		// reaches the caller.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		if (!file.exists()) {
			file.createNewFile();
		}
		return file.getAbsolutePath();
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
