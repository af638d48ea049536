/*
 * Drives the app's chat jobs through its real screens: the floor request chat, sending and
 * receiving group and single messages, the conversation tab (unread counts, pinning, muting,
 * deleting, search, public groups, buy menu), the group merchant screen and the merchant detail
 * page. Helpers build on AppTestBase's launch, follow and waitFor, and requestChat chains
 * openFloorChat, matchDialog and follow into one step that ends with the group known to the chat
 * client. Groups, messages and members persist on the backend between tests, so each test reads
 * its own group id from the chat intent and restores any membership it changes. The chat client's
 * login is shared state: it is cleared before each test, and tests switch it with chatLogin to act
 * as a merchant.
 */
package com.jalnedex.zzx.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.widget.EaseChatInputMenu;
import com.easemob.easeui.widget.EaseConversationList;
import com.jalnedex.zzx.groupon.activity.FindMaterialsActivity;
import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.activity.LoginActivity;
import com.jalnedex.zzx.groupon.activity.MaterialImageLibraryActivity;
import com.jalnedex.zzx.groupon.activity.main_material.MaterialOfferedDetailActivity;
import com.jalnedex.zzx.groupon.activity.main_material.MaterialOfferedListAndCollectionListActivity;
import com.jalnedex.zzx.groupon.im.activity.ChatActivity;
import com.jalnedex.zzx.groupon.im.activity.ChatLoginActivity;
import com.jalnedex.zzx.groupon.im.activity.ChatRowVoiceCall;
import com.jalnedex.zzx.groupon.im.activity.ContextMenuActivity;
import com.jalnedex.zzx.groupon.im.activity.DetailInfoActivity;
import com.jalnedex.zzx.groupon.im.activity.GrouponDetailActivity;
import com.jalnedex.zzx.groupon.im.activity.ConversationListFragment;
import com.jalnedex.zzx.groupon.im.activity.MerchantDetailActivity;
import com.jalnedex.zzx.groupon.im.activity.RequestActivity;
import com.jalnedex.zzx.groupon.im.activity.SearchActivity;
import com.jalnedex.zzx.groupon.im.activity.YangAddMerchantActivity;
import com.jalnedex.zzx.groupon.im.activity.YangDeleteMerchantActivity;
import com.jalnedex.zzx.groupon.im.activity.YangGroupMerchantActivity;
import com.jalnedex.zzx.groupon.im.activity.YangSingleChatActivity;
import com.jalnedex.zzx.groupon.im.db.DisturbingUserDao;
import com.jalnedex.zzx.groupon.im.db.TopUserDao;
import com.jalnedex.zzx.groupon.im.helper.DemoHelper;
import com.jalnedex.zzx.groupon.im.helper.HuanXinAccountHelper;
import com.jalnedex.zzx.groupon.im.widget.ChatRowFirstRequest;
import com.jalnedex.zzx.groupon.im.widget.ChatRowMaterialOffer;
import com.jalnedex.zzx.groupon.im.widget.ChatRowMaterialRequest;
import com.jalnedex.zzx.groupon.model.main_material.ItemInfo;
import com.jalnedex.zzx.groupon.utils.AuthUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Chats with merchants. The stand-ins keep what a test changes (chat groups, messages,
 * orders), so each test finds its own group or message instead of counting on a fresh state.
 */
public class ChatJobsTest extends AppTestBase {

	@Before
	public void chatLoggedOut() {
		// Clears any chat login a previous test left, so the app's own chat login (or chatLogin)
		// decides which account receives the messages a test sends.
		DemoHelper.getInstance().logout(null);
	}

	// ---- helpers ----

	static void signedInAs(String id, String mobile, String name) {
		// Writes the same keys as signedIn(), so the app reads whichever account was written last;
		// requestChat later logs the chat in as "user_" followed by this id.
		BaseApplication.getInstance().getSharedPreferences("login_user_info", 0).edit().putString("user_id", id).putString("user_mobile", mobile)
				.putString("user_name", name).putString("user_type", "phone").commit();
	}

