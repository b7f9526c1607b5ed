/*
 * Builds the rows of a search result list in which each entry is a Feed, and the first video of
 * that feed decides how the row looks. getItemViewType turns that video's style and type codes
 * into a title header, a two-cell row, a user row, a game row or a single video row, and getView
 * passes the position to the matching builder. Each builder reuses the recycled view only when its
 * R.id.cstv_tag_search tag holds the same type; otherwise it inflates its layout, fills it, and
 * writes the type back to that tag. Pixel sizes for the two-cell and grid rows are computed once
 * in the constructor from the screen width and resources. Taps go through four listeners that read
 * the item back from a view tag and either post it on the event bus or hand it to KasUtil.
 */
package tv.miroro.playsdk.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.bus.EventBusHolder;
import tv.miroro.playsdk.bus.event.EventPayload;
import tv.miroro.playsdk.constants.Feed;
import tv.miroro.playsdk.constants.PaidVideoInfo;
import tv.miroro.playsdk.constants.VideoInfo;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.ViewHelper2;
import tv.miroro.playsdk.widget.HttpThumbnailView;

public class SearchMultipleAdapter extends BaseListAdapter {

    /**
     * Every element is cast to Feed by getItemViewType and the builders, so setData must receive
     * Feed objects only.
     */
    private ArrayList items = new ArrayList();

    private final String logTag = "View_List_SearchMultiple_Adapter";
    /**
     * These constants are ListView view types and must stay below getViewTypeCount. typeUser,
     * typeVideo and typeGame also equal the raw style codes 3, 5 and 7 that getItemViewType passes
     * through unchanged. typeTitle and typeDouble are chosen only when the style code is 1.
     */
    private final int typeUser = 3;
    private final int typeTitle = 2;
    private final int typeVideo = 5;
    private final int typeGame = 7;
    private final int typeDouble = 1;

    private int gridRows = 0;           // Calc after init.
    /**
     * The two-cell sizes below are set once by initDoubleSizes and stay fixed for the adapter's
     * life, which is why getDoubleView applies them only to freshly inflated rows.
     */
    private int coverHeight = 0;
    private int thumbHeight = 0;
    private int subscribeHeightLeft = 0;
    private int subscribeHeightRight = 0;
    private int thumbWidth = 0;
    private int fullWidth = 0;

    /**
     * The grid's vertical spacing in pixels. initDoubleSizes uses it as the outer margin and half
     * of it as the extra cell shrink, and bindDoubleRow uses it as top and bottom row padding.
     */
    private int listSpacingV = 0;

    /**
     * Both size helpers read resources through the context kept by the base constructor, so they
     * must run after super(context). The title set here is later sent as the _fromView value by
     * nodeClickListener.
     */
    public SearchMultipleAdapter(Context context, String title) {
        super(context);
        super.title = title;

        initDoubleSizes();
        initGridSizes();
    }

    @Override
    public void setData(ArrayList data) {
        // A null argument keeps the current rows. Otherwise the list is copied, so later changes
        // to the caller's list do not reach the adapter.
        if (null != data) {
            items = new ArrayList(data);
        }
    }

    @Override
    public Object getItem(int position) {
        // items is never null here, so this returns the raw Feed. A position outside the list
        // throws IndexOutOfBoundsException from ArrayList.get rather than returning null.
        return null != items ? items.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the first video of the feed, whose style holds the code. Code 1
        // splits further on type: 2 means a section title, anything else a two-cell row. Any other
        // code from 0 to 9 is returned unchanged, so 3, 5 and 7 select user, video and game rows,
        // and unknown codes reach the default branch of getView; codes outside 0 to 9 are returned
        // as IGNORE_ITEM_VIEW_TYPE, which ListView never recycles. A position past the end also
        // falls back to a two-cell row.
        if (items != null && items.size() > position) {
            Feed feed = (Feed) items.get(position);
            //视频item
            int type = KasUtil.toInt(feed.videos.get(0).style);
            if (type == 1) {
                //标题item
                int subType = KasUtil.toInt(feed.videos.get(0).type);
                return subType == 2 ? typeTitle : typeDouble;
            } else {
                return type >= 0 && type < getViewTypeCount() ? type : IGNORE_ITEM_VIEW_TYPE;
            }
        } else
            return typeDouble;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to lie between 0 and this count minus
        // one (or be IGNORE_ITEM_VIEW_TYPE), so getItemViewType passes only raw codes under 10.
        return 10;
    }

