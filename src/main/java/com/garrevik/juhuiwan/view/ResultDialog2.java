package com.garrevik.juhuiwan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.SpyGameActivity;

/**
 * The re-shoot dialog of the spy round: a camera preview (R.id.cp_card) and a shutter button.
 */
public class ResultDialog2 extends Dialog {
	public ResultDialog2(final Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.result_dialog2);
		findViewById(R.id.btn_shoot).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SpyGameActivity) context).takePhoto(true);
			}
		});
	}
}
