/*
 * Decodes the raw resource stream as a bitmap and wraps it with the context's Resources. When
 * decoding throws or yields null, the resource is loaded again through getDrawable, and the stream
 * is closed in every case.
 */
package com.jalnedex.zzx.groupon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片资源读取
 */
public class BitmapUtils {

	/**
	 * 以RGB_565省内存的方式读取位图资源；资源不是位图(如xml shape)时按普通drawable读取
	 */
	public static Drawable readBitmapDrawable(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 but has no alpha channel,
		// so transparent areas do not survive.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = context.getResources().openRawResource(resId);
			bitmap = BitmapFactory.decodeStream(is, null, opt);
		} catch (Exception e) {
			bitmap = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (bitmap == null) {
			return context.getResources().getDrawable(resId);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
