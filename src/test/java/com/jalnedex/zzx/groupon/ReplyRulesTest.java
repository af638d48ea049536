/*
 * Checks the reply helpers that requests rely on, without any screen. JsonParser judges a body by
 * its status field. HttpGetThread posts its outcome to a Handler as a code plus the caller's tag.
 * CommonUtiles turns a reply message into body text and server date-times into dates.
 */
package com.jalnedex.zzx.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalnedex.zzx.groupon.thread.HttpGetThread;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The reply rules every request rests on: Handler codes, success and error reading, dates. */
public class ReplyRulesTest extends AppTestBase {

	@Test
	public void successAndErrorAreReadFromTheBody() {
		// A status of 0 counts as success whether it is a number or a string. A missing status or
		// a non-JSON body counts as failure.
		assertTrue(JsonParser.isSuccess("{\"status\":0}"));
		assertTrue(JsonParser.isSuccess("{\"status\":\"0\"}"));
		assertFalse(JsonParser.isSuccess("{\"status\":1,\"errmsg\":\"验证码错误\"}"));
		assertFalse(JsonParser.isSuccess("{}"));
		assertFalse(JsonParser.isSuccess("<html>"));
		assertEquals("验证码错误", JsonParser.getErroMsg("{\"status\":1,\"errmsg\":\"验证码错误\"}"));
		// A non-JSON body yields an empty error message instead of an exception.
		assertEquals("", JsonParser.getErroMsg("<html>"));
	}

	@Test
	public void getRequestsReportTheirOutcomeByCode() {
		final Message[] got = new Message[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain copies the message, because the original is recycled once
				// handleMessage returns.
				got[0] = Message.obtain(msg);
			}
		};
		// The request runs on its own thread; its tag 7 comes back as arg1.
		new Thread(new HttpGetThread(handler, "http://api.example/notif/cgi/get_latest_notif?acctId=10001", 7)).start();
		waitFor(() -> got[0] != null);
		assertEquals(200, got[0].what);
		assertEquals(7, got[0].arg1);
		assertTrue(JsonParser.isSuccess(CommonUtiles.getResponseData(BaseApplication.getInstance(), got[0])));

		got[0] = null;
		// Nothing is expected to answer on port 9 of the loopback address, so the request fails.
		new Thread(new HttpGetThread(handler, "http://127.0.0.1:9/nothing", 3)).start();
		waitFor(() -> got[0] != null);
		// A failure arrives as code 100. Reading its data gives null and shows the network error
		// toast.
		assertEquals(100, got[0].what);
		assertNull(CommonUtiles.getResponseData(BaseApplication.getInstance(), got[0]));
		assertEquals(BaseApplication.getInstance().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverTimesAreShownAsDates() {
		assertEquals("2015-03-02", CommonUtiles.covertDateTimeToDate("2015-03-02 10:20:30"));
		assertEquals("2015-03-02 10:20", CommonUtiles.covertDateTimeToDateHM("2015-03-02 10:20:30"));
		// Text that is not a date-time comes back unchanged.
		assertEquals("soon", CommonUtiles.covertDateTimeToDate("soon"));
	}
}
