/*
 * Drives the signed-in app through push notices and sharing under Robolectric. XGPushManager
 * delivers a notice whose "nd" extra carries a type, an id and a button text. When onTop names the
 * app's own package, the notice shows a dialog. When another app is on top, the notice is only
 * posted as a notification, and tapping it starts the screen each test expects for that type.
 * chatAs seeds unread chat so the badge broadcast has a count. The share tests walk to a project
 * or leader page, click through WXEntryActivity, read the last request WXAPIFactory recorded, and
 * poll StubServer until the new share record appears.
 */
package com.jalnedex.zzx.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.activity.LeaderDetailActivity;
import com.jalnedex.zzx.groupon.activity.ProjectOfferActivity;
import com.jalnedex.zzx.groupon.activity.main_material.MerchantOfferDetailActivity;
import com.jalnedex.zzx.groupon.activity.myself.NoticeActivity;
import com.jalnedex.zzx.groupon.activity.myself.NoticeDetailActivity;
import com.jalnedex.zzx.groupon.activity.solution_b.DesignList2Activity;
import com.jalnedex.zzx.groupon.activity.solution_b.ProjectDetail2Activity;
import com.jalnedex.zzx.groupon.model.main_material.RequestOrderOfferInfo;
import com.jalnedex.zzx.groupon.wxapi.WXEntryActivity;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import stub.StubServer;

/** Push notices and sharing. */
public class PushShareJobsTest extends AppTestBase {

	// ---- push ----

	@After
	public void chatLoggedOut() {
		// the chat stand-in keeps its account for the whole JVM
		EMChatManager.getInstance().logout();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The task on top of the device starts with this package's launcher screen, or another app's. */
	private static void onTop(String pkg) {
		// Builds one task whose base and top activity both name pkg. setTasks replaces the
		// shadow's task list, so only the latest call decides which app counts as in front.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(pkg, pkg + ".Launcher");
		task.topActivity = task.baseActivity;
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		Shadows.shadowOf(am).setTasks(Arrays.asList(task));
	}

	/** Chat account logs in here; with a sender, that sender has left it one unread message. */
	private static void chatAs(String user, String sender) {
		// Login and send results are not checked here; the tests check their effects on unread
		// counts instead.
		EMCallBack ignore = new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		};
		// The sender logs in first so sendMessage has a current account. Since user is not logged
		// in at that moment, the message waits in user's inbox as unread.
		if (sender != null) {
			EMChatManager.getInstance().login(sender, "p", ignore);
			EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
			m.addBody(new TextMessageBody("在吗"));
			m.setTo(user);
			EMChatManager.getInstance().sendMessage(m, ignore);
		}
		// Always runs last so user ends as the current account and its login pulls any waiting
		// message into its conversation. With sender null, a fresh name simply has an empty inbox.
		EMChatManager.getInstance().login(user, "p", ignore);
	}

	/** The next screen the app itself (not one of its screens) has asked to start that matches, waiting for it. */
	private static Intent startedByTheApp(Predicate<Intent> wanted) {
		waitFor(() -> {
			// A non-matching intent is taken off the queue so the next one can surface. A matching
			// one is only peeked, so the final getNextStartedActivity returns exactly that intent.
			Intent i = Shadows.shadowOf(app()).peekNextStartedActivity();
			if (i != null && !wanted.test(i)) {
				Shadows.shadowOf(app()).getNextStartedActivity();
			}
			return i != null && wanted.test(i);
		});
		return Shadows.shadowOf(app()).getNextStartedActivity();
	}

