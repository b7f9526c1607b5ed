/*
 * Checks the Lua host activity when it is started through the game-centre route. It covers the
 * LuaBridgerManager wiring done in onCreate, the start log row, accelerometer shake handling and
 * the avatar pick-and-crop flow. ShadowLuaBridge records each call into Lua as "handle:argument"
 * in a static list, and LuaFuncReg binds names to handles. Tests therefore register a name,
 * trigger the host and compare the list. start() is also used by the bridge test classes, and it
 * clears the list first so each test sees only calls made after its own start.
 */
package com.garrevik.juhuiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;

import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.bo.JeroMQBO;
import com.garrevik.juhuiwan.gamecenter.GameDataHelper;
import com.garrevik.juhuiwan.gamecenter.events.OpenGameEvent;
import com.garrevik.juhuiwan.object.StaLogEntity;
import com.garrevik.lua.libBridgers.LuaBridgerManager;
import com.garrevik.utils.LuaFuncReg;
import com.garrevik.utils.UserAvatarAdmin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

/** The Lua host, started as the inner-game route starts it, and the set-up its onCreate does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLuaBridge.class, instrumentedPackages = "org.cocos2dx.lib")
public class JuhuiwanTest {

    /** Opens an inner game as the game centre does (GameDataHelper.OpenGames) and starts the host it asks for. */
    public static Juhuiwan start() {
        // The call list is static and outlives a test, so it is emptied before the host starts.
        ShadowLuaBridge.calls.clear();
        // A bare Activity is the context OpenGames starts from, and its shadow captures the intent
        // the game centre sends.
        Activity gameCentre = Robolectric.buildActivity(Activity.class).setup().get();
        OpenGameEvent event = new OpenGameEvent();
        event.what = OpenGameEvent.OPEN;
        event.type = GameDataHelper.TYPE_INNER;
        event.gameId = "dice";
        // An inner game with id "dice" makes OpenGames start the host. That same intent is then
        // passed to the host's build, so the host sees the extras the game centre set.
        JHWApplication.getInstance().getGameDataHelper().OpenGames(gameCentre, event);
        Intent intent = shadowOf(gameCentre).getNextStartedActivity();
        return Robolectric.buildActivity(Juhuiwan.class, intent).setup().get();
    }

    @Test
    public void hostSetsUpBothBridgesAndLogsItsStart() throws Exception {
        Juhuiwan host = start();
        LuaBridgerManager manager = LuaBridgerManager.getInstance();
        assertNotNull(manager.getGalleryHelper());
        assertNotNull(manager.getPayHelper());
        assertEquals(host.getRootView(), manager.getRootLayout());
        assertEquals("1.0", LuaBridgerManager.getVersionName());
        // Deletes logged rows until none remain. The outer loop repeats in case getStaLogArr
        // returns only some of the rows at a time.
        while (JeroMQBO.getTotalLogs(host) > 0) {
            for (StaLogEntity row : JeroMQBO.getStaLogArr(host)) {
                JeroMQBO.deleteStaLog(host, row.id);
            }
        }
        // Starting again on an empty log must add exactly one row.
        start();
        assertEquals(1, JeroMQBO.getTotalLogs(host));
        // The row's binary payload is UTF-8 JSON that carries the device id.
        JSONObject log = new JSONObject(new String(JeroMQBO.getStaLogArr(host).get(0).binary, "UTF-8"));
        assertEquals(com.garrevik.utils.TCDevice.getOpenUDID(), log.getString("device_id"));
    }

    @Test
    public void shakeCallsTheDiceCup() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sm);
        // The accelerometer must be added before the host starts, so the host has a sensor to
        // listen to.
        shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        start();
        // Binds handle 11 to the name the host calls on a shake.
        LuaFuncReg.registerLuaFunc("ShaiziWaveView:shakeCup", 11);
        // A resting reading followed 500 ms later by a small change produces no call. A large
        // change 100 ms after that produces one call, with an empty argument.
        shadow.sendSensorEventToListeners(event(0f, 0f, 9.8f));
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        shadow.sendSensorEventToListeners(event(0.5f, 0f, 9.8f));
        assertTrue(ShadowLuaBridge.calls.isEmpty());
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        shadow.sendSensorEventToListeners(event(30f, 30f, 9.8f));
        assertEquals("[11:]", ShadowLuaBridge.calls.toString());
    }

    @Test
    public void pausedHostStopsTheShakeSensorUntilItResumes() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sm);
        shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Juhuiwan host = start();
        // Pausing must remove the shake listener, and resuming must register exactly one again
        // rather than adding a second copy.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(host);
        assertTrue(shadow.getListeners().isEmpty());
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(host);
        assertEquals(1, shadow.getListeners().size());
    }

    /**
     * Builds an accelerometer reading with the given x, y and z values, in that order.
     */
    private static SensorEvent event(float x, float y, float z) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, y, z}).build();
    }

    @Test
    public void avatarIsPickedCroppedAndSaved() {
        Juhuiwan host = start();
        ShadowActivity shadow = shadowOf(host);
        LuaFuncReg.registerLuaFunc("setAvatarReturn", 12);
        UserAvatarAdmin.openLocalPic();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked image URI must reach the crop request unchanged.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UserAvatarAdmin.REQUEST_CROP, crop.requestCode);
        assertEquals(Uri.parse("content://media/external/images/media/7"), crop.intent.getData());
        // The crop result carries the bitmap in the "data" extra. The host writes it to avatar.png
        // in its files directory and passes that path to handle 12.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        File avatar = new File(host.getFilesDir(), "avatar.png");
        assertTrue(avatar.length() > 0);
        assertEquals("[12:" + avatar.getPath() + "]", ShadowLuaBridge.calls.toString());
    }
}
