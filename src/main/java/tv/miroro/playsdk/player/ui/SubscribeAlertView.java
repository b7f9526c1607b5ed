/*
 * Shows a room header with the creator's avatar, notice, fan and online counts and room id, plus
 * like and share buttons. The view stays empty until init inflates its layout from a RoomDetail; a
 * null detail or a second call does nothing. show and hide keep a shown flag apart from the real
 * visibility, and isShown reports that flag. hide plays a slide-out animation whose end hides the
 * view only if show was not called in the meantime. The like button checks login before passing
 * the current favourite state to onLikeResult.
 */
package tv.miroro.playsdk.player.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.RoomDetail;
import tv.miroro.playsdk.player.VideoPlayer;
import tv.miroro.playsdk.util.AppKeyChecker;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.widget.HttpThumbnailView;
import tv.miroro.playsdklib.constants.OkHttpHandler;

public class SubscribeAlertView extends RelativeLayout implements Animation.AnimationListener {
    public Context context;
    /**
     * Becomes true once in init and is never reset, so the layout is inflated at most once.
     */
    public boolean initialized = false;
    public HttpThumbnailView headIcon;
    public TextView topText;
    public TextView likeText;
    public RelativeLayout likeButton;
    public ImageView shareButton;
    private RoomDetail alertInfo;
    private TextView gameText;
    private TextView onlineCountText;
    private TextView roomIdText;
    public ImageView userLevelIcon;
    public ProgressBar likeProgress;
    private boolean shown = false;

    public SubscribeAlertView(Context context) {
        super(context);
    }

    public SubscribeAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubscribeAlertView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the flag set by show and hide, not the view's real visibility, so it is true after
     * show even before init has made anything visible.
     */
    @Override
    public boolean isShown() {
        return shown;
    }

    /**
     * Before init, this only records the flag. init does not change visibility, so show must be
     * called again after init to make the view visible.
     */
    public void show() {
        shown = true;
        if (!isInitialized()) return;

        if (context != null) {
            setVisibility(View.VISIBLE);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The flag is set before inflating, so any repeated call returns early. alertInfo must be set
     * and the views bound before refreshViews, because refreshViews reads both.
     */
    public void init(final Context context, RoomDetail roomDetail) {
        if (roomDetail == null || initialized) return;

        initialized = true;
        this.context = context;

        View layout = View.inflate(context, R.layout.cstv_view_danmu_header, null);
        addView(layout);

        this.alertInfo = roomDetail;

        bindViews(layout);
        refreshViews();
    }

    private void bindViews(View layout) {
        gameText = (TextView) layout.findViewById(R.id.cstv_tv_bottom_game);
        onlineCountText = (TextView) layout.findViewById(R.id.cstv_tv_bottom_num);
        roomIdText = (TextView) layout.findViewById(R.id.cstv_tv_bottom_roomid);
        if (roomIdText != null) {
            // The room id row is hidden when the app key is valid.
            if (AppKeyChecker.isAppKeyValid()) roomIdText.setVisibility(GONE);
        }
        likeProgress = (ProgressBar) layout.findViewById(R.id.cstv_like_btn_pb);
        headIcon = (HttpThumbnailView) layout.findViewById(R.id.cstv_iv_head_icon);
        topText = (TextView) layout.findViewById(R.id.cstv_tv_top);
        likeText = (TextView) layout.findViewById(R.id.cstv_tv_like_button);
        likeButton = (RelativeLayout) layout.findViewById(R.id.cstv_like_button);
        userLevelIcon = (ImageView) layout.findViewById(R.id.cstv_user_level);

        shareButton = (ImageView) layout.findViewById(R.id.cstv_share_button);

        likeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClick();
            }
        });
        // The share button only hides the header.
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    /**
     * Stores the value even when it is null or empty, but the text changes only for a non-empty
     * count. It must be called after init, because it uses alertInfo and onlineCountText.
     */
    public void setOnlineCount(String onlineCount) {
        alertInfo.onlineCount = onlineCount;
        if (alertInfo.onlineCount != null && alertInfo.onlineCount.length() > 0) {
            onlineCountText.setText(Html.fromHtml(context.getString(R.string.cstv_online_count,
                    KasUtil.formatCount(alertInfo.onlineCount))));
        }
    }

    private void refreshViews() {

        if (alertInfo.onlineCount != null && alertInfo.onlineCount.length() > 0) {
            onlineCountText.setText(Html.fromHtml(context.getString(R.string.cstv_online_count,
                    KasUtil.formatCount(alertInfo.onlineCount))));
        }

        // Shows 0 fans when the count is missing or empty.
        if (alertInfo.fansCount != null && alertInfo.fansCount.length() > 0) {
            gameText.setText(Html.fromHtml(context.getString(R.string.cstv_fan_count,
                    KasUtil.formatCount(alertInfo.fansCount))));
        } else {
            gameText.setText(Html.fromHtml(context.getString(R.string.cstv_fan_count, 0)));
        }

        roomIdText.setText(Html.fromHtml(context.getString(R.string.cstv_room_id, alertInfo.roomId)));

        String url = alertInfo.creatorAvatar;
        String cacheImagePath = KasUtil.getThumbCachePath(url);

        int defaultIcon = R.drawable.cstv_default_user_icon;
        // Only "female" picks the female default avatar; any other value, including null, uses the
        // male one.
        if (alertInfo.creatorGender != null && alertInfo.creatorGender.equals("female")) {
            defaultIcon = R.drawable.cstv_default_user_icon_f;
        }

        headIcon.loadImage(url, cacheImagePath, defaultIcon);
        headIcon.setCornerRadii(100.0F, 100.0F, 100.0F, 100.0F);

        int homeIcon = R.drawable.cstv_user_man_big;
        if (alertInfo.creatorGender != null && alertInfo.creatorGender.equals("female")) {
            homeIcon = R.drawable.cstv_user_female_big;
        }

        topText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(homeIcon), null);
        topText.setText(alertInfo.notice);

        // The level icon is shown only when status is 1.
        if (alertInfo.status == 1) {
            userLevelIcon.setVisibility(VISIBLE);
        } else {
            userLevelIcon.setVisibility(GONE);
        }

        onLikeStateChanged(alertInfo.isFavourite);
    }

    /**
     * Passes the activity's loginHandler when the context is a VideoPlayer, and null otherwise.
     * When ensureLogin returns true, the current favourite state is passed on.
     */
    public void onLikeClick() {
        OkHttpHandler handler = null;
        if (context instanceof VideoPlayer) {
            handler = ((VideoPlayer) context).loginHandler;
        }
        if (KasUtil.ensureLogin(context, handler)) {
            onLikeResult(alertInfo.isFavourite);
        }
    }

    private void onLikeResult(boolean result) {

    }

    public void onLikeStateChanged(boolean isFavourite) {

    }

    /**
     * Clears the flag before the init check, so isShown becomes false even if the view was never
     * initialized. This view listens to its own animation.
     */
    public void hide() {

        shown = false;

        if (!isInitialized()) return;

        if (context != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.cstv_slide_out_top_danmu_anim);
            animation.setAnimationListener(this);
            startAnimation(animation);
        }

    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Checking the flag means a show() during the slide-out keeps the view visible when the
        // animation ends.
        if(!shown) setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
