/*
 * Connects FeedLeftHolder's fields to views in the holder's layout and routes its clicks. bind
 * looks up each id in source, failing if a view is absent, casts it to the field's type and stores
 * it on the target; the content and name views both get debounced listeners that call onNameClick.
 * unbind nulls the same seven fields so the holder drops its view references.
 */
package com.garrevik.juhuiwan.usercenter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.chat.ui.PlayButton;

/**
 * The bound on T lets the same binder serve FeedLeftHolder and its subclasses.
 */
public class FeedLeftHolder$$ViewBinder<T extends com.garrevik.juhuiwan.usercenter.viewholder.FeedLeftHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_left_text_tv_time, "field 'timeView'");
    target.timeView = (TextView) finder.castView(view, R.id.chat_left_text_tv_time, "field 'timeView'");
    // This description names both the field and the click method, for the error thrown when the
    // view is missing.
    view = finder.findRequiredView(source, R.id.chat_left_text_tv_content, "field 'contentView' and method 'onNameClick'");
    target.contentView = (TextView) finder.castView(view, R.id.chat_left_text_tv_content, "field 'contentView'");
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap calls onNameClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNameClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_left_text_tv_name, "field 'nameView' and method 'onNameClick'");
    target.nameView = (TextView) finder.castView(view, R.id.chat_left_text_tv_name, "field 'nameView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNameClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_avatar, "field 'avatarContent'");
    target.avatarContent = (ImageView) finder.castView(view, R.id.chat_avatar, "field 'avatarContent'");
    view = finder.findRequiredView(source, R.id.chat_left_image_tv_content, "field 'imageContent'");
    target.imageContent = (ImageView) finder.castView(view, R.id.chat_left_image_tv_content, "field 'imageContent'");
    view = finder.findRequiredView(source, R.id.chat_left_voice_content, "field 'playButton'");
    target.playButton = (PlayButton) finder.castView(view, R.id.chat_left_voice_content, "field 'playButton'");
    view = finder.findRequiredView(source, R.id.chat_left_voice_btn, "field 'voiceContent'");
    target.voiceContent = (LinearLayout) finder.castView(view, R.id.chat_left_voice_btn, "field 'voiceContent'");
  }

  /**
   * Only the field references are cleared; listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.timeView = null;
    target.contentView = null;
    target.nameView = null;
    target.avatarContent = null;
    target.imageContent = null;
    target.playButton = null;
    target.voiceContent = null;
  }
}
