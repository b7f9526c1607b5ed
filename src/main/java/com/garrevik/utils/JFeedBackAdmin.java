/*
 * Holds the feedback SDK's agent and push client in static fields and opens the feedback screen.
 * It attaches the user id and the device OpenUDID as remark fields on the stored user info. init
 * fills mContext and both clients; setUpUmengFeedback recreates any missing client from mContext,
 * so init must have run first.
 */
package com.garrevik.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;
import com.umeng.fb.push.FeedbackPush;

import java.util.HashMap;
import java.util.Map;

public class JFeedBackAdmin extends FragmentActivity{
    public static Context mContext;
    
    public static FeedbackAgent fb;
    public static FeedbackPush fp;
    private static final String TAG = JFeedBackAdmin.class.getName();
    public static void init(Context context) {
        mContext = context;
        fb = new FeedbackAgent(mContext);
        fp = FeedbackPush.getInstance ( mContext );
    }
    
    //set up feedback
    public static void setUpUmengFeedback(String userId, String useAudio) {
        if ( fb == null ) {
            fb = new FeedbackAgent(mContext);
        }
        if ( fp == null ) {
            fp = FeedbackPush.getInstance ( mContext );
        }
        fb.openFeedbackPush();
        fp.init(true);
        fb.removeWelcomeInfo();
        // The feedback screen is launched before the user info is updated below.
        fb.startFeedbackActivity();
        
        // 更新用户信息
        UserInfo info = fb.getUserInfo();
        if (info == null) {
            info = new UserInfo();
        }
        
        Map<String, String> remark = new HashMap<String, String>();

        // A userId of "0" is stored as an empty string, and a null userId throws here.
        remark.put("user_id", userId.equals("0") ?"":userId);
        remark.put("openudid", TCDevice.getOpenUDID());
        
        info.setRemark(remark);
        
        fb.setUserInfo(info);
    }
}
