/*
 * Drives the app's material screens end to end under Robolectric, against a stub server: browsing
 * categories by brand and by type, the furniture and building-material type trees, choosing
 * request tags, filling in and publishing a requirement form, and picking images from a request
 * group's library to send into its chat. Each test starts from the main frame activity. It opens
 * screens by tapping entries or rows, follows the activity just started, and asserts on views,
 * toasts and the extras of the intents each screen starts. Data arrives asynchronously, so checks
 * wait on a condition instead of asserting at once. MerchantOfferJobsTest reuses the static
 * helpers at the end.
 */
package com.jalnedex.zzx.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.jalnedex.zzx.groupon.activity.FindMaterialsActivity;
import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.activity.MaterialImageLibraryActivity;
import com.jalnedex.zzx.groupon.activity.SelectionCityListActivity;
import com.jalnedex.zzx.groupon.activity.main_material.BuyBuildingMaterialActivity;
import com.jalnedex.zzx.groupon.activity.main_material.BuyFurnitureActivity;
import com.jalnedex.zzx.groupon.activity.main_material.MaterialTagsSelectionActivity;
import com.jalnedex.zzx.groupon.activity.main_material.SubCategoryActivity;
import com.jalnedex.zzx.groupon.activity.main_material.TypeConsultActivity;
import com.jalnedex.zzx.groupon.im.activity.ChatActivity;
import com.jalnedex.zzx.groupon.im.activity.ChatLoginActivity;
import com.jalnedex.zzx.groupon.im.helper.DemoHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;

import java.util.List;

/** Finding and requesting building materials and furniture. */
public class MaterialJobsTest extends AppTestBase {

	// ---- find materials by brand and by type ----

	@Test
	public void findMaterialsListsCategoriesByBrandAndByType() {
		// The first pager page groups categories by brand; the seeded data gives two of them, and
		// the grid only fills after its load, hence the wait before reading cells.
		FindMaterialsActivity find = follow(tapEntry(launch(), "找建材"));
		AdapterView<?> brands = page(find, R.id.find_materials_ViewPager, 0, R.id.category_grid);
		waitFor(() -> brands.getAdapter().getCount() == 2);
		assertEquals("瓷砖", cellText(brands, 0, R.id.category_name));
		assertEquals("在线1个品牌", cellText(brands, 0, R.id.category_comment));
		// The first brand category leads to a sub-category screen with two sub-types, while the
		// second one below goes straight to the chat login with its type id and an empty JSON tag
		// array.
		tapItem(brands, 0);
		SubCategoryActivity sub = follow(find);
		assertEquals("[地砖, 墙砖]", texts(list(sub, R.id.selection_list), R.id.condition_name).toString());
		tapItem(brands, 1);
		Intent chat = next(find, "ChatLoginActivity");
		assertEquals("10202", chat.getStringExtra("typeId"));
		assertEquals("[]", chat.getStringExtra("tags"));

		// Page 1 is the by-type view; page() makes the pager create that fragment if it was never
		// shown.
		AdapterView<?> types = page(find, R.id.find_materials_ViewPager, 1, R.id.category_grid);
		waitFor(() -> types.getAdapter().getCount() == 2);
		assertEquals("共2个品类", cellText(types, 0, R.id.category_comment));
		tapItem(types, 0);
		TypeConsultActivity consult = follow(find);
		AdapterView<?> items = list(consult, R.id.selection_list);
		// Tapping rows 0, 1, then 0 again leaves only row 1 chosen, so the tags extra below holds
		// the single value "1020102": a second tap on a row clears it.
		tapItem(items, 0);
		tapItem(items, 1);
		tapItem(items, 0);
		// Signing the account in while logging the chat session out makes the submit go through
		// the chat login screen, which the follow below expects.
		ChatJobsTest.signedInAs("10002", "13800000002", "李女士");
		DemoHelper.getInstance().logout(null);
		consult.findViewById(R.id.submit_request).performClick();
		ChatLoginActivity login = follow(consult);
		assertEquals("102", login.getIntent().getStringExtra("l1TypeId"));
		assertEquals("10201", login.getIntent().getStringExtra("typeId"));
		assertEquals("[\"1020102\"]", login.getIntent().getStringExtra("tags"));
		// the request made with the matched merchants names the chosen sub-type
		waitFor(() -> ChatJobsTest.matchDialog() != null);
		// Confirming the match dialog lets the login screen finish; the request it created is then
		// found among the account's building-material requests, whose detail must show the chosen
		// sub-type.
		ChatJobsTest.matchDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(login::isFinishing);
		Activity detail = requestDetail(launch(), "我的建材", "瓷砖");
		waitFor(() -> "墙砖".equals(text(detail, R.id.attribute_value).trim()));
	}

