/*
 * Wraps the Tencent QQ SDK for login, sharing to QQ and Qzone, and profile lookup, and reports
 * results on the app's event bus. init must run first: it creates the Tencent instance and stores
 * the context and the flag that tags every share event. doQQLogin starts authorization, and the
 * auth listener's onComplete stores the openid in mToken, sets it on the SDK and logs the user
 * into the user center. Only after that can updateQQInfo fetch the profile. The host must forward
 * activity results to onActivityResult so the SDK can deliver login results, and onLogout clears
 * the stored credentials.
 */
package com.garrevik.juhuiwan.socialsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class QQOpenAPIHelper {
    /**
     * Null until init runs; the login, share, logout and profile methods all dereference it, so
     * init must come first.
     */
    private Tencent mTencent;
    private String mQQAppId = "";
    /**
     * Set only by doQQLogin and cleared by the first auth callback that shows a toast, so each
     * login attempt shows at most one toast.
     */
    private boolean isShowToast = false;
    /**
     * Shared auth listener: it is passed both to login and to onActivityResultData, so the result
     * of a login started here reaches this same object.
     */
    private MyQQAuthUIListener mQQAuthListener = new MyQQAuthUIListener();
    private MyQQShareUIListener mQQShareListener = new MyQQShareUIListener();
    private Context mContext;
    /**
     * Holds the openid from the last successful authorization, not the access token; it is null
     * after init and after onLogout, and updateQQInfo treats it as the logged-in marker.
     */
    private String mToken;
    /**
     * Copied into the token of every share event so subscribers can tell which caller's share
     * finished.
     */
    private String flag;

    public QQOpenAPIHelper() {

    }

    /**
     * Replaces any previous Tencent instance and resets mToken, so calling it again also drops the
     * previous login marker.
     */
    public void init(final Context context, String flag, String QQAppId) {
        this.flag = flag;
        mQQAppId = QQAppId;
        mContext = context;
        mTencent = Tencent.createInstance(mQQAppId, context);
        mToken = null;
    }

    public void doQQLogin(Fragment fragment) {
        // When the SDK already holds a valid session, nothing happens and the toast flag stays
        // unchanged.
        if (!mTencent.isSessionValid()) {
            isShowToast = true;
            mTencent.login(fragment, "all", mQQAuthListener);
        }
    }

    public void shareToQQ(Activity activity, ShareData shareData) {
        // A null shareData makes the call do nothing.
        if (shareData != null) {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("targetUrl", shareData
                    .getTarget_url());
            // A local image path wins over a remote URL; if neither is set, the bundle carries no
            // image key at all.
            if (shareData.getImagePath() != null) {
                params.putString("imageLocalUrl",
                        shareData.getImagePath());
            } else {
                if (shareData.getImageUrl() != null) {
                    params.putString("imageUrl", shareData
                            .getImageUrl());
                }
            }
            ApplicationInfo info = null;
            try {
                info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String appName = (String) activity.getPackageManager().getApplicationLabel(info);
            params.putString("appName", appName);
            params.putString("title", shareData.getTitle());
            params.putString("summary", shareData.getText());
            params.putInt("cflag", 0);
            // Results go to a freshly created share listener, which posts a SocialApiEvent tagged
            // with flag.
            mTencent.shareToQQ(activity, params, new MyQQShareUIListener());
        }

    }

    public void shareToQzone(Activity activity, ShareData shareData) {
        if (shareData != null) {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", shareData
                    .getTitle());
            params.putString("summary", shareData
                    .getText());
            params.putString("targetUrl", shareData
                    .getTarget_url());
            // Qzone takes a list of images: it holds the local path, else the URL, else it stays
            // empty.
            ArrayList<String> imageUrls = new ArrayList<>();
            if (shareData.getImagePath() != null) {
                imageUrls.add(shareData.getImagePath());
            } else {
                if (shareData.getImageUrl() != null) {
                    imageUrls.add(shareData.getImageUrl());
                }
            }

            params.putStringArrayList("imageUrl", imageUrls);
            // Uses the shared share listener, whose callbacks post the same events as for QQ.
            mTencent.shareToQzone(activity, params, mQQShareListener);
        }

    }

    /**
     * Host activities forward their results here; the SDK decodes them and invokes the auth
     * listener, and its return value is passed back unchanged.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return Tencent.onActivityResultData(requestCode, resultCode, data, mQQAuthListener);
    }

    public Tencent getmTencent() {
        return mTencent;
    }

    /**
     * Runs only after a login has stored an openid; otherwise the call does nothing and no event
     * is posted.
     */
    public void updateQQInfo() {
        if (!TextUtils.isEmpty(mToken)) {
            UserInfo info = new UserInfo(mContext, mTencent.getQQToken());
            info.getUserInfo(new IUiListener() {

                @Override
                public void onCancel() {
                }

                @Override
                public void onComplete(Object response) {
                    if (response instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) response;
                        // A missing ret defaults to -1, so a response without it is treated as a
                        // failure and posts nothing.
                        int ret = jsonObject.optInt("ret", -1);
                        if (ret == 0) {
                            SocialAccountInfoEvent event = new SocialAccountInfoEvent();
                            event.nickname = jsonObject.optString("nickname");
                            String gender = jsonObject.optString("gender");
                            // Any gender value other than the escaped literal, including an empty
                            // or missing one, maps to "male".
                            if (gender.equals("\u5973")) {
                                event.gender = "female";
                            } else {
                                event.gender = "male";
                            }
                            // A missing field becomes an empty string through optString rather
                            // than null.
                            event.avatar = jsonObject.optString("figureurl_qq_2");
                            // Only a successful lookup posts; the cancel and error callbacks post
                            // nothing.
                            BusProvider.getBus().post(event);
                        }
                    }
                }

                @Override
                public void onError(UiError uiError) {
                }
            });
        }

    }

    /**
     * Clears the stored openid and the SDK's openid and access token, so updateQQInfo does nothing
     * until the next login.
     */
    public void onLogout() {
        mToken = null;
        mTencent.setOpenId(null);
        mTencent.setAccessToken(null, null);
    }

    /**
     * Login result handler: it toasts only while isShowToast is set, then records the credentials
     * on success.
     */
    class MyQQAuthUIListener implements IUiListener {

        @Override
        public void onCancel() {
            if (isShowToast) {
                Toast.makeText(mContext, "授权取消", Toast.LENGTH_SHORT).show();
                isShowToast = false;
            }

        }

        @Override
        public void onComplete(Object response) {
            if (isShowToast) {
                Toast.makeText(mContext, "授权成功", Toast.LENGTH_SHORT).show();
                isShowToast = false;
            }
            if (response instanceof JSONObject) {
                JSONObject obj = (JSONObject) response;
                String openId = obj.optString("openid");
                String access_token = obj.optString("access_token");
                String expires_in = obj.optString("expires_in");
                // An empty or absent openid skips everything below, so mToken and the user-center
                // login stay unchanged.
                if (!TextUtils.isEmpty(openId)) {
                    mToken = openId;
                    mTencent.setOpenId(openId);
                    // expires_in is passed on as the string read from the response.
                    mTencent.setAccessToken(access_token, expires_in);
                    // Logs into the user center under the "qq" type, keyed by the openid.
                    UserCenterManager.getInstance().getUserData().login("qq", openId);
                }

            }
        }

        @Override
        public void onError(UiError uiError) {
            if (isShowToast) {
                Toast.makeText(mContext, "授权错误", Toast.LENGTH_SHORT).show();
                isShowToast = false;
            }
        }

    }

    /**
     * Turns each SDK share callback into a SocialApiEvent carrying flag as its token; only the
     * what code differs between the three outcomes.
     */
    class MyQQShareUIListener implements IUiListener {

        @Override
        public void onCancel() {
            SocialApiEvent event = new SocialApiEvent();
            event.what = SocialApiEvent.SHARE_CANCEL;
            event.token = flag;
            BusProvider.getBus().post(event);
        }

        @Override
        public void onComplete(Object response) {
            SocialApiEvent event = new SocialApiEvent();
            event.what = SocialApiEvent.SHARE_SUCCESS;
            event.token = flag;
            BusProvider.getBus().post(event);
        }

        @Override
        public void onError(UiError uiError) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setErrorMessage(uiError.toString());
            SocialApiEvent event = new SocialApiEvent();
            event.what = SocialApiEvent.SHARE_FAILED;
            event.token = flag;
            BusProvider.getBus().post(event);
        }

    }

}
