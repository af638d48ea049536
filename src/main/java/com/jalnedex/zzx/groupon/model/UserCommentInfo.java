/*
 * Serializable record of one comment: an identifier, an image reference and a title, all kept as
 * strings.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class UserCommentInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * All three fields start null, and the underscores carry into the accessor names, so
	 * getComment_Id and its siblings are the property names callers see.
	 */
	private String comment_Id;
	private String comment_image;
	private String comment_title;
	public String getComment_Id() {
		return comment_Id;
	}
	public void setComment_Id(String comment_Id) {
		this.comment_Id = comment_Id;
	}
	public String getComment_image() {
		return comment_image;
	}
	public void setComment_image(String comment_image) {
		this.comment_image = comment_image;
	}
	public String getComment_title() {
		return comment_title;
	}
	public void setComment_title(String comment_title) {
		this.comment_title = comment_title;
	}
	
	

}
