/*
 * Walks the design-case flow under Robolectric: the home page's design list with its filters, city
 * choice and paging; the project detail with its tabs, images, favourite and comments; reserving a
 * design; and sharing a case. Most tests start from designList or detail, which open the screens
 * in order and wait until the first reply has filled them. Later steps click views, follow the
 * intents this starts, and wait for toasts or list counts. The pull layout's listener and a
 * fragment's handler are reached through reflection, and StubServer is queried for SMS codes and
 * recorded shares.
 */
package com.jalnedex.zzx.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.activity.DiaryDetailActivity;
import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.activity.ImageSwipeActivity;
import com.jalnedex.zzx.groupon.activity.LeaderDetailActivity;
import com.jalnedex.zzx.groupon.activity.LoginActivity;
import com.jalnedex.zzx.groupon.activity.LoginForReserveDesignActivity;
import com.jalnedex.zzx.groupon.activity.SelectionCityListActivity;
import com.jalnedex.zzx.groupon.activity.solution_b.DesignList2Activity;
import com.jalnedex.zzx.groupon.activity.solution_b.NewAuditDetailActivity;
import com.jalnedex.zzx.groupon.activity.solution_b.PanoramicActivity;
import com.jalnedex.zzx.groupon.activity.solution_b.ProjectDetail2Activity;
import com.jalnedex.zzx.groupon.activity.solution_b.TemplateImageActivity;
import com.jalnedex.zzx.groupon.activity.solution_b.VRActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stub.StubServer;

/**
 * Extends AppTestBase, whose launch, follow, waitFor, text and field helpers every test here uses.
 */
public class DesignJobsTest extends AppTestBase {

	// ---- driving the screens ----

	/** The design list opened from the home page. */
	private static DesignList2Activity designList() {
		FrameActivity2 frame = launch();
		frame.findViewById(R.id.more_design).performClick();
		final DesignList2Activity list = follow(frame);
		// Callers can read rows as soon as this returns. A city with no cases would leave this
		// condition unmet.
		waitFor(() -> cases(list).getCount() > 0);
		return list;
	}

	private static ListAdapter cases(DesignList2Activity list) {
		return ((GridView) list.findViewById(R.id.design_list)).getAdapter();
	}

	private static View row(AbsListView l, int i) {
		// getView with a null convertView inflates a new row on each call, so the row returned is
		// a copy bound to the data, not the view on screen.
		return l.getAdapter().getView(i, null, l);
	}

	private static String style(DesignList2Activity list, int i) {
		return text(row((GridView) list.findViewById(R.id.design_list), i), R.id.design_style);
	}

	/** The project detail of the first case (most liked: 5001) once its data is shown. */
	private static ProjectDetail2Activity detail() {
		// Each call opens a new list and detail, so a test that calls detail() more than once gets
		// separate stacks of screens.
		DesignList2Activity list = designList();
		row((GridView) list.findViewById(R.id.design_list), 0).findViewById(R.id.design_image_field).performClick();
		final ProjectDetail2Activity detail = follow(list);
		// The image index, e.g. 1/2 for case 5001's two images, is the sign the detail is ready.
		waitFor(() -> !text(detail, R.id.image_index).isEmpty());
		return detail;
	}

