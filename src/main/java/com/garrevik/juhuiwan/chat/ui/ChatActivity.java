/*
 * Hosts a single ChatFragment for one conversation, configured from the launching Intent's extras.
 * onCreate reads the friend ID, avatar, nickname, title and a callback number, passes them to the
 * fragment through initData, then places it in R.id.fragment_wrap. The notification tag
 * "JHW_PUSH_MSG" is added while the activity is resumed and removed on pause. An image picked for
 * the chat input bar comes back through onActivityResult and is handed to the bar.
 */
package com.garrevik.juhuiwan.chat.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.base.BaseActivity;
import com.garrevik.juhuiwan.base.utils.NotificationUtils;
import com.garrevik.juhuiwan.base.utils.ToastUtils;

import java.util.ArrayList;

public class ChatActivity extends BaseActivity {

    public static final String INTENT_EXTRA_FRIEND_ID = "friend_id";
    public static final String INTENT_EXTRA_USER_AVATAR = "user_avatar";
    public static final String INTENT_EXTRA_USER_NICKNAME = "user_nickname";
    public static final String INTENT_EXTRA_CHAT_NAME = "chat_name";
    public static final String INTENT_EXTRA_CHAT_CALLBACK = "chat_callback";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        ChatFragment chatFragment = new ChatFragment();
        String friendId = getIntent().getStringExtra(INTENT_EXTRA_FRIEND_ID);
        // Without a friend ID the activity shows a toast and closes before the fragment is ever
        // attached.
        if (friendId == null) {
            ToastUtils.showShort(this, R.string.can_not_find_this_friend);
            finish();
            return;
        }
        String avtarUrl = getIntent().getStringExtra(INTENT_EXTRA_USER_AVATAR);
        String nickname = getIntent().getStringExtra(INTENT_EXTRA_USER_NICKNAME);
        String chatname = getIntent().getStringExtra(INTENT_EXTRA_CHAT_NAME);
        // Defaults to -1 when the extra is absent; ChatFragment treats -1 as having no callback to
        // call on destroy.
        int callback = getIntent().getIntExtra(INTENT_EXTRA_CHAT_CALLBACK, -1);
        // initData must run before the transaction commits, since the fragment's onCreateView
        // reads these values.
        chatFragment.initData(friendId, avtarUrl, nickname, chatname, callback);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_wrap, chatFragment);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationUtils.addTag("JHW_PUSH_MSG");
    }

    @Override
    protected void onPause() {
        super.onPause();
        NotificationUtils.removeTag("JHW_PUSH_MSG");
    }

    /**
     * The picture picked for the chat input bar goes to the bar, which sends it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ChatInputBottomBar.REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uriList = data.getParcelableArrayListExtra("image_uris");
            // Only the first URI is used even when several come back; the bar is found by ID in
            // the activity's view tree, which contains the fragment's layout.
            if (uriList != null && uriList.size() > 0) {
                ((ChatInputBottomBar) findViewById(R.id.fragment_chat_inputbottombar)).onImagePicked(uriList.get(0));
            }
        }
    }
}
