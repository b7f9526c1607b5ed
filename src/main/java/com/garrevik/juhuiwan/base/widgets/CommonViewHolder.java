package com.garrevik.juhuiwan.base.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A list row inflated from a layout and bound with ButterKnife. A click on a view the subclass
 * hands this holder as listener reports the row's position to the adapter's listener.
 */
public abstract class CommonViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final Context mContext;
    private CommonRecycleAdapter.OnItemClickListener mOnItemClickListener;

    public CommonViewHolder(Context context, ViewGroup root, int layoutRes) {
        super(LayoutInflater.from(context).inflate(layoutRes, root, false));
        mContext = context;
        ButterKnife.bind(this, itemView);
    }

    public Context getContext() {
        return mContext;
    }

    public abstract void bindData(T data);

    public void setOnItemClickListener(CommonRecycleAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
