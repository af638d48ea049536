/*
 * Exercises how merchants' offers on material requests are shown: the account's requests with
 * their offers and mall filter, going back from a detail opened from a notice, collecting offers
 * in a request group, and an offered material's detail reached from a chat, from outside a group
 * and from a groupon order, plus a merchant's published materials and offers. Toasts get a real
 * view through the ToastWithView shadow set in @Config, since the collect code needs one.
 * Navigation and assertions rely on MaterialJobsTest's static helpers. requestGroupChat, shared
 * with that class's image library test, reaches the group chat through the tags screen and chat
 * login.
 */
package com.jalnedex.zzx.groupon;

import static com.jalnedex.zzx.groupon.MaterialJobsTest.cellText;
import static com.jalnedex.zzx.groupon.MaterialJobsTest.next;
import static com.jalnedex.zzx.groupon.MaterialJobsTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.activity.main_material.MaterialOfferedDetailActivity;
import com.jalnedex.zzx.groupon.activity.main_material.MaterialOfferedListAndCollectionListActivity;
import com.jalnedex.zzx.groupon.activity.main_material.MerchantOfferDetailActivity;
import com.jalnedex.zzx.groupon.activity.main_material.MerchantOfferListActivity;
import com.jalnedex.zzx.groupon.im.activity.ChatActivity;
import com.jalnedex.zzx.groupon.im.helper.DemoHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Merchants' offers on a material request. */
@Config(shadows = MerchantOfferJobsTest.ToastWithView.class)
public class MerchantOfferJobsTest extends AppTestBase {

	/**
	 * Android gives a text toast its own view (a LinearLayout holding the text) in apps built for
	 * targets below 30, which the collect toasts of this code are written for; Robolectric's has none.
	 */
	@Implements(Toast.class)
	public static class ToastWithView extends ShadowToast {
		/**
		 * Replaces Toast.makeText for every test in this class: the toast is still made by
		 * ShadowToast, then given a LinearLayout holding a single TextView with the same text.
		 */
		@Implementation
		protected static Toast makeText(Context context, CharSequence text, int duration) {
			Toast toast = ShadowToast.makeText(context, text, duration);
			LinearLayout view = new LinearLayout(context);
			TextView message = new TextView(context);
			message.setText(text);
			view.addView(message);
			toast.setView(view);
			return toast;
		}
	}

	// ---- the account's requests and their offers ----

