/*
 * Shows one chat message in the right-side row layout: time, nickname, avatar, then exactly one of
 * text, image or voice content, plus a sending or failed marker. bindData picks a branch by the
 * message's class and reads nickname and avatar from the message attrs. It sets the visibility of
 * all three content views, then applies the shared time, name, avatar and status updates. A voice
 * message points the play button at the local file when there is no remote URL, or else at a cache
 * file named by message id, which it downloads if missing. Any other message type shows the
 * unsupported-type text and returns early.
 */
package com.garrevik.juhuiwan.chat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

/**
 * The binder assigns these fields directly from the same package, so renaming a field or changing
 * its type has to be matched there.
 */
public class RightTextHolder extends ChatCommonViewHolder {
  @Bind(R.id.chat_right_text_tv_time)
  protected TextView timeView;
  @Bind(R.id.chat_right_text_tv_content)
  protected TextView contentView;
  @Bind(R.id.chat_right_text_tv_name)
  protected TextView nameView;
  @Bind(R.id.chat_right_text_layout_status)
  protected FrameLayout statusView;
  @Bind(R.id.chat_right_text_progressbar)
  protected ProgressBar loadingBar;
  @Bind(R.id.chat_right_text_tv_error)
  protected ImageView errorView;
  @Bind(R.id.chat_right_image_tv_content)
  protected ImageView imageContent;
  @Bind(R.id.chat_right_voice_content)
  protected PlayButton playButton;
  @Bind(R.id.chat_right_voice_btn)
  protected LinearLayout voiceContent;
  @Bind(R.id.chat_avatar) protected ImageView avatarContent;

  /**
   * Inflates chat_right_text_view through the parent constructor; the bound fields are set from
   * that layout.
   */
  public RightTextHolder(Context context, ViewGroup root) {
    super(context, root, R.layout.chat_right_text_view);
  }

  @OnClick(R.id.chat_right_text_tv_error)
  public void onErrorClick(View view) {}

  /**
   * Starts playback of whatever path the last bindData gave playButton; before any voice message
   * is bound, no path has been set.
   */
  @OnClick(R.id.chat_right_voice_btn)
  void onVoiceClicked(View v) {
    playButton.playWhenClick();
  }

  /**
   * Holds the most recently bound message; each bindData call replaces it.
   */
  private AVIMMessage message;

