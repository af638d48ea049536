// Stand-in backend: image and SMS codes, sign-in by phone and by WeChat (with the WeChat open API
// on api.weixin.qq.com), binding a phone to a WeChat account, nickname, avatar and chat accounts.
package stub;

import static stub.StubServer.db;
import static stub.StubServer.err;
import static stub.StubServer.o;
import static stub.StubServer.ok;
import static stub.StubServer.put;
import static stub.StubServer.route;

import java.util.Base64;
import java.util.Map;

import org.json.JSONObject;

class AccountApi {

	static void register(Map<String, StubServer.H> r) {
		route(r, AccountApi::vcode, "/vcode");
		route(r, AccountApi::sendSms, "/sms1/sendSmsCodeForLogin");
		route(r, AccountApi::authenticate, "/account/authenticate");
		route(r, AccountApi::weixinLogin, "/account/weixinLogin");
		route(r, AccountApi::weixinBind, "/account/weixinbind");
		route(r, AccountApi::updateInfo, "/account/updateAcctInfo");
		route(r, AccountApi::updateAvatar, "/account/updateAcctAvatar");
		route(r, AccountApi::avatar, "/account/avatar");
		route(r, AccountApi::easeAccount, "/material/im/getEaseAccount");
		route(r, AccountApi::wxToken, "/sns/oauth2/access_token");
		route(r, AccountApi::wxUser, "/sns/userinfo");
	}

