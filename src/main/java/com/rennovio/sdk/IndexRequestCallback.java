/*
 * Handles the index request's outcome. On success it stores the user info (only when it is an
 * object), the whole index data and the won-prizes list in the shared AppState. It then redraws
 * the title and all four pages. On failure it shows the message.
 */
package com.rennovio.sdk;

/** Hands the index data to the title and the four pages. */
final class IndexRequestCallback implements HttpClient.Callback {
	private final IndexActivity activity;

	IndexRequestCallback(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JsonData data) {
		// The page refresh clears this flag before it requests, so both outcomes set it again to
		// let later requests through.
		activity.requestEnabled = true;
		AppState state = AppState.getInstance();
		if (data.get("userinfo") instanceof JsonData) {
			state.userInfo = (JsonData) data.get("userinfo");
		}
		state.indexData = data;
		state.wonPrizes = data.getList("wonprizes");
		activity.refreshTitle();
		activity.firstPage.bindData();
		activity.secondPage.bindData();
		activity.thirdPage.bindData();
		activity.fourthPage.bindData();
	}

	@Override
	public void onFail(String msg) {
		activity.requestEnabled = true;
		activity.showToast(msg);
	}
}
