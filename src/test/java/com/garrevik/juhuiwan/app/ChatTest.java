/*
 * Drives chat as a Lua game does, for the user who signs in as 10001 against a PlatformApiServer
 * started once for the class. Each test starts the host, logs in and waits for the IM client,
 * opens ChatActivity from the intent that LuaChatBridger.startChat starts, and uses AVIMClient as
 * the friend to send messages or read history. Most steps post work to the main looper, so each
 * helper idles it before returning. The tests cover reusing a conversation, the first page of
 * history and loading older messages, sending text, image and voice, the recorded voice, and the
 * unread count for a chat that is not open.
 */
package com.garrevik.juhuiwan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.garrevik.juhuiwan.Juhuiwan;
import com.garrevik.juhuiwan.JuhuiwanTest;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.ShadowLuaBridge;
import com.garrevik.juhuiwan.chat.ChatClientManager;
import com.garrevik.juhuiwan.chat.adapters.MultipleItemAdapter;
import com.garrevik.juhuiwan.chat.ui.ChatActivity;
import com.garrevik.juhuiwan.platformapi.PlatformApiServer;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;
import com.garrevik.lua.libBridgers.LuaChatBridger;
import com.gun0912.tedpicker.ImagePickerActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Chat from a Lua game for the signed-in user (10001): LuaChatBridger -> the chat helper -> ChatActivity on the IM replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLuaBridge.class, instrumentedPackages = "org.cocos2dx.lib")
public class ChatTest {
    /**
     * Started once in startServer and shared by every test in the class.
     */
    private static PlatformApiServer server;
    private Juhuiwan host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformApi.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The IM client is opened for the user on login. */
    @Before
    public void login() throws Exception {
        host = JuhuiwanTest.start();
        UserCenterManager.getInstance().getUserData().login("13800000000", "123456", "86");
        // Login sets up the IM client on its own, so the test idles until the client's id is
        // 10001.
        PlatformApi.idleUntil(() -> manager().getClient() != null && "10001".equals(manager().getClient().getClientId()));
    }

    private static ChatClientManager manager() {
        return JHWApplication.getInstance().getAppComponent().chatManager();
    }

    /**
     * Lua starts the chat for a result from the host; the ChatActivity is built from that intent,
     * with "room" as the title and callback as the Lua function id.
     */
    private ActivityController<ChatActivity> openChat(String friendId, int callback) {
        LuaChatBridger.startChat("room", friendId, callback);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return chat;
    }

    private static RecyclerView rows(Activity chat) {
        // A RecyclerView creates no child views until measured and laid out, so a 480 by 4000 size
        // is forced here, tall enough to hold every row the tests read with getChildAt.
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.fragment_chat_rv_chat);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The friend's side of the friend chat (found, or created as the chat screen creates it). */
    private static AVIMConversation friendSide(String friendId) {
        // A one-slot array lets the callback hand back its result; it stays null if the callback
        // did not run during the idle.
        final AVIMConversation[] found = new AVIMConversation[1];
        HashMap<String, Object> attributes = new HashMap<>();
        // The attributes mark the conversation as a friend chat in the same way the chat screen
        // creates one, so both sides find the same conversation id.
        attributes.put("customConversationType", 2);
        AVIMClient.getInstance(friendId).createConversation(Arrays.asList("10001"), friendId, attributes, false, true, new AVIMConversationCreatedCallback() {
            @Override
            public void done(AVIMConversation conversation, AVIMException e) {
                found[0] = conversation;
            }
        });
        ShadowLooper.idleMainLooper();
        return found[0];
    }

    private static void say(AVIMConversation conversation, String text) {
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        say(conversation, message);
    }

