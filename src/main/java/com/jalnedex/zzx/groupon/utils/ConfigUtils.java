/*
 * Reads a single key from a properties resource found by the current thread's context class
 * loader, loading the whole file again on every call.
 */
package com.jalnedex.zzx.groupon.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Properties文件读取的工具类
 */
public class ConfigUtils {
	/**
	 * 根据指定文件名和文件中的key获取值
	 * 
	 * @param filePath
	 * @param key
	 * @return
	 */
	public static String getProperty(String filePath, String key) {
		Properties ps = new Properties();
		InputStream fis = null;
		try {
			fis = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream(filePath);
			ps.load(fis);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Gives null when the key is absent, and also after an IOException, since the empty
		// Properties object is still queried.
		return ps.getProperty(key);
	}
}
