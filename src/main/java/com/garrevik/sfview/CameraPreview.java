/*
 * Shows a live camera preview on a SurfaceView using the front-facing camera. surfaceCreated opens
 * that camera and stores the largest supported preview size in static fields. surfaceChanged stops
 * the preview, applies picRotation and that size in portrait, then restarts it with autofocus.
 * surfaceDestroyed releases the camera. The holder callbacks set the order: the camera exists only
 * between surfaceCreated and surfaceDestroyed, so getCamera and startPreview depend on that
 * window. Callers should set picRotation before the surface changes, since it is read only there.
 */
package com.garrevik.sfview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garrevik.utils.CameraUtils;
import com.garrevik.utils.JLog;

import java.util.Iterator;
import java.util.List;

/**
 *  拍照通过surfaceview获取对象
 */

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {  
	
	/**
	 * Static, so the size chosen by the last opened camera is shared by every instance; both stay
	 * 0 until a camera opens.
	 */
	public static int preferredWidth = 0;
    public static int preferredHeight = 0;
	
	/**
	 * Display rotation in degrees, passed to Camera.setDisplayOrientation only in portrait.
	 */
	private int picRotation;
	
	public int getPicRotation() {
		return picRotation;
	}

	public void setPicRotation(int picRotation) {
		this.picRotation = picRotation;
	}

	/**
	 * Only logs whether focusing worked; it changes no state.
	 */
	private Camera.AutoFocusCallback mAutoFocusCallback;
	
	private SurfaceHolder mHolder;
	
	private Camera mCamera;
	
	private Context mContext;
	
	private int cameraId;
	
	public CameraPreview(Context context) {
        this(context, null);  
	}
	
	public CameraPreview(Context context, AttributeSet attrs) {
		super(context ,attrs);
		mContext = context;
		 
		if(mHolder == null)
        {
			JLog.d("Get holder");
			mHolder = getHolder();
			
			JLog.d("Get holder success...");
			
			// Before Honeycomb, a camera preview surface had to be of the push-buffers type.
			if(Build.VERSION.SDK_INT <  Build.VERSION_CODES.HONEYCOMB){
				mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
			
			// Registering this view as the callback is what makes the three surface methods below
			// run.
			mHolder.addCallback(this);
			
			JLog.d("Holder add callback success");
			
			mAutoFocusCallback = new Camera.AutoFocusCallback()
	        {

				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					if(success)
	                {
	                    JLog.d("mAutoFocusCallback: success...");
	                } else {
	                	JLog.d("mautoFocusCallback: failed");
	                }
				}
	        	
	        };
        }
	}

	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		JLog.d("Surface created success");
		
        // Without a camera feature nothing is opened and mCamera keeps its current value.
        if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
        {
    		JLog.d("Start to find front camera");
            cameraId = CameraUtils.findFrontFacingCamera();
            // A negative id means no front camera was found, so mCamera is null and surfaceChanged
            // returns early.
            if (cameraId < 0) {
            	mCamera = null;
            } else {
            	JLog.d("Founfd front camera, then ready to open");
                try {
                    Log.d("CameraPreview", "cameraId: " + cameraId);
                    mCamera = Camera.open(cameraId);
                    if (mCamera != null)
                    {
                    	// The preview is bound to this view's holder, but it is only started in
                    	// surfaceChanged.
                    	mCamera.setPreviewDisplay(mHolder);
                        
                        
                        Camera.Parameters parameters = mCamera.getParameters();
                        List<Camera.Size> sizes_ = parameters.getSupportedPreviewSizes();  
                        int find_width = 0;
                        int find_height = 0;  
                        // pick the largest supported preview size
                        for(Iterator<Camera.Size> iter = sizes_.iterator(); iter.hasNext();)  
                        {  
                            Camera.Size s = iter.next();  
                            // A size replaces the current pick only if it is not smaller in either
                            // dimension, so order matters: 640x480, 1280x720, 800x600 gives
                            // 1280x720, and 800x600 is skipped because 800 < 1280.
                            if( s.width >= find_width &&  s.height >= find_height ){  
                                find_width = s.width;  
                                find_height = s.height;  
                            }  
                        }  
                          
                        preferredWidth = find_width;  
                        preferredHeight = find_height;  
                        
                    }
                    
                   
                    
                } catch (Exception exception) {
                    // Any failure while opening or setting up releases the camera, so a
                    // half-opened device is not kept.
                    JLog.e("Camera.open Exception", exception);
                    if (mCamera != null)
                    {
                    	mCamera.stopPreview();
                        mCamera.release();
                        mCamera = null;
                    }
                }
            }
        }
        
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
		// Releasing lets other apps open the camera; setting null makes later surfaceChanged calls
		// return early.
		if (mCamera != null) {
			JLog.d("\u95b2\u5a43\u6581camera");
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		JLog.d("surfaceChanged");
		// Returns without action if there is no surface or no open camera, for example when the
		// device has no front camera.
		if (holder.getSurface() == null || mCamera == null) {
			return;
		}
		
		try {
			// The preview has to be stopped before the orientation and preview size can be
			// changed.
			mCamera.stopPreview();
			// In landscape the rotation and size are left alone and the preview is only restarted.
			if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		        mCamera.setDisplayOrientation(this.picRotation);
		           
		        Camera.Parameters parameters = mCamera.getParameters();
		        parameters.setPreviewSize(preferredWidth, preferredHeight);
		        
		        mCamera.setParameters(parameters);
		     }
			mCamera.startPreview();
			// Focus is started after each restart; the outcome only reaches the logging callback.
			mCamera.autoFocus(mAutoFocusCallback);
		} catch (Exception e) {
			// Failures are only logged, so the preview may stay stopped.
			JLog.e("surfaceChanged start preview Exception", e);
			
		}
		
		
	}
	
	/**
	 * Returns null before the surface is created, after it is destroyed, or when no front camera
	 * opened.
	 */
	public Camera getCamera() {
        return mCamera;
    }
    /**
     * Requires an open camera; it does not check for null itself.
     */
    public void startPreview() {
        mCamera.startPreview();
    }

    
}
