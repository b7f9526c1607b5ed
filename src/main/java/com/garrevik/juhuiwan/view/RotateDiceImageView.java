package com.garrevik.juhuiwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A die face shown turned by an angle. */
public class RotateDiceImageView extends ImageView {
	public RotateDiceImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAngle(int degrees) {
		setRotation(degrees);
	}
}
