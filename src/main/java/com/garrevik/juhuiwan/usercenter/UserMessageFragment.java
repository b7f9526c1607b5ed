/*
 * Lists stored platform messages in a RecyclerView and keeps the list current. Dagger fills
 * userDataHelper while the fragment is being constructed. onCreateView asks that helper for live
 * Realm results, builds the adapter over them and registers a change listener that hands the
 * results to the adapter again. onDestroyView removes that listener and unbinds the views. The
 * title bar's close button delegates to the activity's back handling, and onResume and onPause
 * report the "message_page" analytics page.
 */
package com.garrevik.juhuiwan.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.database.modules.users.PlatformMsgs;
import com.garrevik.juhuiwan.base.widgets.CommonTitleBar;
import com.garrevik.juhuiwan.usercenter.data.UserDataHelper;
import com.garrevik.juhuiwan.usercenter.data.UserMessageRecycleAdapter;
import com.garrevik.juhuiwan.usercenter.di.components.DaggerUserMessageFragmentComponent;
import com.garrevik.juhuiwan.usercenter.di.components.UserMessageFragmentComponent;
import com.umeng.analytics.MobclickAgent;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import javax.inject.Inject;

public class UserMessageFragment extends Fragment {

    @Bind(R.id.message_list)
    RecyclerView mRecycleList;

    @Bind(R.id.title_wrap)
    CommonTitleBar mTitlebar;

    @Inject
    UserDataHelper userDataHelper;
    UserMessageRecycleAdapter messageRecycleAdapter;
    private RealmResults<PlatformMsgs> mMessages;
    private RealmChangeListener mMessagesListener;

    /**
     * Field initializers run before the constructor body, so this component exists by the time the
     * constructor calls inject.
     */
    private final UserMessageFragmentComponent component =
            DaggerUserMessageFragmentComponent.builder()
                    .appComponent(JHWApplication.getInstance().getAppComponent()).build();

    public UserDataHelper getUserDataHelper() {
        return userDataHelper;
    }

    /**
     * Injection happens at construction, so userDataHelper is already set when onCreateView runs.
     */
    public UserMessageFragment() {
        component.inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before onCreateView assigned the results.
        // Removing the listener stops updates from reaching an adapter whose list is gone.
        if (mMessages != null) {
            mMessages.removeChangeListener(mMessagesListener);
            mMessages = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, rootView);

        mRecycleList.setLayoutManager(new LinearLayoutManager(getContext()));
        final RealmResults<PlatformMsgs> messages = userDataHelper.getMsgsFromDB();
        // The listener captures the same results object the adapter holds. It reads
        // messageRecycleAdapter when it fires, not when it is created.
        mMessagesListener = new RealmChangeListener() {
            @Override
            public void onChange() {
                // The adapter receives the same live results object it already holds, which
                // refreshes it after the stored messages change.
                messageRecycleAdapter.setMessages(messages);
            }
        };
        // Kept in a field only so that onDestroyView can detach the listener from these results.
        mMessages = messages;
        messages.addChangeListener(mMessagesListener);
        messageRecycleAdapter = new UserMessageRecycleAdapter(messages);
        mRecycleList.setAdapter(messageRecycleAdapter);

        mTitlebar.setListener(new CommonTitleBar.TitlebarClickListener() {
            @Override
            public void onCloseBtnClicked() {
                // Going through the activity's back handling lets the activity decide what closing
                // means, instead of popping the stack here.
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("message_page"); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("message_page"); //统计页面
    }
}
