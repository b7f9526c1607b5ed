/*
 * Drives the push bridge that Lua scripts call against a local platform API server, started once
 * for the class and stopped after it. The test logs a user in, registers script callback 71, then
 * fetches and deletes messages, idling the main looper after each call until the shadowed Lua
 * bridge has recorded one more reply.
 */
package com.garrevik.juhuiwan.app;

import static org.junit.Assert.assertEquals;

import com.garrevik.juhuiwan.JuhuiwanTest;
import com.garrevik.juhuiwan.ShadowLuaBridge;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;
import com.garrevik.lua.libBridgers.LuaPushBridger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.garrevik.juhuiwan.platformapi.PlatformApiServer;

/** The new bridge's push calls from a Lua game reach the platform's message API and answer the script. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLuaBridge.class, instrumentedPackages = "org.cocos2dx.lib")
public class LuaPushBridgerTest {
    private static PlatformApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformApi.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void gameMessagesAnswerTheScript() throws Exception {
        JuhuiwanTest.start();
        UserCenterManager.getInstance().getUserData().login("13800000000", "123456", "86");
        PlatformApi.idleUntil(() -> UserCenterManager.getInstance().getUserData().isLogined());
        LuaPushBridger.registerCallback(71);
        LuaPushBridger.fetchMessages("dice");
        // The wait is on the reply count rather than a fixed time, so the delete starts only after
        // the fetch has answered and the two replies are recorded in order.
        PlatformApi.idleUntil(() -> ShadowLuaBridge.calls.size() == 1);
        LuaPushBridger.deleteMessage("nope");
        PlatformApi.idleUntil(() -> ShadowLuaBridge.calls.size() == 2);
        assertEquals("[71:return {}, 71:failed]", ShadowLuaBridge.calls.toString());
    }
}
