/*
 * Connects GamePreferenceFragment to its inflated layout. bind looks up the three toggles and the
 * close button, stores the toggles in the fragment's fields and attaches listeners that forward
 * each check change or click to the matching fragment method. unbind clears the stored fields so
 * the fragment holds no views once its layout is gone.
 */
package com.garrevik.juhuiwan.preferences;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.garrevik.juhuiwan.R;

public class GamePreferenceFragment$$ViewBinder<T extends com.garrevik.juhuiwan.preferences.GamePreferenceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout. The
    // view is cast to CompoundButton, so each toggle must be one.
    view = finder.findRequiredView(source, R.id.sound_toggle, "field 'mSoundToggle' and method 'onSoundToggle'");
    target.mSoundToggle = finder.castView(view, R.id.sound_toggle, "field 'mSoundToggle'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onSoundToggle(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.photo_toggle, "field 'mPhotoToggle' and method 'onPhotoToggle'");
    target.mPhotoToggle = finder.castView(view, R.id.photo_toggle, "field 'mPhotoToggle'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onPhotoToggle(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.push_toggle, "field 'mPushToggle' and method 'onPushToggle'");
    target.mPushToggle = finder.castView(view, R.id.push_toggle, "field 'mPushToggle'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onPushToggle(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.close_btn, "method 'onBack'");
    // DebouncingOnClickListener drops clicks that follow too quickly after an earlier one, so a
    // double tap closes only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBack(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay attached to the views and still reference
    // target.
    target.mSoundToggle = null;
    target.mPhotoToggle = null;
    target.mPushToggle = null;
  }
}
