/*
 * Builds the header shown above a pull-down scroll area: it inflates its layout into itself and
 * wires a notice button and a help button. updateHeaderState drives it by moving the content down
 * through top padding. Depending on how far the header is shown, that method also rotates both
 * buttons and returns an integer state code. The codes are 1 for pulling, 5 for release, 2 for
 * refreshing and 4 for done, and 0 comes back when neither rotation applies.
 */
package com.garrevik.juhuiwan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.util.AppConfig;
import com.garrevik.juhuiwan.util.Settings;
import com.garrevik.juhuiwan.util.Logger;

public class ElasticScrollViewHeader extends LinearLayout implements
        View.OnClickListener {

    private RelativeLayout contentView;
    public ImageView noticeButton, helpButton;

    public ElasticScrollViewHeader(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.elaticscrollview_header, this);
        bindViews(context);
    }

    private void bindViews(Context context) {
        noticeButton = (ImageView) findViewById(R.id.game_scroll_notice);
        noticeButton.setOnClickListener(this);
        helpButton = (ImageView) findViewById(R.id.game_scroll_help);
        helpButton.setOnClickListener(this);
        contentView = (RelativeLayout) findViewById(R.id.elaticscrollview_header_content);
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_scroll_notice:
                Logger.log("btn_notice");
                showNoticeDialog();
                break;
            case R.id.game_scroll_help:
                // The context is cast to Activity, so this header must be created with an Activity
                // context. AppConfig.helpShown records that help was opened.
                Navigator.showHelp((Activity) getContext());
                AppConfig.helpShown = true;
                break;
        }
    }

    private void showNoticeDialog() {
        // The notice text is read from the settings each time the dialog opens.
        Settings prefs = new Settings(getContext());
        // A new TipDialog is built on every click, with the notice background and vertically
        // centred content.
        TipDialog d = new TipDialog(getContext(), R.drawable.notice_bg,
                Gravity.CENTER_VERTICAL);
        d.setContent(prefs.getNotice());
        d.show();
    }





    public int pullDownState(int progress) {
        // Both buttons turn from -90 to 0 degrees while pulling, and the method always reports
        // state 1.
        rotateView(noticeButton, -90, 0, progress);
        rotateView(helpButton, -90, 0, progress);
        return 1;
    }

    public int refreshingState() {
        return 2;
    }

    public int releaseState(int progress) {
        // On release the two buttons turn apart, notice to -90 and help to +90 degrees, and state
        // 5 is reported.
        rotateView(noticeButton, 0, -90, progress);
        rotateView(helpButton, 0, 90, progress);
        return 5;
    }

    public int doneState() {
        return 4;
    }

    // update view when view height is changed
    public int updateHeaderState(int headerViewHeight, int headerViewTopY,
                                 int viewState) {

        int state = 0;

        // The top padding equals headerViewTopY on every call, which is what slides the header
        // content into view.
        setPadding(0, headerViewTopY, 0, 0);

        // Example: with headerViewHeight 200 and headerViewTopY 50, the header is below the
        // halfway mark, so with viewState 1 pullDownState gets (50 - 200) / 1.5 = -100 and 1 is
        // returned. With headerViewTopY 120 the method returns 2, whatever viewState is.
        if (headerViewTopY < headerViewHeight / 2) {

            if (viewState == 1) {
                state = pullDownState((int) ((headerViewTopY - headerViewHeight) / 1.5f));
            } else if (viewState == 5) {
                state = releaseState((int) ((headerViewTopY - headerViewHeight) / 1.5f));
            }
            return state;
        }

        return refreshingState();
    }

    public void setHeaderPadding(int top) {
        setPadding(0, top, 0, 0);
    }

    public void rotateView(View v, int start, int end, float progress) {
        // Rotates the view about its own centre, linearly over 250 ms. setFillAfter on both the
        // rotation and its set keeps the view at the end angle once the animation stops.
        RotateAnimation anim = new RotateAnimation(start, end,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(250);
        anim.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(anim);
        animationSet.setFillAfter(true);

        v.startAnimation(animationSet);
    }


    public void dimBackground() {
        /**
         * dims the header background
         */
        contentView.setBackgroundColor(Color.parseColor("#b0000000"));
    }

    public void clearBackground() {
        /**
         * clears the header background to transparent
         */
        contentView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
    }
}
