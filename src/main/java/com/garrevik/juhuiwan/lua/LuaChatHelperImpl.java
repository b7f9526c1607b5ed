package com.garrevik.juhuiwan.lua;

import android.app.Activity;
import android.content.Intent;

import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.database.modules.chat.UnreadConv;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.chat.events.ImOfflineMessageEvent;
import com.garrevik.juhuiwan.chat.events.InputBootomBarRecordEvent;
import com.garrevik.juhuiwan.chat.events.InputBottomBarImageEvent;
import com.garrevik.juhuiwan.chat.events.InputBottomBarTextEvent;
import com.garrevik.juhuiwan.chat.ui.ChatActivity;
import com.garrevik.lua.helpers.LuaChatHelper;
import com.garrevik.lua.libBridgers.LuaBridgerManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.realm.Realm;

/**
 * Chat for the scripts on the platform's IM: the chat screen for a room member, a friend or the
 * feedback service (an empty friend id); text (1), image (2) and voice (3) from the game go to the
 * conversation on screen as the chat input bar sends them; the unread conversations are counted,
 * and offline-message events go to the registered callback as their unread count.
 */
public class LuaChatHelperImpl implements LuaChatHelper {

    public static final int REQUEST_CHAT = 301;

    private final Activity mActivity;
    private int mOfflineCallback = -1;

    public LuaChatHelperImpl(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void startPrivateChat(String avatar, String name, String nick, String belongs) {
        openChat(belongs, avatar, nick, name, -1);
    }

    @Override
    public void startFeedbackChat(String avatar, String name, int callback) {
        openChat("", avatar, name, null, callback);
    }

    @Override
    public void startChat(String roomId, String participant, int callback) {
        openChat(participant, null, null, roomId, callback);
    }

    private void openChat(String friendId, String avatar, String nickname, String chatName, int callback) {
        Intent intent = new Intent(mActivity, ChatActivity.class);
        intent.putExtra(ChatActivity.INTENT_EXTRA_FRIEND_ID, friendId);
        intent.putExtra(ChatActivity.INTENT_EXTRA_USER_AVATAR, avatar);
        intent.putExtra(ChatActivity.INTENT_EXTRA_USER_NICKNAME, nickname);
        intent.putExtra(ChatActivity.INTENT_EXTRA_CHAT_NAME, chatName);
        intent.putExtra(ChatActivity.INTENT_EXTRA_CHAT_CALLBACK, callback);
        mActivity.startActivityForResult(intent, REQUEST_CHAT);
    }

    @Override
    public void sendMessage(int msgType, String message) {
        String convId = JHWApplication.getInstance().getAppComponent().chatManager().getCurrentConvId();
        switch (msgType) {
            case 1:
                BusProvider.getBus().post(new InputBottomBarTextEvent(3, message, convId));
                break;
            case 2:
                BusProvider.getBus().post(new InputBottomBarImageEvent(0, convId, message));
                break;
            case 3:
                BusProvider.getBus().post(new InputBootomBarRecordEvent(4, message, 0, convId));
                break;
        }
    }

    @Override
    public void regOfflineCallback(int callback) {
        mOfflineCallback = callback;
        if (!BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfflineMessage(ImOfflineMessageEvent event) {
        if (mOfflineCallback != -1) {
            LuaBridgerManager.callLuaFunc(mOfflineCallback, String.valueOf(event.unreadCount));
        }
    }

    @Override
    public void endchat() {
        mActivity.finishActivity(REQUEST_CHAT);
    }

    @Override
    public String getAllUnredMessage() {
        Realm realm = Realm.getDefaultInstance();
        long count = realm.where(UnreadConv.class).count();
        realm.close();
        return String.valueOf(count);
    }
}
