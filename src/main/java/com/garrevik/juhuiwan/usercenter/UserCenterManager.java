/*
 * Single shared entry point for the account features: it owns the QQ, WeChat and Weibo login
 * helpers, the user data helper and, once someone is logged in, the friend data helper. init must
 * run before the calls that use mContext or getUserData, since both are set there. It listens on
 * the bus for UserLoginEvent. A success creates the friend helper if none exists yet, and a
 * failure logs the user out, which deletes the stored login.
 */
package com.garrevik.juhuiwan.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.socialsdk.QQOpenAPIHelper;
import com.garrevik.juhuiwan.socialsdk.WXOpenAPIHelper;
import com.garrevik.juhuiwan.socialsdk.WeiboOpenAPIHelper;
import com.garrevik.juhuiwan.usercenter.friends.FriendDataHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterManager {
    private QQOpenAPIHelper mQQApiHelper;
    private WXOpenAPIHelper mWXOpenApiHelper;
    private WeiboOpenAPIHelper mWeiboOpenApiHelper;
    private UserCenterDataHelper mUserData;
    private FriendDataHelper mFriendsData;
    /**
     * Set lazily by getInstance and cleared by onDestory; after that, the next getInstance builds
     * a new manager that needs init again.
     */
    private static UserCenterManager instance;
    private Context mContext;

    private UserCenterManager(){
        mQQApiHelper = new QQOpenAPIHelper();
        mWXOpenApiHelper = new WXOpenAPIHelper();
        mWeiboOpenApiHelper = new WeiboOpenAPIHelper();
        // Registering here lets onUserLoginEvent receive the events that UserCenterDataHelper
        // posts.
        BusProvider.getBus().register(this);
    }

    public synchronized static UserCenterManager getInstance(){
        if (instance == null ) {
                instance = new UserCenterManager();
        }
        return instance;
    }

    /**
     * Uses mContext, as do setQQAppId and doWXLogin, so init must have been called first.
     */
    public void setWXAppId(String WXAppId,String secret){
        mWXOpenApiHelper.setWXAppId(mContext,WXAppId,secret);
    }

    public void doWeiboLogin(Activity act){
        mWeiboOpenApiHelper.doWeiboLogin(act);
    }
    public void setQQAppId(String QQAppId){
        mQQApiHelper.init(mContext.getApplicationContext(),UserCenterDataHelper.QQ_ACCOUNT_LOGIN,QQAppId);
    }
    public void setWeiboAppId(Context context,String weiboAppId,String redirect_url,String scope){
        mWeiboOpenApiHelper.init(context,weiboAppId,redirect_url,scope);
    }
    public void init(Context context) {
        mContext = context;
        mUserData = new UserCenterDataHelper(context);
        // isLogined reflects only what the data helper's constructor has read by this point. If no
        // login is known yet, onUserLoginEvent creates the friend helper later.
        if(mUserData.isLogined()){
            mFriendsData = new FriendDataHelper(context,mUserData.getLoginInfo());
        }
    }

    public void doQQLogin(Fragment frag){
        mQQApiHelper.doQQLogin(frag);
    }
    public void doWXLogin(){
        mWXOpenApiHelper.doWXLogin(mContext);
    }
    public IWXAPI getmWXapi(){
        return mWXOpenApiHelper.getmWXapi();
    }
    public IWXAPIEventHandler getmWXhandler(){
        return mWXOpenApiHelper.getmWXhandler();
    }

    public void doQuickReg(){
        getUserData().quickReg();
    }
    public void onDestory(){
        BusProvider.getBus().unregister(this);
        instance = null;
    }

    public FriendDataHelper getFriendsData() {
        return mFriendsData;
    }

    public UserCenterDataHelper getUserData(){
        return mUserData;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginEvent(UserLoginEvent event){
        // On success, event.result is the copy saved by saveLoginInfo, the same object
        // getLoginInfo returns. An existing friend helper is kept and not rebuilt for the new
        // user.
        if(event.message == UserLoginEvent.LOGIN_SUCCESS){//login is ok
            DebugLog.d(event.result.getJhw_id());
            if(mFriendsData == null) {
                mFriendsData = new FriendDataHelper(mContext, mUserData.getLoginInfo());
            }
        }else if(UserLoginEvent.LOGIN_FAILED == event.message){ // login failed, clear stored login
            DebugLog.d("Loginouted Fragment");
            // This also runs for the immediate failure refreshToken posts when nobody is logged
            // in, and for any rejected reset or registration.
            mUserData.logout();
        }
    }

    /**
     * Only the Weibo and QQ helpers receive activity results here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mWeiboOpenApiHelper.onActivityResult(requestCode, resultCode, data);
        mQQApiHelper.onActivityResult(requestCode, resultCode, data);
    }
    public QQOpenAPIHelper getQQApiHelper() {
        return mQQApiHelper;
    }

    public WXOpenAPIHelper getWXOpenApiHelper() {
        return mWXOpenApiHelper;
    }

    public WeiboOpenAPIHelper getWeiboOpenApiHelper() {
        return mWeiboOpenApiHelper;
    }
}
