/*
 * Drives the groupon flows end to end with Robolectric. A campaign is reached by handing a scanned
 * URL back to the frame's message tab, and then its detail, chat, merchant, order and payment
 * screens are followed one started activity at a time. The static helpers build on each other:
 * grouponChat uses scanCampaign, createOrderScreen uses grouponChat, and submit uses
 * createOrderScreen, so each step relies on the sign-ins and screens the earlier one set up.
 * Orders are found on the four-page order list by their id in each page's adapter, and
 * StubServer.setOrderPaid moves their state before a refresh.
 */
package com.jalnedex.zzx.groupon;

import static com.jalnedex.zzx.groupon.ChatJobsTest.chatLogin;
import static com.jalnedex.zzx.groupon.ChatJobsTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.chat.EMGroupManager;
import com.jalnedex.zzx.groupon.activity.CertUploadConfirmActivity;
import com.jalnedex.zzx.groupon.activity.DownGrouponOrderActivity;
import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.activity.LoginActivity;
import com.jalnedex.zzx.groupon.activity.OrderConfirmBuyActivity;
import com.jalnedex.zzx.groupon.activity.myself.PayForMoneyManagerActivity;
import com.jalnedex.zzx.groupon.im.activity.ChatActivity;
import com.jalnedex.zzx.groupon.im.activity.CreateGrouponOrderActivity;
import com.jalnedex.zzx.groupon.im.activity.LookMerchantGroupActivity;
import com.jalnedex.zzx.groupon.im.activity.GrouponDetailActivity;
import com.jalnedex.zzx.groupon.im.activity.GrouponOrderDetailActivity;
import com.jalnedex.zzx.groupon.im.activity.GrouponOrderListActivity;
import com.jalnedex.zzx.groupon.im.activity.GrouponOrderMaterialListActivity;
import com.jalnedex.zzx.groupon.im.activity.MerchantDetailActivity;
import com.jalnedex.zzx.groupon.im.domain.GrouponOrdersInfo;
import com.jalnedex.zzx.groupon.im.helper.DemoHelper;
import com.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;

import stub.StubServer;

/** Groupon campaigns and orders; each order test works on an order it creates (or a seed order it only reads). */
public class GrouponJobsTest extends AppTestBase {

	/**
	 * Runs before every test, so each one starts without a chat account. Tests that need one call
	 * chatLogin themselves, and the campaign test relies on this to see the login prompt first.
	 */
	@Before
	public void chatLoggedOut() {
		DemoHelper.getInstance().logout(null);
	}

	// ---- helpers ----

	/** Scans the campaign's code from the frame's "消息" tab (the scanner stand-in returns the text). */
	static GrouponDetailActivity scanCampaign(String groupId) {
		FrameActivity2 frame = launch();
		View tab = ChatJobsTest.messageTab(frame);
		// The campaign id is the last path segment of the scanned URL. The property is set before
		// the click so it is in place when the capture screen below is built and finishes with its
		// result.
		System.setProperty("stub.scan.text", "http://www.homedeco.example/group/detail/" + groupId);
		try {
			ChatJobsTest.rightImage(tab).performClick();
			// The tab starts the scanner for a result. Its request intent is kept so the result
			// can be delivered against that request.
			Intent scan = Shadows.shadowOf(frame).getNextStartedActivityForResult().intent;
			// The same launch also sits in the plain started-activity queue. Draining it here
			// makes follow(frame) below pick up the screen the scan result opens, not the scanner.
			Shadows.shadowOf(frame).getNextStartedActivity();
			// setup runs the capture screen through create, start and resume. Its result code and
			// intent are then passed back to the frame by hand, as if the scanner had returned.
			CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
			Shadows.shadowOf(frame).receiveResult(scan, Shadows.shadowOf(capture).getResultCode(), Shadows.shadowOf(capture).getResultIntent());
		} finally {
			// Cleared in finally so that a failure during the scan does not leave the URL set for
			// later tests.
			System.clearProperty("stub.scan.text");
		}
		final GrouponDetailActivity detail = follow(frame);
		// The detail screen fills brand_field after the campaign reply arrives. Waiting for at
		// least one row lets callers index brandGrid right away.
		waitFor(() -> ((LinearLayout) detail.findViewById(R.id.brand_field)).getChildCount() > 0);
		return detail;
	}

