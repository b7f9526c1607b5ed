/*
 * Puts the web-game screen's two game sections and its banner slider onto the fragment's fields,
 * and sends clicks on the game-center banner to onGameCenterClick. The click passes through a
 * debouncing listener, so a tap that comes right after another is ignored. unbind nulls the three
 * fields but leaves the listener on the view.
 */
package com.garrevik.juhuiwan.gamecenter;

import android.support.percent.PercentRelativeLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.gamecenter.bannerslider.SliderLayout;

public class WebGameFragment$$ViewBinder<T extends WebGameFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.online_web_game_wrap, "field 'mOnlineWebGameView'");
    target.mOnlineWebGameView = finder.castView(view, R.id.online_web_game_wrap, "field 'mOnlineWebGameView'");
    view = finder.findRequiredView(source, R.id.offline_web_game_wrap, "field 'mOfflineWebGameView'");
    target.mOfflineWebGameView = finder.castView(view, R.id.offline_web_game_wrap, "field 'mOfflineWebGameView'");
    view = finder.findRequiredView(source, R.id.banners, "field 'mBannerSlider'");
    target.mBannerSlider = finder.castView(view, R.id.banners, "field 'mBannerSlider'");
    // Only a click handler is wired for this id; no field keeps the view.
    view = finder.findRequiredView(source, R.id.game_center_banner, "method 'onGameCenterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGameCenterClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mOnlineWebGameView = null;
    target.mOfflineWebGameView = null;
    target.mBannerSlider = null;
  }
}
