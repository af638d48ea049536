/*
 * Runs one blocking POST through ConnectionPost off the calling thread and reports the outcome to
 * the caller's Handler as exactly one Message, with the constructor's flag copied into arg1 so one
 * handler can tell several requests apart.
 */
package com.jalnedex.zzx.groupon.thread;

import android.os.Handler;
import android.os.Message;

import com.jalnedex.zzx.groupon.net.ConnectionPost;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;

public class HttpPostThread2 implements Runnable{

	private Handler hand;
	private String url;
	private List<NameValuePair> list;
	private int mFlag;
	private ConnectionPost myPost = new ConnectionPost();
	
	
	public HttpPostThread2(Handler hand, String endParamerse, List<NameValuePair> paramlist, int flag) {
		this.hand=hand;
		this.url = endParamerse;
		this.mFlag = flag;
		this.list = paramlist;
	}

	@Override
	public void run() {
		Message msg = hand.obtainMessage();
		msg.arg1 = mFlag;
		try {
			// On success, what is 200 and obj holds the response text; on failure obj stays unset
			// and what is 404 for a protocol error, or 100 for other I/O errors or running out of
			// memory.
			String result = myPost.doPost(url,list);
			msg.what = 200;
			msg.obj = result;
		} catch (ClientProtocolException e) {
			msg.what = 404;
		} catch(IOException e){
			msg.what = 100;
		}catch (OutOfMemoryError e) {
			System.gc();
			msg.what = 100;
		}
		hand.sendMessage(msg);
	}
	
}
