/*
 * Callback through which another component asks the implementer to close its activity.
 */
package com.jalnedex.zzx.groupon.listener;

public interface ICloseActivity {
	public void closeActivity();
}
