/*
 * Shows the live chat of one room in a ListView and keeps its message lists in step with the list.
 * Incoming batches go through addMessages, which stores them in allMessages, runs them through
 * applyFilter and appends what survives to displayList. refreshList then pushes the new size into
 * BarrageAdapter and may scroll to the end, while setFilterTypes rebuilds displayList from
 * allMessages. bindItem turns each ChannelInfo into styled text chosen by its type, with avatar,
 * medal, gift and combo-digit icons. A Handler and an animation listener time the hiding of the
 * combo view, and release drops the lists, caches and pending messages.
 */
package tv.miroro.playsdk.player.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.ConfigManager;
import tv.miroro.playsdk.constants.ChannelInfo;
import tv.miroro.playsdk.constants.RoomDetail;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdk.util.ViewHelper2;
import tv.miroro.playsdk.player.PlayerViewHelper;
import tv.miroro.playsdk.player.VideoPlayer;
import tv.miroro.playsdk.widget.ComboView;
import tv.miroro.playsdk.widget.DrawableSpan;
import tv.miroro.playsdk.widget.richtext.RichTextView;

/**
 * Chat list for one room. displayList is what the ListView shows, with a header entry (type
 * "-1") at index 0 and up to 100 messages. allMessages keeps up to 500 unfiltered messages, so a
 * filter change can be rebuilt from it.
 */
public class BarrageFragment extends Fragment {

	private Context context = null;
	private View rootView = null;
	private View pageView = null;
	/**
	 * Set by onPause and cleared by onResume; while it is true, refreshList neither updates the
	 * adapter count nor scrolls.
	 */
	private boolean paused = false;
	private ArrayList<ChannelInfo> displayList = null;
	private ArrayList<ChannelInfo> allMessages = null;
	private ArrayList<ChannelInfo> filteredList = null;
	private ListView barrageList;
	private BarrageAdapter adapter = null;
	private ArrayList<String> filterTypes = null;
	/**
	 * True only while the last row is visible, so new messages scroll the list only when the user
	 * has not scrolled up to read older ones.
	 */
	private boolean autoScroll = true;
	/**
	 * Indexed by a single decimal digit, so comboIconIds[7] is the icon for the digit 7 in a gift
	 * combo count.
	 */
	private int[] comboIconIds = { R.drawable.cstv_icon_combo_0,
			R.drawable.cstv_icon_combo_1, R.drawable.cstv_icon_combo_2,
			R.drawable.cstv_icon_combo_3, R.drawable.cstv_icon_combo_4,
			R.drawable.cstv_icon_combo_5, R.drawable.cstv_icon_combo_6,
			R.drawable.cstv_icon_combo_7, R.drawable.cstv_icon_combo_8,
			R.drawable.cstv_icon_combo_9 };
	private RoomDetail roomInfo;
	private ComboView comboView;
	private SubscribeAlertView alertView;
	/**
	 * Combo digit icons keyed by the digit string, plus the trailing combo icon under "-1", so
	 * each is loaded and sized once per fragment.
	 */
	private HashMap<String, Drawable> iconCache;

	/**
	 * The room is stored under "roominfo" and read back in onCreate, so the fragment must be built
	 * here; without arguments, getArguments() is null there and onCreate throws.
	 */
	public static BarrageFragment newInstance(RoomDetail info) {
		BarrageFragment fragment=new BarrageFragment();
		Bundle bundle=new Bundle();
		bundle.putSerializable("roominfo",info);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity doubles as the Context for inflating and resources, and initView later
		// casts it to VideoPlayer.
		context=getActivity();
		roomInfo=(RoomDetail) getArguments().getSerializable("roominfo");
		
	}

