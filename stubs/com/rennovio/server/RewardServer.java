// Replacement for the VTime reward server: commands, exchange and member pages, click reports (loopback only).
package com.rennovio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps apps, users (one per app key and device id), messages, prizes with stock and history,
 * and reward offers. A request is accepted only with a valid sign: MD5 of the query before
 * "&sign=" and the sign key. Start it, then set the system property rennovio.server to baseUrl().
 */
public final class RewardServer implements HttpHandler {
	/** V-coins for binding a phone the first time. */
	static final int BIND_BONUS = 500;

	private final String signKey;
	private HttpServer server;
	private final Map<String, String> appIds = new HashMap<String, String>();
	private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	private final Map<String, List<JSONObject>> messages = new HashMap<String, List<JSONObject>>();
	private final Map<String, List<JSONObject>> wonPrizes = new HashMap<String, List<JSONObject>>();
	private final Map<String, JSONObject> prizes = new LinkedHashMap<String, JSONObject>();
	private final List<JSONObject> offers = new ArrayList<JSONObject>();
	private final Set<String> rewarded = new HashSet<String>();
	private final Set<String> boundBefore = new HashSet<String>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	private int nextId = 1000;

	public RewardServer(String signKey) {
		this.signKey = signKey;
	}

	public synchronized String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
		return baseUrl();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized String addPrize(String name, int cost, int stock, String desc, String rules) {
		String id = String.valueOf(nextId++);
		prizes.put(id, object("prizeid", id, "prizename", name, "costvmoney", String.valueOf(cost),
				"restamount", String.valueOf(stock), "numberofpart", "0", "prizeimages",
				"/img/" + id + "_1.png,/img/" + id + "_2.png", "prizedesc", desc, "rules", rules, "history", ""));
		return id;
	}

	/** An offer earns its V-coins once per user when its click report arrives. */
	public synchronized String addOffer(String title, String desc, int rewardVmoney, String url) {
		String id = String.valueOf(nextId++);
		offers.add(object("id", id, "title", title, "desc", desc, "rewardvmoney", String.valueOf(rewardVmoney),
				"url", url));
		return id;
	}

