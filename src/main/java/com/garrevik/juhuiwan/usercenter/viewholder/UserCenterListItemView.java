/*
 * Inflates a fixed row layout into this LinearLayout and keeps its icon, name and number views,
 * which callers fill through the getters. The one-argument constructor delegates to the
 * two-argument one, so inflation and view lookup happen once per instance.
 */
package com.garrevik.juhuiwan.usercenter.viewholder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.juhuiwan.R;

/**
 * One row of the user centre list: icon, name and a number (e.g. unread messages).
 */
public class UserCenterListItemView extends LinearLayout {
    private final ImageView mItemIcon;
    private final TextView mItemName;
    private final TextView mItemNumber;

    public UserCenterListItemView(Context context) {
        this(context, null);
    }

    public UserCenterListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated views children of this row, which is why the
        // findViewById calls below must come after inflation.
        LayoutInflater.from(context).inflate(R.layout.usercenter_list_item_view, this, true);
        mItemIcon = (ImageView) findViewById(R.id.item_icon);
        mItemName = (TextView) findViewById(R.id.item_name);
        mItemNumber = (TextView) findViewById(R.id.item_number);
    }

    public ImageView getItemIcon() {
        return mItemIcon;
    }

    public TextView getItemName() {
        return mItemName;
    }

    public TextView getItemNumber() {
        return mItemNumber;
    }
}
