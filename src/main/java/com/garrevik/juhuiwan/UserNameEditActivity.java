/*
 * Edits the nickname. The base class calls initViews to wire the views, then loadData to fill the
 * input from AccountUtils. Saving trims the text, then rejects empty or sensitive names with a
 * message. A valid name is stored and the app returns to the info screen, which reads it again on
 * resume. Clear empties the field, and back returns without saving.
 */
package com.garrevik.juhuiwan;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.juhuiwan.account.AccountUtils;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.object.UserProfile;
import com.garrevik.juhuiwan.util.AppUtils;

public class UserNameEditActivity extends UserInfoBaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private ImageView clearButton;
	private ImageView saveButton;
	private EditText nichengInput;
	private TextView titleText;
	private UserProfile profile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, because initViews runs inside it and needs this layout's
		// views.
		layoutId = R.layout.user_txt_edit;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void loadData() {
		profile = new UserProfile();
		titleText.setText(getResources().getString(R.string.edit_nicheng));
		profile.nickname = AccountUtils.getNickname(context);
		nichengInput.setText(profile.nickname);
		if (profile.nickname != null) {
			// Puts the cursor after the last character; skipped when no nickname is stored (null).
			nichengInput.setSelection(profile.nickname.length());
		}
	}
	
	@Override
	public void initViews() {
		backButton = (ImageView) findViewById(R.id.back_nicheng);
		saveButton = (ImageView) findViewById(R.id.profile_nicheng_save);
		nichengInput = (EditText) findViewById(R.id.nicheng_txt);
		clearButton = (ImageView) findViewById(R.id.profile_nicheng_del);
		titleText = (TextView) findViewById(R.id.user_title);

		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.profile_nicheng_save:

            // Trimming turns whitespace-only input such as "  " into "", which validation then
            // rejects.
            String userName = nichengInput.getText().toString().trim();
            // validateNickname returns 1 only for a valid name; on 0 it has already shown its
            // message.
            if (validateNickname(userName) != 1) {
                break;
            } else {
                // 不可以使用敏感的字符
                if(AppUtils.containsSensitiveWord(context, userName)) {
                    // On a match the screen stays open with the text unchanged and nothing is
                    // saved.
                    showMessage(R.string.nicheng_not_sensor);
                }else {
                	profile.nickname = userName;
                	AccountUtils.saveNickname(context, profile.nickname);	
                	Navigator.backToUserInfo(context);
                }
                // Without this break the case would fall through into back_nicheng and navigate a
                // second time.
                break;
            }
		case R.id.back_nicheng:
			Navigator.backToUserInfo(context);	
			break;
		case R.id.profile_nicheng_del:
			nichengInput.setText("");
			break;
		default:
			break;
		}
	}
	
	/**
	 * 昵称合法性验证
	 */
	private int validateNickname(String nicheng) {
		// 不能为空
		if (nicheng.equals("")) {
			// Only the empty string fails, and since the caller trims first, blank input ends here
			// too. Returns 0 after the message, 1 otherwise.
			showMessage(R.string.nicheng_not_empty);
			return 0;
		}
		return 1;
	}
	
	/*
	 *  按下返回键回到页面
	 */
	@Override
	public void onBackPressed() {
		// Same as the back button: returns without saving the typed text.
		Navigator.backToUserInfo(context);
	}
}
