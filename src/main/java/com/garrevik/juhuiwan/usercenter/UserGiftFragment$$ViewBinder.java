/*
 * Wires the gift fragment's three annotated view fields to views in the inflated layout, and
 * clears them again. bind looks up each required id in the source and casts it to the field's
 * type. unbind sets all three back to null so the fragment stops holding its old views.
 */
package com.garrevik.juhuiwan.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;

public class UserGiftFragment$$ViewBinder<T extends com.garrevik.juhuiwan.usercenter.UserGiftFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.game_list, "field 'gameList'");
    target.gameList = finder.castView(view, R.id.game_list, "field 'gameList'");
    view = finder.findRequiredView(source, R.id.title_wrap, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.title_wrap, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.no_content_hint, "field 'noContentHint'");
    target.noContentHint = finder.castView(view, R.id.no_content_hint, "field 'noContentHint'");
  }

  @Override
  public void unbind(T target) {
    target.gameList = null;
    target.mTitlebar = null;
    target.noContentHint = null;
  }
}
