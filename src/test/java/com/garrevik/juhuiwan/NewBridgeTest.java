/*
 * Calls the static Lua*Bridger entry points directly, as Lua would, against a host started in
 * @Before through JuhuiwanTest.start. It then checks what reached Android: started activities,
 * wifi state, the event bus and layout changes. It also checks what was sent back through
 * ShadowLuaBridge as "handle:argument" strings. Results that arrive as activity results are fed in
 * with receiveResult on the host's shadow. Bus traffic is caught by registering a BusEvents
 * subscriber only around the call under test.
 */
package com.garrevik.juhuiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.chat.events.ImOfflineMessageEvent;
import com.garrevik.juhuiwan.chat.events.InputBottomBarTextEvent;
import com.garrevik.juhuiwan.chat.ui.ChatActivity;
import com.garrevik.juhuiwan.lua.LuaGalleryHelperImpl;
import com.garrevik.juhuiwan.socialsdk.SocialApiEvent;
import com.garrevik.lua.libBridgers.LuaBridgerKeyBoard;
import com.garrevik.lua.libBridgers.LuaChatBridger;
import com.garrevik.lua.libBridgers.LuaCommunityBridger;
import com.garrevik.lua.libBridgers.LuaGalleryBridger;
import com.garrevik.lua.libBridgers.LuaNetworkBridger;
import com.garrevik.lua.libBridgers.LuaPayBridger;
import com.garrevik.lua.libBridgers.LuaRecordBridger;
import com.gun0912.tedpicker.ImagePickerActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The new bridge: each Lua*Bridger call reaches the helper the host gave LuaBridgerManager and answers through callLuaFunc. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLuaBridge.class, instrumentedPackages = "org.cocos2dx.lib")
public class NewBridgeTest {
    /**
     * The host is built fresh for each test, and the bridges reach it through LuaBridgerManager
     * rather than through this field.
     */
    private Juhuiwan host;

    @Before
    public void startHost() {
        host = JuhuiwanTest.start();
    }

    @Test
    public void galleryPicksPictures() {
        // The request must go to the image picker with the gallery helper's request code, and
        // handle 21 later receives the picked paths.
        LuaGalleryBridger.openPhotoPickerMulti(3, 21);
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(LuaGalleryHelperImpl.REQUEST_PICK, pick.requestCode);
        // Two URIs under "image_uris" are answered as their paths, joined with a comma and no
        // space.
        Intent picked = new Intent().putParcelableArrayListExtra("image_uris",
                new ArrayList<>(Arrays.asList(Uri.parse("file:///sdcard/a.png"), Uri.parse("file:///sdcard/b.png"))));
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        LuaGalleryBridger.openCamera(22);
        // A cancelled camera still answers its handle, with an empty argument.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("[21:/sdcard/a.png,/sdcard/b.png, 22:]", ShadowLuaBridge.calls.toString());
    }

    @Test
    public void networkAnswersWifiState() {
        WifiManager wifi = (WifiManager) host.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is set in quotes, and handle 31 must receive it without them.
        shadowOf(info).setSSID("\"dice-room\"");
        shadowOf(wifi).setConnectionInfo(info);
        LuaNetworkBridger.getWifiSSID(31);
        assertEquals("[31:dice-room]", ShadowLuaBridge.calls.toString());
        // closeWifi and openWifi change the state that isWifiEnabled reads back.
        LuaNetworkBridger.closeWifi();
        assertEquals(false, LuaNetworkBridger.isWifiEnabled());
        LuaNetworkBridger.openWifi();
        assertEquals(true, LuaNetworkBridger.isWifiEnabled());
    }

    @Test
    public void payAnswersTheChannelAndTheUnpaidResult() {
        LuaPayBridger.pingChannel(1, 41);
        LuaPayBridger.pingCharge("600", 42);
        // The pay answers are recorded only once the main looper has run.
        ShadowLooper.idleMainLooper();
        assertEquals("[41:wx, 42:cancel]", ShadowLuaBridge.calls.toString());
    }

