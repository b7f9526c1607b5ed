/*
 * Hosts an H5Fragment that loads the URL from the intent's "extra" bundle under a title bar.
 * parseIntent runs before initViews in onCreate and again in onNewIntent, which reuses the same
 * fragment to load the new URL. The back key first steps back through the fragment's history while
 * it can go back, and activity results are passed to the fragment.
 */
package tv.miroro.playsdk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.util.Logger;

/**
 * H5Activity
 */
public class Activity_H5 extends FragmentActivity {

	private TextView titleView;

	/**
	 * H5的url
	 */
	public String url;
	/**
	 * H5的标题
	 */
	public String title;
	/**
	 * Passed to the fragment as its go-back flag (the "mCanBack" extra).
	 */
	public boolean autoPlay = true;

	private H5Fragment fragment;

	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.info("Activity_H5", "onCreate <-----");
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.cstv_activity_fragment_withtittle);
		parseIntent(getIntent());
		initViews();
		Logger.info("Activity_H5", "onCreate ----->");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.info("Activity_H5", "onNewIntent");
		parseIntent(intent);
		if (fragment != null) {
			fragment.setGoBackEnabled(autoPlay);
			fragment.loadUrl(url);
		}
	}

	private void parseIntent(Intent intent) {

		if (intent != null) {
			Bundle bundle = intent.getBundleExtra("extra");
			if (bundle != null) {
				// A missing key sets url and title to null. The go-back flag instead falls back to
				// its current value.
				url = bundle.getString("mH5Url");
				title = bundle.getString("mTitle");
				autoPlay = bundle.getBoolean("mCanBack", autoPlay);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back;
		// Back is handled by the fragment only while it reports it can go back. Otherwise the key
		// goes to the default handling, which may close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null && fragment.canGoBack()) {
			fragment.onKey(keyCode, event);
			back = true;
		} else {
			back = super.onKeyDown(keyCode, event);
		}

		return back;
	}

	protected void initViews() {
		titleView = (TextView) findViewById(R.id.cstv_tittle_name);
		if (titleView != null && title != null) {
			titleView.setText(title);
		}

		findViewById(R.id.cstv_back_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// A restored fragment is kept and only its go-back flag is set again. It is not told to
		// load the URL here.
		Fragment existing = getSupportFragmentManager().findFragmentById(R.id.cstv_fl_fragment);
		if (existing instanceof H5Fragment) {
			fragment = (H5Fragment) existing;
			fragment.setGoBackEnabled(autoPlay);
			return;
		}

		fragment = H5Fragment.newInstance(url);
		fragment.setGoBackEnabled(autoPlay);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.cstv_fl_fragment, fragment);
		transaction.commitAllowingStateLoss();

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("Activity_H5", "onActivityResult");
		// Results are handed straight to the hosted fragment.
		if (fragment != null)
			fragment.onActivityResult(requestCode, resultCode, data);
		
	}

}