    private static void say(AVIMConversation conversation, AVIMTypedMessage message) {
        // Every message gets an empty attribute map before it is sent.
        message.setAttrs(new HashMap<String, Object>());
        conversation.sendMessage(message, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
            }
        });
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each message becomes "from:Type", the class name with AVIM and Message removed; for example,
     * an AVIMTextMessage from 10001 gives "10001:Text".
     */
    private static String history(AVIMConversation conversation) {
        final List<String> sent = new ArrayList<>();
        conversation.queryMessages(new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> messages, AVIMException e) {
                for (AVIMMessage m : messages) {
                    sent.add(m.getFrom() + ":" + m.getClass().getSimpleName().replace("AVIM", "").replace("Message", ""));
                }
            }
        });
        ShadowLooper.idleMainLooper();
        return sent.toString();
    }

    @Test
    public void opensOrCreatesTheConversationAndAnswersLuaOnClose() {
        ActivityController<ChatActivity> chat = openChat("20001", 81);
        // The chat screen's conversation must be the one the friend's side finds.
        String convId = manager().getCurrentConvId();
        assertEquals(friendSide("20001").getConversationId(), convId);
        assertEquals("room", ((TextView) chat.get().findViewById(R.id.title_text)).getText().toString());
        assertEquals(convId, chat.get().findViewById(R.id.fragment_chat_inputbottombar).getTag());
        // Destroying the screen tells Lua through callback 81 with "onDestroy".
        chat.pause().stop().destroy();
        assertEquals("[81:onDestroy]", ShadowLuaBridge.calls.toString());
        // Opening the same friend again reuses the conversation instead of creating a new one.
        openChat("20001", -1);
        assertEquals(convId, manager().getCurrentConvId());

        // no friend id: the screen closes without a chat
        ChatActivity none = Robolectric.buildActivity(ChatActivity.class, new Intent(host, ChatActivity.class)).setup().get();
        assertTrue(none.isFinishing());
        assertNull(none.getSupportFragmentManager().findFragmentById(R.id.fragment_wrap));
    }

    @Test
    public void historyShowsTheLatestTwentyAndPullLoadsOlder() throws Exception {
        AVIMConversation friend = friendSide("20002");
        // Sends m0 to m24, 25 messages in all.
        for (int i = 0; i < 25; i++) {
            say(friend, "m" + i);
        }
        Activity chat = openChat("20002", -1).get();
        MultipleItemAdapter adapter = (MultipleItemAdapter) rows(chat).getAdapter();
        // Only the latest 20 load at first, so with 25 sent the first row is m5 (25 - 20 = 5).
        assertEquals(20, adapter.getItemCount());
        assertEquals("m5", ((AVIMTextMessage) adapter.getFirstMessage()).getText());

        SwipeRefreshLayout pull = (SwipeRefreshLayout) chat.findViewById(R.id.fragment_chat_srl_pullrefresh);
        assertTrue(pull.isEnabled());
        // The refresh listener is called directly, read from the private mListener field, instead
        // of through a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        ShadowLooper.idleMainLooper();
        // The pull loads the five older messages, so m0 is first again.
        assertEquals(25, adapter.getItemCount());
        assertEquals("m0", ((AVIMTextMessage) adapter.getFirstMessage()).getText());
    }

    @Test
    public void sendsTextImageAndAudioAndReceivesTheAnswer() throws Exception {
        Activity chat = openChat("20003", -1).get();
        ((EditText) chat.findViewById(R.id.input_bottom_bar_et_content)).setText("hello");
        chat.findViewById(R.id.input_bottom_bar_btn_send).performClick();
        ShadowLooper.idleMainLooper();

        chat.findViewById(R.id.input_bottom_bar_btn_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        File picture = new File(chat.getFilesDir(), "p.png");
        // The picker returns an empty file as its only URI under "image_uris".
        new FileOutputStream(picture).close();
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris",
                new ArrayList<>(Arrays.asList(Uri.fromFile(picture)))));

        File voice = new File(chat.getFilesDir(), "v.amr");
        // The voice file holds only the AMR header, and the cached copy is compared with those
        // same bytes below.
        Files.write(voice.toPath(), "#!AMR".getBytes());
        // The history below shows this as the third message from 10001, an Audio.
        LuaChatBridger.sendMessage(3, voice.getPath());
        ShadowLooper.idleMainLooper();

        AVIMConversation friend = friendSide("20003");
        say(friend, "hi");
        final AVIMAudioMessage answer = new AVIMAudioMessage(voice.getPath());
        say(friend, answer);
        assertEquals("[10001:Text, 10001:Image, 10001:Audio, 20003:Text, 20003:Audio]", history(friend));
        RecyclerView list = rows(chat);
        // One row for each of the five messages; rows 0 and 3 are checked on the right (sent) and
        // left (received) sides.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("hello", ((TextView) list.getChildAt(0).findViewById(R.id.chat_right_text_tv_content)).getText().toString());
        assertEquals("hi", ((TextView) list.getChildAt(3).findViewById(R.id.chat_left_text_tv_content)).getText().toString());
        // the received voice is fetched into the cache, where its row plays it from
        final File cached = new File(Constants.getInstance().getBaseDir() + "/cache/" + answer.getMessageId());
        PlatformApi.idleUntil(() -> cached.isFile());
        assertEquals("#!AMR", new String(Files.readAllBytes(cached.toPath())));
    }

    @Test
    public void recordButtonSendsTheVoice() throws Exception {
        new File(Constants.getInstance().getBaseDir()).mkdirs(); // as the app's start (SplashActivity) does
        Activity chat = openChat("20005", -1).get();
        chat.findViewById(R.id.change_to_record).performClick();
        View record = chat.findViewById(R.id.record_btn);
        // The button is held for 1100 ms, then released, which sends a single Audio message.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(1100);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("[10001:Audio]", history(friendSide("20005")));
    }

    @Test
    public void messagesOfAnotherChatAreUnreadUntilItOpens() {
        // Callback 91 is told the unread count as messages arrive.
        LuaChatBridger.regOfflineCallback(91);
        // The starting count is read first, since earlier tests may have left unread messages.
        int before = Integer.parseInt(LuaChatBridger.getAllUnreadMessage());
        AVIMConversation friend = friendSide("20004");
        say(friend, "a");
        say(friend, "b");
        // The callback gets "1" and then "2" for the two messages, and the full call list is shown
        // if this fails.
        assertTrue(ShadowLuaBridge.calls.toString(), ShadowLuaBridge.calls.containsAll(Arrays.asList("91:1", "91:2")));
        // The total unread count goes up by one, not by two, for the two messages.
        assertEquals(String.valueOf(before + 1), LuaChatBridger.getAllUnreadMessage());

        Activity chat = openChat("20004", -1).get();
        assertEquals(2, ((RecyclerView) chat.findViewById(R.id.fragment_chat_rv_chat)).getAdapter().getItemCount());
        // Opening the chat shows both messages and brings the total back to where it started.
        assertEquals(String.valueOf(before), LuaChatBridger.getAllUnreadMessage());
    }
}
