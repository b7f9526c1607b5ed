/*
 * Shows one platform message in a list row and opens its content when tapped. bindData stores the
 * PlatformMsgs item and sets the title, the icon and the read state. onRead runs from both the
 * unread button and the row root: it marks an unread message as read through the user data helper,
 * then swaps in a UserMessageContentFragment. bindData must run before any click, because onRead
 * reads item. The context must be a UserItemActivity, because onRead casts it to reach the
 * fragment manager.
 */
package com.garrevik.juhuiwan.usercenter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.database.AppDatabaseAdmin;
import com.garrevik.juhuiwan.app.database.modules.users.PlatformMsgs;
import com.garrevik.juhuiwan.base.widgets.CommonViewHolder;
import com.garrevik.juhuiwan.usercenter.UserItemActivity;
import com.garrevik.juhuiwan.usercenter.UserMessageContentFragment;

public class MessageViewHolder extends CommonViewHolder{
    @Bind(R.id.message_icon)
    ImageView iconImg;
    @Bind(R.id.message_title)
    TextView titleTxt;
    @Bind(R.id.message_noread)
    Button noreadBtn;
    @Bind(R.id.message_readed)
    TextView readedTxt;

    private PlatformMsgs item;

    public MessageViewHolder(Context context, ViewGroup viewGroup){
        super(context, viewGroup, R.layout.message_recycle_item);
    }

    @Override
    public void bindData(Object dataObject) {
        // The cast throws ClassCastException for any other data type; item is kept for onRead.
        item = (PlatformMsgs)dataObject;
        titleTxt.setText(item.getTitle());
        // The type is lowercased before comparing, so mixed-case types match a lowercase constant.
        // A null type throws NullPointerException. Any other type leaves the icon background as it
        // was.
        if (item.getType().toLowerCase().equals(AppDatabaseAdmin.MESSAGE_TYPE_NOTICE)) {
            iconImg.setBackgroundResource(R.drawable.message_center_notice);
        } else if (item.getType().toLowerCase().equals(AppDatabaseAdmin.MESSAGE_TYPE_LETTER)) {
            iconImg.setBackgroundResource(R.drawable.message_center_gift);
        }

        // Exactly one of the unread button and the read label is visible; INVISIBLE keeps the
        // space of the hidden one in the layout.
        if (!item.isReaded()) {
            noreadBtn.setVisibility(View.VISIBLE);
            readedTxt.setVisibility(View.INVISIBLE);
        } else {
            noreadBtn.setVisibility(View.INVISIBLE);
            readedTxt.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.message_noread, R.id.root_item})
    public void onRead(View view) {
        // Only an unread message triggers the storage update by id. The views are flipped here at
        // once instead of waiting for bindData to run again.
        if (!item.isReaded()) {
            JHWApplication.getInstance().getAppComponent().userDataHelper().setMessageReaded(item.getId());
            noreadBtn.setVisibility(View.INVISIBLE);
            this.readedTxt.setVisibility(View.VISIBLE);
        }

        UserMessageContentFragment contentFragment = new UserMessageContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(UserMessageContentFragment.title, item.getTitle());
        bundle.putString(UserMessageContentFragment.content, item.getContent());
        contentFragment.setArguments(bundle);

        // Replaces the content of fragment_wrap and adds the transaction to the back stack under
        // "message", so pressing back pops the content fragment off again.
        FragmentManager fm = ((UserItemActivity)(getContext())).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_wrap, contentFragment);
        ft.addToBackStack("message");
        ft.commit();
    }
}
