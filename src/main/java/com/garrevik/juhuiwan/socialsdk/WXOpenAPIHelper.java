/*
 * Wraps the WeChat SDK for login and for sharing to chats or Moments. setWXAppId must run first:
 * it stores the app id and secret, then creates and registers the IWXAPI and builds the response
 * handler. doWXLogin sends an auth request. When an OK auth response reaches the handler, the code
 * is exchanged for a token on an IO thread, and the returned unionid logs the user into the user
 * center. Any other OK response counts as a finished share and posts a SHARE_SUCCESS event tagged
 * "wechat".
 */
package com.garrevik.juhuiwan.socialsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.network.ApiManager;
import com.garrevik.juhuiwan.app.network.modules.userdata.WechatModel;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WXOpenAPIHelper {
    /**
     * Values for shareToWx's platform argument; any value other than PLATFORM_WECHATMOMENTS sends
     * to a chat session.
     */
    public final static byte PLATFORM_WECHATMOMENTS = 0x0;
    public final static byte PLATFORM_WECHATFRIENDS = 0x1;

    private IWXAPI mWXapi;
    /**
     * Built in initWXLogin; it only sees responses if a caller takes it from getmWXhandler and
     * passes it to the WeChat SDK's intent handling.
     */
    private IWXAPIEventHandler mWXhandler;
    private String mWXAppId = "";
    /**
     * Sent together with the auth code when exchanging it for a token.
     */
    private String mWXSecret = "";

    public WXOpenAPIHelper() {
    }

    /**
     * Calling this again replaces the API instance and the handler, so a previously fetched
     * handler is no longer the stored one.
     */
    public void setWXAppId(Context context, String WXAppId, String WXSecret) {
        mWXAppId = WXAppId;
        mWXSecret = WXSecret;
        initWXLogin(context);
    }

    private void initWXLogin(Context context) {
        mWXapi = WXAPIFactory.createWXAPI(context, mWXAppId, false);
        mWXapi.registerApp(mWXAppId);

        mWXhandler = new IWXAPIEventHandler() {

            @Override
            public void onReq(BaseReq baseReq) {
                DebugLog.d("" + baseReq.getType());
            }

            @Override
            public void onResp(BaseResp baseResp) {
                DebugLog.d(baseResp.transaction);
                // Responses with any other error code, including a user cancel, are ignored and
                // post nothing.
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    if (baseResp instanceof SendAuth.Resp) {
                        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        // The token request runs on an IO thread and its result is delivered on
                        // the main thread, where the login call happens.
                        ApiManager.getInstance().getWechatService().getWXToken(mWXAppId, mWXSecret, resp.code, "authorization_code")
                                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Response<WechatModel>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Response<WechatModel> response) {
                                        // Only a successful HTTP response logs in, using the
                                        // unionid from the body under the "wechat" type.
                                        if (response.isSuccess()) {
                                            UserCenterManager.getInstance().getUserData().login("wechat", response.body().getUnionid());
                                        }
                                    }
                                });
                    } else {
                        // Every other OK response, such as a share result, counts as a share
                        // success.
                        SocialApiEvent event = new SocialApiEvent();
                        event.what = SocialApiEvent.SHARE_SUCCESS;
                        event.token = "wechat";
                        BusProvider.getBus().post(event);
                    }
                }
            }
        };
    }

    /**
     * The state string is sent with the request, but the handler does not check it when the
     * response comes back.
     */
    public void doWXLogin(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "jhw_wechat_login";
        // When WeChat is not installed, a toast is shown instead of the request, so no response
        // will arrive.
        if (!mWXapi.isWXAppInstalled()) {
            Toast.makeText(context, R.string.wechat_not_installed, Toast.LENGTH_SHORT).show();
        } else {
            boolean res = mWXapi.sendReq(req);
            DebugLog.d("send to wechat" + res);
        }
    }

    public IWXAPI getmWXapi() {
        return mWXapi;
    }

    public IWXAPIEventHandler getmWXhandler() {
        return mWXhandler;
    }

    /**
     * Builds one WXMediaMessage from shareData and sends it; a null shareData sends nothing.
     */
    public void shareToWx(Context context, ShareData shareData, byte platform) {
        if (shareData != null) {
            WXMediaMessage msg = new WXMediaMessage();
            Bitmap image = null;
            // The full image comes from the local path first, else from the supplied bitmap; a
            // remote image URL is never downloaded here.
            if (shareData.getImagePath() != null) {
                image = BitmapFactory.decodeFile(shareData.getImagePath());
            } else if (shareData.getImageBit() != null) {
                image = shareData.getImageBit();
            }
            msg.title = shareData.getTitle();
            msg.description = shareData.getText();

            Bitmap thumb = null;
            // The thumbnail is always 150x150, scaled from the image or, when there is none, from
            // a bundled drawable, even when the chosen branch below does not attach it.
            if (image != null) {
                thumb = Bitmap.createScaledBitmap(image, 150, 150,
                        true);
            } else {
                thumb = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.login_icon_120x120), 150, 150, true);
            }

            // An image-type share with a decoded image sends the bitmap itself; everything else
            // falls through to the field checks below.
            if (shareData.getShareType() == ShareData.SHARE_TYPE_IMAGE && image != null) {
                WXImageObject wxImageObject = new WXImageObject(image);
                msg.mediaObject = wxImageObject;
                msg.setThumbImage(thumb);
            } else {
                // The branches are tried in order; for example, a share with only imageUrl set
                // fails the first two and becomes a webpage pointing at the image URL.
                if (TextUtils.isEmpty(shareData.getImagePath())
                        && TextUtils.isEmpty(shareData.getImageUrl())
                        && TextUtils.isEmpty(shareData.getTarget_url())) {
                    // With no path, image URL or link, only the text is sent.
                    WXTextObject wxTextObject = new WXTextObject();
                    wxTextObject.text = shareData.getText();
                    msg.mediaObject = wxTextObject;
                } else if (!TextUtils.isEmpty(shareData.getImagePath())
                        && TextUtils.isEmpty(shareData.getImageUrl())) {
                    // A local path without an image URL is sent as an image file by path, and any
                    // target URL is ignored.
                    WXImageObject wxImageObject = new WXImageObject();
                    wxImageObject.imagePath = shareData.getImagePath();
                    msg.mediaObject = wxImageObject;
                    msg.setThumbImage(thumb);
                } else if (!TextUtils.isEmpty(shareData.getImageUrl())
                        && TextUtils.isEmpty(shareData.getTarget_url())) {
                    WXWebpageObject wxWebpageObject = new WXWebpageObject();
                    wxWebpageObject.webpageUrl = shareData.getImageUrl();
                    msg.mediaObject = wxWebpageObject;
                    msg.setThumbImage(thumb);
                } else if (!TextUtils.isEmpty(shareData.getTarget_url())
                        && TextUtils.isEmpty(shareData.getImagePath())
                        && TextUtils.isEmpty(shareData.getImageUrl())) {
                    // A bare link gets no thumbnail in this branch.
                    WXWebpageObject wxWebpageObject = new WXWebpageObject();
                    wxWebpageObject.webpageUrl = shareData.getTarget_url();
                    msg.mediaObject = wxWebpageObject;
                    msg.description = shareData.getText();
                } else {
                    // The remaining mixes, for example an image URL plus a target URL, become a
                    // webpage to the target URL with the thumbnail.
                    msg.setThumbImage(thumb);
                    WXWebpageObject wxWebpageObject = new WXWebpageObject();
                    wxWebpageObject.webpageUrl = shareData.getTarget_url();
                    msg.mediaObject = wxWebpageObject;
                }
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Appending a timestamp gives each request its own transaction id.
            req.transaction = buildTransaction("JHW_VIRGO");
            req.message = msg;

            if (platform == PLATFORM_WECHATMOMENTS) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            mWXapi.sendReq(req);
        }
    }

    /**
     * Appends the current millisecond time to type, so "JHW_VIRGO" with time 12345 gives
     * "JHW_VIRGO12345"; a null type yields just the digits.
     */
    protected String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }
}
