package com.rennovio.sdk;

import android.content.Intent;
import android.view.View;

/** "有种点我" in the index title opens the phone binding. */
final class VerifyClickListener implements View.OnClickListener {
	private final VTimeIndexTitleView titleView;

	VerifyClickListener(VTimeIndexTitleView titleView) {
		this.titleView = titleView;
	}

	@Override
	public void onClick(View view) {
		titleView.getContext().startActivity(new Intent(titleView.getContext(), ValidatePhoneActivity.class));
	}
}