	// ---- buy building materials and furniture ----

	@Test
	public void buyFurnitureFromTheHomePageShowsTheTypeTreeAndItsSubTypes() {
		FrameActivity2 frame = launch();
		AdapterView<?> shortcuts = list(frame, R.id.shortcut_list);
		waitFor(() -> shortcuts.getAdapter().getCount() > 0);
		// Shortcuts are picked by position (3 here for furniture, 2 in the next test for building
		// materials), so reordering the home shortcuts changes what these tests open.
		tapItem(shortcuts, 3);
		BuyFurnitureActivity buy = follow(frame);
		AdapterView<?> grid = list(buy, R.id.funiture_list);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals("[沙发, 床]", texts(grid, R.id.category_name).toString());
		assertEquals("在线1个品牌", cellText(grid, 0, R.id.category_comment));
		// Two categories fit on one navigation page, so the pager has a single page.
		assertEquals(1, ((ViewPager) buy.findViewById(R.id.navigation_pager)).getAdapter().getCount());
		tapItem(grid, 0);
		SubCategoryActivity sub = follow(buy);
		assertEquals("沙发", text(sub, R.id.header_title));
		// Choosing the second sub-type of the first category puts that sub-type's tag into the
		// chat login intent, along with the level-one type id.
		tapItem(list(sub, R.id.selection_list), 1);
		sub.findViewById(R.id.submit_request).performClick();
		Intent chat = next(sub, "ChatLoginActivity");
		assertEquals("101", chat.getStringExtra("l1TypeId"));
		assertEquals("[\"1010102\"]", chat.getStringExtra("tags"));
		// The furniture grid is still live behind the sub-category screen; its second category
		// opens the chat login directly with its own type id.
		tapItem(grid, 1);
		assertEquals("10102", next(buy, "ChatLoginActivity").getStringExtra("typeId"));
	}

	@Test
	public void theTypeTreeFollowsTheChosenCityAndIsRefreshedByPulling() {
		FrameActivity2 frame = launch();
		AdapterView<?> shortcuts = list(frame, R.id.shortcut_list);
		waitFor(() -> shortcuts.getAdapter().getCount() > 0);
		tapItem(shortcuts, 2);
		BuyBuildingMaterialActivity buy = follow(frame);
		AdapterView<?> grid = list(buy, R.id.building_list);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals("[在线1个品牌, 在线1个品牌]", texts(grid, R.id.category_comment).toString());

		// The city picker is started for a result. The test builds it from the captured intent,
		// picks the second open city, then hands its result code and intent back to the buying
		// screen as a return would.
		buy.findViewById(R.id.myself_info_layout).performClick();
		ShadowActivity.IntentForResult pick = Shadows.shadowOf(buy).getNextStartedActivityForResult();
		SelectionCityListActivity cities = org.robolectric.Robolectric.buildActivity(SelectionCityListActivity.class, pick.intent).setup().get();
		AdapterView<?> open = list(cities, R.id.city_name_list_open);
		waitFor(() -> open.getAdapter().getCount() == 2);
		tapItem(open, 1);
		Shadows.shadowOf(buy).receiveResult(pick.intent, Shadows.shadowOf(cities).getResultCode(), Shadows.shadowOf(cities).getResultIntent());
		assertEquals("上海", text(buy, R.id.myself_info_text));
		// After the city change, the first category's count drops to zero brands.
		waitFor(() -> "在线0个品牌".equals(cellText(grid, 0, R.id.category_comment)));

		// A city code stored directly, followed by a downward pull of 800 on the refresh view,
		// reloads the tree and brings the first category back to one brand.
		com.jalnedex.zzx.groupon.utils.AuthUtil.storeCityCode("1101000000");
		pull(buy.findViewById(R.id.refresh_view), 800);
		waitFor(() -> "在线1个品牌".equals(cellText(grid, 0, R.id.category_comment)));
	}

