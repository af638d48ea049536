// Stand-in for the Easemob chat SDK: error thrown by a chat server call.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	private static final long serialVersionUID = 1L;

	public EaseMobException(String message) {
		super(message);
	}
}
