/*
 * Adapter that draws the spy board from SpyGameActivity's state: cellCount, rowCount, the revealed
 * flags and the camera flag set each cell's size and picture. Views are recycled through
 * CellHolder tags, and holder.index is rewritten on each bind to the current position.
 */
package com.garrevik.juhuiwan;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.util.AppUtils;

/**
 * The spy board's player cells: number, photo once taken, and the touch that votes a player out.
 * Each cell takes its row's share of the grid's height, so every player's cell is laid out.
 */
class CellAdapter extends BaseAdapter {
	private final SpyGameActivity activity;

	CellAdapter(SpyGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.cellCount;
	}

	@Override
	public Object getItem(int position) {
		return activity.cells.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellHolder holder;
		if (convertView == null) {
			// A holder is built once per new view, and the activity becomes the touch listener of
			// that view's photo.
			convertView = activity.inflater.inflate(R.layout.spy_cell, parent, false);
			holder = new CellHolder();
			holder.photo = (ImageView) convertView.findViewById(R.id.cell_photo);
			holder.cover = convertView.findViewById(R.id.cell_cover);
			holder.resultIcon = (ImageView) convertView.findViewById(R.id.cell_result_icon);
			holder.indexText = (TextView) convertView.findViewById(R.id.cell_index);
			holder.photo.setOnTouchListener(activity);
			convertView.setTag(holder);
		} else {
			holder = (CellHolder) convertView.getTag();
		}
		// Height is the grid height over rowCount: 600 px with 3 rows gives 200 px per cell.
		// rowCount must be nonzero, and before layout the height is 0.
		convertView.getLayoutParams().height = parent.getHeight() / activity.rowCount;
		holder.index = position;
		holder.indexText.setText(String.valueOf(position + 1));
		Bitmap photo = null;
		// A photo is loaded only when the device has a camera and this player is revealed; it is
		// requested at 60 dp in pixels, e.g. 120 at density 2.
		if (activity.hasCamera && activity.revealed.get(position)) {
			photo = AppUtils.loadPhoto(activity, position, (int) (60 * AppConfig.density));
		}
		if (photo != null) {
			holder.photo.setImageBitmap(AppUtils.toRoundBitmap(photo));
		} else {
			// The avatar fallback also replaces a photo left on a recycled view.
			holder.photo.setImageResource(R.drawable.bg_round_anon_avatar);
		}
		return convertView;
	}
}
