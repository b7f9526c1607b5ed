/*
 * Puts the recent-games screen's views onto the fragment's fields and takes them off again. bind
 * looks up each required view by id in the source and casts it to the field's type; the quoted
 * field name goes into the error if the view is missing. unbind nulls the same three fields, so
 * the fragment keeps no views after its layout is released.
 */
package com.garrevik.juhuiwan.gamecenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.base.widgets.CommonTitleBar;

public class GameRecentFragment$$ViewBinder<T extends GameRecentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.game_list, "field 'gameList'");
    target.gameList = finder.castView(view, R.id.game_list, "field 'gameList'");
    view = finder.findRequiredView(source, R.id.title_wrap, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.title_wrap, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.no_content_hint, "field 'noContentHint'");
    target.noContentHint = finder.castView(view, R.id.no_content_hint, "field 'noContentHint'");
  }

  @Override public void unbind(T target) {
    target.gameList = null;
    target.mTitlebar = null;
    target.noContentHint = null;
  }
}
