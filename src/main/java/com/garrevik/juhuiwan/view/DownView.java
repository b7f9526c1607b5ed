package com.garrevik.juhuiwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that reports clicks with its stored position and group through
 * DownButton.OnDownClickListener. It skips the pressed state while its parent is pressed, and it
 * centres its children vertically on each layout pass.
 */
public class DownView extends RelativeLayout implements View.OnClickListener {
    private int position = -1;
    private DownButton.OnDownClickListener clickListener;
    private int group = -1;

    /**
     * This constructor and the three-argument one do not register the view as its own click
     * listener, so onClick runs only if a listener is set elsewhere.
     */
    public DownView(Context context) {
        super(context);
    }

    public DownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only this two-argument constructor, the one layout inflation uses, wires clicks to
        // onClick.
        setOnClickListener(this);
    }

    public void setPosition(int p) {
        position = p;
    }

    public int getPosition() {
        return position;
    }

    public void setGroup(int g) {
        group = g;
    }

    public int getGroup() {
        return group;
    }

    public void setPressed(boolean pressed) {
        if (pressed) {
            View v = (View) getParent();
            if (!v.isPressed()) {
                super.setPressed(pressed);
            }
        } else {
            super.setPressed(pressed);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onDownClick(position, group);
        }
    }

    public void setOnDownClickListener(DownButton.OnDownClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Overrides RelativeLayout layout to set gravity, then lets RelativeLayout position
     * the children.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Gravity is set before super.onLayout so that RelativeLayout positions the children with
        // it already in place.
        setGravity(Gravity.CENTER_VERTICAL);
        super.onLayout(changed, l, t, r, b);
    }
}
