/*
 * Connects GameMoreFragment's list and title bar fields to the views with ids game_list and
 * title_wrap in the inflated layout. bind throws if either id is missing or has another type, and
 * unbind clears both fields.
 */
package com.garrevik.juhuiwan.gamecenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.base.widgets.CommonTitleBar;

public class GameMoreFragment$$ViewBinder<T extends com.garrevik.juhuiwan.gamecenter.GameMoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.game_list, "field 'gameList'");
    target.gameList = (RecyclerView) finder.castView(view, R.id.game_list, "field 'gameList'");
    view = (View) finder.findRequiredView(source, R.id.title_wrap, "field 'mTitlebar'");
    target.mTitlebar = (CommonTitleBar) finder.castView(view, R.id.title_wrap, "field 'mTitlebar'");
  }

  @Override
  public void unbind(T target) {
    target.gameList = null;
    target.mTitlebar = null;
  }
}
