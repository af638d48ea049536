/*
 * Handles push SDK callbacks. Register, unregister and tag results are logged. A shown
 * notification is saved, broadcast and reflected in the badge count, and a clicked one reopens the
 * app. When a notification arrives while the app's task is in front, showDialog parses the custom
 * content's "nd" field and offers a button to the matching screen. It also clears canClickNotify,
 * which stops this instance's click handler from launching a screen as well. Both the dialog and
 * the click path need "nd" to hold at least three pipe-separated parts: action, id and button
 * title.
 */
package com.jalnedex.zzx.groupon.push;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.activity.ProjectOfferActivity;
import com.jalnedex.zzx.groupon.activity.main_material.MerchantOfferDetailActivity;
import com.jalnedex.zzx.groupon.activity.myself.NoticeDetailActivity;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.BadgeUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽接收推送
 */
public class MessageReceiver extends XGPushBaseReceiver {
	public static final String LogTag = "TPushReceiver";

	/**
	 * Broadcast after every saved notification so a listening list screen can reload.
	 */
	private Intent intent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

	/**
	 * Cleared once a foreground dialog has been shown; while false, onNotifactionClickedResult
	 * opens nothing.
	 */
	public boolean canClickNotify = true;
	private void show(Context context, String text) {
	}

	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
		if (context == null || notifiShowedRlt == null) {
			return;
		}

		XGNotification notific = new XGNotification();
		notific.setMsg_id(notifiShowedRlt.getMsgId());
		notific.setTitle(notifiShowedRlt.getTitle());
		notific.setContent(notifiShowedRlt.getContent());
		notific.setNotificationActionType(notifiShowedRlt.getNotificationActionType());
		notific.setActivity(notifiShowedRlt.getActivity());
		// The stored time is when this device received the push, not a value carried by the push.
		SimpleDateFormat sDataFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		notific.setUpdate_time((sDataFormate.format(Calendar.getInstance().getTime())));
		// Saved before the broadcast below, so a receiver that reloads on that intent finds this
		// record.
		NotificationService.getInstance(context).save(notific);
		context.sendBroadcast(intent);

