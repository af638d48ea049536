package com.jalnedex.zzx.groupon.thread;

import android.os.Handler;
import android.os.Message;

import com.jalnedex.zzx.groupon.net.ConnectionPost;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * Runs one GET off the UI thread and reports the outcome through the handler, the same way as
 * HttpPostThread2: what is 200 with the body in obj, 404 for a protocol error, 100 for I/O failure
 * or out of memory. arg1 carries the caller's flag.
 */
public class HttpGetThread implements Runnable {

	private Handler hand;
	private String url;
	private int mFlag;
	private ConnectionPost myGet = new ConnectionPost();

	public HttpGetThread(Handler hand, String url, int flag) {
		this.hand = hand;
		this.url = url;
		this.mFlag = flag;
	}

	@Override
	public void run() {
		Message msg = hand.obtainMessage();
		msg.arg1 = mFlag;
		try {
			String result = myGet.doGet(url);
			msg.what = 200;
			msg.obj = result;
		} catch (ClientProtocolException e) {
			msg.what = 404;
		} catch (IOException e) {
			msg.what = 100;
		} catch (OutOfMemoryError e) {
			System.gc();
			msg.what = 100;
		}
		hand.sendMessage(msg);
	}
}
