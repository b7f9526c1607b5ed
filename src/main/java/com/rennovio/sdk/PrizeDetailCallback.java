/*
 * Handles a prize detail reply. Success stores the "prize" object on the activity and as
 * AppState's current prize, then binds it. Failure shows the message and closes the screen.
 */
package com.rennovio.sdk;

/** Shows the fetched prize; it becomes the current prize. */
final class PrizeDetailCallback implements HttpClient.Callback {
	private final PrizeDetailActivity activity;

	PrizeDetailCallback(PrizeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JsonData data) {
		activity.dismissProgressDialog();
		// Nothing is bound when the screen is already finishing or the reply has no prize object.
		if (activity.isFinishing() || !(data.get("prize") instanceof JsonData)) {
			return;
		}
		activity.prizeData = (JsonData) data.get("prize");
		AppState.getInstance().currentPrize = activity.prizeData;
		activity.bindData();
	}

	@Override
	public void onFail(String msg) {
		activity.dismissProgressDialog();
		activity.showToast(msg);
		activity.finish();
	}
}
