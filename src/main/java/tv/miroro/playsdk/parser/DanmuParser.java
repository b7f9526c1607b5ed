/*
 * Turns server JSON replies into ParserRet results: a page of chat items (danmaku) with gift
 * groupings and an optional play record, the state returned after sending an item, and the user's
 * privilege state. Each method reads code and message, fills local variables inside one try block,
 * and builds the ParserRet after that block. Any JSON error is therefore only logged, and the
 * caller still gets rc (-1 if code was never read) plus whatever was parsed before the failure.
 * Rich-text strings go through KasUtil.parseRichText, and for item content and nicknames the
 * returned segments are joined back into plain text. The methods share no state and need no call
 * order.
 */
package tv.miroro.playsdk.parser;

import android.util.SparseArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.miroro.playsdk.constants.ChannelInfo;
import tv.miroro.playsdk.constants.Danmaku;
import tv.miroro.playsdk.constants.PlayRecord;
import tv.miroro.playsdk.constants.SessionState;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdklib.constants.ParserRet;

/**
 * Only static methods; nothing is instantiated or kept between calls.
 */
public class DanmuParser {

    /**
     * Items are collected only when code is 0 and data exists; otherwise mData stays null. mData
     * holds every accepted item in server order. mData2 maps key 1 to items with animation above 0
     * and key 2 to items of type "2", so one item can appear in mData and in both groups. mData3
     * maps key 1 to the play record, and mBreakpoint is data.breakpoint or an empty string.
     */
    public static ParserRet parseDanmuList(JSONObject jsonObj) {
        // Starting at -1 means a reply whose code is missing or unreadable is never reported as
        // the success value 0.
        int rc = -1;
        String message = "";
        ArrayList<ChannelInfo> data = null;
        ArrayList<ChannelInfo> giftLow = null;
        ArrayList<ChannelInfo> giftHi = null;
        PlayRecord record = null;
        String breakpoint = "";
        try {
            rc = jsonObj.getInt("code");
            if (jsonObj.has("message")) {
                message = jsonObj.getString("message");
            }
            if (rc == 0 && jsonObj.has("data")) {
                data = new ArrayList<ChannelInfo>();
                JSONObject dataJson = jsonObj.getJSONObject("data");
                if (dataJson.has("breakpoint")) {
                    breakpoint = dataJson.getString("breakpoint");
                }
                if (dataJson.has("items")) {
                    JSONArray itemsObj = dataJson.getJSONArray("items");
                    int size = itemsObj.length();
                    for (int i = 0; i < size; ++i) {
                        JSONObject item = itemsObj.optJSONObject(i);
                        // Only entries whose recOnly is exactly 0 are parsed. optInt falls back to
                        // -1, so an entry without the key is skipped as well.
                        int uid = item.optInt("recOnly", -1);
                        if (uid != 0) {
                            continue;
                        }
                        // id, roomId, content, type and the user's uid, nickname, avatar and gender
                        // go into the ChannelInfo fields of the same names.
                        ChannelInfo danmuInfo = new ChannelInfo();
                        if (item.has("id")) {
                            danmuInfo.id = item.getString("id");
                        }
                        if (item.has("roomId")) {
                            danmuInfo.roomId = item.getString("roomId");
                        }
                        if (item.has("content")) {
                            danmuInfo.content = item.getString("content");
                        }
                        if (item.has("type")) {
                            danmuInfo.type = item.getString("type");
                        }
                        if (item.has("user")) {
                            JSONObject user = item.getJSONObject("user");
                            if (user.has("uid")) {
                                danmuInfo.uid = user.getString("uid");
                            }
                            if (user.has("nickname")) {
                                danmuInfo.nickname = user.getString("nickname");
                            }
                            if (user.has("avatar")) {
                                danmuInfo.avatar = user.getString("avatar");
                            }
                            if (user.has("gender")) {
                                danmuInfo.gender = user.getString("gender");
                            }
                        }

                        if (item.has("isManager")) {
                            // optString turns a numeric value into text, so 1 is stored as "1".
                            danmuInfo.state.isManager = item.optString("isManager");
                        }
                        if (item.has("medalList")) {
                            JSONArray medalList = item.getJSONArray("medalList");
                            // Medals are appended to any list ChannelInfo already created. Each
                            // medal object must carry url; if one doesn't, getString throws and
                            // the outer catch ends the whole parse.
                            if (danmuInfo.state.medals == null) {
                                danmuInfo.state.medals = new ArrayList<String>();
                            }
                            for (int j = 0; j < medalList.length(); ++j) {
                                JSONObject md = medalList.getJSONObject(j);
                                String medal = md.getString("url");
                                danmuInfo.state.medals.add(medal);
                            }
                        }

                        if (item.has("metaInfo")) {
                            JSONObject metaInfo = item.getJSONObject("metaInfo");
                            if (metaInfo.has("showAvatar")) {
                                danmuInfo.state.showAvatar = metaInfo.getBoolean("showAvatar");
                            }
                            if (metaInfo.has("gift")) {
                                // The gift fields use opt getters, so a value of the wrong type
                                // yields an empty string or 0 instead of aborting the parse.
                                JSONObject gi = metaInfo.getJSONObject("gift");
                                if (gi.has("desc")) {
                                    danmuInfo.gift.desc = gi.optString("desc");
                                }
                                if (gi.has("icon")) {
                                    danmuInfo.gift.icon = gi.optString("icon");
                                }
                                if (gi.has("point")) {
                                    danmuInfo.gift.point = gi.optInt("point");
                                }
                                if (gi.has("name")) {
                                    danmuInfo.gift.name = gi.optString("name");
                                }
                                if (gi.has("id")) {
                                    danmuInfo.gift.id = gi.optInt("id");
                                }
                            }

                            if (metaInfo.has("animation")) {
                                // Any animation value above 0 puts the item into the giftLow group below.
                                danmuInfo.animation = metaInfo.optInt("animation");
                            }

                            // These defaults of -1 apply only when metaInfo exists. Without
                            // metaInfo, rcombo and ucombo keep their ChannelInfo defaults.
                            danmuInfo.rcombo = metaInfo.optInt("rcombo", -1);
                            danmuInfo.ucombo = metaInfo.optInt("ucombo", -1);
                        }

                        // Flatten rich content into plain text
                        danmuInfo.contentItems = KasUtil.parseRichText(danmuInfo.content);
                        // Example: if parseRichText returns segments whose content is "Hi " and
                        // "there", content becomes "Hi there". A null or empty result leaves
                        // content unchanged. The debug log prints the original text before it is
                        // cleared.
                        if (danmuInfo.contentItems != null && danmuInfo.contentItems.size() > 0){
                            Logger.debug("Parser_Player", "richcontent=" + danmuInfo.content);
                            danmuInfo.content = "";
                            for(Danmaku richItem:danmuInfo.contentItems){
                                danmuInfo.content += richItem.content;
                            }
                        }

                        // The nickname gets the same treatment as the content. The parsed segments
                        // are also kept in state.richNickname, and nickname becomes the plain text.
                        danmuInfo.nicknameItems = KasUtil.parseRichText(danmuInfo.nickname);
                        if (danmuInfo.nicknameItems != null && danmuInfo.nicknameItems.size() > 0){
                            danmuInfo.state.richNickname = danmuInfo.nicknameItems;
                            Logger.debug("Parser_Player", "richnickname=" + danmuInfo.nickname);
                            danmuInfo.nickname = "";
                            for(Danmaku richItem:danmuInfo.nicknameItems){
                                danmuInfo.nickname += richItem.content;
                            }
                        }
                        // Every accepted item goes into data before the grouping checks, so the
                        // two gift groups are views of the same objects.
                        data.add(danmuInfo);
                        if (danmuInfo.animation > 0) {
                            if (giftLow == null) {
                                giftLow = new ArrayList<ChannelInfo>();
                            }
                            // Only animated items keep their raw JSON in data.
                            danmuInfo.data = item;
                            giftLow.add(danmuInfo);
                        }

                        // type is compared as text, so a JSON number 2 read through getString
                        // still matches "2".
                        if (null != danmuInfo.type
                                && danmuInfo.type.equals("2")) {
                            if (giftHi == null) {
                                giftHi = new ArrayList<ChannelInfo>();
                            }
                            giftHi.add(danmuInfo);
                        }
                    }
                }
                // bgItems is read whether or not items existed, and only after all items have been
                // handled.
                if (dataJson.has("bgItems")) {
                    JSONArray itemsObj = dataJson.getJSONArray("bgItems");
                    int size = itemsObj.length();
                    JSONObject recordObj = null;
                    // The loop stops at the first entry whose type is 10001, and recordObj is left
                    // pointing at it. If no entry matches, record stays null and recordObj is
                    // never read.
                    for (int i = 0; i < size; ++i) {
                        recordObj = itemsObj.optJSONObject(i);
                        // getInt throws for an entry without a numeric type. The outer catch then
                        // ends the parse, but the items and groups already collected are still
                        // returned.
                        int type = recordObj.getInt("type");
                        if (type == 10001) {
                            record = new PlayRecord();
                            break;
                        }
                    }
                    if (record != null) {
                        if (recordObj.has("onlineCount")) {
                            // onlineCount is read as a long and narrowed to int. subscriberCount
                            // and level are stored as decimal strings.
                            record.count = (int) recordObj.getLong("onlineCount");
                        }
                        if (recordObj.has("subscriberCount")) {
                            record.subscriberCount = String.valueOf(recordObj.getLong("subscriberCount"));
                        }
                        if (recordObj.has("currentPoint")) {
                            record.currentPoint = recordObj.getLong("currentPoint");
                        }
                        if (recordObj.has("startPoint")) {
                            record.startPoint = recordObj.getLong("startPoint");
                        }
                        if (recordObj.has("endPoint")) {
                            record.endPoint = recordObj.getLong("endPoint");
                        }
                        if (recordObj.has("level")) {
                            record.level = String.valueOf(recordObj.getInt("level"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Nothing is rethrown. Example: if the third item has a malformed user object, data
            // keeps the first two items and breakpoint keeps its value, while bgItems is never
            // reached.
            Logger.error("Parser_Player", "error " + e.toString());
        }

        ParserRet ret = new ParserRet();
        ret.mBreakpoint = breakpoint;
        ret.mData = data;
        // mData2 is created only when at least one group received an item, so its absence means no
        // gift items. The size checks keep empty groups out of the array.
        if (giftLow != null || giftHi != null) {
            ret.mData2 = new SparseArray<>();
            if (giftLow != null && giftLow.size() > 0) {
                ret.mData2.put(1, giftLow);
            }
            if (giftHi != null && giftHi.size() > 0) {
                ret.mData2.put(2, giftHi);
            }
        }

        // mData3 exists only when a matching bgItems entry was found.
        if (record != null) {
            ret.mData3 = new SparseArray<>();
            ret.mData3.put(1, record);
        }

        ret.mRc = rc;
        ret.mMessage = message;
        return ret;
    }

    /**
     * Unlike the other two methods, data is read whatever the code is. With a null jsonObj the log
     * is skipped, getInt throws a NullPointerException inside the try, and the result is rc -1
     * with an empty SessionState.
     */
    public static ParserRet parseSendDanmu(JSONObject jsonObj) {
        if(jsonObj != null) {
            Logger.debug("Parser_Player", "parseSendDanmu :" + jsonObj.toString());
        }

        int rc = -1;
        String msg = "";
        // The state is created before the try, so mData is always a SessionState even when parsing
        // fails.
        SessionState state = new SessionState();
        try {
            rc = jsonObj.getInt("code");
            if (jsonObj.has("message")) {
                msg = jsonObj.getString("message");
            }
            if (jsonObj.has("data")) {
                JSONObject data = jsonObj.getJSONObject("data");
                if (data.has("medalList")) {
                    JSONArray medalList = data.getJSONArray("medalList");
                    // As in the item list, a medal without url throws and stops the rest of data
                    // from being read.
                    if (state.medals == null) {
                        state.medals = new ArrayList<String>();
                    }
                    for (int j = 0; j < medalList.length(); ++j) {
                        JSONObject md = medalList.getJSONObject(j);
                        String medal = md.getString("url");
                        state.medals.add(medal);
                    }
                }

                if (data.has("showAvatar")) {
                    state.showAvatar = data.getBoolean("showAvatar");
                }
                if (data.has("isManager")) {
                    state.isManager = data.getString("isManager");
                }

                if (data.has("privileges")) {
                    JSONArray privileges = data.getJSONArray("privileges");
                    if (state.privileges == null) {
                        state.privileges = new ArrayList<Integer>();
                    }
                    // Each privilege is read in its own try, so a bad entry is printed and skipped
                    // while the others are kept. For example, [1, true, 3] gives [1, 3].
                    for (int k = 0; k < privileges.length(); k++) {
                        try {
                            state.privileges.add(privileges.getInt(k));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if(data.has("richNickname")){
                    // Here the parsed segments are stored as they are; no plain-text nickname is
                    // built.
                    state.richNickname = KasUtil.parseRichText(data.getString("richNickname"));
                }
            }
            // Logged only when no exception occurred.
            Logger.info("Parser_Player", "rc = " + rc + " msg=" + msg);
        } catch (Exception e) {
            Logger.error("Parser_Player", "error " + e.toString());
        }
        ParserRet ret = new ParserRet();
        ret.mRc = rc;
        ret.mMessage = msg;
        ret.mData = state;
        return ret;
    }

    /**
     * Fields are filled only when code is 0 and data exists. Otherwise mData is the empty
     * SessionState created before the try, never null.
     */
    public static ParserRet parsePrivilege(JSONObject jsonObj){
        if(jsonObj != null) {
            Logger.debug("Parser_Player", "parsePrivilege :" + jsonObj.toString());
        }
        int rc = -1;
        String message = "";
        SessionState state = new SessionState();
        try {
            rc = jsonObj.getInt("code");
            if (jsonObj.has("message")) {
                message = jsonObj.getString("message");
            }
            Logger.info("Parser_Player", "rc = " + rc + " msg=" + message);
            if (rc == 0 && jsonObj.has("data")) {
                JSONObject data = jsonObj.getJSONObject("data");
                // Parsing starts again from a fresh SessionState, so nothing carries over into the
                // fields that follow.
                state = new SessionState();
                if(data.has("showAvatar")){
                    state.showAvatar = data.getBoolean("showAvatar");
                }
                if (data.has("isManager")) {
                    // isManager must be numeric here and is stored as its decimal text, for
                    // example 1 becomes "1". A non-numeric value throws, and the outer catch skips
                    // the rest of data.
                    state.isManager = String.valueOf(data.getInt("isManager"));
                }
                if (data.has("privileges")) {
                    JSONArray privilegesJson = data.getJSONArray("privileges");
                    ArrayList<Integer> pri = new ArrayList<Integer>();
                    for (int i = 0; i < privilegesJson.length(); i++) {
                        try {
                            pri.add(privilegesJson.getInt(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The privileges list is built locally and then assigned, replacing any
                    // existing list instead of appending to it.
                    state.privileges = pri;
                }
                if(data.has("medalList")){
                    JSONArray medalList = data.getJSONArray("medalList");
                    ArrayList<String> list = new ArrayList<String>();
                    for(int i = 0; i < medalList.length(); i++){
                        try {
                            // Each medal has its own try, so a medal without url is skipped here,
                            // while in the other two methods it ends the parse.
                            list.add(medalList.getJSONObject(i).getString("url"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    state.medals = list;
                }
                if(data.has("richNickname")){
                    state.richNickname = KasUtil.parseRichText(data.getString("richNickname"));
                }
                // Reached only after every field in data has been read without an outer exception.
                Logger.info("Parser_Player", "parser sucess");
            }
        } catch (Exception e) {
            Logger.error("Parser_Player", "error " + e.toString());
        }
        // The result is built after the catch, so rc and message hold whatever was read before any
        // failure.
        ParserRet ret = new ParserRet();
        ret.mData = state;
        ret.mRc = rc;
        ret.mMessage = message;
        return ret;
    }


}
