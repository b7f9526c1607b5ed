package com.garrevik.juhuiwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView subclass whose constructors and setAdapter only pass through to ListView, so it lays
 * out, scrolls and binds items exactly as a plain ListView does.
 */
public class ElasticListView extends ListView {

    public ElasticListView(Context context) {
        super(context);
    }

    public ElasticListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElasticListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

}
