/*
 * Binds platform messages from a Realm result set to message rows, one row per result, and gives
 * each row the shared item click listener.
 */
package com.garrevik.juhuiwan.usercenter.data;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garrevik.juhuiwan.app.database.modules.users.PlatformMsgs;
import com.garrevik.juhuiwan.base.widgets.CommonRecycleAdapter;
import com.garrevik.juhuiwan.usercenter.viewholder.MessageViewHolder;

import io.realm.RealmResults;

/**
 * The platform messages, one MessageViewHolder row each.
 */
public class UserMessageRecycleAdapter extends CommonRecycleAdapter {

    private RealmResults<PlatformMsgs> messages;

    public UserMessageRecycleAdapter(RealmResults<PlatformMsgs> messages) {
        super();
        this.messages = messages;
    }

    /**
     * Swaps the results and redraws every row, since no finer change notice is sent.
     */
    public void setMessages(RealmResults<PlatformMsgs> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        viewHolder.bindData(messages.get(position));
        // Set on every bind because rows are reused for other positions.
        viewHolder.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        // The results must not be null; the count follows their size.
        return messages.size();
    }
}
