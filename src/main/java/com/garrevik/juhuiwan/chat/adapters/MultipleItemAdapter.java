/*
 * Keeps a conversation's messages in one list and binds each to a right or left text row, chosen
 * by sender. Each row's time label is shown or hidden by the gap from the previous message. None
 * of the methods that set, append or prepend messages notifies the adapter, so callers must do
 * that. The chat manager is injected in the constructor, before any row type is asked for.
 */
package com.garrevik.juhuiwan.chat.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.garrevik.juhuiwan.chat.ChatClientManager;
import com.garrevik.juhuiwan.chat.di.components.ChatFragmentComponent;
import com.garrevik.juhuiwan.chat.ui.ChatCommonViewHolder;
import com.garrevik.juhuiwan.chat.ui.LeftTextHolder;
import com.garrevik.juhuiwan.chat.ui.RightTextHolder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The messages of a conversation, oldest first: the signed-in user's on the right, the others' on
 * the left, with the time shown when more than ten minutes passed since the previous message.
 */
public class MultipleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_LEFT = 0;
    private static final int ITEM_RIGHT = 1;
    /**
     * Ten minutes in milliseconds, which is 600000.
     */
    private static final long TIME_INTERVAL = 1000 * 60 * 10;

    @Inject
    ChatClientManager manager;

    private final List<AVIMMessage> messageList = new ArrayList<>();

    public MultipleItemAdapter(ChatFragmentComponent component) {
        component.inject(this);
    }

    /**
     * Copies the given messages into the adapter's own list; null leaves it empty.
     */
    public void setMessageList(List<AVIMMessage> messages) {
        messageList.clear();
        if (messages != null) {
            messageList.addAll(messages);
        }
    }

    /**
     * Older messages (a history page) go before the ones shown.
     */
    public void addMessageList(List<AVIMMessage> messages) {
        // Prepended in the given order, so the page must already be sorted oldest first.
        messageList.addAll(0, messages);
    }

    public void addMessage(AVIMMessage message) {
        messageList.add(message);
    }

    /**
     * The oldest message shown, from which the caller can ask for earlier history. Null when the
     * list is empty.
     */
    public AVIMMessage getFirstMessage() {
        return messageList.isEmpty() ? null : messageList.get(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ITEM_RIGHT ? new RightTextHolder(parent.getContext(), parent) : new LeftTextHolder(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChatCommonViewHolder) holder).bindData(messageList.get(position));
        // Example: timestamps 1000 and 601001 differ by 600001, which is over 600000, so the time
        // shows. A gap of exactly ten minutes does not show it. Position 0 always shows the time.
        boolean showTime = position == 0
                || messageList.get(position).getTimestamp() - messageList.get(position - 1).getTimestamp() > TIME_INTERVAL;
        if (holder instanceof LeftTextHolder) {
            ((LeftTextHolder) holder).showTimeView(showTime);
        } else {
            ((RightTextHolder) holder).showTimeView(showTime);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // a message the user is sending has no sender yet
        String from = messageList.get(position).getFrom();
        // With no client open, only messages that have no sender count as the user's.
        boolean mine = from == null || (manager.getClient() != null && manager.getClient().getClientId().equals(from));
        return mine ? ITEM_RIGHT : ITEM_LEFT;
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }
}
