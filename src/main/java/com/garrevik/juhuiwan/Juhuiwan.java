/*
 * Serves as the app's main Cocos2d-x activity. onCreate starts a long chain of SDK and utility
 * singletons, wires the Lua bridge to native helper objects, and sets the analytics channel. The
 * lifecycle callbacks then pass pause, resume, stop, restart, new-intent and destroy events to the
 * plugin wrapper, the ads, analytics and the shake sensor. Activity results go to the avatar
 * helper for three request codes and always to the gallery helper. The back key is offered to the
 * web view before the default key handling.
 */
package com.garrevik.juhuiwan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.anysdk.framework.PluginWrapper;
import com.google.android.gms.ads.AdView;
import com.garrevik.juhuiwan.lua.LuaChatHelperImpl;
import com.garrevik.juhuiwan.lua.LuaCommunityHelperImpl;
import com.garrevik.juhuiwan.lua.LuaGalleryHelperImpl;
import com.garrevik.juhuiwan.lua.LuaNetworkHelperImpl;
import com.garrevik.juhuiwan.lua.LuaPayHelperImpl;
import com.garrevik.juhuiwan.lua.LuaPushHelperImpl;
import com.garrevik.juhuiwan.lua.LuaRecordHelperImpl;
import com.garrevik.juhuiwan.lua.LuaUmengAnalyticsHelperImpl;
import com.garrevik.lua.libBridgers.LuaBridgerKeyBoard;
import com.garrevik.lua.libBridgers.LuaBridgerManager;
import com.garrevik.utils.AdAdmin;
import com.garrevik.utils.CameraUtils;
import com.garrevik.utils.ChannelUtil;
import com.garrevik.utils.Cons;
import com.garrevik.utils.InputAdmin;
import com.garrevik.utils.JDatePicker;
import com.garrevik.utils.JFeedBackAdmin;
import com.garrevik.utils.JLog;
import com.garrevik.utils.JMessagePush;
import com.garrevik.utils.JScoreCommentAdmin;
import com.garrevik.utils.JStatisticsAdmin;
import com.garrevik.utils.LoginAdmin;
import com.garrevik.utils.LuaFuncReg;
import com.garrevik.utils.PhotoShop;
import com.garrevik.utils.PhotoShop_killer;
import com.garrevik.utils.SensorManagerHelper;
import com.garrevik.utils.ShareAdmin;
import com.garrevik.utils.StaAdmin;
import com.garrevik.utils.TCDevice;
import com.garrevik.utils.TCFileUtils;
import com.garrevik.utils.UserAvatarAdmin;
import com.testin.agent.TestinAgent;
import com.testin.agent.TestinAgentConfig;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.go3k.utilities.ZYWebView;
import org.openudid.OpenUDID_manager;

public class Juhuiwan extends Cocos2dxActivity{
	
    private AdView    mAdView;   
    
    /**
     * Holds this same activity, set first in onCreate so that the helpers initialised after it
     * receive it.
     */
    private Activity mContext;

    /**
     * Kept as a field, not only passed to the bridge, because onActivityResult must forward every
     * result to it.
     */
    private LuaGalleryHelperImpl mGalleryHelper;

