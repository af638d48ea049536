/*
 * Serializable marker for one album picture; it declares no fields.
 */
package com.jalnedex.zzx.groupon.photo.util;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
