/*
 * Runs a phone-account dialog with six screens (login, registration, password reset, agreement,
 * new password and verify code), each inflated lazily from its own view stub and switched by
 * changeView. Phone, zone, password and code values are carried between screens in member fields:
 * registration feeds the verify screen, and reset feeds the new-password screen. Requests go to
 * the user data from UserCenterManager, and results come back as event-bus events that close the
 * progress dialog and fetch profile data. The bus registration spans onCreate to onDestroy, so
 * events can arrive while no view exists, and handleBackKey lets the host walk back through the
 * screens.
 */
package com.garrevik.juhuiwan.usercenter;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.fragments.JCustomDialogFragment;
import com.garrevik.juhuiwan.base.utils.AnalyticsUtils;
import com.garrevik.juhuiwan.base.utils.ToastUtils;
import com.garrevik.juhuiwan.base.widgets.TextViewCountTimer;
import com.garrevik.juhuiwan.socialsdk.SocialAccountInfoEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.feras.mdv.MarkdownView;

public class UserLoginFragment extends Fragment {

    private static final int VIEW_LOGIN = 0;
    private static final int VIEW_REG = 1;
    private static final int VIEW_RESET = 2;
    private static final int VIEW_AGREEMENT = 3;
    private static final int VIEW_NEWPASS = 4;
    private static final int VIEW_VERIFYCODE = 5;
    /**
     * Screen count; hideOthers loops over indices 0 up to this value.
     */
    private static final int VIEW_NUMS = 6;


    /**
     * Reset in onCreate, then read from the checkbox when the registration screen is first built
     * and updated by its listener; the get-code button is refused while it is false.
     */
    private boolean isAgree;

    /**
     * These four values are shared between screens: registration fills phone, password and zone
     * for the verify screen, and reset fills phone, code and zone for the new-password screen.
     */
    private String mCurrentPhoneZone;
    private String mCurrentPhone;
    private String mCurrentPass;
    private String mCurrentVerify;

    /**
     * Nulled in onDestroyView, so every show() is guarded by a null check.
     */
    private MaterialDialog mProgressDialog;

    /**
     * Last screen passed to changeView; handleBackKey and the login-failed handler use it.
     */
    private int mCurrentView;

