/*
 * Shows the comment list for the video playing in the host VideoPlayer activity, under a header
 * with the title, counts, a collapsible description and a gift marquee. onCreateView calls
 * bindViews, which resets paging state and builds the header once from the player's stream info.
 * onResume then passes the stream's video id to setVideoId, which requests the first batch once
 * per binding. Responses go to onLoadSuccess or onLoadFailure, which merge rows into the comments
 * list (replaceOnLoad picks replace or append) and add the row count to pageNum. Pull-to-refresh
 * goes through loadData, and paging goes through onLoadMore, which sends the last comment's
 * breakpoint as the cursor.
 */
package tv.miroro.playsdk.player.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.CommentInfo;
import tv.miroro.playsdk.constants.ContentBlock;
import tv.miroro.playsdk.constants.GamePlayerInfo;
import tv.miroro.playsdk.parser.GiftParser;
import tv.miroro.playsdk.player.PlayerViewHelper;
import tv.miroro.playsdk.player.VideoPlayer;
import tv.miroro.playsdk.ui.BaseListAdapter;
import tv.miroro.playsdk.ui.BaseListFragment;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdk.util.ViewHelper2;
import tv.miroro.playsdk.widget.HttpThumbnailView;
import tv.miroro.playsdk.widget.PullToRefreshListView;
import tv.miroro.playsdk.widget.autotext.AutoTextLayout;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.ParserRet;

public class GameBarrageFragment extends BaseListFragment {
    public String videoId;
    View pageView = null;
    public Context context2;

    public static GameBarrageFragment newInstance() {
        return new GameBarrageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        context2 = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageView = inflater.inflate(R.layout.cstv_view_game_banrrage_page, null);
        // Binding is skipped when the activity is finishing. In that case player stays null, so
        // the check in onResume makes no request.
        if (context != null && !((Activity) context).isFinishing()) {
            bindViews(pageView);
        }
        return pageView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The marquee is released with the view. The next bindViews builds a new header and a new
        // marquee.
        if (autoTextLayout != null) {
            autoTextLayout.release();
        }
    }


    private LinearLayout giftLineBar;
    private TextView titleView;
    private TextView commentCountView;
    private TextView watchCountView;
    private TextView giftCountView;

    private PlayerViewHelper player;

    /**
     * Set in bindHeader so the header is inflated and added at most once per bindViews. Later
     * calls only refresh its texts.
     */
    private boolean headerAdded = false;
    private TextView detailView;

    private ArrayList<CommentInfo> comments;

    @Override
    protected void bindViews(View view) {
        Logger.debug("View_Game_Comment", "init() <-----");
        super.bindViews(view);
        // The host activity must be a VideoPlayer, or this cast throws ClassCastException.
        player = ((VideoPlayer) context).getPlayerViewHelper();
        // Clearing hasLoaded lets the next onResume request the first batch again for the new
        // view.
        hasLoaded = false;
        headerAdded = false;
        listView = (PullToRefreshListView) view.findViewById(R.id.cstv_list_game_banrrage);

        // While replaceOnLoad is true, the next successful response replaces the rows instead of
        // appending to them.
        this.replaceOnLoad = true;

        // The rows are cleared in place because comments may be the very list the parser returned.
        if (comments != null)
            comments.clear();
        // pageNum counts rows received, not pages. Zero means nothing has been loaded yet.
        pageNum = 0;
        rootView = view;

        adapter = new BarrageAdapter(context);
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        bindHeader(player.getStreamInfo());
        listView.setAdapter(adapter);
        listView.setonRefreshListener(refreshListener);
        listView.setPagingableListener(loadMoreListener);
        showLoading();


        Logger.debug("View_Game_Comment", "init() ----->");
    }

