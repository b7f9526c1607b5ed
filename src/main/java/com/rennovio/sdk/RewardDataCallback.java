/*
 * Handles the reply to requestRewardData. An object under "reward" is kept in AppState and the
 * caller's success hook runs. Anything else goes down the failure path, which clears the stored
 * reward and passes a message on.
 */
package com.rennovio.sdk;

/** Keeps the reward data and tells the caller of requestRewardData. */
final class RewardDataCallback implements HttpClient.Callback {
	private final VTimeSDKManager manager;
	private final VTimeSDKManager.RequestRewardCallback callback;

	RewardDataCallback(VTimeSDKManager manager, VTimeSDKManager.RequestRewardCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JsonData data) {
		Object reward = data.get("reward");
		if (!(reward instanceof JsonData)) {
			// A reply without a reward object goes through onFail, so stale reward data is cleared
			// and the caller receives "no reward".
			onFail("no reward");
			return;
		}
		AppState.getInstance().rewardData = (JsonData) reward;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	@Override
	public void onFail(String msg) {
		AppState.getInstance().rewardData = null;
		if (callback != null) {
			callback.onFail(msg);
		}
	}
}
