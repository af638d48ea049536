// Stand-in backend: the seed data and everything the stand-in stores while it runs.
package stub;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class Db {
	final JSONObject seed;
	private final Map<String, List<JSONObject>> lists = new HashMap<String, List<JSONObject>>();
	final Random rnd = new Random();
	private int nextId = 90000;

	// codes and tokens of the outside services
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Map<String, String> imageCodes = new HashMap<String, String>();
	final Set<String> usedWxCodes = new HashSet<String>();
	final Map<String, String> wxTokens = new HashMap<String, String>();

	// per-account state
	/** userId -> (leader or project id -> favourite record) */
	final Map<String, Map<String, JSONObject>> favLeaders = new HashMap<String, Map<String, JSONObject>>();
	final Map<String, Map<String, JSONObject>> favProjects = new HashMap<String, Map<String, JSONObject>>();
	/** account key -> chat account {easeAccountId, easePassword} */
	final Map<String, JSONObject> easeAccounts = new HashMap<String, JSONObject>();
	/** "acctId/notifId" of read notices */
	final Set<String> noticeRead = new HashSet<String>();
	final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
	/** uploaded pictures (groupon vouchers) by the /img path that serves them */
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	final List<JSONObject> feedback = new ArrayList<JSONObject>();
	final List<JSONObject> shares = new ArrayList<JSONObject>();
	final List<JSONObject> chatLogs = new ArrayList<JSONObject>();
	final List<JSONObject> opportunities = new ArrayList<JSONObject>();

	Db(JSONObject seed) throws Exception {
		this.seed = seed;
		for (Iterator<String> it = seed.keys(); it.hasNext();) {
			String k = it.next();
			JSONArray a = seed.optJSONArray(k);
			if (a != null) {
				List<JSONObject> l = new ArrayList<JSONObject>();
				for (int i = 0; i < a.length(); i++) {
					l.add(a.getJSONObject(i));
				}
				lists.put(k, l);
			}
		}
		for (JSONObject f : list("favorites")) {
			fav(f.optString("type").equals("leader") ? favLeaders : favProjects, f.optString("userId")).put(f.optString("objId"),
					StubServer.o("Deco_Favorite_Id", newId(), "Deco_Favorite_UpdTime", f.optString("time", now())));
		}
	}

	static JSONObject loadSeed() throws Exception {
		File f = new File(System.getProperty("stub.seed", "stubs/server/stub/seed.json"));
		byte[] data;
		if (f.isFile()) {
			data = Files.readAllBytes(f.toPath());
		} else {
			try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
				if (in == null) {
					throw new IllegalStateException("seed not found: " + f.getAbsolutePath());
				}
				java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					bo.write(buf, 0, n);
				}
				data = bo.toByteArray();
			}
		}
		return new JSONObject(new String(data, StandardCharsets.UTF_8));
	}

	/** The (mutable) list of seed records under key; an empty list is created for a new key. */
	List<JSONObject> list(String key) {
		List<JSONObject> l = lists.get(key);
		if (l == null) {
			l = new ArrayList<JSONObject>();
			lists.put(key, l);
		}
		return l;
	}

	JSONObject find(String key, String field, String value) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		for (JSONObject j : list(key)) {
			if (value.equals(j.optString(field))) {
				return j;
			}
		}
		return null;
	}

	/** Like find, but a missing record is answered as status 1 with errmsg. */
	JSONObject must(String key, String field, String value, String what) {
		JSONObject j = find(key, field, value);
		if (j == null) {
			throw new StubServer.Bad(what + "不存在: " + value);
		}
		return j;
	}

	Map<String, JSONObject> fav(Map<String, Map<String, JSONObject>> m, String userId) {
		Map<String, JSONObject> f = m.get(userId);
		if (f == null) {
			f = new LinkedHashMap<String, JSONObject>();
			m.put(userId, f);
		}
		return f;
	}

	String newId() {
		return String.valueOf(++nextId);
	}

	String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(rnd.nextInt(10));
		}
		return sb.toString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	// ---- lookups ----

	JSONObject account(String id) {
		return find("accounts", "id", id);
	}

	JSONObject needAccount(String id) {
		return must("accounts", "id", id, "用户");
	}

	JSONObject leader(String id) {
		return find("leaders", "Deco_Leader_Id", id);
	}

	JSONObject project(String id) {
		return must("projects", "Deco_Proj_Id", id, "项目");
	}

	/** A merchant by id, chat account ("merchant_1001") or anything ending in "_id". */
	JSONObject merchant(String id) {
		if (id == null) {
			return null;
		}
		String[] parts = id.split("_");
		return find("merchants", "id", parts[parts.length - 1]);
	}

	JSONObject needMerchant(String id) {
		JSONObject m = merchant(id);
		if (m == null) {
			throw new StubServer.Bad("商家不存在: " + id);
		}
		return m;
	}

	JSONObject material(String id) {
		return find("materials", "id", id);
	}

	JSONObject request(String id) {
		return find("requests", "id", id);
	}

	JSONObject requestByGroup(String groupId) {
		return find("requests", "groupId", groupId);
	}

	JSONObject campaign(String groupId) {
		return find("campaigns", "groupId", groupId);
	}

	/** A catalogue node (level 1, 2 or 3) by id, or null. */
	JSONObject type(String id) {
		return findType(seed.optJSONArray("catalog"), id);
	}

	private JSONObject findType(JSONArray nodes, String id) {
		if (nodes == null || id == null) {
			return null;
		}
		for (int i = 0; i < nodes.length(); i++) {
			JSONObject n = nodes.optJSONObject(i);
			if (id.equals(n.optString("id"))) {
				return n;
			}
			JSONObject c = findType(n.optJSONArray("children"), id);
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	/** Ids of the node and its ancestors, deepest first (l3, l2, l1). */
	List<String> typePath(String id) {
		List<String> out = new ArrayList<String>();
		pathTo(seed.optJSONArray("catalog"), id, out);
		return out;
	}

	private boolean pathTo(JSONArray nodes, String id, List<String> out) {
		if (nodes == null) {
			return false;
		}
		for (int i = 0; i < nodes.length(); i++) {
			JSONObject n = nodes.optJSONObject(i);
			if (id.equals(n.optString("id")) || pathTo(n.optJSONArray("children"), id, out)) {
				out.add(n.optString("id"));
				return true;
			}
		}
		return false;
	}

	String typeName(String id) {
		JSONObject t = type(id);
		return t == null ? "" : t.optString("name");
	}

	/** True when the merchant sells the type (an l3 type it lists, or an l1/l2 above one). */
	boolean sells(JSONObject merchant, String typeId) {
		JSONArray types = merchant.optJSONArray("materialTypes");
		for (int i = 0; types != null && i < types.length(); i++) {
			if (typePath(types.optString(i)).contains(typeId)) {
				return true;
			}
		}
		return false;
	}

	/** Merchants selling the type, in the city when one is given. */
	List<JSONObject> merchantsFor(String typeId, String city) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject m : list("merchants")) {
			if (sells(m, typeId) && (city.isEmpty() || city.equals(m.optString("cityCode")))) {
				out.add(m);
			}
		}
		return out;
	}

	/** The chat account of an app account (or of a device when accountId is empty), issued once. */
	JSONObject easeAccount(String accountId, String uuid) {
		String key = accountId.isEmpty() ? "guest:" + uuid : accountId;
		JSONObject a = easeAccounts.get(key);
		if (a == null) {
			String name = accountId.isEmpty() ? "guest_" + Integer.toHexString(uuid.hashCode()) : "user_" + accountId;
			a = StubServer.o("easeAccountId", name, "easePassword", Long.toHexString(rnd.nextLong() & Long.MAX_VALUE), "accountId", accountId);
			easeAccounts.put(key, a);
		}
		return a;
	}

	/** The app account behind a chat account id ("user_10001"), or null. */
	JSONObject accountByEase(String easeId) {
		for (JSONObject a : easeAccounts.values()) {
			if (a.optString("easeAccountId").equals(easeId)) {
				return account(a.optString("accountId"));
			}
		}
		return easeId.startsWith("user_") ? account(easeId.substring(5)) : null;
	}

	/**
	 * The payment stand-in's only way to pay: a test's own call. A coupon store id that went with the
	 * payment comes off the bill's actual amount, and the coupon is used.
	 */
	boolean setPaid(String id, String couponStoreId) {
		JSONObject order = find("tuanOrders", "orderId", id);
		JSONObject bill = find("bills", "Deco_Bill_Id", id);
		if (order != null && bill == null) {
			bill = find("bills", "Deco_Bill_Id", order.optString("billId"));
		}
		if (bill != null && order == null) {
			order = find("tuanOrders", "billId", id);
		}
		if (order == null && bill == null) {
			return false;
		}
		String t = now();
		if (bill != null) {
			StubServer.put(bill, "Deco_Bill_PayStatus", "1");
			StubServer.put(bill, "Deco_Bill_Status", "已支付");
			StubServer.put(bill, "Deco_Bill_PayTime", t);
			JSONObject store = find("couponStore", "Deco_Coupon_Store_Id", couponStoreId);
			if (store != null) {
				JSONObject coupon = find("coupons", "Deco_Coupon_Id", store.optString("Deco_Coupon_Store_CouponId"));
				StubServer.put(bill, "Deco_Coupon_Store_Id", couponStoreId);
				StubServer.put(bill, "Deco_Coupon_Amount", coupon.optString("Deco_Coupon_Amount"));
				StubServer.put(bill, "Deco_Coupon_PTypeName", coupon.optString("Deco_Coupon_PTypeName"));
				StubServer.put(bill, "Deco_Bill_ActualAmt", new BigDecimal(bill.optString("Deco_Bill_ActualAmt"))
						.subtract(new BigDecimal(coupon.optString("Deco_Coupon_Amount"))).stripTrailingZeros().toPlainString());
				StubServer.put(store, "Deco_Coupon_Store_Status", "1");
				StubServer.put(store, "Deco_Coupon_Store_CsmTime", t);
			}
		}
		if (order != null && "1".equals(order.optString("orderStatus"))) {
			StubServer.put(order, "orderStatus", "2");
			StubServer.put(order, "payTime", t);
			StubServer.put(order, "transAmt", order.optString("price"));
		}
		return true;
	}
}
