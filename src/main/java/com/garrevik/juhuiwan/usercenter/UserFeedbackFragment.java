/*
 * Shows the default feedback thread as a chat list and lets the user send new comments to it.
 * onCreateView binds the views, starts a sync of the thread and registers on the bus, and
 * onDestroyView undoes the registration and the binding. Syncs report back through
 * feedbackCallback, which redraws the list and scrolls to the newest item on the UI thread.
 * Input-bar events add a comment locally and sync again.
 */
package com.garrevik.juhuiwan.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.feedback.Comment;
import com.avos.avoscloud.feedback.FeedbackAgent;
import com.avos.avoscloud.feedback.FeedbackThread;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.widgets.CommonTitleBar;
import com.garrevik.juhuiwan.usercenter.data.UserFeedbackRecycleAdapter;
import com.garrevik.juhuiwan.usercenter.di.components.DaggerUserFeedbackFragmentComponent;
import com.garrevik.juhuiwan.usercenter.di.components.UserFeedbackFragmentComponent;
import com.garrevik.juhuiwan.usercenter.event.FeedbackBottomBarEvent;
import com.garrevik.juhuiwan.usercenter.event.FeedbackNewReplyEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class UserFeedbackFragment extends Fragment {

    @Bind(R.id.fragment_feedback_rv_chat)
    RecyclerView              recyclerView;
    @Bind(R.id.fragment_feedback_inputbottombar)
    FeedbackBottombar         inputBottomBar;
    @Bind(R.id.fragment_feedback_srl_pullrefresh)
    SwipeRefreshLayout        refreshLayout;
    @Bind(R.id.title_wrap)
    CommonTitleBar mTitlebar;
    UserFeedbackRecycleAdapter itemAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Shared by every sync call. The callback ignores its list and error arguments and only
     * redraws, so a failed sync still refreshes the list and scrolls.
     */
    private FeedbackThread.SyncCallback feedbackCallback = new FeedbackThread.SyncCallback() {
        @Override
        public void onCommentsFetch(List<Comment> list, AVException e) {
            JHWApplication.getInstance().runOnUi(new Runnable() {
                @Override
                public void run() {
                    itemAdapter.notifyDataSetChanged();
                    scrollToBottom();
                }
            });
        }

        @Override
        public void onCommentsSend(List<Comment> list, AVException e) {
        }
    };
    @Inject
    FeedbackAgent agent;

    /**
     * Field initializers run before the constructor body, so the component exists when the
     * constructor injects agent; the same component is later handed to the adapter.
     */
    private final UserFeedbackFragmentComponent component = DaggerUserFeedbackFragmentComponent.builder()
            .appComponent(JHWApplication.getInstance().getAppComponent())
            .build();
    public UserFeedbackFragment() {
        component.inject(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.bind(this,view);
        agent.getDefaultThread().sync(feedbackCallback);
        // Pull-to-refresh is switched off; new data arrives only through sync and bus events.
        refreshLayout.setEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        itemAdapter = new UserFeedbackRecycleAdapter(component);

        recyclerView.setAdapter(itemAdapter);

        // The guard is needed because EventBus rejects registering the same subscriber twice.
        if(!BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().register(this);
        }
        scrollToBottom();
        mTitlebar.setListener(new CommonTitleBar.TitlebarClickListener() {
            @Override
            public void onCloseBtnClicked() {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (BusProvider.getBus().isRegistered(this)) {
            BusProvider.getBus().unregister(this);
        }
        ButterKnife.unbind(this);
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onFeedbackBottomBarEvent(FeedbackBottomBarEvent event){
        // 3: submit action from the input bar
        if(event.eventAction == FeedbackBottomBarEvent.INPUTBOTTOMBAR_SEND_TEXT_ACTION){
            // The content is cast to String. The comment is added to the thread and the list
            // redrawn at once, then sync sends it and fetches replies, after which
            // feedbackCallback redraws again.
            Comment comment = new Comment((String) event.content);
            agent.getDefaultThread().add(comment);

            itemAdapter.notifyDataSetChanged();
            scrollToBottom();

            agent.getDefaultThread().sync(feedbackCallback);

        }
    }

    @Subscribe
    public void onFeedbackReplyEvent(FeedbackNewReplyEvent event){
        // Only redraws; unlike a sent comment, a new reply does not move the list to the bottom.
        if(event.eventAction == FeedbackNewReplyEvent.INPUTBOTTOMBAR_SEND_TEXT_ACTION) {
            itemAdapter.notifyDataSetChanged();
        }
    }

    private void scrollToBottom(){
        // Puts the last item at the top edge of the list with offset 0; with ten items that is
        // position 9.
        layoutManager.scrollToPositionWithOffset(itemAdapter.getItemCount()-1,0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page start and end use the same name, so each onResume is paired with onPause for page
        // analytics.
        MobclickAgent.onPageEnd("feedback_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("feedback_page");
    }
}
