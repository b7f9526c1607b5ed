/*
 * Overlays a dimmed full-size mask and a right-aligned panel that hosts a GuideFragment showing
 * the guide page for a given type. show must run first, because it sets the context and inflates
 * the views that showPanel, hidePanel and the mask click depend on. showPanel and hidePanel slide
 * the panel in and out, and the shared shown flag decides in onAnimationEnd whether the whole view
 * is hidden once the slide-out ends.
 */
package tv.miroro.playsdk.widget.guide;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import tv.miroro.playsdk.R;
import tv.miroro.playsdklib.MiroRoTVLib;

public class PaoGuideView extends RelativeLayout implements View.OnClickListener, Animation.AnimationListener {
    private Context context;
    private boolean shown = false;
    private boolean active = false;

    public PaoGuideView(Context context) {
        super(context);
    }

    public PaoGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaoGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Clears the context and flags but keeps the inflated views and the current fragment, which
     * the next show reuses or replaces.
     */
    public void reset() {
        context = null;
        shown = false;
        active = false;
    }

    /**
     * Overrides View.isShown to report the panel flag instead of whether this view and its
     * ancestors are visible.
     */
    @Override
    public boolean isShown() {
        return shown;
    }

    /**
     * True from any show until reset; hiding the panel does not clear it.
     */
    public boolean isActive() {
        return active;
    }

    private GuideFragment guideFragment;
    private View maskView;
    private View panelView;


    /**
     * context must be a FragmentActivity, because of the cast below. The views are inflated once
     * and reused, and every call replaces the previous GuideFragment with a new one.
     */
    public void show(Context context, int paoWidth, String paoType) {
        this.context = context;
        active = true;

        if (maskView == null) {
            maskView = LayoutInflater.from(context).inflate(R.layout.cstv_pao_guide_view, null, false);
        }

        if (panelView == null) {
            panelView = LayoutInflater.from(context).inflate(R.layout.cstv_web_guide_view, null, false);
        }
        // Clears children first so that re-adding the reused mask and panel does not fail because
        // they already have a parent.
        removeAllViews();
        GuideFragment previous = guideFragment;
        guideFragment = GuideFragment.newInstance(MiroRoTVLib.instance().getPaoGuideUrl(paoType));

        // The panel is paoWidth pixels wide and pinned to the right edge, while the mask behind it
        // fills the view and closes the panel on click.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(paoWidth, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT);

        maskView.setOnClickListener(this);
        maskView.setBackgroundColor(Color.argb(600, 150, 150, 150));
        RelativeLayout.LayoutParams fullSizeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(fullSizeParams);
        addView(maskView, fullSizeParams);
        addView(panelView, params);

        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        // The old fragment is removed only when it belongs to this activity's fragment manager;
        // one attached elsewhere is left to its own manager.
        if (previous != null && previous.getFragmentManager() == ((FragmentActivity) context).getSupportFragmentManager()) {
            transaction.remove(previous);
        }
        transaction.add(R.id.cstv_guide_fragment, guideFragment);
        // commitAllowingStateLoss lets the transaction commit even after the activity has saved
        // its state, but then the change is not restored with that state.
        transaction.commitAllowingStateLoss();
    }

    public void reloadGuide() {
        if (guideFragment != null) {
            guideFragment.loadData();
        }
    }

    public void hidePanel() {
        shown = false;
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.cstv_push_out_right);
        // The listener is attached only to the slide-out, so only hiding can end with the view set
        // to GONE.
        anim.setAnimationListener(this);
        panelView.startAnimation(anim);
    }

    public void showPanel() {
        this.setVisibility(View.VISIBLE);
        shown = true;
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.cstv_pull_in_right);
        panelView.startAnimation(anim);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // If showPanel ran while the slide-out was still playing, shown is true again and the view
        // stays visible.
        if (!shown) {
            this.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onClick(View v) {
        if (isShown()) {
            hidePanel();
        }
    }
}
