// Stand-in for the Easemob chat SDK: the body of an image, video or file message (a local file).
package com.easemob.chat;

import java.io.File;

public class FileMessageBody extends MessageBody {
	private static final long serialVersionUID = 1L;

	private final String localUrl;
	private final String thumbnailUrl;
	private final int length;

	/**
	 * @param thumbnailUrl a video's thumbnail, else null
	 * @param length a video's length in seconds, else 0
	 */
	public FileMessageBody(String localUrl, String thumbnailUrl, int length) {
		this.localUrl = localUrl;
		this.thumbnailUrl = thumbnailUrl;
		this.length = length;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getFileName() {
		return new File(localUrl).getName();
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public int getLength() {
		return length;
	}
}
