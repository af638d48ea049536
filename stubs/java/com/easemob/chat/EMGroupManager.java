// Stand-in for the Easemob chat SDK: the groups, held by an in-process chat server (all groups with
// their members) and in each account's local copy of the groups it belongs to.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	/** The chat server's groups, by id. */
	private final Map<String, EMGroup> serverGroups = new HashMap<String, EMGroup>();
	/** Each account's local groups, by account and group id. */
	private final Map<String, Map<String, EMGroup>> localGroups = new HashMap<String, Map<String, EMGroup>>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	synchronized void reset() {
		serverGroups.clear();
		localGroups.clear();
	}

	private Map<String, EMGroup> local() {
		String user = EMChatManager.getInstance().getCurrentUser();
		String key = user == null ? "" : user;
		Map<String, EMGroup> groups = localGroups.get(key);
		if (groups == null) {
			groups = new HashMap<String, EMGroup>();
			localGroups.put(key, groups);
		}
		return groups;
	}

	private String loggedInUser() throws EaseMobException {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) {
			throw new EaseMobException("not logged in to the chat server");
		}
		return user;
	}

	private EMGroup serverGroup(String groupId) throws EaseMobException {
		EMGroup group = serverGroups.get(groupId);
		if (group == null) {
			throw new EaseMobException("group " + groupId + " does not exist");
		}
		return group;
	}

	/** The local copy of the group, or null. */
	public synchronized EMGroup getGroup(String groupId) {
		return local().get(groupId);
	}

	public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		loggedInUser();
		return serverGroup(groupId);
	}

	public synchronized void createOrUpdateLocalGroup(EMGroup group) {
		local().put(group.getGroupId(), group);
	}

	/** Puts the server's groups the logged-in account belongs to into its local copy. */
	public synchronized void loadAllGroups() {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) {
			return;
		}
		for (EMGroup group : serverGroups.values()) {
			if (group.getMembers().contains(user)) {
				local().put(group.getGroupId(), group);
			}
		}
	}

	/**
	 * Joins a public group. The backend hands over the request and groupon groups it makes
	 * (createServerGroup), not its public groups: one the server does not hold yet is taken as
	 * existing and registered with this member.
	 */
	public synchronized void joinGroup(String groupId) throws EaseMobException {
		String user = loggedInUser();
		EMGroup group = serverGroups.get(groupId);
		if (group == null) {
			group = new EMGroup(groupId);
			serverGroups.put(groupId, group);
		}
		group.addMember(user);
		local().put(groupId, group);
	}

	public synchronized void addUsersToGroup(String groupId, String[] newmembers) throws EaseMobException {
		String user = loggedInUser();
		EMGroup group = serverGroup(groupId);
		if (!user.equals(group.getOwner())) {
			throw new EaseMobException("only the owner may add members");
		}
		for (String member : newmembers) {
			group.addMember(member);
		}
	}

	public synchronized void removeUserFromGroup(String groupId, String username) throws EaseMobException {
		String user = loggedInUser();
		EMGroup group = serverGroup(groupId);
		if (!user.equals(group.getOwner())) {
			throw new EaseMobException("only the owner may remove members");
		}
		if (!group.removeMember(username)) {
			throw new EaseMobException(username + " is not a member of " + groupId);
		}
	}

	/**
	 * Leaves the group and deletes it with its conversation locally. The group is gone from the
	 * server when its owner leaves or no member is left.
	 */
	public void exitAndDeleteGroup(String groupId) throws EaseMobException {
		synchronized (this) {
			String user = loggedInUser();
			EMGroup group = serverGroups.get(groupId);
			if (group != null) {
				group.removeMember(user);
				if (user.equals(group.getOwner()) || group.getAffiliationsCount() == 0) {
					serverGroups.remove(groupId);
				}
			}
			local().remove(groupId);
		}
		EMChatManager.getInstance().deleteConversation(groupId, true, true);
	}

	/**
	 * The chat server's side of a group that the app's backend makes on it through the chat
	 * service's own API: the backend stand-in hands it over through EMChat's entry.
	 * A group it already holds keeps its members and gains these.
	 */
	synchronized void createServerGroup(String groupId, String groupName, String owner, List<String> members) {
		EMGroup group = serverGroups.get(groupId);
		if (group == null) {
			group = new EMGroup(groupId);
			group.setOwner(owner);
			serverGroups.put(groupId, group);
		}
		group.setGroupName(groupName);
		for (String member : members) {
			group.addMember(member);
		}
	}

	/** Members a group message is delivered to; none for a group the server does not hold. */
	synchronized List<String> getServerMembers(String groupId) {
		EMGroup group = serverGroups.get(groupId);
		return group == null ? new ArrayList<String>() : group.getMembers();
	}
}
