/*
 * Captures player avatar photos from a camera preview in a floating window and stores them as PNG
 * files under the app's files directory. initCamera stamps a session time. showCameraPreview and
 * hideCamera post messages to mHandler, which adds or removes the window. takePhoto hands a
 * PhotoHandler to the camera. Its callback scales the image, writes
 * spy/avatars/<session>/<player>.png on a worker thread, restarts the preview and requests the
 * hide. getAvatarPath and getAvatar read back from the newest session directory. State sits in
 * static fields, so init and setCameraPreview must run first.
 */
package com.garrevik.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garrevik.juhuiwan.R;
import com.garrevik.sfview.CameraPreview;
import com.garrevik.view.TakePhotoCamera;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class PhotoShop {

    private static final int SHOW_TEST_TOAST = 3;
    private static final int SHOW_CAMERA_PREVIEW = 4;
    private static final int HIDE_CAMERA_PREVIEW = 5;
    private static final int NOTIFY_TAKE_PHOTO_FINISHED = 6;
    public static Activity mContext;
    public static int mPlayerIndex = 0;
    private static ViewGroup mCameraGroup;
    private static WindowManager mWindowManager;
    private static WindowManager.LayoutParams mwmParams;
    private static LinearLayout mCameraFloatView;
    private static CameraPreview mCameraPreview;
    private static boolean isTaked = false;
    private static boolean isOpened = false;

    /**
     * Session stamp set by initCamera. It names the directory each photo of that session goes to,
     * which is what the newest-directory search in getAvatarPath and getAvatar finds.
     */
    private static long curTimeMillis = 0;

    /**
     * Target edge in pixels passed to CameraUtils.genAvatar for captured photos.
     */
    private static int AVATAR_SIZE = 260;

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * initialises this class. Show and hide requests are posted here so that window changes run on
     * that thread.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SHOW_TEST_TOAST:
                    Toast.makeText(mContext, "",
                            Toast.LENGTH_LONG).show();
                    break;

                case SHOW_CAMERA_PREVIEW:
                    createTakePhotoFloatView();
                    break;

                case HIDE_CAMERA_PREVIEW:

                    // If removing the window fails, for instance when no window was added yet, the
                    // camera container is emptied instead.
                    try {
                        mWindowManager.removeView(mCameraGroup);
                    } catch (Exception ex) {
                        if (mCameraFloatView != null) {
                            mCameraFloatView.removeAllViews();
                        }

                    }
                    // Needs mCameraPreview to have been set through setCameraPreview before any
                    // hide is handled.
                    mCameraPreview.setVisibility(View.INVISIBLE);
                    isOpened=false;
                    break;

                case NOTIFY_TAKE_PHOTO_FINISHED:
                    JLog.d("");
                    LuaFuncReg.executeLuaFunction("func_take_photo_finished", "");
                    break;
            }
        }

        ;
    };

    public static void init(Activity ctx) {
        mContext = ctx;
    }

    public static void initCamera() {
        JLog.d("initCamera");

        // Each call starts a new session: later photos go under a directory named with this
        // millisecond value.
        curTimeMillis = System.currentTimeMillis();
    }

    public static void setCameraPreview(CameraPreview cameraPreview) {
        mCameraPreview = cameraPreview;
    }

    /**
     * playerIndex must be a decimal integer string; it becomes the PNG file name. isTaked is
     * cleared first so isTakenPhoto reports false until this capture's worker thread finishes.
     */
    public static void takePhoto(final String playerIndex) {
        isTaked = false;
        JLog.d(playerIndex + "号拍照确认了");

        // A fresh PictureCallback is built on every call, and its index is then overwritten with
        // playerIndex.
        PhotoShop.PhotoHandler mHandler = null;

        if (mHandler == null) {
            mHandler = new PhotoShop.PhotoHandler(mPlayerIndex);
        }

        mHandler.setIndex(Integer.parseInt(playerIndex));
        Camera mCamera = mCameraPreview.getCamera();

        if (mCamera != null) {
            try {
                // Capture is asynchronous and only the JPEG callback is supplied; the image
                // arrives later in PhotoHandler.onPictureTaken.
                mCamera.takePicture(null, null, mHandler); // take a picture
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

    public static boolean isTakenPhoto() {
        return isTaked;
    }

    public static boolean isOpened() {
        return isOpened;
    }

    public static boolean isHiden() {
        return !isOpened;
    }

    /**
     * 创建拍照界面
     */
    private static void createTakePhotoFloatView() {
        // Builds a centered, wrap-content overlay window and adds the inflated dialog_take_photo
        // layout to it. TakePhotoCamera then opens the camera view inside the camera_zone
        // container. Only the SHOW_CAMERA_PREVIEW message reaches here.
        mwmParams = new WindowManager.LayoutParams();
        mWindowManager = mContext.getWindowManager();
        // FLAG_NOT_FOCUSABLE keeps key focus away from the overlay, so key input goes to the
        // activity behind it.
        mwmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        mwmParams.gravity = Gravity.CENTER;
        mwmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mwmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mwmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        mCameraGroup = (ViewGroup) mContext.getLayoutInflater().inflate(
                R.layout.dialog_take_photo, null);
        mCameraFloatView = (LinearLayout) mCameraGroup
                .findViewById(R.id.camera_zone);

        mWindowManager.addView(mCameraGroup, mwmParams);

        TakePhotoCamera mPhoto = new TakePhotoCamera(mContext, mCameraFloatView);
        mPhoto.openCameraView();
        isOpened=true;
    }

    /**
     * Receives the JPEG bytes of one capture and saves them as that player's avatar.
     */
    private static class PhotoHandler implements Camera.PictureCallback {

        private int playerIndex = 0;

        public PhotoHandler(final int aPlayerIndex) {
            playerIndex = aPlayerIndex;
        }

        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            // Null data means no image was produced: nothing is saved, isTaked stays false and the
            // camera is not hidden.
            if (data != null) {
                try {
                    // Scaling runs on the camera callback thread; only the PNG encode and file
                    // write move to the worker thread below.
                    Bitmap bitmap = CameraUtils.genAvatar(data,
                            AVATAR_SIZE);
                    new Thread(new Runnable() { // 异步线程处理

                        @Override
                        public void run() {
                            try {
                                // For example, session 1000 and player 2 give
                                // files/spy/avatars/1000/2.png.
                                File pictureFileDir = new File(mContext.getFilesDir(), "spy/avatars/" + curTimeMillis);
                                if (!pictureFileDir.exists()
                                        && !pictureFileDir.mkdirs()) {
                                    JLog.d("Can't create directory to save image.");
                                    JLog.d("Create dir failed...");
                                    return;
                                }

                                String photoFile = playerIndex
                                        + ".png";
                                String filename = pictureFileDir
                                        .getPath()
                                        + File.separator
                                        + photoFile;
                                File pictureFile = new File(filename);
                                BufferedOutputStream bos = new BufferedOutputStream(
                                        new FileOutputStream(
                                                pictureFile));
                                long start = System.currentTimeMillis();
                                bitmap.compress(
                                        Bitmap.CompressFormat.PNG, 80,
                                        bos);
                                JLog.d("compress:"
                                        + (System.currentTimeMillis() - start)
                                );
                                bos.flush();
                                bos.close();

                                JLog.d("保存的头像文件名：" + filename);


                            } catch (Exception e) {
                                JLog.e("killer onPictureTaken exception",
                                        e);
                            } finally {
                                // Set in finally so isTakenPhoto turns true even when directory
                                // creation or writing fails.
                                isTaked = true;
                            }
                        }
                    }).start();

                    // The preview stops after takePicture, so it is restarted for the next
                    // capture.
                    camera.startPreview();
                } catch (Exception e) {
                } catch (OutOfMemoryError e) {
                    JLog.d("OutofMemory error");
                    System.gc();
                } finally {
                    // Runs on the callback thread, so the hide request can be queued before the
                    // worker thread has finished writing the file.
                    mPlayerIndex++;
                    hideCamera();
                }
            } else {
                JLog.i("take picture fail!");
            }
        }

        public void setIndex(final int index) {
            playerIndex = index;
        }
    }

    public static void hideCamera() {
        mHandler.sendEmptyMessage(HIDE_CAMERA_PREVIEW);
    }

    /**
     * Builds the path of the given player's PNG in the session directory with the largest numeric
     * name, without checking that the file exists. Returns null if spy/avatars does not exist.
     * Example: with directories 1000 and 2000 and player "3", the path ends in
     * spy/avatars/2000/3.png.
     */
    public static String getAvatarPath(String playerIndex) {
        File fileDir = mContext.getFilesDir();
        File fileAvarat = new File(fileDir, "spy/avatars/");
        File[] tmpFiles = fileAvarat.listFiles();

        if (tmpFiles == null) {
            return null;
        }

        JLog.d(fileAvarat.getPath() + "");

        int length = tmpFiles.length;
        JLog.d(length + "");
        // Starts at 0, so an empty avatars directory yields a path under directory 0.
        long tmpdirname = 0;
        for (int i = 0; i < length; i++) {
            String strName = tmpFiles[i].getName();
            // Every entry under spy/avatars must have a name that parses as a long; otherwise
            // NumberFormatException escapes this method.
            long lName = Long.parseLong(strName);

            if (tmpdirname < lName) {
                tmpdirname = lName;
            }
        }

        String strForPlayerIndex = fileAvarat.getPath() + File.separator + tmpdirname + File.separator + Integer.parseInt(playerIndex) + ".png";
        JLog.d("获取到的头像的路径：" + strForPlayerIndex);
        return strForPlayerIndex;
    }

    /**
     * 按采样率解码头像，防止运行时候产生OOM异常
     */
    public static Bitmap getAvatar(int playerIndex, int maxSize) {

        // Decodes the newest session's avatar for playerIndex as a maxSize-by-maxSize bitmap.
        // Returns null if spy/avatars is absent or the file cannot be decoded.
        final File fileDir = mContext.getFilesDir();
        final File fileAvarat = new File(fileDir, "spy/avatars/");
        final File[] tmpFiles = fileAvarat.listFiles();

        if (tmpFiles == null) {
            return null;
        }

        // 获取到时间戳为文件名最大的
        int length = tmpFiles.length;
        long tmpdirname = 0;
        for (int i = 0; i < length; i++) {
            String strName = tmpFiles[i].getName();
            long lName = Long.parseLong(strName);

            if (tmpdirname < lName) {
                tmpdirname = lName;
            }

        }
        final File file = new File(mContext.getFilesDir(), "spy/avatars/" + tmpdirname
                + File.separator + playerIndex + ".png");


        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only the image bounds, so the sample size can be chosen without
            // allocating pixels.
            opts.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(file.getPath(), opts);
            opts.inJustDecodeBounds = false;

            // Integer ratio of width to maxSize. A 1040-pixel-wide file with maxSize 260 decodes
            // at 1/4 size. Widths below maxSize give 0, which is raised to 1 (full size).
            int tmpCount = opts.outWidth / maxSize;
            if (tmpCount <= 0) tmpCount = 1;
            opts.inSampleSize = tmpCount;

            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
            if (bitmap == null) {
                return null;
            }
            // Forces a square result, so non-square images are stretched.
            Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, maxSize, maxSize, true);
            //如果src == dst 那么最前和最后的bitmap相同，那么这个时候不能对前面的bitmap进行recycle否则会出问题
            if (scaleBitmap != bitmap) {
                bitmap.recycle();
            }
            return scaleBitmap;
        } catch (Exception e) {
            JLog.e("getAvatar exception:", e);
            return null;
        }


    }

    /**
     * Callback pair for showing a preview view and hiding it.
     */
    public interface OnCameraPreviewListener {
        void show(View view);

        void hide();
    }

}
