/*
 * Static analytics helpers that forward each call to AnalyticsManager; custom events and level
 * start and end are also sent to Crashlytics Answers. The string constants are event ids for
 * onEvent, such as kHomePopupClick, which the home popup sends. Purchase, item and coin calls
 * (pay, buy, use, bonus) reach only AnalyticsManager, and getConfigParam reads a remote config
 * value through Umeng's OnlineConfigAgent.
 */
package com.garrevik.juhuiwan.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.base.analytics.AnalyticsManager;
import com.umeng.onlineconfig.OnlineConfigAgent;

public final class AnalyticsUtils {

    /**
     * Ids that start with an underscore read as suffixes: passed as page and button to
     * onGameCommentEvent, kPageGameDetail and kBackBtn would form the key "_gamedetail_backbtn".
     */
    public final static String kPageMain = "_main";
    public final static String kPageGameDetail = "_gamedetail";
    public final static String kPageGameInfo = "_gameinfo";
    public final static String kContinueBtn = "_continuebtn";
    public final static String kPauseBtn = "_pausebtn";
    public final static String kDeleteBtn = "_deletebtn";
    public final static String kDeletePopConfirmBtn = "_deletepopup_confirmbtn";
    public final static String kInstallbtn = "_installbtn";
    public final static String kGiftBtn = "_giftbtn";
    public final static String kBackBtn = "_backbtn";
    public final static String kUpdateBtn = "_updatebtn";
    public final static String kOpenBtn = "_openbtn";
    public final static String kStartDownload = "_start_doanlowd";
    public final static String kFinishDownload = "_finish_doanlowd";
    /**
     * From here on the ids have no leading underscore and stand on their own as complete names.
     */
    public final static String kEggPage = "about_egg_page";
    public final static String kFeedbackpage = "feedback_page";
    public final static String kLoginPage = "login_page";
    public final static String kLoginPageFgtPass = "login_passwordbtn";
    public static final String kLoginPageWX = "login_weixinbtn";
    public static final String kLoginPageQQ = "login_qqbtn";
    public static final String kLoginPageWeibo = "login_sinaweibobtn";
    public static final String kLoginPageRegister = "login_registerbtn";
    public static final String kLoginPageLoginBtn = "login_loginbtn";

    public static final String kRegGetCode = "register_getbtn";
    public static final String kRegCodeSubmitBtn = "code_submitbtn";
    public static final String kRegCodeBackBtn = "code_backbtn";
    public static final String kRegCodeNotReceived = "code_getbtn";
    public static final String kRegPolicy = "register_policy";
    public static final String kRegPolicyCheckbox = "register_policy_checkbox";
    public static final String kRegBackBtn = "register_backbtn";
    public static final String kForgetPassBackBtn = "password_backbtn";
    public static final String kForgetPassSubmitBtn = "password_submitbtn";
    public static final String kForgetPassGetBtn = "password_getbtn";
    public static final String kNewPassConfirmBtn = "input_confirmbtn";
    public static final String kNewPassBackBtn = "input_backbtn";

    //个人页面
    public static final String kUserPage = "user_page";
    public static final String kUserGiftPage = "user_gift_page";
    public static final String kMinePlayBtn = "mine_playbtn";
    public static final String kMinePackBtn = "mine_packbtn";
    public static final String kMineInfoBtn = "mine_infobtn";
    public static final String kMineDontTouchBtn = "mine_donttouchbtn";
    public static final String kMineNoticeBtn = "mine_noticebtn";
    public static final String kMineFeedbackBtn = "mine_feedbackbtn";
    public static final String kMineNewsBtn = "mine_newsbtn";
    //消息页面
    public static final String kMessagePage = "message_page";
    public static final String kMessageDetailPage = "message_detail_page";
    //关于页面
    public static final String kAboutPage = "about_page";
    //用户信息页面
    public static final String kUserInfoPage = "user_info_page";
    //游戏页面
    public static final String kGamePage = "game_page";

    //游戏详情页面
    public static final String kGameDetailPage = "game_detail_page";
    public static final String kGameInfoBackBtn = "gameinfo_top_backbtn";
    //游戏合集页面
    public static final String kGameMorePage = "game_morelist_page";
    //底部导航
    public static final String kMineBottomGameBtn = "main_bottom_juyouxibtn";
    public static final String kMineBottomMineBtn = "main_bottom_minebtn";
    //首页
    public static final String kMainBanner = "main_banner";
    public static final String kH5GameBottomGameBtn = "main_bottom_h5game";
    public static final String kLiveBtn = "main_bottom_live";
    public static final String kMainHotMoreBtn = "main_hot_morebtn";
    public static final String kMainOnlineWebGameMoreBtn = "main_hoth5_morebtn";
    public static final String kMainPartyMoreBtn = "main_party_morebtn";
    public static final String kMainOfflineWebGameMoreBtn = "main_alone_morebtn";
    public static final String kChapingAdClick = "main_chaping_ad_click";
    public static final String kBannerAdClick = "main_banner_ad_click";
    public static final String kJGameBannerAdClick = "j_game_banner_ad_click";
    public static final String kJGameChapingAdClick = "j_game_chaping_ad_click";

