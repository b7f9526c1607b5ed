/*
 * Binds one of three row kinds, chosen by the key passed to the constructor: "6" host rows, "5"
 * user rows and "21" search-term rows. setData replaces the backing list with a copy, and getView
 * sends each position to the matching builder. Host and user rows read VideoInfo elements and hand
 * the clicked item to KasUtil with a JSON refer object. Search-term rows cast their elements to
 * String. Each builder inflates a layout only when no recycled row is offered; otherwise it
 * rebinds the row it is given.
 */
package tv.miroro.playsdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.VideoInfo;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.ViewHelper2;
import tv.miroro.playsdk.widget.HttpThumbnailView;

/**
 * 通用列表适配器
 */
public class CommonListAdapter extends BaseListAdapter {

	private final String logTag = "View_List_Common_Adapter";
	
	/**
	 * The element type must match the row kind, because the builders cast without checking:
	 * VideoInfo for keys "5" and "6", String for "21".
	 */
	private ArrayList items = new ArrayList();

	public CommonListAdapter(Context context, String key) {
		super(context);
		// The key is kept in the inherited title field. getView compares it on every call, and the
		// user-row click sends it as _fromView.
		title = key;
	}

	/**
	 * 设置列表数据
	 * 
	 * @param object
	 *            要设置的数据对象
	 * 
	 */
	@Override
	public void setData(ArrayList object) {
		// A null argument is ignored and the previous rows stay. Otherwise the list is copied, so
		// later changes to the caller's list reach the adapter only when setData runs again.
		if (object != null) {
			this.items = new ArrayList(object);
		}
	}

