/*
 * Keeps the signed-in user's friend list in memory and in the local Realm database, and wraps the
 * friend endpoints as RxJava observables. Construction starts an asynchronous load of cached
 * friends from Realm and a network fetch whose body is saved to Realm before the list is reloaded
 * from the database. Each public ...Observ method returns an observable that requests on the io
 * scheduler, delivers on the main thread and does nothing until a caller subscribes. Unsuccessful
 * HTTP responses become null results or failure events rather than errors, so subscribers must
 * check for them.
 */
package com.garrevik.juhuiwan.usercenter.friends;

import android.content.Context;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.database.modules.friends.Friend;
import com.garrevik.juhuiwan.app.database.modules.users.LoginInfo;
import com.garrevik.juhuiwan.app.network.ApiManager;
import com.garrevik.juhuiwan.app.network.modules.friends.FriendsModel;
import com.garrevik.juhuiwan.app.network.modules.userdata.MobResModel;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FriendDataHelper {
    /**
     * Supplies the user id and access token sent with every request made here.
     */
    private LoginInfo mLoginInfo;
    /**
     * Replaced with a new list rather than cleared, both by each database reload and by every
     * result of updateFriendsListObserv, so a reference taken earlier from getFriends stops
     * tracking this field.
     */
    private List<Friend> mFriendsList = new ArrayList<>();

    /**
     * Used only to read the localized status strings.
     */
    private Context mContext;


    /**
     * Both loads finish later on the main thread, so the list can still be empty when the
     * constructor returns; logininfo must be non-null because the network fetch reads it at once.
     */
    public FriendDataHelper(Context context, LoginInfo logininfo){
        mContext = context;
        mLoginInfo = logininfo;
        refreashFriendsFromDatabase();

        refreshFriendsFromNetwork();

    }
    /**
     * Returns the current list object itself, so a later reload leaves callers holding the old
     * list.
     */
    public List<Friend> getFriends(){
        return mFriendsList;
    }

    /**
     * Fetches friends and maps the response to a FriendUpdateEvent: on HTTP success the friends go
     * into Realm, the in-memory list is rebuilt from them and the event is FRIENDS_LIST_REFRESHED;
     * otherwise it is FRIENDS_EVENT_FAILED with the failure string.
     */
    public Observable<FriendUpdateEvent> updateFriendsListObserv(){
        return ApiManager.getInstance().getFriendApiService()
                .fetchFriends(mLoginInfo.getJhw_id(), mLoginInfo.getAccess_token())
                .subscribeOn(Schedulers.io())
                .map(new Func1<Response<FriendsModel>, FriendsModel>() {
                    @Override
                    public FriendsModel call(Response<FriendsModel> friendsModelResponse) {
                        // An unsuccessful response becomes null, which the next map treats as
                        // failure; a transport error skips both maps and reaches the subscriber's
                        // onError.
                        return friendsModelResponse.isSuccess() ?
                                friendsModelResponse.body() : null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<FriendsModel, FriendUpdateEvent>() {
                    @Override
                    public FriendUpdateEvent call(FriendsModel friendsModel) {
                        // The list is replaced before the null check, so after a failed refresh
                        // getFriends returns an empty list.
                        mFriendsList = new ArrayList<Friend>();
                        FriendUpdateEvent msg = new FriendUpdateEvent();
                        if(friendsModel != null){
                            // Runs on the main thread because of the preceding observeOn;
                            // copyToRealmOrUpdate inserts new friends and overwrites rows that
                            // have the same primary key.
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(friendsModel.getFriends());
                            realm.commitTransaction();
                            realm.close();
                            // The unmanaged model objects are added, not Realm-managed copies, so
                            // the list stays readable after the Realm is closed above.
                            mFriendsList.addAll(friendsModel.getFriends());
                            msg.what = FriendUpdateEvent.FRIENDS_LIST_REFRESHED;
                            msg.msg = mContext.getString(R.string.user_friendlist_updated);
                        }else{
                            msg.what = FriendUpdateEvent.FRIENDS_EVENT_FAILED;
                            msg.msg = mContext.getString(R.string.user_friendlist_update_failed);
                        }
                        return msg;
                    }
                });
    }
    /**
     * Subscribed once from the constructor: a successful body is saved and the list is then
     * rebuilt from the whole Friend table, so it holds every stored friend, not only this
     * response's; failures are only logged.
     */
    private void refreshFriendsFromNetwork() {
        ApiManager.getInstance().getFriendApiService()
                .fetchFriends(mLoginInfo.getJhw_id(), mLoginInfo.getAccess_token())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<FriendsModel>>() {
                    @Override
                    public void onCompleted() {
                        DebugLog.d("update FriendsList completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.e("update FriendsList error");
                        e.printStackTrace();
                        onFailed(mContext.getString(R.string.user_friendlist_update_failed));
                    }

                    @Override
                    public void onNext(Response<FriendsModel> friendsModelResponse) {
                        DebugLog.d("get FriendsList data");
                        if (friendsModelResponse.isSuccess()) {
                            // saveAllFriends needs a non-null body with a friend list; the reload
                            // runs after the commit so its query sees the new rows.
                            saveAllFriends(friendsModelResponse.body());
                            refreashFriendsFromDatabase();
                        } else {
                            onFailed(mContext.getString(R.string.user_friendlist_update_failed));
                        }
                    }
                });
    }

    /**
     * Sends a friend request for friendId and emits the body on HTTP success or null otherwise, so
     * subscribers must check for null as well as the body's own status.
     */
    public Observable<MobResModel> addFriendsObserv(String friendId){
        return ApiManager.getInstance().getFriendApiService()
                .addFriend(mLoginInfo.getJhw_id(), friendId, mLoginInfo.getAccess_token())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response<MobResModel>, MobResModel>() {
                    @Override
                    public MobResModel call(Response<MobResModel> mobResModelResponse) {
                        return mobResModelResponse.isSuccess() ?
                                mobResModelResponse.body() : null;
                    }
                });
    }

    /**
     * Same shape as addFriendsObserv but calls the delete endpoint; neither Realm nor the
     * in-memory list is changed here.
     */
    public Observable<MobResModel> deleteFriendsObserv(String friendId){
        return ApiManager.getInstance().getFriendApiService()
                .delFriend(mLoginInfo.getJhw_id(), friendId, mLoginInfo.getAccess_token())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response<MobResModel>, MobResModel>() {
                    @Override
                    public MobResModel call(Response<MobResModel> mobResModelResponse) {
                        return mobResModelResponse.isSuccess() ?
                                mobResModelResponse.body() : null;
                    }
                });
    }

    /**
     * Searches by keyword through the game-query service, not the friend service; null is emitted
     * unless the call succeeded and both the body and its friend list are non-null.
     */
    public Observable<FriendsModel> findFrinedsObserv(String keyword){
        return ApiManager.getInstance().getGameQueryApiService()
                .findFriends(mLoginInfo.getJhw_id(), mLoginInfo.getAccess_token(), keyword)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response<FriendsModel>, FriendsModel>() {
                    @Override
                    public FriendsModel call(Response<FriendsModel> response) {
                        if(response.isSuccess() && response.body()!=null && response.body().getFriends()!=null) {
                            DebugLog.d("Query Friends success");
                            return response.body();
                        }
                        else{
                            return null;
                        }
                    }
                });
    }

    /**
     * Sends ans for a pending request from friendId and reports FRIENDS_DEAL_SUCCESS only when the
     * HTTP call succeeded and the body status is 200; every other case gives FRIENDS_DEAL_FAILED,
     * with msg carrying ans back in all three branches.
     */
    public Observable<FriendUpdateEvent> dealFrindRequestObserv(final String ans,
                                                String friendId){
        return ApiManager.getInstance().getFriendApiService()
                .dealFriendRequest(mLoginInfo.getJhw_id(), friendId,
                        mLoginInfo.getAccess_token(), ans)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response<MobResModel>, FriendUpdateEvent>() {
                    @Override
                    public FriendUpdateEvent call(Response<MobResModel> response) {
                        FriendUpdateEvent msg = new FriendUpdateEvent();
                        if (response.isSuccess()) {
                            // Assumes a successful response always has a body.
                            if(response.body().getStatus()==200){
                                msg.what = FriendUpdateEvent.FRIENDS_DEAL_SUCCESS;
                                msg.msg = ans;
                            }
                            else{
                                msg.what = FriendUpdateEvent.FRIENDS_DEAL_FAILED;
                                msg.msg = ans;
                            }
                        } else {
                            msg.what = FriendUpdateEvent.FRIENDS_DEAL_FAILED;
                            msg.msg = ans;
                        }
                        return msg;
                    }
                });
    }
    /**
     * Failure handling in this class only writes to the log.
     */
    private void onFailed(String message) {
        DebugLog.e("failed in FriendData: " + message);
    }
    /**
     * Writes all friends in one transaction; the instance from getDefaultInstance is closed
     * afterwards because Realm counts open references per thread.
     */
    private void saveAllFriends(FriendsModel friends) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(friends.getFriends());
        realm.commitTransaction();
        realm.close();
    }
    /**
     * Loads every stored Friend asynchronously: the findAllAsync results can be emitted before the
     * query is done, so filter waits for isLoaded, first keeps that one loaded result, and flatMap
     * emits its rows one by one.
     */
    private void refreashFriendsFromDatabase(){
        final Realm realm = Realm.getDefaultInstance();
        // The field is swapped before the query runs, so until onNext fills it getFriends returns
        // an empty list.
        mFriendsList = new ArrayList<Friend>();
        realm.where(Friend.class)
                .findAllAsync()
                .asObservable()
                .filter(new Func1<RealmResults<Friend>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Friend> friendResults) {
                        return friendResults.isLoaded();
                    }
                })
                .first()
                .flatMap(new Func1<RealmResults<Friend>, Observable<Friend>>() {
                    @Override
                    public Observable<Friend> call(RealmResults<Friend> friends) {
                        return Observable.from(friends);
                    }
                }).subscribe(new Subscriber<Friend>() {
            @Override
            public void onCompleted() {
                // The Realm is closed here and in onError.
                realm.close();
            }
            @Override
            public void onError(Throwable e) {
                realm.close();
                onFailed(mContext.getString(R.string.user_friendlist_update_failed));
            }
            @Override
            public void onNext(Friend friend) {
                DebugLog.d("refreashFriendsFromDatabase" + friend.getJhw_id());
                // copyFromRealm detaches each row so the list can still be read once the Realm is
                // closed in onCompleted.
                mFriendsList.add(realm.copyFromRealm(friend));
            }
        });
    }
}
