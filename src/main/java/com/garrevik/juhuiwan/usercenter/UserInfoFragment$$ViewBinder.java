/*
 * Connects UserInfoFragment's five view fields and five click handlers to its inflated layout.
 * bind finds each required id in the source and casts the field views. It then attaches debouncing
 * click listeners that pass the clicked view to the matching handler on the target. unbind clears
 * only the fields.
 */
package com.garrevik.juhuiwan.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrevik.juhuiwan.R;

public class UserInfoFragment$$ViewBinder<T extends com.garrevik.juhuiwan.usercenter.UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field or method in that error.
    view = finder.findRequiredView(source, R.id.avatar_imageview, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar_imageview, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.nickname_text, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.nickname_text, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.gender_text, "field 'mGender'");
    target.mGender = finder.castView(view, R.id.gender_text, "field 'mGender'");
    view = finder.findRequiredView(source, R.id.birth_text, "field 'mBirth'");
    target.mBirth = finder.castView(view, R.id.birth_text, "field 'mBirth'");
    view = finder.findRequiredView(source, R.id.title_wrap, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.title_wrap, "field 'mTitlebar'");
    // The click handlers sit on the row containers, not on the text views above, so tapping
    // anywhere in a row runs its handler.
    view = finder.findRequiredView(source, R.id.birth_content, "method 'onBirthClicked'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished with
    // the previous one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.avatar_content, "method 'onAvatarClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nickname_content, "method 'onNicknameClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNicknameClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gender_content, "method 'onGenderClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logout_btn, "method 'onLogoutClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClicked(p0);
      }
    });
  }

  /**
   * Listeners set in bind stay on the views; only the five field references are released.
   */
  @Override
  public void unbind(T target) {
    target.mAvatar = null;
    target.mNickName = null;
    target.mGender = null;
    target.mBirth = null;
    target.mTitlebar = null;
  }
}
