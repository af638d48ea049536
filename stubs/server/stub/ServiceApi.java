// Stand-in backend: coupons, notices, feedback, share records, the latest app version, the payment
// stand-in (bills answer unpaid until a test pays them), web pages and pictures.
package stub;

import static stub.StubServer.copy;
import static stub.StubServer.db;
import static stub.StubServer.err;
import static stub.StubServer.o;
import static stub.StubServer.ok;
import static stub.StubServer.put;
import static stub.StubServer.route;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ServiceApi {

	static final Map<String, String> CATEGORIES = StubServer.map("1", "报价中心", "2", "活动中心", "3", "平台公告");

	static void register(Map<String, StubServer.H> r) {
		route(r, ServiceApi::myCoupons, "/coupon/getMyCouponList");
		route(r, ServiceApi::exchangeCoupon, "/coupon/getPreInitCoupon");
		route(r, ServiceApi::noticeList, "/notif/cgi/get_notif_list");
		route(r, ServiceApi::latestNotices, "/notif/cgi/get_latest_notif");
		route(r, ServiceApi::readNotice, "/notif/cgi/read_notif");
		route(r, ServiceApi::feedback, "/feedback/comment");
		route(r, ServiceApi::share, "/operdata/recordShare");
		route(r, req -> ok("data", db.seed.optJSONObject("latestVersion")), "/app/checkVersion");
		route(r, ServiceApi::bill, "/pay/getBill");
		route(r, req -> db.uploads.containsKey(req.path) ? StubServer.picture(db.uploads.get(req.path))
				: StubServer.png(req.num("width", 200), req.num("height", 150), req.path), "/img", "/material/im/photoByEaseId");
		route(r, ServiceApi::page, "/design/pano_view", "/design/pano_vr", "/project/detail", "/manager/detail", "/merchant/detail",
				"/news", "/tuan");
	}

	// ---- coupons ----

	/** A stored coupon with the fields of its definition. */
	static JSONObject couponOut(JSONObject store) {
		JSONObject def = db.find("coupons", "Deco_Coupon_Id", store.optString("Deco_Coupon_Store_CouponId"));
		JSONObject j = def == null ? new JSONObject() : copy(def);
		for (Iterator<String> it = store.keys(); it.hasNext();) {
			String k = it.next();
			put(j, k, store.opt(k));
		}
		return j;
	}

	static boolean usable(JSONObject c) {
		String to = c.optString("Deco_Coupon_Store_ValidTo");
		return "0".equals(c.optString("Deco_Coupon_Store_Status")) && (to.isEmpty() || to.compareTo(Db.today()) >= 0);
	}

	static List<JSONObject> couponsOf(String user) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject s : db.list("couponStore")) {
			if (user.equals(s.optString("Deco_Coupon_Store_UserId"))) {
				out.add(couponOut(s));
			}
		}
		return out;
	}

	/** Usable ("available", also as "unconsumedCoupons") and used or expired ("unavailable") coupons. */
	static Object myCoupons(Req r) {
		JSONArray available = new JSONArray(), unavailable = new JSONArray();
		for (JSONObject c : couponsOf(db.needAccount(r.need("userId")).optString("id"))) {
			(usable(c) ? available : unavailable).put(c);
		}
		return o("status", "success", "data", o("available", available, "unavailable", unavailable, "unconsumedCoupons", available));
	}

	/** Exchanges a coupon code: once per user, while the code is valid. */
	static Object exchangeCoupon(Req r) {
		JSONObject a = db.needAccount(r.need("userId"));
		String code = r.need("couponCode");
		JSONObject def = null;
		for (JSONObject c : db.list("coupons")) {
			if (code.equalsIgnoreCase(c.optString("Deco_Coupon_Code"))) {
				def = c;
			}
		}
		if (def == null || def.optString("Deco_Coupon_ValidTo").compareTo(Db.today()) < 0) {
			return err("兑换码无效");
		}
		for (JSONObject s : db.list("couponStore")) {
			if (a.optString("id").equals(s.optString("Deco_Coupon_Store_UserId"))
					&& def.optString("Deco_Coupon_Id").equals(s.optString("Deco_Coupon_Store_CouponId"))) {
				return err("您已兑换过该优惠券");
			}
		}
		String id = db.newId();
		JSONObject s = o("Deco_Coupon_Store_Id", id, "Deco_Coupon_Store_CouponId", def.optString("Deco_Coupon_Id"), "Deco_Coupon_Store_UserId",
				a.optString("id"), "Deco_Coupon_Store_Mobile", a.optString("mobile"), "Deco_Coupon_Store_SerialNum", "CP" + id,
				"Deco_Coupon_Store_Status", "0", "Deco_Coupon_Store_GetTime", Db.now(), "Deco_Coupon_Store_CrtTime", Db.now(),
				"Deco_Coupon_Store_CsmTime", "", "Deco_Coupon_Store_ProjSN", "", "Deco_Coupon_Store_Count", "1", "Deco_Coupon_Store_ValidFrom",
				Db.today(), "Deco_Coupon_Store_ValidTo", def.optString("Deco_Coupon_ValidTo"));
		db.list("couponStore").add(s);
		return ok("errmsg", "兑换成功", "coupon", couponOut(s));
	}

	// ---- notices ----

	/** Notices addressed to the account or to everyone ("*"), newest first, with the account's read mark. */
	static List<JSONObject> noticesOf(String acct, String category) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject n : db.list("notices")) {
			String to = n.optString("acctId");
			if ((to.equals("*") || to.equals(acct)) && (category.isEmpty() || category.equals(n.optString("Deco_Notif_Category")))) {
				JSONObject j = StubServer.copy(n);
				put(j, "Deco_Notif_ReadFlag", db.noticeRead.contains(acct + "/" + n.optString("Deco_Notif_Id")) ? "1" : "0");
				out.add(j);
			}
		}
		out.sort((a, b) -> b.optString("Deco_Notif_CrtTime").compareTo(a.optString("Deco_Notif_CrtTime")));
		return out;
	}

	static Object noticeList(Req r) {
		List<JSONObject> list = noticesOf(r.need("acctId"), r.get("category"));
		int size = r.size(10);
		JSONArray out = new JSONArray();
		for (JSONObject n : StubServer.page(list, r.offset(size), size)) {
			out.put(DecoApi.pub(n));
		}
		return o("status", "0", "data", o("list", out, "total", list.size()));
	}

	/** Per category: the unread count and the latest notice. */
	static Object latestNotices(Req r) {
		String acct = r.need("acctId");
		JSONArray out = new JSONArray();
		for (Map.Entry<String, String> c : CATEGORIES.entrySet()) {
			List<JSONObject> list = noticesOf(acct, c.getKey());
			int unread = 0;
			for (JSONObject n : list) {
				unread += "0".equals(n.optString("Deco_Notif_ReadFlag")) ? 1 : 0;
			}
			JSONObject j = o("category", Integer.parseInt(c.getKey()), "categoryName", c.getValue(), "unread", String.valueOf(unread));
			if (!list.isEmpty()) {
				JSONObject latest = copy(list.get(0), "Deco_Notif_Category", "Deco_Notif_Subject", "Deco_Notif_Digest", "Deco_Notif_ReadFlag",
						"Deco_Notif_CrtTime");
				put(latest, "NUM", String.valueOf(list.size()));
				put(j, "latestNotif", latest);
			}
			out.put(j);
		}
		return o("status", "0", "data", out);
	}

	/**
	 * Marks the notice read and answers what it points at: action 3 the leader's offer, action 4 the
	 * material request with its offers, action 2 a web page, otherwise its text content.
	 */
	static Object readNotice(Req r) {
		String acct = r.need("acctId"), id = r.need("notifId");
		JSONObject n = null;
		for (JSONObject x : noticesOf(acct, "")) {
			if (id.equals(x.optString("Deco_Notif_Id"))) {
				n = x;
			}
		}
		if (n == null) {
			return err("通知不存在");
		}
		db.noticeRead.add(acct + "/" + id);
		String action = n.optString("Deco_Notif_Action");
		if ("3".equals(action)) {
			return DecoApi.offersByIds(n.optString("projId"), DecoApi.ids(n.optString("offerId")));
		}
		if ("4".equals(action)) {
			return MaterialApi.requestDetail(db.request(n.optString("requestId")), "");
		}
		if ("2".equals(action)) {
			return StubServer.html(n.optString("Deco_Notif_Subject"), n.optString("content"));
		}
		return o("status", "0", "content", n.optString("content"), "notice", DecoApi.pub(n));
	}

	// ---- feedback and shares ----

	static Object feedback(Req r) {
		String content = r.need("content");
		db.feedback.add(o("userId", r.get("userId"), "content", content, "from", r.get("from"), "time", Db.now()));
		return o("status", "0");
	}

	static Object share(Req r) {
		db.shares.add(o("channel", r.need("channel"), "subchannel", r.get("subchannel"), "type", r.get("type"), "objid", r.get("objid"), "userid",
				r.get("userid"), "time", Db.now()));
		return o("status", "0");
	}

	static String sharesOf(String user) {
		JSONArray out = new JSONArray();
		for (JSONObject share : db.shares) {
			if (user.equals(share.optString("userid"))) {
				out.put(share);
			}
		}
		return out.toString();
	}

	// ---- payment stand-in: it never pays; StubServer.setOrderPaid does ----

	static JSONObject needBill(Req r) {
		String id = r.has("billId") ? r.get("billId") : r.need("bill_id");
		return db.must("bills", "Deco_Bill_Id", id, "账单");
	}

	/**
	 * The bill with the leader and community of its project and the owner's usable coupons that apply
	 * to it: the bill's amount reaches the coupon's threshold and covers its amount.
	 */
	static Object bill(Req r) {
		JSONObject b = needBill(r);
		JSONObject j = DecoApi.pub(b);
		JSONObject p = db.find("projects", "Deco_Proj_Id", b.optString("projId"));
		if (p != null) {
			JSONObject l = db.leader(p.optString("Deco_Proj_Deco_Leader_Id"));
			put(j, "Deco_Proj_Soc", p.optString("Deco_Proj_Soc"));
			put(j, "Deco_Proj_Deco_Leader_Id", p.optString("Deco_Proj_Deco_Leader_Id"));
			put(j, "Deco_Leader_Name", l == null ? "" : l.optString("Deco_Leader_Name"));
		}
		JSONArray coupons = new JSONArray();
		double amount = b.optDouble("Deco_Bill_ActualAmt", 0);
		for (JSONObject c : couponsOf(b.optString("userId"))) {
			if (usable(c) && c.optDouble("Deco_Coupon_Threshold", 0) <= amount && c.optDouble("Deco_Coupon_Amount", 0) <= amount) {
				coupons.put(c);
			}
		}
		put(j, "couponList", coupons);
		return ok("data", j);
	}

	// ---- web pages the app opens in a browser view ----

	static Object page(Req r) {
		String id = r.has("id") ? r.get("id") : r.seg(0);
		if (r.path.contains("/project/") || r.path.contains("/design/")) {
			JSONObject p = db.find("projects", "Deco_Proj_Id", id);
			if (p == null && r.path.contains("/design/")) {
				return StubServer.html("全景设计", r.has("html5") ? r.get("html5") : id);
			}
			if (p == null) {
				return StubServer.html("项目不存在", id);
			}
			return StubServer.html(p.optString("Deco_Proj_Soc") + " " + p.optString("Deco_Proj_HouseType"), p.optString("Deco_Proj_Desc"));
		}
		if (r.path.startsWith("/news/")) {
			JSONObject n = db.find("news", "id", id);
			return n == null ? StubServer.html("资讯不存在", id) : StubServer.html(n.optString("title"), n.optString("channel") + " " + n.optString("date"));
		}
		if (r.path.startsWith("/tuan/")) {
			JSONObject c = db.campaign(id);
			return c == null ? StubServer.html("团购不存在", id) : StubServer.html(c.optString("name"), c.optString("desc"));
		}
		if (r.path.contains("/merchant/")) {
			JSONObject m = db.merchant(id);
			return m == null ? StubServer.html("商家不存在", id) : StubServer.html(m.optString("name"), m.optString("desc"));
		}
		// the app shares a leader's page by the leader's company mobile
		JSONObject l = db.find("leaders", "Company_Mobile", id);
		return l == null ? StubServer.html("工长不存在", id) : StubServer.html(l.optString("Deco_Leader_Name"), l.optString("Deco_Leader_SelfDesc"));
	}
}
