/*
 * Starts local servers and points the code at them through system properties, then opens the first
 * activity. The start loop advances the main looper 100 ms at a time. Activities the app starts go
 * on a stack of controllers. When the front one finishes it is destroyed and the one below is
 * brought back. The loop ends when the stack empties or time runs out.
 */
package com.garrevik.juhuiwan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.ads.server.AdServer;
import com.garrevik.juhuiwan.oldserver.OldServer;
import com.garrevik.juhuiwan.platformapi.PlatformApiServer;
import com.rennovio.sdk.CryptoUtils;
import com.rennovio.server.RewardServer;

import tv.miroro.server.LiveApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's start on Robolectric (not a test: a plain {@code mvn test} skips it, see README).
 * Starts the manifest's MAIN/LAUNCHER activity, or the one named by {@code -Dlaunch.activity} with the extras of
 * {@code -Dlaunch.extras=key=value,...} (an {@code appInfo} extra, the ads SDK's ad, becomes an ad of the ad server
 * stand-in with that title), as {@code am start -n} would, with the stand-in servers started and the
 * code pointed at them; runs the main looper with its delayed messages for {@code -Dlaunch.seconds} (default 10),
 * follows every activity the app starts, prints each one that comes to the front with the texts of its visible
 * views and writes a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * The head is the front activity, and push, peek and pop all work at the head.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Numbers the PNG files in the order screens came to the front.
     */
    private int screens;
    private final AdServer adServer = new AdServer();

    /** The platform API replacement, set up before the application builds its API clients. */
    @BeforeClass
    public static void startServers() throws Exception {
        String platformApi = PlatformApiServer.fromResource("/platform-data.json").start();
        System.setProperty("jhw.api.url", platformApi);
        System.setProperty("umeng.onlineconfig.url", platformApi + "/umeng/onlineconfig");
        LiveApiServer.start();
    }

    @Test
    public void start() throws Exception {
        // The default of 10 s is 10000 ms, which is 100 loop rounds.
        long millis = TimeUnit.SECONDS.toMillis(Long.getLong("launch.seconds", 10));
        new OldServer(0).start();
        for (String dice : new String[] {"dice.hotspot.host", "dice.bind", "dice.broadcast"}) {
            // Points all three properties at the loopback address.
            System.setProperty(dice, "127.0.0.1");
        }
        System.setProperty("rennovio.server", new RewardServer(CryptoUtils.encode("SIGN_KEY_PLACEHOLDER")).start());
        adServer.start();
        addCameras();
        // Runs after adServer.start, because an appInfo extra creates its ad on that server.
        open(firstIntent());
        for (long t = 0; t < millis; t += 100) {
            // Runs main-looper tasks due within the next 100 ms, delayed ones included. The short
            // sleep gives background threads time to post their results.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
            Intent next;
            // Drains every intent started since the last round, in start order.
            while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents with no component, or naming a class that is missing or not an Activity,
                // are only printed.
                if (next.getComponent() != null && isActivity(next.getComponent().getClassName())) {
                    open(next);
                } else {
                    System.out.println("[launcher] started elsewhere: " + next);
                }
            }
            ActivityController<? extends Activity> front = stack.peek();
            // Checks only the front activity each round. A finishing activity lower down waits
            // until it reaches the front.
            if (front != null && front.get().isFinishing()) {
                System.out.println("[launcher] finished: " + front.get().getClass().getName());
                stack.pop().pause().stop().destroy();
                if (stack.isEmpty()) {
                    break;
                }
                // The activity below was paused and stopped in open, so it is restarted, resumed
                // and shown again.
                show(stack.peek().restart().resume().visible());
            }
        }
    }

    /** The device has a back and a front camera. */
    static void addCameras() {
        // Makes the package manager report a camera, alongside the two camera infos below.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            // Each facing constant is used as its camera's id.
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    private Intent firstIntent() {
        String name = System.getProperty("launch.activity");
        Intent intent;
        // An empty property counts as unset and falls back to the launcher activity.
        if (name != null && !name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN);
            // The name must be the activity's full class name in the app's package.
            intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest; name one: -Dlaunch.activity=");
            }
            // If several activities match, the first one found is used.
            intent.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        }
        String extras = System.getProperty("launch.extras", "");
        // Splits "a=1,b=2" into a="1" and b="2". Pairs without '=' or starting with '=' are
        // skipped, and values cannot contain commas. An empty property yields one empty pair and
        // adds nothing.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.startsWith("appInfo=")) {
                // The text after "appInfo=" becomes both the ad's title and its description, with
                // a fixed package name.
                intent.putExtra("appInfo", adServer.ad(pair.substring(eq + 1), "com.example.ad", pair.substring(eq + 1)));
            } else if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        // A launch from outside an activity needs a new task, as a start from the shell would.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static boolean isActivity(String name) {
        try {
            // Loads the class, so a name that is not on the classpath simply counts as not an
            // activity.
            return Activity.class.isAssignableFrom(Class.forName(name));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            // The previous front activity is paused and stopped before the new one is created, as
            // when it goes to the background.
            stack.peek().pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(controller);
        // setup takes the activity through create, start, resume and visible before it is shown.
        show(controller.setup());
    }

    private void show(ActivityController<? extends Activity> controller) throws Exception {
        // Runs pending posted work, such as layout and UI updates, before texts are read and the
        // screen is drawn.
        ShadowLooper.idleMainLooper();
        Activity activity = controller.get();
        System.out.println("[launcher] front: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("[launcher]   texts:" + texts);
        // A root with no size has not been laid out, and createBitmap rejects a zero size, so no
        // PNG is written.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Fills with white so areas the views leave transparent show white in the PNG.
            bitmap.eraseColor(Color.WHITE);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // Produces names like "03-SplashActivity.png". The counter goes up only when a file is
            // written.
            File png = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[launcher]   screen: " + png.getPath());
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Collects texts depth-first in child order, each in brackets, and leaves out empty ones.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