    /**
     * 显示Header
     */
    private void bindHeader(GamePlayerInfo item) {
        if (item != null) {

            // The check and set of headerAdded happen under this lock, so at most one header is
            // added per binding.
            synchronized (this) {

                if (!headerAdded) {
                    headerAdded = true;
                    RelativeLayout headerView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.cstv_videoplayer_game_comment_header, null);
                    titleView = (TextView) headerView.findViewById(R.id.cstv_tvVideoInfoTitle);
                    commentCountView = (TextView) headerView.findViewById(R.id.cstv_tvVideoInfoCommentNum);
                    watchCountView = (TextView) headerView.findViewById(R.id.cstv_tvVideoInfoWatchNum);
                    giftCountView = (TextView) headerView.findViewById(R.id.cstv_tvVideoInfoGiftNum);
                    detailView = (TextView) headerView.findViewById(R.id.cstv_tv_detail);
                    giftLineBar = (LinearLayout) headerView.findViewById(R.id.cstv_gift_line_bar);

                    // An empty description hides the view. Otherwise it starts collapsed to two
                    // lines with an ellipsis.
                    if (TextUtils.isEmpty(item.desc)) {
                        detailView.setVisibility(View.GONE);
                    } else {
                        detailView.setMaxLines(2);
                        detailCollapsed = true;
                        detailView.setEllipsize(TextUtils.TruncateAt.END);
                        detailView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each tap switches between two lines and unlimited lines, and
                                // detailCollapsed tracks which one is shown.
                                if (detailCollapsed) {
                                    detailView.setMaxLines(Integer.MAX_VALUE);
                                } else {
                                    detailView.setMaxLines(2);
                                }

                                detailCollapsed = !detailCollapsed;
                            }
                        });

                        detailView.setVisibility(View.VISIBLE);
                        detailView.setText(item.desc);
                    }

