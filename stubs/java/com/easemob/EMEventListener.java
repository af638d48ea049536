// Stand-in for the Easemob chat SDK: listener of chat events (a new message ...), registered with
// EMChatManager.
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
