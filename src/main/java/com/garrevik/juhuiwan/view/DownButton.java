package com.garrevik.juhuiwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that, when clicked, reports its stored position and group to an
 * OnDownClickListener. Both values stay -1 until set, and nothing is reported while no listener is
 * registered.
 */
public class DownButton extends ImageView implements View.OnClickListener {
	private int position = -1;
	private OnDownClickListener clickListener;
	private int group = -1;

	public DownButton(Context context, AttributeSet attrs) {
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

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onDownClick(position, group);
		}
	}

	@Override
	public void setPressed(boolean pressed) {
		// Refuses the pressed state while the parent View is pressed, so pressing the containing
		// row does not also highlight this button. The parent must be a View.
		if (pressed) {
			View v = (View) getParent();
			if (!v.isPressed()) {
				super.setPressed(pressed);
			}
		} else {
			super.setPressed(pressed);
		}
	}

	public void setOnDownClickListener(OnDownClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public interface OnDownClickListener {
		public void onDownClick(int position, int type);
	}
}
