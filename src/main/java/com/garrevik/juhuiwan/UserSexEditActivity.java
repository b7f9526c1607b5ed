/*
 * Lets the user pick a sex from two rows. loadData shows a check icon on the stored value. Tapping
 * a row saves 1 for the first (male) or 0 for the second (female) and goes back to the info screen
 * straight away, which shows the new value on resume. The back button saves nothing.
 */
package com.garrevik.juhuiwan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrevik.juhuiwan.account.AccountUtils;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.object.UserProfile;

public class UserSexEditActivity extends UserInfoBaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private RelativeLayout maleLayout;
	private RelativeLayout femaleLayout;
	private ImageView maleCheck;
	private ImageView femaleCheck;
	private UserProfile profile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, because initViews and loadData run inside it.
		layoutId = R.layout.user_sex_edit;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void loadData() {
		// 展示当前账户的性别
		profile = new UserProfile();
		profile.sex = AccountUtils.getSex(context);
		// 0为女 1为男
		if (profile.sex == 1) {
			maleCheck.setVisibility(View.VISIBLE);
			femaleCheck.setVisibility(View.INVISIBLE);
		}else if (profile.sex == 0) {
			maleCheck.setVisibility(View.INVISIBLE);
			femaleCheck.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void initViews() {
		backButton = (ImageView) findViewById(R.id.back_edit_sex);
		backButton.setOnClickListener(this);
		maleLayout = (RelativeLayout) findViewById(R.id.choice1);
		maleLayout.setOnClickListener(this);
		femaleLayout = (RelativeLayout) findViewById(R.id.choice2);
		femaleLayout.setOnClickListener(this);

		maleCheck = (ImageView) findViewById(R.id.profile_sex_choice1);
		femaleCheck = (ImageView) findViewById(R.id.profile_sex_choice2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_edit_sex:
			// Leaves without saving, so the stored sex is unchanged.
			Navigator.backToUserInfo(context);
			break;
		case R.id.choice1:
			maleCheck.setVisibility(View.VISIBLE);
			femaleCheck.setVisibility(View.INVISIBLE);
			// Saved before navigating, so the info screen's onResume reads the new value.
			AccountUtils.saveSex(context, 1);
			Navigator.backToUserInfo(context);
			break;
		case R.id.choice2:
			maleCheck.setVisibility(View.INVISIBLE);
			femaleCheck.setVisibility(View.VISIBLE);
			// Same as the first row, but the value stored is 0.
			AccountUtils.saveSex(context, 0);
			Navigator.backToUserInfo(context);
			break;
		default:
			break;
		}
	}
}
