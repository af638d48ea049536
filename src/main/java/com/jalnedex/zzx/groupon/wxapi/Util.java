/*
 * Turns a bitmap into PNG bytes for sharing, optionally recycling the bitmap afterwards.
 */
package com.jalnedex.zzx.groupon.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 分享用的工具
 */
public class Util {

	/**
	 * 图片转为PNG字节，用作分享的缩略图
	 * @param needRecycle 转换后是否回收图片
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// The bytes are already in output, so recycling cannot change the result; bmp must not be
		// drawn afterwards.
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
