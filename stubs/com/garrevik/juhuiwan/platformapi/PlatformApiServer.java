// Replacement for the platform API (api.gamehub.example, the Retrofit services in app/network): OAuth, users, SMS codes, WeChat's code exchange (api.weixin.qq.com), messages, gifts, games, banners, likes, friends, pay notify, uploads and download files, with the Umeng online-config parameters (loopback only).
package com.garrevik.juhuiwan.platformapi;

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
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Keeps clients, users, tokens, SMS codes, messages, gift codes, games, banners, friends and
 * uploads in memory, seeded from a JSON data file. Every call checks its client token or user
 * token. Start it and set the system property jhw.api.url to baseUrl() (and
 * umeng.onlineconfig.url to baseUrl() + "/umeng/onlineconfig").
 */
public final class PlatformApiServer implements HttpHandler {
    /** Secret of the pay notify sign (PayCenterManager.genSign). */
    static final String PAY_SIGN_SECRET = "YOUR_SIGN_SECRET";

    private final JSONObject data;
    private HttpServer server;
    private String base;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> clients = new HashMap<>();
    private final Map<String, Long> clientTokens = new HashMap<>();
    private final Map<String, String> userTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JSONObject> games = new LinkedHashMap<>();
    private final List<JSONObject> banners = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final Map<String, List<String>> giftKeys = new HashMap<>();
    private final Map<String, List<JSONObject>> coupons = new HashMap<>();
    private final Map<String, JSONArray> played = new HashMap<>();
    private final Map<String, Map<String, String>> friends = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> paidOrders = new ArrayList<>();
    private final java.util.Set<String> usedWechatCodes = new java.util.HashSet<>();
    private int nextUser = 10000;
    private volatile boolean offline;

    public PlatformApiServer(JSONObject data) {
        this.data = data;
    }

