/*
 * Connects a GameRecommandView to the views of its inflated layout: bind looks up each child by
 * id, casts it into the matching field and sends clicks on the download button to onDownloadClick.
 * unbind clears the same eight fields. The text passed with each lookup names the field, so a
 * failed lookup or cast can say which member it was for.
 */
package com.garrevik.juhuiwan.gamecenter.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrevik.juhuiwan.R;

public class GameRecommandView$$ViewBinder<T extends GameRecommandView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommand_game, "field 'mRecommandGameRootView'");
    target.mRecommandGameRootView = finder.castView(view, R.id.recommand_game, "field 'mRecommandGameRootView'");
    view = finder.findRequiredView(source, R.id.recommand_game_icon, "field 'mRecommandGameIconView'");
    target.mRecommandGameIconView = finder.castView(view, R.id.recommand_game_icon, "field 'mRecommandGameIconView'");
    view = finder.findRequiredView(source, R.id.recommand_game_title, "field 'mRecommandGameNameView'");
    target.mRecommandGameNameView = finder.castView(view, R.id.recommand_game_title, "field 'mRecommandGameNameView'");
    view = finder.findRequiredView(source, R.id.recommand_likes_num, "field 'mRecommandGameLikesView'");
    target.mRecommandGameLikesView = finder.castView(view, R.id.recommand_likes_num, "field 'mRecommandGameLikesView'");
    view = finder.findRequiredView(source, R.id.recommand_size_text, "field 'mRecommandGameSizeView'");
    target.mRecommandGameSizeView = finder.castView(view, R.id.recommand_size_text, "field 'mRecommandGameSizeView'");
    view = finder.findRequiredView(source, R.id.recommand_content, "field 'mRecommandGameContentView'");
    target.mRecommandGameContentView = finder.castView(view, R.id.recommand_content, "field 'mRecommandGameContentView'");
    view = finder.findRequiredView(source, R.id.recommand_download_btn, "field 'mRecommandDownloadBtn' and method 'onDownloadClick'");
    target.mRecommandDownloadBtn = finder.castView(view, R.id.recommand_download_btn, "field 'mRecommandDownloadBtn'");
    // The download button gets a debouncing listener, so a second tap that arrives before the
    // first has been handled is dropped instead of reaching onDownloadClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDownloadClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recommand_background, "field 'mBgImageView'");
    target.mBgImageView = finder.castView(view, R.id.recommand_background, "field 'mBgImageView'");
  }

  /**
   * Nulls every field that bind set, so the target no longer holds the views; the click listener
   * stays attached to the button view itself.
   */
  @Override public void unbind(T target) {
    target.mRecommandGameRootView = null;
    target.mRecommandGameIconView = null;
    target.mRecommandGameNameView = null;
    target.mRecommandGameLikesView = null;
    target.mRecommandGameSizeView = null;
    target.mRecommandGameContentView = null;
    target.mRecommandDownloadBtn = null;
    target.mBgImageView = null;
  }
}