    /**
     * Gives a freshly inflated row full width and a fixed height from a dimension resource.
     * getDimension returns a float that the cast truncates toward zero.
     */
    public void setItemHeight(View view, int dimenId) {
        AbsListView.LayoutParams layParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        layParams.height = (int)context.getResources().getDimension(dimenId);
        view.setLayoutParams(layParams);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The default branch catches IGNORE_ITEM_VIEW_TYPE and the passed-through codes 0, 4, 6, 8
        // and 9, and each gets a new empty View. ListView recycles only within a view type, so
        // these placeholders never reach the typed builders.
        switch (getItemViewType(position)) {
            case typeDouble:
                return getDoubleView(position, view, parent);

            case typeTitle:
                return getTitleView(position, view, parent);

            case typeUser:
                return getUserView(position, view, parent);

            case typeGame:
                return getGameView(position, view, parent);

            case typeVideo:
                return getVideoView(position, view, parent);

            default:
                return new View(context);
        }
    }

    /**
     * Reuses the recycled view only when its type tag says title. For an empty feed or a position
     * past the end, the view is returned with whatever it last showed.
     */
    private View getTitleView(int position, View view, ViewGroup parent) {
        if (view == null || (Integer) view.getTag(R.id.cstv_tag_search) != typeTitle) {
            view = inflater.inflate(R.layout.cstv_search_multiple_title_item, null);
        }

        Feed dataFeed = null;
        if (items != null && items.size() > position) {
            dataFeed = (Feed) items.get(position);
        }
        if (dataFeed != null) {
            HttpThumbnailView thumbnail = ViewHelper2.findView(view, R.id.cstv_icon);
            TextView tvOnline = ViewHelper2.findView(view, R.id.cstv_tv_online_num);
            TextView tvTitle = ViewHelper2.findView(view, R.id.cstv_tv_title);
            TextView tvMore = ViewHelper2.findView(view, R.id.cstv_tv_more);
            RelativeLayout rlTitle = ViewHelper2.findView(view, R.id.cstv_rl_title);

            // The title row is described by the first entry of the feed.
            if (dataFeed.videos != null && dataFeed.videos.size() > 0) {
                // For the header, totalCount is the online text, icon is the icon URL and name
                // is the title text.
                PaidVideoInfo title = (PaidVideoInfo)dataFeed.videos.get(0);
                if (TextUtils.isEmpty(title.totalCount)) {
                    tvOnline.setVisibility(View.GONE);
                } else {
                    tvOnline.setVisibility(View.VISIBLE);
                    tvOnline.setText(title.totalCount);
                }
                int defaultIcon = R.drawable.cstv_default_color_bg;
                thumbnail.loadImage(title.icon, KasUtil.getPartCircleThumbPath(title.icon), defaultIcon);
                tvTitle.setText(title.name);
                if (TextUtils.isEmpty(title.targetKey)) {
                    // Without a targetKey the header is not clickable. Tag and listener are cleared
                    // so a recycled header does not open the previous section.
                    rlTitle.setTag(null);
                    rlTitle.setOnClickListener(null);
                    tvMore.setVisibility(View.GONE);
                } else {
                    tvMore.setVisibility(View.VISIBLE);
                    rlTitle.setTag(title);
                    rlTitle.setOnClickListener(eventClickListener);
                }
            }
        }
        // Set on every path so that the next call, given this view to recycle, recognises it as a
        // title layout.
        view.setTag(R.id.cstv_tag_search, typeTitle);
        return view;
    }


