/*
 * Robolectric tests that drive the decoration leaders' screens the way a user would: each test
 * launches the frame, taps views, follows the activity each tap starts and waits for the rows and
 * toasts that the stub server's answers bring. Three kinds of state outlive a test and are managed
 * here: the app's static map of chosen leaders, cleared before every test; the signed-in account
 * in shared preferences; and the StubServer's favourites, SMS codes and shares. Tests that set a
 * favourite cancel it again at their end, so the seed's favourites look the same to the next test.
 */
package com.jalnedex.zzx.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.activity.CollectionActivity;
import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.activity.LeaderDetailActivity;
import com.jalnedex.zzx.groupon.activity.LeaderList2Activity;
import com.jalnedex.zzx.groupon.activity.LoginActivity;
import com.jalnedex.zzx.groupon.activity.LoginForReserveLeaderActivity;
import com.jalnedex.zzx.groupon.activity.ShoppingListActivity;
import com.jalnedex.zzx.groupon.activity.solution_b.ProjectDetail2Activity;
import com.jalnedex.zzx.groupon.net.ConnectionPost;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.PublicWay;
import com.jalnedex.zzx.groupon.wxapi.WXEntryActivity;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;
import stub.StubServer;

/** The decoration leaders' list, detail, favourite, reservation and share. */
public class LeaderJobsTest extends AppTestBase {

	/**
	 * JUnit runs this before each test; the shopping-list assertions expect exactly one chosen
	 * leader, so a leader left in the map by an earlier test would break them.
	 */
	@Before
	public void noLeaderChosen() {
		// the app keeps the chosen leaders in a static map, which outlives one test
		PublicWay.leaderListMapStored.clear();
	}

	// ---- helpers ----

	/** The seed's second account (10002), whose favourites and shares no other test of this class shares. */
	private static void signedInAsSecond() {
		// commit() writes synchronously, so the frame launched right after already reads this
		// account as signed in; user_type "phone" marks a sign-in by mobile number.
		BaseApplication.getInstance().getSharedPreferences("login_user_info", 0).edit().putString("user_id", "10002")
				.putString("user_mobile", "13800000002").putString("user_name", "李女士").putString("user_type", "phone").commit();
	}

	/**
	 * Every caller reads rows right after this returns, so it waits until the list's adapter holds
	 * at least one leader.
	 */
	private static LeaderList2Activity openList(FrameActivity2 frame) {
		frame.findViewById(R.id.more_leaders).performClick();
		LeaderList2Activity list = follow(frame);
		ListView lv = (ListView) list.findViewById(R.id.Leaders_list);
		waitFor(() -> lv.getAdapter().getCount() > 0);
		return list;
	}

	/**
	 * Names come back in the list's own order, so comparing them checks the sorting as well as the
	 * filtering.
	 */
	private static List<String> names(Activity list) {
		return texts((ListView) list.findViewById(R.id.Leaders_list), R.id.leader_name);
	}

	/**
	 * The comparison is exact in count and order: after a filter, the old three-name list fails
	 * until the filtered two names replace it.
	 */
	private static void waitForNames(Activity list, String... names) {
		waitFor(() -> names(list).equals(Arrays.asList(names)));
	}

