/*
 * Binds the icon and name views of a GameRecentIconView layout into target's fields, failing with
 * the quoted description if either id is missing, and clears both fields on unbind.
 */
package com.garrevik.juhuiwan.gamecenter.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;

public class GameRecentIconView$$ViewBinder<T extends GameRecentIconView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.game_icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.game_icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.game_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.game_name, "field 'mName'");
  }

  @Override
  public void unbind(T target) {
    target.mIcon = null;
    target.mName = null;
  }
}
