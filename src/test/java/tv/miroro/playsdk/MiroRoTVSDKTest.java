/*
 * Exercises the play SDK's public calls against the environment that SdkTestEnv sets up, starting
 * each test with no stored login. Each request takes a Reply callback; SdkTestEnv.waitFor blocks
 * on its done condition, and the JSON body is then read from reply.json. The tests cover single
 * initialization and request signing, breakpoint paging, search categories filtered by search
 * type, and balance queries that first log the host app's user in.
 */
package tv.miroro.playsdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import tv.miroro.playsdk.login.LoginManager;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.CSAppUserInfo;
import tv.miroro.playsdklib.constants.CSQueryAcountCallback;
import tv.miroro.playsdk.SdkTestEnv.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class MiroRoTVSDKTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the first test checks that ConfigManager.appContext is already
        // the application afterwards, so the SDK has been initialized here.
        SdkTestEnv.init();
        LoginManager.getInstance().clearUserData();
    }

    @Test
    public void initializeSetsUpTheSdkOnceAndSignsItsRequests() throws Exception {
        assertEquals(RuntimeEnvironment.getApplication(), ConfigManager.appContext);
        try {
            // A second initialize must throw IllegalStateException; the try block passes only if
            // it does.
            MiroRoTVSDK.instance().initialize(RuntimeEnvironment.getApplication(), SdkTestEnv.config());
            fail("a second initialize must be refused");
        } catch (IllegalStateException expected) {
        }
        Reply zones = new Reply();
        MiroRoTVSDK.instance().getGameZoneList(zones);
        SdkTestEnv.waitFor(zones.done());
        assertEquals(0, zones.json.getInt("code"));
        assertEquals(3, zones.json.getJSONObject("data").getJSONArray("items").length());

        // the server checks the signature made with the app secret
        String secret = MiroRoTVLib.instance().mConfigParam.mAppSecret;
        MiroRoTVLib.instance().mConfigParam.mAppSecret = "wrong-secret";
        try {
            Reply refused = new Reply();
            MiroRoTVSDK.instance().getGameZoneList(refused);
            SdkTestEnv.waitFor(refused.done());
            assertEquals(1001, refused.json.getInt("code"));
        } finally {
            MiroRoTVLib.instance().mConfigParam.mAppSecret = secret;
        }
    }

    @Test
    public void listCallsPageAndFilterSearchCategories() throws Exception {
        Reply rooms = new Reply();
        // With 20 per page and no breakpoint the first 20 rooms come back; the returned breakpoint
        // fetches the remaining 5, so the server holds 25 online rooms.
        MiroRoTVSDK.instance().getOnlineRoomList(rooms, "0", 20, null);
        SdkTestEnv.waitFor(rooms.done());
        JSONObject page = rooms.json.getJSONObject("data");
        assertEquals(20, page.getJSONArray("items").length());
        Reply next = new Reply();
        MiroRoTVSDK.instance().getOnlineRoomList(next, "0", 20, page.getString("breakpoint"));
        SdkTestEnv.waitFor(next.done());
        assertEquals(5, next.json.getJSONObject("data").getJSONArray("items").length());

        Reply videos = new Reply();
        // Filtering by game "2" returns videos whose gameId is "2".
        MiroRoTVSDK.instance().getGameVideoList(videos, "2", 20, null);
        SdkTestEnv.waitFor(videos.done());
        JSONObject first = videos.json.getJSONObject("data").getJSONArray("items").getJSONObject(0);
        assertEquals("2", first.getString("gameId"));

        // room search drops the video category, video search keeps only it
        Reply roomCategories = new Reply();
        MiroRoTVSDK.instance().getSearchCategoryData(roomCategories, "王者", MiroRoTVSDK.SEARCH_TYPE_ROOM);
        SdkTestEnv.waitFor(roomCategories.done());
        assertEquals("相关直播", roomCategories.json.getJSONObject("data").getJSONArray("subNavList").getJSONObject(0).getString("name"));
        assertEquals(1, roomCategories.json.getJSONObject("data").getJSONArray("subNavList").length());
        Reply videoCategories = new Reply();
        MiroRoTVSDK.instance().getSearchCategoryData(videoCategories, "王者", MiroRoTVSDK.SEARCH_TYPE_VIDEO);
        SdkTestEnv.waitFor(videoCategories.done());
        JSONObject videoNav = videoCategories.json.getJSONObject("data").getJSONArray("subNavList").getJSONObject(0);
        assertEquals("视频", videoNav.getString("name"));

        Reply results = new Reply();
        // The video category's targetKey runs the search itself; results carry items but no
        // subNavList, and the first item's name contains the query.
        MiroRoTVSDK.instance().getSearchResultData(results, videoNav.getString("targetKey"), 20, null);
        SdkTestEnv.waitFor(results.done());
        JSONObject found = results.json.getJSONObject("data");
        assertFalse(found.has("subNavList"));
        assertTrue(found.getJSONArray("items").getJSONObject(0).getString("name").contains("王者"));
    }

    @Test
    public void queryAccountBalanceLogsTheHostUserInFirst() throws Exception {
        final int[] balance = {Integer.MIN_VALUE};
        CSQueryAcountCallback callback = new CSQueryAcountCallback() {
            public void queryAcount(int amount) {
                balance[0] = amount;
            }
        };
        // A null user is answered with -1 at once, without any request.
        MiroRoTVSDK.instance().queryAccountBalance(RuntimeEnvironment.getApplication(), null, callback);
        assertEquals(-1, balance[0]);

        CSAppUserInfo user = new CSAppUserInfo();
        user.mUserID = "host-7";
        user.mUserToken = "host-token-7";
        balance[0] = Integer.MIN_VALUE;
        MiroRoTVSDK.instance().queryAccountBalance(RuntimeEnvironment.getApplication(), user, callback);
        // With a user, the call returns before logging in; the login and balance fetch finish
        // asynchronously, ending with 100 coins and a token.
        assertFalse(LoginManager.getInstance().isLoggedIn());
        SdkTestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return balance[0] != Integer.MIN_VALUE;
            }
        });
        assertEquals(100, balance[0]);
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertNotNull(MiroRoTVLib.instance().getToken());

        // logged in as that user: answered at once from the kept balance
        balance[0] = Integer.MIN_VALUE;
        // Already logged in as that user, the callback runs from the kept balance before the call
        // returns.
        MiroRoTVSDK.instance().queryAccountBalance(RuntimeEnvironment.getApplication(), user, callback);
        assertEquals(100, balance[0]);
    }
}