	/** Taps the view with this id in the row of the list that shows the leader's name. */
	private static void tapInRow(ListView lv, String name, int id) {
		// Each row is built afresh with getView(i, null, lv) rather than taken from the laid-out
		// children, so the row's click listeners are those its adapter sets, whether or not the
		// row is on screen; the first row with the name wins.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (name.equals(((TextView) row.findViewById(R.id.leader_name)).getText().toString())) {
				row.findViewById(id).performClick();
				return;
			}
		}
		// A name missing from every row fails the test at once instead of tapping nothing.
		fail("no row for " + name);
	}

	/** Taps a tag in the filter pop menu that is showing. */
	private static void tapTag(String name) {
		// The popup's grid needs a layout pass before its adapter can be read.
		settle();
		// The latest popup window is the one most recently shown by any view of the app, here the
		// filter menu just opened.
		GridView grid = (GridView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.condition_list);
		ListAdapter a = grid.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			View v = a.getView(i, null, grid);
			TextView t = (TextView) v.findViewById(R.id.condition_name);
			// Cells without a condition_name view or not visible are skipped, so only a tag the
			// user could see is tapped.
			if (t != null && v.getVisibility() == View.VISIBLE && name.equals(t.getText().toString())) {
				// The view, position and id are passed on so the grid's item listener gets the
				// same arguments as from a real tap.
				grid.performItemClick(v, i, a.getItemId(i));
				return;
			}
		}
		fail("no tag " + name);
	}

	/**
	 * Used for the filter menu's start and reset buttons, which live in the popup and not in the
	 * activity's layout.
	 */
	private static View popView(int id) {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/** Drags a finger over the pull layout: dy > 0 pulls down (refresh), dy < 0 pulls up (next page). */
	private static LeaderDetailActivity openDetail(Activity list, String name) {
		// The tap goes to the row's leader_info_field, which opens the detail; the row's
		// refer_price view reserves instead.
		tapInRow((ListView) list.findViewById(R.id.Leaders_list), name, R.id.leader_info_field);
		LeaderDetailActivity detail = follow(list);
		// The header is filled in later, so the detail is ready only once it shows the tapped
		// leader's name.
		waitFor(() -> name.equals(text(detail, R.id.leader_name)));
		return detail;
	}

	/** The view of the detail page at this position (the pages are the pager's fragments). */
	private static View page(LeaderDetailActivity detail, int position) {
		// The indicator's first child holds one view per tab, in page order.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.indicator)).getChildAt(0);
		tabs.getChildAt(position).performClick();
		settle();
		// The tag has the form the support library's FragmentPagerAdapter gives its pages,
		// "android:switcher:" plus pager id plus position; the settle above lets the fragment of
		// the tapped tab get its view first.
		return ((FragmentActivity) detail).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.leader_detail_pager + ":" + position).getView();
	}

	/** Lets the main looper's clock move on so that pending layout passes run. */
	private static void settle() {
		// Robolectric's main looper is paused; idling for 100 ms runs every task due within that
		// time.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	// ---- the leader list ----

	@Test
	public void leaderListFiltersByTagAndOpensTheChosenLeaderInTheShoppingList() {
		signedIn();
		LeaderList2Activity list = openList(launch());
		waitForNames(list, "王建国", "李明", "陈伟");
		list.findViewById(R.id.filter_condition).performClick();
		tapTag("自购辅料");
		popView(R.id.start_filter).performClick();
		waitForNames(list, "李明", "陈伟");

		// refer_price is the row's reserve button; being signed in, the reservation form needs no
		// SMS code before its next button.
		tapInRow((ListView) list.findViewById(R.id.Leaders_list), "李明", R.id.refer_price);
		LoginForReserveLeaderActivity reserve = follow(list);
		reserve.findViewById(R.id.reserve_next).performClick();
		ShoppingListActivity shopping = follow(reserve);
		// Only the one chosen leader appears, which holds only because the map was cleared before
		// the test.
		assertEquals(Arrays.asList("李明"), texts((ListView) shopping.findViewById(R.id.leader_selected_list), R.id.leader_name));
	}

	@Test
	public void filterTagsAreOnePerCategoryAndAllMustMatchAndResetClearsThem() {
		LeaderList2Activity list = openList(launch());
		list.findViewById(R.id.filter_condition).performClick();
		tapTag("A级工长");
		tapTag("B级工长"); // replaces A级 in the same category
		popView(R.id.start_filter).performClick();
		waitForNames(list, "陈伟");

		list.findViewById(R.id.filter_condition).performClick();
		tapTag("B级工长"); // tapped again: no longer chosen
		tapTag("A级工长");
		tapTag("可开发票"); // another category: both must match
		popView(R.id.start_filter).performClick();
		waitForNames(list, "李明");

		list.findViewById(R.id.filter_condition).performClick();
		tapTag("品牌辅料");
		popView(R.id.start_filter).performClick();
		// An empty result shows the no-data view instead of leaving the list blank.
		waitFor(() -> list.findViewById(R.id.no_loading_data).getVisibility() == View.VISIBLE);
		assertTrue(names(list).isEmpty());

		list.findViewById(R.id.filter_condition).performClick();
		// After a reset, starting the filter with no tags chosen gives back all three leaders.
		popView(R.id.reset_filter).performClick();
		popView(R.id.start_filter).performClick();
		waitForNames(list, "王建国", "李明", "陈伟");
		assertEquals(View.GONE, list.findViewById(R.id.no_loading_data).getVisibility());
	}

	@Test
	public void sortOrdersTheLeadersAndTheChosenCityGivesItsLeaders() {
		LeaderList2Activity list = openList(launch());
		// Each sort button reorders the same three leaders; the two orders differ, so each wait
		// proves its own sort.
		list.findViewById(R.id.service_filter).performClick();
		waitForNames(list, "李明", "王建国", "陈伟");
		list.findViewById(R.id.project_count_filter).performClick();
		waitForNames(list, "王建国", "李明", "陈伟");

		list.findViewById(R.id.leader_info_layout).performClick();
		// peek leaves the intent in place for follow, and keeps it to deliver the city screen's
		// result later.
		Intent asked = Shadows.shadowOf(list).peekNextStartedActivityForResult().intent;
		Activity city = follow(list);
		GridView cities = (GridView) city.findViewById(R.id.city_name_list_open);
		waitFor(() -> cities.getAdapter().getCount() > 1);
		for (int i = 0; i < cities.getAdapter().getCount(); i++) {
			View v = cities.getAdapter().getView(i, null, cities);
			if (((TextView) v.findViewById(R.id.condition_name)).getText().toString().equals("上海")) {
				// The loop goes on after the match, but only one cell shows that city.
				cities.performItemClick(v, i, i);
			}
		}
		// Robolectric does not hand results back by itself; this passes the city screen's result
		// code and intent to the list's onActivityResult.
		Shadows.shadowOf(list).receiveResult(asked, Shadows.shadowOf(city).getResultCode(), Shadows.shadowOf(city).getResultIntent());
		waitForNames(list, "赵强");
		assertEquals("上海", text(list, R.id.leader_info_text));
	}

	@Test
	public void pullingUpPastTheLastPageAddsNothingAndPullingDownReloads() {
		LeaderList2Activity list = openList(launch());
		waitForNames(list, "王建国", "李明", "陈伟");
		ViewGroup pullView = (ViewGroup) list.findViewById(R.id.refresh_view);
		// A large scroll puts the list at its last row, where an upward drag asks for the next
		// page.
		pullView.getChildAt(1).scrollTo(0, 100000);
		pull(pullView, -200);
		// The stub has no further page, so the pull only shows this toast and the names stay as
		// they were.
		waitFor(() -> "全部加载完毕".equals(lastToast()));
		assertEquals(Arrays.asList("王建国", "李明", "陈伟"), names(list));
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the footer closes after a second

		// A one-element array lets the anonymous observer count changes while the local stays
		// effectively final.
		int[] shown = { 0 };
		((ListView) list.findViewById(R.id.Leaders_list)).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				shown[0]++;
			}
		});
		// Back at the top, a downward drag reloads from the first page.
		pullView.getChildAt(1).scrollTo(0, 0);
		pull(pullView, 200);
		// Any data change shows the reload happened; it brings back the same three leaders.
		waitFor(() -> shown[0] > 0);
		assertEquals(Arrays.asList("王建国", "李明", "陈伟"), names(list));
	}

	@Test
	public void aLeaderWhoStoppedTakingOrdersCannotBeReserved() {
		LeaderList2Activity list = openList(launch());
		tapInRow((ListView) list.findViewById(R.id.Leaders_list), "陈伟", R.id.refer_price);
		// A leader who stopped taking orders gets only a toast from the row, and no activity is
		// started.
		assertEquals("该工长暂停预约", lastToast());
		assertNull(Shadows.shadowOf(list).getNextStartedActivity());

		LeaderDetailActivity detail = openDetail(list, "陈伟");
		assertEquals("停止接单", text(detail, R.id.reserve_action));
		// Both toasts have the same text, so clearing them proves that the detail page shows its
		// own.
		ShadowToast.reset();
		detail.findViewById(R.id.reserve_action_field).performClick();
		assertEquals("该工长暂停预约", lastToast());
		assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
	}

	// ---- the leader's detail and its five pages ----

	@Test
	public void leaderDetailShowsTheHeaderAndTheFivePages() {
		LeaderList2Activity list = openList(launch());
		LeaderDetailActivity detail = openDetail(list, "王建国");
		assertEquals("95", text(detail, R.id.recent_score_value));
		assertEquals("4.8", text(detail, R.id.service_value));
		assertEquals("36", text(detail, R.id.person_count_for_leader));
		assertEquals("辅材包工", text(detail, R.id.additem_value));
		assertEquals("立即询价", text(detail, R.id.reserve_action));
		// the tab captions read on the light page, the selected one in its own colour
		ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.indicator)).getChildAt(0);
		// The first tab is the selected one.
		int selected = ((TextView) tabs.getChildAt(0)).getCurrentTextColor(), other = ((TextView) tabs.getChildAt(1)).getCurrentTextColor();
		// Luminance under 0.5 means a dark colour that stays readable on the light page; the two
		// colours must still differ.
		assertTrue(Color.luminance(selected) < 0.5f && Color.luminance(other) < 0.5f && selected != other);

		View info = page(detail, 0);
		assertEquals("王氏装饰", ((TextView) info.findViewById(R.id.leader_company)).getText().toString());
		assertEquals("12年", ((TextView) info.findViewById(R.id.leader_experience)).getText().toString());

		ListView projects = (ListView) page(detail, 1).findViewById(R.id.project_list);
		waitFor(() -> projects.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("丰台区花园小区", "朝阳区阳光小区"), texts(projects, R.id.project_soc));
		// The second row is tapped, so the started intent must carry that project's id, 5001.
		projects.performItemClick(projects.getAdapter().getView(1, null, projects), 1, 1);
		Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(ProjectDetail2Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("5001", next.getStringExtra("project_id"));

		ListView bonus = (ListView) page(detail, 2).findViewById(R.id.list_integral);
		waitFor(() -> bonus.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("业主好评", "工地整洁"), texts(bonus, R.id.integral_name));

		ListView grades = (ListView) page(detail, 3).findViewById(R.id.comment_list);
		waitFor(() -> grades.getAdapter().getCount() > 0);
		assertTrue(texts(grades, R.id.comment).contains("工长很负责，按期完工。"));

		ListView comments = (ListView) page(detail, 4).findViewById(R.id.comment_list);
		waitFor(() -> comments.getAdapter().getCount() > 0);
		assertTrue(texts(comments, R.id.comment).contains("请问客厅用的什么地板？"));
	}

	@Test
	public void aTappedPointOfTheScoreChartShowsItsGrades() {
		LeaderDetailActivity detail = openDetail(openList(launch()), "王建国");
		View scores = page(detail, 2);
		LineChartView chart = (LineChartView) scores.findViewById(R.id.chart_integral);
		ListView bonus = (ListView) scores.findViewById(R.id.list_integral);
		waitFor(() -> bonus.getAdapter().getCount() > 0);
		// Two seconds of the main clock let the chart settle before raw pixel positions are taken
		// from it.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		PointValue p = chart.getLineChartData().getLines().get(0).getValues().get(0);
		// The chart computator turns the first point's data values into the view's pixel
		// coordinates, so the touch lands on that point.
		float x = chart.getChartComputator().computeRawX(p.getX()), y = chart.getChartComputator().computeRawY(p.getY());
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same spot 50 ms apart form a tap, whose toast lists that point's
		// grades.
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		assertTrue(lastToast(), lastToast().contains("服务态度：5.0") && lastToast().contains("施工质量：5.0"));
	}

	// ---- favourite a leader ----

	@Test
	public void favouriteIsCancelledAndSetForTheAccount() {
		signedIn();
		FrameActivity2 frame = launch();
		LeaderList2Activity list = openList(frame);
		LeaderDetailActivity detail = openDetail(list, "李明"); // the seed has him in account 10001's favourites
		assertEquals("已收藏", text(detail, R.id.collection_title));
		detail.findViewById(R.id.collection_field).performClick();
		// Cancelling shows this toast, and reopening the detail below proves the change was stored
		// and not only drawn.
		waitFor(() -> "取消收藏".equals(lastToast()));
		assertEquals("收藏", text(detail, R.id.collection_title));
		assertEquals("收藏", text(openDetail(list, "李明"), R.id.collection_title));

		detail.findViewById(R.id.collection_field).performClick();
		waitFor(() -> "收藏成功".equals(lastToast()));
		// Setting the favourite again restores the seed state for later tests.
		assertEquals("已收藏", text(openDetail(list, "李明"), R.id.collection_title));
	}

	@Test
	public void withoutAnAccountFavouriteAsksForSignInAndThenSetsIt() {
		LeaderList2Activity list = openList(launch());
		LeaderDetailActivity detail = openDetail(list, "王建国");
		detail.findViewById(R.id.collection_field).performClick();
		// Kept so the sign-in result can be delivered back to the detail page.
		Intent asked = Shadows.shadowOf(detail).peekNextStartedActivityForResult().intent;
		LoginActivity login = follow(detail);
		((EditText) login.findViewById(R.id.Login_user)).setText("13800000002");
		login.findViewById(R.id.check_code_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.smscode)).setText(shownImageCode(dialog));
		// Confirming the image code is what makes the server send an SMS code, which the stub
		// records per number.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> StubServer.lastSmsCode("13800000002") != null);
		((EditText) login.findViewById(R.id.Login_password)).setText(StubServer.lastSmsCode("13800000002"));
		login.findViewById(R.id.Login_OK).performClick();
		waitFor(() -> login.isFinishing());
		// The delivered result lets the detail finish the favourite it asked for before sign-in.
		Shadows.shadowOf(detail).receiveResult(asked, Shadows.shadowOf(login).getResultCode(), Shadows.shadowOf(login).getResultIntent());
		waitFor(() -> "收藏成功".equals(lastToast()));
		assertEquals("已收藏", text(openDetail(list, "王建国"), R.id.collection_title));

		// Cancelling again leaves this account with no favourites, as in the seed.
		detail.findViewById(R.id.collection_field).performClick();
		waitFor(() -> "取消收藏".equals(lastToast()));
	}

	// ---- reserve a leader ----

	@Test
	public void reservingFromTheDetailSignsInByCodeAndStoresTheLeaderChosen() {
		LeaderDetailActivity detail = openDetail(openList(launch()), "王建国");
		detail.findViewById(R.id.reserve_action_field).performClick();
		LoginForReserveLeaderActivity reserve = follow(detail);
		// No account is signed in, so the form shows the SMS code field.
		assertEquals(View.VISIBLE, reserve.findViewById(R.id.smscode_field).getVisibility());
		((EditText) reserve.findViewById(R.id.reserve_user)).setText("周先生");
		((EditText) reserve.findViewById(R.id.reserve_phone)).setText("13700000012");
		reserve.findViewById(R.id.get_verifycode).performClick();
		waitFor(() -> StubServer.lastSmsCode("13700000012") != null);
		((EditText) reserve.findViewById(R.id.msg_verifycode)).setText(StubServer.lastSmsCode("13700000012"));
		reserve.findViewById(R.id.reserve_next).performClick();
		// The shopping list starts only after the server accepts the code, so the test waits for
		// the started activity.
		waitFor(() -> Shadows.shadowOf(reserve).peekNextStartedActivity() != null);
		ShoppingListActivity shopping = follow(reserve);
		assertEquals(Arrays.asList("王建国"), texts((ListView) shopping.findViewById(R.id.leader_selected_list), R.id.leader_name));
		// A successful reservation signs in with the entered mobile and name.
		assertEquals("13700000012", AuthUtil.getUserMobile());
		assertEquals("周先生", AuthUtil.getUserName());
		leave(reserve);
	}

	@Test
	public void theReservationFormRefusesMissingOrWrongEntries() {
		LeaderDetailActivity detail = openDetail(openList(launch()), "王建国");
		detail.findViewById(R.id.reserve_action_field).performClick();
		LoginForReserveLeaderActivity reserve = follow(detail);
		EditText name = (EditText) reserve.findViewById(R.id.reserve_user), phone = (EditText) reserve.findViewById(R.id.reserve_phone);
		phone.setText("13700000013");
		reserve.findViewById(R.id.reserve_next).performClick();
		assertEquals("请输入您的称呼", lastToast());
		name.setText("周先生");
		phone.setText("");
		reserve.findViewById(R.id.reserve_next).performClick();
		assertEquals("请输入手机号码", lastToast());
		phone.setText("1370000");
		reserve.findViewById(R.id.reserve_next).performClick();
		assertEquals("请输入正确的11位手机号", lastToast());
		phone.setText("13700000013");
		reserve.findViewById(R.id.reserve_next).performClick();
		assertEquals("请获取短信验证码", lastToast());

		reserve.findViewById(R.id.get_verifycode).performClick();
		waitFor(() -> StubServer.lastSmsCode("13700000013") != null);
		((EditText) reserve.findViewById(R.id.msg_verifycode)).setText("000000".equals(StubServer.lastSmsCode("13700000013")) ? "111111" : "000000");
		reserve.findViewById(R.id.reserve_next).performClick();
		waitFor(() -> "用户名或密码错误, 登录失败".equals(lastToast()));
		assertNull(Shadows.shadowOf(reserve).getNextStartedActivity());
		// A refused code signs nobody in, so the stored user id stays empty.
		assertEquals("", AuthUtil.getUserId());
		leave(reserve);
	}

	@Test
	public void reservingFromTheCollectionTakesTheSignedInAccount() {
		signedInAsSecond();
		FrameActivity2 frame = launch();
		LeaderDetailActivity detail = openDetail(openList(frame), "王建国");
		detail.findViewById(R.id.collection_field).performClick();
		waitFor(() -> "收藏成功".equals(lastToast()));

		tapEntry(frame, "我的收藏");
		CollectionActivity collection = follow(frame);
		((ViewGroup) ((ViewGroup) collection.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(1).performClick();
		settle();
		View leaders = collection.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.project_detail_pager + ":1").getView();
		ListView lv = (ListView) leaders.findViewById(R.id.Leaders_list);
		waitFor(() -> texts(lv, R.id.leader_name).contains("王建国"));
		tapInRow(lv, "王建国", R.id.refer_price);
		LoginForReserveLeaderActivity reserve = follow(collection);
		// With an account signed in, the form hides the SMS field and fills in that account's
		// mobile.
		assertEquals(View.GONE, reserve.findViewById(R.id.smscode_field).getVisibility());
		assertEquals("13800000002", text(reserve, R.id.reserve_phone));
		reserve.findViewById(R.id.reserve_next).performClick();
		ShoppingListActivity shopping = follow(reserve);
		assertEquals(Arrays.asList("王建国"), texts((ListView) shopping.findViewById(R.id.leader_selected_list), R.id.leader_name));

		// The earlier detail activity is still alive, so its button cancels the favourite for this
		// account.
		detail.findViewById(R.id.collection_field).performClick();
		waitFor(() -> "取消收藏".equals(lastToast()));
	}

	// ---- share a leader ----

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // as on a device, a recycled bitmap can't be compressed
	public void shareSendsTheLeadersPageThroughTheChatApp() throws Exception {
		signedInAsSecond();
		// Counting shares before the test makes the final check hold whatever the account shared
		// earlier.
		int before = new JSONArray(StubServer.shares("10002")).length();
		LeaderDetailActivity detail = openDetail(openList(launch()), "王建国");
		detail.findViewById(R.id.wexin_share).performClick();
		WXEntryActivity share = follow(detail);
		share.findViewById(R.id.share_friend).performClick();
		waitFor(() -> Shadows.shadowOf(share).peekNextStartedActivity() != null);
		// The chat app's answer arrives as a second start of the same entry activity, which shows
		// the toast and finishes.
		WXEntryActivity answer = follow(share);
		assertEquals("成功", lastToast());
		assertTrue(answer.isFinishing());
		// The request last handed to the chat API holds the page link and title that were sent.
		SendMessageToWX.Req sent = WXAPIFactory.lastShare();
		assertTrue(sent.message.mediaObject.webpageUrl, sent.message.mediaObject.webpageUrl.startsWith("http://www.homedeco.example/manager/detail/"));
		// the shared page shows the leader
		assertTrue(new ConnectionPost().doGet(sent.message.mediaObject.webpageUrl).contains("<h3>王建国</h3>"));
		assertEquals("我家的装修师傅", sent.message.title);
		// The server records a share only after the answer, so the test waits for the count to
		// grow by one.
		waitFor(() -> new JSONArray(StubServer.shares("10002")).length() == before + 1);

		// the same picture shared again
		detail.findViewById(R.id.wexin_share).performClick();
		WXEntryActivity again = follow(detail);
		again.findViewById(R.id.share_friend).performClick();
		waitFor(() -> Shadows.shadowOf(again).peekNextStartedActivity() != null);
		// A second share builds a new request object, so it must not be the one sent the first
		// time.
		assertTrue(WXAPIFactory.lastShare() != sent);
	}
}
