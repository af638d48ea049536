/*
 * Screen with no visible layout that makes sure the user is logged into both the app and the IM
 * server, then opens a group chat for a request. Login and server calls run as a chain: each
 * step's Handler or callback starts the next. With no app login it opens LoginActivity and
 * continues from the result. Otherwise, with no IM login, it fetches IM credentials, logs in, then
 * asks the server for a matching group or merchant count. It then opens an existing group, offers
 * to create one, or gives up. Every dead end hides the shared progress dialog and finishes.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.model.UserGroupInfo;
import com.easemob.easeui.ui.EaseBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.LoginActivity;
import com.jalnedex.zzx.groupon.im.domain.IMAccountInfo;
import com.jalnedex.zzx.groupon.im.helper.DemoHelper;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatLoginActivity extends EaseBaseActivity{
	/**
	 * The request category, type id and tags come from the launching intent. They are sent
	 * unchanged to the merchant lookup and group creation requests, so both calls describe the
	 * same request.
	 */
	private String mL1TypeId;
	private String mTypeId;
	private String mTags;
	private final static String TAG = ChatLoginActivity.class.getSimpleName();
	private ProgressDialog mProgressDialog;
	/**
	 * Must match the case in onActivityResult, or the login result is ignored.
	 */
	private static final int LOGIN_REQUEST_CODE = 0x03;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		mL1TypeId = getIntent().getStringExtra("l1TypeId");
		mTypeId = getIntent().getStringExtra("typeId");
		mTags = getIntent().getStringExtra("tags");
		
		// The app login is checked first, because the IM account lookup and merchant lookup both
		// send the app user id.
		if(AuthUtil.isLoggedIn()){
			showProgressDialog(getResources().getString(R.string.creat_chat_group));
			if(!EMChat.getInstance().isLoggedIn()){
				AppLog.LOG(TAG, "you need to login huanxin server");
				//获取账号，然后去登录IM
				getHuanXinAccount();
			}else{
				AppLog.LOG(TAG, "you have logined huanxin server");
				//查找匹配的商家
				findMatchMerchantsExist();
			}
		}else {
			gotoLogin();
		}
		
		
	}

	/**
	 * Opens the app login for a result; the flow resumes in onActivityResult.
	 */
	private void gotoLogin() {
		//先登录
		Intent intent = new Intent(this,LoginActivity.class);
		startActivityForResult(intent, LOGIN_REQUEST_CODE);
	}
	
	/**
	 * 登录环信IM服务器
	 */
	public void loginHuanxinServer(final String uname,final String upwd) {
		// Logs into the IM server with the fetched credentials. On success, it stores the user,
		// registers listeners and loads local groups and conversations before continuing with the
		// merchant lookup. Any failure closes the dialog and finishes the screen.
		AppLog.LOG(TAG, "login user is " + uname);
		EMChatManager.getInstance().login(uname, upwd, new EMCallBack() {
			@Override
			public void onSuccess() {
				// manually load all local groups and conversations
				DemoHelper.getInstance().setCurrentUserName(uname);
				DemoHelper.getInstance().saveUserAvatarAndNickName();
				DemoHelper.getInstance().registerGroupAndContactListener();
				EMGroupManager.getInstance().loadAllGroups();
				// If loading conversations throws, the return below skips the nickname update and
				// the merchant lookup entirely.
				try {
                    EMChatManager.getInstance().loadAllConversations();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The dialog and finish calls are posted with runOnUiThread rather than called
                    // directly inside this SDK callback.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            hideProgressDialog();
                            finish();
                        }
                    });
                    return ;
                }

				// update current user's display name
				boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
						AuthUtil.getUserName().trim());
                // A failed nickname update is only logged; the flow still continues.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
				// The lookup is only requested here; its answer arrives later in
				// handForMerchantExist, bound to the main looper.
				DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
				//查找匹配的商家
				findMatchMerchantsExist();
			}

			@Override
			public void onProgress(int progress, String status) {
				
			}

			@Override
			public void onError(int code, final String message) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						//close this dialog
						hideProgressDialog();
						finish();
					}
				});
			}

		});
	}
	
	//after login IM, create a group, will talk with group member
	private void createChatGroup() {
		// Reached only from the confirm button of the match dialog. The POST response goes to
		// handForCreateChatGroup.
		showProgressDialog("正在创建聊天群...");
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("requestType", mL1TypeId));
		nvps.add(new BasicNameValuePair("ownerId",AuthUtil.getUserId()));
		nvps.add(new BasicNameValuePair("mobile", AuthUtil.getUserMobile()));
		nvps.add(new BasicNameValuePair("owner", AuthUtil.getUserName()));
		nvps.add(new BasicNameValuePair("typeId",mTypeId));
		nvps.add(new BasicNameValuePair("userAgent", "app_user_Android"));
		nvps.add(new BasicNameValuePair("tags", mTags));
		AppLog.LOG(TAG, "create group from app server, parameter is " + nvps.toString());
		ThreadPoolUtils.execute(new HttpPostThread2(
				handForCreateChatGroup,
				"http://api.app-host.example/material/main/createRequestGroupV2", nvps, 0));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result is ignored entirely, and the screen stays as it is.
		if(resultCode != RESULT_CANCELED){
			switch (requestCode) {
			case LOGIN_REQUEST_CODE:
				// LoginActivity reports its outcome through the `login_result` extra, which
				// defaults to false when absent.
				boolean isLogin = data.getBooleanExtra("login_result",false);
				if(isLogin){
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							showProgressDialog(getResources().getString(R.string.creat_chat_group));
						}
					});
					AppLog.LOG(TAG, "1111111111, login success");
					// This branch goes straight to the merchant lookup without first checking the
					// IM login.
					findMatchMerchantsExist();
				}else{
					setResult(RESULT_OK);
					finish();
				}
				break;
			default:
				break;
			}
		}
	}
	
	//find match merchants
	private void findMatchMerchantsExist() {
		// The server's answer to this POST is handled by handForMerchantExist.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("ownerId",AuthUtil.getUserId()));
		nvps.add(new BasicNameValuePair("typeId",mTypeId));
		nvps.add(new BasicNameValuePair("tags",mTags));
		ThreadPoolUtils.execute(new HttpPostThread2(
				handForMerchantExist,
				"http://api.app-host.example/material/main/getMatchMerchantCnt", nvps, 0));
	}
	
	/**
	 * Created as a field with the no-argument Handler constructor, so it is bound to the looper of
	 * the thread building the activity. That lets it touch dialogs and views directly.
	 */
	Handler handForMerchantExist = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//隐藏等待框
			hideProgressDialog();
			// A null result leaves the activity open with the dialog hidden.
			String result = CommonUtiles.getResponseData(ChatLoginActivity.this, msg);
			AppLog.LOG(TAG, "1111111111, result is " + result);
			if(result != null){
				if(JsonParser.isSuccess(result)){
					try {
						JSONObject resp = new JSONObject(result);
						if(resp != null){
							JSONObject groupObj = resp.optJSONObject("group");
							String merchantCount = resp.optString("merchantCount");
							// `optString` yields an empty string when `merchantCount` is missing,
							// so both a missing count and "0" count as no match. For example,
							// `{"merchantCount":"0"}` shows a toast and finishes.
							if(groupObj == null && (merchantCount.equals("0") || CommonUtiles.isEmpty(merchantCount))){
								Toast.makeText(ChatLoginActivity.this, getResources().getString(R.string.no_match_merchants), Toast.LENGTH_SHORT).show();
								finish();
							}else if(groupObj == null){
								String message = getResources().getString(R.string.find_match_merchants);
								message = message.replace("{TOTAL}", merchantCount);
								showAlertDialogForMatchMerchant(message);
							}else{
								// An existing group is opened directly, with no new group and no
								// first request message.
								String groupId = groupObj.optString("groupId");
								String groupName = groupObj.optString("groupName");
								gotoChatActivity(groupId,groupName);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					Toast.makeText(ChatLoginActivity.this, JsonParser.getErroMsg(result), Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	//get huanxin account
	private void getHuanXinAccount() {
		// The response is handled by handForGetAccount, which then calls loginHuanxinServer.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userType","public"));
		nvps.add(new BasicNameValuePair("accountId",AuthUtil.getUserId()));
		AppLog.LOG(TAG, "get account of huanxin, parameter is " + nvps.toString());
		ThreadPoolUtils.execute(new HttpPostThread2(
				handForGetAccount,
				"http://api.app-host.example/material/im/getEaseAccount", nvps, 0));
	}

	/**
	 * Sends the opening text message into the new group. Its attributes carry the requester's
	 * name, photo, request category and the member id array.
	 */
	private void sendFirstMaterialRequest(String id,JSONArray memberids) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		TextMessageBody body = new TextMessageBody("发送了一个需求单");
		message.addBody(body);
		message.setTo(id);
		//type 3是需求单
		message.setAttribute("type", "3");
		// The chat type must be GroupChat so the recipient id is treated as a group id.
		message.setChatType(EMMessage.ChatType.GroupChat);
		message.setAttribute("is_first_request", "1");
		message.setAttribute("name", AuthUtil.getUserName());
		message.setAttribute("headphoto", AuthUtil.getUserPhotoUrl());
		message.setAttribute("requestType", mL1TypeId);
		message.setAttribute("memberids_in_group",memberids);
		AppLog.LOG(TAG, "request type is " + mL1TypeId);
		// The result is only logged; the chat screen opens whether or not sending succeeds.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			
			@Override
			public void onSuccess() {
				AppLog.LOG(TAG, "send a request message successfully");
			}
			
			@Override
			public void onProgress(int progress, String status) {
			}
			
			@Override
			public void onError(int code, String error) {
				AppLog.LOG(TAG, "send a request message failed, reason is " + error + " code is " + code);
			}
		});
	}
	
	/**
	 * Only one path keeps the screen alive: a successful response with parsed credentials, which
	 * returns before finishing. A null result, an error status or a null parse all fall through to
	 * hide the dialog and finish.
	 */
	Handler handForGetAccount = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = CommonUtiles.getResponseData(ChatLoginActivity.this, msg);
			if(result != null){
				if(JsonParser.isSuccess(result)){
					IMAccountInfo mIMAccountInfo = JsonParser.getInstnace().getEaseAccount(result);
					// The dialog stays visible here because the login and merchant lookup still
					// follow.
					if(mIMAccountInfo != null){
						AppLog.LOG(TAG, "after login app, login huanxin server");
						loginHuanxinServer(mIMAccountInfo.easeAccountId,mIMAccountInfo.easePassword);
						return;
					}
					
				}else{
					Toast.makeText(ChatLoginActivity.this, JsonParser.getErroMsg(result), Toast.LENGTH_SHORT).show();
				}
			}
			hideProgressDialog();
			finish();
		}
	};
	
	/**
	 * Whatever the outcome, this handler ends with RESULT_OK and finishes. The chat screen is only
	 * started when the group parses.
	 */
	Handler handForCreateChatGroup = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hideProgressDialog();
			String result = CommonUtiles.getResponseData(ChatLoginActivity.this, msg);
			if(result != null){
				AppLog.LOG(TAG, "create a group, result is " + result);
				if(JsonParser.isSuccess(result)){
					UserGroupInfo mUserGroupInfo = JsonParser.getInstnace().getEaseGroup(result);
					if(mUserGroupInfo != null){
						AppLog.LOG(TAG, "load group by group id, group id is " + mUserGroupInfo.groupId);
						// The first request message is sent before the chat opens, so it should
						// already be in the conversation when the chat screen loads it.
						sendFirstMaterialRequest(mUserGroupInfo.groupId,mUserGroupInfo.memberids);
						gotoChatActivity(mUserGroupInfo.groupId, mUserGroupInfo.groupName);
					}
				}else{
					Toast.makeText(ChatLoginActivity.this, JsonParser.getErroMsg(result), Toast.LENGTH_LONG).show();
				}
			}
			setResult(RESULT_OK);
			finish();
		}
	};
	
	/**
	 * One dialog instance is reused, so repeated calls only change its text. It is not
	 * cancellable, so only hideProgressDialog closes it.
	 */
	private void showProgressDialog(String content) {
		if(mProgressDialog == null){
			mProgressDialog = new ProgressDialog(this);
		}
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage(content);
		mProgressDialog.show();
	}
	
	private void hideProgressDialog() {
		// This null check lets the error paths call it even when no dialog was ever shown.
		if(mProgressDialog != null){
			mProgressDialog.dismiss();
		}
	}
	
	/**
	 * Starts the chat screen with the group id under the `userId` key, a chatType of 2 and the
	 * group name.
	 */
	private void gotoChatActivity(String groupId,String groupName){
		startActivity(new Intent(getApplicationContext(), ChatActivity.class)
				.putExtra("userId", groupId)
				.putExtra("chatType", 2)
				.putExtra("groupName", groupName));
	}
	
	/**
	 * The confirm button creates the group; cancelling closes the dialog and finishes this screen.
	 */
	private void showAlertDialogForMatchMerchant(String title) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(title);
		alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				createChatGroup();
				dialog.dismiss();
			}
			
		});
		
		alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		// Not cancellable, so back or an outside touch cannot leave the flow stuck without a
		// choice.
		alert.setCancelable(false);
		alert.create().show();
	}
	
	
	@Override
	protected void onResume() {
		// Page and session tracking here are paired with the calls in onPause under the same TAG.
		super.onResume();
		//友盟统计
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	
	//友盟统计
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
