// Stand-in for the Easemob chat SDK: the SDK's entry (application context, login state).
package com.easemob.chat;

import android.content.Context;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class EMChat {
	private static final EMChat instance = new EMChat();

	private Context appContext;

	public static EMChat getInstance() {
		return instance;
	}

	/** The system property under which the chat server takes the groups the app's backend makes. */
	private static final String CREATE_GROUP_ENTRY = "stub.chat.createGroup";
	/** The system property under which the app's backend offers the chat groups it already has. */
	private static final String GROUPS_ENTRY = "stub.chat.groups";
	/** The system property under which the chat server takes the backend's start from its seed. */
	private static final String RESET_ENTRY = "stub.chat.reset";

	@SuppressWarnings("unchecked")
	public void init(Context context) {
		appContext = context.getApplicationContext();
		// The app's backend makes its chat groups on the chat server (group id, name, owner, then the
		// members). The backend stand-in, in the same JVM, reaches the server here in JDK types, from
		// whatever class loader it runs in.
		Consumer<List<String>> createGroup = args -> EMGroupManager.getInstance().createServerGroup(args.get(0), args.get(1), args.get(2),
				args.subList(3, args.size()));
		System.getProperties().put(CREATE_GROUP_ENTRY, createGroup);
		// When the backend starts over from its seed, so does the chat server, with its accounts' chats.
		System.getProperties().put(RESET_ENTRY, (Runnable) () -> {
			EMChatManager.getInstance().reset();
			EMGroupManager.getInstance().reset();
		});
		// The server also holds the groups the backend had made before (its seeded requests' groups):
		// it takes those it does not hold yet.
		Supplier<List<List<String>>> groups = (Supplier<List<List<String>>>) System.getProperties().get(GROUPS_ENTRY);
		if (groups != null) {
			for (List<String> args : groups.get()) {
				if (EMGroupManager.getInstance().getServerMembers(args.get(0)).isEmpty()) {
					createGroup.accept(args);
				}
			}
		}
	}

	public Context getAppContext() {
		return appContext;
	}

	/** True while an account is logged in to the chat server. */
	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}
}
