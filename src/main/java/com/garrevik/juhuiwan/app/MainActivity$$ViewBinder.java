/*
 * Connects MainActivity's seven annotated view fields to the views in its layout, and later
 * releases them. bind looks up each id with findRequiredView, passing a description that names the
 * field for error reports, then castView assigns it with the field's declared type. unbind nulls
 * the same fields. MainActivity.onCreate reaches this code through ButterKnife.bind(this) right
 * after setting its layout.
 */
package com.garrevik.juhuiwan.app;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.base.widgets.NonSwipeableViewPager;
import com.garrevik.juhuiwan.base.widgets.RippleView;
import com.garrevik.juhuiwan.gamecenter.widgets.HomeTabButton;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required, so a layout missing any of these ids fails the bind instead of
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.me_tab_btn, "field 'mMeTabBtn'");
    target.mMeTabBtn = finder.castView(view, R.id.me_tab_btn, "field 'mMeTabBtn'");
    view = finder.findRequiredView(source, R.id.game_tab_btn, "field 'mGameTabBtn'");
    target.mGameTabBtn = finder.castView(view, R.id.game_tab_btn, "field 'mGameTabBtn'");
    view = finder.findRequiredView(source, R.id.h5game_tab_btn, "field 'mH5GameTabBtn'");
    target.mH5GameTabBtn = finder.castView(view, R.id.h5game_tab_btn, "field 'mH5GameTabBtn'");
    view = finder.findRequiredView(source, R.id.h5game_tab_wrapper, "field 'mH5GameTabWrapper'");
    target.mH5GameTabWrapper = finder.castView(view, R.id.h5game_tab_wrapper, "field 'mH5GameTabWrapper'");
    view = finder.findRequiredView(source, R.id.live_tab_btn, "field 'mLiveTabBtn'");
    target.mLiveTabBtn = finder.castView(view, R.id.live_tab_btn, "field 'mLiveTabBtn'");
    view = finder.findRequiredView(source, R.id.live_red_dot, "field 'mLiveRedDot'");
    target.mLiveRedDot = finder.castView(view, R.id.live_red_dot, "field 'mLiveRedDot'");
    // The id "container" feeds the pager field, cast to NonSwipeableViewPager.
    view = finder.findRequiredView(source, R.id.container, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.container, "field 'mViewPager'");
  }

  /**
   * Clears exactly the fields bind set, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mMeTabBtn = null;
    target.mGameTabBtn = null;
    target.mH5GameTabBtn = null;
    target.mH5GameTabWrapper = null;
    target.mLiveTabBtn = null;
    target.mLiveRedDot = null;
    target.mViewPager = null;
  }
}
