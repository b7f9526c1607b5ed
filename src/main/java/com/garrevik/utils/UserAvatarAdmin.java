/*
 * Lets scripts set the user's avatar: openLocalPic or openCamera raises the openLocalPic flag and
 * starts a picker or the camera, a camera result goes through handleCameraData into
 * startPhotoZoom, and the cropped result reaches updateUserIcon. updateUserIcon writes the bitmap
 * into the app's files directory and passes the file path to the Lua callback. init must run
 * first, since every step starts activities through the stored activity, and the static fields
 * hold one flow at a time.
 */
package com.garrevik.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.garrevik.lua.helpers.LuaUserHelper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The user's avatar for the scripts: a picture from the gallery (request 1) or the camera
 * (request 3) is cropped square (request 4), saved as files/avatar.png, and its path goes to the
 * Lua function "setAvatarReturn". Juhuiwan.onActivityResult hands the results back here while
 * isOpenLocalPic() is true.
 */
public class UserAvatarAdmin implements LuaUserHelper {

    public static final int REQUEST_PICK = 1;
    public static final int REQUEST_CAMERA = 3;
    public static final int REQUEST_CROP = 4;
    private static final int AVATAR_SIZE = 200;

    /**
     * Set by init; every starter method and the file write use it, so they throw a
     * NullPointerException if init has not run.
     */
    private static Activity mContext;
    /**
     * True from the start of a pick or camera shot until updateUserIcon clears it.
     */
    private static boolean openLocalPic = false;
    private static Uri cameraUri;

    public static void init(Activity activity) {
        mContext = activity;
    }

    public static boolean isOpenLocalPic() {
        return openLocalPic;
    }

    public static void openLocalPic() {
        openLocalPic = true;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mContext.startActivityForResult(intent, REQUEST_PICK);
    }

    public static void openCamera() {
        openLocalPic = true;
        // An empty MediaStore row is inserted so the camera writes its full-size picture to that
        // Uri; the field keeps the Uri until handleCameraData crops it.
        cameraUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        mContext.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Crops a 1:1 square scaled to 200 by 200 pixels; return-data asks for the bitmap itself
        // in the result's "data" extra, which updateUserIcon reads.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", AVATAR_SIZE);
        intent.putExtra("outputY", AVATAR_SIZE);
        intent.putExtra("return-data", true);
        mContext.startActivityForResult(intent, REQUEST_CROP);
    }

    public static void handleCameraData() {
        startPhotoZoom(cameraUri);
    }

    public static void updateUserIcon(Intent data) {
        // Cleared first, so the flag ends even when the result carries no picture.
        openLocalPic = false;
        Bitmap photo = data.getExtras() == null ? null : (Bitmap) data.getExtras().getParcelable("data");
        if (photo == null) {
            return;
        }
        // Uses the same file every time, so each new avatar overwrites the previous one.
        File avatar = new File(mContext.getFilesDir(), "avatar.png");
        try {
            FileOutputStream out = new FileOutputStream(avatar);
            // PNG is lossless, so the quality value 100 has no effect; the Lua callback gets the
            // path only after the stream is closed, and a failure is logged without calling it.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            LuaFuncReg.executeLuaFunction("setAvatarReturn", avatar.getPath());
        } catch (Exception e) {
            JLog.e("updateUserIcon", e);
        }
    }
}
