/*
 * Wires PopupPicDialogFragment to its layout: bind fills popupPic and popupClose and makes a tap
 * on each view call onPopupClick or onCloseClick, and unbind sets both fields back to null.
 */
package com.garrevik.juhuiwan.base.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrevik.juhuiwan.R;

// Generated code from Butter Knife. Do not modify!
public class PopupPicDialogFragment$$ViewBinder<T extends com.garrevik.juhuiwan.base.fragments.PopupPicDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.popup_pic, "field 'popupPic' and method 'onPopupClick'");
    target.popupPic = finder.castView(view, R.id.popup_pic, "field 'popupPic'");
    // DebouncingOnClickListener ignores taps that come too soon after one it has accepted, so a
    // quick double tap on the picture triggers the game action once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onPopupClick(view);
        }
      });
    // The close view is required too, so a layout without R.id.popup_close fails at bind time.
    view = finder.findRequiredView(source, R.id.popup_close, "field 'popupClose' and method 'onCloseClick'");
    target.popupClose = finder.castView(view, R.id.popup_close, "field 'popupClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onCloseClick(view);
        }
      });
  }

  @Override public void unbind(T target) {
    target.popupPic = null;
    target.popupClose = null;
  }
}
