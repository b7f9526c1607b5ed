package com.garrevik.juhuiwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A View with an extra constructor that inflates a given layout resource through inflateLayout.
 * Its onClick does nothing.
 */
public class KillerScreenView extends View implements View.OnClickListener{

	
	public KillerScreenView(Context context,  int resource) {
		super(context);
		inflateLayout(context, resource);
	}
	
	public KillerScreenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KillerScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KillerScreenView(Context context) {
		super(context);
	}


	
	/**
	 * 返回用于此view显示的布局
	 * @param context
	 * @param resource layout resource
	 * @return 
	 */
	public View inflateLayout(Context context, int resource){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null root returns a detached view whose root layout params are not
		// applied, so whoever uses it must add it to a parent.
		return inflater.inflate(resource, null);
	}

	@Override
	public void onClick(View view) {
		
	}
}
