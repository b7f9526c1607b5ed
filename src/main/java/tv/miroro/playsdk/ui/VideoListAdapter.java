/*
 * Shows one video per list row, filling its cover, title, counts, creator and duration from the
 * VideoInfo at that position. The constructor records the sort key and filter and computes grid
 * cell sizes from the screen width and resource values; getView inflates a row when none is
 * recycled, and bindItemView pads it and passes the row's views to fillItemViews. Each bound row
 * is tagged with its VideoInfo, which the shared click listener reads back and reports with the
 * title, filter and sort key. setData must be called before any row is bound.
 */
package tv.miroro.playsdk.ui;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.VideoInfo;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.widget.HttpThumbnailView;

public class VideoListAdapter extends BaseListAdapter {
	/**
	 * Held by reference as passed to setData, so changes to the caller's list show on the next
	 * bind; row n shows entry n.
	 */
	private ArrayList<VideoInfo> items;
	private int cellWidth = 0;
	private int cellHeight = 0;
	private int columns = 0;
	private int hSpacing = 0;
	private int vSpacing = 0;

	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			// Uses the unkeyed tag, matching the plain setTag in fillItemViews; any other tag does
			// nothing.
			Object tag = view.getTag();
			if (tag != null && tag instanceof VideoInfo) {
				JSONObject clickJo = KasUtil.buildJsonObject(
						"_fromView", title, "_fromPos",
						"3", "categorykey", filter,
						"categoryname", sortKey);
				KasUtil.doClick(context, (VideoInfo) tag, clickJo);

			}
		}
	};

	public VideoListAdapter(Context ctx, String data, String category) {
		super(ctx);
		sortKey = data;
		filter = category;
		initSizes();
	}

	public View getView(int position, View convertView, ViewGroup group) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cstv_view_list_video_item, null);
		}
		// Recycled and fresh rows alike are fully rebound, so every field set in fillItemViews
		// must cover both its shown and hidden state.
		bindItemView(position, convertView);
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public void setData(ArrayList data) {
		this.items = data;
	}

	private void initSizes() {
		hSpacing = context.getResources().getDimensionPixelSize(
				R.dimen.cstv_subc_grid_spac_h_def);

		vSpacing = context.getResources().getDimensionPixelSize(
				R.dimen.cstv_subc_grid_spac_v_def);

		int paddingH = context.getResources().getDimensionPixelSize(
				R.dimen.cstv_subc_gird_h_def);

		Point point = KasUtil.getScreenSize(context);
		final int riginDefH = context.getResources().getInteger(
				R.integer.cstv_h_thumb_height_def);

		final int riginDefW = context.getResources().getInteger(
				R.integer.cstv_h_thumb_width_def);

		// Must be positive, since the width below is divided by it.
		columns = context.getResources().getInteger(R.integer.cstv_gridview_rows_h);

		// Screen width minus the gaps between columns and the padding on both sides, split evenly;
		// width 1080, two columns, hSpacing 10 and paddingH 20 give (1080 - 10 - 40) / 2 = 515.
		cellWidth = (point.x - ((columns - 1) * hSpacing) - paddingH * 2)
				/ columns;

		// Keeps the resource height-to-width ratio; if those integers were 9 and 16, a width of
		// 515 gives 4635 / 16, truncated to 289.
		cellHeight = cellWidth * riginDefH / riginDefW;
	}

	protected void bindItemView(int position, View convertView) {
		// getDimensionPixelOffset truncates the dimension to whole pixels, where
		// getDimensionPixelSize would round.
		int paddingH = context.getResources().getDimensionPixelOffset(
				R.dimen.cstv_subc_gird_h_def);

		if (position == 0) {

			View recItem = convertView
					.findViewById(R.id.cstv_ll_content);
			recItem.setPadding(
					paddingH,
					context.getResources().getDimensionPixelOffset(
							R.dimen.cstv_c_page_spac_v_10), paddingH, 0);
		} else {
			View recItem = convertView
					.findViewById(R.id.cstv_ll_content);
			recItem.setPadding(
					paddingH,
					context.getResources().getDimensionPixelOffset(
							R.dimen.cstv_c_page_spac_v_10), paddingH, 0);
		}
		// position must lie inside items, or get throws IndexOutOfBoundsException.
		VideoInfo itemData = items.get(position);
		if (convertView != null) {
			HttpThumbnailView itemThumb = (HttpThumbnailView) convertView
					.findViewById(R.id.cstv_game_item_thumb);
			TextView titleTextView = (TextView) convertView
					.findViewById(R.id.cstv_game_item_title);
			TextView nameTextView = (TextView) convertView
					.findViewById(R.id.cstv_game_item_gift_count);
			TextView hot = (TextView) convertView
					.findViewById(R.id.cstv_game_item_online_count);

			TextView comment = (TextView) convertView
					.findViewById(R.id.cstv_game_item_message_count);

			TextView playCount = (TextView) convertView
					.findViewById(R.id.cstv_ivTime);

			TextView createTime = (TextView) convertView
					.findViewById(R.id.cstv_game_creattime);

			fillItemViews(itemData, convertView, itemThumb, titleTextView,
					nameTextView, hot, comment, playCount, createTime);
		}

	}

	private void fillItemViews(VideoInfo roomInfo, View gridItem,
			HttpThumbnailView itemThumb, TextView titleTextView,
			TextView nameTextView, TextView hot, TextView comment,
			TextView playCount, TextView createTime) {
		if (roomInfo != null) {

			gridItem.setVisibility(View.VISIBLE);
			itemThumb.setVisibility(View.VISIBLE);
			int defaultColor = R.drawable.cstv_default_color_bg;

			String coverUrl = roomInfo.cover;

			String localTmpFile = KasUtil.getPartCircleThumbPath(coverUrl);

			// The cover loads from its URL, with the derived path and the default color drawable
			// as fallbacks.
			itemThumb.loadImage(coverUrl, localTmpFile, defaultColor);

			titleTextView.setText(roomInfo.name);

			// Each count shows only when non-null and non-empty, formatted by formatCount, with
			// its icon on the left and 6 pixels between icon and text.
			if (roomInfo.onlineCount != null && roomInfo.onlineCount.length()>0) {
				hot.setVisibility(View.VISIBLE);
				hot.setText(KasUtil.formatCount(roomInfo.onlineCount));
				hot.setCompoundDrawablePadding(6);
				hot.setCompoundDrawablesWithIntrinsicBounds(context
						.getResources().getDrawable(
								R.drawable.cstv_videolist_play_icon), null,
						null, null);
			} else {
				hot.setVisibility(View.GONE);
			}

			if (roomInfo.commentCount != null && roomInfo.commentCount.length()>0) {
				comment.setVisibility(View.VISIBLE);
				comment.setText(KasUtil.formatCount(roomInfo.commentCount));
				comment.setCompoundDrawablePadding(6);
				comment.setCompoundDrawablesWithIntrinsicBounds(context
						.getResources().getDrawable(
								R.drawable.cstv_videolist_message_icon), null,
						null, null);
			} else {
				comment.setVisibility(View.GONE);
			}

			// The gift count goes into the view held as nameTextView.
			if (roomInfo.giftCount != null && roomInfo.giftCount.length()>0) {
				nameTextView.setVisibility(View.VISIBLE);
				nameTextView.setText(KasUtil.formatCount(roomInfo.giftCount));
				nameTextView.setCompoundDrawablePadding(6);
				nameTextView.setCompoundDrawablesWithIntrinsicBounds(context
						.getResources().getDrawable(
								R.drawable.cstv_videolist_gift_icon), null,
						null, null);
			} else {
				nameTextView.setVisibility(View.GONE);
			}

			// The creator goes into the view held as createTime, with a gender icon on its left.
			if (roomInfo.creator != null && roomInfo.creator.length()>0) {
				createTime.setVisibility(View.VISIBLE);
				createTime.setText(roomInfo.creator);
				createTime.setCompoundDrawablePadding(6);
				// A null gender, or any value other than "female", gets the male icon.
				if (roomInfo.gender != null
						&& roomInfo.gender.equals("female")) {
					createTime.setCompoundDrawablesWithIntrinsicBounds(context
							.getResources().getDrawable(
									R.drawable.cstv_user_female_small), null,
							null, null);
				} else {
					createTime
							.setCompoundDrawablesWithIntrinsicBounds(context
									.getResources().getDrawable(
											R.drawable.cstv_user_man_small),
									null, null, null);
				}
			} else {
				createTime.setVisibility(View.GONE);
			}

			// The duration goes into the view held as playCount.
			if (!TextUtils.isEmpty(roomInfo.duration)) {
				playCount.setVisibility(View.VISIBLE);
				playCount.setText(roomInfo.duration);
			} else {
				playCount.setVisibility(View.GONE);
			}

			if (roomInfo != null) {
				// Listener and unkeyed tag must match what itemClickListener reads.
				gridItem.setOnClickListener(itemClickListener);
				gridItem.setTag(roomInfo);
			}
		} else {
			// A null entry hides the whole row.
			gridItem.setVisibility(View.GONE);
		}
	}
}