		AppLog.LOG(LogTag, "show dialog, result is " + notifiShowedRlt);
			// In the foreground the in-app dialog takes over from the notification click as the
			// way to reach the target screen.
			if (receiveNotifInForeground(context)) {
				AppLog.LOG(LogTag, "show dialog");
				canClickNotify = false;
				showDialog(context, notifiShowedRlt);
			}
			// The badge mirrors FrameActivity2's unread total; zero or a negative value clears it
			// instead of showing a number.
			int unreadCount = FrameActivity2.getUnreadMsgCountTotal();
			if (unreadCount > 0) {
				BadgeUtil.setBadgeCount(context,unreadCount);
			} else {
				BadgeUtil.resetBadgeCount(context);
			}
	}

	// 反注册
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		// Error code 0 means success here and in the tag and register callbacks; any other code is
		// appended to the log text.
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		AppLog.LOG(LogTag, text);
		show(context, text);

	}

	// 设置标签
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		AppLog.LOG(LogTag, text);
		show(context, text);

	}

	// 删除标签
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		AppLog.LOG(LogTag, text);
		show(context, text);

	}

	// 通知点击回调
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		// 获取自定义key-value
		if (message.getActionType() == 0L) {

			if (!CommonUtiles.isEmpty(AuthUtil.getUserId())) {
				// The name is read from the app_info preferences and must be a fully qualified
				// class name, because it is passed to Class.forName below.
				String topActivity_name = context.getSharedPreferences("app_info", Context.MODE_PRIVATE).getString("top_activity_name", "");
				AppLog.LOG(LogTag, "get top activity from cache as: " + topActivity_name);


				if (canClickNotify) {
					String CustomContent = message.getCustomContent();
					JSONObject jsonObj = null;
					try {
						if (CustomContent != null && !CustomContent.equalsIgnoreCase("")) {
							jsonObj = new JSONObject(CustomContent);
						} else {
							jsonObj = new JSONObject();
						}
						String nd = jsonObj.optString("nd");
						if (CommonUtiles.isEmpty(nd)) {
							return;
						}
						// The pipe is escaped because split takes a regex. For example, "3|42|查看"
						// yields action "3" and id "42". "3|42|" yields only two parts, because
						// trailing empty strings are dropped, so it is ignored.
						String[] arr_nd = nd.split("\\|");
						if (arr_nd.length >= 3) {

							String action_nd = arr_nd[0];
							String notify_id = arr_nd[1];


							// Reopens the cached top screen rather than a fixed target. If the
							// name is not a loadable class, ClassNotFoundException is caught below
							// and nothing starts. NEW_TASK is needed to start an activity from a
							// receiver's context.
							Intent intent = new Intent(context, Class.forName(topActivity_name));
							intent.putExtra("XG_flag", "1");
							intent.putExtra("notifyId", notify_id);
							intent.putExtra("type", action_nd);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							context.startActivity(intent);
						}


					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		}
		AppLog.LOG("TPush", "message is "+ message.toString());
	}

	/**
	 * Builds a modal alert from the notification's content and its "nd" triple, and returns
	 * silently when "nd" is empty or has fewer than three parts.
	 */
	private void showDialog(final Context context, XGPushShowedResult message) {
		String messageTitle = message.getContent();
		String CustomContent = message.getCustomContent();
		JSONObject jsonObj = null;
		try {
			if (CustomContent != null && !CustomContent.equalsIgnoreCase("")) {
				jsonObj = new JSONObject(CustomContent);
			} else {
				jsonObj = new JSONObject();
			}

			String nd = jsonObj.optString("nd");
			if (CommonUtiles.isEmpty(nd)) {
				return;
			}
			String[] arr_nd = nd.split("\\|");
			if (arr_nd.length < 3) {
				return;
			}

			final String action_nd = arr_nd[0];
			final String notify_id = arr_nd[1];
			final String goto_title = arr_nd[2];

			AlertDialog.Builder builder = new AlertDialog.Builder(context);

		
			builder.setMessage(messageTitle);
			// Action "3" opens ProjectOfferActivity and "4" opens MerchantOfferDetailActivity. Any
			// other action opens NoticeDetailActivity with a read URL built from the id and the
			// current user.
			if (action_nd.equals("3")) {
				builder.setTitle("工长报价");
				// The positive button has no listener, so it only dismisses the dialog; the
				// negative button, labeled with the third "nd" part, does the navigation.
				builder.setPositiveButton("稍后处理", null);
				builder.setNegativeButton(goto_title, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(context, ProjectOfferActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.putExtra("notif_id", notify_id);
						intent.putExtra("type", action_nd);
						intent.putExtra("acctId", AuthUtil.getUserId());
						context.startActivity(intent);
					}
				});

			} else if (action_nd.equals("4")) {
				builder.setTitle("商家报价");
				builder.setPositiveButton("稍后处理", null);
				builder.setNegativeButton(goto_title, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(context, MerchantOfferDetailActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.putExtra("notif_id", notify_id);
						intent.putExtra("type", action_nd);
						intent.putExtra("acctId", AuthUtil.getUserId());
						context.startActivity(intent);
					}
				});

			}
			else {
				builder.setTitle("平台消息");
				builder.setPositiveButton("稍后查看", null);
				builder.setNegativeButton(goto_title, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						intent = new Intent(context, NoticeDetailActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.putExtra("notice_action", action_nd);
						intent.putExtra("notice_id", notify_id);
						intent.putExtra("notice_title", messageTitle);
						intent.putExtra("notice_time", CommonUtiles.getCurrentTime());
						// The notice URL carries the notification id and the user id read at click
						// time, not at receive time.
						intent.putExtra("notice_url", "http://api.decor-service.example/notif/cgi/read_notif?notifId="
								+ notify_id + "&acctId=" + AuthUtil.getUserId());
						context.startActivity(intent);

					}
				});

			}

			AlertDialog dialog = builder.create();
			// A receiver's context has no activity window, so the dialog is raised as a system
			// alert window, which needs the overlay permission to appear.
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			// Touching outside does not dismiss the dialog, so the user must pick one of the two
			// buttons.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 注册
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = message + "注册成功";
			message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		AppLog.LOG(LogTag, text);
		show(context, text);

	}

	/**
	 * Treats the app as in front when the most recent task's base activity belongs to this
	 * package. A task started by another app, even with one of our screens on top, counts as
	 * background.
	 */
	private Boolean receiveNotifInForeground(Context context) {
		ActivityManager mAm = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String MY_PKG_NAME = "com.jalnedex.zzx.groupon";

		List<ActivityManager.RunningTaskInfo> taskList = mAm.getRunningTasks(1);
		if (taskList == null || taskList.isEmpty()) return false;

		//判断当前程序是否位于前台程序
		AppLog.LOG(LogTag, "base activity as: " + taskList.get(0).baseActivity.getPackageName() + "--" + taskList.get(0).baseActivity.getClassName());
		AppLog.LOG(LogTag, "top activity as: " + taskList.get(0).topActivity.getPackageName() + "--" + taskList.get(0).topActivity.getClassName());

		if (taskList != null && taskList.size() > 0) {
			if (taskList.get(0).baseActivity.getPackageName().equals(MY_PKG_NAME)) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		AppLog.LOG(LogTag, "get custom value: " + message.toString());
		String text = "收到消息:" + message.toString();
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Content is parsed only when non-empty; a malformed JSON string is caught and only
		// logged.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// key为前台配置的key
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					AppLog.LOG(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		AppLog.LOG(LogTag, text);
		show(context, text);
	}
}
