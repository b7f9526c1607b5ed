/*
 * Shows an incoming feedback comment as a left-side chat bubble built from the chat text layout.
 * The constructor hides the image, voice and name parts so that only text, time and avatar appear;
 * bindData fills text and timestamp from the Comment and loads the fixed default avatar for every
 * comment. Callers choose whether the time line shows through showTimeView.
 */
package com.garrevik.juhuiwan.usercenter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.avos.avoscloud.feedback.Comment;
import com.bumptech.glide.Glide;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.base.utils.DisplayUtils;
import com.garrevik.juhuiwan.chat.ui.ChatCommonViewHolder;
import com.garrevik.juhuiwan.chat.ui.PlayButton;

import java.text.SimpleDateFormat;

public class FeedLeftHolder extends ChatCommonViewHolder {
    @Bind(R.id.chat_left_text_tv_time) protected TextView timeView;
    @Bind(R.id.chat_left_text_tv_content) protected TextView contentView;
    @Bind(R.id.chat_left_text_tv_name) protected TextView nameView;
    @Bind(R.id.chat_avatar) protected ImageView avatarContent;
    @Bind(R.id.chat_left_image_tv_content) protected ImageView imageContent;
    @Bind(R.id.chat_left_voice_content) protected PlayButton playButton;
    @Bind(R.id.chat_left_voice_btn) protected LinearLayout voiceContent;
    public FeedLeftHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.chat_left_text_view);
        imageContent.setVisibility(View.GONE);
        voiceContent.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        nameView.setVisibility(View.GONE);
    }
    @Override
    public void bindData(Object o) {
        // The cast requires a feedback Comment; any other object throws ClassCastException.
        Comment comment = (Comment) o;

        // A new formatter each bind, using the default locale and time zone, giving minute
        // precision with no seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = sdf.format(comment.getCreatedAt());

        contentView.setVisibility(View.VISIBLE);
        contentView.setText(comment.getContent());
        String avatarUrl ="http://cdn.example/users/avatars/default_avatar.png!128";
        timeView.setText(time);
        // 42 density-independent pixels converted to pixels: at density 2.0 it is 84, and at 1.33
        // it is 55.86, which the cast truncates to 55.
        int avatarSize = (int)(42* DisplayUtils.getDensity());
        // override makes Glide decode the bitmap at that square size instead of the view's
        // measured size.
        Glide.with(getContext()).load(avatarUrl).asBitmap().override(avatarSize,avatarSize).into(avatarContent);

    }

    /**
     * Attached to both the name and content views; it only logs the tap.
     */
    @OnClick({R.id.chat_left_text_tv_name, R.id.chat_left_text_tv_content})
    public void onNameClick(View view) {
        DebugLog.d("onNameClicked");
    }
    /**
     * GONE, not INVISIBLE, so a hidden time line takes no space.
     */
    public void showTimeView(boolean isShow) {
        timeView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
