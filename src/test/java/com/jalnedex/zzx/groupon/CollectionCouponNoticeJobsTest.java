/*
 * Drives the account page's collection, coupon and notice screens end to end under Robolectric.
 * Each test signs in by writing the account into shared preferences, launches the frame screen,
 * and walks from one activity to the next by following the intent each click starts. Lists are
 * read through their adapters, and asynchronous replies are awaited with waitFor. Dialogs, toasts
 * and started intents are inspected through Robolectric shadows. Where a test changes what the
 * server holds, such as a favourite or an exchanged code, it opens the screen a second time so the
 * list is fetched anew.
 */
package com.jalnedex.zzx.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.activity.CollectionActivity;
import com.jalnedex.zzx.groupon.activity.CouponsActivity;
import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.activity.LeaderDetailActivity;
import com.jalnedex.zzx.groupon.activity.LoginForReserveDesignActivity;
import com.jalnedex.zzx.groupon.activity.ProjectOfferActivity;
import com.jalnedex.zzx.groupon.activity.main_material.MerchantOfferDetailActivity;
import com.jalnedex.zzx.groupon.activity.myself.ExchangeCouponActivity;
import com.jalnedex.zzx.groupon.activity.myself.MyCouponsActivity;
import com.jalnedex.zzx.groupon.activity.myself.MyNoticesActivity;
import com.jalnedex.zzx.groupon.activity.myself.NoticeActivity;
import com.jalnedex.zzx.groupon.activity.myself.NoticeDetailActivity;
import com.jalnedex.zzx.groupon.activity.solution_b.DesignList2Activity;
import com.jalnedex.zzx.groupon.activity.solution_b.ProjectDetail2Activity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Collections, coupons and notices. */
public class CollectionCouponNoticeJobsTest extends AppTestBase {

	// ---- helpers ----

	/** Signs in as the seed's second account, which has no coupons and no favourite projects. */
	static void signedInAsSecond() {
		// The values are written with commit rather than apply, so the write has finished before
		// the caller goes on to launch the app, which reads them.
		BaseApplication.getInstance().getSharedPreferences("login_user_info", 0).edit().putString("user_id", "10002")
				.putString("user_mobile", "13800000002").putString("user_name", "李女士").putString("user_type", "phone").commit();
	}
	/** Taps the account page's entry with this label and starts the screen it asks for. */
	static <T extends Activity> T open(FrameActivity2 frame, String label) {
		tapEntry(frame, label);
		// The activity type comes from the caller's variable, so a label that opens a different
		// screen fails at the caller's assignment.
		return follow(frame);
	}

	/** The view of a pager page (0 or 1) of a tabbed screen. */
	static View page(FragmentActivity a, int pos) {
		// The tag has the form FragmentPagerAdapter gives its pages, so the page fragment is found
		// without reaching into the adapter. A page the pager has not created yet is not found,
		// and getView is then called on null.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.project_detail_pager + ":" + pos).getView();
	}

	// ---- collections ----

	private static ProjectDetail2Activity firstCase(FrameActivity2 frame) {
		// Opens the design list from the home page and waits for its first reply. It then clicks
		// the image inside row 0 rather than the row itself, since the handler that opens the
		// detail sits on that image view.
		frame.findViewById(R.id.more_design).performClick();
		DesignList2Activity list = follow(frame);
		AdapterView<?> grid = (AdapterView<?>) list.findViewById(R.id.design_list);
		// Row 0 is read only after the adapter holds at least one case. Calling getView with a
		// null convertView inflates a fresh row, so the click runs the listener the adapter set,
		// even though the grid was never laid out.
		waitFor(() -> grid.getAdapter().getCount() > 0);
		((ListAdapter) grid.getAdapter()).getView(0, null, grid).findViewById(R.id.design_image_field).performClick();
		return follow(list);
	}

