/*
 * Sends the SDK's REST requests through one lazily created shared client. Each endpoint method
 * builds its URL from the static base or chat host and passes a flat array of alternating names
 * and values, with the caller's callback, to an HTTP helper. Most reads go out at once with the
 * current session token. Each write first GETs a server timestamp and only in that request's
 * success callback posts the real body with the returned "_t" value, so the post depends on the
 * first call succeeding. Construction reads the SDK's global config, so MiroRoTVLib.initialize
 * must run before first use, and releaseInstance discards both the helper and the stored token.
 */
package tv.miroro.playsdklib.params;

import org.json.JSONObject;

import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.CSAppUserInfo;
import tv.miroro.playsdklib.constants.CSHttpCreator;
import tv.miroro.playsdklib.constants.OkHttpHandler;
import tv.miroro.playsdklib.support.Logger;
import tv.miroro.playsdklib.support.Md5Digest;
import tv.miroro.playsdklib.support.SdkUtils;

public class ApiClient {

    /**
     * Shared client, created on first getInstance and set back to null by releaseInstance so the
     * next call builds a fresh one.
     */
    private static ApiClient instance = null;
    /**
     * Static, so every instance shares it: a JVM system property of this name replaces the
     * default, and debug mode overwrites it again in initConfig.
     */
    public static String baseUrl = System.getProperty("miroro.api.url", "https://open.live-platform.example/");
    /**
     * Host for the chat (danmu) endpoints; chosen the same way as baseUrl, and only getDanmu and
     * the final sendDanmu post use it.
     */
    public static String chatUrl = System.getProperty("miroro.chat.url", "https://chat.live-platform.example/");
    private CSHttpCreator httpCreator;
    /**
     * Session token added to most requests; it belongs to the instance, so releaseInstance loses
     * it and a new client starts with null until setToken is called again.
     */
    public String token;

    /**
     * The constructor calls MiroRoTVLib.instance(), which throws IllegalArgumentException if
     * initialize has not run yet.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public ApiClient() {
        initConfig();
    }

    /**
     * Drops the helper before the reference; the static URLs are not reset, so a debug override
     * stays in effect for every later instance.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.clearHttpCreator();
            instance = null;
        }
    }

    private void initConfig() {
        httpCreator = new CSHttpCreator();
        // In debug mode both static hosts are replaced, overriding any system property and
        // redirecting every later request from any instance.
        if (MiroRoTVLib.instance().mConfigParam.mDebug) {
            baseUrl = "http://203.0.113.10:8833/jellyfish-server/";
            chatUrl = "http://203.0.113.10:8899/jellyfish-chatroom/";
        }
    }

    private void clearHttpCreator() {
        httpCreator = null;
    }


    /**
     * Both wrappers forward the varargs unchanged; the helper reads them as name, value pairs in
     * order, so each name must be directly followed by its value.
     */
    public void httpGet(String url, OkHttpHandler handler, Object... params) {
        httpCreator.httpGet(url, handler, params);
    }

    public void httpPost(String url, OkHttpHandler handler, Object... params) {
        httpCreator.httpPost(url, handler, params);
    }



    /**
     * Room details: sends an empty timeline type, onlyTimeline as "0" and a null breakpoint.
     */
    public void getRoomTimeline(OkHttpHandler handler, String roomId, String timelineId) {
        requestRoomInfo(handler, roomId, timelineId, "", false, null, true);
    }

    private void requestRoomInfo(OkHttpHandler handler, String roomId,
                                 String timelineId, String timelineType,
                                 boolean isOnlyTimeline, String breakpoint, boolean isNeedMsg) {
        String url;
        Logger.info("MyHttpMgr", "getRoomInfo() <-----");
        String onlyTimeline;
        // The flag is sent as the string "1" or "0" because every query value here is a string.
        if (isOnlyTimeline) {
            onlyTimeline = "1";
        } else {
            onlyTimeline = "0";
        }
        url = baseUrl + "api/room/get.htm?";
        // Page size is fixed at ten; null values, such as the breakpoint from getRoomTimeline, go
        // to the helper as they are.
        httpGet(url, handler, new Object[]{"token", token,
                "onlyTimeline", onlyTimeline,
                "timelineType", timelineType,
                "needMsg", "0",
                "roomId", roomId,
                "timelineId", timelineId,
                "breakpoint", breakpoint,
                "pageSize", "10"});
        Logger.info("MyHttpMgr", "getRoomInfo() ----->");
    }

