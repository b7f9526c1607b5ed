/*
 * Shows the stored account profile (photo, nickname, sex, birthday, phone, interest) and sends
 * taps on its rows to separate edit screens, an image picker or a popup. The fields are read again
 * from AccountUtils on each onResume, so values saved by the edit screens appear when the user
 * comes back. Changing the photo takes two activity-result round trips. The picked image URI is
 * sent to a crop activity, and the bitmap that comes back is kept in the bitmap field, shown and
 * saved.
 */
package com.garrevik.juhuiwan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.juhuiwan.account.AccountUtils;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.view.ProfileEditPopup;
import com.garrevik.juhuiwan.view.UserInfoScrollView;
import com.brarofen.mariosdk.plugin.api.api.WandouGamesApi;

public class UserInfoActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {
	private ImageView photoView;
	private ImageView backButton;
	private UserInfoScrollView scrollView;
	private ProfileEditPopup picker = null;
	private RelativeLayout iconLabelLayout;
	private RelativeLayout nichengLabelLayout;
	private RelativeLayout sexLabelLayout;
	private RelativeLayout birthdayLabelLayout;
	private RelativeLayout telLabelLayout;
	private RelativeLayout interestLabelLayout;
	
	private TextView nichengText;
	private TextView sexText;
	private TextView birthdayText;
	private TextView telText;
	private TextView interestText;
	private WandouGamesApi wandouGamesApi;
	/**
	 * Request codes let onActivityResult tell the pick result from the crop result.
	 */
	private static final int REQUEST_PICK_PHOTO = 1;
	private static final int REQUEST_CROP_PHOTO = 2;
	/**
	 * Edge of the square crop output in pixels: 97 density-independent units times
	 * AppConfig.density, truncated by the cast, e.g. density 2.0 gives 194 and 1.5 gives 145
	 * (145.5 cut down).
	 */
	private static final int CROP_SIZE = (int)(AppConfig.density * 97);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the layout id is already set when the base class's
		// onCreate runs.
		layoutId = R.layout.userinfo_layout;
		super.onCreate(savedInstanceState);
		// The SDK object is initialised with this activity before its account activity is started,
		// and this happens on every creation of this screen.
		wandouGamesApi = new WandouGamesApi();
		wandouGamesApi.init(this);
		wandouGamesApi.startAccountActivity();
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		picker = new ProfileEditPopup(this);
		scrollView = (UserInfoScrollView) findViewById(R.id.user_info_list);
		scrollView.setOnTouchListener(this);
		
		iconLabelLayout = (RelativeLayout) findViewById(R.id.profile_icon_label);
		iconLabelLayout.setOnClickListener(this);
		nichengLabelLayout = (RelativeLayout) findViewById(R.id.profile_nicheng_label);
		nichengLabelLayout.setOnClickListener(this);
		sexLabelLayout = (RelativeLayout) findViewById(R.id.profile_sex_label);
		sexLabelLayout.setOnClickListener(this);
		birthdayLabelLayout = (RelativeLayout) findViewById(R.id.profile_birthday_label);
		birthdayLabelLayout.setOnClickListener(this);
		telLabelLayout = (RelativeLayout) findViewById(R.id.profile_tel_label);
		telLabelLayout.setOnClickListener(this);
		interestLabelLayout = (RelativeLayout) findViewById(R.id.profile_interest_label);
		interestLabelLayout.setOnClickListener(this);

		photoView = (ImageView) findViewById(R.id.user_photo);
		nichengText = (TextView) findViewById(R.id.nicheng);
		sexText = (TextView) findViewById(R.id.userSex);
		birthdayText = (TextView) findViewById(R.id.userBirth);
		telText = (TextView) findViewById(R.id.userTel);
		interestText = (TextView) findViewById(R.id.userInterest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every return, so what the edit screens saved is shown.
		showUserInfo();
	}

