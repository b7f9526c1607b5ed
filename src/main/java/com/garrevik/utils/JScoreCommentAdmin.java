/*
 * Opens the app's store listing through the Activity given to init.
 */
package com.garrevik.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class JScoreCommentAdmin {


    public static Activity mActivity;

    public static void init(Activity activity){
        mActivity = activity;
    }

    //comment btn call
    public static void onClickCommentBtn() {
        String str = "market://details?id=com.garrevik.juhuiwan";
        PackageManager packageManager = mActivity.getApplication().getPackageManager();
        Uri check = Uri.parse(str);
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(check);
        //检查是否有应用可以打开market uri，如果没有，则改用网页URL
        if(intent.resolveActivity(packageManager) == null)
            str = "https://play.google.com/store/apps/details?id=com.garrevik.juhuiwan";

        Uri uri = Uri.parse(str);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        mActivity.startActivity(it);
    }
}
