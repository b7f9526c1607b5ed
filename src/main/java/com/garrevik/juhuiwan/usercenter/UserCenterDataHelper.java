/*
 * Keeps the signed-in user's login record and runs the account calls against the user API: phone,
 * token-based and tourist login, registration, password reset, SMS code and token refresh. Each
 * call first gets a client-credential OAuth token from genOauthObservable, which serves the
 * in-memory token or fetches a new one, and then flat-maps that token into the API request on an
 * IO thread. Login-type results go to a shared subscriber on the main thread. On success it saves
 * the LoginInfo to Realm, keeps a detached copy in mLoginToken and posts a UserLoginEvent on the
 * bus. On failure it clears the cached OAuth token and posts a failed event instead. The
 * constructor loads any stored login, so isLogined and getLoginInfo reflect it once it has been
 * read.
 */
package com.garrevik.juhuiwan.usercenter;

import android.content.Context;
import android.text.TextUtils;

import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.database.modules.users.LoginInfo;
import com.garrevik.juhuiwan.app.network.ApiManager;
import com.garrevik.juhuiwan.app.network.UserApiService;
import com.garrevik.juhuiwan.app.network.modules.userdata.MobResModel;
import com.garrevik.juhuiwan.app.network.modules.userdata.Oauth2Token;
import com.garrevik.juhuiwan.base.BusProvider;

import io.realm.Realm;
import io.realm.RealmResults;

