/*
 * Takes the word out of the shown list and marks its stored row deleted but unsynced, all on the
 * UI thread, then a worker thread posts the deletion to the server. The row is flipped to synced
 * only after the post returns; a failed post leaves it unsynced and reports the error.
 */
package com.garrevik.juhuiwan;

import android.view.View;

import com.garrevik.juhuiwan.data.CollectStore;
import com.garrevik.juhuiwan.object.UgcItem;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.util.Constants;
import com.garrevik.juhuiwan.util.ServerClient;

import org.json.JSONObject;

/**
 * A contribution's delete button: the word is withdrawn here and on the server.
 */
class MessagesClickListener implements View.OnClickListener {
	private final PunishUGCFavContriActivity.ContriAdapter adapter;
	private final int position;

	MessagesClickListener(PunishUGCFavContriActivity.ContriAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View view) {
		// The position was fixed when the listener was made, so it must still match the adapter's
		// list when clicked; removing shifts later items down by one.
		final UgcItem item = adapter.items.remove(position);
		CollectStore.setDeleteState(view.getContext(), item.id, 1);
		CollectStore.setSyncState(view.getContext(), item.id, 0);
		adapter.notifyDataSetChanged();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ServerClient.post("/ugc/delete", new JSONObject().put("id", item.id).put("userId", Constants.userId));
					// Reached only when the post did not throw, so sync state 1 means the server
					// took the delete.
					CollectStore.setSyncState(view.getContext(), item.id, 1);
				} catch (Exception e) {
					AppUtils.reportError(view.getContext(), AppUtils.getLogTag(), e);
				}
			}
		}).start();
	}
}