	static GridView brandGrid(Activity a, int brand) {
		// brand is a row index in brand_field, and each row holds its own merchant grid. So brand
		// 0 with position 0 is the first merchant of the first brand.
		return (GridView) ((LinearLayout) a.findViewById(R.id.brand_field)).getChildAt(brand).findViewById(R.id.brand_gridview);
	}

	/** Taps a merchant of a brand grid (the screen reads the brand from the tapped cell's grid). */
	static void tapMerchant(Activity a, int brand, int position) {
		GridView grid = brandGrid(a, brand);
		// Idles the main looper first so the grid has laid out its cells; otherwise
		// getChildAt(position) may not yet hold the cell.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		// position is passed both as the adapter position and as the row id.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	/** The view the popup window of this activity now shows holding the given id. */
	static View popupItem(Activity a, int id) {
		// Popups are separate windows, not part of the activity's content, so they are searched
		// among every view the shadowed window manager holds. The first view that contains id is
		// returned.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
			if (v.findViewById(id) != null) {
				return v.findViewById(id);
			}
		}
		// Fails the test instead of returning null when no open window holds the id.
		throw new AssertionError("no popup with this view");
	}

	/** Joins tg001's chat from its campaign (chat account logged in). */
	static ChatActivity grouponChat() {
		// Both sign-ins happen before the scan, because joining without a chat account opens the
		// login screen instead of the chat.
		signedIn();
		chatLogin("user_10001");
		GrouponDetailActivity detail = scanCampaign("tg001");
		detail.findViewById(R.id.join_tuan_group).performClick();
		return follow(detail);
	}

	/** From the groupon chat's "订单" menu to the create order screen of merchant 1001. */
	static CreateGrouponOrderActivity createOrderScreen() {
		ChatActivity chat = grouponChat();
		// offerButton opens the chat's popup menu, and its order entry is then looked up in that
		// popup's window.
		ChatJobsTest.offerButton(chat).performClick();
		popupItem(chat, R.id.groupon_order_layout).performClick();
		final DownGrouponOrderActivity down = follow(chat);
		// Waits until both of tg001's brands are listed before tapping the first merchant of the
		// first brand.
		waitFor(() -> ((LinearLayout) down.findViewById(R.id.brand_field)).getChildCount() == 2);
		tapMerchant(down, 0, 0);
		final MerchantDetailActivity merchant = follow(down);
		// The purchase button is only clicked once it is visible, which happens after the merchant
		// screen has handled its reply.
		waitFor(() -> merchant.findViewById(R.id.purchase_order).getVisibility() == View.VISIBLE);
		merchant.findViewById(R.id.purchase_order).performClick();
		// The create screen is started after an asynchronous step, so the test waits until it is
		// the next started activity before following it.
		waitFor(() -> ChatJobsTest.startedIs(CreateGrouponOrderActivity.class));
		return follow(merchant);
	}

	/** Submits the create order screen; returns the payment screen. */
	static PayForMoneyManagerActivity submit(final CreateGrouponOrderActivity create) {
		create.findViewById(R.id.create_order).performClick();
		// The create screen finishes once the order is accepted. That is the signal that the
		// payment screen has been started and can be followed.
		waitFor(create::isFinishing);
		return follow(create);
	}

