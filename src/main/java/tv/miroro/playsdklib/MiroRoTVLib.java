package tv.miroro.playsdklib;

import android.content.Context;
import android.text.TextUtils;

import tv.miroro.playsdklib.constants.CSAppUserInfo;
import tv.miroro.playsdklib.constants.CSGlobalConfig;
import tv.miroro.playsdklib.constants.OkHttpHandler;
import tv.miroro.playsdklib.constants.ParserCallback;
import tv.miroro.playsdklib.constants.Player_Base;
import tv.miroro.playsdklib.engine.PlayEngineMgr;
import tv.miroro.playsdklib.params.ApiClient;
import tv.miroro.playsdklib.parser.ParserMgr;
import tv.miroro.playsdklib.support.IdentifierStore;
import tv.miroro.playsdklib.support.Logger;
import tv.miroro.playsdklib.support.Md5Digest;

public class MiroRoTVLib {

    private volatile static MiroRoTVLib mInstance = null;
    public CSGlobalConfig mConfigParam = null;

    public CSAppUserInfo mUserInfo = null;

    private MiroRoTVLib(Context context, CSGlobalConfig cfg) {
        if (cfg == null) {
            throw new IllegalArgumentException("config can not be null!");
        }
        mConfigParam = cfg;
        mConfigParam.mContext = context;
        Object log = mConfigParam.getOption("log");
        if (log != null && log instanceof Boolean) {
            Logger.setEnabled((boolean) log);
        }
    }

    /**
     * 初始化SDK。
     *
     * @param context 应用基类，此处一般传递application
     */
    public static void initialize(Context context, CSGlobalConfig cfg) {
        synchronized (MiroRoTVLib.class) {
            if (mInstance == null) {
                synchronized (MiroRoTVLib.class) {
                    mInstance = new MiroRoTVLib(context, cfg);
                }
            }
        }
    }

    /**
     * 释放SDK
     */
    public static void release() {
        ApiClient.releaseInstance();
        ParserMgr.release();
    }


    /**
     * 获取到SDK的唯一实例。
     */
    public static MiroRoTVLib instance() {
        if (mInstance == null) {
            throw new IllegalArgumentException("you must call initialize first!");
        }
        return mInstance;
    }

    /**
     * 设置当前用户Token。
     *
     * @param token 用户Token，可通过{@link #loginMiroRo(OkHttpHandler, String, String, String)}获取，或者账户下保存的token
     */
    public void setToken(String token) {
        ApiClient.getInstance().token = token;
    }

    /**
     * 获取登录后token。
     */
    public String getToken() {
        return ApiClient.getInstance().token;
    }

    /**
     * 获取支付页面URL
     */
    public String getPayUrl() {
        return getPayUrl(null);
    }
    public String getPayUrl(String unit) {
        return TextUtils.isEmpty(unit) ? ApiClient.baseUrl + "xapp/pay.htm" :
                ApiClient.baseUrl + "xapp/pay.htm?unit=" + unit;
    }

    /**
     * 获取验证手机页面URL
     */
    public String getVerifyUrl() {
        return ApiClient.baseUrl + "xapp/profile/phone/verify.htm";
    }

    /**
     * 获取支付成功页面URL
     */
    public String getPaySuccessUrl() {
        return ApiClient.baseUrl + "m/pay.htm?state=1";
    }

    /**
     * 获取房间的帮助引导页面URL，已设置token时附带token
     *
     * @param roomId 房间Id
     */
    public String getPaoGuideUrl(String roomId) {
        String guideUrl = ApiClient.baseUrl + "play-help/bang-guide.htm?";
        String roomUrl = guideUrl + "roomId=" + roomId;
        String identifiedUrl = roomUrl + "&_identifier=" + IdentifierStore.getInstance().identifier;
        return ApiClient.getInstance().token != null ? identifiedUrl + "&token=" + ApiClient.getInstance().token
                : identifiedUrl;
    }


    /**
     * 拉取对应用支持的直播游戏列表。
     *
     * @param handler  请求回调
     */
    public void getGameZoneList(OkHttpHandler handler) {
        ApiClient.getInstance().getGameZoneList(handler);
    }

    /**
     * 拉取当前直播中的房间列表。
     *
     * @param handler  请求回调
     * @param gameId   游戏Id
     * @param pageSize 当前请求的数目
     * @param breakpoint 断点的位置
     */
    public void getOnlineRoomList(OkHttpHandler handler, String gameId, int pageSize, String breakpoint) {
        ApiClient.getInstance().getOnlineRoomList(handler, gameId, pageSize, breakpoint);
    }

