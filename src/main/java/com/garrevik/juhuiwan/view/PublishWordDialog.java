/*
 * Shows the shared layout's first input field. It replaces the base onClick, so OK never calls
 * cancel() and the cancel listener never runs. A valid word is posted on a worker thread and saved
 * locally on success. The dialog then dismisses on the UI thread, whether or not the post
 * succeeded.
 */
package com.garrevik.juhuiwan.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.data.CollectStore;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.Constants;
import com.garrevik.juhuiwan.util.ServerClient;

import org.json.JSONObject;

/**
 * Publishes a new punish word to the older server; it is kept as an own contribution and the
 * dialog closes once the server has answered.
 */
public class PublishWordDialog extends CancelDialog {
	private final Context context;
	private final EditText wordInput;

	public PublishWordDialog(Context context) {
		super(context, R.drawable.logo_sm, R.drawable.dialog_cancel_bg);
		// Must be an Activity, because the worker thread casts it to call runOnUiThread.
		this.context = context;
		setMessage(context.getString(R.string.publish_word));
		wordInput = (EditText) findViewById(R.id.dialog_input_one);
		wordInput.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		final String word = wordInput.getText().toString().trim();
		// Whitespace-only input trims to "", so it closes the dialog like the close button does.
		if (view.getId() != R.id.dialog_ok || word.length() == 0) {
			dismiss();
			return;
		}
		// Stops a second tap from posting again while the request runs.
		okButton.setEnabled(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject answer = ServerClient.post("/ugc/publish",
							new JSONObject().put("userId", Constants.userId).put("word", word));
					// A missing code reads as -1, so the word is stored only on an explicit 0.
					if (answer.optInt("code", -1) == 0) {
						CollectStore.addWord(context, answer.getInt("id"), word, 1, false);
					}
				} catch (Exception e) {
					// getInt throws when the answer has no id. That and any network error land
					// here, and the dialog still closes below.
					AppUtils.reportError(context, AppUtils.getLogTag(), e);
				}
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				});
			}
		}).start();
	}
}
