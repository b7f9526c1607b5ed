/*
 * Base of the icon-and-message dialogs. The constructor inflates dialog_party, applies the
 * background and icon, and routes both buttons to onClick. Subclasses change the text with
 * setMessage and setCancelText, or reach the protected views directly.
 */
package com.garrevik.juhuiwan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.juhuiwan.R;

/**
 * A message dialog with an icon: its confirm button cancels the dialog, so the caller's cancel
 * listener carries out the action; the close button only dismisses it.
 */
public class CancelDialog extends Dialog implements View.OnClickListener {
	protected final TextView messageText;
	protected final Button okButton;

	public CancelDialog(Context context) {
		// Default icon and background, the same pair most subclasses pass explicitly.
		this(context, R.drawable.logo_sm, R.drawable.dialog_cancel_bg);
	}

	public CancelDialog(Context context, int iconRes, int bgRes) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_party);
		// Back and outside taps do nothing, so the OK button's cancel() is the only route to the
		// cancel listener.
		setCancelable(false);
		findViewById(R.id.dialog_root).setBackgroundResource(bgRes);
		((ImageView) findViewById(R.id.dialog_icon)).setImageResource(iconRes);
		messageText = (TextView) findViewById(R.id.dialog_message);
		okButton = (Button) findViewById(R.id.dialog_ok);
		okButton.setOnClickListener(this);
		findViewById(R.id.dialog_close).setOnClickListener(this);
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}

	public void setCancelText(String text) {
		okButton.setText(text);
	}

	@Override
	public void onClick(View view) {
		// Any click other than OK, including the close button, dismisses without calling the
		// cancel listener.
		if (view.getId() == R.id.dialog_ok) {
			cancel();
		} else {
			dismiss();
		}
	}
}
