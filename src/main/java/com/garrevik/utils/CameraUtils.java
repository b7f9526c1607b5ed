package com.garrevik.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;

import com.garrevik.lua.helpers.LuaCamHelper;

/**
 * Front-camera helpers of the photo games.
 */
public class CameraUtils implements LuaCamHelper {

    /**
     * Index of the first front-facing camera, or -1 when there is none.
     */
    public static int findFrontFacingCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Whether the front camera can be opened now (another app may hold it).
     */
    public static boolean isCameraCanUse() {
        int cameraId = findFrontFacingCamera();
        if (cameraId < 0) {
            return false;
        }
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * Degrees to rotate the preview by for the camera to look upright on the current display. The
     * camera object is not needed (callers may pass null before it is open).
     */
    public static int getCameraOrientation(Activity activity, int cameraId, Camera camera) {
        if (cameraId < 0) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * A square avatar of size x size px from a JPEG frame: the centre square, mirrored as the
     * front camera preview shows it. Null when the frame holds no picture.
     */
    public static Bitmap genAvatar(byte[] jpeg, int size) {
        Bitmap frame = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (frame == null) {
            return null;
        }
        int side = Math.min(frame.getWidth(), frame.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(-(float) size / side, (float) size / side);
        Bitmap avatar = Bitmap.createBitmap(frame, (frame.getWidth() - side) / 2, (frame.getHeight() - side) / 2,
                side, side, matrix, true);
        if (avatar != frame) {
            frame.recycle();
        }
        return avatar;
    }
}
