// Stand-in for the Easemob chat SDK: listener of the connection to the chat server.
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