	/** The image code: issued per client id, drawn as a small PNG. */
	static Object vcode(Req r) {
		String client = r.need("clientid");
		int n = Math.max(1, Math.min(r.num("num", 4), 8));
		String chars = "ABCDEFGHJKMNPQRSTUVWXYZ23456789";
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < n; i++) {
			code.append(chars.charAt(db.rnd.nextInt(chars.length())));
		}
		db.imageCodes.put(client, code.toString());
		return StubServer.png(r.num("width", 60), r.num("height", 30), code.toString());
	}

	/**
	 * Sends an SMS code to mobile_num. When an image code is waiting for this client id, vcode must
	 * match it (the right one uses it up, a wrong one leaves it waiting); screens that show no image
	 * send a fixed vcode and pass.
	 */
	static Object sendSms(Req r) {
		String mobile = r.need("mobile_num");
		if (!mobile.matches("^1\\d{10}$")) {
			return err("手机号格式不正确");
		}
		String client = r.get("clientid");
		String issued = db.imageCodes.get(client);
		if (issued != null) {
			if (!issued.equalsIgnoreCase(r.get("vcode"))) {
				return err("图片验证码错误");
			}
			db.imageCodes.remove(client);
		}
		db.smsCodes.put(mobile, db.digits(6));
		return ok("errmsg", "");
	}

	static boolean smsOk(String mobile, String code) {
		String issued = db.smsCodes.get(mobile);
		return issued != null && issued.equals(code);
	}

	static JSONObject accountByMobile(String mobile) {
		return db.find("accounts", "mobile", mobile);
	}

	static JSONObject newAccount(String mobile, String name, String photo, String unionid) {
		String id = db.newId();
		JSONObject a = o("id", id, "mobile", mobile, "name", name, "photo", photo, "unionid", unionid, "crttime", Db.now(), "extraId", "",
				"token", Long.toHexString(db.rnd.nextLong() & Long.MAX_VALUE));
		db.list("accounts").add(a);
		return a;
	}

	/** Sign-in by phone: password is the SMS code. acctStatus 0 for a known account, 2 for a new one. */
	static Object authenticate(Req r) {
		String mobile = r.need("usermobile");
		if (!smsOk(mobile, r.get("password"))) {
			JSONObject e = err("验证码错误");
			put(e, "acctStatus", "1");
			return e;
		}
		db.smsCodes.remove(mobile);
		JSONObject a = accountByMobile(mobile);
		String acctStatus = "0";
		if (a == null) {
			String name = r.has("username") ? r.get("username") : "用户" + mobile.substring(mobile.length() - 4);
			a = newAccount(mobile, name, "", "");
			acctStatus = "2";
		}
		put(a, "token", Long.toHexString(db.rnd.nextLong() & Long.MAX_VALUE));
		return ok("acctStatus", acctStatus, "id", a.optString("id"), "token", a.optString("token"), "name", a.optString("name"), "photo",
				a.optString("photo"), "unionid", a.optString("unionid"), "crttime", a.optString("crttime"), "extraId", a.optString("extraId"));
	}

	/** Sign-in with the WeChat user the app fetched from api.weixin.qq.com; creates the account once per unionid. */
	static Object weixinLogin(Req r) {
		String unionid = r.get("unionid");
		if (unionid.isEmpty() || r.get("openid").isEmpty()) {
			return o("status", "fail", "errmsg", "缺少微信用户信息");
		}
		JSONObject a = db.find("accounts", "unionid", unionid);
		if (a == null) {
			a = newAccount("", r.has("nickname") ? r.get("nickname") : "微信用户", r.get("headimgurl"), unionid);
		}
		return o("status", "success", "user", o("id", a.optString("id"), "mobile", a.optString("mobile"), "name", a.optString("name"), "token",
				a.optString("token"), "unionid", unionid, "photo", a.optString("photo"), "crttime", a.optString("crttime")));
	}

	/**
	 * Binds a phone to a WeChat account. Status: 0 no phone account yet (nothing done), 1 no such
	 * WeChat account, 2 a phone account exists (ask before merging), 3 wrong SMS code, 4 missing
	 * parameters, 5 the WeChat account already has a phone, 6 the phone is bound to another WeChat
	 * account, 8 bound (with forcemigration=1).
	 */
	static Object weixinBind(Req r) {
		String mobile = r.get("usermobile"), code = r.get("password"), unionid = r.get("unionid");
		if (mobile.isEmpty() || code.isEmpty() || unionid.isEmpty()) {
			return o("status", "4");
		}
		JSONObject wx = db.find("accounts", "unionid", unionid);
		if (wx == null) {
			return o("status", "1");
		}
		if (!smsOk(mobile, code)) {
			return o("status", "3");
		}
		if (!wx.optString("mobile").isEmpty()) {
			return o("status", "5");
		}
		JSONObject phone = accountByMobile(mobile);
		if (phone != null && !phone.optString("unionid").isEmpty()) {
			return o("status", "6");
		}
		if (!"1".equals(r.get("forcemigration"))) {
			return o("status", phone == null ? "0" : "2");
		}
		if (phone != null) {
			// the phone account is merged into the WeChat one, which keeps its id
			put(phone, "mobile", "");
			put(phone, "mergedInto", wx.optString("id"));
		}
		put(wx, "mobile", mobile);
		db.smsCodes.remove(mobile);
		return o("status", "8");
	}

	static Object updateInfo(Req r) {
		JSONObject a = db.needAccount(r.need("uid"));
		put(a, "name", r.need("name"));
		return o("status", "0");
	}

	/** Stores the base64 image; the new photo URL serves it back. */
	static Object updateAvatar(Req r) {
		JSONObject a = db.needAccount(r.need("uid"));
		String data = r.need("imagedata");
		// imgSize counts the text as sent, with the line breaks of its base64 (get trims them)
		if (r.has("imgSize") && r.num("imgSize", -1) != r.p.get("imagedata").length()) {
			return err("图片数据不完整");
		}
		byte[] img;
		try {
			img = Base64.getMimeDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			return err("图片数据无法解码");
		}
		if (img.length == 0) {
			return err("图片数据为空");
		}
		String id = a.optString("id");
		db.avatars.put(id, img);
		String photo = "http://api.service.example/account/avatar/" + id + "?v=" + db.newId();
		put(a, "photo", photo);
		return o("status", "0", "photo", photo);
	}

	static Object avatar(Req r) {
		String id = r.needSeg(0, "用户");
		byte[] img = db.avatars.get(id);
		return img == null ? StubServer.png(100, 100, id) : StubServer.picture(img);
	}

	/** The chat account of an app account (accountId), or of the device (uuid) when accountId is empty. */
	static Object easeAccount(Req r) {
		String id = r.get("accountId");
		if (!id.isEmpty()) {
			db.needAccount(id);
		} else if (r.get("uuid").isEmpty()) {
			return err("缺少参数 accountId");
		}
		JSONObject a = db.easeAccount(id, r.get("uuid"));
		return o("status", "0", "account", o("easeAccountId", a.optString("easeAccountId"), "easePassword", a.optString("easePassword")));
	}

	// ---- WeChat open API stand-in: the WeChat SDK stand-in issues codes "stubcode-<random>" ----

	static Object wxToken(Req r) {
		String code = r.get("code");
		if (!code.startsWith("stubcode-") || code.length() <= 9 || db.usedWxCodes.contains(code)) {
			return o("errcode", 40029, "errmsg", "invalid code");
		}
		db.usedWxCodes.add(code);
		JSONObject u = db.seed.optJSONObject("wechatUser");
		String token = "stubtoken-" + Long.toHexString(db.rnd.nextLong() & Long.MAX_VALUE);
		db.wxTokens.put(token, u.optString("openid"));
		return o("access_token", token, "expires_in", 7200, "refresh_token", "stubrefresh-" + code.substring(9), "openid", u.optString("openid"),
				"scope", "snsapi_userinfo", "unionid", u.optString("unionid"));
	}

	static Object wxUser(Req r) {
		String openid = db.wxTokens.get(r.get("access_token"));
		if (openid == null || !openid.equals(r.get("openid"))) {
			return o("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
		}
		return db.seed.optJSONObject("wechatUser");
	}
}
