/*
 * Shows the SDK login screen: a titled layout whose fragment container holds a new
 * UserLoginFragment, and a back icon that closes the activity. The soft keyboard starts hidden.
 * The lifecycle overrides only log around the superclass calls.
 */
package tv.miroro.playsdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.util.Logger;

public class Activity_UserLogin extends FragmentActivity{

	private Context context;
	private UserLoginFragment loginFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		Logger.info("Activity_UserLogin", "onCreate <-----");
		super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        context = this ;
		setContentView(R.layout.cstv_activity_fragment_withtittle);

		initView();
		Logger.info("Activity_UserLogin", "onCreate ----->");
	}
	
	@Override
	protected void onResume() {
		Logger.debug("Activity_UserLogin", "onResume <----");
		super.onResume();
		Logger.debug("Activity_UserLogin", "onResume ---->");
	}

	@Override
	protected void onPause() {
		Logger.debug("Activity_UserLogin", "onPause <----");
		super.onPause();
		Logger.debug("Activity_UserLogin", "onPause ---->");
	}
	
	@Override
	protected void onDestroy() {
		Logger.debug("Activity_UserLogin", "onDestroy()<---");
		super.onDestroy();

		Logger.debug("Activity_UserLogin", "onDestroy()--->");
	}
	
	/**
	 * Runs from onCreate after setContentView, because the container, title and back icon it looks
	 * up must already be inflated. The transaction uses replace, so on recreation any fragment
	 * restored into the container is swapped for a fresh one. commitAllowingStateLoss avoids an
	 * exception if state was already saved.
	 */
	public void initView() {
		FragmentManager manager =  getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		loginFragment = UserLoginFragment.newInstance();
		transaction.replace(R.id.cstv_fl_fragment, loginFragment);
		transaction.commitAllowingStateLoss();
		TextView tvTittle = (TextView) findViewById(R.id.cstv_tittle_name);
		tvTittle.setText(getResources().getString(R.string.cstv_um_login));
		ImageView backIcon = (ImageView) findViewById(R.id.cstv_back_icon);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
