/*
 * Starts a picker, camera or crop activity for a script, and when the host forwards the result,
 * turns it into file paths for the script's callback. mCallback, mRatioX and mRatioY hold the
 * pending request between the launch and onActivityResult. answer hands the value to
 * LuaBridgerManager and clears the callback, so each request is answered at most once. A scaled
 * pick chains into a crop, whose bitmap is then saved like a camera picture.
 */
package com.garrevik.juhuiwan.lua;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.garrevik.lua.helpers.LuaGalleryHelper;
import com.garrevik.lua.libBridgers.LuaBridgerManager;
import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Pictures for the scripts: the image picker (one or several), the picker followed by a crop to
 * ratioX:ratioY, or the camera (its picture, or the crop, is saved under files/). The host hands its activity results to onActivityResult; the
 * picture paths (comma-separated) go to the callback, "" when the user backs out.
 */
public class LuaGalleryHelperImpl implements LuaGalleryHelper {

    public static final int REQUEST_PICK = 201;
    public static final int REQUEST_CAMERA = 202;
    public static final int REQUEST_CROP = 203;

    private final Activity mActivity;
    /**
     * -1 means no script is waiting; any other value identifies the script function passed to
     * LuaBridgerManager.callLuaFunc.
     */
    private int mCallback = -1;
    /**
     * When both ratios are above zero, a pick goes through the crop step. The plain pickers set
     * them to 0, while the camera picker leaves them unchanged, which its result path never reads.
     */
    private int mRatioX;
    private int mRatioY;

    public LuaGalleryHelperImpl(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void openPhotoPicker(int callback) {
        pick(1, 0, 0, callback);
    }

    @Override
    public void openPhotoPickerMulti(int maxCount, int callback) {
        pick(maxCount, 0, 0, callback);
    }

    @Override
    public void openPhotoPickerScale(int ratioX, int ratioY, int callback) {
        pick(1, ratioX, ratioY, callback);
    }

    @Override
    public void openCameraPicker(int callback) {
        mCallback = callback;
        mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    public void closeGallery() {
        // Finishes any of the three activities this helper may have started; the pending callback
        // is not answered here.
        mActivity.finishActivity(REQUEST_PICK);
        mActivity.finishActivity(REQUEST_CAMERA);
        mActivity.finishActivity(REQUEST_CROP);
    }

    private void pick(int maxCount, int ratioX, int ratioY, int callback) {
        mCallback = callback;
        mRatioX = ratioX;
        mRatioY = ratioY;
        Config config = new Config();
        // The selection limit comes from the caller: 1 for single and scaled picks, maxCount for
        // multi.
        config.setSelectionLimit(maxCount);
        ImagePickerActivity.setConfig(config);
        mActivity.startActivityForResult(new Intent(mActivity, ImagePickerActivity.class), REQUEST_PICK);
    }

    /**
     * Returns false for results that are not this helper's.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAMERA && requestCode != REQUEST_CROP) {
            return false;
        }
        // A non-OK result answers "". When nothing is pending, answer skips the call because
        // mCallback is already -1.
        if (resultCode != Activity.RESULT_OK || mCallback == -1) {
            answer("");
            return true;
        }
        switch (requestCode) {
            case REQUEST_PICK:
                ArrayList<Uri> uris = data.getParcelableArrayListExtra("image_uris");
                // With a ratio set, only the first picked picture is cropped and the answer waits
                // for the crop result. An empty pick falls through to the loop and answers "".
                if (mRatioX > 0 && mRatioY > 0 && !uris.isEmpty()) {
                    crop(uris.get(0));
                    break;
                }
                StringBuilder paths = new StringBuilder();
                for (int i = 0; i < uris.size(); i++) {
                    // Commas go only between entries, so two pictures give "p1,p2". A picture that
                    // failed to copy adds an empty item.
                    if (paths.length() > 0) paths.append(',');
                    paths.append(toFilePath(uris.get(i), i));
                }
                answer(paths.toString());
                break;
            case REQUEST_CAMERA:
            case REQUEST_CROP:
                // Camera and crop both return a bitmap in the "data" extra, written as PNG
                // (quality 100 has no effect for PNG) under a time-stamped name. If no bitmap came
                // back, compress throws and the catch answers "".
                Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().getParcelable("data");
                File file = new File(mActivity.getFilesDir(), "gallery_" + System.currentTimeMillis() + ".png");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } finally {
                        out.close();
                    }
                    answer(file.getPath());
                } catch (Exception e) {
                    answer("");
                }
                break;
        }
        return true;
    }

    /**
     * A picked content:// picture is copied under files/ so the script gets a file path.
     */
    private String toFilePath(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The timestamp plus the list index keeps names distinct when several pictures are copied
        // in the same millisecond.
        File file = new File(mActivity.getFilesDir(), "gallery_" + System.currentTimeMillis() + "_" + index);
        try {
            InputStream in = mActivity.getContentResolver().openInputStream(uri);
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // Copies until read returns -1 at the end of the stream. Any failure yields "" for
            // this entry instead of failing the whole answer.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            return file.getPath();
        } catch (Exception e) {
            return "";
        }
    }

    private void crop(Uri uri) {
        // The crop intent asks the cropping activity to crop at the given aspect ratio and return
        // the bitmap itself in the result extras, because return-data is true.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", mRatioX);
        intent.putExtra("aspectY", mRatioY);
        intent.putExtra("return-data", true);
        mActivity.startActivityForResult(intent, REQUEST_CROP);
    }

    private void answer(String value) {
        // The callback is cleared before the script is called, so a later result for the same
        // request finds -1 and nothing is delivered twice.
        int callback = mCallback;
        mCallback = -1;
        if (callback != -1) {
            LuaBridgerManager.callLuaFunc(callback, value);
        }
    }
}
