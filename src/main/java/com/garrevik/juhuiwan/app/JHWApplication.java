/*
 * Runs once per process to wire up the platform before any activity starts. It sets the default
 * Realm configuration and the ApiManager credentials, then builds the AppComponent that fills the
 * @Inject fields. After that it sets up the IM default message handler, the user centre with its
 * social sign-in ids, the live SDK and a connectivity receiver. The order matters: the component
 * must be built before the message handler is injected and before openChatClient uses
 * chatClientManager for a stored login. Later logins arrive through the event bus. The live SDK
 * calls back through liveCallback for the current user, for payments and for the coin balance.
 */
package com.garrevik.juhuiwan.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.database.AppDatabaseAdmin;
import com.garrevik.juhuiwan.app.database.DatabaseMigration;
import com.garrevik.juhuiwan.app.database.PlatformDataModules;
import com.garrevik.juhuiwan.app.network.ApiManager;
import com.garrevik.juhuiwan.app.database.modules.users.LoginInfo;
import com.garrevik.juhuiwan.app.database.modules.users.User;
import com.garrevik.juhuiwan.app.network.PlatformUserApiService;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.sysevents.ConnectivityEvent;
import com.garrevik.juhuiwan.base.utils.EnvUtils;
import com.garrevik.juhuiwan.chat.ChatClientManager;
import com.garrevik.juhuiwan.chat.MessageHandler;
import com.garrevik.juhuiwan.di.components.AppComponent;
import com.garrevik.juhuiwan.downloader.DownloadTasksManager;
import com.garrevik.juhuiwan.gamecenter.GameDataHelper;
import com.garrevik.juhuiwan.paycenter.PayCenterManager;
import com.garrevik.juhuiwan.preferences.PlatformPreference;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;
import com.garrevik.juhuiwan.usercenter.UserLoginEvent;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import openudid.android.OpenUDID;

import tv.miroro.playsdk.MiroRoTVSDK;
import tv.miroro.playsdklib.constants.CPAccountBalance;
import tv.miroro.playsdklib.constants.CSAppUserInfo;
import tv.miroro.playsdklib.constants.CSConfigCallback;
import tv.miroro.playsdklib.constants.CSGlobalConfig;
import tv.miroro.playsdklib.constants.CSGoodsInfo;
import tv.miroro.playsdklib.constants.CSPayCallback;

/**
 * The platform's application: sets up the database, the object graph, the API clients, the user
 * centre, the IM message handler and the signed-in user's IM client before any screen starts.
 */
public class JHWApplication extends Application {
    /**
     * These fixed credentials and app ids are handed to ApiManager, the user centre and the live
     * SDK in onCreate.
     */
    public static final String JHW_CLIENT_ID = "jhw-android";
    public static final String JHW_CLIENT_SECRET = "jhw-android-secret";
    public static final String WX_APP_ID = "wx0000000000000000";
    public static final String WX_APP_SECRET = "wx-app-secret";
    public static final String QQ_APP_ID = "1100000000";
    public static final String WEIBO_APP_ID = "1000000000";
    public static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public static final String WEIBO_SCOPE = "all";
    public static final String MIRORO_APP_KEY = "juhuiwan-android";
    public static final String MIRORO_APP_SECRET = "juhuiwan-android-secret";

    /**
     * Set at the start of onCreate, so getInstance returns null before then.
     */
    private static JHWApplication sInstance;

    @Inject
    ChatClientManager chatClientManager;
    @Inject
    GameDataHelper gameDataHelper;
    @Inject
    PlatformPreference platformPreference;
    @Inject
    DownloadTasksManager downloadTasksManager;
    @Inject
    PlatformUserApiService platformUserApiService;

    private AppComponent appComponent;
    /**
     * The handler is bound to the main looper, so runOnUi can be called from any thread.
     */
    private Handler uiHandler;

    public static JHWApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that anything called later in onCreate can already reach the
        // application through getInstance.
        sInstance = this;
        uiHandler = new Handler(Looper.getMainLooper());
        OpenUDID.syncContext(this);

        // This is made the default before anything else opens Realm, so every
        // Realm.getDefaultInstance call uses this name, schema version, module set and migration.
        RealmConfiguration config = new RealmConfiguration.Builder(this)
                .name(AppDatabaseAdmin.DATABASE_NAME)
                .schemaVersion(AppDatabaseAdmin.DATABASE_VERSION)
                .setModules(new PlatformDataModules())
                .migration(new DatabaseMigration())
                .build();
        Realm.setDefaultConfiguration(config);

        ApiManager.getInstance().init(JHW_CLIENT_ID, JHW_CLIENT_SECRET);
        // This fills the @Inject fields. chatClientManager is used by openChatClient further down,
        // so this step has to come before the stored-login check.
        appComponent = AppComponent.Initializer.buildAndInject(this);

        MessageHandler messageHandler = new MessageHandler();
        // The message handler gets its own dependencies from the component before the IM library
        // takes it as the default handler for incoming messages.
        appComponent.inject(messageHandler);
        AVIMMessageManager.registerDefaultMessageHandler(messageHandler);

