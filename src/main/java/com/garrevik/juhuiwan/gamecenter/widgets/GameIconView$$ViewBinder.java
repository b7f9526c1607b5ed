/*
 * Wires the views of a GameIconView layout to its fields and routes its download button clicks.
 * bind looks up each required id under source, casts it to the field's type and stores it on
 * target. Only the download button also gets a click listener. unbind clears the same five fields.
 */
package com.garrevik.juhuiwan.gamecenter.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrevik.juhuiwan.R;

public class GameIconView$$ViewBinder<T extends GameIconView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every one of
    // these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.label, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.label, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.game_icon, "field 'mIconView'");
    target.mIconView = finder.castView(view, R.id.game_icon, "field 'mIconView'");
    view = finder.findRequiredView(source, R.id.item_download_btn_gameIcon, "field 'mDownloadBtn' and method 'onDownloadClick'");
    target.mDownloadBtn = finder.castView(view, R.id.item_download_btn_gameIcon, "field 'mDownloadBtn'");
    // The debouncing listener drops taps that follow one another too quickly, so a single gesture
    // does not enter onDownloadClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onDownloadClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.apk_size, "field 'mFileSize'");
    target.mFileSize = finder.castView(view, R.id.apk_size, "field 'mFileSize'");
    view = finder.findRequiredView(source, R.id.game_label, "field 'mGameTag'");
    target.mGameTag = finder.castView(view, R.id.game_label, "field 'mGameTag'");
  }

  @Override
  public void unbind(T target) {
    target.mLabel = null;
    target.mIconView = null;
    target.mDownloadBtn = null;
    target.mFileSize = null;
    target.mGameTag = null;
  }
}
