/*
 * Robolectric UI tests that drive the app from its home frame through the account's project list,
 * each project's paged detail, audit stages, leaders' offers, offer requests, a group-buy order's
 * voucher upload and the payment manager. Each test asserts both on what the screens show and on
 * what the backend answers afterwards, read raw through ConnectionPost. The helpers chain screens:
 * each click queues a started activity, which `follow` hands on as the next screen, and `waitFor`
 * holds each step until its asynchronous reply has filled the views. PublicWay's static leader
 * choice is the only app state reset between tests; backend changes persist.
 */
package com.jalnedex.zzx.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.activity.ApplyForOfferActivity;
import com.jalnedex.zzx.groupon.activity.AuditDetailActivity;
import com.jalnedex.zzx.groupon.activity.CertUploadConfirmActivity;
import com.jalnedex.zzx.groupon.activity.CreateDiaryActivity;
import com.jalnedex.zzx.groupon.activity.DecoRequirementActivity;
import com.jalnedex.zzx.groupon.activity.EvaluateLeaderActivity;
import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.activity.LeaderList2Activity;
import com.jalnedex.zzx.groupon.activity.LeadersOfferListActivity;
import com.jalnedex.zzx.groupon.activity.LoginForReserveLeaderActivity;
import com.jalnedex.zzx.groupon.activity.MyNewProjectListActivity;
import com.jalnedex.zzx.groupon.activity.OrderConfirmBuyActivity;
import com.jalnedex.zzx.groupon.activity.ProjectOfferActivity;
import com.jalnedex.zzx.groupon.activity.RoomOfferActivity;
import com.jalnedex.zzx.groupon.activity.ShoppingListActivity;
import com.jalnedex.zzx.groupon.activity.SocSelectionActivity;
import com.jalnedex.zzx.groupon.activity.myself.MyProjectDetailActivity;
import com.jalnedex.zzx.groupon.activity.myself.MyProjectsList2Activity;
import com.jalnedex.zzx.groupon.activity.myself.CouponsSelectedActivity;
import com.jalnedex.zzx.groupon.activity.myself.PayForMoneyManagerActivity;
import com.jalnedex.zzx.groupon.activity.solution_b.NewAuditDetailActivity;
import com.jalnedex.zzx.groupon.activity.solution_b.ProjectDetail2Activity;
import com.jalnedex.zzx.groupon.im.activity.GrouponOrderDetailActivity;
import com.jalnedex.zzx.groupon.im.activity.GrouponOrderListActivity;
import com.jalnedex.zzx.groupon.im.domain.GrouponOrdersInfo;
import com.jalnedex.zzx.groupon.model.MyProject2Info;
import com.jalnedex.zzx.groupon.model.MyNewProjectInfo;
import com.jalnedex.zzx.groupon.net.ConnectionPost;
import com.jalnedex.zzx.groupon.utils.PublicWay;
import com.jalnedex.zzx.groupon.utils.SDCardFileUtils;
import com.jalnedex.zzx.groupon.view.StringPicker;
import com.stub.billing.BillingService;

import org.apache.http.NameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * My projects, audits, offers, requirements and payments. The stand-in keeps what a test
 * changes, so each test that changes something works on a seed record only it changes (7001's offers,
 * 7003's grade, 7004's leaders, order 80004, bill 70023).
 */
public class ProjectJobsTest extends AppTestBase {

	@Before
	public void noLeaderChosen() {
		// The chosen-leader map is static, so it outlives each test in the same JVM; without
		// clearing it, a leader chosen by an earlier test would already be chosen when the next
		// one starts.
		PublicWay.leaderListMapStored.clear();
	}

	// ---- helpers ----

	/** Opens an entry of the frame's account page ("我的") and starts the screen it asks for. */
	private static <T extends Activity> T openMine(String label) {
		// Signs in before launching so the frame opens signed in, then taps the labelled entry.
		// `T` is inferred from the caller's variable, so a screen of another type fails with a
		// ClassCastException at that assignment.
		signedIn();
		return follow(tapEntry(launch(), label));
	}

	private static MyProjectsList2Activity myProjects() {
		MyProjectsList2Activity list = openMine("我的项目");
		ListView lv = (ListView) list.findViewById(R.id.myproject_list);
		// The rows come from a reply, so reading the adapter earlier would find it empty and `row`
		// would fail on any community.
		waitFor(() -> lv.getAdapter().getCount() > 0);
		return list;
	}

	/** The row of my projects list that shows this community. */
	private static int row(ListView lv, String soc) {
		// Scans items in order and returns the first whose community matches, so with duplicate
		// communities the lowest position wins. No match throws AssertionError, failing the test
		// with the community named.
		for (int pos = 0; pos < lv.getAdapter().getCount(); pos++) {
			if (soc.equals(((MyProject2Info) lv.getAdapter().getItem(pos)).getDeco_Proj_Soc())) {
				return pos;
			}
		}
		throw new AssertionError("no project " + soc);
	}

	private static View rowView(Activity list, String soc) {
		ListView lv = (ListView) list.findViewById(R.id.myproject_list);
		// Builds a fresh row through the adapter, with no view to recycle, so clicks on its
		// children run whatever listeners the adapter attached while binding that item.
		return lv.getAdapter().getView(row(lv, soc), null, lv);
	}