        UserCenterManager.getInstance().init(this);
        UserCenterManager.getInstance().setWXAppId(WX_APP_ID, WX_APP_SECRET);
        UserCenterManager.getInstance().setQQAppId(QQ_APP_ID);
        UserCenterManager.getInstance().setWeiboAppId(this, WEIBO_APP_ID, WEIBO_REDIRECT_URL, WEIBO_SCOPE);
        // A login kept from an earlier run opens the IM client right away. Logins made during this
        // run go through onUserLoginEvent instead.
        if (UserCenterManager.getInstance().getUserData().isLogined()) {
            openChatClient(UserCenterManager.getInstance().getUserData().getLoginInfo());
        }
        // Registering is what makes the @Subscribe method receive events, and only events posted
        // after this call reach it.
        BusProvider.getBus().register(this);

        CSGlobalConfig liveConfig = new CSGlobalConfig();
        liveConfig.mContext = this;
        liveConfig.mAppkey = MIRORO_APP_KEY;
        liveConfig.mAppSecret = MIRORO_APP_SECRET;
        liveConfig.mConfigCallback = liveCallback;
        liveConfig.setOption("search", Boolean.TRUE);
        // Only IllegalStateException is swallowed here. Any other exception from initialize
        // propagates out of onCreate.
        try {
            MiroRoTVSDK.instance().initialize(this, liveConfig);
        } catch (IllegalStateException initializedBefore) {
            // the live SDK keeps the configuration of the first application of this process
        }

        // network changes reach the game tabs, which then fetch what they could not
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each connectivity broadcast becomes a ConnectivityEvent, CONNECTED or
                // NOT_CONNECTED according to EnvUtils at that moment. No reference to the receiver
                // is kept, so it stays registered for the life of the process.
                BusProvider.getBus().post(new ConnectivityEvent(EnvUtils.isNetworkConnected(context)
                        ? ConnectivityEvent.CONNECTED : ConnectivityEvent.NOT_CONNECTED));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The live SDK's view of the platform: its user is the signed-in platform user, its payments
     * go through the pay centre and its balance is the user's coins.
     */
    private final CSConfigCallback liveCallback = new CSConfigCallback() {
        @Override
        public CSAppUserInfo getUserInfo(android.content.Context ctx) {
            LoginInfo login = UserCenterManager.getInstance().getUserData().getLoginInfo();
            // Without a stored login the SDK gets null rather than an empty user.
            if (login == null) {
                return null;
            }
            CSAppUserInfo info = new CSAppUserInfo();
            info.mUserID = login.getJhw_id();
            info.mUserToken = login.getAccess_token();
            return info;
        }

        @Override
        public void startPay(CSGoodsInfo goodInfo, CSPayCallback payCallback) {
            // The amount is rounded to whole units before the payment starts, so 9.6 becomes 10
            // and 9.4 becomes 9. The order number and the SDK's callback are passed through
            // unchanged.
            PayCenterManager.getInstance().ready2Pay(JHWApplication.this, Math.round(goodInfo.mAmount), goodInfo.mOrderNum, payCallback);
        }

        @Override
        public CPAccountBalance queryAccountBalance() {
            CPAccountBalance balance = new CPAccountBalance();
            balance.mUnitDesc = getString(R.string.platform_coin_unit);
            User user = appComponent.userDataHelper().getUserInfo();
            // A missing user, or a user with a null coin count, reports a balance of 0.
            balance.mAmount = user == null || user.getCoins() == null ? 0 : user.getCoins().intValue();
            return balance;
        }

        @Override
        public void notifyGiftResult(int giftId, String giftName, int resultCode) {
            // Gift results are only logged.
            DebugLog.d("live gift " + giftId + " " + giftName + ": " + resultCode);
        }
    };

    /**
     * The IM client is the signed-in user's, under the user's platform id: opened at start for a
     * stored login and again on each login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginEvent(UserLoginEvent event) {
        // Only LOGIN_SUCCESS opens the client, and any other login message is ignored.
        if (event.message == UserLoginEvent.LOGIN_SUCCESS) {
            openChatClient(event.result);
        }
    }

    private void openChatClient(LoginInfo login) {
        // The client is opened under the user's platform id. A failure is only logged, and nothing
        // here retries it.
        chatClientManager.open(login.getJhw_id(), new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e != null) {
                    DebugLog.d("chat client not opened: " + e.getMessage());
                }
            }
        });
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public GameDataHelper getGameDataHelper() {
        return gameDataHelper;
    }

    public PlatformUserApiService getPlatformUserApiService() {
        return platformUserApiService;
    }

    public DownloadTasksManager getDownloadTasksManager() {
        return downloadTasksManager;
    }

    /**
     * The runnable is queued on the main thread, so it runs later even when this is called from
     * the main thread.
     */
    public void runOnUi(Runnable runnable) {
        uiHandler.post(runnable);
    }
}
