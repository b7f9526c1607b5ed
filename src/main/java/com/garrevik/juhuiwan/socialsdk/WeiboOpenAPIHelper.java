/*
 * Wraps the Sina Weibo SDK for single sign-on, sharing and profile lookup. init must run first: it
 * stores the app id, redirect URL and scope and creates the share API. doWeiboLogin starts SSO,
 * and the host must forward activity results to onActivityResult so the SsoHandler can finish. The
 * auth listener then keeps the access token, registers the share API and logs into the user center
 * if nobody is logged in yet. getUserInfo fetches the profile with that token and posts it on the
 * bus, and onLogout drops the token.
 */
package com.garrevik.juhuiwan.socialsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.network.ApiManager;
import com.garrevik.juhuiwan.app.network.modules.userdata.WeiboUserModel;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeiboOpenAPIHelper {
    private String mWeiboAppId = "";
    /**
     * Created afresh by each doWeiboLogin; until then onActivityResult ignores results.
     */
    private SsoHandler mSsoHander;
    private String mRedirectUrl;
    private String mScope;
    /**
     * Holds the result of registerApp from the last completed authorization.
     */
    private boolean isRegistered = false;

    private IWeiboShareAPI iWeiboShareAPI;
    /**
     * Token from the last authorization; it is null before login and after onLogout, and
     * getUserInfo does nothing while it is null.
     */
    private Oauth2AccessToken oauth2AccessToken;

    public IWeiboShareAPI getiWeiboShareAPI() {
        return iWeiboShareAPI;
    }

    private WeiboAuthListener mWeiboAuthListener = new WeiboAuthListener() {

        @Override
        public void onComplete(Bundle bundle) {
            // The bundle is parsed even when it holds no valid session; the login step below runs
            // only when it does.
            oauth2AccessToken = Oauth2AccessToken.parseAccessToken(bundle);
            // Registration happens here, so it relies on init having created iWeiboShareAPI.
            isRegistered = iWeiboShareAPI.registerApp();
            if (oauth2AccessToken.isSessionValid()) {
                // An existing user-center login is kept; only a missing login is filled in with
                // the Weibo uid.
                if (UserCenterManager.getInstance().getUserData() != null
                        && !UserCenterManager.getInstance().getUserData().isLogined()) {
                    UserCenterManager.getInstance().getUserData().login("weibo", oauth2AccessToken.getUid());
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Errors and cancels only log, so no event is posted and the stored token is left as
            // it was.
            e.printStackTrace();
        }

        @Override
        public void onCancel() {
            DebugLog.d("cancel weibo auth");
        }
    };

    public void init(Context context, String WeiboAppId, String redirect_url, String scope) {
        mWeiboAppId = WeiboAppId;
        mRedirectUrl = redirect_url;
        mScope = scope;
        // Only the share API is created here; the login objects are built per call in
        // doWeiboLogin.
        iWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, mWeiboAppId);
    }

    public void doWeiboLogin(Activity activity) {
        // A fresh AuthInfo and SsoHandler are made for each attempt, so results must reach
        // onActivityResult while this handler is the current one.
        AuthInfo authInfo = new AuthInfo(activity, mWeiboAppId, mRedirectUrl, mScope);
        mSsoHander = new SsoHandler(activity, authInfo);
        mSsoHander.authorize(mWeiboAuthListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSsoHander != null) {
            mSsoHander.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * The message form depends on the installed client's supported API level; for example, a value
     * of 10350 takes the single-message path, which sends only an image.
     */
    public void shareToSina(Activity activity, ShareData shareData) {
        int supportApi = iWeiboShareAPI.getWeiboAppSupportAPI();
        // newer Weibo clients accept a combined text and image message
        if (supportApi >= 10351) {
            sendMultiMessage(activity, shareData);
        } else {
            sendSingleMessage(activity, shareData);
        }

    }

    /**
     * Sends only the image; with no image, the message has a null media object. It returns the
     * SDK's send result, which shareToSina ignores.
     */
    private boolean sendSingleMessage(Activity activity, ShareData shareData) {

        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = getImageObj(shareData);

        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        return iWeiboShareAPI.sendRequest(activity, request);
    }

    private void sendMultiMessage(Activity activity, ShareData shareData) {

        // The image may be null here, while the text part is always built.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.imageObject = getImageObj(shareData);
        weiboMessage.textObject = getTextObject(shareData);

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        iWeiboShareAPI.sendRequest(activity, request);
    }

    /**
     * Builds the post text: a body longer than 110 characters keeps its first 109 and gains "...",
     * so 150 characters become 112; then any target URL is appended directly with no separator.
     */
    private TextObject getTextObject(ShareData shareData) {
        TextObject textObject = new TextObject();
        textObject.title = shareData.getTitle();
        textObject.description = shareData.getDescription();
        String shareText = shareData.getText();
        if (shareText.length() > 110) {
            shareText = shareText.substring(0, 109) + "...";
        }
        if (!TextUtils.isEmpty(shareData.getTarget_url())) {
            shareText = shareText + shareData.getTarget_url();
        }
        textObject.text = shareText;
        // actionUrl is set to the target URL even when that is empty or null.
        textObject.actionUrl = shareData.getTarget_url();
        return textObject;
    }

    /**
     * Image sources are tried in this order: the supplied bitmap, then the local file, then the
     * remote URL.
     */
    private ImageObject getImageObj(ShareData shareData) {
        ImageObject imageObject = new ImageObject();
        Bitmap bit = null;
        if (shareData != null) {
            if (shareData.getImageBit() != null) {
                bit = shareData.getImageBit();
            } else if (shareData.getImagePath() != null) {
                bit = BitmapFactory.decodeFile(shareData.getImagePath());
            } else if (shareData.getImageUrl() != null) {
                URL url_img;
                try {
                    // The remote image is downloaded synchronously on the calling thread, and the
                    // stream is closed even if decoding throws.
                    url_img = new URL(shareData.getImageUrl());
                    InputStream is = url_img.openStream();
                    try {
                        bit = BitmapFactory.decodeStream(is);
                    } finally {
                        is.close();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Returns null rather than an empty ImageObject when nothing decoded, and callers place
        // that straight into the message.
        if (bit == null) {
            imageObject = null;
        } else {
            imageObject.setImageObject(bit);
            imageObject.actionUrl = shareData.getTarget_url();
            imageObject.description = shareData.getText();
        }
        return imageObject;
    }

    /**
     * Runs the profile request on an IO thread and handles the result on the main thread.
     */
    public void getUserInfo() {
        if (oauth2AccessToken != null) {
            ApiManager.getInstance().getWeiboService().getWeiboUserinfo(oauth2AccessToken.getToken(),
                    oauth2AccessToken.getUid(), null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response<WeiboUserModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Response<WeiboUserModel> weiboUserModelResponse) {
                            if (weiboUserModelResponse.isSuccess()) {
                                SocialAccountInfoEvent event = new SocialAccountInfoEvent();
                                event.avatar = weiboUserModelResponse.body().getAvatar_large();
                                // "m" maps to male and "f" to female; anything else leaves gender
                                // null, unlike the QQ mapping, which defaults to male.
                                if ("m".equals(weiboUserModelResponse.body().getGender())) {
                                    event.gender = "male";
                                } else if ("f".equals(weiboUserModelResponse.body().getGender())) {
                                    event.gender = "female";
                                }
                                event.nickname = weiboUserModelResponse.body().getScreen_name();
                                BusProvider.getBus().post(event);
                            }
                        }
                    });
        }
    }

    /**
     * Only the token is cleared; the user-center login and the SsoHandler are left as they are.
     */
    public void onLogout() {
        oauth2AccessToken = null;
    }
}