	// ---- a material request ----

	@Test
	public void theRequestTagsAreChosenFromTheTypesTemplateAndPassedToTheChatLogin() {
		signedIn();
		MaterialTagsSelectionActivity tags = latestRequestTags(launch(), "按最近需求的品类再发需求");
		AdapterView<?> styles = list(tags, R.id.style_list);
		// The style list fills only once the type's template has loaded, so its count of three is
		// the sign that the screen is ready.
		waitFor(() -> styles.getAdapter().getCount() == 3);
		assertEquals("布艺沙发", text(tags, R.id.header_title));
		assertEquals("风格", text(tags, R.id.style_title));
		assertEquals("[棉麻, 科技布, 绒布]", texts(list(tags, R.id.texture_list), R.id.item_name).toString());
		// With type row 0 and style taps on 1, 2, then 1, only style row 2 stays chosen, so the
		// tags become ["t11","s13"]: the type's tag first, then the style's.
		tapItem(list(tags, R.id.type_list), 0);
		tapItem(styles, 1);
		tapItem(styles, 2);
		tapItem(styles, 1);
		tags.findViewById(R.id.submit_request).performClick();
		Intent login = next(tags, "ChatLoginActivity");
		assertEquals("1010101", login.getStringExtra("typeId"));
		assertEquals("[\"t11\",\"s13\"]", login.getStringExtra("tags"));
	}

	@Test
	public void choosingNoTagIsNotRefused() {
		signedIn();
		MaterialTagsSelectionActivity tags = latestRequestTags(launch(), "按最近需求的品类再发需求");
		waitFor(() -> list(tags, R.id.type_list).getAdapter().getCount() == 3);
		// Submitting with no tag chosen is allowed in this mode and passes an empty JSON array.
		tags.findViewById(R.id.submit_request).performClick();
		assertEquals("[]", next(tags, "ChatLoginActivity").getStringExtra("tags"));
	}

	@Test
	public void updatingARequestStoresTheChosenTagsAndNoTagIsRefused() {
		signedIn();
		FrameActivity2 frame = launch();
		// In update mode, an empty choice is refused: the screen finishes with RESULT_OK but no
		// result intent, so nothing is stored.
		MaterialTagsSelectionActivity none = latestRequestTags(frame, "修改最近需求的标签");
		waitFor(() -> list(none, R.id.type_list).getAdapter().getCount() == 3);
		none.findViewById(R.id.submit_request).performClick();
		waitFor(none::isFinishing);
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(none).getResultCode());
		assertEquals(null, Shadows.shadowOf(none).getResultIntent());

