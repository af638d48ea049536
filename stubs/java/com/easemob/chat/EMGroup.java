// Stand-in for the Easemob chat SDK: a chat group (id, name, owner, members).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
	private final String groupId;
	private String groupName;
	private String owner;
	private final List<String> members = new ArrayList<String>();

	/** A group named by its id until it gets a name. */
	public EMGroup(String groupId) {
		this.groupId = groupId;
		this.groupName = groupId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	void setOwner(String owner) {
		this.owner = owner;
	}

	/** Null for a group the server learnt of through a join: its creator is not known here. */
	public String getOwner() {
		return owner;
	}

	/** A copy of the member ids. */
	public synchronized List<String> getMembers() {
		return new ArrayList<String>(members);
	}

	public synchronized int getAffiliationsCount() {
		return members.size();
	}

	synchronized boolean addMember(String username) {
		if (members.contains(username)) {
			return false;
		}
		return members.add(username);
	}

	synchronized boolean removeMember(String username) {
		return members.remove(username);
	}
}