    /** Reads the data file from the class path. */
    public static PlatformApiServer fromResource(String name) throws IOException, JSONException {
        InputStream in = PlatformApiServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("no data file " + name);
        }
        return new PlatformApiServer(new JSONObject(new String(readAll(in), "UTF-8")));
    }

    public synchronized String start() throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        load();
        return base;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String baseUrl() {
        return base;
    }

    /** The last SMS code sent to the phone (what the user reads on the phone). */
    public synchronized String smsCodeOf(String zone, String phone) {
        return smsCodes.get(zone + "-" + phone);
    }

    /** While offline, every connection is dropped unanswered (as with no network). */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /** Sets an online-config parameter (notice, popup, update prompts). */
    public synchronized void setOnlineConfig(String key, String value) throws JSONException {
        data.getJSONObject("online_config").put(key, value);
    }

    private void load() throws JSONException, IOException {
        JSONObject c = data.getJSONObject("clients");
        for (Iterator<String> it = c.keys(); it.hasNext(); ) {
            String id = it.next();
            clients.put(id, c.getString(id));
        }
        JSONArray u = data.getJSONArray("users");
        for (int i = 0; i < u.length(); i++) {
            JSONObject user = u.getJSONObject(i);
            users.put(user.getString("jhw_id"), user);
            nextUser = Math.max(nextUser, Integer.parseInt(user.getString("jhw_id")) + 1);
        }
        JSONArray g = data.getJSONArray("games");
        for (int i = 0; i < g.length(); i++) {
            JSONObject game = new JSONObject(g.getJSONObject(i).toString().replace("{base}", base));
            String id = game.getString("id");
            byte[] file = gameFile(game);
            files.put("/files/" + id, file);
            game.put("download_link", base + "/files/" + id);
            game.put("fingerprint", md5(file));
            game.put("size", file.length);
            games.put(id, game);
            JSONArray gifts = game.optJSONArray("gifts");
            for (int k = 0; gifts != null && k < gifts.length(); k++) {
                JSONObject gift = gifts.getJSONObject(k);
                List<String> keys = new ArrayList<>();
                for (int n = 0; n < gift.getInt("left"); n++) {
                    keys.add(gift.getString("id") + "-" + Integer.toString(100000 + random.nextInt(900000)));
                }
                giftKeys.put(gift.getString("id"), keys);
            }
        }
        JSONArray b = data.getJSONArray("banners");
        for (int i = 0; i < b.length(); i++) {
            banners.add(new JSONObject(b.getJSONObject(i).toString().replace("{base}", base)));
        }
        JSONArray m = data.getJSONArray("messages");
        for (int i = 0; i < m.length(); i++) {
            messages.add(m.getJSONObject(i));
        }
    }

    /** Inner and H5 games download as a zip with their start script, third-party games as an apk. */
    private static byte[] gameFile(JSONObject game) throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        boolean apk = "jhw::game::thirdpart".equals(game.getString("type"));
        zip.putNextEntry(new ZipEntry(apk ? "AndroidManifest.xml" : "main.lua"));
        zip.write((apk ? "<manifest package=\"" + game.optString("package_name") + "\"/>"
                : "-- " + game.getString("name") + "\nprint(\"start\")\n").getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (offline) {
            ex.close();
            return;
        }
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            byte[] raw = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(params(new String(raw, "UTF-8")));
            }
            Object result;
            synchronized (this) {
                if (path.startsWith("/files/") || path.startsWith("/uploads/") || path.startsWith("/icons/")) {
                    body = path.startsWith("/icons/") ? icon(path) : files.get(path);
                    if (body == null) {
                        throw new ApiError(404, "no such file");
                    }
                    type = path.startsWith("/files/") ? "application/octet-stream" : "image/png";
                    result = null;
                } else {
                    body = null;
                    result = route(method, path, q, raw);
                }
            }
            if (result != null) {
                body = result.toString().getBytes("UTF-8");
            }
            String range = ex.getRequestHeaders().getFirst("Range");
            if (result == null && range != null && range.matches("bytes=\\d+-")) {
                // a download resumes from the bytes it has
                int from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), body.length);
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                body = java.util.Arrays.copyOfRange(body, from, body.length);
                code = 206;
            }
        } catch (ApiError e) {
            code = e.code;
            body = ("{\"status\":" + e.code + ",\"message\":" + JSONObject.quote(e.getMessage()) + "}").getBytes("UTF-8");
        } catch (Exception e) {
            code = 400;
            body = ("{\"status\":400,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes("UTF-8");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private Object route(String method, String path, Map<String, String> q, byte[] raw) throws Exception {
        Matcher m;
        if (path.equals("/umeng/onlineconfig")) {
            return data.getJSONObject("online_config");
        }
        if (path.equals("/oauth2/v1/token") && "POST".equals(method)) {
            return token(q);
        }
        if (path.equals("/sns/oauth2/access_token")) {
            return wechatToken(q);
        }
        if (path.equals("/auth/v1/mob/sendmsg")) {
            clientToken(q);
            // No SMS is sent here; the four-digit code is only kept under the key zone-phone,
            // where smsCodeOf and checkSms read it.
            String code = Integer.toString(1000 + random.nextInt(9000));
            smsCodes.put(q.get("zone") + "-" + q.get("phone"), code);
            return new JSONObject().put("status", 200).put("message", "sent");
        }
        if (path.equals("/jhw/v3/users/login")) {
            clientToken(q);
            return login(q);
        }
        if (path.equals("/jhw/v3/users/signup/sms")) {
            clientToken(q);
            checkSms(q);
            if (userByPhone(q.get("zone"), q.get("phone")) != null) {
                throw new ApiError(403, "phone registered already");
            }
            JSONObject user = newUser("phone", q.get("phone"));
            user.put("zone", q.get("zone")).put("phone", q.get("phone")).put("password", q.get("password"));
            return session(user, true);
        }
        if (path.equals("/jhw/v3/users/reset/sms")) {
            clientToken(q);
            checkSms(q);
            JSONObject user = userByPhone(q.get("zone"), q.get("phone"));
            if (user == null) {
                throw new ApiError(404, "no such user");
            }
            user.put("password", q.get("password"));
            return session(user, false);
        }
        if (path.equals("/jhw/v3/tourists/register")) {
            clientToken(q);
            JSONObject user = findBy("openudid", q.get("openudid"));
            boolean created = user == null;
            if (created) {
                user = newUser("openudid", q.get("openudid"));
            }
            return session(user, created);
        }
        if (path.equals("/jhw/v3/users/migration")) {
            clientToken(q);
            JSONArray legacy = data.optJSONArray("legacy_devices");
            boolean need = false;
            for (int i = 0; legacy != null && i < legacy.length(); i++) {
                need |= legacy.getString(i).equals(q.get("openudid"));
            }
            return new JSONObject().put("need_migration", need).put("modules", need ? data.getJSONArray("legacy_modules") : new JSONArray());
        }
        if (path.equals("/jhw/v3/games")) {
            clientToken(q);
            return new JSONObject().put("games", since(new ArrayList<>(games.values()), q.get("timestamps")));
        }
        if (path.equals("/jhw/v3/banners")) {
            clientToken(q);
            return new JSONObject().put("banners", since(banners, q.get("timestamps")));
        }
        if ((m = match("/jhw/v3/games/([^/]+)/like", path)) != null) {
            clientToken(q);
            JSONObject game = game(m.group(1));
            for (String key : new String[]{"thumb_up", "thumb_down"}) {
                if (q.get(key) != null) {
                    game.put(key, game.optInt(key) + Integer.parseInt(q.get(key)));
                }
            }
            game.put("updated_at", System.currentTimeMillis());
            return new JSONObject().put("thumb_up", game.optInt("thumb_up")).put("thumb_down", game.optInt("thumb_down"));
        }
        if ((m = match("/jhw/v3/games/([^/]+)/gifts/([^/]+)/coupon", path)) != null) {
            String jhwId = user(q.get("access_token"), q.get("jhw_id"));
            return coupon(jhwId, game(m.group(1)), m.group(2));
        }
        if (path.equals("/jhw/v3/messages")) {
            String jhwId = q.get("access_token") != null ? user(q.get("access_token"), q.get("jhw_id")) : null;
            if (jhwId == null) {
                clientToken(q);
            }
            JSONArray list = new JSONArray();
            for (JSONObject msg : messages) {
                if (!msg.has("jhw_id") || msg.getString("jhw_id").equals(jhwId)) {
                    list.put(msg);
                }
            }
            return new JSONObject().put("messages", list);
        }
        if ((m = match("/jhw/v3/users/avatar/([^/]+)", path)) != null) {
            JSONObject user = users.get(m.group(1));
            if (user == null || !m.group(1).equals(userTokens.get(formField(raw, "access_token")))) {
                throw new ApiError(401, "bad token");
            }
            String name = "/uploads/avatar_" + m.group(1) + "_" + System.currentTimeMillis();
            files.put(name, filePart(raw));
            String url = base + name;
            JSONObject avatar = avatar(url);
            user.put("avatar", avatar);
            return avatar;
        }
        if ((m = match("/jhw/v3/users/([^/]+)/played_games", path)) != null) {
            String jhwId = user(q.get("access_token"), m.group(1));
            JSONArray list = played.containsKey(jhwId) ? played.get(jhwId) : new JSONArray();
            played.put(jhwId, list);
            if ("POST".equals(method)) {
                game(q.get("game_id"));
                JSONArray kept = new JSONArray();
                for (int i = 0; i < list.length(); i++) {
                    if (!list.getJSONObject(i).getString("game_id").equals(q.get("game_id"))) {
                        kept.put(list.getJSONObject(i));
                    }
                }
                kept.put(new JSONObject().put("game_id", q.get("game_id")).put("played_time", now()));
                played.put(jhwId, kept);
                return new JSONObject().put("status", 200);
            }
            return new JSONObject().put("played_games", list);
        }
        if ((m = match("/jhw/v3/users/([^/]+)/coupons", path)) != null) {
            String jhwId = user(q.get("access_token"), m.group(1));
            JSONArray list = new JSONArray();
            for (JSONObject c : coupons.containsKey(jhwId) ? coupons.get(jhwId) : new ArrayList<JSONObject>()) {
                list.put(c);
            }
            return new JSONObject().put("coupons", list);
        }
        if ((m = match("/jhw/v3/users/([^/]+)/friends(?:/([^/]+))?", path)) != null) {
            return friends(method, user(q.get("access_token"), m.group(1)), m.group(2), q);
        }
        if (path.equals("/jhw/v3/friends")) {
            String jhwId = user(q.get("access_token"), q.get("jhw_id"));
            JSONArray list = new JSONArray();
            for (JSONObject u : users.values()) {
                String kw = q.get("keyword") == null ? "" : q.get("keyword");
                if (!u.getString("jhw_id").equals(jhwId) && (u.optString("nickname").contains(kw) || u.getString("jhw_id").equals(kw))) {
                    list.put(friend(u, "stranger"));
                }
            }
            return new JSONObject().put("friends", list);
        }
        if ((m = match("/jhw/v3/message/([^/]+)(?:/([^/]+))?", path)) != null) {
            String jhwId = user(q.get("access_token"), m.group(1));
            return gameMessages(method, jhwId, m.group(2), q);
        }
        if ((m = match("/jhw/v3/users/([^/]+)", path)) != null) {
            String jhwId = user(q.get("access_token"), m.group(1));
            JSONObject user = users.get(jhwId);
            if ("PATCH".equals(method)) {
                for (String key : new String[]{"nickname", "gender", "birthday", "signature", "province", "country", "city"}) {
                    if (q.get(key) != null) {
                        user.put(key, q.get(key));
                    }
                }
                if (q.get("avatar_url") != null) {
                    String url = q.get("avatar_url");
                    user.put("avatar", avatar(url));
                }
            }
            return publicUser(user);
        }
        if (path.equals("/jhw/v3/pays/notify")) {
            String jhwId = user(q.get("access_token"), q.get("jhw_id"));
            String sign = md5(("accessToken=" + q.get("access_token") + "clientId=" + jhwId + "amount=" + q.get("amount")
                    + "orderNum=" + q.get("order_no") + "secret=" + PAY_SIGN_SECRET).getBytes("UTF-8"));
            if (!sign.equals(q.get("sign"))) {
                throw new ApiError(403, "bad sign");
            }
            if (paidOrders.contains(q.get("order_no"))) {
                return new JSONObject().put("code", 1).put("message", "order notified already");
            }
            paidOrders.add(q.get("order_no"));
            JSONObject user = users.get(jhwId);
            user.put("coins", user.optLong("coins") + Integer.parseInt(q.get("amount")));
            return new JSONObject().put("code", 0).put("message", "ok");
        }
        throw new ApiError(404, "no route " + method + " " + path);
    }

    private JSONObject token(Map<String, String> q) throws Exception {
        if ("refresh_token".equals(q.get("grant_type"))) {
            String jhwId = refreshTokens.remove(q.get("refresh_token"));
            // the refresh goes with the client's token (UserCenterDataHelper.refreshToken)
            if (jhwId == null || !clientTokens.containsKey(q.get("access_token")) || !clients.containsKey(q.get("client_id"))) {
                throw new ApiError(401, "bad refresh token");
            }
            return session(users.get(jhwId), false);
        }
        String secret = clients.get(q.get("client_id"));
        if (secret == null || !secret.equals(q.get("client_secret")) || !"client_credentials".equals(q.get("grant_type"))) {
            throw new ApiError(401, "bad client");
        }
        String token = newToken();
        clientTokens.put(token, System.currentTimeMillis());
        return new JSONObject().put("access_token", token).put("token_type", "bearer").put("expires_in", "7200");
    }

    /** WeChat's code exchange: a code of the WeChat client's making names its user before the dot and is taken once. */
    private JSONObject wechatToken(Map<String, String> q) throws Exception {
        JSONObject apps = data.optJSONObject("wechat_apps");
        String code = q.get("code");
        // WeChat answers failures with errcode and errmsg fields in its JSON, while this stub
        // answers with an HTTP error status and a status and message body instead.
        if (apps == null || !apps.optString(q.get("appid"), "").equals(q.get("secret")) || !"authorization_code".equals(q.get("grant_type"))) {
            throw new ApiError(401, "bad wechat app");
        }
        if (code == null || code.indexOf('.') <= 0 || !usedWechatCodes.add(code)) {
            throw new ApiError(400, "bad or used code");
        }
        String openid = code.substring(0, code.indexOf('.'));
        // WeChat's own reply also carries refresh_token and scope, which this stub leaves out, and
        // WeChat's codes are opaque, whereas here the openid is the code's text before the dot.
        return new JSONObject().put("access_token", newToken()).put("expires_in", 7200).put("openid", openid)
                .put("unionid", "u" + md5((q.get("appid") + openid).getBytes("UTF-8")));
    }

    private JSONObject login(Map<String, String> q) throws Exception {
        String type = q.get("type");
        if ("phone".equals(type)) {
            JSONObject user = userByPhone(q.get("zone"), q.get("phone"));
            if (user == null || !user.optString("password").equals(q.get("password"))) {
                throw new ApiError(401, "wrong phone or password");
            }
            return session(user, false);
        }
        if ("qq".equals(type) || "wechat".equals(type) || "weibo".equals(type)) {
            if (q.get("token") == null || q.get("token").isEmpty()) {
                throw new ApiError(400, "no token");
            }
            JSONObject user = findBy(type, q.get("token"));
            boolean created = user == null;
            if (created) {
                user = newUser(type, q.get("token"));
            }
            return session(user, created);
        }
        throw new ApiError(400, "unknown login type");
    }

    private JSONObject session(JSONObject user, boolean newUser) throws JSONException {
        String token = newToken();
        String refresh = newToken();
        userTokens.put(token, user.getString("jhw_id"));
        refreshTokens.put(refresh, user.getString("jhw_id"));
        return new JSONObject().put("jhw_id", user.getString("jhw_id")).put("access_token", token).put("refresh_token", refresh)
                .put("expires_in", "7200").put("token_type", "bearer").put("new_user", newUser);
    }

    private JSONObject newUser(String key, String value) throws JSONException {
        String id = Integer.toString(nextUser++);
        JSONObject user = new JSONObject().put("jhw_id", id).put(key, value).put("nickname", "玩家" + id)
                .put("gender", "male").put("coins", 0).put("sequence", Integer.parseInt(id));
        users.put(id, user);
        return user;
    }

    private JSONObject publicUser(JSONObject user) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : new String[]{"jhw_id", "nickname", "coins", "signature", "gender", "birthday", "province", "city", "country", "sequence", "avatar"}) {
            if (user.has(key)) {
                out.put(key, user.get(key));
            }
        }
        if (!out.has("avatar")) {
            // the default avatar until the user sets one
            out.put("avatar", avatar(base + "/icons/default_avatar.png"));
        }
        return out;
    }

    private static JSONObject avatar(String url) throws JSONException {
        return new JSONObject().put("large", url).put("original", url).put("medium", url).put("thumb", url);
    }

    private JSONObject coupon(String jhwId, JSONObject game, String giftId) throws Exception {
        List<JSONObject> mine = coupons.containsKey(jhwId) ? coupons.get(jhwId) : new ArrayList<JSONObject>();
        coupons.put(jhwId, mine);
        for (JSONObject c : mine) {
            if (c.getString("gift_id").equals(giftId)) {
                return c;
            }
        }
        JSONArray gifts = game.optJSONArray("gifts");
        for (int i = 0; gifts != null && i < gifts.length(); i++) {
            JSONObject gift = gifts.getJSONObject(i);
            if (gift.getString("id").equals(giftId)) {
                List<String> keys = giftKeys.get(giftId);
                if (keys.isEmpty()) {
                    throw new ApiError(410, "no gift left");
                }
                gift.put("left", keys.size() - 1);
                game.put("updated_at", System.currentTimeMillis());
                JSONObject c = new JSONObject().put("id", keys.get(0)).put("gift_id", giftId).put("key", keys.remove(0))
                        .put("title", gift.getString("title")).put("content", gift.optString("content"))
                        .put("game_id", game.getString("id")).put("expires_time", gift.optString("expires_time", "2030-01-01T00:00:00Z"));
                mine.add(c);
                return c;
            }
        }
        throw new ApiError(404, "no such gift");
    }

    private Object friends(String method, String jhwId, String friendId, Map<String, String> q) throws Exception {
        Map<String, String> mine = friendsOf(jhwId);
        if (friendId == null) {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, String> e : mine.entrySet()) {
                list.put(friend(users.get(e.getKey()), e.getValue()));
            }
            return new JSONObject().put("friends", list);
        }
        if (!users.containsKey(friendId) || friendId.equals(jhwId)) {
            throw new ApiError(404, "no such user");
        }
        if ("POST".equals(method)) {
            mine.put(friendId, "requested");
            friendsOf(friendId).put(jhwId, "pending");
        } else if ("DELETE".equals(method)) {
            mine.remove(friendId);
            friendsOf(friendId).remove(jhwId);
        } else if ("PATCH".equals(method)) {
            if (!"pending".equals(mine.get(friendId))) {
                throw new ApiError(400, "no request from this user");
            }
            boolean yes = "accept".equals(q.get("answer")) || "yes".equals(q.get("answer"));
            if (yes) {
                mine.put(friendId, "friend");
                friendsOf(friendId).put(jhwId, "friend");
            } else {
                mine.remove(friendId);
                friendsOf(friendId).remove(jhwId);
            }
        }
        return new JSONObject().put("status", 200).put("message", "ok");
    }

    private Map<String, String> friendsOf(String jhwId) {
        Map<String, String> mine = friends.get(jhwId);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            friends.put(jhwId, mine);
        }
        return mine;
    }

    private JSONObject friend(JSONObject user, String state) throws JSONException {
        return publicUser(user).put("state", state);
    }

    private Object gameMessages(String method, String jhwId, String messageId, Map<String, String> q) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject msg : messages) {
            if (msg.has("jhw_id") && msg.getString("jhw_id").equals(jhwId) && msg.has("game")) {
                if (messageId != null && msg.getString("id").equals(messageId)) {
                    if ("DELETE".equals(method)) {
                        messages.remove(msg);
                        return new JSONObject().put("status", 200);
                    }
                    msg.put("viewed", "1");
                    return new JSONObject().put("status", 200).put("message", "ok");
                }
                if (q.get("game") == null || q.get("game").equals(msg.getString("game"))) {
                    list.put(msg);
                }
            }
        }
        if (messageId != null) {
            throw new ApiError(404, "no such message");
        }
        if ("PUT".equals(method)) {
            users.get(jhwId).put("push_installation", q.get("installationId"));
            return new JSONObject().put("status", 200);
        }
        return list;
    }

    private JSONArray since(List<JSONObject> items, String timestamps) throws JSONException {
        long after = timestamps == null ? -1 : Long.parseLong(timestamps);
        JSONArray list = new JSONArray();
        for (JSONObject item : items) {
            if (item.optLong("updated_at") > after) {
                list.put(item);
            }
        }
        return list;
    }

    private JSONObject game(String id) {
        JSONObject game = games.get(id);
        if (game == null) {
            throw new ApiError(404, "no such game");
        }
        return game;
    }

    private void clientToken(Map<String, String> q) {
        String token = q.get("client_token");
        if (token == null || !clientTokens.containsKey(token) || !clients.containsKey(q.get("client_id"))) {
            throw new ApiError(401, "bad client token");
        }
    }

    /** The user of the token; it must be the user named in the call, when one is named. */
    private String user(String token, String jhwId) {
        String owner = token == null ? null : userTokens.get(token);
        if (owner == null || (jhwId != null && !jhwId.equals(owner))) {
            throw new ApiError(401, "bad access token");
        }
        return owner;
    }

    private void checkSms(Map<String, String> q) {
        String code = smsCodes.get(q.get("zone") + "-" + q.get("phone"));
        if (code == null || !code.equals(q.get("code"))) {
            throw new ApiError(468, "wrong verify code");
        }
        smsCodes.remove(q.get("zone") + "-" + q.get("phone"));
    }

    private JSONObject userByPhone(String zone, String phone) throws JSONException {
        for (JSONObject u : users.values()) {
            if (phone != null && phone.equals(u.optString("phone")) && (zone == null || zone.equals(u.optString("zone", zone)))) {
                return u;
            }
        }
        return null;
    }

    private JSONObject findBy(String key, String value) {
        for (JSONObject u : users.values()) {
            if (value != null && value.equals(u.optString(key, null))) {
                return u;
            }
        }
        return null;
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.US, "%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    /** A small one-colour PNG per icon name (the colour comes from the name). */
    private static byte[] icon(String path) throws IOException {
        int rgb = path.hashCode() & 0xffffff | 0x404040;
        int w = 48;
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            rows.write(0);
            for (int x = 0; x < w; x++) {
                rows.write(rgb >> 16);
                rows.write(rgb >> 8 & 0xff);
                rows.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        java.io.DataOutputStream d = new java.io.DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(w);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", ihdr.toByteArray());
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        java.util.zip.DeflaterOutputStream def = new java.util.zip.DeflaterOutputStream(z);
        def.write(rows.toByteArray());
        def.close();
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] body) throws IOException {
        java.io.DataOutputStream d = new java.io.DataOutputStream(png);
        d.writeInt(body.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(body);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt((int) crc.getValue());
    }

    /** The bytes of the first file part of a multipart body. */
    private static byte[] filePart(byte[] raw) throws IOException {
        String text = new String(raw, "ISO-8859-1");
        int name = text.indexOf("filename=");
        int start = name < 0 ? -1 : text.indexOf("\r\n\r\n", name);
        if (start < 0) {
            return raw;
        }
        int end = text.indexOf("\r\n--", start + 4);
        return text.substring(start + 4, end < 0 ? text.length() : end).getBytes("ISO-8859-1");
    }

    private static String formField(byte[] raw, String field) throws IOException {
        String text = new String(raw, "UTF-8");
        int at = text.indexOf("name=\"" + field + "\"");
        if (at < 0) {
            return null;
        }
        int start = text.indexOf("\r\n\r\n", at) + 4;
        return text.substring(start, text.indexOf("\r\n", start));
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
