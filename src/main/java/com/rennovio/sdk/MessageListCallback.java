/*
 * Stores one page of the message list in the activity's messages, adapter and page fields, then
 * tells the list view whether loading may go on.
 */
package com.rennovio.sdk;

/** Shows one page of messages: page 1 replaces the list, later pages extend it. */
final class MessageListCallback implements HttpClient.Callback {
	private final MsgActivity activity;
	private final int page;

	MessageListCallback(MsgActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onSuccess(JsonData data) {
		activity.dismissProgressDialog();
		activity.page = page;
		// A fresh adapter is built for page 1 or when no list exists yet. For example, page 3
		// arriving after page 2 only appends its messages and notifies the existing adapter.
		if (page == 1 || activity.messages == null) {
			activity.messages = data.getList("messages");
			activity.adapter = activity.new MessageAdapter();
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.messages.addAll(data.getList("messages"));
			activity.adapter.notifyDataSetChanged();
		}
		// The "hasmore" flag decides whether the list view may load again, with "1" meaning yes.
		activity.listView.finishLoading("1".equals(data.getString("hasmore")));
	}

	@Override
	public void onFail(String msg) {
		activity.dismissProgressDialog();
		// The page number goes back by one, so the next load asks for the failed page again. true
		// is passed as if more pages remained.
		activity.page = page - 1;
		activity.listView.finishLoading(true);
		activity.showToast(msg);
	}
}