    /**
     * Reads the plain tag, not a keyed one, that getTitleView puts on the header layout and posts
     * it, wrapped in an EventPayload, on the any-thread bus. Headers without a targetKey have
     * neither tag nor listener, so nothing is posted for them.
     */
    private View.OnClickListener eventClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VideoInfo data = (VideoInfo)view.getTag();
            if (null != data) {
                EventPayload payload = new EventPayload();
                payload.payload = data;
                EventBusHolder.defaultInstance.getAnyThreadBus().post(payload);
            }
        }
    };

    private View getGameView(final int position, View view, ViewGroup parent) {
        if (view == null || (Integer) view.getTag(R.id.cstv_tag_search) != typeGame) {
            view = inflater.inflate(R.layout.cstv_search_multiple_game_item, null);
        }

        // The host is the first video of the feed at position and must be a PaidVideoInfo. When
        // the feed has no videos, the view keeps its previous content, tag and listener.
        PaidVideoInfo host = null;
        Feed channelFeed = null;
        if(items != null && items.size() > 0){
            channelFeed = (Feed)items.get(position);
            if(channelFeed.videos != null && channelFeed.videos.size() > 0) {
                host = (PaidVideoInfo) channelFeed.videos.get(0);
            }
        }
        if(host != null){
            HttpThumbnailView hostIcon = ViewHelper2.findView(view, R.id.cstv_game_icon);
            TextView hostName = ViewHelper2.findView(view, R.id.cstv_game_name);
            TextView hostDetail = ViewHelper2.findView(view, R.id.cstv_game_detail);

            hostName.setText(host.name);

            // onlineCount holds the live count and videoCount holds the video count. Both go through
            // toInt before formatting.
            String liveCount = context.getString(R.string.cstv_search_multiple_live_count, KasUtil.toInt(host.onlineCount));
            String videoCount = context.getString(R.string.cstv_search_multiple_video_count, KasUtil.toInt(host.videoCount));
            // Both formatted strings are joined and parsed by Html.fromHtml, so any markup in the
            // two string resources is shown as styled text, not as literal tags.
            hostDetail.setText(Html.fromHtml(KasUtil.formatCount(liveCount) + KasUtil.formatCount(videoCount)));

            int defaultIcon = R.drawable.cstv_game_default_header_icon;
            hostIcon.loadImage(host.cover, KasUtil.getPartCircleThumbPath(host.cover), defaultIcon);

            // A keyed tag keeps the host apart from the type tag on the same view.
            // openHostListener reads it back from here.
            view.setTag(R.id.cstv_tag_search_host, host);
            view.setOnClickListener(openHostListener);
        }
        view.setTag(R.id.cstv_tag_search, typeGame);
        return view;
    }

    /**
     * Opens the stored host through KasUtil.doClick with no extra parameters, unlike
     * nodeClickListener, which sends category details.
     */
    private View.OnClickListener openHostListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VideoInfo host = (VideoInfo)view.getTag(R.id.cstv_tag_search_host);
            if(host != null){
                KasUtil.doClick(context, host, null);
            }
        }
    };

    private View getUserView(int position, View view, ViewGroup parent) {
        if (view == null || (Integer) view.getTag(R.id.cstv_tag_search) != typeUser) {
            // The height and the selectable background are set only when inflating, because a
            // recycled user row already carries both.
            view = inflater.inflate(R.layout.cstv_list_common_item, null);
            setItemHeight(view, R.dimen.cstv_subc_list_height);
            view.setBackgroundResource(R.drawable.cstv_background_item_color_select);
        }

        VideoInfo user = null;
        Feed feed = null;
        if (items != null && items.size() > 0) {
            feed = (Feed) items.get(position);
            if (feed.videos != null && feed.videos.size() > 0) {
                user = (VideoInfo) feed.videos.get(0);
            }
        }
        if (user != null) {
            //头像
            HttpThumbnailView thumbnail_iv = ViewHelper2.findView(view, R.id.cstv_user_thumbnail);
            //用户名
            TextView tvName = ViewHelper2.findView(view, R.id.cstv_user_name);
            //粉丝球
            TextView tvFuns = ViewHelper2.findView(view, R.id.cstv_user_fans);
            //用户等级
            ImageView ivLevel = ViewHelper2.findView(view, R.id.cstv_user_level);
            //箭头
            ImageView ivFlag = ViewHelper2.findView(view, R.id.cstv_user_right_iv);
            //图标
            int defaultIcon = R.drawable.cstv_default_user_icon;
            thumbnail_iv.loadImage(user.cover, KasUtil.getCircleThumbPath(user.cover), defaultIcon);
            //性别
            int sex = R.drawable.cstv_user_man_big;
            // Any gender other than "female", including null, gets the male icon.
            if(user.gender != null && user.gender.equals("female")){
                sex = R.drawable.cstv_user_female_big;
            }
            int gSex = context.getResources().getDimensionPixelSize(R.dimen.cstv_usersex_icon_height);
            Drawable drawable = ContextCompat.getDrawable(context,sex);
            // setCompoundDrawables draws with the drawable's own bounds, so this square of gSex
            // pixels decides the icon size.
            drawable.setBounds(0, 0, gSex, gSex);
            tvName.setCompoundDrawables(null, null, drawable, null);

            if(!TextUtils.isEmpty(user.name)){
                tvName.setText(user.name);
            }else{
                tvName.setText("");
            }

            // Only professional equal to 1 shows the level badge. Every other value hides it so a
            // recycled row does not keep the badge.
            if(user.professional == 1){
                ivLevel.setVisibility(View.VISIBLE);
                ivLevel.setImageResource(R.drawable.cstv_my_level);
            }  else{
                ivLevel.setVisibility(View.GONE);
            }


            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(user.targetKey)) {
                tvFuns.setVisibility(View.VISIBLE);
                stringBuilder.append(user.targetKey);
                // The fans suffix is added only for a non-empty subscriberCount other than "0". The whole
                // line is hidden when targetKey is empty.
                if(!TextUtils.isEmpty(user.subscriberCount) && !user.subscriberCount.equals("0")){
                    stringBuilder.append(context.getString(R.string.cstv_str_fans) + user.subscriberCount);
                }

                 Drawable roomIcon = ContextCompat.getDrawable(context,
                        R.drawable.cstv_my_room_number);
                // The room icon takes its intrinsic size, unlike the gender icon above, whose
                // bounds are set by hand.
                tvFuns.setCompoundDrawablesWithIntrinsicBounds(roomIcon, null, null, null);
                tvFuns.setText(stringBuilder);
            } else {
                tvFuns.setVisibility(View.GONE);
            }
            ivFlag.setVisibility(View.VISIBLE);
            ivFlag.setBackgroundResource(R.drawable.cstv_home_arrow_icon);
        }
        // The tag and listener are set even when no user was found. The listener then reads a null
        // tag and does nothing.
        view.setTag(R.id.cstv_tag_search_host, user);
        view.setOnClickListener(userClickListener);
        view.setTag(R.id.cstv_tag_search, typeUser);
        return view;
    }

    private View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VideoInfo host = (VideoInfo)view.getTag(R.id.cstv_tag_search_host);
            if(host != null){
                // Plays using the user's targetKey, marking the source view as "6".
                JSONObject param = KasUtil.buildJsonObject("_fromView", "6");
                KasUtil.playVideo(context, host.targetKey, "", param);
            }
        }
    };

    private View getVideoView(int position, View view, ViewGroup parent) {
        // All binding is left to bindVideoItem, which does nothing for an empty feed or a position
        // past the end.
        if (view == null || (Integer) view.getTag(R.id.cstv_tag_search) != typeVideo) {
            view = inflater.inflate(R.layout.cstv_view_list_video_item, null);
        }
        bindVideoItem(position, view);

        view.setTag(R.id.cstv_tag_search, typeVideo);
        return view;
    }

    private int itemWidth = 0;
    private int itemHeight = 0;
    private int gridSpacingH = 0;
    private int gridSpacingV = 0;
    /**
     * Computes a grid cell size that fits gridRows cells, with gridSpacingH between them and
     * gridPaddingH on both sides, into the screen width. The height keeps the thumbnail aspect
     * ratio taken from two integer resources.
     */
    private void initGridSizes() {
        gridSpacingH = (int)context.getResources().getDimensionPixelSize(R.dimen.cstv_subc_grid_spac_h_def);
        gridSpacingV = (int)context.getResources().getDimensionPixelSize(R.dimen.cstv_subc_grid_spac_v_def);
        int gridPaddingH = context.getResources().getDimensionPixelSize(R.dimen.cstv_subc_gird_h_def);

        Point screenSize = KasUtil.getScreenSize(context);
        int maxThumbHeight = context.getResources().getInteger(R.integer.cstv_h_thumb_height_def);
        int maxThumbWidth = context.getResources().getInteger(R.integer.cstv_h_thumb_width_def);
        gridRows = context.getResources().getInteger(R.integer.cstv_gridview_rows_h);
        // For example, with a 1080 pixel screen, 2 cells, a spacing of 10 and a padding of 20,
        // this gives (1080 - 10 - 40) / 2 = 515, and integer division drops any remainder.
        itemWidth = (screenSize.x - (gridRows - 1) * gridSpacingH - gridPaddingH * 2) / gridRows;
        // Multiplying before dividing keeps pixel precision: with a 9 by 16 ratio, 515 * 9 / 16
        // gives 289, while dividing first would give 288.
        itemHeight = itemWidth * maxThumbHeight / maxThumbWidth;
    }

    /**
     * Binds the first video of the feed at position into a single video row. Each call looks the
     * child views up again, and nothing happens for a position past the end, an empty feed or a
     * null view.
     */
    protected void bindVideoItem(int position, View convertView) {
        Feed feedData = null;
        if (items != null && items.size() > position) {
            feedData = (Feed) items.get(position);
            if (feedData != null && feedData.videos != null && feedData.videos.size() > 0 && convertView != null) {
                LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.cstv_ll_content);
                HttpThumbnailView imageView = (HttpThumbnailView) convertView.findViewById(R.id.cstv_game_item_thumb);
                TextView title = (TextView) convertView.findViewById(R.id.cstv_game_item_title);
                TextView giftCount = (TextView) convertView.findViewById(R.id.cstv_game_item_gift_count);
                TextView onlineCount = (TextView) convertView.findViewById(R.id.cstv_game_item_online_count);
                TextView messageCount = (TextView) convertView.findViewById(R.id.cstv_game_item_message_count);
                TextView timeText = (TextView) convertView.findViewById(R.id.cstv_ivTime);
                TextView creatorCast = (TextView) convertView.findViewById(R.id.cstv_game_creattime);

                fillVideoItem(feedData.videos.get(0), convertView, linearLayout, imageView, title, giftCount, onlineCount, messageCount, timeText, creatorCast);
            }
        }
    }

    /**
     * The casts below require videoInfo to be a PaidVideoInfo; any other VideoInfo subtype throws
     * ClassCastException.
     */
    private void fillVideoItem(VideoInfo videoInfo, View view, LinearLayout linearLayout, HttpThumbnailView imageView, TextView title, TextView giftCount, TextView onlineCount, TextView messageCount,TextView timeText, TextView creatorCast) {

        if (videoInfo != null) {
            int defaultLeftPadding = context.getResources().getDimensionPixelOffset(R.dimen.cstv_subc_gird_h_def);

            // Paid videos get extra top padding. Free ones get only the side padding.
            if(!((PaidVideoInfo)videoInfo).isFree){
                linearLayout.setPadding(defaultLeftPadding, context.getResources().getDimensionPixelOffset(
                        R.dimen.cstv_c_page_spac_v_10),defaultLeftPadding, 0);
            }else{
                linearLayout.setPadding(defaultLeftPadding, 0,defaultLeftPadding, 0);
            }

            // A locked video hides the divider line. An unlocked one shows it, which also resets a
            // recycled row.
            if(((PaidVideoInfo)videoInfo).isLocked){
                linearLayout.findViewById(R.id.cstv_line).setVisibility(View.GONE);
            }else{
                linearLayout.findViewById(R.id.cstv_line).setVisibility(View.VISIBLE);
            }

            imageView.setVisibility(View.VISIBLE);

            int defaultIcon = R.drawable.cstv_default_color_bg;
            imageView.loadImage(videoInfo.cover, KasUtil.getPartCircleThumbPath(videoInfo.cover), defaultIcon);
            title.setText(videoInfo.name);

            //显示在线数量
            if (videoInfo.onlineCount != null && videoInfo.onlineCount.length() > 0) {
                onlineCount.setVisibility(View.VISIBLE);
                onlineCount.setText(KasUtil.formatCount(videoInfo.onlineCount));
                onlineCount.setCompoundDrawablePadding(6);
                onlineCount.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.cstv_videolist_play_icon), null, null, null);
            } else {
                onlineCount.setVisibility(View.GONE);
            }
            //显示弹幕数量
            if (videoInfo.commentCount != null && videoInfo.commentCount.length() > 0) {
                messageCount.setVisibility(View.VISIBLE);
                messageCount.setText(KasUtil.formatCount(videoInfo.commentCount));
                messageCount.setCompoundDrawablePadding(6);
                messageCount.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.cstv_videolist_message_icon), null, null, null);
            } else {
                messageCount.setVisibility(View.GONE);
            }
            //显示礼物数量
            if (videoInfo.giftCount != null && videoInfo.giftCount.length() > 0) {
                giftCount.setVisibility(View.VISIBLE);
                giftCount.setText(KasUtil.formatCount(videoInfo.giftCount));
                giftCount.setCompoundDrawablePadding(6);
                giftCount.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.cstv_videolist_gift_icon), null, null, null);
            } else {
                giftCount.setVisibility(View.GONE);
            }
            if(videoInfo.creator != null && videoInfo.creator.length() > 0){
                creatorCast.setVisibility(View.VISIBLE);
                creatorCast.setText(videoInfo.creator);
                creatorCast.setCompoundDrawablePadding(6);
                // The creator line shows the small gender icon, and any gender except "female"
                // gets the male one.
                if(videoInfo.gender != null && videoInfo.gender.equals("female")){
                    creatorCast.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.cstv_user_female_small), null, null, null);

                }else{
                    creatorCast.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.cstv_user_man_small), null, null, null);
                }
            }else{
                creatorCast.setVisibility(View.GONE);
            }

            //显示直播开播时间文字
            if (!TextUtils.isEmpty(videoInfo.duration)){
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(videoInfo.duration);
            }else{
                timeText.setVisibility(View.GONE);
            }

            if(videoInfo != null){
                // Stored under the node tag, where nodeClickListener expects a VideoInfo.
                view.setOnClickListener(nodeClickListener);
                view.setTag(R.id.cstv_cstv_tag_node, videoInfo);
            }
        } else {
            // A null video hides the whole row.
            view.setVisibility(View.GONE);
        }
    }

    private View getDoubleView(int position, View view, ViewGroup parent) {
        // bindDoubleItem applies the fixed cell sizes only on inflation. bindDoubleRow rebinds the
        // content on every call.
        if (view == null || (Integer) view.getTag(R.id.cstv_tag_search) != typeDouble) {
            view = inflater.inflate(R.layout.cstv_view_double_list_item, null);
            bindDoubleItem(view);
        }
        bindDoubleRow(position, view);
        view.setTag(R.id.cstv_tag_search, typeDouble);
        return view;
    }

    /**
     * Splits the screen width, less a margin of listSpacingV on each side, into two cells. For
     * example, a 1080 pixel screen with a spacing of 20 gives fullWidth 1040 and thumbWidth 1040 /
     * 2 - 10 = 510, so two cells use 1020 pixels and leave a 20 pixel gap.
     */
    private void initDoubleSizes() {
        int maxThumbHeight = context.getResources().getInteger(R.integer.cstv_h_thumb_height_def);
        int maxThumbWidth = context.getResources().getInteger(R.integer.cstv_h_thumb_width_def);

        listSpacingV = (int)context.getResources().getDimensionPixelSize(R.dimen.cstv_subc_grid_spac_v_def);
        Point screenSize = KasUtil.getScreenSize(context);
        thumbWidth = (screenSize.x - listSpacingV * 2) / 2 - listSpacingV / 2;
        fullWidth = screenSize.x - listSpacingV * 2;

        // With fullWidth 1040, coverHeight is 1040 * 28 / 67 = 29120 / 67, which truncates to 434.
        coverHeight = (screenSize.x - listSpacingV * 2) * 28 / 67;
        // The thumbnail height follows the same resource aspect ratio as the grid and scales with
        // thumbWidth; multiplying first keeps pixel precision.
        thumbHeight = maxThumbHeight * thumbWidth / maxThumbWidth;

        // Each height is a fixed dimension plus a picture height: the thumbnail for the left value
        // and the cover for the right one.
        subscribeHeightLeft = (int) context.getResources().getDimensionPixelSize(R.dimen.cstv_subcribe_heigth) + thumbHeight;
        subscribeHeightRight = (int) context.getResources().getDimensionPixelSize(R.dimen.cstv_subcribe_heigth) + coverHeight;
    }

    /**
     * Sizes the left and right cells of a freshly inflated two-cell row. Either cell may be
     * missing from the layout and is then skipped.
     */
    protected void bindDoubleItem(View convertView) {
        View div = null;
        div = ViewHelper2.findView(convertView, R.id.cstv_rl_left);
        if(div != null){
            RelativeLayout rlWrapInfo =  (RelativeLayout) div.findViewById(R.id.cstv_info);
            HttpThumbnailView userIcon = (HttpThumbnailView)div.findViewById(R.id.cstv_game_item_thumb);
            HttpThumbnailView userFlat = (HttpThumbnailView) div.findViewById(R.id.cstv_ftv_user_icon);
            sizeDoubleCell(div, rlWrapInfo, userIcon, userFlat);
        }

        div = ViewHelper2.findView(convertView, R.id.cstv_rl_right);
        if(div != null){
            RelativeLayout rlWrapInfo =  (RelativeLayout) div.findViewById(R.id.cstv_info);
            HttpThumbnailView userIcon = (HttpThumbnailView)div.findViewById(R.id.cstv_game_item_thumb);
            HttpThumbnailView userFlat = (HttpThumbnailView) div.findViewById(R.id.cstv_ftv_user_icon);
            sizeDoubleCell(div, rlWrapInfo, userIcon, userFlat);
        }
    }

    /**
     * Only the thumbnail height and the cell width change; the other two views passed in are left
     * as they are. Both views already have layout params from inflation, since they sit inside the
     * inflated row.
     */
    private void sizeDoubleCell(final View base, RelativeLayout rlWrapInfo, HttpThumbnailView userIcon, HttpThumbnailView userFlat){
        if(userIcon != null) {
            ViewGroup.LayoutParams lp = userIcon.getLayoutParams();
            lp.height = thumbHeight;
            userIcon.setLayoutParams(lp);
        }

        if(null != base) {
            ViewGroup.LayoutParams lp = base.getLayoutParams();
            lp.width = thumbWidth;
            base.setLayoutParams(lp);
        }
    }

    /**
     * Binds the first video of the feed to the left cell and the second, if present, to the right.
     * The first video's flags also set the row's vertical padding.
     */
    protected void bindDoubleRow(int position, View convertView) {
        if(items != null && items.size() > position) {
            //left & right divs
            View div = null;
            Feed feed = (Feed) items.get(position);

            div = ViewHelper2.findView(convertView, R.id.cstv_rl_left);
            if(div != null && feed.videos != null && feed.videos.size() > 0) {
                PaidVideoInfo freeType = (PaidVideoInfo) feed.videos.get(0);
                // Paid videos add listSpacingV at the top, and locked ones add it at the bottom.
                // So free and unlocked has no padding, free and locked has bottom only, paid and
                // unlocked has top only, and paid and locked has both.
                if(freeType.isFree){
                    if(freeType.isLocked){
                        convertView.setPadding(0, 0, 0, listSpacingV);
                    }else{
                        convertView.setPadding(0, 0, 0, 0);
                    }
                }else{
                    if(freeType.isLocked){
                        convertView.setPadding(0, listSpacingV, 0, listSpacingV);
                    }else{
                        convertView.setPadding(0, listSpacingV, 0, 0);
                    }
                }
                fillDoubleCell(feed.videos.get(0), div);
            }

            div = ViewHelper2.findView(convertView, R.id.cstv_rl_right);
            // The right cell needs a second video. Without one it turns INVISIBLE instead of GONE,
            // so it keeps its width and the left cell stays in place.
            if(div != null && feed.videos != null && feed.videos.size() > 1) {
                div.setVisibility(View.VISIBLE);
                fillDoubleCell(feed.videos.get(1), div);
            } else
                div.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills one cell of a two-cell row from data and makes it visible. A null data hides the cell.
     */
    private void fillDoubleCell(VideoInfo data, View div){
        if (null != data) {
            div.setVisibility(View.VISIBLE);
            int defaultIcon = R.drawable.cstv_default_live_small;
            HttpThumbnailView thumbnail = ViewHelper2.findView(div, R.id.cstv_game_item_thumb);
            // Passes the shared radius from the resources as the first two corner values and zero
            // as the last two.
            thumbnail.setCornerRadii(context.getResources().getDimensionPixelSize(R.dimen.cstv_radiur_total), context.getResources().getDimensionPixelSize(R.dimen.cstv_radiur_total), 0, 0);
            thumbnail.loadImage(data.cover, KasUtil.getPartCircleThumbPath(data.cover), defaultIcon);

            TextView tvGameName = ViewHelper2.findView(div, R.id.cstv_tv_game_title);
            if (TextUtils.isEmpty(data.name)) {
                tvGameName.setVisibility(View.GONE);
            } else {
                tvGameName.setVisibility(View.VISIBLE);
                tvGameName.setText(data.name);
            }

            TextView name = ViewHelper2.findView(div, R.id.cstv_tv_name);
            if (TextUtils.isEmpty(data.creator)) {
                name.setVisibility(View.GONE);
            } else {
                name.setVisibility(View.VISIBLE);
                name.setText(data.creator);
            }

            HttpThumbnailView ivImageName = ViewHelper2.findView(div, R.id.cstv_ftv_user_icon);
            String url = data.avatar;
            String defaultPath = KasUtil.getCircleThumbPath(url);
            int defaultIconSmall = R.drawable.cstv_default_user_icon;

            //男、女icon
            ImageView rightIcon = ViewHelper2.findView(div, R.id.cstv_iv_flag);

            // For "female" both the gender flag and the default avatar switch to their female
            // versions. Any other value, including null, keeps the male flag and the default user
            // icon.
            if (data.gender != null && data.gender.equals("female")) {
                rightIcon.setBackgroundResource(R.drawable.cstv_user_female_big);
                defaultIconSmall = R.drawable.cstv_default_user_icon_f;
            }else{
                rightIcon.setBackgroundResource(R.drawable.cstv_user_man_big);
            }

            TextView tvPeople = ViewHelper2.findView(div, R.id.cstv_game_sub);
            if (TextUtils.isEmpty(data.gameName)) {
                // An empty gameName leaves the view INVISIBLE rather than GONE, so the cell keeps
                // its height.
                tvPeople.setVisibility(View.INVISIBLE);
            } else {
                tvPeople.setVisibility(View.VISIBLE);
                tvPeople.setText(data.gameName);
            }

            HttpThumbnailView userImage = ViewHelper2.findView(div, R.id.cstv_ftv_user_icon);
            // Only the type codes "3" and "1" show the avatar and gender flag. The avatar comes
            // from avatar, with the female default picture when gender is "female".
            if (data.type.equals("3") || data.type.equals("1")) {
                rightIcon.setVisibility(View.VISIBLE);
                userImage.setVisibility(View.VISIBLE);

                userImage.loadImage(url, defaultPath, defaultIconSmall);
            } else {
                rightIcon.setVisibility(View.GONE);
                userImage.setVisibility(View.GONE);
            }

            TextView count = ViewHelper2.findView(div, R.id.cstv_tv_online_num);
            count.setVisibility(View.VISIBLE);
            // The online count always shows, and an empty value is shown as "0" instead of being
            // formatted.
            if (!TextUtils.isEmpty(data.onlineCount)) {
                count.setText(KasUtil.formatCount(data.onlineCount));
            } else {
                count.setText("0");
            }

            if(data != null){
                div.setOnClickListener(nodeClickListener);
                // Stored under the node tag, which nodeClickListener reads back from the cell.
                div.setTag(R.id.cstv_cstv_tag_node, data);
            }
        }else{
            div.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by single video rows and two-cell rows. It reads the VideoInfo from the node tag and
     * opens it through KasUtil.doClick.
     */
    private View.OnClickListener nodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object payload = v.getTag(R.id.cstv_cstv_tag_node);
            if (payload != null && payload instanceof VideoInfo) {
                // Sends the adapter title, set in the constructor, as _fromView, together with the
                // sortKey and filter fields inherited from the base adapter as the category name
                // and key.
                JSONObject param = KasUtil.buildJsonObject("_fromView", title, "categoryname", sortKey, "categorykey", filter);
                KasUtil.doClick(context, (VideoInfo) payload,param);
            }
        }
    };
}
