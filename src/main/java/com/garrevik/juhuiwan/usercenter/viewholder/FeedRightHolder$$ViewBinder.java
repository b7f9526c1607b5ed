/*
 * Wires FeedRightHolder's fields to the views of its layout by id and forwards taps on the error
 * icon. bind fetches each of the ten views from source, failing if any is missing, casts it to the
 * field's type and assigns it on the target; only errorView gets a listener, a debounced one that
 * calls onErrorClick. unbind sets all ten fields back to null.
 */
package com.garrevik.juhuiwan.usercenter.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.chat.ui.PlayButton;

/**
 * Generic over T so a subclass of FeedRightHolder can reuse this binder.
 */
public class FeedRightHolder$$ViewBinder<T extends com.garrevik.juhuiwan.usercenter.viewholder.FeedRightHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_right_text_tv_time, "field 'timeView'");
    target.timeView = (TextView) finder.castView(view, R.id.chat_right_text_tv_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.chat_right_text_tv_content, "field 'contentView'");
    target.contentView = (TextView) finder.castView(view, R.id.chat_right_text_tv_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.chat_right_text_tv_name, "field 'nameView'");
    target.nameView = (TextView) finder.castView(view, R.id.chat_right_text_tv_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.chat_right_text_layout_status, "field 'statusView'");
    target.statusView = (FrameLayout) finder.castView(view, R.id.chat_right_text_layout_status, "field 'statusView'");
    view = finder.findRequiredView(source, R.id.chat_right_text_progressbar, "field 'loadingBar'");
    target.loadingBar = (ProgressBar) finder.castView(view, R.id.chat_right_text_progressbar, "field 'loadingBar'");
    // errorView is both bound and given the click listener, so this description names the field
    // and onErrorClick for the error raised if the view is absent.
    view = finder.findRequiredView(source, R.id.chat_right_text_tv_error, "field 'errorView' and method 'onErrorClick'");
    target.errorView = (ImageView) finder.castView(view, R.id.chat_right_text_tv_error, "field 'errorView'");
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a double tap reaches onErrorClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onErrorClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_right_image_tv_content, "field 'imageContent'");
    target.imageContent = (ImageView) finder.castView(view, R.id.chat_right_image_tv_content, "field 'imageContent'");
    view = finder.findRequiredView(source, R.id.chat_right_voice_content, "field 'playButton'");
    target.playButton = (PlayButton) finder.castView(view, R.id.chat_right_voice_content, "field 'playButton'");
    view = finder.findRequiredView(source, R.id.chat_right_voice_btn, "field 'voiceContent'");
    target.voiceContent = (LinearLayout) finder.castView(view, R.id.chat_right_voice_btn, "field 'voiceContent'");
    // chat_avatar is the same id the left holder binds, so both chat text layouts must contain a
    // view with it for bind to succeed.
    view = finder.findRequiredView(source, R.id.chat_avatar, "field 'avatarContent'");
    target.avatarContent = (ImageView) finder.castView(view, R.id.chat_avatar, "field 'avatarContent'");
  }

  /**
   * Only fields are cleared; the listener on the error view stays attached.
   */
  @Override public void unbind(T target) {
    target.timeView = null;
    target.contentView = null;
    target.nameView = null;
    target.statusView = null;
    target.loadingBar = null;
    target.errorView = null;
    target.imageContent = null;
    target.playButton = null;
    target.voiceContent = null;
    target.avatarContent = null;
  }
}
