/*
 * Shows a full-screen translucent dialog with a front-camera preview and back, shoot and
 * default-avatar buttons, and reports each choice to Lua scripts. Clicks become messages on a
 * static Handler, which runs the Lua calls or opens a ConfirmDialogKiller. Static fields hold the
 * activity, the latest instance and the shoot button so that the Handler can reach them. onCreate
 * binds the views and queues a fade-in of the shoot button. Each gain of window focus scales the
 * views to a 1536x2048 design, and builds the camera preview if none exists; the preview is sized
 * once layout has run. changePhotoTips later replaces the preview with the saved avatar image.
 */
package com.garrevik.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.juhuiwan.R;
import com.garrevik.sfview.CameraPreview;
import com.garrevik.utils.CameraUtils;
import com.garrevik.utils.JLog;
import com.garrevik.utils.LuaFuncReg;
import com.garrevik.utils.PhotoShop;
import com.garrevik.utils.PhotoShop_killer;

import java.util.Timer;
import java.util.TimerTask;

public class PhotoDialogKiller extends Dialog implements View.OnClickListener {

    private ImageView mAvatarView;
	private ViewGroup mRoot;
	private ViewGroup mContainer;
	private ViewGroup mPhotoGroup;
	private ViewGroup mChooseDefaultGroup;
	private ImageView mZhezhaoView;
	private ImageView mBackView;
	private TextView mMenbanView;
	/**
	 * Static so the static Handler and photoViewfadeInOne can reach it; each onCreate overwrites
	 * it with the newest dialog's view.
	 */
	private static ImageView mPhotoSure;
	private ImageView mChooseDefault;
	private static TextView 	mPhotoTips;
	private TextView mChooseDefaultTxtView;
	
	private WindowManager mWindowManager;
	/**
	 * The constructor sets both fields, so a dialog must be constructed before mHandler gets any
	 * message; the Handler always acts on the most recently constructed dialog.
	 */
	private static Activity mContext;
	private static PhotoDialogKiller mInstance;
	private CameraPreview mPreview;

	private static final int CALLBACK_BACK = 100;
	private static final int CALLBACK_SURE = 101;
	private static final int CALLBACK_CHOOSE_DEFAULT = 102;
	private static final int CALLBACK_ONTAKEN_PHOTO = 103;
	private static final int CALLBACK_ONRETAKE_PHOTO = 104;
	
	/**
	 * What codes for mHandler; onClick and fadeInAni post them, and handleMessage switches on
	 * them.
	 */
	private static final int BACK = 1;
	private static final int PHOTO_ENSURE = 2;
	private static final int CHOOSE_DEFAULT = 3;
	private static final int PHOTO_VIEW_FADE_IN = 4;
	private static final int TEXT_SIZE = 38;

    private static final int DESIGN_SCREEN_WIDTH = 1536;  // 屏幕基础宽
    private static final int DESIGN_SCREEN_HEIGHT = 2048;  // 屏幕基础高
    
	/**
	 * Recomputed by every adjustViewSize call and read afterwards for text sizes and the margin,
	 * so it holds the value from the last view adjusted.
	 */
	private static float SCALE = 1.0f;
	private static boolean isPhotoTaken = false;;

	private boolean isRetake = false;
	/**
	 * Set on the first back-button click and cleared only after the BACK message has shown the
	 * confirm dialog, so quick repeated clicks queue a single BACK.
	 */
	private static boolean clickBackBtn = false;
	
