package com.garrevik.juhuiwan.chat.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A chat row inflated from a layout and bound with ButterKnife before the subclass constructor
 * goes on.
 */
public abstract class ChatCommonViewHolder extends RecyclerView.ViewHolder {
    private final Context mContext;

    public ChatCommonViewHolder(Context context, ViewGroup root, int layoutRes) {
        super(LayoutInflater.from(context).inflate(layoutRes, root, false));
        mContext = context;
        ButterKnife.bind(this, itemView);
    }

    public Context getContext() {
        return mContext;
    }

    public abstract void bindData(Object o);
}
