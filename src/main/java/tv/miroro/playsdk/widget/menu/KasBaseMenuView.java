/*
 * Slides a menu's content view up from the bottom on show and back down on hide, keeping its own
 * shown flag and reporting changes to an optional VisibilityListener. show makes the layout
 * visible and reports onMenuShown at once, while hide only starts the slide-out; the layout goes
 * GONE and onMenuHidden is reported when that animation ends. contentView must be non-null before
 * either call, since both start an animation on it.
 */
package tv.miroro.playsdk.widget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import tv.miroro.playsdk.R;

public class KasBaseMenuView extends RelativeLayout implements View.OnClickListener,
        Animation.AnimationListener{

    protected boolean shown = false;
    protected boolean interactive = false;
    private VisibilityListener visibilityListener;
    protected Context context;
    protected View contentView;


    public KasBaseMenuView(Context context) {
        super(context);
    }

    public KasBaseMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KasBaseMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * Only the slide-out animation gets this view as its listener, so onAnimationEnd here follows
     * a hide, never a show.
     */
    public void hide() {
        shown = false;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.cstv_slide_out_bottom_anim);
        animation.setAnimationListener(this);
        contentView.startAnimation(animation);
    }




    public void show() {
        setVisibility(VISIBLE);
        shown = true;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.cstv_slide_in_bottom_anim);
        contentView.startAnimation(animation);
        if (visibilityListener != null) {
            visibilityListener.onMenuShown();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This still fires when show ran during the slide-out, so a listener can get onMenuHidden
        // right after onMenuShown.
        if (visibilityListener != null) {
            visibilityListener.onMenuHidden();
        }
        // If show ran while the slide-out was still playing, shown is true again and the view
        // stays visible.
        if(!shown){
            setVisibility(GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onClick(View v) {
        if (isShown()) {
            hide();
        }
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }



    /**
     * Returns the logical flag, not View's real visibility, so during a slide-out this is already
     * false while the menu is still on screen.
     */
    @Override
    public boolean isShown() {
        return shown;
    }

    public interface VisibilityListener {

        void onMenuHidden();

        void onMenuShown();

    }

}
