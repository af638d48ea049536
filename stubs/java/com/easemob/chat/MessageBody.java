// Stand-in for the Easemob chat SDK: the body of a chat message.
package com.easemob.chat;

import java.io.Serializable;

public abstract class MessageBody implements Serializable {
	private static final long serialVersionUID = 1L;
}
