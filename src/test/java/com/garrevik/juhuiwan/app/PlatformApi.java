package com.garrevik.juhuiwan.app;

import static org.junit.Assert.fail;

import com.garrevik.juhuiwan.app.network.ApiManager;
import com.garrevik.juhuiwan.platformapi.PlatformApiServer;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Test helper: the platform API replacement for a test class, and waiting for the app's io work. */
public final class PlatformApi {

    private PlatformApi() {
    }

    public static PlatformApiServer start() throws Exception {
        PlatformApiServer server = PlatformApiServer.fromResource("/platform-data.json");
        String base = server.start();
        System.setProperty("jhw.api.url", base);
        System.setProperty("umeng.onlineconfig.url", base + "/umeng/onlineconfig");
        // ApiManager keeps the clients of the first application in this JVM: build them anew for this server.
        Field instance = ApiManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        return server;
    }

    /** Runs the main looper until the condition holds (io threads post their results to it). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }
}
