/*
 * Shows both input fields of the shared layout. onClick replaces the base handler, so neither
 * button calls cancel(). Both buttons only dismiss. The caller reads isConfirmed and the two words
 * afterwards.
 */
package com.garrevik.juhuiwan.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.garrevik.juhuiwan.R;

/**
 * Asks for a new pair of spy words.
 */
public class WordDialog extends CancelDialog {
	private final EditText spyInput;
	private final EditText normalInput;
	private boolean confirmed;

	public WordDialog(Activity activity) {
		super(activity, R.drawable.logo_sm, R.drawable.dialog_cancel_bg);
		setMessage(activity.getString(R.string.add_my_word));
		spyInput = (EditText) findViewById(R.id.dialog_input_one);
		normalInput = (EditText) findViewById(R.id.dialog_input_two);
		spyInput.setVisibility(View.VISIBLE);
		normalInput.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		// The close button sets this to false, even if an earlier OK had set it true.
		confirmed = view.getId() == R.id.dialog_ok;
		dismiss();
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	public String getSpyWord() {
		// Returned untrimmed and possibly empty.
		return spyInput.getText().toString();
	}

	public String getNormalWord() {
		return normalInput.getText().toString();
	}
}