	/** Shows a tab of the detail (0 info, 1 audits, 2 diary, 3 comments). */
	private static void tab(Activity detail, int i) {
		((ViewPager) detail.findViewById(R.id.project_detail_pager)).setCurrentItem(i);
		waitFor(() -> true);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static void itemClick(AbsListView l, int i) {
		// The position also serves as the row id.
		l.performItemClick(row(l, i), i, i);
	}

	private static Intent next(Activity a) {
		// getNextStartedActivity removes the intent it returns, so the next call sees the
		// following one, or null when none was started. The assertNull checks below rely on this.
		return Shadows.shadowOf(a).getNextStartedActivity();
	}

	/** Pulls a pull-to-refresh list the way a finger does: refresh (down) or load more (up). */
	private static void pull(PullToRefreshLayout v, boolean down) throws Exception {
		// Calls the layout's listener through its private mListener field instead of simulating
		// touches, so the list's own refresh or load-more code runs regardless of scroll position
		// or drag distance. Renaming that field breaks every test that pulls.
		Field f = PullToRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		PullToRefreshLayout.OnRefreshListener l = (PullToRefreshLayout.OnRefreshListener) f.get(v);
		if (down) {
			l.onRefresh(v);
		} else {
			l.onLoadMore(v);
		}
	}

	// ---- design list ----

	@Test
	public void designListShowsTheCityCasesAndOpensOne() {
		DesignList2Activity list = designList();
		// The default city has exactly two cases, and row 0 is case 5001, the one detail() opens.
		assertEquals(2, cases(list).getCount());
		assertEquals("现代简约", style(list, 0));
		assertEquals("三室一厅 110㎡", text(row((GridView) list.findViewById(R.id.design_list), 0), R.id.design_housetype));
		// detail() opens a list of its own, so the checks below are on a second stack, not on
		// list.
		ProjectDetail2Activity detail = detail();
		assertEquals("5001", detail.getIntent().getStringExtra("project_id"));
		assertEquals("T501", detail.getIntent().getStringExtra("template_id"));
	}

	@Test
	public void designListFiltersByTagAndSortsByDate() {
		final DesignList2Activity list = designList();
		// the tags come in their own reply, which may follow the list's
		waitFor(() -> !((java.util.List<?>) field(list, "mConditionList")).isEmpty());
		click(list, R.id.filter_condition);
		PopupWindow pop = Shadows.shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
		GridView tags = pop.getContentView().findViewById(R.id.condition_list);
		// The tag grid gets an exact width of 720 and an unbounded height, so it is measured
		// before its rows are read.
		tags.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		for (int i = 0; i < tags.getAdapter().getCount(); i++) {
			View v = row(tags, i);
			TextView name = v.findViewById(R.id.condition_name);
			// Rows without a name view are skipped rather than failing on null. Only the tag whose
			// name matches is clicked.
			if (name != null && "北欧".equals(name.getText().toString())) {
				tags.performItemClick(v, i, i);
			}
		}
		pop.getContentView().findViewById(R.id.start_filter).performClick();
		// Filtering on that single tag leaves one case.
		waitFor(() -> cases(list).getCount() == 1);
		assertEquals("北欧", style(list, 0));

		// Reset drops the tag. Sorting by date then puts the case that was filtered before first
		// among the two, and the default sort brings the other case back on top.
		pop.getContentView().findViewById(R.id.reset_filter).performClick();
		click(list, R.id.latest_sort);
		waitFor(() -> cases(list).getCount() == 2);
		assertEquals("北欧", style(list, 0));
		click(list, R.id.default_sort);
		// The order is awaited rather than asserted, because the reply to the sort change arrives
		// later.
		waitFor(() -> "现代简约".equals(style(list, 0)));
	}

	@Test
	public void designListFollowsTheChosenCityAndAnEmptyCaseSaysSo() {
		final DesignList2Activity list = designList();
		click(list, R.id.design_info_layout);
		// The city screen is built from this exact intent, so its reply can be fed back with
		// receiveResult.
		Intent asked = next(list);
		final SelectionCityListActivity city = org.robolectric.Robolectric.buildActivity(SelectionCityListActivity.class, asked).setup().get();
		final GridView open = city.findViewById(R.id.city_name_list_open);
		// Two cities are listed, and clicking item 1 sets the city screen's result.
		waitFor(() -> open.getAdapter().getCount() == 2);
		itemClick(open, 1);
		// receiveResult delivers the city screen's result code and intent to list as the answer to
		// the intent it started. The list then shows the new city and reloads.
		Shadows.shadowOf(list).receiveResult(asked, Shadows.shadowOf(city).getResultCode(), Shadows.shadowOf(city).getResultIntent());
		assertEquals("上海", text(list, R.id.design_info_text));
		waitFor(() -> cases(list).getCount() == 1 && "新中式".equals(style(list, 0)));

		// that case has no audits, diary or comments yet: each tab says so
		row((GridView) list.findViewById(R.id.design_list), 0).findViewById(R.id.design_image_field).performClick();
		final ProjectDetail2Activity detail = follow(list);
		// The empty audit label shows the detail has read its audits for this case.
		waitFor(() -> "暂无验收数据".equals(text(detail, R.id.audit_state)));
		tab(detail, 3);
		final AbsListView diary = detail.findViewById(R.id.diary_list), comments = detail.findViewById(R.id.comment_list);
		// Both the Fragment01Linear view and the comment list's parent must be hidden before the
		// empty lists are counted.
		waitFor(() -> detail.findViewById(R.id.Fragment01Linear).getVisibility() == View.GONE
				&& ((View) comments.getParent()).getVisibility() == View.GONE);
		// Summing the two counts checks that both lists are empty in one assert.
		assertEquals(0, diary.getAdapter().getCount() + comments.getAdapter().getCount());
	}

	@Test
	public void designListPagesAndRefreshes() throws Exception {
		final DesignList2Activity list = designList();
		PullToRefreshLayout pull = list.findViewById(R.id.refresh_view);
		// Loading more when every case is already held brings the all-loaded toast and leaves the
		// count at two.
		pull(pull, false);
		waitFor(() -> "全部加载完毕".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, cases(list).getCount());
		// a refresh after paging asks for the first page again, in the city chosen meanwhile
		com.jalnedex.zzx.groupon.utils.AuthUtil.storeCityCode("3101000000");
		// The refresh reads the stored city code, so the list now shows the single case for that
		// code.
		pull(pull, true);
		waitFor(() -> cases(list).getCount() == 1 && "新中式".equals(style(list, 0)));
	}

	// ---- project detail ----

	@Test
	public void projectDetailShowsTheProjectAndOpensItsLeader() {
		final ProjectDetail2Activity detail = detail();
		assertEquals("1/2", text(detail, R.id.image_index));
		assertEquals("客厅", text(detail, R.id.image_desc));
		// The image index and caption are shown as soon as detail() returns, but the owner's name
		// comes in a later reply and is awaited.
		waitFor(() -> "刘女士".equals(text(detail, R.id.project_owner)));
		assertEquals("三室一厅 110㎡", text(detail, R.id.project_area));
		assertEquals("王建国", text(detail, R.id.leader_name));
		assertEquals("5.0星", text(detail, R.id.service_attitude));
		click(detail, R.id.leaderinfo_field);
		// LeaderDetailActivity is checked only as a started intent carrying the leader's id as a
		// string extra. It is never built.
		Intent leader = next(detail);
		assertEquals(LeaderDetailActivity.class.getName(), leader.getComponent().getClassName());
		assertEquals("101", leader.getStringExtra("leader_id"));
	}

	@Test
	public void projectAuditsOpenTheReportAndItsImages() {
		final ProjectDetail2Activity detail = detail();
		// The audit summary arrives in its own reply, so its stage label is awaited.
		waitFor(() -> "2/3阶段".equals(text(detail, R.id.audit_state)));
		assertEquals("A方案验收报告", text(detail, R.id.product_audit_type));
		itemClick((AbsListView) detail.findViewById(R.id.audit_list), 0);
		final NewAuditDetailActivity audit = follow(detail);
		assertEquals("开工交底", text(audit, R.id.header_title));
		final android.view.ViewGroup checks = audit.findViewById(R.id.quality_check_list);
		// The quality checks are added as child views, not through an adapter, so the number of
		// children is what is awaited.
		waitFor(() -> checks.getChildCount() > 0);
		assertEquals("开工交底", ((TextView) checks.getChildAt(0)).getText().toString());
		itemClick((AbsListView) audit.findViewById(R.id.audit_image_list), 0);
		ImageSwipeActivity images = follow(audit);
		assertEquals("开工交底现场照片", text(images, R.id.image_name));
		assertEquals("1/1", text(images, R.id.image_activity_title));
	}

	@Test
	public void projectCommentIsStoredAndListedAndAnEmptyOneRefused() throws Exception {
		signedIn();
		final ProjectDetail2Activity detail = detail();
		tab(detail, 3);
		final AbsListView comments = detail.findViewById(R.id.comment_list);
		waitFor(() -> comments.getAdapter().getCount() > 0);
		// before records the existing count, so the posted comment is checked as exactly one more.
		final int before = comments.getAdapter().getCount();

		// An empty comment is refused at once with a toast and starts no screen, which next()
		// returning null confirms.
		click(detail, R.id.commit_comment);
		assertEquals("请填写您的评论！", ShadowToast.getTextOfLatestToast());
		assertNull(next(detail));

		type(detail, R.id.edit_comment, "客厅地板是哪个牌子？");
		click(detail, R.id.commit_comment);
		// The posted comment appears as row 0, and the edit box is cleared.
		waitFor(() -> comments.getAdapter().getCount() == before + 1);
		assertEquals("客厅地板是哪个牌子？", text(row(comments, 0), R.id.comment));
		assertEquals("", text(detail, R.id.edit_comment));

		// loading more past the last page keeps the comments listed
		Handler answers = (Handler) field(detail.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.project_detail_pager + ":3"), "handForComments");
		pull((PullToRefreshLayout) comments.getParent(), false);
		// Polls up to 750 times at 20 ms each, about 15 seconds, until the comments fragment's
		// handler holds a message with what 200. The loop ends early once that message is queued.
		for (int i = 0; i < 750 && !answers.hasMessages(200); i++) {
			Thread.sleep(20);
		}
		// Idling runs the queued message. Without this, the asserts would see the state from
		// before the reply.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, ((View) comments.getParent()).getVisibility());
		assertEquals(before + 1, comments.getAdapter().getCount());
	}

