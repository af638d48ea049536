// Stand-in backend: cities, the home page, news, open houses and the package C pages.
package stub;

import static stub.StubServer.arr;
import static stub.StubServer.copy;
import static stub.StubServer.db;
import static stub.StubServer.o;
import static stub.StubServer.ok;
import static stub.StubServer.route;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeApi {

	static void register(Map<String, StubServer.H> r) {
		route(r, HomeApi::cities, "/suggest/allsite");
		route(r, HomeApi::home, "/home_page/mobile1");
		route(r, HomeApi::openHouses, "/camera/getOpenHouseList");
		route(r, HomeApi::news, "/home_page/getNews");
		route(r, HomeApi::branches, "/home_page/get3kjBranches");
		route(r, HomeApi::packageIndex, "/project_public/getCIndex4M");
		route(r, HomeApi::skus, "/project_public/getCSkus4M");
		route(r, req -> o("status", "success", "result", db.seed.optJSONObject("packageC").optJSONArray("addedItems")),
				"/project_public/getCAddedItems4M");
		route(r, req -> o("status", "success", "result", db.seed.optJSONObject("packageC").optJSONArray("workers")),
				"/project_public/getCWorkers4M");
	}

	/** True when the record's city is the one the app sent in its Msite header (or none was sent). */
	static boolean inCity(Req r, String code) {
		return r.city.isEmpty() || r.city.equals(code);
	}

	static Object cities(Req r) {
		JSONArray online = new JSONArray(), coming = new JSONArray();
		for (JSONObject c : db.list("cities")) {
			("online".equals(c.optString("status")) ? online : coming).put(copy(c, "City_Code", "City_Name"));
		}
		return ok("data", o("online", online, "coming", coming));
	}

	static Object home(Req r) {
		List<JSONObject> leaders = new ArrayList<JSONObject>();
		for (JSONObject l : db.list("leaders")) {
			if (inCity(r, l.optString("city"))) {
				leaders.add(l);
			}
		}
		DecoApi.sortDesc(leaders, "Deco_ReqDispatchIndicator_3MonthGrade");
		JSONArray leaderList = new JSONArray();
		for (JSONObject l : StubServer.page(leaders, 0, 4)) {
			leaderList.put(DecoApi.leaderOut(l, ""));
		}
		JSONArray cases = new JSONArray();
		for (JSONObject p : StubServer.page(DecoApi.cases(r, "1", null), 0, 4)) {
			JSONObject t = p.optJSONObject("template");
			cases.put(o("Deco_Template_Id", t.optString("Deco_Template_Id"), "Deco_Template_Thumbnail", t.optString("Deco_Template_Thumbnail"),
					"Deco_Template_DesignStyle", t.optString("Deco_Template_DesignStyle"), "Deco_Proj_HouseType", p.optString("Deco_Proj_HouseType"),
					"Deco_Proj_Area", p.optString("Deco_Proj_Area"), "Deco_Proj_Id", p.optString("Deco_Proj_Id")));
		}
		JSONArray news = new JSONArray();
		for (JSONObject n : StubServer.page(newsFor(r), 0, 3)) {
			news.put(n);
		}
		return ok("data", o("leaderList", leaderList, "designCaseList", cases, "newsList", news, "banner", db.seed.optJSONObject("banner")));
	}

	static List<JSONObject> newsFor(Req r) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject n : db.list("news")) {
			if (n.optString("city").isEmpty() || inCity(r, n.optString("city"))) {
				out.add(n);
			}
		}
		out.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
		return out;
	}

	static Object news(Req r) {
		return ok("newsList", arr(newsFor(r)));
	}

	/** Open construction sites that have a camera: one entry per project, in the app's city. */
	static Object openHouses(Req r) {
		JSONArray out = new JSONArray();
		for (JSONObject p : db.list("projects")) {
			if (!p.optString("camera").isEmpty() && "1".equals(p.optString("Deco_ProjAudit_OpenStatus")) && inCity(r, p.optString("city"))) {
				out.put(o("accesstoken", p.optString("camera"), "projId", p.optString("Deco_Proj_Id")));
			}
		}
		return ok("data", out);
	}

	static Object branches(Req r) {
		return ok("branches", arr(db.list("branches")));
	}

	static Object packageIndex(Req r) {
		JSONObject c = db.seed.optJSONObject("packageC");
		return o("status", "success", "result", o("services", c.optJSONArray("services"), "designs", c.optJSONArray("designs")));
	}

	/** Brands and SKUs of one package C service (cat = serviceId). */
	static Object skus(Req r) {
		String cat = r.need("cat");
		JSONArray list = db.seed.optJSONObject("packageC").optJSONObject("skus").optJSONArray(cat);
		if (list == null) {
			throw new StubServer.Bad("没有该服务: " + cat);
		}
		return o("status", "success", "result", list);
	}
}
