/*
 * Wires the splash screen's two logo views into a SplashActivity. bind looks up each view by id
 * through the finder and assigns the cast result to the target's fields, and unbind clears both
 * fields.
 */
package com.garrevik.juhuiwan.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;

public class SplashActivity$$ViewBinder<T extends com.garrevik.juhuiwan.app.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes a description naming the field, used to report a missing view.
    view = finder.findRequiredView(source, R.id.jhw_logo, "field 'jhwLogo'");
    target.jhwLogo = finder.castView(view, R.id.jhw_logo, "field 'jhwLogo'");
    view = finder.findRequiredView(source, R.id.festival_logo, "field 'festivalLogo'");
    target.festivalLogo = finder.castView(view, R.id.festival_logo, "field 'festivalLogo'");
  }

  @Override
  public void unbind(T target) {
    target.jhwLogo = null;
    target.festivalLogo = null;
  }
}
