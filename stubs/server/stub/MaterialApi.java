// Stand-in backend: the material catalogue and request templates, material requests with their chat
// groups and the merchants' offered materials, chat accounts and groups, merchants, and groupon
// (tuan) campaigns with their orders.
package stub;

import static stub.StubServer.arr;
import static stub.StubServer.copy;
import static stub.StubServer.db;
import static stub.StubServer.err;
import static stub.StubServer.o;
import static stub.StubServer.ok;
import static stub.StubServer.put;
import static stub.StubServer.route;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class MaterialApi {

	static void register(Map<String, StubServer.H> r) {
		route(r, MaterialApi::typeTree, "/material/catalog/getSimpleTypeTree");
		route(r, MaterialApi::reqTemplate, "/material/main/getReqTmplByType");
		route(r, MaterialApi::matchCount, "/material/main/getMatchMerchantCnt");
		route(r, MaterialApi::createGroup, "/material/main/createRequestGroupV2");
		route(r, MaterialApi::createRequest, "/material/main/createRequest");
		route(r, MaterialApi::updateRequest, "/material/main/updateRequest");
		route(r, MaterialApi::deleteGroup, "/material/main/deleteRequestGroup");
		route(r, MaterialApi::requestByGroup, "/material/main/getRequestByGroupId", "/material/main/getRequestByGroupIdV2");
		route(r, MaterialApi::requestsByUser, "/material/main/getRequestsByUser");
		route(r, req -> requestDetail(db.request(req.need("requestId")), req.get("code")), "/material/main/getRequestDetail");
		route(r, MaterialApi::offersByMerchant, "/material/main/getOfferMaterialsByMerchant");
		route(r, MaterialApi::offersByGroup, "/material/main/getOfferMaterialsByGroup");
		route(r, req -> mark(req, "1"), "/material/main/markOfferMaterials");
		route(r, req -> mark(req, "0"), "/material/main/unmarkOfferMaterials");
		route(r, MaterialApi::materialById, "/material/main/getMaterialById");
		route(r, MaterialApi::offerById, "/material/main/getOfferMaterialById");
		route(r, MaterialApi::materialsByMerchant, "/material/main/getMaterialsByMerchant");
		route(r, MaterialApi::refImages, "/material/main/getRefImagesByGroupId");
		route(r, MaterialApi::accounts, "/material/im/getAccountsByEaseIds");
		route(r, MaterialApi::groupStatus, "/material/im/getGroupStatus");
		route(r, MaterialApi::publicGroups, "/material/im/getPublicGroups");
		route(r, MaterialApi::logChat, "/material/im/logChatActivity");
		route(r, req -> ok("merchant", merchantOut(db.needMerchant(req.need("id")))), "/material/merchant/getMerchantById");
		route(r, MaterialApi::merchantsByGroup, "/material/merchant/getMerchantsByGroup");
		route(r, MaterialApi::merchantsByIds, "/material/merchant/getMerchantsByIds");
		route(r, MaterialApi::campaignDetail, "/material/tuan/getCampaignDetail");
		route(r, MaterialApi::preorder, "/material/tuan/getPreorder");
		route(r, MaterialApi::createOrder, "/material/tuan/createOrder");
		route(r, MaterialApi::ordersByOwner, "/material/tuan/getOrdersByOwner");
		route(r, MaterialApi::orderDetail, "/material/tuan/getOrderDetail");
		route(r, req -> campaignMaterials(req, false), "/material/tuan/getOrderMaterials");
		route(r, req -> campaignMaterials(req, true), "/material/tuan/getPreorderMaterials");
		route(r, MaterialApi::orderMaterialById, "/material/tuan/getOrderMaterialById");
		route(r, MaterialApi::uploadCert, "/material/tuan/uploadCert");
	}

	// ---- catalogue and request templates ----

	static Object typeTree(Req r) {
		JSONObject l1 = db.type(r.need("typeCode"));
		if (l1 == null) {
			return err("没有该品类: " + r.get("typeCode"));
		}
		JSONArray out = new JSONArray();
		JSONArray l2s = l1.optJSONArray("children");
		for (int i = 0; l2s != null && i < l2s.length(); i++) {
			JSONObject t = l2s.optJSONObject(i);
			Set<String> brands = new java.util.HashSet<String>();
			for (JSONObject m : db.merchantsFor(t.optString("id"), r.city)) {
				brands.add(m.optString("brandId"));
			}
			JSONArray kids = new JSONArray();
			JSONArray l3s = t.optJSONArray("children");
			for (int k = 0; l3s != null && k < l3s.length(); k++) {
				kids.put(copy(l3s.optJSONObject(k), "id", "name"));
			}
			out.put(o("id", t.optString("id"), "name", t.optString("name"), "logo", t.optString("logo"), "brandCount",
					String.valueOf(brands.size()), "children", kids));
		}
		return o("status", "0", "types", out);
	}

	/** The request template of a type: the first of its own, its parent's or its top type's. */
	static JSONArray template(String typeId) {
		JSONObject all = db.seed.optJSONObject("reqTemplates");
		for (String t : db.typePath(typeId)) {
			if (all.has(t)) {
				return all.optJSONArray(t);
			}
		}
		return null;
	}

	/**
	 * The type's requirement form (materialTemplates of it or an ancestor): its input attributes, and
	 * each option group both as an attribute (title, multiple) and as dictData (its options).
	 */
	static JSONObject formTemplate(String typeId) {
		JSONObject all = db.seed.optJSONObject("materialTemplates");
		for (String t : db.typePath(typeId)) {
			JSONObject tmpl = all.optJSONObject(t);
			if (tmpl != null) {
				JSONObject attrs = copy(tmpl.optJSONObject("attributes")), dict = new JSONObject();
				JSONArray groups = tmpl.optJSONArray("tags");
				for (int i = 0; groups != null && i < groups.length(); i++) {
					JSONObject g = groups.optJSONObject(i);
					put(attrs, g.optString("key"), copy(g, "title", "visible", "multiple"));
					put(dict, g.optString("key"), g.optJSONArray("tagData"));
				}
				return o("attributes", attrs, "dictData", dict);
			}
		}
		return null;
	}

	/** The tag groups of the type's request template, with the requirement form when the type has one. */
	static Object reqTemplate(Req r) {
		JSONArray t = template(r.need("l3TypeId"));
		JSONObject form = formTemplate(r.get("l3TypeId"));
		if (t == null && form == null) {
			return err("没有该品类的模板");
		}
		JSONArray out = new JSONArray();
		for (int i = 0; t != null && i < t.length(); i++) {
			JSONObject g = t.optJSONObject(i);
			JSONArray opts = new JSONArray();
			for (int k = 0; k < g.optJSONArray("options").length(); k++) {
				JSONObject op = copy(g.optJSONArray("options").optJSONObject(k));
				put(op, "selected", "0");
				opts.put(op);
			}
			out.put(o("key", g.optString("key"), "name", g.optString("name"), "options", opts));
		}
		JSONObject res = o("status", "0", "tags", out);
		if (form != null) {
			put(res, "attributes", form.opt("attributes"));
			put(res, "dictData", form.opt("dictData"));
		}
		return res;
	}

	// ---- material requests and their chat groups ----

	static JSONArray parseTags(String s) {
		JSONArray a = new JSONArray();
		for (String id : DecoApi.ids(s)) {
			a.put(id);
		}
		return a;
	}

	/** The selected tags of a request, its chosen sub-types first, then per template group: key -> [{id, name}]. */
	static Map<String, JSONArray> tagGroups(JSONObject req) {
		Map<String, JSONArray> out = new LinkedHashMap<String, JSONArray>();
		JSONArray t = template(req.optString("l3TypeId"));
		if (t == null) {
			// a request from the requirement form: the tag groups of its type's form
			t = new JSONArray();
			for (String type : db.typePath(req.optString("l3TypeId"))) {
				JSONObject form = db.seed.optJSONObject("materialTemplates").optJSONObject(type);
				JSONArray groups = form == null || t.length() > 0 ? new JSONArray() : form.optJSONArray("tags");
				for (int i = 0; i < groups.length(); i++) {
					JSONObject g = groups.optJSONObject(i);
					t.put(o("key", g.optString("key"), "name", g.optString("title"), "options", g.optJSONArray("tagData")));
				}
			}
		}
		JSONArray chosen = req.optJSONArray("tags"), subTypes = new JSONArray();
		for (int c = 0; chosen != null && c < chosen.length(); c++) {
			if (db.typePath(chosen.optString(c)).indexOf(req.optString("l3TypeId")) > 0) {
				subTypes.put(o("id", chosen.optString(c), "name", db.typeName(chosen.optString(c))));
			}
		}
		if (subTypes.length() > 0) {
			out.put("subType\n品类", subTypes);
		}
		for (int i = 0; t != null && i < t.length(); i++) {
			JSONObject g = t.optJSONObject(i);
			JSONArray sel = new JSONArray();
			for (int k = 0; k < g.optJSONArray("options").length(); k++) {
				JSONObject op = g.optJSONArray("options").optJSONObject(k);
				for (int c = 0; chosen != null && c < chosen.length(); c++) {
					if (op.optString("id").equals(chosen.optString(c))) {
						sel.put(copy(op, "id", "name"));
					}
				}
			}
			if (sel.length() > 0) {
				out.put(g.optString("key") + "\n" + g.optString("name"), sel);
			}
		}
		return out;
	}

	static String groupName(String key) {
		return key.substring(key.indexOf('\n') + 1);
	}

	static int offerCount(JSONObject req) {
		int n = 0;
		for (JSONObject om : db.list("offerMaterials")) {
			n += req.optString("id").equals(om.optString("requestId")) ? 1 : 0;
		}
		return n;
	}

	/**
	 * A request of the type; from the requirement form also its option attributes (ids under each
	 * attribute's key, kept with the tags) and its size's parts (in mm under each part's key).
	 */
	static JSONObject newRequest(JSONObject owner, String typeId, Req r) {
		List<String> path = db.typePath(typeId);
		if (path.isEmpty()) {
			throw new StubServer.Bad("没有该品类: " + typeId);
		}
		JSONArray tags = parseTags(r.get("tags"));
		JSONObject form = formTemplate(typeId);
		for (java.util.Iterator<String> k = form == null ? null : form.optJSONObject("dictData").keys(); k != null && k.hasNext();) {
			for (String option : DecoApi.ids(r.get(k.next()))) {
				tags.put(option);
			}
		}
		JSONObject size = form == null ? null : form.optJSONObject("attributes").optJSONObject("size");
		JSONArray parts = size == null ? null : size.optJSONArray("attributes");
		StringBuilder mm = new StringBuilder();
		for (int i = 0; parts != null && i < parts.length(); i++) {
			String key = parts.optJSONObject(i).optString("key");
			if (r.has(key)) {
				mm.append(mm.length() > 0 ? " " : "").append(parts.optJSONObject(i).optString("name")).append(r.get(key)).append("毫米");
			}
		}
		String id = db.newId();
		JSONObject q = o("id", id, "code", "R" + id, "ownerId", owner.optString("id"), "owner", r.has("owner") ? r.get("owner") : owner.optString("name"),
				"mobile", r.has("mobile") ? r.get("mobile") : owner.optString("mobile"), "l1TypeId", path.get(path.size() - 1), "l2TypeId",
				path.size() > 1 ? path.get(path.size() - 2) : "", "l3TypeId", path.get(0), "tags", tags, "priceFrom",
				r.get("priceFrom"), "priceTo", r.get("priceTo"), "comment", r.get("comment"), "status", "1", "crtTime", Db.now(), "city", r.city,
				"userAgent", r.get("userAgent"), "imageURL", db.type(path.get(0)).optString("logo"), "attachments", new JSONArray());
		if (mm.length() > 0) {
			put(q, "size", o("title", size.optString("title"), "value", mm.toString()));
		}
		db.list("requests").add(q);
		return q;
	}

	/** Merchants in the app's city selling the type, and the owner's open chat group for it in the city if any. */
	static Object matchCount(Req r) {
		String owner = r.need("ownerId"), type = r.need("typeId");
		if (db.type(type) == null) {
			return err("没有该品类: " + type);
		}
		JSONObject res = ok("merchantCount", String.valueOf(db.merchantsFor(type, r.city).size()));
		for (JSONObject q : db.list("requests")) {
			if (owner.equals(q.optString("ownerId")) && type.equals(q.optString("l3TypeId")) && !q.optString("groupId").isEmpty()
					&& "0".equals(q.optString("groupStatus")) && r.city.equals(q.optString("city"))) {
				put(res, "group", o("groupId", q.optString("groupId"), "groupName", q.optString("groupName")));
			}
		}
		return res;
	}

	/** A request with a chat group of the owner and every matching merchant in the city. */
	static Object createGroup(Req r) {
		JSONObject owner = db.needAccount(r.need("ownerId"));
		String type = r.need("typeId");
		if (db.type(type) == null) {
			return err("没有该品类: " + type);
		}
		List<JSONObject> merchants = db.merchantsFor(type, r.city);
		if (merchants.isEmpty()) {
			return err("暂无匹配的商家");
		}
		JSONObject q = newRequest(owner, type, r);
		JSONArray members = new JSONArray();
		members.put(db.easeAccount(owner.optString("id"), "").optString("easeAccountId"));
		for (JSONObject m : merchants) {
			members.put("merchant_" + m.optString("id"));
		}
		String groupId = "g" + q.optString("id");
		put(q, "groupId", groupId);
		put(q, "groupName", "request_群" + db.typeName(q.optString("l3TypeId")) + "需求单" + q.optString("code"));
		put(q, "members", members);
		put(q, "groupStatus", "0");
		chatServerGroup(groupId, q.optString("groupName"), members);
		return o("status", "0", "group", o("groupId", groupId, "requestId", q.optString("id"), "groupName", q.optString("groupName"),
				"memberCount", members.length(), "members", members));
	}

	/**
	 * Makes the group on the chat server, owned by its first member, as the backend does through the
	 * chat service's API: the chat stand-in, when it runs in this JVM, takes it under this property.
	 */
	@SuppressWarnings("unchecked")
	static void chatServerGroup(String groupId, String groupName, JSONArray members) {
		Object entry = System.getProperties().get("stub.chat.createGroup");
		if (entry != null) {
			((java.util.function.Consumer<List<String>>) entry).accept(chatGroupArgs(groupId, groupName, members));
		}
	}

	static List<String> chatGroupArgs(String groupId, String groupName, JSONArray members) {
		List<String> args = new ArrayList<String>(java.util.Arrays.asList(groupId, groupName, members.optString(0)));
		for (int i = 0; i < members.length(); i++) {
			args.add(members.optString(i));
		}
		return args;
	}

	// The groups the backend already has (its open request groups): the chat stand-in takes them
	// under this property when it starts, as the chat server holds them from the start.
	static {
		System.getProperties().put("stub.chat.groups", (java.util.function.Supplier<List<List<String>>>) () -> {
			List<List<String>> groups = new ArrayList<List<String>>();
			synchronized (db) {
				for (JSONObject q : db.list("requests")) {
					if (!q.optString("groupId").isEmpty() && "0".equals(q.optString("groupStatus"))) {
						groups.add(chatGroupArgs(q.optString("groupId"), q.optString("groupName"), q.optJSONArray("members")));
					}
				}
			}
			return groups;
		});
	}

	/** A request for offers without a chat group. */
	static Object createRequest(Req r) {
		JSONObject owner = db.needAccount(r.need("ownerId"));
		r.need("mobile");
		String type = r.has("l3TypeId") ? r.get("l3TypeId") : r.has("typeId") ? r.get("typeId") : r.has("l2TypeId") ? r.get("l2TypeId") : r.get("l1TypeId");
		if (type.isEmpty()) {
			return err("缺少参数 typeId");
		}
		JSONObject q = newRequest(owner, type, r);
		return ok("errmsg", "", "requestId", q.optString("id"), "code", q.optString("code"));
	}

	static Object updateRequest(Req r) throws Exception {
		JSONObject q = db.must("requests", "id", r.need("id"), "需求");
		String tags = r.get("tags");
		JSONArray chosen = tags.isEmpty() ? new JSONArray() : new JSONArray(tags);
		if (chosen.length() == 0) {
			return err("请至少选择一个标签");
		}
		put(q, "tags", chosen);
		return o("status", "0");
	}

	static JSONObject needGroupRequest(Req r) {
		return db.must("requests", "groupId", r.need("groupId"), "群");
	}

	static Object deleteGroup(Req r) {
		JSONObject q = needGroupRequest(r);
		if ("1".equals(q.optString("groupStatus"))) {
			return err("群已解散");
		}
		put(q, "groupStatus", "1");
		return o("status", "0");
	}

	static Object requestByGroup(Req r) {
		JSONObject q = needGroupRequest(r);
		JSONObject a = db.account(q.optString("ownerId"));
		JSONArray tagsStr = new JSONArray();
		for (Map.Entry<String, JSONArray> g : tagGroups(q).entrySet()) {
			StringBuilder val = new StringBuilder();
			for (int i = 0; i < g.getValue().length(); i++) {
				val.append(i > 0 ? "、" : "").append(g.getValue().optJSONObject(i).optString("name"));
			}
			tagsStr.put(o("cat", groupName(g.getKey()), "val", val.toString()));
		}
		String l3 = db.typeName(q.optString("l3TypeId"));
		return o("status", "0", "request", o("id", q.optString("id"), "l3TypeId", q.optString("l3TypeId"), "l3Type", l3, "type", l3, "owner",
				q.optString("owner"), "ownerPhoto", a == null ? "" : a.optString("photo"), "tagsArr", q.optJSONArray("tags").toString(), "tagsStr",
				tagsStr));
	}

	static JSONObject requestBrief(JSONObject q) {
		JSONObject j = copy(q, "id", "code", "crtTime", "imageURL", "priceFrom", "priceTo", "l1TypeId", "l2TypeId", "l3TypeId");
		for (String l : new String[] { "l1", "l2", "l3" }) {
			put(j, l + "Type", db.typeName(q.optString(l + "TypeId")));
		}
		put(j, "l4Type", "");
		put(j, "l4TypeId", "");
		put(j, "offerCount", String.valueOf(offerCount(q)));
		return j;
	}

	static Object requestsByUser(Req r) {
		String uid = r.need("uid"), type = r.get("requestType");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject q : db.list("requests")) {
			if (uid.equals(q.optString("ownerId")) && (type.isEmpty() || type.equals(q.optString("l1TypeId")))) {
				list.add(requestBrief(q));
			}
		}
		list.sort((a, b) -> b.optString("crtTime").compareTo(a.optString("crtTime")));
		return o("status", "0", "result", o("requests", DecoApi.pageOut(r, list, 10)));
	}

	/** A request with its tags and (always, as the parser needs them) its offers and their malls. */
	static JSONObject requestDetail(JSONObject q, String code) {
		if (q == null) {
			return err("需求不存在");
		}
		if (!code.isEmpty() && !code.equals(q.optString("code"))) {
			return err("需求编号不匹配");
		}
		JSONObject j = requestBrief(q);
		for (String k : new String[] { "status", "comment" }) {
			put(j, k, q.optString(k));
		}
		put(j, "size", q.optJSONObject("size") == null ? o("title", "尺寸", "value", "") : q.optJSONObject("size"));
		put(j, "attachments", q.optJSONArray("attachments") == null ? new JSONArray() : q.optJSONArray("attachments"));
		JSONObject tags = new JSONObject();
		for (Map.Entry<String, JSONArray> g : tagGroups(q).entrySet()) {
			put(tags, g.getKey().substring(0, g.getKey().indexOf('\n')), g.getValue());
		}
		put(j, "tags", tags);
		List<JSONObject> offers = offersOf(q, "");
		return o("status", "0", "request", j, "offers", o("items", items(offers), "malls", malls(offers)));
	}

	// ---- offered materials ----

	static List<JSONObject> offersOf(JSONObject q, String mallId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject om : db.list("offerMaterials")) {
			if (q.optString("id").equals(om.optString("requestId")) && (mallId.isEmpty() || inMall(db.merchant(om.optString("merchantId")), mallId))) {
				out.add(om);
			}
		}
		out.sort((a, b) -> b.optString("submitTime").compareTo(a.optString("submitTime")));
		return out;
	}

	static boolean inMall(JSONObject m, String mallId) {
		JSONArray addrs = m == null ? null : m.optJSONArray("addresses");
		for (int i = 0; addrs != null && i < addrs.length(); i++) {
			if (mallId.equals(addrs.optJSONObject(i).optString("mallId"))) {
				return true;
			}
		}
		return false;
	}

	static JSONObject merchantBrief(JSONObject m) {
		return copy(m, "id", "logo", "name", "tel", "addresses");
	}

	static final String[] MATERIAL_FIELDS = { "name", "logo", "l1TypeId", "l2TypeId", "l3TypeId", "originPrice", "price", "model", "texture", "combo",
			"style", "structure", "softness", "stock", "deliveryInstall", "postSales", "size", "tags", "images", "brandId", "brandName", "merchantId" };

	/** A material as offered: the material's fields with the offer's id, price, time and mark. */
	static JSONObject item(JSONObject om) {
		JSONObject mat = db.material(om.optString("materialId"));
		JSONObject j = mat == null ? new JSONObject() : copy(mat, MATERIAL_FIELDS);
		put(j, "id", om.optString("id"));
		put(j, "materialId", om.optString("materialId"));
		put(j, "price", om.optString("price"));
		put(j, "submitTime", om.optString("submitTime"));
		put(j, "favorite", om.optString("favorite", "0"));
		put(j, "l3Type", mat == null ? "" : db.typeName(mat.optString("l3TypeId")));
		JSONObject m = db.merchant(om.optString("merchantId"));
		put(j, "merchantId", om.optString("merchantId"));
		put(j, "merchant", m == null ? o("id", om.optString("merchantId")) : merchantBrief(m));
		return j;
	}

	static JSONArray items(List<JSONObject> offers) {
		JSONArray a = new JSONArray();
		for (JSONObject om : offers) {
			a.put(item(om));
		}
		return a;
	}

	static JSONArray malls(List<JSONObject> offers) {
		Map<String, JSONObject> out = new LinkedHashMap<String, JSONObject>();
		for (JSONObject om : offers) {
			JSONObject m = db.merchant(om.optString("merchantId"));
			JSONArray addrs = m == null ? null : m.optJSONArray("addresses");
			for (int i = 0; addrs != null && i < addrs.length(); i++) {
				JSONObject a = addrs.optJSONObject(i);
				out.put(a.optString("mallId"), o("id", a.optString("mallId"), "name", a.optString("mallName")));
			}
		}
		return arr(new ArrayList<JSONObject>(out.values()));
	}

	static JSONObject offerList(Req r, List<JSONObject> offers, boolean paged) {
		String fav = r.get("favorite");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject om : offers) {
			if (!"1".equals(fav) || "1".equals(om.optString("favorite"))) {
				list.add(om);
			}
		}
		int size = r.size(10);
		List<JSONObject> shown = paged ? StubServer.page(list, r.offset(size), size) : list;
		return o("status", "0", "items", items(shown), "malls", malls(list));
	}

	/** Offers of one request (requestId, filtered by mallId), or offers a merchant made to an owner. */
	static Object offersByMerchant(Req r) {
		if (r.has("requestId")) {
			JSONObject q = db.must("requests", "id", r.get("requestId"), "需求");
			return offerList(r, offersOf(q, r.get("mallId")), true);
		}
		JSONObject m = db.needMerchant(r.need("merchantId"));
		String owner = r.get("ownerId");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject om : db.list("offerMaterials")) {
			JSONObject q = db.request(om.optString("requestId"));
			if (m.optString("id").equals(om.optString("merchantId")) && q != null && (owner.isEmpty() || owner.equals(q.optString("ownerId")))) {
				list.add(om);
			}
		}
		list.sort((a, b) -> b.optString("submitTime").compareTo(a.optString("submitTime")));
		return offerList(r, list, r.has("fromIndex") || r.has("pageNum"));
	}

	static Object offersByGroup(Req r) {
		return offerList(r, offersOf(needGroupRequest(r), ""), true);
	}

	/** Marks (favourite "1") or unmarks offered materials; ids comma-separated. */
	static Object mark(Req r, String fav) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (String id : DecoApi.ids(r.need("ids"))) {
			found.add(db.must("offerMaterials", "id", id, "报价商品"));
		}
		for (JSONObject om : found) {
			put(om, "favorite", fav);
		}
		return o("status", "0");
	}

	/** A material in the shape of an offer detail, with its type's attribute and tag template. */
	static JSONObject materialDetail(JSONObject mat, JSONObject over) {
		JSONObject j = copy(mat, MATERIAL_FIELDS);
		put(j, "id", mat.optString("id"));
		put(j, "l3Type", db.typeName(mat.optString("l3TypeId")));
		put(j, "favorite", "0");
		put(j, "orderId", "");
		if (over != null) {
			for (java.util.Iterator<String> it = over.keys(); it.hasNext();) {
				String k = it.next();
				put(j, k, over.opt(k));
			}
		}
		JSONObject m = db.merchant(mat.optString("merchantId"));
		if (m != null) {
			put(j, "merchant", merchantBrief(m));
		}
		JSONObject res = o("status", "0", "material", j);
		JSONObject all = db.seed.optJSONObject("materialTemplates");
		for (String t : db.typePath(mat.optString("l3TypeId"))) {
			JSONObject tmpl = all.optJSONObject(t);
			if (tmpl != null) {
				put(res, "attributes", tmpl.optJSONObject("attributes"));
				put(res, "tags", tmpl.optJSONArray("tags"));
				break;
			}
		}
		return res;
	}

	static Object materialById(Req r) {
		return materialDetail(db.must("materials", "id", r.need("id"), "商品"), null);
	}

	static Object offerById(Req r) {
		JSONObject om = db.must("offerMaterials", "id", r.need("id"), "报价商品");
		JSONObject mat = db.must("materials", "id", om.optString("materialId"), "商品");
		return materialDetail(mat, o("id", om.optString("id"), "price", om.optString("price"), "favorite", om.optString("favorite", "0"),
				"materialId", mat.optString("id"), "submitTime", om.optString("submitTime")));
	}

	static Object materialsByMerchant(Req r) {
		JSONObject m = db.needMerchant(r.need("merchantId"));
		String published = r.get("published");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject mat : db.list("materials")) {
			if (m.optString("id").equals(mat.optString("merchantId")) && (published.isEmpty() || published.equals(mat.optString("published")))) {
				list.add(copy(mat, "id", "name", "logo", "originPrice", "price"));
			}
		}
		return o("status", "0", "result", o("materials", DecoApi.pageOut(r, list, 10)));
	}

	/** Pictures of published materials of the group's requested type, for reference in the chat. */
	static Object refImages(Req r) {
		JSONObject q = needGroupRequest(r);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject mat : db.list("materials")) {
			if ("1".equals(mat.optString("published")) && db.typePath(mat.optString("l3TypeId")).contains(q.optString("l3TypeId"))) {
				JSONArray imgs = mat.optJSONArray("images");
				for (int i = 0; imgs != null && i < imgs.length(); i++) {
					list.add(o("name", mat.optString("name"), "url", imgs.optJSONObject(i).optString("url")));
				}
			}
		}
		return o("status", "0", "result", o("images", DecoApi.pageOut(r, list, 10)));
	}

	// ---- chat accounts and groups ----

	static Object accounts(Req r) {
		JSONArray merchants = new JSONArray(), owners = new JSONArray();
		for (String ease : DecoApi.ids(r.get("easeIds"))) {
			if (ease.startsWith("merchant_")) {
				JSONObject m = db.merchant(ease);
				if (m != null) {
					merchants.put(o("id", ease, "name", m.optString("name"), "photo", m.optString("logo")));
				}
			} else {
				JSONObject a = db.accountByEase(ease);
				if (a != null) {
					owners.put(o("id", ease, "name", a.optString("name"), "photo", a.optString("photo")));
				}
			}
		}
		return o("status", "0", "merchants", merchants, "owners", owners);
	}

	/** Status of a groupon group (type 2, open while the campaign is), a public group (type 1) or a request group (type 3). */
	static Object groupStatus(Req r) {
		String id = r.need("groupId");
		JSONObject c = db.campaign(id);
		if (c != null) {
			return o("status", "0", "groupStatus", campaignOpen(c) ? "0" : "1", "type", "2", "bulletin", c.optJSONObject("bulletin"));
		}
		if (db.find("publicGroups", "groupId", id) != null) {
			return o("status", "0", "groupStatus", "0", "type", "1");
		}
		JSONObject q = db.requestByGroup(id);
		if (q != null) {
			return o("status", "0", "groupStatus", q.optString("groupStatus"), "type", "3");
		}
		return err("群不存在");
	}

	static Object publicGroups(Req r) {
		JSONArray out = new JSONArray();
		for (JSONObject g : db.list("publicGroups")) {
			if (HomeApi.inCity(r, g.optString("city"))) {
				out.put(copy(g, "groupId", "groupSubject", "welcomeText", "type"));
			}
		}
		for (JSONObject c : db.list("campaigns")) {
			if (HomeApi.inCity(r, c.optString("city")) && campaignOpen(c)) {
				out.put(o("groupId", c.optString("groupId"), "groupSubject", c.optString("name"), "welcomeText", c.optString("welcomeText"), "type", "2"));
			}
		}
		return o("status", "0", "result", out);
	}

	static Object logChat(Req r) {
		db.chatLogs.add(o("type", r.get("type"), "groupId", r.need("groupId"), "merchantId", r.get("merchantId"), "time", Db.now()));
		return o("status", "0");
	}

	// ---- merchants ----

	static JSONObject merchantOut(JSONObject m) {
		JSONObject j = copy(m, "id", "desc", "logo", "name", "tel", "mobile", "brandId", "brandName", "certStatus", "cityCode", "cityName",
				"permission", "share", "addresses", "brands", "commitment");
		JSONArray types = new JSONArray();
		JSONArray ids = m.optJSONArray("materialTypes");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			types.put(o("l3TypeId", ids.optString(i), "l3Type", db.typeName(ids.optString(i))));
		}
		put(j, "materialTypes", types);
		return j;
	}

	/** Merchants that may join the group: those selling the request's type, or a campaign's merchants. */
	static Object merchantsByGroup(Req r) {
		String id = r.need("groupId");
		List<JSONObject> ms = new ArrayList<JSONObject>();
		JSONObject c = db.campaign(id);
		if (c != null) {
			JSONArray cm = c.optJSONArray("merchants");
			for (int i = 0; cm != null && i < cm.length(); i++) {
				JSONObject m = db.merchant(cm.optJSONObject(i).optString("merchantId"));
				if (m != null) {
					ms.add(m);
				}
			}
		} else {
			JSONObject q = needGroupRequest(r);
			ms = db.merchantsFor(q.optString("l3TypeId"), q.optString("city"));
		}
		JSONArray out = new JSONArray();
		for (JSONObject m : ms) {
			out.put(o("id", m.optString("id"), "name", m.optString("name"), "logo", m.optString("logo"), "tel", m.optString("tel"), "brandName",
					m.optString("brandName"), "randId", m.optString("brandId"), "easeAccountId", "merchant_" + m.optString("id")));
		}
		return o("status", "0", "merchants", out);
	}

	/** Names and logos by merchant id, asked by id or by chat account ("merchant_1001"). */
	static Object merchantsByIds(Req r) {
		JSONObject out = new JSONObject();
		for (String id : DecoApi.ids(r.need("merchantIds"))) {
			JSONObject m = db.merchant(id);
			if (m != null) {
				put(out, m.optString("id"), o("name", m.optString("name"), "logo", m.optString("logo")));
			}
		}
		return o("status", "0", "merchants", out);
	}

	// ---- groupon campaigns and orders ----

	static boolean campaignOpen(JSONObject c) {
		String due = c.optString("orderDueTime");
		return "0".equals(c.optString("status")) && (due.isEmpty() || due.compareTo(Db.now()) >= 0);
	}

	static JSONObject needCampaign(Req r) {
		return db.must("campaigns", "groupId", r.need("groupId"), "团购活动");
	}

	static JSONObject campaignMerchant(JSONObject c, String merchantId) {
		JSONObject m = db.needMerchant(merchantId);
		JSONArray cm = c.optJSONArray("merchants");
		for (int i = 0; cm != null && i < cm.length(); i++) {
			if (m.optString("id").equals(cm.optJSONObject(i).optString("merchantId"))) {
				return cm.optJSONObject(i);
			}
		}
		throw new StubServer.Bad("该商家未参加本次团购");
	}

	static Object campaignDetail(Req r) {
		JSONObject c = needCampaign(r);
		JSONObject j = copy(c, "address", "bannerImageUrl", "groupId", "groupType", "orderDueTime", "orderStartTime", "startTime", "webUrl", "name",
				"desc", "logo", "content", "process");
		Map<String, JSONArray> brands = new LinkedHashMap<String, JSONArray>();
		JSONArray cm = c.optJSONArray("merchants");
		for (int i = 0; cm != null && i < cm.length(); i++) {
			JSONObject m = db.merchant(cm.optJSONObject(i).optString("merchantId"));
			String type = cm.optJSONObject(i).optString("type");
			if (m != null) {
				if (!brands.containsKey(type)) {
					brands.put(type, new JSONArray());
				}
				brands.get(type).put(copy(m, "id", "name", "logo"));
			}
		}
		JSONArray b = new JSONArray();
		for (Map.Entry<String, JSONArray> e : brands.entrySet()) {
			b.put(o("type", e.getKey(), "merchants", e.getValue()));
		}
		put(j, "brands", b);
		// the campaign's chat group holds its merchants; users join it from the app
		JSONArray members = new JSONArray();
		for (int i = 0; cm != null && i < cm.length(); i++) {
			members.put("merchant_" + cm.optJSONObject(i).optString("merchantId"));
		}
		chatServerGroup(c.optString("groupId"), c.optString("name"), members);
		return o("status", "0", "result", j);
	}

	/** The merchant of an order as the order parsers read it, with the campaign's materials. */
	static JSONObject orderMerchant(JSONObject c, JSONObject m, JSONObject deal) {
		JSONArray mats = new JSONArray();
		for (JSONObject cm : campaignMaterialsOf(c, m.optString("id"))) {
			JSONObject mat = db.material(cm.optString("materialId"));
			mats.put(o("materialId", cm.optString("materialId"), "logo", mat == null ? "" : mat.optString("logo")));
		}
		return o("id", m.optString("id"), "name", m.optString("name"), "logo", m.optString("logo"), "mobile", m.optString("mobile"), "commitment",
				deal == null ? m.optString("commitment") : deal.optString("commitment", m.optString("commitment")), "materials", mats);
	}

	static Object preorder(Req r) {
		JSONObject c = needCampaign(r);
		if (!campaignOpen(c)) {
			return err("该团购活动已结束，敬请期待下次团购！");
		}
		JSONObject deal = campaignMerchant(c, r.need("merchantId"));
		JSONObject m = db.needMerchant(r.get("merchantId"));
		return o("status", "0", "order", o("title", deal.optString("title"), "originPrice", deal.optString("originPrice"), "preferential",
				deal.optString("preferential"), "price", deal.optString("price"), "merchant", orderMerchant(c, m, deal)));
	}

	/** A groupon order (unpaid, status 1) with its bill and a verification code. */
	static Object createOrder(Req r) {
		JSONObject a = db.needAccount(r.need("ownerId"));
		JSONObject c = needCampaign(r);
		String owner = r.need("owner"), mobile = r.need("ownerMobile");
		if (!campaignOpen(c)) {
			return err("该团购活动已结束，敬请期待下次团购！");
		}
		JSONObject deal = campaignMerchant(c, r.need("merchantId"));
		JSONObject m = db.needMerchant(r.get("merchantId"));
		String orderId = db.newId(), billId = db.newId(), code = db.digits(6);
		db.list("bills").add(o("Deco_Bill_Id", billId, "Deco_Bill_SN", "SN" + billId, "Deco_Bill_Subject", deal.optString("title"), "Deco_Bill_Desc",
				c.optString("name"), "Deco_Bill_Amount", deal.optString("price"), "Deco_Bill_ActualAmt", deal.optString("price"), "Deco_Bill_Discount",
				"0", "Deco_Bill_Category", "TG", "Deco_Bill_Type", "tuan", "Deco_Bill_Status", "待支付", "Deco_Bill_PayStatus", "0",
				"Deco_Bill_PayTime", "", "Deco_Bill_CrtTime", Db.now(), "Deco_Bill_Merchant", m.optString("name"), "userId", a.optString("id"),
				"orderId", orderId));
		db.list("tuanOrders").add(o("orderId", orderId, "groupId", c.optString("groupId"), "merchantId", m.optString("id"), "ownerId",
				a.optString("id"), "owner", owner, "ownerMobile", mobile, "message", r.get("message"), "title", deal.optString("title"), "price",
				deal.optString("price"), "originPrice", deal.optString("originPrice"), "preferential", deal.optString("preferential"), "orderStatus",
				"1", "code", code, "billId", billId, "orderTime", Db.now(), "payTime", "", "completeTime", "", "cancelTime", "", "refundTime", "",
				"transAmt", "", "certUploaded", "0", "images", new JSONArray()));
		return o("status", "0", "orderId", orderId, "billId", billId, "code", code);
	}

	static JSONObject orderOut(JSONObject order) {
		JSONObject j = copy(order);
		JSONObject c = db.campaign(order.optString("groupId"));
		JSONObject m = db.merchant(order.optString("merchantId"));
		JSONObject deal = null;
		JSONArray cm = c == null ? null : c.optJSONArray("merchants");
		for (int i = 0; cm != null && i < cm.length(); i++) {
			if (order.optString("merchantId").equals(cm.optJSONObject(i).optString("merchantId"))) {
				deal = cm.optJSONObject(i);
			}
		}
		put(j, "merchant", m == null ? o("id", order.optString("merchantId")) : orderMerchant(c, m, deal));
		if ("1".equals(order.optString("orderStatus")) && c != null) {
			// an unpaid order is cancelled when its campaign's ordering ends: the app counts down to it
			put(j, "cancelTime", c.optString("orderDueTime"));
		}
		return j;
	}

	/** An unpaid order whose campaign's ordering has ended is cancelled (status 4) at that end, when read. */
	static JSONObject expire(JSONObject order) {
		JSONObject c = db.campaign(order.optString("groupId"));
		if ("1".equals(order.optString("orderStatus")) && c != null && c.optString("orderDueTime").compareTo(Db.now()) < 0) {
			put(order, "orderStatus", "4");
			put(order, "cancelTime", c.optString("orderDueTime"));
		}
		return order;
	}

	/** The owner's orders with the given status (1 unpaid, 2 paid, 3 done, 4 cancelled, 5 refunded), newest first. */
	static Object ordersByOwner(Req r) {
		String owner = r.need("ownerId"), status = r.get("status");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject order : db.list("tuanOrders")) {
			expire(order);
			if (owner.equals(order.optString("ownerId")) && (status.isEmpty() || status.equals(order.optString("orderStatus")))) {
				list.add(order);
			}
		}
		list.sort((a, b) -> b.optString("orderTime").compareTo(a.optString("orderTime")));
		int size = r.size(10);
		JSONArray out = new JSONArray();
		for (JSONObject order : StubServer.page(list, r.offset(size), size)) {
			out.put(orderOut(order));
		}
		return o("status", "0", "result", o("orders", out, "total", list.size()));
	}

	static Object orderDetail(Req r) {
		JSONObject order = expire(db.must("tuanOrders", "orderId", r.need("id"), "订单"));
		if (!order.optString("code").equals(r.need("code"))) {
			return err("订单验证码不匹配");
		}
		return o("status", "0", "order", orderOut(order));
	}

	static List<JSONObject> campaignMaterialsOf(JSONObject c, String merchantId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray mats = c == null ? null : c.optJSONArray("materials");
		for (int i = 0; mats != null && i < mats.length(); i++) {
			if (merchantId.equals(mats.optJSONObject(i).optString("merchantId"))) {
				out.add(mats.optJSONObject(i));
			}
		}
		return out;
	}

	/**
	 * The owner's voucher of a paid or done order: the amount paid to the merchant and a photo of
	 * the receipt. A paid order is done with it.
	 */
	static Object uploadCert(Req r) {
		JSONObject order = db.must("tuanOrders", "orderId", r.need("id"), "订单");
		if (!order.optString("code").equals(r.need("code"))) {
			return err("订单验证码不匹配");
		}
		String status = order.optString("orderStatus"), amount = r.need("transAmt");
		if (!"2".equals(status) && !"3".equals(status)) {
			return err("订单未付款");
		}
		byte[] img;
		try {
			img = java.util.Base64.getDecoder().decode(r.need("imagedata"));
		} catch (IllegalArgumentException e) {
			return err("图片数据无法解码");
		}
		String imageId = db.newId(), path = "/img/cert" + imageId + "." + r.get("imageType");
		db.uploads.put(path, img);
		order.optJSONArray("images").put(o("id", imageId, "orderId", order.optString("orderId"), "url", "http://api.shop.example" + path));
		put(order, "transAmt", amount);
		put(order, "certUploaded", "1");
		if ("2".equals(status)) {
			put(order, "orderStatus", "3");
			put(order, "completeTime", Db.now());
		}
		return o("status", "0");
	}

	/** The campaign prices of the merchant's materials, for an order (orderId) or before ordering (groupId, merchantId). */
	static Object campaignMaterials(Req r, boolean preorder) {
		JSONObject c;
		String merchantId;
		if (preorder) {
			c = needCampaign(r);
			merchantId = db.needMerchant(r.need("merchantId")).optString("id");
			campaignMerchant(c, merchantId);
		} else {
			JSONObject order = db.must("tuanOrders", "orderId", r.need("orderId"), "订单");
			c = db.campaign(order.optString("groupId"));
			merchantId = order.optString("merchantId");
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject cm : campaignMaterialsOf(c, merchantId)) {
			JSONObject mat = db.material(cm.optString("materialId"));
			list.add(o("id", preorder ? cm.optString("materialId") : cm.optString("id"), "materialId", cm.optString("materialId"), "title",
					mat == null ? "" : mat.optString("name"), "logo", mat == null ? "" : mat.optString("logo"), "price", cm.optString("price"),
					"originPrice", cm.optString("originPrice")));
		}
		return o("status", "0", "result", o("materials", DecoApi.pageOut(r, list, 10)));
	}

	/** A campaign material (by its campaign entry id) with the campaign price. */
	static Object orderMaterialById(Req r) {
		String id = r.need("id");
		for (JSONObject c : db.list("campaigns")) {
			JSONArray mats = c.optJSONArray("materials");
			for (int i = 0; mats != null && i < mats.length(); i++) {
				JSONObject cm = mats.optJSONObject(i);
				if (id.equals(cm.optString("id"))) {
					JSONObject mat = db.must("materials", "id", cm.optString("materialId"), "商品");
					return materialDetail(mat, o("id", cm.optString("id"), "materialId", mat.optString("id"), "price", cm.optString("price"),
							"originPrice", cm.optString("originPrice")));
				}
			}
		}
		return err("团购商品不存在: " + id);
	}
}
