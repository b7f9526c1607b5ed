/*
 * Binds CommonTitleBar's title text and ripple fields to views found by id in the given source,
 * and sets both fields to null on unbind. findRequiredView fails and quotes the field name when a
 * view is missing, so the layout must contain both ids.
 */
package com.garrevik.juhuiwan.base.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.garrevik.juhuiwan.R;

public class CommonTitleBar$$ViewBinder<T extends CommonTitleBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.ripple, "field 'mRippleView'");
    target.mRippleView = finder.castView(view, R.id.ripple, "field 'mRippleView'");
  }

  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.mRippleView = null;
  }
}