	@Test
	public void theAccountsRequestsOpenWithTheirOffersFilteredByMall() {
		signedIn();
		// The furniture entry lists only furniture requests, so the seeded floor-tile request must
		// be absent.
		MerchantOfferListActivity list = follow(tapEntry(launch(), "我的家具"));
		assertEquals("我的家具", text(list, R.id.header_title));
		AdapterView<?> requests = list(list, R.id.order_list);
		waitFor(() -> texts(requests, R.id.order_equirement).contains("布艺沙发"));
		assertFalse(texts(requests, R.id.order_equirement).contains("地砖"));
		int row = texts(requests, R.id.order_equirement).indexOf("布艺沙发");
		// The row is looked up by its requirement text because the list order isn't fixed; its
		// offer count says three merchants.
		assertEquals("已有3商家报价", cellText(requests, row, R.id.offer_count));
		tapItem(requests, row);
		MerchantOfferDetailActivity detail = follow(list);
		assertEquals("家具详情", text(detail, R.id.header_title));
		AdapterView<?> offers = list(detail, R.id.offer_list);
		waitFor(() -> offers.getAdapter().getCount() == 3);
		// Once the three offers have loaded, the loading indicator is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.loading).getVisibility());
		assertEquals("布艺沙发", text(detail, R.id.l3type_name));
		assertEquals("3000-8000", text(detail, R.id.price_value));
		assertEquals("2米左右", text(detail, R.id.size_value));
		assertEquals("共1张图片", text(detail, R.id.img_count));
		assertTrue(text(detail, R.id.attribute_value).contains("三人位"));

		// The filter opens a popup window, whose mall list is read from the application's latest
		// popup.
		detail.findViewById(R.id.offer_filter_field).performClick();
		ListView malls = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.mall_list);
		assertEquals("[不限, 百安居浦东店, 居然之家北四环店, 红星美凯龙玉泉营店]", texts(malls, R.id.mall_name).toString());
		// Mall row 1 narrows the offers to the one from that mall; row 0, with no mall limit,
		// brings back all three.
		tapItem(malls, 1);
		waitFor(() -> offers.getAdapter().getCount() == 1);
		assertEquals("北欧小户型布艺沙发", cellText(offers, 0, R.id.product_name));
		detail.findViewById(R.id.offer_filter_field).performClick();
		tapItem(malls, 0);
		waitFor(() -> offers.getAdapter().getCount() == 3);
	}

	@Test
	public void aDetailOpenedFromAnOfferNoticeGoesBackToTheOfferNotices() {
		signedIn();
		Activity notices = follow(tapEntry(launch(), "我的通知"));
		notices.findViewById(R.id.offer_row).performClick();
		Activity list = follow(notices);
		AdapterView<?> rows = list(list, R.id.notice_list);
		waitFor(() -> texts(rows, R.id.notice_title).contains("商家报价了您的布艺沙发需求"));
		tapItem(rows, texts(rows, R.id.notice_title).indexOf("商家报价了您的布艺沙发需求"));
		MerchantOfferDetailActivity detail = follow(list);
		waitFor(() -> list(detail, R.id.offer_list).getAdapter().getCount() == 3);
		// A detail opened from a notice goes back by starting the notices screen with category "1"
		// and finishing itself.
		detail.findViewById(R.id.material_back).performClick();
		assertEquals("1", next(detail, "MyNoticesActivity").getStringExtra("category"));
		assertTrue(detail.isFinishing());
	}

	// ---- a group's offers and the collection ----

	@Test
	public void markingAnOfferMovesItIntoTheCollectionAndUnmarkingOut() {
		ChatActivity chat = requestGroupChat(null);
		ViewGroup right = (ViewGroup) chat.findViewById(R.id.right_layout);
		((ViewGroup) right.getChildAt(right.getChildCount() - 1)).getChildAt(0).performClick();
		MaterialOfferedListAndCollectionListActivity offers = follow(chat);
		waitFor(() -> "张先生".equals(text(offers, R.id.my_name)));
		assertEquals("布艺沙发", text(offers, R.id.type_value));
		assertEquals("三人位", text(offers, R.id.interest_value));
		// Page 0 lists all the group's offers and page 1 the collected ones, one of which is
		// seeded.
		AdapterView<?> all = page(offers, R.id.detail_pager, 0, R.id.order_list);
		AdapterView<?> kept = page(offers, R.id.detail_pager, 1, R.id.order_list);
		waitFor(() -> all.getAdapter().getCount() == 3);
		waitFor(() -> kept.getAdapter().getCount() == 1);
		assertEquals("头层牛皮转角沙发", cellText(kept, 0, R.id.product_name));

		// Clicking row 2's collect icon adds that offer to the end of the collection; clicking it
		// again removes it.
		all.getAdapter().getView(2, null, all).findViewById(R.id.collect_img).performClick();
		waitFor(() -> kept.getAdapter().getCount() == 2);
		assertEquals("[头层牛皮转角沙发, 北欧布艺三人沙发]", texts(kept, R.id.product_name).toString());
		all.getAdapter().getView(2, null, all).findViewById(R.id.collect_img).performClick();
		waitFor(() -> kept.getAdapter().getCount() == 1);
		assertEquals("头层牛皮转角沙发", cellText(kept, 0, R.id.product_name));
	}

	// ---- an offered material's detail, by where it was opened from ----

	@Test
	public void anOfferFromTheChatIsShownMarkedAndUnmarked() {
		// The id 4001 makes an offer message the last message in the group before the chat opens.
		ChatActivity chat = requestGroupChat("4001");
		ListView messages = (ListView) chat.findViewById(R.id.message_list);
		waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() > 0);
		messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages).performClick();
		MaterialOfferedDetailActivity offer = follow(chat);
		waitFor(() -> text(offer, R.id.material_actual_price).length() > 0);
		assertEquals("[顾家家居旗舰店] 北欧布艺三人沙发", text(offer, R.id.product_name));
		assertEquals("￥5599", text(offer, R.id.material_actual_price));
		assertEquals("2200*900*850", text(offer, R.id.material_size));
		// The collect label toggles between "收藏" and "已收藏" with each click, once the server
		// answers.
		assertEquals("收藏", text(offer, R.id.collection_title));
		offer.findViewById(R.id.collection_field).performClick();
		waitFor(() -> "已收藏".equals(text(offer, R.id.collection_title)));
		offer.findViewById(R.id.collection_field).performClick();
		waitFor(() -> "收藏".equals(text(offer, R.id.collection_title)));

		((ViewPager) offer.findViewById(R.id.detail_pager)).setCurrentItem(2);
		waitFor(() -> "三年质保".equals(text(offer, R.id.merchant_post_sales)));
		assertEquals("顾家家居旗舰店", text(offer, R.id.merchant_owner_name));
		((List<View>) field(offer, "mListViews")).get(1).performClick();
		assertEquals(1, next(offer, "ImageSwipeActivity").getIntExtra("com.jalnedex.zzx.groupon.IMAGE_POSITION", -1));
		offer.findViewById(R.id.chat_field).performClick();
		assertEquals("merchant_1001", next(offer, "ChatActivity").getStringExtra("userId"));
	}

	@Test
	public void anOfferOpenedOutsideAGroupCannotBeMarked() {
		signedIn();
		Activity detail = MaterialJobsTest.requestDetail(launch(), "我的建材", "地砖");
		AdapterView<?> offers = list(detail, R.id.offer_list);
		waitFor(() -> offers.getAdapter().getCount() == 1);
		tapItem(offers, 0);
		MaterialOfferedDetailActivity offer = follow(detail);
		waitFor(() -> "￥79".equals(text(offer, R.id.material_actual_price)));
		// Opened from a request detail, outside a group, the offer has no collect field.
		assertEquals(View.GONE, offer.findViewById(R.id.collection_field).getVisibility());
		offer.findViewById(R.id.chat_field).performClick();
		assertEquals("merchant_1002", next(offer, "ChatActivity").getStringExtra("userId"));
	}

	@Test
	public void aGrouponOrdersMaterialIsShownAtTheOrderPrice() {
		signedIn();
		FragmentActivity orders = follow(tapEntry(launch(), "团购订单"));
		ListView unpaid = GrouponJobsTest.orderList((com.jalnedex.zzx.groupon.im.activity.GrouponOrderListActivity) orders, 0);
		waitFor(() -> GrouponJobsTest.indexOf(unpaid, "80001") >= 0);
		// The order row is clicked with a null view and a row found by its order number.
		unpaid.performItemClick(null, GrouponJobsTest.indexOf(unpaid, "80001"), 0);
		Activity order = follow(orders);
		waitFor(() -> "80001".equals(text(order, R.id.order_no)));
		order.findViewById(R.id.order_material_row).performClick();
		Activity materials = follow(order);
		AdapterView<?> rows = list(materials, R.id.quotation_listview);
		waitFor(() -> rows.getAdapter().getCount() == 2);
		tapItem(rows, 0);
		MaterialOfferedDetailActivity offer = follow(materials);
		waitFor(() -> text(offer, R.id.material_actual_price).length() > 0);
		// A groupon order's material shows the order price, with the original price beside it.
		assertEquals("￥4999", text(offer, R.id.material_actual_price));
		assertEquals("7999", text(offer, R.id.material_orignal_price));
	}

	// ---- a merchant's offers in a single chat, and its published materials ----

	@Test
	public void aMerchantsOffersInTheSingleChatAndItsPublishedMaterials() {
		signedIn();
		FrameActivity2 frame = launch();
		// The home fragment's banner views are read by reflection, and the first banner leads to a
		// campaign page.
		Object home = field(frame, "mHomeFragment");
		waitFor(() -> ((List<?>) field(home, "mListViews")).size() > 0);
		((View) ((List<?>) field(home, "mListViews")).get(0)).performClick();
		Activity campaign = follow(frame);
		ViewGroup brands = (ViewGroup) campaign.findViewById(R.id.brand_field);
		waitFor(() -> brands.getChildCount() > 0);
		tapItem((AdapterView<?>) brands.getChildAt(0).findViewById(R.id.brand_gridview), 0);
		FragmentActivity merchant = follow(campaign);
		AdapterView<?> published = page(merchant, R.id.my_ViewPager, 0, R.id.order_list);
		waitFor(() -> published.getAdapter().getCount() == 2);
		assertEquals("北欧布艺三人沙发", cellText(published, 0, R.id.product_name));
		((ListView) published).setSelection(1);
		pull((View) published.getParent(), -1500);
		waitFor(() -> "全部加载完毕".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, published.getAdapter().getCount());
		tapItem(published, 1);
		MaterialOfferedDetailActivity material = follow(merchant);
		waitFor(() -> "￥12999".equals(text(material, R.id.material_actual_price)));

		merchant.findViewById(R.id.single_chat).performClick();
		ChatActivity single = follow(merchant);
		single.findViewById(R.id.right_image).performClick();
		Activity info = follow(single);
		info.findViewById(R.id.single_chat_merchant_info).performClick();
		Activity theirOffers = follow(info);
		AdapterView<?> rows = list(theirOffers, R.id.order_list);
		waitFor(() -> rows.getAdapter().getCount() == 2);
		assertEquals("￥11999", cellText(rows, 0, R.id.platform_price));
		tapItem(rows, 1);
		// Tapping the merchant's second offer opens the offered-material detail with id 4001.
		assertEquals("4001", next(theirOffers, "MaterialOfferedDetailActivity").getStringExtra("material_offer_id"));
	}

	// ---- helpers ----

	/**
	 * The account's request group for 布艺沙发 (seeded g6001), reached the way the app does: the
	 * account page's entry for its latest request's type, the tags screen, then the chat login that finds the open group.
	 * With offerId, merchant 1001's offer message reaches the group first. The chat login is the account's own.
	 */
	static ChatActivity requestGroupChat(String offerId) {
		// The account is signed in but its chat session is logged out, so submitting the tags goes
		// through the chat login, which finds the open group.
		signedIn();
		DemoHelper.getInstance().logout(null);
		Activity tags = MaterialJobsTest.latestRequestTags(launch(), "按最近需求的品类再发需求");
		AdapterView<?> types = list(tags, R.id.type_list);
		waitFor(() -> types.getAdapter().getCount() == 3);
		tags.findViewById(R.id.submit_request).performClick();
		Activity login = follow(tags);
		// The chat login starts the chat only after it has found the group, so the test waits for
		// that start.
		waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
		// The offer message is sent before the chat is followed, so it is already in the
		// conversation when the chat opens.
		if (offerId != null) {
			send("merchant_1001", "g6001", true, "报价了一件商品", "type", "1", "merchantId", "1001", "attachmentId", offerId);
		}
		ChatActivity chat = follow(login);
		// A group chat carries the group's id in its userId extra.
		assertEquals("g6001", chat.getIntent().getStringExtra("userId"));
		return chat;
	}
}
