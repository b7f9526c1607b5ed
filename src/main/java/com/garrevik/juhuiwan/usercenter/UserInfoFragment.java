/*
 * Lets the signed-in user view and edit their avatar, nickname, gender and birthday, and log out.
 * The view is filled from the shared user data helper. Each edit updates the screen at once, shows
 * a progress dialog and sends the change through the helper; nickname editing is handed to a
 * separate fragment. Results come back as UserInfoEvent messages on the main thread, which close
 * the dialog and, on success, reload the shown info. The avatar is chosen in an external image
 * picker activity whose result returns through onActivityResult.
 */
package com.garrevik.juhuiwan.usercenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.database.modules.users.User;
import com.garrevik.juhuiwan.base.BusProvider;
import com.garrevik.juhuiwan.base.fragments.DatePickerFragment;
import com.garrevik.juhuiwan.base.widgets.CommonTitleBar;
import com.garrevik.juhuiwan.base.widgets.RoundedImageView;
import com.garrevik.juhuiwan.usercenter.data.UserDataHelper;
import com.garrevik.juhuiwan.usercenter.event.UserInfoEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoFragment extends Fragment {

    /**
     * Request code that marks the image picker's result in onActivityResult.
     */
    public static final int AVATAR_REQUESTCODE = 1333;

    @Bind(R.id.avatar_imageview) RoundedImageView mAvatar;
    @Bind(R.id.nickname_text) TextView mNickName;
    @Bind(R.id.gender_text) TextView mGender;
    @Bind(R.id.birth_text) TextView mBirth;
    @Bind(R.id.title_wrap) CommonTitleBar mTitlebar;
    /**
     * Created only by updateInfo when a user is present, so every use checks it for null.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Pixel edge length for avatar loads, read from a dimension resource and truncated to int by
     * the cast.
     */
    private int avatarSize;

    private UserDataHelper userDataHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, paired with unregister in onDestroy.
        BusProvider.getBus().register(this);
        userDataHelper = JHWApplication.getInstance().getAppComponent()
                .userDataHelper();
        avatarSize = (int)getContext().getResources().getDimension(R.dimen.user_info_content_avatar_size);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_detail, container, false);
        // Binding must come before updateInfo, which writes into the bound views.
        ButterKnife.bind(this, v);
        updateInfo();
        mTitlebar.setListener(new CommonTitleBar.TitlebarClickListener() {
            @Override
            public void onCloseBtnClicked() {
                // Dismisses a showing dialog first so it isn't left open after the screen is left.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                getActivity().onBackPressed();
            }
        });
        return v;
    }

    private void updateInfo() {
        User curUser = userDataHelper.getUserInfo();
        // if user logout the userinfo is null
        if (null != curUser) {
            // Both the avatar object and its original URL must be non-null to load the remote
            // image. Otherwise the bundled default avatar is drawn, without the center crop.
            if (curUser.getAvatar() != null &&
                    curUser.getAvatar().getOriginal() != null) {
                Glide.with(getActivity())
                        .load(curUser.getAvatar().getOriginal())
                        .asBitmap()
                        .override(avatarSize, avatarSize)
                        .centerCrop()
                        .into(mAvatar);
            } else {
                Glide.with(getActivity())
                        .load(R.drawable.mine_not_login_default_avatar)
                        .asBitmap()
                        .override(avatarSize, avatarSize)
                        .into(mAvatar);
            }
            mNickName.setText(curUser.getNickname());
            mBirth.setText(curUser.getBirthday());
            // Each call builds a new dialog, including reloads after success events, and replaces
            // the previous reference.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getResources().getString(R.string.login_progress));
            setGender(curUser.getGender());
        }
    }

    private void setGender(String gender) {
        // A null or empty gender leaves the text as it was. Matching ignores case and surrounding
        // spaces, so " Male " shows the male string, and any other nonempty value shows the
        // undefined string.
        if (!TextUtils.isEmpty(gender)) {
            switch (gender.toLowerCase().trim()) {
                case "male":
                    mGender.setText(R.string.male);
                    break;
                case "female":
                    mGender.setText(R.string.female);
                    break;
                default:
                    mGender.setText(R.string.undefined);
                    break;
            }
        }
    }

    @OnClick(R.id.birth_content)
    void onBirthClicked(View v) {
        DatePickerFragment dateFragment = new DatePickerFragment();
        User curUser = userDataHelper.getUserInfo();
        // With no user, the picker opens at today's date through the bundle's fallback.
        dateFragment.setArguments(getDatePickerBundle(curUser == null ? null : curUser.getBirthday()));
        dateFragment.setListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, so year 2000, month 0, day 5 becomes
                // "2000-1-5", with no zero padding.
                String birth = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                // The text changes before the result comes back, and the dialog stays up until a
                // UserInfoEvent arrives.
                mBirth.setText(birth);
                if (mProgressDialog != null) {
                    mProgressDialog.show();
                }
                // Only the birthday argument is supplied; every other field argument is null.
                userDataHelper.updateUserInfo(UserCenterManager.getInstance().getUserData()
                                .getLoginInfo(), null,
                        null, birth,
                        null, null, null, null, null);
            }
        });
        dateFragment.show(getFragmentManager(), "birthPicker");
    }

    @OnClick(R.id.avatar_content)
    void onAvatarClicked(View v) {
        Config config = new Config();
        // The picker reads a static config, so the one-image limit must be set before the activity
        // starts.
        config.setSelectionLimit(1);
        ImagePickerActivity.setConfig(config);
        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        startActivityForResult(intent, AVATAR_REQUESTCODE);
    }

    @OnClick(R.id.nickname_content)
    void onNicknameClicked(View v) {
        UserNicknameFragment nicknameFragment = new UserNicknameFragment();
        // Replacing the content of fragment_wrap in a back-stack transaction lets Back return to
        // this screen.
        getFragmentManager().beginTransaction().replace(R.id.fragment_wrap, nicknameFragment)
                .addToBackStack("nickname").commit();
    }

    @OnClick(R.id.gender_content)
    void onGenderClicked(View v) {
        GenderFragment genderPicker = new GenderFragment();
        genderPicker.setListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //0 -- male 1 -- female
                DebugLog.d("gender:" + which);
                if (mProgressDialog != null) {
                    mProgressDialog.show();
                }
                // Any index other than 0 is treated as female.
                if (which == 0) {
                    mGender.setText(R.string.male);
                    userDataHelper.updateUserInfo(UserCenterManager.getInstance().getUserData()
                                    .getLoginInfo(), null,
                            "male", null,
                            null, null, null, null, null);
                } else {
                    mGender.setText(R.string.female);
                    userDataHelper.updateUserInfo(UserCenterManager.getInstance().getUserData()
                                    .getLoginInfo(), null,
                            "female", null,
                            null, null, null, null, null);
                }
            }
        });
        genderPicker.show(getFragmentManager(), "genderPicker");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == AVATAR_REQUESTCODE) {
            if (data != null) {
                // The picker returns its choices under "image_uris". Only the first one is used,
                // and an empty list changes nothing.
                ArrayList<Uri> uriList = data.getParcelableArrayListExtra("image_uris");
                if (uriList.size() > 0) {
                    Uri uri = uriList.get(0);
                    if (mProgressDialog != null) {
                        mProgressDialog.show();
                    }
                    // The chosen image is previewed right away, while the upload goes through the
                    // helper with the URI's path.
                    Glide.with(getActivity())
                            .load(uri)
                            .asBitmap()
                            .override(avatarSize, avatarSize)
                            .centerCrop()
                            .into(mAvatar);
                    userDataHelper.updateAvatar(UserCenterManager.getInstance().
                                    getUserData().getLoginInfo(),
                            uri.getPath());
                }
            }
        }
    }

    @OnClick(R.id.logout_btn)
    void onLogoutClicked(View v) {
        // Clears both the manager's login data and the helper's stored user before announcing the
        // change.
        UserCenterManager.getInstance().getUserData().logout();
        userDataHelper.logout();
        // A LOGIN_FAILED event with a null result tells bus subscribers that no user is signed in.
        UserLoginEvent userLoginEvent = new UserLoginEvent();
        userLoginEvent.message = UserLoginEvent.LOGIN_FAILED;
        userLoginEvent.result = null;
        BusProvider.getBus().post(userLoginEvent);
        getActivity().onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent userInfoEvent) {
        // Any UserInfoEvent closes the dialog, whether or not the update worked; only the two
        // success messages reload the screen.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (userInfoEvent.message == UserInfoEvent.USERINFO_SUCCESS ||
                UserInfoEvent.USERINFO_UPDATED == userInfoEvent.message) {
            updateInfo();
        }
    }

    /**
     * Builds the year, month and day arguments for the date picker, with a zero-based month, so
     * "1990-7-15" gives 1990, 6, 15. It falls back to today's date for an empty string, a string
     * that doesn't split into exactly three parts, or a non-numeric part.
     */
    private Bundle getDatePickerBundle(String birthday) {
        Bundle res = new Bundle();
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        if (TextUtils.isEmpty(birthday)) {
            res.putInt("year", year);
            res.putInt("month", month);
            res.putInt("day", day);
            return res;
        }
        String[] sp = birthday.split("-");
        if (sp.length != 3) {
            res.putInt("year", year);
            res.putInt("month", month);
            res.putInt("day", day);
        } else {
            try {
                year = Integer.valueOf(sp[0]);
                month = Integer.valueOf(sp[1]) - 1;
                day = Integer.valueOf(sp[2]);
            } catch (NumberFormatException ne) {
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
            }
            res.putInt("year", year);
            res.putInt("month", month);
            res.putInt("day", day);
        }

        return res;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started under the same page name.
        MobclickAgent.onPageEnd("user_info_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("user_info_page");
    }
}
