/*
 * Holds one shared set of helper objects, a root FrameLayout and app version info for the static
 * Lua bridge classes. Those classes reach the helpers through getInstance() and the getters. Until
 * init runs, every helper getter returns null. The static callLuaFunc queues a call to a Lua
 * function by id, with a single string argument, on the Cocos2d-x GL thread. releaseInstance drops
 * the singleton, so the next getInstance builds an empty one that needs init and initVersion
 * again.
 */
package com.garrevik.lua.libBridgers;

import android.widget.FrameLayout;

import com.garrevik.lua.helpers.LuaCamHelper;
import com.garrevik.lua.helpers.LuaChatHelper;
import com.garrevik.lua.helpers.LuaCommunityHelper;
import com.garrevik.lua.helpers.LuaGalleryHelper;
import com.garrevik.lua.helpers.LuaNetwrokHelper;
import com.garrevik.lua.helpers.LuaPayHelper;
import com.garrevik.lua.helpers.LuaPushHelper;
import com.garrevik.lua.helpers.LuaRecordHelper;
import com.garrevik.lua.helpers.LuaSensorHelper;
import com.garrevik.lua.helpers.LuaUmengAnalyticsHelper;
import com.garrevik.lua.helpers.LuaUserHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaBridgerManager {

    private static LuaBridgerManager instance = null;
    private LuaUserHelper mUserHelper;
    private LuaCamHelper mCamHelper;
    private LuaChatHelper mChatHelper;
    private LuaRecordHelper mRecordHelper;
    private LuaGalleryHelper mGalleryHelper;
    private LuaCommunityHelper mCommunityHelper;
    private LuaPayHelper mPayHelper;
    private LuaUmengAnalyticsHelper mUmengAnalyticsHelper;
    private LuaNetwrokHelper mNetworkHelper;
    private LuaPushHelper mPushHelper;
    private LuaSensorHelper mSensorHelper;

    private FrameLayout mRootLayout;

    private int mVersionCode;
    private String mVersionName;


    private LuaBridgerManager() {
    }

    /**
     * Synchronized, so concurrent first calls create only one manager.
     */
    public static synchronized LuaBridgerManager getInstance() {
        if (instance == null) {
            instance = new LuaBridgerManager();
        }
        return instance;
    }

    /**
     * Stores the references as given with no null checks. A repeat call replaces every helper at
     * once.
     */
    public void init(LuaCamHelper camHelper, LuaChatHelper chatHelper, LuaGalleryHelper galleryHelper,
                     LuaRecordHelper recordHelper, LuaUserHelper userHelper, LuaPayHelper payHelper,
                     LuaUmengAnalyticsHelper umengAnalyticsHelper, LuaCommunityHelper communityHelper,
                     LuaPushHelper pushHelper, LuaNetwrokHelper networkHelper,LuaSensorHelper sensorHelper) {

        mCamHelper = camHelper;
        mChatHelper = chatHelper;
        mGalleryHelper = galleryHelper;
        mRecordHelper = recordHelper;
        mUserHelper = userHelper;
        mPayHelper = payHelper;
        mUmengAnalyticsHelper = umengAnalyticsHelper;
        mCommunityHelper = communityHelper;
        mPushHelper = pushHelper;
        mNetworkHelper = networkHelper;
        mSensorHelper  = sensorHelper;
    }

    public LuaNetwrokHelper getNetworkHelper() {
        return mNetworkHelper;
    }

    public LuaUserHelper getUserHelper() {
        return mUserHelper;
    }

    public LuaCamHelper getCamHelper() {
        return mCamHelper;
    }

    public LuaChatHelper getChatHelper() {
        return mChatHelper;
    }

    public LuaRecordHelper getRecordHelper() {
        return mRecordHelper;
    }

    public LuaGalleryHelper getGalleryHelper() {
        return mGalleryHelper;
    }

    public LuaPayHelper getPayHelper() {
        return mPayHelper;
    }

    public LuaUmengAnalyticsHelper getUmengAnalyticsHelper() {
        return mUmengAnalyticsHelper;
    }

    public LuaCommunityHelper getCommunityHelper() {
        return mCommunityHelper;
    }

    /**
     * The Cocos2dx context must be a Cocos2dxActivity or the cast fails. The Runnable is queued,
     * so this returns before Lua runs; for example, a keyboard height of 880 arrives in Lua later
     * as "880".
     */
    public static void callLuaFunc(final int funcID, final String values) {
        Cocos2dxActivity act = (Cocos2dxActivity) (Cocos2dxActivity.getContext());
        act.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(funcID, values);
            }
        });
    }

    /**
     * Shares the class lock with getInstance. Later calls see a new manager with null helpers, a
     * null version name and version code 0.
     */
    public static synchronized void releaseInstance() {
        instance = null;
    }

    /**
     * Returns null until initVersion has stored a name.
     */
    public static String getVersionName() {
        return getInstance().getmVersionName();
    }

    /**
     * Returns "0" before initVersion, since the int field defaults to zero.
     */
    public static String getVersionCode() {
        return String.valueOf(getInstance().getmVersionCode());
    }

    public FrameLayout getRootLayout() {
        return mRootLayout;
    }

    public void setRootLayout(FrameLayout rootlayout) {
        this.mRootLayout = rootlayout;
    }

    public void initVersion(String version, int versionCode) {
        this.mVersionCode = versionCode;
        this.mVersionName = version;
    }

    public String getmVersionName() {
        return this.mVersionName;
    }

    public int getmVersionCode() {
        return this.mVersionCode;
    }

    public LuaPushHelper getPushHelper() {
        return mPushHelper;
    }

    public LuaSensorHelper getSensorHelper() {
        return mSensorHelper;
    }

}