import openudid.android.OpenUDID;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserCenterDataHelper{

    /**
     * Obtained once from ApiManager; every request below goes through it.
     */
    private UserApiService mApiService;
    /**
     * Detached copy of the logged-in user, so it stays readable after its Realm closes; null means
     * nobody is logged in. It is set from storage in the constructor and by saveLoginInfo, and
     * cleared by logout.
     */
    private LoginInfo mLoginToken;
    /**
     * Client-credential token kept in memory between calls. genOauthObservable fills it from the
     * network, and the login subscriber resets it to null on any failure so the next call fetches
     * a new one.
     */
    private Oauth2Token mOauthToken;
    /**
     * Built on first use and then reused; its cache stage reads mOauthToken at subscribe time, so
     * each reuse still sees the current token.
     */
    private Observable<Oauth2Token> mOauthTokenObservable;
    /**
     * Login type values sent as the first argument of mApiService.login. The phone login uses
     * MOB_ACCOUNT_LOGIN, the others can be passed as type to login(type, token), and
     * UserCenterManager also hands QQ_ACCOUNT_LOGIN to its QQ helper.
     */
    public final static String MOB_ACCOUNT_LOGIN= "phone";
    public final static String JHW_ACCOUNT_LOGIN= "jhw";
    public final static String WEIBO_ACCOUNT_LOGIN= "weibo";
    public final static String QQ_ACCOUNT_LOGIN = "qq";
    public final static String WEIXIN_ACCOUNT_LOGIN= "wechat";
    public UserCenterDataHelper(Context context) {
        mApiService = ApiManager.getInstance().getUserApiService();
        // This Realm stays open until the map step below has copied from it. It is closed once
        // the first value has been handled, or on error.
        final Realm realm = Realm.getDefaultInstance();
        // Only the first stored LoginInfo is read; saving goes through copyToRealmOrUpdate and
        // logout deletes every row.
        LoginInfo storedLogin = realm.where(LoginInfo.class).findFirst();
        if(storedLogin != null){
            // The stored object is observed rather than copied straight away; the map step runs
            // while the Realm is still open, so copyFromRealm can detach it.
            storedLogin.asObservable().map(new Func1<LoginInfo, LoginInfo>() {
                @Override
                public LoginInfo call(LoginInfo login) {
                    return login!=null?realm.copyFromRealm(login):null;
                }
            }).subscribe(new Subscriber<LoginInfo>() {
                @Override
                public void onCompleted() {
                    realm.close();
                }
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    realm.close();
                }

                @Override
                public void onNext(LoginInfo loginInfo) {
                    // A null value leaves mLoginToken untouched. Unsubscribing after the first
                    // value stops any further change notifications from reaching this subscriber.
                    if(loginInfo!=null) {
                        mLoginToken = loginInfo;
                        DebugLog.d("user read from database: " + loginInfo.getJhw_id());
                    }
                    unsubscribe();
                    realm.close();
                }
            });
        }
    }

    public LoginInfo getLoginInfo(){return mLoginToken;}
    public boolean isLogined(){return mLoginToken!=null;}
    /**
     * Deletes every stored LoginInfo row inside one transaction, then drops the in-memory copy.
     * mOauthToken is kept, since it comes from a client_credentials grant and not from the user's
     * login.
     */
    public void logout(){
        final Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<LoginInfo> storedLogins = realm.where(LoginInfo.class).findAll();
        storedLogins.clear();
        realm.commitTransaction();
        realm.close();
        mLoginToken = null;
    }

    /***
     * process phone zone like +86 or 86, falling back to "86"
     */
    public static String processPhoneZone(CharSequence zone){
        // Only the first character is ever removed, and only once. Examples: null or "" give "86";
        // "86" stays "86"; "+86" loses its "+" and gives "86"; "+852" gives "852"; "a+86" still
        // has a non-digit after one deletion, so it falls back to "86".
        String ret = "86";
        if(!TextUtils.isEmpty(zone)){
            StringBuffer sbZone = new StringBuffer(zone);
            if(TextUtils.isDigitsOnly(sbZone)){
                ret = sbZone.toString();
            }else {
                sbZone.deleteCharAt(0);
                if(TextUtils.isDigitsOnly(sbZone)){
                    ret = sbZone.toString();
                }
            }
        }
        return ret;
    }


    /**
     * Only writes a log line; requests already in flight keep running.
     */
    public void onDestory(){
        DebugLog.i("---");
    }


    /**
     * Phone login: sends MOB_ACCOUNT_LOGIN as type, the device OpenUDID, the password, the client
     * id, the phone and the zone, with the token argument null. genLoginSubscriber handles the
     * reply, so success or failure arrives as a UserLoginEvent on the bus.
     */
    public void login(final String phone, final String password, final String zone ){
        Observable<Response<LoginInfo>> resultObservable = genOauthObservable()
                .flatMap(new Func1<Oauth2Token, Observable<Response<LoginInfo>>>() {
                    @Override
                    public Observable<Response<LoginInfo>> call(Oauth2Token oauth2Token) {
                        return mApiService.login(MOB_ACCOUNT_LOGIN, OpenUDID.getOpenUDIDInContext(), password
                                , ApiManager.getInstance().getClientId(), oauth2Token.getAccess_token(),
                                phone, null, zone);
                    }
                });
        // Network work runs on the IO scheduler and the result is delivered on the main thread,
        // where saveLoginInfo opens Realm and posts the event.
        resultObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genLoginSubscriber());
    }



    /**
     * Token-based login: type selects the account kind, and token is sent while the password,
     * phone and zone are passed as null.
     */
    public void login(final String type, final String token ){
        Observable<Response<LoginInfo>> resultObservable = genOauthObservable()
                .flatMap(new Func1<Oauth2Token, Observable<Response<LoginInfo>>>() {
                    @Override
                    public Observable<Response<LoginInfo>> call(Oauth2Token oauth2Token) {
                        return mApiService.login(type, OpenUDID.getOpenUDIDInContext(), null
                                , ApiManager.getInstance().getClientId(), oauth2Token.getAccess_token(),
                                null, token, null);
                    }
                });
        resultObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genLoginSubscriber());
    }


    /**
     * Called on the main thread from the login subscriber. copyToRealmOrUpdate writes or replaces
     * the stored row, and copyFromRealm detaches it so mLoginToken stays valid after close. The
     * event is posted only after the Realm is closed, and it carries that same copy.
     */
    private void saveLoginInfo(LoginInfo login){
        final Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        LoginInfo storedLogin = realm.copyToRealmOrUpdate(login);
        realm.commitTransaction();
        mLoginToken = realm.copyFromRealm(storedLogin);
        realm.close();
        UserLoginEvent loginEvent = new UserLoginEvent();
        loginEvent.message = UserLoginEvent.LOGIN_SUCCESS;
        loginEvent.result = mLoginToken;
        BusProvider.getBus().post(loginEvent);
    }

    /**
     * Requests an SMS code for the phone and zone. Unlike the login calls it has no observeOn, so
     * onNext runs on the IO thread. Its result only reaches the debug log, errors are dropped, and
     * no bus event is posted.
     */
    public void getMsgCode(final String phone,final String zone){
        Observable<Response<MobResModel>> resultObservable = genOauthObservable()
                .flatMap(new Func1<Oauth2Token, Observable<Response<MobResModel>>>() {
                    @Override
                    public Observable<Response<MobResModel>> call(Oauth2Token oauth2Token) {
                        return mApiService.sendMsg(phone,oauth2Token.getAccess_token(),
                                ApiManager.getInstance().getClientId(), zone);
                    }
                });
        resultObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<MobResModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Response<MobResModel> mobResModelResponse) {
                        if (!TextUtils.isEmpty(mobResModelResponse.message())) {
                            DebugLog.d(mobResModelResponse.message());
                        }
                    }
                });
    }

    /**
     * Password reset by SMS code. The reply is handled as a login, so a success stores the
     * returned LoginInfo and posts LOGIN_SUCCESS.
     */
    public void doResetPass(final String phone, final String code, final String password,final String zone){
        Observable<Response<LoginInfo>> resultObservable = genOauthObservable()
                .flatMap(new Func1<Oauth2Token, Observable<Response<LoginInfo>>>() {
                    @Override
                    public Observable<Response<LoginInfo>> call(Oauth2Token oauth2Token) {
                        return mApiService.resetMob(code,phone,
                                ApiManager.getInstance().getClientId(),
                                oauth2Token.getAccess_token(), password, zone);
                    }
                });
        resultObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genLoginSubscriber());
    }

    /**
     * Registration by phone, SMS code and password; as with reset, a successful reply logs the new
     * user in through genLoginSubscriber.
     */
    public void doRegisterMob(final String phone, final String code, final String password, final String zone){
        Observable<Response<LoginInfo>> resultObservable = genOauthObservable()
                .flatMap(new Func1<Oauth2Token, Observable<Response<LoginInfo>>>() {
                    @Override
                    public Observable<Response<LoginInfo>> call(Oauth2Token oauth2Token) {
                        return mApiService.signupMob(phone, password, code, OpenUDID.getOpenUDIDInContext(),
                                zone, ApiManager.getInstance().getClientId(),
                                oauth2Token.getAccess_token());
                    }
                });
        resultObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genLoginSubscriber());
    }

    /**
     * Needs a stored login for its refresh token. Without one it posts LOGIN_FAILED with
     * responseCode -1 at once, on the calling thread and without any network call.
     */
    public void refreshToken(){
        if(mLoginToken==null){
            UserLoginEvent loginEvent = new UserLoginEvent();
            loginEvent.message = UserLoginEvent.LOGIN_FAILED;
            loginEvent.result = null;
            loginEvent.responseCode = -1;
            BusProvider.getBus().post(loginEvent);
            return;
        }
        Observable<Response<LoginInfo>> resultObservable = genOauthObservable()
                .flatMap(new Func1<Oauth2Token, Observable<Response<LoginInfo>>>() {
                    @Override
                    public Observable<Response<LoginInfo>> call(Oauth2Token oauth2Token) {
                        // Sends the refresh_token grant with the stored refresh token. mLoginToken
                        // is read when the flatMap runs on the IO thread, not when refreshToken is
                        // called.
                        return mApiService.refreshToken(ApiManager.getInstance().getClientId()
                                ,oauth2Token.getAccess_token(),"refresh_token",mLoginToken.getRefresh_token());
                    }
                });
        resultObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genLoginSubscriber());
    }

    /**
     * Tourist registration keyed only by the device OpenUDID and the client id; a success is
     * handled like any other login.
     */
    public void quickReg(){
        Observable<Response<LoginInfo>> resultObservable = genOauthObservable()
                .flatMap(new Func1<Oauth2Token, Observable<Response<LoginInfo>>>() {
                    @Override
                    public Observable<Response<LoginInfo>> call(Oauth2Token oauth2Token) {
                        return mApiService.regTouristAccount(OpenUDID.getOpenUDIDInContext(),
                                ApiManager.getInstance().getClientId(),
                                oauth2Token.getAccess_token());
                    }
                });
        resultObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genLoginSubscriber());
    }

    public Observable<Oauth2Token> genOauthObservable(){
        if(mOauthTokenObservable == null){
            // Cache stage: emits the in-memory token even when it is null, then completes.
            Observable<Oauth2Token> cacheData = Observable.create(new Observable.OnSubscribe<Oauth2Token>() {
                @Override
                public void call(Subscriber<? super Oauth2Token> subscriber) {
                    if(mOauthToken!=null){
                        DebugLog.d("oAuth from mem");
                    }
                    subscriber.onNext(mOauthToken);//may be null
                    subscriber.onCompleted();
                }
            });
            // Network stage: requests a client_credentials token. A successful response is stored
            // in mOauthToken and emitted, while an unsuccessful one maps to null.
            Observable<Oauth2Token> netData = mApiService.getOauthToken(ApiManager.getInstance().getClientId(),
                    ApiManager.getInstance().getClientSecret(), "client_credentials")
                    .map(new Func1<Response<Oauth2Token>, Oauth2Token>() {
                        @Override
                        public Oauth2Token call(Response<Oauth2Token> oauth2TokenResponse) {
                            Oauth2Token token = null;
                            if (oauth2TokenResponse.isSuccess()) {
                                DebugLog.d("oAuth from network");
                                mOauthToken = oauth2TokenResponse.body();
                                token = mOauthToken;
                            }
                            return token;
                        }
                    });
            // concat subscribes to netData only after cacheData completes, and takeFirst stops at
            // the first non-null token. With a cached token the network is skipped; with none, the
            // network token is used. If both are null the stream completes empty, so the caller's
            // flatMap never runs and its subscriber gets onCompleted without onNext.
            mOauthTokenObservable =  Observable.concat(cacheData, netData)
                    .takeFirst(new Func1<Oauth2Token, Boolean>() {
                        @Override
                        public Boolean call(Oauth2Token token) {
                            if(token!=null){
                                DebugLog.d("oAuth token = "+token.getAccess_token());
                            }
                            return token!=null;
                        }
                    });
        }
        return mOauthTokenObservable;
    }

    /**
     * Each call builds a fresh subscriber, because a Subscriber that has been unsubscribed cannot
     * be subscribed again.
     */
    private Subscriber<Response<LoginInfo>> genLoginSubscriber(){
        return new Subscriber<Response<LoginInfo>>() {
            @Override
            public void onCompleted() {
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                // Any error, including a network failure while fetching the OAuth token, clears
                // the cached token and reports responseCode -1.
                mOauthToken = null;//clean
                DebugLog.e("login failed");
                UserLoginEvent loginEvent = new UserLoginEvent();
                loginEvent.message = UserLoginEvent.LOGIN_FAILED;
                loginEvent.result = null;
                loginEvent.responseCode = -1;
                BusProvider.getBus().post(loginEvent);
            }
            @Override
            public void onNext(Response<LoginInfo> response) {
                // A non-success HTTP reply also clears the cached token, but it reports the
                // server's status code, so listeners can tell it apart from the -1 of an error.
                if (response.isSuccess()) {
                    saveLoginInfo(response.body());
                } else {
                    DebugLog.e(response.message());
                    mOauthToken = null;//clean
                    UserLoginEvent loginEvent = new UserLoginEvent();
                    loginEvent.message = UserLoginEvent.LOGIN_FAILED;
                    loginEvent.result = null;
                    loginEvent.responseCode = response.code();
                    BusProvider.getBus().post(loginEvent);
                }
            }
        };
    }
}