                    autoTextLayout = (AutoTextLayout) headerView.findViewById(R.id.cstv_autotext);
                    // The gift line bar is shown and hidden together with the marquee.
                    autoTextLayout.setListener(new AutoTextLayout.AutoTextListener() {
                        @Override
                        public void onShow() {
                            giftLineBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onHide() {
                            giftLineBar.setVisibility(View.GONE);
                        }
                    });

                    // 分享按钮
                    TextView shareView = (TextView) headerView.findViewById(R.id.cstv_share_button);
                    if (KasUtil.isEmpty(item.shareUrl)) {
                        shareView.setVisibility(View.GONE);
                    } else {
                        shareView.setVisibility(View.GONE);
                        // The stream info is kept as the tag so the click handler can read it back
                        // and check its type.
                        shareView.setTag(item);
                        shareView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Object object = view.getTag();
                                if (object != null && object instanceof GamePlayerInfo) {
                                    shareVideo((GamePlayerInfo) object);
                                }
                            }
                        });
                    }

                    listView.addHeaderView(headerView);
                }

                titleView.setText(item.name);
                // Besides updating the label, this writes the count back into the player's stream
                // info.
                setCommentCount(item.commentCount);
                watchCountView.setText(KasUtil.formatCount(item.playCount));

                // showGiftCount also reloads the marquee.
                showGiftCount(item.giftCount);
            }
        }
    }

    /**
     * Needs bindHeader to have run first, because giftCountView is assigned there.
     */
    public void showGiftCount(String str) {
        if (listView != null) {
            // Scrolls to the first row, where the header sits, so the updated gift count is in
            // view.
            listView.setSelection(0);
        }
        giftCountView.setText(KasUtil.formatCount(str));
        if (autoTextLayout != null)
            autoTextLayout.setContent(player.getStreamInfo().videoId);
    }


    private AutoTextLayout autoTextLayout;


    public void loadComments() {
        // hasLoaded is set before the request so a later setVideoId does not send it again. The
        // null cursor asks for the first batch.
        hasLoaded = true;
        if (KasUtil.isNetworkAvailable()) {
            MiroRoTVLib.instance().getTimeLineDetailList(httpHandler, this.videoId, player.getStreamInfo().lineId, null);
        } else {
            showEmptyMessage(context.getString(R.string.cstv_s_no_available_network));
        }
    }


    /**
     * Stores the id and loads only when no first-batch request has been made since the last
     * bindViews.
     */
    private void setVideoId(String str) {
        this.videoId = str;
        if (!hasLoaded)
            loadComments();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null && player.getStreamInfo() != null) {

            setVideoId(player.getStreamInfo().videoId);
        }
    }

    /**
     * True while the next successful response should replace the rows. It is reset after every
     * success or failure.
     */
    private boolean replaceOnLoad = false;

    @Override
    protected void onLoadStart() {
        // A refresh starts counting from zero again. Only a fresh first load shows the loading
        // view; later pages do not.
        if (refreshing) {
            pageNum = 0;
        } else if (pageNum == 0) {
            showLoading();
        }
    }


    @Override
    protected void onLoadFailure(int rc, String message) {
        // With no rows yet, the failure shows in the empty view. After rows exist, the list stays
        // and a toast reports the error instead.
        if (pageNum == 0) {
            if (KasUtil.isEmpty(message)) {
                message = context.getString(R.string.cstv_s_network_busy);

                // -2 is the code onLoadSuccess passes when the first batch has no rows, so it
                // shows "no data" instead of "network busy".
                if (rc == -2) {
                    message = context.getString(R.string.cstv_str_nodata);
                }
            }
            emptyView.setVisibility(View.VISIBLE);
            showEmptyMessage(message);

        } else {
            listView.finishLoad(true, true);
            if (KasUtil.isEmpty(message))
                message = context.getString(R.string.cstv_s_network_busy);

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        finishRefresh();
        replaceOnLoad = false;
    }

    @Override
    protected void onLoadSuccess(JSONObject jo) {
        if (jo != null) {

            emptyView.setVisibility(View.GONE);
            ParserRet pr = GiftParser.parse(jo);

            if (pr.mRc == 0 && pr.mData != null) {
                ArrayList<ContentBlock> blocks = (ArrayList<ContentBlock>) pr.mData;
                // The first batch adopts the parsed list itself as comments. Later batches are
                // appended, or replace the rows when replaceOnLoad is set.
                if (blocks != null && blocks.get(0).rows.size() != 0) {
                    if (comments == null) {
                        comments = blocks.get(0).rows;
                    } else {
                        if (replaceOnLoad)
                            comments.clear();
                        comments.addAll(blocks.get(0).rows);
                    }

                    if (blocks.get(0).header != null) {
                        setCommentCount(blocks.get(0).header.commentCount);
                    }

                    if (comments != null) {
                        // Adds this batch's size. For example, a 20-row first batch followed by a
                        // 15-row page gives pageNum 35.
                        pageNum = pageNum + blocks.get(0).rows.size();
                    }

                    // The adapter's setCount ignores the number and copies the current comments.
                    setItemCount(pageNum);
                    listView.finishLoad(true, false);
                } else if (pageNum > 0) {
                    Toast.makeText(context, R.string.cstv_str_nomoredata, Toast.LENGTH_SHORT).show();
                    listView.finishLoad(false, false);
                } else {
                    onLoadFailure(-2, null);
                }

                finishRefresh();

            } else {
                onLoadFailure(pr.mRc, pr.mMessage);
            }

        } else {
            // A null response is reported as -1, which falls back to the "network busy" message.
            onLoadFailure(-1, null);
        }


        replaceOnLoad = false;
    }

    @Override
    protected void onLoadMore() {
        if (KasUtil.isNetworkAvailable()) {
            // Without a previous comment there is no breakpoint to page from, so no request is
            // sent.
            if (comments != null && comments.size() - 1 >= 0) {
                String stamp = comments.get(comments.size() - 1).breakpoint;
                MiroRoTVLib.instance().getTimeLineDetailList(httpHandler, this.videoId, player.getStreamInfo().lineId, stamp);
            }
        } else {
            listView.finishLoad(true, true);
            Toast.makeText(context, R.string.cstv_s_no_available_network, Toast.LENGTH_SHORT).show();
        }
    }


    private void shareVideo(GamePlayerInfo item) {

    }

    /**
     * Needs the header to be bound, because commentCountView is set in bindHeader.
     */
    public void setCommentCount(String str) {
        if (player != null && player.getStreamInfo() != null) {
            player.getStreamInfo().commentCount = str;
        }
        commentCountView.setText(str);
    }

    public void refreshComments() {
        loadData();
    }

    @Override
    protected void loadData() {
        // The rows are cleared at once, but the adapter keeps its own copy until setCount runs, so
        // the list keeps showing the old rows until a response arrives.
        refreshing = true;
        // Rows are cleared at once, and replaceOnLoad makes the response replace rather than append.
        pageNum = 0;
        if (comments != null)
            comments.clear();
        if (KasUtil.isNetworkAvailable()) {
            replaceOnLoad = true;
            MiroRoTVLib.instance().getTimeLineDetailList(httpHandler, this.videoId, player.getStreamInfo().lineId, null);
        } else {
            finishRefresh();
            Toast.makeText(context, R.string.cstv_s_no_available_network, Toast.LENGTH_SHORT).show();
        }

    }

    private boolean detailCollapsed = true;


    /**
     * Shows a copy of comments that is taken only when setCount runs, so later changes to comments
     * appear only after the next setCount.
     */
    private class BarrageAdapter extends BaseListAdapter implements View.OnClickListener {

        private ArrayList<CommentInfo> items = new ArrayList<CommentInfo>();

        @Override
        public Object getItem(int position) {
            return getCommentAt(position);
        }

        public BarrageAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void setCount(int size) {
            if (comments != null)
                items = new ArrayList<>(comments);
        }

        public CommentInfo getCommentAt(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cstv_game_comment_item, null);
            }

            // Rows outside items keep whatever the reused view held.
            if (position < items.size()) {
                HttpThumbnailView thumb = ViewHelper2.findView(convertView, R.id.cstv_iv_thumb);
                TextView user = ViewHelper2.findView(convertView, R.id.cstv_tv_top);
                TextView message = ViewHelper2.findView(convertView, R.id.cstv_tv_bottom);
                TextView time = ViewHelper2.findView(convertView, R.id.cstv_tv_time);

                CommentInfo comment = getCommentAt(position);

                // A corner radius of half the icon width makes the avatar round.
                thumb.setCornerRadius(context.getResources().getDimension(R.dimen.cstv_headicon_width) / 2);

                String headIconPath = comment.avatar;
                thumb.loadImage(headIconPath, KasUtil.getCircleThumbPath(headIconPath), R.drawable.cstv_default_user_icon);

                int res = R.drawable.cstv_user_man_small;
                // Only the exact value "female" selects the female icon. A null or any other value
                // gets the male icon.
                if (comment.gender != null && comment.gender.equals("female"))
                    res = R.drawable.cstv_user_female_small;

                user.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(res), null);

                // Empty values are set to "" so a reused row does not show the previous comment's
                // text.
                if (comment.nickname != null && comment.nickname.length() > 0) {
                    user.setText(comment.nickname);
                } else {
                    user.setText("");
                }

                if (comment.content != null && comment.content.length() > 0) {
                    message.setText(comment.content);
                } else {
                    message.setText("");
                }

                // A time of 0 is treated as unknown and left blank.
                if (comment.time != 0)
                    time.setText(KasUtil.formatTimeAgo(comment.time));
                else {
                    time.setText("");
                }


                convertView.setOnClickListener(this);

                // The comment is stored under the position tag id so onClick can read it back.
                convertView.setTag(R.id.cstv_cstv_tag_position, comment);
            }

            return convertView;
        }

        @Override
        public void onClick(View view) {
            CommentInfo comment = (CommentInfo) view.getTag(R.id.cstv_cstv_tag_position);
        }
    }

}