	private void showUserInfo() {
		String userName = AccountUtils.getNickname(context);
		Bitmap bitmap = AppUtils.toAvatarBitmap(AccountUtils.getPhoto(context));
		int userSex = AccountUtils.getSex(context);
		String birthMonth = AccountUtils.getBirthday(context);
		String tel = AccountUtils.getTel(context);
		String interest = AccountUtils.getInterest(context);
		
		photoView.setImageBitmap(bitmap);
		nichengText.setText(userName);
		// 1 shows male and 0 shows female; any other stored value leaves sexText with whatever
		// text it already had.
		if (userSex == 1) {
			sexText.setText(getResources().getString(R.string.male));
		}else if (userSex == 0) {
			sexText.setText(getResources().getString(R.string.female));
		}
		birthdayText.setText(birthMonth);
		telText.setText(tel);
		interestText.setText(interest);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// The save runs on a new thread that is not joined, so navigation away happens at once
			// without waiting for it.
			new Thread(new SaveProfileTask(this)).start();
			Navigator.leaveUserInfo(context);
			break;
		case R.id.profile_icon_label:
			Intent picIntent = new Intent();
			picIntent.setType("image/*");
			picIntent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(picIntent, REQUEST_PICK_PHOTO);
			break;
		case R.id.profile_nicheng_label:
			Navigator.openNicknameEdit(context);
			break;
		case R.id.profile_sex_label:
			Navigator.openSexEdit(context);
			break;
		case R.id.profile_birthday_label:
			// The birthday is edited in the popup on this screen, with birthdayText both as the
			// target (found by its id) and as the source of the starting value.
			showPickerDialog(R.id.userBirth, R.string.exp_date, birthdayText);
			break;
		default:
			break;

		}
		
	}

	/*
	 *  按下返回键回到页面
	 */
	@Override
	public void onBackPressed() {
		// The back key leaves through Navigator like the back button does, but it starts no save
		// thread.
		Navigator.leaveUserInfo(context);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed, so the scroll view still scrolls and
		// handles touches itself.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results or a null intent are ignored here, but super is still called below.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case REQUEST_PICK_PHOTO:
				// Picking only leads to the crop step; nothing is saved until the crop result
				// arrives.
				startCrop(data.getData());
				break;
			case REQUEST_CROP_PHOTO:
				handleCropResult(data);
				// bitmap is null when the crop result carried no "data" extra, and then no save or
				// message follows.
				if (bitmap != null) {
					AccountUtils.savePhoto(context, bitmap);
					showMessage(R.string.edit_success);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Last cropped photo; only handleCropResult assigns it.
	 */
	private Bitmap bitmap;

	private void handleCropResult(Intent result) {
		Bundle extras = result.getExtras();
		Bitmap photo = null;
		if (extras != null) {
			// Because the crop intent sets return-data, the cropped bitmap comes back in the
			// "data" extra instead of a file.
			photo = (Bitmap) extras.getParcelable("data");
		}
		photoView.setImageBitmap(AppUtils.toAvatarBitmap(photo));
		bitmap = photo;
	}

	/**
	 * The target is looked up by id, and valueView supplies the popup's starting value.
	 */
	private void showPickerDialog(int id, int titleId, TextView valueView) {
		// The popup writes the chosen value into the TextView found by this id.
		picker.setTargetView((TextView) findViewById(id));
		picker.setTitle(getResources().getString(titleId));
		picker.setValue(valueView.getText().toString());
		picker.show();
	}

	private void startCrop(Uri uri) {
		// Requests a 1:1 crop scaled to CROP_SIZE square, with the bitmap returned in the result
		// intent.
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		cropIntent.putExtra("crop", true);
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("outputX", CROP_SIZE);
		cropIntent.putExtra("outputY", CROP_SIZE);
		cropIntent.putExtra("return-data", true);
		startActivityForResult(cropIntent, REQUEST_CROP_PHOTO);
	}

}
