/*
 * Connects the views of a ChatInputBottomBar to its fields and handler methods through
 * ButterKnife. bind finds each view by resource id in the given source, casts it into the matching
 * field of the target, and attaches listeners that pass clicks, editor actions, focus changes and
 * text changes on to the target's methods. unbind clears the same five fields that bind fills.
 */
package com.garrevik.juhuiwan.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrevik.juhuiwan.R;

public class ChatInputBottomBar$$ViewBinder<T extends ChatInputBottomBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is absent from the source, and the quoted
    // description names the field and method in that error.
    view = finder.findRequiredView(source, R.id.input_bottom_bar_btn_send, "field 'sendTextBtn' and method 'sendTextBtnClicked'");
    target.sendTextBtn = finder.castView(view, R.id.input_bottom_bar_btn_send, "field 'sendTextBtn'");
    // DebouncingOnClickListener is ButterKnife's click wrapper that drops a repeat click arriving
    // before the first one has been handled, so a double tap starts one send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendTextBtnClicked(p0);
      }
    });
    // The text field takes four listener kinds (editor action, focus, and a text watcher with
    // three callbacks), so all five target methods named here must exist even when their bodies
    // are empty.
    view = finder.findRequiredView(source, R.id.input_bottom_bar_et_content, "field 'contentView', method 'onContentAction', method 'onContentFocus', method 'onContentChanged', method 'beforeContentChanged', and method 'afterContentChanged'");
    target.contentView = finder.castView(view, R.id.input_bottom_bar_et_content, "field 'contentView'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onContentAction(p0, p1, p2);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onContentFocus(p0, p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onContentChanged(p0, p1, p2, p3);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.beforeContentChanged(p0, p1, p2, p3);
      }
      @Override public void afterTextChanged(Editable p0) {
        target.afterContentChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_bottom_bar_btn_image, "field 'imageBtn' and method 'sendImageBtnClicked'");
    target.imageBtn = finder.castView(view, R.id.input_bottom_bar_btn_image, "field 'imageBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendImageBtnClicked(p0);
      }
    });
    // The record button gets a field only; its events arrive through the listener the bar sets
    // itself.
    view = finder.findRequiredView(source, R.id.record_btn, "field 'recordBtn'");
    target.recordBtn = finder.castView(view, R.id.record_btn, "field 'recordBtn'");
    view = finder.findRequiredView(source, R.id.change_to_record, "field 'changeToRecode' and method 'onChangeClicked'");
    target.changeToRecode = finder.castView(view, R.id.change_to_record, "field 'changeToRecode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChangeClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.sendTextBtn = null;
    target.contentView = null;
    target.imageBtn = null;
    target.recordBtn = null;
    target.changeToRecode = null;
  }
}
