/*
 * Shows the comments of the feedback agent's default thread as a chat list: user comments use the
 * right-hand holder and all others the left-hand one. Each method reads the comment list afresh
 * from the injected agent, so counts and positions follow the thread at the time of the call. A
 * time label is shown on the first comment and on any comment more than ten minutes after the one
 * before it. The agent is injected in the constructor, before any other method can run.
 */
package com.garrevik.juhuiwan.usercenter.data;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.avos.avoscloud.feedback.Comment;
import com.avos.avoscloud.feedback.FeedbackAgent;
import com.garrevik.juhuiwan.chat.ui.ChatCommonViewHolder;
import com.garrevik.juhuiwan.usercenter.di.components.UserFeedbackFragmentComponent;
import com.garrevik.juhuiwan.usercenter.viewholder.FeedLeftHolder;
import com.garrevik.juhuiwan.usercenter.viewholder.FeedRightHolder;

import javax.inject.Inject;

public class UserFeedbackRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_LEFT_TEXT = 0;
    private static final int ITEM_RIGHT_TEXT = 1;
    /**
     * Ten minutes in milliseconds, 600,000.
     */
    private static final long TIME_INTERVAL = 1000 * 60 * 10;
    @Inject
    FeedbackAgent agent;

    public UserFeedbackRecycleAdapter(UserFeedbackFragmentComponent component) {
        component.inject(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns 0 or 1, so the null branch is not reached through it.
        return viewType == ITEM_LEFT_TEXT ? new FeedLeftHolder(parent.getContext(), parent) :
                viewType == ITEM_RIGHT_TEXT ? new FeedRightHolder(parent.getContext(), parent)
                        : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChatCommonViewHolder) holder).bindData(agent.getDefaultThread().getCommentsList().get(position));
        if (holder instanceof FeedLeftHolder) {
            ((FeedLeftHolder) holder).showTimeView(shouldShowTime(position));
        } else if (holder instanceof FeedRightHolder) {
            ((FeedRightHolder) holder).showTimeView(shouldShowTime(position));
        }
    }

    @Override
    public int getItemCount() {
        return agent.getDefaultThread().getCommentsList().size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when comments are added before it.
        return position;
    }

    /**
     * The first comment always shows its time. Example: previous at 0 ms, current at 600,001 ms
     * gives a gap over 600,000, so the time is shown; a gap of exactly 600,000 hides it.
     */
    private boolean shouldShowTime(int position) {
        boolean flag = true;
        if (position != 0) {
            long lastTime = agent.getDefaultThread().getCommentsList().get(position - 1).getCreatedAt().getTime();
            long curTime = agent.getDefaultThread().getCommentsList().get(position).getCreatedAt().getTime();
            if (curTime - lastTime > TIME_INTERVAL) {
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public int getItemViewType(int position) {
        Comment message = agent.getDefaultThread().getCommentsList().get(position);
        // Comments of type USER go on the right, every other type on the left.
        return message.getCommentType().equals(Comment.CommentType.USER) ? ITEM_RIGHT_TEXT : ITEM_LEFT_TEXT;
    }
}
