/*
 * A hidden overlay that inflates a layout holding a loading image and a stroked title. It forwards
 * a callback to that image and slides the title in over the image's total animation time.
 */
package tv.miroro.playsdk.widget.flake;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.widget.MyLoadingImageView;
import tv.miroro.playsdk.widget.StrokeTextView;

public class LoadingFlakeView extends RelativeLayout {

    public LoadingFlakeView(Context context) {
        super(context);
        init();
    }


    private void init() {
        inflate(getContext(), R.layout.cstv_flakeplusanim, this);
        // Starts hidden; showing it is left to the callers.
        setVisibility(GONE);
    }

    public void setCallback(final MyLoadingImageView.Callback callback) {
        // Does nothing when the layout has no loading image.
        MyLoadingImageView loadingImageView = (MyLoadingImageView) findViewById(R.id.cstv_iv_loading);
        if (loadingImageView != null) {
            loadingImageView.setCallback(callback);
        }
    }

    public void setText(CharSequence titleText) {
        StrokeTextView tv = (StrokeTextView) findViewById(R.id.cstv_tv_title);
        if (tv != null) {
            tv.setText(titleText);
            final Animation textAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cstv_text_slide);
            MyLoadingImageView loadingImageView = (MyLoadingImageView) findViewById(R.id.cstv_iv_loading);
            int totalTime = loadingImageView.getTotalTime();
            // A total of zero or less keeps the duration defined in the animation resource.
            if(totalTime>0){
                textAnimation.setDuration(totalTime);
            }
            tv.startAnimation(textAnimation);
        }
    }
}