  /**
   * o must be an AVIMMessage, or the first cast throws ClassCastException.
   */
  @Override public void bindData(Object o) {
    message = (AVIMMessage) o;
    // Formats to minute precision in 24-hour form, using the device's default time zone.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String time = simpleDateFormat.format(message.getTimestamp());

    // Only the text branch and the fallback branch display this value. The text branch overwrites
    // it with the message text, so only the fallback shows the unsupported-type string.
    String content = getContext().getString(R.string.unspport_message_type);

    String nickname;
    String avatar;

    if (message instanceof AVIMTextMessage) {
      Map<String, Object> attrs = ((AVIMTextMessage) message).getAttrs();
      nickname = (String) attrs.get("user_nickname");
      avatar = (String) attrs.get("user_avatar");
      // bindData can run again on the same views for a different message type, so every branch
      // sets all three content views explicitly. Otherwise an earlier image or voice view would
      // stay visible.
      contentView.setVisibility(View.VISIBLE);
      imageContent.setVisibility(View.GONE);
      voiceContent.setVisibility(View.GONE);
      content = ((AVIMTextMessage) message).getText();
      contentView.setText(content);
    } else if (message instanceof AVIMImageMessage) {
      Map<String, Object> attrs = ((AVIMImageMessage) message).getAttrs();
      nickname = (String) attrs.get("user_nickname");
      avatar = (String) attrs.get("user_avatar");
      contentView.setVisibility(View.GONE);
      imageContent.setVisibility(View.VISIBLE);
      voiceContent.setVisibility(View.GONE);
      AVIMImageMessage im = (AVIMImageMessage) message;
      String url = im.getFileUrl();

      // Asks Glide for a 150x150 pixel image, whatever the size of the view.
      Glide.with(getContext()).load(url).override(150, 150).into(imageContent);
    } else if (message instanceof AVIMAudioMessage) {
      Map<String, Object> attrs = ((AVIMAudioMessage) message).getAttrs();
      nickname = (String) attrs.get("user_nickname");
      avatar = (String) attrs.get("user_avatar");

      // This is the same object as message, cast again from the raw argument.
      AVIMAudioMessage audioMessage = (AVIMAudioMessage) o;

      contentView.setVisibility(View.GONE);
      imageContent.setVisibility(View.GONE);
      voiceContent.setVisibility(View.VISIBLE);

      // A null or empty URL means no remote copy exists, so the file is looked up locally.
      if (TextUtils.isEmpty(audioMessage.getFileUrl())) {
        try {

          // not uploaded yet: play the local file held in the private field
          Class clazz = audioMessage.getClass();
          // The lookup depends on the SDK class having a declared field named exactly localFile.
          // If it doesn't, the exception is caught and printed, and playButton keeps whatever path
          // it had before.
          Field f = clazz.getDeclaredField("localFile");
          f.setAccessible(true); // 压制Java对访问修饰符的检查

          File localFile = (File) f.get(audioMessage);

          // When the field is null, setPath is skipped and the previous path stays in place.
          if (localFile != null) {
            playButton.setPath(localFile.getPath());
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        DebugLog.d("download file then play");
        DebugLog.d(audioMessage.getFileUrl());
        // For example, a base dir "/b" and message id "m1" give "/b/cache/m1". The download below
        // is given the same directory and the message id as the file name, so the file lands where
        // the play button will look.
        String path = Constants.getInstance().getBaseDir() + "/cache/" + audioMessage.getMessageId();
        File target = new File(path);
        // The download starts only when the file is absent. setPath still runs right away, so
        // playback can be attempted before the download has finished.
        if (!target.exists()) {
          JHWApplication.getInstance()
              .getDownloadTasksManager()
              .startOneTask(audioMessage.getFileUrl(),
                  Constants.getInstance().getBaseDir() + "/cache", audioMessage.getMessageId(), null);
        }
        playButton.setPath(path);
      }
    } else {
      // Unrecognised types have no attrs to read, so the name is cleared and the status frame
      // hidden. The early return also skips the avatar load and the status logic below.
      contentView.setVisibility(View.VISIBLE);
      imageContent.setVisibility(View.GONE);
      voiceContent.setVisibility(View.GONE);
      contentView.setText(content);
      timeView.setText(time);
      nameView.setText("");
      statusView.setVisibility(View.GONE);
      return;
    }

    timeView.setText(time);
    nameView.setText(nickname);

    // 42 density-independent pixels converted to pixels; for example, a density of 2.0 gives an
    // 84x84 pixel avatar.
    final int width = (int) (42 * DisplayUtils.getDensity());
    Glide.with(getContext()).load(avatar).asBitmap().override(width, width).into(avatarContent);

    // Failed shows the error icon, sending shows the spinner, and any other status hides the whole
    // status frame.
    if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed == message.getMessageStatus()) {
      errorView.setVisibility(View.VISIBLE);
      loadingBar.setVisibility(View.GONE);
      statusView.setVisibility(View.VISIBLE);
    } else if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending
        == message.getMessageStatus()) {
      errorView.setVisibility(View.GONE);
      loadingBar.setVisibility(View.VISIBLE);
      statusView.setVisibility(View.VISIBLE);
    } else {
      statusView.setVisibility(View.GONE);
    }
  }

  /**
   * bindData sets the time text but never its visibility, so the caller decides here whether a row
   * shows its time.
   */
  public void showTimeView(boolean isShow) {
    timeView.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }
}
