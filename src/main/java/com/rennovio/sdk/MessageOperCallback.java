package com.rennovio.sdk;

/** After a message was read or deleted, loads the list again from page 1. */
final class MessageOperCallback implements HttpClient.Callback {
	private final MsgActivity activity;
	private final String oper;

	MessageOperCallback(MsgActivity activity, String oper) {
		this.activity = activity;
		this.oper = oper;
	}

	@Override
	public void onSuccess(JsonData data) {
		activity.dismissProgressDialog();
		if ("delete".equals(oper)) {
			activity.showToast("消息已删除");
		}
		activity.loadPage(1);
	}

	@Override
	public void onFail(String msg) {
		activity.dismissProgressDialog();
		activity.showToast(msg);
	}
}
