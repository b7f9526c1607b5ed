/*
 * A GridView that measures itself as tall as all of its rows need, so inside a scrolling parent it
 * shows every item instead of scrolling on its own.
 */
package com.rennovio.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

class NoScrollGridView extends GridView
{
    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public NoScrollGridView(Context context, AttributeSet attrs) { super(context, attrs); }
    public NoScrollGridView(Context context) { super(context); }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec, whose top two bits
        // hold the mode. With AT_MOST the grid takes its full content height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
