/*
 * Supplies the rows of the web container's drop-down menu from a string array, one TextView row
 * per entry. Each inflated row is kept in a list, so a later getView call for the same position
 * returns the stored row instead of inflating a new one.
 */
package com.garrevik.juhuiwan.jwebview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrevik.juhuiwan.R;

import java.util.ArrayList;
import java.util.List;

public class JWebViewMenuAdapter extends BaseAdapter {
    /**
     * These are row positions; the container compares clicked positions against them, so the order
     * of the string array must match.
     */
    public static final int ITEM_REFRESH = 0;
    public static final int ITEM_OPEN_IN_BROWSER = 1;
    public static final int ITEM_SHARE = 2;

    private Context mContext;
    private String[] mMenuItemsRes;
    private List<View> mViews;

    public JWebViewMenuAdapter(Context context, String[] menuItems) {
        mContext = context;
        mMenuItemsRes = menuItems;
        mViews = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mMenuItemsRes.length;
    }

    @Override
    public String getItem(int position) {
        return mMenuItemsRes != null ? mMenuItemsRes[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // Rows are cached by position and convertView is ignored, so a position inflated once
        // keeps its view and its text.
        if(mViews.size() > position) {
            view = mViews.get(position);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.webview_menu_item, parent, false);
            ((TextView) view.findViewById(R.id.webview_menu_text)).setText(getItem(position));
            mViews.add(position, view);
        }

        return view;
    }
}