		MaterialTagsSelectionActivity tags = latestRequestTags(frame, "修改最近需求的标签");
		waitFor(() -> list(tags, R.id.type_list).getAdapter().getCount() == 3);
		// With one type and one texture chosen, the update finishes with a result intent that
		// carries the updated request's id.
		tapItem(list(tags, R.id.type_list), 0);
		tapItem(list(tags, R.id.texture_list), 1);
		tags.findViewById(R.id.submit_request).performClick();
		waitFor(tags::isFinishing);
		assertEquals("6001", Shadows.shadowOf(tags).getResultIntent().getStringExtra("request_id"));
		Activity detail = requestDetail(frame, "我的家具", "布艺沙发");
		waitFor(() -> text(detail, R.id.attribute_value).length() > 0);
		// The attribute text is space-separated and its order isn't fixed, so it is compared as a
		// set of two values.
		List<String> chosen = java.util.Arrays.asList(text(detail, R.id.attribute_value).trim().split(" "));
		assertEquals(2, chosen.size());
		assertTrue(chosen.containsAll(java.util.Arrays.asList("三人位", "科技布")));
	}

	@Test
	public void aRequirementIsFilledInFromTheTypesTemplateAndPublishedAndPublishingAgainReturnsToTheFrame() {
		// The login preferences are written by hand here instead of calling signedIn(), because
		// this test needs the frame's ActivityController to stop the frame later.
		BaseApplication.getInstance().getSharedPreferences("login_user_info", 0).edit().putString("user_id", "10002")
				.putString("user_mobile", "13800000002").putString("user_name", "李女士").commit();
		ActivityController<FrameActivity2> frameRun = Robolectric.buildActivity(FrameActivity2.class).setup();
		FrameActivity2 frame = frameRun.get();
		Activity form = follow(tapEntry(frame, "发布建材需求"));
		AdapterView<?> rows = list(form, R.id.attribute_list);
		// The form shows six attribute rows; each row is then found by its title text rather than
		// by position.
		waitFor(() -> rows.getAdapter().getCount() == 6);

		tapItem(rows, texts(rows, R.id.material_tag_title).indexOf("规格"));
		Activity pick = follow(form);
		AdapterView<?> options = list(pick, R.id.selection_list);
		assertEquals("[600*600, 800*800]", texts(options, R.id.condition_name).toString());
		// Tapping both options keeps only the last one: the detail later holds 800*800 but not
		// 600*600.
		tapItem(options, 0);
		tapItem(options, 1);
		pick.findViewById(R.id.finish_btn).performClick();
		returnTo(form, pick);
		assertTrue(texts(rows, R.id.material_tag_content).contains("800*800"));
		tapItem(rows, texts(rows, R.id.material_tag_title).indexOf("风格"));
		Activity style = follow(form);
		tapItem(list(style, R.id.selection_list), 1);
		style.findViewById(R.id.finish_btn).performClick();
		returnTo(form, style);

		// A length of 1.2 and a width of 0.6 metres come back in the detail as 1200 and 600
		// millimetres.
		size(form, rows, "1.2", "0.6");

		tapItem(rows, texts(rows, R.id.material_tag_title).indexOf("价格区间"));
		Activity price = follow(form);
		// Leaving both price fields empty is refused with a toast asking for both prices.
		price.findViewById(R.id.finish_btn).performClick();
		assertEquals("请输入最低价和最高价", ShadowToast.getTextOfLatestToast());
		ViewGroup fields = (ViewGroup) price.findViewById(R.id.attri_input_field);
		((TextView) fields.findViewById(10001)).setText("500");
		((TextView) fields.findViewById(10002)).setText("100");
		// A low price of 500 against a high of 100 is refused because the minimum exceeds the
		// maximum.
		price.findViewById(R.id.finish_btn).performClick();
		assertEquals("最低价不能高于最高价", ShadowToast.getTextOfLatestToast());
		((TextView) fields.findViewById(10001)).setText(".");
		// A lone "." counts as no number, giving the same toast as empty fields.
		price.findViewById(R.id.finish_btn).performClick();
		assertEquals("请输入最低价和最高价", ShadowToast.getTextOfLatestToast());
		((TextView) fields.findViewById(10001)).setText("60");
		// 60 against 100 is accepted and shows up in the detail as "60-100".
		price.findViewById(R.id.finish_btn).performClick();
		returnTo(form, price);

		tapItem(rows, texts(rows, R.id.material_tag_title).indexOf("描述备注"));
		Activity desc = follow(form);
		((TextView) desc.findViewById(10001)).setText("厨房地面");
		desc.findViewById(R.id.finish_btn).performClick();
		returnTo(form, desc);

		// Because the account is signed in, the reserve screen publishes on "next" without an SMS
		// code and opens the result screen.
		form.findViewById(R.id.submit_request).performClick();
		Activity reserve = follow(form);
		reserve.findViewById(R.id.reserve_next).performClick();
		waitFor(reserve::isFinishing);
		Activity result = follow(reserve);
		assertEquals("发布成功", text(result, R.id.reserve_success));
		// Returning from the reserve screen also closes the form.
		returnTo(form, reserve);
		assertTrue(form.isFinishing());

		Activity detail = requestDetail(frame, "我的建材", "建材");
		waitFor(() -> "60-100".equals(text(detail, R.id.price_value)));
		assertEquals("厨房地面", text(detail, R.id.comment_value));
		assertEquals("长1200毫米 宽600毫米", text(detail, R.id.size_value));
		List<String> chosen = java.util.Arrays.asList(text(detail, R.id.attribute_value).trim().split(" "));
		assertEquals(2, chosen.size());
		assertTrue(chosen.containsAll(java.util.Arrays.asList("复古", "800*800")));

		// publishing again: the screens above the frame close, and the home page's building materials open,
		// also when the frame under the full-screen result has been stopped with its state saved
		frameRun.pause().saveInstanceState(new Bundle()).stop();
		// "New again" finishes the result screen. The frame then starts the building-material
		// screen and itself again; masking the flags checks that both CLEAR_TOP and SINGLE_TOP are
		// set, whatever other flags are present.
		result.findViewById(R.id.new_again).performClick();
		assertTrue(result.isFinishing());
		waitFor(() -> Shadows.shadowOf(frame).peekNextStartedActivity() != null);
		next(frame, "BuyBuildingMaterialActivity");
		int top = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
		assertEquals(top, next(frame, "FrameActivity2").getFlags() & top);
		assertEquals(View.GONE, frame.findViewById(R.id.frame_mine).getVisibility());
	}

	@Test
	public void aSignedOutUserSignsInBySmsOnPublishingARequirementAndASizeOfOnlyAPointIsLeftOut() {
		FrameActivity2 frame = launch();
		Activity form = follow(tapEntry(frame, "发布建材需求"));
		AdapterView<?> rows = list(form, R.id.attribute_list);
		waitFor(() -> rows.getAdapter().getCount() == 6);
		// A width of only "." is treated as no width, so the detail later shows the length alone.
		size(form, rows, "1.2", ".");

		form.findViewById(R.id.submit_request).performClick();
		Activity reserve = follow(form);
		// The account is signed out, so the reserve screen asks for a name, a phone number and an
		// SMS code.
		assertEquals(View.VISIBLE, reserve.findViewById(R.id.smscode_field).getVisibility());
		((TextView) reserve.findViewById(R.id.reserve_user)).setText("陈先生");
		((TextView) reserve.findViewById(R.id.reserve_phone)).setText("13900007002");
		reserve.findViewById(R.id.get_verifycode).performClick();
		// The stub server records the code it sent to each number, so the test reads it back
		// instead of receiving an SMS.
		waitFor(() -> StubServer.lastSmsCode("13900007002") != null);
		((TextView) reserve.findViewById(R.id.msg_verifycode)).setText(StubServer.lastSmsCode("13900007002"));
		reserve.findViewById(R.id.reserve_next).performClick();
		waitFor(reserve::isFinishing);
		assertEquals("发布成功", text(follow(reserve), R.id.reserve_success));

		Activity detail = requestDetail(frame, "我的建材", "建材");
		waitFor(() -> "长1200毫米".equals(text(detail, R.id.size_value).trim()));
		leave(reserve);
	}

	// ---- the material image library of a request group ----

	@Test
	public void theGroupsImageLibraryPagesAndSendsTheChosenImages() {
		// Passing null opens the request group chat without an injected offer message.
		ChatActivity chat = MerchantOfferJobsTest.requestGroupChat(null);
		clickText(chat.findViewById(R.id.input_menu), "材料图片");
		// The library is started for a result and receives the group's id.
		ShadowActivity.IntentForResult open = Shadows.shadowOf(chat).getNextStartedActivityForResult();
		assertEquals("g6001", open.intent.getStringExtra("group_id"));
		MaterialImageLibraryActivity library = org.robolectric.Robolectric.buildActivity(MaterialImageLibraryActivity.class, open.intent).setup().get();
		AdapterView<?> images = list(library, R.id.material_image_list);
		waitFor(() -> images.getAdapter().getCount() == 4);
		// Pulling up by 1500 asks for the next page; the stub has none, so a toast says everything
		// is loaded and the count stays at four.
		pull(library.findViewById(R.id.refresh_view), -1500);
		waitFor(() -> "全部加载完毕".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, images.getAdapter().getCount());

		library.findViewById(R.id.send_images).performClick();
		// Sending with no image selected is refused with a toast.
		assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
		// Building row 1's view starts its image load; the test waits until the loader's disk
		// cache holds that URL before selecting the row.
		images.getAdapter().getView(1, null, images);
		String url = (String) field(images.getAdapter().getItem(1), "imageUrl");
		waitFor(() -> ImageLoader.getInstance().getDiskCache().get(url) != null);
		tapItem(images, 1);
		library.findViewById(R.id.send_images).performClick();
		assertTrue(library.isFinishing());
		Intent result = Shadows.shadowOf(library).getResultIntent();
		assertEquals(1, result.getStringArrayListExtra("image_path_list").size());
		// Handing the result back to the chat sends the picked image, so the conversation's last
		// message is an image.
		Shadows.shadowOf(chat).receiveResult(open.intent, Activity.RESULT_OK, result);
		List<EMMessage> sent = EMChatManager.getInstance().getConversation("g6001").getAllMessages();
		assertEquals(EMMessage.Type.IMAGE, sent.get(sent.size() - 1).getType());
	}

	// ---- helpers ----

	/** The detail of the signed-in account's request of the given type, from the account page's entry of its kind. */
	/** Fills the form's size (length and width in metres) and hands it back to the form. */
	static void size(Activity form, AdapterView<?> rows, String length, String width) {
		// The size row is found by its title, and the two inputs are taken by the ids 10001 and
		// 10002, as length then width.
		tapItem(rows, texts(rows, R.id.material_tag_title).indexOf("尺寸"));
		Activity size = follow(form);
		((TextView) size.findViewById(10001)).setText(length);
		((TextView) size.findViewById(10002)).setText(width);
		size.findViewById(R.id.finish_btn).performClick();
		returnTo(form, size);
	}

	/**
	 * Opens the account-page entry, waits until a row's requirement text equals the given type,
	 * then opens the detail for the first such row.
	 */
	static Activity requestDetail(FrameActivity2 frame, String entry, String type) {
		Activity requests = follow(tapEntry(frame, entry));
		AdapterView<?> rows = list(requests, R.id.order_list);
		waitFor(() -> texts(rows, R.id.order_equirement).contains(type));
		tapItem(rows, texts(rows, R.id.order_equirement).indexOf(type));
		return follow(requests);
	}

	/** The tags screen that an account page entry opens once the account's latest request has come. */
	static MaterialTagsSelectionActivity latestRequestTags(FrameActivity2 frame, String label) {
		// The entry starts its screen only after the latest request has loaded, so the helper
		// waits for a started intent before following it.
		tapEntry(frame, label);
		waitFor(() -> Shadows.shadowOf(frame).peekNextStartedActivity() != null);
		return follow(frame);
	}

	/** The list with the given id on a page of a fragment pager. */
	static AdapterView<?> page(FragmentActivity a, int pagerId, int page, int listId) {
		// Fragment pager adapters tag each page fragment "android:switcher:<pager id>:<position>",
		// which lets the helper look the page up without touching the adapter.
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + page);
		// An unvisited page has no fragment yet; selecting it and idling the main looper runs the
		// transaction that creates it.
		if (f == null) {
			((ViewPager) a.findViewById(pagerId)).setCurrentItem(page);
			Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + page);
		}
		assertNotNull(f);
		return (AdapterView<?>) f.getView().findViewById(listId);
	}

	static String cellText(AdapterView<?> list, int pos, int id) {
		// A fresh row view built with no recycled view shows what the adapter binds for that
		// position now, whatever is on screen.
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
	}

	static Intent next(Activity from, String screen) {
		// Takes the next started intent off the activity's queue, so each call checks one start. A
		// suffix match on "." plus the simple name is enough, and a failure message shows the
		// class actually started.
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing opened, expected " + screen, next);
		assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("." + screen));
		return next;
	}

	static void clickText(View v, String text) {
		// Walks the view tree depth-first. A matching TextView is clicked and its branch stops
		// there, but siblings are still searched, so every match gets clicked. contentEquals
		// compares the text against any CharSequence, styled text included.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			v.performClick();
			return;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				clickText(((ViewGroup) v).getChildAt(i), text);
			}
		}
	}

	/** Drags a finger over a pull layout: dy > 0 pulls down (refresh), dy < 0 pulls up (next page). */
}
