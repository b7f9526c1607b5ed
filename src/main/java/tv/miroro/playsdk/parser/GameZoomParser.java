/*
 * Turns JSON responses into SDK objects: a player and video detail response into a GamePlayerInfo,
 * a game-circle entry into a Group with its name pairs, and a comment response into a comment
 * count. The two response parsers share one pattern: they start from rc -1 and an empty message,
 * read "code", "message" and "data", log any exception, and then return a ParserRet with whatever
 * was read before the failure. parseGameZoom works differently and returns null when a
 * JSONException occurs. The methods are static and keep no shared state, so they can be called in
 * any order.
 */
package tv.miroro.playsdk.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.miroro.playsdk.constants.CurrencyInfo;
import tv.miroro.playsdk.constants.GamePlayerInfo;
import tv.miroro.playsdk.constants.Group;
import tv.miroro.playsdk.constants.NamePair;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdklib.constants.ParserRet;

/**
 * Holds only static parsing helpers, with no fields.
 */
public class GameZoomParser {

    /**
     * Fills a GamePlayerInfo only when the response code is 0. Optional keys are skipped when
     * absent, so those fields keep their defaults.
     */
    public static ParserRet parseGamePlayer(JSONObject data) {
        if (data != null) {
            Logger.debug("Parser_GameZoom", "parserGamePlayer :" + data.toString());
        }
        // These defaults are what the caller gets back when data is null or has no "code" key.
        int rc = -1;
        String msg = "";
        GamePlayerInfo gamePlayInfo = null;

        try {
            // With a null argument this line throws a NullPointerException, which the catch below
            // handles. The result is then rc -1, message "" and mData null.
            rc = data.getInt("code");

            if (data.has("message")) {
                msg = data.getString("message");
            }

            // A nonzero code, or a code of 0 without "data", leaves mData null while the message
            // is still returned.
            if (rc == 0 && data.has("data")) {
                // The object is assigned before the nested reads. If a later read throws, the
                // result carries this partly filled object with rc 0.
                gamePlayInfo = new GamePlayerInfo();
                JSONObject subData = data.getJSONObject("data");

                // 主播是否被订阅
                if (subData.has("isSubscribe")) {
                    gamePlayInfo.isSubscribe = subData.getBoolean("isSubscribe");
                }

                if (subData.has("fansNum")) {
                    gamePlayInfo.fansNum = subData.getString("fansNum");
                }

                if (subData.has("roomId")) {
                    gamePlayInfo.roomId = subData.getString("roomId");
                }

                if (subData.has("shareUrl")) {
                    gamePlayInfo.shareUrl = subData.getString("shareUrl");
                }

                // 礼物
                if (subData.has("gift")) {
                    // Missing gift keys leave the matching CurrencyInfo fields at their defaults.
                    CurrencyInfo gift = new CurrencyInfo();
                    JSONObject tmp = subData.getJSONObject("gift");

                    if (tmp.has("id")) {
                        gift.id = tmp.getInt("id");
                    }

                    if (tmp.has("name")) {
                        gift.name = tmp.getString("name");
                    }

                    if (tmp.has("desc")) {
                        gift.desc = tmp.getString("desc");
                    }

                    if (tmp.has("icon")) {
                        gift.icon = tmp.getString("icon");
                    }

                    if (tmp.has("point")) {
                        gift.point = tmp.getInt("point");
                    }

                    gamePlayInfo.gift = gift;
                }

                // 视频
                if (subData.has("video")) {
                    // Video, creator and rank values are copied straight onto GamePlayerInfo
                    // fields rather than into nested objects.
                    JSONObject video = subData.getJSONObject("video");

                    if (video.has("giftCount")) {
                        gamePlayInfo.giftCount = video.getString("giftCount");
                    }

                    if (video.has("videoId")) {
                        gamePlayInfo.videoId = video.getString("videoId");
                    }

                    if (video.has("lineId")) {
                        gamePlayInfo.lineId = video.getString("lineId");
                    }

                    if (video.has("desc")) {
                        gamePlayInfo.desc = video.getString("desc");
                    }

                    if (video.has("playCount")) {
                        gamePlayInfo.playCount = video.getString("playCount");
                    }

                    if (video.has("commentCount")) {
                        gamePlayInfo.commentCount = video.getString("commentCount");
                    }

                    if (video.has("screenshot")) {
                        gamePlayInfo.screenshot = video.getString("screenshot");
                    }

                    if (video.has("gameId")) {
                        gamePlayInfo.gameId = video.getString("gameId");
                    }

                    if (video.has("name")) {
                        gamePlayInfo.name = video.getString("name");
                    }
                    if (video.has("creator")) {
                        JSONObject tmp = video.getJSONObject("creator");

                        if (tmp.has("uid")) {
                            gamePlayInfo.creatorUid = tmp.getString("uid");
                        }

                        if (tmp.has("nickname")) {
                            gamePlayInfo.creatorNickname = tmp.getString("nickname");
                        }

                        if (tmp.has("avatar")) {
                            gamePlayInfo.creatorAvatar = tmp.getString("avatar");
                        }

                        if (tmp.has("gender")) {
                            gamePlayInfo.creatorGender = tmp.getString("gender");
                        }

                        if (tmp.has("rank")) {
                            JSONObject rank = tmp.getJSONObject("rank");

                            if (rank.has("point")) {
                                // Rank point is read as a string, whereas the gift point above is
                                // read as an int.
                                gamePlayInfo.creatorRankPoint = rank.getString("point");
                            }
                        }
                    }
                }
            } else {
                gamePlayInfo = null;
            }

        } catch (Exception e) {
            Logger.error("Parser_GameZoom", "error " + e.toString());
        }
        // mRc and mMessage hold the values reached before any failure.
        ParserRet ret = new ParserRet();
        ret.mData = gamePlayInfo;
        ret.mRc = rc;
        ret.mMessage = msg;
        return ret;
    }