	/** The order list of the page (0 unpaid, 1 paid, 2 done, 3 refunded) of the orders screen. */
	static ListView orderList(GrouponOrderListActivity list, int page) {
		// Each page is a fragment of the ViewPager. Selecting the page and idling the looper makes
		// its fragment exist before it is looked up.
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) list.findViewById(R.id.groupon_order_ViewPager);
		pager.setCurrentItem(page);
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		// Uses the tag FragmentPagerAdapter gives its pages, android:switcher:<pager id>:<page>.
		// Page 2 of a pager with id 7, for example, is "android:switcher:7:2".
		android.support.v4.app.Fragment f = list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + page);
		// Every page uses the same list id, wait_pay_list, so only the fragment decides which
		// order state is read.
		return (ListView) f.getView().findViewById(R.id.wait_pay_list);
	}

	static GrouponOrderListActivity orders() {
		signedIn();
		FrameActivity2 frame = launch();
		tapEntry(frame, "团购订单");
		return follow(frame);
	}

	/**
	 * Returns the adapter position of orderId, or -1 when it is absent. The -1 is used both to
	 * assert that an order is missing and, inside waitFor, to poll until it appears or leaves.
	 */
	static int indexOf(ListView list, String orderId) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// equals is called on each item's id, so an item whose order id is null would throw
			// here.
			if (((GrouponOrdersInfo) list.getAdapter().getItem(i)).getOrderId().equals(orderId)) {
				return i;
			}
		}
		return -1;
	}

	// ---- campaign ----

	@Test
	public void campaignShowsItsBrandsAndJoinsItsChat() {
		// Web sign-in only. The join below must first meet the missing chat account.
		signedIn();
		GrouponDetailActivity detail = scanCampaign("tg001");
		assertEquals("北京展览馆（西直门外大街135号）", text(detail, R.id.address));
		assertEquals("家具", text(((LinearLayout) detail.findViewById(R.id.brand_field)).getChildAt(0), R.id.brand_name));
		assertEquals("顾家家居旗舰店", text(row(brandGrid(detail, 0), 0), R.id.item_merchant_name));
		assertEquals("马可波罗瓷砖专卖", text(row(brandGrid(detail, 1), 0), R.id.item_merchant_name));

		// without a chat account the join asks for login first
		detail.findViewById(R.id.join_tuan_group).performClick();
		// The first join opens the login screen for a result instead of the chat.
		assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
		chatLogin("user_10001");
		detail.findViewById(R.id.join_tuan_group).performClick();
		final ChatActivity chat = follow(detail);
		waitFor(() -> chat.findViewById(R.id.groupon_notice).getVisibility() == View.VISIBLE);
		assertEquals("团购节8月22日开幕，订金可全额抵扣", text(chat, R.id.groupon_notice));
		assertEquals("欢迎加入团购群，请大家畅所欲言", text(row(ChatJobsTest.messages(chat), 0), R.id.material_name));
		// Group membership is awaited on its own, separately from the chat screen's notice and
		// messages.
		waitFor(() -> EMGroupManager.getInstance().getGroup("tg001") != null);
		assertTrue(EMGroupManager.getInstance().getGroup("tg001").getMembers().contains("user_10001"));

		// the chat's menus: the group's merchants, the account's orders
		ChatJobsTest.rightImage(chat.findViewById(android.R.id.content)).performClick();
		final LookMerchantGroupActivity group = follow(chat);
		final GridView merchants = (GridView) group.findViewById(R.id.look_gridview);
		waitFor(() -> merchants.getAdapter().getCount() == 2);
		assertEquals("马可波罗瓷砖专卖", text(row(merchants, 1), R.id.item_merchant_name));
		// Tapping the second merchant must pass its chat user name to the merchant detail screen.
		merchants.performItemClick(row(merchants, 1), 1, 1);
		Intent merchant = Shadows.shadowOf(group).getNextStartedActivity();
		assertEquals(MerchantDetailActivity.class.getName(), merchant.getComponent().getClassName());
		assertEquals("merchant_1002", merchant.getStringExtra("username"));
		ChatJobsTest.offerButton(chat).performClick();
		popupItem(chat, R.id.look_groupon_order_layout).performClick();
		assertEquals(GrouponOrderListActivity.class.getName(), ChatJobsTest.nextStarted(chat));
		chat.findViewById(R.id.groupon_notice).performClick();
		// Tapping the notice passes the campaign's id on to the screen it opens.
		assertEquals("tg001", Shadows.shadowOf(chat).getNextStartedActivity().getStringExtra("group_id"));
	}

	// ---- create an order ----

	@Test
	public void createOrderStoresAnUnpaidOrderAndOpensThePayment() {
		final CreateGrouponOrderActivity create = createOrderScreen();
		assertEquals("顾家家居团购订金", text(create, R.id.activity_title));
		assertEquals("共2件", text(create, R.id.material_num));
		assertEquals("张先生", ((EditText) create.findViewById(R.id.owner_name)).getText().toString());

		// The material list is only checked for its two rows. The create screen stays open and is
		// submitted afterwards.
		create.findViewById(R.id.preorder_material_list_field).performClick();
		final GrouponOrderMaterialListActivity materials = follow(create);
		final ListView list = (ListView) materials.findViewById(R.id.quotation_listview);
		waitFor(() -> list.getAdapter().getCount() == 2);

		PayForMoneyManagerActivity pay = submit(create);
		// The new order's id reaches the payment screen as the order_id extra. It is the key used
		// to find the order in the lists.
		String orderId = pay.getIntent().getStringExtra("order_id");
		pay.findViewById(R.id.pay_atonce).performClick();
		assertEquals("未支付：支付服务没有完成付款", text(pay, R.id.pay_result));
		// A payment that did not complete leaves the order on page 0, the unpaid page.
		final ListView unpaid = orderList(orders(), 0);
		waitFor(() -> indexOf(unpaid, orderId) >= 0);
	}

	@Test
	public void createOrderRefusesABadNameOrPhone() {
		CreateGrouponOrderActivity create = createOrderScreen();
		EditText name = (EditText) create.findViewById(R.id.owner_name);
		EditText phone = (EditText) create.findViewById(R.id.owner_phone);
		// del_name clears the prefilled name, so the first submit meets an empty field.
		create.findViewById(R.id.del_name).performClick();
		create.findViewById(R.id.create_order).performClick();
		assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
		// Six characters break the five-character limit. The next try uses two characters, which
		// pass, so the phone number is checked next.
		name.setText("欧阳先生你好");
		create.findViewById(R.id.create_order).performClick();
		assertEquals("联系人名字不能超过5个字", ShadowToast.getTextOfLatestToast());
		name.setText("欧阳");
		phone.setText("12800000001");
		create.findViewById(R.id.create_order).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		// None of the three refused submits may finish the screen.
		assertFalse(create.isFinishing());
	}

	@Test
	public void endedCampaignRefusesOrders() {
		signedIn();
		chatLogin("user_10001");
		// tg002 is a campaign whose ordering has ended. Its merchant screen shows the toast and
		// disables the purchase button instead of leading to the order screen.
		GrouponDetailActivity detail = scanCampaign("tg002");
		detail.findViewById(R.id.join_tuan_group).performClick();
		tapMerchant(detail, 0, 0);
		final MerchantDetailActivity merchant = follow(detail);
		waitFor(() -> "该团购活动已结束，敬请期待下次团购！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(merchant.findViewById(R.id.purchase_order).isEnabled());
	}

	// ---- orders ----

	@Test
	public void ordersListShowsEachStateAndRefreshesOnPayment() {
		// Creates a fresh unpaid order so the state changes below do not touch the seed orders,
		// which are only read.
		String orderId = submit(createOrderScreen()).getIntent().getStringExtra("order_id");
		GrouponOrderListActivity orders = orders();
		final ListView unpaid = orderList(orders, 0);
		waitFor(() -> indexOf(unpaid, orderId) >= 0);
		// the seed's unpaid order of a campaign whose ordering has ended is cancelled
		assertEquals(-1, indexOf(unpaid, "80005"));
		final ListView done = orderList(orders, 2);
		waitFor(() -> indexOf(done, "80002") >= 0);
		// The new order is unpaid, so it must not show on the done page.
		assertEquals(-1, indexOf(done, orderId));
		final ListView refunded = orderList(orders, 3);
		waitFor(() -> indexOf(refunded, "80003") >= 0);

		// a second page is asked for when pulling up past the end
		pull((View) unpaid.getParent(), -1500);
		waitFor(() -> "全部加载完毕".equals(ShadowToast.getTextOfLatestToast()));

		// Marks the order paid on the server, then sends the refresh broadcast. The wait checks in
		// one pass that the order left page 0 and reached page 1.
		assertTrue(StubServer.setOrderPaid(orderId));
		orders.sendBroadcast(new Intent("com.jalnedex.zzx.groupon.refresh.order"));
		final ListView paid = orderList(orders, 1);
		waitFor(() -> indexOf(unpaid, orderId) < 0 && indexOf(paid, orderId) >= 0);
	}

	// ---- order detail ----

	@Test
	public void orderDetailShowsTheOrderItsMaterialsAndActions() throws Exception {
		String orderId = submit(createOrderScreen()).getIntent().getStringExtra("order_id");
		GrouponOrderListActivity orders = orders();
		final ListView unpaid = orderList(orders, 0);
		waitFor(() -> indexOf(unpaid, orderId) >= 0);
		// Clicks with a null view, so the screen has to take the tapped order from the position
		// alone.
		unpaid.performItemClick(null, indexOf(unpaid, orderId), 0);
		final GrouponOrderDetailActivity detail = follow(orders);
		// Reads texts from the decor view, so every view in the window is searched.
		View screen = detail.getWindow().getDecorView();
		waitFor(() -> orderId.equals(text(screen, R.id.order_no)));
		assertEquals("待付款", text(screen, R.id.groupon_status));
		// the time left to pay counts down to the campaign's end (2099-12-31)
		waitFor(() -> text(screen, R.id.pay_bill_value).matches("[1-9]\\d*天\\d+小时\\d+分\\d+秒"));
		assertEquals("顾家家居旗舰店", text(screen, R.id.merchant_name));
		assertEquals("共2件", text(screen, R.id.material_num));

		detail.findViewById(R.id.order_material_row).performClick();
		GrouponOrderMaterialListActivity materials = follow(detail);
		final ListView list = (ListView) materials.findViewById(R.id.quotation_listview);
		waitFor(() -> list.getAdapter().getCount() == 2);

		// the deposit reaches no coupon's threshold: the pay screen offers none
		detail.findViewById(R.id.pay_order).performClick();
		PayForMoneyManagerActivity pay = follow(detail);
		// The amount is shown once the payment screen's reply has been handled. Until then the
		// coupon list would not reflect the order.
		waitFor(() -> text(pay, R.id.pay_amount).startsWith("¥"));
		pay.findViewById(R.id.pay_coupon).performClick();
		assertEquals(0, list(follow(pay), R.id.coupon_list_selected).getAdapter().getCount());

		// once paid, back refreshes the lists and the paid order's button confirms the purchase
		StubServer.setOrderPaid(orderId);
		detail.findViewById(R.id.header_back).performClick();
		final ListView paid = orderList(orders, 1);
		waitFor(() -> indexOf(paid, orderId) >= 0);
		paid.performItemClick(null, indexOf(paid, orderId), 0);
		final GrouponOrderDetailActivity paidDetail = follow(orders);
		waitFor(() -> "待成交".equals(text(paidDetail, R.id.groupon_status)));
		// Going back finished the first detail screen while the paid one was opened.
		assertTrue(detail.isFinishing());

		// the paid order's button confirms the purchase with the amount and a voucher photo
		paidDetail.findViewById(R.id.pay_order).performClick();
		OrderConfirmBuyActivity confirm = follow(paidDetail);
		((EditText) confirm.findViewById(R.id.trans_amount_input)).setText("4999");
		confirm.findViewById(R.id.choose_cert).performClick();
		Intent pick = Shadows.shadowOf(confirm).getNextStartedActivityForResult().intent;
		// The picker's request is answered with a three-byte temp file as the picked data. The
		// same bytes are read back from the stored voucher at the end.
		File photo = File.createTempFile("cert", ".jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		Shadows.shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		confirm.findViewById(R.id.confirm_upload).performClick();
		// Waits for the upload confirmation screen, whose save button completes the order.
		waitFor(() -> ChatJobsTest.startedIs(CertUploadConfirmActivity.class));
		follow(confirm).findViewById(R.id.type_save_btn).performClick();
		final ListView done = orderList(orders, 2);
		waitFor(() -> indexOf(done, orderId) >= 0);

		// the done order's voucher is the photo sent
		done.performItemClick(null, indexOf(done, orderId), 0);
		GrouponOrderDetailActivity doneDetail = follow(orders);
		// Waits until mGroupon is loaded and its status is 3, the value the done order carries
		// here.
		waitFor(() -> field(doneDetail, "mGroupon") != null && "3".equals(((GrouponOrdersInfo) field(doneDetail, "mGroupon")).getOrderStatus()));
		String voucher = ((GrouponOrdersInfo) field(doneDetail, "mGroupon")).getImages().get(0).getUrl();
		// Opens the voucher URL and compares every byte with the photo written above.
		// try-with-resources closes the stream.
		try (java.io.InputStream in = new java.net.URL(voucher).openStream()) {
			assertArrayEquals(new byte[] { 1, 2, 3 }, in.readAllBytes());
		}
	}

	@Test
	public void doneOrderDetailShowsItsVoucherAndNoPayment() {
		// Needs no new order: seed order 80002 is already on the done page.
		final ListView done = orderList(orders(), 2);
		waitFor(() -> indexOf(done, "80002") >= 0);
		done.performItemClick(null, indexOf(done, "80002"), 0);
		// The list's context is the orders activity, so the detail screen is followed from there.
		GrouponOrderDetailActivity detail = follow((Activity) done.getContext());
		View screen = detail.getWindow().getDecorView();
		waitFor(() -> "80002".equals(text(screen, R.id.order_no)));
		// A done order shows its status logo, hides the payment area and lists exactly one voucher
		// image.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.groupon_status_logo).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.pay_order_field).getVisibility());
		assertEquals(1, ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.trade_money_note_img_list)).getChildAt(0)).getChildCount());
	}
}
