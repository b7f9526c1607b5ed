/*
 * Turns server JSON responses shaped as code, message and data into ParserRet results, and trims
 * such responses in place for two helpers. Each parse entry point reads code and message first. It
 * builds its payload only when code is 0 and a data object is present. It catches every exception,
 * so callers always get a ParserRet holding whatever was built before the failure, with rc -1 when
 * code itself could not be read. parsePageData and parsePanels hand single entries to parseItem or
 * parseNavItem and fillItem, which return null for entries that fail. filterSubNav and
 * removeSubNav edit the passed object and return it, or null on error.
 */
package tv.miroro.playsdk.parser;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.miroro.playsdk.ConfigManager;
import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.Catalog;
import tv.miroro.playsdk.constants.CounterInfo;
import tv.miroro.playsdk.constants.Feed;
import tv.miroro.playsdk.constants.Group;
import tv.miroro.playsdk.constants.PaidVideoInfo;
import tv.miroro.playsdk.constants.VideoInfo;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdklib.constants.ParserRet;

public class ListParser {
    /**
     * Monitor that updateTable synchronizes on; it is the only static state the class holds.
     */
    private static final Object lock = new Object();

    /**
     * Delegates with update set to true, so a successful parse also passes the popular list to
     * updateTable.
     */
    public static ParserRet parsePage(String name, JSONObject data) {
        return parsePageData(name, data, true);
    }

