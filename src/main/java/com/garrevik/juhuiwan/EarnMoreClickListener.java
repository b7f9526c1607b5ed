/*
 * Removes a favourite from the list at once and marks it deleted and unsynced in CollectStore,
 * then a background thread posts like false to /ugc/like and marks it synced only if that post
 * succeeds.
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
 * A favourite's delete button: the word leaves the favourites and the server takes the like back.
 */
class EarnMoreClickListener implements View.OnClickListener {
	private final PunishUGCFavContriActivity.FavAdapter adapter;
	private final int position;

	EarnMoreClickListener(PunishUGCFavContriActivity.FavAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View view) {
		// The position is fixed at construction and must still index adapter.items, since
		// List.remove throws otherwise.
		final UgcItem item = adapter.items.remove(position);
		CollectStore.setDeleteState(view.getContext(), item.id, 1);
		CollectStore.setSyncState(view.getContext(), item.id, 0);
		adapter.notifyDataSetChanged();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ServerClient.post("/ugc/like", new JSONObject().put("id", item.id).put("userId", Constants.userId)
							.put("like", false));
					// Reached only after the post returns; on an exception the sync state stays 0
					// and the error is reported.
					CollectStore.setSyncState(view.getContext(), item.id, 1);
				} catch (Exception e) {
					AppUtils.reportError(view.getContext(), AppUtils.getLogTag(), e);
				}
			}
		}).start();
	}
}
