/*
 * Connects each view field of a RightTextHolder to the view with the matching id under a given
 * source, and later clears those fields. bind looks up each id through the Finder, casts the view
 * to the field's type and assigns it to the holder. For the error icon and the voice layout it
 * also attaches a click listener that forwards to the holder's handler. unbind sets all ten fields
 * back to null, so the holder holds no views until bind runs again.
 */
package com.garrevik.juhuiwan.chat.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrevik.juhuiwan.R;

public class RightTextHolder$$ViewBinder<T extends RightTextHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks one of these ids makes
   * binding fail at once instead of leaving a field null. The description string passed with each
   * lookup only names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must come right after
    // the lookup of the view it belongs to.
    View view;
    view = finder.findRequiredView(source, R.id.chat_right_text_tv_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.chat_right_text_tv_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.chat_right_text_tv_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.chat_right_text_tv_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.chat_right_text_tv_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.chat_right_text_tv_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.chat_right_text_layout_status, "field 'statusView'");
    target.statusView = finder.castView(view, R.id.chat_right_text_layout_status, "field 'statusView'");
    view = finder.findRequiredView(source, R.id.chat_right_text_progressbar, "field 'loadingBar'");
    target.loadingBar = finder.castView(view, R.id.chat_right_text_progressbar, "field 'loadingBar'");
    view = finder.findRequiredView(source, R.id.chat_right_text_tv_error, "field 'errorView' and method 'onErrorClick'");
    target.errorView = finder.castView(view, R.id.chat_right_text_tv_error, "field 'errorView'");
    // The listener goes on the same view that was just cast into errorView. The debouncing base
    // class swallows rapid repeat clicks before they reach the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onErrorClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_right_image_tv_content, "field 'imageContent'");
    target.imageContent = finder.castView(view, R.id.chat_right_image_tv_content, "field 'imageContent'");
    view = finder.findRequiredView(source, R.id.chat_right_voice_content, "field 'playButton'");
    target.playButton = finder.castView(view, R.id.chat_right_voice_content, "field 'playButton'");
    // The id chat_right_voice_btn fills voiceContent, a LinearLayout, and chat_right_voice_content
    // fills playButton. Taps on the whole voice layout reach onVoiceClicked.
    view = finder.findRequiredView(source, R.id.chat_right_voice_btn, "field 'voiceContent' and method 'onVoiceClicked'");
    target.voiceContent = finder.castView(view, R.id.chat_right_voice_btn, "field 'voiceContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVoiceClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_avatar, "field 'avatarContent'");
    target.avatarContent = finder.castView(view, R.id.chat_avatar, "field 'avatarContent'");
  }

  /**
   * Leaves the holder's view fields null, so any use of the holder after this and before another
   * bind would dereference null.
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
