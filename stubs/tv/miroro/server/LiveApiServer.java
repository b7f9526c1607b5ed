// Replacement for the live SDK's API servers (base and chat URLs): loopback HTTP, checks the SDK's request signature, serves lists, search, logins, balance, comments and chat from live_api_data.json with real state.
package tv.miroro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class LiveApiServer {
    /** System properties the SDK reads where its URLs are built. */
    public static final String API_URL_PROPERTY = "miroro.api.url";
    public static final String CHAT_URL_PROPERTY = "miroro.chat.url";
    public static final String UPDATE_URL_PROPERTY = "miroro.update.url";
    public static final String DATA_PROPERTY = "miroro.api.data";
    /** The resolver class ParserMgr loads in place of its dex patch. */
    public static final String RESOLVER_PROPERTY = "miroro.parser.resolver";
    private static final String SDK_APPKEY = "CSAndroidSDK";
    private static final long MAX_CLOCK_SKEW = 10 * 60 * 1000L;
    private static LiveApiServer running;

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Map<String, JSONObject> openAccounts = new HashMap<>();
    private final Map<String, JSONArray> comments = new HashMap<>();
    private final Map<String, JSONArray> chats = new HashMap<>();
    private final Map<String, JSONArray> giftSenders = new HashMap<>();

    /**
     * Starts the server once per process (port 0, loopback) and points the SDK's URL properties at
     * it; later calls return the running one.
     */
    public static synchronized LiveApiServer start() throws IOException {
        if (running == null) {
            running = new LiveApiServer(0);
            String base = "http://127.0.0.1:" + running.getPort() + "/";
            System.setProperty(API_URL_PROPERTY, base);
            System.setProperty(CHAT_URL_PROPERTY, base);
            System.setProperty(UPDATE_URL_PROPERTY, base + "osm-common/osmcommon?");
            System.setProperty(RESOLVER_PROPERTY, "com.kascend.newbee.external.LiveInfoResolver");
        }
        return running;
    }

    public LiveApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        data = loadData("http://127.0.0.1:" + getPort() + "/");
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The data file; "{base}" in it stands for this server's URL (covers and avatars are served here). */
    private static JSONObject loadData(String base) throws IOException {
        File file = new File(System.getProperty(DATA_PROPERTY, "stubs/tv/miroro/server/live_api_data.json"));
        try (InputStream in = new FileInputStream(file)) {
            return new JSONObject(new String(readAll(in), "UTF-8").replace("{base}", base));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body;
        try {
            String path = exchange.getRequestURI().getRawPath().substring(1);
            if (path.startsWith("img/")) {
                serveImage(exchange, path);
                return;
            } else if (path.equals("osm-common/osmcommon")) {
                body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response rc=\"1\"/>";
            } else if (path.equals("parser/play-url.htm")) {
                Map<String, String> p = new HashMap<>();
                for (String[] kv : parseParams(exchange.getRequestURI().getRawQuery(), true)) {
                    p.put(kv[0], kv[1]);
                }
                body = playUrls(p).toString();
            } else if (path.equals("api/timestamp/get.htm")) {
                body = String.valueOf(System.currentTimeMillis());
            } else {
                boolean post = "POST".equals(exchange.getRequestMethod());
                String raw = post ? new String(readAll(exchange.getRequestBody()), "UTF-8") : exchange.getRequestURI().getRawQuery();
                List<String[]> params = parseParams(raw, post);
                Map<String, String> p = new HashMap<>();
                for (String[] kv : params) {
                    p.put(kv[0], kv[1]);
                }
                String error = checkRequest(params, p, post);
                body = (error != null ? result(1001, error, null) : dispatch(path, p)).toString();
            }
        } catch (Exception e) {
            body = result(500, String.valueOf(e), null).toString();
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 1x1 PNG whose colour comes from the image name, so pictures tell apart. */
    private static void serveImage(HttpExchange exchange, String path) throws IOException {
        int rgb = path.hashCode() & 0xffffff;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        pngChunk(png, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0});
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        deflater.setInput(new byte[]{0, (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        deflater.finish();
        byte[] idat = new byte[64];
        int n = deflater.deflate(idat);
        pngChunk(png, "IDAT", java.util.Arrays.copyOf(idat, n));
        pngChunk(png, "IEND", new byte[0]);
        byte[] bytes = png.toByteArray();
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(body);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(type.getBytes("US-ASCII"));
        out.write(body);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** GET values come as the SDK wrote them (only %XX escapes added by the client); POST bodies are form-encoded. */
    private static List<String[]> parseParams(String raw, boolean form) throws IOException {
        List<String[]> params = new ArrayList<>();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (form) {
                key = URLDecoder.decode(key, "UTF-8");
                value = URLDecoder.decode(value, "UTF-8");
            } else {
                key = URLDecoder.decode(key.replace("+", "%2B"), "UTF-8");
                value = URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
            }
            params.add(new String[]{key, value});
        }
        return params;
    }

    /** The SDK's signing: md5(appSecret + "&k=v" for every other pair, sorted by name). */
    private String checkRequest(List<String[]> params, Map<String, String> p, boolean post) throws Exception {
        if (!SDK_APPKEY.equals(p.get("_appkey"))) {
            return "unknown sdk";
        }
        String secret = null;
        JSONArray apps = data.getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            if (apps.getJSONObject(i).getString("appKey").equals(p.get("_xappkey"))) {
                secret = apps.getJSONObject(i).getString("appSecret");
            }
        }
        if (secret == null) {
            return "unknown app key";
        }
        List<String[]> signed = new ArrayList<>();
        for (String[] kv : params) {
            if (!kv[0].equals("_sign")) {
                signed.add(kv);
            }
        }
        Collections.sort(signed, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return a[0].compareTo(b[0]);
            }
        });
        StringBuilder query = new StringBuilder();
        for (String[] kv : signed) {
            query.append('&').append(kv[0]).append('=').append(kv[1]);
        }
        if (!md5(secret + query).equals(p.get("_sign"))) {
            return "invalid sign";
        }
        if (post) {
            String t = p.get("_t");
            if (t == null || Math.abs(System.currentTimeMillis() - Long.parseLong(t)) > MAX_CLOCK_SKEW) {
                return "request expired";
            }
        }
        return null;
    }

    static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static JSONObject result(int code, String message, Object payload) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message == null ? "" : message);
            if (payload != null) {
                json.put("data", payload);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private synchronized JSONObject dispatch(String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "xapi/online-room/list.htm":
                return page(filter(data.getJSONArray("rooms"), "gameId", p.get("gameId")), "1", p);
            case "xapi/game-video/list.htm":
                return page(filter(data.getJSONArray("videos"), "gameId", p.get("gameId")), "5", p);
            case "api/nav-list.htm":
                return navList(p);
            case "xapi/gamezone/list.htm":
                return result(0, null, new JSONObject().put("items", data.getJSONArray("zones")));
            case "api/so/hot-words.htm":
                return result(0, null, new JSONObject().put("hotWords", data.getJSONArray("hotWords")));
            case "api/so.htm":
                return search(p.get("keyword"));
            case "xapi/login.htm":
                return login(p);
            case "xapi/open-login.htm":
                return openLogin(p);
            case "api/user/rank/get.htm":
                return rank(p);
            case "api/room/get.htm":
                return room(p.get("roomId"));
            case "api/gamezone/gamevideo/get.htm":
                return gameVideo(p.get("videoId"));
            case "api/gamezone/gamevideo/gift-list.htm":
                return result(0, null, new JSONObject().put("items", listOf(giftSenders, videoKey(p.get("videoId")))));
            case "api/pocket/consume.htm":
                return consumePocket(p);
            case "xapi/point-consume/reward.htm":
                return rewardRoom(p);
            case "api/gamezone/gamevideo/reward.htm":
                return rewardVideo(p);
            case "api/space/timeline/comment/flow/down.htm":
                return commentPage(p.get("timelineId"), p.get("breakpoint"));
            case "api/space/timeline/comment/add.htm":
                return addComment(p);
            case "chat/send.htm":
                return sendChat(p);
            case "chat/get.htm":
                return chatPage(p.get("roomId"), p.get("breakpoint"));
            default:
                return result(404, "no such api: " + path, null);
        }
    }

    private static JSONArray filter(JSONArray items, String key, String value) throws JSONException {
        if (value == null || value.isEmpty() || value.equals("0")) {
            return items;
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if (value.equals(items.getJSONObject(i).optString(key))) {
                out.put(items.getJSONObject(i));
            }
        }
        return out;
    }

    /** A page of pageSize items after the breakpoint (the index where the last page ended). */
    private static JSONObject page(JSONArray items, String style, Map<String, String> p) throws JSONException {
        int size = p.containsKey("pageSize") ? Integer.parseInt(p.get("pageSize")) : 20;
        int start = p.containsKey("breakpoint") ? Integer.parseInt(p.get("breakpoint")) : 0;
        JSONArray pageItems = new JSONArray();
        for (int i = start; i < Math.min(items.length(), start + size); i++) {
            pageItems.put(items.getJSONObject(i));
        }
        JSONObject payload = new JSONObject()
                .put("count", String.valueOf(items.length()))
                .put("breakpoint", String.valueOf(start + pageItems.length()))
                .put("style", style)
                .put("items", pageItems);
        return result(0, null, payload);
    }

    private JSONObject navList(Map<String, String> p) throws JSONException {
        JSONArray navs = data.getJSONArray("navs");
        for (int i = 0; i < navs.length(); i++) {
            JSONObject nav = navs.getJSONObject(i);
            if (nav.getString("targetKey").equals(p.get("targetKey"))) {
                return page(matching(data.getJSONArray(nav.getString("source")), nav.optString("keyword")), nav.getString("style"), p);
            }
        }
        return result(404, "no such list", null);
    }

    private static JSONArray matching(JSONArray items, String keyword) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (keyword == null || keyword.isEmpty() || item.getString("name").contains(keyword)
                    || item.getJSONObject("meta").optString("creator").contains(keyword)) {
                out.put(item);
            }
        }
        return out;
    }

    /**
     * Keywords (names that contain the word), and the result panels: rooms and videos that match,
     * each also reachable as a nav list under a targetKey made for this word.
     */
    private JSONObject search(String keyword) throws JSONException {
        if (keyword == null || keyword.trim().isEmpty()) {
            return result(1002, "empty keyword", null);
        }
        JSONArray keywords = new JSONArray();
        JSONArray subNav = new JSONArray();
        JSONArray panels = new JSONArray();
        String[][] kinds = {{"rooms", "1", "相关直播", "1"}, {"videos", "3", "视频", "5"}};
        for (String[] kind : kinds) {
            JSONArray found = matching(data.getJSONArray(kind[0]), keyword);
            for (int i = 0; i < found.length() && keywords.length() < 10; i++) {
                keywords.put(found.getJSONObject(i).getString("name"));
            }
            if (found.length() == 0) {
                continue;
            }
            String targetKey = "so_" + kind[0] + "_" + Integer.toHexString(keyword.hashCode());
            rememberNav(targetKey, kind[0], keyword, kind[3]);
            JSONObject meta = new JSONObject().put("totalCount", String.valueOf(found.length()));
            subNav.put(new JSONObject().put("type", "2").put("name", kind[2]).put("style", kind[3]).put("targetKey", targetKey).put("meta", meta));
            JSONArray first = new JSONArray();
            for (int i = 0; i < Math.min(4, found.length()); i++) {
                first.put(found.getJSONObject(i));
            }
            panels.put(new JSONObject().put("name", kind[2])
                    .put("moreNav", new JSONObject().put("type", "2").put("name", kind[2]).put("style", kind[3]).put("targetKey", targetKey).put("meta", meta))
                    .put("navItemList", first));
        }
        JSONObject payload = new JSONObject().put("keywords", keywords).put("subNavList", subNav).put("panels", panels);
        return result(0, null, payload);
    }

    private void rememberNav(String targetKey, String source, String keyword, String style) throws JSONException {
        JSONArray navs = data.getJSONArray("navs");
        for (int i = 0; i < navs.length(); i++) {
            if (navs.getJSONObject(i).getString("targetKey").equals(targetKey)) {
                return;
            }
        }
        navs.put(new JSONObject().put("targetKey", targetKey).put("source", source).put("keyword", keyword).put("style", style));
    }

    private JSONObject session(JSONObject user) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        JSONObject payload = new JSONObject()
                .put("token", token)
                .put("uid", user.getString("uid"))
                .put("nickname", user.getString("nickname"))
                .put("verifyState", user.optInt("verifyState", 0))
                .put("point", String.valueOf(user.getInt("point")));
        return result(0, null, payload);
    }

    private JSONObject login(Map<String, String> p) throws Exception {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("phone").equals(p.get("username")) && md5(user.getString("password")).equals(p.get("password"))) {
                return session(user);
            }
        }
        return result(1003, "手机号或密码错误", null);
    }

    /** A host app user: the account is made on the first login and kept for the process. */
    private JSONObject openLogin(Map<String, String> p) throws JSONException {
        String openUid = p.get("openUid");
        if (openUid == null || !openUid.equals(p.get("_openUid")) || p.get("accessToken") == null
                || !p.get("accessToken").equals(p.get("_accessToken"))) {
            return result(1004, "invalid open user", null);
        }
        JSONObject account = openAccounts.get(openUid);
        if (account == null) {
            account = new JSONObject().put("uid", "open_" + openUid).put("nickname", openUid)
                    .put("point", data.getInt("newUserPoint")).put("verifyState", 0)
                    .put("pocket", new JSONArray(data.getJSONArray("newUserPocket").toString()));
            openAccounts.put(openUid, account);
        }
        return session(account);
    }

    private JSONObject rank(Map<String, String> p) throws JSONException {
        JSONObject user = sessions.get(p.get("token"));
        if (user == null) {
            return result(401, "not logged in", null);
        }
        JSONObject payload = new JSONObject().put("updatedTime", System.currentTimeMillis())
                .put("rank", new JSONObject().put("point", String.valueOf(user.getInt("point"))))
                .put("items", user.has("pocket") ? user.getJSONArray("pocket") : new JSONArray());
        return result(0, null, payload);
    }

    private JSONObject gameVideo(String videoId) throws JSONException {
        JSONArray videos = data.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject v = videos.getJSONObject(i);
            if (v.getString("targetKey").equals(videoId)) {
                JSONObject meta = v.getJSONObject("meta");
                JSONObject video = new JSONObject().put("videoId", videoId).put("lineId", "line_" + videoId)
                        .put("name", v.getString("name")).put("desc", v.getString("name")).put("screenshot", v.getString("cover"))
                        .put("playCount", meta.optString("playCount")).put("giftCount", meta.optString("giftCount"))
                        .put("commentCount", String.valueOf(commentsOf("line_" + videoId).length()))
                        .put("gameId", v.optString("gameId"))
                        .put("creator", new JSONObject().put("uid", meta.optString("creator")).put("nickname", meta.optString("creator"))
                                .put("avatar", meta.optString("avatar")).put("gender", meta.optString("gender")));
                JSONObject payload = new JSONObject();
                JSONArray rooms = data.getJSONArray("rooms");
                for (int r = 0; r < rooms.length() && !payload.has("roomId"); r++) {
                    if (rooms.getJSONObject(r).getJSONObject("meta").optString("creator").equals(meta.optString("creator"))) {
                        payload.put("roomId", rooms.getJSONObject(r).getString("targetKey"));
                    }
                }
                return result(0, null, payload.put("video", video).put("fansNum", "0").put("isSubscribe", false)
                        .put("gift", data.getJSONObject("gift")));
            }
        }
        return result(404, "no such video", null);
    }

    /**
     * The parser's call: one source of a room or video with its SD/HD/SHD urls (served under media/),
     * for the parser's key only.
     */
    private synchronized JSONObject playUrls(Map<String, String> p) throws JSONException {
        if (!System.getProperty("miroro.parser.key", "local-parser-key").equals(p.get("secretKey"))) {
            return result(1001, "invalid key", null);
        }
        boolean video = p.containsKey("videoId");
        String id = video ? p.get("videoId") : p.get("roomId");
        JSONArray items = data.getJSONArray(video ? "videos" : "rooms");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("targetKey").equals(id)) {
                String protocol = video ? "http" : p.get("protocols").split(",")[0];
                String media = "http://127.0.0.1:" + getPort() + "/media/" + id;
                JSONObject source = new JSONObject().put("protocol", protocol).put("name", items.getJSONObject(i).getString("name"))
                        .put("sdPlayUrl", media + "_sd." + protocol).put("hdPlayUrl", media + "_hd." + protocol)
                        .put("shdPlayUrl", media + "_shd." + protocol).put("liveSourceId", id);
                return result(0, null, new JSONArray().put(source));
            }
        }
        return result(404, "no such source", null);
    }

    /** A live room with its host, online count and the notice made from its name. */
    private JSONObject room(String roomId) throws JSONException {
        JSONArray rooms = data.getJSONArray("rooms");
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject r = rooms.getJSONObject(i);
            if (r.getString("targetKey").equals(roomId)) {
                JSONObject meta = r.getJSONObject("meta");
                JSONObject room = new JSONObject().put("roomId", roomId).put("name", r.getString("name"))
                        .put("notice", "欢迎来到" + r.getString("name")).put("onlineCount", meta.optString("onlineCount"))
                        .put("fansNum", "0").put("live", meta.optBoolean("live")).put("gifts", new JSONArray().put(data.getJSONObject("gift")))
                        .put("creator", new JSONObject().put("nickname", meta.optString("creator"))
                                .put("avatar", meta.optString("avatar")).put("gender", meta.optString("gender")));
                return result(0, null, room);
            }
        }
        return result(404, "no such room", null);
    }

    /** One gift to a live room: its price comes off the sender's points and the room's chat shows it as a gift row. */
    private JSONObject rewardRoom(Map<String, String> p) throws JSONException {
        JSONObject user = sessions.get(p.get("token"));
        if (user == null) {
            return result(401, "not logged in", null);
        }
        JSONObject gift = data.getJSONObject("gift");
        if (!String.valueOf(gift.getInt("id")).equals(p.get("giftId")) || !room(p.get("roomId")).has("data")) {
            return result(1006, "invalid gift", null);
        }
        if (user.getInt("point") < gift.getInt("point")) {
            return result(1027, "余额不足", null);
        }
        user.put("point", user.getInt("point") - gift.getInt("point"));
        JSONArray list = listOf(chats, p.get("roomId"));
        // a gift row (type 3): rcombo counts the sender's gifts in a row, animation 1 asks for the flake overlay
        int combo = 1;
        for (int i = list.length() - 1; i >= 0 && list.getJSONObject(i).optString("type").equals("3")
                && list.getJSONObject(i).getJSONObject("user").getString("uid").equals(user.getString("uid")); i--) {
            combo++;
        }
        list.put(new JSONObject().put("id", String.valueOf(list.length() + 1)).put("roomId", p.get("roomId"))
                .put("content", "送出 " + gift.getString("name")).put("type", "3").put("recOnly", 0)
                .put("user", new JSONObject().put("uid", user.getString("uid")).put("nickname", user.getString("nickname")))
                .put("metaInfo", new JSONObject().put("gift", gift).put("rcombo", combo).put("ucombo", combo).put("animation", 1)));
        return result(0, null, new JSONObject().put("updatedTime", System.currentTimeMillis())
                .put("point", String.valueOf(user.getInt("point"))));
    }

    /** One pocket item used in a live room: its count goes down and the room's chat tells of it as a system notice (type 2). */
    private JSONObject consumePocket(Map<String, String> p) throws JSONException {
        JSONObject user = sessions.get(p.get("token"));
        if (user == null) {
            return result(401, "not logged in", null);
        }
        JSONArray pocket = user.optJSONArray("pocket");
        for (int i = 0; pocket != null && i < pocket.length(); i++) {
            JSONObject item = pocket.getJSONObject(i);
            if (item.getString("type").equals(p.get("type")) && item.getString("primaryKey").equals(p.get("primaryKey"))
                    && item.getInt("count") > 0 && room(p.get("targetKey")).has("data")) {
                item.put("count", item.getInt("count") - 1);
                JSONArray list = listOf(chats, p.get("targetKey"));
                list.put(new JSONObject().put("id", String.valueOf(list.length() + 1)).put("roomId", p.get("targetKey"))
                        .put("content", user.getString("nickname") + " 使用 " + item.getString("desc")).put("type", "2").put("recOnly", 0)
                        .put("user", new JSONObject().put("uid", user.getString("uid")).put("nickname", user.getString("nickname"))));
                return result(0, null, new JSONObject().put("updatedTime", System.currentTimeMillis()).put("items", pocket));
            }
        }
        return result(1007, "no such item", null);
    }

    /** A video is named by its id or by its timeline id. */
    private static String videoKey(String id) {
        return id != null && id.startsWith("line_") ? id.substring(5) : id;
    }

    /** Gifts to a video: amount x the gift's price comes off the sender's points; the video's gift count and senders grow. */
    private JSONObject rewardVideo(Map<String, String> p) throws JSONException {
        JSONObject user = sessions.get(p.get("token"));
        if (user == null) {
            return result(401, "not logged in", null);
        }
        JSONObject gift = data.getJSONObject("gift");
        int amount;
        try {
            amount = Integer.parseInt(p.get("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0 || !String.valueOf(gift.getInt("id")).equals(p.get("giftId"))) {
            return result(1006, "invalid gift", null);
        }
        JSONArray videos = data.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject meta = videos.getJSONObject(i).getJSONObject("meta");
            String id = videos.getJSONObject(i).getString("targetKey");
            if (id.equals(videoKey(p.get("videoId")))) {
                long cost = (long) amount * gift.getInt("point");
                if (user.getInt("point") < cost) {
                    return result(1027, "余额不足", null);
                }
                user.put("point", user.getInt("point") - cost);
                int count = Integer.parseInt(meta.optString("giftCount", "0")) + amount;
                meta.put("giftCount", String.valueOf(count));
                listOf(giftSenders, id).put(new JSONObject().put("nickname", user.getString("nickname")).put("count", String.valueOf(amount)));
                return result(0, null, new JSONObject().put("updatedTime", System.currentTimeMillis())
                        .put("point", String.valueOf(user.getInt("point"))).put("giftCount", String.valueOf(count)));
            }
        }
        return result(404, "no such video", null);
    }

    private JSONArray commentsOf(String timelineId) {
        if (!comments.containsKey(timelineId) && data.optJSONObject("comments") != null) {
            JSONArray seeded = data.optJSONObject("comments").optJSONArray(timelineId);
            if (seeded != null) {
                comments.put(timelineId, seeded);
            }
        }
        return listOf(comments, timelineId);
    }

    private JSONObject commentPage(String timelineId, String breakpoint) throws JSONException {
        JSONArray list = commentsOf(timelineId);
        int start = breakpoint == null || breakpoint.isEmpty() ? 0 : Integer.parseInt(breakpoint);
        JSONArray items = new JSONArray();
        for (int i = list.length() - 1 - start; i >= 0 && items.length() < 20; i--) {
            items.put(new JSONObject(list.getJSONObject(i).toString()).put("breakpoint", String.valueOf(start + items.length() + 1)));
        }
        return result(0, null, new JSONObject().put("items", items).put("commentCount", String.valueOf(list.length()))
                .put("breakpoint", String.valueOf(start + items.length())));
    }

    private JSONObject addComment(Map<String, String> p) throws JSONException {
        JSONObject user = sessions.get(p.get("token"));
        if (user == null) {
            return result(401, "not logged in", null);
        }
        String content = p.get("comment");
        if (content == null || content.trim().isEmpty()) {
            return result(1005, "empty comment", null);
        }
        JSONObject comment = new JSONObject().put("content", content).put("createdTime", System.currentTimeMillis())
                .put("user", new JSONObject().put("nickname", user.getString("nickname")).put("avatar", user.optString("avatar")).put("gender", user.optString("gender")));
        JSONArray list = commentsOf(p.get("timelineId"));
        list.put(comment);
        return result(0, null, new JSONObject(comment.toString()).put("commentCount", String.valueOf(list.length())));
    }

    private JSONArray listOf(Map<String, JSONArray> lists, String key) {
        JSONArray list = lists.get(key);
        if (list == null) {
            list = new JSONArray();
            lists.put(key, list);
        }
        return list;
    }

    private JSONObject sendChat(Map<String, String> p) throws JSONException {
        JSONObject user = sessions.get(p.get("token"));
        if (user == null) {
            return result(401, "not logged in", null);
        }
        JSONArray list = listOf(chats, p.get("roomId"));
        JSONObject message = new JSONObject().put("id", String.valueOf(list.length() + 1)).put("roomId", p.get("roomId"))
                .put("content", p.get("content")).put("type", "1").put("recOnly", 0)
                .put("user", new JSONObject().put("uid", user.getString("uid")).put("nickname", user.getString("nickname")));
        list.put(message);
        return result(0, null, message);
    }

    /** Chat messages of a room after the breakpoint (the count already fetched). */
    private JSONObject chatPage(String roomId, String breakpoint) throws JSONException {
        JSONArray list = listOf(chats, roomId);
        int start = breakpoint == null || breakpoint.isEmpty() ? 0 : Integer.parseInt(breakpoint);
        JSONArray items = new JSONArray();
        for (int i = start; i < list.length(); i++) {
            items.put(list.getJSONObject(i));
        }
        return result(0, null, new JSONObject().put("items", items).put("breakpoint", String.valueOf(list.length())));
    }
}
