/*
 * Covers the city choice, the home page and its cached reply, the news list and the package C
 * pages, by starting screens with Robolectric and following each started activity. Failure paths
 * are driven without a network: reply passes a Message straight to a screen's handler, with what
 * carrying the outcome. As the asserted toasts show, 200 comes with a body, while 100 and 404 come
 * with none. City choices round-trip: the caller starts the city list for a result, a tap stores
 * the choice in AuthUtil and finishes the list, and the test passes that result back to the
 * caller. The located city follows the stub.location.city property.
 */
package com.jalnedex.zzx.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.activity.LoginForReserveDesignActivity;
import com.jalnedex.zzx.groupon.activity.MediaDetailActivity;
import com.jalnedex.zzx.groupon.activity.NewsMediaActivity;
import com.jalnedex.zzx.groupon.activity.SelectionCityListActivity;
import com.jalnedex.zzx.groupon.activity.ShowWebUrlActivity;
import com.jalnedex.zzx.groupon.activity.solution_c.BandPriceActivity;
import com.jalnedex.zzx.groupon.activity.solution_c.FamousAccessoryActivity;
import com.jalnedex.zzx.groupon.activity.solution_c.PackageActivity;
import com.jalnedex.zzx.groupon.activity.solution_c.Project35DaysActivity;
import com.jalnedex.zzx.groupon.activity.solution_c.WorkPackageActivity;
import com.jalnedex.zzx.groupon.activity.solution_c.WorkerGroupActivity;
import com.jalnedex.zzx.groupon.activity.solution_c.ZeorIncreateActivity;
import com.jalnedex.zzx.groupon.utils.ACache;
import com.jalnedex.zzx.groupon.utils.AuthUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** City choice, home page, news and the package C pages. */
public class HomeJobsTest extends AppTestBase {

	/**
	 * Runs after every test so a located city set by one test does not reach the next. Tests that
	 * never set it see locating fail.
	 */
	@After
	public void noLocation() {
		System.clearProperty("stub.location.city");
	}

	@Test
	public void cityIsChosenFromTheHomePageAndTheHomePageShowsIt() {
		// Set before launching, so the city list opened below already has a located city.
		System.setProperty("stub.location.city", "上海市");
		FrameActivity2 frame = launch();
		frame.findViewById(R.id.first_info_layout).performClick();
		// peek leaves the intent in the queue for follow, while keeping the request that
		// receiveResult must match.
		Intent asked = Shadows.shadowOf(frame).peekNextStartedActivityForResult().intent;
		SelectionCityListActivity cities = follow(frame);
		AdapterView<?> opened = list(cities, R.id.city_name_list_open);
		waitFor(() -> opened.getAdapter().getCount() > 0);
		assertEquals(2, opened.getAdapter().getCount());
		assertEquals(2, list(cities, R.id.city_name_list_unopen).getAdapter().getCount());
		// The located 上海市 is shown without its trailing 市.
		assertEquals("上海", text(cities, R.id.gps_location_city));
		// Opened position 1 is 上海, stored as 3101000000. Picking it finishes the list at once.
		tapItem(opened, 1);
		assertTrue(cities.isFinishing());
		assertEquals("3101000000", AuthUtil.getCityCode());
		ShadowActivity shadow = Shadows.shadowOf(cities);
		// The finished list's result is not delivered by itself, so it is passed back to the
		// frame. The frame then shows the new city and reloads its lists.
		Shadows.shadowOf(frame).receiveResult(asked, shadow.getResultCode(), shadow.getResultIntent());
		assertEquals("上海", text(frame, R.id.first_info_text));
		AdapterView<?> leaders = list(frame, R.id.leader_list);
		// The reload for 上海 has one leader, where the default city has three.
		waitFor(() -> leaders.getAdapter().getCount() == 1);
		assertEquals("赵强", rowText(leaders, 0, R.id.leader_name));
		waitFor(() -> AuthUtil.getSpecialGroupList() != null);
		assertEquals("pg002", AuthUtil.getSpecialGroupList().get(0).groupId);
	}

