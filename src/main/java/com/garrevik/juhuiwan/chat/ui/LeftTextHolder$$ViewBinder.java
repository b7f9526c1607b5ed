/*
 * Connects the views of a LeftTextHolder to its fields and click handlers through ButterKnife.
 * bind finds seven required views by resource id, casts each into a field of the target, and
 * attaches debounced click listeners to three of them. unbind nulls all seven fields again.
 */
package com.garrevik.juhuiwan.chat.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrevik.juhuiwan.R;

public class LeftTextHolder$$ViewBinder<T extends LeftTextHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_left_text_tv_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.chat_left_text_tv_time, "field 'timeView'");
    // The message text and the sender name both forward clicks to the same onNameClick method, so
    // each gets its own listener instance.
    view = finder.findRequiredView(source, R.id.chat_left_text_tv_content, "field 'contentView' and method 'onNameClick'");
    target.contentView = finder.castView(view, R.id.chat_left_text_tv_content, "field 'contentView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNameClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_left_text_tv_name, "field 'nameView' and method 'onNameClick'");
    target.nameView = finder.castView(view, R.id.chat_left_text_tv_name, "field 'nameView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNameClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_left_image_tv_content, "field 'imageContent'");
    target.imageContent = finder.castView(view, R.id.chat_left_image_tv_content, "field 'imageContent'");
    // playButton is filled from the voice content id, and voiceContent from the voice button id;
    // the click listener below goes on the latter.
    view = finder.findRequiredView(source, R.id.chat_left_voice_content, "field 'playButton'");
    target.playButton = finder.castView(view, R.id.chat_left_voice_content, "field 'playButton'");
    view = finder.findRequiredView(source, R.id.chat_left_voice_btn, "field 'voiceContent' and method 'onVoiceClicked'");
    target.voiceContent = finder.castView(view, R.id.chat_left_voice_btn, "field 'voiceContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVoiceClicked(p0);
      }
    });
    // The avatar view gets a field only, with no click handling.
    view = finder.findRequiredView(source, R.id.chat_avatar, "field 'avatarContent'");
    target.avatarContent = finder.castView(view, R.id.chat_avatar, "field 'avatarContent'");
  }

  /**
   * Clears only the field references; listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.timeView = null;
    target.contentView = null;
    target.nameView = null;
    target.imageContent = null;
    target.playButton = null;
    target.voiceContent = null;
    target.avatarContent = null;
  }
}
