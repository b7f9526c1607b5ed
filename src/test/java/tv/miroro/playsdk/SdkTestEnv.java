package tv.miroro.playsdk;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.garrevik.juhuiwan.app.JHWApplication;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.CPAccountBalance;
import tv.miroro.playsdklib.constants.CSAppUserInfo;
import tv.miroro.playsdklib.constants.CSConfigCallback;
import tv.miroro.playsdklib.constants.CSGlobalConfig;
import tv.miroro.playsdklib.constants.CSGoodsInfo;
import tv.miroro.playsdklib.constants.CSImageLoaderCallback;
import tv.miroro.playsdklib.constants.CSPayCallback;
import tv.miroro.playsdklib.constants.OkHttpHandler;
import tv.miroro.playsdklib.params.ApiClient;
import tv.miroro.server.LiveApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the API replacement and initialises the SDK the way the host app does. */
public final class SdkTestEnv {
    /** The host's signed-in user; null means nobody is signed in. */
    public static CSAppUserInfo hostUser;
    /** Image URLs the SDK asked the host image loader for. */
    public static final ArrayList<String> loadedImages = new ArrayList<>();

    /** Keeps the reply of a request. */
    public static class Reply implements OkHttpHandler {
        public JSONObject json;
        public int failure;

        public void onStart() {
        }

        public void onSuccess(JSONObject result) {
            json = result;
        }

        public void onFailure(int code, String message) {
            failure = code;
        }

        public Callable<Boolean> done() {
            return new Callable<Boolean>() {
                public Boolean call() {
                    return json != null || failure != 0;
                }
            };
        }
    }

    public static CSGlobalConfig config() {
        CSGlobalConfig config = new CSGlobalConfig();
        config.mAppkey = JHWApplication.MIRORO_APP_KEY;
        config.mAppSecret = JHWApplication.MIRORO_APP_SECRET;
        config.setOption("search", Boolean.TRUE);
        config.mConfigCallback = new CSConfigCallback() {
            public CSAppUserInfo getUserInfo(Context ctx) {
                return hostUser;
            }

            public void startPay(CSGoodsInfo goods, CSPayCallback callback) {
                callback.payCancel();
            }

            public CPAccountBalance queryAccountBalance() {
                return null;
            }

            public void notifyGiftResult(int giftId, String giftName, int resultCode) {
            }
        };
        return config;
    }

    public static void init() throws Exception {
        LiveApiServer.start();
        ApiClient.baseUrl = System.getProperty(LiveApiServer.API_URL_PROPERTY);
        ApiClient.chatUrl = System.getProperty(LiveApiServer.CHAT_URL_PROPERTY);
        hostUser = null;
        loadedImages.clear();
        Application app = RuntimeEnvironment.getApplication();
        // every test has a new Application (JHWApplication sets the SDK up with the platform's config):
        // the SDK is set up on it anew with the tests' config, as on a fresh start
        ConfigManager.appContext = null;
        CSGlobalConfig config = config();
        MiroRoTVSDK.instance().initialize(app, config);
        // MiroRoTVLib keeps the config of the first initialize in the process: the tests' config replaces it
        MiroRoTVLib.instance().mConfigParam = config;
        config.mContext = app;
        MiroRoTVSDK.instance().setmCSImageLoader(new CSImageLoaderCallback() {
            public void loadView(android.widget.ImageView view, String url, int defRes) {
                loadedImages.add(url);
            }
        });
    }

    /** Runs the main looper (its clock 20 ms a step) until the condition holds; replies come from the server's threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(10);
        }
    }
}