	@Test
	public void aFavouriteProjectAppearsInTheCollectionToReserveOrCancel() {
		signedIn();
		FrameActivity2 frame = launch();
		ProjectDetail2Activity detail = firstCase(frame);
		// This needs the account from signedIn. Without it, the favourite click opens the login
		// screen instead.
		detail.findViewById(R.id.collect_design_field).performClick();
		waitFor(() -> "收藏成功".equals(lastToast()));

		// Opening the collection from the frame makes it fetch the account's favourites again.
		CollectionActivity collection = open(frame, "我的收藏");
		AdapterView<?> grid = (AdapterView<?>) page(collection, 0).findViewById(R.id.project_list);
		// The row is found by its name rather than assumed to be first, and its position is reused
		// for every later call.
		waitFor(() -> texts(grid, R.id.template_name).contains("三室一厅 110㎡"));
		int pos = texts(grid, R.id.template_name).indexOf("三室一厅 110㎡");
		View row = ((ListAdapter) grid.getAdapter()).getView(pos, null, grid);
		// The long-press listener is called directly, with the position also passed as the id. It
		// shows a dialog where item 1 starts the reserve screen for this project and item 0
		// cancels the favourite.
		grid.getOnItemLongClickListener().onItemLongClick(grid, row, pos, pos);
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent reserve = Shadows.shadowOf(collection).getNextStartedActivity();
		assertEquals(LoginForReserveDesignActivity.class.getName(), reserve.getComponent().getClassName());
		// The project_id of 5001 is the case that firstCase opened as row 0.
		assertEquals("5001", reserve.getStringExtra("project_id"));

		grid.getOnItemLongClickListener().onItemLongClick(grid, row, pos, pos);
		// A second long press on the same position, this time choosing item 0, removes the
		// favourite from the list already on screen.
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> "取消收藏".equals(lastToast()));
		assertFalse(texts(grid, R.id.template_name).contains("三室一厅 110㎡"));
		// Reopening the collection checks that the server no longer returns the project, not just
		// that the row was dropped locally. The loading view going GONE marks the reply as
		// handled, because a contains check alone could never wait for an absence.
		CollectionActivity again = open(frame, "我的收藏");
		AdapterView<?> grid2 = (AdapterView<?>) page(again, 0).findViewById(R.id.project_list);
		waitFor(() -> page(again, 0).findViewById(R.id.loading).getVisibility() == View.GONE);
		assertFalse(texts(grid2, R.id.template_name).contains("三室一厅 110㎡"));
	}

	@Test
	public void aLeaderSwipedAwayInTheCollectionIsNoLongerAFavourite() {
		signedIn();
		FrameActivity2 frame = launch();
		// The detail must show the uncollected label first, so the click below adds a favourite
		// rather than removing one.
		LeaderDetailActivity detail = leaderDetail(frame, "王建国");
		assertEquals("收藏", text(detail.getWindow().getDecorView(), R.id.collection_title));
		detail.findViewById(R.id.collection_field).performClick();
		waitFor(() -> "收藏成功".equals(lastToast()));

		CollectionActivity collection = open(frame, "我的收藏");
		// Page 1 of the collection pager lists leaders, under its own list id.
		AdapterView<?> list = (AdapterView<?>) page(collection, 1).findViewById(R.id.Leaders_list);
		waitFor(() -> texts(list, R.id.leader_name).contains("王建国"));
		int pos = texts(list, R.id.leader_name).indexOf("王建国");
		// a row that showed a leader without accessories, bound again to one with them, shows them
		View row = ((ListAdapter) list.getAdapter()).getView(texts(list, R.id.leader_name).indexOf("李明"), null, list);
		// getCreatedFromResId is Robolectric's record of which drawable resource a background was
		// loaded from, so these asserts compare resources, not pixels.
		assertEquals(R.drawable.disable_layer, Shadows.shadowOf(row.findViewById(R.id.accessory_btn).getBackground()).getCreatedFromResId());
		((ListAdapter) list.getAdapter()).getView(pos, row, list);
		assertEquals(R.drawable.accessory_layer, Shadows.shadowOf(row.findViewById(R.id.accessory_btn).getBackground()).getCreatedFromResId());
		((ListAdapter) list.getAdapter()).getView(pos, null, list).findViewById(R.id.delete_layout).performClick();
		// A fresh row's delete layout removes the favourite, and the toast shows the reply has
		// come back.
		waitFor(() -> "取消收藏".equals(lastToast()));
		assertFalse(texts(list, R.id.leader_name).contains("王建国"));
		CollectionActivity again = open(frame, "我的收藏");
		// As with projects, the reopened page is read only after its loading view is gone.
		waitFor(() -> page(again, 1).findViewById(R.id.loading).getVisibility() == View.GONE);
		assertFalse(texts((AdapterView<?>) page(again, 1).findViewById(R.id.Leaders_list), R.id.leader_name).contains("王建国"));
	}

	@Test
	public void anAccountWithoutFavouriteProjectsIsToldSo() {
		// The second account has no favourite projects, so the project page must fall back to its
		// empty view and title.
		signedInAsSecond();
		CollectionActivity collection = open(launch(), "我的收藏");
		View projects = page(collection, 0);
		// Waiting on the loading view means the assertions see the state after the reply, not the
		// layout's default visibility.
		waitFor(() -> projects.findViewById(R.id.loading).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, projects.findViewById(R.id.no_loading_data).getVisibility());
		assertEquals("您目前没有收藏的案例", text(projects, R.id.title));
	}

	// ---- coupons ----

	@Test
	public void myCouponsAreSplitIntoUsableAndUsedOrExpired() {
		signedIn();
		MyCouponsActivity coupons = open(launch(), "我的优惠券");
		// Both pages use the same list id, so each list is looked up inside its own page view.
		AdapterView<?> usable = (AdapterView<?>) page(coupons, 0).findViewById(R.id.mycoupon_list);
		AdapterView<?> used = (AdapterView<?>) page(coupons, 1).findViewById(R.id.mycoupon_list);
		// Neither page is read until both have rows, since either may answer after the other.
		waitFor(() -> usable.getAdapter().getCount() > 0 && used.getAdapter().getCount() > 0);
		// texts gives one field's text across the rows, as a list. Its bracketed, comma-separated
		// form is compared here, e.g. [100, 300] for the two used or expired coupons.
		assertEquals("[500]", texts(usable, R.id.coupon_value).toString());
		assertEquals("[施工服务]", texts(usable, R.id.coupon_type).toString());
		assertEquals("[100, 300]", texts(used, R.id.coupon_value).toString());
	}

	@Test
	public void anExchangedCodeBecomesAUsableCoupon() {
		// The second account starts with no coupons, so the usable page shows its empty view
		// first, and any later row can only come from the exchange.
		signedInAsSecond();
		MyCouponsActivity coupons = open(launch(), "我的优惠券");
		View usablePage = page(coupons, 0);
		AdapterView<?> usable = (AdapterView<?>) usablePage.findViewById(R.id.mycoupon_list);
		waitFor(() -> usablePage.findViewById(R.id.no_loading_data).getVisibility() == View.VISIBLE);

		coupons.findViewById(R.id.exchange_coupon).performClick();
		ExchangeCouponActivity exchange = follow(coupons);
		((EditText) exchange.findViewById(R.id.coupon_code)).setText("ZHUCAI200");
		exchange.findViewById(R.id.exchange_action).performClick();
		// The exchange screen finishes after a successful reply, and its result code is then
		// RESULT_OK.
		waitFor(exchange::isFinishing);
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(exchange).getResultCode());
		// The result is handed to the coupons screen by calling onActivityResult directly with its
		// EXCHANGE_COUPON request code. The reload this triggers is what fills the usable list.
		coupons.onActivityResult(MyCouponsActivity.EXCHANGE_COUPON, Activity.RESULT_OK, null);
		waitFor(() -> usable.getAdapter().getCount() > 0);
		assertEquals("[200]", texts(usable, R.id.coupon_value).toString());
		assertEquals("[主材]", texts(usable, R.id.coupon_type).toString());
	}

	@Test
	public void anEmptyCodeIsRefusedAndAnUnknownOneAddsNoCoupon() {
		signedIn();
		MyCouponsActivity coupons = open(launch(), "我的优惠券");
		AdapterView<?> usable = (AdapterView<?>) page(coupons, 0).findViewById(R.id.mycoupon_list);
		waitFor(() -> usable.getAdapter().getCount() > 0);
		coupons.findViewById(R.id.exchange_coupon).performClick();
		ExchangeCouponActivity exchange = follow(coupons);
		// With the code field left empty, the refusal is checked at once, without waitFor, and the
		// screen stays open.
		exchange.findViewById(R.id.exchange_action).performClick();
		assertEquals("请输入兑换码", lastToast());
		assertFalse(exchange.isFinishing());

		((EditText) exchange.findViewById(R.id.coupon_code)).setText("NOSUCHCODE");
		exchange.findViewById(R.id.exchange_action).performClick();
		// An unknown code needs the server's reply, so this toast is awaited.
		waitFor(() -> "兑换码无效".equals(lastToast()));
		assertFalse(exchange.isFinishing());
		// Even when told RESULT_OK, the reloaded usable list must still hold only the existing 500
		// coupon.
		coupons.onActivityResult(MyCouponsActivity.EXCHANGE_COUPON, Activity.RESULT_OK, null);
		waitFor(() -> page(coupons, 0).findViewById(R.id.loading).getVisibility() == View.GONE);
		assertEquals("[500]", texts(usable, R.id.coupon_value).toString());
	}

	@Test
	public void unconsumedCouponsAreListedWithTheirAmountTypeTimeAndContent() {
		signedIn();
		// This entry opens a single list screen rather than the tabbed one, so its views are read
		// from the activity itself.
		CouponsActivity coupons = open(launch(), "未使用的优惠券");
		AdapterView<?> list = (AdapterView<?>) coupons.findViewById(R.id.myproject_list);
		waitFor(() -> coupons.findViewById(R.id.loading).getVisibility() == View.GONE);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(View.GONE, coupons.findViewById(R.id.no_loading_data).getVisibility());
		View row = list.getAdapter().getView(0, null, list);
		// Joining the four fields with spaces compares the whole row in one assert.
		assertEquals("500 新春红包 2015-01-01 施工款抵扣", text(row, R.id.coupon_amount) + " " + text(row, R.id.coupon_type) + " "
				+ text(row, R.id.coupon_time) + " " + text(row, R.id.coupon_content));
	}

	// ---- notices ----

	private static View badge(Activity a, int logo) {
		// The badge is taken as the second child of the logo's parent, so this relies on the
		// layout placing the badge right after the logo in the same group.
		return ((ViewGroup) a.findViewById(logo).getParent()).getChildAt(1);
	}

	@Test
	public void aNoticeIsListedByCategoryReadAndNoLongerCountedUnread() {
		signedIn();
		FrameActivity2 frame = launch();
		NoticeActivity notices = open(frame, "我的通知");
		// The latest platform title appearing marks the category summary as loaded. The badge then
		// counts one unread platform notice.
		waitFor(() -> "平台服务升级公告".equals(text(notices.getWindow().getDecorView(), R.id.latest_platform)));
		assertEquals("1", ((TextView) badge(notices, R.id.platform_logo)).getText().toString());

		notices.findViewById(R.id.platform_row).performClick();
		MyNoticesActivity list = follow(notices);
		AdapterView<?> lv = (AdapterView<?>) list.findViewById(R.id.notice_list);
		waitFor(() -> lv.getAdapter().getCount() > 0);
		assertEquals("[平台服务升级公告]", texts(lv, R.id.notice_title).toString());
		// performItemClick goes through the list's item click listener, which starts the detail
		// screen for row 0.
		lv.performItemClick(((ListAdapter) lv.getAdapter()).getView(0, null, lv), 0, 0);
		NoticeDetailActivity detail = follow(list);
		// The message is filled after the detail screen opens, so a non-empty text is awaited
		// before it is compared.
		waitFor(() -> text(detail.getWindow().getDecorView(), R.id.NoticeMsg).length() > 0);
		assertEquals("8月20日起，客服热线服务时间调整为每天9:00-21:00。", text(detail.getWindow().getDecorView(), R.id.NoticeMsg));

		// Reading the notice is what clears the badge: on the notice page opened again, it is
		// hidden.
		NoticeActivity after = open(frame, "我的通知");
		waitFor(() -> "平台服务升级公告".equals(text(after.getWindow().getDecorView(), R.id.latest_platform)));
		assertEquals(View.GONE, badge(after, R.id.platform_logo).getVisibility());
	}

	@Test
	public void pullingUpAtTheEndLoadsTheNextPageOfNotices() {
		// This account has more activity notices than one page holds. The first reply brings 10,
		// and pulling up must bring the 11th.
		signedInAsSecond();
		NoticeActivity notices = open(launch(), "我的通知");
		notices.findViewById(R.id.activity_row).performClick();
		MyNoticesActivity list = follow(notices);
		ListView lv = (ListView) list.findViewById(R.id.notice_list);
		waitFor(() -> lv.getAdapter().getCount() > 0);
		assertEquals(10, lv.getAdapter().getCount());
		assertEquals("窗帘布艺节", texts(lv, R.id.notice_title).get(0));
		// Selecting row 9 and idling the main looper for a second leaves the list at its end
		// before the pull.
		lv.setSelection(9);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		PullToRefreshLayout pull = (PullToRefreshLayout) list.findViewById(R.id.refresh_view);
		// All three events share one time. The move from y 400 to y 100 drags the finger up by 300
		// pixels.
		long t = SystemClock.uptimeMillis();
		pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
		pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100, 0));
		pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
		waitFor(() -> lv.getAdapter().getCount() == 11);
		assertEquals("建材家居团购节", texts(lv, R.id.notice_title).get(10));
	}

	@Test
	public void offerNoticesOpenTheLeadersOfferAndTheMerchantsOffer() {
		signedIn();
		NoticeActivity notices = open(launch(), "我的通知");
		notices.findViewById(R.id.offer_row).performClick();
		MyNoticesActivity list = follow(notices);
		AdapterView<?> lv = (AdapterView<?>) list.findViewById(R.id.notice_list);
		// Exactly two offer notices are awaited, with the merchant's first and the leader's
		// second.
		waitFor(() -> lv.getAdapter().getCount() == 2);
		assertEquals("[商家报价了您的布艺沙发需求, 王建国给您报价了]", texts(lv, R.id.notice_title).toString());

		// Row 1, the leader's offer, opens ProjectOfferActivity, while row 0, the merchant's,
		// opens MerchantOfferDetailActivity, so one list leads to two screens depending on the
		// row.
		lv.performItemClick(((ListAdapter) lv.getAdapter()).getView(1, null, lv), 1, 1);
		ProjectOfferActivity offer = follow(list);
		waitFor(() -> "王建国".equals(text(offer.getWindow().getDecorView(), R.id.leader_name)));

		// Both clicks start from list, and follow takes the intent that each click queued.
		lv.performItemClick(((ListAdapter) lv.getAdapter()).getView(0, null, lv), 0, 0);
		MerchantOfferDetailActivity merchant = follow(list);
		waitFor(() -> text(merchant.getWindow().getDecorView(), R.id.l3type_name).length() > 0);
		assertEquals("布艺沙发", text(merchant.getWindow().getDecorView(), R.id.l3type_name));
	}

	@Test
	public void aWebNoticeShowsItsPage() {
		signedIn();
		NoticeActivity notices = open(launch(), "我的通知");
		notices.findViewById(R.id.activity_row).performClick();
		MyNoticesActivity list = follow(notices);
		AdapterView<?> lv = (AdapterView<?>) list.findViewById(R.id.notice_list);
		waitFor(() -> lv.getAdapter().getCount() > 0);
		lv.performItemClick(((ListAdapter) lv.getAdapter()).getView(0, null, lv), 0, 0);
		NoticeDetailActivity detail = follow(list);
		// A web notice shows a WebView instead of the plain message. The page loaded carries the
		// notice id n2 and the signed-in account 10001 as query parameters.
		WebView web = (WebView) detail.findViewById(R.id.NoticeWebMsg);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().endsWith("/notif/cgi/read_notif?notifId=n2&acctId=10001"));
		assertEquals("建材家居团购节", text(detail.getWindow().getDecorView(), R.id.NoticeTitle));
	}
}