    /**
     * Gathers data.keywords into a list of strings through toString, so numeric or nested entries
     * become their text form. The returned list is never null: with null data the first getInt
     * throws inside the try, giving rc -1 and an empty list. An error partway through keeps the
     * entries already added.
     */
    public static ParserRet parseKeywords(JSONObject data) {
        if (data != null) {
            Logger.debug("Parser_List", "parseList :" + data.toString());
        }

        ArrayList<String> mData = new ArrayList<>();
        int rc = -1;
        String message = "";

        try {
            // getInt throws when code is missing or not numeric, which leaves rc at -1 and skips
            // all parsing.
            rc = data.getInt("code");
            message = data.has("message") ? data.getString("message") : "";
            Logger.info("Parser_List", "rc = " + rc + " msg=" + message);

            if (rc == 0 && data.has("data")) {
                JSONObject jsonData = data.getJSONObject("data");
                if (jsonData != null) {
                    if (jsonData.has("keywords")) {
                        JSONArray array = jsonData.getJSONArray("keywords");
                        for (int i = 0; i < array.length(); i++) {
                            mData.add(array.get(i).toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("Parser_List", "error " + e.toString());
        }

        ParserRet ret = new ParserRet();
        ret.mData = mData;
        ret.mRc = rc;
        ret.mMessage = message;
        return ret;
    }

    /**
     * Builds a Catalog from data. subNavList fills groups; navList.navItemList, navItemList and
     * items all feed popular, in that order; poster fills posters and recommend fills recommended.
     * When update is true the popular list goes to updateTable at the end.
     */
    public static ParserRet parsePageData(String name, JSONObject data, boolean update) {
        if (data != null) {
            Logger.debug("Parser_List", "parseList :" + data.toString());
        }

        // Stays null unless code is 0 and data exists, so a caller must check mData before using
        // it as a Catalog.
        Catalog mData = null;
        int rc = -1;
        String message = "";
        VideoInfo item;

        try {
            rc = data.getInt("code");
            message = data.has("message") ? data.getString("message") : "";
            Logger.info("Parser_List", "rc = " + rc + " msg=" + message);

            if (rc == 0 && data.has("data")) {
                mData = new Catalog();
                JSONObject jsonData = data.getJSONObject("data");

                // count and breakpoint are kept as strings, default to "0", and are copied onto
                // every popular item.
                String count = jsonData.has("count") ? jsonData.getString("count") : "0";
                String breakpoint = jsonData.has("breakpoint") ? jsonData.getString("breakpoint") : "0";
                String style = "";
                if (jsonData.has("style")) {
                    style = jsonData.getString("style");
                }

                // A non-object element makes getJSONObject throw, ending the whole parse. The
                // Catalog is then returned partly filled rather than null.
                if (jsonData.has("subNavList")) {
                    JSONArray array = jsonData.getJSONArray("subNavList");
                    int size = array.length();
                    for (int i = 0; i < size; i++) {
                        Group item0 = GameZoomParser.parseGameZoom(array.getJSONObject(i));
                        mData.groups.add(item0);
                    }
                }

                if (jsonData.has("navList")) {
                    JSONObject subData = jsonData.getJSONObject("navList");
                    // A navList style replaces the data-level one. Because navList is handled
                    // before the top-level navItemList and items, that replacement also applies to
                    // their entries.
                    if (subData.has("style")) {
                        style = subData.getString("style");
                    }
                    if (subData.has("navItemList")) {
                        JSONArray subArray = subData.getJSONArray("navItemList");
                        int size = subArray.length();
                        for (int i = 0; i < size; i++) {
                            // parseItem returns null when a field has the wrong type; such entries
                            // are skipped without stopping the loop.
                            item = parseItem(subArray.getJSONObject(i));
                            if (item != null) {
                                item.totalCount = count;
                                item.breakpoint = breakpoint;
                                item.style = style;
                                mData.popular.add(item);
                            }
                        }
                    }
                }

                if (jsonData.has("navItemList")) {
                    JSONArray subArray = jsonData.getJSONArray("navItemList");
                    int size = subArray.length();
                    for (int i = 0; i < size; i++) {
                        item = parseItem(subArray.getJSONObject(i));
                        if (item != null) {
                            item.totalCount = count;
                            item.breakpoint = breakpoint;
                            item.style = style;
                            mData.popular.add(item);
                        }
                    }
                }

                if (jsonData.has("items")) {
                    JSONArray subArray = jsonData.getJSONArray("items");
                    int size = subArray.length();
                    for (int i = 0; i < size; i++) {
                        item = parseItem(subArray.getJSONObject(i));
                        if (item != null) {
                            item.totalCount = count;
                            item.breakpoint = breakpoint;
                            item.style = style;
                            mData.popular.add(item);
                        }
                    }
                }

                // Posters and recommended entries do not get count, breakpoint or style stamped on
                // them. parseItem never reads style, so their style keeps the VideoInfo default.
                if (jsonData.has("poster")) {
                    JSONArray subArray = jsonData.getJSONArray("poster");
                    int size = subArray.length();
                    for (int i = 0; i < size; i++) {
                        item = parseItem(subArray.getJSONObject(i));
                        if (item != null) {
                            mData.posters.add(item);
                        }
                    }
                }

                if (jsonData.has("recommend")) {
                    JSONArray subArray = jsonData.getJSONArray("recommend");
                    int size = subArray.length();
                    for (int i = 0; i < size; i++) {
                        item = parseItem(subArray.getJSONObject(i));
                        if (item != null) {
                            mData.recommended.add(item);
                        }
                    }
                }

                // Reached only if every earlier section parsed; an exception above skips the table
                // update as well as the success log.
                if (update) {
                    updateTable(name, mData.popular);
                }
                Logger.info("Parser_List", "parser sucess");
            }

        } catch (Exception e) {
            Logger.error("Parser_List", "error " + e.toString());
        }

        ParserRet ret = new ParserRet();
        ret.mData = mData;
        ret.mRc = rc;
        ret.mMessage = message;
        return ret;
    }

    /**
     * Same flow as parseKeywords, reading data.hotWords instead. It returns a non-null string
     * list, with rc -1 when code cannot be read.
     */
    public static ParserRet parseHotWords(JSONObject data) {
        if (data != null) {
            Logger.debug("Parser_List", "parseList :" + data.toString());
        }

        ArrayList<String> mData = new ArrayList<>();
        int rc = -1;
        String message = "";

        try {
            rc = data.getInt("code");
            message = data.has("message") ? data.getString("message") : "";
            Logger.info("Parser_List", "rc = " + rc + " msg=" + message);

            if (rc == 0 && data.has("data")) {
                JSONObject jsonData = data.getJSONObject("data");
                if (jsonData != null) {
                    if (jsonData.has("hotWords")) {
                        JSONArray array = jsonData.getJSONArray("hotWords");
                        for (int i = 0; i < array.length(); i++) {
                            mData.add(array.get(i).toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("Parser_List", "error " + e.toString());
        }

        ParserRet ret = new ParserRet();
        ret.mData = mData;
        ret.mRc = rc;
        ret.mMessage = message;
        return ret;
    }

    /**
     * Builds a flat list of Feed rows from data.panels, plus a SparseArray of sub-navigation
     * entries from data.subNavList. Each panel yields one header Feed, then one Feed per nav item
     * or per pair of style-1, type-1 nav items. A header's meta.totalCount is copied onto the
     * matching sub-navigation entry, so subNavList must be read before panels.
     */
    public static ParserRet parsePanels(JSONObject data) {
        if (data != null) {
            Logger.debug("Parser_List", "parseList :" + data.toString());
        }

        // Both stay null unless code is 0 and data exists; on later failure they are returned
        // partly filled.
        ArrayList<Feed> mPanelList = null;
        SparseArray<VideoInfo> mSubNav = null;
        int rc = -1;
        String message = "";

        try {
            rc = data.getInt("code");
            message = data.has("message") ? data.getString("message") : "";
            Logger.info("Parser_List", "rc = " + rc + " msg=" + message);

            if (rc == 0 && data.has("data")) {
                mPanelList = new ArrayList<>();
                mSubNav = new SparseArray<>();
                JSONObject jsonData = data.getJSONObject("data");

                if (jsonData.has("subNavList")) {
                    JSONArray array = jsonData.getJSONArray("subNavList");
                    int size = array.length();
                    for (int i = 0; i < size; i++) {
                        // optJSONObject gives null for a non-object element, and the has call that
                        // follows then throws, ending the parse inside the catch.
                        JSONObject json = array.optJSONObject(i);
                        VideoInfo item0 = new VideoInfo();
                        if (json.has("type")) {
                            item0.type = json.getString("type");
                        }
                        if (json.has("name")) {
                            item0.name = json.getString("name");
                        }
                        if (json.has("style")) {
                            item0.style = json.getString("style");
                        }
                        if (json.has("cover")) {
                            item0.cover = json.getString("cover");
                        }
                        if (json.has("targetKey")) {
                            item0.targetKey = json.getString("targetKey");
                        }
                        // Keys are the array positions 0 to size-1, which lets the lookup loop
                        // below index mSubNav.get(j) directly.
                        mSubNav.put(i, item0);
                    }
                }

                if (jsonData.has("panels")) {
                    JSONArray array = jsonData.getJSONArray("panels");
                    int size = array.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject json = array.optJSONObject(i);
                        Feed feed = null;
                        if (json.has("moreNav")) {
                            JSONObject subJson = json.getJSONObject("moreNav");
                            feed = new Feed();
                            PaidVideoInfo item0 = new PaidVideoInfo();
                            // isFree marks the first panel header and isLocked the last; with a
                            // single panel the header carries both.
                            if (i == 0) {
                                item0.isFree = true;
                            }
                            if (i == size - 1) {
                                item0.isLocked = true;
                            }
                            // icon 字段在 panel 层级
                            if (json.has("icon")) {
                                // icon is read from the panel object, not from moreNav, so headers
                                // built either way pick it up.
                                item0.icon = json.optString("icon");
                            }
                            if (subJson.has("type")) {
                                item0.type = subJson.getString("type");
                            }
                            if (subJson.has("name")) {
                                item0.name = subJson.getString("name");
                            }
                            if (subJson.has("cover")) {
                                item0.cover = subJson.getString("cover");
                            }
                            if (subJson.has("style")) {
                                item0.style = subJson.getString("style");
                            }
                            if (subJson.has("targetKey")) {
                                item0.targetKey = subJson.getString("targetKey");
                            }
                            if (subJson.has("meta")) {
                                JSONObject meta = subJson.getJSONObject("meta");
                                if (meta.has("totalCount")) {
                                    item0.totalCount = meta.getString("totalCount");
                                    // Copies totalCount onto the first sub-navigation entry whose
                                    // targetKey matches, then stops. For example, a header with
                                    // targetKey "a" and totalCount "12", and subNav entries with
                                    // keys "b" and "a", sets entry 1 to "12" and leaves entry 0
                                    // unchanged.
                                    for (int j = 0; j < mSubNav.size(); j++) {
                                        if (item0.targetKey.equals(mSubNav.get(j).targetKey)) {
                                            mSubNav.get(j).totalCount = item0.totalCount;
                                            break;
                                        }
                                    }
                                }
                            }
                            feed.videos.add(item0);

                            if (feed.videos.size() > 0) {
                                mPanelList.add(feed);
                            }
                        } else {
                            // Without moreNav the header is built from the panel alone. It gets a
                            // fixed type "2" and style "1" and only the panel name, so it has no
                            // cover, targetKey or totalCount.
                            feed = new Feed();
                            PaidVideoInfo item0 = new PaidVideoInfo();
                            if (i == 0) {
                                item0.isFree = true;
                            }
                            if (i == size - 1) {
                                item0.isLocked = true;
                            }
                            // icon 字段在 panel 层级
                            if (json.has("icon")) {
                                item0.icon = json.optString("icon");
                            }
                            if (json.has("name")) {
                                item0.name = json.getString("name");
                            }
                            item0.type = "2";
                            item0.style = "1";
                            feed.videos.add(item0);

                            if (feed.videos.size() > 0) {
                                mPanelList.add(feed);
                            }
                        }

                        // style 和 type 都为 "1" 的项两个一组放进同一个 Feed
                        if (json.has("navItemList")) {
                            JSONArray subJson = json.getJSONArray("navItemList");
                            int subSize = subJson.length();
                            for (int j = 0; j < subSize; ++j) {
                                // A null from parseNavItem leaves this Feed empty, so the entry is
                                // dropped. Items with an empty style are dropped the same way
                                // below.
                                PaidVideoInfo item0 = parseNavItem(subJson.getJSONObject(j));
                                feed = new Feed();

                                if (item0 != null && j == 0) {
                                    item0.isFree = true;
                                }
                                if (item0 != null && j == subSize - 1) {
                                    item0.isLocked = true;
                                }
                                if (item0 != null && !TextUtils.isEmpty(item0.style)) {
                                    if (TextUtils.equals(item0.style, "1") && TextUtils.equals(item0.type, "1")) {
                                        // An item at subSize-2 that opens a pair opens the final
                                        // pair, so it is marked last too. For example, with
                                        // 4 matching items, j=2 pairs with 3 and both carry
                                        // isLast.
                                        if (j == subSize - 2) {
                                            item0.isLocked = true;
                                        }
                                        feed.videos.add(item0);
                                        // The pre-increment consumes the partner, and the for
                                        // loop's own ++j then moves past it. The partner joins the
                                        // Feed whatever its own style and type, and never gets
                                        // isFree. For example, items A(style 1, type 1), B(style
                                        // 2, type 1) and C(style 1, type 1) give a Feed [A, B]. C
                                        // then gets a Feed of its own, because index 3 is out of
                                        // range.
                                        int nextIndex = ++j;
                                        if (nextIndex < subSize) {
                                            PaidVideoInfo item2 = parseNavItem(subJson.getJSONObject(nextIndex));
                                            if (item2 != null) {
                                                if (nextIndex == subSize - 1) {
                                                    item2.isLocked = true;
                                                }
                                                feed.videos.add(item2);
                                            }
                                        }
                                    } else {
                                        // Items with any other non-empty style or type each get a
                                        // single-item Feed.
                                        feed.videos.add(item0);
                                    }
                                }

                                if (feed.videos.size() > 0) {
                                    mPanelList.add(feed);
                                }
                            }
                        }
                    }
                }
                Logger.info("Parser_List", "parser sucess");
            }
        } catch (Exception e) {
            Logger.error("Parser_List", "error " + e.toString());
        }

        ParserRet ret = new ParserRet();
        // mData holds the ordered Feed list and mData2 the sub-navigation SparseArray.
        ret.mData = mPanelList;
        ret.mData2 = mSubNav;
        ret.mRc = rc;
        ret.mMessage = message;
        return ret;
    }

    /**
     * Returns a PaidVideoInfo filled by fillItem, or null when any field has an incompatible type.
     * Unlike parseItem, this path also reads style.
     */
    public static PaidVideoInfo parseNavItem(JSONObject json) {
        PaidVideoInfo item = new PaidVideoInfo();
        try {
            fillItem(item, json);
        } catch (JSONException e) {
            item = null;
        }

        return item;
    }

    /**
     * Copies top-level and meta fields into item. Android's getString coerces non-string values to
     * text, but getJSONObject, getLong, getInt and getBoolean throw on mismatched types, leaving
     * item partly filled for the caller to discard.
     */
    private static void fillItem(VideoInfo item, JSONObject json) throws JSONException {
        if (json.has("type")) {
            item.type = json.getString("type");
        }
        if (json.has("name")) {
            item.name = json.getString("name");
        }
        if (json.has("style")) {
            item.style = json.getString("style");
        }
        if (json.has("cover")) {
            item.cover = json.getString("cover");
        }
        if (json.has("targetKey")) {
            item.targetKey = json.getString("targetKey");
        }
        if (json.has("meta")) {
            JSONObject meta = json.getJSONObject("meta");
            // Only one count is kept, with onlineCount first, then playCount, then liveCount. For
            // example, meta {playCount: 5, liveCount: 9} gives onlineCount "5".
            if (meta.has("onlineCount")) {
                item.onlineCount = meta.getString("onlineCount");
            } else if (meta.has("playCount")) {
                item.onlineCount = meta.getString("playCount");
            } else if (meta.has("liveCount")) {
                item.onlineCount = meta.getString("liveCount");
            }
            if (meta.has("duration")) {
                item.duration = meta.getString("duration");
            }
            if (meta.has("videoCount")) {
                item.videoCount = meta.getString("videoCount");
            }
            if (meta.has("giftCount")) {
                item.giftCount = meta.getString("giftCount");
            }
            if (meta.has("avatar")) {
                item.avatar = meta.getString("avatar");
            }
            if (meta.has("gameName")) {
                item.gameName = meta.getString("gameName");
            }
            if (meta.has("commentCount")) {
                item.commentCount = meta.getString("commentCount");
            }
            if (meta.has("creator")) {
                item.creator = meta.getString("creator");
            }
            if (meta.has("subscriberCount")) {
                item.subscriberCount = meta.getString("subscriberCount");
            }
            if (meta.has("gender")) {
                item.gender = meta.getString("gender");
            }
            if (meta.has("createdTime")) {
                // A createdTime that is not numeric throws here and makes the whole entry null.
                item.createdTime = meta.getLong("createdTime");
            }
            if (meta.has("url")) {
                item.url = meta.getString("url");
            }
            if (meta.has("totleCount")) {
                // totalCount is filled from the meta key totleCount.
                item.totalCount = meta.getString("totleCount");
            }
            if (meta.has("professional")) {
                item.professional = meta.getInt("professional");
            }
            if (meta.has("live")) {
                // The boolean is stored as 1 or 0; when live is absent the field keeps its
                // default.
                item.live = meta.getBoolean("live") ? 1 : 0;
            }
        }
    }

    /**
     * Reads imageUrl, width and height. Any exception, including from a null json, makes the
     * result null instead of a partly filled CounterInfo.
     */
    public static CounterInfo parseImage(JSONObject json) {
        CounterInfo item = new CounterInfo();

        try {
            if (json.has("imageUrl")) {
                item.imageUrl = json.getString("imageUrl");
            }
            if (json.has("width")) {
                item.width = json.getInt("width");
            }
            if (json.has("height")) {
                item.height = json.getInt("height");
            }
        } catch (Exception e) {
            item = null;
        }

        return item;
    }

    public static VideoInfo parseVideoItem(JSONObject json) {
        VideoInfo item = new VideoInfo();

        try {
            if (json.has("name")) {
                item.name = json.getString("name");
            }
            if (json.has("videoId")) {
                // videoId is stored in targetKey, the field the other parsers fill from the
                // targetKey key.
                item.targetKey = json.getString("videoId");
            }
        } catch (JSONException e) {
            item = null;
        }

        return item;
    }

    /**
     * Mirrors fillItem on a plain VideoInfo but does not read style. It returns null on a
     * JSONException, so callers skip the entry.
     */
    public static VideoInfo parseItem(JSONObject json) {
        VideoInfo item = new VideoInfo();

        try {
            if (json.has("type")) {
                item.type = json.getString("type");
            }
            if (json.has("name")) {
                item.name = json.getString("name");
            }
            if (json.has("cover")) {
                item.cover = json.getString("cover");
            }
            if (json.has("targetKey")) {
                item.targetKey = json.getString("targetKey");
            }
            if (json.has("meta")) {
                JSONObject meta = json.getJSONObject("meta");
                if (meta.has("onlineCount")) {
                    item.onlineCount = meta.getString("onlineCount");
                } else if (meta.has("playCount")) {
                    item.onlineCount = meta.getString("playCount");
                } else if (meta.has("liveCount")) {
                    item.onlineCount = meta.getString("liveCount");
                }
                if (meta.has("duration")) {
                    item.duration = meta.getString("duration");
                }
                if (meta.has("videoCount")) {
                    item.videoCount = meta.getString("videoCount");
                }
                if (meta.has("giftCount")) {
                    item.giftCount = meta.getString("giftCount");
                }
                if (meta.has("avatar")) {
                    item.avatar = meta.getString("avatar");
                }
                if (meta.has("gameName")) {
                    item.gameName = meta.getString("gameName");
                }
                if (meta.has("commentCount")) {
                    item.commentCount = meta.getString("commentCount");
                }
                if (meta.has("creator")) {
                    item.creator = meta.getString("creator");
                }
                if (meta.has("subscriberCount")) {
                    item.subscriberCount = meta.getString("subscriberCount");
                }
                if (meta.has("gender")) {
                    item.gender = meta.getString("gender");
                }
                if (meta.has("createdTime")) {
                    item.createdTime = meta.getLong("createdTime");
                }
                if (meta.has("url")) {
                    item.url = meta.getString("url");
                }
                if (meta.has("totleCount")) {
                    item.totalCount = meta.getString("totleCount");
                }
                if (meta.has("professional")) {
                    item.professional = meta.getInt("professional");
                }
                if (meta.has("live")) {
                    item.live = meta.getBoolean("live") ? 1 : 0;
                }
            }
        } catch (JSONException e) {
            item = null;
        }

        return item;
    }

    /**
     * Returns at once for a null or empty list; otherwise it only logs, once before and once
     * inside the lock.
     */
    public static void updateTable(String name, ArrayList<VideoInfo> mData) {
        Logger.info("Parser_List", "updateTable() <-----");
        if (mData == null || mData.size() == 0)
            return;
        synchronized (lock) {
            Logger.info("Parser_List", "updateTable() ----->");
        }
    }

    /**
     * Edits data in place according to type and returns the same object. When subNavList exists,
     * it prunes entries and drops panels. Otherwise, for type "1", it lifts the first nav item of
     * the first panel into data.roomData before dropping panels. The lint suppression covers
     * JSONArray.remove, which newer Android API levels provide.
     */
    @SuppressLint("NewApi")
    public static JSONObject filterSubNav(JSONObject data, final String type) {
        if (data != null) {
            Logger.debug("Parser_List", "parseList :" + data.toString());
        }

        int rc = -1;
        String message = "";

        try {
            rc = data.getInt("code");
            message = data.has("message") ? data.getString("message") : "";
            Logger.info("Parser_List", "rc = " + rc + " msg=" + message);

            if (rc == 0 && data.has("data")) {
                JSONObject jsonData = data.getJSONObject("data");

                if (jsonData.has("subNavList")) {
                    JSONArray array = jsonData.getJSONArray("subNavList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.optJSONObject(i);

                        // Entries lacking name or type are kept as they are. A non-numeric type
                        // makes getInt throw, and the whole method then returns null.
                        if (json.has("name") && json.has("type")) {
                            String name = json.getString("name");
                            int remoteType = json.getInt("type");
                            if (remoteType < 0) {
                                // After a removal the later elements shift down, so i is stepped
                                // back to re-check the same index. For example, with three entries
                                // where index 1 is removed, the next pass reads the former index 2
                                // at index 1.
                                array.remove(i--);
                            } else if (type.equals("1") && name.equals(ConfigManager.appContext.getString(R.string.cstv_video))) {
                                array.remove(i--);
                            } else if (type.equals("3") && !name.equals(ConfigManager.appContext.getString(R.string.cstv_video))) {
                                array.remove(i--);
                            }
                        }
                    }
                    if (jsonData.has("panels")) {
                        jsonData.remove("panels");
                    }
                } else {
                    if (jsonData.has("panels")) {
                        JSONArray array = jsonData.getJSONArray("panels");
                        if (array.length() > 0) {
                            JSONObject json = array.getJSONObject(0);
                            // Only type "1" fills roomData; for other types panels are simply
                            // removed.
                            if (type.equals("1") && json.has("navItemList")) {
                                JSONArray navItems = json.getJSONArray("navItemList");
                                if (navItems.length() > 0) {
                                    jsonData.put("roomData", navItems.get(0));
                                }
                            }
                        }
                        jsonData.remove("panels");
                    }
                }
                Logger.info("Parser_List", "parser sucess");
            }
        } catch (Exception e) {
            Logger.error("Parser_List", "error " + e.toString());
            // Edits made before the failure stay on the caller's object, even though null is
            // returned.
            data = null;
        }

        return data;
    }

    /**
     * Deletes data.subNavList in place and returns the same object. When code is not 0 it is
     * returned unchanged; null data or an unreadable code gives null.
     */
    public static JSONObject removeSubNav(JSONObject data) {
        if (data != null) {
            Logger.debug("Parser_List", "parseList :" + data.toString());
        }

        int rc = -1;
        String message = "";

        try {
            rc = data.getInt("code");
            message = data.has("message") ? data.getString("message") : "";
            Logger.info("Parser_List", "rc = " + rc + " msg=" + message);

            if (rc == 0 && data.has("data")) {
                JSONObject jsonData = data.getJSONObject("data");

                if (jsonData.has("subNavList")) {
                    jsonData.remove("subNavList");
                }
                Logger.info("Parser_List", "parser sucess");
            }
        } catch (Exception e) {
            Logger.error("Parser_List", "error " + e.toString());
            data = null;
        }

        return data;
    }
}
