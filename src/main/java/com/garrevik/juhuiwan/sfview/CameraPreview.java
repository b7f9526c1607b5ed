/*
 * Opens a camera when its surface is created and shows a live preview on that surface.
 * surfaceCreated checks for a camera feature, takes an id from AppUtils.getCameraId, opens that
 * camera and binds it to the holder. surfaceChanged then sets the preview size, rotates the
 * display 90 degrees and starts the preview. surfaceDestroyed stops and releases the camera. Each
 * failure shows a toast and leaves camera null, and every method checks for null before touching
 * it.
 */
package com.garrevik.juhuiwan.sfview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.util.AppUtils;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder;
	private Camera camera;
	private Context context;
	private int cameraId;
	/** The size of the running preview (0 before one starts). */
	public static int previewWidth;
	/**
	 * Both fields are static, so every instance shares them; whichever preview was last sized sets
	 * the values.
	 */
	public static int previewHeight;

	public CameraPreview(Context context) {
		this(context, null);
	}

	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.holder = getHolder();
		// Older Android versions need push-buffer surfaces for camera preview; newer ones ignore
		// this setting.
		this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		this.holder.addCallback(this);
	}
	
	/**
	 * Does nothing while no camera is open, and the next surfaceChanged resets the rotation to 90.
	 */
	public final void setDisplayOrientation(int degrees) {
		if (camera != null) {
			camera.setDisplayOrientation(degrees);
		}
	}

	/**
	 * Returns null before surfaceCreated, after a failed open, and after surfaceDestroyed.
	 */
	public final Camera getCamera() {
		return this.camera;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		if (this.camera != null) {
			try {
				Camera.Parameters parameters = this.camera.getParameters();
				// Takes the first supported size in the list whatever it is, without matching it
				// to the surface's width and height.
				Camera.Size prevSize = parameters.getSupportedPreviewSizes().get(0);
				parameters.setPreviewSize(prevSize.width, prevSize.height);
				previewWidth = prevSize.width;
				previewHeight = prevSize.height;
				this.camera.setParameters(parameters);
				this.camera.setDisplayOrientation(90);
				this.camera.startPreview();
			} catch (Exception e) {
				Toast.makeText(this.context, R.string.camera_not_support_toast, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		if (!(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))) {
			Toast.makeText(context, getResources().getString(R.string.camera_not_found_toast), Toast.LENGTH_LONG).show();
			return;
		}
		cameraId = AppUtils.getCameraId();
		if (cameraId < 0) {
			Toast.makeText(context, getResources().getString(R.string.no_camera_toast), Toast.LENGTH_LONG).show();
			camera = null;
			return;
		}
		try {
			camera = Camera.open(cameraId);
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			Toast.makeText(context, R.string.camera_not_support_toast, Toast.LENGTH_LONG).show();
			// The open may succeed while setPreviewDisplay fails, so the camera is released to
			// avoid keeping it locked.
			if (camera != null) {
				camera.release();
			}
			camera = null;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		if (camera != null) {
			// The preview is stopped before release so the camera is not freed while it is still
			// streaming.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
