package com.garrevik.juhuiwan;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.util.Settings;

/**
 * Walks through a 13-page guide, each page pairing a step image with a title. The step counter
 * starts at 1, with page one drawn in onCreate; tapping either the next button or the image
 * advances it and calls showStep, and a tap on page 13 leaves through Navigator.leaveFoolGuide.
 * The guide is marked read in Settings on every advance and on the back key, so leaving early by
 * the back key still records it.
 */
public class FoolGuideActivity extends BaseActivity implements OnClickListener {
	private ImageView nextButton;
	private ImageView stepImage;
	private TextView titleText;
	private TextView hintText;

	private int step;

	/**
	 * Static, so each new instance's onCreate replaces it and all instances share the latest one.
	 */
	private static Settings store;

	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.activity_fool_guide;
		super.onCreate(savedInstanceState);

		store = new Settings(this);

		step = 1;

		nextButton = (ImageView) findViewById(R.id.fool_guide_next_btn);
		nextButton.setOnClickListener(this);

		stepImage = (ImageView) findViewById(R.id.fool_guide_step);
		stepImage.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.fool_guide_title);
		hintText = (TextView) findViewById(R.id.fool_guide_hint);

		stepImage.setBackgroundResource(R.drawable.dialog_step1);
		titleText.setText(getResources().getText(R.string.full_guide_title_1));
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fool_guide_next_btn:
			// Twelve advances reach the last page: at step 12 a tap shows step 13, and the next
			// tap, with step equal to 13, leaves instead.
			if (step != 13) {
				store.markGuideRead();
				step++;
				showStep(step);
			} else {
				Navigator.leaveFoolGuide(this);
			}
			break;
		case R.id.fool_guide_step:
			// Same rule as the next button, so the image also works as a next control.
			if (step != 13) {
				store.markGuideRead();
				step++;
				showStep(step);
			} else {
				Navigator.leaveFoolGuide(this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only 2 to 13 change the page; step 1 is drawn in onCreate and any other value leaves the
	 * screen unchanged.
	 */
	private void showStep(int step) {
		switch (step) {
		case 2:
			stepImage.setBackgroundResource(R.drawable.dialog_step2);
			titleText.setText(getResources().getText(R.string.full_guide_title_2));
			break;
		case 3:
			stepImage.setBackgroundResource(R.drawable.dialog_step3);
			titleText.setText(getResources().getText(R.string.full_guide_title_3));
			break;
		case 4:
			stepImage.setBackgroundResource(R.drawable.dialog_step4);
			titleText.setText(getResources().getText(R.string.full_guide_title_4));
			break;
		case 5:
			stepImage.setBackgroundResource(R.drawable.dialog_step5);
			titleText.setText(getResources().getText(R.string.full_guide_title_5));
			break;
		case 6:
			stepImage.setBackgroundResource(R.drawable.dialog_step6);
			titleText.setText(getResources().getText(R.string.full_guide_title_6));
			break;
		case 7:
			stepImage.setBackgroundResource(R.drawable.dialog_step7);
			titleText.setText(getResources().getText(R.string.full_guide_title_7));
			break;
		case 8:
			stepImage.setBackgroundResource(R.drawable.dialog_step8);
			titleText.setText(getResources().getText(R.string.full_guide_title_8));
			break;
		case 9:
			stepImage.setBackgroundResource(R.drawable.dialog_step9);
			titleText.setText(getResources().getText(R.string.full_guide_title_9));
			break;
		case 10:
			// The hint text is shown only from page 10; page 11 hides it again and pages 12 and 13
			// leave it hidden.
			hintText.setVisibility(View.VISIBLE);
			stepImage.setBackgroundResource(R.drawable.dialog_step_a);
			titleText.setText(getResources()
					.getText(R.string.full_guide_title_a));
			break;
		case 11:
			hintText.setVisibility(View.INVISIBLE);
			stepImage.setBackgroundResource(R.drawable.dialog_step_b);
			titleText.setText(getResources()
					.getText(R.string.full_guide_title_b));
			break;
		case 12:
			stepImage.setBackgroundResource(R.drawable.dialog_step_c);
			titleText.setText(getResources()
					.getText(R.string.full_guide_title_c));
			break;
		case 13:
			stepImage.setBackgroundResource(R.drawable.dialog_step_d);
			titleText.setText(getResources()
					.getText(R.string.full_guide_title_d));
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Replaces the default finish so the guide counts as read and leaves the same way as the
		// last page.
		store.markGuideRead();
		Navigator.leaveFoolGuide(this);
	}
}
