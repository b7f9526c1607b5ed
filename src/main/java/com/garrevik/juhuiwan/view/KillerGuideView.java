package com.garrevik.juhuiwan.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.garrevik.juhuiwan.R;

/**
 * A View that inflates the killer guide layout with no parent and hooks that layout's confirm
 * button to a KillerGuideClickListener given this view.
 */
public class KillerGuideView extends View {

	/**杀人提示的确认按钮*/
	ImageView confirmButton;
	
	public KillerGuideView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.killer_kill_guide, null);
		// The confirm button is looked up in the freshly inflated tree, not among this view's own
		// children.
		confirmButton = (ImageView) view.findViewById(R.id.killer_ensure);
		confirmButton.setOnClickListener(new KillerGuideClickListener(this));
	}
	

}