	public synchronized void postMessage(String userId, String title, String content) {
		List<JSONObject> list = messages.get(userId);
		if (list == null) {
			messages.put(userId, list = new ArrayList<JSONObject>());
		}
		list.add(0, object("msgid", String.valueOf(nextId++), "msgtitle", title, "msgcontent", content,
				"createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "status", "0"));
	}

	/** The last SMS code sent to the number (the phone's inbox). */
	public synchronized String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	public synchronized int vmoney(String userId) {
		return Integer.parseInt(findUser(userId).optString("vmoney"));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		if ("POST".equals(exchange.getRequestMethod())) {
			query = read(exchange.getRequestBody());
		}
		Map<String, String> params = parse(query);
		String body;
		String type = "text/html; charset=utf-8";
		int status = 200;
		try {
			synchronized (this) {
				if (path.endsWith("/api2/index.php") || path.endsWith("/api2/indextest.php")) {
					type = "application/json; charset=utf-8";
					body = signed(query) ? command(params).toString() : answer(1, "sign error", null).toString();
				} else if (path.endsWith("/api2/click.php")) {
					body = click(params);
				} else if (path.endsWith("/api2/sdkhtm/addrwrt.php")) {
					body = signed(query) ? exchangePrize(exchange, params) : page("签名错误");
				} else if (path.endsWith("/api2/sdkhtm/userinfo.php")) {
					body = signed(query) || params.containsKey("nickname") ? memberPage(exchange, params)
							: page("签名错误");
				} else if (path.endsWith(".html")) {
					body = page(path.substring(1));
				} else {
					status = 404;
					body = page("not found");
				}
			}
		} catch (JSONException e) {
			status = 500;
			body = page(e.toString());
		}
		String location = exchange.getResponseHeaders().getFirst("Location");
		if (location != null) {
			status = 302;
		}
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private JSONObject command(Map<String, String> p) throws JSONException {
		String cmd = p.get("commandid");
		if ("010101".equals(cmd)) {
			return register(p);
		}
		JSONObject user = users.get(p.get("appkey") + "/" + p.get("device_id"));
		if (user == null) {
			return answer(2, "请先注册", null);
		}
		String userId = user.getString("userid");
		if (p.containsKey("userid") && !userId.equals(p.get("userid"))) {
			return answer(3, "用户不符", null);
		}
		if ("010103".equals(cmd)) {
			String mobile = p.get("mobile");
			if (mobile == null || !mobile.matches("1\\d{10}")) {
				return answer(1, "手机号有误", null);
			}
			smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
			return answer(0, "", new JSONObject());
		} else if ("010104".equals(cmd)) {
			String mobile = p.get("mobile");
			String code = smsCodes.get(mobile);
			if (code == null || !code.equals(p.get("vaildnum"))) {
				return answer(1, "验证码错误", null);
			}
			smsCodes.remove(mobile);
			user.put("phone", mobile).put("isverified", "1");
			if (boundBefore.add(userId)) {
				credit(user, BIND_BONUS, "绑定手机奖励");
			}
			return answer(0, "", new JSONObject().put("userinfo", user));
		} else if ("010105".equals(cmd)) {
			List<JSONObject> list = userMessages(userId);
			int page = Integer.parseInt(p.get("page"));
			int size = Integer.parseInt(p.get("pagesize"));
			JSONArray array = new JSONArray();
			for (int i = (page - 1) * size; i >= 0 && i < list.size() && i < page * size; i++) {
				array.put(list.get(i));
			}
			return answer(0, "", new JSONObject().put("messages", array)
					.put("hasmore", page * size < list.size() ? "1" : "0"));
		} else if ("010106".equals(cmd)) {
			List<JSONObject> list = userMessages(userId);
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getString("msgid").equals(p.get("msgid"))) {
					if ("delete".equals(p.get("oper"))) {
						list.remove(i);
					} else if ("read".equals(p.get("oper"))) {
						list.get(i).put("status", "1");
					} else {
						return answer(1, "未知操作", null);
					}
					return answer(0, "", new JSONObject());
				}
			}
			return answer(1, "消息不存在", null);
		} else if ("010108".equals(cmd)) {
			return answer(0, "", index(user));
		} else if ("010303".equals(cmd)) {
			JSONObject prize = prizes.get(p.get("prizeid"));
			return prize == null ? answer(1, "奖品不存在", null) : answer(0, "", new JSONObject().put("prize", prize));
		} else if ("200000".equals(cmd)) {
			for (JSONObject offer : offers) {
				if (!rewarded.contains(userId + "/" + offer.getString("id"))) {
					return answer(0, "", new JSONObject().put("reward", jump(offer, userId)));
				}
			}
			return answer(1, "暂无奖励", null);
		}
		return answer(1, "unknown command " + cmd, null);
	}

	private JSONObject register(Map<String, String> p) throws JSONException {
		String appKey = p.get("appkey");
		if (isEmpty(appKey) || isEmpty(p.get("appsecret"))) {
			return answer(1, "app key or secret missing", null);
		}
		if (!appIds.containsKey(appKey)) {
			appIds.put(appKey, String.valueOf(nextId++));
		}
		String key = appKey + "/" + p.get("device_id");
		JSONObject user = users.get(key);
		if (user == null) {
			String id = String.valueOf(nextId++);
			user = object("userid", id, "showid", "V" + id, "nickname", "玩家" + id, "vmoney", "0",
					"rankname", rank(0), "phone", "", "isverified", "0");
			users.put(key, user);
			postMessage(id, "欢迎来到V币中心", "看奖励内容赚V币，V币可兑换奖品。");
		}
		return answer(0, "", new JSONObject().put("userinfo", user).put("appid", appIds.get(appKey)));
	}

	private JSONObject index(JSONObject user) throws JSONException {
		String userId = user.getString("userid");
		JSONArray banners = new JSONArray();
		JSONArray ads = new JSONArray();
		for (JSONObject offer : offers) {
			banners.put(jump(offer, userId));
			String url = encode(offer.getString("url"));
			ads.put(object("title", offer.getString("title"), "desc", offer.getString("desc"), "rewardvmoney",
					offer.getString("rewardvmoney"), "action", "target=web;title=" + offer.getString("title")
							+ ";url=" + url, "clicktrack", clickUrl(offer, userId)));
		}
		JSONArray prizeList = new JSONArray();
		for (JSONObject prize : prizes.values()) {
			prizeList.put(prize);
		}
		JSONArray won = new JSONArray();
		List<JSONObject> list = wonPrizes.get(userId);
		for (int i = 0; list != null && i < list.size(); i++) {
			won.put(list.get(i));
		}
		return new JSONObject().put("userinfo", user).put("banners", banners).put("ads", ads)
				.put("prizes", prizeList).put("wonprizes", won);
	}

	private JSONObject jump(JSONObject offer, String userId) throws JSONException {
		return object("title", offer.getString("title"), "desc", offer.getString("desc"), "rewardvmoney",
				offer.getString("rewardvmoney"), "jumpurl", "vtime://jump?type=web&target=sdk_web&url="
						+ encode(offer.getString("url")), "clickurl", clickUrl(offer, userId));
	}

	private String clickUrl(JSONObject offer, String userId) throws JSONException {
		return "http://track.sdk-service.example/api2/click.php?adid=" + offer.getString("id") + "&userid=" + userId;
	}

	private String click(Map<String, String> p) throws JSONException {
		JSONObject user = findUser(p.get("userid"));
		for (JSONObject offer : offers) {
			if (user != null && offer.getString("id").equals(p.get("adid"))
					&& rewarded.add(p.get("userid") + "/" + p.get("adid"))) {
				credit(user, Integer.parseInt(offer.getString("rewardvmoney")), offer.getString("title"));
			}
		}
		return "ok";
	}

	private String exchangePrize(HttpExchange exchange, Map<String, String> p) throws JSONException {
		JSONObject user = users.get(p.get("appkey") + "/" + p.get("device_id"));
		JSONObject prize = prizes.get(p.get("prizeid"));
		if (user == null || prize == null) {
			return page("兑换失败：用户或奖品不存在");
		}
		int vmoney = Integer.parseInt(user.getString("vmoney"));
		int cost = Integer.parseInt(prize.getString("costvmoney"));
		int rest = Integer.parseInt(prize.getString("restamount"));
		if (!"1".equals(user.getString("isverified"))) {
			return page("兑换失败：请先绑定手机");
		} else if (vmoney < cost) {
			return page("兑换失败：V币不足");
		} else if (rest <= 0) {
			return page("兑换失败：奖品已兑完");
		}
		String userId = user.getString("userid");
		credit(user, -cost, "兑换" + prize.getString("prizename"));
		prize.put("restamount", String.valueOf(rest - 1));
		prize.put("numberofpart", String.valueOf(Integer.parseInt(prize.getString("numberofpart")) + 1));
		String history = prize.getString("history");
		prize.put("history", user.getString("phone") + (history.length() == 0 ? "" : "," + history));
		JSONObject won = object("prizeid", prize.getString("prizeid"), "prizename", prize.getString("prizename"),
				"createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		if (!wonPrizes.containsKey(userId)) {
			wonPrizes.put(userId, new ArrayList<JSONObject>());
		}
		wonPrizes.get(userId).add(0, won);
		String data = new JSONObject().put("vmoney", user.getString("vmoney"))
				.put("restamount", prize.getString("restamount")).put("curprize", won).toString();
		exchange.getResponseHeaders().set("Location", "/prizesuccess.html?data=" + encode(data));
		return page("兑换成功");
	}

	private String memberPage(HttpExchange exchange, Map<String, String> p) throws JSONException {
		JSONObject user = findUser(p.get("userid"));
		if (user == null) {
			return page("用户不存在");
		}
		if (!isEmpty(p.get("nickname"))) {
			user.put("nickname", p.get("nickname"));
			exchange.getResponseHeaders().set("Location", "/userinfo.html?data=" + encode(user.toString()));
			return page("已保存");
		}
		return "<html><head><title>会员中心</title></head><body><form method=\"get\">"
				+ "<input type=\"hidden\" name=\"userid\" value=\"" + user.getString("userid") + "\">"
				+ "昵称 <input name=\"nickname\" value=\"\"><button>保存</button></form></body></html>";
	}

	private void credit(JSONObject user, int amount, String reason) throws JSONException {
		int vmoney = Integer.parseInt(user.getString("vmoney")) + amount;
		user.put("vmoney", String.valueOf(vmoney)).put("rankname", rank(vmoney));
		postMessage(user.getString("userid"), (amount >= 0 ? "获得 " : "使用 ") + Math.abs(amount) + " V币", reason);
	}

	private static String rank(int vmoney) {
		return vmoney < 100 ? "新手" : vmoney < 1000 ? "达人" : "土豪";
	}

	private JSONObject findUser(String userId) {
		for (JSONObject user : users.values()) {
			if (user.optString("userid").equals(userId)) {
				return user;
			}
		}
		return null;
	}

	private List<JSONObject> userMessages(String userId) {
		List<JSONObject> list = messages.get(userId);
		return list == null ? new ArrayList<JSONObject>() : list;
	}

	private boolean signed(String query) {
		int at = query == null ? -1 : query.lastIndexOf("&sign=");
		return at >= 0 && md5(query.substring(0, at) + signKey).equals(query.substring(at + 6));
	}

	private static JSONObject answer(int code, String msg, JSONObject data) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg).put("data", data == null ? JSONObject.NULL : data);
	}

	private static JSONObject object(String... pairs) {
		JSONObject object = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				object.put(pairs[i], pairs[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return object;
	}

	private static String page(String title) {
		return "<html><head><title>" + title + "</title></head><body>" + title + "</body></html>";
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> map = new HashMap<String, String>();
		if (query == null) {
			return map;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				try {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				} catch (Exception e) {
					map.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return map;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}
}