	/**
	 * 通过索引取得数据
	 * 
	 * @param position
	 *            索引值
	 */
	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}


	/**
	 * 设置Item高度
	 * 
	 * @param view
	 *            找到view
	 * @param resId
	 *            高度对应id
	 */
	public void setItemHeight(View view, int resId) {
		// Rows are inflated with no parent, so the layout root brings no list layout params; this
		// supplies full width and a fixed height. getDimension returns pixels as a float and the
		// cast truncates them, so 72.6 becomes 72.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
		lp.height = (int) context.getResources().getDimension(resId);
		view.setLayoutParams(lp);
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Any other key returns convertView unchanged, which is null when the list offers no
		// recycled row.
		if (title.equals("6")) {
			view = createHostView(position, convertView, parent);
		} else if (title.equals("5")) {
			view = createUserView(position, convertView, parent);
		}else if (title.equals("21")) {
			view = createRealtimeView(position, convertView, parent);
		}
		return view;
	}

	private View createUserView(int position, View convertView, ViewGroup parent) {
		// Inflation and height setup run only for a fresh row. A recycled row keeps them, and only
		// its content is rebound below.
		if (convertView == null) {
			convertView = (View) inflater.inflate(
					R.layout.cstv_list_common_item, null);
			setItemHeight(convertView, R.dimen.cstv_subc_list_height);
		}
		final Object item = items.get(position);
		if (item == null) {
			return convertView;
		}
		HttpThumbnailView thumbnailView = ViewHelper2
				.findView(convertView, R.id.cstv_user_thumbnail);
		ImageView levelImage = ViewHelper2.findView(convertView,
				R.id.cstv_user_level);
		final TextView nameView = ViewHelper2.findView(convertView,
				R.id.cstv_user_name);
		TextView fansView = ViewHelper2.findView(convertView,
				R.id.cstv_user_fans);
		TextView rightView = ViewHelper2.findView(convertView,
				R.id.cstv_user_right_icon);
		// User rows take the avatar from avatar and the name from creator. Host rows read cover
		// and name instead.
		String thumb = ((VideoInfo) item).avatar;
		String thumbPath = KasUtil.getCircleThumbPath(thumb);
		thumbnailView.loadImage(thumb, thumbPath,
				R.drawable.cstv_default_user_icon);

		// Every gender value other than exactly "female", null included, gets the male icon.
		int sex = R.drawable.cstv_user_man_big;
		if (((VideoInfo) item).gender != null
				&& ((VideoInfo) item).gender.equals("female")) {
			sex = R.drawable.cstv_user_female_big;
		}
		nameView.setMaxWidth(context.getResources().getDimensionPixelSize(
				R.dimen.cstv_roomname_maxwidth));
		nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				ContextCompat.getDrawable(context, sex), null);

		if (!TextUtils.isEmpty(((VideoInfo) item).creator)) {
			nameView.setText(((VideoInfo) item).creator);
		} else {
			nameView.setText("");
		}

		// Only professional == 1 shows the level badge. The GONE branch matters because a recycled
		// row may still be showing it.
		if (((VideoInfo) item).professional == 1) {
			levelImage.setVisibility(View.VISIBLE);
			levelImage.setImageResource(R.drawable.cstv_my_level);
		} else {
			levelImage.setVisibility(View.GONE);
		}
		StringBuilder sb = new StringBuilder();
		// The whole fans line is hidden without a targetKey. The fan count is appended only when
		// summary is non-empty and not "0".
		if (!TextUtils.isEmpty(((VideoInfo) item).targetKey)) {
			fansView.setVisibility(View.VISIBLE);
			sb.append(((VideoInfo) item).targetKey);
			if (!TextUtils.isEmpty(((VideoInfo) item).subscriberCount)
					&& !((VideoInfo) item).subscriberCount.equals("0")) {
				sb.append(context.getString(R.string.cstv_str_fans) + ((VideoInfo) item).subscriberCount);
			}
			fansView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.cstv_my_room_number), null, null, null);
			fansView.setText(sb);
		} else {
			fansView.setVisibility(View.GONE);
		}

		// This TextView is used only for its right-hand drawable, the live icon; the visibility
		// check below decides whether it appears.
		rightView.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context, R.drawable.cstv_onlive_now), null);

		// live 1 shows the live icon, and a click then reports "_fromPos" "4". Otherwise it
		// reports "5".
		if (((VideoInfo) item).live == 1) {
			rightView.setVisibility(View.VISIBLE);
		} else {
			rightView.setVisibility(View.GONE);
		}
		// A new listener that captures this row's item is attached on every bind and replaces the
		// one a recycled row carried, so a click reports the item now shown.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((item != null && item instanceof VideoInfo)) {
					String from = "4";
					if (((VideoInfo) item).live == 1) {
						from = "4";
					} else {
						from = "5";
					}
					// For example, a row in an adapter keyed "5" whose item has live 0 sends
					// _fromView "5" and _fromPos "5".
					JSONObject sdkReferPram=KasUtil.buildJsonObject("_fromView", title,"_fromPos", from);
					KasUtil.doClick(context, (VideoInfo) item,sdkReferPram);
				}
			}
		});

		return convertView;
	}

	private View createRealtimeView(int position, View convertView, ViewGroup parent){
		if (convertView == null) {
			convertView = (View) inflater.inflate(
					R.layout.cstv_list_search_realtime_item, null);
			setItemHeight(convertView, R.dimen.cstv_realtime_list_height);
		}
		// A position past the list end returns the row unbound. A null element leaves a recycled
		// row's old text, and an empty string clears it.
		if (position < items.size()) {
			TextView nameView = ViewHelper2.findView(convertView,
					R.id.cstv_name);
			final String searchKey = (String) items.get(position);
			if (searchKey != null) {
				if (!TextUtils.isEmpty(searchKey)) {
					nameView.setText(searchKey);
				} else {
					nameView.setText("");
				}

			}
		}
		return convertView;
	}
	
	private View createHostView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = (View) inflater.inflate(
					R.layout.cstv_list_common_item, null);
			setItemHeight(convertView, R.dimen.cstv_subc_list_height);
			convertView.setBackgroundResource(R.drawable.cstv_background_item_color_select);
		}
		if (position < items.size()) {
			HttpThumbnailView thumbnailView = ViewHelper2
					.findView(convertView, R.id.cstv_user_thumbnail);
			TextView nameView = ViewHelper2.findView(convertView,
					R.id.cstv_user_name);
			TextView fansView = ViewHelper2.findView(convertView,
					R.id.cstv_user_fans);
			ImageView levelImage = ViewHelper2.findView(
					convertView, R.id.cstv_user_level);
			ImageView rightIv = ViewHelper2.findView(convertView,
					R.id.cstv_user_right_iv);
			final VideoInfo item = (VideoInfo) items.get(position);
			if (item != null) {
				String thumb = item.cover;
				String thumbPath = KasUtil.getCircleThumbPath(thumb);
				thumbnailView.loadImage(thumb, thumbPath,
						R.drawable.cstv_default_user_icon);

				int sex = R.drawable.cstv_user_man_big;
				if (item.gender != null && item.gender.equals("female")) {
					sex = R.drawable.cstv_user_female_big;
				}
				// Unlike user rows, the gender icon is scaled to a square of the
				// cstv_usersex_icon_height dimension. setCompoundDrawables uses the bounds exactly
				// as given, so setBounds must come first.
				int sexWidthAndHeight = context.getResources()
						.getDimensionPixelSize(
								R.dimen.cstv_usersex_icon_height);
				nameView.setMaxWidth(context.getResources()
						.getDimensionPixelSize(R.dimen.cstv_roomname_maxwidth));
				Drawable dr = ContextCompat.getDrawable(context,
						sex);

				dr.setBounds(0, 0, sexWidthAndHeight, sexWidthAndHeight);
				nameView.setCompoundDrawables(null, null, dr, null);
				if (!TextUtils.isEmpty(item.name)) {
					nameView.setText(item.name);
				} else {
					nameView.setText("");
				}

				if (item.professional == 1) {
					levelImage.setVisibility(View.VISIBLE);
					levelImage.setImageResource(R.drawable.cstv_my_level);
				} else {
					levelImage.setVisibility(View.GONE);
				}
				StringBuilder sb = new StringBuilder();
				if (!TextUtils.isEmpty(item.targetKey)) {
					fansView.setVisibility(View.VISIBLE);
					sb.append(item.targetKey);
					if (!TextUtils.isEmpty(item.subscriberCount)
							&& !item.subscriberCount.equals("0") ) {
						sb.append(context.getString(R.string.cstv_str_fans) + item.subscriberCount);
					}
					fansView.setCompoundDrawablesWithIntrinsicBounds(
							ContextCompat.getDrawable(context, R.drawable.cstv_my_room_number), null,
							null, null);
					fansView.setText(sb);
				} else {
					fansView.setVisibility(View.GONE);
				}
				rightIv.setVisibility(View.VISIBLE);
				rightIv.setBackgroundResource(R.drawable.cstv_home_arrow_icon);
				// The item rides on the view's tag, so one shared listener serves every host row.
				// Rebinding a recycled row overwrites the tag, so the click follows the item now
				// shown.
				convertView.setTag(R.id.cstv_tag_search_host, item);
				convertView.setOnClickListener(itemClickListener);
			}
		}
		return convertView;
	}
	
	private View.OnClickListener itemClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// A view without the tag yields null, and the click does nothing. Playback starts from
			// the item's targetKey with an empty second argument and _fromView "6".
			final VideoInfo item=(VideoInfo) v.getTag(R.id.cstv_tag_search_host);
			if (item != null) {
				JSONObject sdkReferPram=KasUtil.buildJsonObject("_fromView","6");
				KasUtil.playVideo(context, item.targetKey, "",sdkReferPram);
			}
		}
	};
	
}
