/*
 * Binds the six view stubs of the login fragment's layout into its mViewStubs list, in a fixed
 * order that UserLoginFragment uses as its screen indices. bind must run before the fragment reads
 * the list, and unbind drops the references.
 */
package com.garrevik.juhuiwan.usercenter;

import android.support.v7.widget.ViewStubCompat;

import butterknife.ButterKnife;

import com.garrevik.juhuiwan.R;

public class UserLoginFragment$$ViewBinder<T extends UserLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // List positions 0 to 5 are login, registration, reset, agreement, new password and verify
    // code; findRequiredView fails when an id is missing from the source.
    target.mViewStubs = ButterKnife.Finder.listOf(new ViewStubCompat[] {
        (ViewStubCompat) finder.findRequiredView(source, R.id.user_login_stub, "field 'mViewStubs'"),
        (ViewStubCompat) finder.findRequiredView(source, R.id.user_reg_stub, "field 'mViewStubs'"),
        (ViewStubCompat) finder.findRequiredView(source, R.id.user_reset_stub, "field 'mViewStubs'"),
        (ViewStubCompat) finder.findRequiredView(source, R.id.user_agreement_stub, "field 'mViewStubs'"),
        (ViewStubCompat) finder.findRequiredView(source, R.id.user_new_password_stub, "field 'mViewStubs'"),
        (ViewStubCompat) finder.findRequiredView(source, R.id.user_verify_code_stub, "field 'mViewStubs'")});
  }

  @Override public void unbind(T target) {
    target.mViewStubs = null;
  }
}