    /**
     * 拉取当前对应游戏的视频回顾列表
     *
     * @param handler  请求回调
     * @param gameId   游戏Id
     * @param pageSize 当前请求的数目
     * @param breakpoint 断点的位置
     */
    public void getGameVideoList(OkHttpHandler handler, String gameId, int pageSize, String breakpoint) {
        ApiClient.getInstance().getGameVideoList(handler, gameId, pageSize, breakpoint);
    }

    /**
     * 拉取导航列表
     *
     * @param handler    请求回调
     * @param targetKey  目标标识
     * @param pageSize   当前请求的数目
     * @param breakpoint 断点的位置
     */
    public void getList(OkHttpHandler handler, String targetKey, int pageSize, String breakpoint) {
        ApiClient.getInstance().getList(handler, targetKey, pageSize, breakpoint);
    }

    /**
     * 拉取对搜索列表
     *
     * @param keyword  搜索关键字
     */
    public void getSearchResult(OkHttpHandler handler, String keyword) {
        ApiClient.getInstance().searchKeyword(handler, keyword);
    }

    /**
     * 拉取实时搜索列表
     *
     * @param keyword  搜索关键字
     */
    public void searchRealTime(OkHttpHandler handler, String keyword) {
        ApiClient.getInstance().searchKeyword(handler, keyword);
    }

    /**
     * 拉取子搜索结果，当前不做任何处理
     */
    public void getSubSearchResult(OkHttpHandler handler, String keyword, String breakpoint) {
    }

    /**
     * 拉取当前热词列表，用来做搜索词。
     *
     */
    public void getSearchHotList(OkHttpHandler handler) {
        ApiClient.getInstance().getSearchHotList(handler);
    }


    /**
     * 获取SDK版本号
     */
    public String getMiroroSDKVersion() {
        return "1.0.12.6679";
    }

    /**
     * 初始化Parser库
     *
     * @param context
     * @param cfgJson JSON格式的配置
     */
    public void initParser(Context context, String cfgJson) {
        ParserMgr.init(context, cfgJson);
    }


    /**
     * 创建对应类型的播放器
     * @param context
     * @param param 播放参数
     */
    public Player_Base createPlayer(Context context, Player_Base param) {
        return PlayEngineMgr.getInstance(context).createPlayer(param);
    }


    /**
     * 释放播放器实例，一般请在{@link Activity#onDestroy()}调用
     */
    public void releasePlayer() {
        PlayEngineMgr.release();
    }


    /**
     * 通过房间Id获取播放地址
     *
     * @param roomId 房间Id
     * @param protocols 协议
     * @param cb     回调
     */
    public void getPlayUrl(String roomId, String protocols,
                           ParserCallback cb) {
        ParserMgr.getInstance().getPlayUrl(roomId, protocols, cb);
    }

    /**
     * 获取录播地址
     *
     * @param key 录播唯一Id
     * @param cb  回调
     */
    public void getVideoPlayUrl(String key, ParserCallback cb) {
        ParserMgr.getInstance().getVideoPlayUrl(key, cb);
    }

    /**
     * 获取到房间详情信息
     *
     * @param handler
     * @param roomid
     */
    public void getRoomInfo(OkHttpHandler handler, String roomid) {
        ApiClient.getInstance().getRoomTimeline(handler, roomid, null);
    }

    /**
     * 获取到房间动态详情信息
     *
     * @param handler
     * @param roomId 频道Id
     * @param timelineId 动态Id
     * @param breakpoint 断点的位置
     */
    public void getTimeLineDetailList(OkHttpHandler handler, String roomId, String timelineId, String breakpoint) {
        ApiClient.getInstance().getTimeLineDetailList(handler, roomId, timelineId, breakpoint);
    }

    /**
     * 发送动态评论
     *
     * @param handler
     * @param timelineId 动态Id
     * @param replyId 回复的Id
     * @param comment 评论的内容
     */
    public void addNewsMessage(OkHttpHandler handler, String timelineId, String replyId, String comment) {
        ApiClient.getInstance().addNewsMessage(handler, timelineId, replyId, comment);
    }

    /**
     * 获取游戏录播的信息
     *
     * @param handler
     * @param videoId
     */
    public void getGameVideoInfo(OkHttpHandler handler, String videoId) {
        ApiClient.getInstance().getGameVideoInfo(handler, videoId);
    }

