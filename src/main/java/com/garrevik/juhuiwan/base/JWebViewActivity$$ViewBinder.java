/*
 * Looks up the view with id mywebview in the source, casts it into the target's mWebview field,
 * and clears that field on unbind.
 */
package com.garrevik.juhuiwan.base;

import android.view.View;

import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.jwebview.LxWebContainerView;

public class JWebViewActivity$$ViewBinder<T extends JWebViewActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with a message naming the field, when the id is missing, so the
    // layout must already be set before bind runs.
    view = (View) finder.findRequiredView(source, R.id.mywebview, "field 'mWebview'");
    target.mWebview = (LxWebContainerView) finder.castView(view, R.id.mywebview, "field 'mWebview'");
  }

  @Override
  public void unbind(T target) {
    target.mWebview = null;
  }
}
