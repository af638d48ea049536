/*
 * A serializable picture record holding a number, a file name and a path. The JSON constructors
 * require "pictureNumber" and "picturePath" and throw JSONException without them. When
 * "pictureName" is absent or JSON null, they build a name from the number.
 */
package com.jalnedex.zzx.groupon.view;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MPicture implements Serializable {
	/**
	 * Fixed so that stored serialized instances still read back while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private Integer pictureNumber;
	private String pictureName;
	private String picturePath;

	public MPicture() {
		super();
	}

	public MPicture(Integer pictureNumber) {
		super();
		this.pictureNumber = pictureNumber;
	}

	public MPicture(JSONObject json) throws JSONException {
    	this.pictureNumber = json.getInt("pictureNumber");
    	if(!json.isNull("pictureName")) {
    		this.pictureName = json.getString("pictureName");
    	} else {
    		// Default name built from the number, e.g. pictureNumber 3 gives "picture_3.jpg".
    		this.pictureName = "picture_"+this.pictureNumber+".jpg";
    	}
    	this.picturePath = json.getString("picturePath");
	}
	
	public MPicture(JSONObject json, String type) throws JSONException {
    	this.pictureNumber = json.getInt("pictureNumber");
    	if(!json.isNull("pictureName")) {
    		this.pictureName = json.getString("pictureName");
    	} else {
    		// The caller's type is used as the prefix, e.g. type "thumb_" and number 3 give
    		// "thumb_3.jpg".
    		this.pictureName = type+this.pictureNumber+".jpg";
    	}
    	this.picturePath = json.getString("picturePath");
	}

	public MPicture(Integer pictureNumber, String pictureName,
			String picturePath) {
		super();
		this.pictureNumber = pictureNumber;
		this.pictureName = pictureName;
		this.picturePath = picturePath;
	}

	public Integer getPictureNumber() {
		return pictureNumber;
	}

	public void setPictureNumber(Integer pictureNumber) {
		this.pictureNumber = pictureNumber;
	}

	public String getPictureName() {
		return pictureName;
	}

	public void setPictureName(String pictureName) {
		this.pictureName = pictureName;
	}

	public String getPicturePath() {
		return picturePath;
	}

	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}
}
