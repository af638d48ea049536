/*
 * Holds one image folder: its name, its items and a count starting at zero.
 */
package com.jalnedex.zzx.groupon.photo.util;

import java.util.List;

/**
 * 图片目录数据模型，包含目录名、图片列表和图片数量
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
