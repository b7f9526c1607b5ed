/*
 * Builds its layout in code: a column holding a title, a text field and an OK button. The caller
 * sets the target, title and value before showing the popup. onClick copies the trimmed input into
 * the target and closes.
 */
package com.garrevik.juhuiwan.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Edits one profile value: shows its title and current value, and OK writes the new value into
 * the target view.
 */
public class ProfileEditPopup extends Dialog implements View.OnClickListener {
	private final TextView titleView;
	private final EditText valueInput;
	/**
	 * Not final and may stay null. In that case OK only closes the popup.
	 */
	private TextView targetView;

	public ProfileEditPopup(Activity activity) {
		super(activity);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(activity);
		valueInput = new EditText(activity);
		Button ok = new Button(activity);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(this);
		layout.addView(titleView);
		layout.addView(valueInput);
		layout.addView(ok);
		setContentView(layout);
	}

	public void setTargetView(TextView view) {
		targetView = view;
	}

	/**
	 * A String argument selects this overload over Dialog.setTitle(CharSequence), so the text goes
	 * to the title view inside the layout.
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setValue(String value) {
		valueInput.setText(value);
	}

	@Override
	public void onClick(View v) {
		if (targetView != null)
			targetView.setText(valueInput.getText().toString().trim());
		dismiss();
	}
}