    /**
     * 获取游戏录播的送礼列表
     *
     * @param videoId 录播Id
     * @param handler
     */
    public void getGiftSenderList(String videoId, OkHttpHandler handler) {
        ApiClient.getInstance().getGiftSenderList(videoId, handler);
    }

    /**
     * 发送心跳包
     *
     * @param roomId 房间Id
     * @param timestamp 时间戳
     */
    public void heartBeat(String roomId, long timestamp) {
        ApiClient.getInstance().heartBeat(roomId, timestamp);
    }

    /**
     * 获取房间权限
     *
     * @param handler
     * @param roomid
     */
    public void getRoomPrivilege(OkHttpHandler handler, String roomid) {
        ApiClient.getInstance().getRoomPrivilege(handler, roomid);
    }

    /**
     * 获得房间弹幕
     *
     * @param handler
     * @param roomId
     * @param breakpoint 断点的位置
     */
    public void getDanmu(OkHttpHandler handler, String roomId, String breakpoint) {
        ApiClient.getInstance().getDanmu(handler, roomId, breakpoint);
    }

    /**
     * 发送弹幕
     *
     * @param handler
     * @param roomid
     * @param cotent
     */
    public void sendDanmu(OkHttpHandler handler, String roomid, String cotent) {
        ApiClient.getInstance().sendDanmu(handler, roomid, cotent);
    }

    /**
     * 赠送礼物
     *
     * @param handler
     * @param roomId 房间Id
     * @param giftId 礼物Id
     */
    public void sendGift(OkHttpHandler handler,String roomId, String giftId) {
        ApiClient.getInstance().rewardPoints(handler,roomId,giftId);
    }

    /**
     * 消费游戏元素或者礼包等
     *
     * @param handler
     * @param type 消费的类型
     * @param primaryKey 消费的标示
     * @param targetKey 被消费的游戏标示
     */
    public void sendPocketGift(OkHttpHandler handler, String type, String primaryKey, String targetKey) {
        ApiClient.getInstance().consumePocketItem(handler, type, primaryKey, targetKey);
    }

    /**
     * 给游戏录播赠送礼物
     *
     * @param handler
     * @param videoId 录播Id
     * @param amount 数目
     * @param giftId 礼物Id
     */
    public void sendGameGift(OkHttpHandler handler, String videoId, String amount, int giftId) {
        ApiClient.getInstance().rewardGameVideo(handler,videoId,amount,giftId);
    }

    /**
     * 查询我的游戏币
     *
     * @param handler
     */
    public void queryMyCoin(OkHttpHandler handler) {
        ApiClient.getInstance().queryMyCoin(handler);
    }

    /**
     * 查询礼物列表
     *
     * @param handler
     */
    public void getGiftList(OkHttpHandler handler) {
        ApiClient.getInstance().getGiftList(handler);
    }

    /**
     * 反馈自己需要上报的业务数据
     *
     * @param params 反馈的参数
     */
    public void feedback(Object... params) {
        ApiClient.getInstance().feedback(params);
    }

    /**
     * 会话登录，由于是需要配置自己的用户标示和accessToken
     *
     * @param handler
     * @param openId 用户开放平台的Id
     * @param accessToken 授权Token
     * @param extraInfo 额外信息
     */
    public void openLogin(OkHttpHandler handler, String openId, String accessToken, String extraInfo) {
        ApiClient.getInstance().openLogin(handler, openId, accessToken, extraInfo);
    }

    /**
     * App用户的登录流程入口，通过APP自己内部的业务来控制登录的过程
     *
     * @param handler
     * @param username 用户账户
     * @param password 用户密码
     * @param imei 设备IMEI
     */
    public void loginMiroRo(OkHttpHandler handler,String username,String password,String imei){
        ApiClient.getInstance().loginMiroRo(handler,username,password,imei);
    }

    /**
     * 支付后通知服务器逻辑
     *
     * @param handler
     * @param accessToken 授权标示
     * @param tradeNo 订单号
     * @param total_fee 总的费用
     */
    public void notifyPayInfo(OkHttpHandler handler,String accessToken,String tradeNo,String total_fee) {
        ApiClient.getInstance().notifyPayInfo(handler,accessToken,tradeNo,total_fee);
    }

    /**
     * 获取给定字符串的MD5摘要
     *
     * @param url
     */
    public String getMD5Digest(String url) {
        return Md5Digest.hexDigest(url);
    }


}
