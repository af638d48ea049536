/*
 * One group member, merchant or user, with id, name, logo, type and a checked flag. It is
 * Parcelable so that lists of members can go into an Intent. writeToParcel and
 * CREATOR.createFromParcel must use the same fields in the same order: id, name, logo, type, then
 * checked as an int. isHaremMaster treats a member whose type is "user" as the group owner.
 */
package com.jalnedex.zzx.groupon.im.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群成员(商家或用户)的头像和名称。在 Intent 中以 Parcelable 列表传递。
 */
public class YangMerchantHeadPortraitNameInfo implements Parcelable {

	private String id;
	private String name;
	private String logo;
	/** "merchant" 或 "user" */
	private String type;
	/** 是否勾选 */
	private boolean checked;

	public YangMerchantHeadPortraitNameInfo() {
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	/**
	 * 群主: 群组里的用户(owner, type "user"), 其余成员是商家。
	 */
	public boolean isHaremMaster() {
		// The constant is on the left of equals, so a null type gives false instead of throwing.
		return "user".equals(type);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(logo);
		dest.writeString(type);
		// checked is written as 1 or 0 and read back as true only for 1.
		dest.writeInt(checked ? 1 : 0);
	}

	public static final Parcelable.Creator<YangMerchantHeadPortraitNameInfo> CREATOR = new Parcelable.Creator<YangMerchantHeadPortraitNameInfo>() {
		@Override
		public YangMerchantHeadPortraitNameInfo createFromParcel(Parcel source) {
			YangMerchantHeadPortraitNameInfo info = new YangMerchantHeadPortraitNameInfo();
			// Reads must follow the write order exactly; moving one line on either side shifts
			// every later value into the wrong field.
			info.id = source.readString();
			info.name = source.readString();
			info.logo = source.readString();
			info.type = source.readString();
			info.checked = source.readInt() == 1;
			return info;
		}

		@Override
		public YangMerchantHeadPortraitNameInfo[] newArray(int size) {
			return new YangMerchantHeadPortraitNameInfo[size];
		}
	};
}
