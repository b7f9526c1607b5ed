/*
 * Keeps the signed-in user's profile, platform messages and gift coupons in step between the user
 * API and the default Realm database, and holds a detached copy of the current user in memory. The
 * constructor loads that copy from the stored User row, and each save path (saveUserInfo,
 * updateUserAvatar) replaces it after writing and posts a UserInfoEvent on the bus so listeners
 * can refresh. Network calls run on RxJava io threads, and their subscribers write results into
 * Realm, each opening and closing its own Realm instance. logout clears the user, login, gift and
 * recent-play data in one transaction and resets the in-memory user. Several methods read the
 * current user's jhw_id, so a user must have been loaded or fetched before they are called.
 */
package com.garrevik.juhuiwan.usercenter.data;

import android.graphics.Bitmap;

import com.garrevik.juhuiwan.app.Constants;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.database.modules.games.GameGiftInfo;
import com.garrevik.juhuiwan.app.database.modules.games.Games;
import com.garrevik.juhuiwan.app.database.modules.users.Avatar;
import com.garrevik.juhuiwan.app.database.modules.users.LoginInfo;
import com.garrevik.juhuiwan.app.database.modules.users.PlatformMsgs;
import com.garrevik.juhuiwan.app.database.modules.users.User;
import com.garrevik.juhuiwan.app.network.PlatformUserApiService;
import com.garrevik.juhuiwan.app.network.modules.userdata.MessagesModel;
import com.garrevik.juhuiwan.app.network.modules.userdata.Oauth2Token;
import com.garrevik.juhuiwan.app.network.modules.userdata.UserCoupons;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.utils.PictureUtil;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;
import com.garrevik.juhuiwan.usercenter.event.UserInfoEvent;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserDataHelper {

    /**
     * Set once by the constructor and used by the message, profile, update and avatar requests;
     * updateSocialAccount and fetchUserGifts get their service from the application instead.
     */
    PlatformUserApiService mApiService;
    /**
     * Unmanaged copy of the stored user, so it stays readable after its Realm is closed; null when
     * no user is stored or after logout.
     */
    private User mCurrentUser;

    /**
     * Runs a Realm query on the calling thread, because the current user is loaded right away.
     */
    public UserDataHelper(PlatformUserApiService userApiService) {
        mApiService = userApiService;
        initCurrentUser();
    }

    /**
     * Takes a detached copy of the first stored User row, or null when the table is empty.
     */
    private void initCurrentUser() {
        Realm realm = Realm.getDefaultInstance();
        User stored = realm.where(User.class).findFirst();
        // The copy is needed because the managed row becomes invalid once the Realm is closed on
        // the next line.
        mCurrentUser = stored != null ? realm.copyFromRealm(stored) : null;
        realm.close();
    }


    /**
     * Returns live results that track later writes; the Realm instance stays open because results
     * can only be read while their Realm is open.
     */
    public RealmResults<PlatformMsgs> getMsgsFromDB() {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(PlatformMsgs.class).findAll();

    }

    /**
     * Flips the read flag of the stored message with this id inside a write transaction; live
     * results from getMsgsFromDB see the change. A stored message with this id must exist.
     */
    public void setMessageReaded(String id) {
        Realm realm = Realm.getDefaultInstance();
        PlatformMsgs msgs = realm.where(PlatformMsgs.class).equalTo("id", id).findFirst();
        realm.beginTransaction();
        msgs.setReaded(true);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Gets a client OAuth token first, then flatMaps into the messages request, so the request
     * starts only after the token arrives; results are delivered on the main thread and passed to
     * updateMessages.
     */
    public void fetchUserMessages() {
        UserCenterManager.getInstance().getUserData()
                .genOauthObservable()
                .flatMap(new Func1<Oauth2Token, Observable<Response<MessagesModel>>>() {
                    @Override
                    public Observable<Response<MessagesModel>> call(Oauth2Token oauth2Token) {
                        // Login is checked when the token arrives: a logged-in user sends their
                        // jhw_id and user access token, otherwise both are null and only the
                        // client id and client token identify the caller.
                        return UserCenterManager.getInstance().getUserData().isLogined() ?
                                mApiService.getMessages(mCurrentUser.getJhw_id(), UserCenterManager.getInstance().getUserData().getLoginInfo().getAccess_token(),
                                        Constants.getInstance().getJhwClientId(), oauth2Token.getAccess_token(), System.currentTimeMillis()) :
                                mApiService.getMessages(null, null, Constants.getInstance().getJhwClientId(), oauth2Token.getAccess_token(), System.currentTimeMillis());
                    }
                }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<MessagesModel>>() {
                    @Override
                    public void onCompleted() {
                        DebugLog.d("message completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.d("message completed");
                    }

                    @Override
                    public void onNext(Response<MessagesModel> response) {
                        // An empty list is skipped on purpose: updateMessages would treat every
                        // stored message as missing from the server and delete them all, so this
                        // keeps local messages when the server sends none.
                        if (response.isSuccess() && response.body().getMessages() != null && response.body().getMessages().size() != 0) {
                            updateMessages(response.body());
                        }
                    }
                });
    }

    /**
     * Returns true when the server list lacks message_id, meaning the local copy should be
     * removed. Example: server ids a and b, local id c gives true, local id a gives false. Each
     * call scans the whole server list.
     */
    private boolean isMessageDeleted(MessagesModel messagesModel, String message_id) {
        for (PlatformMsgs serverMessage : messagesModel.getMessages()) {
            if (serverMessage.getId().equals(message_id)) {
                return false;
            }
        }
        return true;

    }

    /**
     * Mirrors the server list into Realm: stale rows are gathered first so the walk over the
     * results ends before any row is removed, then deletions and upserts share one transaction and
     * commit together.
     */
    private void updateMessages(MessagesModel messages) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<PlatformMsgs> results = realm.where(PlatformMsgs.class).findAll();
        Iterator<PlatformMsgs> it = results.iterator();
        List<PlatformMsgs> need_del = new ArrayList<PlatformMsgs>();
        while (it.hasNext()) {
            PlatformMsgs message = it.next();
            if (isMessageDeleted(messages, message.getId())) {
                need_del.add(message);
            }
        }
        realm.beginTransaction();
        for (PlatformMsgs staleMessage : need_del) {
            staleMessage.removeFromRealm();
        }
        // Each server message is upserted by its id; the managed row is looked up first so its
        // read flag can be saved.
        for (PlatformMsgs message : messages.getMessages()) {
            String id = message.getId();
            PlatformMsgs msgs = realm.where(PlatformMsgs.class).equalTo("id", id).findFirst();
            if (msgs != null) {
                // keep the local read flag across the server update
                Boolean isRead = msgs.isReaded();
                realm.copyToRealmOrUpdate(message);
                msgs.setReaded(isRead);
            } else {
                realm.copyToRealmOrUpdate(message);
            }
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * A null token only logs and returns. With no observeOn, the subscriber, and so saveUserInfo's
     * Realm write and bus post, run on an io thread. An HTTP failure posts USERINFO_ERROR with the
     * status code; a network error is only logged and posts no event.
     */
    public void fetchUserInfo(final LoginInfo loginToken) {
        if (loginToken == null) {
            DebugLog.e("no Login");
            return;
        }
        final String uid = loginToken.getJhw_id();
        mApiService.getUser(uid, loginToken.getAccess_token(), null,
                System.currentTimeMillis())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                subscribe(new Subscriber<Response<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.e("fetch user info network failed");
                    }

                    @Override
                    public void onNext(Response<User> response) {
                        if (response.isSuccess()) {
                            saveUserInfo(response.body());
                        } else {
                            UserInfoEvent event = new UserInfoEvent();
                            event.message = UserInfoEvent.USERINFO_ERROR;
                            event.result = null;
                            event.responseCode = response.code();
                            BusProvider.getBus().post(event);
                            DebugLog.e("fetch user info error");
                        }
                    }
                });

    }

    /**
     * Upserts the user by primary key, keeps an unmanaged copy as the current user and posts
     * USERINFO_SUCCESS; responseCode is set to 200 here, not taken from the HTTP response.
     */
    private void saveUserInfo(User info) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        User storedUser = realm.copyToRealmOrUpdate(info);
        realm.commitTransaction();
        // The copy must be taken before the Realm is closed below, since the managed result
        // becomes unreadable afterwards.
        mCurrentUser = realm.copyFromRealm(storedUser);
        UserInfoEvent event = new UserInfoEvent();
        event.message = UserInfoEvent.USERINFO_SUCCESS;
        event.result = mCurrentUser;
        event.responseCode = 200;
        BusProvider.getBus().post(event);
        realm.close();
    }

    /**
     * Returns the in-memory copy, not a live Realm object; changing it writes nothing to the
     * database.
     */
    public User getUserInfo() {
        return mCurrentUser;
    }

    /**
     * All four clears run in one transaction so they commit together; the in-memory user is
     * dropped only after the commit, and then both social-login helpers are told of the logout.
     */
    public void logout() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        clearUser(realm);
        clearGiftInfo(realm);
        clearLoginInfo(realm);
        clearRecentPlayedGames(realm);
        realm.commitTransaction();
        realm.close();
        mCurrentUser = null;
        UserCenterManager.getInstance().getWeiboOpenApiHelper().onLogout();
        UserCenterManager.getInstance().getQQApiHelper().onLogout();
    }

    /**
     * Deletes every stored User row; it must run inside the caller's open transaction.
     */
    private void clearUser(Realm realm) {
        RealmResults<User> user = realm.where(User.class).findAll();
        user.clear();
    }

    /**
     * Deletes every stored gift row, using the caller's open transaction.
     */
    private void clearGiftInfo(Realm realm) {
        RealmResults<GameGiftInfo> gameGiftInfo = realm.where(GameGiftInfo.class).findAll();
        gameGiftInfo.clear();
    }

    /**
     * Deletes every stored login row, so no access token remains in the database.
     */
    private void clearLoginInfo(Realm realm) {
        RealmResults<LoginInfo> loginInfor = realm.where(LoginInfo.class).findAll();
        loginInfor.clear();
    }

    /**
     * Keeps the Games rows but nulls played_time on each that has one, so the games leave the
     * recent list without being deleted.
     */
    private void clearRecentPlayedGames(Realm realm) {
        RealmResults<Games> games = realm.where(Games.class)
                .isNotNull("played_time").findAll();
        int size = games.size();
        if (size > 0) {
            // Walking from the last index down means that if the live results drop a row once its
            // played_time becomes null, the indices still to visit stay valid.
            for (int i = size - 1; i >= 0; --i) {
                games.get(i).setPlayed_time(null);
            }
        }
        realm.copyToRealmOrUpdate(games);
    }

    /**
     * Sends the given profile fields with the current user's jhw_id and the token's access token;
     * success saves the returned user and posts USERINFO_SUCCESS, an HTTP failure posts
     * USERINFO_UPDATED_FAILED with its code, and a network error is only logged.
     */
    public void updateUserInfo(final LoginInfo loginToken, String nickname,
                               String gender, String birthday, String signature,
                               String province, String country, String avatar_url, String city) {
        mApiService.updateUserInfo(mCurrentUser.getJhw_id(), nickname, gender,
                birthday, signature, province, country, avatar_url, loginToken.getAccess_token(), city)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                subscribe(new Subscriber<Response<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.e("fetch user info network failed");
                    }

                    @Override
                    public void onNext(Response<User> response) {
                        if (response.isSuccess()) {
                            saveUserInfo(response.body());
                        } else {
                            UserInfoEvent event = new UserInfoEvent();
                            event.message = UserInfoEvent.USERINFO_UPDATED_FAILED;
                            event.result = null;
                            event.responseCode = response.code();
                            BusProvider.getBus().post(event);
                            DebugLog.e("fetch user info failed");
                        }
                    }
                });
    }

    /**
     * Runs in three stages on io threads: shrink the image at path into a cache file, upload it as
     * a multipart request, then delete the cache file and post the outcome on the bus.
     */
    private void doUploadAvatar(final LoginInfo loginInfo, final String path) {
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                File oldFile = new File(path);
                Bitmap bitmap = PictureUtil.compressImageByPixel(path, 512f);
                // When the image cannot be decoded into a bitmap, the original file is uploaded
                // unchanged.
                if (bitmap == null) {
                    subscriber.onNext(oldFile);
                } else {
                    // The cache name is built from the original name, e.g. a.png becomes
                    // avatar_a.png in the cache dir; onCompleted rebuilds the same path, so both
                    // formulas must change together.
                    String fileNameWithPath = JHWApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator + "avatar_" + oldFile.getName();
                    FileOutputStream out;
                    try {

                        out = new FileOutputStream(fileNameWithPath);
                        // Re-encodes as JPEG at quality 90, which matches the image/jpeg type
                        // given to the upload part.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.close();
                        subscriber.onNext(new File(fileNameWithPath));
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                }
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<File, Observable<Response<Avatar>>>() {
            @Override
            public Observable<Response<Avatar>> call(File new_file) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), new_file);
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
                // The access token travels as a form field in the same multipart body as the
                // avatar file.
                multipartBuilder.addFormDataPart("access_token", loginInfo.getAccess_token());
                multipartBuilder.addFormDataPart("avatar", new_file.getName(), fileBody);
                // The user id is read at upload time; updateAvatar only starts this chain when a
                // current user exists.
                return mApiService.updateUserAvatar(getUserInfo().getJhw_id(), multipartBuilder.build());
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<Avatar>>() {
                    @Override
                    public void onCompleted() {
                        // Recomputes the cache path; the exists check covers the case where the
                        // original file was sent and no cache copy was written.
                        File cacheFile = new File(JHWApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator + "avatar_" + new File(path).getName());
                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.e("fetch user info network failed");
                        e.printStackTrace();
                        // Calling onCompleted removes the cache copy on failure too; the failure
                        // event then leaves responseCode unset.
                        onCompleted();
                        UserInfoEvent event = new UserInfoEvent();
                        event.message = UserInfoEvent.USERINFO_UPDATED_FAILED;
                        event.result = null;
                        BusProvider.getBus().post(event);
                    }

                    @Override
                    public void onNext(Response<Avatar> avatarResponse) {
                        // On success updateUserAvatar already posts USERINFO_SUCCESS when the user
                        // row exists, so listeners receive that event and then USERINFO_UPDATED.
                        if (avatarResponse.isSuccess()) {
                            updateUserAvatar(avatarResponse.body());
                            UserInfoEvent event = new UserInfoEvent();
                            event.message = UserInfoEvent.USERINFO_UPDATED;
                            event.result = mCurrentUser;
                            event.responseCode = avatarResponse.code();
                            BusProvider.getBus().post(event);
                        } else {
                            UserInfoEvent event = new UserInfoEvent();
                            event.message = UserInfoEvent.USERINFO_UPDATED_FAILED;
                            event.result = null;
                            event.responseCode = avatarResponse.code();
                            BusProvider.getBus().post(event);
                        }
                    }
                });
    }

    /**
     * Works only when a User row with the current jhw_id exists: inserts the returned Avatar as a
     * new row, links it to that user, refreshes the in-memory copy and posts USERINFO_SUCCESS.
     * With no such row it writes nothing and posts nothing.
     */
    private void updateUserAvatar(Avatar data) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<User> users = realm.where(User.class).equalTo("jhw_id", mCurrentUser.getJhw_id());
        if (users.count() > 0) {
            User user = users.findFirst();
            realm.beginTransaction();
            Avatar storedAvatar = realm.copyToRealm(data);
            user.setAvatar(storedAvatar);
            realm.commitTransaction();
            mCurrentUser = realm.copyFromRealm(user);
            UserInfoEvent event = new UserInfoEvent();
            event.message = UserInfoEvent.USERINFO_SUCCESS;
            event.result = mCurrentUser;
            event.responseCode = 200;
            BusProvider.getBus().post(event);
        }
        realm.close();
    }

    /**
     * With no current user nothing is uploaded and no event is posted.
     */
    public void updateAvatar(final LoginInfo loginInfo, final String path) {
        if (mCurrentUser != null) {
            doUploadAvatar(loginInfo, path);
        }
    }

    /**
     * Sends only nickname, gender and avatar, with the other fields null, using the id from
     * loginToken rather than the current user; the response is handled on the main thread.
     */
    public void updateSocialAccount(final LoginInfo loginToken, String nickname, String gender, String avatar) {

        JHWApplication.getInstance().getPlatformUserApiService()
                .updateUserInfo(loginToken.getJhw_id(), nickname, gender, null, null,
                        null, null, avatar, loginToken.getAccess_token(), null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.e("update socialuser info failed");
                    }

                    @Override
                    public void onNext(Response<User> response) {
                        // When no user is loaded the response is dropped: nothing is saved and no
                        // event is posted.
                        if (mCurrentUser != null) {
                            if (response.isSuccess()) {
                                saveUserInfo(response.body());
                            } else {
                                UserInfoEvent event = new UserInfoEvent();
                                event.message = UserInfoEvent.USERINFO_UPDATED_FAILED;
                                event.result = null;
                                event.responseCode = response.code();
                                BusProvider.getBus().post(event);
                                DebugLog.e("fetch user info failed");
                            }
                        }
                    }
                });
    }

    /**
     * The user id comes from the application component's userDataHelper and the token from
     * UserCenterManager's login info; success stores the coupons, while HTTP failures and network
     * errors post nothing.
     */
    public void fetchUserGifts() {
        JHWApplication.getInstance().getPlatformUserApiService()
                .getUserCoupons(JHWApplication.getInstance().getAppComponent().userDataHelper()
                        .getUserInfo().getJhw_id(), UserCenterManager.getInstance().getUserData()
                        .getLoginInfo().getAccess_token())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<UserCoupons>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Response<UserCoupons> response) {
                        if (response.isSuccess()) {
                            updateUserGifts(response.body());
                        }
                    }
                });
    }

    /**
     * Upserts each coupon by primary key; unlike updateMessages it removes no stored gift missing
     * from the server list. The event is posted after the Realm is closed and carries no result.
     */
    private void updateUserGifts(UserCoupons coupons) {
        List<GameGiftInfo> gifts = coupons.getCoupons();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (GameGiftInfo gift : gifts) {

            realm.copyToRealmOrUpdate(gift);
        }
        realm.commitTransaction();
        realm.close();
        UserInfoEvent event = new UserInfoEvent();
        event.message = UserInfoEvent.USER_GIFT_UPDATED;
        BusProvider.getBus().post(event);
    }

    /**
     * Like getMsgsFromDB, returns live results and leaves the Realm open so they stay readable;
     * UserGiftRecycleAdapter takes results of this type.
     */
    public RealmResults<GameGiftInfo> getUserGifts() {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(GameGiftInfo.class).findAll();
    }
}
