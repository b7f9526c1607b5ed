/*
 * Edits the current user's nickname. onCreateView shows the stored nickname as a hint and leaves
 * the input empty. Typing toggles the clear and submit controls. Submit checks the length, asks
 * the app's userDataHelper to update the user with only the nickname, hides the keyboard and pops
 * the back stack. Back does the same without saving.
 */
package com.garrevik.juhuiwan.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.JHWApplication;
import com.garrevik.juhuiwan.app.database.modules.users.User;
import com.garrevik.juhuiwan.base.utils.ToastUtils;

public class UserNicknameFragment extends Fragment {

    @Bind(R.id.nickname_input)
    EditText mNickname;

    @Bind(R.id.nickname_input_close_btn)
    View mClearView;

    @Bind(R.id.submit)
    TextView mSubmitBtn;

    /**
     * Null when no user is loaded or the user has no nickname. In that case no hint is set.
     */
    private String mOldNickname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_nickname, container, false);
        ButterKnife.bind(this, rootView);

        // The helper comes from the application's component on each call rather than from an
        // injected field.
        User curUser = JHWApplication.getInstance().getAppComponent().userDataHelper().getUserInfo();
        if (curUser != null) {
            mOldNickname = curUser.getNickname();
        }

        // The old nickname is only a hint, so the field's text starts empty and submitting
        // unchanged text fails the length check.
        if (!TextUtils.isEmpty(mOldNickname)) {
            mNickname.setHint(mOldNickname);
        }

        return rootView;
    }

    @OnTextChanged(value = R.id.nickname_input, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onNicknameInput(CharSequence s, int start, int before, int count) {
        // Both controls follow whether the input holds any text. INVISIBLE keeps their layout
        // space, so the row does not shift as they appear and disappear.
        if (s.length() != 0) {
            mClearView.setVisibility(View.VISIBLE);
            mSubmitBtn.setVisibility(View.VISIBLE);
        } else {
            mClearView.setVisibility(View.INVISIBLE);
            mSubmitBtn.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.nickname_input_close_btn)
    void onClearText(View v) {
        // Clearing the text fires onNicknameInput with length 0, which hides the clear view and
        // the submit button.
        mNickname.setText("");
    }

    @OnClick(R.id.close_btn)
    void onBackClicked(View v) {
        clearEditFocus();
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.submit)
    void onSubmitClicked(View v) {
        String nickname = mNickname.getText().toString();
        // The allowed length is 1 to 12 UTF-16 chars. For example, "abcdefghijklm" has 13 chars
        // and is rejected with a toast, and the screen stays open.
        if (TextUtils.isEmpty(nickname) || nickname.length() > 12) {
            ToastUtils.showShort(getContext(), R.string.nickname_wrong_length);
            return;
        }

        // Nine arguments are passed: the login info, the new nickname and seven nulls for the
        // remaining parameters.
        JHWApplication.getInstance().getAppComponent().userDataHelper()
                .updateUserInfo(UserCenterManager.getInstance().getUserData().getLoginInfo(), nickname,
                        null, null,  null, null, null, null, null);

        // Focus and the keyboard are released before the pop, so the keyboard does not stay over
        // the screen underneath.
        clearEditFocus();
        getFragmentManager().popBackStack();
    }

    /**
     * Clears the input's focus, then hides the soft keyboard using the window token of the input
     * view.
     */
    private void clearEditFocus() {
        mNickname.clearFocus();
        InputMethodManager imm = (InputMethodManager) mNickname.getContext()
                .getSystemService(getContext().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mNickname.getWindowToken(), 0);
    }
}