    /**
     * Created in onCreate and handed to the Lua bridge; onResume starts it and onPause stops it,
     * so shakes are only detected while the activity is in the foreground.
     */
    private SensorManagerHelper sensorHelper;
 
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);       
        mContext = this;

        AdAdmin.init(this);        
        
        
        // Must run before the TestinAgent setup below, which reads TCDevice.getOpenUDID() as its
        // user info.
        TCDevice.init(getApplicationContext(), this);
        TestinAgent.init(new TestinAgentConfig.Builder(this)
                 .withUserInfo(TCDevice.getOpenUDID())
                 .withDebugModel(false)
                 .withErrorActivity(true)
                 .withCollectNDKCrash(true)
                 .withOpenCrash(true)
                 .withReportOnlyWifi(false)
                 .withReportOnBack(true)
                 .build());                                       
        
        LoginAdmin.init(mContext);
        
        PluginWrapper.init(this);
        OpenUDID_manager.sync(getApplicationContext());   
        
        Cons.init(this);
        
        StaAdmin.init(mContext);
        
        ShareAdmin.init(mContext);
        
        ZYWebView.setActivity(this);
        
        PhotoShop.init(mContext);
        PhotoShop_killer.init(mContext);
        InputAdmin.init(mContext);
        
        JDatePicker.init(this);    
        
        JMessagePush.init(this);
        JMessagePush.setEnabled(true);
        JMessagePush.onAppStart();
        
        UserAvatarAdmin.init(mContext);
        
        TCFileUtils.init(getApplicationContext());
        
        JFeedBackAdmin.init(this);
        JScoreCommentAdmin.init(this);
        
        LuaFuncReg.context = this;
		
		// Built before the bridge manager init so that the same instance is both passed to the
		// bridge and started and stopped by the lifecycle methods.
		sensorHelper = new SensorManagerHelper(this);
		sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
			
			@Override
			public void onShake() {
				JLog.d("onShake onShake onShake");
				// A shake calls the named Lua function with an empty argument string.
				LuaFuncReg.executeLuaFunction("ShaiziWaveView:shakeCup", "");
			}
		});
		
		// The new bridge: every Lua*Bridger call goes to the helper given here.
		mGalleryHelper = new LuaGalleryHelperImpl(this);
		// The helper instances go to the manager in a fixed positional order; sensorHelper and
		// mGalleryHelper are the same objects this activity keeps.
		LuaBridgerManager.getInstance().init(new CameraUtils(), new LuaChatHelperImpl(this), mGalleryHelper, new LuaRecordHelperImpl(),
				new UserAvatarAdmin(), new LuaPayHelperImpl(this), new LuaUmengAnalyticsHelperImpl(),
				new LuaCommunityHelperImpl(this), new LuaPushHelperImpl(),
				new LuaNetworkHelperImpl(this), sensorHelper);
		// mFrameLayout is the layout inherited from Cocos2dxActivity, read here after
		// super.onCreate has run.
		LuaBridgerManager.getInstance().setRootLayout(getRootView());
		try {
			// Looking up this app's own package should always succeed; if it throws, the error is
			// logged and the bridge gets no version data.
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			LuaBridgerManager.getInstance().initVersion(pi.versionName, pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			JLog.e("version", e);
		}
		// Registers a layout-change listener on this window so the Lua side can follow keyboard
		// show and hide.
		LuaBridgerKeyBoard.getInstance().addListenerLayoutChange(getWindow());
		
		MobclickAgent.updateOnlineConfig(this);
		JStatisticsAdmin.init(mContext);
		
		// Channel precedence: the ChannelUtil value wins, and only an empty result falls back to
		// the Umeng channel; for example, "" becomes whatever AnalyticsConfig.getChannel returns.
		String appChannel = ChannelUtil.getChannel(mContext);
		if("".equals(appChannel)){
			appChannel = AnalyticsConfig.getChannel(mContext);
		}
		AnalyticsConfig.setAppkey("YOUR_UMENG_APPKEY");
		AnalyticsConfig.setChannel(appChannel);
    }  
    
    /**
     * Lets the bridge set-up above reach the Cocos2d-x root FrameLayout.
     */
    public FrameLayout getRootView(){
        return mFrameLayout;
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
     // Avatar handling happens only when the avatar helper reports a local-picture flow and the
     // user did not cancel; other codes and results fall through.
     if ((UserAvatarAdmin.isOpenLocalPic()) && (resultCode == RESULT_OK)){
     	switch (requestCode) {
     	// Request code 1: the returned Intent carries the picked image URI, which is passed on for
     	// cropping.
     	case 1:
         if(data==null && !"".equals(data))break;   
         UserAvatarAdmin.startPhotoZoom(data.getData());
         break;
     // Request code 3: the camera result is read by the avatar helper itself, so the Intent is not
     // used.
     case 3:
         UserAvatarAdmin.handleCameraData();
             break;
     // Request code 4: the cropped result Intent is handed over to update the user icon.
     case 4:  
         if(data==null&&!"".equals(data)) break;   
         UserAvatarAdmin.updateUserIcon(data);
        break;
      default:
       break;
     }
     }
     // Runs for every request and result code, so the gallery helper does its own filtering.
     mGalleryHelper.onActivityResult(requestCode, resultCode, data);
     super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * The empty body means that whenever this method is reached, the default behaviour of
     * finishing the activity is skipped.
     */
    @Override
    public void onBackPressed() {

    }
    
    public Cocos2dxGLSurfaceView onCreateView() {
        // The chooser arguments are red 5, green 5, blue 5 bits, no alpha, a 16-bit depth buffer
        // and an 8-bit stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Juhuiwan should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    public void runOnGLThread(final Runnable pRunnable) {
        super.runOnGLThread(pRunnable);
    }
    
    @Override
    protected void onDestroy()
    {       
        // Plugin and ad cleanup runs before super.onDestroy, while the activity is still valid.
        PluginWrapper.onDestroy();
        
        AdAdmin.destroyAllAds();

        super.onDestroy();
    }
    
    @Override
    protected void onPause()
    {   	
    	PluginWrapper.onPause();
    	MobclickAgent.onPause(mContext);
    	// Stopping the shake listener here pairs with sensorHelper.start in onResume, so no sensor
    	// updates arrive in the background.
    	sensorHelper.stop();
    	
        AdAdmin.pauseAllAds();

        super.onPause();
    }
    
    @Override
    protected void onResume()
    {
    	
        // super.onResume runs first, so the Cocos2d-x view resumes before plugins, analytics, the
        // sensor and the ads.
        super.onResume();
        
    	PluginWrapper.onResume();
    	
    	MobclickAgent.onResume(mContext);
    	sensorHelper.start();
        AdAdmin.resumeAllAds();
        
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        // The new Intent goes to the plugin wrapper before the base class sees it.
        PluginWrapper.onNewIntent(intent);

        super.onNewIntent(intent);
    }

    @Override
    protected void onStop() 
    {
        PluginWrapper.onStop();

        super.onStop();
    }

    @Override
    protected void onRestart()
    {
        PluginWrapper.onRestart();
        super.onRestart();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // Return value: true means the key was consumed and no further handling happens.
        boolean bRet = false;

        switch (keyCode) 
        {
            // The menu key is consumed and does nothing.
            case KeyEvent.KEYCODE_MENU:
            {
                bRet = true;
            }
            break;
            case KeyEvent.KEYCODE_BACK:
            {
            	// The web view may use back itself, for example to go back in its own history;
            	// only when it returns false does the default handling run.
            	ZYWebView webView = (ZYWebView) ZYWebView.getZYWebView();
            	bRet = webView.onKeyDown(keyCode, event);
            	if(!bRet){
            		bRet =  super.onKeyDown(keyCode, event);
            	}
            }
            break;
            default:
                bRet =  super.onKeyDown(keyCode, event);
                break;
        }

        return bRet;
    }
}