	/**
	 * Scans every broadcast sent so far and keeps the last BADGE_COUNT_UPDATE, so a later update
	 * overrides earlier ones; returns null when none was sent.
	 */
	static Intent lastBadge() {
		List<Intent> sent = Shadows.shadowOf(app()).getBroadcastIntents();
		Intent badge = null;
		for (Intent i : sent) {
			if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) {
				badge = i;
			}
		}
		return badge;
	}

	private static View badge(NoticeActivity a) {
		// The badge is the child at index 1 of the platform logo's parent, so this depends on that
		// layout's child order.
		return ((ViewGroup) a.findViewById(R.id.platform_logo).getParent()).getChildAt(1);
	}

	private static NoticeActivity notices(FrameActivity2 frame) {
		NoticeActivity n = CollectionCouponNoticeJobsTest.open(frame, "我的通知");
		// Waiting for the latest platform notice text means the list has loaded before its badge
		// is read.
		waitFor(() -> ((TextView) n.findViewById(R.id.latest_platform)).getText().length() > 0);
		return n;
	}

	@Test
	public void aPushedNoticeInFrontShowsADialogThatOpensAndReadsIt() {
		CollectionCouponNoticeJobsTest.signedInAsSecond();
		FrameActivity2 frame = launch();
		// Before any push, the second account has one unread platform notice.
		assertEquals("1", ((TextView) badge(notices(frame))).getText().toString());
		// App in front, with one unread chat message from merchant_1001 waiting for user_10002.
		onTop(app().getPackageName());
		chatAs("user_10002", "merchant_1001");

		XGPushManager.deliverNotification(app(), "平台消息", "平台服务升级公告", "{\"nd\":\"1|n1|查看\"}");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("平台消息", Shadows.shadowOf(dialog).getTitle().toString());
		assertEquals("平台服务升级公告", Shadows.shadowOf(dialog).getMessage().toString());
		// The badge count must equal FrameActivity2's unread total and be above zero, since the
		// chat message alone is unread.
		Intent badge = lastBadge();
		assertEquals(FrameActivity2.getUnreadMsgCountTotal(), badge.getIntExtra("badge_count", -1));
		assertTrue(badge.getIntExtra("badge_count", -1) > 0);

		// The dialog's negative button is the one that opens the notice.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Intent open = startedByTheApp(i -> i.getComponent().getClassName().equals(NoticeDetailActivity.class.getName()));
		NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup().get();
		waitFor(() -> ((TextView) detail.findViewById(R.id.NoticeMsg)).getText().length() > 0);
		assertEquals("8月20日起，客服热线服务时间调整为每天9:00-21:00。", ((TextView) detail.findViewById(R.id.NoticeMsg)).getText().toString());
		// After the detail has been read, reopening the notice list shows the badge hidden.
		assertEquals(View.GONE, badge(notices(frame)).getVisibility());
	}

	@Test
	public void aMerchantOfferPushedInFrontOpensFromItsDialogListingEachOfferOnce() {
		signedIn();
		launch();
		onTop(app().getPackageName());
		XGPushManager.deliverNotification(app(), "商家报价", "商家报价了您的布艺沙发需求", "{\"nd\":\"4|n4|查看报价\"}");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Intent open = startedByTheApp(i -> i.getComponent().getClassName().equals(MerchantOfferDetailActivity.class.getName()));
		MerchantOfferDetailActivity merchant = Robolectric.buildActivity(MerchantOfferDetailActivity.class, open).setup().get();
		ListAdapter offers = ((ListView) merchant.findViewById(R.id.offer_list)).getAdapter();
		// its start and its resume both ask for the detail
		waitFor(() -> offers.getCount() > 0 && !appCodeRunsElsewhere());
		// Drains the main looper so both detail replies have been applied before the ids are
		// counted.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < offers.getCount(); i++) {
			ids.add(((RequestOrderOfferInfo) offers.getItem(i)).getId());
		}
		// A set of ids the same size as the list means no offer appears twice, although two
		// requests filled the adapter.
		assertEquals(ids.size(), offers.getCount());
	}

	@Test
	public void aPushedNoticeInTheBackgroundShowsNoDialogAndClearsTheBadge() {
		signedIn();
		launch();
		// The system launcher owns the top task, so the app counts as in the background.
		onTop("com.android.launcher");
		// A new account name each run has no waiting messages, so no unread chat adds to the
		// badge.
		chatAs("nobody_" + System.nanoTime(), null);
		XGPushManager.deliverNotification(app(), "平台消息", "平台服务升级公告", "{\"nd\":\"1|n1|查看\"}");
		waitFor(() -> lastBadge() != null);
		// In the background the badge is reset to 0 and no dialog is shown.
		assertEquals(0, lastBadge().getIntExtra("badge_count", -1));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Taps the shown notification and starts the screen the app asks for: the top screen, flagged as opened by a push. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T tapNotification() throws Exception {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = Shadows.shadowOf(nm).getAllNotifications();
		// Sends the newest notification's PendingIntent, because notices from earlier deliveries
		// in the same test stay in the list.
		shown.get(shown.size() - 1).contentIntent.send();
		// An XG_flag extra of "1" marks the start that came from the tapped notice.
		Intent top = startedByTheApp(i -> "1".equals(i.getStringExtra("XG_flag")));
		// The activity class is read from the intent's component and built with that same intent,
		// so the caller gets whichever screen the app chose and must name the matching type.
		return Robolectric.buildActivity((Class<T>) Class.forName(top.getComponent().getClassName()), top).setup().get();
	}

	@Test
	public void aTappedNoticeOpensTheOfferOrTheNoticeByItsType() throws Exception {
		signedIn();
		launch();
		onTop("com.android.launcher");
		XGPushManager.deliverNotification(app(), "工长报价", "王建国给您报价了", "{\"nd\":\"3|n3|查看报价\"}");
		// Type 3 opens ProjectOfferActivity, which loads the leader's name.
		ProjectOfferActivity offer = follow(tapNotification());
		waitFor(() -> "王建国".equals(((TextView) offer.findViewById(R.id.leader_name)).getText().toString()));

		XGPushManager.deliverNotification(app(), "商家报价", "商家报价了您的布艺沙发需求", "{\"nd\":\"4|n4|查看报价\"}");
		// Type 4 opens MerchantOfferDetailActivity for the sofa request.
		MerchantOfferDetailActivity merchant = follow(tapNotification());
		waitFor(() -> "布艺沙发".equals(((TextView) merchant.findViewById(R.id.l3type_name)).getText().toString()));

		// Type 2 opens a notice shown in a web view whose URL carries the notice id n2 and the
		// signed-in account 10001.
		XGPushManager.deliverNotification(app(), "平台消息", "建材家居团购节", "{\"nd\":\"2|n2|查看\"}");
		NoticeDetailActivity page = follow(tapNotification());
		WebView web = (WebView) page.findViewById(R.id.NoticeWebMsg);
		assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().endsWith("/notif/cgi/read_notif?notifId=n2&acctId=10001"));
	}

	@Test
	public void aNoticeWithoutItsTargetShowsNoDialogAndItsTapOpensNothing() throws Exception {
		signedIn();
		launch();
		onTop("com.android.launcher");
		// The "nd" value has no third field here.
		XGPushManager.deliverNotification(app(), "平台消息", "欢迎", "{\"nd\":\"1|n1\"}");
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> Shadows.shadowOf(nm).getAllNotifications().size() == 1);
		Shadows.shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
		// Idles the main looper so any start the tap caused would already be queued.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertNull(Shadows.shadowOf(app()).getNextStartedActivity());

		// The same notice with the app in front still posts a second notification but raises no
		// dialog.
		onTop(app().getPackageName());
		XGPushManager.deliverNotification(app(), "平台消息", "欢迎", "{\"nd\":\"1|n1\"}");
		waitFor(() -> Shadows.shadowOf(nm).getAllNotifications().size() == 2);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	// ---- share ----

	private static ProjectDetail2Activity firstCase(FrameActivity2 frame) {
		// Opens the design list from the frame, waits for items, and clicks the first item's
		// image. The image index text appearing shows the project detail has loaded.
		frame.findViewById(R.id.more_design).performClick();
		DesignList2Activity list = follow(frame);
		AdapterView<?> grid = (AdapterView<?>) list.findViewById(R.id.design_list);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		((ListAdapter) grid.getAdapter()).getView(0, null, grid).findViewById(R.id.design_image_field).performClick();
		ProjectDetail2Activity detail = follow(list);
		waitFor(() -> ((TextView) detail.findViewById(R.id.image_index)).getText().length() > 0);
		return detail;
	}

	/** Shares through the chat app with the given button and lets its answer come back. */
	private static SendMessageToWX.Req share(WXEntryActivity share, int button) {
		share.findViewById(button).performClick();
		// Waits until the share screen has started the next activity, follows it, then returns the
		// last request that WXAPIFactory recorded.
		waitFor(() -> Shadows.shadowOf(share).peekNextStartedActivity() != null);
		follow(share);
		return WXAPIFactory.lastShare();
	}

	private static int sharesOf(String user) throws Exception {
		// Counts the share records the server holds for the user, read as a JSON array.
		return new JSONArray(StubServer.shares(user)).length();
	}

	@Test
	public void aProjectSharedToAFriendIsSentAsItsPageAndRecorded() throws Exception {
		signedIn();
		// Counted first, so the new record is found at index before.
		int before = sharesOf("10001");
		ProjectDetail2Activity detail = firstCase(launch());
		detail.findViewById(R.id.wexin_share).performClick();
		SendMessageToWX.Req req = share(follow(detail), R.id.share_friend);
		// The friend button sends to WXSceneSession.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("http://www.homedeco.example/project/detail?id=5001&userid=10001&isOwner=y&openType=", req.message.mediaObject.webpageUrl);
		assertEquals("晒一个装修案例", req.message.title);
		assertTrue(req.message.thumbData.length > 0);

		waitFor(() -> sharesOf("10001") == before + 1);
		JSONObject rec = new JSONArray(StubServer.shares("10001")).getJSONObject(before);
		// Joins the record's four fields into one string so a single assertion checks them all.
		assertEquals("wechat/wechatMoments/project/5001", rec.getString("channel") + "/" + rec.getString("subchannel") + "/"
				+ rec.getString("type") + "/" + rec.getString("objid"));
	}

	@Test
	public void aLeaderSharedToTheMomentsIsSentAsTheLeadersPage() throws Exception {
		signedIn();
		int before = sharesOf("10001");
		LeaderDetailActivity detail = leaderDetail(launch(), "王建国");
		detail.findViewById(R.id.wexin_share).performClick();
		WXEntryActivity entry = follow(detail);
		SendMessageToWX.Req req = share(entry, R.id.share_group);
		// The group button sends to WXSceneTimeline.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("http://www.homedeco.example/manager/detail/4000000101", req.message.mediaObject.webpageUrl);
		assertEquals("装修不容易，给我家的装修师傅点个赞，有谁需要可以联系！", req.message.title);
		waitFor(() -> sharesOf("10001") == before + 1);
		// Only the subchannel of the new record is checked here.
		assertEquals("wechatFriend", new JSONArray(StubServer.shares("10001")).getJSONObject(before).getString("subchannel"));
	}
}
