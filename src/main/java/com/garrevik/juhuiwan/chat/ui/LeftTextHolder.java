/*
 * Shows one received chat message as a row holding a time, a sender name, an avatar, and one of a
 * text, an image or a voice area. bindData treats the object as an AVIMMessage, formats its
 * timestamp, and picks the branch by message subclass; the branch makes one content view visible
 * and reads the sender's nickname and avatar URL from the message attributes. Voice messages give
 * the play button a local file path, either a file taken from the message itself or a cache file
 * that is downloaded if absent, and a click on the voice area plays it. showTimeView lets the
 * caller hide the time.
 */
package com.garrevik.juhuiwan.chat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.bumptech.glide.Glide;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.Constants;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.base.utils.DisplayUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Map;

public class LeftTextHolder extends ChatCommonViewHolder {

    @Bind(R.id.chat_left_text_tv_time)
    protected TextView timeView;

    @Bind(R.id.chat_left_text_tv_content)
    protected TextView contentView;

    @Bind(R.id.chat_left_text_tv_name)
    protected TextView nameView;

    @Bind(R.id.chat_left_image_tv_content)
    protected ImageView imageContent;

    @Bind(R.id.chat_left_voice_content)
    protected PlayButton playButton;

    @Bind(R.id.chat_left_voice_btn)
    protected LinearLayout voiceContent;

    @Bind(R.id.chat_avatar)
    protected ImageView avatarContent;

    /**
     * The row layout is passed to ChatCommonViewHolder, which receives the context and parent as
     * well.
     */
    public LeftTextHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.chat_left_text_view);
    }

    @OnClick({R.id.chat_left_text_tv_content, R.id.chat_left_text_tv_name})
    public void onNameClick(View v) {
        DebugLog.d("onNameClicked");
    }

    @OnClick(R.id.chat_left_voice_btn)
    void onVoiceClicked(View v) {
        // Playback uses whatever path bindData last gave the play button.
        playButton.playWhenClick();
    }

    @Override
    public void bindData(Object obj) {
        String name;
        String avatar;
        // This fallback text is shown only for unsupported types; the text branch overwrites it
        // with the message text.
        String content = getContext().getString(R.string.unspport_message_type);
        AVIMMessage message = (AVIMMessage) obj;
        // The pattern gives minute precision with no seconds, in the default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = df.format(message.getTimestamp());

        if (message instanceof AVIMTextMessage) {
            Map<String, Object> map = ((AVIMTextMessage) message).getAttrs();
            // The attribute values are cast to String; when a key is absent the name or avatar is
            // null, which leaves the name blank and the avatar empty.
            name = (String) map.get("user_nickname");
            avatar = (String) map.get("user_avatar");
            contentView.setVisibility(View.VISIBLE);
            imageContent.setVisibility(View.GONE);
            voiceContent.setVisibility(View.GONE);
            content = ((AVIMTextMessage) message).getText();
            contentView.setText(content);
        } else if (message instanceof AVIMImageMessage) {
            Map<String, Object> map = ((AVIMImageMessage) message).getAttrs();
            name = (String) map.get("user_nickname");
            avatar = (String) map.get("user_avatar");
            contentView.setVisibility(View.GONE);
            imageContent.setVisibility(View.VISIBLE);
            voiceContent.setVisibility(View.GONE);
            AVIMImageMessage image = (AVIMImageMessage) message;
            String url = image.getFileUrl();
            // The image is loaded from its remote URL, center-cropped and sized to 150 by 150
            // pixels whatever the screen density.
            Glide.with(getContext()).load(url).centerCrop().override(150, 150).into(imageContent);
        } else if (message instanceof AVIMAudioMessage) {
            // This is the same object as message, cast to the audio type.
            AVIMAudioMessage audioMessage = (AVIMAudioMessage) obj;
            Map<String, Object> map = audioMessage.getAttrs();
            name = (String) map.get("user_nickname");
            avatar = (String) map.get("user_avatar");
            contentView.setVisibility(View.GONE);
            imageContent.setVisibility(View.GONE);
            voiceContent.setVisibility(View.VISIBLE);
            // 初始化
            if (TextUtils.isEmpty(audioMessage.getFileUrl())) {
                // No remote URL yet: read the SDK's private local file by reflection
                try {
                    // getDeclaredField looks only at fields declared on the exact runtime class;
                    // any failure is caught and printed, and the play button then keeps the path
                    // it already had.
                    Class<?> clazz = audioMessage.getClass();
                    Field f = clazz.getDeclaredField("localFile");
                    f.setAccessible(true);
                    Object o = f.get(audioMessage);
                    if (o != null) {
                        File file = (File) o;
                        playButton.setPath(file.getPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DebugLog.d("download file then play");
                DebugLog.d(audioMessage.getFileUrl());
                // The cache path is the base directory, then "/cache/", then the message id, the
                // same directory and file name handed to the download below, so the finished
                // download lands at this path.
                String path = Constants.getInstance().getBaseDir() + "/cache/" + audioMessage.getMessageId();
                File file = new File(path);
                // A download starts only when the cache file doesn't exist; the path is set right
                // away even while the file is still missing.
                if (!file.exists()) {
                    JHWApplication.getInstance().getDownloadTasksManager().startOneTask(audioMessage.getFileUrl(),
                            Constants.getInstance().getBaseDir() + "/cache",
                            audioMessage.getMessageId(),
                            null);
                }
                playButton.setPath(path);
            }
        } else {
            // For an unsupported type only the fallback text is shown, with the time and no
            // sender name or avatar.
            contentView.setVisibility(View.VISIBLE);
            imageContent.setVisibility(View.GONE);
            voiceContent.setVisibility(View.GONE);
            contentView.setText(content);
            timeView.setText(time);
            nameView.setText(null);
            // Loading a null model into the avatar replaces any image left from an earlier bind.
            Glide.with(getContext()).load((String) null).into(avatarContent);
            return;
        }
        timeView.setText(time);
        nameView.setText(name);

        // The avatar is 42 dp converted to pixels, e.g. 84 px at a density of 2.0.
        int wh = (int) (42 * DisplayUtils.getDensity());
        Glide.with(getContext()).load(avatar)
                .override(wh, wh)
                .into(avatarContent);
    }

    public void showTimeView(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden time takes up no space in the row.
        timeView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
