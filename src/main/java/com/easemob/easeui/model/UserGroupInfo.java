/*
 * Serializable holder for one group's data: every field is a public String except a JSON array of
 * member ids, and isJoined starts as "0".
 */
package com.easemob.easeui.model;

import java.io.Serializable;

import org.json.JSONArray;

public class UserGroupInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String groupId;
	public String requestId;
	public String groupSubject;
	public String welcomeText;
	public String groupName;
	public String memberCount;
	public String isJoined = "0";
	public JSONArray memberids;
	public String type;

}
