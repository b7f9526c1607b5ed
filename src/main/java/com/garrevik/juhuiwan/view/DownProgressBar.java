package com.garrevik.juhuiwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * A ProgressBar with the same click reporting as DownButton: a click passes the stored position
 * and group, -1 by default, to the shared DownButton.OnDownClickListener.
 */
public class DownProgressBar extends ProgressBar implements View.OnClickListener {
	private int position = -1;
	private DownButton.OnDownClickListener clickListener;
	private int group = -1;

	public DownProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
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
		// Takes the pressed state only when the parent View is not itself pressed, so a pressed
		// row does not light up this bar too.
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
}
