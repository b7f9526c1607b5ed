/*
 * Fills and clears the three view fields of JCustomDialogFragment: bind looks up each view by id
 * in the inflated layout and casts it, and unbind sets all three fields back to null.
 */
package com.garrevik.juhuiwan.base.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;

// Generated code from Butter Knife. Do not modify!
public class JCustomDialogFragment$$ViewBinder<T extends com.garrevik.juhuiwan.base.fragments.JCustomDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id, so the
    // dialog layout must keep all three ids.
    view = finder.findRequiredView(source, R.id.left_btn, "field 'mLeftBtn'");
    target.mLeftBtn = finder.castView(view, R.id.left_btn, "field 'mLeftBtn'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'mRightBtn'");
    target.mRightBtn = finder.castView(view, R.id.right_btn, "field 'mRightBtn'");
    view = finder.findRequiredView(source, R.id.dialog_message, "field 'mMsg'");
    target.mMsg = finder.castView(view, R.id.dialog_message, "field 'mMsg'");
  }

  @Override public void unbind(T target) {
    target.mLeftBtn = null;
    target.mRightBtn = null;
    target.mMsg = null;
  }
}
