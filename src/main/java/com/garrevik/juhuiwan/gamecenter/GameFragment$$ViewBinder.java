/*
 * Connects GameFragment's four layout fields to views inside the inflated root. bind looks up each
 * id in source, casts the view to the field's type and stores it on the target. unbind sets the
 * same four fields back to null. The quoted field names only label error messages.
 */
package com.garrevik.juhuiwan.gamecenter;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.gamecenter.widgets.GameRecommandView;

public class GameFragment$$ViewBinder<T extends com.garrevik.juhuiwan.gamecenter.GameFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so the fragment layout must contain all four
    // ids. castView likewise fails if a view is not of the field's declared type.
    view = (View) finder.findRequiredView(source, R.id.thirdpart_game_wrap, "field 'mThirdGameView'");
    target.mThirdGameView = (PercentRelativeLayout) finder.castView(view, R.id.thirdpart_game_wrap, "field 'mThirdGameView'");
    view = (View) finder.findRequiredView(source, R.id.inner_game_wrap, "field 'mPartyGameView'");
    target.mPartyGameView = (PercentRelativeLayout) finder.castView(view, R.id.inner_game_wrap, "field 'mPartyGameView'");
    view = (View) finder.findRequiredView(source, R.id.thirdpart_game_list_wrap, "field 'mThirdGameListView'");
    target.mThirdGameListView = (RelativeLayout) finder.castView(view, R.id.thirdpart_game_list_wrap, "field 'mThirdGameListView'");
    view = (View) finder.findRequiredView(source, R.id.recommand_wrap, "field 'mRecommandView'");
    target.mRecommandView = (GameRecommandView) finder.castView(view, R.id.recommand_wrap, "field 'mRecommandView'");
  }

  @Override
  public void unbind(T target) {
    target.mThirdGameView = null;
    target.mPartyGameView = null;
    target.mThirdGameListView = null;
    target.mRecommandView = null;
  }
}
