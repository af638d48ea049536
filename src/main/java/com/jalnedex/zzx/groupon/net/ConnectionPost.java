/*
 * Sends form-encoded POST and plain GET requests with fixed channel and city-code headers, and
 * returns the body as a UTF-8 string only for status 200, otherwise null. Each call builds its own
 * client with a 5-second connect and 30-second read timeout and shuts it down afterwards. The last
 * POST is kept in a field so handleClientProtocolException can abort it.
 */
package com.jalnedex.zzx.groupon.net;

import com.jalnedex.zzx.groupon.BaseApplication;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * HTTP请求类，使用POST请求方式(HttpGetThread用doGet发GET请求)
 */
public class ConnectionPost {
	/**
	 * Set by each doPost call; abort() in handleClientProtocolException acts on the most recent
	 * one.
	 */
	private HttpPost httppost;
	private HttpResponse httpResponse;

	/**
	 * 发送Post请求，附加平台、版本和设备标识参数
	 * @param url 请求地址
	 * @param list 请求参数
	 * @return 状态码为200时返回响应内容，否则返回null
	 */
	public String doPost(String url, List<NameValuePair> list)
			throws ClientProtocolException, IOException {
		String result = null;
		httppost = new HttpPost(url);
		httppost.setHeader("Content-type",
				"application/x-www-form-urlencoded;charset=utf-8");
		httppost.setHeader("MChannelId", "app_groupon_Android");
		httppost.setHeader("Msite", AuthUtil.getCityCode());
		// Appends to the caller's list, so that list must be mutable, and passing the same list to
		// a second call adds these three pairs again.
		list.add(new BasicNameValuePair("platform", "app_groupon_Android"));
		list.add(new BasicNameValuePair("version", BaseApplication.appVersion + ""));
		list.add(new BasicNameValuePair("uuid", CommonUtiles.getDeviceId()));

		HttpClient httpClient = new DefaultHttpClient();
		// The entity is encoded from the list at this point, so the three appended pairs must
		// already be in it.
		httppost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
		httpClient.getParams().setIntParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
		httpClient.getParams().setIntParameter(
				CoreConnectionPNames.SO_TIMEOUT, 30000);
		try {
		httpResponse = httpClient.execute(httppost);
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			result = EntityUtils
					.toString(httpResponse.getEntity(), "utf-8");
		}
		} finally {
			// Runs even when execute or reading the body throws, so the connection is released;
			// the exception still propagates to the caller.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * 发送Get请求，带与Post相同的请求头和超时；平台和版本参数由调用方拼在url中
	 * @param url 请求地址
	 * @return 状态码为200时返回响应内容，否则返回null
	 */
	public String doGet(String url) throws ClientProtocolException, IOException {
		String result = null;
		HttpGet httpget = new HttpGet(url);
		httpget.setHeader("MChannelId", "app_groupon_Android");
		httpget.setHeader("Msite", AuthUtil.getCityCode());
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setIntParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
		httpClient.getParams().setIntParameter(
				CoreConnectionPNames.SO_TIMEOUT, 30000);
		try {
		HttpResponse response = httpClient.execute(httpget);
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			result = EntityUtils.toString(response.getEntity(), "utf-8");
		}
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * 中止当前的Post请求
	 */
	public void handleClientProtocolException() {
			// Requires a prior doPost on this instance, which assigns httppost; requests sent by
			// doGet are not affected.
			httppost.abort();

	}

}
