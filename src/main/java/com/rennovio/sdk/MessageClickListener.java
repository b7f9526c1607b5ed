/*
 * On a tap, shows the tapped message's title and content in a dialog. The position indexes the
 * activity's messages list directly.
 */
package com.rennovio.sdk;

import android.view.View;
import android.widget.AdapterView;

/** Shows a message and marks it read. */
final class MessageClickListener implements AdapterView.OnItemClickListener {
	private final MsgActivity activity;

	MessageClickListener(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JsonData message = activity.messages.get(position);
		DensityUtil.createDialogBuilder(activity).setTitle(message.getString("msgtitle"))
				.setMessage(message.getString("msgcontent")).setPositiveButton("知道了", null).show();
		// A status of "1" counts as already read, so only unread messages cause a read request.
		if (!"1".equals(message.getString("status"))) {
			activity.operateMessage(message.getString("msgid"), "read");
		}
	}
}