    /**
     * Registering here rather than in onCreateView keeps the subscription alive across view
     * re-creation, so handlers must cope with mRootViews being empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getBus().register(this);
        isAgree = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Unregisters to match the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * The dialog is dismissed so it does not outlive the view. Clearing mRootViews makes the next
     * onCreateView inflate fresh stubs and rerun the init methods against the new layout.
     */
    @Override
    public void onDestroyView() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
        if (mRootViews != null) {
            mRootViews.clear();
        }
        super.onDestroyView();
    }

    /**
     * ButterKnife.bind must run before changeView, because changeView reads mViewStubs to inflate
     * the login screen.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.usercenter_login_dialog_wrap, container, false);

        ButterKnife.bind(this, rootView);
        mRootViews = new SparseArray<>();

        // progress(true, 0) gives an indeterminate spinner. It is shown after each login, register
        // or reset request. Apart from onDestroyView, onUserLoginEvent is the only place that
        // dismisses it.
        mProgressDialog = new MaterialDialog.Builder(getContext())
                .title(R.string.login_progress_dialog)
                .content(R.string.login_progress)
                .progress(true, 0).build();

        changeView(VIEW_LOGIN);
        return rootView;
    }

    /**
     * Hides every other screen, then shows the requested one. On the first visit the stub is
     * inflated, its root is cached in mRootViews and the matching init method wires listeners, so
     * each screen is set up once per view lifetime. For example, the first changeView(VIEW_REG)
     * hides stubs 0 and 2 to 5, inflates stub 1, runs initRegView and makes it visible; a later
     * call only toggles visibility.
     */
    private void changeView(int view) {

        mCurrentView = view;
        hideOthers(view);

        // A missing entry means the stub has not been inflated since the last onCreateView.
        View rootView = mRootViews.get(view);
        if (rootView == null) {
            rootView = mViewStubs.get(view).inflate();
            mRootViews.put(view, rootView);

            if (VIEW_RESET == view) {
                initResetView(rootView);
            }

            if (VIEW_REG == view) {
                initRegView(rootView);
            }

            if (VIEW_LOGIN == view) {
                initLoginView(rootView);
            }

            if (VIEW_VERIFYCODE == view) {
                initVerifyView(rootView);
            }

            if (VIEW_NEWPASS == view) {
                initNewPassView(rootView);
            }

            if (VIEW_AGREEMENT == view) {
                initAgreementView(rootView);
            }
        }

        // Needed because hideOthers may have set this screen's stub to GONE on an earlier switch.
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * The close button returns to registration, since the agreement screen is only opened from
     * there.
     */
    private void initAgreementView(View rootView) {
        View close = rootView.findViewById(R.id.close_btn);

        MarkdownView agreeView = (MarkdownView) rootView.findViewById(R.id.agreement_view);
        // The agreement text is read from the app's assets folder.
        agreeView.loadMarkdownFile("file:///android_asset/reg_agreement.md");

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeView(VIEW_REG);
            }
        });
    }

    /**
     * Closing goes back to reset, where the phone and code were entered.
     */
    private void initNewPassView(View rootView) {
        View close = rootView.findViewById(R.id.close_btn);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent(getContext(), "input_backbtn");
                changeView(VIEW_RESET);
            }
        });

        Button okBtn = (Button) rootView.findViewById(R.id.commit_pass);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent(getContext(), "input_confirmbtn");
                // The view is looked up through mRootViews at click time rather than captured from
                // rootView.
                EditText pass = (EditText) mRootViews.get(VIEW_NEWPASS).findViewById(R.id.new_password_input);

                CharSequence password = pass.getText();

                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(getContext(), R.string.please_fill_all_info);
                } else {
                    // Phone, code and zone come from the fields set when the reset screen's
                    // confirm was accepted; only the new password is read here.
                    UserCenterManager.getInstance().getUserData().doResetPass(mCurrentPhone, mCurrentVerify, password.toString(), mCurrentPhoneZone);
                    if (mProgressDialog != null) {
                        mProgressDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Reached only from registration, whose get-code click stores the phone, password and zone
     * that this screen submits.
     */
    private void initVerifyView(View rootView) {
        View close = rootView.findViewById(R.id.close_btn);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent(getContext(), "code_backbtn");
                changeView(VIEW_REG);
            }
        });

        Button comfirm = (Button) rootView.findViewById(R.id.commit_code);
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent(getContext(), "code_submitbtn");
                EditText verify = (EditText) mRootViews.get(VIEW_VERIFYCODE).findViewById(R.id.verify_code_input);

                CharSequence verify_code = verify.getText();

                if (TextUtils.isEmpty(verify_code)) {
                    ToastUtils.showShort(getContext(), R.string.please_fill_all_info);
                } else {
                    // Completes registration with the stored phone, password and zone plus the
                    // code typed here.
                    UserCenterManager.getInstance().getUserData().doRegisterMob(mCurrentPhone, verify_code.toString(), mCurrentPass, mCurrentPhoneZone);
                    if (mProgressDialog != null) {
                        mProgressDialog.show();
                    }
                }
            }
        });

        TextView resendView = (TextView) rootView.findViewById(R.id.resend_code);
        resendView.setClickable(true);
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent(getContext(), "code_getbtn");
                // Asks for confirmation first: the left button only closes the dialog, and the
                // right one requests a new code for the stored phone and zone.
                JCustomDialogFragment dialog = JCustomDialogFragment.newInstance(getContext().getResources().getString(R.string.user_resend_need_to_wait), R.string.keep_waiting, R.string.resend_verify_code, new JCustomDialogFragment.JCustomDialogListener() {
                    @Override
                    public void onLeftBtnClicked(JCustomDialogFragment fg) {
                        fg.dismiss();
                    }

                    @Override
                    public void onRightBtnClicked(JCustomDialogFragment fg) {
                        UserCenterManager.getInstance().getUserData().getMsgCode(mCurrentPhone, mCurrentPhoneZone);
                        fg.dismiss();
                    }
                });

                dialog.show(getFragmentManager(), "resendDialog");
            }
        });
    }

    /**
     * Unlike registration, the reset screen collects the phone and code itself and passes them
     * forward to the new-password screen.
     */
    private void initResetView(View rootView) {
        View close = rootView.findViewById(R.id.close_btn);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent(getContext(), "password_backbtn");
                changeView(VIEW_LOGIN);
            }
        });

        Button verify = (Button) rootView.findViewById(R.id.get_verify_code);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent(getContext(), "password_getbtn");
                TextView codeButton = (TextView) view;

                EditText phone = (EditText) mRootViews.get(VIEW_RESET).findViewById(R.id.account_input);
                EditText zone = (EditText) mRootViews.get(VIEW_RESET).findViewById(R.id.phone_zone);

                CharSequence phone_text = phone.getText();
                if (TextUtils.isEmpty(phone_text)) {
                    ToastUtils.showShort(getContext(), R.string.please_input_phonenum);
                } else {

                    String zoneCode = UserCenterDataHelper.processPhoneZone(zone.getText());
                    // Counts down 30000 ms in 1000 ms ticks on the clicked button, so its label
                    // shows about 30 steps before the done text returns.
                    TextViewCountTimer timer = new TextViewCountTimer(codeButton, 30000, 1000);
                    timer.setCountString(getResources().getString(R.string.get_code_countdown));
                    timer.setDoneString(getContext().getResources().getString(R.string.get_verify_code));
                    timer.start();
                    // Blocks repeat requests while the countdown runs; this handler itself never
                    // sets the button clickable again.
                    codeButton.setClickable(false);
                    UserCenterManager.getInstance().getUserData().getMsgCode(phone_text.toString(), zoneCode);
                }

            }
        });

        Button confirm = (Button) rootView.findViewById(R.id.commit_code);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent(getContext(), "password_submitbtn");
                View rootView = mRootViews.get(VIEW_RESET);
                EditText phone = (EditText) rootView.findViewById(R.id.account_input);
                EditText verify = (EditText) rootView.findViewById(R.id.verify_code_input);
                EditText zone = (EditText) mRootViews.get(VIEW_RESET).findViewById(R.id.phone_zone);

                // Stored before validation because the new-password screen reads these fields when
                // it submits.
                mCurrentPhone = phone.getText().toString();
                mCurrentVerify = verify.getText().toString();
                mCurrentPhoneZone = UserCenterDataHelper.processPhoneZone(zone.getText());


                // The empty check is needed alongside isDigitsOnly, which returns true for an
                // empty string; for example "" with code "1234" is rejected here by the isEmpty
                // test.
                if (TextUtils.isDigitsOnly(mCurrentPhone) && (!TextUtils.isEmpty(mCurrentPhone)) && (!TextUtils.isEmpty(mCurrentVerify))) {
                    changeView(VIEW_NEWPASS);
                } else {
                    ToastUtils.showShort(getContext(), R.string.please_fill_all_info);
                    // Clearing avoids carrying a rejected phone or code forward; the zone is left
                    // as it is.
                    mCurrentPhone = null;
                    mCurrentVerify = null;
                }
            }
        });

    }

    /**
     * Registration is a two-step flow: this screen requests an SMS code, and the verify screen
     * submits it with the stored values.
     */
    private void initRegView(View rootView) {
        View close = rootView.findViewById(R.id.close_btn);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent(getContext(), "register_backbtn");
                changeView(VIEW_LOGIN);
            }
        });

        CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.check_agreement);
        // Seeds the flag from the checkbox's state once it is inflated, because the listener only
        // reports later changes.
        isAgree = checkBox.isChecked();
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AnalyticsUtils.onEvent(getContext(), "register_policy_checkbox");
                isAgree = isChecked;
            }
        });

        TextView agreement = (TextView) rootView.findViewById(R.id.agreement_title);

        agreement.setClickable(true);
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent(getContext(), "register_policy");
                changeView(VIEW_AGREEMENT);
            }
        });

        Button verify = (Button) rootView.findViewById(R.id.get_verify_code);
        verify.setClickable(true);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent(getContext(), "register_getbtn");
                EditText zone = (EditText) mRootViews.get(VIEW_REG).findViewById(R.id.phone_zone);
                String zoneCode = UserCenterDataHelper.processPhoneZone(zone.getText());
                EditText phone = (EditText) mRootViews.get(VIEW_REG).findViewById(R.id.account_input);
                CharSequence phone_text = phone.getText();
                EditText pass = (EditText) mRootViews.get(VIEW_REG).findViewById(R.id.password_input);
                CharSequence password = pass.getText();
                // The agreement check comes before field validation, so an unchecked box shows its
                // own message even when the fields are empty.
                if (!isAgree) {
                    ToastUtils.showShort(getContext(), R.string.please_agree_the_agreement);
                } else {
                    // The phone must be non-empty and all digits; for example "138abc" fails
                    // isDigitsOnly and gets the fill-all-info toast.
                    if (TextUtils.isEmpty(phone_text) || TextUtils.isEmpty(password) || !TextUtils.isDigitsOnly(phone_text)) {
                        ToastUtils.showShort(getContext(), R.string.please_fill_all_info);
                    } else {
                        // Stored for the verify screen, whose label shows the number the code went to.
                        mCurrentPhone = phone_text.toString();
                        mCurrentPass = password.toString();
                        mCurrentPhoneZone = zoneCode;
                        UserCenterManager.getInstance().getUserData().getMsgCode(phone_text.toString(), mCurrentPhoneZone);
                        // changeView must come before the label update, because on the first visit
                        // the verify screen is only inflated and added to mRootViews here.
                        changeView(VIEW_VERIFYCODE);
                        ((TextView) mRootViews.get(VIEW_VERIFYCODE).findViewById(R.id.sent_phone_num)).setText("+" + mCurrentPhoneZone + " " + mCurrentPhone);
                    }
                }

            }
        });
    }


    /**
     * Shared by the login button and the Enter key. Empty phone or password shakes both fields and
     * shows a toast; otherwise it logs out any current session before logging in with the
     * processed zone code.
     */
    private void doLoginCheck() {
        EditText zone = (EditText) mRootViews.get(VIEW_LOGIN).findViewById(R.id.phone_zone);

        String zoneCode = UserCenterDataHelper.processPhoneZone(zone.getText());
        EditText phone = (EditText) mRootViews.get(VIEW_LOGIN).findViewById(R.id.account_input);
        EditText password = (EditText) mRootViews.get(VIEW_LOGIN).findViewById(R.id.password_input);
        CharSequence phone_str = phone.getText();
        CharSequence pass_str = password.getText();
        // Unlike registration, login does not require the phone to be all digits.
        if (TextUtils.isEmpty(phone_str) || TextUtils.isEmpty(pass_str)) {
            shakeLoginForm();
            ToastUtils.showShort(getContext(), R.string.please_fill_all_info);
        } else {
            UserCenterManager.getInstance().getUserData().logout();
            UserCenterManager.getInstance().getUserData().login(phone_str.toString(), pass_str.toString(), zoneCode);
            if (mProgressDialog != null) {
                mProgressDialog.show();
            }
        }
    }

    /**
     * Wires the first screen shown: links to reset and registration, password login by button or
     * Enter key, and the three social logins.
     */
    private void initLoginView(View rootView) {

        TextView forgetPassword = (TextView) rootView.findViewById(R.id.forget_password);
        forgetPassword.setClickable(true);
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent(getContext(), "login_passwordbtn");
                changeView(VIEW_RESET);
            }
        });

        TextView reg_btn = (TextView) rootView.findViewById(R.id.reg_account);
        reg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent(getContext(), "login_registerbtn");
                changeView(VIEW_REG);
            }
        });

        Button login_btn = (Button) rootView.findViewById(R.id.login_btn);
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent(getContext(), "login_loginbtn");
                doLoginCheck();
            }
        });

        mRootViews.get(VIEW_LOGIN).findViewById(R.id.password_input).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean handled = false;

                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    // Enter arrives as a down and an up event; log in only once
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        doLoginCheck();
                    }
                    // Both the down and the up event of Enter are consumed, so the key does
                    // nothing else in the password field.
                    handled = true;
                }
                return handled;
            }
        });

        ImageButton wxLogin = (ImageButton) rootView.findViewById(R.id.weixin_login_btn);
        wxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent(getContext(), "login_weixinbtn");
                UserCenterManager.getInstance().doWXLogin();
            }
        });

        // Tint the social login buttons while they are pressed
        wxLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getBackground().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                // Returning false lets the click listener still receive the tap after the tint is
                // applied.
                return false;
            }
        });

        ImageButton qqLogin = (ImageButton) rootView.findViewById(R.id.qq_login_btn);
        qqLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent(getContext(), "login_qqbtn");
                // The QQ login receives this fragment, while the Weibo login below receives the
                // activity.
                UserCenterManager.getInstance().doQQLogin(UserLoginFragment.this);
            }
        });

        qqLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getBackground().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                return false;
            }
        });

        ImageButton weiboLogin = (ImageButton) rootView.findViewById(R.id.weibo_login_btn);
        weiboLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent(getContext(), "login_sinaweibobtn");
                UserCenterManager.getInstance().doWeiboLogin(getActivity());
            }
        });

        weiboLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getBackground().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                return false;
            }
        });

        // Puts the cursor in the phone field when the login screen is first built.
        View view = mRootViews.get(VIEW_LOGIN).findViewById(R.id.account_input);
        view.requestFocus();
    }

    /**
     * The id order here defines the VIEW_ indices, so reordering ids or constants separately maps
     * screens to the wrong stubs.
     */
    @Bind({R.id.user_login_stub, R.id.user_reg_stub, R.id.user_reset_stub, R.id.user_agreement_stub, R.id.user_new_password_stub, R.id.user_verify_code_stub})
    List<ViewStubCompat> mViewStubs;

    /**
     * Inflated screen roots keyed by VIEW_ index; cleared in onDestroyView and recreated in
     * onCreateView.
     */
    SparseArray<View> mRootViews;

    /**
     * After inflation, a stub passes setVisibility on to the view it inflated, so hiding the stub
     * hides that screen whether it has been inflated or not.
     */
    private void hideOthers(int noHide) {
        for (int i = 0; i < VIEW_NUMS; ++i) {
            if (i != noHide) {
                View stub = mViewStubs.get(i);
                if (stub != null) {
                    stub.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Plays a 600 ms shake on both login fields; the login screen must already be inflated.
     */
    private void shakeLoginForm() {
        YoYo.with(Techniques.Shake).duration(600).playOn(mRootViews.get(VIEW_LOGIN).findViewById(R.id.account_input));
        YoYo.with(Techniques.Shake).duration(600).playOn(mRootViews.get(VIEW_LOGIN).findViewById(R.id.password_input));
    }

    /**
     * Closes the progress dialog for either outcome before acting on the result.
     */
    @Subscribe
    public void onUserLoginEvent(UserLoginEvent event) {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        if (UserLoginEvent.LOGIN_SUCCESS == event.message) {

            DebugLog.d(event.result.getJhw_id());

            // For new users the QQ and Weibo profile details are also requested.
            if (event.result.isNew_user()) {
                UserCenterManager.getInstance().getQQApiHelper().updateQQInfo();
                UserCenterManager.getInstance().getWeiboOpenApiHelper().getUserInfo();
            }
            JHWApplication.getInstance().getAppComponent().userDataHelper().fetchUserInfo(event.result);

        } else if (UserLoginEvent.LOGIN_FAILED == event.message) {

            // A failure can arrive while another screen is showing or after onDestroyView has
            // cleared mRootViews, so the shake runs only when the login screen is current and
            // inflated.
            if (mCurrentView == VIEW_LOGIN && mRootViews != null && mRootViews.get(VIEW_LOGIN) != null) {
                shakeLoginForm();
            }

            DebugLog.d("Loginouted Fragment");
        }
    }

    /**
     * Delivered on the main thread; it updates the stored social profile only when a user is
     * already logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocialLogin(SocialAccountInfoEvent event) {
        if (UserCenterManager.getInstance().getUserData().isLogined()) {
            JHWApplication.getInstance().getAppComponent().userDataHelper().updateSocialAccount(UserCenterManager.getInstance().getUserData().getLoginInfo(), event.nickname, event.gender, event.avatar);
        }
    }


    /**
     * Returns false on the login screen, so the host handles back itself; otherwise it takes the
     * same step as that screen's close button: reset or registration goes to login, new password
     * to reset, and verify or agreement to registration.
     */
    public boolean handleBackKey() {
        boolean handled = true;

        if (VIEW_REG == mCurrentView || VIEW_RESET == mCurrentView) {
            changeView(VIEW_LOGIN);
        } else if (VIEW_NEWPASS == mCurrentView) {
            changeView(VIEW_RESET);
        } else if (VIEW_VERIFYCODE == mCurrentView) {
            changeView(VIEW_REG);
        } else if (VIEW_AGREEMENT == mCurrentView) {
            changeView(VIEW_REG);
        } else {
            handled = false;
        }

        return handled;
    }
}