	private static MyProjectDetailActivity projectDetail(String soc) {
		MyProjectsList2Activity list = myProjects();
		ListView lv = (ListView) list.findViewById(R.id.myproject_list);
		int pos = row(lv, soc);
		// Passes the position as both position and id, so the list's item listener sees the same
		// number twice.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		// The detail's pager fragments are found by FragmentPagerAdapter's tag "android:switcher:"
		// plus pager id, a colon and the position; page 1 holds the leader part.
		MyProjectDetailActivity detail = follow(list);
		// the leader page is built with the first one; the reply fills it
		waitFor(() -> text(detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.project_detail_pager + ":1").getView(),
				R.id.requirement_title).length() > 0);
		return detail;
	}

	/** The view of a page of a pager, turned to as a swipe does. */
	private static View page(FragmentActivity a, int pager, int position) {
		((ViewPager) a.findViewById(pager)).setCurrentItem(position, false);
		// Turns without smooth scrolling, then waits until that position's fragment is resumed,
		// since a fragment that is not yet attached has no view to return. For position 2 the tag
		// ends in ":2".
		waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + position).isResumed());
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + position).getView();
	}

	private static View page(MyProjectDetailActivity detail, int position) {
		// Page 0 of the project detail is design, 1 leader, 2 audit and 3 payments, going by what
		// the tests read from each.
		return page(detail, R.id.project_detail_pager, position);
	}

	/** All texts shown under a view. */
	private static List<String> texts(View v, List<String> out) {
		// Depth-first, in child order. Buttons and EditTexts extend TextView, so their text is
		// collected too; views of other kinds add nothing. The caller's list is filled and
		// returned, so callers pass a new list.
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	/** What the stand-in answers to a GET of this path. */
	private static String backend(String path) throws Exception {
		// Posts an empty parameter list and returns the raw response text. Tests only look for
		// substrings in it, so a change in response format can break assertions while the screens
		// still pass.
		return new ConnectionPost().doPost("http://api.service.example/" + path, new ArrayList<NameValuePair>());
	}

	private static LeadersOfferListActivity offers(String soc) {
		MyProjectDetailActivity detail = projectDetail(soc);
		// The leader page's measure area opens the offers grid of this project.
		page(detail, 1).findViewById(R.id.leader_measure_area).performClick();
		LeadersOfferListActivity offers = follow(detail);
		waitFor(() -> ((GridView) offers.findViewById(R.id.offer_list)).getAdapter().getCount() > 0);
		return offers;
	}

	/** The position in the offers grid of this leader's offer. */
	private static int offerAt(LeadersOfferListActivity offers, String leader) {
		GridView grid = (GridView) offers.findViewById(R.id.offer_list);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each cell is built fresh and matched on its leader name; the first match is taken,
			// and no match fails the test.
			if (leader.equals(text(grid.getAdapter().getView(i, null, grid), R.id.leader_name))) {
				return i;
			}
		}
		throw new AssertionError("no offer of " + leader);
	}

	private static View offerOf(LeadersOfferListActivity offers, String leader) {
		GridView grid = (GridView) offers.findViewById(R.id.offer_list);
		return grid.getAdapter().getView(offerAt(offers, leader), null, grid);
	}

	private static void answerDialog(int button) {
		// Waits for the latest AlertDialog to be showing, because the dialog may appear only after
		// a reply. Idling the main looper then runs what the click posted, so assertions see its
		// effect.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** From the app's start to the list of open projects, with this leader chosen for offers. */
	private static MyNewProjectListActivity openProjectsFor(String leader) {
		// The chosen leader travels in PublicWay's static map, which is why the @Before method
		// clears it.
		signedIn();
		FrameActivity2 frame = launch();
		frame.findViewById(R.id.more_leaders).performClick();
		LeaderList2Activity list = follow(frame);
		ListView lv = (ListView) list.findViewById(R.id.Leaders_list);
		waitFor(() -> lv.getAdapter().getCount() > 0);
		// Does not stop at a match, so every row with this leader's name gets its price button
		// clicked.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			if (leader.equals(text(v, R.id.leader_name))) {
				v.findViewById(R.id.refer_price).performClick();
			}
		}
		// From the reserve screen, next leads to the shopping list, and its apply button opens the
		// list of open projects returned here.
		LoginForReserveLeaderActivity reserve = follow(list);
		reserve.findViewById(R.id.reserve_next).performClick();
		ShoppingListActivity shopping = follow(reserve);
		shopping.findViewById(R.id.apply_for_offer).performClick();
		return follow(shopping);
	}

	// ---- my projects and a project's detail ----

	@Test
	public void myProjectsListsTheAccountsProjectsAndTheDetailShowsItsProgress() {
		MyProjectsList2Activity list = myProjects();
		ListView lv = (ListView) list.findViewById(R.id.myproject_list);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// another owner's project of the seed never shows
			assertFalse("朝阳区阳光小区".equals(((MyProject2Info) lv.getAdapter().getItem(i)).getDeco_Proj_Soc()));
		}
		// The first community's row names its designer; a project with no leader yet shows the
		// not-chosen title instead of a name.
		assertEquals("周琳", text(rowView(list, "海淀区知春里"), R.id.designer_name));
		assertEquals("您尚未选定工长", text(rowView(list, "朝阳区望京新城"), R.id.leader_name_title));

		MyProjectDetailActivity detail = projectDetail("海淀区知春里");
		// Each `page` call turns the pager and waits, so the three pages load one after another
		// and each view is read after its fragment resumed.
		View design = page(detail, 0), leader = page(detail, 1), audit = page(detail, 2);
		assertEquals("您尚未预定设计服务，如需升级服务请联系客服.", text(design, R.id.design_title));
		assertEquals("周琳", text(design, R.id.person_name));
		assertEquals("李明", text(leader, R.id.person_name));
		assertEquals("工长已完成量房，设计师会协助您选择工长。", text(leader, R.id.three_contract_title));
		assertEquals("已完成", text(leader, R.id.leader_measure_title));
		assertEquals("刘工", text(audit, R.id.person_name));
		assertEquals("施工已开始，家装顾问会进行全程质量监管。", text(audit, R.id.progress_audit_title));
	}

	@Test
	public void evaluatingTheLeaderOfAFinishedProjectStoresTheGradeShownAfterwards() {
		MyProjectsList2Activity list = myProjects();
		// only a finished project can be evaluated
		assertFalse(rowView(list, "海淀区知春里").findViewById(R.id.evalute_leader_txt).isEnabled());
		rowView(list, "徐汇区阳光小区").findViewById(R.id.evalute_leader_txt).performClick();
		EvaluateLeaderActivity evaluate = follow(list);
		// This choice is the one that later reads back as a rating of 3 on the quality bar.
		evaluate.findViewById(R.id.normal_field).performClick();
		((EditText) evaluate.findViewById(R.id.evaluate_content)).setText("工期拖了一周");
		evaluate.findViewById(R.id.submit_evlaute).performClick();
		// Submitting waits on a reply, so the screen finishes only after the grade is stored; the
		// toast is read once it is done.
		waitFor(evaluate::isFinishing);
		assertEquals("完成评价工长", lastToast());

		// A fresh list loads the stored evaluation. The second opening is read-only: the submit
		// control hides and its disabled twin shows.
		list = myProjects();
		rowView(list, "徐汇区阳光小区").findViewById(R.id.evalute_leader_txt).performClick();
		EvaluateLeaderActivity shown = follow(list);
		assertEquals("工期拖了一周", text(shown, R.id.evaluate_content));
		assertEquals(3f, ((RatingBar) shown.findViewById(R.id.quality_ratingBar)).getRating(), 0);
		assertEquals(View.GONE, shown.findViewById(R.id.submit_evlaute).getVisibility());
		assertEquals(View.VISIBLE, shown.findViewById(R.id.submit_evlaute_disable).getVisibility());
	}

	@Test
	public void aDiaryEntryIsStoredWithTheProjectAndEmptyFieldsAreRefused() throws Exception {
		MyProjectsList2Activity list = myProjects();
		rowView(list, "海淀区知春里").findViewById(R.id.create_diary).performClick();
		CreateDiaryActivity diary = follow(list);
		// Empty subject is refused first; with a subject but no content the second toast appears.
		// Neither refused press may reach the backend, which the diary list of project 7002
		// confirms.
		diary.findViewById(R.id.diary_submit).performClick();
		assertEquals("请填写日记标题", lastToast());
		((EditText) diary.findViewById(R.id.diary_subject_input)).setText("瓷砖进场");
		diary.findViewById(R.id.diary_submit).performClick();
		assertEquals("请填写日记内容", lastToast());
		assertFalse(backend("project_public/listDiary4M?prjId=7002").contains("瓷砖进场"));

		((EditText) diary.findViewById(R.id.diary_detail_input)).setText("今天瓷砖到了，颜色和样板一致。");
		diary.findViewById(R.id.diary_submit).performClick();
		waitFor(diary::isFinishing);
		// A successful submit finishes with RESULT_OK, so the list that started it can tell a
		// stored entry from a cancel.
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(diary).getResultCode());
		assertTrue(backend("project_public/listDiary4M?prjId=7002").contains("今天瓷砖到了，颜色和样板一致。"));
	}

	// ---- audits ----

	private static NewAuditDetailActivity auditStage(int stage) {
		// The audit list sits on page 1 of the second project screen. Every test using this helper
		// also asserts the three stages and the "2/3" progress header, so a seed change to either
		// fails them all.
		MyProjectDetailActivity detail = projectDetail("海淀区知春里");
		page(detail, 0).findViewById(R.id.project_detail_btn).performClick();
		ProjectDetail2Activity project = follow(detail);
		ListView audits = (ListView) page(project, R.id.project_detail_pager, 1).findViewById(R.id.audit_list);
		waitFor(() -> audits.getAdapter().getCount() == 3);
		assertEquals("2/3阶段", text(project, R.id.audit_state));
		// Stage 0 is the audited opening stage and stage 2 the unaudited completion stage, going
		// by the headers the tests assert.
		audits.performItemClick(audits.getAdapter().getView(stage, null, audits), stage, stage);
		return follow(project);
	}

	/** The check rows of an audit page, once loaded. */
	private static ViewGroup checks(NewAuditDetailActivity audit, int position) {
		// Page 0 holds the quality checks and page 1 the safety checks; rows are added after a
		// reply, so it waits until the container has children.
		ViewGroup checks = (ViewGroup) page(audit, R.id.audit_pager, position).findViewById(R.id.quality_check_list);
		waitFor(() -> checks.getChildCount() > 0);
		return checks;
	}

	@Test
	public void anAuditedStageShowsItsQualityAndSafetyChecksWithPhotos() {
		NewAuditDetailActivity audit = auditStage(0);
		assertEquals("开工交底", text(audit, R.id.header_title));
		ViewGroup quality = checks(audit, 0);
		List<String> shown = texts(quality, new ArrayList<String>());
		assertTrue(shown.contains("施工现场整洁，材料码放整齐"));
		assertTrue(shown.contains("图纸与现场交底一致"));
		// An audited stage shows its photo grid, here with one photo.
		View photos = page(audit, R.id.audit_pager, 0).findViewById(R.id.audit_image_list);
		assertEquals(View.VISIBLE, photos.getVisibility());
		assertEquals(1, ((GridView) photos).getAdapter().getCount());
		assertTrue(texts(checks(audit, 1), new ArrayList<String>()).contains("临时用电规范"));

		// turned, the screen is made again and its pages keep their own checks
		NewAuditDetailActivity turned = Robolectric.buildActivity(NewAuditDetailActivity.class, audit.getIntent()).setup().recreate().get();
		// The recreated instance loads its pages on its own; both pages still show their own
		// checks, not each other's.
		assertTrue(texts(checks(turned, 0), new ArrayList<String>()).contains("施工现场整洁，材料码放整齐"));
		assertTrue(texts(checks(turned, 1), new ArrayList<String>()).contains("临时用电规范"));
	}

	@Test
	public void aStageNotYetAuditedShowsItsChecksUnconfirmedWithoutPhotos() {
		NewAuditDetailActivity audit = auditStage(2);
		assertEquals("竣工验收", text(audit, R.id.header_title));
		ViewGroup quality = checks(audit, 0);
		assertTrue(texts(quality, new ArrayList<String>()).contains("墙面平整无开裂"));
		// Row 1 of the check list is a ViewGroup whose second child is the state icon; an
		// unaudited check shows the unconfirmed drawable, read back through the shadow's resource
		// id.
		ImageView icon = (ImageView) ((ViewGroup) quality.getChildAt(1)).getChildAt(1);
		assertEquals(R.drawable.unconfirm, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, page(audit, R.id.audit_pager, 0).findViewById(R.id.audit_image_list).getVisibility());
	}

	@Test
	public void checkItemsComeFromAFreshCacheAndAStaleOneIsFetchedAndStoredEncrypted() {
		// Marking external storage mounted lets SDCardFileUtils write and read the cache
		// directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Cache entries hold a version, a six-bar separator and the JSON body. The quality file
		// carries v2.1, newer than the project's v2.0, so it is used as is; the safety file's v1.0
		// is older, so that list is fetched again.
		String dir = "com.jalnedex.zzx.groupon/cache/v2";
		// as an earlier run left them: one of a newer version than the project's v2.0, one older
		SDCardFileUtils.writeString2File(dir, "A_jungong_q.json", "v2.1||||||{\"status\":\"0\",\"data\":{\"items\":[{\"id\":1,"
				+ "\"index\":\"1\",\"type\":\"整体\",\"category\":\"竣工验收\",\"description\":\"缓存里的检查项\",\"menutype\":\"quality\"}]}}");
		SDCardFileUtils.writeString2File(dir, "A_jungong_s.json", "v1.0||||||{\"status\":\"0\",\"data\":{\"items\":[]}}");
		NewAuditDetailActivity audit = auditStage(2);
		List<String> quality = texts(checks(audit, 0), new ArrayList<String>());
		assertTrue(quality.contains("缓存里的检查项"));
		// The cached item replaces the backend's quality item, showing that a fresh cache skips
		// the fetch.
		assertFalse(quality.contains("墙面平整无开裂"));
		assertTrue(texts(checks(audit, 1), new ArrayList<String>()).contains("插座通电正常"));
		// The refetched safety list and the configuration file are both stored as lowercase hex,
		// not readable JSON.
		assertTrue(SDCardFileUtils.readStringFromFile(dir, "A_jungong_s.json").matches("[0-9a-f]+"));
		assertTrue(SDCardFileUtils.readStringFromFile(dir, "configuration.json").matches("[0-9a-f]+"));
	}

	@Test
	public void theAccountPagesAuditEntryShowsTheFirstStageOfTheLatestAuditedProjectWithItsPhotos() {
		signedIn();
		FrameActivity2 frame = launch();
		tapEntry(frame, "最近项目的验收");
		// The entry first asks for the latest audited project and starts the audit screen only
		// after the reply, so the test waits until a start is queued before following it.
		waitFor(() -> Shadows.shadowOf(frame).peekNextStartedActivity() != null);
		AuditDetailActivity audit = follow(frame);
		assertEquals("开工交底", text(audit, R.id.header_title));
		// This screen opens on the quality type, the same first stage and photo as the paged audit
		// view.
		assertEquals(audit.getString(R.string.audit_type_quality), text(audit, R.id.check_type));
		ViewGroup checks = (ViewGroup) audit.findViewById(R.id.quality_check_list);
		waitFor(() -> checks.getChildCount() > 0);
		assertTrue(texts(checks, new ArrayList<String>()).contains("施工现场整洁，材料码放整齐"));
		GridView photos = (GridView) audit.findViewById(R.id.audit_image_list);
		assertEquals(View.VISIBLE, photos.getVisibility());
		assertEquals(1, photos.getAdapter().getCount());
	}

	// ---- offers ----

	@Test
	public void askingALeaderToMeasureThenSigningWithHimChangesTheBid() {
		LeadersOfferListActivity offers = offers("朝阳区幸福家园");
		TextView ask = (TextView) offerOf(offers, "李明").findViewById(R.id.leader_offer_btn);
		// The first step for this leader's offer is asking for a measurement; confirming turns the
		// button to the waiting-for-call text at once.
		assertEquals("要求量房，精确报价", ask.getText().toString());
		ask.performClick();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("等待工长电话联系量房", ask.getText().toString());

		// Reopened after the measurement request, the same button offers the next step, signing;
		// the negative answer here must leave that step unchanged.
		offers = offers("朝阳区幸福家园");
		offerOf(offers, "李明").findViewById(R.id.leader_offer_btn).performClick();
		answerDialog(AlertDialog.BUTTON_NEGATIVE);
		// a choice cancelled at the confirmation leaves the bid as it was
		offers = offers("朝阳区幸福家园");
		TextView sign = (TextView) offerOf(offers, "李明").findViewById(R.id.leader_offer_btn);
		assertEquals("选定工长，签定合同", sign.getText().toString());
		sign.performClick();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		// Signing goes through the backend, so the button text is polled rather than read at once.
		waitFor(() -> "已选定这位工长签合同".equals(sign.getText().toString()));
		// once signed, the stand-in takes no other leader
		offerOf(offers, "王建国").findViewById(R.id.leader_offer_btn).performClick();
		// With one leader signed, choosing another fails and the screen shows the failure toast.
		waitFor(() -> "请求失败，请重试".equals(lastToast()));

		offers = offers("朝阳区幸福家园");
		assertEquals("已选定这位工长签合同", text(offerOf(offers, "李明"), R.id.leader_offer_btn));
		// After reloading, the signed leader keeps the signed text and the other leader's button
		// is disabled.
		assertFalse(offerOf(offers, "王建国").findViewById(R.id.leader_offer_btn).isEnabled());
	}

	@Test
	public void aSubmittedOfferOpensPerRoomWithItsItemsAndAnUnsubmittedOneWaits() {
		LeadersOfferListActivity offers = offers("朝阳区幸福家园");
		GridView grid = (GridView) offers.findViewById(R.id.offer_list);
		View waiting = offerOf(offers, "陈伟");
		// An offer the leader has not submitted shows the waiting text instead of a total and its
		// button is disabled.
		assertEquals("等待工长报价", text(waiting, R.id.total_price));
		assertFalse(waiting.findViewById(R.id.leader_offer_btn).isEnabled());
		grid.performItemClick(waiting, offerAt(offers, "陈伟"), 0);
		// Clicking the waiting offer starts nothing. getNextStartedActivity also takes any start
		// off the queue, so the following `follow` sees only the submitted offer's screen.
		assertNull(Shadows.shadowOf(offers).getNextStartedActivity());
		grid.performItemClick(offerOf(offers, "王建国"), offerAt(offers, "王建国"), 0);
		ProjectOfferActivity offer = follow(offers);
		ListView rooms = (ListView) offer.findViewById(R.id.project_offer_list);
		// The submitted offer has two rooms; the first is a bedroom, whose screen lists item
		// categories with their own nested item lists.
		waitFor(() -> rooms.getAdapter().getCount() == 2);
		assertEquals("王建国", text(offer, R.id.leader_name));
		assertEquals("68000.0元", text(offer, R.id.sum_price));
		assertEquals("卧室", text(rooms.getAdapter().getView(0, null, rooms), R.id.room_name));
		rooms.performItemClick(rooms.getAdapter().getView(0, null, rooms), 0, 0);
		RoomOfferActivity room = follow(offer);
		ListView cats = (ListView) room.findViewById(R.id.room_offer_list);
		View cat = cats.getAdapter().getView(0, null, cats);
		assertEquals("墙面", text(cat, R.id.type_name));
		// The nested row is built with no parent; only its title text is read.
		assertEquals("墙面乳胶漆", text(((ListView) cat.findViewById(R.id.room_detail_list)).getAdapter().getView(0, null, null), R.id.title));
	}

	// ---- requirements ----

	@Test
	public void applyingForOffersStoresTheRequirementWithTheChosenLeader() {
		MyNewProjectListActivity open = openProjectsFor("李明");
		open.findViewById(R.id.create_project).performClick();
		ApplyForOfferActivity apply = follow(open);

		apply.findViewById(R.id.deco_soc_spineer).performClick();
		// Peeks without consuming, so `follow` still finds the community screen, and the kept
		// intent is used to hand that screen's result back to the form.
		ShadowActivity.IntentForResult askSoc = Shadows.shadowOf(apply).peekNextStartedActivityForResult();
		SocSelectionActivity soc = follow(apply);
		((EditText) soc.findViewById(R.id.soc_name_input)).setText("花园");
		ListView socs = (ListView) soc.findViewById(R.id.soc_list);
		// The search text matches exactly one community in the backend, so row 0 is the one
		// picked.
		waitFor(() -> socs.getAdapter().getCount() == 1);
		socs.performItemClick(socs.getAdapter().getView(0, null, socs), 0, 0);
		// Results are not passed between activities here, so the picker's result code and intent
		// are delivered to the form by hand.
		Shadows.shadowOf(apply).receiveResult(askSoc.intent, Shadows.shadowOf(soc).getResultCode(), Shadows.shadowOf(soc).getResultIntent());
		assertEquals("丰台区花园小区", text(apply, R.id.deco_soc_spineer));

		apply.findViewById(R.id.deco_housetype).performClick();
		waitFor(() -> apply.getSupportFragmentManager().findFragmentByTag("HouseTypeSelectedDialog") != null);
		// The house-type dialog is a DialogFragment found by its tag; its AlertDialog holds the
		// pickers.
		AlertDialog types = (AlertDialog) ((DialogFragment) apply.getSupportFragmentManager().findFragmentByTag("HouseTypeSelectedDialog")).getDialog();
		((StringPicker) types.findViewById(R.id.string_picker1)).setValue(2);
		((StringPicker) types.findViewById(R.id.string_picker2)).setValue(1);
		((StringPicker) types.findViewById(R.id.string_picker4)).setValue(1);
		// Picker values read as index plus one: 2 gives 3 bedrooms, 1 gives 2 living rooms and 2
		// bathrooms, and the third picker, left alone, gives the single kitchen.
		types.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3室2厅1厨2卫", text(apply, R.id.deco_housetype_spineer));
		((EditText) apply.findViewById(R.id.user_area)).setText("95");
		apply.findViewById(R.id.applyfor_offer).performClick();

		DecoRequirementActivity requirement = follow(apply);
		ListView rooms = (ListView) requirement.findViewById(R.id.deco_requirement_list);
		// Eight requirement rows, the same as 3 + 2 + 1 + 2 for the chosen type, must load before
		// the form can go on.
		waitFor(() -> rooms.getAdapter().getCount() == 8);
		requirement.findViewById(R.id.housetype_into_next).performClick();
		waitFor(requirement::isFinishing);
		assertEquals("申请报价成功，稍后您会收到工长报价通知", lastToast());

		// The new project appears under the chosen community, and its leader page shows that an
		// offer was requested.
		View leader = page(projectDetail("丰台区花园小区"), 1);
		assertEquals("您已发出报价申请，工长会为您进行报价。", text(leader, R.id.waitfor_offer_title));
	}

	@Test
	public void theOfferFormRefusesEmptyFieldsOneAtATime() {
		MyNewProjectListActivity open = openProjectsFor("李明");
		open.findViewById(R.id.create_project).performClick();
		ApplyForOfferActivity apply = follow(open);
		((EditText) apply.findViewById(R.id.user_phonenumber)).setText("");
		apply.findViewById(R.id.applyfor_offer).performClick();
		assertEquals("请输入您的手机号码", lastToast());
		((EditText) apply.findViewById(R.id.user_phonenumber)).setText("13800000001");
		((EditText) apply.findViewById(R.id.user_nickname)).setText("");
		apply.findViewById(R.id.applyfor_offer).performClick();
		assertEquals("请输入您的昵称", lastToast());
		((EditText) apply.findViewById(R.id.user_nickname)).setText("张先生");
		apply.findViewById(R.id.applyfor_offer).performClick();
		assertEquals("请输入小区名字", lastToast());

		apply.findViewById(R.id.deco_soc_spineer).performClick();
		ShadowActivity.IntentForResult askSoc = Shadows.shadowOf(apply).peekNextStartedActivityForResult();
		SocSelectionActivity soc = follow(apply);
		// The community screen refuses an empty name on its own, and a newly typed name is
		// accepted as the result.
		soc.findViewById(R.id.soc_confirm).performClick();
		assertEquals("请输入小区名字", lastToast());
		((EditText) soc.findViewById(R.id.soc_name_input)).setText("新建小区");
		soc.findViewById(R.id.soc_confirm).performClick();
		Shadows.shadowOf(apply).receiveResult(askSoc.intent, Shadows.shadowOf(soc).getResultCode(), Shadows.shadowOf(soc).getResultIntent());
		apply.findViewById(R.id.applyfor_offer).performClick();
		assertEquals("请输入建筑面积", lastToast());
		// Every refusal so far kept the form in place: no screen was started.
		assertNull(Shadows.shadowOf(apply).getNextStartedActivity());

		// an area the backend can't read brings no requirement, so there is no form to submit
		((EditText) apply.findViewById(R.id.user_area)).setText(".");
		apply.findViewById(R.id.applyfor_offer).performClick();
		DecoRequirementActivity requirement = follow(apply);
		waitFor(() -> requirement.findViewById(R.id.loading).getVisibility() == View.GONE);
		assertEquals(View.GONE, requirement.findViewById(R.id.project_requirement_main).getVisibility());
	}

	@Test
	public void theChosenLeaderIsSentToAnOpenProjectOnlyOnceOneIsSelected() throws Exception {
		MyNewProjectListActivity open = openProjectsFor("王建国");
		ListView projects = (ListView) open.findViewById(R.id.leader_info_list);
		waitFor(() -> projects.getAdapter().getCount() > 0);
		// Sending before any project is selected is refused with a toast.
		open.findViewById(R.id.send_req2leader).performClick();
		assertEquals("请选择已有项目", lastToast());
		// Only project 7004 gets selected, and only when it appears in the list; the loop does not
		// stop at the match.
		for (int i = 0; i < projects.getAdapter().getCount(); i++) {
			if ("7004".equals(((MyNewProjectInfo) projects.getAdapter().getItem(i)).getProjectId())) {
				projects.getAdapter().getView(i, null, projects).findViewById(R.id.select_lead_layout).performClick();
			}
		}
		open.findViewById(R.id.send_req2leader).performClick();
		waitFor(open::isFinishing);
		assertEquals("申请报价成功，稍后您会收到工长报价通知", lastToast());
		// The backend's offers for 7004 now include the sent leader, proving the request reached
		// it.
		assertTrue(backend("request/getPrjOffersById4M/7004").contains("王建国"));
	}

	@Test
	public void aVoucherOfAnOfflinePurchaseIsUploadedAndConfirmedThenTheOrderOpens() throws Exception {
		GrouponOrderListActivity orders = openMine("团购订单");
		ViewPager pager = (ViewPager) orders.findViewById(R.id.groupon_order_ViewPager);
		// Order 80004 is looked for on page 1 of the order pager; its bottom area opens the
		// purchase confirmation.
		ListView paid = (ListView) page(orders, pager.getId(), 1).findViewById(R.id.wait_pay_list);
		waitFor(() -> paid.getAdapter().getCount() > 0);
		for (int i = 0; i < paid.getAdapter().getCount(); i++) {
			if ("80004".equals(((GrouponOrdersInfo) paid.getAdapter().getItem(i)).getOrderId())) {
				paid.getAdapter().getView(i, null, paid).findViewById(R.id.order_quotation_bottom_content).performClick();
			}
		}
		OrderConfirmBuyActivity confirm = follow(orders);
		confirm.findViewById(R.id.choose_cert).performClick();
		Uri photo = Uri.parse("content://photos.example/cert/7");
		// The content resolver must know the photo before the pick result arrives, since the
		// screen reads that Uri once it has it.
		Shadows.shadowOf(confirm.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		// Choosing a voucher starts a GET_CONTENT pick; its result, carrying the photo Uri, is
		// delivered by hand.
		Intent pick = Shadows.shadowOf(confirm).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Shadows.shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		((EditText) confirm.findViewById(R.id.trans_amount_input)).setText("50");
		confirm.findViewById(R.id.confirm_upload).performClick();
		// Uploading waits on a reply before starting the confirmation screen, so the test waits
		// until a start is queued.
		waitFor(() -> Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
		CertUploadConfirmActivity uploaded = follow(confirm);
		// The order detail's flag shows the backend stored the upload.
		assertTrue(backend("material/tuan/getOrderDetail?id=80004&code=517306").contains("\"certUploaded\":\"1\""));

		uploaded.findViewById(R.id.show_order_list).performClick();
		// The link to the order opens its detail with the order's id and code as extras and closes
		// the confirmation screen.
		Intent detail = Shadows.shadowOf(uploaded).getNextStartedActivity();
		assertEquals(GrouponOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("80004", detail.getStringExtra("id"));
		assertEquals("517306", detail.getStringExtra("code"));
		assertTrue(uploaded.isFinishing());
	}

	// ---- payment manager ----

	/** The money manager of 海淀区知春里 (its pay method holds the bills), once its two bills show. */
	private static View moneyManager(MyProjectDetailActivity detail) {
		View money = paymentEntry(detail, R.id.money_mananger);
		// This project's money manager must show exactly two bills; tests then use bill 0 for the
		// coupon case and bill 1 for the paid case.
		waitFor(() -> ((ListView) money.findViewById(R.id.pay_list)).getAdapter().getCount() == 2);
		return money;
	}

	private static View bill(View money, int position) {
		ListView bills = (ListView) money.findViewById(R.id.pay_list);
		// The row is built fresh, so each call reflects the adapter's data at that moment.
		return bills.getAdapter().getView(position, null, bills);
	}

	@Test
	public void theMoneyManagerOpensAnUnpaidBillWithItsAmountAndPayingAnswersUnpaid() throws Exception {
		MyProjectDetailActivity detail = projectDetail("海淀区知春里");
		View money = moneyManager(detail);
		// The total is ¥150000, and the first bill asks ¥45000.
		assertEquals("¥150000", text(money, R.id.money_value));
		View first = bill(money, 0);
		assertEquals("¥45000", text(first, R.id.pay_amount));
		first.findViewById(R.id.pay_atonce).performClick();
		PayForMoneyManagerActivity pay = follow(detail);
		waitFor(() -> "¥45000".equals(text(pay, R.id.pay_amount)));
		assertEquals("首期工程款", text(pay, R.id.pay_subject));
		// With no bill marked paid, BillingService does not complete the payment; the screen shows
		// the unpaid result, stays open and keeps paying enabled.
		pay.findViewById(R.id.pay_atonce).performClick();
		assertEquals("未支付：支付服务没有完成付款", text(pay, R.id.pay_result));
		assertFalse(detail.isFinishing());
		assertTrue(pay.findViewById(R.id.pay_atonce).isEnabled());
	}

	@Test
	public void aCouponChosenOnThePayScreenComesOffTheAmountAndAPaidPaymentUsesItUp() {
		MyProjectDetailActivity detail = projectDetail("海淀区知春里");
		bill(moneyManager(detail), 0).findViewById(R.id.pay_atonce).performClick();
		PayForMoneyManagerActivity pay = follow(detail);
		waitFor(() -> "¥45000".equals(text(pay, R.id.pay_amount)));
		CouponsSelectedActivity choose = coupons(pay);
		AdapterView<?> coupons = list(choose, R.id.coupon_list_selected);
		// One 500 coupon is offered; selecting and saving it takes it back to the pay screen.
		assertEquals("[500]", texts(coupons, R.id.coupon_value).toString());
		coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.select_icon).performClick();
		choose.findViewById(R.id.save_coupon).performClick();
		returnTo(pay, choose);
		// The chosen coupon comes off the amount: 45000 − 500 gives ¥44500.
		assertEquals("¥44500", text(pay, R.id.pay_amount));
		// Marking bill 70022 paid lets the next press succeed; BillingService then records the
		// coupon id "s2" with that bill.
		BillingService.setPaid("70022");
		pay.findViewById(R.id.pay_atonce).performClick();
		assertEquals("s2", BillingService.couponOf("70022"));
		waitFor(detail::isFinishing);
		// the backend keeps the coupon with the paid bill, and it is not offered again
		MyProjectDetailActivity again = projectDetail("海淀区知春里");
		// Reloaded, the paid bill shows the reduced amount and its 500 coupon.
		View paid = bill(moneyManager(again), 0);
		assertEquals("¥44500", text(paid, R.id.pay_amount));
		assertEquals(View.VISIBLE, paid.findViewById(R.id.coupon_field).getVisibility());
		assertEquals("500", text(paid, R.id.coupon_amount));
		bill(moneyManager(again), 1).findViewById(R.id.pay_atonce).performClick();
		PayForMoneyManagerActivity next = follow(again);
		waitFor(() -> "¥45000".equals(text(next, R.id.pay_amount)));
		// The coupon was used up, so the second bill's coupon screen offers none.
		assertEquals(0, list(coupons(next), R.id.coupon_list_selected).getAdapter().getCount());
	}

	/** The coupon choice that the pay screen opens. */
	private static CouponsSelectedActivity coupons(PayForMoneyManagerActivity pay) {
		// The coupon control starts the choice screen, handed back to the caller.
		pay.findViewById(R.id.pay_coupon).performClick();
		return follow(pay);
	}

	@Test
	public void aBillTheTestSetsPaidIsAnnouncedAndTheDetailCloses() {
		MyProjectDetailActivity detail = projectDetail("海淀区知春里");
		bill(moneyManager(detail), 1).findViewById(R.id.pay_atonce).performClick();
		PayForMoneyManagerActivity pay = follow(detail);
		// Bill 1 is 70023; marked paid before pressing, so the press reports success and the
		// detail closes.
		BillingService.setPaid("70023");
		pay.findViewById(R.id.pay_atonce).performClick();
		assertEquals("支付成功", text(pay, R.id.pay_result));
		waitFor(detail::isFinishing);
		// the payment reached the backend: the bill no longer offers paying
		assertEquals(View.GONE, bill(moneyManager(projectDetail("海淀区知春里")), 1).findViewById(R.id.pay_atonce).getVisibility());
	}

	/** The screen the payment menu of this project's detail swaps in for the given entry. */
	private static View paymentEntry(MyProjectDetailActivity detail, int entry) {
		// Page 3's entries swap a fragment into the menu container; it waits until one is there
		// and resumed before returning its view.
		page(detail, 3).findViewById(entry).performClick();
		waitFor(() -> detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container_menu) != null
				&& detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container_menu).isResumed());
		return detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container_menu).getView();
	}

	@Test
	public void thePaymentPlanShowsPaidDesignBillsAndAProjectWithoutCustodyShowsNone() {
		ListView bills = (ListView) paymentEntry(projectDetail("海淀区知春里"), R.id.pay_b_solution).findViewById(R.id.pay_list);
		// The design plan of the first community holds one paid ¥2800 bill with its pay time and
		// no pay control.
		assertEquals(1, bills.getAdapter().getCount());
		View paid = bills.getAdapter().getView(0, null, bills);
		assertEquals("¥2800", text(paid, R.id.pay_amount));
		assertEquals("2015-05-05", text(paid, R.id.user_pay_time));
		assertEquals(View.GONE, paid.findViewById(R.id.pay_atonce).getVisibility());

		// A project without custody shows no money header, only the no-data view.
		View none = paymentEntry(projectDetail("朝阳区望京新城"), R.id.money_mananger);
		assertEquals(View.GONE, none.findViewById(R.id.money_manager_header).getVisibility());
		assertEquals(View.VISIBLE, none.findViewById(R.id.no_loading_data).getVisibility());
	}
}