    /**
     * 游戏圈配置解析
     *
     * @param zoomData 游戏圈具体数据，包含id，name，targetKey，meta
     * @return 游戏圈对象，解析失败时为null
     */
    public static Group parseGameZoom(JSONObject zoomData) {
        // Created up front so fields parsed before a failure are kept, unless a JSONException
        // discards the whole object below.
        Group zoomInfo = new Group();
        try {
            if (zoomData.has("id")) {
                zoomInfo.id = zoomData.getString("id");
            }

            if (zoomData.has("name")) {
                zoomInfo.name = zoomData.getString("name");
            }

            if (zoomData.has("targetKey")) {
                zoomInfo.targetKey = zoomData.getString("targetKey");
            }

            if (zoomData.has("meta")) {
                JSONArray metaArray = zoomData
                        .getJSONArray("meta");
                if (metaArray != null) {
                    // Each meta element becomes a NamePair whose key is its targetKey and whose
                    // value is its name, in array order. For example, a two-element meta array
                    // yields an entries list of two pairs.
                    for (int i = 0; i< metaArray.length(); i++){
                        NamePair namePair = new NamePair();
                        JSONObject metaObject = metaArray.getJSONObject(i);
                        if (metaObject.has("targetKey")) {
                            namePair.key = metaObject
                                    .getString("targetKey");
                        }
                        if (metaObject.has("name")) {
                            namePair.value = metaObject
                                    .getString("name");
                        }
                        // The list is created only on the first element, so entries stays null
                        // when "meta" is absent or empty.
                        if (zoomInfo.entries == null){
                            zoomInfo.entries = new ArrayList<NamePair>();
                        }
                        zoomInfo.entries.add(namePair);
                    }
                }
            }

        } catch (JSONException e) {
            // Any JSONException, including one from a single bad meta element, discards fields
            // that were already parsed.
            zoomInfo = null;
        }
        return zoomInfo;
    }

    /**
     * 游戏视频发表评论返回解析
     *
     * @param data 返回的json串
     * @return 解析结果，mRc为0表示成功，mData为评论数
     */
    public static ParserRet parseCommentCount(JSONObject data) {
        if (data != null) {
            Logger.debug("Parser_GameZoom", "parseSendComment :"
                    + data.toString());
        }
        int rc = -1;
        String message = "";
        // Starts as an empty string, so mData is always a String and never null.
        String comment_count = "";

        try {
            rc = data.getInt("code");

            if (data.has("message")) {
                message = data.getString("message");
            }

            // A missing "data" object or a missing commentCount key both give an empty count.
            if (data.has("data")) {
                JSONObject result = data.getJSONObject("data");
                if (result.has("commentCount")) {
                    comment_count = result.getString("commentCount");
                } else {
                    comment_count = "";
                }
            } else {
                comment_count = "";
            }

            // Reached only when no exception occurred, so failures are logged solely by the catch.
            Logger.info("Parser_GameZoom", "rc = " + rc + " msg="
                    + message);
        } catch (Exception e) {
            Logger.error("Parser_GameZoom", "error " + e.toString());
        }
        // For example, {"code":0,"data":{"commentCount":"12"}} gives rc 0, message "" and mData
        // "12".
        ParserRet ret = new ParserRet();
        ret.mRc = rc;
        ret.mMessage = message;
        ret.mData = comment_count;
        return ret;
    }

}
