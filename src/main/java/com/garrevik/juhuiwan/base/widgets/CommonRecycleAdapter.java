/*
 * Base RecyclerView adapter that stores one item click listener for subclasses to call; it does
 * not wire clicks itself.
 */
package com.garrevik.juhuiwan.base.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class CommonRecycleAdapter extends
    RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setOnItemClickListener is called, so callers must check before invoking it.
     */
    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }
}