	@Test
	public void projectDiaryListsEntriesAndOpensOne() {
		final ProjectDetail2Activity detail = detail();
		tab(detail, 2);
		final AbsListView diary = detail.findViewById(R.id.diary_list);
		// The case has two diary entries, and row 0 has the first subject.
		waitFor(() -> diary.getAdapter().getCount() == 2);
		assertEquals("开工啦", text(row(diary, 0), R.id.diary_subject));
		// Row 1 opens the second entry, whose detail screen shows its subject and full text.
		itemClick(diary, 1);
		DiaryDetailActivity entry = follow(detail);
		assertEquals("水电完成", text(entry, R.id.diary_subject));
		assertEquals("水电改造完成并通过验收。（详见图片）", text(entry, R.id.diary_detail));
	}

	@Test
	public void projectImagesOpenTheViewerPanoramaAndVr() {
		ProjectDetail2Activity detail = detail();
		ViewPager pager = detail.findViewById(R.id.navigation_pager);
		// instantiateItem builds page 0 of the image pager directly, and that page shows the play
		// icon.
		View panorama = (View) pager.getAdapter().instantiateItem(pager, 0);
		assertEquals(View.VISIBLE, panorama.findViewById(R.id.play_icon).getVisibility());
		// Clicking the panorama page starts PanoramicActivity, with an address built from template
		// T501 and image 0 as an extra.
		panorama.performClick();
		PanoramicActivity pano = follow(detail);
		assertEquals("http://m.designhome.example/design/pano_view?html5=panoT501_0&flash=",
				pano.getIntent().getStringExtra("com.jalnedex.zzx.groupon.PANORAMICACTIVITY"));
		// The VR icon in the same page starts VRActivity, whose web view loads an address built
		// from T501 and index 0.
		panorama.findViewById(R.id.vr_icon).performClick();
		VRActivity vr = follow(detail);
		assertEquals("http://www.designhome.example/design/pano_vr/T501-0",
				Shadows.shadowOf((android.webkit.WebView) vr.findViewById(R.id.pano_content)).getLastLoadedUrl());

		((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
		TemplateImageActivity viewer = follow(detail);
		assertEquals("主卧", text(viewer, R.id.image_name));
		assertEquals("1/1", text(viewer, R.id.image_activity_title));

		// The construct button switches the pager to another image set, so the index restarts at
		// 1/2 with a new caption.
		click(detail, R.id.construct_btn);
		assertEquals("1/2", text(detail, R.id.image_index));
		assertEquals("水电开槽", text(detail, R.id.image_desc));
	}

	// ---- favourite ----

	@Test
	public void favouriteIsStoredForTheAccountAndCancelled() {
		signedIn();
		final ProjectDetail2Activity detail = detail();
		// The starting label is read rather than assumed, and other is its opposite, so the test
		// works whether or not the account already had this case as a favourite.
		final String was = text(detail, R.id.collection_title), other = "收藏".equals(was) ? "已收藏" : "收藏";
		click(detail, R.id.collect_design_field);
		waitFor(() -> other.equals(text(detail, R.id.collection_title)));
		// the stand-in keeps it for the account: the list marks the case, so the detail opens so
		final ProjectDetail2Activity again = detail();
		assertEquals(other, text(again, R.id.collection_title));
		click(again, R.id.collect_design_field);
		waitFor(() -> was.equals(text(again, R.id.collection_title)));
		// A third detail() confirms that the cancel was stored too.
		assertEquals(was, text(detail(), R.id.collection_title));
	}

	@Test
	public void withoutAccountFavouriteAndCommentAskForLogin() {
		ProjectDetail2Activity detail = detail();
		// No account is signed in, so both actions below start LoginActivity. The comment is typed
		// first so that it is not empty.
		click(detail, R.id.collect_design_field);
		assertEquals(LoginActivity.class.getName(), next(detail).getComponent().getClassName());
		tab(detail, 3);
		type(detail, R.id.edit_comment, "好看");
		click(detail, R.id.commit_comment);
		assertEquals(LoginActivity.class.getName(), next(detail).getComponent().getClassName());
	}

	// ---- reserve a design ----

	@Test
	public void reserveDesignSignsInBySmsAndOpensTheUnpaidBill() {
		ProjectDetail2Activity detail = detail();
		click(detail, R.id.reserve_field);
		final LoginForReserveDesignActivity reserve = follow(detail);
		// Without an account, the reserve screen shows the SMS code field.
		assertEquals(View.VISIBLE, reserve.findViewById(R.id.smscode_field).getVisibility());
		type(reserve, R.id.reserve_user, "陈先生");
		type(reserve, R.id.reserve_phone, "13900007001");
		click(reserve, R.id.get_verifycode);
		// StubServer.lastSmsCode gives the code sent to that number, or null until the request
		// arrives. The code it returns is typed into the form.
		waitFor(() -> StubServer.lastSmsCode("13900007001") != null);
		type(reserve, R.id.msg_verifycode, StubServer.lastSmsCode("13900007001"));
		click(reserve, R.id.reserve_next);
		// The form finishing marks a successful booking. The next intent opens the bill, with a
		// positive numeric bill_id.
		waitFor(() -> reserve.isFinishing());
		Intent pay = next(reserve);
		assertEquals("com.jalnedex.zzx.groupon.activity.myself.PayForMoneyManagerActivity", pay.getComponent().getClassName());
		assertTrue(Long.parseLong(pay.getStringExtra("bill_id")) > 0);
		// Reserving also signs the user in, so a user_id is now stored.
		assertNotNull(BaseApplication.getInstance().getSharedPreferences("login_user_info", 0).getString("user_id", null));
		leave(reserve);
	}

	@Test
	public void reservePackageCWithTheAccountNeedsNoSms() {
		signedIn();
		// Starting from the package screen, product_price3 leads through the work-package and
		// workers screens to the reserve form.
		Activity pkg = HomeJobsTest.openPackage();
		click(pkg, R.id.product_price3);
		Activity work = follow(pkg);
		click(work, R.id.work_package_workers);
		Activity workers = follow(work);
		click(workers, R.id.reserve_pacakge);
		final LoginForReserveDesignActivity reserve = follow(workers);
		assertEquals("预约全案服务", text(reserve, R.id.reserve_title));
		// When signed in, the form is filled from the account and the SMS field is hidden, so next
		// can be clicked at once.
		assertEquals(View.GONE, reserve.findViewById(R.id.smscode_field).getVisibility());
		assertEquals("13800000001", text(reserve, R.id.reserve_phone));
		assertEquals("张先生", text(reserve, R.id.reserve_user));
		click(reserve, R.id.reserve_next);
		waitFor(() -> reserve.isFinishing());
		Activity pay = follow(reserve);
		assertEquals("com.jalnedex.zzx.groupon.activity.myself.PayForMoneyManagerActivity", pay.getClass().getName());
		// The payment screen is built here, so its bill number text must be a positive number with
		// no leading zero.
		assertTrue(text(pay, R.id.pay_bill_id).matches("账单号：[1-9][0-9]*"));
	}

	@Test
	public void reserveRefusesMissingFieldsAndAWrongCode() {
		ProjectDetail2Activity detail = detail();
		click(detail, R.id.reserve_field);
		final LoginForReserveDesignActivity reserve = follow(detail);
		// Each click checks one field, in order: the name, then an 11-digit phone, then an SMS
		// code. Each refusal is a toast read at once, without waiting.
		click(reserve, R.id.reserve_next);
		assertEquals("请输入您的称呼", ShadowToast.getTextOfLatestToast());
		type(reserve, R.id.reserve_user, "陈先生");
		type(reserve, R.id.reserve_phone, "1390000");
		click(reserve, R.id.reserve_next);
		assertEquals("请输入正确的11位手机号", ShadowToast.getTextOfLatestToast());
		type(reserve, R.id.reserve_phone, "13900007002");
		click(reserve, R.id.reserve_next);
		assertEquals("请获取短信验证码", ShadowToast.getTextOfLatestToast());
		type(reserve, R.id.msg_verifycode, "000000");
		click(reserve, R.id.reserve_next);
		// A code that was never sent is refused by the server's reply, so that toast is awaited
		// and no screen is started.
		waitFor(() -> "用户名或密码错误, 登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(next(reserve));
	}

	// ---- share ----

	@Test
	public void shareProjectIsRecorded() throws Exception {
		signedIn();
		// StubServer.shares gives the account's recorded shares as JSON array text. Its length
		// before the share is the index where the new record will appear.
		final int before = new org.json.JSONArray(StubServer.shares("10001")).length();
		ProjectDetail2Activity detail = detail();
		click(detail, R.id.wexin_share);
		Activity sheet = follow(detail);
		assertEquals("5001", sheet.getIntent().getStringExtra("share_id"));
		click(sheet, R.id.share_friend);
		// The sheet's next screen is started later, so the test waits for it by peeking, which
		// leaves the intent queued for follow.
		waitFor(() -> Shadows.shadowOf(sheet).peekNextStartedActivity() != null);
		follow(sheet);
		// The record appears once that screen has run. It names the shared project and the
		// sub-channel chosen.
		waitFor(() -> new org.json.JSONArray(StubServer.shares("10001")).length() == before + 1);
		org.json.JSONObject share = new org.json.JSONArray(StubServer.shares("10001")).getJSONObject(before);
		assertEquals("5001", share.getString("objid"));
		assertEquals("wechatMoments", share.getString("subchannel"));
	}
}