    public static final String kGameCenterBanner = "h5_game_center_banner";
    public static final String kSplashAdClick = "main_splash_ad_click";
    //webview menu
    public static final String kWebviewMenuShare = "webview_menu_share";
    public static final String kWebviewMenuOpenInBrowser = "webview_menu_open_in_browser";
    public static final String kWebviewMenuShareTo = "webview_menu_share_to";
    public static final String kGameMenuShareTo = "game_menu_share_to";
    public static final String kMainUpdateDialogClickUpdate = "main_update_click_update";
    public static final String kMainUpdateDialogShow = "main_update_show";
    //推荐游戏
    public static final String kRecommendOpenBtn = "recommend_openbtn";
    public static final String kRecommendInstallBtn = "recommend_installbtn";
    public static final String kRecommendContinueBtn = "recommend_continuebtn";
    public static final String kRecommendPauseBtn = "recommend_pausebtn";
    public static final String kRecommendUpdateBtn = "recommend_updatebtn";
    public static final String kRecommendBannerClick = "recommend_banner_click";
    //pay
    public static final String kPayStartPay = "pay_start_pay";
    //success
    public static final String kPaySuccess = "pay_success";

    /**
     * Logged by PopupPicDialogFragment each time its picture is tapped, before any game action.
     */
    public static final String kHomePopupClick = "home_popup_click";

    public static final String kHomePopupShow = "home_popup_show";
    //fail
    public static final String kPayFail = "pay_fail";

    /**
     * TextUtils.isEmpty treats null and "" alike, so either id sends nothing to both sinks;
     * otherwise the same id goes to AnalyticsManager and to Answers as the CustomEvent name.
     */
    public static void onEvent(Context context, String event_id) {
        if (!TextUtils.isEmpty(event_id)) {
            AnalyticsManager.getInstance().onUEvent(context, event_id);
            Answers.getInstance().logCustom(new CustomEvent(event_id));
        }
    }

    /**
     * Uses the same empty-id guard; the key travels with the event, as a third argument to
     * AnalyticsManager and under the attribute name "custom key" to Answers.
     */
    public static void onEvent(Context context, String event_id, String key) {
        if (!TextUtils.isEmpty(event_id)) {
            AnalyticsManager.getInstance().onUEvent(context, event_id, key);
            Answers.getInstance().logCustom(new CustomEvent(event_id).putCustomAttribute("custom key", key));
        }
    }

    /**
     * finishLevel makes the same pair of calls, so start and end reports match up only when both
     * get the identical level string.
     */
    public static void startLevel(String level) {
        AnalyticsManager.getInstance().startLevel(level);
        Answers.getInstance().logLevelStart(new LevelStartEvent().putLevelName(level));
    }

    public static void finishLevel(String level) {
        AnalyticsManager.getInstance().finishLevel(level);
        Answers.getInstance().logLevelEnd(new LevelEndEvent().putLevelName(level));
    }

    /**
     * From here through both bonus methods, calls reach AnalyticsManager only, and Answers sees
     * none of these values.
     */
    public static void setPlayerLevel(int lev) {
        AnalyticsManager.getInstance().setPlayerLevel(lev);
    }

    public static void pay(float money, float coin, int source) {

        AnalyticsManager.getInstance().pay(money, coin, source);
    }

    public static void buy(String item, int number, float price) {

        AnalyticsManager.getInstance().buy(item, number, price);
    }

    public static void use(String item, int number, float price) {

        AnalyticsManager.getInstance().use(item, number, price);
    }

    public static void bonus(float coin, int trigger) {

        AnalyticsManager.getInstance().bonus(coin, trigger);
    }

    // 道具奖励
    public void bonus(String item, int number, float price, int trigger) {

        AnalyticsManager.getInstance().bonus(item, number, price, trigger);
    }

    /**
     * Returns whatever OnlineConfigAgent holds for key in this context; no empty-key guard applies
     * here.
     */
    public static String getConfigParam(Context context, String key) {
        return OnlineConfigAgent.getInstance().getConfigParams(context, key);
    }
    /**
     * The game alias becomes the event id and page + button becomes the key: alias "g", page
     * "_gamedetail" and button "_backbtn" send id "g" with key "_gamedetail_backbtn". The debug
     * line is written even when the alias is empty and onEvent then drops the event.
     */
    public static void onGameCommentEvent(Context context, String gameAlias, String page, String button) {
        DebugLog.d("onUEvent: " + gameAlias + page + button);
        AnalyticsUtils.onEvent(context, gameAlias, page + button);
    }
}
