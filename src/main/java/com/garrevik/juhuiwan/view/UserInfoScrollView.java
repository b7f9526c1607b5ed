/*
 * A plain ScrollView subclass that keeps only the XML constructor and adds no behaviour.
 */
package com.garrevik.juhuiwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class UserInfoScrollView extends ScrollView {
	public UserInfoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
