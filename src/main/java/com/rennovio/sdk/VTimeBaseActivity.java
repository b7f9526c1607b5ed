/*
 * Base activity for the SDK screens. It hides the window title, reads single fields from the
 * shared user info, and keeps at most one progress dialog, replacing any showing one on each call.
 */
package com.rennovio.sdk;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

class VTimeBaseActivity extends FragmentActivity {
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before super.onCreate, because window features can only be requested
		// before any content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	protected static String getUserInfo(String key) {
		if (AppState.getInstance().userInfo == null) {
			// With no user info held, every key reads as the empty string rather than throwing.
			return "";
		}
		return AppState.getInstance().userInfo.getString(key);
	}

	protected final void showToast(String message) {
		DensityUtil.showToast(this, message);
	}

	protected final void showProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()
				&& !isFinishing()) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("处理中，请稍后...");
		progressDialog.setCanceledOnTouchOutside(false);
		// Showing or dismissing while the window token is gone throws BadTokenException, which is
		// caught and ignored so the caller goes on.
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
		}
	}

	protected final void dismissProgressDialog() {
		if (progressDialog != null) {
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (WindowManager.BadTokenException e) {
			}
		}
	}
}