    /**
     * @brief 发送聊天消息
     * @param handler 获取回调
     * @param roomId  房间号
     * @param content 内容
     */
    public void sendDanmu(final OkHttpHandler handler, final String roomId, final String content) {
        // Room id and content must both be non-null and non-empty; otherwise only an error is
        // logged, no request is made, and handler gets no callback.
        if (!SdkUtils.isNullOrEmpty(roomId) && !SdkUtils.isNullOrEmpty(content)) {
            String url = ApiClient.baseUrl + "api/timestamp/get.htm";
            // The wrapper callback forwards timestamp failures to the caller's handler; its
            // onStart does nothing, so handler receives no start event for this first request.
            httpGet(url, new OkHttpHandler() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {
                    handler.onFailure(statusCode, errorMsg);
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // A null timestamp body ends the chain: nothing is posted and handler is not
                    // called again.
                    if (jsonObject != null) {
                        //删除除制表、换行、回车以外的控制字符
                        String sendContent = content.replaceAll("[\\x00-\\x08\\x0b-\\x0c\\x0e-\\x1f]", "");
                        String url = ApiClient.chatUrl + "chat/send.htm";
                        httpPost(url, handler, new Object[]{"token", token,
                                "roomId", roomId,
                                "content", sendContent,
                                "_t", jsonObject.optString("_t")});
                    }
                }
            });
        } else {
            Logger.error("MyHttpMgr", "sendDanmu invalid param roomid=" + roomId + " content=" + content);
        }
    }

    /**
     * @brief 获取聊天消息
     * @param handler    获取回调
     * @param roomId     房间号
     * @param breakpoint 消息游标
     */
    public void getDanmu(OkHttpHandler handler, String roomId, String breakpoint) {
        // Chat reads go to chatUrl, not baseUrl, and style is passed as the Integer 2 rather than
        // a string.
        String url = ApiClient.chatUrl + "chat/get.htm?";
        httpGet(url, handler, new Object[]{"token", token,
                "roomId", roomId,
                "breakpoint", breakpoint,
                "style", 2});
    }

    /**
     *@brief 心跳包，保持活跃频道,更新当前的频道热度
     * @param roomId 房间号
     * @param  time 时间戳
     */
    public void heartBeat(String roomId, long time){
        String heartTimeUrl=ApiClient.baseUrl+"api/room/heartbeat.htm?";
        // No handler is given, so the result of the heartbeat is reported to no one; the caller's
        // long time is sent as _timestamp.
        httpGet(heartTimeUrl, null, new Object[]{"token", token,
                "roomId", roomId,
                "_timestamp", time});
    }

    /**
     * @brief 消费接口
     * @param type           消费的类型
     * @param primaryKey     类型下具体商品
     * @param targetKey      消费的目标
     */
    public void consumePocketItem(final OkHttpHandler handler, final String type, final String primaryKey, final String targetKey) {
        // Consumption follows the timestamp-then-post pattern; the consume POST goes out only
        // after the timestamp GET succeeds with a non-null body.
        String rewardUrl = ApiClient.baseUrl + "api/timestamp/get.htm";
        httpGet(rewardUrl, new OkHttpHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                handler.onFailure(statusCode, errorMsg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    String consumeUrl = ApiClient.baseUrl + "api/pocket/consume.htm?";
                    // The caller's type, primaryKey and targetKey are posted unchanged together
                    // with the session token and the fetched "_t".
                    httpPost(consumeUrl, handler, new Object[]{"token", token,
                            "type", type,
                            "primaryKey", primaryKey,
                            "targetKey", targetKey,
                            "_t", jsonObject.optString("_t")});
                }
            }
        });

    }

    /**
     * @brief 给房间赠送礼物，需要已设置用户信息
     * @param handler 回调函数
     * @param roomId 房间号
     * @param giftId 礼品号
     */
    public void rewardPoints(final OkHttpHandler handler,final String roomId,final String giftId) {
        String rewardUrl = ApiClient.baseUrl + "api/timestamp/get.htm";
        httpGet(rewardUrl, new OkHttpHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                handler.onFailure(statusCode, errorMsg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // User info is read when the timestamp reply arrives, not when rewardPoints is
                // called, so info set between the two requests is used.
                CSAppUserInfo appUserInfo = MiroRoTVLib.instance().mUserInfo;
                // Without user info or a timestamp body no reward is posted and handler gets no
                // further callback.
                if (appUserInfo != null
                        && jsonObject != null) {
                    String rewardUrl = ApiClient.baseUrl + "xapi/point-consume/reward.htm?";
                    // Sends both the session token and the app user's own token as accessToken.
                    httpPost(rewardUrl, handler, new Object[]{"token", token,
                            "roomId",roomId,
                            "giftId", giftId,//商品的id
                            "accessToken", appUserInfo.mUserToken,
                            "_t", jsonObject.optString("_t")});
                }
            }
        });
    }

    /**
     * @brief 给游戏录播赠送礼物
     * @param handler       回调函数
     * @param videoId       视频号
     * @param amount        礼品数量
     * @param giftId        礼品号
     */
    public void rewardGameVideo(final OkHttpHandler handler, final String videoId, final String amount, final int giftId) {
        String rewardUrl = ApiClient.baseUrl + "api/timestamp/get.htm";
        httpGet(rewardUrl, new OkHttpHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                handler.onFailure(statusCode, errorMsg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    String rewardUrl = ApiClient.baseUrl + "api/gamezone/gamevideo/reward.htm?";
                    // giftId goes in as an int while amount stays the caller's string.
                    httpPost(rewardUrl, handler, new Object[]{"token", token,
                            "videoId", videoId,
                            "amount", amount,
                            "giftId", giftId,
                            "_t", jsonObject.optString("_t")});
                }
            }
        });
    }

    /**
     * @param handler
     * @brief 获取礼物列表
     */
    public void getGiftList(OkHttpHandler handler) {
        CSAppUserInfo appUserInfo = MiroRoTVLib.instance().mUserInfo;
        // User info must be set on MiroRoTVLib first; if it is null, no request is made and
        // handler is never called.
        if (appUserInfo != null) {
            String url = ApiClient.baseUrl + "xapi/gift/list.htm?";
            httpGet(url, handler, new Object[]{"accessToken", appUserInfo.mUserToken, "token", token});
        }
    }

    /**
     * @brief 获取房间权限
     * @param handler
     * @param roomid 房间号
     */
    public void getRoomPrivilege(OkHttpHandler handler, String roomid) {
        String url = ApiClient.baseUrl + "api/room-privilege/get.htm?";
        httpGet(url, handler, new Object[]{"roomId", roomid,
                "token", token});
    }

    /**
     * @brief 获取游戏视频信息
     * @param handler
     * @param videoid 视频号
     */
    public void getGameVideoInfo(OkHttpHandler handler, String videoid) {
        String url = ApiClient.baseUrl + "api/gamezone/gamevideo/get.htm?";
        httpGet(url, handler, new Object[]{"videoId", videoid,
                "token", token});
    }

    /**
     * @brief 反馈日志
     * @param params
     */
    public void feedback(Object... params) {
        String url = ApiClient.baseUrl + "api/play/feedback/active.htm?";
        // The caller's params are sent exactly as given, with no token added and no callback.
        httpGet(url, null, params);
    }

    /**
     * @brief 获取游戏视频的送礼列表
     * @param videoId
     * @param handler
     */
    public void getGiftSenderList(String videoId, OkHttpHandler handler) {
        String url = ApiClient.baseUrl + "api/gamezone/gamevideo/gift-list.htm?";
        httpGet(url, handler, new Object[]{"token", token,
                "videoId", videoId});
    }

    /**
     * @brief 获取指定时间轴列表
     * @param handler
     * @param roomId
     * @param timelineId
     * @param breakpoint
     */
    public void getTimeLineDetailList(OkHttpHandler handler, String roomId, String timelineId, String breakpoint) {
        String url = ApiClient.baseUrl + "api/space/timeline/comment/flow/down.htm?";
        httpGet(url, handler, new Object[]{"timelineId", timelineId,
                "roomId", roomId,
                "breakpoint", breakpoint,
                "token", token});
    }

    /**
     * @brief添加新留言
     * @param handler
     * @param timelineId 时间轴Id
     * @param replyId  被评论Id
     * @param comment  评论
     */
    public void addNewsMessage(final OkHttpHandler handler, final String timelineId, final String replyId, final String comment) {
        String url = ApiClient.baseUrl + "api/timestamp/get.htm";
        httpGet(url, new OkHttpHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                handler.onFailure(statusCode, errorMsg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    // Same control-character stripping as sendDanmu, done only after the timestamp
                    // request succeeds.
                    String sendContent = comment.replaceAll("[\\x00-\\x08\\x0b-\\x0c\\x0e-\\x1f]", "");
                    String url = ApiClient.baseUrl + "api/space/timeline/comment/add.htm?";
                    httpPost(url, handler, new Object[]{"token", token,
                            "timelineId", timelineId,
                            "replyId", replyId,
                            "comment", sendContent,
                            "_t", jsonObject.optString("_t")
                    });
                }
            }
        });
    }

    /**
     * @brief 查询我的游戏币
     * @param handler
     */
    public void queryMyCoin(OkHttpHandler handler) {
        String getRankUrl = ApiClient.baseUrl + "api/user/rank/get.htm?";
        httpGet(getRankUrl, handler, new Object[]{"token", token});
    }

    /**
     * @brief 登录
     * @desc 登录
     * @param handler
     * @param username
     * @param password
     * @param imei
     */
    public void loginMiroRo(final OkHttpHandler handler, final String username, final String password, final String imei) {
        String url = ApiClient.baseUrl + "api/timestamp/get.htm";
        httpGet(url, new OkHttpHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                handler.onFailure(statusCode, errorMsg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    // Only the MD5 hex digest of the password is posted; username and imei go as
                    // given, and no session token is sent or stored here, so the response is left
                    // to handler.
                    String pwd = Md5Digest.hexDigest(password);
                    String url = ApiClient.baseUrl + "xapi/login.htm?";
                    httpPost(url, handler, new Object[]{"username", username,
                            "password", pwd,
                            "imei", imei,
                            "_t", jsonObject.optString("_t")});
                }
            }
        });
    }

    /**
     * @brief 获得游戏列表
     * @desc 获得游戏列表
     * @param handler
     */
    public void getGameZoneList(OkHttpHandler handler) {
        String url = ApiClient.baseUrl + "xapi/gamezone/list.htm?";
        httpGet(url, handler, new Object[]{"token", token});
    }

    /**
     * @brief 三方登录
     * @desc 登录
     * @param handler
     * @param openUid
     * @param accessToken
     * @param extraInfo
     */
    public void openLogin(final OkHttpHandler handler, final String openUid, final String accessToken, final String extraInfo) {
        String url = ApiClient.baseUrl + "api/timestamp/get.htm";
        httpGet(url, new OkHttpHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                handler.onFailure(statusCode, errorMsg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {

                    String url = ApiClient.baseUrl + "xapi/open-login.htm?";
                    // Open-platform login posts the caller's open id, access token and extra info
                    // with the fetched "_t" and without the session token.
                    httpPost(url, handler, new Object[]{"openUid", openUid,
                            "accessToken", accessToken,
                            "extraInfo", extraInfo,
                            "_t", jsonObject.optString("_t")});
                }
            }
        });
    }

    /**
     * @brief 获取当前的直播房间列表
     * @desc 获取频道列表
     * @param handler 回调,success回调的json字段
     * @param gameId 游戏id
     * @param pageSize 请求的频道数目
     * @param breakpoint 频道游标
     */
    public void getOnlineRoomList(OkHttpHandler handler, String gameId, int pageSize, String breakpoint) {
        String url = ApiClient.baseUrl + "xapi/online-room/list.htm?";
        // pageSize is turned into its decimal string, so 20 is sent as "20".
        httpGet(url, handler, new Object[]{"token", token,
                "gameId", gameId,
                "pageSize", pageSize + "",
                "breakpoint", breakpoint});
    }

    /**
     * @brief 获取录播列表
     * @desc 获取录播列表
     * @param handler 回调,success回调的json字段
     * @param gameId 游戏id
     * @param pageSize 请求的频道数目
     * @param breakpoint 频道游标
     */
    public void getGameVideoList(OkHttpHandler handler, String gameId, int pageSize, String breakpoint) {
        String url = ApiClient.baseUrl + "xapi/game-video/list.htm?";
        httpGet(url, handler, new Object[]{"token", token,
                "gameId", gameId,
                "pageSize", pageSize + "",
                "breakpoint", breakpoint});
    }

    /**
     * @brief 获取导航列表
     * @desc 获取频道列表
     * @param handler 回调,success回调的json字段
     * @param targetKey 目标标识
     * @param pageSize 请求的频道数目
     * @param breakpoint 频道游标
     */
    public void getList(OkHttpHandler handler, String targetKey, int pageSize, String breakpoint) {
        // Logs on entry, then sends the target key with the same paging fields as the room and
        // video lists.
        Logger.info("MyHttpMgr", "getList() <-----");
        String url = ApiClient.baseUrl + "api/nav-list.htm?";
        httpGet(url, handler, new Object[]{"token", token,
                "targetKey", targetKey,
                "pageSize", pageSize + "",
                "breakpoint", breakpoint});
    }

    /**
     * @brief 支付后通知服务器，仅在调试模式下发送
     * @desc 通知支付信息
     * @param handler  回调,success回调的json字段
     * @param accessToken 授权标示
     * @param tradeNo 订单号
     * @param amount 总价格
     */
    public void notifyPayInfo(final OkHttpHandler handler, final String accessToken, final String tradeNo, final String amount) {

        // Only in debug mode is anything sent; otherwise the method returns at once and handler is
        // never called.
        if (MiroRoTVLib.instance().mConfigParam.mDebug) {
            String url = ApiClient.baseUrl + "api/timestamp/get.htm";
            httpGet(url, new OkHttpHandler() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {

                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        String url = ApiClient.baseUrl + "xapi/pay/notify.htm";
                        // The amount, trade number and access token come from the caller; the
                        // session token is not included.
                        httpPost(url, handler, new Object[]{"amount", amount,
                                "tradeNo", tradeNo,
                                "accessToken", accessToken,
                                "_t", jsonObject.optString("_t")});
                    }
                }
            });

        }
    }

    /**
     * @brief 搜索关键字
     * @param handler
     * @param keyword 关键字
     */
    public void searchKeyword(final OkHttpHandler handler, String keyword) {
        // The keyword is sent unchanged with the token; the facade's getSearchResult and
        // searchRealTime both end here.
        String url = ApiClient.baseUrl + "api/so.htm?";
        httpGet(url, handler, new Object[]{"token", token,
                "keyword", keyword});

    }

    /**
     *@brief 检索热词
     * @param handler 索引句柄
     */
    public void getSearchHotList(OkHttpHandler handler) {
        String url = ApiClient.baseUrl + "api/so/hot-words.htm?";
        httpGet(url, handler, new Object[]{"token", token});

    }

}