	// 与边缘的间隔
    private static int MARGIN = 60;

    
    /**
     * 窗口消息处理Handler
     */
    private static Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        	// Read fresh from PhotoShop_killer for every message; the instance isRetake field set
        	// by setRetakeMode is not consulted here.
        	final boolean isRetake = PhotoShop_killer.getRetakeFlag();
            switch (msg.what) {
            case PHOTO_ENSURE:
            	// The shoot button was already made unclickable in onClick, so this Lua call runs
            	// at most once per click until something makes the button clickable again.
            	mContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						LuaFuncReg.executeLuaFunction(isRetake ? "KillerGameView:retakePhoto" : "KillerGameView:takePhoto", "");
					}
            		
            	});
                break;
            case BACK:
            	// The flag is cleared after the dialog is shown, which re-arms the back button.
            	showDialog(isRetake);
            	clickBackBtn = false;
                break;
            case CHOOSE_DEFAULT:
                JLog.d("handle default");
                // hide keeps the dialog and its views alive rather than dismissing it; the Lua
                // function then receives "55" in retake mode and "5" otherwise.
                if(mInstance != null){
                    mInstance.hide();	
                }
                
                final String reDefaultLua = "reDefaultBtnKiller";
                final String defaultLua = "defaultBtnKiller";
                final String str = isRetake ? reDefaultLua:defaultLua;
                LuaFuncReg.executeLuaFunction(str, isRetake ? "55" : "5");
                break;
            case PHOTO_VIEW_FADE_IN:
            	photoViewfadeInOne();
            	break;
            }
        }

    };
	
	public PhotoDialogKiller(Activity ctx) {
        // The translucent full-screen theme lets the activity show through wherever the layout is
        // transparent.
        super(ctx, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mContext = ctx;
		mInstance = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_take_photo_killer);
        
        mRoot = (ViewGroup)findViewById(R.id.root);
        
        mContainer = (ViewGroup)findViewById(R.id.camera_zone);
        
        mZhezhaoView = (ImageView)findViewById(R.id.photo_menban);
        
        mBackView = (ImageView)findViewById(R.id.back);
        mBackView.setOnClickListener(this);
        
        mPhotoSure = (ImageView)findViewById(R.id.image_photo);
        mPhotoSure.setOnClickListener(this);
        // Stays unclickable until the fade-in animation ends, photoBtnEnable is called, or
        // btnRestore fires.
        mPhotoSure.setClickable(false);
        mPhotoSure.setVisibility(View.VISIBLE);
        
        mChooseDefault = (ImageView)findViewById(R.id.image_choose_default);
        mChooseDefault.setOnClickListener(this);
        
        mPhotoGroup = (ViewGroup)findViewById(R.id.photo_group);
        mChooseDefaultGroup = (ViewGroup)findViewById(R.id.choose_default_group);
        
        mPhotoTips = (TextView)findViewById(R.id.txt_photo);
        // Made visible again when the fade-in animation starts.
        mPhotoTips.setVisibility(View.INVISIBLE);
        
        mAvatarView = (ImageView)findViewById(R.id.avatar);
        
        mChooseDefaultTxtView = (TextView)findViewById(R.id.txt_choose_default);

        // Neither outside touches nor the back key can cancel the dialog; the back key is routed
        // to onBackPressed, which opens the confirm dialog instead.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        
        isPhotoTaken = false;
        fadeInAni();
    }
	
    public void fadeInAni() {
    	// The 10 ms delay runs the fade-in from the Handler rather than inside onCreate.
    	mHandler.sendEmptyMessageDelayed(PHOTO_VIEW_FADE_IN, 10);
    }

    public void photoBtnEnable() {
    	mPhotoSure.setClickable(true);
    }
    
    /**
     * 调整View尺寸
     * @param v  需要调整的View
     * @param d  放大系数
     */
    private void adjustViewSize(View v, double d){
        // The scale is the larger screen-to-design ratio, replaced by 0.46875 when above 0.5. On
        // 1080x1920 the ratios are 0.703 and 0.9375, so SCALE becomes 0.46875; on 480x800 they are
        // 0.3125 and 0.390625, which is kept.
        mWindowManager = mContext.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        float screenW = (float)dm.widthPixels;
        float screenH = (float)dm.heightPixels;
        JLog.d("dm.widthPixels, dm.heightPixels: " + screenW + ", " + screenH);
        float scaleX = screenW / (float)DESIGN_SCREEN_WIDTH;
        float scaleY = screenH / (float)DESIGN_SCREEN_HEIGHT;
        JLog.d("scaleX, scaleY: " + scaleX + ", " + scaleY);
        SCALE = Math.max(scaleX, scaleY);
        
        if (SCALE > 0.5) {
        	
        	SCALE = 0.46875f;
        }
        JLog.d("SCALE: " + SCALE);
        
        // The view is measured with unspecified constraints to get its natural size, which is then
        // multiplied by SCALE and d. For example, 200x100 with SCALE 0.46875 and d 1.3 becomes
        // 121x60 after truncation.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(width, height);
        int originW = v.getMeasuredWidth();
        int originH = v.getMeasuredHeight();
        JLog.d("View's w,h: " + originW + ", " + originH);
        
        int newW = (int)(originW * SCALE * d);
        int newH = (int)(originH * SCALE * d);
        // The cast requires the view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
        lp.width = newW;
        lp.height = newH;
        v.setLayoutParams(lp);
    }
    
    private void initCamera(){
    	JLog.d("initCamera...");
		// Only the first call, or the first after changePhotoTips drops the preview, reports
		// camera status to Lua: -1 when there is no front camera or the camera cannot be used, 1
		// otherwise.
		if(mPreview == null){
	    	if (CameraUtils.findFrontFacingCamera() < 0) { 
	    	    // 未找到前置摄像头
	    	    LuaFuncReg.executeLuaFunction("KillerGameView:getCameraStatus", "-1", true);
	    	}else if(CameraUtils.isCameraCanUse()){
	    	    LuaFuncReg.executeLuaFunction("KillerGameView:getCameraStatus", "1", true);
	    	}else{
	    	    LuaFuncReg.executeLuaFunction("KillerGameView:getCameraStatus", "-1", true);
	    	}
			JLog.d("mPreview\u6d93\u7c04ull\u951b\u5c7d\u57b5\u6fee\u5b2a\u5ba8...");
			mPreview = new CameraPreview(mContext);

            // An alpha held at 0 with fillAfter keeps the preview invisible until adjustCamera
            // fades it in.
            AlphaAnimation alpha = new AlphaAnimation(0, 0); //透明值保持为0
        	alpha.setDuration(100);
        	alpha.setFillAfter(true);
        	mPreview.startAnimation(alpha);
            mContainer.addView(mPreview);
            PhotoShop_killer.setCameraPreview(mPreview);
            // Posting defers adjustCamera until the preview is attached, so that the container
            // reports a real width.
            mPreview.post(new Runnable() {
    			
    			@Override
    			public void run() {
    				adjustCamera();
    			}
    		});
		}
    }

    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
			
		// Runs on every gain of focus, so the views are rescaled each time; initCamera's null
		// check stops a second preview from being added.
		if(hasFocus){
	    	adjustViewSize(mZhezhaoView, 1.3);
	    	adjustViewSize(mBackView,1);
	    	adjustViewSize(mPhotoGroup, 1.3);
	    	adjustViewSize(mChooseDefaultGroup,1);
    	
	    	initCamera();
	    	
	    	Float den = mContext.getResources().getDisplayMetrics().density;
	        JLog.d("density: " + den);
	        Float density = mContext.getResources().getDisplayMetrics().scaledDensity;
	        JLog.d("scaledDensity: " +  density);
	        
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBackView.getLayoutParams();

			
			int androidMargin =  (int) (MARGIN / SCALE);
			int margin =  px2sp(androidMargin, (float)density);
			JLog.d("onWindowFocusChanged, margin: " + margin);

			
			if(mPhotoTips != null){
				// TEXT_SIZE scaled; with SCALE 0.46875 this is 17 (17.8125 truncated), which
				// setTextSize treats as sp.
				int sizePx = (int) ((TEXT_SIZE) * SCALE);
				JLog.d("mPhotoTips setTextSize: " + sizePx);
				mPhotoTips.setTextSize(sizePx);
			}
			if(mChooseDefaultTxtView != null) {
				int sizePx = (int) ((TEXT_SIZE) * SCALE);
				JLog.d("mChooseDefaultTxtView setTextSize: " + sizePx);
				mChooseDefaultTxtView.setTextSize(sizePx);
			}
		}
	}
    
    private void adjustCamera(){
		int preferredWidth;
		int preferredHeight;
		// The static preferredWidth becomes the local height and preferredHeight the width, giving
		// a portrait shape; display height and width are the fallbacks when the statics are 0.
		if (CameraPreview.preferredWidth == 0)
			preferredHeight = mContext.getResources().getDisplayMetrics().heightPixels;
		else
			preferredHeight = CameraPreview.preferredWidth; //height == pic size.width
		if (CameraPreview.preferredHeight == 0)
			preferredWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		else
			preferredWidth = CameraPreview.preferredHeight; //height == pic size.height
		int width = mContainer.getWidth();
		// With statics 1280x720 and a container 720 wide, tempHeight = 720*1280/720 = 1280, and
		// marginTop = (720-1280)/2 = -280. The negative margin centres the tall preview on a
		// square of side width.
		int tempHeight = width * preferredHeight / preferredWidth;
		int marginTop = (width -tempHeight) /2;

		// LinearLayout parameters, so the container must be a LinearLayout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, tempHeight);
		
		params.setMargins(0,marginTop, 0, 0);
		if(mPreview == null){
			mPreview = new CameraPreview(mContext);
		}
        mPreview.setLayoutParams(params);
        
        // Uses the front camera index for the orientation, or the last index when none is found.
        int cameraId = CameraUtils.findFrontFacingCamera();
        if (cameraId < 0) cameraId = Camera.getNumberOfCameras()-1;
        int orientation = CameraUtils.getCameraOrientation(mContext, cameraId, mPreview.getCamera());
        mPreview.setPicRotation(orientation);
        
        // Replaces the held-at-zero animation from initCamera, revealing the sized preview.
        AlphaAnimation alpha = new AlphaAnimation(0, 1); //透明值从0->1
    	alpha.setDuration(100);
    	alpha.setFillAfter(true);
    	mPreview.startAnimation(alpha);
	}
    
    /**
     * Divides by the font scale and rounds half up for non-negative input; for example, 128 at 3.0
     * gives 42.67 + 0.5, which truncates to 43.
     */
    public int px2sp(float pxValue, float fontScale) {  
        return (int) (pxValue / fontScale + 0.5f);  
    }  
    
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			if (!clickBackBtn) {
				clickBackBtn = true;
				JLog.d("back btn pressed.");
				mHandler.sendEmptyMessage(BACK);
			}
			break;
		case R.id.image_photo:
			JLog.d("photo btn pressed.");
			// Disabled at once so a double tap queues only one PHOTO_ENSURE.
			v.setClickable(false);
			mHandler.sendEmptyMessage(PHOTO_ENSURE);
			break;
		case R.id.image_choose_default:
			JLog.d("choosedefault btn pressed.");
			mHandler.sendEmptyMessage(CHOOSE_DEFAULT);
			break;
		}
	}
	
	public void changePhotoTips(int playerIndex) {
		
		if (mPhotoTips != null && isRetake){
		}
		
		// Dropping the reference means the next focus gain makes initCamera build a new preview
		// and report camera status again.
		if (mPreview != null) {
			mPreview.setVisibility(View.GONE);
			mPreview = null;
		}
		
        isPhotoTaken = true;
		if (mAvatarView != null) {
			String avatarPath = PhotoShop_killer.getAvatarPath(String.valueOf(playerIndex));
			// BitmapFactory returns null when the file cannot be decoded, which leaves the avatar
			// view visible but empty.
			Bitmap bitmap = BitmapFactory.decodeFile(avatarPath);
			if (mAvatarView != null) {
				mAvatarView.setImageBitmap(bitmap);
				mAvatarView.setVisibility(View.VISIBLE);
			}
		}

	}
	
	/**
	 * One animation object drives both views; its listener shows the button and the tips when it
	 * starts, and makes the button clickable only when it ends.
	 */
	private static void photoViewfadeInOne(){
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.photo_view_fade_in);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				if(mPhotoSure != null){
					mPhotoSure.setVisibility(View.VISIBLE);
				}
				
				if(mPhotoTips != null){
					mPhotoTips.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if(mPhotoSure != null){
					mPhotoSure.setClickable(true);
				}
			}
		});
		
		
		if(mPhotoSure != null) {
			mPhotoSure.startAnimation(anim);
		}
		if(mPhotoTips != null) {
			mPhotoTips.startAnimation(anim);
		}
	}
	
	public void setRetakeMode(){
		JLog.d("setRetakeMode");
		// Only the instance flag changes here; mHandler's retake choice comes from
		// PhotoShop_killer.
		isRetake = true;
		if (mBackView != null) {
			// Hidden and disabled, so in retake mode the confirm dialog can still be reached
			// through the back key.
			mBackView.setVisibility(View.GONE);
			mBackView.setEnabled(false);
		}
		
		if (mPhotoTips != null) {
		}
		
		if (mMenbanView != null) {
			mMenbanView.setVisibility(View.VISIBLE);
			JLog.d("menbanview visible.");
			mMenbanView.getBackground().setAlpha(174);
		}
	}
	
	public void btnRestore(final boolean isEnable, int duration){
		// A one-shot timer that cancels itself when it fires, ending its background thread. The
		// click state is applied on the UI thread because views must be changed there.
		// Timer.schedule rejects a negative duration.
		final Timer voteTimer = new Timer();
		TimerTask voteTask = new TimerTask() {
			
			@Override
			public void run() {
				voteTimer.cancel();
				mContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if(mPhotoSure != null){
							mPhotoSure.setClickable(isEnable);
						}
					}
				});
				
			}
		};
		voteTimer.schedule(voteTask, duration);
	}
	
	@Override
	public void onBackPressed() {
		// Opens the confirm dialog with the current retake flag instead of cancelling, since the
		// dialog is not cancelable.
		boolean bl = PhotoShop_killer.getRetakeFlag();
		showDialog(bl);
	}
	
	private static void showDialog(boolean flag) {
		// Each call creates and shows a new confirm dialog.
		ConfirmDialogKiller dialog = new ConfirmDialogKiller(mContext, flag);
		dialog.show();
		
	}
	
}
