/*
 * Copies messages sent to Android's Log into text files on the SD card, one file per day. e
 * appends to a file ending in "pob_error.txt" and i to one ending in "pob_log.txt", both under
 * LOG_PATH. log appends one timestamped line per call. When no SD card path is found at class
 * load, LOG_PATH stays null and messages reach only Log.
 */
package com.jalnedex.zzx.groupon.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtils {

	public static String LOG_PATH;

	static {
		// Computed once when the class loads, so a card mounted later is not picked up until the
		// process restarts.
		LOG_PATH = SDCardFileUtils.getSDCardPath() == null ? null
				: SDCardFileUtils.getSDCardPath() + "cn.ibm.pob/log/";
	}

	public static void e(Context context, String tag, String message) {
		Log.e(tag, message);
		if (LOG_PATH != null)
			log(LOG_PATH
					+ new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
							.format(new Date()) + "pob_error.txt", tag, message);
	}

	public static void i(Context context, String tag, String message) {

		try {
			Log.i(tag, message);
		} catch (Exception e) {
			// If Log.i throws, the message goes to standard output instead, and the finally block
			// still writes it to the file.
			System.out.println(tag + "   " + message);
		} finally {
			if (LOG_PATH != null)
				log(LOG_PATH
						+ new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
								.format(new Date()) + "pob_log.txt", tag,
						message);
		}
	}
	public static void i(String tag, String message) {
		i(null, tag, message);
	}

	private static void log(String filePath, String tag, String message) {

		BufferedWriter out = null;
		try {
			// writeFile2SDCard supplies the path that is opened, and append mode keeps earlier
			// lines of the same day's file.
			File file = new File(
					SDCardFileUtils.writeFile2SDCard(filePath));
			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file, true)));
			out.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
					.format(new Date()) + "   " + tag + "  " + message);
			// Each entry ends with CR followed by LF.
			out.write("\r");
			out.write("\n");
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 获取文件大小
	 * 
	 * @param file
	 *            指定文件
	 * @return 返回文件大小
	 */
	long getFileSize(File file) {
		long size = 0L; // 初始化文件大小
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// available() supplies the size reported here; if the file cannot be opened, the
			// method returns 0.
			size = fis.available(); // 将文件大小赋值
		} catch (IOException e) {
			System.out.println("IO Error!");
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return size; // 返回文件大小
	}

}
