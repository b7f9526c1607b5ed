package com.garrevik.juhuiwan;

import android.graphics.Bitmap;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/** Stands in for the device camera's picture (Robolectric's Camera hands an empty array, which decodes to nothing): the JPEG callback gets a real JPEG of the picture size. */
@Implements(Camera.class)
public class ShadowJpegCamera extends ShadowCamera {
    @RealObject
    private Camera camera;

    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        super.takePicture(shutter, raw, null);
        if (jpeg != null) {
            Camera.Size size = getParameters().getPictureSize();
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            Bitmap.createBitmap(size.width, size.height, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, picture);
            jpeg.onPictureTaken(picture.toByteArray(), camera);
        }
    }
}