	public void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the fragment framework attaches the returned view itself.
		pageView=inflater.inflate(R.layout.cstv_view_banrrage_page, null);
		initView(pageView);
		return pageView;
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
	}

	/**
	 * displayList and allMessages are only created when null, so messages gathered before the view
	 * was recreated survive it; only the adapter is rebuilt over them.
	 */
	public void initView(View view) {
		Logger.debug("View_Banrrage", "init() <-----");
		this.rootView=view;
		this.barrageList = (ListView) rootView
				.findViewById(R.id.cstv_list_banrrage);
		alertView = (SubscribeAlertView) rootView
				.findViewById(R.id.cstv_danmuAlertView);
		comboView = (ComboView) rootView
				.findViewById(R.id.cstv_rl_doubleclick);
		this.barrageList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Cleared on every scroll event and set again only if the last item is on screen,
				// for example firstVisibleItem 90 plus 11 visible reaching a total of 101.
				BarrageFragment.this.autoScroll = false;
				if (firstVisibleItem + visibleItemCount >= totalItemCount)
					BarrageFragment.this.autoScroll = true;
			}
		});

		if (displayList == null) {
			this.displayList = new ArrayList<ChannelInfo>();
			addHeaderItem();
		}

		if (allMessages == null) {
			this.allMessages = new ArrayList<ChannelInfo>();
		}
		this.adapter = new BarrageAdapter(context);
		this.barrageList.setAdapter(this.adapter);
		// The adapter reports a count set from outside, not the list size, so the ListView only
		// sees rows that a refresh has announced.
		this.adapter.setCount(this.displayList.size());
		this.adapter.notifyDataSetChanged();

		// Requires the host activity to be a VideoPlayer; any other activity makes this cast throw
		// ClassCastException.
		PlayerViewHelper playerHelper = ((VideoPlayer) context)
				.getPlayerViewHelper();
		if (playerHelper != null) {
			ArrayList<ChannelInfo> histroys = playerHelper
					.getHistory();
			if (histroys != null && histroys.size() > 0) {
				// History replaces the lists (add is false) and forces a scroll to the newest
				// entry.
				addMessages(playerHelper
						.getHistory(), false, true);
			}
		}

		alertView.init(context, roomInfo);
		alertView.show();
		Logger.debug("View_Banrrage", "init() ----->");
	}

	/**
	 * The "-1" type marks the header row, which is drawn with the room notice.
	 */
	public void addHeaderItem() {
		ChannelInfo channelInfo = new ChannelInfo();
		channelInfo.type = "-1";
		this.displayList.add(channelInfo);
	}

	/**
	 * 设置过滤类型
	 *
	 * @param types
	 */
	public void setFilterTypes(ArrayList<String> types) {
		// A null argument leaves filters and lists unchanged; the list is kept by reference, not
		// copied.
		if (types != null) {
			this.filterTypes = types;
			if (this.displayList == null) {
				this.displayList = new ArrayList<ChannelInfo>();
			}
			// Removes every entry after index 0, which is assumed to be the header row.
			while (this.displayList.size() > 1) {
				this.displayList.remove(1);
			}

			ArrayList<ChannelInfo> filtter = applyFilter(this.allMessages);
			// Null means allMessages is null or empty, so the refresh shows only what remains
			// after the loop above.
			if (filtter == null) {
				refreshList(false);
			} else {
				this.displayList.addAll(filtter);

				// Worked example: 250 messages pass the filter, giving 251 entries; the loop
				// removes indexes 1 to 150 one at a time, 150 removals, leaving the header plus
				// the newest 100.
				int totalLen = this.displayList.size();
				if (totalLen > 100) {
					// drop the oldest messages after the header item
					for (int i = 1; (i < totalLen - 100)
							&& (i < this.displayList.size()); i++) {
						this.displayList.remove(1);
					}
				}
				refreshList(false);
			}
		}
	}

	/**
	 * 更新上方房间信息
	 *
	 * @param onlineCount
	 */
	public void setOnlineCount(String onlineCount) {
		roomInfo.onlineCount = onlineCount;
		if (alertView != null)
			alertView.setOnlineCount(onlineCount);
	}

	/**
	 * Returns null for null or empty input, and the input list itself when no filter types are
	 * set. Otherwise it returns the shared filteredList, which is cleared on the next call, so
	 * callers copy it with addAll right away. Messages whose type is listed in filterTypes are
	 * left out.
	 */
	private ArrayList<ChannelInfo> applyFilter(ArrayList<ChannelInfo> chinfos) {
		if (this.filteredList == null) {
			this.filteredList = new ArrayList<ChannelInfo>();
		}
		this.filteredList.clear();

		if (chinfos == null || chinfos.size() <= 0) {
			chinfos = null;
		} else if (this.filterTypes != null && this.filterTypes.size() != 0) {
			for (ChannelInfo chinfo : chinfos) {
				if (!this.filterTypes.contains(chinfo.type)) {
					this.filteredList.add(chinfo);
				}
			}
			chinfos = this.filteredList;
		}
		return chinfos;
	}

	/**
	 * When add is true, the batch is appended to both lists and may drive the combo view; when
	 * false, it replaces them. scroll forces a jump to the last row even if autoScroll is off.
	 * Null or empty input does nothing at all, not even a refresh.
	 */
	public void addMessages(ArrayList<ChannelInfo> chinfosList, boolean add,
							boolean scroll) {

		if (chinfosList != null && chinfosList.size() > 0) {
			if (add) {
				if (this.displayList == null) {
					this.displayList = new ArrayList<ChannelInfo>();
					addHeaderItem();
					// The recursive call runs once: displayList is no longer null, so it takes the
					// normal branch.
					addMessages(chinfosList, add, scroll);
					return;
				} else {
					if (this.allMessages == null) {
						this.allMessages = new ArrayList<ChannelInfo>();
					}
					this.allMessages.addAll(chinfosList);

					// Worked example: 520 stored messages make the loop run 20 times, each
					// removing index 0, so the newest 500 remain.
					int all_len = this.allMessages.size();
					if (all_len > 500) {
						// drop the oldest messages
						for (int i = 0; (i < all_len - 500)
								&& (i < this.allMessages.size()); i++) {
							this.allMessages.remove(0);
						}
					}
					// Only the new batch is filtered here; older entries of displayList were
					// already filtered when they arrived.
					ArrayList<ChannelInfo> filter = applyFilter(chinfosList);
					if (filter != null) {
						this.displayList.addAll(filter);
					}

					// Index 0 is kept so the header row survives trimming; with 105 entries, four
					// removals leave 101.
					int total_len = this.displayList.size();
					if (total_len > 100) {
						// drop the oldest messages after the header item
						for (int i = 1; (i < total_len - 100)
								&& (i < this.displayList.size()); i++) {
							this.displayList.remove(1);
						}
					}
				}

				if (comboView != null) {
					// Each message with rcombo > 0 shows the combo view if needed and updates its
					// number. Removing the pending hide message keeps the view up while combos
					// keep coming.
					for (ChannelInfo chinfo : chinfosList) {
						if (chinfo.rcombo > 0) {
							if (!comboView.isShown()) {
								comboView.show(
										roomInfo == null ? null : roomInfo.detail,  animationListener);
							}
							comboView.setNumber(chinfo.rcombo);
							if (handler != null)
								handler.removeMessages(MSG_HIDE_COMBO);
						}
					}
				}

			} else {
				if (this.displayList == null) {
					this.displayList = new ArrayList<ChannelInfo>();
					addHeaderItem();
					addMessages(chinfosList, add, scroll);
					return;
				} else {
					// Copied before allMessages is cleared, so the batch is still intact if the
					// caller passed allMessages itself.
					ArrayList<ChannelInfo> new_list = new ArrayList<ChannelInfo>(
							chinfosList);
					if (this.allMessages == null) {
						this.allMessages = new ArrayList<ChannelInfo>();
					}
					this.allMessages.clear();
					this.allMessages.addAll(new_list);
					this.displayList.clear();
					// clear() also removed the header, so it is put back before the filtered
					// messages are added.
					addHeaderItem();
					ArrayList<ChannelInfo> filter = applyFilter(chinfosList);
					if (filter != null) {
						this.displayList.addAll(filter);
					}
				}
			}
			refreshList(scroll);
		}
	}

	/**
	 * Scrolling targets the last index of displayList, so with only the header present it selects
	 * row 0.
	 */
	private void refreshList(boolean scroll) {
		if (!paused) {
			if (this.adapter != null) {
				this.adapter.setCount(this.displayList.size());
				this.adapter.notifyDataSetChanged();
			}
			if (scroll || autoScroll)
				barrageList.setSelection(this.displayList.size() - 1);
		}

	}

	// 当Activity不存在时回收部分资源
	public void release() {
		if (this.adapter != null) {
			this.adapter.setCount(0);
			this.adapter = null;
		}
		if (this.displayList != null) {
			this.displayList.clear();
			this.displayList = null;
		}
		if (this.allMessages != null) {
			this.allMessages.clear();
			this.allMessages = null;
		}
		if (this.iconCache != null) {
			this.iconCache.clear();
			this.iconCache = null;
		}
		if (this.comboView != null) {
			// Hidden without animation before recycle, so no animation end fires on a recycled
			// view.
			if (this.comboView.isShown()) {
				this.comboView.hide(false);
			}
			this.comboView.recycle();
		}
		this.comboView = null;
		// Pending hide and alert messages are removed first; with handler null, animationListener
		// also stops scheduling new hides.
		if (this.handler != null) {
			this.handler.removeMessages(MSG_HIDE_COMBO);
			this.handler.removeMessages(MSG_ALERT_MSG);
			this.handler = null;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		release();
	}

	/**
	 * What values of Message for handler: hide the combo view, or show the subscribe alert again
	 * if it is hidden.
	 */
	private static final int MSG_HIDE_COMBO = 11;
	private static final int MSG_ALERT_MSG = 12;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_HIDE_COMBO:
					if (comboView != null) {
						// Hides with animation; comboView is null after release, so a late message
						// does nothing.
						comboView.hide(true);
					}
					break;
				case MSG_ALERT_MSG:
					if (!alertView.isShown()) {
						alertView.show();
					}
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Passed to comboView.show; when the show animation ends, a single hide is queued 5000 ms
	 * later, replacing any earlier one, so the combo view stays up for five seconds after it
	 * appears.
	 */
	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (comboView.isShown() && handler != null) {
				handler.removeMessages(MSG_HIDE_COMBO);
				handler.sendEmptyMessageDelayed(MSG_HIDE_COMBO ,
						5000);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	};

	/**
	 * Reads rows straight from displayList by position; getItem returns null, so callers cannot
	 * fetch items through the adapter.
	 */
	private class BarrageAdapter extends BaseAdapter {
		protected LayoutInflater inflater;
		protected int count = 0;
		protected Context context = null;

		public BarrageAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		/**
		 * Set from refreshList, initView and release, never from displayList itself, so the shown
		 * count can lag behind the list while paused.
		 */
		public void setCount(int count) {
			this.count = count;
		}

		@Override
		public int getCount() {
			return this.count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			// Integer.valueOf("-1") unboxes to -1, the header type from getItemViewType, which
			// gets the header layout; every other type shares the chat-message layout.
			if (type == Integer.valueOf("-1")) {
				if (convertView == null) {
					convertView = this.inflater.inflate(
							R.layout.cstv_view_banrrage_list_header, null);
				}
			} else {
				if (convertView == null) {
					convertView = this.inflater.inflate(
							R.layout.cstv_chat_msg_layout, null);
				}
			}
			final TextView textView = ViewHelper2.findView(convertView,
					R.id.cstv_tv_content);

			bindItem(textView, position);
			return convertView;
		}

		private void bindItem(final TextView tv_text, final int position) {
			// The bounds check guards against a count that is larger than displayList, since the
			// count is set separately.
			if (displayList != null && position < displayList.size()) {
				String versionString = displayList.get(position).type;
				if (versionString.equals("-1")) {
					RichTextView spannableString = new RichTextView();
					// The header line is the room notice formatted into a string resource and
					// drawn in a fixed red.
					spannableString.appendSpan(
							context.getResources().getString(
									R.string.cstv_danmu_list_title, roomInfo.notice),
							new ForegroundColorSpan(Color.parseColor("#ff5959")));
					tv_text.setText(spannableString);
				} else if (versionString.equals("1")) {
					ChannelInfo channelInfo = displayList.get(position);
					if (channelInfo != null && tv_text != null) {
						RichTextView spannableString = new RichTextView();
						//设置头像
						if (!KasUtil.isEmpty(channelInfo.avatar) && channelInfo.state.showAvatar) {
							Drawable headDrawable = null;
							if (ConfigManager.getInstance().drawableCache != null) {
								headDrawable = ConfigManager
										.getInstance().drawableCache.get(KasUtil.getCircleKey(channelInfo.avatar));
							}
							if (headDrawable == null) {
								headDrawable = KasUtil.loadCircleDrawable(channelInfo.avatar);
							}
							if (headDrawable != null) {
								// The avatar is scaled to a square whose side is the
								// cstv_danmu_head_icon dimension.
								headDrawable.setBounds(0, 0,
										getResources().getDimensionPixelSize(R.dimen.cstv_danmu_head_icon),
										getResources().getDimensionPixelSize(R.dimen.cstv_danmu_head_icon));
								spannableString.appendSpan("", new DrawableSpan(headDrawable));
								spannableString.append(" ");
							}
						}
						//设置粉丝勋章
						tv_text.setTextSize(14);
						if (channelInfo.state.medals != null) {
							for (int i = 0; i < channelInfo.state.medals
									.size(); i++) {
								String resName = channelInfo.state.medals.get(i);
								Drawable drawable = null;
								if (ConfigManager.getInstance().drawableCache != null) {
									drawable = ConfigManager
											.getInstance().drawableCache.get(resName);
								}
								if (drawable == null) {
									drawable = KasUtil.loadDrawable(resName);
								}
								if (drawable == null) {
									// Each medal falls back to the default medal icon when it is
									// in neither the cache nor loadable.
									drawable = context.getResources().getDrawable(R.drawable.cstv_default_medal_icon);
								}
								if (drawable != null) {
									int width = drawable.getIntrinsicWidth();
									int height = drawable.getIntrinsicHeight();
									int textSize = (int) tv_text.getTextSize();
									// Keeps the aspect ratio at text height: a 60 by 20 medal with
									// a 42 px text size gets bounds 126 by 42.
									drawable.setBounds(0, 0, width * textSize / height,
											textSize);
									spannableString
											.appendSpan("", new DrawableSpan(drawable));
									spannableString.append(" ");
								}
							}
						}
						// When fillRichText returns false, the plain name from nickname is used
						// instead.
						if (!KasUtil.fillRichText(context,
								spannableString,
								channelInfo.nicknameItems, 14, R.color.cstv_banrrage_chat_name_color)) {
							spannableString.appendSpan(
									channelInfo.nickname + ": ",
									new ForegroundColorSpan(getResources().getColor(R.color.cstv_banrrage_chat_name_color)));
						} else {
							spannableString
									.appendSpan(": ",
											new ForegroundColorSpan(getResources()
													.getColor(R.color.cstv_banrrage_chat_name_color)));
						}
						if (!KasUtil.fillRichText(
								context,
								spannableString,
								channelInfo.contentItems, 14, R.color.cstv_banrrage_chat_text_color)) {
							spannableString.appendSpan(
									channelInfo.content,
									new ForegroundColorSpan(getResources().getColor(R.color.cstv_banrrage_chat_text_color)));
						}
						tv_text.setText(spannableString);
						// The ChannelInfo is kept on the view under the position tag id, for code
						// that reads the view's tag.
						tv_text.setTag(R.id.cstv_cstv_tag_position, channelInfo);

					}
				} else if (versionString.equals("4")) {
					ChannelInfo channelInfo = displayList.get(position);
					if (channelInfo != null && tv_text != null) {
						tv_text.setTextSize(14);
						RichTextView spannableString = new RichTextView();
						// Type "4" shows only the content, with no name or icons.
						if (!KasUtil.fillRichText(
								context,
								spannableString,
								channelInfo.contentItems, 14, R.color.cstv_banrrage_chat_text_color)) {
							spannableString.appendSpan(
									channelInfo.content,
									new ForegroundColorSpan(getResources().getColor(R.color.cstv_banrrage_chat_text_color)));
						}
						tv_text.setText(spannableString);
					}
				} else if (versionString.equals("3")) {
					//礼物
					ChannelInfo channelInfo = displayList.get(position);
					if (channelInfo != null && tv_text != null) {
						tv_text.setTextSize(14);
						RichTextView spannableString = new RichTextView();
						if (!KasUtil.fillRichText(
								context,
								spannableString,
								channelInfo.nicknameItems, 14, R.color.cstv_banrrage_chat_gift_text_color)) {
							spannableString.appendSpan(
									channelInfo.nickname + " : ",
									new ForegroundColorSpan(getResources().getColor(R.color.cstv_banrrage_chat_gift_text_color)));
						} else {
							spannableString.appendSpan(
									" : ",
									new ForegroundColorSpan(getResources().getColor(R.color.cstv_banrrage_chat_gift_text_color)));
						}

						if (!KasUtil.fillRichText(
								context,
								spannableString,
								channelInfo.contentItems, 14, R.color.cstv_banrrage_chat_gift_text_color)) {
							spannableString.appendSpan(
									channelInfo.content,
									new ForegroundColorSpan(getResources().getColor(R.color.cstv_banrrage_chat_gift_text_color)));
						}

						Drawable drawable = null;
						if (ConfigManager.getInstance().drawableCache != null) {
							drawable = ConfigManager
									.getInstance().drawableCache
									.get(channelInfo.gift.icon);
						}
						if (drawable == null) {
							drawable = KasUtil
									.loadDrawable(channelInfo.gift.icon);
						}
						if (drawable == null) {
							drawable = context.getResources().getDrawable(R.drawable.cstv_default_gift_color);
						}
						if (drawable != null) {
							// A new instance from the constant state gets its own bounds, so the
							// cached drawable's bounds are left unchanged.
							Drawable newDrawable = drawable.getConstantState().newDrawable();
							int width = newDrawable.getIntrinsicWidth();
							int height = newDrawable.getIntrinsicHeight();
							// Gift icons are 17dp tall, scaled in width by their intrinsic ratio
							// as for medals.
							int textSize = (int) KasUtil.dpToPx(TypedValue.COMPLEX_UNIT_DIP, 17, context);
							newDrawable.setBounds(0, 0, width * textSize / height, textSize);
							spannableString.appendSpan("", new DrawableSpan(
									newDrawable));
						}

						// A single gift draws no count; a ucombo of 23 appends the icons for 2 and
						// 3 and then the combo icon.
						if (channelInfo.ucombo > 1) {

							String str = String
									.valueOf(channelInfo.ucombo);
							int len = str.length();
							boolean flag = false;
							for (int i = 0; i < len; i++) {
								String numStr = str.substring(i, i + 1);
								Drawable dawable = null;
								if (iconCache == null) {
									iconCache = new HashMap<String, Drawable>();
								}
								if (iconCache.containsKey(numStr)) {
									dawable = iconCache.get(numStr);
								}
								if (dawable == null) {
									// Each numStr is one character of a non-negative count, so it
									// is a digit from 0 to 9 and indexes comboIconIds within
									// range.
									dawable = context.getResources().getDrawable(comboIconIds[Integer.valueOf(numStr)]);
									dawable.setBounds(0, 0, dawable.getIntrinsicWidth(), dawable.getIntrinsicHeight());
									iconCache.put(numStr, dawable);
								}
								if (dawable != null) {
									spannableString.appendSpan("", new DrawableSpan(dawable));
									flag = true;
								}
							}
							// The combo icon is appended only when at least one digit icon was
							// drawn.
							if (flag) {
								Drawable dawable = null;
								if (iconCache.containsKey("-1")) {
									dawable = iconCache.get("-1");
								}
								if (dawable == null) {
									dawable = context.getResources().getDrawable(R.drawable.cstv_icon_combo);
									dawable.setBounds(0, 0, dawable.getIntrinsicWidth(), dawable.getIntrinsicHeight());
									iconCache.put("-1", dawable);
								}
								spannableString.appendSpan("", new DrawableSpan(dawable));
							}
						}
						tv_text.setText(spannableString);
					}
				} else if (versionString.equals("2")) {
					//系统通知
					ChannelInfo channelInfo = displayList.get(position);
					if (channelInfo != null && tv_text != null) {
						RichTextView spannableString = new RichTextView();
						tv_text.setTextSize(14);
						if (!KasUtil.fillRichText(
								context,
								spannableString,
								channelInfo.contentItems, 14, R.color.cstv_banrrage_chat_alarm_text_color)) {
							spannableString.appendSpan(
									channelInfo.content,
									new ForegroundColorSpan(getResources().getColor(R.color.cstv_banrrage_chat_alarm_text_color)));
						}
						tv_text.setText(spannableString);
					}
				}
			}
		}

		@Override
		public int getItemViewType(int position) {
			// Maps the string type to its number; any type other than -1, 1, 4, 3 and 2 is treated
			// as 1.
			return displayList.get(position).type.equals("-1") ? Integer.valueOf("-1")
					: displayList.get(position).type.equals("1") ? Integer.valueOf("1")
					: displayList.get(position).type.equals("4") ? Integer.valueOf("4")
					: displayList.get(position).type.equals("3") ? Integer.valueOf("3")
					: displayList.get(position).type.equals("2") ? Integer.valueOf("2")
					: Integer.valueOf("1");
		}

	}

}
