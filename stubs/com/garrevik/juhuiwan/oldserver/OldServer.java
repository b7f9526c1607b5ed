// Replacement for the older version's server (start data, device users, notices, coupon SMS check, UGC punish words, share pages, the word puzzle's help requests and nearby awards, these from old-server-data.json on the class path): JSON over HTTP on loopback.
package com.garrevik.juhuiwan.oldserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class OldServer implements HttpHandler {
	/** The property the app reads for the older server's base URL (util.Constants). */
	public static final String URL_PROPERTY = "juhuiwan.oldserver.url";
	/** The class-path resource with the nearby awards (coupons), each given out once. */
	public static final String DATA = "/old-server-data.json";

	private final HttpServer server;
	private final List<JSONObject> notices = new ArrayList<JSONObject>();
	private final Map<String, String> sentCodes = new HashMap<String, String>();
	private final Random random = new Random();
	private final Map<String, byte[]> games = new HashMap<String, byte[]>();
	private final List<JSONObject> helpRequests = new ArrayList<JSONObject>();
	private final List<JSONObject> nearbyAwards = new ArrayList<JSONObject>();
	private final Map<String, Integer> users = new HashMap<String, Integer>();
	private final List<JSONObject> words = new ArrayList<JSONObject>();
	private final Map<String, Boolean> likes = new HashMap<String, Boolean>();

	public OldServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		InputStream in = OldServer.class.getResourceAsStream(DATA);
		if (in == null) {
			throw new IOException("no data file " + DATA);
		}
		try {
			JSONArray awards = new JSONObject(read(in)).getJSONArray("nearby_awards");
			for (int i = 0; i < awards.length(); i++) {
				nearbyAwards.add(awards.getJSONObject(i));
			}
		} catch (org.json.JSONException e) {
			throw new IOException(e);
		}
	}

	/** Starts serving and points the app at this server. */
	public OldServer start() {
		server.start();
		System.setProperty(URL_PROPERTY, baseUrl());
		return this;
	}

	public void stop() {
		server.stop(0);
		System.clearProperty(URL_PROPERTY);
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Publishes a notice (type 0: shown as a dialog). */
	public synchronized void publishNotice(int id, String content) {
		try {
			notices.add(new JSONObject().put("id", id).put("type", 0).put("content", content));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Offers a partner game's package for download at /games/<file>. */
	public synchronized void publishGame(String file, byte[] bytes) {
		games.put(file, bytes);
	}

	/** The SMS code last sent to a phone (what the phone would receive), or null. */
	public synchronized String sentCode(String phone) {
		return sentCodes.get(phone);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.equals("/config")) {
				reply(exchange, config().toString(), "application/json");
			} else if (path.equals("/coupon/code")) {
				reply(exchange, sendCode(body(exchange)).toString(), "application/json");
			} else if (path.equals("/coupon/check")) {
				reply(exchange, checkCode(body(exchange)).toString(), "application/json");
			} else if (path.equals("/register")) {
				reply(exchange, register(body(exchange)).toString(), "application/json");
			} else if (path.startsWith("/ugc/")) {
				reply(exchange, ugc(path.substring(5), body(exchange)).toString(), "application/json");
			} else if (path.equals("/share") || path.equals("/lottery")) {
				reply(exchange, "<html><body><h1>" + path.substring(1) + "</h1></body></html>", "text/html");
			} else if (path.startsWith("/huopin/")) {
				reply(exchange, huopin(path.substring(8), exchange).toString(), "application/json");
			} else if (path.startsWith("/games/") && game(path.substring(7)) != null) {
				exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
				exchange.sendResponseHeaders(200, game(path.substring(7)).length);
				exchange.getResponseBody().write(game(path.substring(7)));
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
		} catch (Exception e) {
			reply(exchange, "{\"code\":-1}", "application/json");
		} finally {
			exchange.close();
		}
	}

	/**
	 * Word-puzzle help: seek (a player asks help for a word), solve (someone solved one; the first
	 * solver is told so), requests?seekerId= (a player's own requests), topics?type=&before= (0
	 * unsolved, 1 solved; pages of 10, newest first, older than before), nearby (an award
	 * published for the place, if any). Text fields arrive URL-encoded.
	 */
	private synchronized JSONObject huopin(String action, HttpExchange exchange) throws Exception {
		Map<String, String> args = new HashMap<String, String>();
		String query = exchange.getRequestURI().getQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			args.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		}
		String arg = args.containsKey("type") ? args.get("type") : String.valueOf(args.get("seekerId"));
		String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		if (action.equals("seek")) {
			JSONObject request = decoded(body(exchange));
			request.put("id", helpRequests.size() + 1).put("isSolved", 0).put("createTime", now);
			helpRequests.add(request);
			return new JSONObject().put("code", 0).put("id", request.getInt("id"));
		} else if (action.equals("solve")) {
			JSONObject solution = decoded(body(exchange));
			int id = solution.getInt("id");
			if (id < 1 || id > helpRequests.size()) {
				return new JSONObject().put("code", 1);
			}
			JSONObject request = helpRequests.get(id - 1);
			boolean first = request.getInt("isSolved") == 0;
			if (first) {
				request.put("isSolved", 1).put("solutionistId", solution.optInt("solutionistId"))
						.put("solutionistName", solution.optString("solutionistName"))
						.put("solveTime", now);
			}
			return new JSONObject().put("code", 0).put("first", first);
		} else if (action.equals("requests") || action.equals("topics")) {
			JSONArray list = new JSONArray();
			String before = args.get("before");
			for (int i = helpRequests.size() - 1; i >= 0 && list.length() < 10; i--) {
				JSONObject request = helpRequests.get(i);
				String key = action.equals("requests") ? String.valueOf(request.optInt("seekerId"))
						: String.valueOf(request.getInt("isSolved"));
				String time = request.getInt("isSolved") == 1 && action.equals("topics")
						? request.getString("solveTime") : request.getString("createTime");
				if (key.equals(arg) && (before == null || time.compareTo(before) < 0)) {
					list.put(request);
				}
			}
			return new JSONObject().put("code", 0).put(action, list);
		} else if (action.equals("nearby")) {
			JSONObject reply = new JSONObject().put("code", 0);
			return nearbyAwards.isEmpty() ? reply : reply.put("award", new JSONObject().put("result", "{\"code\":0}")
					.put("detailVo", new JSONObject().put("content", nearbyAwards.remove(0)).toString()));
		}
		return new JSONObject().put("code", 1);
	}

	private static JSONObject decoded(JSONObject fields) throws Exception {
		for (java.util.Iterator<String> it = fields.keys(); it.hasNext();) {
			String key = it.next();
			if (fields.get(key) instanceof String) {
				fields.put(key, java.net.URLDecoder.decode(fields.getString(key), "UTF-8"));
			}
		}
		return fields;
	}

	private synchronized byte[] game(String file) {
		return games.get(file);
	}

	private synchronized JSONObject config() throws Exception {
		return new JSONObject().put("notices", new JSONArray(notices)).put("shareUrl", baseUrl() + "/share")
				.put("webUrl", baseUrl() + "/lottery").put("serverTime", (int) (System.currentTimeMillis() / 1000));
	}

	private synchronized JSONObject register(JSONObject request) throws Exception {
		String device = request.getString("device");
		if (!users.containsKey(device)) {
			users.put(device, users.size() + 1);
		}
		return new JSONObject().put("userId", users.get(device));
	}

	private JSONObject word(int id) {
		for (JSONObject word : words) {
			if (word.optInt("id") == id && word.optInt("is_deleted") == 0) {
				return word;
			}
		}
		return null;
	}

	/** The word lists come in the app's envelope: returnCode holds the list as a JSON string. */
	private static JSONObject envelope(List<JSONObject> list) throws Exception {
		return new JSONObject().put("returnCode", new JSONObject().put("wordsList", new JSONArray(list)).toString());
	}

	private synchronized JSONObject ugc(String action, JSONObject request) throws Exception {
		String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		List<JSONObject> live = new ArrayList<JSONObject>();
		for (JSONObject word : words) {
			if (word.optInt("is_deleted") == 0) {
				live.add(word);
			}
		}
		if (action.equals("publish")) {
			int id = words.size() + 1;
			words.add(new JSONObject().put("id", id).put("word", request.getString("word"))
					.put("user_id", request.getInt("userId")).put("cate_id", 0).put("like_times", 0).put("state", 1)
					.put("is_deleted", 0).put("createdAt", now).put("updatedAt", now));
			return new JSONObject().put("code", 0).put("id", id);
		} else if (action.equals("like")) {
			JSONObject word = word(request.getInt("id"));
			String key = request.getInt("userId") + ":" + request.getInt("id");
			boolean like = request.getBoolean("like");
			if (word == null || word.getInt("user_id") == request.getInt("userId")) {
				return new JSONObject().put("code", 1);
			}
			if (like != Boolean.TRUE.equals(likes.get(key))) {
				likes.put(key, like);
				word.put("like_times", word.getInt("like_times") + (like ? 1 : -1)).put("updatedAt", now);
			}
			return new JSONObject().put("code", 0).put("like_times", word.getInt("like_times"));
		} else if (action.equals("delete")) {
			JSONObject word = word(request.getInt("id"));
			boolean own = word != null && word.getInt("user_id") == request.getInt("userId");
			if (own) {
				word.put("is_deleted", 1);
			}
			return new JSONObject().put("code", own ? 0 : 1);
		} else if (action.equals("mine")) {
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject word : live) {
				if (word.getInt("user_id") == request.getInt("userId")) {
					mine.add(word);
				}
			}
			return new JSONObject().put("wordsList", new JSONArray(mine));
		} else if ("rank".equals(request.optString("type"))) {
			List<JSONObject> rank = new ArrayList<JSONObject>();
			for (JSONObject word : live) {
				if (word.getInt("like_times") > 0) {
					rank.add(word);
				}
			}
			java.util.Collections.sort(rank, new java.util.Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return b.optInt("like_times") - a.optInt("like_times");
				}
			});
			return envelope(rank);
		}
		// discovery: pages of 10 from the oldest (page 1); page 0 asks for the newest page
		int pages = Math.max(1, (live.size() + 9) / 10);
		int page = request.optInt("page");
		page = page <= 0 || page > pages ? pages : page;
		List<JSONObject> list = live.subList((page - 1) * 10, Math.min(live.size(), page * 10));
		return envelope(list).put("page", page);
	}

	private synchronized JSONObject sendCode(JSONObject request) throws Exception {
		String phone = request.getString("phone");
		if (!phone.matches("1\\d{10}")) {
			return new JSONObject().put("code", 1);
		}
		// No SMS goes out here; the four-digit code (1000 to 9999) is only kept in sentCodes,
		// where sentCode and checkCode read it.
		String code = String.valueOf(1000 + random.nextInt(9000));
		sentCodes.put(phone, code);
		return new JSONObject().put("code", 0);
	}

	private synchronized JSONObject checkCode(JSONObject request) throws Exception {
		String sent = sentCodes.get(request.getString("phone"));
		boolean ok = sent != null && sent.equals(request.getString("code"));
		if (ok) {
			sentCodes.remove(request.getString("phone"));
		}
		return new JSONObject().put("code", ok ? 0 : 1).put("serverTime", (int) (System.currentTimeMillis() / 1000));
	}

	private static JSONObject body(HttpExchange exchange) throws Exception {
		return new JSONObject(read(exchange.getRequestBody()));
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0;) {
			buffer.write(chunk, 0, n);
		}
		return new String(buffer.toByteArray(), "UTF-8");
	}

	private static void reply(HttpExchange exchange, String text, String type) throws IOException {
		byte[] bytes = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
