/*
 * Shows a dialog on how V-coins are earned; the positive button goes through
 * EarnVmoneyDialogListener, which returns to the index on page 2, and the negative button only
 * dismisses the dialog.
 */
package com.rennovio.sdk;

import android.view.View;

/** Tells how V-coins are earned. */
final class EarnTipClickListener implements View.OnClickListener {
	private final UserActivity activity;

	EarnTipClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		DensityUtil.createDialogBuilder(activity)
				.setMessage("完成赚V币页面里的任务或观看奖励内容即可获得V币，绑定手机后V币可在不同游戏间累积。")
				.setPositiveButton("去赚V币", new EarnVmoneyDialogListener(activity))
				.setNegativeButton("知道了", null).show();
	}
}
