/*
 * On a long press, asks in a dialog whether to delete the pressed message. On confirmation, it
 * asks the activity to delete that message by id.
 */
package com.rennovio.sdk;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

/** Offers to delete a message. */
final class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
	private final MsgActivity activity;

	MessageLongClickListener(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The id is read now and captured as a final value, so the confirm button deletes this
		// message even if the list is reloaded while the dialog is open.
		final String msgId = activity.messages.get(position).getString("msgid");
		DensityUtil.createDialogBuilder(activity).setMessage("删除这条消息？")
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.operateMessage(msgId, "delete");
					}
				}).setNegativeButton("取消", null).show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
