// Stand-in backend: leaders, design tags and cases, projects with diaries and audits, favourites,
// comments and grades; the user's own projects with the leaders' offers and bids, requirements,
// and reservations (opportunities) with their bills.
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
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class DecoApi {

	/**
	 * Maps the sortType parameter to the numeric leader field that lists are sorted on, largest
	 * first; "2" and any unknown value are absent and fall back to the "1" entry in leaderList.
	 */
	static final Map<String, String> LEADER_SORT = StubServer.map("1", "Deco_ReqDispatchIndicator_3MonthGrade", "3",
			"Deco_LeaderTag_QualityRating", "4", "Deco_LeaderTag_ServiceRating", "5", "Deco_Leader_ProjNum");

	/**
	 * Each route pairs a path with a handler; the four favourite paths share setFav, whose two
	 * flags choose leader or project and set or cancel.
	 */
	static void register(Map<String, StubServer.H> r) {
		route(r, DecoApi::allTags, "/design_tag/getAllTag");
		route(r, DecoApi::leaderList, "/leader_public/getLeaderList");
		route(r, DecoApi::leaderDetail, "/leader_public/getLeaderDetails");
		route(r, DecoApi::leaderScores, "/leader_public/getLeaderScoreList");
		route(r, DecoApi::caseList, "/design_template/getCaseList");
		route(r, DecoApi::projectDetail, "/project_public/getPrjDetail");
		route(r, DecoApi::projectsByLeader, "/project_public/getProjectListByLeader");
		route(r, DecoApi::gradesByLeader, "/project_public/getProjectCommentListByLeader");
		route(r, DecoApi::diary, "/project_public/listDiary4M");
		route(r, DecoApi::newDiary, "/project_public/newDiary4M");
		route(r, DecoApi::grade, "/project_public/newGrade2");
		route(r, DecoApi::comments, "/comment/listCommentsBase");
		route(r, DecoApi::newComment, "/comment/newComment");
		route(r, DecoApi::commentsByLeader, "/comment/getCommentListByLeader");
		route(r, req -> setFav(req, true, true), "/favorite/setFavoriteLeader");
		route(r, req -> setFav(req, true, false), "/favorite/cancelFavoriteLeader");
		route(r, req -> setFav(req, false, true), "/favorite/setFavoriteProject");
		route(r, req -> setFav(req, false, false), "/favorite/cancelFavoriteProject");
		route(r, DecoApi::favLeaders, "/favorite/getFavoriteLeaders4M");
		route(r, DecoApi::favProjects, "/favorite/getFavoriteProjects4M");
		// the user's projects, offers and requirements
		route(r, DecoApi::myProjects, "/request/getPrjListByUserId4M");
		route(r, DecoApi::myProjectDetail, "/request/getPrjDetailById4M");
		route(r, DecoApi::offers, "/request/getPrjOffersById4M");
		route(r, DecoApi::offersByIds, "/request/getOfferByIds");
		route(r, DecoApi::updateBid, "/request/updateBidStat");
		route(r, DecoApi::genReqDetail, "/requirement/genReqDetail");
		route(r, DecoApi::createReq, "/request/createReq");
		route(r, DecoApi::socSuggest, "/suggest/soc");
		route(r, DecoApi::openRequests, "/request/getOpenRequestsByOwnerId");
		route(r, DecoApi::assignLeaders, "/request/assignLeadersToReq");
		route(r, DecoApi::auditData, "/audit/get_check_data2");
		route(r, DecoApi::auditConfig, "/audit/configuration");
		route(r, DecoApi::auditFile, "/audit/get_file");
		route(r, DecoApi::createOpportunity, "/opportunity/createOrder");
		route(r, DecoApi::checkOpportunity, "/opportunity/checkOrder");
	}

	// ---- helpers ----

	static double dbl(JSONObject j, String k) {
		// A missing field gives "", which fails to parse, so missing, empty and non-numeric values
		// all count as 0 and such records sort as zero instead of failing the request.
		try {
			return Double.parseDouble(j.optString(k).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static void sortDesc(List<JSONObject> l, String key) {
		// b and a are swapped in the comparator to sort largest first; List.sort is stable, so
		// ties keep their seed order.
		l.sort((a, b) -> Double.compare(dbl(b, key), dbl(a, key)));
	}

	/** Ids from "1,2,3" (also tolerating brackets, quotes and blanks). */
	static Set<String> ids(String s) {
		// LinkedHashSet keeps first-seen order and drops repeats: "[\"3\", 1,3]" is stripped to
		// "3,1,3" and gives {3, 1}; an empty string splits to one empty piece, which is skipped,
		// so it yields an empty set.
		Set<String> out = new LinkedHashSet<String>();
		for (String x : s.replaceAll("[\\[\\]\"' ]", "").split("[,;|]")) {
			if (!x.isEmpty()) {
				out.add(x);
			}
		}
		return out;
	}

	/**
	 * True when every wanted id is in have; an empty want set passes even when have is null, while
	 * a null have with any wanted id fails.
	 */
	static boolean hasAll(JSONArray have, Set<String> want) {
		for (String w : want) {
			boolean found = false;
			for (int i = 0; have != null && i < have.length(); i++) {
				found |= w.equals(have.optString(i));
			}
			if (!found) {
				return false;
			}
		}
		return true;
	}

	/** The public fields of a record: those whose names start with a capital letter. */
	static JSONObject pub(JSONObject j) {
		// Lower-case keys such as offers, template, diary or comments stay internal, so pub
		// decides what every response exposes of a stored record.
		JSONObject out = new JSONObject();
		for (Iterator<String> it = j.keys(); it.hasNext();) {
			String k = it.next();
			if (!k.isEmpty() && Character.isUpperCase(k.charAt(0))) {
				put(out, k, j.opt(k));
			}
		}
		return out;
	}

	/**
	 * The same shape is used in leader lists, details, favourites, project details and offers,
	 * with the favourite flag and the offer count worked out per call.
	 */
	static JSONObject leaderOut(JSONObject l, String userId) {
		JSONObject out = pub(l);
		String id = l.optString("Deco_Leader_Id");
		// db.fav stores an empty map for a user it has not seen, so this read also registers the
		// user id, including an empty one.
		put(out, "Deco_Leader_Fav", db.fav(db.favLeaders, userId).containsKey(id) ? "1" : "0");
		if (!out.has("Deco_Leader_Warranty")) {
			put(out, "Deco_Leader_Warranty", l.optString("Deco_Leader_Total_Warranty"));
		}
		// Counts each offer naming this leader across all projects, private ones included,
		// whatever the offer's status.
		int offers = 0;
		for (JSONObject p : db.list("projects")) {
			JSONArray os = p.optJSONArray("offers");
			for (int i = 0; os != null && i < os.length(); i++) {
				if (id.equals(os.optJSONObject(i).optString("Deco_Offer_Leader_Id"))) {
					offers++;
				}
			}
		}
		put(out, "Deco_Offer_Count", String.valueOf(offers));
		return out;
	}

	/** A project's public fields plus its cover picture. */
	static JSONObject projectOut(JSONObject p) {
		// The cover is taken in order: a stored Deco_Post_ImgURL, else the template thumbnail,
		// else the url of the first ldrImgs entry, else an empty string.
		JSONObject out = pub(p);
		JSONObject t = p.optJSONObject("template");
		if (!out.has("Deco_Post_ImgURL")) {
			String cover = t != null ? t.optString("Deco_Template_Thumbnail") : "";
			JSONArray imgs = p.optJSONArray("ldrImgs");
			if (cover.isEmpty() && imgs != null && imgs.length() > 0) {
				cover = imgs.optJSONObject(0).optString("url");
			}
			put(out, "Deco_Post_ImgURL", cover);
		}
		if (t != null) {
			put(out, "Deco_Template_Thumbnail", t.optString("Deco_Template_Thumbnail"));
			put(out, "Deco_Template_DesignStyle", t.optString("Deco_Template_DesignStyle"));
		}
		// When the project has a leader, these four leader fields overwrite any same-named project
		// fields.
		JSONObject l = db.leader(p.optString("Deco_Proj_Deco_Leader_Id"));
		if (l != null) {
			for (String k : new String[] { "Deco_Leader_Id", "Deco_Leader_Name", "Deco_Leader_HeadPhoto", "Deco_Leader_Mobile" }) {
				put(out, k, l.optString(k));
			}
		}
		return out;
	}

	/**
	 * grade stores the detail as an object and createReq stores "", so only projects graded
	 * through grade or seeded with a detail text starting with "{" count.
	 */
	static boolean graded(JSONObject p) {
		Object d = p.opt("Deco_Proj_ScoreDetail");
		return d instanceof JSONObject || (d instanceof String && ((String) d).startsWith("{"));
	}

	/**
	 * Returns private projects too; callers that list them publicly filter on the private flag
	 * themselves.
	 */
	static List<JSONObject> leaderProjects(String leaderId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject p : db.list("projects")) {
			if (leaderId.equals(p.optString("Deco_Proj_Deco_Leader_Id"))) {
				out.add(p);
			}
		}
		return out;
	}

	/**
	 * defSize is handed to r.size as the default page size, and the offset is worked out from the
	 * size that results.
	 */
	static JSONArray pageOut(Req r, List<JSONObject> l, int defSize) {
		int size = r.size(defSize);
		return arr(StubServer.page(l, r.offset(size), size));
	}

	// ---- leaders and design tags ----

	static Object allTags(Req r) {
		JSONArray out = new JSONArray();
		for (JSONObject t : db.list("tags")) {
			// Without a display parameter every tag is returned; with one, only tags whose display
			// value matches it exactly.
			if (!r.has("display") || r.get("display").equals(t.optString("Deco_DesignTag_Display"))) {
				out.put(t);
			}
		}
		return o("status", "0", "data", out);
	}

	static Object leaderList(Req r) {
		// An empty tags parameter yields an empty set, which hasAll passes, and an empty wd skips
		// the name test, so both filters are optional.
		Set<String> tags = ids(r.get("tags"));
		String wd = r.get("wd");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject l : db.list("leaders")) {
			if (HomeApi.inCity(r, l.optString("city")) && hasAll(l.optJSONArray("tags"), tags)
					&& (wd.isEmpty() || l.optString("Deco_Leader_Name").contains(wd))) {
				list.add(l);
			}
		}
		// A missing or unknown sortType falls back to the "1" key.
		String key = LEADER_SORT.get(r.get("sortType"));
		sortDesc(list, key == null ? LEADER_SORT.get("1") : key);
		int size = r.size(10);
		JSONArray out = new JSONArray();
		for (JSONObject l : StubServer.page(list, r.offset(size), size)) {
			out.put(leaderOut(l, r.get("userId")));
		}
		// total is the count of all matching leaders before paging, so the app can tell how many
		// pages there are.
		return ok("data", o("leaderList", out, "total", list.size()));
	}

	static Object leaderDetail(Req r) {
		JSONObject l = db.must("leaders", "Deco_Leader_Id", r.need("leaderId"), "工长");
		return ok("data", o("leader", leaderOut(l, r.get("userId"))));
	}

	/** Bonus points of the leader and the grades owners gave on the leader's projects. */
	static Object leaderScores(Req r) {
		// Each credit is cast to long, which drops its fraction toward zero, so 2.7 adds 2 and
		// -1.5 adds -1 to the total.
		JSONObject l = db.must("leaders", "Deco_Leader_Id", r.need("leaderId"), "工长");
		JSONArray bonus = l.optJSONArray("bonusPoints");
		long total = 0;
		for (int i = 0; bonus != null && i < bonus.length(); i++) {
			total += (long) dbl(bonus.optJSONObject(i), "Deco_CreditRecord_Credit");
		}
		JSONArray scores = new JSONArray();
		List<JSONObject> projs = leaderProjects(l.optString("Deco_Leader_Id"));
		// newest grade first, as the grade list (the app turns it round for the chart)
		projs.sort((a, b) -> b.optString("Deco_Proj_ScoreTime").compareTo(a.optString("Deco_Proj_ScoreTime")));
		for (JSONObject p : projs) {
			if (graded(p)) {
				// optString turns a detail object stored by grade into its JSON text, so
				// scoreDetail is always a string here.
				scores.put(o("scoreDetail", p.optString("Deco_Proj_ScoreDetail"), "projSoc", p.optString("Deco_Proj_Soc"), "scoreTime",
						p.optString("Deco_Proj_ScoreTime")));
			}
		}
		// A leader with no bonusPoints gets an empty list and a total of 0.
		return ok("data", o("bonusPointList", bonus == null ? new JSONArray() : bonus, "scoreList", scores, "bonusPointTotal", total));
	}

	// ---- design cases and projects ----

	/** Public projects with a design template in the app's city, carrying all the tags, sorted ("2" newest, else most liked). */
	static List<JSONObject> cases(Req r, String sort, Set<String> tags) {
		// Only projects with a template that are not private and pass the city check are cases; a
		// null tags set skips the tag test.
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : db.list("projects")) {
			if (p.optJSONObject("template") != null && !p.optBoolean("private") && HomeApi.inCity(r, p.optString("city"))
					&& (tags == null || hasAll(p.optJSONArray("tags"), tags))) {
				list.add(p);
			}
		}
		// Creation times compare as text, which in the yyyy-MM-dd HH:mm:ss form also orders them
		// by time, so "2" gives newest first.
		if ("2".equals(sort)) {
			list.sort((a, b) -> b.optString("Deco_Proj_CrtTime").compareTo(a.optString("Deco_Proj_CrtTime")));
		} else {
			list.sort((a, b) -> Double.compare(dbl(b.optJSONObject("template"), "Deco_Template_LikedCnt"),
					dbl(a.optJSONObject("template"), "Deco_Template_LikedCnt")));
		}
		return list;
	}

	static Object caseList(Req r) {
		// ids of an empty tags parameter is an empty set, not null, so here hasAll decides the tag
		// test and passes every case.
		List<JSONObject> list = cases(r, r.get("sort"), ids(r.get("tags")));
		// The favourites of userId are read once so that each case on the page can be marked.
		Map<String, JSONObject> favs = db.fav(db.favProjects, r.get("userId"));
		JSONArray out = new JSONArray();
		int size = r.size(10);
		for (JSONObject p : StubServer.page(list, r.offset(size), size)) {
			JSONObject j = pub(p);
			JSONObject t = p.optJSONObject("template");
			for (String k : new String[] { "Deco_Template_Id", "Deco_Template_DesignStyle", "Deco_Template_HouseArea", "Deco_Template_LikedCnt",
					"Deco_Template_Thumbnail" }) {
				put(j, k, t.optString(k));
			}
			// When the user has not favourited the case, all five favourite fields are answered as
			// empty strings.
			JSONObject f = favs.get(p.optString("Deco_Proj_Id"));
			put(j, "Deco_Favorite_Id", f == null ? "" : f.optString("Deco_Favorite_Id"));
			put(j, "Deco_Favorite_ObjId", f == null ? "" : p.optString("Deco_Proj_Id"));
			put(j, "Deco_Favorite_Type", f == null ? "" : "project");
			put(j, "Deco_Favorite_UpdTime", f == null ? "" : f.optString("Deco_Favorite_UpdTime"));
			put(j, "Deco_Favorite_UserId", f == null ? "" : r.get("userId"));
			out.put(j);
		}
		// This route answers status "0" with the page under result.data, not status "success" as
		// most others do.
		return o("status", "0", "result", o("data", out, "total", list.size()));
	}

	static Object projectDetail(Req r) {
		// The project id is the first path segment; an unknown id throws through db.project.
		JSONObject p = db.project(r.needSeg(0, "项目"));
		JSONObject j = pub(p);
		JSONObject l = db.leader(p.optString("Deco_Proj_Deco_Leader_Id"));
		JSONObject t = p.optJSONObject("template");
		JSONObject audits = p.optJSONObject("audits");
		put(j, "product", p.optString("Deco_ProjAudit_Product"));
		put(j, "hasDesigner", t != null);
		put(j, "hasLeader", l != null);
		// A supervisor counts only when the audits object holds a non-empty audits array.
		put(j, "hasSupervisor", audits != null && audits.optJSONArray("audits") != null && audits.optJSONArray("audits").length() > 0);
		if (l != null) {
			// leaderOut gets an empty user id here, so the favourite flag is not about the caller.
			put(j, "leader", leaderOut(l, ""));
		}
		if (t != null) {
			// Image lists the template lacks are added as empty arrays on the object returned by
			// copy, so the app always gets both keys.
			JSONObject tj = copy(t);
			for (String k : new String[] { "Deco_TemplateImages_Images", "Deco_TemplateImages_Images_Layout" }) {
				if (!tj.has(k)) {
					put(tj, k, new JSONArray());
				}
			}
			put(j, "template", tj);
		}
		// Missing leader or supervisor image lists are answered as empty arrays.
		put(j, "ldrImgs", p.optJSONArray("ldrImgs") == null ? new JSONArray() : p.optJSONArray("ldrImgs"));
		put(j, "svrImgs", p.optJSONArray("svrImgs") == null ? new JSONArray() : p.optJSONArray("svrImgs"));
		return o("status", "success", "result", o("project", j));
	}

	static Object projectsByLeader(Req r) {
		// An empty or "0" constrPhase lists every phase; any other value must equal the project's
		// Deco_ProjAudit_AllWorkStatus, and private projects are always left out.
		String phase = r.get("constrPhase");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : leaderProjects(r.need("leaderId"))) {
			if (!p.optBoolean("private") && (phase.isEmpty() || "0".equals(phase) || phase.equals(p.optString("Deco_ProjAudit_AllWorkStatus")))) {
				list.add(p);
			}
		}
		list.sort((a, b) -> b.optString("Deco_Proj_CrtTime").compareTo(a.optString("Deco_Proj_CrtTime")));
		JSONArray out = new JSONArray();
		// Default page size is 6 here, not the 10 used by most lists.
		int size = r.size(6);
		for (JSONObject p : StubServer.page(list, r.offset(size), size)) {
			out.put(projectOut(p));
		}
		return ok("data", o("projList", out, "total", list.size()));
	}

	/** The leader's projects that their owners graded, newest grade first. */
	static Object gradesByLeader(Req r) {
		// Unlike projectsByLeader this does not check the private flag, so graded private projects
		// are listed too.
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : leaderProjects(r.need("leaderId"))) {
			if (graded(p)) {
				list.add(p);
			}
		}
		list.sort((a, b) -> b.optString("Deco_Proj_ScoreTime").compareTo(a.optString("Deco_Proj_ScoreTime")));
		JSONArray out = new JSONArray();
		int size = r.size(10);
		for (JSONObject p : StubServer.page(list, r.offset(size), size)) {
			// Only these fields are answered; the score detail comes through as stored, an object
			// after grade or a string from the seed.
			out.put(copy(p, "Deco_Proj_Id", "Deco_Proj_Area", "Deco_Proj_HouseType", "Deco_Proj_Owner", "Deco_Proj_OwnerScore",
					"Deco_Proj_OwnerPhone", "Deco_Proj_ScoreTime", "Deco_Proj_Soc", "Deco_Proj_ScoreDetail"));
		}
		return ok("data", o("projList", out));
	}

	static Object diary(Req r) {
		// A project with no diary answers an empty array; an unknown project throws through
		// db.project.
		JSONObject p = db.project(r.need("prjId"));
		JSONArray d = p.optJSONArray("diary");
		return o("status", "success", "diary", d == null ? new JSONArray() : d);
	}

	/** A diary entry the owner writes on the project, listed after the earlier ones. */
	static Object newDiary(Req r) {
		// userId must name an existing account and must be the project's owner, so others are
		// refused before anything is stored.
		JSONObject p = db.project(r.need("prjId"));
		String user = db.needAccount(r.need("userId")).optString("id");
		if (!user.equals(p.optString("Deco_Proj_Deco_User_Id"))) {
			return err("只有业主可以写日记");
		}
		String subject = r.need("subject"), detail = r.need("detail");
		JSONArray d = p.optJSONArray("diary");
		if (d == null) {
			d = new JSONArray();
			put(p, "diary", d);
		}
		// The entry id joins the project id and a fresh id, for example "90005-90012".
		String id = p.optString("Deco_Proj_Id") + "-" + db.newId();
		// The digest is the first 30 characters: a 45-character detail keeps characters 0 to 29.
		d.put(o("Deco_Score_Id", id, "Deco_Score_Proj_Id", p.optString("Deco_Proj_Id"), "Deco_Score_Subject", subject, "Deco_Score_Digest",
				detail.length() > 30 ? detail.substring(0, 30) : detail, "Deco_Score_Detail", detail, "Deco_Score_Time", Db.now(), "comment_num", "0"));
		// The diary count is recomputed from the array length, so it always equals the number of
		// entries.
		put(p, "Deco_Proj_DiaryNum", String.valueOf(d.length()));
		return o("status", "0", "result", "success", "id", id);
	}

	/** The owner's grade of the leader on a project: score 1-5 and a detail with the comments. */
	static Object grade(Req r) throws Exception {
		JSONObject p = db.project(r.need("prjId"));
		// A missing score is read as -1 and refused, as is anything outside 1 to 5.
		int score = r.num("score", -1);
		if (score < 1 || score > 5) {
			return err("评分无效");
		}
		// The detail text must be a JSON object; text that does not parse throws out of the
		// handler, which is why grade declares Exception.
		JSONObject detail = new JSONObject(r.has("detail") ? r.get("detail") : "{}");
		// Service and quality fall back to the overall score: score 4 with detail {"service":5}
		// stores service 5, quality 4 and comments "".
		JSONObject sd = o("service", detail.has("service") ? detail.opt("service") : score, "quality",
				detail.has("quality") ? detail.opt("quality") : score, "comments", detail.optString("comments"));
		// A new grade replaces the earlier one, and storing the detail as an object makes graded
		// true from now on.
		put(p, "Deco_Proj_OwnerScore", String.valueOf(score));
		put(p, "Deco_Proj_ScoreDetail", sd);
		put(p, "Deco_Proj_ScoreTime", Db.now());
		put(p, "gradeType", r.get("type"));
		return o("status", "success", "result", "success");
	}

	// ---- comments ----

	static JSONArray commentsOf(JSONObject p) {
		// An empty array is attached to the project on first use, so even a read adds a "comments"
		// key to it.
		JSONArray c = p.optJSONArray("comments");
		if (c == null) {
			c = new JSONArray();
			put(p, "comments", c);
		}
		return c;
	}

	static Object comments(Req r) {
		JSONObject p = db.project(r.needSeg(0, "项目"));
		JSONArray c = commentsOf(p);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < c.length(); i++) {
			list.add(c.optJSONObject(i));
		}
		// Newest first by time text; total is the count before paging, answered as a string.
		list.sort((a, b) -> b.optString("Deco_Comment_Time").compareTo(a.optString("Deco_Comment_Time")));
		return o("status", "success", "result", o("total", String.valueOf(list.size()), "comments", pageOut(r, list, 10)));
	}

	static Object newComment(Req r) {
		JSONObject p = db.project(r.needSeg(0, "项目"));
		JSONObject a = db.needAccount(r.need("userId"));
		String content = r.need("content");
		// The author's name, photo and mobile are copied in when the comment is written, so a
		// later change to the account does not alter old comments; type defaults to "project".
		JSONObject c = o("Deco_Comment_Id", db.newId(), "Deco_Comment_Content", content, "Deco_Comment_Type",
				r.has("type") ? r.get("type") : "project", "Deco_Comment_Time", Db.now(), "Deco_Comment_Object_Id", p.optString("Deco_Proj_Id"),
				"Deco_Comment_User_Id", a.optString("id"), "Deco_Owner_Name", a.optString("name"), "Deco_Owner_HeadPhoto", a.optString("photo"),
				"Deco_Owner_Mobile", a.optString("mobile"), "Deco_Proj_Owner", p.optString("Deco_Proj_Owner"));
		commentsOf(p).put(c);
		return o("status", "success", "result", "success", "comment", c);
	}

	/** Comments left on the leader's projects. */
	static Object commentsByLeader(Req r) {
		String leaderId = r.need("leaderId");
		String source = r.get("cmntSource");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : leaderProjects(leaderId)) {
			JSONArray c = commentsOf(p);
			for (int i = 0; i < c.length(); i++) {
				JSONObject cm = c.optJSONObject(i);
				// An empty or "0" cmntSource lists all comments; any other value must equal the
				// comment's source field, which newComment never sets.
				if (!source.isEmpty() && !"0".equals(source) && !source.equals(cm.optString("source"))) {
					continue;
				}
				// Each entry merges the project's fields with the comment's, with the author under
				// Deco_Comment_UserName and Deco_Owner_Id.
				JSONObject j = copy(p, "Deco_Proj_Id", "Deco_Proj_Area", "Deco_Proj_HouseType", "Deco_Proj_Owner", "Deco_Proj_OwnerPhone",
						"Deco_Proj_Soc", "Deco_Proj_Deco_User_Id");
				put(j, "Deco_Comment_Id", cm.optString("Deco_Comment_Id"));
				put(j, "Deco_Comment_Content", cm.optString("Deco_Comment_Content"));
				put(j, "Deco_Comment_Time", cm.optString("Deco_Comment_Time"));
				put(j, "Deco_Comment_UserName", cm.optString("Deco_Owner_Name"));
				put(j, "Deco_Comment_UserPhoto", cm.optString("Deco_Owner_HeadPhoto"));
				put(j, "Deco_Owner_Id", cm.optString("Deco_Comment_User_Id"));
				put(j, "Deco_Owner_Mobile", cm.optString("Deco_Owner_Mobile"));
				put(j, "Deco_Leader_Id", leaderId);
				list.add(j);
			}
		}
		list.sort((a, b) -> b.optString("Deco_Comment_Time").compareTo(a.optString("Deco_Comment_Time")));
		return ok("data", o("cmntList", pageOut(r, list, 10)));
	}

	// ---- favourites ----

	static Object setFav(Req r, boolean leader, boolean on) {
		// The user must exist, and the leader or project must exist before the favourite changes.
		String user = db.needAccount(r.need("userId")).optString("id");
		String id = leader ? r.need("leaderId") : r.need("projId");
		if (leader) {
			db.must("leaders", "Deco_Leader_Id", id, "工长");
		} else {
			db.project(id);
		}
		Map<String, JSONObject> favs = db.fav(leader ? db.favLeaders : db.favProjects, user);
		// Setting an existing favourite keeps its first id and time; cancelling one that does not
		// exist answers "尚未收藏".
		if (on) {
			if (!favs.containsKey(id)) {
				favs.put(id, o("Deco_Favorite_Id", db.newId(), "Deco_Favorite_UpdTime", Db.now()));
			}
		} else if (favs.remove(id) == null) {
			return err("尚未收藏");
		}
		return o("status", "success", "result", "success");
	}

	/**
	 * Rebuilds a stored favourite record in the shape the app reads, with the object id, type and
	 * user id added.
	 */
	static JSONObject favFields(JSONObject f, String objId, String type, String user) {
		return o("Deco_Favorite_Id", f.optString("Deco_Favorite_Id"), "Deco_Favorite_ObjId", objId, "Deco_Favorite_Type", type,
				"Deco_Favorite_UpdTime", f.optString("Deco_Favorite_UpdTime"), "Deco_Favorite_UserId", user);
	}

	static Object favLeaders(Req r) {
		// userId is not checked against the accounts here; an unknown user just gets an empty
		// list.
		String user = r.need("userId");
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Map.Entry<String, JSONObject> e : db.fav(db.favLeaders, user).entrySet()) {
			JSONObject l = db.leader(e.getKey());
			if (l != null) {
				JSONObject j = leaderOut(l, user);
				JSONObject f = favFields(e.getValue(), e.getKey(), "leader", user);
				for (Iterator<String> it = f.keys(); it.hasNext();) {
					String k = it.next();
					put(j, k, f.opt(k));
				}
				// The favourite map keeps insertion order and each item is put at index 0, so the
				// newest favourite comes first; leaders no longer found are skipped.
				out.add(0, j);
			}
		}
		return o("status", "success", "leaders", arr(out));
	}

	static Object favProjects(Req r) {
		String user = r.need("userId");
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Map.Entry<String, JSONObject> e : db.fav(db.favProjects, user).entrySet()) {
			// find is used rather than db.project, so a favourite whose project no longer exists
			// is skipped instead of failing the request.
			JSONObject p = db.find("projects", "Deco_Proj_Id", e.getKey());
			if (p != null) {
				JSONObject j = projectOut(p);
				JSONObject f = favFields(e.getValue(), e.getKey(), "project", user);
				for (Iterator<String> it = f.keys(); it.hasNext();) {
					String k = it.next();
					put(j, k, f.opt(k));
				}
				out.add(0, j);
			}
		}
		return o("status", "success", "projects", arr(out));
	}

	// ---- the user's projects and the leaders' offers ----

	static JSONArray offersOf(JSONObject p) {
		// Like commentsOf, this attaches an empty offers array on first use, even on a read.
		JSONArray a = p.optJSONArray("offers");
		if (a == null) {
			a = new JSONArray();
			put(p, "offers", a);
		}
		return a;
	}

	/** An offer with its leader's fields and its content as JSON text. */
	static JSONObject offerOut(JSONObject offer) {
		// Starts from the leader's shaped fields, then the offer's public fields overwrite any
		// with the same name; an offer whose leader is unknown has only its own fields.
		JSONObject l = db.leader(offer.optString("Deco_Offer_Leader_Id"));
		JSONObject j = l == null ? new JSONObject() : leaderOut(l, "");
		JSONObject op = pub(offer);
		for (Iterator<String> it = op.keys(); it.hasNext();) {
			String k = it.next();
			put(j, k, op.opt(k));
		}
		// The content object is answered as JSON text, or "" when the offer has none.
		put(j, "Deco_Offer_Content", offer.optJSONObject("content") == null ? "" : offer.optJSONObject("content").toString());
		return j;
	}

	static Object myProjects(Req r) {
		// Owner id from the path; private projects are included and the account is not checked.
		String uid = r.needSeg(0, "用户");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : db.list("projects")) {
			if (uid.equals(p.optString("Deco_Proj_Deco_User_Id"))) {
				list.add(projectOut(p));
			}
		}
		list.sort((a, b) -> b.optString("Deco_Proj_CrtTime").compareTo(a.optString("Deco_Proj_CrtTime")));
		return o("status", "success", "projects", arr(list));
	}

	static Object myProjectDetail(Req r) {
		JSONObject p = db.project(r.needSeg(0, "项目"));
		JSONObject j = projectOut(p);
		// The foreman flags are derived from the offers: three offers with one submitted and
		// selected give offer_count 3, response_count 1 and requested, offered and measured all
		// "1".
		JSONArray offers = offersOf(p);
		int responded = 0;
		boolean measured = false;
		for (int i = 0; i < offers.length(); i++) {
			JSONObject of = offers.optJSONObject(i);
			responded += "已提交".equals(of.optString("Deco_Offer_Status")) ? 1 : 0;
			measured |= "1".equals(of.optString("Deco_Offer_Selected"));
		}
		put(j, "designStatus", p.optJSONObject("designStatus") == null ? new JSONObject() : p.optJSONObject("designStatus"));
		put(j, "foremanStatus", o("Deco_ProjAudit_MgrRequested", offers.length() > 0 ? "1" : "0", "Deco_ProjAudit_MgrOffered",
				responded > 0 ? "1" : "0", "Deco_ProjAudit_MgrMeasured", measured ? "1" : "0", "Deco_ProjAudit_MgrContractSigned",
				p.optString("Deco_ProjAudit_MgrContractSigned", "0"), "offer_count", String.valueOf(offers.length()), "response_count",
				String.valueOf(responded)));
		put(j, "projAuditStatus", copy(p, "Deco_ProjAudit_OpenStatus", "Deco_ProjAudit_AllWorkStatus", "Deco_ProjAudit_PreworkCheckStatus"));
		JSONObject t = p.optJSONObject("template");
		if (t != null) {
			put(j, "designTemplates", copy(t, "Deco_Template_CrtTime", "Deco_Template_Designer", "Deco_Template_DesignStyle",
					"Deco_Template_Thumbnail", "Deco_Template_Title"));
		}
		// Bills match on their projId field; category "SJ" goes to the SJ list and every other
		// category to SG.
		JSONArray sj = new JSONArray(), sg = new JSONArray();
		for (JSONObject b : db.list("bills")) {
			if (p.optString("Deco_Proj_Id").equals(b.optString("projId"))) {
				("SJ".equals(b.optString("Deco_Bill_Category")) ? sj : sg).put(pub(b));
			}
		}
		put(j, "billList", o("SJ", sj, "SG", sg));
		return o("status", "success", "result", j);
	}

	static Object offers(Req r) {
		JSONObject p = db.project(r.needSeg(0, "项目"));
		JSONArray out = new JSONArray();
		// Every offer is listed whatever its status, each shaped by offerOut.
		JSONArray offers = offersOf(p);
		for (int i = 0; i < offers.length(); i++) {
			out.put(offerOut(offers.optJSONObject(i)));
		}
		return o("status", "success", "offers", out);
	}

	/** The project (as "request") and the chosen offers of it. */
	static JSONObject offersByIds(String prjId, Set<String> offerIds) {
		// An empty id set selects every offer and unknown ids are skipped; only when nothing
		// matches is "报价不存在" returned.
		JSONObject p = db.project(prjId);
		JSONArray out = new JSONArray();
		JSONArray offers = offersOf(p);
		for (int i = 0; i < offers.length(); i++) {
			JSONObject of = offers.optJSONObject(i);
			if (offerIds.isEmpty() || offerIds.contains(of.optString("Deco_Offer_Id"))) {
				out.put(offerOut(of));
			}
		}
		if (out.length() == 0) {
			return err("报价不存在");
		}
		return o("status", "success", "request", projectOut(p), "offers", out);
	}

	static Object offersByIds(Req r) {
		return offersByIds(r.need("prjId"), ids(r.need("offerIds")));
	}

	/**
	 * The owner's answer to an offer: "选定报价" asks that leader to measure (the offer is selected),
	 * "报价结束" signs with that leader (the project gets the leader; the other offers are refused).
	 */
	static Object updateBid(Req r) {
		// The offer must belong to the named leader and be submitted, and the project must not
		// have a leader yet; once "报价结束" has run, every later call stops at "已选定工长".
		JSONObject p = db.project(r.need("Deco_Proj_Id"));
		String leaderId = r.need("Deco_Proj_Deco_Leader_Id"), offerId = r.need("Deco_Offer_Id"), bid = r.need("Deco_Proj_BidStatus");
		JSONArray offers = offersOf(p);
		JSONObject offer = null;
		for (int i = 0; i < offers.length(); i++) {
			// With repeated offer ids the last match wins.
			if (offerId.equals(offers.optJSONObject(i).optString("Deco_Offer_Id"))) {
				offer = offers.optJSONObject(i);
			}
		}
		if (offer == null || !leaderId.equals(offer.optString("Deco_Offer_Leader_Id"))) {
			return err("报价不存在");
		}
		if (!"已提交".equals(offer.optString("Deco_Offer_Status"))) {
			return err("工长尚未报价");
		}
		if (!p.optString("Deco_Proj_Deco_Leader_Id").isEmpty()) {
			return err("已选定工长");
		}
		// "选定报价" only marks this offer, so repeating it on other offers can leave several
		// selected.
		if ("选定报价".equals(bid)) {
			put(offer, "Deco_Offer_Selected", "1");
		} else if ("报价结束".equals(bid)) {
			put(offer, "Deco_Offer_Selected", "1");
			for (int i = 0; i < offers.length(); i++) {
				// Every other offer is refused with -1, including ones selected earlier.
				if (offers.optJSONObject(i) != offer) {
					put(offers.optJSONObject(i), "Deco_Offer_Selected", "-1");
				}
			}
			put(p, "Deco_Proj_Deco_Leader_Id", leaderId);
			put(p, "Deco_ProjAudit_MgrContractBooked", "1");
			put(p, "Deco_ProjAudit_MgrContractMgrId", leaderId);
		} else {
			// An unknown bid value changes nothing, because the status and update time are written
			// only after a valid choice.
			return err("无效的状态: " + bid);
		}
		put(p, "Deco_Proj_BidStatus", bid);
		put(p, "Deco_Proj_UpdTime", Db.now());
		return o("status", "success", "result", "success");
	}

	/**
	 * Each row is a parameter and name key, the display name, and the weight of the room's share
	 * of the usable area.
	 */
	static final String[][] ROOMS = { { "bedroom", "卧室", "3" }, { "liveroom", "客厅", "4" }, { "kitchen", "厨房", "1.2" }, { "washroom", "卫生间", "1" } };

	/** Rooms and a budget worked out from the house area, room counts and decoration type. */
	static Object genReqDetail(Req r) {
		// A non-numeric area is refused with "面积无效".
		double area;
		try {
			area = Double.parseDouble(r.need("area"));
		} catch (NumberFormatException e) {
			return err("面积无效");
		}
		// Usable area is 80% of the house area.
		double usable = area * 0.8, weights = 0;
		int[] counts = new int[ROOMS.length];
		for (int i = 0; i < ROOMS.length; i++) {
			// Every count defaults to 1 and negatives are clamped to 0.
			counts[i] = Math.max(0, r.num(ROOMS[i][0], i == 0 || i == 1 ? 1 : 1));
			weights += counts[i] * Double.parseDouble(ROOMS[i][2]);
		}
		JSONArray rooms = new JSONArray();
		for (int i = 0; i < ROOMS.length; i++) {
			for (int n = 1; n <= counts[i]; n++) {
				// Each room gets usable times its weight divided by the weight sum, to one
				// decimal: area 100 with one of each gives 80 over a sum of 9.2, so 26.1, 34.8,
				// 10.4 and 8.7; with all counts 0 no room is built, so the zero sum is never
				// divided by.
				double a = Math.round(usable * Double.parseDouble(ROOMS[i][2]) / weights * 10) / 10.0;
				// The display name gets a number only when there is more than one room of a kind,
				// as 卧室1 and 卧室2, while name always ends in a number, as bedroom1.
				String name = ROOMS[i][1] + (counts[i] > 1 ? String.valueOf(n) : "");
				// Kitchen and washroom (indexes 2 and 3) are wet rooms and get tiling works
				// instead of floorboards and paint.
				boolean wet = i >= 2;
				// the type and the works in the wording of the app's choices
				rooms.put(o("name", ROOMS[i][0] + n, "type", ROOMS[i][1], "displayName", name, "area", String.valueOf(a), "floor",
						wet ? "铺瓷砖" : "铺地板", "floor_old", wet ? "拆除旧瓷砖" : "无拆除项", "wall", wet ? "贴瓷砖" : "刷墙漆", "wall_old",
						wet ? "拆除旧墙砖" : "铲墙皮", "ceil", wet ? "铝扣板吊顶" : "刷墙漆", "ceil_old", "无拆除项"));
			}
		}
		String type = r.get("decotype");
		// A decotype containing "全" prices 1200 per usable square metre, anything else 600, so
		// area 100 gives 80 × 600 = 48000.
		double unit = type.contains("全") ? 1200 : 600;
		return o("status", "success", "result", o("area", String.valueOf(area), "utilization", "0.8", "bedroom", String.valueOf(counts[0]),
				"liveroom", String.valueOf(counts[1]), "kitchen", String.valueOf(counts[2]), "washroom", String.valueOf(counts[3]), "deco_type",
				type, "water", "局部改造", "elec", "局部改造", "price", String.valueOf(Math.round(usable * unit)), "rooms", rooms));
	}

	/**
	 * A project gets at most one offer per leader; a new offer starts unsubmitted, unselected and
	 * with an empty price.
	 */
	static void addOffer(JSONObject p, String leaderId) {
		JSONArray offers = offersOf(p);
		for (int i = 0; i < offers.length(); i++) {
			if (leaderId.equals(offers.optJSONObject(i).optString("Deco_Offer_Leader_Id"))) {
				return;
			}
		}
		offers.put(o("Deco_Offer_Id", db.newId(), "Deco_Offer_Leader_Id", leaderId, "Deco_Offer_Price", "", "Deco_Offer_Status", "未提交",
				"Deco_Offer_Selected", "0", "Deco_Offer_Comments", "", "Deco_Offer_CrtTime", Db.now()));
	}

	/** A new requirement: a project of the user, open for offers from the chosen leaders. */
	static Object createReq(Req r) {
		// The new project starts private and without a leader; it answers "success" with the new
		// project id.
		JSONObject a = db.needAccount(r.need("Deco_Proj_Deco_User_Id"));
		String id = db.newId();
		JSONObject p = o("Deco_Proj_Id", id, "Deco_Proj_Deco_User_Id", a.optString("id"), "Deco_Proj_Deco_Leader_Id", "", "Deco_Proj_CrtTime",
				Db.now(), "Deco_Proj_UpdTime", Db.now(), "Deco_Proj_ScoreDetail", "", "Deco_ProjAudit_Product", "", "city", r.city, "private", true);
		for (String k : r.p.keySet()) {
			// Any other Deco_Proj_ parameter overwrites the defaults above, the leader id and
			// times included.
			if (k.startsWith("Deco_Proj_") && !k.equals("Deco_Proj_Id") && !k.equals("Deco_Proj_Deco_User_Id")) {
				put(p, k, r.get(k));
			}
		}
		if (!p.has("Deco_Proj_Owner") || p.optString("Deco_Proj_Owner").isEmpty()) {
			put(p, "Deco_Proj_Owner", a.optString("name"));
		}
		put(p, "Deco_Proj_BidStatus", r.has("Deco_Proj_BidStatus") ? r.get("Deco_Proj_BidStatus") : "求报价");
		// Unknown leader ids are silently skipped here, whereas assignLeaders refuses them.
		for (String leaderId : ids(r.get("selLeaderIds"))) {
			if (db.leader(leaderId) != null) {
				addOffer(p, leaderId);
			}
		}
		db.list("projects").add(p);
		return o("status", "success", "result", "success", "Deco_Proj_Id", id);
	}

	/** Communities of the city (by name) whose names contain the keyword. */
	static Object socSuggest(Req r) {
		// The city must match exactly and the keyword as a substring; status is the number 0 here,
		// not a string.
		String city = r.need("city"), keyword = r.need("keyword");
		JSONArray out = new JSONArray();
		for (JSONObject c : db.list("communities")) {
			if (city.equals(c.optString("city")) && c.optString("comm").contains(keyword)) {
				out.put(copy(c, "comm", "code", "county", "buz_sec"));
			}
		}
		return o("status", 0, "data", out);
	}

	static Object openRequests(Req r) {
		// Lists the user's projects that have no leader yet, each with its count of offers in any
		// status.
		String uid = r.need("userId");
		JSONArray out = new JSONArray();
		for (JSONObject p : db.list("projects")) {
			if (uid.equals(p.optString("Deco_Proj_Deco_User_Id")) && p.optString("Deco_Proj_Deco_Leader_Id").isEmpty()) {
				JSONObject j = copy(p, "Deco_Proj_Id", "Deco_Proj_Area", "Deco_Proj_City", "Deco_Proj_HouseType", "Deco_Proj_Soc");
				put(j, "Total_offers", String.valueOf(offersOf(p).length()));
				out.put(j);
			}
		}
		return o("status", "success", "result", out);
	}

	static Object assignLeaders(Req r) {
		// Every leader is checked before any offer is added, so one unknown id fails the call with
		// no change; leaders that already have an offer are skipped by addOffer.
		JSONObject p = db.project(r.need("projectId"));
		Set<String> leaders = ids(r.need("leaderIds"));
		for (String l : leaders) {
			db.must("leaders", "Deco_Leader_Id", l, "工长");
		}
		for (String l : leaders) {
			addOffer(p, l);
		}
		return o("status", "success", "result", "success");
	}

	// ---- audits ----

	static Object auditData(Req r) {
		// A project without audits answers an empty audit list with its product; otherwise the
		// stored audits come back with status "0" set.
		JSONObject p = db.project(r.needSeg(0, "项目"));
		JSONObject a = p.optJSONObject("audits");
		if (a == null) {
			return o("status", "0", "version", "", "product", p.optString("Deco_ProjAudit_Product"), "audits", new JSONArray());
		}
		JSONObject out = copy(a);
		put(out, "status", "0");
		return out;
	}

	static Object auditConfig(Req r) {
		// The config is looked up by the version from the first path segment.
		JSONObject c = db.seed.optJSONObject("auditConfig").optJSONObject(r.needSeg(0, "版本"));
		if (c == null) {
			return err("没有该版本的配置");
		}
		return o("status", "0", "data", c);
	}

	static Object auditFile(Req r) {
		// The first path segment picks the version and the second the file; either missing answers
		// "没有该文件".
		JSONObject v = db.seed.optJSONObject("auditFiles").optJSONObject(r.needSeg(0, "版本"));
		JSONArray items = v == null ? null : v.optJSONArray(r.needSeg(1, "文件"));
		if (items == null) {
			return err("没有该文件");
		}
		return o("status", "0", "data", o("items", items));
	}

	// ---- reservations and their bills ----

	static Object createOpportunity(Req r) {
		// The product must be a key of the seed's productPrices; product "B" also needs an
		// existing refProjId.
		JSONObject a = db.needAccount(r.need("userId"));
		String product = r.need("product");
		JSONObject price = db.seed.optJSONObject("productPrices").optJSONObject(product);
		if (price == null) {
			return err("没有该服务: " + product);
		}
		String name = r.need("name"), mobile = r.need("mobile");
		if ("B".equals(product)) {
			db.project(r.need("refProjId"));
		}
		// The opportunity id is drawn first, so within one call a bill's id comes after it.
		long oppId = Long.parseLong(db.newId());
		long billId = 0;
		// A bill is made only for a positive deposit: category DJ, actual amount equal to the
		// deposit, awaiting payment until Db.setPaid marks it; otherwise billId stays 0 in both
		// the record and the response.
		if (price.optDouble("deposit", 0) > 0) {
			billId = Long.parseLong(db.newId());
			db.list("bills").add(o("Deco_Bill_Id", String.valueOf(billId), "Deco_Bill_SN", "SN" + billId, "Deco_Bill_Subject",
					price.optString("subject"), "Deco_Bill_Desc", price.optString("desc"), "Deco_Bill_Amount", price.optString("deposit"),
					"Deco_Bill_ActualAmt", price.optString("deposit"), "Deco_Bill_Discount", "0", "Deco_Bill_Category", "DJ", "Deco_Bill_Type",
					product, "Deco_Bill_Status", "待支付", "Deco_Bill_PayStatus", "0", "Deco_Bill_PayTime", "", "Deco_Bill_CrtTime", Db.now(),
					"Deco_Bill_OppId", String.valueOf(oppId), "Deco_Bill_Merchant", price.optString("merchant"), "userId", a.optString("id")));
		}
		db.opportunities.add(o("id", String.valueOf(oppId), "userId", a.optString("id"), "name", name, "mobile", mobile, "product", product,
				"source", r.get("source"), "refProjId", r.get("refProjId"), "billId", String.valueOf(billId), "crtTime", Db.now()));
		return o("status", "success", "id", oppId, "billId", billId);
	}

	static Object checkOpportunity(Req r) {
		// A wrong user and an unknown opportunity answer different errors; billId is "0" when the
		// reservation carries no bill.
		String id = r.need("oppid"), user = r.need("userid");
		for (JSONObject op : db.opportunities) {
			if (id.equals(op.optString("id"))) {
				if (!user.equals(op.optString("userId"))) {
					return err("预约不属于该用户");
				}
				return o("status", "0", "billId", op.optString("billId"));
			}
		}
		return err("预约不存在");
	}
}
