/*
 * Connects UserNicknameFragment's fields and handlers to its views. It binds the nickname EditText
 * and forwards each text change to onNicknameInput. It binds the clear view and the submit button
 * and sends their clicks to onClearText and onSubmitClicked. The close button is not kept in a
 * field; only its click is sent to onBackClicked.
 */
package com.garrevik.juhuiwan.usercenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrevik.juhuiwan.R;

public class UserNicknameFragment$$ViewBinder<T extends com.garrevik.juhuiwan.usercenter.UserNicknameFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nickname_input, "field 'mNickname' and method 'onNicknameInput'");
    target.mNickname = finder.<EditText>castView(view, R.id.nickname_input, "field 'mNickname'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNicknameInput(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.nickname_input_close_btn, "field 'mClearView' and method 'onClearText'");
    target.mClearView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled. This keeps a double tap from running onClearText twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearText(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'onSubmitClicked'");
    target.mSubmitBtn = finder.castView(view, R.id.submit, "field 'mSubmitBtn'");
    // The same debouncing guards submit, so a quick double tap cannot send two nickname updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked(p0);
      }
    });
    // Only the click handler is needed for this id. No field is assigned for it.
    view = finder.findRequiredView(source, R.id.close_btn, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners stay attached to the views. Only the three field references are cleared.
    target.mNickname = null;
    target.mClearView = null;
    target.mSubmitBtn = null;
  }
}
