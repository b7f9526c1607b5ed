/*
 * Serves the scripts' community helper. A share request becomes ShareData, which goes to the
 * WeChat, QQ or Weibo helper held by UserCenterManager. Install checks ask the package manager
 * about each app's package. shareToSocial fills in a fixed title, text, image and download link,
 * and openCommunity starts MainActivity from the held activity.
 */
package com.garrevik.juhuiwan.lua;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garrevik.juhuiwan.app.MainActivity;
import com.garrevik.juhuiwan.base.utils.SocialUtil;
import com.garrevik.juhuiwan.socialsdk.ShareData;
import com.garrevik.juhuiwan.socialsdk.WXOpenAPIHelper;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;
import com.garrevik.lua.helpers.LuaCommunityHelper;
import com.garrevik.utils.TCDevice;

/**
 * Sharing for the scripts through the platform's social helpers. Share types follow the order of
 * the app's share menus: 0 WeChat friends, 1 WeChat Moments, 2 QQ, 3 QZone, 4 Weibo.
 * openCommunity goes back to the platform's home screen.
 */
public class LuaCommunityHelperImpl implements LuaCommunityHelper {

    private static final String SHARE_TITLE = "我发现这个游戏超级好玩！";
    private static final String SHARE_TEXT = "你和我一起来玩吧～";
    private static final String SHARE_IMAGE = "http://storage.example/icons/square-180.png";

    private final Activity mActivity;

    public LuaCommunityHelperImpl(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void openCommunity() {
        // No intent flags are set here; how MainActivity joins the task depends on its launch
        // mode.
        mActivity.startActivity(new Intent(mActivity, MainActivity.class));
    }

    @Override
    public void shareToSocial(int shareType) {
        // The default message combines the fixed title and text with the constant icon URL and the
        // app's download URL.
        shareWithMessage(shareType, SHARE_TITLE, SHARE_TEXT, SHARE_IMAGE, TCDevice.JUHUIWAN_ANDROID_URL);
    }

    @Override
    public void shareWithMessage(int shareType, String title, String msgContent, String msgImgUrl, String msgLinkUrl) {
        ShareData shareData = SocialUtil.genShareData(title, msgContent, msgImgUrl, msgLinkUrl);
        UserCenterManager manager = UserCenterManager.getInstance();
        // Types outside 0–4 match no case and share nothing, without an error.
        switch (shareType) {
            case 0:
                // Cases 0 and 1 use the same WeChat helper and differ only in the target platform
                // constant.
                manager.getWXOpenApiHelper().shareToWx(mActivity, shareData, WXOpenAPIHelper.PLATFORM_WECHATFRIENDS);
                break;
            case 1:
                manager.getWXOpenApiHelper().shareToWx(mActivity, shareData, WXOpenAPIHelper.PLATFORM_WECHATMOMENTS);
                break;
            case 2:
                manager.getQQApiHelper().shareToQQ(mActivity, shareData);
                break;
            case 3:
                manager.getQQApiHelper().shareToQzone(mActivity, shareData);
                break;
            case 4:
                manager.getWeiboOpenApiHelper().shareToSina(mActivity, shareData);
                break;
        }
    }

    @Override
    public boolean isInstallWechat() {
        return isInstalled("com.tencent.mm");
    }

    @Override
    public boolean isInstallQQ() {
        return isInstalled("com.tencent.mobileqq");
    }

    @Override
    public boolean isInstallWeibo() {
        return isInstalled("com.sina.weibo");
    }

    @Override
    public boolean isInstallAlipay() {
        return isInstalled("com.eg.android.AlipayGphone");
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * read as false; flag 0 asks for no extra package details.
     */
    private boolean isInstalled(String packageName) {
        try {
            mActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
