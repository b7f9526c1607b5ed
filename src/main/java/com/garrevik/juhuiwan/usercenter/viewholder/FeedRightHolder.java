/*
 * Shows the user's own feedback comment as a right-side chat bubble. The constructor hides the
 * image, voice, name, error and progress parts; bindData sets the text and a minute-precision
 * timestamp from the Comment, then loads the user's medium avatar when logged in or the default
 * avatar otherwise. Both avatars are drawn at a fixed 42 dp square, and showTimeView toggles the
 * time line.
 */
package com.garrevik.juhuiwan.usercenter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.avos.avoscloud.feedback.Comment;
import com.bumptech.glide.Glide;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.base.utils.DisplayUtils;
import com.garrevik.juhuiwan.chat.ui.ChatCommonViewHolder;
import com.garrevik.juhuiwan.chat.ui.PlayButton;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;

import java.text.SimpleDateFormat;

public class FeedRightHolder extends ChatCommonViewHolder {
    @Bind(R.id.chat_right_text_tv_time)
    protected TextView timeView;
    @Bind(R.id.chat_right_text_tv_content)
    protected TextView contentView;
    @Bind(R.id.chat_right_text_tv_name) protected TextView nameView;
    @Bind(R.id.chat_right_text_layout_status)
    protected FrameLayout statusView;
    @Bind(R.id.chat_right_text_progressbar)
    protected ProgressBar loadingBar;
    @Bind(R.id.chat_right_text_tv_error)
    protected ImageView errorView;
    @Bind(R.id.chat_right_image_tv_content) protected ImageView imageContent;
    @Bind(R.id.chat_right_voice_content) protected PlayButton playButton;
    @Bind(R.id.chat_right_voice_btn) protected LinearLayout voiceContent;
    @Bind(R.id.chat_avatar) protected ImageView avatarContent;

    public FeedRightHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.chat_right_text_view);
        imageContent.setVisibility(View.GONE);
        voiceContent.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        nameView.setVisibility(View.GONE);

        // With the error icon and progress bar hidden from the start, a bound comment shows no
        // sending or failed state.
        errorView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void bindData(Object o) {
        // The cast requires a feedback Comment; any other object throws ClassCastException.
        Comment message = (Comment) o;

        // Default locale and time zone, formatted fresh on each bind with no seconds shown.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = sdf.format(message.getCreatedAt());

        contentView.setVisibility(View.VISIBLE);
        contentView.setText(message.getContent());
        String avatarUrl;
        // The stored user info is read only after the login check passes; that path then needs the
        // user to have an avatar with a medium size.
        if(UserCenterManager.getInstance().getUserData().isLogined()){
            avatarUrl = JHWApplication.getInstance().getAppComponent().userDataHelper()
                    .getUserInfo().getAvatar().getMedium();
        }
        else{
            avatarUrl ="http://cdn.example/users/avatars/default_avatar.png!128";
        }

        timeView.setText(time);
        // Converts 42 dp to pixels: density 3.0 gives 126, and density 1.5 gives exactly 63.
        int avatarSize = (int)(42* DisplayUtils.getDensity());
        // override makes Glide decode the bitmap at that square size rather than the view's
        // measured size.
        Glide.with(getContext()).load(avatarUrl).asBitmap().override(avatarSize,avatarSize).into(avatarContent);
    }

    @OnClick(R.id.chat_right_text_tv_error)
    public void onErrorClick(View view) {
    }

    /**
     * GONE, not INVISIBLE, so a hidden time line takes no space in the bubble.
     */
    public void showTimeView(boolean isShow) {
        timeView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
