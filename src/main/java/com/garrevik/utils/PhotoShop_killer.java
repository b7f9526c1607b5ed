/*
 * Captures a player photo through a reusable PhotoDialogKiller and stores it as
 * killer/avatars/<timeStamp>/<player>.png in the app's files directory. showCameraPreview and
 * hideCamera post messages to mHandler, which shows or hides the dialog and tracks isCameraOn.
 * takePhoto passes the player index and a caller-supplied time stamp to one cached PhotoHandler.
 * That handler's worker thread writes the file, sets isTaked, advances mPlayerIndex and requests
 * the hide. getAvatarPath rebuilds a path from the newest time-stamp directory. A retake flag is
 * kept for callers to set and read.
 */
package com.garrevik.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.garrevik.sfview.CameraPreview;
import com.garrevik.view.PhotoDialogKiller;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class PhotoShop_killer {

	private static final int SHOW_TEST_TOAST = 3;
	private static final int SHOW_CAMERA_PREVIEW = 4;
	private static final int HIDE_CAMERA_PREVIEW = 5;
    private static final int NOTIFY_TAKE_PHOTO_FINISHED = 6;
	public static Activity mContext;
	public static int mPlayerIndex = 0;
	public static int mTimeStamp = 0;
	private static ViewGroup mCameraGroup;
	private static WindowManager mWindowManager;
	private static WindowManager.LayoutParams mwmParams;
	private static ViewGroup mCameraFloatView;
	private static CameraPreview mCameraPreview;
	private static boolean isTaked = false;
	private static boolean isCameraOn = false;
	private static boolean isRetake = false;
	/**
	 * Created on the first show and reused afterwards; the hide message only hides it.
	 */
	private static PhotoDialogKiller pd = null;

    private static PhotoHandler photoHandler = null;


	private static Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOW_TEST_TOAST:
				Toast.makeText(mContext, "", Toast.LENGTH_LONG).show();
				break;

			
			// isCameraOn is set before the dialog is shown, so it reads true as soon as the
			// message is handled.
			case SHOW_CAMERA_PREVIEW:
				isCameraOn = true;
				if(pd == null){
					pd = new PhotoDialogKiller(mContext);
					pd.show();
				}else{
					// On a later show the photo button is also enabled again.
					pd.show();
					pd.photoBtnEnable();
				}
					
				break;

			case HIDE_CAMERA_PREVIEW:
				isCameraOn = false;
				if (pd != null)
					pd.hide();
				break;

			case NOTIFY_TAKE_PHOTO_FINISHED:
				JLog.d("");
                LuaFuncReg.executeLuaFunction("func_take_photo_finished", "");
                break;
            }
        };
    };

	public static void init(Activity ctx) {
		mContext = ctx;
	}

	public static void initCamera() {
		JLog.d("initCamera");
	}

	public static void setCameraPreview(CameraPreview cameraPreview) {
		mCameraPreview = cameraPreview;
	}

	/**
	 * Both arguments must be decimal integer strings. timeStamp names the session directory, and
	 * values outside int range throw NumberFormatException.
	 */
	public static void takePhoto(final String playerIndex, final String timeStamp) {

        isTaked = false;
        JLog.d(playerIndex + "");

        // One PhotoHandler is kept for all captures. Its index and time stamp are overwritten
        // before each takePicture, so a callback uses the values from the latest call.
        if (photoHandler == null) {
            photoHandler = new PhotoShop_killer.PhotoHandler(mPlayerIndex);
        }

        photoHandler.setIndex(Integer.parseInt(playerIndex));
        photoHandler.setTimeStamp(Integer.parseInt(timeStamp));
        // Needs mCameraPreview to have been set through setCameraPreview.
        Camera mCamera = mCameraPreview.getCamera();

        if (mCamera != null) {
            try {
                mCamera.takePicture(null, null, photoHandler); // take
                                                               // a
                                                               // picture
            } catch (Exception ex) {
                JLog.d("Take picture failed..");
            }

        } else {
            JLog.d("Camera is null");
        }

	}

	public static void showCameraPreview() {
        mHandler.sendEmptyMessage(SHOW_CAMERA_PREVIEW);
    }

	/**
	 * Only sets the flag that getRetakeFlag returns.
	 */
	public static void isRetakeOn() {
		isRetake = true;

	}

	public static void isRetakeOff() {
		isRetake = false;
	}

	public static boolean getRetakeFlag() {
		return isRetake;
	}

	public static boolean isTakenPhoto() {
		return isTaked;
	}

	public static boolean isCameraOn() {
		return isCameraOn;
	}

	private static class PhotoHandler implements Camera.PictureCallback {

		private int playerIndex = 0;
		private int timeStamp;

		public PhotoHandler(final int aPlayerIndex) {
			playerIndex = aPlayerIndex;
		}

		@Override
		public void onPictureTaken(final byte[] data, Camera camera) {
			JLog.d("call onPictureTaken");
			// Null data skips saving: isTaked stays false and no hide is requested.
			if (data != null) {
				try {

					// Target edge in pixels passed to CameraUtils.genAvatar.
					int AVATAR_SIZE = 200;
					Bitmap bitmap = CameraUtils.genAvatar(data, AVATAR_SIZE);
					new Thread(new Runnable() { // 异步线程处理

						@Override
						public void run() {
							try {
								JLog.d("time" + "");
								JLog.d(timeStamp + "");

								// For example, timeStamp 42 and player 1 give
								// files/killer/avatars/42/1.png.
								File pictureFileDir = new File(mContext.getFilesDir(),
										"killer/avatars/" + timeStamp);

                                if (!pictureFileDir.exists()
                                        && !pictureFileDir.mkdirs()) {
                                    JLog.d("==========Can't create directory to save image.");
                                    JLog.d("=============Create dir failed...");
                                    return;
                                }

                                String photoFile = playerIndex + ".png";
                                String filename = pictureFileDir.getPath()
                                        + File.separator + photoFile;
                                File pictureFile = new File(filename);

                                BufferedOutputStream bos = new BufferedOutputStream(
                                        new FileOutputStream(pictureFile));
                                long start = System.currentTimeMillis();
                                bitmap.compress(Bitmap.CompressFormat.PNG,
                                        80, bos);
                                // Recycled right after encoding; the bitmap is not touched
                                // afterwards.
                                bitmap.recycle();
                                JLog.d("===========compress:"
                                        + (System.currentTimeMillis() - start));
                                bos.flush();
                                bos.close();

                                JLog.d("" + filename);

							} catch (Exception e) {
								JLog.e("===========killer onPictureTaken exception", e);
							} finally {
								System.out.println("");
								isTaked = true;
								mPlayerIndex++;
								hideCamera();
							}

                        }
                    }).start();

                    // Restarts the preview, which stops after a capture; this runs without waiting
                    // for the worker thread.
                    camera.startPreview();
                } catch (Exception e) {
                } catch (OutOfMemoryError e) {
                    JLog.d("OutofMemory error");
                    System.gc();
                }
            } else {
                JLog.i("take picture fail!");
            }
        }

		public void setIndex(final int index) {
			playerIndex = index;
		}

		public void setTimeStamp(final int timeStamp) {
			this.timeStamp = timeStamp;

		}
	}


	public static void hideCamera() {
		mHandler.sendEmptyMessage(HIDE_CAMERA_PREVIEW);
	}

    /**
     * Uses the same newest-directory search as PhotoShop, but under killer/avatars. Returns the
     * string "first not mkdir" instead of null when that directory is absent, so callers must
     * compare against it.
     */
    public static String getAvatarPath(String playerIndex) {
        String strForPlayerIndex = null;
        File fileDir = mContext.getFilesDir();
        long tmpdirname = 0;

        File fileAvarat = new File(fileDir, "killer/avatars/");
        File[] tmpFiles = fileAvarat.listFiles();

        if (tmpFiles == null) {
            return "first not mkdir";

        }

        JLog.d(fileAvarat.getPath() + "");

        int length = tmpFiles.length;
        JLog.d(length + "");

        // Entry names must parse as longs. An empty directory leaves tmpdirname at 0, giving a
        // path under directory 0.
        for (int i = 0; i < length; i++) {
            String strName = tmpFiles[i].getName();
            long lName = Long.parseLong(strName);

            if (tmpdirname < lName) {
                tmpdirname = lName;
            }

        }

        strForPlayerIndex = fileAvarat.getPath() + File.separator + tmpdirname
                + File.separator + Integer.parseInt(playerIndex) + ".png";

        return strForPlayerIndex;
	}

	public interface OnCameraPreviewListener {
		void show(View view);

		void hide();
	}
}
