/*
 * Lays out a list in rows of two video cards side by side, with cell sizes computed once from the
 * screen width and resource values. The constructor runs initSizes; getView inflates a row, sizes
 * its left and right cells once through bindCells and applyCellLayout, then bindRow maps the row
 * position to two entries of the list given to setData, and bindItem fills each cell. Each bound
 * cell carries its VideoInfo under a keyed tag, which the shared click listener reads back to
 * report the click with the sort key and filter. setData must be called before any row is bound.
 */
package tv.miroro.playsdk.ui;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.VideoInfo;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.ViewHelper2;
import tv.miroro.playsdk.widget.HttpThumbnailView;

public class DoubleColumnAdapter extends BaseListAdapter {
	/**
	 * Held by reference as passed to setData, so later changes to the caller's list show on the
	 * next bind; row n reads entries 2n and 2n + 1.
	 */
	private ArrayList<VideoInfo> items;
	private int spacing = 0;
	private int cardHeight = 0;
	private int thumbHeight = 0;
	private int leftRowHeight = 0;
	private int rightRowHeight = 0;
	private int cellWidth = 0;
	private int rowWidth = 0;
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Reads the VideoInfo that bindItem stores under this same key; a view without that
			// tag, or with a tag of another type, does nothing.
			Object tag = v.getTag(R.id.cstv_cstv_tag_node);
			if (tag != null && tag instanceof VideoInfo) {
				JSONObject clickJo = KasUtil.buildJsonObject("_fromPos",
						"3", "categoryname", sortKey,
						"categorykey", filter);
				KasUtil.doClick(context, (VideoInfo) tag, clickJo);
			}
		}
	};

	@SuppressWarnings("unchecked")
	public void setData(ArrayList data) {
		// The raw list is assumed to hold only VideoInfo; any other element type fails with
		// ClassCastException when bindRow assigns it to a VideoInfo.
		items = data;
	}

	public DoubleColumnAdapter(Context ctx, String data, String category) {
		super(ctx);
		sortKey = data;
		filter = category;
		// Sizes are fixed for the adapter's lifetime and exist before any row is built.
		initSizes();
	}

	public View getView(int position, View convertView, ViewGroup group) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cstv_view_double_list_item, null);
			// Sizes are applied only on fresh inflation; recycled rows keep the layout params set
			// here.
			bindCells(convertView);
		}
		// The last row gets spacing below as well as above, so the list ends with the same gap
		// that separates rows.
		if (position == count - 1) {
			convertView.setPadding(0, spacing, 0, spacing);
		} else {
			convertView.setPadding(0, spacing, 0, 0);
		}

		bindRow(position, convertView);
		return convertView;
	}

	private void initSizes() {

		final int riginDefH = context.getResources().getInteger(
				R.integer.cstv_h_thumb_height_def);

		final int riginDefW = context.getResources().getInteger(
				R.integer.cstv_h_thumb_width_def);

		spacing = context.getResources().getDimensionPixelSize(
				R.dimen.cstv_subc_grid_spac_v_def);

		Point point = KasUtil.getScreenSize(context);
		// The two columns share the width left after spacing on both outer edges, each giving up
		// half a spacing for the middle gap; width 1080 and spacing 20 give (1080 - 40) / 2 - 10 =
		// 510.
		cellWidth = (point.x - (spacing * 2)) / 2 - spacing / 2;

		rowWidth = point.x - spacing * 2;

		// Integer arithmetic multiplies before dividing; with width 1080 and spacing 20 this is
		// 1040 * 28 / 67, which truncates to 434.
		cardHeight = (point.x - spacing * 2) * 28 / 67;

		// Keeps the resource height-to-width ratio at the computed cell width; if those integers
		// were 9 and 16, a width of 510 gives 4590 / 16, truncated to 286.
		thumbHeight = riginDefH * cellWidth / riginDefW;

		// Both row heights add the same dimension to a different base: the thumbnail height here,
		// the card height on the right.
		leftRowHeight = context.getResources().getDimensionPixelSize(
				R.dimen.cstv_subcribe_heigth) + thumbHeight;

		rightRowHeight = context.getResources().getDimensionPixelSize(
				R.dimen.cstv_subcribe_heigth) + cardHeight;

	}

	protected void bindCells(View parent) {
		// Both sides get identical sizing; a row layout lacking either cell id simply skips that
		// side.
		View layoutCell = ViewHelper2.findView(
				parent, R.id.cstv_rl_left);
		if (layoutCell != null) {
			RelativeLayout titleView = (RelativeLayout) layoutCell
					.findViewById(R.id.cstv_info);

			HttpThumbnailView thumbView = (HttpThumbnailView) layoutCell
					.findViewById(R.id.cstv_game_item_thumb);

			HttpThumbnailView iconView = (HttpThumbnailView) layoutCell
					.findViewById(R.id.cstv_ftv_user_icon);
			applyCellLayout(layoutCell, titleView, thumbView, iconView);
		}

		layoutCell = ViewHelper2.findView(parent,
				R.id.cstv_rl_right);
		if (layoutCell != null) {
			RelativeLayout titleView = (RelativeLayout) layoutCell
					.findViewById(R.id.cstv_info);

			HttpThumbnailView thumbView = (HttpThumbnailView) layoutCell
					.findViewById(R.id.cstv_game_item_thumb);

			HttpThumbnailView iconView = (HttpThumbnailView) layoutCell
					.findViewById(R.id.cstv_ftv_user_icon);
			applyCellLayout(layoutCell, titleView, thumbView, iconView);
		}

	}

	private void applyCellLayout(View cell, RelativeLayout titleView,
			HttpThumbnailView thumbView, HttpThumbnailView iconView) {
		// Only the thumbnail height and cell width change; all other layout params keep their
		// inflated values.
		if (thumbView != null) {
			ViewGroup.LayoutParams lp = thumbView.getLayoutParams();
			lp.height = thumbHeight;
			thumbView.setLayoutParams(lp);

		}

		if (cell != null) {
			ViewGroup.LayoutParams lp = cell.getLayoutParams();
			lp.width = cellWidth;
			cell.setLayoutParams(lp);
		}
	}

	// each row holds two items: left at position * 2, right at position * 2 + 1
	protected void bindRow(int position, View rowView) {
		int pos = position;
		// The left cell is bound only when its index is inside the list.
		if (pos * 2 < items.size()) {
			VideoInfo itemData = items.get(pos * 2);
			View cell = ViewHelper2.findView(rowView, R.id.cstv_rl_left);
			if (cell != null) {
				bindItem(itemData, cell);
			}
		}

		if (pos * 2 + 1 < items.size()) {
			VideoInfo itemData = items.get(pos * 2 + 1);
			View cell = ViewHelper2.findView(rowView, R.id.cstv_rl_right);
			if (cell != null) {
				bindItem(itemData, cell);
			}
		} else {
			// With an odd item count the last row has no right item, so its right cell is hidden;
			// bindItem makes it visible again when the view is recycled for a full row.
			View cell = ViewHelper2.findView(rowView, R.id.cstv_rl_right);
			if (cell != null) {
				cell.setVisibility(View.GONE);
			}
		}
	}

	private void bindItem(VideoInfo data, View cellView) {
		if (data != null) {
			int defaultColor = R.drawable.cstv_default_live_small;
			cellView.setVisibility(View.VISIBLE);

			String path = data.cover;

			HttpThumbnailView thumbView = ViewHelper2
					.findView(cellView, R.id.cstv_game_item_thumb);

			String defaultCover = KasUtil.getPartCircleThumbPath(path);

			// The first two radii take the dimension and the last two are zero; they are set
			// before the image load starts.
			thumbView.setCornerRadii(context.getResources().getDimensionPixelSize(
					R.dimen.cstv_radiur_total), context.getResources()
					.getDimensionPixelSize(R.dimen.cstv_radiur_total), 0.0F, 0.0F);

			thumbView.loadImage(path, defaultCover, defaultColor);

			TextView editTextView = ViewHelper2.findView(cellView,
					R.id.cstv_tv_game_title);
			// Title and creator lines collapse entirely when their text is null or empty.
			if (TextUtils.isEmpty(data.name)) {
				editTextView.setVisibility(View.GONE);
			} else {
				editTextView.setVisibility(View.VISIBLE);
				editTextView.setText(data.name);
			}

			TextView nameTextView = ViewHelper2.findView(cellView,
					R.id.cstv_tv_name);
			if (TextUtils.isEmpty(data.creator)) {
				nameTextView.setVisibility(View.GONE);
			} else {
				nameTextView.setVisibility(View.VISIBLE);
				nameTextView.setText(data.creator);
			}

			String defaultPath = data.avatar;

			String iconPath = KasUtil.getCircleThumbPath(defaultPath);

			int icon = R.drawable.cstv_default_user_icon;

			// The badge and the avatar fallback icon are both chosen by gender, so a female entry
			// switches the icon variable too.
			ImageView iconView = ViewHelper2.findView(cellView,
					R.id.cstv_iv_flag);
			// A null gender, or any value other than "female", gets the male badge and the
			// default user icon.
			if (data.gender != null && data.gender.equals("female")) {
				iconView.setBackgroundResource(R.drawable.cstv_user_female_big);

				icon = R.drawable.cstv_default_user_icon_f;
			} else {
				iconView.setBackgroundResource(R.drawable.cstv_user_man_big);
			}

			TextView channelView = ViewHelper2.findView(cellView,
					R.id.cstv_game_sub);
			if (!TextUtils.isEmpty(data.gameName)) {
				channelView.setVisibility(View.VISIBLE);
				channelView.setText(data.gameName);
			} else {
				// INVISIBLE rather than GONE keeps the space this line takes in the layout when
				// there is no game name.
				channelView.setVisibility(View.INVISIBLE);
			}

			HttpThumbnailView headIconView = ViewHelper2
					.findView(cellView, R.id.cstv_ftv_user_icon);

			// data.type must be non-null here. The avatar and badge show only for "3" or "1".
			if (data.type.equals("3") || data.type.equals("1")) {
				iconView.setVisibility(View.VISIBLE);
				headIconView.setVisibility(View.VISIBLE);
				
				// The avatar loads from its own path, with the derived circle path and the
				// gender-chosen icon as fallbacks.
				headIconView.loadImage(defaultPath, iconPath, icon);

				headIconView.setCornerRadius(100);
			} else {
				iconView.setVisibility(View.GONE);
				headIconView.setVisibility(View.GONE);
			}

			TextView hotTextView = ViewHelper2.findView(cellView,
					R.id.cstv_tv_online_num);
			// The online count view is hidden for every item in this layout.
			hotTextView.setVisibility(View.GONE);

			if (data != null) {
				// Listener and keyed tag must match what itemClickListener reads; a plain setTag
				// would not be found there.
				cellView.setOnClickListener(itemClickListener);
				cellView.setTag(R.id.cstv_cstv_tag_node, data);
			}

		} else {
			// A null entry hides the whole cell.
			cellView.setVisibility(View.GONE);
		}

	}

}
