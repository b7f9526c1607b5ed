/*
 * Checks that avatar photos from the front camera land as non-empty files, first through PhotoShop
 * for the spy game and then through PhotoShop_killer and its dialog for the killer game. Each test
 * starts with camera 0 registered as front-facing and a freshly started host, whose files
 * directory is the root of the avatar paths. The killer test registers four Lua function ids, 1 to
 * 4, and compares ShadowLuaBridge.calls as it grows, so the order of the clicks decides the
 * expected string.
 */
package com.garrevik.juhuiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.garrevik.utils.LuaFuncReg;
import com.garrevik.utils.PhotoShop;
import com.garrevik.utils.PhotoShop_killer;
import com.garrevik.view.ConfirmDialogKiller;
import com.garrevik.view.PhotoDialogKiller;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** The spy and killer games' avatar photos, taken from Lua through the front camera (its picture from ShadowJpegCamera, its surface from ShadowWindowSurfaceView). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLuaBridge.class, instrumentedPackages = "org.cocos2dx.lib")
public class PhotoShopTest {
    /**
     * Started anew before each test by JuhuiwanTest.start(); its getFilesDir() is the root of the
     * spy/avatars and killer/avatars paths checked below.
     */
    private Juhuiwan host;

    @Before
    public void frontCamera() {
        // The camera and the camera feature are set up before the host starts.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        host = JuhuiwanTest.start();
    }

    /**
     * Polls done up to 500 times, 10 ms apart, so it waits about 5 s at most; a timeout does not
     * fail here, the caller's next assertion does, and the final idle runs whatever the camera
     * thread posted to the main looper.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void spyPhotoIsSavedUnderItsFolder() throws Exception {
        PhotoShop.initCamera();
        PhotoShop.showCameraPreview();
        // The preview is shown through work posted to the main looper, so it only counts as opened
        // after this idle.
        ShadowLooper.idleMainLooper();
        assertTrue(PhotoShop.isOpened());
        // "2" is the key that getAvatarPath resolves to the saved file below.
        PhotoShop.takePhoto("2");
        waitFor(PhotoShop::isTakenPhoto);
        assertTrue(new File(PhotoShop.getAvatarPath("2")).length() > 0);
        assertTrue(PhotoShop.getAvatarPath("2").startsWith(new File(host.getFilesDir(), "spy/avatars").getPath()));
        assertTrue(PhotoShop.isHiden());
    }

    @Test
    public void killerPhotoDialogTalksToLua() throws Exception {
        LuaFuncReg.registerLuaFunc("KillerGameView:getCameraStatus", 1);
        LuaFuncReg.registerLuaFunc("KillerGameView:takePhoto", 2);
        LuaFuncReg.registerLuaFunc("backActionBtnKiller", 3);
        LuaFuncReg.registerLuaFunc("defaultBtnKiller", 4);
        PhotoShop_killer.showCameraPreview();
        ShadowLooper.idleMainLooper();
        PhotoDialogKiller dialog = (PhotoDialogKiller) ShadowDialog.getLatestDialog();
        // Giving the dialog focus queries the camera status through function 1, which then gets
        // "1" and is released.
        dialog.onWindowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        assertEquals("[1:1, release:1]", ShadowLuaBridge.calls.toString());

        dialog.findViewById(R.id.image_photo).performClick();
        ShadowLooper.idleMainLooper();
        // "1700" becomes a folder and "3" the file name, giving killer/avatars/1700/3.png.
        PhotoShop_killer.takePhoto("3", "1700");
        waitFor(() -> !PhotoShop_killer.isCameraOn());
        assertTrue(new File(host.getFilesDir(), "killer/avatars/1700/3.png").length() > 0);
        assertEquals(new File(host.getFilesDir(), "killer/avatars/1700/3.png").getPath(), PhotoShop_killer.getAvatarPath("3"));

        // Back opens a ConfirmDialogKiller, and confirming it leads to the later call to function
        // 3; choosing the default leads to the call to function 4.
        dialog.findViewById(R.id.back).performClick();
        ShadowLooper.idleMainLooper();
        ConfirmDialogKiller confirm = (ConfirmDialogKiller) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        dialog.findViewById(R.id.image_choose_default).performClick();
        ShadowLooper.idleMainLooper();
        // The tail adds, in order, function 2 with an empty value, function 3 with "6" and
        // function 4 with "5".
        assertEquals("[1:1, release:1, 2:, 3:6, 4:5]", ShadowLuaBridge.calls.toString());
    }
}