	@Test
	public void cityIsChangedFromTheLeaderDesignAndFurnitureListsToo() {
		FrameActivity2 frame = launch();
		AdapterView<?> shortcuts = list(frame, R.id.shortcut_list);
		waitFor(() -> shortcuts.getAdapter().getCount() > 0);
		// Each row holds the shortcut position, the caller's city field and the view that shows
		// the chosen city. Shortcut 2 is not used.
		int[][] callers = { { 0, R.id.leader_info_layout, R.id.leader_info_text }, { 1, R.id.design_info_layout, R.id.design_info_text },
				{ 3, R.id.buy_info_layout, R.id.buy_info_text } };
		for (int i = 0; i < callers.length; i++) {
			tapItem(shortcuts, callers[i][0]);
			Activity caller = follow(frame);
			// (i + 1) % 2 picks positions 1, 0, 1, so the city goes 上海, 北京, 上海. Every caller
			// therefore shows a change from the one before.
			chooseCity(caller, callers[i][1], (i + 1) % 2);
			assertEquals(i % 2 == 0 ? "上海" : "北京", text(caller, callers[i][2]));
			assertEquals(i % 2 == 0 ? "3101000000" : "1101000000", AuthUtil.getCityCode());
		}
	}

	@Test
	public void locatedCityIsTakenOnlyWhenItIsOpened() {
		FrameActivity2 frame = launch();
		frame.findViewById(R.id.first_info_layout).performClick();
		SelectionCityListActivity cities = follow(frame);
		AdapterView<?> opened = list(cities, R.id.city_name_list_open);
		waitFor(() -> opened.getAdapter().getCount() > 0);
		// With the property unset, locating fails, and a tap on the field only retries without
		// finishing.
		assertEquals("定位失败，请点击重试", text(cities, R.id.gps_location_city));
		cities.findViewById(R.id.gps_location_city_field).performClick();
		assertFalse(cities.isFinishing());
		// the stored city is the highlighted one
		TextView beijing = (TextView) opened.getAdapter().getView(0, null, opened).findViewById(R.id.condition_name);
		assertEquals("北京", beijing.getText().toString());
		assertEquals(cities.getResources().getColor(R.color.main_blue), beijing.getCurrentTextColor());

		System.setProperty("stub.location.city", "广州市");
		// Moving the main looper on by 31 seconds lets the screen locate again, as the next
		// assertion shows.
		Shadows.shadowOf(cities.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals("广州", text(cities, R.id.gps_location_city));
		cities.findViewById(R.id.gps_location_city_field).performClick();
		// 广州 is not an opened city. It is refused with a toast, and the stored code stays 北京's.
		assertEquals("该城市暂未开通，请选择已开通城市。", ShadowToast.getTextOfLatestToast());
		assertFalse(cities.isFinishing());
		assertEquals("1101000000", AuthUtil.getCityCode());

		System.setProperty("stub.location.city", "上海市");
		Shadows.shadowOf(cities.getMainLooper()).idleFor(Duration.ofSeconds(31));
		cities.findViewById(R.id.gps_location_city_field).performClick();
		// An opened located city is stored by code and name and returned in the city_code_selected
		// extra.
		assertTrue(cities.isFinishing());
		assertEquals("3101000000", AuthUtil.getCityCode());
		assertEquals("上海", AuthUtil.getCityName());
		assertEquals("3101000000", Shadows.shadowOf(cities).getResultIntent().getStringExtra("city_code_selected"));
	}

	@Test
	public void homePageShowsTheStandInsDataAndAgainFromItsCache() {
		FrameActivity2 frame = launch();
		AdapterView<?> leaders = list(frame, R.id.leader_list);
		waitFor(() -> leaders.getAdapter().getCount() > 0);
		assertEquals(3, leaders.getAdapter().getCount());
		assertEquals("王建国", rowText(leaders, 0, R.id.leader_name));
		assertEquals(6, list(frame, R.id.shortcut_list).getAdapter().getCount());
		assertEquals("A套餐", rowText(list(frame, R.id.shortcut_list), 0, R.id.shortcut_txt));
		AdapterView<?> media = list(frame, R.id.media_list);
		assertEquals(3, media.getAdapter().getCount());
		assertEquals("装修团购节本周末开幕", rowText(media, 0, R.id.media_content));
		AdapterView<?> designs = list(frame, R.id.template_list);
		assertEquals(2, designs.getAdapter().getCount());
		assertEquals("三室一厅 110㎡", rowText(designs, 0, R.id.template_name));
		// The home fragment's mListViews holds one view per banner, three here.
		assertEquals(3, ((List<?>) field(field(frame, "mHomeFragment"), "mListViews")).size());

		// a later start whose request fails shows the cached page
		FrameActivity2 again = started();
		reply(field(again, "mHomeFragment"), "handForData", 100, null);
		assertEquals(BaseApplication.getInstance().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertEquals(3, list(again, R.id.leader_list).getAdapter().getCount());
		assertEquals(3, list(again, R.id.media_list).getAdapter().getCount());
	}

	@Test
	public void failedHomeRequestWithoutCacheShowsAnEmptyPage() {
		// Checks the premise: with no cached firstpage_data, the 404 has nothing to fall back on.
		assertNull(ACache.get(BaseApplication.getInstance()).getAsString("firstpage_data"));
		FrameActivity2 frame = started();
		reply(field(frame, "mHomeFragment"), "handForData", 404, null);
		assertEquals(BaseApplication.getInstance().getString(R.string.url_address_error), ShadowToast.getTextOfLatestToast());
		// The loading view is hidden and the refresh view shown, even though every list stays
		// empty.
		assertEquals(View.GONE, frame.findViewById(R.id.loading).getVisibility());
		assertEquals(View.VISIBLE, frame.findViewById(R.id.refresh_view).getVisibility());
		assertEquals(0, list(frame, R.id.leader_list).getAdapter().getCount());
		assertEquals(0, list(frame, R.id.shortcut_list).getAdapter().getCount());
	}

	@Test
	public void everyHomeEntryOpensItsScreen() {
		FrameActivity2 frame = launch();
		AdapterView<?> shortcuts = list(frame, R.id.shortcut_list);
		waitFor(() -> shortcuts.getAdapter().getCount() > 0);
		Object home = field(frame, "mHomeFragment");
		// Shortcut positions 0 to 4 open these screens in this order. Position 5 opens a web page
		// instead and is checked afterwards.
		String[] byShortcut = { "LeaderList2Activity", "DesignList2Activity", "BuyBuildingMaterialActivity", "BuyFurnitureActivity",
				"PackageActivity" };
		for (int i = 0; i < byShortcut.length; i++) {
			tapItem(shortcuts, i);
			assertOpened(frame, byShortcut[i]);
		}
		tapItem(shortcuts, 5);
		ShowWebUrlActivity web = follow(frame);
		assertEquals("装修攻略", text(web, R.id.web_title));
		assertEquals("http://www.homedeco.example/news/1", Shadows.shadowOf((WebView) web.findViewById(R.id.web_content)).getLastLoadedUrl());

		frame.findViewById(R.id.more_leaders).performClick();
		assertOpened(frame, "LeaderList2Activity");
		frame.findViewById(R.id.more_design_stop).performClick();
		assertOpened(frame, "DesignList2Activity");
		frame.findViewById(R.id.more_news).performClick();
		assertOpened(frame, "NewsMediaActivity");

		List<?> banners = (List<?>) field(home, "mListViews");
		((View) banners.get(0)).performClick();
		assertEquals("tg001", assertOpened(frame, "GrouponDetailActivity").getStringExtra("group_id"));
		((View) banners.get(1)).performClick();
		assertNull(Shadows.shadowOf(frame).getNextStartedActivity());

		AdapterView<?> leaders = list(frame, R.id.leader_list);
		// The leader row is built by the adapter's getView, so the click runs the listener the
		// adapter set on that row.
		leaders.getAdapter().getView(0, null, leaders).findViewById(R.id.leader_info_field).performClick();
		assertEquals("101", assertOpened(frame, "LeaderDetailActivity").getStringExtra("leader_id"));
		tapItem(list(frame, R.id.template_list), 0);
		assertEquals("5001", assertOpened(frame, "ProjectDetail2Activity").getStringExtra("project_id"));
		tapItem(list(frame, R.id.media_list), 0);
		MediaDetailActivity detail = follow(frame);
		assertEquals("http://www.homedeco.example/news/2", Shadows.shadowOf((WebView) detail.findViewById(R.id.web_content)).getLastLoadedUrl());
	}

	@Test
	public void newsListsTheCitysNewsRefreshesAndOpensAnItem() {
		FrameActivity2 frame = launch();
		frame.findViewById(R.id.more_news).performClick();
		NewsMediaActivity news = follow(frame);
		AdapterView<?> items = list(news, R.id.news_list);
		waitFor(() -> items.getAdapter().getCount() > 0);
		assertEquals(3, items.getAdapter().getCount());
		assertEquals("装修团购节本周末开幕", rowText(items, 0, R.id.media_content));

		// Storing 上海's code before pulling down makes the refresh load that city's news. Row 1
		// changes while the count stays three.
		AuthUtil.storeCityCode("3101000000");
		pull(news.findViewById(R.id.refresh_view), 760);
		waitFor(() -> "上海站开业".equals(rowText(items, 1, R.id.media_content)));
		assertEquals(3, items.getAdapter().getCount());

		tapItem(items, 1);
		MediaDetailActivity detail = follow(news);
		assertEquals("http://www.homedeco.example/news/4", Shadows.shadowOf((WebView) detail.findViewById(R.id.web_content)).getLastLoadedUrl());
	}

	@Test
	public void newsShowsItsEmptyAndItsNetworkErrorState() {
		FrameActivity2 frame = launch();
		frame.findViewById(R.id.more_news).performClick();
		NewsMediaActivity news = follow(frame);
		// A 200 reply with an empty newsList shows the no-data view. A 100 reply with no body
		// switches to the no-network view, hiding the no-data view and the loading view.
		reply(news, "handData", 200, "{\"status\":0,\"newsList\":[]}");
		assertEquals(View.VISIBLE, news.findViewById(R.id.no_loading_data).getVisibility());
		assertEquals(View.GONE, news.findViewById(R.id.no_network_content).getVisibility());
		reply(news, "handData", 100, null);
		assertEquals(View.VISIBLE, news.findViewById(R.id.no_network_content).getVisibility());
		assertEquals(View.GONE, news.findViewById(R.id.no_loading_data).getVisibility());
		assertEquals(View.GONE, news.findViewById(R.id.loading).getVisibility());
	}

	@Test
	public void packageCShowsTheBandPriceListOfItsSecondService() {
		PackageActivity pkg = openPackage();
		// Package C's reply here holds a single banner.
		assertEquals(1, ((List<?>) field(pkg, "mListViews")).size());
		pkg.findViewById(R.id.product_price2).performClick();
		// peek leaves the intent in the queue so that follow opens the band price page with it.
		assertEquals("2", Shadows.shadowOf(pkg).peekNextStartedActivity().getStringExtra("service_id"));
		BandPriceActivity band = follow(pkg);
		AdapterView<?> menu = list(band, R.id.band_menu_list);
		waitFor(() -> menu.getAdapter().getCount() > 0);
		assertEquals(2, menu.getAdapter().getCount());
		assertEquals("地板", rowText(menu, 0, R.id.material_name));
		AdapterView<?> products = list(band, R.id.band_product_list);
		assertEquals(2, products.getAdapter().getCount());
		// Each product row nests a list of brands, and each brand a list of items, so both inner
		// adapters are reached through rows built by getView.
		AdapterView<?> brands = (AdapterView<?>) products.getAdapter().getView(0, null, products).findViewById(R.id.product_list);
		View brand = brands.getAdapter().getView(0, null, brands);
		assertEquals("圣象", ((TextView) brand.findViewById(R.id.band_name)).getText().toString());
		AdapterView<?> skus = (AdapterView<?>) brand.findViewById(R.id.sub_product_list);
		assertEquals(2, skus.getAdapter().getCount());
		assertEquals("胡桃木纹强化地板", rowText(skus, 1, R.id.template_name));
	}

	@Test
	public void packageCPagesOpenFromThePackagePage() {
		PackageActivity pkg = openPackage();
		pkg.findViewById(R.id.guatantee1_field).performClick();
		FamousAccessoryActivity added = follow(pkg);
		AdapterView<?> items = list(added, R.id.accessory_list);
		waitFor(() -> items.getAdapter().getCount() > 0);
		assertEquals(2, items.getAdapter().getCount());
		assertEquals("防水保障", rowText(items, 1, R.id.title_right));

		pkg.findViewById(R.id.product_price3).performClick();
		WorkPackageActivity work = follow(pkg);
		work.findViewById(R.id.work_package_workers).performClick();
		WorkerGroupActivity workers = follow(work);
		AdapterView<?> grid = list(workers, R.id.worker_list);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		assertEquals("瓦工：擅长大板砖铺贴", rowText(grid, 1, R.id.template_name));
		work.findViewById(R.id.work_package_35days).performClick();
		Project35DaysActivity days = follow(work);
		// One row per working day, 35 in all.
		assertEquals(35, ((ViewGroup) days.findViewById(R.id.working_day_list)).getChildCount());

		pkg.findViewById(R.id.guatantee4_field).performClick();
		ZeorIncreateActivity zero = follow(pkg);
		// The zero increase page and the package page both open the reserve screen with
		// product_type C.
		zero.findViewById(R.id.reserve_pacakge).performClick();
		Intent reserve = assertOpened(zero, "LoginForReserveDesignActivity");
		assertEquals("C", reserve.getStringExtra("product_type"));
		pkg.findViewById(R.id.reserve_pacakge).performClick();
		LoginForReserveDesignActivity login = follow(pkg);
		assertEquals("C", login.getIntent().getStringExtra("product_type"));
	}

	@Test
	public void failedPackageRequestFallsBackToTheCachedReplyOrToTheFirstService() {
		// Created without any cached package reply. After the failed reply the second price first
		// hands over service 1, and the wait then polls until it hands over 2.
		PackageActivity first = Robolectric.buildActivity(PackageActivity.class).create().get();
		reply(first, "handForData", 100, null);
		assertEquals(BaseApplication.getInstance().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, first.findViewById(R.id.loading).getVisibility());
		assertEquals("1", bandServiceOf(first));
		waitFor(() -> "2".equals(bandServiceOf(first)));
		// the home page, loaded after it, keeps its own cached reply
		AdapterView<?> shortcuts = list(launch(), R.id.shortcut_list);
		waitFor(() -> shortcuts.getAdapter().getCount() > 0);

		// A later package page whose request fails hands over 2, taken from the reply the earlier
		// page cached.
		PackageActivity later = Robolectric.buildActivity(PackageActivity.class).create().get();
		reply(later, "handForData", 100, null);
		assertEquals("2", bandServiceOf(later));
	}

	@Test
	public void failedRequestsLeavePackagePagesEmptyWithTheirToast() {
		FamousAccessoryActivity added = Robolectric.buildActivity(FamousAccessoryActivity.class).create().get();
		reply(added, "handForData", 404, null);
		assertEquals(BaseApplication.getInstance().getString(R.string.url_address_error), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, added.findViewById(R.id.refresh_view).getVisibility());
		assertEquals(0, list(added, R.id.accessory_list).getAdapter().getCount());
		WorkerGroupActivity workers = Robolectric.buildActivity(WorkerGroupActivity.class).create().get();
		reply(workers, "handForData", 100, null);
		assertEquals(View.GONE, workers.findViewById(R.id.loading).getVisibility());
		assertEquals(0, list(workers, R.id.worker_list).getAdapter().getCount());
		// BandPriceActivity is built with the service_id extra it reads, here 2.
		Intent intent = new Intent().putExtra("service_id", "2");
		BandPriceActivity band = Robolectric.buildActivity(BandPriceActivity.class, intent).create().get();
		reply(band, "handForData", 100, null);
		assertEquals(0, list(band, R.id.band_menu_list).getAdapter().getCount());
	}

	/** The service id the package page hands to the band price list on a tap of its second price. */
	static String bandServiceOf(PackageActivity pkg) {
		// getNextStartedActivity removes the intent it returns, so each call sees the launch of
		// its own tap.
		pkg.findViewById(R.id.product_price2).performClick();
		return Shadows.shadowOf(pkg).getNextStartedActivity().getStringExtra("service_id");
	}

	/** The frame started up to the point where its home page has sent its request, before any reply is handled. */
	static FrameActivity2 started() {
		// create and start only, so resume is never run.
		return Robolectric.buildActivity(FrameActivity2.class).create().start().get();
	}

	/** Taps the caller's city field, picks the opened city at pos and hands the choice back to the caller. */
	static void chooseCity(Activity caller, int field, int pos) {
		caller.findViewById(field).performClick();
		// peek keeps the intent for follow, and the request is kept for receiveResult below.
		Intent asked = Shadows.shadowOf(caller).peekNextStartedActivityForResult().intent;
		SelectionCityListActivity cities = follow(caller);
		AdapterView<?> opened = list(cities, R.id.city_name_list_open);
		waitFor(() -> opened.getAdapter().getCount() > 0);
		tapItem(opened, pos);
		ShadowActivity shadow = Shadows.shadowOf(cities);
		// The list's result code and intent are passed back to the caller, which then shows the
		// chosen city.
		Shadows.shadowOf(caller).receiveResult(asked, shadow.getResultCode(), shadow.getResultIntent());
	}

	/** Opens package C from the home page's shortcut and waits for its reply. */
	static PackageActivity openPackage() {
		FrameActivity2 frame = launch();
		AdapterView<?> shortcuts = list(frame, R.id.shortcut_list);
		waitFor(() -> shortcuts.getAdapter().getCount() > 0);
		// Shortcut 4 is package C.
		tapItem(shortcuts, 4);
		PackageActivity pkg = follow(frame);
		// The refresh view becomes visible once the page has handled its reply.
		waitFor(() -> pkg.findViewById(R.id.refresh_view).getVisibility() == View.VISIBLE);
		return pkg;
	}

	static Intent assertOpened(Activity from, String screen) {
		// getNextStartedActivity removes the intent, so successive calls check successive
		// launches.
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing opened, expected " + screen, next);
		// Matches the class by its simple name after a dot, so "PackageActivity" does not also
		// match a class ending in "CPackageActivity".
		assertTrue(next.getComponent().getClassName().endsWith("." + screen));
		return next;
	}

	/** The user's pull-down gesture on a PullToRefreshLayout. */
	static String rowText(AdapterView<?> list, int pos, int id) {
		// Builds a fresh row for pos through getView with no recycled view and returns the text of
		// the TextView with the given id. A view of another type makes the cast throw.
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
	}

	/** Hands the screen's reply handler the message HttpPostThread2 sends for this outcome. */
	static void reply(Object screen, String handler, int what, String body) {
		// Message.obtain takes a pooled message. what carries the outcome code, and obj the body,
		// which is null for failures. Calling handleMessage directly runs the handler at once on
		// the test thread, without going through a looper.
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = body;
		((Handler) field(screen, handler)).handleMessage(msg);
	}
}
