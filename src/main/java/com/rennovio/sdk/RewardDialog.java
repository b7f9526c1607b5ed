/*
 * Builds and shows a dialog for one reward. Title, description and V-coin amount come from the
 * reward data. The confirm button hands that same data to the SDK manager's jump handling.
 */
package com.rennovio.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Offers the reward: watching the offer's page earns its V-coins.
 */
final class RewardDialog {
	void show(final Context context, final JsonData rewardData) {
		AlertDialog dialog = DensityUtil.createDialogBuilder(context)
				.setTitle(rewardData.getString("title"))
				.setMessage(rewardData.getString("desc") + "\n观看可获得 " + rewardData.getString("rewardvmoney") + " V币")
				.setPositiveButton("去观看", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// The manager is fetched with the dialog's context at click time.
						VTimeSDKManager.getIntence(context).handleJumpUrl(rewardData);
					}
				}).setNegativeButton("关闭", null).create();
		dialog.show();
	}
}
