// Stand-in backend: one request to it, with the query and form parameters merged.
package stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Req {
	final String method;
	/** The path with repeated slashes folded and no trailing slash. */
	final String path;
	/** Path segments after the matched route, e.g. the project id of /project_public/getPrjDetail/5001. */
	List<String> rest = new ArrayList<String>();
	/** Parameters, the last value of a name winning. */
	final Map<String, String> p = new LinkedHashMap<String, String>();
	/** City code from the Msite header ("" when absent). */
	final String city;

	Req(HttpExchange ex) throws Exception {
		method = ex.getRequestMethod();
		java.net.URI uri = ex.getRequestURI();
		String raw = uri.getRawPath() == null ? "/" : uri.getRawPath();
		if (uri.getScheme() == null && uri.getRawAuthority() != null) {
			// a target such as "//audit/get_check_data2/5" reads as an authority; it is a path here
			raw = "/" + uri.getRawAuthority() + raw;
		}
		String norm = raw.replaceAll("/{2,}", "/");
		if (norm.length() > 1 && norm.endsWith("/")) {
			norm = norm.substring(0, norm.length() - 1);
		}
		path = URLDecoder.decode(norm.replace("+", "%2B"), "UTF-8");
		parse(ex.getRequestURI().getRawQuery());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (!"GET".equals(method) && (type == null || type.contains("form-urlencoded"))) {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			try (InputStream in = ex.getRequestBody()) {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					bo.write(buf, 0, n);
				}
			}
			parse(new String(bo.toByteArray(), StandardCharsets.UTF_8));
		}
		String site = ex.getRequestHeaders().getFirst("Msite");
		city = site == null ? "" : site.trim();
	}

	private void parse(String s) throws Exception {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			p.put(dec(k), dec(v));
		}
	}

	private static String dec(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			// values the app puts unencoded into URLs (e.g. a stray %) are kept as sent
			return s;
		}
	}

	/** The value, or "" when absent; the text "null" (a null the app appended) counts as absent. */
	String get(String k) {
		String v = p.get(k);
		return v == null || v.equals("null") ? "" : v.trim();
	}

	boolean has(String k) {
		return !get(k).isEmpty();
	}

	/** The value, or a Bad (answered as status 1 with errmsg) when it is missing. */
	String need(String k) {
		String v = get(k);
		if (v.isEmpty()) {
			throw new StubServer.Bad("缺少参数 " + k);
		}
		return v;
	}

	int num(String k, int def) {
		try {
			return Integer.parseInt(get(k));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** Path segment i after the route, or "" . */
	String seg(int i) {
		return i < rest.size() ? rest.get(i) : "";
	}

	/** The path segment i, or a Bad when absent. */
	String needSeg(int i, String what) {
		String v = seg(i);
		if (v.isEmpty()) {
			throw new StubServer.Bad("缺少 " + what);
		}
		return v;
	}

	/** Offset of the page asked for: "start" is an item offset, "fromIndex" a 0-based page, "pageNum" a 1-based page. */
	int offset(int size) {
		if (has("start")) {
			return num("start", 0);
		}
		if (has("fromIndex")) {
			return num("fromIndex", 0) * size;
		}
		if (has("pageNum")) {
			return (Math.max(1, num("pageNum", 1)) - 1) * size;
		}
		return 0;
	}

	/** The page size asked for ("pageSize" or "size"), or def. */
	int size(int def) {
		int s = has("pageSize") ? num("pageSize", def) : num("size", def);
		return s > 0 ? s : def;
	}
}
