/*
 * Puts a front-camera preview into a container supplied by the caller and sizes it to the camera's
 * picture ratio. openCameraView adds the preview invisibly and sets its rotation. A posted
 * adjustCamera then derives the height from the container width, sets the rotation again, fades
 * the preview in and only then registers it with PhotoShop.
 */
package com.garrevik.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.garrevik.sfview.CameraPreview;
import com.garrevik.utils.CameraUtils;
import com.garrevik.utils.JLog;
import com.garrevik.utils.PhotoShop;

public class TakePhotoCamera {

	private Activity mContext;
	
	private ViewGroup mCameraContainer;
	/**
	 * Height-to-width ratio of the preview, recomputed in each adjustCamera call.
	 */
	private float cameraSizeFactor = 1.0f;
	private static float DENSITY = 1.5f;
	private static float PHOTO_PADDING = (float) (DENSITY * 7.5);
	private CameraPreview mPreview;
	public TakePhotoCamera(Activity ctx, ViewGroup viewGroup) {
		mContext = ctx;
		mCameraContainer = viewGroup;
	}
	
	public void openCameraView () {
		initCamera();
		JLog.d("mContext的值为：" + mContext);
		// Runs before the posted adjustCamera, so the rotation is set twice; mPreview is non-null
		// here because initCamera has just created it or kept the existing one.
		int orientation = CameraUtils.getCameraOrientation(mContext, CameraUtils.findFrontFacingCamera(), mPreview.getCamera());

		mPreview.setPicRotation(orientation);
	}

	private void initCamera(){
		JLog.d("initCamera...");
		if(mPreview == null){
			JLog.d("mPreview为null，初始化...");
			mPreview = new CameraPreview(mContext);

			AlphaAnimation alpha = new AlphaAnimation(0, 0); //透明值保持为0
			// Zero duration with fillAfter hides the preview immediately until adjustCamera fades
			// it in.
			alpha.setDuration(0);
			alpha.setFillAfter(true);
			mPreview.startAnimation(alpha);

			mCameraContainer.addView(mPreview);
			mPreview.post(new Runnable() {

				@Override
				public void run() {
					adjustCamera();
				}
			});
		}
	}

	private void adjustCamera(){
		int preferredWidth;
		int preferredHeight;
		JLog.d("CameraPreview.preferredWidth --> " + CameraPreview.preferredHeight + " or " + mContext.getResources().getDisplayMetrics().widthPixels
				+ " CameraPreview.preferredHeight --> "
				+ CameraPreview.preferredWidth + " or " + mContext.getResources().getDisplayMetrics().heightPixels);
		// The statics are used as-is, falling back to display width and height when 0.
		if (CameraPreview.preferredHeight == 0)
			preferredHeight = mContext.getResources().getDisplayMetrics().widthPixels;
		else
			preferredHeight = CameraPreview.preferredHeight; //height == pic size.width
		if (CameraPreview.preferredWidth == 0)
			preferredWidth = mContext.getResources().getDisplayMetrics().heightPixels;
		else
			preferredWidth = CameraPreview.preferredWidth; //height == pic size.height

		// With preferredWidth 1280 and preferredHeight 720 the factor is about 1.778; a container
		// 720 wide then gives height 1280 and marginTop (720-1280)/2 = -280.
		cameraSizeFactor = ((float)preferredWidth) / preferredHeight;			
		
		int width = mCameraContainer.getWidth();
		int height = (int) (cameraSizeFactor * width);
		JLog.d("初始化的镜框width：" +  width + " height: " + height);
		int marginTop = (width -height) /2;
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.setMargins(0,marginTop, 0, 0);
		if(mPreview == null){
			mPreview = new CameraPreview(mContext);
		}
		mPreview.setLayoutParams(params);

		int orientation = CameraUtils.getCameraOrientation(mContext, CameraUtils.findFrontFacingCamera(), mPreview.getCamera());
		mPreview.setPicRotation(orientation);
		JLog.d("相机的长和宽分别为：" + mPreview.getWidth() + "\\\\" +  mPreview.getHeight());
		AlphaAnimation alpha = new AlphaAnimation(0, 1); //透明值从0->1
		alpha.setDuration(100);
		alpha.setFillAfter(true);
		mPreview.startAnimation(alpha);

		// The preview is registered with PhotoShop only after it has been sized.
		PhotoShop.setCameraPreview(mPreview);
	}
}
