/*
 * Wraps the push SDK's PushAgent in static state. init stores the agent and installs a handler
 * that passes each custom message's payload to FeedbackPush.dealFBMessage. The other methods
 * forward enable, disable and app-start calls to that agent.
 */
package com.garrevik.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.umeng.fb.push.FBMessage;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

public class JMessagePush extends FragmentActivity{
    public static Context mContext;
    public static PushAgent mPushAgent;
    private static final String TAG = JMessagePush.class.getName();

    public static void init(Context context) {
        mContext = context;
        mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setMessageHandler(new UmengMessageHandler(){
            @Override
            public void dealWithCustomMessage ( final Context context ,final UMessage uMsg ) {
                FeedbackPush fp = FeedbackPush.getInstance(context);
                if (fp.dealFBMessage(new FBMessage(uMsg.custom))) {
                   
                }
            }
        });

    }
    
    //set enabled ( true to turn on )
    public static void setEnabled ( boolean enable ) {
        // Every branch checks mPushAgent, so calls made before init do nothing; only enabling
        // reads and logs the registration id.
        if ( enable ) {
            if ( mPushAgent !=  null ) {
                mPushAgent.enable ();
            //get device token
            String device_token = UmengRegistrar.getRegistrationId(mContext);
            JLog.d("JMessagePush: device_token = " + device_token);
            }
        }
        else {
            if ( mPushAgent !=  null ) {
                mPushAgent.disable ();
            }
        }
    }
    
    //on app start
    public static void onAppStart() {
        if ( mPushAgent !=  null ) {          
            mPushAgent.onAppStart ();
        }
    }
}
