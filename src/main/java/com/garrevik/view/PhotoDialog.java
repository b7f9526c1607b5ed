/*
 * Runs a fullscreen front-camera capture screen. onCreate binds the views and makes the dialog
 * uncancellable. Each window-focus change rescales the overlay and buttons, sets margins and text
 * sizes, and creates the camera preview if none exists. The preview starts invisible and fades in
 * once adjustCamera has sized it. Button taps become messages on a static Handler, which reads the
 * retake flag from PhotoShop_killer and then calls Lua functions or opens a ConfirmDialog;
 * changePhotoTips later swaps the preview for the saved avatar image.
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

public class PhotoDialog extends Dialog implements View.OnClickListener {

	private static final int MARGIN = 120;
	private static final int TEXT_SIZE = 38;
	private static final int DESIGN_SCREEN_WIDTH = 1536;
	private static final int DESIGN_SCREEN_HEIGHT = 2048;
	private TextView mPhotoTips;

	private ViewGroup mPhotoGroup;
	private ViewGroup mChooseDefaultGroup;

	private static final int CALLBACK_BACK = 100;
	private static final int CALLBACK_SURE = 101;
	private static final int CALLBACK_CHOOSE_DEFAULT = 102;
	private static final int CALLBACK_ONTAKEN_PHOTO = 103;
	private static final int CALLBACK_ONRETAKE_PHOTO = 104;

	
	/**
	 * Message codes that onClick sends to mHandler and that handleMessage switches on.
	 */
	private static final int BACK = 1;
	private static final int PHOTO_ENSURE = 2;
	private static final int CHOOSE_DEFAULT = 3;

	private ViewGroup mRoot;
	/**
	 * Static so that the static Handler and showDialog can reach it; each constructor call
	 * replaces it.
	 */
	private static Activity mContext;
	private static float SCALE = 1;

	private WindowManager mWindowManager;

	private CameraPreview mPreview;

	private ViewGroup mContainer;

	private ImageView mBackView;

	private ImageView mPhotoSure;

	private ImageView mChooseDefault;

	private ImageView mZhezhaoView;

	private TextView mChooseDefaultTxtView;

	private TextView mMenbanView;

	private static boolean isPhotoTaken = false;


	private boolean isRetake=false;

	private ImageView mAvatarView;

	public PhotoDialog(Activity context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_take_photo_killer);

		mRoot = (ViewGroup) this.findViewById(R.id.root);
		mContainer = (ViewGroup) this.findViewById(R.id.camera_zone);
		mZhezhaoView = (ImageView) this.findViewById(R.id.photo_menban);
		mBackView = (ImageView) this.findViewById(R.id.back);
		mBackView.setOnClickListener(this);
		mPhotoSure = (ImageView) this.findViewById(R.id.image_photo);
		mPhotoSure.setOnClickListener(this);
		mChooseDefault = (ImageView) this.findViewById(R.id.image_choose_default);
		mChooseDefault.setOnClickListener(this);
		mPhotoGroup = (ViewGroup) this.findViewById(R.id.photo_group);
		mChooseDefaultGroup = (ViewGroup) this.findViewById(R.id.choose_default_group);
		mPhotoTips = (TextView) this.findViewById(R.id.txt_photo);
		mAvatarView = (ImageView) this.findViewById(R.id.avatar);
		mChooseDefaultTxtView = (TextView) findViewById(R.id.txt_choose_default);

		// Outside touches no longer close the dialog, and the default back handling would not
		// cancel it, leaving the overridden onBackPressed as the back path.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		isPhotoTaken = false;
	}

	/**
	 * Writes the static SCALE that onWindowFocusChanged later reuses for text sizes. The parent
	 * must be a RelativeLayout. A 1440x2560 screen gives max(0.9375, 1.25) = 1.25, so 0.46875 is
	 * used.
	 */
	private void adjustViewSize(View v) {
		mWindowManager = mContext.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(dm);
		float w = dm.widthPixels;
		float h = dm.heightPixels;
		JLog.d("dm.widthPixels, dm.heightPixels: " + w + ", " + h);

		float sx = (float) w / DESIGN_SCREEN_WIDTH;
		float sy = (float) h / DESIGN_SCREEN_HEIGHT;
		JLog.d("scaleX, scaleY: " + sx + ", " + sy);
		SCALE = Math.max(sx, sy);
		if (SCALE > (double) 0.5)
			SCALE = (float) 240 / 512;
		JLog.d("SCALE: " + SCALE);
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		v.measure(widthSpec, heightSpec);
		int initialW = v.getMeasuredWidth();
		int initialH = v.getMeasuredHeight();
		JLog.d("View's w,h: " + initialW + ", " + initialH);

		int betaW = (int) (initialW * SCALE);
		int betaH = (int) (initialH * SCALE);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v
				.getLayoutParams();
		lp.width = betaW;
		lp.height = betaH;
		v.setLayoutParams(lp);
	}

	private void initCamera() {
		JLog.d("initCamera...");
		int cameraId=CameraUtils.findFrontFacingCamera();
		// A negative id means there is no front camera; Lua is told with "401" and no preview is
		// made.
		if (cameraId < 0) {
			//camera is not support, call back lua
			LuaFuncReg.executeLuaFunction("open_camera_callback", "401");
		}
		else{
			//camera is support
			if(mPreview==null){
				JLog.d("mPreview\u6d93\u7c04ull\u951b\u5c7d\u57b5\u6fee\u5b2a\u5bf2...");
				// The null check keeps repeated focus changes from adding more previews. Once
				// changePhotoTips clears the field, the next focus change builds a new one.
				mPreview = new CameraPreview(mContext);
				// A zero-to-zero alpha with fillAfter keeps the preview invisible until
				// adjustCamera has sized it; its 0-to-1 fade then replaces this animation.
				AlphaAnimation alpha = new AlphaAnimation(0f, 0f);
				alpha.setDuration(0);
				alpha.setFillAfter(true);
				mPreview.startAnimation(alpha);
				mContainer.addView(mPreview);
				PhotoShop.setCameraPreview(mPreview);
				PhotoShop_killer.setCameraPreview(mPreview);
				// Posting defers adjustCamera to a later turn of the UI thread, after this focus
				// handling, because it needs the container's laid-out width.
				mPreview.post(new Runnable() {
		            @Override
		            public void run() {
		            	adjustCamera();
		            }
		        });
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// These four resize calls must run before the text sizing below, which reuses the SCALE
		// left by the last one.
		adjustViewSize(mZhezhaoView);
		adjustViewSize(mBackView);
		adjustViewSize(mPhotoGroup);
		adjustViewSize(mChooseDefaultGroup);

		initCamera();
		
		Float den = mContext.getResources().getDisplayMetrics().density;
		JLog.d("density: "+den);
		
		Float density = mContext.getResources().getDisplayMetrics().scaledDensity;
		JLog.d("scaledDensity: "+density);
		
		RelativeLayout.LayoutParams backLP = (RelativeLayout.LayoutParams) mBackView.getLayoutParams();
		// For example, MARGIN 120 with scaledDensity 3.0 gives (int)(40 + 0.5) = 40, used for the
		// left/bottom of the back button and the right/bottom of the choose-default group.
		int marginValue=px2sp((float)MARGIN, density);
		JLog.d("onWindowFocusChanged, margin: "+marginValue);
		backLP.setMargins(marginValue, 0, 0, marginValue);
		mBackView.setLayoutParams(backLP);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mChooseDefaultGroup.getLayoutParams();
		lp.setMargins(0, 0, marginValue, marginValue);
		mChooseDefaultGroup.setLayoutParams(lp);


		if(mPhotoTips != null){
			// With SCALE 0.46875 this is (int)17.8125 = 17.
			int textSize = (int) ((float) TEXT_SIZE * SCALE);
			JLog.d("mPhotoTips setTextSize: "+textSize);
			mPhotoTips.setTextSize(textSize);
		}
		if(mChooseDefaultTxtView != null){
			int textSize = (int) ((float) TEXT_SIZE * SCALE);
			JLog.d("mChooseDefaultTxtView setTextSize: "+textSize);
			mChooseDefaultTxtView.setTextSize(textSize);
		}
	
	}



	/**
	 * Fits the preview to the container width while keeping the camera's aspect ratio. Without a
	 * preferred size, the screen height stands in for width and the screen width for height. For a
	 * 1280x720 preview in a 1080-wide container, previewH = 1080*1280/720 = 1920 and top =
	 * (1080-1920)/2 = -420, so the negative margin centres the tall preview on a square the width
	 * of the container.
	 */
	private void adjustCamera() {
		int cameraW=CameraPreview.preferredWidth==0?mContext.getResources().getDisplayMetrics().heightPixels:CameraPreview.preferredWidth;
		int cameraH=CameraPreview.preferredHeight==0?mContext.getResources().getDisplayMetrics().widthPixels:CameraPreview.preferredHeight;
		int containerW=mContainer.getWidth();
		int previewH=containerW*cameraW/cameraH;
		int top=(containerW-previewH)/2;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				containerW, previewH);
		params.setMargins(0, top, 0, 0);
		if(mPreview==null){
			mPreview=new CameraPreview(mContext);
		}
		mPreview.setLayoutParams(params);
		int orientation=CameraUtils.getCameraOrientation(mContext, CameraUtils.findFrontFacingCamera(), mPreview.getCamera());
		mPreview.setPicRotation(orientation);
		AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
		alpha.setDuration(100);
		alpha.setFillAfter(true);
		mPreview.startAnimation(alpha);
	}
	/**
	 * Divides by the font scale and adds 0.5 before truncating, which rounds to the nearest
	 * integer for positive values; the caller passes scaledDensity.
	 */
	public int px2sp(float pxValue, float fontScale) {
		return (int) (pxValue / fontScale + 0.5f);
		}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			JLog.d("back btn pressed.");
			mHandler.sendEmptyMessage(BACK);
			break;
		case R.id.image_photo:
			JLog.d("photo btn pressed.");
			mHandler.sendEmptyMessage(PHOTO_ENSURE);
			break;
		case R.id.image_choose_default:
			JLog.d("choosedefault btn pressed.");
			mHandler.sendEmptyMessage(CHOOSE_DEFAULT);
			break;
		default:
			break;
		}

	}

	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * initialises the class. Messages carry no dialog reference, so handling relies only on static
	 * state.
	 */
	private static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Read for each message from PhotoShop_killer, not from this dialog's isRetake field.
			boolean isRetake=PhotoShop_killer.getRetakeFlag();
			switch (msg.what) {
			case BACK:
				showDialog(isRetake);
				break;
				
			case PHOTO_ENSURE:
				String key=isRetake?"gm_killer.KillerGameView:retakePhoto"
						:"gm_killer.KillerGameView:takePhoto";
				LuaFuncReg.executeLuaFunction(key, "");
				break;
				
			case CHOOSE_DEFAULT:
				JLog.d("handle default");
				key=isRetake?"reDefaultBtnKiller":"defaultBtnKiller";
				LuaFuncReg.executeLuaFunction(key, isRetake?"55":"5");
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Hides the camera preview and drops the reference, then shows the avatar stored for
	 * playerIndex. decodeFile returns null for a missing or undecodable file, which leaves the
	 * avatar view visible but empty.
	 */
	public void changePhotoTips(int playerIndex) {
		if (mPhotoTips != null && isRetake) {
		}
		if (mPreview != null) {
			mPreview.setVisibility(View.GONE);
			mPreview = null;
		}
		isPhotoTaken = true;
		if(mAvatarView != null)
		{
			String path=PhotoShop.getAvatarPath(""+playerIndex);
			Bitmap bm=BitmapFactory.decodeFile(path);
			
			if(mAvatarView != null)
			{
				mAvatarView.setImageBitmap(bm);
				mAvatarView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Hides and disables the back button; the back key still reaches onBackPressed.
	 */
	public void setRetakeMode(){
		JLog.d("setRetakeMode");
		isRetake=true;
		if(mBackView != null){
			mBackView.setVisibility(View.GONE);
			mBackView.setEnabled(false);
		}
		if(mPhotoTips != null){
		}
		if(mMenbanView != null){
			mMenbanView.setVisibility(View.VISIBLE);
			JLog.d("menbanview visible.");
			// Drawable alpha runs from 0 to 255, so 174 leaves the overlay partly see-through.
			mMenbanView.getBackground().setAlpha(174);
		}
	}
	@Override
	public void onBackPressed() {
		boolean isRetake=PhotoShop_killer.getRetakeFlag();
		showDialog(isRetake);
	}
	/**
	 * Opens a new ConfirmDialog on the static mContext, the Activity of the latest PhotoDialog;
	 * its confirm button then runs the retake or normal Lua callback.
	 */
	private static void showDialog(boolean isRetake) {
		ConfirmDialog customDialog = new ConfirmDialog(mContext, isRetake);
		customDialog.show();
	}
}