	/** Logs the given chat account in to the chat stand-in (the other party of a chat, or the app's account). */
	static void chatLogin(String user) {
		// Callers go on right after this call without waiting for onSuccess and read the chat
		// client's state directly; onError raises on whatever thread the client calls back on.
		EMChatManager.getInstance().login(user, "pw", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
				throw new AssertionError(message);
			}

			public void onProgress(int progress, String status) {
			}
		});
	}

	static boolean startedIs(Class<?> cls) {
		// Peeks instead of taking, so the intent stays queued and a later follow() can still start
		// that screen; false when nothing was started or the intent names no component.
		Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName());
	}

	static String nextStarted(Activity from) {
		// Takes the intent off the queue, so two calls in a row report two different starts; null
		// when the screen started nothing.
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	static <T extends View> T find(View v, Class<T> type) {
		// Depth-first in child order, checking v itself first: the first match wins, and null
		// means no view of that type exists under v.
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The row view of an adapter position, made the way the list makes it. */
	static View row(AdapterView<?> list, int position) {
		// A null convertView makes the adapter build a fresh row; that row is not one of the
		// list's laid-out children, but its own click listeners still run.
		return ((ListAdapter) list.getAdapter()).getView(position, null, list);
	}

	static ListView messages(ChatActivity chat) {
		return (ListView) chat.findViewById(R.id.message_list);
	}

	/** The button the chat's title bar shows left of its right image (offers, or a groupon's orders). */
	static View offerButton(ChatActivity chat) {
		// The right layout's last child is a group holding the button at index 0 and its unread
		// dot at index 1, which the offer test reads through getParent().
		ViewGroup right = (ViewGroup) chat.findViewById(R.id.title_bar).findViewById(R.id.right_layout);
		return ((ViewGroup) right.getChildAt(right.getChildCount() - 1)).getChildAt(0);
	}

	/** From the frame's "找建材" entry to the chat login of the floor category (no sub categories). */
	static ChatLoginActivity openFloorChat() {
		// Launches the frame, opens the materials screen, and waits for its category grid, which
		// is filled from a request on another thread.
		FrameActivity2 frame = launch();
		tapEntry(frame, "找建材");
		FindMaterialsActivity find = follow(frame);
		final GridView grid = (GridView) find.findViewById(R.id.category_grid);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		// The loop has no break, so every category named "地板" is clicked; follow() takes the first
		// screen queued, and fails with "no activity was started" if none matched.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if ("地板".equals(((ItemInfo) grid.getAdapter().getItem(i)).getName())) {
				grid.performItemClick(null, i, i);
			}
		}
		return follow(find);
	}

	/** The shown dialog asking whether to make a chat group with the matched merchants, or null. */
	static AlertDialog matchDialog() {
		// Robolectric keeps dismissed dialogs in this list, so isShowing() keeps an already
		// confirmed dialog from matching again; String.valueOf turns a null message into "null",
		// which never matches.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d instanceof AlertDialog && String.valueOf(Shadows.shadowOf((AlertDialog) d).getMessage()).contains("家匹配的商家")) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** The account's floor request chat: made after the user confirms, or the open one reopened. */
	static ChatActivity requestChat() {
		final ChatLoginActivity login = openFloorChat();
		// Waits on either outcome: with no open group the app asks to make one, and with an open
		// group it starts the chat straight away and shows no dialog.
		waitFor(() -> matchDialog() != null || startedIs(ChatActivity.class));
		if (!startedIs(ChatActivity.class)) {
			matchDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The login screen finishes only after the group is made and the chat is started, so
			// follow() below finds the chat intent on either path.
			waitFor(login::isFinishing);
		}
		final ChatActivity chat = follow(login);
		// The chat screen can open before the chat client has loaded the group, so tests that read
		// or change the group wait here first.
		waitFor(() -> EMGroupManager.getInstance().getGroup(groupOf(chat)) != null);
		return chat;
	}

	static String groupOf(ChatActivity chat) {
		// A group chat carries its group id in the "userId" extra, the same extra a single chat
		// uses for the other account.
		return chat.getIntent().getStringExtra("userId");
	}

	static View rightImage(View titleBarHolder) {
		return titleBarHolder.findViewById(R.id.title_bar).findViewById(R.id.right_image);
	}

	/** The conversation tab's root view, after tapping the frame's "消息" tab. */
	static View messageTab(FrameActivity2 frame) {
		frame.findViewById(R.id.frame_tab_message).performClick();
		// Runs the fragment change the tab tap posted, so the conversation list exists before it
		// is searched for.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		View v = find(frame.getWindow().getDecorView(), EaseConversationList.class);
		// Climbs from the conversation list to the child of frame_content, the fragment's root
		// view; the list must sit under frame_content, or the climb runs out of parents.
		while (((View) v.getParent()).getId() != R.id.frame_content) {
			v = (View) v.getParent();
		}
		return v;
	}

	static YangGroupMerchantActivity groupMerchants(ChatActivity chat) {
		rightImage(chat.findViewById(android.R.id.content)).performClick();
		final YangGroupMerchantActivity group = follow(chat);
		// The progress bar is hidden once the group's merchants have loaded, so the grid counted
		// after this is complete.
		waitFor(() -> group.findViewById(R.id.group_progressBar).getVisibility() == View.GONE);
		return group;
	}

	/** Taps the grid cell (its image) of the group merchant screen. */
	static void tapCell(YangGroupMerchantActivity group, int fromEnd) {
		GridView grid = (GridView) group.findViewById(R.id.gridview);
		// fromEnd counts back from the grid's end: with three cells (one merchant at 0), fromEnd 1
		// taps position 2, which opens the delete screen, and fromEnd 2 taps position 1, which
		// opens the add screen.
		row(grid, grid.getAdapter().getCount() - fromEnd).findViewById(R.id.item_merchant_headprotrait).performClick();
	}

	// ---- request chat ----

	@Test
	public void requestChatMakesTheGroupAndOpensItWithTheFirstRequest() {
		// A second seeded account, so the match dialog path runs here while account 10001 may
		// already have an open group from an earlier test.
		signedInAs("10002", "13800000002", "李女士");
		final ChatLoginActivity login = openFloorChat();
		waitFor(() -> matchDialog() != null);
		matchDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(login::isFinishing);
		ChatActivity chat = follow(login);
		// The chat client was logged in by the app during the request, as "user_" plus the stored
		// user id.
		assertEquals("user_10002", EMChatManager.getInstance().getCurrentUser());
		View first = row(messages(chat), 0);
		assertTrue(first instanceof ChatRowFirstRequest);
		// The first row's comment is a fixed prefix, then the count of matched merchants (1 here),
		// then the first_request_comment string.
		assertEquals("亲，本群为您匹配了1" + chat.getString(R.string.first_request_comment), text(first, R.id.request_comment));
	}

	@Test
	public void requestChatReopensTheOpenGroupAndAsksForLoginWithoutAccount() {
		ChatLoginActivity login = openFloorChat();
		// Without a stored account the login screen asks the login page for a result first; that
		// intent is only checked here and never started.
		assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());

		signedIn();
		String group = groupOf(requestChat());
		// Both calls run the whole flow from launch; the second must find the group the first left
		// open and reopen it without a dialog.
		assertEquals(group, groupOf(requestChat()));
		assertNull(matchDialog());
	}

	@Test
	public void requestChatWithoutMerchantsInTheCityCloses() {
		signedIn();
		// A city code under which the backend finds no merchants, so no dialog and no chat follow.
		BaseApplication.getInstance().getSharedPreferences("city_location", 0).edit().putString("city_code", "3101000000").commit();
		final ChatLoginActivity login = openFloorChat();
		waitFor(login::isFinishing);
		// With no match the login screen shows this toast and finishes itself, so waiting on
		// isFinishing is enough.
		assertEquals(login.getString(R.string.no_match_merchants), ShadowToast.getTextOfLatestToast());
	}

	// ---- chat ----

	@Test
	public void chatSendsTextToTheMerchantsAndShowsTheirOffer() {
		signedIn();
		ChatActivity chat = requestChat();
		String group = groupOf(chat);
		int before = messages(chat).getAdapter().getCount();
		EaseChatInputMenu input = (EaseChatInputMenu) chat.findViewById(R.id.input_menu);
		find(input, EditText.class).setText("要强化地板");
		find(input, android.widget.Button.class).performClick();
		// The sent message joins the list at once, before any reply, so no waitFor is needed.
		assertEquals(before + 1, messages(chat).getAdapter().getCount());

		// Logged in as the merchant, the client reads the group conversation as that merchant sees
		// it, proving the text reached the backend; then the user account is logged back in.
		chatLogin("merchant_1004");
		EMMessage got = EMChatManager.getInstance().getConversation(group).getLastMessage();
		assertEquals("要强化地板", ((TextMessageBody) got.getBody()).getMessage());
		chatLogin("user_10001");
		// A "type" of "1" with a merchant id and an attachment id makes an offer row, and "type"
		// "2" (sent next) a request row, as the checks below show.
		send("merchant_1004", group, true, "强化地板 12mm", "type", "1", "merchantId", "1004", "attachmentId", "o1");
		send("merchant_1004", group, true, "请补充房间面积", "type", "2");
		EMMessage call = EMMessage.createSendMessage(EMMessage.Type.TXT);
		call.addBody(new TextMessageBody("语音通话 3分钟"));
		call.setFrom("merchant_1004");
		call.setTo(group);
		call.setChatType(EMMessage.ChatType.GroupChat);
		// send() only sets string attributes, so this boolean voice call flag needs a message
		// built by hand.
		call.setAttribute("is_voice_call", true);
		EMChatManager.getInstance().deliverMessage(call);

		// A new chat screen on the same intent loads the conversation afresh after the login
		// switches, so the three new messages are its last rows in sending order.
		chat = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup().get();
		int n = messages(chat).getAdapter().getCount();
		assertTrue(row(messages(chat), n - 1) instanceof ChatRowVoiceCall);
		// Counted back from the end: n-1 is the voice call, n-2 the request sent second, n-3 the
		// offer sent first.
		View request = row(messages(chat), n - 2);
		assertTrue(request instanceof ChatRowMaterialRequest);
		request.performClick();
		assertEquals(RequestActivity.class.getName(), nextStarted(chat));
		View offer = row(messages(chat), n - 3);
		assertTrue(offer instanceof ChatRowMaterialOffer);
		offer.performClick();
		Intent detail = Shadows.shadowOf(chat).getNextStartedActivity();
		assertEquals(MaterialOfferedDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The offer row passes its merchantId attribute and the chat's group on to the offer
		// detail screen.
		assertEquals("1004", detail.getStringExtra("merchant_id"));
		assertEquals(group, detail.getStringExtra("from_group_id"));
	}

	@Test
	public void aMerchantsOfferAndMessageReachTheOpenChatAndTheMessagesTab() {
		signedIn();
		FrameActivity2 frame = launch();
		// The conversation tab is opened before the chat, so the test also shows it updates while
		// the chat is on top.
		EaseConversationList tab = (EaseConversationList) messageTab(frame).findViewById(R.id.list);
		ChatActivity chat = requestChat();
		View dot = ((ViewGroup) offerButton(chat).getParent()).getChildAt(1);
		int before = messages(chat).getAdapter().getCount();
		// A group offer reaches the open chat, and a single message to the user adds a
		// merchant_1004 row to the conversation tab; the wait covers both, as both were sent
		// before it.
		send("merchant_1004", groupOf(chat), true, "强化地板 12mm", "type", "1", "merchantId", "1004", "attachmentId", "o1");
		send("merchant_1004", "user_10001", false, "报价已发到群里");
		waitFor(() -> position(tab, "merchant_1004") >= 0);
		// The offer lands at the row index that was the count before sending, right after the
		// existing messages.
		assertTrue(row(messages(chat), before) instanceof ChatRowMaterialOffer);
		assertEquals(View.VISIBLE, dot.getVisibility());
		// The row's first text ends with the unread count in brackets, one for the single message.
		assertTrue(line(row(tab, position(tab, "merchant_1004")), 0).endsWith(" (1)"));
	}

	@Test
	public void requestChatEntriesOpenTheirScreens() {
		signedIn();
		ChatActivity chat = requestChat();
		String group = groupOf(chat);
		offerButton(chat).performClick();
		// The offer button starts the offered list and collection screen with a plain start, not
		// one for a result.
		assertEquals(MaterialOfferedListAndCollectionListActivity.class.getName(), nextStarted(chat));

		rightImage(chat.findViewById(android.R.id.content)).performClick();
		// The title bar's right image asks for the group merchants for a result, while the
		// merchant head in the first row starts the same screen plainly.
		assertEquals(YangGroupMerchantActivity.class.getName(), Shadows.shadowOf(chat).getNextStartedActivityForResult().intent.getComponent().getClassName());

		row(messages(chat), 0).findViewById(R.id.merchant_head_field).performClick();
		assertEquals(YangGroupMerchantActivity.class.getName(), nextStarted(chat));

		TextView item = null;
		// The input menu's extra items are the text views inside its horizontal scroll view; the
		// item is picked by its label, and a missing label would leave it null.
		ViewGroup menu = (ViewGroup) find(chat.findViewById(R.id.input_menu), android.widget.HorizontalScrollView.class).getChildAt(0);
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (chat.getString(R.string.em_material_image).equals(((TextView) menu.getChildAt(i)).getText().toString())) {
				item = (TextView) menu.getChildAt(i);
			}
		}
		item.performClick();
		assertEquals(MaterialImageLibraryActivity.class.getName(), Shadows.shadowOf(chat).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// the user's own message: the name opens the request, a long tap the message menu
		EaseChatInputMenu input = (EaseChatInputMenu) chat.findViewById(R.id.input_menu);
		find(input, EditText.class).setText("你好");
		find(input, android.widget.Button.class).performClick();
		ViewGroup mine = (ViewGroup) row(messages(chat), messages(chat).getAdapter().getCount() - 1);
		// In the user's own row the child at index 1 opens the request screen; the wait covers the
		// request that loads the user's name.
		mine.getChildAt(1).performClick();
		final RequestActivity request = follow(chat);
		waitFor(() -> "张先生".equals(text(request, R.id.user_name)));

		// A long tap on the row's first child asks for the message menu for a result; the menu
		// screen is built here, and its delete tap sets the result code that is handed back by
		// hand without data.
		mine.getChildAt(0).performLongClick();
		Intent menuIntent = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
		ContextMenuActivity menuScreen = Robolectric.buildActivity(ContextMenuActivity.class, menuIntent).setup().get();
		menuScreen.findViewById(R.id.delete).performClick();
		int count = messages(chat).getAdapter().getCount();
		Shadows.shadowOf(chat).receiveResult(menuIntent, Shadows.shadowOf(menuScreen).getResultCode(), null);
		// Deleting drops one row and removes the message from the conversation, so "你好" is no
		// longer its last message.
		assertEquals(count - 1, messages(chat).getAdapter().getCount());
		assertNotEquals("你好", ((TextMessageBody) EMChatManager.getInstance().getConversation(group).getLastMessage().getBody()).getMessage());
	}

	// ---- conversations ----

	@Test
	public void conversationsShowUnreadCountsPinAndDoNotDisturbAndDelete() {
		signedIn();
		// Both messages are sent before the user's chat login, so the conversation starts with two
		// unread.
		send("merchant_1002", "user_10001", false, "瓷砖到货了");
		send("merchant_1002", "user_10001", false, "欢迎到店");
		chatLogin("user_10001");
		FrameActivity2 frame = launch();
		View tab = messageTab(frame);
		EaseConversationList list = (EaseConversationList) tab.findViewById(R.id.list);
		int at = position(list, "merchant_1002");
		assertTrue(line(row(list, at), 0).endsWith(" (2)"));

		// open it, pin it and mute it from the single chat settings
		list.performItemClick(null, at, at);
		// The chat is built from the frame's started intent with a kept controller, so it can be
		// paused and stopped below.
		ActivityController<ChatActivity> chatRun = Robolectric.buildActivity(ChatActivity.class, Shadows.shadowOf(frame).getNextStartedActivity()).setup();
		ChatActivity chat = chatRun.get();
		rightImage(chat.findViewById(android.R.id.content)).performClick();
		YangSingleChatActivity settings = follow(chat);
		((ToggleButton) settings.findViewById(R.id.up_top_switchbutton)).setChecked(true);
		((ToggleButton) settings.findViewById(R.id.avoid_switchbutton)).setChecked(true);
		assertTrue(new TopUserDao(frame).getTopUserList().containsKey("merchant_1002"));
		assertTrue(new DisturbingUserDao(frame).getDisturbUserList().containsKey("merchant_1002"));

		// a message that comes once the chat is left stays unread
		chatRun.pause().stop();
		send("merchant_1002", "user_10001", false, "还在吗");
		frame = launch();
		list = (EaseConversationList) messageTab(frame).findViewById(R.id.list);
		// Pinned conversations come first, so the muted, pinned row is at position 0, and its
		// first line ends with the mute marker.
		assertEquals(0, position(list, "merchant_1002"));
		assertTrue(line(row(list, 0), 0).endsWith(" [免打扰]"));

		// the menu of an unread conversation marks it read; a read one can only be deleted
		ConversationListFragment fragment = (ConversationListFragment) frame.getSupportFragmentManager().findFragmentById(R.id.frame_content);
		// The set_read item is offered only while the conversation has unread messages; after
		// marking it read a new menu lacks it, and deleting removes the row, so position() gives
		// -1.
		android.view.MenuItem read = menu(frame, fragment, list, 0).findItem(R.id.set_read);
		fragment.onContextItemSelected(read);
		assertEquals(0, EMChatManager.getInstance().getConversation("merchant_1002").getUnreadMsgCount());
		ContextMenuBuilder menu = menu(frame, fragment, list, 0);
		assertNull(menu.findItem(R.id.set_read));
		fragment.onContextItemSelected(menu.findItem(R.id.delete_conversation));
		assertEquals(-1, position(list, "merchant_1002"));
	}

	@Test
	public void aMessageShownInTheOpenChatIsRead() {
		signedIn();
		send("merchant_1003", "user_10001", false, "样品已寄出");
		// The app's own chat login helper is used here instead of chatLogin, with no callback.
		HuanXinAccountHelper.loginHuanxinServer(BaseApplication.getInstance(), "user_10001", "pw", null);
		FrameActivity2 frame = launch();
		EaseConversationList list = (EaseConversationList) messageTab(frame).findViewById(R.id.list);
		int at = position(list, "merchant_1003");
		list.performItemClick(null, at, at);
		ChatActivity chat = follow(frame);
		int before = messages(chat).getAdapter().getCount();
		send("merchant_1003", "user_10001", false, "请查收");
		// The new message arrives on another thread and is shown by the open chat, which counts as
		// reading it.
		waitFor(() -> messages(chat).getAdapter().getCount() == before + 1);
		chat.onBackPressed();
		assertTrue(chat.isFinishing());
		assertFalse(line(row(list, position(list, "merchant_1003")), 0).endsWith(")"));
		assertEquals(0, FrameActivity2.getUnreadMsgCountTotal());
		// The last badge broadcast, read through PushShareJobsTest, must carry a count of 0; the
		// default -1 would mean the extra was missing.
		assertEquals(0, PushShareJobsTest.lastBadge().getIntExtra("badge_count", -1));
	}

	static int position(EaseConversationList list, String id) {
		// Linear scan of the adapter by chat account name; -1 when the conversation is not listed.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getItem(i).getUserName().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	static String line(View row, int child) {
		// Reads the row's direct child at that index as text, so it expects the row to be a view
		// group of text views.
		return ((TextView) ((ViewGroup) row).getChildAt(child)).getText().toString();
	}

	static ContextMenuBuilder menu(Activity frame, ConversationListFragment fragment, EaseConversationList list, int position) {
		// Builds the context menu outside a long press: the menu info carries the row and position
		// the fragment reads, and onCreateContextMenu fills the items.
		ContextMenuBuilder menu = new ContextMenuBuilder(frame);
		AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row(list, position), position, position);
		menu.setCurrentMenuInfo(info);
		fragment.onCreateContextMenu(menu, list, info);
		return menu;
	}

	@Test
	public void conversationsSearchAndLoadPublicGroups() {
		signedIn();
		send("merchant_1001", "user_10001", false, "沙发特价");
		chatLogin("user_10001");
		FrameActivity2 frame = launch();
		View tab = messageTab(frame);
		tab.findViewById(R.id.query).performClick();
		SearchActivity search = follow(frame);
		((EditText) search.findViewById(R.id.query)).setText("1001");
		ListView results = (ListView) search.findViewById(R.id.list);
		assertEquals(1, results.getAdapter().getCount());
		results.performItemClick(null, 0, 0);
		assertEquals("merchant_1001", Shadows.shadowOf(search).getNextStartedActivity().getStringExtra("userId"));

		View pull = tab.findViewById(R.id.refresh_view);
		// A down at y 10 and an up at y 400 with no moves in between is enough for this layout to
		// start a refresh that loads the public groups.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
		waitFor(() -> AuthUtil.getSpecialGroupList() != null);
		// The backend serves two public groups; the first one's subject is checked by value.
		assertEquals("北京装修人人帮", AuthUtil.getSpecialGroupList().get(0).groupSubject);
		assertEquals(2, AuthUtil.getSpecialGroupList().size());
	}

	@Test
	public void conversationsBuyMenuOpensLeadersDesignsMaterialsAndFurniture() {
		FrameActivity2 frame = launch();
		View bar = messageTab(frame).findViewById(R.id.title_bar);
		String[] opened = { "LeaderList2Activity", "DesignList2Activity", "BuyBuildingMaterialActivity", "BuyFurnitureActivity" };
		int[] items = { R.id.buy_leader_field, R.id.buy_design_field, R.id.buy_building_field, R.id.buy_furniture_field };
		for (int i = 0; i < items.length; i++) {
			// Each round reopens the popup, because tapping an item closes it, as the isShowing
			// checks confirm.
			bar.findViewById(R.id.right_layout).performClick();
			android.widget.PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(menu.isShowing());
			menu.getContentView().findViewById(items[i]).performClick();
			assertFalse(menu.isShowing());
			// Screens are matched by simple class name, with the dot so that only a whole name
			// matches.
			assertTrue(nextStarted(frame).endsWith("." + opened[i]));
		}
	}

	// ---- group merchants ----

	@Test
	public void groupMerchantsShowsTheMerchantsAndKeepsTopAndDisturb() {
		signedIn();
		ChatActivity chat = requestChat();
		String group = groupOf(chat);
		YangGroupMerchantActivity merchants = groupMerchants(chat);
		GridView grid = (GridView) merchants.findViewById(R.id.gridview);
		// Three cells: the single merchant, then the add and delete cells; the title ends with
		// that merchant count.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("圣象地板体验店", text(row(grid, 0), R.id.item_merchant_name));
		assertTrue(text(merchants, R.id.merchant_group_title).endsWith("(1)"));

		((ToggleButton) merchants.findViewById(R.id.mTopSwithcButton)).setChecked(true);
		((ToggleButton) merchants.findViewById(R.id.mDisturbSwithcButton)).setChecked(true);
		// Both switches store the group id at once, and turning the top switch off removes it
		// again.
		assertTrue(new TopUserDao(merchants).getTopUserList().containsKey(group));
		assertTrue(new DisturbingUserDao(merchants).getDisturbUserList().containsKey(group));
		((ToggleButton) merchants.findViewById(R.id.mTopSwithcButton)).setChecked(false);
		assertFalse(new TopUserDao(merchants).getTopUserList().containsKey(group));

		// a merchant with permission 3 offers no single chat
		grid.performItemClick(null, 0, 0);
		final MerchantDetailActivity detail = follow(merchants);
		waitFor(() -> "圣象地板体验店".equals(text(detail, R.id.user_name)));
		// Tapping the merchant opens its detail, which hides the single chat entry for this
		// merchant.
		assertEquals(View.GONE, detail.findViewById(R.id.single_chat_layout).getVisibility());
	}

	@Test
	public void groupMerchantsRemovesAndAddsAMerchant() {
		signedIn();
		ChatActivity chat = requestChat();
		String group = groupOf(chat);
		YangGroupMerchantActivity merchants = groupMerchants(chat);

		tapCell(merchants, 1);
		Intent deleteIntent = Shadows.shadowOf(merchants).getNextStartedActivityForResult().intent;
		YangDeleteMerchantActivity delete = Robolectric.buildActivity(YangDeleteMerchantActivity.class, deleteIntent).setup().get();
		ListView deleteList = (ListView) delete.findViewById(R.id.delete_merchant_listview);
		// Selects the first listed merchant; the dialog message names it, and the membership check
		// after the result shows it is merchant_1004.
		deleteList.performItemClick(deleteList.getChildAt(0), 0, 0);
		delete.findViewById(R.id.delete_marchant_button).performClick();
		assertEquals("您确定要删除商户圣象地板体验店吗？", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(delete::isFinishing);
		// The delete screen was built by hand, so its result is handed back to the group screen
		// here, which then updates the group.
		Shadows.shadowOf(merchants).receiveResult(deleteIntent, Activity.RESULT_OK, Shadows.shadowOf(delete).getResultIntent());
		waitFor(() -> !EMGroupManager.getInstance().getGroup(group).getMembers().contains("merchant_1004"));

		tapCell(merchants, 2);
		Intent addIntent = Shadows.shadowOf(merchants).getNextStartedActivityForResult().intent;
		final YangAddMerchantActivity add = Robolectric.buildActivity(YangAddMerchantActivity.class, addIntent).setup().get();
		final ListView addList = (ListView) add.findViewById(R.id.add_merchant_listview);
		// Waits for the one candidate in both the adapter and the laid-out children, because the
		// click below passes the laid-out row.
		waitFor(() -> addList.getAdapter().getCount() == 1 && addList.getChildCount() == 1);
		addList.performItemClick(addList.getChildAt(0), 0, 0);
		add.findViewById(R.id.add_merchant_confirm_button).performClick();
		waitFor(add::isFinishing);
		Shadows.shadowOf(merchants).receiveResult(addIntent, Activity.RESULT_OK, Shadows.shadowOf(add).getResultIntent());
		// Adding merchant_1004 back leaves the group as it was before, since the backend keeps it
		// for later tests.
		waitFor(() -> EMGroupManager.getInstance().getGroup(group).getMembers().contains("merchant_1004"));
	}

	@Test
	public void leavingTheGroupClosesItAndReturnsToTheFrame() {
		signedIn();
		ChatActivity chat = requestChat();
		String group = groupOf(chat);
		final YangGroupMerchantActivity merchants = groupMerchants(chat);
		// Leaving asks for confirmation; once confirmed the screen finishes, starts the frame and
		// the chat client no longer knows the group.
		merchants.exitGroup(null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(merchants::isFinishing);
		assertEquals(FrameActivity2.class.getName(), nextStarted(merchants));
		assertNull(EMGroupManager.getInstance().getGroup(group));
		// the backend closed the group: the next request chat makes a new one
		assertNotEquals(group, groupOf(requestChat()));
	}

	// ---- merchant detail ----

	@Test
	public void merchantDetailShowsTheMerchantItsPagesAndChat() {
		signedIn();
		// The merchant page is reached from a groupon campaign, using GrouponJobsTest's helpers to
		// scan campaign tg001 and tap its first merchant.
		GrouponDetailActivity campaign = GrouponJobsTest.scanCampaign("tg001");
		GrouponJobsTest.tapMerchant(campaign, 0, 0);
		final MerchantDetailActivity merchant = follow(campaign);
		waitFor(() -> "顾家家居旗舰店".equals(text(merchant, R.id.user_name)));
		assertEquals("北京", text(merchant, R.id.city_name));
		// Brand and category values are joined with a space after each entry, hence the trailing
		// spaces.
		assertEquals("顾家 ", text(merchant, R.id.brand_value));
		assertEquals("布艺沙发 真皮沙发 ", text(merchant, R.id.category_value));
		// The material list lives inside the view pager, found by type, and is filled later, so
		// the wait covers both the adapter being set and it being non-empty.
		final ListView materials = find(merchant.findViewById(R.id.my_ViewPager), ListView.class);
		waitFor(() -> materials.getAdapter() != null && materials.getAdapter().getCount() > 0);
		ListView places = (ListView) merchant.findViewById(R.id.location_listview);
		assertEquals(2, places.getAdapter().getCount());

		merchant.findViewById(R.id.categoty_layout).performClick();
		DetailInfoActivity info = follow(merchant);
		assertEquals("布艺沙发 真皮沙发 ", text(info, R.id.detail_value));

		merchant.findViewById(R.id.single_chat).performClick();
		final ChatActivity single = follow(merchant);
		// The single chat marks the merchant's conversation with a "has_reply" ext field, and the
		// title shows the merchant name once loaded.
		waitFor(() -> "has_reply".equals(EMChatManager.getInstance().getConversation("merchant_1001").getExtField()));
		waitFor(() -> "顾家家居旗舰店".equals(text(single.findViewById(R.id.title_bar), R.id.title)));
	}
}