    @Test
    public void recordAnswersTheFile() {
        File dir = new File(host.getFilesDir(), "voice");
        LuaRecordBridger.startRecord(dir.getPath(), 51);
        LuaRecordBridger.finishRecord();
        String call = ShadowLuaBridge.calls.get(0);
        // The recorded file must sit directly in the given folder with an .amr suffix, and the
        // call string itself serves as the failure message.
        assertTrue(call, call.startsWith("51:" + dir.getPath() + "/") && call.endsWith(".amr"));
    }

    /**
     * Collects share and chat-text events in arrival order, for whichever calls run while it is
     * registered.
     */
    public static class BusEvents {
        final java.util.List<Object> events = new ArrayList<>();

        @Subscribe
        public void onShare(SocialApiEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onChatText(InputBottomBarTextEvent event) {
            events.add(event);
        }
    }

    @Test
    public void chatOpensTheChatScreenAndTalksToIt() {
        LuaChatBridger.startChat("room1", "10002", 81);
        // startChat opens ChatActivity for a result, with the room name, friend id and callback
        // handle as extras.
        Intent chat = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10002", chat.getStringExtra(ChatActivity.INTENT_EXTRA_FRIEND_ID));
        assertEquals("room1", chat.getStringExtra(ChatActivity.INTENT_EXTRA_CHAT_NAME));
        assertEquals(81, chat.getIntExtra(ChatActivity.INTENT_EXTRA_CHAT_CALLBACK, -1));

        // sendMessage tags its event with the current conversation id, so one is set first.
        JHWApplication.getInstance().getAppComponent().chatManager().setCurrentConvId("conv1");
        BusEvents bus = new BusEvents();
        BusProvider.getBus().register(bus);
        LuaChatBridger.sendMessage(1, "hi");
        BusProvider.getBus().unregister(bus);
        InputBottomBarTextEvent text = (InputBottomBarTextEvent) bus.events.get(0);
        assertEquals("hi", text.sendContent);
        assertEquals("conv1", text.tag);

        // Once handle 82 is registered, an offline-message event posted on the bus is forwarded
        // with its unread count.
        LuaChatBridger.regOfflineCallback(82);
        ImOfflineMessageEvent offline = new ImOfflineMessageEvent();
        offline.unreadCount = 2;
        BusProvider.getBus().post(offline);
        assertEquals("[82:2]", ShadowLuaBridge.calls.toString());
        assertEquals("0", LuaChatBridger.getAllUnreadMessage());
    }

    @Test
    public void communitySharesThroughTheSocialHelpers() {
        BusEvents share = new BusEvents();
        BusProvider.getBus().register(share);
        // With no sharing client installed, the share ends as a cancel event on the bus.
        LuaCommunityBridger.shareWithMessage(2, "t", "c", "http://127.0.0.1/i.png", "http://127.0.0.1/g");
        BusProvider.getBus().unregister(share);
        assertEquals(SocialApiEvent.SHARE_CANCEL, ((SocialApiEvent) share.events.get(0)).what);
        assertFalse(LuaCommunityBridger.isInstallQQ());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing the package the check looks for makes it return true.
        shadowOf(host.getPackageManager()).installPackage(qq);
        assertTrue(LuaCommunityBridger.isInstallQQ());
    }

    @Test
    public void keyboardHeightReachesRegisteredHandles() {
        LuaBridgerKeyBoard.registerLuaCallBack(61);
        // the visible frame stays the screen (470 px) while the window is 1000 px: a 530 px keyboard
        View decor = host.getWindow().getDecorView();
        decor.layout(0, 0, 320, 1000);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        // The handle is removed before the second layout, so only the first layout's 530 px height
        // is reported.
        LuaBridgerKeyBoard.removeLuaCallBack(61);
        decor.layout(0, 0, 320, 470);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("[61:530]", ShadowLuaBridge.calls.toString());
    }
}
