/*
 * Tests friend handling and token refresh against the platform server, with the seeded phone
 * account signed in through Me.signedIn. A second account is created directly through the user
 * API: a client-credentials token is obtained first, then a "qq" login is made with it. Each
 * account gets its own FriendDataHelper, so one can send a friend request and the other accept it.
 * await subscribes to an observable and idles until its first item has been delivered, which lets
 * every step read its answer in order.
 */
package com.garrevik.juhuiwan.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.PlatformApi;
import com.garrevik.juhuiwan.app.database.modules.users.LoginInfo;
import com.garrevik.juhuiwan.app.network.ApiManager;
import com.garrevik.juhuiwan.app.network.modules.friends.FriendsModel;
import com.garrevik.juhuiwan.usercenter.friends.FriendDataHelper;
import com.garrevik.juhuiwan.usercenter.friends.FriendUpdateEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

/** Friends (find, add, accept, list, delete) and the token refresh of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class UserDataTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformApi.start();
    }

    /** The first item, once the main looper has delivered it. */
    private static <T> T await(Observable<T> observable) throws Exception {
        // A one-slot array is used because the lambda cannot assign to a local; a null item counts
        // as not yet arrived.
        final Object[] result = new Object[1];
        observable.subscribe(item -> result[0] = item);
        PlatformApi.idleUntil(() -> result[0] != null);
        @SuppressWarnings("unchecked") T item = (T) result[0];
        return item;
    }

    @Test
    public void friendsAreFoundAddedAcceptedListedOnceAndDeleted() throws Exception {
        Me.signedIn();
        LoginInfo mine = UserCenterManager.getInstance().getUserData().getLoginInfo();
        ApiManager api = ApiManager.getInstance();
        // A client-credentials token built from the app's client id and secret, which the second
        // account's login needs.
        String client = await(api.getUserApiService().getOauthToken(api.getClientId(), api.getClientSecret(), "client_credentials")).body().getAccess_token();
        // Logs in a second account under provider "qq" with its own device and token strings,
        // giving a separate LoginInfo to befriend.
        LoginInfo theirs = await(api.getUserApiService().login("qq", "device-2", null, api.getClientId(), client, null, "qq-friend", null)).body();

        FriendDataHelper me = new FriendDataHelper(JHWApplication.getInstance(), mine);
        FriendDataHelper friend = new FriendDataHelper(JHWApplication.getInstance(), theirs);
        // A search by the other account's id returns that account as the first match.
        FriendsModel found = await(me.findFrinedsObserv(theirs.getJhw_id()));
        assertEquals(theirs.getJhw_id(), found.getFriends().get(0).getJhw_id());
        assertEquals(200, await(me.addFriendsObserv(theirs.getJhw_id())).getStatus());
        // The other account accepts the request sent by mine.
        assertEquals(FriendUpdateEvent.FRIENDS_DEAL_SUCCESS, await(friend.dealFrindRequestObserv("accept", mine.getJhw_id())).what);

        // Two refreshes must still leave exactly one friend, so refreshing does not duplicate
        // entries.
        for (int i = 0; i < 2; i++) {
            assertEquals(FriendUpdateEvent.FRIENDS_LIST_REFRESHED, await(me.updateFriendsListObserv()).what);
            PlatformApi.idleUntil(() -> true);
            assertEquals(1, me.getFriends().size());
        }
        // The accepted entry has the state "friend".
        assertEquals("friend", me.getFriends().get(0).getState());
        assertEquals(200, await(me.deleteFriendsObserv(theirs.getJhw_id())).getStatus());
        await(me.updateFriendsListObserv());
        PlatformApi.idleUntil(() -> true);
        // After the deletion and a refresh, the list is empty.
        assertEquals(0, me.getFriends().size());
    }

    @Test
    public void tokenRefreshGivesANewWorkingToken() throws Exception {
        Me.signedIn();
        final UserCenterDataHelper data = UserCenterManager.getInstance().getUserData();
        final String old = data.getLoginInfo().getAccess_token();
        // The refresh completes asynchronously, so the test waits until the access token has
        // changed.
        data.refreshToken();
        PlatformApi.idleUntil(() -> !old.equals(data.getLoginInfo().getAccess_token()));
        // The account stays 10001, the refresh token changes as well, and getUser accepts the new
        // access token for that id.
        assertEquals("10001", data.getLoginInfo().getJhw_id());
        assertNotEquals(old, data.getLoginInfo().getRefresh_token());
        assertTrue(await(JHWApplication.getInstance().getPlatformUserApiService().getUser("10001", data.getLoginInfo().getAccess_token(), null, 0L)).isSuccess());
    }
}
