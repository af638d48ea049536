// Stand-in for the Easemob chat SDK: an event the chat SDK hands to its listeners (a new message ...).
package com.easemob;

public class EMNotifierEvent {

	public enum Event {
		EventNewMessage, EventNewCMDMessage
	}

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	/** For EventNewMessage the EMMessage. */
	public Object getData() {
		return data;
	}
}
