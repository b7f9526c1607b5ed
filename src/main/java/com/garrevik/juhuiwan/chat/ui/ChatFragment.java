/*
 * Shows one chat conversation, either with a friend or with the system service account. The
 * constructor injects the manager through a fragment-scoped component; the host then calls
 * initData, and onCreateView binds views, disables input and pull-to-refresh, starts the
 * asynchronous conversation lookup and registers on the event bus. Once a conversation is found or
 * created, setConversation joins it, and only after a successful join enables the controls and
 * loads the latest messages. Bus events from the input bar become outgoing text, image or audio
 * messages, incoming typed messages are appended, and pulling down loads 20 earlier messages.
 */
package com.garrevik.juhuiwan.chat.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.chat.ChatClientManager;
import com.garrevik.juhuiwan.chat.adapters.MultipleItemAdapter;
import com.garrevik.juhuiwan.chat.di.components.ChatFragmentComponent;
import com.garrevik.juhuiwan.chat.di.components.DaggerChatFragmentComponent;
import com.garrevik.juhuiwan.chat.events.ImTypeMessageEvent;
import com.garrevik.juhuiwan.chat.events.InputBootomBarRecordEvent;
import com.garrevik.juhuiwan.chat.events.InputBottomBarImageEvent;
import com.garrevik.juhuiwan.chat.events.InputBottomBarTextEvent;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;
import com.garrevik.lua.libBridgers.LuaBridgerManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends Fragment {
    /**
     * ID of the system service account; also used when no friend ID was given, which switches the
     * lookup to getSysConversation.
     */
    public static final String SYS_FRIEND_ID = "spyol-room-service";
    protected MultipleItemAdapter itemAdapter;
    /**
     * Null until a lookup callback calls setConversation; every event handler and the refresh
     * listener check it before use.
     */
    protected AVIMConversation imConversation;

    /**
     * Filled in by the constructor's inject call, before any lifecycle method runs; supplies the
     * IM client and holds the open conversation ID.
     */
    @Inject
    ChatClientManager manager;

    @Bind(R.id.fragment_chat_rv_chat)
    RecyclerView recyclerView;

    @Bind(R.id.fragment_chat_inputbottombar)
    ChatInputBottomBar inputBottomBar;

    @Bind(R.id.fragment_chat_srl_pullrefresh)
    SwipeRefreshLayout refreshLayout;

    LinearLayoutManager layoutManager;

    private String mFriendJhwID;//对方的id
    private String mAvatarUrl;//头像
    private String mNickName;//昵称
    private String mChatName;//聊天标题
    private int mCallback = -1;

    /**
     * Field initializers run before the constructor body, so the component already exists when
     * inject(this) is called; JHWApplication's instance and app component must be available at
     * construction time.
     */
    private final ChatFragmentComponent component = DaggerChatFragmentComponent.builder().appComponent(JHWApplication.getInstance().getAppComponent()).build();

    public ChatFragment() {
        component.inject(this);
    }

    /**
     * Stores plain fields rather than fragment arguments, and must be called before onCreateView,
     * which reads the friend ID and title.
     */
    public void initData(String friendJhwID, String avatarUrl, String nickName, String chatName, int callback) {
        mFriendJhwID = friendJhwID;
        mAvatarUrl = avatarUrl;
        mNickName = nickName;
        mChatName = chatName;
        mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, view);
        // Pull-to-refresh stays off until the join in setConversation succeeds, since the refresh
        // listener reads the first loaded message.
        refreshLayout.setEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        itemAdapter = new MultipleItemAdapter(component);
        recyclerView.setAdapter(itemAdapter);

        // Input is also disabled until a conversation has been joined, so nothing can be sent
        // before imConversation is set.
        inputBottomBar.setEnabled(false);
        mTitle.setText(mChatName);
        // A null or empty friend ID falls back to the system account, so mFriendJhwID is non-null
        // for the equals check below.
        if (TextUtils.isEmpty(mFriendJhwID)) {
            mFriendJhwID = SYS_FRIEND_ID;
        }

        if (mFriendJhwID.equals(SYS_FRIEND_ID)) {
            getSysConversation();
        } else {
            getConversation(mFriendJhwID);
        }
        BusProvider.getBus().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.d("chat view destory");
        BusProvider.getBus().unregister(this);
        // Replaces the conversation ID set in setConversation once this view is gone.
        manager.setCurrentConvId("---");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //设置每次上滑加载20条数据;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
                // The oldest message currently shown anchors the query: up to 20 messages before
                // its ID and timestamp are requested.
                AVIMMessage message = itemAdapter.getFirstMessage();
                if (imConversation != null) {
                    imConversation.queryMessages(message.getMessageId(), message.getTimestamp(), 20, new AVIMMessagesQueryCallback() {
                        @Override
                        public void done(List<AVIMMessage> avimMessages, AVIMException e) {
                            refreshLayout.setRefreshing(false);
                            if (filterException(e)  && avimMessages != null && avimMessages.size() > 0){
                                itemAdapter.addMessageList(avimMessages);
                                itemAdapter.notifyDataSetChanged();
                                // For 20 loaded messages this scrolls to position 19, the last of
                                // the first 20 rows.
                                layoutManager.scrollToPositionWithOffset(avimMessages.size() - 1, 0);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Finds the conversation whose members include both the system account and the logged-in user;
     * with no IM client the activity is closed instead.
     */
    private void getSysConversation() {
        AVIMClient client = manager.getClient();
        if (client == null) {
            getActivity().finish();
            return;
        }
        AVIMConversationQuery conversationQuery = client.getQuery();
        // With cache-then-network the callback can run twice, once with cached and once with fresh
        // results, so setConversation may be called more than once.
        conversationQuery.setQueryPolicy(AVQuery.CachePolicy.CACHE_THEN_NETWORK);
        conversationQuery.containsMembers(Arrays.asList(SYS_FRIEND_ID, UserCenterManager.getInstance().getUserData().getLoginInfo().getJhw_id()));
        conversationQuery.findInBackground(new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> conversations, AVIMException e) {
                // Only the first match is used; when none is found nothing is created and the
                // controls stay disabled.
                if (filterException(e) && conversations != null && conversations.size() > 0) {
                    setConversation(conversations.get(0));
                    DebugLog.d("chat num:" + conversations.get(0).getMembers().size());
                }
            }
        });
    }

    /**
     * Looks up the one-to-one friend conversation with userId and creates it when the query finds
     * none; each successful path ends in setConversation.
     */
    private void getConversation(String userId) {
        // 获取当前用户的 Client
        final AVIMClient client = manager.getClient();
        if (client == null) {
            getActivity().finish();
            return;
        }

        // 查询与对方的好友对话，没有则新建
        final AVIMConversationQuery conversationQuery = client.getQuery();
        conversationQuery.setQueryPolicy(AVQuery.CachePolicy.CACHE_THEN_NETWORK);

        // With the second argument true the current client is counted in the member list, so the
        // match is the pair of this user and userId.
        conversationQuery.withMembers(Arrays.asList(userId), true);

        // Type 2 marks friend conversations; the same value is written as an attribute when
        // creating one, so later queries find it.
        conversationQuery.whereEqualTo("customConversationType", 2);
        conversationQuery.findInBackground(new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> conversations, AVIMException e) {
                if (filterException(e)) {
                    if (conversations != null && conversations.size() > 0) {
                        setConversation(conversations.get(0));
                        DebugLog.d("chat num:" + conversations.get(0).getMembers().size());
                    } else {
                        final HashMap<String, Object> attributes = new HashMap<>();
                        attributes.put("customConversationType", 2);
                        // The conversation is named after userId and is not transient, and the
                        // unique flag asks the server to return an existing conversation with the
                        // same members rather than a second one.
                        client.createConversation(Arrays.asList(userId), userId, attributes, false, true, new AVIMConversationCreatedCallback() {

                            @Override
                            public void done(AVIMConversation avimConversation, AVIMException e) {
                                if (filterException(e) && avimConversation != null) {
                                    setConversation(avimConversation);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Must be called with a non-null conversation. It records it as the manager's current
     * conversation and clears its unread count before joining; only after a successful join are
     * refresh and input enabled and messages loaded.
     */
    public void setConversation(AVIMConversation conversation) {
        imConversation = conversation;
        manager.setCurrentConvId(imConversation.getConversationId());
        manager.clearUnread(imConversation.getConversationId());
        imConversation.join(new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (!filterException(e)) {
                    return;
                }
                refreshLayout.setEnabled(true);
                inputBottomBar.setEnabled(true);
                // The send handlers accept only events whose tag equals this ID, so events for
                // another conversation are ignored.
                inputBottomBar.setTag(imConversation.getConversationId());
                fetchMessages();
            }
        });
    }

    /**
     * Loads the latest page of messages with the SDK's default query, replaces the adapter's list
     * with it and scrolls to the newest message.
     */
    private void fetchMessages() {
        imConversation.queryMessages(new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> avimMessages, AVIMException e) {
                if (filterException(e)) {
                    itemAdapter.setMessageList(avimMessages);
                    recyclerView.setAdapter(itemAdapter);
                    //刷新和滚动到底
                    itemAdapter.notifyDataSetChanged();
                    scrollToBottom();
                }
            }
        });
    }

    /**
     * Sends typed text: the message, carrying the avatar URL and nickname from initData as
     * attributes, is added to the list and shown before the send completes; the send callback only
     * redraws, whatever its error.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onReceiveTextMsgEvent(InputBottomBarTextEvent event) {
        if (null != imConversation && null != event) {
            // Empty text or a tag for a different conversation is ignored.
            if (!TextUtils.isEmpty(event.sendContent) && imConversation.getConversationId().equals(event.tag) ) {
                AVIMTextMessage message = new AVIMTextMessage();
                message.setText(event.sendContent);
                Map <String, Object> attr = new HashMap<>();
                attr.put("user_avatar", mAvatarUrl);
                attr.put("user_nickname", mNickName);
                message.setAttrs(attr);

                itemAdapter.addMessage(message);
                itemAdapter.notifyDataSetChanged();
                scrollToBottom();
                // 发送消息
                imConversation.sendMessage(message, new AVIMConversationCallback() {
                    @Override
                    public void done(AVIMException e) {
                        itemAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Same flow as the text handler for a picked image file, with a fixed caption.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onReceiveImageMsgEvent(InputBottomBarImageEvent event) {
        if (imConversation != null && event != null) {
            if (!TextUtils.isEmpty(event.filePath) && imConversation.getConversationId().equals(event.tag)) {
                try {
                    AVIMImageMessage message = new AVIMImageMessage(event.filePath);
                    message.setText("发自谁是卧底OL");
                    Map <String, Object> attr = new HashMap<>();
                    attr.put("user_avatar", mAvatarUrl);
                    attr.put("user_nickname", mNickName);
                    message.setAttrs(attr);

                    itemAdapter.addMessage(message);
                    itemAdapter.notifyDataSetChanged();
                    scrollToBottom();
                    // 发送消息
                    imConversation.sendMessage(message, new AVIMConversationCallback() {
                        @Override
                        public void done(AVIMException e) {
                            itemAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (IOException exp) {
                    // If the image message cannot be built from the file, the error is only logged
                    // and nothing is added or sent.
                    exp.printStackTrace();
                }
            }
        }
    }

    /**
     * Same flow for a recorded audio file at audioPath, again with the fixed caption.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onInputBottomBarRecordEvent(InputBootomBarRecordEvent event) {
        if (imConversation != null && event != null) {
            if (!TextUtils.isEmpty(event.audioPath) && imConversation.getConversationId().equals(event.tag)) {
                try {
                    AVIMAudioMessage message = new AVIMAudioMessage(event.audioPath);
                    Map <String, Object> attr = new HashMap<>();
                    attr.put("user_avatar", mAvatarUrl);
                    attr.put("user_nickname", mNickName);
                    message.setAttrs(attr);
                    message.setText("发自谁是卧底OL");
                    itemAdapter.addMessage(message);
                    itemAdapter.notifyDataSetChanged();
                    scrollToBottom();
                    // 发送消息
                    imConversation.sendMessage(message, new AVIMConversationCallback() {
                        @Override
                        public void done(AVIMException e) {
                            itemAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (IOException e) {
                    // A file that cannot be read into an audio message is logged only, with
                    // nothing added or sent.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends an incoming typed message only when it belongs to the open conversation; others are
     * dropped here.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onTypeMessageEvent(ImTypeMessageEvent event) {
        if (imConversation != null && event != null) {
            if (imConversation.getConversationId().equals(event.conversation.getConversationId())) {
                itemAdapter.addMessage(event.message);
                itemAdapter.notifyDataSetChanged();
                scrollToBottom();
            }
        }
    }

    /**
     * Scrolls to the last row: with 5 items, position 4.
     */
    private void scrollToBottom() {
        layoutManager.scrollToPositionWithOffset(itemAdapter.getItemCount() - 1, 0);
    }

    /**
     * Gate used by every SDK callback here: returns true when there is no error; otherwise prints
     * the stack trace and returns false.
     */
    protected boolean filterException(Exception e) {
        if (e != null) {
            e.printStackTrace();
            return false;
        } else {
            return true;
        }
    }

    @Bind(R.id.title_text)
    TextView mTitle;

    protected void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Bound to the back icon; finishes the host activity rather than popping the fragment.
     */
    @OnClick(R.id.back_icon)
    void onBackClick(View view) {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the Lua side the chat page is closing, through the callback number passed to
        // initData.
        if (mCallback != -1) {
            //退出聊天页面
            LuaBridgerManager.callLuaFunc(mCallback, "onDestroy");
        }
    }
}
