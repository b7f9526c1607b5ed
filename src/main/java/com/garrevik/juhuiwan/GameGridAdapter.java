/*
 * Fills one grid cell per GameItem, taking title and icon from SparseArrays keyed by the same
 * position, and shows either the download or the open control by asking PackageManager whether the
 * game's package exists. Clicks become messages on the given Handler: 0 carrying a DownloadInfo, 5
 * carrying an InstalledAppInfo. For a game that is not installed on OnlineGameActivity, a
 * non-empty download cursor is handed to bindDownloadView.
 */
package com.garrevik.juhuiwan;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.juhuiwan.downloads.DownloadInfo;
import com.garrevik.juhuiwan.object.GameItem;
import com.garrevik.juhuiwan.object.InstalledAppInfo;

import java.util.List;

/**
 * The partner games: each cell offers download (message 0) or, once installed, open (message
 * 5); a game with downloads on record shows them instead.
 */
class GameGridAdapter extends BaseAdapter {
	private final Activity activity;
	private final Handler handler;
	/**
	 * Looked up by list position, so titles and icons must be kept in step with items.
	 */
	private final SparseArray<String> titles;
	private final SparseArray<Bitmap> icons;
	private final List<GameItem> items;

	GameGridAdapter(Activity activity, Handler handler, SparseArray<String> titles,
			SparseArray<Bitmap> icons, List<GameItem> items) {
		this.activity = activity;
		this.handler = handler;
		this.titles = titles;
		this.icons = icons;
		this.items = items;
	}

	/**
	 * Cached in the view's tag so a recycled cell skips the findViewById calls.
	 */
	static class GameViewHolder {
		View idleView;
		View openView;
		View deleteView;
		AbsListView downloadList;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when items are reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		GameViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.online_game_item, parent, false);
			holder = new GameViewHolder();
			holder.idleView = view.findViewById(R.id.game_download);
			holder.openView = view.findViewById(R.id.game_open);
			holder.deleteView = view.findViewById(R.id.game_delete);
			holder.downloadList = (AbsListView) view.findViewById(R.id.game_download_list);
			view.setTag(holder);
		} else {
			holder = (GameViewHolder) view.getTag();
		}
		final GameItem item = items.get(position);
		((TextView) view.findViewById(R.id.game_title)).setText(titles.get(position));
		((ImageView) view.findViewById(R.id.game_icon)).setImageBitmap(icons.get(position));
		boolean installed = isInstalled(item.packageName);
		// Every visibility is reset on each bind because a recycled cell may still show another
		// game's state.
		holder.openView.setVisibility(installed ? View.VISIBLE : View.INVISIBLE);
		holder.idleView.setVisibility(installed ? View.INVISIBLE : View.VISIBLE);
		holder.deleteView.setVisibility(View.INVISIBLE);
		holder.downloadList.setVisibility(View.INVISIBLE);
		holder.idleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadInfo info = new DownloadInfo();
				// Carries this cell's position together with the file name, URL and expected size.
				info.recordPosition = position;
				info.fileName = item.fileName;
				info.url = item.url;
				info.totalBytes = item.size;
				handler.obtainMessage(0, info).sendToTarget();
			}
		});
		holder.openView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InstalledAppInfo app = new InstalledAppInfo();
				app.packageName = item.packageName;
				app.position = position;
				handler.obtainMessage(5, app).sendToTarget();
			}
		});
		if (!installed && activity instanceof OnlineGameActivity) {
			OnlineGameActivity list = (OnlineGameActivity) activity;
			// Queried only when the game is not installed; the returned Cursor must be either
			// closed here or passed on.
			Cursor downloads = list.queryDownloads(position, 101);
			// A non-empty cursor passes to bindDownloadView; an empty one is closed here.
			if (downloads.getCount() > 0)
				list.bindDownloadView(position, downloads, view);
			else
				downloads.close();
		}
		return view;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an unknown package, which maps to false; any
	 * normal return means installed.
	 */
	private boolean isInstalled(String packageName) {
		try {
			activity.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
